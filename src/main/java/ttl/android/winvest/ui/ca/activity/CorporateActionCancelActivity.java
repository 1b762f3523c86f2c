/*
 * Shows an existing corporate-action application so the user can cancel it, and opens a
 * confirmation screen once the cancel request is answered. initData reads the CorporateActionLoop
 * passed in as the launch argument and fills the header fields. It then shows or hides each
 * section by event type and asks the controller for details with the enquiry type
 * "DELETE_ENQUIRE". The controller receives this activity as its view, and its results come back
 * through getCorporateDetaiView, which fills the values, and getCorporateConfirmView, which
 * follows the cancel button's "DELETE_CONFIRM" request. corporateActionLoop is assigned only in
 * initData and is read by the click handler, the refresh hook and both result methods, so initData
 * must run before any of them.
 */
package ttl.android.winvest.ui.ca.activity;

import android.view.View;

import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ca.CorporateActionController;
import ttl.android.winvest.controller.view.ca.CorporateActionView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.model.ui.ca.CorporateActionInfo;
import ttl.android.winvest.model.ui.ca.CorporateActionSubscription;
import ttl.android.winvest.runtime.ILoginManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * Screen for cancelling one corporate-action entitlement. It acts as the CorporateActionView for
 * its own controller, so every request it sends is answered through the view methods below.
 */
public class CorporateActionCancelActivity extends BaseNewActivity implements CorporateActionView {
	/********* Field Declaration & Initialize Start *************/
	private ttlTextView buyStockIdView;
	private ttlTextView acceptStockView;
	private ttlTextView stockPriceView;
	private ttlTextView totalAmountView;

	/**
	 * The layouts from here down are plain section containers. initData shows or hides them by
	 * event type, and any layout that a branch leaves alone keeps the visibility set in the layout
	 * XML.
	 */
	private ttlRelativeLayout dividendLayout;
	private ttlLinearLayout buyStockLayout;
	private ttlRelativeLayout acceptStockLayout;
	private ttlRelativeLayout stockPriceLayout;

	private ttlRelativeLayout caAmountLayout;
	private ttlRelativeLayout caPriceLayout;
	private ttlRelativeLayout extraAmountLayout;

	/**
	 * Scrip-option section. Both containers are shown only for ScripOption, and soAmountView gets
	 * the reinvest quantity from the subscription.
	 */
	private ttlLinearLayout soLayout;
	private ttlRelativeLayout soAmountLayout;
	private ttlTextView soAmountView;

	/**
	 * Special-option row. It is made visible only for SpecialOption and holds the book-close
	 * quantity.
	 */
	private ttlRelativeLayout availableNumsLayout;
	private ttlTextView availableNumsView;

	/**
	 * Value cells of the takeover section. getCorporateDetaiView fills them with the exercisable
	 * quantity and the offer content.
	 */
	private ttlTextView applyValueView;
	private ttlTextView advicePriceValueView;
	private ttlTextView applyAmountView; // label_apply_amount label_acquirable_qty
	private ttlTextView advicePriceView; // label_advice_price label_acquirable_price

	/**
	 * Container of the total, extra and frozen amount rows. Rights-type events make it visible,
	 * and some branches hide single rows inside it.
	 */
	private ttlLinearLayout riLayout;
	private ttlRelativeLayout totalAmountLayout;
	private ttlRelativeLayout frozenAmountLayout;

	private ttlTextView totalAmountValueView;
	private ttlTextView extraAmountValueView;
	private ttlTextView frozenAmountValueView;
	private ttlTextView referenceIdView;
	private ttlTextView dateTimeView;

	private ttlLinearLayout weekDayLayout;
	private ttlTextView endDateView;
	private ttlTextView buyEndDateView;
	private ttlTextView acceptQtyView;

	/**
	 * Section shown for Warrantexercise. In that case initData relabels its two label views as
	 * conversion rate and expiry date.
	 */
	private ttlLinearLayout weekLayout;
	private ttlTextView caRatioLabelView;
	private ttlTextView ratioView;
	private ttlTextView caEndDateView;

	/**
	 * Section shown only for PreferentialOffer and OpenOffer. It replaces the accept-quantity and
	 * price rows with ratio, available share and subscription price.
	 */
	private ttlLinearLayout optionLayout;
	private ttlTextView subscriptionRatioView;
	private ttlTextView accountView;
	private ttlTextView availableShareView;
	private ttlTextView marketView;
	private ttlTextView subscriptionPriceView;
	private ttlTextView nameView;
	private ttlTextView actionView;
	private ttlTextView qtyView;
	private ttlTextView dividendView;
	private ttlTextView priceView;
	private ttlTextView remarkView;
	private ttlTextView gtdView;
	/**
	 * The single action button. It is labelled as a cancel confirmation and sends the
	 * DELETE_CONFIRM request.
	 */
	private ttlButton changeButton;

	/********* UI Widget & Other UI Ojbect Declaration End *************/

	/********* Other Field Declaration, Initialize Start *************/
	private CorporateActionLoop corporateActionLoop; // 透过UI传入参数对象
	/**
	 * Stays null until initData sets it. The initial detail request and the refresh request both
	 * pass it, so both depend on initData having run.
	 */
	private String enquiryType = null;
	/**
	 * Built during field initialisation with this activity as its view, so the controller is ready
	 * before findViewById or initData run.
	 */
	private CorporateActionController corporateActionController = new CorporateActionController(this);
	/**
	 * One instance is kept for the life of the screen and filled in place by each confirm
	 * response. Subscription fields from an earlier response remain if a later response has no
	 * subscription.
	 */
	private CorporateActionInfo corporateActionInfo = new CorporateActionInfo();
	/********* Other Field Declaration, Initialize End *************/

	public CorporateActionCancelActivity() {
		super(true);
	}

	@Override
	public void findViewById() {
		super.findViewById();

		// Header title comes from the localised label table, like every other label on this
		// screen.
		mvHeaderControl.setTitle(getLabelString("label_handing_situation"));

		accountView = (ttlTextView) findViewById(R.id.tv_account);// 帐户
		marketView = (ttlTextView) findViewById(R.id.tv_market);// 市场
		nameView = (ttlTextView) findViewById(R.id.tv_name);// 名称
		actionView = (ttlTextView) findViewById(R.id.tv_action);// Corporate Action
		qtyView = (ttlTextView) findViewById(R.id.txtQtyValue);
		dividendView = (ttlTextView) findViewById(R.id.tv_dividend);
		priceView = (ttlTextView) findViewById(R.id.txtPriceValue);
		remarkView = (ttlTextView) findViewById(R.id.ca_remark);
		gtdView = (ttlTextView) findViewById(R.id.txtGTDView);// GTD
		changeButton = (ttlButton) findViewById(R.id.btn_change);

		buyStockIdView = (ttlTextView) findViewById(R.id.tv_buyStockID);
		acceptStockView = (ttlTextView) findViewById(R.id.tv_accept_stock);
		stockPriceView = (ttlTextView) findViewById(R.id.tv_stock_price);
		dividendLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_dividend);
		buyStockLayout = (ttlLinearLayout) findViewById(R.id.rlyt_buyStock);
		acceptStockLayout = (ttlRelativeLayout) findViewById(R.id.llyt_accept_stock);
		stockPriceLayout = (ttlRelativeLayout) findViewById(R.id.llyt_stock_price);

		caAmountLayout = (ttlRelativeLayout) findViewById(R.id.llyt_ca_amount);
		caPriceLayout = (ttlRelativeLayout) findViewById(R.id.llyt_ca_price);
		extraAmountLayout = (ttlRelativeLayout) findViewById(R.id.extraAmountLayout);

		soLayout = (ttlLinearLayout) findViewById(R.id.soLayout);
		soAmountLayout = (ttlRelativeLayout) findViewById(R.id.soAmountLayout);
		soAmountView = (ttlTextView) findViewById(R.id.soTxtAmount);

		availableNumsLayout = (ttlRelativeLayout) findViewById(R.id.availabelNumsLayout);
		availableNumsView = (ttlTextView) findViewById(R.id.txtAvailabeNums);

		applyValueView = (ttlTextView) findViewById(R.id.txtApplyValue);
		advicePriceValueView = (ttlTextView) findViewById(R.id.txtAdvicePrice);

		riLayout = (ttlLinearLayout) findViewById(R.id.riLyoaut);

		totalAmountValueView = (ttlTextView) findViewById(R.id.tv_totalAmount);
		extraAmountValueView = (ttlTextView) findViewById(R.id.tv_extraAmount);
		frozenAmountValueView = (ttlTextView) findViewById(R.id.tv_frozenAmount);
		referenceIdView = (ttlTextView) findViewById(R.id.tv_referenceID);
		dateTimeView = (ttlTextView) findViewById(R.id.tv_dateTime);
		totalAmountLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_total_amount);
		frozenAmountLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_frozen_amount);

		weekDayLayout = (ttlLinearLayout) findViewById(R.id.weDayLayout);
		endDateView = (ttlTextView) findViewById(R.id.txtEndDate);
		buyEndDateView = (ttlTextView) findViewById(R.id.txtBuyEndDate);
		acceptQtyView = (ttlTextView) findViewById(R.id.accept_qty);

		weekLayout = (ttlLinearLayout) findViewById(R.id.weLayout);
		caRatioLabelView = (ttlTextView) findViewById(R.id.tv_ca_ratio);
		ratioView = (ttlTextView) findViewById(R.id.txtRatio);
		caEndDateView = (ttlTextView) findViewById(R.id.tv_ca_endDate);

		optionLayout = (ttlLinearLayout) findViewById(R.id.ooLayout);
		subscriptionRatioView = (ttlTextView) findViewById(R.id.txtSubscriptionratio);
		availableShareView = (ttlTextView) findViewById(R.id.txtAvailabelShare);
		subscriptionPriceView = (ttlTextView) findViewById(R.id.txtSubscriptionPrice);
		// Swipe refresh is set up after all lookups. A refresh gesture then goes through
		// putUploadData, which reuses the same detail request as initData.
		initSwipeRefreshLayout();

		/** ---------------控件 标签多语言化----------------- */
		setupViews();
	}

	/**
	 * Looks up the views that only need a label or a colour, so they stay local here. It also
	 * assigns applyAmountView, advicePriceView and totalAmountView, which initData later relabels
	 * for takeover events, so initData must run after it.
	 */
	private void setupViews() {
		ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
		ttlRelativeLayout layout1 = (ttlRelativeLayout) findViewById(R.id.layout1);
		ttlLinearLayout layout2 = (ttlLinearLayout) findViewById(R.id.layout2);
		ttlTextView divider1 = (ttlTextView)findViewById(R.id.txtDivider1);
		
		
		ttlTextView accountLabel = (ttlTextView) findViewById(R.id.tv_ca_account);
		ttlTextView caDetailLabel = (ttlTextView) findViewById(R.id.tv_ca_detail);
		ttlTextView marketLabel = (ttlTextView) findViewById(R.id.tv_ca_market);
		ttlTextView nameIDLabel = (ttlTextView) findViewById(R.id.tv_ca_nameID);
		ttlTextView caMatterLabel = (ttlTextView) findViewById(R.id.tv_ca_action);
		ttlTextView holderQtyLabel = (ttlTextView) findViewById(R.id.tv_ca_amount);
		ttlTextView dividendLabel = (ttlTextView) findViewById(R.id.tv_ca_dividend);
		ttlTextView priceLabel = (ttlTextView) findViewById(R.id.tv_ca_price);
		ttlTextView remarkLabel = (ttlTextView) findViewById(R.id.tv_remark);
		ttlTextView endDateTimeLabel = (ttlTextView) findViewById(R.id.tv_ca_time);
		ttlTextView tipLabel = (ttlTextView) findViewById(R.id.tv_tip);

		ttlTextView buyIDNameLabel = (ttlTextView) findViewById(R.id.ca_buyIDName);
		ttlTextView acceptAmountLabel = (ttlTextView) findViewById(R.id.tv_ca_accept_stock);
		ttlTextView stockPriceLabel = (ttlTextView) findViewById(R.id.tv_ca_stock_price);

		// 可申购数量
		ttlTextView labelAvailabeNums = (ttlTextView) findViewById(R.id.labelAvailabeNums);
		// Label cells use the label font-colour resource and value cells use the value font-colour
		// resource. The names are stored here and take effect when the root layout applies the
		// theme at the end.
		labelAvailabeNums.setTextColorRscID("sys_label_text_font_color");
		availableNumsView.setTextColorRscID("sys_value_text_font_color");

		applyAmountView = (ttlTextView) findViewById(R.id.tv_apply_amount);
		applyAmountView.setTextColorRscID("sys_label_text_font_color");
		advicePriceView = (ttlTextView) findViewById(R.id.tv_advice_price);
		advicePriceView.setTextColorRscID("sys_label_text_font_color");

		applyValueView.setTextColorRscID("sys_value_text_font_color");
		advicePriceValueView.setTextColorRscID("sys_value_text_font_color");

		// totalAmount
		totalAmountView = (ttlTextView) findViewById(R.id.tv_ca_totalAmount);

		ttlTextView extraAmountLabel = (ttlTextView) findViewById(R.id.tv_ca_extraAmount);
		ttlTextView frozenAmountLabel = (ttlTextView) findViewById(R.id.tv_ca_frozenAmount);
		ttlTextView referenceIDLabel = (ttlTextView) findViewById(R.id.tv_ca_referenceID);
		ttlTextView dateTimeLabel = (ttlTextView) findViewById(R.id.tv_ca_dateTime);
		totalAmountView.setTextColorRscID("sys_label_text_font_color");
		extraAmountLabel.setTextColorRscID("sys_label_text_font_color");
		frozenAmountLabel.setTextColorRscID("sys_label_text_font_color");
		referenceIDLabel.setTextColorRscID("sys_label_text_font_color");
		dateTimeLabel.setTextColorRscID("sys_label_text_font_color");
		totalAmountValueView.setTextColorRscID("sys_value_text_font_color");
		extraAmountValueView.setTextColorRscID("sys_value_text_font_color");
		frozenAmountValueView.setTextColorRscID("sys_value_text_font_color");
		referenceIdView.setTextColorRscID("sys_value_text_font_color");
		dateTimeView.setTextColorRscID("sys_value_text_font_color");

		// soAmount
		ttlTextView soLabelAmount = (ttlTextView) findViewById(R.id.soLabelAmount);
		soLabelAmount.setTextColorRscID("sys_label_text_font_color");
		soAmountView.setTextColorRscID("sys_value_text_font_color");

		// weekDay
		ttlTextView weekEndDateView = (ttlTextView) findViewById(R.id.tv_ca_endDate);
		ttlTextView weekBuyEndDateView = (ttlTextView) findViewById(R.id.tv_ca_buyEndDate);
		ttlTextView weekAcceptQtyView = (ttlTextView) findViewById(R.id.ca_accept_qty);
		weekEndDateView.setTextColorRscID("sys_label_text_font_color");
		weekBuyEndDateView.setTextColorRscID("sys_label_text_font_color");
		weekAcceptQtyView.setTextColorRscID("sys_label_text_font_color");
		endDateView.setTextColorRscID("sys_value_text_font_color");
		buyEndDateView.setTextColorRscID("sys_value_text_font_color");
		acceptQtyView.setTextColorRscID("sys_value_text_font_color");

		// weekLayout
		caRatioLabelView.setTextColorRscID("sys_label_text_font_color");
		ratioView.setTextColorRscID("sys_value_text_font_color");
		caEndDateView.setTextColorRscID("sys_label_text_font_color");

		// option
		ttlTextView subscriptionratioView = (ttlTextView) findViewById(R.id.labelSubscriptionratio);
		subscriptionratioView.setTextColorRscID("sys_label_text_font_color");
		ttlTextView avaliablShareView = (ttlTextView) findViewById(R.id.labelAvailabelShare);
		avaliablShareView.setTextColorRscID("sys_label_text_font_color");
		ttlTextView subscriptionPriceLabel = (ttlTextView) findViewById(R.id.labelSubscriptionPrice);
		subscriptionPriceLabel.setTextColorRscID("sys_label_text_font_color");
		subscriptionRatioView.setTextColorRscID("sys_value_text_font_color");
		availableShareView.setTextColorRscID("sys_value_text_font_color");
		subscriptionPriceView.setTextColorRscID("sys_value_text_font_color");

		// Label texts are resolved by key through getLabelString. The matching value text views
		// are filled later in initData and getCorporateDetaiView.
		accountLabel.setText(getLabelString("label_account"));
		caDetailLabel.setText(getLabelString("label_ca_detail"));
		marketLabel.setText(getLabelString("label_market"));// 市场
		nameIDLabel.setText(getLabelString("label_stock_codeName"));// 名称编号
		caMatterLabel.setText(getLabelString("label_ca_matter"));// Corporate Action Matter
		holderQtyLabel.setText(getLabelString("label_holder_qty"));// 持股数量
		dividendLabel.setText(getLabelString("label_stock_dividend"));// 股息
		priceLabel.setText(getLabelString("label_conversion_price"));// 兑换价格
		remarkLabel.setText(getLabelString("label_remark"));
		endDateTimeLabel.setText(getLabelString("label_end_date_tiem"));// 结束时间
		// The tip line gets its text from message number 725 through the base helper, not from a
		// label key.
		getBottomMessage(tipLabel, MessageNo.Msg725);

		buyIDNameLabel.setText(getLabelString("label_buy_symbolID_Name"));
		acceptAmountLabel.setText(getLabelString("label_apply_amount"));
		stockPriceLabel.setText(getLabelString("label_subPrice"));

		// Text Color
		accountLabel.setTextColorRscID("sys_font_color");
		caDetailLabel.setTextColorRscID("sys_font_color");
		marketLabel.setTextColorRscID("sys_label_text_font_color");// 市场
		nameIDLabel.setTextColorRscID("sys_label_text_font_color");// 名称编号
		caMatterLabel.setTextColorRscID("sys_label_text_font_color");// Corporate Action Matter
		holderQtyLabel.setTextColorRscID("sys_label_text_font_color");// 持股数量
		dividendLabel.setTextColorRscID("sys_label_text_font_color");// 股息
		priceLabel.setTextColorRscID("sys_label_text_font_color");// 兑换价格
		remarkLabel.setTextColorRscID("sys_label_text_font_color");
		endDateTimeLabel.setTextColorRscID("sys_label_text_font_color");// 结束时间
		tipLabel.setTextColorRscID("sys_font_sub_color");
		buyIDNameLabel.setTextColorRscID("sys_label_text_font_color");
		acceptAmountLabel.setTextColorRscID("sys_label_text_font_color");
		stockPriceLabel.setTextColorRscID("sys_label_text_font_color");
		
		
		accountView.setTextColorRscID("sys_value_text_font_color");
		marketView.setTextColorRscID("sys_value_text_font_color");
		nameView.setTextColorRscID("sys_value_text_font_color");
		actionView.setTextColorRscID("sys_value_text_font_color");
		buyStockIdView.setTextColorRscID("sys_value_text_font_color");
		acceptStockView.setTextColorRscID("sys_value_text_font_color");
		stockPriceView.setTextColorRscID("sys_value_text_font_color");
		qtyView.setTextColorRscID("sys_value_text_font_color");
		dividendView.setTextColorRscID("sys_value_text_font_color");
		priceView.setTextColorRscID("sys_value_text_font_color");
		gtdView.setTextColorRscID("sys_value_text_font_color");
		remarkView.setTextColorRscID("sys_value_text_font_color");

		// Background
		rootLayout.setBackgroundColorRscID("sys_bg_color");
		layout1.setBackgroundColorRscID("sys_section_bg_color");
		layout2.setBackgroundColorRscID("sys_section_bg_color");
		divider1.setBackgroundColorRscID("sys_separate_bg_color");
		
		// The button text says cancel confirmation, which matches the DELETE_CONFIRM request it
		// sends in onClickEvent.
		changeButton.setText(getLabelString("label_confirmCancel"));
		changeButton.setTextColorRscID("sys_comment_btn_font_color");
		changeButton.setBackgroundDrawableResID("bg_btn_radius_theme");

		// Called last so that every colour, background and label set above is already recorded
		// when the root layout applies the theme and the language.
		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
	}

	@Override
	public int layout() {
		// The cancel layout must contain every view ID looked up in findViewById and setupViews. A
		// missing ID gives null, and the setTextColorRscID calls would then throw.
		return R.layout.wv_activity_corporate_action_cancel;
	}

	@Override
	public void setListener() {
		super.setListener();
		// This activity is its own click listener, and clicks reach onClickEvent.
		changeButton.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		// The base handler runs first for every click. Only the change button is handled here, and
		// all other IDs fall through with no action.
		super.onClickEvent(v);
		switch (v.getId()) {
			// Sends the cancel confirmation using the entitlement, market, event code and
			// reference ID of the loaded application, with action "DELETE_CONFIRM", flag "N" and
			// the remaining fields empty. The answer arrives in getCorporateConfirmView. It needs
			// corporateActionLoop, which is set only in initData.
			case R.id.btn_change:
				// 发送撤销确认请求
				corporateActionController.getCorporateActionConfirm(corporateActionLoop.getEntitlementID(),
						corporateActionLoop.getMarketID(), corporateActionLoop.getEventType().getCode(),
						corporateActionLoop.getRefID(), "", "DELETE_CONFIRM", "", "N", "", "", "");
				break;
		}
	}

	@Override
	protected void putUploadData() {
		// Refresh repeats the same detail request as initData, with the same enquiry type and
		// identifiers, so getCorporateDetaiView fills the views again.
		super.putUploadData();
		/********************* 上拉刷新动作 start ***********************/
		// 查询请求
		corporateActionController.getCorporateActionDetails(corporateActionLoop.getEntitlementID(), corporateActionLoop
				.getEventType().getCode(), corporateActionLoop.getRefID(), enquiryType, corporateActionLoop
				.getMarketID());
		// The refresh indicator is stopped as soon as the request call returns, without waiting
		// for getCorporateDetaiView.
		finishSwipeRefresh(); // 停止刷新
		/********************* 上拉刷新动作 end ***********************/
	}

	@Override
	public void initData() {
		super.initData();

		// Must be set before the detail request at the end of this method and before any refresh,
		// which both pass it.
		enquiryType = "DELETE_ENQUIRE";

		// The launch argument is cast directly. Anything other than a CorporateActionLoop throws
		// here, and every later step reads this field.
		corporateActionLoop = (CorporateActionLoop) mvArgumentValue.getArgumentValue();

		// The account shown is the current trading client of the login manager for the app's
		// default channel.
		ILoginManager loginManager = LoginManager.Instance(mvAppInstance.getDefaultChannel());
		accountView.setText(loginManager.getCurrentTradingClientID(true));

		// The market cell shows the exchange mapped from the loop's market ID.
		marketView.setText(MarketIDExchange.getMarketExchangeBy(corporateActionLoop.getMarketID()));
		// The name cell joins the instrument ID and the instrument name in the current language
		// with a space, for example ID 0005 and a name "ABC" give "0005 ABC".
		nameView.setText(corporateActionLoop.getInstrumentID()
				+ " "
				+ corporateActionLoop.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));

		// The event type supplies its own label key, so the action cell shows the localised event
		// name.
		actionView.setText(getLabelString(corporateActionLoop.getEventType().getLabelID()));

		// 权
		if (EventType.RightsIssue == corporateActionLoop.getEventType()
				|| EventType.PreferentialOffer == corporateActionLoop.getEventType()
				|| EventType.OpenOffer == corporateActionLoop.getEventType()
				|| EventType.Warrantexercise == corporateActionLoop.getEventType()
				|| EventType.ExcessRightsIssue == corporateActionLoop.getEventType()
				|| EventType.ExcessOpenOffer == corporateActionLoop.getEventType()
				|| EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType()) {

			// Rights-type events show the buy-stock, accept-quantity and price rows in place of
			// the holding-quantity, dividend and conversion-price rows, and turn on the amount
			// section.
			buyStockLayout.setVisibility(View.VISIBLE);
			acceptStockLayout.setVisibility(View.VISIBLE);
			stockPriceLayout.setVisibility(View.VISIBLE);

			caAmountLayout.setVisibility(View.GONE);
			dividendLayout.setVisibility(View.GONE);
			caPriceLayout.setVisibility(View.GONE);

			riLayout.setVisibility(View.VISIBLE);
			// The three Excess variants add the extra-amount row and drop the total-amount row.
			// The plain RightsIssue falls through every inner branch and keeps the layout defaults
			// for both rows.
			if (EventType.ExcessRightsIssue == corporateActionLoop.getEventType()
					|| EventType.ExcessOpenOffer == corporateActionLoop.getEventType()
					|| EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType()) {
				extraAmountLayout.setVisibility(View.VISIBLE);

				totalAmountLayout.setVisibility(View.GONE);
			} else if (EventType.Warrantexercise == corporateActionLoop.getEventType()) {
				weekLayout.setVisibility(View.VISIBLE);
				caRatioLabelView.setText(getLabelString("label_conversion_rate"));
				caEndDateView.setText(getLabelString("label_ca_expiry_date"));
			} else if (EventType.PreferentialOffer == corporateActionLoop.getEventType()
					|| EventType.OpenOffer == corporateActionLoop.getEventType()) {
				// This branch hides rows that were made visible a few lines above, so the order
				// matters. Reversing it would leave the accept and price rows showing next to the
				// option section.
				acceptStockLayout.setVisibility(View.GONE);
				stockPriceLayout.setVisibility(View.GONE);
				optionLayout.setVisibility(View.VISIBLE);
			}

		} else if (EventType.SpecialOption == corporateActionLoop.getEventType()) {
			// Special option only turns on its own row. The other rows keep the visibility from
			// the layout XML.
			availableNumsLayout.setVisibility(View.VISIBLE);
		} else if (EventType.ConditionalTakeover == corporateActionLoop.getEventType()
				|| EventType.UnconditionalTakeover == corporateActionLoop.getEventType()) {

			// The takeover container is looked up here because no other path uses it. The three
			// shared labels are renamed so the amount rows read as accept quantity, acquirable
			// quantity and acquirable price.
			ttlLinearLayout ctLayout = (ttlLinearLayout) findViewById(R.id.ctLayout);
			ctLayout.setVisibility(View.VISIBLE);
			totalAmountView.setText(getLabelString("label_accept_amount"));// 接受数量
			applyAmountView.setText(getLabelString("label_acquirable_qty"));// 可接受数量
			advicePriceView.setText(getLabelString("label_acquirable_price"));
			extraAmountLayout.setVisibility(View.GONE);
			frozenAmountLayout.setVisibility(View.GONE);
		} else if (EventType.ScripOption == corporateActionLoop.getEventType()) {
			// Scrip option shows its own section and hides all three rows of the amount section.
			soLayout.setVisibility(View.VISIBLE);
			soAmountLayout.setVisibility(View.VISIBLE);

			totalAmountLayout.setVisibility(View.GONE);
			frozenAmountLayout.setVisibility(View.GONE);
			extraAmountLayout.setVisibility(View.GONE);

		} else if (EventType.Privatization == corporateActionLoop.getEventType()) {
			// Privatization shows the same buy, accept and price rows as rights issues, plus the
			// extra-amount row. It does not hide the holding and dividend rows.
			buyStockLayout.setVisibility(View.VISIBLE);
			acceptStockLayout.setVisibility(View.VISIBLE);
			stockPriceLayout.setVisibility(View.VISIBLE);
			extraAmountLayout.setVisibility(View.VISIBLE);
		} else {
			// Every other event type is treated as a plain entitlement, showing holding quantity,
			// dividend and conversion price and hiding the buy-stock rows.
			buyStockLayout.setVisibility(View.GONE);
			acceptStockLayout.setVisibility(View.GONE);
			stockPriceLayout.setVisibility(View.GONE);
			caAmountLayout.setVisibility(View.VISIBLE);
			dividendLayout.setVisibility(View.VISIBLE);
			caPriceLayout.setVisibility(View.VISIBLE);
		}

		// The detail request is sent only after the sections are set up, so the result fills views
		// whose visibility is already fixed.
		corporateActionController.getCorporateActionDetails(corporateActionLoop.getEntitlementID(), corporateActionLoop
				.getEventType().getCode(), corporateActionLoop.getRefID(), enquiryType, corporateActionLoop
				.getMarketID());
	}

	@Override
	public void beforeSubmit() {
		// A loading dialog covers each controller request. afterSubmit closes it whatever the
		// returned model is.
		showLoadingDialog();
	}

	@Override
	public void afterSubmit(UIModelBase base) {
		hideDialog();
	}

	@Override
	public void setCorporateActionEnquiry(List<CorporateActionLoop> corporateActionLoops) {
	}

	@Override
	public void getCorporateDetaiView(CorporateActionDetailsResp dtlResp) {
		// The whole fill runs inside one catch-all. If any step throws, for example on a null
		// response, the views set before that step keep their new text and the rest keep their old
		// text.
		try {
			// Date and time are joined by plain string concatenation, so a null part appears as
			// the text "null".
			gtdView.setText(dtlResp.getChannelCutoffdate() + " " + dtlResp.getChannelCutofftime());
			remarkView.setText(Utils.isNullOrEmpty(dtlResp.getWebRemark()) ? "-" : dtlResp.getWebRemark());

			// 分派
			if (EventType.ScripOption == corporateActionLoop.getEventType()) {
				CorporateActionSubscription subscription;

				qtyView.setText(FormatManager.PriceQtyFormatter.formatQty(dtlResp.getBookCloseQty()));
				priceView.setText(Utils.trim(dtlResp.getOfferContent(), true));
				dividendView.setText(MarketIDExchange.getCurrencyBy(dtlResp.getDividendCurrencyID())
						+ " "
						+ FormatManager.PriceQtyFormatter.formatDecimal(Utils.parseBigDecimal(dtlResp.getDividendDelivery()), false));

				subscription = dtlResp.getSubscription();
				// The reinvest quantity is shown only when the response carries a subscription.
				// Otherwise the cell keeps its layout text.
				if (subscription != null) {
					soAmountView.setText(FormatManager.PriceQtyFormatter.formatQty(subscription.getReinvestQty()));
				}
			}

			else if (EventType.ConditionalTakeover == corporateActionLoop.getEventType()
					|| EventType.UnconditionalTakeover == corporateActionLoop.getEventType()) {
				// For takeovers, the exercisable quantity and the trimmed offer text go into the
				// cells renamed in initData, and the dividend row is hidden again.
				applyValueView.setText(FormatManager.PriceQtyFormatter.formatQty(dtlResp.getExercisableQty()));
				advicePriceValueView.setText(Utils.trim(dtlResp.getOfferContent(), true));
				dividendLayout.setVisibility(View.GONE);
			}

			else if (EventType.RightsIssue == corporateActionLoop.getEventType()
					|| EventType.PreferentialOffer == corporateActionLoop.getEventType()
					|| EventType.OpenOffer == corporateActionLoop.getEventType()
					|| EventType.Warrantexercise == corporateActionLoop.getEventType()
					|| EventType.ExcessRightsIssue == corporateActionLoop.getEventType()
					|| EventType.ExcessOpenOffer == corporateActionLoop.getEventType()
					|| EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType()) {
				// The response flag can turn on the extra-amount row for any rights-type event,
				// matched case-insensitively, so "y" counts as well. A false flag never hides the
				// row, which keeps what initData set.
				if ("Y".equalsIgnoreCase(dtlResp.getAllowExcessexerciseFlag())) {
					extraAmountLayout.setVisibility(View.VISIBLE);
				}

				// The buy-stock cell needs both the issue instrument ID and name. If either is
				// empty it shows "-", otherwise the trimmed ID, a space and the trimmed name.
				String buyIdStr = "-";
				if (!Utils.isNullOrEmpty(dtlResp.getIssueInstrumentID())
						&& !Utils.isNullOrEmpty(dtlResp.getIssueInstrumentName())) {
					buyIdStr = Utils.trim(dtlResp.getIssueInstrumentID()) + " ";
					buyIdStr += Utils.trim(dtlResp.getIssueInstrumentName());
				}
				buyStockIdView.setText(buyIdStr);
				acceptStockView.setText(FormatManager.PriceQtyFormatter.formatQty(dtlResp.getExercisableQty()));

				// Unlike the scrip and takeover branches, the offer text here is shown untrimmed,
				// with "-" when it is empty.
				String stockPrice = "-";
				if (!Utils.isNullOrEmpty(dtlResp.getOfferContent())) {
					stockPrice = dtlResp.getOfferContent();
				}
				stockPriceView.setText(stockPrice);

			} else if (EventType.Privatization == corporateActionLoop.getEventType()) {
				// Privatization fills the buy-stock, accept and price cells exactly as the rights
				// branch does, without the excess-flag check.
				String buyIdStr = "-";
				if (!Utils.isNullOrEmpty(dtlResp.getIssueInstrumentID())
						&& !Utils.isNullOrEmpty(dtlResp.getIssueInstrumentName())) {
					buyIdStr = Utils.trim(dtlResp.getIssueInstrumentID()) + " ";
					buyIdStr += Utils.trim(dtlResp.getIssueInstrumentName());
				}
				buyStockIdView.setText(buyIdStr);
				acceptStockView.setText(FormatManager.PriceQtyFormatter.formatQty(dtlResp.getExercisableQty()));

				String stockPrice = "-";
				if (!Utils.isNullOrEmpty(dtlResp.getOfferContent())) {
					stockPrice = dtlResp.getOfferContent();
				}
				stockPriceView.setText(stockPrice);

			} else if (EventType.SpecialOption == corporateActionLoop.getEventType()) {
				// The available-count row is filled from the book close quantity, and "-" is shown
				// when it is empty.
				availableNumsView.setText(FormatManager.PriceQtyFormatter.formatQty(dtlResp.getBookCloseQty()));
			}

			// The dates and ratios below are filled for every event type. They are seen only where
			// initData made their section visible.
			endDateView.setText((Utils.isNullOrEmpty(dtlResp.getExpiryDate()) ? "-" : dtlResp.getExpiryDate()));
			buyEndDateView.setText(Utils.isNullOrEmpty(dtlResp.getFinalTradedate()) ? "-" : dtlResp.getFinalTradedate());

			// The ratio shows "-" only when both parts are empty. For example, per "1" and
			// delivery "2" give "1/2", and a single missing part shows as a dash.
			if (Utils.isNullOrEmpty(dtlResp.getIssueRatioPer()) && Utils.isNullOrEmpty(dtlResp.getIssueRatioDelivery())) {
				ratioView.setText("-");
			} else {
				ratioView.setText((Utils.isNullOrEmpty(dtlResp.getIssueRatioPer()) ? "-" : dtlResp.getIssueRatioPer()) + "/" + (Utils.isNullOrEmpty(dtlResp.getIssueRatioDelivery()) ? "-" : dtlResp.getIssueRatioDelivery()));
			}

			// The subscription ratio uses the same per/delivery format as the ratio above, for the
			// option section.
			if (Utils.isNullOrEmpty(dtlResp.getIssueRatioPer()) && Utils.isNullOrEmpty(dtlResp.getIssueRatioDelivery())) {
				subscriptionRatioView.setText("-");
			} else {
				subscriptionRatioView.setText((Utils.isNullOrEmpty(dtlResp.getIssueRatioPer()) ? "-" : dtlResp.getIssueRatioPer()) + "/" + (Utils.isNullOrEmpty(dtlResp.getIssueRatioDelivery()) ? "-" : dtlResp.getIssueRatioDelivery()));
			}

			// These two cells have no dash fallback, so an empty offer text leaves the
			// subscription price blank.
			availableShareView.setText(FormatManager.PriceQtyFormatter.formatQty(dtlResp.getExercisableQty()));
			subscriptionPriceView.setText(dtlResp.getOfferContent());

			CorporateActionSubscription subscription;
			subscription = dtlResp.getSubscription();
			// The amount section and the reference and time cells are filled only from a
			// subscription. Without one they keep their previous text.
			if (subscription != null) {
				// Total Amount
				totalAmountValueView.setText(FormatManager.PriceQtyFormatter.formatQty(subscription.getCertifiedQty()));
				extraAmountValueView.setText(FormatManager.PriceQtyFormatter.formatQty(subscription.getExcessQty()));
				// The application amount is formatted as a price with the amount format from the
				// base activity, while the quantities use the quantity formatter.
				frozenAmountValueView.setText(FormatManager.PriceQtyFormatter.formatPrice(subscription.getApplicationAmount(),
						mvAmountFormat));

				// The reference ID and the transaction time each fall back to "-" when empty.
				referenceIdView.setText(Utils.isNullOrEmpty(subscription.getRefID()) ? "-" : subscription.getRefID());
				String dateTime = "-";
				if (!Utils.isNullOrEmpty(subscription.getTransactionTime())) {
					dateTime = subscription.getTransactionTime();
				}
				dateTimeView.setText(dateTime);

				// The accept-quantity cell repeats the certified quantity already shown as the
				// total.
				acceptQtyView.setText(FormatManager.PriceQtyFormatter.formatQty(subscription.getCertifiedQty()));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getCorporateConfirmView(CorporateActionDetailsResp confirmResp) {

		// Builds the data for the confirmation screen. Ratio, dates, issue instrument, quantities
		// and offer come from the confirm response, while the entitlement, reference, event,
		// instrument and market come from the loop loaded in initData. There is no catch here, so
		// a null response throws.
		corporateActionInfo.setMvIssueRatioPer(confirmResp.getIssueRatioPer());
		corporateActionInfo.setMvIssueRatioDelivery(confirmResp.getIssueRatioDelivery());
		corporateActionInfo.setMvExpiryDate(confirmResp.getExpiryDate());
		corporateActionInfo.setMvFinalTradedate(confirmResp.getFinalTradedate());

		corporateActionInfo.setEntitlementID(corporateActionLoop.getEntitlementID());
		corporateActionInfo.setRefID(corporateActionLoop.getRefID());
		corporateActionInfo.setEventType(corporateActionLoop.getEventType());
		corporateActionInfo.setEventStatus(corporateActionLoop.getEventStatus());
		corporateActionInfo.setMvInstrumentID(corporateActionLoop.getInstrumentID());
		corporateActionInfo.setInstrumentShortName(corporateActionLoop.getInstrumentName());
		corporateActionInfo.setInstrumentChineseShortName(corporateActionLoop.getCShortName());
		corporateActionInfo.setIssueInstrumentID(confirmResp.getIssueInstrumentID());// issueInstrumentID
		corporateActionInfo.setIssueInstrumentShortName(confirmResp.getIssueInstrumentShortName());
		corporateActionInfo.setIssueInstrumentChineseShortName(confirmResp.getIssueInstrumentChineseShortName());
		// The market is stored as its code string, not as the object the loop holds.
		corporateActionInfo.setMvMarketID(corporateActionLoop.getMarketID().getCode());
		corporateActionInfo.setWebRemark(confirmResp.getWebRemark());
		// These two fields get fixed values, "N" and an empty string, on every cancel. They are
		// not read from the response.
		corporateActionInfo.setWollyinStockFlag("N");
		corporateActionInfo.setBookcloseQtyInscrip("");
		corporateActionInfo.setExerciseQty(confirmResp.getExercisableQty());// exercisableQty
		corporateActionInfo.setMvChannelCutoffdate(confirmResp.getChannelCutoffdate());
		corporateActionInfo.setMvChannelCutofftime(confirmResp.getChannelCutofftime());

		corporateActionInfo.setBookCloseQty(confirmResp.getBookCloseQty());
		corporateActionInfo.setDividendCurrencyID(confirmResp.getDividendCurrencyID());
		corporateActionInfo.setMvDividendDelivery(confirmResp.getDividendDelivery());
		corporateActionInfo.setMvOfferContent(confirmResp.getOfferContent());
		corporateActionInfo.setMvBookClosedate(confirmResp.getBookClosedate());

		CorporateActionSubscription subscription;
		subscription = confirmResp.getSubscription();
		// Subscription fields are copied only when present, so the shared instance keeps values
		// from an earlier response when this one has none.
		if (subscription != null) {
			corporateActionInfo.setContactNo(subscription.getContactNo());
			corporateActionInfo.setExcessQty(subscription.getExcessQty());// excessQty
			corporateActionInfo.setHandlingFee(subscription.getHandlingFee());
			corporateActionInfo.setApplicationAmount(subscription.getApplicationAmount());
			corporateActionInfo.setTransactionTime(subscription.getTransactionTime());
			corporateActionInfo.setOrigReinvestQty(subscription.getReinvestQty());
			corporateActionInfo.setCertifiedQty(subscription.getCertifiedQty());
		}

		// Marks the info as a cancel, and the loop goes along as the second argument so the next
		// screen has the original application too. Both go to the activity registered under the ID
		// "700018".
		corporateActionInfo.setMvCancel(true);
		ActivityLaunchArgument argument = new ActivityLaunchArgument();
		argument.setArgumentValue(corporateActionInfo);
		argument.setArgumentValue2(corporateActionLoop);

		// 进入确认页面

		startActivity("700018", argument);

	}

	@Override
	public void getCorPorateInputView(CorporateActionDetailsResp input) {

	}

}
