/*
 * Hosts a single "main_tab_watchlist" page in a view pager, whose one child fragment WinvestConfig
 * creates for function "400002". The child gets an argument filled in only when the launch
 * argument's tab type is TabQuoteWatchList. Login messages, settings refreshes, unregistration and
 * tab navigation are passed on to the child fragments held in the fragments list. The edit
 * button's visibility depends on the tabHidden flag set by onHideTab, on whether function "400002"
 * is enabled, and, in onPageSelected, on page 0 being selected. The search icon opens function
 * "400009" and the edit button opens "400016".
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
import java.util.Iterator;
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
public class MarketWatchlistMainTabFragment extends BaseLazyInitFragment implements HideTabImp {

    private ttlSimpleTabLayout tabLayout;
    private ttlViewPager viewPager;
    private  ttlTextView editButton;
    private ttlImageView searchIcon;
    ttlLinearLayout rootLayout;

    /**
     * onPageSelected shows the edit button only while this is false. onHideTab updates it.
     */
    private boolean tabHidden = true;

    /**
     * Raw list of child fragments, also handed to the pager adapter. doUnRegister clears it, which
     * makes the forwarding loops below do nothing afterwards.
     */
    private List fragments = new ArrayList();

    public MarketWatchlistMainTabFragment() {
        this.mvRootLayoutID = R.id.rootLayoutMarket;
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market;
    }

    @Override
    public void setListener() {
        // Both buttons use this fragment as their click listener, and onClickEvent tells them
        // apart by view ID.
        editButton.setOnClickListener(this);
        searchIcon.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (WinvestConfig.getInstance().isFunctionEnable("400002")) {
                    // Example: with the function enabled, tabHidden false and position 0, the
                    // button is VISIBLE. Any other position makes it INVISIBLE.
                    editButton.setVisibility(!tabHidden && position == 0  ? View.VISIBLE : View.INVISIBLE);
                } else {
                    editButton.setVisibility(View.INVISIBLE);
                }
                // The else branch logs an error both when the activity is not a BaseNewActivity
                // and for any position other than 0.
                if(mActivity instanceof BaseNewActivity && position == 0){
                    ((BaseNewActivity) mActivity).checkTradingAccount("400002");
                }
                else{
                    Logr.e("******can not cast to BaseNewActivity :" + getClass());
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Adds the market listener on every visibility change, whether the fragment is becoming
        // visible or hidden, before the base class handles the hint.
        RuntimeData.getInstance().addMarketListener(this);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void doRegister() {
        super.doRegister();
        RuntimeData.getInstance().addMarketListener(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();

        if(fragments != null){
            // Each child that is a BaseFragment is unregistered before the list is emptied and the
            // market listener is removed.
            Iterator<Fragment> iter =fragments.iterator();
            while (iter.hasNext()){
                Fragment fragment = iter.next();
                if(fragment instanceof BaseFragment){
                    ((BaseFragment) fragment).doUnRegister();
                }
            }
            fragments.clear();
        }

        RuntimeData.getInstance().removeMarketListener(this);
    }

    @Override
    protected void lazyData() {
    }

    @Override
    public String getListenerKey() {
        return "400001";
    }

    @Override
    public void findViewById() {
        this.tabLayout = (ttlSimpleTabLayout) findViewById(R.id.quote_headTitle);
        this.viewPager = (ttlViewPager) findViewById(R.id.quote_headViewPager);
        this.editButton = (ttlTextView) findViewById(R.id.tv_market_edit);
        this.searchIcon = (ttlImageView) findViewById(R.id.quote_search);

        applyTheme();
    }

    private void applyTheme() {
        // Tab text is 15 units, with separate skin colours for unselected and selected tabs.
        tabLayout.setTextFontSize(15.0F);
        tabLayout.setNormalTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_unselect_font_color"));
        tabLayout.setSelectTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_top_header_font_color"));

        // The root view must be a ttlLinearLayout, or this cast throws ClassCastException.
        rootLayout = (ttlLinearLayout) getRootView();
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        ((ttlLinearLayout)findViewById(R.id.layoutMarketHeader)).setBackgroundColorRscID("sys_header_bg");

        searchIcon.setDrawableRscID("nav_icon_search_white");
        searchIcon.setContentDescLabelID("label_search");

        editButton.setTextColorRscID("sys_top_header_font_color");

        ((ttlTextView)findViewById(R.id.market_header_divider)).setBackgroundColorRscID("sys_top_header_separate_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void initData() {
        ActivityLaunchArgument arg = new ActivityLaunchArgument();

        //check start given tab from screen.
        ActivityLaunchArgument launchArgument = mvArgumentValue;
        if(launchArgument != null) {
            // For any other tab type, the child gets an empty argument with no type and no value.
            TabType type = TabType.getTabType(launchArgument.getArgumentType());
            if(type == TabType.TabQuoteWatchList) {
                arg.setArgumentType(type.getCode());
                arg.setArgumentValue(launchArgument.getArgumentValue());
            }
        }

        // Init Tab
        TabLayoutInfo[] tabLayoutInfos = new TabLayoutInfo[]{
                new TabLayoutInfo("main_tab_watchlist", ""),
        };

        tabLayout.setTabLayouts(tabLayoutInfos);

        // set default
        this.fragments.add(WinvestConfig.getInstance().createFragmentFunction("400002", arg));

        // Set Adapter
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments, null);
        // The pager adapter and the tab layout share the same fragments list. The tab views are
        // built by setUpTabView only after the indicator height is set to 0.
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);

        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.setUpTabView();

        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // For the edit button, the position comes from the last AbsMarketWatchListFragment in the
        // list, or stays 0 if there is none. For example, a child reporting 2 launches "400016"
        // with value 2.
        if (v.getId() == R.id.quote_search) {
            ActivityLaunchArgument value = new ActivityLaunchArgument(Boolean.FALSE,
                    OpenQuoteDetailManager.LISTENER_ID_STOCK);
            value.setArgumentType("STOCK");
            startActivity("400009", value);
        }else if(v.getId() == R.id.tv_market_edit){
            ActivityLaunchArgument arg = new ActivityLaunchArgument();
            int currentPosition = 0;
            for (Object fragment : this.fragments) {
                if (fragment instanceof AbsMarketWatchListFragment) {
                    currentPosition = ((AbsMarketWatchListFragment) fragment).getCurrentPosition();
                }
            }
            arg.setArgumentValue(currentPosition);
            startActivity("400016", arg);
        }
    }

    @Override
    public void onHideTab(boolean isHide) {
        Logr.w("MarketEidt Hide : "+isHide);
        // Stores the flag so that later page selections in onPageSelected use it too.
        this.tabHidden = isHide;
        if(editButton != null){
            // Unlike onPageSelected, this ignores the selected page.
            editButton.setVisibility(!isHide && WinvestConfig.getInstance().isFunctionEnable("400002")
                    ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> msg) {
        super.loginNotifiable(msg);

        // Passes the same login message on to each BaseFragment child.
        for (Object able : this.fragments) {
            if(able instanceof BaseFragment) {
                ((BaseFragment)able).loginNotifiable(msg);
            }
        }
    }

    @Override
    public void onRefreshSettings(MessageType msgType) {
        super.onRefreshSettings(msgType);
        // A language change re-labels the edit button and the tabs. A theme change re-reads the
        // tab colours and rebuilds the tab views. Every message type is then passed on to each
        // BaseFragment child.
        if(MessageType.CHANGE_LANGUAGE == msgType){
            if(editButton != null){
                editButton.changeLanguage();
            }

           if (tabLayout != null){
               tabLayout.changeLanguage();
           }
        }
        if(MessageType.CHANGE_THEME == msgType){
           if (tabLayout != null){
                tabLayout.setNormalTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_unselect_font_color"));
                tabLayout.setSelectTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_top_header_font_color"));
                tabLayout.setUpTabView();
           }
        }

        for (Object fragment : this.fragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onRefreshSettings(msgType);
            }
        }
    }

    @Override
    public void onTabNavigationChanged(ActivityLaunchArgument argument) {
        super.onTabNavigationChanged(argument);
        if(argument != null) {
            TabType type = TabType.getTabType(argument.getArgumentType());
            if(type == TabType.TabQuoteWatchList) {

                // This relies on initData having set the pager adapter, since getAdapter() is
                // called without a null check.
                if(viewPager != null && viewPager.getAdapter().getCount() > 0) {
                    //switch to 1st tab
                    viewPager.setCurrentItem(0);
                    //call onTabNavigationChanged function for 1st fragment
                    Object fragment = this.fragments.get(0);
                    if(fragment instanceof BaseFragment) {
                        BaseFragment fragmentTab = (BaseFragment) fragment;
                        // The child gets a fresh argument carrying only the incoming value; the
                        // tab type is not copied.
                        ActivityLaunchArgument arg2 = new ActivityLaunchArgument();
                        if(argument.getArgumentValue() != null) {
                            arg2.setArgumentValue(argument.getArgumentValue());
                        }
                        fragmentTab.onTabNavigationChanged(arg2);
                    }
                }
            }

        }
    }
}
