/*
 * Stores and reads per-account security data keyed by login ID and trading-account sequence: auth
 * ID, OTP seed, IV, AIF, PIN, device ID and biometric and TFA flags. Records live in
 * AccountStoreDao under the SHA-256 of the upper-cased login ID. When the company property
 * TFAEnableITokenEnable is true, auth ID, seed and IV are kept in the preference manager instead.
 * generateOTP builds a one-time password from whichever seed source applies, and AdminController
 * and BCANController inherit all of this.
 */
package ttl.android.winvest.controller.admin;

import com.welnerix.otp.OtpGenerator;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.Utils;

import java.util.Calendar;
import java.util.TimeZone;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.db.AccountStoreInfo;
import ttl.android.winvest.runtime.db.AccountStoreDao;

public class AccountStoreController<V extends ViewBase> extends ViewController<V> {
	/**
	 * Read once in the constructor and never changed, so a property change takes effect only for
	 * controllers created afterwards.
	 */
	private boolean tokenEnabled=false;
	private AccountStoreDao accountStoreDao;

	public AccountStoreController(V pvView) {
		super(pvView);
		String pvTFAEnable = "TFAEnable";
		// The key is the two strings joined, TFAEnableITokenEnable; the cast unboxes a Boolean, so
		// a missing property throws NullPointerException.
		tokenEnabled = (boolean)WinvestConfig.getInstance().getCompanyProperty(pvTFAEnable.concat("ITokenEnable"));
		accountStoreDao = new AccountStoreDao(AppContext.getInstance().getContext());
	}


	private void deleteAccountStoreInfo(String pvUserId, String pvTradingAccountSeq) {
		if (Utils.isNullOrEmpty(pvUserId))
			return;
		AccountStoreInfo mvAccountStoreInfo = new AccountStoreInfo();
		mvAccountStoreInfo.setLoginID(Utils.getSHA256String(pvUserId.toUpperCase()));
		mvAccountStoreInfo.setTradingAccSeq(pvTradingAccountSeq);
		accountStoreDao.deleteStoreInfo(mvAccountStoreInfo);
	}

	public void clearStoreAccountInfo(String pvUserId, String pvTradingAccountSeq, boolean pvClearUserId) {
		if (Utils.isNullOrEmpty(pvUserId))
			return;

		boolean isLoginRecordSupportDelete2FA = (boolean)WinvestConfig.getInstance().getCompanyProperty("LoginRecordSupportDelete2FA");
		if (isLoginRecordSupportDelete2FA) {
			deleteAccountStoreInfo(pvUserId, pvTradingAccountSeq);
		}
		// When LoginRecordSupportDelete2FA is on, the stored record has already been deleted.
		// userCase tells clearLastUser what to clear: 0 when the ID is cleared with 2FA deletion,
		// 2 when the ID is cleared without it, 1 when only 2FA deletion applies, and -1 when
		// neither applies.
		int 	userCase = -1;
		 if (pvClearUserId){
			 userCase  = isLoginRecordSupportDelete2FA?0:2;
		 }else if(isLoginRecordSupportDelete2FA){
			 userCase = 1;
		 }
		mvWinvestPreferenceManager.clearLastUser(pvUserId, pvTradingAccountSeq, userCase);
	}

	/**
	 * Returns an empty string when getOtpSeed finds no seed, which comes from preferences or the
	 * DAO record depending on tokenEnabled.
	 */
	protected String generateOTP(String pvUserId, String pvTradingAccountSeq) {
		String mvOTPText = "";
		String mvSeed = getOtpSeed(pvUserId, pvTradingAccountSeq);
		if (!Utils.isNullOrEmpty(mvSeed)) {
			OtpGenerator mvOTPGenerator = new OtpGenerator(mvSeed);

			Calendar mvCalendar = Calendar.getInstance(TimeZone.getDefault());
			int mvSeconds = mvCalendar.get(Calendar.SECOND);
			// Example with a property of 30: at second 45, 45%30 = 15, so the OTP is computed
			// for a time 15 s earlier, the start of the current period. At second 0, 0%30 = 0. A
			// property of 0 throws ArithmeticException.
			int mvStartSec = mvSeconds % (Integer) WinvestConfig.getInstance()
					.getCompanyProperty("OTPInvalidTime".concat("SeedInvalidTime"));

			mvOTPText = mvOTPGenerator.generateOTP(System.currentTimeMillis() - (mvStartSec * 1000));

		}
		return mvOTPText;
	}

	/**
	 * Always reads the DAO record, even when tokenEnabled is set, and returns an empty string when
	 * no record exists.
	 */
	public String getAIF(String pvLoginId, String pvTradingAccountSeq) {
		AccountStoreInfo accountStoreInfo = getStoreAccountInfo(pvLoginId, pvTradingAccountSeq);
		if (accountStoreInfo == null)
			return "";
		return accountStoreInfo.getAIF();
	}

	/**
	 * Reads from preferences when tokenEnabled is set. Otherwise it returns the DAO record's
	 * AccID, or an empty string when no record exists. getIV and getOtpSeed follow the same
	 * pattern.
	 */
	public String getAuthID(String pvLoginId, String pvTradingAccountSeq) {
		if(tokenEnabled){
			return mvWinvestPreferenceManager.getTokenAuthID(pvLoginId,pvTradingAccountSeq);
		}

		AccountStoreInfo accountStoreInfo = getStoreAccountInfo(pvLoginId, pvTradingAccountSeq);
		if (accountStoreInfo == null)
			return "";
		return accountStoreInfo.getAccID();
	}

	public String getIV(String pvLoginId, String pvTradingAccountSeq) {
		if(tokenEnabled){
			return mvWinvestPreferenceManager.getTokenAuthIV(pvLoginId,pvTradingAccountSeq);
		}

		AccountStoreInfo accountStoreInfo = getStoreAccountInfo(pvLoginId, pvTradingAccountSeq);
		if (accountStoreInfo == null)
			return "";
		return accountStoreInfo.getIV();
	}

	public String getOtpSeed(String pvLoginId, String pvTradingAccountSeq) {
		if(tokenEnabled){
			return mvWinvestPreferenceManager.getTokenSeed(pvLoginId,pvTradingAccountSeq);
		}

		AccountStoreInfo accountStoreInfo = getStoreAccountInfo(pvLoginId, pvTradingAccountSeq);
		if (accountStoreInfo == null)
			return "";
		return accountStoreInfo.getSeed();
	}

	/**
	 * A null or empty ID is queried as the empty string instead of being hashed. Otherwise the key
	 * is the SHA-256 of the upper-cased ID, so "abc" and "ABC" find the same record. Callers treat
	 * a null result as no record.
	 */
	public AccountStoreInfo getStoreAccountInfo(String pvUserId, String pvTradingAccountSeq) {
		if (Utils.isNullOrEmpty(pvUserId))
			pvUserId = "";
		else
			pvUserId = Utils.getSHA256String(pvUserId.toUpperCase());

		return accountStoreDao.queryStoreInfoBy(pvUserId, pvTradingAccountSeq);
	}

	/**
	 * Defaults to "Y" when nothing, or an empty string, is stored under loginId + "BioAuto", the
	 * key updateBioAuto writes.
	 */
	public String isBiometricAutoReg(String pvLoginId) {
		String mvBiometricAutoReg = mvWinvestPreferenceManager.getString(pvLoginId + "BioAuto");
		return Utils.isNullOrEmpty(mvBiometricAutoReg) ? "Y" : mvBiometricAutoReg;
	}

	/**
	 * True only when a record exists and its BIO value is exactly "Y"; isTFAReg applies the same
	 * rule to TFA.
	 */
	public boolean isBiometricReg(String pvUserId, String pvTradingAccountSeq) {
		if (Utils.isNullOrEmpty(pvUserId))
			return false;

		AccountStoreInfo accountStoreInfo = getStoreAccountInfo(pvUserId, pvTradingAccountSeq);
		if (accountStoreInfo == null)
			return false;
		String mvBio = accountStoreInfo.getBIO();
		if ("Y".equals(mvBio))
			return true;
		return false;
	}

	public boolean isTFAReg(String pvUserId, String pvTradingAccountSeq) {
		if (Utils.isNullOrEmpty(pvUserId))
			return false;

		AccountStoreInfo accountStoreInfo = getStoreAccountInfo(pvUserId, pvTradingAccountSeq);
		if (accountStoreInfo == null)
			return false;
		String mvTFA = accountStoreInfo.getTFA();
		if ("Y".equals(mvTFA))
			return true;
		return false;
	}

	public void setITokenDan(String pvUserId, String pvTradingAccountSeq, String pvAuthDan) {
		mvWinvestPreferenceManager.setTokenDAN(pvUserId ,pvTradingAccountSeq, pvAuthDan);
	}

	/**
	 * Does nothing unless both ID and sequence are non-empty. It loads the existing record or
	 * starts one with the hashed ID and sequence, then overwrites only fields whose argument is
	 * non-null, so null means keep the current value. Auth ID, seed and IV go to preferences
	 * instead when tokenEnabled is set.
	 */
	public void updateAccountInfo(String pvUserId, String pvTradingAccountSeq, String pvTFA, String pvBIO, String pvAuthID,
			String pvSeed, String pvIV, String pvAIF, String pvPin, String pvDeviceID) {
		if (Utils.isNullOrEmpty(pvUserId) || Utils.isNullOrEmpty(pvTradingAccountSeq))
			return;

		AccountStoreInfo mvStoreAccountInfo = getStoreAccountInfo(pvUserId, pvTradingAccountSeq);
		if (mvStoreAccountInfo == null) {
			mvStoreAccountInfo = new AccountStoreInfo();
			mvStoreAccountInfo.setLoginID(Utils.getSHA256String(pvUserId.toUpperCase()));
			mvStoreAccountInfo.setTradingAccSeq(pvTradingAccountSeq);
		}

		if (pvAuthID != null){
			if(tokenEnabled){
				mvWinvestPreferenceManager.setTokenAuthID(pvUserId,pvTradingAccountSeq,pvAuthID);
			}else{
				mvStoreAccountInfo.setAccID(pvAuthID);
			}

		}
		if (pvSeed != null){
			if(tokenEnabled){
				mvWinvestPreferenceManager.setTokenSeed(pvUserId,pvTradingAccountSeq,pvSeed);
			}else{
				mvStoreAccountInfo.setSeed(pvSeed);
			}
		}
		if (pvIV != null){
			if(tokenEnabled){
				mvWinvestPreferenceManager.setTokenAuthIV(pvUserId,pvTradingAccountSeq,pvIV);
			}else{
				mvStoreAccountInfo.setIV(pvIV);
			}

		}
		if (pvAIF != null)
			mvStoreAccountInfo.setAIF(pvAIF);
		if (pvPin != null)
			mvStoreAccountInfo.setPin(pvPin);
		if (pvDeviceID != null)
			mvStoreAccountInfo.setDeviceID(pvDeviceID);
		if (pvBIO != null)
			mvStoreAccountInfo.setBIO(pvBIO);
		if (pvTFA != null)
			mvStoreAccountInfo.setTFA(pvTFA);
		// The same call saves both a newly built record and one loaded from the DAO.
		accountStoreDao.addStoreInfo(mvStoreAccountInfo);
	}

	public void updateBioAuto(String pvLoginId, String pvRegYN) {
		mvWinvestPreferenceManager.putString(pvLoginId + "BioAuto", pvRegYN);
	}
}
