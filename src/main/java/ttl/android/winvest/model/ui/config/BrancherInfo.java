/*
 * Serializable record for one branch office. It holds map coordinates; the branch name, country
 * and address in simplified Chinese, traditional Chinese and English; phone and fax numbers both
 * as general values and per language; a website; an email address; and two display flags. Branches
 * order by their sequence string through compareTo, so sorting a list of them follows that
 * string's lexical order rather than any numeric value it may hold.
 */
package ttl.android.winvest.model.ui.config;

import java.io.Serializable;

public class BrancherInfo implements Serializable, Comparable<BrancherInfo> {

	// ===========================================================
	// Fields
	// ===========================================================
	private static final long serialVersionUID = 651323630189478725L;
	/**
	 * Latitude and longitude are kept as strings, and the setters store them without checking that
	 * they parse as numbers, so any caller that needs numbers must parse them and handle a
	 * failure.
	 */
	private String latitude;
	private String longitude;
	private String zhHansBranchName;
	private String zhHansCountry;
	private String zhHansAddress;
	private String zhHantBranchName;
	private String zhHantCountry;
	private String zhHantAddress;
	private String enBranchName;
	private String enCountry;
	private String enAddress;
	private String phone;
	private String fax;
	private String enPhone;
	private String enFax;
	private String zhsPhone;
	private String zhsFax;
	private String zhtPhone;
	private String zhtFax;
	private String website;
	private String emailAddress;
    /**
     * Street view support is on by default; the email is hidden by default until
     * setEmailDisplayable(true) runs.
     */
    private boolean supportStreetView = true;
    private boolean emailDisplayable = false;
    /**
     * sequence starts empty rather than null, so compareTo works on fresh instances; after
     * setSequence(null), comparing that branch throws NullPointerException.
     */
    private String sequence = "";

	// ===========================================================
	// Getter & Setter
	// ===========================================================

    @Override
    public int compareTo(BrancherInfo another) {
        // Comparison uses String order, not numbers: for example, sequences "2", "10" and "1" sort
        // as "1", "10", "2", because '1' comes before '2'. A null sequence on either side throws
        // NullPointerException.
        return this.getSequence().compareTo(another.getSequence());
    }


	public String getEmailAddress() {
		return emailAddress;
	}

	/**
	 * The getter is spelled getEmailEisplayable, while its setter is setEmailDisplayable, so any
	 * code that pairs accessors by name will not match these two.
	 */
	public boolean getEmailEisplayable() {
		return emailDisplayable;
	}

	public String getEnAddress() {
		return enAddress;
	}

	public String getEnBranchName() {
		return enBranchName;
	}

	public String getEnCountry() {
		return enCountry;
	}

	public String getEnFax() {
		return enFax;
	}

	public String getEnPhone() {
		return enPhone;
	}

	public String getFax() {
		return fax;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}


	public String getPhone() {
		return phone;
	}

	public String getSequence() {
		return sequence;
	}

	public boolean getSupportStreetView() {
		return supportStreetView;
	}

	public String getWebsite() {
		return website;
	}

	/**
	 * The ZHS and ZHT phone and fax values are stored separately from the general phone and fax,
	 * and no accessor here falls back from one to the other, so callers choose which to read.
	 */
	public String getZHSFax() {
		return zhsFax;
	}

	public String getZHSPhone() {
		return zhsPhone;
	}

	public String getZHTFax() {
		return zhtFax;
	}

	public String getZHTPhone() {
		return zhtPhone;
	}

	public String getZhHansAddress() {
		return zhHansAddress;
	}

	public String getZhHansBranchName() {
		return zhHansBranchName;
	}

	public String getZhHansCountry() {
		return zhHansCountry;
	}

	public String getZhHantAddress() {
		return zhHantAddress;
	}

	public String getZhHantBranchName() {
		return zhHantBranchName;
	}

	public String getZhHantCountry() {
		return zhHantCountry;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public void setEmailDisplayable(boolean emailDisplayable) {
		this.emailDisplayable = emailDisplayable;
	}

	public void setEnAddress(String enAddress) {
		this.enAddress = enAddress;
	}

	public void setEnBranchName(String enBranchName) {
		this.enBranchName = enBranchName;
	}

	public void setEnCountry(String enCountry) {
		this.enCountry = enCountry;
	}

	public void setEnFax(String enFax) {
		this.enFax = enFax;
	}

	public void setEnPhone(String enPhone) {
		this.enPhone = enPhone;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setLatitude(String lat) {
		latitude = lat;
	}

	public void setLongitude(String lng) {
		longitude = lng;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSequence(String sequence) {
        this.sequence = sequence;
    }

	public void setSupportStreetView(boolean supportStreetView) {
		this.supportStreetView = supportStreetView;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setZHSFax(String zhsFax) {
		this.zhsFax = zhsFax;
	}

	public void setZHSPhone(String zhsPhone) {
		this.zhsPhone = zhsPhone;
	}

	public void setZHTFax(String zhtFax) {
		this.zhtFax = zhtFax;
	}

	public void setZHTPhone(String zhtPhone) {
		this.zhtPhone = zhtPhone;
	}

	public void setZhHansAddress(String zhHansAddress) {
		this.zhHansAddress = zhHansAddress;
	}

	public void setZhHansBranchName(String zhHansBranchName) {
		this.zhHansBranchName = zhHansBranchName;
	}

	public void setZhHansCountry(String zhHansCountry) {
		this.zhHansCountry = zhHansCountry;
	}

	public void setZhHantAddress(String zhHantAddress) {
		this.zhHantAddress = zhHantAddress;
	}

	public void setZhHantBranchName(String zhHantBranchName) {
		this.zhHantBranchName = zhHantBranchName;
	}

	public void setZhHantCountry(String zhHantCountry) {
		this.zhHantCountry = zhHantCountry;
	}

}
