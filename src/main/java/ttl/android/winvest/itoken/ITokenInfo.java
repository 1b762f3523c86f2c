/*
 * Carries the per-user state of a software token as plain mutable fields: serial and sequence
 * numbers, account, device identity, time shift, PIN, instance ID, the two TFA values, trading
 * account sequence and activation status. ITokenManager returns a freshly constructed instance
 * with these defaults when no token implementation is loaded, so callers can read its string
 * fields without a null check.
 */
package ttl.android.winvest.itoken;

import ttl.android.winvest.model.enums.ITokenActiveStatus;

public class ITokenInfo {
    /**
     * String fields start as empty strings so a default instance reads cleanly, but the setters
     * accept any value, including null, and store it unchanged.
     */
    private String serialNumber = "";
    private String sequenceNumber = "";
    private String userAccountNo = "";
    private String deviceId = "";
    private String timeShift = "";
    private String tokenPin = "";
    private String tokenInstanceID = "";
    private String deviceModel = "";
    private String TFADAN = "";
    private String TFAAuthID = "";
    /**
     * This is the only string field with a non-empty default: a fresh instance reports "1" here,
     * not "".
     */
    private String tradingAccSeq = "1";
    /**
     * Left null by default, so a default instance from ITokenManager has no activation status and
     * callers must null-check it before switching on the enum.
     */
    private ITokenActiveStatus tokenActivatedStatus;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getTFAAuthID() {
        return TFAAuthID;
    }

    public String getTFADAN() {
        return TFADAN;
    }

    public String getTimeShift() {
        return timeShift;
    }

    public ITokenActiveStatus getTokenActivatedStatus() {
        return tokenActivatedStatus;
    }

    public String getTokenInstanceID() {
        return tokenInstanceID;
    }

    public String getTokenPin() {
        return tokenPin;
    }

    public String getTradingAccSeq() {
        return tradingAccSeq;
    }

    public String getUserAccountNo() {
        return userAccountNo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setTFAAuthID(String TFAAuthID) {
        this.TFAAuthID = TFAAuthID;
    }

    public void setTFADAN(String TFADAN) {
        this.TFADAN = TFADAN;
    }

    public void setTimeShift(String timeShift) {
        this.timeShift = timeShift;
    }

    public void setTokenActivatedStatus(ITokenActiveStatus tokenActivatedStatus) {
        this.tokenActivatedStatus = tokenActivatedStatus;
    }

    public void setTokenInstanceID(String tokenInstanceID) {
        this.tokenInstanceID = tokenInstanceID;
    }

    public void setTokenPin(String tokenPin) {
        this.tokenPin = tokenPin;
    }

    public void setTradingAccSeq(String tradingAccSeq) {
        this.tradingAccSeq = tradingAccSeq;
    }

    public void setUserAccountNo(String userAccountNo) {
        this.userAccountNo = userAccountNo;
    }
}
