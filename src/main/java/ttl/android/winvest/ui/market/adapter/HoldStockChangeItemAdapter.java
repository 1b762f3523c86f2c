/*
 * Binds shareholding change records into rows showing the holder name, change date, changed
 * quantity, holding after the change, holding ratio and nature of the change. Each bind resets all
 * six text colors from the skin and may bold them. It then formats the record: the date as
 * yyyy-MM-dd, quantities through a long-number pattern, the ratio to three decimals, and the
 * nature code through a localized label lookup. The quantity cell takes a rise/fall color whenever
 * its value parses.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.enums.HoldStockNatureType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.mds.MdsShareChangeRecordLoopResp;

public class HoldStockChangeItemAdapter extends AbsRefreshRecyclerAdapter<MdsShareChangeRecordLoopResp> {

    public HoldStockChangeItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_easy_introdication_stock_change_recycler_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsShareChangeRecordLoopResp> holder, int position, MdsShareChangeRecordLoopResp data) {
        // 变动股东名称
        final ttlTextView txtChanger = (ttlTextView) holder.get(R.id.txtChanger);
        // Colors are reset on every bind; this matters most for the quantity cell, whose color is
        // overwritten below and would otherwise carry over to a recycled row.
        txtChanger.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        // 变动日期
        final ttlTextView txtChangeDate = (ttlTextView) holder.get(R.id.txtChangeDate);
        txtChangeDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        // 股数变动
        final ttlTextView txtChangeQty = (ttlTextView) holder.get(R.id.txtChangeQty);
        txtChangeQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        // 变动后持股
        final ttlTextView txtAfterChangeHoldStock = (ttlTextView) holder.get(R.id.txtAfterChangeHoldStock);
        txtAfterChangeHoldStock.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        // 变动比例
        final ttlTextView txtChangePercent = (ttlTextView) holder.get(R.id.txtChangePercent);
        txtChangePercent.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        // 性质
        final ttlTextView txtNature = (ttlTextView) holder.get(R.id.txtNature);
        txtNature.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        // Bold styling applies only outside Mode2 and when the adapter's bold flag is on, and then
        // all six cells change together.
        if (WinvestConfig.getInstance().getThemeMode() != ThemeMode.Mode2 && mvBoldFontEnable) {
            setTextBold(txtChanger);
            setTextBold(txtChangeDate);
            setTextBold(txtChangeQty);
            setTextBold(txtAfterChangeHoldStock);
            setTextBold(txtChangePercent);
            setTextBold(txtNature);
        }

        // With null data, only the colors and bold styling above are applied.
        if (data != null) {
            txtChanger.setText(data.getName());
            String changeDate = DateUtility.formatDate(data.getDate(), "yyyy-MM-dd");
            txtChangeDate.setText(changeDate);

            // The change count arrives as a string and is parsed before it is formatted.
            NBigDecimal changeQty = Utils.parseBigDecimal(data.getChangeNum());
            txtChangeQty.setText(AppUtils.formatLongBigDecimal(changeQty, FormatterUtils.PATTERN_PRICE3));
            // A value that does not parse keeps the base font color set above; a parsed value
            // takes the rise/fall color for that number from the preference manager.
            if (changeQty != null) {
                txtChangeQty.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(changeQty));
            }

            // The holding after the change goes through the same parse-and-format path as the
            // change quantity but keeps the base color.
            txtAfterChangeHoldStock.setText(AppUtils.formatLongBigDecimal(Utils.parseBigDecimal(data.getHoldNum()), FormatterUtils.PATTERN_PRICE3));
            // The holding ratio is formatted to three decimal places.
            txtChangePercent.setText(FormatManager.PriceQtyFormatter.formatPercentage(data.getHoldRate(), 3));
            // 性质
            txtNature.setText(getNatureLabel(data.getType()));
        }
    }

    @Override
    public boolean isPosition(int index) {
        return false;
    }

    /**
     * Maps the raw nature code to a label id through HoldStockNatureType, then looks that id up in
     * LanguageManager.
     */
    private String getNatureLabel(String code) {
        String labelId = HoldStockNatureType.getLabelIDByCode(code);
        return LanguageManager.getInstance().getLabel(labelId);
    }
}
