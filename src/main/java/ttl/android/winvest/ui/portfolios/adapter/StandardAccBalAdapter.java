/*
 * Fills a settlement-account detail panel for one currency. The panel has a header, a close icon
 * whose clicks go to this adapter, and ledger, withdrawable and buying-power rows. An optional
 * extra row is reset to hidden with "-" on every bind. It is shown when debit interest or buying
 * power WRG is enabled, and because WRG is applied second it overrides both the extra label and
 * the extra value. The withdrawable balance is either computed from the host available amount or
 * chosen by the horizontal-balance mode; in "B" mode a negative value is clamped to zero. Only the
 * withdrawable amount uses the per-currency format, while the other amounts are formatted with the
 * false flag.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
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

public class StandardAccBalAdapter extends AbsHorAccBalanceAdapter {


    /**
     * The margin flag is stored in mvMarginCheckEnable, which onBindData later reads to pick the
     * withdrawable source.
     */
    public StandardAccBalAdapter(Activity activity, boolean marginAccountEnable) {
        super(activity);
        mvMarginCheckEnable = marginAccountEnable;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<AccountBalanceLoopResp> holder,
                              int position, AccountBalanceLoopResp item) {
        ttlTextView txtCurrencyDetail = (ttlTextView) holder.get(R.id.txtCurrencyDetail);
        txtCurrencyDetail.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));

        ttlImageView ivCloseView = (ttlImageView) holder.get(R.id.iv_close);
        ivCloseView.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_close"));
        ivCloseView.setContentDescLabelID("Close");
        // This adapter itself is the click listener for the close icon, so the click is handled by
        // the adapter's onClick.
        ivCloseView.setOnClickListener(this);

        ttlLinearLayout layoutLedgerBalance = (ttlLinearLayout) holder.get(R.id.layoutLedgerBalance);
        // The ledger row is shown only when mvLedgerBalanceEnable is set, and removed from the
        // layout otherwise.
        layoutLedgerBalance.setVisibility(mvLedgerBalanceEnable ? View.VISIBLE:View.GONE);

        TextView txtLedgerBalanceLabel = (ttlTextView) holder.get(R.id.txtLedgerBalanceLabel);
        txtLedgerBalanceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtLedgerBalanceLabel.setText(LanguageManager.getInstance().getLabel("label_ledger_balance"));

        TextView txtLedgerBalance = (ttlTextView) holder.get(R.id.txtLedgerBalance);
        txtLedgerBalance.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView txtWithdrawableBalanceLabel = (ttlTextView) holder.get(R.id.txtWithdrawableBalanceLabel);
        txtWithdrawableBalanceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtWithdrawableBalanceLabel.setText(LanguageManager.getInstance().getLabel("label_withdraw_balance"));

        TextView txtWithdrawableBalance = (ttlTextView) holder.get(R.id.txtWithdrawableBalance);
        txtWithdrawableBalance.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView txtBuyingPowerLabel = (ttlTextView) holder.get(R.id.txtBuyingPowerLabel);
        txtBuyingPowerLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        // This plain caption is replaced below by a suffixed span when WRG is enabled.
        txtBuyingPowerLabel.setText(LanguageManager.getInstance().getLabel("label_total_funds"));

        TextView txtBuyingPower = (ttlTextView) holder.get(R.id.txtBuyingPower);
        txtBuyingPower.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));


        ttlLinearLayout layoutExtra = (ttlLinearLayout) holder.get(R.id.layoutExtra);
        TextView txtExtraLabel = (ttlTextView) holder.get(R.id.txtExtraLabel);
        txtExtraLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        TextView txtExtraValue = (ttlTextView) holder.get(R.id.txtExtraValue);
        txtExtraValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        // The extra row is reset on every bind so a recycled view never keeps a previous state.
        // The flags below then switch it back on.
        layoutExtra.setVisibility(View.GONE);
        txtExtraLabel.setText("-");
        txtExtraValue.setText("-");

        if (mvDebitInterestEnable) {
            layoutExtra.setVisibility(View.VISIBLE);
            txtExtraLabel.setText(LanguageManager.getInstance().getLabel("label_debit_interest"));
        }

        // When both flags are set, this block runs second and replaces the debit-interest caption.
        // It also adds a suffix to the buying-power caption so the two funds figures can be told
        // apart.
        if (mvBuyingPowerWRGEnable) {
            layoutExtra.setVisibility(View.VISIBLE);
            txtBuyingPowerLabel.setText(buildSuffixSpan(LanguageManager.getInstance().getLabel("label_total_funds"),
                    LanguageManager.getInstance().getLabel("label_suffix_all_stock")));
            txtExtraLabel.setText(buildSuffixSpan(LanguageManager.getInstance().getLabel("label_total_funds"),
                    LanguageManager.getInstance().getLabel("label_suffix_wrg")));
        }

        // The withdrawable text is reset before the null check, so a null item shows "-" there.
        // The other amount texts are left untouched in that case.
        txtWithdrawableBalance.setText("-");
        if (item != null) {
            String currencyID = item.getCurrencyID();
            String ccyFormat = RuntimeData.getInstance().getAmountFormat(currencyID, mvAmtFormat);
            RoundingMode roundingMode =
                    RuntimeData.getInstance().getRoundingModeByCurrency(currencyID);

            txtCurrencyDetail.setText(MarketIDExchange.getCurrencyBy(currencyID) + " "
                    + LanguageManager.getInstance().getLabel("label_sett_acc_detail"));


            BigDecimal ledgerBalance = item.getLedgerBalance();
            // Buying power is always the item's own value; none of the branches below change it.
            BigDecimal buyingPower = item.getBuyingPower();;
            BigDecimal withdrawableBalance = null;
            BigDecimal extraValue = null;

            // Interest starts from the item. If mvBankBalanceMap has a non-null entry for the same
            // currency, that entry's interest replaces it.
            if (mvDebitInterestEnable) {
                extraValue = Utils.parseBigDecimal(item.getInterest());

                if (mvBankBalanceMap != null && mvBankBalanceMap.containsKey(currencyID)) {
                    AccountBalanceLoopResp balanceResp = mvBankBalanceMap.get(currencyID);
                    if (balanceResp != null) {
                        extraValue = Utils.parseBigDecimal(balanceResp.getInterest());
                    }
                }
            }

            // WRG takes priority over debit interest for the extra value, matching the label
            // choice above.
            if (mvBuyingPowerWRGEnable) {
                extraValue = item.getBuyingPowerWRG();
            }

            // Calculate withdrawable balance from the host available amount
            if (mvCalculateWithdrawableBalanceEnable) {
                // For a margin account with the margin check on, withdrawable equals host
                // available plus ledger balance. Otherwise it equals host available plus due
                // balance: host 1000 and due -200 give 800. This branch does not clamp negative
                // results.
                if (mvMarginCheckEnable && isMarginAccount()) {
                    withdrawableBalance = item.getHostAvailable().add(item.getLedgerBalance());
                } else {
                    withdrawableBalance = item.getHostAvailable().add(item.getDueBalance());
                }
            } else {
                // "B" mode picks the source as follows. With the margin check on and a margin
                // account, it uses getWithdrawBalance. Otherwise the ledger becomes the current
                // balance and withdrawable becomes the available balance.
                if ("B".equals(mvHorizontalBalance)) {
                    if (mvMarginCheckEnable && isMarginAccount()) {
                        withdrawableBalance = item.getWithdrawBalance();
                    } else {
                        ledgerBalance = item.getCurrentBalance();
                        withdrawableBalance = item.getAvailBalance();
                    }

                    // a negative withdrawable balance is shown as zero
                    if (withdrawableBalance != null && withdrawableBalance.compareTo(BigDecimal.ZERO) < 0) {
                        withdrawableBalance = BigDecimal.ZERO;
                    }
                } else {
                    // Outside "B" mode the value comes from the client cash entry for the
                    // currency. It stays null if the entry is absent or null.
                    if (mvClientCashMap.containsKey(currencyID)) {
                        ClientCashLoopResp cc = mvClientCashMap.get(currencyID);
                        if (cc != null)
                            withdrawableBalance = cc.getWithdrawableBalance();
                    }
                }
            }

            // Ledger, buying power and extra amounts are formatted with the false flag rather than
            // ccyFormat; only the withdrawable amount uses the per-currency format.
            txtLedgerBalance.setText(FormatManager.PriceQtyFormatter.formatDecimal(ledgerBalance,
                    false,
                    roundingMode));
            txtWithdrawableBalance.setText(FormatManager.PriceQtyFormatter.formatDecimal(withdrawableBalance,
                    ccyFormat,
                    roundingMode));
            txtBuyingPower.setText(FormatManager.PriceQtyFormatter.formatDecimal(buyingPower,
                    false,
                    roundingMode));

            // extraValue is still null when neither the debit-interest flag nor the WRG flag is
            // set.
            txtExtraValue.setText(FormatManager.PriceQtyFormatter.formatDecimal(extraValue,
                    false,
                    roundingMode));
        }
    }

    /**
     * Joins prefix and suffix, then styles the part from the first occurrence of the suffix to the
     * end. That part is drawn at 0.8 size, aligned to the opposite side and in the sub font
     * colour. For prefix "Total" and suffix "(WRG)", start is 5 and end is 10. If the suffix also
     * occurs inside the prefix, the styled range starts at that earlier match.
     */
    private SpannableString buildSuffixSpan(String prefix, String suffix) {
        int mvMinorColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color");
        String total_text = String.format("%s%s",
                prefix,
                suffix
        );
        SpannableString span = new SpannableString(total_text);
        int start = total_text.indexOf(suffix);
        int end = total_text.length();

        // The size and alignment spans are inclusive, so text inserted at their edges takes the
        // same styling, while the colour span is exclusive.
        span.setSpan(new RelativeSizeSpan(0.8f), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(mvMinorColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_view_item_acc_balance_standard;
    }

    /**
     * Returns false for every position.
     */
    @Override
    public boolean isPosition(int position) {
        return false;
    }
}
