/*
 * Wraps the app's default SharedPreferences as a singleton that stores show-once flags and a
 * string cache keyed by URL; every write commits synchronously.
 */
package pt.rentalor.lumbliv;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AndCache {

	protected SharedPreferences prefs;
	private static volatile AndCache instance = null;

	public static AndCache getInstance(Context c) {
		if (instance == null) {
			synchronized (AndCache.class) {
				if (instance == null)
					instance = new AndCache(c);
			}
		}
		return instance;
	}

	/**
	 * Also overwrites the shared instance, so constructing directly replaces whatever getInstance
	 * returned before.
	 */
	public AndCache(Context c) {

		prefs = PreferenceManager.getDefaultSharedPreferences(c);

		instance = this;
	}

	/**
	 * Returns true on the first call for an ID and false on every later call.
	 */
	public boolean mostraUmaVez(String ID) {
		boolean mostrou = prefs.getBoolean("mostrou" + ID, true);
		if (mostrou) {
			prefs.edit().putBoolean("mostrou" + ID, !mostrou).commit();
		}
		return mostrou;
	}

	public String getCacheUrl(String URL) {
		// The literal "null" marks a missing entry, and existeCache relies on it.
		return prefs.getString(URL, "null");
	}

	public boolean existeCache(String URL) {
		return !getCacheUrl(URL).contentEquals("null");
	}

	public void cacheUrl(String URL, String toCache) {
		prefs.edit().putString(URL, toCache).commit();
	}
}
