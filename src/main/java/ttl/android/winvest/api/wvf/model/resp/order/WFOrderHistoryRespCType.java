/*
 * Wraps an order-history enquiry reply: the fields inherited from WFBaseResponseCType plus an
 * optional list of WFOrderHistoryEnquiryInfoModel rows bound to orderEnquireInfoList, which stays
 * null when the element is absent.
 */
package ttl.android.winvest.api.wvf.model.resp.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

public class WFOrderHistoryRespCType extends WFBaseResponseCType {

    @Element(name ="orderEnquireInfoList", required = false)
    @Namespace(reference="http://ws.trading.example/")
    @JsonProperty(value ="orderEnquireInfoList", required=false)
    private List<WFOrderHistoryEnquiryInfoModel> OrderEnquireInfoList;
    
    
    /**
     * Named differently from the field and setter, yet it returns that same list reference.
     */
    public List<WFOrderHistoryEnquiryInfoModel> getOrderHistoryEnquireInfoList() {
		return OrderEnquireInfoList;
	}

	public void setOrderEnquireInfoList(List<WFOrderHistoryEnquiryInfoModel> value) {
		this.OrderEnquireInfoList = value;
	}
}
