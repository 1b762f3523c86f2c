/*
 * Displays the electronic statement files for the current trading account as a pull-to-refresh
 * list, filtered by trading account type, statement type and period. initData picks the account
 * category, caches the current client ID and account sequence, and attaches the adapter;
 * setListener then wires the filter labels, the row clicks and the refresh listener. Each fetch
 * goes through EStatementController, which reports back through beforeSubmit, setEStmtFileList and
 * afterSubmit. Filter popups return their choice through onAfterDismiss, which stores it and
 * reloads. Account-switch messages trigger a reload only when the cached client ID or account
 * sequence no longer matches.
 */
package ttl.android.winvest.ui.admin.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.adapter.AbsRecyclerAdapter;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.EStatementController;
import ttl.android.winvest.controller.view.admin.EStatementView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.PeriodType;
import ttl.android.winvest.model.enums.StatementType;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.EStmtFileListInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.admin.adapter.EStatementItemAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.dialog.AbsTypeSelectedPopup;

public class EStatementFragment extends BaseLazyInitFragment implements EStatementView {
    private ttlLinearLayout filterLayout;
    private ttlTextView statementTypeView;
    private ttlTextView periodTypeView;
    private CustomRefreshView fileListView;
    private EStatementItemAdapter fileListAdapter;

    private ttlLinearLayout rootLayout;

    /**
     * The defaults for the three filters, whose codes are sent with every fetch; they change only
     * through onAfterDismiss.
     */
    private TradingAccountType tradingAccountType = TradingAccountType.All;
    private StatementType statementType = StatementType.All;
    private PeriodType periodType = PeriodType.Five_C;
    private EStatementController statementController;
    /**
     * These cache the account that the list was last loaded for, so that onRefreshSettings can
     * tell whether an account switch really changed anything.
     */
    private String clientId = "";
    private String accountSeq = "";

    public EStatementFragment() {
        super();
        // Securities is only the default; initData replaces it when the launch argument carries a
        // type.
        mvCurrentAccCategory = AccountCategory.Securities;
        // The controller is given this fragment as its view, so its results arrive in the
        // EStatementView callbacks at the end of this class.
        statementController = new EStatementController(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_e_statement;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        filterLayout = (ttlLinearLayout) findViewById(R.id.layoutFillter);
        statementTypeView = (ttlTextView) findViewById(R.id.txtStatementType);
        periodTypeView = (ttlTextView) findViewById(R.id.txtPeriodType);
        fileListView = (CustomRefreshView) findViewById(R.id.rlvEStmtFileList);

        fileListView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        // Load-more stays off and onLoadMore is empty, so each request returns the whole filtered
        // list in a single page.
        fileListView.setLoadMoreEnable(false);

        applyTheme();
    }

    private void applyTheme() {
        // rootLayout is set only here, which is why onRefreshSettings checks it for null before
        // use.
        rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        filterLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        statementTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        statementTypeView.setTextColorRscID("sys_font_color");
        periodTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        periodTypeView.setTextColorRscID("sys_font_color");

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void initData() {
        super.initData();
        // If the argument or its type is missing or empty, the category stays at the Securities
        // default set in the constructor.
        if (mvArgumentValue != null && !Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
            mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType());
        }
        // The LoginManager instance is chosen by the server channel for the category, so the
        // category must be settled before these lookups.
        clientId = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
        accountSeq = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();

        statementTypeView.setText(getLabelString(statementType.getLabelID()));
        periodTypeView.setText(getLabelString(periodType.getLabelID()));

        // The adapter is created here, not in findViewById, so setListener must run after initData
        // or setItemClickCallback will hit a null adapter.
        fileListAdapter = new EStatementItemAdapter(mActivity);
        fileListView.setAdapter(fileListAdapter);
    }

    /**
     * The adapter is cleared before the fetch so that afterSubmit sees zero rows. If the new
     * request fails, the error view is shown instead of rows from the old filter.
     */
    private void reloadFileList() {
        AbsRecyclerAdapter adapter = fileListAdapter;
        if (adapter != null) {
            adapter.clearData();
        }
        if (fileListView != null) {
            fileListView.setLoadingView();
        }
        // All three current filter codes are sent together, so a change to any one filter
        // re-queries with the other two unchanged.
        statementController.getEStmtFileList(mvCurrentAccCategory, tradingAccountType.getCode(), statementType.getCode(), periodType.getCode());
    }

    @Override
    protected void lazyData() {

    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // Both popups are anchored below filterLayout, shifted sideways to the x position of the
        // tapped label so the list lines up under it.
        if (v.getId() == R.id.txtStatementType) {
            AbsTypeSelectedPopup selectedPopup = new AbsTypeSelectedPopup(mContext) {

                @Override
                public void onBindItemData(ttlTextView v, Object item, Object selectedItem) {
                    styleStatementItem(v, (StatementType) item, (StatementType) selectedItem);
                }

            };
            selectedPopup.setWidthAndHeight(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            selectedPopup.setDismissListener(this);
            // The dialog type tags the dismissal so onAfterDismiss knows which filter the result
            // belongs to.
            selectedPopup.setDialogType(DialogType.ESTATEMENT_SELECT_DIALOG);
            // Only these three statement types are offered; passing the current one lets
            // onBindItemData highlight it.
            selectedPopup.setItems(Arrays.asList(new StatementType[]{StatementType.All, StatementType.Daily, StatementType.Monthly}), statementType);
            selectedPopup.showAsDropDown(filterLayout, ViewUtils.getViewLocation(statementTypeView)[0], 0, Gravity.START);
        } else if (v.getId() == R.id.txtPeriodType) {
            AbsTypeSelectedPopup selectedPopup = new AbsTypeSelectedPopup(mContext) {

                @Override
                public void onBindItemData(ttlTextView v, Object item, Object selectedItem) {
                    stylePeriodItem(v, (PeriodType) item, (PeriodType) selectedItem);
                }

            };
            selectedPopup.setWidthAndHeight(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            selectedPopup.setDismissListener(this);
            selectedPopup.setDialogType(DialogType.PERIOD_SELECT_DIALOG);
            // Ten period choices are offered, starting with the default Five_C.
            selectedPopup.setItems(Arrays.asList(new PeriodType[]{
                    PeriodType.Five_C,
                    PeriodType.Three_D,
                    PeriodType.One_Week,
                    PeriodType.Two_Week,
                    PeriodType.One_Month,
                    PeriodType.Two_Month,
                    PeriodType.Three_Month,
                    PeriodType.Six_Month,
                    PeriodType.Twelve_Month,
                    PeriodType.Three_Y}), periodType);
            selectedPopup.showAsDropDown(filterLayout, ViewUtils.getViewLocation(periodTypeView)[0], 0, Gravity.START);
        }
    }

    @Override
    public void onAfterDismiss(DialogType type, Object resultObj) {
        super.onAfterDismiss(type, resultObj);
        // Each branch acts only when the result is an instance of the matching enum; a null or
        // different result leaves the filter and the list unchanged.
        if (type != null) {
            if (type == DialogType.ACCOUNT_SELECT_DIALOG) {
                // No popup in this class sets this type, and no label is updated for it here; the
                // branch only stores the new value and reloads.
                if (resultObj != null && resultObj instanceof TradingAccountType) {
                    this.tradingAccountType = (TradingAccountType) resultObj;
                    reloadFileList();
                }
            } else if (type == DialogType.ESTATEMENT_SELECT_DIALOG) {
                if (resultObj != null && resultObj instanceof StatementType) {
                    this.statementType = (StatementType) resultObj;
                    statementTypeView.setText(getLabelString(statementType.getLabelID()));
                    reloadFileList();
                }
            } else if (type == DialogType.PERIOD_SELECT_DIALOG) {
                if (resultObj != null && resultObj instanceof PeriodType) {
                    this.periodType = (PeriodType) resultObj;
                    periodTypeView.setText(getLabelString(periodType.getLabelID()));
                    reloadFileList();
                }
            }
        }
    }

    @Override
    public void onRefreshSettings(MessageType msgID) {
        super.onRefreshSettings(msgID);
        // Row text is redrawn by rebinding every row through notifyDataSetChanged. The isAdded
        // guard skips view work while the fragment is detached.
        if (msgID == MessageType.CHANGE_LANGUAGE && isAdded()) {
            if(rootLayout != null) {
                rootLayout.changeLanguage();
            }
            RecyclerView.Adapter adapter = fileListAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (msgID == MessageType.CHANGE_THEME && isAdded()) {
            if(rootLayout != null) {
                rootLayout.onThemeChanged();
            }
        } else if (msgID == MessageType.TOPIC_SWITCH_ACCOUNT) {
            // Example: the cached pair is client A, sequence 1, and the login now reports client
            // A, sequence 2. The sequence differs, so both values are re-read and the list
            // reloads. A repeated message for the same account causes no fetch.
            if (isAdded()) {
                String currentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                String currentAccSeq = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
                if (!currentClientID.equals(clientId) || !currentAccSeq.equals(accountSeq)) {
                    clientId = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                    accountSeq = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();

                    reloadFileList();
                }
            } else {
                // While the fragment is detached, only the cache is updated, with no fetch.
                clientId = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                accountSeq = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        statementTypeView.setOnClickListener(this);
        periodTypeView.setOnClickListener(this);

        fileListAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object item, View view) {
                openStatement(position, (EStmtFileListInfoResp) item, view);
            }

            // The launch argument's type becomes the screen title: the statement type's label
            // followed directly by the date. The date is turned from yyyyMMdd into yyyy-MM-dd, and
            // %s%s puts no separator between the label and the date.
            public void openStatement(int position, EStmtFileListInfoResp item, View view) {
                if (item != null) {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument(item);

                    StatementType type = StatementType.getStatementType(item.getStatementType());
                    argument.setArgumentType(String.format("%s%s",
                            LanguageManager.getInstance().getLabel(type.getLabelID()),
                            FormatManager.DateFormatter.DateToStringFormat(DateUtility.strToDate(item.getStatementDate(), "yyyyMMdd"), "yyyy-MM-dd")));
                    startActivity("110048", argument);
                }
            }
        });
        // Pull-to-refresh fetches with the current filters but, unlike reloadFileList, does not
        // clear the adapter, so the old rows stay visible until the response arrives.
        fileListView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                statementController.getEStmtFileList(mvCurrentAccCategory, tradingAccountType.getCode(), statementType.getCode(), periodType.getCode());
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The list is put into the refreshing state as soon as the listeners are wired.
        fileListView.setRefreshing(true);
    }

    /**
     * A row is highlighted when its code equals the selected code, ignoring case; with no
     * selection every row uses the normal color. The text always comes from the current language's
     * label.
     */
    private void styleStatementItem(ttlTextView tv, StatementType item, StatementType selectedItem) {
        if (selectedItem != null) {
            if (selectedItem.getCode().equalsIgnoreCase(item.getCode())) {
                tv.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
            } else {
                tv.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
            }
        } else {
            tv.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
        }
        tv.setText(LanguageManager.getInstance().getLabel(item.getLabelID()));
    }

    /**
     * Follows the same highlighting rule as styleStatementItem, applied to period choices.
     */
    private void stylePeriodItem(ttlTextView tv, PeriodType item, PeriodType selectedItem) {
        if (selectedItem != null) {
            if (selectedItem.getCode().equalsIgnoreCase(item.getCode())) {
                tv.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
            } else {
                tv.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
            }
        } else {
            tv.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
        }
        tv.setText(LanguageManager.getInstance().getLabel(item.getLabelID()));
    }

    @Override
    public void setEStmtFileList(List<EStmtFileListInfoResp> resp) {
        fileListView.showListView();

        //sort
        if (!Utils.isNullOrEmpty(resp)) {
            // Sorts the caller's list in place by the element type's natural ordering; a null or
            // empty list is passed to the adapter unsorted.
            Collections.sort(resp);
        }

        fileListAdapter.updateData(resp);
        // The check uses the adapter's count after the update, so null and empty responses both
        // end on the empty view.
        if (fileListAdapter.getDataCount() < 1) {
            fileListView.setEmptyView();
        }
    }

    @Override
    public void setMonthDailyStmtPdf(byte[] dataPdf) {

    }

    @Override
    public void afterSubmit(UIModelBase resp) {
        fileListView.complete();
        if (fileListAdapter.getDataCount() < 1) {
            if (!WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                fileListView.setErrorView(resp);
            }
        }
    }

    @Override
    public void beforeSubmit() {
        fileListView.showRefreshing();
    }
}
