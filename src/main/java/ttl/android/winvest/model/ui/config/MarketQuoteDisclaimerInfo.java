/*
 * Configures a quote disclaimer block: label and icon ids, two display flags, and comma lists
 * restricting the markets and page codes where it applies. Both restriction checks treat an unset
 * or empty list as "applies everywhere" and otherwise require an exact match with one entry. For
 * example, supportMarket "A,B" accepts "A" and rejects "C".
 */
package ttl.android.winvest.model.ui.config;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class MarketQuoteDisclaimerInfo implements Serializable {

	private boolean descPowerByEnable = false;
	private boolean updateTimeEnable = false;

	private String providerLabelId;
	private String providerDescLabelId;
	private String disclaimerLabelId;

	private String iconDrawableId;
	private String supportMarket;
	/**
	 * Starts as an empty string rather than null like supportMarket; either way, the check below
	 * takes its accept-all branch when Utils.isNullOrEmpty reports the value empty.
	 */
	private String supportPageCodes = "";

	public boolean checkDescPowerByEnable() {
		return descPowerByEnable;
	}

	public boolean checkSupportMarketBy(String marketID) {
		if (Utils.isNullOrEmpty(supportMarket)) {
			return true;
		}

		// Entries are compared whole and case-sensitively after splitting on commas, so spaces
		// around commas become part of an entry.
		List<String> supportArray = Arrays.asList(supportMarket.split(","));
		return supportArray.contains(marketID);
	}

	public boolean checkSupportPageCodeBy(String pageCode) {
		if (Utils.isNullOrEmpty(supportPageCodes)) {
			return true;
		}

		List<String> supportArray = Arrays.asList(supportPageCodes.split(","));
		return supportArray.contains(pageCode);
	}

	public boolean checkUpdateTimeEnable() {
		return updateTimeEnable;
	}

	public String getDisclaimerLabelID() {
		return disclaimerLabelId;
	}

	public String getIconDrawableID() {
		return iconDrawableId;
	}

	public String getProviderDescLabelID() {
		return providerDescLabelId;
	}

	public String getProviderLabelID() {
		return providerLabelId;
	}

	/**
	 * Whatever the parameter is called, the value is stored as descPowerByEnable and read back by
	 * checkDescPowerByEnable.
	 */
	public void setDescPowerByEnable(boolean periodTimeVisible) {
		this.descPowerByEnable = periodTimeVisible;
	}

	public void setDisclaimerLabelID(String disclaimerLabelId) {
		this.disclaimerLabelId = disclaimerLabelId;
	}

	public void setIconDrawableID(String iconDrawableId) {
		this.iconDrawableId = iconDrawableId;
	}

	public void setProviderDescLabelID(String providerDescLabelId) {
		this.providerDescLabelId = providerDescLabelId;

	}

	public void setProviderLabelID(String providerLabelId) {
		this.providerLabelId = providerLabelId;
	}

	public void setSupportMarket(String supportMarket) {
		this.supportMarket = supportMarket;
	}

	public void setSupportPageCodes(String supportPageCodes) {
		this.supportPageCodes = supportPageCodes;
	}

	/**
	 * The value is stored as updateTimeEnable and read back by checkUpdateTimeEnable.
	 */
	public void setUpdateTimeEnable(boolean updateTimeFieldEnable) {
		this.updateTimeEnable = updateTimeFieldEnable;
	}

}
