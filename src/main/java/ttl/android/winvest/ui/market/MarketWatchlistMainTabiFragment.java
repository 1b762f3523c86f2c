/*
 * Shows a single watchlist page inside a view pager under a page header whose right button opens
 * the stock search screen ("400009") with a "STOCK" argument. initData creates the one child
 * fragment through WinvestConfig with code "400002" and stores it in the shared fragments list.
 * Login, settings, theme and tab-navigation events are then passed on to each child that is a
 * BaseFragment. headViewPager and pageHeader are assigned only in findViewById, so initData and
 * setListener rely on it having run first. doUnRegister unregisters the children and clears the
 * list, after which forwarding reaches no child.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.PageHeaderControl;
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
public class MarketWatchlistMainTabiFragment extends BaseLazyInitFragment implements HideTabImp {

    /**
     * Assigned in findViewById; its adapter is built in initData over the fragments list, so the
     * pager pages are exactly that list's entries.
     */
    private ttlViewPager headViewPager;
    private PageHeaderControl pageHeader;
    /**
     * Raw list that forwarding loops cast to Fragment; initData adds one child, so the pager has
     * one page at index 0.
     */
    private List fragments = new ArrayList();


    public MarketWatchlistMainTabiFragment() {
        // Same layout id that applyRootTheme looks up and themes.
        mvRootLayoutID = R.id.rootLayout;
    }

    /*
     * Theme
     */
    private void applyRootTheme() {
        // Called at the end of findViewById, after the header is configured; the background is
        // given as a resource name and then refreshed for the current theme and language.
        ttlLinearLayout rooList = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rooList.setBackgroundColorRscID("sys_section_bg_color");
        rooList.onThemeChanged();
        rooList.changeLanguage();
    }

    @Override
    public void changeTheme() {
        super.changeTheme();
        // The header icon is refreshed first, then every cached child fragment in the list gets
        // its theme reset.
        doThemeChange();
        resetCacheFragmentTheme(fragments);
    }

    @Override
    public void doRegister() {
        super.doRegister();
        // Registered here and again on every setUserVisibleHint call; removed in doUnRegister.
        RuntimeData.getInstance().addMarketListener(this);
    }

    @Override
    protected void doThemeChange() {
        // Null checks let this run from onRefreshSettings even before findViewById has assigned
        // the header.
        if (pageHeader != null && pageHeader.getImageRight() != null) {
            pageHeader.getImageRight().setImageDrawable(SkinEngineManager.getInstance().getDrawable("nav_icon_search_white"));
        }
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        if (fragments != null) {
            // Only children that are BaseFragment are unregistered, and the list is cleared
            // afterwards; later login or settings events then reach no child.
            for (Fragment f : (List<Fragment>) fragments) {
                if (f instanceof BaseFragment) {
                    BaseFragment baseFrag = (BaseFragment) f;
                    baseFrag.doUnRegister();
                }
            }
            fragments.clear();
        }
        RuntimeData.getInstance().removeMarketListener(this);
    }

    @Override
    public void findViewById() {
        pageHeader = (PageHeaderControl) findViewById(R.id.page_header);
        pageHeader.setTextfaceStyle("Bold");
        pageHeader.setTextSizeDimensionResourceId(R.dimen.sp_20);
        pageHeader.setTitle(getLabelString("main_tab_watchlist"));
        pageHeader.showBackBtn(false);
        // Same drawable that doThemeChange sets, so the icon matches the theme on first display.
        pageHeader.getImageRight().setImageDrawable(SkinEngineManager.getInstance().getDrawable("nav_icon_search_white"));
        pageHeader.setRightImp(new PageHeaderControl.RightImp() {
            @Override
            public void right() {
                // Same launch as onClickEvent for quote_search: a flag of false, the stock
                // listener id and argument type "STOCK", sent to "400009".
                ActivityLaunchArgument mvArgumentValue = new ActivityLaunchArgument(false, OpenQuoteDetailManager.LISTENER_ID_STOCK);
                mvArgumentValue.setArgumentType("STOCK");
                startActivity("400009", mvArgumentValue);
            }
        });
        headViewPager = (ttlViewPager) findViewById(R.id.quote_headViewPager);
        applyRootTheme();
    }

    @Override
    public String getListenerKey() {
        return "400001";
    }

    @Override
    public void initData() {
        // Starts empty and copies the type code and value only when the launch argument resolves
        // to TabQuoteWatchList; for any other type, or no argument, the child gets an empty
        // argument.
        ActivityLaunchArgument newArgument = new ActivityLaunchArgument();
        if (mvArgumentValue != null) {
            TabType tabType = TabType.getTabType(mvArgumentValue.getArgumentType());
            if (tabType == TabType.TabQuoteWatchList) {
                newArgument.setArgumentType(tabType.getCode());
                newArgument.setArgumentValue(mvArgumentValue.getArgumentValue());
            }
        }
        // The only place a child is added, so the pager gets exactly one page here.
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("400002", newArgument));
        headViewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments, null));
        headViewPager.setCurrentItem(0);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_watchlist_main_tab_i;
    }

    @Override
    protected void lazyData() {
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        // No null check is needed because fragments is set at declaration and only ever cleared,
        // never reassigned.
        for (Fragment f : (List<Fragment>) fragments) {
            if (f instanceof BaseFragment) {
                BaseFragment fragment = (BaseFragment) f;
                fragment.loginNotifiable(message);
            }
        }
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.quote_search) {
            ActivityLaunchArgument mvArgumentValue = new ActivityLaunchArgument(false, OpenQuoteDetailManager.LISTENER_ID_STOCK);
            mvArgumentValue.setArgumentType("STOCK");
            startActivity("400009", mvArgumentValue);
        }
    }

    @Override
    public void onHideTab(boolean hidden) {
        // Hiding the tab only writes a log line; no state changes.
        Logr.w("MarketEidt Hide : " + hidden);
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        // Children are refreshed before this fragment updates its own title or header icon.
        if (!Utils.isNullOrEmpty(fragments)) {
            for (Fragment f : (List<Fragment>) fragments) {
                if (f instanceof BaseFragment) {
                    BaseFragment fragment = (BaseFragment) f;
                    fragment.onRefreshSettings(messageType);
                }
            }
        }
        // A language change re-reads the title label; a theme change re-applies the search icon.
        if (messageType == MessageType.CHANGE_LANGUAGE) {
            if(pageHeader != null) {
                pageHeader.setTitle(getLabelString("main_tab_watchlist"));
            }
        } else if (messageType == MessageType.CHANGE_THEME) {
            doThemeChange();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(pageHeader != null) {
            // Re-reads the title on every resume so a language switch made elsewhere shows up.
            pageHeader.setTitle(getLabelString("main_tab_watchlist"));
        }
    }

    @Override
    public void onTabNavigationChanged(ActivityLaunchArgument newArgument) {
        super.onTabNavigationChanged(newArgument);
        // Acts only on a navigation to the watchlist tab once the pager has a page; it selects
        // page 0 and passes the first child a new argument that carries only the incoming value,
        // not its type.
        if (newArgument != null && TabType.getTabType(newArgument.getArgumentType()) == TabType.TabQuoteWatchList) {
            if (headViewPager != null && headViewPager.getAdapter().getCount() > 0) {
                headViewPager.setCurrentItem(0);
                Fragment f = (Fragment) fragments.get(0);
                if (f instanceof BaseFragment) {
                    BaseFragment fragment = (BaseFragment) f;
                    ActivityLaunchArgument newArgu = new ActivityLaunchArgument();
                    if (newArgument.getArgumentValue() != null)
                        newArgu.setArgumentValue(newArgument.getArgumentValue());
                    fragment.onTabNavigationChanged(newArgu);
                }
            }
        }
    }

    @Override
    public void setListener() {
        // onPageSelected calls checkTradingAccount("400002") when the activity is a
        // BaseNewActivity and page 0 is selected; otherwise it logs an error.
        headViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mActivity instanceof BaseNewActivity && position == 0) {
                    ((BaseNewActivity)mActivity).checkTradingAccount("400002");
                } else {
                    Logr.e("******can not cast to BaseNewActivity :" + this.getClass());
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Adds the market listener before passing the visibility change to the base class, on
        // every call whether visible or not.
        RuntimeData.getInstance().addMarketListener(this);
        super.setUserVisibleHint(isVisibleToUser);
    }
}
