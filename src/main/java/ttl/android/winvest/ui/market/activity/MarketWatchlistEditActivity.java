/*
 * Lets the user edit their watchlist and save it back to the server, in one of two modes chosen by
 * configuration. In the custom group mode there is one tab per custom group, and edits are
 * collected per group ID. In the built-in mode there is one tab per configured market watchlist
 * type, filtered from a single flat list. The controller fetches data and answers through the
 * MarketWatchlistView callbacks; tab fragments report edits through onHandleWatchList or
 * addChangeGroupWatchlist, which set hasChanges and enable saving. Saving merges back any items
 * hidden before login, sorts them and uploads; success closes the screen, while leaving with
 * unsaved edits asks for confirmation first.
 */
package ttl.android.winvest.ui.market.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketWatchlistController;
import ttl.android.winvest.controller.view.market.MarketWatchlistView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.enums.WatchlistOperationType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.cms.community.WatchlistResp;
import ttl.android.winvest.model.ui.cms.community.WatchlistUploadResp;
import ttl.android.winvest.model.ui.config.MarketWatchlistTabInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupControl;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MarketRandomStockInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.market.imp.HandleWatchListListImp;

public class MarketWatchlistEditActivity extends BaseNewActivity implements
        MarketWatchlistView, HandleWatchListListImp, INotifiable<Boolean> {
    /**
     * Company property holding a comma-separated list of market names whose items are hidden while
     * the user is not logged in; initData parses it into preLoginUnsupportedMarkets.
     */
    private static final String PREF_KEY_MARKET_UNSUPPORT_WATCHLIST =
            "PreLoginUnsupportMarkets";
    /**
     * Created in the constructor with this activity as its view, so every fetch or upload it
     * starts comes back through the overridden view callbacks below.
     */
    private MarketWatchlistController watchlistController;
    /**
     * Flat watchlist used in the built-in mode; the same ArrayList object is handed to every lazy
     * fragment, so it is cleared and refilled rather than replaced.
     */
    private ArrayList watchlistItems = new ArrayList();
    /**
     * Fragments in tab order; it backs the pager adapter and is the target for pushing watchlist
     * and price alert updates.
     */
    private List tabFragments = new ArrayList();

    /**
     * Unsaved-edit flag: it decides whether the save action submits, whether leaving asks for
     * confirmation, and whether updateWatchlist is treated as a save result.
     */
    private boolean hasChanges = false;

    /**
     * MarketIDs parsed from the company property; when empty, nothing is filtered even when the
     * user is logged out.
     */
    private List preLoginUnsupportedMarkets;
    /**
     * Maps a key (a group ID, or "" for the flat list) to the items removed by
     * filterUnSupportMarketWatchlist; it is created lazily, so it stays null while the user is
     * logged in.
     */
    private Map preLoginFilteredMap;
    /**
     * Custom group mode only: maps a group ID to its pending edited list, holding only the groups
     * changed since the last save.
     */
    private Map groupWatchlistMap;
    /**
     * Selects the custom group mode when true and the built-in tab mode when false.
     */
    private boolean watchlistEditable = false;
    private boolean includeDefaultWatchlist = false;
    /**
     * When false, the header shows no save text and updateSaveButtonState does nothing.
     */
    private boolean saveButtonEnabled = true;

    private ttlViewPager viewPager;
    private ttlSimpleTabLayout tabLayout;
    private ttlStateView stateView;

    /**
     * Subscriptions made here are removed in onDestroy; the casts unbox the company properties, so
     * a missing property would throw here.
     */
    public MarketWatchlistEditActivity() {
        super(true);
        RuntimeData.getInstance().addSettingSubscriber(this);
        this.watchlistController = new MarketWatchlistController(this);
        RuntimeData.getInstance().addMarketListener(this);
        this.saveButtonEnabled = (Boolean) mvAppInstance.getCompanyProperty("WatchlistEditSaveButtonEnable");
        this.watchlistEditable = WinvestConfig.getInstance().isMarketWatchlistEditable();
        this.includeDefaultWatchlist = (boolean) WinvestConfig.getInstance().getCompanyProperty("WatchlistIncludeDefaultEnable");
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_market_edit;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        // The save callback is registered even when the save text is hidden, and it submits only
        // when there are pending edits.
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_select_edit"));
            if (saveButtonEnabled) {
                mvHeaderControl.setRightTV(getLabelString("label_save"));
            }
            mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp() {
                @Override
                public void showRight() {
                    if (hasChanges) {
                        // Disabling the button before submitting blocks a second tap while the
                        // upload runs; afterSubmit enables it again on failure.
                        updateSaveButtonState(false);
                        showLoadingDialog();
                        submitWatchlistChanges();
                    }
                }
            });
        }
        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutTab);
        viewPager = (ttlViewPager) findViewById(R.id.vpEditPage);
        stateView = (ttlStateView) findViewById(R.id.stateView);
        // The loading state shows until the first controller callback swaps in the tabs, the empty
        // view or the error view.
        stateView.showSimpleTextLoadView();

        applyTheme();

        initSwipeRefreshLayout();
        // Saving starts disabled and is enabled only once an edit sets hasChanges.
        updateSaveButtonState(false);
    }

    @Override
    public void initData() {
        // Empty entries are skipped, so "HK,,US" yields two markets; a null property would fail at
        // split.
        super.initData();
        this.preLoginUnsupportedMarkets = new ArrayList<>();
        String unsupportedMarketStr = (String) WinvestConfig.getInstance().getCompanyProperty(PREF_KEY_MARKET_UNSUPPORT_WATCHLIST);
        String[] unsupported = unsupportedMarketStr.split(",");
        for (String item : unsupported) {
            if (!Utils.isNullOrEmpty(item)) {
                this.preLoginUnsupportedMarkets.add(MarketID.getMarketIDbyName(item));
            }
        }
        // Must exist before any fragment calls addChangeGroupWatchlist, which does nothing while
        // this map is null.
        this.groupWatchlistMap = new HashMap();
        watchlistController.getWatchlist();
        // The reload action repeats the first fetch, so after an error the same callback path runs
        // again.
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                watchlistController.getWatchlist();
            }
        });
    }

    private void applyTheme() {
        // Reads theme colours from the skin engine by resource name, then calls onThemeChanged
        // last so the root layout applies them.
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"), SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
        tabLayout.setTabSelectedIndicatorStyle(true);
        //apply theme mode 2 override
        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
            // In theme mode 2, the tabs use a larger font and an 11dp left margin.
            tabLayout.setTextFontSizePX(getResources().getDimension(R.dimen.sp_16));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins((int) getResources().getDimension(R.dimen.dp11), (int) getResources().getDimension(R.dimen.dp0), (int) getResources().getDimension(R.dimen.dp0), (int) getResources().getDimension(R.dimen.dp0));
            tabLayout.setLayoutParams(layoutParams);
        }
        ((ttlTextView) findViewById(R.id.divider)).setBackgroundColorRscID("sys_separate_bg_color");
        rootLayout.onThemeChanged();
    }

    /**
     * Combines one group's current list with the items hidden before login under the same key,
     * then sorts by natural order. For example, server items [A, C] plus hidden [B] give [A, B,
     * C]. The elements must be Comparable for the sort, and neither input list is modified.
     */
    private ArrayList mergeWatchlist(String groupID, ArrayList serverResult) {
        ArrayList convertResult = new ArrayList();
        List preLoginMarkets = preLoginFilteredMap != null && preLoginFilteredMap.containsKey(groupID)
                ? (List) preLoginFilteredMap.get(groupID)
                : null;

        // A null server list contributes nothing, so only the hidden items remain.
        if (serverResult != null)
            convertResult.addAll(serverResult);
        if (preLoginMarkets != null) {
            convertResult.addAll(preLoginMarkets);
        }
        Collections.sort(convertResult);
        return convertResult;
    }

    private void handleSaveResult(boolean changesSaved) {
        // This also ignores a second success callback once the first has already cleared
        // hasChanges.
        if (!hasChanges) return;
        if (changesSaved) {
            this.hideDialog();
            // The flag is cleared before finishActivity, so the close below skips the unsaved-edit
            // confirmation and goes straight to super.finishActivity.
            this.hasChanges = false;
            this.updateSaveButtonState(false);
            ToastUtils.showToast(LanguageManager.getInstance().getLabel("label_save_success"));
            // Tells other watchlist subscribers to reload, using the current preference market ID
            // and an empty ID.
            RuntimeData.getInstance().notifyWatchListSubscribers(WinvestPreferenceManager.getInstance().getMarketID(), "");
            finishActivity();
        }
    }

    private void loadCustomGroupTabs() {
        // Custom group mode: builds one fragment per custom group, passing the WatchlistGroupInfo
        // as argument value 3. Tabs are rebuilt from scratch on every call.
        List<WatchlistGroupInfo> customGroups = WatchlistGroupControl.getInstance().getCustomDefaultWatchlist();
        if (Utils.isNullOrEmpty(customGroups)) {
            showContentOrEmpty(true);
            stateView.showEmptyView();
        } else {
            // Pull-to-refresh stays available only when function "500001" is enabled.
            if (!WinvestConfig.getInstance().isFunctionEnable("500001")) {
                getSwipeRefreshLayout().setEnabled(false);
            }
            showContentOrEmpty(false);

            tabFragments.clear();
            int size = customGroups.size();
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            String adapterTabStr[] = new String[size];
            //construct the tab info list for mode 2
            List<TabLayoutInfo> tabLayouts = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                WatchlistGroupInfo groupInfo = customGroups.get(i);
                // Theme mode 2 titles are the trimmed group names used directly; the other mode
                // passes the trimmed name through getLabelString.
                if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
                    TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
                    tabLayoutInfo.setTitle(Utils.trim(groupInfo.getGroupName()));
                    tabLayoutInfo.setTypefaceStyle("Bold");
                    tabLayouts.add(tabLayoutInfo);
                } else {
                    adapterTabStr[i] = getLabelString(Utils.trim(groupInfo.getGroupName()));
                }
                ActivityLaunchArgument args = new ActivityLaunchArgument();
                args.setArgumentValue3(groupInfo);
                tabFragments.add(WinvestConfig.getInstance().createFragmentFunction("400017", args));
            }

            if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
                tabLayout.setTabLayouts(tabLayouts);
                // Theme mode 2 binds through the custom tab setup and selects the first tab; the
                // other mode lets the standard TabLayout read titles from the adapter.
                viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabFragments));
                tabLayout.setViewPager(viewPager);
                tabLayout.setUpTabView();
                tabLayout.setCurrentItem(0);
            } else {
                viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabFragments, adapterTabStr));
                tabLayout.setupWithViewPager(viewPager);
            }

            //get price alerts
            watchlistController.getPriceAlertList();

            // Restores the tab index passed at launch as an Integer. With 3 tabs, 2 selects the
            // third tab, while 3 or more is ignored and the pager stays on its current tab.
            if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof Integer) {
                int currentPosition = (int) mvArgumentValue.getArgumentValue();
                if (currentPosition < viewPager.getAdapter().getCount())
                    viewPager.setCurrentItem(currentPosition);
            }
        }
    }

    /**
     * Only has an effect when a header exists and the save text is configured. It sets both the
     * text colour and the enabled state of the header control.
     */
    private void updateSaveButtonState(boolean isEnabled) {
        if (mvHeaderControl != null) {
            if (saveButtonEnabled) {
                mvHeaderControl.getRightTextTV().setTextColor(SkinEngineManager.getInstance().getColorByRscId(isEnabled ? "sys_top_header_font_color" : "state_font_color"));
                mvHeaderControl.setEnabled(isEnabled);
            }
        }
    }

    private void showContentOrEmpty(boolean isEmpty) {
        if (isEmpty) {
            stateView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        } else {
            stateView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A single tab, or more than three, scrolls; two or three tabs share the width in fixed mode.
     * For example, 4 tabs scroll and 2 are fixed.
     */
    private void updateTabMode(int tabCount) {
        if (tabCount == 1 || tabCount > 3) {
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    /**
     * Built-in mode: refills the shared flat list, builds the tabs only on the first call, then
     * pushes the list to the fragments and asks for price alerts.
     */
    private void loadWatchlistTabs(List watchlist) {
        watchlistItems.clear();
        // Key "" stores the items hidden before login for the flat list, and mergeWatchlist("",
        // ...) adds them back on save. The local list shadows the field name.
        List watchlistItems = filterUnSupportMarketWatchlist("", watchlist);
        this.watchlistItems.addAll(watchlistItems);
        // Tabs are built only while no fragments exist, so later refreshes reuse the same
        // fragments and reach them only through setFavoriteWatchList.
        if (tabFragments.size() < 1) {
            List<MarketWatchlistTabInfo> marketWatchlistTabInfos = WinvestConfig.getInstance().getEditEnableMarketWatchlistTabs();
            if (!marketWatchlistTabInfos.isEmpty()) {
                int size = marketWatchlistTabInfos.size();
                updateTabMode(size);
                String adapterTabStr[] = new String[size];
                //construct the tab info list for mode 2
                List<TabLayoutInfo> tabLayouts = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    MarketWatchlistTabInfo tabInfo = marketWatchlistTabInfos.get(i);
                    if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
                        TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
                        tabLayoutInfo.setTitle(tabInfo.getLabelID());
                        tabLayoutInfo.setTabName(tabInfo.getTabName());
                        tabLayoutInfo.setTabTag(tabInfo.getTag());
                        tabLayoutInfo.setTypefaceStyle("Bold");
                        tabLayouts.add(tabLayoutInfo);
                    } else {
                        adapterTabStr[i] = getLabelString(tabInfo.getLabelID());
                    }
                    ActivityLaunchArgument args = new ActivityLaunchArgument();
                    // Each tab's tag picks a watchlist type, and the fragment starts with the
                    // matching subset of the flat list as argument value 2.
                    MarketWatchlistType watchlistType = MarketWatchlistType.getMarketWatchlistType(tabInfo.getTag());
                    List list = MarketWatchlistController.filterWatchList(this.watchlistItems, watchlistType);
                    args.setArgumentValue(watchlistType);
                    args.setArgumentValue2(list);
                    tabFragments.add(WinvestConfig.getInstance().createFragmentFunction("400017", args));
                }

                if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
                    tabLayout.setTabLayouts(tabLayouts);
                    viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabFragments));
                    tabLayout.setViewPager(viewPager);
                    tabLayout.setUpTabView();
                    tabLayout.setCurrentItem(0);
                } else {
                    viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabFragments, adapterTabStr));
                    tabLayout.setupWithViewPager(viewPager);
                }
            }
        }
        // Checks the filtered list, so a watchlist holding only markets hidden before login shows
        // the empty view.
        if (Utils.isNullOrEmpty(this.watchlistItems)) {
            showContentOrEmpty(true);
            stateView.showEmptyView();
        } else {
            if (!WinvestConfig.getInstance().isFunctionEnable("500001")) {
                getSwipeRefreshLayout().setEnabled(false);
            }
            showContentOrEmpty(false);
            for (Object fragment : tabFragments) {
                if (fragment instanceof BaseLazyInitFragment) {
                    ((BaseLazyInitFragment) fragment).setFavoriteWatchList(this.watchlistItems);
                }
            }
            //get price alerts
            watchlistController.getPriceAlertList();
        }
    }

    private void submitWatchlistChanges() {
        // The custom group mode uploads a map of changed groups, each merged and sorted; the
        // built-in mode uploads one merged flat list.
        if (watchlistEditable) {
            HashMap<String, ArrayList<MdsWatchListQuoteInfoResp>> result = new HashMap<>();
            // Only groups edited since the last save are sent; a group whose change was withdrawn
            // by a delete is absent.
            if (!Utils.isNullOrEmpty(groupWatchlistMap)) {
                for (Object entry : groupWatchlistMap.entrySet()) {
                    Map.Entry<String, ArrayList<MdsWatchListQuoteInfoResp>> groupEntry = (Map.Entry<String, ArrayList<MdsWatchListQuoteInfoResp>>) entry;
                    String groupID = groupEntry.getKey();
                    result.put(groupID, mergeWatchlist(groupID, groupEntry.getValue()));
                }
            }
            watchlistController.setChangeWatchlistState2(result);

        } else {
            watchlistController.setChangeWatchlistState(mergeWatchlist("", watchlistItems));
        }
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    /**
     * Records or withdraws a pending change for one group. A delete drops that group's entry, and
     * otherwise the group's stored list is replaced by a copy of the given items. hasChanges then
     * tracks whether any entry remains: changing group A and then deleting it leaves the map empty
     * and disables saving again.
     */
    public void addChangeGroupWatchlist(String groupID, List<MdsWatchListQuoteInfoResp> watchlist, boolean isDelete) {
        if (this.groupWatchlistMap != null) {
            if (isDelete) {
                if (this.groupWatchlistMap.containsKey(groupID)) {
                    this.groupWatchlistMap.remove(groupID);
                }
            } else {

                ArrayList<MdsWatchListQuoteInfoResp> groupWatchlist = this.groupWatchlistMap.containsKey(groupID) ? (ArrayList<MdsWatchListQuoteInfoResp>) this.groupWatchlistMap.get(groupID) : null;
                if (groupWatchlist == null) {
                    groupWatchlist = new ArrayList<>();
                }
                // Clearing and refilling keeps a single list per group; watchlist must not be
                // null.
                groupWatchlist.clear();
                groupWatchlist.addAll(watchlist);
                groupWatchlistMap.put(groupID, groupWatchlist);
            }

            this.hasChanges = groupWatchlistMap.size() > 0 ? true : false;
            this.updateSaveButtonState(this.hasChanges);
        }
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        // The loading UI is always closed first; the code below only handles failures.
        finishSwipeRefresh();
        hideDialog();
        if (!WinvestServicesValidatorManager.isSuccessStatus(model)) {
            if (model instanceof WatchlistResp) {
                // A failed fetch shows the error view only before any tab exists; once tabs exist,
                // their content is kept.
                if (tabLayout.getTabCount() < 1) {
                    showContentOrEmpty(true);
                    stateView.showErrorView(model);
                }
            } else if (model instanceof WatchlistUploadResp) {
                // A failed upload leaves hasChanges set and enables saving again, so the user can
                // retry.
                this.updateSaveButtonState(true);
                ToastUtils.showToast(LanguageManager.getInstance().getLabel("label_save_failed"));
            }
        }
    }

    @Override
    public void updateWatchlist() {
        // With pending edits, this callback is the controller's report of a completed save rather
        // than a fresh load.
        if (hasChanges) {
            handleSaveResult(true);
            return;
        }
        hideDialog();
        if (watchlistEditable) {
            // Custom group tabs
            loadCustomGroupTabs();
        } else {
            // Built-in tabs
            if (watchlistItems != null) {
                // Cleared in place because fragments hold this same list object.
                watchlistItems.clear();
            }
            watchlistController.getWatchlistInfoListByNameId("", false);
        }
    }

    @Override
    public void onHandleWatchList(List<MdsWatchListQuoteInfoResp> mdsWatchListQuoteInfoRespList, WatchlistOperationType type) {
        // ADD operations do not mark the screen as changed; other operations change watchlistItems
        // through the controller and enable saving. In both cases, every lazy fragment then gets
        // the current list.
        if (WatchlistOperationType.ADD != type) {
            watchlistController.handleWatchList(watchlistItems, mdsWatchListQuoteInfoRespList, type);
            hasChanges = true;
            updateSaveButtonState(true);
        }

        for (Object fragment : tabFragments) {
            if (fragment instanceof BaseLazyInitFragment) {
                ((BaseLazyInitFragment) fragment).setFavoriteWatchList(watchlistItems);
            }
        }

    }

    @Override
    public void finishActivity() {
        // Pending edits trigger a confirmation dialog. Confirming calls finish() directly without
        // uploading, and cancelling leaves the screen and its edits as they are.
        if (hasChanges) {
            CustomDialog.confirm(activity, getLabelString("label_watchlist_edit_tips"),
                    getLabelString("label_save_confirm"),
                    getLabelString("label_save_cancel"), new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            finish();
                        }
                    }, new OnCancelsListener() {
                        @Override
                        public void onCancelListener() {

                        }
                    });
        } else {
            super.finishActivity();
        }
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo data) {

    }

    @Override
    public void deleteCustomGroup(boolean delete) {

    }

    /**
     * Removes items of markets that are unsupported before login; the removed
     * items are kept per key so they can be merged back when saving.
     */
    public List<MdsWatchListQuoteInfoResp> filterUnSupportMarketWatchlist(String key, List<MdsWatchListQuoteInfoResp> watchlist) {
        // Null or empty input yields a new empty list, and the stored hidden items for the key are
        // left unchanged.
        if (Utils.isNullOrEmpty(watchlist)) {
            return new ArrayList<>();
        }
        // While logged in, or with no unsupported markets, the same list object is returned
        // unfiltered.
        if (!isLogin() && !Utils.isNullOrEmpty(preLoginUnsupportedMarkets)) {
            List<MdsWatchListQuoteInfoResp> result = new ArrayList<>();
            if (preLoginFilteredMap == null) {
                preLoginFilteredMap = new HashMap();
            }
            ArrayList preLoginMarkets = (ArrayList) preLoginFilteredMap.get(key);
            if (preLoginMarkets == null) {
                preLoginMarkets = new ArrayList();
                preLoginFilteredMap.put(key, preLoginMarkets);
            }
            // Cleared on each call, so the stored items reflect only the latest list for this key.
            // For example, with US unsupported, [HK a, US b, HK c] returns [a, c] and stores [b].
            preLoginMarkets.clear();
            for (MdsWatchListQuoteInfoResp watchlistItem : watchlist) {
                if (!preLoginUnsupportedMarkets.contains(watchlistItem.getMarketID()))
                    result.add(watchlistItem);
                else
                    preLoginMarkets.add(watchlistItem);
            }
            return result;
        } else {
            return watchlist;
        }
    }

    /**
     * Sets hasChanges without updating the save button, so the button state can differ from the
     * flag until the next update.
     */
    public void getFilterModify(boolean isConfirm) {
        this.hasChanges = isConfirm;
    }

    @Override
    protected void putUploadData() {
        super.putUploadData();
        if (tabLayout != null) {
            // With no tabs yet and nothing unsaved, this refetches the whole watchlist; otherwise
            // only price alerts are refreshed, which leaves pending edits in place.
            if (tabLayout.getTabCount() < 1 && !hasChanges) {
                watchlistItems.clear();
                watchlistController.getWatchlist();
            } else {
                watchlistController.getPriceAlertList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both RuntimeData registrations made in the constructor.
        RuntimeData.getInstance().removeSettingSubscriber(this);
        RuntimeData.getInstance().removeMarketListener(this);
    }

    @Override
    public String getListenerKey() {
        return "400016";
    }

    @Override
    public void setMarketStatus(MarketID mktId, MarketStatusInfoResp status) {

    }

    @Override
    public void setIndexs(List<MdsIndexInfoResp> indexes) {

    }

    @Override
    public void setRandoms(TopRankType topRankType, List<MarketRandomStockInfo> randoms) {

    }

    @Override
    public void setWatchlist(MarketWatchlistType watchlistType, List<MdsWatchListQuoteInfoResp> watchlist) {
        // Ignored in the custom group mode, where tabs come from the custom groups instead of the
        // market watchlist.
        if (!watchlistEditable)
            loadWatchlistTabs(watchlist);
    }

    @Override
    public void setMessage(IMessage<Boolean> msg) {
        // A price alert state change starts a new fetch, whose result arrives through
        // setPriceAlerts.
        if (msg.getMessageType() == MessageType.CHANGE_PRICE_ALERT_STATE) {
            watchlistController.getPriceAlertList();
        }
    }

    @Override
    public void setChangeWatchlistState(MarketID mktId, String watchListId, boolean isAdd) {
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> mdsWatchListQuoteInfoRespList) {
        // Reset the changed group map
        if (groupWatchlistMap != null)
            groupWatchlistMap.clear();
        // In the custom group mode this passes false, so handleSaveResult does nothing and
        // hasChanges stays set; updateWatchlist then finishes the save when it runs with
        // hasChanges still true.
        handleSaveResult(!watchlistEditable);
    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> alerts) {
        // Sends the same alert list to every lazy fragment; other fragment types are skipped.
        if (tabFragments != null) {
            for (Object fragment : tabFragments) {
                if (fragment instanceof BaseLazyInitFragment) {
                    ((BaseLazyInitFragment) fragment).setPriceAlertList(alerts);
                }
            }
        }
    }

    @Override
    public void setStockOptionsDocSigned(AccountCategory accountCategory, boolean signed) {

    }
}
