/*
 * Lists a company's shareholders with the shares each holds and their share of total capital.
 * setTotalCapital has to be called before rows bind: it supplies the divisor for each row's hold
 * rate and is the only place where languageManager, read for the accessibility labels of every
 * non-null item, is assigned.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.ui.mds.MdsCompanyShareholderInfoLoopResp;

public class OwnershipItemAdapter extends AbsRefreshRecyclerAdapter<MdsCompanyShareholderInfoLoopResp> {

    private BigDecimal totalCapital;
    private LanguageManager languageManager;

    public OwnershipItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_easy_instrodication_ownership_recycler_item_layout;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsCompanyShareholderInfoLoopResp> holder, int position, MdsCompanyShareholderInfoLoopResp item) {
        ttlTextView txtShareholders = holder.get(R.id.txtShareholders);
        txtShareholders.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView txtOccupyStock = holder.get(R.id.txtOccupyStock);
        txtOccupyStock.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView txtOccupyStockPercent = holder.get(R.id.txtOccupyStockPercent);
        txtOccupyStockPercent.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        if(mvBoldFontEnable) {
            setTextBold(txtOccupyStock);
            setTextBold(txtOccupyStockPercent);
        }

        if (item != null) {
            txtShareholders.setText(item.getName());
            txtShareholders.setContentDescription(languageManager.getLabel("label_direct_indirect_hold_stock") + item.getName());
            txtOccupyStock.setText(AppUtils.formatLongBigDecimal(Utils.parseBigDecimal(item.getHoldNum()), FormatterUtils.PATTERN_PRICE3));
            txtOccupyStock.setContentDescription(languageManager.getLabel("label_hold_stock") + AccessibilityUtils.formatUnitContentDesc(AppUtils.formatLongBigDecimal(Utils.parseBigDecimal(item.getHoldNum()), FormatterUtils.PATTERN_PRICE3)));
            // Hold rate is holdNum divided by totalCapital to 10 places, HALF_UP, and is stored on
            // the item; 250 over 1000 gives 0.2500000000. With no capital, or zero capital, the
            // item keeps its existing rate.
            if (!Utils.isNullOrEmpty(totalCapital) && totalCapital.compareTo(BigDecimal.ZERO) != 0)
                item.setHoldRate(Utils.parseBigDecimal(item.getHoldNum()).divide(totalCapital, 10, RoundingMode.HALF_UP));
            // The rate is shown as a percentage with 2 decimals, and its content description
            // reuses the displayed text.
            txtOccupyStockPercent.setText(FormatManager.PriceQtyFormatter.toPercentageString(item.getHoldRate(), 2));
            txtOccupyStockPercent.setContentDescription(languageManager.getLabel("label_occupy_all_stock") + txtOccupyStockPercent.getText());
        }
    }

    public void setTotalCapital(BigDecimal totalCapital) {
        // notifyDataSetChanged asks the rows to rebind, so their hold rates are worked out again
        // with the new divisor.
        this.totalCapital = totalCapital;
        notifyDataSetChanged();
        languageManager = LanguageManager.getInstance();
    }
}
