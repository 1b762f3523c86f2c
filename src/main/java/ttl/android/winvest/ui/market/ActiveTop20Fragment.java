/*
 * Shows a ranked quote list of warrants or CBBCs for the stored market, switched by two radio
 * tabs. The lifecycle methods must run in a fixed order: findViewById binds and themes the views,
 * initData builds the adapter on the bound list, and setListener wires the tabs and row clicks to
 * that adapter. lazyData sends the first request through the controller. productType is the state
 * shared between tab clicks and each request. The MarketDataView callbacks toggle the swipe
 * refresh and fill the list, and tapping a row opens a detail dialog that is reused.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketDataController;
import ttl.android.winvest.controller.view.market.MarketDataView;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.mds.MdsMarketSentimentResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.dialog.WarrantCBBCStockDetailDialog;
import ttl.android.winvest.ui.market.adapter.MarketInfoTopRankWithTurnOverAdapter;

@SuppressLint("ValidFragment")
public class ActiveTop20Fragment extends BaseLazyInitFragment implements MarketDataView {
	private ttlRecyclerView quoteList;
	private MarketInfoTopRankWithTurnOverAdapter adapter;
	/**
	 * Starts as Warrant, so the first lazy load requests warrants; switchProductType compares
	 * against this value to skip reloading the tab already shown.
	 */
	private ProductType productType = ProductType.Warrant;
	private ttlRadioButton warrantRadio, cbbcRadio;

	/**
	 * The controller is given this fragment as its MarketDataView, the interface whose callbacks
	 * below handle submits and results.
	 */
	private MarketDataController marketDataController = new MarketDataController(this);
	/**
	 * Built on the first row tap and reused for every later tap.
	 */
	private WarrantCBBCStockDetailDialog stockDetailDialog;

	private ttlStateView stateView;

	/**
	 * Header colors are set by skin resource key, not by fixed color values; runs from
	 * findViewById once the views exist.
	 */
	private void applyLabelTheme() {

		ttlTextView labelName = (ttlTextView) findViewById(R.id.labelName);
		labelName.setTextColorRscID("sys_label_text_font_color");

		ttlTextView labelLastPrice = (ttlTextView) findViewById(R.id.labelLastPrice);
		labelLastPrice.setTextColorRscID("sys_label_text_font_color");

		ttlTextView labelGain = (ttlTextView) findViewById(R.id.labelGain);
		labelGain.setTextColorRscID("sys_label_text_font_color");

		ttlTextView labelTurnover = (ttlTextView) findViewById(R.id.labelTurnover);
		labelTurnover.setTextColorRscID("sys_label_text_font_color");

		ttlTextView divider = (ttlTextView) findViewById(R.id.divider3);
		divider.setBackgroundColorRscID("sys_separate_bg_color");

		ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
		rootLayout.setBackgroundColorRscID("sys_section_bg_color");
		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
	}

	private void loadTopRankData() {
		// One request covers every top-rank type, for the stored market and the current
		// productType.
		marketDataController.getTopRankBy(WinvestPreferenceManager.getInstance().getMarketID(), productType, TopRankType.getAllTopRankType());
	}

	/**
	 * Acts only on a real change. Tapping Warrant while Warrant is shown does nothing. Tapping
	 * CBBC stores the new type, empties the list so warrant rows vanish while the CBBC request is
	 * pending, then reloads.
	 */
	private void switchProductType(ProductType productType) {
		if (this.productType != productType) {
			this.productType = productType;
			adapter.updateData(new ArrayList<MdsTopRankQuoteLoopResp>());
			loadTopRankData();
		}
	}

	/**
	 * The first state set matches unchecked and the second checked, so unchecked tabs get the
	 * normal font color and the checked tab gets the checked color.
	 */
	private ColorStateList createTabTextColor() {
		int[][] states = new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};

		int[] colors = new int[]{SkinEngineManager.getInstance().getColorByRscId("item_normal_font_color"), SkinEngineManager.getInstance().getColorByRscId("item_checked_font_color")};

		return new ColorStateList(states, colors);
	}

	/**
	 * Corner radii are four (x, y) pairs: top-left, top-right, bottom-right, bottom-left. Only the
	 * left pairs go through dip2px, and with 0 every corner is square. Both shapes share a 1dp
	 * stroke, so only the fill color shows which tab is checked.
	 */
	public Drawable setLeftRbnStateListDrawable() {
		GradientDrawable normalShap = new GradientDrawable();

		float[] radius = new float[8];
		radius[0] = radius[1] = Utils.dip2px(mContext, 0);
		radius[2] = radius[3] = 0;
		radius[4] = radius[5] = 0;
		radius[6] = radius[7] = Utils.dip2px(mContext, 0);
		normalShap.setCornerRadii(radius);
		normalShap.setColor(SkinEngineManager.getInstance().getColorByRscId("ipo_record_tab_normal_bg_color"));
		normalShap.setStroke(Utils.dip2px(mContext, 1), SkinEngineManager.getInstance().getColorByRscId("ipo_record_tab_stroke_color"));

		GradientDrawable pressedShap = new GradientDrawable();
		float[] radius2 = new float[8];
		radius2[0] = radius2[1] = Utils.dip2px(mContext, 0);
		radius2[2] = radius2[3] = 0;
		radius2[4] = radius2[5] = 0;
		radius2[6] = radius2[7] = Utils.dip2px(mContext, 0);
		pressedShap.setCornerRadii(radius2);
		pressedShap.setColor(SkinEngineManager.getInstance().getColorByRscId("item_checked_bg_color"));
		pressedShap.setStroke(Utils.dip2px(mContext, 1), SkinEngineManager.getInstance().getColorByRscId("ipo_record_tab_stroke_color"));

		StateListDrawable sld = new StateListDrawable();
		sld.addState(new int[]{-android.R.attr.state_checked}, normalShap);
		sld.addState(new int[]{android.R.attr.state_checked}, pressedShap);
		return sld;
	}

	/**
	 * Mirrors the left tab but applies dip2px to the right-side pairs, again with 0, so these
	 * corners are square too.
	 */
	public Drawable setRightRbnStateListDrawable() {
		GradientDrawable normalShap = new GradientDrawable();

		float[] radius = new float[8];
		radius[0] = radius[1] = 0;
		radius[2] = radius[3] = Utils.dip2px(mContext, 0);
		radius[4] = radius[5] = Utils.dip2px(mContext, 0);
		radius[6] = radius[7] = 0;
		normalShap.setCornerRadii(radius);
		normalShap.setColor(SkinEngineManager.getInstance().getColorByRscId("ipo_record_tab_normal_bg_color"));
		normalShap.setStroke(Utils.dip2px(mContext, 1), SkinEngineManager.getInstance().getColorByRscId("ipo_record_tab_stroke_color"));

		GradientDrawable pressedShap = new GradientDrawable();
		float[] radius2 = new float[8];
		radius2[0] = radius2[1] = 0;
		radius2[2] = radius2[3] = Utils.dip2px(mContext, 0);
		radius2[4] = radius2[5] = Utils.dip2px(mContext, 0);
		radius2[6] = radius2[7] = 0;
		pressedShap.setCornerRadii(radius2);
		pressedShap.setColor(SkinEngineManager.getInstance().getColorByRscId("item_checked_bg_color"));
		pressedShap.setStroke(Utils.dip2px(mContext, 1), SkinEngineManager.getInstance().getColorByRscId("ipo_record_tab_stroke_color"));

		StateListDrawable sld = new StateListDrawable();
		sld.addState(new int[]{-android.R.attr.state_checked}, normalShap);
		sld.addState(new int[]{android.R.attr.state_checked}, pressedShap);
		return sld;
	}

	/**
	 * Ends the refresh indicator that beforeSubmit started, whatever model comes back.
	 */
	@Override
	public void afterSubmit(UIModelBase dataModel) {
		finishSwipeRefresh();
	}

	@Override
	public void beforeSubmit() {
		startSwipeRefresh();
	}

	@Override
	public int layout() {
		return R.layout.wv_fragment_active_top20;
	}

	/**
	 * Runs the first fetch when the base fragment triggers its lazy load, not when the view is
	 * first built.
	 */
	@Override
	protected void lazyData() {
		loadTopRankData();
	}

	@Override
	public void onClickEvent(View v) {
		// The base class handles the click first; only the two tab ids change the product, and
		// other ids stop here.
		super.onClickEvent(v);

		if (v.getId() == R.id.rbnWarrant) {
			switchProductType(ProductType.Warrant);
		} else if (v.getId() == R.id.rbnCBBC) {
			switchProductType(ProductType.CBBC);
		}
	}

	@Override
	public void setMarginTradingListData(List<MdsProductListLoopResp> quotes) {

	}

	@Override
	public void findViewById() {
		super.findViewById();

		warrantRadio = (ttlRadioButton) findViewById(R.id.rbnWarrant);
		cbbcRadio = (ttlRadioButton) findViewById(R.id.rbnCBBC);
		warrantRadio.setBackground(setLeftRbnStateListDrawable());
		warrantRadio.setTextColor(createTabTextColor());
		cbbcRadio.setBackground(setRightRbnStateListDrawable());
		cbbcRadio.setTextColor(createTabTextColor());

		// List separators use the same skin color as the header divider.
		quoteList = (ttlRecyclerView) findViewById(R.id.rlvTop20);
		quoteList.setLayoutManager(new CustomLinearLayoutManager(mContext));
		quoteList.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
		stateView = (ttlStateView) findViewById(R.id.stateView);

		applyLabelTheme();

		initSwipeRefreshLayout();
	}

	@Override
	public void initData() {
		super.initData();
		// Stays null unless the second argument is a TopRankType, and the adapter then receives
		// null.
		TopRankType topRankType = null;

		if (mvArgumentValue.getArgumentValue2() instanceof TopRankType) {
			topRankType = (TopRankType) mvArgumentValue.getArgumentValue2();
		}

		// The adapter exists only from this point on, so setListener, which registers the click
		// callback on it, has to run after initData.
		adapter = new MarketInfoTopRankWithTurnOverAdapter(mActivity);
		adapter.setTopRankType(topRankType);
		quoteList.setAdapter(adapter);
	}

	@Override
	public void setListener() {
		super.setListener();
		warrantRadio.setOnClickListener(this);
		cbbcRadio.setOnClickListener(this);

		// onItemClick casts each item to MdsTopRankQuoteLoopResp before forwarding it, and a null
		// item opens nothing.
		adapter.setItemClickCallback(new ItemClickCallback() {
			public void onQuoteClick(int position, MdsTopRankQuoteLoopResp itemData, View view) {
				if (itemData != null) {
					showStockDetail(itemData.getMarketID(), itemData.getID());
				}
			}

			@Override
			public void onItemClick(int position, Object itemData, View view) {
				onQuoteClick(position, (MdsTopRankQuoteLoopResp) itemData, view);
			}
		});
	}

	private void showStockDetail(MarketID marketId, String stockCode) {
		// A quote with no market or an empty code opens no dialog.
		if (marketId == null || Utils.isNullOrEmpty(stockCode)) {
			return;
		}

		if (stockDetailDialog == null) {
			stockDetailDialog = new WarrantCBBCStockDetailDialog(mContext);
		}
		// init runs before every show, so the reused dialog always shows the quote just tapped.
		stockDetailDialog.init(marketId, stockCode);
		stockDetailDialog.show();
	}

	@Override
	public void setWarrantBullBearData(MdsWarrantBullBearResp warrantBullBearResp) {

	}

	@Override
	public void setTopRankData(MdsTopRankResp warrantTopRankResp) {
		// A null response or a null quote list leaves the current rows and view state as they are.
		// A list with items shows the list and hides the state view. An empty list hides the list
		// and shows the empty view.
		if (warrantTopRankResp == null) return;

		List<MdsTopRankQuoteLoopResp> topRankQuoteLoop = warrantTopRankResp.getQuotes();
		if (topRankQuoteLoop == null) return;

		if (topRankQuoteLoop.size() > 0) {
			quoteList.setVisibility(View.VISIBLE);
			stateView.setVisibility(View.GONE);
			adapter.updateData(topRankQuoteLoop);
		} else {
			quoteList.setVisibility(View.GONE);
			stateView.setVisibility(View.VISIBLE);
			stateView.showEmptyView();
		}
	}

	@Override
	public void setMarketSentimentData(MdsMarketSentimentResp marketSentimentResp) {

	}

	@Override
	public void setIPOTypeCount(int openingCount, int subscribingCount, int dealingCount) {

	}
}
