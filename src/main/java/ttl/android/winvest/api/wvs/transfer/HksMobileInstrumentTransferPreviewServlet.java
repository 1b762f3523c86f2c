/*
 * Previews an instrument transfer in both directions. The constructor copies the caller's selected
 * holdings into the wire request, trimming numeric fields with Utils.trim. extract copies the
 * reply back, parsing those same fields with Utils.parseBigDecimal. Client ID and account sequence
 * come from the session, while transfer type and market group come from the request. The single
 * request object built here is reused by both the synchronous and asynchronous send.
 */
package ttl.android.winvest.api.wvs.transfer;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.transfer.InstrumentTransferApplicationHoldingReqCType;
import ttl.android.winvest.api.wvs.model.req.transfer.InstrumentTransferPreviewReqCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.InstrumentTransferApplicationHoldingRespCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.InstrumentTransferPreviewRespCType;
import ttl.android.winvest.model.req.transfer.InstrumentTransferPerViewReq;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferApplicationHoldResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferPreViewResp;

public class HksMobileInstrumentTransferPreviewServlet extends WSService<InstrumentTransferPreviewRespCType, InstrumentTransferPreviewReqCType> {
	/**
	 * Filled entirely in the constructor; later changes to req do not reach it.
	 */
	private InstrumentTransferPreviewReqCType previewRequest = null;

	@Override
	public InstrumentTransferPreViewResp executeImpl() {
		// The cast succeeds only when the send returns an InstrumentTransferPreViewResp.
		return (InstrumentTransferPreViewResp) doSynSend(new InstrumentTransferPreviewRespCType(), previewRequest);
	}

	@Override
	public UIModelBase extract(InstrumentTransferPreviewRespCType ct) {
		InstrumentTransferPreViewResp resp = new InstrumentTransferPreViewResp();
		try {
			resp.setSettleCCY(ct.getSettleCCY());
			// The total hold amount is stored as returned, without the BigDecimal parsing applied
			// to each row's amounts.
			resp.setTotalHoldAmount(ct.getTotalHoldAmount());
			// Starts empty, so a reply with no applications still gives an empty list rather than
			// null.
			List<InstrumentTransferApplicationHoldResp> applicationList = new ArrayList<InstrumentTransferApplicationHoldResp>();
			if (ct.getApplicationList() != null) {
				for (InstrumentTransferApplicationHoldingRespCType ctHold : ct.getApplicationList()) {
					InstrumentTransferApplicationHoldResp holding = new InstrumentTransferApplicationHoldResp();
					// Hold amount, both fees, exchange rate, market values and quantity are parsed
					// to BigDecimal, and fee IDs and sub-transaction type IDs are copied
					// unchanged.
					holding.setHoldAmount(Utils.parseBigDecimal(ctHold.getHoldAmount()));
					holding.setMVFee(Utils.parseBigDecimal(ctHold.getMVFee()));
					holding.setMVFeeID(ctHold.getMVFeeID());
					holding.setMVFeeSubTxnTypeID(ctHold.getMVFeeSubTxnTypeID());
					holding.setTFOutFee(Utils.parseBigDecimal(ctHold.getTFOutFee()));
					holding.setTFOutFeeID(ctHold.getTFOutFeeID());
					holding.setTFOutFeeSubTxnTypeID(ctHold.getTFOutFeeSubTxnTypeID());
					// Closing price is copied without parsing here and in the constructor.
					holding.setClosingPrice(ctHold.getClosingPrice());
					holding.setExchangeRate(Utils.parseBigDecimal(ctHold.getExchangeRate()));
					holding.setInstrumentChineseName(ctHold.getInstrumentChineseName());
					holding.setInstrumentEngName(ctHold.getInstrumentEngName());
					holding.setInstrumentID(ctHold.getInstrumentID());
					holding.setMarketID(ctHold.getMarketID());
					holding.setMarketValue(Utils.parseBigDecimal(ctHold.getMarketValue()));
					holding.setMarketValueEQD(Utils.parseBigDecimal(ctHold.getMarketValueEQD()));
					holding.setQty(Utils.parseBigDecimal(ctHold.getQty()));
					holding.setSettleCCY(ctHold.getSettleCCY());
					holding.setTradingCCY(ctHold.getTradingCCY());
					applicationList.add(holding);
				}
			}
			resp.setApplicationList(applicationList);
		} catch (Exception e) {
			// If a row fails to map, the exception is printed and swallowed. Settle currency and
			// total may already be set on resp, but its application list is not.
			e.printStackTrace();
		}
		return resp;
	}

	public HksMobileInstrumentTransferPreviewServlet(InstrumentTransferPerViewReq req) {
		super(req);
		mvAction = "instrumentTransferPreview";
		mvRespHeader = "InstrumentTransferPreviewResp_CType";
		// Action and parameter name the same endpoint; the header names the reply type that is
		// expected back.
		mvParameter = "instrumentTransferPreview";
		previewRequest = new InstrumentTransferPreviewReqCType();
		previewRequest.setClientID(getCurrentTradingClientID());
		previewRequest.setTradingAccSeq(getCurrentTradingAccSeq());
		// The transfer type is sent as the enum constant's name. Both req.getTranType() and
		// req.getMarketGroup() must be non-null, or the constructor throws.
		previewRequest.setTranType(req.getTranType().name());
		previewRequest.setMarketGroup(req.getMarketGroup().getCode());
		// When the caller gives no application list, the request's list is left unset rather than
		// sent empty.
		if (req.getApplicationList() != null) {
			List<InstrumentTransferApplicationHoldingReqCType> applicationList = new ArrayList<InstrumentTransferApplicationHoldingReqCType>();
			for (InstrumentTransferApplicationHoldResp hold : req.getApplicationList()) {
				InstrumentTransferApplicationHoldingReqCType holding = new InstrumentTransferApplicationHoldingReqCType();
				// Each numeric value goes through Utils.trim on the way out, mirroring the
				// parseBigDecimal calls in extract.
				holding.setHoldAmount(Utils.trim(hold.getHoldAmount()));
				holding.setMVFee(Utils.trim(hold.getMVFee()));
				holding.setMVFeeID(hold.getMVFeeID());
				holding.setMVFeeSubTxnTypeID(hold.getMVFeeSubTxnTypeID());
				holding.setTFOutFee(Utils.trim(hold.getTFOutFee()));
				holding.setTFOutFeeID(hold.getTFOutFeeID());
				holding.setTFOutFeeSubTxnTypeID(hold.getTFOutFeeSubTxnTypeID());
				holding.setClosingPrice(hold.getClosingPrice());
				holding.setExchangeRate(Utils.trim(hold.getExchangeRate()));
				holding.setInstrumentChineseName(hold.getInstrumentChineseName());
				holding.setInstrumentEngName(hold.getInstrumentEngName());
				holding.setInstrumentID(hold.getInstrumentID());
				// The market ID is sent as its code, so each holding's getMarketID() must be
				// non-null.
				holding.setMarketID(hold.getMarketID().getCode());
				holding.setMarketValue(Utils.trim(hold.getMarketValue()));
				holding.setMarketValueEQD(Utils.trim(hold.getMarketValueEQD()));
				holding.setQty(Utils.trim(hold.getQty()));
				holding.setSettleCCY(hold.getSettleCCY());
				holding.setTradingCCY(hold.getTradingCCY());
				// Rows keep the caller's order, one request row per selected holding.
				applicationList.add(holding);
			}
			previewRequest.setApplicationList(applicationList);
		}
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		// Sends the same prebuilt request as executeImpl, with the reply delivered to callback.
		doAsynSend(new InstrumentTransferPreviewRespCType(), previewRequest, callback);
	}
}
