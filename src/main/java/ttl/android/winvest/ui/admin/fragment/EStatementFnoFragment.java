/*
 * Shows the e-statement file list for the index-futures account category, filtered by statement
 * type and period. Client ID and account sequence come from the login state for that category's
 * server channel, and a launch argument can override them. Tapping a filter label opens a
 * drop-down popup. When the popup is dismissed, onAfterDismiss stores the new choice and
 * reloadData asks EStatementController for the list again. The controller reports back through
 * beforeSubmit, setEStmtFileList and afterSubmit. Tapping a row opens another screen with the row
 * and a title built from its type and date.
 */
package ttl.android.winvest.ui.admin.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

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

public class EStatementFnoFragment extends BaseLazyInitFragment implements EStatementView {

    private ttlLinearLayout rootLayout;
    private ttlLinearLayout filterLayout;
    private ttlTextView statementTypeView, periodTypeView;
    /**
     * Default filters, used for the first fetch: every account type, every statement type and the
     * Five_C period. Their codes are sent on every fetch.
     */
    private TradingAccountType accountType = TradingAccountType.All;
    private StatementType statementType = StatementType.All;
    private PeriodType periodType = PeriodType.Five_C;
    private CustomRefreshView refreshView;
    private EStatementItemAdapter adapter;
    /**
     * Client ID and account sequence last read from the login state. onRefreshSettings compares
     * them on an account switch to decide whether to reload.
     */
    private String clientId = "";
    private String accountSeq = "";
    private EStatementController controller;

    public EStatementFnoFragment() {
        // The category is set before the login reads, because the server channel passed to
        // LoginManager depends on it.
        mvCurrentAccCategory = AccountCategory.IndexFutures;
        clientId = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
        accountSeq = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
        // The controller gets this fragment as its view, so fetch results come back through the
        // EStatementView methods below.
        controller = new EStatementController(this);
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
        refreshView = (CustomRefreshView) findViewById(R.id.rlvEStmtFileList);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        // Load-more is switched off and the list is only refreshed as a whole, so the onLoadMore
        // handler below has nothing to do.
        refreshView.setLoadMoreEnable(false);

        // applyTheme runs after the lookups above because it styles filterLayout and both filter
        // labels.
        applyTheme();
    }

    private void applyTheme() {
        rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        filterLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");

        statementTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        statementTypeView.setTextColorRscID("sys_font_color");
        periodTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        periodTypeView.setTextColorRscID("sys_font_color");

        // Both calls act on the root layout, so the theme and language reach the child views
        // inside it.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void initData() {
        super.initData();

        // A launch argument can change the category, client ID and account sequence. With no
        // argument, the constructor's values stay.
        if (mvArgumentValue != null) {
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
                mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType());
            }

            // The login values are read again because the category above may have changed, which
            // changes the server channel.
            clientId = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
            accountSeq = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
            // Only a non-empty String value replaces the login value. Other value types are
            // ignored.
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue()) && mvArgumentValue.getArgumentValue() instanceof String) {
                clientId = (String) mvArgumentValue.getArgumentValue();
            }

            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue2()) && mvArgumentValue.getArgumentValue2() instanceof String) {
                accountSeq = (String) mvArgumentValue.getArgumentValue2();
            }
        }

        // Both labels show the current filters before any list arrives.
        statementTypeView.setText(getLabelString(statementType.getLabelID()));
        periodTypeView.setText(getLabelString(periodType.getLabelID()));

        // setListener attaches its click callback to this adapter, so the adapter has to exist
        // before that runs.
        adapter = new EStatementItemAdapter(mActivity);
        refreshView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        super.setListener();

        statementTypeView.setOnClickListener(this);
        periodTypeView.setOnClickListener(this);

        adapter.setItemClickCallback(new ItemClickCallback<EStmtFileListInfoResp>() {
            @Override
            public void onItemClick(int position, EStmtFileListInfoResp item, View view) {
                handleItemClick(position, item, view);
            }
        });

        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh fetches with the current filter codes. Unlike reloadData, it
                // does not clear the rows or show the loading view first.
                controller.getEStmtFileList(mvCurrentAccCategory, accountType.getCode(), statementType.getCode(), periodType.getCode());
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Shows the refresh state once the listeners are attached. lazyData is empty, so no fetch
        // starts from there.
        refreshView.setRefreshing(true);
    }

    /**
     * Clears the old rows and shows the loading view before fetching, so rows from the previous
     * filter don't stay on screen during the request. The null checks let it run before the views
     * or adapter exist.
     */
    private void reloadData() {
        if (null != adapter)
            adapter.clearData();
        if (null != refreshView)
            refreshView.setLoadingView();
        controller.getEStmtFileList(mvCurrentAccCategory, accountType.getCode(), statementType.getCode(), periodType.getCode());
    }

    @Override
    protected void lazyData() {
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object value) {
        super.onAfterDismiss(dialogType, value);
        if (dialogType != null) {
            if (dialogType == DialogType.ACCOUNT_SELECT_DIALOG) {
                if (value != null && value instanceof TradingAccountType) {
                    // The account type has no label on this screen, so only the field changes
                    // before the reload.
                    accountType = (TradingAccountType) value;
                    reloadData();
                }
            } else if (dialogType == DialogType.ESTATEMENT_SELECT_DIALOG) {
                if (value != null && value instanceof StatementType) {
                    statementType = (StatementType) value;
                    statementTypeView.setText(getLabelString(statementType.getLabelID()));
                    reloadData();
                }
            } else if (dialogType == DialogType.PERIOD_SELECT_DIALOG) {
                if (value != null && value instanceof PeriodType) {
                    periodType = (PeriodType) value;
                    periodTypeView.setText(getLabelString(periodType.getLabelID()));
                    reloadData();
                }
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // Each tap builds a new popup with the current choice highlighted. The chosen item comes
        // back through onAfterDismiss, not here.
        if (v.getId() == R.id.txtStatementType) {
            AbsTypeSelectedPopup<StatementType> statementPopup = new AbsTypeSelectedPopup<StatementType>(mContext) {
                @Override
                public void onBindItemData(ttlTextView tvItem, StatementType item, StatementType currentSelected) {
                    styleStatementItem(tvItem, item, currentSelected);
                }
            };
            statementPopup.setWidthAndHeight(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            statementPopup.setDismissListener(this);
            statementPopup.setDialogType(DialogType.ESTATEMENT_SELECT_DIALOG);
            // The statement popup offers only these three types.
            List<StatementType> typeList = Arrays.asList(StatementType.All, StatementType.Daily, StatementType.Monthly);
            statementPopup.setItems(typeList, statementType);
            // The popup hangs from filterLayout, and its x offset is the statement label's
            // on-screen x position, so it opens under the label that was tapped.
            statementPopup.showAsDropDown(filterLayout, ViewUtils.getViewLocation(statementTypeView)[0], 0, Gravity.START);
        } else if (v.getId() == R.id.txtPeriodType) {
            AbsTypeSelectedPopup<PeriodType> periodPopup = new AbsTypeSelectedPopup<PeriodType>(mContext) {
                @Override
                public void onBindItemData(ttlTextView tvItem, PeriodType item, PeriodType currentSelected) {
                    stylePeriodItem(tvItem, item, currentSelected);
                }
            };
            periodPopup.setWidthAndHeight(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            periodPopup.setDismissListener(this);
            periodPopup.setDialogType(DialogType.PERIOD_SELECT_DIALOG);
            // Ten periods are offered, with Five_C, the default, first.
            List<PeriodType> periodTypes = Arrays.asList(PeriodType.Five_C,
                    PeriodType.Three_D,
                    PeriodType.One_Week,
                    PeriodType.Two_Week,
                    PeriodType.One_Month,
                    PeriodType.Two_Month,
                    PeriodType.Three_Month,
                    PeriodType.Six_Month,
                    PeriodType.Twelve_Month,
                    PeriodType.Three_Y
            );
            periodPopup.setItems(periodTypes, periodType);
            periodPopup.showAsDropDown(filterLayout, ViewUtils.getViewLocation(periodTypeView)[0], 0, Gravity.START);
        }
    }

    @Override
    public void onRefreshSettings(MessageType type) {
        super.onRefreshSettings(type);
        // A language change is applied only while the fragment is attached. Redrawing the adapter
        // makes its rows load their labels again.
        if (type == MessageType.CHANGE_LANGUAGE && isAdded()) {
            if (rootLayout != null) {
                rootLayout.changeLanguage();
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (type == MessageType.CHANGE_THEME) {
            // A theme change is likewise applied only while the fragment is attached.
            if (isAdded()) {
                if (rootLayout != null) {
                    rootLayout.onThemeChanged();
                }
            }
        } else if (type == MessageType.TOPIC_SWITCH_ACCOUNT) {
            // After an account switch, the list reloads only if the client ID or the account
            // sequence differs from the stored pair. For example, the same client with a new
            // sequence reloads, while an unchanged pair does nothing. When the fragment is
            // detached, the new pair is just stored, so a later check compares against it.
            if (isAdded()) {
                String currentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                String currentAccSeq = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
                if (!currentClientID.equals(clientId)
                        || !currentAccSeq.equals(accountSeq)) {
                    clientId = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                    accountSeq = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
                    reloadData();
                }
            } else {
                clientId = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                accountSeq = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
            }
        }
    }

    /**
     * Passes the whole row to the next screen. The title is the statement type's label followed
     * directly by the statement date, which is read as yyyyMMdd and rewritten as yyyy-MM-dd. The
     * type is looked up from the row's own statement type, not from the current filter. A null row
     * is ignored.
     */
    protected void handleItemClick(int position, EStmtFileListInfoResp item, View view) {
        if (item != null) {
            ActivityLaunchArgument args = new ActivityLaunchArgument(item);
            StatementType type = StatementType.getStatementType(item.getStatementType());
            args.setArgumentType(String.format("%s%s", LanguageManager.getInstance().getLabel(type.getLabelID()),
                    FormatManager.DateFormatter.DateToStringFormat(DateUtility.strToDate(item.getStatementDate(), "yyyyMMdd"), "yyyy-MM-dd")));
            startActivity("110048", args);
        }
    }

    @Override
    public void afterSubmit(UIModelBase responseBase) {
        // Always stops the refresh indicator. The error view appears only when the request did not
        // succeed and the list has no rows. If rows are already shown, a failure leaves them in
        // place.
        refreshView.complete();
        if (adapter.getDataCount() < 1) {
            if (!WinvestServicesValidatorManager.isSuccessStatus(responseBase)) {
                refreshView.setErrorView(responseBase);
            }
        }
    }

    @Override
    public void beforeSubmit() {
        // Called by the controller before the request is sent, so the refresh state shows even for
        // fetches started by reloadData.
        refreshView.showRefreshing();
    }

    @Override
    public void setEStmtFileList(List<EStmtFileListInfoResp> list) {
        // Switches to the list view first, so the rows or the empty view below are visible.
        refreshView.showListView();

        if (!Utils.isNullOrEmpty(list)) {
            // A non-empty list is sorted by its elements' own ordering before display. A null or
            // empty list goes to the adapter unchanged.
            Collections.sort(list);
        }

        adapter.updateData(list);
        // The empty view is shown when the adapter has no rows after the update.
        if (adapter.getDataCount() < 1) {
            refreshView.setEmptyView();
        }
    }

    @Override
    public void setMonthDailyStmtPdf(byte[] d) {
    }

    private void styleStatementItem(ttlTextView tvItem, StatementType item, StatementType currentSelected) {
        // The current choice is highlighted when its code matches the item's code, ignoring case.
        // With no current choice, every item uses the normal colour.
        if (currentSelected != null) {
            if (currentSelected.getCode().equalsIgnoreCase(item.getCode())) {
                tvItem.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
            } else {
                tvItem.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
            }
        } else {
            tvItem.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
        }

        // The item text is the localised label of the statement type.
        tvItem.setText(LanguageManager.getInstance().getLabel(item.getLabelID()));
    }

    private void stylePeriodItem(ttlTextView tvItem, PeriodType item, PeriodType currentSelected) {
        // Same colour rule as styleStatementItem, applied to period codes.
        if (currentSelected != null) {
            if (currentSelected.getCode().equalsIgnoreCase(item.getCode())) {
                tvItem.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
            } else {
                tvItem.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
            }
        } else {
            tvItem.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
        }

        // The item text is the localised label of the period.
        tvItem.setText(LanguageManager.getInstance().getLabel(item.getLabelID()));
    }

}
