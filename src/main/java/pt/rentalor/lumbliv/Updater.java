/*
 * Checks a remote version number and offers an update. checa fetches url as text through AQuery;
 * the callback parses the body as an integer and, when it is greater than the current version,
 * shows a DialogoSN prompt whose ok() opens url_to_go.
 */
package pt.rentalor.lumbliv;

import android.app.Activity;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

public class Updater {

	Activity a;
	String url;

	public Updater(int currentVersion, Activity a, String url, String url_to_go,
			AQuery aq) {
		super();
		this.a = a;
		this.url = url;
		this.url_to_go = url_to_go;
		this.aq = aq;
		current = currentVersion;
	}

	String url_to_go;
	private AQuery aq;
	String aXml;
	int current;

	public void checa() {
		assyncCahe(url, aq);
	}

	public void precisaUpdate(final String urltogo) {

		new DialogoSN(a,
				"Está disponivel uma nova versão da App deseja atualizar agora?") {

			@Override
			public void ok() {
				a.startActivity(Utilidades.openLinkIntent(urltogo));
			}

			@Override
			public void cancel() {
			}
		};

	}

	String assyncCahe(String url, AQuery aq) {

		AjaxCallback<String> acall = new AjaxCallback<String>() {
			@Override
			public void callback(String url, String object, AjaxStatus status) {

				aXml = object;

				// For example, a body of 12 against a current version of 11 triggers the prompt,
				// while a non-numeric body throws and is only logged.
				if (status.getError() == null || status.getError().isEmpty()) {
					try {
						int r = Integer.parseInt(object);
						if (r > current){
							precisaUpdate(url_to_go);
						}
					} catch (Exception w) {
						w.printStackTrace();
					}
				}
			}
		};

		aq.ajax(url, String.class, 0, acall);

		return aXml;
	}

}
