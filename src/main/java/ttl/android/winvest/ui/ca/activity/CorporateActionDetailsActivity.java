/*
 * Shows the details of one corporate-action entitlement, which arrives as a CorporateActionLoop in
 * the launch argument. initData reads that entry and fills the header fields. It then picks which
 * buttons and sections are visible from the entry's command and event type, and asks
 * CorporateActionController for details with a matching enquiry type. The controller reports back
 * through the CorporateActionView callbacks: beforeSubmit and afterSubmit drive a loading dialog,
 * and getCorporateDetaiView writes the response values into the views. initData and setupViews
 * write to views that findViewById binds, so binding must happen first. putUploadData repeats the
 * same request on a swipe refresh.
 */
package ttl.android.winvest.ui.ca.activity;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ca.CorporateActionController;
import ttl.android.winvest.controller.view.ca.CorporateActionView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.EventCommand;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.model.ui.ca.CorporateActionSubscription;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class CorporateActionDetailsActivity extends BaseNewActivity implements CorporateActionView {
	/**
	 * Holds one of "CREATE_ENQUIRE", "AMEND_ENQUIRE" or "ENQUIRE", chosen in initData from the
	 * entry's command. It stays null until then, and putUploadData sends it back to the controller
	 * unchanged.
	 */
	private String enquireType = null;
	private ttlTextView accountView;
	private ttlTextView marketView;
	private ttlTextView nameView;
	private ttlTextView actionView, subscriptionRatioView, weAvailableTodayView, referredAvailTodayView;
	private ttlTextView referenceIdView;
	private ttlTextView dateTimeView;
	private ttlTextView qtyView;
	private ttlTextView dividendView;
	private ttlTextView priceValue;
	private ttlTextView remarkView;
	private ttlTextView gtdView;
	private ttlButton changeButton;
	private ttlButton dealButton;
	private ttlTextView buyStockIdView;
	private ttlTextView acceptStockView;
	private ttlTextView stockPriceView;
	private ttlButton cancelButton;
	private ttlRelativeLayout dividendLayout;
	private ttlLinearLayout buyStockLayout;
	private ttlRelativeLayout acceptStockLayout;
	private ttlRelativeLayout stockPriceLayout;
	private ttlRelativeLayout amountLayout;
	private ttlRelativeLayout priceLayout;
	private ttlTextView endDateView, buyEndDateView, acceptQtyView;
	private ttlRelativeLayout totalAmountLayout;
	private ttlRelativeLayout extraAmountLayout;
	private ttlRelativeLayout frozenAmountLayout;
	private ttlTextView totalAmountView;
	private ttlTextView extraAmountView;
	private ttlTextView frozenAmountView;
	private ttlTextView totalAmountLabel,applyAmountLabel,advicePriceLabel,endDateLabel;

	private ttlTextView applyValueView, advicePriceView;
	private ttlLinearLayout riLayout;
	private ttlTextView ratioView, ratioLabel;
	private ttlLinearLayout soLayout;
	private ttlRelativeLayout soAmountLayout;
	private ttlTextView soAmountView;
	private ttlRelativeLayout feesLayout;
	private ttlTextView feeView;

	private ttlRelativeLayout availableNumsLayout;
	private ttlTextView availableNumsView;

	private ttlLinearLayout weDayLayout;

	private ttlLinearLayout ooLayout;

	/**
	 * The entry being shown, taken from the launch argument in initData. Its command and event
	 * type drive button visibility, section layout, enquiry type, navigation and the response
	 * branch in getCorporateDetaiView.
	 */
	private CorporateActionLoop corporateActionLoop;

	private ttlRelativeLayout endDateTimeLayout;

	private ttlTextView dividerView;
	/**
	 * The controller is built with this activity as its view, so its callbacks (beforeSubmit,
	 * afterSubmit and getCorporateDetaiView) arrive back here.
	 */
	private CorporateActionController corporateActionController = new CorporateActionController(this);

	public CorporateActionDetailsActivity() {
		super(true);
	}

	@Override
	protected void putUploadData() {
		// Sends the same five arguments that initData sends, so a refresh re-reads the same entry.
		// It depends on corporateActionLoop and enquireType already having been set by initData.
		super.putUploadData();
		this.corporateActionController.getCorporateActionDetails(
				this.corporateActionLoop.getEntitlementID(),
				this.corporateActionLoop.getEventType().getCode(),
				this.corporateActionLoop.getRefID(),
				enquireType,
				this.corporateActionLoop.getMarketID());
		// The refresh indicator is stopped right after the request is issued, not when the
		// response arrives.
		finishSwipeRefresh();
	}

	@Override
	public void findViewById() {
		super.findViewById();
		mvHeaderControl.setTitle(getLabelString("label_ca_detail"));
		accountView = (ttlTextView) findViewById(R.id.tv_account);
		marketView = (ttlTextView) findViewById(R.id.tv_market);
		nameView = (ttlTextView) findViewById(R.id.tv_name);
		actionView = (ttlTextView) findViewById(R.id.tv_action);
		qtyView = (ttlTextView) findViewById(R.id.txtQtyValue);
		dividendView = (ttlTextView) findViewById(R.id.tv_dividend);
		priceValue = (ttlTextView) findViewById(R.id.txtPriceValue);
		remarkView = (ttlTextView) findViewById(R.id.ca_remark);
		gtdView = (ttlTextView) findViewById(R.id.txtGTDView);
		changeButton = (ttlButton) findViewById(R.id.btn_change);
		dealButton = (ttlButton) findViewById(R.id.btn_deal);
		buyStockIdView = (ttlTextView) findViewById(R.id.tv_buyStockID);
		acceptStockView = (ttlTextView) findViewById(R.id.tv_accept_stock);
		stockPriceView = (ttlTextView) findViewById(R.id.tv_stock_price);
		cancelButton = (ttlButton) findViewById(R.id.btnCancel);
		dividendLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_dividend);
		buyStockLayout = (ttlLinearLayout) findViewById(R.id.rlyt_buyStock);
		acceptStockLayout = (ttlRelativeLayout) findViewById(R.id.llyt_accept_stock);
		stockPriceLayout = (ttlRelativeLayout) findViewById(R.id.llyt_stock_price);
		amountLayout = (ttlRelativeLayout) findViewById(R.id.llyt_ca_amount);
		priceLayout = (ttlRelativeLayout) findViewById(R.id.llyt_ca_price);
		extraAmountLayout =(ttlRelativeLayout) findViewById(R.id.extraAmountLayout);
		soLayout = (ttlLinearLayout) findViewById(R.id.soLayout);
		soAmountLayout = (ttlRelativeLayout) findViewById(R.id.soAmountLayout);
		soAmountView =(ttlTextView) findViewById(R.id.soTxtAmount);
		feesLayout =(ttlRelativeLayout) findViewById(R.id.feesLayout);
		feeView =(ttlTextView) findViewById(R.id.txtFeeValue);
		availableNumsLayout =(ttlRelativeLayout) findViewById(R.id.availabelNumsLayout);
		availableNumsView=(ttlTextView) findViewById(R.id.txtAvailabeNums);
		endDateTimeLayout=(ttlRelativeLayout) findViewById(R.id.endDateTimeLayout);

		applyValueView =(ttlTextView) findViewById(R.id.txtApplyValue);
		advicePriceView = (ttlTextView) findViewById(R.id.txtAdvicePrice);

		riLayout = (ttlLinearLayout) findViewById(R.id.riLyoaut);
		totalAmountView = (ttlTextView) findViewById(R.id.tv_totalAmount);
		extraAmountView = (ttlTextView) findViewById(R.id.tv_extraAmount);
		frozenAmountView = (ttlTextView) findViewById(R.id.tv_frozenAmount);
		referenceIdView = (ttlTextView) findViewById(R.id.tv_referenceID);
		dateTimeView = (ttlTextView) findViewById(R.id.tv_dateTime);
		totalAmountLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_total_amount);
		frozenAmountLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_frozen_amount);
		ratioView =(ttlTextView) findViewById(R.id.txtRatio);
	    weDayLayout = (ttlLinearLayout) findViewById(R.id.weDayLayout);
	    endDateView = (ttlTextView) findViewById(R.id.txtEndDate);
	    buyEndDateView = (ttlTextView) findViewById(R.id.txtBuyEndDate);
	    acceptQtyView = (ttlTextView) findViewById(R.id.accept_qty);
		//优惠认购
		ooLayout =(ttlLinearLayout) findViewById(R.id.ooLayout);
		subscriptionRatioView=(ttlTextView) findViewById(R.id.txtSubscriptionratio);
		weAvailableTodayView=(ttlTextView) findViewById(R.id.txtAvailabelShare);
		referredAvailTodayView=(ttlTextView) findViewById(R.id.txtSubscriptionPrice);
		dividerView=(ttlTextView)findViewById(R.id.txtDivider1);
		// setupViews runs after every field above is bound, because it colours several of those
		// fields directly (for example availableNumsView, applyValueView, soAmountView, feeView
		// and dividerView).
		initSwipeRefreshLayout();
		setupViews();
	}

	/**
	 * Looks up the fixed caption views, most of them only as locals, and gives them label text and
	 * theme colour resource IDs. Captions use "sys_label_text_font_color" and values use
	 * "sys_value_text_font_color". Five captions (totalAmountLabel, applyAmountLabel,
	 * advicePriceLabel, endDateLabel, ratioLabel) are kept in fields because initData renames them
	 * for some event types.
	 */
	private void setupViews(){
		ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
		ttlRelativeLayout layout1 = (ttlRelativeLayout) findViewById(R.id.layout1);
		ttlLinearLayout layout2 = (ttlLinearLayout) findViewById(R.id.layout2);
		ttlTextView tvAccount = (ttlTextView) findViewById(R.id.tv_ca_account);
		ttlTextView tvCaDetail = (ttlTextView) findViewById(R.id.tv_ca_detail);
		ttlTextView tvMarket = (ttlTextView) findViewById(R.id.tv_ca_market);
		ttlTextView tvName = (ttlTextView) findViewById(R.id.tv_ca_nameID);
		ttlTextView tvAction = (ttlTextView) findViewById(R.id.tv_ca_action);
		ttlTextView tvQty = (ttlTextView) findViewById(R.id.tv_ca_amount);
		ttlTextView tvDividend = (ttlTextView) findViewById(R.id.tv_ca_dividend);
		ttlTextView tvPrice = (ttlTextView) findViewById(R.id.tv_ca_price);
		ttlTextView tvRemark = (ttlTextView) findViewById(R.id.tv_remark);
		ttlTextView tvTime = (ttlTextView) findViewById(R.id.tv_ca_time);
		ttlTextView tvTip = (ttlTextView) findViewById(R.id.tv_tip);
		ttlTextView labelPrivateBuyValue = (ttlTextView) findViewById(R.id.ca_buyIDName);
		ttlTextView labelAcceptStockValue = (ttlTextView) findViewById(R.id.tv_ca_accept_stock);
		ttlTextView labelStockPriceValue = (ttlTextView) findViewById(R.id.tv_ca_stock_price);
		ttlTextView tvAvailabelNums = (ttlTextView) findViewById(R.id.labelAvailabeNums);
		// The same two-colour convention repeats for every caption and value pair below. A newly
		// added row needs both calls to match its neighbours.
		tvAvailabelNums.setTextColorRscID("sys_label_text_font_color");
		availableNumsView.setTextColorRscID("sys_value_text_font_color");
		applyAmountLabel = (ttlTextView) findViewById(R.id.tv_apply_amount);
		applyAmountLabel.setTextColorRscID("sys_label_text_font_color");
		advicePriceLabel = (ttlTextView) findViewById(R.id.tv_advice_price);
		advicePriceLabel.setTextColorRscID("sys_label_text_font_color");
		applyValueView.setTextColorRscID("sys_value_text_font_color");
		advicePriceView.setTextColorRscID("sys_value_text_font_color");
		//ri
		totalAmountLabel = (ttlTextView)findViewById(R.id.tv_ca_totalAmount);
		ttlTextView tvExtraAmount = (ttlTextView) findViewById(R.id.tv_ca_extraAmount);
		ttlTextView tvFrozenAmount = (ttlTextView) findViewById(R.id.tv_ca_frozenAmount);
		ttlTextView tvReferenceID = (ttlTextView) findViewById(R.id.tv_ca_referenceID);
		ttlTextView tvDateTime = (ttlTextView) findViewById(R.id.tv_ca_dateTime);
		totalAmountLabel.setTextColorRscID("sys_label_text_font_color");
		tvExtraAmount.setTextColorRscID("sys_label_text_font_color");
		tvFrozenAmount.setTextColorRscID("sys_label_text_font_color");
		tvReferenceID.setTextColorRscID("sys_label_text_font_color");
		tvDateTime.setTextColorRscID("sys_label_text_font_color");
		totalAmountView.setTextColorRscID("sys_value_text_font_color");
		extraAmountView.setTextColorRscID("sys_value_text_font_color");
		frozenAmountView.setTextColorRscID("sys_value_text_font_color");
		referenceIdView.setTextColorRscID("sys_value_text_font_color");
		dateTimeView.setTextColorRscID("sys_value_text_font_color");
		ttlTextView labelSOAmount= (ttlTextView)findViewById(R.id.soLabelAmount);
		labelSOAmount.setTextColorRscID("sys_label_text_font_color");
		soAmountView.setTextColorRscID("sys_value_text_font_color");
		//收费
		ttlTextView labelFees =(ttlTextView) findViewById(R.id.tv_ca_fees);
		labelFees.setTextColorRscID("sys_label_text_font_color");
		feeView.setTextColorRscID("sys_value_text_font_color");
		endDateLabel = (ttlTextView) findViewById(R.id.tv_ca_endDate);
		ratioLabel =(ttlTextView) findViewById(R.id.tv_ca_ratio);
		ttlTextView buyEndDateLabel = (ttlTextView) findViewById(R.id.tv_ca_buyEndDate);
		ttlTextView ca_accept_qty = (ttlTextView) findViewById(R.id.ca_accept_qty);
		endDateLabel.setTextColorRscID("sys_label_text_font_color");
		ratioLabel.setTextColorRscID("sys_label_text_font_color");
		ratioView.setTextColorRscID("sys_value_text_font_color");
		buyEndDateLabel.setTextColorRscID("sys_label_text_font_color");
		ca_accept_qty.setTextColorRscID("sys_label_text_font_color");
		endDateView.setTextColorRscID("sys_value_text_font_color");
		buyEndDateView.setTextColorRscID("sys_value_text_font_color");
		acceptQtyView.setTextColorRscID("sys_value_text_font_color");
		//优惠认购
		((ttlTextView)findViewById(R.id.labelSubscriptionratio)).setTextColorRscID("sys_label_text_font_color");
		((ttlTextView)findViewById(R.id.labelAvailabelShare)).setTextColorRscID("sys_label_text_font_color");
		((ttlTextView)findViewById(R.id.labelSubscriptionPrice)).setTextColorRscID("sys_label_text_font_color");

		subscriptionRatioView.setTextColorRscID("sys_value_text_font_color");
		weAvailableTodayView.setTextColorRscID("sys_value_text_font_color");
		referredAvailTodayView.setTextColorRscID("sys_value_text_font_color");
		tvAccount.setText(getLabelString("label_account"));
		tvCaDetail.setText(getLabelString("label_ca_detail"));
		tvMarket.setText(getLabelString("label_market"));
		tvName.setText(getLabelString("label_stock_codeName"));
		tvAction.setText(getLabelString("label_ca_matter"));
		tvQty.setText(getLabelString("label_holder_qty"));
		tvDividend.setText(getLabelString("label_stock_dividend"));
		tvPrice.setText(getLabelString("label_conversion_price"));
		tvRemark.setText(getLabelString("label_remark"));
		tvTime.setText(getLabelString("label_end_date_tiem"));
		// The footer tip text comes from a message number rather than a label key, and is coloured
		// with the sub-font colour below.
		getBottomMessage(tvTip, MessageNo.Msg725);
		labelPrivateBuyValue.setText(getLabelString("label_buy_symbolID_Name"));
		labelAcceptStockValue.setText(getLabelString("label_apply_amount"));
		labelStockPriceValue.setText(getLabelString("label_subPrice"));

		tvAccount.setTextColorRscID("sys_font_color");
		tvCaDetail.setTextColorRscID("sys_font_color");
		tvMarket.setTextColorRscID("sys_label_text_font_color");
		tvName.setTextColorRscID("sys_label_text_font_color");
		tvAction.setTextColorRscID("sys_label_text_font_color");
		tvQty.setTextColorRscID("sys_label_text_font_color");
		tvDividend.setTextColorRscID("sys_label_text_font_color");
		tvPrice.setTextColorRscID("sys_label_text_font_color");
		tvRemark.setTextColorRscID("sys_label_text_font_color");
		tvTime.setTextColorRscID("sys_label_text_font_color");
		tvTip.setTextColorRscID("sys_font_sub_color");
		labelPrivateBuyValue.setTextColorRscID("sys_label_text_font_color");
		labelAcceptStockValue.setTextColorRscID("sys_label_text_font_color");
		labelStockPriceValue.setTextColorRscID("sys_label_text_font_color");
		accountView.setTextColorRscID("sys_value_text_font_color");
		marketView.setTextColorRscID("sys_value_text_font_color");
		nameView.setTextColorRscID("sys_value_text_font_color");
		actionView.setTextColorRscID("sys_value_text_font_color");
		buyStockIdView.setTextColorRscID("sys_value_text_font_color");
		acceptStockView.setTextColorRscID("sys_value_text_font_color");
		stockPriceView.setTextColorRscID("sys_value_text_font_color");
		qtyView.setTextColorRscID("sys_value_text_font_color");
		dividendView.setTextColorRscID("sys_value_text_font_color");
		priceValue.setTextColorRscID("sys_value_text_font_color");
		gtdView.setTextColorRscID("sys_value_text_font_color");
		remarkView.setTextColorRscID("sys_value_text_font_color");
		rootLayout.setBackgroundColorRscID("sys_bg_color");
		layout1.setBackgroundColorRscID("sys_section_bg_color");
		layout2.setBackgroundColorRscID("sys_section_bg_color");
		dividerView.setBackgroundColorRscID("sys_separate_bg_color");
		//Button
		cancelButton.setBackgroundDrawableResID("bg_btn_stroke_theme");
		cancelButton.setAllCaps(false);
		cancelButton.setText(getLabelString("label_cancellation"));
		cancelButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_stroke_btn_font_color"));
		changeButton.setText(getLabelString("change"));
		changeButton.setTextColorRscID("sys_comment_btn_font_color");
		changeButton.setBackgroundDrawableResID("bg_btn_radius_theme");
		dealButton.setText(getLabelString("label_deal"));
		dealButton.setTextColorRscID("sys_comment_btn_font_color");
		dealButton.setBackgroundDrawableResID("bg_btn_radius_theme");

		// These calls come after every text, colour and drawable resource ID above has been
		// assigned, so the root layout's theme and language refresh covers them all.
		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
}
	@Override
	public void setListener() {
		super.setListener();
		// All three buttons share this activity as listener, and onClickEvent tells them apart by
		// view ID.
		changeButton.setOnClickListener(this);
		dealButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		// The launcher must pass a CorporateActionLoop as the argument value. Every later step in
		// this class reads from this field.
		this.corporateActionLoop = ((CorporateActionLoop) this.mvArgumentValue
				.getArgumentValue());
		// The account shown is the current trading client ID from the login manager for the
		// default channel, not a value carried by the entry.
		this.accountView.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(true));
		this.marketView.setText(MarketIDExchange.getMarketExchangeBy(this.corporateActionLoop.getMarketID()));
		// Builds the stock text as the instrument ID, a space, then the instrument name in the
		// current app language.
		this.nameView.setText(this.corporateActionLoop.getInstrumentID() + " " + this.corporateActionLoop.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
		// The event type supplies its own label key, so the action text follows the app language.
		this.actionView.setText(getLabelString(this.corporateActionLoop.getEventType().getLabelID()));
		// The command's text form decides the buttons. "B" shows change and, except for scrip
		// option, cancel. "A" shows deal only. Any other command hides all three.
		if (String.valueOf(this.corporateActionLoop.getCommand()).equals("B")) {
			this.changeButton.setVisibility(View.VISIBLE);
			this.dealButton.setVisibility(View.GONE);
			if(!EventType.ScripOption.getCode().equals(this.corporateActionLoop.getEventType().getCode())){
				this.cancelButton.setVisibility(View.VISIBLE);
			}
		} else if (String.valueOf(this.corporateActionLoop.getCommand()).equals("A")) {
			// For command "A" the deal button is shown and relabelled with the deal label, since
			// the other branch may have changed its text.
			this.changeButton.setVisibility(View.GONE);
			this.cancelButton.setVisibility(View.GONE);
			this.dealButton.setVisibility(View.VISIBLE);
			this.dealButton.setText(getLabelString("label_deal"));
		} else {
			// Deal is relabelled "confirm" here even though it is hidden. Nothing later in this
			// method makes it visible again.
			this.changeButton.setVisibility(View.GONE);
			this.cancelButton.setVisibility(View.GONE);
			this.dealButton.setVisibility(View.GONE);
			this.dealButton.setText(getLabelString("label_confirm"));
		}
		// NL and DB events hide deal and change whatever the command. Cancel keeps the state
		// chosen above.
		if (this.corporateActionLoop.getEventType() == EventType.NL
				|| this.corporateActionLoop.getEventType() == EventType.DB) {
			this.dealButton.setVisibility(View.GONE);
			this.changeButton.setVisibility(View.GONE);
		}
		// When this company property is true, the entry's own enable flags decide cancel and
		// change. Because this runs after the command and NL/DB rules, the flags override them for
		// those two buttons. Deal is never affected.
		if (((Boolean) WinvestConfig.getInstance().getCompanyProperty("SupportCAShareholdersEquityListApiEnableToCancelAmend"))) {
			this.cancelButton.setVisibility(corporateActionLoop.isEnableCancel() ? View.VISIBLE : View.GONE);
			this.changeButton.setVisibility(corporateActionLoop.isEnableModify() ? View.VISIBLE : View.GONE);
		}
		if (EventType.RightsIssue.getCode().equals(this.corporateActionLoop.getEventType().getCode())
				|| EventType.PreferentialOffer.getCode().equals(	this.corporateActionLoop.getEventType().getCode())
				|| EventType.OpenOffer.getCode().equals(	this.corporateActionLoop.getEventType().getCode())
				|| EventType.Warrantexercise.getCode().equals(	this.corporateActionLoop.getEventType().getCode())
				|| EventType.ExcessRightsIssue == this.corporateActionLoop.getEventType()
				|| EventType.ExcessOpenOffer == this.corporateActionLoop.getEventType()
				|| EventType.ExcessPreferentialOffer == this.corporateActionLoop.getEventType()) {
			// Subscription-type events (rights issue, preferential offer, open offer, warrant
			// exercise and the three excess variants) show the issue-stock, acceptable-quantity
			// and price rows plus the ri section. They hide the holding amount, dividend and
			// conversion price rows.
			this.buyStockLayout.setVisibility(View.VISIBLE);
			this.acceptStockLayout.setVisibility(View.VISIBLE);
			this.stockPriceLayout.setVisibility(View.VISIBLE);
			this.amountLayout.setVisibility(View.GONE);
			this.dividendLayout.setVisibility(View.GONE);
			this.priceLayout.setVisibility(View.GONE);
			this.riLayout.setVisibility(View.VISIBLE);
			if (EventType.ExcessRightsIssue == this.corporateActionLoop.getEventType()
					|| EventType.ExcessOpenOffer == this.corporateActionLoop.getEventType()
					|| EventType.ExcessPreferentialOffer == this.corporateActionLoop.getEventType()) {
				// Excess variants replace the total-amount row with the extra-amount row.
				this.extraAmountLayout.setVisibility(View.VISIBLE);
				this.totalAmountLayout.setVisibility(View.GONE);
			} else if (EventType.Warrantexercise.getCode().equals(this.corporateActionLoop.getEventType().getCode())) {
				// Warrant exercise shows the extra date section and reuses the end-date and ratio
				// captions as expiry date and conversion rate.
				this.weDayLayout.setVisibility(View.VISIBLE);
				endDateLabel.setText(getLabelString("label_ca_expiry_date"));
				ratioLabel.setText(getLabelString("label_conversion_rate"));
			} else if(EventType.PreferentialOffer==this.corporateActionLoop.getEventType() || EventType.OpenOffer==this.corporateActionLoop.getEventType()){
				// Preferential and open offers swap the acceptable-quantity and price rows for the
				// offer section, which getCorporateDetaiView fills with ratio, exercisable
				// quantity and offer content.
				acceptStockLayout.setVisibility(View.GONE);
				stockPriceLayout.setVisibility(View.GONE);
				ooLayout.setVisibility(View.VISIBLE);
				extraAmountLayout.setVisibility(View.GONE);
			}
			// A rights issue in command "A" hides the frozen-amount, reference-ID and date-time
			// rows. Those rows are filled from the subscription in getCorporateDetaiView.
			if(EventType.RightsIssue.getCode().equals(this.corporateActionLoop.getEventType().getCode())&& String.valueOf(this.corporateActionLoop.getCommand()).equals("A")){
				frozenAmountLayout.setVisibility(View.GONE);
				findViewById(R.id.layoutCaReferenceID).setVisibility(View.GONE);
				findViewById(R.id.layoutCaDateTime).setVisibility(View.GONE);
			}
		} else if(EventType.SpecialOption.getCode().equals(this.corporateActionLoop.getEventType().getCode())){
			// Special option shows only the available-quantity row among these sections, and hides
			// the end-date row, the ri section and the divider.
			availableNumsLayout.setVisibility(View.VISIBLE);
			endDateTimeLayout.setVisibility(View.GONE);
			riLayout.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
		} else if (EventType.Privatization.getCode().equals(this.corporateActionLoop.getEventType().getCode())) {
			// Privatization always hides the divider. For command "A" the ri section is hidden.
			// For any other command it is shown along with the extra-amount row.
			this.buyStockLayout.setVisibility(View.VISIBLE);
			this.stockPriceLayout.setVisibility(View.VISIBLE);
			this.acceptStockLayout.setVisibility(View.VISIBLE);
			if (String.valueOf(this.corporateActionLoop.getCommand()).equals("A")) {
				dividerView.setVisibility(View.GONE);
				riLayout.setVisibility(View.GONE);
			} else {
				dividerView.setVisibility(View.GONE);
				riLayout.setVisibility(View.VISIBLE);
				extraAmountLayout.setVisibility(View.VISIBLE);
			}
		} else if (EventType.ConditionalTakeover.getCode().equals(
				this.corporateActionLoop.getEventType().getCode())
				|| EventType.UnconditionalTakeover.getCode().equals(
				this.corporateActionLoop.getEventType().getCode())
				|| EventType.VoluntaryUnconditionalTakeover == this.corporateActionLoop
				.getEventType()|| EventType.VoluntaryConditionalTakeover == this.corporateActionLoop
				.getEventType()) {
			// All four takeover variants show the takeover section and rename three captions to
			// accept amount, acquirable quantity and acquirable price. The extra and frozen rows
			// stay hidden.
			final ttlLinearLayout ctLayout =(ttlLinearLayout) findViewById(R.id.ctLayout);
			ctLayout.setVisibility(View.VISIBLE);
			totalAmountLabel.setText(getLabelString("label_accept_amount"));
			extraAmountLayout.setVisibility(View.GONE);
			frozenAmountLayout.setVisibility(View.GONE);
			applyAmountLabel.setText(getLabelString("label_acquirable_qty"));
			advicePriceLabel.setText(getLabelString("label_acquirable_price"));
		} else if(EventType.ScripOption.getCode().equals(corporateActionLoop.getEventType().getCode())){
			// Scrip option shows the scrip section with its amount row, and hides the total,
			// frozen, extra and fee rows.
			soLayout.setVisibility(View.VISIBLE);
			soAmountLayout.setVisibility(View.VISIBLE);
			totalAmountLayout.setVisibility(View.GONE);
			frozenAmountLayout.setVisibility(View.GONE);
			extraAmountLayout.setVisibility(View.GONE);
			feesLayout.setVisibility(View.GONE);
		}else if(EventType.ScripOptionCashOffer.getCode().equals(corporateActionLoop.getEventType().getCode())){
			// Scrip option cash offer takes the scrip option layout and also shows the conversion
			// price row.
			soLayout.setVisibility(View.VISIBLE);
			soAmountLayout.setVisibility(View.VISIBLE);
			totalAmountLayout.setVisibility(View.GONE);
			frozenAmountLayout.setVisibility(View.GONE);
			extraAmountLayout.setVisibility(View.GONE);
			feesLayout.setVisibility(View.GONE);
			priceLayout.setVisibility(View.VISIBLE);
		}else if(EventType.CashOffer.getCode().equals(corporateActionLoop.getEventType().getCode())){
			// Cash offer takes the scrip option layout and also hides the holding amount and price
			// rows.
			soLayout.setVisibility(View.VISIBLE);
			soAmountLayout.setVisibility(View.VISIBLE);
			totalAmountLayout.setVisibility(View.GONE);
			frozenAmountLayout.setVisibility(View.GONE);
			extraAmountLayout.setVisibility(View.GONE);
			feesLayout.setVisibility(View.GONE);
			amountLayout.setVisibility(View.GONE);
			priceLayout.setVisibility(View.GONE);
		}else {
			// Any other event type falls back to the holding amount, dividend and price rows, and
			// hides the three issue-stock rows.
			this.buyStockLayout.setVisibility(View.GONE);
			this.acceptStockLayout.setVisibility(View.GONE);
			this.stockPriceLayout.setVisibility(View.GONE);
			this.amountLayout.setVisibility(View.VISIBLE);
			this.dividendLayout.setVisibility(View.VISIBLE);
			this.priceLayout.setVisibility(View.VISIBLE);
		}

		// Here the command is compared as an EventCommand constant. The resulting enquireType is
		// reused by every later refresh.
		if(this.corporateActionLoop.getCommand() == EventCommand.A){
			enquireType = "CREATE_ENQUIRE";
		}else if(this.corporateActionLoop.getCommand() == EventCommand.B){
			enquireType = "AMEND_ENQUIRE";
		}else{
			enquireType = "ENQUIRE";
		}
		// The details load as the screen opens; putUploadData repeats the request on a refresh.
		this.corporateActionController.getCorporateActionDetails(this.corporateActionLoop.getEntitlementID(), this.corporateActionLoop.getEventType().getCode(),
				this.corporateActionLoop.getRefID(), enquireType, this.corporateActionLoop.getMarketID());
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_corporate_action_details;
	}

	/**
	 * Change and deal share one route chosen by the command. "A" and "B" each open their own
	 * screen code with this same entry as argument, and any other command returns to the main
	 * page. Cancel always opens its screen with the entry, whatever the command.
	 */
	@Override
	public void onClickEvent(final View view) {
		super.onClickEvent(view);
		if(view.getId() == R.id.btn_change || view.getId() == R.id.btn_deal){
			final ActivityLaunchArgument arg = new ActivityLaunchArgument();
			arg.setArgumentValue(this.corporateActionLoop);
			if(this.corporateActionLoop.getCommand() == EventCommand.A){
				startActivity("700017", arg);
			}else if(this.corporateActionLoop.getCommand() == EventCommand.B){
				startActivity("700016", arg);
			}else {
				finishAllExceptMainPage("700001",new ActivityLaunchArgument());
			}
		} else if(view.getId() == R.id.btnCancel){
			final ActivityLaunchArgument arg = new ActivityLaunchArgument();
			arg.setArgumentValue(this.corporateActionLoop);
			startActivity("700020", arg);
		}
	}

	/**
	 * Shown as a request starts and removed in afterSubmit, so each request is expected to produce
	 * both calls.
	 */
	@Override
	public void beforeSubmit() {
		showLoadingDialog();
	}

	/**
	 * Only hides the dialog; the response model is not read here, because the data arrives
	 * separately through getCorporateDetaiView.
	 */
	@Override
	public void afterSubmit(final UIModelBase model) {
		hideDialog();
	}


	@Override
	public void setCorporateActionEnquiry(List<CorporateActionLoop> list) {

	}

	@Override
	public void getCorporateConfirmView(CorporateActionDetailsResp resp) {

	}

	@Override
	public void getCorPorateInputView(CorporateActionDetailsResp resp) {

	}

	/**
	 * Fills values in two stages. First comes one event-type branch matching the groups in
	 * initData, then a common part that writes date, ratio, offer and subscription fields for
	 * every type, including rows that initData left hidden.
	 */
	@Override
	public void getCorporateDetaiView(CorporateActionDetailsResp resp) {
		// Cutoff date and time are joined with one space. Unlike most fields below, neither part
		// is replaced by a dash when empty.
		gtdView.setText(resp.getChannelCutoffdate() + " " + resp.getChannelCutofftime());
		remarkView.setText(Utils.isNullOrEmpty(resp.getWebRemark())?"-":resp.getWebRemark());
		if (EventType.ScripOption.getCode().equals(this.corporateActionLoop.getEventType().getCode())) {
			// Scrip option fills the quantity, price and dividend rows from book-close quantity,
			// trimmed offer content, and currency plus dividend delivery. The reinvest quantity is
			// set only when a subscription is present.
			this.qtyView.setText(FormatManager.PriceQtyFormatter.formatQty(resp.getBookCloseQty()));
			this.priceValue.setText(Utils.trim(resp.getOfferContent(),true));
			this.dividendView.setText(MarketIDExchange.getCurrencyBy(resp.getDividendCurrencyID()) + " "+ FormatManager.PriceQtyFormatter.formatDecimal(
					Utils.parseBigDecimal(resp.getDividendDelivery()), false));
			CorporateActionSubscription subscription= resp.getSubscription();
			if(subscription !=null){
				soAmountView.setText(FormatManager.PriceQtyFormatter.formatQty(subscription.getReinvestQty()));
			}
		}else if(EventType.ConditionalTakeover.getCode().equals(this.corporateActionLoop.getEventType().getCode())
				|| EventType.UnconditionalTakeover.getCode().equals(this.corporateActionLoop.getEventType().getCode())
				|| EventType.VoluntaryUnconditionalTakeover == this.corporateActionLoop.getEventType()
				|| EventType.VoluntaryConditionalTakeover == this.corporateActionLoop.getEventType()){
			// Takeovers put exercisable quantity and offer content into the takeover section, and
			// hide the dividend row here, since initData's takeover branch does not hide it.
			applyValueView.setText(FormatManager.PriceQtyFormatter.formatQty(resp.getExercisableQty()));
			advicePriceView.setText(Utils.trim(resp.getOfferContent(),true));
			dividendLayout.setVisibility(View.GONE);
		}else if(EventType.RightsIssue.getCode().equals(this.corporateActionLoop.getEventType().getCode())
				|| EventType.PreferentialOffer.getCode().equals(this.corporateActionLoop.getEventType().getCode())
				|| EventType.OpenOffer.getCode().equals(this.corporateActionLoop.getEventType().getCode())
				|| EventType.Warrantexercise.getCode().equals(this.corporateActionLoop.getEventType().getCode())
				|| EventType.ExcessRightsIssue == this.corporateActionLoop.getEventType()
				|| EventType.ExcessOpenOffer == this.corporateActionLoop.getEventType()
				|| EventType.ExcessPreferentialOffer == this.corporateActionLoop.getEventType()
				|| EventType.Privatization.getCode().equals(this.corporateActionLoop.getEventType().getCode())){
			// A dash appears only when both ID and name are empty. If just one is present, the
			// text is that part alone.
			if (Utils.isNullOrEmpty(resp.getIssueInstrumentID())
					&& Utils.isNullOrEmpty(resp.getIssueInstrumentName())) {
				this.buyStockIdView.setText("-");
			} else {
				this.buyStockIdView.setText(((Utils.isNullOrEmpty(resp.getIssueInstrumentID()) ? "" : resp.getIssueInstrumentID()) + " "
						+ (Utils.isNullOrEmpty(resp.getIssueInstrumentName()) ? "" : resp.getIssueInstrumentName())).trim());
			}
			// This branch also covers privatization, which initData handles on its own but which
			// uses the same three issue-stock rows.
			this.acceptStockView.setText(FormatManager.PriceQtyFormatter.formatQty(resp.getExercisableQty()));
			this.stockPriceView.setText(Utils.trim(resp.getOfferContent()));
		}else if(EventType.SpecialOption.getCode().equals(this.corporateActionLoop.getEventType().getCode())){
			// For special option, the available quantity is the book-close quantity.
			availableNumsView.setText(FormatManager.PriceQtyFormatter.formatQty(resp.getBookCloseQty()));
		}
		// For the seven subscription types an allow-excess flag of "Y" in any case shows the
		// extra-amount row. For example "y" shows it, while "N" or null leaves whatever initData
		// chose, because this check never hides the row.
		if (EventType.RightsIssue ==  this.corporateActionLoop.getEventType() || EventType.OpenOffer == this.corporateActionLoop.getEventType()
				|| EventType.PreferentialOffer == this.corporateActionLoop.getEventType() || EventType.Warrantexercise == this.corporateActionLoop.getEventType()
				|| EventType.ExcessRightsIssue ==  this.corporateActionLoop.getEventType() || EventType.ExcessPreferentialOffer == this.corporateActionLoop.getEventType()
				|| EventType.ExcessOpenOffer == this.corporateActionLoop.getEventType()) {
			if("Y".equalsIgnoreCase(resp.getAllowExcessexerciseFlag())){
				extraAmountLayout.setVisibility(View.VISIBLE);
			}
		}
		// Expiry and final trade dates are shown as received, or a dash when null or empty.
		endDateView.setText(Utils.isNullOrEmpty(resp.getExpiryDate()) ? "-" : resp.getExpiryDate());
		buyEndDateView.setText(Utils.isNullOrEmpty(resp.getFinalTradedate()) ? "-" :resp.getFinalTradedate());
		// Ratio is per over delivery: for example, "1" and "10" give "1/10". A dash appears alone
		// when both are empty; a single missing part shows as a dash.
		if (Utils.isNullOrEmpty(resp.getIssueRatioPer()) && Utils.isNullOrEmpty(resp.getIssueRatioDelivery())) {
			ratioView.setText("-");
		} else {
			ratioView.setText((Utils.isNullOrEmpty(resp.getIssueRatioPer()) ? "-" : resp.getIssueRatioPer())+"/"+ (Utils.isNullOrEmpty(resp.getIssueRatioDelivery()) ? "-" : resp.getIssueRatioDelivery()));
		}
		// The same ratio string also goes to the offer section's ratio view, so both sections
		// always agree.
		if (Utils.isNullOrEmpty(resp.getIssueRatioPer()) && Utils.isNullOrEmpty(resp.getIssueRatioDelivery())) {
			subscriptionRatioView.setText("-");
		} else {
			subscriptionRatioView.setText((Utils.isNullOrEmpty(resp.getIssueRatioPer()) ? "-" : resp.getIssueRatioPer())+"/"+ (Utils.isNullOrEmpty(resp.getIssueRatioDelivery()) ? "-" : resp.getIssueRatioDelivery()));
		}
		// Exercisable quantity and raw offer content also fill the offer section for every event
		// type. Here the offer content is not trimmed, unlike the branches above.
		weAvailableTodayView.setText(FormatManager.PriceQtyFormatter.formatQty(resp.getExercisableQty()));
		referredAvailTodayView.setText(resp.getOfferContent());
		// Without a subscription the fee, total, extra, frozen, reference, time and
		// accepted-quantity views keep whatever text they already had.
		CorporateActionSubscription subscription= resp.getSubscription();
		if(subscription !=null){
			// The fee is the dividend currency plus the amount formatted with mvAmountFormat, or a
			// dash when the fee is empty.
			feeView.setText(Utils.isNullOrEmpty(subscription.getHandlingFee()) ? "-" : (MarketIDExchange.getCurrencyBy(resp.getDividendCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(subscription.getHandlingFee(),mvAmountFormat)));
			totalAmountView.setText(FormatManager.PriceQtyFormatter.formatQty(subscription.getCertifiedQty()));
			extraAmountView.setText(FormatManager.PriceQtyFormatter.formatQty(subscription.getExcessQty()));
			// The frozen amount is a money value, so it is formatted as a price with
			// mvAmountFormat. The counts around it use the quantity formatter.
			frozenAmountView.setText(FormatManager.PriceQtyFormatter.formatPrice(subscription.getApplicationAmount(),mvAmountFormat));
			referenceIdView.setText(Utils.isNullOrEmpty(subscription.getRefID()) ? "-" : subscription.getRefID());
			dateTimeView.setText(Utils.isNullOrEmpty(subscription.getTransactionTime()) ? "-" : subscription.getTransactionTime());
			// The accepted-quantity view shows the same certified quantity as the total-amount
			// view.
			acceptQtyView.setText(FormatManager.PriceQtyFormatter.formatQty(subscription.getCertifiedQty()));
		}
	}
}
