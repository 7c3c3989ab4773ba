/*
 * Robolectric test that a row built for a null entry in ConditionItem.options is passed back by
 * SelectOptionAdapter.getView as the row for the next position, then shows that entry's text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.dravonex.medcalcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectOptionAdapterTest {

	@Test
	public void rowOfANullOptionIsReusedForTheNext() {
		ConditionItem item = new ConditionItem();
		// The null first entry is the case under test, and the second entry gives a known text to
		// check once the row is reused.
		item.options = new String[] { null, "是" };
		SelectOptionAdapter adapter = new SelectOptionAdapter(RuntimeEnvironment.getApplication(), item);
		View row = adapter.getView(0, null, null);
		// Handing the first row back as convertView and expecting the very same object checks that
		// the row is reused rather than a new one being built.
		assertSame(row, adapter.getView(1, row, null));
		// Reading the text from row works because assertSame has just shown it is the view that
		// getView returned.
		assertEquals("是", ((TextView) row.findViewById(R.id.calcu_sel_pop_lv_item_tv_content)).getText().toString());
	}
}
