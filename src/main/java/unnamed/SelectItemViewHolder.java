/*
 * Caches a condition row's title and chosen-value labels.
 */
package unnamed;

import android.widget.TextView;

final class SelectItemViewHolder {

	TextView title;
	TextView value;
}
