/*
 * Abstract three-button alert that is built and shown as soon as it is constructed; subclasses
 * implement ok, cancel and neutral for the positive, negative and neutral buttons. Unlike
 * DialogoOK it is cancelable, so a back press or outside tap closes it without running any of the
 * three callbacks.
 */
package pt.rentalor.lumbliv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

public abstract class DialogoTres {

	/**
	 * okcancelneutral needs at least three labels: index 0 for the positive button, 1 for the
	 * negative and 2 for the neutral.
	 */
	public DialogoTres(int icone, String title, String msg, final Activity act,
			String[] okcancelneutral) {
		final SpannableString s = new SpannableString(msg);

		TextView tx1 = new TextView(act);
		tx1.setText(msg);
		tx1.setAutoLinkMask(-1);
		tx1.setMovementMethod(LinkMovementMethod.getInstance());
		tx1.setPadding(25, 0, 25, 10);
		tx1.setTextColor(Color.parseColor("#666666"));

		Linkify.addLinks(s, Linkify.ALL);

		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle(title)
				.setIcon(icone).setCancelable(true)
				.setPositiveButton(okcancelneutral[0],
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								ok();
							}
						})
				.setNegativeButton(okcancelneutral[1],
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								cancel();
							}
						})
				.setNeutralButton(okcancelneutral[2],
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								neutral();
							}
						}).setView(tx1).show();

	}

	protected abstract void ok();

	protected abstract void cancel();

	protected abstract void neutral();

}
