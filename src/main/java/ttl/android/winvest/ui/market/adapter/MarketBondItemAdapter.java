/*
 * Binds bond instrument rows showing a short name, coupon rate, bank buy and sell placeholders,
 * and maturity date. Each text is built as a value plus a localized label. It is then passed
 * through highlightText so that only the value part gets its own colour and relative size. Coupon
 * decimals come from a company property read once in the constructor.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.quoteAdapter.AbsNewQuotesRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;

/**
 * bond 列表界面Adapter
 */
public class MarketBondItemAdapter extends AbsNewQuotesRecyclerAdapter<InstrumentMasterInfoResp> {
    /**
     * Number of decimals used for the coupon percentage; it stays fixed for the adapter's
     * lifetime.
     */
    private int precision;

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_market_bond;
    }

    public MarketBondItemAdapter(Activity activity) {
        super(activity);
        // The property must hold an Integer for this cast to unbox; because it is read here, a
        // later change to the property does not affect an existing adapter.
        precision = (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
        setSort(true);

    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<InstrumentMasterInfoResp> holder,
                           int position,
                           InstrumentMasterInfoResp data) {
        //容器
        ttlConstraintLayout layoutContent = holder.get(R.id.layoutContent);
        layoutContent.setBackgroundDrawableResID("bg_btn_default_theme");
        layoutContent.onThemeChanged();

        // Scratch string reused for the full text of each field before that text is styled.
        String getString;

        //名字
        TextView txtName = holder.get(R.id.txtName);
        txtName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        //利率
        TextView txtCouponRate = holder.get(R.id.txtCouponRate);
        txtCouponRate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));


        TextView txtBuyPrice = holder.get(R.id.txtBuyPrice);
        txtBuyPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        TextView txtSellPrice = holder.get(R.id.txtSellPrice);
        txtSellPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        //到期日期
        ttlTextView txtMaturityDate = holder.get(R.id.txtMaturityDate);
        txtMaturityDate.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        txtMaturityDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));


        // With null data only the background and text colours are applied; the views keep whatever
        // text they already show.
        if (data != null) {
            //设置name
            txtName.setText(data.getShortNameBy(WinvestPreferenceManager.getInstance().getLanguage()));

            //bond利率

            String getBondCouponsample = FormatManager.PriceQtyFormatter.formatPercentage(data.getBondCouponRate(), precision);

            getString = LanguageManager.getInstance().getLabel("label_bond_Market_Coupon_Rate");
            // The value goes on the first line and the label on the second, so the highlighted
            // value is the first occurrence found.
            getString = String.format("%s\n%s", getBondCouponsample, getString);

            // The coupon value is drawn in a fixed colour at twice the surrounding text size.
            SpannableStringBuilder getBondCoupon = highlightText(getString, getBondCouponsample, Color.parseColor("#E55E06"), 2.0f);
            txtCouponRate.setText(getBondCoupon);


            //买入
            String getBondBuysample;
            // Buy and sell show the trimmed trading currency followed by a dash, e.g. "USD -",
            // styled in the normal font colour at unchanged size.
            getBondBuysample = String.format("%s %s", Utils.trim(data.getTradingCurrency()), "-");
            getString = String.format("%s %s", getBondBuysample, LanguageManager.getInstance().getLabel("label_bond_Market_Bank_BuyPrice"));

            SpannableStringBuilder getBondBuy = highlightText(getString, getBondBuysample, SkinEngineManager.getInstance().getColorByRscId("sys_font_color"), 1.0f);
            txtBuyPrice.setText(getBondBuy);

            //卖出
            String getBondSellsample;
            getBondSellsample = String.format("%s %s", Utils.trim(data.getTradingCurrency()), "-");

            getString = String.format("%s %s", getBondSellsample, LanguageManager.getInstance().getLabel("label_bond_Market_Bank_SellPrice"));

            SpannableStringBuilder getBondSell = highlightText(getString, getBondSellsample, SkinEngineManager.getInstance().getColorByRscId("sys_font_color"), 1.0f);
            txtSellPrice.setText(getBondSell);

            // The maturity date is formatted as year-month-day and placed after its label;
            // highlightText marks the first place the date string appears.
            String getBondMaturityDateSample = FormatManager.DateFormatter.DateStringFormat(data.getBondMaturityDate(), "yyyy-MM-dd");
            getString = LanguageManager.getInstance().getLabel("label_bond_maturity_date");
            getString = String.format("%s %s", getString, getBondMaturityDateSample);

            //到期日回写
            SpannableStringBuilder getBondMaturity = highlightText(getString, getBondMaturityDateSample, SkinEngineManager.getInstance().getColorByRscId("sys_font_color"), 1.0f);
            txtMaturityDate.setText(getBondMaturity);
        }
    }

    /**
     * Applies a colour span and a relative size span to the first occurrence of textHighlight in
     * textAll, from its start inclusive to its end exclusive. textHighlight must occur in textAll,
     * since a missing match gives a start index of -1, which setSpan rejects. A size of 1.0 keeps
     * the text size, so only the colour changes.
     */
    private SpannableStringBuilder highlightText(String textAll, String textHighlight, int color, float size) {
        SpannableStringBuilder style = new SpannableStringBuilder(textAll);

        int startIndex = textAll.indexOf(textHighlight);
        int endIndex = startIndex + textHighlight.length();
        style.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new RelativeSizeSpan(size), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }
}
