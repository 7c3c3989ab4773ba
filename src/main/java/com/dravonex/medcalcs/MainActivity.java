/*
 * Splash screen that starts a DatabaseInitTask and, at most once a day, asks PushServiceHelper to
 * start. navigateToTab ends the splash and opens MainTabActivity for any position but 0. The task
 * is cancelled in onDestroy so it does not outlive the screen.
 */
package com.dravonex.medcalcs;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import unnamed.AndroidUtils;
import unnamed.AppSettings;
import unnamed.DatabaseInitTask;
import unnamed.PushServiceHelper;

public class MainActivity extends BaseActivity {
	
	private static final String className = MainActivity.class.getName();
	private DatabaseInitTask startTask;
	private long splashDelay = 1000;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        
        //启动数据库初始化任务
        startTask = new DatabaseInitTask(this, (byte) 0);
        startTask.execute();
        
        //检查百度推送
        if(AndroidUtils.getNetworkType(this) != 0){
        	long lastStartTime = AppSettings.preferences.getLong("bd_push_last_start_work_time", 0L);
        	//判断是否需要调用startWork（间隔一天）
        	if((System.currentTimeMillis() - lastStartTime) > 86400000L){
        		PushServiceHelper.startWork(getApplicationContext(), 0, getString(R.string.bd_push_api_key));
        	}
        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//取消任务
		if(startTask != null){
			startTask.cancel(true); 
			startTask = null;
		}
	}

	/**
	 * Both branches call finish, so the splash never stays on the back stack. Position 0 only
	 * closes it.
	 */
	public static void navigateToTab(MainActivity me, int selectedPosition){
		if(selectedPosition == 0){
			me.finish();
		}else{
			Intent intent = new Intent(me, MainTabActivity.class);
			me.startActivity(intent);
			me.finish();
		}
	}

	
	public static String getClassName() {
		return className;
	}

	/**
	 * Static reader for the private delay. This class never reads the value itself.
	 */
	public static long getSplashDelay(MainActivity me) {
		return me.splashDelay;
	}

	
}
