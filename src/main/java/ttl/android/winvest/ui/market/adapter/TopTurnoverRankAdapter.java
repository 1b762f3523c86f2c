/*
 * Fills each row of a ranked turnover list with the rank number, market icon, optional day-streak
 * badge, symbol code and localized name, turnover amount, a bracketed percentage, and an optional
 * buy/sell split bar. The constructor reads the company format settings from WinvestConfig once.
 * onBindData then styles and fills the row's views through the holder each time a row is bound.
 * setShowPctBar turns the split bar on or off, but the flag is only read at bind time, so the
 * change appears on rows bound after it.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.widget.Group;

import com.welnerix.android.view.ProportionRectangleView;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.ResourcesUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;

public class TopTurnoverRankAdapter extends AbsRefreshRecyclerAdapter<MdsTopRankQuoteLoopResp> {

    /**
     * The constructor overwrites this with the "Precision" company property, so 3 only holds while
     * field initializers run.
     */
    private int precision = 3;
    /**
     * Set during field initialization, before the constructor body runs, and is public, so callers
     * can read or replace it.
     */
    public String mvPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
    /**
     * Starts false, so the split bar group stays hidden until setShowPctBar(true) is called.
     */
    private boolean showPctBar;

    private String amountFormat;
    private String turnoverDecimalFormat;
    private boolean percentPlus;
    /**
     * Number of decimal places passed to formatPercentage when the row's key value is shown.
     */
    private int priceQuotePrecision;

    @Override
    public boolean isPosition(int pvPosition) {
        return false;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        // Every view type uses this one layout.
        return R.layout.wv_top_turnover_ptc_item;
    }

    public void setShowPctBar(boolean showPctBar) {
        this.showPctBar = showPctBar;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsTopRankQuoteLoopResp> pvHolder, final int pvPosition, MdsTopRankQuoteLoopResp pvModel) {
        ttlTextView txtIndex = (ttlTextView) pvHolder.get(R.id.txtIndex);
        txtIndex.setTextColorRscID("sys_font_color");
        // Positions are 0-based, so the rank is 1-based: position 0 shows "1".
        txtIndex.setText(String.valueOf(pvPosition + 1));
        setTextBold(txtIndex);

        ttlImageView imgMarket = (ttlImageView) pvHolder.get(R.id.imgMarket);

        ttlTextView txtDayStreak = (ttlTextView) pvHolder.get(R.id.txtDayStreak);
        txtDayStreak.setTextColorRscID("sys_top_rank_day_streak_color");

        ttlTextView txtSymbolCode = (ttlTextView) pvHolder.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        setTextBold(txtSymbolCode);

        ttlTextView txtSymbolName = (ttlTextView) pvHolder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        setTextBold(txtSymbolName);

        Group pctGroup = (Group) pvHolder.get(R.id.pctGroup);
        ttlTextView txtBuyPct = (ttlTextView) pvHolder.get(R.id.txtBuyPct);
        txtBuyPct.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtSellPct = (ttlTextView) pvHolder.get(R.id.txtSellPct);
        txtSellPct.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtPriceChange = (ttlTextView) pvHolder.get(R.id.txtPriceChange);
        txtPriceChange.setTextColorRscID("sys_value_text_font_color");
        setTextBold(txtPriceChange);
        ttlTextView txtChangePercent = (ttlTextView) pvHolder.get(R.id.txtChangePercent);
        txtChangePercent.setTextColorRscID("sys_value_text_font_color");
        setTextBold(txtChangePercent);

        ProportionRectangleView pgvPercent = (ProportionRectangleView) pvHolder.get(R.id.pgvPercent);
        pgvPercent.setInterval(0);
        // Clipping to the rounded outline below gives the bar segments 2dp rounded corners. A new
        // provider is attached on each bind and reads the view's size each time the outline is
        // built.
        pgvPercent.setClipToOutline(true);
        pgvPercent.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int top = 0;
                int bottom = view.getHeight();
                int left = 0;
                int right = view.getWidth();
                float radius = ResourcesUtils.getResources().getDimension(R.dimen.dp2);
                outline.setRoundRect(left, top, right, bottom, radius);
            }
        });

        ttlTextView divider = (ttlTextView) pvHolder.get(R.id.divider);

        // Only the last row hides its divider. INVISIBLE keeps the divider's space, so the last
        // row is as tall as the others.
        if (pvPosition == getData().size() - 1) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
            divider.setBackgroundColorRscID("sys_separate_bg_color");
        }

        // With a null model only colors, the divider and the root background are reset, so the
        // views keep the text from their previous row.
        if (pvModel != null) {
            /* set market image */
            imgMarket.setImageDrawable(MarketIDExchange.getMarketDrawable4List(pvModel.getMarketID()));

            // set days in the streak info
            if (!Utils.isNullOrEmpty(pvModel.getDayStreak())) {
                // A new outlined badge is built on each bind: transparent fill, 3dp corners and a
                // 1dp stroke in a fixed color.
                GradientDrawable gd = new GradientDrawable();//创建drawable
                gd.setColor(Color.TRANSPARENT);
                gd.setCornerRadius(Utils.dip2px(pvHolder.itemView.getContext(), 3));
                gd.setStroke(Utils.dip2px(pvHolder.itemView.getContext(), 1), Color.parseColor("#F69C00"));
                txtDayStreak.setVisibility(View.VISIBLE);
                txtDayStreak.setBackground(gd);
                txtDayStreak.setText(pvModel.getDayStreak());
            } else
                txtDayStreak.setVisibility(View.GONE);

            txtSymbolCode.setText(pvModel.getID());
            // The name follows the app's current language setting.
            txtSymbolName.setText(pvModel.getSymbolNameBy(WinvestPreferenceManager.getInstance().getLanguage()));

            if(showPctBar){
                pctGroup.setVisibility(View.VISIBLE);
                // If either figure is null or the turnover is zero, the group stays visible and
                // the bar and labels keep what this view held before.
                if (pvModel.getBidTurnover() != null && pvModel.getTurnover() != null
                        && new BigDecimal(pvModel.getTurnover()).signum() != 0) {
                    // Colors are ordered buy then sell, which matches the order of the values
                    // array passed with them.
                    int[] colors = new int[]{SkinEngineManager.getInstance().getColorByRscId("sys_top_rank_buy_color"),
                            SkinEngineManager.getInstance().getColorByRscId("sys_top_rank_sell_color")};
                    // The ratio is rounded half-up to 2 decimals before the ×100, so the result is
                    // a whole percent. For example, bid 1234 over turnover 5000 gives 0.2468, then
                    // 0.25, then "25.0%". A non-numeric string throws NumberFormatException.
                    float buyPct = new BigDecimal(pvModel.getBidTurnover())
                            .divide(new BigDecimal(pvModel.getTurnover()), 2, RoundingMode.HALF_UP)
                            .multiply(new BigDecimal(100))
                            .floatValue(); // buyPct 将数值改成2位小数
                    // Sell is the complement of buy, so the two always add up to 100: buy 25.0
                    // gives sell 75.0, shown as "25.0%" and "75.0%".
                    float[] values = new float[]{buyPct, 100 - buyPct};
                    Logr.d("values:" + values[0] + ":" + values[1]);
                    txtBuyPct.setText(values[0] + "%");
                    txtSellPct.setText(values[1] + "%");
                    pgvPercent.setColorsAndValues(colors, values);
                }
            }else{
                pctGroup.setVisibility(View.GONE);
            }


            // Empty turnover leaves the previous text. Otherwise the value is parsed and formatted
            // with the "TurnoverDecimalFormat" pattern.
            if (!Utils.isNullOrEmpty(pvModel.getTurnover())) {
                BigDecimal val = Utils.parseBigDecimal(pvModel.getTurnover());
                txtPriceChange.setText(AppUtils.formatLongBigDecimal(val, turnoverDecimalFormat));
            }
            // The key string is formatted as a percentage with priceQuotePrecision decimals and
            // then wrapped in parentheses, as "(value)".
            if (!Utils.isNullOrEmpty(pvModel.getKey())) {
                String value = pvModel.getKey();
                value = FormatManager.PriceQtyFormatter.formatPercentage(value,priceQuotePrecision,false);
                txtChangePercent.setText(String.format("(%s)", value));
            }
        }

        // Runs on every bind, including when pvModel is null, after all the child views have been
        // set.
        ttlConstraintLayout rootLayout = (ttlConstraintLayout)pvHolder.get(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Each property must be present and of the cast type. A missing int or boolean property fails
     * on unboxing, and a mismatched type fails on the cast, so construction throws.
     */
    public TopTurnoverRankAdapter(Activity context) {
        super(context);
        precision = (Integer) WinvestConfig.getInstance().getCompanyProperty("Precision");
        amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
        percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
        turnoverDecimalFormat = (String) WinvestConfig.getInstance().getCompanyProperty("TurnoverDecimalFormat");
        priceQuotePrecision = (int) WinvestConfig.getInstance().getCompanyProperty("PriceQuotePrecision");
    }
}
