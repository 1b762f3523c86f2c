/*
 * Binds instrument rows for the funds of one fund house: the instrument ID, the short name in the
 * current app language, the closing price in the fund price format, and an optional coloured
 * currency chip. The price format is taken once in the constructor for the FUND market, with no
 * account category. Each bind first resets colours and hides the chip, then fills in values only
 * when the item is non-null.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;

public class MarketFundHouseDetailAdapter extends AbsRefreshRecyclerAdapter<InstrumentMasterInfoResp> {
    private String priceFormat;

    public MarketFundHouseDetailAdapter(Activity activity) {
        super(activity);
        priceFormat = WinvestConfig.getInstance().getPriceFormat(MarketID.FUND);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_fund_house_detail;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<InstrumentMasterInfoResp> holder, int position, InstrumentMasterInfoResp data) {
        TextView txtSymbolCode = (ttlTextView) holder.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));

        ttlTextView txtCurrency = (ttlTextView) holder.get(R.id.txtCurrency);
        // Hidden first because holders are reused; it becomes visible again below only when the
        // item has a non-empty trading currency, so a row without one does not keep the chip of an
        // earlier row.
        txtCurrency.setVisibility(View.GONE);

        TextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        TextView txtPrice = (ttlTextView) holder.get(R.id.txtPrice);
        txtPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        if (data != null) {
            String currency = data.getTradingCurrency();
            if (!Utils.isNullOrEmpty(currency)) {
                txtCurrency.setVisibility(View.VISIBLE);
                // One currency-derived colour drives both the chip text and its outline; the
                // background is transparent, with two sizes, 2 dp and 1 dp, converted to pixels
                // for setStrokeRadiusBg.
                int color = MarketIDExchange.getColorByCurrency(currency);
                txtCurrency.setTextColor(color);
                txtCurrency.setText(MarketIDExchange.getCurrencyBy(currency));
                txtCurrency.setBackground(BtnClickStateChange.setStrokeRadiusBg(Color.TRANSPARENT, Utils.dip2px(getActivity(), 2), Utils.dip2px(getActivity(), 1), color));
            }

            txtSymbolCode.setText(data.getInstrumentID());
            // The short name is picked by the language stored in WinvestPreferenceManager at bind
            // time, so a language change shows on rows bound afterwards.
            txtSymbolName.setText(data.getShortNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            txtPrice.setText(FormatManager.PriceQtyFormatter.formatDecimal(data.getClosingPrice(), priceFormat));
        }
    }
}
