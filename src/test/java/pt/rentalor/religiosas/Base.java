/*
 * Shared setup for the app's Robolectric tests. Before each test it clears Chama's phrase lists,
 * MainActivityJunk's position and flags, and any pending croutons, because these live in static
 * fields that would otherwise carry over. abre runs MainActivity through its full lifecycle and
 * drains the looper, and mostra and procura search the view tree for visible text.
 */
package pt.rentalor.religiosas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Launches MainActivity as the launcher does; the app's static state, croutons included, starts
 * anew in each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Base {

	@Before
	public void limpa() {
		Chama.frasesEmUso = null;
		Chama.frasesFavoritas = null;
		MainActivityJunk.auto = false;
		MainActivityJunk.mostraImagens = false;
		MainActivityJunk.pos = 0;
		Crouton.cancelAllCroutons();
	}

	static MainActivity abre() {
		return abre(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	static MainActivity abre(Intent i) {
		// The explicit component makes the launcher-style intent resolve to MainActivity.
		i.setClassName("pt.rentalor.religiosas", MainActivity.class.getName());
		MainActivity a = Robolectric.buildActivity(MainActivity.class, i).setup().get();
		idle();
		return a;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether a crouton (or any view of the window) shows this text within a few seconds. */
	static boolean mostra(Activity a, String texto) {
		// Makes up to 20 checks, each 500 ms of looper time apart, which is about ten seconds, so
		// a crouton that appears late is still found.
		for (int i = 0; i < 20; i++) {
			if (procura(a.getWindow().getDecorView(), texto)) {
				return true;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		return false;
	}

	static boolean procura(View v, String texto) {
		// A matching TextView that is hidden returns false for its own branch, and the search then
		// goes on through its siblings.
		if (v instanceof TextView && texto.equals(((TextView) v).getText().toString())) {
			return v.isShown();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (procura(((ViewGroup) v).getChildAt(i), texto)) {
					return true;
				}
			}
		}
		return false;
	}
}
