/*
 * Builds an iToken login request from an ITokenLoginInfoReq and turns the ClientLoginRespCType
 * reply into a LoginInfoResp for the UI. The constructor fills every request field once and points
 * the service at "auth/itoken" with the session check off. executeImpl (blocking) and enqueueImpl
 * (with a callback) both hand that same prebuilt request to the base-class send methods. extract
 * copies the client profile, fills in missing values from other reply fields, and builds the
 * trading-account list. When the reply has no trading accounts, it creates one account from the
 * top-level fields; it also builds the bank-account list, and any exception while mapping gives
 * null.
 */
package ttl.android.winvest.api.v1auth;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.v1auth.model.req.ITokenLoginReqCType;
import ttl.android.winvest.api.v1auth.model.req.PinLoginCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BankAccountInfoCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ClientLoginRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SubStatusLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TradingAccountInfoCType;
import ttl.android.winvest.model.enums.AccountSubStatusID;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.req.v1auth.ITokenLoginInfoReq;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.SubStatusLoopResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;

/**
 * The Servlet for iToken Login - mix trade and datafeed
 */
public class HksMobileITokenMixWsLoginServlet extends
		AuthV1Service<ClientLoginRespCType, ITokenLoginReqCType> {

	/**
	 * Built once by the constructor and reused unchanged by every send, so later changes to the
	 * caller's ITokenLoginInfoReq have no effect on what is sent.
	 */
	private ITokenLoginReqCType loginRequest = null;
	// login ID passed back in the response model
	private String userId = "";

	/**
	 * Blocking send. The cast holds because extract returns a LoginInfoResp or null.
	 */
	@Override
	public LoginInfoResp executeImpl() {
		return (LoginInfoResp) this.doSynSend(new ClientLoginRespCType(),
				loginRequest);
	}

	/**
	 * Maps the reply field by field into a new LoginInfoResp. The Success return code is set only
	 * after the whole try block finishes, so a partly filled model is never returned.
	 */
	@Override
	public UIModelBase extract(ClientLoginRespCType resp) {

		LoginInfoResp uiModel = new LoginInfoResp();
		// The login ID and the warning-dialog flag are set before the try block and do not depend
		// on the reply.
		uiModel.setLoginID(userId);
		uiModel.setShowWaringDialog(true);

		try {
			uiModel.setAccountSeq(resp.getAccountSeq());
			// The raw account type from the reply is converted through
			// TradingAccountType.getTradingAccountType; the per-account entries below use the same
			// conversion.
			uiModel.setAccountType(TradingAccountType.getTradingAccountType(resp.getAccountType()));
			String clientID = resp.getClientId();
			Utils.isNullOrEmpty(clientID);
			uiModel.setUserID(clientID);
			uiModel.setClientId(clientID);
			uiModel.setIndividualClient(resp.getIsIndividualClient());
			uiModel.setFullname(resp.getFullname());
			uiModel.setUserName(resp.getUsername());
			uiModel.setSex(resp.getSex());
			uiModel.setMobile(resp.getMobile());
			uiModel.setEmail(resp.getEmail());
			uiModel.setInvestorClassID(resp.getInvestorClassID());
			// If the reply has no last-login time, the current time is used instead, formatted as
			// "yyyy-MM-dd HH:mm:ss", for example "2024-01-31 09:05:00".
			if(!Utils.isNullOrEmpty(resp.getLastLoginDateTime())){
				uiModel.setLastLoginDateTime(resp.getLastLoginDateTime());
			} else {
				 String dateFormatStr = "yyyy-MM-dd HH:mm:ss";
				 String currentDate = DateUtility.getCurrentDate(dateFormatStr);
				 uiModel.setLastLoginDateTime(currentDate);
			}
			
			uiModel.setLoginFailedCount(resp.getLoginFailedCount());
			uiModel.setOtpTicket(resp.getOtpTicket());
			uiModel.setTimeoutValue(resp.getTimeoutValue());
			uiModel.setCustID(resp.getCustID());
			uiModel.setCIF(resp.getCIF());
			// APIID and STSID are first copied as given; the two checks below then replace an
			// empty value with the client ID, for example an APIID of "" and a clientId of "C1"
			// become "C1".
			uiModel.setAPIID(resp.getAPIID());
			uiModel.setSTSID(resp.getSTSID());
			if (Utils.isNullOrEmpty(resp.getAPIID())) {				
				uiModel.setAPIID(resp.getClientId());
			}
			if (Utils.isNullOrEmpty(resp.getSTSID())) {
				uiModel.setSTSID(resp.getClientId());
			}
			uiModel.setAPIAccessToken(resp.getAPIAccessToken());
			// Margin is enabled only when the reply holds exactly "Y"; "y", "N", an empty string
			// or null all give false.
			uiModel.setEnabledMargin("Y".equals(resp.getEnabledMargin()));
			uiModel.setPasswordExpiryDate(resp.getPasswordExpiryDate());
			uiModel.setRequire2FA(resp.getRequire2FA());
			uiModel.setRTQClientConsent(resp.getRTQClientConsent());
			uiModel.setRTQExtraQuote(resp.getRTQExtraQuote());
			uiModel.setDaBlocked(Utils.parseBoolean(resp.getDaBlocked()));

			String sessionID = resp.getSessionID();
			uiModel.setShowDisclaimer(resp.getShowDisclaimer());
			uiModel.setSessionID(sessionID);

			// The list always ends up with at least one entry: either one entry per reply account
			// or a single entry built from the top-level fields.
			List<TradingAccInfoResp> tradingAccinfoList = new ArrayList<TradingAccInfoResp>();
			if (!Utils.isNullOrEmpty(resp.getTradingaccountinfoList())) {
				// The account count is taken once and used below both for the name fallback and
				// for the selection rule.
				int iSize = resp.getTradingaccountinfoList().size();
				for (TradingAccountInfoCType subObj : resp.getTradingaccountinfoList()) {

					TradingAccInfoResp uiSubModel = new TradingAccInfoResp();
					
					
					String _clientID = subObj.getClientID();
					// An account with no client ID takes the top-level client ID. This must run
					// before the sub-account check, because that check falls back to the value
					// chosen here.
					if (Utils.isNullOrEmpty(_clientID)) {
						_clientID = resp.getClientId();
					}
					uiSubModel.setClientID(_clientID);
					
					
					String subAccID = subObj.getSubAccountID();
					// An empty sub-account ID becomes the account's client ID, for example a
					// missing sub-account ID on an account of "C1" gives "C1".
					if (Utils.isNullOrEmpty(subAccID)) {
						subAccID = _clientID;
					}
					uiSubModel.setAccountSeq(subObj.getAccountSeq() + "");
					uiSubModel.setAccountType(TradingAccountType.getTradingAccountType(subObj.getAccountType()));
					uiSubModel.setInvestortypeID(subObj.getInvestortypeID());
					uiSubModel.setInvestorGroupID(subObj.getInvestorGroupID());
					
					uiSubModel.setTradingAccSeq(subObj.getTradingAccSeq() + "");						
					uiSubModel.setTradingAccStatus(subObj.getTradingAccStatus());					
					uiSubModel.setAPIAccessToken(subObj.getAPIAccessToken());
					uiSubModel.setDefaultSubAccount(subObj.getDefaultSubAccount());
					
					uiSubModel.setSubAccountID(subAccID);
					String subAccName = subObj.getSubAccountName();
					// The holder's full name fills a missing sub-account name only when the reply
					// has exactly one account; with two or more accounts, a missing name stays as
					// it came.
					if (Utils.isNullOrEmpty(subAccName) && iSize == 1) {
						subAccName = resp.getFullname();
					}
					uiSubModel.setSubAccountName(subAccName);

					String svList0 = uiSubModel.getClientID();
					String svList1 = uiSubModel.getTradingAccSeq();
					String selectingResp0 = resp.getClientId();
					String selectingResp1 = resp.getTradingAccSeq();
					// A single account is always selected. Otherwise an account is selected when
					// its trimmed client ID and trading-account sequence equal the reply's
					// top-level clientId and tradingAccSeq. For example, with a reply of
					// ("C1","2") and accounts ("C1","1") and ("C1","2"), only the second is
					// selected. If nothing matches, no account is selected.
					boolean isSelectingSub = (iSize == 1)	|| (Utils.trim(svList0).equals(selectingResp0) && Utils.trim(svList1).equals(selectingResp1));
					uiSubModel.setSelect(isSelectingSub);
					
					//sub status
					List<SubStatusLoopCType> mobiSubList = subObj.getSubStatusList();
					// The sub-status list is set on the account only when the reply gives a
					// non-empty one; otherwise the account's list is left unset.
					if (!Utils.isNullOrEmpty(mobiSubList)) {
						List<SubStatusLoopResp> uiSubStatusModelList = new ArrayList<SubStatusLoopResp>();	
						for (SubStatusLoopCType mobiSub : mobiSubList) {
							SubStatusLoopResp uiSubStatusModel = new SubStatusLoopResp();
							uiSubStatusModel.setMode(mobiSub.getMode());
							uiSubStatusModel.setSubStatusID(mobiSub.getSubStatusID());
							uiSubStatusModel.setRemark(mobiSub.getRemark());
							uiSubStatusModel.setModifiedDate(mobiSub
									.getModifiedDate());
							uiSubStatusModel.setAutoRemoveDate(mobiSub
									.getAutoRemoveDate());
							
							uiSubStatusModelList.add(uiSubStatusModel);
						}
						uiSubModel.setSubStatusLoopList(uiSubStatusModelList);
					}
					
					tradingAccinfoList.add(uiSubModel);
				}
			} else {
				// With no accounts in the reply, one default account is built from the top-level
				// fields. It is marked as the default, selected, and given a single Approved
				// sub-status.
				TradingAccInfoResp uiSubModel = new TradingAccInfoResp();
				uiSubModel.setAccountSeq(resp.getAccountSeq() + "");
				uiSubModel.setAccountType(TradingAccountType.getTradingAccountType(resp.getAccountType()));
				uiSubModel.setTradingAccSeq( resp.getTradingAccSeq() + "");
				uiSubModel.setDefaultSubAccount("Y");
				uiSubModel.setClientID(clientID);
				uiSubModel.setSubAccountID(clientID);
				uiSubModel.setSubAccountName(resp.getFullname());
				uiSubModel.setAPIAccessToken(resp.getAPIAccessToken());
				uiSubModel.setSelect(true);
				
				List<SubStatusLoopResp> uiSubStatusModelList = new ArrayList<SubStatusLoopResp>();
				SubStatusLoopResp uiSubStatusModel = new SubStatusLoopResp();
				uiSubStatusModel.setSubStatusID(AccountSubStatusID.Approved.getStatusID());
				uiSubStatusModelList.add(uiSubStatusModel);
				uiSubModel.setSubStatusLoopList(uiSubStatusModelList);
				
				tradingAccinfoList.add(uiSubModel);
			}
			uiModel.setTradingAccinfoList(tradingAccinfoList);

			List<BankAccountInfoResp> bankAcctInfoList = new ArrayList<BankAccountInfoResp>();
			// Only null is checked here. An empty bank list still loops zero times, and the model
			// always gets a list, possibly empty.
			if (resp.getBankAcountinfoList() != null) {
				for (BankAccountInfoCType objSub : resp.getBankAcountinfoList()) {
					BankAccountInfoResp uiModelSub = new BankAccountInfoResp();
					 
					uiModelSub.setBankAccountName(objSub.getBankAccountName());
					uiModelSub.setBankACID(objSub.getBankACID());
					uiModelSub.setBankAddress(objSub.getBankAddress());
					uiModelSub.setBankID(objSub.getBankID());
					uiModelSub.setCurrencyID(objSub.getCurrencyID());
					uiModelSub.setSwiftCode(objSub.getSwiftCode());
					bankAcctInfoList.add(uiModelSub);
				}
				
			}
			uiModel.setBankAccountList(bankAcctInfoList);

			uiModel.setLastLoginStatus(resp.getLastLoginStatus());
			uiModel.setNeedChangePassword(resp.getNeedChangePassword());
			uiModel.setPasswordExpired(resp.getPasswordExpired());
			uiModel.setTradingAccSeq(resp.getTradingAccSeq()); // default selected trading account id
			// The data-feed client ID, level and token come from the reply's vendor-named getters.
			uiModel.setDataFeedClientId(resp.getAAStockClientId());
			uiModel.setDataFeedLevel(resp.getAAStockClientLevel());
			uiModel.setDataFeedClientName(resp.getDataFeedClientName());
			uiModel.setDataFeedClientLevel(resp.getDataFeedClientLevel());
			uiModel.setDataFeedCompanyCodeForStreaming(resp.getDataFeedCompanyCodeForStreaming());
			uiModel.setDataFeedToken(resp.getAAStockToken());
		} catch (Exception e) {
			 
			e.printStackTrace();
			// A reply that can't be read fully gives no model, as a reply that can't be parsed does.
			return null;
		}
		// The Success code is reached only when no exception occurred during mapping.
		uiModel.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
		return uiModel;
	}

	/**
	 * The request needs the ITokenLoginInfoReq values plus the inherited mvVersionCode and
	 * mvDevicesID fields, so the request is built after super(req).
	 */
	public HksMobileITokenMixWsLoginServlet(ITokenLoginInfoReq req) {
		super(req);
		mvCheckSession = false;
		mvRespHeader = "TokenLoginRespCType";
		mvAction = "itoken";
		// The endpoint path is built from mvAction, so mvAction must be assigned first.
		mvParameter = "auth/" + mvAction;

		// build request
		loginRequest = new ITokenLoginReqCType();
		this.userId = req.getUserId();
		
		loginRequest.setChannelID(req.getChannelID());
		// The OS version is read once and reused for osVersion (prefixed with "Android:"),
		// deviceOSVer and appOS.
		String osVersion = android.os.Build.VERSION.RELEASE;
		loginRequest.setOsVersion("Android:" + osVersion);
		loginRequest.setRegNumber(req.getRegNumber());
		loginRequest.setRegType(req.getRegType());
		loginRequest.setVersion(mvVersionCode);
		loginRequest.setDeviceID(mvDevicesID);
		loginRequest.setIpAddress(Utils.getIpAddress());
		loginRequest.setUserAgent("Android");
		loginRequest.setChannel("W");
		// The token device ID is sent twice, as imaDeviceId here and as tokenDeviceId further
		// down.
		loginRequest.setImaDeviceId(req.getTokenDeviceId());
		loginRequest.setLoginMethod(req.getLoginMethod());
		loginRequest.setDeviceBrand(android.os.Build.MANUFACTURER);
		loginRequest.setDevicePlatform("Android");
		loginRequest.setDeviceModel(android.os.Build.MODEL);
		loginRequest.setDeviceOSVer(osVersion);

		// The same UDID goes into deviceUuid, appUdid and the nested login object.
		loginRequest.setDeviceUuid(req.getUdid());
		loginRequest.setAct("APK");// mobile app
		loginRequest.setAppUdid(req.getUdid());
		loginRequest.setAppOS(osVersion);
		loginRequest.setAppVer(mvVersionCode);
		loginRequest.setUserBrowser("Android");
		loginRequest.setFncKey("MBK");
		loginRequest.setCreditCardPush(req.isCreditCardPush());		
		
		loginRequest.setOpenTokenChannel("IMA");// IMA for iToken
		loginRequest.setTokenId(req.getTokenId());
		
		loginRequest.setTokenType("IMA");
		loginRequest.setKey(req.getKey());

		PinLoginCType loginObj = new PinLoginCType();
		// Language is mapped as en_US to "Eng" and zh_TW to "Big5"; any other value, including
		// null, gives "Gb".
		String language = (req.getLanguage() == Language.en_US) ? "Eng"
				   				: ((req.getLanguage() == Language.zh_TW) ? "Big5" : "Gb");

		loginObj.setLang(language);
		loginObj.setLoginId(req.getLoginId());
		// The PIN is sent empty; the nested login object carries the challenge from the request
		// instead.
		loginObj.setPin("");
		loginObj.setUdid(req.getUdid());
		loginObj.setSpecialLogon(false);
		loginObj.setSus(true);
		loginObj.setChallenge(req.getChallenge());
		loginRequest.setLogin(loginObj);

		loginRequest.setInstanceId(req.getInstanceId());
		loginRequest.setEncryptedOtpMessage(req.getEncryptedOtpMessage());
		loginRequest.setUasAppId("CR1");
		loginRequest.setTokenDeviceId(req.getTokenDeviceId());
		// The account number sent is the login ID itself.
		loginRequest.setUserAccountNo(req.getLoginId());
	}

	@Override
	public void enqueueImpl(RequestCallback rec) {
		this.doAsynSend(new ClientLoginRespCType(),
				loginRequest, rec);
	}

	
}
