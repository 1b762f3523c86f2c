/*
 * Builds and maintains the home screen: the watchlist with sortable header, the index marquee with
 * expandable per-market index pages, the promotional banner, the bulletin ticker, the news list
 * and the shortcut menu grid. findViewById looks up the views and applies visibility from company
 * properties, along with theme and banner settings. initData then creates the adapters and index
 * tab pages, and lazyData or putUploadData load everything through refreshAll. HomeController
 * returns watchlist and banner results through the HomeView callbacks such as setWatchList and
 * setBanner. MDSManager snapshot callbacks and the shared streamingCallback push index and quote
 * data into the marquee and watchlist adapter. Subscriptions made in doRegister and onResume are
 * undone in doUnRegister and onPause.
 */
package ttl.android.winvest.ui.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.welnerix.android.view.NoScrollViewPager;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.view.advertview.AdvertView;
import ttl.android.view.banner.CustomViewPager;
import ttl.android.view.banner.imp.OnPageClickListener;
import ttl.android.view.banner.imp.ViewCreator;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.home.HomeController;
import ttl.android.winvest.controller.view.home.HomeView;
import ttl.android.winvest.custom_control.MarqueeIndexView;
import ttl.android.winvest.custom_control.SearchView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.custom_control.ttlVerticalAdvertView;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ITabNavigationChangedListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MsgNewCategory;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.db.MessageInfo;
import ttl.android.winvest.model.ui.home.MoreFunctionControl;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.MessageManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.home.adapter.GridMenusAdapter;
import ttl.android.winvest.ui.home.adapter.NoticeItemAdapter;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;
import ttl.android.winvest.ui.market.adapter.MarketWatchlistAdapter;
import ttl.android.winvest.ui.news.adapter.NewItemAdapter;

/**
 * Acts as the controller's HomeView, as the sort listener for the watchlist header, and as an
 * INotifiable for watchlist, setting and message notifications. setListener also registers it as
 * the watchlist adapter's price-change listener.
 */
@SuppressLint("ValidFragment")
public class HomeFragment extends BaseLazyInitFragment implements HomeView, HeaderSortListener,
        INotifiable, PriceQuoteChangedListener {

    private ttlLinearLayout watchlistLayout;
    private ttlLinearLayout newsLayout;
    private ttlTextView newsMoreText;
    private ttlRecyclerView newsRecycler;
    private ttlLinearLayout lastLoginLayout;
    private ttlTextView lastLoginValue;
    private ttlTextView lastLoginLabel;
    private ttlRelativeLayout optionalLayout;
    private ttlRelativeLayout newsRelativeLayout;
    private ttlQuoteDisclaimerLayout quoteDisclaimer;
    private ttlLinearLayout indexLayout;
    private ttlImageView popupButton;
    private ttlImageView downButton;
    private ttlSimpleTabLayout indexTabLayout;
    private NoScrollViewPager indexViewPager;
    private View homeShares;
    private MarqueeIndexView marqueeIndex;
    private GridMenusAdapter gridMenusAdapter;
    private ttlImageView backImage;
    private ttlImageView meImage;
    private SearchView searchView;
    private ttlTextView skipSearchText;
    private ttlFrameLayout messageFrame;
    private ttlImageView messageImage;
    private ttlTextView messageCount;
    private ttlVerticalAdvertView advertView;
    private ttlRecyclerView menuGrid;
    private CustomViewPager bannerPager;
    private ttlHeaderChangeSortView headerSort;
    private ttlTextView ordersMore;
    private ttlTextView addWatchlistText;
    private ttlRecyclerView orderRecycler;
    //数据加载Adapter数据
    private BaseFragmentPagerAdapter pagerAdapter = null;
    /**
     * Created in initData. setListener and setWatchList use it without a null check, so they rely
     * on initData having run first.
     */
    private MarketWatchlistAdapter watchlistAdapter = null;
    /**
     * Stays null when HomeNewsEnable is false. loadNews then only ends the refresh spinner, and
     * the theme and reload paths skip news.
     */
    private NewItemAdapter newsAdapter = null;
    /**
     * Read once in the constructor. initData uses it to show or hide the last-login row.
     */
    private boolean lastTimeEnabled = false;
    /**
     * Built with this fragment as its view, so every result it produces comes back through the
     * HomeView overrides below.
     */
    private HomeController controller = new HomeController(this);
    /**
     * Banner settings map, read at construction. initBanner reads its Enable, TitleEnable,
     * PlatRatio and PlatRatioLoopSpeed entries.
     */
    private Map promotionProps = (Map) mvAppInstance.getCompanyProperty("PromotionPlat");

    public HomeFragment() {
        // The cast unboxes the property, so a missing HomeLasttimeDisplayEnable value throws
        // NullPointerException while the fragment is being constructed.
        lastTimeEnabled = (Boolean) mvAppInstance.getCompanyProperty("HomeLasttimeDisplayEnable");
        mvRootLayoutID = R.id.rootLayoutHome;
    }

    @Override
    public void doRegister() {
        // These subscriptions deliver setMessage, onRefreshSettings and loginNotifiable events.
        // doUnRegister removes exactly these three.
        super.doRegister();
        RuntimeData.getInstance().addWatchListSubscriber(this);
        RuntimeData.getInstance().addSettingSubscriber(this);
        MessageManager.getInstance().addMessageSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeWatchListSubscriber(this);
        RuntimeData.getInstance().removeSettingSubscriber(this);
        MessageManager.getInstance().removeMessageSubscriber(this);
        // Index streams are only started by subscribeIndexQuotes when the index section is
        // visible, so they are only stopped under the same condition and with the same index list
        // lookup.
        if (indexLayout != null && indexLayout.getVisibility() == View.VISIBLE) {
            List<MarketID> marketIDList = WinvestConfig.getInstance().getWatchListSupportIndexMarket();
            if (!Utils.isNullOrEmpty(marketIDList)) {
                for (MarketID marketID : marketIDList) {
                    List<String> indexList = MDSManager.getInstance().getIndexListBy(marketID, 0);
                    MDSManager.getInstance().stopStreamingIndexs(marketID, indexList);
                }
            }
        }
        if (watchlistAdapter != null) {
            // Quote streaming is started in setWatchList and on MDS login, and stopped here when
            // the fragment unregisters.
            watchlistAdapter.stopStreamingQuotes();
        }
    }

    @Override
    public void findViewById() {
        // Every lookup below must finish before the setup calls at the end of this method, because
        // those calls dereference these fields without null checks.
        backImage = (ttlImageView) findViewById(R.id.image_back);
        meImage = (ttlImageView) findViewById(R.id.image_home_me);
        searchView = (SearchView) findViewById(R.id.home_search);
        searchView.hidePicBtn(true);
        skipSearchText = (ttlTextView) findViewById(R.id.tv_skip_search);
        messageFrame = (ttlFrameLayout) findViewById(R.id.fl_message);
        messageImage = (ttlImageView) findViewById(R.id.iv_message);
        messageCount = (ttlTextView) findViewById(R.id.tv_message_no);
        // The unread badge starts hidden. updateUnreadCount shows it only for a nonzero count.
        messageCount.setVisibility(View.GONE);
        advertView = (ttlVerticalAdvertView) findViewById(R.id.verAdvertView);

        lastLoginLayout = (ttlLinearLayout) findViewById(R.id.layoutLastLoginTime);

        menuGrid = (ttlRecyclerView) findViewById(R.id.menu_grid_view);
        // The shortcut menu is laid out as a four-column grid. Its adapter is attached in
        // initData.
        menuGrid.setLayoutManager(new GridLayoutManager(mContext, 4));

        bannerPager = (CustomViewPager) findViewById(R.id.home_cv_banner);
        headerSort = (ttlHeaderChangeSortView) findViewById(R.id.headerSortView);

        // The header layout comes from the configured list quote style. The init callback colours
        // the name, price and rise/fall labels and registers each one as a sort trigger, and the
        // chosen order comes back through onSortType.
        int layoutID = mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout();
        headerSort.setViewLayoutID(layoutID, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView headerSortView, View view) {
                ttlTextView txtNameIDLabel = (ttlTextView) view.findViewById(R.id.txtNameIDLabel);
                txtNameIDLabel.setTextColorRscID("sys_list_header_font_color");
                ttlTextView txtCurrentPriceLabel = (ttlTextView) view.findViewById(R.id.txtCurrentPriceLabel);
                txtCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");
                ttlTextView txtRiseFallLabel = (ttlTextView) view.findViewById(R.id.txtRiseFallLabel);
                txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");
                headerSortView.registerClick(txtNameIDLabel, true);
                headerSortView.registerClick(txtCurrentPriceLabel, true);
                headerSortView.registerClick(txtRiseFallLabel, true);
            }
        });
        ordersMore = (ttlTextView) findViewById(R.id.tv_orders_more);

        watchlistLayout = (ttlLinearLayout) findViewById(R.id.layoutWatchlist);
        addWatchlistText = (ttlTextView) findViewById(R.id.txtAddWatchlish);
        orderRecycler = (ttlRecyclerView) findViewById(R.id.orderRecyclerView);
        orderRecycler.setLayoutManager(new CustomLinearLayoutManager(mContext));
        orderRecycler.addItemDecoration(SkinEngineManager.getInstance()
                .getColorByRscId("sys_separate_bg_color"));
        // With nested scrolling off, this list does not dispatch nested scroll events to its
        // scrolling parent.
        orderRecycler.setNestedScrollingEnabled(false);

        quoteDisclaimer = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        quoteDisclaimer.setPowerByVisibility(true);


        newsLayout = (ttlLinearLayout) findViewById(R.id.layoutNews);
        newsMoreText = (ttlTextView) findViewById(R.id.news_more);
        newsRecycler = (ttlRecyclerView) findViewById(R.id.informationRecyclerView);
        newsRecycler.setLayoutManager(new CustomLinearLayoutManager(mContext));
        newsRecycler.addItemDecoration(SkinEngineManager.getInstance()
                .getColorByRscId("sys_separate_bg_color"));
        // Same setup as the watchlist recycler: a separator decoration in the theme separator
        // colour and no nested scrolling.
        newsRecycler.setNestedScrollingEnabled(false);

        lastLoginValue = (ttlTextView) findViewById(R.id.label_lastlogintime_value);
        lastLoginLabel = (ttlTextView) findViewById(R.id.label_lastlogintime);

        indexLayout = (ttlLinearLayout) findViewById(R.id.layoutIndex);
        popupButton = (ttlImageView) findViewById(R.id.iv_popup_btn);
        downButton = (ttlImageView) findViewById(R.id.iv_down);
        indexTabLayout = (ttlSimpleTabLayout) findViewById(R.id.zhishu_tab);
        indexViewPager = (NoScrollViewPager) findViewById(R.id.zhishu_viewPager);
        indexViewPager.setNoScroll(true);
        homeShares = findViewById(R.id.home_shares);

        marqueeIndex = (MarqueeIndexView) findViewById(R.id.index);
        // The VertHoriMarquee Enable flag decides whether the index section is visible. initData,
        // subscribeIndexQuotes, updateMarquee, doUnRegister and onResume all check that visibility
        // before doing any index work. A missing Enable or MarqueeHorizontally entry throws when
        // it is unboxed.
        Map propMap = (Map) mvAppInstance.getCompanyProperty("VertHoriMarquee");
        boolean indexViewEnable = (boolean) propMap.get("Enable");
        indexLayout.setVisibility(indexViewEnable ? View.VISIBLE : View.GONE);
        boolean scrollHorizontally = (boolean) propMap.get("MarqueeHorizontally");
        marqueeIndex.setScrollHorizontally(scrollHorizontally);


        // Each of these calls works on views looked up above, so they must stay at the end of this
        // method.
        updateQuickActions();
        applyThemeAndLabels();
        initBanner();
        initSwipeRefreshLayout();

        //SDK 首页返回按钮
        boolean isSDKEnable = (Boolean) mvAppInstance.getCompanyProperty("SDKEnable");
        // The back button appears only in SDK mode when SDK logout is not enabled. Its click
        // handler checks SDKEnable again before acting.
        boolean isSDKLogoutEnable = (boolean) mvAppInstance.getCompanyProperty("SDKLogoutEnable");
        backImage.setVisibility(isSDKEnable && !isSDKLogoutEnable ? View.VISIBLE : View.GONE);
        // The message entry is shown only when function 150001 is enabled. The same function ID
        // opens the general message list in onClickEvent.
        messageFrame.setVisibility(mvAppInstance.isFunctionEnable("150001") ?
                View.VISIBLE : View.GONE);
    }

    private void initBanner() {
        //是否显示Banner
        boolean bannerEnabled = Utils.parseBoolean(promotionProps.get("Enable"));
        // When the banner is disabled it stays hidden and nothing else is configured. refreshAll
        // and onRefreshSettings check this visibility before requesting banner data.
        bannerPager.setVisibility(bannerEnabled ? View.VISIBLE : View.GONE);
        if (!bannerEnabled) return;
        //Banner配置
        boolean bannerTitleEnabled = Utils.parseBoolean(promotionProps.get("TitleEnable"));
        // With titles enabled, the indicator shows title plus dots aligned right. Otherwise it
        // shows plain dots centred.
        if (bannerTitleEnabled) {
            bannerPager.setIndicatorStyle(CustomViewPager.IndicatorStyle.TITLEANDORDINARY);
            bannerPager.setIndicatorGravity(CustomViewPager.IndicatorGravity.RIGHT);
        } else {
            bannerPager.setIndicatorStyle(CustomViewPager.IndicatorStyle.ORDINARY);
            bannerPager.setIndicatorGravity(CustomViewPager.IndicatorGravity.CENTER);
        }
        // The concatenation produces the key PlatRatioLoopSpeed, whose value is the auto-turn
        // interval in seconds.
        String key = "PlatRatio" + "LoopSpeed";
        int intervalTime = Utils.parseInt((String) promotionProps.get(key));
        final String ratio = (String) promotionProps.get("PlatRatio");

        // The interval is converted from seconds to milliseconds. For example, a value of "5"
        // gives 5000 ms with auto-turning on, while 0 turns auto-turning off.
        bannerPager.setIntervalTime(intervalTime * 1000);
        bannerPager.setAutoTurning(intervalTime > 0);
        // Posting defers the sizing until the pager has been laid out. Before layout,
        // getMeasuredWidth would still be 0.
        bannerPager.post(new Runnable() {
            @Override
            public void run() {
                float fRatio = 0;
                try {
                    if (!Utils.isNullOrEmpty(ratio)) {
                        fRatio = Float.parseFloat(ratio);
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
                // The height is the measured width divided by the width-to-height ratio. A width
                // of 1080 px with PlatRatio "2.5" gives 432 px. A missing, unparsable or
                // non-positive ratio leaves fRatio at 0, which gives a height of 0.
                int height = fRatio > 0 ? Math.round(bannerPager.getMeasuredWidth() / fRatio) : 0;
                bannerPager.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
        });
    }

    private void updateQuoteDisclaimer() {
        // The disclaimer shows only when the app setting allows it and the watchlist adapter
        // reports quotes that need it. While the adapter is null it stays hidden.
        boolean isVisible = mvAppInstance.checkShowQuoteDisclaimer() && watchlistAdapter != null && watchlistAdapter.checkQuoteDisclaimerVisibleWithVA(false);
        if (quoteDisclaimer != null) {
            quoteDisclaimer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void refreshWatchlist() {
        if (controller != null) {
            // The request result arrives asynchronously through setWatchList.
            controller.getWatchlist();
        }
    }

    /**
     * 应用主题样式
     */
    private void applyThemeAndLabels() {
        //设置当前文本字体颜色
        bannerPager.setIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("page_indicator_selected_color"), SkinEngineManager.getInstance().getColorByRscId("page_indicator_normal_color"));
        // These label IDs supply content descriptions for the icon-only controls.
        backImage.setContentDescLabelID("label_back");
        meImage.setContentDescLabelID("me_title");
        skipSearchText.setContentDescLabelID("label_stock_codeName");
        messageImage.setContentDescLabelID("message_title");
        popupButton.setContentDescLabelID("label_expand");
        downButton.setContentDescLabelID("label_collapse");

        ttlTextView mainTabText = (ttlTextView) findViewById(R.id.tv_optional);
        ttlTextView mainTabText2 = (ttlTextView) findViewById(R.id.tv_select);
        ttlRelativeLayout mainLayout = (ttlRelativeLayout) getRootView();
        ttlLinearLayout llytHome = (ttlLinearLayout) findViewById(R.id.llyt_home_header);
        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        // optionalLayout and newsRelativeLayout are kept as fields because onRefreshSettings calls
        // changeLanguage on them when the language switches. The other views here are only themed
        // once.
        optionalLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_optional);
        ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
        ttlTextView divider3 = (ttlTextView) findViewById(R.id.divider3);
        ttlTextView index_divider = (ttlTextView) findViewById(R.id.index_divider);
        addWatchlistText.setTextColorRscID("sys_font_color");
        newsRelativeLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_news);
        ttlLinearLayout bottomPop = (ttlLinearLayout) findViewById(R.id.llyt_bottom_pop);

        // Each label is set both by ID and as the text resolved now for the current language.
        mainTabText.setLabelID("main_tab_watchlist");
        mainTabText.setText(getLabelString("main_tab_watchlist"));

        mainTabText2.setLabelID("news_select_title");//新闻精选
        mainTabText2.setText(getLabelString("news_select_title"));

        searchView.setHintText(getLabelString("label_stock_nameCode"));

        ordersMore.setLabelID("label_more");
        ordersMore.setText(getLabelString("label_more"));
        newsMoreText.setLabelID("label_more");
        newsMoreText.setText(getLabelString("label_more"));

        mainTabText.setTextColorRscID("sys_font_color");
        mainTabText2.setTextColorRscID("sys_font_color");
        messageCount.setTextColorRscID("sys_message_number_font_color");
        ordersMore.setTextColorRscID("sys_font_sub_color");
        newsMoreText.setTextColorRscID("sys_font_sub_color");
        lastLoginLabel.setTextColorRscID("sys_font_sub_color");
        lastLoginValue.setTextColorRscID("sys_font_sub_color");
        //设置指数Tab文字及指示器颜色
        indexTabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"), SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        indexTabLayout.setTabSelectedIndicatorStyle(false, SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
        menuGrid.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        // The unread badge background is an oval filled with the theme badge colour. It is sized
        // to the text view's bounds.
        ShapeDrawable circle = new ShapeDrawable();
        circle.setShape(new OvalShape());
        circle.getPaint().setColor(SkinEngineManager.getInstance().getColorByRscId("sys_message_number_bg_color"));
        messageCount.setBackground(circle);

        // The "more" arrow is drawn to the right of the text. The 5 dp gap is converted to pixels
        // for the current screen density.
        newsMoreText.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        newsMoreText.setCompoundDrawablePadding(Utils.dip2px(mContext, 5));

        ordersMore.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        ordersMore.setCompoundDrawablePadding(Utils.dip2px(mContext, 5));

        backImage.setDrawableRscID("icon_back");
        meImage.setDrawableRscID("icon_user");
        messageImage.setDrawableRscID("icon_message");
        bannerPager.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));//广告背景

        mainLayout.setBackgroundColorRscID("sys_section_bg_color");
        advertView.setBackgroundColorRscID("sys_section_bg_color");
        advertView.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_notice"));
        optionalLayout.setBackgroundColorRscID("sys_section_bg_color");
        headerSort.setBackgroundColorRscID("sys_section_bg_color");
        newsRelativeLayout.setBackgroundColorRscID("sys_section_bg_color");
        bottomPop.setBackgroundColorRscID("sys_section_bg_color");
        llytHome.setBackgroundColorRscID("sys_header_bg");

        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        divider2.setBackgroundColorRscID("sys_separate_bg_color");
        divider3.setBackgroundColorRscID("sys_bg_color");
        index_divider.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView divider_separate_view = (ttlTextView) findViewById(R.id.divider_separate_view);
        divider_separate_view.setBackgroundColorRscID("sys_top_header_separate_color");

        if (mvBoldFontEnable) {
            setTextBold(mainTabText);
            setTextBold(mainTabText2);
        }

        // Applies the theme and current language to everything under the root layout after the
        // resource IDs above have been assigned.
        mainLayout.onThemeChanged();
        mainLayout.changeLanguage();
    }

    // Important Bulletins
    private void loadBulletins() {
        // Bulletins.Enable chooses whether the ticker lists Bulletin or Important messages. The
        // ticker click handlers in setListener use the same flag to pick the page they open.
        Map propMap = (Map) mvAppInstance.getCompanyProperty("Bulletins");
        boolean bulletinEnable = Utils.parseBoolean(propMap.get("Enable"));
        List<MessageInfo> bulletinList = MessageManager.getInstance().getMessages(bulletinEnable ? EDDSMessageType.Bulletin : EDDSMessageType.Important);
        if (bulletinList != null) {
            // Sorts the returned list in place using MessageInfo's natural ordering.
            Collections.sort(bulletinList);
        }
        if (advertView != null) {
            // The ticker is hidden when there are no messages. A null list is treated as empty.
            advertView.setVisibility(Utils.isNullOrEmpty(bulletinList) ? View.GONE : View.VISIBLE);
            if (!Utils.isNullOrEmpty(bulletinList)) {
                List<String> strList = new ArrayList<>();
                for (MessageInfo messageInfo : bulletinList) {
                    // Messages with empty titles are skipped, and only the first line of each
                    // title is shown. For example, "Holiday notice\nDetails" shows as "Holiday
                    // notice".
                    if (!Utils.isNullOrEmpty(messageInfo.getTitle()))
                        strList.add(messageInfo.getTitle().split("\n")[0]);
                }
                NoticeItemAdapter adapter = new NoticeItemAdapter(mContext, strList);
                advertView.setAdapter(adapter);
            }
        }
    }

    private void refreshAll() {
        // The spinner started here is stopped by loadNews's callbacks, or by afterSubmit when the
        // news section is hidden. refreshAll is called from lazyData and putUploadData.
        startSwipeRefresh();
        if (bannerPager != null && bannerPager.getVisibility() == View.VISIBLE) {
            controller.getAdvertBanner(""); //轮播
        }
        refreshWatchlist();
        subscribeIndexQuotes();
        loadNews();
    }

    /**
     * With news disabled there is no request to wait for, so the spinner is ended here.
     */
    private void loadNews() {
        if (newsAdapter == null) {
            finishSwipeRefresh();
            return;
        }
        newsAdapter.setLoadingView();
        // The category comes from the HomeNewsType property and the market from the saved
        // preference. The request also passes tomorrow's date.
        MsgNewCategory msgNewCategory = MsgNewCategory.getMsgNewCategoryBy((String) mvAppInstance.getCompanyProperty("HomeNewsType"));
        MDSManager.getInstance().getNews(msgNewCategory, WinvestPreferenceManager.getInstance().getMarketID(), null, DateUtility.getTomorrowDate(), new MdsSnapshotCallback() {
            @Override
            public void onSnapshotNews(MdsNewsResp resp) {
                super.onSnapshotNews(resp);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    if (resp != null && !Utils.isNullOrEmpty(resp.getNewsList())) {
                        List<MdsNewsInfoResp> list = resp.getNewsList();
                        // When isUpLoad() is false and the adapter already holds at least one
                        // item, the new items are appended. Otherwise they replace the current
                        // contents.
                        if (!isUpLoad() && (newsAdapter.getDataCount() >= 1)) {
                            newsAdapter.appendData(list);
                        } else {
                            newsAdapter.updateData(list);
                        }
                    }
                    // A successful reply that leaves the adapter empty shows the empty view.
                    if (newsAdapter.getDataCount() < 1)
                        newsAdapter.setEmptyView();
                } else {
                    newsAdapter.setErrorView(resp);
                }
                // Reached on both the success and error branches, so the spinner always stops once
                // a snapshot reply arrives.
                finishSwipeRefresh();
            }

            @Override
            protected void onTimeout(UIModelBase modelBase) {
                super.onTimeout(modelBase);
                finishSwipeRefresh();
                newsAdapter.setErrorView(modelBase);
            }
        });
    }

    private void refreshInstruments() {
        // The watchlist section is visible only while logged in, so instrument data is requested
        // only then. This runs on watchlist change messages and through updateWatchlist.
        if (watchlistLayout != null && watchlistLayout.getVisibility() == View.VISIBLE) {
            if (controller != null) {
                controller.getInstrumentInfos(3);
            }
        }
    }

    private void updateUnreadCount(int count) {
        if (messageCount != null) {
            messageCount.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
            // Worked values: 0 hides the badge, 5 shows "5", and 99 or more shows "99+". A
            // negative count leaves the badge visible with empty text.
            String countDesc = (count > 0) ? (count >= 99 ? "99+" : String.valueOf(count)) : "";
            messageCount.setText(countDesc);
        }
    }

    private void subscribeIndexQuotes() {
        if (indexLayout != null && indexLayout.getVisibility() == View.VISIBLE) {
            List<MarketID> marketIDList = WinvestConfig.getInstance().getWatchListSupportIndexMarket();
            if (!Utils.isNullOrEmpty(marketIDList)) {
                for (MarketID marketID : marketIDList) {
                    final List<String> indexList = MDSManager.getInstance().getIndexListBy(marketID, 0);
                    // Streams for the market's index list are stopped before the snapshot, so each
                    // refresh begins from no streaming and restarts only the symbols the snapshot
                    // returns.
                    MDSManager.getInstance().stopStreamingIndexs(marketID, indexList);
                    MDSManager.getInstance().getIndexQuotes(marketID, indexList, new MdsSnapshotCallback() {
                        @Override
                        protected void onSnapshotIndexs(MdsIndexResp mdsIndexResp) {
                            super.onSnapshotIndexs(mdsIndexResp);
                            // A failed reply changes nothing. On success, each returned index
                            // updates its marquee entry and starts its own stream. Those stream
                            // updates reach streamingCallback.onStreamingIndex while it is
                            // subscribed in onResume.
                            if (WinvestServicesValidatorManager.isSuccessStatus(mdsIndexResp)) {
                                List<MdsIndexInfoResp> indexQuoteResps = mdsIndexResp.getIndexes();
                                if (!Utils.isNullOrEmpty(indexQuoteResps)) {
                                    for (MdsIndexInfoResp mdsIndexInfoResp : indexQuoteResps) {
                                        if (marqueeIndex != null) {
                                            marqueeIndex.updateMarqueeData(mdsIndexInfoResp);
                                        }
                                        MDSManager.getInstance().startStreamingIndex(mdsIndexInfoResp.getMarketID(), mdsIndexInfoResp.getSymbol());
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Fills the marquee with placeholder entries that carry only a market code and symbol for
     * every configured index. This fixes the set and order of entries before any snapshot data
     * arrives. Null and UNKNOW markets are skipped.
     */
    private void updateMarquee() {
        if (indexLayout != null && indexLayout.getVisibility() == View.VISIBLE) {
            List<MdsIndexInfoResp> listIndexInfo = new ArrayList<>();
            List<MarketID> marketIDList = WinvestConfig.getInstance().getWatchListSupportIndexMarket();
            if (!Utils.isNullOrEmpty(marketIDList)) {
                for (MarketID marketID : marketIDList) {
                    if (marketID == null || marketID == MarketID.UNKNOW) continue;
                    List<String> indexList = MDSManager.getInstance().getIndexListBy(marketID, 0);
                    if (!Utils.isNullOrEmpty(indexList)) {
                        for (String indexName : indexList) {
                            MdsIndexInfoResp info = new MdsIndexInfoResp();
                            info.setMarketID(marketID.getCode());
                            info.setSymbol(indexName);
                            listIndexInfo.add(info);
                        }
                    }
                }
            }
            if (marqueeIndex != null) {
                marqueeIndex.setMarqueeData(listIndexInfo);
            }
        }
    }

    /**
     * Builds the news adapter only when HomeNewsEnable is true. The reload listener retries
     * loadNews, and tapping an item opens function 800006 with that news item as the argument.
     */
    private void setupNews() {
        boolean isNewsEnable = (boolean) mvAppInstance.getCompanyProperty("HomeNewsEnable");
        newsLayout.setVisibility(isNewsEnable ? View.VISIBLE : View.GONE);
        if (isNewsEnable) {
            newsAdapter = new NewItemAdapter(mActivity);
            newsAdapter.setShowStatusView(true);
            newsRecycler.setAdapter(newsAdapter);
            newsAdapter.setReloadListener(new IReLoadListener() {
                @Override
                public void onReLoad() {
                    loadNews();
                }
            });
            newsAdapter.setItemClickCallback(new ItemClickCallback<MdsNewsInfoResp>() {
                @Override
                public void onItemClick(int position, MdsNewsInfoResp resp, View view) {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    argument.setArgumentValue(resp);
                    startActivity("800006", argument);
                }
            });
        }
    }

    private void updateWatchlistVisibility() {
        if (watchlistLayout == null) return;
        // The visibility set here also gates refreshInstruments and MDS-login quote streaming. It
        // is re-evaluated in onResume and on each TOPIC_LOGIN message.
        watchlistLayout.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
    }

    private void updateQuickActions() {
        // This flag is read from WinvestConfig directly rather than from the app instance. A
        // missing value throws when it is unboxed.
        boolean quickActionsEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("QuickActionsEnable");
        menuGrid.setVisibility(quickActionsEnable ? View.VISIBLE : View.GONE);
    }

    private void updateHomeFunctions() {
        // The adapter exists only after initData. onResume calls this so the grid picks up any
        // change to the home function list.
        if (gridMenusAdapter != null) {
            List<FunctionInfo> infoList = MoreFunctionControl.getInstance().getHomeFun();
            gridMenusAdapter.update(infoList);
        }
    }

    @Override
    public void afterSubmit(UIModelBase modelBase) {
        // When the news section is hidden, no news reply will arrive to stop the spinner, so each
        // controller request completion stops it here instead.
        if (newsLayout == null || newsLayout.getVisibility() == View.GONE) {
            finishSwipeRefresh();
        }
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo watchlistGroupInfo) {

    }

    @Override
    public void deleteCustomGroup(boolean success) {

    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_home;
    }

    @Override
    public void initData() {
        super.initData();
        lastLoginLayout.setVisibility(lastTimeEnabled ? View.VISIBLE : View.GONE);
        // This initial visibility comes only from the app setting. Once the watchlist loads,
        // updateQuoteDisclaimer narrows it by the adapter's own check.
        quoteDisclaimer.setVisibility(mvAppInstance.checkShowQuoteDisclaimer() ? View.VISIBLE : View.GONE);
        quoteDisclaimer.setQuoteType(0);
        gridMenusAdapter = new GridMenusAdapter(getActivity());
        menuGrid.setAdapter(gridMenusAdapter);

        watchlistAdapter = new MarketWatchlistAdapter(mActivity);
        // Until the first watchlist result arrives, the add prompt shows the refreshing label and
        // cannot be clicked. setWatchList re-enables it when the list is empty.
        ttlTextView tempText = addWatchlistText;
        tempText.setText(getLabelString("pull_to_refresh_refreshing_label"));
        tempText.setEnabled(false);
        orderRecycler.setAdapter(watchlistAdapter);

        if (indexLayout.getVisibility() == View.VISIBLE) {
            List<MarketID> marketIdList = mvAppInstance.getWatchListSupportIndexMarket();
            // Two or three markets use tab mode 1. One market or more than three use tab mode 0.
            // The empty case is handled by the else branch below and never reaches the mode call.
            boolean isMoveeMode = Utils.isNullOrEmpty(marketIdList) || (marketIdList.size() == 1) || (marketIdList.size() > 3);
            if (!Utils.isNullOrEmpty(marketIdList)) {
                indexTabLayout.setTabMode(isMoveeMode ? 0 : 1);
                List<TabLayoutInfo> tabList = new ArrayList<>();
                List<Fragment> fragments = new ArrayList<>();
                for (MarketID marketID : marketIdList) {
                    // Null markets are skipped before both the fragment and its tab are added, so
                    // the two lists stay aligned by index.
                    if (marketID == null) continue;
                    // Each page is created from function 400011 with its market as the argument.
                    // It is cast to Fragment, so a non-Fragment result throws ClassCastException.
                    Object fragment = WinvestConfig.getInstance().createFragmentFunction("400011", new ActivityLaunchArgument(marketID));
                    fragments.add((Fragment) fragment);
                    TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
                    // The page fragment keeps the MAMK argument, but its tab is titled and tagged
                    // as SHSZ. onRefreshSettings applies the same mapping when it rebuilds the
                    // titles.
                    if (marketID == MarketID.MAMK)
                        marketID = MarketID.SHSZ;
                    String stockName = MarketIDExchange.getMarketStockName(marketID);
                    tabLayoutInfo.setTitle(stockName);
                    tabLayoutInfo.setTabName(stockName);
                    tabLayoutInfo.setTabTag(marketID);
                    tabList.add(tabLayoutInfo);
                }
                indexTabLayout.setTabLayouts(tabList);
                // The child fragment manager holds the index pages, and loginNotifiable,
                // onRefreshSettings and the page-change listener reach them through pagerAdapter.
                pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
                indexViewPager.setAdapter(pagerAdapter);
                indexTabLayout.setViewPager(indexViewPager);
                indexTabLayout.setUpTabView();
            } else {
                // With no supported markets the section is hidden, so every later index step sees
                // it as invisible and does nothing.
                indexLayout.setVisibility(View.GONE);
            }
        }
        updateMarquee();
        setupNews();
        loadBulletins();
    }

    @Override
    protected void lazyData() {
        // The first load of all home data happens here rather than in initData.
        refreshAll();
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if (message == null) return;
        // Every index page gets the login event before the home sections react to it.
        if (pagerAdapter != null) {
            int count = pagerAdapter.getCount();
            for (int i = 0; i < count; i++) {
                Fragment fragment = pagerAdapter.getItem(i);
                if (fragment != null && (fragment instanceof BaseFragment)) {
                    ((BaseFragment) fragment).loginNotifiable(message);
                }
            }
        }

        // getMessageObject is unboxed as a Boolean, so a null payload would throw. On any
        // TOPIC_LOGIN message the watchlist visibility is updated, and the marquee placeholders
        // are rebuilt only on a successful login.
        if (message.getMessageType() == MessageType.TOPIC_LOGIN) {
            updateWatchlistVisibility();
            if (message.getMessageObject()) {
                updateMarquee();
            }
        } else if (message.getMessageType() == MessageType.TOPIC_LOGIN_CMS) {
            // A successful CMS login reloads the watchlist. The result arrives through
            // setWatchList, which restarts quote streaming.
            if (message.getMessageObject()) {
                refreshWatchlist();
            }
        } else if (message.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {
            if (message.getMessageObject()) {
                // After a successful MDS login, quotes are refreshed and streamed only while the
                // watchlist is shown, and then the index streams and news are reloaded.
                if (watchlistLayout != null && watchlistLayout.getVisibility() == View.VISIBLE && watchlistAdapter != null) {
                    watchlistAdapter.refreshQuote();
                    watchlistAdapter.startStreamingQuotes();
                }
                subscribeIndexQuotes();
                //login success
                loadNews();
            }
        }
    }

    @Override
    public void onClickEvent(View view) {
        // setListener routes each registered view's click here, and the branch is chosen by the
        // view ID.
        if (view.getId() == R.id.image_home_me) {
            startActivity("110001", new ActivityLaunchArgument());
        } else if (view.getId() == R.id.image_back) {
            // The back action runs only in SDK mode. It hands the default channel's session values
            // and CIF to the activity's scheme connector, and only logs when the host activity is
            // not a BaseNewActivity.
            boolean isSDKEnable = (Boolean) mvAppInstance.getCompanyProperty("SDKEnable");
            if (!isSDKEnable) return;
            String ticket = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getTicket();
            String deviceID = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAppDeviceID();
            String cif = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCIF();
            if (mActivity instanceof BaseNewActivity) {
                ((BaseNewActivity) mActivity).mvSchemeConnector.onAppSchemeHome(ticket, deviceID, cif);
            } else {
                Logr.e("******can not cast to BaseNewActivity :" + getClass());
            }
        } else if (view.getId() == R.id.iv_popup_btn) {
            // Expanding the index section shows the tab strip, pager and collapse button and hides
            // home_shares. The collapse branch and onPause reverse this.
            indexTabLayout.setVisibility(View.VISIBLE);
            indexViewPager.setVisibility(View.VISIBLE);
            downButton.setVisibility(View.VISIBLE);
            homeShares.setVisibility(View.GONE);
        } else if (view.getId() == R.id.iv_down) {
            downButton.setVisibility(View.GONE);
            indexTabLayout.setVisibility(View.GONE);
            indexViewPager.setVisibility(View.GONE);
            homeShares.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.tv_orders_more || view.getId() == R.id.news_more) {
            // Both "more" links navigate through the shared tab-navigation listener. When no
            // listener is registered, the click does nothing.
            ITabNavigationChangedListener listener = RuntimeData.getInstance().getTabNavigationChangedListener();
            if (listener != null) {
                TabType tabType = TabType.TabMainHome;
                ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                if (view.getId() == R.id.tv_orders_more) {
                    if (mActivity instanceof BaseNewActivity) {
                        // If the trading-account check for function 400002 fails, the click
                        // returns without navigating. If the host activity is not a
                        // BaseNewActivity, navigation falls through to TabMainHome with an empty
                        // argument.
                        if (!((BaseNewActivity) mActivity).checkTradingAccount("400002")) return;
                        String preTab = (String) WinvestConfig.getInstance().getCompanyProperty(
                                "HomeWatchlistDirectTo");
                        // The target tab comes from HomeWatchlistDirectTo and falls back to
                        // TabMainQuote. The argument opens the watchlist sub-tab with
                        // "Market_All".
                        tabType = Utils.isNullOrEmpty(preTab) ? TabType.TabMainQuote : TabType.getTabType(preTab);
                        launchArgument.setArgumentType(TabType.TabQuoteWatchList.getCode());
                        launchArgument.setArgumentValue("Market_All");
                    }
                } else if (view.getId() == R.id.news_more) {
                    tabType = TabType.TabMainNews;
                    launchArgument.setArgumentType(TabType.TabNewsSelection.getCode());
                }
                listener.onTabNavigationChanged(tabType, launchArgument);
            }
        } else if (view.getId() == R.id.fl_message) {
            if (mActivity != null && mActivity instanceof BaseNewActivity) {
                String shortCut = (String) WinvestConfig.getInstance().getCompanyProperty("SingleMsgPageByType");
                // If SingleMsgPageByType names exactly one type (no comma), that type's page opens
                // directly through 150003. An empty value or a comma-separated list opens the
                // general list through 150001.
                if (!Utils.isNullOrEmpty(shortCut) && !shortCut.contains(",")) {
                    EDDSMessageType messageType = EDDSMessageType.getMessageType(shortCut);
                    ((BaseNewActivity) mActivity).startActivity("150003", new ActivityLaunchArgument(messageType));
                } else {
                    ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                    ((BaseNewActivity) mActivity).startActivity("150001", launchArgument);
                }
            }
        } else if (view.getId() == R.id.tv_skip_search || view.getId() == R.id.txtAddWatchlish) {
            // The search shortcut and the add-watchlist prompt both open function 400009 in STOCK
            // mode with the stock quote-detail listener ID.
            ActivityLaunchArgument argument = new ActivityLaunchArgument(Boolean.FALSE,
                    Integer.valueOf(OpenQuoteDetailManager.LISTENER_ID_STOCK));
            argument.setArgumentType("STOCK");
            startActivity("400009", argument);
        }
    }

    @Override
    public void onFall(int position) {

    }

    @Override
    public void onNoRiseFall(int position) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The index panel is collapsed so it comes back collapsed. The same callback object
        // subscribed in onResume is unsubscribed from all three stream kinds.
        downButton.setVisibility(View.GONE);
        indexTabLayout.setVisibility(View.GONE);
        indexViewPager.setVisibility(View.GONE);
        homeShares.setVisibility(View.VISIBLE);
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
        MDSManager.getInstance().unSubscribeStreamIndex(streamingCallback);
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        // Settings broadcasts can arrive while the fragment is detached. In that case nothing is
        // touched.
        if (!isAdded()) return;
        if (pagerAdapter != null) {
            int count = pagerAdapter.getCount();
            // Index pages are notified first so they update alongside the home views.
            for (int i = 0; i < count; i++) {
                Fragment fragment = pagerAdapter.getItem(i);
                if (fragment != null && (fragment instanceof BaseFragment)) {
                    ((BaseFragment) fragment).onRefreshSettings(messageType);
                }
            }
        }
        if (MessageType.CHANGE_LANGUAGE == messageType) {
            searchView.setHintText(getLabelString("label_stock_nameCode"));
            headerSort.changeLanguage();
            optionalLayout.changeLanguage();
            newsRelativeLayout.changeLanguage();
            addWatchlistText.changeLanguage();
            quoteDisclaimer.changeLanguage();
            lastLoginLabel.changeLanguage();
            marqueeIndex.changeLanguage();

            // After a language change the news is reloaded, because the list shows text fetched
            // under the previous language.
            if (newsLayout != null && newsLayout.getVisibility() == View.VISIBLE) {
                startSwipeRefresh();
                loadNews();
            }
            if (indexLayout.getVisibility() == View.VISIBLE) {
                // Only the tab titles are rebuilt here. The page fragments created in initData are
                // kept, and the MAMK-to-SHSZ mapping matches the one used when the pages were
                // built.
                List<MarketID> marketIdList = mvAppInstance.getWatchListSupportIndexMarket();
                if (!Utils.isNullOrEmpty(marketIdList)) {
                    List<TabLayoutInfo> tabList = new ArrayList<>();
                    for (MarketID marketID : marketIdList) {
                        if (marketID == null) continue;
                        TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
                        if (marketID == MarketID.MAMK)
                            marketID = MarketID.SHSZ;
                        String stockName = MarketIDExchange.getMarketStockName(marketID);
                        tabLayoutInfo.setTitle(stockName);
                        tabLayoutInfo.setTabName(stockName);
                        tabLayoutInfo.setTabTag(marketID);
                        tabList.add(tabLayoutInfo);
                    }
                    indexTabLayout.setTabLayouts(tabList);
                    indexTabLayout.changeLanguage();
                }
            }
            if (bannerPager != null && bannerPager.getVisibility() == View.VISIBLE) {
                controller.getAdvertBanner("");
            }
        } else if (MessageType.CHANGE_RISE_FALL_COLOR == messageType) {
            // Rise and fall colours are drawn at bind time, so the rows are rebound and the
            // marquee recolours its entries.
            if (watchlistAdapter != null) {
                watchlistAdapter.notifyDataSetChanged();
            }
            if (marqueeIndex != null) {
                marqueeIndex.refreshColor();
            }
        }

        // This check is separate from the chain above, but only one message type can match, so at
        // most one branch runs.
        if (MessageType.CHANGE_THEME == messageType) {
            if (searchView != null) {
                searchView.refreshView();
                searchView.setHintText(getLabelString("label_stock_nameCode"));
            }
            if (menuGrid != null) {
                menuGrid.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
            }
            if (orderRecycler != null && watchlistAdapter != null) {
                orderRecycler.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
                watchlistAdapter.notifyDataSetChanged();
            }
            if (newsRecycler != null && newsAdapter != null) {
                newsRecycler.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
                newsAdapter.refreshStateTheme();
            }
            if (bannerPager != null) {
                // Theme refresh repaints each themed widget that exists, and the null checks allow
                // for views or adapters that were never created.
                bannerPager.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
            }
            if (marqueeIndex != null) {
                marqueeIndex.onThemeChanged();
            }
            if (indexTabLayout != null) {
                //设置指数Tab文字及指示器颜色
                indexTabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"), SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
                indexTabLayout.setTabSelectedIndicatorStyle(false, SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
                indexTabLayout.changeLanguage();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logr.d("###home onResume");
        updateHomeFunctions();
        updateWatchlistVisibility();
        // Subscribes the shared streamingCallback, and onPause unsubscribes it. Index streaming is
        // subscribed only while the index section is visible.
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
        MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
        if (indexLayout.getVisibility() == View.VISIBLE) {
            MDSManager.getInstance().subscribeStreamIndex(streamingCallback);
        }
        // The last-login time is reformatted on every resume, so it reflects the most recent
        // login.
        lastLoginValue.setText(DateUtility.formatDate(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getLastLoginTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void onRise(int position) {

    }

    @Override
    public void onSortType(CombineSortType combineSortType) {
        // A null sort type or a missing adapter is ignored.
        if (watchlistAdapter != null && combineSortType != null) {
            watchlistAdapter.sort(combineSortType);
        }
    }

    @Override
    public void putUploadData() {
        // After the base handling, all sections reload exactly as on the first lazy load.
        super.putUploadData();
        refreshAll();
    }

    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp obj) {

    }

    @Override
    public void setBankBalance(AccountBalanceEnquiryResp result) {

    }

    @Override
    public void setBanner(List<AdvertisementInfo> advertList) {
        // A null or empty list returns early and leaves any current pages in place.
        if (Utils.isNullOrEmpty(advertList)) return;
        bannerPager.setPages(new ViewCreator<AdvertisementInfo>() {

            @Override
            public View createView(Context context, int type) {
                ImageView mImage = new ImageView(context);
                // FIT_XY stretches each image to fill the page. initBanner's ratio-based height is
                // what keeps the proportions.
                mImage.setScaleType(ImageView.ScaleType.FIT_XY);
                return mImage;
            }

            @Override
            public void updateView(Context context, View view, int pos, AdvertisementInfo data) {
                bindBanner(context, view, pos, data);
            }

            @Override
            public void reset() {
            }

            private void bindBanner(Context context, View image, int position, AdvertisementInfo data) {
                // Each bound page also sets the pager-wide title, description and indicator
                // position. Any exception from binding or from Glide is logged and the page is
                // left as it is.
                if (data == null) return;
                try {
                    bannerPager.convertConstraint(data.getSubPosition());
                    bannerPager.setTitle(data.getSubTitle());
                    bannerPager.setDescription(data.getDescription());
                    Glide.with(context).load(data.getImageUrl()).into((ImageView) image);
                } catch (Exception e) {
                    Logr.d("#####home banner Glide loading exception:" + e.getMessage());
                }

            }
        }, advertList);

    }

    @Override
    public void setLastUpdateTime(MarketID marketID, String market, int countQuote, Date update) {
        if (quoteDisclaimer != null) {
            String time = DateUtility.formatDate(update, "yyyy-MM-dd HH:mm:ss");
            quoteDisclaimer.setMultipleQuotesType(marketID, market, countQuote, "", time);
        }
    }

    @Override
    public void setListener() {
        // Clicks on these views go to onClickEvent. This method also dereferences
        // watchlistAdapter, so it needs initData to have run first.
        popupButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        meImage.setOnClickListener(this);
        downButton.setOnClickListener(this);
        ordersMore.setOnClickListener(this);
        newsMoreText.setOnClickListener(this);
        messageFrame.setOnClickListener(this);
        skipSearchText.setOnClickListener(this);
        headerSort.setSortListener(this);
        addWatchlistText.setOnClickListener(this);
        bannerPager.setOnPageClickListener(new OnPageClickListener<AdvertisementInfo>() {
            @Override
            public void onPageClick(int position, AdvertisementInfo advertisementInfo) {
                onBannerClick(position, advertisementInfo);
            }

            private void onBannerClick(int position, AdvertisementInfo info) {
                // Pages without a click URL do nothing. Otherwise a shareable web view opens with
                // the page's title and its certificate pinning and bypass settings.
                if (info == null || Utils.isNullOrEmpty(info.getClickUrl()))
                    return;
                WebViewDataBean dataBean = new WebViewDataBean();
                dataBean.setTitle(info.getSubTitle());
                dataBean.setUrl(info.getClickUrl());
                dataBean.setShare(true);
                dataBean.setCertPinning(info.isCertPinning());
                dataBean.setCertBypass(info.getCertBypass());
                openWebView(dataBean);
            }
        });
        watchlistAdapter.setItemClickCallback(new ItemClickCallback<MdsWatchListQuoteInfoResp>() {
            @Override
            public void onItemClick(int position, MdsWatchListQuoteInfoResp resp, View view) {
                // The host activity is cast to BaseNewActivity, so any other activity type throws
                // ClassCastException here.
                OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) mActivity, resp.getMarketID(), resp.getSymbol());
            }
        });
        watchlistAdapter.setPriceQuoteChangedListener(this);
        advertView.setOnItemClickListener(new AdvertView.OnAdvertItemClickListener() {
            @Override
            public void onAdvertItemClick(Object obj) {
                // Both the ticker items and the fixed ticker image open the Bulletin page 150004
                // or the Important page 150003, chosen by the same Bulletins.Enable flag that
                // loadBulletins uses.
                Map propMap = (Map) mvAppInstance.getCompanyProperty("Bulletins");
                boolean bulletinEnable = Utils.parseBoolean(propMap.get("Enable"));

                if (bulletinEnable) {
                    startActivity("150004",
                            new ActivityLaunchArgument(EDDSMessageType.Bulletin));
                } else {
                    startActivity("150003",
                            new ActivityLaunchArgument(EDDSMessageType.Important));
                }
            }
        });
        advertView.getImgFixAdvert().setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                Map propMap = (Map) mvAppInstance.getCompanyProperty("Bulletins");
                boolean bulletinEnable = Utils.parseBoolean(propMap.get("Enable"));
                if (bulletinEnable) {
                    startActivity("150004",
                            new ActivityLaunchArgument(EDDSMessageType.Bulletin));
                } else {
                    startActivity("150003",
                            new ActivityLaunchArgument(EDDSMessageType.Important));
                }
            }
        });
        indexViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // When a page is selected and it is an IndexMarketFragment, that fragment is told
                // to load its own data.
                if (pagerAdapter.getItem(position) != null &&
                        (pagerAdapter.getItem(position) instanceof IndexMarketFragment)) {
                    ((IndexMarketFragment) pagerAdapter.getItem(position)).setViewPagerItemData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp resp) {

    }

    /**
     * Bound to the main looper, so bulletin and badge updates posted from setMessage run on the UI
     * thread whatever thread delivered the message. Non-IMessage payloads are ignored.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Object msgObj = msg.obj;
            if (msgObj == null || !(msgObj instanceof IMessage)) return;
            IMessage<?> inMsg = (IMessage<?>) msgObj;
            MessageType messageType = inMsg.getMessageType();
            if (messageType == MessageType.TOPIC_EDDS_MESSAGE) {
                // On an EDDS message the bulletins are reloaded from MessageManager, with the same
                // sorting and first-line trimming as at init.
                loadBulletins();
                updateUnreadCount(MessageManager.getInstance().getUnReadMessageCount());
            } else if (messageType == MessageType.TOPIC_CMS_BULLETIN_MESSAGE) {
                // CMS bulletins use the list carried in the message. It is neither sorted nor
                // trimmed, and every title is added as it is, including empty ones.
                List<MessageInfo> temp = (List<MessageInfo>) inMsg.getMessageObject();
                if (advertView != null) {
                    advertView.setVisibility(Utils.isNullOrEmpty(temp) ? View.GONE : View.VISIBLE);
                    if (!Utils.isNullOrEmpty(temp)) {
                        List<String> strList = new ArrayList<>();
                        for (MessageInfo messageInfo : temp) {
                            strList.add(messageInfo.getTitle());
                        }
                        NoticeItemAdapter adapter = new NoticeItemAdapter(mContext, strList);
                        advertView.setAdapter(adapter);
                    }
                }
                updateUnreadCount(MessageManager.getInstance().getUnReadMessageCount());
            }
        }
    };

    @Override
    public void setMessage(IMessage obj) {
        // Messages that arrive while the fragment is detached, or null messages, are dropped.
        if (!isAdded()) return;
        if (obj == null) return;
        if (obj.getMessageType() == MessageType.TOPIC_WATCHLIST_CHANGED
                || obj.getMessageType() == MessageType.WATCH_LIST_FUN_CHANGE) {
            refreshInstruments();
        } else if (obj.getMessageType() == MessageType.TOPIC_EDDS_MESSAGE
                || obj.getMessageType() == MessageType.TOPIC_CMS_BULLETIN_MESSAGE) {
            // Bulletin messages are handed to messageHandler so their view updates run on the main
            // looper. Any message type not listed above is ignored.
            Message message = new Message();
            message.obj = obj;
            message.what = 1;
            messageHandler.sendMessage(message);
        }
    }

    @Override
    public void setPortfolioOverview(PortfolioEnquiryResp obj) {

    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> list) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketId, String watchlist, boolean isSuccess) {

    }

    @Override
    public void setWatchList(List<MdsWatchListQuoteInfoResp> list) {
        try {
            // Streaming for the previous list is stopped first, so symbols that were removed stop
            // updating.
            watchlistAdapter.stopStreamingQuotes();
            // An empty result clears the rows and turns the prompt into a clickable add-watchlist
            // entry. A non-empty result hides the prompt and starts streaming the new symbols.
            if (Utils.isNullOrEmpty(list)) {
                watchlistAdapter.updateData(new ArrayList<MdsWatchListQuoteInfoResp>());
                addWatchlistText.setText(getLabelString("label_addtext"));
                addWatchlistText.setEnabled(true);
                addWatchlistText.setVisibility(View.VISIBLE);
            } else {
                addWatchlistText.setVisibility(View.GONE);
                watchlistAdapter.updateData(list);
                watchlistAdapter.startStreamingQuotes();
            }
            // Any exception is printed and swallowed, so the adapter and prompt may be left partly
            // updated.
            updateQuoteDisclaimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One shared instance is subscribed in onResume and unsubscribed in onPause. Keeping the same
     * object is what lets unsubscribe match. Each handler drops failed replies and updates that
     * arrive while the fragment is detached.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        protected void onStreamingIndex(MdsIndexResp indexResp) {
            super.onStreamingIndex(indexResp);
            if (!WinvestServicesValidatorManager.isSuccessStatus(indexResp) || !isAdded()) return;
            if (marqueeIndex != null) {
                if (!Utils.isNullOrEmpty(indexResp.getIndexes())) {
                    // Only the first index in each streaming reply is applied to the marquee.
                    MdsIndexInfoResp resp = indexResp.getIndexes().get(0);
                    marqueeIndex.updateMarqueeData(resp);
                }
            }
        }

        @Override
        public void onStreamingQuote(MdsQuoteResp quoteResp) {
            super.onStreamingQuote(quoteResp);
            if (!WinvestServicesValidatorManager.isSuccessStatus(quoteResp) || !isAdded()) return;
            if (!Utils.isNullOrEmpty(quoteResp.getQuote()) && watchlistAdapter != null) {
                watchlistAdapter.onRefreshStreamingQuote(quoteResp.getQuote());
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp quotesResp) {
            super.onStreamingQuotes(quotesResp);
            if (!WinvestServicesValidatorManager.isSuccessStatus(quotesResp) || !isAdded()) return;
            // Every quote in a batch is passed to the adapter one at a time, the same way as a
            // single streamed quote.
            if (!Utils.isNullOrEmpty(quotesResp.getQuotes()) && watchlistAdapter != null) {
                for (MdsQuoteInfoResp resp : quotesResp.getQuotes()) {
                    watchlistAdapter.onRefreshStreamingQuote(resp);
                }
            }
        }
    };

    @Override
    public void updateWatchlist() {
        // The watchlist change is handled by the same instrument refresh used for watchlist change
        // messages.
        refreshInstruments();
    }

}
