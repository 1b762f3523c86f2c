/*
 * Lists fee lines for an order calculator: each row shows the fee name, the formatted amount and,
 * when present, the charge rate as a percent. The row's column weights change with the data: rows
 * with a rate use 1.5:1:1. Rows without a rate are laid out by whether the fee's sub-transaction
 * type is a buy or sell side code.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.order.FeeInfoResp;

/**
 * Calculator Fee item list adapter inherit from AbsSimpleRecyclerAdapter
 */
public class CalculatorFeeItemAdapter extends AbsSimpleRecyclerAdapter<FeeInfoResp> {

    /**
     * Company-level amount pattern, read once and used for every fee amount in the list.
     */
    private String amountFormat;
    public CalculatorFeeItemAdapter(Activity activity) {
        super(activity);
        amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_calucator;
    }

    @Override
    public boolean isPosition(int viewType) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<FeeInfoResp> holder, int position, FeeInfoResp item) {

        ttlTextView ttlTextViewFeePrice = (ttlTextView) holder.findViewById(R.id.txtFeePrice);
        ttlTextView ttlTextViewFeeRate = (ttlTextView) holder.findViewById(R.id.txtFeeRate);
        // Rate and name colours are reset on every bind because holders are recycled; the amount
        // colour is set per item below.
        ttlTextViewFeeRate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        ttlTextView ttlTextViewFeeName = (ttlTextView) holder.findViewById(R.id.txtFeeName);
        ttlTextViewFeeName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        if (item != null) {
            // The item may name its own skin colour resource; when it is empty, the default value
            // colour is used.
            String fontColor = item.getAmtColor();
            if (Utils.isNullOrEmpty(fontColor)) {
                ttlTextViewFeePrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
            } else {
                ttlTextViewFeePrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId(fontColor));
            }
            BigDecimal rate = item.getChargeRate();
            // A present rate is stored as a fraction and shown times 100, so 0.0025 is displayed
            // as 0.25 followed by "%".
            if (!Utils.isNullOrEmpty(rate)) {
                ttlTextViewFeeName.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.5f));
                ttlTextViewFeePrice.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                ttlTextViewFeeRate.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                ttlTextViewFeeRate.setText(FormatManager.PriceQtyFormatter.formatDecimal(rate.multiply(new BigDecimal(100)), null) + "%");
                ttlTextViewFeeRate.setContentDescription(LanguageManager.getInstance().getLabel("label_fee_ratio")+
                        FormatManager.PriceQtyFormatter.formatDecimal(rate.multiply(new BigDecimal(100)), null) + "%");
            } else {
                // Without a rate, a fee whose sub-transaction type is neither the sell nor the buy
                // side code shows "-" in the rate column.
                if(!Side.SELL.getSideChar().equalsIgnoreCase(item.getSubTxnType()) && !Side.BUY.getSideChar().equalsIgnoreCase(item.getSubTxnType())) {
                    ttlTextViewFeeName.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.5f));
                    ttlTextViewFeePrice.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    ttlTextViewFeeRate.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    ttlTextViewFeeRate.setText("-");
                }else{
                    // Buy or sell fees without a rate get an empty rate column, and the name takes
                    // weight 1 beside wrap-content amount and rate views.
                    ttlTextViewFeeName.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    ttlTextViewFeePrice.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    ttlTextViewFeeRate.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    ttlTextViewFeeRate.setText("");
                }
            }
            ttlTextViewFeeName.setText(item.getFeeNameByLang(WinvestPreferenceManager.getInstance().getLanguage()));
            // The same formatted amount is used in the content description, after the amount
            // label.
            ttlTextViewFeePrice.setText(FormatManager.PriceQtyFormatter.formatPrice(item.getAmount(), amountFormat,true));
            ttlTextViewFeePrice.setContentDescription(LanguageManager.getInstance().getLabel("label_stock_amount")+FormatManager.PriceQtyFormatter.formatPrice(item.getAmount(), amountFormat,true));
        }
    }
}
