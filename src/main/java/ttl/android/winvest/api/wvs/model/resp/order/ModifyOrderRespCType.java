/*
 * Models the reply to an order modification as read by Simple XML. Monetary amounts are
 * BigDecimal, the success flag, time and identifiers are strings, and rejection or status reasons
 * arrive as an inline list of ReasonsCType. The XML reader fills the fields and the class exposes
 * only getters, so after parsing the values can be changed only from this package or a subclass.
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
 * Modify order response entity
 */
@Root(name = "ModifyOrderResp_CType", strict = false)
public class ModifyOrderRespCType extends BaseResponseCType {

    private static final long serialVersionUID = 6181153739773505409L;
    /**
     * BigDecimal keeps the amount exactly as written, so a value like 12.345 is not rounded by
     * binary floating point. An absent element leaves null, which callers must check before doing
     * arithmetic.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "feeAmt", required = false)
    protected BigDecimal FeeAmt;
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "holdAmount", required = false)
    protected BigDecimal HoldAmount;
    /**
     * The success flag stays as text, and no conversion to boolean happens here.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "isSuccess", required = false)
    protected String IsSuccess;
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "modifyTime", required = false)
    protected String ModifyTime;
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "netAmt", required = false)
    protected BigDecimal NetAmt;
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "orderGroupID", required = false)
    protected String OrderGroupID;
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "orderID", required = false)
    protected String OrderID;

    /**
     * Reasons appear inline, directly under the root. When there are none the field is null, not
     * an empty list.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @ElementList(name = "reasonsList", required = false, type = ReasonsCType.class, inline = true)
    protected List<ReasonsCType> ReasonsList;

    public BigDecimal getFeeAmt() {
        return FeeAmt;
    }

    public BigDecimal getHoldAmount() {
        return HoldAmount;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public BigDecimal getNetAmt() {
        return NetAmt;
    }

    public String getOrderGroupID() {
        return OrderGroupID;
    }

    public String getOrderID() {
        return OrderID;
    }

    public List<ReasonsCType> getReasonsList() {
        return ReasonsList;
    }


}
