/*
 * Dialog button listener that only cancels the dialog; it does not keep the activity passed in.
 */
package unnamed;

import android.content.DialogInterface;

import com.dravonex.medcalcs.MainTabActivity;

public final class DialogCancelListener implements
		DialogInterface.OnClickListener {

	public DialogCancelListener(MainTabActivity activity){
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
