/*
 * Binds one fee row: the fee name in the current language and the amount, prefixed by a currency
 * label mapped from the code given to setCurrency. The amount takes its color from the model's
 * color resource id, or a default color when none is set. The amount format is read from the
 * "AmountFormat" company property once, in the constructor.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.order.FeeInfoResp;

public class TradeFeeItemAdapter extends AbsSimpleRecyclerAdapter<FeeInfoResp> {
    private String amountFormat;
    private String currency;

    @Override
    public boolean isPosition(int pvPosition) {
        return false;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_fees;
    }


    @Override
    public void onBindData(AbsRecyclerViewHolder<FeeInfoResp> pvHolder, int pvPosition, FeeInfoResp pvModel) {


        // Views are looked up on every bind, not cached in the holder.
        ttlTextView txtFeePrice = (ttlTextView) pvHolder.findViewById(R.id.txtFeePrice);
        ttlTextView txtFeeName = (ttlTextView) pvHolder.findViewById(R.id.txtFeeName);
        txtFeeName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));


        // A null model leaves the price and name text from the recycled row. Only the name color
        // is reset.
        if (pvModel != null) {
            String amountColor = pvModel.getAmtColor();
            // A null or empty color id falls back to the default value color. Any other string is
            // used as a skin resource id.
            if (Utils.isNullOrEmpty(amountColor)) {
                txtFeePrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
            } else {
                txtFeePrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId(amountColor));
            }

            txtFeeName.setText(pvModel.getFeeNameByLang(WinvestPreferenceManager.getInstance().getLanguage()));
            // Builds "<currency label> <formatted amount>". The label comes from this.currency,
            // which stays null until setCurrency is called.
            String content = MarketIDExchange.getCurrencyBy(this.currency) + " " + FormatManager.PriceQtyFormatter.formatPrice(pvModel.getAmount(),amountFormat,true);
            txtFeePrice.setText(content);
        }
    }

    public TradeFeeItemAdapter(Activity context) {
        super(context);
        amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
    }

    /**
     * Read only at bind time, so rows already on screen keep their old label until they are bound
     * again.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
