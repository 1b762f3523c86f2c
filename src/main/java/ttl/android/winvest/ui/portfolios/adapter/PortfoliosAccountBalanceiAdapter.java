/*
 * Builds one balance card per currency, showing ledger balance and buying power; the buying power
 * appears under the available-cash label. Card width and end margins follow the same rule as the
 * other balance adapter: mvItemWidth or wrap, and 5dp between cards except after the last. Amounts
 * are formatted with an amount format and rounding mode looked up from RuntimeData by currency.
 * mvAmtFormat is passed along with that lookup.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.RoundingMode;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceLoopResp;
import ttl.android.winvest.runtime.RuntimeData;

public class PortfoliosAccountBalanceiAdapter extends AbsAccBalanceAdapter {

    public PortfoliosAccountBalanceiAdapter(Activity activity, String mvAmtFormat, boolean isExternalGenerate) {
        super(activity, mvAmtFormat, isExternalGenerate);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_view_item_portfolios_acc_balance;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<AccountBalanceLoopResp> viewHolder, int position, AccountBalanceLoopResp data) {
        ttlLinearLayout llytContent = viewHolder.get(R.id.llyt_content);
        // A positive mvItemWidth fixes the card width, and anything else wraps the content. Only
        // the last item gets no 5dp end margin.
        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(mvItemWidth > 0 ? mvItemWidth : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (position == getDataCount() - 1) {
            lp.setMargins(0, 0, 0, 0);
        } else {
            lp.setMargins(0, 0, Utils.dip2px(getActivity(), 5), 0);
        }
        llytContent.setLayoutParams(lp);
        ttlTextView txtCurrencyID = viewHolder.get(R.id.txtCurrency);
        txtCurrencyID.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        TextView txtLedgerLabel = viewHolder.get(R.id.txtLedgerBalanceLabel);
        txtLedgerLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtLedgerLabel.setText(LanguageManager.getInstance().getLabel("label_ledger_balance"));
        TextView txtLedgerBalance = viewHolder.get(R.id.txtLedgerBalance);
        txtLedgerBalance.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        TextView txtAvailableCashLabel = viewHolder.get(R.id.txtAvailableCashLabel);
        txtAvailableCashLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtAvailableCashLabel.setText(LanguageManager.getInstance().getLabel("label_available_cash"));
        TextView txtAvailableCash = viewHolder.get(R.id.txtAvailableCash);
        txtAvailableCash.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        // Colours, labels and background are all applied before the null check, so a null item
        // still shows styled labels.
        llytContent.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("portfolios_balance_bg"));

        if (data != null) {
            String currencyID = data.getCurrencyID();
            // The amount format and rounding mode are per currency, and both values below are
            // formatted with them.
            String amtFormat = RuntimeData.getInstance().getAmountFormat(currencyID, mvAmtFormat);
            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyID);

            txtCurrencyID.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawableByCurrency(currencyID), null, null, null);
            txtCurrencyID.setText(MarketIDExchange.getCurrencyBy(currencyID));
            // Both amounts go through formatDecimal with the currency's rounding mode, so figures
            // in different currencies can round differently.
            txtLedgerBalance.setText(FormatManager.PriceQtyFormatter.formatDecimal(data.getLedgerBalance(), amtFormat, roundingMode));
            txtAvailableCash.setText(FormatManager.PriceQtyFormatter.formatDecimal(data.getBuyingPower(), amtFormat, roundingMode));
        }
    }

    /**
     * Returns false for every position.
     */
    @Override
    public boolean isPosition(int position) {
        return false;
    }
}
