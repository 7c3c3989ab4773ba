/*
 * Main screen: four fragment tabs in a TabHost, driven by four radio buttons instead of the tab
 * indicators. Button i is found by the tag "radio_button" + i and matches the i-th tab added. The
 * four addTab calls must therefore keep that order. The current tab's tag is saved under "tab" and
 * restored on re-creation. A back key press asks for confirmation before exiting.
 */
package com.dravonex.medcalcs;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.dravonex.medcalcs.service.CheckNewVersionService;

import unnamed.FormulaFragment;
import unnamed.ClassifyFragment;
import unnamed.DialogCancelListener;
import unnamed.ExitConfirmListener;
import unnamed.FavoritesFragment;
import unnamed.FragmentTabManager;
import unnamed.MoreFragment;

public class MainTabActivity extends FragmentActivity implements CompoundButton.OnCheckedChangeListener {

	private TabHost tabHost;
	private FragmentTabManager tabManager;
	private RadioGroup tabRadioGroup;
	private RadioButton[] tabButtons;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_tab);
		
		//检查新版本
		startService(new Intent(this, CheckNewVersionService.class));
		
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must run before any tab is added or selected.
		tabHost.setup();
		
		// Runs before the tabs exist, so the initial check of button 0 can select no tab yet. The
		// tab host starts on the first added tab anyway.
		initRadioButtons();
		
		tabManager = new FragmentTabManager(this, tabHost, R.id.realtabcontent);
		tabManager.addTab(tabHost.newTabSpec("tab_formula").setIndicator("formula"), 
						FormulaFragment.class, null);
		tabManager.addTab(tabHost.newTabSpec("tab_classify").setIndicator("classify"), 
						ClassifyFragment.class, null);
		tabManager.addTab(tabHost.newTabSpec("tab_favorites").setIndicator("favorites"), 
						FavoritesFragment.class, null);
		tabManager.addTab(tabHost.newTabSpec("tab_more").setIndicator("more"), 
						MoreFragment.class, null);
		
		if (savedInstanceState != null) {
			tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
			// The buttons have no ids, so they keep no state: check the restored tab's one.
			tabButtons[tabHost.getCurrentTab()].setChecked(true);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// When a RadioGroup moves the check, it also fires for the button losing it, with
		// isChecked false. Those calls are ignored, so only the newly checked button picks the
		// tab.
		if(isChecked && tabHost != null){
			// Index i equals the tab index. For example, the button tagged "radio_button2" shows
			// the third tab, "tab_favorites".
			for(int i = tabButtons.length - 1; i >= 0; i--){
				if(tabButtons[i] == button){
					tabHost.setCurrentTab(i);
					break;
				}
			}
		}		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("tab", tabHost.getCurrentTabTag());
	}

	private void initRadioButtons() {
		tabRadioGroup = (RadioGroup) findViewById(R.id.main_tab_rg_context);
		if(tabRadioGroup == null){
			// The exception names the required id, so a missing group fails at startup instead of
			// later.
			throw new IllegalArgumentException("Your TabHost must have a RadioGroup whose id attribute is 'main_tab_rg_context'");
		}
		
		tabButtons = new RadioButton[4];
		
		for(int i = 0; i < tabButtons.length; i++){
			String tagButton = "radio_button" + i;
			tabButtons[i] = (RadioButton) tabRadioGroup.findViewWithTag(tagButton);
			// Each of the four tags must exist in the group, or this line throws
			// NullPointerException.
			tabButtons[i].setOnCheckedChangeListener(this);
		}
		
		tabButtons[0].setChecked(true);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first key-down is handled, so holding the key does not open several dialogs.
		// Returning true consumes the event, so the activity is not closed until the dialog's
		// confirm listener acts.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN  
	               && event.getRepeatCount() == 0){
			new AlertDialog.Builder(MainTabActivity.this).setTitle(R.string.confirm_exit) 
	               .setPositiveButton(R.string.confirm, new ExitConfirmListener(this)) 
	               .setNegativeButton(R.string.cancel, new DialogCancelListener(this)) 
	               .show();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
