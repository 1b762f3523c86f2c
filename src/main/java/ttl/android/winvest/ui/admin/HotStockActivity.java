/*
 * Shows a sortable list of instruments with live streaming quotes, filled from a list passed as
 * the launch argument or fetched again on pull-to-refresh through the search controller.
 * findViewById sets up the sort header and the refresh list. initData builds the adapter with its
 * footer views and loads any list passed in, and setListener then connects sorting, row clicks and
 * refresh. One streaming callback is subscribed in onResume and unsubscribed in onPause, and each
 * quote it receives goes to the adapter. setListener dereferences adapter and sortHeaderView, so
 * it needs both of them set first.
 */
package ttl.android.winvest.ui.admin;

import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.Date;
import java.util.List;

import ttl.android.utility.TextStyleUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.admin.SearchController;
import ttl.android.winvest.controller.view.admin.SearchSymbolView;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;
import ttl.android.winvest.ui.market.adapter.MarketHotStockAdapter;

public class HotStockActivity extends BaseNewActivity implements
		HeaderSortListener,
		PriceQuoteChangedListener, SearchSymbolView {

	public HotStockActivity() {
		super(true);
	}

	private MarketHotStockAdapter adapter;
	private ttlHeaderChangeSortView sortHeaderView;
	private ttlQuoteDisclaimerLayout disclaimerLayout;
	private CustomRefreshView refreshView;

	/**
	 * Built with this activity as its view, so the controller reports back through the
	 * SearchSymbolView methods implemented here.
	 */
	private final SearchController searchController = new SearchController(
			HotStockActivity.this);

	/**
	 * The colour resource ids are assigned before the root's onThemeChanged and changeLanguage
	 * calls run.
	 */
	private void applyTheme() {
		ttlLinearLayout rootLayout = this
				.findViewById(R.id.layoutRoot);

		rootLayout.setBackgroundColorRscID("sys_section_bg_color");

		((ttlTextView) findViewById(R.id.divider))
				.setBackgroundColorRscID("sys_separate_bg_color");

		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
	}

	@Override
	public void findViewById() {
		super.findViewById();

		if (mvHeaderControl != null)
			mvHeaderControl.setTitle(getLabelString("label_hot_stoke"));

		sortHeaderView = this.findViewById(R.id.stockListHeaderView);
		refreshView = this.findViewById(R.id.rlvHotStock);
		refreshView.addItemDecoration(SkinEngineManager
				.getInstance().getColorByRscId("sys_separate_section_bg_color"));

		// The header layout comes from the app-wide simple list quote style, and the InitView
		// below looks up txtNameIDLabel, txtCurrentPriceLabel and txtRiseFallLabel inside it.
		int layout = this.mvAppInstance.getSimpleListQuoteStyle()
				.getHeaderLayout();

		sortHeaderView.setViewLayoutID(layout, new ttlHeaderChangeSortView.InitView() {

			@Override
			public void init(ttlHeaderChangeSortView headerSortView, View view) {
				ttlTextView txtNameIDLabel = view.findViewById(R.id.txtNameIDLabel);
				txtNameIDLabel
						.setTextColorRscID("sys_list_header_font_color");

				ttlTextView txtCurrentPriceLabel = view
						.findViewById(R.id.txtCurrentPriceLabel);

				txtCurrentPriceLabel
						.setTextColorRscID("sys_list_header_font_color");

				ttlTextView txtRiseFallLabel = view
						.findViewById(R.id.txtRiseFallLabel);

				txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");

				// Registering the three labels makes them sort triggers; the chosen sort comes
				// back through onSortType once setListener has set this activity as the sort
				// listener.
				headerSortView.registerClick(txtNameIDLabel, true);
				headerSortView.registerClick(txtCurrentPriceLabel, true);
				headerSortView.registerClick(txtRiseFallLabel, true);
			}
		});

		applyTheme();

		// Only pull-to-refresh is used; onLoadMore is left empty because the list has no paging.
		refreshView.setLoadMoreEnable(false);
		refreshView.setRefreshEnable(true);
	}

	@Override
	public void initData() {
		super.initData();

		// The adapter gets its footers first and is only handed to refreshView after both have
		// been added.
		adapter = new MarketHotStockAdapter(activity);
		adapter.setShowStatusView(true);

		// When the disclaimer is not shown, disclaimerLayout stays null, and loginNotifiable and
		// setLastUpdateTime then skip it.
		if (mvAppInstance.checkShowQuoteDisclaimer()) {
			disclaimerLayout = new ttlQuoteDisclaimerLayout(context);
			disclaimerLayout
					.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			disclaimerLayout
					.setPadding(
							(int) context.getResources().getDimension(R.dimen.dp5),
							(int) context.getResources().getDimension(R.dimen.dp5),
							(int) context.getResources().getDimension(R.dimen.dp5),
							(int) context.getResources().getDimension(R.dimen.dp5));
			disclaimerLayout.setFunctionCode(mvFunctionCode);
			disclaimerLayout.setDelayIconVisible();
			disclaimerLayout.setShowMarketQuoteType();
			disclaimerLayout.setMarketIDQuoteTypeByConfig();
			if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2){
                disclaimerLayout.setBackgroundColorRscID("sys_bg_color");
            }
			disclaimerLayout.changeLanguage();
			disclaimerLayout.onThemeChanged();
			adapter.addFootView(disclaimerLayout);

		}

		// This second footer is always added, whatever the disclaimer check decided.
		ttlTextView txtQuoteDisclaimer = new ttlTextView(context);
		txtQuoteDisclaimer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		txtQuoteDisclaimer.setPadding(Utils.dip2px(context, 12), Utils.dip2px(context, 10), 
				Utils.dip2px(context, 12), Utils.dip2px(context, 10));
		
		txtQuoteDisclaimer.setTextColorRscID("sys_font_sub_color");
		TextStyleUtils.setTextSize(txtQuoteDisclaimer, R.dimen.sp_12);
		if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2){
			TextStyleUtils.setTextViewLineSpacing(txtQuoteDisclaimer, R.dimen.dp4, 1f);
			txtQuoteDisclaimer.setTextColorRscID("sys_font_disclaimertips_color");
			txtQuoteDisclaimer.setBackgroundColorRscID("sys_bg_color");
		}
		txtQuoteDisclaimer.changeFontSize();
		txtQuoteDisclaimer.onThemeChanged();
		this.getBottomMessage(txtQuoteDisclaimer, MessageNo.Msg646);
		adapter.addFootView(txtQuoteDisclaimer);

		refreshView.setAdapter(adapter);

		if (mvArgumentValue != null
				&& mvArgumentValue.getArgumentValue() != null) {
			// The argument must be a List or this cast throws; its elements are not checked here
			// and are used as InstrumentInfoResp.
			setHotInstruments((List) mvArgumentValue.getArgumentValue());
		}

	}

	@Override
	public int layout() {
		return R.layout.wv_activity_hot_stock;
	}

	@Override
	public void loginNotifiable(IMessage<Boolean> message) {
		super.loginNotifiable(message);
		if (disclaimerLayout != null) {
			disclaimerLayout.loginNotifiable(message);
		}
	}

	@Override
	protected void onDestroy() {
		// Streaming is stopped before the base class tears the activity down.
		if (adapter != null)
			adapter.stopStreamingQuotes();
		super.onDestroy();
	}

	/**
	 * The rise, fall and no-change colour callbacks are deliberately left empty.
	 */
	@Override
	public void onFall(int color) {

	}

	@Override
	public void onNoRiseFall(int color) {

	}

	@Override
	protected void onPause() {
		// Removes both the batch and the single-quote subscriptions added in onResume, so quotes
		// only arrive while the screen is in front; the same callback instance must be used for
		// both.
		MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
		MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
		MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
		super.onResume();
	}

	@Override
	public void onRise(int color) {
	}

	@Override
	public void onSortType(CombineSortType sortType) {
		// A null sort type is ignored, and the adapter check covers calls made before initData.
		if (adapter != null && sortType != null)
			adapter.sort(sortType);
	}

	@Override
	public void setHotInstruments(List<InstrumentInfoResp> list) {
		// Any running stream is stopped first so a new list starts with a fresh subscription.
		adapter.stopStreamingQuotes();
		if (!Utils.isNullOrEmpty(list)) {
			adapter.setInstrumentInfoList(list);
			adapter.startStreamingQuotes();
		} else {
			// On a null or empty list the adapter's previous list is not replaced, and streaming
			// is not restarted.
			refreshView.setEmptyView();
		}
		// The refreshing state is cleared in both branches, ending a pull-to-refresh.
		if(refreshView.isRefreshing()){
			refreshView.setRefreshing(false);
		}
	}

	/**
	 * Kept in a field because subscribe and unsubscribe must receive the same instance.
	 */
	MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
		@Override
		public void onStreamingQuote(MdsQuoteResp resp) {
			super.onStreamingQuote(resp);

			// An update is applied only when the response succeeded, carries a quote and the
			// adapter exists.
			if (WinvestServicesValidatorManager.isSuccessStatus(resp)
					&& !Utils.isNullOrEmpty(resp.getQuote())
					&& adapter != null) {
				adapter.onRefreshStreamingQuote(resp.getQuote());
			}
		}

		@Override
		protected void onStreamingQuotes(MdsQuotesResp resp) {
			super.onStreamingQuotes(resp);

			if (WinvestServicesValidatorManager.isSuccessStatus(resp)
					&& !Utils.isNullOrEmpty(resp.getQuotes())
					&& adapter != null) {
				// Each quote in a batch is passed to the adapter one at a time.
				for (MdsQuoteInfoResp quoteResp : resp.getQuotes()) {
					adapter.onRefreshStreamingQuote(quoteResp);
				}
			}

		}
	};

	@Override
	public void setLastUpdateTime(MarketID marketId, String functionCode,
			int quoteType, Date lastUpdateDate) {
		// The time is written only when the disclaimer footer exists, formatted as yyyy-MM-dd
		// HH:mm:ss.
		if (disclaimerLayout != null) {
			disclaimerLayout.setMultipleQuotesType(marketId, functionCode,
					quoteType, "",
					DateUtility.formatDate(lastUpdateDate, "yyyy-MM-dd HH:mm:ss"));
		}
	}

	@Override
	public void setListener() {
		super.setListener();
		sortHeaderView.setSortListener(this);
		adapter.setItemClickCallback(new ItemClickCallback() {

			public void onQuoteItemClick(int position, MdsQuoteInfoResp item,
					View view) {
				// An empty item is ignored; otherwise the symbol is recorded in RuntimeData before
				// its detail page opens.
				if (!Utils.isNullOrEmpty(item)) {
					RuntimeData.getInstance().addQuoteStockCode(
							item.getMarketID(), item.getSymbol());
					OpenQuoteDetailManager.openQuoteDetailPage(HotStockActivity.this,
							item.getMarketID(), item.getSymbol());
				}
			}

			@Override
			public void onItemClick(int position,
					Object item,
					View view) {
				// The generic click casts the row object to MdsQuoteInfoResp and reuses the quote
				// handler.
				onQuoteItemClick(position, (MdsQuoteInfoResp) item, view);
			}
		});

		adapter.setPriceQuoteChangedListener(this);

		refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
			@Override
			public void onLoadMore() {

			}

			@Override
			public void onRefresh() {
				// Refetches the list; setHotInstruments receives it and ends the refresh.
				searchController.getHotInstruments();
			}
		});

	}

}
