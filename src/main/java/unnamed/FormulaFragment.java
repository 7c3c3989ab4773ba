/*
 * Drives the formula tab. The search box's text watcher calls showFormulas after every change;
 * showFormulas trims the text and refills the shared formulas list with all formulas or the search
 * result, then redraws the adapter that wraps that same list. A tap on a row opens DetailActivity
 * through detailIntent, which FavoritesFragment also uses. The box's right icon gets a TextClearer
 * built with this fragment, and the clearer reaches the box through getEditText.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dravonex.common.widget.CustomEditText;
import com.dravonex.medcalcs.R;
import com.dravonex.medcalcs.activity.DetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The formula tab: every formula of the database, narrowed by the search box to those whose
 * Chinese or English name holds its text; the box's right icon empties it.
 */
public class FormulaFragment extends BaseFragment implements TextWatcher, AdapterView.OnItemClickListener {

	private FormulaStore store;
	private CustomEditText editText;
	/**
	 * Created once and never replaced, because the adapter keeps this list; showFormulas must
	 * change it in place.
	 */
	private List<FormulaInfo> formulas = new ArrayList<FormulaInfo>();
	private FormulaListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_tab_formula, container, false);
		store = new FormulaStore(getActivity());
		editText = (CustomEditText) view.findViewById(R.id.formula_et_search);
		// Handles a press on the box's right icon.
		editText.setRightDrawablesDownEvent(new TextClearer(this));
		editText.addTextChangedListener(this);

		ListView listView = (ListView) view.findViewById(R.id.formula_lv);
		adapter = new FormulaListAdapter(getActivity(), formulas);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Fills the list at once from the box's current text.
		showFormulas();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setHeaderTitle(R.string.tab_formula);
	}

	private void showFormulas() {
		// The text is trimmed, so " ab " searches for ab and a box holding only spaces lists every
		// formula.
		String text = editText.getText().toString().trim();
		formulas.clear();
		formulas.addAll(TextUtils.isEmpty(text) ? store.queryAll() : store.search(text));
		adapter.notifyDataSetChanged();
	}

	/**
	 * Static accessor that lets a helper holding the fragment reach its private box.
	 */
	public static EditText getEditText(FormulaFragment me) {
		return me.editText;
	}

	@Override
	public void afterTextChanged(Editable s) {
		showFormulas();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions match because the adapter shows this same list.
		startActivity(detailIntent(this, formulas.get(position)));
	}

	/** Opens a formula's calculator with the extras DetailActivity reads. */
	static Intent detailIntent(BaseFragment fragment, FormulaInfo info) {
		// The three extras carry the formula's two names and its calculator class name.
		Intent intent = new Intent(fragment.getActivity(), DetailActivity.class);
		intent.putExtra("FORMULA_NAME_CN", info.getName_cn());
		intent.putExtra("FORMULA_NAME_EN", info.getName_en());
		intent.putExtra("FORMULA_CLASS_NAME", info.getClass_name());
		return intent;
	}
}
