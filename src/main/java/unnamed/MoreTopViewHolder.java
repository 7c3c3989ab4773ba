/*
 * A plain holder whose constructor stores nothing; its label and switch stay null until other
 * package code assigns them.
 */
package unnamed;

import android.widget.TextView;

import com.dravonex.common.widget.SwitchButton;

/**
 * Holds the label and the default-units switch of the More tab's top row.
 */
final class MoreTopViewHolder {

	TextView label;
	SwitchButton switchButton;

	MoreTopViewHolder(MoreTopListAdapter adapter, byte unused) {
	}
}
