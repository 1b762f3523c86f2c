/*
 * Turns market-data websocket traffic into UI models and delivers them to the listener registered
 * for each request id. init installs a status listener that sends status 200 messages to
 * extraction, turns failed sends into error replies, reports connection status changes and, on
 * status 300, resends cached requests. extractMessage looks up the listener in mvSnapshotCallbacks
 * by request id, builds a chart, index, product-list or generic model according to the message
 * type, and calls the notify method that matches the listener's concrete type. Every extraction
 * ends with afterReceived, which is told whether the request id still needs checking.
 */
package ttl.android.winvest.api.mds.ms;

import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.JsonUtils;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MDSJsonManager;
import ttl.android.winvest.api.mds.MdsCacheMessage;
import ttl.android.winvest.api.mds.MdsCallback;
import ttl.android.winvest.api.mds.MdsListener;
import ttl.android.winvest.api.mds.MdsProcessor;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.MdsStreamChartListener;
import ttl.android.winvest.api.mds.MdsStreamIndexListener;
import ttl.android.winvest.api.mds.WebSocketStatusListener;
import ttl.android.winvest.api.mds.ttl.model.MDSExchangeID;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSChartHistoryResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageBaseResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageIndexResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgProductListResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSProductListLoopResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSessionMessageResp;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketIndexType;
import ttl.android.winvest.model.enums.MdsProductType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.admin.ConnectedResp;
import ttl.android.winvest.model.ui.config.MdsCnnProcessorInfo;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsProductListResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;

public class MdsMSCnProcessor extends MdsProcessor{
	/**
	 * Only ever set to an empty string here: cleared on statuses 500, 501 and 400 and on a 401
	 * return code.
	 */
	private String sessionId = "";
	public MdsMSCnProcessor(MdsCnnProcessorInfo processorInfo) {
		super(processorInfo);
	}
	@Override
	public void init() {
		super.init();
		setStatusListener(new WebSocketStatusListener() {
			@Override
			protected void onMessageReceive(int status, String message){
				// Set on every callback whatever the status, so the first status of any kind marks
				// initialisation as done.
				mvInitCompleted = true;
				if (200 == status){
					// Status 200 carries a server message, which goes to extractJsonMessage and
					// from there to extraction.
					extractJsonMessage(message);
				}else if(3 == status){ //send message fail
					Logr.d(String.format("Websocket(%s) send fail req (%s):", mvCnnChannel.getCode(), message));
					//construct base message & notify to ui
					try {
						// The payload of a failed send is the request JSON; its reqId is passed to
						// genBaseError, and extractMessage later uses that id to find the
						// listener.
						JSONObject jsonObject = new JSONObject(message);
						String reqId = JsonUtils.getStr(jsonObject, "reqId");
						String msgType = JsonUtils.getStr(jsonObject, "msgType");
						// A request with a msgTypes array uses its first entry instead of msgType,
						// so {"msgType":"X","msgTypes":["A","B"]} yields "A".
						if(jsonObject.has("msgTypes")) {
							JSONArray msgTypes = JsonUtils.string2JsonArray(jsonObject, "msgTypes");
							if (msgTypes != null) {
								msgType = msgTypes.getString(0);
							}
						}

						String errMsg = genBaseError(msgType, reqId);
						extractJsonMessage(errMsg);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else if(500 == status
						|| 501 == status
						|| 400 == status
						|| 0 == status
						|| 300 == status){
					// Only 500, 501 and 400 drop the session id; 0 and 300 are reported the same
					// way but leave it alone.
					if(500 == status || 501 == status
						|| 400 == status){
						sessionId = "";
					}
					Logr.d(String.format("********(%s)Websocket (%s) Message code(%s),Msg:%s",getCnnManagerName(), mvCnnChannel.getCode(), String.valueOf(status), message));
					// Each of these statuses goes to the service status callback with return code
					// Success, the current connected flag and the raw status, so a receiver has to
					// read the status field to tell them apart.
					MdsCallback statusListener = getServiceStatusCallback();
					if(statusListener != null) {
						ConnectedResp connectedResp = new ConnectedResp();
						connectedResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
						connectedResp.setCnnName(mvCnnChannel.getCode());
						connectedResp.setCnnManagerName(getCnnManagerName());
						connectedResp.setConnected(isConnected());
						connectedResp.setStatus(status);
						statusListener.notifyConnected(connectedResp);
					}

					//check if need reSend msg after connected
					if(300 == status
							&& !Utils.isNullOrEmpty(mvCacheSentMessage)) {
						Logr.d(String.format("********mds(%s) check cache req when connected", mvCnnChannel.getCode()));
						for(Iterator<Map.Entry<String, MdsCacheMessage>> it = mvCacheSentMessage.entrySet().iterator(); it.hasNext(); ) {
							Map.Entry<String, MdsCacheMessage> item = it.next();
							MdsCacheMessage cacheMsg = item.getValue();
							// The comparison is strict, so an entry expiring at 10000 ms is live
							// when checked at 9999 ms and removed when checked at 10000 ms.
							if(System.currentTimeMillis() < cacheMsg.getExpireTimestamp()
									&& cacheMsg.getReqMessage() != null) {
								Logr.d(String.format("********mds(%s) resend cache req(%s)", mvCnnChannel.getCode(), String.valueOf(cacheMsg.getAction())));
								if(cacheMsg.getAction() == 1) {
									sendMessage(cacheMsg.getReqMessage().toJsonString());
									// Entries are removed through the iterator so the map can
									// shrink while it is walked without a
									// ConcurrentModificationException.
									it.remove();
								}

							}else {
								it.remove();
							}

						}
					}
				}
			}
		});
	}

	@Override
	protected void extractMessage(MDSMessageBaseResp mdsResp) {
		String reqID = "";
		// Stays true when no listener is registered for the request id; otherwise it mirrors
		// whether that listener is destroyed, and it reaches afterReceived in the finally block.
		boolean needCheckReqId = true;
		try {
			reqID = mdsResp.getReqId();
			MdsListener mdsListener = mvSnapshotCallbacks.get(reqID);
			if(mdsListener != null) {
				needCheckReqId = mdsListener.isDestroy();
			}

			MDSMsgType msgType = mdsResp.getMDSMsgType();
			// Only messages from the XNYS exchange are logged in full.
			if(mdsResp.getExchangeID() ==  MDSExchangeID.XNYS){
				Logr.d(String.format("********(%s)Websocket (%s) extract Message :%s",getCnnManagerName(), mvCnnChannel.getCode(), mdsResp.getOrgMsg()));
			}
			switch (msgType) {
				case HISTORICAL_DATA: /* Historical data requests respond */
				{
					MDSChartHistoryResp chartMsg = (MDSChartHistoryResp)mdsResp;
					MdsQuoteChartResp quoteChartModel = new MdsQuoteChartResp();
					setGenUIModel(chartMsg, quoteChartModel);
					if (quoteChartModel.getResponseStatus() == ResponseStatus.Success)  {
						quoteChartModel.setSymbol(formatStockCode(chartMsg.getCode(), toMarketID(chartMsg.getExchangeID())));
						quoteChartModel.setMarketID(toMarketID(chartMsg.getExchangeID()));
				        quoteChartModel.setChartDataArr(chartMsg.getPoints().getDatas());
						quoteChartModel.setChartType(ChartType.getChartType(chartMsg.getPeriod()));
						//build string JSON chart data
                        final String rawChartData = "{\"data\":"+ MDSJsonManager.getInstance().getJsonMapper().writeValueAsString(chartMsg.getPoints().getDatas()) + "}";
                        // An empty point list serialises as [] and gives exactly {"data":[]},
                        // which is stored as null so the UI sees no chart data; a non-empty list
                        // keeps the full JSON string.
                        quoteChartModel.setChartData(rawChartData.equals("{\"data\":[]}") ? null : rawChartData);
					}

					//notify ui
					MdsListener mdsCallBack = mdsListener;
					if (mdsCallBack instanceof MdsSnapshotCallback) {
						MdsSnapshotCallback callback = (MdsSnapshotCallback)mdsCallBack;
						// A non-empty parameter on the snapshot callback overrides the chart type
						// taken from the message period.
						if (!Utils.isNullOrEmpty(callback.getParam())) {
							quoteChartModel.setChartType(ChartType.getChartType(callback.getParam()));
						}
						callback.notifySnapshotChart(quoteChartModel);
					}
					else if (mdsCallBack instanceof MdsStreamChartListener) {
						MdsStreamChartListener chartListener = (MdsStreamChartListener)mdsCallBack;
						chartListener.onStreamingChartChanged(quoteChartModel);
					}
					break;
				}
				case INDEX_DATA: /* Index data requests respond */
				{
					MDSMessageIndexResp indexResp = (MDSMessageIndexResp)mdsResp;
					MdsIndexResp indexModel = new MdsIndexResp();
					setGenUIModel(indexResp, indexModel);
					indexModel.setChannel(ServerChannel.MDS);
					// The real flag is stored as 1 or 0 on both the model and its single index
					// entry.
					boolean isReal = Utils.parseBoolean(indexResp.getReal());
                    indexModel.setReal(isReal ? 1 : 0);
					// The model timestamp is the device's current time, not a time taken from the
					// message.
					indexModel.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

					List<MdsIndexInfoResp> lst = new ArrayList<>();
					if (indexModel.getResponseStatus() == ResponseStatus.Success) {
						MdsIndexInfoResp indexInfo = new MdsIndexInfoResp();
                        indexInfo.setReal(isReal ? 1 : 0);
						MarketID marketID = toMarketID(indexResp.getExchangeID());
						indexInfo.setMarketID(marketID.getCode());

						String symbol = indexResp.getCode();
						// For markets where isOnlyStreamingIndex holds, the code is converted with
						// toIndex before it is used as the symbol.
						if (isOnlyStreamingIndex(marketID)) {
							symbol = toIndex(symbol);
						}

						// For MAMK and SZMK the symbol is formatted for the market and typed
						// SHSZIndex, while the index type is looked up from the formatted code as
						// received rather than the converted one; other markets keep the plain
						// symbol and type Index.
						if (MarketID.MAMK.equals(marketID) || MarketID.SZMK.equals(marketID)) {
							indexInfo.setSymbol(formatStockCode(symbol, marketID));
							indexInfo.setSymbolType(SymbolType.SHSZIndex);
							indexInfo.setMarketIndexType(MarketIndexType.getMarketIndexTypebyName(formatStockCode(indexResp.getCode(),marketID)));
						}else {
							indexInfo.setSymbol(symbol);
							indexInfo.setSymbolType(SymbolType.Index);
							indexInfo.setMarketIndexType(MarketIndexType.getMarketIndexTypebyName(indexResp.getCode()));
						}

						String lastPrice = indexResp.getPriceValue();
						NBigDecimal price = Utils.parseBigDecimal(indexResp.getPriceValue());
                        //Lastprice=Prevdayclose
						if(BigDecimal.ZERO.compareTo(price) == 0
								&& MarketIndexType.CSCSZQ != indexInfo.getMarketIndexType()
								&& MarketIndexType.CSCSHQ != indexInfo.getMarketIndexType()
								&& MarketIndexType.HKCSHQ != indexInfo.getMarketIndexType()
								&& MarketIndexType.HKCSZQ != indexInfo.getMarketIndexType()) {
							lastPrice = indexResp.getPrevSesClose();
						}

						String desp = indexResp.getDespBy(getLanguage());
						indexInfo.setDesp(desp);
						indexInfo.setENName(indexResp.getENName());
						indexInfo.setSCName(indexResp.getSCName());
						indexInfo.setTCName(indexResp.getTCName());

						String volume = indexResp.getVolume();
						// A volume of "0", ignoring surrounding spaces, is shown as blank.
						if ("0".equals(Utils.trim(volume))) {
							volume = "";
						}
						indexInfo.setVolume(volume);
						indexInfo.setTurnover(indexResp.getTurnover());
						indexInfo.setLastFig(lastPrice);
						indexInfo.setHighestPrice(indexResp.getHigh());
						indexInfo.setLowestPrice(indexResp.getLow());
						indexInfo.setOpenPrice(indexResp.getOpen());
						indexInfo.setPrevClosePrice(indexResp.getPrevSesClose());
						indexInfo.setPriceChange(indexResp.getNetChgPrevDay());
						BigDecimal hundred = new BigDecimal(100);
						// The percent change arrives in percent units and is scaled to a fraction
						// with six decimals, rounding half up, so 1.25 becomes 0.012500.
						BigDecimal percent = Utils.parseBigDecimal(indexResp.getNetChgPrevDatPct()).divide(hundred, 6, RoundingMode.HALF_UP);
						indexInfo.setPricePercentChange(String.valueOf(percent));
						indexInfo.setW52Height(indexResp.getW52High());
						indexInfo.setW52Low(indexResp.getW52Low());
						indexInfo.setLastUpdate(indexResp.getTime());
						indexInfo.setIsLast(indexResp.isLast());
						lst.add(indexInfo);

						// The list always holds exactly one entry per message.
						indexModel.setIndexes(lst);
						// The trade date for the market is updated from this index's last-update
						// time.
						updateQuoteTradeDate(marketID, indexInfo.getLastUpdate());
					}

					//notify ui
					MdsListener mdsCallBack = mdsListener;
					if (mdsCallBack instanceof MdsSnapshotCallback) {
						MdsSnapshotCallback callback = (MdsSnapshotCallback)mdsCallBack;
						callback.notifySnapshotIndexs(indexModel);
					}
					else if (mdsCallBack instanceof MdsStreamIndexListener) {
						MdsStreamIndexListener indexListener = (MdsStreamIndexListener)mdsCallBack;
						indexListener.onStreamingIndexChanged(indexModel);
					}
					break;
				}
				case PRODUCT_LIST: /* Product list requests respond */
				{
					MDSMsgProductListResp productResp = (MDSMsgProductListResp)mdsResp;
					MdsProductListResp productModel = new MdsProductListResp();
					setGenUIModel(productResp, productModel);
					productModel.setChannel(ServerChannel.MDS);
					List<MdsProductListLoopResp> lst = new ArrayList<>();

					if (productModel.getResponseStatus() == ResponseStatus.Success) {
						productModel.setMarketCode(toMarketID(productResp.getExchangeID()).getCode());
						productModel.setSymbolCode(formatStockCode(productResp.getSecurityCode(), toMarketID(productResp.getExchangeID())));
						productModel.setProductType(productResp.getProductType());

						MDSProductListLoopResp mdsProductList = productResp.getProductList();
						if (mdsProductList != null && !Utils.isNullOrEmpty(mdsProductList.getDatas())) {
							List<List<String>> datas = mdsProductList.getDatas();
							// Each row is a list of strings: column 0 is the exchange id and
							// column 1 the code. AHMap rows put the paired market and code in
							// columns 2 and 3 and the names in 4 to 6, and other rows put the
							// names in 2 to 4. A row with fewer columns throws, and the outer
							// catch then skips the notification for the whole message.
							for (List<String> item : datas) {
								MdsProductListLoopResp model = new MdsProductListLoopResp();
								MDSExchangeID exchangeID = getExchangeID(item.get(0));
								model.setMarketCode(toMarketID(exchangeID).getCode());
								String code = item.get(1);
								// Broker codes stay as sent, and all other product codes are
								// formatted for their market.
								if (MdsProductType.Broker != productModel.getProductType()) {
									code = formatStockCode(item.get(1), toMarketID(exchangeID));
								}
								model.setSymbolCode(code);
								if (MdsProductType.AHMap == productModel.getProductType()) {
									model.setAHMarketCode(toMarketID(getExchangeID(item.get(2))).getCode());
									model.setAHSymbolCode(item.get(3));
									model.setENName(item.get(4));
									model.setTCName(item.get(5));
									model.setSCName(item.get(6));
								} else {
									model.setENName(item.get(2));
									model.setTCName(item.get(3));
									model.setSCName(item.get(4));
								}

								lst.add(model);
							}
						}
					}
					// The list is set even when the status is not Success, so a failed response
					// carries an empty list.
					productModel.setProductList(lst);

					//notify ui
					MdsListener mdsCallBack = mdsListener;
					// Only snapshot callbacks receive product lists.
					if(mdsCallBack instanceof MdsSnapshotCallback) {
						MdsSnapshotCallback callback = (MdsSnapshotCallback)mdsCallBack;
						callback.notifyProductList(productModel);
					}
					break;
				}
				case MDS_RESP: /* Generic response */
				{
					MDSSessionMessageResp sessionMessageResp = (MDSSessionMessageResp)mdsResp;

					UIModelBase	generalModel = new UIModelBase();
					setGenUIModel(sessionMessageResp, generalModel);

					// A 401 return code clears the session id; when account, push reference and
					// device id are all present, it is also logged.
					if ("401".equals(sessionMessageResp.getRtnCode())) {
						sessionId = "";
						if (!Utils.isNullOrEmpty(mvAcc) && !Utils.isNullOrEmpty(mvPushRefID)
								&& !Utils.isNullOrEmpty(mvDeviceID)) {
							Logr.d(String.format("********mds(%s) relogin by 401", mvCnnChannel.getCode()));
						}
					}

					//notify ui
					MdsListener mdsCallBack = mdsListener;
					// Every generic response whose listener is an MdsCallback is answered with a
					// TimeOut model, whatever its return code.
					if (mdsCallBack instanceof MdsCallback) {
						MdsCallback callback = (MdsCallback)mdsCallBack;
							Logr.d(String.format("********mds(%s) gen timeout callback by 401", mvCnnChannel.getCode()));
							UIModelBase timeoutModel = new UIModelBase();
							timeoutModel.setReturnCode(ResponseStatus.TimeOut.getResponseStatusValue());
							timeoutModel.setCnnName(mvCnnChannel.getCode());
							timeoutModel.setCnnManagerName(getCnnManagerName());
							callback.notifyTimeout(timeoutModel);
					}
					break;
				}
				default: {
					Logr.d("##### Undefined Message: " + msgType);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logr.d("#####sts extract Message:" + e.getMessage());
		}finally{
			// Runs on every path, exceptions included, with the request id that was read before
			// any failure, or an empty string if reading it failed.
			afterReceived(reqID, needCheckReqId);
		}
	}
	@Override
	public void logon(String userId, String password, String pushRefId, String deviceId, String phoneModel, String platformType, boolean autoLogin,
			MdsCallback mdsCallback) {
	}
	@Override
	public void reConnected() {
	}
	@Override
	public String getSessionID() {
		return "";
	}

}
