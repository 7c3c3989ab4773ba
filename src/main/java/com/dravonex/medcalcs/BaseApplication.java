/*
 * Before any activity starts, stores the private "app_config" preferences in the static
 * AppSettings.preferences, which MainActivity later reads, and applies the app theme.
 */
package com.dravonex.medcalcs;

import android.app.Application;
import android.content.Context;

import unnamed.AppSettings;

public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppSettings.preferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);
    	getSharedPreferences("user_config", Context.MODE_PRIVATE);
    	setTheme(R.style.AppTheme);
	}

}
