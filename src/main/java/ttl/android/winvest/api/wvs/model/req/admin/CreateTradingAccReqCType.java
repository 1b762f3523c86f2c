/*
 * Builds a CreateTradingAccReq_CType request from a client ID, an investor type, a sub-account ID
 * and a list of parameter entries, all optional and all in the service namespace. Only Simple XML
 * annotations are present, so this request defines no JSON-specific names.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "CreateTradingAccReq_CType", strict = false)
public class CreateTradingAccReqCType extends BaseRequsetCType {

    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvClientID;

    @Element(name = "investorTypeID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvInvestorTypeID;

    /**
     * With inline = true, each list item is written as a direct child of the root with no wrapping
     * element. Because required is false, a null list writes nothing.
     */
    @ElementList(inline = true, required = false, name = "parameterList", type = ParameterListLoopReqCType.class)
    @Namespace(reference = "http://ws.itrade.com/")
    private List<ParameterListLoopReqCType> mvParameterListLoopList;

    @Element(name = "subAccountID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvSubAccountID;

    public String getClientID() {
        return mvClientID;
    }

    public String getInvestorTypeID() {
        return mvInvestorTypeID;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in the
     * next serialization.
     */
    public List<ParameterListLoopReqCType> getParameterListLoopList() {
        return mvParameterListLoopList;
    }

    public String getSubAccountID() {
        return mvSubAccountID;
    }

    public void setClientID(String mvClientID) {
        this.mvClientID = mvClientID;
    }

    public void setInvestorTypeID(String mvInvestorTypeID) {
        this.mvInvestorTypeID = mvInvestorTypeID;
    }

    public void setParameterListLoopList(List<ParameterListLoopReqCType> mvParameterListLoopList) {
        this.mvParameterListLoopList = mvParameterListLoopList;
    }

    public void setSubAccountID(String mvSubAccountID) {
        this.mvSubAccountID = mvSubAccountID;
    }
}
