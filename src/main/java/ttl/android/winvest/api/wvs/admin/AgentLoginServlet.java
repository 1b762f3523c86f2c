/*
 * Logs an agent in and converts the server's reply into the app's login model, including trading
 * accounts, their sub-statuses and bank accounts. The constructor builds the request from the UI
 * login request and keeps the user ID and login action. extract copies those two values into the
 * result before reading anything from the reply. Where the server leaves fields empty, extract
 * fills in defaults. When no trading accounts come back, it builds a single mock account so the
 * result always holds at least one account unless mapping fails earlier.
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
import ttl.android.winvest.api.wvs.model.req.admin.AgentLoginReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.AgentLoginRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BankAccountInfoCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SubStatusLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TradingAccountInfoCType;
import ttl.android.winvest.model.enums.AccountSubStatusID;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.ProductIDType;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.req.admin.LoginReq;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.SubStatusLoopResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;

public class AgentLoginServlet extends WSService<AgentLoginRespCType, AgentLoginReqCType> {

	private AgentLoginReqCType request;
	/**
	 * Copied into both LoginID and UserID of every result, even when reading the reply fails.
	 */
	private String userId = "";
	private AuthLoginAction loginAction;
	private boolean sessionIdDecrypt;

	@Override
	public LoginInfoResp executeImpl() {
		return (LoginInfoResp)doSynSend(new AgentLoginRespCType(), request);
	}

	@Override
	public UIModelBase extract(AgentLoginRespCType resp) {
		LoginInfoResp uiResp = new LoginInfoResp();
		uiResp.setLoginID(userId);
		uiResp.setUserID(userId);
		
		uiResp.setShowWaringDialog(true);
		uiResp.setLoginAction(loginAction);
		
		// All mapping is inside one try block. An exception, such as a null reply, is printed and
		// the partly filled result is returned, so fields after the failing call keep their
		// defaults.
		try {
			uiResp.setAccountSeq(resp.getAccountSeq());
			uiResp.setAccountType(TradingAccountType.getTradingAccountType(resp.getAccountType()));
			String clientId = resp.getAgentID();
			if(Utils.isNullOrEmpty(clientId))
				clientId = request.getAgentID();
			uiResp.setClientId(clientId);
			uiResp.setIndividualClient(resp.getIsIndividualClient());
			uiResp.setFullname(resp.getFullname());
			uiResp.setUserName(resp.getUsername());
			uiResp.setSex(resp.getSex());
			uiResp.setMobile(resp.getMobile());
			uiResp.setEmail(resp.getEmail());
			uiResp.setInvestorClassID(resp.getInvestorClassID());
			// With no last-login time from the server, the current time is used in yyyy-MM-dd
			// HH:mm:ss form.
			uiResp.setLastLoginDateTime( (!Utils.isNullOrEmpty(resp.getLastLoginDateTime())) ? resp.getLastLoginDateTime() : DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
			uiResp.setLoginFailedCount(resp.getLoginFailedCount());
			uiResp.setOtpTicket(resp.getOtpTicket());
			uiResp.setTimeoutValue(resp.getTimeoutValue());
			uiResp.setCustID(resp.getCustID());
			uiResp.setCIF(resp.getCIF());
			uiResp.setAPIID(resp.getAPIID());
			uiResp.setSTSID(resp.getSTSID());
			// Empty API and STS IDs default to the resolved client ID.
			if(Utils.isNullOrEmpty(resp.getAPIID())) uiResp.setAPIID(clientId);
			if(Utils.isNullOrEmpty(resp.getSTSID())) uiResp.setSTSID(clientId);
			uiResp.setAPIAccessToken(resp.getAPIAccessToken());
			uiResp.setEnabledMargin("Y".equals(resp.getEnabledMargin()));
			uiResp.setPasswordExpiryDate(resp.getPasswordExpiryDate());
			uiResp.setPasswordExpiryDays(resp.getPasswordExpiryDays());
			uiResp.setRequire2FA(resp.getRequire2FA());
			uiResp.setRTQClientConsent(resp.getRTQClientConsent());
			uiResp.setRTQExtraQuote(resp.getRTQExtraQuote());
			uiResp.setDaBlocked(Utils.parseBoolean(resp.getDaBlocked()));
			
			String sessionID = resp.getSessionID();
			uiResp.setShowDisclaimer(resp.getShowDisclaimer());
			uiResp.setSessionID(sessionID);
			
			//trading account info
			
			List<TradingAccInfoResp> lstTradingAccInfoResp = new ArrayList<TradingAccInfoResp>();
			if(!Utils.isNullOrEmpty(resp.getTradingaccountinfoList())){
				// The list is known to be non-empty here. Its size is read once, so a lone account
				// is always marked selected below.
				int size = resp.getTradingaccountinfoList().size();
				for(TradingAccountInfoCType tradingAccount : resp.getTradingaccountinfoList()){
					TradingAccInfoResp tradingAccInfoResp = new TradingAccInfoResp();					
					String cId = tradingAccount.getClientID();
					// cId is a running value. It starts as the account's client ID, or the login
					// client ID if that is empty. It is then replaced by the sub-account ID when
					// one is given, and that value is stored as SubAccountID.
					if(Utils.isNullOrEmpty(cId)) cId = clientId;
					tradingAccInfoResp.setClientID(cId);
					String subAccID = tradingAccount.getSubAccountID();
					if(!Utils.isNullOrEmpty(subAccID)) cId = subAccID;
					// Appending an empty string turns the sequence into a String whatever its
					// reply type.
					tradingAccInfoResp.setAccountSeq(tradingAccount.getAccountSeq() + "");
					tradingAccInfoResp.setAccountType(TradingAccountType.getTradingAccountType(tradingAccount.getAccountType()));
					tradingAccInfoResp.setInvestortypeID(tradingAccount.getInvestortypeID());
					tradingAccInfoResp.setInvestorGroupID(tradingAccount.getInvestorGroupID());
					tradingAccInfoResp.setTradingAccSeq(tradingAccount.getTradingAccSeq() + "");
					tradingAccInfoResp.setTradingAccStatus(tradingAccount.getTradingAccStatus());
					tradingAccInfoResp.setAPIAccessToken(tradingAccount.getAPIAccessToken());
					tradingAccInfoResp.setDefaultSubAccount(tradingAccount.getDefaultSubAccount());
					tradingAccInfoResp.setSubAccountID(cId);
					String subAccName = tradingAccount.getSubAccountName();
					// Next, cId becomes the sub-account name if one is given; otherwise, if cId is
					// still empty, the agent's full name is used. E.g. client "C1", sub-account
					// "S1" and no name give the sub-account name "S1".
					if(!Utils.isNullOrEmpty(subAccName)) cId = subAccName;
					else if (Utils.isNullOrEmpty(cId)) cId = resp.getFullname();
					tradingAccInfoResp.setSubAccountName(cId);
					tradingAccInfoResp.setWwwUserName(tradingAccount.getWwwUserName());
					// An account is selected when it is the only one. Otherwise it is selected
					// only when its trimmed client ID equals the login client ID and its trimmed
					// trading sequence equals the reply's. E.g. of two accounts, only the one
					// matching both is selected.
					tradingAccInfoResp.setSelect((size == 1 || (Utils.trim(tradingAccInfoResp.getClientID()).equals(clientId) && Utils.trim(tradingAccInfoResp.getTradingAccSeq()).equals(resp.getTradingAccSeq()))));
					tradingAccInfoResp.setProductID(tradingAccount.getProductID());
					List<SubStatusLoopCType> lstSubStatus = tradingAccount.getSubStatusList();
					// The sub-status list is set only when the server sends entries; otherwise it
					// stays at the model's default.
					if (!Utils.isNullOrEmpty(lstSubStatus)) {
						List<SubStatusLoopResp> lstSubStatusResp = new ArrayList<SubStatusLoopResp>();
						for (SubStatusLoopCType subStatusLoopCType : lstSubStatus) {
							SubStatusLoopResp subStatusLoopResp = new SubStatusLoopResp();
							subStatusLoopResp.setMode(subStatusLoopCType.getMode());
							subStatusLoopResp.setSubStatusID(subStatusLoopCType.getSubStatusID());
							subStatusLoopResp.setRemark(subStatusLoopCType.getRemark());
							subStatusLoopResp.setModifiedDate(subStatusLoopCType.getModifiedDate());
							subStatusLoopResp.setAutoRemoveDate(subStatusLoopCType.getAutoRemoveDate());
							lstSubStatusResp.add(subStatusLoopResp);
						}
						tradingAccInfoResp.setSubStatusLoopList(lstSubStatusResp);
					}
					lstTradingAccInfoResp.add(tradingAccInfoResp);
				}
				
			} else {
				// With no trading accounts, the result is flagged as mock. It gets one default,
				// selected stock account built from the reply's top-level fields, with a single
				// Approved sub-status.
				uiResp.setMockTradingAcc(true);
				TradingAccInfoResp tradingAccInfoResp = new TradingAccInfoResp();

				tradingAccInfoResp.setAccountSeq(resp.getAccountSeq() + "");
				tradingAccInfoResp.setAccountType(TradingAccountType.getTradingAccountType(resp.getAccountType()));
				tradingAccInfoResp.setTradingAccSeq(resp.getTradingAccSeq() + "");
				tradingAccInfoResp.setDefaultSubAccount("Y");
				tradingAccInfoResp.setClientID(clientId);
				tradingAccInfoResp.setSubAccountID(clientId);
				tradingAccInfoResp.setSubAccountName(resp.getFullname());
				tradingAccInfoResp.setAPIAccessToken(resp.getAPIAccessToken());
				tradingAccInfoResp.setSelect(true);
				tradingAccInfoResp.setProductID(ProductIDType.Stock.getCode());

				List<SubStatusLoopResp> lstSubStatusResp = new ArrayList<SubStatusLoopResp>();
				SubStatusLoopResp subStatusLoopResp = new SubStatusLoopResp();
				subStatusLoopResp.setSubStatusID(AccountSubStatusID.Approved.getStatusID());
				lstSubStatusResp.add(subStatusLoopResp);
				tradingAccInfoResp.setSubStatusLoopList(lstSubStatusResp);

				lstTradingAccInfoResp.add(tradingAccInfoResp);
			}
			uiResp.setTradingAccinfoList(lstTradingAccInfoResp);
			
			//bank account info
			List<BankAccountInfoResp> lstBankAccountInfoResp = new ArrayList<BankAccountInfoResp>();
			// Only a null bank list is skipped; an empty one gives an empty UI list, and the list
			// is set on the result either way.
			if(resp.getBankAcountinfoList()!=null){
				for(BankAccountInfoCType bankAccount : resp.getBankAcountinfoList()){
					BankAccountInfoResp bankAccountInfoResp = new BankAccountInfoResp();
					bankAccountInfoResp.setBankAccountName(bankAccount.getBankAccountName());
					bankAccountInfoResp.setBankACID(bankAccount.getBankACID());
					bankAccountInfoResp.setBankAddress(bankAccount.getBankAddress());
					bankAccountInfoResp.setBankID(bankAccount.getBankID());
					bankAccountInfoResp.setCurrencyID(bankAccount.getCurrencyID());
					bankAccountInfoResp.setSwiftCode(bankAccount.getSwiftCode());
					lstBankAccountInfoResp.add(bankAccountInfoResp);
				}
			}
			uiResp.setBankAccountList(lstBankAccountInfoResp);
			
			uiResp.setLastLoginStatus(resp.getLastLoginStatus());
			uiResp.setNeedChangePassword(resp.getNeedChangePassword());
			uiResp.setPasswordExpired(resp.getPasswordExpired());
			
			// An empty or "0" trading sequence becomes "1"; e.g. "0" gives "1", while "3" stays
			// "3".
			uiResp.setTradingAccSeq(!Utils.isNullOrEmpty(resp.getTradingAccSeq()) && !"0".equals(resp.getTradingAccSeq()) ? resp.getTradingAccSeq() : "1");
			
			// The data-feed ID, level and token are taken from differently named reply fields.
			uiResp.setDataFeedClientId(resp.getAAStockClientId());
			uiResp.setDataFeedLevel(resp.getAAStockClientLevel());
			uiResp.setDataFeedClientName(resp.getDataFeedClientName());
			uiResp.setDataFeedClientLevel(resp.getDataFeedClientLevel());
			uiResp.setDataFeedCompanyCodeForStreaming(resp.getDataFeedCompanyCodeForStreaming());
			uiResp.setDataFeedToken(resp.getAAStockToken());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return uiResp;
	}

	@Override
	public void enqueueImpl(RequestCallback delegate) {
		doAsynSend(new AgentLoginRespCType(), request, delegate);
	}

	public AgentLoginServlet(LoginReq loginReq) {
		super(loginReq);
		request = new AgentLoginReqCType();
		// Clears the base class's session-check flag for this call.
		this.mvCheckSession = false;
		
		this.mvAction = "agentLogin";
		this.mvParameter = "agentLogin";
		this.mvRespHeader = "AgentLoginResp_CType";
		
		this.userId = loginReq.getUserId();
		this.loginAction = loginReq.getLoginAction();
		
		request.setLanguage(loginReq.getLanguage().getValue());
		request.setPassword(loginReq.getPassword());
		request.setChannelID(mvChannelID);
		request.setAgentID(loginReq.getUserId());
		request.setOsVersion("Android:" + Build.VERSION.RELEASE);

		
		// A stored default trading sequence from LoginManager is sent only when non-empty;
		// otherwise the request leaves it unset.
		String tradingAccSeq = this.getDefaultTradingAccSeq();
		if(!Utils.isNullOrEmpty(tradingAccSeq)) {
			request.setTradingAccSeq(tradingAccSeq);
		}
		// Session ID, device ID, DAN and investor group ID from the UI request are applied only
		// when non-empty.
		if(!Utils.isNullOrEmpty(loginReq.getSessionID())){
			this.mvSessionID = loginReq.getSessionID();
		}
		if(!Utils.isNullOrEmpty(loginReq.getDeviceID())){
			this.mvDevicesID = loginReq.getDeviceID();
		}
		if(!Utils.isNullOrEmpty(loginReq.getDAN())){
			request.setDAN(loginReq.getDAN());
		}
		if(!Utils.isNullOrEmpty(loginReq.getInvestorGroupID())){
			request.setInvestorGroupID(loginReq.getInvestorGroupID());
		}

		this.sessionIdDecrypt = loginReq.getSessionIDDecrypt();
	}
}
