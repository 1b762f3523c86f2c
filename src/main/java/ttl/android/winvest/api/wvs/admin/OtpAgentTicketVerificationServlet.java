/*
 * Logs an agent in with an OTP ticket and pass code, then turns the server's reply into an
 * OtpTicketVerificationResp for the UI. The constructor builds the whole wire request once from
 * the OtpTicketVerificationReq and keeps a few request values in fields. The send methods and
 * extract reuse that state: extract echoes the login ID and action and falls back to the sent
 * ticket. extract flattens the reply's trading accounts, sub-statuses, bank accounts and markets
 * into UI lists. When the reply has no trading accounts, it makes one synthetic stock account.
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
import ttl.android.winvest.api.wvs.model.req.admin.OtpAgentTicketVerificationReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BankAccountInfoCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EnableMarketCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OtpAgentTicketVerificationRespCType;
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

public class OtpAgentTicketVerificationServlet extends WSService<OtpAgentTicketVerificationRespCType, OtpAgentTicketVerificationReqCType> {

	/**
	 * Kept so extract can fall back to the ticket that was sent when the reply carries none.
	 */
	private String otpTicket = "";
	/**
	 * Copied into the response by extract. The agent ID sent in the request comes from the same
	 * user ID.
	 */
	private String loginId = "";
	private AuthLoginAction loginAction = AuthLoginAction.AGPin;
	private OtpAgentTicketVerificationReqCType ticketRequest;
	private boolean sessionIDDecrypt;

	/**
	 * All request fields are set here, so each send after construction carries the same payload.
	 */
	public OtpAgentTicketVerificationServlet(OtpTicketVerificationReq req) {
		super(req);
		mvCheckSession = false;
		mvAction = "agentOtpTicketVerification";
		mvRespHeader = "AgentOTPTicketVerificationResp_CType";
		mvParameter = "agentOtpTicketVerification";
		ticketRequest = new OtpAgentTicketVerificationReqCType();

		otpTicket = req.getOtpTicket();
		loginId = req.getUserId();
		loginAction = req.getLoginAction();
		ticketRequest.setAgentID(req.getUserId());	
		ticketRequest.setLanguage(req.getLanguage().getValue());
		ticketRequest.setChannelID(mvChannelID);

		// The inherited current trading account sequence is sent only when it is non-empty;
		// otherwise the field is left unset.
		String tradAccSeq = getCurrentTradingAccSeq();
		if (!Utils.isNullOrEmpty(tradAccSeq)) {
			ticketRequest.setTradingAccSeq(tradAccSeq);
		}
		// The boolean flag goes on the wire as "Y" or "N".
		ticketRequest.setShowResult(req.isShowResult() ? "Y" : "N");

		ticketRequest.setOtpPassCode(req.getPasswordCode());
		ticketRequest.setOtpTicket(otpTicket);
		// Reported as "Android:" followed by the OS release string, for example "Android:13".
		ticketRequest.setOsVersion("Android:" + Build.VERSION.RELEASE);
		sessionIDDecrypt = req.getSessionIDDecrypt();
		ticketRequest.setChannelID(mvChannelID);
		// An investor group is added only when the caller gave a non-empty one.
		if (!Utils.isNullOrEmpty(req.getInvestorGroupID())){
			ticketRequest.setInvestorGroupID(req.getInvestorGroupID());
		}
	}

	@Override
	public void enqueueImpl(RequestCallback caller) {

		doAsynSend(new OtpAgentTicketVerificationRespCType(), ticketRequest, caller);
	}
	
	@Override
	public OtpTicketVerificationResp executeImpl() {
		// The cast assumes doSynSend returns an OtpTicketVerificationResp, the type extract
		// builds.
		return (OtpTicketVerificationResp) this.doSynSend(new OtpAgentTicketVerificationRespCType(), ticketRequest);

	}

	@Override
	public UIModelBase extract(OtpAgentTicketVerificationRespCType resp) {

		// Login ID and action are set before the try block, so they are present even when the
		// mapping below fails part way. The catch then returns this partly filled object.
		OtpTicketVerificationResp mvResp = new OtpTicketVerificationResp();
		mvResp.setLoginID(loginId);
		mvResp.setLoginAction(loginAction);
		try {
			
			String account = resp.getAgentID();
			mvResp.setAccountSeq(resp.getAccountSeq());
			TradingAccountType accountType = TradingAccountType.getTradingAccountType(resp.getAccountType());
			mvResp.setAccountType(accountType);
			mvResp.setUserID(account);
			mvResp.setClientId(account);
			mvResp.setIndividualClient(resp.getIsIndividualClient());
			mvResp.setFullname(resp.getFullname());
			mvResp.setUserName(resp.getUsername());
			mvResp.setSex(resp.getSex());
			mvResp.setMobile(resp.getMobile());
			mvResp.setEmail(resp.getEmail());
			mvResp.setInvestorClassID(resp.getInvestorClassID());
			// An empty last-login time is replaced with the device's current time in "yyyy-MM-dd
			// HH:mm:ss" form.
			mvResp.setLastLoginDateTime(Utils.isNullOrEmpty(resp.getLastLoginDateTime()) ? DateUtility .getCurrentDate("yyyy-MM-dd HH:mm:ss") : resp .getLastLoginDateTime());
			mvResp.setLoginFailedCount(resp.getLoginFailedCount());
			mvResp.setOtpTicket(Utils.isNullOrEmpty(resp.getOtpTicket()) ? otpTicket : resp.getOtpTicket());
			mvResp.setTimeoutValue(resp.getTimeoutValue());
			mvResp.setCustID(resp.getCustID());
			mvResp.setCIF(resp.getCIF());

			mvResp.setAPIID(resp.getAPIID());
			mvResp.setSTSID(resp.getSTSID());

			// APIID and STSID default to the agent ID whenever the server sends them empty.
			if (Utils.isNullOrEmpty(resp.getAPIID())) {
				mvResp.setAPIID(account);
			}

			if (Utils.isNullOrEmpty(resp.getSTSID())) {
				mvResp.setSTSID(account);
			}

			mvResp.setAPIAccessToken(resp.getAPIAccessToken());
			// Margin is enabled only for an exact "Y". Null, "y" or "N" all give false.
			mvResp.setEnabledMargin("Y".equals(resp.getEnabledMargin()));
			mvResp.setPasswordExpiryDate(resp.getPasswordExpiryDate());
			mvResp.setPasswordExpiryDays(resp.getPasswordExpiryDays());
			mvResp.setRequire2FA(resp.getRequire2FA());
			mvResp.setRTQClientConsent(resp.getRTQClientConsent());
			mvResp.setRTQExtraQuote(resp.getRTQExtraQuote());
			mvResp.setDaBlocked(Utils.parseBoolean(resp.getDaBlocked()));

			String sessionId = resp.getSessionID();
			mvResp.setShowDisclaimer(resp.getShowDisclaimer());
			mvResp.setSessionID(sessionId);

			List<TradingAccInfoResp> tradingAccList = new ArrayList<TradingAccInfoResp>();
			if (!Utils.isNullOrEmpty(resp.getTradingaccountinfoList())) {
				// The list size decides selection below: with exactly one account, that account is
				// always selected.
				int listSize = resp.getTradingaccountinfoList().size();
				for (TradingAccountInfoCType tradingAccCType : resp.getTradingaccountinfoList()) {
					TradingAccInfoResp tradingAccResp = new TradingAccInfoResp();
					String clientId = tradingAccCType.getClientID();

					// Client ID falls back to the agent ID. clientId is then reused for the
					// sub-account ID and name. For example, client "" with agent "A1", sub-account
					// "S9" and no name gives ClientID A1, SubAccountID S9 and SubAccountName S9.
					if (Utils.isNullOrEmpty(clientId)) {
						clientId = account;
					}

					tradingAccResp.setClientID(clientId);

					String subAccountId = tradingAccCType.getSubAccountID();
					if (!Utils.isNullOrEmpty(subAccountId)) {
						clientId = subAccountId;
					}

					tradingAccResp.setAccountSeq(tradingAccCType.getAccountSeq() + "");
					accountType = TradingAccountType.getTradingAccountType(tradingAccCType.getAccountType());
					tradingAccResp.setAccountType(accountType);
					tradingAccResp.setInvestortypeID(tradingAccCType.getInvestortypeID());
					tradingAccResp.setInvestorGroupID(tradingAccCType.getInvestorGroupID());
					tradingAccResp.setTradingAccSeq(tradingAccCType.getTradingAccSeq() + "");
					tradingAccResp.setTradingAccStatus(tradingAccCType.getTradingAccStatus());					
					tradingAccResp.setAPIAccessToken(tradingAccCType.getAPIAccessToken());
					tradingAccResp.setDefaultSubAccount(tradingAccCType.getDefaultSubAccount());
					tradingAccResp.setSubAccountID(clientId);

					// The name is the sub-account name if present, else the sub-account or client
					// ID chosen above. The full name is used only if that ID is still empty.
					if (!Utils.isNullOrEmpty(tradingAccCType.getSubAccountName())) {
						clientId = tradingAccCType.getSubAccountName();
					} else if (Utils.isNullOrEmpty(clientId)) {
						String fullName = resp.getFullname();
						clientId = fullName;
					}
					
					tradingAccResp.setSubAccountName(clientId);
					tradingAccResp.setWwwUserName(tradingAccCType.getWwwUserName());
					// With several accounts, an entry is selected only when its trimmed client ID
					// equals the agent ID and its trimmed trading sequence equals the reply's
					// top-level sequence. That can leave none or more than one selected.
					tradingAccResp.setSelect(listSize == 1 || (Utils.trim(tradingAccResp.getClientID()).equals(account) && Utils.trim(tradingAccResp.getTradingAccSeq()).equals(resp.getTradingAccSeq())));
					tradingAccResp.setProductID(tradingAccCType.getProductID());

					List<SubStatusLoopCType> substatusResp = tradingAccCType.getSubStatusList();
					// A sub-status list is attached only when the server sent one, so the field
					// stays unset for accounts without statuses.
					if (!Utils.isNullOrEmpty(substatusResp)) {
						List<SubStatusLoopResp> substatusList = new ArrayList<SubStatusLoopResp>();
						for (SubStatusLoopCType subStatusModel : substatusResp) {
							SubStatusLoopResp subStatusresp = new SubStatusLoopResp();
							subStatusresp.setMode(subStatusModel.getMode());
							subStatusresp.setSubStatusID(subStatusModel.getSubStatusID());
							subStatusresp.setRemark(subStatusModel.getRemark());
							subStatusresp.setModifiedDate(subStatusModel.getModifiedDate());
							subStatusresp.setAutoRemoveDate(subStatusModel.getAutoRemoveDate());

							substatusList.add(subStatusresp);
						}
						tradingAccResp.setSubStatusLoopList(substatusList);
					}

					tradingAccList.add(tradingAccResp);
				}
			} else {
				// With no trading accounts in the reply, one account is built from top-level
				// fields. It is flagged as mock, marked default and selected, set to the stock
				// product and given a single Approved sub-status.
				mvResp.setMockTradingAcc(true);
				TradingAccInfoResp tradingAccResp = new TradingAccInfoResp();
				tradingAccResp.setAccountSeq(resp.getAccountSeq() + "");
				accountType = TradingAccountType.getTradingAccountType(resp.getAccountType());
				tradingAccResp.setAccountType(accountType);
				tradingAccResp.setTradingAccSeq(resp.getTradingAccSeq() + "");
				tradingAccResp.setDefaultSubAccount("Y");
				tradingAccResp.setClientID(account);
				tradingAccResp.setSubAccountID(account);

				tradingAccResp.setSubAccountName(resp.getFullname());

				tradingAccResp.setAPIAccessToken(resp.getAPIAccessToken());
				tradingAccResp.setSelect(true);
				tradingAccResp.setProductID(ProductIDType.Stock.getCode());

				List<SubStatusLoopResp> substatusList = new ArrayList<SubStatusLoopResp>();
				SubStatusLoopResp subStatusresp = new SubStatusLoopResp();
				subStatusresp.setSubStatusID(AccountSubStatusID.Approved.getStatusID());
				substatusList.add(subStatusresp);
				tradingAccResp.setSubStatusLoopList(substatusList);

				tradingAccList.add(tradingAccResp);
			}

			mvResp.setTradingAccinfoList(tradingAccList);

				List<BankAccountInfoResp> bankAccInfoList = new ArrayList<BankAccountInfoResp>();
				// A null bank list yields an empty list rather than null.
				if (resp.getBankAcountinfoList() != null) {
					for (BankAccountInfoCType bankAccountinfoCType : resp.getBankAcountinfoList()) {
						BankAccountInfoResp info = new BankAccountInfoResp();

						info.setBankAccountName(bankAccountinfoCType.getBankAccountName());
						info.setBankACID(bankAccountinfoCType.getBankACID());
						info.setBankAddress(bankAccountinfoCType.getBankAddress());
						info.setBankID(bankAccountinfoCType.getBankID());
						info.setCurrencyID(bankAccountinfoCType.getCurrencyID());
						info.setSwiftCode(bankAccountinfoCType.getSwiftCode());
						bankAccInfoList.add(info);
					}
				}
				mvResp.setBankAccountList(bankAccInfoList);

				List<MarketID> enableMarketList = new ArrayList<MarketID>();
				if (resp.getEnableMarketList() != null) {
					for (EnableMarketCType enableType : resp.getEnableMarketList()) {
						// Each market name is mapped through MarketID.getMarketIDbyName. Whatever
						// that lookup returns for an unknown name is added as is.
						enableMarketList.add(MarketID.getMarketIDbyName(enableType.getMarketID()));
					}
				}
				mvResp.setEnableMarketList(enableMarketList);

				mvResp.setLastLoginStatus(resp.getLastLoginStatus());
				mvResp.setNeedChangePassword(resp.getNeedChangePassword());
				mvResp.setPasswordExpired(resp.getPasswordExpired());
				// A missing trading account sequence defaults to "1".
				mvResp.setTradingAccSeq(!Utils.isNullOrEmpty(resp.getTradingAccSeq()) ? resp.getTradingAccSeq() : "1");
				// The data feed client ID, level and token come from the reply's AAStock fields.
				mvResp.setDataFeedClientId(resp.getAAStockClientId());
				mvResp.setDataFeedLevel(resp.getAAStockClientLevel());
				mvResp.setDataFeedClientName(resp.getDataFeedClientName());
				mvResp.setDataFeedClientLevel(resp.getDataFeedClientLevel());
				mvResp.setDataFeedCompanyCodeForStreaming(resp.getDataFeedCompanyCodeForStreaming());
				mvResp.setDataFeedToken(resp.getAAStockToken());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mvResp;
	}

}
