/*
 * Shows the US market tab: a pager of index quotes, a grid menu of ranking categories, a list of
 * ranking entries, a quote disclaimer bar and a tips line. findViewById binds the views and
 * applies the theme, then initData builds the adapters, decides whether the ranking section is
 * shown and calls loadTopRankData. loadTopRankData asks MarketDataController for each ranking
 * group, whose results come back through the MarketDataView callbacks into setTopRankData, and it
 * creates or refreshes the index pager. Index quote streaming starts on resume and is stopped on
 * pause, attach, detach and unregister. Theme changes arrive through onRefreshSettings, while
 * language and rise/fall colour changes arrive through setMessage.
 */
package ttl.android.winvest.ui.market;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketDataController;
import ttl.android.winvest.controller.view.market.MarketDataView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.mds.MdsMarketSentimentResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.market.adapter.IndexViewPagerAdapter;
import ttl.android.winvest.ui.market.adapter.MarketTopRankItemAdapter;
import ttl.android.winvest.ui.market.adapter.TopRankMenuAdapter;
import ttl.android.winvest.ui.market.imp.StockDetailSkipImp;

public class MarketUSFragment extends BaseLazyInitFragment implements MarketDataView, INotifiable {

    private ttlViewPager indexViewPager;// 指数orETF ViewPager
    private ttlLinearLayout topRankLayout;
    private ttlRecyclerView topRankMenu;// 榜单菜单
    private ttlRecyclerView usList;// 市场列表
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    private ttlTextView tipsText;
    private MarketTopRankItemAdapter topRankAdapter;
    private IndexViewPagerAdapter indexAdapter;
    private TopRankMenuAdapter topRankMenuAdapter;
    /**
     * Market settings for the current account category and market; may be null, and every use
     * checks for that.
     */
    private MarketDataInfo marketDataInfo;
    /**
     * Fixed to USEX and used for every ranking request, menu list and launch argument in this
     * fragment.
     */
    private MarketID marketId = MarketID.USEX;
    /**
     * Left empty unless the index style is "2"; onRefreshSettings reapplies the pager background
     * only when it is set.
     */
    private String bgColorRscId = "";
    /**
     * Built with this fragment as its view, so request results come back through setTopRankData,
     * beforeSubmit and afterSubmit.
     */
    private MarketDataController marketDataController = new MarketDataController(this);
    /**
     * The language last applied, so setMessage can skip a CHANGE_LANGUAGE message that does not
     * change it.
     */
    private String languageId;

    public MarketUSFragment(){
        super();
        mvRootLayoutID = R.id.rootLayoutMarketUS;
        // Taking the current language here means a language message carrying the same ID does not
        // trigger a refresh.
        languageId = mvLanguageManager.getCurrentLanguageID();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_us;
    }
    @Override
    public void findViewById(){
        super.findViewById();
        indexViewPager = (ttlViewPager) findViewById(R.id.indexViewPager);
        topRankLayout = (ttlLinearLayout) findViewById(R.id.layout1);
        topRankMenu = (ttlRecyclerView) findViewById(R.id.rvTopRankMenu);
        usList = (ttlRecyclerView) findViewById(R.id.rvUsList);
        usList.setLayoutManager(new CustomLinearLayoutManager(mContext));
        // The list's own size does not depend on its adapter content, so item changes do not force
        // a relayout of the list.
        usList.setHasFixedSize(true);
        usList.setNestedScrollingEnabled(false);// 禁止嵌套滑动
        usList.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        tipsText = (ttlTextView) findViewById(R.id.txtTips);

        // Must run after tipsText and topRankLayout are assigned, because applyTheme uses both.
        applyTheme();

        // Style "2" gives the pager a fixed 120dp height with weight 16, 10dp padding on each side
        // and a section background, whose resource ID is kept for later theme changes.
        if("2".equals(mvAppInstance.getMarketIndexStyle())){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.dp120), 16f);
            indexViewPager.setLayoutParams(params);
            indexViewPager.setPadding((int)getResources().getDimension(R.dimen.dp10),
                    (int)getResources().getDimension(R.dimen.dp10),
                    (int)getResources().getDimension(R.dimen.dp10),
                    (int)getResources().getDimension(R.dimen.dp10));
            bgColorRscId = "sys_section_bg_color";
            indexViewPager.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId(bgColorRscId));
        }
        initSwipeRefreshLayout();
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        // Only theme changes are handled here; language changes go through setMessage.
        if(MessageType.CHANGE_THEME == messageType){
            if (indexAdapter != null) {
                indexAdapter.notifyData();
                indexAdapter.updateTheme();
            }
            if (usList != null)
                usList.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

            if (topRankMenuAdapter != null) {
                topRankMenuAdapter.notifyDataSetChanged();
            }
            if (topRankAdapter != null) {
                topRankAdapter.refreshStateTheme();
            }
            if (indexViewPager != null && !Utils.isNullOrEmpty(bgColorRscId)) {
                indexViewPager.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId(bgColorRscId));
            }
        }
    }

    /**
     * Adapters may still be null if this runs before initData, so each is checked;
     * quoteDisclaimerLayout is not checked, and any exception is caught and logged instead of
     * stopping the refresh.
     */
    private void refreshLanguage(){
        try {
            if (topRankAdapter != null) {
                topRankAdapter.notifyDataSetChanged();
            }
            if (topRankMenuAdapter != null)
                topRankMenuAdapter.notifyDataSetChanged();

            if (indexAdapter != null) {
                indexAdapter.updateTheme();
            }

            if (topRankLayout != null)
                topRankLayout.changeLanguage();
            quoteDisclaimerLayout.changeLanguage();
            // Reloads the bottom tips text so it appears in the current language.
            getBottomMessage(tipsText, MessageNo.Msg646);
        }catch (Exception e){
            e.printStackTrace();
            Logr.d("########MarketHKFragment changeViewLanguage exception:"+ e.getMessage());
        }
    }

    @Override
    public void doRegister() {
        super.doRegister();
        // Subscribes to setting messages, which feed onRefreshSettings and setMessage;
        // doUnRegister removes the subscription again.
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();

        RuntimeData.getInstance().removeSettingSubscriber(this);
        if (indexAdapter != null) {
            indexAdapter.stopStreamingIndex();
        }
    }

    @Override
    public void onAttach(final Context context){
        super.onAttach(context);
        // Stops any index streaming left over from an adapter that existed before this attach.
        if (indexAdapter != null) {
            indexAdapter.stopStreamingIndex();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (indexAdapter != null) {
            indexAdapter.stopStreamingIndex();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (indexAdapter != null) {
            indexAdapter.stopStreamingIndex();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, even when the language has not changed, so the labels match the
        // current language.
        refreshLanguage();
        if (indexAdapter != null) {
            indexAdapter.startStreamingIndex();
        }
    }

    @Override
    protected void lazyData() {

    }

    @Override
    public void initData(){
        super.initData();

        // If no settings exist for this market, the disclaimer is hidden and the ranking section
        // is shown.
        marketDataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketId);
        // 声明条
        quoteDisclaimerLayout.setFunctionCode(mvFunctionCode);
        quoteDisclaimerLayout.setMarketID(mvCurrentAccCategory,marketId);
        quoteDisclaimerLayout.setVisibility((marketDataInfo != null && marketDataInfo.isShowDisclaimer()) ? View.VISIBLE : View.GONE );
        quoteDisclaimerLayout.showLastUpdateTime(true);
        quoteDisclaimerLayout.setQuoteType(0);

        // 排行榜列表
        topRankAdapter = new MarketTopRankItemAdapter(mActivity);
        topRankAdapter.setCanShowMarketIcon(mvAppInstance.isEnableShowMarketIconAtMarketTabInListAdapterItem());
        usList.setAdapter(topRankAdapter);
        // Sets the market on the ranking list adapter for its rows.
        topRankAdapter.setCurrentMarketID(marketId);

        // 排行榜菜单
        topRankMenuAdapter = new TopRankMenuAdapter(mActivity);
        List<TopRankType> menuList =  topRankMenuAdapter.getTopRankList(marketId);
        // The menu size decides the grid width, so the menu list must be read before the layout
        // manager is created.
        int spanCount = getTopRankSpanCount(menuList);
        topRankMenu.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        topRankMenu.setAdapter(topRankMenuAdapter);
        topRankMenuAdapter.updateData(menuList);
        // True only when settings exist and they mark this market as having no rankings.
        boolean hideTopRank = marketDataInfo != null && marketDataInfo.checkTopRankUnSupportMarkets(marketId);

        topRankLayout.setVisibility(hideTopRank? View.GONE : View.VISIBLE);
        // loadTopRankData reads this visibility to decide whether to request rankings, so it must
        // be set before that call.
        usList.setVisibility(hideTopRank? View.GONE: View.VISIBLE);

        loadTopRankData();
    }

    @Override
    public void beforeSubmit() {
        // Shows the refresh spinner before a controller request; afterSubmit hides it when a
        // response arrives.
        startSwipeRefresh();
    }

    @Override
    public void afterSubmit(UIModelBase response) {
        finishSwipeRefresh();
    }

    @Override
    public void putUploadData() {
        super.putUploadData();

        // Loads the rankings and the index pager again.
        loadTopRankData();
    }

    private void loadTopRankData(){
        // True whenever the ranking list is visible; one ranking request is then sent for each
        // group configured for this market.
        boolean isFirstGetTopRank =  (usList != null && usList.getVisibility() == View.VISIBLE );
        if(isFirstGetTopRank){
            List<TopRankType> list = WinvestConfig.getInstance().getTopRankGroupList(marketId);
            for (TopRankType groupId : list ){
                marketDataController.getTopRank(marketId, ProductType.Stock, groupId);
            }
        }
        // Creates the index pager on the first call and only refreshes its data afterwards.
        setupIndexViewPager();
        getBottomMessage(tipsText, MessageNo.Msg646);
        // When no ranking request was sent, the spinner is closed here after 500 ms, posted on the
        // pager's queue, instead of by a response.
        if(!isFirstGetTopRank){
            indexViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishSwipeRefresh();
                }
            }, 500);
        }
    }

    @Override
    public void setListener() {
        super.setListener();

        // A row click opens the detail screen with the row's market and ID; "more" opens the full
        // list with this market and the group.
        topRankAdapter.setTopRankListener(new MarketTopRankItemAdapter.TopRankListener() {
            @Override
            public void onItemClick(MdsTopRankQuoteLoopResp mdsTopRankQuoteLoopResp, View v) {
               startActivity("140001", new ActivityLaunchArgument(mdsTopRankQuoteLoopResp.getMarketID(), mdsTopRankQuoteLoopResp.getID()));
            }

            @Override
            public void onClickMore(TopRankType groupID) {
                ActivityLaunchArgument arg = new ActivityLaunchArgument();
                arg.setArgumentValue(marketId);
                arg.setArgumentValue2(groupID);
                startActivity("400023", arg);
            }
        });

        // Menu clicks pass the ranking type first and the market second, the reverse of the
        // onClickMore arguments above.
        topRankMenuAdapter.setItemClickCallback(new ItemClickCallback<TopRankType>() {
            @Override
            public void onItemClick(int position, TopRankType item, View view) {
                onTopRankMenuClick(position, item, view);
            }

            public void onTopRankMenuClick(int position, TopRankType item, View view) {
                ActivityLaunchArgument arg = new ActivityLaunchArgument();
                arg.setArgumentValue(item);
                arg.setArgumentValue2(marketId);
                startActivity("400022", arg);
            }
        });
    }

    @Override
    public void setTopRankData(MdsTopRankResp mdsTopRankResp) {
        // Ignores a result that arrives while the adapter does not exist.
        if (topRankAdapter != null)
         topRankAdapter.setMdsTopRankResp(mdsTopRankResp);
    }

    @Override
    public void setIPOTypeCount(int subscribeCount, int listingCount, int listedCount) {

    }

    @Override
    public void setMessage(IMessage message) {

         // A rise/fall colour change only needs the ranking rows redrawn.
         if (message.getMessageType() == MessageType.CHANGE_RISE_FALL_COLOR) {// 涨跌颜色变化
             if (topRankAdapter != null)
                topRankAdapter.notifyDataSetChanged();
        }else if (message.getMessageType() == MessageType.CHANGE_LANGUAGE) {//变更语言
             String newLanguageId = mvLanguageManager.getCurrentLanguageID();
             // Returns early when the language has not actually changed, avoiding a redundant
             // refresh.
             if(newLanguageId.equals(languageId)) return;
             languageId = newLanguageId;
             refreshLanguage();
         }
    }

    @Override
    public void setMarketSentimentData(MdsMarketSentimentResp sentimentResp) {

    }

    @Override
    public void setMarginTradingListData(List<MdsProductListLoopResp> loopRespList) {

    }

    @Override
    public void setWarrantBullBearData(MdsWarrantBullBearResp warrantBullBearResp) {

    }

    private void applyTheme() {
        // The root of this layout must be a ttlLinearLayout, or this cast fails.
        ttlLinearLayout rootView = (ttlLinearLayout) getRootView();
        rootView.setBackgroundColorRscID("sys_bg_color");

        topRankLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView tvStockTools = (ttlTextView) findViewById(R.id.tv_stock_tool);
        tvStockTools.setTextColorRscID("sys_font_color");
        tvStockTools.setLabelID("label_stock_tool");

        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");

        tipsText.setTextColorRscID("sys_font_sub_color");

        // The company property decides whether the stock tool title and its divider are shown;
        // when it is false, both are hidden.
        Boolean isShowStockTool = (Boolean)mvAppInstance.getCompanyProperty("StockPickerTitleShowEnable");
        if(!isShowStockTool){
            tvStockTools.setVisibility(View.GONE);
            findViewById(R.id.divider1).setVisibility(View.GONE);
        }

        // Applies the colour and label resource IDs set above to the whole view tree.
        rootView.onThemeChanged();
        rootView.changeLanguage();
    }

    private void setupIndexViewPager() {
        if (indexAdapter == null) {
            // The pager holds a single page, for USEX.
            List<MarketID> indexMarketList = Arrays.asList(MarketID.USEX);
            indexAdapter = new IndexViewPagerAdapter(mContext, indexMarketList);

            indexAdapter.setItemClickEvent(new StockDetailSkipImp() {
                @Override
                public void onStockSkipPage(MarketID mId, String code) {
                    Logr.d("####onStockSkipPage:"+code);
                    // Opens nothing unless both the market and the code are present.
                    if(!Utils.isNullOrEmpty(mId)
                            && !Utils.isNullOrEmpty(code)) {
                        ActivityLaunchArgument arg = new ActivityLaunchArgument();
                        arg.setArgumentValue(mId);
                        arg.setArgumentValue2(code);
                        // The default target is the index screen "140011"; if the market settings
                        // say this market's index symbol is a stock, it uses "140001", the same
                        // code as a ranking row click.
                        SymbolType symbolType = SymbolType.Index;
                        String activityCode = "140011";
                        if(marketDataInfo != null) {
                            // Looks up the symbol type for the fragment's marketId, not for the
                            // clicked mId.
                            symbolType = marketDataInfo.getIndexSymbolTypeBy(marketId);
                            if (SymbolType.Stock == symbolType) {
                                activityCode = "140001";
                            }
                        }
                        arg.setArgumentValue3(symbolType);
                        startActivity(activityCode, arg);
                    }
                }

                @Override
                public String getListenerKey() {
                    // The function code keys this listener.
                    return mvFunctionCode;
                }
            });

            indexAdapter.setQuoteChangedListener(new PriceQuoteChangedListener() {
                @Override
                public void setLastUpdateTime(MarketID marketID, String symbolCode, int quoteTypeId, Date lastUpdateTime) {
                    if(quoteDisclaimerLayout != null){
                        // Pushes the latest quote time into the disclaimer bar, formatted as
                        // yyyy-MM-dd HH:mm:ss.
                        quoteDisclaimerLayout.setQuoteType(marketID, quoteTypeId, "",  DateUtility.formatDate(lastUpdateTime,  "yyyy-MM-dd HH:mm:ss"));
                    }
                }

                // Rise, fall and no-change events need no action on this tab.
                @Override
                public void onRise(int quoteTypeId) {

                }

                @Override
                public void onFall(int quoteTypeId) {

                }

                @Override
                public void onNoRiseFall(int quoteTypeId) {

                }
            });

            indexViewPager.setAdapter(indexAdapter);
        } else {
            // The adapter already exists, so only its data is refreshed rather than building a new
            // one.
            indexAdapter.notifyData();
        }
    }

    // 获取排行榜网格列数
    private int getTopRankSpanCount(List<TopRankType> menuList){
        // Columns default to 4 and shrink only for 2 or 3 items: 3 items give 3 columns, while
        // null, empty, 1 item or 4 or more items give 4; for example, 6 items fill two rows of 4.
        int spanCountDefault = 4;
        if (!Utils.isNullOrEmpty(menuList)
                && menuList.size() > 1
                && menuList.size() < spanCountDefault) {
            spanCountDefault =  menuList.size();
        }

        return spanCountDefault;
    }
}
