/*
 * Sends an agent OTP-ticket enquiry and maps the reply into an OtpTicketEnquiryResp holding the
 * login profile, trading accounts, bank accounts, enabled markets and data-feed settings. The
 * constructor fills the request once; executeImpl or enqueueImpl sends it, and extract does the
 * mapping. All of extract runs inside one try block, so a failure part-way returns a response with
 * only the fields set before the failing line. When the reply lists no trading accounts, extract
 * builds one default account from the reply's top-level fields and marks the response as mock.
 */
package ttl.android.winvest.api.wvs.admin;

import android.os.Build;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.OtpAgentTicketEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BankAccountInfoCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EnableMarketCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OtpAgentTicketEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SubStatusLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TradingAccountInfoCType;
import ttl.android.winvest.model.enums.AccountSubStatusID;
import ttl.android.winvest.model.enums.AuthLoginAction;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductIDType;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.req.admin.OtpTicketEnquiryReq;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.model.ui.admin.OtpTicketEnquiryResp;
import ttl.android.winvest.model.ui.admin.SubStatusLoopResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;

public class OtpAgentTicketEnquiryServlet extends
        WSService<OtpAgentTicketEnquiryRespCType, OtpAgentTicketEnquiryReqCType> {
    private OtpAgentTicketEnquiryReqCType request = new OtpAgentTicketEnquiryReqCType();
	/**
	 * Used as the fallback ticket in extract when the reply carries none.
	 */
	private String otpTicket = "";
	private String loginId = "";
	private boolean decryptedSessionId;

	@Override
	public OtpTicketEnquiryResp executeImpl() {
		return (OtpTicketEnquiryResp) doSynSend(new OtpAgentTicketEnquiryRespCType(), request);
	}

	@Override
	public void enqueueImpl(RequestCallback responseListener) {
		doAsynSend(new OtpAgentTicketEnquiryRespCType(), request, responseListener);
	}

	@Override
	public UIModelBase extract(OtpAgentTicketEnquiryRespCType pObj) {
		OtpTicketEnquiryResp resp = new OtpTicketEnquiryResp();
		resp.setLoginID(loginId);
		// The login action is fixed to AGPin whatever the reply says.
		resp.setLoginAction(AuthLoginAction.AGPin);
		try {
			// A null reply throws here; the catch prints it and the response keeps only the login
			// ID and action.
			String agentID = pObj.getAgentID();

			resp.setAccountSeq(pObj.getAccountSeq());
			resp.setAccountType(TradingAccountType.getTradingAccountType(pObj.getAccountType()));
			resp.setUserID(pObj.getClientId());
			resp.setClientId(agentID);
			resp.setIndividualClient(pObj.getIsIndividualClient());
			resp.setFullname(pObj.getFullname());
			resp.setUserName(pObj.getUsername());
			resp.setSex(pObj.getSex());
			resp.setMobile(pObj.getMobile());
			resp.setEmail(pObj.getEmail());
			resp.setInvestorClassID(pObj.getInvestorClassID());
			// An empty last-login time is replaced by the current time formatted yyyy-MM-dd
			// HH:mm:ss.
			resp.setLastLoginDateTime(!Utils.isNullOrEmpty(pObj.getLastLoginDateTime()) ? pObj.getLastLoginDateTime()
			        : DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
			resp.setLoginFailedCount(pObj.getLoginFailedCount());
			// The reply's ticket wins; the ticket sent in the request is used only when the
			// reply's is empty.
			resp.setOtpTicket(Utils.isNullOrEmpty(pObj.getOtpTicket()) ? otpTicket : pObj.getOtpTicket());
			resp.setCIF(pObj.getCIF());
			resp.setAPIID(pObj.getAPIID());
			resp.setSTSID(pObj.getSTSID());
			// APIID and STSID are first copied from the reply, then replaced by the agent ID when
			// empty.
			if (Utils.isNullOrEmpty(pObj.getAPIID())) {
				resp.setAPIID(agentID);
			}
			if (Utils.isNullOrEmpty(pObj.getSTSID())) {
				resp.setSTSID(agentID);
			}

			resp.setAPIAccessToken(pObj.getAPIAccessToken());
			// Only "Y" enables margin; null or any other value gives false.
			resp.setEnabledMargin("Y".equals(pObj.getEnabledMargin()));

			resp.setPasswordExpiryDate(pObj.getPasswordExpiryDate());
			resp.setPasswordExpiryDays(pObj.getPasswordExpiryDays());

			resp.setRequire2FA(pObj.getRequire2FA());
			resp.setRTQClientConsent(pObj.getRTQClientConsent());
			resp.setRTQExtraQuote(pObj.getRTQExtraQuote());
			resp.setDaBlocked(Utils.parseBoolean(pObj.getDaBlocked()));

			String sessionID = pObj.getSessionID();
            resp.setShowDisclaimer(pObj.getShowDisclaimer());

			resp.setSessionID(sessionID);

			List<TradingAccInfoResp> list = new ArrayList<>();
			if (!Utils.isNullOrEmpty(pObj.getTradingaccountinfoList())) {
				TradingAccountInfoCType objTradingAccountInfoC;
				TradingAccInfoResp ti;
				// The list size feeds the selection rule below: a single account is always
				// selected.
				int iSize = pObj.getTradingaccountinfoList().size();
				for (Iterator iterator = pObj.getTradingaccountinfoList().iterator(); iterator.hasNext();) {
					// The raw iterator is cast to each element; a wrong element type throws into
					// the outer catch and ends the mapping early.
					objTradingAccountInfoC = (TradingAccountInfoCType) iterator.next();
					ti = new TradingAccInfoResp();

					String clientID = objTradingAccountInfoC.getClientID();
					// An account without a client ID is given the agent ID.
					if (Utils.isNullOrEmpty(clientID)) {
						clientID = agentID;
					}
					ti.setClientID(clientID);

					String subAccountID = objTradingAccountInfoC.getSubAccountID();
					// The local clientID is reused: after ClientID is set, it becomes the
					// sub-account ID when one exists, so SubAccountID is the sub-account ID,
					// otherwise the client ID.
					if (!Utils.isNullOrEmpty(subAccountID)) {
						clientID = subAccountID;
					}

					// The sequence is turned into a string by concatenation with an empty string.
					ti.setAccountSeq("" + objTradingAccountInfoC.getAccountSeq());
					ti.setAccountType(TradingAccountType.getTradingAccountType(objTradingAccountInfoC.getAccountType()));
					ti.setInvestortypeID(objTradingAccountInfoC.getInvestortypeID());
					ti.setInvestorGroupID(objTradingAccountInfoC.getInvestorGroupID());

					ti.setTradingAccSeq("" + objTradingAccountInfoC.getTradingAccSeq());
					ti.setTradingAccStatus(objTradingAccountInfoC.getTradingAccStatus());
					ti.setAPIAccessToken(objTradingAccountInfoC.getAPIAccessToken());
					ti.setDefaultSubAccount(objTradingAccountInfoC.getDefaultSubAccount());

					ti.setSubAccountID(clientID);
					// SubAccountName is the reply's sub-account name if present, otherwise the ID
					// from above; full name is used only when that ID is empty too, which needs an
					// empty agent ID.
					if (!Utils.isNullOrEmpty(objTradingAccountInfoC.getSubAccountName())) {
						clientID = objTradingAccountInfoC.getSubAccountName();
					} else if (Utils.isNullOrEmpty(clientID)) {
						clientID = pObj.getFullname();
					}
					ti.setSubAccountName(clientID);
					ti.setWwwUserName(objTradingAccountInfoC.getWwwUserName());

					// An account is selected if it is the only one, or if its trimmed client ID
					// equals the agent ID and its trimmed sequence equals the reply's
					// TradingAccSeq. For example, with agent "A1", accounts (A1,1) and (A1,2), and
					// a reply sequence "2", only the second is selected. The agent ID and reply
					// sequence are compared untrimmed.
					ti.setSelect(iSize == 1
							|| (Utils.trim(ti.getClientID()).equals(agentID) && Utils.trim(ti.getTradingAccSeq())
									.equals(pObj.getTradingAccSeq())));
					
                    ti.setProductID(objTradingAccountInfoC.getProductID());
                    
                    List<SubStatusLoopCType> subStatusList = objTradingAccountInfoC.getSubStatusList();
                    // The sub-status list is copied field by field only when non-empty; otherwise
                    // the account's list stays unset.
                    if (!Utils.isNullOrEmpty(subStatusList)) {
                        List<SubStatusLoopResp> infoList = new ArrayList<>();
                        for (SubStatusLoopCType subStatus : subStatusList) {
                            SubStatusLoopResp info = new SubStatusLoopResp();
                            info.setMode(subStatus.getMode());
                            info.setSubStatusID(subStatus.getSubStatusID());
                            info.setRemark(subStatus.getRemark());
                            info.setModifiedDate(subStatus.getModifiedDate());
                            info.setAutoRemoveDate(subStatus.getAutoRemoveDate());
                            infoList.add(info);
                        }
                        ti.setSubStatusLoopList(infoList);
                    }
					list.add(ti);
				}
			}
			else {
				// No trading accounts returned: build a default one from the agent's own data
				resp.setMockTradingAcc(true);
				// The default account is a selected, default Stock sub-account whose client and
				// sub-account IDs are the agent ID, named by the full name and given one Approved
				// sub-status.
				TradingAccInfoResp ti = new TradingAccInfoResp();
				
				ti.setAccountSeq("" + pObj.getAccountSeq());
				ti.setAccountType(TradingAccountType.getTradingAccountType(pObj.getAccountType()));
				ti.setTradingAccSeq("" + pObj.getTradingAccSeq());
				ti.setDefaultSubAccount("Y");

                ti.setClientID(agentID);

                ti.setSubAccountID(agentID);

				ti.setAPIAccessToken(pObj.getAPIAccessToken());
				ti.setSubAccountName(pObj.getFullname());
				ti.setSelect(true);

                ti.setProductID(ProductIDType.Stock.getCode());
                
                List<SubStatusLoopResp> infoList = new ArrayList<>();
                SubStatusLoopResp info = new SubStatusLoopResp();
                info.setSubStatusID(AccountSubStatusID.Approved.getStatusID());
                infoList.add(info);
                ti.setSubStatusLoopList(infoList);
		
				list.add(ti);
			}

			resp.setTradingAccinfoList(list);

			List<BankAccountInfoResp> bankAccList = new ArrayList<>();
			// A null bank list gives an empty list, so the response's bank list is never null once
			// this line runs.
			if (pObj.getBankAcountinfoList() != null) {
				for (BankAccountInfoCType ba : pObj.getBankAcountinfoList()) {
					BankAccountInfoResp bi = new BankAccountInfoResp();
					bi.setBankAccountName(ba.getBankAccountName());
					bi.setBankACID(ba.getBankACID());
					bi.setBankAddress(ba.getBankAddress());
					bi.setBankID(ba.getBankID());
					bi.setCurrencyID(ba.getCurrencyID());
					bi.setSwiftCode(ba.getSwiftCode());

					bankAccList.add(bi);
				}
			}
			resp.setBankAccountList(bankAccList);
			List<MarketID> market = new ArrayList<>();
			if (pObj.getEnableMarketList() != null) {
				MarketID mId;
				for (Iterator iterator2 = pObj.getEnableMarketList().iterator(); iterator2.hasNext();) {
					EnableMarketCType em = (EnableMarketCType) iterator2.next();
					// Each market name is looked up with MarketID.getMarketIDbyName, and the
					// result is added without filtering.
					mId = MarketID.getMarketIDbyName(em.getMarketID());
					market.add(mId);
				}
			}
			resp.setEnableMarketList(market);

			resp.setLastLoginStatus(pObj.getLastLoginStatus());
			resp.setNeedChangePassword(pObj.getNeedChangePassword());
			resp.setPasswordExpired(pObj.getPasswordExpired());

			// An empty trading account sequence in the reply defaults to "1".
			resp.setTradingAccSeq(!Utils.isNullOrEmpty(pObj.getTradingAccSeq()) ? pObj.getTradingAccSeq() : "1");

			// The data-feed client ID, level and token come from the reply's AAStock-named fields,
			// while name, client level and streaming code come from the DataFeed-named fields.
			resp.setDataFeedClientId(pObj.getAAStockClientId());
			resp.setDataFeedLevel(pObj.getAAStockClientLevel());
			resp.setDataFeedClientName(pObj.getDataFeedClientName());
			resp.setDataFeedClientLevel(pObj.getDataFeedClientLevel());
			resp.setDataFeedCompanyCodeForStreaming(pObj.getDataFeedCompanyCodeForStreaming());
			resp.setDataFeedToken(pObj.getAAStockToken());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return resp;
	}

	public OtpAgentTicketEnquiryServlet(OtpTicketEnquiryReq req) {
		super(req);
		// Session checking is off for this enquiry, as in the operator login.
		mvCheckSession = false;
		mvAction = "agentOtpTicketEnquiry";
		mvRespHeader = "AgentOTPTicketEnquiryResp_CType";
		mvParameter = "agentOtpTicketEnquiry";

		otpTicket = req.getOtpTicket();
		loginId = req.getUserId();

		request.setAgentID(req.getUserId());
		request.setLanguage(req.getLanguage().getValue());
		request.setChannelID(mvChannelID);
		// The current trading account sequence is sent only when non-empty, leaving the request
		// field unset otherwise.
		String currentTradingAccSeq = getCurrentTradingAccSeq();
		if (!Utils.isNullOrEmpty(currentTradingAccSeq))
			request.setTradingAccSeq(currentTradingAccSeq);
		// The boolean flag is sent as "Y" or "N".
		request.setShowResult(req.isShowResult()?"Y":"N");
		request.setOtpTicket(otpTicket);
		request.setOsVersion("Android:" + Build.VERSION.RELEASE);
		if (!Utils.isNullOrEmpty(req.getInvestorGroupID())) {
			request.setInvestorGroupID(req.getInvestorGroupID());
		}
		decryptedSessionId = req.getSessionIDDecrypt();
	}

}
