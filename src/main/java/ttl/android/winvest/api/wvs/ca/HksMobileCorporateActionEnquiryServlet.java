/*
 * Requests the list of corporate actions for a client and turns each returned entry into a
 * CorporateActionLoop inside a CorporateActionEnquiryResp. The constructor fills requestCType
 * once, and both send methods reuse it. The request carries fewer fields than the details request
 * and sets mvCheckSession to false.
 */
package ttl.android.winvest.api.wvs.ca;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.ca.CorporateActionReqCType;
import ttl.android.winvest.api.wvs.model.resp.ca.CorporateActionCType;
import ttl.android.winvest.api.wvs.model.resp.ca.CorporateActionEnquiryRespCType;
import ttl.android.winvest.model.req.ca.CorporateActionEnquiryResp;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.req.ca.CorporateActionReq;

public class HksMobileCorporateActionEnquiryServlet extends WSService<CorporateActionEnquiryRespCType, CorporateActionReqCType> {

    /**
     * Created at declaration, so the object exists before the constructor body fills its fields.
     */
    private CorporateActionReqCType requestCType = new CorporateActionReqCType();

    @Override
    public CorporateActionEnquiryResp executeImpl() {
        return (CorporateActionEnquiryResp) doSynSend(new CorporateActionEnquiryRespCType(), requestCType);
    }

    @Override
    public UIModelBase extract(CorporateActionEnquiryRespCType responseCType) {
        // Any exception during mapping is printed, and the response is returned as it stands at
        // that point, possibly without a list set.
        CorporateActionEnquiryResp response = new CorporateActionEnquiryResp();
        try {
            List<CorporateActionLoop> corporateActionList = new ArrayList<CorporateActionLoop>();
            // When the source list is null, the loop is skipped and an empty list is set, so a
            // successful extract never leaves the list null.
            if (responseCType.getCorporateActions() != null) {
                for (CorporateActionCType cAction : responseCType.getCorporateActions()) {
                    CorporateActionLoop corporateActionLoop = new CorporateActionLoop();
                    // A command of "-" is stored as "C", and any other value, including null, is
                    // kept as is. For example "-" becomes "C" and "M" stays "M".
                    corporateActionLoop.setCommand("-".equals(cAction.getCommand()) ? "C" : cAction.getCommand());
                    corporateActionLoop.setCShortName(cAction.getCShortName());
                    corporateActionLoop.setEndDate(cAction.getEndDate());
                    corporateActionLoop.setEntitlementID(cAction.getEntitlementID());
                    corporateActionLoop.setEventStatus(cAction.getEventStatus());
                    corporateActionLoop.setEventType(cAction.getEventType());
                    corporateActionLoop.setInstrumentID(cAction.getInstrumentID());
                    corporateActionLoop.setMarketCode(cAction.getMarketID());
                    corporateActionLoop.setProductID(cAction.getProductID());
                    corporateActionLoop.setRefID(cAction.getRefID());
                    corporateActionLoop.setShortName(cAction.getShortName());
                    corporateActionLoop.setStartDate(cAction.getStartDate());
                    // The comparison is case-insensitive and written with the literal first, so
                    // "y" gives true and a null value gives false without throwing.
                    corporateActionLoop.setEnableCancel("Y".equalsIgnoreCase(cAction.getEnableCancel()));
                    corporateActionLoop.setEnableModify("Y".equalsIgnoreCase(cAction.getEnableModify()));
                    corporateActionList.add(corporateActionLoop);
                }
            }
            response.setCorporateActionList(corporateActionList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public HksMobileCorporateActionEnquiryServlet(CorporateActionReq reqModel) {
        super(reqModel);
        mvAction = "shareholdersEquityList";
        mvParameter = "shareholdersEquityList";
        // This servlet sets mvCheckSession to false, which the details servlet does not do.
        mvCheckSession = false;
        mvRespHeader = "ShareholdersEquityListResp_CType";

        requestCType.setAction(reqModel.getAction());
        requestCType.setClientID(reqModel.getClientID());
        requestCType.setChannelID(mvChannelID);
        // The trading account sequence is read once here, at construction time.
        requestCType.setTradingAccSeq(getCurrentTradingAccSeq());
        requestCType.setShowcountOnly(reqModel.getShowcountOnly());
        requestCType.setCIF(reqModel.getCIF());
    }

    @Override
    public void enqueueImpl(RequestCallback requestCallback) {
        doAsynSend(new CorporateActionEnquiryRespCType(), requestCType, requestCallback);
    }

}
