/*
 * Represents one row of a product list with its quote figures and names in three scripts. It
 * supplies the comparison used to sort rows by price, change percent, symbol or percentage, in
 * either direction. Numeric getters pass the stored BigDecimal through Utils.parseBigDecimal
 * before returning it. The item key joins market code and symbol and cannot be set from outside.
 * getRiseFallChange keeps the last price it saw, so each call both reports and updates the
 * direction of movement.
 */
package ttl.android.winvest.model.ui.mds;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.BaseSortListItemResp;
import ttl.android.winvest.model.ui.market.IBaseQuoteInfo;

public class MdsProductListLoopResp extends BaseSortListItemResp<MdsProductListLoopResp> implements IBaseQuoteInfo {
    /**
     * Starts empty so getItemKey can concat it; setting null makes that concat throw
     * NullPointerException.
     */
    private String symbolCode = "";
    private String SCName;
    private String TCName;
    private String ENName;
    private String desc;
    private String AHSymbolCode = "";
    private String changePercent;
    private BigDecimal lastPrice;
    private BigDecimal change;
    private BigDecimal prevClose;
    private String marketCode;
    private String AHMarketCode;
    private String currencyID;
    /**
     * Written only by getRiseFallChange, holding the last price seen by its previous call.
     */
    private BigDecimal prevLastPrice;
    /**
     * Sort key for the two MORTGAGE sort types.
     */
    private BigDecimal percentage;
    private int real = -1;

    public MdsProductListLoopResp() {
        super();
    }

    @Override
    public int compareTo(MdsProductListLoopResp aResponse, CombineSortType preference) {
        int ret = 0;
        try {
            if (aResponse != null) {
                if (CombineSortType.PRICE_ASCEND == preference) {
                    ret = this.getLastPrice().compareTo(aResponse.getLastPrice());
                } else if (CombineSortType.PRICE_DESCEND == preference) {
                    ret = aResponse.getLastPrice().compareTo(this.getLastPrice());
                } else if (CombineSortType.ASCEND == preference) {
                    // Percent strings are compared as numbers after Utils.trimPercentString.
                    BigDecimal percent1 = Utils.trimPercentString(this.getChangePercent());
                    BigDecimal percent2 = Utils.trimPercentString(aResponse.getChangePercent());
                    ret = percent1.compareTo(percent2);
                } else if (CombineSortType.DESCEND == preference) {
                    BigDecimal percent1 = Utils.trimPercentString(aResponse.getChangePercent());
                    BigDecimal percent2 = Utils.trimPercentString(this.getChangePercent());
                    ret = percent1.compareTo(percent2);
                } else if (CombineSortType.SYMBOL_ASCEND == preference) {
                    ret = this.getSymbolCode().compareTo(aResponse.getSymbolCode());
                } else if (CombineSortType.SYMBOL_DESCEND == preference) {
                    ret = aResponse.getSymbolCode().compareTo(this.getSymbolCode());
                } else if (CombineSortType.MORTGAGE_ASCEND == preference) {
                    ret = this.getPercentage().compareTo(aResponse.getPercentage());
                } else if (CombineSortType.MORTGAGE_DESCEND == preference) {
                    ret = aResponse.getPercentage().compareTo(this.getPercentage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public String getItemKey() {
        // The key is the market code followed directly by the symbol code, with no separator
        // between them.
        return getMarketID().getCode().concat(getSymbol());
    }

    @Override
    public void setItemKey(String aKey) {
    }

    public MarketID getAHMarketID() {
        return MarketID.getMarketIDbyName(AHMarketCode);
    }

    public int getReal() {
        return real;
    }

    public void setReal(int real) {
        this.real = real;
    }

    public MarketID getMarketID() {
        return MarketID.getMarketIDbyName(marketCode);
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public String getSCName() {
        return SCName;
    }

    public void setSCName(String SCName) {
        this.SCName = SCName;
    }

    public String getTCName() {
        return TCName;
    }

    public void setTCName(String TCName) {
        this.TCName = TCName;
    }

    public void setENName(String ENName) {
        this.ENName = ENName;
    }

    /**
     * Same value as getSymbolCode; both read symbolCode.
     */
    public String getSymbol() {
        return symbolCode;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public String getChangePercent() {
        return changePercent;
    }

    public BigDecimal getLastPrice() {
        return Utils.parseBigDecimal(lastPrice);
    }

    public BigDecimal getChange() {
        return Utils.parseBigDecimal(change);
    }

    public BigDecimal getPrevClose() {
        return Utils.parseBigDecimal(prevClose);
    }

    public String getAHSymbolCode() {
        return AHSymbolCode;
    }

    public String getCurrencyID() {
        return Utils.trim(currencyID);
    }

    public String getDesc() {
        return desc;
    }

    public void setAHMarketCode(String AHMarketCode) {
        this.AHMarketCode = AHMarketCode;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }

    public void setAHSymbolCode(String AHSymbolCode) {
        this.AHSymbolCode = AHSymbolCode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLastPrice(BigDecimal lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setChangePercent(String changePercent) {
        this.changePercent = changePercent;
    }

    public void setChange(BigDecimal change) {
        this.change = change;
    }

    public void setPrevClose(BigDecimal prevClose) {
        this.prevClose = prevClose;
    }

    public void setSymbolCode(String aKey) {
        this.symbolCode = aKey;
    }

    /**
     * Compares the current last price with the one stored at the previous call, then stores the
     * current one. The result is the sign of the move since that call. The first call gives 0, a
     * move from 10.00 to 10.20 gives 1, and an immediate repeat gives 0. Calls from more than one
     * place share this state. A last price that Utils.isNullOrEmpty rejects leaves the stored
     * price untouched and returns 0.
     */
    public int getRiseFallChange() {
        int compRet = 0;
        BigDecimal aLastPrice = getLastPrice();
        if (!Utils.isNullOrEmpty(aLastPrice)) {
            if (prevLastPrice != null) {
                compRet = aLastPrice.compareTo(prevLastPrice);
            }
            prevLastPrice = aLastPrice;
        }
        return compRet;
    }

    public String getENName() {
        return this.ENName;
    }

    public BigDecimal getPercentage() {
        return Utils.parseBigDecimal(percentage);
    }

    public void setPercentage(BigDecimal percentage) {
        this.percentage = percentage;
    }

    /**
     * zh_CN uses the simplified name, and zh_TW uses the traditional name, falling back to the
     * simplified name when it is null or empty. Every other language uses the English name. Only
     * the Chinese names are right-trimmed. A null aLocale makes the switch throw
     * NullPointerException.
     */
    public String getDescBy(Language aLocale) {
        String Desc;
        switch (aLocale) {
            case zh_CN:
                Desc = Utils.rightTrim(SCName);
                break;
            case zh_TW:
                if (Utils.isNullOrEmpty(TCName)) {
                    Desc = Utils.rightTrim(SCName);
                } else {
                    Desc = Utils.rightTrim(TCName);
                }
                break;
            default:
                Desc = ENName;
                break;
        }
        return Desc;
    }
}
