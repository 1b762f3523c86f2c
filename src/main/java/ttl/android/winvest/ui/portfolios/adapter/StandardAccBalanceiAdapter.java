/*
 * Binds one account balance card per currency. Each bind first styles the header, the close icon
 * and the label/value text pairs with skin colors and localized labels. Then, if a row is present,
 * it looks up that currency's cash figures in the inherited client cash map and writes them
 * formatted with the currency's rounding mode. The row itself only supplies the currency ID; every
 * amount comes from the cash map entry. The constructor stores the margin check flag in the
 * inherited field.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceLoopResp;
import ttl.android.winvest.model.ui.portfolios.ClientCashLoopResp;
import ttl.android.winvest.runtime.RuntimeData;

/**
 * 标准敞口信息页面余额模块Adapter
 */
public class StandardAccBalanceiAdapter extends AbsHorAccBalanceAdapter {

    public StandardAccBalanceiAdapter(Activity activity, boolean pmvMarginCheckEnable) {
        super(activity);
        mvMarginCheckEnable = pmvMarginCheckEnable;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_view_item_acc_balance_portfolios;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<AccountBalanceLoopResp> holder, int position, AccountBalanceLoopResp dataRow) {
        // The header text only gets its color here; its text is set later from the row's currency.
        TextView txtCurrency = (ttlTextView) holder.get(R.id.txtCurrencyDetail);
        txtCurrency.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        ttlImageView ivClose = (ttlImageView)holder.get(R.id.iv_close);
        ivClose.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_close"));
        ivClose.setContentDescLabelID("Close");
        // The adapter instance itself receives clicks on the close icon.
        ivClose.setOnClickListener(this);

        TextView txtLedgerBalanceLabel = (ttlTextView) holder.get(R.id.txtLedgerBalanceLabel);
        txtLedgerBalanceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtLedgerBalanceLabel.setText(LanguageManager.getInstance().getLabel("label_ledger_balance"));
        final TextView txtLedgerBalance = (ttlTextView) holder.get(R.id.txtLedgerBalance);
        txtLedgerBalance.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView txtUnsettledCashLabel = (ttlTextView) holder.get(R.id.txtUnsettledCashLabel);
        txtUnsettledCashLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtUnsettledCashLabel.setText(LanguageManager.getInstance().getLabel("label_unsettled_cash"));
        final TextView txtUnsettledCash = (ttlTextView) holder.get(R.id.txtUnsettledCash);
        txtUnsettledCash.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView txtTodayBuyLabel = (ttlTextView) holder.get(R.id.txtTodayBuyLabel);
        txtTodayBuyLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtTodayBuyLabel.setText(LanguageManager.getInstance().getLabel("label_today_buy"));
        final TextView txtTodayBuy = (ttlTextView) holder.get(R.id.txtTodayBuy);
        txtTodayBuy.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView txtTodaySellLabel = (ttlTextView) holder.get(R.id.txtTodaySellLabel);
        txtTodaySellLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtTodaySellLabel.setText(LanguageManager.getInstance().getLabel("label_today_sell"));
        final TextView txtTodaySell = (ttlTextView) holder.get(R.id.txtTodaySell);
        txtTodaySell.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView txtAvailableCashLabel = (ttlTextView) holder.get(R.id.txtAvailableCashLabel);
        txtAvailableCashLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtAvailableCashLabel.setText(LanguageManager.getInstance().getLabel("label_available_cash"));
        final TextView txtAvailableCash = (ttlTextView) holder.get(R.id.txtAvailableCash);
        txtAvailableCash.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView txtTodayInLabel = (ttlTextView) holder.get(R.id.txtTodayInLabel);
        txtTodayInLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtTodayInLabel.setText(LanguageManager.getInstance().getLabel("label_today_in"));
        final TextView txtTodayIn = (ttlTextView) holder.get(R.id.txtTodayIn);
        txtTodayIn.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView txtCashOnHoldLabel = (ttlTextView) holder.get(R.id.txtCashOnHoldLabel);
        txtCashOnHoldLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtCashOnHoldLabel.setText(LanguageManager.getInstance().getLabel("label_cash_on_hold"));
        final TextView txtCashOnHold = (ttlTextView) holder.get(R.id.txtCashOnHold);
        txtCashOnHold.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        ttlLinearLayout layoutInterest = (ttlLinearLayout) holder.get(R.id.layoutInterest);

        TextView txtInterestLabel = (ttlTextView) holder.get(R.id.txtInterestLabel);
        txtInterestLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtInterestLabel.setText(LanguageManager.getInstance().getLabel("label_interest"));
        final TextView txtInterest = (ttlTextView) holder.get(R.id.txtInterest);
        txtInterest.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        // Colors and labels above are applied before this check, so a null row still gets a fully
        // labelled card with no values written.
        if (dataRow == null) {
            return;
        }
        final String currencyID = dataRow.getCurrencyID();
        // The amount pattern and rounding mode are resolved per currency, with mvAmtFormat passed
        // along. The pattern is used only for cash on hold and interest; the mode is used by every
        // formatDecimal call below.
        final String amountFormat = RuntimeData.getInstance().getAmountFormat(currencyID, mvAmtFormat);
        final RoundingMode mode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyID);
        txtCurrency.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), LanguageManager.getInstance().getLabel("label_sett_acc_detail")));

        // All figures start as null. A null cash map, a missing currency key or a null entry
        // therefore leaves every one of them null when formatted.
        BigDecimal ledgerBalance = null;
        BigDecimal pendingDue = null;
        BigDecimal buyingPower = null;
        BigDecimal todayConfirmBuy = null;
        BigDecimal todayConfirmSell = null;
        BigDecimal todayBuy = null;
        BigDecimal todayUnconfirmedBuy = null;
        BigDecimal todayIn = null;
        BigDecimal interest = null;
        if (mvClientCashMap != null && mvClientCashMap.containsKey(currencyID)) {
            final ClientCashLoopResp cashLoopResp = mvClientCashMap.get(currencyID);
            if (cashLoopResp != null) {
                ledgerBalance = cashLoopResp.getLedgerBalance();
                pendingDue = cashLoopResp.getPendingDue();
                buyingPower = cashLoopResp.getBuyingPower();
                todayConfirmBuy = cashLoopResp.getTodayConfirmBuy();
                todayBuy = cashLoopResp.getTodayBuy();
                todayConfirmSell = cashLoopResp.getTodayConfirmSell();
                // Cash on hold is the part of today's buys not yet confirmed. With todayBuy 1500
                // and todayConfirmBuy 1000 it is 500; if either is null it stays null.
                if (todayBuy != null && todayConfirmBuy != null) {
                    todayUnconfirmedBuy = todayBuy.subtract(todayConfirmBuy);
                }
                todayIn = cashLoopResp.getTodayIn();
                interest = cashLoopResp.getInterest();

            }
        }
        // Ledger, unsettled, today buy/sell, available cash and today in all go through
        // formatDecimal with the flag false and the currency rounding mode. Available cash shows
        // the buying power, and today buy/sell show only the confirmed amounts.
        final String formatLedgerBalance = FormatManager.PriceQtyFormatter.formatDecimal(ledgerBalance, false, mode);
        txtLedgerBalance.setText(formatLedgerBalance);
        txtUnsettledCash.setText(FormatManager.PriceQtyFormatter.formatDecimal(pendingDue, false, mode));
        txtTodayBuy.setText(FormatManager.PriceQtyFormatter.formatDecimal(todayConfirmBuy, false, mode));
        txtTodaySell.setText(FormatManager.PriceQtyFormatter.formatDecimal(todayConfirmSell, false, mode));
        txtAvailableCash.setText(FormatManager.PriceQtyFormatter.formatDecimal(buyingPower, false, mode));
        txtTodayIn.setText(FormatManager.PriceQtyFormatter.formatDecimal(todayIn, false, mode));
        // Cash on hold uses the currency's amount pattern instead. Interest goes through
        // formatPrice with that pattern and no rounding mode.
        txtCashOnHold.setText(FormatManager.PriceQtyFormatter.formatDecimal(todayUnconfirmedBuy, amountFormat, mode));
        txtInterest.setText(FormatManager.PriceQtyFormatter.formatPrice(interest, amountFormat, false, true, "0.00"));
    }
}
