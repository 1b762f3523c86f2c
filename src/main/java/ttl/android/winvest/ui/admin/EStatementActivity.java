/*
 * Shows a filterable list of e-statement files for the current trading account category and opens
 * a chosen file on another screen. Each of the three filter labels opens a drop-down popup. Its
 * dismissal comes back through onAfterDismiss, which stores the new filter, relabels the text and
 * calls reloadStatementList. The controller reports back through the EStatementView callbacks:
 * beforeSubmit, then setEStmtFileList with the rows, then afterSubmit with the response.
 * setListener reads the adapter built in initData, so initData must run first.
 */
package ttl.android.winvest.ui.admin;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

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
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.EStatementController;
import ttl.android.winvest.controller.view.admin.EStatementView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.custom_control.ttlSwitchAccountView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.PeriodType;
import ttl.android.winvest.model.enums.StatementType;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.EStmtFileListInfoResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.ui.admin.adapter.EStatementItemAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.AbsTypeSelectedPopup;

public class EStatementActivity extends BaseNewActivity implements EStatementView {

    /**
     * Account switcher; it is shown only when the company property for multiple trading account
     * categories is enabled.
     */
    private ttlSwitchAccountView switchAccountView;
    private com.welnerix.android.view.ttlLinearLayout filterLayout;
    private ttlTextView accountTypeText;
    private ttlTextView statementTypeText;
    private ttlTextView periodTypeText;
    private CustomRefreshView fileListView;

    /**
     * These three filter values start as the defaults shown on the labels and are sent, as codes,
     * with every list request.
     */
    private TradingAccountType accountType = TradingAccountType.All;
    private StatementType statementType = StatementType.All;
    private PeriodType periodType = PeriodType.Five_C;
    private EStatementItemAdapter fileListAdapter;

    /**
     * The controller is built with this activity as its view, so its results come back through the
     * EStatementView methods below.
     */
    private EStatementController controller = new EStatementController(this);

    public EStatementActivity() {
        super(true);
    }

    @Override
    public void findViewById() {
        super.findViewById();

        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("e_statement_title"));

            // Appends the heading label to the title's content description so screen readers
            // announce the title as a heading.
            mvHeaderControl.getTitleTv().setContentDescription(getLabelString("e_statement_title") + getLabelString("talkback_heading"));
        }

        switchAccountView = findViewById(R.id.layoutSwitchAcc);
        switchAccountView.setSupportSwitchAccountEnable(true);
        filterLayout = findViewById(R.id.layoutFillter);
        accountTypeText = findViewById(R.id.txtAccountType);
        statementTypeText = findViewById(R.id.txtStatementType);
        periodTypeText = findViewById(R.id.txtPeriodType);

        fileListView = findViewById(R.id.rlvEStmtFileList);
        // Draws separators between rows in the skin's separator colour; load-more is turned off
        // because the whole list comes in one request.
        fileListView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        fileListView.setLoadMoreEnable(false);


        com.welnerix.android.view.ttlLinearLayout root = findViewById(R.id.layoutRoot);
        root.setBackgroundColorRscID("sys_bg_color");

        filterLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView divider2 = findViewById(R.id.divider2);
        divider2.setBackgroundColorRscID("sys_separate_bg_color");


        accountTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        accountTypeText.setTextColorRscID("sys_font_color");
        statementTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        statementTypeText.setTextColorRscID("sys_font_color");
        periodTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        periodTypeText.setTextColorRscID("sys_font_color");

        // Reapplies the current theme and language to the whole layout after the per-view colour
        // and drawable settings above.
        root.onThemeChanged();
        root.changeLanguage();

        // The property key is built as "MultipleTradingAccountCategory" + "Enable", and its value
        // is cast straight to boolean.
        boolean multiTradingAccount = (boolean) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory".concat("Enable"));
        switchAccountView.setVisibility(multiTradingAccount ? View.VISIBLE : View.GONE);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_e_statement;
    }


    @Override
    public void initData() {
        super.initData();
        // Points the switcher at the category held by the base class, the same value passed to
        // every list request.
        switchAccountView.setTradingAccount(mvCurrentAccCategory);
        // Account types use getLabelID2 for their text, here, in the popup and in onAfterDismiss,
        // while statement and period types use getLabelID.
        accountTypeText.setText(getLabelString(accountType.getLabelID2()));
        statementTypeText.setText(getLabelString(statementType.getLabelID()));
        periodTypeText.setText(getLabelString(periodType.getLabelID()));

        fileListAdapter = new EStatementItemAdapter(this);
        fileListView.setAdapter(fileListAdapter);

    }

    @Override
    public void setListener() {
        super.setListener();
        accountTypeText.setOnClickListener(this);
        statementTypeText.setOnClickListener(this);
        periodTypeText.setOnClickListener(this);
        switchAccountView.setSwitchAccountChangedListener(new ttlSwitchAccountView.OnSwitchAccountChangedListener() {
            @Override
            public void onSwitchAccountChanged(TradingAccInfoResp acc) {
                AccountCategory accountCategory = acc.getAccountType().getAccountCategory();
                // Reloads only when the category really changes, so picking another account in the
                // same category keeps the current list.
                if (mvCurrentAccCategory != accountCategory) {
                    mvCurrentAccCategory = accountCategory;
                    reloadStatementList();
                }
            }
        });

        fileListAdapter.setItemClickCallback(new ItemClickCallback() {
            public void openStatement(int position, EStmtFileListInfoResp info, View view) {
                if (info != null) {
                    ActivityLaunchArgument args = new ActivityLaunchArgument(info);
                    // The title argument joins the statement type's label and the statement date,
                    // read as yyyyMMdd and rewritten as yyyy-MM-dd, with no separator between
                    // them.
                    StatementType type = StatementType.getStatementType(info.getStatementType());
                    args.setArgumentType(String.format("%s%s",
                        LanguageManager.getInstance().getLabel(type.getLabelID()),
                        FormatManager.DateFormatter.DateToStringFormat(DateUtility.strToDate(info.getStatementDate(), "yyyyMMdd"), "yyyy-MM-dd")));
                    // Hands the chosen row, wrapped in the launch argument, to the base class's
                    // startActivity under the code shown.
                    startActivity("110048", args);
                }
            }

            @Override
            public void onItemClick(int position, Object info, View view) {
                openStatement(position, (EStmtFileListInfoResp) info, view);
            }
        });

        fileListView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh asks the controller again with the same filters but, unlike
                // reloadStatementList, does not clear the current rows first.
                controller.getEStmtFileList(mvCurrentAccCategory,
                        accountType.getCode(),
                        statementType.getCode(),
                        periodType.getCode());
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Puts the list into its refreshing state once all listeners are set.
        fileListView.setRefreshing(true);

    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.txtAccountType) {
            // Each branch builds a fresh popup whose row binding shows every option in its label.
            // The current value gets the selected text colour when the codes match, ignoring case,
            // and all other rows get the normal colour.
            AbsTypeSelectedPopup mDropMenu = new AbsTypeSelectedPopup(this) {
                @Override
                public void onBindItemData(ttlTextView view, Object itemO, Object selectedO) {
                    bindTypeItem(view, (TradingAccountType) itemO, (TradingAccountType) selectedO);
                }

                public void bindTypeItem(ttlTextView view, TradingAccountType item, TradingAccountType selected) {
                    if (selected != null) {
                        if (selected.getCode().equalsIgnoreCase(item.getCode())) {
                            view.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
                        } else {
                            view.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
                        }
                    } else {
                        view.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
                    }
                    view.setText(LanguageManager.getInstance().getLabel(item.getLabelID2()));
                }
            };
            mDropMenu.setWidthAndHeight(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The activity is the dismiss listener, and the dialog type set next tells
            // onAfterDismiss which filter the picked value belongs to.
            mDropMenu.setDismissListener(this);
            mDropMenu.setDialogType(DialogType.ACCOUNT_SELECT_DIALOG);
            mDropMenu.setItems(Arrays.asList(
                    TradingAccountType.All,
                    TradingAccountType.Cash,
                    TradingAccountType.Margin
            ), accountType);
            // Anchors the popup under the filter bar, shifted right by the tapped label's x
            // position so it opens beneath that label.
            mDropMenu.showAsDropDown(filterLayout, ViewUtils.getViewLocation(accountTypeText)[0], 0, Gravity.START);
        } else if (view.getId() == R.id.txtStatementType) {
            AbsTypeSelectedPopup mDropMenu = new AbsTypeSelectedPopup(this) {
                @Override
                public void onBindItemData(ttlTextView view, Object itemO, Object selectedO) {
                    bindTypeItem(view, (StatementType) itemO, (StatementType) selectedO);
                }

                public void bindTypeItem(ttlTextView view, StatementType item, StatementType selected) {
                    if (selected != null) {
                        if (selected.getCode().equalsIgnoreCase(item.getCode())) {
                            view.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
                        } else {
                            view.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
                        }
                    } else {
                        view.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
                    }
                    view.setText(LanguageManager.getInstance().getLabel(item.getLabelID()));
                }
            };
            mDropMenu.setWidthAndHeight(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mDropMenu.setDismissListener(this);
            mDropMenu.setDialogType(DialogType.ESTATEMENT_SELECT_DIALOG);
            mDropMenu.setItems(Arrays.asList(
                    StatementType.All,
                    StatementType.Daily,
                    StatementType.Monthly
            ), statementType);
            mDropMenu.showAsDropDown(filterLayout, ViewUtils.getViewLocation(statementTypeText)[0], 0, Gravity.START);
        } else if (view.getId() == R.id.txtPeriodType) {
            AbsTypeSelectedPopup mDropMenu = new AbsTypeSelectedPopup(this) {
                @Override
                public void onBindItemData(ttlTextView view, Object itemO, Object selectedO) {
                    bindTypeItem(view, (PeriodType) itemO, (PeriodType) selectedO);
                }

                public void bindTypeItem(ttlTextView view, PeriodType item, PeriodType selected) {
                    if (selected != null) {
                        if (selected.getCode().equalsIgnoreCase(item.getCode())) {
                            view.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
                        } else {
                            view.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
                        }
                    } else {
                        view.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
                    }
                    view.setText(LanguageManager.getInstance().getLabel(item.getLabelID()));
                }
            };
            mDropMenu.setWidthAndHeight(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mDropMenu.setDismissListener(this);
            mDropMenu.setDialogType(DialogType.PERIOD_SELECT_DIALOG);
            // These ten periods are the only ones offered, in this order, and the current period
            // is passed in as the selected one.
            mDropMenu.setItems(Arrays.asList(
                    PeriodType.Five_C,
                    PeriodType.Three_D,
                    PeriodType.One_Week,
                    PeriodType.Two_Week,
                    PeriodType.One_Month,
                    PeriodType.Two_Month,
                    PeriodType.Three_Month,
                    PeriodType.Six_Month,
                    PeriodType.Twelve_Month,
                    PeriodType.Three_Y
            ), periodType);
            mDropMenu.showAsDropDown(filterLayout, ViewUtils.getViewLocation(periodTypeText)[0], 0, Gravity.START);
        }
    }

    @Override
    public void setMonthDailyStmtPdf(byte[] byteToPdf) {

    }

    @Override
    public void setEStmtFileList(List<EStmtFileListInfoResp> dataList) {
        // Shows the list even before checking the data, then swaps in the empty view if the
        // adapter ends up with no rows.
        fileListView.showListView();
        if (!Utils.isNullOrEmpty(dataList)) {
            // Sorts the given list in place, in the order of EStmtFileListInfoResp's own
            // compareTo; a null or empty list skips the sort.
            Collections.sort(dataList);
        }
        fileListAdapter.updateData(dataList);
        if (fileListAdapter.getDataCount() < 1) {
            fileListView.setEmptyView();
        }
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object value) {
        super.onAfterDismiss(dialogType, value);
        // A null value, or one of the wrong type, leaves the filter unchanged. Any non-null pick
        // reloads, even if it equals the current value.
        if (dialogType != null) {
            if (dialogType == DialogType.ACCOUNT_SELECT_DIALOG) {
                if (value != null && value instanceof TradingAccountType) {
                    accountType = (TradingAccountType) value;
                    accountTypeText.setText(getLabelString(accountType.getLabelID2()));
                    reloadStatementList();
                }
            } else if (dialogType == DialogType.ESTATEMENT_SELECT_DIALOG) {
                if (value != null && value instanceof StatementType) {
                    statementType = (StatementType) value;
                    statementTypeText.setText(getLabelString(statementType.getLabelID()));
                    reloadStatementList();
                }
            } else if (dialogType == DialogType.PERIOD_SELECT_DIALOG) {
                if (value != null && value instanceof PeriodType) {
                    periodType = (PeriodType) value;
                    periodTypeText.setText(getLabelString(periodType.getLabelID()));
                    reloadStatementList();
                }
            }
        }
    }

    /**
     * Clears the old rows and shows the loading view before the request, so results from old
     * filters are not shown beside the new ones. The null checks allow a call before the views and
     * adapter exist.
     */
    private void reloadStatementList() {
        if(fileListAdapter != null){
            fileListAdapter.clearData();
        }
        if(fileListView != null){
            fileListView.setLoadingView();
        }
        controller.getEStmtFileList(mvCurrentAccCategory,
                accountType.getCode(),
                statementType.getCode(),
                periodType.getCode());
    }

    @Override
    public void beforeSubmit() {
        fileListView.showRefreshing();
    }

    @Override
    public void afterSubmit(UIModelBase response) {

        fileListView.complete();

        // The error view replaces the list only when no rows are shown and the response is not a
        // success. A failed pull-to-refresh therefore keeps the rows already loaded.
        if (fileListAdapter.getDataCount() < 1) {
            if (!WinvestServicesValidatorManager.isSuccessStatus(response)) {
                fileListView.setErrorView(response);
            }
        }

    }
}
