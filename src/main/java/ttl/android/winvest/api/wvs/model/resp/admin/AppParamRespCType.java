/*
 * Carries the application parameters returned in an AppParamInfoResp_CType element: password
 * expiry, encryption method and RSA key parts, supported app versions and markets, and a
 * special-login switch. Simple XML fills the fields; strict is false, so unlisted elements are
 * ignored, and every element is optional. All values stay strings, so version comparisons or
 * numeric use of the expiry day fall to the caller.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "AppParamInfoResp_CType", strict = false)
public class AppParamRespCType extends BaseResponseCType {
    private static final long serialVersionUID = 6058863469466981984L;
    @Element(name = "clientPasswordExpiryDay", required = false)
    private String mvClientPasswordExpiryDay;
    @Element(name = "encryptMethod", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvEncryptMethod;
    @Element(name = "minSupportAppVersion", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvMinSupportAppVersion;
    @Element(name = "mobileSupportedMarket", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvMobileSupportedMarket;
    /**
     * The RSA flag, exponents, modulus and key are read as opaque strings; no key is built or
     * checked here, and none of them has a setter.
     */
    @Element(name = "needRSAEncryptPassword", required = false)
    private String mvNeedRSAEncryptPassword;
    @Element(name = "RSAExponents", required = false)
    private String mvRSAExponents;
    @Element(name = "RSAModulus", required = false)
    private String mvRSAModulus;
    @Element(name = "RSAPKey", required = false)
    private String mvRSAPKey;
    /**
     * Starts as the empty string, so a response without this element leaves it empty instead of
     * null; EnableSpecialLogin below works the same way.
     */
    @Element(name = "remindUpgradeAppVersion", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvRemindUpgradeAppVersion = "";
    @Element(name = "enableSpecialLogin", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String EnableSpecialLogin = "";

    public AppParamRespCType() {
    }

    public String getClientPasswordExpiryDay() {
        return this.mvClientPasswordExpiryDay;
    }

    public String getEnableSpecialLogin() {
        return this.EnableSpecialLogin;
    }

    public String getEncryptMethod() {
        return this.mvEncryptMethod;
    }

    /**
     * Returned as text. A plain String compareTo would rank "10" before "9", so numeric version
     * comparison has to happen elsewhere.
     */
    public String getMinSupportAppVersion() {
        return this.mvMinSupportAppVersion;
    }

    public String getMobileSupportedMarket() {
        return this.mvMobileSupportedMarket;
    }

    public String getNeedRSAEncryptPassword() {
        return this.mvNeedRSAEncryptPassword;
    }

    public String getRSAExponents() {
        return this.mvRSAExponents;
    }

    public String getRSAModulus() {
        return this.mvRSAModulus;
    }

    public String getRSAPKey() {
        return this.mvRSAPKey;
    }

    public String getRemindUpgradeAppVersion() {
        return this.mvRemindUpgradeAppVersion;
    }

    public void setEnableSpecialLogin(String enableSpecialLogin) {
        this.EnableSpecialLogin = enableSpecialLogin;
    }

    public void setEncryptMethod(String encryptMethod) {
        this.mvEncryptMethod = encryptMethod;
    }

    public void setMinSupportAppVersion(String minSupportAppVersion) {
        this.mvMinSupportAppVersion = minSupportAppVersion;
    }

    public void setMobileSupportedMarket(String mobileSupportedMarket) {
        this.mvMobileSupportedMarket = mobileSupportedMarket;
    }

    public void setRemindUpgradeAppVersion(String remindUpgradeAppVersion) {
        this.mvRemindUpgradeAppVersion = remindUpgradeAppVersion;
    }
}
