/*
 * Searches instruments by keyword with the session check off and maps the reply into a UI search
 * result. The constructor copies the request keywords into searchRequest. executeImpl and
 * enqueueImpl send that request, and extract builds one InstrumentInfoResp for each returned
 * instrument.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.SearchInstrumentReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.InstrumentCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SearchInstrumentRespCType;
import ttl.android.winvest.model.req.comm.SearchReq;
import ttl.android.winvest.model.ui.comm.InstrumentDataResp;
import ttl.android.winvest.model.ui.comm.SearchResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;

 public class HksMobileStockSearchServlet extends
		 WSService<SearchInstrumentRespCType, SearchInstrumentReqCType> {

	 private SearchInstrumentReqCType searchRequest;

	 @Override
	 public SearchResp executeImpl() {
		 return (SearchResp) doSynSend(new SearchInstrumentRespCType(), searchRequest);
	 }

	 @Override
	 public UIModelBase extract(SearchInstrumentRespCType searchInstrumentRespCType) {
		 SearchResp searchResponse = new SearchResp();
		 List<InstrumentInfoResp> instrumentInfoList = new ArrayList<>();
		 InstrumentDataResp instrumentData = new InstrumentDataResp();
		 instrumentData.setTimeStamp(searchInstrumentRespCType.getTimeStamp());
		 // The total is taken from the server's result field rather than counted from the list, so
		 // it is stored as sent.
		 instrumentData.setTotal(searchInstrumentRespCType.getResult());

		 // A null or empty instrument list leaves instrumentInfoList empty, but it is still
		 // attached below, so callers get an empty list rather than null.
		 if(searchInstrumentRespCType.getInstrumentList() != null && !searchInstrumentRespCType.getInstrumentList().isEmpty()) {

			 InstrumentInfoResp instrumentInfo;
			 for (InstrumentCType instrumentCType : searchInstrumentRespCType.getInstrumentList()) {	
				 instrumentInfo = new InstrumentInfoResp();
				 instrumentInfo.setInstrumentCode(instrumentCType.getInstrumentID());
				 instrumentInfo.setShortName(instrumentCType.getShortName());
				 instrumentInfo.setChineseShortName(instrumentCType.getChineseShortName());
				 instrumentInfo.setMarketID(instrumentCType.getMarketID());
				 instrumentInfo.setCurrencyID(instrumentCType.getCurrencyID());
				 instrumentInfo.setSpreadTableCode(instrumentCType.getSpreadTableCode());
				 instrumentInfo.setProductID(instrumentCType.getProductID());
				 // The server's stock type is stored as the instrument type.
				 instrumentInfo.setInstrumentType(instrumentCType.getStockType());
				 // Lot size is the only field converted, from the reply's value to BigDecimal
				 // through Utils.parseBigDecimal. Every other field is copied as given.
				 instrumentInfo.setLotSize(Utils.parseBigDecimal(instrumentCType.getLotSize()));
				 instrumentInfo.setStatus(instrumentCType.getStatus());
				 instrumentInfoList.add(instrumentInfo);
			 }
		 }
		 instrumentData.setInstrumentInfoList(instrumentInfoList);
		 searchResponse.setInstrumentInfo(instrumentData);
		 return searchResponse;
	 }


	 public HksMobileStockSearchServlet(SearchReq request) {
		 super(request);
		 mvCheckSession = false;
		 mvAction = "searchInstrument";
		 mvParameter = "searchInstrument";
		 searchRequest = new SearchInstrumentReqCType();
		 searchRequest.setKeyWord(request.getKeywords());
	 }

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new SearchInstrumentRespCType(), searchRequest, callback);
	}

}
