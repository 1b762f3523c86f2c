/*
 * Holds one price alert together with a quote snapshot for its symbol, and orders alerts so the
 * most recent come first. Prices start at zero and the trade status at Trading, so a fresh object
 * returns values rather than nulls until a setter stores null. The market code is kept as text and
 * turned into a MarketID on each read. Price change and percentage change are worked out on
 * demand. Each prefers a stored value and falls back to arithmetic on the previous close.
 */
package ttl.android.winvest.model.ui.mds;

import androidx.annotation.NonNull;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketTradeStatus;

public class MdsPriceAlertInfoResp implements Serializable, Comparable<MdsPriceAlertInfoResp> {

    @Override
    public int compareTo(@NonNull MdsPriceAlertInfoResp o) {
        int ret = 0;
        try {
            // Both items' trigger times decide which field is compared. If both pass
            // DateUtility.valDate, both items are compared by trigger time; otherwise both are
            // compared by last modify time.
            if (DateUtility.valDate(o.getTriggerTime()) && DateUtility.valDate(getTriggerTime())) {
                ret = o.getTriggerTime().compareTo(getTriggerTime());
            } else {
                ret = o.getLastModifyTime().compareTo(getLastModifyTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public MdsPriceAlertInfoResp() {
        super();
    }

    private String requestMessageType;
    private String alertID;
    private String symbolID;
    private String symbolName;
    private String alertType;
    /**
     * Price fields start at zero so getPriceChange and getPricePercentChange can compare them
     * without extra checks. A setter given null removes that guarantee, and change in particular
     * must stay non-null for getPriceChange.
     */
    private BigDecimal alertPrice = BigDecimal.ZERO;
    private Date lastModifyTime;
    private Date expiredDate;
    private String notiType;
    private String marketCode;
    /**
     * Defaults to Trading, which getIsTradeSuspend treats as not suspended.
     */
    private MarketTradeStatus tradeStatus = MarketTradeStatus.Trading;
    private BigDecimal nominalPrice = BigDecimal.ZERO;
    private BigDecimal change = BigDecimal.ZERO;
    private String changePercent;
    private BigDecimal prevClose = BigDecimal.ZERO;
    private BigDecimal priceMax = BigDecimal.ZERO; //High
    private BigDecimal priceMin = BigDecimal.ZERO; //Low
    private BigDecimal fallMax = BigDecimal.ZERO; //Lowest
    private BigDecimal riseMax = BigDecimal.ZERO; //Highest
    private BigDecimal triggerPrice = BigDecimal.ZERO;
    private Date triggerTime;
    private int real = 0;
    private String triggerFlag;
    private String sign;
    private String uuid;
    private boolean enable = false;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public MarketTradeStatus getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(MarketTradeStatus tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    /**
     * True for exactly six statuses: Suspend, the four TradingHalt variants and Delisted. Every
     * other status, including the default Trading, gives false.
     */
    public boolean getIsTradeSuspend() {
        return getTradeStatus() == MarketTradeStatus.Suspend
                || getTradeStatus() == MarketTradeStatus.TradingHalt
                || getTradeStatus() == MarketTradeStatus.TradingHalt_PCA
                || getTradeStatus() == MarketTradeStatus.TradingHalt_NormalTrade
                || getTradeStatus() == MarketTradeStatus.TradingHalt_ManualTrade
                || getTradeStatus() == MarketTradeStatus.Delisted;
    }

    /**
     * Looked up from the stored code on each call; no getter exposes the raw code.
     */
    public MarketID getMarketID() {
        return MarketID.getMarketIDbyName(marketCode);
    }

    public int getReal() {
        return real;
    }

    public void setReal(int real) {
        this.real = real;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public String getAlertID() {
        return alertID;
    }

    public String getSymbolID() {
        return symbolID;
    }

    public String getAlertType() {
        return alertType;
    }

    public BigDecimal getAlertPrice() {
        return alertPrice;
    }

    public Date getLastModifyTime() {
        return lastModifyTime;
    }

    public Date getExpiredDate() {
        return expiredDate;
    }

    public String getNotiType() {
        return notiType;
    }

    public BigDecimal getNominalPrice() {
        return nominalPrice;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public BigDecimal getPrevClose() {
        return prevClose;
    }

    public BigDecimal getChange() {
        return change;
    }

    public String getChangePercent() {
        return changePercent;
    }

    public BigDecimal getPriceMax() {
        return priceMax;
    }

    public BigDecimal getPriceMin() {
        return priceMin;
    }

    public BigDecimal getFallMax() {
        return fallMax;
    }

    public BigDecimal getRiseMax() {
        return riseMax;
    }

    public BigDecimal getTriggerPrice() {
        return triggerPrice;
    }

    public String getRequestMessageType() {
        return requestMessageType;
    }

    public String getTriggerFlag() {
        return triggerFlag;
    }

    public Date getTriggerTime() {
        return triggerTime;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUUID() {
        return uuid;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns the stored change percent when one is present, formatted with 3 passed to the
     * formatter. Otherwise it divides the price change by the previous close at scale 10, rounding
     * half up, and formats that ratio. With change zero, last price 10.50 and previous close
     * 10.00, the ratio is 0.0500000000. It gives "-" when the previous close is null or zero, when
     * the change is null or zero, or when formatting throws. So a zero move shows "-" rather than
     * a zero percentage.
     */
    public String getPricePercentChange(BigDecimal aLastPrice) {
        if (!Utils.isNullOrEmpty(changePercent)) {
            return FormatManager.PriceQtyFormatter.formatPercentage(changePercent, 3);
        } else {
            BigDecimal prevClose = getPrevClose();
            // Checking for zero before dividing avoids the ArithmeticException that
            // BigDecimal.divide throws on a zero divisor.
            if (prevClose != null && prevClose.compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal priceChange = getPriceChange(aLastPrice);
                // A null change comes from getPriceChange when the last price or previous close is
                // missing.
                if (priceChange != null && priceChange.compareTo(BigDecimal.ZERO) != 0) {
                    try {
                        return FormatManager.PriceQtyFormatter.toPercentageString(
                                priceChange.divide(prevClose, 10, RoundingMode.HALF_UP), 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "-";
                    }
                }
            }
            return "-";
        }
    }

    /**
     * A non-zero stored change wins over the computed one. Only when it equals zero is the change
     * recomputed as last price minus previous close, e.g. 12.30 - 12.00 = 0.30. Returns null when
     * either operand is null. The stored change must be non-null, since the first comparison
     * throws NullPointerException on null.
     */
    public BigDecimal getPriceChange(BigDecimal aLastPrice) {
        BigDecimal priceChange;
        if (BigDecimal.ZERO.compareTo(change) != 0) {
            priceChange = change;
        } else {
            BigDecimal prevClose = getPrevClose();
            if (aLastPrice != null && prevClose != null) {
                priceChange = aLastPrice.subtract(prevClose);
            } else {
                priceChange = null;
            }
        }
        return priceChange;
    }


    public void setNotiType(String notiType) {
        this.notiType = notiType;
    }

    public void setAlertID(String alertID) {
        this.alertID = alertID;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public void setAlertPrice(BigDecimal alertPrice) {
        this.alertPrice = alertPrice;
    }

    public void setLastModifyTime(Date lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setExpiredDate(Date expiredDate) {
        this.expiredDate = expiredDate;
    }

    public void setNominalPrice(BigDecimal nominalPrice) {
        this.nominalPrice = nominalPrice;
    }

    public void setPrevClose(BigDecimal prevClose) {
        this.prevClose = prevClose;
    }

    public void setChange(BigDecimal change) {
        this.change = change;
    }

    public void setChangePercent(String changePercent) {
        this.changePercent = changePercent;
    }

    public void setPriceMax(BigDecimal priceMax) {
        this.priceMax = priceMax;
    }

    public void setPriceMin(BigDecimal priceMin) {
        this.priceMin = priceMin;
    }

    public void setFallMax(BigDecimal fallMax) {
        this.fallMax = fallMax;
    }

    public void setRiseMax(BigDecimal riseMax) {
        this.riseMax = riseMax;
    }

    public void setRequestMessageType(String requestMessageType) {
        this.requestMessageType = requestMessageType;
    }

    public void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }

    public void setSymbolID(String symbolID) {
        this.symbolID = symbolID;
    }

    public void setTriggerFlag(String triggerFlag) {
        this.triggerFlag = triggerFlag;
    }

    public void setTriggerPrice(BigDecimal triggerPrice) {
        this.triggerPrice = triggerPrice;
    }

    public void setTriggerTime(Date triggerTime) {
        this.triggerTime = triggerTime;
    }
}
