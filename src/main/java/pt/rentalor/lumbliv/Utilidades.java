/*
 * Static helpers that build Intents for links, installed apps and a Facebook page, plus a string
 * cutter. Each returns the Intent without starting it, so the caller chooses how to launch it.
 */
package pt.rentalor.lumbliv;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class Utilidades {

	/** The page that getOpenFacebookIntent opens. */
	public static final String PAGINA_FACEBOOK = "FACEBOOK_PAGE_ID_PT";

	/** The text cut to at most max characters. */
	public static String maxLength(String texto, int max) {
		// For example "abcdef" with max 4 gives "abcd". A null texto throws on length().
		return texto.length() > max ? texto.substring(0, max) : texto;
	}

	public static Intent openLinkIntent(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	/**
	 * Opens the app named by the url's id parameter when it is installed; otherwise views the url.
	 */
	public static Intent getOpenAppNoMarket(Context c, String url) {
		// For a url whose id parameter is pt.um, the package pt.um is tried. A url without id, or
		// a package with no launch intent, falls back to viewing the url itself.
		String pacote = Uri.parse(url).getQueryParameter("id");
		Intent i = pacote == null ? null : c.getPackageManager().getLaunchIntentForPackage(pacote);
		return i != null ? i : openLinkIntent(url);
	}

	public static Intent getOpenFacebookIntent(Context c) {
		return getOpenFacebookIdIntent(c, PAGINA_FACEBOOK);
	}

	/** The page in the Facebook app when it is installed, else on the web. */
	public static Intent getOpenFacebookIdIntent(Context c, String id) {
		try {
			c.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			return openLinkIntent("fb://page/" + id);
		} catch (PackageManager.NameNotFoundException e) {
			return openLinkIntent("https://www.facebook.com/" + id);
		}
	}
}
