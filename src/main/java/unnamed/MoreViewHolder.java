/*
 * Caches the single label of a menu row.
 */
package unnamed;

import android.widget.TextView;

final class MoreViewHolder {

	TextView label;
}
