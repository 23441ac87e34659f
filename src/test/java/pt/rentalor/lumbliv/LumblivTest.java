/*
 * Robolectric tests for the lumbliv helpers, called from a plain Activity: Updater against a local
 * HTTP server, AppItemAdapter, DialogoOK, the SMenu layouts, AndCache and FotosAlbumFB. Async work
 * is flushed by idling the main looper, with real sleeps where a server thread must answer.
 */
package pt.rentalor.lumbliv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.appbrain.AppBrainBanner;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pt.rentalor.lumbliv.fb.FotosAlbumFB;
import pt.rentalor.lumbliv.fb.PhotoItem;

/** The helper library's own calls, as a caller makes them from an Activity. */
@RunWith(RobolectricTestRunner.class)
public class LumblivTest {

	/**
	 * A created, started and resumed Activity that hosts the dialogs and views.
	 */
	static Activity atividade() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Runs every task queued on the main looper, such as AQuery callbacks posted there.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void updaterPerguntaSoPorUmaVersaoMaior() throws Exception {
		final int[] pedidos = { 0 };
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler echoes the query string as the body, so the url's query is the version the
		// server reports; "?4" answers 4.
		s.createContext("/versao", t -> {
			byte[] b = t.getRequestURI().getQuery().getBytes("UTF-8");
			t.sendResponseHeaders(200, b.length);
			t.getResponseBody().write(b);
			t.close();
			pedidos[0]++;
		});
		s.start();
		Activity a = atividade();
		// Updater is built with version 3, so only "4" is greater. "3", "2" and the non-number
		// "nova" must leave no dialog.
		for (String versao : new String[] { "3", "2", "nova", "4" }) {
			new Updater(3, a, "http://127.0.0.1:" + s.getAddress().getPort() + "/versao?" + versao,
					"https://loja.example/app", new AQuery(a)).checa();
			// Sleeps in steps of 50 ms, at least 10 and at most 40, and stops once a request has
			// arrived and 10 steps have passed. A reply that might open a dialog therefore has
			// time to be handled.
			for (int i = 0; i < 40 && (pedidos[0] == 0 || i < 10); i++) {
				Thread.sleep(50);
				idle();
			}
			// Resetting the counter makes the next version wait for its own request.
			pedidos[0] = 0;
			if (!versao.equals("4")) {
				assertNull(versao, ShadowDialog.getLatestDialog());
			}
		}
		// The latest dialog now comes from "4", and its positive button must open the store url
		// that was given to Updater.
		s.stop(0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Uri.parse("https://loja.example/app"), shadowOf(a).getNextStartedActivity().getData());
	}

	@Test
	public void appItemAdapterMostraCadaAppComADescricaoCortada() {
		Activity a = atividade();
		// The 200-character description must come out cut to 140 characters, and the first one's
		// HTML must be rendered so that only "curta" remains.
		char[] longa = new char[200];
		Arrays.fill(longa, 'a');
		ListView l = new ListView(a);
		l.setAdapter(new AppItemAdapter(a, 0, new ArrayList<MAppItem>(Arrays.asList(
				new MAppItem("Um", "<i>curta</i>", "u", ""), new MAppItem("Dois", new String(longa), "u", ""))),
				new AQuery(a)));
		View v = l.getAdapter().getView(0, null, l);
		assertEquals("Um", ((TextView) v.findViewById(R.id.tv_titulo_card)).getText().toString());
		assertEquals("curta", ((TextView) v.findViewById(R.id.tv_desc_card)).getText().toString());
		v = l.getAdapter().getView(1, null, l);
		assertEquals(140, ((TextView) v.findViewById(R.id.tv_desc_card)).getText().length());
	}

	@Test
	public void dialogoOKSoFechaComOK() {
		Activity a = atividade();
		final int[] oks = { 0 };
		DialogoOK d = new DialogoOK() {
			@Override
			protected void ok() {
				oks[0]++;
			}
		};
		// Each of the three builders is tried in turn, and oks must equal the round number after
		// each positive click.
		for (int forma = 1; forma <= 3; forma++) {
			if (forma == 1) {
				d.LinksNormais(0, "T", "veja https://x.example", a);
			} else if (forma == 2) {
				d.HTML(0, "T", "<a href=\"https://x.example\">veja</a>", a);
			} else {
				d.Normal(0, "T", "veja", a);
			}
			AlertDialog dl = (AlertDialog) ShadowDialog.getLatestDialog();
			// Back must leave the dialog showing; only the positive button closes it and calls ok.
			dl.onBackPressed();
			assertTrue(dl.isShowing());
			dl.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			assertFalse(dl.isShowing());
			assertEquals(forma, oks[0]);
		}
	}

	static LinearLayout linMenu(View v) {
		return (LinearLayout) v.findViewById(R.id.linMenu);
	}

	@Test
	public void smenuFormasECarregadores() {
		View.OnClickListener o = v -> { };
		Activity a = atividade();
		// abreFecha toggles the menu open and then closed, and fechaSeEstiverAberto closes what
		// showMenu opened.
		SMenu esq = new SMenu(a, 0, true);
		esq.abreFecha();
		assertTrue(a.findViewById(R.id.linalayamenu).isShown());
		esq.abreFecha();
		assertFalse(esq.isMenuShowing());
		esq.showMenu();
		esq.fechaSeEstiverAberto();
		assertFalse(a.findViewById(R.id.linalayamenu).isShown());
		// The two calls add four buttons to linMenu, two each, and each button's tag must equal
		// its text. cores lists each button's expected colour in order.
		esq.loadLista(new String[] { "App A", "B" }, a, o, R.color.Yellow);
		esq.loadBtsOpcoes(new String[] { "Apps", "C" }, a, o);
		int[] cores = { a.getResources().getColor(R.color.Yellow), Color.WHITE, 0xFFEE6A50, 0xFFE7E7E7 };
		for (int i = 0; i < cores.length; i++) {
			Button b = (Button) linMenu(esq).getChildAt(i);
			assertEquals(cores[i], b.getCurrentTextColor());
			assertEquals(b.getText(), b.getTag());
		}
		// loadEsquerdo must load the given url into webView1.
		esq.loadEsquerdo(a, "https://x.example/");
		assertEquals("https://x.example/", shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl());

		// The two-argument constructor must show the same panel, whose third child holds two
		// views.
		SMenu dois = new SMenu(a = atividade(), 0);
		dois.showMenu();
		assertTrue(a.findViewById(R.id.linalayamenu).isShown());
		assertEquals(2, ((ViewGroup) dois.getChildAt(2)).getChildCount());

		Button apps = new Button(a = atividade());
		apps.setText("Mais Apps");
		// A given button list is placed in the menu and its text recoloured. A null list yields an
		// error button with a retry message instead.
		SMenu dir = new SMenu(a, 0, new ArrayList<Button>(Arrays.asList(apps)), o);
		dir.showMenu();
		assertTrue(apps.isShown());
		assertEquals(0xFFEE6A50, apps.getCurrentTextColor());
		SMenu erro = new SMenu(a = atividade(), 0, null, o);
		assertEquals("Ocorreu um erro, toque para tentar novamente.",
				((Button) linMenu(erro).getChildAt(0)).getText().toString());

		// addBannerMenu must put an AppBrainBanner first in lin_banner.
		SMenu lista = new SMenu(a = atividade(), null, null, new String[] { "x" }, Color.WHITE, Color.BLACK, false);
		lista.addBannerMenu();
		assertTrue(((LinearLayout) a.findViewById(R.id.lin_banner)).getChildAt(0) instanceof AppBrainBanner);
	}

	@Test
	public void cacheFotosEEnderecos() {
		// AndCache must return a stored body by url, and mostraUmaVez must be true only on the
		// first call for a key.
		AndCache c = new AndCache(RuntimeEnvironment.getApplication());
		assertFalse(c.existeCache("u"));
		c.cacheUrl("u", "corpo");
		assertTrue(c.existeCache("u"));
		assertEquals("corpo", c.getCacheUrl("u"));
		assertTrue(c.mostraUmaVez("x"));
		assertFalse(c.mostraUmaVez("x"));

		FotosAlbumFB album = new FotosAlbumFB();
		album.add(new PhotoItem("t1", "f1"));
		PhotoItem p = new PhotoItem("f2");
		// A thumbnail written with escaped slashes must come back unescaped. The photo built with
		// both urls keeps them as given.
		p.setThumbUrl("http:\\/\\/x\\/t2");
		album.add(p);
		assertArrayEquals(new String[] { "t1", "http://x/t2" }, album.fotosUrlsThumb());
		assertArrayEquals(new String[] { "f1", "f2" }, album.fotosUrlsFull());
	}
}
