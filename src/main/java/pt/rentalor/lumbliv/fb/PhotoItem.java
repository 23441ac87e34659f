package pt.rentalor.lumbliv.fb;

// Holds the thumbnail and full size URL of one photo
public class PhotoItem {
	
	private String sourceUrl;
	private String pictureUrl;

	public PhotoItem(){}

	public PhotoItem(String picture, String source){
		this.pictureUrl = picture;
		this.sourceUrl = source;
	}
	
	/**
	 * Leaves the thumbnail URL null.
	 */
	public PhotoItem(String source){
		this.sourceUrl = source;
	}
	
	public String getThumbUrl() {
		return pictureUrl;
	}
	
	/**
	 * For example "a\/b" becomes "a/b"; a null argument throws NullPointerException.
	 */
	public void setThumbUrl(String thumb) {
		// Remove escaped slashes to have a valid URL
		thumb = thumb.replace("\\/", "/");
		this.pictureUrl = thumb;
	}
	
	public String getFullUrl() {
		return sourceUrl;
	}
	
	/**
	 * Stored as given; slashes are not unescaped here.
	 */
	public void setFullUrl(String full) {
		this.sourceUrl = full;
	}
	
	
}
