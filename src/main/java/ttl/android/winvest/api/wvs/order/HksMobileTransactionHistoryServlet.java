/*
 * Queries account transactions by date range, transaction type, market and instrument and turns
 * them into a TransactionHistoryResp. The constructor fills one TransactionHistoryReqCType from
 * the request and the base class's language, session and channel. It falls back to the current
 * trading client and account when the request has none. executeImpl and enqueueImpl send it
 * synchronously or with a callback. extract maps each returned TransactionHistoryCType to a
 * TransactionHistoryItemResp.
 */
package ttl.android.winvest.api.wvs.order;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.order.TransactionHistoryReqCType;
import ttl.android.winvest.api.wvs.model.resp.order.TransactionHistoryCType;
import ttl.android.winvest.api.wvs.model.resp.order.TransactionHistoryRespCType;
import ttl.android.winvest.model.req.order.TransactionHistoryReq;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryResp;

public class HksMobileTransactionHistoryServlet extends WSService<TransactionHistoryRespCType, TransactionHistoryReqCType> {
	
	/**
	 * Built once in the constructor and shared by both send paths.
	 */
	private TransactionHistoryReqCType transactionHistoryReq;



	@Override
	public TransactionHistoryResp executeImpl() {
		TransactionHistoryRespCType resp = new TransactionHistoryRespCType();
		return (TransactionHistoryResp) super.doSynSend(resp, transactionHistoryReq);
	}



	@Override
	public UIModelBase extract(TransactionHistoryRespCType resp) {
		TransactionHistoryResp transactionHistoryResp = new TransactionHistoryResp();
		try {			
			List<TransactionHistoryItemResp> item = new ArrayList<TransactionHistoryItemResp>();
			// Items are read only when resp is non-null and its loop counter is positive. With a
			// counter of 0 the list stays empty, whatever getItems holds.
			if (resp != null && resp.getLoopCounter() > 0) {			
					TransactionHistoryItemResp newItem = null;
					for (TransactionHistoryCType x : resp.getItems()) {
						newItem = new TransactionHistoryItemResp();						
						newItem.setAmt(x.getAmt());
						newItem.setAvgPrice(x.getAvgPrice());
						// Several fields are renamed here: instrument Chinese short name becomes
						// CShortName, long desc becomes LongsDesc, settle date becomes settled
						// date, and txn type becomes TxnTypeID.
						newItem.setCShortName(x.getInstrumentCSName());						
						newItem.setCurrencyID(x.getCurrencyID());						
						newItem.setDesc(x.getDesc());
						newItem.setLongsDesc(x.getLongDesc());
						newItem.setName(x.getInstrumentName());
						newItem.setQty(x.getQty());						
						newItem.setSettledDate(x.getSettleDate());						
						newItem.setStockID(x.getStockID());						
						newItem.setTradeDate(x.getTradeDate());						
						newItem.setTxnTypeID(x.getTxnType());						
						newItem.setType(x.getType());
						newItem.setMarketID(x.getMarketID());
						item.add(newItem);
					}				
			}
			// Reached with an empty list when there are no items, so callers get an empty list
			// instead of null. An exception inside the loop skips this line.
			transactionHistoryResp.setTransactionHistoryList(item);
			
		} catch (Exception e) {
			// Exceptions are printed and swallowed, and the response object is still returned.
			e.printStackTrace();
		}
		return transactionHistoryResp;
	}

	public HksMobileTransactionHistoryServlet(TransactionHistoryReq req){
		super(req);
		mvAction = "transactionHistory";
		mvRespHeader = "TransactionHistoryResp_CType";		
		mvParameter = "transactionHistory";
		transactionHistoryReq = new TransactionHistoryReqCType();
		// The language comes from the base class, not from the request.
		transactionHistoryReq.setLanguage(getLanguage());
		transactionHistoryReq.setFromDate(req.getFormDate());
		transactionHistoryReq.setToDate(req.getToDate());
		transactionHistoryReq.setTxnType(req.getTransactionType());
		// A null or empty market or instrument is sent as an empty string.
		transactionHistoryReq.setMarketID(!Utils.isNullOrEmpty(req.getMarketCode()) ? req.getMarketCode() : "");
		transactionHistoryReq.setInstrumentID(!Utils.isNullOrEmpty(req.getInstrumentID()) ? req.getInstrumentID() :"");
		transactionHistoryReq.setSessionID(mvSessionID);
		transactionHistoryReq.setChannelID(mvChannelID);
		// The request's client ID and account are used unless null or empty, in which case the
		// current trading session's values are used.
		transactionHistoryReq.setClientID(Utils.isNullOrEmpty(req.getClientID())?getCurrentTradingClientID():req.getClientID());		
		transactionHistoryReq.setTradingAccSeq(Utils.isNullOrEmpty(req.getTradingAcc())?getCurrentTradingAccSeq():req.getTradingAcc());		
			
	}
	
	@Override
	public void enqueueImpl(RequestCallback callback) {
		TransactionHistoryRespCType resp = new TransactionHistoryRespCType();
		super.doAsynSend(resp, transactionHistoryReq, callback);		
	}

	
	

}
