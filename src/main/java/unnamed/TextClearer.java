package unnamed;

/**
 * Empties the text of the editor it was built with.
 */
public class TextClearer {
	public final ClearableEditor holder;
	
	public TextClearer(ClearableEditor editor) {this.holder = editor;}
	
	public void clearText() {
		ClearableEditor.getEditText(this.holder).setText("");
	}
}
