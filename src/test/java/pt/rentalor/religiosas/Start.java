/*
 * Does not extend Base; it uses Robolectric's runner directly, launches MainActivity with a
 * launcher intent and prints the theme, phrase and author. Native graphics mode makes drawing the
 * decor view into a bitmap produce real pixels for the saved PNG.
 */
package pt.rentalor.religiosas;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, with Robolectric as the app's host: launches MainActivity as the launcher does,
 * prints what the main screen shows and saves a picture of the window to target/ecra.png.
 * Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("pt.rentalor.religiosas", MainActivity.class.getName());
		// setup runs the activity through create, start and resume. The idle after it runs the
		// work those steps posted, so the printed text is what the screen settles on.
		MainActivity a = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The selected navigation index picks the theme's name out of Temas.
		System.out.println("Tema:  " + a.Temas[a.getSupportActionBar().getSelectedNavigationIndex()]);
		System.out.println("Frase: " + a.mtFr.getText());
		System.out.println("Autor: " + a.mtAt.getText()
				+ (a.mtAt.getVisibility() == View.VISIBLE ? "" : " (escondido)"));

		View janela = a.getWindow().getDecorView();
		// No real screen lays out the window under Robolectric, so it is measured and laid out at
		// a fixed 480×800 before drawing. Without that it has no size to draw.
		janela.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		janela.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		janela.draw(new Canvas(b));
		// The path is relative to the working directory, and the target folder must already exist.
		// try-with-resources closes the file even if compress fails.
		try (FileOutputStream out = new FileOutputStream("target/ecra.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Imagem: target/ecra.png");
	}
}
