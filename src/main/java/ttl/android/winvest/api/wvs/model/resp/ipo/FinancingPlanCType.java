/*
 * Groups the financing terms for an IPO as two lists, fixed charges and interest-rate fees, parsed
 * by Simple XML from a FinancingPlanList element. Both lists are inline, so their entries appear
 * directly under that element with no wrapper, and either list stays null when no entries of its
 * type are present.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Business model : IPO
 * Used for fixed charge and interest rate fee
 */
@NamespaceList(value={ @Namespace(reference="http://ws.itrade.com/"),@Namespace(prefix="ns2", reference="http://ws.itrade.com/") })
@Root(name="FinancingPlanList", strict=false)
public class FinancingPlanCType implements Serializable {
    // Pins the Java serialization version for this Serializable type; changing it stops older
    // serialized instances from loading.
    private static final long serialVersionUID = -2043956174011562554L;

    /**
     * Requested IPOFixedChargeLoopCType list
     */
    @ElementList(inline=true, name="IPOFixedChargeList", required=false, type=IPOFixedChargeLoopCType.class)
    @Namespace(reference="http://ws.itrade.com/")
    private List<IPOFixedChargeLoopCType> IPOFixedChargeList;

    /**
     * Requested IPOInterestRateFeeLoopCType list
     */
    @ElementList(inline=true, name="IPOInterestRateFeeList", required=false, type=IPOInterestRateFeeLoopCType.class)
    @Namespace(reference="http://ws.itrade.com/")
    private List<IPOInterestRateFeeLoopCType> IPOInterestRateFeeList;

    // Returns the field itself, so edits through the result change this plan; it is null when no
    // fixed-charge entries arrived, so check before iterating.
    public List<IPOFixedChargeLoopCType> getIPOFixedChargeList()
    {
        return IPOFixedChargeList;
    }

    // Returns the stored interest-rate fee list with the same null rule as the fixed-charge list.
    public List<IPOInterestRateFeeLoopCType> getIPOInterestRateFeeList()
    {
        return IPOInterestRateFeeList;
    }

    // Keeps the caller's list reference rather than a copy, so later changes to that list show
    // through the getter.
    public void setIPOFixedChargeList(List<IPOFixedChargeLoopCType> iPOFixedChargeList)
    {
        IPOFixedChargeList = iPOFixedChargeList;
    }

    public void setIPOInterestRateFeeList(List<IPOInterestRateFeeLoopCType> iPOInterestRateFeeList)
    {
        IPOInterestRateFeeList = iPOInterestRateFeeList;
    }
}
