/*
 * Shows the chosen account's transaction history in a pull-to-refresh list, filtered by a day
 * range and a transaction type that the user picks from drop-down popups. findViewById binds and
 * themes the views, then initData reads the configured day codes, builds the type choices and
 * attaches the adapter, so findViewById must run first. Each load first asks the controller for
 * task status. getTaskStatusResult then either shows the day-end notice or requests history with
 * the current filters, and setTransactionHistory replaces the rows. The two filter fields are
 * shared by the popups, onAfterDismiss and the query, and any popup choice starts a fresh load.
 */
package ttl.android.winvest.ui.order;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.OverrideTransactionType;
import ttl.android.winvest.model.ui.config.TypeSelectedFling;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderListResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.dialog.TypeSelectedPopup;
import ttl.android.winvest.ui.order.adapter.AccountTransactionItemAdapter;

@SuppressLint("ValidFragment")
public class AccountTransactionFragment extends AbsOrderHistoryFragment {
    /**
     * Anchor row for both filter popups; each popup drops down below it, shifted sideways to line
     * up with the row that was tapped.
     */
    private ttlLinearLayout filterLayout;

    private ttlTextView dateFilter;
    private ttlTextView tranTypeText;
    private ttlTextView bottomTips;
    private ttlLinearLayout tranTypeLayout;
    private ttlLinearLayout dayLayout;

    private CustomRefreshView refreshView;
    private AccountTransactionItemAdapter adapter;

    /**
     * Day codes from config, held as a raw list and read as strings. A valid first code sets the
     * default range, and every valid code fills the day popup.
     */
    private List dayTypes;
    /**
     * Current day range. Its code is parsed as a number and sent as the day count of each history
     * request.
     */
    private CommSelectType daySelectType = CommSelectType.Day7;
    /**
     * Current type filter, sent unchanged with each history request and used to decide whether the
     * bottom tip shows.
     */
    private OverrideTransactionType tranSelectType = OverrideTransactionType.All;

    /**
     * Choices for the type popup, filled by loadTransactionTypes, which only appends and never
     * clears. Each entry carries its enum as value type so onAfterDismiss can tell the two popups
     * apart.
     */
    private List<TypeSelectedFling> tranTypeItems = new ArrayList<>();

    @Override
    public void onAccountCategoryChanged (AccountCategory accCat) {
        super.onAccountCategoryChanged(accCat);
        // Keeps the new category so later history requests in getTaskStatusResult query the newly
        // chosen account category.
        this.mvCurrentAccCategory = accCat;
    }
    @Override
    public int layout() {
        return R.layout.wv_fragment_account_transaction;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        filterLayout = (ttlLinearLayout) findViewById(R.id.layoutFillter);
        dayLayout = (ttlLinearLayout) findViewById(R.id.dayLayout);
        tranTypeLayout = (ttlLinearLayout) findViewById(R.id.layoutTranType);
        refreshView = (CustomRefreshView) findViewById(R.id.rlvTradeRecore);
        // Separator color is read from the current skin when the list is bound.
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        // Paging is off, which matches the empty onLoadMore below; each load replaces the whole
        // list instead.
        refreshView.setLoadMoreEnable(false);
        dateFilter = (ttlTextView) findViewById(R.id.tvtDateFilter);
        tranTypeText = (ttlTextView) findViewById(R.id.txtTranType);
        bottomTips = (ttlTextView) findViewById(R.id.txtBottomTips);
        // Must stay after the assignments above, because applyTheme styles dateFilter,
        // tranTypeText and bottomTips.
        applyTheme();
    }

    /**
     * Sets skin resource ids on the header texts, the separators, the arrow icons and the filter
     * texts. It then calls onThemeChanged and changeLanguage on the root layout once every id is
     * in place.
     */
    private void applyTheme() {
        ttlLinearLayout rootlayout = (ttlLinearLayout) findViewById(R.id.rootLayout);

        rootlayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView name = (ttlTextView) findViewById(R.id.tv_symbolID_name);
        name.setFocusable(true);
        name.setTextColorRscID("sys_list_header_font_color");

        ttlTextView price = (ttlTextView) findViewById(R.id.txtPriceValue);
        price.setFocusable(true);
        price.setTextColorRscID("sys_list_header_font_color");

        ttlTextView trade = (ttlTextView) findViewById(R.id.tv_trade_date);
        trade.setFocusable(true);
        trade.setTextColorRscID("sys_list_header_font_color");

        ttlTextView separate1 = (ttlTextView) findViewById(R.id.divider1);
        ttlTextView separate2 = (ttlTextView) findViewById(R.id.divider2);
        ttlTextView separate3 = (ttlTextView) findViewById(R.id.divider3);

        separate1.setBackgroundColorRscID("sys_separate_bg_color");
        separate2.setBackgroundColorRscID("sys_separate_bg_color");
        separate3.setBackgroundColorRscID("sys_separate_bg_color");

        ((ttlImageView) findViewById(R.id.imageDay)).setDrawableRscID("icon_downarr");
        ((ttlImageView) findViewById(R.id.imageTranType)).setDrawableRscID("icon_downarr");

        dateFilter.setTextColorRscID("sys_font_color");
        tranTypeText.setTextColorRscID("sys_font_color");
        bottomTips.setTextColorRscID("sys_font_sub_color");
        rootlayout.onThemeChanged();
        rootlayout.changeLanguage();
    }

    /**
     * Runs after findViewById, whose refreshView it uses. It fixes the starting filters and shows
     * their labels before any load.
     */
    @Override
    public void initData() {
        super.initData();
        dayTypes = WinvestConfig.getInstance().getTransactionHistoryDaytypes();
        if (!Utils.isNullOrEmpty(dayTypes)) {
            // The first configured day code replaces the Day7 default when it maps to a type. With
            // no configured codes, Day7 stays.
            CommSelectType configuredType = CommSelectType.getCommSelectTypeByCode((String) dayTypes.get(0));
            if (configuredType != null) {
                daySelectType = configuredType;
            }
        }

        // init transaction type
        loadTransactionTypes();

        // init adapter
        adapter = new AccountTransactionItemAdapter(mActivity);
        // refreshView must already be bound here, otherwise setting the adapter fails.
        refreshView.setAdapter(adapter);

        dateFilter.setText(getLabelString(daySelectType.getLabelID()));
        tranTypeText.setText(getLabelString(this.tranSelectType.getDisplayNameLabelID()));

        // The tip text is set once here. onAfterDismiss later shows the tip only while
        // Override_Other is selected and the text is not empty.
        bottomTips.setText(getLabelString("790"));

    }

    /**
     * With the company flag on, the popup lists exactly the configured codes, in config order.
     * With the flag off, it lists a fixed set of seventeen types that starts with All.
     */
    private void loadTransactionTypes() {
        Boolean transTypeFlag = (Boolean) WinvestConfig.getInstance()
                .getCompanyProperty("transactiontypes_enable");
        if (transTypeFlag) {
            List<String> configList = WinvestConfig.getInstance().getTransactiontypes();
            for (String itemCode : configList) {
                // Each configured code is mapped to its enum, which supplies both the display
                // label id and the code of the popup entry.
                OverrideTransactionType overrideTransactionType = OverrideTransactionType
                        .getOverrideTransactionTypeBy(itemCode);
                TypeSelectedFling transTypeItem = new TypeSelectedFling(overrideTransactionType.getDisplayNameLabelID(),
                        overrideTransactionType.getCode());
                transTypeItem.setValueType(overrideTransactionType);
                tranTypeItems.add(transTypeItem);
            }
        } else {
            // The order of the fixed entries below is the order the popup shows. Override_Other is
            // not among them, so this list never makes the bottom tip appear.
            TypeSelectedFling allItem = new TypeSelectedFling(OverrideTransactionType.All.getDisplayNameLabelID(),
                    OverrideTransactionType.All.getCode());
            allItem.setValueType(OverrideTransactionType.All);
            tranTypeItems.add(allItem);

            TypeSelectedFling scasItem = new TypeSelectedFling(OverrideTransactionType.Override_SCAS.getDisplayNameLabelID(),
                    OverrideTransactionType.Override_SCAS.getCode());
            scasItem.setValueType(OverrideTransactionType.Override_SCAS);
            tranTypeItems.add(scasItem);

            TypeSelectedFling sccbItem = new TypeSelectedFling(
                    OverrideTransactionType.Override_SCCB_AMT_INT.getDisplayNameLabelID(),
                    OverrideTransactionType.Override_SCCB_AMT_INT.getCode());
            sccbItem.setValueType(OverrideTransactionType.Override_SCCB_AMT_INT);
            tranTypeItems.add(sccbItem);

            TypeSelectedFling sccsItem = new TypeSelectedFling(
                    OverrideTransactionType.Override_SCCS_AMT_INT.getDisplayNameLabelID(),
                    OverrideTransactionType.Override_SCCS_AMT_INT.getCode());
            sccsItem.setValueType(OverrideTransactionType.Override_SCCS_AMT_INT);
            tranTypeItems.add(sccsItem);

            TypeSelectedFling cadItem = new TypeSelectedFling(
                    OverrideTransactionType.Override_CAD_CAW.getDisplayNameLabelID(),
                    OverrideTransactionType.Override_CAD_CAW.getCode());
            cadItem.setValueType(OverrideTransactionType.Override_CAD_CAW);
            tranTypeItems.add(cadItem);

            TypeSelectedFling ccpcItem = new TypeSelectedFling(
                    OverrideTransactionType.Override_CCPCD_AMT_CCPCW_AMT.getDisplayNameLabelID(),
                    OverrideTransactionType.Override_CCPCD_AMT_CCPCW_AMT.getCode());
            ccpcItem.setValueType(OverrideTransactionType.Override_CCPCD_AMT_CCPCW_AMT);
            tranTypeItems.add(ccpcItem);

            TypeSelectedFling sacItem = new TypeSelectedFling(
                    OverrideTransactionType.Override_SCAC_AMT_GRS_SCP.getDisplayNameLabelID(),
                    OverrideTransactionType.Override_SCAC_AMT_GRS_SCP.getCode());
            sacItem.setValueType(OverrideTransactionType.Override_SCAC_AMT_GRS_SCP);
            tranTypeItems.add(sacItem);

            TypeSelectedFling scaxItem = new TypeSelectedFling(
                    OverrideTransactionType.Override_SCAXW_AMT.getDisplayNameLabelID(),
                    OverrideTransactionType.Override_SCAXW_AMT.getCode());
            scaxItem.setValueType(OverrideTransactionType.Override_SCAXW_AMT);
            tranTypeItems.add(scaxItem);

            TypeSelectedFling scaxdItem = new TypeSelectedFling(
                    OverrideTransactionType.Override_SCAXD_AMT_CAMT.getDisplayNameLabelID(),
                    OverrideTransactionType.Override_SCAXD_AMT_CAMT.getCode());
            scaxdItem.setValueType(OverrideTransactionType.Override_SCAXD_AMT_CAMT);
            tranTypeItems.add(scaxdItem);

            TypeSelectedFling scatItem = new TypeSelectedFling(
                    OverrideTransactionType.Override_SCATW.getDisplayNameLabelID(),
                    OverrideTransactionType.Override_SCATW.getCode());
            scatItem.setValueType(OverrideTransactionType.Override_SCATW);
            tranTypeItems.add(scatItem);

            TypeSelectedFling scatdItem = new TypeSelectedFling(
                    OverrideTransactionType.Override_SCATD_AMT.getDisplayNameLabelID(),
                    OverrideTransactionType.Override_SCATD_AMT.getCode());
            scatdItem.setValueType(OverrideTransactionType.Override_SCATD_AMT);
            tranTypeItems.add(scatdItem);

            TypeSelectedFling scpsdItem = new TypeSelectedFling(
                    OverrideTransactionType.Override_SCPSD_AMT.getDisplayNameLabelID(),
                    OverrideTransactionType.Override_SCPSD_AMT.getCode());
            scpsdItem.setValueType(OverrideTransactionType.Override_SCPSD_AMT);
            tranTypeItems.add(scpsdItem);

            TypeSelectedFling scpswItem = new TypeSelectedFling(
                    OverrideTransactionType.Override_SCPSW_AMT.getDisplayNameLabelID(),
                    OverrideTransactionType.Override_SCPSW_AMT.getCode());
            scpswItem.setValueType(OverrideTransactionType.Override_SCPSW_AMT);
            tranTypeItems.add(scpswItem);

            TypeSelectedFling scaoItem = new TypeSelectedFling(
                    OverrideTransactionType.Override_SCAO.getDisplayNameLabelID(),
                    OverrideTransactionType.Override_SCAO.getCode());
            scaoItem.setValueType(OverrideTransactionType.Override_SCAO);
            tranTypeItems.add(scaoItem);

            TypeSelectedFling sfxItem = new TypeSelectedFling(
                    OverrideTransactionType.Override_SFX.getDisplayNameLabelID(),
                    OverrideTransactionType.Override_SFX.getCode());
            sfxItem.setValueType(OverrideTransactionType.Override_SFX);
            tranTypeItems.add(sfxItem);

            TypeSelectedFling scaidAmtMfItem = new TypeSelectedFling(
                    OverrideTransactionType.Override_SCAID_AMT_MF.getDisplayNameLabelID(),
                    OverrideTransactionType.Override_SCAID_AMT_MF.getCode());
            scaidAmtMfItem.setValueType(OverrideTransactionType.Override_SCAID_AMT_MF);
            tranTypeItems.add(scaidAmtMfItem);

            TypeSelectedFling scaiwAmtFeeIntMfItem = new TypeSelectedFling(
                    OverrideTransactionType.Override_SCAIW_AMT_FEE_INT_MF.getDisplayNameLabelID(),
                    OverrideTransactionType.Override_SCAIW_AMT_FEE_INT_MF.getCode());
            scaiwAmtFeeIntMfItem.setValueType(OverrideTransactionType.Override_SCAIW_AMT_FEE_INT_MF);
            tranTypeItems.add(scaiwAmtFeeIntMfItem);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // The fragment itself is the click listener for both filter rows, and onClickEvent tells
        // them apart by view id.
        dayLayout.setOnClickListener(this);
        tranTypeLayout.setOnClickListener(this);
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh starts the same task status check that a filter change starts.
                refreshTaskStatus();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void lazyData() {
        // The deferred first load only switches the list into its refreshing state; no query is
        // issued directly here.
        refreshView.setRefreshing(true);
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> msg) {
        super.loginNotifiable(msg);
        // Refreshes only when the fragment is attached and the message reports a successful login
        // on the login topic.
        if(isAdded() && msg != null && msg.getMessageObject() && msg.getMessageType() == MessageType.TOPIC_LOGIN ){
            refreshView.setRefreshing(true);
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // The day popup is built anew on every tap, so it always reflects the current selection.
        if (v.getId() == R.id.dayLayout) {
            TypeSelectedPopup<TypeSelectedFling> selectedPopup = new TypeSelectedPopup(mContext);
            selectedPopup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            selectedPopup.setDismissListener(this);

            // With no configured day codes, the popup is shown with no items set.
            if(!Utils.isNullOrEmpty(dayTypes)){
                List<TypeSelectedFling> items = new ArrayList<>();
                for (String date : (List<String>) dayTypes) {
                    // Codes with no matching type are skipped, so the popup can list fewer entries
                    // than the config holds.
                    CommSelectType type = CommSelectType.getCommSelectTypeByCode(date);
                    if (type != null) {
                        TypeSelectedFling typeFling = new TypeSelectedFling(type.getLabelID(
                        ), type.getCode());
                        typeFling.setValueType(type);
                        items.add(typeFling);
                    }
                }
                // A fresh entry wraps the current range and is passed to the popup as the selected
                // item.
                TypeSelectedFling currentItem = new TypeSelectedFling(daySelectType.getLabelID(),
                        daySelectType.getCode());
                currentItem.setValueType(daySelectType);
                selectedPopup.setItems(items , currentItem);
            }

            // The x offset is dayLayout's on-screen x coordinate, so the popup, though anchored to
            // filterLayout, opens under the tapped row.
            int popWindowX = ViewUtils.getViewLocation(dayLayout)[0];
            selectedPopup.showAsDropDown(filterLayout, popWindowX, 0, Gravity.START);
        } else if (v.getId() == R.id.layoutTranType) {
            TypeSelectedPopup<TypeSelectedFling> selectedPopup = new TypeSelectedPopup(mContext);
            selectedPopup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            selectedPopup.setDismissListener(this);

            TypeSelectedFling currentItem = new TypeSelectedFling(tranSelectType.getDisplayNameLabelID(),
                    tranSelectType.getCode());
            currentItem.setValueType(tranSelectType);
            // The type popup reuses the list built once in loadTransactionTypes rather than
            // rebuilding it.
            selectedPopup.setItems(this.tranTypeItems , currentItem);

            int popWindowX = ViewUtils.getViewLocation(tranTypeLayout)[0];
            selectedPopup.showAsDropDown(filterLayout, popWindowX, 0, 8388615);
        }
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object resultObj) {
        super.onAfterDismiss(dialogType, resultObj);
        // Only results from the type selector are handled. The value type's class shows which
        // filter the choice belongs to.
        if (DialogType.TYPE_SELECTOR_DIALOG == dialogType
                && resultObj instanceof TypeSelectedFling) {
            TypeSelectedFling selectedFling = (TypeSelectedFling) resultObj;
            if (selectedFling.getValueType() instanceof CommSelectType) {
                daySelectType = (CommSelectType) selectedFling.getValueType();
                dateFilter.setText(getLabelString(daySelectType.getLabelID()));
            } else if (selectedFling.getValueType() instanceof OverrideTransactionType) {
                tranSelectType = (OverrideTransactionType) selectedFling.getValueType();
                tranTypeText.setText(getLabelString(tranSelectType.getDisplayNameLabelID()));

                // The tip is visible only for Override_Other with non-empty text and is hidden for
                // every other type. A day change leaves its visibility as it was.
                bottomTips.setVisibility(tranSelectType == OverrideTransactionType.Override_Other &&
                        !Utils.isNullOrEmpty(bottomTips.getText()) ? View.VISIBLE : View.GONE);
            }
            // Reloads after either filter changes, even when the same entry was picked again.
            refreshTaskStatus();
        }
    }

    @Override
    public void beforeSubmit() {
        // Shows the refreshing state while a request is in flight; afterSubmit ends it.
        refreshView.showRefreshing();
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        refreshView.complete();
        // The error view replaces the list only when no rows are shown. A failed request leaves
        // rows from an earlier load in place.
        if (adapter.getDataCount() < 1) {
            if (!WinvestServicesValidatorManager.isSuccessStatus(model))
                refreshView.setErrorView(model);
        }
    }

    private void refreshTaskStatus() {
        // Every load starts here. getTaskStatusResult below decides whether history is fetched.
        mvController.queryTaskStatus(mvCurrentClientID, mvCurrentTradingAcc);
    }

    @Override
    public void getTaskStatusResult(boolean dayEndInProgress) {
        // While day-end processing runs, the list shows the day-end notice and no history is
        // requested.
        if (dayEndInProgress) {
            refreshView.showTips("label_dayend_message");
        } else {
            mvController.getTransactionHistory(mvCurrentAccCategory,
                    Utils.parseInt(daySelectType.getCode()),
                    tranSelectType,
                    mvCurrentClientID,
                    mvCurrentTradingAcc);
        }
    }

    @Override
    public void setTransactionHistory(List<TransactionHistoryItemResp> data) {
        // Old rows are cleared first, so an empty or failed update never leaves stale rows mixed
        // with new ones.
        adapter.clearData();
        refreshView.showListView();
        try {

            // A null or empty result shows the empty view rather than an empty list.
            if (!Utils.isNullOrEmpty(data)) {
                adapter.updateData(data);
            } else {
                refreshView.setEmptyView();
            }
        } catch (Exception e) {
            // An exception while filling the adapter is printed and swallowed, which leaves the
            // list cleared.
            e.printStackTrace();
        }
    }

    @Override
    public void setOrderHistory(List<OrderInfoResp> data) {

    }

    @Override
    public void setApproveOrdersResult(List<OrderListResp> data) {

    }
}
