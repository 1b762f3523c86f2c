/*
 * Shows the full details of one order that needs approval and lets the user approve or reject it.
 * findViewById binds every view and then calls initTheme to apply skin colours, while initData
 * reads the launch argument, fills the screen through bindOrderInfo and decides whether the
 * approve and reject buttons appear. bindOrderInfo also asks OrderBookController to search for the
 * client, and the controller calls back into setSearchClientResult to replace the placeholder
 * client fields. The order and client IDs saved during binding are reused by the click handlers,
 * which send an approval request and get the outcome back through setApproveOrdersResult.
 */
package ttl.android.winvest.ui.order.activity;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.controller.order.OrderBookController;
import ttl.android.winvest.controller.view.order.OrderBookView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.ApprovalActionType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.RiskLevelType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.req.order.OrderListReq;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.SearchResultMapResp;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderListResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.ApprovalDialog;
import ttl.android.winvest.ui.dialog.ApprovalResultDialog;

/**
 * Acts as the OrderBookView for its own controller, so the search and approval results arrive
 * through the overridden view callbacks below. Callbacks this screen does not use are left empty.
 */
public class ApprovalOrderDetailActivity extends BaseNewActivity implements OrderBookView {

    /**
     * Created in the constructor with this activity as its view, so it exists before initData or
     * any click handler needs it.
     */
    private OrderBookController mvOrderBookController = null;

    public ApprovalOrderDetailActivity() {
        super(true);
        // Built here, not lazily, because bindOrderInfo calls searchClient during initData.
        mvOrderBookController = new OrderBookController(this);
    }

    private ttlTextView tvClientID, tvSubAccID, tvShortName, tvAcName, tvClientAE, tvContactNum;

    private ttlTextView tvOperatorName, tvUserID, tvClientRemarks, tvViewPortfolio;

    private ttlTextView tvOrderID, tvSymbol, tvSymbolName, tvOrderType, tvSide, tvQuantity, tvPrice, tvNetAmt, tvGrossAmt, tvOrderDate, tvChannelID;

    private ttlTextView tvNotAmt, tvPendingQty, tvOsQty, tvCancelQty, tvFilledQty, tvStop, tvUpOn, tvTPrice, tvBranchID, tvOriginal, tvAllNotionFlag, tvHedge, tvShortSell, tvApprovalRemarks, tvRiskInfo;

    private ttlImageView imgDetail;

    private ttlTextView tvReasons;

    private ttlLinearLayout layoutDetail;

    private ttlLinearLayout layoutBottom;

    private ttlTextView tvBtnApproval, tvBtnReject;

    /**
     * Start as empty strings and are set only by bindOrderInfo. If no order was bound, the
     * portfolio and risk screens are launched with empty IDs.
     */
    private String mvClientID = "", mvTradingAccSeq = "";

    /**
     * Market, symbol and order ID stay null until bindOrderInfo runs. mvOrderID is the only order
     * identifier put into approve and reject requests.
     */
    private MarketID mvMarketID;

    private String mvSymbolCode;

    private String mvOrderID;

    /**
     * Assigns skin colour and drawable resource IDs to labels, values, dividers and buttons. It
     * uses fields assigned in findViewById, so it must run after all of them are set; calling it
     * earlier would dereference null views.
     */
    private void initTheme() {
        //UserInfo
        ttlLinearLayout layoutRoot = (ttlLinearLayout) this.findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView tvUserInfo = (ttlTextView) this.findViewById(R.id.txtUserInfo);
        tvUserInfo.setTextColorRscID("sys_font_color");
        ttlTextView tvClientIDLabel = (ttlTextView) this.findViewById(R.id.txtClientIDLabel);
        tvClientIDLabel.setTextColorRscID("sys_label_text_font_color");

        tvClientID.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvSubAccIDLabel = (ttlTextView) this.findViewById(R.id.txtSubAccIDLabel);
        tvSubAccIDLabel.setTextColorRscID("sys_label_text_font_color");

        tvSubAccID.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvShortNameLabel = (ttlTextView) this.findViewById(R.id.txtShortNameLabel);
        tvShortNameLabel.setTextColorRscID("sys_label_text_font_color");

        tvShortName.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvAcNameLabel = (ttlTextView) this.findViewById(R.id.txtAcNameLabel);
        tvAcNameLabel.setTextColorRscID("sys_label_text_font_color");

        tvAcName.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvClientAELabel = (ttlTextView) this.findViewById(R.id.txtClientAELabel);
        tvClientAELabel.setTextColorRscID("sys_label_text_font_color");

        tvClientAE.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvContactNumLabel = (ttlTextView) this.findViewById(R.id.txtContactNumLabel);
        tvContactNumLabel.setTextColorRscID("sys_label_text_font_color");

        tvContactNum.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvOperatorNameLabel = (ttlTextView) this.findViewById(R.id.txtOperatorNameLabel);
        tvOperatorNameLabel.setTextColorRscID("sys_label_text_font_color");

        tvOperatorName.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvUserIDLabel = (ttlTextView) this.findViewById(R.id.txtUserIDLabel);
        tvUserIDLabel.setTextColorRscID("sys_label_text_font_color");

        tvUserID.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvClientRemarksLabel = (ttlTextView) this.findViewById(R.id.txtClientRemarksLabel);
        tvClientRemarksLabel.setTextColorRscID("sys_label_text_font_color");

        tvClientRemarks.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvDivider = (ttlTextView) this.findViewById(R.id.divider);
        tvDivider.setBackgroundColorRscID("sys_separate_bg_color");

        //OrderDetails
        ttlTextView tvOrderDetails = (ttlTextView) this.findViewById(R.id.txtOrderDetails);
        tvOrderDetails.setTextColorRscID("sys_font_color");

        ttlTextView tvOrderIDLabel = (ttlTextView) this.findViewById(R.id.txtOrderIDLabel);
        tvOrderIDLabel.setTextColorRscID("sys_label_text_font_color");

        tvOrderID.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvSymbolLabel = (ttlTextView) this.findViewById(R.id.txtSymbolLabel);
        tvSymbolLabel.setTextColorRscID("sys_label_text_font_color");

        tvSymbol.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvSymbolNameLabel = (ttlTextView) this.findViewById(R.id.txtSymbolNameLabel);
        tvSymbolNameLabel.setTextColorRscID("sys_label_text_font_color");

        tvSymbolName.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvProductRiskLabel = (ttlTextView) this.findViewById(R.id.txtProductRiskLabel);
        tvProductRiskLabel.setTextColorRscID("sys_label_text_font_color");

        tvRiskInfo.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvOrderTypeLabel = (ttlTextView) this.findViewById(R.id.txtOrderTypeLabel);
        tvOrderTypeLabel.setTextColorRscID("sys_label_text_font_color");

        tvOrderType.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvSideLabel = (ttlTextView) this.findViewById(R.id.txtSideLabel);
        tvSideLabel.setTextColorRscID("sys_label_text_font_color");

        tvSide.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvQuantityLabel = (ttlTextView) this.findViewById(R.id.txtQuantityLabel);
        tvQuantityLabel.setTextColorRscID("sys_label_text_font_color");

        tvQuantity.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvPriceLabel = (ttlTextView) this.findViewById(R.id.txtPriceLabel);
        tvPriceLabel.setTextColorRscID("sys_label_text_font_color");

        tvPrice.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvNotAmtLabel = (ttlTextView) this.findViewById(R.id.txtNotAmtLabel);
        tvNotAmtLabel.setTextColorRscID("sys_label_text_font_color");

        tvNotAmt.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvNetAmtLabel = (ttlTextView) this.findViewById(R.id.txtNetAmtLabel);
        tvNetAmtLabel.setTextColorRscID("sys_label_text_font_color");

        tvNetAmt.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvGrossAmtLabel = (ttlTextView) this.findViewById(R.id.txtGrossAmtLabel);
        tvGrossAmtLabel.setTextColorRscID("sys_label_text_font_color");

        tvGrossAmt.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvOrderDateLabel = (ttlTextView) this.findViewById(R.id.txtOrderDateLabel);
        tvOrderDateLabel.setTextColorRscID("sys_label_text_font_color");

        tvOrderDate.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvChannelIDLabel = (ttlTextView) this.findViewById(R.id.txtChannelIDLabel);
        tvChannelIDLabel.setTextColorRscID("sys_label_text_font_color");

        tvChannelID.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvPendingQtyLabel = (ttlTextView) this.findViewById(R.id.txtPendingQtyLabel);
        tvPendingQtyLabel.setTextColorRscID("sys_label_text_font_color");

        tvPendingQty.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvOsQtyLabel = (ttlTextView) this.findViewById(R.id.txtOsQtyLabel);
        tvOsQtyLabel.setTextColorRscID("sys_label_text_font_color");

        tvOsQty.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvCancelQtyLabel = (ttlTextView) this.findViewById(R.id.txtCancelQtyLabel);
        tvCancelQtyLabel.setTextColorRscID("sys_label_text_font_color");

        tvCancelQty.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvFilledQtyLabel = (ttlTextView) this.findViewById(R.id.txtFilledQtyLabel);
        tvFilledQtyLabel.setTextColorRscID("sys_label_text_font_color");

        tvFilledQty.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvStopLabel = (ttlTextView) this.findViewById(R.id.txtStopLabel);
        tvStopLabel.setTextColorRscID("sys_label_text_font_color");

        tvStop.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvUpOnLabel = (ttlTextView) this.findViewById(R.id.txtUpOnLabel);
        tvUpOnLabel.setTextColorRscID("sys_label_text_font_color");

        tvUpOn.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvTPriceLabel = (ttlTextView) this.findViewById(R.id.txtTPriceLabel);
        tvTPriceLabel.setTextColorRscID("sys_label_text_font_color");

        tvTPrice.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvBranchIDLabel = (ttlTextView) this.findViewById(R.id.txtBranchIDLabel);
        tvBranchIDLabel.setTextColorRscID("sys_label_text_font_color");

        tvBranchID.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvOriginalLabel = (ttlTextView) this.findViewById(R.id.txtOriginalLabel);
        tvOriginalLabel.setTextColorRscID("sys_label_text_font_color");

        tvOriginal.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvAllNotionFlagLabel = (ttlTextView) this.findViewById(R.id.txtAllNotionFlagLabel);
        tvAllNotionFlagLabel.setTextColorRscID("sys_label_text_font_color");

        tvAllNotionFlag.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvHedgeLabel = (ttlTextView) this.findViewById(R.id.txtHedgeLabel);
        tvHedgeLabel.setTextColorRscID("sys_label_text_font_color");

        tvHedge.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvShortSellLabel = (ttlTextView) this.findViewById(R.id.txtShortSellLabel);
        tvShortSellLabel.setTextColorRscID("sys_label_text_font_color");

        tvShortSell.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvDivider2 = (ttlTextView) this.findViewById(R.id.divider2);
        tvDivider2.setBackgroundColorRscID("sys_separate_bg_color");

        //ApprovalReasons
        ttlTextView tvApprovalReasons = (ttlTextView) this.findViewById(R.id.txtApprovalReasons);
        tvApprovalReasons.setTextColorRscID("sys_light_tip_color");

        tvReasons.setTextColorRscID("sys_font_color");

        ttlTextView tvApprovalRemarksLabel = (ttlTextView) this.findViewById(R.id.txtApprovalRemarksLabel);
        tvApprovalRemarksLabel.setTextColorRscID("sys_font_color");

        tvApprovalRemarks.setTextColorRscID("sys_font_color");


        tvBtnApproval.setTextColorRscID("sys_comment_btn_font_color");
        tvBtnApproval.setBackgroundDrawableResID("bg_btn_radius14_theme");
        tvBtnReject.setTextColorRscID("sys_comment_btn_font_color");
        tvBtnReject.setBackgroundDrawableResID("bg_btn_radius14_theme");

        imgDetail.setDrawableRscID("icon_downarr");

        // Called after every resource ID above is assigned, so one language and theme refresh of
        // the root layout covers them all.
        layoutRoot.changeLanguage();
        layoutRoot.onThemeChanged();
        //ViewPortfolio
        SpannableString content = new SpannableString(tvViewPortfolio.getText());
        content.setSpan(new UnderlineSpan(), 0, tvViewPortfolio.getText().length(), 0);
        tvViewPortfolio.setTextColorRscID("currency_hkd_color");
        tvViewPortfolio.setText(content);

        // Shows the risk line with the UnKnow level until a real order is bound. bindOrderInfo
        // later calls bindRiskLevel again with the order's own level.
        bindRiskLevel(RiskLevelType.UnKnow);
    }

    /**
     * Calls the base lookup first, sets the title only when a header control exists, then caches
     * each view this screen writes to.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("order_detail_title"));
        }

        tvClientID = (ttlTextView) this.findViewById(R.id.txtClientID);

        tvSubAccID = (ttlTextView) this.findViewById(R.id.txtSubAccID);

        tvShortName = (ttlTextView) this.findViewById(R.id.txtShortName);

        tvAcName = (ttlTextView) this.findViewById(R.id.txtAcName);

        tvClientAE = (ttlTextView) this.findViewById(R.id.txtClientAE);


        tvContactNum = (ttlTextView) this.findViewById(R.id.txtContactNum);

        tvOperatorName = (ttlTextView) this.findViewById(R.id.txtOperatorName);

        tvUserID = (ttlTextView) this.findViewById(R.id.txtUserID);

        tvClientRemarks = (ttlTextView) this.findViewById(R.id.txtClientRemarks);

        tvViewPortfolio = (ttlTextView) this.findViewById(R.id.txtViewPortfolio);

        tvOrderID = (ttlTextView) this.findViewById(R.id.txtOrderID);

        tvSymbol = (ttlTextView) this.findViewById(R.id.txtSymbol);

        tvSymbolName = (ttlTextView) this.findViewById(R.id.txtSymbolName);

        tvOrderType = (ttlTextView) this.findViewById(R.id.txtOrderType);

        tvSide = (ttlTextView) this.findViewById(R.id.txtSide);

        tvQuantity = (ttlTextView) this.findViewById(R.id.txtQuantity);

        tvPrice = (ttlTextView) this.findViewById(R.id.txtPrice);

        tvNetAmt = (ttlTextView) this.findViewById(R.id.txtNetAmt);

        tvGrossAmt = (ttlTextView) this.findViewById(R.id.txtGrossAmt);

        tvOrderDate = (ttlTextView) this.findViewById(R.id.txtOrderDate);

        tvChannelID = (ttlTextView) this.findViewById(R.id.txtChannelID);

        imgDetail = (ttlImageView) this.findViewById(R.id.imgDetail);

        layoutDetail = (ttlLinearLayout) this.findViewById(R.id.layoutDetail);

        tvNotAmt = (ttlTextView) this.findViewById(R.id.txtNotAmt);

        tvPendingQty = (ttlTextView) this.findViewById(R.id.txtPendingQty);

        tvOsQty = (ttlTextView) this.findViewById(R.id.txtOsQty);

        tvCancelQty = (ttlTextView) this.findViewById(R.id.txtCancelQty);

        tvFilledQty = (ttlTextView) this.findViewById(R.id.txtFilledQty);

        tvStop = (ttlTextView) this.findViewById(R.id.txtStop);

        tvUpOn = (ttlTextView) this.findViewById(R.id.txtUpOn);

        tvTPrice = (ttlTextView) this.findViewById(R.id.txtTPrice);

        tvBranchID = (ttlTextView) this.findViewById(R.id.txtBranchID);

        tvOriginal = (ttlTextView) this.findViewById(R.id.txtOriginal);

        tvAllNotionFlag = (ttlTextView) this.findViewById(R.id.txtAllNotionFlag);

        tvHedge = (ttlTextView) this.findViewById(R.id.txtHedge);

        tvShortSell = (ttlTextView) this.findViewById(R.id.txtShortSel);

        tvReasons = (ttlTextView) this.findViewById(R.id.txtSeasons);

        tvApprovalRemarks = (ttlTextView) this.findViewById(R.id.txtApprovalRemarks);

        layoutBottom = (ttlLinearLayout) this.findViewById(R.id.layoutBottom);

        tvBtnApproval = (ttlTextView) this.findViewById(R.id.txtBtnApproval);

        tvBtnReject = (ttlTextView) this.findViewById(R.id.txtBtnReject);

        tvRiskInfo = (ttlTextView) this.findViewById(R.id.txtRiskInfo);

        // Must stay last, because initTheme reads the fields assigned above.
        initTheme();
    }

    /**
     * Registers this activity as the click listener for the two action buttons, the portfolio
     * link, the risk line and the expand arrow. onClickEvent tells them apart by view ID.
     */
    @Override
    public void setListener() {
        super.setListener();
        tvBtnApproval.setOnClickListener(this);
        tvBtnReject.setOnClickListener(this);
        tvViewPortfolio.setOnClickListener(this);
        tvRiskInfo.setOnClickListener(this);
        imgDetail.setOnClickListener(this);
    }

    /**
     * The first launch value is expected to be an OrderInfoResp and the second an
     * ApprovalActionType. A value of any other type is ignored rather than cast.
     */
    @Override
    public void initData() {
        super.initData();
        ApprovalActionType type = null;
        ActivityLaunchArgument argument = mvArgumentValue;
        if (argument != null) {
            if (argument.getArgumentValue() != null &&
                    argument.getArgumentValue() instanceof OrderInfoResp) {
                // Binding happens only for a real OrderInfoResp. Otherwise the fields keep their
                // layout text and the saved IDs stay empty or null.
                bindOrderInfo((OrderInfoResp) argument.getArgumentValue());
            }

            if (argument.getArgumentValue2() != null &&
                    argument.getArgumentValue2() instanceof ApprovalActionType) {
                type = (ApprovalActionType) argument.getArgumentValue2();
            }
        }

        // The approve and reject bar is shown only for the Pending action type. For example, a
        // Pending launch gives VISIBLE, while a missing second argument or any other type gives
        // GONE.
        boolean isApproval = type != null && type == ApprovalActionType.Pending;
        layoutBottom.setVisibility(isApproval ? View.VISIBLE : View.GONE);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_approval_order_detail;
    }

    /**
     * Handles clicks for the views registered in setListener, choosing a branch by view ID after
     * the base class handles the click first.
     */
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.txtBtnApproval) {
            ApprovalDialog dialog = new ApprovalDialog(this);
            // The dialog's dismiss callback carries the typed remarks in args. A request is sent
            // only when the dismiss type is APPROVAL, so other dismiss types send nothing.
            dialog.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType type, Object args) {
                    if (type != null && type == DialogType.APPROVAL) {
                        String remarks = Utils.trim(args);

                        // Builds a one-element request list for the order on screen, marked "Y"
                        // for approve, with the trimmed remarks. The outcome comes back through
                        // setApproveOrdersResult.
                        List<OrderListReq> orderReqs = new ArrayList<>();
                        OrderListReq orderListReq = new OrderListReq();
                        orderListReq.setOrderID(mvOrderID);
                        orderListReq.setApprove("Y");
                        orderListReq.setApprovalRemark(remarks);
                        orderReqs.add(orderListReq);
                        mvOrderBookController.ApproveOrders(mvCurrentAccCategory, orderReqs);
                    }
                }
            });
            // The prompt is formatted with a count of 1 because this screen acts on exactly one
            // order.
            dialog.setApprovalNumText(String.format(getLabelString("label_approve_tip"), 1));
            dialog.show();
        } else if (view.getId() == R.id.txtBtnReject) {
            // Mirrors the approve branch; the only difference in the request is the approve flag
            // "N" and the reject prompt.
            ApprovalDialog dialog = new ApprovalDialog(this);
            dialog.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType type, Object args) {
                    if (type != null && type == DialogType.APPROVAL) {
                        String remarks = Utils.trim(args);

                        // Same single-order request as the approve path, but with "N" as the
                        // approve flag, sent through the same ApproveOrders call.
                        List<OrderListReq> orderReqs = new ArrayList<>();
                        OrderListReq orderListReq = new OrderListReq();
                        orderListReq.setOrderID(mvOrderID);
                        orderListReq.setApprove("N");
                        orderListReq.setApprovalRemark(remarks);
                        orderReqs.add(orderListReq);
                        mvOrderBookController.ApproveOrders(mvCurrentAccCategory, orderReqs);
                    }
                }
            });
            dialog.setApprovalNumText(String.format(getLabelString("label_reject_tip"), 1));
            dialog.show();
        } else if (view.getId() == R.id.txtViewPortfolio) {
            // Opens the portfolio screen for the bound client. The account category code goes in
            // as the argument type, and the client ID and trading account sequence as the first
            // two values.
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentType(mvCurrentAccCategory.getCode());
            argument.setArgumentValue(mvClientID);
            argument.setArgumentValue2(mvTradingAccSeq);
            startActivity("190008", argument);
        } else if (view.getId() == R.id.txtRiskInfo) {
            // Passes the same client data as the portfolio link, plus the market ID as the third
            // value and the symbol code in the second argument-type slot.
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentType(mvCurrentAccCategory.getCode());
            argument.setArgumentValue(mvClientID);
            argument.setArgumentValue2(mvTradingAccSeq);
            argument.setArgumentValue3(mvMarketID);
            argument.setArgumentType2(mvSymbolCode);
            startActivity("190012", argument);
        } else if (view.getId() == R.id.imgDetail) {
            // Toggles the detail section. When it is visible, it is hidden and the arrow points
            // down; when hidden, it is shown and the arrow points up. This matches the down arrow
            // set in initTheme for the collapsed start.
            boolean isOpen = layoutDetail.getVisibility() == View.VISIBLE ? true : false;
            layoutDetail.setVisibility(isOpen ? View.GONE : View.VISIBLE);
            imgDetail.setDrawableRscID(isOpen ? "icon_downarr" : "icon_uparr");
            // Applies the drawable ID just changed; without this call the arrow image would not
            // update.
            imgDetail.onThemeChanged();
        }
    }

    /**
     * Copies one order into the views and saves the IDs used by the click handlers. A null order
     * returns at once and leaves the screen as it was.
     */
    private void bindOrderInfo(OrderInfoResp info) {
        if (info == null) {
            return;
        }

        mvClientID = info.getClientID();
        mvTradingAccSeq = info.getTradingAccSeq();

        MarketID marketID = info.getMarketID();
        mvMarketID = marketID;

        mvSymbolCode = info.getSymbolCode();

        // The quantity format depends on both the order's market and the current account category.
        // Every quantity field below uses it, while prices and amounts use the inherited price and
        // amount formats.
        String qtyFormat = WinvestConfig.getInstance().getQtyFormat(marketID, mvCurrentAccCategory);
        mvOrderID = info.getOrderID();
        tvClientID.setText(Utils.trim(info.getClientID()));
        tvSubAccID.setText(Utils.trim(info.getSubAccountID()));
        tvShortName.setText(Utils.trim(info.getShortName()));

        // Account name, AE and operator start as "-" because the order does not carry them.
        // setSearchClientResult fills them in when the client search returns a match.
        tvAcName.setText("-");
        tvClientAE.setText("-");
        tvContactNum.setText(Utils.trim(info.getContactPhone()));
        tvOperatorName.setText("-");
        tvUserID.setText(Utils.trim(info.getUserID()));
        tvClientRemarks.setText(Utils.trim(info.getClientRemarks()));

        tvOrderID.setText(Utils.trim(info.getOrderID()));
        tvSymbol.setText(Utils.trim(info.getSymbolCode()));

        // The risk level is dereferenced directly here, so this path expects the order to carry a
        // non-null level. The first image ID is used as the icon next to the symbol name, while
        // bindRiskLevel uses the second one.
        String riskLevelResId = info.getProductRiskLevelType().getImgResID1();
        Drawable iconDraw = SkinEngineManager.getInstance().getDrawable(riskLevelResId);
        tvSymbolName.setCompoundDrawablesWithIntrinsicBounds(iconDraw, null, null, null);

        tvSymbolName.setText(Utils.trim(info.getInstrumentNameBy(mvPreferenceInstance.getLanguage())));

        // Rebuilds the risk line with the order's own level, replacing the UnKnow placeholder set
        // in initTheme.
        bindRiskLevel(info.getProductRiskLevelType());

        OrderType orderType = info.getOrderType();
        // Looks up configured order-type info by identifier. If none is found, the trimmed
        // identifier itself is used as the label key, so an unconfigured type shows whatever
        // getLabelString returns for its raw identifier.
        OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(orderType.identifier());
        String orderTypeLabel = orderTypeInfo != null ? orderTypeInfo.getLabelID(marketID) : Utils.trim(orderType.identifier());
        tvOrderType.setText(getLabelString(orderTypeLabel));

        // Compares side characters case-insensitively with the BUY side. Any side that is not buy,
        // including unknown ones, is shown with the sell label.
        String side = info.getSide().getSideChar().equalsIgnoreCase(Side.BUY.getSideChar()) ?
                "label_buy" : "label_sell";
        tvSide.setText(getLabelString(side));

        String currencyOfSymbol = info.getCurrencyID();
        BigDecimal netAmount = info.getNetAmt();
        String grossAmount = info.getGrossAmt();
        BigDecimal price = info.getPrice();

        // Each money field is written as the currency for the order's currency ID, a space, then
        // the formatted value. Price and stop prices use mvPriceFormat, and net and gross amounts
        // use mvAmountFormat.
        tvPrice.setText(String.format("%s %s",
                MarketIDExchange.getCurrencyBy(currencyOfSymbol),
                FormatManager.PriceQtyFormatter.formatPrice(price, mvPriceFormat)
        ));

        tvQuantity.setText(FormatManager.PriceQtyFormatter.formatQty(info.getQty(), qtyFormat));

        tvNetAmt.setText(String.format("%s %s",
                MarketIDExchange.getCurrencyBy(currencyOfSymbol),
                FormatManager.PriceQtyFormatter.formatPrice(netAmount, mvAmountFormat)
        ));

        // Gross amount comes from the order as a String rather than a BigDecimal and is passed to
        // the formatter in that form.
        tvGrossAmt.setText(String.format("%s %s",
                MarketIDExchange.getCurrencyBy(currencyOfSymbol),
                FormatManager.PriceQtyFormatter.formatPrice(grossAmount, mvAmountFormat)));

        // The input time is shown at second precision as year-month-day and hour:minute:second.
        tvOrderDate.setText(FormatManager.DateFormatter.DateToStringFormat(info.getInputDateTime(), "yyyy-MM-dd HH:mm:ss"));
        tvChannelID.setText(Utils.trim(info.getChannelID()));

        // The notional field is filled from the order quantity with the quantity format, so it
        // shows the same value as the quantity field.
        tvNotAmt.setText(FormatManager.PriceQtyFormatter.formatQty(info.getQty(), qtyFormat));
        tvPendingQty.setText(FormatManager.PriceQtyFormatter.formatQty(info.getPendQty(), qtyFormat));
        tvOsQty.setText(FormatManager.PriceQtyFormatter.formatQty(info.getOSQty(), qtyFormat));
        tvCancelQty.setText(FormatManager.PriceQtyFormatter.formatQty(info.getCancelledQty(), qtyFormat));
        tvFilledQty.setText(FormatManager.PriceQtyFormatter.formatQty(info.getFilledQty(), qtyFormat));
        // Both this field and the one below are filled from getStopPrice with the same currency
        // prefix and format.
        tvStop.setText(String.format("%s %s",
                MarketIDExchange.getCurrencyBy(currencyOfSymbol),
                FormatManager.PriceQtyFormatter.formatPrice(info.getStopPrice(), mvPriceFormat)
        ));
        tvUpOn.setText(getLabelString(info.getStopOrderLabelID()));
        tvTPrice.setText(String.format("%s %s",
                MarketIDExchange.getCurrencyBy(currencyOfSymbol),
                FormatManager.PriceQtyFormatter.formatPrice(info.getStopPrice(), mvPriceFormat)
        ));
        tvBranchID.setText(Utils.trim(info.getBranchID()));
        tvOriginal.setText(Utils.trim(info.getOriginal()));
        tvAllNotionFlag.setText(Utils.trim(info.getAllOrNotingFlag()));
        tvHedge.setText(Utils.trim(info.getHedge()));
        tvShortSell.setText(Utils.trim(info.getShortSell()));

        tvReasons.setText(Utils.trim(info.getApprovalReason()));
        tvApprovalRemarks.setText(Utils.trim(info.getApprovalRemark()));

        // Searches for the client by short name, client ID, sub-account, phone and branch. The
        // controller delivers matches to setSearchClientResult, which overwrites the client
        // section.
        mvOrderBookController.searchClient(
                info.getShortName(), info.getClientID(), info.getSubAccountID(),
                info.getContactPhone(), info.getBranchID(), "", "OR", false);
    }

    /**
     * Builds the risk line as the level's label followed directly by the risk-info tip. Only the
     * tip part is coloured and underlined. A right-hand arrow icon is always added, and a left
     * icon is added only for a non-null level.
     */
    private void bindRiskLevel(RiskLevelType productRiskLevel) {
        Drawable productRiskIcon = productRiskLevel != null ?
                SkinEngineManager.getInstance().getDrawable(productRiskLevel.getImgResID2()) : null;
        String productRiskState = productRiskLevel != null ? getLabelString(productRiskLevel.getLabel()) : "";
        String riskTip = getLabelString("label_risk_info");
        // With a null level the state text is empty, so the tip starts at index 0 and the spans
        // cover the whole string. For example, a 4-character state and a 9-character tip give
        // spans from 4 to 13.
        String riskInfoStr = String.format("%s%s", productRiskState, riskTip);
        SpannableString riskInfo = new SpannableString(riskInfoStr);
        // The span start is the first occurrence of the tip text, so if the state label itself
        // contains the tip text, the colour and underline land on that earlier occurrence.
        riskInfo.setSpan(new ForegroundColorSpan(SkinEngineManager.getInstance().getColorByRscId("currency_hkd_color")),
                riskInfoStr.indexOf(riskTip),
                riskInfoStr.indexOf(riskTip) + riskTip.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        riskInfo.setSpan(new UnderlineSpan(),
                riskInfoStr.indexOf(riskTip),
                riskInfoStr.indexOf(riskTip) + riskTip.length(),
                0);
        tvRiskInfo.setText(riskInfo);

        Drawable rightIcon = SkinEngineManager.getInstance()
                .getDrawable("icon_more_red");
        // Relative bounds put the risk icon at the start and the arrow at the end, which respects
        // right-to-left layouts.
        tvRiskInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(productRiskIcon, null, rightIcon, null);
    }

    /**
     * Required by OrderBookView; this screen makes none of the calls that report task status,
     * history or approval pages, so these callbacks do nothing.
     */
    @Override
    public void getTaskStatusResult(boolean success) {
    }

    @Override
    public void setTransactionHistory(List<TransactionHistoryItemResp> transactionHistory) {
    }

    @Override
    public void setOrderHistory(List<OrderInfoResp> orderHistory) {
    }

    @Override
    public void setApproveOrders(List<OrderInfoResp> orderHistory, int pageSize, int curpage) {
    }

    /**
     * A null or empty result list shows no dialog at all. Null entries are skipped, and each entry
     * whose success flag does not parse as true adds one line with the order-ID label, the order
     * ID and the returned message.
     */
    @Override
    public void setApproveOrdersResult(List<OrderListResp> orderListResps) {
        StringBuilder reject = new StringBuilder();
        if (!Utils.isNullOrEmpty(orderListResps)) {
            for (OrderListResp orderInfoResp : orderListResps) {
                if (orderInfoResp == null) {
                    continue;
                }

                boolean isSuccess = Utils.parseBoolean(orderInfoResp.getIsSuccess());
                if (!isSuccess) {
                    String orderID = orderInfoResp.getOrderID();
                    String errorMsg = orderInfoResp.getReturnMessage();
                    reject.append(String.format("%s %s:%s", getLabelString("label_buy_sell_order_id"), orderID, errorMsg));
                    reject.append("\n");
                }
            }

            // Trimming removes the trailing newline. An empty builder therefore becomes empty
            // text, which is the success case. For example, one failed order gives a single line
            // with the order ID and its message, which leads to the failure dialog.
            String msg = Utils.trim(reject.toString());
            if (Utils.isNullOrEmpty(msg)) {
                // Subscribers are told about the approval status change only when every order
                // succeeded; a failure leaves them unnotified.
                RuntimeData.getInstance().notifySettingSubscribers(MessageType.APPROVAL_STATUS_CHANGED);
                showResultDialog(true, getLabelString("label_order_approved"), "");
            } else {
                showResultDialog(false, getLabelString("label_order_approval_fail"), msg);
            }
        }
    }

    /**
     * Only the first match is used, and it overwrites the client fields bound from the order,
     * including the "-" placeholders. An empty list or a null first entry leaves the screen as it
     * is.
     */
    @Override
    public void setSearchClientResult(List<SearchResultMapResp> searchResultMaps) {
        if (!Utils.isNullOrEmpty(searchResultMaps)) {
            SearchResultMapResp mapResp = searchResultMaps.get(0);
            if (mapResp != null) {
                tvClientID.setText(Utils.trim(mapResp.getClientID()));

                tvSubAccID.setText(Utils.trim(mapResp.getSubAccountID()));


                tvAcName.setText(Utils.trim(mapResp.getName()));

                tvClientAE.setText(Utils.trim(mapResp.getAEID()));

                tvContactNum.setText(Utils.trim(mapResp.getMobile()));

                tvOperatorName.setText(Utils.trim(mapResp.getOperatorID()));
            }
        }
    }

    /**
     * Shows a success or failure picture with the message and remark. When the result dialog is
     * dismissed with type APPROVAL_RESULT after a success, the activity finishes. After a failure
     * it stays open so the order can be acted on again.
     */
    private void showResultDialog(boolean success, String msg, String remark) {
        ApprovalResultDialog resultDialog = new ApprovalResultDialog(this);
        resultDialog.setDismissListener(new IDialogDismissListener() {
            @Override
            public void onAfterDismiss(DialogType dialogType, Object o) {
                if (dialogType != null && dialogType == DialogType.APPROVAL_RESULT && success) {
                    ApprovalOrderDetailActivity.this.finish();
                }
            }
        });
        resultDialog.setResult(SkinEngineManager.getInstance().getDrawable(success ? "pic_succeed" : "pic_fail"),
                msg, remark);
        resultDialog.show();
    }
}
