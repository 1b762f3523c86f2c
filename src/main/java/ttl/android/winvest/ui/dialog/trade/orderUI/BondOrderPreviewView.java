/*
 * Shows a read-only bond order detail: it inflates the bond order-book layout, binds ten value
 * text views, fills them from an OrderInfoResp and colours labels and values with theme keys. The
 * view fields stay null until findViewById runs, so setOrderInfo and initTheme depend on it having
 * run first. The validity, fees and premium hooks are empty, so any text handleValidityDate
 * produces is dropped, and getGDTValue reports null rather than a good-till date.
 */
package ttl.android.winvest.ui.dialog.trade.orderUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.dialog.trade.AbsOrderPreviewDialog;

public class BondOrderPreviewView extends AbsOrderPreviewView<OrderInfoResp> implements AbsOrderPreviewDialog.OnPreviewListener {

    /**
     * Only the value views are kept; their matching label views are looked up again in initTheme.
     */
    private ttlTextView instrumentIdView;
    private ttlTextView instrumentNameView;
    private ttlTextView issuerNameView;
    private ttlTextView refPriceView;
    private ttlTextView denominationView;
    private ttlTextView currencyView;
    private ttlTextView priceView;
    private ttlTextView quantityView;
    private ttlTextView maturityDateView;
    private ttlTextView grossAmountView;

    public BondOrderPreviewView(Context context) {
        super(context);
    }

    public BondOrderPreviewView(Context context, AccountCategory categoryType,
                                       OrderInfoResp orderInfoResp) {
        super(context, categoryType, orderInfoResp);
    }

    public BondOrderPreviewView(Context context, OrderInfoResp orderInfoResp) {
        super(context, orderInfoResp);
    }

    public BondOrderPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BondOrderPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getRootLayoutID() {
        // The IDs that findViewById looks up come from this layout.
        return R.layout.wv_view_orderbook_detail_bond;
    }

    @Override
    protected void findViewById(View view) {
        // Each cast assumes the widget with that ID is a ttlTextView.
        instrumentIdView = (ttlTextView) view.findViewById(R.id.txtInstrumentID);
        instrumentNameView = (ttlTextView) view.findViewById(R.id.txtInstrumentName);
        issuerNameView=(ttlTextView)view.findViewById(R.id.txtIssuerName);
        refPriceView=(ttlTextView)view.findViewById(R.id.txtRefPrice);
        denominationView=(ttlTextView)view.findViewById(R.id.txtDenomination);
        currencyView=(ttlTextView)view.findViewById(R.id.txtCurrency);
        priceView=(ttlTextView)view.findViewById(R.id.txtPrice);
        quantityView=(ttlTextView)view.findViewById(R.id.txtQuantity);
        maturityDateView=(ttlTextView)view.findViewById(R.id.txtMaturityDate);
        grossAmountView=(ttlTextView)view.findViewById(R.id.txtGrossAmt);
    }

    @Override
    protected void setOrderInfo(OrderInfoResp orderInfoResp) {
        // The symbol code is trimmed; prices below use mvPriceFormat, which the
        // AbsOrderPreviewView factories set through setPriceQtyFormat.
        instrumentIdView.setText(Utils.trim(orderInfoResp.getSymbolCode()));
        // The instrument name is chosen for the app's current language preference.
        instrumentNameView.setText(orderInfoResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
        issuerNameView.setText(Utils.trim(orderInfoResp.getIssuerName()));
        refPriceView.setText(FormatManager.PriceQtyFormatter.formatPrice(orderInfoResp.getRefPrice(), mvPriceFormat));
        denominationView.setText(FormatManager.PriceQtyFormatter.formatPrice(orderInfoResp.getDenomination(),mvPriceFormat));
        // The currency code is trimmed before it is mapped to display text.
        String code= Utils.trim(orderInfoResp.getCurrencyID());
        currencyView.setText(MarketIDExchange.getCurrencyBy(code));
        // The maturity date arrives as a string and is reformatted to yyyy-MM-dd.
        maturityDateView.setText(FormatManager.DateFormatter.DateStringFormat(orderInfoResp.getMaturityDate(),"yyyy-MM-dd"));
        priceView.setText(FormatManager.PriceQtyFormatter.formatPrice(orderInfoResp.getPrice(), mvPriceFormat));
        // Quantity uses the formatter's default quantity format, not any stored pattern.
        quantityView.setText(FormatManager.PriceQtyFormatter.formatQty(orderInfoResp.getQty()));
        // Gross amount goes through the quantity formatter but with the price format pattern.
        grossAmountView.setText(FormatManager.PriceQtyFormatter.formatQty(orderInfoResp.getGrossAmt(), mvPriceFormat) );

    }

    /**
     * Bond previews show no fees or commission, so these values are ignored.
     */
    @Override
    public void setFeesAmount(final String label, BigDecimal fees, BigDecimal commission) {
    }

    /**
     * Validity text is discarded; the layout binds no validity row for bonds.
     */
    @Override
    protected void setGtdViewValue(String validityRequiredGtdValue) {

    }

    /**
     * Ignored as well, so the time-in-force retitle for VA markets has no effect here.
     */
    @Override
    protected void setGtdLabelView(String validityRequiredGtdValue) {

    }

    @Override
    public void setPreminum(String preminum) {
    }

    @Override
    protected void initTheme(View view) {

        ((ttlTextView)view.findViewById(R.id.txtInstrumentIDLabel)).setTextColorRscID("sys_label_text_font_color");
        // Each label is looked up by ID and given the label colour key, then its value view gets
        // the value colour key.
        instrumentIdView.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)view.findViewById(R.id.txtInstrumentNameLabel)).setTextColorRscID("sys_label_text_font_color");
        instrumentNameView.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)view.findViewById(R.id.txtIssuerNameLabel)).setTextColorRscID("sys_label_text_font_color");
        issuerNameView.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)view.findViewById(R.id.txtRefPriceLabel)).setTextColorRscID("sys_label_text_font_color");
        refPriceView.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)view.findViewById(R.id.txtDenominationLabel)).setTextColorRscID("sys_label_text_font_color");
        denominationView.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)view.findViewById(R.id.txtCurrencyLabel)).setTextColorRscID("sys_label_text_font_color");
        currencyView.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)view.findViewById(R.id.txtPriceLabel)).setTextColorRscID("sys_label_text_font_color");
        priceView.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)view.findViewById(R.id.txtQuantityLabel)).setTextColorRscID("sys_label_text_font_color");
        quantityView.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)view.findViewById(R.id.txtMaturityDateLabel)).setTextColorRscID("sys_label_text_font_color");
        maturityDateView.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)view.findViewById(R.id.txtGrossAmtLabel)).setTextColorRscID("sys_label_text_font_color");
        grossAmountView.setTextColorRscID("sys_value_text_font_color");

    }

    @Override
    public String getGDTValue() {
        // Bond orders carry no good-till date here; callers receive null and never mvGtdValue.
        return null;
    }
}
