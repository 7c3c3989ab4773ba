/*
 * Opens DetailActivity for the tapped row of a formula list. It passes the formula's name_cn,
 * name_en and class_name as extras and starts the activity with request code 2, so the result
 * returns to the ClassifyFormulaActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravonex.medcalcs.activity.ClassifyFormulaActivity;
import com.dravonex.medcalcs.activity.DetailActivity;

public final class FormulaItemClickListener implements AdapterView.OnItemClickListener {

	private ClassifyFormulaActivity activity;
	
	public FormulaItemClickListener(ClassifyFormulaActivity theActivity){
		this.activity = theActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the activity's formula list directly, so that list must match the
		// adapter's rows in the same order.
		FormulaInfo info = (FormulaInfo) ClassifyFormulaActivity.getFormulas(activity).get(position);
		Intent intent = new Intent(this.activity, DetailActivity.class);
		intent.putExtra("FORMULA_NAME_CN",
				info.getName_cn());
		intent.putExtra("FORMULA_NAME_EN",
				info.getName_en());
		intent.putExtra("FORMULA_CLASS_NAME",
				info.getClass_name());
		this.activity.startActivityForResult(intent, 2);
	}
}
