/*
 * Reads and writes the phrase language through the prefs field that AndCache supplies, falling
 * back to the linguagem_default string when nothing is stored.
 */
package pt.rentalor.religiosas;

import android.content.Context;

import pt.rentalor.lumbliv.AndCache;

/**
 * The user's options, in the default preferences where the options screen (Opcoes) keeps them.
 */
public class GetOpcoes extends AndCache {

	/** The key of the phrases' language, one of linguagens_contantes. */
	public static final String LINGUAGEM = "linguagem";

	public GetOpcoes(Context c) {
		super(c);
	}

	public String getLinguagem(Context c) {
		return prefs.getString(LINGUAGEM, c.getString(R.string.linguagem_default));
	}

	public void poeLinguagem(Context c, String linguagem) {
		// commit writes synchronously, so a getLinguagem call right after it sees the new value.
		prefs.edit().putString(LINGUAGEM, linguagem).commit();
	}
}
