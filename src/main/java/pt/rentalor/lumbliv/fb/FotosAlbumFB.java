/*
 * Turns the photo list into arrays of thumbnail or full-size URLs in list order, so both arrays
 * line up by index; an empty list gives empty arrays.
 */
package pt.rentalor.lumbliv.fb;

import java.util.ArrayList;

// List of photos with helpers to get their URLs
public class FotosAlbumFB extends ArrayList<PhotoItem> {
	
	private static final long serialVersionUID = 1L;

	public String[] fotosUrlsThumb(){
		String[] fotos = new String[this.size()];
		int i=0;
		for (PhotoItem pi : this){
			fotos[i++] = pi.getThumbUrl();
		}
		return fotos;
	}

	public String[] fotosUrlsFull(){
		String[] fotos = new String[this.size()];
		int i=0;
		for (PhotoItem pi : this){
			fotos[i++] = pi.getFullUrl();
		}
		return fotos;
	}
}
