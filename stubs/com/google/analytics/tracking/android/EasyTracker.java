package com.google.analytics.tracking.android;

/*
 * Stand-in for Google Analytics v2's EasyTracker, which no registry serves: it records and sends
 * nothing.
 */

import android.app.Activity;

public class EasyTracker {

	private static final EasyTracker INSTANCE = new EasyTracker();
	private static final Tracker TRACKER = new Tracker();

	public static EasyTracker getInstance() {
		return INSTANCE;
	}

	public static Tracker getTracker() {
		return TRACKER;
	}

	public void activityStart(Activity a) {
	}

	public void activityStop(Activity a) {
	}

	public static class Tracker {
		public void constructException(String description, boolean fatal) {
		}
	}
}
