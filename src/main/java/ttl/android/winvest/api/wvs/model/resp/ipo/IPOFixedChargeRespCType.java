/*
 * Holds a fixed charge query response parsed by Simple XML: an entitlement ID and the repeated
 * fixedChargeList elements, each bound to IPOFixedChargeDetailCType. Both are optional, so either
 * may be null after parsing.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "QueryIPOFixedChargeResp_CType", strict = false)
public class IPOFixedChargeRespCType extends BaseResponseCType {

    private static final long serialVersionUID = 6159883754323997562L;

    @Element(name = "entitlementID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String EntitlementID;


    /**
     * With inline = true, each fixedChargeList element is read as a direct child; the getter name
     * is plural while the field and setter are singular.
     */
    @ElementList(inline = true, name = "fixedChargeList", required = false, type = IPOFixedChargeDetailCType.class)
    @Namespace(reference = "http://ws.itrade.com/")
    private List<IPOFixedChargeDetailCType> IPOMarginFeeDetail;

    public String getEntitlementID() {
        return EntitlementID;
    }

    public List<IPOFixedChargeDetailCType> getIPOMarginFeeDetails() {
        return IPOMarginFeeDetail;
    }

    public void setEntitlementID(String pvEntitlementID) {
        EntitlementID = pvEntitlementID;
    }

    public void setIPOMarginFeeDetail(List<IPOFixedChargeDetailCType> ipoMarginFeeDetail) {
        IPOMarginFeeDetail = ipoMarginFeeDetail;
    }

}
