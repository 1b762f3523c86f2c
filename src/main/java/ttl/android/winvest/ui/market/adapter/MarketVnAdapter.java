/*
 * Binds watch-list rows for the VN list layout: each row shows the symbol with its market icon,
 * the last price, and the price change followed by the percent in parentheses. The price and the
 * change are both colored by the rise/fall rule from the preferences, and both are formatted with
 * one pattern read from the "PriceFormat" company property when the adapter is created.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;

public class MarketVnAdapter extends AbsRefreshRecyclerAdapter<MdsWatchListQuoteInfoResp> {

    /**
     * Read once per adapter at field initialization; the cast needs the property to be a String.
     */
    private String priceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsWatchListQuoteInfoResp> holder,
                           int position, MdsWatchListQuoteInfoResp data) {
        ttlTextView txtSymbolName = holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView txtLastPrice = holder.get(R.id.txtLastPrice);
        ttlTextView txtPriceChangePercent = holder.get(R.id.txtPriceChangePercent);
        // A null row leaves the recycled views showing whatever they held before.
        if (data != null) {
            // The market icon goes in the start position, on the left in left-to-right layouts.
            txtSymbolName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    MarketIDExchange.getMarketDrawable4List(data.getMarketID()),
                    null, null, null);
            txtSymbolName.setText(data.getSymbol());

            txtLastPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(data.getLastPrice(), priceFormat));
            // The percent is appended as given, without formatting: a change formatted as "0.50"
            // with percent "1.2%" shows "0.50(1.2%)", and a null percent shows "null".
            txtPriceChangePercent.setText(
                    FormatManager.PriceQtyFormatter.formatPrice(data.getPriceChange(), priceFormat)
                            .concat("(" + data.getPricePercentChange() + ")")
            );
            int change_color = WinvestPreferenceManager.getInstance().getRiseFallColor(data.getPriceChange());
            txtLastPrice.setTextColor(change_color);
            txtPriceChangePercent.setTextColor(change_color);
        }
    }

    public MarketVnAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_vn;
    }
}
