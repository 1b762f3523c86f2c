/*
 * Confirmation view for a bond order entry: it inflates the bond enter-order layout, colors each
 * label and value, and fills them from an EnterOrderResp. The base class drives the sequence:
 * findViewById binds the value fields, initTheme colors them, and setOrderInfo, reached through
 * setOrderInfoResp after the market formats are set, writes side, instrument, prices, dates,
 * quantity, fees and gross amount.
 */
package ttl.android.winvest.ui.order.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.ui.market.ttlTransactionFeeAndTaxesLayout;

/**
 * The base factory creates this view for enter-order commands on the BOND market outside options
 * and futures accounts.
 */
public class BondEnterOrderConfirmView extends AbsOrderConfirmView<EnterOrderResp> {
    private ttlTextView sideView;
    private ttlTextView instrumentIdView;
    private ttlTextView instrumentNameView;
    private ttlTextView issuerNameView;
    private ttlTextView refPriceView;

    private ttlTextView denominationView;
    private ttlTextView currencyView;
    private ttlTextView priceView;
    private ttlTextView quantityView;
    private ttlTextView maturityDateView;
    private ttlTextView orderTimeView;
    private ttlTransactionFeeAndTaxesLayout feeAndTaxesLayout;
    private ttlTextView grossAmountView;

    public BondEnterOrderConfirmView(Context context, EnterOrderResp orderInfoResp) {
        super(context, orderInfoResp);
    }

    public BondEnterOrderConfirmView(Context context, AccountCategory portfolio, EnterOrderResp orderInfoResp) {
        super(context, portfolio, orderInfoResp);
    }

    public BondEnterOrderConfirmView(Context context) {
        super(context);
    }

    public BondEnterOrderConfirmView(Context context, @LayoutRes int layoutResID) {
        super(context, layoutResID);
    }

    public BondEnterOrderConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BondEnterOrderConfirmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findViewById(View rootView) {
        // Called by initView before initTheme; the fields bound here are used by both initTheme
        // and setOrderInfo.
        sideView = (ttlTextView) rootView.findViewById(R.id.txtSide);
        instrumentIdView = (ttlTextView) rootView.findViewById(R.id.txtInstrumentID);
        // Searches from this view instead of rootView; it still finds the child because initView
        // adds rootView before calling this method.
        instrumentNameView = (ttlTextView) findViewById(R.id.txtInstrumentName);
        issuerNameView = (ttlTextView) rootView.findViewById(R.id.txtIssuerName);
        refPriceView = (ttlTextView) rootView.findViewById(R.id.txtRefPrice);

        denominationView = (ttlTextView) rootView.findViewById(R.id.txtDenomination);
        currencyView = (ttlTextView) rootView.findViewById(R.id.txtCurrency);
        priceView = (ttlTextView) rootView.findViewById(R.id.txtPrice);
        quantityView = (ttlTextView) rootView.findViewById(R.id.txtQuantity);
        maturityDateView = (ttlTextView) rootView.findViewById(R.id.txtMaturityDate);
        orderTimeView = (ttlTextView) rootView.findViewById(R.id.txtOrderTime);
        feeAndTaxesLayout = (ttlTransactionFeeAndTaxesLayout) rootView.findViewById(R.id.layoutFeeAndTaxes);
        // The context is cast to Activity, so this view must be built with an Activity context or
        // a ClassCastException is thrown.
        feeAndTaxesLayout.setActivity((Activity) getContext(), false);
        grossAmountView = (ttlTextView) rootView.findViewById(R.id.txtGrossAmount);

    }

    @Override
    protected int getRootLayoutID() {
        // Used unless a constructor supplies another layout ID.
        return R.layout.wv_view_enterorder_confirm_bond;
    }

    @Override
    protected void initTheme(View rootView) {
        // Label views are looked up only here and not kept as fields; labels get the label color
        // key and values the value color key.
        ttlTextView sideLabelView = (ttlTextView) rootView.findViewById(R.id.txtSideLabel);
        sideLabelView.setTextColorRscID("sys_label_text_font_color");
        ttlTextView instrumentIDLabelView = (ttlTextView) rootView.findViewById(R.id.txtInstrumentIDLabel);
        instrumentIDLabelView.setTextColorRscID("sys_label_text_font_color");
        instrumentIdView.setTextColorRscID("sys_value_text_font_color");

        ttlTextView instrumentNameLabelView = (ttlTextView) rootView.findViewById(R.id.txtInstrumentNameLabel);
        instrumentNameLabelView.setTextColorRscID("sys_label_text_font_color");
        instrumentNameView.setTextColorRscID("sys_value_text_font_color");

        ttlTextView issuerNameLabelView = (ttlTextView) rootView.findViewById(R.id.txtIssuerNameLabel);
        issuerNameLabelView.setTextColorRscID("sys_label_text_font_color");
        issuerNameView.setTextColorRscID("sys_value_text_font_color");

        ttlTextView refPriceLabelView = (ttlTextView) rootView.findViewById(R.id.txtRefPriceLabel);
        refPriceLabelView.setTextColorRscID("sys_label_text_font_color");
        refPriceView.setTextColorRscID("sys_value_text_font_color");

        ttlTextView denominationLabelView = (ttlTextView) rootView.findViewById(R.id.txtDenominationLabel);
        denominationLabelView.setTextColorRscID("sys_label_text_font_color");
        denominationView.setTextColorRscID("sys_value_text_font_color");

        ttlTextView currencyLabelView = (ttlTextView) rootView.findViewById(R.id.txtCurrencyLabel);
        currencyLabelView.setTextColorRscID("sys_label_text_font_color");
        currencyView.setTextColorRscID("sys_value_text_font_color");

        ttlTextView priceLabelView = (ttlTextView) rootView.findViewById(R.id.txtPriceLabel);
        priceLabelView.setTextColorRscID("sys_label_text_font_color");
        priceView.setTextColorRscID("sys_value_text_font_color");

        ttlTextView quantityLabelView = (ttlTextView) rootView.findViewById(R.id.txtQuantityLabel);
        quantityLabelView.setTextColorRscID("sys_label_text_font_color");
        quantityView.setTextColorRscID("sys_value_text_font_color");

        ttlTextView maturityDateLabelView = (ttlTextView) rootView.findViewById(R.id.txtMaturityDateLabel);
        maturityDateLabelView.setTextColorRscID("sys_label_text_font_color");
        maturityDateView.setTextColorRscID("sys_value_text_font_color");

        ttlTextView orderTimeLabelView = (ttlTextView) rootView.findViewById(R.id.txtOrderTimeLabel);
        orderTimeLabelView.setTextColorRscID("sys_label_text_font_color");
        orderTimeView.setTextColorRscID("sys_value_text_font_color");

        // X. Gross Amount Field
        ttlTextView grossAmountLabelView = (ttlTextView) rootView.findViewById(R.id.txtGrossAmtLabel);
        grossAmountLabelView.setTextColorRscID("sys_label_text_font_color");
        grossAmountView.setTextColorRscID("sys_value_text_font_color");

        // Language and theme are reapplied once every color key has been set.
        changeLanguage();
        onThemeChanged();
    }

    @Override
    protected void setOrderInfo(EnterOrderResp orderInfo) {
        Side side = orderInfo.getSide();

        // The side color comes from the user's preferences; any side other than SELL, including
        // null, shows the buy label.
        sideView.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(side));
        String sideslabel = Side.SELL.equals(side) ? "label_sell" : "label_buy";
        sideView.setText(getLabelString(sideslabel));

        // Symbol, issuer and currency are trimmed before display.
        instrumentIdView.setText(Utils.trim(orderInfo.getSymbolCode()));
        instrumentNameView.setText(orderInfo.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
        issuerNameView.setText(Utils.trim(orderInfo.getIssuerName()));
        // Reference price and denomination are both shown with the price format, not the amount
        // format.
        refPriceView.setText(FormatManager.PriceQtyFormatter.formatPrice(orderInfo.getRefPrice(), mvPriceFormat));

        denominationView.setText(FormatManager.PriceQtyFormatter.formatPrice(orderInfo.getDenomination(), mvPriceFormat));
        // Shows the date, hour and minute of the input time.
        orderTimeView.setText(FormatManager.DateFormatter.DateToStringFormat(orderInfo.getInputDateTime(), "yyyy-MM-dd HH:mm"));

        // Kept trimmed for reuse by the fee line and fee list.
        String instrumentCurrency = Utils.trim(orderInfo.getCurrencyID());
        currencyView.setText(instrumentCurrency);
        // Maturity date arrives as a string and is reformatted to yyyy-MM-dd, unlike the input
        // time, which is a date.
        maturityDateView.setText(FormatManager.DateFormatter.DateStringFormat(orderInfo.getMaturityDate(), "yyyy-MM-dd"));
        priceView.setText(FormatManager.PriceQtyFormatter.formatPrice(orderInfo.getPrice(), mvPriceFormat));
        // Quantity uses the formatter's default, not mvQtyFormat.
        quantityView.setText(FormatManager.PriceQtyFormatter.formatQty(orderInfo.getQty()));

        //============================================================================
        //  Transaction Fee & Taxes
        //============================================================================
        BigDecimal totalFeeBigDecimalValue = orderInfo.getFeeAmt();
        // The total fee text is the currency from MarketIDExchange for the instrument currency, a
        // space, then the fee in the amount format.
        String totalFee = MarketIDExchange.getCurrencyBy(instrumentCurrency) + " " + FormatManager.PriceQtyFormatter.formatPrice(totalFeeBigDecimalValue, mvAmountFormat);
        this.feeAndTaxesLayout.setTotalFee(totalFee);
        // The fee breakdown receives the raw trimmed currency ID rather than the mapped currency.
        this.feeAndTaxesLayout.setFeesList(instrumentCurrency, orderInfo.getFees());

        // X. Gross Amount
        grossAmountView.setText(FormatManager.PriceQtyFormatter.formatPrice(orderInfo.getGrossAmt(), mvAmountFormat));
    }
}
