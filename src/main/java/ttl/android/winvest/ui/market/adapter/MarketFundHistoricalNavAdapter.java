/*
 * Binds one row of a fund's historical NAV list per MdsStockHistoryInfoResp: a yyyy-MM-dd date,
 * the item's open value formatted with the fund price format, and the day's percent change
 * coloured by rise or fall. The price format, percent precision and plus-sign flag are read from
 * WinvestConfig once in the constructor and reused on every bind. The row's top padding comes from
 * itemPadding, which setItemPadding can change; each bind reads it again, so a new value applies
 * to rows bound after the call.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.mds.MdsStockHistoryInfoResp;

public class MarketFundHistoricalNavAdapter extends AbsRefreshRecyclerAdapter<MdsStockHistoryInfoResp> {
    private String priceFormat;
    private final int percent_precision;
    private final boolean percentPlus;
    private BigDecimal zeroValue = new BigDecimal(0);
    private int currentPosition = -1;
    /**
     * Field initialisers run after super(activity), so getActivity() is already available here; 5
     * dp is converted to pixels once.
     */
    private int itemPadding = Utils.dip2px(getActivity(), 5);

    public MarketFundHistoricalNavAdapter(Activity activity) {
        super(activity);
        priceFormat = WinvestConfig.getInstance().getPriceFormat(MarketID.FUND, WinvestConfig.getInstance().getDefaultAccountCategory());
        // Both company properties are cast and unboxed, so a null entry throws
        // NullPointerException and a value of another type throws ClassCastException while the
        // adapter is built.
        percent_precision = (Integer) WinvestConfig.getInstance().getCompanyProperty("Precision");
        percentPlus = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_item_fund_historical_nav;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsStockHistoryInfoResp> holder, int position, MdsStockHistoryInfoResp objData) {
        ttlLinearLayout rootLayout = (ttlLinearLayout) holder.get(R.id.rootLayout);
        // Only the top edge is padded; left, right and bottom are set to 0 on every bind.
        rootLayout.setPadding(0, itemPadding, 0, 0);

        TextView txtHisNavDate = (ttlTextView) holder.get(R.id.txtLabelHisNavDate);
        // Colours are reset before the null check because holders are reused: a row that got a
        // rise/fall colour at the end of an earlier bind goes back to the default colour here.
        txtHisNavDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        TextView txtNav = (ttlTextView) holder.get(R.id.txtLabelNav);
        txtNav.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        TextView txtNavDayChg = (ttlTextView) holder.get(R.id.txtLabelNavDayChg);
        txtNavDayChg.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        if (objData != null) {
            String date = FormatManager.DateFormatter.DateStringFormat(objData.getTime(), "yyyy-MM-dd");
            String price = FormatManager.PriceQtyFormatter.formatPrice(objData.getOpen(), priceFormat);

            txtHisNavDate.setText(date);
            txtNav.setText(price);

            // toPercentageString applies the configured precision and plus flag; a null or empty
            // result is shown as "-" so the cell is not left blank.
            String percentage = FormatManager.PriceQtyFormatter.toPercentageString(objData.getPricePercentChange(), percent_precision, percentPlus);
            if (Utils.isNullOrEmpty(percentage)) {
                percentage = "-";
            }
            txtNavDayChg.setText(percentage);
            // The colour comes from the absolute price change, not from the percent value shown in
            // the text.
            txtNavDayChg.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(objData.getPriceChange()));
        }
    }

    @Override
    public boolean isPosition(int index) {
        return false;
    }

    /**
     * Takes a value in dp; it is converted to pixels here and used as the top padding on the next
     * binds.
     */
    public void setItemPadding(int padding){
        this.itemPadding = Utils.dip2px(getActivity(), padding);
    }
}
