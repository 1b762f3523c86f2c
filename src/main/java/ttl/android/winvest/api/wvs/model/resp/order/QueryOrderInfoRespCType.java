package ttl.android.winvest.api.wvs.model.resp.order;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "QueryOrderInfoResp_CType", strict=false)
public class QueryOrderInfoRespCType
    extends BaseResponseCType
{

    private static final long serialVersionUID = -6320135314417983867L;

    /**
     * Filled inline from repeated orderInfoList elements. The getter returns this field directly,
     * so it is null when the response has none, and changing the list in place only works once it
     * exists.
     */
    @ElementList(inline=true,name="orderInfoList", required = false, type = OrderInfoCType.class)
    @Namespace(reference = "http://ws.itrade.com/")
    protected List<OrderInfoCType> OrderInfoList;

    /**
     * Gets the value of the orderInfoList property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.
     * This is why there is not a <CODE>set</CODE> method for the orderInfoList property.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link OrderInfoCType }
     * 
     * 
     */
    public List<OrderInfoCType> getOrderInfoList() {
        return this.OrderInfoList;
    }

}
