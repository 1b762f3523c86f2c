/*
 * Verifies an OTP ticket and pass code for a client on the OTP channel, and reports whether the
 * server accepted them. The constructor fills one OTPTicketVerReqCType from the caller's request
 * and keeps the client ID. enqueueImpl or executeImpl sends that request, and extract builds an
 * OTPTicketVerResp from the kept ID and the reply's return code.
 */
package ttl.android.winvest.api.otp;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.otp.model.req.OTPTicketVerReqCType;
import ttl.android.winvest.api.otp.model.resp.OTPTicketVerRespCType;
import ttl.android.winvest.model.req.otp.OTPTicketVerReq;
import ttl.android.winvest.model.ui.otp.OTPTicketVerResp;

public class OTPTicketVerServlet extends OTPService<OTPTicketVerRespCType, OTPTicketVerReqCType>
{
    private OTPTicketVerReqCType ticketVerRequest = new OTPTicketVerReqCType();

    private String clientID = "";

    public OTPTicketVerServlet(OTPTicketVerReq req)
    {
        super(req);
        mvCheckSession = false;
        mvAction = "otpTicketVerification";
        mvRespHeader = "OTPTicketVerificationResp_CType";
        mvParameter = "otpTicketVerification";

        clientID = req.getClientID();
        
        ticketVerRequest.setClientID(clientID);
        // A null language on the request makes this line throw a NullPointerException.
        ticketVerRequest.setLanguage(req.getLanguage().getValue());
        // ShowResult is fixed at "N" for every ticket verification.
        ticketVerRequest.setShowResult("N");
        ticketVerRequest.setOtpTicket(req.getOtpTicket());
        // The request's password code is sent in the otpPassCode field.
        ticketVerRequest.setOtpPassCode(req.getPasswordCode());
        ticketVerRequest.setAuthID(req.getAuthID());
        ticketVerRequest.setChannelID(mvChannelID);
        // An empty investor group ID is not sent, leaving the request's default.
        if (!Utils.isNullOrEmpty(req.getInvestorGroupID()))
        {
            ticketVerRequest.setInvestorGroupID(req.getInvestorGroupID());
        }
    }

    @Override
    public void enqueueImpl(RequestCallback callback)
    {
        doAsynSend(new OTPTicketVerRespCType(), ticketVerRequest, callback);
    }

    @Override
    public OTPTicketVerResp executeImpl()
    {
        // The result is cast to OTPTicketVerResp, the type extract creates.
        return (OTPTicketVerResp) doSynSend(new OTPTicketVerRespCType(), ticketVerRequest);
    }

    @Override
    public UIModelBase extract(OTPTicketVerRespCType response)
    {
        OTPTicketVerResp regVerResp = new OTPTicketVerResp();

        // User ID and client ID are both the caller's client ID. The return code is the only thing
        // read from the reply.
        regVerResp.setUserID(clientID);
        regVerResp.setClientId(clientID);
        // Success means the return code is exactly "0000"; anything else, including null, is
        // false.
        regVerResp.setIsSuccess("0000".equals(response.getReturnCode()) ? true : false);

        return regVerResp;
    }
}
