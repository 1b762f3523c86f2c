/*
 * Builds a series-search request from a SeriesSearchReq filter, sends it synchronously or
 * asynchronously through the WFService base, and converts a response into a SeriesSearchResp UI
 * model. The constructor fills the request once, so executeImpl and enqueueImpl both send the same
 * request object. extract turns whichever of the product, instrument, month and strike-price lists
 * are present into UI lists. It tags each entry with the request's type, BID and MID and with
 * names taken from the filter. An exception during conversion is printed, and the partly filled
 * model is still returned.
 */
package ttl.android.winvest.api.wvf.market;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.market.WFSeriesSearchReqCType;
import ttl.android.winvest.api.wvf.model.resp.market.WFSeriesModel;
import ttl.android.winvest.api.wvf.model.resp.market.WFSeriesSearchRespCType;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.req.fno.SeriesSearchReq;

public class WFSeriesSearchServlet extends WFService<WFSeriesSearchRespCType, WFSeriesSearchReqCType> {

	/**
	 * Wire request built in the constructor and reused by every send; extract also reads its type,
	 * BID and MID back to tag the converted entries.
	 */
	private WFSeriesSearchReqCType seriesSearchRequest;

	/**
	 * extract later casts mvReqModel to SeriesSearchReq, so that field must hold a filter of this
	 * type when a response is converted.
	 */
	public WFSeriesSearchServlet(ttl.android.winvest.model.req.fno.SeriesSearchReq filter) {
		super(filter);
		seriesSearchRequest = new WFSeriesSearchReqCType();
		mvAction = "seriesProduct";
		mvParameter = "seriesProduct";
		seriesSearchRequest.setItem(filter.getItem());
		// The client ID comes from the current trading client, not from the filter.
		seriesSearchRequest.setClientID(this.getCurrentTradingClientID());
		// Type, BID and MID are copied only when non-empty, so an empty filter value leaves that
		// request field as the new request object holds it.
		if (!Utils.isNullOrEmpty(filter.getType()))
			seriesSearchRequest.setType(filter.getType());
		if (!Utils.isNullOrEmpty(filter.getBID()))
			seriesSearchRequest.setBID(filter.getBID());
		if (!Utils.isNullOrEmpty(filter.getMID()))
			seriesSearchRequest.setMID(filter.getMID());
		mvCheckSession = false;
		seriesSearchRequest.setProductID(getProductID());
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		// A new response holder is made for each send, while the request object is shared by all
		// sends.
		WFSeriesSearchRespCType respCType = new WFSeriesSearchRespCType();
		doAsynSend(respCType, seriesSearchRequest, callback);
	}

	@Override
	public ttl.android.winvest.model.ui.fno.SeriesSearchResp executeImpl() {
		WFSeriesSearchRespCType respCType = new WFSeriesSearchRespCType();
		// The result of doSynSend is cast, so any other result type would throw ClassCastException
		// here.
		return (ttl.android.winvest.model.ui.fno.SeriesSearchResp) doSynSend(respCType, seriesSearchRequest);
	}

	@Override
	public UIModelBase extract(WFSeriesSearchRespCType theRespCType) {

		ttl.android.winvest.model.ui.fno.SeriesSearchResp respUIModel = new ttl.android.winvest.model.ui.fno.SeriesSearchResp();
		try {
			// --------------Product List-------------------
			if (theRespCType.getProductList() != null) {
				ArrayList<ttl.android.winvest.model.ui.fno.ProductInfo> productInfoList = new ArrayList<ttl.android.winvest.model.ui.fno.ProductInfo>();
				for (WFSeriesModel aSeriesModel : theRespCType.getProductList()) {
					ttl.android.winvest.model.ui.fno.ProductInfo snapshotDetail = new ttl.android.winvest.model.ui.fno.ProductInfo();
					// SeriesType.valueOf needs an exact constant name; an unknown name throws,
					// which skips to the catch and leaves this and all later lists unconverted.
					snapshotDetail.setProductType(SeriesType.valueOf(aSeriesModel.getName()));
					snapshotDetail.setProductValue(aSeriesModel.getValue());
					productInfoList.add(snapshotDetail);
				}
				respUIModel.setProductList(productInfoList);
			}
			// ----------Instrument List---------------
			if (theRespCType.getInstrumentList() != null) {
				// The product type comes from the request, not from each entry; if the type was
				// never set, valueOf(null) throws NullPointerException and the catch ends the
				// conversion.
				SeriesType productType = SeriesType.valueOf(seriesSearchRequest.getType());
				List<ttl.android.winvest.model.ui.fno.CommodityInfo> instrumentInfoList = new ArrayList<ttl.android.winvest.model.ui.fno.CommodityInfo>();
				for (WFSeriesModel aSeriesModel : theRespCType.getInstrumentList()) {
					ttl.android.winvest.model.ui.fno.CommodityInfo instrumentInfo = new ttl.android.winvest.model.ui.fno.CommodityInfo();
					String values = aSeriesModel.getValue();
					instrumentInfo.setUnderlying(aSeriesModel.getUnderlying());
					instrumentInfo.setProductType(productType);
					instrumentInfo.setName(aSeriesModel.getName());
					instrumentInfo.setValues(values);
					// Example: "X|Y|Z" gives market code X and code Z, with the middle part
					// ignored; a value without a pipe leaves both unset.
					if (!Utils.isNullOrEmpty(values) && values.contains("|")) {
						// split takes a regular expression, so the pipe is escaped; trailing empty
						// parts are dropped, so "X|Y|" gives code Y.
						String[] ls_values = values.split("\\|"); //$NON-NLS-1$
						instrumentInfo.setCode(ls_values[ls_values.length - 1]);
						instrumentInfo.setMarketCode(ls_values[0]);
					}

					instrumentInfoList.add(instrumentInfo);
				}
				respUIModel.setCommodityList(instrumentInfoList);
			}
			// ---------Month List--------------
			if (theRespCType.getMonthList() != null) {
				SeriesType productType = SeriesType.valueOf(seriesSearchRequest.getType());
				String bid = seriesSearchRequest.getBID();
				List<ttl.android.winvest.model.ui.fno.CommodityMonthInfo> monthList = new ArrayList<ttl.android.winvest.model.ui.fno.CommodityMonthInfo>();
				// Skipped entries are dropped, so the month list can be shorter than the
				// response's list, or empty.
				for (WFSeriesModel aSeriesModel : theRespCType.getMonthList()) {
					// Skip the placeholder month
					if ("0000-00".equals(aSeriesModel.getName()))
						continue;
					// If Future and Symbol is null, not add to the monthList
					if (productType == SeriesType.FUT && Utils.isNullOrEmpty(aSeriesModel.getSeriesID()))
						continue;
					ttl.android.winvest.model.ui.fno.CommodityMonthInfo monthInfo = new ttl.android.winvest.model.ui.fno.CommodityMonthInfo();
					monthInfo.setProductType(productType);
					// The instrument description comes from the filter, and the commodity value is
					// the request's BID, so every month in the list shares them.
					monthInfo.setCommodityDesc(((SeriesSearchReq) mvReqModel).getInstrumentName());
					monthInfo.setCommodityValue(bid);
					monthInfo.setMonthName(aSeriesModel.getName());
					monthInfo.setMonthValue(aSeriesModel.getValue());
					monthInfo.setSymbol(aSeriesModel.getSeriesID());
					monthInfo.setPriceDenominator(aSeriesModel.getPriceDenominator());
					monthInfo.setPriceDenominator2(aSeriesModel.getPriceDenominator2());
					monthInfo.setPriceDecimal(aSeriesModel.getPriceDecimal());
					monthInfo.setMarketCode(aSeriesModel.getMarketID());
					monthInfo.setMonthType(aSeriesModel.getType());
					monthList.add(monthInfo);
				}
				respUIModel.setMonthList(monthList);
			}
			// ---------STrike Price List--------------
			if (theRespCType.getStrikePriceList() != null) {
				SeriesType productType = SeriesType.valueOf(seriesSearchRequest.getType());
				List<ttl.android.winvest.model.ui.fno.SeriesInfo> strikePriceList = new ArrayList<ttl.android.winvest.model.ui.fno.SeriesInfo>();
				String bid = seriesSearchRequest.getBID();
				String mid = seriesSearchRequest.getMID();
				for (WFSeriesModel aSeriesModel : theRespCType.getStrikePriceList()) {

					ttl.android.winvest.model.ui.fno.SeriesInfo strikePriceInfo = new ttl.android.winvest.model.ui.fno.SeriesInfo();
					strikePriceInfo.setProductType(productType);
					strikePriceInfo.setCommodityDesc(((SeriesSearchReq) mvReqModel).getInstrumentName());
					strikePriceInfo.setCommodityValue(bid);
					strikePriceInfo.setMonthName(((SeriesSearchReq) mvReqModel).getMonthName());
					strikePriceInfo.setContractMonth(strikePriceInfo.getContractMonth());
					// MID, as held by the request, becomes the month value for every strike entry.
					strikePriceInfo.setMonthValue(mid);
					strikePriceInfo.setStrikePriceName(aSeriesModel.getName());
					strikePriceInfo.setStrikePriceValue(aSeriesModel.getValue());
					strikePriceInfo.setCall(aSeriesModel.getCall());
					strikePriceInfo.setPut(aSeriesModel.getPut());
					strikePriceInfo.setPriceDecimal(aSeriesModel.getPriceDecimal());
					strikePriceInfo.setMarketID(aSeriesModel.getMarketID());
					strikePriceList.add(strikePriceInfo);
				}
				respUIModel.setStrikePriceList(strikePriceList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return respUIModel;
	}
}
