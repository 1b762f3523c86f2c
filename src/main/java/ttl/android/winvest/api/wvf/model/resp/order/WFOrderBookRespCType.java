/*
 * Carries an order-book reply: a lastUpdateAt text and a list of WFOrderEnquiryInfoModel entries,
 * both optional and read by Jackson or Simple XML into the same object.
 */
package ttl.android.winvest.api.wvf.model.resp.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

public class WFOrderBookRespCType extends WFBaseResponseCType
{
    @JsonProperty(value = "lastUpdateAt", required = false)
    @Element(name = "lastUpdateAt", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String LastUpdateAt;

    /**
     * Null, not empty, when the element is missing, so check for null before iterating; the getter
     * returns this same list reference, so edits made through it change the reply.
     */
    @JsonProperty(value = "orderEnquireInfoList", required = false)
    @Element(name = "orderEnquireInfoList", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private List<WFOrderEnquiryInfoModel> OrderEnquireInfoList;

    public WFOrderBookRespCType()
    {
        super();
    }

    public String getLastUpdateAt()
    {
        return LastUpdateAt;
    }

    public List<WFOrderEnquiryInfoModel> getOrderEnquireInfoList()
    {
        return OrderEnquireInfoList;
    }

    public void setLastUpdateAt(String lastUpdateAt)
    {
        LastUpdateAt = lastUpdateAt;
    }

    public void setOrderEnquireInfoList(List<WFOrderEnquiryInfoModel> orderEnquireInfoList)
    {
        OrderEnquireInfoList = orderEnquireInfoList;
    }
}
