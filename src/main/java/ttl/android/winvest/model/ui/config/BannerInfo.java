/*
 * Extends UrlInfo with a web-link string and makes the per-language file-name lookup ignore the
 * language.
 */
package ttl.android.winvest.model.ui.config;

public class BannerInfo extends UrlInfo {

	// ===========================================================
	// Fields
	// ===========================================================
	private String	webLink;

	// ===========================================================
	// Getter & Setter
	// ===========================================================

    @Override
    public String getFileNameByLanguage(String language) {
        // The language argument is ignored, so every language gets the same base file name from
        // getFileName().
        return super.getFileName();
    }

	public String getWebLink() {
		return webLink;
	}

	public void setWebLink(String webLink) {
		this.webLink = webLink;
	}

}
