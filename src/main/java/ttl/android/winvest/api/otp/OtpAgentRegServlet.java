/*
 * Registers an agent for OTP on the OTP channel, reusing the client-side OTPRegReq and OTPRegResp
 * models. The constructor maps the request into one OtpAgentRegistrationReqCType, with the client
 * ID sent as the agent ID, and adds the OS version and device model. extract reads most fields
 * back from that same request object. Only the auth key, return code and remind-update flag come
 * from the reply.
 */
package ttl.android.winvest.api.otp;

import android.os.Build;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.model.req.admin.OtpAgentRegistrationReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OtpAgentRegistrationRespCType;
import ttl.android.winvest.model.req.otp.OTPRegReq;
import ttl.android.winvest.model.ui.otp.OTPRegResp;

public class OtpAgentRegServlet extends OTPService<OtpAgentRegistrationRespCType, OtpAgentRegistrationReqCType>
{
    private OtpAgentRegistrationReqCType agentRegRequest = new OtpAgentRegistrationReqCType();

    private String tradingAccSeq = "";

    public OtpAgentRegServlet(OTPRegReq req)
    {
        super(req);
        mvCheckSession = false;
        mvAction = "agentOtpRegistration";
        mvRespHeader = "AgentOTPRegistrationResp_CType";
        mvParameter = "agentOtpRegistration";

        tradingAccSeq = req.getTradingAccSeq();

        // Client ID goes out as the agent ID, passcode as the password, and regType as the contact
        // type ID.
        agentRegRequest.setAgentID(req.getClientID());
        agentRegRequest.setPassword(req.getPassCode());
        agentRegRequest.setAuthID(req.getAuthID());
        agentRegRequest.setAuthKey(req.getAuthKey());
        agentRegRequest.setRegNumber(req.getRegNumber());
        agentRegRequest.setContactTypeID(req.getRegType());
        // Builds the OS version string from the release; for example, release "13" gives
        // "Android:13".
        agentRegRequest.setOsVersion("Android:" + Build.VERSION.RELEASE);
        agentRegRequest.setDeviceType(Build.MANUFACTURER.concat(" ").concat(Build.MODEL));
        // getLanguage() must not be null, or the constructor throws a NullPointerException.
        agentRegRequest.setLanguage(req.getLanguage().getValue());
        agentRegRequest.setChannelID(mvChannelID);
        if (!Utils.isNullOrEmpty(req.getInvestorGroupID()))
        {
            agentRegRequest.setInvestorGroupID(req.getInvestorGroupID());
        }
    }

    @Override
    public void enqueueImpl(RequestCallback callback)
    {
        doAsynSend(new OtpAgentRegistrationRespCType(), agentRegRequest, callback);
    }

    @Override
    public OTPRegResp executeImpl()
    {
        // The result is cast to OTPRegResp, the type extract creates.
        return (OTPRegResp) doSynSend(new OtpAgentRegistrationRespCType(), agentRegRequest);
    }

    @Override
    public UIModelBase extract(OtpAgentRegistrationRespCType response)
    {
        OTPRegResp otpRegResp = new OTPRegResp();

        // These values are the ones the constructor set, because this class does not change
        // agentRegRequest after building it. Client ID and login ID are both the agent ID.
        otpRegResp.setClientID(agentRegRequest.getAgentID());
        // The caller's account sequence is always used; the reply cannot override it.
        otpRegResp.setTradingAccSeq(tradingAccSeq);
        otpRegResp.setLoginID(agentRegRequest.getAgentID());
        otpRegResp.setSeed(agentRegRequest.getAuthKey());
        otpRegResp.setPin(agentRegRequest.getPassword());
        otpRegResp.setAuthID(agentRegRequest.getAuthID());
        otpRegResp.setAuthKey(response.getAuthKey());
        // mvDevicesID comes from the base connector. No trusted device list is filled for agents.
        otpRegResp.setDeviceID(mvDevicesID);
        otpRegResp.setDeviceModel(Build.MANUFACTURER.concat(" ").concat(Build.MODEL));
        // Success only for the exact return code "0000"; the update reminder is on only for an
        // exact "Y".
        otpRegResp.setIsSuccess("0000".equals(response.getReturnCode()) ? true : false);
        otpRegResp.setRemindUpdate("Y".equals(response.getRemindUpdate()) ? true : false);

        return otpRegResp;
    }
}
