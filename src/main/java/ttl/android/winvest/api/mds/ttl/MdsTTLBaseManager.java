/*
 * Provides a base market-data manager whose inherited request, stream and session methods mostly
 * have empty bodies, plus shared helpers for a WebSocket-backed connection. Connection state comes
 * only from mvWebSocketManager: createConnect starts it and isConnected and isConnecting read it,
 * so all three do nothing or return false while it is null. genToken builds an encrypted,
 * hex-encoded logon token from a user id, a GMT timestamp and a system id, using the cipher
 * transformation held in mvTransformation. Response-side helpers turn wire messages into UI
 * models: setGenUIModel maps return codes to a status, genBidAskQueue converts depth levels, and
 * getExchangeID and trimSymbol normalise identifiers.
 */
package ttl.android.winvest.api.mds.ttl;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MDSUniqueID;
import ttl.android.winvest.api.mds.MdsBaseManager;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.WebSocketManager;
import ttl.android.winvest.api.mds.ttl.model.MDSExchangeID;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBidAskQueueItem;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageBaseResp;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsProductType;
import ttl.android.winvest.model.enums.MsgNewCategory;
import ttl.android.winvest.model.enums.PriceAlertAction;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.mds.MdsBidAskQueueResp;

public class MdsTTLBaseManager extends MdsBaseManager {

    /**
     * Null by default; every connection method here checks it first and treats null as not
     * connected.
     */
    protected WebSocketManager mvWebSocketManager = null;
    /**
     * The -1 default is always replaced in the constructor.
     */
    protected int mvConnectionReqID = -1;
    /**
     * Passed to Cipher.getInstance in genToken; the empty default is not a valid transformation
     * name, so tokens come back empty until this is set.
     */
    protected String mvTransformation = "";

    /**
     * Like most overrides in this class, this body is empty: the request does nothing and the
     * callback is never called.
     */
    @Override
    public void getNews(String symbol, MdsSnapshotCallback callback) {
    }

    @Override
    public void getSnapshotChart(MarketID id, String symbol, String period, String startDate, String endDate, MdsSnapshotCallback callback) {
    }

    @Override
    public void getSnapshotIndexs(MarketID id, List<String> symbol, MdsSnapshotCallback callback) {
    }

    @Override
    public void getSnapshotQuotes(MarketID id, List<String> symbol, MdsSnapshotCallback callback) {
    }

    @Override
    public void startStreamIndexs(MarketID id) {
    }

    @Override
    public void stopStreamIndexs(MarketID id) {
    }

    @Override
    public void getNews(List<String> symbol, MdsSnapshotCallback callback) {
    }

    @Override
    public void getSnapshotChart(MarketID id, String symbol, String period, MdsSnapshotCallback callback) {
    }

    @Override
    public void getSnapshotIndexs(MarketID id, MdsSnapshotCallback callback) {
    }

    @Override
    public void getSnapshotQuotes(MarketID id, List<String> symbol, boolean isInw, MdsSnapshotCallback callback) {
    }

    @Override
    public void startStreamIndexs(MarketID id, List<String> symbol) {
    }

    @Override
    public void stopStreamIndexs(MarketID id, List<String> symbol) {
    }


    @Override
    public void getNews(MarketID id, Date startDate, MdsSnapshotCallback callback) {
    }

    @Override
    public void getNews(final MarketID id, final List<String> symbol, Date startDate, MdsSnapshotCallback callback) {
    }

    @Override
    public void getNews(MsgNewCategory category, Map<MarketID, List<String>> symbol, Date startDate, MdsSnapshotCallback callback) {
    }

    @Override
    public void getNews(MsgNewCategory category, MarketID id, List<String> symbol, Date startDate, MdsSnapshotCallback callback) {
    }

    public MdsTTLBaseManager(MarketDataInfo info) {
        super(info);
        // Drawn after super(info), so each instance takes a fresh number from the shared
        // MDSUniqueID sequence.
        mvConnectionReqID = MDSUniqueID.getNextSequenceNumber();

    }
    @Override
    public void amendPriceAlert(PriceAlertAction action, MarketID id, String symbol, String sysID, BigDecimal price, BigDecimal up, BigDecimal down, BigDecimal dayPercentage, String period,
                                String removeAfterTrigger, String alertFrequency, MdsSnapshotCallback callback) {

    }

    /**
     * The callback is ignored; connecting happens only through the WebSocket manager, and with
     * none set the call does nothing.
     */
    @Override
    public void createConnect(MdsSnapshotCallback callback) {
        if (mvWebSocketManager != null) {
            Logr.d("####mds createConnect");
            mvWebSocketManager.startConnect();
        }
    }

    /**
     * Builds one response per queue item in the same order, converting the qty, orders and price
     * strings with Utils.parseBigDecimal into volume, broker count and price. A null list yields
     * five zero-filled levels, while an empty list yields an empty result. For example, a
     * three-item list gives three levels and never pads to five. The result is a
     * CopyOnWriteArrayList.
     */
    protected List<MdsBidAskQueueResp> genBidAskQueue(List<MDSBidAskQueueItem> queueList) {
        CopyOnWriteArrayList<MdsBidAskQueueResp> arrayList = new CopyOnWriteArrayList<>();

        if (queueList != null) {
            int size = queueList.size();

            for (int i = 0; i < size; i++) {
                MdsBidAskQueueResp modelObject = new MdsBidAskQueueResp();

                if (i < queueList.size()) {
                    MDSBidAskQueueItem item = queueList.get(i);
                    modelObject.setVolume(Utils.parseBigDecimal(item.getQty()));
                    modelObject.setBrokerQueued(Utils.parseBigDecimal(item.getOrders()));
                    modelObject.setPrice(Utils.parseBigDecimal(item.getPrice()));
                } else {
                    modelObject.setVolume(BigDecimal.ZERO);
                    modelObject.setBrokerQueued(BigDecimal.ZERO);
                    modelObject.setPrice(BigDecimal.ZERO);
                }
                arrayList.add(modelObject);
            }
        } else {
            // no queue data: five empty levels
            for (int i = 0; i < 5; i++) {
                MdsBidAskQueueResp modelObject = new MdsBidAskQueueResp();
                modelObject.setVolume(BigDecimal.ZERO);
                modelObject.setBrokerQueued(BigDecimal.ZERO);
                modelObject.setPrice(BigDecimal.ZERO);
                arrayList.add(modelObject);
            }
        }
        return arrayList;
    }

    /**
     * The plaintext is userId:timestamp:sysId, with the current GMT time written as 17 digits
     * (yyyyMMddHHmmssSSS), so two tokens for the same user differ once the millisecond changes.
     * The raw bytes of mPwd are used directly as the AES key, so their length must be 16, 24 or 32
     * bytes or cipher init throws. Any exception, including a bad transformation or key length, is
     * caught and printed, and an empty string is returned.
     */
    protected String genToken(String mUserId, String mPwd, String sysId) {

        String mTokenPlainText;
        String mTokenCipherText = "";

        // The formatter and the calendar both use GMT, so the timestamp does not depend on the
        // device time zone.
        TimeZone timeZone = TimeZone.getTimeZone("GMT");
        SimpleDateFormat mDateformat = new SimpleDateFormat(
                "yyyyMMddHHmmssSSS");
        mDateformat.setTimeZone(timeZone);
        String mEncryptionDate = mDateformat.format(new GregorianCalendar(
                TimeZone.getTimeZone("GMT")).getTime());
        mTokenPlainText = String.format("%s:%s:%s",mUserId,mEncryptionDate,sysId);

        try {
            // getBytes uses the platform default charset, so non-ASCII characters can change the
            // byte count and with it whether the key length is accepted.
            byte[] key = mPwd.getBytes();
            Key skey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance(mvTransformation);
            cipher.init(Cipher.ENCRYPT_MODE, skey);
            byte[] plaintext = cipher.doFinal(mTokenPlainText.getBytes());

            mTokenCipherText = byteToHexString(plaintext);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logr.d("Token generated");

        // On failure mTokenCipherText is still the empty initial value, and uppercasing leaves it
        // empty.
        return mTokenCipherText.toUpperCase();
    }

    @Override
    public void getCompanyInfo(MarketID id, String symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getCurrencyRate(MarketID id, String currency, MdsSnapshotCallback callback) {

    }

    @Override
    public void getDetailIndustryRank(MarketID id, List<String> symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getDividendRecord(MarketID id, String symbol, MdsSnapshotCallback callback) {

    }

    /**
     * Looks up the enum constant by exact name with valueOf; a null or unknown name throws, which
     * is caught and logged, and HK is returned instead. Names are case-sensitive, so a lowercase
     * spelling of a valid constant also falls back to HK.
     */
    protected MDSExchangeID getExchangeID(String exID) {
        MDSExchangeID exchangeID = MDSExchangeID.HK;
        try {
            exchangeID = MDSExchangeID.valueOf(exID);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("MDSExchangeID missing:" + exID);
        }
        return exchangeID;
    }

    @Override
    public void getFinancialData(MarketID id, String symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getFinancialReport(MarketID id, String symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getGreekOptions(MarketID id, String symbol) {

    }

    @Override
    public void getMarketSentiment(MarketID id, List<String> symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getMoneyFlow(MarketID id, List<String> symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getOpenInterest(MarketID id, String symbol) {

    }

    @Override
    public void getPriceAlerts(PriceAlertAction action, MdsSnapshotCallback callback) {

    }

    @Override
    public void getProductList(MdsProductType type, MarketID id, String symbol, MdsSnapshotCallback callback) {

    }



    @Override
    public void getQuoteMeter(MdsSnapshotCallback callback) {

    }

    @Override
    public void getSecurityDefinition(MarketID id, String symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getSecurityDocument(MarketID id, String symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getSecurityExecutive(MarketID id, String symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getShareChange(MarketID id, String symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getShareHolding(MarketID id, String symbol, String options, MdsSnapshotCallback callback) {

    }

    @Override
    public void getSnapshotIndex(MarketID id, String symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getSnapshotQuote(MarketID id, String symbol, boolean isInw, MdsSnapshotCallback callback) {

    }

    @Override
    public void getSnapshotTopRank(MarketID id, ProductType productType, TopRankType rankType,
                                   MdsSnapshotCallback callback) {

    }

    @Override
    public void getSnapshotTopRanks(MarketID id, ProductType productType, List<TopRankType> rankType,
                                    MdsSnapshotCallback callback) {

    }

    @Override
    public void getTradeDistribution(MarketID id, List<String> symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getTradeTickerLog(MarketID id, String symbol, String lastTradeOnTime,
                                  MdsSnapshotCallback callback) {

    }

    @Override
    public void getWarrantBullBear(MarketID id, String symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public boolean isConnected() {
        // False when no WebSocket manager is set; otherwise the manager's own state decides.
        return mvWebSocketManager != null ? mvWebSocketManager.isConnected() : false;
    }

    @Override
    public boolean isConnecting() {
        // status 0: connection in progress
        return mvWebSocketManager != null
                && mvWebSocketManager.getStatus() == 0;
    }

    @Override
    public void logonMds(String mPassword, String lang, String version, String isLiteUser, String logonType,
                         boolean updUserZone, MdsSnapshotCallback callback) {

    }

    @Override
    public void logonStreaming(String userId, String sessionId, String exchange, String lang, MdsSnapshotCallback callback) {

    }

    /**
     * Does nothing, and leaves the WebSocket connection as it is, so isConnected still reports the
     * manager's state afterwards.
     */
    @Override
    public void logoutMds() {

    }

    @Override
    public void refreshQuoteMeter() {

    }

    /**
     * Copies reqId and the message type name onto the UI model, then sets the return code. A null,
     * empty or "0" rtnCode means Success; "204" means NoRecord and leaves the error fields unset;
     * any other code means Error with that code and the server message. For example, rtnCode "500"
     * with an empty msg takes its error message from the localized label MDS_500. getMDSMsgType()
     * must be non-null or name() throws.
     */
    protected void setGenUIModel(MDSMessageBaseResp msgBody, UIModelBase uiModel) {

        uiModel.setMessageID(msgBody.getReqId());

        // Starts as Error; only the branches below change it.
        String returnCode = ResponseStatus.Error.getResponseStatusValue();
        if (!Utils.isNullOrEmpty(msgBody.getRtnCode()) && !"0".equals(msgBody.getRtnCode())) {
            if ("204".equals(msgBody.getRtnCode())) {
                returnCode = ResponseStatus.NoRecord.getResponseStatusValue();
            } else {
                uiModel.setErrorCode(msgBody.getRtnCode());
                uiModel.setErrorMessage(msgBody.getMsg());
                // Runs after setErrorMessage so the localized label overrides only a null or empty
                // server message.
                if (Utils.isNullOrEmpty(msgBody.getMsg())) {
                    uiModel.setErrorMessage(LanguageManager.getInstance().getLabel("MDS_" + msgBody.getRtnCode()));
                }
            }
        } else {
            returnCode = ResponseStatus.Success.getResponseStatusValue();
        }

        uiModel.setServletAction(msgBody.getMDSMsgType().name());
        uiModel.setReturnCode(returnCode);
    }

    /**
     * Empty; a connection is started through createConnect.
     */
    @Override
    public void startConnect() {

    }

    @Override
    public void startStreamChart(MarketID id, String symbol, String period) {

    }

    @Override
    public void startStreamIndex(MarketID id, String symbol) {

    }

    @Override
    public void startStreamQuote(MarketID id, String symbol, boolean isInw) {

    }

    @Override
    public void startStreamQuotes(MarketID id, List<String> symbol) {

    }

    @Override
    public void startStreamTopRanks(MarketID id, ProductType productType, List<TopRankType> rankType) {

    }

    @Override
    public void startStreamTradeTicker(MarketID id, String symbol) {

    }

    @Override
    public void startTradingSession(MarketID id) {

    }

    @Override
    public void stopStreamChart(MarketID id, String symbol, String period) {

    }

    @Override
    public void stopStreamIndex(MarketID id, String symbol) {

    }

    @Override
    public void stopStreamQuote(MarketID id, String symbol, boolean isInw) {

    }

    @Override
    public void stopStreamQuotes(MarketID id, List<String> symbol) {

    }

    @Override
    public void stopStreamTopRanks(MarketID id, ProductType productType, List<TopRankType> rankType) {

    }

    /**
     * As with the other stream and session start and stop methods, nothing is sent.
     */
    @Override
    public void stopTradingSession(MarketID id) {

    }

    /**
     * Strips leading zeros while the lookahead keeps the final character, so "00700" becomes "700"
     * and "000" becomes "0" rather than empty; null gives an empty string.
     */
    protected String trimSymbol(String symbol) {
        if (symbol == null)
            return "";
        return symbol.replaceAll("^0+(?!$)", "");
    }
}
