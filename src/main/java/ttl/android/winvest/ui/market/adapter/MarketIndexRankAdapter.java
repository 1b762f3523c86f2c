/*
 * Shows a ranked list with a 1-based rank, a name, a value and a progress bar scaled against a
 * caller-set comparison value, and highlights one chosen row. The two setters only store their
 * values. Rows read them the next time they are bound, so callers set them before rows are bound
 * or before a rebind.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankItemResp;

public class MarketIndexRankAdapter extends
        AbsRefreshRecyclerAdapter<MdsDetailIndustryRankItemResp> {
    /**
     * Divisor for the progress bars; while it is zero or negative the bars are not updated.
     */
    private BigDecimal compareValue  = new BigDecimal(0);

    /**
     * Zero-based position of the highlighted row; the default of -1 matches no position.
     */
    private int        currentRank   = -1;

    @Override
    public void onBindData(
            final AbsRecyclerViewHolder<MdsDetailIndustryRankItemResp> holder,
            final int position, final MdsDetailIndustryRankItemResp rsp) {
        // Default colors are set on every bind before the highlight check, so a recycled row that
        // was highlighted returns to normal.
        final ttlTextView txtRank = (ttlTextView) holder.get(R.id.txtRank);
        txtRank.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_font_color"));
        final TextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_font_color"));
        final TextView txtValue = (ttlTextView) holder.get(R.id.txtValue);
        txtValue.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_font_color"));
        final ProgressBar pgbPercent = (ProgressBar) holder.get(R.id.pgbPercent);
        pgbPercent.setProgressDrawable(BtnClickStateChange.setProgressColor(
                SkinEngineManager.getInstance().getColorByRscId(
                        "horizontal_bar_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId(
                        "horizontal_bar_progress_color"),
                10));
        if (null != rsp) {
            // Rank is the position plus one, so position 0 shows "1".
            txtRank.setText(Utils.trim(Integer.valueOf(position + 1)));

            final String defaultName = rsp.getDesp();
            final MarketDataInfo marketDataInfo = WinvestConfig.getInstance()
                    .getMarketDataInfo(AccountCategory.Securities,
                            rsp.getMarketID());
            // The market and symbol code are appended only when market config exists for this
            // market and enables it, giving for example "Name(M:123)".
            final boolean enable = marketDataInfo != null
                    && marketDataInfo.showRankingSymbolCode();
            final String descText = enable
                                    ? String.format("%s(%s:%s)", rsp.getDesp(),
                            rsp.getMarketID().getCode(),
                            rsp.getSymbolCode())
                                    : defaultName;
            txtSymbolName.setText(descText);

            // 重置背景
            txtRank.setBackground(null);
            // The highlighted row gets an oval badge behind its rank and text colors that override
            // the defaults set above.
            if (currentRank == position) {
                ShapeDrawable shapeDrawable = new ShapeDrawable();
                shapeDrawable.setShape(new OvalShape());
                shapeDrawable.getPaint()
                        .setColor(SkinEngineManager.getInstance()
                                .getColorByRscId("market_putup_text_font"));
                txtRank.setBackground(shapeDrawable);
                txtRank.setTextColor(SkinEngineManager.getInstance()
                        .getColorByRscId(
                                "item_checked_font_color"));
                txtSymbolName.setTextColor(SkinEngineManager.getInstance()
                        .getColorByRscId(
                                "market_putup_text_font"));
            }

            // 按对比值计算进度
            if (compareValue.compareTo(BigDecimal.ZERO) > 0) {
                pgbPercent.setProgress(0);
                // Progress is value divided by compareValue, rounded HALF_UP to
                // mvDivideScaleDecimal places, times 100, then rounded to an int. For example, 30
                // over 120 gives 0.25, which becomes 25. A value above compareValue yields more
                // than 100.
                pgbPercent.setProgress(
                        Math.round(rsp.getValue()
                                .divide(compareValue, mvDivideScaleDecimal,
                                        RoundingMode.HALF_UP)
                                .multiply(new BigDecimal(100)).floatValue()));
            }
            // The value text is formatted with the three-decimal price pattern regardless of
            // market.
            txtValue.setText(
                    FormatManager.PriceQtyFormatter.formatDecimal(rsp.getValue(),
                            FormatterUtils.PATTERN_PRICE3));
        }
    }

    public MarketIndexRankAdapter(final Activity baseActivity) {
        super(baseActivity);
    }

    @Override
    public int getLayoutId(final ViewGroup parent, final int viewType) {
        return R.layout.wv_market_index_rank_recyler_item_layout;
    }

    @Override
    public boolean isPosition(int pos) {
        return false;
    }

    /**
     * A null value would make the compareTo call in onBindData throw when rows are bound.
     */
    public void setCompareValue(final BigDecimal value) {
        compareValue = value;
    }

    /**
     * Takes an adapter position, not a 1-based rank; pass -1 to clear the highlight.
     */
    public void setCurrentRank(final int currentRank) {
        this.currentRank = currentRank;
    }

}
