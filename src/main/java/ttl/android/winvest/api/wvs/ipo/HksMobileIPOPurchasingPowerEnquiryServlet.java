/*
 * Asks the service for the client's IPO buying power in a given currency and returns it as an
 * IPOPurchasingPowerResp. The constructor builds the request from the session and the bean.
 * executeImpl and enqueueImpl send it synchronously or asynchronously. extract copies the currency
 * and parses the buying power into a BigDecimal.
 */
package ttl.android.winvest.api.wvs.ipo;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.ipo.IPOPurchasingPowerEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOPurchasingPowerRespCType;
import ttl.android.winvest.model.req.ipo.IPOPurchasingPowerEnquiryReq;
import ttl.android.winvest.model.ui.ipo.IPOPurchasingPowerResp;

public class HksMobileIPOPurchasingPowerEnquiryServlet extends WSService<IPOPurchasingPowerRespCType, IPOPurchasingPowerEnquiryReqCType> {

    private IPOPurchasingPowerEnquiryReqCType ipoPurchasingPowerEnquiryReq = new IPOPurchasingPowerEnquiryReqCType();

    public HksMobileIPOPurchasingPowerEnquiryServlet(IPOPurchasingPowerEnquiryReq bean) {
        super(bean);
        mvAction = "IPOPurchasingPowerEnquiry";
        mvRespHeader = "IPOPurchasingPowerResp_CType";
        mvParameter = "IPOPurchasingPowerEnquiry";

        // No channel ID is set on this request, unlike the open-list request.
        ipoPurchasingPowerEnquiryReq.setLanguage(getLanguage());
        ipoPurchasingPowerEnquiryReq.setTradingAccSeq(getCurrentTradingAccSeq());
        ipoPurchasingPowerEnquiryReq.setSessionID(mvSessionID);
        // The bean's client ID is used only when it is neither null nor empty. For example, a bean
        // client ID of "" falls back to the current trading client ID, while "C123" is sent as
        // given.
        ipoPurchasingPowerEnquiryReq.setClientID(Utils.isNullOrEmpty(bean.getClientID()) ? getCurrentTradingClientID() : bean.getClientID());
        ipoPurchasingPowerEnquiryReq.setCurrencyID(bean.getCurrencyID());
    }

    @Override
    public IPOPurchasingPowerResp executeImpl() {
        return (IPOPurchasingPowerResp) doSynSend(new IPOPurchasingPowerRespCType(), ipoPurchasingPowerEnquiryReq);
    }

    @Override
    public UIModelBase extract(IPOPurchasingPowerRespCType response) {
        IPOPurchasingPowerResp resp = new IPOPurchasingPowerResp();

        try {
            resp.setCurrencyID(response.getCurrencyID());
            // The buying power arrives as a string and is converted by Utils.parseBigDecimal. If
            // that throws, the currency ID set above is kept and the buying power stays unset.
            resp.setBuyingPower(Utils.parseBigDecimal(response.getBuyingPower()));
        } catch (Exception e) {
            // The exception is printed and resp is still returned.
            e.printStackTrace();
        }
        return resp;
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new IPOPurchasingPowerRespCType(), ipoPurchasingPowerEnquiryReq, callback);
    }
}
