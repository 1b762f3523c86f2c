/*
 * Binds one simulated holding per row: instrument code, name in the app's current language,
 * quantity, share of total market value, a derived current price, average cost, and floating
 * profit or loss with its percentage. Number patterns are read from company configuration once in
 * the constructor and reused on every bind. The current price is not taken from the data;
 * getPresentPrice rebuilds it from the average cost and the profit percentage. That same
 * percentage picks the rise/fall color of the profit text.
 */
package ttl.android.winvest.ui.simulation.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.cms.portfolio.PortfolioInstrumentInfo;

public class SimulationCompetitionHoldAdapter extends AbsSimpleRecyclerAdapter<PortfolioInstrumentInfo> {

    /**
     * These are format patterns taken from the company properties. The cast assumes each property
     * is stored as a String.
     */
    public String mvPriceFormat;
    public String mvAvgPriceFormat, mvAmountFormat;

    public SimulationCompetitionHoldAdapter(Activity context) {
        super(context);
        mvPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        mvAvgPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AvgPriceFormat");
        mvAmountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_simulation_competition_item_layout;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<PortfolioInstrumentInfo> rholder, int positon, PortfolioInstrumentInfo data) {
        TextView txtSymbolCode = (ttlTextView) rholder.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("simulation_stock_code_font_color"));
        TextView txtSymbolName = (ttlTextView) rholder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_font_color"));
        TextView txtHoldQty = (ttlTextView) rholder.get(R.id.txtHoldQty);
        txtHoldQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_font_color"));
        TextView txtHoldPercent = (ttlTextView) rholder.get(R.id.txtHoldPercent);
        txtHoldPercent.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_simulation_sub_color"));
        TextView txtLastPrice = (ttlTextView) rholder.get(R.id.txtLastPrice);
        txtLastPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_font_color"));
        TextView txtCost = (ttlTextView) rholder.get(R.id.txtCost);
        txtCost.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_simulation_sub_color"));
        TextView txtProfitLoss = (ttlTextView) rholder.get(R.id.txtProfitLoss);

        if(data != null){
            txtSymbolCode.setText(data.getInstrumentID());
            txtSymbolName.setText(data.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            // The holding's share of the portfolio is computed as its market value over the total
            // market value.
            String percent = FormatManager.PriceQtyFormatter.calculatePercentageString(data.getMarketValue(), data.getTotalMarketValue());
            txtHoldPercent.setText(percent);
            String holdQty = FormatManager.PriceQtyFormatter.formatQty(data.getQty());
            txtHoldQty.setText(holdQty);
            // This passes the profit percentage, not a price; getPresentPrice turns it back into a
            // price using the average cost.
            String lastPrice = getPresentPrice(data.getPercent(), data.getTotalAverageCost());
            txtLastPrice.setText(lastPrice);
            // Average cost is shown with the price format, the same pattern used for the derived
            // price.
            String costStr = FormatManager.PriceQtyFormatter.formatPrice(data.getTotalAverageCost(), mvPriceFormat);
            txtCost.setText(costStr);

            // The rise/fall color comes from the profit percentage parsed as a BigDecimal, not
            // from the floating P/L amount.
            int color = WinvestPreferenceManager.getInstance().getRiseFallColor(Utils.parseBigDecimal(data.getPercent()));
            String profitLoss = FormatManager.PriceQtyFormatter.formatPrice(data.getFloatingPL(), mvAmountFormat);
            String percentStr = FormatManager.PriceQtyFormatter.formatPercentage(data.getPercent(), 2);
            // The text is the amount followed by the percentage in brackets. The amount uses the
            // amount format and the percentage uses 2 decimals.
            txtProfitLoss.setText(profitLoss + "("+ percentStr +")");
            txtProfitLoss.setTextColor(color);
        }
        // The header label is recolored and re-localized on every bind, even when data is null.
        ttlTextView txtProfitLossLabel = rholder.get(R.id.txtProfitLossLabel);
        txtProfitLossLabel.setTextColorRscID("sys_list_simulation_header_font_color");
        txtProfitLossLabel.changeLanguage();

    }

    /**
     * Reverses the percentage change: price = cost × (1 + percent / 100). For percent 10 and cost
     * 50 this gives 50 × 1.1 = 55, and for percent -20 it gives 50 × 0.8 = 40, each then formatted
     * with the price format.
     */
    public String getPresentPrice(String percentValue, String averageCost){
        double presentBalance = Utils.parseDouble(percentValue) / 100 + 1;
        return FormatManager.PriceQtyFormatter.formatPrice(Utils.parseDouble(averageCost) * presentBalance, mvPriceFormat);
    }

}
