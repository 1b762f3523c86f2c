/*
 * Holds application parameters returned by the server: password expiry days, an encryption method,
 * app version thresholds, supported markets and three RSA-named values, all as strings. Simple XML
 * reads it from the AppParamInfoResp_CType root and Jackson from the property names on each field.
 * Nothing here parses or compares the values; the version strings and the day count stay text for
 * callers to interpret.
 */
package ttl.android.winvest.api.wvf.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

/**
 * strict false makes Simple XML skip response elements that have no matching field instead of
 * failing.
 */
@Root(name = "AppParamInfoResp_CType", strict = false)
public class WFAppParamRespCType extends WFBaseResponseCType {

	/**
	 * The mv prefix stays on the fields while the getters drop it, and the wire names come only
	 * from the annotations; the day count is text that callers must parse and check for null.
	 */
	@Element(required = false, name = "clientPasswordExpiryDay")
	@Namespace(reference = "http://ws.trading.example/")
	@JsonProperty(required = false, value = "clientPasswordExpiryDay")
	private String mvClientPasswordExpiryDay;

	/**
	 * Some fields are protected and others private; the protected ones are reachable directly from
	 * this package and from subclasses.
	 */
	@Element(required = false, name = "encryptMethod")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "encryptMethod")
	protected String mvEncryptMethod;

	@Element(required = false, name = "minSupportAppVersion")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "minSupportAppVersion")
	protected String mvMinSupportAppVersion;

	@Element(required = false, name = "mobileSupportedMarket")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "mobileSupportedMarket")
	protected String mvMobileSupportedMarket;
	
	/**
	 * The three RSA-named values are kept exactly as sent; this class does no decoding or key
	 * handling of its own.
	 */
	@Element(required = false, name = "RSAExponents")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "RSAExponents")
	private String mvRSAExponents;
	
	@Element(required = false, name = "RSAModulus")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "RSAModulus")
	private String mvRSAModulus;
	
	@Element(required = false, name = "RSAPKey")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "RSAPKey")
	private String mvRSAPKey;
	
	/**
	 * Unlike the other fields it has an initial value, so it is non-null when the response omits
	 * remindUpgradeAppVersion; the setter can still make it null.
	 */
	@Element(required = false, name = "remindUpgradeAppVersion")
	@Namespace(reference = "http://ws.trading.example/") 
	@JsonProperty(required = false, value = "remindUpgradeAppVersion")
    protected String mvRemindUpgradeAppVersion = "";


	/**
	 * Getters return the stored strings unchanged.
	 */
	public String getClientPasswordExpiryDay() {
		return mvClientPasswordExpiryDay;
	}

	public String getEncryptMethod() {
		return mvEncryptMethod;
	}

	public String getMinSupportAppVersion() {
		return mvMinSupportAppVersion;
	}

	public String getMobileSupportedMarket() {
		return mvMobileSupportedMarket;
	}
	
	public String getRSAExponents() {
		return mvRSAExponents;
	}
	public String getRSAModulus() {
		return mvRSAModulus;
	}
	public String getRSAPKey() {
		return mvRSAPKey;
	}
	
    public String getRemindUpgradeAppVersion() {
        return mvRemindUpgradeAppVersion;
    }

	/**
	 * Setters assign the value as given with no validation.
	 */
	public void setClientPasswordExpiryDay(String mvClientPasswordExpiryDay) {
		this.mvClientPasswordExpiryDay = mvClientPasswordExpiryDay;
	}

	public void setMinSupportAppVersion(String mvMinSupportAppVersion) {
		this.mvMinSupportAppVersion = mvMinSupportAppVersion;
	}

	public void setMobileSupportedMarket(String mvMobileSupportedMarket) {
		this.mvMobileSupportedMarket = mvMobileSupportedMarket;
	}
	public void setRSAExponents(String mvRSAExponents) {
		this.mvRSAExponents = mvRSAExponents;
	}
	public void setRSAModulus(String mvRSAModulus) {
		this.mvRSAModulus = mvRSAModulus;
	}
	public void setRSAPKey(String mvRSAPKey) {
		this.mvRSAPKey = mvRSAPKey;
	}

    public void setRemindUpgradeAppVersion(String mvRemindUpgradeAppVersion) {
        this.mvRemindUpgradeAppVersion = mvRemindUpgradeAppVersion;
    }
}
