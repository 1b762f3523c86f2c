/*
 * Shows the watchlist tabs in a pager, with a hot-stock ranking panel and a scrolling marquee
 * below them. When the watchlist is editable, the tabs come from the shown watchlist groups and
 * the watchlist is requested. Otherwise they come from the configured market watchlist tabs that
 * are not editable. Results arrive through updateWatchlist, setRandoms and afterSubmit, while
 * login, watchlist-change and settings messages set needsRefresh or re-request data. The shared
 * fragments list is rebuilt by setupTabs or buildGroupTabs, handed to the pager adapter and walked
 * to forward events to child pages. findViewById must run first, and setListener needs the
 * randomListAdapter that initData creates.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import ttl.android.view.advertview.AdvertView;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cms.community.WatchlistResp;
import ttl.android.winvest.model.ui.config.MarketWatchlistTabInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupControl;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MarketRandomStockInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.ILoginManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupDialog;
import ttl.android.winvest.ui.market.adapter.MarketRandomListAdapter;
import ttl.android.winvest.ui.market.adapter.MarketRankMarqueeAdapter;
import ttl.android.winvest.ui.market.imp.CustomWatchlistChangeImp;

/**
 * Type : MarketWatchListFragment Description : 行情 - > 自选
 */
@SuppressLint("ValidFragment")
public class MarketWatchListFragment extends AbsMarketWatchListFragment {

	/**
	 * Shown only when the watchlist is editable; clicking it opens the group editing screen.
	 */
	private ttlImageView editGroupIcon;

	/**
	 * Shown instead of the pager when there are no child pages, or when a watchlist request fails
	 * while none exist; its reload re-requests the watchlist.
	 */
	private ttlStateView stateView;

	private ttlViewPager viewPager;

	private BaseFragmentPagerAdapter pagerAdapter;

	/**
	 * Child pages backing the pager. Each rebuild clears this list and refills it in place, so the
	 * same list object stays in use.
	 */
	private List fragments = new ArrayList();

	private MarketRandomListAdapter randomListAdapter;

	/**
	 * Replaced by a new adapter on every setRandoms call.
	 */
	private MarketRankMarqueeAdapter marqueeAdapter;

	private ttlLinearLayout week52Layout;

	/**
	 * Toggled against bottomLayout by clicks, so that only one of the two is visible.
	 */
	private ttlLinearLayout marketBottomLayout;

	private ttlLinearLayout bottomLayout;

	private ttlRecyclerView marketBottomRecycler;

	private ttlTextView hotStockText;

	private ttlTextView refreshText;

	private ttlImageView refreshIcon;

	private ttlLinearLayout refreshLayout;

	private ttlLinearLayout downArrowLayout;

	/**
	 * Ranking type whose label heads the hot-stock text; Gainer until the first setRandoms result
	 * replaces it.
	 */
	private TopRankType topRankType = TopRankType.Gainer;

	/**
	 * Set by login and watchlist-changed messages. refreshWatchlistData acts only while this is
	 * true and clears it.
	 */
	private boolean needsRefresh = false;

	/**
	 * Last watchlist map received, kept so the next map can be compared against it.
	 */
	private LinkedHashMap watchlistMap;

	private AdvertView advertView;

	private ttlLinearLayout rootLayout;

	private ttlSimpleTabLayout tabLayout;

	public MarketWatchListFragment() {
		mvRootLayoutID = R.id.rootLayoutMarketWatchlist;
	}

	@Override
	public void updateWatchlist() {
		// Has no effect unless needsRefresh was set by a login or watchlist-changed message.
		refreshWatchlistData();
	}

	/*
	 * 自选设置通知
	 */
	@Override
	public void updateWatchlist(
			LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> watchlistHm) {
		Logr.d("############################ updateWatchlist method need update isAdded: "
				+ isAdded());
		// Returns early when detached, because the rebuild below touches views and the pager
		// adapter.
		if (!isAdded()) {
			return;
		}

		if (watchlistHm != null) {

			// Compares against the previous map; on the first call watchlistMap is still null.
			boolean needsUpdate = compareMaps(watchlistHm, watchlistMap, false);// 更新列表数据

			Logr.d("############################ updateWatchlist method need update : "
					+ needsUpdate);

			// Stored before branching, so the next call compares against this map.
			watchlistMap = watchlistHm;

			// When the comparison reports a change, only the child data is reset, and only if
			// needsRefresh is set. Otherwise the tabs are rebuilt, which happens only in editable
			// mode.
			if (needsUpdate) {
				refreshWatchlistData();
			} else {
				reloadWatchlistFragments();
			}

		}
	}

	/**
	 * Fills fragments and the tab titles, attaches a new pager adapter, then selects the first
	 * tab.
	 */
	private void setupTabs() {

		if (WinvestConfig.getInstance().isMarketWatchlistEditable()) {
			editGroupIcon.setVisibility(View.VISIBLE);
			buildGroupTabs();
			// The response later reaches updateWatchlist, which rebuilds the group tabs.
			mvController.getWatchlist();// 获得自选信息

		} else {

			// Calls doUnRegister on each old child page before the list is cleared.
			if (fragments != null) {
				for (Iterator iterator = fragments.iterator(); iterator
						.hasNext();) {
					Fragment object = (Fragment) iterator.next();
					if (object instanceof BaseFragment) {
						((BaseFragment) object).doUnRegister();
					}
				}

				fragments.clear();
			}

			editGroupIcon.setVisibility(View.GONE);

			List<MarketWatchlistTabInfo> tabs = mvAppInstance
					.getMarketWatchlistTabs();

			List<TabLayoutInfo> tabLayoutList = new ArrayList<TabLayoutInfo>();

			// Adds a tab entry for every non-editable tab but a page only when its function is
			// enabled. For example, 3 non-editable tabs with one disabled give 3 tab entries and 2
			// pages.
			for (int i = 0; i < tabs.size(); i++) {
				MarketWatchlistTabInfo tabInfo = tabs.get(i);

				if (tabInfo != null) {
					if (!tabInfo.isEditable()) {

						TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
						tabLayoutInfo.setTitle(tabInfo.getLabelID());
						tabLayoutInfo.setTabName(tabInfo.getTabName());
						tabLayoutInfo.setTabTag(tabInfo.getTag());
						tabLayoutList.add(tabLayoutInfo);// for ttlTabLayout
															// view

						if (mvAppInstance.isFunctionEnable(tabInfo.getCode())) {

							MarketWatchlistType marketWatchlistType = MarketWatchlistType
									.getMarketWatchlistType(tabInfo.getTag());

							BaseFragment fragment = WinvestConfig
									.getInstance().createFragmentFunction(
											tabInfo.getCode(),
											new ActivityLaunchArgument(
													marketWatchlistType));

							fragments.add(fragment);
						}

					}
				}

			}

			tabLayout.setTabLayouts(tabLayoutList);

		}

		// Must follow the rebuild because it reads fragments.size().
		updateTabMode();

		// A new adapter is created on every setup; reloadWatchlistFragments reuses it instead.
		pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(),
				fragments);
		pagerAdapter.setUserFragmentHasCode(true);
		viewPager.setAdapter(pagerAdapter);

		tabLayout.setViewPager(viewPager);
		tabLayout.setUpTabView();

		// Selects tab 0 and syncs the portfolio flag and edit state for it directly.
		int index = 0;
		tabLayout.setCurrentItem(index);
		updateTabState(index);

	}

	/**
	 * Resolves colours and drawables by resource key through the skin engine. It ends by asking
	 * the root layout to reapply theme and language to its children.
	 */
	private void applyTheme() {
		ttlTextView vView = (ttlTextView) findViewById(R.id.v_view);
		vView.setBackgroundColorRscID("sys_separate_bg_color");

		rootLayout.setBackgroundColorRscID("sys_section_bg_color");

		ttlTextView v1 = (ttlTextView) findViewById(R.id.tv_divider1);
		v1.setBackgroundColorRscID("sys_separate_bg_color");
		tabLayout.setTabTextColors(
				SkinEngineManager.getInstance().getColorByRscId(
						"sys_tab_unselect_font_color"),
				SkinEngineManager.getInstance().getColorByRscId(
						"sys_tab_select_font_color"));
		tabLayout.setTabSelectedIndicatorStyle(true);
		hotStockText.setTextColorRscID("sys_value_text_font_color");

		// Sets both the label ID and the current text, so later language changes can relabel the
		// view.
		refreshText.setLabelID("label_other_hot_stock");
		refreshText.setText(getLabelString("label_other_hot_stock"));
		refreshText.setTextColorRscID("market_blue_text_font_color");

		ttlImageView ivRank = (ttlImageView) findViewById(R.id.iv_rank);
		ttlImageView ivMore = (ttlImageView) findViewById(R.id.iv_more);

		ivRank.setDrawableRscID("icon_uparr");

		marketBottomLayout.setContentDescLabelID("label_expand");
		downArrowLayout.setContentDescLabelID("label_collapse");

		ivMore.setDrawableRscID("icon_downarr");

		marketBottomRecycler.setBackgroundColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_section_bg_color"));

		refreshIcon.setDrawableRscID("quote_icon_refresh");

		editGroupIcon.setDrawableRscID("watchlist_icon_edit");

		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();

	}

	/**
	 * Does nothing unless needsRefresh is set. When it runs, it clears the flag, redraws the
	 * ranking list and calls setFavoriteWatchList(null) on each child page.
	 */
	private void refreshWatchlistData() {
		if (needsRefresh) {
			if (null != fragments) {
				if (null != randomListAdapter) {
					randomListAdapter.notifyDataSetChanged();
				}
				needsRefresh = false;
				for (Iterator iterator = fragments.iterator(); iterator
						.hasNext();) {
					Fragment object = (Fragment) iterator.next();
					if (object != null && object instanceof BaseFragment) {
						((BaseFragment) object).setFavoriteWatchList(null);
					}

				}

			}
		}

	}

	/**
	 * 建立自选群組的tab
	 */
	private void buildGroupTabs() {

		// Before clearing, removes each CustomWatchlistChangeImp child from the runtime market
		// listeners and calls doUnRegister on base fragments.
		if (fragments != null) {
			for (Iterator iterator = fragments.iterator(); iterator.hasNext();) {
				Fragment object = (Fragment) iterator.next();
				if (object instanceof CustomWatchlistChangeImp) {
					CustomWatchlistChangeImp fragment = (CustomWatchlistChangeImp) object;
					RuntimeData.getInstance().removeMarketListener(fragment);
				}
				if (object instanceof BaseFragment) {
					((BaseFragment) object).doUnRegister();
				}

			}

			fragments.clear();
		}

		// Gives one tab per shown group. A page is added only when the group's function is enabled
		// and the factory returns a fragment.
		List<WatchlistGroupInfo> WatchlistGroupInfoList = WatchlistGroupControl
				.getInstance().getShowGroupList();

		List<TabLayoutInfo> tabLayoutList = new ArrayList<TabLayoutInfo>();

		for (int i = 0; i < WatchlistGroupInfoList.size(); i++) {
			WatchlistGroupInfo groupInfo = WatchlistGroupInfoList.get(i);

			if (groupInfo != null) {
				TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
				tabLayoutInfo.setTitle(groupInfo.getGroupName());
				tabLayoutInfo.setTabTag(groupInfo.getTag());
				tabLayoutList.add(tabLayoutInfo);// for ttlTabLayout view
				if (mvAppInstance.isFunctionEnable(groupInfo.getCode())) {

					MarketWatchlistType marketWatchlistType = MarketWatchlistType
							.getMarketWatchlistType(groupInfo.getTag());

					// The argument carries both the watchlist type and the group itself for the
					// child page.
					ActivityLaunchArgument argument = new ActivityLaunchArgument();
					argument.setArgumentValue(marketWatchlistType);
					argument.setArgumentValue3(groupInfo);

					BaseFragment fragment = WinvestConfig
							.getInstance().createFragmentFunction(
									groupInfo.getCode(), argument);

					if (fragment != null) {
						fragments.add(fragment);
					}

				}
			}

		}
		// Only the tab titles are set here; callers attach the pager and adapter afterwards.
		tabLayout.setTabLayouts(tabLayoutList);

	}

	/**
	 * Looks up the position in the full config tab list or the group list, not in fragments. It
	 * sets the portfolio flag only when the tag maps to Portfolio, and hides or shows edit
	 * controls from that entry's edit setting.
	 */
	private void updateTabState(int index) {

		if (!WinvestConfig.getInstance().isMarketWatchlistEditable()) {
			List<MarketWatchlistTabInfo> tabs = mvAppInstance
					.getMarketWatchlistTabs();

			// Positions past the end of the list, or an empty list, leave the state unchanged.
			if (!Utils.isNullOrEmpty(tabs) && tabs.size() > index) {

				MarketWatchlistTabInfo tab = tabs.get(index);

				MarketWatchlistType marketWatchlistType = MarketWatchlistType
						.getMarketWatchlistType(tab.getTag());
				if (null != marketWatchlistType
						&& MarketWatchlistType.Portfolio == marketWatchlistType) {
					mvAppInstance.setMarketPortfoliosTab(true);
				} else {
					mvAppInstance.setMarketPortfoliosTab(false);
				}

				// 编辑模式
				RuntimeData.getInstance().onBringToHide(!tab.isEditEnable());
			}
		} else {

			List<WatchlistGroupInfo> WatchlistGroupInfoList = WatchlistGroupControl
					.getInstance().getShowGroupList();

			if (!Utils.isNullOrEmpty(WatchlistGroupInfoList)
					&& WatchlistGroupInfoList.size() > index) {

				WatchlistGroupInfo info = WatchlistGroupInfoList.get(index);

				MarketWatchlistType marketWatchlistType = MarketWatchlistType
						.getMarketWatchlistType(info.getTag());

				if (null != marketWatchlistType
						&& MarketWatchlistType.Portfolio == marketWatchlistType) {
					mvAppInstance.setMarketPortfoliosTab(true);
				} else {
					mvAppInstance.setMarketPortfoliosTab(false);
				}

				// 编辑模式
				RuntimeData.getInstance().onBringToHide(!info.isEditable());

			}

		}

	}

	/**
	 * Gravity is always 0. Mode is 0 in editable mode, and otherwise when there is 1 page or more
	 * than 4; it is 1 for 2 to 4 pages. For example, 3 pages select mode 1.
	 */
	private void updateTabMode() {
		int size = fragments.size();
		if (WinvestConfig.getInstance().isMarketWatchlistEditable()) {
			tabLayout.setTabGravity(0);
			tabLayout.setTabMode(0);
		} else {
			if (size == 1 || size > 4) {
				tabLayout.setTabGravity(0);
				tabLayout.setTabMode(0);
			} else {
				tabLayout.setTabGravity(0);
				tabLayout.setTabMode(1);
			}
		}
	}

	/**
	 * Works only in editable mode. It rebuilds the group pages, puts them into the existing
	 * adapter and re-sets the adapter so the pager drops the old pages.
	 */
	private void reloadWatchlistFragments() {

		if (WinvestConfig.getInstance().isMarketWatchlistEditable()) {
			// Read before the rebuild so the same tab position can be restored afterwards.
			int currentIndex = tabLayout.getCurrentIndex();

			buildGroupTabs();

			updateTabMode();
			pagerAdapter.setPagerItems(fragments);

			viewPager.setAdapter(pagerAdapter);
			tabLayout.setUpTabView();

			if (Utils.isNullOrEmpty(fragments)) {
				stateView.setVisibility(View.VISIBLE);
				stateView.showEmptyView();
				viewPager.setVisibility(View.GONE);
			} else {

				// For example, if the current index is 4 and only 3 pages remain, the selection
				// moves to index 2.
				if (currentIndex >= fragments.size()) {
					// 处理索引越界
					currentIndex = fragments.size() - 1;
				}
				stateView.setVisibility(View.GONE);
				viewPager.setVisibility(View.VISIBLE);
			}

			// When there are no pages, the previous index is passed through unchanged.
			tabLayout.setCurrentItem(currentIndex);
			updateTabState(currentIndex);
		}
	}

	/*
	 * 网络请求回调
	 */
	@Override
	public void afterSubmit(UIModelBase uiModel) {
		// The dialog is hidden for every response, including the one started by the add-stock
		// click. Only failures are handled below.
		hideDialog();

		if (!WinvestServicesValidatorManager.isSuccessStatus(uiModel)) {

			// A failed ranking request shows its error inside the ranking list.
			if (uiModel instanceof MdsTopRankResp) {
				if (randomListAdapter != null) {
					randomListAdapter.setErrorView(uiModel);
				}
			}

			if (uiModel instanceof WatchlistResp) {

				// A failed watchlist request is shown only when there are no pages, so tabs that
				// already exist stay visible.
				if (stateView != null && Utils.isNullOrEmpty(fragments)) {
					stateView.setVisibility(View.VISIBLE);
					stateView.showErrorView(uiModel);
				}
			}
		}

	}

	@Override
	public void findViewById() {
		super.findViewById();

		rootLayout = (ttlLinearLayout) getRootView();

		tabLayout = (ttlSimpleTabLayout) findViewById(R.id.quote_selectTab);
		editGroupIcon = (ttlImageView) findViewById(R.id.imgEditGroup);
		stateView = (ttlStateView) findViewById(R.id.stateView);
		viewPager = (ttlViewPager) findViewById(R.id.quote_selectViewPager);

		week52Layout = (ttlLinearLayout) findViewById(R.id.layoutweek52);
		marketBottomRecycler = (ttlRecyclerView) findViewById(R.id.rv_marketBottom);
		advertView = (AdvertView) findViewById(R.id.rankMarqueue);
		// Nested scrolling is disabled and the size is fixed, so the list sits inside the
		// enclosing layout without scrolling on its own.
		CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(
				getActivity());
		marketBottomRecycler.setLayoutManager(linearLayoutManager);
		marketBottomRecycler.setHasFixedSize(true);
		marketBottomRecycler.setNestedScrollingEnabled(false);

		marketBottomLayout = (ttlLinearLayout) findViewById(R.id.ll_market_bottom);
		bottomLayout = (ttlLinearLayout) findViewById(R.id.layoutBottom);
		hotStockText = (ttlTextView) findViewById(R.id.hot_stock);
		refreshText = (ttlTextView) findViewById(R.id.tv_refresh);
		refreshIcon = (ttlImageView) findViewById(R.id.iv_refresh);
		refreshLayout = (ttlLinearLayout) findViewById(R.id.llyt_refresh);
		downArrowLayout = (ttlLinearLayout) findViewById(R.id.linear_downarr);

		// Expects a non-null Boolean, because the conditional below unboxes it.
		Boolean marketWatchLayoutEnable = (Boolean) WinvestConfig
				.getInstance().getCompanyProperty(
						"MarketWatchlistWeek52LayoutEnable");

		week52Layout.setVisibility(marketWatchLayoutEnable ? View.VISIBLE
				: View.GONE);

		// Runs last because it uses the views found above.
		applyTheme();

	}

	@Override
	public int getCurrentPosition() {
		// Returns the pager page minus one, with a floor of 0. For example, page 2 gives 1, and
		// pages 0 and 1 give 0.
		if (viewPager != null && viewPager.getCurrentItem() > 0) {
			return viewPager.getCurrentItem() - 1;
		}
		return 0;
	}

	@Override
	public String getListenerKey() {
		// Fixed key returned as-is; the same string is passed to checkTradingAccount in the item
		// click handler.
		return "400002";
	}

	/*
	 * 每次进入 自选顶部榜
	 */
	@Override
	public void initData() {
		super.initData();

		String marketIdStr = null;
		// The second page is requested only when the argument is the watchlist tab type and its
		// value equals the Market_All code.
		if (mvArgumentValue != null
				&& TabType.getTabType(mvArgumentValue.getArgumentType()) == TabType.TabQuoteWatchList) {
			if (MarketWatchlistType.Market_All.getCode().equals(
					mvArgumentValue.getArgumentValue())) {
				marketIdStr = MarketWatchlistType.Market_All.getCode();
			}
		}

		int index = 0;
		if (marketIdStr != null
				&& marketIdStr.equals(MarketWatchlistType.Market_All.getCode())) {
			index = 1;
		}
		// Must run before the pager index check below, because it creates the adapter that check
		// reads.
		setupTabs();// fragment

		randomListAdapter = new MarketRandomListAdapter(mActivity);
		randomListAdapter.setShowStatusView(true);
		marketBottomRecycler.setAdapter(randomListAdapter);

		// 刷新状态
		hotStockText.setText(getLabelString(topRankType.getLabelID()));

		// Checked against the page count. For example, a Market_All request with a single page
		// stays on page 0.
		if (null != viewPager && index < viewPager.getAdapter().getCount()) {
			viewPager.setCurrentItem(index);
		}

		// 第一次进入判斷是否有群组
		if (Utils.isNullOrEmpty(fragments)) {
			stateView.setVisibility(View.VISIBLE);
			stateView.showEmptyView();
			viewPager.setVisibility(View.GONE);
		} else {
			stateView.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int layout() {
		return R.layout.wv_fragment_market_watchlist;
	}

	@Override
	protected void lazyData() {
		// Requests 8 ranking entries each time; the result arrives in setRandoms.
		mvController.getRandomTopRank(8);// 每次進來的 熱門榜
	}

	@Override
	public void loginNotifiable(IMessage<Boolean> message) {
		super.loginNotifiable(message);

		// Forwards the message to every child page first, even while detached.
		for (Iterator iterator = fragments.iterator(); iterator.hasNext();) {
			Fragment object = (Fragment) iterator.next();
			if (object instanceof BaseFragment) {
				((BaseFragment) object).loginNotifiable(message);
			}
		}

		// Only login topics mark the children for reset and re-request the watchlist, which then
		// reaches updateWatchlist.
		if (isAdded()) {
			if (message != null
					&& (message.getMessageType() == MessageType.TOPIC_LOGIN || message
							.getMessageType() == MessageType.TOPIC_LOGIN_CMS)) {

				// fragment 子内容
				needsRefresh = true;

				if (mvController != null) {
					mvController.getWatchlist();
				}
			}
		}

	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);

		// Re-requests 8 ranking entries and spins the refresh icon one full turn about its centre
		// over 500 ms, holding the final frame.
		if (v.getId() == R.id.llyt_refresh) {

			mvController.getRandomTopRank(8);

			RotateAnimation anim = new RotateAnimation(0f, 360f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setFillAfter(true);
			anim.setDuration(500);
			anim.setInterpolator(new AccelerateInterpolator());
			refreshIcon.startAnimation(anim);
		} else if (v.getId() == R.id.linear_downarr
				|| v.getId() == R.id.hot_stock) {
			marketBottomLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.ll_market_bottom) {
			marketBottomLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.imgEditGroup) {
			// Opens the screen for this function code with an empty argument.
			startActivity("400031", new ActivityLaunchArgument());
		}
	}

	@Override
	public void onRefreshSettings(MessageType message) {
		super.onRefreshSettings(message);

		if (isAdded()) {
			// On a language change, relabels the views and reloads the ranking. In editable mode
			// it also re-requests the watchlist.
			if (MessageType.CHANGE_LANGUAGE == message) {
				if (hotStockText != null) {
					hotStockText.setText(getLabelString(topRankType
							.getLabelID()));
				}
				if (refreshText != null) {
					refreshText.changeLanguage();
				}

				if (randomListAdapter != null) {
					randomListAdapter.notifyDataSetChanged();
				}
				if (mvController != null) {
					mvController.getRandomTopRank(8);

					boolean isEditable = WinvestConfig.getInstance()
							.isMarketWatchlistEditable();
					if (isEditable) {
						mvController.getWatchlist();
					}

				}

				if (null != tabLayout) {
					tabLayout.changeLanguage();
				}
			}

			// Every settings message is forwarded to the child pages, whatever its type.
			for (Iterator iterator = fragments.iterator(); iterator.hasNext();) {
				Fragment object = (Fragment) iterator.next();
				if (object instanceof BaseFragment) {
					((BaseFragment) object).onRefreshSettings(message);
				}
			}

			// On a theme change, recolours the tabs, the ranking list and the marquee, then
			// rebuilds the tab views.
			if (MessageType.CHANGE_THEME == message) {
				if (null != tabLayout) {
					tabLayout.setTabTextColors(
							SkinEngineManager.getInstance().getColorByRscId(
									"sys_tab_unselect_font_color"),
							SkinEngineManager.getInstance().getColorByRscId(
									"sys_tab_select_font_color"));

					tabLayout.setSelectedTabIndicatorColor(SkinEngineManager
							.getInstance().getColorByRscId(
									"sys_tab_indicator_color"));

					tabLayout.setUpTabView();
				}

				if (null != marketBottomRecycler) {
					marketBottomRecycler
							.setBackgroundColor(SkinEngineManager.getInstance()
									.getColorByRscId(
											"sys_section_bg_color"));
				}

				if (randomListAdapter != null) {
					randomListAdapter.refreshStateTheme();
				}
				if (advertView != null) {
					advertView.onThemeOrLanguageChanged();
				}
			}

		}

	}

	@Override
	public void onTabNavigationChanged(ActivityLaunchArgument argument) {
		super.onTabNavigationChanged(argument);

		// Only string tags are handled. It scans the tab views for a text view whose trimmed tag
		// equals the requested tag, and falls back to index 0 when none matches.
		if (argument != null && argument.getArgumentValue() != null
				&& argument.getArgumentValue() instanceof String) {
			String tabTag = (String) argument.getArgumentValue();

			int index = 0;

			if (tabLayout != null) {
				for (int i = 0; i < tabLayout.getTabCount(); i++) {
					View container = tabLayout.getTabAt(i).getCustomView();

					if (container != null && container instanceof ttlTextView) {
						if (container.getTag() != null
								&& tabTag.equals(Utils.trim(container.getTag()))) {
							index = i;
							break;
						}

					}
				}
			}

			// Bounded by the page count, which can be smaller than the tab count.
			if (null != viewPager && index < viewPager.getAdapter().getCount()) {
				viewPager.setCurrentItem(index);
			}
		}

	}

	@Override
	public void setChangeWatchlistState(MarketID marketId, String symbol,
			boolean inList) {

		// Shows the add or remove result first, then notifies the watchlist subscribers about this
		// symbol.
		CustomDialog.alertSectionState(mActivity, inList, marketId, symbol);

		RuntimeData.getInstance().notifyWatchListSubscribers(marketId, symbol);

	}

	@Override
	public void setListener() {
		super.setListener();

		editGroupIcon.setOnClickListener(this);

		refreshLayout.setOnClickListener(this);
		marketBottomLayout.setOnClickListener(this);
		downArrowLayout.setOnClickListener(this);
		hotStockText.setOnClickListener(this);
		// Clicking the add icon toggles the stock in the watchlist; any other click in a row opens
		// the quote detail page.
		randomListAdapter
				.setItemClickCallback(new ItemClickCallback() {

					public void handleItemClick(int position,
							MarketRandomStockInfo t, View v) {
						if (t == null) {
							return;
						}

						if (v.getId() == R.id.iv_add) {

							boolean showPage = true;

							// When market data requires login, the add action continues only if
							// the trading account check passes.
							if (MDSManager.getInstance().getLoginRequire()) {

								showPage = ((BaseNewActivity) mActivity)
										.checkTradingAccount("400002");
							}

							if (showPage) {
								ILoginManager loginManager = LoginManager
										.Instance(mvAppInstance
												.getDefaultChannel());

								// Continues when logged in or when a default local watchlist
								// exists; otherwise the login page is opened.
								if (loginManager.isLogin()
										|| (WatchListRuntimeData.getInstance()
												.checkHadDefaultLocal())) {
									// Without editable groups, the stock is toggled directly and
									// the loading dialog waits for afterSubmit. With groups, a
									// dialog lets the user choose the group.
									if (!WinvestConfig.getInstance()
											.isMarketWatchlistEditable()) {

										showLoadingDialog();
										mvController.setChangeWatchlistState(
												t.getMarketID(), t.getSymbol());// 添加、去除股票

									} else {
										new WatchlistSelfGroupDialog(mActivity,
												t.getMarketID(),
												t.getSymbol(), SymbolType.Stock)
												.show();
									}
								} else {
									// 进入登入页面

									((BaseNewActivity) mActivity)
											.redirectToLoginPage("");
								}
							}
						} else {

							OpenQuoteDetailManager
									.openQuoteDetailPage(
											(BaseNewActivity) getActivity(),
											t.getMarketID(), t.getSymbol());

						}

					}

					@Override
					public void onItemClick(int position, Object item, View v) {
						handleItemClick(position, (MarketRandomStockInfo) item, v);
					}

				});

		// The ranking error view reloads the ranking, while the state view below reloads the
		// watchlist.
		randomListAdapter.setReloadListener(new IReLoadListener() {

			@Override
			public void onReLoad() {
				mvController.getRandomTopRank(8);
			}
		});

		stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {

			@Override
			public void onReLoad() {
				mvController.getWatchlist();
			}
		});

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {

				// Keeps the portfolio flag and edit state in line with the selected page.
				updateTabState(position);
			}
		});
	}

	/*
	 * listener 传递 消息 （自选 ，登入）
	 */
	@Override
	public void setMessage(IMessage message) {

		// The message must be non-null. A watchlist change marks the children for reset and
		// re-fetches the watchlist; a function change rebuilds the group tabs directly.
		if (message.getMessageType() == MessageType.TOPIC_WATCHLIST_CHANGED) {
			needsRefresh = true;

			if (null != mvController) {
				mvController.getWatchlist();// 获得自选
			}

		} else if (message.getMessageType() == MessageType.WATCH_LIST_FUN_CHANGE) {
			reloadWatchlistFragments();
		}

	}

	@Override
	public void setRandoms(TopRankType reqInfo,
			List<MarketRandomStockInfo> quote) {
		// Uses getLabelID2 here, while initData and language changes use getLabelID.
		topRankType = reqInfo;
		hotStockText.setText(getLabelString(topRankType.getLabelID2()));// 設置 熱門
																		// 類型()
																		// 漲幅等

		if (!Utils.isNullOrEmpty(quote)) {
			randomListAdapter.updateData(quote);
		} else {
			randomListAdapter.setEmptyView();
		}

		// The marquee is rebuilt on every result, including an empty one.
		marqueeAdapter = new MarketRankMarqueeAdapter(mActivity, quote);
		advertView.setAdapter(marqueeAdapter);// 行情 - > 自选 左右滚动 （榜 ： 漲幅 熱門
												// 跌幅。。。。）
	}
}
