/*
 * Binds the hot-funds list from QueryFundsConditionalInfo: the instrument name, the NAV in the
 * fund price format with a localised "label_nav" unit, an optional coloured currency chip, and an
 * asset-type tag. The price format is read once in the constructor; labels and colours are looked
 * up on every bind. Views are styled and the chip is hidden before the null check, and values are
 * filled in only for non-null items.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.FundAssetType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.fund.QueryFundsConditionalInfo;

public class MarketFundsHotAdapter extends AbsRefreshRecyclerAdapter<QueryFundsConditionalInfo> {
    private String priceFormat;

    public MarketFundsHotAdapter(Activity activity) {
        super(activity);
        priceFormat = WinvestConfig.getInstance().getPriceFormat(MarketID.FUND);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_fund_hot;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<QueryFundsConditionalInfo> holder, int position, QueryFundsConditionalInfo objData) {
        ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.layoutContent);
        layoutContent.setBackgroundDrawableResID("bg_btn_default_theme");
        layoutContent.onThemeChanged();

        ttlTextView txtCurrency = (ttlTextView) holder.get(R.id.txtCurrency);
        // Hidden on each bind because holders are reused; the currency block below shows it again
        // only when getCurrencyId is non-empty.
        txtCurrency.setVisibility(View.GONE);

        TextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView txtCurrencyRisk = (ttlTextView) holder.get(R.id.txtCurrencyRisk);
        // The asset-type tag uses a solid skin background colour, unlike the outlined currency
        // chip.
        txtCurrencyRisk.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("fund_quality_stroke_color"));
        txtCurrencyRisk.setTextColor(SkinEngineManager.getInstance().getColorByRscId("fund_quality_font_color"));

        TextView txtPrice = (ttlTextView) holder.get(R.id.txtPrice);
        TextView txtUnit = (ttlTextView) holder.get(R.id.txtUnit);
        txtPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        txtUnit.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        if (objData != null) {
            String currency = objData.getCurrencyId();
            if (!Utils.isNullOrEmpty(currency)) {
                txtCurrency.setVisibility(View.VISIBLE);
                int color = MarketIDExchange.getColorByCurrency(currency);
                txtCurrency.setTextColor(color);
                txtCurrency.setText(MarketIDExchange.getCurrencyBy(currency));
                // Text and outline share the currency colour; the fill is transparent, and the 2
                // dp and 1 dp sizes go through dip2px first.
                txtCurrency.setBackground(BtnClickStateChange.setStrokeRadiusBg(Color.TRANSPARENT, Utils.dip2px(getActivity(), 2), Utils.dip2px(getActivity(), 1), color));
            }
            txtSymbolName.setText(objData.getInstrumentName());
            txtPrice.setText(FormatManager.PriceQtyFormatter.formatDecimal(objData.getNav(), priceFormat));

            String unitKey = "label_nav";
            // The unit text is the localised label for "label_nav" and does not depend on the
            // item.
            txtUnit.setText(LanguageManager.getInstance().getLabel(unitKey));

            // Asset type
            String assetType = Utils.trim(objData.getAssetType());
            // A recognised code is replaced by its localised label; a null result or UnKnow keeps
            // the trimmed raw string, so an unmatched code is shown as it came.
            FundAssetType fundAssetType = FundAssetType.getFundAssetType(assetType);
            if (fundAssetType != null && fundAssetType != FundAssetType.UnKnow) {
                assetType = LanguageManager.getInstance().getLabel(fundAssetType.getLabelID());
            }

            // The tag is hidden when the final text is null or empty, as with a blank asset type;
            // otherwise it shows either the label or the raw code.
            txtCurrencyRisk.setVisibility(Utils.isNullOrEmpty(assetType) ? View.GONE : View.VISIBLE);
            txtCurrencyRisk.setText(assetType);
        }
    }
}
