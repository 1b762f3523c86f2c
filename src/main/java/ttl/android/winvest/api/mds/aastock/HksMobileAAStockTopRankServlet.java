/*
 * Fetches a ranked list of Hong Kong quotes from the AAStock feed and maps each entry into the
 * app's top-rank model. The constructor records the rank and product type and builds the
 * gettoprank query string from them. executeImpl and enqueueImpl then use the inherited
 * synchronous or asynchronous send. extract converts each returned entry and tags it with HKEX,
 * the rank type, and the response's error and real-time fields.
 */
package ttl.android.winvest.api.mds.aastock;

import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.aastock.model.req.AAStockTopRankReqCType;
import ttl.android.winvest.api.mds.aastock.model.resp.AAStockTopRankCType;
import ttl.android.winvest.api.mds.aastock.model.resp.AAStockTopRankRespCType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.req.mds.MdsTopRankReq;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;

/**
 * This servlet is to fetch the top rank quotes from HKS market by using AAStock API
 */
public class HksMobileAAStockTopRankServlet extends MdsAAStockService<AAStockTopRankRespCType, AAStockTopRankReqCType>{

	/**
	 * Rank and product type are copied from the request; they feed both the query string and every
	 * extracted response.
	 */
	private TopRankType rankType;
	private ProductType productType;
	private AAStockTopRankReqCType topRankRequest;
	
	@Override
	public MdsTopRankResp executeImpl() {
		return (MdsTopRankResp) doSynSend(new AAStockTopRankRespCType(), topRankRequest);
	}
	
	@Override
	public UIModelBase extract(AAStockTopRankRespCType respCType) {
		
		MdsTopRankResp resp = new MdsTopRankResp();
		try{
			// The market is always reported as HKEX, whatever was requested.
			resp.setMarketID(MarketID.HKEX);
			//top rank request type
			resp.setRankType(rankType);
			resp.setProductType(productType);
			
			List<MdsTopRankQuoteLoopResp> quoteList = new ArrayList<MdsTopRankQuoteLoopResp>();
			
			if(respCType.getQuotes() != null) {
				for(AAStockTopRankCType quote : respCType.getQuotes()) {
					MdsTopRankQuoteLoopResp quoteResp = new MdsTopRankQuoteLoopResp();
					// Each entry repeats the outer response's error code and message, because the
					// feed gives none per entry.
					quoteResp.setErrorCode(respCType.getErrorCode());
					quoteResp.setErrorMessage(respCType.getErrorMessage());
					
					quoteResp.setChange(removePositiveSignFrom(quote.getChange()));
					quoteResp.setDesp(quote.getDesp());
					// All three name fields receive the same description text.
					quoteResp.setENName(quote.getDesp());
					quoteResp.setTCName(quote.getDesp());
					quoteResp.setSCName(quote.getDesp());
					quoteResp.setID(quote.getID());
					quoteResp.setLastUpd(quote.getLastUpd());
					
					//change value from like 371.36% to 3.7136
					quoteResp.setPctChange(String.valueOf(Utils.parseBigDecimal(removePct(quote.getPctChange()))
							.divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)));
					
					quoteResp.setPrice(quote.getPrice());
					quoteResp.setTodayValue(quote.getTodayValue());
					quoteResp.setTurnover(quote.getTurnover());
					quoteResp.setYearValue(quote.getYearValue());
					quoteResp.setReal(respCType.getReal());
					quoteResp.setTopRankType(rankType);
					quoteResp.setMarketID(MarketID.HKEX.getCode());
					
					//add the quotes to list
					quoteList.add(quoteResp);
				}
			}
			
			// When the response has no quotes, an empty list is set rather than null.
			resp.setQuotes(quoteList);
			
		} catch (Exception e){
			e.printStackTrace();
		}
		
		// Timestamp and real flag are set outside the try, so they are still filled when mapping
		// an entry threw.
		resp.setTimeStamp(FormatManager.DateFormatter.WinvestServletStringToDate(respCType.getTimeStamp()));
		resp.setReal(respCType.getReal());

		return resp;
	}
	
	/**
	 * rankType and productType must be assigned before mvParameter is built, since the query reads
	 * their value1 codes. The request object sent is a new empty AAStockTopRankReqCType; the
	 * actual query lives in mvParameter.
	 */
	public HksMobileAAStockTopRankServlet(MdsTopRankReq topRankRequest){
		super(topRankRequest);

		mvCheckSession = false;

		mvRespHeader = "AASTOCKTOPRANK";
		mvAction = "hksMobileTopRankEnquriy";

		//rank type
		this.rankType = topRankRequest.getCantalog();
		//product type
		this.productType = topRankRequest.getProductType();
		
		this.topRankRequest = new AAStockTopRankReqCType();
		
		// Fixed query settings are UTF-8 encoding, format 2, real 0, errtype 1 and validationtype
		// 1. The max value sets how many records come back.
		mvParameter = "xml/datafeed/gettoprank.ashx?broker="
				+ mvBrokerID
				+ "&language=" + topRankRequest.getLanguage().getQuoteLang()
				+ "&encoding=utf8"
				+ "&marketid="+ productType.getValue1()
				+ "&category=" + rankType.getValue1()				//sub category
				+ "&max=" + topRankRequest.getMaxReturn() 		//record per page
				+ "&format=2"
				+ "&real=0" 
				+ "&errtype=1" 
				+ "&validationtype=1" 
				+ "&token=" + mvMarketDataToken;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		// Asynchronous counterpart of executeImpl, using the same empty response object and
		// request.
		doAsynSend(new AAStockTopRankRespCType(), topRankRequest, callback);
	}

}
