/*
 * Loads a JSON list of promoted apps through AQuery, parses each object into an MAppItem and
 * passes the list, with the AQuery, to SMenu.appeiro.tomaapps. Every successful body is stored in
 * AndCache under its url, so a later failed fetch reuses the last good copy. When there is neither
 * a body nor a copy, nothing is delivered.
 */
package pt.rentalor.lumbliv;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetches the promoted apps (a JSON array of objects with titulo, desc, url and thumbnail), keeps
 * the last body in AndCache and falls back on it when the fetch fails. The apps go to
 * SMenu.appeiro.
 */
public class MCrossPromotion {

	public interface applistener {
		void tomaapps(ArrayList<MAppItem> apps, AQuery aq);

		void show(String string);
	}

	public String ling;
	private final AQuery aq;

	public MCrossPromotion(AQuery aq) {
		this.aq = aq;
	}

	public void assyncCahe(final String url) {
		final AndCache cache = new AndCache(aq.getContext());
		aq.ajax(url, String.class, -1, new AjaxCallback<String>() {
			@Override
			public void callback(String u, String json, AjaxStatus status) {
				// A null body means the request failed, and the cached body is used instead; with
				// no cached body the callback returns without calling tomaapps.
				if (json != null) {
					cache.cacheUrl(url, json);
				} else if (cache.existeCache(url)) {
					json = cache.getCacheUrl(url);
				} else {
					return;
				}
				try {
					SMenu.appeiro.tomaapps(apps(json), aq);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Keeps the array's order. optString gives an empty string for a missing key, so an object
	 * without a thumbnail still becomes an item. A non-object element or malformed text throws
	 * JSONException, which the callback only prints.
	 */
	private static ArrayList<MAppItem> apps(String json) throws JSONException {
		JSONArray lista = new JSONArray(json);
		ArrayList<MAppItem> apps = new ArrayList<MAppItem>();
		for (int i = 0; i < lista.length(); i++) {
			JSONObject o = lista.getJSONObject(i);
			apps.add(new MAppItem(o.optString("titulo"), o.optString("desc"), o.optString("url"),
					o.optString("thumbnail")));
		}
		return apps;
	}
}
