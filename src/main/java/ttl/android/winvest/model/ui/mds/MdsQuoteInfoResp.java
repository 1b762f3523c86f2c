/*
 * Holds one market-data quote for a symbol. Most prices and figures are kept as the raw strings
 * that were set, and are parsed to BigDecimal or long through Utils each time a getter is read. On
 * top of these sit derived values: price change and percent change, the high-low range and its
 * percent, dividend payout, and a rise/fall direction that remembers the last price from the
 * previous call. The CAS and POS getters rebuild their info objects from the limit prices, the
 * internal market status and the shared imbalance data. Each of them clears the other's field, so
 * calling one changes what the other finds. Sorting compares by symbol, last price or percent
 * change.
 */
package ttl.android.winvest.model.ui.mds;

import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketTradeStatus;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TradingSecSessionStatus;
import ttl.android.winvest.model.enums.WarrantBullBearType;
import ttl.android.winvest.model.ui.BaseSortListItemResp;
import ttl.android.winvest.model.ui.market.IBaseQuoteInfo;

/**
 * Quote info. Most values are kept as strings and converted to BigDecimal by their getters.
 */
public class MdsQuoteInfoResp extends BaseSortListItemResp<MdsQuoteInfoResp> implements IBaseQuoteInfo {

    /**
     * Depth queues for each side. When the stored top price is zero, getBidPrice and getAskPrice
     * fall back to the price of the first entry here.
     */
    private List<MdsBidAskQueueResp> bidQueue;
    private List<MdsBidAskQueueResp> askQueue;

    /**
     * Broker queues for each side, only stored and returned.
     */
    private List<MdsBrokerBidAskQueueResp> bidBrokerQueue;
    private List<MdsBrokerBidAskQueueResp> askBrokerQueue;
    private static final long serialVersionUID = 1486417327965598492L;
    /**
     * Unlike most price fields, the ask and bid prices are held as BigDecimal. Reads go through
     * getAskPrice or getBidPrice, which can substitute the queue head.
     */
    private BigDecimal askPrice;
    private BigDecimal askQty;
    private String askSpread;
    private String averagePrice;
    private BigDecimal bidPrice;
    private BigDecimal bidQty;
    private String bidSpread;
    private String buyForeignQty;
    private String ceilingPrice;
    /**
     * Change value from the data source. When it is non-empty, getPriceChange returns it parsed
     * instead of computing last minus previous close.
     */
    private String change;
    /**
     * Percent change from the data source. A value that already contains "%" is returned
     * untouched; any other non-empty value is passed through the formatter.
     */
    private String changePct;
    /**
     * Chart strings start empty rather than null, so readers get "" until a setter runs.
     */
    private String chart1 = "";
    private String chart2 = "";
    private String currency;
    private String currentRoom;
    private String desc;
    private String errorCode;
    private String errorMessage;
    private String expiry;
    private String floorPrice;
    private String highestPrice;
    private boolean isCas;
    private boolean isPos;
    private boolean isVcm;
    private String level;
    private String lowestPrice;
    private String marketCap;
    private String marketId;
    private String numberOfOutstandingTrades;
    private String numberOfTradedTrades;
    private BigDecimal openPrice;
    /**
     * Starts as "-1" and is only stored and returned here.
     */
    private String position = "-1";
    private String posLowerLimit;
    private String posUpperLimit;
    private String prevClosePrice;
    /**
     * Last price seen by the previous getRiseFallChange call, and written only there. The method
     * therefore depends on being called once per price update.
     */
    private BigDecimal prevLastPrice;
    private String quoteTime = "";
    private String referencePrice;
    /**
     * Single backing string for both getLastPrice (parsed) and getLastPriceStr (raw).
     */
    private String lastPriceStr;
    /**
     * Defaults to true. This class only exposes it; it does not read it itself.
     */
    private boolean refreshLastUpdate = true;
    private String remaining;
    private String sellForeignQty;
    private boolean stockConnect = false;
    /**
     * Starts as "" so getItemKey and the symbol sorts do not meet a null symbol unless a setter
     * stores one.
     */
    private String symbol = "";
    private String type;
    private String volume;
    private String callPrice;
    private String spotVSCallPct;
    private String premium;
    private String strike;
    private String underlying;
    private String gearing;
    private String effGearing;
    private String impVolatility;
    private String delta;
    private String denominator = "";

    private String weekHigh52W;
    private String weekLow52W;
    private String eps;
    private String dps;
    private String yieldValue;
    private String peRatio;
    private String dividend;
    private String lotSize;
    private String industryDesp;

    private String rateRatio, isInCode;

    private String iev;
    private String iep;

    /**
     * Defaults to -1. hasDiffData treats any difference in this value as changed data.
     */
    private int real = -1;

    // CAS
    private String orderImbalanceDirection;
    /**
     * Imbalance quantity held on the quote itself. The CAS and POS getters copy their imbalance
     * values from casPosImbInfo instead.
     */
    private String orderImbalanceQuantity;
    /**
     * Built, kept or cleared by getCASInfo depending on quote type and session status. setCASInfo
     * only takes effect until the next getCASInfo call replaces it.
     */
    private CASInfoResp casInfo;
    /**
     * Shared source of the imbalance direction and quantity that getCASInfo and getPOSInfoResp
     * copy into the objects they build. When it is null, both fields become empty strings.
     */
    private CASPOSImbInfoResp casPosImbInfo;
    // POS
    private POSInfoResp posInfo;
    // VCM
    private VCMInfoResp vcmInfo;

    /**
     * Stored directly as BigDecimal with no parsing, unlike the string-backed prices.
     */
    private BigDecimal minPriceDiff;
    private String qtyDecimal;
    private String priceDecimal;

    private boolean preFillPrice = true;

    private MdsSeriesDetailResp seriesDetailResp;
    /**
     * Defaults to None. Any value other than Snapshot sends getCASInfo and getPOSInfoResp down
     * their rebuild branch.
     */
    private MdsQuoteType quoteType = MdsQuoteType.None;

    private SymbolType symbolType;
    private DerivativeResp derivativeResp;

    private MdsCryptoResp mdsCryptoResp;
    private TradingSecSessionStatus tradingSecStatus;
    /**
     * Starts as UNKNOW. Only MarketStatus_OI and MarketStatus_NC give getLowerPrice and
     * getUpperPrice a non-zero bound; every other value yields zero.
     */
    private InternalMarketStatus internalMarketStatus = InternalMarketStatus.UNKNOW;
    private String exchangeId;

    /**
     * Defaults to Trading, so getIsTradeSuspend is false until another status is set.
     */
    private MarketTradeStatus tradeStatus = MarketTradeStatus.Trading;
    private MdsFinancialDataInfoResp financialData;
    private boolean stream = false;

    private MdsDefinitionFundResp definitionFundResp;
    /**
     * Only moves forward through setLastUpdate; an older date is ignored.
     */
    private Date lastUpdate;
    private MdsRelativesResp relativesResp;
    private String contractMonth;
    /**
     * Set through setIsLast and read through isLast. Defaults to false.
     */
    private boolean last = false;
    private String warrantType;
    private WarrantBullBearType bullBearType;
    private BigDecimal turnoverRate;
    private BigDecimal volumeRate;
    private String turnover;
    private String eNName;
    private String sCName;
    private String tCName;
    private String total;

    /**
     * Orders two quotes by the chosen sort type. A null other, or a sort type not handled below,
     * gives 0. Symbol sorts compare the strings; price sorts compare parsed last prices; ASCEND
     * and DESCEND compare parsed percent changes. Descending cases swap the operands rather than
     * negating the result.
     */
    @Override
    public int compareTo(MdsQuoteInfoResp other, CombineSortType sortType) {
        if (other != null) {
            //按symbol升序排列
            if (CombineSortType.SYMBOL_ASCEND == sortType)
                return getSymbol().compareTo(other.getSymbol());

            //按symbol降序排列
            else if (CombineSortType.SYMBOL_DESCEND == sortType)
                return other.getSymbol().compareTo(getSymbol());

            // 按最新价升序排列
            else if (CombineSortType.PRICE_ASCEND == sortType)
                return getLastPrice().compareTo(other.getLastPrice());

            // 按最新价降序排列
            else if (CombineSortType.PRICE_DESCEND == sortType)
                return other.getLastPrice().compareTo(getLastPrice());

            // 按涨跌幅
            else if (CombineSortType.ASCEND == sortType || CombineSortType.DESCEND == sortType) {
                // 去除% 防止 "-"显示为0
                BigDecimal first = Utils.trimPercentString(getPricePercentChange());
                // Both sides go through the same percent-stripping call. A row showing "-" (no
                // previous close, or no change) is therefore not read as a zero change.
                BigDecimal second = Utils.trimPercentString(other.getPricePercentChange());

                // If a percent string does not parse, as with "-", that row sorts after every row
                // with a change, and two such rows count as equal.
                if (first == null || second == null) {
                    // At this point identical references can only mean both are null.
                    if (first == second) {
                        return 0;
                    }
                    // A null first makes this quote greater, pushing it after the other. For
                    // example, this "-" against the other "+1.20%" returns 1 in both ascending and
                    // descending order.
                    return first == null ? 1 : -1;
                }

                // 按涨跌幅升序排列
                if (CombineSortType.ASCEND == sortType)
                    return first.compareTo(second);

                    // 按涨跌幅降序排列
                else if (CombineSortType.DESCEND == sortType)
                    return second.compareTo(first);
            }

        }
        // Reached for a null other, for sort types outside the six handled, and never for a
        // handled type with two parsed percents.
        return 0;
    }

    /**
     * Convenience form used by compareTo: it passes 3 as mul_10 and, through the next overload,
     * false as hk_group1.
     */
    public String getPricePercentChange() {
        // 计算涨跌
        return this.getPricePercentChange(3);
    }

    // 计算涨跌
    public String getPricePercentChange(int mul_10) {
        // Delegates with hk_group1 false, so only the multiplier varies between these two
        // overloads.
        return this.getPricePercentChange(false, mul_10);
    }

    /**
     * The value from the data source wins whenever it is non-empty. Otherwise the ratio is (price
     * change) / (previous close), divided to 10 decimal places with HALF_UP and handed to the
     * formatter. For example, previous close 10 and last 10.5 give change 0.5 and ratio 0.05. A
     * missing or zero previous close returns "-" before any division happens.
     */
    public String getPricePercentChange(boolean hk_group1, int mul_10) {
        // 先尝试拿原始字符串后台直接给的数据
        if (!Utils.isNullOrEmpty(changePct)) {
            // 如果 带%了 则直接返回 否则去计算
            if (changePct.contains("%")) {
                return changePct;
            } else {
                return FormatManager.PriceQtyFormatter.formatPercentage(changePct, mul_10, hk_group1);
            }
        } else {
            // 没有 则需要去计算了
            BigDecimal previousPrice = getPrevClosePrice();
            // 如果参考收盘价无效
            if (previousPrice == null || previousPrice.compareTo(BigDecimal.ZERO) == 0) {
                // 显示-
                return "-";
            }

            // Null here means neither the stored change nor last-minus-previous could be produced,
            // for example when the last price is zero.
            BigDecimal priceDiff = getPriceChange();

            if (priceDiff == null) {
                return "-";
            }

            // Any exception from the division or formatting ends as "-", so display code always
            // receives a string.
            try {
                return FormatManager.PriceQtyFormatter.toPercentageString(
                        priceDiff.divide(previousPrice, 10, RoundingMode.HALF_UP), mul_10, hk_group1);
            } catch (Exception e) {
                e.printStackTrace();
                return "-";
            }
        }
    }

    // get depo lower price
    private BigDecimal getLowerPrice(boolean isBuy) {
        // Lower bound of the pre-open order range. Under MarketStatus_OI both sides use the POS
        // lower limit. Under MarketStatus_NC a buy uses the POS lower limit and a sell uses the
        // floor price. Any other status gives zero.
        BigDecimal ret = BigDecimal.ZERO;
        if (internalMarketStatus == InternalMarketStatus.MarketStatus_OI)
            ret = getPosLowerLimit();
        else if (internalMarketStatus == InternalMarketStatus.MarketStatus_NC) {
            if (isBuy)
                ret = getPosLowerLimit();
            else
                ret = getFloorPrice();
        }
        return ret;
    }

    //get depo upper price
    private BigDecimal getUpperPrice(boolean isBuy) {
        // Upper bound, mirroring getLowerPrice. Under MarketStatus_OI both sides use the POS upper
        // limit. Under MarketStatus_NC a buy is capped by the ceiling price and a sell by the POS
        // upper limit. Any other status gives zero.
        BigDecimal ret = BigDecimal.ZERO;
        if (internalMarketStatus == InternalMarketStatus.MarketStatus_OI)
            ret = getPosUpperLimit();
        else if (internalMarketStatus == InternalMarketStatus.MarketStatus_NC) {
            if (isBuy)
                ret = getCeilingPrice();
            else
                ret = getPosUpperLimit();
        }

        return ret;
    }

    //get depo base price
    private BigDecimal getBasePrice() {
        // Starts from the reference price and only switches to the previous close under
        // MarketStatus_OI. This is the reference value placed into the built POS info.
        BigDecimal prevClosePrice = getReferencePrice();

        if (internalMarketStatus == InternalMarketStatus.MarketStatus_OI) {
            // 参考昨收
            prevClosePrice = getPrevClosePrice();
        }

        return prevClosePrice;
    }

    public List<MdsBrokerBidAskQueueResp> getAskBrokerQueue() {
        return askBrokerQueue;
    }

    public void setAskBrokerQueue(List<MdsBrokerBidAskQueueResp> askBrokerQueue) {
        this.askBrokerQueue = askBrokerQueue;
    }

    public BigDecimal getAskPrice() {
        // A zero ask with a non-empty ask queue returns the first queue entry's price. For
        // example, askPrice 0 with a queue headed by 10.20 returns 10.20, while askPrice 10.18 is
        // returned as is.
        BigDecimal price = Utils.parseBigDecimal(askPrice);
        if(BigDecimal.ZERO.compareTo(price)==0 && !Utils.isNullOrEmpty(askQueue)){
            return askQueue.get(0).getPrice();
        }
        return price;
    }

    public void setAskPrice(BigDecimal price) {
        askPrice = price;
    }

    public BigDecimal getAskQty() {
        return this.askQty;
    }

    public void setAskQty(BigDecimal askQty) {
        this.askQty = askQty;
    }

    public List<MdsBidAskQueueResp> getAskQueue() {
        return this.askQueue;
    }

    public void setAskQueue(List<MdsBidAskQueueResp> askQueue) {
        this.askQueue = askQueue;
    }

    public BigDecimal getAskSpread() {
        return Utils.parseBigDecimal(this.askSpread);
    }

    public void setAskSpread(String askSpread) {
        this.askSpread = askSpread;
    }

    public BigDecimal getAveragePrice() {
        return Utils.parseBigDecimal(this.averagePrice);
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public List<MdsBrokerBidAskQueueResp> getBidBrokerQueue() {
        return bidBrokerQueue;
    }

    public void setBidBrokerQueue(List<MdsBrokerBidAskQueueResp> bidBrokerQueue) {
        this.bidBrokerQueue = bidBrokerQueue;
    }

    public BigDecimal getBidPrice() {
        // Same zero-price fallback as getAskPrice, using the head of the bid queue.
        BigDecimal price = Utils.parseBigDecimal(bidPrice);
        if (BigDecimal.ZERO.compareTo(price) == 0 && !Utils.isNullOrEmpty(bidQueue)) {
            return bidQueue.get(0).getPrice();
        }

        return price;
    }

    public BigDecimal getBidQty() {
        return this.bidQty;
    }

    public void setBidQty(BigDecimal bidQty) {
        this.bidQty = bidQty;
    }

    public void setBidPrice(BigDecimal bidPrice) {
        this.bidPrice = bidPrice;
    }

    public List<MdsBidAskQueueResp> getBidQueue() {
        return this.bidQueue;
    }

    public void setBidQueue(List<MdsBidAskQueueResp> bidQueue) {
        this.bidQueue = bidQueue;
    }

    public BigDecimal getBidSpread() {
        return Utils.parseBigDecimal(this.bidSpread);
    }

    public void setBidSpread(String bidSpread) {
        this.bidSpread = bidSpread;
    }

    /**
     * Raw string parsed to long on each read; the result depends on how Utils.parseLong treats
     * null or bad text.
     */
    public long getBuyForeignQty() {
        return Utils.parseLong(buyForeignQty);
    }

    public void setBuyForeignQty(String buyForeignQty) {
        this.buyForeignQty = buyForeignQty;
    }

    /**
     * Returns CAS info and may rewrite both casInfo and posInfo. For a Snapshot quote outside
     * PreOpen, it keeps any existing casInfo (creating an empty one if absent) and drops posInfo;
     * in PreOpen it leaves both fields alone. For any other quote type, PreOpen clears casInfo and
     * returns null. Outside PreOpen it builds a fresh object from the reference, floor and ceiling
     * prices and drops posInfo.
     */
    public CASInfoResp getCASInfo() {
        if (getQuoteType() == MdsQuoteType.Snapshot) {
            //CAS case and data transfer from Snapshot
            if (tradingSecStatus != TradingSecSessionStatus.PreOpen) {
                if (casInfo == null) {
                    casInfo = new CASInfoResp();
                }
                posInfo = null;
            }
        } else {
            if (tradingSecStatus == TradingSecSessionStatus.PreOpen) {
                casInfo = null;
            } else {
                CASInfoResp casInfoResp = new CASInfoResp();
                // Reference, lower and upper are taken from referencePrice, floorPrice and
                // ceilingPrice, each passed through Utils.trim before storing.
                casInfoResp.setReferencePrice(Utils.trim(this.getReferencePrice()));
                casInfoResp.setLowerPrice(Utils.trim(this.getFloorPrice()));
                casInfoResp.setUpperPrice(Utils.trim(this.getCeilingPrice()));
                // Without casPosImbInfo, both imbalance fields are set to empty strings rather
                // than left null.
                casInfoResp.setOrderImbalanceDirection(casPosImbInfo != null ? casPosImbInfo.getOrderImbalanceDirection() : "");
                casInfoResp.setOrderImbalanceQuantity(casPosImbInfo != null ? casPosImbInfo.getOrderImbalanceQuantity() : "");
                // The new object replaces any earlier one, including one stored through
                // setCASInfo.
                casInfo = casInfoResp;
                posInfo = null;
            }
        }
        return casInfo;
    }

    public void setCASInfo(CASInfoResp casInfo) {
        this.casInfo = casInfo;
    }

    public CASPOSImbInfoResp getCASPOSImbInfoResp() {
        return casPosImbInfo;
    }

    public void setCASPOSImbInfoResp(CASPOSImbInfoResp casPosImbInfo) {
        this.casPosImbInfo = casPosImbInfo;
    }

    public String getCallPrice() {
        return callPrice;
    }

    public void setCallPrice(String callPrice) {
        this.callPrice = callPrice;
    }

    public BigDecimal getCeilingPrice() {
        return Utils.parseBigDecimal(this.ceilingPrice);
    }

    public void setCeilingPrice(String ceilingPrice) {
        this.ceilingPrice = ceilingPrice;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getChangePct() {
        return changePct;
    }

    public void setChangePct(String changePct) {
        this.changePct = changePct;
    }

    public String getChart1() {
        return this.chart1;
    }

    public void setChart1(String chart1) {
        this.chart1 = chart1;
    }

    public String getChart2() {
        return this.chart2;
    }

    public void setChart2(String chart2) {
        this.chart2 = chart2;
    }

    public String getContractMonth() {
        return contractMonth;
    }

    public void setContractMonth(String contractMonth) {
        this.contractMonth = contractMonth;
    }

    public String getCurrency() {
        // A null currency falls back to the currency code of the parsed market id; an empty string
        // is returned as is.
        return currency == null ? getMarketID().getCurrencyCode() : currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getCurrentRoom() {
        return Utils.parseLong(currentRoom);
    }

    public void setCurrentRoom(String currentRoom) {
        this.currentRoom = currentRoom;
    }

    public String getDPS() {
        return dps;
    }

    public void setDPS(String dps) {
        this.dps = dps;
    }

    public MdsDefinitionFundResp getDefinitionFundResp() {
        return definitionFundResp;
    }

    public void setDefinitionFundResp(MdsDefinitionFundResp definitionFundResp) {
        this.definitionFundResp = definitionFundResp;
    }

    public String getDelta() {
        return delta;
    }

    public void setDelta(String delta) {
        this.delta = delta;
    }

    public String getDenominator() {
        return this.denominator;
    }

    public void setDenominator(String denominator) {
        this.denominator = denominator;
    }

    public DerivativeResp getDerivativeResp() {
        return this.derivativeResp;
    }

    public void setDerivativeResp(DerivativeResp derivativeResp) {
        this.derivativeResp = derivativeResp;
    }

    public String getDesc(Language language) {
        // The localized name wins when non-empty; otherwise the trimmed generic description is
        // used.
        String desc = getSymbolNameBy(language);
        if (!Utils.isNullOrEmpty(desc)) {
            return desc;
        }

        return Utils.trim(this.desc);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Dividend payout as dividend / EPS, divided to 10 places with HALF_UP and formatted with
     * multiplier 3. For example, dividend 1.2 and EPS 4 give 0.3. A zero or unparsable EPS, an
     * unparsable dividend, or any exception gives "-".
     */
    public String getDividPayout() {

        BigDecimal epsTemp = Utils.parseBigDecimal(this.eps);

        if (epsTemp != null && epsTemp.compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal dividendTemp = Utils.parseBigDecimal(this.dividend);
            if (dividendTemp != null) {
                try {
                    return FormatManager.PriceQtyFormatter.toPercentageString(
                            dividendTemp.divide(epsTemp, 10, RoundingMode.HALF_UP), 3);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "-";
                }
            }
        }

        return "-";
    }

    public BigDecimal getDividend() {
        return Utils.parseBigDecimal(this.dividend);
    }

    public void setDividend(String dividend) {
        this.dividend = dividend;
    }

    public String getENName() {
        return this.eNName;
    }

    public void setENName(String eNName) {
        this.eNName = eNName;
    }

    public BigDecimal getEPS() {
        return Utils.parseBigDecimal(this.eps);
    }

    public void setEPS(String eps) {
        this.eps = eps;
    }

    public String getEffGearing() {
        return this.effGearing;
    }

    public void setEffGearing(String effGearing) {
        this.effGearing = effGearing;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getExChangeID() {
        return exchangeId;
    }

    public void setExChangeID(String exchangeID) {
        this.exchangeId = exchangeID;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public MdsFinancialDataInfoResp getFinancialData() {
        return this.financialData;
    }

    public void setFinancialData(MdsFinancialDataInfoResp financialData) {
        this.financialData = financialData;
    }

    public BigDecimal getFloorPrice() {
        return Utils.parseBigDecimal(this.floorPrice);
    }

    public void setFloorPrice(String floorPrice) {
        this.floorPrice = floorPrice;
    }

    public String getGearing() {
        return this.gearing;
    }

    public void setGearing(String gearing) {
        this.gearing = gearing;
    }

    public BigDecimal getHLChange() {
        // Range is highest minus lowest, e.g. 12.5 − 11.8 = 0.7. The result is null when either
        // price does not parse.
        BigDecimal high = getHighestPrice();
        BigDecimal low = getLowestPrice();

        if (high != null && low != null) {
            return high.subtract(low);
        }

        return null;
    }

    /**
     * The day's range as a fraction of the previous close, formatted with multiplier 2. For
     * example, a range of 0.7 over a close of 10 gives 0.07. A missing or zero close, or a null
     * range, gives "-".
     */
    public String getHLPercent() {
        BigDecimal previousPrice = getPrevClosePrice();
        if (previousPrice == null || previousPrice.compareTo(BigDecimal.ZERO) == 0) {
            return "-";
        }

        BigDecimal priceDiff = getHLChange();
        if (priceDiff == null) {
            return "-";
        }

        try {
            return FormatManager.PriceQtyFormatter.toPercentageString(
                    priceDiff.divide(previousPrice, 10, RoundingMode.HALF_UP), 2);
        } catch (Exception e) {
            e.printStackTrace();
            return "-";
        }
    }

    public BigDecimal getHighestPrice() {
        return Utils.parseBigDecimal(this.highestPrice);
    }

    public void setHighestPrice(String highestPrice) {
        this.highestPrice = highestPrice;
    }

    public String getIEP() {
        return iep;
    }

    public void setIEP(String iep) {
        this.iep = iep;
    }

    public String getIEV() {
        return iev;
    }

    public void setIEV(String iev) {
        this.iev = iev;
    }

    public String getImpVolatility() {
        return this.impVolatility;
    }

    public void setImpVolatility(String impVolatility) {
        this.impVolatility = impVolatility;
    }

    public String getIndustryDesp() {
        return this.industryDesp;
    }

    public void setIndustryDesp(String industryDesp) {
        this.industryDesp = industryDesp;
    }

    public InternalMarketStatus getInternalMarketStatus() {
        return internalMarketStatus;
    }

    public void setInternalMarketStatus(InternalMarketStatus internalMarketStatus) {
        this.internalMarketStatus = internalMarketStatus;
    }

    public boolean getIsCAS() {
        return this.isCas;
    }

    public void setIsCAS(boolean isCas) {
        this.isCas = isCas;
    }

    public String getIsInCode() {
        return this.isInCode;
    }

    public void setIsInCode(String isInCode) {
        this.isInCode = isInCode;
    }

    public void setIsLast(boolean isLast) {
        this.last = isLast;
    }

    public boolean getIsPOS() {
        return this.isPos;
    }

    public void setIsPOS(boolean isPos) {
        this.isPos = isPos;
    }

    public boolean isStockConnect() {
        return stockConnect;
    }

    public void setIsStockConnect(boolean isStockConnect) {
        this.stockConnect = isStockConnect;
    }

    public boolean getIsTradeSuspend() {
        // True for suspend, every trading-halt variant listed here, and delisted; any other status
        // counts as tradable.
        return getTradeStatus() == MarketTradeStatus.Suspend //
                || getTradeStatus() == MarketTradeStatus.TradingHalt || //
                getTradeStatus() == MarketTradeStatus.TradingHalt_PCA || //
                getTradeStatus() == MarketTradeStatus.TradingHalt_NormalTrade //
                || getTradeStatus() == MarketTradeStatus.TradingHalt_ManualTrade //
                || getTradeStatus() == MarketTradeStatus.Delisted;
    }

    public boolean getIsVCM() {
        return this.isVcm;
    }

    public void setIsVCM(boolean isVcm) {
        this.isVcm = isVcm;
    }

    @Override
    public String getItemKey() {
        // Key is the market id's code joined directly to the symbol with no separator, so it is
        // unique only as far as the code and symbol pair are.
        return getMarketID().getCode().concat(getSymbol());
    }

    @Override
    public void setItemKey(String itemKey) {
    }

    public BigDecimal getLastPrice() {
        return Utils.parseBigDecimal(this.lastPriceStr);
    }

    public String getLastPriceStr() {
        return lastPriceStr;
    }

    public void setLastPrice(String lastPrice) {
        lastPriceStr = lastPrice;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        // A date earlier than the stored one is ignored, keeping lastUpdate from moving backwards.
        // Equal or later dates replace it, and a null argument always clears it.
        if (this.lastUpdate != null && lastUpdate != null) {
            if (lastUpdate.compareTo(this.lastUpdate) < 0) {
                return;
            }
        }
        this.lastUpdate = lastUpdate;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public BigDecimal getLotSize() {
        return Utils.parseBigDecimal(this.lotSize);
    }

    public void setLotSize(String lotSize) {
        this.lotSize = lotSize;
    }

    public BigDecimal getLowestPrice() {
        return Utils.parseBigDecimal(this.lowestPrice);
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public BigDecimal getMarketCap() {
        return Utils.parseBigDecimal(this.marketCap);
    }

    public void setMarketCap(String marketCap) {
        this.marketCap = marketCap;
    }

    public MarketID getMarketID() {
        // The market id is resolved from the stored name on every call, not cached.
        return MarketID.getMarketIDbyName(this.marketId);
    }

    public void setMarketID(String marketId) {
        this.marketId = marketId;
    }

    public MdsCryptoResp getMdsCryptoResp() {
        return this.mdsCryptoResp;
    }

    public void setMdsCryptoResp(MdsCryptoResp mdsCryptoResp) {
        this.mdsCryptoResp = mdsCryptoResp;
    }

    public BigDecimal getMinPriceDiff() {
        return minPriceDiff;
    }

    public void setMinPriceDiff(BigDecimal minPriceDiff) {
        this.minPriceDiff = minPriceDiff;
    }

    public String getNumberOfOutstandingTrades() {
        return this.numberOfOutstandingTrades;
    }

    public void setNumberOfOutstandingTrades(String numberOfOutstandingTrades) {
        this.numberOfOutstandingTrades = numberOfOutstandingTrades;
    }

    public String getNumberOfTradedTrades() {
        return this.numberOfTradedTrades;
    }

    public void setNumberOfTradedTrades(String numberOfTradedTrades) {
        this.numberOfTradedTrades = numberOfTradedTrades;
    }

    public BigDecimal getOpenPrice() {
        return this.openPrice;
    }

    public void setOpenPrice(BigDecimal openPrice) {
        this.openPrice = openPrice;
    }

    public String getOrderImbalanceDirection() {
        return orderImbalanceDirection;
    }

    public void setOrderImbalanceDirection(String orderImbalanceDirection) {
        this.orderImbalanceDirection = orderImbalanceDirection;
    }

    public String getOrderImbalanceQuantity() {
        return orderImbalanceQuantity;
    }

    public void setOrderImbalanceQuantity(String orderImbalanceQuantity) {
        this.orderImbalanceQuantity = orderImbalanceQuantity;
    }

    public BigDecimal getPERatio() {
        return Utils.parseBigDecimal(this.peRatio);
    }

    public void setPERatio(String peRatio) {
        this.peRatio = peRatio;
    }

    /**
     * Returns POS info and may rewrite posInfo and casInfo. For a Snapshot quote, PreOpen ensures
     * posInfo is non-null and keeps an existing one; outside PreOpen posInfo is returned
     * unchanged. For any other quote type, PreOpen builds a fresh object and drops casInfo, while
     * any other session clears posInfo and returns null.
     */
    public POSInfoResp getPOSInfoResp() {
        if (getQuoteType() == MdsQuoteType.Snapshot) {
            //POS case and data transfer from Snapshot
            if (tradingSecStatus == TradingSecSessionStatus.PreOpen) {
                if (posInfo == null) {
                    posInfo = new POSInfoResp();
                }
            }
        } else {
            if (tradingSecStatus == TradingSecSessionStatus.PreOpen) {
                POSInfoResp posInfoResp = new POSInfoResp();
                // The reference comes from getBasePrice, and the four bounds from getLowerPrice
                // and getUpperPrice per side. For example, under MarketStatus_NC a buy ranges from
                // the POS lower limit to the ceiling and a sell from the floor to the POS upper
                // limit. Under a status other than OI or NC, all four bounds are zero.
                posInfoResp.setReferencePrice(Utils.trim(this.getBasePrice()));
                posInfoResp.setBuyLowerPrice(Utils.trim(this.getLowerPrice(true)));
                posInfoResp.setBuyUpperPrice(Utils.trim(this.getUpperPrice(true)));
                posInfoResp.setSellLowerPrice(Utils.trim(this.getLowerPrice(false)));
                posInfoResp.setSellUpperPrice(Utils.trim(this.getUpperPrice(false)));
                posInfoResp.setOrderImbalanceDirection(casPosImbInfo != null ? casPosImbInfo.getOrderImbalanceDirection() : "");
                posInfoResp.setOrderImbalanceQuantity(casPosImbInfo != null ? casPosImbInfo.getOrderImbalanceQuantity() : "");
                // Replaces any POS info set earlier through setPOSInfoResp.
                posInfo = posInfoResp;
                casInfo = null;
            } else {
                posInfo = null;
            }
        }
        return posInfo;
    }

    public void setPOSInfoResp(POSInfoResp posInfo) {
        this.posInfo = posInfo;
    }

    public BigDecimal getPosLowerLimit() {
        return Utils.parseBigDecimal(this.posLowerLimit);
    }

    public void setPosLowerLimit(String posLowerLimit) {
        this.posLowerLimit = posLowerLimit;
    }

    public BigDecimal getPosUpperLimit() {
        return Utils.parseBigDecimal(this.posUpperLimit);
    }

    public void setPosUpperLimit(String posUpperLimit) {
        this.posUpperLimit = posUpperLimit;
    }

    public String getPosition() {
        return this.position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPremium() {
        return this.premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public BigDecimal getPrevClosePrice() {
        return Utils.parseBigDecimal(this.prevClosePrice);
    }

    public String getPrevClosePriceStr() {
        return this.prevClosePrice;
    }

    public void setPrevClosePrice(String prevClosePrice) {
        this.prevClosePrice = prevClosePrice;
    }

    public BigDecimal getPriceChange() {
        // A non-empty stored change takes priority even if last and previous close would give a
        // different value.
        if (!Utils.isNullOrEmpty(change)) {
            return Utils.parseBigDecimal(change);
        }
        BigDecimal previousPrice = this.getPrevClosePrice();
        BigDecimal lastPrice = this.getLastPrice();

        // A zero last price is treated like a missing one, so a symbol with no trade yet has no
        // change. For example, last 10.5 and previous 10 give 0.5, while last 0 gives null.
        if (lastPrice == null || previousPrice == null || lastPrice.compareTo(BigDecimal.ZERO) == 0
                || previousPrice.compareTo(BigDecimal.ZERO) == 0) {
            return null;
        }
        return lastPrice.subtract(previousPrice);
    }

    public String getPriceDecimal() {
        return priceDecimal;
    }

    public void setPriceDecimal(String priceDecimal) {
        this.priceDecimal = priceDecimal;
    }

    public String getQtyDecimal() {
        return qtyDecimal;
    }

    public void setQtyDecimal(String qtyDecimal) {
        this.qtyDecimal = qtyDecimal;
    }

    public String getQuoteTime() {
        return this.quoteTime;
    }

    public void setQuoteTime(String quoteTime) {
        this.quoteTime = quoteTime;
    }

    public MdsQuoteType getQuoteType() {
        return quoteType;
    }

    public void setQuoteType(MdsQuoteType quoteType) {
        this.quoteType = quoteType;
    }

    public String getRateRatio() {
        return this.rateRatio;
    }

    public void setRateRatio(String rateRatio) {
        this.rateRatio = rateRatio;
    }

    public int getReal() {
        return real;
    }

    public void setReal(int real) {
        this.real = real;
    }

    public BigDecimal getReferencePrice() {
        return Utils.parseBigDecimal(this.referencePrice);
    }

    public void setReferencePrice(String referencePrice) {
        this.referencePrice = referencePrice;
    }

    public boolean isRefreshLastUpdate() {
        return refreshLastUpdate;
    }

    public void setRefreshLastUpdate(boolean refreshLastUpdate) {
        this.refreshLastUpdate = refreshLastUpdate;
    }

    public MdsRelativesResp getRelativesResp() {
        return relativesResp;
    }

    public void setRelativesResp(MdsRelativesResp relativesResp) {
        this.relativesResp = relativesResp;
    }

    public String getRemaining() {
        return remaining;
    }

    public void setRemaining(String remaining) {
        this.remaining = remaining;
    }

    public int getRiseFallChange() {
        // Compares the current last price with the one remembered from the previous call and
        // returns that comparison (-1, 0 or 1). For example, 10.0 on the previous call and 10.2
        // now returns 1 and stores 10.2. The first call, or a second call with no new price,
        // returns 0.
        boolean isLastValid = false;
        BigDecimal lastPrice = this.getLastPrice();
        // Validity is decided by Utils.isNullOrEmpty on the parsed price; an invalid price neither
        // compares nor overwrites the remembered one.
        if (!Utils.isNullOrEmpty(lastPrice)) {
            isLastValid = true;
        }

        int ret = 0;

        if (isLastValid && prevLastPrice != null) {
            ret = lastPrice.compareTo(prevLastPrice);
        }

        // only a valid last price replaces the previous one
        if (isLastValid) {
            prevLastPrice = lastPrice;
        }

        return ret;
    }

    public String getSCName() {
        return this.sCName;
    }

    public void setSCName(String sCName) {
        this.sCName = sCName;
    }

    public long getSellForeignQty() {
        return Utils.parseLong(this.sellForeignQty);
    }

    public void setSellForeignQty(String sellForeignQty) {
        this.sellForeignQty = sellForeignQty;
    }

    public MdsSeriesDetailResp getSeriesDetailResp() {
        return this.seriesDetailResp;
    }

    public void setSeriesDetailResp(MdsSeriesDetailResp seriesDetailResp) {
        this.seriesDetailResp = seriesDetailResp;
    }

    public String getSpotVSCallPct() {
        return spotVSCallPct;
    }

    public void setSpotVSCallPct(String spotVSCallPct) {
        this.spotVSCallPct = spotVSCallPct;
    }

    public String getStrike() {
        return strike;
    }

    public void setStrike(String strike) {
        this.strike = strike;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbolNameBy(Language language) {
        // English is returned as stored, while both Chinese names are right-trimmed. Any other
        // language value falls back to the English name.
        switch (language) {
            case en_US:
                return this.eNName;
            case zh_CN:
                return Utils.rightTrim(this.sCName);
            case zh_TW:
                return Utils.rightTrim(this.tCName);
            default:
                // default any language display as english on client
                return this.eNName;
        }
    }

    public SymbolType getSymbolType() {
        // Null is reported as SymbolType.NONE, so callers can compare without a null check.
        return symbolType == null ? SymbolType.NONE : symbolType;
    }

    public void setSymbolType(SymbolType symbolType) {
        this.symbolType = symbolType;
    }

    public String getTCName() {
        return this.tCName;
    }

    public void setTCName(String tCName) {
        this.tCName = tCName;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public MarketTradeStatus getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(MarketTradeStatus tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public TradingSecSessionStatus getTradingSecStatus() {
        return tradingSecStatus;
    }

    public void setTradingSecStatus(TradingSecSessionStatus tradingSecStatus) {
        this.tradingSecStatus = tradingSecStatus;
    }

    public BigDecimal getTurnover() {
        return Utils.parseBigDecimal(this.turnover);
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public BigDecimal getTurnoverRate() {
        return turnoverRate;
    }

    public void setTurnoverRate(BigDecimal turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnderlying() {
        return this.underlying;
    }

    public void setUnderlying(String underlying) {
        this.underlying = underlying;
    }

    public VCMInfoResp getVCMInfoResp() {
        return vcmInfo;
    }

    public void setVCMInfoResp(VCMInfoResp vcmInfo) {
        this.vcmInfo = vcmInfo;
    }

    public BigDecimal getVolume() {
        return Utils.parseBigDecimal(this.volume);
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public BigDecimal getVolumeRate() {
        return volumeRate;
    }

    public void setVolumeRate(BigDecimal volumeRate) {
        this.volumeRate = volumeRate;
    }

    public String getWeekHigh52W() {
        return weekHigh52W;
    }

    public void setWeekHigh52W(String weekHigh52W) {
        this.weekHigh52W = weekHigh52W;
    }

    public String getWeekLow52W() {
        return weekLow52W;
    }

    public void setWeekLow52W(String weekLow52W) {
        this.weekLow52W = weekLow52W;
    }

    public BigDecimal getYield() {
        return Utils.parseBigDecimal(this.yieldValue);
    }

    public void setYield(String yieldValue) {
        this.yieldValue = yieldValue;
    }

    /**
     * Change detection limited to last price, previous close and the real value, checked in that
     * order; a null argument counts as no difference. Every other field, such as volume or queues,
     * is ignored here.
     */
    public boolean hasDiffData(MdsQuoteInfoResp quoteInfoResp) {
        if (quoteInfoResp == null) {
            return false;
        }

        if (getLastPrice().compareTo(quoteInfoResp.getLastPrice()) != 0) {
            return true;
        }
        if (getPrevClosePrice().compareTo(quoteInfoResp.getPrevClosePrice()) != 0) {
            return true;
        }
        if (this.getReal() != quoteInfoResp.getReal()) {
            return true;
        }
        return false;
    }

    public WarrantBullBearType getBullBearType() {
        return bullBearType;
    }

    public void setBullBearType(WarrantBullBearType bullBearType) {
        this.bullBearType = bullBearType;
    }

    public String getWarrantType() {
        return warrantType;
    }

    public void setWarrantType(String warrantType) {
        this.warrantType = warrantType;
    }

    public boolean isPreFillPrice() {
        return preFillPrice;
    }

    public void setPreFillPrice(boolean preFillPrice) {
        this.preFillPrice = preFillPrice;
    }

    /**
     * Flag written by setIsLast; the getter and setter names differ.
     */
    public boolean isLast() {
        return last;
    }

    public boolean isStream() {
        return stream;
    }

    public void setStream(boolean stream) {
        this.stream = stream;
    }
}
