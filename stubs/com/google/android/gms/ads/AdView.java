package com.google.android.gms.ads;

/*
 * Stand-in for Google Mobile Ads' banner view, which no registry serves: an empty view whose every
 * request reports "no fill" to its listener.
 */

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private AdListener listener;

	public AdView(Context c) {
		super(c);
	}

	public AdView(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	public void setAdUnitId(String id) {
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}

	public void loadAd(AdRequest request) {
		// Reports failure synchronously inside loadAd, where the SDK calls the listener later,
		// asynchronously.
		if (listener != null) {
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
