/*
 * Sends the feedback content and contact text through the activity's feedback DAO on a background
 * thread. The commit button is disabled before the call and re-enabled once it returns. The reply
 * is read as a JSONObject: an absent, null or empty err_msg counts as success and finishes the
 * activity, and otherwise err_msg is shown.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dravonex.medcalcs.activity.MoreFeedbackActivity;

import org.json.JSONObject;

public final class FeedbackSubmitTask extends AsyncTask {

	private MoreFeedbackActivity act;

	@Override
	protected final Object doInBackground(Object[] objects) {
		return MoreFeedbackActivity.getFeedbackDao(act).submit(
				MoreFeedbackActivity.getContentEdit(act).getText().toString(),
				MoreFeedbackActivity.getContactEdit(act).getText().toString());
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		MoreFeedbackActivity.getCommitButton(act).setEnabled(true);

		try {
			if (json.isNull("err_msg")
					|| TextUtils.isEmpty(json.getString("err_msg"))) {
				MoreFeedbackActivity.showMessage(act, "提交成功");
				act.finish();
			} else {
				MoreFeedbackActivity.showMessage(act,
						json.getString("err_msg"));
			}
		} catch (Exception e) {
			// Any failure while reading the reply, including a null result, only shows the
			// exception message.
			MoreFeedbackActivity.showMessage(act, e.getMessage());
		}

	}

	FeedbackSubmitTask(MoreFeedbackActivity activity) {
		this.act = activity;
	}

	@Override
	protected final void onPreExecute() {
		MoreFeedbackActivity.getCommitButton(act).setEnabled(false);
	}
}
