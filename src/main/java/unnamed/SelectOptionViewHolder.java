/*
 * Caches an option row's label and state icon.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class SelectOptionViewHolder {

	TextView label;
	ImageView icon;
}
