/*
 * Builds and drives a home screen fragment that combines a top bar with a message badge, a notice
 * ticker of bulletin titles, an advert banner carousel, a portfolio pager with one page per
 * configured account category, a tab-switched pager of per-market fragments and an embedded child
 * fragment created from function id "400071". Views are found and styled in findViewById, adapters
 * and tabs are built in initData, and listeners are wired in setListener, which dereferences the
 * banner adapter that initData creates, so initData must run first. Login, settings and message
 * notifications update the local views and are then forwarded to the child fragments. Index i of
 * supportedMarkets, marketFragments, the market tabs and the market pager pages all refer to the
 * same market, and the market pager height comes from per-market heights cached in marketHeights.
 */
package ttl.android.winvest.ui.home.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.NoScrollViewPager;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Utils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.RxBus;
import ttl.android.view.advertview.AdvertView;
import ttl.android.view.pageRecyclerView.PageIndicatorView;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.home.HomeController;
import ttl.android.winvest.controller.market.MarketSynWatchlistController;
import ttl.android.winvest.controller.view.home.HomeView;
import ttl.android.winvest.custom_control.HomeNestedScrollView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.custom_control.ttlVerticalAdvertView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.ITabNavigationChangedListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.config.AccountCategoryInfo;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.db.MessageInfo;
import ttl.android.winvest.model.ui.home.MoreFunctionControl;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MessageManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.BeaWatchlistEditDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.EnableTradingAccDialog;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupEditDialog;
import ttl.android.winvest.ui.home.adapter.BannerListAdapter;
import ttl.android.winvest.ui.home.adapter.GridMenusAdapter;
import ttl.android.winvest.ui.home.adapter.NoticeItemAdapter;
import ttl.android.winvest.ui.home.homePortfoliosLayout.PortfoliosVpAdapter;
import ttl.android.winvest.ui.market.AbsMarketWatchListFragment;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;
import ttl.android.winvest.ui.market.imp.HideTabImp;

/**
 * Given to both controllers as their view in the field initialisers, and registered with
 * RuntimeData as a market listener and with MessageManager as a message subscriber in doRegister;
 * many of the interface callbacks below have empty bodies.
 */
@SuppressLint("ValidFragment")
public class HomeiFragment extends BaseLazyInitFragment implements HomeView, HideTabImp, PriceQuoteChangedListener, INotifiable {

    private ttlImageView quickActionMoreIcon;
    private ttlVerticalAdvertView noticeAdvertView;
    private ttlImageView pauseButton;
    private ttlRecyclerView bannerRecycler;
    private BannerListAdapter bannerAdapter;
    private PageIndicatorView bannerIndicator;
    private HomeNestedScrollView scrollView;
    private ttlSimpleTabLayout marketTabLayout;
    private ttlRelativeLayout watchlistLayout;
    private ttlImageView addWatchlistButton;
    private ttlImageView editWatchlistButton;
    private ttlLinearLayout rootLayout;
    private LinearLayoutManager bannerLayoutManager;
    private ttlViewPager marketViewPager;
    /**
     * Company "Bulletins" property map, read on the first updateBulletins call and reused
     * afterwards; its "Enable" entry decides messageType.
     */
    private Map bulletinConfig;
    /**
     * Child fragment placed in R.id.layoutWatchlistFragment; it stays null when
     * createFragmentFunction returns null, so each use checks it first.
     */
    private BaseFragment watchlistFragment;
    private PortfoliosVpAdapter portfoliosAdapter;
    private ttlFrameLayout msgLayout;
    private ttlTextView logoText;
    private ttlImageView searchButton;
    private ttlImageView msgIcon;
    private ttlTextView msgNumText;
    private ttlLinearLayout myPortfoliosLayout;
    private ttlLinearLayout topBarLayout;
    private ttlTextView portfoliosTitle;
    private ttlSimpleTabLayout accountTypeTab;
    private NoScrollViewPager portfoliosViewPager;
    private ttlTextView marketIndicesText;
    private ttlTextView viewAllText;
    private ttlRelativeLayout quickActionLayout;
    private ttlRecyclerView menuGridView;
    private GridMenusAdapter homeMenuAdapter;

    private Locale locale;
    /**
     * Markets whose index tabs are shown; the constructor replaces this list, and its order fixes
     * the order of marketFragments, the market tabs and the market pager pages.
     */
    private List<MarketID> supportedMarkets = new ArrayList<>();
    /**
     * Raw list holding one market fragment per supported market in the same order; entries are
     * cast to Fragment or BaseFragment where they are used.
     */
    private List marketFragments = new ArrayList<>();

    /**
     * Message category that fills the notice ticker: Bulletin when the company Bulletins Enable
     * flag is true, otherwise Important; decided once, together with bulletinConfig.
     */
    private EDDSMessageType messageType = EDDSMessageType.Bulletin;
    /**
     * Set by a language change in onRefreshSettings so the next onResume refreshes the market tab
     * and root layout labels once more, then cleared there.
     */
    private boolean languageChanged = false;
    /**
     * Market shown by the market pager; the RxBus height consumers resize the pager only for this
     * market, so it has to be updated whenever the market pager page changes.
     */
    private MarketID currentMarket = MarketID.HKEX;
    /**
     * Last positive height reported per market over RxBus, reused when the user switches back to a
     * market so the pager can be resized without waiting for a new report.
     */
    private final HashMap<MarketID, Integer> marketHeights = new HashMap<>();

    /**
     * Runs on the main looper, so topics passed in by setMessage touch views on the UI thread
     * whatever thread setMessage ran on. EDDS messages only refresh the unread badge; CMS bulletin
     * messages first replace the ticker content with the delivered list and then refresh the
     * badge.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof IMessage) {
                IMessage iMessage = (IMessage) msg.obj;
                MessageType messageType = iMessage.getMessageType();
                if (messageType == MessageType.TOPIC_EDDS_MESSAGE) {
                    updateMessageBadge(MessageManager.getInstance().getUnReadMessageCount());
                } else if (messageType == MessageType.TOPIC_CMS_BULLETIN_MESSAGE) {
                    // The message object is taken as a list of MessageInfo; passing false tells
                    // updateBulletins not to reload, so this delivered list is what it sorts and
                    // trims.
                    List<MessageInfo> cmsMessageList = (List<MessageInfo>) iMessage.getMessageObject();
                    updateBulletins(cmsMessageList, false);
                    updateMessageBadge(MessageManager.getInstance().getUnReadMessageCount());
                }
            }
        }
    };
    private SkinEngineManager skinEngine = SkinEngineManager.getInstance();
    /**
     * Both controllers are built with this fragment as their view.
     */
    private HomeController homeController = new HomeController(this);
    private MarketSynWatchlistController watchlistController = new MarketSynWatchlistController(this);

    /**
     * Reads the supported markets and the language at construction time. The language id must
     * contain an underscore: for "en_US" the locale language becomes "en", while an id without one
     * makes substring throw. The supported market list must not be empty, because its first entry
     * becomes the current market.
     */
    public HomeiFragment() {
        mvRootLayoutID = R.id.rootLayoutHomei;
        supportedMarkets = mvAppInstance.getWatchListSupportIndexMarket();
        String strLocal = LanguageManager.getInstance().getCurrentLanguageID();
        locale = new Locale(strLocal.substring(0, strLocal.indexOf("_")));
        this.supportedMarkets = mvAppInstance.getWatchListSupportIndexMarket();
        currentMarket = supportedMarkets.get(0);
    }

    /**
     * Must run after scrollView and watchlistLayout are found, since it registers the scroll
     * view's layout listener and makes the watchlist header its title view. The incoming argument
     * value is passed on only when its type resolves to TabQuoteWatchList; the child always gets
     * argument value 2 set to true and value 4 "BeaHomeFragment". The child is committed under the
     * tag "BeaWatchlistFragment", and nothing is added when creation returns null.
     */
    private void setupWatchlistFragment() {
        scrollView.registerLayoutListener();
        scrollView.setTitleView(watchlistLayout);
        ActivityLaunchArgument arg = new ActivityLaunchArgument();
        if (mvArgumentValue != null) {
            TabType tabType = TabType.getTabType(mvArgumentValue.getArgumentType());
            if (tabType == TabType.TabQuoteWatchList) {
                arg.setArgumentType(tabType.getCode());
                arg.setArgumentValue(mvArgumentValue.getArgumentValue());
            }
        }
        arg.setArgumentValue2(true);
        arg.setArgumentValue4("BeaHomeFragment");
        watchlistFragment = WinvestConfig.getInstance().createFragmentFunction("400071", arg);
        if (watchlistFragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.layoutWatchlistFragment, watchlistFragment, "BeaWatchlistFragment")
                    .commit();
        }
    }

    /**
     * Shows the section state alert for the given market and watchlist, then notifies
     * RuntimeData's watchlist subscribers with the same market and name.
     */
    @Override
    public void setChangeWatchlistState(MarketID marketId, String watchlistName, boolean changeToEdit) {
        CustomDialog.alertSectionState(mActivity, changeToEdit, marketId,watchlistName);
        RuntimeData.getInstance().notifyWatchListSubscribers(marketId, watchlistName);
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> quoteList) {}

    /**
     * Returns false, after opening an EnableTradingAccDialog for that category, only when the
     * view's tag is an AccountCategory whose server channel has no current trading account. A null
     * view or one without an AccountCategory tag passes with true.
     */
    private boolean checkTradingAccountEnabled(View v) {
        if (v != null && v.getTag() != null && v.getTag() instanceof AccountCategory) {
            AccountCategory category = (AccountCategory) v.getTag();
            ServerChannel serverChannel = WinvestConfig.getInstance().getServerChannel(category);
            if (LoginManager.Instance(serverChannel).getCurrentTradingAccount() == null) {
                EnableTradingAccDialog enableTradingAccDialog = new EnableTradingAccDialog(mActivity);
                enableTradingAccDialog.setAccountCategory(category);
                enableTradingAccDialog.show();
                return false;
            }
        }
        return true;
    }

    /**
     * Depends on every view field already being found. Colours, drawables, labels and content
     * descriptions are given as skin or label resource ids, and the root layout's theme and
     * language refresh runs last, after all of them are set. The HomePageAppNameEnable property is
     * unboxed as a Boolean, so it has to be present.
     */
    private void applyViewStyles() {
        rootLayout = (ttlLinearLayout) getRootView();
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        topBarLayout.setBackgroundColorRscID("sys_header_bg");
        logoText.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("icon_home_logo"), null, null, null);
        logoText.setTextColorRscID("sys_font_color");

        if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("HomePageAppNameEnable")) {
            logoText.setLabelID("app_name");
        } else {
            logoText.setText("");
        }
        searchButton.setDrawableRscID("nav_icon_search_white");
        msgIcon.setDrawableRscID("icon_message");
        msgNumText.setTextColorRscID("sys_message_number_font_color");
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(new OvalShape());
        shapeDrawable.getPaint().setColor(SkinEngineManager.getInstance().getColorByRscId("sys_message_number_bg_color"));
        msgNumText.setBackground(shapeDrawable);
        portfoliosTitle.setTextColorRscID("sys_font_color");
        portfoliosTitle.setContentDescLabelID("label_VoiceOver_my_portfolio_header");

        GradientDrawable accountInfoLayoutDrawable = new GradientDrawable();
        accountInfoLayoutDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
        // Ten dp converted to pixels is used for all eight radii, which are the x and y values of
        // the four corners, so the portfolio pager gets an evenly rounded background.
        float radii = Utils.dip2px(getActivity(), 10);
        accountInfoLayoutDrawable.setCornerRadii(new float[]{radii, radii, radii, radii, radii, radii, radii, radii});
        portfoliosViewPager.setBackground(accountInfoLayoutDrawable);
        marketIndicesText.setTextColorRscID("sys_font_color");
        marketIndicesText.setContentDescLabelID("label_VoiceOver_market_indices_header");

        viewAllText.setTextColorRscID("sys_font_color");
        viewAllText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_view_all"), null);
        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        quickActionMoreIcon.setDrawableRscID("quick_actions_icon_more");
        ttlTextView txtQuickAcion = (ttlTextView) findViewById(R.id.txtQuickAcion);
        txtQuickAcion.setTextColorRscID("sys_font_color");
        txtQuickAcion.setContentDescLabelID("talkback_header_quick_links");
        quickActionMoreIcon.setContentDescLabelID("talkback_view_more");

        noticeAdvertView.setBackgroundColorRscID("sys_section_bg_color");
        noticeAdvertView.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_notice"));
        pauseButton.setDrawableRscID("home_icon_noti_pause");
        pauseButton.setContentDescLabelID("talkback_pause_button");

        // The banner indicator is only looked up here, so setBanner and the banner scroll listener
        // rely on this method having run.
        bannerIndicator = (PageIndicatorView) findViewById(R.id.piv_indicator);
        addWatchlistButton.setDrawableRscID("watchlist_icon_add");
        addWatchlistButton.setContentDescLabelID("talkback_add");
        editWatchlistButton.setDrawableRscID("watchlist_icon_edit");
        editWatchlistButton.setContentDescLabelID("talkback_edit");
        ttlTextView txtWatchList = (ttlTextView) findViewById(R.id.txtWatchList);
        txtWatchList.setTextColorRscID("sys_font_color");
        txtWatchList.setContentDescLabelID("talkback_header_watchlist");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    private void loadAdvertBanner() {
        homeController.getAdvertBanner("");
    }

    /**
     * Shown only when the CMS channel is logged in and the custom group size limit check returns
     * false; otherwise INVISIBLE, which keeps its space in the header, unlike the GONE that
     * onHideTab uses when logged out.
     */
    private void updateAddWatchlistVisibility() {
        if (Utils.isNullOrEmpty(addWatchlistButton) || Utils.isNullOrEmpty(editWatchlistButton)) {
            return;
        }
        boolean isLogin = LoginManager.Instance(ServerChannel.CMS).isLogin();
        addWatchlistButton.setVisibility(isLogin && !(WatchListRuntimeData.getInstance().checkCustomGroupSizeLimit()) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns quietly when the badge views are missing or the view is destroyed. A positive count
     * adds padding to the icon and shows the number, capped as text: 7 shows "7", 150 shows "99+".
     * Zero or a negative count hides the number, clears its text and removes the padding.
     */
    private void updateMessageBadge(int count) {
        if (msgIcon == null || msgNumText == null || isViewDestroy()) {
            return;
        }
        if (count > 0) {
            msgIcon.setPadding(0, (int) getResources().getDimension(R.dimen.dp5), (int) getResources().getDimension(R.dimen.dp5), (int) getResources().getDimension(R.dimen.dp2));
            msgNumText.setVisibility(View.VISIBLE);
            if (count > 99) {
                msgNumText.setText("99+");
            } else {
                msgNumText.setText(Utils.trim(count));
            }
        } else {
            msgIcon.setPadding(0, 0, 0, 0);
            msgNumText.setVisibility(View.GONE);
            msgNumText.setText("");
        }
    }

    /**
     * When logged in, the message layout is shown only if function "150001" is enabled, the
     * portfolio block is shown and the account tab and portfolio pager are realigned; when logged
     * out both the message layout and portfolio block are hidden.
     */
    private void refreshLoginState() {
        boolean isLogin = isLogin();
        if (isLogin) {
            boolean messageCenterEnabled = mvAppInstance.isFunctionEnable("150001");
            msgLayout.setVisibility(messageCenterEnabled ? View.VISIBLE : View.GONE);
            myPortfoliosLayout.setVisibility(View.VISIBLE);
            syncTabSelection();
        } else {
            msgLayout.setVisibility(View.GONE);
            myPortfoliosLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the notice ticker. With needResetList true the given list is ignored and the messages
     * of messageType are read from MessageManager. The list is sorted in place by its natural
     * order, then cut to the first PollNumberLimit entries when the limit flag is on: with a limit
     * of 3 and 5 messages, the first 3 sorted ones stay. Only the first line of each non-empty
     * title is shown.
     */
    private void updateBulletins(List<MessageInfo> messageList, boolean needResetList) {
        if (bulletinConfig == null) {
            // Requires the Bulletins property to be a map; once cached, messageType is no longer
            // recomputed on later calls.
            bulletinConfig = (Map) mvAppInstance.getCompanyProperty("Bulletins");
            messageType = Utils.parseBoolean(bulletinConfig.get("Enable")) ? EDDSMessageType.Bulletin : EDDSMessageType.Important;
        }
        // The flag key is "PollNumberLimitEnable", and the limit itself is parsed from a string
        // entry on every call.
        boolean isBulletinLimitEnabled = Utils.parseBoolean(bulletinConfig.get("PollNumberLimit" + "Enable"));
        int bulletinLimit = Utils.parseInt((String) bulletinConfig.get("PollNumberLimit"));
        List<MessageInfo> eddsMessageList = new ArrayList<>();
        if (needResetList) {
            messageList = MessageManager.getInstance().getMessages(messageType);
        }
        if (!Utils.isNullOrEmpty(messageList)) {
            Collections.sort(messageList);
            if (isBulletinLimitEnabled && messageList.size() > bulletinLimit) {
                eddsMessageList.addAll(messageList.subList(0, bulletinLimit));
            } else {
                eddsMessageList.addAll(messageList);
            }
        }
        List<String> animList = new ArrayList<>();
        for (MessageInfo messageInfo : eddsMessageList) {
            if (!Utils.isNullOrEmpty(messageInfo.getTitle())) {
                animList.add(messageInfo.getTitle().split("\n")[0]);
            }
        }
        // The pause button is shown and hidden together with the ticker, based on whether any
        // message survived the limit.
        if (noticeAdvertView != null) {
            noticeAdvertView.setVisibility(Utils.isNullOrEmpty(eddsMessageList) ? View.GONE : View.VISIBLE);
            pauseButton.setVisibility(Utils.isNullOrEmpty(eddsMessageList) ? View.GONE : View.VISIBLE);
            noticeAdvertView.update(animList);
        }

    }

    /**
     * Builds one tab per entry of the MultipleTradingAccountCategory property and hands the same
     * categories, in the same order, to the portfolio adapter, so tab index and pager page index
     * match. When the property is absent no tab layouts are set and the adapter gets an empty
     * category list.
     */
    private void setupAccountTabs() {
        accountTypeTab.setTabGravity(TabLayout.GRAVITY_FILL);
        accountTypeTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        accountTypeTab.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_font_thin_color"), SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        int[] indicatorCorlors = new int[2];
        indicatorCorlors[0] = SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_start_color");
        indicatorCorlors[1] = SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_end_color");
        accountTypeTab.setTabSelectedIndicatorStyle(false, indicatorCorlors);
        List<AccountCategoryInfo> supportAccountCategoryList = (List<AccountCategoryInfo>) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory");
        List<AccountCategory> accountCategoryList = new ArrayList<>();
        if (supportAccountCategoryList != null) {
            List<TabLayoutInfo> infoList = new ArrayList<TabLayoutInfo>();
            for (AccountCategoryInfo info : supportAccountCategoryList) {
                AccountCategory category = info.getAccountCategory();
                accountCategoryList.add(category);
                TabLayoutInfo tabInfo = new TabLayoutInfo();
                tabInfo.setTabTag(category);
                tabInfo.setTitle(category.getLabelID());
                infoList.add(tabInfo);
            }
            accountTypeTab.setTabLayouts(infoList);
        }
        accountTypeTab.addTabs();
        portfoliosAdapter = new PortfoliosVpAdapter((BaseNewActivity) mActivity, accountCategoryList, true);
        portfoliosViewPager.setAdapter(portfoliosAdapter);
    }

    /**
     * Reads the tab's current index, 0 when the tab is missing, and applies it to both the tab and
     * the portfolio pager, so after login the shown portfolio page matches the selected account
     * tab.
     */
    private void syncTabSelection() {
        int index = 0;
        if (accountTypeTab != null) {
            index = accountTypeTab.getCurrentIndex();
        }
        if (accountTypeTab != null) {
            accountTypeTab.setCurrentItem(index);
        }
        if (portfoliosViewPager != null) {
            portfoliosViewPager.setCurrentItem(index);
        }
    }

    /**
     * Dialog mode is 329 for add and 336 for rename, and only rename passes the existing names.
     * The dismissal comes back to this fragment's onAfterDismiss.
     */
    private void showWatchlistGroupDialog(boolean isAdd, String originName, String groupName) {
        WatchlistSelfGroupEditDialog dialog = new WatchlistSelfGroupEditDialog(mContext, isAdd ? 329 : 336);
        dialog.setDismissListener(HomeiFragment.this);
        if (!isAdd) {
            dialog.setOriginName(originName);
            dialog.setGroupNameId(groupName);
        }
        dialog.show();
    }

    /**
     * Both company flags are unboxed to boolean, so both properties must be present. The title row
     * follows "QuickActionsEnablesupportTitle" and the icon grid follows "QuickActionsEnable",
     * each independently of the other.
     */
    private void updateQuickActionVisibility() {
        boolean quickActionTitleEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("QuickActionsEnable" + "supportTitle");
        boolean quickActionEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("QuickActionsEnable");
        quickActionLayout.setVisibility(quickActionTitleEnabled ? View.VISIBLE : View.GONE);
        menuGridView.setVisibility(quickActionEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Picks the item with the widest visible part among the positions the layout manager reports
     * as visible; only the horizontal extent of getLocalVisibleRect is compared. For example, if
     * item 3 shows 120 px and item 4 shows 300 px, 4 is returned. Ties keep the earlier item, and
     * when the manager reports no position (-1) the result falls back to 0.
     */
    public int getCurrentViewIndex(LinearLayoutManager layoutManager) {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        int maxArea = 0;
        int mostVisibleIndex = firstVisibleItemPosition;

        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            // Children are indexed from the first visible item, so adapter position i maps to
            // child i minus the first visible position.
            View view = layoutManager.getChildAt(i - firstVisibleItemPosition);
            if (view != null) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                Rect rect = new Rect();
                view.getLocalVisibleRect(rect);
                int visibleArea = rect.right - rect.left;
                if (visibleArea > maxArea) {
                    mostVisibleIndex = i;
                    maxArea = visibleArea;
                }
            }
        }
        return mostVisibleIndex >= 0 ? mostVisibleIndex : 0;
    }

    /**
     * Refreshes the quick action grid with the home function list from MoreFunctionControl; does
     * nothing before initData creates the adapter.
     */
    private void updateHomeFunctions() {
        if (homeMenuAdapter != null) {
            List<FunctionInfo> homeFun = MoreFunctionControl.getInstance().getHomeFun(false);
            homeMenuAdapter.update(homeFun);
        }
    }

    /**
     * Ends the swipe refresh that beforeSubmit started when a controller request completes.
     */
    @Override
    public void afterSubmit(UIModelBase result) {
        finishSwipeRefresh();
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo info) {

    }

    @Override
    public void deleteCustomGroup(boolean success) {

    }

    /**
     * Pairs with doUnRegister: the same market listener and message subscriber added here are
     * removed there.
     */
    @Override
    public void doRegister() {
        super.doRegister();
        RuntimeData.getInstance().addMarketListener(this);
        MessageManager.getInstance().addMessageSubscriber(this);
    }

    /**
     * Besides removing the listeners, drops the RxBus registration keyed by the
     * HomeNestedScrollView class.
     */
    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeMarketListener(this);
        MessageManager.getInstance().removeMessageSubscriber(this);
        RxBus.getInstance().unRegister(HomeNestedScrollView.class);
    }
    @Override
    public void findViewById() {
        super.findViewById();
        topBarLayout = (ttlLinearLayout) findViewById(R.id.llytTopBar);
        msgLayout = (ttlFrameLayout) findViewById(R.id.layoutMsg);
        logoText = (ttlTextView) findViewById(R.id.txtLogo);
        searchButton = (ttlImageView) findViewById(R.id.imgSearch);
        msgIcon = (ttlImageView) findViewById(R.id.imgMsg);
        msgNumText = (ttlTextView) findViewById(R.id.txtMsgNum);
        msgNumText.setVisibility(View.GONE);
        scrollView = (HomeNestedScrollView) findViewById(R.id.layoutScrollView);
        portfoliosTitle = (ttlTextView) findViewById(R.id.txtPortfoliosTitle);
        myPortfoliosLayout = (ttlLinearLayout) findViewById(R.id.llMyPortfoliosLayout);
        accountTypeTab = (ttlSimpleTabLayout) findViewById(R.id.accTypeTab);
        portfoliosViewPager = (NoScrollViewPager) findViewById(R.id.vpPortfoliosConnect);
        portfoliosViewPager.setNoScroll(true);
        marketIndicesText = (ttlTextView) findViewById(R.id.txtMarketIndices);
        viewAllText = (ttlTextView) findViewById(R.id.txtViewAll);
        viewAllText.getPaint().setFakeBoldText(true);
        marketTabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutMarket);
        quickActionLayout = (ttlRelativeLayout) findViewById(R.id.quickActionLayout);
        menuGridView = (ttlRecyclerView) findViewById(R.id.menu_grid_view);
        // The quick action grid uses four columns.
        menuGridView.setLayoutManager(new GridLayoutManager(mContext, 4));
        quickActionMoreIcon = (ttlImageView) findViewById(R.id.imgQucinAction);
        noticeAdvertView = (ttlVerticalAdvertView) findViewById(R.id.verAdvertView);
        pauseButton = (ttlImageView) findViewById(R.id.imgPause);
        pauseButton.setTag(true);
        marketViewPager = (ttlViewPager) findViewById(R.id.quote_marketViewPagers);
        bannerRecycler = (ttlRecyclerView) findViewById(R.id.rlvBannerList);
        bannerLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        bannerRecycler.setLayoutManager(bannerLayoutManager);

        watchlistLayout = (ttlRelativeLayout) findViewById(R.id.layoutWatchlist);
        addWatchlistButton = (ttlImageView) findViewById(R.id.ttlImgAdd);
        editWatchlistButton = (ttlImageView) findViewById(R.id.ttlImgEdit);
        // Initial message layout visibility comes from function "150001"; refreshLoginState later
        // hides it again when logged out.
        msgLayout.setVisibility(mvAppInstance.isFunctionEnable("150001") ? View.VISIBLE : View.GONE);
        updateQuickActionVisibility();
        applyViewStyles();
        initSwipeRefreshLayout();
        setupWatchlistFragment();
    }

    @Override
    public String getListenerKey() {
        return "000003";
    }

    @Override
    public void initData() {
        super.initData();
        setupAccountTabs();

        homeMenuAdapter = new GridMenusAdapter(getActivity());
        menuGridView.setAdapter(homeMenuAdapter);
        noticeAdvertView.setAdapter(new NoticeItemAdapter(mContext));
        updateBulletins(null, true);

        bannerAdapter = new BannerListAdapter(mActivity);
        bannerAdapter.setHorMargin(bannerRecycler.getPaddingLeft(), bannerRecycler.getPaddingRight());
        bannerRecycler.setAdapter(bannerAdapter);
        List<TabLayoutInfo> infoList = new ArrayList<TabLayoutInfo>();
        if (!Utils.isNullOrEmpty(supportedMarkets)) {
            // One market fragment and one tab are made per supported market in list order, which
            // keeps tab i, page i, marketFragments entry i and supportedMarkets entry i on the
            // same market. MAMK tabs are titled with the SHSZ index display name.
            for (int i = 0; i < supportedMarkets.size(); i++) {
                MarketID market = supportedMarkets.get(i);
                ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument(market);
                // The fragment is added even if creation returns null, so list positions stay
                // aligned with supportedMarkets.
                BaseFragment fragment = WinvestConfig.getInstance().createFragmentFunction("400052", activityLaunchArgument);
                marketFragments.add(fragment);
                TabLayoutInfo tabInfo = new TabLayoutInfo();
                tabInfo.setTabLeftDrawable(MarketIDExchange.getMarketDrawable(supportedMarkets.get(i)));
                tabInfo.setTitle(MarketIDExchange.getIndexDisplayByMarket(supportedMarkets.get(i).equals(MarketID.MAMK) ? MarketID.SHSZ : supportedMarkets.get(i)));
                tabInfo.setTabName(supportedMarkets.get(i).getCode());
                tabInfo.setTabTag(supportedMarkets.get(i));
                tabInfo.setTypefaceStyle("Medium");
                tabInfo.setTabLeftDrawable(MarketIDExchange.getMarketDrawable4List(supportedMarkets.get(i)));
                infoList.add(tabInfo);
            }
        }

        int[] indicatorCorlors = {skinEngine.getColorByRscId("sys_tab_indicator_start_color"), skinEngine.getColorByRscId("sys_tab_indicator_end_color")};
        marketTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        marketTabLayout.setTabLayouts(infoList);
        // Keeps up to three pages on each side of the current one alive, so nearby market
        // fragments are not destroyed when switching tabs.
        marketViewPager.setOffscreenPageLimit(3);
        marketViewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), marketFragments));
        marketTabLayout.setTabSelectedIndicatorStyle(true, indicatorCorlors);
        marketTabLayout.setTabTextColors(skinEngine.getColorByRscId("sys_tab_unselect_font_color"), skinEngine.getColorByRscId("sys_tab_select_font_color"));
        marketTabLayout.setSelectedTabIndicatorColor(skinEngine.getColorByRscId("sys_tab_indicator_color"));
        // The adapter is set on the pager before the tab layout is bound to it, then the tab views
        // are built.
        marketTabLayout.setViewPager(marketViewPager);
        marketTabLayout.setUpTabView();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_i_home;
    }

    /**
     * The banner request waits until the lazy-init base class asks for data.
     */
    @Override
    protected void lazyData() {
        loadAdvertBanner();
    }

    /**
     * While added, any non-null message sets the controller's intercept flag. Only TOPIC_LOGIN
     * refreshes the login-dependent views and, once logged in, reloads the banner; TOPIC_LOGIN_MDS
     * goes no further here. The message is forwarded to every market fragment and the watchlist
     * child even when this fragment is not added.
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> obj) {
        super.loginNotifiable(obj);
        if (isAdded() && obj != null) {
            if (watchlistController != null) {
                watchlistController.setIsNeedToIntercept();
            }
            if (obj.getMessageType() == MessageType.TOPIC_LOGIN || obj.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {
                if (obj.getMessageType() == MessageType.TOPIC_LOGIN) {
                    refreshLoginState();
                    if (isLogin()) {
                        loadAdvertBanner();
                    }
                }
            }
        }
        if (marketFragments != null) {
            for (Fragment fragment : (List<Fragment>) marketFragments) {
                if (fragment != null && fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).loginNotifiable(obj);
                }
            }
        }
        if (watchlistFragment != null) {
            watchlistFragment.loginNotifiable(obj);
        }
    }

    /**
     * Handles the result of the dialog opened by showWatchlistGroupDialog: a Bundle with isAdd
     * true creates a custom watchlist named newName, and a result with isAdd false is not acted on
     * here.
     */
    @Override
    public void onAfterDismiss(DialogType type, Object obj) {
        super.onAfterDismiss(type, obj);
        if (type == DialogType.ADD_RENAME_DIALOG && obj instanceof Bundle) {
            boolean isAdd = ((Bundle) obj).getBoolean("isAdd");
            String newName = ((Bundle) obj).getString("newName");
            if (isAdd) {
                watchlistController.addCustomWatchlist(newName);
            }
        }
    }

    /**
     * Dispatches by view id; setListener makes this fragment the click listener of several of
     * these views.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.imgQucinAction) {
            startActivity("110011", new ActivityLaunchArgument());
        } else if (v.getId() == R.id.imgSearch) {
            ActivityLaunchArgument item = new ActivityLaunchArgument(false, OpenQuoteDetailManager.LISTENER_ID_STOCK);
            item.setArgumentType("STOCK");
            startActivity("400009", item);
        } else if (v.getId() == R.id.layoutMsg) {
            if (mActivity != null && mActivity instanceof BaseNewActivity) {
                // The message entry opens the general page "150001" when SingleMsgPageByType is
                // empty or lists several types separated by commas; a single type opens page
                // "150003" for that EDDSMessageType.
                String showSingleRoot = (String) WinvestConfig.getInstance().getCompanyProperty("SingleMsgPageByType");
                if (Utils.isNullOrEmpty(showSingleRoot) || showSingleRoot.contains(",")) {
                    ActivityLaunchArgument item = new ActivityLaunchArgument();
                    ((BaseNewActivity) mActivity).startActivity("150001", item);
                } else {
                    EDDSMessageType messageType = EDDSMessageType.getMessageType(showSingleRoot);
                    ((BaseNewActivity) mActivity).startActivity("150003", new ActivityLaunchArgument(messageType));
                }
            }
        } else if (v.getId() == R.id.imgPause) {
            // The tag holds whether the ticker is flipping: true pauses it and switches to the
            // play icon, false resumes it and switches back to the pause icon.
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
        } else if (v.getId() == R.id.imgAccountDisplay) {
            // Flips the stored account id display preference, saves it and broadcasts
            // CHANGE_ACCOUNTID_DISPLAY; onRefreshSettings handles that type by telling the
            // portfolio adapter.
            mvPreferenceInstance.setDisplayAccID(!mvPreferenceInstance.getDisplayAccID());
            mvPreferenceInstance.commit();
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_ACCOUNTID_DISPLAY);
        } else if (v.getId() == R.id.portfoliosLayout) {
            // Navigation to the portfolio tab goes through the listener held in RuntimeData;
            // nothing happens when none is set.
            ITabNavigationChangedListener tabNavigationChangedListener = RuntimeData.getInstance().getTabNavigationChangedListener();
            if (tabNavigationChangedListener != null) {
                ActivityLaunchArgument arg = new ActivityLaunchArgument();
                tabNavigationChangedListener.onTabNavigationChanged(TabType.TabMainPortfolios, arg);
            }
        } else if (v.getId() == R.id.txtViewAll) {
            ITabNavigationChangedListener tabNavigationChangedListener = RuntimeData.getInstance().getTabNavigationChangedListener();
            if (tabNavigationChangedListener != null) {
                ActivityLaunchArgument arg = new ActivityLaunchArgument();
                // When HomeMarketIndicesdDirectTo equals the TabQuoteWatchListMarket code the
                // market tab opens directly; otherwise the watchlist tab opens with that code as
                // the argument type.
                String openViewPage = (String) WinvestConfig.getInstance().getCompanyProperty("HomeMarketIndicesdDirectTo");
                if (TabType.TabQuoteWatchListMarket.getCode().equals(openViewPage)) {
                    tabNavigationChangedListener.onTabNavigationChanged(TabType.TabQuoteWatchListMarket, arg);
                } else {
                    arg.setArgumentType(TabType.TabQuoteWatchListMarket.getCode());
                    tabNavigationChangedListener.onTabNavigationChanged(TabType.TabQuoteWatchList, arg);
                }
            }
        } else if (v.getId() == R.id.ttlImgAdd) {
            showWatchlistGroupDialog(true, "Create Watchlist", "");
        } else if (v.getId() == R.id.ttlImgEdit) {
            // From the edit dialog, ADD_RENAME_DIALOG opens page "400031", and EDIT_USERNAME opens
            // page "400016" with the watchlist child's current position, or 0 when the child is
            // not an AbsMarketWatchListFragment.
            BeaWatchlistEditDialog dialog = new BeaWatchlistEditDialog(getContext());
            dialog.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType type, Object obj) {
                    if (type == DialogType.ADD_RENAME_DIALOG) {
                        startActivity("400031", new ActivityLaunchArgument());
                    }
                    if (type == DialogType.EDIT_USERNAME) {
                        ActivityLaunchArgument arg = new ActivityLaunchArgument();
                        int position= 0;
                        if (watchlistFragment!=null&&watchlistFragment instanceof AbsMarketWatchListFragment ){
                            position = ((AbsMarketWatchListFragment)watchlistFragment).getCurrentPosition();
                        }

                        arg.setArgumentValue(position);
                        startActivity("400016", arg);
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onFall(int count) {

    }

    @Override
    public void onFragmentSelected() {

    }

    /**
     * Logged in to CMS, the add button follows shouldHide as INVISIBLE or VISIBLE; logged out, it
     * is GONE whatever shouldHide is.
     */
    @Override
    public void onHideTab(boolean shouldHide) {
        if (addWatchlistButton != null) {
            if (LoginManager.Instance(ServerChannel.CMS).isLogin()) {
                addWatchlistButton.setVisibility(shouldHide ? View.INVISIBLE : View.VISIBLE);
            } else {
                addWatchlistButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNoRiseFall(int count) {

    }

    /**
     * Updates local views for the known setting types, then forwards every type, including ones
     * not handled here, to all market fragments and the watchlist child.
     */
    @Override
    public void onRefreshSettings(MessageType obj) {
        super.onRefreshSettings(obj);
        if (obj == MessageType.CHANGE_ACCOUNTID_DISPLAY) {
            if (portfoliosAdapter != null) {
                portfoliosAdapter.changeAccountDisplay();
            }
        } else if (MessageType.CHANGE_LANGUAGE == obj) {

            // Rebuilds the market tab infos with fresh titles in supportedMarkets order; the
            // market fragments themselves are not recreated, and languageChanged makes onResume
            // refresh the labels once more.
            String strLocal = LanguageManager.getInstance().getCurrentLanguageID();
            locale = new Locale(strLocal.substring(0, strLocal.indexOf("_")));
            if (!Utils.isNullOrEmpty(marketTabLayout)) {
                List<TabLayoutInfo> infoList = new ArrayList<TabLayoutInfo>();
                if (supportedMarkets.size() > 0) {
                    for (int i = 0; i < supportedMarkets.size(); i++) {
                        TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
                        tabLayoutInfo.setTitle(MarketIDExchange.getIndexDisplayByMarket(supportedMarkets.get(i).equals(MarketID.MAMK) ? MarketID.SHSZ : supportedMarkets.get(i)));
                        tabLayoutInfo.setTabName(supportedMarkets.get(i).getCode());
                        tabLayoutInfo.setTabTag(supportedMarkets.get(i));
                        tabLayoutInfo.setTypefaceStyle("Medium");
                        tabLayoutInfo.setTabLeftDrawable(MarketIDExchange.getMarketDrawable4List(supportedMarkets.get(i)));
                        infoList.add(tabLayoutInfo);
                    }
                }
                marketTabLayout.setTabLayouts(infoList);
                marketTabLayout.changeLanguage();
                languageChanged = true;
            }
            // The banner is requested again once its adapter exists.
            if (!Utils.isNullOrEmpty(bannerAdapter)){
                homeController.getAdvertBanner("");
            }
            if (portfoliosAdapter != null) {
                portfoliosAdapter.changeLanguage();
            }
            if (accountTypeTab != null) {
                accountTypeTab.changeLanguage();
            }
        } else if (MessageType.CHANGE_RISE_FALL_COLOR == obj) {
            if (portfoliosAdapter != null) {
                portfoliosAdapter.changeRiseFallColor();
            }
        } else if (MessageType.CHANGE_THEME == obj) {
            // Theme change rebuilds the rounded portfolio background with the new colour, as
            // applyViewStyles does, and reapplies theme colours to the logo, banner, indicator,
            // both tab layouts and the ticker icon.
            if (!Utils.isNullOrEmpty(portfoliosViewPager)){
                GradientDrawable accountInfoLayoutDrawable = new GradientDrawable();
                accountInfoLayoutDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
                float radii = Utils.dip2px(getActivity(), 10);
                accountInfoLayoutDrawable.setCornerRadii(new float[]{radii, radii, radii, radii, radii, radii, radii, radii});
                portfoliosViewPager.setBackground(accountInfoLayoutDrawable);
            }
            if (!Utils.isNullOrEmpty(logoText)){
                logoText.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("icon_home_logo"), null, null, null);
            }
            if (!Utils.isNullOrEmpty(bannerAdapter)){
                bannerAdapter.notifyDataSetChanged();
            }
            if (bannerIndicator!=null){
                bannerIndicator.refreshTheme();
            }
            if (portfoliosAdapter != null){
                portfoliosAdapter.onThemeChanged();
            }
            if (!Utils.isNullOrEmpty(marketTabLayout)) {
                marketTabLayout.setTabTextColors(skinEngine.getColorByRscId("sys_tab_unselect_font_color"), skinEngine.getColorByRscId("sys_tab_select_font_color"));
                int[] indicatorCorlors = {SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_start_color"), SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_end_color")};
                marketTabLayout.setTabSelectedIndicatorStyle(true, indicatorCorlors);
                marketTabLayout.setUpTabView();
                // The root layout's theme refresh runs only when the market tab layout exists.
                rootLayout.onThemeChanged();
            }
            if (accountTypeTab != null) {
                accountTypeTab.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"),
                        SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
                int[] indicatorCorlors = new int[2];
                indicatorCorlors[0] = SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_start_color");
                indicatorCorlors[1] = SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_end_color");
                accountTypeTab.setTabSelectedIndicatorStyle(false, indicatorCorlors);
                accountTypeTab.changeLanguage();
            }
            if (noticeAdvertView!= null){
                noticeAdvertView.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_notice"));
            }
        } else if (obj == MessageType.TOPIC_SWITCH_ACCOUNT) {
            if (portfoliosAdapter != null) {
                portfoliosAdapter.switchAccount();
            }
        }
        // marketFragments starts as an empty list, so this loop needs no null check.
        for (Fragment fragment : (List<Fragment>) marketFragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onRefreshSettings(obj);
            }
        }
        if (!Utils.isNullOrEmpty(watchlistFragment)) {
            watchlistFragment.onRefreshSettings(obj);
        }

    }

    /**
     * Each resume refreshes the quick action functions, the add button and the login-dependent
     * views; the market tab and root layout language refresh runs only when a language change was
     * recorded.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateHomeFunctions();
        updateAddWatchlistVisibility();
        refreshLoginState();
        if (languageChanged && !Utils.isNullOrEmpty(marketTabLayout)) {
            marketTabLayout.changeLanguage();
            languageChanged = false;
            rootLayout.changeLanguage();
        }
    }

    @Override
    public void onRise(int count) {

    }

    /**
     * Selects the market page whose tab custom view carries a tag equal to the passed market code.
     * Only a String argument value is accepted; when no tab matches, index stays 0, so the first
     * market is shown. The index is checked against the adapter count before use.
     */
    @Override
    public void onTabNavigationChanged(ActivityLaunchArgument arg) {
        super.onTabNavigationChanged(arg);
        if (arg == null || arg.getArgumentValue() == null || !(arg.getArgumentValue() instanceof String)) {
            return;
        }
        String marketCode = (String) arg.getArgumentValue();
        int index = 0;
        if (marketTabLayout != null) {
            for (int i = 0; i < marketTabLayout.getTabCount(); i++) {
                View view = marketTabLayout.getTabAt(i).getCustomView();
                if (view != null&&view.getTag()!= null&&marketCode.equals(Utils.trim(view.getTag()))) {
                    index = i;
                    break;
                }
            }
        }
        if (marketViewPager != null && index < marketViewPager.getAdapter().getCount()) {
            marketViewPager.setCurrentItem(index);
        }
    }

    /**
     * Reloads the banner, asks each added market fragment and the watchlist child to reload, and
     * requests portfolio data for the selected account tab index, 0 when the tab is missing; the
     * tab index doubles as the portfolio page index.
     */
    @Override
    public void putUploadData() {
        super.putUploadData();
        loadAdvertBanner();
        for (Fragment fragment : (List<Fragment>) marketFragments) {
            if (fragment instanceof BaseFragment && fragment.isAdded()) {
                ((BaseFragment) fragment).putUploadData();
            }
        }
        if (watchlistFragment != null) {
            watchlistFragment.putUploadData();
        }
        if (portfoliosAdapter != null) {
            int index = 0;
            if (accountTypeTab != null) {
                index = accountTypeTab.getCurrentIndex();
            }
            portfoliosAdapter.sendRequest(index);
        }
    }

    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp response) {

    }

    @Override
    public void setBankBalance(AccountBalanceEnquiryResp response) {

    }

    /**
     * A non-empty list shows the banner and indicator, rebuilds the indicator for the adapter's
     * item count and resets both to the first item; a null or empty list hides both.
     */
    @Override
    public void setBanner(List<AdvertisementInfo> entryList) {
        if (!Utils.isNullOrEmpty(entryList)){
            bannerRecycler.setVisibility(View.VISIBLE);
            bannerIndicator.setVisibility(View.VISIBLE);
            bannerAdapter.updateData(entryList);
            bannerIndicator.initIndicator(bannerAdapter.getDataCount());
            bannerRecycler.scrollToPosition(0);
            bannerIndicator.setSelectedPage(0);
        }else{
            bannerRecycler.setVisibility(View.GONE);
            bannerIndicator.setVisibility(View.GONE);
        }
    }


    @Override
    public void setLastUpdateTime(MarketID marketId, String strUpdateTime, int realTimeType, Date lastUpdateDate) {

    }

    /**
     * Expects findViewById and initData to have run, since every view and bannerAdapter are
     * dereferenced here. The listeners tie the portfolio pager to the account tabs, keep the
     * banner indicator on the snapped item and resize the market pager from per-market heights.
     */
    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        super.setListener();
        searchButton.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        addWatchlistButton.setOnClickListener(this);
        editWatchlistButton.setOnClickListener(this);
        viewAllText.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        portfoliosViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the account tab on the pager page and asks the adapter for that page's
                // data before the market height is re-applied.
                TabLayout.Tab tab = accountTypeTab.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
                if (portfoliosAdapter != null) {
                    portfoliosAdapter.notifySendRequest(position);
                }

                // The current market is the one shown by the market pager. A cached height is
                // applied only when it is positive; otherwise the market pager keeps its current
                // height.
                currentMarket = supportedMarkets.get(marketViewPager.getCurrentItem());
                if (marketHeights.get(currentMarket) != null) {
                    int height = marketHeights.getOrDefault(currentMarket, 0);
                    if(height > 0) {
                        marketViewPager.getLayoutParams().height = height;
                    }
                }
            }
        });
        // Runs when a tab is pressed down. If the tapped account category has no trading account
        // the enable dialog is shown and true is returned; otherwise the portfolio pager moves to
        // the selected tab position and false is returned.
        accountTypeTab.setDispatchHandleWithDownListener(new ttlSimpleTabLayout.DispatchHandleWithDownListener() {
            @Override
            public boolean dispatchHandleWithDown(View v) {
                if (!checkTradingAccountEnabled(v)) {
                    return true;
                } else {
                    if (portfoliosViewPager != null) {
                        portfoliosViewPager.setCurrentItem(accountTypeTab.getSelectedTabPosition());
                    }
                }
                return false;
            }
        });
        bannerAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object obj, View view) {
                openAdvert(position, (AdvertisementInfo) obj, view);
            }

            // Only adverts with a non-empty click URL open a web view; the sub title becomes the
            // page title, sharing is on and the certificate settings are copied from the advert.
            private void openAdvert(int position, AdvertisementInfo advertisementInfo, View view) {
                if (advertisementInfo != null && !Utils.isNullOrEmpty(advertisementInfo.getClickUrl())) {
                    WebViewDataBean dataBean = new WebViewDataBean();
                    dataBean.setTitle(advertisementInfo.getSubTitle());
                    dataBean.setUrl(advertisementInfo.getClickUrl());
                    dataBean.setShare(true);
                    dataBean.setCertPinning(advertisementInfo.isCertPinning());
                    dataBean.setCertBypass(advertisementInfo.getCertBypass());
                    openWebView(dataBean);
                }
            }
        });

        // The snap helper settles the banner on one item after a scroll, and the scroll listener
        // moves the indicator to whichever item the helper would snap to.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(bannerRecycler);
        bannerRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View view = snapHelper.findSnapView(recyclerView.getLayoutManager());
                if (view != null) {
                    int position = recyclerView.getChildAdapterPosition(view);
                    bannerIndicator.setSelectedPage(position);
                }
            }
        });
        quickActionMoreIcon.setOnClickListener(this);
        // Both the ticker item and its fixed image open a message list: page "150004" with
        // Bulletin when the Bulletins Enable flag is true, otherwise page "150003" with Important;
        // the property is read again on every click.
        noticeAdvertView.setOnItemClickListener(new AdvertView.OnAdvertItemClickListener() {
            @Override
            public void onAdvertItemClick(Object object) {
                if (Utils.parseBoolean(((Map) mvAppInstance.getCompanyProperty("Bulletins")).get("Enable"))) {
                    startActivity("150004", new ActivityLaunchArgument(EDDSMessageType.Bulletin));
                } else {
                    startActivity("150003", new ActivityLaunchArgument(EDDSMessageType.Important));
                }
            }
        });
        noticeAdvertView.getImgFixAdvert().setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                if (Utils.parseBoolean(((Map) mvAppInstance.getCompanyProperty("Bulletins")).get("Enable"))) {
                    startActivity("150004", new ActivityLaunchArgument(EDDSMessageType.Bulletin));
                } else {
                    startActivity("150003", new ActivityLaunchArgument(EDDSMessageType.Important));
                }
            }
        });
        marketViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // supportedMarkets and the pager pages share indices, so the page position maps
                // straight to its market; the cached height is applied when positive and the
                // fragment at that position is told it was selected.
                currentMarket = supportedMarkets.get(position);
                Integer cachedHeight = marketHeights.get(currentMarket);
                if (cachedHeight != null && cachedHeight > 0) {
                    marketViewPager.getLayoutParams().height = cachedHeight;
                }
                if (!Utils.isNullOrEmpty(marketFragments) && marketFragments.size() >= position) {
                    Fragment fragment = (Fragment) marketFragments.get(position);
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).onFragmentSelected();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // resize the market pager to the height reported by each market fragment
        for (final MarketID supportedMarket : supportedMarkets) {
            // Each market fragment reports its height on a channel named "400052" plus its market
            // code. The height is cached under the market that sent it and applied to the pager
            // only while that market is current. Zero or negative heights are ignored.
            RxBus.getInstance().register("400052" + supportedMarket.getCode(), Integer.class)
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer height) {
                            if (height > 0) {
                                marketHeights.put(supportedMarket, height);
                                if (supportedMarket == currentMarket) {
                                    marketViewPager.getLayoutParams().height = height;
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void setMarketStatus(MarketID marketId, MarketStatusInfoResp marketStatusInfoResp) {

    }

    @Override
    public void setMessage(IMessage obj) {
        // Only EDDS and CMS bulletin topics received while the fragment is added are handed to
        // messageHandler; the handler does not read the what value.
        if (isAdded() && obj != null) {
            if (obj.getMessageType() == MessageType.TOPIC_EDDS_MESSAGE || obj.getMessageType() == MessageType.TOPIC_CMS_BULLETIN_MESSAGE) {
                Message message = new Message();
                message.obj = obj;
                message.what = 1;
                messageHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void setPortfolioOverview(PortfolioEnquiryResp response) {

    }

    @Override
    public void setWatchList(List<MdsWatchListQuoteInfoResp> list) {

    }

    @Override
    public void updateWatchlist() {

    }

}
