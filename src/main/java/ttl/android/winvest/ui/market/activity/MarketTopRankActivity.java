/*
 * Shows a top-rank list for one market, with one pager tab for each product type configured for
 * the current account category. initData takes the launch argument pair in either order:
 * (TopRankType, MarketID) or (MarketID, TopRankType). From it, initData sets rankType, marketId
 * and the header title, then calls setupTabs to build the fragments and tabs. In the first order,
 * tapping the title opens a popup for choosing a rank type. The chosen type is written to the
 * shared rankType field and pushed to the existing MarketTopRankFragment pages through
 * onRefreshRankType, without rebuilding the tabs. Each fragment gets marketId, rankType and its
 * product type at creation.
 */
package ttl.android.winvest.ui.market.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.SelectStockTypePopup;
import ttl.android.winvest.ui.market.MarketTopRankFragment;

public class MarketTopRankActivity extends BaseNewActivity {

    private final List rankTypes = new ArrayList();
    /**
     * Stays YearHigh when the launch argument matches neither accepted order.
     */
    private TopRankType rankType = TopRankType.YearHigh;
    private MarketID marketId;
    /**
     * Created lazily on the first title tap and reused afterwards.
     */
    private SelectStockTypePopup stockTypePopup;
    private ttlSimpleTabLayout tabLayout;
    private ttlViewPager viewPager;
    /**
     * Raw list indexed like the tabs; setupTabs clears it before refilling, so repeat calls do not
     * duplicate pages.
     */
    private final List rankFragments = new ArrayList();
    private SkinEngineManager skinEngine = SkinEngineManager.getInstance();

    public MarketTopRankActivity() {
        super(true);
    }

    private void setupTabs() {
        // Product types come from the market data config for mvCurrentAccCategory and marketId, so
        // marketId must be set before this runs.
        List<ProductType> productTypes = WinvestConfig.getInstance().getMarketDataInfo(mvCurrentAccCategory, marketId).getProductTypes();
        List<TabLayoutInfo> tabInfos = new ArrayList<>();
        rankFragments.clear();
        // A null or empty product list leaves both the fragments and the tab infos empty, so the
        // pager gets an adapter with no pages.
        if (!Utils.isNullOrEmpty(productTypes)) {
            for (int i = 0; i < productTypes.size(); i++) {
                ProductType productType = productTypes.get(i);
                // 1. tab fragment
                ActivityLaunchArgument mvArgument = new ActivityLaunchArgument();
                mvArgument.setArgumentValue(marketId);
                mvArgument.setArgumentValue2(rankType);
                mvArgument.setArgumentValue3(productType);
                // Each page is made by the config factory with function code "400028" and carries
                // market, rank type and product type as arguments 1 to 3.
                BaseFragment fragment = WinvestConfig.getInstance().createFragmentFunction("400028", mvArgument);
                rankFragments.add(fragment);

                // 2. tab info
                TabLayoutInfo tabInfo = new TabLayoutInfo();
                tabInfo.setTitle(productType.getLabelID());
                tabInfo.setTabName(productType.getValue1());
                // Tagging the tab with its ProductType keeps each tab linked to the product behind
                // the fragment at the same index.
                tabInfo.setTabTag(productType);
                tabInfo.setTypefaceStyle("Medium");
                tabInfos.add(tabInfo);
            }
        }

        // Start and end skin colours passed to setTabSelectedIndicatorStyle further down.
        int[] indicatorColors = new int[]{
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_start_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_end_color")};

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabLayouts(tabInfos);

        // Keeps up to three pages on each side of the current one alive rather than destroying
        // them when swiped away.
        viewPager.setOffscreenPageLimit(3);
        BaseFragmentPagerAdapter mPageAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), rankFragments);
        viewPager.setAdapter(mPageAdapter);
        tabLayout.setTabSelectedIndicatorStyle(true, indicatorColors);

        tabLayout.setTabTextColors(skinEngine.getColorByRscId("sys_tab_unselect_font_color"),
                skinEngine.getColorByRscId("sys_tab_select_font_color"));

        tabLayout.setSelectedTabIndicatorColor(skinEngine.getColorByRscId("sys_tab_indicator_color"));

        // The adapter and the tab infos are set before the pager is linked and setUpTabView builds
        // the tab views from them.
        tabLayout.setViewPager(viewPager);
        tabLayout.setUpTabView();
    }

    /**
     * Only recolours the divider and refreshes the root layout; the tab colours are set in
     * setupTabs.
     */
    private void applyDividerTheme() {
        ttlTextView divider = findViewById(R.id.divider);
        ttlLinearLayout layout = findViewById(R.id.rootLayout);
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        layout.onThemeChanged();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        tabLayout = findViewById(R.id.layoutTab);
        viewPager = findViewById(R.id.contentViewPager);
    }

    @Override
    public void initData() {
        super.initData();

        if (mvArgumentValue != null) {
            // First accepted order: rank type first, then market. Only this order makes the header
            // title a dropdown for switching rank type.
            if (mvArgumentValue.getArgumentValue() instanceof TopRankType && mvArgumentValue.getArgumentValue2() instanceof MarketID) {
                rankType = (TopRankType) mvArgumentValue.getArgumentValue();
                marketId = (MarketID) mvArgumentValue.getArgumentValue2();

                if (mvHeaderControl != null) {
                    mvHeaderControl.setBackground(SkinEngineManager.getInstance().getColorByRscId("sys_header_bg"));
                    mvHeaderControl.setTitle(getLabelString(rankType.getLabelID2()));
                    mvHeaderControl.getTitleTv().setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance()
                            .getDrawable("quote_icon_downdrop"), null);
                    mvHeaderControl.getTitleTv().setOnClickListener(new OnMultiClickListener() {
                        @Override
                        protected void onMulticlick(View view) {
                            // The popup and its dismiss listener are built once; later taps reuse
                            // the same instance.
                            if (stockTypePopup == null) {
                                stockTypePopup = new SelectStockTypePopup(context);
                                stockTypePopup.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                stockTypePopup.setDismissListener(new IDialogDismissListener() {
                                    @Override
                                    public void onAfterDismiss(DialogType pDialogId, Object pVaule) {
                                        // Only a TopRankType result is handled, and picking the
                                        // type already shown does nothing, so fragments are
                                        // refreshed only on a real change.
                                        if (pVaule instanceof TopRankType) {
                                            TopRankType type = (TopRankType) pVaule;
                                            if (rankType != type) {
                                                rankType = type;
                                                if (mvHeaderControl != null) {
                                                    mvHeaderControl.setTitle(getLabelString(rankType.getLabelID2()));
                                                }
                                                // Updates the existing pages in place; fragments
                                                // that are not MarketTopRankFragment instances are
                                                // skipped.
                                                if (!Utils.isNullOrEmpty(rankFragments)) {
                                                    for (Fragment f : (List<Fragment>) rankFragments) {
                                                        if (f instanceof MarketTopRankFragment) {
                                                            ((MarketTopRankFragment) f).onRefreshRankType(rankType);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                            // The popup is refreshed with the market and current rank type each
                            // time it is shown, so it reflects the latest choice.
                            stockTypePopup.initData(marketId);
                            stockTypePopup.setCurrentTopRankType(rankType);
                            stockTypePopup.showAsDropDown(mvHeaderControl, 0, 0, 8388615);
                        }
                    });

                }
            }

            // Second accepted order: market first, then rank type. A value cannot be both a
            // MarketID and a TopRankType, so at most one of the two branches runs.
            if (mvArgumentValue.getArgumentValue() instanceof MarketID && mvArgumentValue.getArgumentValue2() instanceof TopRankType) {
                marketId = (MarketID) mvArgumentValue.getArgumentValue();
                rankType = (TopRankType) mvArgumentValue.getArgumentValue2();
                rankTypes.add(rankType);

                if (mvHeaderControl != null) {

                    // Since rankType passed the instanceof check, the title is always filled in
                    // below.
                    String title = "";
                    // update title
                    if (!Utils.isNullOrEmpty(rankType)) {
                        // PerGainer, PerLoser and Turnover fill the shared template with the
                        // market's stock name and a rank label; for example, PerGainer on HKEX
                        // combines HKEX's stock name with the "label_rank_netGain" text. All other
                        // types use their own label.
                        if (rankType == TopRankType.PerGainer) {
                            title = String.format(getLabelString("template_market_stock_rank_item_header"), MarketIDExchange.getMarketStockName(marketId), getLabelString("label_rank_netGain"));
                        } else if (rankType == TopRankType.PerLoser) {
                            title = String.format(getLabelString("template_market_stock_rank_item_header"), MarketIDExchange.getMarketStockName(marketId), getLabelString("label_rank_netLoss"));
                        } else if (rankType == TopRankType.Turnover) {
                            title = String.format(getLabelString("template_market_stock_rank_item_header"), MarketIDExchange.getMarketStockName(marketId), getLabelString("label_rank_turnover"));
                        } else {
                            title = getLabelString(rankType.getLabelID());
                        }
                    }
                    mvHeaderControl.setTitle(title);
                }
            }
        }

        // Runs even when neither argument order matched, using the default rankType and whatever
        // marketId holds at that point.
        setupTabs();
        applyDividerTheme();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_toprank;
    }
}
