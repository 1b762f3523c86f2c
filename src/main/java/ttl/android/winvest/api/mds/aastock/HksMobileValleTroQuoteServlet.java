/*
 * Fetches snapshot quotes for a list of Hong Kong instruments in one call through the AAStock
 * favorite endpoint. The constructor joins the requested instrument IDs with commas and hands them
 * to buildFavoriteUrl, which fills the favorite URL template. executeImpl and enqueueImpl use the
 * inherited synchronous or asynchronous send with an empty AAStockQuotesRespCType. extract maps
 * every returned quote into an MdsQuoteInfoResp and exposes the results both as a list in feed
 * order and as a map keyed by symbol. The return code is set to success whether or not the mapping
 * succeeded.
 */
package ttl.android.winvest.api.mds.aastock;

import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.aastock.model.req.AAStockQuoteReqCType;
import ttl.android.winvest.api.mds.aastock.model.resp.AAStockQuoteCType;
import ttl.android.winvest.api.mds.aastock.model.resp.AAStockQuotesRespCType;
import ttl.android.winvest.api.mds.aastock.model.resp.SpreadPriceTableCType;
import ttl.android.winvest.api.mds.aastock.model.resp.SpreadTableItemCType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.req.mds.MdsQuotesReq;
import ttl.android.winvest.model.ui.mds.MdsBidAskQueueResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;

/**
 * This servlet is to fetch the quotes from HKS market by using AAStock API
 */
public class HksMobileValleTroQuoteServlet extends MdsAAStockService<AAStockQuotesRespCType, AAStockQuoteReqCType> {
	
	/**
	 * Holds the comma-joined instrument IDs that are placed into the favorite URL.
	 */
	private StringBuilder instrumentIdsBuilder;
	private AAStockQuoteReqCType quoteRequest;
	
	@Override
	public MdsQuotesResp executeImpl() {
		return (MdsQuotesResp) doSynSend(new AAStockQuotesRespCType(), quoteRequest);
	}

	@Override
	public UIModelBase extract(AAStockQuotesRespCType respCType) {
		
		MdsQuotesResp quotesResp = new MdsQuotesResp();
		try {
			quotesResp.setReal(respCType.getReal());
			quotesResp.setTimeStamp(respCType.getTimeStamp());
						
			List<MdsQuoteInfoResp> quotes = new ArrayList<MdsQuoteInfoResp>();
			HashMap<String, MdsQuoteInfoResp> quotesInfoMap = new HashMap<String, MdsQuoteInfoResp>();
			
			// Error fields come from the outer response. The loop below writes the same values
			// again, so they end up the same whether or not quotes are present.
			quotesResp.setErrorCode(respCType.getErrorCode());
			quotesResp.setErrorMessage(respCType.getErrorMessage());
			if(!Utils.isNullOrEmpty(respCType.getQuotes())) {
				String errorCode = respCType.getErrorCode();
				String errorMsg = respCType.getErrorMessage();
				
				// Unlike the single-quote servlet, this mapping copies no warrant fields,
				// underlying, CAS or VCM data, and no error code per quote.
				for(AAStockQuoteCType quote: respCType.getQuotes()) {
					quotesResp.setErrorCode(errorCode);
					quotesResp.setErrorMessage(errorMsg);
					
					MdsQuoteInfoResp infoResp = new MdsQuoteInfoResp();
					infoResp.setQuoteType(MdsQuoteType.Snapshot);
					// Each quote gets the response-level real flag, because the feed gives none
					// per quote.
					infoResp.setReal(respCType.getReal());
					// Ask, bid and open prices are parsed into BigDecimal; the other prices are
					// passed on as received.
					infoResp.setAskPrice(Utils.parseBigDecimal(quote.getAskPrice()));
					infoResp.setAskSpread(quote.getAskSpread());
					infoResp.setBidPrice(Utils.parseBigDecimal(quote.getBidPrice()));
					infoResp.setBidSpread(quote.getBidSpread());
					infoResp.setCurrency(quote.getCurrency());
					infoResp.setDesc(quote.getDesp());
					infoResp.setDividend(quote.getDividend());
					infoResp.setEPS(quote.getEPS());
					infoResp.setHighestPrice(quote.getHighestPrice());
					infoResp.setLastPrice(quote.getLastPrice());
					infoResp.setLastUpdate(FormatManager.DateFormatter.WinvestServletStringToDate(quote.getLastUpdate()));
					infoResp.setLotSize(quote.getLotSize());
					infoResp.setLowestPrice(quote.getLowestPrice());
					infoResp.setMarketCap(quote.getMarketCap());
					// The market is fixed to HKEX instead of being taken from the request.
					infoResp.setMarketID(MarketID.HKEX.getCode());
					infoResp.setOpenPrice(Utils.parseBigDecimal(quote.getOpenPrice()));
					infoResp.setPERatio(quote.getPERatio());
					infoResp.setPrevClosePrice(quote.getPrevClosePrice());
					infoResp.setSymbol(quote.getSymbol());
					infoResp.setTurnover(quote.getTurnover());
					infoResp.setVolume(quote.getVolume());
					infoResp.setWeekHigh52W(quote.getWeekHigh52W());
					infoResp.setWeekLow52W(quote.getWeekLow52W());
					infoResp.setYield(quote.getYield());
					
					//ask, bid queue
					SpreadPriceTableCType priceTable = quote.getSpreadPriceTable();
					// Queue levels are copied in feed order into CopyOnWriteArrayList instances,
					// and only when a spread table is present.
					if (priceTable != null){
										
						CopyOnWriteArrayList<MdsBidAskQueueResp> askQueueList = new CopyOnWriteArrayList<MdsBidAskQueueResp>();
						CopyOnWriteArrayList<MdsBidAskQueueResp> bidQueueList = new CopyOnWriteArrayList<MdsBidAskQueueResp>();
						
						List<SpreadTableItemCType> askQueue = priceTable.getAskQueue();
						for(SpreadTableItemCType queueItem : askQueue){
							MdsBidAskQueueResp ask = new MdsBidAskQueueResp();
							ask.setBrokerQueued(queueItem.getBrokerQueued());
							ask.setPrice(queueItem.getPrice());
							ask.setVolume(queueItem.getVolume());
							askQueueList.add(ask);
							
						}
						
						List<SpreadTableItemCType> bidQueue = priceTable.getBidQueue();
						for(SpreadTableItemCType queueItem : bidQueue){
							MdsBidAskQueueResp ask = new MdsBidAskQueueResp();
							ask.setBrokerQueued(queueItem.getBrokerQueued());
							ask.setPrice(queueItem.getPrice());
							ask.setVolume(queueItem.getVolume());
							bidQueueList.add(ask);
						}	
						
						infoResp.setAskQueue(askQueueList);
						infoResp.setBidQueue(bidQueueList);
					}
					
					quotes.add(infoResp);
					
					// The map is keyed by symbol. A symbol that appears twice keeps both entries
					// in the list but only the later one in the map.
					quotesInfoMap.put(quote.getSymbol(), infoResp);
				}
			}
			
			//quote map
			quotesResp.setQuoteMap(quotesInfoMap);
			//list
			quotesResp.setQuote(quotes);		
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Success is set after the try block, so a mapping exception still yields a success code
		// along with whatever was filled.
		quotesResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
		return quotesResp;
	}
	
	public HksMobileValleTroQuoteServlet(MdsQuotesReq quotesRequest) {
		super(quotesRequest);
		
		//disable session checking 
		mvCheckSession = false;
		this.instrumentIdsBuilder = new StringBuilder();
		this.quoteRequest = new AAStockQuoteReqCType();
		
		// With IDs "00700" and "00005" the builder becomes "00700,00005," and the trailing comma
		// is then removed. A null or empty list leaves an empty string for the URL.
		List<String> instruments = quotesRequest.getInstrumentIDs();
		if (instruments != null) {
			for (String instrumentID : instruments) {
				instrumentIdsBuilder.append(instrumentID);
				instrumentIdsBuilder.append(",");
			}
			
			// The length check leaves a lone "," from a single empty ID untouched.
			if (instrumentIdsBuilder.length() > 1) {
				instrumentIdsBuilder.deleteCharAt(instrumentIdsBuilder.length() - 1);
			}
		}
		
		// Session checking is off for this enquiry, and the response header and action are fixed.
		// The sent request object is a new empty AAStockQuoteReqCType; the query itself goes in
		// mvParameter.
		mvRespHeader = "AASTOCKQUOTEFAVORITE";
		mvAction = "hksMobileFavoriteStockEnquiry";
		
		mvParameter = buildFavoriteUrl(instrumentIdsBuilder.toString(), quotesRequest.getLanguage()); 
	}
	
	/**
	 * It is to construct the URL to fetch the favorite instruments info
	 * @param quoteCodes the ID of the instruments
	 * @param language the current language of the app
	 * @return {@link String} the generate url with favoriteInstruments for trying to fetch the instrument info
	 */
	private String buildFavoriteUrl(String quoteCodes, Language language) {
		// Fills the mvAAStockFavorite template through Utils.resolveMsg with six positional
		// values: broker, quote language, joined codes, market data token, real flag and client
		// level. Here the real flag comes before the client level, the reverse of the single-quote
		// URL.
		String format = mvAAStockFavorite;
		String[] arguments = new String[] {mvBrokerID, language.getQuoteLang(), quoteCodes, mvMarketDataToken, mvReal
				, mvDataFeedClientLevel};
		return Utils.resolveMsg(format, arguments);
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		// Asynchronous counterpart of executeImpl, using the same empty response object and
		// request.
		doAsynSend(new AAStockQuotesRespCType(), quoteRequest, callback);
	}

}
