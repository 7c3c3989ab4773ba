/*
 * Caches a formula row's Chinese and English name labels.
 */
package unnamed;

import android.widget.TextView;

final class FormulaViewHolder {

	TextView nameCn;
	TextView nameEn;
	
}
