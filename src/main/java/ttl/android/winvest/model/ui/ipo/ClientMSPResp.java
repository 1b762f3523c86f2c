/*
 * Holds one instrument entry with contribution amounts, limits, a stepping amount, price data and
 * local flags for editing and display. Prices, change and limits pass through
 * Utils.parseBigDecimal when read. The one-argument compareTo treats every pair as equal. Real
 * ordering comes from the two-argument compareTo, which sorts by symbol, last price or change
 * percent according to a CombineSortType. setIsDeleted also resets the pending contribution to 0.
 */
package ttl.android.winvest.model.ui.ipo;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;

import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;

public class ClientMSPResp implements Serializable, Comparable<ClientMSPResp> {
    private static final long serialVersionUID = 65147712336234006L;

    /**
     * Starts as an empty string, so symbol comparisons see non-null text until setInstrumentID is
     * given null.
     */
    private String instrumentID = "";
    private String instrumentShortName;
    private String instrumentChineseShortName;
    private String marketIDStr;
    private String hasContributionFlag;
    private String contribution;
    private String newContribution;
    private String maxContribution;
    private String minContribution;
    private String steppingAmount;
    private String currencyID;
    private BigDecimal lastPrice;
    private BigDecimal change;
    private String changePct;
    // 其他
    private String creationDate; // 首次创建日期
    private int result = 0; // default 0
    private boolean isDeleted = false;
    private boolean isModifyOrAdd = false;
    private boolean isShowCheck;
    /**
     * Starts at -1 and is only read back through getReal.
     */
    private int real = -1;

    /**
     * Returns 0 for every argument. Collections.sort in natural order therefore keeps the input
     * order, and a TreeSet would keep only the first element added.
     */
    @Override
    public int compareTo(ClientMSPResp o) {
        return 0;
    }

    /**
     * Returns 0 for a null o, an unlisted sort type, or any exception thrown while comparing. For
     * example, a null instrumentID raises NullPointerException, which is caught, so such rows
     * compare as equal instead of failing the sort. Each descending case swaps receiver and
     * argument.
     */
    public int compareTo(ClientMSPResp o, CombineSortType sortType) {
        try {
            if (o != null) {
                if (CombineSortType.SYMBOL_ASCEND == sortType) {
                    return this.getInstrumentID().compareTo(o.getInstrumentID());
                } else if (CombineSortType.SYMBOL_DESCEND == sortType) {
                    return o.getInstrumentID().compareTo(this.getInstrumentID());
                } else if (CombineSortType.PRICE_ASCEND == sortType) {
                    return this.getLastPrice().compareTo(o.getLastPrice());
                } else if (CombineSortType.PRICE_DESCEND == sortType) {
                    return o.getLastPrice().compareTo(this.getLastPrice());
                } else if (CombineSortType.ASCEND == sortType) {
                    // Plain ASCEND and DESCEND order by change percent, with each side first
                    // passed through Utils.trimPercentString.
                    return Utils.trimPercentString(this.getChangePct()).compareTo(Utils.trimPercentString(o.getChangePct()));
                } else if (CombineSortType.DESCEND == sortType) {
                    return Utils.trimPercentString(o.getChangePct()).compareTo(Utils.trimPercentString(this.getChangePct()));
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public BigDecimal getChange() {
        // Runs the stored value through Utils.parseBigDecimal on each read, as getLastPrice does.
        return Utils.parseBigDecimal(change);
    }

    public String getChangePct() {
        return Utils.trim(changePct);
    }

    public String getContribution() {
        return contribution;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getCurrencyID() {
        return currencyID;
    }

    public String getInstrumentChineseShortName() {
        return instrumentChineseShortName;
    }

    public String getInstrumentID() {
        return instrumentID;
    }

    /**
     * A null locale makes the switch throw NullPointerException. zh_CN and zh_TW both return the
     * Chinese short name after Utils.rightTrim, while en_US and every other language return the
     * short name untouched.
     */
    public String getInstrumentNameBy(Language locale) {
        switch (locale) {
            case en_US:
                return this.instrumentShortName;
            case zh_CN:
                return Utils.rightTrim(this.instrumentChineseShortName);
            case zh_TW:
                return Utils.rightTrim(this.instrumentChineseShortName);
            default:
                return this.instrumentShortName;
        }
    }

    public String getInstrumentShortName() {
        return instrumentShortName;
    }

    public BigDecimal getLastPrice() {
        return Utils.parseBigDecimal(lastPrice);
    }

    public MarketID getMarketID() {
        // Looks up the MarketID from the stored name string on each call; setMarketID stores that
        // string, not an enum.
        return MarketID.getMarketIDbyName(marketIDStr);
    }

    public String getMarketIDStr() {
        return marketIDStr;
    }

    public BigDecimal getMaxContribution() {
        return Utils.parseBigDecimal(maxContribution);
    }

    public BigDecimal getMinContribution() {
        return Utils.parseBigDecimal(minContribution);
    }

    public String getNewContribution() {
        // Falls back to contribution while newContribution is null or flagged empty. For example,
        // contribution "500" with newContribution unset returns "500", after
        // setNewContribution("800") it returns "800", and after setIsDeleted(true) it returns "0".
        return Utils.isNullOrEmpty(newContribution) ? contribution : newContribution;
    }

    public int getReal() {
        return real;
    }

    public int getResult() {
        return result;
    }

    public BigDecimal getSteppingAmount() {
        return Utils.parseBigDecimal(steppingAmount);
    }

    public boolean hasContributionFlag() {
        // True only for Y in either case. The field has no default, so calling this before
        // setHasContributionFlag, or after storing null, throws NullPointerException.
        return hasContributionFlag.equalsIgnoreCase("Y");
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isIsShowCheck() {
        return isShowCheck;
    }

    public boolean isModifyOrAdd() {
        return isModifyOrAdd;
    }

    public void setChange(BigDecimal change) {
        this.change = change;
    }

    public void setChangePct(String changePct) {
        this.changePct = changePct;
    }

    public void setContribution(String contribution) {
        this.contribution = contribution;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }

    public void setHasContributionFlag(String hasContributionFlag) {
        this.hasContributionFlag = hasContributionFlag;
    }

    public void setInstrumentChineseShortName(String instrumentChineseShortName) {
        this.instrumentChineseShortName = instrumentChineseShortName;
    }

    public void setInstrumentID(String instrumentID) {
        this.instrumentID = (instrumentID);
    }

    public void setInstrumentShortName(String instrumentShortName) {
        this.instrumentShortName = instrumentShortName;
    }

    public void setIsDeleted(boolean isDeleted) {
        // Marking the entry deleted also sets newContribution to 0. Clearing the flag later leaves
        // newContribution at 0 and does not restore the earlier value.
        if (isDeleted) {
            this.setNewContribution("0");
        }
        this.isDeleted = isDeleted;
    }

    public void setIsModifyOrAdd(boolean isModifyOrAdd) {
        this.isModifyOrAdd = isModifyOrAdd;
    }

    public void setIsShowCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
    }

    public void setLastPrice(BigDecimal lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setMarketID(String marketIDStr) {
        this.marketIDStr = marketIDStr;
    }

    public void setMaxContribution(String maxContribution) {
        this.maxContribution = maxContribution;
    }

    public void setMinContribution(String minContribution) {
        this.minContribution = minContribution;
    }

    public void setNewContribution(String newContribution) {
        this.newContribution = newContribution;
    }

    public void setReal(int real) {
        this.real = real;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSteppingAmount(String steppingAmount) {
        this.steppingAmount = steppingAmount;
    }
}
