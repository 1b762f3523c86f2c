/*
 * Queries the sub-accounts of a trading account and maps the reply into a SubAccountIDEnquiryResp.
 * The constructor turns the caller's request into subAccountIDEnquiryReq. It adds the channel, the
 * session's trading account sequence and the device OS version, and may override the session and
 * device IDs used for the call. executeImpl sends the query synchronously, and enqueueImpl sends
 * it with a callback. extract copies the account header fields and each sub-account entry.
 */
package ttl.android.winvest.api.wvs.admin;

import android.os.Build;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.SubAccountIDEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SubAccountIDCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SubAccountIDEnquiryRespCType;
import ttl.android.winvest.model.req.admin.SubAccountIDEnquiryReq;
import ttl.android.winvest.model.ui.admin.SubAccountIDEnquiryResp;
import ttl.android.winvest.model.ui.admin.SubAccountIDResp;

/**
 * 
 * @see {@link WSService}
 */
public class SubAccountIDEnquiryServlet extends
    WSService<SubAccountIDEnquiryRespCType, SubAccountIDEnquiryReqCType> {

    /** @see {@link SubAccountIDEnquiryReqCType} */
    private SubAccountIDEnquiryReqCType subAccountIDEnquiryReq = new SubAccountIDEnquiryReqCType();

    @Override
    public SubAccountIDEnquiryResp executeImpl() {

        return (SubAccountIDEnquiryResp) doSynSend(new SubAccountIDEnquiryRespCType(),
            subAccountIDEnquiryReq);
    }

    /**
     * A null reply yields an empty model. Exceptions are printed and swallowed, returning the
     * model as filled so far.
     */
    @Override
    public UIModelBase extract(SubAccountIDEnquiryRespCType resp) {
        SubAccountIDEnquiryResp model = new SubAccountIDEnquiryResp();
        try {
            if (resp != null) {
                model.setClientID(resp.getClientID());
                model.setTradingAccSeq(resp.getTradingAccSeq());
                model.setSubAccountID(resp.getSubAccountID());

                model.setWwwTradingAccStatus(resp.getWwwTradingAccStatus());
                model.setTradingAccStatus(resp.getTradingAccStatus());

                List<SubAccountIDCType> subAccountCTypes = resp.getSubAccountList();
                // The sub-account list is always set, as an empty list when the reply has none.
                List<SubAccountIDResp> subAccounts = new ArrayList<SubAccountIDResp>();
                if (subAccountCTypes != null) {
                    SubAccountIDResp subAccount;
                    for (SubAccountIDCType subAccountCType : subAccountCTypes) {
                        // Null entries in the reply list are skipped, so the result can be shorter
                        // than the reply list.
                        if (subAccountCType == null) {
                            continue;
                        }
                        subAccount = new SubAccountIDResp();
                        subAccount.setClientID(subAccountCType.getClientID());
                        subAccount.setTradingAccSeq(subAccountCType.getTradingAccSeq());
                        subAccount.setSubAccountID(subAccountCType.getSubAccountID());
                        subAccount.setSubAccountName(subAccountCType.getSubAccountName());
                        subAccounts.add(subAccount);
                    }
                }
                model.setSubAccountIDList(subAccounts);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public SubAccountIDEnquiryServlet(SubAccountIDEnquiryReq req) {
        super(req);
        // No session check is made, and the call uses HTTP POST.
        mvCheckSession = false;
        mvAction = "subAccountIDEnquiry";
        ReqMode = HttpReqMode.Post;
        mvParameter = "subAccountIDEnquiry";
        mvRespHeader = "SubAccountIDEnquiryResp_CType";

        subAccountIDEnquiryReq.setSubAccountID(req.getSubAccountID());
        subAccountIDEnquiryReq.setQueryFrom(req.getQueryFrom());
        subAccountIDEnquiryReq.setQueryMode(req.getQueryMode());
        subAccountIDEnquiryReq.setQueryAllTradingAcc(req.getQueryAllTradingAcc());
        // req.getLanguage() is dereferenced directly, so the request must carry a language.
        subAccountIDEnquiryReq.setLanguage(req.getLanguage().getValue());
        subAccountIDEnquiryReq.setChannelID(mvChannelID);
        subAccountIDEnquiryReq.setTradingAccSeq(getCurrentTradingAccSeq());
        // The OS version is "Android:" followed by the release string, for example "Android:13".
        String osVersion = "Android:" + Build.VERSION.RELEASE;
        subAccountIDEnquiryReq.setOsVersion(osVersion);
        // Session and device IDs from req replace the inherited values only when non-empty.
        // Otherwise the values set by the base constructor stay.
        if (!Utils.isNullOrEmpty(req.getSessionID())) {
            mvSessionID = req.getSessionID();
        }
        if (!Utils.isNullOrEmpty(req.getDeviceID())) {
            mvDevicesID = req.getDeviceID();
        }
    }

    @Override
    public void enqueueImpl(final RequestCallback callback) {
        doAsynSend(new SubAccountIDEnquiryRespCType(), subAccountIDEnquiryReq, callback);

    }
}
