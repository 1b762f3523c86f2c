/*
 * Builds and runs the home screen as a fragment. The top bar has search, scan, message and back
 * icons. Below it sits a stack of sections whose set and order come from the comma-separated
 * "HomeBaseFunctions" company property: a notice ticker, a quick-action grid, a banner carousel, a
 * portfolio pager and a market-index pager. A watchlist or recommended-news child fragment comes
 * last. The calls must run in order: findViewById builds the views, then initData attaches the
 * adapters those views need, then setListener wires clicks against those adapters. Banner data
 * comes back from HomeController through setBanner and afterSubmit. Login, setting, theme and
 * message notifications arrive through the HomeView, OTPView and INotifiable callbacks and are
 * passed on to the child market and watchlist fragments.
 */
package ttl.android.winvest.ui.home.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.NoScrollViewPager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlHorizontalScrollView;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.RxBus;
import ttl.android.view.advertview.AdvertView;
import ttl.android.view.pageRecyclerView.PageIndicatorView;
import ttl.android.view.ttlAutoCalHeightViewPager;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.OTPController;
import ttl.android.winvest.controller.home.HomeController;
import ttl.android.winvest.controller.market.MarketSynWatchlistController;
import ttl.android.winvest.controller.view.admin.OTPView;
import ttl.android.winvest.controller.view.home.HomeView;
import ttl.android.winvest.custom_control.HomeNestedScrollView;
import ttl.android.winvest.custom_control.SearchView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.snapHelper.StartSnapHelper;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.custom_control.ttlVerticalAdvertView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.ITabNavigationChangedListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.AdvertDisplayType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.VerificationCodeResp;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.comm.AdvertisementResp;
import ttl.android.winvest.model.ui.config.AccountCategoryInfo;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.MarketTabInfo;
import ttl.android.winvest.model.ui.db.MessageInfo;
import ttl.android.winvest.model.ui.home.MoreFunctionControl;
import ttl.android.winvest.model.ui.home.WatchlistGroupControl;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.model.ui.otp.OTPRegVerResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.model.ui.v1auth.PinLoginInfoResp;
import ttl.android.winvest.model.ui.v1auth.PreLoginInfoResp;
import ttl.android.winvest.model.ui.v1auth.RSAPublicKeyInfo;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MessageManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.trace.TraceServiceManager;
import ttl.android.winvest.ttlTimeScrollRecyclerView;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.BeaWatchlistEditDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.EnableTradingAccDialog;
import ttl.android.winvest.ui.dialog.OtpInputSecurityCodeDialog;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupEditDialog;
import ttl.android.winvest.ui.event.MainRedirectFunctionEvent;
import ttl.android.winvest.ui.home.adapter.BannerListAdapter;
import ttl.android.winvest.ui.home.adapter.GridMenusAdapter;
import ttl.android.winvest.ui.home.adapter.NoticeItemAdapter;
import ttl.android.winvest.ui.home.homePortfoliosLayout.PortfoliosVpAdapter;
import ttl.android.winvest.ui.market.AbsMarketWatchListFragment;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;

@SuppressLint("ValidFragment")
public class HomeBaseFragment extends BaseLazyInitFragment implements HomeView, OTPView,
        PriceQuoteChangedListener, INotifiable {

    /**
     * Static, so every instance shares it. applyTopBarType overwrites it with the skin drawable
     * name for the left icon, and updateLeftIcon reads it each time the icon is redrawn, first
     * trying the same name with an "_en" suffix for English.
     */
    public static String mvImgLeftIcon = "icon_home_logo";


    // Main Layout
    private ttlLinearLayout rootLayout;
    private ttlConstraintLayout topBarLayout;
    private ttlImageView backIcon;
    private ttlTextView logoText;
    private ttlImageView searchIcon;
    private ttlImageView scanIcon;
    private ttlImageView messageIcon;
    private ttlTextView messageCountText;
    private SearchView searchView;

    // Advertisements
    private ttlVerticalAdvertView noticeAdvertView;
    private ttlImageView pauseButton;
    /**
     * Read lazily from the "Bulletins" company property on the first updateNotices call and kept
     * afterwards. Its "Enable", "PollNumberLimitEnable" and "PollNumberLimit" entries drive how
     * the notice ticker is filled.
     */
    private Map bulletinConfig;
    /**
     * The message type that updateNotices loads from MessageManager. It becomes Bulletin when the
     * bulletin config is enabled and Important otherwise, and is fixed once bulletinConfig has
     * been read.
     */
    private EDDSMessageType noticeMessageType = EDDSMessageType.Bulletin;

    // Quick Action
    private ttlRelativeLayout quickActionsLayout;
    private ttlTextView quickActionValueText;

    // Portfolios
    private ttlLinearLayout portfoliosLayout;
    private ttlSimpleTabLayout portfoliosTabLayout;
    /**
     * Set by createContentViews to "Portfolios" or "Portfolios2", whichever section code it meets,
     * and handed to PortfoliosVpAdapter in initPortfoliosTabs so the adapter knows which portfolio
     * layout it is filling.
     */
    private String portfoliosTag = "Portfolios";
    private PortfoliosVpAdapter portfoliosAdapter;
    private NoScrollViewPager portfoliosViewPager;
    /**
     * Subscription to the RxBus "PortfoliosLayout" topic, which resizes the portfolio pager. It is
     * replaced whenever a portfolio section is built and disposed in onDestroy.
     */
    private Disposable portfoliosHeightDisposable;

    // Banner RecyclerView
    private ttlTimeScrollRecyclerView bannerRecyclerView;
    private BannerListAdapter bannerAdapter;
    private PageIndicatorView bannerIndicator;

    // watchList
    private HomeNestedScrollView scrollView;
    private Group searchGroup;
    private ttlImageView addWatchlistButton;
    private ttlImageView editWatchlistButton;
    private ttlSimpleTabLayout marketIndexTabLayout;
    private ttlAutoCalHeightViewPager marketIndexViewPager;
    /**
     * Tracks the market page currently shown. It is first set to the first created market fragment
     * and then updated by the market pager's page-change listener, which also calls
     * onFragmentSelected on it.
     */
    private BaseFragment currentMarketFragment;
    /**
     * The child fragment placed into layoutWatchlistFragment by initWatchlistFragment. It stays
     * null when the bottom function is neither "Watchlist" nor "RecommendNews". Login, settings
     * and upload events are passed on to it whenever it exists.
     */
    private BaseFragment watchlistFragment;

    // RecommendNews
    private ttlLinearLayout recommendNewsLayout;
    private ttlTextView newsMoreText;

    private ttlRecyclerView menuGridView;
    private GridMenusAdapter gridMenusAdapter;
    private final SkinEngineManager skinEngineManager;

    /**
     * Holds one fragment per entry of marketIds, in the same order. The same list backs the market
     * pager's BaseFragmentPagerAdapter, so pager position i, tab i and marketIds entry i all refer
     * to one market. Both market-index builders append to it.
     */
    private final List marketFragments = new ArrayList<>();

    /**
     * The index markets that get a tab and a pager page, taken from the app instance in the
     * constructor. Each entry is cast to MarketID where it is read.
     */
    private final List marketIds;
    private String marketIndexTag = "MarketIndex";
    /**
     * Created on first use. It collects the market-tab text views whose tag maps to
     * MarketWatchlistType.Market_TOKEN, so updateBlockedViews can hide or show exactly those views
     * when the block state changes.
     */
    private List marketTokenViews;

    private final HomeController homeController;
    private OTPController otpController;
    private OtpInputSecurityCodeDialog otpDialog;
    private final MarketSynWatchlistController watchlistController;
    /**
     * Taken from the "HomePageWatchlistButtonEnable" property. It hides the edit button in
     * findViewById, and refreshWatchlistVisibility only lets the add button show when it is true.
     */
    private boolean watchlistButtonEnabled = true;
    /**
     * Taken from "HomeSearchDrawbleEnableAlignLeft". When it is false the search hint uses
     * "label_search_stock_nameCode" and the search button is swapped for the picture button. When
     * it is true the hint uses "label_stock_nameCode".
     */
    private boolean searchAlignLeft = true;
    private ttlLinearLayout watchlistLayout;

    /**
     * Set when a login message arrives while the fragment is not added but the user is logged in.
     * onResume then clears it and refreshes the portfolios once.
     */
    private boolean pendingLoginRefresh = false;
    /**
     * The grid function code waiting for OTP verification. The item-click handler sets it before
     * requesting an OTP ticket, and setOtpTicketVerSuccess reads it and then resets it to empty.
     */
    private String pendingFunctionCode = "";
    /**
     * Gates the banner re-request on a language change. onRefreshSettings clears it after
     * requesting with tag "1", and afterSubmit flips it whenever a response carries that same tag.
     */
    private boolean bannerNeedsRefresh = true;
    /**
     * Runs on the main looper, so notices and the badge are updated on the UI thread even when
     * setMessage is called from another thread.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof IMessage) {
                IMessage message = (IMessage) msg.obj;
                MessageType msgType = message.getMessageType();
                // A new EDDS message only changes the unread count, so only the badge is redrawn.
                if (msgType == MessageType.TOPIC_EDDS_MESSAGE) {
                    updateMessageBadge(MessageManager.getInstance().getUnReadMessageCount());
                } else if (msgType == MessageType.TOPIC_CMS_BULLETIN_MESSAGE) {
                    List list = (List) message.getMessageObject();
                    updateNotices(list, false);
                    updateMessageBadge(MessageManager.getInstance().getUnReadMessageCount());
                }
            }
        }
    };

    /**
     * Creates the home, OTP and watchlist controllers with this fragment as their view, so their
     * results come back through the HomeView and OTPView callbacks below.
     */
    public HomeBaseFragment() {
        super();
        mvRootLayoutID = R.id.rootLayoutHome;
        this.skinEngineManager = SkinEngineManager.getInstance();
        this.homeController = new HomeController(this);
        this.otpController = new OTPController(this);
        this.watchlistController = new MarketSynWatchlistController(this);
        this.marketIds = mvAppInstance.getWatchListSupportIndexMarket();
        // The property value is unboxed into a boolean, so it must be present when the fragment is
        // constructed.
        watchlistButtonEnabled = (Boolean) mvAppInstance.getCompanyProperty("HomePageWatchlistButtonEnable");
    }

    /**
     * Picks the bottom section from the "HomeBaseFunctionsBottomFunction" property. Both candidate
     * layouts are hidden first and only the matching one is shown again. "Watchlist" registers the
     * nested scroll view's layout listener and makes the watchlist layout its title view.
     * "RecommendNews" turns off the scroll view's dynamic height instead. Any other value creates
     * no fragment and leaves both layouts hidden.
     */
    private void initWatchlistFragment() {
        String bottomFunction = Utils.trim((String) WinvestConfig.getInstance().getCompanyProperty("HomeBaseFunctions" + "BottomFunction"));
        ActivityLaunchArgument watchlistArgument = new ActivityLaunchArgument();
        watchlistLayout.setVisibility(View.GONE);
        recommendNewsLayout.setVisibility(View.GONE);
        String tag = "";
        if (bottomFunction.equals("Watchlist")) {
            watchlistLayout.setVisibility(View.VISIBLE);
            scrollView.registerLayoutListener();
            scrollView.setTitleView(watchlistLayout);

            TabType tabType = null;
            if (mvArgumentValue != null) {
                tabType = TabType.getTabType(mvArgumentValue.getArgumentType());
            }
            // The launch argument is passed on to the child only when this fragment was opened for
            // the TabQuoteWatchList tab, so a deep link into that tab reaches the embedded
            // watchlist.
            if (tabType != null && tabType == TabType.TabQuoteWatchList) {
                watchlistArgument.setArgumentType(tabType.getCode());
                watchlistArgument.setArgumentValue(mvArgumentValue.getArgumentValue());
            }
            watchlistArgument.setArgumentValue2(true);
            watchlistArgument.setArgumentValue4("BeaHomeFragment");
            watchlistFragment = WinvestConfig.getInstance().createFragmentFunction("400071", watchlistArgument);
            tag = "BeaWatchlistFragment";
        } else if (bottomFunction.equals("RecommendNews")) {
            // Runs before the news layout is shown, so the scroll view no longer sizes itself
            // around a watchlist title view in this mode.
            scrollView.disableDynamicHeight();
            recommendNewsLayout.setVisibility(View.VISIBLE);
            // Uses the same function code as the watchlist branch but passes an empty launch
            // argument, without the flags set above.
            watchlistFragment = WinvestConfig.getInstance().createFragmentFunction("400071", watchlistArgument);
            tag = "RecommendNewsFragment";

        }
        // replace() puts the child into layoutWatchlistFragment under the branch's tag. A second
        // call swaps out the earlier child instead of stacking a new one on top.
        if (watchlistFragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.layoutWatchlistFragment, watchlistFragment, tag).commit();
        }
    }

    /**
     * Called for every controller response. It always ends the pull-to-refresh spinner and any
     * loading dialog before looking at the response type.
     */
    @Override
    public void afterSubmit(UIModelBase uiModel) {
        finishSwipeRefresh();
        hideDialog();
        if (uiModel instanceof AdvertisementResp) {
            AdvertisementResp advertisementResponse = (AdvertisementResp) uiModel;
            if(!Utils.isNullOrEmpty(advertisementResponse)) {
                // Only responses tagged "1", the tag onRefreshSettings passes to getAdvertBanner,
                // flip the flag. Requests from requestAdvertBanner use an empty tag and leave it
                // alone.
                if (advertisementResponse.getTag().equals("1")) {
                    bannerNeedsRefresh = !bannerNeedsRefresh;
                }
            }
        }
    }

    /**
     * Counterpart of afterSubmit: a request starting shows the pull-to-refresh spinner that
     * afterSubmit later stops.
     */
    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    /**
     * Runs the base theme change first, then reapplies this fragment's own colours and drawables.
     */
    @Override
    public void changeTheme() {
        super.changeTheme();
        doThemeChange();
    }

    @Override
    public void doLimitedLogin(LoginInfoResp loginInfo) {
        // do nothing
    }

    @Override
    public void doOTPValid(LoginInfoResp loginInfoResponse) {

    }

    /**
     * Subscribes to MessageManager so that setMessage receives EDDS and bulletin messages.
     * doUnRegister removes the same subscription.
     */
    @Override
    public void doRegister() {
        super.doRegister();
        MessageManager.getInstance().addMessageSubscriber(this);
    }

    /**
     * Re-reads every skin-dependent colour and drawable on views created in code, because those
     * views were styled once when they were built. Each block checks its view for null because
     * only the sections listed in the config exist.
     */
    @Override
    protected void doThemeChange() {
        if (searchView != null) {
            searchView.refreshView();
            searchView.setHintText(getLabelString(!searchAlignLeft ? "label_search_stock_nameCode" : "label_stock_nameCode"));
            searchView.onThemeChanged();
        }
        // Only the full portfolio section gives the pager a GradientDrawable background. The
        // compact section sets none, so this recolouring is skipped for it.
        if (portfoliosViewPager != null &&
                portfoliosViewPager.getBackground() != null &&
                portfoliosViewPager.getBackground() instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) portfoliosViewPager.getBackground();
            drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
        }
        updateLeftIcon();
        if (!Utils.isNullOrEmpty(bannerAdapter))
            bannerAdapter.notifyDataSetChanged();
        if (portfoliosAdapter != null) {
            portfoliosAdapter.onThemeChanged();
        }
        // marketIndexTabLayout is only created by createMarketIndexView, so this block and the
        // root layout refresh inside it run only for the "MarketIndex" layout or the default
        // layout.
        if (!Utils.isNullOrEmpty(marketIndexTabLayout)) {
            marketIndexTabLayout.setTabTextColors(skinEngineManager.getColorByRscId("sys_tab_unselect_font_color"), skinEngineManager.getColorByRscId("sys_tab_select_font_color"));
            int start = SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_start_color");
            int end = SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_end_color");
            marketIndexTabLayout.setTabSelectedIndicatorStyle(true, new int[]{start, end});
            marketIndexTabLayout.setUpTabView();
            rootLayout.onThemeChanged();
        }

        // The portfolio tab indicator is styled with false where the market tabs use true. Both
        // use the same start and end skin colours.
        if (portfoliosTabLayout != null) {
            portfoliosTabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"), SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            int start = SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_start_color");
            int end = SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_end_color");
            portfoliosTabLayout.setTabSelectedIndicatorStyle(false, new int[]{start, end});
            portfoliosTabLayout.changeLanguage();
        }

        if (noticeAdvertView != null) {
            noticeAdvertView.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_notice"));
        }
        if (bannerIndicator != null) {
            bannerIndicator.refreshTheme();
        }

        // setCompoundDrawables draws with the drawable's existing bounds, so the new drawable is
        // sized to a 20dp square first, as in createQuickActionView.
        if (quickActionValueText != null) {
            Drawable drawableMore = SkinEngineManager.getInstance().getDrawable("quick_actions_icon_more");
            int size = Utils.dip2px(requireContext(), 20);
            if (drawableMore != null) {
                drawableMore.setBounds(0, 0, size, size);
            }
            quickActionValueText.setCompoundDrawables(null, null, drawableMore, null);
        }
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        MessageManager.getInstance().removeMessageSubscriber(this);
    }

    /**
     * The order of steps matters here. The top-bar views and leftIcon must be found before
     * createContentViews, because applyTopBarType changes them for each configured code.
     * applyTopBarTheme runs after that, so it sees the icon name and the pause button the sections
     * created. initWatchlistFragment runs last, using the layouts found above.
     */
    @Override
    public void findViewById() {
        super.findViewById();

        topBarLayout = (ttlConstraintLayout) findViewById(R.id.llytTopBar);
        searchGroup = (Group) findViewById(R.id.layoutSearch);
        backIcon = (ttlImageView) findViewById(R.id.image_back);
        leftIcon = (ttlImageView) findViewById(R.id.imgLeft);
        logoText = (ttlTextView) findViewById(R.id.txtLogo);
        searchIcon = (ttlImageView) findViewById(R.id.imgSearch);
        messageIcon = (ttlImageView) findViewById(R.id.imgMsg);
        scanIcon = (ttlImageView) findViewById(R.id.imgScan);
        messageCountText = (ttlTextView) findViewById(R.id.txtMsgNum);
        searchView = (SearchView) findViewById(R.id.home_search);
        // The search box on the home bar is display-only: text entry is turned off and the picture
        // button is hidden. The click listeners on the search icon and skip-search text open the
        // real search page.
        searchView.hidePicBtn(true);
        searchView.onThemeChanged();
        searchView.setEtContentEnable(false);
        searchAlignLeft = (Boolean) mvAppInstance.getCompanyProperty("HomeSearchDrawbleEnable" + "AlignLeft");
        // With right-aligned search the search button is hidden and the picture button shown
        // instead. This matches the hint key chosen wherever the hint is set.
        if (!searchAlignLeft) {
            searchView.hideSearchBtn(true);
            searchView.hidePicBtn(false);
        }
        skipSearchText = (ttlTextView) findViewById(R.id.tv_skip_search);
        skipSearchText.setContentDescLabelID("label_stock_codeName");

        scrollView = (HomeNestedScrollView) findViewById(R.id.layoutScrollView);
        addWatchlistButton = (ttlImageView) findViewById(R.id.ttlImgAdd);
        editWatchlistButton = (ttlImageView) findViewById(R.id.ttlImgEdit);
        editWatchlistButton.setVisibility(watchlistButtonEnabled ? View.VISIBLE : View.GONE);
        watchlistLayout = (ttlLinearLayout) findViewById(R.id.layoutWatchlist);
        // Mode2 gives the top bar plain match-parent and wrap-content params, pads the watchlist
        // header at 16dp on each side and 15dp at the bottom, and gives the search view 16dp start
        // and end margins.
        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
            topBarLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            watchlistLayout.setPadding((int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp0), (int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp15));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) searchView.getLayoutParams();
            layoutParams.setMarginStart((int) getResources().getDimension(R.dimen.dp16));
            layoutParams.setMarginEnd((int) getResources().getDimension(R.dimen.dp16));
        }
        // Each icon shows only when its function code is enabled for the app instance.
        // updatePortfoliosVisibility applies the same message-icon check again after a login.
        messageIcon.setVisibility(mvAppInstance.isFunctionEnable("150001") ? View.VISIBLE : View.GONE);
        scanIcon.setVisibility(mvAppInstance.isFunctionEnable("110082") ? View.VISIBLE : View.GONE);
        recommendNewsLayout = (ttlLinearLayout) findViewById(R.id.layoutRecommendNews);
        newsMoreText = (ttlTextView) findViewById(R.id.txtNewsMore);

        createContentViews();

        // Both properties are unboxed into booleans. With the truth table below, the back icon is
        // visible only when SDK mode is on and the SDK logout option is off.
        final boolean sdkEnable = (boolean) mvAppInstance.getCompanyProperty("SDKEnable");
        final boolean logoutEnable = (boolean) mvAppInstance.getCompanyProperty("SDKLogoutEnable");

        backIcon.setVisibility(!sdkEnable || logoutEnable ? View.GONE : View.VISIBLE);

        applyTopBarTheme();
        initSwipeRefreshLayout();
        initWatchlistFragment();

    }

    /**
     * Runs after findViewById has built the sections. It loads stored notices from the database,
     * builds the portfolio tabs and adapter, and attaches adapters to the grid and banner views
     * only if those sections were configured.
     */
    @Override
    public void initData() {
        super.initData();
        updateNotices(null, true);
        initPortfoliosTabs();

        if (null != menuGridView) {
            gridMenusAdapter = new GridMenusAdapter(getActivity(), false);
            menuGridView.setAdapter(gridMenusAdapter);
        }

        if (bannerRecyclerView != null) {
            bannerAdapter = new BannerListAdapter(mActivity, bannerRecyclerView.checkAutoPlaying());
            if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
                bannerAdapter.setMarginSize((int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp16));
            }
            // The banner adapter gets the recycler's left and right padding as horizontal margins,
            // so its item widths take the recycler's inset into account.
            bannerAdapter.setHorMargin(bannerRecyclerView.getPaddingLeft(), bannerRecyclerView.getPaddingRight());
            bannerRecyclerView.setAdapter(bannerAdapter);
        }
    }

    @Override
    public void initITokenActivateStatus(ITokenActiveStatus activeStatus, TokenInstanceInfoResp response) {

    }

    @Override
    public int layout() {
        return R.layout.wv_home_base;
    }

    /**
     * Called when the lazily initialised fragment first loads its data. Only the banner request is
     * made here; notices were already loaded from the database in initData.
     */
    @Override
    protected void lazyData() {
        requestAdvertBanner();
    }

    /**
     * Handles login state changes for this screen and its children. The watchlist controller is
     * flagged first so its next request can be intercepted.
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);

        if (watchlistController != null) {
            watchlistController.setIsNeedToIntercept();
        }

        if (message != null && message.getMessageType() == MessageType.TOPIC_LOGIN) {
            // When the fragment is attached, the portfolio section is shown or hidden and
            // refreshed at once. Otherwise a logged-in state is remembered in pendingLoginRefresh
            // and handled in onResume.
            if (isAdded()) {
                updatePortfoliosVisibility();
                refreshPortfolios();
            } else if (isLogin()) {
                pendingLoginRefresh = true;
            }
        }

        // Every market page and the watchlist child receive the same message, whatever its type,
        // so they can reload for the new login state.
        if (marketFragments != null) {
            for (Object obj : marketFragments) {
                if (obj instanceof BaseFragment) {
                    ((BaseFragment) obj).loginNotifiable(message);
                }
            }
        }

        if (watchlistFragment != null) {
            watchlistFragment.loginNotifiable(message);
        }
    }

    /**
     * This fragment is the dismiss listener of WatchlistSelfGroupEditDialog. Only a dismiss whose
     * Bundle has "isAdd" true creates a watchlist, named by "newName". A rename Bundle is ignored
     * here.
     */
    @Override
    public void onAfterDismiss(DialogType type, Object obj) {
        super.onAfterDismiss(type, obj);
        if (type == DialogType.ADD_RENAME_DIALOG && obj instanceof Bundle) {
            Bundle param = (Bundle) obj;
            boolean isCreateWatchlist = param.getBoolean("isAdd");
            String groupName = param.getString("newName");
            if (isCreateWatchlist) {
                // The loading dialog stays up until the controller's response reaches afterSubmit,
                // which hides it.
                showLoadingDialog();
                watchlistController.addCustomWatchlist(groupName);
            }
        }
    }

    /**
     * Dispatches clicks by view id for every view that registered this fragment as its listener in
     * setListener and applyTopBarType.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        // The search icon and the skip-search text both open the same function with a "STOCK"
        // argument and the stock quote listener id.
        if (v.getId() == R.id.imgSearch) {
            ActivityLaunchArgument launch = new ActivityLaunchArgument(false, OpenQuoteDetailManager.LISTENER_ID_STOCK);
            launch.setArgumentType("STOCK");
            startActivity("400009", launch);
        } else if (v.getId() == R.id.tv_skip_search) {
            ActivityLaunchArgument launch = new ActivityLaunchArgument(false, OpenQuoteDetailManager.LISTENER_ID_STOCK);
            launch.setArgumentType("STOCK");
            startActivity("400009", launch);
        } else if (v.getId() == R.id.imgMsg) {
            if (mActivity != null && mActivity instanceof BaseNewActivity) {
                // When "SingleMsgPageByType" holds exactly one message type, with no comma, the
                // message icon opens that type's page directly. An empty value or a
                // comma-separated list opens the general message page.
                String singleMsgPage = (String) WinvestConfig.getInstance().getCompanyProperty("SingleMsgPageByType");
                if (!Utils.isNullOrEmpty(singleMsgPage) && !singleMsgPage.contains(",")) {
                    EDDSMessageType msgType = EDDSMessageType.getMessageType(singleMsgPage);
                    ((BaseNewActivity) mActivity).startActivity("150003", new ActivityLaunchArgument(msgType));
                } else {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    ((BaseNewActivity) mActivity).startActivity("150001", argument);
                }
            }
        } else if (v.getId() == R.id.imgScan) {
            checkCameraPermission();
        } else if (v.getId() == R.id.imgAccountDisplay) {
            // Toggles the stored account-number display preference, commits it, and tells settings
            // subscribers. onRefreshSettings handles CHANGE_ACCOUNTID_DISPLAY by asking the
            // portfolio adapter to redraw account numbers.
            mvPreferenceInstance.setDisplayAccID(!mvPreferenceInstance.getDisplayAccID());
            mvPreferenceInstance.commit();
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_ACCOUNTID_DISPLAY);
        } else if (v.getId() == R.id.portfoliosLayout) {
            // The stand-alone portfolio page opens only when the main pages have no portfolio tab
            // configured. Otherwise the click does nothing.
            if (WinvestConfig.getInstance().getMainPagesTabInfoByTabType(TabType.TabMainPortfolios.getCode()) == null) {
                String functionId = "300004";
                startActivity(functionId, null);
            }
        } else if (v.getId() == R.id.ttlImgAdd) {
            // The add button always opens the dialog in create mode. The name text passed here is
            // only used by edit mode.
            showWatchlistGroupDialog(true, "Create Watchlist", "");
        } else if (v.getId() == R.id.ttlImgEdit) {
            BeaWatchlistEditDialog beaWatchlistEditDialog = new BeaWatchlistEditDialog(getContext());
            // The edit dialog's result is read from the dialog type it reports. ADD_RENAME_DIALOG
            // opens one management function. EDIT_USERNAME opens another, passing the embedded
            // watchlist's current page position, or 0 when the child is not an
            // AbsMarketWatchListFragment.
            beaWatchlistEditDialog.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType dialogType, Object obj) {

                    if (dialogType == DialogType.ADD_RENAME_DIALOG) {
                        startActivity("400031", new ActivityLaunchArgument());
                    }

                    if (dialogType == DialogType.EDIT_USERNAME) {
                        ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                        if (watchlistFragment != null && watchlistFragment instanceof AbsMarketWatchListFragment) {
                            AbsMarketWatchListFragment watchListFragment = (AbsMarketWatchListFragment) watchlistFragment;
                            launchArgument.setArgumentValue(watchListFragment.getCurrentPosition());
                        } else {
                            launchArgument.setArgumentValue(0);
                        }
                        startActivity("400016", launchArgument);
                    }

                }
            });
            beaWatchlistEditDialog.show();
        } else if (v.getId() == R.id.imgLeft) {
            startActivity("110001", new ActivityLaunchArgument());
        } else if (v.getId() == R.id.txtNewsMore) {
            // "More" on the news header switches the main tab bar to the news tab with
            // TabNewsSelection as the argument type. It does nothing when no tab navigation
            // listener is registered.
            ITabNavigationChangedListener tabNavigationChangedListener = RuntimeData.getInstance().getTabNavigationChangedListener();
            if (tabNavigationChangedListener != null) {
                TabType tabType = TabType.TabMainNews;
                ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                launchArgument.setArgumentType(TabType.TabNewsSelection.getCode());
                tabNavigationChangedListener.onTabNavigationChanged(tabType, launchArgument);
            }
        } else if (v.getId() == R.id.image_back) {
            // In SDK mode the back icon hands the current login ticket, device id and client id of
            // the default channel to the host activity's scheme connector. A host activity that is
            // not a BaseNewActivity only gets a log entry.
            if ((Boolean) mvAppInstance.getCompanyProperty("SDKEnable")) {
                String ticket = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getTicket();
                String deviceId = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAppDeviceID();
                String clientId = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCIF();
                if (mActivity instanceof BaseNewActivity) {
                    ((BaseNewActivity) mActivity).mvSchemeConnector.onAppSchemeHome(ticket, deviceId, clientId);
                } else {
                    Logr.e("******can not cast to BaseNewActivity :" + getClass());
                }
            }
        }
    }

    @Override
    public void onFall(int position) {
    }

    @Override
    public void onFragmentSelected() {
    }

    @Override
    public void onNoRiseFall(int position) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the RxBus height subscription so the callback no longer writes to this fragment's
        // pager after it is destroyed.
        if (portfoliosHeightDisposable != null) portfoliosHeightDisposable.dispose();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The portfolio adapter is paused only when the section is on screen, the same condition
        // onResume uses to resume it.
        if (portfoliosLayout != null && portfoliosLayout.getVisibility() == View.VISIBLE) {
            if (portfoliosAdapter != null) portfoliosAdapter.onPause();
        }
    }

    /**
     * Applies a changed setting to this screen, then passes it to every market page and the
     * watchlist child whatever the setting type.
     */
    @Override
    public void onRefreshSettings(MessageType settingType) {
        super.onRefreshSettings(settingType);
        if (settingType == MessageType.CHANGE_ACCOUNTID_DISPLAY) {
            if (portfoliosAdapter != null) portfoliosAdapter.changeAccountDisplay();
        } else if (MessageType.CHANGE_LANGUAGE == settingType) {
            if (searchView != null)
                searchView.setHintText(getLabelString(!searchAlignLeft ? "label_search_stock_nameCode" : "label_stock_nameCode"));

            // A language change rebuilds the market tab infos so their titles are read again in
            // the new language. The MAMK market is shown with SHSZ's title and drawable but keeps
            // its own code and tag.
            if (!Utils.isNullOrEmpty(marketIndexTabLayout)) {
                List<TabLayoutInfo> pageInfos = new ArrayList<>();
                TabLayoutInfo tabLayoutInfo = null;
                if (!marketIds.isEmpty()) {
                    for (int i = 0; i < marketIds.size(); i++) {
                        tabLayoutInfo = new TabLayoutInfo();
                        MarketID marketID = (MarketID) marketIds.get(i);
                        MarketID marketIDDisplay = marketID == MarketID.MAMK ? MarketID.SHSZ : marketID;
                        tabLayoutInfo.setTitle(MarketIDExchange.getIndexDisplayByMarket(marketIDDisplay));
                        tabLayoutInfo.setTabName(marketID.getCode());
                        tabLayoutInfo.setTabTag(marketID);
                        tabLayoutInfo.setTypefaceStyle("Medium");
                        tabLayoutInfo.setTabLeftDrawable(MarketIDExchange.getMarketDrawable4List(marketIDDisplay));
                        pageInfos.add(tabLayoutInfo);
                    }
                }
                marketIndexTabLayout.setTabLayouts(pageInfos);
                marketIndexTabLayout.changeLanguage();
            }

            // The banner is re-requested, with tag "1", only when an adapter exists and
            // bannerNeedsRefresh is set. The flag is then cleared, so repeated language changes
            // send no further requests until a tag "1" response flips it back.
            if (!Utils.isNullOrEmpty(bannerAdapter) && bannerNeedsRefresh) {
                homeController.getAdvertBanner("1");
                bannerNeedsRefresh = false;
            }

            if (portfoliosAdapter != null) portfoliosAdapter.changeLanguage();
            if (portfoliosTabLayout != null) portfoliosTabLayout.changeLanguage();

            updateLeftIcon();

        } else if (MessageType.CHANGE_RISE_FALL_COLOR == settingType) {
            if (portfoliosAdapter != null) portfoliosAdapter.changeRiseFallColor();
        } else if (MessageType.CHANGE_THEME == settingType) {
            doThemeChange();
        } else if (settingType == MessageType.TOPIC_SWITCH_ACCOUNT) {
            if (portfoliosAdapter != null) portfoliosAdapter.switchAccount();
        } else if (settingType == MessageType.ASSET_PRIVACY_SECURITY_CHANGED) {
            if (portfoliosAdapter != null) portfoliosAdapter.changeDetailShowByEyeState();
        } else if (MessageType.BLOCKED_REFRESH == settingType) {
            updateBlockedViews();
        }

        // Forwarding happens after this fragment's own handling, so child pages react to the same
        // setting after the home views have.
        for (Object obj : marketFragments) {
            if (obj instanceof BaseFragment) {
                ((BaseFragment) obj).onRefreshSettings(settingType);
            }
        }
        if (!Utils.isNullOrEmpty(watchlistFragment)) {
            watchlistFragment.onRefreshSettings(settingType);
        }

    }

    /**
     * Every resume re-reads the grid functions, watchlist button state and portfolio visibility,
     * because these depend on login and settings that may have changed while the fragment was
     * hidden.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshMoreFunctions();
        refreshWatchlistVisibility();
        updatePortfoliosVisibility();

        // Completes the refresh that loginNotifiable put off while the fragment was not added.
        if (pendingLoginRefresh) {
            pendingLoginRefresh = false;
            refreshPortfolios();
        }

        if (portfoliosLayout != null && portfoliosLayout.getVisibility() == View.VISIBLE) {
            if (portfoliosAdapter != null) portfoliosAdapter.onResume();
        }
    }

    @Override
    public void onRise(int position) {
    }

    /**
     * Moves the market pager to the tab whose custom view tag, trimmed to a string, equals the
     * String argument. For example, if the third tab's tag matches, the position becomes 2. When
     * no tab matches, or the tab layout was never built, the pager goes to position 0.
     */
    @Override
    public void onTabNavigationChanged(ActivityLaunchArgument launchArgument) {
        super.onTabNavigationChanged(launchArgument);
        if (launchArgument != null && launchArgument.getArgumentValue() != null &&
                launchArgument.getArgumentValue() instanceof String) {
            String param = (String) launchArgument.getArgumentValue();

            int position = 0;
            if (marketIndexTabLayout != null) {
                for (int i = 0; i < marketIndexTabLayout.getTabCount(); i++) {
                    TabLayout.Tab currentTab = marketIndexTabLayout.getTabAt(i);
                    View tabView = currentTab.getCustomView();
                    // Tabs without a custom view or tag are skipped, so they can never be chosen.
                    if (tabView == null || tabView.getTag() == null) continue;
                    String title = Utils.trim(tabView.getTag());
                    if (param.equals(title)) {
                        position = i;
                        break;
                    }
                }
            }
            // The position is checked against the adapter's page count before switching, so a tab
            // index beyond the pages is ignored.
            if (marketIndexViewPager != null && position < marketIndexViewPager.getAdapter().getCount()) {
                marketIndexViewPager.setCurrentItem(position);
            }
        }
    }

    /**
     * A pull-to-refresh or upload request reloads the banner and portfolios, then asks each
     * attached market page and the watchlist child to reload too.
     */
    @Override
    public void putUploadData() {
        super.putUploadData();

        requestAdvertBanner();
        refreshPortfolios();
        for (Object obj : marketFragments) {
            if (obj instanceof BaseFragment) {
                BaseFragment fragment = (BaseFragment) obj;
                // Only market fragments already added are asked to reload, because pages not yet
                // created by the pager have no views to fill.
                if (fragment.isAdded())
                    fragment.putUploadData();
            }
        }
        if (watchlistFragment != null) {
            watchlistFragment.putUploadData();
        }
    }

    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp response) {
    }

    @Override
    public void setBankBalance(AccountBalanceEnquiryResp resp) {
    }

    @Override
    public void setBanner(AdvertDisplayType advertDisplayType, List<AdvertisementInfo> banners) {
        //do nothing
    }

    /**
     * Runs only when the banner section exists. A non-empty list shows the carousel and indicator,
     * sizes the indicator to the adapter's item count, restarts auto-play and selects the first
     * dot. A null or empty list hides both views.
     */
    @Override
    public void setBanner(List<AdvertisementInfo> banners) {
        if (bannerRecyclerView != null && bannerIndicator != null) {
            if (!Utils.isNullOrEmpty(banners)) {
                bannerRecyclerView.setVisibility(View.VISIBLE);
                bannerIndicator.setVisibility(View.VISIBLE);
                bannerAdapter.updateData(banners);
                // The dot count comes from the adapter's data count, not the list size, so it
                // follows whatever the adapter kept.
                bannerIndicator.initIndicator(bannerAdapter.getDataCount());
                bannerRecyclerView.reStartPlay();
                bannerIndicator.setSelectedPage(0);
            } else {
                bannerRecyclerView.setVisibility(View.GONE);
                bannerIndicator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setCaptcha(VerificationCodeResp response) {
    }

    /**
     * Shows the section-state alert for the market and section, then notifies watchlist
     * subscribers so other screens can react to the same change.
     */
    @Override
    public void setChangeWatchlistState(MarketID marketID, String section, boolean enable) {
        CustomDialog.alertSectionState(mActivity, enable, marketID, section);
        RuntimeData.getInstance().notifyWatchListSubscribers(marketID, section);
    }

    @Override
    public void setContactEmail(String email) {
    }

    @Override
    public void setExternalPasswordChange(boolean exist) {
    }

    @Override
    public void setLastUpdateTime(MarketID market, String section, int action, Date date) {
    }

    /**
     * Must run after initData: the grid callback is only attached when gridMenusAdapter exists,
     * and when the banner section exists bannerAdapter is used without a check.
     */
    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        super.setListener();
        backIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        skipSearchText.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        scanIcon.setOnClickListener(this);
        addWatchlistButton.setOnClickListener(this);
        editWatchlistButton.setOnClickListener(this);
        newsMoreText.setOnClickListener(this);

        if (gridMenusAdapter != null)
            gridMenusAdapter.setItemClickCallback(new ItemClickCallback() {
                public void handleItemClick(int position, FunctionInfo functionInfo, View targetView) {
                    // A grid tap is handled in order. It is ignored without a BaseNewActivity
                    // host. It is sent to the login page when the function needs login and the
                    // user is a guest. It waits for OTP when listed in
                    // "MoreFunctionsNeedOTPFunctions". Otherwise it is launched directly.
                    if (functionInfo == null || mActivity == null || !(mActivity instanceof BaseNewActivity))
                        return;
                    String functionCode = functionInfo.getFunctionCode();
                    if (functionInfo.getIsLoginrequire() && !isLogin()) {
                        ((BaseNewActivity) mActivity).redirectToLoginPage(functionCode);
                        return;
                    }

                    String needOTPFunctions = (String) mvAppInstance.getCompanyProperty("MoreFunctions" + "NeedOTPFunctions");
                    // The check is String.contains on the raw property text, so any occurrence of
                    // the code's characters in that text sends the function through OTP.
                    if (!Utils.isNullOrEmpty(needOTPFunctions) && needOTPFunctions.contains(functionCode)) {
                        // The code is stored before the ticket request so that
                        // setOtpTicketVerSuccess can launch it after the user enters a valid code.
                        pendingFunctionCode = functionCode;
                        otpController.createOtpTicket(
                                LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false),
                                true);
                        return;
                    }
                    new MainRedirectFunctionEvent((BaseNewActivity) mActivity, functionInfo).onSubmitEvent(null);
                }

                @Override
                public void onItemClick(int position, Object o, View targetView) {
                    handleItemClick(position, (FunctionInfo) o, targetView);
                }
            });

        if (portfoliosViewPager != null && portfoliosTabLayout != null) {
            portfoliosViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    //do nothing
                }

                @Override
                public void onPageSelected(int position) {

                    // The pager cannot be swiped, so page changes come from code. Each one selects
                    // the matching tab and tells the adapter to request data for that page.
                    TabLayout.Tab tab = portfoliosTabLayout.getTabAt(position);
                    if (tab != null) {
                        tab.select();
                    }
                    if (portfoliosAdapter != null) portfoliosAdapter.notifySendRequest(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    //do nothing
                }
            });
            // Runs when a portfolio tab is pressed. Returning true blocks the tab change when
            // checkTradingAccount finds no trading account for the tab's category and has shown
            // the enable dialog. Otherwise the pager is moved to the selected tab position and
            // false lets normal handling go on.
            portfoliosTabLayout.setDispatchHandleWithDownListener(new ttlSimpleTabLayout.DispatchHandleWithDownListener() {
                @Override
                public boolean dispatchHandleWithDown(View view) {
                    if (!checkTradingAccount(view)) {
                        return true;
                    }
                    if (portfoliosViewPager != null)
                        portfoliosViewPager.setCurrentItem(portfoliosTabLayout.getSelectedTabPosition());
                    return false;
                }
            });
        }

        //广告banner item click
        if (bannerRecyclerView != null) {
            // A banner tap does something only when the advert has a click URL. It logs a
            // "Banner_clk" tracking event, then opens the URL in a web view titled with the
            // advert's subtitle, with sharing enabled and the advert's own certificate-bypass
            // flag.
            bannerAdapter.setItemClickCallback(new ItemClickCallback() {
                public void handleBannerClick(int position, AdvertisementInfo advert, View targetView) {
                    if (advert != null && !Utils.isNullOrEmpty(advert.getClickUrl())) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("account_id", LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentClientID(false));
                        map.put("mpaas_deviceid", mvAppInstance.getAppDeviceID());
                        map.put("banner_id", advert.getAdvertID());
                        // The location is the tapped item's adapter position as a string, for
                        // example "0" for the first banner.
                        map.put("banner_location", String.valueOf(position));
                        map.put("content_id", advert.getAdvertID());
                        // 固定为空
                        map.put("content_type", "");
                        map.put("content_detail", advert.getDescription());
                        TraceServiceManager.getInstance().addTrack("Banner_clk", map);
                        // 跳转html5页面
                        WebViewDataBean web = new WebViewDataBean();
                        web.setTitle(advert.getSubTitle());
                        web.setUrl(advert.getClickUrl());
                        web.setShare(true);
                        web.setCertBypass(advert.getCertBypass());
                        openWebView(web);
                    }
                }

                @Override
                public void onItemClick(int position, Object o, View targetView) {
                    handleBannerClick(position, (AdvertisementInfo) o, targetView);
                }
            });
            // Keeps the indicator dot in step with the banner that settles when scrolling stops.
            bannerRecyclerView.setIndexListener(new ttlTimeScrollRecyclerView.ScrollIDLEStateListener() {
                @Override
                public void onCurrentIndex(int position) {
                    bannerIndicator.setSelectedPage(position);
                }
            });
        }
        // The ticker text and its fixed image open the same page. "Bulletins.Enable" is read again
        // on each click, so a bulletin config selects the bulletin page and any other config
        // selects the important-message page.
        if (noticeAdvertView != null) {
            noticeAdvertView.setOnItemClickListener(new AdvertView.OnAdvertItemClickListener() {
                @Override
                public void onAdvertItemClick(Object clickTag) {
                    Map bulletinConfig = (Map) mvAppInstance.getCompanyProperty("Bulletins");
                    boolean enable = Utils.parseBoolean(bulletinConfig.get("Enable"));
                    if (enable) {
                        HomeBaseFragment.this.startActivity("150004", new ActivityLaunchArgument(EDDSMessageType.Bulletin));
                    } else {
                        HomeBaseFragment.this.startActivity("150003", new ActivityLaunchArgument(EDDSMessageType.Important));
                    }
                }
            });
            noticeAdvertView.getImgFixAdvert().setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View view) {
                    Map bulletinConfig = (Map) mvAppInstance.getCompanyProperty("Bulletins");
                    boolean enable = Utils.parseBoolean(bulletinConfig.get("Enable"));
                    if (enable) {
                        HomeBaseFragment.this.startActivity("150004", new ActivityLaunchArgument(EDDSMessageType.Bulletin));
                    } else {
                        HomeBaseFragment.this.startActivity("150003", new ActivityLaunchArgument(EDDSMessageType.Important));
                    }
                }
            });
        }
        if (marketIndexViewPager != null) {
            marketIndexViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int position) {
                    // A page change updates currentMarketFragment from the shared marketFragments
                    // list by position and tells that fragment it is now selected.
                    if (!Utils.isNullOrEmpty(marketFragments) && marketFragments.size() >= position) {
                        Object o = marketFragments.get(position);
                        if (o instanceof BaseFragment) {
                            currentMarketFragment = (BaseFragment) o;
                            currentMarketFragment.onFragmentSelected();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }
    }

    @Override
    public void setLoginSuccess(boolean isTimeDiff, boolean isShowMessage) {

    }

    @Override
    public void setLoginSuccess(boolean isFirstLogin) {

    }

    /**
     * Ignores messages while the fragment is detached or the message is null, and passes only EDDS
     * and bulletin types to the main-thread handler.
     */
    @Override
    public void setMessage(IMessage iMessage) {
        if (isAdded() && iMessage != null) {
            if (iMessage.getMessageType() == MessageType.TOPIC_EDDS_MESSAGE ||
                    iMessage.getMessageType() == MessageType.TOPIC_CMS_BULLETIN_MESSAGE) {
                Message message = new Message();
                message.obj = iMessage;
                // The handler branches only on the message object's type, so this what value does
                // not affect handling.
                message.what = 1;
                messageHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void setMobileNo(String mobileNo) {
    }

    @Override
    public void setOTPRegStatus(ResponseStatus status, String csid, String accountNo) {
        // do nothing
    }

    @Override
    public void setOtpRegSuccess(boolean updated, OTPRegResp response) {
        //do nothing
    }

    /**
     * An empty ticket shows nothing and leaves pendingFunctionCode set. A valid ticket opens a
     * dialog that cannot be cancelled by back or an outside touch, so the user must finish or
     * dismiss it through its own buttons.
     */
    @Override
    public void setOtpTicket(String ticket) {
        if (!Utils.isNullOrEmpty(ticket)) {
            otpDialog = new OtpInputSecurityCodeDialog(mContext, LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false), ticket);
            otpDialog.setCancelable(false);
            otpDialog.setCanceledOnTouchOutside(false);
            otpDialog.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType dialogType, Object obj) {
                    // Only an OTP dialog dismissed with a non-empty String result triggers
                    // validation. The code itself is read again from the dialog's input and
                    // trimmed. The confirm button is disabled before the request so the same code
                    // cannot be sent twice while it is in flight.
                    if (DialogType.OTP_INPUT_DIALOG == dialogType && obj instanceof String && !Utils.isNullOrEmpty((String) obj)) {
                        String otpCode = Utils.trim(otpDialog.getInputText());
                        if (!Utils.isNullOrEmpty(otpCode)) {
                            otpDialog.setConfirmButtonEnable(false);
                            otpController.otpTicketValid(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false), ticket, otpCode);
                        }
                    }
                }
            });
            otpDialog.show();

        }
    }

    @Override
    public void setOtpTicketVerError(String ticket) {
        // do nothing
    }

    /**
     * Closes the OTP dialog and launches the remembered function only when isTimeDiff is true and
     * a code is pending. pendingFunctionCode is reset to empty in every case.
     */
    @Override
    public void setOtpTicketVerSuccess(boolean isTimeDiff, String ticket) {
        if (otpDialog != null) otpDialog.dismiss();
        if (isTimeDiff && !Utils.isNullOrEmpty(pendingFunctionCode)) {
            FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo(pendingFunctionCode);
            if (functionInfo != null) {
                new MainRedirectFunctionEvent((BaseNewActivity) mActivity, functionInfo).onSubmitEvent(null);
            }
        }
        pendingFunctionCode = "";
    }

    @Override
    public void setOtpVerSuccess(boolean updated, OTPRegVerResp response) {
        //do nothing
    }

    @Override
    public void setPinLoginInfo(PinLoginInfoResp pinLoginInfo) {

    }

    @Override
    public void setPortfolioOverview(PortfolioEnquiryResp response) {
        //do nothing
    }

    @Override
    public void setPreLoginInfo(PreLoginInfoResp preLoginResponse) {

    }

    @Override
    public void setRSAPublicKeyInfo(RSAPublicKeyInfo rsaPublicKeyInfo) {

    }

    @Override
    public void setUpdateDisclaimerSuccess(boolean mRes) {
        // do nothing
    }

    @Override
    public void setWatchList(List<MdsWatchListQuoteInfoResp> newValue) {

    }

    /**
     * Builds the group-name dialog in create or edit mode, chosen by the numeric argument. Only
     * edit mode receives the original name and group id. This fragment is the dismiss listener, so
     * onAfterDismiss receives the result.
     */
    private void showWatchlistGroupDialog(boolean isCreate, String customName, String status) {
        WatchlistSelfGroupEditDialog editDialog = new WatchlistSelfGroupEditDialog(mContext, isCreate ? 329 : 336);
        editDialog.setDismissListener(this);
        if (!isCreate) {
            editDialog.setOriginName(customName);
            editDialog.setGroupNameId(status);
        }
        editDialog.show();
    }

    /**
     * Called by the watchlist controller after watchlist data changes. It only re-evaluates the
     * add button and watchlist layout, since a new group may hit the group-size limit.
     */
    @Override
    public void updateWatchlist() {
        refreshWatchlistVisibility();
    }

    /**
     * Builds the content sections in the order listed in "HomeBaseFunctions". For example,
     * "TopBarType2,Advert,Banner,Portfolios2" switches the top bar to its search layout, then adds
     * the ticker, the banner and the compact portfolio view in that order. With an empty property
     * the default five sections are added instead and the top bar is left as laid out.
     */
    private void createContentViews() {
        String homeBaseFunctions = Utils.trim((String) WinvestConfig.getInstance().getCompanyProperty("HomeBaseFunctions"));
        String[] baseFunctions = null;
        if (!Utils.isNullOrEmpty(homeBaseFunctions)) {
            // Entries are compared without trimming, so they must not carry spaces around the
            // commas. An entry that matches no section or top-bar type is skipped.
            baseFunctions = homeBaseFunctions.split(",");
        }

        ttlLinearLayout layoutTop = (ttlLinearLayout) findViewById(R.id.layoutTop);
        if (!Utils.isNullOrEmpty(baseFunctions)) {
            for (String code : baseFunctions) {
                // Every entry is also offered to applyTopBarType, so top-bar type codes can sit in
                // the same list as section codes. Later top-bar codes override earlier ones where
                // they touch the same views.
                applyTopBarType(code);
                if (code.equals("Advert")) {
                    layoutTop.addView(createAdvertView());
                } else if (code.contains("QuickAction")) {
                    // Any code containing "QuickAction" builds the grid. The exact code is passed
                    // on so "QuickAction2" can add the "more" label.
                    layoutTop.addView(createQuickActionView(code));
                    boolean supportTitle = (boolean) WinvestConfig.getInstance().getCompanyProperty("QuickActionsEnable" + "supportTitle");
                    boolean enable = (boolean) WinvestConfig.getInstance().getCompanyProperty("QuickActionsEnable");
                    // The header row with the "more" link and the function grid are toggled
                    // separately, by "QuickActionsEnablesupportTitle" and "QuickActionsEnable".
                    quickActionsLayout.setVisibility(supportTitle ? View.VISIBLE : View.GONE);
                    menuGridView.setVisibility(enable ? View.VISIBLE : View.GONE);
                } else if (code.equals("Banner")) {
                    layoutTop.addView(createBannerView());
                } else if (code.equals("Portfolios")) {
                    // Both portfolio variants assign the same fields, so if both codes are listed
                    // the later section is the one the adapter and listeners use.
                    portfoliosTag = "Portfolios";
                    layoutTop.addView(createPortfoliosView());
                } else if (code.equals("Portfolios2")) {
                    portfoliosTag = "Portfolios2";
                    layoutTop.addView(createPortfoliosCompactView());
                } else if (code.equals("MarketIndex")) {
                    marketIndexTag = "MarketIndex";
                    layoutTop.addView(createMarketIndexView());
                } else if (code.equals("MarketIndex2")) {
                    marketIndexTag = "MarketIndex2";
                    // The tab-style market section adds 25dp of bottom padding to the whole top
                    // container.
                    layoutTop.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.dp25));
                    layoutTop.addView(createMarketIndexTabsView());
                }
            }

        } else {
            layoutTop.addView(createAdvertView());
            layoutTop.addView(createQuickActionView(null));
            layoutTop.addView(createBannerView());
            layoutTop.addView(createPortfoliosView());
            layoutTop.addView(createMarketIndexView());
        }
        // Runs after all sections are built so that market-token tabs collected by
        // createMarketIndexTabsView start with the current block state.
        updateBlockedViews();
    }

    /**
     * TopBarType1 shows the search icon and logo text. TopBarType2 shows the search box instead
     * and makes the left icon a user icon that handles clicks. TopBarType3 shows the search box,
     * hides the left icon and swaps the search button for the picture button. Other codes change
     * nothing.
     */
    private void applyTopBarType(String type) {
        if (type.equals("TopBarType1")) {
            searchIcon.setVisibility(View.VISIBLE);
            logoText.setVisibility(View.VISIBLE);
            searchGroup.setVisibility(View.GONE);
            // Only the icon name changes here. The drawable is loaded later by updateLeftIcon,
            // called from applyTopBarTheme.
            mvImgLeftIcon = "icon_home_logo";
        } else if (type.equals("TopBarType2")) {
            searchIcon.setVisibility(View.GONE);
            logoText.setVisibility(View.GONE);
            searchGroup.setVisibility(View.VISIBLE);
            mvImgLeftIcon = "icon_user";
            // Only this top-bar type makes the left icon clickable, and onClickEvent handles
            // imgLeft by opening its function.
            leftIcon.setOnClickListener(this);
        } else if (type.equals("TopBarType3")) {
            searchIcon.setVisibility(View.GONE);
            logoText.setVisibility(View.GONE);
            searchGroup.setVisibility(View.VISIBLE);
            leftIcon.setVisibility(View.GONE);
            searchView.hideSearchBtn(true);
            searchView.hidePicBtn(false);
        }
    }

    /**
     * Binds skin resource ids for the top bar, badge, watchlist and news headers, then calls
     * onThemeChanged and changeLanguage on the root layout. rootLayout is first assigned here, so
     * doThemeChange can only use it after findViewById has run.
     */
    private void applyTopBarTheme() {
        rootLayout = (ttlLinearLayout) getRootView();
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        topBarLayout.setBackgroundColorRscID("sys_header_bg");
        backIcon.setContentDescLabelID("label_back");
        backIcon.setDrawableRscID("icon_back");
        updateLeftIcon();
        logoText.setTextColorRscID("sys_font_color");
        searchView.setHintText(getLabelString(!searchAlignLeft ? "label_search_stock_nameCode" : "label_stock_nameCode"));
        searchView.setBackgroundDrawableResID("bg_big_search_theme");
        // When the app-name property is off, the logo text is emptied rather than hidden, so it
        // keeps its place in the bar.
        if ((boolean) WinvestConfig.getInstance().getCompanyProperty("HomePageAppNameEnable")) {
            logoText.setLabelID("app_name");
        } else {
            logoText.setText("");
        }
        searchIcon.setDrawableRscID("nav_icon_search_white");
        messageIcon.setDrawableRscID("icon_message");
        scanIcon.setDrawableRscID("icon_scan");
        messageCountText.setTextColorRscID("sys_message_number_font_color");
        // The unread badge is a rounded rectangle with a 10dp corner radius, filled with the
        // skin's badge colour.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(Utils.dip2px(requireContext(), 10));
        drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_message_number_bg_color"));
        messageCountText.setBackground(drawable);
        if (pauseButton != null) {
            pauseButton.setDrawableRscID("home_icon_noti_pause");
            pauseButton.setContentDescLabelID("talkback_pause_button");
        }
        addWatchlistButton.setDrawableRscID("watchlist_icon_add");
        addWatchlistButton.setContentDescLabelID("talkback_add");
        editWatchlistButton.setDrawableRscID("watchlist_icon_edit");
        editWatchlistButton.setContentDescLabelID("talkback_edit");

        ttlTextView watchlistText = (ttlTextView) findViewById(R.id.txtWatchList);
        watchlistText.setTextColorRscID("sys_font_color");
        // The watchlist title defaults to 24sp. A non-empty "home_watchlist_font_size" skin
        // constant replaces it, parsed as a whole number of sp.
        float textSize = 24;
        if (!Utils.isNullOrEmpty(SkinEngineManager.getInstance().getConstantByRscId("home_watchlist_font_size"))) {
            textSize = Utils.parseInt(SkinEngineManager.getInstance().getConstantByRscId("home_watchlist_font_size"));
        }
        watchlistText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        watchlistText.setContentDescLabelID("talkback_header_watchlist");
        ttlTextView recommendNewsText = (ttlTextView) findViewById(R.id.txtRecommendNews);
        recommendNewsText.setTextColorRscID("sys_font_color");
        newsMoreText.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        newsMoreText.setTextColorRscID("sys_font_sub_color");
        newsMoreText.setLabelID("label_more");
        ThemeMode themeMode = WinvestConfig.getInstance().getThemeMode();
        if (ThemeMode.Mode2 == themeMode) {
            watchlistText.setTypefaceStyle("Bold");
        }
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * The add button shows only when it is enabled by config, the CMS channel is logged in and the
     * custom group limit is not reached. The watchlist layout shows for any logged-in user, and
     * for a guest only when a default custom watchlist exists.
     */
    private void refreshWatchlistVisibility() {
        boolean isLogin = LoginManager.Instance(ServerChannel.CMS).isLogin();
        boolean allowAdd = watchlistButtonEnabled && isLogin;
        if (!Utils.isNullOrEmpty(addWatchlistButton)) {
            allowAdd = allowAdd && !WatchListRuntimeData.getInstance().checkCustomGroupSizeLimit();
            addWatchlistButton.setVisibility(allowAdd ? View.VISIBLE : View.GONE);
        }
        if (watchlistLayout != null) {
            boolean allowWatchlist;
            if (!isLogin()) {
                // show default watchlist for guest
                allowWatchlist = !Utils.isNullOrEmpty(WatchlistGroupControl.getInstance().getCustomDefaultWatchlist());
            } else {
                allowWatchlist = true;
            }
            watchlistLayout.setVisibility(allowWatchlist ? View.VISIBLE : View.GONE);
        }
    }

    private void updateMessageBadge(int count) {
        // Skips updates before the views exist or after the view is destroyed, because messages
        // can arrive at any time through the handler.
        if (messageIcon == null || messageCountText == null || isViewDestroy())
            return;
        // Counts above 99 show as "99+": 120 gives "99+", 7 gives "7", and 0 hides the badge. In
        // Mode2 the badge is always hidden whatever the count.
        messageCountText.setText(count > 99 ? "99+" : Utils.trim(count));
        messageCountText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2)
            messageCountText.setVisibility(View.GONE);
    }

    /**
     * Uses an empty tag so that afterSubmit leaves bannerNeedsRefresh unchanged for these
     * responses.
     */
    private void requestAdvertBanner() {
        homeController.getAdvertBanner("");
    }

    /**
     * Only views tagged with an AccountCategory are checked. When the channel mapped to that
     * category has no current trading account, the enable-account dialog is shown and false is
     * returned. Untagged views and other tags pass with true.
     */
    private boolean checkTradingAccount(View view) {
        if (view != null && view.getTag() != null) {
            if (view.getTag() instanceof AccountCategory) {
                AccountCategory accountCategory = (AccountCategory) view.getTag();
                ServerChannel serverChannel = WinvestConfig.getInstance().getServerChannel(accountCategory);

                if (LoginManager.Instance(serverChannel).getCurrentTradingAccount() == null) {
                    EnableTradingAccDialog tradingAcc = new EnableTradingAccDialog(mActivity);
                    tradingAcc.setAccountCategory(accountCategory);
                    tradingAcc.show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Found in findViewById. Its image comes from mvImgLeftIcon through updateLeftIcon, and it is
     * hidden by TopBarType3.
     */
    private ttlImageView leftIcon;

    /**
     * Builds a horizontal row where the ticker takes all width left over by the pause button. The
     * weight of 1 with zero width gives it that share. The pause button's Boolean tag records
     * whether the ticker is flipping.
     */
    private View createAdvertView() {
        LinearLayout layout = new ttlLinearLayout(requireContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(Utils.dip2px(requireContext(), 10), Utils.dip2px(requireContext(), 10), 0, 0);
        layout.setLayoutParams(params);

        noticeAdvertView = new ttlVerticalAdvertView(requireContext());
        noticeAdvertView.setPadding(0, 0, 0, Utils.dip2px(requireContext(), 10));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.weight = 1;
        noticeAdvertView.setGravity(Gravity.CENTER_VERTICAL);
        noticeAdvertView.setLayoutParams(params2);
        noticeAdvertView.setBackgroundColorRscID("sys_section_bg_color");
        noticeAdvertView.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_notice"));
        pauseButton = new ttlImageView(requireContext());
        int padding = Utils.dip2px(requireContext(), 5);
        pauseButton.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.setMarginEnd(Utils.dip2px(requireContext(), 15));
        pauseButton.setLayoutParams(p);
        pauseButton.setTag(true);
        pauseButton.setDrawableRscID("home_icon_noti_pause");
        pauseButton.setContentDescLabelID("talkback_pause_button");
        pauseButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View view) {
                // Each tap flips between the two states: true stops flipping and shows the play
                // icon, false restarts flipping and shows the pause icon. onThemeChanged is called
                // so the new drawable id is drawn at once.
                if (pauseButton.getTag().equals(true)) {
                    noticeAdvertView.changeFlippingStatus(false);
                    pauseButton.setTag(false);
                    pauseButton.setDrawableRscID("home_icon_noti_play");
                    pauseButton.onThemeChanged();
                } else {
                    noticeAdvertView.changeFlippingStatus(true);
                    pauseButton.setTag(true);
                    pauseButton.setDrawableRscID("home_icon_noti_pause");
                    pauseButton.onThemeChanged();
                }
            }
        });
        layout.addView(noticeAdvertView);
        layout.addView(pauseButton);
        return layout;
    }

    /**
     * Portfolio data is requested only for a logged-in user while the section is visible. The
     * request is for the current tab index, or 0 when no tab layout exists.
     */
    private void refreshPortfolios() {
        if (!isLogin()) {
            return;
        }
        if (portfoliosLayout == null || portfoliosLayout.getVisibility() != View.VISIBLE) return;
        if (portfoliosAdapter != null) {
            int position = portfoliosTabLayout != null ? portfoliosTabLayout.getCurrentIndex() : 0;
            portfoliosAdapter.sendRequest(position);
        }
    }

    /**
     * Prefers an English-specific drawable when the language is en_US and the skin has one. For
     * example, "icon_user" becomes "icon_user_en" when that drawable exists, and falls back to
     * "icon_user" otherwise.
     */
    private void updateLeftIcon() {
        Drawable drawableIcon = SkinEngineManager.getInstance().getDrawable(mvImgLeftIcon);
        Language language = mvPreferenceInstance.getLanguage();
        if (language == Language.en_US) {
            Drawable drawable = SkinEngineManager.getInstance().getDrawable(mvImgLeftIcon + "_en");
            if (drawable != null) {
                drawableIcon = drawable;
            }
        }
        if (leftIcon != null)
            leftIcon.setImageDrawable(drawableIcon);
    }

    /**
     * Builds the "MarketIndex2" section: a horizontally scrolling row of text buttons from the
     * market tab config, then a market pager. Unlike createMarketIndexView it creates no
     * TabLayout, so marketIndexTabLayout stays null and the buttons navigate away instead of
     * switching pages.
     */
    private View createMarketIndexTabsView() {
        LinearLayout primaryLayout = new ttlLinearLayout(requireContext());
        primaryLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        primaryLayout.setLayoutParams(params);


        ttlHorizontalScrollView scrollView = new ttlHorizontalScrollView(mContext);
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p1.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp8));
        scrollView.setLayoutParams(p1);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setSmoothScrollingEnabled(true);
        ttlLinearLayout tabLayout = new ttlLinearLayout(mContext);
        tabLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        scrollView.addView(tabLayout);

        List<MarketTabInfo> marketConfigs = mvAppInstance.getMarketTabs();
        for (int i = 0; i < marketConfigs.size(); i++) {
            MarketTabInfo marketConfig = marketConfigs.get(i);
            // Null config entries are skipped. The index i still counts them, so the 16dp start
            // margin goes only to the entry at index 0.
            if (marketConfig == null) continue;

            String tag = marketConfig.getTag();
            ttlTextView textView = new ttlTextView(mContext);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p.setMargins(i == 0 ? (int) getResources().getDimension(R.dimen.dp16) : 0, 0, (int) getResources().getDimension(R.dimen.dp4), 0);
            textView.setLayoutParams(p);

            textView.setPadding((int) getResources().getDimension(R.dimen.dp13), (int) getResources().getDimension(R.dimen.dp7),
                    (int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp7));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // The tab's config tag is stored on the view. The click handler reads it back as the
            // navigation code, and the token check below maps it to a watchlist type.
            textView.setTag(tag);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
            textView.setTextColorRscID("sys_font_color");
            textView.setTypefaceStyle("Medium");
            textView.setBackgroundDrawableResID("bg_btn_back_theme");
            textView.setLabelID(marketConfig.getLabelID());
            textView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp3));
            String selector = marketConfig.getTabDrawableSelector();
            Drawable drawableIcon = SkinEngineManager.getInstance().getDrawable(selector);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableIcon, null, null, null);
            tabLayout.addView(textView);

            textView.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View view) {
                    ITabNavigationChangedListener tabNavigationChangedListener = RuntimeData.getInstance().getTabNavigationChangedListener();
                    if (tabNavigationChangedListener != null) {
                        // Navigates to the tab type named by "HomeMarketIndicesdDirectTo", passing
                        // the tapped button's tag string as the launch argument.
                        String code = Utils.trim(view.getTag());
                        ActivityLaunchArgument launchArgument = new ActivityLaunchArgument(code);
                        tabNavigationChangedListener
                                .onTabNavigationChanged(
                                        TabType.getTabType((String) WinvestConfig.getInstance().getCompanyProperty("HomeMarketIndicesdDirectTo")),
                                        launchArgument);
                    }
                }
            });

            // Only buttons whose tag maps to Market_TOKEN are collected, so updateBlockedViews can
            // hide just those.
            MarketWatchlistType marketWatchlistType = MarketWatchlistType.getMarketWatchlistType(tag);
            if (null != marketWatchlistType && marketWatchlistType == MarketWatchlistType.Market_TOKEN) {
                if (null == marketTokenViews) {
                    marketTokenViews = new ArrayList<>();
                }
                marketTokenViews.add(textView);
            }
        }
        tabLayout.onThemeChanged();
        tabLayout.changeLanguage();

        primaryLayout.addView(scrollView);
        // init viewpager
        marketIndexViewPager = new ttlAutoCalHeightViewPager(requireContext());
        marketIndexViewPager.setId(R.id.vpMarketIndex);
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        marketIndexViewPager.setLayoutParams(p2);
        primaryLayout.addView(marketIndexViewPager);

        if (!Utils.isNullOrEmpty(marketIds)) {
            for (int i = 0; i < marketIds.size(); i++) {
                MarketID marketID = (MarketID) marketIds.get(i);
                ActivityLaunchArgument argument = new ActivityLaunchArgument(marketID);
                // Each page fragment is told which section style created it through the argument
                // type, here "MarketIndex2".
                argument.setArgumentType(marketIndexTag);
                Fragment fragment = WinvestConfig.getInstance().createFragmentFunction("400052", argument);
                marketFragments.add(fragment);
            }
            // The first market becomes the current fragment. When marketIds is empty no fragment
            // is created and currentMarketFragment stays null.
            currentMarketFragment = (BaseFragment) marketFragments.get(0);
        }
        // A limit of 3 keeps up to three pages on each side of the current one alive. With four
        // markets, every page stays created while the user switches between them.
        marketIndexViewPager.setOffscreenPageLimit(3);
        BaseFragmentPagerAdapter baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), marketFragments);
        marketIndexViewPager.setAdapter(baseFragmentPagerAdapter);

        return primaryLayout;
    }

    /**
     * Builds a header row, with a title on the start side and a "more" link on the end side that
     * opens the function list, above a four-column function grid. A null code, as in the default
     * layout, builds the plain variant.
     */
    private View createQuickActionView(String code) {
        int margin5 = Utils.dip2px(requireContext(), 5);
        int margin10 = Utils.dip2px(requireContext(), 10);
        int margin15 = Utils.dip2px(requireContext(), 15);

        LinearLayout primaryLayout = new ttlLinearLayout(requireContext());
        primaryLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        primaryLayout.setLayoutParams(params);

        quickActionsLayout = new ttlRelativeLayout(requireContext());
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(margin15, margin5, margin15, 0);
        quickActionsLayout.setLayoutParams(params1);
        quickActionsLayout.setGravity(Gravity.CENTER_VERTICAL);

        ttlTextView quickActionLabel = new ttlTextView(requireContext());
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p1.addRule(RelativeLayout.ALIGN_PARENT_START);
        p1.addRule(RelativeLayout.CENTER_VERTICAL);
        quickActionLabel.setId(R.id.txtQuickActionLabel);
        quickActionLabel.setTextAppearance(R.style.label_super_large_text_black);
        quickActionLabel.setLayoutParams(p1);
        quickActionLabel.setTextColorRscID("sys_font_color");
        quickActionLabel.setContentDescLabelID("talkback_header_quick_links");
        quickActionLabel.setLabelID("label_quick_actions");

        quickActionValueText = new ttlTextView(requireContext());
        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p2.addRule(RelativeLayout.ALIGN_PARENT_END);
        p2.addRule(RelativeLayout.CENTER_VERTICAL);
        quickActionValueText.setId(R.id.txtQuickActionValue);
        quickActionValueText.setLayoutParams(p2);
        quickActionValueText.setTextAppearance(R.style.lable_normaler_text_black);
        quickActionValueText.setTextColorRscID("sys_font_color");
        quickActionValueText.setGravity(Gravity.CENTER_VERTICAL);
        Drawable drawableMore = SkinEngineManager.getInstance().getDrawable("quick_actions_icon_more");
        int size = Utils.dip2px(requireContext(), 20);
        if (drawableMore != null) {
            drawableMore.setBounds(0, 0, size, size);
        }
        quickActionValueText.setCompoundDrawables(null, null, drawableMore, null);
        quickActionValueText.setContentDescLabelID("talkback_view_more");
        // Only "QuickAction2" adds the "more" text and a 15 pixel gap before the arrow. Other
        // codes show just the arrow icon.
        if (!Utils.isNullOrEmpty(code) && code.equals("QuickAction2")) {
            quickActionValueText.setCompoundDrawablePadding(15);
            quickActionValueText.setLabelID("label_more");
        }
        setTextBold(quickActionLabel);

        quickActionValueText.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                HomeBaseFragment.this.startActivity("110011", launchArgument);
            }
        });

        quickActionsLayout.addView(quickActionLabel);
        quickActionsLayout.addView(quickActionValueText);

        menuGridView = new ttlRecyclerView(requireContext());
        menuGridView.setId(R.id.menuGridView);
        RecyclerView.LayoutParams params2 = new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(margin10, Utils.dip2px(requireContext(), 4), margin10, 0);
        menuGridView.setLayoutParams(params2);
        // Four columns, so eight functions fill two rows. Nested scrolling is turned off so the
        // outer scroll view handles all vertical scrolling.
        menuGridView.setLayoutManager(new GridLayoutManager(mContext, 4));
        menuGridView.setNestedScrollingEnabled(false);
        primaryLayout.addView(quickActionsLayout);
        primaryLayout.addView(menuGridView);

        return primaryLayout;
    }

    private ttlTextView skipSearchText;

    /**
     * Builds the "MarketIndex" section: a title row with "view all", a scrollable TabLayout, a
     * one-pixel separator and the market pager. Tabs and fragments are made in the same loop, so
     * tab i always drives page i.
     */
    private View createMarketIndexView() {
        LinearLayout primaryLayout = new ttlLinearLayout(requireContext());
        primaryLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        primaryLayout.setLayoutParams(params);

        RelativeLayout titleLayout = new ttlRelativeLayout(requireContext());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(Utils.dip2px(requireContext(), 15), 0, Utils.dip2px(requireContext(), 15), 0);
        titleLayout.setLayoutParams(titleParams);

        ttlTextView marketIndicesLabel = new ttlTextView(requireContext());
        marketIndicesLabel.setTextAppearance(R.style.font_largest_black);
        marketIndicesLabel.setGravity(Gravity.CENTER_VERTICAL);
        marketIndicesLabel.setLabelID("label_market_indices");
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        marketIndicesLabel.setLayoutParams(labelParams);
        marketIndicesLabel.setTextColorRscID("sys_font_color");
        marketIndicesLabel.setContentDescLabelID("label_VoiceOver_market_indices_header");
        setTextBold(marketIndicesLabel);

        ttlTextView viewMoreLabel = new ttlTextView(requireContext());
        viewMoreLabel.setCompoundDrawablePadding(Utils.dip2px(requireContext(), 5));
        viewMoreLabel.setTextAppearance(R.style.font_mediummore_black);
        viewMoreLabel.setGravity(Gravity.CENTER_VERTICAL);
        viewMoreLabel.setLabelID("label_view_all");
        RelativeLayout.LayoutParams viewMoreParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewMoreParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        viewMoreParams.addRule(RelativeLayout.CENTER_VERTICAL);
        viewMoreLabel.setLayoutParams(viewMoreParams);
        viewMoreLabel.setTextColorRscID("sys_font_color");
        viewMoreLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_view_all"), null);
        setTextBold(viewMoreLabel);

        viewMoreLabel.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View view) {
                ITabNavigationChangedListener tabNavigationChangedListener = RuntimeData.getInstance().getTabNavigationChangedListener();
                if (tabNavigationChangedListener != null) {
                    ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                    // "View all" goes straight to TabQuoteWatchListMarket when the property names
                    // that tab. Otherwise it opens the watchlist tab with TabQuoteWatchListMarket
                    // as the argument type, so that screen can select its market sub-page.
                    String direct = (String) WinvestConfig.getInstance().getCompanyProperty("HomeMarketIndicesdDirectTo");
                    if (TabType.TabQuoteWatchListMarket.getCode().equals(direct)) {
                        tabNavigationChangedListener.onTabNavigationChanged(
                                TabType.TabQuoteWatchListMarket,
                                launchArgument);
                    } else {
                        launchArgument.setArgumentType(TabType.TabQuoteWatchListMarket.getCode());
                        tabNavigationChangedListener.onTabNavigationChanged(
                                TabType.TabQuoteWatchList,
                                launchArgument);
                    }
                }
            }
        });

        titleLayout.addView(marketIndicesLabel);
        titleLayout.addView(viewMoreLabel);
        primaryLayout.addView(titleLayout);

        marketIndexTabLayout = new ttlSimpleTabLayout(requireContext());
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabParams.setMarginStart(Utils.dip2px(requireContext(), 10));
        marketIndexTabLayout.setLayoutParams(tabParams);
        marketIndexTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        marketIndexTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        marketIndexTabLayout.setTabIndicatorFullWidth(false);
        marketIndexTabLayout.setBackground(null);
        marketIndexTabLayout.setTabRippleColor(null);
        int start = SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_start_color");
        int end = SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_end_color");
        marketIndexTabLayout.setTabSelectedIndicatorStyle(true, new int[]{start, end});
        marketIndexTabLayout.setTabTextColors(skinEngineManager.getColorByRscId("sys_tab_unselect_font_color"), skinEngineManager.getColorByRscId("sys_tab_select_font_color"));
        primaryLayout.addView(marketIndexTabLayout);

        ttlTextView lineView = new ttlTextView(requireContext());
        lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        lineView.setBackgroundColorRscID("sys_separate_bg_color");
        primaryLayout.addView(lineView);

        marketIndexViewPager = new ttlAutoCalHeightViewPager(requireContext());
        marketIndexViewPager.setId(R.id.vpMarketIndex);
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        marketIndexViewPager.setLayoutParams(p2);
        primaryLayout.addView(marketIndexViewPager);

        if (marketIndexTabLayout != null && marketIndexViewPager != null) {
            List<TabLayoutInfo> pageInfos = new ArrayList<>();
            if (!Utils.isNullOrEmpty(marketIds)) {
                for (int i = 0; i < marketIds.size(); i++) {
                    MarketID marketID = (MarketID) marketIds.get(i);
                    ActivityLaunchArgument argument = new ActivityLaunchArgument(marketID);
                    argument.setArgumentType(marketIndexTag);
                    String fragmentId = "400052";
                    BaseFragment fragment = WinvestConfig.getInstance().createFragmentFunction(fragmentId, argument);
                    marketFragments.add(fragment);
                    TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
                    // As in the language-change rebuild, MAMK is shown with SHSZ's title and
                    // state-list drawable while its own code and tag are kept.
                    MarketID marketIDDisplay = marketID == MarketID.MAMK ? MarketID.SHSZ : marketID;
                    String title = MarketIDExchange.getIndexDisplayByMarket(marketIDDisplay);
                    tabLayoutInfo.setTitle(title);
                    tabLayoutInfo.setTabName(marketID.getCode());
                    tabLayoutInfo.setTabTag(marketID);
                    tabLayoutInfo.setTypefaceStyle("Medium");
                    tabLayoutInfo.setTabLeftDrawable(MarketIDExchange.getMarketStateListDrawable(marketIDDisplay));
                    pageInfos.add(tabLayoutInfo);
                }
                currentMarketFragment = (BaseFragment) marketFragments.get(0);
            }
            // The tab layout gets its infos before being bound to the pager, and setUpTabView
            // builds the tab views last.
            marketIndexTabLayout.setTabLayouts(pageInfos);
            marketIndexViewPager.setOffscreenPageLimit(3);
            BaseFragmentPagerAdapter baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), marketFragments);
            marketIndexViewPager.setAdapter(baseFragmentPagerAdapter);
            marketIndexTabLayout.setViewPager(marketIndexViewPager);
            marketIndexTabLayout.setUpTabView();
        }
        return primaryLayout;
    }

    /**
     * Builds the full portfolio section: a title, a tab row hidden until tabs are added, and a
     * non-swipeable pager 300dp tall with rounded corners and a little elevation. The RxBus height
     * callback can later change that height.
     */
    private View createPortfoliosView() {
        int radius = Utils.dip2px(requireContext(), 10);
        int margin12 = Utils.dip2px(requireContext(), 12);
        int margin15 = Utils.dip2px(requireContext(), 15);

        portfoliosLayout = new ttlLinearLayout(requireContext());
        portfoliosLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        portfoliosLayout.setLayoutParams(params);

        ttlTextView titleLabel = new ttlTextView(requireContext());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(margin15, Utils.dip2px(requireContext(), 4), 0, 0);
        titleLabel.setLayoutParams(titleParams);
        titleLabel.setLabelID("label_consolidated_portfolios");
        setTextBold(titleLabel);
        titleLabel.setTextAppearance(R.style.font_largest_black);
        titleLabel.setTextColorRscID("sys_font_color");
        titleLabel.setContentDescLabelID("label_VoiceOver_my_portfolio_header");

        portfoliosTabLayout = new ttlSimpleTabLayout(requireContext());
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabParams.setMargins(margin12, 0, margin12, Utils.dip2px(requireContext(), 8));
        portfoliosTabLayout.setLayoutParams(tabParams);
        portfoliosTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        portfoliosTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        portfoliosTabLayout.setTabIndicatorFullWidth(false);
        portfoliosTabLayout.setBackground(null);
        portfoliosTabLayout.setTabRippleColor(null);
        portfoliosTabLayout.setVisibility(View.GONE);

        LinearLayout pagerLayout = new ttlLinearLayout(requireContext());
        portfoliosViewPager = new NoScrollViewPager(requireContext());
        portfoliosViewPager.setId(R.id.vpPortfolios);
        portfoliosViewPager.setNoScroll(true);
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(requireContext(), 300));
        GradientDrawable background = new GradientDrawable();
        background.setColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
        float corner = radius;
        // Eight radii set the x and y radius of each of the four corners, so every corner gets the
        // same 10dp rounding.
        background.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        p2.setMargins(margin15, margin12, margin15, margin15);
        portfoliosViewPager.setElevation(5);
        portfoliosViewPager.setLayoutParams(p2);
        portfoliosViewPager.setBackground(background);
        // The click wrapper sits around the pager and opens the stand-alone portfolio page only
        // when the main pages have no portfolio tab.
        pagerLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                if (WinvestConfig.getInstance().getMainPagesTabInfoByTabType(TabType.TabMainPortfolios.getCode()) == null) {
                    String functionId = "300004";
                    HomeBaseFragment.this.startActivity(functionId, null);
                }
            }
        });

        ttlTextView lineView = new ttlTextView(requireContext());
        lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        lineView.setBackgroundColorRscID("item_normal_bg_color");

        pagerLayout.addView(portfoliosViewPager);
        portfoliosLayout.addView(titleLabel);
        portfoliosLayout.addView(portfoliosTabLayout);
        portfoliosLayout.addView(pagerLayout);
        portfoliosLayout.addView(lineView);

        // Any earlier "PortfoliosLayout" registration is dropped first, so only this section's
        // pager receives height updates.
        RxBus.getInstance().unRegister("PortfoliosLayout");
        portfoliosHeightDisposable = RxBus.getInstance().register("PortfoliosLayout", Integer.class).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer maxHeight) {
                // Each published height replaces the pager's height in its layout params,
                // overriding the initial 300dp.
                portfoliosViewPager.getLayoutParams().height = maxHeight;
            }
        });
        return portfoliosLayout;
    }

    /**
     * Builds a horizontal banner carousel with a page indicator. The snap position and auto-play
     * speed come from the "PromotionPlat" company property, which must be present because it is
     * read without a null check.
     */
    private View createBannerView() {
        int margin5 = Utils.dip2px(requireContext(), 5);
        int margin10 = Utils.dip2px(requireContext(), 10);

        LinearLayout primaryLayout = new ttlLinearLayout(requireContext());
        primaryLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        primaryLayout.setLayoutParams(params);

        bannerRecyclerView = new ttlTimeScrollRecyclerView(requireContext());
        bannerRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        bannerRecyclerView.setId(R.id.rlvBanner);
        bannerRecyclerView.setBottom(Utils.dip2px(requireContext(), 3));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(margin5, margin5, margin5, 0);
        bannerRecyclerView.setLayoutParams(params1);
        Map promotionPlat = (Map) mvAppInstance.getCompanyProperty("PromotionPlat");
        String align = (String) promotionPlat.get("BannerAlignStyle");
        // "Center", in any letter case, snaps the banner nearest the middle into place. Any other
        // value uses StartSnapHelper.
        if ("Center".equalsIgnoreCase(align)) {
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(bannerRecyclerView);
        } else {
            StartSnapHelper snapHelper = new StartSnapHelper();
            snapHelper.attachToRecyclerView(bannerRecyclerView);
        }

        // The loop speed is given in seconds. For example, "3" gives a 3000 ms auto-play interval
        // with auto-play on, while "0" turns auto-play off.
        String speedStr = (String) promotionPlat.get("PlatRatio" + "LoopSpeed");
        int speed = Utils.parseInt(speedStr);
        bannerRecyclerView.setAutoPlayDuration(speed * 1000);
        bannerRecyclerView.setAutoPlay(speed > 0);

        bannerIndicator = new PageIndicatorView(requireContext());
        ThemeMode themeMode = WinvestConfig.getInstance().getThemeMode();
        bannerIndicator.setPadding(0, margin10, 0, margin10);

        // Mode2 replaces the indicator's drawables: the selected page is a 15dp by 4dp rounded bar
        // and the other pages are 4dp ovals in the normal colour, with 2dp margins and no padding.
        if (ThemeMode.Mode2 == themeMode) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setSize((int) getResources().getDimension(R.dimen.dp15), (int) getResources().getDimension(mvAppInstance.getThemeMode() == ThemeMode.Mode2 ? R.dimen.dp4 : R.dimen.dp6));
            drawable.setCornerRadius((int) getResources().getDimension(R.dimen.dp6));
            int color = SkinEngineManager.getInstance().getColorByRscId("page_indicator_selected_color");
            drawable.setColor(color);
            ShapeDrawable shapeDrawable = new ShapeDrawable();
            shapeDrawable.setShape(new OvalShape());
            shapeDrawable.setIntrinsicWidth((int) getResources().getDimension(mvAppInstance.getThemeMode() == ThemeMode.Mode2 ? R.dimen.dp4 : R.dimen.dp6));
            shapeDrawable.setIntrinsicHeight((int) getResources().getDimension(mvAppInstance.getThemeMode() == ThemeMode.Mode2 ? R.dimen.dp4 : R.dimen.dp6));
            shapeDrawable.getPaint().setColor(SkinEngineManager.getInstance().getColorByRscId("page_indicator_normal_color"));

            bannerIndicator.setSelectDrawable(drawable);
            bannerIndicator.setUnSelectDrawable(shapeDrawable);
            bannerIndicator.setMargin((int) getResources().getDimension(R.dimen.dp2));
            bannerIndicator.setPadding(0, 0, 0, 0);

        }
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bannerIndicator.setLayoutParams(params2);

        // The indicator starts hidden. setBanner shows it together with the carousel once a
        // non-empty banner list arrives.
        bannerIndicator.setVisibility(View.GONE);
        primaryLayout.addView(bannerRecyclerView);
        primaryLayout.addView(bannerIndicator);
        return primaryLayout;
    }

    /**
     * Builds the compact portfolio section for "Portfolios2": no title or background, a hidden tab
     * row and a non-swipeable pager of fixed dp135 height. It shares fields, the click rule and
     * the RxBus height subscription with the full section.
     */
    private View createPortfoliosCompactView() {
        int margin12 = Utils.dip2px(requireContext(), 12);

        portfoliosLayout = new ttlLinearLayout(requireContext());
        portfoliosLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        portfoliosLayout.setLayoutParams(params);

        portfoliosTabLayout = new ttlSimpleTabLayout(requireContext());
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabParams.setMargins(margin12, 0, margin12, Utils.dip2px(requireContext(), 8));
        portfoliosTabLayout.setLayoutParams(tabParams);
        portfoliosTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        portfoliosTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        portfoliosTabLayout.setTabIndicatorFullWidth(false);
        portfoliosTabLayout.setBackground(null);
        portfoliosTabLayout.setTabRippleColor(null);
        portfoliosTabLayout.setVisibility(View.GONE);

        LinearLayout labelLayout = new ttlLinearLayout(requireContext());
        portfoliosViewPager = new NoScrollViewPager(requireContext());
        portfoliosViewPager.setId(R.id.vpPortfolios);
        portfoliosViewPager.setNoScroll(true);
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dp135));
        portfoliosViewPager.setLayoutParams(p2);
        labelLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                if (WinvestConfig.getInstance().getMainPagesTabInfoByTabType(TabType.TabMainPortfolios.getCode()) == null) {
                    String functionId = "300004";
                    HomeBaseFragment.this.startActivity(functionId, null);
                }
            }
        });

        ttlTextView lineView = new ttlTextView(requireContext());
        lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        lineView.setBackgroundColorRscID("item_normal_bg_color");

        labelLayout.addView(portfoliosViewPager);
        portfoliosLayout.addView(portfoliosTabLayout);
        portfoliosLayout.addView(labelLayout);
        portfoliosLayout.addView(lineView);

        RxBus.getInstance().unRegister("PortfoliosLayout");
        portfoliosHeightDisposable = RxBus.getInstance().register("PortfoliosLayout", Integer.class).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer maxHeight) {
                portfoliosViewPager.getLayoutParams().height = maxHeight;
            }
        });

        return portfoliosLayout;
    }

    /**
     * Also controls the message icon and badge: a guest sees neither, while a logged-in user sees
     * the icon only when its function is enabled. With no portfolio section nothing changes at
     * all.
     */
    private void updatePortfoliosVisibility() {
        if (portfoliosLayout == null) {
            return;
        }
        if (isLogin()) {
            messageIcon.setVisibility(mvAppInstance.isFunctionEnable("150001") ? View.VISIBLE : View.GONE);
            portfoliosLayout.setVisibility(View.VISIBLE);
            syncPortfoliosTabIndex();
        } else {
            messageIcon.setVisibility(View.GONE);
            messageCountText.setVisibility(View.GONE);
            portfoliosLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies the tab layout's current index to both the tab layout and the pager, so they agree
     * after the section becomes visible again. Without a tab layout both use index 0.
     */
    private void syncPortfoliosTabIndex() {
        int currentIndex = 0;
        if (portfoliosTabLayout != null) {
            currentIndex = portfoliosTabLayout.getCurrentIndex();
        }

        if (portfoliosTabLayout != null) {
            portfoliosTabLayout.setCurrentItem(currentIndex);
        }

        if (portfoliosViewPager != null) {
            portfoliosViewPager.setCurrentItem(currentIndex);
        }
    }

    /**
     * 更新通告 Bulletins
     */
    private void updateNotices(List messages, boolean loadFromDB) {
        // 获取通告设置
        if (bulletinConfig == null) {
            // The config is cached after the first read. The message type chosen here stays fixed
            // for this fragment, although the click handlers read the same property again.
            bulletinConfig = (Map) mvAppInstance.getCompanyProperty("Bulletins");
            boolean bulletinEnable = Utils.parseBoolean(bulletinConfig.get("Enable"));
            if (bulletinEnable) {
                noticeMessageType = EDDSMessageType.Bulletin;
            } else {
                noticeMessageType = EDDSMessageType.Important;
            }
        }

        // When the limit is enabled, only the first "PollNumberLimit" messages after sorting reach
        // the ticker. For example, a limit of 3 with five messages keeps the first three. With the
        // limit off, all messages are used.
        boolean sizeLimitEnable = Utils.parseBoolean(bulletinConfig.get("PollNumberLimitEnable"));
        int pollNumberLimit = Utils.parseInt((String) bulletinConfig.get("PollNumberLimit"));
        // initData loads from the database (loadFromDB true). Pushed bulletins pass their own list
        // and skip the database.
        if (loadFromDB) {
            messages = MessageManager.getInstance().getMessages(noticeMessageType);
        }
        List<MessageInfo> pollMessages = new ArrayList<>();
        if (!Utils.isNullOrEmpty(messages)) {
            // Collections.sort reorders the passed list itself, using MessageInfo's natural
            // ordering, before it is cut to the limit.
            Collections.sort(messages);
            if (sizeLimitEnable && messages.size() > pollNumberLimit) {
                pollMessages.addAll(messages.subList(0, pollNumberLimit));
            } else {
                pollMessages.addAll(messages);
            }
        }
        List<String> pollMsgTitles = new ArrayList<>();
        Iterator iterator = pollMessages.iterator();
        while (iterator.hasNext()) {
            MessageInfo message = (MessageInfo) iterator.next();
            if (!Utils.isNullOrEmpty(message.getTitle())) {
                // Only the first line of each title is shown. Messages with empty titles add no
                // ticker text but still count for visibility and flipping below.
                pollMsgTitles.add(message.getTitle().split("\n")[0]);
            }
        }
        // 轮播广播
        if (noticeAdvertView != null) {
            // The ticker is hidden when there are no messages, and its adapter is replaced on
            // every call. Flipping is stopped and the pause button hidden first, then both are
            // turned back on only when more than one message is shown.
            noticeAdvertView.setVisibility(Utils.isNullOrEmpty(pollMessages) ? View.GONE : View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
            NoticeItemAdapter adapter = new NoticeItemAdapter(mContext, pollMsgTitles);
            noticeAdvertView.setAdapter(adapter);
            noticeAdvertView.changeFlippingStatus(false);
            if (!Utils.isNullOrEmpty(pollMessages) && pollMessages.size() > 1) {
                pauseButton.setVisibility(View.VISIBLE);
                noticeAdvertView.changeFlippingStatus(true);
            }
        }
    }

    private void refreshMoreFunctions() {
        if (gridMenusAdapter != null) {
            // "AddMoreFun" is passed to MoreFunctionControl.getHomeFun, and the grid is replaced
            // with the list it returns. Nothing happens when the quick-action section was not
            // built.
            boolean showAll = (boolean) WinvestConfig.getInstance().getCompanyProperty("AddMoreFun");
            List<FunctionInfo> functionInfos = MoreFunctionControl.getInstance().getHomeFun(showAll);
            gridMenusAdapter.update(functionInfos);
        }
    }

    private void updateBlockedViews() {
        if (Utils.isNullOrEmpty(marketTokenViews)) {
            return;
        }
        Iterator it = marketTokenViews.iterator();
        while (it.hasNext()) {
            View view = (View) it.next();
            if (null == view) {
                continue;
            }
            // Token tabs are hidden while the app is in the blocked state and shown otherwise.
            // Null entries are skipped.
            view.setVisibility(mvAppInstance.isDaBlock() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Builds one portfolio tab per configured account category and an adapter over the same
     * categories in the same order, so tab i and page i belong to one category. Without the config
     * the adapter gets an empty category list.
     */
    private void initPortfoliosTabs() {
        if (portfoliosViewPager == null || portfoliosTabLayout == null) return;

        // Switches the gravity to FILL, replacing the CENTER value set when the section was built.
        portfoliosTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        portfoliosTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        portfoliosTabLayout.setTabTextColors(
                SkinEngineManager.getInstance().getColorByRscId("sys_font_thin_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_font_color")
        );
        int start = SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_start_color");
        int end = SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_end_color");
        portfoliosTabLayout.setTabSelectedIndicatorStyle(false, new int[]{start, end});

        List<AccountCategoryInfo> supportedCategories = (List<AccountCategoryInfo>) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory");
        // 存储支持的账户类型列表
        List<AccountCategory> accountCategories = new ArrayList<>();
        if (supportedCategories != null) {
            TabLayoutInfo tab;
            List<TabLayoutInfo> tabs = new ArrayList<>();
            for (AccountCategoryInfo info : supportedCategories) {
                AccountCategory accountCategory = info.getAccountCategory();
                accountCategories.add(accountCategory);
                tab = new TabLayoutInfo();
                tab.setTabTag(accountCategory);
                tab.setTitle(accountCategory.getLabelID());
                tabs.add(tab);
            }
            portfoliosTabLayout.setTabLayouts(tabs);
        }

        // addTabs runs after setTabLayouts so the tabs are made from the infos just given. It is
        // called even when the config was missing.
        portfoliosTabLayout.addTabs();
        // The host activity is cast to BaseNewActivity, so this fragment must be hosted by one
        // when a portfolio section exists.
        portfoliosAdapter = new PortfoliosVpAdapter((BaseNewActivity) mActivity, accountCategories, true, portfoliosTag);
        portfoliosViewPager.setAdapter(portfoliosAdapter);
    }

}
