package com.google.android.gms.ads;

/*
 * Stand-in for Google Mobile Ads' full-screen ad, which no registry serves: it is never loaded and
 * every request reports "no fill" to its listener.
 */

import android.content.Context;

public class InterstitialAd {

	private AdListener listener;

	public InterstitialAd(Context c) {
	}

	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}

	public void loadAd(AdRequest request) {
		// Fails synchronously inside loadAd; the SDK reports asynchronously.
		if (listener != null) {
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
