/*
 * Shows the trading sub-account that is current for the selected account category, with optional
 * category tabs above it and a switch button that opens an account-picker dialog. init reads
 * company flags, inflates the layout and wires the tab touch hook, and addTabs or setUpTabView
 * then build the tabs from config and select the tab for accCategory. A tab tap either opens
 * EnableTradingAccDialog or moves accCategory through setCategoryAccountInfo. A picker selection
 * comes back through onAfterDismiss, which stores it in LoginManager and notifies listeners. Call
 * setSupportEnhanceAccCategoryFuncCode and setMarketID before building tabs or refreshing, because
 * those paths read the fields.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FastClickUtil;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductIDType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.config.AccountCategoryInfo;
import ttl.android.winvest.model.ui.config.AccountTypeIconStyle;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.AbsSwitchAccountDialog;
import ttl.android.winvest.ui.dialog.ApplicationDialogFactory;
import ttl.android.winvest.ui.dialog.EnableTradingAccDialog;

public class ttlSwitchSubAccountView extends ttlLinearLayout
        implements View.OnClickListener, IDialogDismissListener {

    /**
     * At most one listener is held, and a later set replaces it; while it is null, account changes
     * still reach RuntimeData subscribers through notifyAccountChanged.
     */
    private OnSwitchAccountChangedListener switchListener = null;
    /**
     * Decides which server channel every LoginManager lookup here uses; updateTabs overwrites it
     * with the configured default category.
     */
    private AccountCategory accCategory = AccountCategory.Securities;
    /**
     * While this stays UNKNOW, the Mode2 product filtering in onClick and setCategoryAccountInfo
     * is skipped.
     */
    private MarketID marketID = MarketID.UNKNOW;

    private ttlTextView subAccText;
    private ttlImageView switchAccImage;
    private ttlSimpleTabLayout tabLayout;
    private ttlLinearLayout subAccLayout;
    private ttlTextView accTypeText;

    private ttlTextView divider1;
    private ttlTextView divider2;

    /**
     * Both flags are loaded from company properties in init, and the switch button is shown and
     * clickable only when both are true.
     */
    private boolean tradingAccSwitchEnabled = false;
    private boolean showTradingAccBtnEnabled = true;

    /**
     * Passed to getSupportEnhanceAccountCategory to choose which categories become tabs; the
     * default empty code is sent unchanged if it is never set.
     */
    private String supportEnhanceFuncCode = "";

    /* Constructor */
    public ttlSwitchSubAccountView(Context context) {
        super(context);
        init(context);
    }

    public ttlSwitchSubAccountView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public ttlSwitchSubAccountView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init(context);
    }

    public interface OnSwitchAccountChangedListener {

        void onAccountTabChanged(AccountCategory accountCategory);

        void onSwitchAccountChanged(AccountCategory accountCategory, TradingAccInfoResp tradingAccInfoResp);
    }

    /**
     * Checks the channel of the given category rather than accCategory, so a tab's category can be
     * tested before switching to it.
     */
    private boolean hasTradingAccount(AccountCategory accCategory) {
        return LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(accCategory))
                .getCurrentTradingAccount() != null;
    }

    /**
     * The listener is called first, then the global TOPIC_SWITCH_ACCOUNT broadcast runs even when
     * no listener is set.
     */
    private void notifyAccountChanged(TradingAccInfoResp tradingAccResp) {
        if (switchListener != null) {
            switchListener.onSwitchAccountChanged(accCategory, tradingAccResp);
        }

        RuntimeData.getInstance().notifySettingSubscribers(MessageType.TOPIC_SWITCH_ACCOUNT);
    }

    /**
     * 根據後台Config判定是否同時申購多種product, 來決定要不要顯示tab(記得要update tab名稱)
     */
    private void updateTabs() {
        // Runs on every tab rebuild, so an earlier category choice is discarded and the tab
        // selected afterwards is always the default category's.
        accCategory = WinvestConfig.getInstance().getDefaultAccountCategory();
        List<AccountCategoryInfo> accountCategoryInfos = WinvestConfig.getInstance()
                .getSupportEnhanceAccountCategory(supportEnhanceFuncCode);
        // A null list leaves the existing tabs and their visibility untouched, though accCategory
        // has already been reset.
        if (accountCategoryInfos != null) {
            List<TabLayoutInfo> tabLayoutInfos = new ArrayList<>();
            for (AccountCategoryInfo item : accountCategoryInfos) {
                AccountCategory temp = item.getAccountCategory();
                TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
                tabLayoutInfo.setTabTag(temp);
                tabLayoutInfo.setTitle(temp.getLabelID());
                tabLayoutInfos.add(tabLayoutInfo);
            }
            tabLayout.setTabLayouts(tabLayoutInfos);
            // Tabs and their divider show only for two or more categories: one configured category
            // builds a single hidden tab.
            tabLayout.setVisibility(tabLayoutInfos.size() > 1 ? VISIBLE : GONE);
            divider1.setVisibility(tabLayoutInfos.size() > 1 ? VISIBLE : GONE);
        }
    }

    /* Initialization */
    private void init(Context context) {
        // In the layout editor preview nothing is inflated, so every view field stays null.
        if (isInEditMode()) {
            return;
        }

        // The unboxing casts require these properties to be non-null Boolean values.
        tradingAccSwitchEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("TradingAccSwitchEnable");
        showTradingAccBtnEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("ShowTradingAccBtnEnable");

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot false lets the layout params be replaced with match-parent
        // width before the view is added.
        View view = inflater.inflate(R.layout.wv_view_switch_sub_account, this, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(view);

        tabLayout = (ttlSimpleTabLayout) view.findViewById(R.id.accTypeTab);
        subAccLayout = (ttlLinearLayout) view.findViewById(R.id.layoutSubAcc);

        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            subAccLayout.setPadding(
                    (int) getResources().getDimension(R.dimen.dp16),
                    (int) getResources().getDimension(R.dimen.dp12),
                    (int) getResources().getDimension(R.dimen.dp16),
                    (int) getResources().getDimension(R.dimen.dp12)
            );
        }

        // Looked up from this view rather than from view; this works only because addView has
        // already made view a child.
        accTypeText = (ttlTextView) findViewById(R.id.txtAccType);
        subAccText = (ttlTextView) view.findViewById(R.id.txtSubAcc);
        subAccText.setTextColorRscID("sys_font_color");

        switchAccImage = (ttlImageView) view.findViewById(R.id.imgSwitchAcc);
        switchAccImage.setDrawableRscID("icon_switch");
        // Forces the skin drawable to load now instead of waiting for the next theme change.
        switchAccImage.onThemeChanged();

        divider1 = (ttlTextView) view.findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        divider2 = (ttlTextView) view.findViewById(R.id.divider2);
        divider2.setBackgroundColorRscID("sys_separate_bg_color");


        // default tab gravity and mode
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_font_thin_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        int[] indicatorArray = {SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_start_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_end_color")};
        tabLayout.setTabSelectedIndicatorStyle(false, indicatorArray);

        // Listener attachment uses the same condition as the visibility set below, so a hidden
        // button never has a click handler.
        if (tradingAccSwitchEnabled && showTradingAccBtnEnabled) {
            switchAccImage.setOnClickListener(this);
        }

        // Tabs start hidden; only updateTabs can show them, once two or more categories are
        // configured.
        tabLayout.setVisibility(GONE);
        divider1.setVisibility(GONE);
        switchAccImage.setVisibility(tradingAccSwitchEnabled && showTradingAccBtnEnabled ? VISIBLE : GONE);
        // Applies the ShowTradingAccNameEnable rule at startup, which may also hide both dividers.
        showSubAccLayout(true);

        tabLayout.setDispatchHandleWithDownListener(new ttlSimpleTabLayout.DispatchHandleWithDownListener() {
            @Override
            public boolean dispatchHandleWithDown(View view) {
                if (view != null && view.getTag() != null && view.getTag() instanceof AccountCategory) {
                    AccountCategory temp = (AccountCategory) view.getTag();
                    // When not logged in, the tap does nothing here and the hook returns false.
                    if (LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()) {
                        // A category with no current trading account opens the enable dialog
                        // instead, and accCategory stays unchanged.
                        if (!hasTradingAccount(temp)) {
                            EnableTradingAccDialog dialog = new EnableTradingAccDialog(context);
                            dialog.setAccountCategory(temp);
                            dialog.show();
                            return true;
                        }

                        // The listener hears of the new category before setCategoryAccountInfo
                        // stores it and possibly auto-switches the account.
                        if (null != switchListener) {
                            switchListener.onAccountTabChanged(temp);
                        }
                        setCategoryAccountInfo(temp);
                    }
                }
                // Every path except the enable-dialog case returns false.
                return false;
            }
        });
    }

    /**
     * Rebuilds tab data via updateTabs and then selects the tab for the default category it sets.
     */
    public void addTabs() {
        if (tabLayout != null) {
            updateTabs();
            tabLayout.addTabs();

            setCurSelectedTargetTab(accCategory);
        }
    }

    @Override
    public void changeLanguage() {
        super.changeLanguage();
        tabLayout.changeLanguage();

        // Reselects the tab for the current category after labels are rebuilt.
        setCurSelectedTargetTab(accCategory);
    }

    public AccountCategory getCurrentAccCategory() {
        return accCategory;
    }

    /**
     * Returns the position of the tab whose custom view is tagged with accCategory. It falls back
     * to 0 when no tab matches; for example, with tabs [A, B] and accCategory C, the result is 0,
     * the same as a match on A.
     */
    public int getCurrentAccountCategoryIndex() {
        int index = 0;
        if (tabLayout != null && accCategory != null) {
            int count = tabLayout.getTabCount();
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tabView = tabLayout.getTabAt(i);
                if (tabView != null) {
                    View customView = tabView.getCustomView();
                    if (customView != null) {
                        if (customView.getTag() != null &&
                                customView.getTag() instanceof AccountCategory) {
                            AccountCategory accountCategory = (AccountCategory) customView.getTag();
                            if (accountCategory == accCategory) {
                                index = i;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return index;
    }

    public void hideImgSwitchAcc() {
        switchAccImage.setVisibility(GONE);
    }

    @Override
    public void onAfterDismiss(DialogType type, Object returnValue) {
        // Other dialog types, and results that are null or not a TradingAccInfoResp, are ignored.
        if (DialogType.SWITCH_ACCOUNT_DIALOG == type) {
            if ((returnValue != null) && (returnValue instanceof TradingAccInfoResp)) {
                TradingAccInfoResp selectedTradingAcc = (TradingAccInfoResp) returnValue;

                // The sequence and the client ID are both written to the channel of the current
                // category, so later getCurrentTradingAccount calls on that channel return the
                // picked account.
                LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(accCategory))
                        .setCurrentTradingSeq(selectedTradingAcc.getTradingAccSeq());
                LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(accCategory))
                        .setCurrentTradingAcc(selectedTradingAcc.getClientID());
                // Keeps the tab in line with accCategory before listeners are told of the change.
                setCurSelectedTargetTab(accCategory);

                notifyAccountChanged(selectedTradingAcc);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) {
            if (v.getId() == R.id.imgSwitchAcc) {
                // The picker and login alert need a BaseNewActivity; from any other context the
                // click does nothing.
                if (getContext() instanceof BaseNewActivity) {
                    BaseNewActivity activity = (BaseNewActivity) getContext();
                    if (!LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()) {
                        activity.showLoginAlert(LanguageManager.getInstance().getLabel("SYSTEM0114"));
                        return;
                    }

                    List<TradingAccInfoResp> list = LoginManager
                            .Instance(WinvestConfig.getInstance().getServerChannel(accCategory))
                            .getTradingAccountList(true);
                    // With no accounts on the category's channel, no dialog is created.
                    if (!Utils.isNullOrEmpty(list)) {
                        AbsSwitchAccountDialog dialog = ApplicationDialogFactory.getSwitchAccountDialog(activity);

                        // 過濾帳號列表
                        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2
                        && marketID != MarketID.UNKNOW) {
                            List<TradingAccInfoResp> filterList = new ArrayList<>();
                            if (marketID.isVAMarket()) {
                                for (TradingAccInfoResp item: list) {
                                    if (ProductIDType.VA == item.getProductID()) {
                                        filterList.add(item);
                                    }
                                }
                            } else {
                                for (TradingAccInfoResp item: list) {
                                    if (ProductIDType.Stock == item.getProductID()) {
                                        filterList.add(item);
                                    }
                                }
                            }
                            list = filterList;
                        }

                        // If filtering removes every account, the created dialog is never shown.
                        if (Utils.isNullOrEmpty(list)) {
                            return;
                        }

                        dialog.setAccountListData(list);
                        // Preselects the account that is current on the category's channel; the
                        // picked account comes back through onAfterDismiss, because this view is
                        // the dismiss listener.
                        dialog.setSelectTradingAccount(LoginManager
                                .Instance(WinvestConfig.getInstance().getServerChannel(accCategory))
                                .getCurrentTradingAccount());
                        dialog.setDismissListener(this);
                        dialog.show();
                    }
                }
            }
        }
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        // Re-reads skin colours for the new theme, and rebuilds tab labels so their text picks
        // them up.
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        int[] indicatorArray = {SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_start_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_end_color")};
        tabLayout.setTabSelectedIndicatorStyle(false, indicatorArray);
        tabLayout.changeLanguage();
    }

    /**
     * Only refreshes the tab selection, and only while logged in on the default channel.
     */
    public void refreshCategoryAccountInfo() {
        if (LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()) {
            setCurSelectedTargetTab(accCategory);
        }
    }

    public void setCategoryAccountInfo(AccountCategory accCategory) {
        if ((this.accCategory != accCategory)) {
            this.accCategory = accCategory;
        }

        // subAccText is null only when init returned early in edit mode; accCategory is still
        // updated before this return.
        if (subAccText == null) {
            return;
        }

        subAccText.setVisibility(VISIBLE);
        ServerChannel channel = WinvestConfig.getInstance().getServerChannel(accCategory);
        TradingAccInfoResp tradingAcc = LoginManager.Instance(channel).getCurrentTradingAccount();

        // 自動切換帳號
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2
        && marketID != MarketID.UNKNOW) {
            List<TradingAccInfoResp> accountList = LoginManager.Instance(channel)
                    .getTradingAccountList(true);
            if (!Utils.isNullOrEmpty(accountList)) {
                List<TradingAccInfoResp> filterList = new ArrayList<>();
                if (marketID.isVAMarket()) {
                    for (TradingAccInfoResp item: accountList) {
                        if (ProductIDType.VA == item.getProductID()) {
                            filterList.add(item);
                        }
                    }
                } else {
                    for (TradingAccInfoResp item: accountList) {
                        if (ProductIDType.VA != item.getProductID()) {
                            filterList.add(item);
                        }
                    }
                }

                TradingAccInfoResp selectedTradingAcc = null;
                if (!Utils.isNullOrEmpty(filterList)) {
                    selectedTradingAcc = filterList.get(0);
                }
                // Only product IDs are compared, so a current account with the matching product is
                // kept even if it is not first in the list.
                if (selectedTradingAcc != null
                && (tradingAcc == null || tradingAcc.getProductID() != selectedTradingAcc.getProductID())) {
                    // tab切換的時候, 按照順序將第一個被filter的account選取為目前的account
                    LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(this.accCategory))
                            .setCurrentTradingSeq(selectedTradingAcc.getTradingAccSeq());
                    LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(this.accCategory))
                            .setCurrentTradingAcc(selectedTradingAcc.getClientID());

                    // Listeners and subscribers are notified only when this automatic switch
                    // actually happens.
                    notifyAccountChanged(selectedTradingAcc);
                    tradingAcc = selectedTradingAcc;
                }
            }
        }

        // Without a current account, both texts end up empty and the type badge is hidden.
        String accountType = "";
        String subAccId = "";
        if (tradingAcc != null) {
            TradingAccountType tradingAccType = tradingAcc.getAccountType();
            String accountTypeLabel = WinvestConfig.getInstance().getOptionItemNameByInvestorTypeID(
                    tradingAcc.getInvestortypeID(), tradingAccType.getImgLabelID());
            accountType = WinvestConfig.getInstance().getOptionItemNameByInvestorTypeID(
                    tradingAcc.getInvestortypeID(), tradingAccType.getLabelID());
            // The sub-account ID is read from the default channel, not from the category's channel
            // used for tradingAcc.
            subAccId = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentSubTradingAccID(true);

            boolean enableAccType = (Boolean) WinvestConfig.getInstance()
                    .getCompanyProperty("AccountTypeEnable");

            // The text size is reset to 12sp on each call, so the 8sp size below does not persist
            // when AccountTypeEnable is off.
            accTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_12));
            if (enableAccType) {
                accTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_8));
                // With AccountTypeEnable on, the ID line is prefixed with the type label and a
                // space, and the badge keeps the image label.
                subAccId = String.format("%s %s", accountType, subAccId);
            } else {
                // With AccountTypeEnable off, the badge shows the regular type label instead of
                // the image label.
                accountTypeLabel = accountType;
            }

            //account type style
            accTypeText.setVisibility(GONE);
            // The property key resolves to AccountTypeIconStyleDisplay; the badge shows only when
            // this is true and the label is non-empty.
            boolean accountTypeIconStyleDisplay = (Boolean) WinvestConfig.getInstance().getCompanyProperty("AccountTypeIconStyle" + "Display");
            if (accountTypeIconStyleDisplay) {
                if (!Utils.isNullOrEmpty(accountTypeLabel)) {
                    accTypeText.setVisibility(VISIBLE);
                    AccountTypeIconStyle config = WinvestConfig.getInstance().getAccountIconStyle();
                    accTypeText.setTextColor(config.getTextColor());
                    accTypeText.setBackground(config.getBackground());
                }
            }
            accTypeText.setText(accountTypeLabel);
        } else {
            accTypeText.setVisibility(GONE);
        }

        subAccText.setText(subAccId);
    }

    /**
     * Selects the first tab whose custom view is tagged with the category and moves the tab layout
     * to that index; with no match, or a null category, nothing changes.
     */
    public void setCurSelectedTargetTab(AccountCategory accountCategory) {
        if (tabLayout != null && accountCategory != null) {
            int count = tabLayout.getTabCount();
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tabView = tabLayout.getTabAt(i);
                if (tabView != null) {
                    View customView = tabView.getCustomView();
                    if (customView != null) {
                        if (customView.getTag() != null && customView.getTag() instanceof AccountCategory) {
                            AccountCategory temp = (AccountCategory) customView.getTag();
                            if (temp == accountCategory) {
                                tabView.select();
                                tabLayout.setCurrentItem(i);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    public void setDivider2BackgroundColor(String attrId) {
        if (divider2 != null) {
            divider2.setBackgroundColorRscID(attrId);
            divider2.onThemeChanged();
        }
    }

    public void setMarketID(MarketID marketID) {
        this.marketID = marketID;
    }

    public void setSupportEnhanceAccCategoryFuncCode(String funcCode) {
        supportEnhanceFuncCode = funcCode;
    }

    public void setSwitchAccountChangedListener(OnSwitchAccountChangedListener switchListener) {
        this.switchListener = switchListener;
    }

    public void setTabLayoutMode(int mode) {
        tabLayout.setTabMode(mode);
    }

    /**
     * Same as addTabs, except that the tabs are bound to the pager before the default category's
     * tab is selected.
     */
    public void setUpTabView(ViewPager pager) {
        if (tabLayout != null) {
            updateTabs();
            tabLayout.setViewPager(pager);
            tabLayout.setUpTabView();

            setCurSelectedTargetTab(accCategory);
        }
    }

    public void showSubAccLayout(boolean enabled) {
        if (subAccLayout != null) {
            // When ShowTradingAccNameEnable is false, the account row stays hidden whatever
            // enabled is.
            boolean showAccName = (Boolean) WinvestConfig.getInstance().getCompanyProperty("ShowTradingAccNameEnable");
            if (showAccName) {
                subAccLayout.setVisibility(enabled ? VISIBLE : GONE);
            } else {
                subAccLayout.setVisibility(GONE);
            }

            // Hiding the row also hides both dividers, but showing it does not bring them back.
            if (subAccLayout.getVisibility() == GONE) {
                divider1.setVisibility(GONE);
                divider2.setVisibility(GONE);
            }
        }
    }
}
