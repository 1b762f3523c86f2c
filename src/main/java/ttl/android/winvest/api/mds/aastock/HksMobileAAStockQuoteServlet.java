/*
 * Fetches a single Hong Kong stock quote through the AAStock data feed and maps the feed's
 * response into the app's quote model. The constructor builds the query parameter string from the
 * instrument, the language and inherited feed settings, and appends the cached cap token when that
 * feature is on. executeImpl and enqueueImpl pass an empty AAStockQuoteRespCType to the inherited
 * synchronous or asynchronous send. extract is the override that turns that response type into an
 * MdsQuoteResp. It first caches a new cap token in the shared MdsAAManager, then copies the
 * snapshot fields, bid and ask queues, CAS data and the newest VCM entry.
 */
package ttl.android.winvest.api.mds.aastock;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.aastock.model.req.AAStockQuoteReqCType;
import ttl.android.winvest.api.mds.aastock.model.resp.AACASCType;
import ttl.android.winvest.api.mds.aastock.model.resp.AAStockQuoteCType;
import ttl.android.winvest.api.mds.aastock.model.resp.AAStockQuoteRespCType;
import ttl.android.winvest.api.mds.aastock.model.resp.AAVCMCType;
import ttl.android.winvest.api.mds.aastock.model.resp.SpreadPriceTableCType;
import ttl.android.winvest.api.mds.aastock.model.resp.SpreadTableItemCType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.req.mds.MdsQuoteReq;
import ttl.android.winvest.model.ui.mds.CASInfoResp;
import ttl.android.winvest.model.ui.mds.MdsBidAskQueueResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.VCMInfoResp;

/**
 * This servlet is to fetch the quotes from HKS market by using AAStock API
 */
public class HksMobileAAStockQuoteServlet extends MdsAAStockService<AAStockQuoteRespCType, AAStockQuoteReqCType> {

	private AAStockQuoteReqCType quoteRequest;
	/**
	 * Market of the incoming request, copied in the constructor; its code is written into the
	 * extracted quote rather than one taken from the response.
	 */
	private MarketID marketId;
	
	@Override
	public MdsQuoteResp executeImpl() {
		// The result of the inherited synchronous send is cast to MdsQuoteResp, the type that
		// extract builds.
		return (MdsQuoteResp) doSynSend(new AAStockQuoteRespCType(), quoteRequest);
	}
	
	@Override
	public UIModelBase extract(AAStockQuoteRespCType respCType) {
		
		// The token is cached only when the feature flag is on, the error code is empty and the
		// token is non-empty, so a quote that carries an error code never replaces the stored
		// token. A response with no quote object counts as error-free here, because the error code
		// then defaults to an empty string.
		if(respCType != null && mvCapTokenEnable){
			String ec = (respCType.getQuote() != null ? respCType.getQuote().getErrorCode() : "");
			String token = respCType.getCapToken();
			if (Utils.isNullOrEmpty(ec) && !Utils.isNullOrEmpty(token)) {
				MdsAAManager.getInstance().setCapToken(token);
			}
		}
		
		MdsQuoteResp resp = new MdsQuoteResp();
		// Any exception while mapping is printed and the partly filled resp is still returned; a
		// null respCType fails on the first getter and yields an empty MdsQuoteResp.
		try{
			resp.setTimeStamp(respCType.getTimeStamp());
			resp.setReal(respCType.getReal());
			
			if(respCType.getQuote() != null) {
				AAStockQuoteCType quote = respCType.getQuote();
			
				// Error code and message come from the outer response, not from the quote, and are
				// copied onto infoResp further down as well.
				resp.setErrorCode(respCType.getErrorCode());
				resp.setErrorMessage(respCType.getErrorMessage());
				
				MdsQuoteInfoResp infoResp = new MdsQuoteInfoResp();
				infoResp.setQuoteType(MdsQuoteType.Snapshot);
				// Only ask, bid and open prices are parsed into BigDecimal through
				// Utils.parseBigDecimal; the other price fields are passed on as received.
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
				infoResp.setMarketID(marketId.getCode());
				infoResp.setOpenPrice(Utils.parseBigDecimal(quote.getOpenPrice()));
				infoResp.setPERatio(quote.getPERatio());
				infoResp.setPrevClosePrice(quote.getPrevClosePrice());
				infoResp.setSymbol(quote.getSymbol());
				infoResp.setTurnover(quote.getTurnover());
				infoResp.setVolume(quote.getVolume());
				infoResp.setWeekHigh52W(quote.getWeekHigh52W());
				infoResp.setWeekLow52W(quote.getWeekLow52W());
				infoResp.setYield(quote.getYield());
				infoResp.setType(quote.getQuoteType());
				infoResp.setWarrantType(quote.getWarrantType());
				infoResp.setStrike(quote.getStrikePrice());
				infoResp.setDelta(quote.getDelta());
				infoResp.setPremium(quote.getPremium());
				infoResp.setImpVolatility(quote.getImpVol());
				infoResp.setEffGearing(quote.getEffGearing());
				infoResp.setGearing(quote.getGearing());
				infoResp.setErrorCode(resp.getErrorCode());
				infoResp.setErrorMessage(resp.getErrorMessage());
				
				// Underlying defaults to "N/A". When the quote lists linked codes, the builder is
				// emptied and each comma-separated code is run through Utils.formatStockCode with
				// length 5 and followed by a comma.
				StringBuilder linkIDStock = new StringBuilder("N/A");
				
				// get the link Id stock
				if(quote.getLinkIDStock().length() > 0){
					linkIDStock.delete(0, linkIDStock.length());
					
					String[] linkIDStockArr = quote.getLinkIDStock().split(",");
					for(String linkIdStock : linkIDStockArr) {
						linkIDStock.append(Utils.formatStockCode(linkIdStock, 5));
						linkIDStock.append(",");
					}
					
					// Drops the comma appended after the last code, so "A,B," becomes "A,B"; a
					// builder of length 1 is left as it is.
					if (linkIDStock.length() > 1) {
						linkIDStock.deleteCharAt(linkIDStock.length()-1);
					}
				}
				infoResp.setUnderlying(linkIDStock.toString());
				infoResp.setIndustryDesp(quote.getIndustryDesp());
				infoResp.setCallPrice(quote.getCallLevel());
				infoResp.setSpotVSCallPct(quote.getPct_SpotPrice_CallLevel());
				// Only the text before the first "T" is kept as the expiry, so a date-time value
				// loses its time part; a value with no "T" is kept whole.
				if(!Utils.isNullOrEmpty(quote.getExpDate())){
					String[] ld = quote.getExpDate().split("T");
					infoResp.setExpiry(ld[0]);
				}
				
				//ask, bid queue
				SpreadPriceTableCType priceTable = quote.getSpreadPriceTable();
				// Queues are set only when a spread table is present. Each level's broker count,
				// price and volume are copied in feed order into CopyOnWriteArrayList instances.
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
				
				infoResp.setIEP(quote.getIEP());
				infoResp.setIEV(quote.getIEV());
				
				// Both flags are true only for the exact string "Y"; a null or any other value
				// gives false.
				infoResp.setIsCAS("Y".equals(quote.getIsCAS()));
				infoResp.setIsVCM("Y".equals(quote.getIsVCM()));
				
				AACASCType casInfo = quote.getCASCType();
				if (casInfo != null) {
					CASInfoResp casInfoResp = new CASInfoResp();
					casInfoResp.setLowerPrice(casInfo.getLowerPrice());
					casInfoResp.setOrderImbalanceDirection(casInfo.getOrderImbalanceDirection());
					casInfoResp.setOrderImbalanceQuantity(casInfo.getOrderImbalanceQuantity());
					casInfoResp.setReferencePrice(casInfo.getReferencePrice());
					casInfoResp.setUpperPrice(casInfo.getUpperPrice());
					
					infoResp.setCASInfo(casInfoResp);
				}
				
				/* return only the vcm info with the latest cooling off start time */
				List<AAVCMCType> vcmList = quote.getVCMCType();
				// Each VCM entry's cooling-off start time is parsed with the pattern yyyy-MM-dd
				// HH:mm:ss, and only the entry with the latest start is kept.
				if (!Utils.isNullOrEmpty(vcmList)) {
					VCMInfoResp vcmInfoResp = null;
					Date latestCool = null;
					for (AAVCMCType vcmInfo : vcmList) {
						VCMInfoResp vcmInfoRespTemp = new VCMInfoResp();
						vcmInfoRespTemp.setCoolingOffEndTime(vcmInfo.getCoolingOffEndTime());
						vcmInfoRespTemp.setCoolingOffStartTime(vcmInfo.getCoolingOffStartTime());
						vcmInfoRespTemp.setVCMLowerPrice(vcmInfo.getVCMLowerPrice());
						vcmInfoRespTemp.setVCMReferencePrice(vcmInfo.getVCMReferencePrice());
						vcmInfoRespTemp.setVCMUpperPrice(vcmInfo.getVCMUpperPrice());
						
						Date coolTime = DateUtility.strToDate(vcmInfo.getCoolingOffStartTime()
								, "yyyy-MM-dd HH:mm:ss");
						// Strict greater-than means that on equal start times the entry seen first
						// wins. For example, an entry starting at 10:05 replaces one starting at
						// 10:00, but a second 10:05 entry does not.
						if(latestCool == null || coolTime.compareTo(latestCool) > 0) {
							vcmInfoResp = vcmInfoRespTemp;
							latestCool = coolTime;
						}
					}
					infoResp.setVCMInfoResp(vcmInfoResp);
				}
				
				// set the symbolType as stock as default
				infoResp.setSymbolType(SymbolType.Stock);
				
				// Quote type W or R, in any letter case, marks the symbol as a warrant; every
				// other type stays Stock.
				if("W".equalsIgnoreCase(quote.getQuoteType()) 
						|| "R".equalsIgnoreCase(quote.getQuoteType())) {
					
					infoResp.setSymbolType(SymbolType.Warrant);
				}
				
				// The quote is attached only when the response carried a quote object; otherwise
				// resp holds just the timestamp and the real flag.
				resp.setQuote(infoResp);
			}
			
		} catch (Exception e){
			e.printStackTrace();
		}

		return resp;
	}

	/**
	 * Session checking is turned off, and the response header and action are fixed for this
	 * enquiry. The query string is built before the cap token is added, so the token always comes
	 * last.
	 */
	public HksMobileAAStockQuoteServlet(MdsQuoteReq quoteRequest){
		super(quoteRequest);

		this.marketId = quoteRequest.getMarketID();
		mvCheckSession = false;

		mvRespHeader = "AASTOCKQUOTE";
		mvAction = "hksMobileStockQuoteEnquiry";

		mvParameter = buildQuoteUrl(quoteRequest.getInstrumentID(), quoteRequest.getLanguage());

		// The token is appended only when the feature is enabled and a non-empty token is held.
		if (mvCapTokenEnable && !Utils.isNullOrEmpty(mvCapToken)) {
			mvParameter += "&captoken=" + mvCapToken; 
		}
	}
	
	/**
	 * It is to construct the URL to fetch the quote info
	 * @param quoteCode the quote Code for fetching the quote info
	 * @param language the current Language of the app
	 * @return {@link String} the generate url for trying to fetch the quote info
	 */
	private String buildQuoteUrl(String quoteCode, Language language) {
		String format = mvAAStockQuote;
		// At client level "2" a userid placeholder {6} is added, unless the template already
		// contains one.
		if ("2".equals(mvDataFeedClientLevel) && mvAAStockQuote.indexOf("&userid={6}") < 0) {
			format += "&userid={6}";
		}
		// An Optunit placeholder {7} is added only when the manager holds an auth unit. Slots 6
		// and 7 of the arguments are therefore used only where the template asks for them.
		String optunit = MdsAAManager.getInstance().getAuthUnit();
		if (!Utils.isNullOrEmpty(optunit)) {
			format += "&Optunit={7}";
		}
		String userId = mvDataFeedClientID;
		// Positional values 0 to 7 for Utils.resolveMsg: broker, quote language, code, market data
		// token, client level, real flag, client id and auth unit.
		String[] arguments = new String[] {mvBrokerID, language.getQuoteLang(), quoteCode, mvMarketDataToken
				, mvDataFeedClientLevel, mvReal, userId, optunit};
		return Utils.resolveMsg(format, arguments);
	}
	
	@Override
	public void enqueueImpl(RequestCallback callback) {
		// Asynchronous counterpart of executeImpl; it passes the same empty response object and
		// request, plus the caller's callback.
		doAsynSend(new AAStockQuoteRespCType(), quoteRequest, callback);
	}
}
