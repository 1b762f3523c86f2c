/*
 * Models one IPO entry as a sortable list item. It holds subscription, fee, quantity, offer-price,
 * margin-loan and date data, mostly kept as raw strings and converted only in the getters. Status,
 * margin financing type and the drawdown, interest and repayment dates are mapped or parsed from
 * stored text on every call, and the display name is chosen by locale. Sorting goes through the
 * two-argument compareTo, which orders by symbol, last price or change percent according to the
 * sort type. getChangePercent works that percent out from lastPrice and confirmedPrice. Setters do
 * no validation, so the derived values depend entirely on what the setters received.
 */
package ttl.android.winvest.model.ui.ipo;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.IPOType;
import ttl.android.winvest.model.enums.IpoStatusType;
import ttl.android.winvest.model.ui.BaseSortListItemResp;

/**
 * Typed against itself, so both compareTo overrides receive another IPOStockCType.
 */
public class IPOStockCType extends BaseSortListItemResp<IPOStockCType> {

    /**
     * Fixed so that serialized instances stay readable across compatible field changes. Changing
     * the value makes previously serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -676336146648553006L;

    /**
     * Defaults to -1, which getReal returns until setReal is called. Nothing else in this class
     * reads it.
     */
    private int real = -1;
    private String clientID;
    private String subscriptionID;
    /**
     * Raw status text. getStatus maps it through IpoStatusType.getStatus on every call and does
     * not cache the enum.
     */
    private String status;
    private String bankAccID;
    private String currencyID;
    private String entitlementID;
    private String lotsize;
    private String minApplyQty;
    private String minApplyAmount;
    private String totalAmount;
    private String brokerageRate;
    private String tradingFeeRate;
    private String levyRate;
    private String appliedQty;
    private String appliedFeeAmount;
    private String allottedQty;
    private String rejectedQty;
    private String allotmentFee;
    /**
     * Separate from allotmentDate. Each has its own getter and setter, and neither one updates the
     * other.
     */
    private Date allotedDate;
    private String refund;
    private String netRefund;
    private String handlingFeeFlag;
    private String handlingFee;
    private String eipoEndTime;
    private String instrumentID;
    private String instrumentName;
    private String instrumentCName;
    private String marketID;
    private String appliedConsideration;
    private String confirmedPrice;
    private String minOfferPrice;
    private String maxOfferPrice;
    private String boardName;
    private String boardChineseName;
    private String mvMarketName;
    private String marginEnabled; // Whether the margin financing function is enabled or not. Y/N
    /**
     * Text form, mapped by getMarginFinancingType through IPOType.getIPOType. It is independent of
     * the ipoType field.
     */
    private String marginFinancingType;
    private boolean hasApply = false;
    /**
     * Defaults to CASH and is returned as-is by getIPOType. Setting marginFinancingType does not
     * change it.
     */
    private IPOType ipoType = IPOType.CASH;
    private String loanPeriod;
    private String lendingPercentage;
    private String interestRate;
    private BigDecimal appliedAmount;
    private BigDecimal appliedLendingAmount;
    private BigDecimal loanAmount;
    private String facilityFee;
    private String financingFee;
    private BigDecimal interestAmount;
    private BigDecimal depositAmount;
    private BigDecimal ipoAmount;
    private String email;
    private String mobile;
    private String fileInterface;

    private String financingFeeFlag;
    private Date eipoStartDate;
    private Date eipoEndDate;
    private Date allotmentDate;
    /**
     * Written by setListDate and read by getListingDate.
     */
    private Date listingDate;
    private Date inputDate;
    /**
     * This date and the next three are stored as text and set as strings. Their getters convert
     * them with DateUtility.strToDate on each call, while the other dates in this class are stored
     * as Date.
     */
    private String drawdownDate;
    private String interestFromDate;
    private String interestToDate;
    private String repaymentDate;
    /**
     * Stays a string in both its getter and setter, with no date conversion.
     */
    private String mvConfirmedAllotmentDate;
    /**
     * The getters pass these three through Utils.parseBigDecimal, but getChangePercent reads the
     * lastPrice field directly.
     */
    private BigDecimal change;
    private BigDecimal lastPrice;
    private BigDecimal prevClose;

    public String getInstrumentName() {
        return instrumentName;
    }

    /**
     * Both zh_TW and zh_CN pick the Chinese name. Any other locale string, including null (equals
     * is called on the literal), falls back to the English name. Unlike the no-argument getter,
     * the result goes through Utils.trim.
     */
    public String getInstrumentName(String locale) {
        if ("zh_TW".equals(locale)) {
            return Utils.trim(instrumentCName);
        } else if ("zh_CN".equals(locale)) {
            return Utils.trim(instrumentCName);
        } else {
            return Utils.trim(instrumentName);
        }
    }

    /**
     * Reports every pair as equal. Ordering by field happens only in the two-argument overload
     * below.
     */
    @Override
    public int compareTo(IPOStockCType eipo) {
        return 0;
    }

    @Override
    public int compareTo(IPOStockCType eipo, CombineSortType sort) {
        // Returns 0 when eipo is null or the sort type matches no branch. For the symbol and price
        // sorts, both items' values must be non-null, because String.compareTo and
        // BigDecimal.compareTo throw on a null on either side. The descending branches swap
        // receiver and argument rather than negating the result.
        if (eipo != null) {
            if (CombineSortType.SYMBOL_ASCEND == sort) {
                // String.compareTo orders by UTF-16 code units, so "A10" sorts before "A9".
                return getInstrumentID().compareTo(eipo.getInstrumentID());
            } else if (CombineSortType.SYMBOL_DESCEND == sort) {
                return eipo.getInstrumentID().compareTo(getInstrumentID());

            } else if (CombineSortType.PRICE_ASCEND == sort) {
                // Uses getLastPrice, the parsed value, while the change-percent branch below uses
                // the lastPrice field through getChangePercent.
                return getLastPrice().compareTo(eipo.getLastPrice());
            } else if (CombineSortType.PRICE_DESCEND == sort) {
                return eipo.getLastPrice().compareTo(getLastPrice());

            } else if (CombineSortType.ASCEND == sort || CombineSortType.DESCEND == sort) {
                // Change percent, not price, orders ASCEND and DESCEND. For example, with percents
                // 0.05 and -0.02, ASCEND puts -0.02 first and DESCEND puts 0.05 first.
                BigDecimal percent = getChangePercent();
                BigDecimal otherPercent = eipo.getChangePercent();
                if (percent == null) {
                    percent = BigDecimal.ZERO;
                }
                if (otherPercent == null) {
                    otherPercent = BigDecimal.ZERO;
                }

                if (CombineSortType.ASCEND == sort) {
                    return percent.compareTo(otherPercent);
                } else if (CombineSortType.DESCEND == sort) {
                    return otherPercent.compareTo(percent);
                }
            }
        }
        return 0;
    }

    public Date getAllotedDate() {
        return allotedDate;
    }

    public Date getAllotmentDate() {
        return allotmentDate;
    }

    public String getAllotmentFee() {
        return allotmentFee;
    }

    public String getAllottedQty() {
        return allottedQty;
    }

    public BigDecimal getAppliedAmount() {
        return appliedAmount;
    }

    public String getAppliedConsideration() {
        return appliedConsideration;
    }

    public String getAppliedFeeAmount() {
        return appliedFeeAmount;
    }

    public BigDecimal getAppliedLendingAmount() {
        return appliedLendingAmount;
    }

    public String getAppliedQty() {
        return appliedQty;
    }

    public String getBankAccID() {
        return bankAccID;
    }

    public String getBoardChineseName() {
        return boardChineseName;
    }

    public String getBoardName() {
        return boardName;
    }

    public String getBrokerageRate() {
        return brokerageRate;
    }

    /**
     * Returns the change passed through Utils.parseBigDecimal.
     */
    public BigDecimal getChange() {
        return Utils.parseBigDecimal(change);
    }

    /**
     * Returns the change of the last price relative to the confirmed price,
     * or zero when either is missing or the confirmed price is zero.
     */
    public BigDecimal getChangePercent() {
        // Starting at zero keeps zero as the result whenever the guard below fails, which also
        // avoids an ArithmeticException from dividing by a zero confirmed price.
        BigDecimal value = BigDecimal.ZERO;
        // The confirmed price, not prevClose, is the base of the change.
        BigDecimal closePrice = Utils.parseBigDecimal(confirmedPrice);
        if (lastPrice != null && closePrice != null && closePrice.compareTo(BigDecimal.ZERO) != 0) {
            // The result is a fraction rounded away from zero at 6 decimals, not multiplied by
            // 100. A lastPrice of 10 over a confirmed price parsed as 3 gives 7/3 = 2.333334, and
            // 9 over 10 gives -0.100000.
            value = lastPrice.subtract(closePrice).divide(closePrice, 6, RoundingMode.UP);
        }
        return value;
    }

    public String getClientID() {
        return clientID;
    }

    public String getConfirmedPrice() {
        return confirmedPrice;
    }

    public String getCurrencyID() {
        return currencyID;
    }

    public BigDecimal getDepositAmount() {
        return depositAmount;
    }

    public Date getDrawdownDate() {
        // Converts the stored text on every call, so the result depends on how
        // DateUtility.strToDate handles whatever string setDrawdownDate received.
        return DateUtility.strToDate(drawdownDate);
    }

    public Date getEIPOEndDate() {
        return eipoEndDate;
    }

    public String getEIPOEndTime() {
        return eipoEndTime;
    }

    public Date getEIPOStartDate() {
        return eipoStartDate;
    }

    public String getEmail() {
        return email;
    }

    public String getEntitlementID() {
        return entitlementID;
    }

    public String getFacilityFee() {
        return facilityFee;
    }

    public String getFileInterface() {
        return fileInterface;
    }

    public String getFinancingFee() {
        return financingFee;
    }

    public String getFinancingFeeFlag() {
        return financingFeeFlag;
    }

    public String getHandlingFee() {
        return handlingFee;
    }

    public String getHandlingFeeFlag() {
        return handlingFeeFlag;
    }

    /**
     * Returns the stored enum, CASH unless setIPOType changed it. It is unrelated to
     * getMarginFinancingType.
     */
    public IPOType getIPOType() {
        return ipoType;
    }

    public Date getInputDate() {
        return inputDate;
    }

    public String getInstrumentCName() {
        return instrumentCName;
    }

    public String getInstrumentID() {
        return instrumentID;
    }

    public BigDecimal getInterestAmount() {
        return interestAmount;
    }

    public Date getInterestFromDate() {
        return DateUtility.strToDate(interestFromDate);
    }

    public String getInterestRate() {
        return interestRate;
    }

    public Date getInterestToDate() {
        return DateUtility.strToDate(interestToDate);
    }

    public BigDecimal getIpoAmount() {
        return ipoAmount;
    }

    public BigDecimal getLastPrice() {
        // Feeds the PRICE_ASCEND and PRICE_DESCEND sorts.
        return Utils.parseBigDecimal(lastPrice);
    }

    public String getLendingPercentage() {
        return lendingPercentage;
    }

    public String getLevyRate() {
        return levyRate;
    }

    public Date getListingDate() {
        return listingDate;
    }

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    public String getLoanPeriod() {
        return loanPeriod;
    }

    public String getLotsize() {
        return lotsize;
    }

    /**
     * Maps the stored text on every call, so changing it through setMarginFinancingType changes
     * the result right away.
     */
    public IPOType getMarginFinancingType() {
        return IPOType.getIPOType(marginFinancingType);
    }

    public String getMarketID() {
        return marketID;
    }

    public String getMaxOfferPrice() {
        return maxOfferPrice;
    }

    public String getMinApplyAmount() {
        return minApplyAmount;
    }

    public String getMinApplyQty() {
        return minApplyQty;
    }

    public String getMinOfferPrice() {
        return minOfferPrice;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMvConfirmedAllotmentDate() {
        return mvConfirmedAllotmentDate;
    }

    public String getMvMarketName() {
        return mvMarketName;
    }

    public String getNetRefund() {
        return netRefund;
    }

    public BigDecimal getPrevClose() {
        return Utils.parseBigDecimal(prevClose);
    }

    public int getReal() {
        return real;
    }

    public String getRefund() {
        return refund;
    }

    public String getRejectedQty() {
        return rejectedQty;
    }

    public Date getRepaymentDate() {
        return DateUtility.strToDate(repaymentDate);
    }

    public IpoStatusType getStatus() {
        // Maps the raw text from setStatus on every call.
        return IpoStatusType.getStatus(status);
    }

    public String getSubscriptionID() {
        return subscriptionID;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTradingFeeRate() {
        return tradingFeeRate;
    }

    public boolean isHasApply() {
        return hasApply;
    }

    public boolean isMarginEnabled() {
        // Only "Y", in any letter case, counts as enabled. Null or any other value gives false.
        return "Y".equalsIgnoreCase(marginEnabled);
    }

    public void setAllotedDate(Date allotedDate) {
        this.allotedDate = allotedDate;
    }

    public void setAllotmentDate(Date allotmentDate) {
        this.allotmentDate = allotmentDate;
    }

    public void setAllotmentFee(String allotmentFee) {
        this.allotmentFee = allotmentFee;
    }

    public void setAllottedQty(String allottedQty) {
        this.allottedQty = allottedQty;
    }

    public void setAppliedAmount(BigDecimal appliedAmount) {
        this.appliedAmount = appliedAmount;
    }

    public void setAppliedConsideration(String appliedConsid) {
        this.appliedConsideration = appliedConsid;
    }

    public void setAppliedFeeAmount(String appliedFeeAmount) {
        this.appliedFeeAmount = appliedFeeAmount;
    }

    public void setAppliedLendingAmount(BigDecimal appliedLendingAmount) {
        this.appliedLendingAmount = appliedLendingAmount;
    }

    public void setAppliedQty(String appliedQty) {
        this.appliedQty = appliedQty;
    }

    public void setBankAccID(String bankAccID) {
        this.bankAccID = bankAccID;
    }

    public void setBoardChineseName(String boardChineseName) {
        this.boardChineseName = boardChineseName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public void setBrokerageRate(String brokerageRate) {
        this.brokerageRate = brokerageRate;
    }

    public void setChange(BigDecimal change) {
        this.change = change;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    /**
     * This string is the base that getChangePercent parses and divides by.
     */
    public void setConfirmedPrice(String confirmedPrice) {
        this.confirmedPrice = confirmedPrice;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }

    public void setDepositAmount(BigDecimal depositAmount) {
        this.depositAmount = depositAmount;
    }

    public void setDrawdownDate(String drawdownDate) {
        this.drawdownDate = drawdownDate;
    }

    public void setEIPOEndDate(Date eipoEndDate) {
        this.eipoEndDate = eipoEndDate;
    }

    public void setEIPOEndTime(String eipoEndTime) {
        this.eipoEndTime = eipoEndTime;
    }

    public void setEIPOStartDate(Date eipoStartDate) {
        this.eipoStartDate = eipoStartDate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEntitlementID(String entitlementID) {
        this.entitlementID = entitlementID;
    }

    public void setFacilityFee(String facilityFee) {
        this.facilityFee = facilityFee;
    }

    public void setFileInterface(String fileInterface) {
        this.fileInterface = fileInterface;
    }

    public void setFinancingFee(String financingFee) {
        this.financingFee = financingFee;
    }

    public void setFinancingFeeFlag(String financingFeeFlag) {
        this.financingFeeFlag = financingFeeFlag;
    }

    public void setHandlingFee(String handlingFee) {
        this.handlingFee = handlingFee;
    }

    public void setHandlingFeeFlag(String handlingFeeFlag) {
        this.handlingFeeFlag = handlingFeeFlag;
    }

    public void setHasApply(boolean hasApply) {
        this.hasApply = hasApply;
    }

    public void setIPOType(IPOType ipoType) {
        this.ipoType = ipoType;
    }

    public void setInputDate(Date inputDate) {
        this.inputDate = inputDate;
    }

    public void setInstrumentCName(String instrumentCName) {
        this.instrumentCName = instrumentCName;
    }

    public void setInstrumentID(String instrumentID) {
        this.instrumentID = instrumentID;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public void setInterestAmount(BigDecimal interestAmount) {
        this.interestAmount = interestAmount;
    }

    public void setInterestFromDate(String interestFromDate) {
        this.interestFromDate = interestFromDate;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public void setInterestToDate(String interestToDate) {
        this.interestToDate = interestToDate;
    }

    public void setIpoAmount(BigDecimal ipoAmount) {
        this.ipoAmount = ipoAmount;
    }

    /**
     * Affects both the price sorts and getChangePercent.
     */
    public void setLastPrice(BigDecimal lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setLendingPercentage(String lendingPercentage) {
        this.lendingPercentage = lendingPercentage;
    }

    public void setLevyRate(String levyRate) {
        this.levyRate = levyRate;
    }

    /**
     * Stores into listingDate, the field getListingDate returns.
     */
    public void setListDate(Date listDate) {
        this.listingDate = listDate;
    }

    public void setLoanAmount(BigDecimal loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setLoanPeriod(String loanPeriod) {
        this.loanPeriod = loanPeriod;
    }

    public void setLotsize(String lotsize) {
        this.lotsize = lotsize;
    }

    public void setMarginEnabled(String marginEnabled) {
        this.marginEnabled = marginEnabled;
    }

    /**
     * The argument is stored as marginFinancingType and mapped only when read.
     */
    public void setMarginFinancingType(String marginType) {
        this.marginFinancingType = marginType;
    }

    public void setMarketID(String marketID) {
        this.marketID = marketID;
    }

    public void setMaxOfferPrice(String maxOfferPrice) {
        this.maxOfferPrice = maxOfferPrice;
    }

    public void setMinApplyAmount(String minApplyAmount) {
        this.minApplyAmount = minApplyAmount;
    }

    public void setMinApplyQty(String minApplyQty) {
        this.minApplyQty = minApplyQty;
    }

    public void setMinOfferPrice(String minOfferPrice) {
        this.minOfferPrice = minOfferPrice;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMvConfirmedAllotmentDate(String mvConfirmedAllotmentDate) {
        this.mvConfirmedAllotmentDate = mvConfirmedAllotmentDate;
    }

    public void setMvMarketName(String mvMarketName) {
        this.mvMarketName = mvMarketName;
    }

    public void setNetRefund(String netRefund) {
        this.netRefund = netRefund;
    }

    public void setPrevClose(BigDecimal prevClose) {
        this.prevClose = prevClose;
    }

    public void setReal(int real) {
        this.real = real;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public void setRejectedQty(String rejectedQty) {
        this.rejectedQty = rejectedQty;
    }

    public void setRepaymentDate(String repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    /**
     * Stored unmapped, and getStatus converts it later.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscriptionID(String subscriptionID) {
        this.subscriptionID = subscriptionID;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTradingFeeRate(String tradingFeeRate) {
        this.tradingFeeRate = tradingFeeRate;
    }
}
