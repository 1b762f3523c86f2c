/*
 * Pairs a title string with a URL string; the class declares neither a superclass nor any
 * interface.
 */
package ttl.android.winvest.model.ui.admin;

public class SecurityPricacyInfo {
	private String title;
	
	private String url;
	
	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
