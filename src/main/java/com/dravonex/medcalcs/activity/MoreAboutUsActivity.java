/*
 * Shows the app version in an about screen, with a back button whose listener is given this
 * activity.
 */
package com.dravonex.medcalcs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravonex.medcalcs.BaseActivity;
import com.dravonex.medcalcs.R;

import unnamed.AndroidUtils;
import unnamed.MoreAboutUsBackListener;

public class MoreAboutUsActivity extends BaseActivity {

	private ImageView backButton;
	private TextView versionText;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_about_us);
		
		//返回按钮
		backButton = (ImageView) findViewById(R.id.app_header_iv_left);
		backButton.setImageResource(R.drawable.header_back_sel);
		backButton.setVisibility(View.VISIBLE);
		
		//版本号显示
		versionText = (TextView) findViewById(R.id.tv_app_version);
    	// The about_us_app_version string must hold a format specifier, and String.format fills it
    	// with the version name from AndroidUtils.
    	versionText.setText(String.format(getResources().getString(R.string.about_us_app_version), AndroidUtils.getVersionName(this)));
		
		//title
		setHeaderTitleRes(R.string.header_title_tv_more_about_us);
		
		backButton.setOnClickListener(new MoreAboutUsBackListener(this));
	}

}
