/*
 * Robolectric tests of the ways a phrase leaves or enters the app. They cover the four share
 * choices of the dialog behind btShare, text received through ACTION_SEND, a launch with the
 * Action__Meu action and its FRASE and AUTOR extras, and the daily alarm that posts a
 * notification. partilha opens the dialog, picks one item and collects the activity it started,
 * while copiado reads the clipboard. Each test checks the intent or stored data against the phrase
 * and author on screen.
 */
package pt.rentalor.religiosas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a phrase, receiving one, opening with one, the daily notification. */
public class PartilhaTest extends Base {

	/**
	 * Polls up to 50 times, 100 ms apart (about five seconds), for the activity the choice
	 * started. Choice 2 starts none, so it returns null after the first idle, and null also comes
	 * back if nothing started in time. In every case the dialog must already be closed.
	 */
	static Intent partilha(MainActivity a, int escolha) throws InterruptedException {
		a.findViewById(R.id.btShare).performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(d.getListView()).performItemClick(escolha);
		for (int i = 0; i < 50; i++) {
			idle();
			Intent in = shadowOf(a).getNextStartedActivity();
			if (in != null || escolha == 2) {
				assertTrue(!d.isShowing());
				return in;
			}
			Thread.sleep(100);
		}
		return null;
	}

	static String copiado(MainActivity a) {
		ClipboardManager c = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		// Fails with a NullPointerException when nothing was ever copied, because getPrimaryClip
		// then has no clip to return.
		return c.getPrimaryClip().getItemAt(0).getText().toString();
	}

	@Test
	public void partilhaAFraseDoEcraPorCadaEscolha() throws Exception {
		MainActivity a = abre();
		// The expected text is the phrase, a space, and the author as MApp.getAuthor formats the
		// shown author.
		String texto = a.mtFr.getText() + " " + MApp.getAuthor(a.mtAt.getText().toString());

		// Registers a fake activity with an ACTION_SEND text/plain filter in the shadow package
		// manager, so choice 0 has a target to resolve. The started intent must name that
		// component, and the text must also reach the clipboard.
		ComponentName fb = new ComponentName("com.facebook.katana", "com.facebook.katana.Partilha");
		shadowOf(a.getPackageManager()).addActivityIfNotPresent(fb);
		IntentFilter filtro = new IntentFilter(Intent.ACTION_SEND);
		filtro.addCategory(Intent.CATEGORY_DEFAULT);
		filtro.addDataType("text/plain");
		shadowOf(a.getPackageManager()).addIntentFilterForActivity(fb, filtro);
		Intent i = partilha(a, 0);
		assertEquals(fb, i.getComponent());
		assertEquals(texto, i.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(texto, copiado(a));

		// For SMS the body carries one trailing space more than the shared text.
		i = partilha(a, 1);
		assertEquals(Uri.parse("sms:"), i.getData());
		assertEquals(texto + " ", i.getStringExtra("sms_body"));

		// Choice 2 copies the text and confirms with a toast instead of starting an activity.
		partilha(a, 2);
		assertEquals(texto, copiado(a));
		assertEquals(a.getString(R.string.frase_p_a_transferencia), ShadowToast.getTextOfLatestToast());

		// Choice 3 wraps a text/plain ACTION_SEND, again with a trailing space, inside a system
		// chooser.
		i = partilha(a, 3);
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		Intent send = i.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals(texto + " ", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void textoRecebidoDeOutraAppFicaNasFavoritas() {
		// Text shared from another app is saved as a favourite with an empty author, and the
		// activity finishes at once.
		MainActivity a = abre(new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, "Um texto partilhado"));
		assertEquals("", new DatabaseHandler(a).getFrase("Um texto partilhado").getAutor());
		assertTrue(a.isFinishing());
	}

	@Test
	public void abreComAFraseDada() {
		// The given phrase is shown and put at index 0 of frasesEmUso. Switching to navigation
		// item 1 must not replace it.
		MainActivity a = abre(new Intent("Action__Meu").putExtra(MApp.FRASE, "Frase dada")
				.putExtra(MApp.AUTOR, "Quem a deu"));
		assertEquals("Frase dada", a.mtFr.getText().toString());
		assertEquals("Quem a deu", a.mtAt.getText().toString());
		assertEquals("Frase dada", Chama.frasesEmUso.get(0).getFrase());
		a.getSupportActionBar().setSelectedNavigationItem(1);
		idle();
		assertEquals("Frase dada", a.mtFr.getText().toString());

		// After limpa, Action__Meu without extras falls back to the phrase at pos.
		limpa();
		a = abre(new Intent("Action__Meu"));
		assertEquals(Chama.frasesEmUso.get(MainActivityJunk.pos).getFrase(), a.mtFr.getText().toString());
	}

	@Test
	public void alarmeDiarioPublicaAFraseDoDia() {
		// No activity is opened here, so the daily alarm must already be scheduled by the time the
		// application is up.
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager.ScheduledAlarm alarme = shadowOf(
				(AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarme.interval);
		assertEquals(AlarmReceiver.class.getName(),
				shadowOf(alarme.operation).getSavedIntent().getComponent().getClassName());

		// Sending the broadcast straight to AlarmReceiver must post exactly one notification. Its
		// content intent reopens MainActivity with Action__Meu and a phrase from the Portuguese
		// list.
		app.sendBroadcast(new Intent(app, AlarmReceiver.class));
		idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		Intent abre = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("Action__Meu", abre.getAction());
		assertEquals(MainActivity.class.getName(), abre.getComponent().getClassName());
		assertTrue(Arrays.asList(EcraPrincipalTest.FRASES_PT).contains(abre.getStringExtra(MApp.FRASE)));
		assertNotNull(abre.getStringExtra(MApp.AUTOR));
	}
}
