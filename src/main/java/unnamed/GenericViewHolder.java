/*
 * Holds the row view the factory created, so bindView receives it on reuse.
 */
package unnamed;

import android.view.View;

final class GenericViewHolder {

	public View view;

}
