/*
 * Puts an optional, company-specific token implementation behind one class. The constructor reads
 * a class name from the company configuration and builds that class by reflection, and each public
 * method then forwards its arguments to it. When no class is configured or loading fails,
 * tokenInterface stays null and every method falls back to a neutral result instead of throwing:
 * an empty string, false, null, a default ITokenInfo, or no action.
 */
package ttl.android.winvest.itoken;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;

public class ITokenManager {
    // Company specific token implementation, loaded by reflection from the configured class name
    private ITokenInterface tokenInterface;
    private SharedPreferences sharedPreferences;

    public ITokenManager(Context context) {
        sharedPreferences = context.getSharedPreferences(ItokenKey.SHARED_PREF_LIB_KEY, Context.MODE_PRIVATE);
        WinvestConfig config = WinvestConfig.getInstance();
        // The property is cast straight to String, so a value of another type would throw here,
        // outside the try. A missing or empty value skips loading and leaves the manager in
        // fallback mode.
        String tokenClassStr = (String) config.getCompanyProperty("ITokenClass");
        if (!Utils.isNullOrEmpty(tokenClassStr)) {
            try {
                // The implementation must have a public constructor taking exactly one Context,
                // because getConstructor looks up only that signature.
                Class<?>[] cArg = new Class[1];
                cArg[0] = Context.class;
                // Any failure here lands in the catch below and leaves tokenInterface null. That
                // covers a class that cannot be found, a missing constructor, an exception inside
                // the constructor, or a class that is not an ITokenInterface.
                ITokenInterface obj = (ITokenInterface) Class.forName(tokenClassStr).getConstructor(cArg).newInstance(context);
                tokenInterface = obj;
            } catch (Exception ex) {
                ex.printStackTrace();
                Logr.d("************token ClassNotFoundException:" + tokenClassStr);
            }
        }
    }

    /**
     * Never returns null when no implementation is loaded: it returns a new default ITokenInfo.
     * Otherwise it returns whatever the implementation gives for the id.
     */
    public ITokenInfo getTokenInfo(String userId) {
        if (tokenInterface == null) {
            return new ITokenInfo();
        }
        return tokenInterface.getTokenInfo(userId);
    }

    public void storeITokenPin(String userid, String pin) {
        if (tokenInterface == null) {
            return;
        }
        tokenInterface.storeTokenPin(userid, pin);
    }

    public void storeITokenInstanceID(String userId, String instanceId) {
        if (tokenInterface == null) {
            return;
        }
        tokenInterface.storeTokenInstanceID(userId, instanceId);
    }

    public String getTokenPin(String userId) {
        if (tokenInterface == null) {
            return "";
        }
        return tokenInterface.getTokenPin(userId);
    }

    public String getTokenOTP(String strChallenge, String strSignature, String userid, String pin) {
        if (tokenInterface == null) {
            return "";
        }
        return tokenInterface.getTokenOTP(strChallenge, strSignature, userid, pin);
    }

    public String getDevicesCode(String strMessage, String messageHash, String strSignature, String userid, String pin, String iTokenInstanceID, String TFADAN, String TFAAuthID) {
        if (tokenInterface == null) {
            return "";
        }
        return tokenInterface.getDevicesCode(strMessage, messageHash, strSignature, userid, pin, iTokenInstanceID, TFADAN, TFAAuthID);
    }

    public String getITokenDeviceId() {
        if (tokenInterface == null) {
            return "";
        }
        return tokenInterface.getITokenDeviceId();
    }

    public String getTokenLoginEncryptedMessage(String strLoginID, String strPIN, String strSessionKey) {
        if (tokenInterface == null) {
            return "";
        }
        return tokenInterface.getTokenLoginEncryptedMessage(strLoginID, strPIN, strSessionKey);
    }

    /**
     * Unlike the string methods, this one yields null rather than an empty value when no
     * implementation is loaded, so callers must null-check the result.
     */
    public ClientEphemeralKeyResp getClientEphemeralKeyResp(String strClientEphemeralPrivateKey, String strSessionKey, String strServerEphemeralPublicKey, String strServerKeyConfirmationMessage) {
        if (tokenInterface == null) {
            return null;
        }
        return tokenInterface.genClientEphemeralKeyResp(strClientEphemeralPrivateKey, strSessionKey, strServerEphemeralPublicKey, strServerKeyConfirmationMessage);
    }

    public void timeSync(long timeShift) {
        if (tokenInterface == null) {
            return;
        }
        tokenInterface.timeSync(timeShift);
    }

    /**
     * false covers both a missing implementation and a change the implementation rejected, so
     * callers cannot tell the two apart.
     */
    public boolean changeITokenPin(String newPIN, String oldPIN, String userId) {
        if (tokenInterface == null) {
            return false;
        }
        return tokenInterface.changeITokenPin(newPIN, oldPIN, userId);
    }

    /**
     * Deactivation is the implementation's deleteToken; with no implementation loaded nothing is
     * removed and no error is raised.
     */
    public void deactivateIToken(String serialNumber) {
        if (tokenInterface == null) {
            return;
        }
        tokenInterface.deleteToken(serialNumber);
    }

    /**
     * false means either a rejected PIN or no implementation loaded.
     */
    public boolean validateTokenPin(String pin, String userId) {
        if (tokenInterface == null) {
            return false;
        }
        return tokenInterface.validateTokenPin(pin, userId);
    }
}
