/*
 * Builds the confirmation dialog that switches an existing order between active and inactive,
 * sized like the modify preview. initData reads the order's inactive status, stores the result in
 * activeOrder and sets the title and hint to match. Confirming passes that flag and the order's
 * identifying fields to mvController.doActiveOrder, guarded by the sending flag. Both order-review
 * hooks return false and makeOrderRespData leaves the response untouched. afterSubmit closes the
 * dialog once the base class has handled the result.
 */
package ttl.android.winvest.ui.dialog.trade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.RuntimeData;

public class SwitchInactiveOrderPreviewDialog extends AbsOrderPreviewDialog<ModifyOrderResp> {

    private ttlTextView activeTypeTitle, inactiveHintView;
    private ttlTextView errorTextView;
    protected ttlLinearLayout mvSubContentLayout;
    private ttlTextLinkChangeView linkTextView;
    private ttlTextView backView, confirmButton;

    /**
     * True when the order's inactive status is 0. It is set only in initData, stays false until
     * then, and is the value sent to doActiveOrder.
     */
    private boolean activeOrder;

    /**
     * Returns the inherited mvOrderResp without copying any order fields onto it.
     */
    @Override
    protected ModifyOrderResp makeOrderRespData(ModifyOrderResp data) {
        return mvOrderResp;
    }

    public SwitchInactiveOrderPreviewDialog(Context context, AccountCategory category, OrderInfoResp mvOrderInfo, ViewPart mvViewPart) {
        super(context, category, mvOrderInfo, mvViewPart, Utils.getScreenWidth(context) * 5 / 6,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Runs the base handling first, then dismisses the dialog whatever the submission returned.
     */
    @Override
    public void afterSubmit(UIModelBase dataModel) {
        super.afterSubmit(dataModel);
        dismiss();
    }

    @Override
    protected void doOrderAct(String pin) {
        // Uses the same single-send guard as the modify dialog: the button is disabled and
        // mvSending is set before the call. The pin argument is not passed to doActiveOrder.
        if (mvOrderInfo != null && !mvSending) {
            confirmButton.setEnabled(false);
            mvSending = true;
            mvController.doActiveOrder(mvAccountCategory, activeOrder, mvOrderInfo.getMarketID(), mvOrderInfo.getSymbolCode(),
                    mvOrderInfo.getOrderID(), mvOrderInfo.getOrderGroupID(), mvOrderInfo.getSide(), mvOrderInfo.getOrderType());
        }
    }

    @Override
    protected void findViewById() {
        // These lookups must come before initData and initTheme, which use the views without null
        // checks.
        activeTypeTitle = (ttlTextView) findViewById(R.id.txt_title_active_type);
        inactiveHintView = (ttlTextView) findViewById(R.id.tv_inactive_hint);
        errorTextView = (ttlTextView) findViewById(R.id.tv_error);
        mvSubContentLayout = (ttlLinearLayout) findViewById(R.id.ll_sub_content);

        linkTextView = (ttlTextLinkChangeView) findViewById(R.id.linkTextView);
        backView = (ttlTextView) findViewById(R.id.btn_back);
        confirmButton = (ttlTextView) findViewById(R.id.btn_agree_confirm);
    }

    @Override
    public ttlTextView getContinuConfirmView() {
        return confirmButton;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_trading_switchinactiveorder_preview_base;
    }

    @Override
    public ttlTextLinkChangeView getLinkTextView() {
        return linkTextView;
    }

    @Override
    protected BigDecimal getOrderNowPrice() {
        // Returns zero without an order; otherwise it returns the parsed new price, not the
        // original one.
        BigDecimal mvTotalAmt = new BigDecimal("0");
        if (mvOrderInfo != null) {
            String price = mvOrderInfo.getNewPrice();
            mvTotalAmt = Utils.parseBigDecimal(price);
        }
        return mvTotalAmt;
    }

    @Override
    protected BigDecimal getOrderNowQty() {
        BigDecimal mvTotalQty = new BigDecimal("0");
        if (mvOrderInfo != null) {
            String qty = mvOrderInfo.getNewQty();
            mvTotalQty = Utils.parseBigDecimal(qty);
        }
        return mvTotalQty;
    }

    @Override
    public ttlTextView getReturnBackView() {
        return backView;
    }

    @Override
    protected ttlLinearLayout getSubContentLayout() {
        return mvSubContentLayout;
    }

    @Override
    protected void initData() {
        if (mvOrderInfo != null) {
            //设置根据订单状态Tip
            activeOrder = (mvOrderInfo.getInactiveOrderStatus() == 0);
            if (!activeOrder) {
                inactiveHintView.setVisibility(View.VISIBLE);
                activeTypeTitle.setLabelID("label_fno_dialog_title_inactive_order");
            } else {
                inactiveHintView.setVisibility(View.GONE);
                activeTypeTitle.setLabelID("label_fno_dialog_title_active_order");
            }
            // changeLanguage re-applies the text after the label ID has changed; the confirm
            // button text is refreshed as well.
            activeTypeTitle.changeLanguage();
            confirmButton.changeLanguage();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPriceQtyFormat() {
        // Same derivation as the modify dialog: a non-empty denominator replaces the order's
        // decimal count with the tick decimal place.
        if (mvOrderInfo != null) {
            mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(mvOrderInfo.getPriceDecimal());
            if (!Utils.isNullOrEmpty(mvOrderInfo.getPriceDenominator()))
                mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(RuntimeData.getInstance().getTickDecimalPlace(mvAccountCategory, mvOrderInfo.getPriceDenominator()));
            mvQtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(mvOrderInfo.getQtyDecimal());
            MarketID mid = mvOrderInfo.getMarketID();
            mvAmtPriceFormat = WinvestConfig.getInstance().getAmountFormat(mid, mvAccountCategory);
        }
    }

    @Override
    protected void initTheme() {
        ttlLinearLayout rootView = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootView.setBackgroundColorRscID("sys_section_bg_color");

        ((ttlTextView) findViewById(R.id.tv_t1)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_t2)).setTextColorRscID("sys_label_text_font_color");
        activeTypeTitle.setTextColorStateRscID("text_font_color_order_modify_theme");
        inactiveHintView.setTextColorRscID("sys_label_text_font_color");
        // The hint text is assigned here whatever its visibility; initData decides whether it is
        // shown.
        inactiveHintView.setLabelID("label_fno_inactive_order_go_switchon_hint");

        ttlTextView txtBottomTips = (ttlTextView) findViewById(R.id.txtBottomTips);
        txtBottomTips.setTextColorRscID("sys_font_sub_color");
        txtBottomTips.setText(getLabelString("789"));

        errorTextView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_font_color"));
        errorTextView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_bg_color"));

        backView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        backView.setBackgroundDrawableResID("bg_btn_back_theme");

        confirmButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));
        // Unlike the modify dialog, the confirm button here always uses the plain rounded drawable
        // and never follows the order's side.
        confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");

        rootView.onThemeChanged();
        rootView.changeLanguage();
    }

    /**
     * Both review hooks return false for this dialog.
     */
    @Override
    protected boolean isLoadOrderReviewApi() {
        return false;
    }

    @Override
    protected boolean isQuickLoadOrderReviewApi() {
        return false;
    }

    @Override
    protected void setErrorMsgView(boolean show, String errorMessage) {
        // Does nothing before the view lookup; the text is assigned even when the view is hidden.
        if (errorTextView != null) {
            errorTextView.setVisibility(show ? View.VISIBLE : View.GONE);
            errorTextView.setText(errorMessage);
        }
    }

    @Override
    public void setPrimaryCurrencyID(String mvPrimaryCurrencyID) {

    }
}
