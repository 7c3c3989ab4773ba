/*
 * Shows one calculator. The FORMULA_* extras name the formula, and its class name chooses a
 * calculator fragment loaded by reflection. When that fails, CALCU_NONE is used instead. The
 * favorite state is read once at start, and the header star icon follows the collected flag. A
 * selection fragment can ask for a pick list. It is then swapped for a CalcuSelPopFragment until
 * the choice is confirmed, and the chosen indexes are put back into the calculator. Page
 * statistics are reported by hand, as this class does not extend BaseActivity.
 */
package com.dravonex.medcalcs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravonex.medcalcs.R;
import com.dravonex.medcalcs.fragment.formula.CALCU_NONE;
import com.dravonex.medcalcs.fragment.formula.CalcuBaseFragment;
import com.dravonex.medcalcs.fragment.formula.CalcuSelBaseFragment;
import com.dravonex.medcalcs.fragment.formula.CalcuSelBaseFragment.OnItemSelectedListener;
import com.dravonex.medcalcs.fragment.formula.CalcuSelPopFragment;
import com.dravonex.medcalcs.fragment.formula.CalcuSelPopFragment.OnCalcuSelPopFragmentListener;

import java.util.ArrayList;

import unnamed.AdUtil;
import unnamed.AndroidUtils;
import unnamed.CollectionItem;
import unnamed.DetailBackListener;
import unnamed.DetailCollectListener;
import unnamed.FavoriteDao;
import unnamed.PageStatistics;

public class DetailActivity extends FragmentActivity implements OnItemSelectedListener, OnCalcuSelPopFragmentListener {

	/**
	 * Joined with FORMULA_CLASS_NAME to load the fragment, e.g. "X" becomes
	 * com.dravonex.medcalcs.fragment.formula.X.
	 */
	private String fragmentPackage = "com.dravonex.medcalcs.fragment.formula.";
	/**
	 * Holds the Chinese name, English name and class name from the intent. DetailCollectListener
	 * reads it through getFormula.
	 */
	private CollectionItem formula;
	private ImageView backButton;
	private ImageView collectButton;
	private FavoriteDao favoriteDao;
	/**
	 * Mirrors whether the formula is a favorite and decides which header icon is shown.
	 */
	private boolean collected = false;
	/**
	 * Kept so it can be shown again, with new indexes, after the selection list closes.
	 */
	private CalcuBaseFragment currentFragment;
	/**
	 * Non-null only while the selection list is on screen. onBackPressed uses it to tell the two
	 * states apart.
	 */
	private CalcuSelPopFragment popFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.formula_detail);
		
		favoriteDao = new FavoriteDao(this);
		formula = new CollectionItem();
		
		//处理传递的参数
		Intent intent = getIntent();
		formula.setName_cn(intent.getStringExtra("FORMULA_NAME_CN"));
		formula.setName_en(intent.getStringExtra("FORMULA_NAME_EN"));
		formula.setClass_name(intent.getStringExtra("FORMULA_CLASS_NAME"));
		
		//检查收藏
		collected = favoriteDao.store.isFavorite(formula.getClass_name());
		
		backButton = (ImageView) findViewById(R.id.app_header_iv_left);
		backButton.setImageResource(R.drawable.header_back_sel);
		backButton.setVisibility(View.VISIBLE);
		
		collectButton = (ImageView) findViewById(R.id.app_header_iv_right); 
		collectButton.setVisibility(View.VISIBLE);
		updateCollectIcon();
		
		TextView tv = (TextView) findViewById(R.id.app_header_tv_title);
		tv.setText(AdUtil.toSpanned(formula.getName_cn()));
		tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A marquee only scrolls while its view is selected, so long names scroll instead of being
		// cut off.
		tv.setSelected(true);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		currentFragment = createFragment(formula.getClass_name());
		fragmentTransaction.replace(R.id.formula_detail_fl_content, currentFragment);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// The transaction is on the back stack, which is why onBackPressed calls finish itself
		// instead of super. Otherwise the first back press would only pop this fragment and leave
		// an empty screen.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
		
		backButton.setOnClickListener(new DetailBackListener(this));
		collectButton.setOnClickListener(new DetailCollectListener(this));
	}

	
	public static void showToast(DetailActivity me, int resId){
		Toast.makeText(me.getBaseContext(), resId, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Must be called after setCollected, which changes only the flag and not the icon.
	 */
	public static void refreshCollectButton(DetailActivity me){
		me.updateCollectIcon();
	}
	
	private void updateCollectIcon(){
		// A favorite shows the remove icon. Any other formula shows the add icon.
		if(collected){
			collectButton.setImageResource(R.drawable.header_cancel_collection_sel);
		}else{
			collectButton.setImageResource(R.drawable.header_collection_sel);
		}
	}
	
	/**
	 * 
	 * @param className 类名
	 */
	private CalcuBaseFragment createFragment(String className){
		CalcuBaseFragment fragment = null;
		
		try {
			// The class must have a public no-argument constructor. The three checked exceptions
			// are only printed, and each leaves fragment null.
			fragment = (CalcuBaseFragment) Class.forName(fragmentPackage + className).newInstance();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		//类名出错时使用CALCU_NONE
		if(fragment == null){
			// CALCU_NONE gets the formula item itself, so it can still show its name.
			fragment = CALCU_NONE.newInstance(formula);
		}
		
		return fragment;
	}


	@Override
	public final void onItemSelected(ArrayList items, int selectedIndex) {
		// This replace is not added to the back stack. The back key is handled in onBackPressed
		// instead.
		popFragment = new CalcuSelPopFragment(items, selectedIndex);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.formula_detail_fl_content, popFragment);
		fragmentTransaction.commit();
	}

	@Override
	public final void onSelectionConfirmed(int[] selectedIndexes) {
		//返回计算时，重新设置所选值
		FragmentManager fragmentManager = getSupportFragmentManager();
		// The cast requires currentFragment to be a CalcuSelBaseFragment. The indexes are set
		// before the fragment is re-added, so its recreated view shows the new choice.
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		((CalcuSelBaseFragment)currentFragment).setSelectedIndexes(selectedIndexes);
		fragmentTransaction.replace(R.id.formula_detail_fl_content, currentFragment);
		fragmentTransaction.commit();
		popFragment = null;
	}
	
	@Override
	public void onBackPressed() {
		if(popFragment != null){
			// With the list open, back confirms its current selection and returns to the
			// calculator instead of leaving.
			onSelectionConfirmed(popFragment.getSelectedIndexes());
		}else{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			// backButton only provides a window token to close the keyboard from, so that it does
			// not stay open after finish.
			AndroidUtils.hideSoftInput(imm, backButton);
			
			finish();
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

	public static FavoriteDao getFavoriteDao(DetailActivity me) {
		return me.favoriteDao;
	}
	
	/**
	 * Does not refresh the icon. Follow with refreshCollectButton.
	 */
	public static void setCollected(DetailActivity me, boolean collected) {
		me.collected = collected;
	}
	
	public static boolean isCollected(DetailActivity me) {
		return me.collected;
	}
	
	public static CollectionItem getFormula(DetailActivity me) {
		return me.formula;
	}
	
	
}
