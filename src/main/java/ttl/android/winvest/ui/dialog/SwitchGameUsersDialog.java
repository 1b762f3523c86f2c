/*
 * A dialog for choosing, switching or resetting the user's simulation trading account. It is the
 * SimulationInvestView of its own controller: initData asks for the account list, and the results
 * come back through setTradingAccount, setSwitchAccount and afterSubmit. A switch goes through the
 * controller. A reset posts straight to the CMS reset servlet; on success it sets resetPending and
 * fetches the list again, so the next list result goes to onResetAccountsLoaded instead of
 * redrawing the list. Both paths write the new active account into LoginCMSManager and tell the
 * dismiss listener with SIMULATION_ACCOUNT and true.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.Collections;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.community.SimulationInvestController;
import ttl.android.winvest.controller.view.cms.community.SimulationInvestView;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.req.cms.admin.AccountResetReq;
import ttl.android.winvest.model.ui.admin.AccountResetResp;
import ttl.android.winvest.model.ui.cms.admin.TradingAccountResp;
import ttl.android.winvest.model.ui.cms.admin.TradingAccountResult;
import ttl.android.winvest.model.ui.cms.admin.TradingAccountSwitchResp;
import ttl.android.winvest.model.ui.cms.community.CompetitionInfo;
import ttl.android.winvest.model.ui.cms.community.CompetitionInfoResp;
import ttl.android.winvest.model.ui.cms.community.CompetitionRelatedResp;
import ttl.android.winvest.model.ui.cms.community.JoinCompetitionResp;
import ttl.android.winvest.model.ui.cms.portfolio.PortfoliosResp;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class SwitchGameUsersDialog extends BaseDialog implements SimulationInvestView {

    private ttlLinearLayout switchLayout;
    private ttlTextView switchStateText, confirmText, resetText;
    private ProgressBar loadingBar;
    private Context context;
    private IDialogDismissListener mDismissListener;
    private ttlRecyclerView gameList;
    private SwitchGameUsersAdapter adapter;
    private CusProgressDialog pgs;
    /**
     * Created when the field is initialized, with this dialog as its view, so its results call
     * back into the overridden view methods below.
     */
    private SimulationInvestController controller = new SimulationInvestController(this);
    private ttlStateView stateView;
    private String displayName;


    public SwitchGameUsersDialog(@NonNull Context context) {
        // Width is five sixths of the screen. The multiply runs first in integer maths, for
        // example 1080 * 5 / 6 = 900 px.
        super(context, Utils.getScreenWidth(context) * 5 / 6,  ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        initViews();
    }

    /**
     * Does nothing if the progress dialog was never created or is already hidden, so every result
     * path can call it.
     */
    private void hideLoadingDialog() {
        if (null != pgs && pgs.isShowing()) {
            pgs.dismiss();
        }
    }

    /**
     * Runs after a successful reset. It looks for the first account flagged default whose internal
     * ID differs from the stored sub-account ID, stores that account's name and ID, and tells the
     * listener. The dialog then closes whether or not such an account was found. An empty list
     * shows the empty state and keeps the dialog open.
     */
    private void onResetAccountsLoaded(List<TradingAccountResult> data) {
        hideLoadingDialog();
        if (Utils.isNullOrEmpty(data)) {
            showEmptyState();
        } else {
            String oldTradingAccID = LoginCMSManager.getInstance().getSubTradingAccID();
            Logr.d("local save tradingAccID : " + oldTradingAccID);
            for (TradingAccountResult tradingAccountResult : data) {
                Logr.d("reset success after acc list: is_default : " + tradingAccountResult.getIsDefault() + "  internalId : " + tradingAccountResult.getInternalId());
                if (tradingAccountResult.getIsDefault() && !tradingAccountResult.getInternalId().equals(oldTradingAccID)) {
                    LoginCMSManager.getInstance().setClientName(tradingAccountResult.getDisplayName());
                    LoginCMSManager.getInstance().setSubTradingAccID(tradingAccountResult.getInternalId());
                    if(mDismissListener != null) {
                        mDismissListener.onAfterDismiss(DialogType.SIMULATION_ACCOUNT, true);
                    }
                    break;
                }
            }

            dismiss();
        }
    }

    private void initViews() {
        gameList = findViewById(R.id.rlvGames);
        gameList.setLayoutManager(new CustomLinearLayoutManager(context));
        // The context passed to the constructor must be an Activity, because it is cast here.
        adapter = new SwitchGameUsersAdapter((Activity) context);
        gameList.setAdapter(adapter);
        stateView = findViewById(R.id.stateView);
        switchLayout = findViewById(R.id.layoutSwitch);
        loadingBar = findViewById(R.id.loadingProgress);
        ((ttlTextView) findViewById(R.id.switchDivider)).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_separate_bg_color"));
        switchStateText = findViewById(R.id.txtSwitchState);
        confirmText = findViewById(R.id.txtConfirm);
        resetText = findViewById(R.id.txtReset);

        switchLayout.setBackgroundDrawableResID("bg_simulation_radius_theme");
        confirmText.setBackgroundDrawableResID("bg_btn_simulation_radius_theme");
        resetText.setBackgroundDrawableResID("bg_btn_simulation_default_theme");

        ttlLinearLayout dialogRootLayout = findViewById(R.id.dialogRootLayout);
        dialogRootLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_section_bg_color"));

        switchStateText.setTextColorRscID("simulation_comment_btn_font_color");
        confirmText.setTextColorRscID("simulation_comment_btn_font_color");
        resetText.setTextColorRscID("simulation_reset_account_text_color");
        dialogRootLayout.onThemeChanged();
        dialogRootLayout.changeLanguage();
        // Starts idle: spinner hidden, "switch now" label, switch button enabled.
        setSwitchingState(false);

        setListener();

    }

    /**
     * Set only after a reset request succeeds, and used up by the next setTradingAccount call. It
     * is cleared when the reset fails or the list fails to load.
     */
    private boolean resetPending = false;

    /**
     * The CMS user ID goes in the request's uuid field. The progress dialog stays up on success
     * until the next list result or afterSubmit hides it.
     */
    private void resetAccount(String tradingAccountId, String name) {
        showLoadingDialog();
        AccountResetReq req = new AccountResetReq();
        req.setTradingAccountId(tradingAccountId);
        req.setUuid(name);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSAccountResetServlet",
                req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase uiModel) {
                AccountResetResp resp = (AccountResetResp) uiModel;
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    resetPending = true;
                    controller.getTradingAccountList();
                } else {
                    resetPending = false;
                    hideLoadingDialog();
                }
            }
        });

    }

    /**
     * While a switch is running, the switch button is disabled and shows a spinner, which blocks
     * repeated taps.
     */
    private void setSwitchingState(boolean isSwitching) {
        if (isSwitching) {
            loadingBar.setVisibility(View.VISIBLE);
            switchStateText.setText(LanguageManager.getInstance().getLabel("label_switching"));
            switchLayout.setEnabled(false);
        } else {
            loadingBar.setVisibility(View.GONE);
            switchStateText.setText(LanguageManager.getInstance().getLabel("label_switch_now"));
            switchLayout.setEnabled(true);
        }
    }

    /**
     * With no accounts, only the confirm button is left. It just closes the dialog.
     */
    private void showEmptyState() {
        stateView.setVisibility(View.VISIBLE);
        gameList.setVisibility(View.GONE);
        stateView.showEmptyView();

        switchLayout.setVisibility(View.GONE);
        confirmText.setVisibility(View.VISIBLE);
        resetText.setVisibility(View.GONE);
    }

    private void setResetVisible(boolean isVisible) {
        if (resetText != null) {
            resetText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void setListener() {
        switchLayout.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        resetText.setOnClickListener(this);
        adapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object data, View view) {
                // The index is read back after setSelectIndex, so the reset button follows the
                // selection actually kept even if the tap was ignored.
                adapter.setSelectIndex(position);
                int selectIndex = adapter.getCurrentIndex();
                TradingAccountResult tradingAccountResult = adapter.getData(selectIndex);
                // The reset button appears only for accounts that allow a reset.
                setResetVisible(tradingAccountResult.getAllowReset());
            }
        });

        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                controller.getTradingAccountList();
                stateView.showLoadingView();
            }
        });
    }

    /**
     * Creates the progress dialog on first use and reuses it after that.
     */
    private void showLoadingDialog() {
        if (null == pgs) {
            pgs = new CusProgressDialog(this.context);
        }
        if (!pgs.isShowing()) {
            pgs.show();
        }
    }

    @Override
    public void afterSubmit(UIModelBase uiModel) {
        hideLoadingDialog();
        if (!WinvestServicesValidatorManager.isSuccessStatus(uiModel)) {
            if (uiModel instanceof TradingAccountSwitchResp) {
                setSwitchingState(false);
                ToastUtils.showToast(uiModel.getErrorMessage());
            } else if (uiModel instanceof TradingAccountResp) {
                resetPending = false;

                resetText.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                gameList.setVisibility(View.GONE);
                stateView.showErrorView(uiModel);
            }

        }
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_switch_game_users;
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    /**
     * Must be called after construction, because the constructor loads nothing.
     */
    public void initData() {
        /**
         * get accounts
         */
        controller.getTradingAccountList();
        stateView.showLoadingView();
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        int viewID = v.getId();
        // With no data it does nothing. Picking the account that is already active just closes the
        // dialog; any other account starts the switch request.
        if (viewID == R.id.layoutSwitch) {
            {
                if(adapter == null || Utils.isNullOrEmpty(adapter.getData())) {
                    return;
                }

                TradingAccountResult selectAccount = adapter.getData().get(adapter.getCurrentIndex());
                String curTradingAccID = LoginCMSManager.getInstance().getSubTradingAccID();
                String seLectTradingAccID = selectAccount.getInternalId();
                if (seLectTradingAccID.equals(curTradingAccID) ) {
                    dismiss();
                } else {
                    // 发送切换请求
                    setSwitchingState(true);
                    controller.switchTradingAccount(seLectTradingAccID);
                }
            }

        } else if (viewID == R.id.txtConfirm) {
            dismiss();
        } else if (viewID == R.id.txtReset) {
            // 重置按钮
            TradingAccountResult selectAccount = adapter.getData().get(adapter.getCurrentIndex());
            if (!Utils.isNullOrEmpty(selectAccount)) {
                // The reset is sent with the selected account's internal ID and the logged-in user
                // ID.
                String tradingAccountId = selectAccount.getInternalId();
                String userId = LoginCMSManager.getInstance().getUserID();
                resetAccount(tradingAccountId, userId);
            }
        }
    }

    @Override
    public void setCompetitionInfo(CompetitionInfoResp uiModel) {

    }

    @Override
    public void setCompetitionRelated(CompetitionRelatedResp resp) {

    }

    @Override
    public void setCompetitions(List<CompetitionInfo> competitions) {

    }

    @Override
    public void setDismissListener(IDialogDismissListener listener) {
        this.mDismissListener = listener;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public void setJoinCompetition(JoinCompetitionResp uiModel) {

    }

    @Override
    public void setPortfolios(PortfoliosResp uiModel) {

    }

    @Override
    public void setRanking(int num) {

    }

    @Override
    public void setReturnMessage(UIModelBase uiModel) {

    }

    @Override
    public void setSwitchAccount(TradingAccountSwitchResp resp) {
        // Copies the switched account's name, ID, CMS type, product map and trading info map into
        // LoginCMSManager before the listener is told.
        LoginCMSManager.getInstance().setClientName(resp.getDisplayName());
        LoginCMSManager.getInstance().setSubTradingAccID(resp.getInternalID());
        LoginCMSManager.getInstance().setTradingAccCmsType(resp.getAccountType());
        LoginCMSManager.getInstance().setTradeProductInfoMap(resp.getTradeProductsDic());
        LoginCMSManager.getInstance().setTradingInfoMap(resp.getTradingInfoDic());
        if (mDismissListener != null) {
            mDismissListener.onAfterDismiss(DialogType.SIMULATION_ACCOUNT, true);
        }

        hideLoadingDialog();
        SwitchGameUsersDialog.this.dismiss();
        // Puts the switch button back to idle after closing, so the dialog looks normal if it is
        // shown again.
        setSwitchingState(false);
    }

    @Override
    public void setTradingAccount(List<TradingAccountResult> tradingAccountList) {
        // A list that arrives after a reset is handled by onResetAccountsLoaded and is not shown
        // as the list.
        if (resetPending) {
            resetPending = false;
            onResetAccountsLoaded(tradingAccountList);
        } else {
            if (Utils.isNullOrEmpty(tradingAccountList)) {
                showEmptyState();
            } else {
                stateView.setVisibility(View.GONE);
                gameList.setVisibility(View.VISIBLE);
                // The list is sorted by its natural order before it is handed to the adapter, so
                // the indexes found below match the order on screen.
                Collections.sort(tradingAccountList);
                adapter.updateData(tradingAccountList);
                // Selects the first account flagged default. If none is flagged, the selection
                // stays at its previous index, which is 0 for a new adapter.
                for (int i = 0; i < tradingAccountList.size(); i++) {
                    if (tradingAccountList.get(i).getIsDefault()) {
                        adapter.setSelectIndex(i);
                        break;
                    }
                }

                // The reset button follows the final selection, and the switch button takes the
                // place of the confirm button.
                int currentSelIndex = adapter.getCurrentIndex();
                TradingAccountResult tradingAccountResult = adapter.getData(currentSelIndex);
                setResetVisible(tradingAccountResult.getAllowReset());
                switchLayout.setVisibility(View.VISIBLE);
                confirmText.setVisibility(View.GONE);
            }
        }
    }
}
