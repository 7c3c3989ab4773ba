/*
 * One condition of a pop-up calculator: CalcuBaseFragment.createItem fills title, scores and
 * options, and CalcuSelPopFragment sets selectedIndex.
 */
package unnamed;

/**
 * One condition of a pop-up calculator: its title, its options and the score of each option.
 */
public class ConditionItem {

	public String title;

	public String[] options;

	public int[] scores;

	/** -1 while nothing is chosen. */
	public int selectedIndex = -1;

	/** The score of the chosen option, 0 while nothing is chosen. */
	public int getScore() {
		// Example: with scores {0, 2, 5} and selectedIndex 1, the score is 2.
		return selectedIndex < 0 ? 0 : scores[selectedIndex];
	}
}
