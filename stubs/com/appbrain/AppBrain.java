package com.appbrain;

/*
 * Stand-in for the AppBrain ad SDK, which no registry serves: it shows no ad and sends nothing.
 */

import android.app.Activity;
import android.content.Context;

public class AppBrain {

	private static final Ads ADS = new Ads();
	private static final AdvertiserService ADVERTISER = new AdvertiserService();

	/**
	 * Does nothing here, unlike the SDK, which sets itself up for later calls.
	 */
	public static void init(Context c) {
	}

	public static Ads getAds() {
		return ADS;
	}

	public static AdvertiserService getAdvertiserService() {
		return ADVERTISER;
	}

	public static class Ads {
		/** No interstitial is ever available. */
		public boolean showInterstitial(Activity a) {
			return false;
		}
	}

	public static class AdvertiserService {
		public void sendConversionEvent(String url, int kind) {
		}
	}
}
