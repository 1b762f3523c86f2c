/*
 * Holds one market's trading settings and display resources as received, with no checks on any
 * setter. The permission and display flags are stored as strings and turned into booleans by
 * Utils.parseBoolean each time a getter reads them, so the stored text is never changed. Display
 * names and image URLs sit in two key-to-string maps, which the lookup methods guard against being
 * unset. The numeric limits are plain ints that stay 0 until set.
 */
package ttl.android.winvest.model.ui.market;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.util.Map;

public class MarketItemResp implements Serializable 
{
	/**
	 * Fixed serial version, so serialized copies stay readable while the field layout keeps the
	 * same shape.
	 */
	private static final long serialVersionUID = 8206190907092313245L;
	
	/**
	 * Image URLs keyed by a caller-chosen key; read through getImgeUrl.
	 */
	private Map<String, String> images;
	private Map<String, String> displayNames;
	private String marketID;
	/**
	 * The only flag with a preset value: a new instance passes "Y" to Utils.parseBoolean until
	 * setEnabled replaces it.
	 */
	private String enabled = "Y";
	private String supportedOrderTypes;
	private String defaultOrderType;
	/**
	 * Stays 0 until setMaxLotSize is called; nothing here limits its range.
	 */
	private int maxLotSize;
	/**
	 * Stored as text and converted on every read by getAllowPlaceOrder; a null string is passed
	 * straight to Utils.parseBoolean.
	 */
	private String allowPlaceOrder;
	private String allowModifyOrder;
	private String allowCancelOrder;
	private String allowBuyOddLot;
	private String allowSellOddLot;
	private String displayQuotaBalance;
	private String displayDefaultCurrency;
	/**
	 * Plain int copied through unchanged; its units are not interpreted here.
	 */
	private int goodTillDate;
	private int symbolLength;
	
	public boolean getAllowBuyOddLot() {
		return Utils.parseBoolean(allowBuyOddLot);
	}

	public boolean getAllowCancelOrder() {
		return Utils.parseBoolean(allowCancelOrder);
	}

	public boolean getAllowModifyOrder() {
		return Utils.parseBoolean(allowModifyOrder);
	}

	public boolean getAllowPlaceOrder() {
		return Utils.parseBoolean(allowPlaceOrder);
	}

	public boolean getAllowSellOddLot() {
		return Utils.parseBoolean(allowSellOddLot);
	}

	public String getDefaultOrderType() {
		return defaultOrderType;
	}

	public String getDisplayDefaultCurrency() {
		return displayDefaultCurrency;
	}

	/**
	 * Returns "" only when the whole map is unset; with a map present but no entry for the key,
	 * the map's own get result comes back, which is null for standard maps.
	 */
	public String getDisplayName(String key) {
		if (displayNames != null) {
			return displayNames.get(key);
		}
		return "";
	}

	public Map<String, String> getDisplayNames() {
		return displayNames;
	}

	public boolean getDisplayQuotaBalance() {
		return Utils.parseBoolean(displayQuotaBalance);
	}

	public boolean getEnabled() {
		return Utils.parseBoolean(enabled);
	}

	public int getGoodTillDate() {
		return goodTillDate;
	}

	public Map<String, String> getImages() {
		return images;
	}

	/**
	 * Same lookup rule as getDisplayName, but over the images map.
	 */
	public String getImgeUrl(String key) {
		if (images != null) {
			return images.get(key);
		}
		return "";
	}

	public String getMarketID() {
		return marketID;
	}

	public int getMaxLotSize() {
		return maxLotSize;
	}

	public String getSupportedOrderTypes() {
		return supportedOrderTypes;
	}

	public int getSymbolLength() {
		return symbolLength;
	}

	public void setAllowBuyOddLot(String allowBuyOddLot) {
		this.allowBuyOddLot = allowBuyOddLot;
	}

	public void setAllowCancelOrder(String allowCancelOrder) {
		this.allowCancelOrder = allowCancelOrder;
	}

	public void setAllowModifyOrder(String allowModifyOrder) {
		this.allowModifyOrder = allowModifyOrder;
	}

	public void setAllowPlaceOrder(String allowPlaceOrder) {
		this.allowPlaceOrder = allowPlaceOrder;
	}

	public void setAllowSellOddLot(String allowSellOddLot) {
		this.allowSellOddLot = allowSellOddLot;
	}

	public void setDefaultOrderType(String defaultOrderType) {
		this.defaultOrderType = defaultOrderType;
	}

	public void setDisplayDefaultCurrency(String displayDefaultCurrency) {
		this.displayDefaultCurrency = displayDefaultCurrency;
	}

	public void setDisplayNames(Map<String, String> displayNames) {
		this.displayNames = displayNames;
	}

	public void setDisplayQuotaBalance(String displayQuotaBalance) {
		this.displayQuotaBalance = displayQuotaBalance;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public void setGoodTillDate(int goodTillDate) {
		this.goodTillDate = goodTillDate;
	}

	public void setImages(Map<String, String> images) {
		this.images = images;
	}

	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}

	public void setMaxLotSize(int maxLotSize) {
		this.maxLotSize = maxLotSize;
	}

	public void setSupportedOrderTypes(String supportedOrderTypes) {
		this.supportedOrderTypes = supportedOrderTypes;
	}

	public void setSymbolLength(int symbolLength) {
		this.symbolLength = symbolLength;
	}


}
