/*
 * Sends a one-time-password ticket verification call and turns the server's reply into a login
 * response for the UI. The constructor copies fields from the UI request into one wire request and
 * keeps the ticket, login id and login action for later use. executeImpl sends that request
 * synchronously and enqueueImpl sends it asynchronously; both pass a fresh reply object to the
 * base class. extract maps the reply field by field and falls back to the kept values where the
 * reply is blank. When the reply lists no trading accounts, extract builds a single trading
 * account entry from the reply's top-level fields.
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
import ttl.android.winvest.api.wvs.model.req.admin.OtpTicketVerificationReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BankAccountInfoCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EnableMarketCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OtpTicketVerificationRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SubStatusLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TradingAccountInfoCType;
import ttl.android.winvest.model.enums.AccountSubStatusID;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductIDType;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.req.admin.OtpTicketVerificationReq;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.model.ui.admin.OtpTicketVerificationResp;
import ttl.android.winvest.model.ui.admin.SubStatusLoopResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;

public class OtpTicketVerificationServlet extends
		WSService<OtpTicketVerificationRespCType, OtpTicketVerificationReqCType> {

	/**
	 * Built once in the constructor and reused by both the synchronous and the asynchronous send.
	 */
	private OtpTicketVerificationReqCType request;
	private boolean sessionIdDecrypt;
	/**
	 * Kept so extract can fall back to the ticket that was sent when the reply carries none.
	 */
	private String otpTicket = "";
	/**
	 * The UI request's user id, or its client id when the user id is empty; copied into every
	 * extracted response.
	 */
	private String loginId = "";
	/**
	 * Defaults to Pin, but the constructor replaces it with the UI request's action.
	 */
	private AuthLoginAction loginAction = AuthLoginAction.Pin;

	/*********************************************************************************************
	 * Execute Synchronous Web Service
	 *********************************************************************************************/

	@Override
	public OtpTicketVerificationResp executeImpl() {
		return (OtpTicketVerificationResp) doSynSend(new OtpTicketVerificationRespCType(), request);
	}

	@Override
	public UIModelBase extract(OtpTicketVerificationRespCType responseObject) {

		// Login id and action are set before the try block, so they are present even if later
		// mapping throws.
		OtpTicketVerificationResp resp = new OtpTicketVerificationResp();
		resp.setLoginID(loginId);
		resp.setLoginAction(loginAction);
		// Any exception during mapping is printed and the partly filled response is still
		// returned, not rethrown.
		try {
			resp.setAccountSeq(responseObject.getAccountSeq());
			resp.setAccountType(TradingAccountType
					.getTradingAccountType(responseObject.getAccountType()));
			resp.setUserID(responseObject.getClientId());
			resp.setClientId(responseObject.getClientId());
			resp.setIndividualClient(responseObject.getIsIndividualClient());
			resp.setFullname(responseObject.getFullname());
			resp.setUserName(responseObject.getUsername());
			resp.setSex(responseObject.getSex());
			resp.setMobile(responseObject.getMobile());
			resp.setEmail(responseObject.getEmail());
			resp.setInvestorClassID(responseObject.getInvestorClassID());

			// A blank last-login time is replaced with the current time in yyyy-MM-dd HH:mm:ss
			// form.
			String lastLogin = !Utils.isNullOrEmpty(responseObject
					.getLastLoginDateTime()) ? responseObject
					.getLastLoginDateTime() : DateUtility
					.getCurrentDate("yyyy-MM-dd HH:mm:ss");
			resp.setLastLoginDateTime(lastLogin);
			resp.setLoginFailedCount(responseObject.getLoginFailedCount());
			// The reply's ticket wins; if it is null or empty, the ticket sent in the request is
			// used.
			resp.setOtpTicket(Utils.isNullOrEmpty(responseObject.getOtpTicket()) ? otpTicket
					: responseObject.getOtpTicket());
			resp.setTimeoutValue(responseObject.getTimeoutValue());
			resp.setCustID(responseObject.getCustID());
			resp.setCIF(responseObject.getCIF());
			resp.setAPIID(responseObject.getAPIID());
			resp.setSTSID(responseObject.getSTSID());
			
			// Blank API and STS ids default to the client id; for example client id "C1" with an
			// empty APIID gives APIID "C1".
			if(Utils.isNullOrEmpty(responseObject.getAPIID())){
				resp.setAPIID(responseObject.getClientId());
			}
			if(Utils.isNullOrEmpty(responseObject.getSTSID())){
				resp.setSTSID(responseObject.getClientId());
			}
			
			resp.setAPIAccessToken(responseObject.getAPIAccessToken());
			// Only the exact string "Y" enables margin; "y", "N" or null all give false.
			resp.setEnabledMargin("Y".equals(responseObject.getEnabledMargin()));
			resp.setPasswordExpiryDate(responseObject.getPasswordExpiryDate());
			resp.setPasswordExpiryDays(responseObject.getPasswordExpiryDays());
			resp.setRequire2FA(responseObject.getRequire2FA());
			resp.setRTQClientConsent(responseObject.getRTQClientConsent());
			resp.setRTQExtraQuote(responseObject.getRTQExtraQuote());
			
			resp.setDaBlocked(Utils.parseBoolean(responseObject.getDaBlocked()));
			
			String sessionID = responseObject.getSessionID();
			resp.setShowDisclaimer(responseObject.getShowDisclaimer());
			resp.setSessionID(sessionID);

			List<TradingAccInfoResp> tradingAccInfolist = new ArrayList<TradingAccInfoResp>();
			if (!Utils.isNullOrEmpty(responseObject.getTradingaccountinfoList())) {
				// The account count drives auto-selection below: a single account is always marked
				// selected.
				int count = responseObject.getTradingaccountinfoList().size();
				for (TradingAccountInfoCType tradingAccInfoBO : responseObject
						.getTradingaccountinfoList()) {
					TradingAccInfoResp accInfo = new TradingAccInfoResp();
					String clientID =tradingAccInfoBO.getClientID();
					
					// A trading account without its own client id inherits the top-level client id
					// from the reply.
					if (Utils.isNullOrEmpty(clientID)) {
						clientID = responseObject.getClientId();
					}
									
					accInfo.setClientID(clientID);

					// the sub account ID, when present, replaces the client ID for the sub account fields
					String subAccountID = tradingAccInfoBO.getSubAccountID();
					if (!Utils.isNullOrEmpty(subAccountID)) {
						clientID = subAccountID;
					}
					
					accInfo.setAccountSeq(tradingAccInfoBO.getAccountSeq()+"");
					accInfo.setAccountType(TradingAccountType
							.getTradingAccountType(tradingAccInfoBO
									.getAccountType()));
					
					accInfo.setInvestortypeID(tradingAccInfoBO.getInvestortypeID());
					accInfo.setInvestorGroupID(tradingAccInfoBO.getInvestorGroupID());
					accInfo.setTradingAccSeq(tradingAccInfoBO.getTradingAccSeq()+"");
					accInfo.setTradingAccStatus(tradingAccInfoBO.getTradingAccStatus());
					
					accInfo.setAPIAccessToken(tradingAccInfoBO.getAPIAccessToken());		
					accInfo.setDefaultSubAccount(tradingAccInfoBO.getDefaultSubAccount());
					

					// clientID now holds the sub account id, or else the client id. The sub
					// account name is the account's own name if present, else that id, else the
					// full name. For example, client "C1", sub id "S2" and no name give sub
					// account id "S2" and name "S2".
					accInfo.setSubAccountID(clientID);
					if(!Utils.isNullOrEmpty(tradingAccInfoBO.getSubAccountName())){
						clientID = tradingAccInfoBO.getSubAccountName();
					}else if (Utils.isNullOrEmpty(clientID)) {
						clientID = responseObject.getFullname();
					}
					accInfo.setSubAccountName(clientID);
					
					accInfo.setWwwUserName(tradingAccInfoBO.getWwwUserName());
					// An account is selected when it is the only one, or when its trimmed client
					// id and trading account sequence both equal the reply's top-level values. For
					// example, with reply client "C1" and sequence "2", only the entry with "C1"
					// and "2" is selected.
					accInfo.setSelect(count == 1
							|| (Utils.trim(accInfo.getClientID())
									.equals(responseObject.getClientId()) && Utils.trim(
									accInfo.getTradingAccSeq()).equals(
									responseObject.getTradingAccSeq())));
					accInfo.setProductID(tradingAccInfoBO.getProductID());
					// sub status loop list
					List<SubStatusLoopCType> subStatusListBO = tradingAccInfoBO.getSubStatusList();
					// The sub status list is set only when the reply has entries; otherwise the
					// account keeps whatever default TradingAccInfoResp has.
					if (!Utils.isNullOrEmpty(subStatusListBO)) {
						List<SubStatusLoopResp> subStatusList = new ArrayList<SubStatusLoopResp>();
						for (SubStatusLoopCType subStatusLoopCType : subStatusListBO) {
							SubStatusLoopResp subStatusLoopResp = new SubStatusLoopResp();
							subStatusLoopResp.setMode(subStatusLoopCType.getMode());
							subStatusLoopResp.setSubStatusID(subStatusLoopCType.getSubStatusID());
							subStatusLoopResp.setRemark(subStatusLoopCType.getRemark());
							subStatusLoopResp.setModifiedDate(subStatusLoopCType.getModifiedDate());
							subStatusLoopResp.setAutoRemoveDate(subStatusLoopCType.getAutoRemoveDate());
							
							subStatusList.add(subStatusLoopResp);
						}
						accInfo.setSubStatusLoopList(subStatusList);
					}
					
					
					tradingAccInfolist.add(accInfo);
				}
			} else {
				// With no trading accounts in the reply, a mock entry is built from the top-level
				// fields. It is the default sub account, selected, a stock product, and carries
				// one Approved sub status, so callers always get at least one account.
				resp.setMockTradingAcc(true);
				TradingAccInfoResp accInfo = new TradingAccInfoResp();
				accInfo.setAccountSeq(responseObject.getAccountSeq()+"");
				accInfo.setAccountType(TradingAccountType
						.getTradingAccountType(responseObject.getAccountType()));
				accInfo.setTradingAccSeq(responseObject.getTradingAccSeq()+"");
				accInfo.setDefaultSubAccount("Y");
				String clientID = responseObject.getClientId();
				accInfo.setClientID(clientID);
				accInfo.setSubAccountID(clientID);
				accInfo.setSubAccountName(responseObject.getFullname());
				accInfo.setAPIAccessToken(responseObject.getAPIAccessToken());		
				accInfo.setSelect(true);
				accInfo.setProductID(ProductIDType.Stock.getCode());
				List<SubStatusLoopResp> statusList = new ArrayList<SubStatusLoopResp>();
				SubStatusLoopResp statusResp = new SubStatusLoopResp();
				statusResp.setSubStatusID(AccountSubStatusID.Approved.getStatusID());
				statusList.add(statusResp);
				accInfo.setSubStatusLoopList(statusList);
				
				tradingAccInfolist.add(accInfo);
			}
			resp.setTradingAccinfoList(tradingAccInfolist);

			// bankAccountlist
			List<BankAccountInfoResp> bankAccountlist = new ArrayList<BankAccountInfoResp>();
			// A null bank list in the reply yields an empty list on the response rather than null.
			if (responseObject.getBankAcountinfoList() != null) {
				for (BankAccountInfoCType bo : responseObject
						.getBankAcountinfoList()) {
					BankAccountInfoResp bank = new BankAccountInfoResp();
					bank.setBankAccountName(bo.getBankAccountName());
					bank.setBankACID(bo.getBankACID());
					bank.setBankAddress(bo.getBankAddress());
					bank.setBankID(bo.getBankID());
					bank.setCurrencyID(bo.getCurrencyID());
					bank.setSwiftCode(bo.getSwiftCode());
					bankAccountlist.add(bank);
				}
			}
			resp.setBankAccountList(bankAccountlist);

			// marketList
			List<MarketID> marietList = new ArrayList<MarketID>();
			// The same applies to markets: a null market list yields an empty list.
			if (responseObject.getEnableMarketList() != null) {
				for (EnableMarketCType value : responseObject
						.getEnableMarketList()) {
					// Each enabled market name is converted through MarketID.getMarketIDbyName.
					marietList.add(MarketID.getMarketIDbyName(value
							.getMarketID()));
				}
			}
			resp.setEnableMarketList(marietList);
			resp.setLastLoginStatus(responseObject.getLastLoginStatus());
			resp.setNeedChangePassword(responseObject.getNeedChangePassword());
			resp.setPasswordExpired(responseObject.getPasswordExpired());
			resp.setTradingAccSeq(responseObject.getTradingAccSeq());
			
			resp.setDataFeedClientId(responseObject.getAAStockClientId());
			resp.setDataFeedLevel(responseObject.getAAStockClientLevel());
			
			resp.setDataFeedClientName(responseObject.getDataFeedClientName());
			resp.setDataFeedClientLevel(responseObject.getDataFeedClientLevel());
			resp.setDataFeedCompanyCodeForStreaming(responseObject.getDataFeedCompanyCodeForStreaming());
			resp.setDataFeedToken(responseObject.getAAStockToken());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resp;
	}

	/*********************************************************************************************
	 * Prepare parameters for this Web Service HTTPServlet
	 *********************************************************************************************/

	public OtpTicketVerificationServlet(OtpTicketVerificationReq uiRequest) {
		super(uiRequest);
		request = new OtpTicketVerificationReqCType();
		// Session checking is off for this call. The action, response header and parameter names
		// identify the service to the base class.
		mvCheckSession = false;
		mvAction = "otpTicketVerification";
		mvRespHeader = "OTPTicketVerificationResp_CType";
		mvParameter = "otpTicketVerification";

		// save request information
		loginAction = uiRequest.getLoginAction();
		otpTicket = uiRequest.getOtpTicket();
		// The user id is preferred; the client id is used when the user id is empty.
		loginId = Utils.isNullOrEmpty(uiRequest.getUserId()) ? uiRequest
				.getClientID() : uiRequest.getUserId();
		request.setClientID(uiRequest.getClientID());
		request.setLanguage(uiRequest.getLanguage().getValue());
		request.setChannelID(mvChannelID);
		
		// The UI request's trading account sequence takes priority, then the base class's current
		// one. If both are empty, no sequence is sent.
		final String tradingAccSeq = getCurrentTradingAccSeq();
		if (!Utils.isNullOrEmpty(uiRequest.getTradingAccSeq())) {
			request.setTradingAccSeq(uiRequest.getTradingAccSeq());
		} else {
			 if (!Utils.isNullOrEmpty(tradingAccSeq)) {
				request.setTradingAccSeq(tradingAccSeq);
			}
		}

		// The boolean flag is sent as "Y" or "N".
		request.setShowResult(uiRequest.isShowResult() ? "Y" : "N");
		request.setOtpPassCode(uiRequest.getPasswordCode());
		request.setOtpTicket(otpTicket);

		// Sent as "Android:" followed by the OS release string, for example "Android:13".
		request.setOsVersion("Android:" + android.os.Build.VERSION.RELEASE);
		// Investor group and ID number are set only when present, so empty values leave the
		// request field unset.
		if (!Utils.isNullOrEmpty(uiRequest.getInvestorGroupID())) {
			request.setInvestorGroupID(uiRequest.getInvestorGroupID());
		}
		if (!Utils.isNullOrEmpty(uiRequest.getIDNumber())) {
			request.setIDNumber(uiRequest.getIDNumber());
		}
		// An empty reset-password value is sent as "N".
		request.setResetPassword(Utils.isNullOrEmpty(uiRequest.getResetPassword())?"N":uiRequest.getResetPassword());

		
		sessionIdDecrypt = uiRequest.getSessionIDDecrypt();
		request.setChannelID(mvChannelID);
		
		// The fail count is forwarded only when the UI request supplies one.
		if(!Utils.isNullOrEmpty(uiRequest.getFailCount())) {
			request.setFailCount(uiRequest.getFailCount());
		}
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new OtpTicketVerificationRespCType(), request, callback);
	}

}
