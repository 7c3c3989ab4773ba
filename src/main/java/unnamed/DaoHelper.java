package unnamed;

import android.content.Context;

import com.dravonex.medcalcs.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DaoHelper {

	private Context context;

	public DaoHelper(Context context) {
		this.context = context;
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
			return reply == null ? null : new JSONObject(reply);
		} catch (JSONException e) {
			return null;
		}
	}
}
