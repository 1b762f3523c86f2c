/*
 * Fragment that lists the futures and options commodities of one market at a time, with a tab per
 * supported market, a sortable header, paged loading and live quote updates. initData builds the
 * adapter and the market tabs. lazyData, putUploadData and a tab change all call loadFuturesList,
 * which turns RuntimeData products into rows and asks the adapter to fetch data for the current
 * page. Tapping a row fetches that commodity's months and opens the activity keyed "140015" with
 * the earliest contract. Streaming quotes are subscribed in onResume, dropped in onPause and
 * pushed into the adapter, and setting messages trigger re-theming.
 */
package ttl.android.winvest.ui.market;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ttl.android.utility.PagingUtil;
import ttl.android.view.ViewUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.ttlRefreshRecyclerViewDecoration;
import ttl.android.winvest.custom_control.ttlSimpleNavTabViewControl;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.fno.CommodityMonthInfo;
import ttl.android.winvest.model.ui.fno.SeriesInfo;
import ttl.android.winvest.model.ui.fno.SeriesSearchResp;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.market.adapter.MarketFutureAdapter;

/**
 * Implements HeaderSortListener so header label taps reach onSortType, and INotifiable so setting
 * messages reach setMessage.
 */
public class MarketFuturesFragment extends BaseLazyInitFragment implements HeaderSortListener, INotifiable {
	private ttlStateView stateView;
	private ttlRecyclerView recyclerView;
	private ttlHeaderChangeSortView headerSortView;
	private ttlSimpleNavTabViewControl navTabControl;
	private ttlLinearLayout futuresTypeLayout;

	/**
	 * Holds the full row list built by loadFuturesList; both the first load and each load-more
	 * pass getCurrentPageList() to the adapter.
	 */
	private PagingUtil pagingUtil;
	private MarketFutureAdapter adapter;
	/**
	 * Starts as HKFE until initData replaces it with the first configured market. The tab listener
	 * compares against it to skip reloading the market already shown.
	 */
	private MarketID selectedMarket = MarketID.HKFE;

	public MarketFuturesFragment() {
		// initData uses this category to look up which markets get tabs.
		mvCurrentAccCategory = AccountCategory.IndexFutures;
		mvRootLayoutID = R.id.rootLayoutMarketFuture;
	}

	/**
	 * Runs from findViewById after headerSortView and navTabControl are assigned, and is where
	 * futuresTypeLayout gets assigned, so setLoadingState cannot run before findViewById.
	 */
	private void applyTheme() {
		ttlLinearLayout root = (ttlLinearLayout) getRootView();
		root.setBackgroundColorRscID("sys_bg_color");

		headerSortView.setBackgroundColorRscID("sys_section_bg_color");

		navTabControl.setBackgroundColorRscID("sys_section_bg_color");
		navTabControl.setItemStateRscID("bg_btn_tab_theme", "text_font_color_light_theme");

		futuresTypeLayout = (ttlLinearLayout) findViewById(R.id.layoutFuturesType);
		futuresTypeLayout.setBackgroundColorRscID("sys_section_bg_color");

		ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
		divider.setBackgroundColorRscID("sys_separate_bg_color");

		// Called only after every resource ID above has been set on the views.
		root.onThemeChanged();
		root.changeLanguage();
	}

	/**
	 * Each call rebuilds the whole list for selectedMarket: it clears the adapter, stops its
	 * streaming, replaces pagingUtil's data and requests the first page. A null or empty product
	 * list gives an empty row list, and onFinish then shows the empty view.
	 */
	private void loadFuturesList() {
		setLoadingState(true);
		stateView.showSimpleTextLoadView();
		List<CommodityInfo> commodityInfoList = RuntimeData.getInstance().getFnOProductsBy(SeriesType.FUT, selectedMarket);
		adapter.clearData();
		adapter.setCurMarketID(selectedMarket);
		// The adapter was just cleared, so streaming for the previous market's rows is stopped
		// before the new page is requested.
		adapter.stopStreamingQuotes();

		List<MdsWatchListQuoteInfoResp> futureList = new ArrayList<>();
		if (!Utils.isNullOrEmpty(commodityInfoList)) {
			for (CommodityInfo commodityInfo : commodityInfoList) {
				// Null products are skipped rather than becoming blank rows.
				if (commodityInfo == null) {
					continue;
				}

				MdsWatchListQuoteInfoResp dataItem = new MdsWatchListQuoteInfoResp();
				dataItem.setMarketID(commodityInfo.getMarketCode());
				dataItem.setCommodityCode(commodityInfo.getValues());
				dataItem.setDesp(commodityInfo.getName());
				// Rows carry no symbol here. The click handler relies only on the commodity code,
				// market and product type set around it.
				dataItem.setSymbol("");
				dataItem.setProductType(commodityInfo.getProductType());
				futureList.add(dataItem);
			}
		}

		// setAllData swaps in the new list. The true flag marks this as the initial fill, while
		// load-more passes false.
		pagingUtil.setAllData(futureList);
		List pageList = pagingUtil.getCurrentPageList();
		adapter.sendReqAndFill(pageList, true, new MarketFutureAdapter.LoadMonthReqListener() {
			@Override
			public void onFinish() {
				// With a market that has 0 products, getDataCount() is 0, so the empty view is
				// shown. Because setLoadingState(false) is not called, stateView stays visible and
				// futuresTypeLayout stays hidden.
				if (adapter.getDataCount() < 1) {
					stateView.showEmptyView();
				} else {
					setLoadingState(false);
				}
			}
		});
	}

	/**
	 * Resolves the first contract for a commodity and opens it. Futures need one request (months);
	 * options need a second one (strikes for the first month).
	 */
	private void openFirstContract(final MarketID marketID, final String commodityCode, final SeriesType seriesType) {
		showLoadingDialog();
		RuntimeData.getInstance().getFnOProductMonths(marketID, seriesType, commodityCode, new RequestCallback() {
			@Override
			protected void onSuccess(UIModelBase data) {
				// The dialog is hidden as soon as the month reply arrives, whatever its status.
				hideDialog();
				SeriesSearchResp resp = (SeriesSearchResp) data;
				if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
					List list = resp.getMonthList();
					if (!Utils.isNullOrEmpty(list)) {
						// The raw list is sorted by CommodityMonthInfo's natural order, so index 0
						// is the earliest entry by that ordering. An empty or failed reply opens
						// nothing.
						Collections.sort(list);
						CommodityMonthInfo firstMonth = (CommodityMonthInfo) list.get(0);
						// Only FUT and OOF are handled; any other series type ends here with
						// nothing opened.
						if (seriesType == SeriesType.FUT) {
							ActivityLaunchArgument item = new ActivityLaunchArgument();
							MarketID marketId = MarketID.getMarketIDbyName(firstMonth.getMarketCode());
							String symbol = firstMonth.getSymbol();
							item.setArgumentValue(marketId);
							item.setArgumentValue2(symbol);
							item.setArgumentValue3(SymbolType.FNOFuture);
							item.setArgumentValue4(commodityCode);
							item.setArgumentType(seriesType.getCode());
							startActivity("140015", item);

						} else if (seriesType == SeriesType.OOF) {
							// The strike request uses the sorted first month's value. The option
							// opened uses the first strike's call symbol and its market.
							RuntimeData.getInstance().getFnOStrikes(commodityCode, firstMonth.getMonthValue(), new RequestCallback() {
								@Override
								protected void onSuccess(UIModelBase data) {
									SeriesSearchResp resp = (SeriesSearchResp) data;
									if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
										List<SeriesInfo> strikePriceList = resp.getStrikePriceList();
										if (!Utils.isNullOrEmpty(strikePriceList)) {
											SeriesInfo firstSeries = strikePriceList.get(0);

											ActivityLaunchArgument item = new ActivityLaunchArgument();
											MarketID marketId = MarketID.getMarketIDbyName(firstSeries.getMarketID());
											String symbol = firstSeries.getCall();
											item.setArgumentValue(marketId);
											item.setArgumentValue2(symbol);
											item.setArgumentValue3(SymbolType.FNOOption);
											item.setArgumentValue4(commodityCode);
											item.setArgumentType(seriesType.getCode());
											startActivity("140015", item);
										}
									}
								}
							});
						}
					}
				}
			}
		});
	}

	/**
	 * Shows exactly one of stateView and futuresTypeLayout at a time.
	 */
	private void setLoadingState(boolean isLoading) {
		if (isLoading) {
			stateView.setVisibility(View.VISIBLE);
			futuresTypeLayout.setVisibility(View.GONE);
		} else {
			stateView.setVisibility(View.GONE);
			futuresTypeLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void doRegister() {
		super.doRegister();
		// Subscribes to setting messages, which arrive at setMessage; doUnRegister removes the
		// subscription.
		RuntimeData.getInstance().addSettingSubscriber(this);
	}

	@Override
	public void doUnRegister() {
		super.doUnRegister();
		RuntimeData.getInstance().removeSettingSubscriber(this);
		// adapter stays null until initData runs.
		if (adapter != null) {
			adapter.stopStreamingQuotes();
		}
	}

	@Override
	public void findViewById() {
		// The assignment order matters: applyTheme, called below, uses navTabControl and
		// headerSortView.
		super.findViewById();
		navTabControl = (ttlSimpleNavTabViewControl) findViewById(R.id.navTabControl);
		navTabControl.setCanScroll(true);
		navTabControl.setTextSize((int) getResources().getDimension(R.dimen.sp_12));
		headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);
		// The header layout comes from the app's list quote style. The init callback colors three
		// labels and registers them as sort targets, and taps on them reach onSortType through the
		// listener set in setListener.
		int headerLayout = mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout();
		headerSortView.setViewLayoutID(headerLayout, new ttlHeaderChangeSortView.InitView() {
			@Override
			public void init(ttlHeaderChangeSortView headerView, View view) {
				ttlTextView nameLabel = (ttlTextView) view.findViewById(R.id.txtNameIDLabel);
				nameLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_list_header_font_color"));

				ttlTextView priceLabel = (ttlTextView) view.findViewById(R.id.txtCurrentPriceLabel);
				priceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_list_header_font_color"));

				ttlTextView riseFallLabel = (ttlTextView) view.findViewById(R.id.txtRiseFallLabel);
				riseFallLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_list_header_font_color"));

				headerView.registerClick(nameLabel, true);
				headerView.registerClick(priceLabel, true);
				headerView.registerClick(riseFallLabel, true);
			}
		});

		stateView = (ttlStateView) findViewById(R.id.stateView);
		recyclerView = (ttlRecyclerView) findViewById(R.id.crvFutureList);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

		applyTheme();
		initSwipeRefreshLayout();
		stateView.showSimpleTextLoadView();
	}

	@Override
	public void initData() {
		super.initData();
		// Uses recyclerView and navTabControl, so it depends on findViewById having assigned them.
		pagingUtil = new PagingUtil<MdsWatchListQuoteInfoResp>();
		adapter = new MarketFutureAdapter(mActivity);
		adapter.setCanShowMarketIcon(mvAppInstance.isEnableShowMarketIconAtMarketTabInListAdapterItem());
		adapter.setRecyclerScrollListener(recyclerView);
		adapter.setShowStatusView(true);
		recyclerView.setAdapter(adapter);

		// Each tab label is a market's code string, which the tab listener maps back with
		// getMarketIDbyName. If no markets are configured, the tab list is empty and
		// selectedMarket stays HKFE.
		List<MarketFling> listSupportedMarket = WinvestConfig.getInstance().getSupportMarkets(mvCurrentAccCategory);
		List<String> navList = new ArrayList<>();
		if (!Utils.isNullOrEmpty(listSupportedMarket)) {
			for (MarketFling marketFling : listSupportedMarket) {
				navList.add(marketFling.getMarketID().getCode());
			}
			selectedMarket = listSupportedMarket.get(0).getMarketID();
		}

		navTabControl.setNavList(navList, new ttlSimpleNavTabViewControl.IOnBindItemViewData<String>() {
			@Override
			public void onBind(ttlTextView itemView, String mutableData) {
				itemView.setText(mutableData);
			}
		});
	}

	@Override
	public int layout() {
		return R.layout.wv_fragment_market_futures;
	}

	@Override
	protected void lazyData() {
		// Ends any running swipe refresh, then reloads the list; putUploadData does the same.
		finishSwipeRefresh();
		loadFuturesList();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onResume and uses the same callback instance, so the subscription is dropped
		// while the fragment is paused.
		MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
	}

	@Override
	public void onRefreshSettings(MessageType msgType) {
		super.onRefreshSettings(msgType);
		// Only CHANGE_THEME is acted on; other message types stop after the superclass handling.
		if (MessageType.CHANGE_THEME == msgType) {
			if (recyclerView != null) {
				try {
					// getItemDecorationAt(0) throws IndexOutOfBoundsException when the list has no
					// decoration; the catch below covers that case.
					RecyclerView.ItemDecoration itemDecoration = recyclerView.getItemDecorationAt(0);
					if (itemDecoration != null && itemDecoration instanceof ttlRefreshRecyclerViewDecoration) {
						ttlRefreshRecyclerViewDecoration refreshRecyclerViewDecoration = (ttlRefreshRecyclerViewDecoration) itemDecoration;
						refreshRecyclerViewDecoration.notifyTheme(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
						recyclerView.invalidateItemDecorations();
					}
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}

			if (adapter != null) {
				// Each view is null-checked because a theme message can arrive before findViewById
				// or initData has run.
				adapter.refreshStateTheme();
			}

			if (navTabControl != null) {
				navTabControl.setItemStateRscID("bg_btn_tab_theme", "text_font_color_light_theme");
				navTabControl.updateLayout();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
	}

	@Override
	public void onSortType(CombineSortType sortType) {
		if (adapter != null) {
			// Sorting is done entirely by the adapter on the rows it holds.
			adapter.sort(sortType);
		}
	}

	@Override
	public void putUploadData() {
		super.putUploadData();
		finishSwipeRefresh();
		loadFuturesList();
	}

	@Override
	public void setListener() {
		super.setListener();

		headerSortView.setSortListener(this);

		navTabControl.setSelectedNavListener(new ttlSimpleNavTabViewControl.SelectedNavListener<String>() {
			@Override
			public void onSelectedNav(String selectedItem, int position) {
				MarketID marketID = MarketID.getMarketIDbyName(selectedItem);
				// Unknown codes and re-taps on the current market are ignored, so a reload happens
				// only on a real market change.
				if (marketID == null || marketID == selectedMarket) {
					return;
				}
				selectedMarket = marketID;
				loadFuturesList();
			}
		});

		ViewUtil.addOnScrollListener(recyclerView, 2, new ViewUtil.LoadMoreCallback() {
			@Override
			public void onLoadMore() {
				// More rows are requested only after the first load has produced data, and with no
				// finish listener.
				if (adapter != null && adapter.getDataCount() > 0) {
					List pageList = pagingUtil.getCurrentPageList();
					adapter.sendReqAndFill(pageList, false, null);
				}
			}
		});

		adapter.setItemClickCallback(new ItemClickCallback<MdsWatchListQuoteInfoResp>() {
			@Override
			public void onItemClick(int position, MdsWatchListQuoteInfoResp model, View view) {
				if (model != null) {
					// The row's commodity code, market and product type choose the month and
					// strike requests in openFirstContract.
					String commodityCode = model.getCommodityCode();
					MarketID marketID = model.getMarketID();
					SeriesType seriesType = model.getProductType();
					openFirstContract(marketID, commodityCode, seriesType);
				}
			}
		});
	}

	@Override
	public void setMessage(IMessage message) {
		// Every message is treated as a settings refresh keyed by its type.
		onRefreshSettings(message.getMessageType());
	}

	/**
	 * Kept as one field so onResume and onPause subscribe and unsubscribe the same instance.
	 */
	MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
		@Override
		protected void onStreamingQuotes(MdsQuotesResp resp) {
			super.onStreamingQuotes(resp);
			// Replies that fail validation, or that arrive while the fragment is not added, are
			// dropped. Otherwise each quote in the batch is handed to the adapter.
			if (WinvestServicesValidatorManager.isSuccessStatus(resp) && isAdded()) {
				if (!Utils.isNullOrEmpty(resp.getQuotes())) {
					if (adapter != null) {
						for (MdsQuoteInfoResp dataItem : resp.getQuotes()) {
							adapter.onRefreshStreamingQuote(dataItem);
						}
					}
				}
			}
		}
	};
}
