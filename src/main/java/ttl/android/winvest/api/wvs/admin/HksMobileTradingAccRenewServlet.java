/*
 * Fetches the client's trading accounts and converts the reply into a ListTradingAccountResp. The
 * result holds login and profile details, data-feed details, one entry per trading account and the
 * bank accounts. The constructor builds the request from the CIF, client ID, current trading
 * account sequence, channel, language and registration number and type, with the session check
 * off. extract copies the top-level fields, then the account list, or a single default account
 * when none is returned, and then the bank list.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.ListTradingAccReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BankAccountInfoCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ListTradingAccRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SubStatusLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TradingAccountInfoCType;
import ttl.android.winvest.model.enums.AccountSubStatusID;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.req.admin.ListTradingAccountReq;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.model.ui.admin.ListTradingAccountResp;
import ttl.android.winvest.model.ui.admin.SubStatusLoopResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;

public class HksMobileTradingAccRenewServlet extends WSService<ListTradingAccRespCType, ListTradingAccReqCType> {

	private ListTradingAccReqCType renewRequest = null;
	
	@Override
	public ListTradingAccountResp executeImpl() {
		return (ListTradingAccountResp)doSynSend(new ListTradingAccRespCType(), renewRequest);
	}

	@Override
	public UIModelBase extract(ListTradingAccRespCType source) {
		ListTradingAccountResp resp = new ListTradingAccountResp();
		// This is set outside the try, so it survives a failure in any later step.
		resp.setIsSuccess(source.getIsSuccess());
		try {
			resp.setAccountSeq(source.getAccountSeq());
			resp.setAccountType(TradingAccountType.getTradingAccountType(source.getAccountType()));
			// The reply's client ID fills both the user ID and the client ID.
			resp.setUserID(source.getClientId());
			resp.setClientId(source.getClientId());
			resp.setFullname(source.getFullname());
			resp.setInvestorClassID(source.getInvestorClassID());
			resp.setLastLoginDateTime(source.getLastLoginDateTime());
			resp.setLoginFailedCount(source.getLoginFailedCount());
			resp.setCIF(source.getCIF());
			resp.setAPIID(source.getAPIID());
			resp.setSTSID(source.getSTSID());
			resp.setAPIAccessToken(source.getAPIAccessToken());
			// Margin is enabled only for exactly "Y". A value of "y" or null gives false.
			resp.setEnabledMargin("Y".equals(source.getEnabledMargin()));
			resp.setPasswordExpiryDate(source.getPasswordExpiryDate());
			resp.setPasswordExpiryDays(source.getPasswordExpiryDays());
			resp.setRequire2FA(source.getRequire2FA());
			resp.setRTQClientConsent(source.getRTQClientConsent());
			resp.setRTQExtraQuote(source.getRTQExtraQuote());
			resp.setDaBlocked(Utils.parseBoolean(source.getDaBlocked()));
			String sessionId = source.getSessionID();
			String disclaimer = source.getShowDisclaimer();
			resp.setShowDisclaimer(disclaimer);
			resp.setSessionID(sessionId);

			List<TradingAccInfoResp> tradingList = new ArrayList<TradingAccInfoResp>();

			if (!Utils.isNullOrEmpty(source.getTradingaccountinfoList())) {

				// The count is used below so that a lone account is always selected.
				int size = source.getTradingaccountinfoList().size();

				for (TradingAccountInfoCType item : source.getTradingaccountinfoList()) {

					TradingAccInfoResp info = new TradingAccInfoResp();
					String id = item.getClientID();
					// A blank per-account client ID falls back to the top-level client ID.
					if (Utils.isNullOrEmpty(id))
						id = source.getClientId();
					info.setClientID(id);

					String subAccountID = item.getSubAccountID();
					// id is reused. From here it holds the sub-account ID when one is present,
					// otherwise the client ID. Client "C1" with sub-account "S1" gives sub-account
					// ID "S1".
					if (!Utils.isNullOrEmpty(subAccountID))
						id = subAccountID;
					info.setAccountSeq(item.getAccountSeq() + "");
					info.setAccountType(TradingAccountType.getTradingAccountType(item.getAccountType()));
					info.setInvestortypeID(item.getInvestortypeID());
					info.setInvestorGroupID(item.getInvestorGroupID());
					info.setTradingAccSeq(item.getTradingAccSeq() + "");
					info.setTradingAccStatus(item.getTradingAccStatus());
					info.setAPIAccessToken(item.getAPIAccessToken());
					info.setDefaultSubAccount(item.getDefaultSubAccount());
					info.setSubAccountID(id);
					// The display name is the item's sub-account name if present. Otherwise it is
					// id, which is the sub-account or client ID, and the full name is used only
					// when id is blank. With no name and sub-account "S1", the name is "S1".
					if (!Utils.isNullOrEmpty(item.getSubAccountName()))
						id = item.getSubAccountName();
					else if (Utils.isNullOrEmpty(id))
						id = source.getFullname();
					info.setSubAccountName(id);
					info.setWwwUserName(item.getWwwUserName());

					// An account is selected when it is the only one, or when its trimmed client
					// ID and trading account sequence equal the top-level ones. With two accounts
					// and top-level client "C1" and sequence "2", only the C1 account with
					// sequence 2 is selected.
					info.setSelect((size == 1 || (Utils.trim(info.getClientID()).equals(source.getClientId()) && Utils.trim(
							info.getTradingAccSeq()).equals(source.getTradingAccSeq()))));

					List<SubStatusLoopCType> subStatusloopList = item.getSubStatusList();

					// The sub-status list is set only when the reply has entries. Otherwise it is
					// left as TradingAccInfoResp's default.
					if (!Utils.isNullOrEmpty(subStatusloopList)) {
						List<SubStatusLoopResp> subStatusloopResplist = new ArrayList<SubStatusLoopResp>();
						SubStatusLoopResp subStatusloopResp;

						for (SubStatusLoopCType item2 : subStatusloopList) {
							subStatusloopResp = new SubStatusLoopResp();
							subStatusloopResp.setMode(item2.getMode());
							subStatusloopResp.setSubStatusID(item2.getSubStatusID());
							subStatusloopResp.setRemark(item2.getRemark());
							subStatusloopResp.setModifiedDate(item2.getModifiedDate());
							subStatusloopResp.setAutoRemoveDate(item2.getAutoRemoveDate());
							subStatusloopResplist.add(subStatusloopResp);
						}

						info.setSubStatusLoopList(subStatusloopResplist);
					}

					tradingList.add(info);
				}
			} else {
				// With no account list, a single entry is built from the top-level fields. It is
				// marked as the default and selected, uses the client ID as the sub-account ID and
				// the full name as the name, and carries one Approved sub-status.
				TradingAccInfoResp info = new TradingAccInfoResp();

				info.setAccountSeq(source.getAccountSeq() + "");
				info.setAccountType(TradingAccountType.getTradingAccountType(source.getAccountType()));
				info.setTradingAccSeq(source.getTradingAccSeq() + "");
				info.setDefaultSubAccount("Y");
				info.setClientID(source.getClientId());
				info.setSubAccountID(source.getClientId());
				info.setSubAccountName(source.getFullname());
				info.setAPIAccessToken(source.getAPIAccessToken());
				info.setSelect(true);

				List<SubStatusLoopResp> subStatusResplist = new ArrayList<SubStatusLoopResp>();
				SubStatusLoopResp subStatusloopResp = new SubStatusLoopResp();
				subStatusloopResp.setSubStatusID(AccountSubStatusID.Approved.getStatusID());
				subStatusResplist.add(subStatusloopResp);
				info.setSubStatusLoopList(subStatusResplist);

				tradingList.add(info);
			}

			resp.setTradingAccinfoList(tradingList);

			List<BankAccountInfoResp> bankAccountRespList = new ArrayList<BankAccountInfoResp>();
			// A null bank list yields an empty list rather than null.
			if (source.getBankAcountinfoList() != null) {
				for (BankAccountInfoCType item : source.getBankAcountinfoList()) {
					BankAccountInfoResp info = new BankAccountInfoResp();

					info.setBankAccountName(item.getBankAccountName());
					info.setBankACID(item.getBankACID());
					info.setBankAddress(item.getBankAddress());
					info.setBankID(item.getBankID());
					info.setCurrencyID(item.getCurrencyID());
					info.setSwiftCode(item.getSwiftCode());

					bankAccountRespList.add(info);
				}
			}
			resp.setBankAccountList(bankAccountRespList);
			resp.setLastLoginStatus(source.getLastLoginStatus());
			resp.setNeedChangePassword(source.getNeedChangePassword());
			resp.setPasswordExpired(source.getPasswordExpired());
			resp.setTradingAccSeq(source.getTradingAccSeq());

			// extract DataFeedClientStruct for Data Feed and News
			resp.setDataFeedClientId(source.getAAStockClientId());
			resp.setDataFeedLevel(source.getAAStockClientLevel());
			resp.setDataFeedClientName(source.getDataFeedClientName());
			resp.setDataFeedClientLevel(source.getDataFeedClientLevel());
			resp.setDataFeedCompanyCodeForStreaming(source.getDataFeedCompanyCodeForStreaming());
			// The AAStock client ID, level and token fill the generic data-feed ID, level and
			// token fields.
			resp.setDataFeedToken(source.getAAStockToken());
			// end of extract DataFeedClientStruct for Data Feed and News
		} catch (Exception ex) {
			// The partly filled resp is still returned, keeping every field set before the
			// failure.
			ex.printStackTrace();
		}
		return resp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new ListTradingAccRespCType(), renewRequest, callback);
	}
	
	public HksMobileTradingAccRenewServlet(ListTradingAccountReq req) {
		super(req);
		mvCheckSession = false;
		
		mvRespHeader = "ListTradingAccResp_CType";
		mvAction = "listTradingAcc";
		mvParameter = "listTradingAcc";
		
		renewRequest = new ListTradingAccReqCType();
		renewRequest.setCIF(req.getCIF());
		renewRequest.setClientID(getClientID());
		renewRequest.setTradingAccSeq(getCurrentTradingAccSeq());
		renewRequest.setChannelID(mvChannelID);
		// The request's language must be set, because its value is read here directly.
		renewRequest.setLanguage(req.getLanguage().getValue());
		renewRequest.setRegNumber(req.getRegNumber());
		renewRequest.setRegType(req.getRegType());
	}

}
