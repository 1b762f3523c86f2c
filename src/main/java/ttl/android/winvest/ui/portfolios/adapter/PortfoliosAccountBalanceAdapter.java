/*
 * Builds one balance card per currency. Each card is either mvItemWidth wide or wraps its content,
 * and every card except the last has a 5dp end margin. The constructor reads two company flags.
 * The first swaps the first amount slot between available balance and buying power, showing one
 * label/value pair and hiding the other. The second makes the current-total slot show available
 * balance instead of current balance. All amounts are formatted with mvAmtFormat.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceLoopResp;

public class PortfoliosAccountBalanceAdapter extends AbsAccBalanceAdapter {

    /**
     * Both flags are overwritten in the constructor, so these defaults never reach binding.
     */
    private boolean availOverBuyPowerEnabled = false;
    private boolean availBalanceOverCurrentEnabled = false;

    public PortfoliosAccountBalanceAdapter(Activity activity, String mvAmtFormat, boolean isExternalGenerate) {
        super(activity, mvAmtFormat, isExternalGenerate);
        // Casting the property to boolean unboxes it. A missing property throws
        // NullPointerException, and a non-Boolean property throws ClassCastException.
        availOverBuyPowerEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("AccDialogAvailOverBuyPowerEnable");
        availBalanceOverCurrentEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("AccDialogAvailBalanceOverCurrentBalanceEnable");
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_portfolios_accbalance_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<AccountBalanceLoopResp> viewHolder, int position, AccountBalanceLoopResp data) {
        ttlLinearLayout llytContent = viewHolder.get(R.id.llyt_content);
        // New params are built on every bind. A positive mvItemWidth fixes the card width, any
        // other value falls back to WRAP_CONTENT, and the height always matches the parent.
        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(mvItemWidth > 0 ? mvItemWidth : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Example with three currencies: positions 0 and 1 get a 5dp end margin, and position 2
        // gets none.
        if (position == getDataCount() - 1) {
            lp.setMargins(0, 0, 0, 0);
        } else {
            lp.setMargins(0, 0, Utils.dip2px(getActivity(),5) , 0);
        }
        llytContent.setLayoutParams(lp);
        ttlTextView tvCountry = viewHolder.get(R.id.tv_country);
        ttlTextView tvLabelAvailableAmount = viewHolder.get(R.id.tv_label_available_amount1);
        ttlTextView tvAvailableAmountValue = viewHolder.get(R.id.tv_available_amount_value);
        TextView tvLabelCurrentTotal = viewHolder.get(R.id.tv_label_current_total);
        TextView tvCurrentTotalValue = viewHolder.get(R.id.tv_current_total_value);

        ttlTextView txtAvlBalanceLabel = viewHolder.get(R.id.txtAvlBalanceLabel);
        txtAvlBalanceLabel.setText(LanguageManager.getInstance().getLabel("label_can_use_balance"));
        txtAvlBalanceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        ttlTextView txtAvlBalance = viewHolder.get(R.id.txtAvlBalance);
        txtAvlBalance.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        if (data != null) {
            tvCountry.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawableByCurrency(data.getCurrencyID()), null, null, null);
            tvCountry.setText(MarketIDExchange.getCurrencyBy(data.getCurrencyID()));
            // Exactly one label/value pair stays visible, so the slot never shows two amounts.
            if (availOverBuyPowerEnabled) {
                txtAvlBalanceLabel.setVisibility(View.VISIBLE);
                txtAvlBalance.setVisibility(View.VISIBLE);
                tvLabelAvailableAmount.setVisibility(View.GONE);
                tvAvailableAmountValue.setVisibility(View.GONE);
                txtAvlBalance.setText(FormatManager.PriceQtyFormatter.formatPrice(data.getAvailBalance(), mvAmtFormat));
            } else {
                txtAvlBalanceLabel.setVisibility(View.GONE);
                txtAvlBalance.setVisibility(View.GONE);
                tvLabelAvailableAmount.setVisibility(View.VISIBLE);
                tvAvailableAmountValue.setVisibility(View.VISIBLE);
                tvAvailableAmountValue.setText(FormatManager.PriceQtyFormatter.formatPrice(data.getBuyingPower(), mvAmtFormat));
            }
            BigDecimal currentBalance=data.getCurrentBalance();
            // With both flags on, available balance appears in both the first slot and the
            // current-total slot.
            tvCurrentTotalValue.setText(FormatManager.PriceQtyFormatter.formatPrice(availBalanceOverCurrentEnabled?data.getAvailBalance():currentBalance,mvAmtFormat));
        }

        // Colours and background are set after the data block and regardless of null, so a null
        // item still gets themed.
        tvCountry.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        tvLabelCurrentTotal.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvLabelAvailableAmount.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvAvailableAmountValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        tvCurrentTotalValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        llytContent.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("portfolios_balance_bg"));

        llytContent.changeLanguage();
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }
}
