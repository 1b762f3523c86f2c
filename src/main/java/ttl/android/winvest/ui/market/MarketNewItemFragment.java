/*
 * Shows a paged, pull-to-refresh list of news for a market, optionally narrowed to one symbol and
 * one news category, and serves as the view that NewController reports to. initData reads the
 * market, symbol and category from the launch argument, creates the list adapter and adds a footer
 * that holds a market-data disclaimer and a bottom message. A refresh resets the paging date to
 * tomorrow, and a load-more continues from the date of the last item received. Results come back
 * through afterSubmit, which stops the refresh and turns a no-record or failed response into an
 * empty, no-more or error state, and through setNewInfo, which replaces or appends the list items.
 */
package ttl.android.winvest.ui.market;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.news.NewController;
import ttl.android.winvest.controller.view.cms.news.NewView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.MsgNewCategory;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.cms.community.BookMarkInfo;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.market.adapter.StockNewItemAdapter;

public class MarketNewItemFragment extends BaseLazyInitFragment implements NewView {
	private MarketID marketId = MarketID.HKEX;
	/**
	 * Holds the symbol code from the launch argument, if there is one; while it is empty, loadData
	 * shows the empty view and makes no request.
	 */
	private ArrayList symbols = new ArrayList();

	private NewController controller = new NewController(this);
	private CustomRefreshView refreshView;
	private  StockNewItemAdapter adapter;
	private ttlTextView footerText;
	private ttlQuoteDisclaimerLayout disclaimerLayout;
	/**
	 * Paging cursor passed with each request: tomorrow after a refresh, then the datetime of the
	 * item marked last in the most recent batch.
	 */
	private Date newsDate;
	/**
	 * A null value makes loadData fetch by market instead of by symbol.
	 */
	private MsgNewCategory category;

	@Override
	public void setBanner(List<AdvertisementInfo> data) {

	}

	@Override
	public void findViewById() {
		super.findViewById();

		refreshView =  (CustomRefreshView) findViewById(R.id.rlvStockNew);
		refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

		applyTheme();
	}

	private void applyTheme(){
		ttlLinearLayout layoutRoot = (ttlLinearLayout)findViewById(R.id.layoutRoot);
		layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
		layoutRoot.onThemeChanged();
		layoutRoot.changeLanguage();
	}

	@Override
	public void initData() {
		super.initData();

		// Stays empty when no symbol is given, and is still used to work out the account category.
		String symbolCode = "";
		if(mvArgumentValue != null){
			if(mvArgumentValue.getArgumentValue() != null
					&& mvArgumentValue.getArgumentValue() instanceof MarketID){

				marketId = (MarketID) mvArgumentValue.getArgumentValue();
			}

			if(mvArgumentValue.getArgumentValue2() != null
					&& mvArgumentValue.getArgumentValue2() instanceof String){

				symbolCode = (String) mvArgumentValue.getArgumentValue2();
				symbols.add(symbolCode);
			}

			if(mvArgumentValue.getArgumentValue3() != null
					&& mvArgumentValue.getArgumentValue3() instanceof MsgNewCategory){

				category = (MsgNewCategory) mvArgumentValue.getArgumentValue3();
			}
		}
		// This category, together with the market, decides whether the disclaimer is shown and
		// which quote type it uses.
		mvCurrentAccCategory =  AppUtils.getAccountCategoryBy(marketId,symbolCode);

		adapter = new StockNewItemAdapter(mActivity);
		adapter.setShowStatusView(true);
		refreshView.setAdapter(adapter);


		// The footer is built in code: a vertical layout with the disclaimer above a small grey
		// text line, added to the adapter as its footer view.
		LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ttlLinearLayout footerLayout = new ttlLinearLayout(mContext);
		footerLayout.setLayoutParams(layoutParams);
		footerLayout.setOrientation(LinearLayout.VERTICAL);
		footerLayout.setPadding(
				Utils.dip2px(mContext, 2), Utils.dip2px(mContext, 2)
				, Utils.dip2px(mContext, 2), Utils.dip2px(mContext, 2));

		layoutParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		disclaimerLayout=new ttlQuoteDisclaimerLayout(mContext);
		disclaimerLayout.setLayoutParams(layoutParams);

		layoutParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		footerText = new ttlTextView(mContext);
		footerText.setLayoutParams(layoutParams);
		footerText.setPadding(Utils.dip2px(mContext,12),Utils.dip2px(mContext,10),Utils.dip2px(mContext,12),Utils.dip2px(mContext,10));
		footerText.setTextColorRscID("sys_font_sub_color");
		footerText.onThemeChanged();
		footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		footerText.changeFontSize();

		footerLayout.addView(disclaimerLayout);
		footerLayout.addView(footerText);

		adapter.addFootView(footerLayout);


		// Quote type starts at 0 here; each loadData replaces it with the quote type from
		// MDSManager.
		disclaimerLayout.showLastUpdateTime(false);
		disclaimerLayout.setMarketID(mvCurrentAccCategory,marketId);
		disclaimerLayout.setVisibility(MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory,marketId) ? View.VISIBLE : View.GONE);
		disclaimerLayout.setQuoteType(0);
		disclaimerLayout.onThemeChanged();

	}

	@Override
	public int layout() {
		return R.layout.wv_fragment_market_new_item;
	}

	@Override
	protected void lazyData() {
		// The first load starts in the refreshing state, which setNewInfo treats as a replacement
		// of the list.
		refreshView.setRefreshing(true);
	}

	@Override
	public void setListener() {
		super.setListener();

		adapter.setReloadListener(new IReLoadListener() {
			@Override
			public void onReLoad() {
				// Called from the adapter's status view to retry by refreshing from the top.
				refreshView.setRefreshing(true);
			}
		});

		adapter.setItemClickCallback(new ItemClickCallback<MdsNewsInfoResp>() {
			@Override
			public void onItemClick(int iPosition, MdsNewsInfoResp mdsNewsInfoResp, View view) {
				openNewsDetail(iPosition, mdsNewsInfoResp, view);
			}

			private void openNewsDetail(int iPosition, MdsNewsInfoResp mdsNewsInfoResp, View view) {
				ActivityLaunchArgument argument = new ActivityLaunchArgument();
				argument.setArgumentValue(mdsNewsInfoResp);
				// Opens the detail screen by its function code and passes the tapped news item as
				// the argument.
				startActivity("800006", argument);
			}
		});

		refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
			@Override
			public void onRefresh() {
				// Resetting the cursor restarts paging from the newest items; without it a refresh
				// would continue from the last page's date.
				newsDate = DateUtility.getTomorrowDate();
				loadData();
			}

			@Override
			public void onLoadMore() {
				// Leaves newsDate as the last batch set it, so the next page follows on from
				// there.
				loadData();
			}
		});
	}

	private void loadData(){
		// With no market or no symbol, the spinner is stopped and the empty view is shown without
		// contacting the controller.
		if(Utils.isNullOrEmpty(marketId)  || Utils.isNullOrEmpty(symbols)){
			refreshView.complete();
			adapter.setEmptyView();
			return;
		}

		// Without a category the request covers the whole market; with one it is filtered to the
		// symbol list and the category.
		if(Utils.isNullOrEmpty(category))
			controller.getNewByMarket(marketId, newsDate);
		else
			controller.getNewBySymbol(category,marketId, symbols, newsDate);

		// The bottom message is loaded again on every load, not only once in initData.
		if(footerText != null)
			getBottomMessage(footerText, MessageNo.Msg647);
		if(disclaimerLayout != null ){
			disclaimerLayout.setQuoteType( MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketId));
		}
	}

	@Override
	public void beforeSubmit() {

	}

	@Override
	public void afterSubmit(UIModelBase base) {
		// The refresh is completed before the response is checked, so the spinner stops on success
		// and on failure.
		refreshView.complete();
		checkResponse(base);
	}

	private boolean checkResponse(UIModelBase base){
		// For a no-record response, an empty list shows the empty view, while a list that already
		// holds items, for example 20 from earlier pages, is marked as having no more.
		if(base.getReturnCode().equals(ResponseStatus.NoRecord.getResponseStatusValue())){
			if(adapter.getDataCount() < 1){
				adapter.setEmptyView();
			}else{
				refreshView.onNoMore();
			}
			return false;
		}

		// Any other non-success status replaces the list area with an error view built from the
		// response.
		if(!WinvestServicesValidatorManager.isSuccessStatus(base)){
			adapter.setErrorView(base);
			return false;
		}

		return true;
	}
	@Override
	public void setNewInfo(MarketDataCategory marketID, List<MdsNewsInfoResp> data) {
		if(!Utils.isNullOrEmpty(data)){
			// A batch replaces the list during a refresh or when the list is empty; otherwise it
			// is appended as the next page.
			if(refreshView.isRefreshing() || adapter.getDataCount() < 1)
				adapter.updateData(data);
			else adapter.appendData(data);
			for(MdsNewsInfoResp resp : data){
				// Moves the cursor to the item flagged last; if no item is flagged, the cursor
				// stays unchanged, and if several are flagged, the final one wins.
				if(resp.isLast()) newsDate = resp.getDatetime();
			}
		}

		// Checked after both branches, so an empty batch on an empty list also shows the empty
		// view.
		if(adapter.getDataCount() < 1) adapter.setEmptyView();
	}

	/**
	 * Like setBanner, the remaining NewView callbacks are left empty on this screen.
	 */
	@Override
	public void setFavoriteNewList(List<BookMarkInfo> data) {

	}

	@Override
	public void setMarketStatus(MarketID marketId, MarketStatusInfoResp markerStatusInfoResp) {

	}

	@Override
	public void updateWatchlist() {

	}

	@Override
	public void createCustomGroup(WatchlistGroupInfo watchlistGroupInfo) {

	}

	@Override
	public void deleteCustomGroup(boolean success) {

	}

	@Override
	public void setResult(boolean flag) {

	}

	@Override
	public void setChangeWatchlistState(MarketID market, String secuCode, boolean addWatchlist) {

	}

	@Override
	public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> secuCode) {

	}
}
