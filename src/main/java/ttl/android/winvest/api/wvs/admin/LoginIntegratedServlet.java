/*
 * Logs a client in through the integrated login service and converts the reply into a
 * LoginInfoResp for the app. The constructor copies the caller's LoginReq into a request object
 * and sets the action name, parameter string and response header before any send. executeImpl
 * sends that request synchronously and enqueueImpl sends it asynchronously with a callback.
 * extract maps the response, falling back to values from the stored request or the login ID where
 * the server leaves fields empty.
 */
package ttl.android.winvest.api.wvs.admin;

import android.os.Build;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.IntegratedClientLoginReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BankAccountInfoCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EnableMarketCType;
import ttl.android.winvest.api.wvs.model.resp.admin.IntegratedClientLoginRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SubStatusLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TradingAccountInfoCType;
import ttl.android.winvest.model.enums.AccountSubStatusID;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductIDType;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.req.admin.LoginReq;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.SubStatusLoopResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;

/**
 * Integrated client login request.
 */
public class LoginIntegratedServlet extends WSService<IntegratedClientLoginRespCType, IntegratedClientLoginReqCType> {

	/**
	 * Filled once in the constructor and reused by every send; extract also reads its client ID as
	 * a fallback.
	 */
	private IntegratedClientLoginReqCType loginRequest = new IntegratedClientLoginReqCType();
	/**
	 * The user ID from the LoginReq, copied into every extracted response as its login ID.
	 */
	private String loginId = "";
    /**
     * Copied from LoginReq.getSessionIDDecrypt() in the constructor.
     */
    private boolean sessionIdDecrypt;

    @Override
    public LoginInfoResp executeImpl() {
		IntegratedClientLoginRespCType respCType = new IntegratedClientLoginRespCType();
		// A new empty response object is passed on each call, so repeated executions share no
		// response state; the result is cast to LoginInfoResp.
		return (LoginInfoResp) doSynSend(respCType, loginRequest);
	}

	@Override
   	public UIModelBase extract(IntegratedClientLoginRespCType base) {
   		LoginInfoResp response = new LoginInfoResp();
   		response.setLoginID(loginId);

   		response.setShowWaringDialog(true);

   		// Any exception inside the mapping is printed and swallowed, so the caller receives a
   		// partly filled response holding every field set before the failing line.
   		try {
   			response.setAccountSeq(base.getAccountSeq());
   			response.setAccountType(TradingAccountType.getTradingAccountType(base.getAccountType()));
   			String clientID = base.getClientId();
   			// The request's client ID replaces an empty server client ID only when the return code
   			// is "0000"; otherwise the empty value is kept.
   			if(Utils.isNullOrEmpty(clientID) && "0000".equals(base.getReturnCode())) {
   				clientID = loginRequest.getClientID();
   			}
   			response.setUserID(clientID);
   			response.setClientId(clientID);
   			response.setIndividualClient(base.getIsIndividualClient());
   			response.setFullname(base.getFullname());
   			response.setUserName(base.getUsername());
   			response.setSex(base.getSex());
   			response.setMobile(base.getMobile());
   			response.setEmail(base.getEmail());
   			response.setInvestorClassID(base.getInvestorClassID());
   			// A missing last-login time is replaced by the current time in "yyyy-MM-dd HH:mm:ss"
   			// form.
   			String lastLoginDateTime = !Utils.isNullOrEmpty(base.getLastLoginDateTime()) ?
   					base.getLastLoginDateTime() :
   					DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss");
   			response.setLastLoginDateTime(lastLoginDateTime);
   			response.setLoginFailedCount(base.getLoginFailedCount());
   			response.setOtpTicket(base.getOtpTicket());
   			response.setTimeoutValue(base.getTimeoutValue());
   			response.setCustID(base.getCustID());
            response.setCIF(base.getCIF());

            response.setAPIID(base.getAPIID());
   			response.setSTSID(base.getSTSID());
   			// These fallbacks use the raw server client ID, not the clientID resolved above, so
   			// they stay empty if the server sent none.
   			if(Utils.isNullOrEmpty(base.getAPIID())) {
   				response.setAPIID(base.getClientId());
   			}
   			if(Utils.isNullOrEmpty(base.getSTSID())) {
   				response.setSTSID(base.getClientId());
   			}
   			response.setAPIAccessToken(base.getAPIAccessToken());

   			// Only the exact string "Y" enables margin; null, "y" or "N" all give false.
   			response.setEnabledMargin("Y".equals(base.getEnabledMargin()));

   			response.setPasswordExpiryDate(base.getPasswordExpiryDate());
   			response.setPasswordExpiryDays(base.getPasswordExpiryDays());

   			response.setRequire2FA(base.getRequire2FA());

   			response.setRTQClientConsent(base.getRTQClientConsent());

   			response.setRTQExtraQuote(base.getRTQExtraQuote());

   			response.setDaBlocked(Utils.parseBoolean(base.getDaBlocked()));

			response.setDaBlockedNotify(Utils.parseBoolean(base.getDaBlockedNotify()));

			String sessionID = base.getSessionID();
            response.setShowDisclaimer(base.getShowDisclaimer());
            response.setSessionID(sessionID);

   			/**
   			 * Trading Account Information
   			 */
   			List<TradingAccInfoResp> tradingaccinfoList = new ArrayList<>();
   			// Only a non-empty account list is mapped entry by entry; a null or empty one leads to
   			// the single built-in account below.
   			if(!Utils.isNullOrEmpty(base.getTradingaccountinfoList())) {
   				// The size is kept so that a single account is always marked selected.
   				int count = base.getTradingaccountinfoList().size();

   				for (TradingAccountInfoCType tradinAccCType : base.getTradingaccountinfoList()) {

   					TradingAccInfoResp accInfoResp = new TradingAccInfoResp();

   					String accountClientID = tradinAccCType.getClientID();
   					if(Utils.isNullOrEmpty(accountClientID)) {
   						accountClientID = clientID;
   					}
   					accInfoResp.setClientID(accountClientID);

   					// accountClientID is reused: it becomes the sub-account ID when one is
   					// present, otherwise it stays the resolved client ID.
   					String subAccountID = tradinAccCType.getSubAccountID();
   					if(!Utils.isNullOrEmpty(subAccountID)) {
   						accountClientID = subAccountID;
   					}
   					accInfoResp.setSubAccountID(accountClientID);

   					// Concatenating with an empty string stores the sequence as text.
   					accInfoResp.setAccountSeq(tradinAccCType.getAccountSeq() + "");
   					accInfoResp.setAccountType(TradingAccountType.getTradingAccountType(tradinAccCType.getAccountType()));
   					accInfoResp.setInvestortypeID(tradinAccCType.getInvestortypeID());
   					accInfoResp.setInvestorGroupID(tradinAccCType.getInvestorGroupID());
   					accInfoResp.setTradingAccSeq(tradinAccCType.getTradingAccSeq() + "");
   					accInfoResp.setTradingAccStatus(tradinAccCType.getTradingAccStatus());
   					accInfoResp.setDefaultSubAccount(tradinAccCType.getDefaultSubAccount());

   					accInfoResp.setAPIAccessToken(tradinAccCType.getAPIAccessToken());

   					// Name falls back to the sub account ID, then to the client's full name
   					if(!Utils.isNullOrEmpty(tradinAccCType.getSubAccountName())) {
   						// accountClientID falls back to the full name only when both the client ID
   						// and sub-account ID were empty.
   						accountClientID = tradinAccCType.getSubAccountName();
   					} else if(Utils.isNullOrEmpty(accountClientID)) {
   						accountClientID = base.getFullname();
   					}
   					accInfoResp.setSubAccountName(accountClientID);
   					accInfoResp.setWwwUserName(tradinAccCType.getWwwUserName());
   					// Because && binds tighter than ||, an account is selected when it is the only
   					// one, or when both its trimmed client ID and trading sequence match the
   					// response's; e.g. with base client "C1" and sequence "2", only the entry
   					// "C1"/"2" is selected.
   					accInfoResp.setSelect(count == 1
   							|| Utils.trim(accInfoResp.getClientID()).equals(base.getClientId())
   	   							&& Utils.trim(accInfoResp.getTradingAccSeq()).equals(base.getTradingAccSeq())
   	   					);

   					accInfoResp.setLastTradeTime(tradinAccCType.getLastTradeTime());

   					accInfoResp.setProductID(tradinAccCType.getProductID());

   					accInfoResp.setAlias(tradinAccCType.getAlias());
   					accInfoResp.setProductID(tradinAccCType.getProductID());

   					List<SubStatusLoopCType> subStatusLoopCTypes = tradinAccCType.getSubStatusList();
   					// An account without sub-status entries gets no sub-status list set at all,
   					// unlike the built-in account below.
   					if(!Utils.isNullOrEmpty(subStatusLoopCTypes)) {
   						List<SubStatusLoopResp> subStatusLoopList = new ArrayList<>();
   						for (SubStatusLoopCType subStatusLoopCType : subStatusLoopCTypes) {
   							SubStatusLoopResp resp = new SubStatusLoopResp();
   							resp.setMode(subStatusLoopCType.getMode());
   							resp.setSubStatusID(subStatusLoopCType.getSubStatusID());
   							resp.setRemark(subStatusLoopCType.getRemark());
   							resp.setModifiedDate(subStatusLoopCType.getModifiedDate());
							resp.setAutoRemoveDate(subStatusLoopCType.getAutoRemoveDate());
   							subStatusLoopList.add(resp);
   						}
   						accInfoResp.setSubStatusLoopList(subStatusLoopList);
   					}

   					tradingaccinfoList.add(accInfoResp);
   				}
   			} else {
   				// With no account list, one default account is built from the top-level fields:
   				// selected, default, stock product and a single Approved sub-status.
   				TradingAccInfoResp accInfoResp = new TradingAccInfoResp();
   				accInfoResp.setAccountSeq(base.getAccountSeq() + "");
   				accInfoResp.setAccountType(TradingAccountType.getTradingAccountType(base.getAccountType()));
   				accInfoResp.setTradingAccSeq(base.getTradingAccSeq() + "");
   				accInfoResp.setDefaultSubAccount("Y");
   				accInfoResp.setClientID(clientID);
   				accInfoResp.setSubAccountID(clientID);
   				accInfoResp.setSubAccountName(base.getFullname());

   				accInfoResp.setAPIAccessToken(base.getAPIAccessToken());

   				accInfoResp.setSelect(true);
   				accInfoResp.setProductID(ProductIDType.Stock.getCode());
   				List<SubStatusLoopResp> subStatusLoopList = new ArrayList<>();
   				SubStatusLoopResp resp = new SubStatusLoopResp();
   				resp.setSubStatusID(AccountSubStatusID.Approved.getStatusID());
   				subStatusLoopList.add(resp);
   				accInfoResp.setSubStatusLoopList(subStatusLoopList);

   				tradingaccinfoList.add(accInfoResp);
   			}
   			response.setTradingAccinfoList(tradingaccinfoList);

   			/**
   			 * Bank Information
   			 */
   			List<BankAccountInfoResp> accountinfoList = new ArrayList<>();
   			// Only null is guarded here; an empty list simply yields an empty bank list.
   			if(base.getBankAcountinfoList() != null) {
   				for (BankAccountInfoCType bankCType : base.getBankAcountinfoList()) {
   					BankAccountInfoResp bankResp = new BankAccountInfoResp();
   					bankResp.setBankAccountName(bankCType.getBankAccountName());
   					bankResp.setBankACID(bankCType.getBankACID());
   					bankResp.setBankAddress(bankCType.getBankAddress());
   					bankResp.setBankID(bankCType.getBankID());
   					bankResp.setCurrencyID(bankCType.getCurrencyID());
   					bankResp.setSwiftCode(bankCType.getSwiftCode());
   					accountinfoList.add(bankResp);
   				}
   			}
   			response.setBankAccountList(accountinfoList);

   			List<MarketID> enableMarketList = new ArrayList<>();
   			if(base.getEnableMarketList() != null) {
   				for (EnableMarketCType enableMarketCType : base.getEnableMarketList()) {
   					// Each market name is converted with MarketID.getMarketIDbyName, one entry per
   					// server item, in server order.
   					enableMarketList.add(MarketID.getMarketIDbyName(enableMarketCType.getMarketID()));
   				}
   			}
   			response.setEnableMarketList(enableMarketList);
   			response.setLastLoginStatus(base.getLastLoginStatus());
   			response.setNeedChangePassword(base.getNeedChangePassword());
   			//check password expired
   			response.setPasswordExpired(base.getPasswordExpired());
   			response.setTradingAccSeq(base.getTradingAccSeq());

			/**
			 * AA Stock DataFeed
			 */
   			response.setDataFeedClientId(base.getAAStockClientId());
			response.setDataFeedLevel(base.getAAStockClientLevel());
			response.setDataFeedClientName(base.getDataFeedClientName());
			response.setDataFeedClientLevel(base.getDataFeedClientLevel());
			response.setDataFeedCompanyCodeForStreaming(base.getDataFeedCompanyCodeForStreaming());
			response.setDataFeedToken(base.getAAStockToken());
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
   		return response;
   	}

	public LoginIntegratedServlet(LoginReq request) {
		super(request);
		// Login runs before a session exists, so session checking is turned off for this call.
		mvCheckSession = false;
		mvAction = "integratedClientLogin";
		// The request path is the action name with "?_type=xml" appended, and mvRespHeader names
		// the XML element of the reply.
		mvParameter = mvAction + "?_type=xml";
		mvRespHeader = "IntegratedClientLoginResp_CType";

		loginId = request.getUserId();
		// The user ID is sent as the client ID, which extract can later reuse if the server
		// returns none.
		loginRequest.setClientID(request.getUserId());
		loginRequest.setLanguage(request.getLanguage().getValue());
		loginRequest.setPassword(request.getPassword());
		loginRequest.setExternalPassword(request.getExternalPassword());
		loginRequest.setChannelID(mvChannelID);
		loginRequest.setOsVersion("Android:"+Build.VERSION.RELEASE);
		// A stored default trading sequence is sent only when non-empty; otherwise the field is
		// left unset.
		String defaultTradingAccSeq = this.getDefaultTradingAccSeq();
		if(!Utils.isNullOrEmpty(defaultTradingAccSeq)) {
			loginRequest.setTradingAccSeq(defaultTradingAccSeq);
		}
		loginRequest.setRegNumber(request.getRegNumber());
		loginRequest.setRegType(request.getRegType());
		loginRequest.setCaptchaAnswer(request.getCaptchaValue());
		loginRequest.setCaptchaUUID(request.getCaptchaID());
		loginRequest.setLoginUID(request.getLoginUID());
		// The device-modified flag is sent as "Y" or "N".
		loginRequest.setDeviceIsModified(!request.getMvDeviceIsModified() ? "N" : "Y");
		if(!Utils.isNullOrEmpty(request.getInvestorGroupID()))
			loginRequest.setInvestorGroupID(request.getInvestorGroupID());

		// Inherited session and device IDs are replaced only by non-empty values from the request.
		if(!Utils.isNullOrEmpty(request.getSessionID()))
			mvSessionID = request.getSessionID();
		if(!Utils.isNullOrEmpty(request.getDeviceID()))
			mvDevicesID = request.getDeviceID();
        this.sessionIdDecrypt = request.getSessionIDDecrypt();
	}

	@Override
	public void enqueueImpl(RequestCallback requestCallback) {
		// Same request object as the synchronous path, sent with a fresh response object and the
		// caller's callback.
		doAsynSend(new IntegratedClientLoginRespCType(),loginRequest, requestCallback);
	}
}
