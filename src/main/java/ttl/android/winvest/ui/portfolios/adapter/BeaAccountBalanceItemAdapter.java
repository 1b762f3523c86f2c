/*
 * Binds one row per currency in a list of account balances, each from an AccountBalanceLoopResp.
 * The amount format is read from company config once, in the constructor, and every bind reuses
 * it. Each bind restyles the row from the current skin and, when an item is present, fills in the
 * currency, available balance and buying power. It then refreshes the root layout and routes taps
 * on three views through one listener to notifyItemClickCallback.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceLoopResp;

public class BeaAccountBalanceItemAdapter extends AbsSimpleRecyclerAdapter<AccountBalanceLoopResp> {

    /**
     * Pattern passed to formatPrice for both amounts. It comes from the company property
     * AmountFormat, and the cast expects that property to be a String.
     */
    private String amountFormat;

    public BeaAccountBalanceItemAdapter(Activity activity) {
        super(activity);
        amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_account_balance;
    }

    @Override
    public boolean isPosition(int viewType) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<AccountBalanceLoopResp> holder, final int position, final AccountBalanceLoopResp item) {
        // Colors and drawables are set again on every bind, whatever the item holds, so a recycled
        // row takes the skin that is active now.
        final ttlTextView txtMarketBalance = (ttlTextView) holder.get(R.id.txtMarketBalance);
        txtMarketBalance.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlLinearLayout rootLayout = (ttlLinearLayout) holder.get(R.id.rootLayout);
        rootLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        txtMarketBalance.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);

        final ttlTextView txtLabelAvailableBalance = (ttlTextView) holder.get(R.id.txtLabelAvailableBalance);
        txtLabelAvailableBalance.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtLabelAvailableBalance.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_explain"), null);
        final TextView txtAvailableBalance = (ttlTextView) holder.get(R.id.txtAvailableBalance);
        txtAvailableBalance.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        final ttlTextView txtLabelBuyingPower = (ttlTextView) holder.get(R.id.txtLabelBuyingPower);
        txtLabelBuyingPower.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtLabelBuyingPower.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_explain"), null);
        final TextView txtBuyingPower = (ttlTextView) holder.get(R.id.txtBuyingPower);
        txtBuyingPower.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        ((ttlTextView)holder.get(R.id.divider)).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        // Texts are written only for a non-null item. For a null item the views are styled but
        // keep the text they already held.
        if(item != null) {
            txtMarketBalance.setText(MarketIDExchange.getCurrencyBy(item.getCurrencyID()));
            // Both amounts follow the same shape: the currency text, one space, then the formatted
            // number. For example, if the lookup gives HKD and formatPrice gives 1,234.50, the
            // view shows HKD 1,234.50.
            txtAvailableBalance.setText(MarketIDExchange.getCurrencyBy(item.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(item.getAvailBalance(), amountFormat));
            txtBuyingPower.setText(MarketIDExchange.getCurrencyBy(item.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(item.getBuyingPower(), amountFormat));
        }
        // Runs after every child has its colors and text, so the root layout applies its theme and
        // language handling to the finished row.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();

        // A new listener is built on each bind so that it captures this bind's position and item.
        // All three branches report in the same way; the id checks only limit forwarding to the
        // views registered below. The clicked view is passed along so the callback can tell them
        // apart.
        OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View view) {
                if(view.getId() == R.id.txtMarketBalance) {
                    notifyItemClickCallback(position, item, view);
                } else if (view.getId() == R.id.txtLabelAvailableBalance) {
                    notifyItemClickCallback(position, item, view);
                } else if (view.getId() == R.id.txtLabelBuyingPower) {
                    notifyItemClickCallback(position, item, view);
                }
            }
        };
        txtMarketBalance.setOnClickListener(onMultiClickListener);
        txtLabelAvailableBalance.setOnClickListener(onMultiClickListener);
        txtLabelBuyingPower.setOnClickListener(onMultiClickListener);
    }
}
