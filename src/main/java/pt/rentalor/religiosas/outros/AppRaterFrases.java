/*
 * On each app_launched call, counts starts and records the first-start time in the "apprater"
 * preferences. From the seventh start, once three days have passed since the first, it shows a
 * DialogoTres at every start until an answer changes the stored state. The dialog's callbacks
 * write to the same preferences.
 */
package pt.rentalor.religiosas.outros;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

import pt.rentalor.lumbliv.DialogoTres;
import pt.rentalor.religiosas.R;

/**
 * Asks for a rating once the app has been started often enough over a few days: rate opens the
 * store page, later asks again after as many starts, no never asks again.
 */
public class AppRaterFrases {

	static final String PREFS = "apprater";
	static final String LANCAMENTOS = "lancamentos";
	static final String PRIMEIRO = "data_primeiro_lancamento";
	static final String NUNCA = "nao_mostrar";
	static final int LANCAMENTOS_ATE_PEDIR = 7;
	static final int DIAS_ATE_PEDIR = 3;

	public static void app_launched(Context c) {
		final SharedPreferences prefs = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (prefs.getBoolean(NUNCA, false)) {
			return;
		}
		long lancamentos = prefs.getLong(LANCAMENTOS, 0) + 1;
		long primeiro = prefs.getLong(PRIMEIRO, 0);
		// A stored 0 means no start has been recorded, so the first call stamps the current time
		// and later calls keep that stamp.
		if (primeiro == 0) {
			primeiro = System.currentTimeMillis();
		}
		prefs.edit().putLong(LANCAMENTOS, lancamentos).putLong(PRIMEIRO, primeiro).commit();
		// For example, with 6 stored starts and a first start 3 days ago, this start makes 7 and
		// the dialog shows. After neutral resets the count to 0, the dialog returns at the seventh
		// start after that, because the date is kept.
		if (lancamentos >= LANCAMENTOS_ATE_PEDIR
				&& System.currentTimeMillis() >= primeiro + DIAS_ATE_PEDIR * DateUtils.DAY_IN_MILLIS) {
			// The Context must be an Activity, because the dialog is built on it.
			pede((Activity) c, prefs);
		}
	}

	private static void pede(final Activity a, final SharedPreferences prefs) {
		new DialogoTres(R.drawable.ic_launcher, a.getString(R.string.avalie_titulo),
				a.getString(R.string.avalie_msg), a, a.getResources().getStringArray(R.array.avalie_botoes)) {
			@Override
			protected void ok() {
				prefs.edit().putBoolean(NUNCA, true).commit();
				a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
						+ a.getPackageName())));
			}

			@Override
			protected void cancel() {
				prefs.edit().putBoolean(NUNCA, true).commit();
			}

			@Override
			protected void neutral() {
				prefs.edit().putLong(LANCAMENTOS, 0).commit();
			}
		};
	}
}
