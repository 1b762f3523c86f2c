/*
 * Holds a financing plan query response parsed by Simple XML: an instrument ID plus inline lists
 * of financing plans, fixed charges, interest rate fees, lending percentages and lot spreads. The
 * fixed charge and interest rate fee getters prefer the lists sent at the top level. When a
 * top-level list is null or empty and at least one plan exists, the getter returns the first
 * financing plan's list instead. The other accessors read and write fields directly.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "QueryIPOPlanResp_CType", strict = false)
public class IPOFinancingPlanRespCType extends BaseResponseCType {

    private static final long serialVersionUID = 6159883754323997562L;

    /**
     * This list is the source for the fallback in the two derived getters below, which only ever
     * consult its first entry.
     */
    @ElementList(inline = true, name = "FinancingPlanList", required = false, type = FinancingPlanCType.class)
    @Namespace(reference = "http://ws.itrade.com/")
    private List<FinancingPlanCType> FinancingPlanList;

    @ElementList(inline = true, name = "IPOFixedChargeList", required = false, type = IPOFixedChargeLoopCType.class)
    @Namespace(reference = "http://ws.itrade.com/")
    private List<IPOFixedChargeLoopCType> IPOFixedChargeList;

    @ElementList(inline = true, name = "IPOInterestRateFeeList", required = false, type = IPOInterestRateFeeLoopCType.class)
    @Namespace(reference = "http://ws.itrade.com/")
    private List<IPOInterestRateFeeLoopCType> IPOInterestRateFeeList;

    @ElementList(inline = true, name = "lendingPercentList", required = false, type = IPOLendingPercentageLoopCType.class)
    @Namespace(reference = "http://ws.itrade.com/")
    private List<IPOLendingPercentageLoopCType> lendingPercentList;

    @Element(name = "instrumentID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvInstrumentID;

    @ElementList(inline = true, name = "LotSpreadList", required = false, type = LotSpreadLoopCType.class)
    @Namespace(reference = "http://ws.itrade.com/")
    private List<LotSpreadLoopCType> mvLotSpreadList;

    public List<FinancingPlanCType> getFinancingPlanList() {
        return FinancingPlanList;
    }

    // Falls back to the first financing plan's list when none is given directly
    public List<IPOFixedChargeLoopCType> getIPOFixedChargeList() {
        List<IPOFixedChargeLoopCType> vpRet = IPOFixedChargeList;
        // The fallback runs only when the direct list is null or empty and at least one plan
        // exists; for example, with no top-level fixed charge elements and two plans, the first
        // plan's list is returned and the second plan is ignored.
        if ((vpRet == null || vpRet.isEmpty()) && !(FinancingPlanList == null || FinancingPlanList.isEmpty())) {
            // The result is whatever the first plan returns, with no further check here, so
            // callers should still handle null or an empty list.
            vpRet = FinancingPlanList.get(0).getIPOFixedChargeList();
        }
        // When neither source has data this returns the original direct value, which is then null
        // or an empty list.
        return vpRet;
    }

    // Falls back to the first financing plan's list when none is given directly
    public List<IPOInterestRateFeeLoopCType> getIPOInterestRateFeeList() {
        List<IPOInterestRateFeeLoopCType> vpRet = IPOInterestRateFeeList;
        if ((vpRet == null || vpRet.isEmpty()) && !(FinancingPlanList == null || FinancingPlanList.isEmpty())) {
            // Same rule as for fixed charges: only the plan at index 0 is used.
            vpRet = FinancingPlanList.get(0).getIPOInterestRateFeeList();
        }
        return vpRet;
    }

    public String getInstrumentID() {
        return mvInstrumentID;
    }

    public List<IPOLendingPercentageLoopCType> getLendingPercentList() {
        return lendingPercentList;
    }

    public List<LotSpreadLoopCType> getLotSpreadList() {
        return mvLotSpreadList;
    }

    public void setFinancingPlanList(List<FinancingPlanCType> financingPlanList) {
        FinancingPlanList = financingPlanList;
    }

    /**
     * A non-empty list set here stops getIPOFixedChargeList from consulting the financing plans,
     * while null or an empty list brings the fallback back.
     */
    public void setIPOFixedChargeList(List<IPOFixedChargeLoopCType> iPOFixedChargeList) {
        IPOFixedChargeList = iPOFixedChargeList;
    }

    public void setIPOInterestRateFeeList(List<IPOInterestRateFeeLoopCType> iPOInterestRateFeeList) {
        IPOInterestRateFeeList = iPOInterestRateFeeList;
    }

    public void setInstrumentID(String pvInstrumentID) {
        mvInstrumentID = pvInstrumentID;
    }

    public void setLendingPercentList(List<IPOLendingPercentageLoopCType> pvLendingPercentList) {
        this.lendingPercentList = pvLendingPercentList;
    }

    public void setLotSpreadList(List<LotSpreadLoopCType> pvLotSpreadList) {
        mvLotSpreadList = pvLotSpreadList;
    }

}
