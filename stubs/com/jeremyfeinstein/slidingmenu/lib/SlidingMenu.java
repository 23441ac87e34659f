package com.jeremyfeinstein.slidingmenu.lib;

/*
 * Stand-in for the SlidingMenu library, which no registry serves: a small working replacement
 * written from SMenu's calls. The menu lies over the activity's content on its side, with its
 * shadow at its inner edge; showMenu shows it, showContent hides it. No dragging, no animation.
 */

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	/** A main menu on the left and a secondary one on the right. */
	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_MARGIN = 0;
	/** Takes the window's whole decor content, action bar included. */
	public static final int SLIDING_WINDOW = 0;
	/** Takes only the activity's content view. */
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout content;
	private final LinearLayout esquerda;
	private final LinearLayout direita;
	private int mode = LEFT;
	private int shadowWidth;
	private int shadow;
	private int secondaryShadow;

	public SlidingMenu(Context c) {
		super(c);
		content = new FrameLayout(c);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		esquerda = painel(c, ALIGN_PARENT_LEFT);
		direita = painel(c, ALIGN_PARENT_RIGHT);
	}

	private LinearLayout painel(Context c, int lado) {
		LinearLayout p = new LinearLayout(c);
		p.setVisibility(GONE);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(lado);
		addView(p, lp);
		return p;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/** There is no dragging, so every touch mode behaves the same. */
	public void setTouchModeAbove(int touchMode) {
	}

	public void setShadowWidthRes(int res) {
		// Read only when a menu is set, so it changes only menus set afterwards, unlike the
		// library, which applies a new shadow width to menus already in place.
		shadowWidth = getResources().getDimensionPixelSize(res);
	}

	public void setShadowDrawable(int res) {
		// Likewise used only by the next setMenu, whereas the library redraws the shadow at once.
		shadow = res;
	}

	public void setSecondaryShadowDrawable(int res) {
		secondaryShadow = res;
	}

	/** The part of the content left in view beside an open menu. */
	public void setBehindOffsetRes(int res) {
		int offset = getResources().getDimensionPixelSize(res);
		((LayoutParams) esquerda.getLayoutParams()).rightMargin = offset;
		((LayoutParams) direita.getLayoutParams()).leftMargin = offset;
	}

	/** Fading belongs to the slide animation, which this replacement does not have. */
	public void setFadeDegree(float degree) {
	}

	public void setMenu(int layout) {
		poe(principal(), layout, shadow);
	}

	public void setSecondaryMenu(int layout) {
		poe(mode == RIGHT ? esquerda : direita, layout, secondaryShadow);
	}

	private void poe(LinearLayout painel, int layout, int sombra) {
		painel.removeAllViews();
		View menu = LayoutInflater.from(getContext()).inflate(layout, painel, false);
		painel.addView(menu, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		View s = new View(getContext());
		if (sombra != 0) {
			s.setBackgroundResource(sombra);
		}
		painel.addView(s, painel == esquerda ? 1 : 0,
				new LinearLayout.LayoutParams(shadowWidth, LayoutParams.MATCH_PARENT));
	}

	public void attachToActivity(Activity a, int slideStyle) {
		if (slideStyle == SLIDING_WINDOW) {
			ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
			View raiz = decor.getChildAt(0);
			decor.removeView(raiz);
			content.addView(raiz);
			decor.addView(this, 0, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		} else {
			ViewGroup pai = (ViewGroup) a.findViewById(android.R.id.content);
			while (pai.getChildCount() > 0) {
				View v = pai.getChildAt(0);
				pai.removeViewAt(0);
				content.addView(v);
			}
			pai.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		}
	}

	private LinearLayout principal() {
		return mode == RIGHT ? direita : esquerda;
	}

	public void showMenu() {
		principal().setVisibility(VISIBLE);
	}

	public void showMenu(boolean animate) {
		principal().setVisibility(VISIBLE);
	}

	public void showContent() {
		esquerda.setVisibility(GONE);
		direita.setVisibility(GONE);
	}

	public boolean isMenuShowing() {
		// True only for the main menu here; the library also counts an open secondary menu as
		// showing.
		return principal().getVisibility() == VISIBLE;
	}
}
