/*
 * Runs the market screen: a header with login status and last-login time, a search shortcut, a
 * flipping bulletin ticker with a pause button, and a two-page pager that holds a watchlist page
 * and a market page. findViewById binds the views and applies the theme, setListener wires the
 * clicks, and lazyData builds the two child fragments and loads the first notices. Message, login
 * and settings notifications update the header and ticker and are passed on to the child
 * fragments. The add and rename dialogs return names through onAfterDismiss to
 * WatchlistController, and the results come back in afterSubmit.
 */
package ttl.android.winvest.ui.market;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.view.advertview.AdvertView;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.WatchlistController;
import ttl.android.winvest.controller.view.market.WatchlistView;
import ttl.android.winvest.custom_control.BeaHeaderStatusControl;
import ttl.android.winvest.custom_control.SearchView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.custom_control.ttlVerticalAdvertView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cms.community.AddCustomWatchlistResp;
import ttl.android.winvest.model.ui.db.MessageInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MessageManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.dialog.BeaWatchlistEditDialog;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupEditDialog;
import ttl.android.winvest.ui.home.adapter.NoticeItemAdapter;
import ttl.android.winvest.ui.market.imp.HideTabImp;

public class MarketiiFragment extends BaseLazyInitFragment implements HideTabImp, WatchlistView, INotifiable<List<MessageInfo>> {
    private ttlLinearLayout rootLayout;
    private ttlRelativeLayout tabRootLayout;
    private ttlLinearLayout headLayout;
    private BeaHeaderStatusControl headerStatusControl;
    private ttlLinearLayout lastLoginLayout;
    private ttlTextView lastLogonText;
    private SearchView searchView;
    private ttlTextView skipSearchText;
    private ttlVerticalAdvertView advertView;
    private ttlSimpleTabLayout tabLayout;
    private ttlViewPager viewPager;
    /**
     * Child fragments in page order: index 0 is function "400002" (watchlist) and index 1 is
     * "400003" (market). The list stays empty until lazyData runs, which is why the handlers check
     * it for emptiness first.
     */
    private List fragments = new ArrayList<>();
    private EDDSMessageType messageType = EDDSMessageType.Bulletin;
    private ttlImageView pauseImage;
    /**
     * Company "Bulletins" properties. They are read once, on the first updateNotices call, and
     * cached together with the messageType chosen from their "Enable" flag.
     */
    private Map bulletinProperties;
    /**
     * Set by applyTheme and by a CHANGE_LANGUAGE setting. onResume then runs applyLanguage, which
     * clears the flag, so labels are refreshed once for each trigger.
     */
    private boolean skinApplied = false;
    private ttlImageView addImage,editImage;

    /**
     * Starts true, so the add button stays invisible until onHideTab(false) arrives.
     */
    private boolean tabHidden = true;

    /**
     * Built with this fragment as its WatchlistView, so its submit callbacks land in beforeSubmit
     * and afterSubmit below.
     */
    private WatchlistController watchlistController = new WatchlistController(this);

    public MarketiiFragment() {
        super();
        mvRootLayoutID = R.id.rootLayoutMarketii;
    }

    @Override
    public String getListenerKey() {
        return "400001";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the add button is handled here; the other buttons are handled in onClickEvent. The
        // dialog returns the entered name in a Bundle.
        if(v.getId() == R.id.ttlImgAdd){
            //add new list
            BaseDialog addGroupName = new WatchlistSelfGroupEditDialog(mContext,329);
            // Registering this fragment routes the dialog's result to onAfterDismiss at the end of
            // the class, which calls the controller.
            addGroupName.setDismissListener(this);
            addGroupName.show();
        }
    }

    @Override
    public void onClickEvent(View v) {

        if(v.getId() == R.id.ttlImgEdit){
            // This dialog has its own listener, so its results never reach this fragment's
            // onAfterDismiss.
            BaseDialog editGroupName = new BeaWatchlistEditDialog(getContext());
            editGroupName.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType dialogType, Object obj) {

                    if(dialogType == DialogType.ADD_RENAME_DIALOG){
                        startActivity("400031", new ActivityLaunchArgument());
                    }
                    if(dialogType == DialogType.EDIT_USERNAME){
                        ActivityLaunchArgument argument = new ActivityLaunchArgument();
                        // Keeps the position of the last AbsMarketWatchListFragment in the list,
                        // or 0 if there is none. With the usual two pages, only a watchlist page
                        // at index 0 would supply it.
                        int mvCurrentPosition = 0;
                        for(Fragment f : (List<Fragment>) fragments) {
                            if (f instanceof AbsMarketWatchListFragment) {
                                AbsMarketWatchListFragment watchListFragment = (AbsMarketWatchListFragment) f;
                                mvCurrentPosition = watchListFragment.getCurrentPosition();
                            }
                        }
                        argument.setArgumentValue(mvCurrentPosition);//当前分组位置
                        startActivity("400016",argument);
                    }
                }
            });
            editGroupName.show();
        }

        if (v.getId() == R.id.tv_skip_search) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument(
                    Boolean.FALSE,
                    OpenQuoteDetailManager.LISTENER_ID_STOCK);
            argument.setArgumentType("STOCK");
            startActivity("400009", argument);
        }

        if (v.getId() == R.id.imgPause) {
            // The tag holds the ticker state: TRUE means flipping and the icon shows pause.
            // findViewById sets it first, so the tag is non-null here.
            if (pauseImage.getTag().equals(Boolean.TRUE)) {
                advertView.changeFlippingStatus(false);
                pauseImage.setTag(Boolean.FALSE);
                pauseImage.setDrawableRscID("home_icon_noti_play");
            } else {
                advertView.changeFlippingStatus(true);
                pauseImage.setTag(Boolean.TRUE);
                pauseImage.setDrawableRscID("home_icon_noti_pause");
            }
            // Re-applies the resource id set just above, the same pattern applyTheme uses after
            // setting drawable ids.
            pauseImage.onThemeChanged();
        }
    }


    @Override
    public void findViewById() {
        super.findViewById();
        lastLogonText = (ttlTextView) findViewById(R.id.txtValueLastLogon1);
        lastLoginLayout = (ttlLinearLayout) findViewById(R.id.lastLoginLayout1);
        headerStatusControl = (BeaHeaderStatusControl) findViewById(R.id.headerControl);
        advertView = (ttlVerticalAdvertView) findViewById(R.id.verAdvertView);
        pauseImage = (ttlImageView) findViewById(R.id.imgPause);
        // The initial TRUE matches the running ticker and the pause icon that applyTheme sets.
        pauseImage.setTag(Boolean.TRUE);
        searchView = (SearchView) findViewById(R.id.home_search);
        skipSearchText = (ttlTextView) findViewById(R.id.tv_skip_search);
        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.selectTab);
        viewPager = (ttlViewPager) findViewById(R.id.quote_headViewPager);
        addImage = (ttlImageView) findViewById(R.id.ttlImgAdd);
        editImage = (ttlImageView) findViewById(R.id.ttlImgEdit);

        // Must run after every lookup above, because applyTheme dereferences those fields. It also
        // sets skinApplied.
        applyTheme();
        initSwipeRefreshLayout();
        headerStatusControl.setActivity(mActivity);
    }

    private void applyTheme() {
        // Assumes the fragment's root view is a ttlLinearLayout.
        rootLayout = (ttlLinearLayout) getRootView();
        ((ttlTextView) findViewById(R.id.txtLastLogon1)).setTextColorRscID("sys_label_text_font_color");
        lastLogonText.setTextColorRscID("sys_label_text_font_color");
        headLayout = (ttlLinearLayout) findViewById(R.id.rootLayoutHead);
        tabRootLayout = (ttlRelativeLayout) findViewById(R.id.rootLayoutTab);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        rootLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        appBarLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        viewPager.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        searchView.setHintText(getLabelString("label_stock_nameCode"), SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        searchView.setBackgroundDrawableResID("bg_big_search_theme");
        searchView.onThemeChanged();
        searchView.hideSearchBtn(true);
        // The search box is display-only: it cannot be edited and its right icon cannot be
        // clicked. The search screen is opened by tapping skipSearchText instead.
        searchView.setEtContentEnable(false);
        searchView.setImgRightClickable(false);
        searchView.showRighDrawableRscID("icon_search");
        searchView.getEdiText().setTextSize(18);
        skipSearchText.setContentDescLabelID("label_stock_codeName");

        advertView.setBackgroundColorRscID("sys_section_bg_color");
        advertView.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_notice"));
        pauseImage.setDrawableRscID("home_icon_noti_pause");
        tabLayout.setTextFontSize(20);
        tabLayout.setTabGravity(0);
        tabLayout.setTabMode(0);

        addImage.setDrawableRscID("watchlist_icon_add");
        editImage.setDrawableRscID("watchlist_icon_edit");
        rootLayout.onThemeChanged();
        headLayout.onThemeChanged();
        tabRootLayout.onThemeChanged();
        // Marks that theme work has been done, so the first onResume also calls applyLanguage.
        skinApplied = true;
    }

    @Override
    public void setListener() {
        super.setListener();
        addImage.setOnClickListener(this);
        editImage.setOnClickListener(this);
        skipSearchText.setOnClickListener(this);
        pauseImage.setOnClickListener(this);
        advertView.setOnItemClickListener(new AdvertView.OnAdvertItemClickListener() {

            @Override
            public void onAdvertItemClick(Object object) {
                // The Bulletins "Enable" flag decides the target: true opens 150004 with Bulletin,
                // false opens 150003 with Important. updateNotices uses the same flag to choose
                // which messages it shows. Here the flag is read again on every tap.
                if (Utils.parseBoolean(((Map) mvAppInstance.getCompanyProperty("Bulletins")).get("Enable"))) {
                    startActivity("150004", new ActivityLaunchArgument(EDDSMessageType.Bulletin));
                } else {
                    startActivity("150003", new ActivityLaunchArgument(EDDSMessageType.Important));
                }
            }
        });

        // The fixed image in the ticker opens the same screen as an item tap, through a
        // multi-click listener.
        advertView.getImgFixAdvert().setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View view) {
                if (Utils.parseBoolean(((Map) mvAppInstance.getCompanyProperty("Bulletins")).get("Enable"))) {
                    startActivity("150004", new ActivityLaunchArgument(EDDSMessageType.Bulletin));
                } else {
                    startActivity("150003", new ActivityLaunchArgument(EDDSMessageType.Important));
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Does nothing before lazyData has filled the list.
                if(Utils.isNullOrEmpty(fragments) || fragments.size()<i){
                    return;
                }
                Fragment fragment = (Fragment) fragments.get(i);
                if (fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    // The edit button is hidden on the market page ("400003") and shown on any
                    // other BaseFragment page.
                    editImage.setVisibility("400003".equals(baseFragment.getFunctionCode()) ? View.INVISIBLE : View.VISIBLE);
                }
                // The add button depends on both the page and tabHidden, so it is re-checked on
                // every page change.
                updateAddButton();

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public void onResume() {
        super.onResume();
        // True after applyTheme or a language change, so labels are re-applied on resume.
        if (skinApplied) {
            applyLanguage();
        }
        refreshLoginStatus();
        // headerStatusControl is null until findViewById has run.
        if (headerStatusControl != null) {
            headerStatusControl.getLayoutLoginStatus().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }


    @Override
    public void doRegister() {
        super.doRegister();
        // Paired with doUnRegister so that notifications stop once the fragment unregisters.
        RuntimeData.getInstance().addMarketListener(this);
        MessageManager.getInstance().addMessageSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeMarketListener(this);
        MessageManager.getInstance().removeMessageSubscriber(this);
    }

    @Override
    protected void lazyData() {
        // Only a TabQuoteWatchList launch argument passes its type and value on. Any other
        // argument yields an argument that carries only argumentValue2 = TRUE.
        ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
        ActivityLaunchArgument arg = mvArgumentValue;
        if (arg != null) {
            TabType type = TabType.getTabType(arg.getArgumentType());
            if (type == TabType.TabQuoteWatchList) {
                activityLaunchArgument.setArgumentType(type.getCode());
                activityLaunchArgument.setArgumentValue(mvArgumentValue.getArgumentValue());
            }
        }
        activityLaunchArgument.setArgumentValue2( Boolean.TRUE );

        // The tab order must match the order of fragments added below, because the tab layout is
        // bound to the same pager.
        TabLayoutInfo[] tabInfo =
                {
                        new TabLayoutInfo("label_watch_list", ""),
                        new TabLayoutInfo("market_title", "")
                };

        tabLayout.setTabLayouts(tabInfo);

        // Both child fragments receive the same argument object.
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("400002", activityLaunchArgument));
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("400003", activityLaunchArgument));
        // The adapter is given this same list instance, so page index i always maps to
        // fragments.get(i).
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments,null));
        tabLayout.setViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.setUpTabView();

        viewPager.setCurrentItem(0);

        advertView.setAdapter(new NoticeItemAdapter(mContext));
        // Loads the first notices from MessageManager rather than from a message payload.
        updateNotices(null, true);
    }

    @Override
    public void onHideTab(boolean hidden) {
        tabHidden = hidden;
        updateAddButton();
    }

    private void updateAddButton() {
        // Skips the update until views are bound and lazyData has built the pages.
        if (addImage == null || viewPager == null || Utils.isNullOrEmpty(fragments)) {
            return;
        }
        Fragment fragment = (Fragment) fragments.get(viewPager.getCurrentItem());
        if (fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            // The market page never shows the add button. Any other page shows it only while the
            // tab is not hidden; for example, page 0 with tabHidden true stays INVISIBLE.
            if ("400003".equals(baseFragment.getFunctionCode())) {
                addImage.setVisibility(View.INVISIBLE);
            } else {
                addImage.setVisibility(tabHidden?View.INVISIBLE:View.VISIBLE);
            }
        }
    }

    @Override
    public void setMessage(IMessage<List<MessageInfo>> message) {
        MessageType type = message.getMessageType();
        // An EDDS message only refreshes the badge. A bulletin message also rebuilds the ticker
        // from the list it carries.
        if (type == MessageType.TOPIC_EDDS_MESSAGE) {
            updateMessageBadge(MessageManager.getInstance().getUnReadMessageCount());
        } else if (type == MessageType.TOPIC_CMS_BULLETIN_MESSAGE) {
            List<MessageInfo> list = message.getMessageObject();
            updateNotices(list, false);
            updateMessageBadge(MessageManager.getInstance().getUnReadMessageCount());
        }
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        // Children are notified before the isAdded check, so they receive login events even when
        // this fragment is detached.
        for(Fragment fragment : (List<Fragment>)   fragments){
            if(fragment instanceof  BaseFragment) {
                ((BaseFragment) fragment).loginNotifiable(message);
            }
        }
        if (!isAdded() || message == null) {
            return;
        }
        MessageType type = message.getMessageType();
        if (type == MessageType.TOPIC_LOGIN) {
            refreshLoginStatus();
            rootLayout.changeLanguage();
            headLayout.changeLanguage();
            tabRootLayout.changeLanguage();
        }
    }

    private void updateMessageBadge(int count) {
        if (headerStatusControl != null) {
            // Passes true when there are no unread messages and false when any exist.
            headerStatusControl.refreshMsgDrawable(count > 0 ? false : true);
        }
    }

    /**
     * 刷新公告
     * @param list
     * @param isLoadFromMessageManager
     */
    private void updateNotices(List<MessageInfo> list, boolean isLoadFromMessageManager) {
        if (bulletinProperties == null) {
            bulletinProperties = (Map) mvAppInstance.getCompanyProperty("Bulletins");
            // Picks Bulletin when the flag parses true, otherwise Important. Because this happens
            // only on the first call, later changes to the property are not seen here.
            messageType = Utils.parseBoolean(bulletinProperties.get("Enable")) ? EDDSMessageType.Bulletin : EDDSMessageType.Important;
        }

        // The key is the concatenation "PollNumberLimitEnable". The limit applies only when this
        // flag parses true.
        boolean isLimitEnable = Utils.parseBoolean(bulletinProperties.get("PollNumberLimit" + "Enable"));
        int limit = Utils.parseInt((String) bulletinProperties.get("PollNumberLimit"));
        // When true, the list argument is ignored and the current messages of messageType are
        // used.
        if (isLoadFromMessageManager) {
            list = MessageManager.getInstance().getMessages(messageType);
        }
        List<MessageInfo> messageInfoList = new ArrayList<>();
        if (!Utils.isNullOrEmpty(list)) {
            // Sorts the given list in place using MessageInfo's natural ordering, then keeps the
            // head. For example, with 8 messages, the limit enabled and a limit of 5, the first 5
            // sorted messages are shown.
            Collections.sort(list);
            if (isLimitEnable && list.size() > limit) {
                messageInfoList.addAll(list.subList(0, limit));
            } else {
                messageInfoList.addAll(list);
            }
        }

        List<String> titles = new ArrayList<>();
        for (MessageInfo info : messageInfoList) {
            if (!Utils.isNullOrEmpty(info.getTitle())) {
                // Only the first line of each title is shown. Messages with empty titles are
                // skipped, so titles can be shorter than messageInfoList.
                titles.add(info.getTitle().split("\n")[0]);
            }
        }
        if (null != advertView) {
            // Visibility follows messageInfoList rather than titles, so the ticker stays visible
            // even if every title was empty.
            advertView.setVisibility(Utils.isNullOrEmpty(messageInfoList) ? View.GONE : View.VISIBLE);
            pauseImage.setVisibility(Utils.isNullOrEmpty(messageInfoList) ? View.GONE : View.VISIBLE);
            advertView.update(titles);
        }
    }


    @Override
    public void onRefreshSettings(MessageType type) {
        super.onRefreshSettings(type);
        if (MessageType.CHANGE_LANGUAGE == type) {
            // Set before the isAdded check, so a detached fragment still re-applies labels on its
            // next onResume.
            skinApplied = true;
        }
        if (!isAdded()) {
            return;
        }
        if (MessageType.CHANGE_THEME == type) {
            if (tabLayout != null) {
                tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                        SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
                tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
                tabLayout.setUpTabView();
            }
        }
        // Refreshes the badge from the global unread count using the same true-when-zero rule as
        // updateMessageBadge.
        if (MessageType.TOPIC_EDDS_MESSAGE == type || MessageType.TOPIC_CMS_BULLETIN_MESSAGE == type) {
            if (headerStatusControl != null) {
                headerStatusControl.refreshMsgDrawable(MessageManager.getInstance().getUnReadMessageCount() > 0 ? false : true);
            }
        }
        // Every setting change is forwarded to each BaseFragment child, whether or not this
        // fragment is added.
        for(Fragment fragment : (List<Fragment>)   fragments){
            if(fragment instanceof  BaseFragment) {
                ((BaseFragment) fragment).onRefreshSettings(type);
            }
        }
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        for(Fragment fragment : (List<Fragment>)   fragments){
            // Only children that are currently attached are asked for upload data.
            if (fragment instanceof BaseFragment && fragment.isAdded()) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                baseFragment.putUploadData();
            }
        }
    }

    /**
     * 多语言切换
     */
    private void applyLanguage() {
        // A NullPointerException anywhere in this block ends it silently. That leaves skinApplied
        // true and may leave some children unnotified.
        try {
            searchView.setHintText(getLabelString("label_stock_nameCode"));
            advertView.changeLanguage();
            tabLayout.changeLanguage();
            rootLayout.changeLanguage();
            headLayout.changeLanguage();
            tabRootLayout.changeLanguage();
            skinApplied = false;
            for(Fragment fragment : (List<Fragment>)   fragments){
                if(fragment instanceof  BaseFragment) {
                    ((BaseFragment) fragment).onRefreshSettings(MessageType.CHANGE_LANGUAGE);
                }
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * 刷新登陆布局
     */
    private void refreshLoginStatus() {
        if (headerStatusControl != null) {
            headerStatusControl.refreshLoginStatusView();
            headerStatusControl.getLayoutLoginStatus().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
        // The visible text includes the time zone, while the accessibility description omits it.
        // Either one becomes "-" when DateUtility.valDate rejects the date.
        if (isLogin()) {
            Date lastLoginDate = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getLastLoginTime();
            String value = formatDateOrDash(lastLoginDate, "yyyy-MM-dd HH:mm:ss zzz");
            String contentValue = formatDateOrDash(lastLoginDate, "yyyy-MM-dd HH:mm:ss");
            lastLogonText.setText(value);
            lastLogonText.setContentDescription(contentValue);
            lastLoginLayout.setVisibility(View.VISIBLE);
        } else {
            lastLoginLayout.setVisibility(View.GONE);
        }
    }

    private String formatDateOrDash(Date lastLoginDate, String s) {
        String value;
        if (DateUtility.valDate(lastLoginDate)) {
            value = DateUtility.formatDate(lastLoginDate, s);
        } else {
            value = "-";
        }
        return value;
    }

    @Override
    public int layout() {
        return R.layout.bea_fragment_market;
    }

    @Override
    public void onTabNavigationChanged(ActivityLaunchArgument arg) {
        super.onTabNavigationChanged(arg);
        //外部跳转
        if(arg != null){
            // A market-tab launch jumps to the last page; with two fragments that is index 1. This
            // call assumes arg.getArgumentType() is non-null.
            if(arg.getArgumentType().equals(TabType.TabQuoteWatchListMarket.getCode()) && fragments.size() >0){
                tabLayout.setCurrentItem(fragments.size()-1,false);
            }

            TabType type = TabType.getTabType(arg.getArgumentType());
            // A watchlist launch switches to page 0 and forwards only the argument value to that
            // child, not the type.
            if(type == TabType.TabQuoteWatchList && viewPager != null && viewPager.getAdapter() != null  && viewPager.getAdapter().getCount()>0){
                viewPager.setCurrentItem(0);
                Fragment fragment = (Fragment) fragments.get(0);
                if (fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
                    if (arg.getArgumentValue() != null) {
                        activityLaunchArgument.setArgumentValue(arg.getArgumentValue());
                    }
                    baseFragment.onTabNavigationChanged(activityLaunchArgument);
                }
            }
        }

    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void afterSubmit(UIModelBase base) {

        // Only errors from adding a custom watchlist are shown as a toast. hideDialog runs for
        // every response.
        if(base instanceof AddCustomWatchlistResp){
            if(!Utils.isNullOrEmpty(base.getErrorMessage())){
                ToastUtils.showToast(base.getErrorMessage());
            }
        }

        hideDialog();
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object obj) {
        super.onAfterDismiss(dialogType,obj);
        //add & edit 弹出框
        if(dialogType == DialogType.ADD_RENAME_DIALOG && obj instanceof Bundle){
            Bundle bundle = (Bundle)obj;
            boolean isAdd = bundle.getBoolean("isAdd");
            String newName = bundle.getString("newName");
            if(isAdd){
                watchlistController.addCustomWatchlist(newName);
            }else{
                String originName = bundle.getString("originName");
                String nameId = bundle.getString("nameId");
                if(!originName.equals(newName)) {
                    watchlistController.setReNameCustomWatchlist(newName, nameId);
                }
            }
        }
    }
}
