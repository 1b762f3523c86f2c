/*
 * Extends ClientStockCType with extra per-instrument details for a portfolio overview, such as
 * bond coupon rate, board, contract month, maturity, multiplier, risk level, strike price and
 * sub-account. It declares fields only, with no accessors, so its values are read through
 * inherited members or directly by code that can see protected fields. Simple XML maps each
 * optional element onto the matching field.
 */
package ttl.android.winvest.api.wvs.model.resp.portfolio;

import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "portfolioInstrument", strict = false)
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
public class PortfolioInstrumentCType extends ClientStockCType {

	private static final long serialVersionUID = 1464149333850466226L;
	// BigDecimal fields are converted from the element text during parsing, so text that is not a
	// valid decimal makes the whole read fail instead of leaving the field null.
	@Element(name = "bndCouponRate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal BndCouponRate;

	@Element(name = "boardID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String BoardID;

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String ClientID;

	@Element(name = "contractMonth", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String ContractMonth;

	@Element(name = "dividendType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String DividendType;

	@Element(name = "maturityDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String MaturityDate;

	@Element(name = "multiplier", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal Multiplier;
	
	@Element(name = "pending", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Pending;

	@Element(name = "productRiskLevel", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String ProductRiskLevel;

	@Element(name = "right", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String Right;

	@Element(name = "strikePrice", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal StrikePrice;

	@Element(name = "subAccountID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String SubAccountID;

	// A primitive int, so a missing element leaves it at 0 rather than null, and a stored zero
	// cannot be told apart from an absent value.
	@Element(name = "tradingAccSeq", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected int TradingAccSeq;

	@Element(name = "uncappedMarginValue", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal UncappedMarginValue;

}
