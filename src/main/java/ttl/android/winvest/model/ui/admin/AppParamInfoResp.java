/*
 * Holds application parameters received as strings (version thresholds, password expiry, a market
 * list, RSA key parts and several switches) and converts some of them on read. Two switches become
 * booleans by a case-insensitive "Y" test, one goes through Utils.parseBoolean, and the market
 * list is split on commas into a fresh list each time; the rest are returned unchanged.
 */
package ttl.android.winvest.model.ui.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class AppParamInfoResp extends UIModelBase {
	private static final long serialVersionUID = 6052620129486002337L;
	private String minSupportMobileVersion;
	private String remindUpgradeAppVersion;
	private String clientPasswordExpiryDay;
	private String encryptMethodByCompany;
	private String supportedMarket;
	private String RSAPkeys;
	private String RSAModulus;
	private String RSAExponents;
	private String enableSpecialLogin;
	private String needRSAEncryptPassword;

	public AppParamInfoResp() {
		super();
	}

	public String getClientPasswordExpiryDay() {
		return clientPasswordExpiryDay;
	}

	/**
	 * True only for "Y" or "y"; null, empty, "N" or "yes" all give false, and equalsIgnoreCase on
	 * the literal does not throw on null.
	 */
	public boolean getEnableSpecialLogin() {
		return "Y".equalsIgnoreCase(enableSpecialLogin);
	}

	/**
	 * Uses Utils.parseBoolean rather than the "Y" test used by the other switches, so the accepted
	 * spellings can differ; which strings count as true is decided by that utility.
	 */
	public boolean getEncryptMethodByCompany() {
		return Utils.parseBoolean(encryptMethodByCompany);
	}

	public String getMinSupportMobileVersion() {
		return minSupportMobileVersion;
	}

	/**
	 * Same rule as getEnableSpecialLogin: only "Y" in either case gives true, and null gives
	 * false.
	 */
	public boolean getNeedRSAEncryptPassword() {
		return "Y".equalsIgnoreCase(needRSAEncryptPassword);
	}

	public String getRSAExponents() {
		return RSAExponents;
	}

	public String getRSAModulus() {
		return RSAModulus;
	}

	public String getRSAPkeys() {
		return RSAPkeys;
	}

	public String getRemindUpgradeAppVersion() {
		return remindUpgradeAppVersion;
	}

	/**
	 * Builds a new list on each call, so changing it does not touch the stored string. When
	 * Utils.isNullOrEmpty reports the value as null or empty the list comes back empty; otherwise
	 * it is split on commas with no trimming, so "A, B" yields "A" and " B", "A,,B" yields an
	 * empty middle entry, and "A,B," yields only two entries because String.split drops trailing
	 * empty strings.
	 */
	public List<String> getSupportedMarkets() {
		List<String> markets = new ArrayList<String>();
		if (!Utils.isNullOrEmpty(this.supportedMarket)) {
			String[] array = this.supportedMarket.split(",");
			for (String s : array) {
				markets.add(s);
			}
		}
		return markets;
	}

	public void setClientPasswordExpiryDay(String clientPasswordExpiryDay) {
		this.clientPasswordExpiryDay = clientPasswordExpiryDay;
	}

	public void setEnableSpecialLogin(String enableSpecialLogin) {
		this.enableSpecialLogin = enableSpecialLogin;
	}

	public void setEncryptMethodByCompany(String encryptMethodByCompany) {
		this.encryptMethodByCompany = encryptMethodByCompany;
	}

	public void setMinSupportMobileVersion(String minSupportMobileVersion) {
		this.minSupportMobileVersion = minSupportMobileVersion;
	}

	public void setNeedRSAEncryptPassword(String needRSAEncryptPassword) {
		this.needRSAEncryptPassword = needRSAEncryptPassword;
	}

	public void setRSAExponents(String RSAExponents) {
		this.RSAExponents = RSAExponents;
	}

	public void setRSAModulus(String RSAModulus) {
		this.RSAModulus = RSAModulus;
	}

	public void setRSAPkeys(String RSAPkeys) {
		this.RSAPkeys = RSAPkeys;
	}

	public void setRemindUpgradeAppVersion(String remindUpgradeAppVersion) {
		this.remindUpgradeAppVersion = remindUpgradeAppVersion;
	}

	/**
	 * The only writer of supportedMarket; there is no raw getter, so reads go through
	 * getSupportedMarkets.
	 */
	public void setSupportedMarket(String supportedMarket) {
		this.supportedMarket = supportedMarket;
	}
}
