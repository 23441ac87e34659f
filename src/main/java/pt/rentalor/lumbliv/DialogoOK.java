/*
 * Abstract helper that shows a non-cancelable alert with a single OK button in one of three forms:
 * a plain message, text in a custom grey TextView, or HTML rendered into one. Subclasses supply
 * ok(), which runs only when OK is tapped, because back presses and outside taps do not dismiss
 * these dialogs.
 */
package pt.rentalor.lumbliv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

public abstract class DialogoOK {

	public DialogoOK() {}
	
	/**
	 * Called from the OK button's click handler of whichever dialog was shown.
	 */
	protected abstract void ok();

	/**
	 * Shows msg in a grey TextView padded 25 at the sides and 10 at the bottom, used as the
	 * dialog's custom view instead of a plain message.
	 */
	public void LinksNormais(int icone,String title,String msg, final Activity act)
	{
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
		.setIcon(icone).setCancelable(false)
		.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int id) {
				ok();
			}
		}).setView(tx1).show();

	}
	/**
	 * Renders HTML through Html.fromHtml into a padded TextView whose LinkMovementMethod lets its
	 * link spans be tapped.
	 */
	public void HTML(int icone,String title,String HTML, final Activity act)
	{
		final SpannableString s = new SpannableString(Html.fromHtml(HTML));

		TextView tx1 = new TextView(act);
		tx1.setText(s);
		tx1.setAutoLinkMask(-1);
		tx1.setMovementMethod(LinkMovementMethod.getInstance());
		tx1.setPadding(25, 0, 25, 10);
		Linkify.addLinks(s, Linkify.ALL);

		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle(title)
		.setIcon(icone).setCancelable(false)
		.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int id) {
				ok();
			}
		}).setView(tx1).show();

	}
	/**
	 * Uses the builder's own message area, so no link handling applies here.
	 */
	public void Normal(int icone,String title,String msg, final Activity act)
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle(title)
		.setIcon(icone).setCancelable(false).setMessage(msg)
		.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int id) {
				ok();
			}
		}).show();

	}

}
