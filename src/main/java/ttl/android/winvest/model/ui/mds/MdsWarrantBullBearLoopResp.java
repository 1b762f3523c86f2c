/*
 * Describes one product row in a list: issuer and name in three languages, prices, strikes,
 * change, turnover, call value and expiry. The two-argument compareTo orders rows for the
 * sort-list base class by price, change percent, symbol or turnover, ascending or descending.
 * getItemKey builds the row key from market code and symbol code. Display text depends on
 * language: getDespBy takes the language as an argument, while getIssuerBy reads it from
 * WinvestPreferenceManager when called.
 */
package ttl.android.winvest.model.ui.mds;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Date;

import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.BaseSortListItemResp;
import ttl.android.winvest.model.ui.market.IBaseQuoteInfo;

public class MdsWarrantBullBearLoopResp extends BaseSortListItemResp<MdsWarrantBullBearLoopResp> implements IBaseQuoteInfo {
    private String marketCode;
    private String symbolCode;
    private String type;
    private String subType;
    private String scIssuer;
    private String tcIssuer;
    private String enIssuer;
    private BigDecimal called;
    private BigDecimal lastPrice;
    private String changePercent;
    private BigDecimal change;
    private BigDecimal turnover;
    private BigDecimal strike;
    private BigDecimal lowerStrike;
    private String scName;
    private String tcName;
    private String enName;

    private String expDate;
    private BigDecimal prevClose;

    /**
     * Starts at -1 and keeps that value until setReal is called; this class does not interpret it.
     */
    private int real = -1;

    public MdsWarrantBullBearLoopResp() {
    }

    @Override
    public int compareTo(MdsWarrantBullBearLoopResp item, CombineSortType sortType) {
        // Any exception during a comparison is printed and treated as equal, returning 0. For
        // example, a null symbol code or turnover causes such an exception.
        try {
            // A null item, or a sort type not matched below, also ends in 0.
            if (item != null) {
                if (CombineSortType.PRICE_ASCEND == sortType)
                    return Utils.trim(this.getLastPrice()).compareTo(Utils.trim(item.getLastPrice()));
                if (CombineSortType.PRICE_DESCEND == sortType)
                    return Utils.trim(item.getLastPrice()).compareTo(Utils.trim(this.getLastPrice()));
                if (CombineSortType.ASCEND == sortType)
                    return Utils.trimPercentString(this.getChangePercent()).compareTo(Utils.trimPercentString(item.getChangePercent()));
                if (CombineSortType.DESCEND == sortType)
                    return Utils.trimPercentString(item.getChangePercent()).compareTo(Utils.trimPercentString(this.getChangePercent()));
                if (CombineSortType.SYMBOL_ASCEND == sortType)
                    return this.getSymbolCode().compareTo(item.getSymbolCode());
                if (CombineSortType.SYMBOL_DESCEND == sortType)
                    return item.getSymbolCode().compareTo(this.getSymbolCode());
                if (CombineSortType.TURNOVER_ASCEND == sortType)
                    return this.getTurnover().compareTo(item.getTurnover());
                if (CombineSortType.TURNOVER_DESCEND == sortType)
                    return item.getTurnover().compareTo(this.getTurnover());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public BigDecimal getCall() {
        return called;
    }

    public BigDecimal getChange() {
        return change;
    }

    public String getChangePercent() {
        return changePercent;
    }

    public String getDespBy(Language language) {
        // English name is the default and is returned untrimmed; the Chinese names are
        // right-trimmed. A null language throws NullPointerException at the switch.
        String desp = this.enName;
        switch (language) {
            case en_US:
                desp = this.enName;
                break;
            case zh_TW:
                desp = Utils.rightTrim(this.tcName);
                break;
            case zh_CN:
                desp = Utils.rightTrim(this.scName);
                break;
        }

        return desp;
    }

    public String getENIssuer() {
        return this.enIssuer;
    }

    public String getENName() {
        return enName;
    }

    public Date getExpDate() {
        // The expiry is stored as text and parsed on each call: Utils.parseLong on the string,
        // then Utils.parseDate on the number. getExpDateStr returns the unparsed string.
        return Utils.parseDate(Utils.parseLong(expDate));
    }

    public String getExpDateStr() {
        return expDate;
    }

    public String getIssuerBy() {
        String issuer = this.enIssuer;
        // The language is read from the preference singleton at call time, so the same row can
        // return different issuers after the setting changes.
        switch (WinvestPreferenceManager.getInstance().getLanguage()) {
            case en_US:
                issuer = this.enIssuer;
                break;
            case zh_TW:
                issuer = Utils.rightTrim(this.tcIssuer);
                break;
            case zh_CN:
                issuer = Utils.rightTrim(this.scIssuer);
                break;
        }

        return issuer;
    }

    @Override
    public String getItemKey() {
        // The market code from getMarketID is joined to the symbol code with no separator.
        return this.getMarketID().getCode().concat(this.getSymbolCode());
    }

    public BigDecimal getLastPrice() {
        return lastPrice;
    }

    public BigDecimal getLowerStrike() {
        return lowerStrike;
    }

    public MarketID getMarketID() {
        return MarketID.getMarketIDbyName(this.marketCode);
    }

    public BigDecimal getPrevClose() {
        return prevClose;
    }

    public int getReal() {
        return real;
    }

    public String getSCIssuer() {
        return this.scIssuer;
    }

    public String getSCName() {
        return this.scName;
    }

    public BigDecimal getStrike() {
        return strike;
    }

    public String getSubType() {
        return subType;
    }

    public String getSymbolCode() {
        return this.symbolCode;
    }

    public String getTCIssuer() {
        return this.tcIssuer;
    }

    public String getTCName() {
        return this.tcName;
    }

    public BigDecimal getTurnover() {
        return turnover;
    }

    public String getType() {
        return type;
    }

    public void setCall(BigDecimal called) {
        this.called = called;
    }

    public void setChange(BigDecimal change) {
        this.change = change;
    }

    public void setChangePercent(String changePercent) {
        this.changePercent = changePercent;
    }

    public void setENIssuer(String issuer) {
        this.enIssuer = issuer;
    }

    public void setENName(String enName) {
        this.enName = enName;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    /**
     * Ignores its argument, so the key always comes from marketCode and symbolCode through
     * getItemKey.
     */
    @Override
    public void setItemKey(String key) {

    }

    public void setLastPrice(BigDecimal lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setLowerStrike(BigDecimal lowerStrike) {
        this.lowerStrike = lowerStrike;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setPrevClose(BigDecimal prevClose) {
        this.prevClose = prevClose;
    }

    public void setReal(int real) {
        this.real = real;
    }

    public void setSCIssuer(String issuer) {
        this.scIssuer = issuer;
    }

    public void setSCName(String scName) {
        this.scName = scName;
    }

    public void setStrike(BigDecimal strike) {
        this.strike = strike;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    public void setTCIssuer(String issuer) {
        this.tcIssuer = issuer;
    }

    public void setTCName(String tcName) {
        this.tcName = tcName;
    }

    public void setTurnover(BigDecimal turnover) {
        this.turnover = turnover;
    }

    public void setType(String type) {
        this.type = type;
    }
}
