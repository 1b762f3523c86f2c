/*
 * Builds a tabbed news screen: a page header with a search icon above a tab strip bound to a view
 * pager, whose pages are child fragments created from the app's configured news tab list.
 * findViewById resolves and styles the header, tab strip and pager. setupTabs, reached through
 * lazyData, uses those views to build the pages and tabs, so it depends on findViewById having
 * run. The fragments list is the shared state: setupTabs fills it and hands it to the pager
 * adapter. Theme resets, settings refreshes and login notifications are forwarded to each page
 * through that list. A news-selection tab navigation moves the pager back to its first page.
 */
package ttl.android.winvest.ui.news;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.PageHeaderControl;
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
public class NewiFragment extends BaseLazyInitFragment {

    private ttlSimpleTabLayout newsTabLayout;
    private ttlViewPager newsViewPager;
    /**
     * Page fragments in tab order, so pager index i matches tab i; the theme, settings and login
     * handlers below reach each page through this list.
     */
    private List fragments = new ArrayList();
    private PageHeaderControl pageHeader;

    public NewiFragment() {
        // The root layout id is stored in the constructor so the base class has it before any view
        // lookup.
        mvRootLayoutID = R.id.rootLayoutNewsms;
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_new_ms_layout;
    }

    @Override
    protected void lazyData() {
        setupTabs();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        pageHeader = (PageHeaderControl) findViewById(R.id.page_header);
        if (pageHeader != null) {
            pageHeader.setTextfaceStyle("Bold");
            pageHeader.setTextSizeDimensionResourceId(R.dimen.sp_20);
            pageHeader.showBackBtn(false);
        }
        newsTabLayout = (ttlSimpleTabLayout) findViewById(R.id.newsTabLayout);
        newsViewPager = (ttlViewPager) findViewById(R.id.news_view_pager);

        applyLayoutStyle();
    }

    private void applyLayoutStyle() {
        // The root view must be a ttlLinearLayout or this cast throws; changeLanguage and
        // onThemeChanged run on it only after the root and divider colour resource ids have been
        // assigned.
        ttlLinearLayout root = (ttlLinearLayout) getRootView();
        newsTabLayout.setTabSelectedIndicatorStyle(true);
        newsTabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_indicator_color"));
        newsTabLayout.setTextFontSize(16.0F);
        root.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView headerDivider = (ttlTextView) findViewById(R.id.news_header_divider);
        headerDivider.setBackgroundColorRscID("sys_separate_bg_color");
        root.changeLanguage();
        root.onThemeChanged();
    }

    private void setupTabs() {
        // Each configured NewsTabInfo yields one page fragment, created from its code and launched
        // with its tag, plus one TabLayoutInfo with the same label, name and tag; three configured
        // tabs give three pages and three tabs in the same order.
        List<NewsTabInfo> tabs=mvAppInstance.getNewTabs();
        List<TabLayoutInfo> layoutInfoArrayList = new ArrayList<>();
        for(int i=0;i<tabs.size();i++){
            NewsTabInfo tabInfo=tabs.get(i);
           BaseFragment fragment= WinvestConfig.getInstance().createFragmentFunction(tabInfo.getCode(),new
                   ActivityLaunchArgument(tabInfo.getTag()));
            fragments.add(fragment);
            TabLayoutInfo tabLayoutInfo=new TabLayoutInfo();
            tabLayoutInfo.setTitle(tabInfo.getLabelID());
            tabLayoutInfo.setTabName(tabInfo.getTabName());
            tabLayoutInfo.setTabTag(tabInfo.getTag());
            tabLayoutInfo.setTypefaceStyle("Medium");
            layoutInfoArrayList.add(tabLayoutInfo);
        }
        // The tab descriptions are set before the pager is bound and setUpTabView builds the tab
        // views.
        newsTabLayout.setTabLayouts(layoutInfoArrayList);
        // The child fragment manager is used because the pages are nested inside this fragment.
        BaseFragmentPagerAdapter pagerAdapter=new BaseFragmentPagerAdapter(getChildFragmentManager(),fragments);
        newsViewPager.setAdapter(pagerAdapter);
        newsTabLayout.setViewPager(newsViewPager);
        newsTabLayout.setUpTabView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // newsTabLayout stays null until findViewById has run, so the resume work is skipped
        // before then.
        if (newsTabLayout != null) {
            newsTabLayout.changeLanguage();
            // The custom view of the currently selected tab is made focusable and sent a focused
            // accessibility event, so accessibility focus lands on the current tab on resume.
            if (newsTabLayout.getTabCount() > 0) {
                TabLayout.Tab tab = newsTabLayout.getTabAt(newsTabLayout.getSelectedTabPosition());
                if (tab != null && tab.getCustomView() != null) {
                    View view = tab.getCustomView();
                    view.setFocusable(true);
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }
        }
    }

    @Override
    public void initData() {
        if (pageHeader != null) {
            pageHeader.setTitleLabelId("news_title");

            pageHeader.getImageRight().setDrawableRscID("nav_icon_search_white");
            pageHeader.getImageRight().setContentDescLabelID("label_search");

            pageHeader.setRightImp(new PageHeaderControl.RightImp() {
                @Override
                public void right() {
                    // The search action opens screen "400009" with a NEWS-typed argument carrying
                    // FALSE and the stock listener id.
                    ActivityLaunchArgument args = new ActivityLaunchArgument(
                            Boolean.FALSE, Integer.valueOf(OpenQuoteDetailManager.LISTENER_ID_STOCK));
                    args.setArgumentType("NEWS");
                    NewiFragment.this.startActivity("400009", args);
                }
            });
            pageHeader.getImageRight().onThemeChanged();
        }
    }


    @Override
    public void onTabNavigationChanged(ActivityLaunchArgument argument) {
        super.onTabNavigationChanged(argument);
        // Only a TabNewsSelection navigation resets the pager to page 0; a null argument or any
        // other tab type leaves the current page unchanged.
        if (argument!=null&&TabType.getTabType(argument.getArgumentType()) == TabType.TabNewsSelection) {
            newsViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void changeTheme() {
        super.changeTheme();
        doThemeChange();
        // The cached page fragments also get their theme reset, not just this fragment's own
        // views.
        resetCacheFragmentTheme(fragments);
    }

    @Override
    protected void doThemeChange() {
        if (newsTabLayout != null) {
            newsTabLayout.setNormalTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_unselect_font_color"));
            newsTabLayout.setSelectTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_select_font_color"));
            newsTabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_indicator_color"));
            newsTabLayout.setUpTabView();
        }
        if (pageHeader != null) {
            pageHeader.onThemeChanged();
        }
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        // A language change is applied only while the fragment is added, whereas a theme change is
        // applied regardless. Every message is then forwarded to each child.
        if (isAdded() && MessageType.CHANGE_LANGUAGE == messageType) {
            newsTabLayout.changeLanguage();
        }
        if (MessageType.CHANGE_THEME == messageType) {
            doThemeChange();
        }
        // The raw list is cast for iteration, and entries that are not BaseFragment instances are
        // skipped.
        for (Fragment fragment : (List<Fragment>) fragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onRefreshSettings(messageType);
            }
        }
    }


    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        for (Fragment fragment : (List<Fragment>) fragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).loginNotifiable(message);
            }
        }
    }
}
