/*
 * Robolectric tests of DetailActivity, which chooses a calculator fragment from the
 * FORMULA_CLASS_NAME extra, and of ClassifyFormulaActivity. CalcuTestSupport.open unpacks the
 * database and builds the activity for a class name. The tests then read the fragment in
 * formula_detail_fl_content, the header's collect and back buttons, and CALCU_010's condition
 * pop-up. CALCU_999 falls back to CALCU_NONE, so it serves wherever only the screen itself is
 * needed.
 */
package com.dravonex.medcalcs.activity;

import static com.dravonex.medcalcs.CalcuTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravonex.medcalcs.CalcuTestSupport;
import com.dravonex.medcalcs.R;
import com.dravonex.medcalcs.fragment.formula.CALCU_NONE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.AdUtil;
import unnamed.FormulaStore;
import unnamed.FormulaInfo;
import unnamed.FavoriteStore;

/** The calculator screen: loading by class name, the fallback, favourites, and the category list. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

	@Test
	public void anUnknownClassShowsTheNotAvailableCalculator() {
		DetailActivity activity = open("CALCU_999");
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.formula_detail_fl_content)
				instanceof CALCU_NONE);
		// The fallback fragment's view is a single TextView, and its message includes the
		// requested class name.
		TextView message = (TextView) CalcuTestSupport.content(activity);
		assertTrue(message.getText().toString().contains("CALCU_999"));
	}

	@Test
	public void everyFormulaOfTheListOpensItsOwnCalculator() {
		CalcuTestSupport.unpackDatabase();
		List<FormulaInfo> formulas = new FormulaStore(RuntimeEnvironment.getApplication()).queryAll();
		assertEquals(105, formulas.size());
		for (FormulaInfo formula : formulas) {
			DetailActivity activity = open(formula.getClass_name());
			// Each formula in the database must get a fragment whose simple class name equals its
			// class name.
			assertEquals(formula.getClass_name(), activity.getSupportFragmentManager()
					.findFragmentById(R.id.formula_detail_fl_content).getClass().getSimpleName());
			activity.finish();
		}
	}

	@Test
	public void theCollectButtonAddsAndRemovesTheFavourite() {
		DetailActivity activity = open("CALCU_999");
		ImageView collect = (ImageView) activity.findViewById(R.id.app_header_iv_right);
		FavoriteStore store = new FavoriteStore(activity);

		// The first click adds the favourite and switches the header icon to the cancel drawable.
		// The second click reverses both the favourite and the icon.
		collect.performClick();
		assertTrue(store.isFavorite("CALCU_999"));
		assertEquals(activity.getString(R.string.collect_added), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.header_cancel_collection_sel, shadowOf(collect.getDrawable()).getCreatedFromResId());

		collect.performClick();
		assertFalse(store.isFavorite("CALCU_999"));
		assertEquals(activity.getString(R.string.collect_removed), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.header_collection_sel, shadowOf(collect.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aPopUpChoiceOrBackReturnsWithTheChoiceShownAndTheScoreRecomputed() {
		DetailActivity activity = open("CALCU_010");
		CalcuTestSupport.choose(activity, R.id.lv_condition, 0, 2);
		// The first result row ends with the score, which is 2 after option 2 of condition 0.
		assertTrue(CalcuTestSupport.row(activity, R.id.lv_result, 0).endsWith("2"));
		ListView conditions = (ListView) activity.findViewById(R.id.lv_condition);
		// The condition row now shows the chosen option's text, item 2 of
		// calcu_010_condition_view_value_0.
		TextView chosen = (TextView) conditions.getAdapter().getView(0, null, conditions)
				.findViewById(R.id.calcu_lv_pop_item_tv_value);
		assertEquals(activity.getResources().getStringArray(R.array.calcu_010_condition_view_value_0)[2],
				chosen.getText().toString());

		CalcuTestSupport.pick(activity, R.id.lv_condition, 1);
		// With the pop-up of condition 1 open, back closes only the pop-up and leaves the activity
		// running.
		activity.onBackPressed();
		CalcuTestSupport.idle();
		assertFalse(activity.isFinishing());
		CalcuTestSupport.choose(activity, R.id.lv_condition, 1, 1);
		// After option 1 of condition 1 as well, the score row ends in 3.
		assertTrue(CalcuTestSupport.row(activity, R.id.lv_result, 0).endsWith("3"));
	}

	@Test
	public void theHeaderBackButtonClosesTheCalculator() {
		DetailActivity activity = open("CALCU_999");
		activity.findViewById(R.id.app_header_iv_left).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aCategoryListsItsFormulasAndOpensThem() {
		CalcuTestSupport.unpackDatabase();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyFormulaActivity.class)
				.putExtra("CLASSIFY_ID", 11).putExtra("CLASSIFY_NAME_CN", "分类");
		ClassifyFormulaActivity activity = Robolectric.buildActivity(ClassifyFormulaActivity.class, intent)
				.setup().get();
		assertEquals("分类", CalcuTestSupport.text(activity, R.id.app_header_tv_title));
		ListView list = (ListView) activity.findViewById(R.id.lv_classify_formula);
		assertTrue(list.getAdapter().getCount() > 0);

		CalcuTestSupport.pick(activity, R.id.lv_classify_formula, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		String className = detail.getStringExtra("FORMULA_CLASS_NAME");
		assertTrue(className.startsWith("CALCU_"));

		// The detail screen is built from the started intent itself. Its title is the CN name
		// passed through AdUtil.toSpanned and then turned back into plain text.
		DetailActivity opened = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
		assertEquals(AdUtil.toSpanned(detail.getStringExtra("FORMULA_NAME_CN")).toString(), CalcuTestSupport.text(opened, R.id.app_header_tv_title));

		activity.findViewById(R.id.app_header_iv_left).performClick();
		assertTrue(activity.isFinishing());
	}
}
