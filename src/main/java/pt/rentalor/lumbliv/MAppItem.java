/*
 * Plain holder for one promoted app; rating starts at 4.5 for every item.
 */
package pt.rentalor.lumbliv;

public class MAppItem {

	public MAppItem(String titulo, String desc, String url, String urlThumb) {
		super();
		this.titulo = titulo;
		this.desc = desc;
		this.url = url;
		this.urlThumb = urlThumb;
	}

	float rating = 4.5f;
	String titulo, desc, url, urlThumb;

}
