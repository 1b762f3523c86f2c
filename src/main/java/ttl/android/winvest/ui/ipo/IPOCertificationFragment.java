/*
 * Shows the IPOs currently open for subscription in a refreshable list and routes taps to the
 * subscribe or cancel screens. findViewById wires the refresh view and themed headers. initData
 * attaches the adapter and, when document checking is configured, requests account details.
 * setListener needs both of these in place. A refresh asks IPOController for the open list, which
 * returns through setIpoOpens and is filtered to subscribable IPOs. Before launching the subscribe
 * screen, a tap may be stopped for unsigned documents or routed through a notices web dialog for
 * HKEX tender IPOs.
 */
package ttl.android.winvest.ui.ipo;

import android.annotation.SuppressLint;
import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.IPOController;
import ttl.android.winvest.controller.view.ipo.IPOControllerView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.IPOFileInterfaceType;
import ttl.android.winvest.model.enums.IPOType;
import ttl.android.winvest.model.enums.IpoStatusType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.TmoNodeType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.DocumentLoopResp;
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
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.ipo.adapter.IPOCertificationAdapter;

@SuppressLint("ValidFragment")
public class IPOCertificationFragment extends BaseLazyInitFragment implements IPOControllerView {
    private CustomRefreshView refreshView;
    private IPOCertificationAdapter certificationAdapter;
    /**
     * The controller is created with this fragment as its view, so its results come back through
     * the IPOControllerView methods below.
     */
    private IPOController ipoController = new IPOController(this);

    private void setupViews() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        ttlTextView tipsView = (ttlTextView) findViewById(R.id.txtTips);
        tipsView.setTextColorRscID("sys_stroke_btn_font_color");
        tipsView.setBackgroundColorRscID("sys_section_bg_color");
        // The remote-message variant is used when the app has one; otherwise the IPO-specific
        // message is used.
        getBottomMessage(tipsView, mvAppInstance.hasRemoteMessage() ? MessageNo.Msg724 : MessageNo.MsgIPO724);

        ttlTextView dividerView = (ttlTextView) findViewById(R.id.divider2);
        ttlTextView symbolName = (ttlTextView) findViewById(R.id.txtSymbolNameLabel);
        ttlTextView entrance = (ttlTextView) findViewById(R.id.txtEntranceIssueLabel);
        ttlTextView endDate = (ttlTextView) findViewById(R.id.txtEndDateLabel);
        symbolName.setTextColorRscID("sys_list_header_font_color");
        entrance.setTextColorRscID("sys_list_header_font_color");
        endDate.setTextColorRscID("sys_list_header_font_color");
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        dividerView.setBackgroundColorRscID("sys_separate_bg_color");
        // Theme and language are applied after the colour resource IDs are set, so the new colours
        // take effect.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();

        // In some cases, "Entrance/Issuer Price" column is unnecessary.
        boolean hideEntrancePrice = (boolean) mvAppInstance.getCompanyProperty("IPODetailPageBea");
        // Evaluated once at setup; a later change to the company property has no effect until the
        // views are rebuilt.
        entrance.setVisibility(hideEntrancePrice ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        this.refreshView.complete();
        // The error view replaces the list only when there is nothing to show; rows already loaded
        // stay visible after a failed refresh.
        if (this.certificationAdapter.getDataCount() < 1 && !WinvestServicesValidatorManager.isSuccessStatus(result)) {
            this.refreshView.setErrorView(result);
        }
    }

    @Override
    public void beforeSubmit() {
        // Paired with complete() in afterSubmit around each controller request.
        this.refreshView.showRefreshing();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        // refreshView must be assigned here before setupViews and initData use it.
        this.refreshView = (CustomRefreshView) findViewById(R.id.rlvIPOCertication);
        setupViews();
        // The open-IPO list is fetched in one request, so paging is off.
        this.refreshView.setLoadMoreEnable(false);
    }

    @Override
    public void getApplyResult(ApplyForIPOResp applyForIPOResp) {
    }

    @Override
    public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp iPOAppStatusEnquiryResp) {
    }

    @Override
    public void getIPODetailData(IPODetailsEnquiryResp iPODetailsEnquiryResp) {
    }

    @Override
    public void initData() {
        super.initData();
        // Created here rather than at field declaration, so setListener, which dereferences it,
        // needs initData to have run first.
        this.certificationAdapter = new IPOCertificationAdapter(this.mActivity);
        this.refreshView.setAdapter(this.certificationAdapter);
        // query the account details
        if(WinvestConfig.getInstance().isSupportIPOToSubscribeCheckDocumentID()) {
            // The success callback is empty; the subscribe check later reads the document list
            // from LoginManager's account details.
            ipoController.getAccountDetailInfo(new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase result) {
                }
            });
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_certification;
    }

    @Override
    protected void lazyData() {
        // Loading is deferred until the lazy-init base class decides the fragment is visible.
        this.refreshView.setRefreshing(true);
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
    }

    @Override
    public void setAccountDetailDetailInfo(QueryAccountDetailsResp queryAccountDetailsResp) {
    }

    @Override
    public void setBuyingPower(String str, BigDecimal bigDecimal) {
    }

    @Override
    public void setIPOAllotmentResult(QueryIPOAllotmentResultResp queryIPOAllotmentResultResp) {
    }

    @Override
    public void setIPOMarginDetail(IPOMarginFinancingDetailResp iPOMarginFinancingDetailResp) {
    }

    @Override
    public void setIPOMarginPlan(IPOFinancingPlanResp iPOFinancingPlanResp) {
    }

    @Override
    public void setIPOStatusEnquiry(IPOStockCType iPOStockCType) {
    }

    @Override
    public void setIpoOpens(IPOOpenListEnquiryResp iPOOpenListEnquiryResp) {
        // A null response or IPO list leaves the adapter's previous data untouched.
        if(!(iPOOpenListEnquiryResp == null || iPOOpenListEnquiryResp.getIPOs() == null)) {
            this.refreshView.showListView();
            List<IPOStockCType> iPOStockCTypeList = iPOOpenListEnquiryResp.getIPOs();
            // Only IPOs the controller classes as subscribable are shown.
            iPOStockCTypeList = this.ipoController.getIPOStocksByStatus(iPOStockCTypeList, IPOType.SUBSCRIBE);
            this.certificationAdapter.updateData(iPOStockCTypeList);
        }
        // Also reached on a null response, so an empty adapter shows the empty view either way.
        if(this.certificationAdapter != null && this.certificationAdapter.getDataCount() < 1) {
            this.refreshView.setEmptyView();
        }
    }

    @Override
    public void setListener() {
        this.certificationAdapter.setItemClickCallback(new ItemClickCallback() {
            public void handleClick(int position, IPOStockCType ipoStockCType, View view) {
                if (view.getId() == R.id.btnQuery) {
                    IpoStatusType status = ipoStockCType.getStatus();
                    // Only status IpoStatus_O goes through the document and notices checks; other
                    // statuses go straight to the subscribe screen.
                    if (IpoStatusType.IpoStatus_O == status) {
                        // check document ID Signed
                        if(WinvestConfig.getInstance().isSupportIPOToSubscribeCheckDocumentID()){
                            // Reads account details already held by LoginManager for the stock
                            // channel.
                            List<DocumentLoopResp> documentLoopList = LoginManager.Instance(ServerChannel.Stock)
                                    .getAccountDetailsInfo().getDocumentLoopList();
                            List<Boolean> querySignedList = new ArrayList<>();
                            if (documentLoopList != null) {
                                for (DocumentLoopResp documentLoopResp : documentLoopList) {
                                    if (documentLoopResp == null) {
                                        continue;
                                    }
                                    // Only documents whose IDs are configured for this check
                                    // contribute their signed flags; a null list leaves the flag
                                    // list empty.
                                    if (WinvestConfig.getInstance().checkSupportIPOToSubscribeCheckDocumentID(documentLoopResp.getDocumentID())) {
                                        querySignedList.add(documentLoopResp.getSigned());
                                    }
                                }
                            }

                            // How the collected flags combine into pass or fail is decided by
                            // WinvestConfig.
                            if (!WinvestConfig.getInstance().operateIPOToSubscribeDocumentIDSignedResult(querySignedList)) {
                                // jump to the dialog
                                CustomDialog.alert(mActivity, getLabelString("label_IPOApplyDocumentSignAlter"), getLabelString("label_confirm"),new OnConfirmListener() {
                                    @Override
                                    public void onConfirmListener() {

                                    }
                                });
                                // Returning stops the subscribe launch until the documents are
                                // signed.
                                return;
                            }
                        }
                        // HKEX tender IPOs show the Bonds, Fees Notices dialog before the IPO Subscription
                        boolean SupportIPOSubscriptionBondsFeesNoticesFlag = (boolean) WinvestConfig.getInstance()
                                .getCompanyProperty("SupportIPOSubscriptionBondsFeesNotesEnable");
                        IPOFileInterfaceType fileInterface = IPOFileInterfaceType
                                .getType(ipoStockCType.getFileInterface());
                        // All three must hold: the company flag on, an HKEX tender file interface,
                        // and a handling-fee flag of exactly "N".
                        boolean isHKEXTender = SupportIPOSubscriptionBondsFeesNoticesFlag
                                && fileInterface == IPOFileInterfaceType.HKEXTENDER
                                && "N".equals(ipoStockCType.getHandlingFeeFlag());
                        if (isHKEXTender) {
                            String tmoNodeCode = TmoNodeType.IPO_SUBSCRIPTION_FILEINTERFACE_NOTICES.getCode();
                            // The web dialog's URL, bypass and certificate-pinning settings all
                            // come from the same notices node code.
                            CustomDialog.alertWebView(mActivity,
                                    getLabelStringForImportOrRiskDisclaimer(
                                            "label_ipo_subscription_fileinterface_tips_title"),
                                    mvAppInstance.getDisclaimerInfoUrl(tmoNodeCode),
                                    getLabelString("label_confirm"), new OnConfirmListener() {
                                        @Override
                                        public void onConfirmListener() {
                                            ActivityLaunchArgument subscribeArgument = new ActivityLaunchArgument();
                                            subscribeArgument.setArgumentValue(ipoStockCType);
                                            // The subscribe screen opens only after the user
                                            // confirms the notices.
                                            startActivity("600003", subscribeArgument);
                                        }
                                    }, mvAppInstance.getDisclaimerBypass(tmoNodeCode),
                                    mvAppInstance.getDisclaimerCertPinning(tmoNodeCode), false);

                            // Prevents the direct launch below from opening the subscribe screen a
                            // second time.
                            return;
                        }
                    }
                    // jump to the IPO Subscribe
                    ActivityLaunchArgument subscribeArgument = new ActivityLaunchArgument();
                    subscribeArgument.setArgumentValue(ipoStockCType);
                    startActivity("600003", subscribeArgument);
                } else if (view.getId() == R.id.btnCancel) {
                    // The cancel button opens screen "600021" with the tapped IPO as its argument.
                    ActivityLaunchArgument cancelArgument = new ActivityLaunchArgument();
                    cancelArgument.setArgumentValue(ipoStockCType);
                    startActivity("600021", cancelArgument);
                }
            }

            @Override
            public void onItemClick(int position, Object item, View view) {
                handleClick(position, (IPOStockCType) item, view);
            }
        });

        this.refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
             @Override
             public void onLoadMore() {
             }

             @Override
             public void onRefresh() {
                // Each pull-to-refresh asks for the full open list again; results arrive in
                // setIpoOpens.
                ipoController.getIPOOpenListEnquiry();
            }
        });
    }

    @Override
    public void setNewInfo(List<MdsNewsInfoResp> list) {
    }

    @Override
    public void setResult(boolean b, String str) {
    }
}
