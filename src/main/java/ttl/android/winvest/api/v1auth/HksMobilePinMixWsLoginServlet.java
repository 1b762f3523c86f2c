/*
 * Builds a PIN login request for auth/pin and turns the client login reply into a LoginInfoResp
 * for the app. The constructor assembles the whole request once, from the PinLoginInfoReq, the
 * Android build fields and the inherited version and device ID, and keeps it in a field.
 * executeImpl sends it synchronously and enqueueImpl sends it with a callback, each with a fresh
 * ClientLoginRespCType. extract copies the reply's client fields, fills blank values with
 * fallbacks, and builds the trading and bank account lists.
 */
package ttl.android.winvest.api.v1auth;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.v1auth.model.req.PinLoginCType;
import ttl.android.winvest.api.v1auth.model.req.PinLoginReqCType;
import ttl.android.winvest.api.v1auth.model.req.PinSecuredLoginCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BankAccountInfoCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ClientLoginRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SubStatusLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TradingAccountInfoCType;
import ttl.android.winvest.model.enums.AccountSubStatusID;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.req.v1auth.PinLoginInfoReq;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.SubStatusLoopResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;

/**
 * Sends a PIN login to auth/pin and maps the client login response into a LoginInfoResp. The
 * result, when the response maps fully, holds at least one trading account.
 */
public class HksMobilePinMixWsLoginServlet extends
		AuthV1Service<ClientLoginRespCType, PinLoginReqCType> {

	/**
	 * Built in the constructor and not reassigned anywhere here, so repeated sends reuse the same
	 * request object.
	 */
	private PinLoginReqCType request = null;
	/**
	 * Login ID copied from the caller's request in the constructor; extract puts it into the
	 * result as the login ID, while user ID and client ID come from the reply.
	 */
	private String userId = "";

	@Override
	public LoginInfoResp executeImpl() {

		PinLoginReqCType request = this.request;

		// The cast needs doSynSend to hand back a LoginInfoResp or null; any other model type
		// throws a ClassCastException here.
		return (LoginInfoResp) doSynSend(new ClientLoginRespCType(), request);
	}

	@Override
	public UIModelBase extract(ClientLoginRespCType resp) {

		LoginInfoResp info = new LoginInfoResp();
		info.setShowWaringDialog(true);
		info.setLoginID(userId);
		try {
			info.setAccountSeq(resp.getAccountSeq());
			info.setAccountType(TradingAccountType.getTradingAccountType(resp
					.getAccountType()));

			String clientId = resp.getClientId();
			
			info.setRegDocId(resp.getDocID());
			info.setRegDocType(resp.getDocType());
			info.setRegDocIssueCountry(resp.getDocIssueCountry());
			// User ID and client ID both take the reply's client ID.
			info.setUserID(clientId);
			info.setClientId(clientId);
			info.setIndividualClient(resp.getIsIndividualClient());

			info.setFullname(resp.getFullname());
			info.setUserName(resp.getUsername());
			info.setSex(resp.getSex());

			info.setMobile(resp.getMobile());
			info.setEmail(resp.getEmail());
			
			info.setInvestorClassID(resp.getInvestorClassID());

			String lastLoginDateTime = resp.getLastLoginDateTime();
			// A null or empty last-login time is replaced with the device's current time in
			// yyyy-MM-dd HH:mm:ss form, so the result never carries a blank value here.
			if (Utils.isNullOrEmpty(lastLoginDateTime)) {
				lastLoginDateTime = DateUtility
						.getCurrentDate("yyyy-MM-dd HH:mm:ss");
			}
			info.setLastLoginDateTime(lastLoginDateTime);
			info.setLoginFailedCount(resp.getLoginFailedCount());
			info.setOtpTicket(resp.getOtpTicket());
			info.setTimeoutValue(resp.getTimeoutValue());

			info.setCustID(resp.getCustID());
			info.setCIF(resp.getCIF());
			info.setAPIID(resp.getAPIID());
			info.setSTSID(resp.getSTSID());
			// APIID and STSID are first copied as they are, then a null or empty value is
			// overwritten with the client ID; for example, an empty APIID with client ID C1 ends
			// as C1.
			if (Utils.isNullOrEmpty(resp.getAPIID()))
				info.setAPIID(resp.getClientId());
			if (Utils.isNullOrEmpty(resp.getSTSID()))
				info.setSTSID(resp.getClientId());
			info.setAPIAccessToken(resp.getAPIAccessToken());
			
			// Only the exact string "Y" enables margin; "y", "N", null and any other value give
			// false.
			info.setEnabledMargin("Y".equals(resp.getEnabledMargin()));
			info.setPasswordExpiryDate(resp.getPasswordExpiryDate());

			info.setRequire2FA(resp.getRequire2FA());
			info.setRTQClientConsent(resp.getRTQClientConsent());
			info.setRTQExtraQuote(resp.getRTQExtraQuote());
			info.setDaBlocked(Utils.parseBoolean(resp.getDaBlocked()));

			String sessionID = resp.getSessionID();
			info.setShowDisclaimer(resp.getShowDisclaimer());
			info.setSessionID(sessionID);
			List<TradingAccInfoResp> tradingAccList = new ArrayList<TradingAccInfoResp>();
			// The account list is built either from each entry of the reply's trading account list
			// or, when that list is null or empty, from one account made from the top-level
			// fields.
			if (!Utils.isNullOrEmpty(resp.getTradingaccountinfoList())) {
				// A size of exactly 1 lets the single account be selected without matching, and
				// named from the full name.
				int listterSize = resp.getTradingaccountinfoList().size();
				for (TradingAccountInfoCType tradingAcc : resp
						.getTradingaccountinfoList()) {

					TradingAccInfoResp account = new TradingAccInfoResp();
					String clientID = tradingAcc.getClientID();
					// A trading account with no client ID inherits the reply's top-level client
					// ID.
					if (Utils.isNullOrEmpty(clientID))
						clientID = resp.getClientId();
					account.setClientID(clientID);
					String subAccountID = tradingAcc.getSubAccountID();
					// From here clientID holds the sub-account ID when one is given, so
					// setSubAccountID below gets the sub-account ID if present and otherwise the
					// client ID; setClientID above already took the earlier value.
					if(!Utils.isNullOrEmpty(subAccountID))
						clientID = subAccountID;
					
					// For Multi-account
					account.setAccountSeq("" + tradingAcc.getAccountSeq());
					account.setAccountType(TradingAccountType
							.getTradingAccountType(tradingAcc.getAccountType()));
					account.setInvestortypeID(tradingAcc.getInvestortypeID());
					account.setInvestorGroupID(tradingAcc.getInvestorGroupID());
					account.setTradingAccSeq(""
							+ tradingAcc.getTradingAccSeq());
					account.setTradingAccStatus(tradingAcc
							.getTradingAccStatus());
					account.setAPIAccessToken(tradingAcc.getAPIAccessToken());
					
					account.setDefaultSubAccount(tradingAcc
							.getDefaultSubAccount());
					account.setSubAccountID(clientID);					
					// The full name stands in only when the sub-account name is null or empty and
					// the list has exactly one entry; with two or more entries, a blank name stays
					// blank.
					account.setSubAccountName(Utils
							.isNullOrEmpty(tradingAcc.getSubAccountName())
							&& listterSize == 1 ? resp.getFullname() : tradingAcc
							.getSubAccountName());
					// With one entry, that account is always selected. Otherwise an account is
					// selected when its trimmed client ID and trimmed trading sequence both equal
					// the reply's. For example, entries (C1, 1) and (C1, 2) against a reply of C1
					// with sequence 2 select only the second.
					account.setSelect(listterSize == 1
							|| (Utils.trim(account.getClientID()).equals(
									resp.getClientId())
									&& Utils.trim(account.getTradingAccSeq())
											.equals(resp.getTradingAccSeq())));
					List<SubStatusLoopCType> subStatusLoopList = tradingAcc
							.getSubStatusList();
					// Accounts with a null or empty sub-status list get no sub-status list set,
					// unlike the fallback account below, which always carries one Approved status.
					if (!Utils.isNullOrEmpty(subStatusLoopList)) {
						List<SubStatusLoopResp> subList = new ArrayList<SubStatusLoopResp>();
						for (SubStatusLoopCType subStatus : subStatusLoopList) {
							SubStatusLoopResp subStatusLoop = new SubStatusLoopResp();
							subStatusLoop.setMode(subStatus.getMode());
							subStatusLoop.setSubStatusID(subStatus
									.getSubStatusID());
							subStatusLoop.setRemark(subStatus.getRemark());
							subStatusLoop.setModifiedDate(subStatus
									.getModifiedDate());
							subStatusLoop.setAutoRemoveDate(subStatus
									.getAutoRemoveDate());
							subList.add(subStatusLoop);

						}
						account.setSubStatusLoopList(subList);
					}

					tradingAccList.add(account);

				}

			} else {
				// The fallback account is marked default "Y" and selected. It uses the top-level
				// client ID for both client and sub-account ID and the full name as its name.
				TradingAccInfoResp account = new TradingAccInfoResp();
				account.setAccountSeq("" + resp.getAccountSeq());
				account.setAccountType(TradingAccountType
						.getTradingAccountType(resp.getAccountType()));
				account.setTradingAccSeq("" + resp.getTradingAccSeq());
				account.setDefaultSubAccount("Y");
				account.setClientID(resp.getClientId());
				account.setSubAccountID(resp.getClientId());
				account.setSubAccountName(resp.getFullname());
				account.setAPIAccessToken(resp.getAPIAccessToken());
				account.setSelect(true);
				List<SubStatusLoopResp> subList = new ArrayList<SubStatusLoopResp>();
				SubStatusLoopResp subStatusLoop = new SubStatusLoopResp();
				// Only the status ID is set; mode, remark and dates are left unset.
				subStatusLoop.setSubStatusID(AccountSubStatusID.Approved
						.getStatusID());
				subList.add(subStatusLoop);
				account.setSubStatusLoopList(subList);
				tradingAccList.add(account);
			}

			info.setTradingAccinfoList(tradingAccList);

			List<BankAccountInfoResp> bankAccountList = new ArrayList<BankAccountInfoResp>();

			// Only null is checked, so an empty bank list yields an empty result list; either way
			// the result receives a list, never null.
			if (resp.getBankAcountinfoList() != null) {

				for (BankAccountInfoCType bank : resp
						.getBankAcountinfoList()) {
					BankAccountInfoResp bankInfo = new BankAccountInfoResp();
					bankInfo.setBankAccountName(bank.getBankAccountName());
					bankInfo.setBankACID(bank.getBankACID());
					bankInfo.setBankAddress(bank.getBankAddress());
					bankInfo.setBankID(bank.getBankID());
					bankInfo.setCurrencyID(bank.getCurrencyID());
					bankInfo.setSwiftCode(bank.getSwiftCode());
					bankAccountList.add(bankInfo);
				}
			}

			info.setBankAccountList(bankAccountList);

			info.setLastLoginStatus(resp.getLastLoginStatus());
			info.setNeedChangePassword(resp.getNeedChangePassword());
			info.setPasswordExpired(resp.getPasswordExpired());

			info.setTradingAccSeq(resp.getTradingAccSeq());

			// Client ID, level and token come from the AAStock-named reply fields, while client
			// name, client level and streaming company code come from DataFeed-named fields.
			info.setDataFeedClientId(resp.getAAStockClientId());
			info.setDataFeedLevel(resp.getAAStockClientLevel());
			
			info.setDataFeedClientName(resp.getDataFeedClientName());
			info.setDataFeedClientLevel(resp.getDataFeedClientLevel());
			info.setDataFeedCompanyCodeForStreaming(resp.getDataFeedCompanyCodeForStreaming());
			info.setDataFeedToken(resp.getAAStockToken());

		} catch (Exception e) {
			// An exception stops mapping at that point and gives no model, as a reply that can't be
			// parsed does, rather than a partly filled one marked as a success.
			e.printStackTrace();
			return null;
		}

		// Success is set only after every field has mapped without an exception.
		info.setReturnCode(ResponseStatus.Success.getResponseStatusValue());

		return info;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		ClientLoginRespCType responseType = new ClientLoginRespCType();

		PinLoginReqCType request = this.request;

		// Sends the same request object as executeImpl, passing the callback on to doAsynSend.
		doAsynSend(responseType, request, callback);
	}

	public HksMobilePinMixWsLoginServlet(PinLoginInfoReq req) {
		super(req);

		// The PIN login turns off the inherited session check and turns on header cookies, as the
		// pre-login call does too.
		mvCheckSession = false;
		mvHasHeaderCookies = true;

		// The header name differs from ClientLoginRespCType, the class the reply is parsed into.
		mvRespHeader = "PinLoginRespCType";

		mvAction = "pin";
		// mvAction must be set first because the path is built from it, giving "auth/pin".
		mvParameter = "auth/" + mvAction;

		request = new PinLoginReqCType();
		
		userId = req.getUserId();

		request.setChannelID(req.getChannelID());

		// The release string is sent twice: prefixed in OsVersion and bare in DeviceOSVer; for
		// example, release 13 gives "Android:13" and "13".
		String OSVer = android.os.Build.VERSION.RELEASE;
		// set with "Android:"
		request.setOsVersion("Android:" + OSVer);
		request.setRegNumber(req.getRegNumber());
		request.setRegType(req.getRegType());
		request.setVersion(mvVersionCode);
		request.setDeviceID(mvDevicesID);
		request.setIpAddress(Utils.getIpAddress());
		request.setUserAgent("Android");
		request.setChannel("W");
		// The same inherited device ID also goes into setDeviceID above.
		request.setDeviceId(mvDevicesID);
		request.setLoginMethod(req.getLoginMethod());

		request.setDeviceBrand(android.os.Build.MANUFACTURER);
		request.setDevicePlatform("Android");
		request.setDeviceModel(android.os.Build.MODEL);
		request.setDeviceOSVer(OSVer);		

		request.setCreditCardPush(req.isCreditCardPush());
		request.setTokenId(req.getTokenId());
		request.setKey(req.getKey());

		// one shared empty list for both arrays
		ArrayList<String> randIntArray = new ArrayList<String>();
		request.setPrivateRandIntArray(randIntArray);
		request.setPublicRandIntArray(randIntArray);
		// The random string is sent empty, like the two arrays above.
		request.setRandom26Chars("");

		PinLoginCType login = new PinLoginCType();

		// en_US maps to "Eng" and zh_TW to "Big5"; every other language, including null, maps to
		// "Gb".
		login.setLang(req.getLanguage() == Language.en_US ? "Eng" : req
				.getLanguage() == Language.zh_TW ? "Big5" : "Gb");
		login.setLoginId(req.getLoginId());
		login.setPin(req.getPin());
		login.setUdid(req.getUdid());
		login.setSpecialLogon(true);

		PinSecuredLoginCType securedLogin = new PinSecuredLoginCType();
		// Challenge, mapping table, message content and RSA key indicator pass unchanged from the
		// caller's request into a separate secured-login block.
		securedLogin.setChallenge(req.getChallenge());
		securedLogin.setMappingTable(req.getMappingTable());
		securedLogin.setMessageContent(req.getMessageContent());
		securedLogin.setRsaKeyInd(req.getRsaKeyInd());

		request.setLogin(login);
		request.setSecuredLoginDataRequest(securedLogin);
	}

}
