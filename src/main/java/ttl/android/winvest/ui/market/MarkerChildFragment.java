/*
 * Builds a tabbed market screen. initData reads the configured market tabs from the app instance
 * and creates one child fragment per tab through the config factory. It then binds those fragments
 * to a view pager and links the pager to a simple tab layout. initData uses tabLayout and
 * viewPager without null checks, so findViewById must already have resolved them and applied the
 * theme colors. The fragments list is the shared state: login results and theme changes are
 * forwarded to each BaseFragment in it, and tab navigation picks a page by matching a string
 * against tab view tags.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.view.View;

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
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.MarketTabInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

@SuppressLint("ValidFragment")
public class MarkerChildFragment extends BaseLazyInitFragment {

	/**
	 * Child fragments in tab order: entry i is page i of the pager and tab i of the tab layout.
	 * The same list is handed to the pager adapter.
	 */
	private List fragments = new ArrayList();
	private ttlSimpleTabLayout tabLayout;
	private ttlViewPager viewPager;

	public MarkerChildFragment(){
		super();
		mvRootLayoutID = R.id.rootLayoutMarketChild;
	}

	/**
	 * Hides the tab strip when there is at most one tab. For example, a config with a single
	 * market shows only that market's page with no strip, while two or more tabs keep the strip
	 * visible.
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
	 * The root and divider receive skin resource ids, and onThemeChanged then applies them. Tab
	 * text and indicator colors are resolved from the current skin at call time, so
	 * onRefreshSettings repeats those calls when the theme changes.
	 */
	private void applyTheme(){
		ttlLinearLayout rootLayout = (ttlLinearLayout)this.getRootView();
		ttlTextView divider1 = (ttlTextView) this.findViewById(R.id.divider1);
		
		rootLayout.setBackgroundColorRscID("sys_section_bg_color");
		divider1.setBackgroundColorRscID("sys_separate_bg_color");
		rootLayout.onThemeChanged();
		
		tabLayout.setTextFontSize(16.0F);
		tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"), SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
		tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
	}
	
	@Override
	public int layout() {
		return R.layout.wv_fragment_marker_child;
	}

	@Override
	public void findViewById() {
		super.findViewById();
		tabLayout = (ttlSimpleTabLayout) this.findViewById(R.id.quote_marketTab);
		viewPager = (ttlViewPager) this.findViewById(R.id.quote_marketViewPager);
		applyTheme();
	}

	@Override
	public void initData() {
		super.initData();
		
		List<MarketTabInfo> tabs = mvAppInstance.getMarketTabs();

		List<TabLayoutInfo> tabList = new ArrayList<TabLayoutInfo>();
		// Each tab's tag serves both as its fragment's launch argument and as the tab tag. This
		// lets onTabNavigationChanged later find the page by that tag.
		for (int i = 0; i < tabs.size(); i++) {
			MarketTabInfo info = tabs.get(i);
			
			ActivityLaunchArgument argument = new ActivityLaunchArgument(info.getTag());
			BaseFragment fragment = WinvestConfig.getInstance().createFragmentFunction(info.getCode(), argument);
			fragments.add(fragment);
			TabLayoutInfo tabInfo = new TabLayoutInfo();
			tabInfo.setTitle(info.getLabelID());
			tabInfo.setTabName(info.getTabName());
			tabInfo.setTabTag(info.getTag());
			tabList.add(tabInfo);
		}

		// Up to four tabs share the width in fixed mode, and five or more scroll. For example, 4
		// tabs give MODE_FIXED and 5 give MODE_SCROLLABLE.
		tabLayout.setTabMode(tabList.size()<= 4 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
		tabLayout.setTabLayouts(tabList);

		// The adapter is set before the tab layout is linked to the pager and before the tab views
		// are built.
		viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments));
		tabLayout.setViewPager(viewPager);
		tabLayout.setUpTabView();

		updateTabVisibility();
	}

	@Override
	public void loginNotifiable(IMessage<Boolean> result) {
		super.loginNotifiable(result);
		// Entries that are not BaseFragment are skipped.
		for (Object item : fragments) {
			if(item instanceof BaseFragment){
				((BaseFragment) item).loginNotifiable(result);
			}
		}
	}

	@Override
	public void onRefreshSettings(MessageType type){
		super.onRefreshSettings(type);

		// A language change is applied only while the fragment is attached. A theme change
		// recolors the tabs, rebuilds the tab views and forwards the change to every child,
		// whether or not the fragment is attached.
		if (isAdded() && MessageType.CHANGE_LANGUAGE == type) {
			if(null != tabLayout){
				tabLayout.changeLanguage();
			}
		}
		if (MessageType.CHANGE_THEME == type) {
			if (null != tabLayout){
			    tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"), SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
			    tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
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
		// Defaults to the first page. If no tab tag matches the requested string, index stays 0
		// and the pager moves to page 0.
		int index = 0;
		if(null != argument && null != argument.getArgumentValue() && argument.getArgumentValue() instanceof String){
			String selectTabValue = (String)argument.getArgumentValue();
			if (null != tabLayout) {
				for (int i = 0; i < tabLayout.getTabCount(); i++) {
					View selectedTab =tabLayout.getTabAt(i).getCustomView();
					// Tabs whose custom view is missing or has no tag are skipped. The stored tag
					// is compared after passing through Utils.trim.
					if (null != selectedTab && null != selectedTab.getTag() && selectTabValue.equals(Utils.trim(selectedTab.getTag()))) {
						index = i;
						break;
					}
				}
			}

			// The index must be within the adapter's page count.
			if(null != viewPager && index < viewPager.getAdapter().getCount()){
				viewPager.setCurrentItem(index);
			}
		}
	}

	/**
	 * Does nothing, so all setup for this screen happens in initData.
	 */
	@Override
	protected void lazyData() {
	}
}
