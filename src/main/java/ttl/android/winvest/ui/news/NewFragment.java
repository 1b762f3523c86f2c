/*
 * Hosts the news section: a header with a search button above a tab strip and pager whose pages
 * come from the app's configured news tabs. The tabs are built on lazy load, and each page is a
 * child fragment kept in the fragments list. The pager adapter shows that list, and settings
 * changes and login messages are forwarded to it. Theme and language changes restyle the tab
 * strip, and tab navigation with the news selection type jumps to the first page.
 */
package ttl.android.winvest.ui.news;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.NewsTabInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;

@SuppressLint("ValidFragment")
public class NewFragment extends BaseLazyInitFragment {

    private ttlRelativeLayout navLayout;
    private ttlSimpleTabLayout tabLayout;
    private ttlViewPager viewPager;
    private ttlImageView searchIcon;

    /**
     * Child pages in tab order. The list is shared with the pager adapter and used to forward
     * settings and login messages, so each entry lines up with the tab at the same index.
     */
    private List fragments = new ArrayList();

    public NewFragment() {
        mvRootLayoutID = R.id.rootLayoutNew;
    }

    public int layout() {
        return R.layout.wv_fragment_new_layout;
    }

    public void findViewById() {
        navLayout = (ttlRelativeLayout) findViewById(R.id.rllt_new_nav);
        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.newsTabLayout);
        viewPager = (ttlViewPager) findViewById(R.id.news_view_pager);
        searchIcon = (ttlImageView) findViewById(R.id.iv_search);
        // Styling reads the views just found, so it must run after them.
        applyHeaderStyle();
    }

    public void initData() {

    }

    @Override
    protected void lazyData() {
        // Tabs and pages are created on first visible load rather than in initData, which stays
        // empty.
        setupTabs();
    }

    public void setListener() {
        searchIcon.setOnClickListener(this);
    }

    public void onClickEvent(View v) {
        // Opens the search screen by its function code, with the argument type set to NEWS and
        // marked with the stock quote listener id.
        if (v.getId() == R.id.iv_search) {
            ActivityLaunchArgument launchArgument = new ActivityLaunchArgument(false, OpenQuoteDetailManager.LISTENER_ID_STOCK);
            launchArgument.setArgumentType("NEWS");
            startActivity("400009", launchArgument);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the tab titles are relocalised, and the selected tab's custom view is
        // made focusable and announced, so accessibility focus lands on the current tab.
        if (tabLayout != null) {
            tabLayout.changeLanguage();
            if (tabLayout.getTabCount() > 0) {
                TabLayout.Tab tabpos = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
                if (tabpos != null) {
                    if (tabpos.getCustomView() != null) {
                        View customTab = tabpos.getCustomView();
                        customTab.setFocusable(true);
                        customTab.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                }

            }
        }
    }

    @Override
    public void onRefreshSettings(MessageType message) {
        super.onRefreshSettings(message);
        // A language change updates the tabs only while attached; a theme change reapplies the
        // three skin colours and rebuilds the tab views.
        if (isAdded()) {
            if (MessageType.CHANGE_LANGUAGE == message) {
                tabLayout.changeLanguage();
            }
        }
        if (MessageType.CHANGE_THEME == message) {
            if (tabLayout != null) {
                tabLayout.setNormalTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_unselect_font_color"));
                tabLayout.setSelectTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_select_font_color"));
                tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_indicator_color"));
                tabLayout.setUpTabView();
            }
        }

        // Every child BaseFragment receives the same message whatever happened above, so pages not
        // on screen stay in step.
        for (Object fragmentObj : fragments) {
            if (fragmentObj instanceof BaseFragment) {
                ((BaseFragment) fragmentObj).onRefreshSettings(message);
            }
        }
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> object) {
        super.loginNotifiable(object);
        for (Object fragmentObj : fragments) {
            if (fragmentObj instanceof BaseFragment) {
                ((BaseFragment) fragmentObj).loginNotifiable(object);
            }
        }
    }

    private void setupTabs() {
        List<NewsTabInfo> newsTabs = mvAppInstance.getNewTabs();
        List<TabLayoutInfo> newsList = new ArrayList<TabLayoutInfo>();

        // Each configured tab yields one page, created by its code with its tag as launch
        // argument, and one tab label carrying title id, name and tag; both lists keep the
        // configured order.
        for (int i = 0; i < newsTabs.size(); i++) {
            NewsTabInfo info = newsTabs.get(i);
            BaseFragment fragment = WinvestConfig.getInstance().createFragmentFunction(info.getCode(),
                    new ActivityLaunchArgument(info.getTag()));
            fragments.add(fragment);
            TabLayoutInfo lableTab = new TabLayoutInfo();
            lableTab.setTitle(info.getLabelID());
            lableTab.setTabName(info.getTabName());
            lableTab.setTabTag(info.getTag());
            newsList.add(lableTab);
        }

        // Labels are set before the pager is attached; then the tab views are built and the mode
        // is chosen from the page count.
        tabLayout.setTabLayouts(newsList);
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments));
        tabLayout.setViewPager(viewPager);
        tabLayout.setUpTabView();
        updateTabMode(fragments.size());
    }

    private void updateTabMode(int count) {
        // One tab, or more than three, scrolls; two or three share the width as fixed tabs. For
        // example, four tabs give scrollable, three give fixed, and zero also falls to fixed.
        if (count == 1 || count > 3) {
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    private void applyHeaderStyle() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) getRootView();
        tabLayout.setTabSelectedIndicatorStyle(true);
        tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_indicator_color"));
        tabLayout.setTextFontSize(16.0F);
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        navLayout.setBackgroundColorRscID("sys_header_bg");
        searchIcon.setDrawableRscID("nav_icon_search_white");
        searchIcon.setContentDescLabelID("label_search");
        ttlTextView divider = (ttlTextView) findViewById(R.id.news_header_divider);
        divider.setBackgroundColorRscID("sys_top_header_separate_color");
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();

    }

    @Override
    public void onTabNavigationChanged(ActivityLaunchArgument arg) {
        super.onTabNavigationChanged(arg);
        TabType tabType = null;
        if (arg != null) {
            tabType = TabType.getTabType(arg.getArgumentType());
        }
        // Only the news selection type reacts, moving the pager to the first page; a null argument
        // leaves tabType null and nothing changes.
        if (TabType.TabNewsSelection == tabType) {
            viewPager.setCurrentItem(0);
        }
    }
}
