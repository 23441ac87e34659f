/*
 * Compares only the DOWN and UP positions and ignores the moves in between. A move of more than
 * 100 px that is mostly horizontal is a swipe. A move under 20 px on both axes is a tap. Anything
 * else triggers nothing.
 */
package pt.rentalor.religiosas;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a horizontal swipe each way and a tap. The events still reach the view, so it scrolls.
 */
public abstract class OnFlingGestureListener implements View.OnTouchListener {

	private static final int DISTANCIA_MINIMA = 100;
	private static final int TOQUE_MAXIMO = 20;
	private float x, y;

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			x = e.getX();
			y = e.getY();
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			float dx = e.getX() - x;
			float dy = e.getY() - y;
			// For example, down at x 50 and up at x 300 give dx 250, which calls onLeftToRight.
			// Going from 300 to 50 gives dx -250, which calls onRightToLeft.
			if (Math.abs(dx) > DISTANCIA_MINIMA && Math.abs(dx) > Math.abs(dy)) {
				if (dx < 0) {
					onRightToLeft();
				} else {
					onLeftToRight();
				}
			} else if (Math.abs(dx) < TOQUE_MAXIMO && Math.abs(dy) < TOQUE_MAXIMO) {
				tocada();
			}
		}
		return false;
	}

	public abstract void onRightToLeft();

	public abstract void onLeftToRight();

	public abstract void tocada();
}
