package ttl.android.winvest.api.wvf.model.resp.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

/**
 * Class to used to group data related to enter order response
 */
public class WFEnterOrderRespCType extends WFBaseResponseCType
{
	/**
	 * The only field here without a JsonProperty annotation and the only protected one. Subclasses
	 * may write it directly, and its JSON name comes from the mapper's own rules rather than from
	 * this class.
	 */
	@Element(name = "inputTime", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String InputTime;

	/**
	 * Text, not boolean, so it is null when the element is absent.
	 */
	@Element(name = "success", required = false)
	@JsonProperty(value = "success", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Success;
	@Element(name = "orderId", required = false)
	@JsonProperty(value = "orderId", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String OrderId;

	/**
	 * Bound apart from orderId, so either one can be null while the other is set.
	 */
	@Element(name = "orderGroupId", required = false)
	@JsonProperty(value = "orderGroupId", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String OrderGroupId;

	/**
	 * Every flag below is a primitive boolean bound with required = false, so a missing element
	 * leaves it false. Binding goes only by the annotation values, so they must match the server's
	 * spelling letter for letter, including case.
	 */
	@Element(name = "needToConfirmMaxVolumn", required = false)
	@JsonProperty(value = "needToConfirmMaxVolumn", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private boolean NTCMaxVolumn;

	@Element(name = "needToConfirmLowerDerivation", required = false)
	@JsonProperty(value = "needToConfirmLowerDerivation", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private boolean NTCLowerDerivation;

	@Element(name = "needToConfirmExceedDerivation", required = false)
	@JsonProperty(value = "needToConfirmExceedDerivation", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private boolean NTCEDerivation;

	@Element(name = "needToConfirmLowerDerivationForStopPrice", required = false)
	@JsonProperty(value = "needToConfirmLowerDerivationForStopPrice", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private boolean NTCLowerDerivationForStopPrice;

	/**
	 * Bound from its own element apart from the flags above, so it can differ from them in any
	 * response.
	 */
	@Element(name = "needToConfirmExceedDerivationForStopPrice", required = false)
	@JsonProperty(value = "needToConfirmExceedDerivationForStopPrice", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private boolean NTCEDerivationForStopPrice;

	@Element(name = "needToConfirmMarginCall", required = false)
	@JsonProperty(value = "needToConfirmMarginCall", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private boolean NTCMarginCall;

	@Element(name = "needToConfirmExceedTradingLimit", required = false)
	@JsonProperty(value = "needToConfirmExceedTradingLimit", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private boolean NTCETradingLimit;

	@Element(name = "needToConfirmExceedPositionWarningLevel1", required = false)
	@JsonProperty(value = "needToConfirmExceedPositionWarningLevel1", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private boolean NTCEPositionWarningLevel1;

	@Element(name = "needToConfirmExceedPositionWarningLevel2", required = false)
	@JsonProperty(value = "needToConfirmExceedPositionWarningLevel2", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private boolean NTCEPositionWarningLevel2;

	/**
	 * Level 1 and level 2 arrive as separate elements and nothing here ties them together, so
	 * both, either or neither can be true.
	 */
	@Element(name = "needToConfirmExceedOpenInterestWarningLevel1", required = false)
	@JsonProperty(value = "needToConfirmExceedOpenInterestWarningLevel1", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private boolean NTCEOpenInterestWarningLevel1;

	@Element(name = "needToConfirmExceedOpenInterestWarningLevel2", required = false)
	@JsonProperty(value = "needToConfirmExceedOpenInterestWarningLevel2", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private boolean NTCEOpenInterestWarningLevel2;

	/**
	 * Get input time
	 * 
	 * @return {@link String}
	 */
	public String getInputTime()
	{
		return InputTime;
	}

	/**
	 * Get order group id
	 * 
	 * @return {@link String}
	 */
	public String getOrderGroupId()
	{
		return OrderGroupId;
	}

	/**
	 * Get order id
	 * 
	 * @return {@link String}
	 */
	public String getOrderId()
	{
		return OrderId;
	}

	/**
	 * Get success
	 * 
	 * @return {@link String}
	 */
	public String getSuccess()
	{
		// Named with get-, not is-, since the value is text. With default bean naming it is still
		// found as success.
		return Success;
	}

	/**
	 * Get NTC E Drivation
	 * 
	 * @return {@link boolean}
	 */
	public boolean isNTCEDerivation()
	{
		return NTCEDerivation;
	}

	/**
	 * Get NTCE drivation for stop price
	 * 
	 * @return {@link boolean}
	 */
	public boolean isNTCEDerivationForStopPrice()
	{
		return NTCEDerivationForStopPrice;
	}

	/**
	 * Get NTC E open interest warning level 1
	 * 
	 * @return {@link boolean}
	 */
	public boolean isNTCEOpenInterestWarningLevel1()
	{
		return NTCEOpenInterestWarningLevel1;
	}

	/**
	 * Get NTC E open interest warning level 2
	 * 
	 * @return {@link boolean}
	 */
	public boolean isNTCEOpenInterestWarningLevel2()
	{
		return NTCEOpenInterestWarningLevel2;
	}

	/**
	 * Get NTC E position warning level 1
	 * 
	 * @return {@link boolean}
	 */
	public boolean isNTCEPositionWarningLevel1()
	{
		return NTCEPositionWarningLevel1;
	}

	/**
	 * Get NTC E position warning level 2
	 * 
	 * @return {@link boolean}
	 */
	public boolean isNTCEPositionWarningLevel2()
	{
		return NTCEPositionWarningLevel2;
	}

	/**
	 * Get NTC E trading limit
	 * 
	 * @return {@link boolean}
	 */
	public boolean isNTCETradingLimit()
	{
		return NTCETradingLimit;
	}

	/**
	 * Get NTC lower drivation
	 * 
	 * @return {@link boolean}
	 */
	public boolean isNTCLowerDerivation()
	{
		return NTCLowerDerivation;
	}

	/**
	 * Get NTC lower drivation for stop price
	 * 
	 * @return {@link boolean}
	 */
	public boolean isNTCLowerDerivationForStopPrice()
	{
		return NTCLowerDerivationForStopPrice;
	}

	/**
	 * Get NTC margin call
	 * 
	 * @return {@link boolean}
	 */
	public boolean isNTCMarginCall()
	{
		return NTCMarginCall;
	}

	/**
	 * Get NTC max volume
	 * 
	 * @return {@link boolean}
	 */
	public boolean isNTCMaxVolumn()
	{
		return NTCMaxVolumn;
	}

	/**
	 * Set input time
	 * 
	 * @param inputTime
	 */
	public void setInputTime(final String inputTime)
	{
		// With a default Jackson mapper, this setter and getInputTime are what expose the field as
		// inputTime, because the field itself has no JsonProperty.
		InputTime = inputTime;
	}

	/**
	 * Set NTC E drivation
	 * 
	 * @param derivation
	 */
	public void setNTCEDerivation(final boolean derivation)
	{
		NTCEDerivation = derivation;
	}

	/**
	 * Set NTC E derivation for stop price
	 * 
	 * @param derivationForStopPrice
	 */
	public void setNTCEDerivationForStopPrice(final boolean derivationForStopPrice)
	{
		NTCEDerivationForStopPrice = derivationForStopPrice;
	}

	/**
	 * Set NTC E open interest warning level 1
	 * 
	 * @param openInterestWarningLevel1
	 */
	public void setNTCEOpenInterestWarningLevel1(final boolean openInterestWarningLevel1)
	{
		NTCEOpenInterestWarningLevel1 = openInterestWarningLevel1;
	}

	/**
	 * Set NTC E open interest warning level 2
	 * 
	 * @param openInterestWarningLevel2
	 */
	public void setNTCEOpenInterestWarningLevel2(final boolean openInterestWarningLevel2)
	{
		NTCEOpenInterestWarningLevel2 = openInterestWarningLevel2;
	}

	/**
	 * Set NTC E position warning level 1
	 * 
	 * @param positionWarningLevel1
	 */
	public void setNTCEPositionWarningLevel1(final boolean positionWarningLevel1)
	{
		NTCEPositionWarningLevel1 = positionWarningLevel1;
	}

	/**
	 * Set NTC E position warning level 2
	 * 
	 * @param positionWarningLevel2
	 */
	public void setNTCEPositionWarningLevel2(final boolean positionWarningLevel2)
	{
		NTCEPositionWarningLevel2 = positionWarningLevel2;
	}

	/**
	 * Set NTC E trading limit
	 * 
	 * @param tradingLimit
	 */
	public void setNTCETradingLimit(final boolean tradingLimit)
	{
		NTCETradingLimit = tradingLimit;
	}

	/**
	 * Set NTC lower drivation
	 * 
	 * @param lowerDerivation
	 */
	public void setNTCLowerDerivation(final boolean lowerDerivation)
	{
		NTCLowerDerivation = lowerDerivation;
	}

	/**
	 * Set NTC lower derivation for stop price
	 * 
	 * @param lowerDerivationForStopPrice
	 */
	public void setNTCLowerDerivationForStopPrice(final boolean lowerDerivationForStopPrice)
	{
		NTCLowerDerivationForStopPrice = lowerDerivationForStopPrice;
	}

	/**
	 * Set NTC margin call
	 * 
	 * @param marginCall
	 */
	public void setNTCMarginCall(final boolean marginCall)
	{
		NTCMarginCall = marginCall;
	}

	/**
	 * Set NTC max volume
	 * 
	 * @param maxVolumn
	 */
	public void setNTCMaxVolumn(final boolean maxVolumn)
	{
		NTCMaxVolumn = maxVolumn;
	}

	/**
	 * Set order group id
	 * 
	 * @param orderGroupId
	 */
	public void setOrderGroupId(final String orderGroupId)
	{
		OrderGroupId = orderGroupId;
	}

	/**
	 * Set order id
	 * 
	 * @param orderId
	 */
	public void setOrderId(final String orderId)
	{
		OrderId = orderId;
	}

	/**
	 * Set success
	 * 
	 * @param success
	 */
	public void setSuccess(final String success)
	{
		Success = success;
	}
}
