package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the recommended apps from the formula database.
 */
public class DaoHelper {

	private Context context;

	public DaoHelper(Context context) {
		this.context = context;
	}

	public List<AppRecommendItem> getApps() {
		List<AppRecommendItem> apps = new ArrayList<AppRecommendItem>();
		SQLiteDatabase db = AssetPaths.open();
		try {
			Cursor cursor = db.rawQuery("SELECT name, description, type, url FROM app_recommend ORDER BY id", null);
			while (cursor.moveToNext()) {
				AppRecommendItem app = new AppRecommendItem();
				app.name = cursor.getString(0);
				app.description = cursor.getString(1);
				app.type = RecommendType.valueOf(cursor.getString(2));
				app.url = cursor.getString(3);
				apps.add(app);
			}
			cursor.close();
		} finally {
			db.close();
		}
		return apps;
	}
}
