/*
 * Requests details for one market code, optionally within a creation-date range, and converts the
 * reply into a MarketInfoEnqResp with location and fee detail lists. The constructor prepares the
 * wire request once, and enqueueImpl and executeImpl send it asynchronously or synchronously.
 * extract copies the scalar fields first, then each location and fee entry. It returns its result
 * even when the reply is null or a mapping step throws.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.MarketInfoEnqReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.FeeDetailCType;
import ttl.android.winvest.api.wvs.model.resp.admin.LocationDetailCType;
import ttl.android.winvest.api.wvs.model.resp.admin.MarketInfoEnqRespCType;
import ttl.android.winvest.model.req.admin.MarketInfoEnqReq;
import ttl.android.winvest.model.ui.admin.FeeDetailInfoResp;
import ttl.android.winvest.model.ui.admin.LocationDetailInfoResp;
import ttl.android.winvest.model.ui.admin.MarketInfoEnqResp;

public class MarketInfoEnquiryServlet extends  WSService<MarketInfoEnqRespCType, MarketInfoEnqReqCType> {

	private MarketInfoEnqReqCType marketInfoReq;
	public MarketInfoEnquiryServlet(MarketInfoEnqReq marketInfoReq) {
		super(marketInfoReq);
		this.marketInfoReq = new MarketInfoEnqReqCType();
		mvAction = "marketInfoEnquiry";
		mvParameter = "marketInfoEnquiry";
		mvCheckSession = false;
		mvRespHeader = "MarketInfoEnqResp_CType";

		// The market code is always sent as the market ID, even when empty, unlike the two dates.
		this.marketInfoReq.setMarketID(marketInfoReq.getMarketCode());
		String fromCreateDate = marketInfoReq.getFromCreateDate();
		// Each date bound is sent only when non-empty, so either end of the range can be left
		// unset independently.
		if(!Utils.isNullOrEmpty(fromCreateDate))
			this.marketInfoReq.setFromCreateDate(fromCreateDate);
		
		String toCreateDate = marketInfoReq.getToCreateDate();
		if(!Utils.isNullOrEmpty(toCreateDate))
			this.marketInfoReq.setToCreateDate(toCreateDate);
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		this.doAsynSend(new MarketInfoEnqRespCType(), this.marketInfoReq, callback);
	}

	@Override
	public MarketInfoEnqResp executeImpl() {
		// The cast assumes doSynSend yields a MarketInfoEnqResp, the type extract builds.
		return (MarketInfoEnqResp) this.doSynSend(new MarketInfoEnqRespCType(), this.marketInfoReq);
	}

	@Override
	public UIModelBase extract(MarketInfoEnqRespCType response) {
		MarketInfoEnqResp marketInfoResp = new MarketInfoEnqResp();
		// A null reply returns an empty MarketInfoEnqResp with neither list set. Any exception is
		// printed and the partly filled object is returned.
		try{
			if(response != null){
				marketInfoResp.setMarketID(response.getMarketID());
				marketInfoResp.setMarketName(response.getMarketName());
				marketInfoResp.setMarketNameOtherLang(response.getMarketNameOtherLang());
				marketInfoResp.setMarketCurrency(response.getMarketCurrency());
				marketInfoResp.setSettlementBrokerID(response.getSettlementBrokerID());
				marketInfoResp.setTradeDate(response.getTradeDate());
				marketInfoResp.setLastTradeDate(response.getLastTradeDate());
				marketInfoResp.setNextTradeDate(response.getNextTradeDate());
				marketInfoResp.setDayType(response.getDayType());
				marketInfoResp.setReportablePriceSpread(response.getReportablePriceSpread());
				marketInfoResp.setMaxLotPerOrder(response.getMaxLotPerOrder());
				marketInfoResp.setIsDirectParticipant(response.getIsDirectParticipant());
				marketInfoResp.setClearingLocationID(response.getClearingLocationID());
				marketInfoResp.setEntitlementLocationID(response.getEntitlementLocationID());

				marketInfoResp.setCustodianBankID(response.getCustodianBankID());
				marketInfoResp.setCalendarID(response.getCalendarID());
				marketInfoResp.setMarketTimezone(response.getMarketTimezone());

				// On a non-null reply both lists are always set, empty when the reply has no
				// entries, unless an earlier step throws first.
				List<LocationDetailInfoResp> locDetailInfoList = new ArrayList<LocationDetailInfoResp>();
				if(!Utils.isNullOrEmpty(response.getLocationDetailCTypeList())){
					// Location entries are copied in reply order, one result per entry, with only
					// ID, investor type and default flag carried over.
					for(LocationDetailCType locDetailCType : response.getLocationDetailCTypeList()){
						LocationDetailInfoResp locDetailInfo = new LocationDetailInfoResp();
						locDetailInfo.setLocationID(locDetailCType.getLocationID());
						locDetailInfo.setInvestorType(locDetailCType.getInvestorType());
						locDetailInfo.setIsDefault(locDetailCType.getIsDefault());
						locDetailInfoList.add(locDetailInfo);
					}
				}
				marketInfoResp.setLocationDetailInfoList(locDetailInfoList);

				List<FeeDetailInfoResp> feeDetailInfoList = new ArrayList<FeeDetailInfoResp>();
				if(!Utils.isNullOrEmpty(response.getFeeDetailCTypeList())){
					// Fee entries are copied in reply order, keeping only the ID and the names in
					// both languages.
					for(FeeDetailCType feeDetailCType : response.getFeeDetailCTypeList()){
						FeeDetailInfoResp feeDetailInfo = new FeeDetailInfoResp();
						feeDetailInfo.setFeeID(feeDetailCType.getFeeID());
						feeDetailInfo.setFeeName(feeDetailCType.getFeeName());
						feeDetailInfo.setFeeNameOtherLang(feeDetailCType.getFeeNameOtherLang());

						feeDetailInfoList.add(feeDetailInfo);
					}
				}
				marketInfoResp.setFeeDetailInfoList(feeDetailInfoList);

			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return marketInfoResp;
	}

}
