/*
 * Base activity for the app's simple screens. It offers a short toast helper and two setters for
 * the shared header title, and it reports each pause and resume to PageStatistics after the
 * platform callback has run.
 */
package com.dravonex.medcalcs;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.PageStatistics;

public class BaseActivity extends Activity {

	public final void showToast(String text){
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
	protected final void setHeaderTitle(String text){
		TextView titleTextView = (TextView) findViewById(R.id.app_header_tv_title);
		// Layouts without this header view are skipped instead of failing, so any subclass may
		// call this whatever its layout.
		if(titleTextView != null){
			titleTextView.setText(text);
		}
	}
	
	protected final void setHeaderTitleRes(int textResId){
		TextView titleTextView = (TextView) findViewById(R.id.app_header_tv_title);
		if(titleTextView != null){
			titleTextView.setText(textResId);
		}
	}
	 
	@Override
	protected void onPause() {
		super.onPause();
		PageStatistics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageStatistics.onResume(this);
	}
}
