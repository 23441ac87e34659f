/*
 * Checks the first screen after a launcher start: theme 0 is selected, and the phrase and author
 * labels show the Chama phrase at MainActivityJunk.pos, which comes from the six Portuguese
 * phrases.
 */
package pt.rentalor.religiosas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EcraPrincipalTest extends Base {

	/** The phrases of res/xml/fdtpt.xml, sorted. */
	static final String[] FRASES_PT = { "A esperança é a âncora da alma nos dias de tempestade.",
			"A fé acende uma luz onde a razão ainda não chegou.",
			"Cada manhã é uma oração à espera de ser dita.", "O silêncio também sabe rezar.",
			"Perdoar é abrir a porta que o orgulho fechou.", "Quem semeia bondade colhe paz." };

	@Test
	public void arrancaComUmaFraseDoFicheiroEOSeuAutor() {
		MainActivity a = abre();
		assertEquals("Todas as frases", a.Temas[a.getSupportActionBar().getSelectedNavigationIndex()]);
		PhotoItem f = a.ch.getFr(MainActivityJunk.pos);
		assertEquals(f.getFrase(), a.mtFr.getText().toString());
		assertEquals(f.getAutor(), a.mtAt.getText().toString());
		assertTrue(java.util.Arrays.asList(FRASES_PT).contains(f.getFrase()));
		// ktos() is the last index, so six phrases give 5.
		assertEquals(6, Chama.ktos() + 1);
		// A cancelled result for request 12 must be handled without throwing.
		a.onActivityResult(12, android.app.Activity.RESULT_CANCELED, null);
	}
}
