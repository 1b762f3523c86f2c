/*
 * Sends an OTP registration request on the OTP channel and turns the reply into an OTPRegResp for
 * the UI. The constructor copies the caller's request into one OTPRegReqCType, adds the channel ID
 * and device model, and keeps the client, account, key, passcode, auth and ID values that extract
 * needs later. enqueueImpl and executeImpl send that same prepared request asynchronously or
 * synchronously. extract then merges the server's reply with the kept values.
 */
package ttl.android.winvest.api.otp;

import android.os.Build;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.otp.model.req.OTPRegReqCType;
import ttl.android.winvest.api.otp.model.resp.OTPRegRespCType;
import ttl.android.winvest.api.otp.model.resp.TrustedDeviceCType;
import ttl.android.winvest.model.req.otp.OTPRegReq;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.model.ui.otp.TrustedDeviceResp;

public class OTPRegServlet extends OTPService<OTPRegRespCType, OTPRegReqCType>
{
    private OTPRegReqCType regRequest = new OTPRegReqCType();

    private String clientID = "";

    private String tradingAccSeq = "";

    private String authKey = "";

    private String passCode = "";

    private String authID = "";

    private String idNumber = "";

    public OTPRegServlet(OTPRegReq req)
    {
        super(req);
        mvCheckSession = false;
        mvRespHeader = "OTPRegistrationResp_CType";
        mvAction = "otpReg";
        mvParameter = "otpReg";

        // These copies let extract fill the response without reading regRequest back.
        clientID = req.getClientID();
        tradingAccSeq = req.getTradingAccSeq();
        idNumber = req.getIDNumber();
        authKey = req.getAuthKey();
        passCode = req.getPassCode();
        authID = req.getAuthID();

        regRequest.setClientID(clientID);
        regRequest.setAuthID(authID);
        regRequest.setAuthKey(authKey);
        regRequest.setBirthday(req.getBirthday());
        regRequest.setRegType(req.getRegType());
        regRequest.setRegNumber(req.getRegNumber());
        regRequest.setIDNumber(idNumber);
        regRequest.setPassCode(passCode);
        regRequest.setMobile(req.getMobile());
        regRequest.setEmail(req.getEmail());
        // getLanguage() must not return null here, or the constructor throws a
        // NullPointerException.
        regRequest.setLanguage(req.getLanguage().getValue());
        // A non-empty session ID on the request replaces the one the OTPService constructor took
        // from LoginManager.
        if (!Utils.isNullOrEmpty(req.getSessionID()))
        {
            mvSessionID = req.getSessionID();
        }
        // mvChannelID is already loaded from ServletFactoryManager, because the OTPService
        // constructor runs before this body.
        regRequest.setChannelID(mvChannelID);
        regRequest.setDeviceType(Build.MANUFACTURER.concat(" ").concat(Build.MODEL));

        // When the investor group ID is empty, the request keeps whatever default OTPRegReqCType
        // gives it.
        if (!Utils.isNullOrEmpty(req.getInvestorGroupID()))
        {
            regRequest.setInvestorGroupID(req.getInvestorGroupID());
        }
    }

    @Override
    public void enqueueImpl(RequestCallback callback)
    {
        doAsynSend(new OTPRegRespCType(), regRequest, callback);
    }

    @Override
    public OTPRegResp executeImpl()
    {
        // The result is cast to OTPRegResp, the type extract creates.
        return (OTPRegResp) doSynSend(new OTPRegRespCType(), regRequest);
    }

    @Override
    public UIModelBase extract(OTPRegRespCType response)
    {
        // Login ID and client ID both start as the caller's client ID. Only the client ID is
        // replaced, and only by a non-empty server value.
        OTPRegResp regResp = new OTPRegResp();
        regResp.setLoginID(clientID);
        regResp.setClientID(clientID);
        if (!Utils.isNullOrEmpty(response.getClientID()))
        {
            regResp.setClientID(response.getClientID());
        }
        regResp.setTradingAccSeq(tradingAccSeq);
        // A server value of "0" counts as missing. For example, with caller "1", a reply of "0"
        // keeps "1", while a reply of "3" gives "3".
        if (!Utils.isNullOrEmpty(response.getTradingAccSeq()) && !"0".equals(response.getTradingAccSeq()))
        {
            regResp.setTradingAccSeq(response.getTradingAccSeq());
        }
        // Seed and pin hold the caller's auth key and passcode, while the AuthKey set below comes
        // from the server reply.
        regResp.setSeed(authKey);
        regResp.setPin(passCode);
        regResp.setAuthID(authID);
        regResp.setIDNumber(idNumber);
        regResp.setAuthKey(response.getAuthKey());

        // Get Trusted Device List
        if (!Utils.isNullOrEmpty(response.getDeviceList()))
        {
            // Each server device entry is copied field by field into a new TrustedDeviceResp. When
            // the list is null or empty, the trust device list is never set.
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

            regResp.setTrustDeviceList(lstTrustedDevice);
        }

        // mvDevicesID comes from the base connector, not from the reply.
        regResp.setDeviceID(mvDevicesID);
        regResp.setDeviceModel(Build.MANUFACTURER.concat(" ").concat(Build.MODEL));
        // Success only when the return code is exactly "0000"; any other code, or null, gives
        // false.
        regResp.setIsSuccess("0000".equals(response.getReturnCode()) ? true : false);
        // Only an exact "Y" turns on the update reminder.
        regResp.setRemindUpdate("Y".equals(response.getRemindUpdate()) ? true : false);
        return regResp;
    }

}
