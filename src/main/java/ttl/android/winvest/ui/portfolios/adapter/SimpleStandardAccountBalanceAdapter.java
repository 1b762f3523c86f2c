/*
 * Shows one per-currency account balance as a rounded card in a list. The cards are separated by a
 * right-hand gap that the last card does not have. Each bind sizes and tints the card, colours the
 * texts and sets the captions from the language manager. For a non-null item it shows the
 * currency's icon and name, and then three amounts, each prefixed by the currency: the ledger
 * balance, the withdrawable balance and the buying power. The ledger and withdrawable figures are
 * picked by mvHorizontalBalance and the margin check. In "B" mode they come from the item itself;
 * in any other mode the withdrawable value is looked up in mvClientCashMap by currency.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import java.math.RoundingMode;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceLoopResp;
import ttl.android.winvest.model.ui.portfolios.ClientCashLoopResp;
import ttl.android.winvest.runtime.RuntimeData;

/**
 * ItemView for Standard Account
 *
 */
public class SimpleStandardAccountBalanceAdapter extends AbsAccBalanceAdapter {

    @Override
    public void onBindData(AbsRecyclerViewHolder<AccountBalanceLoopResp> holder,
                              int position, AccountBalanceLoopResp item) {
        // Layout params are rebuilt on each bind, because a recycled view may have held the last
        // position before.
        ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.llyt_content);

        // set layout params
        ViewGroup.MarginLayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Only the last card gets no right margin; every other card gets 5dp, so gaps appear only
        // between cards. For 3 items, positions 0 and 1 get 5dp and position 2 gets 0.
        if (position == getDataCount() - 1) {
            ((LinearLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, 0);
        } else {
            ((LinearLayout.LayoutParams) layoutParams).setMargins(0, 0,
                    Utils.dip2px(getActivity(), 5f), 0);
        }
        layoutContent.setLayoutParams(layoutParams);
        // mvItemWidth sets a floor on the card width; the card can still grow wider because its
        // width is WRAP_CONTENT.
        layoutContent.setMinimumWidth(mvItemWidth);

        // set drawable
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);

        float radius = Utils.dip2px(getActivity(), 4f);
        // The eight values are x/y radius pairs for the four corners, so every corner is rounded
        // by 4dp.
        gd.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});

        int color = SkinEngineManager.getInstance().getColorByRscId("portfolios_balance_bg");
        // Only the RGB of the theme colour is kept, and alpha is forced to 100 of 255 (about 39%
        // opacity), whatever alpha the theme colour carried.
        gd.setColor(Color.argb(100, Color.red(color), Color.green(color), Color.blue(color)));
        layoutContent.setBackground(gd);

        ttlTextView txtCurrency = (ttlTextView) holder.get(R.id.txtCurrency);
        txtCurrency.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        TextView txtLedgerBalanceLabel = (ttlTextView) holder.get(R.id.txtLedgerBalanceLabel);
        txtLedgerBalanceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        // Captions are set on every bind, so a language change shows up when the list rebinds.
        txtLedgerBalanceLabel.setText(LanguageManager.getInstance().getLabel("label_ledger_balance"));

        TextView txtLedgerBalance = (ttlTextView) holder.get(R.id.txtLedgerBalance);
        txtLedgerBalance.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView txtWithdrawableBalanceLabel = (ttlTextView) holder.get(R.id.txtWithdrawableBalanceLabel);
        txtWithdrawableBalanceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtWithdrawableBalanceLabel.setText(LanguageManager.getInstance().getLabel("label_withdraw_balance"));

        TextView txtWithdrawableBalance = (ttlTextView) holder.get(R.id.txtWithdrawableBalance);
        txtWithdrawableBalance.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView txtAvailableLabel = (ttlTextView) holder.get(R.id.txtAvailableLabel);
        txtAvailableLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        // The third row shows the item's buying power under the "label_total_funds" caption.
        txtAvailableLabel.setText(LanguageManager.getInstance().getLabel("label_total_funds"));

        TextView txtAvailable = (ttlTextView) holder.get(R.id.txtAvailable);
        txtAvailable.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));


        // With a null item only styling and captions are applied, and no amount text is written.
        if (item != null) {
            String currencyID = item.getCurrencyID();
            // The format and rounding mode are chosen per currency, so each card can show a
            // different number of decimals.
            String ccyFormat = RuntimeData.getInstance().getAmountFormat(currencyID, mvAmtFormat);
            RoundingMode roundingMode =
                    RuntimeData.getInstance().getRoundingModeByCurrency(currencyID);
            Drawable icon = MarketIDExchange.getMarketDrawableByCurrency(currencyID);

            txtCurrency.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
            txtCurrency.setText(MarketIDExchange.getCurrencyBy(currencyID, false));

            BigDecimal ledgerBalance = item.getLedgerBalance();
            BigDecimal withdrawableBalance = null;
            // In "B" mode with the margin check on and a margin account, the ledger balance stays
            // as the item's own and the withdrawable balance is getWithdrawBalance. Otherwise both
            // are replaced by the current balance and the available balance.
            if ("B".equals(mvHorizontalBalance)) {
                if (mvMarginCheckEnable && isMarginAccount()) {
                    withdrawableBalance = item.getWithdrawBalance();
                } else {
                    ledgerBalance = item.getCurrentBalance();
                    withdrawableBalance = item.getAvailBalance();
                }
            } else {
                // Outside "B" mode the withdrawable balance comes from the client cash entry for
                // this currency. It stays null if there is no entry or the entry is null.
                if (mvClientCashMap.containsKey(currencyID)) {
                    ClientCashLoopResp cc = mvClientCashMap.get(currencyID);
                    if (cc != null)
                        withdrawableBalance = cc.getWithdrawableBalance();
                }
            }
            // Each amount is written as the currency from getCurrencyBy, a space, then the number.
            // A prefix P and a formatted amount A give "P A".
            txtLedgerBalance.setText(String.format("%s %s",
                    MarketIDExchange.getCurrencyBy(currencyID),
                    FormatManager.PriceQtyFormatter.formatDecimal(ledgerBalance, ccyFormat, roundingMode)));
            txtWithdrawableBalance.setText(String.format("%s %s",
                    MarketIDExchange.getCurrencyBy(currencyID),
                    FormatManager.PriceQtyFormatter.formatDecimal(withdrawableBalance, ccyFormat, roundingMode)));

            // Buying power is read straight from the item in every mode.
            BigDecimal buyingPower = item.getBuyingPower();
            txtAvailable.setText(String.format("%s %s",
                    MarketIDExchange.getCurrencyBy(currencyID),
                    FormatManager.PriceQtyFormatter.formatDecimal(buyingPower, ccyFormat, roundingMode)));
        }
    }


    /**
     * The horizontal-balance mode and the margin flag are handed to AbsAccBalanceAdapter.
     */
    public SimpleStandardAccountBalanceAdapter(Activity activity, String horizontalBalance, boolean marginAccountEnable) {
        super(activity, horizontalBalance, marginAccountEnable);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_view_item_simple_standard_acc_balance;
    }

    /**
     * Returns false for every position.
     */
    @Override
    public boolean isPosition(int position) {
        return false;
    }
}
