/*
 * Shows two pages, token quotes and exchanges, switched by a radio-style tab bar over a view
 * pager. The bar and pager are kept in step both ways: a tab click moves the pager to the Integer
 * value stored on that tab, and a page change selects the tab at the same position. Theme and
 * settings messages are forwarded to the page fragments only while this fragment is added, and the
 * tab bar then restyles itself for theme changes.
 */
package ttl.android.winvest.ui.market;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlViewPager;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlRadioTabView;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

public class MarketCryptoFragment extends BaseLazyInitFragment {

    private ttlRadioTabView tabView;
    private ttlViewPager viewPager;
    /**
     * Raw list of page fragments built in initData; it feeds the pager adapter and is passed to
     * resetCacheFragmentTheme on theme changes.
     */
    private List fragments;

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_crypto;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        tabView = (ttlRadioTabView) findViewById(R.id.radioTabView);
        viewPager = (ttlViewPager) findViewById(R.id.vpMarkettoken);
        setupTabStyle();
    }

    @Override
    public void initData() {
        super.initData();
        ArrayList<TabLayoutInfo> tabTexts = new ArrayList<>();
        // The third argument is the value handed back on a tab click and used as the page index;
        // Mode2 uses the Medium typeface.
        tabTexts.add(new TabLayoutInfo("label_token", "", 0, WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2 ? "Medium" : ""));
        tabTexts.add(new TabLayoutInfo("label_exchanges", "", 1, WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2 ? "Medium" : ""));
        tabView.setTabTexts(tabTexts);

        fragments = new ArrayList<>();
        // The token page is created from function code "400054" with the VAOS market as launch
        // argument.
        BaseFragment fragment = mvAppInstance.createFragmentFunction("400054", new ActivityLaunchArgument(MarketID.VAOS));
        // A null fragment is not added, so the exchanges page then comes first.
        if (fragment != null) {
            fragments.add(fragment);
        }
        fragments.add(new MarketExchangesFragment());
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments));
    }

    @Override
    public void setListener() {
        super.setListener();
        tabView.setRadioTabCheckedListener(new ttlRadioTabView.RadioTabClickListener() {
            @Override
            public void onTabClick(Object value, int position) {
                // Only Integer values are used as page indexes; any other value is ignored.
                if (value instanceof Integer) {
                    int pageIndex = (int)value;
                    // The bounds check ignores any index past the page count.
                    if (viewPager != null && pageIndex < viewPager.getAdapter().getCount()) {
                        viewPager.setCurrentItem(pageIndex);
                    }
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (tabView != null) tabView.setTabSelected(position);
            }
        });
    }

    /**
     * Applies left, middle and right item backgrounds and the skin text colors; the text size is
     * 12sp, raised to 14sp in Mode2.
     */
    private void setupTabStyle() {
        tabView.setItemBackgroundDrawableResID("bg_left_tab_item_theme3",
                "bg_middle_tab_item_theme3",
                "bg_right_tab_item_theme3");
        tabView.setTabFontNormalColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        tabView.setTabFontSelectedColor(SkinEngineManager.getInstance().getColorByRscId("item_checked_font_color"));
        tabView.setItemTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.sp_12));
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2)
            tabView.setItemTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.sp_14));

        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void changeTheme() {
        super.changeTheme();
        doThemeChange();
        resetCacheFragmentTheme(fragments);
    }

    @Override
    protected void doThemeChange() {
        if (tabView != null) {
            tabView.setTabFontNormalColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
            tabView.setTabFontSelectedColor(SkinEngineManager.getInstance().getColorByRscId("item_checked_font_color"));
            tabView.onThemeChanged();
        }
    }

    @Override
    public void onRefreshSettings(MessageType type) {
        super.onRefreshSettings(type);
        // Children are updated before this fragment restyles its own tab bar, and nothing happens
        // while the fragment is not added.
        if (isAdded()) {
            if (fragments != null) {
                for (Fragment frag : (List<Fragment>) fragments) {
                    if (frag != null && frag instanceof BaseFragment) {
                        ((BaseFragment)frag).onRefreshSettings(type);
                    }
                }
            }
            if (MessageType.CHANGE_THEME == type) {
                doThemeChange();
            }
        }
    }

    @Override
    protected void lazyData() {

    }
}
