/*
 * Holds one stock position row of a client portfolio reply. The Simple XML reader fills it from
 * elements in the service's namespace, and callers then read it through plain getters. Every
 * element is optional and the root is non-strict, so unknown elements are skipped. A missing
 * element leaves its field at the initial value: null for most fields, and BigDecimal.ZERO for the
 * twelve fields initialised at the end of the field list. Amounts arrive as BigDecimal or as raw
 * String depending on the field. A few derived values (floating P&L, client-base market value,
 * formula strings, decimal counts) have setters, so callers can overwrite them after parsing.
 */
package ttl.android.winvest.api.wvs.model.resp.portfolio;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * When an instance is written out, both declarations go on the root element: one as the default
 * namespace and one bound to the ns2 prefix. Both point at the same reference, so either form of
 * element name belongs to that namespace.
 */
@NamespaceList({
		@Namespace(reference = "http://ws.itrade.com/"),
		@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
@Root(name = "clientStockList", strict = false)
public class ClientStockCType implements Serializable {

	// Fixed version id for Java serialization. It stays valid when fields are added or removed, so
	// it only needs changing when the serialized form changes in an incompatible way, such as a
	// field changing type.
	private static final long serialVersionUID = 1464149333850466226L;

	// This is the one field here with an explicit Jackson name; every other field carries only the
	// XML mapping.
	@Element(name = "baseAsset", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "baseAsset", required = false)
	private String BaseAsset;

	// Kept as text, unlike the BigDecimal CostQty below, so any numeric use needs parsing by the
	// caller; an absent element leaves null.
	@Element(name = "boCostQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String BoCostQty;

	// Like every BigDecimal field above the zero-initialised block, this stays null when the
	// element is missing, so code that compares or adds it must check for null first.
	@Element(name = "closingPrice", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal ClosingPrice;

	@Element(name = "costPerShare", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal CostPerShare;

	@Element(name = "costQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal CostQty;

	@Element(name = "currencyID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String CurrencyID;

	// These floating P&L variants are Strings, while FloatingPL itself is a BigDecimal with a zero
	// default, so the same kind of figure comes back in two different forms.
	@Element(name = "floatingPLExcludeTodayCost", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String FloatingPLExcludeTodayCost;

	@Element(name = "floatingPLPercent", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String FloatingPLPercent;

	@Element(name = "floatingPLPercentExcludeTodayCost", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String FloatingPLPercentExcludeTodayCost;

	// The formula fields are plain strings taken from the reply, and this class never evaluates
	// them. Several of them have setters, so a caller can replace them after parsing.
	@Element(name = "formulaMarketValue", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String FormulaMarketValue;

	@Element(name = "formulaMarketValueClientBase", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String FormulaMarketValueClientBase;

	@Element(name = "formulaProfitAndLoss", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String FormulaProfitAndLoss;

	@Element(name = "formulaProfitAndLossClientBase", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String FormulaProfitAndLossClientBase;

	@Element(name = "formulaProfitAndLossPercent", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String FormulaProfitAndLossPercent;

	@Element(name = "formulaTodayProfitAndLoss", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String FormulaTodayProfitAndLoss;

	@Element(name = "formulaTodayProfitAndLossClientBase", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String FormulaTodayProfitAndLossClientBase;

	@Element(name = "instrumentChineseShortName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String InstrumentChineseShortName;

	@Element(name = "instrumentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String InstrumentID;

	@Element(name = "instrumentName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String InstrumentName;

	@Element(name = "instrumentShortName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String InstrumentShortName;

	// The ledger and margin amounts in this block have no default, so any one of them can be null
	// independently of the others.
	@Element(name = "ledgerMarketValue", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal LedgerMarketValue;

	@Element(name = "ledgerMarketValueClientBase", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal LedgerMarketValueClientBase;

	@Element(name = "ledgerQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal LedgerQty;

	@Element(name = "lotSize", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal LotSize;

	// The ratio is kept as text rather than as a BigDecimal, so callers must parse it.
	@Element(name = "ltvRatio", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String LtvRatio;

	@Element(name = "marginPercentage", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal MarginPercentage;

	@Element(name = "marginValue", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal MarginValue;

	@Element(name = "marginValueClientBase", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal MarginValueClientBase;

	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String MarketID;

	@Element(name = "marketValue", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal MarketValue;

	@Element(name = "marketValueN", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal MarketValueN;

	@Element(name = "marketValueQtyF", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal MarketValueQtyF;

	@Element(name = "nominalPrice", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal NominalPrice;

	@Element(name = "priceDecimal", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String PriceDecimal;

	@Element(name = "productID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String ProductID;

	// The profit and loss values from here to profitAndLossPercentage are strings, so a missing
	// element gives null rather than zero.
	@Element(name = "profitAndLoss", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ProfitAndLoss;

	@Element(name = "profitAndLossClientBase", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ProfitAndLossClientBase;

	@Element(name = "profitAndLossExcludeTodayCost", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ProfitAndLossExcludeTodayCost;

	@Element(name = "profitAndLossExcludeTodayCostClientBase", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ProfitAndLossExcludeTodayCostClientBase;

	@Element(name = "profitAndLossPercentage", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ProfitAndLossPercentage;

	@Element(name = "qtyDecimal", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String QtyDecimal;

	// RefPrice is text while NominalPrice and ClosingPrice are BigDecimal, so these prices cannot
	// be compared or combined without conversion.
	@Element(name = "refPrice", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String RefPrice;

	// The element name starts with a lowercase t while the field starts with T. The @Element name,
	// not the field name, decides which XML element fills the field.
	@Element(name = "tCostAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal TCostAmount;

	@Element(name = "tDCPreTransfer", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TDCPreTransfer;

	// TDueBuy and the other BigDecimal T fields up to tTodayConfirmSell have no default, unlike
	// tTodayBuy and the T fields declared after it.
	@Element(name = "tDueBuy", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal TDueBuy;

	@Element(name = "tDueSell", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal TDueSell;

	@Element(name = "tInactiveBuy", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal TInactiveBuy;

	@Element(name = "tInactiveSell", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal TInactiveSell;

	@Element(name = "tManualHold", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal TManualHold;

	@Element(name = "tSettled", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal TSettled;

	@Element(name = "tTodayConfirmSell", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal TTodayConfirmSell;

	@Element(name = "tTodayDCPreTransfer", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TTodayDCPreTransfer;

	@Element(name = "todayBuyNonExeQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TodayBuyNonExeQty;

	@Element(name = "todayProfitAndLoss", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TodayProfitAndLoss;

	@Element(name = "todayProfitAndLossPercent", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TodayProfitAndLossPercent;

	@Element(name = "todaySellNonExeQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TodaySellNonExeQty;

	// From here on each BigDecimal field starts at BigDecimal.ZERO, so when the reply omits the
	// element its getter returns zero instead of null. For example, a row without tradableQty
	// reports getTradableQty() as BigDecimal.ZERO and can be summed without a null check.
	@Element(name = "marketValueF", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal MarketValueF = BigDecimal.ZERO;

	@Element(name = "tTodayBuy", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal TTodayBuy = BigDecimal.ZERO;

	@Element(name = "tTodayConfirmBuy", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal TTodayConfirmBuy = BigDecimal.ZERO;

	@Element(name = "tTodaySell", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal TTodaySell = BigDecimal.ZERO;

	@Element(name = "tUnSettleBuy", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal TUnSettleBuy = BigDecimal.ZERO;

	@Element(name = "tUnSettleSell", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal TUnSettleSell = BigDecimal.ZERO;

	@Element(name = "totalAverageCost", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal TotalAverageCost = BigDecimal.ZERO;

	@Element(name = "totalCostAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal TotalCostAmount = BigDecimal.ZERO;

	@Element(name = "tradableQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal TradableQty = BigDecimal.ZERO;
	
	// Private, unlike most of the zero-default fields, so subclasses reach it only through the
	// getter and setMarketValueClientBase. The setter can replace the zero default with any value,
	// null included.
	@Element(name = "marketValueClientBase", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal MarketValueClientBase = BigDecimal.ZERO;
	
	// Also private and writable through a setter; calling setFloatingPL(null) removes the zero
	// default, after which getFloatingPL returns null.
	@Element(name = "floatingPL", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal FloatingPL = BigDecimal.ZERO;
	
	// The field is spelled LockUpQty but the element is lockupQty; matching uses the annotation's
	// name.
	@Element(name = "lockupQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal LockUpQty = BigDecimal.ZERO;
	

	// No-argument constructor used to create an empty instance before the fields are filled. The
	// field initialisers run here, which is what puts the zero defaults in place before any
	// element is read.
	public ClientStockCType() {
	}

	/**
	 * @return the baseAsset
	 */
	public String getBaseAsset() {
		return BaseAsset;
	}


	/**
	 * @return the boCostQty
	 */
	public String getBoCostQty() {
		return BoCostQty;
	}


	/**
	 * @return the closingPrice
	 */
	public BigDecimal getClosingPrice() {
		return ClosingPrice;
	}


	/**
	 * @return the costPerShare
	 */
	public BigDecimal getCostPerShare() {
		return CostPerShare;
	}


	/**
	 * @return the costQty
	 */
	public BigDecimal getCostQty() {
		return CostQty;
	}


	/**
	 * @return the currencyID
	 */
	public String getCurrencyID() {
		return CurrencyID;
	}


	/**
	 * @return the floatingPL
	 */
	public BigDecimal getFloatingPL() {
		// Returns BigDecimal.ZERO when floatingPL was absent and nothing was set. Otherwise it
		// returns the parsed value, or whatever setFloatingPL last stored.
		return FloatingPL;
	}


	/**
	 * @return the floatingPLExcludeTodayCost
	 */
	public String getFloatingPLExcludeTodayCost() {
		return FloatingPLExcludeTodayCost;
	}


	/**
	 * @return the floatingPLPercent
	 */
	public String getFloatingPLPercent() {
		return FloatingPLPercent;
	}


	/**
	 * @return the floatingPLPercentExcludeTodayCost
	 */
	public String getFloatingPLPercentExcludeTodayCost() {
		return FloatingPLPercentExcludeTodayCost;
	}


	/**
	 * @return the formulaMarketValue
	 */
	public String getFormulaMarketValue() {
		return FormulaMarketValue;
	}


	/**
	 * @return the formulaMarketValueClientBase
	 */
	public String getFormulaMarketValueClientBase() {
		return FormulaMarketValueClientBase;
	}


	/**
	 * @return the formulaProfitAndLoss
	 */
	public String getFormulaProfitAndLoss() {
		return FormulaProfitAndLoss;
	}


	/**
	 * @return the formulaProfitAndLossClientBase
	 */
	public String getFormulaProfitAndLossClientBase() {
		return FormulaProfitAndLossClientBase;
	}


	/**
	 * @return the formulaProfitAndLossPercent
	 */
	public String getFormulaProfitAndLossPercent() {
		return FormulaProfitAndLossPercent;
	}


	/**
	 * @return the formulaTodayProfitAndLoss
	 */
	public String getFormulaTodayProfitAndLoss() {
		return FormulaTodayProfitAndLoss;
	}


	/**
	 * @return the formulaTodayProfitAndLossClientBase
	 */
	public String getFormulaTodayProfitAndLossClientBase() {
		return FormulaTodayProfitAndLossClientBase;
	}


	/**
	 * @return the instrumentChineseShortName
	 */
	public String getInstrumentChineseShortName() {
		return InstrumentChineseShortName;
	}


	/**
	 * @return the instrumentID
	 */
	public String getInstrumentID() {
		return InstrumentID;
	}


	/**
	 * @return the instrumentName
	 */
	public String getInstrumentName() {
		return InstrumentName;
	}


	/**
	 * @return the instrumentShortName
	 */
	public String getInstrumentShortName() {
		return InstrumentShortName;
	}


	/**
	 * @return the ledgerMarketValue
	 */
	public BigDecimal getLedgerMarketValue() {
		return LedgerMarketValue;
	}


	/**
	 * @return the ledgerMarketValueClientBase
	 */
	public BigDecimal getLedgerMarketValueClientBase() {
		return LedgerMarketValueClientBase;
	}


	/**
	 * @return the ledgerQty
	 */
	public BigDecimal getLedgerQty() {
		return LedgerQty;
	}


	/**
	 * @return the lockupQty
	 */
	public BigDecimal getLockUpQty() {
		return LockUpQty;
	}


	/**
	 * @return the lotSize
	 */
	public BigDecimal getLotSize() {
		return LotSize;
	}


	/**
	 * @return the ltvRatio
	 */
	public String getLtvRatio() {
		return LtvRatio;
	}


	/**
	 * @return the marginPercentage
	 */
	public BigDecimal getMarginPercentage() {
		return MarginPercentage;
	}


	/**
	 * @return the marginValue
	 */
	public BigDecimal getMarginValue() {
		return MarginValue;
	}


	/**
	 * @return the marginValueClientBase
	 */
	public BigDecimal getMarginValueClientBase() {
		return MarginValueClientBase;
	}


	/**
	 * @return the marketID
	 */
	public String getMarketID() {
		return MarketID;
	}


	/**
	 * @return the marketValue
	 */
	public BigDecimal getMarketValue() {
		return MarketValue;
	}


	/**
	 * @return the marketValueClientBase
	 */
	public BigDecimal getMarketValueClientBase() {
		// Returns zero when the element was absent, or the value from the last
		// setMarketValueClientBase call if one was made.
		return MarketValueClientBase;
	}
	
	
	/**
	 * @return the marketValueF
	 */
	public BigDecimal getMarketValueF() {
		return MarketValueF;
	}


	/**
	 * @return the marketValueN
	 */
	public BigDecimal getMarketValueN() {
		return MarketValueN;
	}


	/**
	 * @return the marketValueQtyF
	 */
	public BigDecimal getMarketValueQtyF() {
		return MarketValueQtyF;
	}


	/**
	 * @return the nominalPrice
	 */
	public BigDecimal getNominalPrice() {
		return NominalPrice;
	}


	/**
	 * @return the priceDecimal
	 */
	public String getPriceDecimal() {
		return PriceDecimal;
	}


	/**
	 * @return the productID
	 */
	public String getProductID() {
		return ProductID;
	}


	/**
	 * @return the profitAndLoss
	 */
	public String getProfitAndLoss() {
		return ProfitAndLoss;
	}


	/**
	 * @return the profitAndLossClientBase
	 */
	public String getProfitAndLossClientBase() {
		return ProfitAndLossClientBase;
	}


	/**
	 * @return the profitAndLossExcludeTodayCost
	 */
	public String getProfitAndLossExcludeTodayCost() {
		return ProfitAndLossExcludeTodayCost;
	}


	/**
	 * @return the profitAndLossExcludeTodayCostClientBase
	 */
	public String getProfitAndLossExcludeTodayCostClientBase() {
		return ProfitAndLossExcludeTodayCostClientBase;
	}


	/**
	 * @return the profitAndLossPercentage
	 */
	public String getProfitAndLossPercentage() {
		return ProfitAndLossPercentage;
	}


	/**
	 * @return the qtyDecimal
	 */
	public String getQtyDecimal() {
		return QtyDecimal;
	}


	/**
	 * @return the refPrice
	 */
	public String getRefPrice() {
		return RefPrice;
	}


	/**
	 * @return the tCostAmount
	 */
	public BigDecimal getTCostAmount() {
		// Unlike TotalCostAmount, this field has no zero default, so it returns null when
		// tCostAmount was missing.
		return TCostAmount;
	}


	/**
	 * @return the tDCPreTransfer
	 */
	public String getTDCPreTransfer() {
		return TDCPreTransfer;
	}


	/**
	 * @return the tDueBuy
	 */
	public BigDecimal getTDueBuy() {
		return TDueBuy;
	}


	/**
	 * @return the tDueSell
	 */
	public BigDecimal getTDueSell() {
		return TDueSell;
	}


	/**
	 * @return the tInactiveBuy
	 */
	public BigDecimal getTInactiveBuy() {
		return TInactiveBuy;
	}


	/**
	 * @return the tInactiveSell
	 */
	public BigDecimal getTInactiveSell() {
		return TInactiveSell;
	}


	/**
	 * @return the tManualHold
	 */
	public BigDecimal getTManualHold() {
		return TManualHold;
	}


	/**
	 * @return the tSettled
	 */
	public BigDecimal getTSettled() {
		return TSettled;
	}


	/**
	 * @return the tTodayBuy
	 */
	public BigDecimal getTTodayBuy() {
		// A zero-default getter: returns BigDecimal.ZERO when tTodayBuy was absent, while
		// getTTodayConfirmSell returns null in the same situation.
		return TTodayBuy;
	}


	/**
	 * @return the tTodayConfirmBuy
	 */
	public BigDecimal getTTodayConfirmBuy() {
		return TTodayConfirmBuy;
	}


	/**
	 * @return the tTodayConfirmSell
	 */
	public BigDecimal getTTodayConfirmSell() {
		return TTodayConfirmSell;
	}


	/**
	 * @return the tTodayDCPreTransfer
	 */
	public String getTTodayDCPreTransfer() {
		return TTodayDCPreTransfer;
	}


	/**
	 * @return the tTodaySell
	 */
	public BigDecimal getTTodaySell() {
		return TTodaySell;
	}


	/**
	 * @return the tUnSettleBuy
	 */
	public BigDecimal getTUnSettleBuy() {
		return TUnSettleBuy;
	}


	/**
	 * @return the tUnSettleSell
	 */
	public BigDecimal getTUnSettleSell() {
		return TUnSettleSell;
	}


	/**
	 * @return the todayBuyNonExeQty
	 */
	public String getTodayBuyNonExeQty() {
		return TodayBuyNonExeQty;
	}


	/**
	 * @return the todayProfitAndLoss
	 */
	public String getTodayProfitAndLoss() {
		return TodayProfitAndLoss;
	}


	/**
	 * @return the todayProfitAndLossPercent
	 */
	public String getTodayProfitAndLossPercent() {
		return TodayProfitAndLossPercent;
	}


	/**
	 * @return the todaySellNonExeQty
	 */
	public String getTodaySellNonExeQty() {
		return TodaySellNonExeQty;
	}


	/**
	 * @return the totalAverageCost
	 */
	public BigDecimal getTotalAverageCost() {
		return TotalAverageCost;
	}


	/**
	 * @return the totalCostAmount
	 */
	public BigDecimal getTotalCostAmount() {
		return TotalCostAmount;
	}


	/**
	 * @return the tradableQty
	 */
	public BigDecimal getTradableQty() {
		// Returns BigDecimal.ZERO rather than null when tradableQty is missing. BigDecimal is
		// immutable, so handing out the field itself lets no caller alter the stored amount.
		return TradableQty;
	}


	/**
	 * @param floatingPL the floatingPL to set
	 */
	public void setFloatingPL(BigDecimal floatingPL) {
		// Stores the given reference as it is, with no null check or rounding, so later
		// getFloatingPL calls return exactly this object.
		FloatingPL = floatingPL;
	}


	/**
	 * @param floatingPLPercent the floatingPLPercent to set
	 */
	public void setFloatingPLPercent(String floatingPLPercent) {
		// Replaces the string received from the reply; the new value is not parsed or validated
		// here.
		FloatingPLPercent = floatingPLPercent;
	}


	/**
	 * @param formulaMarketValueClientBase the formulaMarketValueClientBase to set
	 */
	public void setFormulaMarketValueClientBase(String formulaMarketValueClientBase) {
		// FormulaMarketValueClientBase can be overwritten, but FormulaMarketValue has no setter in
		// this class.
		FormulaMarketValueClientBase = formulaMarketValueClientBase;
	}


	/**
	 * @param formulaProfitAndLoss the formulaProfitAndLoss to set
	 */
	public void setFormulaProfitAndLoss(String formulaProfitAndLoss) {
		FormulaProfitAndLoss = formulaProfitAndLoss;
	}


	/**
	 * @param formulaProfitAndLossClientBase the formulaProfitAndLossClientBase to set
	 */
	public void setFormulaProfitAndLossClientBase(
			String formulaProfitAndLossClientBase) {
		FormulaProfitAndLossClientBase = formulaProfitAndLossClientBase;
	}


	/**
	 * @param formulaProfitAndLossPercent the formulaProfitAndLossPercent to set
	 */
	public void setFormulaProfitAndLossPercent(String formulaProfitAndLossPercent) {
		FormulaProfitAndLossPercent = formulaProfitAndLossPercent;
	}


	/**
	 * @param formulaTodayProfitAndLoss the formulaTodayProfitAndLoss to set
	 */
	public void setFormulaTodayProfitAndLoss(String formulaTodayProfitAndLoss) {
		FormulaTodayProfitAndLoss = formulaTodayProfitAndLoss;
	}


	/**
	 * @param formulaTodayProfitAndLossClientBase the formulaTodayProfitAndLossClientBase to set
	 */
	public void setFormulaTodayProfitAndLossClientBase(
			String formulaTodayProfitAndLossClientBase) {
		FormulaTodayProfitAndLossClientBase = formulaTodayProfitAndLossClientBase;
	}


	/**
	 * @param marketValueClientBase the marketValueClientBase to set
	 */
	public void setMarketValueClientBase(BigDecimal marketValueClientBase) {
		MarketValueClientBase = marketValueClientBase;
	}


	/**
	 * @param priceDecimal the priceDecimal to set
	 */
	public void setPriceDecimal(String priceDecimal) {
		// The value stays a string and is stored without parsing, so callers that format prices
		// must convert it themselves.
		PriceDecimal = priceDecimal;
	}


	/**
	 * @param qtyDecimal the qtyDecimal to set
	 */
	public void setQtyDecimal(String qtyDecimal) {
		// Stored as given, just like PriceDecimal; any conversion to a number is left to the
		// reader.
		QtyDecimal = qtyDecimal;
	}

}
