/*
 * Binds the reply to an order entry. It holds IDs for the order, its group and any conditional
 * group, success and internal status text, a good-till date and input time, fee, net and hold
 * amounts, and lists of fee and reason entries. Every element is optional and unknown ones are
 * skipped, so a partial reply yields an object with null fields rather than an error. Callers read
 * state through getters only.
 */
package ttl.android.winvest.api.wvs.model.resp.order;

import java.math.BigDecimal;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * Enter Order
 */
@Root(name = "EnterOrderResp_CType", strict = false)
public class EnterOrderRespCType extends BaseResponseCType {

	private static final long serialVersionUID = 3830905079766086560L;

	@Element(name = "conditionalOrderGroupID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String ConditionalOrderGroupID;

	/**
	 * BigDecimal fields keep the decimal text exactly; for example, "1234.50" gives a value with
	 * scale 2. Text that is not a number fails the read rather than becoming null.
	 */
	@Element(name = "feeAmt", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal FeeAmt;

	/**
	 * Each entry is bound to FeesCType, whose root name, feesList, matches these repeated
	 * elements. With no entries, the list stays null.
	 */
	@ElementList(name = "feesList", inline = true, required = false, type = FeesCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<FeesCType> FeesList;

	/**
	 * Dates and times stay as raw strings; no format is parsed here.
	 */
	@Element(name = "goodTillDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String GoodTillDate;

	@Element(name = "holdAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal HoldAmount;

	@Element(name = "inputTime", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String InputTime;

	/**
	 * The isSuccess text is not interpreted here; callers compare it themselves.
	 */
	@Element(name = "isSuccess", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String IsSuccess;

	@Element(name = "netAmt", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal NetAmt;

	@Element(name = "orderGroupID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String OrderGroupID;

	@Element(name = "orderID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String OrderID;

	@ElementList(name = "reasonsList", inline = true, required = false, type = ReasonsCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<ReasonsCType> ReasonsList;

	@Element(name = "statusInternal", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String StatusInternal;

	public String getConditionalOrderGroupID()
	{
		return ConditionalOrderGroupID;
	}

	public BigDecimal getFeeAmt()
	{
		return FeeAmt;
	}

	public List<FeesCType> getFeesList()
	{
		return FeesList;
	}

	public String getGoodTillDate()
	{
		return GoodTillDate;
	}

	public BigDecimal getHoldAmount()
	{
		return HoldAmount;
	}

	public String getInputTime()
	{
		return InputTime;
	}

	public String getIsSuccess()
	{
		return IsSuccess;
	}

	public BigDecimal getNetAmt()
	{
		return NetAmt;
	}

	public String getOrderGroupID()
	{
		return OrderGroupID;
	}

	public String getOrderID()
	{
		return OrderID;
	}

	public List<ReasonsCType> getReasonsList()
	{
		return ReasonsList;
	}

	public String getStatusInternal()
	{
		return StatusInternal;
	}
}
