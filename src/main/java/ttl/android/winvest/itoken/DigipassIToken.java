package ttl.android.winvest.itoken;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvevex.digipass.api.DigipassOutput;
import com.cyvevex.digipass.managers.IVDS_Storage;
import com.cyvevex.digipass.managers.VDS_ApplicationError;
import com.cyvevex.digipass.managers.VDS_ApplicationManager;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;
import com.cyvevex.dsapp.client.DSAPPClient;
import com.cyvevex.dsapp.client.responses.SRPClientEphemeralKeyResponse;
import com.cyvevex.dsapp.client.responses.SRPSessionKeyResponse;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.ITokenActiveStatus;

/**
 * The app's soft token (ITokenClass), on the soft-token SDK: the licence step runs the client half
 * of the SRP exchange (DSAPPClient), the licence data that it decrypts is the token's static vector
 * and serial number, and the instance activation message completes the activation code with which
 * the DIGIPASS (VDS_ApplicationManager over DP4Java) is activated under the user's PIN. OTPs, the
 * PIN check and the PIN change are the DIGIPASS's. The app's token PIN has letters and digits
 * (ITokenPinActivity's rules) while the DIGIPASS takes digits: the DIGIPASS runs under the PIN's
 * digits (digipassPin). The token's data lies in the token preferences file
 * (ItokenKey.SHARED_PREF_LIB_KEY), by serial number.
 */
public class DigipassIToken implements ITokenInterface {
    private final SharedPreferences preferences;

    public DigipassIToken(Context context) {
        preferences = context.getSharedPreferences(ItokenKey.SHARED_PREF_LIB_KEY, Context.MODE_PRIVATE);
    }

    /** The DIGIPASS data elements ("sv", "dv") of one token, kept in the preferences as hex. */
    private IVDS_Storage storage(final String serialNumber) {
        return new IVDS_Storage() {
            @Override
            public void update() {
            }

            @Override
            public void write() {
            }

            @Override
            public byte[] getBytes(String name) {
                String hex = preferences.getString(serialNumber + "." + name, null);
                return hex == null ? null : UtilitiesSDK.hexaToBytes(hex);
            }

            @Override
            public void setBytes(String name, byte[] value) {
                preferences.edit().putString(serialNumber + "." + name, UtilitiesSDK.bytesToHexa(value)).commit();
            }
        };
    }

    private String serial(String serialNumber) {
        return Utils.isNullOrEmpty(serialNumber) ? preferences.getString(ItokenKey.PREF_KEY_TOKEN_SERIAL_NUMBER, "") : serialNumber;
    }

    /** The DIGIPASS PIN of the app's token PIN: eight decimal digits of its SHA-256. */
    static String digipassPin(String pin) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(Utils.trim(pin).getBytes(StandardCharsets.UTF_8));
            return new BigInteger(1, hash).toString().substring(0, 8);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private long now() {
        return (System.currentTimeMillis() + preferences.getLong(ItokenKey.PREF_KEY_TIME_SHIFT, 0)) / 1000;
    }

    /** Callers pass the server's ephemeral public key, the serial number (the SRP user), the activation password and the salt. */
    @Override
    public ClientEphemeralKeyResp genClientEphemeralKeyResp(String serverEphemeralPublicKey, String serialNumber, String activationPassword, String salt) {
        try {
            SRPClientEphemeralKeyResponse client = DSAPPClient.generateSRPClientEphemeralKey();
            SRPSessionKeyResponse session = DSAPPClient.generateSRPSessionKey(client.getClientPublicValue(), client.getClientPrivateKey(),
                    serverEphemeralPublicKey, serialNumber, activationPassword, salt);
            ClientEphemeralKeyResp resp = new ClientEphemeralKeyResp();
            resp.setClientEphemeralPublicKey(client.getClientPublicValue());
            resp.setClientEvidenceMessage(session.getClientEvidenceMessage());
            resp.setSessionKey(session.getSessionKey());
            return resp;
        } catch (Exception e) {
            Logr.d("genClientEphemeralKeyResp " + e);
            return null;
        }
    }

    /**
     * Callers pass the serial number, the client's public value and evidence, the server's evidence, the session key, and the
     * licence activation message with its counter (IV) and MAC. The server's evidence is checked, the licence data (static
     * vector and serial number) is decrypted and kept for the instance step; the device code that binds the instance is
     * this device's token ID. "" when a check fails.
     */
    @Override
    public String getDevicesCode(String serialNumber, String clientPublicKey, String clientEvidence, String serverEvidence,
                                 String sessionKey, String licenseActivationMessage, String encryptionCounter, String licenseMac) {
        try {
            DSAPPClient.verifySRPServerEvidenceMessage(clientPublicKey, serverEvidence, clientEvidence, sessionKey);
            byte[] licence = DSAPPClient.decryptSRPData(sessionKey, licenseActivationMessage, encryptionCounter, licenseMac);
            preferences.edit().putString(serialNumber + ".licence", new String(licence, StandardCharsets.US_ASCII)).commit();
            return getITokenDeviceId();
        } catch (Exception e) {
            Logr.d("getDevicesCode " + e);
            return "";
        }
    }

    /**
     * Callers pass the account, the serial number, the PIN and the instance activation message (the activation code). The
     * DIGIPASS is activated under the PIN; the answer is its first OTP, which the server checks. "" when activation fails.
     */
    @Override
    public String getTokenOTP(String extAcctNo, String serialNumber, String pin, String instanceActivationMessage) {
        String licence = preferences.getString(serialNumber + ".licence", "");
        clear(serialNumber);
        Hashtable<String, Object> data = new Hashtable<>();
        data.put("xfad", licence + Utils.trim(instanceActivationMessage));
        data.put("PIN", digipassPin(pin));
        VDS_ApplicationManager token = new VDS_ApplicationManager(storage(serialNumber));
        token.setDV(new byte[56]);
        VDS_ApplicationError activation = token.runActivate(data);
        if (activation.getErrorCode() < 0) {
            Logr.d("getTokenOTP activation " + activation.getErrorCode());
            return "";
        }
        preferences.edit().putString(ItokenKey.PREF_KEY_TOKEN_SERIAL_NUMBER, serialNumber).putString(serialNumber + ".account", extAcctNo)
                .putString(serialNumber + ".pin", Utils.trim(pin)).commit();
        return output(new VDS_ApplicationManager(storage(serialNumber)).runAppli1(digipassPin(pin), now()));
    }

    /** The response of a DIGIPASS run, "" on an error. */
    private static String output(VDS_ApplicationError result) {
        DigipassOutput output = result.getOutput();
        return output == null || output.getErrorCode() < 0 ? "" : output.getDpResponse();
    }

    /** The login's answer to the server's challenge: the token's next OTP under the PIN, which the server takes once. */
    @Override
    public String getTokenLoginEncryptedMessage(String serialNumber, String challenge, String pin) {
        return output(new VDS_ApplicationManager(storage(serial(serialNumber))).runAppli1(digipassPin(pin), now()));
    }

    @Override
    public boolean changeITokenPin(String serialNumber, String oldPin, String newPin) {
        String serial = serial(serialNumber);
        VDS_ApplicationError result = new VDS_ApplicationManager(storage(serial)).runChangePIN(digipassPin(oldPin), digipassPin(newPin));
        if (result.getErrorCode() != 0) {
            return false;
        }
        storeTokenPin(serial, newPin);
        return true;
    }

    @Override
    public boolean validateTokenPin(String serialNumber, String pin) {
        return new VDS_ApplicationManager(storage(serial(serialNumber))).validatePIN(digipassPin(pin)).getErrorCode() == 0;
    }

    @Override
    public void deleteToken(String serialNumber) {
        String serial = serial(serialNumber);
        clear(serial);
        if (serial.equals(preferences.getString(ItokenKey.PREF_KEY_TOKEN_SERIAL_NUMBER, ""))) {
            preferences.edit().remove(ItokenKey.PREF_KEY_TOKEN_SERIAL_NUMBER).commit();
        }
    }

    private void clear(String serial) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String name : new String[] { "sv", "dv", "account", "pin", "instance" }) {
            editor.remove(serial + "." + name);
        }
        editor.commit();
    }

    @Override
    public ITokenInfo getTokenInfo(String serialNumber) {
        String serial = serial(serialNumber);
        ITokenInfo info = new ITokenInfo();
        boolean activated = !Utils.isNullOrEmpty(serial) && preferences.contains(serial + ".sv")
                && new VDS_ApplicationManager(storage(serial)).isActivated();
        info.setTokenActivatedStatus(activated ? ITokenActiveStatus.Activated : ITokenActiveStatus.None);
        if (activated) {
            info.setSerialNumber(serial);
            info.setSequenceNumber(getSequenceNumber(serial));
            info.setUserAccountNo(preferences.getString(serial + ".account", ""));
            info.setTokenInstanceID(preferences.getString(serial + ".instance", ""));
            info.setTokenPin(getTokenPin(serial));
            info.setDeviceId(getITokenDeviceId());
            info.setTimeShift(String.valueOf(preferences.getLong(ItokenKey.PREF_KEY_TIME_SHIFT, 0)));
        }
        return info;
    }

    @Override
    public String getTokenPin(String serialNumber) {
        return preferences.getString(serial(serialNumber) + ".pin", "");
    }

    @Override
    public void storeTokenInstanceID(String serialNumber, String instanceId) {
        preferences.edit().putString(serialNumber + ".instance", instanceId).commit();
    }

    @Override
    public void storeTokenPin(String serialNumber, String pin) {
        preferences.edit().putString(serialNumber + ".pin", pin).commit();
    }

    /** The server's time (ms) less this device's. */
    @Override
    public void timeSync(long serverTime) {
        if (serverTime > 0) {
            preferences.edit().putLong(ItokenKey.PREF_KEY_TIME_SHIFT, serverTime - System.currentTimeMillis()).commit();
        }
    }

    @Override
    public String getITokenDeviceId() {
        return WinvestConfig.getInstance().getAppDeviceID();
    }

    @Override
    public String getSequenceNumber(String serialNumber) {
        String serial = serial(serialNumber);
        return serial.length() > 10 ? serial.substring(10) : "";
    }
}
