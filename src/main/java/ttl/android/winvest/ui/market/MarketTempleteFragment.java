/*
 * Shows a market page with an index card pager above a sortable quote list, filled with fixed
 * quote rows built in code. findViewById binds the views, themes them and sets up swipe refresh;
 * initData then creates the list adapter, builds the index pager and fills the rows, so it relies
 * on the views already being bound. A refresh goes through putUploadData, which rebuilds the pager
 * and rows and then ends the refresh spinner. Theme-change messages recolor the index pager, the
 * list rows and the list separators.
 */
package ttl.android.winvest.ui.market;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.ttlRefreshRecyclerViewDecoration;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.market.adapter.IndexViewPagerAdapter;
import ttl.android.winvest.ui.market.adapter.MarketVnAdapter;
import ttl.android.winvest.ui.market.imp.StockDetailSkipImp;

public class MarketTempleteFragment extends BaseLazyInitFragment implements HeaderSortListener {

    private ttlViewPager viewPager;
    private ttlHeaderChangeSortView headerSortView;

    private ttlRecyclerView recyclerView;
    private MarketVnAdapter adapter;
    private IndexViewPagerAdapter indexAdapter;
    private MarketWatchlistType watchlistType = MarketWatchlistType.Market_HKEX;

    public MarketTempleteFragment() {
        mvRootLayoutID = R.id.rootLayoutMarketTem;
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_templete;
    }

    @Override
    public void findViewById() {
        super.findViewById();

        viewPager = (ttlViewPager) findViewById(R.id.indexViewPager);

        headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);
        // The header is inflated from a fixed layout, and the callback colors the three column
        // labels and registers each as a clickable sort column; setListener later routes those
        // clicks to onSortType.
        headerSortView.setViewLayoutID(R.layout.wv_view_stock_list_header_layout, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView viewRef, View headerView) {
                ttlTextView txtNameIDLabel = (ttlTextView) headerView.findViewById(R.id.txtNameIDLabel);
                txtNameIDLabel.setTextColorRscID("sys_list_header_font_color");
                ttlTextView txtCurrentPriceLabel = (ttlTextView) headerView.findViewById(R.id.txtCurrentPriceLabel);
                txtCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");
                ttlTextView txtRiseFallLabel = (ttlTextView) headerView.findViewById(R.id.txtRiseFallLabel);
                txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");

                viewRef.registerClick(txtNameIDLabel, true);
                viewRef.registerClick(txtCurrentPriceLabel, true);
                viewRef.registerClick(txtRiseFallLabel, true);
            }
        });

        recyclerView = (ttlRecyclerView) findViewById(R.id.rvVnList);
        // A vertical list whose separator color comes from the current skin; onRefreshSettings
        // recolors it from the same resource id when the theme changes.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new ttlRefreshRecyclerViewDecoration(mContext, SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));
        applyTheme();
        initSwipeRefreshLayout();
    }

    private void applyTheme() {
        // The root view must be a ttlLinearLayout and the layout must contain layoutVnIndex and
        // divier1, or these casts and calls fail.
        ttlLinearLayout rootLayout = (ttlLinearLayout) getRootView();
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlLinearLayout layoutVnIndex = (ttlLinearLayout) findViewById(R.id.layoutVnIndex);
        layoutVnIndex.setBackgroundColorRscID("sys_bg_color");
        ttlTextView txtIndexChangeIcon = (ttlTextView) findViewById(R.id.divier1);
        txtIndexChangeIcon.setBackgroundColorRscID("sys_separate_bg_color");

        // Runs after the color resource ids are assigned so the theme and language refresh picks
        // them up.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter exists only from here on, which is why onRefreshSettings null-checks it.
        adapter = new MarketVnAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        setupIndexPager();
        loadSampleData();
    }

    private void setupIndexPager() {
        // The pager adapter and its click handler are created only once, showing a single TWEX
        // index; later calls, such as a refresh, only ask it to redraw its data.
        if (indexAdapter == null) {
            indexAdapter = new IndexViewPagerAdapter(mContext, Arrays.asList(MarketID.TWEX));
            indexAdapter.setItemClickEvent(new StockDetailSkipImp() {
                @Override
                public String getListenerKey() {
                    // The listener is keyed by this fragment's function code.
                    return mvFunctionCode;
                }

                @Override
                public void onStockSkipPage(MarketID mkt, String symbol) {
                    Logr.d("####onStockSkipPage:" + symbol);
                    // Nothing opens unless both the market and the symbol are non-empty.
                    if(!Utils.isNullOrEmpty(mkt) && !Utils.isNullOrEmpty(symbol)) {
                        ActivityLaunchArgument arg = new ActivityLaunchArgument();
                        arg.setArgumentValue(mkt);
                        arg.setArgumentValue2(symbol);
                        // The symbol type depends on the market: SZMK or MAMK give SHSZIndex, USEX
                        // gives USIndex, and any other market, such as TWEX, gives Index.
                        if(mkt == MarketID.SZMK || mkt == MarketID.MAMK) {
                            arg.setArgumentValue3(SymbolType.SHSZIndex);
                        } else if(mkt == MarketID.USEX) {
                            arg.setArgumentValue3(SymbolType.USIndex);
                        } else {
                            arg.setArgumentValue3(SymbolType.Index);
                        }
                        startActivity("140011", arg);
                    }
                }
            });
            viewPager.setAdapter(indexAdapter);
        } else {
            indexAdapter.notifyData();
        }
    }

    private void loadSampleData() {
        // Clearing first stops rows from piling up when a refresh calls this again.
        adapter.clearData();

        // Prices and changes are passed as strings, for example a last price of 610 with a change
        // of 12 and a change percent of 10.
        List<MdsWatchListQuoteInfoResp> stockList = new ArrayList<>();
        MdsWatchListQuoteInfoResp item1 = new MdsWatchListQuoteInfoResp();
        item1.setMarketID(MarketID.UPCOM.getCode());
        item1.setSymbol("2330");
        item1.setDesp("台积电");
        item1.setLastPrice("610");
        item1.setChange("12");
        item1.setChangePct("10");
        stockList.add(item1);

        MdsWatchListQuoteInfoResp item2 = new MdsWatchListQuoteInfoResp();
        item2.setMarketID(MarketID.UPCOM.getCode());
        item2.setSymbol("2454");
        item2.setDesp("联发科");
        item2.setLastPrice("1070");
        item2.setChange("11");
        item2.setChangePct("9");
        stockList.add(item2);

        adapter.updateData(stockList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void lazyData() {
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        // Refresh order: rebuild the pager, reload the rows, then stop the swipe spinner.
        setupIndexPager();
        loadSampleData();
        finishSwipeRefresh();
    }

    @Override
    public void setListener() {
        super.setListener();
        headerSortView.setSortListener(this);
    }

    @Override
    public void onRefreshSettings(MessageType type) {
        super.onRefreshSettings(type);
        
        // Only theme changes get extra handling here; each target is null-checked because a
        // message can arrive before initData has created it.
        if (MessageType.CHANGE_THEME == type) {
            if (indexAdapter != null) {
                indexAdapter.notifyData();
                indexAdapter.updateTheme();
            }
            if (adapter != null) {
                adapter.refreshStateTheme();
            }
            if (recyclerView != null) {
                recyclerView.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            }
        }
    }

    @Override
    public void onSortType(CombineSortType sortType) {
    }
}
