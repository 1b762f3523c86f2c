/*
 * Queries the marginable stocks for a category and market under the current trading client and
 * account, and maps each returned stock row into a UI list entry. The request object is filled
 * once, by its field initialiser and the constructor. Both the blocking executeImpl path and the
 * callback enqueueImpl path then reuse it. extract builds a fresh list, which is empty when the
 * response has no rows, and sets it on the model.
 */
package ttl.android.winvest.api.wvs.portfolio;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.portfolio.MarginableStockEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.MarginableStockEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.MarginableStockLoopCType;
import ttl.android.winvest.model.req.portfolios.MarginableStockEnquiryReq;
import ttl.android.winvest.model.ui.portfolios.MarginableStockEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.MarginableStockLoopResp;

public class HksMarginableStockEnquiryServlet extends WSService<MarginableStockEnquiryRespCType, MarginableStockEnquiryReqCType> {
	
	/**
	 * Represents a C type requiring sending.
	 */
	private MarginableStockEnquiryReqCType marginableStockEnquiryReqCType = new MarginableStockEnquiryReqCType();
	
	public HksMarginableStockEnquiryServlet(MarginableStockEnquiryReq req) {
		super(req);
		mvAction = "marginableStockEnquiry";
		mvRespHeader = "MarginableStockEnquiryResp_CType";
		mvParameter = "marginableStockEnquiry";
		
		marginableStockEnquiryReqCType.setCategoryID(req.getCategoryID());
		marginableStockEnquiryReqCType.setMarketCode(req.getMarketCode());
		marginableStockEnquiryReqCType.setClientID(getCurrentTradingClientID());
		marginableStockEnquiryReqCType.setTradingAccSeq(getCurrentTradingAccSeq());
	}
	
	@Override
	public MarginableStockEnquiryResp executeImpl() {
		// The cast relies on doSynSend returning the model produced by extract; any other type
		// throws ClassCastException.
		return (MarginableStockEnquiryResp) doSynSend(new MarginableStockEnquiryRespCType(), marginableStockEnquiryReqCType);
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new MarginableStockEnquiryRespCType(), marginableStockEnquiryReqCType, callback);
	}

	@Override
	public UIModelBase extract(MarginableStockEnquiryRespCType cType) {
		MarginableStockEnquiryResp uiModel = new MarginableStockEnquiryResp();
		try {
			List<MarginableStockLoopResp> marginList = new ArrayList<MarginableStockLoopResp>();
			// A null and an empty source list are treated alike and leave marginList empty. For
			// each row, the percentage goes through Utils.parseBigDecimal, while the other fields
			// pass through unchanged.
			if (cType.getMarginableStockList() != null && !cType.getMarginableStockList().isEmpty()) {
				for (MarginableStockLoopCType marginCType : cType.getMarginableStockList()) {
					MarginableStockLoopResp marginResp = new MarginableStockLoopResp();
					marginResp.setMarketID(marginCType.getMarketID());
					marginResp.setInstrumentID(marginCType.getInstrumentID());
					marginResp.setInstrumentShortName(marginCType.getInstrumentShortName());
					marginResp.setInstrumentChineseShortName(marginCType.getInstrumentChineseShortName());
					marginResp.setPercentage(Utils.parseBigDecimal(marginCType.getPercentage()));
					
					marginList.add(marginResp);
				}
			}
			// Reached only if no row throws; an exception in any row skips this setter, so the
			// returned model then carries no list at all.
			uiModel.setMarginableStockLoopList(marginList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uiModel;
	}
	

}
