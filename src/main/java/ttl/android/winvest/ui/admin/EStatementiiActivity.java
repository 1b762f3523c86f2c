/*
 * Lists e-statement files for the current account category, filtered by trading account type,
 * statement type and period. Each of the three filter text views opens a selection dialog.
 * onAfterDismiss stores the chosen value, updates the label and calls reloadFileList. Requests go
 * through EStatementController. The beforeSubmit and afterSubmit callbacks drive the refresh
 * view's states, and setEStmtFileList sorts and shows the rows. Tapping a row opens function
 * 110048 with a title built from the statement type and date. setListener dereferences
 * itemAdapter, which initData creates, so initData must run before setListener.
 */
package ttl.android.winvest.ui.admin;

import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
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
import ttl.android.winvest.custom_control.ttlSwitchSubAccountView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.PeriodType;
import ttl.android.winvest.model.enums.StatementType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.EStmtFileListInfoResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.config.AccountCategoryInfo;
import ttl.android.winvest.ui.admin.adapter.EStatementItemAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.AbsTypeSelectedDialog;

public class EStatementiiActivity extends BaseNewActivity implements EStatementView {

    private ttlSwitchSubAccountView switchSubAccountView;
    private ttlLinearLayout filterLayout;
    private ttlTextView accountTypeTv;
    private ttlTextView statementTypeTv;
    private ttlTextView periodTypeTv;
    private CustomRefreshView refreshView;
    private EStatementItemAdapter itemAdapter;

    /**
     * These defaults are sent as codes with the first request. Each one changes only through a
     * dialog or the sub-account switch.
     */
    private TradingAccountType tradingAccountType = TradingAccountType.All;
    private StatementType statementType = StatementType.All;
    private PeriodType periodType = PeriodType.Five_C;
    /**
     * Replaced in initData by the configured category list; the account dialog offers its entries.
     */
    private List accountCategories = new ArrayList();
    /**
     * A placeholder that initData overwrites with the first configured category.
     */
    private AccountCategoryInfo selectedAccountCategory = new AccountCategoryInfo();

    /**
     * Created at field initialisation with this activity as its view, before any views exist.
     */
    private EStatementController controller = new EStatementController(this);

    public EStatementiiActivity() {
        super(true);
    }

    /**
     * Needs filterLayout and the three filter text views, so findViewById calls it only after
     * looking them up.
     */
    private void applyThemeColors() {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        filterLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        accountTypeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                SkinEngineManager.getInstance().getDrawable("icon_dropdown"), null);
        accountTypeTv.setTextColorRscID("sys_list_header_font_color");
        statementTypeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                SkinEngineManager.getInstance().getDrawable("icon_dropdown"), null);
        statementTypeTv.setTextColorRscID("sys_list_header_font_color");
        periodTypeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                SkinEngineManager.getInstance().getDrawable("icon_dropdown"), null);
        periodTypeTv.setTextColorRscID("sys_list_header_font_color");
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    /**
     * Clearing the adapter first stops rows from the previous filter showing under the new one.
     * The loading view covers the list until the reply arrives. Pull-to-refresh in onRefresh skips
     * both steps and keeps the current rows.
     */
    private void reloadFileList() {
        if (itemAdapter != null) {
            itemAdapter.clearData();
        }

        if (this.refreshView != null) {
            this.refreshView.setLoadingView();
        }
        this.controller.getEStmtFileList(mvCurrentAccCategory, tradingAccountType.getCode(), statementType.getCode(), periodType.getCode());
    }


    @Override
    public void afterSubmit(UIModelBase modelBase) {
        refreshView.complete();
        // The error view appears only when the list is empty and the status is not a success. For
        // example, a failed pull-to-refresh leaves earlier rows visible, while a failed
        // reloadFileList shows the error because it cleared them first.
        if (itemAdapter.getDataCount() < 1 && !WinvestServicesValidatorManager.isSuccessStatus(modelBase)) {
            refreshView.setErrorView(modelBase);
        }
    }

    @Override
    public void beforeSubmit() {
        refreshView.showRefreshing();
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object object) {
        super.onAfterDismiss(dialogType, object);
        // A null type, or an object that is not the expected class, leaves the filters unchanged
        // and sends no request.
        if (dialogType != null) {
            if (dialogType == DialogType.ACCOUNT_SELECT_DIALOG) {
                if (object != null && object instanceof AccountCategoryInfo) {
                    selectedAccountCategory = (AccountCategoryInfo) object;
                    // Changing the category also moves the switch view's selected tab.
                    // tradingAccountType keeps its value, so the next request sends the old
                    // account type with the new category.
                    mvCurrentAccCategory = selectedAccountCategory.getAccountCategory();
                    this.accountTypeTv.setText(getLabelString(mvCurrentAccCategory.getLabelID()));

                    this.switchSubAccountView.setCurSelectedTargetTab(mvCurrentAccCategory);

                    reloadFileList();
                }
            } else if (dialogType == DialogType.ESTATEMENT_SELECT_DIALOG) {
                if (object != null && object instanceof StatementType) {
                    statementType = (StatementType) object;
                    this.statementTypeTv.setText(getLabelString(statementType.getLabelID()));

                    reloadFileList();
                }
            } else if (dialogType == DialogType.PERIOD_SELECT_DIALOG) {
                if (object != null && object instanceof PeriodType) {
                    periodType = (PeriodType) object;
                    this.periodTypeTv.setText(getLabelString(periodType.getLabelID()));

                    reloadFileList();
                }
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.txtAccountType) {
            AbsTypeSelectedDialog accSelectDialog = new AbsTypeSelectedDialog(this) {
                @Override
                public void onBindItemData(View[] view, Object value, Object selectedValue) {
                    bindAccountCategoryItem(view, (AccountCategoryInfo) value, (AccountCategoryInfo) selectedValue);
                }

                protected void bindAccountCategoryItem(View[] item, AccountCategoryInfo accCategoryInfo, AccountCategoryInfo selectedAccountCategoryInfo) {
                    TextView tvLabel = (ttlTextView) item[0];
                    TextView vBindAccount = (ttlTextView) item[1];
                    View ivResidentFlag = (ttlImageView) item[2];

                    // The tick is shown only for the entry whose category equals the current
                    // selection. Statement and period dialogs compare codes case-insensitively
                    // instead.
                    if (selectedAccountCategoryInfo != null && accCategoryInfo.getAccountCategory() == selectedAccountCategoryInfo.getAccountCategory()) {
                        ivResidentFlag.setVisibility(View.VISIBLE);
                    }

                    // The second view of each item is hidden, so only the label and tick are used.
                    vBindAccount.setVisibility(View.GONE);

                    tvLabel.setText(getLabelString(accCategoryInfo.getAccountCategory().getLabelID()));
                }
            };
            accSelectDialog.setDialogType(DialogType.ACCOUNT_SELECT_DIALOG);
            accSelectDialog.setItems(accountCategories, selectedAccountCategory);
            accSelectDialog.setDismissListener(this);
            accSelectDialog.show();
        } else if (v.getId() == R.id.txtStatementType) {
            AbsTypeSelectedDialog accSelectDialog = new AbsTypeSelectedDialog(this) {
                @Override
                public void onBindItemData(View[] view, Object value, Object selectedValue) {
                    bindStatementTypeItem(view, (StatementType) value, (StatementType) selectedValue);
                }

                protected void bindStatementTypeItem(View[] item, StatementType statementType, StatementType selectedStatementType) {
                    TextView tvLabel = (ttlTextView) item[0];
                    TextView vBindAccount = (ttlTextView) item[1];
                    View ivResidentFlag = (ttlImageView) item[2];

                    if (selectedStatementType != null && statementType.getCode().equalsIgnoreCase(selectedStatementType.getCode())) {
                        ivResidentFlag.setVisibility(View.VISIBLE);
                    }

                    vBindAccount.setVisibility(View.GONE);

                    tvLabel.setText(LanguageManager.getInstance().getLabel(statementType.getLabelID()));
                }
            };
            accSelectDialog.setDialogType(DialogType.ESTATEMENT_SELECT_DIALOG);
            // Only these three statement types can be chosen. The current statementType is passed
            // so it is the ticked entry.
            accSelectDialog.setItems(Arrays.asList(StatementType.All, StatementType.Daily, StatementType.Monthly), statementType);
            accSelectDialog.setDismissListener(this);
            accSelectDialog.show();
        } else if (v.getId() == R.id.txtPeriodType) {
            AbsTypeSelectedDialog accSelectDialog = new AbsTypeSelectedDialog(this) {
                @Override
                public void onBindItemData(View[] view, Object value, Object selectedValue) {
                    bindPeriodTypeItem(view, (PeriodType) value, (PeriodType) selectedValue);
                }

                protected void bindPeriodTypeItem(View[] item, PeriodType periodType, PeriodType selectedPeriodType) {
                    TextView tvLabel = (ttlTextView) item[0];
                    TextView vBindAccount = (ttlTextView) item[1];
                    View ivResidentFlag = (ttlImageView) item[2];

                    if (selectedPeriodType != null && periodType.getCode().equalsIgnoreCase(selectedPeriodType.getCode())) {
                        ivResidentFlag.setVisibility(View.VISIBLE);
                    }

                    vBindAccount.setVisibility(View.GONE);

                    tvLabel.setText(LanguageManager.getInstance().getLabel(periodType.getLabelID()));
                }
            };
            accSelectDialog.setDialogType(DialogType.PERIOD_SELECT_DIALOG);

            // The ten period choices appear in this order, starting with the default Five_C.
            accSelectDialog.setItems(Arrays.asList(PeriodType.Five_C, PeriodType.Three_D, PeriodType.One_Week, PeriodType.Two_Week, PeriodType.One_Month, PeriodType.Two_Month, PeriodType.Three_Month, PeriodType.Six_Month
                    , PeriodType.Twelve_Month, PeriodType.Three_Y), periodType);
            accSelectDialog.setDismissListener(this);
            accSelectDialog.show();
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_e_statement_ii;
    }


    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("e_statement_title"));
            // The spoken description adds the heading label to the title text so accessibility
            // services read it as a heading.
            mvHeaderControl.getTitleTv().setContentDescription(getLabelString("e_statement_title") + getLabelString("talkback_heading"));
        }

        this.switchSubAccountView = (ttlSwitchSubAccountView) findViewById(R.id.layoutSwitchAcc);
        // The switch view gets the category that is current when the views are looked up;
        // onAfterDismiss moves its tab later.
        this.switchSubAccountView.setCategoryAccountInfo(mvCurrentAccCategory);
        this.filterLayout = (ttlLinearLayout) findViewById(R.id.layoutFillter);
        this.accountTypeTv = (ttlTextView) findViewById(R.id.txtAccountType);
        this.statementTypeTv = (ttlTextView) findViewById(R.id.txtStatementType);
        this.periodTypeTv = (ttlTextView) findViewById(R.id.txtPeriodType);
        this.refreshView = (CustomRefreshView) findViewById(R.id.rlvEStmtFileList);

        this.refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_section_bg_color"));
        // The list is not paged, so load-more is off and onLoadMore is left empty.
        this.refreshView.setLoadMoreEnable(false);

        applyThemeColors();

        // show or hide switch sub account tab
        boolean multipleTradingAccountCategoryEnable = false;
        String keyConfig = "MultipleTradingAccountCategory" + "Enable";
        // The unboxing cast requires the property to be a non-null Boolean. When it is false the
        // sub-account tabs are hidden, leaving the account type at its default unless a later
        // switch changes it.
        multipleTradingAccountCategoryEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty(keyConfig);
        switchSubAccountView.setVisibility(!multipleTradingAccountCategoryEnable ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setListener() {
        super.setListener();
        accountTypeTv.setOnClickListener(this);
        statementTypeTv.setOnClickListener(this);
        periodTypeTv.setOnClickListener(this);
        switchSubAccountView.setSwitchAccountChangedListener(new ttlSwitchSubAccountView.OnSwitchAccountChangedListener() {
            @Override
            public void onSwitchAccountChanged(AccountCategory accountCategory, TradingAccInfoResp newAccInfo) {
                TradingAccountType newAccType = newAccInfo.getAccountType();
                // A reload happens only when the account type actually changes. Picking another
                // account of the same type sends no request.
                if (tradingAccountType != newAccType) {
                    tradingAccountType = newAccInfo.getAccountType();
                    switchSubAccountView.setCategoryAccountInfo(mvCurrentAccCategory);
                    reloadFileList();
                }
            }

            @Override
            public void onAccountTabChanged(AccountCategory selectedAccountCategory) {

            }
        });
        // This needs itemAdapter, so initData must already have run.
        itemAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object data, View view) {
                handleItemClick(position, (EStmtFileListInfoResp) data, view);
            }

            protected void handleItemClick(int position, EStmtFileListInfoResp data, View view) {
                if (data != null) {
                    // The title joins the translated statement type label with the statement date,
                    // with no separator between them. The date is reformatted from yyyyMMdd text
                    // to yyyy-MM-dd.
                    ActivityLaunchArgument launchArgument = new ActivityLaunchArgument(data);
                    StatementType type = StatementType.getStatementType(data.getStatementType());
                    launchArgument.setArgumentType(String.format("%s%s",
                            LanguageManager.getInstance().getLabel(type.getLabelID()),
                            FormatManager.DateFormatter.DateToStringFormat(DateUtility.strToDate(data.getStatementDate(), "yyyyMMdd"), "yyyy-MM-dd")));
                    // Under ThemeMode.Mode2 the viewer also receives 1 as its second argument
                    // value; other modes leave it unset.
                    if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
                        launchArgument.setArgumentValue2(1);
                    }
                    startActivity("110048", launchArgument);
                }
            }
        });
        this.refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Unlike reloadFileList, this keeps the current rows and sends the same four
                // filters again.
                controller.getEStmtFileList(mvCurrentAccCategory, tradingAccountType.getCode(), statementType.getCode(), periodType.getCode());
            }

            @Override
            public void onLoadMore() {

            }
        });
        // This puts the refresh view into its refreshing state.
        this.refreshView.setRefreshing(true);
    }

    @Override
    public void initData() {
        super.initData();

        List<AccountCategoryInfo> list = WinvestConfig.getInstance().getSupportEnhanceAccountCategory(mvFunctionCode);
        this.accountCategories = list;
        // The configured list must be non-null and non-empty, because the first entry becomes the
        // selection.
        this.selectedAccountCategory = list.get(0);
        this.accountTypeTv.setText(getLabelString(selectedAccountCategory.getAccountCategory().getLabelID()));
        this.statementTypeTv.setText(getLabelString(statementType.getLabelID()));
        this.periodTypeTv.setText(getLabelString(periodType.getLabelID()));

        // The adapter is created here and not in findViewById, which is why setListener depends on
        // initData.
        this.itemAdapter = new EStatementItemAdapter(this);
        this.refreshView.setAdapter(itemAdapter);
    }

    @Override
    public void setEStmtFileList(List<EStmtFileListInfoResp> modelList) {
        this.refreshView.showListView();
        // Sorting uses the natural ordering of EStmtFileListInfoResp and is skipped for a null or
        // empty list.
        if (!Utils.isNullOrEmpty(modelList)) {
            Collections.sort(modelList);
        }
        itemAdapter.updateData(modelList);
        // Empty results show the empty view in place of an empty list.
        if (itemAdapter.getDataCount() < 1) {
            refreshView.setEmptyView();
        }
    }

    @Override
    public void setMonthDailyStmtPdf(byte[] data) {

    }
}
