/*
 * Verifies an agent's OTP registration by sending the auth challenge on the OTP channel, and maps
 * the reply into the shared OTPRegVerResp model. The constructor sends the caller's client ID as
 * the agent ID and keeps it, along with the trading account sequence, for extract. After
 * enqueueImpl or executeImpl sends the request, extract takes only the auth key and return code
 * from the reply. All other fields come from the caller's values.
 */
package ttl.android.winvest.api.otp;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.model.req.admin.OtpAgentRegistrationVerificationReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OtpAgentRegistrationVerificationRespCType;
import ttl.android.winvest.model.req.otp.OTPRegVerReq;
import ttl.android.winvest.model.ui.otp.OTPRegVerResp;

public class OtpAgentRegVerServlet extends
        OTPService<OtpAgentRegistrationVerificationRespCType, OtpAgentRegistrationVerificationReqCType>
{
    private OtpAgentRegistrationVerificationReqCType agentRegVerRequest = new OtpAgentRegistrationVerificationReqCType();

    private String clientID = "";

    private String tradingAccSeq = "";

    public OtpAgentRegVerServlet(OTPRegVerReq req)
    {
        super(req);
        mvCheckSession = false;
        mvAction = "agentOtpRegistrationVerification";
        mvRespHeader = "AgentOTPRegistrationVerificationResp_CType";
        mvParameter = "agentOtpRegistrationVerification";
        clientID = req.getClientID();
        tradingAccSeq = req.getTradingAccSeq();

        // Unlike the client verification request, no mobile number or ID number is sent.
        agentRegVerRequest.setAgentID(clientID);
        agentRegVerRequest.setAuthID(req.getAuthID());
        agentRegVerRequest.setAuthChallenge(req.getAuthChallenge());
        // A null language on the request throws a NullPointerException here.
        agentRegVerRequest.setLanguage(req.getLanguage().getValue());
        agentRegVerRequest.setChannelID(mvChannelID);
        if (!Utils.isNullOrEmpty(req.getInvestorGroupID()))
        {
            agentRegVerRequest.setInvestorGroupID(req.getInvestorGroupID());
        }
    }

    @Override
    public void enqueueImpl(RequestCallback callback)
    {
        doAsynSend(new OtpAgentRegistrationVerificationRespCType(), agentRegVerRequest, callback);
    }

    @Override
    public OTPRegVerResp executeImpl()
    {
        // The result is cast to OTPRegVerResp, the type extract creates.
        return (OTPRegVerResp) doSynSend(new OtpAgentRegistrationVerificationRespCType(), agentRegVerRequest);
    }

    @Override
    public UIModelBase extract(OtpAgentRegistrationVerificationRespCType response)
    {
        OTPRegVerResp otpRegVerResp = new OTPRegVerResp();

        // Client ID and login ID are both the caller's client ID, and the account sequence is
        // never taken from the reply.
        otpRegVerResp.setClientID(clientID);
        otpRegVerResp.setTradingAccSeq(tradingAccSeq);
        otpRegVerResp.setLoginID(clientID);
        otpRegVerResp.setAuthKey(response.getAuthKey());

        // Success only when the return code is exactly "0000"; any other value, or null, gives
        // false.
        otpRegVerResp.setIsSuccess("0000".equals(response.getReturnCode()) ? true : false);

        return otpRegVerResp;
    }
}
