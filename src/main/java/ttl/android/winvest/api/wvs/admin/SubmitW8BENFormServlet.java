/*
 * Submits a W-8BEN tax form and reports only whether the server accepted it. The constructor
 * copies every form field from the caller's W8BENFormReq into w8BenFormReq, together with the
 * channel ID. executeImpl sends it synchronously, and enqueueImpl sends it with a callback.
 * extract reads just the reply's return code.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.W8BENFormReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.W8BENFormRespCType;
import ttl.android.winvest.model.req.admin.W8BENFormReq;
import ttl.android.winvest.model.ui.admin.W8BENFormResp;

/**
 * 
 * @see {@link WSService}
 */
public class SubmitW8BENFormServlet extends WSService<W8BENFormRespCType, W8BENFormReqCType> {

    /** @see {@link W8BENFormReqCType} */
    private final W8BENFormReqCType w8BenFormReq = new W8BENFormReqCType();

    @Override
    public W8BENFormResp executeImpl() {
        return (W8BENFormResp) doSynSend(new W8BENFormRespCType(), w8BenFormReq);
    }

    /**
     * Success is decided solely by passing the return code to
     * WinvestServicesValidatorManager.isSuccessStatus. Other reply fields are ignored.
     */
    @Override
    public UIModelBase extract(W8BENFormRespCType resp) {
        final W8BENFormResp w8beNFormResp = new W8BENFormResp();
        w8beNFormResp.setIsSuccess(WinvestServicesValidatorManager.isSuccessStatus(resp.getReturnCode()));    
        
        return w8beNFormResp;
    }

    public SubmitW8BENFormServlet(W8BENFormReq req) {
        super(req);
        mvAction = "submitW8BENForm";
        mvRespHeader = "W8BENFormResp_CType";
        mvParameter = "submitW8BENForm";

        // Fields are copied as given, with no emptiness checks, so mailing fields are sent even
        // when the same-mailing-address flag is set.
        w8BenFormReq.setChannelID(mvChannelID);
        w8BenFormReq.setFullName(req.getFullName());
        w8BenFormReq.setSignUpdate(req.getSignUpdate());
        w8BenFormReq.setCountryOfCitizenship(req.getCountryOfCitizenship());
        w8BenFormReq.setBirthday(req.getBirthday());
        w8BenFormReq.setPermanentAddress1(req.getPermanentAddress1());
        w8BenFormReq.setPermanentAddress2(req.getPermanentAddress2());
        w8BenFormReq.setPermanentZip(req.getPermanentZip());
        w8BenFormReq.setPermanentCountry(req.getPermanentCountry());
        w8BenFormReq.setIsSameMailingAddress(req.getIsSameMailingAddress());
        w8BenFormReq.setMailingAddress1(req.getMailingAddress1());
        w8BenFormReq.setMailingAddress2(req.getMailingAddress2());
        w8BenFormReq.setMailingZip(req.getMailingZip());
        w8BenFormReq.setMailingCountry(req.getMailingCountry());
        w8BenFormReq.setTIN(req.getTIN());
        w8BenFormReq.setForeginTIN(req.getForeginTIN());
    }


    @Override
    public void enqueueImpl(final RequestCallback callback) {
        doAsynSend(new W8BENFormRespCType(), w8BenFormReq, callback);
    }
}
