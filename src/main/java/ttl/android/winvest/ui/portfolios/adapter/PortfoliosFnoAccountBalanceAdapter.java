/*
 * Binds one balance card per account-balance entry, each card showing a currency code with its
 * market icon, the ledger balance and the available amount. Amounts are formatted with the company
 * "AmountFormat" pattern. Card width comes from setHorMargin; until it runs, mvItemWidth stays 0
 * and cards wrap their content. setAccountBalance passes a new list to the base adapter, which
 * then calls onBindData for each row.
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

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.balance.BalanceDetailsInfo;

/**
 * Portfolios AccountBalance Adapter
 */
public class PortfoliosFnoAccountBalanceAdapter extends AbsSimpleRecyclerAdapter<AccountBalanceInfo> {

    /**
     * setHorMargin divides the usable width by this count, so three cards fill the row.
     */
    private final int columnCount = 3;
    protected String mvAmtFormat;
    /**
     * A value of 0 or less makes onBindData fall back to WRAP_CONTENT; only setHorMargin gives it
     * a positive width.
     */
    protected int mvItemWidth = 0;
    protected String mvHorizontalBalance;

    public PortfoliosFnoAccountBalanceAdapter(Activity activity, String horizontalBalance) {
        super(activity);
        mvHorizontalBalance = horizontalBalance;
        // The pattern is read only here, so it stays fixed for the adapter's lifetime.
        mvAmtFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_portfolios_fno_acc_balance_item_layout;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<AccountBalanceInfo> holder, final int position, final
    AccountBalanceInfo value) {

        ttlLinearLayout llyt_content = (ttlLinearLayout) holder.get(R.id.llyt_content);
        // The height always matches the parent; only the width switches between the computed card
        // width and wrap-content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mvItemWidth <= 0 ?
                LinearLayout
                        .LayoutParams.WRAP_CONTENT : mvItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        int dividerMargin = Utils.dip2px(getActivity(), 5f);
        // The last card gets no right margin, so the 5dp gap only sits between cards. With three
        // items, positions 0 and 1 get the margin and position 2 does not.
        if (position == getDataCount() - 1) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(0, 0, dividerMargin, 0);
        }
        llyt_content.setLayoutParams(params);

        ttlTextView txtCurrency = (ttlTextView) holder.get(R.id.txtCurrency);
        txtCurrency.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView txtLedgerBalanceLabel = (ttlTextView) holder.get(R.id.txtLedgerBalanceLabel);
        txtLedgerBalanceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtLedgerBalanceLabel.setText(LanguageManager.getInstance().getLabel("label_ledger_balance"));
        ttlTextView txtLedgerBalance = (ttlTextView) holder.get(R.id.txtLedgerBalance);
        txtLedgerBalance.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        ttlTextView txtBuyingPowerLabel = (ttlTextView) holder.get(R.id.txtBuyingPowerLabel);
        txtBuyingPowerLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtBuyingPowerLabel.setText(LanguageManager.getInstance().getLabel("label_available_amount"));
        ttlTextView txtBuyingPower = (ttlTextView) holder.get(R.id.txtBuyingPower);
        txtBuyingPower.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        // Dashes are set first so that a null entry or null details never show numbers left over
        // from a recycled holder.
        txtLedgerBalance.setText("-");
        txtBuyingPower.setText("-");
        if (value != null) {
            String currency = value.getCurrency();
            // The market icon is drawn at the start side of the currency text, chosen from the
            // currency code.
            txtCurrency.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange
                    .getMarketDrawableByCurrency(currency), null,
                    null, null);
            String currencySymbol = MarketIDExchange.getCurrencyBy(currency);
            txtCurrency.setText(currencySymbol);

            BalanceDetailsInfo balanceDetailsInfo = value.getBalanceDetailnfo();
            if (balanceDetailsInfo != null) {
                // Ledger balance shows the account balance and the available amount shows the
                // surplus, both in the same amount pattern.
                txtLedgerBalance.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetailsInfo
                        .getAccountBalance(), mvAmtFormat));
                txtBuyingPower.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetailsInfo.getSurplus(),
                        mvAmtFormat));
            }
        }

        llyt_content.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("portfolios_balance_bg"));
        llyt_content.changeLanguage();
    }

    /**
     * 设置数据，刷新列表
     *
     * @param accountBalanceInfoList
     */
    public void setAccountBalance(List<AccountBalanceInfo> accountBalanceInfoList) {
        // The whole list is replaced through the base adapter's updateData.
        updateData(accountBalanceInfoList);
    }

    public void setHorMargin(int leftMargin, int rightMargin) {
        // Two 5dp gaps between three cards total the 10dp divider subtracted below. With a 1080px
        // screen, 30px margins on each side and a 30px divider, the result is (1020 - 30) / 3 =
        // 330px per card, and integer division drops any remainder.
        int width = Utils.getScreenWidth(getActivity()) - leftMargin - rightMargin;
        int divider = Utils.dip2px(getActivity(), 10f);
        mvItemWidth = (width - divider) / columnCount;
    }
}
