/*
 * Maps the XML response to an IPO interest-rate plan fee query: the Simple XML framework fills the
 * annotated fields with an entitlement ID and a list of IPOInterestRateFeeCType entries. Because
 * strict is false, elements it does not recognise are skipped instead of failing the parse.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "QueryIPOInterestRatePlanFeeResp_CType", strict = false)
public class IPOInterestRateFeeRespCType extends BaseResponseCType {

    private static final long serialVersionUID = 6159883754323997562L;

    @Element(name = "entitlementID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String EntitlementID;

    /**
     * Inline means the fee entries sit directly under the root with no wrapping element. When none
     * appear, the field stays null, so callers of getIPOMarginFeeDetails must check for null.
     */
    @ElementList(inline = true, name = "interestRateFeeList", type = IPOInterestRateFeeCType.class, required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private List<IPOInterestRateFeeCType> IPOMarginFeeDetail;

    public String getEntitlementID() {
        return EntitlementID;
    }

    public List<IPOInterestRateFeeCType> getIPOMarginFeeDetails() {
        return IPOMarginFeeDetail;
    }

    public void setEntitlementID(String entitlementID) {
        EntitlementID = entitlementID;
    }

    public void setIPOMarginFeeDetail(List<IPOInterestRateFeeCType> ipoMarginFeeDetail) {
        this.IPOMarginFeeDetail = ipoMarginFeeDetail;
    }

}
