package com.dravonex.medcalcs.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dravonex.medcalcs.BaseActivity;
import com.dravonex.medcalcs.R;

import java.util.List;

import unnamed.AppItemFactory;
import unnamed.AppRecommendBackListener;
import unnamed.AppRecommendItemClickListener;
import unnamed.DaoHelper;
import unnamed.GenericViewAdapter;

/**
 * Lists recommended apps that DaoHelper loads, using a GenericViewAdapter whose rows
 * AppItemFactory builds. openAppDetail opens a chosen app's store page, with one fallback address.
 * The listeners reach this activity's context and list through its static accessors.
 */
public class MoreAppRecommendActivity extends BaseActivity {

	private static final String className = MoreAppRecommendActivity.class.getName();
	private Context context;
	private ListView listView;
	private List apps;
	private GenericViewAdapter adapter;
	private ImageView backButton;
	private DaoHelper appDao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_app_recommend);
		
		// Kept so the static helpers can start activities from this screen.
		context = this;
		appDao = new DaoHelper(this);
		AppItemFactory factory = new AppItemFactory(this);
        adapter = new GenericViewAdapter(getLayoutInflater(), factory);
		
		apps = appDao.getApps();
		
		listView = (ListView) findViewById(R.id.lvAppRecommend);
		listView.setAdapter(adapter);
		// The items are handed to the adapter after it is attached, and getApps returns this same
		// list, so list positions match its indexes.
		adapter.setItems(apps);

		//返回按钮
		backButton = (ImageView) findViewById(R.id.app_header_iv_left);
		backButton.setImageResource(R.drawable.header_back_sel);
		backButton.setVisibility(View.VISIBLE);
		
		setHeaderTitleRes(R.string.header_title_tv_more_app_recommend);
		
		backButton.setOnClickListener(new AppRecommendBackListener(this));
		listView.setOnItemClickListener(new AppRecommendItemClickListener(this));
	}

	/**
	 * First tries a market scheme URI. If starting that activity throws, for example because no
	 * app handles the scheme, it retries with the web address. If both throw, the error is logged
	 * and nothing opens.
	 */
	public static void openAppDetail(MoreAppRecommendActivity me, String pkgName){
		String marketUri = "market://details?id=" + pkgName;
		String androidMarketUri = "http://market.android.com/details?id=" + pkgName;
		try{
			me.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)));
		}catch(Exception e){
			try{
				me.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(androidMarketUri)));
			}catch(Exception e1){
				Log.e(className, e1.getMessage());
			}
		}
	}
	
	public static Context getContext(MoreAppRecommendActivity me) {
		return me.context;
	}
	
	public static List getApps(MoreAppRecommendActivity me) {
		return me.apps;
	}
	
}
