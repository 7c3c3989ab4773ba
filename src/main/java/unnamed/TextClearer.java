package unnamed;

/**
 * Empties the text of the editor it was built with.
 */
public class TextClearer {
	public final FormulaFragment holder;
	
	public TextClearer(FormulaFragment editor) {this.holder = editor;}
	
	public void clearText() {
		FormulaFragment.getEditText(this.holder).setText("");
	}
}
