/*
 * Binds per-currency balance cards laid out side by side. Each card gets a width from the
 * inherited item width, a right gap unless it is the last, skinned labels and two values. The
 * first value is chosen by inherited flags: ledger or current balance, a computed host-available
 * sum, or the withdrawable balance from the client cash map. The second value is always the row's
 * buying power. The constructor hands the horizontal balance mode and the margin check flag to the
 * base class.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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
 * 标准敞口信息页面余额模块Adapter
 * 
 */
public class StandardAccountBalanceAdapter extends AbsAccBalanceAdapter {
	
	public StandardAccountBalanceAdapter(Activity activity, String horizontalBalance, boolean pmvMarginCheckEnable) {
		super(activity, horizontalBalance, pmvMarginCheckEnable);
	}
	
	@Override
    public boolean isPosition(int position) {
        return false;
    }
	
	@Override
	public int getLayoutId(ViewGroup parent, int viewType) {
		return R.layout.wv_view_item_standard_acc_balance;
	}
	
	@Override
	public void onBindData(AbsRecyclerViewHolder<AccountBalanceLoopResp> holder, int position, AccountBalanceLoopResp dataRow) {
		ttlLinearLayout contentLayout = (ttlLinearLayout) holder.get(R.id.llyt_content);
		// A width of zero or less falls back to WRAP_CONTENT; otherwise the card takes exactly
		// mvItemWidth. In both cases it fills the parent's height.
		ViewGroup.MarginLayoutParams contentLayoutParams = new LinearLayout.LayoutParams(mvItemWidth <= 0 ? ViewGroup.MarginLayoutParams.WRAP_CONTENT : mvItemWidth, 
				ViewGroup.MarginLayoutParams.MATCH_PARENT);
		// Every card except the last gets a 5dp right margin, so three cards have gaps after the
		// first two only.
		if (position == getDataCount() - 1) {
			contentLayoutParams.setMargins(0, 0, 0, 0);
		} else {
			contentLayoutParams.setMargins(0, 0, Utils.dip2px(getActivity(), 5), 0);
		}
		contentLayout.setLayoutParams(contentLayoutParams);
		
		ttlTextView txtCurrency = (ttlTextView)holder.get(R.id.txtCurrency);
        txtCurrency.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		TextView txtLedgerBalanceLabel = (ttlTextView)holder.get(R.id.txtLedgerBalanceLabel);
		txtLedgerBalanceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		TextView txtLedgerBalance = (ttlTextView)holder.get(R.id.txtLedgerBalance);
		txtLedgerBalance.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		TextView txtWithdrawableBalanceLabel = (ttlTextView)holder.get(R.id.txtWithdrawableBalanceLabel);
		txtWithdrawableBalanceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        TextView txtWithdrawableBalance = (ttlTextView)holder.get(R.id.txtWithdrawableBalance);
        txtWithdrawableBalance.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

		contentLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("portfolios_balance_bg"));
		txtLedgerBalanceLabel.setText(LanguageManager.getInstance().getLabel("label_ledger_balance"));
		// When ledger balance is disabled, the first label switches to the withdraw balance label.
		// The second label always reads total funds while showing buying power.
		if (!mvLedgerBalanceEnable) {
	        txtLedgerBalanceLabel.setText(LanguageManager.getInstance().getLabel("label_withdraw_balance"));
		}
		txtWithdrawableBalanceLabel.setText(LanguageManager.getInstance().getLabel("label_total_funds"));
		// Labels and colors are set before this check, so a null row still shows a labelled card.
		if (dataRow == null) {
		    return;
		}
		final String currencyId = dataRow.getCurrencyID();
        final String amountFormat = RuntimeData.getInstance().getAmountFormat(currencyId, mvAmtFormat);
        final RoundingMode mode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyId);
        final Drawable imageDrawable = MarketIDExchange.getMarketDrawableByCurrency(currencyId);
        txtCurrency.setCompoundDrawablesRelativeWithIntrinsicBounds(imageDrawable, null, null, null);
		txtCurrency.setText(MarketIDExchange.getCurrencyBy(currencyId));
		
		BigDecimal format = null;
		// The first value comes from one of three sources, checked in order: the ledger flag, then
		// the withdrawable calculation flag, then the cash map.
		if (mvLedgerBalanceEnable) {
			format = dataRow.getLedgerBalance();
	        // In mode "B", a margin account with the margin check enabled keeps the ledger
	        // balance, while every other account shows the current balance.
	        if ("B".equals(mvHorizontalBalance)) {
	            format = mvMarginCheckEnable && isMarginAccount() 
	                    ? dataRow.getLedgerBalance() : dataRow.getCurrentBalance();
	        }
		} else if (mvCalculateWithdrawableBalanceEnable) {
			// The withdrawable balance is host available plus ledger balance for checked margin
			// accounts, or plus due balance otherwise. For example, host available 1000 and due
			// balance -200 give 800.
			format = mvMarginCheckEnable && isMarginAccount() 
			        ? dataRow.getHostAvailable().add(dataRow.getLedgerBalance())
			        : dataRow.getHostAvailable().add(dataRow.getDueBalance());
        } else {
		    // As the last resort, the value is the withdrawable balance from the client cash map.
		    // A currency without an entry, or with a null entry, leaves it null.
		    if (mvClientCashMap.containsKey(currencyId)) {
		        ClientCashLoopResp clientCashLoopResp= mvClientCashMap.get(currencyId);
		        if (clientCashLoopResp != null) {
		            format = clientCashLoopResp.getWithdrawableBalance();
		        }
		    }
        }
		// The first value uses the currency's amount pattern, while buying power uses
		// formatDecimal with the flag false; both round with the currency's mode.
		txtLedgerBalance.setText(FormatManager.PriceQtyFormatter.formatDecimal(format, amountFormat, mode));
		txtWithdrawableBalance.setText(FormatManager.PriceQtyFormatter.formatDecimal(dataRow.getBuyingPower(), false, mode));
	}
	
}
