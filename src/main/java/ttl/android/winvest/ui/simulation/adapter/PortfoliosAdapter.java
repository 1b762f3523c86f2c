/*
 * Binds rows of a refreshable recycler list of simulated portfolio holdings. Each row shows the
 * instrument code and localized name, market value, quantity, a derived last price, average cost,
 * and floating profit/loss with its percentage. The format strings come from company configuration
 * when the adapter is created, and the division scale is taken from configuration in the
 * constructor. Every row is themed each time it is bound.
 */
package ttl.android.winvest.ui.simulation.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.ui.cms.portfolio.PortfolioInstrumentInfo;

public class PortfoliosAdapter extends AbsRefreshRecyclerAdapter<PortfolioInstrumentInfo> {
    /**
     * The 6 is only the field initializer, because the constructor replaces it with the configured
     * default division scale.
     */
    private int divideScale = 6;
    /**
     * These are read from company properties once per adapter instance, at field initialization.
     */
    public String mvPriceFormat = (String) WinvestConfig.getInstance()
            .getCompanyProperty("PriceFormat");
    public String mvAvgPriceFormat = (String) WinvestConfig.getInstance()
            .getCompanyProperty("AvgPriceFormat");
    public String mvAmountFormat = (String) WinvestConfig.getInstance()
            .getCompanyProperty("AmountFormat");


    public PortfoliosAdapter(Activity activity) {
        super(activity);
        divideScale = WinvestConfig.getInstance().getDefaultDivideScale();
    }

    @Override
    public int getLayoutId(ViewGroup viewGroup, int layoutType) {
        return R.layout.wv_simulation_trading_item_layout;
    }

    /**
     * Last Price = 市值 / 庫存數量
     */
    public String getReferPrice(BigDecimal numerator, BigDecimal denominator){
        // The quotient is rounded HALF_UP to divideScale places before formatting; for example,
        // 12345 / 1000 at scale 6 gives 12.345000. A zero quantity or a null argument throws, the
        // exception is logged, and the method returns "-".
        try {
            return FormatManager.PriceQtyFormatter.formatPrice(numerator.divide(denominator, divideScale, RoundingMode.HALF_UP), mvPriceFormat);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.e("###################### PortfoliosAdapter getReferPrice() ####################### : " + e.getMessage());
        }
        return "-";
    }

    @Override
    public boolean isPosition(int layoutType) {
        // Returns false for every layout type.
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<PortfolioInstrumentInfo> holder,
                           int position,
                           final PortfolioInstrumentInfo item) {
        // Colours are set before the item null check, so a row is styled even when its item is
        // null.
        ttlTextView txtSymbolCode = (ttlTextView) holder.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("simulation_stock_code_font_color"));

        ttlTextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_simulation_font_color"));

        ttlTextView txtMarketValue = (ttlTextView) holder.get(R.id.txtMarketValue);
        txtMarketValue.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_simulation_font_color"));

        ttlTextView txtHoldQty = (ttlTextView) holder.get(R.id.txtHoldQty);
        txtHoldQty.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_font_simulation_sub_color"));

        ttlTextView txtLastPrice = (ttlTextView) holder.get(R.id.txtLastPrice);
        txtLastPrice.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_simulation_font_color"));

        ttlTextView txtCost = (ttlTextView) holder.get(R.id.txtCost);
        txtCost.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_font_simulation_sub_color"));

        ttlTextView txtProfitLoss = (ttlTextView) holder.get(R.id.txtProfitLoss);




        if (item != null) {
            txtSymbolCode.setText(item.getInstrumentID());
            txtSymbolName.setText(item.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            txtMarketValue.setText(FormatManager.PriceQtyFormatter.formatPrice(item.getMarketValue(), mvAmountFormat));
            txtHoldQty.setText(FormatManager.PriceQtyFormatter.formatQty(item.getQty()));
            // Last price is derived as market value divided by held quantity, since the item is
            // not read for a price; for example, "5000" and "200" give 25.
            txtLastPrice.setText(getReferPrice(Utils.parseBigDecimal(item.getMarketValue()), Utils.parseBigDecimal(item.getQty())));
            txtCost.setText(FormatManager.PriceQtyFormatter.formatPrice(item.getTotalAverageCost(), mvPriceFormat));
            // The profit/loss colour follows the sign of the percentage, not the floating P/L
            // amount.
            int floatPLColor = WinvestPreferenceManager.getInstance().getRiseFallColor(Utils.parseBigDecimal(item.getPercent()));
            // Shown as "amount(percent)", with the percentage formatted to 2 decimals.
            txtProfitLoss.setText(String.format("%s(%s)", FormatManager.PriceQtyFormatter.formatPrice(item.getFloatingPL(), mvAmountFormat), FormatManager.PriceQtyFormatter.formatPercentage(item.getPercent(), 2)));
            txtProfitLoss.setTextColor(floatPLColor);
        }

        // The label and background are themed on every bind, whether or not item is null.
        ttlTextView tv_simulation_profit_loss_label = (ttlTextView) holder.get(R.id.txtProfitLossLabel);
        tv_simulation_profit_loss_label.setTextColorRscID("sys_list_simulation_header_font_color");
        tv_simulation_profit_loss_label.changeLanguage();

        ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.layoutContent);
        layoutContent.setBackgroundDrawableResID("bg_btn_simulation_default_theme");
        layoutContent.onThemeChanged();

    }
}
