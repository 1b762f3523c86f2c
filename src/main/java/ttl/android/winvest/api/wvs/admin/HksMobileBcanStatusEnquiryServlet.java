/*
 * Looks up the BCAN status of the current trading account for one market and copies the reply into
 * a UI model. The model holds consent dates and channels, several flags and a list of BCAN code
 * ranges, each with its status. The request takes the market and language from the caller, and the
 * client, account sequence and channel from the current context. extract adds two derived values:
 * whether the account is a direct client, and whether consent may be skipped.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.BcanStatusEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BcanDetailCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BcanStatusEnquiryRespCType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.admin.BcanStatusReq;
import ttl.android.winvest.model.ui.admin.BcanDetailLoopResp;
import ttl.android.winvest.model.ui.admin.BcanStatusResp;

public class HksMobileBcanStatusEnquiryServlet
		extends
		WSService<BcanStatusEnquiryRespCType, BcanStatusEnquiryReqCType> {

	private BcanStatusEnquiryReqCType bcanStatusEnquiryReq;

	public HksMobileBcanStatusEnquiryServlet(
			BcanStatusReq req) {
		super(req);

		mvAction = "bcanStatusEnquiry";
		mvRespHeader = "BcanStatusResp_CType";
		mvParameter = "bcanStatusEnquiry";
		bcanStatusEnquiryReq = new BcanStatusEnquiryReqCType();
		bcanStatusEnquiryReq.setLanguage(req.getLanguage().getValue());
		bcanStatusEnquiryReq.setTradingAccSeq(getCurrentTradingAccSeq());
		bcanStatusEnquiryReq.setClientID(getCurrentTradingClientID());
		bcanStatusEnquiryReq.setChannelID(mvChannelID);
		bcanStatusEnquiryReq.setMarketID(req.getMarketCode());
	}

	@Override
	public BcanStatusResp executeImpl() {
		return (BcanStatusResp) doSynSend(new BcanStatusEnquiryRespCType(),
				bcanStatusEnquiryReq);
	}

	@Override
	public UIModelBase extract(BcanStatusEnquiryRespCType xmlModel) {
		BcanStatusResp bcanStatusResp = new BcanStatusResp();
		try {
			bcanStatusResp.setClientID(xmlModel.getClientID());
			bcanStatusResp.setTradingAccSeq(xmlModel.getTradingAccSeq());
			// The market arrives as a name and is turned back into a MarketID value by that name.
			bcanStatusResp.setMarketID(MarketID.getMarketIDbyName(xmlModel
					.getMarketID()));
			bcanStatusResp.setBcanCategory(xmlModel.getBcanCategory());
			// True only when the trimmed category is exactly "Direct Client", matching case; any
			// other category gives false.
			bcanStatusResp.setIsDirectClient("Direct Client"
					.equals(Utils.trim(xmlModel.getBcanCategory())));
			bcanStatusResp.setBcanType(xmlModel.getBcanType());
			bcanStatusResp.setBcanConsent(xmlModel.getBcanConsent());
			bcanStatusResp.setBcanConsentDate(xmlModel.getBcanConsentDate());
			bcanStatusResp.setBcanConsentChannelID(xmlModel
					.getBcanConsentChannelID());
			bcanStatusResp.setBcanConsentWithdrawalChannelID(xmlModel
					.getBcanConsentWithdrawalChannelID());
			bcanStatusResp.setBcanConsentWithdrawalDate(xmlModel
					.getBcanConsentWithdrawalDate());
			bcanStatusResp.setBcanTTEPFirmID(xmlModel.getBcanTTEPFirmID());
			// The skippable flag arrives as text and is turned into a boolean by
			// Utils.parseBoolean.
			bcanStatusResp.setBcanConsentSkippable(Utils.parseBoolean(xmlModel
					.getBcanConsentSkippable()));
			bcanStatusResp
					.setAllowAmendConsent(xmlModel.getAllowAmendConsent());
			bcanStatusResp.setRequireFirstConsentReply(xmlModel
					.getRequireFirstConsentReply());
			// Once this point is reached, a reply without a detail list still gets an empty list,
			// so callers can iterate it without a null check.
			List<BcanDetailLoopResp> list = new ArrayList<BcanDetailLoopResp>();
			if (xmlModel.getBcanDetailList() != null) {
				for (BcanDetailCType bcanDetailCType : xmlModel
						.getBcanDetailList()) {
					BcanDetailLoopResp bcanDetailLoopResp = new BcanDetailLoopResp();
					bcanDetailLoopResp.setMaxBCANCode(bcanDetailCType
							.getMaxBCANCode());
					bcanDetailLoopResp.setMinBCANCode(bcanDetailCType
							.getMinBCANCode());
					bcanDetailLoopResp.setStatus(bcanDetailCType.getStatus());
					list.add(bcanDetailLoopResp);
				}
			}
			bcanStatusResp.setBcanDetailList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bcanStatusResp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new BcanStatusEnquiryRespCType(),
				bcanStatusEnquiryReq, callback);
	}

}
