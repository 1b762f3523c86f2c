/*
 * Hosts a two-page pager for the watch list and the market view, under a tab header with an edit
 * button and a search icon. findViewById binds the views and applies the theme, initData builds
 * the tabs and child pages, and setListener wires the clicks and page changes; the last two use
 * the view fields, so findViewById must run first. The child list, the watch-list reference and
 * the tabHidden flag are shared across these methods and decide the edit button's visibility.
 * Login, settings and tab-navigation events are passed on to the child pages.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.log.Logr;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.imp.HideTabImp;

@SuppressLint("ValidFragment")
public class MarketFragment extends BaseLazyInitFragment implements HideTabImp {

    private ttlSimpleTabLayout tabLayout;
    private ttlViewPager viewPager;
    private ttlTextView editButton;
    private ttlImageView searchIcon;
    /**
     * Child pages in pager order: index 0 is the watch list and index 1 the market page.
     * onTabNavigationChanged and the page listener both rely on this order.
     */
    private List fragments = new ArrayList();
    /**
     * Kept apart from the list so the edit click can read the watch list's current position.
     */
    private BaseFragment watchListFragment;
    /**
     * Starts true, so page selection keeps the edit button invisible until onHideTab(false)
     * arrives.
     */
    private boolean tabHidden = true;

    public MarketFragment() {
        super();
        mvRootLayoutID = R.id.rootLayoutMarket;
    }


    @Override
    public void doRegister() {
        super.doRegister();
        // Joins the RuntimeData market listeners, and doUnRegister leaves them. setUserVisibleHint
        // also adds this fragment.
        RuntimeData.getInstance().addMarketListener(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeMarketListener(this);
    }

    private void applyTheme() {
        tabLayout.setTextFontSize(15.0F);
        tabLayout.setNormalTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_unselect_font_color"));
        tabLayout.setSelectTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_select_font_color"));

        // The root layout must be a ttlLinearLayout, or this cast throws ClassCastException.
        ttlLinearLayout rootView = (ttlLinearLayout) getRootView();
        rootView.setBackgroundColorRscID("sys_section_bg_color");
        ttlLinearLayout layoutMarketHeader = (ttlLinearLayout) findViewById(R.id.layoutMarketHeader);
        layoutMarketHeader.setBackgroundColorRscID("sys_header_bg");
        searchIcon.setDrawableRscID("nav_icon_search_white");
        searchIcon.setContentDescLabelID("label_search");
        editButton.setTextColorRscID("sys_top_header_font_color");

        ttlTextView divider = (ttlTextView) findViewById(R.id.market_header_divider);
        divider.setBackgroundColorRscID("sys_top_header_separate_color");

        // Called last, after every resource ID above has been assigned to the child views.
        rootView.onThemeChanged();
        rootView.changeLanguage();
    }

    @Override
    public void findViewById() {

        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.quote_headTitle);
        viewPager = (ttlViewPager) findViewById(R.id.quote_headViewPager);
        editButton = (ttlTextView) findViewById(R.id.tv_market_edit);
        searchIcon = (ttlImageView) findViewById(R.id.quote_search);

        // applyTheme dereferences searchIcon and editButton, so it must follow the lookups above.
        applyTheme();

    }

    @Override
    public String getListenerKey() {
        return "400001";
    }

    @Override
    public void initData() {

        // Stays empty unless the incoming argument targets the watch-list tab. Only then are its
        // type code and value copied and handed to the watch-list page.
        ActivityLaunchArgument newArgument = new ActivityLaunchArgument();

        if (mvArgumentValue != null) {
            TabType tabType = TabType.getTabType(mvArgumentValue.getArgumentType());

            if (tabType == TabType.TabQuoteWatchList) {
                newArgument.setArgumentType(tabType.getCode());
                newArgument.setArgumentValue(mvArgumentValue.getArgumentValue());
            }

        }

        //Tab Layout
        TabLayoutInfo[] tabLayouts = {
                new TabLayoutInfo("main_tab_watchlist", ""),
                new TabLayoutInfo("market_title", "")};
        tabLayout.setTabLayouts(tabLayouts);

        //Fragment
        watchListFragment = WinvestConfig.getInstance().createFragmentFunction("400002", newArgument);
        fragments.add(watchListFragment);
        // The market page always gets a fresh, empty argument.
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("400003", new ActivityLaunchArgument()));
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments, null));

        tabLayout.setViewPager(viewPager);
        // A height of zero hides the selected-tab underline.
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.setUpTabView();
        // Opens on the watch-list page.
        viewPager.setCurrentItem(0);

    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market;
    }

    @Override
    protected void lazyData() {

    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        // After the base handling, each child that is a BaseFragment gets the same login message.
        for (Object fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                BaseFragment aFragment = (BaseFragment) fragment;
                aFragment.loginNotifiable(message);
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.quote_search) {
            // The search screen is opened with argument type "STOCK".
            ActivityLaunchArgument newArgument = new ActivityLaunchArgument(false, OpenQuoteDetailManager.LISTENER_ID_STOCK);
            newArgument.setArgumentType("STOCK");
            startActivity("400009", newArgument);

        } else if (v.getId() == R.id.tv_market_edit) {
            ActivityLaunchArgument newArgument = new ActivityLaunchArgument();
            // Passes position 0 when there is no watch-list fragment or it is not an
            // AbsMarketWatchListFragment. Otherwise it passes that fragment's current position.
            newArgument.setArgumentValue(watchListFragment == null || !(watchListFragment instanceof AbsMarketWatchListFragment) ? 0 : ((AbsMarketWatchListFragment) watchListFragment).getCurrentPosition());
            startActivity("400016", newArgument);
        }
    }

    @Override
    public void onHideTab(boolean hide) {
        Logr.w("MarketEidt Hide : " + hide);
        // Stored even when editButton is still null, so a later page selection still obeys it.
        tabHidden = hide;
        if (editButton != null) {
            editButton.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        // Returns early when not attached, so neither this fragment's views nor its children are
        // refreshed.
        if (!isAdded()) return;

        if (MessageType.CHANGE_LANGUAGE == messageType) {
            if (editButton != null) {
                editButton.changeLanguage();
            }
            if (tabLayout != null) {
                tabLayout.changeLanguage();
            }
        }

        if (MessageType.CHANGE_THEME == messageType) {
            if (tabLayout != null) {
                // On a theme change the tab colours are fetched again, and setUpTabView rebuilds
                // the tab views with them.
                tabLayout.setNormalTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_unselect_font_color"));
                tabLayout.setSelectTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_select_font_color"));
                tabLayout.setUpTabView();
            }

        }
        // Children receive every message type, not only language and theme changes.
        for (Object fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onRefreshSettings(messageType);
            }
        }
    }

    @Override
    public void onTabNavigationChanged(ActivityLaunchArgument activityLaunchArgument) {
        super.onTabNavigationChanged(activityLaunchArgument);
        if (activityLaunchArgument != null) {
            if (TabType.getTabType(activityLaunchArgument.getArgumentType()) == TabType.TabQuoteWatchList) {

                // Acts only for a watch-list request on a pager with pages. It switches to page 0
                // and gives that page a new argument that carries only the value, not the type.
                if (viewPager != null && viewPager.getAdapter().getCount() > 0){
                    viewPager.setCurrentItem(0);

                    Fragment fragment = (Fragment) fragments.get(0);
                    if (fragment instanceof BaseFragment) {
                        BaseFragment aFragment = (BaseFragment) fragment;
                        ActivityLaunchArgument newArgument = new ActivityLaunchArgument();
                        if (activityLaunchArgument.getArgumentValue() != null)
                            newArgument.setArgumentValue(activityLaunchArgument.getArgumentValue());
                        aFragment.onTabNavigationChanged(newArgument);
                    }
                }
            }
        }

    }

    @Override
    public void setListener() {
        editButton.setOnClickListener(this);
        searchIcon.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (WinvestConfig.getInstance().isFunctionEnable("400002")) {
                    // If tabHidden is set the button is hidden; otherwise it shows only on page 0.
                    // For example, tabHidden false and position 1 gives INVISIBLE.
                    editButton.setVisibility(tabHidden ? View.INVISIBLE : position == 0 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    // always hide edit button if the watchlist function is disabled
                    editButton.setVisibility(View.INVISIBLE);
                }
                // The trading-account check runs only on page 0 and only when hosted by a
                // BaseNewActivity.
                if (mActivity instanceof BaseNewActivity && position == 0) {
                    ((BaseNewActivity) mActivity).checkTradingAccount("400002");
                } else {
                    Logr.e("******can not cast to BaseNewActivity :" + getClass());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Adds the market listener again on each visibility-hint change, before the base class
        // handles the hint.
        RuntimeData.getInstance().addMarketListener(this);
        super.setUserVisibleHint(isVisibleToUser);
    }
}
