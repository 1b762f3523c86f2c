/*
 * Turns messages from one market-data server connection into UI response models and hands each one
 * to the listener waiting for it. A login request is built from the stored account and external
 * session, and a successful LOGIN reply stores the returned session in loginSession.
 * extractMessage looks up the listener by the message's request id and converts the message
 * according to its type. It then notifies either a snapshot callback or a matching stream
 * listener, and always ends by calling afterReceived. init installs a socket status listener that
 * sends normal frames to the same extraction path, turns send failures into error messages and
 * reports connection changes. logon must run before any login request is sent, and logout clears
 * both session fields.
 */
package ttl.android.winvest.api.mds.ttl;

import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.JsonUtils;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MDSJsonManager;
import ttl.android.winvest.api.mds.MdsCallback;
import ttl.android.winvest.api.mds.MdsCnnChannel;
import ttl.android.winvest.api.mds.MdsListener;
import ttl.android.winvest.api.mds.MdsProcessor;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.MdsStreamChartListener;
import ttl.android.winvest.api.mds.MdsStreamIndexListener;
import ttl.android.winvest.api.mds.MdsStreamQuoteListener;
import ttl.android.winvest.api.mds.MdsStreamQuotesListener;
import ttl.android.winvest.api.mds.WebSocketStatusListener;
import ttl.android.winvest.api.mds.ttl.model.MDSExchangeID;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankProcduct;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankType;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageLoginReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgLoginDataReq;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBrokerQueueItem;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBullBearQueueItemResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSChartHistoryResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDefinitionCrypto;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDefinitionFund;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDividendRecordResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSFundDataResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageBaseResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageIndexResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageLoginResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageNewsResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMoneyFlowListResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgCASResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgCurrencyRateResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDefinitionInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDerivativeResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDividendResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgFinancialResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgMoneyFlowResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgPOSResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgPriceAlertListResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgQuoteMeterResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgSeriesDetailResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgVCMResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSPriceAlertRecordResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSPriceInfoDetailResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSRelativesAHResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSRelativesResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSecurityDocumentResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSecurityExecutiveResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSessionMessageResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSShareHoldingResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSimplePriceInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSymbolResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTopRankLoopResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTopRankResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTradeDistributionResp;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketIndexType;
import ttl.android.winvest.model.enums.MarketTradeStatus;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.MdsShareHoldingType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TradingSecSessionStatus;
import ttl.android.winvest.model.enums.WarrantBullBearType;
import ttl.android.winvest.model.ui.admin.ConnectedResp;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.config.MdsCnnProcessorInfo;
import ttl.android.winvest.model.ui.mds.CASInfoResp;
import ttl.android.winvest.model.ui.mds.DerivativeResp;
import ttl.android.winvest.model.ui.mds.MdsBrokerBidAskQueueResp;
import ttl.android.winvest.model.ui.mds.MdsBullBearItemResp;
import ttl.android.winvest.model.ui.mds.MdsCryptoResp;
import ttl.android.winvest.model.ui.mds.MdsCurrencyRateResp;
import ttl.android.winvest.model.ui.mds.MdsDefinitionFundResp;
import ttl.android.winvest.model.ui.mds.MdsDividendRecordLoopResp;
import ttl.android.winvest.model.ui.mds.MdsDividendResp;
import ttl.android.winvest.model.ui.mds.MdsDocumentInfoResp;
import ttl.android.winvest.model.ui.mds.MdsExecutiveInfoResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsFundDataResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowLoopResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertAmendResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertEnquiryResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteMeterResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsRelativesResp;
import ttl.android.winvest.model.ui.mds.MdsRelativesStockResp;
import ttl.android.winvest.model.ui.mds.MdsSecurityDocumentResp;
import ttl.android.winvest.model.ui.mds.MdsSecurityExecutiveResp;
import ttl.android.winvest.model.ui.mds.MdsSeriesDetailResp;
import ttl.android.winvest.model.ui.mds.MdsShareHoldingInfoResp;
import ttl.android.winvest.model.ui.mds.MdsShareHoldingResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsTradeDistributionResp;
import ttl.android.winvest.model.ui.mds.POSInfoResp;
import ttl.android.winvest.model.ui.mds.VCMInfoResp;

/**
 * Processor for one connection channel. It shares its listener map, account, device and connection
 * fields with MdsProcessor and adds only the two session strings below.
 */
public class MdsFundCnProcessor extends MdsProcessor {
    /**
     * Session id from the last successful LOGIN reply. It starts as "" and is reset to "" when a
     * new login is sent, on a 401 MDS_RESP, on socket statuses 500, 501 and 400, and on logout. It
     * is a plain field with no synchronization, so every writer is one of the paths listed here.
     */
    private String loginSession = "";
    /**
     * External session passed in through logon; it stays null until then. sendLoginRequest sends
     * nothing while it is null or empty, so logon must run first. logout sets it to "", and after
     * that no login is sent until logon is called again.
     */
    private String extSession;

    /**
     * Passes the connection configuration to MdsProcessor; this class keeps no setup of its own
     * here.
     */
    public MdsFundCnProcessor(MdsCnnProcessorInfo mdsCnnProInfo) {
        super(mdsCnnProInfo);
    }

    /**
     * Converts one bull or bear bucket into a UI item. Only turnover and volume are copied. A
     * missing bucket becomes an item with both values 0 instead of a null entry, so each list
     * always gets an entry for that slot.
     */
    private MdsBullBearItemResp toBullBearItem(final MDSBullBearQueueItemResp item) {
        MdsBullBearItemResp mdsBullBearItemResp = new MdsBullBearItemResp();
        mdsBullBearItemResp.setTurnover(item == null ? new BigDecimal(0) :
                Utils.parseBigDecimal(item.getTurnover()));
        mdsBullBearItemResp.setVol(item == null ? new BigDecimal(0) : Utils.parseBigDecimal(item.getVol()));
        return mdsBullBearItemResp;
    }

    /**
     * Builds and sends the LOGIN message. The reply comes back through extractMessage under the
     * LOGIN case, which stores loginSession and calls the callback's notifyLogin. If the guard
     * below fails, nothing is sent and the callback is never called.
     */
    private void sendLoginRequest(final MdsCallback callback) {
        // Both the account and the external session must be non-empty. This check is what makes
        // logon a required step before any login request.
        if (!Utils.isNullOrEmpty(mvAcc) && !Utils.isNullOrEmpty(extSession)) {
            // Clears the old session before the new request goes out, so loginSession holds no
            // stale value while the reply is pending. It is filled again only if the LOGIN reply
            // reports success and carries a detail.
            loginSession = "";

            final MDSMessageLoginReq loginReq = new MDSMessageLoginReq();

            final MDSMsgLoginDataReq loginData = new MDSMsgLoginDataReq();
            // The token is derived from the account through genToken. The account is also used as
            // the message ID below, so the same value appears twice in the request.
            loginData.setToken(this.genToken(mvAcc));
            loginData.setPushId(mvDeviceID);
            loginData.setDevice("Android");
            loginData.setPushRefId(mvPushRefID);

            // Email is optional: it is set only when non-empty, so an empty or null email leaves
            // the field unset in the request.
            if (!Utils.isNullOrEmpty(mvEmail))
                loginData.setEmail(mvEmail);

            loginData.setEntity(mvConnectionInfo.getEntityID());
            loginData.setPasscode(mvConnectionInfo.getEntityID());
            loginData.setExtSess(extSession);
            // The language code comes from the current language setting and is lower-cased before
            // it is sent.
            loginData.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());

            loginReq.setLoginData(loginData);
            // The request is sent with the callback, and the reply is matched to that callback by
            // request id in mvSnapshotCallbacks. The message type is the LOGIN enum name, which is
            // also how the reply reaches the LOGIN case.
            loginReq.setID(mvAcc);
            loginReq.setMsgType(MDSMsgType.LOGIN.name());
            sendMessage(loginReq, callback);
        }
    }

    /**
     * Central dispatcher for every decoded server message. It finds the listener for the message's
     * reqId, converts the message by type and notifies that listener or a manager-level stream
     * listener. Any exception is caught and logged, and afterReceived(reqId, iseNotify) runs in
     * every case.
     */
    @Override
    protected void extractMessage(final MDSMessageBaseResp message) {
        // These defaults matter when an exception is thrown before they are assigned. In that case
        // afterReceived gets an empty reqId and a true flag.
        String reqId = "";
        boolean iseNotify = true;
        MdsListener listener = null;

        try {
            reqId = message.getReqId();
            // The listener may be null (nothing registered for this reqId), a snapshot callback, a
            // plain MdsCallback or a stream listener. Each case below checks or casts for the kind
            // it expects.
            listener = mvSnapshotCallbacks.get(reqId);
            // The flag is true when no live listener exists (none registered, or already
            // destroyed). NEWS and the simple-price cases later overwrite it with the message's
            // isLast, and QUOTE_METER and DATA_REQUEST force it to false. Whatever value it holds
            // at the end goes to afterReceived.
            iseNotify = listener == null || listener.isDestroy();

            // Each case casts the message to its concrete class. A message whose class does not
            // match its type throws ClassCastException, which the outer catch logs, so no callback
            // is made for it.
            switch (message.getMDSMsgType()) {
                case MDS_RESP:
                    MDSSessionMessageResp sessionResp = (MDSSessionMessageResp) message;
                    // The common fields are copied into a throwaway UIModelBase; only the return
                    // code from the session reply is used here.
                    setGenUIModel(sessionResp, new UIModelBase());
                    // 401: the login session is no longer valid
                    if ("401".equals(sessionResp.getRtnCode())) {
                        // A 401 reply clears the session. The branch below only logs when account,
                        // push reference and device id are all present; no new login is sent from
                        // here.
                        loginSession = "";
                        if (!Utils.isNullOrEmpty(mvAcc)
                                && !Utils.isNullOrEmpty(mvPushRefID)
                                && !Utils.isNullOrEmpty(mvDeviceID)) {
                            Logr.d(String.format("********mds(%s) relogin by 401", mvCnnChannel.getCode()));
                        }
                    }
                    // Any MdsCallback waiting on this reqId is told the request timed out. This
                    // happens for every MDS_RESP, not only for 401, and the model carries the
                    // TimeOut status plus connection and manager names.
                    if (listener instanceof MdsCallback) {
                        MdsCallback timeoutCallback = (MdsCallback) listener;
                        Logr.d(String.format("********mds(%s) gen timeout callback by 401", mvCnnChannel.getCode()));
                        UIModelBase timeoutModel = new UIModelBase();
                        timeoutModel.setReturnCode(ResponseStatus.TimeOut.getResponseStatusValue());
                        timeoutModel.setCnnName(mvCnnChannel.getCode());
                        timeoutModel.setCnnManagerName(getCnnManagerName());
                        timeoutCallback.notifyTimeout(timeoutModel);
                    }
                    break;
                // LOGIN reply. The session is stored in this processor only when the reply reports
                // success and carries a detail object; otherwise loginSession keeps the "" set
                // when the request was sent.
                case LOGIN:
                    MDSMessageLoginResp loginResp = (MDSMessageLoginResp) message;
                    LoginResp loginResponse = new LoginResp();
                    setGenUIModel(loginResp, loginResponse);
                    // setGenUIModel runs first, so the response status checked here is already
                    // filled in from the raw reply.
                    if (loginResponse.getResponseStatus() == ResponseStatus.Success &&
                            loginResp.getDetail() != null) {
                        loginResponse.setSessionID(loginResp.getDetail().getData());
                        loginSession = loginResp.getDetail().getData();
                    }
                    // The cast expects the listener on a login reqId to be an MdsCallback. A null
                    // listener casts without error and is skipped by the check below.
                    MdsCallback loginCallback = (MdsCallback) listener;
                    if (loginCallback != null) {
                        loginCallback.notifyLogin(loginResponse);
                    }
                    break;
                // NEWS delivers at most one news item per message. A story list can span several
                // messages, each flagged with isLast.
                case NEWS:
                    MDSMessageNewsResp newsResp = (MDSMessageNewsResp) message;
                    MdsNewsResp newsResponse = new MdsNewsResp();
                    setGenUIModel(newsResp, newsResponse);
                    List<MdsNewsInfoResp> resultList = new ArrayList<MdsNewsInfoResp>();
                    // On failure the callback still receives a response, but with an empty news
                    // list.
                    if (newsResponse.getResponseStatus() == ResponseStatus.Success) {
                        MdsNewsInfoResp mdsNewsInfo = new MdsNewsInfoResp();
                        mdsNewsInfo.setIsLast(newsResp.isLast());
                        mdsNewsInfo.setNewsid(newsResp.getID());
                        mdsNewsInfo.setTitle(newsResp.getHeadline());
                        mdsNewsInfo.setSource(newsResp.getSource());
                        mdsNewsInfo.setDatetime(Utils.parseDate(newsResp.getReleaseTime()));
                        mdsNewsInfo.setImageUrl(newsResp.getHeadlineImgLink());
                        mdsNewsInfo.setMarketID(toMarketID(newsResp.getExchangeID()));
                        // The provider category is looked up from the manager's connection name,
                        // not from the message.
                        mdsNewsInfo.setProviderID(MarketDataCategory.getMarketCategory(getMsdManager().getCnnManagerName()));
                        // security codes
                        if (newsResp.getSecurityCodes() != null
                                && !Utils.isNullOrEmpty(newsResp.getSecurityCodes())) {
                            // The first security code decides the instrument code. A plain code is
                            // formatted with the message's own exchange; a code in the form
                            // "code|exchange" is re-formatted below using the exchange after the
                            // bar.
                            String secCode = newsResp.getSecurityCodes().get(0);
                            mdsNewsInfo.setInstrumentCode(formatStockCode(secCode,
                                    toMarketID(newsResp.getExchangeID())));
                            // With "code|exchange", the first formatting above is replaced. Only
                            // codes that split into at least two parts are rewritten; a code
                            // ending in a bare bar keeps the first result.
                            if (secCode != null && secCode.contains("|")) {
                                String[] codes = secCode.split("\\|");
                                if (codes.length > 1) {
                                    mdsNewsInfo.setInstrumentCode(formatStockCode(codes[0],
                                            toMarketID(MDSExchangeID.getExchangeID(codes[1]))));
                                }
                            }
                            // Every code becomes one underlying symbol. A "code|exchange" entry
                            // becomes the formatted code, a bar and the market code of that
                            // exchange. A plain entry becomes just the code formatted with the
                            // message's exchange, with no bar.
                            List<String> list = new ArrayList<String>();
                            for (String code : newsResp.getSecurityCodes()) {
                                if (code != null && code.contains("|")) {
                                    String[] codes = code.split("\\|");
                                    if (codes.length > 1) {
                                        MarketID marketID = toMarketID(MDSExchangeID.getExchangeID(codes[1]));
                                        code = formatStockCode(codes[0], marketID)
                                                .concat("|").concat(marketID.getCode());
                                    }
                                } else {
                                    code = formatStockCode(code,
                                            toMarketID(newsResp.getExchangeID()));
                                }
                                list.add(code);
                            }
                            mdsNewsInfo.setUnderlyingSymbols(list);
                        }
                        // news lines
                        if (newsResp.getNewsLines() != null) {
                            // Each line is followed by a newline, including the last. For example,
                            // lines ["a","b"] give "a\nb\n".
                            StringBuilder sb = new StringBuilder();
                            for (String line : newsResp.getNewsLines()) {
                                sb.append(line);
                                sb.append("\n");
                            }
                            mdsNewsInfo.setContent(sb.toString());
                        }
                        // The item is added only on success, so a failed reply yields an empty
                        // list and not a partly filled item.
                        resultList.add(mdsNewsInfo);
                    }
                    newsResponse.setNewsList(resultList);
                    // The listener is cast to a snapshot callback without an instanceof check. A
                    // null listener passes the cast and is skipped.
                    MdsSnapshotCallback newsCallback = (MdsSnapshotCallback) listener;
                    if (newsCallback != null) {
                        newsCallback.notifySnapshotNews(newsResponse);
                    }
                    // The completion flag follows the server's isLast, whatever the listener's
                    // state. Earlier pages of a multi-message news reply pass false and the last
                    // page passes true.
                    iseNotify = newsResp.isLast();
                    break;
                // Currency rate fields are copied only on success. Factor and rate go through
                // Utils.parseBigDecimal, while the code is passed as the raw string.
                case CURRENCY_RATE:
                    MDSMsgCurrencyRateResp currencyRateResp = (MDSMsgCurrencyRateResp) message;
                    MdsCurrencyRateResp currencyRateResponse = new MdsCurrencyRateResp();
                    setGenUIModel(currencyRateResp, currencyRateResponse);
                    if (currencyRateResponse.getResponseStatus() == ResponseStatus.Success) {
                        currencyRateResponse.setCurrencyCode(currencyRateResp.getCurrencyCode());
                        currencyRateResponse.setCurrencyFactor(Utils.parseBigDecimal(currencyRateResp.getCurrencyFactor()));
                        currencyRateResponse.setCurrencyRate(Utils.parseBigDecimal(currencyRateResp.getCurrencyRate()));
                    }
                    MdsSnapshotCallback ccyCallback = (MdsSnapshotCallback) listener;
                    if (ccyCallback != null) {
                        ccyCallback.notifyCurrencyRate(currencyRateResponse);
                    }
                    break;
                // MONEY_FLOW reply. It is tagged with the MDS channel before the status check, so
                // even failed replies carry the channel.
                case MONEY_FLOW:

                    MDSMsgMoneyFlowResp mdsMoneyFlowresp = (MDSMsgMoneyFlowResp) message;
                    MdsMoneyFlowResp mdsMoneyFlowrespBack = new MdsMoneyFlowResp();
                    setGenUIModel(mdsMoneyFlowresp, mdsMoneyFlowrespBack);
                    mdsMoneyFlowrespBack.setChannel(ServerChannel.MDS);

                    List<MdsMoneyFlowLoopResp> mdsMfList = new ArrayList<MdsMoneyFlowLoopResp>();

                    // Market code and symbol are derived from the same exchange id, so the symbol
                    // is formatted for the market it is reported under.
                    if (mdsMoneyFlowrespBack.getResponseStatus() == ResponseStatus.Success) {
                        mdsMoneyFlowrespBack.setMarketCode(toMarketID(
                                mdsMoneyFlowresp.getExchangeID()).getCode());
                        mdsMoneyFlowrespBack.setSymbolCode(formatStockCode(mdsMoneyFlowresp.getCode(),
                                toMarketID(mdsMoneyFlowresp.getExchangeID())));
                        // Need to loop Money Flow List
                        MDSMoneyFlowListResp moneyFlowListResp = mdsMoneyFlowresp.getFlowList();
                        // A missing flow list, or one with no rows, leaves the list empty. The
                        // callback still receives the response.
                        if (moneyFlowListResp != null) {
                            if (!Utils.isNullOrEmpty(moneyFlowListResp.getDatas())) {
                                // Each row is positional: index 0 is the timestamp string, 1 the
                                // bid sum and 2 the ask sum. A row with fewer than three entries
                                // throws, and the outer catch then skips the callback for the
                                // whole message.
                                for (List<String> childEle : moneyFlowListResp.getDatas()) {
                                    MdsMoneyFlowLoopResp mdsMfLoopList = new MdsMoneyFlowLoopResp();
                                    mdsMfLoopList.setTimestamp(childEle.get(0));
                                    mdsMfLoopList.setBidSum(Utils.parseBigDecimal(childEle.get(1)));
                                    mdsMfLoopList.setAskSum(Utils.parseBigDecimal(childEle.get(2)));

                                    mdsMfList.add(mdsMfLoopList);
                                }
                            }
                        }
                    }
                    // The list is set even when it is empty, so the UI sees an empty list and not
                    // a null.
                    mdsMoneyFlowrespBack.setMoneyFlowList(mdsMfList);
                    // Money flow is delivered only to snapshot callbacks; a stream listener on
                    // this reqId receives nothing.
                    if (listener instanceof MdsSnapshotCallback) {
                        MdsSnapshotCallback moneyFlowCallback = (MdsSnapshotCallback) listener;
                        moneyFlowCallback.notifyMoneyFlow(mdsMoneyFlowrespBack);
                    }
                    break;
                // TRADE_DISTRIBUTION reply. It is split into a bull list and a bear list of three
                // buckets each.
                case TRADE_DISTRIBUTION:
                    MDSTradeDistributionResp mdsTradeDisresp = (MDSTradeDistributionResp) message;
                    MdsTradeDistributionResp mdsTrdDisrespBack = new MdsTradeDistributionResp();
                    setGenUIModel(mdsTradeDisresp, mdsTrdDisrespBack);
                    mdsTrdDisrespBack.setChannel(ServerChannel.MDS);

                    List<MdsBullBearItemResp> mdsBullls = new ArrayList<MdsBullBearItemResp>();
                    List<MdsBullBearItemResp> mdsBears = new ArrayList<MdsBullBearItemResp>();

                    // The items carry no bucket label, so position is the only way to tell them
                    // apart. Each list is filled in the order ultra-block, block, retail.
                    // toBullBearItem turns a missing bucket into zeros, so on success each list
                    // always has exactly three entries.
                    if (mdsTrdDisrespBack.getResponseStatus() == ResponseStatus.Success) {
                        mdsTrdDisrespBack.setMarketCode(toMarketID(mdsTradeDisresp.getExchangeID()).getCode());
                        mdsTrdDisrespBack.setSymbolCode(formatStockCode(mdsTradeDisresp.getCode(),
                                toMarketID(mdsTradeDisresp.getExchangeID())));

                        // bull
                        mdsBullls.add(toBullBearItem(mdsTradeDisresp.getBullUltraBlock()));
                        mdsBullls.add(toBullBearItem(mdsTradeDisresp.getBullBlock()));
                        mdsBullls.add(toBullBearItem(mdsTradeDisresp.getBullRetail()));
                        // bear
                        mdsBears.add(toBullBearItem(mdsTradeDisresp.getBearUltraBlock()));
                        mdsBears.add(toBullBearItem(mdsTradeDisresp.getBearBlock()));
                        mdsBears.add(toBullBearItem(mdsTradeDisresp.getBearRetail()));
                    }
                    // On failure both lists are set empty, not null.
                    mdsTrdDisrespBack.setBullList(mdsBullls);
                    mdsTrdDisrespBack.setBearList(mdsBears);
                    if (listener instanceof MdsSnapshotCallback) {
                        MdsSnapshotCallback trddistributionCallback = (MdsSnapshotCallback) listener;
                        trddistributionCallback.notifyTradeDistribution(mdsTrdDisrespBack);
                    }
                    break;
                // TOP_RANK reply. It can answer a snapshot request, or arrive as a stream update
                // handled by the manager's top-rank listener.
                case TOP_RANK:
                    MDSTopRankResp mdsTopRankresp = (MDSTopRankResp) message;
                    MdsTopRankResp mdsTopRankrespBack = new MdsTopRankResp();
                    setGenUIModel(mdsTopRankresp, mdsTopRankrespBack);
                    mdsTopRankrespBack.setChannel(ServerChannel.MDS);

                    List<MdsTopRankQuoteLoopResp> mdsTopRankList = new ArrayList<MdsTopRankQuoteLoopResp>();

                    if (mdsTopRankrespBack.getResponseStatus() == ResponseStatus.Success) {
                        mdsTopRankrespBack.setMarketID(toMarketID(mdsTopRankresp.getExchangeID()));
                        // The timestamp string is parsed to a long and then to a Date through
                        // Utils.
                        mdsTopRankrespBack.setTimeStamp(Utils.parseDate(Utils
                                .parseLong(mdsTopRankresp.getDateTimestamp())));
                        // Category and rank type are resolved with enum valueOf. An unknown or
                        // null name throws, which ends the case in the outer catch with no
                        // callback.
                        mdsTopRankrespBack.setProductType(toProductType(MDSTopRankProcduct.valueOf(mdsTopRankresp
                                .getTopRankCatagory())));
                        mdsTopRankrespBack.setRankType(toRankType(MDSTopRankType.valueOf(mdsTopRankresp
                                .getTopRankType())));
                        // The real flag is stored as 1 or 0 on the response and again on each row
                        // below.
                        boolean isReal = Utils.parseBoolean(mdsTopRankresp.getReal());
                        mdsTopRankrespBack.setReal(isReal ? 1 : 0);
                        // Need to loop Top rank List
                        int rank = 1;
                        // Ranks are numbered from 1 in the order the server lists the rows; the
                        // server's own ordering is not re-checked. A missing list gives an empty
                        // quote list.
                        if (mdsTopRankresp.getTopRankList() != null) {
                            for (MDSTopRankLoopResp topRankLists : mdsTopRankresp.getTopRankList()) {
                                MdsTopRankQuoteLoopResp mdsTopRankLoopList = new MdsTopRankQuoteLoopResp();

                                mdsTopRankLoopList.setReal(isReal ? 1 : 0);
                                mdsTopRankLoopList.setTopRankType(toRankType(MDSTopRankType.valueOf(
                                        mdsTopRankresp.getTopRankType())));
                                mdsTopRankLoopList.setChange(topRankLists.getChange());
                                // The row's close price comes from the server's prev field and its
                                // price from the nominal field.
                                mdsTopRankLoopList.setClosePrice(topRankLists.getPrev());
                                mdsTopRankLoopList.setHighestPrice(topRankLists.getHigh());
                                mdsTopRankLoopList.setLowestPrice(topRankLists.getLow());
                                mdsTopRankLoopList.setPctChange(topRankLists.getChangePercent());
                                mdsTopRankLoopList.setKey(topRankLists.getKey());
                                mdsTopRankLoopList.setPrice(topRankLists.getNominal());
                                mdsTopRankLoopList.setTurnover(topRankLists.getTurnover());
                                mdsTopRankLoopList.setVolume(topRankLists.getVol());
                                // The description is chosen by the current language. The three
                                // name variants are also copied, so the UI can switch language
                                // without asking again.
                                mdsTopRankLoopList.setDesp(topRankLists.getDespBy(getLanguage()));
                                mdsTopRankLoopList.setENName(topRankLists.getENName());
                                mdsTopRankLoopList.setSCName(topRankLists.getSCName());
                                mdsTopRankLoopList.setTCName(topRankLists.getTCName());
                                // Each row uses its own exchange id, which can differ from the
                                // message's exchange, for both its formatted ID and its market
                                // code.
                                mdsTopRankLoopList.setID(formatStockCode(topRankLists.getCode(),
                                        toMarketID(topRankLists.getExchangeID())));
                                mdsTopRankLoopList.setMarketID(toMarketID(topRankLists.getExchangeID()).getCode());
                                mdsTopRankLoopList.setRank(rank);

                                mdsTopRankList.add(mdsTopRankLoopList);
                                rank++;
                            }
                        }
                    }
                    mdsTopRankrespBack.setQuotes(mdsTopRankList);
                    // A snapshot callback wins. Otherwise the response goes to the manager's
                    // stream top-rank listener, if there is one, whichever listener is registered
                    // under this reqId.
                    if (listener instanceof MdsSnapshotCallback) {
                        MdsSnapshotCallback topRankCallback = (MdsSnapshotCallback) listener;
                        topRankCallback.notifyTopRanks(mdsTopRankrespBack);
                    } else if (getMsdManager() != null && getMsdManager().getStreamTopRankListener() != null) {
                        getMsdManager().getStreamTopRankListener().onStreamingTopRankChanged(mdsTopRankrespBack);
                    }
                    break;
                // HISTORICAL_DATA reply, which feeds both snapshot chart requests and streaming
                // chart listeners.
                case HISTORICAL_DATA:
                    MDSChartHistoryResp mdsChartresp = (MDSChartHistoryResp) message;
                    MdsQuoteChartResp mdsQuoteChartrespBack = new MdsQuoteChartResp();
                    setGenUIModel(mdsChartresp, mdsQuoteChartrespBack);

                    if (mdsQuoteChartrespBack.getResponseStatus() == ResponseStatus.Success) {
                        mdsQuoteChartrespBack.setSymbol(formatStockCode(mdsChartresp.getCode(),
                                toMarketID(mdsChartresp.getExchangeID())));
                        mdsQuoteChartrespBack.setMarketID(toMarketID(mdsChartresp.getExchangeID()));
                        // The success path reads getPoints() without a null check, so a success
                        // reply must carry a points object; otherwise the outer catch ends the
                        // case with no callback.
                        mdsQuoteChartrespBack.setChartDataArr(mdsChartresp.getPoints().getDatas());
                        mdsQuoteChartrespBack.setChartType(ChartType.getChartType(mdsChartresp.getPeriod()));
                        // The raw point rows are wrapped as JSON under a "data" key. For example,
                        // rows [[1,2]] give {"data":[[1,2]]}. The JSON mapper can throw on
                        // serialization, and that exception reaches the outer catch.
                        final String chartData = "{\"data\":" + MDSJsonManager.getInstance().getJsonMapper()
                                .writeValueAsString(mdsChartresp.getPoints().getDatas())
                                + "}";
                        // An empty point list serializes to exactly {"data":[]}, and that case is
                        // stored as null chart data, so the UI treats it as no data and not as an
                        // empty chart.
                        mdsQuoteChartrespBack.setChartData(chartData.equals("{\"data\":[]}") ? null : chartData);
                    }
                    if (listener instanceof MdsSnapshotCallback) {
                        MdsSnapshotCallback quoteChartCallback = (MdsSnapshotCallback) listener;
                        // A non-empty param on the snapshot callback overrides the chart type
                        // derived from the message's period. The callback's own value wins.
                        if (!Utils.isNullOrEmpty(quoteChartCallback.getParam())) {
                            mdsQuoteChartrespBack.setChartType(ChartType.getChartType(quoteChartCallback.getParam()));
                        }
                        quoteChartCallback.notifySnapshotChart(mdsQuoteChartrespBack);
                    } else if (listener instanceof MdsStreamChartListener) {
                        MdsStreamChartListener streamListener = (MdsStreamChartListener) listener;
                        streamListener.onStreamingChartChanged(mdsQuoteChartrespBack);
                    }
                    break;

                // QUOTE_METER and DATA_REQUEST share one conversion. The completion flag is forced
                // to false for both, whatever the listener state, so the reqId is reported as not
                // finished.
                case QUOTE_METER:
                case DATA_REQUEST:
                    iseNotify = false;
                    MDSMsgQuoteMeterResp meterResp = (MDSMsgQuoteMeterResp) message;
                    MdsQuoteMeterResp mdsQuoteMeterResp = new MdsQuoteMeterResp();
                    setGenUIModel(meterResp, mdsQuoteMeterResp);
                    // With no detail the response keeps only the common fields and the counters
                    // stay unset.
                    if (meterResp.getDetail() != null) {
                        // Used is total minus remaining, and over-count is the overdraft when
                        // remaining is negative. For example, total 100 and remaining 30 give used
                        // 70 and over 0; total 100 and remaining -5 give used 105 and over 5.
                        final int total = Utils.parseInt(meterResp.getDetail().getTotal());
                        final int remaining = Utils.parseInt(meterResp.getDetail().getRemain());
                        mdsQuoteMeterResp.setRemaining(String.valueOf(remaining));
                        mdsQuoteMeterResp.setTotal(String.valueOf(total));
                        mdsQuoteMeterResp.setUsed(String.valueOf((total - remaining)));
                        mdsQuoteMeterResp.setOverCount(String.valueOf(remaining < 0 ? Math.abs(remaining) : 0));
                        mdsQuoteMeterResp.setQuoteMeterLevel(meterResp.getDetail().getLevel());
                        mdsQuoteMeterResp.setMDSExtraCount(Utils.parseInt(meterResp.getDetail().getExtra()));
                    }

                    // Only a QUOTE_METER reply reaches a snapshot callback. A DATA_REQUEST with
                    // the same payload is reported only to the manager's meter listener below.
                    if (message.getMDSMsgType() == MDSMsgType.QUOTE_METER
                            && listener instanceof MdsSnapshotCallback) {
                        MdsSnapshotCallback quoteMeterCallback = (MdsSnapshotCallback) listener;
                        quoteMeterCallback.notifyQuoteMeter(mdsQuoteMeterResp);
                    }
                    // ==> notify stream listener
                    if (getMsdManager() != null && getMsdManager().getQuoteMeterListener() != null) {
                        // The manager-level meter listener is notified for both message types,
                        // whatever the reqId listener, so meter updates reach it even with no
                        // request waiting.
                        getMsdManager().getQuoteMeterListener().onQuoteMeterChanged(mdsQuoteMeterResp);
                    }
                    break;
                // INDEX_DATA reply, which serves both snapshot index requests and streaming index
                // listeners.
                case INDEX_DATA:
                    MDSMessageIndexResp indexResp = (MDSMessageIndexResp) message;
                    MdsIndexResp mdsIndexResp = new MdsIndexResp();
                    setGenUIModel(indexResp, mdsIndexResp);
                    mdsIndexResp.setChannel(ServerChannel.MDS);
                    // The real flag and a device-clock timestamp are set before the status check,
                    // so even failed replies carry them.
                    boolean real = Utils.parseBoolean(indexResp.getReal());
                    mdsIndexResp.setReal(real ? 1 : 0);
                    mdsIndexResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                    List<MdsIndexInfoResp> mdsIndexInfos = new ArrayList<MdsIndexInfoResp>();

                    // Index fields are filled only on success. On failure the response is
                    // delivered without an index list.
                    if (mdsIndexResp.getResponseStatus() == ResponseStatus.Success) {
                        MdsIndexInfoResp mdsIndexInfo = new MdsIndexInfoResp();
                        mdsIndexInfo.setReal(real ? 1 : 0);
                        MarketID marketId = toMarketID(indexResp.getExchangeID());
                        mdsIndexInfo.setMarketID(marketId.getCode());
                        // MAMK and SZMK indexes get their code formatted for that market and the
                        // SHSZIndex type. All other markets keep the raw code with the plain Index
                        // type. The index type lookup uses whichever code form was chosen.
                        if (MarketID.MAMK.equals(marketId) || MarketID.SZMK.equals(marketId)) {
                            mdsIndexInfo.setSymbol(formatStockCode(indexResp.getCode(), marketId));
                            mdsIndexInfo.setSymbolType(SymbolType.SHSZIndex);
                            mdsIndexInfo.setMarketIndexType(MarketIndexType
                                    .getMarketIndexTypebyName(formatStockCode(indexResp.getCode(), marketId)));
                        } else {
                            mdsIndexInfo.setSymbol(indexResp.getCode());
                            mdsIndexInfo.setSymbolType(SymbolType.Index);
                            mdsIndexInfo.setMarketIndexType(MarketIndexType.getMarketIndexTypebyName(indexResp
                                    .getCode()));
                        }
                        // When the current value parses to zero, the last figure falls back to the
                        // previous session close, except for the four index types listed, which
                        // keep the zero. For example, value "0" and previous close "3050.12" give
                        // last "3050.12" for any other index.
                        String indexLastFig = indexResp.getPriceValue();
                        NBigDecimal lastPriceNbd = Utils.parseBigDecimal(indexResp.getPriceValue());
                        if (BigDecimal.ZERO.compareTo(lastPriceNbd) == 0
                                && MarketIndexType.CSCSZQ != mdsIndexInfo.getMarketIndexType()
                                && MarketIndexType.CSCSHQ != mdsIndexInfo.getMarketIndexType()
                                && MarketIndexType.HKCSHQ != mdsIndexInfo.getMarketIndexType()
                                && MarketIndexType.HKCSZQ != mdsIndexInfo.getMarketIndexType()) {
                            indexLastFig = indexResp.getPrevSesClose();
                        }

                        mdsIndexInfo.setDesp(indexResp.getDespBy(getLanguage()));
                        mdsIndexInfo.setENName(indexResp.getENName());
                        mdsIndexInfo.setSCName(indexResp.getSCName());
                        mdsIndexInfo.setTCName(indexResp.getTCName());
                        mdsIndexInfo.setVolume(indexResp.getVolume());
                        mdsIndexInfo.setTurnover(indexResp.getTurnover());
                        mdsIndexInfo.setLastFig(indexLastFig);
                        mdsIndexInfo.setHighestPrice(indexResp.getHigh());
                        mdsIndexInfo.setLowestPrice(indexResp.getLow());
                        mdsIndexInfo.setOpenPrice(indexResp.getOpen());
                        mdsIndexInfo.setPrevClosePrice(indexResp.getPrevSesClose());
                        mdsIndexInfo.setPriceChange(indexResp.getNetChgPrevDay());
                        // The server's percent change is divided by 100 to six places with HALF_UP
                        // rounding. For example, "1.25" becomes 0.012500 and is stored as the
                        // string "0.012500".
                        mdsIndexInfo.setPricePercentChange(String.valueOf(Utils
                                .parseBigDecimal(indexResp.getNetChgPrevDatPct())
                                .divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)));
                        mdsIndexInfo.setW52Height(indexResp.getW52High());
                        mdsIndexInfo.setW52Low(indexResp.getW52Low());
                        mdsIndexInfo.setLastUpdate(indexResp.getTime());
                        mdsIndexInfo.setIsLast(indexResp.isLast());
                        mdsIndexInfos.add(mdsIndexInfo);
                        // The list always holds exactly one index per message; several indexes
                        // arrive as several messages.
                        mdsIndexResp.setIndexes(mdsIndexInfos);
                    }

                    // A snapshot callback gets the response first; otherwise an index stream
                    // listener under this reqId does.
                    if (listener instanceof MdsSnapshotCallback) {
                        MdsSnapshotCallback indexSnapshotCallback = (MdsSnapshotCallback) listener;
                        indexSnapshotCallback.notifySnapshotIndexs(mdsIndexResp);
                    } else if (listener instanceof MdsStreamIndexListener) {
                        MdsStreamIndexListener indexStreamListener = (MdsStreamIndexListener) listener;
                        indexStreamListener.onStreamingIndexChanged(mdsIndexResp);
                    }
                    break;
                // SIMPLE_PRICE_INFO and SIMPLE_PRICE_DELAY share one conversion into a one-quote
                // list.
                case SIMPLE_PRICE_INFO:
                case SIMPLE_PRICE_DELAY:
                    MDSSimplePriceInfoResp mDSSimplePriceInfoResp = (MDSSimplePriceInfoResp) message;
                    MdsQuotesResp mdsQuotesResp = new MdsQuotesResp();
                    setGenUIModel(mDSSimplePriceInfoResp, mdsQuotesResp);
                    mdsQuotesResp.setChannel(ServerChannel.MDS);
                    boolean realP = Utils.parseBoolean(mDSSimplePriceInfoResp.getReal());
                    mdsQuotesResp.setReal(realP ? 1 : 0);
                    mdsQuotesResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                    List<MdsQuoteInfoResp> mdsQuoteInfos = new ArrayList<MdsQuoteInfoResp>();

                    // The quote item is created and typed SimplePrice before the status check, and
                    // it is added to the list even on failure. A failed reply therefore carries
                    // one almost empty item instead of an empty list.
                    MdsQuoteInfoResp mdsQuoteInfoResp = new MdsQuoteInfoResp();
                    mdsQuoteInfoResp.setQuoteType(MdsQuoteType.SimplePrice);
                    if (mdsQuotesResp.getResponseStatus() == ResponseStatus.Success) {
                        mdsQuoteInfoResp.setReal(realP ? 1 : 0);
                        // The server timestamp is parsed once and used both on the quote and for
                        // updateQuoteTradeDate.
                        Date lastUpdate = Utils.parseDate(Utils.parseLong(mDSSimplePriceInfoResp.getDateTimestamp()));
                        mdsQuoteInfoResp.setLastUpdate(lastUpdate);
                        mdsQuoteInfoResp.setMarketID(toMarketID(mDSSimplePriceInfoResp.getExchangeID()).getCode());
                        mdsQuoteInfoResp.setSymbol(formatStockCode(mDSSimplePriceInfoResp.getCode(),
                                toMarketID(mDSSimplePriceInfoResp.getExchangeID())));
                        // This call reads the market id back from the quote, so setMarketID must
                        // run before it.
                        updateQuoteTradeDate(mdsQuoteInfoResp.getMarketID(), lastUpdate);
                        mdsQuoteInfoResp.setDesc(mDSSimplePriceInfoResp.getDespBy(getLanguage()));
                        mdsQuoteInfoResp.setENName(Utils.trim(mDSSimplePriceInfoResp.getENName()));
                        mdsQuoteInfoResp.setSCName(Utils.trim(mDSSimplePriceInfoResp.getSCName()));
                        mdsQuoteInfoResp.setTCName(Utils.trim(mDSSimplePriceInfoResp.getTCName()));
                        MarketTradeStatus marketTradeStatus = MarketTradeStatus.getTradeStatusBy(mDSSimplePriceInfoResp
                                .getStatus());
                        mdsQuoteInfoResp.setTradeStatus(marketTradeStatus);
                        // A last price that parses to zero is replaced by the previous close. For
                        // example, last "0" and previous close "12.30" show "12.30"; any non-zero
                        // last is kept as sent.
                        String lastPrice = mDSSimplePriceInfoResp.getLast();
                        NBigDecimal lastNbd = Utils.parseBigDecimal(mDSSimplePriceInfoResp.getLast());
                        mdsQuoteInfoResp.setLastPrice(BigDecimal.ZERO.compareTo(lastNbd) == 0 ? mDSSimplePriceInfoResp
                                .getPrevClose() : lastPrice);
                        mdsQuoteInfoResp.setPrevClosePrice(mDSSimplePriceInfoResp.getPrevClose());
                        mdsQuoteInfoResp.setTurnover(mDSSimplePriceInfoResp.getTurnover());
                        // Best ask and best bid are optional. When one is missing, its price and
                        // quantity stay unset rather than zero.
                        if (mDSSimplePriceInfoResp.getBestAsk() != null) {
                            mdsQuoteInfoResp.setAskPrice(Utils.parseBigDecimal(mDSSimplePriceInfoResp.getBestAsk()
                                    .getPrice()));
                            mdsQuoteInfoResp.setAskQty(Utils.parseBigDecimal(mDSSimplePriceInfoResp.getBestAsk()
                                    .getQty()));
                        }
                        if (mDSSimplePriceInfoResp.getBestBid() != null) {
                            mdsQuoteInfoResp.setBidPrice(Utils.parseBigDecimal(mDSSimplePriceInfoResp.getBestBid()
                                    .getPrice()));
                            mdsQuoteInfoResp.setBidQty(Utils.parseBigDecimal(mDSSimplePriceInfoResp.getBestBid()
                                    .getQty()));
                        }
                        mdsQuoteInfoResp.setSymbolType(SymbolType.Stock);
                        mdsQuoteInfoResp.setIsLast(mDSSimplePriceInfoResp.isLast());
                    }
                    // Stream updates are delivered per message, so a batch of simple prices
                    // reaches the listener one quote at a time.
                    mdsQuoteInfos.add(mdsQuoteInfoResp);
                    mdsQuotesResp.setQuote(mdsQuoteInfos);

                    if (listener instanceof MdsSnapshotCallback) {
                        MdsSnapshotCallback simplePriceSnapshotCallback = (MdsSnapshotCallback) listener;
                        simplePriceSnapshotCallback.notifySnapshotQuotes(mdsQuotesResp);
                    } else if (listener instanceof MdsStreamQuotesListener) {
                        MdsStreamQuotesListener simplePriceStreamListener = (MdsStreamQuotesListener) listener;
                        simplePriceStreamListener.onStreamingQuotesChanged(mdsQuotesResp);
                    }
                    // As with NEWS, completion follows the server's isLast, so a multi-symbol
                    // snapshot finishes only on its last message.
                    iseNotify = mDSSimplePriceInfoResp.isLast();
                    break;
                // Detail quote reply at any of the three levels, converted into a single snapshot
                // quote that carries order queues, auction data, relatives and derivative data.
                case DETAIL_PRICE_INFO:
                case DETAIL_PRICE_LV2:
                case DETAIL_PRICE_LV3:
                    MDSPriceInfoDetailResp priceInfoResp = (MDSPriceInfoDetailResp) message;
                    MdsQuoteResp mdsQuoteSnapshotResp = new MdsQuoteResp();
                    setGenUIModel(priceInfoResp, mdsQuoteSnapshotResp);
                    mdsQuoteSnapshotResp.setChannel(ServerChannel.MDS);
                    mdsQuoteSnapshotResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    MdsQuoteInfoResp mdsQuoteSnapshotInfo = new MdsQuoteInfoResp();
                    mdsQuoteSnapshotInfo.setQuoteType(MdsQuoteType.Snapshot);
                    // Everything below runs only on success. A failed reply delivers a quote
                    // holding just the Snapshot type.
                    if (mdsQuoteSnapshotResp.getResponseStatus() == ResponseStatus.Success) {
                        SymbolType symbolType = SymbolType.Stock;
                        // Zero-last fallback: a last price that parses to zero is shown as the
                        // previous close, the same rule as the simple-price case.
                        NBigDecimal lastDecimal = Utils.parseBigDecimal(priceInfoResp.getLast());
                        final String lastPrice = BigDecimal.ZERO.compareTo(lastDecimal) == 0 ? priceInfoResp
                                .getPrevClose() : priceInfoResp.getLast();
                        // The real flag is copied as the server sends it, with no boolean
                        // conversion, unlike the simple-price case.
                        mdsQuoteSnapshotResp.setReal(priceInfoResp.getReal());
                        // Detail quotes ask for the last-update time to be refreshed, while
                        // definition messages below set this to false.
                        mdsQuoteSnapshotInfo.setRefreshLastUpdate(true);
                        Date lastUpdate = Utils.parseDate(Utils.parseLong(priceInfoResp.getDateTimestamp()));
                        mdsQuoteSnapshotInfo.setLastUpdate(lastUpdate);
                        mdsQuoteSnapshotInfo.setReal(priceInfoResp.getReal());
                        mdsQuoteSnapshotInfo.setType(priceInfoResp.getType());
                        mdsQuoteSnapshotInfo.setLevel(priceInfoResp.getLevel());
                        mdsQuoteSnapshotInfo.setMarketID(toMarketID(priceInfoResp.getExchangeID()).getCode());
                        mdsQuoteSnapshotInfo.setSymbol(formatStockCode(priceInfoResp.getCode(),
                                toMarketID(priceInfoResp.getExchangeID())));
                        // updateQuoteTradeDate reads the market id back from the quote, so it has
                        // to run after setMarketID.
                        updateQuoteTradeDate(mdsQuoteSnapshotInfo.getMarketID(), lastUpdate);
                        mdsQuoteSnapshotInfo.setDesc(priceInfoResp.getDespBy(getLanguage()));
                        mdsQuoteSnapshotInfo.setLotSize(priceInfoResp.getLotSize());
                        mdsQuoteSnapshotInfo.setTradeStatus(MarketTradeStatus.getTradeStatusBy(priceInfoResp
                                .getStatus()));
                        mdsQuoteSnapshotInfo.setLastPrice(lastPrice);
                        mdsQuoteSnapshotInfo.setLowestPrice(priceInfoResp.getLow());
                        mdsQuoteSnapshotInfo.setHighestPrice(priceInfoResp.getHigh());
                        mdsQuoteSnapshotInfo.setWeekHigh52W(priceInfoResp.getW52High());
                        mdsQuoteSnapshotInfo.setWeekLow52W(priceInfoResp.getW52Low());
                        mdsQuoteSnapshotInfo.setOpenPrice(Utils.parseBigDecimal(priceInfoResp.getOpen()));
                        mdsQuoteSnapshotInfo.setPrevClosePrice(priceInfoResp.getPrevClose());
                        mdsQuoteSnapshotInfo.setVolume(priceInfoResp.getVol());
                        mdsQuoteSnapshotInfo.setVolumeRate(Utils.parseBigDecimal(priceInfoResp.getVolumeRate()));
                        mdsQuoteSnapshotInfo.setTurnover(priceInfoResp.getTurnover());
                        mdsQuoteSnapshotInfo.setTurnoverRate(Utils.parseBigDecimal(priceInfoResp.getTurnoverRate()));
                        mdsQuoteSnapshotInfo.setMinPriceDiff(Utils.parseBigDecimal(priceInfoResp.getMinPriceDiff()));
                        mdsQuoteSnapshotInfo.setRateRatio(priceInfoResp.getRateRatio());
                        // One length value is computed from both lists and passed to both queue
                        // builders, so the bid and ask queues are built to the same size.
                        final int maxLength = getMaxQueueCount(priceInfoResp.getBidList(), priceInfoResp.getAskList());
                        mdsQuoteSnapshotInfo.setBidQueue(genBidAskQueue(priceInfoResp.getBidList(), maxLength));
                        mdsQuoteSnapshotInfo.setAskQueue(genBidAskQueue(priceInfoResp.getAskList(), maxLength));
                        mdsQuoteSnapshotInfo.setSCName(Utils.trim(priceInfoResp.getSCName()));
                        mdsQuoteSnapshotInfo.setTCName(Utils.trim(priceInfoResp.getTCName()));
                        mdsQuoteSnapshotInfo.setENName(Utils.trim(priceInfoResp.getENName()));
                        // The trading status string must match a TradingSecSessionStatus constant
                        // exactly. A null or unknown value throws inside the inner try, is
                        // printed, and leaves UnKnown, so the quote is still delivered.
                        TradingSecSessionStatus tradingSecStatus = TradingSecSessionStatus.UnKnown;

                        try {
                            tradingSecStatus = Enum.valueOf(TradingSecSessionStatus.class,
                                    priceInfoResp.getTradingStatus());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mdsQuoteSnapshotInfo.setTradingSecStatus(tradingSecStatus);
                        // ==> CAS
                        mdsQuoteSnapshotInfo.setIsCAS(priceInfoResp.getIsCAS());
                        mdsQuoteSnapshotInfo.setIsVCM(priceInfoResp.getIsVCM());
                        mdsQuoteSnapshotInfo.setIsPOS(priceInfoResp.getIsPOS());
                        // IEP and IEV are layered: the top-level values are set first, then
                        // non-empty CAS values replace them, then non-empty POS values replace
                        // those. For example, top-level IEP "10.0", CAS "10.1" and POS "10.2" end
                        // as "10.2". Empty values at any layer never clear an earlier one.
                        String iep = priceInfoResp.getIEP();
                        if (!Utils.isNullOrEmpty(iep)) {
                            mdsQuoteSnapshotInfo.setIEP(iep);
                        }
                        String iev = priceInfoResp.getIEV();
                        if (!Utils.isNullOrEmpty(iev)) {
                            mdsQuoteSnapshotInfo.setIEV(iev);
                        }
                        // CAS data is copied only when the block is present; its absence leaves
                        // the CAS info unset.
                        MDSMsgCASResp mdsCasResp = priceInfoResp.getCAS();
                        if (mdsCasResp != null) {
                            String iepCas = mdsCasResp.getIEP();
                            if (!Utils.isNullOrEmpty(iepCas)) {
                                mdsQuoteSnapshotInfo.setIEP(iepCas);
                            }
                            String ievCas = mdsCasResp.getIEV();
                            if (!Utils.isNullOrEmpty(ievCas)) {
                                mdsQuoteSnapshotInfo.setIEV(ievCas);
                            }
                            CASInfoResp casInfoResp = new CASInfoResp();
                            casInfoResp.setReferencePrice(mdsCasResp.getRef());
                            casInfoResp.setLowerPrice(mdsCasResp.getLower());
                            casInfoResp.setUpperPrice(mdsCasResp.getUpper());
                            casInfoResp.setOrderImbalanceDirection(mdsCasResp.getImbDir());
                            casInfoResp.setOrderImbalanceQuantity(mdsCasResp.getImbQty());
                            mdsQuoteSnapshotInfo.setCASInfo(casInfoResp);
                        }
                        // ==> VCM
                        MDSMsgVCMResp mdsMsgVCMResp = priceInfoResp.getVCM();
                        // VCM fields are re-read from priceInfoResp on each line, and they are the
                        // same object as the null-checked local.
                        if (mdsMsgVCMResp != null) {
                            VCMInfoResp vcmInfoResp = new VCMInfoResp();
                            vcmInfoResp.setVCMReferencePrice(priceInfoResp.getVCM().getRef());
                            vcmInfoResp.setVCMLowerPrice(priceInfoResp.getVCM().getLower());
                            vcmInfoResp.setVCMUpperPrice(priceInfoResp.getVCM().getUpper());
                            vcmInfoResp.setCoolingOffStartTime(priceInfoResp.getVCM().getCoStime());
                            vcmInfoResp.setCoolingOffEndTime(priceInfoResp.getVCM().getCoEtime());
                            mdsQuoteSnapshotInfo.setVCMInfoResp(vcmInfoResp);
                        }
                        // ==> POS
                        MDSMsgPOSResp mdsMsgPosResp = priceInfoResp.getPOS();
                        // POS data also adds derived bounds, computed below from two of its four
                        // limits.
                        if (mdsMsgPosResp != null) {
                            String iepPos = mdsMsgPosResp.getIEP();
                            if (!Utils.isNullOrEmpty(iepPos)) {
                                mdsQuoteSnapshotInfo.setIEP(iepPos);
                            }
                            String ievPos = mdsMsgPosResp.getIEV();
                            if (!Utils.isNullOrEmpty(ievPos)) {
                                mdsQuoteSnapshotInfo.setIEV(ievPos);
                            }
                            POSInfoResp posInfoResp = new POSInfoResp();
                            posInfoResp.setBuyLowerPrice(mdsMsgPosResp.getBuyLower());
                            posInfoResp.setBuyUpperPrice(mdsMsgPosResp.getBuyUpper());
                            posInfoResp.setSellLowerPrice(mdsMsgPosResp.getSellLower());
                            posInfoResp.setSellUpperPrice(mdsMsgPosResp.getSellUpper());

                            posInfoResp.setReferencePrice(mdsMsgPosResp.getRef());
                            posInfoResp.setOrderImbalanceDirection(mdsMsgPosResp.getImbDir());
                            posInfoResp.setOrderImbalanceQuantity(mdsMsgPosResp.getImbQty());
                            // The derived upper and lower bounds are the larger and smaller of
                            // buy-upper and sell-lower, stored as double strings. For example,
                            // buy-upper "10.5" and sell-lower "9.8" give upper "10.5" and lower
                            // "9.8".
                            double buyU = Utils.parseDouble(mdsMsgPosResp.getBuyUpper());
                            double sellU = Utils.parseDouble(mdsMsgPosResp.getSellLower());
                            double upper = Math.max(buyU, sellU);
                            double lower = Math.min(buyU, sellU);
                            posInfoResp.setUpperPrice(String.valueOf(upper));
                            posInfoResp.setLowerPrice(String.valueOf(lower));
                            mdsQuoteSnapshotInfo.setPOSInfoResp(posInfoResp);
                        }

                        // Broker bid and ask queues are built only when the server sends them.
                        // Otherwise they stay unset and are not empty lists.
                        if (!Utils.isNullOrEmpty(priceInfoResp.getBrokerBids())) {
                            List<MdsBrokerBidAskQueueResp> bidBrokerQueueResps = new ArrayList<MdsBrokerBidAskQueueResp>();
                            for (MDSBrokerQueueItem brokerItem : priceInfoResp.getBrokerBids()) {
                                MdsBrokerBidAskQueueResp mdsBkQueue = new MdsBrokerBidAskQueueResp();
                                // Each broker entry takes its market code from the quote filled
                                // above, so this block must stay after setMarketID.
                                mdsBkQueue.setMarketCode(mdsQuoteSnapshotInfo.getMarketID().getCode());
                                mdsBkQueue.setItem(brokerItem.getItem());
                                mdsBkQueue.setType(brokerItem.getType());
                                bidBrokerQueueResps.add(mdsBkQueue);
                            }
                            mdsQuoteSnapshotInfo.setBidBrokerQueue(bidBrokerQueueResps);
                        }
                        if (!Utils.isNullOrEmpty(priceInfoResp.getBrokerAsks())) {
                            List<MdsBrokerBidAskQueueResp> askBorkerQueueResps = new ArrayList<MdsBrokerBidAskQueueResp>();
                            for (MDSBrokerQueueItem brokerItem : priceInfoResp.getBrokerAsks()) {
                                MdsBrokerBidAskQueueResp mdsBkQueue = new MdsBrokerBidAskQueueResp();
                                mdsBkQueue.setMarketCode(mdsQuoteSnapshotInfo.getMarketID().getCode());
                                mdsBkQueue.setItem(brokerItem.getItem());
                                mdsBkQueue.setType(brokerItem.getType());
                                askBorkerQueueResps.add(mdsBkQueue);
                            }
                            mdsQuoteSnapshotInfo.setAskBrokerQueue(askBorkerQueueResps);
                        }
                        // relatives Info
                        String instrumentType = mdsQuoteSnapshotInfo.getType();
                        // The default type and sub-type feed the symbol-type choice below. The
                        // instrument type starts as the quote's own type and the product sub-type
                        // starts empty.
                        String productType = "";
                        // Relatives are set only when the block is present, and so is the
                        // stock-connect flag; without the block both stay unset.
                        if (priceInfoResp.getRelativesInfo() != null) {
                            MDSRelativesResp mdsRelativesResp = priceInfoResp.getRelativesInfo();
                            MdsRelativesResp mdsRelativesRespBack = new MdsRelativesResp();
                            if (mdsRelativesResp.getAH() != null) {
                                MDSRelativesAHResp mdsAHResp = mdsRelativesResp.getAH();
                                if (mdsAHResp.getSymbol() != null) {
                                    MDSSymbolResp symbolResp = mdsAHResp.getSymbol();
                                    mdsRelativesRespBack.setAHMarket(toMarketID(symbolResp.getExchangeID()).getCode());
                                    mdsRelativesRespBack.setAHCode(formatStockCode(symbolResp.getKey(),
                                            toMarketID(symbolResp.getExchangeID())));
                                }
                            }
                            // The stock-connect flag is true if any of the four cross-market link
                            // sections is present. Each present section is recorded as an empty
                            // stock object, which marks only that the link exists.
                            boolean isStockConnect = false;
                            if (mdsRelativesResp.getRelativesHKSH() != null) {
                                isStockConnect = true;
                                MdsRelativesStockResp relKhshResp = new MdsRelativesStockResp();
                                mdsRelativesRespBack.setRelativesHKSH(relKhshResp);
                            }
                            if (mdsRelativesResp.getRelativesHKSZ() != null) {
                                isStockConnect = true;
                                MdsRelativesStockResp relKhszResp = new MdsRelativesStockResp();
                                mdsRelativesRespBack.setRelativesHKSZ(relKhszResp);
                            }
                            if (mdsRelativesResp.getRelativesSHHK() != null) {
                                isStockConnect = true;
                                MdsRelativesStockResp relShhkResp = new MdsRelativesStockResp();
                                mdsRelativesRespBack.setRelativesSHHK(relShhkResp);
                            }
                            if (mdsRelativesResp.getRelativesSZHK() != null) {
                                isStockConnect = true;
                                MdsRelativesStockResp relSzhkResp = new MdsRelativesStockResp();
                                mdsRelativesRespBack.setRelativesSZHK(relSzhkResp);
                            }
                            // The ADR relative is recorded only when its symbol is present, and it
                            // uses that symbol's own exchange for both market and code.
                            if (mdsRelativesResp.getRelativesADR() != null) {
                                if (mdsRelativesResp.getRelativesADR().getSymbol() != null) {
                                    MDSSymbolResp relAdrResp = mdsRelativesResp.getRelativesADR().getSymbol();
                                    MdsRelativesStockResp secRelAdrResp = new MdsRelativesStockResp();
                                    secRelAdrResp.setRelativeMarketID(toMarketID(relAdrResp.getExchangeID())
                                            .getCode());
                                    secRelAdrResp.setRelativeSymbol(formatStockCode(relAdrResp.getKey(),
                                            toMarketID(relAdrResp.getExchangeID())));
                                    mdsRelativesRespBack.setRelativesADR(secRelAdrResp);
                                }
                            }
                            mdsQuoteSnapshotInfo.setIsStockConnect(isStockConnect);
                            mdsQuoteSnapshotInfo.setRelativesResp(mdsRelativesRespBack);
                        }
                        // derivativeInfo
                        if (priceInfoResp.getDerivativeInfo() != null) {
                            // Derivative data is mapped field by field. Numeric fields go through
                            // Utils.parseBigDecimal and date fields are parsed from long strings.
                            MDSMsgDerivativeResp mdsTradeDerivativeResp = priceInfoResp.getDerivativeInfo();
                            DerivativeResp derivativeResp = new DerivativeResp();

                            derivativeResp.setAmplitudeExp(mdsTradeDerivativeResp.getAmplitudeExp());
                            derivativeResp.setCall(Utils.parseBigDecimal(mdsTradeDerivativeResp.getCall()));
                            // Expiry, last trading and listing dates all take the same
                            // string-to-long-to-Date path.
                            derivativeResp.setExpDate(Utils.parseDate(Utils.parseLong(mdsTradeDerivativeResp
                                    .getExpDate())));
                            derivativeResp.setLastDate(Utils.parseDate(Utils.parseLong(mdsTradeDerivativeResp
                                    .getLastDate())));
                            derivativeResp.setLeverRatio(Utils.parseBigDecimal(mdsTradeDerivativeResp.getLeverRatio()));
                            derivativeResp.setPremium(Utils.parseBigDecimal(mdsTradeDerivativeResp.getPremium()));
                            derivativeResp.setStreetRatio(Utils
                                    .parseBigDecimal(mdsTradeDerivativeResp.getStreetRatio()));
                            derivativeResp.setStreetVol(Utils.parseBigDecimal(mdsTradeDerivativeResp.getStreetVol()));
                            derivativeResp.setStrike(Utils.parseBigDecimal(mdsTradeDerivativeResp.getStrike()));
                            derivativeResp.setLowerStrike(Utils.parseBigDecimal(mdsTradeDerivativeResp
                                    .getLowerStrike()));
                            derivativeResp.setStrikeRatio(Utils.parseBigDecimal(mdsTradeDerivativeResp
                                    .getStrikeRatio()));
                            derivativeResp.setITRPayment(Utils.parseBigDecimal(mdsTradeDerivativeResp.getITRPayment()));
                            derivativeResp.setOTRPayment(Utils.parseBigDecimal(mdsTradeDerivativeResp.getOTRPayment()));

                            derivativeResp.setSubType(mdsTradeDerivativeResp.getSubType());
                            derivativeResp.setType(mdsTradeDerivativeResp.getType());
                            derivativeResp.setUnderlyingType(mdsTradeDerivativeResp.getUnderlyingType());
                            derivativeResp.setUnderlyingMarket(toMarketID(mdsTradeDerivativeResp.getExchangeID())
                                    .getCode());
                            derivativeResp.setUnderlyingCode(formatStockCode(mdsTradeDerivativeResp
                                            .getUnderlyingCode(),
                                    toMarketID(mdsTradeDerivativeResp.getExchangeID())));
                            derivativeResp.setUnderlying(mdsTradeDerivativeResp.getUnderlying(getLanguage()));
                            derivativeResp.setIssuer(mdsTradeDerivativeResp.getIssuer(getLanguage()));
                            derivativeResp.setListingDate(Utils.parseDate(Utils.parseLong(mdsTradeDerivativeResp
                                    .getListingDate())));

                            derivativeResp.setMoneyness(Utils.parseBigDecimal(mdsTradeDerivativeResp.getMoneyness()));
                            derivativeResp.setBreakEven(Utils.parseBigDecimal(mdsTradeDerivativeResp.getBreakEven()));
                            derivativeResp.setToCall(Utils.parseBigDecimal(mdsTradeDerivativeResp.getToCall()));
                            derivativeResp.setEntitleRatio(Utils.parseBigDecimal(mdsTradeDerivativeResp
                                    .getEntitleRatio()));
                            derivativeResp.setDelta(Utils.parseBigDecimal(mdsTradeDerivativeResp.getDelta()));
                            derivativeResp.setEffLeverRatio(Utils.parseBigDecimal(mdsTradeDerivativeResp
                                    .getEffLeverRatio()));
                            // A non-empty derivative type overrides the quote's type for
                            // classification, and its sub-type becomes the product type even when
                            // that is empty.
                            if (!Utils.isNullOrEmpty(derivativeResp.getType())) {
                                instrumentType = derivativeResp.getType();
                            }
                            productType = derivativeResp.getSubType();
                            mdsQuoteSnapshotInfo.setDerivativeResp(derivativeResp);
                        }
                        // The symbol type comes from comparing the instrument type with each
                        // SymbolType's third value, in the order DW, CBBC, Warrant, ETF, with
                        // Stock as the fallback. For DW and CBBC the sub-type picks bearish or
                        // bullish, and an unmatched sub-type leaves the bull/bear type unset.
                        if (SymbolType.DW.getValue3().equals(instrumentType)) {
                            symbolType = SymbolType.DW;
                            if (WarrantBullBearType.DWBearish.getSubType().equals(productType)) {
                                mdsQuoteSnapshotInfo.setBullBearType(WarrantBullBearType.DWBearish);
                            } else {
                                if (WarrantBullBearType.DWBullish.getSubType().equals(productType)) {
                                    mdsQuoteSnapshotInfo.setBullBearType(WarrantBullBearType.DWBullish);
                                }
                            }
                        } else if (SymbolType.CBBC.getValue3().equals(instrumentType)) {
                            // CBBC follows the same bearish-first sub-type test as DW, using the
                            // CBBC constants.
                            symbolType = SymbolType.CBBC;
                            if (WarrantBullBearType.CBBCBearish.getSubType().equals(productType)) {
                                mdsQuoteSnapshotInfo.setBullBearType(WarrantBullBearType.CBBCBearish);
                            } else {
                                if (WarrantBullBearType.CBBCBullish.getSubType().equals(productType)) {
                                    mdsQuoteSnapshotInfo.setBullBearType(WarrantBullBearType.CBBCBullish);
                                }
                            }
                        } else if (SymbolType.Warrant.getValue3().equals(instrumentType)) {
                            // A plain Warrant is always tagged InlineWarrant; no sub-type is
                            // consulted.
                            symbolType = SymbolType.Warrant;
                            mdsQuoteSnapshotInfo.setBullBearType(WarrantBullBearType.InlineWarrant);
                        } else if (SymbolType.ETF.getValue3().equals(instrumentType)) {
                            symbolType = SymbolType.ETF;
                        } else {
                            symbolType = SymbolType.Stock;
                        }
                        mdsQuoteSnapshotInfo.setSymbolType(symbolType);
                    }
                    // The quote is attached even on failure, so listeners always get a quote
                    // object.
                    mdsQuoteSnapshotResp.setQuote(mdsQuoteSnapshotInfo);
                    // A snapshot callback is tried first, then a single-quote stream listener. Any
                    // other listener kind gets nothing.
                    if (listener instanceof MdsSnapshotCallback) {
                        MdsSnapshotCallback priceSnapshotCallback = (MdsSnapshotCallback) listener;
                        priceSnapshotCallback.notifySnapshotQuote(mdsQuoteSnapshotResp);
                    } else if (listener instanceof MdsStreamQuoteListener) {
                        MdsStreamQuoteListener priceListener = (MdsStreamQuoteListener) listener;
                        priceListener.onStreamingQuoteChanged(mdsQuoteSnapshotResp);
                    }
                    break;
                // SECURITY_DEFINITION reply carrying the static fields of a security. It is sent
                // both to the reqId callback and to the manager's stream quote listener.
                case SECURITY_DEFINITION:
                    MDSMsgDefinitionInfoResp definitionResp = (MDSMsgDefinitionInfoResp) message;
                    MdsQuoteResp mdsQuoteDefinitionResp = new MdsQuoteResp();
                    setGenUIModel(definitionResp, mdsQuoteDefinitionResp);
                    mdsQuoteDefinitionResp.setChannel(ServerChannel.MDS);
                    mdsQuoteDefinitionResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    MdsQuoteInfoResp mdsQuoteDefinitionInfo = new MdsQuoteInfoResp();
                    mdsQuoteDefinitionInfo.setQuoteType(MdsQuoteType.Definition);
                    // Definition quotes are always marked real, with no flag from the message.
                    mdsQuoteDefinitionInfo.setReal(1);
                    if (mdsQuoteDefinitionResp.getResponseStatus() == ResponseStatus.Success) {
                        String instType = definitionResp.getInstrumentType();
                        String prodType = definitionResp.getProductType();
                        // The last-update time falls back to the device's current time when the
                        // message has no msgTime, so a quote never has a null update time.
                        Date lastUpdate = new Date();
                        if (!Utils.isNullOrEmpty(definitionResp.getMsgTime())) {
                            lastUpdate = Utils.parseDate(Utils.parseLong(definitionResp.getMsgTime()));
                        }
                        mdsQuoteDefinitionInfo.setLastUpdate(lastUpdate);
                        // Unlike detail quotes, a definition does not ask for its last-update time
                        // to be refreshed.
                        mdsQuoteDefinitionInfo.setRefreshLastUpdate(false);
                        mdsQuoteDefinitionInfo.setMarketID(toMarketID(definitionResp.getExchangeID()).getCode());
                        mdsQuoteDefinitionInfo.setSymbol(formatStockCode(definitionResp.getSecurityCode(),
                                toMarketID(definitionResp.getExchangeID())));
                        // As in the other quote cases, the trade-date update reads back the market
                        // id just set.
                        updateQuoteTradeDate(mdsQuoteDefinitionInfo.getMarketID(), lastUpdate);
                        mdsQuoteDefinitionInfo.setDesc(definitionResp.getDespBy(getLanguage()));
                        mdsQuoteDefinitionInfo.setPrevClosePrice(definitionResp.getPreviousClosingPrice());
                        mdsQuoteDefinitionInfo.setLotSize(definitionResp.getLotSize());
                        mdsQuoteDefinitionInfo.setCurrency(definitionResp.getCurrencyCode());
                        mdsQuoteDefinitionInfo.setPosUpperLimit(definitionResp.getPosupperLimit());
                        mdsQuoteDefinitionInfo.setPosLowerLimit(definitionResp.getPoslowerLimit());
                        mdsQuoteDefinitionInfo.setIsCAS(definitionResp.getCcassflag());
                        mdsQuoteDefinitionInfo.setIsVCM(definitionResp.getVcmflag());
                        mdsQuoteDefinitionInfo.setIsPOS(definitionResp.getPosflag());
                        mdsQuoteDefinitionInfo.setIsInCode(definitionResp.getIsincode());

                        // Fund, series and crypto sections are each optional and are attached only
                        // when present. The fund's listing date is taken from the definition
                        // itself, not from the fund section.
                        MDSDefinitionFund fund = definitionResp.getFund();
                        if (fund != null) {
                            MdsDefinitionFundResp mdsDefinitionFund = new MdsDefinitionFundResp();
                            mdsDefinitionFund.setFundHouseName(fund.getFundHouseName());
                            mdsDefinitionFund.setFundHouseTcName(fund.getFundHouseTcName());
                            mdsDefinitionFund.setListingDate(definitionResp.getListingDate());
                            mdsDefinitionFund.setDomicile(fund.getDomicile());
                            mdsDefinitionFund.setAssetClass(fund.getAssetClass());
                            mdsDefinitionFund.setAssetClassSc(fund.getAssetClassSc());
                            mdsDefinitionFund.setAssetClassTc(fund.getAssetClassTc());
                            mdsDefinitionFund.setType(fund.getType());
                            mdsDefinitionFund.setShareClass(fund.getShareClass());
                            mdsDefinitionFund.setFundSize(fund.getFundSize());
                            mdsQuoteDefinitionInfo.setDefinitionFundResp(mdsDefinitionFund);
                        }

                        // Commodity fields are copied only when the nested commodity detail
                        // exists; otherwise they stay unset on the series detail.
                        if (definitionResp.getSeriesDetail() != null) {
                            MdsSeriesDetailResp mdsSeriesDetailResp = new MdsSeriesDetailResp();
                            MDSMsgSeriesDetailResp seriesDetail = definitionResp.getSeriesDetail();
                            mdsSeriesDetailResp.setMarket(seriesDetail.getMarket());
                            mdsSeriesDetailResp.setCommodity(seriesDetail.getCommodity());
                            mdsSeriesDetailResp.setCountry(seriesDetail.getCountry());
                            mdsSeriesDetailResp.setDecimalInPremium(seriesDetail.getDecimalInPremium());
                            mdsSeriesDetailResp.setModifier(seriesDetail.getModifier());
                            mdsSeriesDetailResp.setInstrumentGroup(seriesDetail.getInstrumentGroup());
                            mdsSeriesDetailResp.setStrikePrice(seriesDetail.getStrikePrice());
                            mdsSeriesDetailResp.setExpirationDate(seriesDetail.getExpirationDate());
                            if (seriesDetail.getCommodityDetail() != null) {
                                mdsSeriesDetailResp.setCommodityID(seriesDetail.getCommodityDetail()
                                        .getCommodityID());
                                mdsSeriesDetailResp.setCommodityCode(seriesDetail.getCommodityDetail()
                                        .getCommodityCode());
                                mdsSeriesDetailResp.setCommodityName(seriesDetail.getCommodityDetail()
                                        .getCommodityName());
                                mdsSeriesDetailResp.setSettlementCurrency(seriesDetail.getCommodityDetail()
                                        .getSettlementCurrency());
                            }
                            mdsQuoteDefinitionInfo.setSeriesDetailResp(mdsSeriesDetailResp);
                        }
                        // Crypto trading limits and decimals are copied as the server sends them,
                        // with no parsing.
                        MDSDefinitionCrypto crypto = definitionResp.getCrypto();
                        if (crypto != null) {
                            MdsCryptoResp mdsCryptoResp = new MdsCryptoResp();
                            mdsCryptoResp.setCurrency(crypto.getCurrency());
                            mdsCryptoResp.setMaxPrice(crypto.getMaxPrice());
                            mdsCryptoResp.setMaxQty(crypto.getMaxQty());
                            mdsCryptoResp.setMaxValue(crypto.getMaxValue());
                            mdsCryptoResp.setMinPrice(crypto.getMinPrice());
                            mdsCryptoResp.setMinQty(crypto.getMinQty());
                            mdsCryptoResp.setMinValue(crypto.getMinValue());
                            mdsCryptoResp.setPriceDecimal(crypto.getPriceDecimal());
                            mdsCryptoResp.setQtyDecimal(crypto.getQtyDecimal());
                            mdsCryptoResp.setStepSize(crypto.getStepSize());
                            mdsCryptoResp.setTickSize(crypto.getTickSize());
                            mdsQuoteDefinitionInfo.setMdsCryptoResp(mdsCryptoResp);
                        }
                        // The definition is classified by fixed strings, not SymbolType values.
                        // The instrument type "Warrents", spelled as the server sends it, maps its
                        // product type DW or CBBC, and any other product type becomes Warrant.
                        // "ETF" maps to ETF, "Crypto" to Token, and anything else to Stock.
                        SymbolType symbolType;
                        if ("Warrents".equals(instType)) {
                            if ("DW".equals(prodType)) {
                                symbolType = SymbolType.DW;
                            } else if ("CBBC".equals(prodType)) {
                                symbolType = SymbolType.CBBC;
                            } else {
                                symbolType = SymbolType.Warrant;
                            }
                        } else if ("ETF".equals(instType)) {
                            symbolType = SymbolType.ETF;
                        } else if ("Crypto".equals(instType)) {
                            symbolType = SymbolType.Token;
                        } else {
                            symbolType = SymbolType.Stock;
                        }
                        mdsQuoteDefinitionInfo.setSymbolType(symbolType);
                    }
                    mdsQuoteDefinitionResp.setQuote(mdsQuoteDefinitionInfo);
                    // The snapshot callback is notified only if it is one; the stream listener
                    // below is notified in any case.
                    if (listener instanceof MdsSnapshotCallback) {
                        MdsSnapshotCallback definitionCallback = (MdsSnapshotCallback) listener;
                        definitionCallback.notifySecurityDefinition(mdsQuoteDefinitionResp);
                    }

                    // Every definition, success or not, also goes to the manager's stream quote
                    // listener, so open quote screens receive static data even when they did not
                    // make the request.
                    if (getMsdManager() != null && getMsdManager().getStreamQuoteListener() != null) {
                        getMsdManager().getStreamQuoteListener().onStreamingQuoteChanged(mdsQuoteDefinitionResp);
                    }
                    break;
                // PRICE_ALERT reply, used for both alert listings and add or remove results. Which
                // callback method fires depends on the action.
                case PRICE_ALERT:
                    MDSMsgPriceAlertListResp mdsMsgPriceAlertreq = (MDSMsgPriceAlertListResp) message;
                    // The action is read from the top level first. On failure it is replaced by
                    // the detail's action when a detail exists.
                    String action = mdsMsgPriceAlertreq.getAction();

                    MdsPriceAlertEnquiryResp mdsPriceAlertEnquiryRespBack = new MdsPriceAlertEnquiryResp();
                    setGenUIModel(mdsMsgPriceAlertreq, mdsPriceAlertEnquiryRespBack);

                    List<MdsPriceAlertInfoResp> mdsPriceAlertInfoRespList = new ArrayList<MdsPriceAlertInfoResp>();

                    // Alert rows are parsed only on success, so failures deliver an empty list.
                    if (mdsPriceAlertEnquiryRespBack.getResponseStatus() == ResponseStatus.Success) {
                        MDSPriceAlertRecordResp mdsPriceAlertlist = mdsMsgPriceAlertreq.getPriceAlertRecord();
                        if (mdsPriceAlertlist != null) {
                            // Each alert row is positional, and indexes 0 to 10 are required. A
                            // shorter row throws, and the outer catch drops the whole message.
                            for (List<String> childEle : mdsPriceAlertlist.getDatas()) {
                                MdsPriceAlertInfoResp mdsPriceAlertInfoResp = new MdsPriceAlertInfoResp();
                                // Exchange defaults to HK. An unknown or null exchange name throws
                                // in valueOf, is printed and keeps HK, so that row is still
                                // delivered.
                                MDSExchangeID id = MDSExchangeID.HK;
                                try {
                                    id = MDSExchangeID.valueOf(childEle.get(0));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Row indexes: 1 is the security code, 2 the request message type,
                                // 3 and 4 the price max and min, 5 and 6 the rise and fall max, 7
                                // the trigger time, 8 the trigger price, 9 the previous close and
                                // 10 the UUID.
                                mdsPriceAlertInfoResp.setSymbolID(formatStockCode(childEle.get(1), toMarketID(id)));
                                mdsPriceAlertInfoResp.setMarketCode(toMarketID(id).getCode());
                                mdsPriceAlertInfoResp.setRequestMessageType(childEle.get(2));
                                mdsPriceAlertInfoResp.setPriceMax(Utils.parseBigDecimal(childEle.get(3)));
                                mdsPriceAlertInfoResp.setPriceMin(Utils.parseBigDecimal(childEle.get(4)));
                                mdsPriceAlertInfoResp.setRiseMax(Utils.parseBigDecimal(childEle.get(5)));
                                mdsPriceAlertInfoResp.setFallMax(Utils.parseBigDecimal(childEle.get(6)));
                                mdsPriceAlertInfoResp.setTriggerTime(Utils.parseDate(Utils.parseLong(childEle.get(7))));
                                mdsPriceAlertInfoResp.setTriggerPrice(Utils.parseBigDecimal(childEle.get(8)));
                                mdsPriceAlertInfoResp.setPrevClose(Utils.parseBigDecimal(childEle.get(9)));
                                mdsPriceAlertInfoResp.setUUID(childEle.get(10));
                                // Later columns are optional and read only when the row is long
                                // enough: 11 enable flag, 12 alert type, 14 last modify time, 15
                                // notification type, 16 expiry date. Index 13 is never read.
                                if (childEle.size() > 11) {
                                    mdsPriceAlertInfoResp.setEnable(Utils.parseBoolean(childEle.get(11)));
                                }
                                if (childEle.size() > 12) {
                                    mdsPriceAlertInfoResp.setAlertType(childEle.get(12));
                                }
                                if (childEle.size() > 14) {
                                    mdsPriceAlertInfoResp.setLastModifyTime(Utils.parseDate(Utils.parseLong(childEle.get(14))));
                                }
                                if (childEle.size() > 15) {
                                    mdsPriceAlertInfoResp.setNotiType(childEle.get(15));
                                }
                                if (childEle.size() > 16) {
                                    mdsPriceAlertInfoResp.setExpiredDate(Utils.parseDate(Utils.parseLong(childEle.get(16))));
                                }
                                mdsPriceAlertInfoRespList.add(mdsPriceAlertInfoResp);
                            }
                        }
                    } else {
                        // A failed reply may carry its action only in the detail. Reading it here
                        // lets a failed Add or Remove still reach the amend callback below.
                        if (mdsMsgPriceAlertreq.getDetail() != null) {
                            action = mdsMsgPriceAlertreq.getDetail().getAction();
                        }
                    }
                    // The list is set even when it is empty, so the UI always sees a list.
                    mdsPriceAlertEnquiryRespBack.setPriceAlertList(mdsPriceAlertInfoRespList);

                    if (listener instanceof MdsSnapshotCallback) {
                        MdsSnapshotCallback PriceAlertCallback = (MdsSnapshotCallback) listener;
                        // List and AlertLog deliver the alert list. Add and Remove deliver an
                        // amend result. Any other action, or a null one, notifies no callback.
                        if ("List".equals(action) || "AlertLog".equals(action)) {
                            PriceAlertCallback.notifyPriceAlerts(mdsPriceAlertEnquiryRespBack);
                        } else if ("Add".equals(action) || "Remove".equals(action)) {
                            // The amend result carries the return code, "Y" or "N" from the
                            // response status, and the error message.
                            MdsPriceAlertAmendResp priceAlertAmendResp = new MdsPriceAlertAmendResp();
                            priceAlertAmendResp.setReturnCode(mdsPriceAlertEnquiryRespBack.getReturnCode());
                            priceAlertAmendResp.setIsSuccess(mdsPriceAlertEnquiryRespBack.getResponseStatus() == ResponseStatus.Success ?
                                    "Y" : "N");
                            priceAlertAmendResp.setErrorMessage(mdsPriceAlertEnquiryRespBack.getErrorMessage());
                            PriceAlertCallback.notifyPriceAlertAmend(priceAlertAmendResp);
                        }
                    }
                    break;
                // SECURITY_FINANCIAL_DATA reply: a flat field copy, plus an optional fund block.
                case SECURITY_FINANCIAL_DATA:
                    MDSMsgFinancialResp finacialResp = (MDSMsgFinancialResp) message;
                    MdsFinancialDataResp mdsFinancialRespBack = new MdsFinancialDataResp();
                    setGenUIModel(finacialResp, mdsFinancialRespBack);
                    mdsFinancialRespBack.setChannel(ServerChannel.MDS);

                    // Financial fields are filled only on success. Capital and profit amounts are
                    // parsed to BigDecimal, while most ratios and prices pass through as strings.
                    if (mdsFinancialRespBack.getResponseStatus() == ResponseStatus.Success) {
                        mdsFinancialRespBack.setMarketCode(toMarketID(
                                finacialResp.getExchangeID()).getCode());
                        mdsFinancialRespBack.setSymbolCode(formatStockCode(finacialResp.getSecurityCode(),
                                toMarketID(finacialResp.getExchangeID())));

                        mdsFinancialRespBack.setW52High(finacialResp.getW52High());
                        mdsFinancialRespBack.setW52Low(finacialResp.getW52Low());
                        mdsFinancialRespBack.setSector(finacialResp.getSector());
                        mdsFinancialRespBack.setSecurityName(finacialResp.getSecurityName());

                        mdsFinancialRespBack.setMa20(finacialResp.getMa20());
                        // Maturity and listing dates are parsed from date strings through
                        // DateUtility, unlike the long timestamps used in the other cases.
                        mdsFinancialRespBack.setMaturityDate(DateUtility.strToDate(finacialResp.getMaturityDate()));
                        mdsFinancialRespBack.setMa250(finacialResp.getMa250());
                        mdsFinancialRespBack.setListingDate(DateUtility.strToDate(finacialResp.getListingDate()));
                        mdsFinancialRespBack.setIndexNameGCCS(finacialResp.getIndexNameGCCS());
                        mdsFinancialRespBack.setPledgeRate(finacialResp.getPledgeRate());
                        mdsFinancialRespBack.setNetAsset(Utils.parseBigDecimal(finacialResp.getNetAsset()));
                        mdsFinancialRespBack.setMa10(finacialResp.getMa10());
                        mdsFinancialRespBack.setPbratio(finacialResp.getPbRatio());
                        mdsFinancialRespBack.setPeratio(finacialResp.getPeRatio());
                        mdsFinancialRespBack.setDividend(finacialResp.getDividend());
                        mdsFinancialRespBack.seProfitMargin(finacialResp.getProfitMargin());
                        mdsFinancialRespBack.setDividendYield(finacialResp.getDividendYield());
                        mdsFinancialRespBack.setIsincode(finacialResp.getIsincode());
                        mdsFinancialRespBack.setEarnPerShare(finacialResp.getEarnPerShare());
                        mdsFinancialRespBack.setMarginRate(finacialResp.getMarginRate());
                        mdsFinancialRespBack.setMarketCapitalization(Utils.parseBigDecimal(finacialResp.getMarketCapitalization()));
                        mdsFinancialRespBack.setCirMarketCap(Utils.parseBigDecimal(finacialResp.getCirMarketCap()));
                        mdsFinancialRespBack.setIndexWeighting(finacialResp.getIndexWeighting());
                        mdsFinancialRespBack.setOfferPriceDetailGCCS(finacialResp.getOfferPriceDetailGCCS());
                        mdsFinancialRespBack.setIndexSpreadSensitivity(finacialResp.getIndexSpreadSensitivity());
                        mdsFinancialRespBack.setDailySettlementPrice(finacialResp.getDailySettlementPrice());
                        mdsFinancialRespBack.setSettlementDate(finacialResp.getSettlementDate());
                        mdsFinancialRespBack.setNetAssetPerShare(finacialResp.getNetAssetPerShare());
                        mdsFinancialRespBack.setNetProfit(Utils.parseBigDecimal(finacialResp.getNetProfit()));
                        mdsFinancialRespBack.setNetProfitRatio(finacialResp.getNetProfitRatio());
                        mdsFinancialRespBack.setReturnOnEquity(finacialResp.getReturnOnEquity());
                        mdsFinancialRespBack.setMultiplier(finacialResp.getMultiplier());
                        mdsFinancialRespBack.setTotalCapitalization(Utils.parseBigDecimal(finacialResp.getTotalCapitalization()));
                        mdsFinancialRespBack.setCircCapital(Utils.parseBigDecimal(finacialResp.getCircCapital()));
                        mdsFinancialRespBack.setOutstandingShare(finacialResp.getOutstandingShare());
                        mdsFinancialRespBack.setDebtAssetRatio(finacialResp.getDebtAssetRatio());
                        mdsFinancialRespBack.setNetProfitGrow(finacialResp.getNetProfitGrow());
                        mdsFinancialRespBack.setOperProfitGrow(finacialResp.getOperProfitGrow());

                        mdsFinancialRespBack.setOperProfit(finacialResp.getOperProfit());
                        mdsFinancialRespBack.setNetAssetps(finacialResp.getNetAssetps());

                        // Fund performance and risk figures are copied only when the fund block is
                        // present. It is attached to the financial response, not to a quote.
                        MDSFundDataResp fundData = finacialResp.getFundDataResp();
                        if (fundData != null) {
                            MdsFundDataResp mdsFundDataResp = new MdsFundDataResp();
                            mdsFundDataResp.setAnnualVolatility(fundData.getAnnualVolatility());
                            mdsFundDataResp.setAnn1Y(fundData.getAnn1Y());
                            mdsFundDataResp.setAnn3Y(fundData.getAnn3Y());
                            mdsFundDataResp.setAnn5Y(fundData.getAnn5Y());
                            mdsFundDataResp.setCumID(fundData.getCumID());
                            mdsFundDataResp.setCum1W(fundData.getCum1W());
                            mdsFundDataResp.setCum1M(fundData.getCum1M());
                            mdsFundDataResp.setCum3M(fundData.getCum3M());
                            mdsFundDataResp.setCum6M(fundData.getCum6M());
                            mdsFundDataResp.setCum1Y(fundData.getCum1Y());
                            mdsFundDataResp.setCum2Y(fundData.getCum2Y());
                            mdsFundDataResp.setCum3Y(fundData.getCum3Y());
                            mdsFundDataResp.setCum4Y(fundData.getCum4Y());
                            mdsFundDataResp.setCum5Y(fundData.getCum5Y());
                            mdsFundDataResp.setCum10Y(fundData.getCum10Y());
                            mdsFundDataResp.setAnnSince(fundData.getAnnSince());
                            mdsFundDataResp.setCumSince(fundData.getCumSince());
                            mdsFundDataResp.setCumYTD(fundData.getCumYTD());
                            mdsFundDataResp.setFecrownRating(fundData.getFecrownRating());
                            mdsFundDataResp.setFeriskScore(fundData.getFeriskScore());
                            mdsFundDataResp.setRiskReturnRatio(fundData.getRiskReturnRatio());
                            mdsFundDataResp.setSharpRatio(fundData.getSharpRatio());
                            mdsFinancialRespBack.setFundDataResp(mdsFundDataResp);
                        }
                    }
                    // Financial data is delivered only to snapshot callbacks.
                    if (listener instanceof MdsSnapshotCallback) {
                        MdsSnapshotCallback financialCallback = (MdsSnapshotCallback) listener;
                        financialCallback.notifyFinancialData(mdsFinancialRespBack);
                    }
                    break;
                // SHARE_HOLDING reply, converted into a list of holder rows.
                case SHARE_HOLDING:
                    MDSShareHoldingResp mdsShareHoldingRequest = (MDSShareHoldingResp) message;
                    MdsShareHoldingResp mdsShareHoldingResp = new MdsShareHoldingResp();
                    setGenUIModel(mdsShareHoldingRequest, mdsShareHoldingResp);
                    mdsShareHoldingResp.setChannel(ServerChannel.MDS);
                    // The holding type is resolved before the status check, so failed replies
                    // still report which type was asked for.
                    mdsShareHoldingResp.setHoldType(MdsShareHoldingType.getHoldingType(mdsShareHoldingRequest.getHoldingType()));

                    List<MdsShareHoldingInfoResp> mdsShareHoldingInf = new ArrayList<MdsShareHoldingInfoResp>();

                    if (mdsShareHoldingResp.getResponseStatus() == ResponseStatus.Success) {
                        mdsShareHoldingResp.setMarketCode(toMarketID(
                                mdsShareHoldingRequest.getExchangeID()).getCode());
                        mdsShareHoldingResp.setSymbolCode(formatStockCode(mdsShareHoldingRequest.getSecurityCode(),
                                toMarketID(mdsShareHoldingRequest.getExchangeID())));

                        if (mdsShareHoldingRequest.getShareHoldingInfoInfoResp() != null) {
                            if (!Utils.isNullOrEmpty(mdsShareHoldingRequest.getShareHoldingInfoInfoResp().getDatas())) {
                                // Rows need at least four entries (date, holding, percent to
                                // market, name); a shorter row throws and the outer catch drops
                                // the message.
                                for (List<String> childEle : mdsShareHoldingRequest.getShareHoldingInfoInfoResp().getDatas()) {
                                    // Date, Holding, PercentToMarket, Name
                                    MdsShareHoldingInfoResp mdsShareHoldInf = new MdsShareHoldingInfoResp();

                                    // An empty date column leaves the date unset instead of
                                    // parsing an empty string.
                                    if (!Utils.isNullOrEmpty(childEle.get(0))) {
                                        mdsShareHoldInf.setDate(Utils.parseDate(Utils.parseLong(childEle.get(0))));
                                    }
                                    mdsShareHoldInf.setHolding(childEle.get(1));
                                    mdsShareHoldInf.setPercentToMarket(childEle.get(2));
                                    mdsShareHoldInf.setName(childEle.get(3));

                                    mdsShareHoldingInf.add(mdsShareHoldInf);
                                }
                            }
                        }
                    }
                    mdsShareHoldingResp.setShareHoldingInfoList(mdsShareHoldingInf);
                    if (listener instanceof MdsSnapshotCallback) {
                        MdsSnapshotCallback shareHoldingCallback = (MdsSnapshotCallback) listener;
                        shareHoldingCallback.notifyShareHolding(mdsShareHoldingResp);
                    }
                    break;
                // SECURITY_DOCUMENT reply. Each row holds a document's name, link and optional
                // last-update date.
                case SECURITY_DOCUMENT:
                    MDSSecurityDocumentResp mdsSecurityDocReq = (MDSSecurityDocumentResp) message;
                    MdsSecurityDocumentResp mdsSecurityDocRespBack = new MdsSecurityDocumentResp();
                    setGenUIModel(mdsSecurityDocReq, mdsSecurityDocRespBack);
                    mdsSecurityDocRespBack.setChannel(ServerChannel.MDS);

                    List<MdsDocumentInfoResp> mdsDocInfReq = new ArrayList<MdsDocumentInfoResp>();

                    if (mdsSecurityDocRespBack.getResponseStatus() == ResponseStatus.Success) {
                        mdsSecurityDocRespBack.setMarketCode(toMarketID(
                                mdsSecurityDocReq.getExchangeID()).getCode());
                        mdsSecurityDocRespBack.setSymbolCode(formatStockCode(mdsSecurityDocReq.getSecurityCode(),
                                toMarketID(mdsSecurityDocReq.getExchangeID())));

                        if (mdsSecurityDocReq.getDocumentInfoResp() != null) {
                            if (!Utils.isNullOrEmpty(mdsSecurityDocReq.getDocumentInfoResp().getDatas())) {
                                for (List<String> childEle : mdsSecurityDocReq.getDocumentInfoResp().getDatas()) {
                                    MdsDocumentInfoResp mdsDocInf = new MdsDocumentInfoResp();

                                    mdsDocInf.setName(childEle.get(0));
                                    mdsDocInf.setLink(childEle.get(1));
                                    // The last-update date stays a string; an empty one is
                                    // skipped, not stored. Rows need three entries.
                                    if (!Utils.isNullOrEmpty(childEle.get(2))) {
                                        mdsDocInf.setLastUpdateDate(childEle.get(2));
                                    }
                                    mdsDocInfReq.add(mdsDocInf);
                                }
                            }
                        }
                    }
                    mdsSecurityDocRespBack.setDocumentInfoList(mdsDocInfReq);
                    if (listener instanceof MdsSnapshotCallback) {
                        MdsSnapshotCallback secDocCallback = (MdsSnapshotCallback) listener;
                        secDocCallback.notifySecurityDocument(mdsSecurityDocRespBack);
                    }
                    break;
                // SECURITY_EXECUTIVE reply. Rows hold name, position and biography at indexes 0 to
                // 2, so each needs three entries.
                case SECURITY_EXECUTIVE:
                    MDSSecurityExecutiveResp mDSSecurityExecutiveReq = (MDSSecurityExecutiveResp) message;
                    MdsSecurityExecutiveResp mdsSecurityExcutiveResp = new MdsSecurityExecutiveResp();
                    setGenUIModel(mDSSecurityExecutiveReq, mdsSecurityExcutiveResp);
                    mdsSecurityExcutiveResp.setChannel(ServerChannel.MDS);

                    List<MdsExecutiveInfoResp> executiveInf = new ArrayList<MdsExecutiveInfoResp>();

                    if (mdsSecurityExcutiveResp.getResponseStatus() == ResponseStatus.Success) {
                        mdsSecurityExcutiveResp.setMarketCode(toMarketID(
                                mDSSecurityExecutiveReq.getExchangeID()).getCode());
                        mdsSecurityExcutiveResp.setSymbolCode(formatStockCode(mDSSecurityExecutiveReq
                                .getSecurityCode(), toMarketID(mDSSecurityExecutiveReq.getExchangeID())));

                        if (mDSSecurityExecutiveReq.getExecutiveInfoResp() != null) {
                            if (!Utils.isNullOrEmpty(mDSSecurityExecutiveReq.getExecutiveInfoResp().getDatas())) {
                                for (List<String> childEle : mDSSecurityExecutiveReq.getExecutiveInfoResp()
                                        .getDatas()) {
                                    MdsExecutiveInfoResp mdsExcutiveInf = new MdsExecutiveInfoResp();

                                    // Executive columns are copied as raw strings with no
                                    // trimming, unlike the dividend rows below.
                                    mdsExcutiveInf.setName(childEle.get(0));
                                    mdsExcutiveInf.setPos(childEle.get(1));
                                    mdsExcutiveInf.setBio(childEle.get(2));

                                    executiveInf.add(mdsExcutiveInf);
                                }
                            }
                        }
                    }
                    mdsSecurityExcutiveResp.setExecutiveInfoList(executiveInf);
                    if (listener instanceof MdsSnapshotCallback) {
                        MdsSnapshotCallback secExecutiveCallback = (MdsSnapshotCallback) listener;
                        secExecutiveCallback.notifySecurityExecutive(mdsSecurityExcutiveResp);
                    }
                    break;
                // SECURITY_DIVIDEND_RECORD reply. Each row has a type, content and three optional
                // dates.
                case SECURITY_DIVIDEND_RECORD:
                    MDSMsgDividendResp dividendRecordResp = (MDSMsgDividendResp) message;
                    MdsDividendResp mdsDividendResp = new MdsDividendResp();
                    setGenUIModel(dividendRecordResp, mdsDividendResp);
                    mdsDividendResp.setChannel(ServerChannel.MDS);

                    List<MdsDividendRecordLoopResp> mdsDividendRec = new ArrayList<MdsDividendRecordLoopResp>();

                    if (mdsDividendResp.getResponseStatus() == ResponseStatus.Success) {
                        mdsDividendResp.setMarketCode(toMarketID(
                                dividendRecordResp.getExchangeID()).getCode());
                        mdsDividendResp.setSymbolCode(formatStockCode(dividendRecordResp.getSecurityCode(),
                                toMarketID(dividendRecordResp.getExchangeID())));

                        MDSDividendRecordResp mdsMsgFlowResp = dividendRecordResp.getDividendRecord();
                        if (mdsMsgFlowResp != null) {
                            if (!Utils.isNullOrEmpty(mdsMsgFlowResp.getDatas())) {
                                for (List<String> childEle : mdsMsgFlowResp.getDatas()) {
                                    MdsDividendRecordLoopResp mdsMF = new MdsDividendRecordLoopResp();

                                    // Type and content are trimmed. Rows need at least five
                                    // entries, or the message is dropped by the outer catch.
                                    mdsMF.setType(Utils.trim(childEle.get(0)));
                                    mdsMF.setContent(Utils.trim(childEle.get(1)));
                                    // Announce, clear and dividend dates are each parsed only when
                                    // non-empty; an empty column leaves that date unset.
                                    if (!Utils.isNullOrEmpty(childEle.get(2))) {
                                        mdsMF.setAnnounceDate(Utils.parseDate(Utils.parseLong(childEle.get(2))));
                                    }
                                    if (!Utils.isNullOrEmpty(childEle.get(3))) {
                                        mdsMF.setClearDate(Utils.parseDate(Utils.parseLong(childEle.get(3))));
                                    }
                                    if (!Utils.isNullOrEmpty(childEle.get(4))) {
                                        mdsMF.setDividendDate(Utils.parseDate(Utils.parseLong(childEle.get(4))));
                                    }
                                    mdsDividendRec.add(mdsMF);
                                }
                            }
                        }
                    }
                    mdsDividendResp.setDividendRecordList(mdsDividendRec);
                    if (listener instanceof MdsSnapshotCallback) {
                        MdsSnapshotCallback dividenCallback = (MdsSnapshotCallback) listener;
                        dividenCallback.notifyDividendRecord(mdsDividendResp);
                    }
                    break;
                // Message types with no case here are only logged. No listener is notified, but
                // afterReceived still runs.
                default:
                    Logr.d("##### Undefined Message: " + message.getMDSMsgType());
                    break;
            }
        } catch (Exception err) {
            // Any conversion or cast failure stops the current case. Listeners already called stay
            // called, and those not yet reached get nothing.
            err.printStackTrace();
            Logr.d("#####sts extract Message:" + err.getMessage());
        } finally {
            // Runs after every message, including failed ones, with the reqId found and the final
            // flag value.
            afterReceived(reqId, iseNotify);
        }
    }

    /**
     * Returns the manager's session id, not the loginSession field filled by LOGIN replies.
     */
    @Override
    public String getSessionID() {
        return getMsdManager().getSessionID();
    }

    /**
     * Installs the socket status listener after the base setup; every frame and status change then
     * flows through it.
     */
    @Override
    public void init() {
        // The base init runs first, so the status listener is set on a processor whose base state
        // is ready.
        super.init();
        // Status codes handled: 200 is a normal frame, 3 a failed send, and 0, 300, 400, 500 and
        // 501 connection changes. Any other status is only logged.
        setStatusListener(new WebSocketStatusListener() {

            @Override
            protected void onMessageReceive(final int status, final String feedMsg) {
                Logr.d(String.format("********(%s)Websocket (%s) Message code(%s),Msg:%s", getCnnManagerName(),
                        mvCnnChannel.getCode(), String.valueOf(status), feedMsg));
                // Any message from the socket marks init as completed, whatever its status code.
                mvInitCompleted = true;
                // Normal frames are decoded by extractJsonMessage, which ends in extractMessage.
                if (200 == status) {// normal message
                    extractJsonMessage(feedMsg);
                } else if (3 == status) {// send fail message
                    Logr.d(String.format("Websocket(%s) send fail req (%s):", mvCnnChannel.getCode(), feedMsg));
                    // A failed send is turned into an error reply for the same reqId and fed back
                    // through extractJsonMessage, so the waiting listener is answered and not left
                    // hanging.
                    try {
                        JSONObject cb = new JSONObject(feedMsg);
                        String reqId = JsonUtils.getStr(cb, "reqId");
                        String msgType = JsonUtils.getStr(cb, "msgType");
                        // When the request listed several types, the first entry in msgTypes
                        // replaces msgType. A JSON parse error is printed and no error reply is
                        // produced.
                        if (cb.has("msgTypes")) {
                            JSONArray types = JsonUtils.string2JsonArray(cb, "msgTypes");
                            if (types != null) {
                                msgType = types.getString(0);
                            }
                        }
                        // genBaseError builds the error text from the failed request's type and
                        // reqId. Those two fields are what extractMessage needs to route it.
                        final String errorMessage = genBaseError(msgType, reqId);
                        extractJsonMessage(errorMessage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (500 == status || 501 == status || 400 == status || status == 0 || 300 == status) {
                    // Statuses 500, 501 and 400 clear the session. Statuses 0 and 300 keep it.
                    if (500 == status || 501 == status || 400 == status) {
                        loginSession = "";
                    }
                    Logr.d("Websocket connect channel :" + mvCnnChannel.getCode());
                    // For all five connection statuses the service status callback, if one is set,
                    // is told the current connected state and the raw status. The return code is
                    // always Success.
                    MdsCallback callBack = getServiceStatusCallback();
                    if (callBack != null) {
                        ConnectedResp connectedResp = new ConnectedResp();
                        connectedResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                        connectedResp.setCnnName(mvCnnChannel.getCode());
                        connectedResp.setCnnManagerName(getCnnManagerName());
                        connectedResp.setConnected(isConnected());
                        connectedResp.setStatus(status);
                        callBack.notifyConnected(connectedResp);
                    }
                    // On status 300 with no login and full credentials, only a relogin message is
                    // logged; no login request is sent here.
                    if (300 == status) {
                        if (!isLogin() && !Utils.isNullOrEmpty(mvAcc)
                                && !Utils.isNullOrEmpty(mvPushRefID)
                                && !Utils.isNullOrEmpty(mvDeviceID)) {
                            Logr.d(String.format("********mds(%s) relogin by connected", mvCnnChannel.getCode()));
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores the credentials and session for later use, then tries to send the login at once. The
     * callback is notified only if a request is actually sent and a LOGIN reply arrives.
     */
    @Override
    public void logon(String userId, String password, String deviceID, String pushRefID, String extSession,
                      String email, boolean isRealEnv, MdsCallback callback) {
        mvAcc = userId;
        mvPassword = password;
        mvDeviceID = deviceID;
        mvPushRefID = pushRefID;

        // The external session is assigned before sendLoginRequest, because its guard reads this
        // field.
        this.extSession = extSession;
        mvEmail = email;
        // With an empty account or external session this sends nothing and never calls the
        // callback.
        sendLoginRequest(callback);
    }

    /**
     * Clears both session fields before the base logout. After this, a login needs a new logon
     * with a fresh external session.
     */
    @Override
    public void logout() {
        // Clearing loginSession first means no stale session remains if the base logout fails.
        loginSession = "";
        extSession = "";
        super.logout();
    }

    /**
     * Delivered messages go straight to JSON extraction; the status argument is ignored here.
     */
    @Override
    public void onMessageDeliver(int status, String feedMsg) {
        extractJsonMessage(feedMsg);
    }

    /**
     * A reconnect is reported as a reconnect of the Main channel, whatever channel this processor
     * uses.
     */
    @Override
    public void reConnected() {
        notifyDeliverReConnect(MdsCnnChannel.Main);
    }
}
