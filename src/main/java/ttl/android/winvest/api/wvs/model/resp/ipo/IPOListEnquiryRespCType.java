/*
 * Maps the IPO list enquiry response. The parser can fill two stock lists from different element
 * names and element classes, plus the applied entitlement IDs and a margin flag, and getIPOs
 * chooses which stock list callers see.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "IPOListEnquiryResp_CType", strict = false)
public class IPOListEnquiryRespCType extends BaseResponseCType {
    private static final long serialVersionUID = -1799693039080180493L;

    /**
     * Entries named IPOStocks are built as IPOStockNewLoopCType, while IPOStocksList entries below
     * become IPOStockOldLoopCType. Both fields share one declared element type, so getIPOs can
     * return either list.
     */
    @ElementList(inline = true, name = "IPOStocks", type = IPOStockNewLoopCType.class, required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected List<IPOStockLoopCType> NewIPOStocks;

    @ElementList(inline = true, name = "IPOStocksList", type = IPOStockOldLoopCType.class, required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected List<IPOStockLoopCType> mvIPOStocksList;

    @ElementList(inline = true, name = "appliedEntitlementID", type = AppliedEntitlementIDCType.class, required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected List<AppliedEntitlementIDCType> mvIPOAppliedEntitlementIDs;

    /**
     * The flag is kept as the raw element text; nothing here parses it into a boolean.
     */
    @Element(name = "isMarginEnabled", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String MarginEnabled;

    /**
     * Get IPO stocks
     */
    public List<IPOStockLoopCType> getIPOs() {
        // The IPOStocksList entries win whenever at least one is present. Otherwise the IPOStocks
        // entries are returned, and that value is null if neither element appeared.
        if (mvIPOStocksList == null || mvIPOStocksList.isEmpty()) {
            return NewIPOStocks;
        } else {
            return mvIPOStocksList;
        }
    }

    /**
     * Get applied IPOs
     */
    public List<AppliedEntitlementIDCType> getAppliedIPOEntitlements() {
        return mvIPOAppliedEntitlementIDs;
    }

    public void setAppliedIPOEntitlements(List<AppliedEntitlementIDCType> appliedIPOList) {
        this.mvIPOAppliedEntitlementIDs = appliedIPOList;
    }

    public String getMarginEnabled() {
        return MarginEnabled;
    }

    public void setMarginEnabled(String marginEnabled) {
        MarginEnabled = marginEnabled;
    }

}
