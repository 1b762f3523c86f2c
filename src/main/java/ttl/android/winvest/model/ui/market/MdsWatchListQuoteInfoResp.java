/*
 * Holds one watch-list quote row as string prices from the feed and derives figures from them on
 * demand. The price change comes from the feed value if present, otherwise from last price minus
 * previous close. The percentage change comes from the feed percentage if present, otherwise from
 * that change divided by the previous close. One comparator orders rows by sequence, another by
 * symbol, price, percentage or volume for a given sort type. getRiseFallChange keeps state between
 * calls to report a tick direction.
 */
package ttl.android.winvest.model.ui.market;

import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Objects;

import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.BaseSortListItemResp;
import ttl.android.winvest.model.ui.mds.MdsStockHistoryInfoResp;

public class MdsWatchListQuoteInfoResp extends BaseSortListItemResp<MdsWatchListQuoteInfoResp> implements IBaseQuoteInfo {
	private boolean mvSelect;
	private boolean mvPriceAlert;
	private String mvChangePct;
	private int mvSequence;

	private String mvMarketID;
	private String mvDesp;
	/**
	 * Starts as "" so getItemKey's concat and the symbol sorts work before setSymbol is called.
	 */
	private String mvSymbol = "";

	private String mvCommodityCode;
	private String mvQtyDecimal;
	private String mvPriceDecimal;

	private String mvSelfFolderNameID;
	/**
	 * Starts at -1 until setReal is called.
	 */
	private int mvReal = -1;
	private SeriesType mvProductType;

	private String mvLastPrice;
	private String mvPrevClosePrice;
	private String mvChange;
	private BigDecimal mvVolume;
	/**
	 * Last price recorded by the previous getRiseFallChange call; null until the first call that
	 * finds a price.
	 */
	private BigDecimal mvPreChangeValue;
	
	private SymbolType mvStockType = SymbolType.Stock;
	/**
	 * Raw List, returned to callers as List<MdsStockHistoryInfoResp> without any element check.
	 */
	private List mvHistoryData;
	private String mvExtraDesp = "";

	/**
	 * Uses 3 decimals; see the overload below for how the value is reached.
	 */
	public String getPricePercentChange() {
		return getPricePercentChange(3);
	}

	/**
	 * A non-empty feed percentage wins and is only reformatted. Otherwise "-" is returned for a
	 * missing or zero previous close, or for no price change. If neither applies, the ratio is
	 * taken to 10 places with HALF_UP rounding before formatting. For example, with last 10.5 and
	 * previous close 10, the change is 0.5 and the ratio passed on is 0.0500000000. Formatting
	 * errors are caught and give "-".
	 */
	public String getPricePercentChange(int decimals) {
		if (!Utils.isNullOrEmpty(mvChangePct)) {
			return FormatManager.PriceQtyFormatter.formatPercentage(Utils.trimPercentString(mvChangePct), decimals);
		}
		BigDecimal prevClosePrice = getPrevClosePrice();
		if (prevClosePrice == null || prevClosePrice.compareTo(BigDecimal.ZERO) == 0)
			return "-";
		BigDecimal priceChange = getPriceChange();
		if (priceChange == null) {
			return "-";
		}

		try {
			BigDecimal ret = priceChange.divide(prevClosePrice, 10, RoundingMode.HALF_UP);
			return FormatManager.PriceQtyFormatter.toPercentageString(ret, decimals);
		} catch (Exception e) {
			e.printStackTrace();
			return "-";
		}
	}

	/**
	 * A null row, or any exception such as a null price or volume, gives 0. The percentage sorts
	 * parse the formatted text from getPricePercentChange back into numbers, and if either parse
	 * yields null the rows count as equal. Sort types not listed here also give 0.
	 */
	@Override
	public int compareTo(MdsWatchListQuoteInfoResp resp, CombineSortType sortType) {
		if (resp == null)
			return 0;

		try {
			if (CombineSortType.SYMBOL_ASCEND == sortType) {
				return this.getSymbol().compareTo(resp.getSymbol());
			} else if (CombineSortType.SYMBOL_DESCEND == sortType) {
				return resp.getSymbol().compareTo(this.getSymbol());
			} else if (CombineSortType.PRICE_ASCEND == sortType) {
				return this.getLastPrice().compareTo(resp.getLastPrice());
			} else if (CombineSortType.PRICE_DESCEND == sortType) {
				return resp.getLastPrice().compareTo(this.getLastPrice());
			} else if (CombineSortType.ASCEND == sortType || CombineSortType.DESCEND == sortType) {
				BigDecimal thisPricePercentChange = Utils.trimPercentString(this.getPricePercentChange());
				BigDecimal respPricePercentChange = Utils.trimPercentString(resp.getPricePercentChange());
				if (thisPricePercentChange != null && respPricePercentChange != null) {
					if (CombineSortType.ASCEND == sortType) {
						return thisPricePercentChange.compareTo(respPricePercentChange);
					} else if (CombineSortType.DESCEND == sortType) {
						return respPricePercentChange.compareTo(thisPricePercentChange);
					}
				}
			} else if (CombineSortType.VOLUME_ASCEND == sortType) {
				return this.getVolume().compareTo(resp.getVolume());
			} else if (CombineSortType.VOLUME_DESCEND == sortType) {
				return resp.getVolume().compareTo(this.getVolume());
			}
		} catch (Exception e) {
			return 0;
		}
		return 0;
	}

	/**
	 * Orders by sequence, ascending; a null argument is caught and gives 0.
	 */
	@Override
	public int compareTo(MdsWatchListQuoteInfoResp another) {
		try {
			if (getSequence() < another.getSequence())
				return -1;
			if (getSequence() == another.getSequence())
				return 0;
			return 1;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Identity is market code plus symbol, with a null symbol on either side taken as ""; this
	 * row's market code must be non-null.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		MdsWatchListQuoteInfoResp that = (MdsWatchListQuoteInfoResp) o;

		return mvMarketID.equals(that.mvMarketID) && (mvSymbol == null ? "" : mvSymbol).equals(that.mvSymbol != null ? that.mvSymbol : "");
	}

	public String getChangePct() {
		return mvChangePct;
	}

	public List<MdsStockHistoryInfoResp> getChartHistoryData() {
		return mvHistoryData;
	}

	public String getCommodityCode() {
		return mvCommodityCode;
	}

	public String getDesp() {
		return mvDesp;
	}

	public String getExtraDesp() {
		return mvExtraDesp;
	}

	/**
	 * The key is always built here as the market's code followed by the symbol; setItemKey stores
	 * nothing.
	 */
	@Override
	public String getItemKey() {
		return getMarketID().getCode().concat(getSymbol());
	}

	public BigDecimal getLastPrice() {
		return Utils.parseBigDecimal(mvLastPrice);
	}

	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(mvMarketID);
	}

	public BigDecimal getPrevClosePrice() {
		return Utils.parseBigDecimal(mvPrevClosePrice);
	}

	public boolean getPriceAlert() {
		return mvPriceAlert;
	}

	/**
	 * 報價價格差額
	 * 
	 * @return
	 */
	public BigDecimal getPriceChange() {
		// A non-empty feed change is used as sent. Otherwise it is last minus previous close, and
		// null is returned if either is missing or zero. For example, last 12.3 and previous close
		// 12.0 give 0.3.
		if (!Utils.isNullOrEmpty(mvChange)) {
			return Utils.parseBigDecimal(mvChange);
		} else {
			BigDecimal prevClosePrice = getPrevClosePrice();
			BigDecimal lastPrice = getLastPrice();
			if (lastPrice == null || prevClosePrice == null || lastPrice.compareTo(BigDecimal.ZERO) == 0 || prevClosePrice.compareTo(BigDecimal.ZERO) == 0)
				return null;
			return lastPrice.subtract(prevClosePrice);
		}
	}

	public String getPriceDecimal() {
		return mvPriceDecimal;
	}

	/**
	 * Same path as getPricePercentChange, with appendPlusSign passed on as the sign flag. When a
	 * feed percentage is present, that branch returns first and ignores appendPlusSign.
	 */
	public String getPricePercentChangeText(boolean appendPlusSign, int decimals) {
		boolean needSymbol = false;
		if (!Utils.isNullOrEmpty(mvChangePct)) {
			return FormatManager.PriceQtyFormatter.formatPercentage(Utils.trimPercentString(mvChangePct), decimals);
		}

		BigDecimal prevClosePrice = getPrevClosePrice();
		if (prevClosePrice == null || prevClosePrice.compareTo(BigDecimal.ZERO) == 0)
			return "-";
		BigDecimal priceChange = getPriceChange();
		if (priceChange == null) {
			return "-";
		}

		try {
			BigDecimal ret = priceChange.divide(prevClosePrice, 10, RoundingMode.HALF_UP);
			if (appendPlusSign) {
				needSymbol = true;
			} else {
				needSymbol = false;
			}
			return FormatManager.PriceQtyFormatter.toPercentageString(ret, decimals, needSymbol);
		} catch (Exception e) {
			e.printStackTrace();
			return "-";
		}
	}

	public SeriesType getProductType() {
		return mvProductType;
	}

	public String getQtyDecimal() {
		return mvQtyDecimal;
	}

	public int getReal() {
		return mvReal;
	}

	/**
	 * 將最新成交價與上次調用時記錄的成交價比較，並記錄本次的成交價
	 * 
	 * @return
	 */
	public int getRiseFallChange() {
		// Gives the compareTo of the current last price against the one recorded last time, so 1
		// means up, -1 down and 0 unchanged or first call. For example, calls seeing 10, then
		// 10.2, then 10.2 return 0, 1, 0. Each call overwrites the record, so a second call for
		// the same update always returns 0.
		BigDecimal lastPrice = getLastPrice();
		int result = 0;
		// When there is no last price, the stored value is kept and the result stays 0.
		if (!Utils.isNullOrEmpty(lastPrice)) {
			if (mvPreChangeValue != null)
				result = lastPrice.compareTo(mvPreChangeValue);
			mvPreChangeValue = lastPrice;
		}

		return result;
	}

	public boolean getSelect() {
		return mvSelect;
	}

	public String getSelfFolderNameID() {
		return mvSelfFolderNameID;
	}

	public int getSequence() {
		return mvSequence;
	}

	/**
	 * Falls back to SymbolType.Stock if null was set.
	 */
	public SymbolType getStockType() {
		return mvStockType == null ? SymbolType.Stock : mvStockType;
	}

	public String getSymbol() {
		return mvSymbol;
	}

	public BigDecimal getVolume() {
		return mvVolume;
	}

	@Override
	public int hashCode() {
		return Objects.hash(mvMarketID, mvSymbol);
	}

	public void setChange(String change) {
		this.mvChange = change;
	}

	public void setChangePct(String changePct) {
		this.mvChangePct = changePct;
	}

	public void setChartHistoryData(List<MdsStockHistoryInfoResp> historyDataList) {
		mvHistoryData = historyDataList;
	}

	public void setCommodityCode(String commodityCode) {
		this.mvCommodityCode = commodityCode;
	}

	public void setDesp(String desp) {
		this.mvDesp = desp;
	}

	public void setExtraDesp(String extraDesp) {
		this.mvExtraDesp = extraDesp;
	}

	@Override
	public void setItemKey(String itemKey) {

	}

	public void setLastPrice(String lastPrice) {
		this.mvLastPrice = lastPrice;
	}

	public void setMarketID(String marketID) {
		this.mvMarketID = marketID;
	}

	public void setPrevClosePrice(String prevClosePrice) {
		this.mvPrevClosePrice = prevClosePrice;
	}

	public void setPriceAlert(boolean priceAlert) {
		this.mvPriceAlert = priceAlert;
	}

	public void setPriceDecimal(String priceDecimal) {
		this.mvPriceDecimal = priceDecimal;
	}

	public void setProductType(SeriesType productType) {
		this.mvProductType = productType;
	}

	public void setQtyDecimal(String qtyDecimal) {
		this.mvQtyDecimal = qtyDecimal;
	}

	public void setReal(int real) {
		this.mvReal = real;
	}

	public void setSelect(boolean select) {
		this.mvSelect = select;
	}

	public void setSelfFolderNameID(String selfFolderNameID) {
		this.mvSelfFolderNameID = selfFolderNameID;
	}

	public void setSequence(int sequence) {
		this.mvSequence = sequence;
	}

	public void setStockType(SymbolType stockType) {
		this.mvStockType = stockType;
	}

	public void setSymbol(String symbol) {
		this.mvSymbol = symbol;
	}

	public void setVolume(BigDecimal volume) {
		this.mvVolume = volume;
	}

	@Override
	public String toString() {
		return "MdsWatchListQuoteInfoResp{" + "mvSelect=" + mvSelect + ", mvPriceAlert=" + mvPriceAlert + ", mvReal=" + mvReal + ", mvMarketID='" + mvMarketID + '\'' + ", mvDesp='" + mvDesp + '\'' + ", mvSymbol='" + mvSymbol + '\'' + ", mvLastPrice='" + mvLastPrice + '\'' + ", mvPrevClosePrice='" + mvPrevClosePrice + '\'' + ", mvChange='" + mvChange + '\''
				+ ", mvChangePct='" + mvChangePct + '\'' + ", mvSequence=" + mvSequence + ", mvVolume=" + mvVolume + ", mvPreChangeValue=" + mvPreChangeValue + ", mvStockType=" + mvStockType + '}';
	}
}
