/*
 * Holds one quote as mostly raw strings and derives display and comparison values from them on
 * demand. Prices are parsed to BigDecimal through Utils on every call. getBigDecimalPriceChange
 * feeds getPricePercentChange whenever the server sent no percentage, and it rebuilds the change
 * itself when no change string was sent. getRiseFallChange is the one method that keeps state
 * between calls: it remembers the last price it saw, so how often and in what order it is called
 * decides its result. compareTo and hasDiffData support sorting quotes and spotting changes
 * between two snapshots of the same quote.
 */
package ttl.android.winvest.model.ui.mds;

import android.text.TextUtils;

import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketIndexType;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.market.IBaseQuoteInfo;

public class MdsIndexInfoResp implements Serializable, IBaseQuoteInfo {

    private static final long serialVersionUID = 8651629942483148663L;
    private String MarketCode;
    private String mvStockID;
    private String mvSymbol;
    private String mvDesp;
    private String ENName;
    private String SCName;
    private String TCName;
    private String mvLastFig;
    private String mvChange;
    private String mvPctChange;
    private String mvLastUpdate;
    private String mvHighestPrice;
    private String mvLowestPrice;
    private String Volume;
    private String Turnover;
    private String mvOpenPrice;
    private String mvPrevClosePrice;
    private String commodityId;
    /**
     * Defaults to 0; hasDiffData counts any difference in this flag between two snapshots as a
     * change.
     */
    private int mvReal = 0;
    /**
     * Starts as MdsQuoteType.None rather than null, so readers get a value before setQuoteType is
     * called.
     */
    private MdsQuoteType quoteType = MdsQuoteType.None;

    private String mvW52Height;
    private String mvW52Low;

    private SeriesType productType;
    private SymbolType mvSymbolType;
    /**
     * Defaults to UNKNOW instead of null until setMarketIndexType runs.
     */
    private MarketIndexType mvMarketIndexType = MarketIndexType.UNKNOW;

    public String getTCName() {
        return TCName;
    }

    public String getENName() {
        return ENName;
    }

    public String getSCName() {
        return SCName;
    }

    public String getLastFig() {
        return mvLastFig;
    }

    public String getPriceChange() {
        return mvChange;
    }

    public String getPricePercentChangeStr() {
        return mvPctChange;
    }

    /**
     * Held as a raw List and handed back as List<MdsStockHistoryInfoResp> without a check;
     * setChartHistoryData is the typed way in.
     */
    private List mvChartHistoryData;

    public List<MdsStockHistoryInfoResp> getChartHistoryData() {
        return mvChartHistoryData;
    }

    // last price seen by getRiseFallChange()
    private BigDecimal mvPreChangeValue;


    private String mvTimeStamp;

    public void setPriceChange(String mvChange) {
        this.mvChange = mvChange;
    }

    public void setPricePercentChange(String mvPctChange) {
        this.mvPctChange = mvPctChange;
    }

    public Date getLastUpdate() {
        // mvLastUpdate is stored as text holding a long; every call runs it through
        // Utils.parseLong and then Utils.parseDate, and an unset value yields null rather than a
        // date.
        return mvLastUpdate != null ? Utils.parseDate(Utils.parseLong(mvLastUpdate)) : null;
    }

    public String getLastUpdateStr() {
        return mvLastUpdate;
    }

    public BigDecimal getHighestPrice() {
        return Utils.parseBigDecimal(mvHighestPrice);
    }

    public BigDecimal getLowestPrice() {
        return Utils.parseBigDecimal(mvLowestPrice);
    }

    public String getVolume() {
        return Volume;
    }

    public String getTurnover() {
        return Turnover;
    }

    public BigDecimal getOpenPrice() {
        return Utils.parseBigDecimal(mvOpenPrice);
    }

    public BigDecimal getPrevClosePrice() {
        return Utils.parseBigDecimal(mvPrevClosePrice);
    }

    public int getReal() {
        return mvReal;
    }

    /**
     * refreshChart starts false while isLast and refreshLastUpdate start true; this class reads
     * them only in their getters, so their meaning comes from the callers that set them.
     */
    private boolean refreshChart = false;
    private boolean isLast = true;
    private boolean refreshLastUpdate = true;

    public boolean isRefreshChart() {
        return refreshChart;
    }

    public void setRefreshChart(boolean refreshChart) {
        this.refreshChart = refreshChart;
    }

    public boolean getIsLast() {
        return isLast;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public void setLastUpdate(String mvLastUpdate) {
        this.mvLastUpdate = mvLastUpdate;
    }

    /**
     * is the data refresh lastupdate or not
     *
     * @return boolean
     */
    public boolean isRefreshLastUpdate() {
        return refreshLastUpdate;
    }

    public void setRefreshLastUpdate(boolean refreshLastUpdate) {
        this.refreshLastUpdate = refreshLastUpdate;
    }

    public SymbolType getSymbolType() {
        return mvSymbolType;
    }

    public void setSymbolType(SymbolType mvSymbolType) {
        this.mvSymbolType = mvSymbolType;
    }

    public BigDecimal getBigDecimalPriceChange() {
        // A change string from the server wins; only when it is null or empty is the change
        // rebuilt as last price minus previous close.
        if (!Utils.isNullOrEmpty(mvChange))
            return Utils.parseBigDecimal(mvChange);
        BigDecimal close = getPrevClosePrice();
        BigDecimal last = Utils.parseBigDecimal(getLastFig());
        // A zero last price or zero close counts as missing data rather than a real price, so no
        // change is reported. Example: last "101.5" and close "100" give 1.5, while last "0" gives
        // null.
        if (last == null || close == null
                || BigDecimal.ZERO.compareTo(last) == 0
                || BigDecimal.ZERO.compareTo(close) == 0)
            return null;
        return last.subtract(close);
    }

    public void setMarketIndexType(MarketIndexType pvMarketIndexType) {
        this.mvMarketIndexType = pvMarketIndexType;
    }

    public MarketIndexType getMarketIndexType() {
        return mvMarketIndexType;
    }

    public void setChartHistoryData(List<MdsStockHistoryInfoResp> pvChartHistoryData) {
        this.mvChartHistoryData = pvChartHistoryData;
    }


    public String getW52Low() {
        return mvW52Low;
    }

    public String getW52Height() {
        return mvW52Height;
    }

    public void setW52Height(String pvW52Height) {
        this.mvW52Height = pvW52Height;
    }

    public void setW52Low(String pvW52Low) {
        this.mvW52Low = pvW52Low;
    }


    public MarketID getMarketID() {
        return MarketID.getMarketIDbyName(MarketCode);
    }

    public void setMarketID(String sMarketID) {
        this.MarketCode = sMarketID;
    }

    public String getStockID() {
        return mvStockID;
    }

    public void setStockID(String sStockID) {
        this.mvStockID = sStockID;
    }

    public String getSymbol() {
        return mvSymbol;
    }

    public void setSymbol(String pvSymbol) {
        this.mvSymbol = pvSymbol;
    }

    public String getDesp() {
        return mvDesp;
    }

    public void setDesp(String pvDesp) {
        this.mvDesp = pvDesp;
    }

    public void setTCName(String pvTCName) {
        this.TCName = pvTCName;
    }

    public void setENName(String pvENName) {
        this.ENName = pvENName;
    }

    public void setSCName(String pvSCName) {
        this.SCName = pvSCName;
    }

    public void setLastFig(String pvLastFig) {
        this.mvLastFig = pvLastFig;
    }

    public void setHighestPrice(String pvHighestPrice) {
        this.mvHighestPrice = pvHighestPrice;
    }


    public void setLowestPrice(String pvLowestPrice) {
        this.mvLowestPrice = pvLowestPrice;
    }


    public void setVolume(String pvVolume) {
        this.Volume = pvVolume;
    }

    public void setTurnover(String pvTurnover) {
        this.Turnover = pvTurnover;
    }

    public void setOpenPrice(String pvOpenPrice) {
        this.mvOpenPrice = pvOpenPrice;
    }

    public void setPrevClosePrice(String pvPrevClosePrice) {
        this.mvPrevClosePrice = pvPrevClosePrice;
    }

    public void setReal(int pvReal) {
        this.mvReal = pvReal;
    }

    public String getTimeStamp() {
        return mvTimeStamp;
    }

    public void setTimeStamp(String pvTimeStamp) {
        this.mvTimeStamp = pvTimeStamp;
    }

    public String getDesp(Language pvLocale) {
        // A null or empty description falls back to the name for the given locale from
        // getSymbolNameBy.
        if (getDesp() == null || TextUtils.isEmpty(getDesp())) {
            return getSymbolNameBy(pvLocale);
        }
        return mvDesp;
    }

    private String mvErrorCode;

    public String getErrorCode() {
        return mvErrorCode;
    }

    public String getErrorMessage() {
        return mvErrorMessage;
    }

    public void setErrorCode(String mvErrorCode) {
        this.mvErrorCode = mvErrorCode;
    }

    public void setErrorMessage(String mvErrorMessage) {
        this.mvErrorMessage = mvErrorMessage;
    }

    private String mvErrorMessage;

    /**
     * @return MdsQuoteType
     */
    public MdsQuoteType getQuoteType() {
        return quoteType;
    }

    /**
     * @param pvQuoteType MdsQuoteType
     */
    public void setQuoteType(MdsQuoteType pvQuoteType) {
        this.quoteType = pvQuoteType;
    }


    public SeriesType getProductType() {
        return productType;
    }

    public void setProductType(SeriesType productType) {
        this.productType = productType;
    }

    public String getSymbolNameBy(Language pvLocale) {
        String name = "";
        // Traditional and simplified Chinese names are right-trimmed, while the English name is
        // returned as stored; any other locale also gets the English name.
        switch (pvLocale) {
            case en_US:
                name = ENName;
                break;
            case zh_TW:
                name = Utils.rightTrim(TCName);
                break;
            case zh_CN:
                name = Utils.rightTrim(SCName);
                break;
            default:
                name = ENName;
                break;
        }
        return name;
    }


    /**
     * Compares the current last price with the one seen on the previous call.
     */
    public int getRiseFallChange() {
        // Returns the sign of BigDecimal.compareTo: 1 for a rise, -1 for a fall, 0 for no change.
        // The first call that has a price returns 0 and stores that price, so calls seeing 100,
        // 101, 101 return 0, 1, 0. A price that Utils.isNullOrEmpty rejects returns 0 and leaves
        // the stored price alone, so the next real price is compared with the older one. Two calls
        // for the same update make the second one return 0.
        BigDecimal dd = getLastPrice();
        int change = 0;
        if (!Utils.isNullOrEmpty(dd)) {
            if (mvPreChangeValue != null)
                change = dd.compareTo(mvPreChangeValue);
            mvPreChangeValue = dd;
        }
        return change;
    }


    @Override
    public String toString() {
        return "MdsIndexInfoResp{" +
                "MarketCode='" + MarketCode + '\'' +
                ", mvStockID='" + mvStockID + '\'' +
                ", mvSymbol='" + mvSymbol + '\'' +
                ", mvDesp='" + mvDesp + '\'' +
                ", ENName='" + ENName + '\'' +
                ", SCName='" + SCName + '\'' +
                ", TCName='" + TCName + '\'' +
                ", mvLastFig='" + mvLastFig + '\'' +
                ", mvChange='" + mvChange + '\'' +
                ", mvPctChange='" + mvPctChange + '\'' +
                ", mvLastUpdate='" + mvLastUpdate + '\'' +
                ", mvHighestPrice='" + mvHighestPrice + '\'' +
                ", mvLowestPrice='" + mvLowestPrice + '\'' +
                ", Volume='" + Volume + '\'' +
                ", Turnover='" + Turnover + '\'' +
                ", mvOpenPrice='" + mvOpenPrice + '\'' +
                ", mvPrevClosePrice='" + mvPrevClosePrice + '\'' +
                ", mvReal=" + mvReal +
                ", mvW52Height='" + mvW52Height + '\'' +
                ", mvW52Low='" + mvW52Low + '\'' +
                ", mvSymbolType=" + mvSymbolType +
                ", mvMarketIndexType=" + mvMarketIndexType +
                ", mvChartHistoryData=" + mvChartHistoryData +
                ", mvPreChangeValue=" + mvPreChangeValue +
                ", mvTimeStamp='" + mvTimeStamp + '\'' +
                '}';
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }


    /**
     * with % symbol.
     */
    public String getPricePercentChange() {
        // Uses precision 3 with startFromDecimals off.
        return getPricePercentChange(3, false);
    }

    /**
     * with % symbol.
     */
    public String getPricePercentChange(int precision, boolean startFromDecimals) {
        // With no percentage from the server, change divided by previous close is computed to 10
        // decimal places with HALF_UP and passed to toPercentageString. A missing or zero close, a
        // null change, or any exception while dividing or formatting gives "-". Example: a change
        // of 1.5 on a close of 100 gives 0.0150000000.
        if (Utils.isNullOrEmpty(mvPctChange)) {
            BigDecimal preClose = getPrevClosePrice();
            if (preClose == null || BigDecimal.ZERO.compareTo(preClose) == 0)
                return "-";
            BigDecimal change = getBigDecimalPriceChange();
            if (change == null)
                return "-";
            try {
                return FormatManager.PriceQtyFormatter.toPercentageString(change.divide(preClose, 10, RoundingMode.HALF_UP), precision);
            } catch (Exception e) {
                e.printStackTrace();
                return "-";
            }
        } else {
            // The stored percentage is read as a ratio and multiplied by 100 before formatting, so
            // "0.015" becomes 1.5. startFromDecimals takes effect only on this branch.
            return FormatManager.PriceQtyFormatter.formatPercentage(Utils.parseBigDecimal(mvPctChange).multiply(new BigDecimal(100)), precision, startFromDecimals);
        }
    }

    /**
     * Expresses the day's high-low range as a share of the previous close, using the same 10-digit
     * HALF_UP division and precision 3. Example: high 105, low 98 and close 100 give a range of 7
     * and a ratio of 0.0700000000. A missing or zero close, or a missing high or low, gives "-".
     */
    public String getHLPercent() {
        BigDecimal close = getPrevClosePrice();
        if (close == null || BigDecimal.ZERO.compareTo(close) == 0)
            return "-";
        BigDecimal changeRange = getHLChange();
        if (changeRange == null)
            return "-";
        try {
            return FormatManager.PriceQtyFormatter.toPercentageString(changeRange.divide(close, 10, RoundingMode.HALF_UP), 3);
        } catch (Exception e) {
            e.printStackTrace();
            return "-";
        }
    }

    public BigDecimal getHLChange() {
        BigDecimal pvHighestPrice = getHighestPrice();
        BigDecimal pvLowestPrice = getLowestPrice();
        // Both bounds are needed; a missing one yields null rather than a partial range.
        if (pvHighestPrice == null || pvLowestPrice == null)
            return null;
        return pvHighestPrice.subtract(pvLowestPrice);
    }

    public BigDecimal getLastPrice() {
        return Utils.parseBigDecimal(mvLastFig);
    }

    @Override
    public String getItemKey() {
        // The key is the market code followed directly by the symbol, with no separator, so it
        // relies on MarketCode resolving through MarketID.getMarketIDbyName.
        MarketID pvScope = getMarketID();
        return pvScope.getCode().concat(getSymbol());
    }

    /**
     * The key is always derived from market and symbol, so the passed value is not stored.
     */
    @Override
    public void setItemKey(String pvKey) {
    }

    /**
     * Quote Data Result for CombineSortType.* sorting judgement.
     *
     * @param pvMdsData pvMdsData
     * @return result
     */
    public int compareTo(MdsIndexInfoResp pvMdsData, CombineSortType pvSort) {
        // A null quote compares as equal. So do sort types not listed below and any exception
        // thrown while parsing or comparing; such an exception is printed and swallowed.
        if (pvMdsData == null)
            return 0;
        try {
            // Each descending variant swaps the operands of its ascending twin rather than
            // negating the result.
            if (CombineSortType.PRICE_ASCEND == pvSort) {
                return Utils.parseBigDecimal(getLastFig()).compareTo(Utils.parseBigDecimal(pvMdsData.getLastFig()));
            } else if (CombineSortType.PRICE_DESCEND == pvSort) {
                return Utils.parseBigDecimal(pvMdsData.getLastFig()).compareTo(Utils.parseBigDecimal(getLastFig()));
            } else if (CombineSortType.ASCEND == pvSort) {
                // The trimmed values are compared as numbers.
                BigDecimal left = Utils.trimPercentString(getPricePercentChangeStr());
                BigDecimal right = Utils.trimPercentString(pvMdsData.getPricePercentChangeStr());
                return left.compareTo(right);
            } else if (CombineSortType.DESCEND == pvSort) {
                // Both percentage sorts read the raw mvPctChange string, not the value that
                // getPricePercentChange rebuilds, so a quote with no server percentage sorts on
                // whatever Utils.trimPercentString makes of that value.
                BigDecimal left = Utils.trimPercentString(pvMdsData.getPricePercentChangeStr());
                BigDecimal right = Utils.trimPercentString(getPricePercentChangeStr());
                return left.compareTo(right);
            } else if (CombineSortType.SYMBOL_ASCEND == pvSort) {
                // Symbols compare as strings, so the order is lexicographic and case-sensitive:
                // "10" sorts before "9".
                return getSymbol().compareTo(pvMdsData.getSymbol());
            } else if (CombineSortType.SYMBOL_DESCEND == pvSort) {
                return pvMdsData.getSymbol().compareTo(getSymbol());
            } else if (CombineSortType.TURNOVER_ASCEND == pvSort) {
                return Utils.parseBigDecimal(getTurnover()).compareTo(Utils.parseBigDecimal(pvMdsData.getTurnover()));
            } else if (CombineSortType.TURNOVER_DESCEND == pvSort) {
                return Utils.parseBigDecimal(pvMdsData.getTurnover()).compareTo(Utils.parseBigDecimal(getTurnover()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 0;
    }

    /**
     * Compares last price, previous close and the real flag of the 2 inputs. Any difference is treated as changed.
     *
     * @param data pvData
     * @return changed or not
     */
    public boolean hasDiffData(MdsIndexInfoResp data) {
        // A null snapshot reports no difference. Only last price, previous close and the real flag
        // are checked; names, volume and the other fields can differ without counting as a change.
        if (data == null)
            return false;
        if (!sameValue(getLastPrice(), data.getLastPrice())) {
            return true;
        }
        if (!sameValue(getPrevClosePrice(), data.getPrevClosePrice())) {
            return true;
        }
        return getReal() != data.getReal();
    }

    private static boolean sameValue(BigDecimal a, BigDecimal b) {
        // Two nulls match, and a null against a value does not. compareTo ignores scale, so 1.0
        // and 1.00 match where equals would not.
        if (a == null || b == null)
            return a == b;
        return a.compareTo(b) == 0;
    }
}
