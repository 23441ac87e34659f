/*
 * Picks a random phrase from Chama, wraps it in an "Action__Meu" intent with MApp's FRASE and
 * AUTOR extras, and posts an auto-cancelling notification. On Android O and later it first
 * registers the channel and sets its id on the builder.
 */
package pt.rentalor.religiosas;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Random;

/**
 * The phrase of the day: a notification with a phrase and its author that opens MainActivity on
 * it.
 */
public class Notificacoes {

	private static final String CANAL = "frase_do_dia";
	private final Context c;

	public Notificacoes(Context c) {
		this.c = c;
	}

	@SuppressWarnings("deprecation")
	public void criarNotificao() {
		Chama ch = new Chama(c);
		// nextInt's bound is exclusive, so any index from 0 to ktos() inclusive can be drawn.
		PhotoItem f = ch.getFr(new Random().nextInt(Chama.ktos() + 1));
		Intent abre = new Intent(c, MainActivity.class).setAction("Action__Meu")
				.putExtra(MApp.FRASE, f.getFrase()).putExtra(MApp.AUTOR, f.getAutor());
		// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request 0, so
		// a tap opens the phrase just posted rather than an earlier one.
		PendingIntent pi = PendingIntent.getActivity(c, 0, abre,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder b = new Notification.Builder(c).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(f.getFrase()).setContentText(f.getAutor()).setContentIntent(pi)
				.setAutoCancel(true);
		NotificationManager nm = (NotificationManager) c
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CANAL,
					c.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			b.setChannelId(CANAL);
		}
		// The fixed id 1 replaces the previous notification instead of adding a second one.
		nm.notify(1, b.build());
	}
}
