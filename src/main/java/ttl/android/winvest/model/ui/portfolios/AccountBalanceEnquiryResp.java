/*
 * Holds the figures of one account-balance enquiry as plain fields that callers fill through
 * setters and read back through getters. Almost every accessor stores or returns its field
 * untouched, with no copying, validation or conversion. Two getters do more work. The
 * account-balance loop getter sorts its list in place each time it is read. The net-asset getter
 * falls back to ledger balance plus market value when no net asset has been set. That fallback
 * reads whatever the other setters have stored at the moment it is called, so it reflects the
 * latest values rather than a snapshot.
 */
package ttl.android.winvest.model.ui.portfolios;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.TradingAccountType;

/**
 * Fields are protected, so subclasses can read and write them directly. getOtherNetAsset is public
 * and not final, so a subclass that overrides it changes what getNetAsset derives for an account
 * type.
 */
public class AccountBalanceEnquiryResp extends UIModelBase {

	/**
	 * Returned unchanged by the static getSerialVersionUID accessor below.
	 */
	private static final long serialVersionUID = -5935975228235439936L;
	protected String ClientId;
	/**
	 * Starts as an empty string rather than null, so getCurrencyId returns a non-null value until
	 * setCurrencyId is called, possibly with null.
	 */
	protected String CurrencyId = "";
	/**
	 * Besides its own getter, getNetAsset reads this through getMarketValue as the second operand
	 * of its fallback sum.
	 */
	protected BigDecimal MarketValue;
	protected BigDecimal TodaySettlement;
	/**
	 * Kept as text, unlike most amounts here, so no BigDecimal arithmetic can be applied to it
	 * without a conversion by the caller.
	 */
	protected String CreditLimit;
	protected BigDecimal creditRatio;
	/**
	 * Text, like CreditLimit and ExtraCredit, and returned exactly as stored.
	 */
	protected String DThreshold;
	protected BigDecimal TPlusXMarginValue;
	protected BigDecimal TPlusXBuyingPower;
	protected String ExtraCredit;
	protected BigDecimal PendingBalance;
	protected BigDecimal BuyingPower;
	protected BigDecimal TotalTradingLimit;
	protected BigDecimal OsBuyAmt;
	protected BigDecimal CTodayBuy;
	protected BigDecimal CTodaySell;
	protected BigDecimal Dpwd;
	protected BigDecimal TodayFloatingPLPercent;
	protected BigDecimal WithdrawableAmount;
	protected BigDecimal HoldAmount;
	protected BigDecimal MarginValue;
	protected BigDecimal ShortStockValue;
	protected BigDecimal Interest;
	protected BigDecimal LoanOutStanding;
	protected BigDecimal LoanOutStandingF;
	protected BigDecimal Remaining;

	protected BigDecimal MarginableValue;
	protected BigDecimal UnderDueTPlusOne;
	protected BigDecimal UnderDueTPlusX;
	protected BigDecimal CPendingDue;
	protected BigDecimal MarginCall;
	protected BigDecimal MaintenanceCall;
	protected BigDecimal TodayDelayedProfitAndLoss;
	protected BigDecimal TotalDelayedProfitAndLoss;
	/**
	 * When non-null, getNetAsset returns this value as is, even if it is zero, and skips the
	 * ledger-plus-market sum entirely.
	 */
	protected BigDecimal NetAsset;
	protected BigDecimal DueBalance;
	protected BigDecimal OsSellAmt;
	protected BigDecimal HostEarmarkAmt;
	protected BigDecimal HostAvailableBalance;
	protected BigDecimal SysEarmarkAmt;

	/**
	 * These capitalised fields are separate from the lower-case cTodayConfirmBuy and
	 * cTodayConfirmSell declared further down. getCTodayConfirmBuy, getCTodayConfirmSell and their
	 * setters touch only this capitalised pair.
	 */
	protected BigDecimal CTodayConfirmBuy;
	protected BigDecimal CTodayConfirmSell;
	/**
	 * getOtherNetAsset returns this field, which makes it the base of the getNetAsset fallback.
	 */
	protected BigDecimal LedgerBalace;

	protected BigDecimal MarketValueN;
	protected BigDecimal MarginCallN;
	protected BigDecimal MarginableValueN;

	protected BigDecimal SettledBalance;
	/**
	 * Returned in whatever order it was set, unlike AccountBalanceLoopList, which its getter
	 * sorts.
	 */
	protected List<MarketValueLoopResp> MarketValueLoopList;
	protected String EnableMargin;

	/**
	 * Private, unlike most fields, so subclasses reach it only through getTotalAssetByCcyList and
	 * setTotalAssetByCcyList.
	 */
	private List<TotalAssetByCcyListResp> totalAssetByCcyList;
	protected BigDecimal totalPortfolio;
	protected BigDecimal MarginPercentage;
	protected BigDecimal MarginPosition;
	protected BigDecimal TDayMarginValue;
	protected String AccountStatus;
	protected String WarningMessage;
	protected String DefaultSettlementAccountNumber;

	/**
	 * Its getter reorders this list in place into its elements' natural order, so the element type
	 * must be Comparable for Collections.sort to compile.
	 */
	protected List<AccountBalanceLoopResp> AccountBalanceLoopList;

	protected BigDecimal cDueBuy;
	protected BigDecimal cDueSell;
	protected BigDecimal cPendingWithdrawal;
	protected BigDecimal cT1UnsettleBuy;
	protected BigDecimal cT1UnsettleSell;
	protected BigDecimal cTodayIn;
	protected BigDecimal cTodayOut;
	protected BigDecimal cTodayConfirmBuy;
	protected BigDecimal cTodayConfirmSell;

	/**
	 * Private like totalAssetByCcyList, reachable only through its getter and setter.
	 */
	private List<ClientCashLoopResp> clientCashList;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * Starts as an empty string rather than null, like CurrencyId, until setRiskLevel replaces it.
	 */
	protected String RiskLevel = "";
	protected BigDecimal tradingLimit;
	protected BigDecimal loanToMarketValue;
	protected BigDecimal loanToMarginValue;
	protected BigDecimal drawableBal;
	protected BigDecimal dailyTransactionLimit;
	protected BigDecimal penaltyInterest;
	protected BigDecimal creditInterest;
	protected BigDecimal debitInterest;
	protected BigDecimal extraChannelCredit;
	protected BigDecimal unCappedMarginValue;
	protected BigDecimal unCappedLoanToMarginValueF;
	protected BigDecimal reserveAmount;
	protected BigDecimal holdSecurities;

	/**
	 * Sorts the stored list itself rather than a copy, so any list the caller passed to
	 * setAccountBalanceLoopList is reordered too. For example, elements held as B, A come back as
	 * A, B on the first call, and later calls leave that order alone. Collections.sort is stable,
	 * so elements that compare equal keep their relative order. A null field returns null. A list
	 * that rejects modification, such as an unmodifiable view, makes the sort throw
	 * UnsupportedOperationException.
	 */
	public List<AccountBalanceLoopResp> getAccountBalanceLoopList() {
		if (AccountBalanceLoopList != null) {
			// An empty list is returned without calling sort, so nothing is done for it beyond the
			// null check.
			if (!AccountBalanceLoopList.isEmpty()) {
				Collections.sort(AccountBalanceLoopList);
			}
		}

		return AccountBalanceLoopList;
	}

	public String getAccountStatus() {
		return AccountStatus;
	}

	public BigDecimal getBuyingPower() {
		return BuyingPower;
	}

	public BigDecimal getCPendingDue() {
		return CPendingDue;
	}

	public BigDecimal getCTodayBuy() {
		return CTodayBuy;
	}

	public BigDecimal getCTodayConfirmBuy() {
		return CTodayConfirmBuy;
	}

	public BigDecimal getCTodayConfirmSell() {
		return CTodayConfirmSell;
	}

	public BigDecimal getCTodaySell() {
		return CTodaySell;
	}

	public List<ClientCashLoopResp> getClientCashList() {
		return clientCashList;
	}

	public String getClientId() {
		return ClientId;
	}

	public BigDecimal getCreditInterest() {
		return creditInterest;
	}

	public String getCreditLimit() {
		return CreditLimit;
	}

	public BigDecimal getCreditRatio() {
		return creditRatio;
	}

	public String getCurrencyId() {
		return CurrencyId;
	}

	public String getDThreshold() {
		return DThreshold;
	}

	public BigDecimal getDailyTransactionLimit() {
		return dailyTransactionLimit;
	}

	public BigDecimal getDebitInterest() {
		return debitInterest;
	}

	public String getDefaultSettlementAccountNumber() {
		return DefaultSettlementAccountNumber;
	}

	public BigDecimal getDpwd() {
		return Dpwd;
	}

	public BigDecimal getDrawableBal() {
		return drawableBal;
	}

	public BigDecimal getDueBalance() {
		return DueBalance;
	}

	public String getEnableMargin() {
		return EnableMargin;
	}

	public BigDecimal getExtraChannelCredit() {
		return extraChannelCredit;
	}

	public String getExtraCredit() {
		return ExtraCredit;
	}

	public BigDecimal getHoldAmount() {
		return HoldAmount;
	}

	public BigDecimal getHoldSecurities() {
		return holdSecurities;
	}

	public BigDecimal getHostAvailableBalance() {
		return HostAvailableBalance;
	}

	public BigDecimal getHostEarmarkAmt() {
		return HostEarmarkAmt;
	}

	public BigDecimal getInterest() {
		return Interest;
	}

	public BigDecimal getLedgerBalace() {
		return LedgerBalace;
	}

	public BigDecimal getLoanOutStanding() {
		return LoanOutStanding;
	}

	public BigDecimal getLoanOutStandingF() {
		return LoanOutStandingF;
	}

	public BigDecimal getLoanToMarginValue() {
		return loanToMarginValue;
	}

	public BigDecimal getLoanToMarketValue() {
		return loanToMarketValue;
	}

	public BigDecimal getMaintenanceCall() {
		return MaintenanceCall;
	}

	public BigDecimal getMarginCall() {
		return MarginCall;
	}

	public BigDecimal getMarginCallN() {
		return MarginCallN;
	}

	public BigDecimal getMarginPercentage() {
		return MarginPercentage;
	}

	public BigDecimal getMarginPosition() {
		return MarginPosition;
	}

	public BigDecimal getMarginValue() {
		return MarginValue;
	}

	public BigDecimal getMarginableValue() {
		return MarginableValue;
	}

	public BigDecimal getMarginableValueN() {
		return MarginableValueN;
	}

	public BigDecimal getMarketValue() {
		return MarketValue;
	}

	public List<MarketValueLoopResp> getMarketValueLoopList() {
		return MarketValueLoopList;
	}

	public BigDecimal getMarketValueN() {
		return MarketValueN;
	}

	/**
	 * Picks the stored NetAsset first. Otherwise it derives the value from getOtherNetAsset and
	 * getMarketValue, both read at call time. Example: with NetAsset null, LedgerBalace 1000 and
	 * MarketValue 250.50, the result is 1250.50, whose scale of 2 is the larger of the two operand
	 * scales. If either operand is null, the result is null rather than a partial sum.
	 */
	public BigDecimal getNetAsset(TradingAccountType accountType) {

		if (NetAsset != null) {
			return NetAsset;
		}

		// Passes the account type through so an override of getOtherNetAsset can choose a
		// different base. The version in this class ignores the type.
		BigDecimal otherNetAsset = getOtherNetAsset(accountType);

		// Both checks are needed because BigDecimal.add throws NullPointerException on a null
		// argument, and calling add on a null otherNetAsset would throw as well.
		if ((otherNetAsset != null) && (getMarketValue() != null)) {
			return otherNetAsset.add(getMarketValue());
		}

		return null;
	}

	public BigDecimal getOsBuyAmt() {
		return OsBuyAmt;
	}

	public BigDecimal getOsSellAmt() {
		return OsSellAmt;
	}

	/**
	 * Returns the ledger balance for every account type, including null when no ledger balance has
	 * been set. That null makes getNetAsset return null unless NetAsset is set.
	 */
	public BigDecimal getOtherNetAsset(TradingAccountType accountType) {

		return getLedgerBalace();
	}

	public BigDecimal getPenaltyInterest() {
		return penaltyInterest;
	}

	public BigDecimal getPendingBalance() {
		return PendingBalance;
	}

	public BigDecimal getRemaining() {
		return Remaining;
	}

	public BigDecimal getReserveAmount() {
		return reserveAmount;
	}

	public String getRiskLevel() {
		return RiskLevel;
	}

	public BigDecimal getSettledBalance() {
		return SettledBalance;
	}

	public BigDecimal getShortStockValue() {
		return ShortStockValue;
	}

	public BigDecimal getSysEarmarkAmt() {
		return SysEarmarkAmt;
	}

	public BigDecimal getTDayMarginValue() {
		return TDayMarginValue;
	}

	public BigDecimal getTPlusXBuyingPower() {
		return TPlusXBuyingPower;
	}

	public BigDecimal getTPlusXMarginValue() {
		return TPlusXMarginValue;
	}

	public BigDecimal getTodayDelayedProfitAndLoss() {
		return TodayDelayedProfitAndLoss;
	}

	public BigDecimal getTodayFloatingPLPercent() {
		return TodayFloatingPLPercent;
	}

	public BigDecimal getTodaySettlement() {
		return TodaySettlement;
	}

	public List<TotalAssetByCcyListResp> getTotalAssetByCcyList() {
		return totalAssetByCcyList;
	}

	public BigDecimal getTotalDelayedProfitAndLoss() {
		return TotalDelayedProfitAndLoss;
	}

	public BigDecimal getTotalPortfolio() {
		return totalPortfolio;
	}

	public BigDecimal getTotalTradingLimit() {
		return TotalTradingLimit;
	}

	public BigDecimal getTradingLimit() {
		return tradingLimit;
	}

	public BigDecimal getUnCappedLoanToMarginValueF() {
		return unCappedLoanToMarginValueF;
	}

	public BigDecimal getUnCappedMarginValue() {
		return unCappedMarginValue;
	}

	public BigDecimal getUnderDueTPlusOne() {
		return UnderDueTPlusOne;
	}

	public BigDecimal getUnderDueTPlusX() {
		return UnderDueTPlusX;
	}

	public String getWarningMessage() {
		return WarningMessage;
	}

	public BigDecimal getWithdrawableAmount() {
		return WithdrawableAmount;
	}

	public BigDecimal getcDueBuy() {
		return cDueBuy;
	}

	public BigDecimal getcDueSell() {
		return cDueSell;
	}

	public BigDecimal getcPendingWithdrawal() {
		return cPendingWithdrawal;
	}

	public BigDecimal getcT1UnsettleBuy() {
		return cT1UnsettleBuy;
	}

	public BigDecimal getcT1UnsettleSell() {
		return cT1UnsettleSell;
	}

	public BigDecimal getcTodayIn() {
		return cTodayIn;
	}

	public BigDecimal getcTodayOut() {
		return cTodayOut;
	}

	/**
	 * Stores the caller's list reference without copying it, so the sorting done by
	 * getAccountBalanceLoopList is visible through that same reference.
	 */
	public void setAccountBalanceLoopList(
			List<AccountBalanceLoopResp> accountBalanceLoopList) {
		AccountBalanceLoopList = accountBalanceLoopList;
	}

	public void setAccountStatus(String accountStatus) {
		AccountStatus = accountStatus;
	}

	/**
	 * The parameter differs from the field BuyingPower only in its first letter's case, so the
	 * plain assignment reaches the field without this.
	 */
	public void setBuyingPower(BigDecimal buyingPower) {
		BuyingPower = buyingPower;
	}

	public void setCPendingDue(BigDecimal cPendingDue) {
		CPendingDue = cPendingDue;
	}

	public void setCTodayBuy(BigDecimal cTodayBuy) {
		CTodayBuy = cTodayBuy;
	}

	public void setCTodayConfirmBuy(BigDecimal cTodayConfirmBuy) {
		CTodayConfirmBuy = cTodayConfirmBuy;
	}

	public void setCTodayConfirmSell(BigDecimal cTodayConfirmSell) {
		CTodayConfirmSell = cTodayConfirmSell;
	}

	public void setCTodaySell(BigDecimal cTodaySell) {
		CTodaySell = cTodaySell;
	}

	/**
	 * The parameter has the same name as the field, so this. is required. Without it the parameter
	 * would be assigned to itself and the field would stay null.
	 */
	public void setClientCashList(List<ClientCashLoopResp> clientCashList) {
		this.clientCashList = clientCashList;
	}

	public void setClientId(String clientId) {
		ClientId = clientId;
	}

	public void setCreditInterest(BigDecimal creditInterest) {
		this.creditInterest = creditInterest;
	}

	public void setCreditLimit(String creditLimit) {
		CreditLimit = creditLimit;
	}

	public void setCreditRatio(BigDecimal creditRatio) {
		this.creditRatio = creditRatio;
	}

	/**
	 * Passing null here replaces the empty-string default, after which getCurrencyId returns null.
	 */
	public void setCurrencyId(String currencyId) {
		CurrencyId = currencyId;
	}

	public void setDThreshold(String dThreshold) {
		DThreshold = dThreshold;
	}

	public void setDailyTransactionLimit(BigDecimal dailyTransactionLimit) {
		this.dailyTransactionLimit = dailyTransactionLimit;
	}

	public void setDebitInterest(BigDecimal debitInterest) {
		this.debitInterest = debitInterest;
	}

	public void setDefaultSettlementAccountNumber(
			String defaultSettlementAccountNumber) {
		DefaultSettlementAccountNumber = defaultSettlementAccountNumber;
	}

	public void setDpwd(BigDecimal dpwd) {
		Dpwd = dpwd;
	}

	public void setDrawableBal(BigDecimal drawableBal) {
		this.drawableBal = drawableBal;
	}

	public void setDueBalance(BigDecimal dueBalance) {
		DueBalance = dueBalance;
	}

	public void setEnableMargin(String enableMargin) {
		EnableMargin = enableMargin;
	}

	public void setExtraChannelCredit(BigDecimal extraChannelCredit) {
		this.extraChannelCredit = extraChannelCredit;
	}

	public void setExtraCredit(String extraCredit) {
		ExtraCredit = extraCredit;
	}

	public void setHoldAmount(BigDecimal holdAmount) {
		HoldAmount = holdAmount;
	}

	public void setHoldSecurities(BigDecimal holdSecurities) {
		this.holdSecurities = holdSecurities;
	}

	public void setHostAvailableBalance(BigDecimal hostAvailableBalance) {
		HostAvailableBalance = hostAvailableBalance;
	}

	public void setHostEarmarkAmt(BigDecimal hostEarmarkAmt) {
		HostEarmarkAmt = hostEarmarkAmt;
	}

	public void setInterest(BigDecimal interest) {
		Interest = interest;
	}

	/**
	 * Changing the ledger balance changes what getNetAsset derives, as long as NetAsset is null.
	 */
	public void setLedgerBalace(BigDecimal ledgerBalace) {
		LedgerBalace = ledgerBalace;
	}

	public void setLoanOutStanding(BigDecimal loanOutStanding) {
		LoanOutStanding = loanOutStanding;
	}

	public void setLoanOutStandingF(BigDecimal loanOutStandingF) {
		LoanOutStandingF = loanOutStandingF;
	}

	public void setLoanToMarginValue(BigDecimal loanToMarginValue) {
		this.loanToMarginValue = loanToMarginValue;
	}

	public void setLoanToMarketValue(BigDecimal loanToMarketValue) {
		this.loanToMarketValue = loanToMarketValue;
	}

	public void setMaintenanceCall(BigDecimal maintenanceCall) {
		MaintenanceCall = maintenanceCall;
	}

	public void setMarginCall(BigDecimal marginCall) {
		MarginCall = marginCall;
	}

	public void setMarginCallN(BigDecimal marginCallN) {
		MarginCallN = marginCallN;
	}

	public void setMarginPercentage(BigDecimal marginPercentage) {
		MarginPercentage = marginPercentage;
	}

	public void setMarginPosition(BigDecimal marginPosition) {
		MarginPosition = marginPosition;
	}

	public void setMarginValue(BigDecimal marginValue) {
		MarginValue = marginValue;
	}

	public void setMarginableValue(BigDecimal marginableValue) {
		MarginableValue = marginableValue;
	}

	public void setMarginableValueN(BigDecimal marginableValueN) {
		MarginableValueN = marginableValueN;
	}

	/**
	 * Also feeds getNetAsset's fallback sum whenever no NetAsset has been stored.
	 */
	public void setMarketValue(BigDecimal marketValue) {
		MarketValue = marketValue;
	}

	/**
	 * Stores the reference as given. Later changes the caller makes to the list show through
	 * getMarketValueLoopList.
	 */
	public void setMarketValueLoopList(
			List<MarketValueLoopResp> marketValueLoopList) {
		MarketValueLoopList = marketValueLoopList;
	}

	public void setMarketValueN(BigDecimal marketValueN) {
		MarketValueN = marketValueN;
	}

	/**
	 * Setting null here puts getNetAsset back on the ledger-plus-market fallback. Any non-null
	 * value, zero included, takes precedence over that sum.
	 */
	public void setNetAsset(BigDecimal netAsset) {
		NetAsset = netAsset;
	}

	public void setOsBuyAmt(BigDecimal osBuyAmt) {
		OsBuyAmt = osBuyAmt;
	}

	public void setOsSellAmt(BigDecimal osSellAmt) {
		OsSellAmt = osSellAmt;
	}

	public void setPenaltyInterest(BigDecimal penaltyInterest) {
		this.penaltyInterest = penaltyInterest;
	}

	public void setPendingBalance(BigDecimal pendingBalance) {
		PendingBalance = pendingBalance;
	}

	public void setRemaining(BigDecimal remaining) {
		Remaining = remaining;
	}

	public void setReserveAmount(BigDecimal reserveAmount) {
		this.reserveAmount = reserveAmount;
	}

	/**
	 * Passing null replaces the empty-string default, and getRiskLevel then returns null.
	 */
	public void setRiskLevel(String riskLevel) {
		RiskLevel = riskLevel;
	}

	public void setSettledBalance(BigDecimal settledBalance) {
		SettledBalance = settledBalance;
	}

	public void setShortStockValue(BigDecimal shortStockValue) {
		ShortStockValue = shortStockValue;
	}

	public void setSysEarmarkAmt(BigDecimal sysEarmarkAmt) {
		SysEarmarkAmt = sysEarmarkAmt;
	}

	public void setTDayMarginValue(BigDecimal tDayMarginValue) {
		TDayMarginValue = tDayMarginValue;
	}

	public void setTPlusXBuyingPower(BigDecimal tPlusXBuyingPower) {
		TPlusXBuyingPower = tPlusXBuyingPower;
	}

	public void setTPlusXMarginValue(BigDecimal tPlusXMarginValue) {
		TPlusXMarginValue = tPlusXMarginValue;
	}

	public void setTodayDelayedProfitAndLoss(
			BigDecimal todayDelayedProfitAndLoss) {
		TodayDelayedProfitAndLoss = todayDelayedProfitAndLoss;
	}

	public void setTodayFloatingPLPercent(BigDecimal todayFloatingPLPercent) {
		TodayFloatingPLPercent = todayFloatingPLPercent;
	}

	public void setTodaySettlement(BigDecimal todaySettlement) {
		TodaySettlement = todaySettlement;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, like the other list setters here.
	 */
	public void setTotalAssetByCcyList(
			List<TotalAssetByCcyListResp> totalAssetByCcyList) {
		this.totalAssetByCcyList = totalAssetByCcyList;
	}

	public void setTotalDelayedProfitAndLoss(
			BigDecimal totalDelayedProfitAndLoss) {
		TotalDelayedProfitAndLoss = totalDelayedProfitAndLoss;
	}

	public void setTotalPortfolio(BigDecimal totalPortfolio) {
		this.totalPortfolio = totalPortfolio;
	}

	public void setTotalTradingLimit(BigDecimal totalTradingLimit) {
		TotalTradingLimit = totalTradingLimit;
	}

	public void setTradingLimit(BigDecimal tradingLimit) {
		this.tradingLimit = tradingLimit;
	}

	public void setUnCappedLoanToMarginValueF(
			BigDecimal unCappedLoanToMarginValueF) {
		this.unCappedLoanToMarginValueF = unCappedLoanToMarginValueF;
	}

	public void setUnCappedMarginValue(BigDecimal unCappedMarginValue) {
		this.unCappedMarginValue = unCappedMarginValue;
	}

	public void setUnderDueTPlusOne(BigDecimal underDueTPlusOne) {
		UnderDueTPlusOne = underDueTPlusOne;
	}

	public void setUnderDueTPlusX(BigDecimal underDueTPlusX) {
		UnderDueTPlusX = underDueTPlusX;
	}

	public void setWarningMessage(String warningMessage) {
		WarningMessage = warningMessage;
	}

	public void setWithdrawableAmount(BigDecimal withdrawableAmount) {
		WithdrawableAmount = withdrawableAmount;
	}

	/**
	 * Each setc setter assigns through this. because its parameter shares the field's exact name.
	 * Dropping this. would leave the field unchanged.
	 */
	public void setcDueBuy(BigDecimal cDueBuy) {
		this.cDueBuy = cDueBuy;
	}

	public void setcDueSell(BigDecimal cDueSell) {
		this.cDueSell = cDueSell;
	}

	public void setcPendingWithdrawal(BigDecimal cPendingWithdrawal) {
		this.cPendingWithdrawal = cPendingWithdrawal;
	}

	public void setcT1UnsettleBuy(BigDecimal cT1UnsettleBuy) {
		this.cT1UnsettleBuy = cT1UnsettleBuy;
	}

	public void setcT1UnsettleSell(BigDecimal cT1UnsettleSell) {
		this.cT1UnsettleSell = cT1UnsettleSell;
	}

	/**
	 * Writes the lower-case cTodayIn field, which getcTodayIn reads back as is. Nothing else in
	 * the class combines it with other amounts.
	 */
	public void setcTodayIn(BigDecimal cTodayIn) {
		this.cTodayIn = cTodayIn;
	}

	public void setcTodayOut(BigDecimal cTodayOut) {
		this.cTodayOut = cTodayOut;
	}
}
