/*
 * A plain mutable holder. _id is package-visible and has no getter, while frase and autor are
 * public fields that also have setters, so any code can change them.
 */
package pt.rentalor.religiosas;

/**
 * One phrase with its author. The id is the one given in the phrases file or the database; a
 * phrase built without one has none.
 */
public class PhotoItem {

	String _id;
	public String _frase;
	public String _autor;

	public PhotoItem(String id, String frase, String autor) {
		this._id = id;
		this._frase = frase;
		this._autor = autor;
	}

	public PhotoItem(String frase, String autor) {
		this(null, frase, autor);
	}

	public String getFrase() {
		return _frase;
	}

	public void setFrase(String frase) {
		this._frase = frase;
	}

	public String getAutor() {
		return _autor;
	}

	public void setAutor(String autor) {
		this._autor = autor;
	}
}
