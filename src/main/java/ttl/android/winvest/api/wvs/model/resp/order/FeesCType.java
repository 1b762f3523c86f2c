/*
 * Holds one line of a fee breakdown: its ID, English and Chinese names, category, sub-transaction
 * type, charge rate and amount. Amount and rate are BigDecimal, so decimal text converts without
 * binary rounding. Every element is optional, so any that is absent leaves its field null. Callers
 * read it through getters only.
 */
package ttl.android.winvest.api.wvs.model.resp.order;

import java.io.Serializable;
import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * The root name feesList matches the repeated feesList entries in EnterOrderRespCType.
 */
@NamespaceList({
        @Namespace(reference = "http://ws.itrade.com/"),
        @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
@Root(name = "feesList", strict = false)
public class FeesCType implements Serializable
{

	private static final long serialVersionUID = 5544043438533154553L;
	
	// An amount read as "25.00" keeps scale 2, so equals() against a BigDecimal of 25 returns
	// false; compareTo returns 0.
	@Element(name = "amount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal Amount;
	
	@Element(name = "chargeRate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private BigDecimal ChargeRate;
	
	// The XML element is named category, while the field and getter use FeeCategory.
	@Element(name = "category", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String FeeCategory;

	@Element(name = "feeChineseName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String FeeChineseName;
	
	@Element(name = "feeID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String FeeID;
	
	@Element(name = "feeName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String FeeName;
	
	@Element(name = "subTxnType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String SubTxnType;
	
	//Generate getters and setters
	public BigDecimal getAmount() { return Amount; }
	public BigDecimal getChargeRate() { return ChargeRate; }
	public String getFeeCategory() { return FeeCategory; }
	public String getFeeChineseName() { return FeeChineseName; }
	public String getFeeID() { return FeeID; }
	public String getFeeName() { return FeeName; }
	public String getSubTxnType() { return SubTxnType; }
}
