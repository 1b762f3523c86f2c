/*
 * Describes a fund's static details and keeps some text fields in up to three language variants,
 * picking one per Language on request. The ...By methods choose a variant and then pass it through
 * Utils.rightTrim. getListingDate turns the stored string into a Date through Utils.parseLong and
 * Utils.parseDate on every call, and the other getters return fields as set.
 */
package ttl.android.winvest.model.ui.mds;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.util.Date;

import ttl.android.winvest.model.enums.Language;

public class MdsDefinitionFundResp implements Serializable {

	private String	assetClass;
	private String	assetClassSc;
	private String	assetClassTc;
	private String	domicile;
	private String	fundHouseName;
	private String	fundHouseTcName;

	private String	fundSize;
	private String	listingDate;
	private String	shareClass;
	private String	type;

	public String getAssetClass() {
		return assetClass;
	}

	/**
	 * Starts from the default assetClass and switches only for zh_CN (Sc) or zh_TW (Tc); a null or
	 * any other language keeps the default. There is no fallback to assetClass when the chosen
	 * variant is unset.
	 */
	public String getAssetClassBy(Language language) {
		String toReturn = assetClass;
		if (language != null) {
			if (language == Language.zh_CN) {
				toReturn = assetClassSc;
			} else if (language == Language.zh_TW) {
				toReturn = assetClassTc;
			}
		}
		return Utils.rightTrim(toReturn);
	}

	public String getAssetClassSc() {
		return assetClassSc;
	}

	public String getAssetClassTc() {
		return assetClassTc;
	}

	public String getDomicile() {
		return domicile;
	}

	public String getFundHouseName() {
		return fundHouseName;
	}

	/**
	 * Has the same selection shape as getAssetClassBy, with a null or unlisted language falling
	 * back to fundHouseName.
	 */
	public String getFundHouseNameBy(Language language) {
		String toReturn = fundHouseName;
		if (language != null) {
			if (language == Language.zh_CN) {
				toReturn = fundHouseTcName;
			} else if (language == Language.zh_TW) {
				toReturn = fundHouseTcName;
			}
		}
		return Utils.rightTrim(toReturn);
	}

	public String getFundSize() {
		return fundSize;
	}

	/**
	 * Re-parses on each call and caches no Date, so changing listingDate through its setter
	 * changes the next result.
	 */
	public Date getListingDate() {
		return Utils.parseDate(Utils.parseLong(listingDate));
	}

	public String getShareClass() {
		return shareClass;
	}

	public String getType() {
		return type;
	}

	public void setAssetClass(String assetClass) {
		this.assetClass = assetClass;
	}

	public void setAssetClassSc(String assetClassSc) {
		this.assetClassSc = assetClassSc;
	}

	public void setAssetClassTc(String assetClassTc) {
		this.assetClassTc = assetClassTc;
	}

	public void setDomicile(String domicile) {
		this.domicile = domicile;
	}

	public void setFundHouseName(String fundHouseName) {
		this.fundHouseName = fundHouseName;
	}

	/**
	 * This is the only setter for fundHouseTcName, which has no plain getter and is read only by
	 * getFundHouseNameBy.
	 */
	public void setFundHouseTcName(String fundHouseTcName) {
		this.fundHouseTcName = fundHouseTcName;
	}

	public void setFundSize(String fundSize) {
		this.fundSize = fundSize;
	}

	public void setListingDate(String listingDate) {
		this.listingDate = listingDate;
	}

	public void setShareClass(String shareClass) {
		this.shareClass = shareClass;
	}

	public void setType(String type) {
		this.type = type;
	}

}
