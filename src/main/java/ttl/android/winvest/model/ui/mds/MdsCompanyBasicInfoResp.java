package ttl.android.winvest.model.ui.mds;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Basic company details. Issue amount and price are BigDecimal and the listing date is a Date, all
 * stored as set with no check.
 */
public class MdsCompanyBasicInfoResp implements Serializable {

	private static final long serialVersionUID = -542873274998204266L;
	private String companyName;
	private BigDecimal issueAmount;
	private String business;
	private BigDecimal issuePrice;
	private Date listingDate;
	private String chairperson;

	/**
	 * @return the business
	 */
	public String getBusiness() {
		return business;
	}

	/**
	 * @return the chairperson
	 */
	public String getChairperson() {
		return chairperson;
	}

	/**
	 * @return the companyName
	 */
	public String getCompanyName() {
		return companyName;
	}

	/**
	 * @return the issueAmount
	 */
	public BigDecimal getIssueAmount() {
		return issueAmount;
	}

	/**
	 * @return the issuePrice
	 */
	public BigDecimal getIssuePrice() {
		return issuePrice;
	}

	/**
	 * @return the listingDate
	 */
	public Date getListingDate() {
		return listingDate;
	}

	/**
	 * @param business
	 *            the business to set
	 */
	public void setBusiness(String business) {
		this.business = business;
	}

	/**
	 * @param chairperson
	 *            the chairperson to set
	 */
	public void setChairperson(String chairperson) {
		this.chairperson = chairperson;
	}

	/**
	 * @param companyName
	 *            the companyName to set
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * @param issueAmount
	 *            the issueAmount to set
	 */
	public void setIssueAmount(BigDecimal issueAmount) {
		this.issueAmount = issueAmount;
	}

	/**
	 * @param issuePrice
	 *            the issuePrice to set
	 */
	public void setIssuePrice(BigDecimal issuePrice) {
		this.issuePrice = issuePrice;
	}

	/**
	 * @param listingDate
	 *            the listingDate to set
	 */
	public void setListingDate(Date listingDate) {
		// Keeps the caller's Date object rather than a copy, so later changes to that Date through
		// the caller's reference also show here.
		this.listingDate = listingDate;
	}

}
