/*
 * Closes the warning dialog when its confirm button is pressed; the fragment argument is not kept.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.content.DialogInterface;

class CALCU_063$3 implements DialogInterface.OnClickListener {
	CALCU_063$3(CALCU_063 fragment) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
