/*
 * Sends the integrated OTP ticket verification and turns the large reply into an
 * OtpTicketVerificationResp covering the user, their trading and bank accounts, enabled markets
 * and data-feed settings. The constructor fixes the request, and executeImpl and enqueueImpl send
 * it either blocking or through a callback. extract first copies the top-level fields, filling
 * gaps from the sent ticket, the login ID or the client ID. It then builds the trading account
 * list: one entry per server account with a selection rule, or a single default account made from
 * the top-level fields when the server sends none.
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
import ttl.android.winvest.api.wvs.model.req.admin.IntegratedOTPTicketVerificationReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BankAccountInfoCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EnableMarketCType;
import ttl.android.winvest.api.wvs.model.resp.admin.IntegratedOTPTicketVerificationRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SubStatusLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TradingAccountInfoCType;
import ttl.android.winvest.model.enums.AccountSubStatusID;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductIDType;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.req.admin.OtpTicketVerificationReq;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.model.ui.admin.OtpTicketVerificationResp;
import ttl.android.winvest.model.ui.admin.SubStatusLoopResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;

public class OtpTicketVerificationIntegratedServlet extends WSService<IntegratedOTPTicketVerificationRespCType, IntegratedOTPTicketVerificationReqCType> {

	private IntegratedOTPTicketVerificationReqCType request = new IntegratedOTPTicketVerificationReqCType();
	/**
	 * Kept so extract can return the ticket that was sent when the reply has none.
	 */
	private String otpTicket = "";
	private String loginID = "";
	private boolean sessionIDDecrypt;

	public OtpTicketVerificationIntegratedServlet(OtpTicketVerificationReq req) {
		super(req);
		// The check-session setting is forced to false here rather than read from the request.
		mvCheckSession = false;
		mvAction = "integratedOTPTicketVerification";
		mvRespHeader = "IntegratedOTPTicketVerificationResp_CType";
		mvParameter = "integratedOTPTicketVerification";

		otpTicket = req.getOtpTicket();
		// The user ID if present, otherwise the client ID; e.g. an empty user ID with client "C1"
		// gives "C1". It is used only as the response's login ID.
		loginID = Utils.isNullOrEmpty(req.getUserId()) ? req.getClientID() : req.getUserId();
		request.setClientID(req.getClientID());
		request.setLanguage(req.getLanguage().getValue());
		request.setChannelID(mvChannelID);

		// The current trading account sequence comes from the base class and is sent only when
		// non-empty.
		String tradingAccSeq = getCurrentTradingAccSeq();
		if (!Utils.isNullOrEmpty(tradingAccSeq)) {
			request.setTradingAccSeq(tradingAccSeq);
		}

		// The boolean flag goes on the wire as "Y" or "N".
		request.setShowResult(req.isShowResult() ? "Y" : "N");
		request.setOtpPassCode(req.getPasswordCode());
		request.setOtpTicket(otpTicket);
		// The value is "Android:" followed by the release string from Build.VERSION.RELEASE.
		request.setOsVersion("Android:" + Build.VERSION.RELEASE);

		if (!Utils.isNullOrEmpty(req.getInvestorGroupID())) {
			request.setInvestorGroupID(req.getInvestorGroupID());
		}

		this.sessionIDDecrypt = req.getSessionIDDecrypt();
		request.setChannelID(mvChannelID);
	}

	@Override
	public OtpTicketVerificationResp executeImpl() {
		IntegratedOTPTicketVerificationRespCType response = new IntegratedOTPTicketVerificationRespCType();
		return (OtpTicketVerificationResp) doSynSend(response, request);
	}

	@Override
	public UIModelBase extract(IntegratedOTPTicketVerificationRespCType generated) {
		OtpTicketVerificationResp resp = new OtpTicketVerificationResp();
		// Set before the try block so the login ID is present even if mapping stops early.
		resp.setLoginID(loginID);
		// Any exception ends mapping at the point where it was thrown; it is printed and the
		// partly filled resp is still returned.
		try {
			resp.setAccountSeq(generated.getAccountSeq());
			resp.setAccountType(TradingAccountType.getTradingAccountType(generated.getAccountType()));
			resp.setUserID(generated.getClientId());
			resp.setClientId(generated.getClientId());
			resp.setIndividualClient(generated.getIsIndividualClient());
			resp.setFullname(generated.getFullname());
			resp.setUserName(generated.getUsername());

			resp.setSex(generated.getSex());
			resp.setMobile(generated.getMobile());
			resp.setEmail(generated.getEmail());
			resp.setInvestorClassID(generated.getInvestorClassID());
			// A missing last-login time is replaced by DateUtility's current date in the pattern
			// yyyy-MM-dd HH:mm:ss.
			resp.setLastLoginDateTime(Utils.isNullOrEmpty(generated.getLastLoginDateTime()) ? DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss") : generated.getLastLoginDateTime());
			resp.setLoginFailedCount(generated.getLoginFailedCount());
			// Falls back to the ticket that was sent when the server returns none.
			resp.setOtpTicket(Utils.isNullOrEmpty(generated.getOtpTicket()) ? otpTicket : generated.getOtpTicket());
			resp.setTimeoutValue(generated.getTimeoutValue());
			resp.setCustID(generated.getCustID());
			resp.setCIF(generated.getCIF());
			resp.setAPIID(generated.getAPIID());
			resp.setSTSID(generated.getSTSID());

			// APIID and STSID are copied first, then replaced by the client ID when empty; e.g.
			// APIID "" with client "C1" gives "C1".
			if (Utils.isNullOrEmpty(generated.getAPIID())) {
				resp.setAPIID(generated.getClientId());
			}

			if (Utils.isNullOrEmpty(generated.getSTSID())) {
				resp.setSTSID(generated.getClientId());
			}

			resp.setAPIAccessToken(generated.getAPIAccessToken());
			// Margin is enabled only for the exact string "Y".
			resp.setEnabledMargin("Y".equals(generated.getEnabledMargin()));
			resp.setPasswordExpiryDate(generated.getPasswordExpiryDate());
			resp.setPasswordExpiryDays(generated.getPasswordExpiryDays());
			resp.setRequire2FA(generated.getRequire2FA());
			resp.setRTQClientConsent(generated.getRTQClientConsent());
			resp.setRTQExtraQuote(generated.getRTQExtraQuote());
			resp.setDaBlocked(Utils.parseBoolean(generated.getDaBlocked()));

			String sessionID = generated.getSessionID();
			resp.setShowDisclaimer(generated.getShowDisclaimer());
			resp.setSessionID(sessionID);

			// Each server account becomes one TradingAccInfoResp, in server order.
			List<TradingAccInfoResp> tradingAccountInfoList = new ArrayList<TradingAccInfoResp>();
			if (!Utils.isNullOrEmpty(generated.getTradingaccountinfoList())) {
				// The size is read once before the loop so the selection rule below can tell when
				// there is exactly one account.
				int tradingAccSize = generated.getTradingaccountinfoList().size();
				for (TradingAccountInfoCType tradingAccountCType : generated.getTradingaccountinfoList()) {
					TradingAccInfoResp tradingAccInfoResp = new TradingAccInfoResp();
					String clientID = tradingAccountCType.getClientID();
					// Missing IDs cascade: an empty account client ID takes the top-level client
					// ID, and an empty sub-account ID then takes that client ID; e.g. both empty
					// with top-level "C1" give "C1" for each.
					clientID = Utils.isNullOrEmpty(clientID) ? generated.getClientId() : clientID;
					tradingAccInfoResp.setClientID(clientID);

					String subAccountID = tradingAccountCType.getSubAccountID();
					subAccountID = Utils.isNullOrEmpty(subAccountID) ? clientID : subAccountID;
					tradingAccInfoResp.setSubAccountID(subAccountID);

					// Sequences become strings by concatenation with "", e.g. 5 becomes "5"; the
					// trading sequence is compared in this string form when the selected account
					// is picked.
					tradingAccInfoResp.setAccountSeq("" + tradingAccountCType.getAccountSeq());

					tradingAccInfoResp.setAccountType(TradingAccountType.getTradingAccountType(tradingAccountCType.getAccountType()));
					tradingAccInfoResp.setInvestortypeID(tradingAccountCType.getInvestortypeID());
					tradingAccInfoResp.setInvestorGroupID(tradingAccountCType.getInvestorGroupID());
					tradingAccInfoResp.setTradingAccSeq("" + tradingAccountCType.getTradingAccSeq());
					tradingAccInfoResp.setTradingAccStatus(tradingAccountCType.getTradingAccStatus());
					tradingAccInfoResp.setDefaultSubAccount(tradingAccountCType.getDefaultSubAccount());

					// The name falls back to the sub-account ID, and to the user's full name only
					// when that ID is also empty.
					String subAccountName = tradingAccountCType.getSubAccountName();
					if (!Utils.isNullOrEmpty(subAccountName)) {
						subAccountName = tradingAccountCType.getSubAccountName();
					} else {
						subAccountName = Utils.isNullOrEmpty(subAccountID) ? generated.getFullname() : subAccountID;
					}
					tradingAccInfoResp.setSubAccountName(subAccountName);

					tradingAccInfoResp.setWwwUserName(tradingAccountCType.getWwwUserName());

					// An account is selected when it is the only one, or when its trimmed client
					// ID and trading sequence both equal the top-level ones; e.g. with top-level
					// "C1" and "2", accounts (C1,2) and (C1,3) give true and false.
					tradingAccInfoResp.setSelect(((tradingAccSize == 1) || ((Utils.trim(tradingAccInfoResp.getClientID()).equals(generated.getClientId()) && Utils.trim(tradingAccInfoResp.getTradingAccSeq()).equals(generated.getTradingAccSeq())) ? true : false)));
					tradingAccInfoResp.setAPIAccessToken(tradingAccountCType.getAPIAccessToken());

					tradingAccInfoResp.setLastTradeTime(tradingAccountCType.getLastTradeTime());
					tradingAccInfoResp.setProductID(tradingAccountCType.getProductID());
					tradingAccInfoResp.setAlias(tradingAccountCType.getAlias());
					tradingAccInfoResp.setProductID(tradingAccountCType.getProductID());

					// The sub-status list is set only when the server sends a non-empty one;
					// otherwise the field stays as the new object left it.
					List<SubStatusLoopCType> subStatusLoopCTypeList = tradingAccountCType.getSubStatusList();
					if (!Utils.isNullOrEmpty(subStatusLoopCTypeList)) {
						List<SubStatusLoopResp> subStatusLoopRespList = new ArrayList<SubStatusLoopResp>();
						SubStatusLoopResp subStatusLoopResp;
						for (SubStatusLoopCType subStatusLoopCType : subStatusLoopCTypeList) {
							subStatusLoopResp = new SubStatusLoopResp();
							subStatusLoopResp.setMode(subStatusLoopCType.getMode());
							subStatusLoopResp.setSubStatusID(subStatusLoopCType.getSubStatusID());
							subStatusLoopResp.setRemark(subStatusLoopCType.getRemark());
							subStatusLoopResp.setModifiedDate(subStatusLoopCType.getModifiedDate());
							subStatusLoopResp.setAutoRemoveDate(subStatusLoopCType.getAutoRemoveDate());
							subStatusLoopRespList.add(subStatusLoopResp);
						}
						tradingAccInfoResp.setSubStatusLoopList(subStatusLoopRespList);
					}
					tradingAccountInfoList.add(tradingAccInfoResp);
				}
			}
			else {
				// With no account list, the response is flagged as holding a mock account and gets
				// one entry made from top-level fields. That entry is selected, has default
				// sub-account "Y", uses the client ID as its sub-account ID and the full name as
				// its name, and carries the stock product code and a single Approved sub-status.
				resp.setMockTradingAcc(true);
				TradingAccInfoResp tradingAccInfoRsp = new TradingAccInfoResp();
				tradingAccInfoRsp.setAccountSeq("" + generated.getAccountSeq());
				tradingAccInfoRsp.setAccountType(TradingAccountType.getTradingAccountType(generated.getAccountType()));
				tradingAccInfoRsp.setTradingAccSeq("" + generated.getTradingAccSeq());
				tradingAccInfoRsp.setDefaultSubAccount("Y");
				tradingAccInfoRsp.setClientID(generated.getClientId());
				tradingAccInfoRsp.setSubAccountID(generated.getClientId());

				tradingAccInfoRsp.setSubAccountName(generated.getFullname());
				tradingAccInfoRsp.setAPIAccessToken(generated.getAPIAccessToken());
				tradingAccInfoRsp.setSelect(true);
				tradingAccInfoRsp.setProductID(ProductIDType.Stock.getCode()); // Set Default Stock as Product ID

				List<SubStatusLoopResp> subStatusLoopRespList = new ArrayList<SubStatusLoopResp>();
				SubStatusLoopResp subStatusLoopResp = new SubStatusLoopResp();
				subStatusLoopResp.setSubStatusID(AccountSubStatusID.Approved.getStatusID());
				subStatusLoopRespList.add(subStatusLoopResp);

				tradingAccInfoRsp.setSubStatusLoopList(subStatusLoopRespList);
				tradingAccountInfoList.add(tradingAccInfoRsp);
			}

			resp.setTradingAccinfoList(tradingAccountInfoList);

			List<BankAccountInfoResp> bankAccountInfoRespList = new ArrayList<BankAccountInfoResp>();
			// A null server list leaves the bank account list empty rather than null.
			if (generated.getBankAcountinfoList() != null) {
				for (BankAccountInfoCType bankAcCountsinfoCType : generated.getBankAcountinfoList()) {
					BankAccountInfoResp bankAccountsInfoResp = new BankAccountInfoResp();
					bankAccountsInfoResp.setBankAccountName(bankAcCountsinfoCType.getBankAccountName());
					bankAccountsInfoResp.setBankACID(bankAcCountsinfoCType.getBankACID());
					bankAccountsInfoResp.setBankAddress(bankAcCountsinfoCType.getBankAddress());
					bankAccountsInfoResp.setBankID(bankAcCountsinfoCType.getBankID());
					bankAccountsInfoResp.setCurrencyID(bankAcCountsinfoCType.getCurrencyID());
					bankAccountsInfoResp.setSwiftCode(bankAcCountsinfoCType.getSwiftCode());
					bankAccountInfoRespList.add(bankAccountsInfoResp);
				}
			}

			resp.setBankAccountList(bankAccountInfoRespList);
			List<MarketID> enableMarketList = new ArrayList<MarketID>();

			if (generated.getEnableMarketList() != null) {
				for (EnableMarketCType enableMarketCType : generated.getEnableMarketList()) {
					// Each market is looked up by name through MarketID.getMarketIDbyName, one
					// entry per server item, in order.
					enableMarketList.add(MarketID.getMarketIDbyName(enableMarketCType.getMarketID()));
				}
			}

			resp.setEnableMarketList(enableMarketList);
			resp.setLastLoginStatus(generated.getLastLoginStatus());
			resp.setNeedChangePassword(generated.getNeedChangePassword());
			resp.setPasswordExpired(generated.getPasswordExpired());
			// The top-level sequence is copied as the server sent it, without the empty or "0"
			// fallback used by the registration calls.
			resp.setTradingAccSeq(generated.getTradingAccSeq());
			// Client ID, level and token are read from getters named differently from the setters
			// they fill; the other data-feed fields map name to name.
			resp.setDataFeedClientId(generated.getAAStockClientId());
			resp.setDataFeedLevel(generated.getAAStockClientLevel());
			resp.setDataFeedClientName(generated.getDataFeedClientName());
			resp.setDataFeedClientLevel(generated.getDataFeedClientLevel());
			resp.setDataFeedCompanyCodeForStreaming(generated.getDataFeedCompanyCodeForStreaming());
			resp.setDataFeedToken(generated.getAAStockToken());
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return resp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		IntegratedOTPTicketVerificationRespCType response = new IntegratedOTPTicketVerificationRespCType();
		doAsynSend(response, request, callback);
	}
}
