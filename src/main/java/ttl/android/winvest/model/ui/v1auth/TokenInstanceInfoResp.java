package ttl.android.winvest.model.ui.v1auth;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without a serialVersionUID, so the runtime derives one from the class
 * shape. Adding, removing or retyping a field makes previously serialized copies unreadable.
 */
public class TokenInstanceInfoResp implements Serializable {
    private String acctGroup;
    private String acctNo;
    private String acctType;
    /**
     * Both timestamps are kept as unparsed text; no ordering between create and last update is
     * checked.
     */
    private String createTimestamp;
    private String deviceBrandName;
    /**
     * deviceId and notiDeviceId are independent fields; nothing here requires them to match.
     */
    private String deviceId;
    private String deviceModel;
    private String deviceOsVersion;
    /**
     * extAcctNo and acctNo are separate fields; neither is derived from the other.
     */
    private String extAcctNo;
    private String instanceId;
    private String instanceStatus;
    private String lastUpdateTimestamp;
    private String notiDeviceId;
    private String operatingSystem;
    /**
     * Starts false, so an instance never marked reads as not primary.
     */
    private boolean primary = false;
    private String productCode;
    private String regDocId;
    private String regDocIssueCountry;
    private String regDocType;
    private String regEmail;
    private String regEntryPoint;
    /**
     * The four enabled flags are strings, not booleans. Callers compare the text, and an unset
     * flag is null rather than false.
     */
    private String tokenBioEnabled;
    private String tokenBioLoginEnabled;
    private String tokenBioTxnSignEnabled;
    private String tokenEnabled;
    private String tokenId;
    /**
     * Nests the same type, so serializing one instance writes every instance in the tree. The list
     * object itself must also be serializable, which List does not guarantee.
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
     * Returns the stored list itself, not a copy, and null if it was never set.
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

    public boolean isPrimary() {
        return this.primary;
    }

    public void setAcctGroup(String str) {
        acctGroup = str;
    }

    public void setAcctNo(String str) {
        acctNo = str;
    }

    public void setAcctType(String str) {
        acctType = str;
    }

    public void setCreateTimestamp(String str) {
        createTimestamp = str;
    }

    public void setDeviceBrandName(String str) {
        deviceBrandName = str;
    }

    public void setDeviceId(String str) {
        deviceId = str;
    }

    public void setDeviceModel(String str) {
        deviceModel = str;
    }

    public void setDeviceOsVersion(String str) {
        deviceOsVersion = str;
    }

    public void setExtAcctNo(String str) {
        extAcctNo = str;
    }

    public void setInstanceId(String str) {
        instanceId = str;
    }

    public void setInstanceStatus(String str) {
        instanceStatus = str;
    }

    public void setLastUpdateTimestamp(String str) {
        lastUpdateTimestamp = str;
    }

    public void setNotiDeviceId(String str) {
        notiDeviceId = str;
    }

    public void setOperatingSystem(String str) {
        operatingSystem = str;
    }

    public void setPrimary(boolean z) {
        this.primary = z;
    }

    public void setProductCode(String str) {
        productCode = str;
    }

    public void setRegDocId(String str) {
        regDocId = str;
    }

    public void setRegDocIssueCountry(String str) {
        regDocIssueCountry = str;
    }

    public void setRegDocType(String str) {
        regDocType = str;
    }

    public void setRegEmail(String str) {
        regEmail = str;
    }

    public void setRegEntryPoint(String str) {
        regEntryPoint = str;
    }

    public void setTokenBioEnabled(String str) {
        tokenBioEnabled = str;
    }

    public void setTokenBioLoginEnabled(String str) {
        tokenBioLoginEnabled = str;
    }

    public void setTokenBioTxnSignEnabled(String str) {
        tokenBioTxnSignEnabled = str;
    }

    public void setTokenEnabled(String str) {
        tokenEnabled = str;
    }

    public void setTokenId(String str) {
        tokenId = str;
    }

    /**
     * Stores the given reference; later changes to that list show through this object and are
     * included when it is serialized.
     */
    public void setTokenInstanceInfoList(List<TokenInstanceInfoResp> list) {
        tokenInstanceInfoList = list;
    }

    public void setTokenType(String str) {
        tokenType = str;
    }

    public void setTokenUid(String str) {
        tokenUid = str;
    }

    public void setUpdateChannel(String str) {
        updateChannel = str;
    }

}
