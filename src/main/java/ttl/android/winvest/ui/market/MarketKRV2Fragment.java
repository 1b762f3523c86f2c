/*
 * Shows the Korean-exchange market tab. It has a pager of index quotes for MarketID.KREX, a list
 * of top-ranked stocks, a quote disclaimer and a tips line. initData builds the top-rank adapter,
 * and refreshTopRankData asks MarketDataController for every rank type configured for the market.
 * Request replies and streaming pushes both arrive at setTopRankData, which stamps the disclaimer
 * time and fills the adapter. onAttach/onDetach subscribe and unsubscribe the streaming callback,
 * while onResume/onPause start and stop index and top-rank streaming. Language, rise/fall colour,
 * theme and MDS login messages each re-render or reload the adapters.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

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

import ttl.android.utility.TextStyleUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketDataController;
import ttl.android.winvest.controller.view.market.MarketDataView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.MarketQuoteDisclaimerInfo;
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
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.IndexViewPagerAdapter;
import ttl.android.winvest.ui.market.adapter.MarketTopRankItemAdapter;
import ttl.android.winvest.ui.market.imp.StockDetailSkipImp;

@SuppressLint({"ValidFragment"})
public class MarketKRV2Fragment extends BaseLazyInitFragment implements MarketDataView, INotifiable {
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    private ttlViewPager indexViewPager;
    private ttlRecyclerView gainerRecyclerView;
    private ttlTextView tipsTextView;
    private MarketTopRankItemAdapter topRankAdapter;
    private IndexViewPagerAdapter indexPagerAdapter;

    // Fixed to KREX; every request, stream, disclaimer lookup and launch argument in this fragment
    // uses it.
    private MarketID marketId = MarketID.KREX;
    // Language ID last rendered. It starts empty, so the first changeViewLanguage call that sees a
    // non-empty ID refreshes everything.
    private String currentLanguageId = "";
    // Colour resource for the index pager background. It stays empty unless index style "2" is
    // active, and doThemeChange repaints the pager only when it is set.
    private String indexBackgroundColorRscId = "";
    private MarketDataController marketDataController = null;
    public MarketKRV2Fragment() {
        super();
        mvRootLayoutID = R.id.rootLayoutMarketKR;
        // The controller gets this fragment as its MarketDataView, so its results come back
        // through setTopRankData and afterSubmit.
        marketDataController = new MarketDataController(this);
    }

    // Receives top-rank pushes from MDSManager once onAttach has subscribed it. Each push takes
    // the same setTopRankData path as a request reply.
    private MdsStreamingCallback topRankStreamingCallback = new MdsStreamingCallback() {
        @Override
        protected void onStreamingTopRank(MdsTopRankResp topRankResp) {
            super.onStreamingTopRank(topRankResp);
            MarketKRV2Fragment.this.setTopRankData(topRankResp);
        }
    };

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_kr_v2;
    }

    @Override
    public void findViewById() {
        indexViewPager =(ttlViewPager) findViewById(R.id.indexViewPager);
        gainerRecyclerView = (ttlRecyclerView) findViewById(R.id.rv_market_gainer);
        gainerRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        gainerRecyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId( "sys_separate_section_bg_color"));
        gainerRecyclerView.setHasFixedSize(true);
        gainerRecyclerView.setNestedScrollingEnabled(false);
        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        quoteDisclaimerLayout.showLastUpdateTime(true);
        tipsTextView = (ttlTextView) findViewById(R.id.txtTips);
        // tipsTextView must already be bound here, because applyTheme styles it and loads its
        // message.
        applyTheme();

        // Index style "2" gives the pager a fixed dp135 height with layout weight 16 and a section
        // background. Its padding ends up vertical-only dp10, because the second setPadding
        // replaces the four-sided one. The gainer list also gets a dp8 top margin.
        if("2".equals(mvAppInstance.getMarketIndexStyle())){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)getResources().getDimension(R.dimen.dp135),16f);
            indexViewPager.setLayoutParams(layoutParams);
            indexViewPager.setPadding((int)getResources().getDimension(R.dimen.dp10),(int)getResources().getDimension(R.dimen.dp10),(int)getResources().getDimension(R.dimen.dp10),(int)getResources().getDimension(R.dimen.dp10));
            indexBackgroundColorRscId = "sys_section_bg_color";

            indexViewPager.setPadding(0,(int)getResources().getDimension(R.dimen.dp10),0,(int)getResources().getDimension(R.dimen.dp10));
            indexBackgroundColorRscId = "sys_section_bg_color";
            indexViewPager.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId(indexBackgroundColorRscId));

            LinearLayout.LayoutParams tapLayoutParams = (LinearLayout.LayoutParams) gainerRecyclerView.getLayoutParams();

            tapLayoutParams.setMargins(0,(int)getResources().getDimension(R.dimen.dp8),0,0);
        }

        initSwipeRefreshLayout();
    }

    // Re-renders language-dependent content only when the app's language ID differs from
    // currentLanguageId, then caches the new ID. A switch to a new ID refreshes the rank list,
    // index pager, disclaimer and tips once; repeated onResume calls with the same ID do nothing.
    // Any exception is printed and logged, not thrown.
    private void changeViewLanguage() {
        try {
            String currLanId = mvLanguageManager.getCurrentLanguageID();
            if (!currLanId.equals(currentLanguageId)) {
                currentLanguageId = currLanId;
                topRankAdapter.notifyDataSetChanged();
                if(indexPagerAdapter != null){
                    indexPagerAdapter.notifyData();
                    indexPagerAdapter.updateTheme();
                }

                quoteDisclaimerLayout.changeLanguage();
                getBottomMessage(tipsTextView, MessageNo.Msg646);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("########MarketHKFragment changeViewLanguage exception:" + e.getMessage());
        }
    }

    // Colours the root and tips text from skin resource IDs. In ThemeMode.Mode2 the tips also get
    // dp4 line spacing and the disclaimer-tips colour. The closing onThemeChanged/changeLanguage
    // calls on the root push these IDs down to its child views.
    private void applyTheme() {
        ttlLinearLayout layout = (ttlLinearLayout) getRootView();
        layout.setBackgroundColorRscID("sys_bg_color");

        tipsTextView.setTextColorRscID("sys_font_sub_color");
        if (mvThemeMode == ThemeMode.Mode2) {
            TextStyleUtils.setTextViewLineSpacing(tipsTextView, R.dimen.dp4, 1.0f);

            tipsTextView.setTextColorRscID("sys_font_disclaimertips_color");
        }
        getBottomMessage(tipsTextView, MessageNo.Msg646);
        layout.onThemeChanged();
        layout.changeLanguage();
    }

    @Override
    public void setListener() {
        // topRankAdapter is created in initData, so this registration needs initData to have run
        // first.
        topRankAdapter.setTopRankListener(new MarketTopRankItemAdapter.TopRankListener() {
            @Override
            public void onItemClick(MdsTopRankQuoteLoopResp itemData, View v) {
                OpenQuoteDetailManager.openQuoteDetailPage(
                        (BaseNewActivity) (MarketKRV2Fragment.this.getActivity()),
                        itemData.getMarketID(), itemData.getID());
            }

            @Override
            public void onClickMore(TopRankType dataType) {
                // "More" opens screen 400023, passing the market as the first argument and the
                // rank type as the second.
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentValue(marketId);
                argument.setArgumentValue2(dataType);
                MarketKRV2Fragment.this.startActivity("400023", argument);
            }
        });

    }

    @Override
    public void initData() {
        quoteDisclaimerLayout.setFunctionCode(mvFunctionCode);
        quoteDisclaimerLayout.setMarketID(this.mvCurrentAccCategory,this.marketId);
        quoteDisclaimerLayout.setVisibility(MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory,marketId) ? View.VISIBLE : View.GONE);
        quoteDisclaimerLayout.setQuoteType(marketId,"");

        // Provider text and the streaming label are shown only when disclaimer info exists for
        // this market and function code and that info enables update time. Otherwise the layout
        // keeps the settings above.
        MarketQuoteDisclaimerInfo marketQuoteDisclaimerInfo = mvAppInstance.getMarketDisclaimerInfoBy(this.marketId.getCode(),mvFunctionCode);
        if(marketQuoteDisclaimerInfo != null && marketQuoteDisclaimerInfo.checkUpdateTimeEnable()){
            String providerLabelID = marketQuoteDisclaimerInfo.getProviderLabelID();
            String providerDescLabelID = marketQuoteDisclaimerInfo.getProviderDescLabelID();
            String iconURL = marketQuoteDisclaimerInfo.getIconDrawableID();

            quoteDisclaimerLayout.setStreamingTextVisible(true);
            quoteDisclaimerLayout.setBaseDisclaimerInfo(providerLabelID,marketQuoteDisclaimerInfo.getDisclaimerLabelID(),providerDescLabelID,marketQuoteDisclaimerInfo.checkDescPowerByEnable(),iconURL);
        }


        // The adapter is built and attached before the first request, so replies reaching
        // setTopRankData find it in place.
        topRankAdapter = new MarketTopRankItemAdapter(mActivity);
        topRankAdapter.setCanShowMarketIcon(mvAppInstance.isEnableShowMarketIconAtMarketTabInListAdapterItem(marketId));
        gainerRecyclerView.setAdapter(topRankAdapter);
        topRankAdapter.setCurrentMarketID(marketId);
        refreshTopRankData();
    }

    // Starts the pull-to-refresh spinner, which afterSubmit stops. It then issues one getTopRank
    // request per rank type configured for KREX; three configured types mean three requests. The
    // index pager is built or refreshed in the same pass.
    private void refreshTopRankData() {
        startSwipeRefresh();
        List<TopRankType> list = WinvestConfig.getInstance().getTopRankGroupList(marketId);
        for (TopRankType topRankType : list) {
            marketDataController.getTopRank(marketId, ProductType.Stock, topRankType);
        }
        setupIndexPager();
        getBottomMessage(tipsTextView, MessageNo.Msg646);
    }

    // Creates the index adapter once, for KREX only, with its click and update-time listeners;
    // later calls just ask the existing adapter to reload. Does nothing before indexViewPager is
    // bound.
    private void setupIndexPager() {


        if (indexViewPager == null) {
            return;
        }
        if(indexPagerAdapter == null){
            indexPagerAdapter = new IndexViewPagerAdapter(mContext, Arrays.asList(MarketID.KREX));
            indexPagerAdapter.setItemClickEvent(new StockDetailSkipImp() {

                @Override
                public String getListenerKey() {
                    return mvFunctionCode;
                }

                @Override
                public void onStockSkipPage(MarketID marketID, String symbolCode) {
                    Logr.d("####onStockSkipPage:" + symbolCode);

                    // Opens index detail only when both market and symbol are non-empty. The third
                    // argument picks the index symbol type by market: SZMK or MAMK give SHSZIndex,
                    // USEX gives USIndex, and any other market, KREX included, gives Index.
                    if (!(Utils.isNullOrEmpty(marketID) || Utils.isNullOrEmpty(symbolCode))) {
                        ActivityLaunchArgument argument = new ActivityLaunchArgument();
                        argument.setArgumentValue(marketID);
                        argument.setArgumentValue2(symbolCode);
                        if (marketID == MarketID.SZMK || marketID == MarketID.MAMK) {
                            argument.setArgumentValue3(SymbolType.SHSZIndex);
                        } else if (marketID == MarketID.USEX) {
                            argument.setArgumentValue3(SymbolType.USIndex);
                        } else {
                            argument.setArgumentValue3(SymbolType.Index);
                        }
                        MarketKRV2Fragment.this.startActivity("140011", argument);
                    }

                }
            });

            indexPagerAdapter.setQuoteChangedListener(new PriceQuoteChangedListener() {
                @Override
                public void onRise(int position) {

                }

                @Override
                public void onFall(int position) {

                }

                @Override
                public void onNoRiseFall(int position) {

                }

                // Index updates feed the disclaimer's last update time, formatted as yyyy-MM-dd
                // HH:mm:ss.
                @Override
                public void setLastUpdateTime(MarketID marketId,String currencyCode,int quoteType, Date time) {
                    if (quoteDisclaimerLayout != null) {
                        quoteDisclaimerLayout.setQuoteType(marketId, quoteType, "", DateUtility.formatDate(time, "yyyy-MM-dd HH:mm:ss"));
                    }
                }
            });
            indexViewPager.setAdapter(indexPagerAdapter);
        }else{
            indexPagerAdapter.notifyData();
        }

    }

    // Nothing is deferred to lazy loading; data is requested from initData.
    @Override
    protected void lazyData() {
    }

    @Override
    public void setTopRankData(MdsTopRankResp topRankResp) {
        Logr.d("#####setTopRankData");
        // Handles both request replies and streaming pushes. The disclaimer gets the response's
        // real-time flag and timestamp first; then the adapter, if it exists yet, receives the
        // whole response.
        quoteDisclaimerLayout.setQuoteType(marketId, topRankResp.getReal(), "", DateUtility.formatDate(topRankResp.getTimeStamp(), "yyyy-MM-dd HH:mm:ss"));




        if (topRankAdapter != null) {
            topRankAdapter.setMdsTopRankResp(topRankResp);
        }
    }

    @Override
    public void setWarrantBullBearData(MdsWarrantBullBearResp warrantBullBearResp) {

    }

    @Override
    public void setMarginTradingListData(List<MdsProductListLoopResp> respLoopList) {

    }

    // Streaming runs only while the fragment is resumed. Index streaming restarts on an existing
    // pager adapter, and one top-rank stream starts per configured rank type once initData has
    // built the rank adapter. changeViewLanguage picks up a language switch made while paused.
    @Override
    public void onResume() {
        super.onResume();
        changeViewLanguage();
        getBottomMessage(tipsTextView, MessageNo.Msg646);

        if (indexPagerAdapter != null) {
            indexPagerAdapter.startStreamingIndex();
        }
        if (topRankAdapter != null && marketDataController != null) {
            List<TopRankType> list = WinvestConfig.getInstance().getTopRankGroupList(marketId);
            for (TopRankType topRankType : list) {
                marketDataController.startStreamingTopRank(marketId, ProductType.Stock, topRankType);
            }
        }
    }


    @Override
    public void onPause() {
        // Mirrors onResume, stopping the index stream and the same per-rank-type streams that were
        // started there.
        super.onPause();
        if (indexPagerAdapter != null) {
            indexPagerAdapter.stopStreamingIndex();
        }
        if (topRankAdapter != null && marketDataController != null) {
            List<TopRankType> list = WinvestConfig.getInstance().getTopRankGroupList(marketId);
            for (TopRankType topRankType : list) {
                marketDataController.stopStreamingTopRank(marketId, ProductType.Stock, topRankType);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // Subscribes the streaming callback for the attached lifetime, and onDetach removes it. On
        // a first attach the index adapter does not exist yet, so the stop call is skipped.
        super.onAttach(context);
        if (indexPagerAdapter != null) {
            indexPagerAdapter.stopStreamingIndex();
        }
        MDSManager.getInstance().subscribeStreamTopRank(topRankStreamingCallback);
    }

    @Override
    public void onDetach() {
        // Undoes onAttach's subscription and stops index and top-rank streaming for every
        // configured rank type.
        super.onDetach();
        if (indexPagerAdapter != null) {
            indexPagerAdapter.stopStreamingIndex();
        }

        MDSManager.getInstance().unSubscribeStreamTopRank(topRankStreamingCallback);

        List<TopRankType> list = WinvestConfig.getInstance().getTopRankGroupList(marketId);
        for (TopRankType topRankType : list) {
            marketDataController.stopStreamingTopRank(marketId, ProductType.Stock, topRankType);

        }
    }

    @Override
    public void beforeSubmit() {
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        // Ends the swipe-refresh spinner started in refreshTopRankData.
        finishSwipeRefresh();
    }

    @Override
    public void putUploadData() {
        // After the base class's upload handling, reloads the rank lists and the index pager.
        super.putUploadData();
        refreshTopRankData();
    }




    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if (message != null) {
            if (isAdded() && message.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {

                if (message.getMessageObject()) {
                    setupIndexPager();
                    List<TopRankType> list = WinvestConfig.getInstance().getTopRankGroupList(marketId);
                    for (TopRankType topRankType : list) {
                        marketDataController.getTopRank(marketId, ProductType.Stock, topRankType);
                    }


                }

                quoteDisclaimerLayout.setQuoteType(marketId, "");

            } else if (message.getMessageType() == MessageType.TOPIC_LOGIN || message.getMessageType() == MessageType.TOPIC_LOGIN_CMS) {
                if (isLogin() && indexPagerAdapter != null) {
                    indexPagerAdapter.clearData();
                }
            }
        }
    }

    @Override
    public void setMessage(IMessage message) {

        // Rise/fall colour changes redraw both adapters without refetching. Language changes are
        // applied only while the fragment is added.
        if (message.getMessageType() == MessageType.CHANGE_RISE_FALL_COLOR) {
            if (topRankAdapter != null) {
                topRankAdapter.notifyDataSetChanged();
            }

            if (indexPagerAdapter != null) {
                indexPagerAdapter.notifyData();
                indexPagerAdapter.updateTheme();
            }

        } else if (message.getMessageType() == MessageType.CHANGE_LANGUAGE && isAdded()) {
            changeViewLanguage();


        }
    }

    @Override
    protected void doThemeChange() {
        if (gainerRecyclerView != null) {
            gainerRecyclerView.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_section_bg_color"));
        }
        if (topRankAdapter != null) {
            topRankAdapter.refreshStateTheme();
        }
        if (indexPagerAdapter != null) {
            indexPagerAdapter.notifyData();
            indexPagerAdapter.updateTheme();
        }

        if(indexViewPager != null){
            if(!Utils.isNullOrEmpty(indexBackgroundColorRscId)){
                indexViewPager.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId(indexBackgroundColorRscId));
            }
        }


    }

    @Override
    public void changeTheme() {
        super.changeTheme();
        doThemeChange();
    }

    @Override
    public void doRegister() {
        super.doRegister();

        // Registering with RuntimeData is what delivers onRefreshSettings; doUnRegister removes it
        // again.
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    @Override
    public void onRefreshSettings(MessageType refreshViewMessageType) {
        super.onRefreshSettings(refreshViewMessageType);
        if (MessageType.CHANGE_THEME == refreshViewMessageType) {
            doThemeChange();
        }
    }

}
