/*
 * Carries one JSON object with many flat text values, several arrays and a few nested objects as a
 * passive Java object. Jackson matches each key named in a @JsonProperty annotation to the private
 * field below it, and the public getters and setters only read or replace those fields, with no
 * checks or conversions. A key missing from the JSON leaves its field null, so any getter may
 * return null. Arrays bind to lists of UserCcyListCType, DepInfoGroupInfoCType,
 * UserRelatedAccountsCType or String, one nested object binds to HtCIInfoCType, and fields typed
 * Object receive Jackson's generic form of whatever value arrives; no state is shared beyond the
 * fields and no call order is required.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Has no declared constructor, so Jackson creates instances through the implicit no-argument one
 * and then fills the properties it finds. Implementing Serializable means Java serialization also
 * writes the nested lists and objects; each element object must itself be Serializable or
 * writeObject throws NotSerializableException.
 */
public class PreLoginPinLoginUserDataCType implements Serializable {

    //region variables
    @JsonProperty("accountAvailability")
    private List<String> AccountAvailability;
    /**
     * Typed Object, so Jackson stores the value in generic form: a LinkedHashMap for a JSON
     * object, an ArrayList for an array, a String, Integer, Long, Double or Boolean for a scalar,
     * and null for null. Code reading it has to test the runtime type before casting, because the
     * shape follows whatever the JSON holds.
     */
    @JsonProperty("aioAcList")
    private Object AioAcList;
    @JsonProperty("autolinkAccList")
    private Object AutolinkAccList;
    /**
     * Flags and indicators like this one are kept as the exact String received; nothing here
     * restricts the allowed values, so comparisons against particular codes happen in calling code
     * and must allow for null.
     */
    @JsonProperty("batchFlag")
    private String BatchFlag;
    /**
     * Limits are held as text, not numbers: Jackson turns a JSON number into its string form, so
     * callers parse the value themselves and must handle null or unparsable text before any
     * arithmetic.
     */
    @JsonProperty("beaBeaDLimit")
    private String BeaBeaDLimit;
    @JsonProperty("bicCode")
    private String BicCode;
    /**
     * The string in each annotation, not the capitalized Java field name, decides which JSON value
     * is bound to the field.
     */
    @JsonProperty("callLGC01")
    private String CallLGC01;
    @JsonProperty("callMPF")
    private String CallMPF;
    @JsonProperty("callMPFBal")
    private String CallMPFBal;
    /**
     * Each object in the JSON array becomes one UserCcyListCType in order; an empty array gives an
     * empty list while a missing key gives null, so callers must handle both before iterating.
     */
    @JsonProperty("ccyList")
    private List<UserCcyListCType> CcyList;
    @JsonProperty("certSucFlag")
    private String CertSucFlag;
    @JsonProperty("channelCode")
    private String ChannelCode;
    @JsonProperty("chinaAccName")
    private String ChinaAccName;
    @JsonProperty("chinaAccNo")
    private String ChinaAccNo;
    @JsonProperty("chqBkReqCharge")
    private String ChqBkReqCharge;
    @JsonProperty("cibAccName")
    private String CibAccName;
    @JsonProperty("cibAccessLevelUserLog")
    private String CibAccessLevelUserLog;
    @JsonProperty("cibaccesslevel")
    private String Cibaccesslevel;
    @JsonProperty("cibextmasteraccno")
    private String Cibextmasteraccno;
    @JsonProperty("cibmasdlimit")
    private String Cibmasdlimit;
    @JsonProperty("cibmasteraccno")
    private String Cibmasteraccno;
    @JsonProperty("cibmpfdlimit")
    private String Cibmpfdlimit;
    @JsonProperty("cibnoofsign")
    private String Cibnoofsign;
    /**
     * Another untyped Object field: a JSON object here arrives as a Map of generic values rather
     * than a typed class, and the map keys keep the JSON spelling.
     */
    @JsonProperty("commonProperty")
    private Object CommonProperty;
    @JsonProperty("contactMethod")
    private String ContactMethod;
    @JsonProperty("creditcard")
    private String Creditcard;
    /**
     * Each array entry is kept as a plain String; unlike CcyList, the entries carry no nested
     * structure, and the list keeps JSON order.
     */
    @JsonProperty("currentCcyList")
    private List<String> CurrentCcyList;
    /**
     * Elements bind to DepInfoGroupInfoCType in array order; whatever that type declares decides
     * which nested keys are kept.
     */
    @JsonProperty("depInfoGroupList")
    private List<DepInfoGroupInfoCType> DepInfoGroupList;
    @JsonProperty("displayFlag")
    private String DisplayFlag;
    @JsonProperty("emailAddress2")
    private String EmailAddress2;
    @JsonProperty("emailaddress1")
    private String Emailaddress1;
    /**
     * Held as the exact text received; this class performs no decoding, length check or case
     * normalization, so any conversion to bytes is the caller's job.
     */
    @JsonProperty("encDesKeyInHex")
    private String EncDesKeyInHex;
    /**
     * Not marked transient, so it is written out along with the rest of the object whenever an
     * instance is Java-serialized.
     */
    @JsonProperty("encPINBlockInHex")
    private String EncPINBlockInHex;
    @JsonProperty("externalBankCode")
    private String ExternalBankCode;
    @JsonProperty("firstLogon")
    private String FirstLogon;
    /**
     * Dates and times such as this one stay as received text with no format enforced here, so
     * sorting or comparing them requires the caller to parse them first.
     */
    @JsonProperty("firstLogonDate")
    private String FirstLogonDate;
    @JsonProperty("firstLogonForYahoo")
    private String FirstLogonForYahoo;
    @JsonProperty("fromAuthPage")
    private String FromAuthPage;
    @JsonProperty("fromPB")
    private String FromPB;
    /**
     * Array of text codes bound to a List of String; an absent key leaves null rather than an
     * empty list.
     */
    @JsonProperty("goldUnitCode")
    private List<String> GoldUnitCode;
    @JsonProperty("highRisk")
    private String HighRisk;
    @JsonProperty("highRiskFlag")
    private String HighRiskFlag;
    @JsonProperty("hostSessionId")
    private String HostSessionId;
    /**
     * A nested JSON object becomes a single HtCIInfoCType instance; JSON null or an absent key
     * leaves the field null.
     */
    @JsonProperty("htCIInfo")
    private HtCIInfoCType HtCIInfo;
    @JsonProperty("internalBankCode")
    private String InternalBankCode;
    @JsonProperty("isEcertEnable")
    private String IsEcertEnable;
    @JsonProperty("isOtpChecked")
    private String IsOtpChecked;
    @JsonProperty("lang")
    private String Lang;
    @JsonProperty("lastAccessTime")
    private String LastAccessTime;
    @JsonProperty("ldsDiscIndicator")
    private String LdsDiscIndicator;
    @JsonProperty("localCCY")
    private String LocalCCY;
    @JsonProperty("logon")
    private String Logon;
    @JsonProperty("logonTime")
    private String LogonTime;
    /**
     * Untyped like the other Object fields, so its content can be a Map, a List, a scalar or null
     * at run time.
     */
    @JsonProperty("mastercardCorporateAcc")
    private Object MastercardCorporateAcc;
    @JsonProperty("mbTokenId")
    private String MbTokenId;
    @JsonProperty("mbWalletID")
    private String MbWalletID;
    @JsonProperty("mobileNo")
    private String MobileNo;
    @JsonProperty("mpfAccounts")
    private String MpfAccounts;
    @JsonProperty("mpfReqFlag")
    private String MpfReqFlag;
    @JsonProperty("msRegPhoneNo")
    private String MsRegPhoneNo;
    @JsonProperty("nonRegDLimit")
    private String NonRegDLimit;
    @JsonProperty("otpTrans")
    private String OtpTrans;
    @JsonProperty("passotp")
    private String Passotp;
    @JsonProperty("pbkAcType")
    private String PbkAcType;
    @JsonProperty("pbkInternalAcc")
    private String PbkInternalAcc;
    @JsonProperty("personalMessage")
    private String PersonalMessage;
    @JsonProperty("postdate")
    private String Postdate;
    @JsonProperty("preRegDLimit")
    private String PreRegDLimit;
    @JsonProperty("procModeInd")
    private String ProcModeInd;
    @JsonProperty("productCode")
    private String ProductCode;
    /**
     * Exponent, indicator and modulus arrive as three independent strings; nothing here checks
     * that they appear together, so code assembling a key from them should check each for null
     * first.
     */
    @JsonProperty("pubKeyExponent")
    private String PubKeyExponent;
    @JsonProperty("pubKeyIndicator")
    private String PubKeyIndicator;
    @JsonProperty("pubKeyModulus")
    private String PubKeyModulus;
    /**
     * Typed Object despite holding a list: a JSON array arrives as a raw ArrayList whose entries
     * are generic maps, not instances of any response class.
     */
    @JsonProperty("raResponseInfoList")
    private Object RaResponseInfoList;
    @JsonProperty("regExtCYBAccNo")
    private String RegExtCYBAccNo;
    @JsonProperty("regIntCYBAccNo")
    private String RegIntCYBAccNo;
    /**
     * Each array element binds to one UserRelatedAccountsCType, keeping the JSON order; null when
     * the key is missing.
     */
    @JsonProperty("relatedAccounts")
    private List<UserRelatedAccountsCType> RelatedAccounts;
    @JsonProperty("sendotp")
    private String Sendotp;
    @JsonProperty("serviceAvailability")
    private String ServiceAvailability;
    /**
     * As an Object, a numeric amount arrives as Integer, Long, BigInteger or Double depending on
     * the size and form of the JSON number, or as String if quoted, so readers must not assume one
     * class.
     */
    @JsonProperty("serviceFeeAmt")
    private Object ServiceFeeAmt;
    /**
     * Also untyped; a quoted code comes back as String, but nothing in this class guarantees the
     * JSON holds a string here.
     */
    @JsonProperty("serviceFeeCcy")
    private Object ServiceFeeCcy;
    /**
     * Untyped; a JSON array here becomes an ArrayList of generic values, not a typed list.
     */
    @JsonProperty("specPrivAccList")
    private Object SpecPrivAccList;
    @JsonProperty("spgIndi")
    private String SpgIndi;
    @JsonProperty("spgProductCode")
    private String SpgProductCode;
    @JsonProperty("stmtReqCharge")
    private String StmtReqCharge;
    @JsonProperty("subSysAccess")
    private String SubSysAccess;
    @JsonProperty("txnMatchKey")
    private String TxnMatchKey;
    @JsonProperty("useCertificateIndi")
    private String UseCertificateIndi;
    @JsonProperty("userAccountInd")
    private String UserAccountInd;
    @JsonProperty("userAccountNo")
    private String UserAccountNo;
    @JsonProperty("wmcAioIndi")
    private String WmcAioIndi;
    @JsonProperty("wmcIndi")
    private String WmcIndi;
    @JsonProperty("youthSegIndi")
    private String YouthSegIndi;


    //endregion
    //region getter
    public List<String> getAccountAvailability() {
        // Returns the stored list itself rather than a copy, so adding to or clearing the result
        // changes what this object holds; Jackson also reads this getter when serializing the
        // object.
        return AccountAvailability;
    }

    public Object getAioAcList() {
        // Returns the generic value exactly as bound, often a Map or List; casting it to a
        // specific class without an instanceof check can throw ClassCastException.
        return AioAcList;
    }

    public Object getAutolinkAccList() {
        return AutolinkAccList;
    }

    public String getBatchFlag() {
        return BatchFlag;
    }

    public String getBeaBeaDLimit() {
        return BeaBeaDLimit;
    }

    public String getBicCode() {
        return BicCode;
    }

    public String getCallLGC01() {
        return CallLGC01;
    }

    public String getCallMPF() {
        return CallMPF;
    }

    public String getCallMPFBal() {
        return CallMPFBal;
    }

    /**
     * Hands back the same list instance Jackson built or the setter stored; null when the key was
     * absent, never an implicit empty list.
     */
    public List<UserCcyListCType> getCcyList() {
        return CcyList;
    }

    public String getCertSucFlag() {
        return CertSucFlag;
    }

    public String getChannelCode() {
        return ChannelCode;
    }

    public String getChinaAccName() {
        return ChinaAccName;
    }

    public String getChinaAccNo() {
        return ChinaAccNo;
    }

    public String getChqBkReqCharge() {
        return ChqBkReqCharge;
    }

    public String getCibAccName() {
        return CibAccName;
    }

    public String getCibAccessLevelUserLog() {
        return CibAccessLevelUserLog;
    }

    public String getCibaccesslevel() {
        return Cibaccesslevel;
    }

    public String getCibextmasteraccno() {
        return Cibextmasteraccno;
    }

    public String getCibmasdlimit() {
        return Cibmasdlimit;
    }

    public String getCibmasteraccno() {
        return Cibmasteraccno;
    }

    public String getCibmpfdlimit() {
        return Cibmpfdlimit;
    }

    public String getCibnoofsign() {
        return Cibnoofsign;
    }

    public Object getCommonProperty() {
        return CommonProperty;
    }

    public String getContactMethod() {
        return ContactMethod;
    }

    public String getCreditcard() {
        return Creditcard;
    }

    public List<String> getCurrentCcyList() {
        return CurrentCcyList;
    }

    /**
     * Returns the live list; removing groups from it removes them from this object too.
     */
    public List<DepInfoGroupInfoCType> getDepInfoGroupList() {
        return DepInfoGroupList;
    }

    public String getDisplayFlag() {
        return DisplayFlag;
    }

    public String getEmailAddress2() {
        return EmailAddress2;
    }

    public String getEmailaddress1() {
        return Emailaddress1;
    }

    public String getEncDesKeyInHex() {
        return EncDesKeyInHex;
    }

    public String getEncPINBlockInHex() {
        return EncPINBlockInHex;
    }

    public String getExternalBankCode() {
        return ExternalBankCode;
    }

    public String getFirstLogon() {
        return FirstLogon;
    }

    public String getFirstLogonDate() {
        return FirstLogonDate;
    }

    public String getFirstLogonForYahoo() {
        return FirstLogonForYahoo;
    }

    public String getFromAuthPage() {
        return FromAuthPage;
    }

    public String getFromPB() {
        return FromPB;
    }

    public List<String> getGoldUnitCode() {
        return GoldUnitCode;
    }

    public String getHighRisk() {
        return HighRisk;
    }

    public String getHighRiskFlag() {
        return HighRiskFlag;
    }

    public String getHostSessionId() {
        return HostSessionId;
    }

    /**
     * Returns the nested object by reference, so changes made through it are visible to every
     * holder of this instance.
     */
    public HtCIInfoCType getHtCIInfo() {
        return HtCIInfo;
    }

    public String getInternalBankCode() {
        return InternalBankCode;
    }

    public String getIsEcertEnable() {
        return IsEcertEnable;
    }

    public String getIsOtpChecked() {
        return IsOtpChecked;
    }

    public String getLang() {
        return Lang;
    }

    public String getLastAccessTime() {
        return LastAccessTime;
    }

    public String getLdsDiscIndicator() {
        return LdsDiscIndicator;
    }

    public String getLocalCCY() {
        return LocalCCY;
    }

    public String getLogon() {
        return Logon;
    }

    public String getLogonTime() {
        return LogonTime;
    }

    public Object getMastercardCorporateAcc() {
        return MastercardCorporateAcc;
    }

    public String getMbTokenId() {
        return MbTokenId;
    }

    public String getMbWalletID() {
        return MbWalletID;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getMpfAccounts() {
        return MpfAccounts;
    }

    public String getMpfReqFlag() {
        return MpfReqFlag;
    }

    public String getMsRegPhoneNo() {
        return MsRegPhoneNo;
    }

    public String getNonRegDLimit() {
        return NonRegDLimit;
    }

    public String getOtpTrans() {
        return OtpTrans;
    }

    public String getPassotp() {
        return Passotp;
    }

    public String getPbkAcType() {
        return PbkAcType;
    }

    public String getPbkInternalAcc() {
        return PbkInternalAcc;
    }

    public String getPersonalMessage() {
        return PersonalMessage;
    }

    public String getPostdate() {
        return Postdate;
    }

    public String getPreRegDLimit() {
        return PreRegDLimit;
    }

    public String getProcModeInd() {
        return ProcModeInd;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public String getPubKeyExponent() {
        return PubKeyExponent;
    }

    public String getPubKeyIndicator() {
        return PubKeyIndicator;
    }

    public String getPubKeyModulus() {
        return PubKeyModulus;
    }

    /**
     * Yields an ArrayList, a Map, a scalar or null depending on the JSON received; callers
     * iterating it must check for List first.
     */
    public Object getRaResponseInfoList() {
        return RaResponseInfoList;
    }

    public String getRegExtCYBAccNo() {
        return RegExtCYBAccNo;
    }

    public String getRegIntCYBAccNo() {
        return RegIntCYBAccNo;
    }

    /**
     * Returns the same list instance that was bound or set, so callers sharing this object see
     * each other's changes to it.
     */
    public List<UserRelatedAccountsCType> getRelatedAccounts() {
        return RelatedAccounts;
    }

    public String getSendotp() {
        return Sendotp;
    }

    public String getServiceAvailability() {
        return ServiceAvailability;
    }

    /**
     * The returned Number subtype varies with the JSON token, so comparisons should go through a
     * common conversion such as BigDecimal built from its string form.
     */
    public Object getServiceFeeAmt() {
        return ServiceFeeAmt;
    }

    public Object getServiceFeeCcy() {
        return ServiceFeeCcy;
    }

    public Object getSpecPrivAccList() {
        return SpecPrivAccList;
    }

    public String getSpgIndi() {
        return SpgIndi;
    }

    public String getSpgProductCode() {
        return SpgProductCode;
    }

    public String getStmtReqCharge() {
        return StmtReqCharge;
    }

    public String getSubSysAccess() {
        return SubSysAccess;
    }

    public String getTxnMatchKey() {
        return TxnMatchKey;
    }

    public String getUseCertificateIndi() {
        return UseCertificateIndi;
    }

    public String getUserAccountInd() {
        return UserAccountInd;
    }

    public String getUserAccountNo() {
        return UserAccountNo;
    }

    public String getWmcAioIndi() {
        return WmcAioIndi;
    }

    public String getWmcIndi() {
        return WmcIndi;
    }

    public String getYouthSegIndi() {
        return YouthSegIndi;
    }

    //endregion
    //region setter
    public void setAccountAvailability(List<String> accountAvailability) {
        // During deserialization Jackson writes a property through its setter rather than the
        // field, so logic added to any setter here runs on every parse; this one stores the
        // caller's list reference directly and accepts null.
        AccountAvailability = accountAvailability;
    }

    public void setAioAcList(Object aioAcList) {
        AioAcList = aioAcList;
    }

    public void setAutolinkAccList(Object autolinkAccList) {
        AutolinkAccList = autolinkAccList;
    }

    public void setBatchFlag(String batchFlag) {
        BatchFlag = batchFlag;
    }

    public void setBeaBeaDLimit(String beaBeaDLimit) {
        BeaBeaDLimit = beaBeaDLimit;
    }

    public void setBicCode(String bicCode) {
        BicCode = bicCode;
    }

    public void setCallLGC01(String callLGC01) {
        CallLGC01 = callLGC01;
    }

    public void setCallMPF(String callMPF) {
        CallMPF = callMPF;
    }

    public void setCallMPFBal(String callMPFBal) {
        CallMPFBal = callMPFBal;
    }

    /**
     * Later edits to the list passed in show through this object, since no copy is taken.
     */
    public void setCcyList(List<UserCcyListCType> ccyList) {
        CcyList = ccyList;
    }

    public void setCertSucFlag(String certSucFlag) {
        CertSucFlag = certSucFlag;
    }

    public void setChannelCode(String channelCode) {
        ChannelCode = channelCode;
    }

    public void setChinaAccName(String chinaAccName) {
        ChinaAccName = chinaAccName;
    }

    public void setChinaAccNo(String chinaAccNo) {
        ChinaAccNo = chinaAccNo;
    }

    public void setChqBkReqCharge(String chqBkReqCharge) {
        ChqBkReqCharge = chqBkReqCharge;
    }

    public void setCibAccName(String cibAccName) {
        CibAccName = cibAccName;
    }

    public void setCibAccessLevelUserLog(String cibAccessLevelUserLog) {
        CibAccessLevelUserLog = cibAccessLevelUserLog;
    }

    public void setCibaccesslevel(String cibaccesslevel) {
        Cibaccesslevel = cibaccesslevel;
    }

    public void setCibextmasteraccno(String cibextmasteraccno) {
        Cibextmasteraccno = cibextmasteraccno;
    }

    public void setCibmasdlimit(String cibmasdlimit) {
        Cibmasdlimit = cibmasdlimit;
    }

    public void setCibmasteraccno(String cibmasteraccno) {
        Cibmasteraccno = cibmasteraccno;
    }

    public void setCibmpfdlimit(String cibmpfdlimit) {
        Cibmpfdlimit = cibmpfdlimit;
    }

    public void setCibnoofsign(String cibnoofsign) {
        Cibnoofsign = cibnoofsign;
    }

    public void setCommonProperty(Object commonProperty) {
        CommonProperty = commonProperty;
    }

    public void setContactMethod(String contactMethod) {
        ContactMethod = contactMethod;
    }

    public void setCreditcard(String creditcard) {
        Creditcard = creditcard;
    }

    public void setCurrentCcyList(List<String> currentCcyList) {
        CurrentCcyList = currentCcyList;
    }

    /**
     * Stores the reference directly; the list's element type is only checked at compile time,
     * since generics are erased at run time.
     */
    public void setDepInfoGroupList(List<DepInfoGroupInfoCType> depInfoGroupList) {
        DepInfoGroupList = depInfoGroupList;
    }

    public void setDisplayFlag(String displayFlag) {
        DisplayFlag = displayFlag;
    }

    public void setEmailAddress2(String emailAddress2) {
        EmailAddress2 = emailAddress2;
    }

    public void setEmailaddress1(String emailaddress1) {
        Emailaddress1 = emailaddress1;
    }

    public void setEncDesKeyInHex(String encDesKeyInHex) {
        EncDesKeyInHex = encDesKeyInHex;
    }

    public void setEncPINBlockInHex(String encPINBlockInHex) {
        EncPINBlockInHex = encPINBlockInHex;
    }

    public void setExternalBankCode(String externalBankCode) {
        ExternalBankCode = externalBankCode;
    }

    public void setFirstLogon(String firstLogon) {
        FirstLogon = firstLogon;
    }

    public void setFirstLogonDate(String firstLogonDate) {
        FirstLogonDate = firstLogonDate;
    }

    public void setFirstLogonForYahoo(String firstLogonForYahoo) {
        FirstLogonForYahoo = firstLogonForYahoo;
    }

    public void setFromAuthPage(String fromAuthPage) {
        FromAuthPage = fromAuthPage;
    }

    public void setFromPB(String fromPB) {
        FromPB = fromPB;
    }

    public void setGoldUnitCode(List<String> goldUnitCode) {
        GoldUnitCode = goldUnitCode;
    }

    public void setHighRisk(String highRisk) {
        HighRisk = highRisk;
    }

    public void setHighRiskFlag(String highRiskFlag) {
        HighRiskFlag = highRiskFlag;
    }

    public void setHostSessionId(String hostSessionId) {
        HostSessionId = hostSessionId;
    }

    /**
     * Replaces the nested object with the given reference, null included; nothing is merged with
     * the previous value.
     */
    public void setHtCIInfo(HtCIInfoCType htCIInfo) {
        HtCIInfo = htCIInfo;
    }

    public void setInternalBankCode(String internalBankCode) {
        InternalBankCode = internalBankCode;
    }

    public void setIsEcertEnable(String isEcertEnable) {
        IsEcertEnable = isEcertEnable;
    }

    public void setIsOtpChecked(String isOtpChecked) {
        IsOtpChecked = isOtpChecked;
    }

    public void setLang(String lang) {
        Lang = lang;
    }

    public void setLastAccessTime(String lastAccessTime) {
        LastAccessTime = lastAccessTime;
    }

    public void setLdsDiscIndicator(String ldsDiscIndicator) {
        LdsDiscIndicator = ldsDiscIndicator;
    }

    public void setLocalCCY(String localCCY) {
        LocalCCY = localCCY;
    }

    public void setLogon(String logon) {
        Logon = logon;
    }

    public void setLogonTime(String logonTime) {
        LogonTime = logonTime;
    }

    /**
     * Any object is accepted, including a value of a different shape than Jackson would bind.
     */
    public void setMastercardCorporateAcc(Object mastercardCorporateAcc) {
        MastercardCorporateAcc = mastercardCorporateAcc;
    }

    public void setMbTokenId(String mbTokenId) {
        MbTokenId = mbTokenId;
    }

    public void setMbWalletID(String mbWalletID) {
        MbWalletID = mbWalletID;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setMpfAccounts(String mpfAccounts) {
        MpfAccounts = mpfAccounts;
    }

    public void setMpfReqFlag(String mpfReqFlag) {
        MpfReqFlag = mpfReqFlag;
    }

    public void setMsRegPhoneNo(String msRegPhoneNo) {
        MsRegPhoneNo = msRegPhoneNo;
    }

    public void setNonRegDLimit(String nonRegDLimit) {
        NonRegDLimit = nonRegDLimit;
    }

    public void setOtpTrans(String otpTrans) {
        OtpTrans = otpTrans;
    }

    public void setPassotp(String passotp) {
        Passotp = passotp;
    }

    public void setPbkAcType(String pbkAcType) {
        PbkAcType = pbkAcType;
    }

    public void setPbkInternalAcc(String pbkInternalAcc) {
        PbkInternalAcc = pbkInternalAcc;
    }

    public void setPersonalMessage(String personalMessage) {
        PersonalMessage = personalMessage;
    }

    public void setPostdate(String postdate) {
        Postdate = postdate;
    }

    public void setPreRegDLimit(String preRegDLimit) {
        PreRegDLimit = preRegDLimit;
    }

    public void setProcModeInd(String procModeInd) {
        ProcModeInd = procModeInd;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public void setPubKeyExponent(String pubKeyExponent) {
        PubKeyExponent = pubKeyExponent;
    }

    public void setPubKeyIndicator(String pubKeyIndicator) {
        PubKeyIndicator = pubKeyIndicator;
    }

    public void setPubKeyModulus(String pubKeyModulus) {
        PubKeyModulus = pubKeyModulus;
    }

    public void setRaResponseInfoList(Object raResponseInfoList) {
        RaResponseInfoList = raResponseInfoList;
    }

    public void setRegExtCYBAccNo(String regExtCYBAccNo) {
        RegExtCYBAccNo = regExtCYBAccNo;
    }

    public void setRegIntCYBAccNo(String regIntCYBAccNo) {
        RegIntCYBAccNo = regIntCYBAccNo;
    }

    /**
     * Stores the given list as is; an empty list and null remain distinct states for callers
     * reading it back.
     */
    public void setRelatedAccounts(List<UserRelatedAccountsCType> relatedAccounts) {
        RelatedAccounts = relatedAccounts;
    }

    public void setSendotp(String sendotp) {
        Sendotp = sendotp;
    }

    public void setServiceAvailability(String serviceAvailability) {
        ServiceAvailability = serviceAvailability;
    }

    /**
     * Accepts any object, so a value set by hand may differ in type from what Jackson would have
     * produced for the same field.
     */
    public void setServiceFeeAmt(Object serviceFeeAmt) {
        ServiceFeeAmt = serviceFeeAmt;
    }

    public void setServiceFeeCcy(Object serviceFeeCcy) {
        ServiceFeeCcy = serviceFeeCcy;
    }

    public void setSpecPrivAccList(Object specPrivAccList) {
        SpecPrivAccList = specPrivAccList;
    }

    public void setSpgIndi(String spgIndi) {
        SpgIndi = spgIndi;
    }

    public void setSpgProductCode(String spgProducCode) {
        SpgProductCode = spgProducCode;
    }

    public void setStmtReqCharge(String stmtReqCharge) {
        StmtReqCharge = stmtReqCharge;
    }

    public void setSubSysAccess(String subSysAccess) {
        SubSysAccess = subSysAccess;
    }

    public void setTxnMatchKey(String txnMatchKey) {
        TxnMatchKey = txnMatchKey;
    }

    public void setUseCertificateIndi(String useCertificateIndi) {
        UseCertificateIndi = useCertificateIndi;
    }

    public void setUserAccountInd(String userAccountInd) {
        UserAccountInd = userAccountInd;
    }

    public void setUserAccountNo(String userAccountNo) {
        UserAccountNo = userAccountNo;
    }

    public void setWmcAioIndi(String wmcAioIndi) {
        WmcAioIndi = wmcAioIndi;
    }

    public void setWmcIndi(String wmcIndi) {
        WmcIndi = wmcIndi;
    }

    /**
     * Like every setter in this class, assigns the argument without validation, so passing null
     * clears the value.
     */
    public void setYouthSegIndi(String youthSegIndi) {
        YouthSegIndi = youthSegIndi;
    }

    //endregion


}
