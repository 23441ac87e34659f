package pt.rentalor.religiosas;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Launches MainActivity as the launcher does; the app's static state starts anew in each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class Base {

	@Before
	public void limpa() {
		Chama.frasesEmUso = null;
		Chama.frasesFavoritas = null;
		MainActivityJunk.auto = false;
		MainActivityJunk.mostraImagens = false;
		MainActivityJunk.pos = 0;
	}

	static MainActivity abre() {
		return abre(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	static MainActivity abre(Intent i) {
		i.setClassName("pt.rentalor.religiosas", MainActivity.class.getName());
		MainActivity a = Robolectric.buildActivity(MainActivity.class, i).setup().get();
		idle();
		return a;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
