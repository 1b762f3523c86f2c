/*
 * Sends an OTP registration verification request carrying the auth challenge on the OTP channel,
 * and maps the reply into an OTPRegVerResp. The constructor builds one OTPRegVerReqCType and keeps
 * the client ID, account sequence and ID number for extract. enqueueImpl and executeImpl send that
 * same request asynchronously or synchronously. extract then merges the server's reply with the
 * kept values.
 */
package ttl.android.winvest.api.otp;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.otp.model.req.OTPRegVerReqCType;
import ttl.android.winvest.api.otp.model.resp.OTPRegVerRespCType;
import ttl.android.winvest.api.otp.model.resp.TrustedDeviceCType;
import ttl.android.winvest.model.req.otp.OTPRegVerReq;
import ttl.android.winvest.model.ui.otp.OTPRegVerResp;
import ttl.android.winvest.model.ui.otp.TrustedDeviceResp;

public class OTPRegVerServlet extends OTPService<OTPRegVerRespCType, OTPRegVerReqCType>
{
    private OTPRegVerReqCType regVerRequest = new OTPRegVerReqCType();

    private String clientID = "";

    private String tradingAccSeq = "";

    private String idNumber = "";

    public OTPRegVerServlet(OTPRegVerReq req)
    {
        super(req);
        mvCheckSession = false;
        mvRespHeader = "OTPRegistrationVerificationResp_CType";
        mvAction = "otpRegVer";
        mvParameter = "otpRegVer";
        clientID = req.getClientID();
        tradingAccSeq = req.getTradingAccSeq();
        idNumber = req.getIDNumber();

        regVerRequest.setClientID(clientID);
        regVerRequest.setAuthID(req.getAuthID());
        regVerRequest.setAuthChallenge(req.getAuthChallenge());
        regVerRequest.setMobile(req.getMobile());
        // getLanguage() must not be null here, or construction throws a NullPointerException.
        regVerRequest.setLanguage(req.getLanguage().getValue());
        regVerRequest.setIdNumber(idNumber);
        // mvChannelID was set from ServletFactoryManager by the OTPService constructor.
        regVerRequest.setChannelID(mvChannelID);
        // An empty investor group ID leaves the request's default in place.
        if (!Utils.isNullOrEmpty(req.getInvestorGroupID()))
        {
            regVerRequest.setInvestorGroupID(req.getInvestorGroupID());
        }
    }

    @Override
    public void enqueueImpl(RequestCallback callback)
    {
        doAsynSend(new OTPRegVerRespCType(), regVerRequest, callback);
    }

    @Override
    public OTPRegVerResp executeImpl()
    {
        // The result is cast to OTPRegVerResp, the type extract creates.
        return (OTPRegVerResp) doSynSend(new OTPRegVerRespCType(), regVerRequest);
    }

    @Override
    public UIModelBase extract(OTPRegVerRespCType response)
    {
        OTPRegVerResp regVerResp = new OTPRegVerResp();
        // Get Trusted Device List
        if (!Utils.isNullOrEmpty(response.getDeviceList()))
        {
            // Server device entries are copied one by one into TrustedDeviceResp objects. A null
            // or empty list leaves the trust device list unset.
            List<TrustedDeviceResp> lstTrustedDevice = new ArrayList<TrustedDeviceResp>();
            TrustedDeviceResp tdResp = null;
            for (TrustedDeviceCType tdCType : response.getDeviceList())
            {
                tdResp = new TrustedDeviceResp();
                tdResp.setCreateTime(tdCType.getCreateTime());
                tdResp.setDeviceID(tdCType.getDeviceID());
                tdResp.setDeviceType(tdCType.getDeviceType());
                tdResp.setRemark(tdCType.getRemark());
                tdResp.setStatus(tdCType.getStatus());

                lstTrustedDevice.add(tdResp);
            }

            regVerResp.setTrustDeviceList(lstTrustedDevice);
        }
        // The auth key comes only from the server reply, so it is whatever the server returns,
        // even null.
        regVerResp.setAuthKey(response.getAuthKey());
        // Login ID always stays the caller's client ID. Client ID is replaced only by a non-empty
        // server value.
        regVerResp.setLoginID(clientID);
        regVerResp.setClientID(clientID);
        if (!Utils.isNullOrEmpty(response.getClientID()))
        {
            regVerResp.setClientID(response.getClientID());
        }
        regVerResp.setTradingAccSeq(tradingAccSeq);
        // A server sequence of "0" is treated as absent. For example, caller "2" with reply "0"
        // stays "2", and reply "5" gives "5".
        if (!Utils.isNullOrEmpty(response.getTradingAccSeq()) && !"0".equals(response.getTradingAccSeq()))
        {
            regVerResp.setTradingAccSeq(response.getTradingAccSeq());
        }
        regVerResp.setIDNumber(idNumber);
        // Reports success only for the exact return code "0000".
        regVerResp.setIsSuccess("0000".equals(response.getReturnCode()) ? true : false);
        return regVerResp;
    }
}
