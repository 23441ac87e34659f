/*
 * Shows a Sim/Não AlertDialog from the constructor and sends each button to an abstract hook, so
 * each subclass instance is a one-shot prompt whose answer arrives later on the UI thread.
 */
package pt.rentalor.lumbliv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Yes/no dialog that shows as soon as it is constructed. Subclasses implement ok and cancel.
 */
public abstract class DialogoSN {

	public DialogoSN(Activity act, String msg) {
		// setCancelable(false) stops the back key and outside taps from closing the dialog, so it
		// closes through a button.
		new AlertDialog.Builder(act).setMessage(msg).setCancelable(false)
				.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						ok();
					}
				}).setNegativeButton("Não", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						cancel();
					}
				}).show();
	}

	protected abstract void ok();

	protected abstract void cancel();
}
