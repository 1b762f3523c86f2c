/*
 * Shows one watchlist group as a quote list with market-type filter tabs and keeps its prices live
 * through streaming. Rows arrive either as a launch argument in initData or from the controller,
 * which calls back into setWatchlist. setWatchlist records the distinct market IDs, pages the rows
 * and passes the current page to getFilterData, which sorts rows into buckets by market type and
 * builds one tab per non-empty bucket. Choosing a tab swaps the adapter's rows and restarts
 * streaming for the recorded markets. The callback takes batch quotes from onAttach to onDetach
 * and single quotes from onResume to onPause, and login, account, language and theme messages
 * trigger reloads or restyling.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.PagingUtil;
import ttl.android.utility.TextStyleUtils;
import ttl.android.view.ViewUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketWatchlistController;
import ttl.android.winvest.controller.view.market.MarketWatchlistView;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlSimpleNavTabViewControl;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketType;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MarketRandomStockInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.MarketWatchlistiAdapter;

/**
 * 自定義 Watchlist
 * */
@SuppressLint("ValidFragment")
public class MarketWatchlistSelfGroupFilterTabFragment extends
		BaseLazyInitFragment implements MarketWatchlistView,
		HeaderSortListener, INotifiable, PriceQuoteChangedListener {

	/**
	 * Header edit text; its click in onClickEvent launches screen 400016 with the parent's tab
	 * position.
	 */
	private ttlTextView editTextView;
	private ttlHeaderChangeSortView headerSortView;
	/**
	 * Footer button built in code by initAdapterAndFooter rather than taken from the layout, so it
	 * is null until initData has run; later handlers null-check it.
	 */
	private ttlTextView addWatchlistTextView;
	/**
	 * Bottom disclaimer text, filled by getBottomMessage with Msg646 on lazy load, resume, upload
	 * and language change.
	 */
	private ttlTextView disclaimerTextView;
	/**
	 * Created only when the app reports that the quote disclaimer is shown and stays null
	 * otherwise, which is why each use of it is null-checked.
	 */
	private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;

	private ttlRecyclerView recyclerView; // 股票列表
	private MarketWatchlistiAdapter adapter; // 股票列表adapter

	private WatchlistGroupInfo groupInfo;
	/**
	 * Taken from the first launch argument; when null or UNKNOW the list is requested by
	 * groupNameId instead.
	 */
	private MarketWatchlistType watchlistType;
	/**
	 * Name ID from the group info in the third launch argument; while logged out, a request is
	 * made only if it contains "optional_stock_title".
	 */
	private String groupNameId;

	/**
	 * Holds the whole watchlist; only its current page is filtered and shown, and the load-more
	 * callback re-requests quotes for that page.
	 */
	private PagingUtil pagingUtil;
	/**
	 * Raw set of MarketID values rebuilt in setWatchlist, so a market shared by many rows is
	 * streamed once; each loop casts its elements back to MarketID.
	 */
	private Set marketIds;
	private ttlSimpleNavTabViewControl navTabControl;
	/**
	 * Rows per filter tab, rebuilt by getFilterData; ALL maps to the unsplit page list.
	 */
	private Map<MarketType, List<MdsWatchListQuoteInfoResp>> marketTypeQuotes = new HashMap<>();
	/**
	 * Tab order: position i in the nav tab control maps to entry i here, so this list must be
	 * rebuilt together with the tab titles.
	 */
	private List<MarketType> availableMarketTypes = new ArrayList<>();
	private ttlLinearLayout bottomLayout;
	/**
	 * Last tab position read from the parent; it keeps its previous value when the parent is not
	 * an AbsMarketWatchListFragment.
	 */
	private int currentPosition = 0;

	/**
	 * Receives quotes pushed by MDSManager and forwards them to the adapter, which matches them to
	 * rows. An update is dropped when the response is unsuccessful, the fragment is not added, the
	 * payload is empty or the adapter is not built yet.
	 */
	MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
		@Override
		public void onStreamingQuote(MdsQuoteResp baseResp) {
			super.onStreamingQuote(baseResp);
			if (!WinvestServicesValidatorManager
					.isSuccessStatus(baseResp)
					|| !isAdded()
					|| Utils.isNullOrEmpty(baseResp.getQuote())
					|| adapter == null) {
				return;
			}
			adapter.onRefreshStreamingQuote(baseResp.getQuote());
		}

		@Override
		protected void onStreamingQuotes(MdsQuotesResp baseResp) {
			super.onStreamingQuotes(baseResp);
			if (!WinvestServicesValidatorManager
					.isSuccessStatus(baseResp)
					|| !isAdded()
					|| Utils.isNullOrEmpty(baseResp.getQuotes())
					|| adapter == null) {
				return;
			}
			// A batch is applied one quote at a time, exactly as a single streamed quote would be.
			for (MdsQuoteInfoResp quoteResp : baseResp.getQuotes()) {
				adapter.onRefreshStreamingQuote(quoteResp);
			}
		}
	};

	private MarketWatchlistController controller;

	public MarketWatchlistSelfGroupFilterTabFragment() {
		mvRootLayoutID = R.id.layoutWatchlist;
		// The controller is bound to this fragment as its view, so its results come back through
		// setWatchlist, beforeSubmit and afterSubmit.
		controller = new MarketWatchlistController(this);
	}

	// 重新啟動 Streaming
	private void restartStreamingQuotes() {
		// Stops and then restarts streaming for every recorded market, so the subscriptions match
		// the rows now in the adapter after a page, tab or resume change. All stops run before any
		// start, and nothing happens while the adapter has no rows or no market is recorded.
		if (adapter == null || Utils.isNullOrEmpty(adapter.getData())
				|| Utils.isNullOrEmpty(marketIds)) {
			return;
		}
		for (Object marketId : marketIds) {
			adapter.stopStreamingQuotes((MarketID) marketId);
		}
		for (Object marketId : marketIds) {
			adapter.startStreamingQuotes((MarketID) marketId);
		}
	}

	/**
	 * 刷新watchlist。
	 * */
	private void refreshWatchlist(boolean isShowLoading) {
		// When logged in, a Portfolio list is always requested, but other types only when
		// isShowLoading is true, so refreshWatchlist(false) from loginNotifiable requests nothing
		// for them. When logged out, only an "optional_stock_title" group is fetched; any other
		// group is shown empty and the spinner is stopped here, because no request will end it.
		if (controller != null) {
			if (isLogin()) {
				if (watchlistType != null
						&& watchlistType == MarketWatchlistType.Portfolio) {
					controller
							.getWatchlist(MarketWatchlistType.Portfolio);
				} else {
					if (isShowLoading)
						controller.getWatchlist();
				}
			} else {
				if (!Utils.isNullOrEmpty(groupNameId)
						&& groupNameId.contains("optional_stock_title")) {
					controller.getWatchlist();
				} else {
					finishSwipeRefresh();
					setWatchlist(watchlistType, new ArrayList<>());
				}
			}
		}

	}

	/**
	 * Sets section backgrounds by resource ID, then changeLanguage and onThemeChanged on the root
	 * resolve those IDs for the whole tree; headerSortView, editTextView and navTabControl must
	 * already be found.
	 */
	private void applyThemeColors() {
		ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.layoutWatchlist);
		rootLayout.setBackgroundColorRscID("sys_section_bg_color");

		ttlLinearLayout filterLayout = (ttlLinearLayout) findViewById(R.id.filterLayout);
		filterLayout.setBackgroundColorRscID("sys_section_bg_color");

		ttlLinearLayout headerlayout = (ttlLinearLayout) findViewById(R.id.headerLayout);
		headerlayout.setBackgroundColorRscID("sys_section_bg_color");

		headerSortView.setBackgroundColorRscID("sys_section_bg_color");

		editTextView.setTextColorRscID("sys_font_sub_color");

		navTabControl.setBackgroundColorRscID("sys_section_bg_color");
		navTabControl.setItemStateRscID("bg_btn_tab_theme",
				"text_font_color_light_theme");
		navTabControl.setItemViewPadding(
				(int) getResources().getDimension(R.dimen.dp12),
				(int) getResources().getDimension(R.dimen.dp8),
				(int) getResources().getDimension(R.dimen.dp12),
				(int) getResources().getDimension(R.dimen.dp8));

		rootLayout.changeLanguage();
		rootLayout.onThemeChanged();
	}

	/**
	 * Builds the adapter and two footers: the add-to-watchlist button sits inside the list as an
	 * adapter footer, while the disclaimer block goes into bottomLayout outside the list.
	 * recyclerView and bottomLayout must already be assigned.
	 */
	private void initAdapterAndFooter() {
		adapter = new MarketWatchlistiAdapter(mActivity);
		adapter.setRecyclerScrollListener(recyclerView);
		recyclerView.setAdapter(adapter);

		// Shows the empty state until rows arrive.
		adapter.setEmptyView();

		ttlLinearLayout footViewContainer = new ttlLinearLayout(mContext);
		footViewContainer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		footViewContainer.setGravity(Gravity.CENTER);

		addWatchlistTextView = new ttlTextView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, (int) getResources().getDimension(R.dimen.dp8), 0,
				(int) getResources().getDimension(R.dimen.dp8));
		addWatchlistTextView.setLayoutParams(params);
		addWatchlistTextView.setGravity(Gravity.CENTER);
		addWatchlistTextView.setPadding(
				(int) mContext.getResources().getDimension(R.dimen.dp8),
				(int) mContext.getResources().getDimension(R.dimen.dp7),
				(int) mContext.getResources().getDimension(R.dimen.dp8),
				(int) mContext.getResources().getDimension(R.dimen.dp8));
		addWatchlistTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.sp_13));
		addWatchlistTextView.setTextColorRscID("sys_font_sub_color");
		addWatchlistTextView.setLabelID("label_addtext");
		addWatchlistTextView.setCompoundDrawablePadding((int) mContext
				.getResources().getDimension(R.dimen.dp20));
		addWatchlistTextView.setCompoundDrawablePadding((int) getResources()
				.getDimension(R.dimen.dp4));
		addWatchlistTextView
				.setCompoundDrawablesRelativeWithIntrinsicBounds(
						SkinEngineManager.getInstance().getDrawable(
								"addwatchlist"), null, null, null);
		addWatchlistTextView.changeLanguage();
		addWatchlistTextView.onThemeChanged();

		// Opens screen 400009 with a STOCK argument type and the stock listener ID from
		// OpenQuoteDetailManager.
		addWatchlistTextView.setOnClickListener(new OnMultiClickListener() {
			@Override
			protected void onMulticlick(View v) {
				ActivityLaunchArgument argument = new ActivityLaunchArgument(
						false, OpenQuoteDetailManager.LISTENER_ID_STOCK);
				argument.setArgumentType("STOCK");
				startActivity("400009", argument);
			}
		});

		// Rounded outline drawn in code: a 1dp border in the themed border colour with 13dp
		// corners, converted to device pixels. A CHANGE_THEME message later replaces this
		// background with a click-state drawable.
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setStroke(Utils.dip2px(mActivity, 1f),
				SkinEngineManager.getInstance().getColorByRscId(
						"sys_btn_border_bg_color"));
		gradientDrawable.setCornerRadius(Utils.dip2px(mActivity, 13f));
		addWatchlistTextView.setBackground(gradientDrawable);
		footViewContainer.addView(addWatchlistTextView);
		adapter.addFootView(footViewContainer);

		ttlLinearLayout footViewDisclaimer = new ttlLinearLayout(mContext);
		footViewDisclaimer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		footViewDisclaimer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		footViewDisclaimer.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) mContext.getResources().getDimension(R.dimen.dp4);
		footViewDisclaimer.setPadding(0, padding, 0, padding);

		// When present, the quote disclaimer shows the last update time and delay icon and is
		// later fed by setLastUpdateTime.
		if (mvAppInstance.checkShowQuoteDisclaimer()) {
			quoteDisclaimerLayout = new ttlQuoteDisclaimerLayout(mContext);
			quoteDisclaimerLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			quoteDisclaimerLayout.setPadding(
					(int) mContext.getResources().getDimension(R.dimen.dp7),
					padding,
					(int) mContext.getResources().getDimension(R.dimen.dp7),
					padding);
			quoteDisclaimerLayout.setBackgroundColorRscID("sys_bg_color");
			quoteDisclaimerLayout.changeLanguage();
			quoteDisclaimerLayout.onThemeChanged();
			quoteDisclaimerLayout.showLastUpdateTime(true);
			quoteDisclaimerLayout.setDelayIconVisible();
			quoteDisclaimerLayout.setFunctionCode(mvFunctionCode);
			quoteDisclaimerLayout.setShowMarketQuoteType();
			quoteDisclaimerLayout.setMarketIDQuoteTypeByConfig();
			footViewDisclaimer.addView(quoteDisclaimerLayout);
		}

		disclaimerTextView = new ttlTextView(mContext);
		disclaimerTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		disclaimerTextView.setPadding(
				(int) mContext.getResources().getDimension(R.dimen.dp12),
				padding,
				(int) mContext.getResources().getDimension(R.dimen.dp12),
				padding);
		disclaimerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.sp_11));
		disclaimerTextView.setTextColorRscID("sys_font_disclaimertips_color");
		TextStyleUtils.setTextViewLineSpacing(disclaimerTextView,
				R.dimen.dp4, 1f);
		disclaimerTextView.setBackgroundColorRscID("sys_bg_color");
		disclaimerTextView.onThemeChanged();

		footViewDisclaimer.addView(disclaimerTextView);

		footViewDisclaimer.setBackgroundColorRscID("sys_bg_color");
		footViewDisclaimer.onThemeChanged();

		bottomLayout.addView(footViewDisclaimer);
	}

	/**
	 * 取得 Watchlist
	 * */
	private void loadWatchlist() {
		// Logged in: a known watchlist type is fetched by type, otherwise the list is fetched by
		// groupNameId. Logged out: only a name ID containing "optional_stock_title" triggers a
		// request, and any other group shows an empty list at once, with no isShowLoading
		// condition as in refreshWatchlist.
		if (isLogin()) {
			if (watchlistType != null
					&& watchlistType != MarketWatchlistType.UNKNOW) {
				controller.getWatchlist(watchlistType);
			} else {
				controller.getWatchlistInfoListByNameId(groupNameId);
			}
		} else {
			if (!Utils.isNullOrEmpty(groupNameId)
					&& groupNameId.contains("optional_stock_title")) {
				controller.getWatchlistInfoListByNameId(groupNameId);
			} else
				setWatchlist(watchlistType, new ArrayList<>());
		}
	}

	/**
	 * 依市場類型代碼更新列表資料
	 * */
	private void updateMarketData(String marketID) {
		// Maps a market type code back to its MarketType and shows that bucket. Example: for
		// STOCKS and CRYPTO rows, tab 1 is STOCKS, whose code yields the STOCKS list; a code with
		// no bucket makes get return null, which is passed on unchanged.
		adapter.updateData(marketTypeQuotes
				.get(MarketType.getMarketTypebyCode(marketID)));
	}

	@Override
	public void afterSubmit(UIModelBase uiModel) {
		// Ends the spinner started in beforeSubmit and lets the adapter build an error view from
		// the result.
		finishSwipeRefresh();
		if (adapter != null)
			adapter.setErrorView(uiModel);
	}

	@Override
	public void beforeSubmit() {
		startSwipeRefresh();
	}

	@Override
	public void createCustomGroup(WatchlistGroupInfo info) {

	}

	@Override
	public void deleteCustomGroup(boolean success) {

	}

	@Override
	public void doRegister() {
		super.doRegister();
		// Subscribes to setting messages so onRefreshSettings receives account switches.
		RuntimeData.getInstance().addSettingSubscriber(this);
	}

	@Override
	public void doUnRegister() {
		super.doUnRegister();
		RuntimeData.getInstance().removeSettingSubscriber(this);
		// Streams are stopped along with unregistering; onResume and tab selection start them
		// again through restartStreamingQuotes.
		if (marketIds != null) {
			for (Object marketID : marketIds) {
				adapter.stopStreamingQuotes((MarketID) marketID);
			}
		}
	}

	@Override
	public void findViewById() {
		super.findViewById();

		editTextView = (ttlTextView) findViewById(R.id.txtEdit);
		headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);
		// The header layout follows the app's list quote style; the callback colours the name,
		// price and change labels and registers them as sortable, and sort clicks come back
		// through onSortType.
		int style = mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout();
		headerSortView.setViewLayoutID(style, new ttlHeaderChangeSortView.InitView() {
			@Override
			public void init(ttlHeaderChangeSortView headerChangeSortView,
					View headerView) {
				ttlTextView txtNameIDLabel = (ttlTextView) headerView
						.findViewById(R.id.txtNameIDLabel);
				txtNameIDLabel.setTextColorRscID("sys_list_header_font_color");
				ttlTextView txtCurrentPriceLabel = (ttlTextView) headerView
						.findViewById(R.id.txtCurrentPriceLabel);
				txtCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");
				ttlTextView txtRiseFallLabel = (ttlTextView) headerView
						.findViewById(R.id.txtRiseFallLabel);
				txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");
				headerChangeSortView.registerClick(txtNameIDLabel, true);
				headerChangeSortView.registerClick(txtCurrentPriceLabel, true);
				headerChangeSortView.registerClick(txtRiseFallLabel, true);
			}
		});
		recyclerView = (ttlRecyclerView) findViewById(R.id.rlvWatchlish);
		recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
		recyclerView.setHasFixedSize(true);

		navTabControl = (ttlSimpleNavTabViewControl) findViewById(R.id.navFilterTabControl);
		navTabControl.setCanScroll(true);
		navTabControl.setTextSize((int) getResources().getDimension(R.dimen.sp_14));
		navTabControl.setTypefaceStyle("Medium");

		// Container under the list that receives the disclaimer block in initAdapterAndFooter.
		bottomLayout = (ttlLinearLayout) findViewById(R.id.bottomRootLayout);

		initSwipeRefreshLayout();
		// Runs after every lookup above, because it styles the views just found.
		applyThemeColors();
	}

	/**
	 * Rebuilds the tabs from a list of rows, clearing all previous state first so no tab from an
	 * earlier list survives; a null or empty list hides the tabs and shows the empty view.
	 */
	public void getFilterData(List<MdsWatchListQuoteInfoResp> watchListQuoteData) {
		List<MarketType> filterData = new ArrayList<>();
		filterData.clear();
		availableMarketTypes.clear();
		marketTypeQuotes.clear();
		navTabControl.reset();

		if (Utils.isNullOrEmpty(watchListQuoteData)) {
			navTabControl.setVisibility(View.GONE);
			adapter.setData(null);
			adapter.setEmptyView();
			return;
		} else {
			navTabControl.setVisibility(View.VISIBLE);
		}

		filterData.add(MarketType.ALL);
		filterData.add(MarketType.STOCKS);
		filterData.add(MarketType.FUND);
		filterData.add(MarketType.BOND);
		filterData.add(MarketType.CRYPTO);

		// ALL keeps the unsplit list, including rows whose market maps to none of the four types
		// below.
		marketTypeQuotes.put(MarketType.ALL, watchListQuoteData);

		List<MdsWatchListQuoteInfoResp> stocks = new ArrayList<>();
		List<MdsWatchListQuoteInfoResp> fundsts = new ArrayList<>();
		List<MdsWatchListQuoteInfoResp> bondsts = new ArrayList<>();
		List<MdsWatchListQuoteInfoResp> cryptosts = new ArrayList<>();

		// Each row joins at most one bucket, the first type that its market ID maps to; a row
		// matching none appears only under ALL.
		for (int i = 0; i < watchListQuoteData.size(); i++) {
			if (MarketType.STOCKS == MarketType.getMarketTypebyMarketID(watchListQuoteData.get(i).getMarketID()))
				stocks.add(watchListQuoteData.get(i));
			else if (MarketType.FUND == MarketType.getMarketTypebyMarketID(watchListQuoteData.get(i).getMarketID()))
				fundsts.add(watchListQuoteData.get(i));
			else if (MarketType.BOND == MarketType.getMarketTypebyMarketID(watchListQuoteData.get(i).getMarketID()))
				bondsts.add(watchListQuoteData.get(i));
			else if (MarketType.CRYPTO == MarketType.getMarketTypebyMarketID(watchListQuoteData.get(i).getMarketID()))
				cryptosts.add(watchListQuoteData.get(i));
		}

		marketTypeQuotes.put(MarketType.STOCKS, stocks);
		marketTypeQuotes.put(MarketType.FUND, fundsts);
		marketTypeQuotes.put(MarketType.BOND, bondsts);
		marketTypeQuotes.put(MarketType.CRYPTO, cryptosts);

		// Only non-empty buckets become tabs, in the fixed order ALL, STOCKS, FUND, BOND, CRYPTO.
		// Example: two stock rows and one crypto row give tabs ALL (3 rows), STOCKS (2), CRYPTO
		// (1), so tab position 2 means CRYPTO.
		for (int i = 0; i < filterData.size(); i++) {
			if (!Utils.isNullOrEmpty(marketTypeQuotes.get(filterData.get(i)))) {
				availableMarketTypes.add(filterData.get(i));
			}
		}

		List<String> availableMarketTypeTitles = new ArrayList<>();
		for (MarketType val : availableMarketTypes) {
			availableMarketTypeTitles.add(val.getLabelID());
		}

		// Titles are label IDs; each bound tab view resolves its own text through changeLanguage.
		navTabControl.setNavList(availableMarketTypeTitles,
				new ttlSimpleNavTabViewControl.IOnBindItemViewData<String>() {
					@Override
					public void onBind(
							ttlTextView textView, String titleStr) {
						textView.setLabelID(titleStr);
						textView.changeLanguage();
					}
				});

		// Shows the first tab, which is always ALL here because the list is non-empty at this
		// point.
		if (!Utils.isNullOrEmpty(availableMarketTypes)) {
			updateMarketData(availableMarketTypes.get(0).getCode());
		}

	}

	@Override
	public void initData() {
		super.initData();
		// Created before any rows can reach setWatchlist, which pages through it.
		pagingUtil = new PagingUtil<MdsWatchListQuoteInfoResp>(); // 分頁
		// The adapter and footers are created before the arguments are read, as getFilterData
		// needs the adapter. bottomLayout and recyclerView must already be set by findViewById.
		initAdapterAndFooter();
		if (mvArgumentValue != null) {

			// Argument 1 is the watchlist type, argument 2 an initial list of rows shown without a
			// request, and argument 3 the group info; each is used only when present.
			if (mvArgumentValue.getArgumentValue() != null
					&& mvArgumentValue.getArgumentValue() instanceof MarketWatchlistType) {
				watchlistType = (MarketWatchlistType) mvArgumentValue
						.getArgumentValue();
			}

			if (mvArgumentValue.getArgumentValue2() != null) {
				List<MdsWatchListQuoteInfoResp> watchListQuoteData = (List<MdsWatchListQuoteInfoResp>) mvArgumentValue
						.getArgumentValue2();
				getFilterData(watchListQuoteData);
			}

			if (mvArgumentValue.getArgumentValue3() != null
					&& mvArgumentValue.getArgumentValue3() instanceof WatchlistGroupInfo) {
				groupInfo = (WatchlistGroupInfo) mvArgumentValue
						.getArgumentValue3();
				groupNameId = groupInfo.getNameID();
			}
		}
	}

	@Override
	public int layout() {
		return R.layout.wv_fragment_market_watchlist_self_group_filter_tab;
	}

	@Override
	protected void lazyData() {
		// First display: loads the bottom message, then requests the watchlist.
		getBottomMessage(disclaimerTextView, MessageNo.Msg646);
		loadWatchlist();
	}

	@Override
	public void loginNotifiable(IMessage<Boolean> msg) {
		// The quote disclaimer gets every login message first, even when not added. The list is
		// reloaded after a logout (TOPIC_LOGIN with false) or a CMS login (TOPIC_LOGIN_CMS with
		// true), through refreshWatchlist(false).
		super.loginNotifiable(msg);
		if (quoteDisclaimerLayout != null) {
			quoteDisclaimerLayout.loginNotifiable(msg);
		}
		if (isAdded()) {
			if (msg != null) {
				if (msg.getMessageType() == MessageType.TOPIC_LOGIN) {
					if (!msg.getMessageObject())
						refreshWatchlist(false);
				} else if (msg.getMessageType() == MessageType.TOPIC_LOGIN_CMS) {
					if (msg.getMessageObject())
						refreshWatchlist(false);
				}
			}
		}

	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// The batch-quote subscription lasts from attach to detach; the single-quote one from
		// onResume to onPause is shorter.
		MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);
		// Passes the parent's tab position to screen 400016; the conditional turns only negative
		// positions into 0, so 0 stays 0 and 3 stays 3.
		int i = v.getId();
		if (i == R.id.txtEdit) {
			BaseFragment parent = (BaseFragment) getParentFragment();
			if (parent != null && parent instanceof AbsMarketWatchListFragment)
				currentPosition = ((AbsMarketWatchListFragment) parent)
						.getCurrentPosition();
			ActivityLaunchArgument args = new ActivityLaunchArgument();
			args.setArgumentValue(currentPosition - 1 < 0 ? 0
					: currentPosition);
			startActivity("400016", args);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
	}

	@Override
	public void onFall(int position) {

	}

	/**
	 * 设置是否是当前展示的Fragment
	 *
	 * @param isCurrentFragment
	 */
	@Override
	public void onFragmentSelected(boolean isCurrentFragment) {
		super.onFragmentSelected(isCurrentFragment);
		// Becoming the visible page restarts streaming for this list's markets.
		if (isCurrentFragment) {
			restartStreamingQuotes();
		}
	}

	@Override
	public void onNoRiseFall(int position) {

	}

	@Override
	public void onPause() {
		super.onPause();
		MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
	}

	@Override
	public void onRefreshSettings(MessageType messageType) {
		super.onRefreshSettings(messageType);
		// Delivered because doRegister subscribed to setting messages; only an account switch
		// reloads the list.
		if (messageType == MessageType.TOPIC_SWITCH_ACCOUNT) {
			loadWatchlist();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the disclaimer text and re-subscribes single-quote streaming, then restarts
		// the streams of the recorded markets.
		getBottomMessage(disclaimerTextView, MessageNo.Msg646);
		MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
		restartStreamingQuotes();
		Logr.e("########market watchlist onResume");
	}

	@Override
	public void onRise(int position) {

	}

	@Override
	public void onSortType(CombineSortType type) {
		// Called by the header sort view; the adapter reorders the rows it holds.
		if (adapter != null && type != null)
			adapter.sort(type);
	}

	@Override
	public void putUploadData() {
		super.putUploadData();
		getBottomMessage(disclaimerTextView, MessageNo.Msg646);
		// Passes true, so a non-Portfolio list is fetched while logged in.
		refreshWatchlist(true);
	}

	@Override
	public void setChangeWatchlistState(
			List<MdsWatchListQuoteInfoResp> watchlist) {

	}

	@Override
	public void setChangeWatchlistState(MarketID marketID, String symbol,
			boolean isChecked) {

	}

	@Override
	public void setFavoriteWatchList(List<MdsWatchListQuoteInfoResp> watchlist) {
		// The passed list is not used: the watchlist is requested again through loadWatchlist, and
		// only once the root view exists.
		super.setFavoriteWatchList(watchlist);
		if (rootView != null) {
			loadWatchlist();
		}
	}

	@Override
	public void setIndexs(List<MdsIndexInfoResp> list) {

	}

	@Override
	public void setLastUpdateTime(MarketID marketID, String quoteType,
			int delayQuote, Date updateTime) {
		// Formats the update time as yyyy-MM-dd HH:mm:ss for the quote disclaimer; ignored when no
		// disclaimer was created.
		if (quoteDisclaimerLayout != null) {
			quoteDisclaimerLayout.setMultipleQuotesType(marketID, quoteType,
					delayQuote, "",
					DateUtility.formatDate(updateTime, "yyyy-MM-dd HH:mm:ss"));
		}
	}

	@Override
	public void setListener() {
		// Expects initData to have created the adapter and findViewById to have found the views.
		editTextView.setOnClickListener(this);
		headerSortView.setSortListener(this);
		adapter.setPriceQuoteChangedListener(this);
		ViewUtil.addOnScrollListener(recyclerView, 2,
				new ViewUtil.LoadMoreCallback() {
					@Override
					public void onLoadMore() {
						// Load-more re-requests quotes for the page list held by pagingUtil, and
						// only while the adapter has rows.
						if (adapter != null && adapter.getDataCount() > 0) {
							List<MdsWatchListQuoteInfoResp> currentList = pagingUtil
									.getCurrentPageList();
							adapter.sendQuestQuote(currentList, false);
						}
					}
				});

		adapter.setItemClickCallback(new ItemClickCallback<MdsWatchListQuoteInfoResp>() {
			@Override
			public void onItemClick(int position,
					MdsWatchListQuoteInfoResp data, View itemView) {
				if (data == null)
					return; // ignore click empty view
				// Opens the quote detail page for the row's market and symbol.
				OpenQuoteDetailManager.openQuoteDetailPage(
						(BaseNewActivity) mActivity, data.getMarketID(),
						data.getSymbol());
			}

		});

		navTabControl
				.setSelectedNavListener(new ttlSimpleNavTabViewControl.SelectedNavListener<String>() {
					@Override
					public void onSelectedNav(String itemValue, int position) {
						// Tab positions index availableMarketTypes, so the position is
						// bounds-checked first; the new bucket's rows then get fresh streams.
						if (!Utils.isNullOrEmpty(adapter)
								&& availableMarketTypes.size() > position) {
							updateMarketData(availableMarketTypes.get(position).getCode());
							restartStreamingQuotes();
						}
					}
				});
	}

	@Override
	public void setMarketStatus(MarketID marketID,
			MarketStatusInfoResp marketStatusInfo) {

	}

	@Override
	public void setMessage(IMessage msg) {
		// Applies app-wide messages only while added: rise and fall colours redraw the rows,
		// language and theme changes restyle each view that exists, and an account switch reloads
		// the list.
		if (isAdded() && msg != null)
			if (MessageType.CHANGE_RISE_FALL_COLOR == msg.getMessageType()) {
				if (adapter != null)
					adapter.notifyDataSetChanged();
			} else if (msg.getMessageType() == MessageType.CHANGE_LANGUAGE) {
				getBottomMessage(disclaimerTextView, MessageNo.Msg646);
				if (headerSortView != null)
					headerSortView.changeLanguage();
				if (adapter != null)
					adapter.refreshStateTheme();
				if (addWatchlistTextView != null)
					addWatchlistTextView.changeLanguage();
				if (disclaimerTextView != null)
					disclaimerTextView.changeLanguage();
				if (quoteDisclaimerLayout != null)
					quoteDisclaimerLayout.changeLanguage();
				if (navTabControl != null) {
					// Tab state resources are set again and the layout updated after the labels
					// change.
					navTabControl.changeLanguage();
					navTabControl
							.setItemStateRscID("bg_btn_tab_theme",
									"text_font_color_light_theme");
					navTabControl.updateLayout();
				}
			} else if (msg.getMessageType() == MessageType.CHANGE_THEME) {
				if (headerSortView != null)
					headerSortView.onThemeChanged();
				if (recyclerView != null)
					recyclerView.refreshItemDecorationColor(SkinEngineManager
							.getInstance().getColorByRscId(
									"sys_separate_bg_color"));
				if (adapter != null)
					adapter.refreshStateTheme();
				if (addWatchlistTextView != null) {
					addWatchlistTextView
							.setBackgroundDrawable(BtnClickStateChange
									.btnClickColor(SkinEngineManager
											.getInstance()
											.getColorByRscId(
													"sys_section_bg_color")));
					addWatchlistTextView.onThemeChanged();
				}
				if (disclaimerTextView != null) {
					disclaimerTextView.onThemeChanged();
				}
				if (navTabControl != null) {
					navTabControl.changeLanguage();
					navTabControl
							.setItemStateRscID("bg_btn_tab_theme",
									"text_font_color_light_theme");
					navTabControl.updateLayout();
				}
			} else if (msg.getMessageType() == MessageType.TOPIC_SWITCH_ACCOUNT) {
				loadWatchlist();
			}
	}

	@Override
	public void setPriceAlerts(List<MdsPriceAlertInfoResp> alerts) {

	}

	@Override
	public void setRandoms(TopRankType type, List<MarketRandomStockInfo> randoms) {

	}

	/**
	 * 更新自选列表视图
	 * */
	@Override
	public void setWatchlist(MarketWatchlistType watchlistType,
			List<MdsWatchListQuoteInfoResp> watchlist) {

		// The previous markets' streams are stopped before the set is cleared, since after
		// clearing those IDs could no longer be reached to stop them.
		if (marketIds == null) {
			marketIds = new HashSet();
		} else {
			for (Object marketID : marketIds) {
				adapter.stopStreamingQuotes((MarketID) marketID);
			}
			marketIds.clear();
		}

		// Every row's market is recorded, though only the current page is filtered and shown;
		// restartStreamingQuotes then streams all recorded markets.
		if (!Utils.isNullOrEmpty(watchlist)) {
			for (MdsWatchListQuoteInfoResp data : watchlist) {
				marketIds.add(data.getMarketID());
			}
			Logr.i("#########################Watchlist markets ################### : "
					+ marketIds);

			pagingUtil.setAllData(watchlist);
			getFilterData(pagingUtil.getCurrentPageList());
			restartStreamingQuotes();
		} else {
			// An empty result clears the rows and hides the tabs through getFilterData(null), and
			// marketIds stays empty, so no stream is started.
			adapter.setData(null);
			adapter.setEmptyView();
			getFilterData(null);
		}
	}

	@Override
	public void setStockOptionsDocSigned(AccountCategory accountCategory,
			boolean isSigned) {
	}

	@Override
	public void updateWatchlist() {
		// Same request choice as the logged-in branch of loadWatchlist, but made without a login
		// check.
		if (controller != null) {
			if (watchlistType != null
					&& watchlistType != MarketWatchlistType.UNKNOW) {
				controller.getWatchlist(watchlistType);
			} else {
				controller.getWatchlistInfoListByNameId(groupNameId);
			}
		}
	}
}
