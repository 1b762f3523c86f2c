/*
 * Hosts the FNO trade-record screen, which is a tab strip and view pager over up to three child
 * fragments plus a refresh button. The child fragments are created through WinvestConfig from
 * function codes. PortfolioOOPController fetches the data and calls back into this class as a
 * PortfoliosOOPView, and the balance and position-summary results are passed on to every
 * AbsPortfoliosTabFragment child. The fragments list is shared by setupTabs, the pager adapter and
 * those callbacks. The order-time check task runs from onResume until onPause.
 */
package ttl.android.winvest.ui.order;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.fragment.app.Fragment;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderTimeCheckTaskManager;
import ttl.android.winvest.controller.portfolio.PortfolioOOPController;
import ttl.android.winvest.controller.view.portfolio.PortfoliosOOPView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.fno.PositionSummaryInfo;
import ttl.android.winvest.model.ui.fno.StockBalance;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.portfolios.AbsPortfoliosFragment;
import ttl.android.winvest.ui.portfolios.AbsPortfoliosTabFragment;

/**
 * Trade Record Fragment for derivatives (FNO) accounts.
 */
public class TradeRecordsFnoFragment extends AbsPortfoliosFragment implements PortfoliosOOPView{

	/**
	 * Children are kept in the order their tab infos are added in setupTabs, so a tab index from
	 * tabLayout picks the matching fragment here. The pager adapter receives this same list.
	 */
	private List fragments = new ArrayList();
	private PortfolioOOPController portfolioController;
	private ttlSimpleTabLayout tabLayout;
	private ttlViewPager viewPager;
	private ttlImageView refreshButton;

	/**
	 * The account category is fixed to IndexFutures here. The controller requests, the
	 * LoginManager lookups and the order-time task all use it.
	 */
	public TradeRecordsFnoFragment() {
		super();
		mvCurrentAccCategory = AccountCategory.IndexFutures;
		portfolioController = new PortfolioOOPController(this);
		mvRootLayoutID = R.id.rootLayoutTradeRecord;
	}

	/**
	 * Only children that are currently added receive the submit result. The balance and summary
	 * callbacks below skip that check and reach every AbsPortfoliosTabFragment child.
	 */
	@Override
	public void afterSubmit(UIModelBase uiModelBase) {
		if(fragments == null)
			return;
		for (Fragment fragment : (List<Fragment>)fragments){
			if (fragment != null && fragment instanceof AbsPortfoliosTabFragment
					&& fragment.isAdded())
				((AbsPortfoliosTabFragment) fragment).afterSubmit(uiModelBase);
		}
	}

	/**
	 * Views must be looked up before applyThemeColors runs, because it dereferences tabLayout and
	 * refreshButton.
	 */
	@Override
	public void findViewById() {
		super.findViewById();
		tabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutTab);
		viewPager = (ttlViewPager) findViewById(R.id.tabViewPager);
		refreshButton = (ttlImageView) findViewById(R.id.imgRefresh);
		applyThemeColors();
		refreshButton.setOnClickListener(this);
	}

	/**
	 * setupTabs uses tabLayout and viewPager, so findViewById must already have run.
	 */
	@Override
	public void initData() {
		super.initData();
		setupTabs();
	}

	@Override
	public int layout() {
		return R.layout.wv_fragement_trade_records;
	}

	/**
	 * Portfolio data is requested when the lazy load fires, not when the fragment is created.
	 */
	@Override
	protected void lazyData() {
		super.lazyData();
		loadPortfolios();
	}

	/**
	 * The refresh acts only when the selected index is inside the fragments list, which guards the
	 * getTabAt call in refreshTabContent. Example: with two tabs built, index 2 is ignored.
	 */
	@Override
	public void onClickEvent(View selView) {
		super.onClickEvent(selView);
		if (selView.getId() == R.id.imgRefresh && fragments != null) {
			int index = tabLayout.getCurrentIndex();
			if (index >= 0 && index < fragments.size()) {
				Fragment fragment = (Fragment) fragments.get(index);
				if (fragment != null && fragment instanceof BaseFragment) {
					// The button spins one full turn around its centre in 500 ms. setFillAfter
					// keeps the final frame, which looks the same as the start.
					Animation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					rotate.setFillAfter(true);
					rotate.setDuration(500);
					rotate.setInterpolator(new AccelerateInterpolator());
					refreshButton.startAnimation(rotate);
					refreshTabContent((BaseFragment) fragment, index);
				}
			}
		}
	}

	/**
	 * This stops the same category's task that onResume started, so the check runs only while the
	 * screen is visible.
	 */
	@Override
	public void onPause() {
		super.onPause();
		OrderTimeCheckTaskManager.getInstance().stopTask(this.mvCurrentAccCategory);
	}

	@Override
	public void onRefreshSettings(MessageType messageType) {
		// Children handle the message first, then this fragment, and the base class handles it
		// last.
		if(fragments != null){
			for(Fragment fragment : (List<Fragment>)fragments){
				if(fragment != null && fragment instanceof BaseFragment)
					((BaseFragment)fragment).onRefreshSettings(messageType);
			}
		}
		// If the fragment is not added, the new IDs are only stored, and the next lazy load or
		// refresh uses them. If it is added, data is reloaded only when the client ID or trading
		// account has actually changed. Switching to the same account therefore sends no request.
		if(messageType == MessageType.TOPIC_SWITCH_ACCOUNT){
			if(!isAdded()) {
				mvCurrentClientID  	= LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).
						getCurrentTradingClientID(false);
				mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).
						getCurrentTradingAccSeq();
			} else {
				final String clientID	= LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).
						getCurrentTradingClientID(false);
				final String tradingAcc	= LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).
						getCurrentTradingAccSeq();
				if(!clientID.equals(mvCurrentClientID) || !tradingAcc.equals(mvCurrentTradingAcc)) {
					// These lookups return the same values already held in clientID and
					// tradingAcc.
					mvCurrentClientID  = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).
							getCurrentTradingClientID(false);
					mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).
							getCurrentTradingAccSeq();
					loadPortfolios();
				}
			}
		}
		else if(messageType == MessageType.CHANGE_LANGUAGE){
			if(this.tabLayout != null)
				tabLayout.changeLanguage(false);
		}else if(messageType == MessageType.CHANGE_THEME){
			// This repeats the tab colouring from applyThemeColors so the tabs follow the new
			// skin.
			if(this.tabLayout != null){
				tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"), SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
				tabLayout.setTabSelectedIndicatorStyle(false, SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
				tabLayout.changeLanguage();
			}
		}
		super.onRefreshSettings(messageType);
	}

	@Override
	public void onResume() {
		super.onResume();
		OrderTimeCheckTaskManager.getInstance().startTask(this.mvCurrentAccCategory);
	}

	/**
	 * isFullScreen is not used, and the body makes the same two controller calls as
	 * loadPortfolios. Results come back through the setter callbacks below.
	 */
	@Override
	public void sendRequest(boolean isFullScreen) {
		portfolioController.getFnoCashBalance(mvCurrentAccCategory);
		portfolioController.getOOPPortfolios(mvCurrentAccCategory, null, "",mvCurrentClientID, mvCurrentTradingAcc);
	}

	@Override
	public void setAccountBalanceInfos(TreeMap<String, AccountBalanceInfo> balanceInfos) {
		if(fragments == null)
			return;
		for (Fragment fragment : (List<Fragment>)fragments){
			if (fragment != null && fragment instanceof AbsPortfoliosTabFragment)
				((AbsPortfoliosTabFragment) fragment).setAccountBalanceInfos(balanceInfos);
		}
	}

	/**
	 * This screen does nothing with portfolio position infos or stock balances.
	 */
	@Override
	public void setPortfolioPositionInfos(List<PortfolioInstrumentInfoResp> portfolioPositionInfos) {
	}

	@Override
	public void setPositionSummaryInfos(List<PositionSummaryInfo> positionSummaryInfos) {
		if(fragments == null)
			return;
		for (Fragment fragment : (List<Fragment>)fragments){
			if (fragment != null && fragment instanceof AbsPortfoliosTabFragment)
				((AbsPortfoliosTabFragment) fragment).setPositionSummaryInfos(positionSummaryInfos);
		}
	}

	@Override
	public void setStockBalance(List<StockBalance> stockBalances) {
	}

	/**
	 * Applies theme colors to UI elements.
	 */
	private void applyThemeColors() {
		// Tab text and indicator colours are looked up by resource name from the current skin, not
		// taken from fixed values.
		tabLayout.setTabTextColors(
			SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"),
			SkinEngineManager.getInstance().getColorByRscId("sys_font_color")
		);
		tabLayout.setTabSelectedIndicatorStyle(
			false,
			SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color")
		);

		// The cast requires the layout's root to be a ttlLinearLayout, and likewise for the header
		// and divider views below.
		ttlLinearLayout rootView = (ttlLinearLayout) getRootView();
		rootView.setBackgroundColorRscID("sys_bg_color");

		ttlLinearLayout layoutTabHeader = (ttlLinearLayout) findViewById(R.id.layoutTabHeader);
		layoutTabHeader.setBackgroundColorRscID("sys_section_bg_color");

		ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
		divider.setBackgroundColorRscID("sys_separate_bg_color");

		refreshButton.setDrawableRscID("trading_icon_refresh_red");
        // After the resource IDs are set, the root is asked to reapply labels and theme so its
        // children pick up the new values.
        rootView.changeLanguage();
		rootView.onThemeChanged();
	}

	/**
	 * Loads portfolio data for derivatives (FNO) account.
	 */
	private void loadPortfolios() {
		// The cash balance is requested first, then OOP portfolios for the current client and
		// trading account. null and an empty string are passed for the other two filters.
		portfolioController.getFnoCashBalance(mvCurrentAccCategory);
		portfolioController.getOOPPortfolios(mvCurrentAccCategory, null, "", mvCurrentClientID, mvCurrentTradingAcc);
	}

	/**
	 * Refreshes the content of the current tab.
	 *
	 * If the position tab (tag "FnoPosition") is active, sends a full request to refresh.
	 * Otherwise, uses putUploadData() for other tabs.
	 *
	 * @param fragment The fragment of the current tab
	 * @param index The tab index
	 */
	private void refreshTabContent(BaseFragment fragment, int index) {
		// The caller has already range-checked index. The positions tab gets a full request so its
		// data arrives through setPositionSummaryInfos, while every other tab refreshes itself
		// through putUploadData.
		View customView = tabLayout.getTabAt(index).getCustomView();
		if (customView != null && "FnoPosition".equals(customView.getTag()))
			sendRequest(true);
		else if (fragment != null)
			fragment.putUploadData();
	}

	/**
	 * Sets up the tabs for the Fragment (Derivatives/FNO version).
	 */
	private void setupTabs() {
		// Three children are created by function code, each from its own launch argument carrying
		// the category code, client ID and trading account. A child whose creation returns null is
		// skipped together with its tab, so tabs and fragments stay aligned but there may be fewer
		// than three.
		List<TabLayoutInfo> layoutInfos = new ArrayList<>();

		BaseFragment fragmentPositions = null;
		ActivityLaunchArgument argument = new ActivityLaunchArgument();
		argument.setArgumentType(mvCurrentAccCategory.getCode());
		argument.setArgumentValue(mvCurrentClientID);
		argument.setArgumentValue2(mvCurrentTradingAcc);
		fragmentPositions = WinvestConfig.getInstance().createFragmentFunction("300017", argument);
		if (fragmentPositions != null) {
			TabLayoutInfo tabPositions = new TabLayoutInfo();
			// Only this tab gets the tag that refreshTabContent checks for, and it is the only
			// child given this fragment as its parent.
			tabPositions.setTabTag("FnoPosition");
			tabPositions.setTitle(fragmentPositions.getTitleLabelID());
			tabPositions.setTabName(fragmentPositions.getTitleLabelID());
			layoutInfos.add(tabPositions);
			if (fragmentPositions instanceof AbsPortfoliosTabFragment)
				((AbsPortfoliosTabFragment) fragmentPositions)
					.setParentFragment(this);
			fragments.add(fragmentPositions);
		}

		// A fresh argument object is built for each child, so no two fragments share one instance.
		argument = new ActivityLaunchArgument();
		BaseFragment fragmentUnsettled = null;
		argument.setArgumentType(mvCurrentAccCategory.getCode());
		argument.setArgumentValue(mvCurrentClientID);
		argument.setArgumentValue2(mvCurrentTradingAcc);
		fragmentUnsettled = WinvestConfig.getInstance().createFragmentFunction("100005FUT", argument);

		if (fragmentUnsettled != null) {
			TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
			tabLayoutInfo.setTitle(fragmentUnsettled.getTitleLabelID());
			tabLayoutInfo.setTabName(fragmentUnsettled.getTitleLabelID());
			layoutInfos.add(tabLayoutInfo);
			fragments.add(fragmentUnsettled);
		}

		argument = new ActivityLaunchArgument();
		BaseFragment fragmentHistory = null;
		argument.setArgumentType(mvCurrentAccCategory.getCode());
		argument.setArgumentValue(mvCurrentClientID);
		argument.setArgumentValue2(mvCurrentTradingAcc);
		fragmentHistory = WinvestConfig.getInstance().createFragmentFunction("100006FUT", argument);

		if (fragmentHistory != null) {
			TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
			tabLayoutInfo.setTitle(fragmentHistory.getTitleLabelID());
			tabLayoutInfo.setTabName(fragmentHistory.getTitleLabelID());
			layoutInfos.add(tabLayoutInfo);
			fragments.add(fragmentHistory);

		}

		// The steps run in a set order: tab infos first, then the pager adapter over the shared
		// list, then the link between pager and tabs, and finally the tab views are built.
		tabLayout.setTabLayouts(layoutInfos);
		viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(),fragments));
		tabLayout.setViewPager(viewPager);
		tabLayout.setUpTabView();
	}

}
