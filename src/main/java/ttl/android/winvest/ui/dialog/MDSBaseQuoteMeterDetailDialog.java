/*
 * Shows a dialog with a quote meter for one account category and market: remaining or over-used
 * quotes, the paid total, the extra count and how many quotes have been used. The constructor
 * builds the views, applies theme colours and registers the dialog as the quote meter listener
 * with MDSManager. It then asks for a refresh under the market data name, and onQuoteMeterChanged
 * later fills the fields or shows an error view with a reload option. Dismissing the dialog
 * removes the listener again, so callbacks stop once it is closed.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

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

public class MDSBaseQuoteMeterDetailDialog extends BaseDialog implements
		MdsQuoteMeterListener {

	/**
	 * Placeholder defaults only; the constructor always overwrites both from its arguments before
	 * bindViews reads them.
	 */
	private AccountCategory accountCategory = AccountCategory.Securities;
	private MarketID marketId = MarketID.HKEX;
	private ttlLinearLayout contentLayout;
	private ttlTextView remainTimesLabel, remainTimes, feeQueryTimes;
	private ttlLinearLayout extraCountLayout;
	private ttlTextView extraCount, hasQueryTimes;
	private ttlStateView stateView;

	public MDSBaseQuoteMeterDetailDialog(AccountCategory accountCategory,
			MarketID marketId, Context context) {
		// The dialog is 80% of the screen width and as tall as its content; the divider line is
		// turned off just after.
		super(context, (int) (Utils.getScreenWidth(context) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setDividerLineView(false);
		this.accountCategory = accountCategory;
		this.marketId = marketId;
		// Must run after both fields are assigned, because bindViews looks up the market data
		// config with them.
		bindViews();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.wv_dialog_base_quote_meter_enquery;
	}

	@Override
	public int getUniqueID() {
		// Returns a new sequence number on each call, so two calls on the same dialog give
		// different IDs.
		return MDSUniqueID.getNextSequenceNumber();
	}

	@Override
	public String getListenerKey() {
		// The key is the configured market data name, or an empty string when no config exists for
		// this category and market.
		MarketDataInfo marketDataInfo = WinvestConfig.getInstance()
				.getMarketDataInfo(accountCategory, marketId);
		return marketDataInfo != null ? marketDataInfo.getMarketDataName() : "";
	}

	private void bindViews() {
		contentLayout = (ttlLinearLayout) findViewById(R.id.layoutMeterContent);
		remainTimesLabel = (ttlTextView) findViewById(R.id.ttlTxtRemainTimesLabel);
		remainTimes = (ttlTextView) findViewById(R.id.ttlTxtRemainTimes);
		feeQueryTimes = (ttlTextView) findViewById(R.id.ttlTxtFeeQueryTimes);
		extraCountLayout = (ttlLinearLayout) findViewById(R.id.layoutExtraCount);
		extraCount = (ttlTextView) findViewById(R.id.txtExtraCount);
		hasQueryTimes = (ttlTextView) findViewById(R.id.ttlTxtHasQueryTimes);
		ttlTextView txtConfirm = (ttlTextView) findViewById(R.id.txtConfirm);
		txtConfirm.setBackgroundDrawableResID("bg_btn_radius_theme");
		txtConfirm.setTextColorRscID("sys_comment_btn_font_color");
		stateView = (ttlStateView) findViewById(R.id.stateView);
		// The loading view stays up until onQuoteMeterChanged hides it or shows an error.
		stateView.showLoadingView();
		initTheme();
		txtConfirm.setOnClickListener(this);
		MarketDataInfo marketDataInfo = WinvestConfig.getInstance()
				.getMarketDataInfo(accountCategory, marketId);
		// Without market data info, no listener is registered and no request is sent, so the
		// dialog keeps showing the loading view.
		if(marketDataInfo != null){
			extraCountLayout.setVisibility(marketDataInfo.isExtraCountEnable() ? View.VISIBLE : View.GONE);
			MDSManager.getInstance().setQuoteMeterListener(this);
			MDSManager.getInstance().refreshQuoteMeter(marketDataInfo.getMarketDataName());
		}
		stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
			@Override
			public void onReLoad() {
				stateView.showLoadingView();
				// Reload uses the category and market overload rather than the name, and relies on
				// the listener registered above to receive the answer.
				MDSManager.getInstance().refreshQuoteMeter(accountCategory, marketId);
			}
		});
	}
	
	private void setContentVisible(boolean isContentVisible){
		if(isContentVisible){
			stateView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}else{
			stateView.setVisibility(View.VISIBLE);
			// On failure the content is made INVISIBLE rather than GONE, so it keeps its space
			// while the state view is shown.
			contentLayout.setVisibility(View.INVISIBLE);
		}
	}

	private void initTheme() {
		ttlLinearLayout layout = (ttlLinearLayout) findViewById(R.id.layoutQuoteMeter);
		// Dialog style "2" gets a rounded background with a dp16 corner radius; any other style
		// gets a flat section colour.
		if("2".equals(WinvestConfig.getInstance().getSysDialogStyle())){
			layout.setBackground(BtnClickStateChange.setLayoutRadius(SkinEngineManager.
					getInstance().getColorByRscId("sys_section_bg_color"), 
					(int)getContext().getResources().getDimension(R.dimen.dp16)));
		}else{
			layout.setBackgroundColorRscID("sys_section_bg_color");
		}
		((ttlTextView)findViewById(R.id.ttlTxtQueryTimes)).setTextColorRscID("sys_font_color");
		remainTimesLabel.setTextColorRscID("sys_font_sub_color");
		remainTimes.setTextColorRscID("sys_font_color");
		((ttlTextView)findViewById(R.id.ttlTxtFeeQueryTimesLabel)).setTextColorRscID("sys_font_sub_color");
		feeQueryTimes.setTextColorRscID("sys_font_sub_color");
		((ttlTextView)findViewById(R.id.txtExtraCountLabel)).setTextColorRscID("sys_font_sub_color");
		extraCount.setTextColorRscID("sys_font_sub_color");
		((ttlTextView)findViewById(R.id.ttlTxtHasQueryTimesLabel)).setTextColorRscID("sys_font_sub_color");
		hasQueryTimes.setTextColorRscID("sys_font_sub_color");
		ttlTextView ttlTxtQueryTips = (ttlTextView) findViewById(R.id.ttlTxtQueryTips);
		ttlTxtQueryTips.setTextColorRscID("sys_font_sub_color");
		ttlTxtQueryTips.setMovementMethod(ScrollingMovementMethod.getInstance());
		ttlTxtQueryTips.setContentDescType("MatchIndicator");
		layout.changeLanguage();
		layout.onThemeChanged();
		getBottomMessage(ttlTxtQueryTips, MessageNo.Msg651);
		// The company property turns the tips text off entirely; otherwise it shows message 651
		// and scrolls inside its own view.
		if((Boolean) WinvestConfig.getInstance().getCompanyProperty("MDSQuotemeterQueryTipsHideEnable")){
			ttlTxtQueryTips.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClickEvent(View view) {
		super.onClickEvent(view);
		if(view.getId() == R.id.txtConfirm){
			dismiss();
		}
	}

	@Override
	public void onQuoteMeterChanged(MdsQuoteMeterResp resp) {
		// Only a successful, non-null response fills the fields; anything else switches to the
		// error view.
		if (WinvestServicesValidatorManager.isSuccessStatus(resp)
				&& resp != null) {
			setContentVisible(true);
			BigDecimal remaining = Utils.parseBigDecimal(resp.getRemaining());
			String label = "label_quote_remaining_count";
			// A negative remaining count means the quota is exceeded, so its absolute value is
			// shown under the over-count label; for example -3 shows as 3 labelled as over.
			if(remaining.compareTo(BigDecimal.ZERO) < 0){
				remaining = remaining.abs();
				label = "label_over_count";
			}
			remainTimesLabel.setLabelID(label);
			remainTimesLabel.changeLanguage();
			remainTimes.setText(FormatManager.PriceQtyFormatter.formatQty(remaining));
			BigDecimal baseTotal = Utils.parseBigDecimal(Integer.valueOf(resp.getBaseTotal()));
			NBigDecimal extraCountVal = Utils.parseBigDecimal(Integer.valueOf(resp.getExtraCount()));
			extraCount.setText(FormatManager.PriceQtyFormatter.formatQty(extraCountVal));
			// The paid query total shown is base plus extra; for example a base of 100 and 20
			// extra give 120.
			BigDecimal total = baseTotal.add(extraCountVal);
			feeQueryTimes.setText(FormatManager.PriceQtyFormatter.formatQty(total));
			NBigDecimal usedCount = Utils.parseBigDecimal(resp.getUsed());
			hasQueryTimes.setText(FormatManager.PriceQtyFormatter.formatQty(usedCount));
		} else {
			setContentVisible(false);
			// The error view receives the response itself.
			stateView.showErrorView(resp);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Unregisters after the base dismiss so that no later quote meter callbacks reach a closed
		// dialog.
		MDSManager.getInstance().removeQuoteMeterListener(this);
	}

	@Override
	public boolean isDestroy() {
		// Always reports the dialog as not destroyed.
		return false;
	}

}
