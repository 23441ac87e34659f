/*
 * Application that schedules the daily phrase alarm when the process starts. It also offers static
 * helpers: logging gated on BuildConfig.DEBUG, and conversions from intents to PhotoItem, either
 * from the FRASE and AUTOR extras or from shared text.
 */
package pt.rentalor.religiosas;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.androidquery.AQuery;

public class MApp extends Application {

	/** The extras of an "Action__Meu" intent: the phrase to show and its author. */
	public static final String FRASE = "frase";
	public static final String AUTOR = "autor";

	public static String linguagem;
	public static AQuery aq;

	/**
	 * Runs at every process start, so the alarm is set again each time. The same request code 0
	 * and the same intent give the same PendingIntent, so the new alarm replaces the earlier one.
	 * Its first firing moves to one interval from now, and RTC does not wake a sleeping device.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// The phrase of the day: AlarmReceiver posts it once a day.
		((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC,
				System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY,
				PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class),
						PendingIntent.FLAG_IMMUTABLE));
	}

	public static boolean isDeb() {
		return BuildConfig.DEBUG;
	}

	public static void deb(String msg) {
		if (isDeb()) {
			Log.d("religiosas", msg);
		}
	}

	/** The text that another app shares (ACTION_SEND), with no author. */
	public static PhotoItem getFrIntentSend(Intent in) {
		return new PhotoItem(in.getStringExtra(Intent.EXTRA_TEXT), "");
	}

	/**
	 * Only FRASE is checked, so an intent that carries FRASE but no AUTOR still counts.
	 */
	public static boolean temData(Intent in) {
		return in.getStringExtra(FRASE) != null;
	}

	public static PhotoItem getFrIntent(Intent in) {
		return new PhotoItem(in.getStringExtra(FRASE), in.getStringExtra(AUTOR));
	}

	/** The author as the screen shows it: one shorter than 3 letters is left out. */
	public static String getAuthor(String autor) {
		// For example "Al" becomes "" while "Ana" stays.
		return autor == null || autor.length() < 3 ? "" : autor;
	}
}
