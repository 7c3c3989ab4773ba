/*
 * getApps reads the app_recommend rows in id order into AppRecommendItem objects through
 * FormulaStore.open. submit sends content and contact as parameters to feedback_url through
 * HttpUtils.doPost and parses the reply as a JSON object.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravonex.medcalcs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the recommended apps from the formula database and posts feedback to the feedback server.
 */
public class DaoHelper {

	/**
	 * Only submit uses it, to read the feedback address.
	 */
	private Context context;

	public DaoHelper(Context context) {
		this.context = context;
	}

	public List<AppRecommendItem> getApps() {
		List<AppRecommendItem> apps = new ArrayList<AppRecommendItem>();
		SQLiteDatabase db = FormulaStore.open();
		try {
			// The column order here matches the getString indexes below.
			Cursor cursor = db.rawQuery("SELECT name, description, type, url FROM app_recommend ORDER BY id", null);
			while (cursor.moveToNext()) {
				AppRecommendItem app = new AppRecommendItem();
				app.name = cursor.getString(0);
				app.description = cursor.getString(1);
				// The type column must hold the exact name of a RecommendType constant, or valueOf
				// throws; finally still closes the database.
				app.type = RecommendType.valueOf(cursor.getString(2));
				app.url = cursor.getString(3);
				apps.add(app);
			}
			cursor.close();
		} finally {
			// Runs whether or not reading the rows threw.
			db.close();
		}
		return apps;
	}

	/**
	 * Posts the feedback to the feedback server; returns its JSON reply, or null when there was
	 * none or it was no JSON object.
	 */
	public JSONObject submit(String content, String contact) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		params.put("contact", contact);
		String reply = HttpUtils.doPost(context.getString(R.string.feedback_url), params);
		try {
			// A null reply and a reply that does not parse as a JSON object both give null, so
			// callers cannot tell them apart.
			return reply == null ? null : new JSONObject(reply);
		} catch (JSONException e) {
			return null;
		}
	}
}
