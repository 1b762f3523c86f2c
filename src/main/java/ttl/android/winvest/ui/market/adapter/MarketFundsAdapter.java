/*
 * Binds the main fund list: each InstrumentMasterInfoResp row gets a themed button background, the
 * instrument ID, the short name in the current language, and the closing price in the fund price
 * format. When the item has a trading currency, the row also gets a coloured currency chip. The
 * price format is read once in the constructor for the FUND market; everything else is read at
 * bind time. Styling runs on every bind so reused holders take the current skin, while values are
 * filled in only for non-null items.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;

public class MarketFundsAdapter extends AbsSimpleRecyclerAdapter<InstrumentMasterInfoResp> {
    private String priceFormat;

    public MarketFundsAdapter(Activity activity) {
        super(activity);
        priceFormat = WinvestConfig.getInstance().getPriceFormat(MarketID.FUND);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_funds;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<InstrumentMasterInfoResp> holder, int position, InstrumentMasterInfoResp objData) {
        ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.layoutContent);
        layoutContent.setBackgroundDrawableResID("bg_btn_default_theme");
        layoutContent.onThemeChanged();

        ttlTextView txtCurrency = (ttlTextView) holder.get(R.id.txtCurrency);
        // Starts hidden on each bind so a reused holder does not keep the chip of an earlier row;
        // only a non-empty currency shows it again.
        txtCurrency.setVisibility(View.GONE);

        ttlTextView txtSymbolCode = (ttlTextView) holder.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtSymbolCode.setNumSpaceEnable(true);

        TextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        TextView txtPrice = (ttlTextView) holder.get(R.id.txtPrice);
        txtPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        if (objData != null) {
            String currency = objData.getTradingCurrency();
            if (!Utils.isNullOrEmpty(currency)) {
                txtCurrency.setVisibility(View.VISIBLE);
                int color = MarketIDExchange.getColorByCurrency(currency);
                txtCurrency.setTextColor(color);
                txtCurrency.setText(MarketIDExchange.getCurrencyBy(currency));
                // The chip outline and text share the colour from getColorByCurrency; the fill is
                // transparent, and the 2 dp and 1 dp sizes are converted to pixels for
                // setStrokeRadiusBg.
                txtCurrency.setBackground(BtnClickStateChange.setStrokeRadiusBg(Color.TRANSPARENT, Utils.dip2px(getActivity(), 2), Utils.dip2px(getActivity(), 1), color));
            }
            txtSymbolCode.setText(objData.getInstrumentID());
            txtSymbolName.setText(objData.getShortNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            // formatDecimal applies the constructor's priceFormat to the closing price as stored
            // on the item.
            txtPrice.setText(FormatManager.PriceQtyFormatter.formatDecimal(objData.getClosingPrice(), priceFormat));
        }
    }

    @Override
    public boolean isPosition(int index) {
        return false;
    }
}
