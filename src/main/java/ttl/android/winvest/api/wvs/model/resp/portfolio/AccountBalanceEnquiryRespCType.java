/*
 * Maps one account balance enquiry response from XML onto a plain Java object, using the Simple
 * XML annotations on each field. The deserializer fills the fields from matching elements, and
 * callers then read them through the getters. Most amounts are BigDecimal, a few values stay as
 * raw String text, and four inline lists hold repeated sub-records. The object holds no logic and
 * checks nothing, so any field may be null after a read. Code that copies or builds a response can
 * also use the setters.
 */
package ttl.android.winvest.api.wvs.model.resp.portfolio;

import java.math.BigDecimal;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * strict = false lets the read skip XML elements that no field here maps, instead of failing, so
 * new server fields do not break parsing. The root element name must match this text exactly.
 */
@Root(name = "MobileAccountBalanceEnquiryResp_CType", strict = false)
public class AccountBalanceEnquiryRespCType extends BaseResponseCType{
  
  /**
   * Pins the Java serialization version so that adding or removing fields does not change it on
   * its own. Changing this number makes instances serialized under the old value unreadable.
   */
  private static final long serialVersionUID = -7704407547749963872L;
  
  /**
   * Inline means each entry element sits directly under the root with no wrapping list element.
   * The field has no initializer and the list is optional, so callers should allow for null.
   */
  @ElementList(inline = true, required = false, name = "accountBalanceLoopList", type = AccountBalanceLoopCType.class)
  @Namespace(reference = "http://ws.itrade.com/")
  private List<AccountBalanceLoopCType> AccountBalanceLoopList;
  
  /**
   * Simple binds by the annotation name, not the field name, and every element here is qualified
   * with the same namespace. A field can be renamed without changing the XML mapping, but the name
   * text and namespace must match the response exactly.
   */
  @Element(name = "accountStatus", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected String AccountStatus;
  
  /**
   * BigDecimal fields are built from the element text, so text that is not a decimal number makes
   * the read fail. When comparing these amounts, use compareTo: equals also compares scale, so 1.0
   * and 1.00 are not equal under equals.
   */
  @Element(name = "buyingPower", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal BuyingPower;
  
  /**
   * The XML element is pendingDue, but the field and its accessors use the CPendingDue names, so
   * search by element name when tracing a server value.
   */
  @Element(name = "pendingDue", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal CPendingDue;
  
  /**
   * This block and the three fields after it map four separate elements one to one. Each is
   * optional and stays null when its element is absent.
   */
  @Element(name = "cTodayBuy", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal CTodayBuy;
  
  @Element(name = "cTodayConfirmBuy", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal CTodayConfirmBuy;
  
  @Element(name = "cTodayConfirmSell", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal CTodayConfirmSell;
  
  @Element(name = "cTodaySell", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal CTodaySell;
  
  /**
   * A second inline list of ClientCashLoopCType entries that follows the same optional, possibly
   * null rule as AccountBalanceLoopList.
   */
  @ElementList(inline = true, required = false, name = "clientCashList", type = ClientCashLoopCType.class)
  @Namespace(reference = "http://ws.itrade.com/")
  private List<ClientCashLoopCType> ClientCashList;
  
  @Element(name = "clientId", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected String ClientId;
  
  @Element(name = "creditInterest", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal creditInterest;
  
  /**
   * Kept as String, unlike most amounts here, so the value is not checked as a number during the
   * read. Callers must parse it themselves and handle text that is not numeric.
   */
  @Element(name = "creditLimit", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected String CreditLimit;
  
  @Element(name = "creditRatio", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal creditRatio;
  
  /**
   * Starts as an empty string rather than null, so an absent currencyId element leaves a non-null
   * value for callers that compare or display it.
   */
  @Element(name = "currencyId", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected String CurrencyId = "";
  
  /**
   * Another value kept as raw text with no numeric parsing.
   */
  @Element(name = "dThreshold", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected String DThreshold;
  
  @Element(name = "dailyTransactionLimit", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal dailyTransactionLimit;
  
  @Element(name = "debitInterest", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal debitInterest;
  
  @Element(name = "defaultSettlementAccountNumber", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected String DefaultSettlementAccountNumber;
  
  @Element(name = "dpwd", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal Dpwd;
  
  @Element(name = "drawableBal", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal drawableBal;
  
  @Element(name = "dueBalance", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal DueBalance;
  
  /**
   * Kept as raw text with an empty string default. The code does not convert it to a boolean, so
   * callers compare the text themselves.
   */
  @Element(name = "enableMargin", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected String EnableMargin = "";
  
  @Element(name = "extraChannelCredit", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal extraChannelCredit;
  
  /**
   * ExtraCredit is String while extraChannelCredit above is BigDecimal, so the two need different
   * handling before any arithmetic.
   */
  @Element(name = "extraCredit", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected String ExtraCredit;
  
  @Element(name = "holdAmount", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal HoldAmount;
  
  @Element(name = "holdSecurities", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal holdSecurities;
  
  @Element(name = "hostAvailableBalance", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal HostAvailableBalance;
  
  @Element(name = "hostEarmarkAmt", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal HostEarmarkAmt;
  
  @Element(name = "interest", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal Interest;
  
  /**
   * The element name is spelled ledgerBalace and must stay that way to match the incoming XML. The
   * field and accessors follow the same spelling.
   */
  @Element(name = "ledgerBalace", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal LedgerBalace;
  
  @Element(name = "loanOutStanding", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal LoanOutStanding;
  
  @Element(name = "loanOutStandingF", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal LoanOutStandingF;
  
  @Element(name = "loanToMarginValue", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal loanToMarginValue;
  
  @Element(name = "loanToMarketValue", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal loanToMarketValue;
  
  /**
   * Maps the maintenanceCall element onto the mvMaintenanceCall field; the accessors are
   * getMaintenanceCall and setMaintenanceCall.
   */
  @Element(name = "maintenanceCall", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal mvMaintenanceCall;
  
  @Element(name = "marginCall", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal MarginCall;
  
  /**
   * Read through getMarginCallN and written through setMargingCallN, whose name differs from the
   * getter.
   */
  @Element(name = "marginCallN", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal MarginCallN;
  
  @Element(name = "marginPercentage", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal MarginPercentage;
  
  @Element(name = "marginPosition", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal MarginPosition;
  
  @Element(name = "marginValue", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal MarginValue;
  
  @Element(name = "marginableValue", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal MarginableValue;
  
  @Element(name = "marginableValueN", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal MarginableValueN;
  
  @Element(name = "marketValue", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal MarketValue;
  
  /**
   * Inline list of MarketValueLoopCType entries. It can be null when the response has none, like
   * the other lists here.
   */
  @ElementList(inline = true, required = false, name = "marketValueLoopList", type = MarketValueLoopCType.class)
  @Namespace(reference = "http://ws.itrade.com/")
  private List<MarketValueLoopCType> MarketValueLoopList;
  
  @Element(name = "marketValueN", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal MarketValueN;
  
  @Element(name = "osBuyAmt", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal OsBuyAmt;
  
  /**
   * Element names are case-sensitive: the XML uses oSSellAmt, while the field and accessors use
   * OsSellAmt. The text in name must keep the server's casing.
   */
  @Element(name = "oSSellAmt", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal OsSellAmt;
  
  @Element(name = "penaltyInterest", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal penaltyInterest;
  
  @Element(name = "pendingBalance", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal PendingBalance;
  
  @Element(name = "remaining", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal Remaining;
  
  @Element(name = "reserveAmount", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal reserveAmount;
  
  /**
   * Maps riskLevel onto mvRiskLevel. The empty string default means getRiskLevel returns non-null
   * when the element is absent.
   */
  @Element(name = "riskLevel", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected String mvRiskLevel = "";
  
  @Element(name = "settledBalance", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal SettledBalance;
  
  @Element(name = "shortStockValue", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal ShortStockValue;
  
  @Element(name = "sysEarmarkAmt", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal SysEarmarkAmt;
  
  @Element(name = "tDayMarginValue", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal TDayMarginValue;
  
  @Element(name = "tPlusXBuyingPower", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal TPlusXBuyingPower;
  
  @Element(name = "tPlusXMarginValue", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal TPlusXMarginValue;
  
  @Element(name = "todayDelayedProfitAndLoss", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal TodayDelayedProfitAndLoss;
  
  @Element(name = "todayFloatingPLPercent", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal TodayFloatingPLPercent;
  
  @Element(name = "todaySettlement", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal TodaySettlement;
  
  @Element(name = "totalAsset", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal TotalAsset;
  
  /**
   * Inline list of TotalAssetByCcyCType entries, optional and possibly null like the others.
   */
  @ElementList(inline = true, required = false, name = "totalAssetByCcyList", type = TotalAssetByCcyCType.class)
  @Namespace(reference = "http://ws.itrade.com/")
  private List<TotalAssetByCcyCType> TotalAssetByCcyList;
  
  @Element(name = "totalDelayedProfitAndLoss", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal TotalDelayedProfitAndLoss;
  
  @Element(name = "totalPortfolio", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal totalPortfolio;
  
  @Element(name = "totalTradingLimit", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal TotalTradingLimit;
  
  @Element(name = "tradingLimit", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal tradingLimit;
  
  @Element(name = "unCappedLoanToMarginValueF", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal unCappedLoanToMarginValueF;
  
  @Element(name = "unCappedMarginValue", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal unCappedMarginValue;
  
  @Element(name = "underDueTPlusOne", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal UnderDueTPlusOne;
  
  @Element(name = "underDueTPlusX", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal UnderDueTPlusX;
  
  /**
   * Defaults to an empty string, so a response without warningMessage gives callers "" instead of
   * null.
   */
  @Element(name = "warningMessage", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected String WarningMessage = "";
  
  @Element(name = "withdrawableAmount", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal WithdrawableAmount;
  
  /**
   * These seven fields start with a lower-case c, so their accessors are named getcDueBuy,
   * setcDueBuy and so on, unlike the CTodayBuy group above, which uses getCTodayBuy.
   */
  @Element(name = "cDueBuy", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal cDueBuy;
  
  @Element(name = "cDueSell", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal cDueSell;
  
  @Element(name = "cPendingWithdrawal", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal cPendingWithdrawal;
  
  @Element(name = "cT1UnsettleBuy", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal cT1UnsettleBuy;
  
  @Element(name = "cT1UnsettleSell", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal cT1UnsettleSell;
  
  @Element(name = "cTodayIn", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal cTodayIn;
  
  @Element(name = "cTodayOut", required = false)
  @Namespace(reference = "http://ws.itrade.com/")
  protected BigDecimal cTodayOut;

  /**
   * Returns the stored list itself, not a copy, so changes a caller makes to it also change this
   * response.
   */
  public List<AccountBalanceLoopCType> getAccountBalanceLoopList() {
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

  /**
   * Returns the ClientCashList reference read from the response as is. It may be null when no
   * clientCashList entries were present.
   */
  public List<ClientCashLoopCType> getClientCashList() {
    return ClientCashList;
  }

  public String getClientId() {
    return ClientId;
  }

  public BigDecimal getCreditInterest() {
    return creditInterest;
  }

  /**
   * Returns the raw credit limit text; callers must convert it before doing arithmetic.
   */
  public String getCreditLimit() {
    return CreditLimit;
  }

  public BigDecimal getCreditRatio() {
    return creditRatio;
  }

  /**
   * Returns "" rather than null when the response had no currencyId element, unless a setter
   * stored null later.
   */
  public String getCurrencyId() {
    return CurrencyId;
  }

  /**
   * Returns the threshold as unparsed text.
   */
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

  /**
   * Returns the raw text of enableMargin; an absent element yields the empty string default.
   */
  public String getEnableMargin() {
    return EnableMargin;
  }

  public BigDecimal getExtraChannelCredit() {
    return extraChannelCredit;
  }

  /**
   * Returns text, not a number, unlike getExtraChannelCredit above.
   */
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

  /**
   * Accessor name keeps the Balace spelling of its element.
   */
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

  /**
   * Reads the mvMaintenanceCall field, which is filled from the maintenanceCall element.
   */
  public BigDecimal getMaintenanceCall() {
    return mvMaintenanceCall;
  }

  public BigDecimal getMarginCall() {
    return MarginCall;
  }

  /**
   * Paired with the setter setMargingCallN, not a setMarginCallN.
   */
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
  
  public BigDecimal getMarginableValue()
  {
    return MarginableValue;
  }

  public BigDecimal getMarginableValueN() {
    return MarginableValueN;
  }

  public BigDecimal getMarketValue() {
    return MarketValue;
  }

  /**
   * Same live reference and possible null as the other list getters.
   */
  public List<MarketValueLoopCType> getMarketValueLoopList() {
    return MarketValueLoopList;
  }

  public BigDecimal getMarketValueN() {
    return MarketValueN;
  }

  public BigDecimal getOsBuyAmt() {
    return OsBuyAmt;
  }

  /**
   * Returns the value read from the oSSellAmt element.
   */
  public BigDecimal getOsSellAmt() {
    return OsSellAmt;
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

  /**
   * Returns mvRiskLevel: the riskLevel text, or "" when it was absent.
   */
  public String getRiskLevel() {
    return mvRiskLevel;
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

  public BigDecimal getTotalAsset() {
    return TotalAsset;
  }

  /**
   * Returns the per-currency asset list as stored; a caller iterating it should check for null
   * first.
   */
  public List<TotalAssetByCcyCType> getTotalAssetByCcyList() {
    return TotalAssetByCcyList;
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

  /**
   * Never null after a read that omitted warningMessage, because the field starts as "".
   */
  public String getWarningMessage() {
    return WarningMessage;
  }

  public BigDecimal getWithdrawableAmount() {
    return WithdrawableAmount;
  }

  /**
   * Lower-case c after get follows the field name cDueBuy; the same pattern holds through
   * getcTodayOut.
   */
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
   * Setters store the given reference without copying or validation; a list passed in stays shared
   * with the caller.
   */
  public void setAccountBalanceLoopList(List<AccountBalanceLoopCType> accountBalanceLoopList) {
    AccountBalanceLoopList = accountBalanceLoopList;
  }

  public void setAccountStatus(String accountStatus) {
    AccountStatus = accountStatus;
  }

  public void setBuyingPower(BigDecimal buyingPower) {
    BuyingPower = buyingPower;
  }

  /**
   * Writes CPendingDue, the field that holds the pendingDue element.
   */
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
   * Accepts any text, including null, without checks.
   */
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
   * Passing null replaces the empty string default, so getCurrencyId can then return null.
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

  public void setDefaultSettlementAccountNumber(String defaultSettlementAccountNumber) {
    DefaultSettlementAccountNumber = defaultSettlementAccountNumber;
  }

  /**
   * Plain assignment; a null argument clears the value.
   */
  public void setDpwd(BigDecimal dpwd) {
    Dpwd = dpwd;
  }

  public void setDrawableBal(BigDecimal drawableBal) {
    this.drawableBal = drawableBal;
  }

  public void setDueBalance(BigDecimal dueBalance) {
    DueBalance = dueBalance;
  }

  /**
   * Stores the text as given; nothing limits the accepted values.
   */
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
   * Keeps the Balace spelling, matching the field it writes.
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

  /**
   * Writes mvMaintenanceCall, the field behind the maintenanceCall element.
   */
  public void setMaintenanceCall(BigDecimal mvMaintenanceCall) {
    this.mvMaintenanceCall = mvMaintenanceCall;
  }

  public void setMarginCall(BigDecimal marginCall) {
    MarginCall = marginCall;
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
  
  public void setMarginableValue(BigDecimal marginableValue)
  {
    MarginableValue = marginableValue;
  }

  public void setMarginableValueN(BigDecimal marginableValueN) {
    MarginableValueN = marginableValueN;
  }
  
  /**
   * The only setter for MarginCallN; its name is setMargingCallN, so a search for setMarginCallN
   * finds nothing.
   */
  public void setMargingCallN(BigDecimal marginCallN)
  {
    this.MarginCallN = marginCallN;
  }

  public void setMarketValue(BigDecimal marketValue) {
    MarketValue = marketValue;
  }

  /**
   * Replaces the whole market value list by reference, with no copy.
   */
  public void setMarketValueLoopList(List<MarketValueLoopCType> marketValueLoopList) {
    MarketValueLoopList = marketValueLoopList;
  }

  public void setMarketValueN(BigDecimal marketValueN) {
    MarketValueN = marketValueN;
  }

  public void setOsBuyAmt(BigDecimal osBuyAmt) {
    OsBuyAmt = osBuyAmt;
  }

  /**
   * Writes the field filled from the oSSellAmt element.
   */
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
   * Writes mvRiskLevel; a null argument removes the empty string default that getRiskLevel
   * otherwise returns.
   */
  public void setRiskLevel(String mvRiskLevel) {
    this.mvRiskLevel = mvRiskLevel;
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

  public void setTodayDelayedProfitAndLoss(BigDecimal todayDelayedProfitAndLoss) {
    TodayDelayedProfitAndLoss = todayDelayedProfitAndLoss;
  }

  public void setTodayFloatingPLPercent(BigDecimal todayFloatingPLPercent) {
    TodayFloatingPLPercent = todayFloatingPLPercent;
  }

  public void setTodaySettlement(BigDecimal todaySettlement) {
    TodaySettlement = todaySettlement;
  }

  public void setTotalAsset(BigDecimal totalAsset) {
    TotalAsset = totalAsset;
  }

  /**
   * Stores the per-currency list reference directly; later changes through either reference are
   * visible to both.
   */
  public void setTotalAssetByCcyList(List<TotalAssetByCcyCType> totalAssetByCcyList) {
    TotalAssetByCcyList = totalAssetByCcyList;
  }

  public void setTotalDelayedProfitAndLoss(BigDecimal totalDelayedProfitAndLoss) {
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

  public void setUnCappedLoanToMarginValueF(BigDecimal unCappedLoanToMarginValueF) {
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

  /**
   * Passing null here makes getWarningMessage return null instead of the empty string default.
   */
  public void setWarningMessage(String warningMessage) {
    WarningMessage = warningMessage;
  }

  public void setWithdrawableAmount(BigDecimal withdrawableAmount) {
    WithdrawableAmount = withdrawableAmount;
  }

  /**
   * Setters for the lower-case c fields use this. because the parameter has the same name as the
   * field and would otherwise shadow it.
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

  public void setcTodayIn(BigDecimal cTodayIn) {
    this.cTodayIn = cTodayIn;
  }

  /**
   * Last setter; like the others, it assigns the argument with no checks on sign, scale or null.
   */
  public void setcTodayOut(BigDecimal cTodayOut) {
    this.cTodayOut = cTodayOut;
  }
  
}
