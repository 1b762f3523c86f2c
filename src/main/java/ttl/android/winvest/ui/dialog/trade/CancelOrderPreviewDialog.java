/*
 * Builds the confirmation dialog for cancelling an existing order. It copies the chosen order's
 * details into a CancelOrderResp for the preview, fills and themes the dialog's views, and sends
 * the cancel request when the user confirms. The @Override methods are hooks of
 * AbsOrderPreviewDialog, and they share the view fields and the order held in mvOrderInfo.
 * findViewById must run before initData, initTheme and setErrorMsgView do their work, because
 * those methods write to the views it looks up. Both review-API hooks return false.
 */
package ttl.android.winvest.ui.dialog.trade;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.order.OrderUnitUtil;

public class CancelOrderPreviewDialog extends AbsOrderPreviewDialog<CancelOrderResp> {

    private ttlTextView cancelBuySellView;
    private ttlTextView stockIdNameView;

    private ttlTextView errorView;
    /**
     * Returned by getSubContentLayout. When the config allows it, initTheme gives this layout a
     * background coloured by the order's side.
     */
    protected ttlLinearLayout mvSubContentLayout;
    private ttlTextLinkChangeView linkTextView;

    private ttlTextView backView;
    private ttlTextView confirmButton;

    /**
     * Ignores its argument and fills the inherited mvOrderResp from mvOrderInfo. If either one is
     * null, it returns mvOrderResp as it is, which may be null, without changing it.
     */
    @Override
    protected CancelOrderResp makeOrderRespData(CancelOrderResp cancelOrderResp) {
        if (mvOrderResp == null || mvOrderInfo == null) {
            return mvOrderResp;
        }

        String currencyID = mvOrderInfo.getCurrencyID();
        String symbolCode = mvOrderInfo.getSymbolCode();
        String instShortName = mvOrderInfo.getInstrumentShortName();
        String instChineseShortName = mvOrderInfo.getInstrumentChineseShortName();
        String orderGroupID = mvOrderInfo.getOrderGroupID();
        String orderID = mvOrderInfo.getOrderID();
        String marketID = mvOrderInfo.getMarketIDString();
        String validDate = mvOrderInfo.getGoodTillDateString();
        // Defaults to the order's outstanding quantity. Some OCO states replace it below.
        BigDecimal cancelledQty = mvOrderInfo.getOSQty();
        String price = mvOrderInfo.getPriceString();

        String inputTime = mvOrderInfo.getInputTimeString();
        mvOrderResp.setInputTime(inputTime);

        BigDecimal feeAmount = mvOrderInfo.getFeeAmt();
        List<FeeInfoResp> fees = mvOrderInfo.getFees();
        // compareTo is used so that a zero with any scale, such as 0.00, counts as zero; equals
        // would not treat it that way. If the fee list is null or empty, the amount stays null or
        // zero.
        if (feeAmount == null || feeAmount.compareTo(BigDecimal.ZERO) == 0) {
            if(!Utils.isNullOrEmpty(fees)){
                // Recomputes the total from the fee entries, skipping null entries and null
                // amounts. For example, amounts 2.50, null and 1.25 sum to 3.75.
                feeAmount = new BigDecimal(0);
                for (FeeInfoResp fee : fees) {
                    if(fee == null){
                        continue;
                    }
                    BigDecimal mvFeeAmt = fee.getAmount();
                    if(mvFeeAmt != null){
                        feeAmount = feeAmount.add(mvFeeAmt);
                    }
                }
            }
        }

        // The fee list is passed on as the same reference, and the single fee field passes through
        // unchanged. Only the total may be the recomputed sum.
        mvOrderResp.setFees(fees);
        mvOrderResp.setFee(mvOrderInfo.getFee());
        mvOrderResp.setFeeAmt(feeAmount);
        // Sets the stop type and stop price from the order itself as defaults. The OCO branch
        // below may replace the stop price.
        mvOrderResp.setStopOrderType(mvOrderInfo.getStopOrderType());
        mvOrderResp.setStopPrice(mvOrderInfo.getStopPrice());
        // For an OCO order, the stop price and lowest limit price come from the linked OCO order
        // info. If that info is null, the defaults above stay.
        if(OrderType.OCO_ORDER==mvOrderInfo.getOrderType()){
            OrderInfoResp ococInfo = mvOrderInfo.getOCOOrderInfo();
            if (ococInfo != null) {
                mvOrderResp.setStopPrice(ococInfo.getStopPrice());
                mvOrderResp.setLowestLimitPrice(ococInfo.getPriceString());
                // When the main order's status is EXP, REJ, CAN or IAV, the quantity shown as
                // cancelled is taken from the linked order's outstanding quantity instead.
                if (mvOrderInfo.getInternalStatus() != null &&
                        (mvOrderInfo.getInternalStatus() == InternalStatus.EXP
                                || mvOrderInfo.getInternalStatus() == InternalStatus.REJ
                                || mvOrderInfo.getInternalStatus() == InternalStatus.CAN
                                || mvOrderInfo.getInternalStatus() == InternalStatus.IAV)) {
                    cancelledQty = ococInfo.getOSQty();
                }
            }
        }
        else if(OrderType.STOP_ORDER==mvOrderInfo.getOrderType())
        {
            // For a stop order, the lowest limit price is the order's own limit price.
            mvOrderResp.setStopPrice(mvOrderInfo.getStopPrice());
            mvOrderResp.setLowestLimitPrice(mvOrderInfo.getPriceString());
        }
        BigDecimal origQty = mvOrderInfo.getQty();
        mvOrderResp.setSide(mvOrderInfo.getSide());

        mvOrderResp.setCurrencyID(currencyID);
        mvOrderResp.setSymbolCode(symbolCode);
        mvOrderResp.setSymbolName(mvOrderInfo.getSymbolName());
        mvOrderResp.setInstrumentShortName(instShortName);
        mvOrderResp.setInstrumentChineseShortName(instChineseShortName);

        mvOrderResp.setOrderType(mvOrderInfo.getOrderType());
        mvOrderResp.setOrderGroupID(orderGroupID);
        mvOrderResp.setOrderID(orderID);
        mvOrderResp.setMarketID(marketID);
        mvOrderResp.setGoodTillDate(validDate);
        // String.valueOf turns a null BigDecimal into the text "null"; otherwise it uses
        // BigDecimal.toString.
        mvOrderResp.setCancelledQty(String.valueOf(cancelledQty));
        mvOrderResp.setPriceDecimal(mvOrderInfo.getPriceDecimal());
        mvOrderResp.setPriceDenominator(mvOrderInfo.getPriceDenominator());
        mvOrderResp.setPrice(price);
        mvOrderResp.setQtyDecimal(mvOrderInfo.getQtyDecimal());
        mvOrderResp.setQty(String.valueOf(origQty));
        mvOrderResp.setContractMonth(mvOrderInfo.getContractMonth());
        mvOrderResp.setValidity(mvOrderInfo.getValidity());
        mvOrderResp.setValidityDate(mvOrderInfo.getValidityDate());
        mvOrderResp.setValiditytime(mvOrderInfo.getValiditytime());
        mvOrderResp.setTimeInForce(mvOrderInfo.getTimeInForce());
        mvOrderResp.setChannelID(mvOrderInfo.getChannelID());
        // Tags the response so it is treated as a cancel-confirmation command.
        mvOrderResp.setCommand(TradeCommand.CancelComfirmOrder);

        return mvOrderResp;
    }

    public CancelOrderPreviewDialog(final Context context, AccountCategory accountGroup, OrderInfoResp childOrderInfo, ViewPart viewPart) {
        // The width is five sixths of the screen, computed in integer arithmetic by multiplying
        // before dividing. For example, 1080 px gives 5400/6 = 900, and 1081 px gives 5405/6,
        // which truncates to 900. The height wraps its content.
        super(context, accountGroup, childOrderInfo, viewPart, Utils.getScreenWidth(context) * 5/6, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initData() {
        if(mvOrderInfo==null)
            return;

        MarketID mktId = mvOrderInfo.getMarketID();
        Side side = mvOrderInfo.getSide();
        String sStatus = OrderUnitUtil.getDirectSideStr(side, mktId);
        // The company property must be present and hold a Boolean, because the cast unboxes it.
        boolean isCancelOrderTradeTypeEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("CancelOrderTradeTypeEnable");
        // The label template receives the side text only when the property is true; otherwise it
        // receives an empty string.
        final String text = String.format(getLabelString("template_cancel"), isCancelOrderTradeTypeEnable ? sStatus : "");
        cancelBuySellView.setText(text);
        cancelBuySellView.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(side));
        String stockName = mvOrderInfo.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
        String symbol = mvOrderInfo.getSymbolCode();
        // Fund orders hide the code-and-name line, but its text is still set below.
        if(mktId == MarketID.FUND){
            stockIdNameView.setVisibility(View.GONE);
        }
        SymbolType symbolType = AppUtils.getSymbolType(mktId, symbol);
        String formatStockIdName = "%s %s";
        // Stock options show the formatted code and the name on two lines; all other symbols show
        // them on one line separated by a space.
        if (symbolType != null && symbolType == SymbolType.SOption) {
            formatStockIdName = "%s\n%s";
        }
        String codeAndName = String.format(formatStockIdName, AppUtils.formatSymbolCode(mktId, symbol, false), stockName);
        stockIdNameView.setText(codeAndName);
    }

    @Override
    protected void doOrderAct(String acctNum) {
        if(mvOrderInfo == null){
            return;
        }
        String orderGroupID = mvOrderInfo.getOrderGroupID();
        String orderID = mvOrderInfo.getOrderID();
        String symbol = mvOrderInfo.getSymbolCode();
        MarketID marketID = mvOrderInfo.getMarketID();
        Side side = mvOrderInfo.getSide();
        OrderType orderType = mvOrderInfo.getOrderType();

        // The shared mvSending flag and the disabled confirm button make repeated taps send only
        // one request. Neither is reset in this class.
        if (!mvSending) {
            confirmButton.setEnabled(false);
            mvSending = true;
            mvController.cancelOrder(mvAccountCategory,
                    marketID,
                    symbol,
                    orderID,
                    orderGroupID,
                    side,
                    orderType);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected BigDecimal getOrderNowPrice() {
        // Falls back to zero when there is no order to read from. getOrderNowQty below follows the
        // same pattern for the quantity.
        if(mvOrderInfo != null){
            return Utils.parseBigDecimal(mvOrderInfo.getPrice());
        }
        return new BigDecimal("0");
    }

    @Override
    protected BigDecimal getOrderNowQty() {
        if(mvOrderInfo != null){
            return Utils.parseBigDecimal(mvOrderInfo.getQty());
        }
        return new BigDecimal("0");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_trading_cancelorder_preview_base;
    }

    @Override
    protected void findViewById() {
        // Each id must exist in the layout returned by getLayoutId, and each view must match the
        // cast type.
        cancelBuySellView = (ttlTextView) findViewById(R.id.tv_cancel_buy_sell);
        stockIdNameView = (ttlTextView) findViewById(R.id.tv_stock_id_name);

        errorView = (ttlTextView) findViewById(R.id.tv_error);
        mvSubContentLayout = (ttlLinearLayout) findViewById(R.id.ll_sub_content);
        linkTextView = (ttlTextLinkChangeView) findViewById(R.id.linkTextView);

        backView = (ttlTextView) findViewById(R.id.btn_back);
        confirmButton = (ttlTextView) findViewById(R.id.btn_agree_confirm);
    }

    @Override
    protected void initTheme() {
        // Every view set up below must already be looked up by findViewById.
        final ttlLinearLayout mvRootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        mvRootLayout.setBackgroundColorRscID("sys_section_bg_color");

        cancelBuySellView.setTextColorRscID("buy_sell_font_green_color");
        stockIdNameView.setTextColorRscID("sys_value_text_font_color");

        // The error line takes its text and background colours directly from the skin engine, not
        // through resource ids.
        errorView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_font_color"));
        errorView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_bg_color"));

        backView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        backView.setBackgroundDrawableResID("bg_btn_back_theme");

        confirmButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));
        // mvOrderInfo must be non-null here when the side-following button style is on, and again
        // below when side backgrounds are enabled.
        confirmButton.setBackgroundDrawableResID(mvIsSupportActBtnStyleFollowBuySell
                        ? WinvestPreferenceManager.getInstance().getBuySellBGDrawableBySide(mvOrderInfo.getSide())
                        : "bg_btn_radius_theme");

        final ttlTextView bottomTips = (ttlTextView) findViewById(R.id.txtBottomTips);
        bottomTips.setTextColorRscID("sys_font_sub_color");
        // The label is looked up by its key as given. The tip line is hidden when that label is
        // empty.
        bottomTips.setText(getLabelString("789"));
        bottomTips.setVisibility(Utils.isNullOrEmpty(getLabelString("789")) ? View.GONE : View.VISIBLE);

        // Draws the sub-content background with the side's colour used for both fill and stroke,
        // with corners rounded to the dp2 dimension.
        if(WinvestConfig.getInstance().isCanChangePageOrderBackgroudColor()) {
            final String bg = WinvestPreferenceManager.getInstance().getOrderInfoBGColorBySide(mvOrderInfo.getSide());
            mvSubContentLayout.setBackground(TextViewUtils.buttonStateBackground(
                    TextViewUtils.ButtonState.StateNormal.setBackGroundColor(bg).setStrokeColor(bg).setRadius((int) mvContext.getResources().getDimension(R.dimen.dp2)) ));
        }

        // Called last, after every colour and drawable resource id above has been assigned.
        mvRootLayout.onThemeChanged();
        mvRootLayout.changeLanguage();
    }

    @Override
    protected void initPriceQtyFormat() {
        if(mvOrderInfo == null){
            return;
        }
        MarketID mktId = mvOrderInfo.getMarketID();
        // The price format first uses the order's price decimals. If a price denominator is
        // present, it is replaced by the tick decimal places that RuntimeData gives for that
        // denominator and account category.
        mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(mvOrderInfo.getPriceDecimal());
        if(!Utils.isNullOrEmpty(mvOrderInfo.getPriceDenominator())){
            mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(RuntimeData.getInstance().getTickDecimalPlace(mvAccountCategory, mvOrderInfo.getPriceDenominator()));
        }
        mvQtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(mvOrderInfo.getQtyDecimal());
        // The amount format depends on both the market and the account category.
        mvAmtPriceFormat = WinvestConfig.getInstance().getAmountFormat(mktId, mvAccountCategory);
    }

    @Override
    public ttlTextView getReturnBackView() {
        return backView;
    }

    @Override
    public ttlTextView getContinuConfirmView() {
        return confirmButton;
    }

    @Override
    public void setPrimaryCurrencyID(String currencyID) {
    }

    @Override
    protected ttlLinearLayout getSubContentLayout() {
        return mvSubContentLayout;
    }

    @Override
    protected void setErrorMsgView(boolean isDisplay, String errorMessage) {

        // errorView is null until findViewById has run, so this call does nothing before then. The
        // message text is set even when the view is being hidden.
        if(errorView != null) {
            errorView.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
            errorView.setText(errorMessage);
        }

    }

    @Override
    protected boolean isLoadOrderReviewApi(){
        return false;
    }

    @Override
    protected boolean isQuickLoadOrderReviewApi(){
        return false;
    }

    @Override
    public ttlTextLinkChangeView getLinkTextView() {
        return linkTextView;
    }

}
