/*
 * Caches a collection row's two name labels and arrow icon.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class CollectionViewHolder {

	ImageView arrow;
	TextView nameCn;
	TextView nameEn;
}
