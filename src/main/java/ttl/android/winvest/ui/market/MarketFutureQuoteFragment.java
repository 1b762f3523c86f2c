/*
 * Builds the quote detail screen for one futures or stock-options contract. It shows a price
 * header, a bid/ask queue, a web chart, the underlying index, a paged and streaming list of
 * related contract months, and a contract-specs tab, with trade and watchlist buttons at the
 * bottom. initData reads the launch argument into market, symbol, symbol type, series type and
 * commodity key. lazyData and putUploadData then run loadQuoteData, which sends the requests.
 * MarketWFSeriesDetailController answers through the view callbacks: setSeriesInfo requests quote
 * detail, which arrives in setQuoteInfo and setMdsQuoteInfo, and setInstrumentInfos fills the
 * related list. setListener dereferences the adapter created in initData, so initData must run
 * first.
 */
package ttl.android.winvest.ui.market;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.utility.PagingUtil;
import ttl.android.view.ViewUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinCenterConsoleManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.market.MarketWFSeriesDetailController;
import ttl.android.winvest.controller.view.market.MarketWFSeriesDetailView;
import ttl.android.winvest.custom_control.KitWebView;
import ttl.android.winvest.custom_control.MarketStockDetailControlView;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.ttlChartTimeTypeSelectView;
import ttl.android.winvest.custom_control.ttlLabelValueContainerControl;
import ttl.android.winvest.custom_control.ttlRefreshRecyclerViewDecoration;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.fno.CommodityMonthInfo;
import ttl.android.winvest.model.ui.fno.SeriesInfo;
import ttl.android.winvest.model.ui.fno.SeriesSearchResp;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MarketStockDetailModel;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupDialog;
import ttl.android.winvest.ui.market.adapter.MarketRelevantFutureAdapter;

/**
 * Acts as the controller's view so that request results land in the overridden callbacks below,
 * and as the header's sort listener for the related-futures list.
 */
public class MarketFutureQuoteFragment extends AbsQuoteTabFragment implements MarketWFSeriesDetailView, HeaderSortListener {

	private KitWebView webView;
	private ttlImageView fullScreenButton;
	private AppBarLayout appBarLayout;
	private ttlTextView tabRelatedFutures;
	private ttlTextView tabContractSpecs;
	private ttlHeaderChangeSortView headerSortView;
	private ttlLinearLayout kLineLayout;
	private ttlRecyclerView relevantFutureList;
	private ttlLabelValueContainerControl contractSpecsView;
	private MarketRelevantFutureAdapter relevantFutureAdapter;
	/**
	 * Commodity key taken from the fourth launch argument and replaced by
	 * commodityInfo.getValues() when runtime data knows the commodity; when it is non-empty,
	 * loadQuoteData loads the related months.
	 */
	private String commodityValues;
	private CommodityInfo commodityInfo;
	/**
	 * Holds the whole related-futures quote list; setInstrumentInfos loads it and the load-more
	 * callback pulls further pages from it.
	 */
	private PagingUtil pagingUtil;
	private WebChartViewJsHelper chartHelper;
	private MarketStockDetailControlView marketDetailView;
	private ttlLinearLayout indexInfoLayout;
	private ttlLinearLayout bottomNavLayout;
	private ttlLinearLayout relevantHeaderLayout;
	private ttlTextView indexNameView;
	private ttlTextView indexChangeView;
	// Bottom Nav
	private ttlTextView tradeButton;
	private ttlTextView remindButton;
	private ttlTextView addSelectButton;
	private ttlChartTimeTypeSelectView chartTypeSelectView;
	private ttlStateView stateView;
	/**
	 * Stays UnKnow unless the launch argument type names a SeriesType constant; it is passed to
	 * the product-month and commodity lookups and forwarded to the detail pages of related
	 * contracts.
	 */
	private SeriesType seriesType = SeriesType.UnKnow;
	/**
	 * Only SOption switches the account category to SecuritiesOptions; any other value keeps
	 * IndexFutures.
	 */
	private SymbolType symbolType = SymbolType.FNOFuture;
	/**
	 * Latest last price from setQuoteInfo, used as the order price for the trade button; it stays
	 * zero until the first successful quote.
	 */
	private BigDecimal lastPrice = BigDecimal.ZERO;
	/**
	 * Set by setSeriesInfo and stamped onto each quote in setMdsQuoteInfo; a quote that arrives
	 * before the series info gets the empty string.
	 */
	private String priceDenominator = "";
	/**
	 * Key used to pick the chart link in loadChart; stays "DEF" unless the console supplies a
	 * non-empty type.
	 */
	private String stockChartType = "DEF";
	/**
	 * True only when the console chart type is exactly "TV", which makes page-load use
	 * initTradingChart instead of requesting chart data directly.
	 */
	private boolean useTradingView = false;
	// for controller
	private MarketWFSeriesDetailController quoteController;

	/**
	 * Starts as IndexFutures; initData may change the category once the symbol type is known. The
	 * controller receives this fragment as its view.
	 */
	public MarketFutureQuoteFragment() {
		this.mvCurrentAccCategory = AccountCategory.IndexFutures;
		quoteController = new MarketWFSeriesDetailController(this);
	}

	/**
	 * Fetches the commodity's contract months and turns them into a symbol list for one quote
	 * request. The list is sorted in place by the month info's natural order. Null entries are
	 * skipped, and the market comes from the first entry whose market code resolves to a known
	 * MarketID. A failed response leaves the list unchanged.
	 */
	private void loadProductMonths() {
		RuntimeData.getInstance().getFnOProductMonths(mvMarketID, seriesType, commodityValues, new RequestCallback() {
			@Override
			protected void onSuccess(UIModelBase mdlBase) {
				SeriesSearchResp res = (SeriesSearchResp) mdlBase;
				if (WinvestServicesValidatorManager.isSuccessStatus(res)) {
					List<CommodityMonthInfo> monthList = res.getMonthList();
					MarketID marketID = MarketID.UNKNOW;
					List<String> symbols = new ArrayList<>();
					if (!Utils.isNullOrEmpty(monthList)) {
						Collections.sort(monthList);
						for (CommodityMonthInfo info : monthList) {
							if (info == null) {
								continue;
							}
							// Only replaced while still UNKNOW, so later entries with other market
							// codes never change it.
							if (marketID == MarketID.UNKNOW) {
								marketID = MarketID.getMarketIDbyName(info.getMarketCode());
							}
							symbols.add(info.getSymbol());
						}
					}
					// No usable month gives an empty list view; otherwise the controller fetches
					// quotes for all symbols and the reply comes back through setInstrumentInfos.
					if (Utils.isNullOrEmpty(symbols)) {
						relevantFutureAdapter.setEmptyView();
					} else {
						quoteController.getMultipleInstrumentInfo(mvCurrentAccCategory, marketID, symbols);
					}
				}
			}
		});
	}

	/**
	 * Registers the specs rows as label/value id pairs in order, gives each label its text key,
	 * then applies language and theme. Only labels are set here. Any exception is printed and
	 * swallowed, so the rest of the screen still builds.
	 */
	private void initContractSpecs() {
		try {
			contractSpecsView.setBackgroundColorRscID("sys_section_bg_color");
			contractSpecsView.setIdsAndInit(R.id.txtContractNameLabel, R.id.txtContractName, R.id.txtContractCodeLabel, R.id.txtContractCode, R.id.txtUnderlyingLabel, R.id.txtUnderlying, R.id.txtStockExchangeLabel, R.id.txtStockExchange,
					R.id.txtLastTradeDateLabel, R.id.txtLastTradeDate, R.id.txtContractTypeLabel, R.id.txtContractType, R.id.txtContractScaleLabel, R.id.txtContractScale, R.id.txtQuoteCurrencyLabel, R.id.txtQuoteCurrency,
					R.id.txtMinChangeUnitLabel, R.id.txtMinChangeUnit, R.id.txtQuoteUnitLabel, R.id.txtQuoteUnit, R.id.txtDeliveryMethodLabel, R.id.txtDeliveryMethod, R.id.txtTradeTimeLabel, R.id.txtTradeTime, R.id.txtLocationLabel,
					R.id.txtLocation, R.id.txtExchangeSpecsLabel, R.id.txtExchangeSpecs);
			contractSpecsView.get(R.id.txtContractNameLabel).setLabelID("label_contract_name");
			contractSpecsView.get(R.id.txtContractCodeLabel).setLabelID("label_contract_code");
			contractSpecsView.get(R.id.txtUnderlyingLabel).setLabelID("label_underlying");
			contractSpecsView.get(R.id.txtStockExchangeLabel).setLabelID("label_stock_exchange");
			contractSpecsView.get(R.id.txtLastTradeDateLabel).setLabelID("label_lastTradingDay");
			contractSpecsView.get(R.id.txtContractTypeLabel).setLabelID("label_contract_type");
			contractSpecsView.get(R.id.txtContractScaleLabel).setLabelID("label_contract_scale");
			contractSpecsView.get(R.id.txtQuoteCurrencyLabel).setLabelID("label_quote_currency");
			contractSpecsView.get(R.id.txtMinChangeUnitLabel).setLabelID("label_min_change_unit");
			contractSpecsView.get(R.id.txtQuoteUnitLabel).setLabelID("label_quote_unit");
			contractSpecsView.get(R.id.txtDeliveryMethodLabel).setLabelID("label_delivery_method");
			contractSpecsView.get(R.id.txtTradeTimeLabel).setLabelID("label_trade_time");
			contractSpecsView.get(R.id.txtLocationLabel).setLabelID("label_location");
			contractSpecsView.get(R.id.txtExchangeSpecsLabel).setLabelID("label_exchange_specs");
			contractSpecsView.changeLanguage();
			contractSpecsView.onThemeChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs after every request and always ends the refresh spinner and the dialog. Only a failed
	 * quote or chart response replaces the chart area with an error view; other failures just stop
	 * loading, and a null result counts as no error.
	 */
	@Override
	public void afterSubmit(UIModelBase mdlBase) {
		finishSwipeRefresh();
		hideDialog();
		if (mdlBase != null && mdlBase.getResponseStatus() != ResponseStatus.Success) {
			if (mdlBase instanceof MdsQuoteResp) {
				if (stateView != null) {
					stateView.showErrorView(mdlBase);
				}
			} else if (mdlBase instanceof MdsQuoteChartResp) {
				if (stateView != null) {
					stateView.showErrorView(mdlBase);
				}
			}
		}
	}

	@Override
	public void beforeSubmit() {
		startSwipeRefresh();
	}

	@Override
	public void createCustomGroup(WatchlistGroupInfo watchlistGroup) {
	}

	@Override
	public void deleteCustomGroup(boolean removeByShare) {
	}

	/**
	 * Each view lookup must come before applyThemeColors, WebChartViewJsHelper and switchTab,
	 * because those dereference the fields assigned here.
	 */
	@Override
	public void findViewById() {
		super.findViewById();
		appBarLayout = (AppBarLayout) this.findViewById(R.id.layoutAppBar);
		marketDetailView = (MarketStockDetailControlView) findViewById(R.id.marketDetailView);
		indexInfoLayout = (ttlLinearLayout) findViewById(R.id.layoutIndexInfo);
		indexNameView = (ttlTextView) findViewById(R.id.txtIndexName);
		indexChangeView = (ttlTextView) findViewById(R.id.txtIndexChange);
		kLineLayout = (ttlLinearLayout) findViewById(R.id.layoutKLine);
		chartTypeSelectView = (ttlChartTimeTypeSelectView) findViewById(R.id.chartTypeSelectView);
		stateView = (ttlStateView) findViewById(R.id.webStateView);
		webView = (KitWebView) findViewById(R.id.chartWebView);
		webView.setInterceptHttpUrlLoad(true);
		fullScreenButton = (ttlImageView) findViewById(R.id.imgBigKLine);
		mvBidAskPageView = (BidAskPageLayout) findViewById(R.id.bidAskLayout);
		// contract specs
		contractSpecsView = (ttlLabelValueContainerControl) findViewById(R.id.contractSpecsDetailView);
		tabRelatedFutures = (ttlTextView) findViewById(R.id.txtTabRelatedFutures);
		tabContractSpecs = (ttlTextView) findViewById(R.id.txtTabContractSpecs);
		relevantHeaderLayout = (ttlLinearLayout) findViewById(R.id.layoutRelevantFutureHeader);
		headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);
		// The header layout comes from the list quote style. Its init callback colours the name,
		// price and change labels and registers them as sortable, so taps come back through
		// onSortType.
		int id = mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout();
		headerSortView.setViewLayoutID(id, new ttlHeaderChangeSortView.InitView() {
			@Override
			public void init(ttlHeaderChangeSortView parent, View header) {
				ttlTextView txtStockID = (ttlTextView) header.findViewById(R.id.txtNameIDLabel);
				txtStockID.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_list_header_font_color"));
				ttlTextView txtLastPrice = (ttlTextView) header.findViewById(R.id.txtCurrentPriceLabel);
				txtLastPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_list_header_font_color"));
				ttlTextView txtChPercent = (ttlTextView) header.findViewById(R.id.txtRiseFallLabel);
				txtChPercent.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_list_header_font_color"));
				parent.registerClick(txtStockID, true);
				parent.registerClick(txtLastPrice, true);
				parent.registerClick(txtChPercent, true);
			}
		});
		relevantFutureList = (ttlRecyclerView) findViewById(R.id.crvRelevantFutureList);
		relevantFutureList.setLayoutManager(new CustomLinearLayoutManager(mContext));
		relevantFutureList.addItemDecoration(new ttlRefreshRecyclerViewDecoration(mContext, SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));
		tradeButton = (ttlTextView) findViewById(R.id.txtBtnTrade);
		remindButton = (ttlTextView) findViewById(R.id.txtRemind);
		addSelectButton = (ttlTextView) findViewById(R.id.txtAddSelect);

		applyThemeColors();
		chartHelper = new WebChartViewJsHelper(webView);
		// The screen opens on the related-futures tab with the specs panel hidden.
		switchTab(true);
		initSwipeRefreshLayout();
		initContractSpecs();
		mvBidAskPageView.setBaseActivity((BaseNewActivity) mActivity);
		mvBidAskPageView.setShowQuoteDetailVibrate(true);//enable show quote detail vibrate
	}

	/**
	 * Drops replies for a chart type other than the current one, such as a late reply for a type
	 * the user has since switched away from. Empty data leaves the chart hidden with a no-data
	 * tip. Otherwise the helper draws the data and the web view's reload callback later reveals
	 * the chart.
	 */
	@Override
	public void getQuoteChartData(MdsQuoteChartResp res) {
		if (res.getChartType() != mvChartType) {
			return;
		}
		String stockChartData = res.getChartData();
		if (Utils.isNullOrEmpty(stockChartData)) {
			showChartView(false);
			stateView.showSimpleTextTipsView(getLabelString("label_no_data"));
		} else {
			webView.setInterceptParentScroll(true);
			if (chartHelper != null) {
				chartHelper.updateChartView(mvMarketID, mvChartType, res.getChartType(), stockChartData, useTradingView);
			}
		}
	}

	/**
	 * Argument slots map as follows: type is the series type name, value the MarketID, value2 the
	 * symbol, value3 the SymbolType and value4 the commodity key. Each slot is applied only when
	 * its type matches, so missing slots keep the defaults.
	 */
	@Override
	public void initData() {
		super.initData();
		pagingUtil = new PagingUtil();
		if (mvArgumentValue != null) {
			if (mvArgumentValue.getArgumentType() != null && mvArgumentValue.getArgumentType() != null) {
				String strSeriesType = mvArgumentValue.getArgumentType();
				if (!Utils.isNullOrEmpty(strSeriesType)) {
					// SeriesType.valueOf needs an exact constant name; any other non-empty string
					// throws IllegalArgumentException.
					seriesType = SeriesType.valueOf(strSeriesType);
				}
			}
			if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketID) {
				mvMarketID = (MarketID) mvArgumentValue.getArgumentValue();
			}
			if (mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof String) {
				mvSymbolCode = (String) mvArgumentValue.getArgumentValue2();
			}
			if (mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof SymbolType) {
				symbolType = (SymbolType) mvArgumentValue.getArgumentValue3();
			}
			// Must follow the symbol-type read, because both the detail view and the bid/ask panel
			// below are configured with this category.
			mvCurrentAccCategory = (symbolType == SymbolType.SOption) ? AccountCategory.SecuritiesOptions : AccountCategory.IndexFutures;
			if (mvArgumentValue.getArgumentValue4() != null && mvArgumentValue.getArgumentValue4() instanceof String) {
				commodityValues = (String) mvArgumentValue.getArgumentValue4();
				commodityInfo = RuntimeData.getInstance().getCommodityInfoBy(commodityValues, seriesType);
			}
		}
		marketDetailView.setViewByStockType(symbolType, mvMarketID);
		addSelectButton.setVisibility(checkAddWatchlist() ? View.VISIBLE : View.INVISIBLE);
		setSelectionView(checkExistWatchlist());
		marketDetailView.setAccountCategory(mvCurrentAccCategory, mvMarketID);

		mvBidAskPageView.resetView();
		mvBidAskPageView.setAccountCategory(mvCurrentAccCategory);
		mvBidAskPageView.setMarketID(mvMarketID);
		mvBidAskPageView.setSymbolCode(mvSymbolCode);

		relevantFutureAdapter = new MarketRelevantFutureAdapter(mActivity);
		relevantFutureAdapter.setShowStatusView(true);
		relevantFutureAdapter.setRecyclerScrollListener(relevantFutureList);
		relevantFutureList.setAdapter(relevantFutureAdapter);
		// Known commodity info overrides the key and supplies mvUnderlying, which makes
		// loadQuoteData fetch the underlying index.
		if (commodityInfo != null) {
			commodityValues = commodityInfo.getValues();
			mvUnderlying = commodityInfo.getUnderlying();
		}

		mvBidAskPageView.setQueueItemClickListener(new BidAskQueueItemClickListener() {
			@Override
			public void onQueueItemClickListener(Side side, BigDecimal price) {
				bringToTrade(side, price);
			}
		});

		updateTradeButton();
		// A "TV" type gives stockChartType "TV" and useTradingView true; a null type keeps "DEF"
		// with useTradingView false.
		String type = WinCenterConsoleManager.getInstance().getStockChartType();
		if (!Utils.isNullOrEmpty(type)) {
			stockChartType = type;
		}
		useTradingView = "TV".equals(type);
		chartTypeSelectView.initChartSelectTab(mvMarketID);
		// Chart replies are matched against this value in getQuoteChartData, and it picks the
		// chart code sent to the controller.
		mvChartType = chartTypeSelectView.getCurrentChartType();
		boolean shouldShow = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, mvMarketID).checkQuoteChartEnable();
		kLineLayout.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
		// The chart stays hidden behind the state view until the web page reports back.
		showChartView(false);
	}

	/**
	 * Full screen opens the chart screen with market, symbol and category. Trade buys at
	 * lastPrice. The add button toggles the watchlist. The two tab labels switch panels.
	 */
	@Override
	public void onClickEvent(View view) {
		super.onClickEvent(view);
		if (view.getId() == R.id.imgBigKLine) {
			ActivityLaunchArgument arg = new ActivityLaunchArgument();
			arg.setArgumentValue(mvMarketID);
			arg.setArgumentValue2(mvSymbolCode);
			arg.setArgumentValue4(mvCurrentAccCategory);
			startActivity("400019", arg);
		} else if (view.getId() == R.id.txtBtnTrade) {
			bringToTrade(Side.BUY, lastPrice);
		} else if (view.getId() == R.id.txtAddSelect) {
			if (mActivity instanceof BaseNewActivity) {
				boolean isValid = true;
				// Markets whose data needs login require a trading-account check first; a failed
				// check stops here.
				if (MDSManager.getInstance().getLoginRequire(mvCurrentAccCategory, mvMarketID)) {
					isValid = ((BaseNewActivity) mActivity).checkTradingAccount("400002");
				}
				if (isValid) {
					// A user who is not logged in and has no local default watchlist is sent to
					// login, because there is nowhere to save the symbol.
					if (!LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin() && !WatchListRuntimeData.getInstance().checkHadDefaultLocal()) {
						((BaseNewActivity) mActivity).redirectToLoginPage("");
						return;
					}
					// With a non-editable watchlist the controller toggles membership itself and
					// reports back through setChangeWatchlistState; otherwise the user picks
					// groups in a dialog.
					if (!WinvestConfig.getInstance().isMarketWatchlistEditable()) {
						showLoadingDialog();
						quoteController.setChangeWatchlistState(mvMarketID, mvSymbolCode);
					} else {
						new WatchlistSelfGroupDialog(mActivity, mvMarketID, mvSymbolCode, symbolType).show();
					}
				}
			} else {
				Logr.e("******can not cast to BaseNewActivity :" + String.valueOf(getClass()));
			}
		} else if (view.getId() == R.id.txtTabRelatedFutures) {
			switchTab(true);
		} else if (view.getId() == R.id.txtTabContractSpecs) {
			switchTab(false);
		}
	}

	/**
	 * Stops the related-list streaming so quote updates do not keep flowing to a destroyed view.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (relevantFutureAdapter != null) {
			relevantFutureAdapter.stopStreamingQuotes();
		}
	}

	@Override
	public void onSortType(CombineSortType type) {
		if (relevantFutureAdapter != null) {
			relevantFutureAdapter.sort(type);
		}
	}

	/**
	 * Only a ChartType returned by the chart-type dialog changes mvChartType, and the chart is
	 * then reloaded for it.
	 */
	@Override
	public void onAfterDismiss(DialogType dialogType, Object mvReturnValue) {
		super.onAfterDismiss(dialogType, mvReturnValue);
		if (dialogType == DialogType.CHART_TYPE_SELECT && mvReturnValue != null && mvReturnValue instanceof ChartType) {
			mvChartType = (ChartType) mvReturnValue;
			loadChart();
		}
	}

	@Override
	public int layout() {
		return R.layout.wv_fragment_market_quote_detail_futures;
	}

	/**
	 * Refreshes the bid/ask meter before requesting all data for the first display.
	 */
	@Override
	protected void lazyData() {
		mvBidAskPageView.refreshQuoteMeter();
		loadQuoteData();
	}

	/**
	 * Passes each streamed quote to the related-futures adapter, but only while the fragment is
	 * attached and the batch succeeded and is non-empty.
	 */
	@Override
	protected void notifyStreamQuotesChanged(MdsQuotesResp res) {
		super.notifyStreamQuotesChanged(res);
		if (WinvestServicesValidatorManager.isSuccessStatus(res)) {
			if (isAdded() && !Utils.isNullOrEmpty(res.getQuotes())) {
				if (relevantFutureAdapter != null) {
					for (MdsQuoteInfoResp info : res.getQuotes()) {
						relevantFutureAdapter.onRefreshStreamingQuote(info);
					}
				}
			}
		}
	}

	@Override
	public void putUploadData() {
		super.putUploadData();
		loadQuoteData();
	}

	@Override
	public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> watchlistQuoteInfoList) {
	}

	/**
	 * Reads current membership from the runtime watchlist, then shows the alert, updates the
	 * button and notifies subscribers as the three-argument version does.
	 */
	public void setChangeWatchlistState(MarketID marketID, String symbolCode) {
		boolean isExist = WatchListRuntimeData.getInstance().isExist(marketID, symbolCode);
		CustomDialog.alertSectionState(mActivity, isExist, marketID, symbolCode);
		setSelectionView(isExist);
		RuntimeData.getInstance().notifyWatchListSubscribers(marketID, symbolCode);
	}

	@Override
	public void setChangeWatchlistState(MarketID marketID, String symbolCode, boolean isSelected) {
		CustomDialog.alertSectionState(mActivity, isSelected, marketID, symbolCode);
		setSelectionView(isSelected);
		RuntimeData.getInstance().notifyWatchListSubscribers(marketID, symbolCode);
	}

	/**
	 * Stops the old stream before replacing the list, so no stale subscription survives. The
	 * adapter must already exist, since it is used before the null check. Only the first page goes
	 * to the adapter; if it ends up empty the empty view shows, otherwise streaming starts.
	 */
	@Override
	public void setInstrumentInfos(List<MdsQuoteInfoResp> quoteInfoList) {
		relevantFutureAdapter.stopStreamingQuotes();
		pagingUtil.setAllData(quoteInfoList);
		List<MdsQuoteInfoResp> currList = pagingUtil.getCurrentPageList();
		if (relevantFutureAdapter != null) {
			relevantFutureAdapter.sendQuestQuote(currList, true);
			if (relevantFutureAdapter.getDataCount() > 0) {
				relevantFutureAdapter.startStreamingQuotes();
			} else {
				relevantFutureAdapter.setEmptyView();
			}
		}
	}

	@Override
	public void setListener() {
		super.setListener();
		fullScreenButton.setOnClickListener(this);
		addSelectButton.setOnClickListener(this);
		tradeButton.setOnClickListener(this);
		tabRelatedFutures.setOnClickListener(this);
		tabContractSpecs.setOnClickListener(this);
		headerSortView.setSortListener(this);
		chartTypeSelectView.setDismissListener(this);
		// Pull-to-refresh is enabled only while the app bar is fully expanded: an offset of 0
		// enables it, while -120 disables it so the downward drag scrolls the app bar instead.
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				if (verticalOffset >= 0) {
					getSwipeRefreshLayout().setEnabled(true);
				} else {
					getSwipeRefreshLayout().setEnabled(false);
				}
			}
		});
		// Load-more runs only after a first page exists and appends the next page from pagingUtil
		// with the false flag, unlike the true flag used for the first page.
		ViewUtil.addOnScrollListener(relevantFutureList, 2, new ViewUtil.LoadMoreCallback() {
			@Override
			public void onLoadMore() {
				if (relevantFutureAdapter != null && relevantFutureAdapter.getDataCount() > 0) {
					List<MdsQuoteInfoResp> currList = pagingUtil.getCurrentPageList();
					relevantFutureAdapter.sendQuestQuote(currList, false);
				}
			}
		});
		relevantFutureAdapter.setItemClickCallback(new ItemClickCallback() {
			@Override
			public void onItemClick(int position, Object object, View view) {
				openQuoteDetail(position, (MdsQuoteInfoResp) object, view);
			}

			// Opens the tapped related contract as a future, carrying this page's series type and
			// commodity key so its own related list covers the same commodity.
			public void openQuoteDetail(int position, MdsQuoteInfoResp item, final View view) {
				if (item != null) {
					MarketID marketID = item.getMarketID();
					String symbolCode = item.getSymbol();
					ActivityLaunchArgument arg = new ActivityLaunchArgument();
					arg.setArgumentValue(marketID);
					arg.setArgumentValue2(symbolCode);
					arg.setArgumentValue3(SymbolType.FNOFuture);
					arg.setArgumentType(seriesType.getCode());
					arg.setArgumentValue4(commodityValues);
					OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) mActivity, arg, SymbolType.FNOFuture);
				}
			}
		});
		webView.setPageLoadFinishListener(new KitWebView.ReloadListener() {
			@Override
			public void onReload(String result, final String functionName, final String... pramas) {
				if (webView != null) {
					showChartView(true);
					if (!Utils.isNullOrEmpty(result)) {
						if ("true".equals(result)) {
							if ("initParams".equals(functionName)) {
								quoteController.setQuoteChart(mvCurrentAccCategory, mvMarketID, mvSymbolCode, mvChartType.getCode());
							}
						} else {
							webView.postDelayed(new Runnable() {
								@Override
								public void run() {
									webView.javaCallJs(functionName, pramas);
								}
							}, 200);
						}
					}
				}
			}

			@Override
			public void onWebLoadFinish() {
				if (webView != null && webView.getPageLoadFinish()) {
					if (useTradingView) {
						if (chartHelper != null) {
							int pircel = FormatManager.PriceQtyFormatter.getDigit(mvPriceFormat);
							int volume = FormatManager.PriceQtyFormatter.getDigit(mvQtyFormat);
							chartHelper.initTradingChart(pircel, volume, mvMarketID.getTimeZoneID());
						}
					} else {
						quoteController.setQuoteChart(mvCurrentAccCategory, mvMarketID, mvSymbolCode, mvChartType.getCode());
					}
				}

			}
		});

	}

	@Override
	public void setMarketStatus(MarketID marketID, MarketStatusInfoResp marketStatusResp) {
	}

	@Override
	protected void setSelectionView(boolean isSelection) {
		if (isSelection) {
			addSelectButton.setText(getLabelString("label_added"));
			addSelectButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("stockdetail_icon_unfollow"), null, null);
		} else {
			addSelectButton.setText(getLabelString("label_add_select"));
			addSelectButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("stockdetail_icon_follow"), null, null);
		}
	}

	/**
	 * Keeps the latest successful quote, stamps the series price denominator on it and passes it
	 * to the host activity; failed responses leave the previous quote in place.
	 */
	@Override
	public void setMdsQuoteInfo(MdsQuoteResp quoteInfo) {
		hideDialog();
		if (quoteInfo != null && quoteInfo.getResponseStatus() == ResponseStatus.Success) {
			mvLastQuoteInfo = quoteInfo;
			MdsQuoteInfoResp item = quoteInfo.getQuote();
			if (item != null) {
				item.setDenominator(priceDenominator);
			}
			if (mActivity instanceof BaseNewActivity) {
				((BaseNewActivity) mActivity).notifyQuoteInfo(mvLastQuoteInfo);
			}
		}
	}

	@Override
	public void setPreClosePrice(BigDecimal preClosePrice) {
		mvPreClosePrice = preClosePrice;
	}

	/**
	 * Copies the quote into the detail model, and the quote's item must be non-null. For stock
	 * options the quote's previous close is replaced by the value from setPreClosePrice. The
	 * header and bid/ask panel are refreshed from the same item.
	 */
	@Override
	public void setQuoteInfo(MdsQuoteResp quoteInfo) {
		if (quoteInfo != null && quoteInfo.getResponseStatus() == ResponseStatus.Success) {
			MdsQuoteInfoResp item = quoteInfo.getQuote();
			lastPrice = item.getLastPrice();
			mvStockDetailModel.setLastPrice(item.getLastPrice());
			mvStockDetailModel.setOpenPrice(item.getOpenPrice());
			mvStockDetailModel.setPreClosePrice(item.getPrevClosePrice());
			if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
				mvStockDetailModel.setPreClosePrice(mvPreClosePrice);
			}
			mvStockDetailModel.setVolume(item.getVolume());
			mvStockDetailModel.setTurnover(item.getTurnover());
			mvStockDetailModel.setAmplitude(item.getHLPercent());
			mvStockDetailModel.setMinPriceDiff(item.getMinPriceDiff());
			mvStockDetailModel.setLotSize(item.getLotSize());
			mvStockDetailModel.setVolumeRatio(item.getVolumeRate());
			mvStockDetailModel.setTurnOverRate(item.getTurnoverRate());
			mvStockDetailModel.setHighestPrice(item.getHighestPrice());
			mvStockDetailModel.setLowestPrice(item.getLowestPrice());
			marketDetailView.setLastPriceInfo(mvCurrentAccCategory, item);
			mvBidAskPageView.setBidAskQuote(item);
			marketDetailView.setMarketStockDetail(mvStockDetailModel);
		}
	}

	/**
	 * First step of the chain started by loadQuoteData. It sets the price decimals, the
	 * denominator, the call or put label from the symbol, the closing price, the strike, the
	 * expiry and the contract multiplier, then requests quote detail. The Lv2 flag comes from the
	 * market's default, and the answer arrives in setQuoteInfo, which overwrites the previous
	 * close set here.
	 */
	@Override
	public void setSeriesInfo(SeriesInfo seriesInfo) {
		if (seriesInfo != null) {
			int decimal = Utils.parseInt(seriesInfo.getPriceDecimal());
			if (mvBidAskPageView != null) {
				mvBidAskPageView.setPriceDecimal(decimal);
			}
			priceDenominator = seriesInfo.getPriceDenominatorKey();
			StrikeType strikeType = AppUtils.checkCallPut(mvMarketID, seriesInfo.getSymbol());
			mvStockDetailModel.setPreClosePrice(Utils.parseBigDecimal(seriesInfo.getClosingPrice()));
			mvStockDetailModel.setStrikePrice(Utils.parseBigDecimal(seriesInfo.getStrikePriceName()));
			mvStockDetailModel.setExpiryDate(seriesInfo.getExpirationDate());
			mvStockDetailModel.setOptionType(getLabelString((StrikeType.Put == strikeType) ? "label_put" : "label_call"));
			mvStockDetailModel.setContractMulti(Utils.parseBigDecimal(seriesInfo.getTradingPLAmount()));
			marketDetailView.setMarketStockDetail(mvStockDetailModel);
			boolean isLv2 = MDSManager.getInstance().isDefaultLv2(mvCurrentAccCategory, mvMarketID);
			quoteController.getQuoteDetailInfo(mvCurrentAccCategory, mvMarketID, seriesInfo.getSymbol(), isLv2);
		}
	}

	@Override
	protected void updateStockDetailModel(MarketStockDetailModel info) {
		if (marketDetailView != null) {
			marketDetailView.setMarketStockDetail(info);
		}
	}

	@Override
	public void updateWatchlist() {
	}

	/**
	 * Order of requests: series info, whose reply triggers quote detail; the underlying index,
	 * only when an underlying is known; related months, only when a commodity key is set,
	 * otherwise an empty list; then the chart.
	 */
	private void loadQuoteData() {
		quoteController.getSeriesInfo(mvCurrentAccCategory, mvMarketID, mvSymbolCode);
		if (!Utils.isNullOrEmpty(mvUnderlying)) {
			MDSManager.getInstance().getIndexQuote(mvMarketID, mvUnderlying, new MdsSnapshotCallback() {
				@Override
				protected void onSnapshotIndexs(MdsIndexResp res) {
					super.onSnapshotIndexs(res);
					if (WinvestServicesValidatorManager.isSuccessStatus(res)) {
						// Only the first index in the snapshot is used; its last price feeds the
						// detail model and the index strip shows "symbol description".
						MdsIndexInfoResp info = res.getIndexes().get(0);
						if (info != null) {
							NBigDecimal bigPrice = Utils.parseBigDecimal(info.getLastPrice());
							mvStockDetailModel.setUnderlyingLastPrice(bigPrice);
							marketDetailView.setMarketStockDetail(mvStockDetailModel);
							updateIndexInfo(String.format("%s %s", info.getSymbol(), info.getDesp()), info.getLastPrice(), info.getBigDecimalPriceChange(), info.getPricePercentChange());
						}
					}
				}
			});
		}
		if (!Utils.isNullOrEmpty(commodityValues)) {
			loadProductMonths();
		} else {
			relevantFutureAdapter.setEmptyView();
		}
		loadChart();
	}

	/**
	 * The first call loads the chart page, using the link for stockChartType and falling back to
	 * the market's default link when that is empty. Later calls request data directly if the page
	 * has finished loading, or reload it otherwise, and the load-finish callback then requests the
	 * data. A loading state is always shown first.
	 */
	private void loadChart() {
		if (webView == null) {
			return;
		}
		showChartView(false);
		stateView.showSimpleTextLoadView();
		if (Utils.isNullOrEmpty(webView.getUrl())) {
			String stockChartLink = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, mvMarketID).getStockChartLink(stockChartType);
			String chartUrl = Utils.isNullOrEmpty(stockChartLink) ? mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, mvMarketID).getStockChartLink() : stockChartLink;
			webView.loadUrl(chartUrl);
		} else {
			if (webView.getPageLoadFinish()) {
				quoteController.setQuoteChart(mvCurrentAccCategory, mvMarketID, mvSymbolCode, mvChartType.getCode());
			} else {
				webView.reload();
			}
		}
	}

	/**
	 * Unselected tabs get a flat colorSelect fill. Selected tabs stack colorSelect over
	 * colorDefault with the top layer inset 2 dp from the bottom, leaving a 2 dp strip of
	 * colorDefault as an underline. The callers pass the indicator colour as colorDefault and the
	 * section background as colorSelect.
	 */
	private StateListDrawable createTabBackground(int colorDefault, int colorSelect) {
		GradientDrawable defauleIndicator = new GradientDrawable();
		defauleIndicator.setColor(colorDefault);
		defauleIndicator.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		GradientDrawable pressIndicator = new GradientDrawable();
		pressIndicator.setColor(colorSelect);
		pressIndicator.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		Drawable[] drawables = {defauleIndicator, pressIndicator};
		LayerDrawable layerDrawableSelet = new LayerDrawable(drawables);
		layerDrawableSelet.setLayerInset(1, 0, 0, 0, Utils.dip2px(mContext, 2.0F));

		ColorDrawable colorDrawable = new ColorDrawable();
		colorDrawable.setColor(colorSelect);
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, colorDrawable);
		stateListDrawable.addState(new int[]{android.R.attr.state_selected}, layerDrawableSelet);
		stateListDrawable.addState(new int[]{android.R.attr.state_selected}, layerDrawableSelet);
		return stateListDrawable;
	}

	/**
	 * Exactly one tab is selected: related futures shows the sort header and the list, while specs
	 * shows only the specs panel.
	 */
	private void switchTab(boolean isRelevantFutures) {
		if (isRelevantFutures) {
			tabRelatedFutures.setSelected(true);
			tabContractSpecs.setSelected(false);
			relevantHeaderLayout.setVisibility(View.VISIBLE);
			relevantFutureList.setVisibility(View.VISIBLE);
			contractSpecsView.setVisibility(View.GONE);
		} else {
			tabRelatedFutures.setSelected(false);
			tabContractSpecs.setSelected(true);
			relevantHeaderLayout.setVisibility(View.GONE);
			relevantFutureList.setVisibility(View.GONE);
			contractSpecsView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hiding uses INVISIBLE rather than GONE, so the web view keeps its layout space while the
	 * state view covers the chart area.
	 */
	private void showChartView(boolean visibility) {
		if (visibility) {
			stateView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		} else {
			stateView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * An unsupported market always disables the button, and hides it only when the company
	 * property is also true; that property must be present as a Boolean for the cast to succeed.
	 */
	private void updateTradeButton() {
		boolean isTradeEnable = mvAppInstance.isTradeSupported(mvCurrentAccCategory, mvMarketID);
		tradeButton.setEnabled(isTradeEnable);
		boolean hideTradeButton = (Boolean) WinvestConfig.getInstance().getCompanyProperty("HideUnsupportTradeButtonEnable");
		if (!isTradeEnable && hideTradeButton) {
			tradeButton.setVisibility(View.GONE);
		}
	}

	private void updateIndexInfo(String symbol, BigDecimal price, BigDecimal change, String changePercent) {
		indexInfoLayout.setVisibility(View.VISIBLE);
		indexNameView.setText(symbol);
		NBigDecimal bigChange = Utils.parseBigDecimal(change);
		int textColor = WinvestPreferenceManager.getInstance().getRiseFallColor(bigChange);
		indexChangeView.setTextColor(textColor);
		StringBuilder info = new StringBuilder();
		info.append(FormatManager.PriceQtyFormatter.formatPrice(price, mvPriceFormat)).append("　");
		info.append(FormatManager.PriceQtyFormatter.formatPrice(bigChange, mvPriceFormat)).append("　");
		info.append(changePercent);
		indexChangeView.setText(info.toString());
	}

	/**
	 * Resource keys set here take effect when each container's onThemeChanged and changeLanguage
	 * run afterwards, so a new key must be set before those calls.
	 */
	private void applyThemeColors() {
		ttlLinearLayout wvBaseFragmentLayoutContent = (ttlLinearLayout) findViewById(R.id.layoutFuturesContent);
		wvBaseFragmentLayoutContent.setBackgroundColorRscID("sys_bg_color");

		marketDetailView.setBackgroundColorRscID("sys_section_bg_color");
		indexInfoLayout.setBackgroundColorRscID("sys_section_bg_color");
		indexNameView.setTextColorRscID("sys_font_sub_color");

		ttlTextView chartDivider = (ttlTextView) findViewById(R.id.chartDivider);
		chartDivider.setBackgroundColorRscID("sys_separate_bg_color");
		kLineLayout.setBackgroundColorRscID("sys_section_bg_color");
		fullScreenButton.setDrawableRscID("stockdetail_icon_fullscreen");
		mvBidAskPageView.setBackgroundColorRscID("market_bid_ask_bg");

		wvBaseFragmentLayoutContent.onThemeChanged();
		wvBaseFragmentLayoutContent.changeLanguage();

		ttlLinearLayout wvLayoutTabFutures = (ttlLinearLayout) findViewById(R.id.layoutTabFutures);
		wvLayoutTabFutures.setBackgroundColorRscID("sys_section_bg_color");
		tabRelatedFutures.setTextColor(BtnClickStateChange.setTabColorStateList(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"), SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color")));
		tabRelatedFutures.setBackground(createTabBackground(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"), SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
		tabContractSpecs.setTextColor(BtnClickStateChange.setTabColorStateList(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"), SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color")));
		tabContractSpecs.setBackground(createTabBackground(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"), SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
		wvLayoutTabFutures.onThemeChanged();
		wvLayoutTabFutures.changeLanguage();

		relevantHeaderLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
		((ttlTextView) findViewById(R.id.divider)).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
		((ttlTextView) findViewById(R.id.divider1)).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

		bottomNavLayout = (ttlLinearLayout) findViewById(R.id.layoutBottomNav);
		bottomNavLayout.setBackgroundColorRscID("quote_bottom_now_bg_color");
		tradeButton.setTextColorRscID("sys_comment_btn_font_color");
		tradeButton.setBackgroundDrawableResID("bg_btn_theme");
		remindButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("stockdetail_icon_alerts"), null, null);
		addSelectButton.setTextColorRscID("sys_font_color");
		// This initial icon is replaced when initData calls setSelectionView with the real
		// watchlist state.
		addSelectButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("stockdetail_icon_unfollow"), null, null);

		bottomNavLayout.onThemeChanged();
		bottomNavLayout.changeLanguage();
		relevantHeaderLayout.onThemeChanged();
		relevantHeaderLayout.changeLanguage();

		// Bold text is applied last so the theme calls above do not reset it.
		if (mvBoldFontEnable) {
			setTextBold(tradeButton);
		}
	}
}
