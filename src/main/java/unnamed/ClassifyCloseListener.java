/*
 * Click listener that finishes the ClassifyFormulaActivity it was built with, whichever view is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.dravonex.medcalcs.activity.ClassifyFormulaActivity;

/**
 * 关闭当前Activity
 * 
 *
 */
public final class ClassifyCloseListener implements View.OnClickListener {

	private ClassifyFormulaActivity activity;
	
	public ClassifyCloseListener(ClassifyFormulaActivity theActivity){
		this.activity = theActivity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
