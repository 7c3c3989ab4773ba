/*
 * A plain mutable record with public fields that stay null, false, false and 0 until they are
 * assigned.
 */
package unnamed;

/**
 * One row of a calculator list: its text, its on/off state icon and the number it stands for.
 */
public class ResultItem {

	public String text;

	public boolean stateVisible;

	public boolean stateOn;

	/** The points or code of the row, from the calculator's value array; 0 on display rows. */
	public int value;
}
