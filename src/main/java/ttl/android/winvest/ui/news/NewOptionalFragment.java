/*
 * Shows news items for the stocks in the user's watchlist, grouped by market data category, with a
 * quote disclaimer as the list footer. A refresh goes through refreshWatchlist: for signed-in
 * users it sends a controller request, and for others it rebuilds the grouping at once in
 * updateWatchlist. updateWatchlist fills symbolsByCategory, resets each category's paging cursor
 * in lastUpdateTimes and then asks the controller for news per category. Results arrive through
 * the NewView callbacks: setNewInfo replaces or appends rows and moves the cursor, and afterSubmit
 * turns empty or failed responses into empty, error or no-more states. Load-more repeats the
 * per-category request with the stored cursors, so the two maps must stay in step.
 */
package ttl.android.winvest.ui.news;

import android.annotation.SuppressLint;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.news.NewController;
import ttl.android.winvest.controller.view.cms.news.NewView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MsgNewCategory;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.cms.community.BookMarkInfo;
import ttl.android.winvest.model.ui.cms.community.WatchlistResp;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;
import ttl.android.winvest.ui.news.adapter.NewOptionalItemAdapter;

@SuppressLint("ValidFragment")
public class NewOptionalFragment extends BaseLazyInitFragment implements NewView, PriceQuoteChangedListener {

	private CustomRefreshView refreshView;
	private NewOptionalItemAdapter adapter;
	private ttlQuoteDisclaimerLayout disclaimerLayout;
	/**
	 * Paging cursor per MarketDataCategory: the Date sent with the next news request for that
	 * category. It starts at tomorrow's date and moves back to the datetime of the item flagged
	 * isLast in each page.
	 */
	private Map lastUpdateTimes = new HashMap();
	/**
	 * MarketDataCategory mapped to a HashMap of MarketID to the list of symbol strings whose news
	 * is requested. Only updateWatchlist rebuilds it.
	 */
	private HashMap symbolsByCategory = new HashMap();
	private NewController controller = null;
	/**
	 * Default news category, replaced in initData when the launch argument carries a category
	 * name.
	 */
	private MsgNewCategory newCategory = MsgNewCategory.StockNewsFocus;
	/**
	 * Read once at construction; used only as the fallback supported market when no configured
	 * market data source enables quote news.
	 */
	private MarketID marketId = WinvestPreferenceManager.getInstance().getMarketID();

	/**
	 * Markets whose watchlist items are dropped while the user is not signed in, parsed from a
	 * comma-separated company property.
	 */
	private List unsupportedMarkets;
	private List supportedMarkets;
	public NewOptionalFragment() {
		super();
		// The controller reports back to this fragment through the NewView callbacks, so it is
		// bound to this instance.
		this.controller = new NewController(this);
		mvRootLayoutID = R.id.rootLayoutNewsOptional;
	}

  /**
   * Starts from the category of the configured default market data source. The first entry in the
   * map's iteration order that supports securities accounts and the given market code overrides
   * it. If no entry matches, the default is kept.
   */
  private MarketDataCategory resolveMarketCategory(MarketID marketId){
    MarketDataCategory marketDataCategory = MarketDataCategory.getMarketCategory(WinvestConfig.getInstance().getMarketDataInfo().getMarketDataName());
    for(MarketDataInfo tmp : WinvestConfig.getInstance().getMarketDataInfoMap().values()){
      if(tmp.isSupportAcc(AccountCategory.Securities) && tmp.isSupportMarket(marketId.getCode())) {
        marketDataCategory = MarketDataCategory.getMarketCategory(tmp.getMarketDataName());
        break;
      }
    }
    return marketDataCategory;
  }
	/**
	 * Watchlist edit callbacks from NewView are left empty; this screen only reads the watchlist.
	 */
	@Override
	public void setChangeWatchlistState(MarketID marketID, String symbolID, boolean state) {
	}

	private void refreshWatchlist() {
		// Signed-in users go through the controller request. Guests get their grouping rebuilt
		// directly from the locally held watchlist.
		if (isLogin()) {
			if (controller != null) {
				controller.getWatchlist();
			}
		} else {
			updateWatchlist();
		}
	}

	@Override
	public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> watchlist) {
	}

	private void applyWatchlistSymbols(List symbols) {
		// With no symbols, the pending refresh is closed and the list is cleared to the empty
		// view. No news request is sent.
		if (Utils.isNullOrEmpty(symbols)) {
			refreshView.complete();
			adapter.clearData();
			adapter.setEmptyView();
		} else {
			if (adapter != null) {
				// The adapter gets the full symbol list across all categories, and then news is
				// requested.
				adapter.setFavoriteInstruments(symbols);
			}
			requestNewsForCategories();
		}
	}

	private void updateRootBackground() {
		ttlLinearLayout rootLayout = (ttlLinearLayout) this.getRootView();
		// Mode2 uses the section background colour; every other theme mode uses the plain
		// background. onThemeChanged applies the new resource.
		if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
			rootLayout.setBackgroundColorRscID("sys_section_bg_color");
		} else {
			rootLayout.setBackgroundColorRscID("sys_bg_color");
		}
		rootLayout.onThemeChanged();
	}

	/**
	 * Returns true only for a successful status. A NoRecord code shows the empty view when the
	 * list has no rows, and otherwise marks the end of paging. Any other failure shows a full
	 * error view when the list is empty, and otherwise reports the error on the refresh view so
	 * the rows already loaded stay visible.
	 */
	private boolean handleResponseStatus(UIModelBase resp) {
		if (resp.getReturnCode().equals(ResponseStatus.NoRecord.getResponseStatusValue())) {
			if (adapter.getDataCount() < 1) {
				adapter.setEmptyView();
			} else {
				refreshView.onNoMore();
			}
			return false;
		}
		if (!WinvestServicesValidatorManager.isSuccessStatus(resp)) {
			if (adapter.getDataCount() < 1) {
				adapter.setErrorView(resp);
			} else {
				refreshView.onError(resp);
			}
			return false;
		} else {
			return true;
		}
	}

	private void requestNewsForCategories() {
		if (!Utils.isNullOrEmpty(symbolsByCategory)) {
			for (Iterator iterator = symbolsByCategory.entrySet().iterator(); iterator.hasNext();) {
				java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
				MarketDataCategory category = (MarketDataCategory) entry.getKey();
				HashMap symbolsByMarket = (HashMap) entry.getValue();
				// A category is requested only while it has a cursor; updateWatchlist gives every
				// grouped category one. The stored date is the paging point, so repeated calls
				// fetch the next page.
				if (lastUpdateTimes != null && lastUpdateTimes.containsKey(category)) {
					controller.getNewBySymbolByMap(category, newCategory, symbolsByMarket, (Date) lastUpdateTimes.get(category));
				}
			}
		}
	}

	@Override
	public void afterSubmit(UIModelBase resp) {
		if (refreshView != null) {
			// News responses always end the refresh indicator. Watchlist responses end it only on
			// failure, because a successful watchlist goes on to a news request.
			if (resp instanceof MdsNewsResp) {
				refreshView.complete();
				handleResponseStatus(resp);
			} else if ((resp instanceof WatchlistResp) && !WinvestServicesValidatorManager.isSuccessStatus(resp)) {
				refreshView.complete();
				handleResponseStatus(resp);
			}
		}
	}

	@Override
	public void beforeSubmit() {
	}

	@Override
	public void createCustomGroup(WatchlistGroupInfo groupInfo) {
	}

	@Override
	public void deleteCustomGroup(boolean deleted) {
	}

	@Override
	protected void doThemeChange() {
		// Both views must already exist, since theme changes can arrive before initData has built
		// the adapter.
		if (refreshView != null && adapter != null) {
			refreshView.notifyItemDecorationTheme(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
			adapter.refreshStateTheme();
			if (disclaimerLayout != null) {
				disclaimerLayout.onThemeChanged();
			}
		}
	}

	@Override
	public void findViewById() {
		refreshView = (CustomRefreshView) findViewById(R.id.rlvOptional);
		refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_section_bg_color"));
		updateRootBackground();
		// Load-more is enabled but fires only on explicit user action, not when the list reaches
		// the bottom.
		refreshView.setAutoLoadMoreWhenArriveBottom(false);
		refreshView.setLoadMoreEnable(true);

	}

	@Override
	public void initData() {
		super.initData();
		unsupportedMarkets = new ArrayList();
		// Splits the property on commas and skips empty tokens, so a trailing comma adds no null
		// market.
		for (String mktID : ((String) WinvestConfig.getInstance().getCompanyProperty("PreLoginUnsupportMarkets")).split(",")) {
			if (!Utils.isNullOrEmpty(mktID)) {
				unsupportedMarkets.add(MarketID.getMarketIDbyName(mktID));
			}
		}

		// The launch argument, when present, is a category name string mapped to a MsgNewCategory.
		if (this.mvArgumentValue.getArgumentValue() != null) {
			String category = (String) this.mvArgumentValue.getArgumentValue();
			this.newCategory = MsgNewCategory.getMsgNewCategoryBy(category);
		}
		disclaimerLayout = new ttlQuoteDisclaimerLayout(requireContext());
		// Uniform 5dp padding by default. Mode2 overrides it with 7dp horizontal and 8dp vertical.
		int padding = (int) mContext.getResources().getDimension(R.dimen.dp5);
		disclaimerLayout.setPadding(padding, padding, padding, padding);
		if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
			int horizontalPadding = (int) mContext.getResources().getDimension(R.dimen.dp7);
			int verticalPadding = (int) mContext.getResources().getDimension(R.dimen.dp8);
			disclaimerLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		}
		disclaimerLayout.setVisibility(mvAppInstance.checkShowQuoteDisclaimer() ? View.VISIBLE : View.GONE);
		disclaimerLayout.setQuoteType(0);
		disclaimerLayout.showLastUpdateTime(true);
		disclaimerLayout.setFunctionCode(mvFunctionCode);
		disclaimerLayout.setDelayIconVisible();
		disclaimerLayout.setShowMarketQuoteType();
		disclaimerLayout.setMarketIDQuoteTypeByConfig();
		supportedMarkets = new ArrayList();
		// Sources with quote news disabled are removed from the disclaimer. Every enabled source
		// contributes its comma-separated supported markets, so a market listed by two sources
		// appears twice.
		for (MarketDataInfo marketDataInfo : WinvestConfig.getInstance().getMarketDataInfoMap().values()) {
			if (!marketDataInfo.getQuoteNewsEnable()) {
				disclaimerLayout.removeTargetView(marketDataInfo);
			} else {
				String markets = marketDataInfo.getSupportMarkets();
				if (!Utils.isNullOrEmpty(markets)) {
					String[] marketNames;
					int count = (marketNames = markets.split(",")).length;
					for (int i = 0; i < count; i++) {
						String mktID = marketNames[i];
						supportedMarkets.add(MarketID.getMarketIDbyName(mktID));
					}
				}
			}
		}
		// Guarantees at least one supported market: the preference market read at construction.
		if (supportedMarkets.isEmpty()) {
			supportedMarkets.add(marketId);
		}

		adapter = new NewOptionalItemAdapter(mActivity);
		adapter.setShowStatusView(true);
		// refreshView must already be bound by findViewById, because it is dereferenced here.
		refreshView.setAdapter(adapter);
		adapter.addFootView(disclaimerLayout);
	}

	@Override
	public int layout() {
		return R.layout.wv_fragment_new_optional;
	}

	@Override
	protected void lazyData() {
		// The refreshing state also tells setNewInfo to replace rows rather than append them.
		refreshView.setRefreshing(true);
	}

	@Override
	public void loginNotifiable(IMessage<Boolean> message) {
		super.loginNotifiable(message);
		if (isAdded() && message != null) {
			// Account logins reload the watchlist. A successful market data login keeps the
			// current grouping, but rewinds every cursor to tomorrow and refetches from the first
			// page.
			if (message.getMessageType() == MessageType.TOPIC_LOGIN || message.getMessageType() == MessageType.TOPIC_LOGIN_CMS) {
				refreshWatchlist();
			} else if (message.getMessageType() == MessageType.TOPIC_LOGIN_MDS && message.getMessageObject().booleanValue()) {
				if (lastUpdateTimes != null) {
					MarketDataCategory category;
					// The update clause puts a new value for an existing key. In a HashMap that is
					// not a structural change, so the key iteration is not broken.
					for (Iterator iterator = lastUpdateTimes.keySet().iterator(); iterator.hasNext(); lastUpdateTimes.put(category, DateUtility.getTomorrowDate())) {
						category = (MarketDataCategory) iterator.next();
					}

				}
				if (adapter != null) {
					adapter.clearData();
				}
				requestNewsForCategories();
			}
		}
	}

	@Override
	public void onFall(int position) {
	}

	@Override
	public void onNoRiseFall(int position) {
	}

	@Override
	public void onRefreshSettings(MessageType type) {
		super.onRefreshSettings(type);
		if (MessageType.CHANGE_THEME == type) {
			doThemeChange();
		} else if ((MessageType.CHANGE_LANGUAGE == type) && (refreshView != null) && (adapter != null)) {
			if (disclaimerLayout != null) {
				disclaimerLayout.changeLanguage();
			}
			adapter.clearData();
			adapter.refreshStateTheme();
			refreshView.setRefreshing(true);
		}
	}

	@Override
	public void onRise(int position) {
	}

	@Override
	public void setBanner(List<AdvertisementInfo> banners) {
	}

	@Override
	public void setFavoriteNewList(List<BookMarkInfo> bookmarks) {
	}

	@Override
	public void setLastUpdateTime(MarketID marketID, String symbolID, int quoteType, Date timestamp) {
		if (disclaimerLayout != null) {
			// The timestamp is shown as yyyy-MM-dd HH:mm:ss next to the delayed-quote label for
			// that market and symbol.
			disclaimerLayout.setMultipleQuotesType(marketID, symbolID, quoteType, "label_delayed_snapshot_quotes_last15",
					DateUtility.formatDate(timestamp, "yyyy-MM-dd HH:mm:ss"));
		}

	}

	@Override
	public void setListener() {
		// Uses adapter and refreshView, so it needs initData to have run first.
		adapter.setPriceQuoteChangedListener(this);
		adapter.setReloadListener(new IReLoadListener() {

			@Override
			public void onReLoad() {
				refreshView.setRefreshing(true);
			}

		});
		refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {

			@Override
			public void onLoadMore() {
				// Load-more reuses the stored cursors, so each category continues from its last
				// page.
				NewOptionalFragment.this.requestNewsForCategories();
			}

			@Override
			public void onRefresh() {
				refreshWatchlist();
			}
		});
		adapter.setItemClickCallback(new ItemClickCallback() {

			public void handleItemClick(int position, MdsNewsInfoResp data, View clickView) {
				int id = clickView.getId();
				// The price change view opens the quote detail page of the item's instrument. Any
				// other click starts the activity registered under function code 800006, with the
				// news item as its argument.
				if (id == R.id.tv_up_down) {
					OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(), data.getMarketID(), data.getInstrumentCode());
				} else {
					ActivityLaunchArgument argument = new ActivityLaunchArgument();
					argument.setArgumentValue(data);
					NewOptionalFragment.this.startActivity("800006", argument);
				}
			}

			@Override
			public void onItemClick(int position, Object data, View clickView) {
				handleItemClick(position, (MdsNewsInfoResp) data, clickView);
			}
		});
	}

	@Override
	public void setMarketStatus(MarketID marketID, MarketStatusInfoResp statusInfo) {
	}

	@Override
	public void setNewInfo(MarketDataCategory category, List<MdsNewsInfoResp> list) {
		if (!Utils.isNullOrEmpty(list)) {
			refreshView.showListView();
			// Rows are appended only during load-more, when the view is not refreshing and already
			// has rows. A refresh or an empty list gets the rows replaced. For example, pulling to
			// refresh with 20 rows shown replaces them with the new page.
			if (!refreshView.isRefreshing() && adapter.getDataCount() >= 1) {
				adapter.appendData(list);
			} else {
				adapter.updateData(list);
			}

			for (MdsNewsInfoResp data : list) {
				// Only the item flagged isLast moves the cursor. A page from a category without a
				// cursor leaves the map unchanged.
				if (data.isLast() && lastUpdateTimes != null && lastUpdateTimes.containsKey(category)) {
					lastUpdateTimes.put(category, data.getDatetime());
				}
			}

		}
		// Also runs when the page was empty, so an empty first load shows the empty view.
		if (adapter.getDataCount() < 1) {
			adapter.setEmptyView();
		}
	}

	@Override
	public void setResult(boolean result) {
	}

	@Override
	public void updateWatchlist() {
		symbolsByCategory.clear();
		List watchlist = WatchListRuntimeData.getInstance().getStockTypeWatchlist(true, isLogin());
		// Guests never see symbols from markets listed in the pre-login unsupported property.
		if (!isLogin() && !Utils.isNullOrEmpty(unsupportedMarkets)) {
			List updatedList = new ArrayList();
			for (MdsWatchListQuoteInfoResp item : (List<MdsWatchListQuoteInfoResp>) watchlist) {
				if (!unsupportedMarkets.contains(item.getMarketID())) {
					updatedList.add(item);
				}
			}
			watchlist = updatedList;
		}

		// Group watchlist symbols by market data category, then by market
		List skeyList = new ArrayList();
		if (watchlist != null) {
			for (MdsWatchListQuoteInfoResp info : (List<MdsWatchListQuoteInfoResp>) watchlist) {
				if (info == null) {
					continue;
				}

				// This local shadows the marketId field for the rest of the loop.
				MarketID marketId = info.getMarketID();
				String symbolId = info.getSymbol();
				SymbolType symbolType = info.getStockType();
				// Entries without a market or symbol, or from a market no enabled news source
				// supports, are skipped before any grouping map is created.
				if (marketId == null || Utils.isNullOrEmpty(symbolId) || supportedMarkets == null || !supportedMarkets.contains(marketId)) {
					continue;
				}

				MarketDataCategory category = resolveMarketCategory(marketId);
				HashMap symbolsByMarket = (HashMap) symbolsByCategory.get(category);
				if (symbolsByMarket == null) {
					symbolsByMarket = new HashMap();
					symbolsByCategory.put(category, symbolsByMarket);
				}
				List symbols = (List) symbolsByMarket.get(marketId);
				if (symbols == null) {
					symbols = new ArrayList();
					symbolsByMarket.put(marketId, symbols);
				}

				// A missing type is looked up from market data. A stock option series is then
				// replaced by its underlying code when commodity info gives one. For example, an
				// option series symbol whose commodity info names an underlying is grouped and
				// queried by that underlying code instead.
				if (symbolType == null) {
					symbolType = MDSManager.getInstance().getSymbolType(marketId, symbolId);
				}
				if (symbolType != null && symbolType == SymbolType.SOption) {
					CommodityInfo commodityInfo = RuntimeData.getInstance().getCommodityInfoBySeriesID(marketId, symbolId, symbolType);
					if (commodityInfo != null && !Utils.isNullOrEmpty(commodityInfo.getUnderlying())) {
						symbolId = commodityInfo.getUnderlying();
					}
				}
				symbols.add(symbolId);
				skeyList.add(symbolId);
			}

		}
		// Cursors are rebuilt from scratch, so a category that left the watchlist loses its cursor
		// and is no longer requested. Each remaining category starts at tomorrow's date.
		lastUpdateTimes.clear();
		for (Iterator iterator = symbolsByCategory.keySet().iterator(); iterator.hasNext();) {
			MarketDataCategory category = (MarketDataCategory) iterator.next();
			if (!lastUpdateTimes.containsKey(category)) {
				lastUpdateTimes.put(category, DateUtility.getTomorrowDate());
			}
		}

		// skeyList holds every kept symbol across all categories. When it is empty, the empty view
		// is shown.
		applyWatchlistSymbols(skeyList);
	}
}
