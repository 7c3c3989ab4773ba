/*
 * Dialog button listener that cancels the dialog and then finishes the MainTabActivity it was
 * built with, closing that screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.dravonex.medcalcs.MainTabActivity;

public final class ExitConfirmListener implements
		DialogInterface.OnClickListener {
	
	private MainTabActivity activity;
	
	public ExitConfirmListener(MainTabActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		this.activity.finish();
	}
}
