/*
 * Drives MainActivity's side menu and what depends on it. It covers opening and closing by home,
 * the menu key, the themes button and back, and the intent each entry starts. It also covers the
 * language change through Opcoes with the restart into Spanish phrases, promoted apps from a local
 * server or its cached copy, the ad square and the rating prompt.
 */
package pt.rentalor.religiosas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.androidquery.AQuery;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pt.rentalor.lumbliv.MCrossPromotion;
import pt.rentalor.lumbliv.Utilidades;

/** The side menu, its entries, the options, the promoted apps, the ads and the rating prompt. */
public class MenuLateralTest extends Base {

	/** The phrases of res/xml/fdtes.xml, sorted. */
	static final List<String> FRASES_ES = Arrays.asList("Cada mañana es una oración que espera ser dicha.",
			"El silencio también sabe rezar.", "La fe enciende una luz donde la razón aún no llega.",
			"Perdonar es abrir la puerta que el orgullo cerró.", "Quien siembra bondad cosecha paz.");

	/**
	 * Advances the looper clock by ms and runs the tasks that come due within that time.
	 */
	static void espera(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Taps entry i, then lets 300 ms pass so delayed work from the tap runs before the checks.
	 */
	static void entrada(MainActivity a, int i) {
		shadowOf((ListView) a.findViewById(R.id.listViewMenu)).performItemClick(i);
		espera(300);
	}

	@Test
	public void abreEFechaOMenu() {
		MainActivity a = abre();
		shadowOf(a).clickMenuItem(android.R.id.home);
		assertTrue(a.menu.isMenuShowing());
		shadowOf(a).clickMenuItem(android.R.id.home);
		assertFalse(a.menu.isMenuShowing());
		KeyEvent tecla = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		a.dispatchKeyEvent(tecla);
		assertTrue(a.menu.isMenuShowing());
		a.dispatchKeyEvent(tecla);
		assertFalse(a.menu.isMenuShowing());
		a.findViewById(R.id.btTemas).performClick();
		assertTrue(a.menu.isMenuShowing());
		// Back first closes an open menu without finishing. With the menu already closed, the
		// later back finishes the activity.
		a.onBackPressed();
		assertFalse(a.menu.isMenuShowing());
		assertFalse(a.isFinishing());

		ListView l = (ListView) a.findViewById(R.id.listViewMenu);
		// The expected text colour of each of the ten entries, in R.array.opcoes order.
		int[] cores = { R.color.Yellow, R.color.Gray, R.color.Gray, R.color.Blue, R.color.Gray,
				R.color.Yellow, R.color.Yellow, R.color.Yellow, R.color.Red, R.color.Gray };
		for (int i = 0; i < cores.length; i++) {
			TextView t = (TextView) l.getAdapter().getView(i, null, l);
			assertEquals(a.getResources().getStringArray(R.array.opcoes)[i], t.getText().toString());
			assertEquals(a.getResources().getColor(cores[i]), t.getCurrentTextColor());
		}
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void entradasDoMenu() {
		MainActivity a = abre();
		String loja = "market://details?id=pt.rentalor.";
		// The expected data url per entry. Entry 0 is skipped, entry 1 opens Opcoes for result 15
		// and entry 4 shows the about dialog, so those slots hold null.
		String[] esperado = { null, null, loja + "religiosas",
				"https://www.facebook.com/" + Utilidades.PAGINA_FACEBOOK, null, loja + "frases",
				loja + "imagensfrases", loja + "espiritas", "https://community.example/pagina/",
				"https://community.example/pagina/" };
		for (int i = 1; i < esperado.length; i++) {
			a.menu.showMenu();
			entrada(a, i);
			assertFalse(a.menu.isMenuShowing());
			if (i == 4) {
				AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
				assertEquals(a.getString(R.string.sobre_string), shadowOf(d).getMessage());
				continue;
			}
			Intent in = shadowOf(a).getNextStartedActivity();
			if (i == 1) {
				assertEquals(Opcoes.class.getName(), in.getComponent().getClassName());
				assertEquals(15, shadowOf(a).getNextStartedActivityForResult().requestCode);
			} else {
				assertEquals(Uri.parse(esperado[i]), in.getData());
			}
		}
		// Once the Facebook app package is installed, the same entry must switch to the fb page
		// uri.
		PackageInfo fb = new PackageInfo();
		fb.packageName = "com.facebook.katana";
		shadowOf(a.getPackageManager()).installPackage(fb);
		entrada(a, 3);
		assertEquals(Uri.parse("fb://page/" + Utilidades.PAGINA_FACEBOOK),
				shadowOf(a).getNextStartedActivity().getData());
	}

	@Test
	public void espanholNasOpcoesReiniciaComFrasesEmEspanhol() {
		MainActivity a = abre();
		// Starts entry 1's intent by hand as Opcoes. Picking the first preference and then the
		// second language makes it report 32. Delivering that result to MainActivity must start a
		// new instance that shows a Spanish phrase.
		entrada(a, 1);
		Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
		Opcoes o = Robolectric.buildActivity(Opcoes.class, i).setup().get();
		shadowOf(o.getListView()).performItemClick(0);
		idle();
		shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
		idle();
		assertEquals(32, shadowOf(o).getResultCode());
		shadowOf(a).receiveResult(i, 32, null);
		idle();
		MainActivity nova = a;
		// Finds the restarted activity among the resumed ones; it must be a different instance
		// from the old one.
		for (Activity x : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
			nova = x instanceof MainActivity ? (MainActivity) x : nova;
		}
		assertNotSame(a, nova);
		assertTrue(FRASES_ES.contains(nova.mtFr.getText().toString()));
	}

	@Test
	public void appsPromovidasDoServidorOuDaSuaCopia() throws Exception {
		final int[] pedidos = { 0 };
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/apps.json", t -> {
			byte[] b = ("[{\"titulo\":\"App Um\",\"desc\":\"a\",\"url\":\"market://details?id=pt.um\","
					+ "\"thumbnail\":\"\"},{\"titulo\":\"App Dois\",\"desc\":\"b\","
					+ "\"url\":\"market://details?id=pt.dois\",\"thumbnail\":\"\"}]").getBytes("UTF-8");
			// The first request gets 200 and later ones 500 with the same body. A failed fetch
			// reaches the callback as a null body, so the second round's apps must come from the
			// cached copy.
			t.sendResponseHeaders(pedidos[0]++ == 0 ? 200 : 500, b.length);
			t.getResponseBody().write(b);
			t.close();
		});
		s.start();
		String url = "http://127.0.0.1:" + s.getAddress().getPort() + "/apps.json";
		MainActivity a = abre();
		FrameLayout frame = (FrameLayout) a.findViewById(R.id.frame_ads);
		LinearLayout lin = null;
		for (int vez = 1; vez <= 2; vez++) {
			// Clearing the frame lets the wait loop tell when this round's apps have been drawn.
			frame.removeAllViews();
			new MCrossPromotion(new AQuery(a)).assyncCahe(url);
			// Waits up to 100 steps of 50 ms for the server thread and the callback to fill
			// frame_ads.
			for (int i = 0; i < 100 && frame.getChildCount() == 0; i++) {
				Thread.sleep(50);
				idle();
			}
			assertEquals(vez, pedidos[0]);
			lin = (LinearLayout) frame.findViewById(R.id.ads_layout_lin);
			assertEquals(2, lin.getChildCount());
			assertEquals("App Um", ((TextView) lin.getChildAt(0).findViewById(R.id.ads_lay_tv)).getText());
			assertEquals("App Dois", ((TextView) lin.getChildAt(1).findViewById(R.id.ads_lay_tv)).getText());
		}
		s.stop(0);
		// Tapping the second app must open its market url.
		lin.getChildAt(1).performClick();
		assertEquals(Uri.parse("market://details?id=pt.dois"), shadowOf(a).getNextStartedActivity().getData());
	}

	@Test
	public void anunciosSemRespostaEscondemOQuadrado() {
		MainActivity a = abre();
		View quadrado = ((LinearLayout) a.findViewById(R.id.lin_banner)).getChildAt(0);
		assertTrue(quadrado instanceof AdView);
		// With no ad answer, the AdView stays GONE, and ten more seconds of looper time must not
		// finish the activity.
		assertEquals(View.GONE, quadrado.getVisibility());
		espera(10000);
		assertFalse(a.isFinishing());
	}

	@Test
	public void pedeAvaliacaoNoLimiteENuncaDepoisDeNao() {
		SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
		// Sets 5 stored starts and a first start at time 1, long past. The next start makes 6 and
		// stays quiet; the one after makes 7 and asks.
		p.edit().putLong("lancamentos", 5).putLong("data_primeiro_lancamento", 1).commit();
		abre();
		assertEquals(null, ShadowDialog.getLatestDialog());
		MainActivity a = abre();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.avalie_titulo), shadowOf(d).getTitle());
		// Choosing no sets the never flag, so a third start shows no new dialog and the latest
		// dialog stays this one.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		abre();
		assertSame(d, ShadowDialog.getLatestDialog());
	}
}
