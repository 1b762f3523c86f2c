/*
 * Hosts a tab strip and a pager of analysis sub-fragments for one market and stock code. initData
 * reads both from the launch argument, and setupTabs creates one child per configured tab that
 * supports that market, then wires the pager and tabs. Quote info, currency code and stock search
 * results passed to this fragment are stored and forwarded to every child that is a BaseFragment.
 * setupTabs replays the stored quote and currency after building the children, so values set
 * earlier still reach them. Tab selection listeners keep accessibility descriptions in step with
 * the selected state.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.MarketAnalysisTabInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

@SuppressLint("ValidFragment")
public class MarketQuoteAnalysisFragment extends BaseLazyInitFragment {
    private ttlSimpleTabLayout tabLayout;
    private ttlViewPager viewPager;
    private String currencyCode;
    /**
     * Raw list filled only by setupTabs; it is cast to List<Fragment> wherever it is iterated.
     */
    private List fragments = new ArrayList<>();
    private String stockCode = "";
    /**
     * Defaults used when the launch argument lacks a market or code: HKEX and an empty code.
     */
    private MarketID marketId = MarketID.HKEX;
    private MdsQuoteResp quoteInfo;

    @Override
    public void afterSearchStock(MarketID marketId, String code) {
        super.afterSearchStock(marketId, code);

        // A null market or empty code leaves the stored values and children untouched. The tab set
        // is not rebuilt here, so it still reflects the market used when setupTabs ran.
        if (marketId == null || Utils.isNullOrEmpty(code)) {
            return;
        }
        this.marketId = marketId;
        this.stockCode = code;
        List<Fragment> list = (List<Fragment>) fragments;
        for (Fragment item : list) {
            if (item instanceof BaseFragment) {
                ((BaseFragment) item).afterSearchStock(marketId, code);
            }
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();
        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutAnalysisTab);
        viewPager = (ttlViewPager) findViewById(R.id.analysisViewPager);
        initTabLayout();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_quote_analysis;
    }

    private void initTabLayout() {
        // Horizontal padding is dp12 and vertical is dp8. The int cast truncates the pixel
        // dimension.
        tabLayout.setTabInnerPadding((int) getResources().getDimension(R.dimen.dp12),
                (int) getResources().getDimension(R.dimen.dp8),
                (int) getResources().getDimension(R.dimen.dp12),
                (int) getResources().getDimension(R.dimen.dp8));
        tabLayout.setItemStateRscID("bg_btn_tab_theme", "text_font_color_light_theme");
        tabLayout.setTextFontSizePX(getResources().getDimension(R.dimen.sp_14));
        tabLayout.setTabItemTypefaceStyle("Medium", "");

        // Passing null clears the tab ripple colour.
        tabLayout.setTabRippleColor(null);

        ttlLinearLayout analysisLayout = (ttlLinearLayout) findViewById(R.id.layoutAnalysis);
        analysisLayout.setBackgroundColorRscID("sys_section_bg_color");
        analysisLayout.onThemeChanged();
    }

    @Override
    public void initData() {
        super.initData();
        // Each value is taken only if it is present and of the expected type; otherwise the field
        // default stays.
        if (this.mvArgumentValue != null) {
            if (this.mvArgumentValue.getArgumentValue() != null && (this.mvArgumentValue.getArgumentValue() instanceof MarketID)) {
                this.marketId = (MarketID) this.mvArgumentValue.getArgumentValue();
            }
            if (this.mvArgumentValue.getArgumentValue2() != null && (this.mvArgumentValue.getArgumentValue2() instanceof String)) {
                this.stockCode = (String) this.mvArgumentValue.getArgumentValue2();
            }
        }
        setupTabs();
    }

    private void setupTabs() {
        // One argument object is shared by every child. It carries the market only when non-null
        // and the code only when non-empty.
        ActivityLaunchArgument arg = new ActivityLaunchArgument();
        if (marketId != null) {
            arg.setArgumentValue(marketId);
        }
        if (!Utils.isNullOrEmpty(stockCode)) {
            arg.setArgumentValue2(stockCode);
        }
        List<MarketAnalysisTabInfo> tabInfos = mvAppInstance.getMarketAnalysisTabs();
        List<TabLayoutInfo> tabLayoutInfos = new ArrayList<>();
        // Only tabs that support the current market get a page
        for(MarketAnalysisTabInfo tabInfo:tabInfos){
            // Pages and titles are added together, so tab i matches page i. For example, with
            // three configured tabs of which two support the market, there are two pages and two
            // titles.
            if(tabInfo.isSupportMarket(marketId)){
                BaseFragment fragment = WinvestConfig.getInstance().createFragmentFunction(tabInfo.getCode(),arg);
                fragments.add(fragment);
                TabLayoutInfo pager = new TabLayoutInfo();
                pager.setTitle(tabInfo.getLabelID());
                pager.setTypefaceStyle("Medium");
                tabLayoutInfos.add(pager);
            }
        }

        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments));
        tabLayout.setTabLayouts(tabLayoutInfos);
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.setUpTabView();

        // Replays the quote and currency stored before the children existed.
        dispatchQuoteInfo();
        dispatchCurrencyCode();
    }

    private void dispatchCurrencyCode() {
        // An empty or null currency code is not forwarded.
        if (!Utils.isNullOrEmpty(currencyCode) && fragments != null) {
            List<Fragment> list = (List<Fragment>) fragments;
            for (Fragment item : list) {
                if (item instanceof BaseFragment) {
                    ((BaseFragment) item).setCurrencyCode(currencyCode);
                }
            }
        }
    }

    private void dispatchQuoteInfo() {
        if (quoteInfo != null && fragments != null) {
            List<Fragment> list = (List<Fragment>) fragments;
            for (Fragment item : list) {
                if (item instanceof BaseFragment) {
                    ((BaseFragment) item).setQuoteInfo(quoteInfo);
                }
            }
        }
    }

    @Override
    public void setQuoteInfo(MdsQuoteResp quoteInfo) {
        super.setQuoteInfo(quoteInfo);
        // Stored so setupTabs can pass it on later; dispatching now only reaches children that
        // already exist.
        this.quoteInfo = quoteInfo;
        dispatchQuoteInfo();
    }

    @Override
    protected void lazyData() {

    }

    @Override
    public void setCurrencyCode(String currencyCode) {
        super.setCurrencyCode(currencyCode);
        this.currencyCode = currencyCode;
        dispatchCurrencyCode();
    }

    @Override
    public void setListener() {
        super.setListener();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The description is the tab text plus a formatted state phrase. For the first of
                // three tabs, the position argument is 0 + 1 = 1 and the count is 3.
                tab.setContentDescription(tab.getText() + " " +
                        String.format(mvLanguageManager.getLabel("talkback_selected_NumOfNum"),
                                mvLanguageManager.getLabel("talkback_selected"),
                                tab.getPosition() + 1,
                                tabLayout.getTabCount()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setContentDescription(tab.getText() + " " +
                        String.format(mvLanguageManager.getLabel("talkback_selected_NumOfNum"),
                                mvLanguageManager.getLabel("talkback_unselected"),
                                tab.getPosition() + 1,
                                tabLayout.getTabCount()));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
