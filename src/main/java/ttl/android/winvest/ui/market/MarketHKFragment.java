/*
 * Builds the HKEX market tab: an index pager that streams index quotes, a grid menu of top-rank
 * types with a ranking list, call/put and bull/bear ratio bars, IPO counts, and links to margin
 * trading, IPO and warrant screens. findViewById looks up views and applies labels and theme, then
 * initData sets visibility, builds the adapters and calls requestMarketData. requestMarketData
 * asks MarketDataController for top ranks and IPO counts and sets up the index pager, and results
 * come back through MarketDataView callbacks such as setTopRankData and setIPOTypeCount. Language,
 * theme, colour and login notifications re-run parts of this setup, and the resume/pause lifecycle
 * starts and stops index streaming.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welnerix.android.view.ProportionRectangleView;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import ttl.android.utility.TextStyleUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketDataController;
import ttl.android.winvest.controller.view.market.MarketDataView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketIndexType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.MoreFunctionInfo;
import ttl.android.winvest.model.ui.mds.MdsMarketSentimentResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.IndexViewPagerAdapter;
import ttl.android.winvest.ui.market.adapter.MarketTopRankItemAdapter;
import ttl.android.winvest.ui.market.adapter.TopRankMenuAdapter;
import ttl.android.winvest.ui.market.imp.StockDetailSkipImp;

/**
 * The fragment is both the MarketDataView that marketDataController reports into and an
 * INotifiable that receives colour and language messages through setMessage. Views are looked up
 * in findViewById, adapters are created in initData, and listeners are attached in setListener,
 * which dereferences both adapters.
 */
@SuppressLint("ValidFragment")
public class MarketHKFragment extends BaseLazyInitFragment implements MarketDataView, INotifiable {
    /**
     * Both images get the "icon_more" drawable resource in setupLabelsAndTheme.
     */
    private ttlImageView warrantImage;
    private ttlImageView cbbcImage;
    /**
     * IPO count values, written by setIpoCountText either from setIPOTypeCount or as dashes when
     * IPO is visible but the user is logged out.
     */
    private ttlTextView ipoSubscribeNoText;
    private ttlTextView ipoListingNoText;
    private ttlTextView ipoListedNoText;
    /**
     * Percentage labels for the two ratio bars, written only by setMarketSentimentData and only
     * when the matching pair has a non-zero total.
     */
    private ttlTextView subscriptionPercentText;
    private ttlTextView putupPercentText;
    private ttlTextView cattlePercentText;
    private ttlTextView bearPercentText;

    private ttlViewPager indexViewPager;
    private MarketTopRankItemAdapter marketTopRankAdapter;

    /**
     * Fixed to HKEX; top-rank requests, disclaimer setup, menu items and launch arguments in this
     * fragment all read it.
     */
    private MarketID marketId = MarketID.HKEX;
    private ProportionRectangleView warrantRectView;
    private ProportionRectangleView bullBearRectView;
    private ttlRecyclerView gainerRecyclerView;
    private ttlTextView marginTradingText;
    private ttlRecyclerView topRankMenuList;
    private TopRankMenuAdapter topRankMenuAdapter;
    private ttlTextView turboOxText;
    private ttlTextView newIpoText;
    private ttlLinearLayout subscriptionLayout;
    private ttlLinearLayout beListedLayout;
    private ttlLinearLayout listedLayout;
    private ttlLinearLayout roundEvidenceLayout;
    private ttlLinearLayout warrantLayout;
    private ttlLinearLayout cbbcLayout;
    private ttlTextView divider3Text;
    private ttlTextView divider4Text;
    /**
     * Last language ID applied by refreshLanguage; it is compared with the current ID so that
     * relabelling runs only after a change.
     */
    private String languageId = "";
    /**
     * Background colour resource for the index pager, set only for index style "2" in
     * findViewById; doThemeChange repaints the pager only when this is non-empty.
     */
    private String sectionBgColorRscId = "";

    private ttlTextView tipsText;

    /**
     * Created lazily by setupIndexPager and reused afterwards; lifecycle and theme methods
     * null-check it because it does not exist until market data is first requested.
     */
    private IndexViewPagerAdapter indexPagerAdapter;

    /**
     * Built with this fragment as its view, so responses come back through the MarketDataView
     * methods below, such as setTopRankData and setIPOTypeCount.
     */
    private MarketDataController marketDataController = new MarketDataController(this);
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;

    /**
     * Assigned in setupLabelsAndTheme rather than the main lookups; sectionLayout2 holds the
     * warrant and IPO area whose visibility updateWarrantIpoVisibility decides.
     */
    private ttlLinearLayout sectionLayout1;
    private ttlLinearLayout sectionLayout2;

    /**
     * Records the root layout ID for the base fragment class.
     */
    public MarketHKFragment() {
        mvRootLayoutID = R.id.rootLayoutMarketHK;
    }


    /**
     * Re-applies labels in case the language changed while paused, refreshes the bottom tips text,
     * and restarts index streaming that onPause stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshLanguage();
        getBottomMessage(tipsText, MessageNo.Msg646);
        if (indexPagerAdapter != null) {
            indexPagerAdapter.startStreamingIndex();
        }
    }

    @Override
    public void onPause() {
        // Streaming is stopped whenever the fragment leaves the foreground; onResume starts it
        // again.
        super.onPause();
        if (indexPagerAdapter != null) {
            indexPagerAdapter.stopStreamingIndex();
        }
    }

    /**
     * Each recognised click passes a code string and a launch argument to startActivity; clicks on
     * any other view ID do nothing.
     */
    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.txtMarginTradingHK) {
            startActivity("400021", new ActivityLaunchArgument(MarketID.HKEX));
        } else if (v.getId() == R.id.txtNewIPO
                || v.getId() == R.id.layoutSubscription
                || v.getId() == R.id.layoutBeListed
                || v.getId() == R.id.layoutListed ) {
            // Picks the IPO screen's sub-tab: the IPO text and the subscription block give 0, the
            // to-be-listed block gives 1, and the listed block gives 2.
            int subTabIndex = 0;
            if (v.getId() == R.id.layoutBeListed) {
                subTabIndex = 1;
            } else if (v.getId() == R.id.layoutListed) {
                subTabIndex = 2;
            }
            startActivity("600001", new ActivityLaunchArgument(Integer.valueOf(subTabIndex)));
        } else if (v.getId() == R.id.layoutWarrant) {
            // Warrant clicks are ignored when round-evidence support is off, the same config flag
            // findViewById uses to hide the turbo text.
            if (WinvestConfig.getInstance().isSupportRoundEvidence() == false) {
                return;
            }
            // The argument carries the HKEX market, the HSI index code and the Index symbol type.
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(MarketID.HKEX);
            argument.setArgumentValue2(MarketIndexType.HSI.getIndexCode());
            argument.setArgumentValue3(SymbolType.Index);
            startActivity("400024", argument);
        } else if (v.getId() == R.id.layoutCBBC
                || v.getId() == R.id.txtTurboOx) {
            if (WinvestConfig.getInstance().isSupportRoundEvidence() == false) {
                return;
            }
            // The CBBC block and the turbo text build the same argument and use the same code as
            // the warrant block.
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(MarketID.HKEX);
            argument.setArgumentValue2(MarketIndexType.HSI.getIndexCode());
            argument.setArgumentValue3(SymbolType.Index);
            startActivity("400024", argument);
        }
    }

    /**
     * Relies on initData having created both adapters and on setupLabelsAndTheme having set the
     * section layouts and disclaimer; any exception from a missing view or adapter is caught and
     * logged instead of leaving this method.
     */
    private void refreshLanguage() {
        try {
            //判斷語言變更
            String langId = mvLanguageManager.getCurrentLanguageID();
            // Nothing is relabelled when the language is unchanged, so repeated onResume calls
            // skip all of the work below.
            if (langId.equals(languageId)) {
                return;
            }
            languageId = langId;
            sectionLayout1.changeLanguage();
            sectionLayout2.changeLanguage();
            marginTradingText.changeLanguage();
            // The adapters are notified rather than relabelled directly so their rows rebind and
            // pick up the new language strings.
            marketTopRankAdapter.notifyDataSetChanged();
            topRankMenuAdapter.notifyDataSetChanged();
            // The index pager adapter exists only after market data has been requested at least
            // once.
            if (indexPagerAdapter != null) {
                indexPagerAdapter.notifyData();
                indexPagerAdapter.updateTheme();
            }
            quoteDisclaimerLayout.changeLanguage();
            getBottomMessage(tipsText, MessageNo.Msg646);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logr.d("########MarketHKFragment changeViewLanguage exception:" + ex.getMessage());
        }
    }

    @Override
    public void onDetach() {
        // Detaching stops streaming in case onPause did not run first.
        super.onDetach();
        if (indexPagerAdapter != null) {
            indexPagerAdapter.stopStreamingIndex();
        }
    }

    /**
     * Any adapter left from an earlier attachment is stopped here; streaming restarts only in
     * onResume.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (indexPagerAdapter != null) {
            indexPagerAdapter.stopStreamingIndex();
        }
    }

    @Override
    public void setMessage(IMessage message) {
        // A rise/fall colour change rebinds the ranking rows and index pages so prices are
        // recoloured; a language change is applied only while the fragment is added to its
        // activity.
        if (message.getMessageType() == MessageType.CHANGE_RISE_FALL_COLOR) {
            if (marketTopRankAdapter != null) {
                marketTopRankAdapter.notifyDataSetChanged();
            }
            if (indexPagerAdapter != null) {
                indexPagerAdapter.notifyData();
                indexPagerAdapter.updateTheme();
            }
        } else if (message.getMessageType() == MessageType.CHANGE_LANGUAGE) {
            if (this.isAdded()) {
                refreshLanguage();
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_hk;
    }

    @Override
    protected void lazyData() {
    }

    /**
     * Must run before initData and setListener, which use the fields assigned here; the
     * setupLabelsAndTheme call near the end needs turboOxText, tipsText and the IPO views already
     * assigned, so it stays after the lookups.
     */
    @Override
    public void findViewById() {
        warrantImage = (ttlImageView) findViewById(R.id.iv_warrant);
        cbbcImage = (ttlImageView) findViewById(R.id.iv_cbbc);
        ipoSubscribeNoText = (ttlTextView) findViewById(R.id.txtIPOSubscribeNo);
        ipoListingNoText = (ttlTextView) findViewById(R.id.txtIPOListingNO);
        ipoListedNoText = (ttlTextView) findViewById(R.id.txtIPOListedNo);
        subscriptionPercentText = (ttlTextView) findViewById(R.id.tv_subscription_percent);
        putupPercentText = (ttlTextView) findViewById(R.id.tv_putup_percent);
        cattlePercentText = (ttlTextView) findViewById(R.id.tv_cattle_percent);
        bearPercentText = (ttlTextView) findViewById(R.id.tv_bear_percent);

        indexViewPager = (ttlViewPager) findViewById(R.id.indexViewPager);

        warrantRectView = (ProportionRectangleView) findViewById(R.id.prvWarrant);
        bullBearRectView = (ProportionRectangleView) findViewById(R.id.prvBullBear);
        gainerRecyclerView = (ttlRecyclerView) findViewById(R.id.rv_market_gainer);
        // The divider colour is resolved from the skin engine at lookup time; doThemeChange
        // refreshes it later through refreshItemDecorationColor.
        gainerRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        gainerRecyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_section_bg_color"));
        // Fixed size tells RecyclerView that adapter content changes do not change its own size,
        // so it can skip re-measuring.
        gainerRecyclerView.setHasFixedSize(true);
        // 禁止嵌套滑動
        gainerRecyclerView.setNestedScrollingEnabled(false);

        marginTradingText = (ttlTextView) findViewById(R.id.txtMarginTradingHK);

        topRankMenuList = (ttlRecyclerView) findViewById(R.id.rvTopRankMenu);

        turboOxText = (ttlTextView) findViewById(R.id.txtTurboOx);
        newIpoText = (ttlTextView) findViewById(R.id.txtNewIPO);
        subscriptionLayout = (ttlLinearLayout) findViewById(R.id.layoutSubscription);
        beListedLayout = (ttlLinearLayout) findViewById(R.id.layoutBeListed);
        listedLayout = (ttlLinearLayout) findViewById(R.id.layoutListed);
        roundEvidenceLayout = (ttlLinearLayout) findViewById(R.id.layoutRoundEvidence);

        warrantLayout = (ttlLinearLayout) findViewById(R.id.layoutWarrant);
        cbbcLayout = (ttlLinearLayout) findViewById(R.id.layoutCBBC);
        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        quoteDisclaimerLayout.showLastUpdateTime(true);
        tipsText = (ttlTextView) findViewById(R.id.txtTips);

        // The turbo entry is hidden when round-evidence support is off; onClickEvent repeats the
        // same check for the warrant and CBBC blocks.
        if (WinvestConfig.getInstance().isSupportRoundEvidence() == false) {
            turboOxText.setVisibility(View.GONE);
        } else {
            turboOxText.setVisibility(View.VISIBLE);
        }
        setupLabelsAndTheme();
        // index style 2
        if ("2".equals(mvAppInstance.getMarketIndexStyle())) {
            // Style "2" gives the pager a dp135 height with layout weight 16, and ends with dp10
            // top and bottom padding and no side padding after the second setPadding, a section
            // background colour, and a dp8 top margin on the ranking list.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dp135), 16);
            indexViewPager.setLayoutParams(layoutParams);
            indexViewPager.setPadding((int) getResources().getDimension(R.dimen.dp10),
                    (int) getResources().getDimension(R.dimen.dp10),
                    (int) getResources().getDimension(R.dimen.dp10),
                    (int) getResources().getDimension(R.dimen.dp10));
            // Keeping the resource ID rather than only the resolved colour lets doThemeChange
            // re-resolve it when the skin changes.
            sectionBgColorRscId = "sys_section_bg_color";
            indexViewPager.setPadding(0, (int) getResources().getDimension(R.dimen.dp10), 0, (int) getResources().getDimension(R.dimen.dp10));
            sectionBgColorRscId = "sys_section_bg_color";
            indexViewPager.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId(sectionBgColorRscId));
            ((LinearLayout.LayoutParams) gainerRecyclerView.getLayoutParams()).setMargins(0, (int) getResources().getDimension(R.dimen.dp8), 0, 0);
        }

        // Swipe refresh is set up last; requestMarketData starts its spinner and afterSubmit
        // finishes it.
        initSwipeRefreshLayout();
    }

    /**
     * Called from requestMarketData and from a successful MDS login; the first call creates, wires
     * and attaches the adapter, later calls only ask it to reload. Returns without effect before
     * findViewById has assigned the pager.
     */
    private void setupIndexPager() {
        if (indexViewPager == null) {
            return;
        }

        if (indexPagerAdapter == null) {
            // The adapter is given a single-market list holding only HKEX.
            indexPagerAdapter = new IndexViewPagerAdapter(mContext, Arrays.asList(MarketID.HKEX));
            indexPagerAdapter.setItemClickEvent(new StockDetailSkipImp() {
                @Override
                public String getListenerKey() {
                    return mvFunctionCode;
                }

                // Maps the tapped index's market to a symbol type before opening the quote screen:
                // SZMK and MAMK use SHSZIndex, USEX uses USIndex, and every other market uses
                // Index. A null or empty market or stock code opens nothing.
                @Override
                public void onStockSkipPage(MarketID marketID, String stockCode) {
                    Logr.d("####onStockSkipPage:" + stockCode);
                    if (Utils.isNullOrEmpty(marketID) || Utils.isNullOrEmpty(stockCode)) {
                        return;
                    }
                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    argument.setArgumentValue(marketID);
                    argument.setArgumentValue2(stockCode);
                    if (marketID == MarketID.SZMK || marketID == MarketID.MAMK) {
                        argument.setArgumentValue3(SymbolType.SHSZIndex);
                    } else if (marketID == MarketID.USEX) {
                        argument.setArgumentValue3(SymbolType.USIndex);
                    } else {
                        argument.setArgumentValue3(SymbolType.Index);
                    }
                    MarketHKFragment.this.startActivity("140011", argument);
                }
            });
            indexPagerAdapter.setQuoteChangedListener(new PriceQuoteChangedListener() {
                @Override
                public void onRise(int viewID) {

                }

                @Override
                public void onNoRiseFall(int viewID) {

                }

                @Override
                public void onFall(int viewID) {

                }

                // Only the last-update time is used from the quote listener; it is formatted as
                // yyyy-MM-dd HH:mm:ss and passed to the disclaimer bar with the market and view
                // ID.
                @Override
                public void setLastUpdateTime(MarketID mId, String itemCode, int viewID, Date ldt) {
                    if (quoteDisclaimerLayout != null) {
                        quoteDisclaimerLayout.setQuoteType(mId, viewID, "", DateUtility.formatDate(ldt, "yyyy-MM-dd HH:mm:ss"));
                    }
                }
            });
            indexViewPager.setAdapter(indexPagerAdapter);
        } else {
            indexPagerAdapter.notifyData();
        }
    }


    /**
     * Sets visibility and disclaimer state, builds both adapters, sizes the menu grid and then
     * starts loading; setListener later depends on the two adapters created here.
     */
    @Override
    public void initData() {

        // The margin trading link is shown only while function "300002" is enabled.
        if (mvAppInstance.isFunctionEnable("300002")) {
            marginTradingText.setVisibility(View.VISIBLE);
        } else {
            marginTradingText.setVisibility(View.GONE);
        }
        //Warrant 與 IPO 是否顯示,用這兩個是否顯示,會再影響是否顯示選單
        updateWarrantIpoVisibility();
        quoteDisclaimerLayout.setFunctionCode(mvFunctionCode);
        quoteDisclaimerLayout.setMarketID(mvCurrentAccCategory, marketId);
        // The disclaimer bar is visible only when MDSManager requires it for the current account
        // category and market.
        quoteDisclaimerLayout.setVisibility(MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory, marketId) ? View.VISIBLE : View.GONE);
        quoteDisclaimerLayout.setQuoteType(marketId, "");
        marketTopRankAdapter = new MarketTopRankItemAdapter(mActivity);
        marketTopRankAdapter.setCanShowMarketIcon(mvAppInstance.isEnableShowMarketIconAtMarketTabInListAdapterItem(marketId));
        gainerRecyclerView.setAdapter(marketTopRankAdapter);
        marketTopRankAdapter.setCurrentMarketID(marketId);
        topRankMenuAdapter = new TopRankMenuAdapter(mActivity);
        // The same menu list sets the grid's column count and fills the adapter, so short lists
        // get one column per item.
        List<TopRankType> menuList = topRankMenuAdapter.getTopRankList(marketId);
        topRankMenuList.setLayoutManager(new GridLayoutManager(mContext, getTopRankSpanCount(menuList)));
        topRankMenuList.setAdapter(topRankMenuAdapter);

        topRankMenuAdapter.updateData(menuList);
        // Loading starts last, after both adapters exist to receive the results.
        requestMarketData();

    }

    /**
     * Uses one column per item for two or three items and four columns otherwise: 3 items give 3
     * columns, while 1 item, 5 items, or a null or empty list all give 4.
     */
    private int getTopRankSpanCount(List<TopRankType> list) {
        int result = 4;
        if (Utils.isNullOrEmpty(list) == false) {
            int size = list.size();
            if (size > 1 && size < 4) {
                result = size;
            }
        }
        return result;
    }

    /**
     * Besides setting text and colours now, each view gets its label ID or colour resource ID so
     * that the root layout's changeLanguage and onThemeChanged calls can restyle it later. It also
     * assigns sectionLayout1, sectionLayout2 and the third and fourth dividers, which
     * refreshLanguage and updateWarrantIpoVisibility depend on.
     */
    private void setupLabelsAndTheme() {
        marginTradingText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        ttlTextView stockToolText = (ttlTextView) findViewById(R.id.tv_stock_tool);
        ttlTextView ipoSubscribeText = (ttlTextView) findViewById(R.id.txtIPOSubscribeLabel);
        ttlTextView ipoListingText = (ttlTextView) findViewById(R.id.txtIPOListingLabel);
        ttlTextView ipoListedText = (ttlTextView) findViewById(R.id.txtIPOListedLabel);
        ttlTextView warrantTitleText = (ttlTextView) findViewById(R.id.tv_warrant);
        ttlTextView cbbcTitleText = (ttlTextView) findViewById(R.id.tv_cbbc);
        ttlTextView subscriptionDetailText = (ttlTextView) findViewById(R.id.tv_label_subscription);
        ttlTextView putupDetailText = (ttlTextView) findViewById(R.id.tv_label_putup);
        ttlTextView cattleDetailText = (ttlTextView) findViewById(R.id.tv_label_cattle);
        ttlTextView bearDetailText = (ttlTextView) findViewById(R.id.tv_label_bear);

        stockToolText.setLabelID("label_stock_tool");
        stockToolText.setText(getLabelString("label_stock_tool"));
        ipoSubscribeText.setText(getLabelString("inConfirm"));
        ipoListingText.setText(getLabelString("label_soon_listed"));
        ipoListedText.setText(getLabelString("listed"));

        warrantTitleText.setText(getLabelString("label_warrant"));
        cbbcTitleText.setText(getLabelString("label_cbbc"));

        // Detail labels get a trailing colon; the percentage after each one is written by
        // setMarketSentimentData.
        subscriptionDetailText.setText(getLabelString("label_detail_confirm") + ":");
        putupDetailText.setText(getLabelString("label_put_up") + ":");
        cattleDetailText.setText(getLabelString("label_cattle") + ":");
        bearDetailText.setText(getLabelString("label_bear") + ":");

        // Label IDs are recorded so a later changeLanguage call can look the text up again in the
        // new language.
        ipoSubscribeText.setLabelID("inConfirm");
        ipoListingText.setLabelID("label_soon_listed");
        ipoListedText.setLabelID("listed");
        marginTradingText.setLabelID("label_financing_HK");
        marginTradingText.setText(getLabelString("label_financing_HK"));
        //控件颜色
        stockToolText.setTextColorRscID("sys_font_color");
        turboOxText.setTextColorRscID("sys_font_color");
        turboOxText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("bg_market_turboox"),
                SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        newIpoText.setTextColorRscID("sys_font_color");
        newIpoText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("bg_market_ipo"),
                SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        ipoSubscribeText.setTextColorRscID("sys_font_color");
        ipoListingText.setTextColorRscID("sys_font_color");
        ipoListedText.setTextColorRscID("sys_font_color");
        warrantTitleText.setTextColorRscID("sys_font_color");
        cbbcTitleText.setTextColorRscID("sys_font_color");

        subscriptionDetailText.setTextColorRscID("sys_font_color");
        putupDetailText.setTextColorRscID("sys_font_color");
        cattleDetailText.setTextColorRscID("sys_font_color");
        bearDetailText.setTextColorRscID("sys_font_color");

        marginTradingText.setTextColorRscID("sys_font_color");

        ipoSubscribeNoText.setTextColorRscID("sys_value_text_font_color");
        ipoListingNoText.setTextColorRscID("sys_value_text_font_color");
        ipoListedNoText.setTextColorRscID("sys_value_text_font_color");



        subscriptionPercentText.setTextColorRscID("market_subscription_text_font");
        putupPercentText.setTextColorRscID("market_putup_text_font");
        cattlePercentText.setTextColorRscID("market_cattle_text_font");
        bearPercentText.setTextColorRscID("market_bear_text_font");

        // The two images use a drawable resource ID, so theme changes can swap the arrow icon.
        warrantImage.setDrawableRscID("icon_more");
        cbbcImage.setDrawableRscID("icon_more");
        
        //背景
        ttlLinearLayout rootLayout = (ttlLinearLayout) getRootView();

        sectionLayout1 = (ttlLinearLayout) findViewById(R.id.layout1);
        sectionLayout2 = (ttlLinearLayout) findViewById(R.id.layout2);
        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
        divider3Text = (ttlTextView) findViewById(R.id.divider3);
        divider4Text = (ttlTextView) findViewById(R.id.divider4);
        ttlTextView collapseDivider = (ttlTextView) findViewById(R.id.tv_divider);
        // rootLayout comes from casting getRootView(), so the inflated layout's root must be a
        // ttlLinearLayout.
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        sectionLayout1.setBackgroundColorRscID("sys_section_bg_color");
        sectionLayout2.setBackgroundColorRscID("sys_section_bg_color");

        warrantLayout.setBackgroundDrawableResID("bg_btn_default_theme");
        cbbcLayout.setBackgroundDrawableResID("bg_btn_default_theme");


        marginTradingText.setBackgroundDrawableResID("bg_btn_default_theme");
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        divider2.setBackgroundColorRscID("sys_separate_bg_color");
        divider3Text.setBackgroundColorRscID("sys_separate_bg_color");
        divider4Text.setBackgroundColorRscID("sys_separate_bg_color");
        collapseDivider.setBackgroundColorRscID("sys_separate_bg_color");

        // The stock tool title and its divider are hidden when the company property
        // StockPickerTitleShowEnable is false; the cast means that property must hold a Boolean.
        if (!(Boolean) mvAppInstance.getCompanyProperty("StockPickerTitleShowEnable")) {
            stockToolText.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        }
        // In Mode2 the collapse divider becomes a dp8 gap in the page background colour and the
        // menu grid loses its margins in favour of its own padding.
        if (mvThemeMode == ThemeMode.Mode2) {
            collapseDivider.setBackgroundColorRscID("sys_bg_color");
            collapseDivider.setHeight((int) getResources().getDimension(R.dimen.dp8));
            ((LinearLayout.LayoutParams) topRankMenuList.getLayoutParams()).setMargins(0, 0, 0, 0);
            topRankMenuList.setPadding((int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp8), (int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp32));
        }


        turboOxText.setBackgroundDrawableResID("bg_btn_default_theme");
        newIpoText.setBackgroundDrawableResID("bg_btn_default_theme");
        subscriptionLayout.setBackgroundDrawableResID("bg_btn_default_theme");
        beListedLayout.setBackgroundDrawableResID("bg_btn_default_theme");
        listedLayout.setBackgroundDrawableResID("bg_btn_default_theme");

        tipsText.setTextColorRscID("sys_font_sub_color");
        // Mode2 also widens line spacing and switches the tips text to the disclaimer tips colour.
        if (mvThemeMode == ThemeMode.Mode2) {
            TextStyleUtils.setTextViewLineSpacing(tipsText, R.dimen.dp4, 1f);
            tipsText.setTextColorRscID("sys_font_disclaimertips_color");
        }
        getBottomMessage(tipsText, MessageNo.Msg646);
        if (mvBoldFontEnable) {
            setTextBold(stockToolText);
        }
        // Applying theme and language on the root last pushes the resource and label IDs set above
        // onto the themed children.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();

    }

    /**
     * Can run before views or adapters exist, hence each null check. The compound drawables are
     * fetched directly from SkinEngineManager rather than through a resource ID, so they must be
     * fetched again here to follow the new skin.
     */
    @Override
    protected void doThemeChange() {
        if (gainerRecyclerView != null) {
            gainerRecyclerView.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_section_bg_color"));
        }
        if (marketTopRankAdapter != null) {
            marketTopRankAdapter.refreshStateTheme();
        }
        if (topRankMenuAdapter != null) {
            topRankMenuAdapter.notifyDataSetChanged();
        }
        if (indexPagerAdapter != null) {
            indexPagerAdapter.notifyData();
            indexPagerAdapter.updateTheme();
        }
        if (newIpoText != null) {
            newIpoText.setTextColorRscID("sys_font_color");
            newIpoText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("bg_market_ipo"),
                    SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        }
        if (turboOxText != null) {
            turboOxText.setTextColorRscID("sys_font_color");
            turboOxText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("bg_market_turboox"),
                    SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        }
        if (indexViewPager != null && Utils.isNullOrEmpty(sectionBgColorRscId) == false) {
            indexViewPager.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId(sectionBgColorRscId));
        }
    }

    /**
     * Shows the refresh spinner that afterSubmit hides, issues one top-rank request per configured
     * group, requests IPO counts only when IPO is visible, then sets up or reloads the index
     * pager. Used both from initData and from putUploadData.
     */
    private void requestMarketData() {
        startSwipeRefresh();
        List<TopRankType> typeList = WinvestConfig.getInstance().getTopRankGroupList(marketId);
        for (TopRankType type : typeList) {
            marketDataController.getTopRank(marketId, ProductType.Stock, type);
        }

        if (isIpoFunctionVisible()) {
            marketDataController.getIPOTypeCount();
        }

        setupIndexPager();

        getBottomMessage(tipsText, MessageNo.Msg646);
    }

    /**
     * Starts from whether function "600001" is enabled, but when a more-function entry exists for
     * that code its account-type and investor-type checks replace that result entirely, and both
     * must pass. When logged out, both types are passed as empty strings together with the false
     * login flag.
     */
    private boolean isIpoFunctionVisible() {
        boolean ipoVisible = mvAppInstance.isFunctionEnable("600001");
        MoreFunctionInfo info = mvAppInstance.getTargetMoreFunction("600001");
        if (info != null) {
            boolean fgLogin = LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin();
            String accountType = "";
            String investorType = "";
            if (fgLogin) {
                TradingAccountType tradingAccType = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getTradingAccType();
                if (tradingAccType != null) {
                    accountType = tradingAccType.name();
                }
                investorType = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccInvestorTypeID();
            }
            ipoVisible = info.checkVisibility(fgLogin, accountType) && info.checkVisibilityByInvestorType(fgLogin, investorType);
        }
        return ipoVisible;
    }

    /**
     * Returns early until setupLabelsAndTheme has assigned sectionLayout2. With WarrantIPOEnable
     * on, IPO views become INVISIBLE rather than GONE so their space stays reserved, and the whole
     * section hides only when neither round evidence nor IPO is available. Logged-out users with
     * IPO visible see dashes instead of counts.
     */
    private void updateWarrantIpoVisibility() {
        if (sectionLayout2 == null) {
            return;
        }
        boolean fgWarrantAndIpoVisible = (boolean) mvAppInstance.getCompanyProperty("WarrantIPOEnable");
        if (fgWarrantAndIpoVisible) {
            boolean ipoVisible = isIpoFunctionVisible();
            divider3Text.setVisibility(ipoVisible ? View.VISIBLE : View.INVISIBLE);
            divider4Text.setVisibility(ipoVisible ? View.VISIBLE : View.INVISIBLE);
            newIpoText.setVisibility(ipoVisible ? View.VISIBLE : View.INVISIBLE);
            subscriptionLayout.setVisibility(ipoVisible ? View.VISIBLE : View.INVISIBLE);
            beListedLayout.setVisibility(ipoVisible ? View.VISIBLE : View.INVISIBLE);
            listedLayout.setVisibility(ipoVisible ? View.VISIBLE : View.INVISIBLE);
            boolean supportRoundEvidence = WinvestConfig.getInstance().isSupportRoundEvidence();
            sectionLayout2.setVisibility(supportRoundEvidence || ipoVisible ? View.VISIBLE : View.GONE);
            if (ipoVisible && !isLogin()) {
                setIpoCountText("-", "-", "-");
            }
        } else {
            sectionLayout2.setVisibility(View.GONE);
        }
    }

    /**
     * Skips the update entirely if any of the three count views has not been looked up yet.
     */
    private void setIpoCountText(String subscribeNo, String listingNo, String listedNo) {
        if(ipoSubscribeNoText == null
                || ipoListingNoText == null
                || ipoListedNoText == null){
            return;
        }

        ipoSubscribeNoText.setText(subscribeNo);
        ipoListingNoText.setText(listingNo);
        ipoListedNoText.setText(listedNo);
    }

    /**
     * Re-runs the full market data request after the base class's own handling.
     */
    @Override
    public void putUploadData() {
        super.putUploadData();
        requestMarketData();
    }

    /**
     * Requires initData to have run, since both adapters are dereferenced without null checks. The
     * fragment registers itself as click listener for the warrant, CBBC, turbo, IPO and margin
     * trading views.
     */
    @Override
    public void setListener() {
        warrantLayout.setOnClickListener(this);
        cbbcLayout.setOnClickListener(this);
        turboOxText.setOnClickListener(this);
        newIpoText.setOnClickListener(this);
        subscriptionLayout.setOnClickListener(this);
        beListedLayout.setOnClickListener(this);
        listedLayout.setOnClickListener(this);
        marginTradingText.setOnClickListener(this);
        // A menu item passes the rank type first and the market second; the "more" callback below
        // passes them the other way round under a different code.
        topRankMenuAdapter.setItemClickCallback(new ItemClickCallback<TopRankType>() {
            @Override
            public void onItemClick(int position, TopRankType data, View v) {
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentValue(data);
                argument.setArgumentValue2(marketId);
                MarketHKFragment.this.startActivity("400022", argument);
            }
        });
        marketTopRankAdapter.setTopRankListener(new MarketTopRankItemAdapter.TopRankListener() {
            @Override
            public void onClickMore(TopRankType type) {
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentValue(marketId);
                argument.setArgumentValue2(type);
                MarketHKFragment.this.startActivity("400023", argument);
            }

            @Override
            public void onItemClick(MdsTopRankQuoteLoopResp data, View v) {
                // A ranking row opens the quote detail page for that row's market and ID; the host
                // activity is cast to BaseNewActivity, so it must be one.
                OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(), data.getMarketID(), data.getID());
            }
        });

    }

    /**
     * Each pair is turned into shares of its own total: call and put against call plus put, bull
     * and bear against bull plus bear. A pair whose total is zero is skipped, leaving its bar and
     * labels unchanged and avoiding a division by zero. Example with a divide scale of 4: call 25
     * and put 75 give 0.2500 and 0.7500, shown as 25.0% and 75.0%.
     */
    @Override
    public void setMarketSentimentData(MdsMarketSentimentResp data) {

        if (data == null) {
            return;
        }
        // Totals start from zero and add both sides, so the two shares of a pair sum to one before
        // rounding.
        BigDecimal amount = new BigDecimal(0);
        amount = amount.add(data.getCall()).add(data.getPut());
        BigDecimal bullBearAmount = new BigDecimal(0);
        bullBearAmount = bullBearAmount.add(data.getBull()).add(data.getBear());

        if (amount.compareTo(BigDecimal.ZERO) != 0) {
            int[] color = new int[]{
                    SkinEngineManager.getInstance().getColorByRscId("market_subscription_text_font"),
                    SkinEngineManager.getInstance().getColorByRscId("market_putup_text_font")
            };
            BigDecimal subscription = data.getCall().divide(amount, mvAppInstance.getDefaultDivideScale(), RoundingMode.HALF_UP);
            BigDecimal putup = data.getPut().divide(amount, mvAppInstance.getDefaultDivideScale(), RoundingMode.HALF_UP);
            // Shares are converted to float percentages, so the labels print in float notation
            // with at least one decimal, such as 25.0%.
            float[] value = new float[]{
                    subscription.floatValue() * 100,
                    putup.floatValue() * 100
            };

            subscriptionPercentText.setText(value[0] + "%");
            putupPercentText.setText(value[1] + "%");

            // The bar receives the same colour resources as the percentage labels so each segment
            // matches its text.
            warrantRectView.setColorsAndValues(color, value);
        }

        if (bullBearAmount.compareTo(BigDecimal.ZERO) != 0) {
            int[] color = new int[]{
                    SkinEngineManager.getInstance().getColorByRscId("market_cattle_text_font"),
                    SkinEngineManager.getInstance().getColorByRscId("market_bear_text_font")
            };

            BigDecimal cattle = data.getBull().divide(bullBearAmount, mvAppInstance.getDefaultDivideScale(), RoundingMode.HALF_UP);
            BigDecimal bear = data.getBear().divide(bullBearAmount, mvAppInstance.getDefaultDivideScale(), RoundingMode.HALF_UP);

            float[] value = new float[]{
                    cattle.floatValue() * 100,
                    bear.floatValue() * 100
            };
            cattlePercentText.setText(value[0] + "%");
            bearPercentText.setText(value[1] + "%");

            bullBearRectView.setColorsAndValues(color, value);
        }


    }

    /**
     * Updates the disclaimer's real-time flag and formatted timestamp before handing the whole
     * response to the ranking adapter.
     */
    @Override
    public void setTopRankData(MdsTopRankResp data) {

        quoteDisclaimerLayout.setQuoteType(marketId, data.getReal(), "", DateUtility.formatDate(data.getTimeStamp(), "yyyy-MM-dd HH:mm:ss"));

        if (marketTopRankAdapter != null) {
            marketTopRankAdapter.setMdsTopRankResp(data);
        }
    }

    /**
     * Each count is boxed and turned into text by Utils.trim before being shown.
     */
    @Override
    public void setIPOTypeCount(int invitationCount, int beListed, int listed) {
        setIpoCountText(Utils.trim(Integer.valueOf(invitationCount)), Utils.trim(Integer.valueOf(beListed)), Utils.trim(Integer.valueOf(listed)));
    }

    @Override
    public void setWarrantBullBearData(MdsWarrantBullBearResp data) {

    }

    @Override
    public void setMarginTradingListData(List<MdsProductListLoopResp> mdsProductResp) {

    }

    /**
     * Ends the refresh spinner that requestMarketData started.
     */
    @Override
    public void afterSubmit(UIModelBase uiModel) {
        finishSwipeRefresh();
    }

    @Override
    public void beforeSubmit() {

    }

    /**
     * Pairs with doRegister: stops receiving settings notifications and stops index streaming.
     */
    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
        if (indexPagerAdapter != null) {
            indexPagerAdapter.stopStreamingIndex();
        }
    }

    /**
     * Subscribes to settings changes, which arrive through onRefreshSettings.
     */
    @Override
    public void doRegister() {
        super.doRegister();
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    /**
     * Runs the base theme change and then reapplies the theme parts this fragment sets itself.
     */
    @Override
    public void changeTheme() {
        super.changeTheme();
        doThemeChange();
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        if (MessageType.CHANGE_THEME == messageType) {
            doThemeChange();
        }
    }

    /**
     * Handles login notifications. An MDS login is acted on only while the fragment is added; a
     * successful one rebuilds the index pager and re-requests top ranks, and the disclaimer's
     * market type is reset whether or not it succeeded. Trading or CMS logins recompute warrant
     * and IPO visibility first.
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if (message == null) {
            return;
        }
        // The MDS payload is unboxed as a Boolean to decide whether the login succeeded.
        if (isAdded() && message.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {
            if (message.getMessageObject()) {
                // login MDS
                setupIndexPager();
                List<TopRankType> typeList = WinvestConfig.getInstance().getTopRankGroupList(marketId);
                for (TopRankType type : typeList) {
                    marketDataController.getTopRank(marketId, ProductType.Stock, type);
                }
            }
            quoteDisclaimerLayout.setQuoteType(marketId, "");
        } else if (message.getMessageType() == MessageType.TOPIC_LOGIN || message.getMessageType() == MessageType.TOPIC_LOGIN_CMS) {
            //warrant & ipo 顯隱
            updateWarrantIpoVisibility();
            // After a trading or CMS login, the index and ranking data already held are cleared
            // and IPO counts are fetched when IPO is visible.
            if (isLogin()) {
                if (indexPagerAdapter != null) {
                    indexPagerAdapter.clearData();
                }
                if (marketTopRankAdapter != null) {
                    marketTopRankAdapter.clearData();
                }
                if (isIpoFunctionVisible()) {
                    marketDataController.getIPOTypeCount();
                }
            }
        }
    }
}
