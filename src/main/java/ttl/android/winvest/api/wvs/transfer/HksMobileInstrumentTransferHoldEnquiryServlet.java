/*
 * Builds an instrument-transfer holding enquiry for the current trading client and account, and
 * turns the reply into a UI list of holdings. The constructor sets the action, response header and
 * parameter names. It also fills one request object from the session's client ID and account
 * sequence and the caller's market group. executeImpl and enqueueImpl send that same object
 * synchronously or asynchronously. extract maps each returned holding into a ClientHoldingResp,
 * parsing numeric text into BigDecimal.
 */
package ttl.android.winvest.api.wvs.transfer;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.transfer.InstrumentTransferHoldingEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.InstrumentTransferHoldingEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.transfer.ClientHoldingCType;
import ttl.android.winvest.model.req.transfer.InstrumentTransferQueryReq;
import ttl.android.winvest.model.ui.transfer.ClientHoldingResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferHoldingResp;

public class HksMobileInstrumentTransferHoldEnquiryServlet extends WSService<InstrumentTransferHoldingEnquiryRespCType, InstrumentTransferHoldingEnquiryReqCType> {
	/**
	 * Built once in the constructor and reused by every send, so repeated calls resend the same
	 * client, account and market group values.
	 */
	private InstrumentTransferHoldingEnquiryReqCType holdingEnquiryRequest = null;

	@Override
	public InstrumentTransferHoldingResp executeImpl() {
		// The cast succeeds only when the send returns an InstrumentTransferHoldingResp; any other
		// result type throws ClassCastException here.
		return (InstrumentTransferHoldingResp) doSynSend(new InstrumentTransferHoldingEnquiryRespCType(), holdingEnquiryRequest);
	}

	@Override
	public UIModelBase extract(InstrumentTransferHoldingEnquiryRespCType ct) {
		InstrumentTransferHoldingResp resp = new InstrumentTransferHoldingResp();
		try {
			// Starts empty, so a reply with a null or empty holding list still yields an empty
			// list rather than null.
			List<ClientHoldingResp> holdingList = new ArrayList<ClientHoldingResp>();
			if (ct.getHoldingList() != null) {
				for (ClientHoldingCType ctHolding : ct.getHoldingList()) {
					ClientHoldingResp holding = new ClientHoldingResp();
					holding.setClosingPrice(ctHolding.getClosingPrice());
					// Amount-like fields are parsed from text to BigDecimal, while closing price,
					// names, IDs and currency codes are copied as they arrive.
					holding.setExchangeRate(Utils.parseBigDecimal(ctHolding.getExchangeRate()));
					holding.setInstrumentChineseName(ctHolding.getInstrumentChineseName());
					holding.setInstrumentEngName(ctHolding.getInstrumentEngName());
					holding.setInstrumentID(ctHolding.getInstrumentID());
					holding.setMarketID(ctHolding.getMarketID());
					holding.setMarketValue(Utils.parseBigDecimal(ctHolding.getMarketValue()));
					holding.setMarketValueEQD(Utils.parseBigDecimal(ctHolding.getMarketValueEQD()));
					holding.setQty(Utils.parseBigDecimal(ctHolding.getQty()));
					holding.setSettleCCY(ctHolding.getSettleCCY());
					holding.setTradingCCY(ctHolding.getTradingCCY());
					holdingList.add(holding);
				}
			}
			resp.setHoldingList(holdingList);
		} catch (Exception e) {
			// Any failure inside the loop is printed and swallowed, so resp comes back without a
			// holding list set instead of the error reaching the caller.
			e.printStackTrace();
		}
		return resp;
	}

	public HksMobileInstrumentTransferHoldEnquiryServlet(InstrumentTransferQueryReq req) {
		super(req);
		mvAction = "instrumentTransferHoldingEnquiry";
		mvRespHeader = "InstrumentTransferHoldingEnquiryResp_CType";
		mvParameter = "instrumentTransferHoldingEnquiry";
		holdingEnquiryRequest = new InstrumentTransferHoldingEnquiryReqCType();
		// Client ID and account sequence come from the current session; only the market group is
		// read from req.
		holdingEnquiryRequest.setClientID(getCurrentTradingClientID());
		holdingEnquiryRequest.setTradingAccSeq(getCurrentTradingAccSeq());
		// req.getMarketGroup() must be non-null, or the constructor throws before the request is
		// complete.
		holdingEnquiryRequest.setMarketGroup(req.getMarketGroup().getCode());
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new InstrumentTransferHoldingEnquiryRespCType(), holdingEnquiryRequest, callback);
	}
}
