/*
 * Fragment for the SGEX market tab, built from an index view pager, a grid menu of top rank
 * categories, a top rank list, a quote disclaimer and a bottom tip message. findViewById binds and
 * themes the views, initData builds the adapters and runs loadTopRankData, and setListener wires
 * clicks to startActivity with function codes and launch arguments. Top rank requests go through
 * MarketDataController, which answers through the MarketDataView callbacks setTopRankData,
 * beforeSubmit and afterSubmit. Language and theme changes arrive through setMessage and
 * onRefreshSettings and refresh the existing adapters in place rather than rebuilding them.
 */
package ttl.android.winvest.ui.market;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.Arrays;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketDataController;
import ttl.android.winvest.controller.view.market.MarketDataView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.mds.MdsMarketSentimentResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.market.adapter.IndexViewPagerAdapter;
import ttl.android.winvest.ui.market.adapter.MarketTopRankItemAdapter;
import ttl.android.winvest.ui.market.adapter.TopRankMenuAdapter;
import ttl.android.winvest.ui.market.imp.StockDetailSkipImp;

public class MarketSGFragment extends BaseLazyInitFragment implements MarketDataView, INotifiable {
    /**
     * The controller is given this fragment as its MarketDataView, so its results and submit start
     * and end come back through the overridden callbacks below.
     */
    private MarketDataController marketDataController = new MarketDataController(this);
    /**
     * Fixed market for everything on this tab: disclaimer, menu entries, top rank requests and the
     * click arguments in setListener.
     */
    private MarketID marketID = MarketID.SGEX;

    /**
     * Redraws every language-dependent view. Adapters and the section layout are null-checked, but
     * quoteDisclaimerLayout is not, so a call before findViewById throws. The catch block logs
     * that exception instead of letting it escape onResume or setMessage.
     */
    private void changeViewLanguage() {
        try {
            if (topRankItemAdapter != null) {
                topRankItemAdapter.notifyDataSetChanged();
            }
            if (topRankMenuAdapter != null) {
                topRankMenuAdapter.notifyDataSetChanged();
            }
            if (indexPagerAdapter != null) {
                indexPagerAdapter.updateTheme();
            }

            if (sectionLayout != null) {
                sectionLayout.changeLanguage();
            }
            quoteDisclaimerLayout.changeLanguage();
            getBottomMessage(tipsTextView, MessageNo.Msg646);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("########MarketHKFragment changeViewLanguage exception:" + e.getMessage());
        }
    }


    /**
     * Picks the column count for the top rank menu grid: at most 4, shrunk to the item count only
     * for 2 or 3 items. For example, 3 items give 3 columns, 6 items give 4, and a single item, an
     * empty list or null keep 4.
     */
    private int calculateTopRankSpanCount(List topTankType) {
        int spanCount = 4;
        if (!Utils.isNullOrEmpty(topTankType)) {
            int size = topTankType.size();
            if (size > 1 && size < spanCount) {
                spanCount = size;
            }
        }
        return spanCount;
    }


    private ttlViewPager indexViewPager;
    private IndexViewPagerAdapter indexPagerAdapter;
    private MarketTopRankItemAdapter topRankItemAdapter;
    private TopRankMenuAdapter topRankMenuAdapter;
    private ttlRecyclerView topRankMenuRecycler;
    private ttlRecyclerView usListRecycler;
    private ttlLinearLayout sectionLayout;
    private ttlTextView tipsTextView;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    /**
     * Captured in the constructor and updated in setMessage so a language broadcast that does not
     * actually change the language is ignored.
     */
    private String currentLanguageId;
    /**
     * Stays empty unless findViewById applies index style "2"; onRefreshSettings recolours the
     * pager only when this key is set.
     */
    private String sectionBgColorKey = "";

    public MarketSGFragment() {
        super();
        // The root id and layout() both point at the US market layout resources, which this
        // fragment reuses.
        mvRootLayoutID = R.id.rootLayoutMarketUS;
        currentLanguageId = mvLanguageManager.getCurrentLanguageID();
    }

    private void applyTheme() {
        // Needs sectionLayout and tipsTextView already bound, so it must run after those lookups
        // in findViewById.
        ttlLinearLayout rootView = (ttlLinearLayout) getRootView();
        rootView.setBackgroundColorRscID("sys_bg_color");
        sectionLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView tvStockTool = (ttlTextView) findViewById(R.id.tv_stock_tool);
        tvStockTool.setTextColorRscID("sys_font_color");
        tvStockTool.setLabelID("label_stock_tool");
        ttlTextView dividerView = (ttlTextView) findViewById(R.id.divider1);
        dividerView.setBackgroundColorRscID("sys_separate_bg_color");
        tipsTextView.setTextColorRscID("sys_font_sub_color");

        // The company property is cast to Boolean and unboxed, so it must be present and boolean.
        // When it is false, the stock tool title and its divider are hidden together.
        boolean isEnable = (Boolean) mvAppInstance.getCompanyProperty("StockPickerTitleShowEnable");
        if (!isEnable) {
            tvStockTool.setVisibility(View.GONE);
            findViewById(R.id.divider1).setVisibility(View.GONE);
        }

        // Runs after all colour and label resource ids are set so the root applies them to itself
        // and its children in one pass.
        rootView.onThemeChanged();
        rootView.changeLanguage();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_us;
    }

    @Override
    public void doRegister() {
        super.doRegister();
        // Subscribes to setting changes, which reach this fragment through setMessage and
        // onRefreshSettings.
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        // Removes this fragment from both the watch list and the setting subscriber lists of
        // RuntimeData.
        RuntimeData.getInstance().removeWatchListSubscriber(this);
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    @Override
    public void findViewById() {
        super.findViewById();

        indexViewPager = (ttlViewPager) findViewById(R.id.indexViewPager);

        sectionLayout = (ttlLinearLayout) findViewById(R.id.layout1);

        topRankMenuRecycler = (ttlRecyclerView) findViewById(R.id.rvTopRankMenu);

        usListRecycler = (ttlRecyclerView) findViewById(R.id.rvUsList);
        // Nested scrolling is turned off so the list scrolls with its parent container instead of
        // on its own.
        usListRecycler.setLayoutManager(new CustomLinearLayoutManager(mContext));
        usListRecycler.setHasFixedSize(true);
        usListRecycler.setNestedScrollingEnabled(false);
        // The separator colour is read from the current skin here and refreshed on theme change in
        // onRefreshSettings.
        usListRecycler.addItemDecoration(SkinEngineManager.getInstance()
                .getColorByRscId("sys_separate_bg_color"));

        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        quoteDisclaimerLayout.showLastUpdateTime(false);

        tipsTextView = (ttlTextView) findViewById(R.id.txtTips);
        // applyTheme needs sectionLayout and tipsTextView, so this call must stay after their
        // lookups.
        applyTheme();

        String marketIndexStyle = mvAppInstance.getMarketIndexStyle();
        // Index style "2" gives the pager a fixed 120dp height with weight 16, 10dp padding on
        // every side and the section background colour. The key is stored so theme changes can
        // reapply it.
        if ("2".equals(marketIndexStyle)) {
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.dp120), 16f);
            indexViewPager.setLayoutParams(linearLayoutParams);
            indexViewPager.setPadding((int) getResources().getDimension(R.dimen.dp10),
                    (int) getResources().getDimension(R.dimen.dp10),
                    (int) getResources().getDimension(R.dimen.dp10),
                    (int) getResources().getDimension(R.dimen.dp10));

            sectionBgColorKey = "sys_section_bg_color";
            indexViewPager.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId(sectionBgColorKey));
        }
        
        initSwipeRefreshLayout();

        // Both start hidden. Because loadTopRankData sends top rank requests only while the list
        // is visible, no requests go out until something makes it visible.
        sectionLayout.setVisibility(View.GONE);
        usListRecycler.setVisibility(View.GONE);
    }

    /**
     * Left empty; data loading is driven from initData and putUploadData instead.
     */
    @Override
    protected void lazyData() {

    }

    @Override
    public void initData() {
        super.initData();
        // The disclaimer is shown only when MDSManager requires it for the current account
        // category on SGEX.
        quoteDisclaimerLayout.setMarketID(mvCurrentAccCategory, marketID);
        quoteDisclaimerLayout.setVisibility(MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory, marketID) ? View.VISIBLE
                : View.GONE);
        quoteDisclaimerLayout.setQuoteType(0);

        // Both adapters are created here, and setListener dereferences them without a null check,
        // so initData must run before setListener.
        topRankItemAdapter = new MarketTopRankItemAdapter(mActivity);
        topRankItemAdapter.setCanShowMarketIcon(mvAppInstance.isEnableShowMarketIconAtMarketTabInListAdapterItem());
        usListRecycler.setAdapter(topRankItemAdapter);
        topRankItemAdapter.setCurrentMarketID(marketID);

        topRankMenuAdapter = new TopRankMenuAdapter(mActivity);
        // The same list sets the grid span count and fills the menu, so the column count always
        // matches the entries shown.
        List<TopRankType> topRankTypes = topRankMenuAdapter.getTopRankList(marketID);
        topRankMenuRecycler.setLayoutManager(new GridLayoutManager(mContext, calculateTopRankSpanCount(topRankTypes)));
        topRankMenuRecycler.setAdapter(topRankMenuAdapter);
        topRankMenuAdapter.updateData(topRankTypes);

        loadTopRankData();
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        // Refreshes through the same path as initData, so the index pager and the bottom message
        // reload each time this runs.
        loadTopRankData();
    }

    private void loadTopRankData() {
        // One request is sent per configured top rank group. Each response is handed to the list
        // adapter through setTopRankData.
        if (usListRecycler != null && usListRecycler.getVisibility() == View.VISIBLE) {
            // top rank
            List<TopRankType> topRankGroupList = WinvestConfig.getInstance().getTopRankGroupList(marketID);

            for (TopRankType topRankType : topRankGroupList) {
                marketDataController.getTopRank(marketID, ProductType.Stock, topRankType);
            }
        }

        // Runs whether or not top rank requests were sent, so the index pager and bottom message
        // always refresh.
        setupIndexViewPager();
        getBottomMessage(tipsTextView, MessageNo.Msg646);
    }

    private void setupIndexViewPager() {
        // The adapter is built once with SGEX as its only market. Later calls just ask the
        // existing adapter to reload its data.
        if (indexPagerAdapter == null) {
            indexPagerAdapter = new IndexViewPagerAdapter(mContext, Arrays.asList(new MarketID[]{MarketID.SGEX}));
            indexPagerAdapter.setItemClickEvent(new StockDetailSkipImp() {
                @Override
                public String getListenerKey() {
                    return mvFunctionCode;
                }

                @Override
                public void onStockSkipPage(MarketID marketId, String stockCode) {
                    Logr.d("####onStockSkipPage:" + stockCode);

                    // A click with a missing market or stock code opens nothing.
                    if (Utils.isNullOrEmpty(marketId) || Utils.isNullOrEmpty(stockCode)) {
                        return;
                    }

                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    argument.setArgumentValue(marketId);
                    argument.setArgumentValue2(stockCode);

                    // The symbol type depends on the clicked index's market rather than on this
                    // tab's market: SZMK and MAMK map to SHSZIndex, USEX to USIndex, and all
                    // others to Index.
                    if (marketId == MarketID.SZMK || marketId == MarketID.MAMK) {
                        argument.setArgumentValue3(SymbolType.SHSZIndex);
                    } else if (marketId == MarketID.USEX) {
                        argument.setArgumentValue3(SymbolType.USIndex);
                    } else {
                        // other markets
                        argument.setArgumentValue3(SymbolType.Index);
                    }

                    // Qualified with the outer class so the fragment's own startActivity is called
                    // from inside the anonymous listener.
                    MarketSGFragment.this.startActivity("140011", argument);

                }
            });
            indexViewPager.setAdapter(indexPagerAdapter);
        } else {
            indexPagerAdapter.notifyData();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // The "more" action passes marketID first and the rank type second, while the menu click
        // below uses the opposite order.
        topRankItemAdapter.setTopRankListener(new MarketTopRankItemAdapter.TopRankListener() {
            @Override
            public void onClickMore(TopRankType type) {
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentValue(marketID);
                argument.setArgumentValue2(type);
                startActivity("400023", argument);
            }

            @Override
            public void onItemClick(MdsTopRankQuoteLoopResp stockLoop, View view) {
                // Opens the clicked row's stock using that row's own market and id.
                startActivity("140001", new ActivityLaunchArgument(stockLoop.getMarketID(), stockLoop.getID()));
            }
        });

        topRankMenuAdapter.setItemClickCallback(new ItemClickCallback() {

            @Override
            public void onItemClick(int position, Object item, View view) {
                // The menu adapter holds TopRankType items, so the cast relies on that adapter's
                // contents.
                onClickTopRank(position, (TopRankType) item, view);
            }


            public void onClickTopRank(int position, TopRankType item, View view) {
                TopRankType type = item;
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentValue(type);
                argument.setArgumentValue2(marketID);
                startActivity("400022", argument);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies language on every resume so changes made while the fragment was hidden show
        // up.
        changeViewLanguage();
    }

    @Override
    public void setIPOTypeCount(int subscribeStatusSort, int applySubscriSort,
                                int availablePositionSort) {
    }


    @Override
    public void setTopRankData(MdsTopRankResp resp) {
        if (topRankItemAdapter != null) {
            topRankItemAdapter.setMdsTopRankResp(resp);
        }
    }

    @Override
    public void setWarrantBullBearData(MdsWarrantBullBearResp resp) {

    }


    @Override
    public void setMessage(IMessage message) {
        // A rise or fall colour change only needs the top rank rows redrawn.
        if (message.getMessageType() == MessageType.CHANGE_RISE_FALL_COLOR) {
            if (topRankItemAdapter != null) {
                topRankItemAdapter.notifyDataSetChanged();
            }
        } else if (message.getMessageType() == MessageType.CHANGE_LANGUAGE) {
            String newLang = mvLanguageManager.getCurrentLanguageID();
            // Returns early when the language id is unchanged, avoiding a redundant redraw.
            if (newLang.equals(currentLanguageId)) {
                return;
            }
            currentLanguageId = newLang;
            changeViewLanguage();
        }
    }

    @Override
    public void onRefreshSettings(MessageType type) {
        super.onRefreshSettings(type);
        // Only theme changes get extra handling here; every view touched is null-checked, so this
        // is harmless before the views exist.
        if (MessageType.CHANGE_THEME == type) {
            if (indexPagerAdapter != null) {
                indexPagerAdapter.notifyData();
                indexPagerAdapter.updateTheme();
            }

            if (usListRecycler != null) {
                usListRecycler.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            }

            if (topRankMenuAdapter != null) {
                topRankMenuAdapter.notifyDataSetChanged();
            }

            if (topRankItemAdapter != null) {
                topRankItemAdapter.refreshStateTheme();
            }
            // The pager background is recoloured only when index style "2" set a key in
            // findViewById.
            if (indexViewPager != null && !Utils.isNullOrEmpty(sectionBgColorKey)) {
                indexViewPager.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId(sectionBgColorKey));
            }
        }

    }


    @Override
    public void setMarketSentimentData(MdsMarketSentimentResp sentimentResp) {

    }

    @Override
    public void setMarginTradingListData(List<MdsProductListLoopResp> list) {
    }

    /**
     * Together with beforeSubmit, this ties the swipe refresh indicator to the start and end of
     * each controller request.
     */
    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        finishSwipeRefresh();
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }
}
