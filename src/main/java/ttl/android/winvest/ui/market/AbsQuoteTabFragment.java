/*
 * Serves as the abstract base for quote-detail tab fragments: it keeps one quote snapshot in
 * mvLastQuoteInfo, patches it in place from streaming market-data callbacks, and hands the patched
 * object to the hosting activity. A single MdsStreamingCallback instance is registered with the
 * MDS manager for the whole lifecycle. The multi-symbol quotes stream is held from attach to
 * detach, while the quote, broker-queue, ticker and Greek streams are held only between resume and
 * pause. Each callback filters by symbol and market before forwarding to empty protected hooks
 * that subclasses override to redraw. The class also tracks watchlist membership for the icon and
 * builds order arguments to open the trade page.
 */
package ttl.android.winvest.ui.market;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.enums.TradingSecSessionStatus;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.market.MarketStockDetailModel;
import ttl.android.winvest.model.ui.mds.CASPOSImbInfoResp;
import ttl.android.winvest.model.ui.mds.MdsBidAskQueueResp;
import ttl.android.winvest.model.ui.mds.MdsBrokerBidAskQueueResp;
import ttl.android.winvest.model.ui.mds.MdsBrokerQueueResp;
import ttl.android.winvest.model.ui.mds.MdsGreekOptionsResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsTradeTickerResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.event.TradePageManager;

/**
 * Subclasses must set mvLastQuoteInfo for quote, quotes, Greek and chart updates to have any
 * effect, and must set mvSymbolCode and mvMarketID for ticker and broker queue updates to pass the
 * filters.
 */
public abstract class AbsQuoteTabFragment extends BaseLazyInitFragment implements INotifiable {
	/**
	 * Compared with != against each streamed response's market ID; toTrade and bringToTrade call
	 * getCode on it, so it must not be null there.
	 */
	protected MarketID mvMarketID = MarketID.HKEX;
	protected String mvDividendType = "";
	protected String mvSymbolCode;
	protected String mvUnderlying;
	protected MarketStockDetailModel mvStockDetailModel;
	protected BidAskPageLayout mvBidAskPageView;
	/**
	 * Read only for SecuritiesOptions accounts, where a Definition update stores this value as the
	 * previous close instead of the streamed one.
	 */
	protected BigDecimal mvPreClosePrice = BigDecimal.ZERO;
	/**
	 * The snapshot that streaming updates mutate in place; its inner quote's symbol and market
	 * decide which messages apply, and the whole object goes to the activity's notifyQuoteInfo
	 * after each change.
	 */
	protected MdsQuoteResp mvLastQuoteInfo = null;
	/**
	 * Starts as unknown, together with mvTradingSecStatus, so the first setInternalMarketStatus
	 * call never counts as a switch.
	 */
	protected InternalMarketStatus mvInternalMarketStatus = InternalMarketStatus.UNKNOW;
	protected TradingSecSessionStatus mvTradingSecStatus = TradingSecSessionStatus.UnKnown;
	/**
	 * Its code selects which chart stream onDetach stops for markets whose isVAMarket is true.
	 */
	protected ChartType mvChartType = ChartType.Time;

	/**
	 * Chooses the lookup in checkExistWatchlist: false uses isExist and requires login, true uses
	 * isExist2 gated by watchlistIconChangeEnabled.
	 */
	private boolean watchlistEditable = false;
	private boolean watchlistIconChangeEnabled;
	/**
	 * Rendered to a bitmap by getTargetViewBitmap; null means no snapshot is available.
	 */
	private View snapshotView;

	/**
	 * Both watchlist flags come from app configuration at construction; the cast requires the icon
	 * property to hold a Boolean.
	 */
	public AbsQuoteTabFragment() {
		watchlistEditable = mvAppInstance.isMarketWatchlistEditable();
		watchlistIconChangeEnabled =
				(boolean) mvAppInstance.getCompanyProperty("WatchlistIconChangeEnable");
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The quotes stream is subscribed for the whole attached lifetime, unlike the four streams
		// tied to resume and pause.
		MDSManager.getInstance().subscribeStreamQuotes(mvStreamingCallback);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		MDSManager.getInstance().unSubscribeStreamQuotes(mvStreamingCallback);
		MDSManager.getInstance().unSubscribeStreamTradeTicker(mvStreamingCallback);
		// The server-side stream is stopped by account category, market and symbol, so these
		// fields must still describe the displayed stock at detach.
		MDSManager.getInstance().stopStreamQuote(mvCurrentAccCategory, mvMarketID, mvSymbolCode,
				false);
		// Chart streams are stopped only for markets flagged isVAMarket; a null chart type sends
		// an empty code.
		if (mvMarketID != null && mvMarketID.isVAMarket()) {
			MDSManager.getInstance().stopStreamChart(mvCurrentAccCategory, mvMarketID, mvSymbolCode,
					mvChartType != null ? mvChartType.getCode() : "");
		}
	}

	@Override
	public void onPause() {
		// 取消定时和即时行情更新
		MDSManager.getInstance().unSubscribeStreamQuote(mvStreamingCallback);
		MDSManager.getInstance().unSubscribeStreamBrokerQueue(mvStreamingCallback);
		MDSManager.getInstance().unSubscribeStreamTradeTicker(mvStreamingCallback);
		MDSManager.getInstance().unSubscribeStreamGreekOptions(mvStreamingCallback);
		// The four callbacks are removed before the superclass pause runs.
		super.onPause();
	}

	@Override
	public void onResume() {
		// 请求定时获取即时行情更新
		MDSManager.getInstance().subscribeStreamQuote(mvStreamingCallback);
		MDSManager.getInstance().subscribeStreamBrokerQueue(mvStreamingCallback);
		MDSManager.getInstance().subscribeStreamTradeTicker(mvStreamingCallback);
		MDSManager.getInstance().subscribeStreamGreekOptions(mvStreamingCallback);
		// Subscribes exactly the four streams onPause removes, so each resume and pause pair
		// leaves these subscriptions balanced.
		super.onResume();
	}

	@Override
	protected void lazyData() {

	}

	@Override
	public void initData() {
		super.initData();
		// A fresh detail model per initData; Greek updates write into it, so it must exist before
		// onStreamingGreekOptions runs.
		mvStockDetailModel = new MarketStockDetailModel();
	}

	@Override
	public void doRegister() {
		super.doRegister();

		// Rereads the property so the subscribe decision and later checkExistWatchlist calls use
		// its current value.
		watchlistIconChangeEnabled =
				(boolean) mvAppInstance.getCompanyProperty("WatchlistIconChangeEnable");
		if (watchlistIconChangeEnabled) {
			// Registering is what routes watchlist change messages to setMessage.
			RuntimeData.getInstance().addWatchListSubscriber(this);
		}
	}

	@Override
	public void doUnRegister() {
		super.doUnRegister();

		watchlistIconChangeEnabled =
				(boolean) mvAppInstance.getCompanyProperty("WatchlistIconChangeEnable");
		if (watchlistIconChangeEnabled) {
			RuntimeData.getInstance().removeWatchListSubscriber(this);
		}
	}

	@Override
	public void setMessage(IMessage message) {
		// Messages arriving while the fragment is not added are dropped, since the hook may touch
		// views.
		if (!isAdded()) {
			return;
		}
		if (message.getMessageType() == MessageType.TOPIC_WATCHLIST_CHANGED) {
			// Recomputes membership for the displayed symbol and passes it on, e.g. true right
			// after that symbol was added.
			setSelectionView(checkExistWatchlist());
		}
	}

	@Override
	public void loginNotifiable(IMessage<Boolean> event) {
		super.loginNotifiable(event);
		if (!isAdded()) {
			return;
		}
		// Both login topics refresh the icon, because for non-editable watchlists membership reads
		// false while logged out.
		if (event != null
				&& (event.getMessageType() == MessageType.TOPIC_LOGIN || event.getMessageType() == MessageType.TOPIC_LOGIN_CMS)) {
			setSelectionView(checkExistWatchlist());
		}
	}

	/**
	 * This and the empty hooks below are called from the streaming callback after its filters
	 * pass; subclasses override them to redraw.
	 */
	protected void appendTradeTicker(MdsTradeTickerResp response) {
	}

	protected void setBrokerQueue(Side side, List<MdsBrokerBidAskQueueResp> result) {
	}

	protected void getQuoteChartData(MdsQuoteChartResp response) {
	}

	protected void notifyStreamQuotesChanged(MdsQuotesResp response) {
	}

	/**
	 * @param view
	 *            The snapshotView to set.
	 */
	public void setOutSnapshotView(View view) {
		this.snapshotView = view;
	}

	@Override
	public Bitmap getTargetViewBitmap() {
		// Returns null until a view is set through setOutSnapshotView.
		if (snapshotView != null) {
			return ViewUtils.getBitmapByCanvas(snapshotView);
		}
		return null;
	}

	@Override
	public int getTargetViewHeight() {
		// Result is screen height, minus the activity header when the host is a BaseNewActivity,
		// minus the status bar taken as the visible frame's top, minus the subclass bottom layout.
		// Example: 1920 screen, 150 header, 60 status bar, 0 bottom gives 1710.
		int screenHeight = Utils.getScreenHeight(mContext);
		if (mActivity instanceof BaseNewActivity) {
			BaseNewActivity activity = (BaseNewActivity) mActivity;
			screenHeight -= activity.getHeaderHeight();
		}

		Rect frame = new Rect();
		// getActivity is dereferenced directly, so this works only while the fragment is attached.
		getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		return screenHeight - statusBarHeight - getBottomLayoutHeight();
	}

	/**
	 * Subclasses with a fixed bottom bar override this so that bar is excluded from the snapshot
	 * height.
	 */
	protected int getBottomLayoutHeight() {
		return 0;
	}

	/**
	 * One instance is passed to every subscribe, unsubscribe and stop call in this class, so the
	 * same callback object is used for registering and removing.
	 */
	protected MdsStreamingCallback mvStreamingCallback = new MdsStreamingCallback() {
		// Merges a depth update into the stored price levels: a null store becomes a new list, an
		// empty update leaves it unchanged, an update as long or longer replaces it, and a shorter
		// one overwrites only the leading positions. Example: 5 stored levels and a 2-level update
		// give the 2 new levels followed by stored levels 3 to 5.
		private List<MdsBidAskQueueResp> mergeQueue(List<MdsBidAskQueueResp> oriQueue,
				List<MdsBidAskQueueResp> latestQueue) {
			if (oriQueue == null) {
				oriQueue = new ArrayList<MdsBidAskQueueResp>();
			}
			if (Utils.isNullOrEmpty(latestQueue)) {
				return oriQueue;
			}

			if (oriQueue.isEmpty()) {
				oriQueue.addAll(latestQueue);
			} else {
				if (latestQueue.size() >= oriQueue.size()) {
					oriQueue.clear();
					oriQueue.addAll(latestQueue);
				} else {
					for (int i = 0; i < latestQueue.size(); i++) {
						oriQueue.set(i, latestQueue.get(i));
					}
				}
			}
			return oriQueue;
		}

		@Override
		protected void onStreamingQuote(MdsQuoteResp response) {
			super.onStreamingQuote(response);
			// Updates are ignored unless the response succeeded and the fragment is added.
			if (!WinvestServicesValidatorManager.isSuccessStatus(response) || !isAdded()
					|| response == null || response.getQuote() == null) {
				return;
			}

			MdsQuoteInfoResp respQuote = response.getQuote();
			// Without a snapshot there is nothing to patch.
			if(mvLastQuoteInfo == null || mvLastQuoteInfo.getQuote() == null){
				return;
			}
			MdsQuoteInfoResp currentQuote = mvLastQuoteInfo.getQuote();
			// Only updates for the displayed symbol and market are applied.
			if (!currentQuote.getSymbol().equals(respQuote.getSymbol())
					|| currentQuote.getMarketID() != respQuote.getMarketID()) {
				return;
			}
			// The stored quote type records which kind of update last changed the snapshot; each
			// branch copies only the fields its type carries and leaves the rest intact.
			currentQuote.setQuoteType(respQuote.getQuoteType());
			if (respQuote.getQuoteType() == MdsQuoteType.Statistics) {
				currentQuote.setOpenPrice(respQuote.getOpenPrice());
				currentQuote.setHighestPrice(Utils.trim(respQuote.getHighestPrice()));
				currentQuote.setLowestPrice(Utils.trim(respQuote.getLowestPrice()));
				currentQuote.setTurnover(Utils.trim(respQuote.getTurnover()));
				currentQuote.setVolume(Utils.trim(respQuote.getVolume()));
				currentQuote.setLevel(respQuote.getLevel());
				currentQuote.setReal(respQuote.getReal());
				// FNO-channel statistics also carry last price; for SecuritiesOptions the streamed
				// turnover value is stored as volume and turnover is blanked.
				if (mvCurrentAccCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
					currentQuote.setLastPrice(Utils.trim(respQuote.getLastPrice()));
					if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
						currentQuote.setVolume(Utils.trim(respQuote.getTurnover()));
						currentQuote.setTurnover("");
					}
				}
				// When nominal price is ignored for this account and market, statistics are the
				// source of last price.
				if (MDSManager.getInstance().isNominalPriceIgnore(mvCurrentAccCategory,
						respQuote.getMarketID())) {
					currentQuote.setLastPrice(Utils.trim(respQuote.getLastPrice()));
				}
			} else if (respQuote.getQuoteType() == MdsQuoteType.Queue) {
				currentQuote.setAskQueue(respQuote.getAskQueue());
				currentQuote.setBidQueue(respQuote.getBidQueue());
				currentQuote.setLevel(respQuote.getLevel());
				currentQuote.setReal(respQuote.getReal());
			} else if (respQuote.getQuoteType() == MdsQuoteType.BestBidAsk) {
				// Best bid/ask is merged rather than replaced, so deeper levels from an earlier
				// full queue survive a shorter update.
				List<MdsBidAskQueueResp> bidQueue =
						mergeQueue(currentQuote.getBidQueue(), respQuote.getBidQueue());
				List<MdsBidAskQueueResp> askQueue =
						mergeQueue(currentQuote.getAskQueue(), respQuote.getAskQueue());
				currentQuote.setBidQueue(bidQueue);
				currentQuote.setAskQueue(askQueue);
				currentQuote.setLevel(respQuote.getLevel());
				currentQuote.setReal(respQuote.getReal());
			} else if (respQuote.getQuoteType() == MdsQuoteType.Definition) {
				currentQuote.setPrevClosePrice(Utils.trim(respQuote.getPrevClosePrice()));
				// SecuritiesOptions overwrite the streamed previous close just set with the
				// locally held value.
				if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
					currentQuote.setPrevClosePrice(Utils.trim(mvPreClosePrice));
				}
				currentQuote.setIsPOS(respQuote.getIsPOS());
				currentQuote.setIsCAS(respQuote.getIsCAS());
				currentQuote.setIsVCM(respQuote.getIsVCM());
				currentQuote.setPosLowerLimit(Utils.trim(respQuote.getPosLowerLimit()));
				currentQuote.setPosUpperLimit(Utils.trim(respQuote.getPosUpperLimit()));
				currentQuote.setCurrency(respQuote.getCurrency());
				currentQuote.setDefinitionFundResp(respQuote.getDefinitionFundResp());

			} else if (respQuote.getQuoteType() == MdsQuoteType.ReferencePrice) {
				currentQuote.setFloorPrice(Utils.trim(respQuote.getFloorPrice()));
				currentQuote.setCeilingPrice(Utils.trim(respQuote.getCeilingPrice()));
				currentQuote.setReferencePrice(Utils.trim(respQuote.getReferencePrice()));
			} else if (respQuote.getQuoteType() == MdsQuoteType.OrderImBalance) {
				// A new imbalance object replaces any earlier one on each such update.
				CASPOSImbInfoResp imbInfo = new CASPOSImbInfoResp();
				imbInfo.setOrderImbalanceQuantity(Utils.trim(respQuote.getOrderImbalanceQuantity()));
				imbInfo.setOrderImbalanceDirection(Utils.trim(respQuote.getOrderImbalanceDirection()));
				currentQuote.setCASPOSImbInfoResp(imbInfo);
			} else if (respQuote.getQuoteType() == MdsQuoteType.VCMTrigger) {
				currentQuote.setVCMInfoResp(respQuote.getVCMInfoResp());
				currentQuote.setReal(respQuote.getReal());
			} else if (respQuote.getQuoteType() == MdsQuoteType.EquilibriumPrice) {
				currentQuote.setIEV(respQuote.getIEV());
				currentQuote.setIEP(respQuote.getIEP());
				currentQuote.setReal(respQuote.getReal());
			}

			// Every matching quote type refreshes the update time and reports it for the
			// StreamQuote channel; getLastUpdate must be non-null here.
			currentQuote.setRefreshLastUpdate(respQuote.isRefreshLastUpdate());
			currentQuote.setLastUpdate(respQuote.getLastUpdate());
			ServletFactoryManager.getInstance().updateRequestTime(ServerChannel.StreamQuote,
					currentQuote.getLastUpdate().getTime());
			// Only BaseNewActivity hosts receive the patched snapshot.
			if (mActivity instanceof BaseNewActivity) {
				((BaseNewActivity) mActivity).notifyQuoteInfo(mvLastQuoteInfo);
			}
		}

		@Override
		protected void onStreamingGreekOptions(MdsGreekOptionsResp response) {
			super.onStreamingGreekOptions(response);
			// Greek values go to the detail model, not the snapshot, but are still filtered by the
			// snapshot's symbol and market.
			if (!WinvestServicesValidatorManager.isSuccessStatus(response)) {
				return;
			}

			if(mvLastQuoteInfo == null || mvLastQuoteInfo.getQuote() == null){
				return;
			}
			MdsQuoteInfoResp currentQuote = mvLastQuoteInfo.getQuote();
			if (!currentQuote.getSymbol().equals(response.getSymbol())
					|| currentQuote.getMarketID() != response.getMarketID()) {
				return;
			} else {
				mvStockDetailModel.setDelta(response.getDelta());
				mvStockDetailModel.setVega(response.getVega());
				mvStockDetailModel.setTheta(response.getTheta());
				mvStockDetailModel.setGamma(response.getGamma());
				updateStockDetailModel(mvStockDetailModel);
			}
		}

		@Override
		protected void onStreamingQuotes(MdsQuotesResp response) {
			super.onStreamingQuotes(response);
			// The subclass hook sees every quotes batch, including failed or empty ones, before
			// any filtering.
			notifyStreamQuotesChanged(response);
			if (!WinvestServicesValidatorManager.isSuccessStatus(response)
					|| Utils.isNullOrEmpty(response.getQuotes())) {
				return;
			}
			if(mvLastQuoteInfo == null || mvLastQuoteInfo.getQuote() == null){
				return;
			}
			MdsQuoteInfoResp currentQuote = mvLastQuoteInfo.getQuote();
			// Only the first entry matching the displayed symbol and market is applied; the method
			// returns right after it.
			for (MdsQuoteInfoResp respQuote : response.getQuotes()) {
				if (!currentQuote.getSymbol().equals(respQuote.getSymbol())
						|| currentQuote.getMarketID() != respQuote.getMarketID()) {
					continue;
				}

				currentQuote.setQuoteType(respQuote.getQuoteType());
				// Nominal price sets last price, security status sets trade status, and any other
				// type only updates the quote type and time.
				if (respQuote.getQuoteType() == MdsQuoteType.NominalPrice) {
					currentQuote.setLastPrice(Utils.trim(respQuote.getLastPrice()));
					currentQuote.setReal(respQuote.getReal());
				} else if (respQuote.getQuoteType() == MdsQuoteType.SecurityStatus) {
					currentQuote.setTradeStatus(respQuote.getTradeStatus());
				}

				currentQuote.setRefreshLastUpdate(respQuote.isRefreshLastUpdate());
				currentQuote.setLastUpdate(respQuote.getLastUpdate());
				ServletFactoryManager.getInstance().updateRequestTime(ServerChannel.StreamQuote,
						currentQuote.getLastUpdate().getTime());
				if (mActivity instanceof BaseNewActivity) {
					((BaseNewActivity) mActivity).notifyQuoteInfo(mvLastQuoteInfo);
				}
				return;
			}
		}

		@Override
		protected void onStreamingTradeTicker(MdsTradeTickerResp response) {
			super.onStreamingTradeTicker(response);
			// NoRecord responses are skipped even when the status counts as success.
			if (!WinvestServicesValidatorManager.isSuccessStatus(response)
					|| ResponseStatus.NoRecord == response.getResponseStatus()) {
				return;
			}
			// Ticker and broker queue filter by mvSymbolCode and mvMarketID rather than the
			// snapshot, so they apply before mvLastQuoteInfo is set.
			if (!isAdded() || !response.getSymbol().equals(mvSymbolCode)) {
				return;
			}
			if (response.getMarketID() == mvMarketID) {
				appendTradeTicker(response);
			}

		}

		@Override
		protected void onStreamingBrokerQueue(MdsBrokerQueueResp respQuote) {
			super.onStreamingBrokerQueue(respQuote);

			if (!WinvestServicesValidatorManager.isSuccessStatus(respQuote) || !isAdded()) {
				return;
			}

			if (!respQuote.getSymbol().equals(mvSymbolCode)) {
				return;
			}

			if (respQuote.getMarketID() == mvMarketID) {
				// The response's side tells the subclass which queue to redraw.
				setBrokerQueue(respQuote.getSide(), respQuote.getBidAskQueue());
			}
		}

		@Override
		protected void onStreamingChart(MdsQuoteChartResp response) {
			super.onStreamingChart(response);
			// Chart updates skip the status check and need only a response and a matching
			// snapshot.
			if (response == null) {
				return;
			}

			if(mvLastQuoteInfo == null || mvLastQuoteInfo.getQuote() == null){
				return;
			}
			MdsQuoteInfoResp currentQuote = mvLastQuoteInfo.getQuote();
			if (!currentQuote.getSymbol().equals(response.getSymbol())
					|| currentQuote.getMarketID() != response.getMarketID()) {
				return;
			}
			getQuoteChartData(response);
		}
	};

	/**
	 * The single-price form always opens a buy order.
	 */
	protected void toTrade(BigDecimal price) {
		toTrade(Side.BUY, price);
	}

	protected void toTrade(Side toLaunchSide, BigDecimal price) {
		// Checks run in order: trade support, login, host type; an unsupported market is only
		// logged.
		if (!mvAppInstance.isTradeSupported(mvCurrentAccCategory, mvMarketID)) {
			Logr.d("####market quote function do not support market trade:" + mvMarketID.getCode());
			return;
		}
		if (!isLogin()) {
			// Logged-out users are sent to login with an empty argument and this trade request is
			// abandoned.
			if (mActivity != null && mActivity instanceof BaseNewActivity) {
				((BaseNewActivity) mActivity).redirectToLoginPage("");
			}
			return;
		}
		if (mActivity instanceof BaseNewActivity) {
			// The order carries side, symbol, market code, trimmed price and dividend type; the
			// launch argument targets the trade-order tab for the current account category.
			ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
			OrderInfoResp mvOrderInfo = new OrderInfoResp();
			mvOrderInfo.setSide(toLaunchSide);
			mvOrderInfo.setSymbolCode(mvSymbolCode);
			mvOrderInfo.setMarketID(mvMarketID.getCode());
			mvOrderInfo.setPrice(Utils.trim(price));
			mvOrderInfo.setDividendType(mvDividendType);
			activityLaunchArgument.setArgumentValue(mvOrderInfo);
			activityLaunchArgument.setArgumentType(TabType.TabTradeOrder.getCode());
			activityLaunchArgument.setArgumentType2(mvCurrentAccCategory.getCode());
			BaseNewActivity activity = (BaseNewActivity) mActivity;
			// The trade page opens only when checkTradingAccount accepts the argument.
			if (activity.checkTradingAccount("100001", activityLaunchArgument)) {
				TradePageManager.bringToTrade(activity, mvCurrentAccCategory, mvOrderInfo, false);
			}
		} else {
			Logr.e("******can not cast to BaseNewActivity :" + this.getClass());
		}
	}

	protected void doFundPTCC(BigDecimal price) {
	}

	/**
	 * Runs the same support and login checks as toTrade before delegating, and toTrade repeats
	 * them.
	 */
	protected void bringToTrade(Side side, BigDecimal price) {
		if (!mvAppInstance.isTradeSupported(mvCurrentAccCategory, mvMarketID)) {
			Logr.d("####market quote function do not support market trade:" + mvMarketID.getCode());
			return;
		}
		if (!isLogin()) {
			if (mActivity != null && mActivity instanceof BaseNewActivity) {
				((BaseNewActivity) mActivity).redirectToLoginPage("");
			}
			return;
		}

		toTrade(side, price);
	}

	public boolean checkAddWatchlist() {
		// Adding is allowed unless the configured DisableAddWatchlistSymbolType string contains
		// the symbol type's name.
		String symbolType = Utils.trim(AppUtils.getSymbolType(mvMarketID, mvSymbolCode).name());
		return !((String) WinvestConfig.getInstance().getCompanyProperty("DisableAddWatchlistSymbolType"))
				.contains(symbolType);
	}

	public boolean checkExistWatchlist() {
		boolean exist = false;
		// A missing market or symbol always reads as not in the watchlist.
		if (mvMarketID == null || Utils.isNullOrEmpty(mvSymbolCode)) {
			return false;
		}

		// Non-editable watchlists use isExist and require the default channel to be logged in;
		// editable ones use isExist2 only when the icon-change property is on, and otherwise
		// report false.
		if (!watchlistEditable) {
			if (LoginManager.Instance(
					WinvestConfig.getInstance().getDefaultChannel()).isLogin()) {
				exist =
						WatchListRuntimeData.getInstance().isExist(this.mvMarketID, this.mvSymbolCode);
			}
		} else {
			if (watchlistIconChangeEnabled) {
				exist =
						WatchListRuntimeData.getInstance().isExist2(this.mvMarketID, this.mvSymbolCode);
			}
		}

		return exist;
	}

	protected void setSelectionView(boolean state) {

	}

	protected void updateStockDetailModel(MarketStockDetailModel model) {
	}

	@Override
	public void setInternalMarketStatus(MarketID marketId,
			InternalMarketStatus status, TradingSecSessionStatus sessionStatus) {
		super.setInternalMarketStatus(marketId, status, sessionStatus);
		// A switch means either status moved from a known value to a different one. Example:
		// previous A and new B counts; previous unknown and new anything does not; previous A and
		// new A does not.
		boolean isSwitched =
				!(mvInternalMarketStatus == InternalMarketStatus.UNKNOW || mvInternalMarketStatus == status)
						|| !(mvTradingSecStatus == TradingSecSessionStatus.UnKnown || mvTradingSecStatus == sessionStatus);
		mvInternalMarketStatus = status;
		mvTradingSecStatus = sessionStatus;
		if (isSwitched) {
			if (this.isAdded()) {
				// On a switch the stored snapshot is redrawn through setQuoteInfo, but only while
				// the fragment is added.
				this.setQuoteInfo(mvLastQuoteInfo);
			}
		}
	}
}
