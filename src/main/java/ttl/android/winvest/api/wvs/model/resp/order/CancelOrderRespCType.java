/*
 * Binds a cancel-order reply: a success flag, order and group IDs, fee, net and hold amounts, and
 * reason entries, on top of the base response. Simple fills every field by reflection. The two
 * BigDecimal amounts are exposed through getters only.
 */
package ttl.android.winvest.api.wvs.model.resp.order;

import java.math.BigDecimal;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "CancelOrderResp_CType", strict = false)
public class CancelOrderRespCType extends BaseResponseCType {

	private static final long serialVersionUID = -1228411005994286521L;

	/**
	 * Parsed as BigDecimal, so the decimal text is kept exactly, with no floating-point rounding.
	 * For example, "12.50" keeps a scale of 2.
	 */
	@Element(name = "feeAmt", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal FeeAmt;

	/**
	 * Kept as raw text, unlike feeAmt and netAmt, so callers must convert it themselves.
	 */
	@Element(name = "HoldAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String HoldAmount;

	@Element(name = "isSuccess", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String IsSccuess;

	@Element(name = "netAmt", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected BigDecimal NetAmt;

	/**
	 * Element names match case-sensitively, so these fields expect exactly OrderGroupId and
	 * OrderId. An element spelled any other way is skipped under strict=false, and the field stays
	 * null.
	 */
	@Element(name = "OrderGroupId", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String OrderGroupID;

	@Element(name = "OrderId", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String OrderID;

	/**
	 * Reason entries repeat inline. With none present, the list is null, not empty.
	 */
	@ElementList(name = "reasonsList", inline = true, required = false, type = ReasonsCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<ReasonsCType> ReasonsList;

	public BigDecimal getFeeAmt()
	{
		return FeeAmt;
	}

	public String getHoldAmount()
	{
		return HoldAmount;
	}

	public String getIsSccuess()
	{
		return IsSccuess;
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

	public void setHoldAmount(String holdAmount)
	{
		HoldAmount = holdAmount;
	}

	public void setIsSccuess(String isSccuess)
	{
		IsSccuess = isSccuess;
	}

	public void setOrderGroupID(String orderGroupID)
	{
		OrderGroupID = orderGroupID;
	}

	public void setOrderID(String orderID)
	{
		OrderID = orderID;
	}

	public void setReasonsList(List<ReasonsCType> reasonsList)
	{
		ReasonsList = reasonsList;
	}
}
