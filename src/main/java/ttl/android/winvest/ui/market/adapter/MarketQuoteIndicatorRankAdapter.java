/*
 * Lists industry ranking entries, one row each, showing the one-based rank, the name, the value
 * with a currency prefix, and a bar for the value as a percent of compareValue. The caller sets
 * compareValue, currentRank and currency through the setters before rows are bound. The row whose
 * position equals currentRank gets a different bar color and rank text color.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankItemResp;

/**
 * 首页 - 行情指标 排名 Adapter
 */
public class MarketQuoteIndicatorRankAdapter extends
        AbsRefreshRecyclerAdapter<MdsDetailIndustryRankItemResp> {

    /**
     * Bars are only filled when this base is positive; at zero or below, setProgress is not
     * called, so a recycled row keeps its previous bar.
     */
    private BigDecimal compareValue = new BigDecimal(0); // 基准值
    /**
     * Compared with zero-based adapter positions, while the rank shown is position + 1; the
     * default of -1 matches no row.
     */
    private int currentRank = -1;
    /**
     * When null or empty, no currency prefix is added, and the "%s %s" format then leaves the
     * value text starting with a space.
     */
    private String currency;

    public MarketQuoteIndicatorRankAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_view_list_item_quote_indicator_rank;
    }

    @Override
    public boolean isPosition(int position) {

        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsDetailIndustryRankItemResp> holder,
                           final int position, final MdsDetailIndustryRankItemResp entity) {
        ttlTextView tvRank = (ttlTextView) holder.get(R.id.txtRank);
        // Default colors are reset on every bind so a recycled row loses any earlier highlight;
        // the currentRank branch overrides them.
        tvRank.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        TextView tvProductCode = (ttlTextView) holder.get(R.id.txtSymbolName);
        tvProductCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        TextView tvPrice = (ttlTextView) holder.get(R.id.txtValue);
        tvPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ProgressBar progressBar = (ProgressBar) holder.get(R.id.pgbPercent);
        progressBar.setProgressDrawable(BtnClickStateChange.setProgressColor(
                SkinEngineManager.getInstance().getColorByRscId("horizontal_bar_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId("horizontal_bar_progress_color"),
                10));

        if (entity != null) {
            // The displayed rank is one-based: position 0 shows "1".
            tvRank.setText(Utils.trim(Integer.valueOf(position + 1)));

            String symbolName = entity.getDesp();
            String currencySymbol = Utils.isNullOrEmpty(currency) ? ""
                    : MarketIDExchange.getCurrencyBy(currency);

            tvProductCode.setText(symbolName);
            tvRank.setBackground(null);
            if (currentRank == position) {
                progressBar.setProgressDrawable(BtnClickStateChange.setProgressColor(
                        SkinEngineManager.getInstance().getColorByRscId("horizontal_bar_bg_color"),
                        SkinEngineManager.getInstance().getColorByRscId("horizontal_bar_progress_self_color"),
                        10));
                tvRank.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
            }
            // Example: a value of 45 and compareValue of 60 give 45/60 = 0.75 (scale
            // mvDivideScaleDecimal, HALF_UP), times 100 is 75, so the progress is 75. A value
            // above the base goes past 100, and ProgressBar clamps it to its max.
            if (compareValue.compareTo(BigDecimal.ZERO) > 0) {
                progressBar.setProgress(0);
                BigDecimal value = entity.getValue().divide(compareValue, mvDivideScaleDecimal, RoundingMode.HALF_UP).multiply(new BigDecimal(100));
                progressBar.setProgress(Math.round(value.floatValue()));
            }

            // The price pattern is read from company config on every bind.
            String priceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");

            tvPrice.setText(String.format("%s %s", currencySymbol,
                            FormatManager.PriceQtyFormatter.formatDecimal(entity.getValue(),  priceFormat)));
        }
    }

    /**
     * The setters take effect only on rows bound afterwards.
     */
    public void setCompareValue(BigDecimal value) {
        compareValue = value;
    }

    public void setCurrentRank(int rank) {
        currentRank = rank;
    }

    public void setCurrency(String currencyCode) {
        currency = currencyCode;
    }

}
