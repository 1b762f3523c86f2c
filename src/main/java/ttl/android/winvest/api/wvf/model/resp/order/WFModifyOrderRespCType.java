/*
 * Holds the reply to an order-modification request, filled either from JSON by Jackson or from XML
 * by Simple XML. Every element is optional and qualified by one shared service namespace. Eleven
 * boolean flags each start false, so a reply that leaves a flag out reads the same as one that
 * sends false. orderGroupId, orderId and success are text and stay null when absent. Either reader
 * creates an empty instance through the no-argument constructor and then fills the fields; callers
 * read the flags through the is-methods.
 */
package ttl.android.winvest.api.wvf.model.resp.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

public class WFModifyOrderRespCType extends WFBaseResponseCType
{
    /**
     * The false initializer is the value kept when the needToConfirmExceedDerivation element is
     * missing, since required = false lets both readers skip it without an error.
     */
    @JsonProperty(value = "needToConfirmExceedDerivation", required = false)
    @Element(name = "needToConfirmExceedDerivation", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private boolean NTCEDerivation = false;

    /**
     * Bound to its own ForStopPrice element and kept apart from the flag above, so the two can
     * differ within one reply; false when absent.
     */
    @JsonProperty(value = "needToConfirmExceedDerivationForStopPrice", required = false)
    @Element(name = "needToConfirmExceedDerivationForStopPrice", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private boolean NTCEDerivationForStopPrice = false;

    /**
     * Level1 and Level2 are independent booleans bound to separate elements; nothing here orders
     * them or makes level 2 imply level 1.
     */
    @JsonProperty(value = "needToConfirmExceedOpenInterestWarningLevel1", required = false)
    @Element(name = "needToConfirmExceedOpenInterestWarningLevel1", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private boolean NTCEOpenInterestWarningLevel1 = false;

    @JsonProperty(value = "needToConfirmExceedOpenInterestWarningLevel2", required = false)
    @Element(name = "needToConfirmExceedOpenInterestWarningLevel2", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private boolean NTCEOpenInterestWarningLevel2 = false;

    /**
     * Same pattern as the open-interest pair: two unrelated flags, each false unless its own
     * element says otherwise.
     */
    @JsonProperty(value = "needToConfirmExceedPositionWarningLevel1", required = false)
    @Element(name = "needToConfirmExceedPositionWarningLevel1", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private boolean NTCEPositionWarningLevel1 = false;

    @JsonProperty(value = "needToConfirmExceedPositionWarningLevel2", required = false)
    @Element(name = "needToConfirmExceedPositionWarningLevel2", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private boolean NTCEPositionWarningLevel2 = false;

    @JsonProperty(value = "needToConfirmExceedTradingLimit", required = false)
    @Element(name = "needToConfirmExceedTradingLimit", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private boolean NTCETradingLimit = false;

    /**
     * The Lower flags bind the needToConfirmLower element names, a separate family from the Exceed
     * ones above, but they follow the same false-when-absent rule.
     */
    @JsonProperty(value = "needToConfirmLowerDerivation", required = false)
    @Element(name = "needToConfirmLowerDerivation", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private boolean NTCLowerDerivation = false;

    @JsonProperty(value = "needToConfirmLowerDerivationForStopPrice", required = false)
    @Element(name = "needToConfirmLowerDerivationForStopPrice", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private boolean NTCLowerDerivationForStopPrice = false;

    @JsonProperty(value = "needToConfirmMarginCall", required = false)
    @Element(name = "needToConfirmMarginCall", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private boolean NTCMarginCall = false;

    /**
     * The binding matches the exact spelling needToConfirmMaxVolumn, so an element spelled any
     * other way does not set this flag and it stays false.
     */
    @JsonProperty(value = "needToConfirmMaxVolumn", required = false)
    @Element(name = "needToConfirmMaxVolumn", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private boolean NTCMaxVolumn = false;

    /**
     * The String fields have no initializer, so orderGroupId and orderId are null whenever the
     * reply leaves them out; callers should check before use.
     */
    @JsonProperty(value = "orderGroupId", required = false)
    @Element(name = "orderGroupId", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String OrderGroupId;

    @JsonProperty(value = "orderId", required = false)
    @Element(name = "orderId", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String OrderId;

    /**
     * Kept as raw text rather than a boolean, so no conversion happens here and the caller decides
     * which text counts as success; null when absent.
     */
    @JsonProperty(value = "success", required = false)
    @Element(name = "success", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String success;

    /**
     * Both readers build instances through this no-argument form, so adding required arguments
     * without keeping a no-argument constructor would stop parsing.
     */
    public WFModifyOrderRespCType()
    {
        super();
    }

    public String getOrderGroupId()
    {
        return OrderGroupId;
    }

    public String getOrderId()
    {
        return OrderId;
    }

    public String getSuccess()
    {
        return success;
    }

    /**
     * Each is-method returns the stored flag with no other logic, so false means either that the
     * element was absent or that it was sent as false.
     */
    public boolean isNTCEDerivation()
    {
        return NTCEDerivation;
    }

    public boolean isNTCEDerivationForStopPrice()
    {
        return NTCEDerivationForStopPrice;
    }

    public boolean isNTCEOpenInterestWarningLevel1()
    {
        return NTCEOpenInterestWarningLevel1;
    }

    public boolean isNTCEOpenInterestWarningLevel2()
    {
        return NTCEOpenInterestWarningLevel2;
    }

    public boolean isNTCEPositionWarningLevel1()
    {
        return NTCEPositionWarningLevel1;
    }

    public boolean isNTCEPositionWarningLevel2()
    {
        return NTCEPositionWarningLevel2;
    }

    public boolean isNTCETradingLimit()
    {
        return NTCETradingLimit;
    }

    public boolean isNTCLowerDerivation()
    {
        return NTCLowerDerivation;
    }

    public boolean isNTCLowerDerivationForStopPrice()
    {
        return NTCLowerDerivationForStopPrice;
    }

    public boolean isNTCMarginCall()
    {
        return NTCMarginCall;
    }

    public boolean isNTCMaxVolumn()
    {
        return NTCMaxVolumn;
    }

    /**
     * Setters overwrite one flag directly and touch no other field, so flags can be adjusted one
     * at a time after parsing.
     */
    public void setNTCEDerivation(boolean nTCEDerivation)
    {
        NTCEDerivation = nTCEDerivation;
    }

    public void setNTCEDerivationForStopPrice(boolean nTCEDerivationForStopPrice)
    {
        NTCEDerivationForStopPrice = nTCEDerivationForStopPrice;
    }

    public void setNTCEOpenInterestWarningLevel1(boolean nTCEOpenInterestWarningLevel1)
    {
        NTCEOpenInterestWarningLevel1 = nTCEOpenInterestWarningLevel1;
    }

    public void setNTCEOpenInterestWarningLevel2(boolean nTCEOpenInterestWarningLevel2)
    {
        NTCEOpenInterestWarningLevel2 = nTCEOpenInterestWarningLevel2;
    }

    public void setNTCEPositionWarningLevel1(boolean nTCEPositionWarningLevel1)
    {
        NTCEPositionWarningLevel1 = nTCEPositionWarningLevel1;
    }

    public void setNTCEPositionWarningLevel2(boolean nTCEPositionWarningLevel2)
    {
        NTCEPositionWarningLevel2 = nTCEPositionWarningLevel2;
    }

    public void setNTCETradingLimit(boolean nTCETradingLimit)
    {
        NTCETradingLimit = nTCETradingLimit;
    }

    public void setNTCLowerDerivation(boolean nTCLowerDerivation)
    {
        NTCLowerDerivation = nTCLowerDerivation;
    }

    public void setNTCLowerDerivationForStopPrice(boolean nTCLowerDerivationForStopPrice)
    {
        NTCLowerDerivationForStopPrice = nTCLowerDerivationForStopPrice;
    }

    public void setNTCMarginCall(boolean nTCMarginCall)
    {
        NTCMarginCall = nTCMarginCall;
    }

    public void setNTCMaxVolumn(boolean nTCMaxVolumn)
    {
        NTCMaxVolumn = nTCMaxVolumn;
    }

    public void setOrderGroupId(String orderGroupId)
    {
        OrderGroupId = orderGroupId;
    }

    public void setOrderId(String orderId)
    {
        OrderId = orderId;
    }

    public void setSuccess(String success)
    {
        this.success = success;
    }

}
