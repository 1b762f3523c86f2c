/*
 * Builds and sends the client login request and turns the server's login reply into the app's
 * login model. The constructor copies the caller's LoginReq into a ClientLoginReqCType and sets
 * the inherited action, URL parameter and response header name. enqueueImpl and executeImpl then
 * send that one prepared request, asynchronously or synchronously. extract maps the reply field by
 * field into a LoginInfoResp. It fills gaps in the client ID, API ID, STS ID, last-login time and
 * trading accounts with fallbacks, and returns whatever it has built even if a step throws.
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
import ttl.android.winvest.api.wvs.model.req.admin.ClientLoginReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BankAccountInfoCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ClientLoginRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EnableMarketCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SubStatusLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TradingAccountInfoCType;
import ttl.android.winvest.model.enums.AccountSubStatusID;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductIDType;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.req.admin.LoginReq;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.SubStatusLoopResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;

public class LoginServlet extends WSService<ClientLoginRespCType,ClientLoginReqCType> {

	/**
	 * Wire-format request filled once in the constructor and reused by both send paths. Inside the
	 * constructor the parameter of the same name shadows it, so a bare loginReq there means the
	 * caller's LoginReq.
	 */
	private ClientLoginReqCType loginReq;
	/**
	 * Kept so extract reports the caller's user ID rather than the client ID in loginReq, which
	 * the SSO branch may have replaced with a token code.
	 */
	private String loginID;
	private	boolean sessionIDDecrypt;
	private AuthLoginAction loginAction;

	public LoginServlet(LoginReq loginReq) {
		super(loginReq);
		this.loginReq = new ClientLoginReqCType();
		this.loginID = "";
		mvCheckSession = false;

		String clientId = "";
		mvAction = "clientLogin";
		// With mvLoginHasClientID set, user ID C01 and a language value of en, the parameter
		// becomes clientLogin?_type=xml&clientID=C01&language=en. An empty user ID drops the
		// clientID part, and without the flag the parameter stays clientLogin?_type=xml.
		if(!Utils.isNullOrEmpty(loginReq.getUserId())){
			clientId = "&clientID="+loginReq.getUserId();
		}
		mvParameter = mvAction+"?_type=xml";
		if(mvLoginHasClientID) mvParameter = mvAction+"?_type=xml"+clientId+"&language="+loginReq.getLanguage().getValue();
		mvRespHeader = "ClientLoginResp_CType";
		this.loginID 	= loginReq.getUserId();
		this.loginAction = loginReq.getLoginAction();
		this.loginReq.setClientID(loginReq.getUserId());
		// getLanguage() is dereferenced here and when building the parameter, so the request must
		// carry a language.
		this.loginReq.setLanguage(loginReq.getLanguage().getValue());
		this.loginReq.setPassword(loginReq.getPassword());
		this.loginReq.setExternalPassword(loginReq.getExternalPassword());
		this.loginReq.setChannelID(mvChannelID);
		this.loginReq.setOsVersion("Android:" + Build.VERSION.RELEASE);

		// The default trading account sequence comes from the base class and is sent only when
		// non-empty; otherwise the field is left unset.
		String tradAccSeq = getDefaultTradingAccSeq();
		if(!Utils.isNullOrEmpty(tradAccSeq)){
			this.loginReq.setTradingAccSeq(tradAccSeq);
		}

		if(!Utils.isNullOrEmpty(loginReq.getDAN())){
			this.loginReq.setDAN(loginReq.getDAN());
		}
		this.loginReq.setRegNumber(loginReq.getRegNumber());
		this.loginReq.setRegType(loginReq.getRegType());
		this.loginReq.setCaptchaAnswer(loginReq.getCaptchaValue());
		this.loginReq.setCaptchaUUID(loginReq.getCaptchaID());
		this.loginReq.setLoginUID(loginReq.getLoginUID());
		// The boolean goes out as the string Y when the device is flagged as modified and N
		// otherwise.
		this.loginReq.setDeviceIsModified(!loginReq.getMvDeviceIsModified() ? "N" :"Y");
		
		if(!Utils.isNullOrEmpty(loginReq.getIDNumber()))
			this.loginReq.setIdNumber(loginReq.getIDNumber());

		if(!Utils.isNullOrEmpty(loginReq.getInvestorGroupID()))
			this.loginReq.setInvestorGroupID(loginReq.getInvestorGroupID());

		// A supplied session ID replaces the inherited mvSessionID; an empty one keeps whatever
		// the base class already holds. Device ID below follows the same rule.
		if(!Utils.isNullOrEmpty(loginReq.getSessionID()))
			this.mvSessionID = loginReq.getSessionID();

		if(!Utils.isNullOrEmpty(loginReq.getSingleSignOnPhase())){
			this.loginReq.setSingleSignOnPhase(loginReq.getSingleSignOnPhase());
			// In SSO phase Y, the client ID set earlier is overwritten with the SSO token code.
			// Any other non-empty phase is sent as-is and keeps the user ID as client ID.
			if("Y".equals(loginReq.getSingleSignOnPhase())){
				this.loginReq.setClientID(loginReq.getSSOTokenCode());
			}
		}

		if(!Utils.isNullOrEmpty(loginReq.getDeviceID()))
			this.mvDevicesID = loginReq.getDeviceID();

		this.sessionIDDecrypt = loginReq.getSessionIDDecrypt();

	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		this.doAsynSend(new ClientLoginRespCType(),this.loginReq,callback);
	}

	@Override
	public LoginInfoResp executeImpl() {
		// The cast assumes doSynSend yields a LoginInfoResp, the type extract builds.
		return (LoginInfoResp) this.doSynSend(new ClientLoginRespCType(),this.loginReq);
	}

	@Override
	public UIModelBase extract(ClientLoginRespCType response) {

		// Login ID, action and the warning-dialog flag are set before the try block, so they are
		// present even when mapping the reply fails.
		LoginInfoResp loginResp = new LoginInfoResp();
		loginResp.setLoginID(this.loginID);
		loginResp.setLoginAction(this.loginAction);
		loginResp.setShowWaringDialog(true);

		// Any exception below is caught and printed, and the partly filled loginResp is still
		// returned, leaving later fields at their defaults.
		try{
			loginResp.setAccountSeq(response.getAccountSeq());
			loginResp.setAccountType(TradingAccountType.getTradingAccountType(response.getAccountType()));

			String cid=response.getClientId();
			// An empty client ID in the reply falls back to the one that was sent, but only when
			// the return code is 0000. Under SSO phase Y that sent value is the token code.
			if(Utils.isNullOrEmpty(cid) && "0000".equals(response.getReturnCode())){
				cid = this.loginReq.getClientID();
			}
			loginResp.setUserID(cid);
			loginResp.setClientId(cid);
			loginResp.setIndividualClient(response.getIsIndividualClient());
			loginResp.setFullname(response.getFullname());
			loginResp.setUserName(response.getUsername());
			loginResp.setSex(response.getSex());
			loginResp.setMobile(response.getMobile());
			loginResp.setEmail(response.getEmail());
			loginResp.setInvestorClassID(response.getInvestorClassID());
			// An empty last-login time is replaced by the current date and time in yyyy-MM-dd
			// HH:mm:ss form.
			loginResp.setLastLoginDateTime(!Utils.isNullOrEmpty(response.getLastLoginDateTime()) ? response.getLastLoginDateTime() : DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
			loginResp.setLoginFailedCount(response.getLoginFailedCount());
			loginResp.setOtpTicket(response.getOtpTicket());
			loginResp.setTimeoutValue(response.getTimeoutValue());
			loginResp.setCustID(response.getCustID());
			loginResp.setCIF(response.getCIF());
			loginResp.setAPIID(response.getAPIID());
			loginResp.setSTSID(response.getSTSID());
			// Missing API and STS IDs default to the reply's own client ID, not to cid, so they
			// stay empty when the reply also omits its client ID.
			if(Utils.isNullOrEmpty(response.getAPIID())){
				loginResp.setAPIID(response.getClientId());
			}
			if(Utils.isNullOrEmpty(response.getSTSID())){
				loginResp.setSTSID(response.getClientId());
			}
			loginResp.setAPIAccessToken(response.getAPIAccessToken());
			// Only the exact string Y enables margin; null, N or lower-case y all give false.
			loginResp.setEnabledMargin("Y".equals(response.getEnabledMargin()));
			loginResp.setPasswordExpiryDate(response.getPasswordExpiryDate());
			loginResp.setPasswordExpiryDays(response.getPasswordExpiryDays());
			loginResp.setRequire2FA(response.getRequire2FA());
			loginResp.setRTQClientConsent(response.getRTQClientConsent());
			loginResp.setRTQExtraQuote(response.getRTQExtraQuote());
			loginResp.setDaBlocked(Utils.parseBoolean(response.getDaBlocked()));
			loginResp.setDaBlockedNotify(Utils.parseBoolean(response.getDaBlockedNotify()));

			//get sessionID
			String sessionID = response.getSessionID();

			loginResp.setShowDisclaimer(response.getShowDisclaimer());

			loginResp.setSessionID(sessionID);

			// A non-empty account list is mapped entry by entry. Otherwise a single default
			// account is built from the top-level reply fields, so the result list is never empty.
			List<TradingAccInfoResp> tradInfoList = new ArrayList<TradingAccInfoResp>();
			if(!Utils.isNullOrEmpty(response.getTradingaccountinfoList())){
				int size = response.getTradingaccountinfoList().size();

				for(TradingAccountInfoCType tradAcc : response.getTradingaccountinfoList()){
					TradingAccInfoResp tradAccResp = new TradingAccInfoResp();
					// clientID is reused for three values in turn: the account's client ID (or
					// cid), then the sub-account ID, then the sub-account name.
					String clientID = tradAcc.getClientID();
					if(Utils.isNullOrEmpty(clientID)) clientID = cid;
					tradAccResp.setClientID(clientID);
					String subAccountID = tradAcc.getSubAccountID();
					// Example: client ID empty, cid C01, sub-account ID S2 and no sub-account name
					// give client ID C01, sub-account ID S2 and name S2. Without a sub-account ID,
					// both the ID and the name would be C01.
					if(!Utils.isNullOrEmpty(subAccountID)){
						clientID = subAccountID;
					}
					tradAccResp.setAccountSeq(tradAcc.getAccountSeq()+"");
					tradAccResp.setAccountType(TradingAccountType.getTradingAccountType(tradAcc.getAccountType()));
					tradAccResp.setInvestortypeID(tradAcc.getInvestortypeID());
					tradAccResp.setInvestorGroupID(tradAcc.getInvestorGroupID());
					tradAccResp.setTradingAccSeq(tradAcc.getTradingAccSeq()+"");
					tradAccResp.setTradingAccStatus(tradAcc.getTradingAccStatus());
					tradAccResp.setAPIAccessToken(tradAcc.getAPIAccessToken());
					tradAccResp.setDefaultSubAccount(tradAcc.getDefaultSubAccount());
					tradAccResp.setSubAccountID(clientID);
					if(!Utils.isNullOrEmpty(tradAcc.getSubAccountName())){
						clientID = tradAcc.getSubAccountName();
					}else if(Utils.isNullOrEmpty(clientID)){
						clientID = response.getFullname();
					}
					tradAccResp.setSubAccountName(clientID);
					tradAccResp.setWwwUserName(tradAcc.getWwwUserName());
					// A lone account is always selected. With several, an account is selected only
					// when its trimmed client ID and trading sequence equal the reply's clientId
					// and tradingAccSeq, so none or more than one may be selected; e.g. reply C01
					// with sequence 2 selects account C01/2 but not C01/1.
					tradAccResp.setSelect(size == 1 ? true :
						(Utils.trim(tradAccResp.getClientID()).equals(response.getClientId())
							&& Utils.trim(tradAccResp.getTradingAccSeq()).equals(response.getTradingAccSeq())) ? true : false);
					tradAccResp.setProductID(tradAcc.getProductID());

					List<SubStatusLoopCType> subStatusLoopList = tradAcc.getSubStatusList();
					// The sub-status list is set only when the account has entries; otherwise it
					// is left at its default.
					if(!Utils.isNullOrEmpty(subStatusLoopList)){
						List<SubStatusLoopResp> subStatusResList = new ArrayList<SubStatusLoopResp>();

						for(SubStatusLoopCType subStatus : subStatusLoopList){
							SubStatusLoopResp subStatusResp = new SubStatusLoopResp();
							subStatusResp.setMode(subStatus.getMode());
							subStatusResp.setSubStatusID(subStatus.getSubStatusID());
							subStatusResp.setRemark(subStatus.getRemark());
							subStatusResp.setModifiedDate(subStatus.getModifiedDate());
							subStatusResp.setAutoRemoveDate(subStatus.getAutoRemoveDate());

							subStatusResList.add(subStatusResp);
						}
						tradAccResp.setSubStatusLoopList(subStatusResList);
					}
					tradInfoList.add(tradAccResp);

				}
			}else{
				// The synthesized account is marked default and selected, gets product Stock, and
				// holds one sub-status with only the Approved ID set.
				TradingAccInfoResp tradAccResp = null;
				tradAccResp = new TradingAccInfoResp();
				tradAccResp.setAccountSeq(response.getAccountSeq() + "");
				tradAccResp.setAccountType(TradingAccountType.getTradingAccountType(response.getAccountType()));
				tradAccResp.setTradingAccSeq(response.getTradingAccSeq() + "");
				tradAccResp.setDefaultSubAccount("Y");
				tradAccResp.setClientID(cid);
				tradAccResp.setSubAccountID(cid);
				tradAccResp.setSubAccountName(response.getFullname());
				tradAccResp.setAPIAccessToken(response.getAPIAccessToken());
				tradAccResp.setSelect(true);
				tradAccResp.setProductID(ProductIDType.Stock.getCode());
				List<SubStatusLoopResp> subStatusResList = new ArrayList<SubStatusLoopResp>();
				SubStatusLoopResp subStatusResp = new SubStatusLoopResp();
				subStatusResp.setSubStatusID(AccountSubStatusID.Approved.getStatusID());
				subStatusResList.add(subStatusResp);
				tradAccResp.setSubStatusLoopList(subStatusResList);
				tradInfoList.add(tradAccResp);
			}
			loginResp.setTradingAccinfoList(tradInfoList);

			List<BankAccountInfoResp> bankAccList = new ArrayList<BankAccountInfoResp>();
			// A null bank list yields an empty list; otherwise each entry is copied field by field
			// in reply order.
			if(response.getBankAcountinfoList()!=null){
				for(BankAccountInfoCType bankAcc : response.getBankAcountinfoList()){
					BankAccountInfoResp bankAccResp = new BankAccountInfoResp();

					bankAccResp.setBankAccountName(bankAcc.getBankAccountName());
					bankAccResp.setBankACID(bankAcc.getBankACID());
					bankAccResp.setBankAddress(bankAcc.getBankAddress());
					bankAccResp.setBankID(bankAcc.getBankID());
					bankAccResp.setCurrencyID(bankAcc.getCurrencyID());
					bankAccResp.setSwiftCode(bankAcc.getSwiftCode());

					bankAccList.add(bankAccResp);
				}
			}
			loginResp.setBankAccountList(bankAccList);

			List<MarketID> enableMarketList = new ArrayList<MarketID>();
			if(response.getEnableMarketList() != null){
				for(EnableMarketCType enableMarket : response.getEnableMarketList()){
					// Markets are looked up by name and added in reply order, one per reply item,
					// so duplicates in the reply stay duplicated.
					MarketID mkt = MarketID.getMarketIDbyName(enableMarket.getMarketID());
					enableMarketList.add(mkt);
				}
			}
			loginResp.setEnableMarketList(enableMarketList);
			loginResp.setLastLoginStatus(response.getLastLoginStatus());
			loginResp.setNeedChangePassword(response.getNeedChangePassword());
			loginResp.setPasswordExpired(response.getPasswordExpired());
			loginResp.setTradingAccSeq(response.getTradingAccSeq());
			loginResp.setDataFeedClientId(response.getAAStockClientId());
			loginResp.setDataFeedLevel(response.getAAStockClientLevel());
			loginResp.setDataFeedClientName(response.getDataFeedClientName());
			loginResp.setDataFeedClientLevel(response.getDataFeedClientLevel());
			loginResp.setDataFeedCompanyCodeForStreaming(response.getDataFeedCompanyCodeForStreaming());
			loginResp.setDataFeedToken(response.getAAStockToken());
	
		}
		catch(Exception ex){
			ex.printStackTrace();
		} 

		return loginResp;
	}


}
