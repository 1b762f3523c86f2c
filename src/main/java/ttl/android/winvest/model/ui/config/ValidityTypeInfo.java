package ttl.android.winvest.model.ui.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ttl.android.winvest.model.enums.OrderType;

/**
 * ValidityTypeInfo<br>
 * Information for validity type
 */
public class ValidityTypeInfo extends BaseConfigInfo {

	/**
	 * Type code
	 */
	private String typeCode;

	/**
	 * Order type
	 */
	private String supportInputOrderType;

	/**
	 * Support Account type
	 */
	private String supportAccCode;

	/**
	 * Comma-separated market IDs. Tokens are not trimmed, so "HK, US" holds " US", which will not
	 * match "US".
	 */
	private String supportMarket;

	/**
	 * Checks if token items contains preCheckToken
	 * 
	 * @param tokens
	 *            the existing tokens
	 * @param preCheckToken
	 *            the pre-check token
	 * @return <code>true</code> if yes or if either argument is null, otherwise <code>false</code>
	 */
	private boolean containsToken(String[] tokens, String preCheckToken) {
		// If either argument is null, the token counts as already present, so the add methods skip
		// appending.
		if (tokens != null && preCheckToken != null) {
			for (String token : tokens) {
				if (token != null) {
					if (token.equals(preCheckToken)) {
						return true;
					}
				}
			}
		} else {
			return true;
		}
		return false;
	}

	public void addSupportInputOrderType(String supportInputOrderType) {
		if (supportInputOrderType == null) {
			return;
		}
		if (this.supportInputOrderType == null) {
			this.supportInputOrderType = supportInputOrderType;
			return;
		}
		// The duplicate check is exact and case-sensitive. Example: "MKT,LMT" plus "LMT" stays
		// unchanged, and plus "STP" becomes "MKT,LMT,STP".
		String[] supportInputOrderTypeArray = this.supportInputOrderType.split(",");
		if (!containsToken(supportInputOrderTypeArray, supportInputOrderType)) {
			this.supportInputOrderType = this.supportInputOrderType.concat("," + supportInputOrderType);
		}
	}

	public void addSupportMarket(String supportMarket) {
		if (supportMarket == null) {
			return;
		}
		if (this.supportMarket == null) {
			this.supportMarket = supportMarket;
			return;
		}
		// This duplicate check is case-sensitive, while isSupportMarketID ignores case. So "HK,US"
		// plus "us" becomes "HK,US,us".
		String[] supportMarketArray = this.supportMarket.split(",");
		if (!containsToken(supportMarketArray, supportMarket)) {
			this.supportMarket = this.supportMarket.concat("," + supportMarket);
		}
	}

	public String getSupportAccCode() {
		return supportAccCode;
	}

	public List<String> getSupportAccCodeList() {
		if (supportAccCode != null && !supportAccCode.isEmpty()) {
			// Arrays.asList returns a fixed-size list, so adding to or removing from it throws.
			// The empty ArrayList below has no such limit.
			return Arrays.asList(supportAccCode.split(","));
		}
		return new ArrayList<>();
	}

	public String getSupportInputOrderType() {
		return supportInputOrderType;
	}

	public List<String> getSupportInputOrderTypeList() {
		if (supportInputOrderType == null) {
			return new ArrayList<>();
		}
		return Arrays.asList(supportInputOrderType.split(","));
	}

	public String getSupportMarket() {
		return supportMarket;
	}

	public List<String> getSupportMarketIDList() {
		if (supportMarket == null) {
			return new ArrayList<>();
		}
		return Arrays.asList(supportMarket.split(","));
	}

	public String getTypeCode() {
		return typeCode;
	}

	/**
	 * Checks whether the given account code is supported by the current type.
	 * 
	 * @param accCode
	 *            Account Code
	 * @return {@code true} if it is supported or no account codes are configured.
	 */
	public boolean isSupportAccCode(String accCode) {
		// Only null or empty accepts every account code. A blank " " is not trimmed here, unlike
		// in the market and order-type checks, so it is split and matched like any other list.
		if (supportAccCode != null && !supportAccCode.isEmpty()) {
			String[] accCodes = supportAccCode.split(",");
			for (String token : accCodes) {
				if (token.equalsIgnoreCase(accCode)) {
					return true;
				}
			}
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Determines whether current type supports the type of input order.
	 * 
	 * @param orderType
	 *            orderType existing type in order
	 * @return <code>true</code> if true, otherwise <code>false</code>
	 */
	public boolean isSupportInputOrderType(OrderType orderType) {
		// Null or blank means every order type is supported.
		if (supportInputOrderType == null || "".equals(supportInputOrderType.trim())) {
			return true;
		} else {
			// Each token must be an exact OrderType constant name with no spaces. Otherwise
			// valueOf throws IllegalArgumentException and the check ends.
			String[] typeArr = supportInputOrderType.split(",");
			for (String type : typeArr) {
				if (OrderType.valueOf(type) == orderType) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Checks whether the given market ID is supported by the current type.
	 * 
	 * @param marketID
	 *            MarketID
	 * @return {@code true} if it is supported or no markets are configured.
	 */
	public boolean isSupportMarketID(String marketID) {

		if (supportMarket == null || "".equals(supportMarket.trim())) {
			return true;
		} else {
			String[] marketArr = supportMarket.split(",");
			for (String market : marketArr) {
				if (market.equalsIgnoreCase(marketID)) {
					return true;
				}
			}
		}

		return false;
	}

	public void setSupportAccCode(String supportAccCode) {
		this.supportAccCode = supportAccCode;
	}

	public void setSupportInputOrderType(String supportInputOrderType) {
		this.supportInputOrderType = supportInputOrderType;
	}

	public void setSupportMarket(String supportMarket) {
		this.supportMarket = supportMarket;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}


}
