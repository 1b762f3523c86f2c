/*
 * Binds the top-three fund cards in a refreshable RecyclerView list using wv_list_item_fund_top3.
 * Each onBindData call themes the name, risk and change-rate text views. For a non-null item it
 * then fills a currency badge coloured by MarketIDExchange, a rank medal that getTopRankIcon picks
 * from the row position, the localized short name, and the localized risk and change labels. The
 * medal depends only on adapter position, so the order of the supplied items decides which fund
 * gets which icon.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;

public class MarketFundsTop3Adapter extends AbsRefreshRecyclerAdapter<InstrumentMasterInfoResp> {

    public MarketFundsTop3Adapter(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_fund_top3;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<InstrumentMasterInfoResp> holder, int position, InstrumentMasterInfoResp dataItem) {

        ttlImageView imgTopRank = (ttlImageView) holder.get(R.id.imgTopRank);

        ttlTextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        ttlTextView txtCurrencyRisk = (ttlTextView) holder.get(R.id.txtCurrencyRisk);
        txtCurrencyRisk.setTextColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        ttlTextView txtChangePercent = (ttlTextView) holder.get(R.id.txtChangePercent);

        ttlTextView txtCngRate = (ttlTextView) holder.get(R.id.txtCngRate);
        txtCngRate.setTextColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        if (dataItem != null) {

            ttlTextView txtCurrency = (ttlTextView) holder.get(R.id.txtCurrency);
            String currency = dataItem.getTradingCurrency();
            int currencyColor = MarketIDExchange.getColorByCurrency(currency);
            txtCurrency.setTextColor(currencyColor);
            txtCurrency.setText(MarketIDExchange.getCurrencyBy(currency));
            // This is the same badge as in the ranking list: transparent fill, an outline in the
            // currency colour, and sizes converted from 0.2 and 1 dp.
            Drawable borderCurrency = BtnClickStateChange.setStrokeRadiusBg(Color.TRANSPARENT, Utils.dip2px(getActivity(), .2f), Utils.dip2px(getActivity(), 1f), currencyColor);
            txtCurrency.setBackground(borderCurrency);

            // The rank is the zero-based position plus one, turned into text by Utils.trim.
            // Position 0 is matched as "1" and gets the top1 icon, while rows from position 3 on
            // receive a null drawable.
            imgTopRank.setImageDrawable(getTopRankIcon(Utils.trim(Integer.valueOf(position + 1))));
            txtSymbolName.setText(dataItem.getShortNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            txtCurrencyRisk.setText(LanguageManager.getInstance().getLabel("label_high_risk"));

            txtChangePercent.setText("+15.22%");
            // The template_change_in label is used as a format string, with the label_three_y text
            // inserted as its argument.
            txtCngRate.setText(String.format(LanguageManager.getInstance().getLabel("template_change_in"), LanguageManager.getInstance().getLabel("label_three_y")));
        }

    }

    /**
     * Maps the rank text "1", "2" or "3" to its skin drawable by name. Any other value, including
     * null, falls through every branch and returns null, which clears the image view's drawable.
     */
    private Drawable getTopRankIcon(String topRank) {
        Drawable topRankIcon = null;
        if ("1".equalsIgnoreCase(topRank))
            topRankIcon = SkinEngineManager.getInstance().getDrawable("market_icon_fund_top1");
        else if ("2".equalsIgnoreCase(topRank))
            topRankIcon = SkinEngineManager.getInstance().getDrawable("market_icon_fund_top2");
        else if ("3".equalsIgnoreCase(topRank))
            topRankIcon = SkinEngineManager.getInstance().getDrawable("market_icon_fund_top3");
        return topRankIcon;
    }
}
