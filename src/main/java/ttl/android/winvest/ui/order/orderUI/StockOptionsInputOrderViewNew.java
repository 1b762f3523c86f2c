/*
 * Order-entry screen for the securities-options account category, layered on AbsFnoInputOrderView.
 * It binds and themes its own widgets: a tolerance field, a floating P/L and net line, a
 * close-order button, and cash, buying-power and gross-amount rows. It then overrides base hooks
 * to keep them in step. setBuyingPower stores the figure that refreshAmountBills compares against
 * to colour the gross amount. The close-order button copies the base net position into the
 * quantity field. setOrderType shows the tolerance row only for market orders, and setPrice writes
 * the price box only for order types that take a typed price. The widget fields are null until
 * initFindViewById runs, so initTheme, setListener and the setters depend on it having run first.
 */
package ttl.android.winvest.ui.order.orderUI;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlPriceSpanControl;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DividendEnumType;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.OrderInputType;
import ttl.android.winvest.model.enums.OrderPosition;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.TriggerSide;
import ttl.android.winvest.model.enums.ValidityType;
import ttl.android.winvest.model.ui.config.OrderFixePriceFling;
import ttl.android.winvest.model.ui.config.ValidityTypeFling;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;

public class StockOptionsInputOrderViewNew extends AbsFnoInputOrderView {

    private ttlTextView closeOrderView;
    private ttlTextView buyCashLabel;
    private ttlTextView buyCashView;
    private ttlTextView sellCashLabel;
    private ttlTextView sellCashView;
    private ttlTextView buyingPowerLabel;
    private ttlTextView buyingPowerView;
    private ttlTextView grossAmountLabel;
    private ttlTextView grossAmountView;


    private ttlLinearLayout tolerLayout;
    private ttlTextView tolerLabel;
    private ttlTextView tolerDivider;
    private ttlPriceSpanControl tolerEdit;


    private ttlLinearLayout floatPLNetLayout;
    private ttlTextView floatPLNetLabel;
    private ttlTextView floatPLNetView;
    private ttlTextView floatPLNetDivider;

    /**
     * Calculation Fields
     */
    private BigDecimal initialAmount = BigDecimal.ZERO;
    private BigDecimal defaultAmount = initialAmount;
    /**
     * Starts at zero until setBuyingPower supplies a value, so before then any positive gross
     * amount is coloured as exceeding buying power.
     */
    private BigDecimal buyingPower = defaultAmount;
    private BigDecimal fallbackAmount = defaultAmount;

    public StockOptionsInputOrderViewNew(Context context) {
        super(context);
    }

    public StockOptionsInputOrderViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockOptionsInputOrderViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Offers open, liquidate and close as the order positions, in that order.
     */
    @Override
    protected OrderPosition[] genOrderPositionArrByLoacl() {
        return new OrderPosition[]{OrderPosition.Open, OrderPosition.Liquidate, OrderPosition.Close};
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_view_order_input_stock_options_new;
    }

    @Override
    public String getTolerEditValue() {
        return Utils.trim(tolerEdit.getText());
    }

    @Override
    public ttlPriceSpanControl getTolerView() {
        return tolerEdit;
    }

    /**
     * Returns an empty string unless the current validity is DATE, so a date left in the field
     * after switching to another validity is not reported.
     */
    @Override
    public String getValidityDateValue() {
        if (mvCurrentValidityFling.getOrderType() == ValidityType.DATE) {
            return Utils.trim(mvTxtValidityDate.getText());
        }
        return "";
    }

    @Override
    public ttlTextView getValidityDateValueView() {
        return mvTxtValidityDate;
    }

    /**
     * Follows the same DATE-only rule as the validity date, so the time text is ignored under any
     * other validity.
     */
    @Override
    public String getValidityTimeValue() {
        if (mvCurrentValidityFling.getOrderType() == ValidityType.DATE) {
            return Utils.trim(mvTxtValidityTime.getText());
        }
        return "";
    }

    @Override
    public void initFindViewById(View parentView) {
        tolerLayout = (ttlLinearLayout) parentView.findViewById(R.id.layoutToler);
        tolerLabel = (ttlTextView) parentView.findViewById(R.id.txtTolerLabel);
        tolerEdit = (ttlPriceSpanControl) parentView.findViewById(R.id.etToler);

        floatPLNetLayout = (ttlLinearLayout) parentView.findViewById(R.id.layoutFloatPLNet);
        floatPLNetLabel = (ttlTextView) parentView.findViewById(R.id.txtFloatPLNetLabel);
        floatPLNetView = (ttlTextView) parentView.findViewById(R.id.txtFloatPLNet);

        closeOrderView = (ttlTextView) parentView.findViewById(R.id.txtCloseOrder);
        buyCashLabel = (ttlTextView) parentView.findViewById(R.id.txtBuyCashLabel);
        buyCashView = (ttlTextView) parentView.findViewById(R.id.txtBuyCash);
        sellCashLabel = (ttlTextView) parentView.findViewById(R.id.txtSellCashLabel);
        sellCashView = (ttlTextView) parentView.findViewById(R.id.txtSellCash);
        buyingPowerLabel = (ttlTextView) parentView.findViewById(R.id.txtBuyingPowerLabel);
        buyingPowerView = (ttlTextView) parentView.findViewById(R.id.txtBuyingPower);
        grossAmountLabel = (ttlTextView) parentView.findViewById(R.id.txtGrossAmountLabel);
        grossAmountView = (ttlTextView) parentView.findViewById(R.id.txtGrossAmount);

        tolerDivider = (ttlTextView) parentView.findViewById(R.id.dividerToler);
        floatPLNetDivider = (ttlTextView) parentView.findViewById(R.id.dividerFloatPLNet);

        // Attaches a clear icon to the tolerance field after it has been bound, which is why this
        // call comes last.
        addClearIcon(tolerEdit);
    }

    @Override
    public void initTheme(View parentView) {
        tolerLabel.setTextColorRscID("sys_font_color");

        floatPLNetLabel.setTextColorRscID("sys_font_color");
        floatPLNetView.setTextColorRscID("sys_font_sub_color");

        closeOrderView.setTextColorRscID("sys_font_color");
        // Builds a pressed/normal background from colours looked up now, so the drawable must be
        // rebuilt whenever the skin changes (see onThemeChanged).
        closeOrderView.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")
                , SkinEngineManager.getInstance().getColorByRscId("sys_bg_color")
                , Utils.dip2px(mContext, 2.0F)
                , Utils.dip2px(mContext, 1.0F)
                , SkinEngineManager.getInstance().getColorByRscId("btn_back_stroke_color")));

        buyCashLabel.setTextColorRscID("sys_font_color");

        sellCashLabel.setTextColorRscID("sys_font_color");

        buyingPowerLabel.setTextColorRscID("sys_font_color");

        grossAmountLabel.setTextColorRscID("sys_font_color");

        tolerDivider.setBackgroundColorRscID("sys_separate_bg_color");

        floatPLNetDivider.setBackgroundColorRscID("sys_separate_bg_color");

        // Passes label resource keys for the stop-trigger control's header, time, price, step
        // price, limit price and tolerance captions.
        mvStopTriggerControl.setTriggerLabel("Label_Stop_Trigger"
                , "label_type_header"
                , "label_time"
                , "label_price"
                , "LabelStepPrice"
                , "LabelLPrice"
                , "LabelSToler"
        );

        tolerEdit.setTextHint(getLabelString("label_toler"));

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        super.onCheckedChanged(buttonView, isChecked);

    }

    @Override
    protected void onClickEvent(View v) {
        super.onClickEvent(v);
        switch (v.getId()) {
            case R.id.txtCloseOrder:
                // A zero net means there is no position to close, so the click does nothing;
                // otherwise the quantity becomes the formatted net (a net of 5 fills the quantity
                // with 5).
                if (BigDecimal.ZERO.compareTo(mvNet) != 0) {
                    mvSpanQtyControl.setText(FormatManager.PriceQtyFormatter.formatQty(mvNet));
                    // Re-runs the base input-changed handling with the unchanged order type, so
                    // anything derived from quantity is recalculated after the programmatic text
                    // change.
                    doOrderInputChanged(OrderInputType.OrderType, mvOrderType);
                }
                break;
        }
    }

    /**
     * Offers up, down and OCO as stop-trigger sides, in that order.
     */
    @Override
    public TriggerSide[] onGenStopTriggerSideArrByLocal() {
        return new TriggerSide[]{TriggerSide.Up, TriggerSide.Down, TriggerSide.OCO};
    }

    @Override
    public void onThemeChanged() {
        // Recreates the close-order background from the new skin's colours before the base class
        // refreshes the rest of the view.
        closeOrderView.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")
                , SkinEngineManager.getInstance().getColorByRscId("sys_bg_color")
                , Utils.dip2px(mContext, 2.0F)
                , Utils.dip2px(mContext, 1.0F)
                , SkinEngineManager.getInstance().getColorByRscId("btn_back_stroke_color")));
        super.onThemeChanged();
    }

    @Override
    protected void refreshAmountBills(BigDecimal amount) {
        // BigDecimal.compareTo ignores scale, so 0 and 0.00 both take this branch and show the
        // plain font colour whatever the buying power is.
        if (amount.compareTo(BigDecimal.ZERO) == 0) {
            grossAmountView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        } else {
            // compareTo returns -1 only when buying power is below the amount. For example, with
            // buying power 10000, an amount of 12000 gets pl_fall_color and an amount of 8000 gets
            // pl_rise_color.
            String resId = buyingPower.compareTo(amount) == -1 ? "pl_fall_color" : "pl_rise_color";
            grossAmountView.setTextColor(SkinEngineManager.getInstance().getColorByRscId(resId));
        }

        grossAmountView.setText(FormatManager.PriceQtyFormatter.formatPrice(amount, mvAmountFormat));


    }


    @Override
    public void reset(boolean fromUser) {
        super.reset(fromUser);
        // The tolerance is cleared only for user-initiated resets; programmatic resets keep it.
        if (fromUser) {
            tolerEdit.setText("");
        }
    }

    @Override
    protected void selectOrderFixPriceCallback(OrderFixePriceFling fling) {

    }

    @Override
    protected void selectOrderFixQuantityCallback(BigDecimal qty) {

    }

    @Override
    protected void selectValidityCallback(ValidityTypeFling fling) {
        // Every validity choice opens the date dialog, whatever fling was picked.
        selectValidityDateDialog();
    }

    @Override
    protected void setAccountCategory(AccountCategory accountCategory) {
        super.setAccountCategory(accountCategory);
    }

    @Override
    public void setBuyingPower(String marketCurrency, BigDecimal buyingPower, BigDecimal buyCash, DividendEnumType marketID) {
        super.setBuyingPower(marketCurrency, buyingPower, buyCash, marketID);
        // Keeps a local copy of buying power because refreshAmountBills reads it on every amount
        // change.
        this.buyingPower = buyingPower;
    }

    @Override
    public void setFloatingPLAndNet(BigDecimal fPL, BigDecimal net) {
        super.setFloatingPLAndNet(fPL, net);
        // Shows floating P/L and net together as price/quantity text, for example P/L and net
        // joined by a slash.
        floatPLNetView.setText(String.format("%s/%s", FormatManager.PriceQtyFormatter.formatPrice(fPL),
                FormatManager.PriceQtyFormatter.formatQty(net)));
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Registers the close-order button with this view, whose onClickEvent handles the
        // txtCloseOrder id.
        closeOrderView.setOnClickListener(this);
    }

    @Override
    public void setOrderType(OrderType value) {
        super.setOrderType(value);
        // Tolerance applies only to market orders. Every other type hides the row and empties the
        // field, so getTolerEditValue does not return a stale value from a hidden input.
        if (value == OrderType.MARKET_ORDER) {
            tolerLayout.setVisibility(VISIBLE);
            tolerDivider.setVisibility(VISIBLE);
        } else {
            tolerLayout.setVisibility(GONE);
            tolerDivider.setVisibility(GONE);
            tolerEdit.setText("");
        }
    }

    @Override
    public void setPrice(BigDecimal value) {
        super.setPrice(value);
        // Auction, market, OCO and stop orders do not take a typed price here, so for those types
        // the base setPrice still runs but the price box text is left untouched.
        if (OrderType.AUCTION_ORDER != mvOrderType && OrderType.MARKET_ORDER != mvOrderType
                && OrderType.OCO_ORDER != mvOrderType && OrderType.STOP_ORDER != mvOrderType) {
            mvSpanPriceControl.setText(Utils.trim(value));
            mvSpanPriceControl.setTextSelection();
            // Focus is cleared after setting the text and cursor so that the programmatic fill
            // does not leave the price box in an editing state.
            mvSpanPriceControl.clearFocus();
        }
    }

    @Override
    public void setQuoteInfo(MdsQuoteResp mdsQuoteResp) {
        super.setQuoteInfo(mdsQuoteResp);
        if (mdsQuoteResp != null && mdsQuoteResp.getQuote() != null) {
            MdsQuoteInfoResp quoteInfoResp = mdsQuoteResp.getQuote();
            // The last price is stored for every quote received, even when it is not used to
            // prefill.
            mvLastPrice = quoteInfoResp.getLastPrice();
            // Prefill needs three things together: a nominal or snapshot quote, a quote flagged
            // for prefill, and the view's own mvPreFillPrice switch. setPrice then still applies
            // the order-type filter above.
            if ((quoteInfoResp.getQuoteType() == MdsQuoteType.NominalPrice || quoteInfoResp.getQuoteType() == MdsQuoteType.Snapshot) && quoteInfoResp.isPreFillPrice()) {
                if (mvPreFillPrice) {
                    setPrice(mvLastPrice);
                }
            }
            // Bid and ask are refreshed only from level-two quotes, matched case-insensitively;
            // other quotes leave the previous bid and ask in place.
            if ("Lv2".equalsIgnoreCase(quoteInfoResp.getLevel())) {
                mvBidPrice = quoteInfoResp.getBidPrice();
                mvAskPrice = quoteInfoResp.getAskPrice();
            }
        }

    }

    @Override
    public void setValidityGTDValue(String authDate) {
        super.setValidityGTDValue(authDate);
        // An empty or null date rebuilds the validity choices instead. A non-empty date commits
        // the pending fling as current and shows its label and the date.
        if (TextUtils.isEmpty(authDate)) {
            buildValidityWithDay(false);
        } else {
            mvCurrentValidityFling = mvTemptValidityFling;
            mvTxtValidity.setText(getLabelString(mvCurrentValidityFling.getFlingLabelID()));
            mvTxtValidityDate.setText(authDate);
        }
        // Runs on both branches so that stop-trigger availability always reflects the validity
        // just set.
        changeStopTriggerEnableByValidityDay();
    }
}
