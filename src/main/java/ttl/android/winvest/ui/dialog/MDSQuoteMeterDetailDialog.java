/*
 * Shows a dialog with a quote meter for one account category and market over the current month.
 * Besides the server's remaining count, it works out the total allowance, how much of it is left
 * and how many quotes went beyond it. Construction binds the views, themes them and registers the
 * dialog as the MDSManager quote meter listener before asking for a refresh by market data name.
 * onQuoteMeterChanged either fills every value or swaps in an error view whose reload asks again.
 * The close icon dismisses the dialog, and dismissing removes the listener.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.mds.MDSUniqueID;
import ttl.android.winvest.api.mds.MdsQuoteMeterListener;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteMeterResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

/**
 * Quote meter dialog.
 */
public class MDSQuoteMeterDetailDialog extends BaseDialog implements MdsQuoteMeterListener {
	/**
	 * Placeholder defaults only; the constructor replaces both before bindViews uses them.
	 */
	private AccountCategory accountCategory = AccountCategory.Securities;
	private MarketID marketId = MarketID.HKEX;
	private ttlLinearLayout contentLayout;
	private ttlTextView date;
	private ttlTextView remainTimesLabel;
    /**
     * Value views paired with label views of the same prefix; initTheme colours each label and
     * value pair differently.
     */
    private ttlTextView feeRemainTimes, feeQueryTimes, extraCount;
    private ttlTextView realTimeQuoteFree,realTimeQuoteUsed,realTimeQuoteRemaining,beyondQueryTimes;
	private ttlStateView stateView;

	/**
	 * The width is 80% of the screen and the height wraps the content.
	 */
	public MDSQuoteMeterDetailDialog(AccountCategory accountCategory, MarketID marketId, Context context) {
		super(context, (int) (0.8 * Utils.getScreenWidth(context)), ViewGroup.LayoutParams.WRAP_CONTENT);
		this.accountCategory = accountCategory;
		this.marketId = marketId;
		// Runs after the fields are set because it looks up the market data config with them.
		bindViews();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.wv_dialog_quote_meter_detail_styleiii;
	}

	@Override
	public int getUniqueID() {
		// Each call takes the next sequence number, so the ID is not stable per dialog.
		return MDSUniqueID.getNextSequenceNumber();
	}

	@Override
	public String getListenerKey() {
		// Returns an empty string when no market data config matches.
		MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(accountCategory, marketId);
		return marketDataInfo != null ? marketDataInfo.getMarketDataName() : "";
	}

	private void bindViews() {
		contentLayout = (ttlLinearLayout) findViewById(R.id.layoutMeterContent);
		date = (ttlTextView) findViewById(R.id.txtDate);
		remainTimesLabel = (ttlTextView) findViewById(R.id.ttlTxtRemainTimesLabel);
		feeRemainTimes = (ttlTextView) findViewById(R.id.ttlTxtFeeRemainTimes);
		feeQueryTimes = (ttlTextView) findViewById(R.id.ttlTxtFeeQueryTimes);
		extraCount = (ttlTextView) findViewById(R.id.txtExtraCount);
		realTimeQuoteFree = (ttlTextView) findViewById(R.id.txtRealTimeQuoteFree);
		realTimeQuoteUsed = (ttlTextView) findViewById(R.id.txtRealTimeQuoteUsed);
		realTimeQuoteRemaining = (ttlTextView) findViewById(R.id.txtRealTimeQuoteRemaining);
		beyondQueryTimes = (ttlTextView) findViewById(R.id.ttlTxtBeyondQueryTimes);
		ttlImageView imgDialogClose = (ttlImageView) findViewById(R.id.imgDialogClose);
		imgDialogClose.setDrawableRscID("icon_close");
		stateView = (ttlStateView) findViewById(R.id.stateView);
		// The loading view shows until a response arrives.
		stateView.showLoadingView();
		initTheme();
		imgDialogClose.setOnClickListener(this);
		MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(accountCategory, marketId);
		// With no market data info, nothing is registered or requested and the loading view
		// remains.
		if (marketDataInfo != null) {
			MDSManager.getInstance().setQuoteMeterListener(this);
			MDSManager.getInstance().refreshQuoteMeter(marketDataInfo.getMarketDataName());
		}
		stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
			@Override
			public void onReLoad() {
				stateView.showLoadingView();
				// Reload uses the category and market overload and relies on the listener set
				// above.
				MDSManager.getInstance().refreshQuoteMeter(accountCategory, marketId);
			}
		});
	}

	private void initTheme() {
		ttlLinearLayout layout = (ttlLinearLayout) findViewById(R.id.layoutQuoteMeter);
		// The background is always a flat section colour here, with no rounded style variant.
		layout.setBackgroundColorRscID("sys_section_bg_color");
		((ttlTextView) findViewById(R.id.txtDialogTitle)).setTextColorRscID("sys_font_color");
		remainTimesLabel.setTextColorRscID("sys_label_text_font_color");
		feeRemainTimes.setTextColorRscID("sys_value_text_font_color");
		date.setTextColorRscID("sys_label_text_font_color");
		((ttlTextView) findViewById(R.id.ttlTxtFeeQueryTimesLabel)).setTextColorRscID("sys_label_text_font_color");
		feeQueryTimes.setTextColorRscID("sys_value_text_font_color");
		((ttlTextView) findViewById(R.id.txtExtraCountLabel)).setTextColorRscID("sys_label_text_font_color");
		extraCount.setTextColorRscID("sys_value_text_font_color");
		((ttlTextView) findViewById(R.id.txtRealTimeQuoteFreeLabel)).setTextColorRscID("sys_label_text_font_color");
		realTimeQuoteFree.setTextColorRscID("sys_value_text_font_color");
		((ttlTextView) findViewById(R.id.txtRealTimeQuoteUsedLabel)).setTextColorRscID("sys_label_text_font_color");
		realTimeQuoteUsed.setTextColorRscID("sys_value_text_font_color");
		((ttlTextView) findViewById(R.id.txtRealTimeQuoteRemainingLabel)).setTextColorRscID("sys_label_text_font_color");
		realTimeQuoteRemaining.setTextColorRscID("sys_value_text_font_color");
		((ttlTextView) findViewById(R.id.ttlTxtBeyondQueryTimesLabel)).setTextColorRscID("sys_label_text_font_color");
		beyondQueryTimes.setTextColorRscID("sys_value_text_font_color");
		ttlTextView ttlTxtQueryTips = (ttlTextView) findViewById(R.id.ttlTxtQueryTips);
		ttlTxtQueryTips.setTextColorRscID("sys_font_sub_color");
		ttlTxtQueryTips.setMovementMethod(ScrollingMovementMethod.getInstance());
		ttlTxtQueryTips.setContentDescType("MatchIndicator");
		layout.changeLanguage();
		layout.onThemeChanged();
		getBottomMessage(ttlTxtQueryTips, MessageNo.Msg651);
		// This company property hides the tips text that otherwise shows message 651.
		if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("MDSQuotemeterQueryTipsHideEnable")) {
			ttlTxtQueryTips.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClickEvent(View view) {
		super.onClickEvent(view);
		if (view.getId() == R.id.imgDialogClose) {
			dismiss();
		}
	}

	@Override
	public void onQuoteMeterChanged(MdsQuoteMeterResp resp) {
		// Only a successful, non-null response fills the values; otherwise the error view is
		// shown.
		if (WinvestServicesValidatorManager.isSuccessStatus(resp) && resp != null) {
			setContentVisible(true);
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cFrom = Calendar.getInstance();
			// The range runs from the first of the current month to today; on the 15th it runs
			// from day 01 to day 15.
			cFrom.set(Calendar.DAY_OF_MONTH, 1);
			Calendar cTo = Calendar.getInstance();
			// DATE and DAY_OF_MONTH are the same field, so this leaves cTo at today.
			cTo.set(Calendar.DAY_OF_MONTH, cTo.get(Calendar.DATE));
			// The yyyy-MM-dd pattern yields ten characters for a four-digit year, so substring
			// keeps the whole date.
			String fromDate = formatter.format(cFrom.getTime()).substring(0, 10);
			String toDate = formatter.format(cTo.getTime()).substring(0, 10);
			date.setText(String.format(LanguageManager.getInstance().getLabel("label_quote_time"), fromDate, toDate));
			BigDecimal remaining = Utils.parseBigDecimal(resp.getRemaining());
			String label = "label_quote_remaining_count";
			// A negative server remaining count means overuse, so it is shown as an absolute value
			// under the over-count label.
			if(remaining.compareTo(BigDecimal.ZERO) < 0){
				remaining = remaining.abs();
				label = "label_over_count";
			}
			remainTimesLabel.setLabelID(label);
			remainTimesLabel.changeLanguage();
			feeRemainTimes.setText(FormatManager.PriceQtyFormatter.formatQty(remaining));
			BigDecimal baseTotal = Utils.parseBigDecimal(Integer.valueOf(resp.getBaseTotal()));
			// This field shows the base total alone, while the base plus extra sum goes to
			// realTimeQuoteFree below.
			feeQueryTimes.setText(FormatManager.PriceQtyFormatter.formatQty(baseTotal));
			NBigDecimal extraCountVal = Utils.parseBigDecimal(Integer.valueOf(resp.getExtraCount()));
			extraCount.setText(FormatManager.PriceQtyFormatter.formatQty(extraCountVal));
			// The allowance is the base plus extra count, for example 100 + 20 = 120.
			BigDecimal total = baseTotal.add(extraCountVal);
			realTimeQuoteFree.setText(FormatManager.PriceQtyFormatter.formatQty(total));
			BigDecimal usedCount = Utils.parseBigDecimal(resp.getUsed());
			realTimeQuoteUsed.setText(FormatManager.PriceQtyFormatter.formatQty(usedCount));
			// The local remaining value is the allowance minus used, floored at zero; with 120
			// allowed and 90 used it shows 30, and with 130 used it shows 0. It is worked out
			// separately from the server remaining shown above.
			BigDecimal realTimeQuoteRemainingValue = total.subtract(usedCount);
			if(realTimeQuoteRemainingValue.compareTo(BigDecimal.ZERO) < 0) {
				realTimeQuoteRemainingValue = BigDecimal.ZERO;
			}
			realTimeQuoteRemaining.setText(FormatManager.PriceQtyFormatter.formatQty(realTimeQuoteRemainingValue));
			BigDecimal beyondQueryTimesVal = BigDecimal.ZERO;
			// Only usage past the allowance counts as beyond; with 120 allowed and 130 used this
			// gives 10, and otherwise it stays 0.
			if (usedCount.compareTo(total) > 0) {
				beyondQueryTimesVal = usedCount.subtract(total);
			}
			beyondQueryTimes.setText(FormatManager.PriceQtyFormatter.formatQty(beyondQueryTimesVal));
		} else {
			setContentVisible(false);
			// The error view receives the response.
			stateView.showErrorView(resp);
		}
	}

	private void setContentVisible(boolean isContentVisible) {
		if (isContentVisible) {
			stateView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		} else {
			stateView.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the content's space while the state view is visible.
			contentLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Stops callbacks once the dialog is closed.
		MDSManager.getInstance().removeQuoteMeterListener(this);
	}

	@Override
	public boolean isDestroy() {
		// Always reports the dialog as not destroyed.
		return false;
	}

}
