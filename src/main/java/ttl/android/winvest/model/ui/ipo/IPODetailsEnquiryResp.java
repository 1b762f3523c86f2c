/*
 * Describes one IPO offer for display and application: identifiers, names in English and Chinese,
 * offer sizes and prices, schedule dates, fee rates, documents, and, for margin applications, loan
 * and interest figures. Most values arrive as strings and are returned unchanged, but the schedule
 * date getters parse their stored text through DateUtility.strToDate on each call. Two getters
 * choose between English and Chinese text by Language. The constructor zeroes the interest and
 * subtotal amounts so they read as zero before any margin data is set, and ipoType starts as CASH
 * until setIpoType changes it.
 */
package ttl.android.winvest.model.ui.ipo;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.IPOType;
import ttl.android.winvest.model.enums.IpoMarginPlanType;
import ttl.android.winvest.model.enums.Language;

public class IPODetailsEnquiryResp extends UIModelBase {
	private static final long serialVersionUID = -325879924883700925L;
	/**
	 * Defaults to CASH, and only an explicit setIpoType call makes it anything else. Passing null
	 * there would make getIpoType return null.
	 */
	private IPOType ipoType = IPOType.CASH;
	private String subscriptionID;
	private String instrumentID;
	private String entitlementID;
	private String instrumentName;
	private String instrumentCName;
	private String numberOfOfferShares;
	private String numberOfPublicofferShares;
	private String minOfferPrice;
	private String maxOfferPrice;
	private String status;
	/**
	 * startDate, endDate, eipoEndDate, allotmentDate and listingDate hold raw text that their
	 * getters parse on every call, so the setters accept any string unchecked. endTime and
	 * eipoEndTime are returned as text.
	 */
	private String startDate;
	private String endDate;
	private String endTime;
	private String eipoEndDate;
	private String eipoEndTime;
	private String allotmentDate;
	/**
	 * Unlike the other schedule dates, this one is stored and set as a Date, so no parsing happens
	 * and it comes back as given.
	 */
	private Date refundDate;
	private String listingDate;
	private String prospectus;
	private String chineseProspectus;
	private String webSite;
	private String remark;
	private String lotsize;
	private String marketID;
	private String currencyID;
	private String facilityFee;
	private String levyRate;
	private String handlingFee;
	/**
	 * The only fee rate held as a BigDecimal; the other rates and fees are strings left for the
	 * caller to convert.
	 */
	private BigDecimal frcLevyRate;
	private String tradingFeeRate;
	private String brokerageRate;
	private String boardChineseName;
	private String boardEnName;
	private String consideration;
	private String totalAmount;
	/**
	 * confrimQty and confrimAmount keep this spelling in their accessor names too, so callers must
	 * use the same spelling.
	 */
	private String confrimQty;
	private String confrimAmount;
	private String confirmedPrice;
	private String lastModifiedTime;
	/**
	 * Both lists are stored by reference and stay null until set; this class neither copies nor
	 * checks them.
	 */
	private List<TemplateListResp> templateList;
	private List<IPOLotSpreadDetail> lotSpreadDetails;

	/* Margin Related Fields */
	private IpoMarginPlanType marginPlanType;
	/**
	 * appliedQty, lendingPercentage, maximumLoanPercent and loanAmount have no default and stay
	 * null until set, unlike the amounts the constructor zeroes.
	 */
	private BigDecimal appliedQty;
	private BigDecimal lendingPercentage;
	private BigDecimal maximumLoanPercent;
	private BigDecimal interestRateBasis; /* Interest Rate Basis */
	private BigDecimal interestRate; /* Interest Rate */
	private BigDecimal interestAmt; /* Interest Amount */
	private BigDecimal subTotal;
	private BigDecimal loanAmount; /* Loan Amount */
	private BigDecimal totalAppliedAmount;

	public String getInstrumentName() {
		return instrumentName;
	}
	
	/**
	 * Uses instrumentCName for zh_CN and zh_TW, and instrumentName for every other language,
	 * including null since the check uses ==, then passes the choice through Utils.trim. Unlike
	 * getBoardName, it does not fall back to the English name when the Chinese one is missing.
	 */
	public String getInstrumentName(Language language){
		String name = instrumentName;
		if(language == Language.zh_CN || language == Language.zh_TW){
			name = instrumentCName;
		}
		return Utils.trim(name);
	}
	
	/**
	 * Starts interestRateBasis, interestRate, interestAmt, subTotal and totalAppliedAmount at
	 * BigDecimal.ZERO, so arithmetic or display on them works before margin data is set. The other
	 * margin amounts start null.
	 */
	public IPODetailsEnquiryResp() {
		this.interestRateBasis = BigDecimal.ZERO;
		this.interestRate = BigDecimal.ZERO;
		this.interestAmt = BigDecimal.ZERO;
		this.subTotal = BigDecimal.ZERO;
		this.totalAppliedAmount = BigDecimal.ZERO;
	}

	/**
	 * Parses the stored allotment text on each call. What comes back for null or unparsable text
	 * is up to DateUtility.strToDate.
	 */
	public Date getAllotmentDate() {
		return DateUtility.strToDate(allotmentDate);
	}

	public BigDecimal getAppliedQty() {
		return appliedQty;
	}

	public String getBoardChineseName() {
		return boardChineseName;
	}

	public String getBoardEnName() {
		return boardEnName;
	}

	/**
	 * Starts from boardEnName, switches to boardChineseName for zh_CN or zh_TW, then falls back to
	 * boardEnName when Utils.isNullOrEmpty reports the chosen name as null or empty. For zh_TW
	 * with boardChineseName empty and boardEnName set, the English name is returned; for en_US the
	 * Chinese name is never consulted.
	 */
	public String getBoardName(Language language) {
		String ret = boardEnName;
		if (language == Language.zh_CN || language == Language.zh_TW) {
			ret = boardChineseName;
		}
		if (Utils.isNullOrEmpty(ret)) {
			ret = boardEnName;
		}
		return ret;
	}

	public String getBrokerageRate() {
		return brokerageRate;
	}

	public String getChineseProspectus() {
		return chineseProspectus;
	}

	public String getConfirmedPrice() {
		return confirmedPrice;
	}

	public String getConfrimAmount() {
		return confrimAmount;
	}

	public String getConfrimQty() {
		return confrimQty;
	}

	public String getConsideration() {
		return consideration;
	}

	public String getCurrencyID() {
		return currencyID;
	}

	/**
	 * Reads eipoEndDate, which is held apart from endDate, and parses it the same way.
	 */
	public Date getEIPOEndDate() {
		return DateUtility.strToDate(eipoEndDate);
	}

	/**
	 * Returns the end time text unparsed; only the date part goes through DateUtility.
	 */
	public String getEIPOEndTime() {
		return eipoEndTime;
	}

	public Date getEndDate() {
		return DateUtility.strToDate(endDate);
	}

	public String getEndTime() {
		return endTime;
	}

	public String getEntitlementID() {
		return entitlementID;
	}

	public BigDecimal getFRCLevyRate() {
		return frcLevyRate;
	}

	public String getFacilityFee() {
		return facilityFee;
	}

	public String getHandlingFee() {
		return handlingFee;
	}

	public String getInstrumentCName() {
		return instrumentCName;
	}

	public String getInstrumentID() {
		return instrumentID;
	}

	public BigDecimal getInterestAmt() {
		return interestAmt;
	}

	public BigDecimal getInterestRate() {
		return interestRate;
	}

	public BigDecimal getInterestRateBasis() {
		return interestRateBasis;
	}

	public IPOType getIpoType() {
		return ipoType;
	}

	public String getLastModifiedTime() {
		return lastModifiedTime;
	}

	public BigDecimal getLendingPercentage() {
		return lendingPercentage;
	}

	public String getLevyRate() {
		return levyRate;
	}

	public Date getListingDate() {
		return DateUtility.strToDate(listingDate);
	}

	public BigDecimal getLoanAmount() {
		return loanAmount;
	}

	public List<IPOLotSpreadDetail> getLotSpreadDetails() {
		return lotSpreadDetails;
	}

	public String getLotsize() {
		return lotsize;
	}

	public IpoMarginPlanType getMarginPlanType() {
		return marginPlanType;
	}

	public String getMarketID() {
		return marketID;
	}

	public String getMaxOfferPrice() {
		return maxOfferPrice;
	}

	public BigDecimal getMaximumLoanPercent() {
		return maximumLoanPercent;
	}

	public String getMinOfferPrice() {
		return minOfferPrice;
	}

	public String getNumberOfOfferShares() {
		return numberOfOfferShares;
	}

	public String getNumberOfPublicofferShares() {
		return numberOfPublicofferShares;
	}

	public String getProspectus() {
		return prospectus;
	}

	/**
	 * Returns the stored Date object itself, so changes made through this reference also change
	 * this instance's value.
	 */
	public Date getRefundDate() {
		return refundDate;
	}

	public String getRemark() {
		return remark;
	}

	public Date getStartDate() {
		return DateUtility.strToDate(startDate);
	}

	public String getStatus() {
		return status;
	}

	public BigDecimal getSubTotal() {
		return subTotal;
	}

	public String getSubscriptionID() {
		return subscriptionID;
	}

	public List<TemplateListResp> getTemplateList() {
		return templateList;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public BigDecimal getTotalAppliedAmount() {
		return totalAppliedAmount;
	}

	public String getTradingFeeRate() {
		return tradingFeeRate;
	}

	public String getWebSite() {
		return webSite;
	}

	/**
	 * Stores the text unparsed; getAllotmentDate converts it when read.
	 */
	public void setAllotmentDate(String allotmentDate) {
		this.allotmentDate = allotmentDate;
	}

	public void setAppliedQty(BigDecimal appliedQty) {
		this.appliedQty = appliedQty;
	}

	public void setBoardChineseName(String boardChineseName) {
		this.boardChineseName = boardChineseName;
	}

	public void setBoardEnName(String boardEnName) {
		this.boardEnName = boardEnName;
	}

	public void setBrokerageRate(String brokerageRate) {
		this.brokerageRate = brokerageRate;
	}

	public void setChineseProspectus(String chineseProspectus) {
		this.chineseProspectus = chineseProspectus;
	}

	public void setConfirmedPrice(String confirmedPrice) {
		this.confirmedPrice = confirmedPrice;
	}

	public void setConfrimAmount(String confrimAmount) {
		this.confrimAmount = confrimAmount;
	}

	public void setConfrimQty(String confrimQty) {
		this.confrimQty = confrimQty;
	}

	public void setConsideration(String consideration) {
		this.consideration = consideration;
	}

	public void setCurrencyID(String currencyID) {
		this.currencyID = currencyID;
	}

	/**
	 * Stores the text that getEIPOEndDate parses; it does not change endDate.
	 */
	public void setEIPOEndDate(String eipoEndDate) {
		this.eipoEndDate = eipoEndDate;
	}

	public void setEIPOEndTime(String eipoEndTime) {
		this.eipoEndTime = eipoEndTime;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setEntitlementID(String entitlementID) {
		this.entitlementID = entitlementID;
	}

	public void setFRCLevyRate(BigDecimal frcLevyRate) {
		this.frcLevyRate = frcLevyRate;
	}

	public void setFacilityFee(String facilityFee) {
		this.facilityFee = facilityFee;
	}

	public void setHandlingFee(String handlingFee) {
		this.handlingFee = handlingFee;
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

	public void setInterestAmt(BigDecimal interestAmt) {
		this.interestAmt = interestAmt;
	}

	public void setInterestRate(BigDecimal interestRate) {
		this.interestRate = interestRate;
	}

	public void setInterestRateBasis(BigDecimal interestRateBasis) {
		this.interestRateBasis = interestRateBasis;
	}

	/**
	 * Overrides the CASH default. getIpoType returns whatever is passed here, null included.
	 */
	public void setIpoType(IPOType ipoType) {
		this.ipoType = ipoType;
	}

	public void setLastModifiedTime(String lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

	public void setLendingPercentage(BigDecimal lendingPercentage) {
		this.lendingPercentage = lendingPercentage;
	}

	public void setLevyRate(String levyRate) {
		this.levyRate = levyRate;
	}

	public void setListingDate(String listingDate) {
		this.listingDate = listingDate;
	}

	public void setLoanAmount(BigDecimal loanAmount) {
		this.loanAmount = loanAmount;
	}

	public void setLotSpreadDetails(List<IPOLotSpreadDetail> lotSpreadDetails) {
		this.lotSpreadDetails = lotSpreadDetails;
	}

	public void setLotsize(String lotsize) {
		this.lotsize = lotsize;
	}

	public void setMarginPlanType(IpoMarginPlanType marginPlanType) {
		this.marginPlanType = marginPlanType;
	}

	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}

	public void setMaxOfferPrice(String maxOfferPrice) {
		this.maxOfferPrice = maxOfferPrice;
	}

	public void setMaximumLoanPercent(BigDecimal maximumLoanPercent) {
		this.maximumLoanPercent = maximumLoanPercent;
	}

	public void setMinOfferPrice(String minOfferPrice) {
		this.minOfferPrice = minOfferPrice;
	}

	public void setNumberOfOfferShares(String numberOfOfferShares) {
		this.numberOfOfferShares = numberOfOfferShares;
	}

	public void setNumberOfPublicofferShares(String numberOfPublicofferShares) {
		this.numberOfPublicofferShares = numberOfPublicofferShares;
	}

	public void setProspectus(String prospectus) {
		this.prospectus = prospectus;
	}

	/**
	 * Takes a Date rather than text, unlike the other schedule setters, and keeps the given
	 * reference.
	 */
	public void setRefundDate(Date refundDate) {
		this.refundDate = refundDate;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Replaces the zero the constructor set; passing null here makes getSubTotal return null.
	 */
	public void setSubTotal(BigDecimal subTotal) {
		this.subTotal = subTotal;
	}

	public void setSubscriptionID(String subscriptionID) {
		this.subscriptionID = subscriptionID;
	}

	public void setTemplateList(List<TemplateListResp> templateList) {
		this.templateList = templateList;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	/**
	 * Replaces the constructor's zero for the total applied amount with whatever is passed, null
	 * included.
	 */
	public void setTotalAppliedAmount(BigDecimal totalAppliedAmount) {
		this.totalAppliedAmount = totalAppliedAmount;
	}

	public void setTradingFeeRate(String tradingFeeRate) {
		this.tradingFeeRate = tradingFeeRate;
	}

	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}
}
