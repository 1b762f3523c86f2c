package ttl.android.winvest.api.mds.ttl;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.ITaskRunnable;
import ttl.android.winvest.api.mds.MDSUniqueID;
import ttl.android.winvest.api.mds.MdsBaseManager;
import ttl.android.winvest.api.mds.MdsListener;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.TimeoutRunnable;
import ttl.android.winvest.api.mds.WebSocketManager;
import ttl.android.winvest.api.mds.ttl.model.MDSExchangeID;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankProcduct;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankType;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageBaseReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageLoginReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgLoginDataReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgSymbolsReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSSimplePriceInfoReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSTopRankReq;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBidAskQueueItem;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageBaseResp;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.mds.MdsBidAskQueueResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankNameLoopResp;

/**
 * Market data manager: builds request messages, pairs each request id with its listener and a
 * timeout task, and maps server codes to UI models.
 */
public class MdsTTLManager extends MdsBaseManager implements ITaskRunnable
{

	private WebSocketManager		webSocket					= null;
	private Map						listeners					= new HashMap();
	/**
	 * Maps task id (the request id) to its scheduled timeout future; every read and write is made
	 * while holding this map's lock.
	 */
	private Map						pendingFutures				= new HashMap();
	private String					loginAccount;
	private String					loginToken;
	private String					email;
	private String					clientId;
	private String					accountId;
	/**
	 * Bound to the main looper so that re-login always runs on the UI thread.
	 */
	private Handler					mainHandler					= new Handler(Looper.getMainLooper());
	private static final String		DATE_FORMAT					= "yyyy-MM-dd";
	private static final String		TIME_FORMAT					= " 00:00:00";
	/**
	 * Appended to the end date so the range covers the whole last day, e.g. "yyyy-MM-dd 23:59:59";
	 * TIME_FORMAT starts the first day at midnight.
	 */
	private static final String		LAST_TIME_FORMAT			= " 23:59:59";

	/**
	 * Shared by every instance; sized at twice the processor count because each outgoing request
	 * holds a repeating timeout task here until it is cancelled.
	 */
	static ScheduledExecutorService	scheduledExecutor	= Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2);

	/**
	 * Returns null for a null or empty symbol list; sendMessage logs and ignores a null message.
	 */
	private MDSSimplePriceInfoReq buildSimplePriceRequest(boolean realtime, String subscribe, MarketID marketID, List symbols)
	{
		if (Utils.isNullOrEmpty(symbols))
		{
			return null;
		}
		else
		{
			Logr.d("*****getSimpleQuoteRequest Subscribe: " + subscribe);
			MDSSimplePriceInfoReq mdsReq = new MDSSimplePriceInfoReq();
			// For an unsupported market the request is never sent; sendMessage answers it locally
			// with a code 500 response.
			mdsReq.setReqAbort(!this.isMarketSupport(marketID));
			mdsReq.setSubscribe(subscribe);
			List<MDSMsgSymbolsReq> symbolsReqs = new ArrayList<MDSMsgSymbolsReq>();
			for (Object data : symbols)
			{

				MDSMsgSymbolsReq mdsSymbolsReq = new MDSMsgSymbolsReq();
				// Each element of symbols must be a String.
				mdsSymbolsReq.setKey(this.trimSymbol(marketID, (String) data));
				mdsSymbolsReq.setExchangeID(this.toMDSExchange(marketID).name());
				symbolsReqs.add(mdsSymbolsReq);
			}
			mdsReq.setSymbols(symbolsReqs);
			mdsReq.setMsgTypes(new String[] { realtime ? MDSMsgType.SIMPLE_PRICE_INFO.name() : MDSMsgType.SIMPLE_PRICE_DELAY.name() });
			return mdsReq;
		}
	}

	/**
	 * Returns "" when descs is empty or nothing matches; symbol must be non-null whenever descs
	 * has entries.
	 */
	private String findSymbolDesc(MarketID marketID, String symbol, List descs)
	{
		if (!Utils.isNullOrEmpty(descs))
		{
			for (Object descObj : descs)
			{
				MdsDetailIndustryRankNameLoopResp desc = (MdsDetailIndustryRankNameLoopResp) descObj;
				MarketID marketID2 = desc.getMarketID();
				String symbol2 = desc.getSymbolCode();
				// Market ids are compared by identity, symbols without regard to case.
				if (marketID == marketID2 && symbol.equalsIgnoreCase(symbol2))
				{
					return desc.getDesc(this.getLanguage());
				}
			}
		}
		return "";
	}

	/**
	 * Returns null for a null or empty type list. Each element must be a TopRankType.
	 */
	private MDSTopRankReq buildTopRankRequest(String subscribe, MarketID marketID, ProductType productType, List typeList)
	{
		if (Utils.isNullOrEmpty(typeList))
		{
			return null;
		}
		else
		{
			MDSTopRankReq mdsReq = new MDSTopRankReq();
			mdsReq.setSubscribe(subscribe);
			List<MDSMsgSymbolsReq> mysList = new ArrayList<MDSMsgSymbolsReq>();
			for (Object data : typeList)
			{
				TopRankType key = (TopRankType) data;
				MDSTopRankProcduct procduct = toTopRankProduct(productType);
				// Key is product and rank type joined by a dash, e.g. ProductType.CBBC with
				// TopRankType.Turnover gives "CBBC-Turnover".
				String prodKey = procduct.name().concat("-").concat(this.toMDSTopRankType(key).name());
				MDSMsgSymbolsReq mdsSymbolsReq = new MDSMsgSymbolsReq();
				mdsSymbolsReq.setKey(prodKey);
				mdsSymbolsReq.setExchangeID(this.toMDSExchange(marketID).name());
				mysList.add(mdsSymbolsReq);
			}
			mdsReq.setSymbols(mysList);
			mdsReq.setMsgTypes(new String[] { MDSMsgType.TOP_RANK.name() });
			return mdsReq;
		}
	}

	/**
	 * Returns { end date time, start date time, chart type code to request } for the given chart period.
	 */
	private String[] getChartRequestParams(MarketID marketID, String period)
	{
		Date endDate = this.getCurrentTradeDate(marketID);
		Calendar cal = Calendar.getInstance();
		// cal stays at the current time when no trade date is known, so start and end are always
		// taken from the same day.
		if (endDate != null)
		{
			// trade date calendar
			cal.setTime(endDate);
		}
		else
		{
			// today date
			endDate = new Date();
		}

		String end;
		String start;
		String ret;
		end = DateUtility.formatDate(endDate, DATE_FORMAT) + LAST_TIME_FORMAT;
		// Display periods such as Time, OneMonth or Special5D are fetched at a finer bar type over
		// a fixed span; the number passed to getFromDate sets that span.
		if (ChartType.Time.getCode().equalsIgnoreCase(period))
		{
			ret = ChartType.OneMinute.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 1), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.OneMinute.getCode().equalsIgnoreCase(period))
		{
			ret = period;
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 6), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.FiveDay.getCode().equalsIgnoreCase(period))
		{
			ret = ChartType.FifteenMinute.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 6), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.FiveMinute.getCode().equalsIgnoreCase(period))
		{
			ret = period;
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 90), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.FifteenMinute.getCode().equalsIgnoreCase(period))
		{
			ret = period;
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 365), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.OneHour.getCode().equalsIgnoreCase(period))
		{
			ret = period;
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 365 * 3), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.Daily.getCode().equalsIgnoreCase(period))
		{
			ret = period;
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 365 * 3), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.Weekly.getCode().equalsIgnoreCase(period))
		{
			ret = period;
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 365 * 5), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.Quarterly.getCode().equalsIgnoreCase(period))
		{
			ret = period;
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 365 * 5), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.OneMonth.getCode().equalsIgnoreCase(period))
		{
			ret = ChartType.Daily.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 30), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.ThreeMonth.getCode().equalsIgnoreCase(period))
		{
			ret = ChartType.Daily.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 90), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.SixMonth.getCode().equalsIgnoreCase(period))
		{
			ret = ChartType.Daily.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 180), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.OneYear.getCode().equalsIgnoreCase(period))
		{
			ret = ChartType.Daily.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 365), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.ThreeYear.getCode().equalsIgnoreCase(period))
		{
			ret = ChartType.Daily.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 365 * 3), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.FiveYear.getCode().equalsIgnoreCase(period))
		{
			ret = ChartType.Daily.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 365 * 5), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.SpecialDaily.getCode().equalsIgnoreCase(period))
		{
			ret = ChartType.OneMinute.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 1), DATE_FORMAT) + TIME_FORMAT;
		}
		else if (ChartType.Special5D.getCode().equalsIgnoreCase(period))
		{
			ret = ChartType.FiveMinute.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 5), DATE_FORMAT) + TIME_FORMAT;
		}
		else
		{
			// Any period not listed above, null included, falls back to Yearly bars over 365 * 10.
			ret = ChartType.Yearly.getCode();
			start = DateUtility.formatDate(DateUtility.getFromDate(cal, 365 * 10), DATE_FORMAT) + TIME_FORMAT;
		}
		return new String[] { end, start, ret };
	}

	private void sendLogin(final MdsSnapshotCallback snapshotCallback)
	{
		// Without an account there is nothing to log in with, so no message is sent.
		if (Utils.isNullOrEmpty(this.loginAccount))
		{
			return;
		}
		// Cleared first so prepareRequest does not attach the previous session id to the login
		// message.
		this.mvSessionID = "";
		MDSMessageLoginReq mdsReq = new MDSMessageLoginReq();
		MDSMsgLoginDataReq loginData = new MDSMsgLoginDataReq();
		loginData.setToken(this.loginToken);
		if (!Utils.isNullOrEmpty(this.email))
		{
			loginData.setEmail(email);
		}
		loginData.setPushId(this.clientId);
		loginData.setDevice("Android");
		loginData.setPushRefId(this.accountId);
		// does not check language has been set
		loginData.setLanguage(this.getLanguage().getAAStockLangCode().toLowerCase());
		mdsReq.setLoginData(loginData);
		mdsReq.setID(this.loginAccount);
		mdsReq.setReqId(String.valueOf(MDSUniqueID.getNextSequenceNumber()));
		mdsReq.setMsgType(MDSMsgType.LOGIN.name());

		this.sendMessage(mdsReq, new MdsSnapshotCallback()
		{

			@Override
			protected void onLoginSuccess(LoginResp loginResult)
			{
				super.onLoginSuccess(loginResult);
				if (snapshotCallback != null)
				{
					snapshotCallback.notifyLogin(loginResult);
				}
				notifyLoginListener(loginResult);
			}

			@Override
			protected void onTimeout(UIModelBase responseModel)
			{
				super.onTimeout(responseModel);
				if (snapshotCallback != null)
				{
					snapshotCallback.notifyTimeout(responseModel);
				}
			}

		});
	}

	private void notifyLoginListener(LoginResp loginResult)
	{
		Logr.d("#####mds manager notifyReLogin");
		// The outer listener is told only when the manager also reports itself logged in.
		if (this.mvLoginListener != null && this.isLogin())
		{
			this.mvLoginListener.notifyLogin(loginResult);
		}
	}

	private void reLogin()
	{
		if (!this.isConnected())
		{
			Logr.e("###mds doReLogin skip:" + this.isConnected());
			return;
		}
		// Login is always sent from the main thread; other threads post it to mainHandler.
		if (this.isMainLooper())
		{
			this.sendLogin(new MdsSnapshotCallback()
			{
				@Override
				protected void onLoginSuccess(LoginResp loginResult)
				{
					super.onLoginSuccess(loginResult);
				}
			});
		}
		else
		{
			mainHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					sendLogin(new MdsSnapshotCallback()
					{
						@Override
						protected void onLoginSuccess(LoginResp loginResult)
						{
							super.onLoginSuccess(loginResult);
						}
					});
				}
			});
		}
	}

	private void cancelTimeoutTask(String taskid)
	{
		synchronized (pendingFutures)
		{
			// cancel(false) lets a running timeout check finish; the entry is removed even when no
			// future was stored.
			ScheduledFuture future = (ScheduledFuture) pendingFutures.get(taskid);
			if (future != null)
			{
				future.cancel(false);
			}
			pendingFutures.remove(taskid);
		}
	}

	private void sendMessage(MDSMessageBaseReq message, MdsListener mdsListener)
	{
		if (message == null)
		{
			Logr.d("*****sendMessage message is null!");
			return;
		}
		if (!this.isNetworkConnected(this.mvContext))
		{
			// Only snapshot callbacks are told about the missing network; other listeners receive
			// nothing and no request is registered.
			if (mdsListener instanceof MdsSnapshotCallback)
			{
				UIModelBase responseModel = new UIModelBase();
				responseModel.setReturnCode(ResponseStatus.NetworkError.getResponseStatusValue());
				responseModel.setErrorMessage(LanguageManager.getInstance().getLabel("Label_Network_Unavailable"));
				MdsSnapshotCallback snapshotCallback = (MdsSnapshotCallback) mdsListener;
				snapshotCallback.setIMdsManager(this);
				snapshotCallback.notifyTimeout(responseModel);
			}
			return;
		}
		// Must run before the abort check: it assigns the reqId and registers the listener that
		// the synthetic response is dispatched to.
		this.prepareRequest(message, mdsListener);
		if (message.isReqAbort())
		{
			Logr.d("sendMessage req abort:" + message.toJsonString());
			// no need to connect
			String reqAbort = "{\"rtnCode\":500,\"msgType\":\"%s\",\"reqId\":\"%s\"}";
			String msgType = message.getMsgType();
			// The first entry of msgTypes takes precedence over msgType, matching prepareRequest.
			this.dispatchMessage(String.format(reqAbort, Utils.isNullOrEmpty(message.getMsgTypes()) ? msgType : message.getMsgTypes()[0], message.getReqId()));
		}
		else
		{
			this.webSocket.sendMessage(message.toJsonString());
		}
	}

	private MDSTopRankProcduct toTopRankProduct(ProductType productType)
	{
		// Any other product type, null included, maps to OrinaryShare.
		MDSTopRankProcduct prod = MDSTopRankProcduct.OrinaryShare;
		if (productType == ProductType.CBBC)
		{
			prod = MDSTopRankProcduct.CBBC;
		}
		else if (productType == ProductType.Warrant)
		{
			prod = MDSTopRankProcduct.Warrant;
		}
		return prod;
	}

	private MDSTopRankType toMDSTopRankType(TopRankType type)
	{
		// Types not listed below map to NetGainPercent.
		MDSTopRankType apiType = MDSTopRankType.NetGainPercent;
		if (type == TopRankType.Gainer)
		{
			apiType = MDSTopRankType.NetGain;
		}
		else if (type == TopRankType.Loser)
		{
			apiType = MDSTopRankType.NetLoss;
		}
		else if (type == TopRankType.PerLoser)
		{
			apiType = MDSTopRankType.NetLossPercent;
		}
		else if (type == TopRankType.PerGainer)
		{
			apiType = MDSTopRankType.NetGainPercent;
		}
		else if (type == TopRankType.Turnover)
		{
			apiType = MDSTopRankType.Turnover;
		}
		else if (type == TopRankType.Volume)
		{
			apiType = MDSTopRankType.Volume;
		}
		else if (type == TopRankType.YearHigh)
		{
			apiType = MDSTopRankType.Week52High;
		}
		else if (type == TopRankType.YearLow)
		{
			apiType = MDSTopRankType.Week52Low;
		}
		else if (type == TopRankType.VolRatio)
		{
			apiType = MDSTopRankType.VolRatio;
		}
		else if (type == TopRankType.DividendYield)
		{
			apiType = MDSTopRankType.DividendYield;
		}
		else if (type == TopRankType.QuarterRise)
		{
			apiType = MDSTopRankType.QuarterRise;
		}
		return apiType;
	}

	private ProductType toProductType(MDSTopRankProcduct procduct)
	{
		// OrinaryShare and any unlisted product map back to Stock.
		ProductType apiType = ProductType.Stock;
		if (procduct == MDSTopRankProcduct.CBBC)
		{
			apiType = ProductType.CBBC;
		}
		else if (procduct == MDSTopRankProcduct.Warrant)
		{
			apiType = ProductType.Warrant;
		}
		return apiType;
	}

	private TopRankType toTopRankType(MDSTopRankType mdsType)
	{
		// Unlisted types map to Gainer. For every listed type this is the inverse of
		// toMDSTopRankType.
		TopRankType apiType = TopRankType.Gainer;
		if (mdsType == MDSTopRankType.NetGain)
		{
			apiType = TopRankType.Gainer;
		}
		else if (mdsType == MDSTopRankType.NetLoss)
		{
			apiType = TopRankType.Loser;
		}
		else if (mdsType == MDSTopRankType.NetGainPercent)
		{
			apiType = TopRankType.PerGainer;
		}
		else if (mdsType == MDSTopRankType.NetLossPercent)
		{
			apiType = TopRankType.PerLoser;
		}
		else if (mdsType == MDSTopRankType.Turnover)
		{
			apiType = TopRankType.Turnover;
		}
		else if (mdsType == MDSTopRankType.Volume)
		{
			apiType = TopRankType.Volume;
		}
		else if (mdsType == MDSTopRankType.Week52High)
		{
			apiType = TopRankType.YearHigh;
		}
		else if (mdsType == MDSTopRankType.Week52Low)
		{
			apiType = TopRankType.YearLow;
		}
		else if (mdsType == MDSTopRankType.VolRatio)
		{
			apiType = TopRankType.VolRatio;
		}
		else if (mdsType == MDSTopRankType.DividendYield)
		{
			apiType = TopRankType.DividendYield;
		}
		else if (mdsType == MDSTopRankType.QuarterRise)
		{
			apiType = TopRankType.QuarterRise;
		}
		return apiType;
	}

	private List genBidAskQueue(List bidQueueDatas)
	{
		MdsBidAskQueueResp temp;
		List bidAskQueueData = new CopyOnWriteArrayList<MdsBidAskQueueResp>();
		// A null list yields five zero-filled rows; any other list yields one row per item, so an
		// empty list yields no rows.
		int bidDataSize = 5;
		if (bidQueueDatas != null)
		{
			bidDataSize = bidQueueDatas.size();
			for (int i = 0; i < bidDataSize; i++)
			{
				temp = new MdsBidAskQueueResp();
				if (i < bidQueueDatas.size())
				{
					MDSBidAskQueueItem bidAskQueueItem = (MDSBidAskQueueItem) bidQueueDatas.get(i);
					temp.setVolume(Utils.parseBigDecimal(bidAskQueueItem.getQty()));
					temp.setBrokerQueued(Utils.parseBigDecimal(bidAskQueueItem.getOrders()));
					temp.setPrice(Utils.parseBigDecimal(bidAskQueueItem.getPrice()));
				}
				else
				{
					temp.setVolume(BigDecimal.ZERO);
					temp.setBrokerQueued(BigDecimal.ZERO);
					temp.setPrice(BigDecimal.ZERO);
				}
				bidAskQueueData.add(temp);
			}
		}
		else
		{
			for (int i = 0; i < bidDataSize; i++)
			{
				temp = new MdsBidAskQueueResp();
				temp.setVolume(BigDecimal.ZERO);
				temp.setBrokerQueued(BigDecimal.ZERO);
				temp.setPrice(BigDecimal.ZERO);
				bidAskQueueData.add(temp);
			}
		}
		return bidAskQueueData;
	}

	private String genToken(String accountID, String connectionKey, String sessionID)
	{
		String token = "";
		TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
		DateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		format.setTimeZone(timeZone);
		// Connection id is "accountID:time:sessionID", with the time written as yyyyMMddHHmmssSSS
		// in GMT+8.
		String systemTime = format.format(new GregorianCalendar(timeZone).getTime());
		String connectionId = String.format("%s:%s:%s", accountID, systemTime, sessionID);
		try
		{
			// The key is the raw bytes of connectionKey, so its length must suit AES; when it does
			// not, or any other step throws, the token returned is empty.
			byte[] keyBytes = connectionKey.getBytes();
			SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
			Cipher aesCipher = Cipher.getInstance(mvMarketDataInfo.getKeyTransformation());
			aesCipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] result = aesCipher.doFinal(connectionId.getBytes());
			token = this.byteToHexString(result);
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchPaddingException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		Logr.d("Token generated, length:" + token.length());
		return token.toUpperCase();
	}

	private MDSExchangeID getExchangeID(String code)
	{
		// A null or unknown code falls back to HK; valueOf throws in both cases and the exception
		// is caught here.
		MDSExchangeID id = MDSExchangeID.HK;
		try
		{
			id = MDSExchangeID.valueOf(code);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Logr.d("MDSExchangeID missing:" + code);
		}
		return id;
	}

	private void setGenUIModel(MDSMessageBaseResp MDSMessageBaseResp, UIModelBase responseModel)
	{
		responseModel.setMessageID(MDSMessageBaseResp.getReqId());
		String resCode = ResponseStatus.Error.getResponseStatusValue();
		// An empty or "0" code means success and "204" means no record; any other code is an
		// error.
		if (Utils.isNullOrEmpty(MDSMessageBaseResp.getRtnCode()) || "0".equals(MDSMessageBaseResp.getRtnCode()))
		{
			resCode = ResponseStatus.Success.getResponseStatusValue();
		}
		else if ("204".equals(MDSMessageBaseResp.getRtnCode()))
		{
			resCode = ResponseStatus.NoRecord.getResponseStatusValue();
		}
		else
		{
			responseModel.setErrorCode(MDSMessageBaseResp.getRtnCode());
			responseModel.setErrorMessage(MDSMessageBaseResp.getMsg());
			if (Utils.isNullOrEmpty(MDSMessageBaseResp.getMsg()))
			{
				// With no server message the label "MDS_" plus the code is looked up, e.g.
				// "MDS_500".
				responseModel.setErrorMessage(LanguageManager.getInstance().getLabel("MDS_".concat(MDSMessageBaseResp.getRtnCode())));
			}
		}
		responseModel.setServletAction(MDSMessageBaseResp.getMDSMsgType().name());
		responseModel.setReturnCode(resCode);
	}

	private void scheduleTimeout(TimeoutRunnable runnable)
	{
		runnable.setTaskPool(this);
		// The task runs at once and then every 4 seconds until cancelTimeoutTask cancels it; the
		// 10 second limit is held by the TimeoutRunnable itself.
		ScheduledFuture future = scheduledExecutor.scheduleWithFixedDelay(runnable, 0L, 4L, TimeUnit.SECONDS);
		synchronized (pendingFutures)
		{
			pendingFutures.put(runnable.getTaskId(), future);
		}
	}

	private void removePendingRequest(String reqID, boolean timeout)
	{
		// The listener is dropped only on timeout, so a subscription keeps receiving pushes after
		// its first reply; the timeout task is cancelled either way.
		if (timeout && !Utils.isNullOrEmpty(reqID))
		{
			this.listeners.remove(reqID);
		}
		if (!Utils.isNullOrEmpty(reqID))
		{
			this.cancelTimeoutTask(reqID);
		}
	}

	private void prepareRequest(MDSMessageBaseReq message, MdsListener listener)
	{
		// Using the listener's unique id lets an unsubscribe sent with the same listener find and
		// remove the earlier registration.
		String reqID = String.valueOf(listener != null ? listener.getUniqueID() : MDSUniqueID.getNextSequenceNumber());
		if (!Utils.isNullOrEmpty(this.mvSessionID) && message.isIncludeSessionID())
		{
			message.setSessID(this.mvSessionID);
		}
		// set version and OS version
		if (!Utils.isNullOrEmpty(this.mvAppVersion))
		{
			message.setVersion(this.mvAppVersion);
		}
		message.setOsVer("Android:" + Build.VERSION.RELEASE);
		// An unsubscribe keeps the message's existing reqId and stores no listener, but a timeout
		// task is still scheduled below.
		if ("false".equals(message.getSubscribe()))
		{
			this.listeners.remove(reqID);
		}
		else
		{
			message.setReqId(reqID);
			this.listeners.put(reqID, listener);
		}
		String msgType = message.getMsgType();
		if (!Utils.isNullOrEmpty(message.getMsgTypes()))
		{
			msgType = message.getMsgTypes()[0];
		}
		// Keep-alive stays off for login messages and while the app is in the background.
		this.doKeepAlive(!MDSMsgType.LOGIN.name().equals(msgType) && !this.mvIsBackground);
		this.scheduleTimeout(new TimeoutRunnable(reqID, msgType, 10L, TimeUnit.SECONDS));
	}

}
