/*
 * Builds the confirmation dialog for changing an existing order, five sixths of the screen wide
 * and as tall as its content. The inherited dialog supplies the shared state used here:
 * mvOrderInfo, mvOrderResp, the format fields, mvController and the sending flag. This subclass
 * looks up the views in its own layout and colours them from the skin engine. It derives the
 * price, quantity and amount formats from the order and gives the base class the new price and
 * quantity. Confirming sends the edited order through mvController.modifyOrder with the entered
 * PIN, and makeOrderRespData copies the order's details onto the response object.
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

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.RuntimeData;

public class ModifyOrderPreviewDialog extends AbsOrderPreviewDialog<ModifyOrderResp> {

    private ttlTextView errorTextView;
    protected ttlLinearLayout mvSubContentLayout;
    private ttlTextLinkChangeView linkTextView;
    private ttlTextView backView, confirmButton;

    /**
     * Copies the original and new order fields from mvOrderInfo onto the inherited mvOrderResp and
     * returns that same object; the data argument is not read. When either of them is null,
     * nothing is copied and mvOrderResp is returned as it is, which may be null. Fees are set only
     * when the fee list is non-empty. Fee and net amounts are set only for securities options
     * accounts, and the net amount comes from mvTotalAmt.
     */
    @Override
    protected ModifyOrderResp makeOrderRespData(ModifyOrderResp data) {
        if (mvOrderResp != null && mvOrderInfo != null) {
            mvOrderResp.setSide(mvOrderInfo.getSide());
            mvOrderResp.setOrderType(mvOrderInfo.getOrderType());
            mvOrderResp.setCurrencyID(mvOrderInfo.getCurrencyID());
            mvOrderResp.setInstrumentChineseShortName(mvOrderInfo.getInstrumentChineseShortName());
            mvOrderResp.setInstrumentShortName(mvOrderInfo.getInstrumentShortName());
            mvOrderResp.setSymbolCode(mvOrderInfo.getSymbolCode());
            mvOrderResp.setMarketID(mvOrderInfo.getMarketIDString());
            mvOrderResp.setPrice(mvOrderInfo.getPriceString());
            mvOrderResp.setQty(Utils.trim(mvOrderInfo.getQty()));
            mvOrderResp.setNewPrice(mvOrderInfo.getNewPrice());
            mvOrderResp.setNewQty(mvOrderInfo.getNewQty());
            mvOrderResp.setNewStopPrice(mvOrderInfo.getNewStopPrice());
            mvOrderResp.setNewLowestLimitPrice(mvOrderInfo.getNewLowestLimitPrice());
            mvOrderResp.setStopOrderType(mvOrderInfo.getStopOrderType());
            mvOrderResp.setValidity(mvOrderInfo.getValidity());
            mvOrderResp.setValidityDate(mvOrderInfo.getValidityDate());
            mvOrderResp.setValiditytime(mvOrderInfo.getValiditytime());
            mvOrderResp.setContractMonth(mvOrderInfo.getContractMonth());

            mvOrderResp.setTimeInForce(mvOrderInfo.getTimeInForce());
            mvOrderResp.setPriceDecimal(mvOrderInfo.getPriceDecimal());
            mvOrderResp.setPriceDenominator(mvOrderInfo.getPriceDenominator());
            mvOrderResp.setQtyDecimal(mvOrderInfo.getQtyDecimal());

            mvOrderResp.setInputTime(mvOrderInfo.getInputTimeString());
            mvOrderResp.setGoodTillDate(mvOrderInfo.getGoodTillDateString());
            mvOrderResp.setChannelID(mvOrderInfo.getChannelID());

            mvOrderResp.setCommand(TradeCommand.ModifyComfirmOrder);
            if (!Utils.isNullOrEmpty(mvFeesList))
                mvOrderResp.setFees(mvFeesList);

            if (mvAccountCategory == AccountCategory.SecuritiesOptions) {
                mvOrderResp.setFeeAmt(mvFeeAmt);
                mvOrderResp.setNetAmt(mvTotalAmt);
            }
        }

        return mvOrderResp;
    }

    /**
     * The width uses integer arithmetic with the multiplication done first: a 1000 px screen gives
     * 5000 / 6 = 833 px, whereas dividing first would give 166 * 5 = 830.
     */
    public ModifyOrderPreviewDialog(Context context, AccountCategory category, OrderInfoResp mvOrderInfo, ViewPart mvViewPart) {
        super(context, category, mvOrderInfo, mvViewPart, Utils.getScreenWidth(context) * 5 / 6,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void doOrderAct(String pin) {
        // Checking mvSending, then disabling the confirm button and setting the flag before the
        // call, keeps a second tap from issuing another modifyOrder call; this class does not
        // clear either of them.
        if (mvOrderInfo != null && !mvSending) {
            confirmButton.setEnabled(false);
            mvSending = true;
            mvController.modifyOrder(mvAccountCategory, pin, mvOrderInfo);
        }
    }

    @Override
    protected void findViewById() {
        // Fills the fields that initTheme, setErrorMsgView and the getters use. initTheme
        // dereferences them without null checks, so these lookups have to run first.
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
        return R.layout.wv_dialog_trading_modifyorder_preview_base;
    }

    @Override
    public ttlTextLinkChangeView getLinkTextView() {
        return linkTextView;
    }

    @Override
    protected BigDecimal getOrderNowPrice() {
        // Returns zero when there is no order. Otherwise it parses the modified price string, so
        // the base class works with the new price rather than the original one.
        BigDecimal mvTotalAmt = new BigDecimal("0");
        if (mvOrderInfo != null) {
            String price = mvOrderInfo.getNewPrice();
            mvTotalAmt = Utils.parseBigDecimal(price);
        }
        return mvTotalAmt;
    }

    @Override
    protected BigDecimal getOrderNowQty() {
        // Returns zero without an order; otherwise it parses the modified quantity string, not the
        // original quantity.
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

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPriceQtyFormat() {
        // The price decimals come from the order's own count. A non-empty price denominator
        // replaces that count with the tick decimal place looked up for this account category and
        // denominator. When mvOrderInfo is null nothing is assigned, and the inherited formats
        // stay as they were.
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

        ttlTextView txtTitle = (ttlTextView) findViewById(R.id.tv_tradeTitle);
        txtTitle.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        // set error message style
        errorTextView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_font_color"));
        errorTextView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_bg_color"));

        backView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        backView.setBackgroundDrawableResID("bg_btn_back_theme");

        confirmButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));
        // When the follow-side option is on, the confirm button takes the buy or sell drawable for
        // the order's side; otherwise it gets the plain rounded theme drawable. The side branch
        // reads mvOrderInfo directly, so it needs a non-null order.
        confirmButton.setBackgroundDrawableResID(mvIsSupportActBtnStyleFollowBuySell
                ? WinvestPreferenceManager.getInstance().getBuySellBGDrawableBySide(mvOrderInfo.getSide())
                : "bg_btn_radius_theme");

        ttlTextView txtBottomTips = (ttlTextView) findViewById(R.id.txtBottomTips);
        txtBottomTips.setTextColorRscID("sys_font_sub_color");
        txtBottomTips.setText(getLabelString("789"));

        // When the config allows it, the sub-content area gets a background filled and outlined in
        // the side's colour, with corners rounded by the dp2 dimension.
        if (WinvestConfig.getInstance().isCanChangePageOrderBackgroudColor()) {
			String bgColor = WinvestPreferenceManager.getInstance().getOrderInfoBGColorBySide(mvOrderInfo.getSide());
			mvSubContentLayout.setBackground(TextViewUtils.buttonStateBackground(new TextViewUtils.ButtonState[] {
					TextViewUtils.ButtonState.StateNormal.setBackGroundColor(bgColor).setStrokeColor(bgColor)
							.setRadius((int) mvContext.getResources().getDimension(R.dimen.dp2)) }));
		}

        // Re-applies the theme and language to the whole root tree once the individual colours and
        // drawables above are set.
        rootView.onThemeChanged();
        rootView.changeLanguage();
    }

    @Override
    protected boolean isQuickLoadOrderReviewApi() {
        return false;
    }

    @Override
    protected void setErrorMsgView(boolean show, String errorMessage) {
        // Does nothing if the view has not been looked up yet. The text is assigned even when the
        // view is hidden, so it always holds the last message passed in.
        if (errorTextView != null) {
            errorTextView.setVisibility(show ? View.VISIBLE : View.GONE);
            errorTextView.setText(errorMessage);
        }
    }

    @Override
    public void setPrimaryCurrencyID(String mvPrimaryCurrencyID) {

    }
}
