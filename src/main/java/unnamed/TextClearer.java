package unnamed;

/**
 * Empties the search box of the formula fragment it was built with.
 */
public class TextClearer {
	public final FormulaFragment fragment;
	
	public TextClearer(FormulaFragment fragment) {this.fragment = fragment;}
	
	public void clearText() {
		FormulaFragment.getEditText(this.fragment).setText("");
	}
}
