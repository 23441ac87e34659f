/*
 * Tests of the pieces that browsing and the favourites rely on. They cover Loop's wrap-around
 * index, DatabaseHandler's favourites keyed by phrase text, and Chama's loading of the phrase list
 * into the shared static frasesEmUso. The frases helper sorts the phrase texts so lists can be
 * compared regardless of file order.
 */
package pt.rentalor.religiosas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules that browsing and the favourites rest on. */
public class RegrasTest extends Base {

	@Test
	public void loopVoltaNasDuasPontas() {
		// For Loop(0, 3), gMais wraps 3 back to 0 and gMenos wraps 0 up to 3. With max 0, both
		// stay at 0.
		Loop l = new Loop(0, 3);
		assertEquals(1, l.gMais(0));
		assertEquals(0, l.gMais(3));
		assertEquals(2, l.gMenos(3));
		assertEquals(3, l.gMenos(0));
		l.setMax(0);
		assertEquals(0, l.gMais(0));
		assertEquals(0, l.gMenos(0));
	}

	@Test
	public void favoritasGuardamProcuramApagamPorTextoEListam() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.addFrase(new PhotoItem("Uma", "A"));
		db.addFrase(new PhotoItem("Duas", "B"));
		assertEquals("B", db.getFrase("Duas").getAutor());
		assertNull(db.getFrase("Três"));
		// Deletion matches on the phrase text alone, so "Uma" goes even though the author differs.
		db.deleteFrase(new PhotoItem("Uma", "outro autor"));
		ArrayList<PhotoItem> l = db.getAllFrases();
		assertEquals(1, l.size());
		assertEquals("Duas", l.get(0).getFrase());
	}

	static List<String> frases(ArrayList<PhotoItem> l) {
		ArrayList<String> frases = new ArrayList<String>();
		for (PhotoItem f : l) {
			frases.add(f.getFrase());
		}
		Collections.sort(frases);
		return frases;
	}

	@Test
	public void chamaLeOFicheiroTalComoEstaEReusaAsListas() {
		Application c = RuntimeEnvironment.getApplication();
		new Chama(c);
		ArrayList<PhotoItem> lidas = Chama.frasesEmUso;
		assertEquals(Arrays.asList(EcraPrincipalTest.FRASES_PT), frases(lidas));
		// A second Chama keeps the same list instance. Only forcachama, after the language is set
		// to espanhol, reloads it, giving five phrases because ktos is the last index.
		new Chama(c);
		assertSame(lidas, Chama.frasesEmUso);

		new GetOpcoes(c).poeLinguagem(c, "espanhol");
		new Chama(c).forcachama(c);
		assertEquals(5, Chama.ktos() + 1);
		assertEquals(MenuLateralTest.FRASES_ES, frases(Chama.frasesEmUso));
	}
}
