/*
 * Builds and shows an AlertDialog listing R.array.partilha and maps the tapped position to one of
 * four abstract handlers. The dialog is kept so that a handler can call fecha to dismiss it.
 */
package pt.rentalor.religiosas.outros;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import pt.rentalor.religiosas.R;

/**
 * The share dialog, shown when built: Facebook, SMS, copy or other apps, each calling its method.
 */
public abstract class PartilhaDialog {

	private final AlertDialog dialogo;

	public PartilhaDialog(Context c) {
		dialogo = new AlertDialog.Builder(c).setTitle(R.string.partilhar_frase)
				.setItems(R.array.partilha, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int escolha) {
						switch (escolha) {
						case 0:
							facebook();
							break;
						case 1:
							sms();
							break;
						case 2:
							copiar();
							break;
						// Every position from 3 up goes to outros, so extra entries in the array
						// also end up there.
						default:
							outros();
							break;
						}
					}
				}).show();
	}

	public abstract void facebook();

	public abstract void sms();

	public abstract void copiar();

	public abstract void outros();

	public void fecha() {
		dialogo.dismiss();
	}
}
