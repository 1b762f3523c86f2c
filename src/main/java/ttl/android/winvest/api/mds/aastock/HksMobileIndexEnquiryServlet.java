/*
 * Builds the GET query for an index quote from an index request, sends it synchronously or
 * asynchronously through the inherited send methods, and turns the parsed XML reply into a UI
 * index response. The constructor must run first: it fixes the action, response header and
 * mvParameter from the broker ID, the quote language, the comma-joined symbols and the real flag.
 * Either send path then hands the parsed reply to extract, which copies each index entry into an
 * MdsIndexInfoResp, stamps it with the request's market code and normalises the change and
 * percent-change strings.
 */
package ttl.android.winvest.api.mds.aastock;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.aastock.model.req.AAStockIndexReqCType;
import ttl.android.winvest.api.mds.aastock.model.resp.AAStockIndexCType;
import ttl.android.winvest.api.mds.aastock.model.resp.AAStockIndexRespCType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.mds.MdsIndexReq;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;

public class HksMobileIndexEnquiryServlet extends MdsAAStockService<AAStockIndexRespCType, AAStockIndexReqCType> {
	
	private AAStockIndexReqCType request;
	/**
	 * Starts as HKEX but the constructor always overwrites it with the request's market ID;
	 * extract writes its code onto every returned entry.
	 */
	private MarketID marketID = MarketID.HKEX;
	
	public HksMobileIndexEnquiryServlet(MdsIndexReq req){
		super(req);
		mvCheckSession=false;
		request = new AAStockIndexReqCType();
		marketID = req.getMarketID();
		
		String language = req.getLanguage().getQuoteLang();
		
		mvAction ="hksMobileIndexEnquiry";
		mvRespHeader = "hksMobileIndexRequire";
		StringBuilder sb = new StringBuilder();
		// Joins the symbols with commas and then drops the trailing comma, so ["HSI","HSCEI"]
		// becomes "HSI,HSCEI". The symbol list must not be empty: with no symbols the length is 0,
		// deleteCharAt(-1) is called and it throws.
		for (String id: req.getSymbols()){
			sb.append(id);
			sb.append(",");
		}
		sb.deleteCharAt(sb.length()-1);
		// When real is "1" no extra parameters are added; any other value appends errtype=1,
		// validationtype=1 and the market data token that the base constructor generated.
		// getReal() must not be null here, or equals throws.
		String errParam = req.getReal().equals("1") ? "" : "&errtype=1&validationtype=1&token=" + mvMarketDataToken;
		mvParameter = "xml/datafeed/getindex.ashx?broker=" + mvBrokerID + "&language=" + language + "&encoding=utf8&symbol=" + sb 
						 + "&format=2&real=" + req.getReal() + errParam;
	}

	@Override
	public MdsIndexResp executeImpl() {
		
		return (MdsIndexResp) this.doSynSend(new AAStockIndexRespCType(), request);
	}
	
	@Override
	public void enqueueImpl(RequestCallback callback) {
		this.doAsynSend(new AAStockIndexRespCType(), request, callback);
		
	}

	/**
	 * Error code, error message and real flag come from the response envelope and are repeated on
	 * every entry. Any exception is printed and the result returned as it stands, so indexes can
	 * be left unset if a conversion fails partway. A null index list gives an empty list.
	 */
	@Override
	public UIModelBase extract(AAStockIndexRespCType type) {
		MdsIndexResp result = new MdsIndexResp();
		try{
			result.setReal(type.getReal());
			result.setTimeStamp(type.getTimeStamp());
			List<MdsIndexInfoResp> indexes = new ArrayList<MdsIndexInfoResp>();			
			if (type.getIndexs()!=null){
				for (AAStockIndexCType value: type.getIndexs()){
					MdsIndexInfoResp info = new MdsIndexInfoResp();
					info.setErrorCode(type.getErrorCode());
					info.setErrorMessage(type.getErrorMessage());
					info.setMarketID(marketID.getCode());
			
					info.setENName(value.getDesp());
					info.setTCName(value.getDesp());
					info.setSCName(value.getDesp());
					
					info.setDesp(value.getDesp());
					info.setLastFig(value.getLastFig());
					info.setLastUpdate(value.getLastUpdate());
					// Only "+" is removed, so "+12.5" becomes "12.5" and "-12.5" keeps its sign.
					info.setPriceChange(this.removePositiveSignFrom(value.getPriceChange()));
					// Strips "%", parses the rest and divides by 100 at scale 6, rounding half up:
					// "1.25%" becomes "1.25" and then "0.012500".
					info.setPricePercentChange(String.valueOf(Utils.parseBigDecimal(removePct(value.getPricePercentChange())).divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)));
					info.setTurnover(value.getTurnover());
					info.setVolume(value.getVolume());
					info.setStockID(value.getStockID());
					info.setSymbol(value.getSymbol());
					info.setReal(type.getReal());
					info.setOpenPrice(value.getDayOpen());
					info.setPrevClosePrice(value.getPrevDayQuote());
					info.setHighestPrice(value.getDayHigh());
					info.setLowestPrice(value.getDayLow());
					info.setW52Height(value.getYearHigh());
					info.setW52Low(value.getYearLow());
					// Every entry is marked as last.
					info.setIsLast(true);
					indexes.add(info);
				}
			}
			result.setIndexes(indexes);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

}
