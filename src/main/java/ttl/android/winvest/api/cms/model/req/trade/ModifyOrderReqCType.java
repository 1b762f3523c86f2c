/*
 * Request that changes an existing order group's price and quantity, with the three values set
 * only through setters and held as strings.
 */
package ttl.android.winvest.api.cms.model.req.trade;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class ModifyOrderReqCType extends CmsBaseRequsetCType {

    @Element(name="orderGroupID", required=false)
    @JsonProperty(required=false, value="orderGroupID")
	private String OrderGroupID;

    @Element(name="newQuantity", required=false)
    @JsonProperty(required=false, value="newQuantity")
	private String NewQuantity;

    @Element(name="newPrice", required=false)
    @JsonProperty(required=false, value="newPrice")
	private String NewPrice;

    public void setNewPrice(String newPrice) {
		NewPrice = newPrice;
	}

    public void setNewQuantity(String newQuantity) {
		NewQuantity = newQuantity;
	}

    public void setOrderGroupID(String orderGroupID) {
		OrderGroupID = orderGroupID;
	}

    @Override
    public String toUrlString()
    {
        // Order is orderGroupID, newPrice, newQuantity, then the base output; group 88 at price
        // 10.2 for 200 begins orderGroupID=88&newPrice=10.2&newQuantity=200, and an unset value
        // shows as the text null.
        return "orderGroupID="+OrderGroupID+"&newPrice="+NewPrice+"&newQuantity="+NewQuantity+super.toUrlString();
    }

}
