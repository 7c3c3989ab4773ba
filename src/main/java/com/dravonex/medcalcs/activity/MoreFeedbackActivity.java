/*
 * Feedback form with content and contact fields and a submit button. FeedbackSubmitListener does
 * the work: it reads the fields through the static getters, may create a FeedbackSubmitTask and
 * stores it with setSubmitTask. showMessage reports results as a toast. Any task still stored is
 * cancelled in onDestroy.
 */
package com.dravonex.medcalcs.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dravonex.medcalcs.BaseActivity;
import com.dravonex.medcalcs.R;

import unnamed.DaoHelper;
import unnamed.FeedbackBackListener;
import unnamed.FeedbackSubmitListener;
import unnamed.FeedbackSubmitTask;

public class MoreFeedbackActivity extends BaseActivity {

	private Context context;
	private EditText contentEdit;
	private EditText contactEdit;
	private Button commitButton;
	private ImageView backButton;
	private DaoHelper feedbackDao;
	/**
	 * Set only from outside through setSubmitTask. It stays null until a submission is started.
	 */
	private FeedbackSubmitTask submitTask;
	  
	@Override  
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_feedback);
		
		context = this;
		feedbackDao = new DaoHelper(this);
		
		contentEdit = (EditText) findViewById(R.id.more_feedback_et_content);
		contactEdit = (EditText) findViewById(R.id.more_feedback_et_contact_info);
    	commitButton = (Button) findViewById(R.id.btn_commit);
    	
    	//返回按钮
    	backButton = (ImageView) findViewById(R.id.app_header_iv_left);
    	backButton.setImageResource(R.drawable.header_back_sel);
    	backButton.setVisibility(View.VISIBLE);
    	
    	//title
    	setHeaderTitleRes(R.string.header_title_tv_more_feedback);
    	
    	backButton.setOnClickListener(new FeedbackBackListener(this));
    	commitButton.setOnClickListener(new FeedbackSubmitListener(this));
	}

	/**
	 * Static wrapper so outside listeners can use BaseActivity's toast.
	 */
	public static void showMessage(MoreFeedbackActivity me, String message){
		me.showToast(message);
	}
	
	@Override
	protected void onDestroy() {
		//取消提交任务
		if (submitTask != null) {
			// The task is cancelled with interruption and the reference dropped before
			// super.onDestroy. This way no submission result reaches a destroyed screen through
			// this field.
			submitTask.cancel(true);
			submitTask = null;
		}
		super.onDestroy();
	}

	
	public static Context getContext(MoreFeedbackActivity me) {
		return me.context;
	}
	
	public static EditText getContentEdit(MoreFeedbackActivity me) {
 		return me.contentEdit;
	}

	public static EditText getContactEdit(MoreFeedbackActivity me) {
		return me.contactEdit;
	}

	public static Button getCommitButton(MoreFeedbackActivity me) {
		return me.commitButton;
	}

	public static DaoHelper getFeedbackDao(MoreFeedbackActivity me) {
		return me.feedbackDao;
	}

	public static void setSubmitTask(MoreFeedbackActivity me, FeedbackSubmitTask submitTask) {
		me.submitTask = submitTask;
	}

	public static FeedbackSubmitTask getSubmitTask(MoreFeedbackActivity me) {
		return me.submitTask;
	}
}
