package ttl.android.winvest.api.mds.ttl;

import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.JsonUtils;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.mds.ITaskRunnable;
import ttl.android.winvest.api.mds.MDSJsonManager;
import ttl.android.winvest.api.mds.MdsBaseManager;
import ttl.android.winvest.api.mds.MdsCallback;
import ttl.android.winvest.api.mds.MdsListener;
import ttl.android.winvest.api.mds.MdsQuoteMeterListener;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.MdsStreamChartListener;
import ttl.android.winvest.api.mds.MdsStreamIndexListener;
import ttl.android.winvest.api.mds.MdsStreamQuoteListener;
import ttl.android.winvest.api.mds.MdsStreamQuotesListener;
import ttl.android.winvest.api.mds.MdsStreamTopRankListener;
import ttl.android.winvest.api.mds.ttl.model.MDSExchangeID;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankProcduct;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankType;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSChartHistoryResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSCompanyBasicInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSCompanyDirectorInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSCompanyShareholderInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSConnectionStatusResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDetailIndustryRankNameResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDetailIndustryRankReportItemResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDetailIndustryRankReportResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDividendRecordResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSFinancialReportMapResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMarketSentimentResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageIndexResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageLoginResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageNewsResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMoneyFlowListResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgCompanyInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgCurrencyRateResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDerivativeResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDetailIndustryRankResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDividendResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgFinancialInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgFinancialReportResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgFinancialResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgMoneyFlowResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgPriceAlertListResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgProductListResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgQuoteMeterResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgShareChangeResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgWarrantBullBearResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSPriceAlertRecordResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSPriceInfoDetailResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSProductListLoopResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSRelativesAHResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSRelativesResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSessionMessageResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSShareChangeRecordResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSimplePriceInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSymbolResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTopRankLoopResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTopRankResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTradeDistributionResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSWarrantBullBearRecordResp;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketIndexType;
import ttl.android.winvest.model.enums.MarketTradeStatus;
import ttl.android.winvest.model.enums.MdsProductType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.enums.WarrantBullBearType;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.market.FinanceReportType;
import ttl.android.winvest.model.ui.mds.DerivativeResp;
import ttl.android.winvest.model.ui.mds.MdsBullBearItemResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyBasicInfoResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyDirectorInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyInfoResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyShareholderInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsCurrencyRateResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankLoopResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankNameLoopResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankResp;
import ttl.android.winvest.model.ui.mds.MdsDividendRecordLoopResp;
import ttl.android.winvest.model.ui.mds.MdsDividendResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataInfoResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportMapResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsMarketSentimentResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowLoopResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertAmendResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertEnquiryResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsProductListResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteMeterResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsRelativesResp;
import ttl.android.winvest.model.ui.mds.MdsRelativesStockResp;
import ttl.android.winvest.model.ui.mds.MdsShareChangeRecordLoopResp;
import ttl.android.winvest.model.ui.mds.MdsShareChangeResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsTradeDistributionResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearLoopResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;

/**
 * Market-data manager that turns raw server JSON messages into UI response models and delivers
 * them to snapshot callbacks or streaming listeners. It also handles session expiry by clearing
 * the session and logging in again.
 */
public class MdsTTLManager extends MdsBaseManager implements ITaskRunnable {

    /**
     * Kept so that a session expiry can regenerate the login token and log in again without asking
     * the caller.
     */
    private String loginAccount;
    private String loginToken;
    private String clientId;
    private String accountId;
    /**
     * Listeners keyed by request ID. Incoming messages are matched through their "reqId" field,
     * and values are cast to MdsListener on lookup.
     */
    private Map listeners = new HashMap<>();

    /**
     * Parses one server JSON message, routes it by msgType to the converter for that type, and
     * delivers the UI model to the listener registered under the message's reqId. The finally
     * block decides whether that request stays pending.
     */
    private void dispatchMessage(String jsonMessage) {

        // Empty rather than null, so removePendingRequest always receives a string even when the
        // JSON cannot be parsed or has no reqId.
        String id = "";
        // Starts as true so that a message failing before the listener lookup still releases its
        // request in the finally block rather than leaving it pending.
        boolean isLast = true;
        try {
            JSONObject jsonObject = new JSONObject(jsonMessage);
            String msgType = JsonUtils.getStr(jsonObject, "msgType");
            id = JsonUtils.getStr(jsonObject, "reqId");

            // A missing listener yields null, so listener-specific callbacks are skipped. The
            // shared quote meter listener is still notified.
            MdsListener listener = (MdsListener) listeners.get(id);

            // Default end-of-request rule: a request counts as finished when no listener is
            // registered under its reqId, or its listener is destroyed. Cases that stream or page
            // override this. News and quotes take the server's isLast flag, and quote meter and
            // session 401 force false.
            isLast = listener == null || listener.isDestroy();

            MDSMsgType type = MDSMsgType.Unknown;
            if (!Utils.isNullOrEmpty(msgType)) {
                // valueOf throws for any msgType name the enum does not know. That exception lands
                // in the outer catch, so the message is dropped with isLast as already computed.
                // An empty or missing msgType becomes Unknown instead of throwing.
                type = MDSMsgType.valueOf(msgType);
            }

            // cases are MDSMsgType ordinals
            switch (type.ordinal()) {
                case 79: {
                    MDSSessionMessageResp sessionMessageResp = MDSJsonManager.getInstance().getJsonMapper().readValue(jsonMessage, MDSSessionMessageResp.class);
                    if ("401".equals(sessionMessageResp.getRtnCode())) {
                        // A session message with return code "401" must keep its request pending,
                        // because the relogin below reuses the same dispatcher. With the default
                        // isLast the request would be removed before the new login answer arrives.
                        isLast = false;
                        // Cleared before reLogin so that nothing reads the old session while the
                        // new login is in flight. It is set again by the login case below.
                        mvSessionID = "";
                        // Relogin happens only when loginAccount, accountId and clientId are all
                        // non-empty. Otherwise the session ID is still cleared, but no new login
                        // is sent.
                        if (!Utils.isNullOrEmpty(loginAccount) && !Utils.isNullOrEmpty(accountId)
                                && !Utils.isNullOrEmpty(clientId)) {
                            // The token is built from the feed client ID, stock key and stored
                            // login account.
                            loginToken = genToken(mvMarketDataInfo.getDataFeedClientID(), mvMarketDataInfo.getStockKey(), loginAccount);
                            reLogin();
                            Logr.d("****mds relogin");
                        }
                    }
                    break;
                }

                case 1: {
                    MDSMessageLoginResp messageLoginResp = MDSJsonManager.getInstance().getJsonMapper().readValue(jsonMessage, MDSMessageLoginResp.class);

                    LoginResp loginResp = new LoginResp();
                    loginResp.setCnnManagerName(getCnnManagerName());
                    setGenUIModel(messageLoginResp, loginResp);

                    // The session ID is taken only from a successful login that carries a detail.
                    // A failed login leaves mvSessionID unchanged but still notifies the callback.
                    if (loginResp.getResponseStatus() == ResponseStatus.Success &&
                            messageLoginResp.getDetail() != null) {
                        loginResp.setSessionID(messageLoginResp.getDetail().getData());
                        mvSessionID = messageLoginResp.getDetail().getData();
                    }

                    // A listener registered for a login reqId is expected to be a snapshot
                    // callback. With no listener the cast yields null and no notification is made.
                    MdsCallback loginCallback = (MdsSnapshotCallback) listener;
                    if (loginCallback != null) {
                        loginCallback.notifyLogin(loginResp);
                    }
                    break;
                }

                case 24: {
                    MDSMsgCurrencyRateResp currencyRateResp = MDSJsonManager.getInstance().getJsonMapper().readValue(jsonMessage, MDSMsgCurrencyRateResp.class);
                    MdsCurrencyRateResp currencyRate = new MdsCurrencyRateResp();
                    setGenUIModel(currencyRateResp, currencyRate);
                    // Rates are parsed to decimals only on success.
                    if (currencyRate.getResponseStatus() == ResponseStatus.Success) {
                        currencyRate.setCurrencyCode(currencyRateResp.getCurrencyCode());
                        currencyRate.setCurrencyFactor(Utils.parseBigDecimal(currencyRateResp.getCurrencyFactor()));
                        currencyRate.setCurrencyRate(Utils.parseBigDecimal(currencyRateResp.getCurrencyRate()));
                    }

                    // With no listener the cast yields null, and the currency rate is built but
                    // not delivered.
                    MdsSnapshotCallback currencyCallback = (MdsSnapshotCallback) listener;
                    if (currencyCallback != null) {
                        currencyCallback.notifyCurrencyRate(currencyRate);
                    }
                    break;
                }

                case 42: {
                    MDSMessageNewsResp newsResp = MDSJsonManager.getInstance().getJsonMapper().readValue(jsonMessage, MDSMessageNewsResp.class);
                    MdsNewsResp newsInfo = new MdsNewsResp();
                    setGenUIModel(newsResp, newsInfo);
                    // Built outside the success check so that the list is always set.
                    List<MdsNewsInfoResp> list = new ArrayList<MdsNewsInfoResp>();
                    // News fields are filled only on success.
                    if (newsInfo.getResponseStatus() == ResponseStatus.Success) {
                        MdsNewsInfoResp item = new MdsNewsInfoResp();
                        item.setIsLast(newsResp.isLast());
                        item.setNewsid(newsResp.getID());
                        item.setTitle(newsResp.getHeadline());
                        item.setSource(newsResp.getSource());
                        item.setDatetime(Utils.parseDate(newsResp.getReleaseTime()));
                        item.setImageUrl(newsResp.getHeadlineImgLink());

                        // The market comes from the news item's exchange.
                        item.setMarketID(toMarketID(newsResp.getExchangeID()));
                        // The provider is derived from this manager's name.
                        item.setProviderID(MarketDataCategory.getMarketCategory(getCnnManagerName()));

                        // The first security code becomes the instrument code. All codes,
                        // formatted with the news item's exchange, become the underlying symbols.
                        if (newsResp.getSecurityCodes() != null && !Utils.isNullOrEmpty(newsResp.getSecurityCodes())) {
                            String stockCode = newsResp.getSecurityCodes().get(0);
                            item.setInstrumentCode(formatStockCode(stockCode, toMarketID(newsResp.getExchangeID())));

                            List<String> codeList = new ArrayList<String>();
                            for (String s : newsResp.getSecurityCodes()) {
                                codeList.add(formatStockCode(s, toMarketID(newsResp.getExchangeID())));
                            }
                            item.setUnderlyingSymbols(codeList);
                        }

                        // Content is set only when lines exist.
                        if (newsResp.getNewsLines() != null) {
                            StringBuilder stringBuilder = new StringBuilder();
                            // Every line gets a trailing newline, including the last. Example:
                            // lines "a" and "b" give "a\nb\n".
                            for (String s : newsResp.getNewsLines()) {
                                stringBuilder.append(s);
                                stringBuilder.append("\n");
                            }
                            item.setContent(stringBuilder.toString());
                        }

                        list.add(item);
                    }
                    // On failure the news list is set but empty.
                    newsInfo.setNewsList(list);

                    MdsSnapshotCallback newsCallback = (MdsSnapshotCallback) listener;
                    if (newsCallback != null) {
                        newsCallback.notifySnapshotNews(newsInfo);
                    }
                    // News can arrive as several messages for one request. The request stays
                    // pending until the server marks a message as last.
                    isLast = newsResp.isLast();
                    break;
                }

                case 6:
                case 7: {
                    MDSSimplePriceInfoResp simplePriceInfoResp = MDSJsonManager.getInstance().getJsonMapper().readValue(jsonMessage, MDSSimplePriceInfoResp.class);

                    MdsQuotesResp quoteInfo = new MdsQuotesResp();
                    setGenUIModel(simplePriceInfoResp, quoteInfo);
                    quoteInfo.setChannel(ServerChannel.MDS);

                    // The server's boolean real flag is mapped to 1 or 0 and written to both the
                    // response and the item.
                    int real = Utils.parseBoolean(simplePriceInfoResp.getReal()) ? 1 : 0;
                    quoteInfo.setReal(real);
                    quoteInfo.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    // The list always holds exactly one item for this message.
                    List<MdsQuoteInfoResp> quoteList = new ArrayList<MdsQuoteInfoResp>();
                    MdsQuoteInfoResp item = new MdsQuoteInfoResp();

                    if (quoteInfo.getResponseStatus() == ResponseStatus.Success) {
                        item.setReal(real);
                        // The timestamp string is parsed as a long before being turned into a
                        // date.
                        Date lastUpdate = Utils.parseDate(Utils.parseLong(simplePriceInfoResp.getDateTimestamp()));
                        item.setLastUpdate(lastUpdate);
                        item.setMarketID(toMarketID(simplePriceInfoResp.getExchangeID()).getCode());
                        item.setSymbol(formatStockCode(simplePriceInfoResp.getCode(), toMarketID(simplePriceInfoResp.getExchangeID())));

                        // Each quote's timestamp is passed on per market, so the recorded trade
                        // date follows the latest quote received for that market.
                        updateQuoteTradeDate(item.getMarketID(), lastUpdate);

                        item.setDesc(simplePriceInfoResp.getDespBy(getLanguage()));
                        // Names are trimmed before storing.
                        item.setENName(Utils.trim(simplePriceInfoResp.getENName()));
                        item.setSCName(Utils.trim(simplePriceInfoResp.getSCName()));
                        item.setTCName(Utils.trim(simplePriceInfoResp.getTCName()));
                        item.setTradeStatus(MarketTradeStatus.getTradeStatusBy(simplePriceInfoResp.getStatus()));
                        String lastPriceStr = simplePriceInfoResp.getLast();
                        NBigDecimal lastPrice = Utils.parseBigDecimal(simplePriceInfoResp.getLast());
                        // When the last price parses to zero, the previous close is shown instead.
                        // Example: last "0" and prevClose "12.34" give lastPrice "12.34". Any
                        // non-zero last is kept as the original string, not the parsed value.
                        item.setLastPrice(BigDecimal.ZERO.compareTo(lastPrice) == 0 ? simplePriceInfoResp.getPrevClose() : lastPriceStr);

                        item.setPrevClosePrice(simplePriceInfoResp.getPrevClose());
                        item.setTurnover(simplePriceInfoResp.getTurnover());

                        // Ask fields are set only when a best ask exists.
                        if (simplePriceInfoResp.getBestAsk() != null) {
                            item.setAskPrice(Utils.parseBigDecimal(simplePriceInfoResp.getBestAsk().getPrice()));
                            item.setAskQty(Utils.parseBigDecimal(simplePriceInfoResp.getBestAsk().getQty()));
                        }

                        // Bid fields are set only when a best bid exists.
                        if (simplePriceInfoResp.getBestBid() != null) {
                            item.setBidPrice(Utils.parseBigDecimal(simplePriceInfoResp.getBestBid().getPrice()));
                            item.setBidQty(Utils.parseBigDecimal(simplePriceInfoResp.getBestBid().getQty()));
                        }

                        item.setSymbolType(SymbolType.Stock);
                        item.setIsLast(simplePriceInfoResp.isLast());
                    }

                    // The item is added even when the response failed, so a listener always sees
                    // one entry. On failure that entry has no fields filled.
                    quoteList.add(item);
                    quoteInfo.setQuote(quoteList);

                    // Snapshot callbacks are checked first, so a listener implementing both
                    // interfaces receives only the snapshot notification.
                    if(listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifySnapshotQuotes(quoteInfo);
                    } else if(listener instanceof MdsStreamQuotesListener) {
                        ((MdsStreamQuotesListener) listener).onStreamingQuotesChanged(quoteInfo);
                    }
                    // Quote lists arrive one instrument per message. The request ends only when
                    // the server flags the last one.
                    isLast = simplePriceInfoResp.isLast();
                    break;
                }

                case 9: {
                    MDSPriceInfoDetailResp priceInfoResp =
                            MDSJsonManager.getInstance().getJsonMapper().readValue(jsonMessage, MDSPriceInfoDetailResp.class);

                    MdsQuoteResp quoteInfo = new MdsQuoteResp();
                    setGenUIModel(priceInfoResp, quoteInfo);
                    quoteInfo.setChannel(ServerChannel.MDS);
                    quoteInfo.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    // Created before the status check, so a failed response still delivers a
                    // non-null, empty item.
                    MdsQuoteInfoResp item = new MdsQuoteInfoResp();

                    if (quoteInfo.getResponseStatus() == ResponseStatus.Success) {
                        SymbolType.Stock.getValue3();
                        String lastPriceStr = priceInfoResp.getLast();
                        NBigDecimal lastPrice = Utils.parseBigDecimal(priceInfoResp.getLast());
                        String subType = "";

                        quoteInfo.setReal(priceInfoResp.getReal());
                        // The timestamp string is parsed as a long before being turned into a
                        // date.
                        Date lastUpdate = Utils.parseDate(Utils.parseLong(priceInfoResp.getDateTimestamp()));
                        item.setLastUpdate(lastUpdate);
                        item.setReal(priceInfoResp.getReal());
                        item.setType(priceInfoResp.getType());
                        item.setLevel(priceInfoResp.getLevel());
                        item.setMarketID(toMarketID(priceInfoResp.getExchangeID()).getCode());
                        updateQuoteTradeDate(item.getMarketID(), lastUpdate);
                        item.setSymbol(formatStockCode(priceInfoResp.getCode(), toMarketID(priceInfoResp.getExchangeID())));
                        item.setDesc(priceInfoResp.getDespBy(getLanguage()));
                        item.setLotSize(priceInfoResp.getLotSize());
                        item.setTradeStatus(MarketTradeStatus.getTradeStatusBy(priceInfoResp.getStatus()));
                        // Same zero-last fallback as the quote-list case: a last price equal to
                        // zero is replaced by the previous close string.
                        item.setLastPrice(BigDecimal.ZERO.compareTo(lastPrice) == 0 ? priceInfoResp.getPrevClose() : lastPriceStr);
                        item.setLowestPrice(priceInfoResp.getLow());
                        item.setHighestPrice(priceInfoResp.getHigh());
                        item.setWeekHigh52W(priceInfoResp.getW52High());
                        item.setWeekLow52W(priceInfoResp.getW52Low());
                        item.setOpenPrice(Utils.parseBigDecimal(priceInfoResp.getOpen()));
                        item.setPrevClosePrice(priceInfoResp.getPrevClose());
                        item.setVolume(priceInfoResp.getVol());
                        item.setVolumeRate(Utils.parseBigDecimal(priceInfoResp.getVolumeRate()));
                        item.setTurnover(priceInfoResp.getTurnover());
                        item.setTurnoverRate(Utils.parseBigDecimal(priceInfoResp.getTurnoverRate()));
                        item.setMinPriceDiff(Utils.parseBigDecimal(priceInfoResp.getMinPriceDiff()));

                        item.setRateRatio(priceInfoResp.getRateRatio());

                        // Bid and ask queues are built by the same helper from the server's lists.
                        item.setBidQueue(genBidAskQueue(priceInfoResp.getBidList()));
                        item.setAskQueue(genBidAskQueue(priceInfoResp.getAskList()));

                        // Financial data is attached only when the server includes it, so
                        // item.getFinancialData() can be null.
                        if (priceInfoResp.getFinancialData() != null) {
                            MDSMsgFinancialInfoResp financialInfoResp = priceInfoResp.getFinancialData();
                            MdsFinancialDataInfoResp financialDataResp = new MdsFinancialDataInfoResp();

                            financialDataResp.setMa20(financialInfoResp.getMa20());
                            financialDataResp.setMarketCapitalization(Utils.parseBigDecimal(financialInfoResp.getMarketCapitalization()));
                            financialDataResp.setMa10(financialInfoResp.getMa10());
                            financialDataResp.setPeratio(financialInfoResp.getPeRatio());
                            financialDataResp.setW52Low(financialInfoResp.getW52Low());
                            financialDataResp.setW52High(financialInfoResp.getW52High());
                            financialDataResp.setDividendYield(financialInfoResp.getDividendYield());
                            financialDataResp.setMa50(financialInfoResp.getMa50());
                            financialDataResp.setEarnPerShare(financialInfoResp.getEarnPerShare());
                            financialDataResp.setPbratio(financialInfoResp.getPbRatio());
                            financialDataResp.setMonthHigh(financialInfoResp.getMonthHigh());
                            financialDataResp.setMonthLow(financialInfoResp.getMonthLow());

                            item.setFinancialData(financialDataResp);
                        }

                        // Starts from the instrument's own type. It may be replaced by the
                        // derivative type further down before the symbol type is resolved.
                        String symbolTypeCode = item.getType();

                        if (priceInfoResp.getRelativesInfo() != null) {
                            MDSRelativesResp rsp = priceInfoResp.getRelativesInfo();
                            MdsRelativesResp relativesResp = new MdsRelativesResp();
                            // True when any one of the four cross-market relative links is
                            // present. Those links are recorded as empty MdsRelativesStockResp
                            // objects, and only their presence matters here.
                            boolean isStockConnect = false;
                            // The A/H link is set only when it carries a symbol.
                            if (rsp.getAH() != null) {
                                MDSRelativesAHResp ahResp = rsp.getAH();
                                if (ahResp.getSymbol() != null) {
                                    MDSSymbolResp symbolResp = ahResp.getSymbol();
                                    relativesResp.setAHMarket(toMarketID(symbolResp.getExchangeID()).getCode());
                                    relativesResp.setAHCode(formatStockCode(symbolResp.getKey(),toMarketID(symbolResp.getExchangeID())));
                                }
                            }

                            if (rsp.getRelativesHKSH() != null) {
                                relativesResp.setRelativesHKSH(new MdsRelativesStockResp());
                                isStockConnect = true;
                            }

                            if (rsp.getRelativesHKSZ() != null) {
                                relativesResp.setRelativesHKSZ(new MdsRelativesStockResp());
                                isStockConnect = true;
                            }

                            if (rsp.getRelativesSHHK() != null) {
                                relativesResp.setRelativesSHHK(new MdsRelativesStockResp());
                                isStockConnect = true;
                            }

                            if (rsp.getRelativesSZHK() != null) {
                                relativesResp.setRelativesSZHK(new MdsRelativesStockResp());
                                isStockConnect = true;
                            }

                            // The ADR relative is recorded only when it carries a symbol. Its
                            // market and code are then formatted with the ADR's own exchange, not
                            // the quoted instrument's.
                            if (rsp.getRelativesADR() != null) {
                                if (rsp.getRelativesADR().getSymbol() != null) {
                                    MDSSymbolResp adrSymbolResp = rsp.getRelativesADR().getSymbol();
                                    MdsRelativesStockResp stockResp = new MdsRelativesStockResp();
                                    stockResp.setRelativeMarketID(toMarketID(adrSymbolResp.getExchangeID()).getCode());
                                    stockResp.setRelativeSymbol(formatStockCode(adrSymbolResp.getKey(), toMarketID(adrSymbolResp.getExchangeID())));
                                    relativesResp.setRelativesADR(stockResp);
                                }
                            }

                            item.setIsStockConnect(isStockConnect);
                            item.setRelativesResp(relativesResp);
                        }

                        // Derivative fields are attached only when present. Without them the
                        // subType stays empty and classification uses the item's own type.
                        if (priceInfoResp.getDerivativeInfo() != null) {
                            MDSMsgDerivativeResp rsp = priceInfoResp.getDerivativeInfo();
                            DerivativeResp derivativeResp = new DerivativeResp();
                            derivativeResp.setAmplitudeExp(rsp.getAmplitudeExp());
                            derivativeResp.setCall(Utils.parseBigDecimal(rsp.getCall()));
                            // Derivative dates arrive as long timestamps in string form.
                            derivativeResp.setExpDate(Utils.parseDate(Utils.parseLong(rsp.getExpDate())));
                            derivativeResp.setLastDate(Utils.parseDate(Utils.parseLong(rsp.getLastDate())));
                            derivativeResp.setLeverRatio(Utils.parseBigDecimal(rsp.getLeverRatio()));
                            derivativeResp.setPremium(Utils.parseBigDecimal(rsp.getPremium()));
                            derivativeResp.setStreetRatio(Utils.parseBigDecimal(rsp.getStreetRatio()));
                            derivativeResp.setStreetVol(Utils.parseBigDecimal(rsp.getStreetVol()));
                            derivativeResp.setStrike(Utils.parseBigDecimal(rsp.getStrike()));
                            derivativeResp.setLowerStrike(Utils.parseBigDecimal(rsp.getLowerStrike()));
                            derivativeResp.setStrikeRatio(Utils.parseBigDecimal(rsp.getStrikeRatio()));
                            derivativeResp.setITRPayment(Utils.parseBigDecimal(rsp.getITRPayment()));
                            derivativeResp.setOTRPayment(Utils.parseBigDecimal(rsp.getOTRPayment()));
                            derivativeResp.setSubType(rsp.getSubType());
                            derivativeResp.setType(rsp.getType());

                            derivativeResp.setUnderlyingType(rsp.getUnderlyingType());
                            derivativeResp.setUnderlyingMarket(toMarketID(rsp.getExchangeID()).getCode());
                            derivativeResp.setUnderlyingCode(formatStockCode(rsp.getUnderlyingCode(),toMarketID(rsp.getExchangeID())));
                            derivativeResp.setUnderlying(rsp.getUnderlying(getLanguage()));
                            derivativeResp.setIssuer(rsp.getIssuer(getLanguage()));
                            derivativeResp.setListingDate(Utils.parseDate(Utils.parseLong(rsp.getListingDate())));
                            derivativeResp.setMoneyness(Utils.parseBigDecimal(rsp.getMoneyness()));
                            derivativeResp.setBreakEven(Utils.parseBigDecimal(rsp.getBreakEven()));
                            derivativeResp.setToCall(Utils.parseBigDecimal(rsp.getToCall()));
                            derivativeResp.setEntitleRatio(Utils.parseBigDecimal(rsp.getEntitleRatio()));
                            derivativeResp.setDelta(Utils.parseBigDecimal(rsp.getDelta()));
                            derivativeResp.setEffLeverRatio(Utils.parseBigDecimal(rsp.getEffLeverRatio()));

                            // The derivative type overrides the instrument type for classification
                            // only when it is non-empty. The derivative's sub-type always replaces
                            // the empty default, even when the sub-type itself is null or empty.
                            if (!Utils.isNullOrEmpty(derivativeResp.getType())) {
                                symbolTypeCode = derivativeResp.getType();
                            }
                            subType = derivativeResp.getSubType();

                            item.setDerivativeResp(derivativeResp);
                        }

                        // Classification order matters: DW, then CBBC, then Warrant, then ETF are
                        // matched against the type code, and anything else falls back to Stock. A
                        // bull/bear direction is set only for DW and CBBC when the sub-type
                        // matches one of the known values. Warrant is always InlineWarrant.
                        if (SymbolType.DW.getValue3().equals(symbolTypeCode)) {
                            item.setSymbolType(SymbolType.DW);
                            if (WarrantBullBearType.DWBearish.getSubType().equals(subType)) {
                                item.setBullBearType(WarrantBullBearType.DWBearish);
                            } else if (WarrantBullBearType.DWBullish.getSubType().equals(subType)) {
                                item.setBullBearType(WarrantBullBearType.DWBullish);
                            }
                        } else if (SymbolType.CBBC.getValue3().equals(symbolTypeCode)) {
                            item.setSymbolType(SymbolType.CBBC);
                            if (WarrantBullBearType.CBBCBearish.getSubType().equals(subType)) {
                                item.setBullBearType(WarrantBullBearType.CBBCBearish);
                            } else if (WarrantBullBearType.CBBCBullish.getSubType().equals(subType)) {
                                item.setBullBearType(WarrantBullBearType.CBBCBullish);
                            }
                        } else if (SymbolType.Warrant.getValue3().equals(symbolTypeCode)) {
                            item.setSymbolType(SymbolType.Warrant);
                            item.setBullBearType(WarrantBullBearType.InlineWarrant);
                        } else if (SymbolType.ETF.getValue3().equals(symbolTypeCode)) {
                            item.setSymbolType(SymbolType.ETF);
                        } else {
                            item.setSymbolType(SymbolType.Stock);
                        }
                    }

                    quoteInfo.setQuote(item);

                    // Snapshot callbacks take precedence over streaming quote listeners.
                    if (listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifySnapshotQuote(quoteInfo);
                    } else if (listener instanceof MdsStreamQuoteListener) {
                        ((MdsStreamQuoteListener) listener).onStreamingQuoteChanged(quoteInfo);
                    }
                    break;
                }

                case 44: {
                    MDSMessageIndexResp indexResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMessageIndexResp.class);

                    MdsIndexResp indexs = new MdsIndexResp();
                    setGenUIModel(indexResp, indexs);
                    indexs.setChannel(ServerChannel.MDS);
                    // Index responses are always marked real-time, whatever the market.
                    indexs.setReal(1);
                    indexs.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    List<MdsIndexInfoResp> list2 = new ArrayList<MdsIndexInfoResp>();
                    if(indexs.getResponseStatus() == ResponseStatus.Success) {
                        MdsIndexInfoResp i = new MdsIndexInfoResp();
                        i.setReal(1);
                        MarketID marketID = toMarketID(indexResp.getExchangeID());
                        i.setMarketID(marketID.getCode());

                        // Indices from MAMK and SZMK are stored with a formatted symbol and
                        // matched to an index type by that formatted code. All other markets use
                        // the raw server code for both.
                        if(MarketID.MAMK.equals(marketID) || MarketID.SZMK.equals(marketID)) {
                            i.setSymbol(formatStockCode(indexResp.getCode(),marketID));
                            i.setSymbolType(SymbolType.SHSZIndex);
                            i.setMarketIndexType(MarketIndexType.getMarketIndexTypebyName(formatStockCode(indexResp.getCode(),marketID)));
                        } else {
                            i.setSymbol(indexResp.getCode());
                            i.setSymbolType(SymbolType.Index);
                            i.setMarketIndexType(MarketIndexType.getMarketIndexTypebyName(indexResp.getCode()));
                        }
                        String lastFig = indexResp.getPriceValue();

                        NBigDecimal lastPrice = Utils.parseBigDecimal(indexResp.getPriceValue());

                        // Index figure uses the same rule: a price value that parses to zero is
                        // replaced by the previous session close.
                        lastFig = BigDecimal.ZERO.compareTo(lastPrice) == 0 ? indexResp.getPrevSesClose() : lastFig;
                        i.setDesp(indexResp.getDespBy(getLanguage()));
                        i.setENName(indexResp.getENName());
                        i.setSCName(indexResp.getSCName());
                        i.setTCName(indexResp.getTCName());
                        i.setVolume(indexResp.getVolume());
                        i.setTurnover(indexResp.getTurnover());
                        i.setLastFig(lastFig);
                        i.setHighestPrice(indexResp.getHigh());
                        i.setLowestPrice(indexResp.getLow());
                        i.setOpenPrice(indexResp.getOpen());
                        i.setPrevClosePrice(indexResp.getPrevSesClose());
                        i.setPriceChange(indexResp.getNetChgPrevDay());
                        i.setPricePercentChange(indexResp.getNetChgPrevDatPct());
                        i.setW52Height(indexResp.getW52High());
                        i.setW52Low(indexResp.getW52Low());
                        i.setLastUpdate(indexResp.getTime());
                        list2.add(i);
                        // The index list is set only on success.
                        indexs.setIndexes(list2);
                    }

                    // Snapshot callbacks take precedence over streaming index listeners.
                    if (listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifySnapshotIndexs(indexs);
                    } else if (listener instanceof MdsStreamIndexListener) {
                        ((MdsStreamIndexListener) listener).onStreamingIndexChanged(indexs);
                    }
                    break;
                }

                case 14:
                case 15: {
                    // Quote meter messages never end their request, so the registration stays
                    // pending for later meter updates.
                    isLast = false;
                    MDSMsgQuoteMeterResp quoteMeter = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMsgQuoteMeterResp.class);

                    MdsQuoteMeterResp meterResp = new MdsQuoteMeterResp();
                    setGenUIModel(quoteMeter, meterResp);

                    // Counts are read only when a detail is present.
                    if (quoteMeter.getDetail() != null) {
                        int total = Utils.parseInt(quoteMeter.getDetail()
                                .getTotal());
                        int remaining = Utils.parseInt(quoteMeter.getDetail()
                                .getRemain());

                        meterResp.setRemaining(String.valueOf(remaining));
                        meterResp.setTotal(String.valueOf(total));
                        // Used is total minus remaining, so it can exceed total once remaining
                        // goes negative. Example: total 100, remaining -25 gives used 125.
                        meterResp.setUsed(String.valueOf(total - remaining));

                        int overCount = 0;
                        // Only a negative remaining counts as overuse. Example: remaining -25
                        // gives overCount 25 and overFee 0.1 × 25 = 2.5. Remaining 0 or above
                        // gives overCount 0 and overFee 0.
                        if (remaining < 0)
                            overCount = Math.abs(remaining);
                        // Built from the string "0.1" rather than a double, so the fee is exact
                        // decimal, for example 2.5 and not a binary-rounded value.
                        BigDecimal overFee = new BigDecimal("0.1")
                                .multiply(new BigDecimal(overCount));

                        meterResp.setOverCount(String.valueOf(overCount));
                        meterResp.setOverFee(String.valueOf(overFee));
                        meterResp.setMDSExtraCount(Utils.parseInt(quoteMeter.getDetail().getExtra()));
                    }

                    // Both message types in this case update the shared quote meter listener. Only
                    // QUOTE_METER also answers a snapshot callback, so the other type is treated
                    // as a streamed update only.
                    if (type == MDSMsgType.QUOTE_METER && listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyQuoteMeter(meterResp);
                    }

                    // The field is read once into a local, so the null check and the call use the
                    // same listener object even if the field is reassigned meanwhile.
                    MdsQuoteMeterListener quoteMeterListener = mvMdsQuoteMeterListener;
                    if (quoteMeterListener != null) {
                        quoteMeterListener.onQuoteMeterChanged(meterResp);
                    }
                    break;
                }

                case 12: {
                    MDSChartHistoryResp chartHistoryResp = MDSJsonManager.getInstance().getJsonMapper().readValue(jsonMessage, MDSChartHistoryResp.class);
                    MdsQuoteChartResp quoteChartResp = new MdsQuoteChartResp();
                    setGenUIModel(chartHistoryResp, quoteChartResp);
                    if (quoteChartResp.getResponseStatus() == ResponseStatus.Success) {
                        quoteChartResp.setSymbol(formatStockCode(chartHistoryResp.getCode(), toMarketID(chartHistoryResp.getExchangeID())));
                        // The market ID is stored as the enum here, not as its code string.
                        quoteChartResp.setMarketID( toMarketID (chartHistoryResp.getExchangeID()));
                        // Points must be present on a success response. Reading datas from a null
                        // points object throws, and the outer catch then drops the message.
                        quoteChartResp.setChartDataArr(chartHistoryResp.getPoints().getDatas());
                        // The chart type comes from the server period unless the snapshot callback
                        // overrides it.
                        quoteChartResp.setChartType(ChartType.getChartType(chartHistoryResp.getPeriod()));
                        String data = "{\"data\":" + MDSJsonManager.getInstance().getJsonMapper().writeValueAsString(chartHistoryResp.getPoints().getDatas()) + "}";
                        // A chart with no points serialises to exactly {"data":[]}, which is
                        // mapped to null so callers can test for missing chart data. Example:
                        // points [[1,2]] give {"data":[[1,2]]}.
                        quoteChartResp.setChartData("{\"data\":[]}".equals(data) ? null : data);
                    }
                    if (listener instanceof MdsSnapshotCallback) {
                        // A non-empty request parameter on the snapshot callback overrides the
                        // chart type derived from the server's period. This also applies to
                        // non-success responses, where no period was read.
                        if (!Utils.isNullOrEmpty(((MdsSnapshotCallback) listener).getParam())) {
                            quoteChartResp.setChartType(ChartType.getChartType(((MdsSnapshotCallback) listener).getParam()));
                        }
                        ((MdsSnapshotCallback) listener).notifySnapshotChart(quoteChartResp);
                    } else if (listener instanceof MdsStreamChartListener) {
                        ((MdsStreamChartListener) listener).onStreamingChartChanged(quoteChartResp);
                    }
                    break;
                }

                case 60: {
                    MDSTopRankResp topRankResp =
                            MDSJsonManager.getInstance().getJsonMapper().readValue(jsonMessage, MDSTopRankResp.class);
                    MdsTopRankResp rankResp = new MdsTopRankResp();
                    setGenUIModel(topRankResp, rankResp);
                    rankResp.setChannel(ServerChannel.MDS);

                    // Built outside the success check so that the quotes list is always set.
                    List<MdsTopRankQuoteLoopResp> quotes = new ArrayList<MdsTopRankQuoteLoopResp>();
                    if (rankResp.getResponseStatus() == ResponseStatus.Success) {
                        // The market is stored as the enum.
                        rankResp.setMarketID(toMarketID(topRankResp.getExchangeID()));
                        // The timestamp is a long in string form.
                        rankResp.setTimeStamp(Utils.parseDate(Utils.parseLong(topRankResp.getDateTimestamp())));
                        // valueOf throws on an unknown category or rank type name, which drops the
                        // whole rank message through the outer catch.
                        rankResp.setProductType(toProductType(MDSTopRankProcduct.valueOf(topRankResp.getTopRankCatagory())));
                        rankResp.setRankType(toTopRankType(MDSTopRankType.valueOf(topRankResp.getTopRankType())));

                        int isReal = 0;
                        // Rank results are marked real-time only for HKEX and only for rank types
                        // other than YearHigh, YearLow, QuarterRise, VolRatio and DividendYield.
                        // Every other market or rank type is delivered with real 0.
                        if (rankResp.getMarketID() == MarketID.HKEX &&
                                (rankResp.getRankType() != TopRankType.YearHigh && rankResp.getRankType() != TopRankType.YearLow &&
                                        rankResp.getRankType() != TopRankType.QuarterRise && rankResp.getRankType() != TopRankType.VolRatio &&
                                        rankResp.getRankType() != TopRankType.DividendYield))
                            isReal = 1;

                        // Every quote below reuses this flag.
                        rankResp.setReal(isReal);

                        // A null rank list yields an empty quotes list.
                        if (topRankResp.getTopRankList() != null) {
                            // Ranks are numbered from 1 in the order the server lists them.
                            // Example: a three-item list gets ranks 1, 2 and 3.
                            int rank = 1;
                            for (MDSTopRankLoopResp rsp : topRankResp.getTopRankList()) {
                                MdsTopRankQuoteLoopResp quote = new MdsTopRankQuoteLoopResp();

                                quote.setReal(isReal);
                                // Each quote carries the same rank type as the response. It is
                                // converted again from the response's type string rather than
                                // taken from rankResp.
                                quote.setTopRankType(toTopRankType(MDSTopRankType.valueOf(topRankResp.getTopRankType())));
                                quote.setChange(rsp.getChange());
                                quote.setClosePrice(rsp.getPrev());
                                quote.setHighestPrice(rsp.getHigh());
                                quote.setLowestPrice(rsp.getLow());
                                quote.setPctChange(rsp.getChangePercent());
                                quote.setKey(rsp.getKey());
                                quote.setPrice(rsp.getNominal());
                                quote.setTurnover(rsp.getTurnover());
                                quote.setVolume(rsp.getVol());
                                quote.setDesp(rsp.getDespBy(getLanguage()));
                                quote.setENName(rsp.getENName());
                                quote.setSCName(rsp.getSCName());
                                quote.setTCName(rsp.getTCName());

                                quote.setID(formatStockCode(rsp.getCode(), toMarketID(rsp.getExchangeID())));
                                quote.setMarketID(toMarketID(rsp.getExchangeID()).getCode());
                                // Post-increment: this quote gets the current rank, and the next
                                // one gets rank + 1.
                                quote.setRank(rank++);

                                quotes.add(quote);
                            }
                        }
                    }

                    // On failure the quote list is delivered empty.
                    rankResp.setQuotes(quotes);

                    // Snapshot callbacks take precedence over streaming rank listeners.
                    if (listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyTopRanks(rankResp);
                    } else if (listener instanceof MdsStreamTopRankListener) {
                        ((MdsStreamTopRankListener) listener).onStreamingTopRankChanged(rankResp);
                    }
                    break;
                }

                // Messages of this type are ignored. The request is still released through the
                // default isLast.
                case 0:
                    break;

                case 20: {
                    MDSConnectionStatusResp streamingConnectionStatusResp =
                            MDSJsonManager.getInstance().getJsonMapper().readValue(jsonMessage, MDSConnectionStatusResp.class);
                    // Connection status is only logged when the stream reports it is down. No
                    // listener is notified, and the request follows the default isLast.
                    if (!Utils.parseBoolean(streamingConnectionStatusResp.getIsUp())) {
                        Logr.d("###MDS_CONNECTION_STATUS:" + streamingConnectionStatusResp.getIsUp());
                    }
                    break;
                }

                case 70: {
                    MDSMsgProductListResp productListResp = MDSJsonManager.getInstance()
                            .getJsonMapper()
                            .readValue(jsonMessage, MDSMsgProductListResp.class);
                    MdsProductListResp resp = new MdsProductListResp();
                    setGenUIModel(productListResp, resp);
                    resp.setChannel(ServerChannel.MDS);
                    List<MdsProductListLoopResp> list2 = new ArrayList<>();
                    if (resp.getResponseStatus() == ResponseStatus.Success) {
                        resp.setMarketCode(toMarketID(productListResp.getExchangeID()).getCode());
                        resp.setSymbolCode(formatStockCode(productListResp.getSecurityCode(), toMarketID(productListResp.getExchangeID())));
                        resp.setProductType(productListResp.getProductType());
                        MDSProductListLoopResp data = productListResp.getProductList();
                        // Rows are read only when present and non-empty.
                        if (data != null && !Utils.isNullOrEmpty(data.getDatas())) {
                            for (List<String> dataInfo : data.getDatas()) {
                                MdsProductListLoopResp rsp = new MdsProductListLoopResp();
                                // The exchange is taken per row, so one list can mix markets.
                                MDSExchangeID exchangeId = getExchangeID(dataInfo.get(0));
                                rsp.setMarketCode(toMarketID(exchangeId).getCode());
                                rsp.setSymbolCode(formatStockCode(dataInfo.get(1), toMarketID(exchangeId)));
                                // Row layout depends on product type. AHMap rows are exchange,
                                // code, paired exchange, paired code, then English, traditional
                                // and simplified names, which is 7 columns. Other rows are
                                // exchange, code and the three names, which is 5 columns. A
                                // shorter row throws and drops the whole message.
                                if (MdsProductType.AHMap == resp.getProductType()) {
                                    rsp.setAHMarketCode(toMarketID(getExchangeID(dataInfo.get(2))).getCode());
                                    // The paired symbol code is stored as received, not passed
                                    // through formatStockCode like the primary code.
                                    rsp.setAHSymbolCode(dataInfo.get(3));
                                    rsp.setENName(dataInfo.get(4));
                                    rsp.setTCName(dataInfo.get(5));
                                    rsp.setSCName(dataInfo.get(6));
                                } else {
                                    rsp.setENName(dataInfo.get(2));
                                    rsp.setTCName(dataInfo.get(3));
                                    rsp.setSCName(dataInfo.get(4));
                                }

                                list2.add(rsp);
                            }
                        }
                    }

                    // On failure the product list is delivered empty rather than null.
                    resp.setProductList(list2);
                    if (listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback)listener).notifyProductList(resp);
                    }
                    break;
                }

                case 64: {
                    MDSMsgCompanyInfoResp companyInfoResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMsgCompanyInfoResp.class);

                    MdsCompanyInfoResp companyInfo = new MdsCompanyInfoResp();
                    setGenUIModel(companyInfoResp, companyInfo);
                    companyInfo.setChannel(ServerChannel.MDS);

                    MdsCompanyBasicInfoResp basicInfo = new MdsCompanyBasicInfoResp();
                    List<MdsCompanyDirectorInfoLoopResp> directorInfos = new ArrayList<MdsCompanyDirectorInfoLoopResp>();
                    List<MdsCompanyShareholderInfoLoopResp> shareholderInfos = new ArrayList<MdsCompanyShareholderInfoLoopResp>();

                    if (companyInfo.getResponseStatus() == ResponseStatus.Success) {
                        companyInfo.setMarketCode(toMarketID(companyInfoResp.getExchangeID()).getCode());
                        companyInfo.setSymbolCode(formatStockCode(companyInfoResp.getSecurityCode(), toMarketID(companyInfoResp.getExchangeID())));
                        companyInfo.setTotalCapitalization(Utils.parseBigDecimal(companyInfoResp.getTotalCapitalization()));

                        MDSCompanyBasicInfoResp basicInfoResp = companyInfoResp.getBasicInfo();
                        if (basicInfoResp != null) {
                            basicInfo.setCompanyName(basicInfoResp.getCompanyName());
                            // The listing date is parsed from a string with DateUtility, not from
                            // a long timestamp.
                            basicInfo.setListingDate(DateUtility.strToDate(basicInfoResp.getListingDate()));
                            basicInfo.setChairperson(basicInfoResp.getChairperson());
                            basicInfo.setIssueAmount(Utils.parseBigDecimal(basicInfoResp.getIssueAmount()));
                            basicInfo.setIssuePrice(Utils.parseBigDecimal(basicInfoResp.getIssuePrice()));
                            basicInfo.setBusiness(basicInfoResp.getBusiness());
                        }

                        MDSCompanyDirectorInfoResp directorInfoResp = companyInfoResp.getDirectorInfo();
                        // Rows are read only when present and non-empty.
                        if (directorInfoResp != null && !Utils.isNullOrEmpty(directorInfoResp.getDatas())) {
                            for (List<String> infoResp : directorInfoResp.getDatas()) {
                                MdsCompanyDirectorInfoLoopResp director = new MdsCompanyDirectorInfoLoopResp();
                                // Director and shareholder rows each need at least two columns,
                                // name then position or holding. Their lists stay empty when the
                                // section is missing.
                                director.setName(infoResp.get(0));
                                director.setPosition(infoResp.get(1));
                                directorInfos.add(director);
                            }
                        }

                        MDSCompanyShareholderInfoResp shareholderInfoResp = companyInfoResp.getShareholderInfo();
                        // Rows are read only when present and non-empty.
                        if (shareholderInfoResp != null && !Utils.isNullOrEmpty(shareholderInfoResp.getDatas())) {
                            for (List<String> infoResp : shareholderInfoResp.getDatas()) {
                                MdsCompanyShareholderInfoLoopResp shareholder = new MdsCompanyShareholderInfoLoopResp();
                                shareholder.setName(infoResp.get(0));
                                shareholder.setHoldNum(infoResp.get(1));
                                shareholderInfos.add(shareholder);
                            }
                        }
                    }
                    // The basic info, director and shareholder objects are always set, even on
                    // failure. A non-success response therefore delivers an empty basic info and
                    // empty lists rather than nulls.
                    companyInfo.setBasicInfoResp(basicInfo);
                    companyInfo.setDirectorInfos(directorInfos);
                    companyInfo.setShareholderInfos(shareholderInfos);

                    if (listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyCompanyInfo(companyInfo);
                    }
                    break;
                }

                case 61: {
                    MDSMsgFinancialResp financialResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMsgFinancialResp.class);

                    MdsFinancialDataResp financialDataResp = new MdsFinancialDataResp();
                    setGenUIModel(financialResp, financialDataResp);
                    financialDataResp.setChannel(ServerChannel.MDS);

                    // Financial fields are copied only on success. Dates go through strToDate, and
                    // sizes go through parseBigDecimal.
                    if (financialDataResp.getResponseStatus() == ResponseStatus.Success) {
                        financialDataResp.setMarketCode(toMarketID(financialResp.getExchangeID()).getCode());
                        financialDataResp.setSymbolCode(formatStockCode(financialResp.getSecurityCode(), toMarketID(financialResp.getExchangeID())));
                        financialDataResp.setW52High(financialResp.getW52High());
                        financialDataResp.setW52Low(financialResp.getW52Low());
                        financialDataResp.setSector(financialResp.getSector());
                        financialDataResp.setSecurityName(financialResp.getSecurityName());
                        financialDataResp.setMa20(financialResp.getMa20());
                        financialDataResp.setMaturityDate(DateUtility.strToDate(financialResp.getMaturityDate()));
                        financialDataResp.setMa250(financialResp.getMa250());
                        financialDataResp.setListingDate(DateUtility.strToDate(financialResp.getListingDate()));
                        financialDataResp.setIndexNameGCCS(financialResp.getIndexNameGCCS());
                        financialDataResp.setPledgeRate(financialResp.getPledgeRate());
                        financialDataResp.setNetAsset(Utils.parseBigDecimal(financialResp.getNetAsset()));
                        financialDataResp.setMa10(financialResp.getMa10());
                        financialDataResp.setPbratio(financialResp.getPbRatio());
                        financialDataResp.setPeratio(financialResp.getPeRatio());
                        financialDataResp.setDividend(financialResp.getDividend());
                        financialDataResp.seProfitMargin(financialResp.getProfitMargin());
                        financialDataResp.setDividendYield(financialResp.getDividendYield());
                        financialDataResp.setIsincode(financialResp.getIsincode());
                        financialDataResp.setEarnPerShare(financialResp.getEarnPerShare());
                        financialDataResp.setMarginRate(financialResp.getMarginRate());
                        financialDataResp.setMarketCapitalization(Utils.parseBigDecimal(financialResp.getMarketCapitalization()));
                        financialDataResp.setCirMarketCap(Utils.parseBigDecimal(financialResp.getCirMarketCap()));
                        financialDataResp.setIndexWeighting(financialResp.getIndexWeighting());
                        financialDataResp.setOfferPriceDetailGCCS(financialResp.getOfferPriceDetailGCCS());
                        financialDataResp.setIndexSpreadSensitivity(financialResp.getIndexSpreadSensitivity());
                        financialDataResp.setDailySettlementPrice(financialResp.getDailySettlementPrice());
                        financialDataResp.setSettlementDate(financialResp.getSettlementDate());
                        financialDataResp.setNetAssetPerShare(financialResp.getNetAssetPerShare());
                        financialDataResp.setNetProfit(Utils.parseBigDecimal(financialResp.getNetProfit()));
                        financialDataResp.setNetProfitRatio(financialResp.getNetProfitRatio());
                        financialDataResp.setReturnOnEquity(financialResp.getReturnOnEquity());
                        financialDataResp.setMultiplier(financialResp.getMultiplier());
                        financialDataResp.setTotalCapitalization(Utils.parseBigDecimal(financialResp.getTotalCapitalization()));
                        financialDataResp.setCircCapital(Utils.parseBigDecimal(financialResp.getCircCapital()));
                        financialDataResp.setOutstandingShare(financialResp.getOutstandingShare());
                        financialDataResp.setDebtAssetRatio(financialResp.getDebtAssetRatio());
                        financialDataResp.setNetProfitGrow(financialResp.getNetProfitGrow());
                        financialDataResp.setOperProfitGrow(financialResp.getOperProfitGrow());
                        financialDataResp.setOperProfit(financialResp.getOperProfit());
                        financialDataResp.setNetAssetps(financialResp.getNetAssetps());
                    }

                    if (listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyFinancialData(financialDataResp);
                    }
                    break;
                }

                case 62: {
                    MDSMsgFinancialReportResp fnlRprtResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMsgFinancialReportResp.class);
                    MdsFinancialReportResp financialReportResp = new MdsFinancialReportResp();
                    setGenUIModel(fnlRprtResp, financialReportResp);

                    MdsFinancialReportMapResp dataMap = new MdsFinancialReportMapResp();
                    List s1InfoList = new ArrayList<>();
                    List s2InfoList = new ArrayList<>();
                    List s3InfoList = new ArrayList<>();
                    List q4InfoList = new ArrayList<>();
                    List s4InfoList = new ArrayList<>();

                    financialReportResp.setChannel(ServerChannel.MDS);
                    if (financialReportResp.getResponseStatus() == ResponseStatus.Success) {
                        // The market is computed once and reused for the code and the Q4 rule.
                        MarketID marketId = toMarketID(fnlRprtResp.getExchangeID());
                        financialReportResp.setMarketCode(marketId.getCode());
                        financialReportResp.setSymbolCode(formatStockCode(fnlRprtResp.getSecurityCode(), marketId));

                        MDSFinancialReportMapResp fnlRprtDataMap = fnlRprtResp.getDataMap();
                        if (fnlRprtDataMap != null) {
                            // Each report list is tagged with its period label, so S1, S2, S3, Q4
                            // and S4 stay distinguishable after conversion.
                            List s1InfoLoopList = convertFinancialReports(fnlRprtDataMap.getS1Info(), "S1");
                            List s2InfoLoopList = convertFinancialReports(fnlRprtDataMap.getS2Info(), "S2");
                            List s3InfoLoopList = convertFinancialReports(fnlRprtDataMap.getS3Info(), "S3");
                            List q4InfoLoopList = convertFinancialReports(fnlRprtDataMap.getQ4Info(), "Q4");
                            List s4InfoLoopList = convertFinancialReports(fnlRprtDataMap.getS4Info(), "S4");

                            if (s1InfoLoopList.size() > 0) {
                                s1InfoList.addAll(s1InfoLoopList);
                            }

                            if (s2InfoLoopList.size() > 0) {
                                s2InfoList.addAll(s2InfoLoopList);
                            }

                            if (s3InfoLoopList.size() > 0) {
                                s3InfoList.addAll(s3InfoLoopList);
                            }

                            // Q4 reports are kept only for USEX. For every other market the Q4
                            // list is delivered empty even when the server sent Q4 data.
                            if (marketId == MarketID.USEX && q4InfoLoopList.size() > 0) {
                                q4InfoList.addAll(q4InfoLoopList);
                            }

                            if (s4InfoLoopList.size() > 0) {
                                // Empty converted lists are skipped, so every list handed to the
                                // data map is non-null, whether empty or filled.
                                s4InfoList.addAll(s4InfoLoopList);
                            }
                        }
                    }

                    // All five lists are set even on failure, so the listener always receives a
                    // data map with non-null lists.
                    dataMap.setS1InfoList(s1InfoList);
                    dataMap.setS2InfoList(s2InfoList);
                    dataMap.setS3InfoList(s3InfoList);
                    dataMap.setQ4InfoList(q4InfoList);
                    dataMap.setS4InfoList(s4InfoList);

                    financialReportResp.setFinancialReportMap(dataMap);

                    if(listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyFinancialReport(financialReportResp);
                    }
                    break;
                }

                case 63: {
                    MDSMsgShareChangeResp shareChangeResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMsgShareChangeResp.class);

                    MdsShareChangeResp shareInfo = new MdsShareChangeResp();
                    setGenUIModel(shareChangeResp, shareInfo);
                    shareInfo.setChannel(ServerChannel.MDS);

                    List<MdsShareChangeRecordLoopResp> shareChangeList = new ArrayList<MdsShareChangeRecordLoopResp>();

                    if(shareInfo.getResponseStatus() == ResponseStatus.Success) {
                        shareInfo.setMarketCode(toMarketID(shareChangeResp.getExchangeID()).getCode());
                        shareInfo.setSymbolCode(formatStockCode(shareChangeResp.getSecurityCode(), toMarketID(shareChangeResp.getExchangeID())));

                        MDSShareChangeRecordResp shareChangeInfoResp = shareChangeResp.getShareChange();
                        // Rows are read only when present and non-empty.
                        if(shareChangeInfoResp != null && !Utils.isNullOrEmpty(shareChangeInfoResp.getDatas())) {
                            for (List<String> infoResp : shareChangeInfoResp.getDatas()) {
                                MdsShareChangeRecordLoopResp shareChangeLoop = new MdsShareChangeRecordLoopResp();
                                // Rows are name, date, change count, holding, holding rate and
                                // type. Only the date column is converted, parsed as a long
                                // timestamp. A row shorter than six columns drops the message.
                                shareChangeLoop.setName(infoResp.get(0));
                                shareChangeLoop.setDate(Utils.parseDate(Utils.parseLong(infoResp.get(1))));
                                shareChangeLoop.setChangeNum(infoResp.get(2));
                                shareChangeLoop.setHoldNum(infoResp.get(3));
                                shareChangeLoop.setHoldRate(infoResp.get(4));
                                shareChangeLoop.setType(infoResp.get(5));
                                shareChangeList.add(shareChangeLoop);
                            }
                        }
                    }
                    // On failure the change list is delivered empty.
                    shareInfo.setShareChangeRecordList(shareChangeList);

                    if(listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyShareChange(shareInfo);
                    }
                    break;
                }

                case 65: {
                    MDSMsgDividendResp dividendResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMsgDividendResp.class);

                    MdsDividendResp dividendInfo = new MdsDividendResp();
                    setGenUIModel(dividendResp, dividendInfo);
                    dividendInfo.setChannel(ServerChannel.MDS);

                    List<MdsDividendRecordLoopResp> dividendList = new ArrayList<MdsDividendRecordLoopResp>();

                    if(dividendInfo.getResponseStatus() == ResponseStatus.Success) {
                        dividendInfo.setMarketCode(toMarketID(dividendResp.getExchangeID()).getCode());
                        dividendInfo.setSymbolCode(formatStockCode(dividendResp.getSecurityCode(), toMarketID(dividendResp.getExchangeID())));

                        MDSDividendRecordResp dividendRecordResp = dividendResp.getDividendRecord();
                        // Rows are read only when present and non-empty.
                        if(dividendRecordResp != null && !Utils.isNullOrEmpty(dividendRecordResp.getDatas())) {
                            for (List<String> infoResp : dividendRecordResp.getDatas()) {
                                MdsDividendRecordLoopResp dividendLoop = new MdsDividendRecordLoopResp();
                                dividendLoop.setType(infoResp.get(0));
                                dividendLoop.setContent(infoResp.get(1));
                                // Each of the three dates is set only when its column is
                                // non-empty. An empty column leaves that date unset instead of
                                // parsing an empty string.
                                if(!Utils.isNullOrEmpty(infoResp.get(2))) {
                                    // Dates are long timestamps in string form.
                                    dividendLoop.setAnnounceDate(Utils.parseDate(Utils.parseLong(infoResp.get(2))));
                                }
                                if(!Utils.isNullOrEmpty(infoResp.get(3))) {
                                    dividendLoop.setClearDate(Utils.parseDate(Utils.parseLong(infoResp.get(3))));
                                }
                                if(!Utils.isNullOrEmpty(infoResp.get(4))) {
                                    dividendLoop.setDividendDate(Utils.parseDate(Utils.parseLong(infoResp.get(4))));
                                }
                                dividendList.add(dividendLoop);
                            }
                        }
                    }
                    // On failure the record list is delivered empty.
                    dividendInfo.setDividendRecordList(dividendList);

                    if(listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyDividendRecord(dividendInfo);
                    }
                    break;
                }

                case 75: {
                    MDSTradeDistributionResp tradeDistributionResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSTradeDistributionResp.class);

                    MdsTradeDistributionResp tradeDistributionInfo = new MdsTradeDistributionResp();
                    setGenUIModel(tradeDistributionResp, tradeDistributionInfo);
                    tradeDistributionInfo.setChannel(ServerChannel.MDS);

                    // Built outside the success check so that both lists are always set.
                    List<MdsBullBearItemResp> bullList = new ArrayList<MdsBullBearItemResp>();
                    List<MdsBullBearItemResp> bearList = new ArrayList<MdsBullBearItemResp>();

                    if(tradeDistributionInfo.getResponseStatus() == ResponseStatus.Success) {
                        tradeDistributionInfo.setMarketCode(toMarketID(tradeDistributionResp.getExchangeID()).getCode());
                        tradeDistributionInfo.setSymbolCode(formatStockCode(tradeDistributionResp.getCode(), toMarketID(tradeDistributionResp.getExchangeID())));

                        // List positions are fixed: index 0 ultra block, 1 block, 2 retail. Bull
                        // and bear lists share this order so they can be compared position by
                        // position.
                        bullList.add(convertBullBearItem(tradeDistributionResp.getBullUltraBlock()));
                        bullList.add(convertBullBearItem(tradeDistributionResp.getBullBlock()));
                        bullList.add(convertBullBearItem(tradeDistributionResp.getBullRetail()));

                        bearList.add(convertBullBearItem(tradeDistributionResp.getBearUltraBlock()));
                        bearList.add(convertBullBearItem(tradeDistributionResp.getBearBlock()));
                        bearList.add(convertBullBearItem(tradeDistributionResp.getBearRetail()));
                    }
                    // On failure both lists are delivered empty rather than null.
                    tradeDistributionInfo.setBullList(bullList);
                    tradeDistributionInfo.setBearList(bearList);

                    if(listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyTradeDistribution(tradeDistributionInfo);
                    }
                    break;
                }

                case 76: {
                    MDSMarketSentimentResp marketSentimentResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMarketSentimentResp.class);

                    MdsMarketSentimentResp marketSentimentInfo = new MdsMarketSentimentResp();
                    setGenUIModel(marketSentimentResp, marketSentimentInfo);
                    marketSentimentInfo.setChannel(ServerChannel.MDS);

                    if(marketSentimentInfo.getResponseStatus() == ResponseStatus.Success) {
                        marketSentimentInfo.setMarketCode(toMarketID(marketSentimentResp.getExchangeID()).getCode());
                        marketSentimentInfo.setBull(Utils.parseBigDecimal(marketSentimentResp.getBull()));
                        // Sentiment values are parsed decimals, set only on success.
                        marketSentimentInfo.setBear(Utils.parseBigDecimal(marketSentimentResp.getBear()));
                        marketSentimentInfo.setCall(Utils.parseBigDecimal(marketSentimentResp.getCall()));
                        marketSentimentInfo.setPut(Utils.parseBigDecimal(marketSentimentResp.getPut()));
                        marketSentimentInfo.setTotal(Utils.parseBigDecimal(marketSentimentResp.getTotal()));
                    }

                    if(listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyMarketSentiment(marketSentimentInfo);
                    }
                    break;
                }

                case 77: {
                    MDSMsgDetailIndustryRankResp detailIndustryRankResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMsgDetailIndustryRankResp.class);

                    MdsDetailIndustryRankResp detailIndustryRankRespInfo = new MdsDetailIndustryRankResp();
                    setGenUIModel(detailIndustryRankResp, detailIndustryRankRespInfo);
                    detailIndustryRankRespInfo.setChannel(ServerChannel.MDS);

                    if(detailIndustryRankRespInfo.getResponseStatus() == ResponseStatus.Success) {
                        detailIndustryRankRespInfo.setMarketCode(toMarketID(detailIndustryRankResp.getExchangeID()).getCode());
                        detailIndustryRankRespInfo.setSymbolCode(formatStockCode(detailIndustryRankResp.getCode(), toMarketID(detailIndustryRankResp.getExchangeID())));

                        MDSDetailIndustryRankNameResp industryRankNameResp = detailIndustryRankResp.getName();
                        // Reports are read alongside the names, and both may be null.
                        List<MDSDetailIndustryRankReportResp> industryRankReportRespList = detailIndustryRankResp.getReport();
                        List<MdsDetailIndustryRankLoopResp> industryRankList = new ArrayList<MdsDetailIndustryRankLoopResp>();
                        List<MdsDetailIndustryRankNameLoopResp> industryRankNameList = new ArrayList<MdsDetailIndustryRankNameLoopResp>();

                        // Names are read only when present and non-empty.
                        if(industryRankNameResp != null && !Utils.isNullOrEmpty(industryRankNameResp.getDatas())) {
                            for(List<String> infoResp : industryRankNameResp.getDatas()) {
                                MdsDetailIndustryRankNameLoopResp industryRankNameLoop = new MdsDetailIndustryRankNameLoopResp();
                                // Name rows are exchange, code, then English, traditional and
                                // simplified names. The exchange string is converted twice, once
                                // for the market code and once for formatting the symbol.
                                industryRankNameLoop.setMarketCode(toMarketID(getExchangeID(infoResp.get(0))).getCode());
                                industryRankNameLoop.setSymbolCode(formatStockCode(infoResp.get(1), toMarketID(getExchangeID(infoResp.get(0)))));
                                industryRankNameLoop.setENName(infoResp.get(2));
                                industryRankNameLoop.setTCName(infoResp.get(3));
                                industryRankNameLoop.setSCName(infoResp.get(4));
                                industryRankNameList.add(industryRankNameLoop);
                            }
                        }

                        // The name list is set before the reports are processed because every
                        // metric's items are built against this same list of companies.
                        detailIndustryRankRespInfo.setIndustryRankNameList(industryRankNameList);

                        // One entry is produced per report, each holding one item list per
                        // financial metric, keyed by FinanceReportType.
                        if(!Utils.isNullOrEmpty(industryRankReportRespList)) {
                            for(MDSDetailIndustryRankReportResp detailIndustryRankReportResp : industryRankReportRespList) {
                                MdsDetailIndustryRankLoopResp industryRankLoop = new MdsDetailIndustryRankLoopResp();
                                industryRankLoop.setType(detailIndustryRankReportResp.getType());
                                industryRankLoop.setYear(detailIndustryRankReportResp.getYear());

                                MDSDetailIndustryRankReportItemResp itemResp = detailIndustryRankReportResp.getEarnPerShare();
                                industryRankLoop.setRankMapList(FinanceReportType.PriceEarnRatio,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.PriceEarnRatio));

                                itemResp = detailIndustryRankReportResp.getNetProfitRatio();
                                industryRankLoop.setRankMapList(FinanceReportType.NetProfitRatio,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.NetProfitRatio));

                                itemResp = detailIndustryRankReportResp.getGrossProfitRatio();
                                industryRankLoop.setRankMapList(FinanceReportType.GrossProfitRatio,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.GrossProfitRatio));

                                itemResp = detailIndustryRankReportResp.getReturnOnAssets();
                                industryRankLoop.setRankMapList(FinanceReportType.ReturnOnAssets,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.ReturnOnAssets));

                                itemResp = detailIndustryRankReportResp.getProfitGrowRate();
                                industryRankLoop.setRankMapList(FinanceReportType.ProfitGrowRate,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.ProfitGrowRate));

                                itemResp = detailIndustryRankReportResp.getPriceBookRatio();
                                industryRankLoop.setRankMapList(FinanceReportType.PriceBookRatio,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.PriceBookRatio));

                                itemResp = detailIndustryRankReportResp.getAssetsGrowRate();
                                industryRankLoop.setRankMapList(FinanceReportType.AssetsGrowRate,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.AssetsGrowRate));

                                itemResp = detailIndustryRankReportResp.getIncomeGrowRate();
                                industryRankLoop.setRankMapList(FinanceReportType.IncomeGrowRate,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.IncomeGrowRate));

                                itemResp = detailIndustryRankReportResp.getReturnOnEquity();
                                industryRankLoop.setRankMapList(FinanceReportType.IncomeGrowRate,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.IncomeGrowRate));

                                itemResp = detailIndustryRankReportResp.getPerAsset();
                                industryRankLoop.setRankMapList(FinanceReportType.PerAsset,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.PerAsset));

                                itemResp = detailIndustryRankReportResp.getPerIncome();
                                industryRankLoop.setRankMapList(FinanceReportType.EarnPerShare,
                                        buildIndustryRankItems(itemResp, industryRankNameList, FinanceReportType.EarnPerShare));
                                industryRankList.add(industryRankLoop);
                            }
                        }
                        // The rank list is set only on success, inside the success branch.
                        detailIndustryRankRespInfo.setIndustryRankList(industryRankList);
                    }

                    if(listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyDetailIndustryRank(detailIndustryRankRespInfo);
                    }
                    break;
                }

                case 78: {
                    MDSMsgMoneyFlowResp moneyFlowResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMsgMoneyFlowResp.class);

                    MdsMoneyFlowResp moneyFlowInfo = new MdsMoneyFlowResp();
                    setGenUIModel(moneyFlowResp, moneyFlowInfo);
                    moneyFlowInfo.setChannel(ServerChannel.MDS);

                    List<MdsMoneyFlowLoopResp> moneyFlowList = new ArrayList<MdsMoneyFlowLoopResp>();

                    if(moneyFlowInfo.getResponseStatus() == ResponseStatus.Success) {
                        moneyFlowInfo.setMarketCode(toMarketID(moneyFlowResp.getExchangeID()).getCode());
                        moneyFlowInfo.setSymbolCode(formatStockCode(moneyFlowResp.getCode(), toMarketID(moneyFlowResp.getExchangeID())));

                        MDSMoneyFlowListResp moneyFlowListResp = moneyFlowResp.getFlowList();
                        // Rows are read only when present and non-empty.
                        if(moneyFlowListResp!= null && !Utils.isNullOrEmpty(moneyFlowListResp.getDatas())) {
                            for(List<String> infoResp : moneyFlowListResp.getDatas()) {
                                MdsMoneyFlowLoopResp moneyFlowLoop = new MdsMoneyFlowLoopResp();
                                // Rows are timestamp, bid sum and ask sum. The timestamp is kept
                                // as the raw string, while the two sums are parsed to decimals.
                                moneyFlowLoop.setTimestamp(infoResp.get(0));
                                moneyFlowLoop.setBidSum(Utils.parseBigDecimal(infoResp.get(1)));
                                moneyFlowLoop.setAskSum(Utils.parseBigDecimal(infoResp.get(2)));
                                moneyFlowList.add(moneyFlowLoop);
                            }
                        }
                    }
                    // On failure the flow list is delivered empty.
                    moneyFlowInfo.setMoneyFlowList(moneyFlowList);

                    if(listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyMoneyFlow(moneyFlowInfo);
                    }
                    break;
                }

                case 69: {
                    MDSMsgWarrantBullBearResp warrantBullBearResp = MDSJsonManager
                            .getInstance().getJsonMapper()
                            .readValue(jsonMessage, MDSMsgWarrantBullBearResp.class);

                    MdsWarrantBullBearResp warrantBullBearInfo = new MdsWarrantBullBearResp();
                    setGenUIModel(warrantBullBearResp, warrantBullBearInfo);
                    warrantBullBearInfo.setChannel(ServerChannel.MDS);

                    List<MdsWarrantBullBearLoopResp> warrantBullBearList = new ArrayList<MdsWarrantBullBearLoopResp>();

                    if(warrantBullBearInfo.getResponseStatus() == ResponseStatus.Success) {
                        warrantBullBearInfo.setMarketCode(toMarketID(warrantBullBearResp.getExchangeID()).getCode());
                        warrantBullBearInfo.setSymbolCode(formatStockCode(warrantBullBearResp.getSecurityCode(), toMarketID(warrantBullBearResp.getExchangeID())));

                        MDSWarrantBullBearRecordResp warrantBullBearRecordResp = warrantBullBearResp.getWarrantBullBearRecord();
                        // Rows are read only when present and non-empty.
                        if(warrantBullBearRecordResp != null && !Utils.isNullOrEmpty(warrantBullBearRecordResp.getDatas())) {
                            for(List<String> infoResp : warrantBullBearRecordResp.getDatas()) {
                                MdsWarrantBullBearLoopResp warrantBullBearLoop = new MdsWarrantBullBearLoopResp();

                                // An unrecognised exchange string falls back to HK and the row is
                                // kept. Rows need 11 columns, from exchange through expiry date,
                                // or the message is dropped.
                                MDSExchangeID exchange = MDSExchangeID.HK;
                                try {
                                    exchange = MDSExchangeID.valueOf(infoResp.get(0));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                warrantBullBearLoop.setMarketCode(toMarketID(exchange).getCode());
                                warrantBullBearLoop.setSymbolCode(formatStockCode(infoResp.get(1), toMarketID(exchange)));
                                // Type and sub-type are trimmed, while names and issuers are kept
                                // as received.
                                warrantBullBearLoop.setType(Utils.trim(infoResp.get(2)));
                                warrantBullBearLoop.setSubType(Utils.trim(infoResp.get(3)));
                                warrantBullBearLoop.setENName(infoResp.get(4));
                                warrantBullBearLoop.setTCName(infoResp.get(5));
                                warrantBullBearLoop.setSCName(infoResp.get(6));
                                warrantBullBearLoop.setENIssuer(infoResp.get(7));
                                warrantBullBearLoop.setTCIssuer(infoResp.get(8));
                                warrantBullBearLoop.setSCIssuer(infoResp.get(9));
                                warrantBullBearLoop.setExpDate(infoResp.get(10));
                                warrantBullBearList.add(warrantBullBearLoop);
                            }
                        }
                    }
                    // On failure the product list is delivered empty.
                    warrantBullBearInfo.setProductList(warrantBullBearList);

                    if(listener instanceof MdsSnapshotCallback) {
                        ((MdsSnapshotCallback) listener).notifyWarrantBullBear(warrantBullBearInfo);
                    }
                    break;
                }

                case 74: {
                    MDSMsgPriceAlertListResp priceAlertListResp = MDSJsonManager.getInstance().getJsonMapper().readValue(jsonMessage, MDSMsgPriceAlertListResp.class);
                    // A "403" return code triggers the same token regeneration and relogin as the
                    // session "401" case, but without checking the login fields and without
                    // changing isLast. The rest of the message is still parsed and delivered to
                    // the listener afterwards.
                    if("403".equals(priceAlertListResp.getRtnCode())) {
                        mvSessionID = "";
                        // The token is regenerated from the stored account even if loginAccount is
                        // empty, unlike the session case, which checks it first.
                        loginToken = genToken(mvMarketDataInfo.getDataFeedClientID(), mvMarketDataInfo.getStockKey(), loginAccount);
                        reLogin();
                        Logr.d("****403 mds relogin");
                    }

                    // The action is read from the raw JSON top level. On a non-success response it
                    // is replaced by detail.action when a detail is present, so the callback
                    // branch below can still tell a failed Add or Remove from a failed List.
                    String action = JsonUtils.getStr(jsonObject, "action");
                    MdsPriceAlertEnquiryResp priceAlertEnquiryResp = new MdsPriceAlertEnquiryResp();
                    setGenUIModel(priceAlertListResp, priceAlertEnquiryResp);

                    List<MdsPriceAlertInfoResp> priceAlertList = new ArrayList<MdsPriceAlertInfoResp>();
                    if(priceAlertEnquiryResp.getResponseStatus() == ResponseStatus.Success) {
                        MDSPriceAlertRecordResp record = priceAlertListResp.getPriceAlertRecord();
                        if(record != null) {
                            // Rows are read only on success and only when a record is present. A
                            // failed response delivers an empty alert list.
                            for (List<String> data : record.getDatas()) {
                                MdsPriceAlertInfoResp item = new MdsPriceAlertInfoResp();
                                // An exchange string that MDSExchangeID does not recognise falls
                                // back to HK instead of failing the row. The stack trace is
                                // printed and the row is kept.
                                MDSExchangeID exchange = MDSExchangeID.HK;
                                try {
                                    exchange = MDSExchangeID.valueOf(data.get(0));
                                } catch(Exception ex) {
                                    ex.printStackTrace();
                                }
                                item.setSymbolID(formatStockCode(data.get(1), toMarketID(exchange)));
                                item.setMarketCode(toMarketID(exchange).getCode());
                                item.setRequestMessageType(data.get(2));
                                item.setPriceMax(Utils.parseBigDecimal(data.get(3)));
                                item.setPriceMin(Utils.parseBigDecimal(data.get(4)));
                                item.setRiseMax(Utils.parseBigDecimal(data.get(5)));
                                item.setFallMax(Utils.parseBigDecimal(data.get(6)));
                                item.setTriggerTime(Utils.parseDate(Utils.parseLong(data.get(7))));
                                item.setTriggerPrice(Utils.parseBigDecimal(data.get(8)));
                                item.setPrevClose(Utils.parseBigDecimal(data.get(9)));
                                // Columns 11, 12 and 14 are optional and read only when the row is
                                // long enough. Columns 0 to 9 are read unconditionally, so a row
                                // shorter than 10 throws and the whole message is dropped by the
                                // outer catch.
                                if(data.size() > 11)  item.setEnable(Utils.parseBoolean(data.get(11)));
                                if(data.size() > 12)  item.setAlertType(data.get(12));
                                // The last-modify time is a long timestamp in column 14.
                                if(data.size() > 14)  item.setLastModifyTime(Utils.parseDate(Utils.parseLong(data.get(14))));
                                priceAlertList.add(item);
                            }
                        }
                    } else {
                        // The detail action overrides the top-level action on failure.
                        if(priceAlertListResp.getDetail() != null) {
                            action = priceAlertListResp.getDetail().getAction();
                        }
                    }

                    priceAlertEnquiryResp.setPriceAlertList(priceAlertList);
                    // Only snapshot callbacks receive alert results.
                    if(listener instanceof MdsSnapshotCallback) {
                        MdsSnapshotCallback callback = (MdsSnapshotCallback) listener;
                        // Only "List" and "AlertLog" deliver the alert list. Only "Add" and
                        // "Remove" deliver an amend result. Any other action, including an empty
                        // one, reaches no callback at all.
                        if("List".equals(action) || "AlertLog".equals(action)) {
                            callback.notifyPriceAlerts(priceAlertEnquiryResp);
                        } else if("Add".equals(action) || "Remove".equals(action)) {
                            MdsPriceAlertAmendResp amendResp = new MdsPriceAlertAmendResp();
                            amendResp.setReturnCode(priceAlertEnquiryResp.getReturnCode());
                            // "Y" or "N" is derived only from the mapped response status. The
                            // return code is passed through unchanged for the caller to inspect.
                            amendResp.setIsSuccess((priceAlertEnquiryResp
                                    .getResponseStatus() == ResponseStatus.Success) ? "Y" :
                                    "N");
                            callback.notifyPriceAlertAmend(amendResp);
                        }
                    }
                    break;
                }

                // Any other type lands here.
                default:
                    // An unmapped type is logged and otherwise ignored. Its request is released
                    // through the default isLast.
                    Logr.d("##### Undefined Message: " + type);
                    break;
            }
        } catch (Exception e) {
            // Any parsing or mapping error is swallowed here, so the listener gets no callback for
            // this message. The request is still released in finally.
            e.printStackTrace();
            Logr.d(e.getMessage());
        } finally {
            // Runs on every path, including parse failures and exceptions thrown inside a case. A
            // pending request is released according to isLast: whatever the case set, or the
            // default computed from the listener. A case that must keep its request alive has to
            // set isLast to false before anything in it can throw.
            removePendingRequest(id, isLast);
        }
    }

}
