/*
 * Exercises MainActivity's browsing with buttons and swipes, the theme list, the favourite star
 * and the create, edit and delete dialogs. It checks the shown text against Chama's lists and the
 * DatabaseHandler rows. The helpers send touch events, pick navigation items or menu entries, and
 * then drain the looper.
 */
package pt.rentalor.religiosas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Browse, themes, the favourite star and managing favourites. */
public class FrasesTest extends Base {

	static String frase(MainActivity a) {
		return a.mtFr.getText().toString();
	}

	/**
	 * Sends a DOWN at x de and an UP at x para 100 ms later, with a 10 px vertical drift, so a 250
	 * px gap counts as a swipe.
	 */
	static void fling(MainActivity a, float de, float para) {
		View v = a.findViewById(R.id.idscroll);
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, de, 200, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, para, 210, 0));
		idle();
	}

	static void escolheTema(MainActivity a, int item) {
		a.getSupportActionBar().setSelectedNavigationItem(item);
		idle();
	}

	@Test
	public void navegaPorBotoesEGestosComVoltaNasPontas() {
		MainActivity a = abre();
		ArrayList<PhotoItem> l = Chama.frasesEmUso;
		int p = MainActivityJunk.pos;
		a.findViewById(R.id.btDireita).performClick();
		assertEquals(l.get(p + 1).getFrase(), frase(a));
		// Going from 50 to 300 shows the previous phrase, and going from 300 to 50 the next one.
		fling(a, 50, 300);
		assertEquals(l.get(p).getFrase(), frase(a));
		fling(a, 300, 50);
		assertEquals(l.get(p + 1).getFrase(), frase(a));
		// Starting from p+1, p+2 presses land one before index 0, which wraps to index 5, the last
		// of six.
		for (int i = p + 1; i >= 0; i--) {
			a.findViewById(R.id.btEsquerda).performClick();
		}
		assertEquals("antes da primeira vem a última", l.get(5).getFrase(), frase(a));
		a.findViewById(R.id.btDireita).performClick();
		assertEquals("depois da última vem a primeira", l.get(0).getFrase(), frase(a));
		for (PhotoItem f : l) {
			a.findViewById(R.id.btDireita).performClick();
			assertEquals(a.mtAt.getText().toString(), l.get(MainActivityJunk.pos).getAutor());
			// Authors shorter than three characters must be invisible, and all others visible.
			assertEquals(a.mtAt.getText().length() < 3 ? View.INVISIBLE : View.VISIBLE,
					a.mtAt.getVisibility());
		}
	}

	@Test
	public void favoritasSemNenhumaAvisaEVoltaAoTemaZero() {
		MainActivity a = abre();
		escolheTema(a, 1);
		// Theme 1 with an empty table must warn, go back to theme 0 and set frasesEmUso back to
		// frasesPensamento.
		assertTrue(mostra(a, a.getString(R.string.sem_frases_fav_warn)));
		assertEquals(0, a.getSupportActionBar().getSelectedNavigationIndex());
		assertSame(Chama.frasesPensamento, Chama.frasesEmUso);
	}

	@Test
	public void favoritasComUmaOuVariasMostraAs() {
		// The row is written before abre, so the activity reads it at start.
		DatabaseHandler db = new DatabaseHandler(org.robolectric.RuntimeEnvironment.getApplication());
		db.addFrase(new PhotoItem("Só esta", "Autor"));
		MainActivity a = abre();
		escolheTema(a, 1);
		assertEquals(1, a.getSupportActionBar().getSelectedNavigationIndex());
		assertEquals("Só esta", frase(a));
		assertTrue(a.mais.isVisible());

		// Switching away and back rereads the table. The newer favourite shows first, and the next
		// button reaches the older one.
		escolheTema(a, 0);
		db.addFrase(new PhotoItem("Outra", "Autor"));
		escolheTema(a, 1);
		assertEquals("Outra", frase(a));
		a.findViewById(R.id.btDireita).performClick();
		assertEquals("Só esta", frase(a));
		// After restartApp, frasesFavoritas must hold both rows.
		a.restartApp();
		assertEquals(2, Chama.frasesFavoritas.size());
	}

	@Test
	public void estrelaAdicionaERemoveEOIconeSegueAFrase() {
		MainActivity a = abre();
		DatabaseHandler db = new DatabaseHandler(a);
		String f = frase(a);
		// The star adds the shown phrase, and its icon follows whether the current phrase is a
		// favourite as the user moves. A second press removes the phrase.
		shadowOf(a).clickMenuItem(R.id.addFavoritos);
		assertEquals(f, db.getAllFrases().get(0).getFrase());
		assertSame(a.star_on, a.estrela.getIcon());
		a.findViewById(R.id.btDireita).performClick();
		assertSame(a.star_off, a.estrela.getIcon());
		a.findViewById(R.id.btEsquerda).performClick();
		assertSame(a.star_on, a.estrela.getIcon());
		shadowOf(a).clickMenuItem(R.id.addFavoritos);
		assertTrue(db.getAllFrases().isEmpty());
		assertSame(a.star_off, a.estrela.getIcon());
	}

	/**
	 * Opens the favourites dialog and picks an entry: 0 creates, 1 edits the shown phrase, 2
	 * deletes it.
	 */
	static void gere(MainActivity a, int opcao) {
		shadowOf(a).clickMenuItem(R.id.criaFavoritos);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(d.getListView()).performItemClick(opcao);
		idle();
	}

	/**
	 * Fills the two fields of the latest dialog and presses its first button.
	 */
	static void grava(String frase, String autor) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.editText1)).setText(frase);
		((EditText) d.findViewById(R.id.editText2)).setText(autor);
		d.findViewById(R.id.dialogbutton1).performClick();
		idle();
	}

	@Test
	public void criaEditaEApagaFavoritas() {
		DatabaseHandler db = new DatabaseHandler(org.robolectric.RuntimeEnvironment.getApplication());
		db.addFrase(new PhotoItem("Primeira", "Autor"));
		MainActivity a = abre();
		escolheTema(a, 1);

		gere(a, 0);
		// An empty phrase is refused with edit_frase_err and nothing is written. An empty author
		// is stored as a single space.
		grava("", "Ninguém");
		assertTrue(mostra(a, a.getString(R.string.edit_frase_err)));
		assertEquals(1, db.getAllFrases().size());
		gere(a, 0);
		grava("Nova", "");
		assertEquals(" ", db.getFrase("Nova").getAutor());

		// Editing replaces the row: the old text is gone and the new row keeps the author.
		gere(a, 1);
		grava("Primeira editada", "Autor");
		assertNull(db.getFrase("Primeira"));
		assertEquals("Autor", db.getFrase("Primeira editada").getAutor());

		escolheTema(a, 0);
		escolheTema(a, 1);
		assertEquals("Primeira editada", frase(a));
		// Each delete removes the favourite on screen. After the last one, the screen falls back
		// to theme 0.
		gere(a, 2);
		assertNull(db.getFrase("Primeira editada"));
		escolheTema(a, 0);
		escolheTema(a, 1);
		assertEquals("Nova", frase(a));
		gere(a, 2);
		assertTrue(db.getAllFrases().isEmpty());
		assertEquals(0, a.getSupportActionBar().getSelectedNavigationIndex());
	}
}
