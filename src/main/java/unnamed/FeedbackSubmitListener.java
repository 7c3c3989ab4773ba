/*
 * Starts a feedback submission. It stops early on no network or on empty content, after cancelling
 * any earlier task, and otherwise stores and runs a new FeedbackSubmitTask.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.dravonex.medcalcs.activity.MoreFeedbackActivity;

public final class FeedbackSubmitListener implements View.OnClickListener {

	private MoreFeedbackActivity act;

	public FeedbackSubmitListener(MoreFeedbackActivity activity) {
		this.act = activity;
	}

	@Override
	public final void onClick(View button) {
		// 没有网络连接
		if (AndroidUtils.getNetworkType(MoreFeedbackActivity.getContext(act)) == 0) {
			// The message is shown and the method returns before any task is touched or created.
			MoreFeedbackActivity.showMessage(act, "没有网络！请联系网络后再发送信息！");
			return;
		}
		if (MoreFeedbackActivity.getSubmitTask(act) != null) {
			MoreFeedbackActivity.getSubmitTask(act).cancel(true);
			MoreFeedbackActivity.setSubmitTask(act, null);
		}
		if (TextUtils.isEmpty(MoreFeedbackActivity.getContentEdit(act)
				.getText().toString())) {
			// setError marks the content field itself, and the click ends without starting a task.
			MoreFeedbackActivity.getContentEdit(act).setError("意见内容不能为空!");
			return;
		}
		if (MoreFeedbackActivity.getSubmitTask(act) != null) {
			MoreFeedbackActivity.getSubmitTask(act).cancel(true);
			MoreFeedbackActivity.setSubmitTask(act, null);
		}
		// The task is stored on the activity so the next click can find it and cancel it first.
		MoreFeedbackActivity.setSubmitTask(act,
				new FeedbackSubmitTask(act));
		MoreFeedbackActivity.getSubmitTask(act).execute();
	}
}
