/*
 * Fetches the list of IPOs currently open and turns the service reply into an
 * IPOOpenListEnquiryResp for the UI. The constructor sets the action, response header and
 * parameter names and fills one request object from the session and the bean. executeImpl sends
 * that request synchronously and enqueueImpl sends it asynchronously with a callback; both hand
 * over a fresh IPOListEnquiryRespCType to receive the reply. extract first copies the entitlements
 * the client has already applied for, then builds one IPOStockCType per listed IPO and marks the
 * ones whose entitlement ID appears among the applied ones.
 */
package ttl.android.winvest.api.wvs.ipo;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.ipo.IPOOpenListEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.AppliedEntitlementIDCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOListEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOStockLoopCType;
import ttl.android.winvest.model.req.ipo.IpoInfoReq;
import ttl.android.winvest.model.ui.ipo.IPOAppliedEntitlementIDsResp;
import ttl.android.winvest.model.ui.ipo.IPOOpenListEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;

public class HksMobileIPOOpenlistEnquiryServlet extends WSService<IPOListEnquiryRespCType, IPOOpenListEnquiryReqCType> {
	
	/**
	 * Built once in the constructor and reused by both executeImpl and enqueueImpl, so every call
	 * on one instance sends the same account, session and CIF values.
	 */
	private IPOOpenListEnquiryReqCType ipoOpenListEnquiryReq =  new IPOOpenListEnquiryReqCType();

	public HksMobileIPOOpenlistEnquiryServlet(IpoInfoReq bean) {
		super(bean);
		mvAction = "IPOListEnquiry";
		mvRespHeader = "IPOListEnquiryResp_CType";
		mvParameter = "IPOListEnquiry";

		// Language, account sequence, channel and session values are read only after super(bean)
		// has run, so they reflect whatever state the base constructor set up.
		ipoOpenListEnquiryReq.setLanguage(getLanguage());
		ipoOpenListEnquiryReq.setTradingAccSeq(getCurrentTradingAccSeq());
		ipoOpenListEnquiryReq.setChannelID(mvChannelID);
        ipoOpenListEnquiryReq.setSessionID(mvSessionID);
        ipoOpenListEnquiryReq.setClientID(getCurrentTradingClientID());
        ipoOpenListEnquiryReq.setCIF(bean.getCIF());
	}

	@Override
	public IPOOpenListEnquiryResp executeImpl() {
		// The cast assumes doSynSend yields an IPOOpenListEnquiryResp; any other UIModelBase would
		// throw ClassCastException here.
		return (IPOOpenListEnquiryResp)doSynSend(new IPOListEnquiryRespCType(), ipoOpenListEnquiryReq);
	}

	@Override
	public UIModelBase extract(IPOListEnquiryRespCType response) {
		IPOOpenListEnquiryResp resp = new IPOOpenListEnquiryResp();
		
		try {
			resp.setMarginEnabled(response.getMarginEnabled());
			
			// This list is always set on resp, even when it is empty; when the reply has no
			// applied entitlements it holds nothing and no IPO is marked as applied.
			List<IPOAppliedEntitlementIDsResp> appliedList = new ArrayList<IPOAppliedEntitlementIDsResp>(); 
			List<AppliedEntitlementIDCType> appliedIPOEntitlements = response.getAppliedIPOEntitlements();
			if (appliedIPOEntitlements != null && !appliedIPOEntitlements.isEmpty()) {
				for (AppliedEntitlementIDCType appliedIPOEntitlement : appliedIPOEntitlements) {
					IPOAppliedEntitlementIDsResp appliedResp = new IPOAppliedEntitlementIDsResp();
					appliedResp.setEntitlementID(appliedIPOEntitlement.getEntitlementID());
					appliedResp.setEnableMargin(appliedIPOEntitlement.getEnableMargin());
					appliedList.add(appliedResp);
				}
			}
			resp.setIPOAppliedEntitlementIDs(appliedList);
			
			List<IPOStockLoopCType> iPOs = response.getIPOs();
			// When the reply has no IPOs, setIPOs is never called, so resp keeps whatever default
			// IPO list it starts with rather than an empty list.
			if (!Utils.isNullOrEmpty(iPOs)) {
				List<IPOStockCType> stockList = new ArrayList<IPOStockCType>();
				
				for (IPOStockLoopCType bean : iPOs) {
	
					IPOStockCType stockResp = new IPOStockCType();
					stockResp.setConfirmedPrice(bean.getConfirmedPrice());
					stockResp.setCurrencyID(bean.getCurrencyID());
					stockResp.setEntitlementID(bean.getEntitlementID());
					stockResp.setInstrumentID(bean.getInstrumentID());
					stockResp.setInstrumentName(bean.getInstrumentShortname());
					stockResp.setInstrumentCName(bean.getInstrumentChineseShortName());
					// Listing, EIPO start/end and allotment dates arrive as strings and are parsed
					// with DateUtility.strToDate, while the EIPO end time is copied unchanged.
					stockResp.setListDate(DateUtility.strToDate(bean.getListingDate()));
					stockResp.setEIPOStartDate(DateUtility.strToDate(bean.getEIPOStartDate()));
					stockResp.setEIPOEndDate(DateUtility.strToDate(bean.getEIPOEndDate()));
					stockResp.setEIPOEndTime(bean.getEIPOEndTime());
					stockResp.setLotsize(bean.getLotsize());
					stockResp.setBoardChineseName(bean.getBoardChineseName());
					stockResp.setBoardName(bean.getBoardName());
					stockResp.setAllotmentDate(DateUtility.strToDate(bean.getAllotmentDate()));
					stockResp.setMarketID(bean.getMarketID());
					stockResp.setMvMarketName(bean.getMarketName());
					stockResp.setMaxOfferPrice(bean.getMaxOfferPrice());
					stockResp.setMinOfferPrice(bean.getMinOfferPrice());
					stockResp.setStatus(bean.getStatus());
					stockResp.setMarginEnabled(bean.getMarginEnabled());
					// The scan does not stop at the first hit, so if two applied entries share an
					// entitlement ID (compared ignoring case), the IPO type from the last one
					// stays. For example, applied IDs "E1" and "e1" both match a stock with
					// entitlement "E1", and hasApply becomes true either way.
					for (IPOAppliedEntitlementIDsResp ipoAppliedEntitlementIDsResp : appliedList) {
						if(ipoAppliedEntitlementIDsResp.getEntitlementID().equalsIgnoreCase(stockResp.getEntitlementID())){
							stockResp.setHasApply(true);
							stockResp.setIPOType(ipoAppliedEntitlementIDsResp.getIPOType());
						}
					}
					stockResp.setMinApplyQty(bean.getMinApplyQty());
					stockResp.setMinApplyAmount(bean.getMinApplyAmount());
					// Called once per stock, after the price, date and match fields are filled but
					// before the file-interface and fee flags are set.
					resp.extractInstrument(stockResp);
					stockResp.setFileInterface(bean.getFileInterface());
					stockResp.setHandlingFeeFlag(bean.getHandlingFeeFlag());
					stockResp.setFinancingFeeFlag(bean.getFinancingFeeFlag());
					
					stockList.add(stockResp);
				}
				resp.setIPOs(stockList);
			}
	        
		} catch (Exception e) {
			// Any exception is only printed; the partly filled resp is still returned, so a
			// failure in the middle of the stock loop leaves resp without the IPO list.
			e.printStackTrace();
		}
        return resp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		// Same request and reply type as executeImpl, but the result is delivered through the
		// callback.
		doAsynSend(new IPOListEnquiryRespCType(), ipoOpenListEnquiryReq, callback);
	}
}
