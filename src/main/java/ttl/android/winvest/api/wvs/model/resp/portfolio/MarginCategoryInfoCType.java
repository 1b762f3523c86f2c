/*
 * Holds one market's margin figures from a portfolio reply: balances, buying power, loan and
 * margin amounts, plus nested lists of categories and bank balances. Simple XML fills the fields
 * from a marketList element, and the Jackson annotations let the same fields be read from JSON
 * keys with the same names. Every value is kept as the raw text it arrived as, so callers parse
 * numbers themselves. There are no setters, so the fields are set only by deserialization, and the
 * getters simply hand them back.
 */
package ttl.android.winvest.api.wvs.model.resp.portfolio;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * The Class MarginCategoryInfoCType
 */
@Root(name = "marketList", strict = false)
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
public class MarginCategoryInfoCType implements Serializable {

	/** The Market id. */
	@JsonProperty(value = "marketID", required = false)
	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarketID;

	/** The Drawable bal. */
	@JsonProperty(value = "drawableBal", required = false)
	@Element(name = "drawableBal", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String DrawableBal;

	/** The Buying power. */
	@JsonProperty(value = "buyingPower", required = false)
	@Element(name = "buyingPower", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String BuyingPower;

	// Inline means each category arrives as a repeated categoryList sibling with no wrapping
	// element, and each one becomes a CategoryInfoCType entry in document order; when none appear
	// the field stays null rather than becoming an empty list.
	@Element(name = "categoryList", required = false)
	@ElementList(inline = true, name = "categoryList", type = CategoryInfoCType.class, required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<CategoryInfoCType> CategoryList;

	// Same inline rule as the category list: repeated bankBalanceList elements become
	// BankBalanceListCType entries, and the field is null when the reply has none.
	@Element(name = "bankBalanceList", required = false)
	@ElementList(inline = true, name = "bankBalanceList", type = BankBalanceListCType.class, required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<BankBalanceListCType> BankBalanceList;

	// Optional like every field here: an absent element leaves the string null, and strict = false
	// on the class means unknown sibling elements are skipped instead of failing the read.
	@JsonProperty(value = "accruedInterest", required = false)
	@Element(name = "accruedInterest", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AccruedInterest;

	@JsonProperty(value = "loanToMarginValue", required = false)
	@Element(name = "loanToMarginValue", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String LoanToMarginValue;

	@JsonProperty(value = "evaluationRate", required = false)
	@Element(name = "evaluationRate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String EvaluationRate;

	@JsonProperty(value = "marginableValue", required = false)
	@Element(name = "marginableValue", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarginableValue;

	@JsonProperty(value = "marketValue", required = false)
	@Element(name = "marketValue", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarketValue;

	@JsonProperty(value = "loanOutstanding", required = false)
	@Element(name = "loanOutstanding", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String LoanOutstanding;

	// The HKD and CNY loan amounts are separate elements alongside LoanOutstanding; nothing here
	// converts or sums them, and each keeps its own text.
	@JsonProperty(value = "loanOutstandingHKD", required = false)
	@Element(name = "loanOutstandingHKD", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String LoanOutStandingHKD;

	@JsonProperty(value = "loanOutstandingCNY", required = false)
	@Element(name = "loanOutstandingCNY", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String LoanOutStandingCNY;

	@JsonProperty(value = "marginCall", required = false)
	@Element(name = "marginCall", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarginCall;

	@JsonProperty(value = "usedMargin", required = false)
	@Element(name = "usedMargin", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String UsedMargin;

	public String getAccruedInterest() {
		return AccruedInterest;
	}

	// Returns the list held by this object, or null when no bank balance elements were present, so
	// callers must check before iterating.
	public List<BankBalanceListCType> getBankBalanceList() {
		return BankBalanceList;
	}

	/**
	 * Gets the buying power.
	 * 
	 * @return the buying power
	 * 
	 */
	public String getBuyingPower() {
		return BuyingPower;
	}

	public List<CategoryInfoCType> getCategoryList() {
		return CategoryList;
	}

	/**
	 * Gets the drawable bal.
	 * 
	 * @return the drawable bal
	 * 
	 */
	public String getDrawableBal() {
		return DrawableBal;
	}

	public String getEvaluationRate() {
		return EvaluationRate;
	}

	public String getLoanOutStandingCNY() {
		return LoanOutStandingCNY;
	}

	public String getLoanOutStandingHKD() {
		return LoanOutStandingHKD;
	}

	public String getLoanOutstanding() {
		return LoanOutstanding;
	}

	public String getLoanToMarginValue() {
		return LoanToMarginValue;
	}

	public String getMarginCall() {
		return MarginCall;
	}

	public String getMarginableValue() {
		return MarginableValue;
	}

	/**
	 * Gets the market id.
	 * 
	 * @return the market id
	 * 
	 */
	public String getMarketID() {
		return MarketID;
	}

	public String getMarketValue() {
		return MarketValue;
	}

	public String getUsedMargin() {
		return UsedMargin;
	}
}
