/*
 * Shows a popup as wide as the screen, with one tab per market above an index view for the
 * selected market. setMarkets rebuilds the tabs and shows the first market, and selecting another
 * tab swaps the index view. Index views are created on first use, cached per MarketID and reused.
 * Each switch removes the previous index view from the end of the root layout before adding the
 * new one. Tapping the down arrow dismisses the popup.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;
import ttl.android.winvest.ui.home.IndexInfoWrapperView;

public class HomeIndexMarketDialog extends BasePopupWindow {
    private ttlLinearLayout rootLayout;
    /**
     * A raw map from MarketID to IndexInfoWrapperView, so values are cast back on read.
     */
    private Map indexViews;

    private TabLayout indexTabLayout;


    private ttlImageView arrowDownImage;
    private Context context;
    /**
     * Market whose index is shown. The tab listener compares against it so selecting the same
     * market does not redraw.
     */
    private MarketID currentMarket;


    public HomeIndexMarketDialog(Context activity) {
        super(activity);
        this.context = activity;
        View layout = LayoutInflater.from(activity).inflate(R.layout.wv_dialog_home_index_market_layout, null);

        setContentView(layout);

        initViews();

        // Height is a third of the screen plus Utils.dip2px(context, 10). Integer division drops
        // the remainder: 2340 gives 780 and 2341 also gives 780.
        setWidthAndHeight(Utils.getScreenWidth(context),Utils.getScreenHeight(context)/3 +Utils.dip2px(context,10));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void initViews() {
        indexViews = new HashMap();

        rootLayout = (ttlLinearLayout) getContentView().findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        indexTabLayout = (TabLayout) getContentView().findViewById(R.id.layoutIndexTab);
        arrowDownImage = (ttlImageView) getContentView().findViewById(R.id.imgDown);

        indexTabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        indexTabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));

        ttlTextView divider = (ttlTextView) getContentView().findViewById(R.id.divider);
        divider.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        arrowDownImage.setOnClickListener(this);

        indexTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without a MarketID tag are ignored, as is a tab for the market already
                // shown.
                if (tab.getTag() instanceof MarketID && (MarketID)tab.getTag() != currentMarket){
                    currentMarket = (MarketID) tab.getTag();
                    showMarketIndex(currentMarket);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Takes the cached view for the market, or creates one at full width and wrap height and
     * caches it. The view is then appended to the root and given its market.
     */
    private void showMarketIndex(MarketID marketID){

        if(indexViews == null) return;
        IndexInfoWrapperView indexView;
        if(indexViews.containsKey(marketID)){
            indexView = (IndexInfoWrapperView) indexViews.get(marketID);
        }else{
            indexView = new IndexInfoWrapperView(context);
            LinearLayout.LayoutParams marginLayoutParam =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            indexView.setLayoutParams(marginLayoutParam);

            indexViews.put(marketID,indexView);
        }
        // Only the last child is checked, so an index view must always be the root's last child.
        // On an empty root getChildAt(-1) returns null, and instanceof is then false.
        View oldView = rootLayout.getChildAt(rootLayout.getChildCount() -1);
        if(oldView instanceof IndexInfoWrapperView){
            rootLayout.removeView(oldView);
        }
        rootLayout.addView(indexView);
        indexView.setMarket(marketID);
    }

    @Override
    public void onClickEvent(View v) {
        if(v.getId() == R.id.imgDown){
            dismiss();
        }
    }

    /**
     * A null or empty list returns before anything changes, so the existing tabs stay. Otherwise
     * tabs are rebuilt in list order, each labelled by MarketIDExchange, tagged with its MarketID,
     * and the first one selected.
     */
    public void setMarkets(List<MarketID> markets) {
        if(Utils.isNullOrEmpty(markets)) return;
        indexTabLayout.removeAllTabs();
        if(!Utils.isNullOrEmpty(markets)) {
            if(!markets.isEmpty()) {
                for (int i = 0; i < markets.size(); i++) {
                    MarketID marketId = markets.get(i);
                    indexTabLayout.addTab(indexTabLayout.newTab().setText(MarketIDExchange.getMarketExchangeBy(marketId)).setTag(marketId), i == 0);
                }
            }
        }

        int tabCount = indexTabLayout.getTabCount();
        if(tabCount>0) {
            // More than three tabs make the bar scroll, otherwise tabs share the width; four
            // markets give MODE_SCROLLABLE and three give MODE_FIXED.
            if (tabCount > 3)
                indexTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            else
                indexTabLayout.setTabMode(TabLayout.MODE_FIXED);
            // currentMarket is set before showing, so the tab listener later compares against the
            // first market.
            currentMarket = (MarketID) indexTabLayout.getTabAt(0).getTag();
            showMarketIndex(currentMarket);
        } else {
            showMarketIndex(MarketID.HKEX);
        }
    }

}
