/*
 * Drives the bottom-sheet confirmation step for placing a new order, built on
 * AbsOrderPreviewDialog, which receives the pending order in mvOrderInfo. The view hooks bind,
 * theme and show or hide rows according to account category, market and odd-lot settings.
 * initPriceQtyFormat picks the formats that the server review results then use in the fee, total,
 * premium and error setters. Confirming calls doOrderAct, which sends the order once through
 * mvController on a channel-specific overload. The exchange button hands the order currency, a
 * matching bank account and the stored shortfall to the activity's scheme connector.
 */
package ttl.android.winvest.ui.dialog.trade;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.DialogMessage;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.ttlTransactionFeeAndTaxesLayout;

public class PlaceOrderPreviewDialog extends AbsOrderPreviewDialog<EnterOrderResp> {
    private ttlTextView titleText;
    private ttlLinearLayout subContentLayout;
    private ttlTransactionFeeAndTaxesLayout feeAndTaxesLayout;
    private ttlTextView tipsText;
    private ttlTextLinkChangeView linkTextView;
    private ttlImageView closeImage;
    private ttlTextView confirmButton;
    private ttlTextView cancelButton;
    private ttlTextView exchangeButton;
    private ttlLinearLayout warmTipsLayout;
    private ttlImageView moreImage;
    private ttlRecyclerView errorInfoRecycler;
    private ttlLinearLayout orderColorLayout;
    private ttlLinearLayout totalAmtLayout;
    private ttlTextView totalAmtText;
    private ttlLinearLayout backButtonLayout;

    /**
     * Order ID received through setOrderID; it stays an empty string until that callback runs.
     */
    protected String mvOrderID = "";
    /**
     * Read once in the constructor from the "TransferExchangeEnable" config key; the exchange
     * button shows only when this and the server's flag in setTransferExchange are both true.
     */
    protected boolean mvExchangeEnable = false;
    /**
     * Order currency copied in initData; it is used to pick the bank account and is passed on to
     * the exchange flow.
     */
    protected String mvCurrencyID = "";
    /**
     * Starts at zero and is replaced on every setTransferExchange call; it is forwarded unchanged
     * when the user taps the exchange button.
     */
    protected BigDecimal mvShortfall = BigDecimal.ZERO;

    /**
     * Ignores its argument and fills the inherited mvOrderResp from the pending order, tagging it
     * with the EnterComfirmOrder command. It returns mvOrderResp as is (possibly null) when either
     * the response or the order info is missing. Price and quantity go through Utils.trim before
     * they are stored.
     */
    @Override
    protected EnterOrderResp makeOrderRespData(EnterOrderResp orderResp) {
        if (mvOrderResp != null && mvOrderInfo != null) {
            mvOrderResp.setMarketID(mvOrderInfo.getMarketID().getCode());
            mvOrderResp.setSymbolCode(mvOrderInfo.getSymbolCode());
            mvOrderResp.setSide(mvOrderInfo.getSide());
            mvOrderResp.setOrderType(mvOrderInfo.getOrderType());
            mvOrderResp.setSymbolName(mvOrderInfo.getSymbolName());
            mvOrderResp.setInstrumentShortName(mvOrderInfo.getInstrumentShortName());
            mvOrderResp.setGrossAmt(mvOrderInfo.getGrossAmt());
            mvOrderResp.setStopOrderType(mvOrderInfo.getStopOrderType());
            mvOrderResp.setStopPrice(mvOrderInfo.getStopPrice());
            mvOrderResp.setStopTime(mvOrderInfo.getStopTime());
            mvOrderResp.setStopOrder(mvOrderInfo.isStopOrder());
            mvOrderResp.setPriceDecimal(mvOrderInfo.getPriceDecimal());
            mvOrderResp.setPriceDenominator(mvOrderInfo.getPriceDenominator());
            mvOrderResp.setPrice(Utils.trim(mvOrderInfo.getPrice()));
            mvOrderResp.setQtyDecimal(mvOrderInfo.getQtyDecimal());
            mvOrderResp.setQty(Utils.trim(mvOrderInfo.getQty()));
            mvOrderResp.setValidity(mvOrderInfo.getValidity());
            mvOrderResp.setValidityDate(mvOrderInfo.getValidityDate());
            mvOrderResp.setValiditytime(mvOrderInfo.getValiditytime());
            mvOrderResp.setToler(mvOrderInfo.getToler());
            mvOrderResp.setTimeInForce(mvOrderInfo.getTimeInForce());
            mvOrderResp.setRefPrice(mvOrderInfo.getRefPrice());
            mvOrderResp.setIssuerName(mvOrderInfo.getIssuerName());
            mvOrderResp.setDenomination(mvOrderInfo.getDenomination());
            mvOrderResp.setMaturityDate(mvOrderInfo.getMaturityDate());
            mvOrderResp.setCommand(TradeCommand.EnterComfirmOrder);
            mvOrderResp.setStopLPrice(mvOrderInfo.getStopLPrice());
            mvOrderResp.setLowestLimitPrice(mvOrderInfo.getLowestLimitPrice());
            mvOrderResp.setStopSToler(mvOrderInfo.getStopSToler());
            mvOrderResp.setStopPriceStep(mvOrderInfo.getStopPriceStep());
            mvOrderResp.setPremium(mvOrderInfo.getPremium());
            mvOrderResp.setPosition(mvOrderInfo.getPosition());
            // Fee and net amounts are copied only for securities options, taking the values the
            // base class holds in mvFeeAmt and mvTotalAmt; other categories keep whatever the
            // response already had.
            if (mvAccountCategory == AccountCategory.SecuritiesOptions) {
                mvOrderResp.setFeeAmt(mvFeeAmt);
                mvOrderResp.setNetAmt(mvTotalAmt);
            }
            mvOrderResp.setContractMonth(mvOrderInfo.getContractMonth());
            mvOrderResp.setExtendedHour(mvOrderInfo.getExtendedHour());
        }
        return mvOrderResp;
    }

    /**
     * The dialog is given width -1 and a height of 60% of the screen, anchored to the bottom. For
     * example, a 2000 px screen gives (int)(2000 * .6) = 1200 px, and the cast truncates any
     * fraction.
     */
    public PlaceOrderPreviewDialog(Activity activity, AccountCategory accountCategory, OrderInfoResp orderInfo,
                                   ViewPart viewPart) {
        super(activity, accountCategory, orderInfo, viewPart, -1, (int) (Utils.getScreenHeight(activity) * .6),
                Gravity.BOTTOM);
        mvExchangeEnable = WinvestConfig.getInstance().getOrderRequestInfoEnable("TransferExchangeEnable");
    }

    @Override
    protected void findViewById() {
        titleText = findViewById(R.id.tv_confirm_trading);
        warmTipsLayout = findViewById(R.id.layoutWarmTips);
        errorInfoRecycler = findViewById(R.id.rlvErrorInfo);
        errorInfoRecycler.setLayoutManager(new LinearLayoutManager(mvActivity));
        subContentLayout = findViewById(R.id.ll_sub_content);
        orderColorLayout = findViewById(R.id.llOrderColor);
        feeAndTaxesLayout = findViewById(R.id.layoutFeeAndTaxes);
        feeAndTaxesLayout.setActivity(mvActivity, true);
        tipsText = findViewById(R.id.tv_tips);
        linkTextView = findViewById(R.id.linkTextView);
        totalAmtLayout = findViewById(R.id.llTotalAmt);
        totalAmtText = findViewById(R.id.tvTotalAmt);
        if (mvBoldFontEnable) {
            totalAmtText.setTypefaceStyle("Medium");
        }
        totalAmtLayout.setVisibility(View.GONE);
        if (mvAccountCategory != null && (mvAccountCategory == AccountCategory.SecuritiesOptions
                || mvAccountCategory == AccountCategory.IndexFutures)) {
            totalAmtLayout.setVisibility(View.VISIBLE);
        }
        closeImage = findViewById(R.id.iv_trading_close);
        confirmButton = findViewById(R.id.btn_agree_confirm);
        backButtonLayout = findViewById(R.id.layoutBackButton);
        cancelButton = findViewById(R.id.txtButtonCancel);
        exchangeButton = findViewById(R.id.txtButtonExchange);
        exchangeButton.setVisibility(View.GONE);
        moreImage = findViewById(R.id.imgMore);
        moreImage.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_downarr"));
        moreImage.setVisibility(View.GONE);
        // The tag holds the expanded state of the error list as a Boolean; it must be set before
        // the click listener unboxes it.
        moreImage.setTag(Boolean.FALSE);
        // Each click flips the tag, passes the new state to the adapter if it is an
        // AbsSimpleRecyclerAdapter, and swaps the icon: going from collapsed (false) to expanded
        // shows the fold icon, and going back shows the down arrow.
        moreImage.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                boolean expand = (Boolean) moreImage.getTag();
                moreImage.setTag(!expand);
                RecyclerView.Adapter adapter = errorInfoRecycler.getAdapter();
                if (adapter instanceof AbsSimpleRecyclerAdapter)
                    ((AbsSimpleRecyclerAdapter) adapter).toggleExpand(!expand);

                moreImage.setImageDrawable(SkinEngineManager.getInstance().getDrawable(
                        expand ? "icon_downarr" : "icon_downarr_red_fold"));

            }
        });
        if (mvOddLotOrderTypeDisplayEnable) {
            OrderType orderType = mvOrderInfo.getOrderType();
            if (orderType != null && orderType == OrderType.ODD_LOT_ORDER) {
                feeAndTaxesLayout.setVisibility(View.GONE);
            }
        }

        if (mvAccountCategory == AccountCategory.Securities && mvOrderInfo.getMarketID() == MarketID.FUND) {
            feeAndTaxesLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected ttlTextView getContinuConfirmView() {
        return confirmButton;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_trading_placeorder_preview_base;
    }

    @Override
    protected ttlTextLinkChangeView getLinkTextView() {
        return linkTextView;
    }

    /**
     * Returns the order price, or zero when there is no order info; setFeesAmount uses
     * getOrderNowQty the same way to show fund units on a sell.
     */
    @Override
    protected BigDecimal getOrderNowPrice() {
        if (mvOrderInfo != null) {
            return mvOrderInfo.getPrice();
        }
        return new BigDecimal("0");
    }

    @Override
    protected BigDecimal getOrderNowQty() {
        if (mvOrderInfo != null) {
            return mvOrderInfo.getQty();
        }
        return new BigDecimal("0");
    }

    @Override
    protected ttlTextView getReturnBackView() {
        return cancelButton;
    }

    @Override
    protected ttlLinearLayout getSubContentLayout() {
        return subContentLayout;
    }

    /**
     * Copies the order currency once, so later currency matching in onClickEvent relies on this
     * having run with order info present.
     */
    @Override
    protected void initData() {
        if (mvOrderInfo != null) {
            mvCurrencyID = mvOrderInfo.getCurrencyID();
        }
    }

    @Override
    protected void initListener() {
        closeImage.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);
    }

    @Override
    protected void initPriceQtyFormat() {
        if (mvOrderInfo != null) {
            MarketID marketID = mvOrderInfo.getMarketID();
            mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(mvOrderInfo.getPriceDecimal());
            if (!Utils.isNullOrEmpty(mvOrderInfo.getPriceDenominator())) {
                mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(RuntimeData.getInstance()
                        .getTickDecimalPlace(mvAccountCategory, mvOrderInfo.getPriceDenominator()));
            }
            mvQtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(mvOrderInfo.getQtyDecimal());
            mvAmtPriceFormat = WinvestConfig.getInstance().getAmountFormat(marketID, mvAccountCategory);
        }
    }

    @Override
    protected void initTheme() {
        ttlLinearLayout layoutRoot = findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView divider = findViewById(R.id.divider);
        titleText.setText(getLabelString("label_confirm_trading"));
        confirmButton.setText(getLabelString("label_agree_confirm"));
        cancelButton.setText(getLabelString("label_back"));
        exchangeButton.setText(getLabelString("label_exchange"));

        titleText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        tipsText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        confirmButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));
        cancelButton.setTextColorRscID("sys_font_sub_color");
        exchangeButton.setTextColorRscID("sys_stroke_btn_font_color");

        ttlTextView txtBottomTips = findViewById(R.id.txtBottomTips);
        txtBottomTips.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        divider.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        warmTipsLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_bg_color"));

        closeImage.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_close"));
        closeImage.setContentDescLabelID("Close");
        confirmButton.setBackgroundDrawableResID(mvIsSupportActBtnStyleFollowBuySell ?
                WinvestPreferenceManager.getInstance().getBuySellBGDrawableBySide(mvOrderInfo.getSide()) : "bg_btn_radius_theme");
        confirmButton.onThemeChanged();
        cancelButton.setBackgroundDrawableResID("bg_btn_back_theme");
        cancelButton.onThemeChanged();
        exchangeButton.setBackgroundDrawableResID("bg_btn_stroke_theme");
        exchangeButton.onThemeChanged();
        feeAndTaxesLayout.setTransactionFeeAndTaxesLayoutPadding(0);
        if (WinvestConfig.getInstance().isCanChangePageOrderBackgroudColor()) {
            String color = WinvestPreferenceManager.getInstance().getOrderInfoBGColorBySide(
                    mvOrderInfo.getSide());
            feeAndTaxesLayout.setTransactionFeeAndTaxesLayout(color);
            orderColorLayout.setBackground(TextViewUtils.buttonStateBackground(TextViewUtils.ButtonState.StateNormal
                    .setBackGroundColor(color)
                    .setStrokeColor(color)
                    .setRadius((int) mvContext.getResources().getDimension(R.dimen.dp2))));
        }

        ttlTextView tvTotalAmtLabel = findViewById(R.id.tvTotalAmtLabel);
        tvTotalAmtLabel.setTextColorRscID("sys_label_text_font_color");
        totalAmtText.setTextColorRscID("sys_value_text_font_color");
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();

        // The odd-lot note starts hidden and is only made visible further down for odd-lot orders.
        ttlLinearLayout layoutNote = findViewById(R.id.layoutNote);
        layoutNote.setVisibility(View.GONE);
        layoutNote.setBackgroundColorRscID("warning_bg_color");
        ttlImageView imgNote = findViewById(R.id.imgNote);
        imgNote.setDrawableRscID("note_icon");

        ttlTextView txtNote = findViewById(R.id.txtNote);
        txtNote.setTextColorRscID("sys_font_color");
        txtNote.setLabelID("label_order_odd_lot_preview");
        layoutNote.onThemeChanged();
        layoutNote.changeLanguage();

        // Msg634 is the default bottom message. An odd-lot order with the display flag on switches
        // to UNKOWN and shows the note instead.
        MessageNo messageNo = MessageNo.Msg634;
        if (mvOddLotOrderTypeDisplayEnable) {
            OrderType orderType = mvOrderInfo.getOrderType();
            if (orderType != null && orderType == OrderType.ODD_LOT_ORDER) {
                layoutNote.setVisibility(View.VISIBLE);
                messageNo = MessageNo.UNKOWN;
            }
        }
        getBottomMessage(tipsText, messageNo);
        // The label lookup runs twice: the string found for key "789" is itself used as a label
        // key. The bottom tips line is hidden when the final result is null or empty.
        String labelString = getLabelString(getLabelString("789"));
        txtBottomTips.setVisibility(Utils.isNullOrEmpty(labelString) ? View.GONE : View.VISIBLE);
        txtBottomTips.setText(labelString);
    }

    @Override
    protected boolean isLoadOrderReviewApi() {
        boolean load = super.isLoadOrderReviewApi();
        if (mvOddLotOrderTypeDisplayEnable && mvOrderInfo != null) {
            OrderType orderType = mvOrderInfo.getOrderType();
            if (orderType != null && orderType == OrderType.ODD_LOT_ORDER) {
                return false;
            }
        }
        return load;
    }

    @Override
    protected boolean isQuickLoadOrderReviewApi(){
        return true;
    }

    @Override
    public void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.iv_trading_close || id == R.id.txtButtonCancel) {
            dismiss();
        } else if (id == R.id.txtButtonExchange) {
            if (mvActivity instanceof BaseNewActivity) {
                String bankAcid = "";
                List<BankAccountInfoResp> bankAccountList = LoginManager.Instance(
                        WinvestConfig.getInstance().getServerChannel(mvAccountCategory)).getBankAccountList();
                if (Utils.isNullOrEmpty(bankAccountList)) {
                    Logr.d("******trade exchange empty bank list");
                    return;
                }
                // use the first bank account whose currency matches the order currency
                for (BankAccountInfoResp item : bankAccountList) {
                    if (!Utils.isNullOrEmpty(item.getCurrencyID()) && item.getCurrencyID().equalsIgnoreCase((mvCurrencyID)
                    )) {
                        bankAcid = item.getBankACID();
                        break;
                    }
                }

                ((BaseNewActivity) mvActivity).mvSchemeConnector.onAppSchemeExchange(bankAcid, mvCurrencyID,
                        mvShortfall);
            } else {
                Logr.e("******can not cast to BaseNewActivity :" + getClass());
            }
            // Dismisses after the handoff, and also when the activity cast fails, so the exchange
            // tap always closes the dialog unless the bank list was empty.
            dismiss();
        }

    }

    @Override
    protected void doOrderAct(String pin) {
        if (mvOrderInfo == null) {
            return;
        }
        MarketID marketID = mvOrderInfo.getMarketID();
        Side side = mvOrderInfo.getSide();
        String symbolCode = mvOrderInfo.getSymbolCode();
        BigDecimal price = mvOrderInfo.getPrice();
        BigDecimal qty = mvOrderInfo.getQty();
        String stopOrderPrice = mvOrderInfo.getStopPrice();

        if (!mvSending) {
            confirmButton.setEnabled(false);
            mvSending = true;
            // The FNO channel group overload carries futures and options fields such as position,
            // tolerance, inactive, stop step and validity. Every other channel uses time in force,
            // extended hours, dividend type and PTCC reference. Both take the GDT value from
            // mvOnPreviewListener and parse the lowest limit and stop prices from strings.
            if(mvAccountCategory.getChannelGroup() == ServerChannelGroup.FNOChannel){
                mvController.enterOrder(mvAccountCategory, pin, marketID, side, symbolCode, price, qty, mvOrderInfo.getOrderType()
                        , mvOnPreviewListener.getGDTValue(), Utils.parseBigDecimal(mvOrderInfo.getLowestLimitPrice())
                        , mvOrderInfo.getStopOrderType(), Utils.parseBigDecimal(stopOrderPrice), mvOrderInfo.getToler(),
                        mvOrderInfo.getPosition(), mvOrderInfo.isInactive(), mvOrderInfo.isStopOrder(), mvOrderInfo.getStopTime(),
                        mvOrderInfo.getStopPriceStep(), mvOrderInfo.getStopSToler(), mvOrderInfo.getValidity(),
                        mvOrderInfo.getValidityDate(), mvOrderInfo.getValiditytime(), mvOrderInfo.isTPlus1(),
                        mvOrderInfo.isAuctionOrder());
            }else{
                mvController.enterOrder(mvAccountCategory, pin, marketID, side, symbolCode, price, qty, mvOrderInfo.getOrderType(),
                        mvOnPreviewListener.getGDTValue(), Utils.parseBigDecimal(mvOrderInfo.getLowestLimitPrice()),
                        mvOrderInfo.getStopOrderType(), Utils.parseBigDecimal(stopOrderPrice), mvOrderInfo.getTimeInForce(),
                        mvOrderInfo.getExtendedHour(),mvOrderInfo.getDividendType(),mvOrderInfo.getPtccReferenceID());
            }

        }
    }

    @Override
    protected void setErrorMsgView(boolean showWarning, String errorMsg) {
        if (warmTipsLayout != null) {
            warmTipsLayout.setVisibility(showWarning ? View.VISIBLE : View.GONE);
        }

        List<String> data = new ArrayList<>();
        if (errorMsg.contains("\n")) {
            String[] errs = errorMsg.split("\n");
            for (String item : errs) {
                data.add(item);
            }
        } else {
            data.add(errorMsg);
        }
        if (moreImage != null) {
            moreImage.setVisibility(data.size() > 1 ? View.VISIBLE : View.GONE);
        }
        if (errorInfoRecycler != null) {
            // The adapter is created on the first error and reused afterwards, so later calls only
            // replace its data.
            RecyclerView.Adapter errorAdapter = errorInfoRecycler.getAdapter();
            if (errorAdapter == null) {
                errorAdapter = new OrderErrorMsgAdapter(mvActivity);
                errorInfoRecycler.setAdapter(errorAdapter);
            }
            ((AbsSimpleRecyclerAdapter) errorAdapter).updateData(data);
        }
    }

    @Override
    public void setFeesAmount(String marketID, BigDecimal feeAmt, BigDecimal totalFee) {
        super.setFeesAmount(marketID, feeAmt, totalFee);
        String totalAmount = MarketIDExchange.getCurrencyBy(marketID) + " "
                + FormatManager.PriceQtyFormatter.formatPrice(mvTotalAmt, mvAmtPriceFormat);

        if (mvOrderInfo.getMarketID() == MarketID.FUND) {
            if (mvOrderInfo.getSide() == Side.BUY) {
                // 基金 买
                totalAmount = MarketIDExchange.getCurrencyBy(mvOrderInfo.getCurrencyID()) + " "
                        + FormatManager.PriceQtyFormatter.formatPrice(mvTotalAmt, mvAmtPriceFormat);
            } else {
                //基金 卖
                totalAmount = getLabelString("label_fund_unit") + " "
                        + FormatManager.PriceQtyFormatter.formatPrice(getOrderNowQty(),
                        mvQtyFormat);
            }
        }

        totalAmtText.setText(totalAmount);
        feeAndTaxesLayout.setTotalFee(MarketIDExchange.getCurrencyBy(marketID) + " "
                + FormatManager.PriceQtyFormatter.formatPrice(totalFee, mvAmtPriceFormat));
    }

    @Override
    public void setOrderID(String orderID) {
        mvOrderID = orderID;
    }

    @Override
    public void setPrimaryCurrencyID(String currencyID) {
    }

    @Override
    public void setResubmitMessage(DialogMessage msg) {
        super.setResubmitMessage(msg);
        ResponseStatus status = msg.getResponseStatus();
        if (status != ResponseStatus.Success && (ResponseStatus.Warning != status)) {
            backButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTransferExchange(boolean ifShowExchangeTransferButton, BigDecimal shortFall) {
        mvShortfall = shortFall;
        if (mvExchangeEnable && ifShowExchangeTransferButton) {
            confirmButton.setVisibility(View.GONE);
            backButtonLayout.setVisibility(View.VISIBLE);
        }

        exchangeButton.setVisibility(mvExchangeEnable && ifShowExchangeTransferButton ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPremiun(BigDecimal premiun) {
        super.setPremiun(premiun);
        if (premiun != null) {
            mvOrderInfo.setPremium(premiun.toString());
        } else {
            mvOrderInfo.setPremium("0");
        }
        if (mvOnPreviewListener != null) {
            mvOnPreviewListener.setPreminum(mvOrderInfo.getPremium());
        }
    }

    @Override
    public void setFeesList(String marketID, List<FeeInfoResp> list) {
        super.setFeesList(marketID, list);
        feeAndTaxesLayout.setFeesList(marketID, list);
    }
}
