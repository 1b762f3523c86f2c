/*
 * Mutable holder for the display data of one tappable, flingable item: label and description IDs,
 * a code, a content description, image and text resources, an alert state and a text colour. The
 * mv fields are protected, so subclasses can write them directly, as CommFling's constructor does.
 * The alert fields and textColor are private and are reached only through their accessors.
 */
package ttl.android.winvest.model.ui.config;

/**
 * Information that should be mapped by every clickable and flingable Comp or
 * area in Comm Page E.g. Sector, Market, Watchlist, BCAN, Flingable Tab
 *
 */
public class BaseFling {

	// ===========================================================
	// Fields
	// ===========================================================

	protected boolean mvEnable;
	/**
	 * Until assigned, the label, code, description and content-description strings are null and
	 * mvEnable is false.
	 */
	protected String mvFlingLabelID;
	protected String mvFlingCode;
	protected String mvFlingDescLabelID;
	protected String mvFlingContentDescription;
	/**
	 * The fling image and text resource IDs are ints that start at 0, while mvImgRscId holds a
	 * String; the two image values are set through different setters.
	 */
	protected int mvFlingImgRscId;
	protected int mvFlingTextRscId;
	protected String mvImgRscId;

	private boolean alert;
	private String alertLabelID;
	/**
	 * textColor starts at 0 and alert at false, and alertLabelID stays null until its setter runs.
	 */
	private int textColor = 0;

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public String getAlertLabelID() {
		return alertLabelID;
	}

	public String getFlingCode() {
		return mvFlingCode;
	}

	public String getFlingContentDescription() {
		return mvFlingContentDescription;
	}

	public String getFlingDescLabelID() {
		return mvFlingDescLabelID;
	}

	public int getFlingImgRscId() {
		return mvFlingImgRscId;
	}

	public String getFlingLabelID() {
		return mvFlingLabelID;
	}

	/**
	 * Only subclasses or code in this package can write mvFlingTextRscId, through the protected
	 * field, because this class gives it just a getter.
	 */
	public int getFlingTextRscId() {
		return mvFlingTextRscId;
	}

	public String getImgRscId() {
		return mvImgRscId;
	}

	public int getTextColor() {
		return textColor;
	}

	public boolean isAlert() {
		return alert;
	}

	public boolean isEnable() {
		return mvEnable;
	}

	public void setAlert(boolean alert) {
		this.alert = alert;
	}

	public void setAlertLabelID(String alertLabelID) {
		this.alertLabelID = alertLabelID;
	}

	public void setEnable(boolean mvEnable) {
		this.mvEnable = mvEnable;
	}

	public void setFlingCode(String mvFlingCode) {
		this.mvFlingCode = mvFlingCode;
	}

	public void setFlingContentDescription(String mvFlingContentDescription) {
		this.mvFlingContentDescription = mvFlingContentDescription;
	}

	public void setFlingDescLabelID(String mvFlingDescLabelID) {
		this.mvFlingDescLabelID = mvFlingDescLabelID;
	}

	public void setFlingImgRscId(int mvFlingImgRscId) {
		this.mvFlingImgRscId = mvFlingImgRscId;
	}

	public void setFlingLabelID(String mvFlingLabelID) {
		this.mvFlingLabelID = mvFlingLabelID;
	}

	public void setImgRscId(String mvImgRscId) {
		this.mvImgRscId = mvImgRscId;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

}
