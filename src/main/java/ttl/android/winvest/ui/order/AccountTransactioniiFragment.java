/*
 * Shows the current trading account's transaction history as a pull-to-refresh list, filtered by a
 * day-range type and a transaction type. Each filter opens a selector dialog. When a dialog is
 * dismissed, onAfterDismiss stores the picked value, updates the matching label and asks
 * mvController for history again. Results come back through setTransactionHistory, and afterSubmit
 * ends the refresh and shows an error only over an empty list. The lifecycle order matters:
 * findViewById binds the views, initData creates the adapter and default filters, and setListener
 * then relies on that adapter.
 */
package ttl.android.winvest.ui.order;

import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OverrideTransactionType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.config.TypeSelectedFling;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderListResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.AbsTypeSelectedDialog;
import ttl.android.winvest.ui.event.TradePageManager;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;
import ttl.android.winvest.ui.order.adapter.AccountTransactionHistoryItemV2Adapter;

/**
 * 账户交易记录Fragment
 *
 */
public class AccountTransactioniiFragment extends AbsOrderHistoryFragment {
    /**
     * Used when no day types are configured or the first configured code matches no type.
     * Otherwise initData replaces it with the first configured code.
     */
    private CommSelectType selectedDayType = CommSelectType.Day7;
    /**
     * Starts at All and changes only when the transaction-type dialog returns an
     * OverrideTransactionType item.
     */
    private OverrideTransactionType selectedTranType = OverrideTransactionType.All;
    /**
     * Options for the transaction-type dialog. buildTranTypeItems appends to it from initData, and
     * every dialog opening reuses the same list.
     */
    private List<TypeSelectedFling> tranTypeItems = new ArrayList<>();
    /**
     * Day-type codes read from config in initData. The first valid one becomes the default, and
     * codes that map to no CommSelectType are left out of the date dialog.
     */
    private List<String> dayTypes;
    /**
     * Hosts the list and switches between the loading, empty, error and list views.
     */
    private CustomRefreshView refreshView;
    /**
     * Created in initData. setListener and the data callbacks use it after that.
     */
    private AccountTransactionHistoryItemV2Adapter adapter;
    private ttlLinearLayout filterLayout;
    private ttlTextView dateFilterView;
    private ttlTextView tranTypeView;

    /**
     * Runs before any view exists, so the base class can locate the root layout by this ID later.
     */
    public AccountTransactioniiFragment() {
        //布局最外层ID
        mvRootLayoutID = R.id.rootLayoutTransaction;
    }

    @Override
    public int layout() {
        return R.layout.wv_fragement_transaction_histroy_ii;
    }

    /**
     * The separator colour comes from the current skin, and onThemeChanged re-applies it.
     * Load-more is disabled because each request returns the whole list, and onLoadMore is left
     * empty.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        filterLayout = (ttlLinearLayout) findViewById(R.id.layoutFilter);
        refreshView = (CustomRefreshView) findViewById(R.id.rlvTradeRecore);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        refreshView.setLoadMoreEnable(false);

        dateFilterView = (ttlTextView) findViewById(R.id.tvtDateFilter);
        tranTypeView = (ttlTextView) findViewById(R.id.txtTranType);
        // Must run after dateFilterView and tranTypeView are assigned, because applyTheme
        // dereferences both.
        applyTheme();
    }


    /**
     * Builds the filter state and the adapter. Because setListener attaches callbacks to the
     * adapter, setListener has to run after this method.
     */
    @Override
    public void initData() {
        super.initData();
        boolean supportLoad = true;
        // Argument type 2 decides whether pull-to-refresh is on. When there are no arguments or
        // the value is empty, refresh stays enabled. A present value goes through
        // Utils.parseBoolean, so "false" turns refresh off.
        if (mvArgumentValue != null && !Utils.isNullOrEmpty(mvArgumentValue.getArgumentType2())) {
            supportLoad = Utils.parseBoolean(mvArgumentValue.getArgumentType2());
        }
        refreshView.setRefreshEnable(supportLoad);

        // Only the first configured code picks the default day type. If it matches no
        // CommSelectType, the field initializer's value stays.
        dayTypes = WinvestConfig.getInstance().getTransactionHistoryDaytypes();
        if (!Utils.isNullOrEmpty(dayTypes)) {
            CommSelectType configuredDayType = CommSelectType.getCommSelectTypeByCode(dayTypes.get(0));
            if (configuredDayType != null) {
                selectedDayType = configuredDayType;
            }
        }

        buildTranTypeItems();

        // The adapter starts with an empty view until the first response reaches
        // setTransactionHistory.
        adapter = new AccountTransactionHistoryItemV2Adapter(mActivity);
        refreshView.setAdapter(adapter);
        adapter.setEmptyView();

        // The label IDs are set first, and changeLanguage then resolves them to text in the
        // current language.
        dateFilterView.setLabelID(selectedDayType.getLabelID());
        dateFilterView.changeLanguage();
        tranTypeView.setLabelID(selectedTranType.getDisplayNameLabelID());
        tranTypeView.changeLanguage();
    }

    /**
     * Colours and icons are looked up by skin resource name, so the result depends on the active
     * skin. The final onThemeChanged and changeLanguage on the root push theme and text to the
     * whole view tree.
     */
    private void applyTheme() {
        ttlLinearLayout rootView = (ttlLinearLayout) getRootView();
        rootView.setBackgroundColorRscID("sys_section_bg_color");
        dateFilterView.setTextColorRscID("sys_list_header_font_color");
        // Puts the skin's dropdown icon at the end side of each filter label. The CHANGE_THEME
        // branch re-fetches it because it comes from the skin.
        dateFilterView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_dropdown"), null);
        tranTypeView.setTextColorRscID("sys_list_header_font_color");
        tranTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_dropdown"), null);
        ttlTextView po = (ttlTextView) findViewById(R.id.txtDividend);
        po.setBackgroundColorRscID("sys_separate_bg_color");
        rootView.onThemeChanged();
        rootView.changeLanguage();
    }

    /**
     * Fills tranTypeItems on one of two paths. Each item carries a label ID, a code and the enum
     * constant as its value type. onAfterDismiss later uses that value type's class to tell these
     * items apart from day-type items.
     */
    private void buildTranTypeItems() {
        // The company property is cast to Boolean and unboxed by the if condition.
        Boolean enablegNoTranFilter=(Boolean) WinvestConfig.getInstance().getCompanyProperty("transactiontypes_enable");

        if(enablegNoTranFilter){
            // Config path: one item per configured code, kept in config order and mapped through
            // getOverrideTransactionTypeBy.
            List<String> tranTypes=WinvestConfig.getInstance().getTransactiontypes();
            for (String tranType: tranTypes) {
                OverrideTransactionType overrideTran=OverrideTransactionType.getOverrideTransactionTypeBy(tranType);
                TypeSelectedFling overTran = new TypeSelectedFling(overrideTran.getDisplayNameLabelID(), overrideTran.getCode());
                overTran.setValueType(overrideTran);
                tranTypeItems.add(overTran);
            }
        }else{
            // Fixed path: 17 items starting with All. Their order here is the order the dialog
            // shows.
            TypeSelectedFling all = new TypeSelectedFling(OverrideTransactionType.All.getDisplayNameLabelID(), OverrideTransactionType.All.getCode());
            all.setValueType(OverrideTransactionType.All);
            tranTypeItems.add(all);

            TypeSelectedFling overrideSCAS = new TypeSelectedFling(OverrideTransactionType.Override_SCAS.getDisplayNameLabelID(), OverrideTransactionType.Override_SCAS.getCode());
            overrideSCAS.setValueType(OverrideTransactionType.Override_SCAS);
            tranTypeItems.add(overrideSCAS);

            TypeSelectedFling overrideSCCBAMTINT = new TypeSelectedFling(OverrideTransactionType.Override_SCCB_AMT_INT.getDisplayNameLabelID(), OverrideTransactionType.Override_SCCB_AMT_INT.getCode());
            overrideSCCBAMTINT.setValueType(OverrideTransactionType.Override_SCCB_AMT_INT);
            tranTypeItems.add(overrideSCCBAMTINT);

            TypeSelectedFling overrideSCCSAMTINT = new TypeSelectedFling(OverrideTransactionType.Override_SCCS_AMT_INT.getDisplayNameLabelID(), OverrideTransactionType.Override_SCCS_AMT_INT.getCode());
            overrideSCCSAMTINT.setValueType(OverrideTransactionType.Override_SCCS_AMT_INT);
            tranTypeItems.add(overrideSCCSAMTINT);

            TypeSelectedFling overrideCADCAW = new TypeSelectedFling(OverrideTransactionType.Override_CAD_CAW.getDisplayNameLabelID(), OverrideTransactionType.Override_CAD_CAW.getCode());
            overrideCADCAW.setValueType(OverrideTransactionType.Override_CAD_CAW);
            tranTypeItems.add(overrideCADCAW);

            TypeSelectedFling overrideCCPCDAMTCCPCWAMT = new TypeSelectedFling(OverrideTransactionType.Override_CCPCD_AMT_CCPCW_AMT.getDisplayNameLabelID(), OverrideTransactionType.Override_CCPCD_AMT_CCPCW_AMT.getCode());
            overrideCCPCDAMTCCPCWAMT.setValueType(OverrideTransactionType.Override_CCPCD_AMT_CCPCW_AMT);
            tranTypeItems.add(overrideCCPCDAMTCCPCWAMT);

            TypeSelectedFling overrideSCACAMTGRSSCP = new TypeSelectedFling(OverrideTransactionType.Override_SCAC_AMT_GRS_SCP.getDisplayNameLabelID(), OverrideTransactionType.Override_SCAC_AMT_GRS_SCP.getCode());
            overrideSCACAMTGRSSCP.setValueType(OverrideTransactionType.Override_SCAC_AMT_GRS_SCP);
            tranTypeItems.add(overrideSCACAMTGRSSCP);

            TypeSelectedFling overrideSCAXWAMT = new TypeSelectedFling(OverrideTransactionType.Override_SCAXW_AMT.getDisplayNameLabelID(), OverrideTransactionType.Override_SCAXW_AMT.getCode());
            overrideSCAXWAMT.setValueType(OverrideTransactionType.Override_SCAXW_AMT);
            tranTypeItems.add(overrideSCAXWAMT);

            TypeSelectedFling overrideSCAXDAMTCAMT = new TypeSelectedFling(OverrideTransactionType.Override_SCAXD_AMT_CAMT.getDisplayNameLabelID(), OverrideTransactionType.Override_SCAXD_AMT_CAMT.getCode());
            overrideSCAXDAMTCAMT.setValueType(OverrideTransactionType.Override_SCAXD_AMT_CAMT);
            tranTypeItems.add(overrideSCAXDAMTCAMT);

            TypeSelectedFling overrideSCATW = new TypeSelectedFling(OverrideTransactionType.Override_SCATW.getDisplayNameLabelID(), OverrideTransactionType.Override_SCATW.getCode());
            overrideSCATW.setValueType(OverrideTransactionType.Override_SCATW);
            tranTypeItems.add(overrideSCATW);

            TypeSelectedFling overrideSCATDAMT = new TypeSelectedFling(OverrideTransactionType.Override_SCATD_AMT.getDisplayNameLabelID(), OverrideTransactionType.Override_SCATD_AMT.getCode());
            overrideSCATDAMT.setValueType(OverrideTransactionType.Override_SCATD_AMT);
            tranTypeItems.add(overrideSCATDAMT);

            TypeSelectedFling overrideSCPSDAMT = new TypeSelectedFling(OverrideTransactionType.Override_SCPSD_AMT.getDisplayNameLabelID(), OverrideTransactionType.Override_SCPSD_AMT.getCode());
            overrideSCPSDAMT.setValueType(OverrideTransactionType.Override_SCPSD_AMT);
            tranTypeItems.add(overrideSCPSDAMT);

            TypeSelectedFling overrideSCPSWAMT = new TypeSelectedFling(OverrideTransactionType.Override_SCPSW_AMT.getDisplayNameLabelID(), OverrideTransactionType.Override_SCPSW_AMT.getCode());
            overrideSCPSWAMT.setValueType(OverrideTransactionType.Override_SCPSW_AMT);
            tranTypeItems.add(overrideSCPSWAMT);

            TypeSelectedFling overrideSCAO = new TypeSelectedFling(OverrideTransactionType.Override_SCAO.getDisplayNameLabelID(), OverrideTransactionType.Override_SCAO.getCode());
            overrideSCAO.setValueType(OverrideTransactionType.Override_SCAO);
            tranTypeItems.add(overrideSCAO);

            TypeSelectedFling overrideSFX = new TypeSelectedFling(OverrideTransactionType.Override_SFX.getDisplayNameLabelID(), OverrideTransactionType.Override_SFX.getCode());
            overrideSFX.setValueType(OverrideTransactionType.Override_SFX);
            tranTypeItems.add(overrideSFX);

            TypeSelectedFling overrideSCAID_AMT_MF = new TypeSelectedFling(OverrideTransactionType.Override_SCAID_AMT_MF.getDisplayNameLabelID(), OverrideTransactionType.Override_SCAID_AMT_MF.getCode());
            overrideSCAID_AMT_MF.setValueType(OverrideTransactionType.Override_SCAID_AMT_MF);
            tranTypeItems.add(overrideSCAID_AMT_MF);

            TypeSelectedFling overrideSCAIW_AMT_FEE_INT_MF = new TypeSelectedFling(OverrideTransactionType.Override_SCAIW_AMT_FEE_INT_MF.getDisplayNameLabelID(), OverrideTransactionType.Override_SCAIW_AMT_FEE_INT_MF.getCode());
            overrideSCAIW_AMT_FEE_INT_MF.setValueType(OverrideTransactionType.Override_SCAIW_AMT_FEE_INT_MF);
            tranTypeItems.add(overrideSCAIW_AMT_FEE_INT_MF);

        }
    }



    /**
     * 加载交易列表
     */
    private void loadTransactionHistory() {
        // Reads the client ID and account sequence from the LoginManager for the server channel of
        // the current account category. equals is called on clientID, so that lookup must not
        // return null.
        String clientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
        String tradeAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
        // The cached IDs are overwritten only when either value differs. Every later request,
        // including those from onAfterDismiss, uses these cached values.
        if (!clientID.equals(mvCurrentClientID) || !tradeAcc.equals(mvCurrentTradingAcc)) {
            mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
            mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
        }
        // The loading placeholder appears only when the list has no rows, so a refresh keeps
        // existing rows visible until the response arrives.
        if (adapter != null && adapter.getDataCount() < 1) {
            refreshView.setLoadingView();
        }
        if (mvController != null) {
            // The day-type code is sent as an int together with the transaction type and cached
            // IDs. When there is no controller, no request is made and the list keeps its current
            // state.
            mvController.getTransactionHistory(mvCurrentAccCategory, Utils.parseInt(selectedDayType.getCode()), selectedTranType, mvCurrentClientID, mvCurrentTradingAcc);
        }
    }

    /**
     * Handles both filter labels. Each branch opens a selector dialog with this fragment as the
     * dismiss listener, so the user's choice reaches onAfterDismiss.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.tvtDateFilter) {
            // Date items are rebuilt from dayTypes on every click, skipping codes with no matching
            // type. When dayTypes is empty, the dialog gets an empty list and no selected item.
            List<TypeSelectedFling> data = new ArrayList<>();
            TypeSelectedFling selectedItem = null;
            if (!Utils.isNullOrEmpty(dayTypes)) {
                for (String code : dayTypes) {
                    CommSelectType selectType = CommSelectType.getCommSelectTypeByCode(code);
                    if (selectType != null) {
                        TypeSelectedFling selectedFling = new TypeSelectedFling(selectType.getLabelID(), selectType.getCode());
                        selectedFling.setValueType(selectType);
                        data.add(selectedFling);
                    }
                }
                if (selectedDayType != null) {
                    // A new item is built for the current selection. Matching in bindItem compares
                    // value types, not item identity.
                    selectedItem = new TypeSelectedFling(selectedDayType.getLabelID(), selectedDayType.getCode());
                    selectedItem.setValueType(selectedDayType);
                }
            }

            AbsTypeSelectedDialog dialog = new AbsTypeSelectedDialog(mActivity) {
                public void bindItem(View[] view, TypeSelectedFling item, TypeSelectedFling selectedItem) {
                    TextView tvLabel = (ttlTextView) view[0];
                    ttlTextView tvCode = (ttlTextView) view[1];
                    ttlImageView tvHeartbeat = (ttlImageView) view[2];
                    item.getFlingLabelID();
                    // The check-mark image is shown only for the row whose enum constant is the
                    // current selection. The code view is hidden, so each row shows only its
                    // label.
                    if (selectedItem != null && item.getValueType() == selectedItem.getValueType()) {
                        tvHeartbeat.setVisibility(View.VISIBLE);
                    }
                    tvLabel.setText(getLabelString(item.getFlingLabelID(), null));
                    tvCode.setVisibility(View.GONE);
                }

                @Override
                public void onBindItemData(View[] view, Object item, Object previous) {
                    bindItem(view, (TypeSelectedFling) item, (TypeSelectedFling) previous);
                }
            };
            dialog.setDialogType(DialogType.TYPE_SELECTOR_DIALOG);
            dialog.setItems(data, selectedItem);
            dialog.setDismissListener(this);
            dialog.show();

        } else if (v.getId() == R.id.txtTranType) {
            TypeSelectedFling selectedItem = null;
            if (selectedDayType != null) {
                selectedItem = new TypeSelectedFling(selectedTranType.getDisplayNameLabelID(), selectedTranType.getCode());
                selectedItem.setValueType(selectedTranType);
            }

            AbsTypeSelectedDialog dialog = new AbsTypeSelectedDialog(mActivity) {
                public void bindItem(View[] view, TypeSelectedFling item, TypeSelectedFling selectedItem) {
                    TextView tvLabel = (ttlTextView) view[0];
                    ttlTextView tvCode = (ttlTextView) view[1];
                    ttlImageView tvHeartbeat = (ttlImageView) view[2];
                    item.getFlingLabelID();
                    if (selectedItem != null && item.getValueType() == selectedItem.getValueType()) {
                        tvHeartbeat.setVisibility(View.VISIBLE);
                    }
                    tvLabel.setText(getLabelString(item.getFlingLabelID(), null));
                    tvCode.setVisibility(View.GONE);
                }

                @Override
                public void onBindItemData(View[] view, Object item, Object previous) {
                    bindItem(view, (TypeSelectedFling) item, (TypeSelectedFling) previous);
                }
            };
            dialog.setDialogType(DialogType.TYPE_SELECTOR_DIALOG);
            dialog.setItems(tranTypeItems, selectedItem);
            dialog.setDismissListener(this);
            dialog.show();
        }
    }

    /**
     * Click events on both filter labels go to onClickEvent, and pull-to-refresh calls
     * loadTransactionHistory.
     */
    @Override
    public void setListener() {
        super.setListener();
        dateFilterView.setOnClickListener(this);
        tranTypeView.setOnClickListener(this);
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                loadTransactionHistory();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Item clicks run only when the row has a known market and a non-empty symbol. Otherwise
        // nothing happens, and that includes the expand toggle.
        adapter.setItemClickCallback(new ItemClickCallback<TransactionHistoryItemResp>() {
            @Override
            public void onItemClick(int pos, TransactionHistoryItemResp item, View v) {
                if (item == null) {
                    return;
                }
                MarketID marketID = item.getMarketID();
                String symbolCode = item.getStockID();
                if (marketID != null && marketID != MarketID.UNKNOW && !Utils.isNullOrEmpty(symbolCode)) {
                    if (v.getId() == R.id.txtQuote) {
                        // The quote button opens the quote detail page for the row's market and
                        // symbol.
                        OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) mActivity, marketID, symbolCode);
                    } else if (v.getId() == R.id.txtBtnBuy || v.getId() == R.id.txtBtnSell) {
                        if (mActivity instanceof BaseNewActivity) {
                            BaseNewActivity mBaseNewActivity = (BaseNewActivity) mActivity;
                            // The trade page opens only when the activity's trading-account check
                            // passes.
                            if (mBaseNewActivity.checkTradingAccount("100001")) {
                                OrderInfoResp model = new OrderInfoResp();
                                // The side follows which button was pressed: sell for txtBtnSell,
                                // buy otherwise. The trade page is always opened in the Securities
                                // category.
                                model.setSide(v.getId() == R.id.txtBtnSell ? Side.SELL : Side.BUY);
                                model.setSymbolCode(symbolCode);
                                model.setMarketID(marketID.getCode());
                                TradePageManager.bringToTrade(mBaseNewActivity, AccountCategory.Securities, model, false);
                            }
                        }
                    } else if (v.getId() == R.id.expandLayout) {
                        // Toggles the expanded row at pos through the adapter.
                        adapter.changeExpendIndex(pos);
                    }
                }
            }
        });
    }

    /**
     * Reacts to account switches, language changes and theme changes.
     */
    @Override
    public void onRefreshSettings(MessageType type) {
        super.onRefreshSettings(type);
        if (type == MessageType.TOPIC_SWITCH_ACCOUNT) {
            // When the view is ready, an account switch reloads the list. Before that, only the
            // new IDs are cached, so a later load starts with the right account.
            if (isRootViewInit()) {
                loadTransactionHistory();
            } else {
                mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
            }

        } else if (type == MessageType.CHANGE_LANGUAGE) {
            // A language change restyles the rows and reloads the list, so server-supplied text
            // arrives in the new language. This happens only once the adapter exists.
            if (adapter != null) {
                adapter.refreshStateTheme();
                loadTransactionHistory();
            }
            if (refreshView != null) {
                refreshView.changeLanguage();
            }

        } else if (type == MessageType.CHANGE_THEME) {
            // A theme change re-skins the rows, separators and dropdown icons without a new
            // request.
            if (adapter != null) {
                adapter.refreshStateTheme();
            }
            if (refreshView != null) {
                refreshView.onThemeChanged();
                refreshView.notifyItemDecorationTheme(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            }

            if (dateFilterView != null) {
                dateFilterView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_dropdown"), null);
            }

            if (tranTypeView != null) {
                tranTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_dropdown"), null);
            }
        }
    }

    /**
     * The base class calls this for its deferred first load, and it issues the history request.
     */
    @Override
    protected void lazyData() {
        loadTransactionHistory();
    }

    @Override
    public void setTransactionHistory(List<TransactionHistoryItemResp> values) {
        // Old rows are cleared before anything else, so a null or empty result leaves the empty
        // view and no stale data. If updating throws, the exception is printed and the list stays
        // cleared.
        adapter.clearData();
        try {
            if (!Utils.isNullOrEmpty(values)) {
                refreshView.showListView();
                adapter.updateData(values);
            } else {
                refreshView.setEmptyView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every response ends the pull-to-refresh. On a failed status, the error view replaces the
     * list only when it has no rows, so rows from an earlier load stay visible.
     */
    @Override
    public void afterSubmit(UIModelBase resp) {
        if (refreshView != null) {
            refreshView.complete();
        }
        if (!WinvestServicesValidatorManager.isSuccessStatus(resp)) {
            if (adapter != null && adapter.getDataCount() < 1) {
                refreshView.setErrorView(resp);
            }
        }
    }

    /**
     * Order history is not shown here, so this callback does nothing.
     */
    @Override
    public void setOrderHistory(List<OrderInfoResp> values) {

    }

    /**
     * Approval results are not shown here either.
     */
    @Override
    public void setApproveOrdersResult(List<OrderListResp> values) {

    }

    /**
     * Reloads the list with the current filters and account.
     */
    @Override
    public void putUploadData() {
        loadTransactionHistory();
    }

    /**
     * Stores the category. loadTransactionHistory then uses it both to pick the LoginManager
     * server channel and in the request.
     */
    @Override
    public void onAccountCategoryChanged(AccountCategory category) {
        super.onAccountCategoryChanged(category);
        mvCurrentAccCategory = category;
    }

    /**
     * The value type's class decides which filter changed. Any TypeSelectedFling item then
     * triggers a request with both current filters. For example, picking a day type while
     * Override_SCAS is selected sends the new day code with Override_SCAS. Unlike
     * loadTransactionHistory, this request shows no loading view and does not refresh the cached
     * IDs.
     */
    @Override
    public void onAfterDismiss(DialogType type, Object item) {
        super.onAfterDismiss(type, item);
        if (type == DialogType.TYPE_SELECTOR_DIALOG) {
            if (item instanceof TypeSelectedFling) {
                TypeSelectedFling selectedFling = (TypeSelectedFling) item;
                if (selectedFling.getValueType() instanceof CommSelectType) {
                    selectedDayType = (CommSelectType) selectedFling.getValueType();
                    dateFilterView.setLabelID(selectedDayType.getLabelID());
                    dateFilterView.changeLanguage();
                } else if (selectedFling.getValueType() instanceof OverrideTransactionType) {
                    selectedTranType = (OverrideTransactionType) selectedFling.getValueType();
                    tranTypeView.setLabelID(selectedTranType.getDisplayNameLabelID());
                    tranTypeView.changeLanguage();
                }

                mvController.getTransactionHistory(mvCurrentAccCategory, Utils.parseInt(selectedDayType.getCode()), selectedTranType, mvCurrentClientID, mvCurrentTradingAcc);
            }
        }
    }

    /**
     * On a login message, the list reloads only if the view is ready and the user is logged in. If
     * the view is not ready yet, only the current IDs are cached.
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> msgObj) {
        super.loginNotifiable(msgObj);
        if (msgObj != null && msgObj.getMessageType() == MessageType.TOPIC_LOGIN) {
            if (isRootViewInit()) {
                if (isLogin()) {
                    loadTransactionHistory();
                }
            } else {
                mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
            }
        }
    }


}
