/*
 * Builds a market tab screen lazily. lazyData creates one child fragment per configured market
 * tab, gives each tab a market icon, a medium typeface and talkback text, and loads the fragments
 * into a pager adapter that starts empty and is filled through setPagerItems. setListener
 * registers a page listener that calls onFragmentSelected on the child shown. The final fragments
 * list is shared by lazyData, the page listener, login forwarding, settings refresh and tab
 * navigation. initData only defers to the base class.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.MarketTabInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

@SuppressLint("ValidFragment")
public class MarkerChildiiFragment extends BaseLazyInitFragment {

	/**
	 * Filled by lazyData in tab order. It is passed to the adapter through setPagerItems, and the
	 * page listener reads it by position.
	 */
	private final List fragments = new ArrayList();
	/**
	 * Created with an empty list in lazyData and filled only after the tab layout has been linked
	 * to the pager.
	 */
	private BaseFragmentPagerAdapter pagerAdapter;
	private ttlSimpleTabLayout tabLayout;
	private ttlLinearLayout rootLayout;
	private ttlViewPager viewPager;

	public MarkerChildiiFragment(){
		super();

		mvRootLayoutID = R.id.rootLayoutMarketChildbea;
	}

	/**
	 * With zero or one tab the strip is hidden, and with two or more it is shown.
	 */
	private void updateTabVisibility() {
		if (this.tabLayout == null) {
			return;
		}
		int tabCount = this.tabLayout.getTabCount();
		int tabsVisibility = tabCount <= 1
				? View.GONE
				: View.VISIBLE;
		this.tabLayout.setVisibility(tabsVisibility);
	}

	/**
	 * findViewById calls this only after resolving rootLayout and tabLayout, which it relies on.
	 * The selected-tab indicator uses a two-color gradient from the current skin.
	 */
	private void applyTheme(){
		ttlTextView divider1 = (ttlTextView) this.findViewById(R.id.divider1);
		divider1.setBackgroundColorRscID("sys_separate_bg_color");
		int[] selectedTabIndicatorGradientColors = new int[] { SkinEngineManager.getInstance().getColorByRscId("activate_pl_end_bg"),
				SkinEngineManager.getInstance().getColorByRscId("sys_bottom_tab_select_font_color") };
		tabLayout.setTabSelectedIndicatorStyle(true, selectedTabIndicatorGradientColors);

		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
	}

	@Override
	public int layout() {
		return R.layout.bea_fragment_marker_child;
	}

	@Override
	public void findViewById() {
		super.findViewById();

		rootLayout = (ttlLinearLayout) getRootView();
		tabLayout = (ttlSimpleTabLayout) this.findViewById(R.id.selectTab);
		viewPager = (ttlViewPager) this.findViewById(R.id.quote_marketViewPager1);
		applyTheme();
	}

	@Override
	public void setListener() {
		super.setListener();

		// Only BaseFragment children are told they were selected. A null or empty list is skipped.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				if (!Utils.isNullOrEmpty(fragments) && fragments.size() >= position) {
					Fragment fragment = (Fragment) fragments.get(position);
					if (fragment instanceof BaseFragment) {
						((BaseFragment) fragment).onFragmentSelected();
					}
				}
			}

			public void onPageScrolled(int pos, float prctX, int prxY) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	protected void lazyData() {
		// The adapter starts with no pages. The fragment list is supplied further down, once the
		// tab layout is linked to the pager.
		pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), new ArrayList());
		pagerAdapter.setUserFragmentHasCode(true);

		List<MarketTabInfo> marketTabsConfig = mvAppInstance.getMarketTabs();

		List<TabLayoutInfo> tabList = new ArrayList<TabLayoutInfo>();
		for (int i = 0; i < marketTabsConfig.size(); i++) {
			MarketTabInfo info = marketTabsConfig.get(i);

			ActivityLaunchArgument argument = new ActivityLaunchArgument(info.getTag());
			// The icon defaults to the HKEX one. A tag equal to the Market_USEX code gets the USEX
			// icon and sets argumentValue2 to false, and a tag equal to the Market_HZEX code gets
			// the SZMK icon.
			Drawable iconDrawable = MarketIDExchange.getMarketDrawable4List(MarketID.HKEX );
			String marketId = info.getTag();
			if (MarketWatchlistType.Market_USEX.getCode().equals(marketId)) {
				iconDrawable = MarketIDExchange.getMarketDrawable4List(MarketID.USEX);
				argument.setArgumentValue2(false);
			} else if (MarketWatchlistType.Market_HZEX.getCode().equals(marketId)) {
				iconDrawable = MarketIDExchange.getMarketDrawable4List(MarketID.SZMK);
			}
			BaseFragment fragment = WinvestConfig.getInstance().createFragmentFunction(info.getCode(), argument);
			fragments.add(fragment);
			TabLayoutInfo tabInfo = new TabLayoutInfo();
			tabInfo.setTitle(info.getLabelID());
			tabInfo.setTabName(info.getTabName());
			tabInfo.setTabTag(info.getTag());
			tabInfo.setTypefaceStyle("Medium");
			tabInfo.setTabLeftDrawable(iconDrawable);
			tabInfo.setTalkback(info.getLabelID());
			tabList.add(tabInfo);
		}
		// The strip always scrolls, whatever the tab count. The pager keeps up to three pages on
		// each side of the current one alive.
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		tabLayout.setTabLayouts(tabList);
		tabLayout.changeLanguage();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(3);
		tabLayout.setViewPager(viewPager);

		// Pages are supplied only after the adapter is attached and the pager is linked. The tab
		// views are then built and the strip visibility is updated from the final tab count.
		pagerAdapter.setPagerItems(fragments);
		tabLayout.setUpTabView();
		updateTabVisibility();
	}

	@Override
	public void loginNotifiable(IMessage<Boolean> result) {
		super.loginNotifiable(result);
		for (Object item : fragments) {
			if(item instanceof BaseFragment){
				((BaseFragment) item).loginNotifiable(result);
			}
		}
	}

	@Override
	public void onRefreshSettings(MessageType type){
		super.onRefreshSettings(type);

		if (isAdded() && MessageType.CHANGE_LANGUAGE == type) {
			if(null != tabLayout){
				tabLayout.changeLanguage();
			}
		}
		// Here a theme change only rebuilds the tab views and forwards the change to each child. A
		// language change needs the fragment to be attached.
		if (MessageType.CHANGE_THEME == type) {
			if (null != tabLayout){
				tabLayout.setUpTabView();
			}

			for (Object item : fragments) {
				if (item instanceof BaseFragment) {
					((BaseFragment) item).onRefreshSettings(type);
				}
			}
		}
	}

	@Override
	public void onTabNavigationChanged(ActivityLaunchArgument argument) {
		super.onTabNavigationChanged(argument);
		// Same lookup as before: if no tab tag matches the argument string, index stays 0 and the
		// first page is shown.
		int index = 0;
		if(null != argument && null != argument.getArgumentValue() && argument.getArgumentValue() instanceof String){
			String selectTabValue = (String)argument.getArgumentValue();
			if (null != tabLayout) {
				for (int i = 0; i < tabLayout.getTabCount(); i++) {
					View selectedTab =tabLayout.getTabAt(i).getCustomView();
					if (null != selectedTab && null != selectedTab.getTag() && selectTabValue.equals(Utils.trim(selectedTab.getTag()))) {
						index = i;
						break;
					}
				}
			}

			if(null != viewPager && index < viewPager.getAdapter().getCount()){
				viewPager.setCurrentItem(index);
			}
		}
	}

}
