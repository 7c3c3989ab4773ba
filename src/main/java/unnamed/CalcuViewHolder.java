/*
 * Caches a row's label and state icon for recycled rows.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class CalcuViewHolder {
	ImageView icon;
	TextView label;
}
