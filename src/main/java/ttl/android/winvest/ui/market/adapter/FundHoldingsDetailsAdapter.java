/*
 * Fills rows of fund holdings with a name, a percentage value and a progress bar sized against a
 * reference value the caller supplies. Bar colors come from an array indexed by position modulo
 * 20, and the reference comes from setCompareValue. Both are read at bind time, so they should be
 * set before the list is shown or refreshed.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankItemResp;

public class FundHoldingsDetailsAdapter extends AbsRefreshRecyclerAdapter<MdsDetailIndustryRankItemResp> {

    /**
     * Denominator for bar lengths; it starts at zero, which leaves every bar empty.
     */
    private BigDecimal compareValue = new BigDecimal(0);

    /**
     * Twenty slots cycled by row position; until setColors is called, every slot holds 0.
     */
    private int[] colors = new int[20];

    public FundHoldingsDetailsAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_fund_holdings_details_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsDetailIndustryRankItemResp> holder, int position, MdsDetailIndustryRankItemResp data) {
        final ttlTextView txtHoldingsName = (ttlTextView) holder.get(R.id.txtHoldingsName);
        txtHoldingsName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        final ttlTextView txtValue = (ttlTextView) holder.get(R.id.txtValue);
        txtValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        final ProgressBar pgbPercent = (ProgressBar) holder.get(R.id.pgbPercent);
        // The row's color is colors[position % 20], so row index 20 reuses the color of index 0.
        pgbPercent.setProgressDrawable(BtnClickStateChange.setProgressColor(SkinEngineManager.getInstance().getColorByRscId("fund_holdings_bar_progress_color"),
                colors[position % 20], 10));

        if (data != null) {
            txtHoldingsName.setText(data.getDesp());
            // With a compareValue of zero or less the bar is reset to empty, so a recycled
            // bar does not keep its old length.
            if (compareValue.compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal firstObj = data.getValue();
                // The ratio is rounded half-up to two decimals before scaling, so progress moves
                // in whole percents: a value of 3.456 over 12 gives 0.288, which rounds to 0.29,
                // and times 100 gives 29.
                pgbPercent.setProgress(Math.round(firstObj.divide(compareValue, 2, RoundingMode.HALF_UP).multiply(new BigDecimal(100)).floatValue()));
            } else {
                pgbPercent.setProgress(0);
            }
            // The value is shown as a percentage with two decimals, with surrounding whitespace
            // trimmed.
            txtValue.setText(Utils.trim(FormatManager.PriceQtyFormatter.formatPercentage(data.getValue(), 2)));
        }
    }

    /**
     * Takes effect for each row only when that row is bound again.
     */
    public void setCompareValue(BigDecimal compareValue) {
        this.compareValue = compareValue;
    }

    @Override
    public boolean isPosition(int index) {
        return false;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
