/*
 * Holds one market's configuration: display strings, image URLs, order permissions and limits, and
 * comma-separated lists of supported order types and account codes. Values come in through setters
 * as raw strings, numbers and flags. Some getters turn them into other forms on each read: a
 * MarketID from the market code, a boolean from the GTD string, and arrays or membership tests
 * from the comma lists. Nothing is cached, so the next getter sees a later setter call.
 */
package ttl.android.winvest.model.ui.config;

import com.welnerix.utility.Utils;

import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;

public class MarketFling extends BaseFling {

	private String displayName;
	private String gtd;
	private String flagUrl;
	private String headerUrl;
	private String marketCode;
	private String displayDefaultCurrency;
	private int symbolLength;
	/** Default Order Type by MarketID */
	private String defaultOrderType;
	/** Order Type Support (separate with ',') by MarketID */
	private String supportedOrderTypes;

	private int maxLotSize;
	private boolean allowPlaceOrder;
	private boolean allowModifyOrder;
	private boolean allowCancelOrder;
	private boolean allowBuyOddLot;
	private boolean allowSellOddLot;
	private boolean displayQuotaBalance;
	/** Support AccCode separate by ',' */
	private String supportAccCode;

	/**
	 * Copies the two resource ids into fields inherited from BaseFling. The no-argument
	 * constructor leaves them at their defaults, and every field declared here starts null, zero
	 * or false.
	 */
	public MarketFling(int mvFlingTextRscId, int mvFlingImgRscId) {
		this.mvFlingImgRscId = mvFlingImgRscId;
		this.mvFlingTextRscId = mvFlingTextRscId;
	}

	public MarketFling() {

	}

	/**
	 * Returns the stored text after Utils.trim on each read, while the setter keeps the value
	 * exactly as given.
	 */
	public String getDefaultOrderType() {
		return Utils.trim(defaultOrderType);
	}

	public String getDisplayDefaultCurrency() {
		return displayDefaultCurrency;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getFlagUrl() {
		return flagUrl;
	}

	/**
	 * The GTD setting is stored as the raw configuration string and converted by
	 * Utils.parseBoolean on every call, which is why setGTD takes a String while this returns a
	 * boolean.
	 */
	public boolean getGTD() {
		return Utils.parseBoolean(gtd);
	}

	public String getHeaderUrl() {
		return headerUrl;
	}

	/**
	 * Resolves marketCode through MarketID.getMarketIDbyName on each call, so a later
	 * setMarketCode takes effect at once. The result for an unknown or null code depends on that
	 * lookup.
	 */
	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(marketCode);
	}

	public int getMaxLotSize() {
		return maxLotSize;
	}

	public String getSupportAccCode() {
		return supportAccCode;
	}

	/**
	 * Returns null rather than an empty array when Utils.isNullOrEmpty rejects the list, so
	 * callers must check for null. Otherwise String.split drops trailing empty entries and keeps
	 * spaces: "X,Y," gives ["X","Y"] and "X, Y" gives ["X"," Y"].
	 */
	public String[] getSupportedOrderTypes() {

		if (!Utils.isNullOrEmpty(supportedOrderTypes)) {
			return supportedOrderTypes.split(",");
		}

		return null;
	}

	public int getSymbolLength() {
		return symbolLength;
	}

	public boolean isAllowBuyOddLot() {
		return allowBuyOddLot;
	}

	public boolean isAllowCancelOrder() {
		return allowCancelOrder;
	}

	public boolean isAllowModifyOrder() {
		return allowModifyOrder;
	}

	public boolean isAllowPlaceOrder() {
		return allowPlaceOrder;
	}

	public boolean isAllowSellOddLot() {
		return allowSellOddLot;
	}

	public boolean isDisplayQuotaBalance() {
		return displayQuotaBalance;
	}

	/**
	 * Compares the category code exactly against each comma-separated entry, with no trimming or
	 * case folding: for "C,M" a code of "M" is accepted, but for "C, M" it is not. An unset or
	 * empty list rejects every category, and accountCategory must be non-null once the list is
	 * non-empty.
	 */
	public boolean isSupportAcc(AccountCategory accountCategory) {
		if (Utils.isNullOrEmpty(supportAccCode)) {
			return false;
		} else {
			String accCode = accountCategory.getCode();
			String[] arr = supportAccCode.split(",");
			for (String string : arr) {
				if (accCode.equals(string)) {
					return true;
				}
			}

			return false;
		}
	}

	public void setAllowBuyOddLot(boolean allowBuyOddLot) {
		this.allowBuyOddLot = allowBuyOddLot;
	}

	public void setAllowCancelOrder(boolean allowCancelOrder) {
		this.allowCancelOrder = allowCancelOrder;
	}

	public void setAllowModifyOrder(boolean allowModifyOrder) {
		this.allowModifyOrder = allowModifyOrder;
	}

	public void setAllowPlaceOrder(boolean allowPlaceOrder) {
		this.allowPlaceOrder = allowPlaceOrder;
	}

	public void setAllowSellOddLot(boolean allowSellOddLot) {
		this.allowSellOddLot = allowSellOddLot;
	}

	public void setDefaultOrderType(String defaultOrderType) {
		this.defaultOrderType = defaultOrderType;
	}

	public void setDisplayDefaultCurrency(String displayDefaultCurrency) {
		this.displayDefaultCurrency = displayDefaultCurrency;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDisplayQuotaBalance(boolean displayQuotaBalance) {
		this.displayQuotaBalance = displayQuotaBalance;
	}

	public void setFlagUrl(String flagUrl) {
		this.flagUrl = flagUrl;
	}

	public void setGTD(String gtd) {
		this.gtd = gtd;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public void setMaxLotSize(int maxLotSize) {
		this.maxLotSize = maxLotSize;
	}

	public void setSupportAccCode(String supportAccCode) {
		this.supportAccCode = supportAccCode;
	}

	public void setSupportedOrderTypes(String supportedOrderTypes) {
		this.supportedOrderTypes = supportedOrderTypes;
	}

	public void setSymbolLength(int symbolLength) {
		this.symbolLength = symbolLength;
	}
}
