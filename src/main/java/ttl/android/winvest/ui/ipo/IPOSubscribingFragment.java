/*
 * Lists the IPOs that the controller's status filter classes as open for subscription, and routes
 * each row's buttons to a records screen, a details screen, cash or margin subscription, or
 * cancelling an application. Every refresh issues two enquiries: the application-status result is
 * kept in appStatusResp, and it is later searched for the subscription ID that a cancel needs. A
 * company property, together with the IPO's status, file interface and handling-fee flag, can put
 * a notice web page in front of the subscription screen, and that screen only opens after the
 * notice is confirmed. A true result in setResult re-runs both enquiries and shows a success
 * toast. A page-refresh login message restarts the refresh.
 */
package ttl.android.winvest.ui.ipo;

import android.annotation.SuppressLint;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.IPOController;
import ttl.android.winvest.controller.view.ipo.IPOControllerView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.IPOFileInterfaceType;
import ttl.android.winvest.model.enums.IPOType;
import ttl.android.winvest.model.enums.IpoStatusType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.TmoNodeType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.ipo.ApplyForIPOResp;
import ttl.android.winvest.model.ui.ipo.IPOAppStatusEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPODetailsEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOFinancingPlanResp;
import ttl.android.winvest.model.ui.ipo.IPOMarginFinancingDetailResp;
import ttl.android.winvest.model.ui.ipo.IPOOpenListEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;
import ttl.android.winvest.model.ui.ipo.QueryIPOAllotmentResultResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.dialog.AppliedSuccessDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.ipo.adapter.IPOStockItemAdapter;

@SuppressLint("ValidFragment")
public class IPOSubscribingFragment extends BaseLazyInitFragment implements IPOControllerView {

    private IPOController controller;

    private IPOStockItemAdapter adapter;
    private CustomRefreshView refreshView;
    /**
     * Stays null until the first status enquiry returns and is replaced on each one; while it is
     * null or empty, confirming a cancel sends nothing.
     */
    private IPOAppStatusEnquiryResp appStatusResp;

    public IPOSubscribingFragment() {
        super();
        controller = new IPOController(this);
    }

    private void applyTheme() {
        ttlLinearLayout rootLayout = findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtTips = findViewById(R.id.txtTips);
        txtTips.setTextColorRscID("sys_stroke_btn_font_color");
        txtTips.setBackgroundColorRscID("sys_section_bg_color");
        // Fills the tips text through the base class's bottom-message lookup before the theme
        // change is applied to the root.
        getBottomMessage(txtTips, MessageNo.UNKOWN);
        rootLayout.onThemeChanged();
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        // The list is swapped for the error view only when no rows are loaded, so a failed refresh
        // keeps any rows already on screen.
        refreshView.complete();
        if (adapter.getDataCount() < 1) {
            if (!WinvestServicesValidatorManager.isSuccessStatus(uiModelBase)) {
                refreshView.setErrorView(uiModelBase);
            }
        }
    }

    @Override
    public void beforeSubmit() {
        refreshView.showRefreshing();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        refreshView = findViewById(R.id.rlvIPOCertication);
        // The whole open list comes from one enquiry, so paging is turned off.
        refreshView.setLoadMoreEnable(false);
        applyTheme();
    }

    @Override
    public void getApplyResult(ApplyForIPOResp applyForIPOResp) {

    }

    @Override
    public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp ipoAppStatusEnquiryResp) {
        // Only stored here, not shown on screen; the cancel confirmation below reads it.
        appStatusResp = ipoAppStatusEnquiryResp;
    }

    @Override
    public void getIPODetailData(IPODetailsEnquiryResp ipoDetailsEnquiryResp) {

    }

    @Override
    public void initData() {
        super.initData();
        adapter = new IPOStockItemAdapter(mActivity, false);
        refreshView.setAdapter(adapter);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_ipo_subscribing;
    }

    @Override
    protected void lazyData() {
        // Only starts the refreshing state; the two enquiries are issued from onRefresh in
        // setListener.
        refreshView.setRefreshing(true);
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        // Only PAGE_REFRESH messages restart loading, and the refreshView check covers a message
        // that arrives before findViewById has bound the view.
        if (message != null
                && message.getMessageType() == MessageType.PAGE_REFRESH) {
            if (refreshView != null) {
                refreshView.setRefreshing(true);
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
    }

    @Override
    public void setAccountDetailDetailInfo(QueryAccountDetailsResp resp) {

    }

    @Override
    public void setBuyingPower(String currencyStr, BigDecimal amount) {

    }

    @Override
    public void setIPOAllotmentResult(QueryIPOAllotmentResultResp queryIPOAllotmentResultResp) {

    }

    @Override
    public void setIPOMarginDetail(IPOMarginFinancingDetailResp ipoMarginFinancingDetailResp) {

    }

    @Override
    public void setIPOMarginPlan(IPOFinancingPlanResp ipoFinancingPlanResp) {

    }

    @Override
    public void setIPOStatusEnquiry(IPOStockCType ipoStockCType) {

    }

    @Override
    public void setIpoOpens(IPOOpenListEnquiryResp ipoOpenListEnquiryResp) {
        // Unlike the filter result for listed IPOs, this one is always passed to the adapter, even
        // when it is empty: if 3 rows were shown and no IPO is open any more, the rows are cleared
        // and the check below shows the empty view.
        if (ipoOpenListEnquiryResp != null && ipoOpenListEnquiryResp.getIPOs() != null) {
            refreshView.showListView();
            List<IPOStockCType> list = ipoOpenListEnquiryResp.getIPOs();
            List<IPOStockCType> subscribeList = controller.getIPOStocksByStatus(list, IPOType.SUBSCRIBE);
            adapter.updateData(subscribeList);
        }

        if (adapter != null) {
            if (adapter.getDataCount() < 1) {
                refreshView.setEmptyView();
            }
        }
    }

    @Override
    public void setListener() {
        adapter.setItemClickCallback(new ItemClickCallback<IPOStockCType>() {
            @Override
            public void onItemClick(int index, IPOStockCType ipoStockCType, View btnView) {
                // 认购记录
                if (btnView.getId() == R.id.txtInquire) {
                    // The records screen gets the whole stock item, while the details screen below
                    // gets only its entitlement ID.
                    ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                    launchArgument.setArgumentValue(ipoStockCType);
                    startActivity("600003", launchArgument);
                }
                // IPO详情
                else if (btnView.getId() == R.id.txtDetails) {
                    String ipoEntitlementID = ipoStockCType.getEntitlementID();
                    ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                    launchArgument.setArgumentValue(ipoEntitlementID);
                    startActivity("600015", launchArgument);
                }
                // 现金/融资认购
                else if (btnView.getId() == R.id.txtBtnSubscribe || btnView.getId() == R.id.txtBtnMargin) {
                    // The property has to be present as a Boolean, because the cast unboxes it
                    // directly into a primitive.
                    boolean enableSupportBondsInfo = (Boolean) WinvestConfig
                            .getInstance().getCompanyProperty("SupportIPOSubscriptionBondsFeesNotesEnable");
                    IpoStatusType status = ipoStockCType.getStatus();
                    // The notice is shown only when all four conditions hold: the property is
                    // enabled, the status is IpoStatus_O, the file interface is HKEXTENDER and the
                    // handling-fee flag is exactly "N". If any one fails, the code falls through
                    // to the direct launch below.
                    if (enableSupportBondsInfo && IpoStatusType.IpoStatus_O == status) {
                        IPOFileInterfaceType fileInterfaceType = IPOFileInterfaceType.getType(ipoStockCType.getFileInterface());
                        if (fileInterfaceType == IPOFileInterfaceType.HKEXTENDER
                                && "N".equals(ipoStockCType.getHandlingFeeFlag())) {
                            String htmlCode = TmoNodeType.IPO_SUBSCRIPTION_FILEINTERFACE_NOTICES.getCode();
                            // The notice URL and its bypass and pinning settings are all looked up
                            // from the same notice code, so they always describe the same page.
                            CustomDialog.alertWebView(mActivity,
                                    getLabelStringForImportOrRiskDisclaimer("label_ipo_subscription_fileinterface_tips_title"),
                                    mvAppInstance.getDisclaimerInfoUrl(htmlCode),
                                    getLabelString("label_confirm"), new OnConfirmListener() {
                                        @Override
                                        public void onConfirmListener() {
                                            // After the notice is confirmed, the cash or margin
                                            // screen opens with the same slots as the launch below.
                                            boolean isMargin = btnView.getId() == R.id.txtBtnMargin;
                                            ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                                            launchArgument.setArgumentType(ipoStockCType.getEntitlementID());
                                            launchArgument.setArgumentValue2(MarketID.getMarketIDbyName(ipoStockCType.getMarketID()));
                                            launchArgument.setArgumentValue3(getLabelString(isMargin ? "label_ipomargin_confirm" : "label_ipocash_confirm"));
                                            startActivity(isMargin ? "600025" : "600017", launchArgument);
                                        }
                                    }, mvAppInstance.getDisclaimerBypass(htmlCode), mvAppInstance.getDisclaimerCertPinning(htmlCode), false);
                            // Returning here stops the direct launch below from running, so the
                            // subscription screen opens only from the confirm callback.
                            return;
                        }
                    }

                    // Cash is the default: the cash button opens "600017" with the cash title, and
                    // the margin button replaces the target with "600025" and the margin title.
                    String entitlementID = ipoStockCType.getEntitlementID();
                    MarketID marketID = MarketID.getMarketIDbyName(ipoStockCType.getMarketID());
                    String titleName = getLabelString("label_ipocash_confirm");
                    String activityId = "600017";
                    ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                    launchArgument.setArgumentType(entitlementID);
                    launchArgument.setArgumentValue2(marketID);

                    // IPO Margin
                    if (btnView.getId() == R.id.txtBtnMargin) {
                        activityId = "600025";
                        titleName = getLabelString("label_ipomargin_confirm");
                    }
                    // The title goes into the third value slot, the same slot the notice path
                    // fills.
                    launchArgument.setArgumentValue3(titleName);
                    startActivity(activityId, launchArgument);
                }
                // IPO Cancel
                else if (btnView.getId() == R.id.txtBtnCancel) {
                    String tipString = getLabelString("label_ipo_cancel_subscription_tip");
                    String confirmStr = getLabelString("label_confirm");
                    String cancelStr = getLabelString("label_cancel");
                    // Nothing is sent until the user confirms, and the cancel listener does
                    // nothing.
                    CustomDialog.confirm(mActivity, tipString, confirmStr, cancelStr, new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            // The application record is found by entitlement ID, an empty second
                            // key and the row's status in the stored status response. If that
                            // record or its subscription ID is missing, confirming does nothing
                            // and shows no message.
                            if (!Utils.isNullOrEmpty(appStatusResp)) {
                                IPOStockCType stockCType = controller.getIPOAppStatusBy(ipoStockCType.getEntitlementID(),
                                        "", ipoStockCType.getStatus(), appStatusResp);
                                if (!Utils.isNullOrEmpty(stockCType) && !Utils.isNullOrEmpty(stockCType.getSubscriptionID())) {
                                    // The cancel combines the row's entitlement ID and market with
                                    // the subscription ID taken from the status record, because
                                    // the row item alone is not used to supply one.
                                    controller.cancelIPO(ipoStockCType.getEntitlementID(),
                                            stockCType.getSubscriptionID(),
                                            MarketID.getMarketIDbyName(ipoStockCType.getMarketID()));
                                }
                            }

                        }
                    }, new OnCancelsListener() {
                        @Override
                        public void onCancelListener() {
                        }
                    });
                }
            }
        });
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefresh() {
                // Both enquiries are issued on every refresh, so appStatusResp matches the rows
                // the user can try to cancel.
                controller.getIPOAppStatus();
                controller.getIPOOpenListEnquiry();
            }
        });
    }

    @Override
    public void setNewInfo(List<MdsNewsInfoResp> mdsNewsInfoResps) {

    }

    @Override
    public void setResult(boolean b, String s) {
        // A false result is ignored here, so the list is neither reloaded nor changed.
        if (b) {
            controller.getIPOAppStatus();
            controller.getIPOOpenListEnquiry();
            // Shows the cancel-subscription label with the success icon after both reloads have
            // been issued.
            new AppliedSuccessDialog(mContext)
                    .showToast(SkinEngineManager.getInstance().getDrawable("icon_purple_green")
                            , getLabelString("label_ipo_cancel_subscription"), "");
        }
    }
}
