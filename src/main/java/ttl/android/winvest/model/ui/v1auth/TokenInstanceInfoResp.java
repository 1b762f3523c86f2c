/*
 * Describes one token instance: account, device and registration details, token type and
 * enablement values, timestamps, a primary marker, and a nested list of further instances of the
 * same type. It implements Serializable directly instead of extending UIModelBase, so it can be
 * written with Java serialization. Almost every value is a raw String, and each accessor simply
 * reads or writes its field.
 */
package ttl.android.winvest.model.ui.v1auth;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including the nested list. That list's
 * implementation and its elements must be serializable, or writing fails with
 * NotSerializableException.
 */
public class TokenInstanceInfoResp implements Serializable {
    private String acctGroup;
    private String acctNo;
    private String acctType;
    /**
     * Both timestamps are plain text with no parsing, so ordering or comparing them is left to the
     * caller.
     */
    private String createTimestamp;
    /**
     * The device fields are independent text values, and nothing checks that they describe the
     * same device.
     */
    private String deviceBrandName;
    private String deviceId;
    private String deviceModel;
    private String deviceOsVersion;
    private String extAcctNo;
    private String instanceId;
    private String instanceStatus;
    private String lastUpdateTimestamp;
    private String notiDeviceId;
    private String operatingSystem;
    /**
     * The only boolean field; it starts false, so an instance reads as not primary unless
     * setPrimary(true) is called.
     */
    private boolean primary = false;
    private String productCode;
    /**
     * The registration document fields are stored separately and never validated against each
     * other.
     */
    private String regDocId;
    private String regDocIssueCountry;
    private String regDocType;
    private String regEmail;
    private String regEntryPoint;
    /**
     * The four enablement values are strings, not booleans, and nothing here converts them, so
     * callers decide how to read them.
     */
    private String tokenBioEnabled;
    private String tokenBioLoginEnabled;
    private String tokenBioTxnSignEnabled;
    private String tokenEnabled;
    private String tokenId;
    /**
     * Makes the type recursive: each element may carry its own list, so a recursive walk over it
     * goes as deep as the data does.
     */
    private List<TokenInstanceInfoResp> tokenInstanceInfoList;
    private String tokenType;
    private String tokenUid;
    private String updateChannel;

    public String getAcctGroup() {
        return acctGroup;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public String getAcctType() {
        return acctType;
    }

    public String getCreateTimestamp() {
        return createTimestamp;
    }

    public String getDeviceBrandName() {
        return deviceBrandName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public String getExtAcctNo() {
        return extAcctNo;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getInstanceStatus() {
        return instanceStatus;
    }

    public String getLastUpdateTimestamp() {
        return lastUpdateTimestamp;
    }

    public String getNotiDeviceId() {
        return notiDeviceId;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getRegDocId() {
        return regDocId;
    }

    public String getRegDocIssueCountry() {
        return regDocIssueCountry;
    }

    public String getRegDocType() {
        return regDocType;
    }

    public String getRegEmail() {
        return regEmail;
    }

    public String getRegEntryPoint() {
        return regEntryPoint;
    }

    public String getTokenBioEnabled() {
        return tokenBioEnabled;
    }

    public String getTokenBioLoginEnabled() {
        return tokenBioLoginEnabled;
    }

    public String getTokenBioTxnSignEnabled() {
        return tokenBioTxnSignEnabled;
    }

    public String getTokenEnabled() {
        return tokenEnabled;
    }

    public String getTokenId() {
        return tokenId;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this instance.
     * Null until set.
     */
    public List<TokenInstanceInfoResp> getTokenInstanceInfoList() {
        return tokenInstanceInfoList;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getTokenUid() {
        return tokenUid;
    }

    public String getUpdateChannel() {
        return updateChannel;
    }

    /**
     * Reads the field through an explicit this, which behaves the same as the other getters.
     */
    public boolean isPrimary() {
        return this.primary;
    }

    public void setAcctGroup(String acctGroup) {
        this.acctGroup = acctGroup;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }

    public void setCreateTimestamp(String createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setDeviceBrandName(String deviceBrandName) {
        this.deviceBrandName = deviceBrandName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }

    public void setExtAcctNo(String extAcctNo) {
        this.extAcctNo = extAcctNo;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setInstanceStatus(String instanceStatus) {
        this.instanceStatus = instanceStatus;
    }

    public void setLastUpdateTimestamp(String lastUpdateTimestamp) {
        this.lastUpdateTimestamp = lastUpdateTimestamp;
    }

    public void setNotiDeviceId(String notiDeviceId) {
        this.notiDeviceId = notiDeviceId;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    /**
     * Overwrites only this instance's marker; nothing here stops other instances in a list from
     * also being marked primary.
     */
    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setRegDocId(String regDocId) {
        this.regDocId = regDocId;
    }

    public void setRegDocIssueCountry(String regDocIssueCountry) {
        this.regDocIssueCountry = regDocIssueCountry;
    }

    public void setRegDocType(String regDocType) {
        this.regDocType = regDocType;
    }

    public void setRegEmail(String regEmail) {
        this.regEmail = regEmail;
    }

    public void setRegEntryPoint(String regEntryPoint) {
        this.regEntryPoint = regEntryPoint;
    }

    public void setTokenBioEnabled(String tokenBioEnabled) {
        this.tokenBioEnabled = tokenBioEnabled;
    }

    public void setTokenBioLoginEnabled(String tokenBioLoginEnabled) {
        this.tokenBioLoginEnabled = tokenBioLoginEnabled;
    }

    public void setTokenBioTxnSignEnabled(String tokenBioTxnSignEnabled) {
        this.tokenBioTxnSignEnabled = tokenBioTxnSignEnabled;
    }

    public void setTokenEnabled(String tokenEnabled) {
        this.tokenEnabled = tokenEnabled;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list are
     * seen here.
     */
    public void setTokenInstanceInfoList(List<TokenInstanceInfoResp> list) {
        tokenInstanceInfoList = list;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setTokenUid(String tokenUid) {
        this.tokenUid = tokenUid;
    }

    /**
     * Like every setter here, it accepts null and does no validation.
     */
    public void setUpdateChannel(String updateChannel) {
        this.updateChannel = updateChannel;
    }

}
