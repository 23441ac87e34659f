package com.appbrain;

/*
 * Stand-in for the AppBrain banner view, which no registry serves: an empty view that never gets
 * an ad.
 */

import android.content.Context;
import android.widget.FrameLayout;

public class AppBrainBanner extends FrameLayout {

	public AppBrainBanner(Context c) {
		super(c);
	}

	public void requestAd() {
	}
}
