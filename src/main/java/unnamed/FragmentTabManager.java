/*
 * Keeps one fragment per TabHost tab and swaps them inside a container as tabs change. addTab
 * records a TabInfo under the tab's tag and detaches any fragment already restored under that tag.
 * onTabChanged detaches the current fragment and attaches the new one, creating it on the first
 * visit, then runs the transaction at once. Fragments are detached rather than removed, so each
 * keeps its instance while hidden.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.TabHost;

import java.util.HashMap;

/**
 * 
TabHost控件管理
 * 针对Fragment而写
 * 
 */
public final class FragmentTabManager implements TabHost.OnTabChangeListener {
	/**
	 * Maps a tab tag to its TabInfo, and is read back in onTabChanged with the tabId TabHost
	 * reports.
	 */
	private final HashMap tabs = new HashMap();// 以TabSpec的TAG值为key，存储对应的TabInfo
	private final FragmentActivity activity;
	private final TabHost tabHost;
	private final int containerId;
	private TabInfo currentTab;

	public FragmentTabManager(FragmentActivity activity,
								TabHost tabHost,
								int containerId) {
		this.activity = activity;
		this.tabHost = tabHost;
		// The container is always realtabcontent, whatever id the caller passes.
		this.containerId = com.dravonex.medcalcs.R.id.realtabcontent;
		tabHost.setOnTabChangedListener(this);
	}

	public final void addTab(TabHost.TabSpec tab, Class clazz, Bundle args) {
		tab.setContent(new FragmentTabContentFactory(activity));
		String tag = tab.getTag();
		TabInfo info = new TabInfo(tag, clazz, null);

		info.fragment = this.activity.getSupportFragmentManager().findFragmentByTag(tag);
		// The fragment manager may already hold a restored fragment with this tag; detaching it
		// keeps it hidden until its tab is selected.
		if (info.fragment != null && !info.fragment.isDetached()) {
			FragmentTransaction transaction = this.activity.getSupportFragmentManager()
					.beginTransaction();
			transaction.detach(info.fragment);
			transaction.commit();
		}

		// The tag is stored before the spec is added, because TabHost selects its first tab inside
		// addTab and that calls onTabChanged, which looks the tag up.
		this.tabs.put(tag, info);
		this.tabHost.addTab(tab);
	}

	@Override
	public final void onTabChanged(String tabId) {
		long startMillis = System.currentTimeMillis();

		TabInfo newTab = (TabInfo) this.tabs.get(tabId);
		// Selecting the tab that is already current does nothing.
		if (this.currentTab != newTab) {
			FragmentTransaction fragmentTransaction = this.activity.getSupportFragmentManager()
					.beginTransaction();
			if (this.currentTab != null) {
				if (this.currentTab.fragment != null) {
					fragmentTransaction.detach(this.currentTab.fragment);
				}
			}

			// An unknown tabId gives null: the old fragment is still detached and currentTab
			// becomes null.
			if (newTab != null) {
				if (newTab.fragment == null) {
					newTab.fragment = Fragment.instantiate(this.activity,
							newTab.clazz.getName(), newTab.args);
					fragmentTransaction.add(this.containerId, newTab.fragment, newTab.tag);
				} else {
					fragmentTransaction.attach(newTab.fragment);
				}
			}
			this.currentTab = newTab;
			fragmentTransaction.commit();
			// Applies the committed transaction now rather than on a later pass of the main loop.
			this.activity.getSupportFragmentManager().executePendingTransactions();
		}
		
		long elapsedMillis = System.currentTimeMillis() - startMillis;
        // Logs the switch time in milliseconds at error level under the tag MainTabActivity.
        Log.e("MainTabActivity", "onTabChanged==>"
                + elapsedMillis);
	}
}
