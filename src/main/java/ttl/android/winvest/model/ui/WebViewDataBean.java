/*
 * Mutable settings bag of flags, text, a file, a Uri and a font scale, filled through setters and
 * read back unchanged. No method reads more than one field. The constructor sets defaults for the
 * flags, the tag and the font scale, and leaves title, url, uriFile and uri null.
 */
package ttl.android.winvest.model.ui;

import android.net.Uri;

import java.io.File;
import java.io.Serializable;

/**
 * WebViewActivity 用的資料(Bean)物件<br>
 * 若WebViewActivity要新增不同的資料，可以在此物件新增欄位。<br>
 * 
 */
public class WebViewDataBean implements Serializable {
	private static final long serialVersionUID = 125455887562777491L;

	/** 是否分享 */
	private boolean share;

	/** 是否跟隨網頁 Title */
	private boolean followWebTitle;

	/** 是否顯示 標頭資訊 */
	private boolean showHeaderView;

	/** 是否放行憑證 */
	private boolean certBypass;

	/** 是否為 certPinning 網站 */
	private boolean certPinning;

	private boolean externalEnable;
	
	/** 用來標記哪邊發出的往外分享，用來辨識是否為文章內分享 */
	private String sendTargetTag;

	/** 標題 */
	private String title;
	
	/** 網址 */
	private String url;

	/**
	 * This field and uri are set and read independently; nothing keeps them consistent with each
	 * other or with url.
	 */
	private File uriFile;
	private Uri uri;

	/** 網頁字型大小 */
	private int webviewFontScale;

	public WebViewDataBean() {
		this.share = false;
		this.followWebTitle = false;
		// Starts at -1 rather than Java's default 0, so readers see -1 until setWebviewFontScale
		// is called; no range is enforced.
		this.webviewFontScale = -1;

		// The only flag that defaults to true, so the header view must be turned off explicitly.
		this.showHeaderView = true;
		this.certBypass = false;
		this.certPinning = false;
		this.externalEnable = false;
		// Empty string rather than null, unlike title and url, so getSendTargetTag returns a
		// non-null value unless a caller sets null.
		this.sendTargetTag = "";
	}
	
	/**
	 * A plain getter for showHeaderView despite its name; it has no side effects.
	 */
	public boolean checkShowHeaderView() {
		return showHeaderView;
	}

	/**
	 * Reads certBypass with a get prefix, unlike the is prefix used by most boolean getters here.
	 */
	public boolean getCertBypass() {
		return certBypass;
	}

	public String getSendTargetTag(){
		return sendTargetTag;
	}
	
	public String getTitle() {
		return title;
	}

	/**
	 * @return the Uri
	 */
	public Uri getUri() {
		return uri;
	}

	public File getUriFile() {
		return uriFile;
	}
	
	public String getUrl() {
		return url;
	}

	public int getWebviewFontScale() {
		return webviewFontScale;
	}

	public boolean isCertPinning() {
		return certPinning;
	}

	public boolean isExternalEnable() {
		return externalEnable;
	}

	public boolean isFollowWebTitle() {
		return followWebTitle;
	}

	public boolean isShare() {
		return share;
	}

	public void setCertBypass(boolean certBypass) {
		this.certBypass = certBypass;
	}

	public void setCertPinning(boolean certPinning) {
		this.certPinning = certPinning;
	}

	public void setExternalEnable(boolean externalEnable) {
		this.externalEnable = externalEnable;
	}

	public void setFollowWebTitle(boolean followWebTitle) {
		this.followWebTitle = followWebTitle;
	}

	public void setSendTargetTag(String sendTargetTag){
		this.sendTargetTag = sendTargetTag;
	}
	
	public void setShare(boolean share) {
		this.share = share;
	}

	public void setShowHeaderView(boolean showHeaderView) {
		this.showHeaderView = showHeaderView;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param uri
	 *            the Uri to set
	 */
	public void setUri(Uri uri) {
		this.uri = uri;
	}
	
	public void setUriFile(File uriFile) {
		this.uriFile = uriFile;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWebviewFontScale(int webviewFontScale) {
		this.webviewFontScale = webviewFontScale;
	}

}
