/*
 * Sets out what a token implementation must provide for ITokenManager, which loads the class by
 * name and calls its single-Context constructor. The methods cover the ephemeral key exchange, OTP
 * and device-code generation, login message encryption, PIN storage and checks, instance ID
 * storage, token deletion and clock offset.
 */
package ttl.android.winvest.itoken;

public interface ITokenInterface {
    ClientEphemeralKeyResp genClientEphemeralKeyResp(String clientEphemeralPrivateKey, String sessionKey, String serverEphemeralPublicKey, String serverKeyConfirmationMessage);

    boolean changeITokenPin(String serialNumber, String oldPin, String newPin);

    void deleteToken(String serialNumber);

    String getDevicesCode(String message, String messageHash, String prefix, String suffix, String sessionKey, String serialNumber, String base, String step);

    ITokenInfo getTokenInfo(String serialNumber);

    String getTokenPin(String serialNumber);

    String getTokenLoginEncryptedMessage(String loginId, String pin, String sessionKey);

    String getTokenOTP(String base, String sessionKey, String prefix, String suffix);

    void storeTokenInstanceID(String serialNumber, String instanceId);

    void storeTokenPin(String serialNumber, String pin);

    boolean validateTokenPin(String oldPin, String serialNumber);

    /**
     * The offset arrives here as a long, while ITokenInfo carries the time shift as a string.
     */
    void timeSync(long timeShift);

    String getITokenDeviceId();

    String getSequenceNumber(String serialNumber);
}
