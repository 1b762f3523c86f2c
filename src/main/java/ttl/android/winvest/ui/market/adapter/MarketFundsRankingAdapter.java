/*
 * Binds fund ranking rows in a refreshable RecyclerView list, inflating wv_list_item_fund_ranking
 * for every view type. On each bind, onBindData themes the code, name and NAV text views from
 * SkinEngineManager. For a non-null InstrumentMasterInfoResp it then shows a currency badge
 * coloured by MarketIDExchange, the instrument ID, and the short name in the language held by
 * WinvestPreferenceManager.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;

public class MarketFundsRankingAdapter extends AbsRefreshRecyclerAdapter<InstrumentMasterInfoResp> {

    public MarketFundsRankingAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_fund_ranking;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<InstrumentMasterInfoResp> holder, int position, InstrumentMasterInfoResp dataItem) {

        ttlTextView txtSymbolCode = (ttlTextView) holder.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(
                SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtSymbolCode.setNumSpaceEnable(true);

        ttlTextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView txtFundNav = (ttlTextView) holder.get(R.id.txtFundNav);
        txtFundNav.setTextColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView txtFundRateChange = (ttlTextView) holder.get(R.id.txtFundRateChange);

        if (dataItem != null) {

            ttlTextView txtCurrency = (ttlTextView) holder.get(R.id.txtCurrency);
            String currency = dataItem.getTradingCurrency();
            // One colour, derived from the trading currency, drives both the badge text and its
            // outline, so the two always match; the badge label comes separately from
            // getCurrencyBy.
            int currencyColor = MarketIDExchange.getColorByCurrency(currency);
            txtCurrency.setTextColor(currencyColor);
            txtCurrency.setText(MarketIDExchange.getCurrencyBy(currency));
            // The outline drawable has a transparent fill and two sizes given in dp (0.2 and 1).
            // Converting them to pixels for the current screen density keeps the badge looking the
            // same across devices.
            Drawable borderCurrency = BtnClickStateChange.setStrokeRadiusBg(Color.TRANSPARENT, Utils.dip2px(getActivity(), .2f), Utils.dip2px(getActivity(), 1f), currencyColor);
            txtCurrency.setBackground(borderCurrency);

            txtSymbolCode.setText(dataItem.getInstrumentID());
            // The short name is picked by the language read from preferences at bind time, so rows
            // bound after a language switch show the new language.
            txtSymbolName.setText(dataItem.getShortNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
        }
    }
}
