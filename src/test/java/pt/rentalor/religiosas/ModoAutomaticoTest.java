/*
 * Robolectric tests that drive MainActivity with clicks and long clicks on btEsconde and bt, and
 * check three things: the automatic advance of phrases, the hiding of the button bars, and the
 * background images. Each test starts from the Base helper abre and lets queued main-thread work
 * run through idle. The static helpers read the window flag, the visibility of the button groups
 * or the background drawable, so the tests can assert the state after each step. esperaUmIntervalo
 * waits in real time, because the advance is timed by a background thread and not by the main
 * looper's clock.
 */
package pt.rentalor.religiosas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;
import java.util.HashSet;

import org.junit.Test;

/** Automatic mode, hiding the buttons, background images. */
public class ModoAutomaticoTest extends Base {

	/**
	 * True only while FLAG_KEEP_SCREEN_ON is set in the window's flags, which is how the tests
	 * tell that automatic mode is on.
	 */
	static boolean ecraLigado(MainActivity a) {
		return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	/**
	 * The three groups must share one state, and bt must be in the opposite one. Hidden means
	 * INVISIBLE, not GONE, so the check fails if the layout starts removing these views.
	 */
	static void botoesVisiveis(MainActivity a, boolean visiveis) {
		int v = visiveis ? View.VISIBLE : View.INVISIBLE;
		assertEquals(v, a.findViewById(R.id.relaBotoes).getVisibility());
		assertEquals(v, a.findViewById(R.id.linesq).getVisibility());
		assertEquals(v, a.findViewById(R.id.lindir).getVisibility());
		assertEquals(visiveis ? View.INVISIBLE : View.VISIBLE, a.bt.getVisibility());
	}

	/** Waits, in real time, as long as the background thread does for the phrase on screen. */
	static void esperaUmIntervalo(MainActivity a) throws InterruptedException {
		// The deadline is INTERVALO for each character of the phrase, plus CONST, plus one second
		// of margin. If INTERVALO were 100 and the phrase 30 characters long, the wait would be
		// 3000 + CONST + 1000 ms.
		long fim = System.currentTimeMillis() + MainActivityJunk.INTERVALO * a.mtFr.length()
				+ MainActivityJunk.CONST + 1000;
		String antes = a.mtFr.getText().toString();
		// The loop ends early as soon as the text changes, so it returns after one advance or at
		// the deadline. idle between sleeps lets the update posted to the main thread reach the
		// view.
		while (System.currentTimeMillis() < fim && antes.equals(a.mtFr.getText().toString())) {
			Thread.sleep(100);
			idle();
		}
	}

	@Test
	public void modoAutomaticoAvancaSozinhoAteSerDesligado() throws Exception {
		MainActivity a = abre();
		a.btEsconde.performLongClick();
		assertTrue(mostra(a, a.getString(R.string.modo_automatico)));
		assertTrue(ecraLigado(a));
		botoesVisiveis(a, false);
		// Clicking bt and long-clicking again goes back into automatic mode. pos and the text are
		// read only after that, so exactly one advance (p + 1) is expected from here.
		a.bt.performClick();
		a.btEsconde.performLongClick();
		int p = MainActivityJunk.pos;
		String antes = a.mtFr.getText().toString();
		esperaUmIntervalo(a);
		// The extra sleep and idle let the advance that ended the wait finish on the main thread
		// before pos is compared.
		Thread.sleep(300);
		idle();
		assertEquals(p + 1, MainActivityJunk.pos);
		assertEquals(Chama.frasesEmUso.get(MainActivityJunk.pos).getFrase(), a.mtFr.getText().toString());
		assertNotEquals(antes, a.mtFr.getText().toString());

		// With automatic mode off, a whole interval must pass with the same phrase on screen.
		a.bt.performClick();
		assertFalse(ecraLigado(a));
		botoesVisiveis(a, true);
		antes = a.mtFr.getText().toString();
		esperaUmIntervalo(a);
		assertEquals(antes, a.mtFr.getText().toString());
	}

	@Test
	public void esconderOsBotoesEnsinaOModoAutomaticoSoDaPrimeiraVez() {
		MainActivity a = abre();
		String dica = a.getString(R.string.aprende_modo_automatico);
		a.btEsconde.performClick();
		botoesVisiveis(a, false);
		assertTrue(mostra(a, dica));
		a.bt.performClick();
		botoesVisiveis(a, true);
		// Moves the main looper's clock five seconds ahead so that delayed work from the first
		// hide has run. The second hide must then show no hint.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		a.btEsconde.performClick();
		idle();
		botoesVisiveis(a, false);
		assertFalse(procura(a.getWindow().getDecorView(), dica));
	}

	/**
	 * getDrawable gives a new Drawable on each call, so the resource is matched through the shared
	 * constant state rather than by identity.
	 */
	static boolean fundoE(MainActivity a, int id) {
		Drawable d = a.fundo.getBackground();
		return d != null && d.getConstantState() == a.getResources().getDrawable(id).getConstantState();
	}

	@Test
	public void imagensDeFundoMudamComAsFrases() {
		MainActivity a = abre();
		// btImagens turns the images on. Each btDireita click moves posImg, and four steps must
		// show at least two different images.
		a.findViewById(R.id.btImagens).performClick();
		HashSet<Integer> vistas = new HashSet<Integer>();
		for (int i = 0; i < 4; i++) {
			assertTrue(fundoE(a, a.Img.getImg(MainActivityJunk.posImg)));
			vistas.add(a.Img.getImg(MainActivityJunk.posImg));
			a.findViewById(R.id.btDireita).performClick();
		}
		assertTrue(vistas.size() > 1);
		// A second click turns the images off, which restores fundo_azul behind the screen and
		// gradi_transp behind the phrase.
		a.findViewById(R.id.btImagens).performClick();
		assertTrue(fundoE(a, R.drawable.fundo_azul));
		assertSame(a.getResources().getDrawable(R.drawable.gradi_transp).getConstantState(),
				a.mtFr.getBackground().getConstantState());
	}
}
