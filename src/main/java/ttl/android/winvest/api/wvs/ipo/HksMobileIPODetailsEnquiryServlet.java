/*
 * Builds an IPO detail enquiry for one entitlement and turns the reply into a UI model. The
 * constructor copies the caller's IpoInfoReq, plus the current trading account, client, session
 * and channel, into a request object kept in a field. executeImpl sends that same object
 * synchronously and enqueueImpl sends it with a callback. extract then copies the response's
 * scalar fields into an IPODetailsEnquiryResp and rebuilds its lot-spread and template lists.
 */
package ttl.android.winvest.api.wvs.ipo;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.ipo.IPODetailsEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPODetailsEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.LotSpreadLoopCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.TemplateLoopCType;
import ttl.android.winvest.model.req.ipo.IpoInfoReq;
import ttl.android.winvest.model.ui.ipo.IPODetailsEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOLotSpreadDetail;
import ttl.android.winvest.model.ui.ipo.TemplateListResp;

public class HksMobileIPODetailsEnquiryServlet extends
		WSService<IPODetailsEnquiryRespCType,IPODetailsEnquiryReqCType>{
	/**
	 * Built once in the constructor and reused by both send paths, so later changes to the
	 * IpoInfoReq are not seen here.
	 */
	private IPODetailsEnquiryReqCType ipoDetailsEnquiryReq;
	
	public HksMobileIPODetailsEnquiryServlet(IpoInfoReq req){
		super(req);
		// Inherited settings that give the base service the remote action name, the expected
		// response header and the parameter name.
		this.mvAction = "IPODetailEnquiry";
		this.mvRespHeader = "IPODetailsEnquiryResp_CType";
		this.mvParameter = "IPODetailEnquiry";
		ipoDetailsEnquiryReq = new IPODetailsEnquiryReqCType();
		ipoDetailsEnquiryReq.setEntitlementID(req.getEntitlementID());
		ipoDetailsEnquiryReq.setMarketID(req.getMarketCode());
		ipoDetailsEnquiryReq.setLanguage(getLanguage());
		ipoDetailsEnquiryReq.setTradingAccSeq(getCurrentTradingAccSeq());
		// Boolean options travel to the server as "Y"/"N" strings.
		ipoDetailsEnquiryReq.setLotSpreadDetail(req.isLotSpreadDetail()?"Y":"N");
		ipoDetailsEnquiryReq.setCalculateFeeFlag(req.isCalculateFeeFlag()?"Y":"N");
		// Applied quantity and lending percentage are sent only when fees are to be calculated. A
		// null or empty lending percentage is left unset rather than sent blank.
		if(req.isCalculateFeeFlag()){
			ipoDetailsEnquiryReq.setAppliedQty(req.getAppliedQty());
			if(!Utils.isNullOrEmpty(req.getLendingPercentage())){
				ipoDetailsEnquiryReq.setLendingPercentage(req.getLendingPercentage());
			}
		}
		// The modify and margin flags are set only for margin applications, so inside this branch
		// IPOMargin is always "Y". For non-margin requests both flags stay unset.
		if(req.getIPOMargin()){
			ipoDetailsEnquiryReq.setIsModify(req.getIsModify()?"Y":"N");
			ipoDetailsEnquiryReq.setIPOMargin(req.getIPOMargin()?"Y":"N");
		}
		// Financing plan type is sent only when the caller gave a non-empty value.
		if(!Utils.isNullOrEmpty(req.getFinancingPlanType())){
			ipoDetailsEnquiryReq.setFinancingPlanType(req.getFinancingPlanType());
		}
		
		// Session and channel come from inherited fields, read after super(req) has run.
		ipoDetailsEnquiryReq.setSessionID(this.mvSessionID);
		ipoDetailsEnquiryReq.setChannelID(this.mvChannelID);
		ipoDetailsEnquiryReq.setClientID(getCurrentTradingClientID());		
		ipoDetailsEnquiryReq.setCIF(req.getCIF());	
	}
	
	@Override
	public IPODetailsEnquiryResp executeImpl() {
		// The cast relies on doSynSend returning an IPODetailsEnquiryResp; any other type would
		// throw ClassCastException here.
		return (IPODetailsEnquiryResp)doSynSend(new IPODetailsEnquiryRespCType(), ipoDetailsEnquiryReq);
	}

	@Override
	public void enqueueImpl(RequestCallback respListener) {
		// Sends the same request without blocking, and the result goes to respListener instead of
		// being returned.
		doAsynSend(new IPODetailsEnquiryRespCType(), ipoDetailsEnquiryReq,respListener);
	}

	@Override
	public UIModelBase extract(IPODetailsEnquiryRespCType respmessage) {
		IPODetailsEnquiryResp respbody = new IPODetailsEnquiryResp();
		// Any exception while mapping is printed and swallowed, so the caller gets a partly filled
		// model holding only the fields set before the failure.
		try {
			respbody.setInstrumentID(respmessage.getInstrumentID());
			respbody.setEntitlementID(respmessage.getEntitlementID());
			respbody.setNumberOfOfferShares(respmessage.getNumberOfferShares());
			respbody.setNumberOfPublicofferShares(respmessage.getNumberPublicOfferShares());
			respbody.setMinOfferPrice(respmessage.getMinOfferPrice());
			respbody.setMaxOfferPrice(respmessage.getMaxOfferPrice());
			respbody.setConfirmedPrice(respmessage.getConfirmedPrice());
			respbody.setStartDate(respmessage.getStartDate());
			respbody.setEndDate(respmessage.getEndDate());
			respbody.setEndTime(respmessage.getEndTime());
			respbody.setEIPOEndDate(respmessage.getEIPOEndDate());
			respbody.setEIPOEndTime(respmessage.getEIPOEndTime());
			respbody.setStatus(respmessage.getStatus());
			respbody.setProspectus(respmessage.getProspectus());
			respbody.setChineseProspectus(respmessage.getCnProspectus());
			respbody.setWebSite(respmessage.getWebSite());
			respbody.setListingDate(respmessage.getListingDate());
			respbody.setRemark(respmessage.getRemark());
			respbody.setMarketID(respmessage.getMarketID());
			respbody.setCurrencyID(respmessage.getCurrencyID());
			respbody.setInstrumentName(respmessage.getInstrumentShortname());
			respbody.setInstrumentCName(respmessage.getInstrumentCShortName());
			respbody.setHandlingFee(respmessage.getHandlingFee());
			respbody.setAllotmentDate(respmessage.getAllotmentDate());
			respbody.setBoardChineseName(respmessage.getBoardChineseName());
			respbody.setBoardEnName(respmessage.getBoardName());
			respbody.setLotsize(respmessage.getLotsize());
			respbody.setBrokerageRate(respmessage.getBrokerageRate());
			respbody.setTradingFeeRate(respmessage.getTradingFeeRate());
			respbody.setConsideration(respmessage.getConsideration());
			respbody.setTotalAmount(respmessage.getTotalAmount());
			respbody.setLevyRate(respmessage.getLevyRate());
			respbody.setFacilityFee(respmessage.getFacilityFee());
			
			// FRC levy rate and loan amount pass through Utils.parseBigDecimal before being
			// stored, while the other fields are copied unchanged.
			respbody.setFRCLevyRate(Utils.parseBigDecimal(respmessage.getFRCLevyRate()));
			
			
			respbody.setLoanAmount(Utils.parseBigDecimal(respmessage.getLoanAmount()));
			// A null lot-spread list leaves the model's list unset, while an empty one yields an
			// empty list. Each entry keeps only applied quantity and override amount, so three
			// server rows give three IPOLotSpreadDetail items in the same order.
			if (respmessage.getLotSpreadList() != null) {
				List<IPOLotSpreadDetail> lotSpreadDetails = new ArrayList<IPOLotSpreadDetail>();
				for (LotSpreadLoopCType loopCType : respmessage.getLotSpreadList()) {
					IPOLotSpreadDetail lotSpreadDetail = new IPOLotSpreadDetail();
					lotSpreadDetail.setAppliedQty(loopCType.getAppliedQty());
					lotSpreadDetail.setOverrideAmount(loopCType.getOverrideAmount());
					lotSpreadDetails.add(lotSpreadDetail);
				}
				respbody.setLotSpreadDetails(lotSpreadDetails);
			}
			// Templates follow the same null-versus-empty rule, copying the ID and content of each
			// entry.
			if(respmessage.getTemplateList() !=null){
				List<TemplateListResp> templateList = new ArrayList<TemplateListResp>();
				for (TemplateLoopCType loopCType : respmessage.getTemplateList()) {
					TemplateListResp templateListResp = new TemplateListResp();
					templateListResp.setTemplateID(loopCType.getTemplateID());
					templateListResp.setContent(loopCType.getContent());
					templateList.add(templateListResp);
				}
				respbody.setTemplateList(templateList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return respbody;
	}

}
