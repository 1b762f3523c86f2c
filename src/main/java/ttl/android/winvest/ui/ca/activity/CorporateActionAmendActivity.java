/*
 * Amends an existing corporate-action instruction. It takes a CorporateActionLoop from the launch
 * argument and shows or hides sections for its event type. It then asks the controller for the
 * current details with the AMEND_ENQUIRE action. The details callback fills the screen and stores
 * the recorded quantities (exercisable, book close, certified, excess, reinvest) that the confirm
 * button later checks the user's entry against. A valid entry goes to the controller as
 * AMEND_INPUT, and the input callback sends the same fields again as AMEND_CONFIRM. The confirm
 * callback copies the returned details into a CorporateActionInfo and starts the next screen.
 * Scrip-style events take an all, part or typed-amount choice plus an optional currency from a
 * popup, while the other events take exercise and excess quantities typed into two boxes.
 */
package ttl.android.winvest.ui.ca.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ca.CorporateActionController;
import ttl.android.winvest.controller.view.ca.CorporateActionView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.CurrencyCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.model.ui.ca.CorporateActionInfo;
import ttl.android.winvest.model.ui.ca.CorporateActionSubscription;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CurrencyPopup;

/**
 * Implements CorporateActionView, so the controller reports each step (details, input, confirm,
 * loading start and end) back through the callbacks below instead of through return values.
 */
public class CorporateActionAmendActivity extends BaseNewActivity implements
		CorporateActionView {

	private ttlLinearLayout buyStockLayout, basicLayout, registerQtyLayout,
			pointLayout,weLayout,weDayLayout,otherLayout,openOfferLayout,extraLayout;
	private ttlRelativeLayout feesLayout,applyLayout,subPriceLayout,totalAmountLayout,extraAmountLayout,frozenAmountLayout;
	private ttlRelativeLayout adviceLayout,acceptQtyLayout;
	private ttlEditText editAmount;

	/**
	 * scripMode is set only by setupEventLayout, for ScripOption, ScripOptionCashOffer and
	 * CashOffer, and it decides which of the two confirm branches runs. The tap handlers keep at
	 * most one of the three select flags true. All three start false, which the confirm branch
	 * treats as "nothing chosen".
	 */
	private boolean scripMode = false,selectAll=false,selectPart=false,selectAmount=false;

	private ttlTextView nums,totalAmount,extraAmount,frozenAmount,acceptQty;

	private ttlTextView dividend, ratio, caEndDate,price,shareholdingAmount,buyPrice,ratioValue;
	private ttlTextView stockAmount,exchangePrice,endDate,buyEndDate,acceptQtyLabel, registerQtyLabel;
	private ttlTextView advicePriceLabel,advicePrice,acceptQtys,caStockAmount,amount;
	private ttlTextView subscriptionRatio, availableShare, subscriptionPrice;

	private ttlImageView select1Image, select2Image,select3Image;
	private ttlTextView cashSelect,cashReceivingSelect,divider2;
	private ttlLinearLayout qtyLayout,holdQtyLayout,exchangePriceLayout,cashSelectLayout,
			cashReceivingSelectLayout,applyQtyLayout;
	private View separatorView;

	private ttlTextView account, market, name, action, buyStockId,reference,dataTime,qtyValue,priceValue,dateTime,feeValue;
	private ttlButton confirmButton;
	private ttlEditText amountInput,extraAmountInput;
	private ttlLinearLayout frozenLayout;
	private ttlTextView frozen;
	private ttlTextView webRemark;

	private String inputAction = "";
	/**
	 * wollyinStockFlag is "Y" only when the all option is confirmed and "N" otherwise.
	 * bookCloseQty comes from the details response and caps the typed scrip amount. scripAmount is
	 * read from editAmount on confirm and is then overwritten with "0" for the all and part
	 * options.
	 */
	private String wollyinStockFlag = "", bookCloseQty = "",scripAmount = "";
	private String enquireAction = "";
	
	/**
	 * exerciseQty and excessQtyInput are re-read from the two input boxes on every confirm tap.
	 * certifiedQty and excessQty hold the quantities already on record from the details'
	 * subscription, and confirm compares against them to reject an amendment that changes nothing.
	 */
	private String exerciseQty = "", excessQtyInput = "" ,certifiedQty = "" ,excessQty = "";

	/**
	 * Built with this activity as its view, so every request made through it answers through the
	 * CorporateActionView callbacks in this class.
	 */
	private CorporateActionController controller = new CorporateActionController(
			this);
	/**
	 * All three are filled by getCorporateDetaiView and are null until the first details response
	 * arrives. reinvestQty is only set when the response carries a subscription.
	 */
	private String exercisableQty,channelCutoffDate,reinvestQty;
	/**
	 * Assigned in setupEventLayout from the launch argument. Nearly every handler dereferences it,
	 * so initData has to run setupEventLayout before any click or callback can arrive.
	 */
	private CorporateActionLoop corporateActionLoop;
	/**
	 * One instance is reused: each confirm callback overwrites its fields and hands it to the next
	 * screen. Subscription fields are left from an earlier response when a later one has no
	 * subscription.
	 */
	private CorporateActionInfo actionInfo = new CorporateActionInfo();
	/**
	 * Raw list that holds CurrencyCategory values built from the details response. It stays null
	 * when the response has no currency list, and in that case tapping a currency selector opens
	 * nothing.
	 */
	private List currencyCategories;
	/**
	 * Set only when the currency popup is dismissed with a choice. It is cleared by the all and
	 * amount options, and the scrip-mode input request sends it.
	 */
	private CurrencyCategory selectedCurrency;
	/**
	 * Remembers which of the two selectors opened the popup, so onAfterDismiss writes the chosen
	 * currency's label into that same selector.
	 */
	private ttlTextView currencyAnchor;
	public CorporateActionAmendActivity() {
		super(true);
	}

	/**
	 * Looks up label views and assigns skin colour and drawable resource ids. It dereferences
	 * fields that findViewById binds first (price, registerQtyLabel, stockAmount, nums, editAmount
	 * and others), so it must run after them. It also assigns amount, advicePriceLabel,
	 * acceptQtyLabel, caStockAmount, ratio, caEndDate and divider2, which setupEventLayout
	 * relabels or hides later, so it must run before initData.
	 */
	private void applyTheme() {
		ttlTextView accountLabel = (ttlTextView) findViewById(R.id.tv_ca_account);
		ttlTextView detail = (ttlTextView) findViewById(R.id.tv_detail);
		ttlTextView marketLabel = (ttlTextView) findViewById(R.id.tv_ca_market);
		ttlTextView nameLabel = (ttlTextView) findViewById(R.id.tv_ca_name);
		ttlTextView actionLabel = (ttlTextView) findViewById(R.id.tv_ca_action);
		ttlTextView stockAmountLabel = (ttlTextView) findViewById(R.id.labelStockAmount);
		ttlTextView dividendLabel = (ttlTextView) findViewById(R.id.tv_ca_dividend);
		ttlTextView exchangePriceLabel = (ttlTextView) findViewById(R.id.labelExchangePrice);
		ttlTextView changeText = (ttlTextView) findViewById(R.id.tv_change_text1);
		ttlTextView changeText2 = (ttlTextView) findViewById(R.id.tv_change_text2);
		ttlTextView changeText3 = (ttlTextView) findViewById(R.id.tv_change_text3);
		ttlTextView ca_buyIDName = (ttlTextView) findViewById(R.id.ca_buyIDName);
		amount = (ttlTextView) findViewById(R.id.tv_ca_amount);
		ttlTextView remark = (ttlTextView) findViewById(R.id.tv_remark);
		ttlTextView dateTimeLabel = (ttlTextView) findViewById(R.id.tv_ca_dateTime);
		ttlTextView fees = (ttlTextView) findViewById(R.id.tv_ca_fees);
		ttlTextView referenceLabel = (ttlTextView) findViewById(R.id.tv_ca_reference);

		ttlTextView quoteTime = (ttlTextView) findViewById(R.id.tv_ca_quoteTime);
		ttlTextView tip = (ttlTextView) findViewById(R.id.tv_tip);
		// Fills the tip text from the base class using MessageNo.Msg725, then gives it the
		// secondary font colour below.
		getBottomMessage(tip, MessageNo.Msg725);
		ttlTextView indicate = (ttlTextView) findViewById(R.id.tv_indicate);
		advicePriceLabel = (ttlTextView) findViewById(R.id.tv_advice_price);
		acceptQtyLabel = (ttlTextView) findViewById(R.id.labelAcceptQty);
		caStockAmount = (ttlTextView) findViewById(R.id.tv_ca_stock_amount);
		ttlTextView et_ca_extraAmount= (ttlTextView) findViewById(R.id.et_ca_extraAmount);
		ttlTextView tv_ca_frozen = (ttlTextView) findViewById(R.id.tv_ca_frozen);

		ttlLinearLayout rootlayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
		ttlRelativeLayout layout1 = (ttlRelativeLayout) findViewById(R.id.layout1);
		ttlLinearLayout layout2 = (ttlLinearLayout) findViewById(R.id.layout2);
		ttlLinearLayout layout3 = (ttlLinearLayout) findViewById(R.id.layout3);
		ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
		divider2 = (ttlTextView) findViewById(R.id.divider2);



		// Headings use sys_font_color, field names use the label colour and field values use the
		// value colour. The same three-way split repeats for every section below.
		accountLabel.setTextColorRscID("sys_font_color");
		detail.setTextColorRscID("sys_font_color");

		marketLabel.setTextColorRscID("sys_label_text_font_color");
		nameLabel.setTextColorRscID("sys_label_text_font_color");
		actionLabel.setTextColorRscID("sys_label_text_font_color");
		ca_buyIDName.setTextColorRscID("sys_label_text_font_color");
		amount.setTextColorRscID("sys_label_text_font_color");
		price.setTextColorRscID("sys_label_text_font_color");
		remark.setTextColorRscID("sys_label_text_font_color");
		dateTimeLabel.setTextColorRscID("sys_label_text_font_color");
		fees.setTextColorRscID("sys_label_text_font_color");
		referenceLabel.setTextColorRscID("sys_label_text_font_color");
		quoteTime.setTextColorRscID("sys_label_text_font_color");
		tip.setTextColorRscID("sys_font_sub_color");
		indicate.setTextColorRscID("sys_font_color");
		caStockAmount.setTextColorRscID("sys_font_color");
		et_ca_extraAmount.setTextColorRscID("sys_font_color");
		tv_ca_frozen.setTextColorRscID("sys_font_color");
		
		stockAmountLabel.setTextColorRscID("sys_label_text_font_color");
		dividendLabel.setTextColorRscID("sys_label_text_font_color");
		exchangePriceLabel.setTextColorRscID("sys_label_text_font_color");
		// registerQtyLabel is bound and given its default text in findViewById before this method
		// is called, so it is never null here.
		registerQtyLabel.setTextColorRscID("sys_label_text_font_color");

		changeText.setTextColorRscID("sys_font_sub_color");
		changeText2.setTextColorRscID("sys_font_sub_color");
		changeText3.setTextColorRscID("sys_font_sub_color");
		stockAmount.setTextColorRscID("sys_value_text_font_color");
		dividend.setTextColorRscID("sys_value_text_font_color");
		exchangePrice.setTextColorRscID("sys_value_text_font_color");
		nums.setTextColorRscID("sys_value_text_font_color");
		// The scrip amount box gets its hint from the label table and a hint colour taken from the
		// label font colour, not from the input-box hint colour that the two quantity boxes use.
		editAmount.setHint(getLabelString("label_edittext_amount"));
		editAmount.setTextColorRscID("sys_value_text_font_color");
		editAmount.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		// All three choice images share one drawable resource. Which one looks chosen then depends
		// on the selected state that onClickEvent sets on each image.
		select1Image.setDrawableRscID("bg_ca_select");
		select2Image.setDrawableRscID("bg_ca_select");
		select3Image.setDrawableRscID("bg_ca_select");

		advicePriceLabel.setTextColorRscID("sys_label_text_font_color");
		advicePrice.setTextColorRscID("sys_value_text_font_color");
		acceptQtyLabel.setTextColorRscID("sys_label_text_font_color");
		acceptQtys.setTextColorRscID("sys_value_text_font_color");
		
		ttlTextView shareholdingAmountLabel = (ttlTextView) findViewById(R.id.labelShareholdingAmount);
		ttlTextView buyPriceTV = (ttlTextView) findViewById(R.id.tv_ca_buyPrice);
		// ratio is kept as a field because setupEventLayout replaces its text for excess offers
		// and warrant exercise.
		ratio = (ttlTextView) findViewById(R.id.tv_ca_ratio);
		shareholdingAmountLabel.setTextColorRscID("sys_label_text_font_color");
		buyPriceTV.setTextColorRscID("sys_label_text_font_color");
		ratio.setTextColorRscID("sys_label_text_font_color");
		shareholdingAmount.setTextColorRscID("sys_value_text_font_color");
		buyPrice.setTextColorRscID("sys_value_text_font_color");
		ratioValue.setTextColorRscID("sys_value_text_font_color");

		// caEndDate is kept as a field so the warrant-exercise layout can relabel it as the expiry
		// date.
		caEndDate = (ttlTextView) findViewById(R.id.tv_ca_endDate);
		ttlTextView tv_ca_buyEndDate = (ttlTextView) findViewById(R.id.tv_ca_buyEndDate);
		ttlTextView ca_accept_qty = (ttlTextView) findViewById(R.id.ca_accept_qty);
		caEndDate.setTextColorRscID("sys_label_text_font_color");
		tv_ca_buyEndDate.setTextColorRscID("sys_label_text_font_color");
		ca_accept_qty.setTextColorRscID("sys_label_text_font_color");

		endDate.setTextColorRscID("sys_value_text_font_color");
		buyEndDate.setTextColorRscID("sys_value_text_font_color");
		acceptQty.setTextColorRscID("sys_value_text_font_color");
		
		ttlTextView tv_ca_totalAmount = (ttlTextView) findViewById(R.id.tv_ca_totalAmount);
		ttlTextView tv_ca_extraAmount = (ttlTextView) findViewById(R.id.tv_ca_extraAmount);
		ttlTextView tv_ca_frozenAmount = (ttlTextView) findViewById(R.id.tv_ca_frozenAmount);
		
		tv_ca_totalAmount.setTextColorRscID("sys_label_text_font_color");
		tv_ca_extraAmount.setTextColorRscID("sys_label_text_font_color");
		tv_ca_frozenAmount.setTextColorRscID("sys_label_text_font_color");
		
		totalAmount.setTextColorRscID("sys_value_text_font_color");
		extraAmount.setTextColorRscID("sys_value_text_font_color");
		frozenAmount.setTextColorRscID("sys_value_text_font_color");
		
		((ttlTextView) findViewById(R.id.labelSubscriptionratio)).setTextColorRscID("sys_label_text_font_color");
		((ttlTextView) findViewById(R.id.labelAvailabelShare)).setTextColorRscID("sys_label_text_font_color");
		((ttlTextView) findViewById(R.id.labelSubscriptionPrice)).setTextColorRscID("sys_label_text_font_color");
		subscriptionRatio.setTextColorRscID("sys_value_text_font_color");
		availableShare.setTextColorRscID("sys_value_text_font_color");
		subscriptionPrice.setTextColorRscID("sys_value_text_font_color");

		account.setTextColorRscID("sys_value_text_font_color");
		market.setTextColorRscID("sys_value_text_font_color");
		name.setTextColorRscID("sys_value_text_font_color");
		action.setTextColorRscID("sys_value_text_font_color");
		buyStockId.setTextColorRscID("sys_value_text_font_color");
		qtyValue.setTextColorRscID("sys_value_text_font_color");
		priceValue.setTextColorRscID("sys_value_text_font_color");
		dateTime.setTextColorRscID("sys_value_text_font_color");
		feeValue.setTextColorRscID("sys_value_text_font_color");
		reference.setTextColorRscID("sys_value_text_font_color");
		dataTime.setTextColorRscID("sys_value_text_font_color");
		frozen.setTextColorRscID("sys_font_sub_color");
		webRemark.setTextColorRscID("sys_value_text_font_color");
		// Both quantity boxes show the same hint text and use the input-box hint colour.
		amountInput.setHint(getLabelString("label_input_total"));
		amountInput.setTextColorRscID("sys_font_color");
		amountInput.setHintTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_inputbox_hints_font_color"));

		extraAmountInput.setHint(getLabelString("label_input_total"));
		extraAmountInput.setTextColorRscID("sys_font_color");
		extraAmountInput.setHintTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_inputbox_hints_font_color"));

		confirmButton.setText(getLabelString("label_certain"));
		confirmButton.setTextColorRscID("sys_comment_btn_font_color");
		confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");
		// separatorView is a plain View with no resource-id setter, so the colour value is
		// resolved from the skin engine and set directly.
		separatorView.setBackgroundColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_separate_bg_color"));

		rootlayout.setBackgroundColorRscID("sys_bg_color");
		layout1.setBackgroundColorRscID("sys_section_bg_color");
		layout2.setBackgroundColorRscID("sys_section_bg_color");
		layout3.setBackgroundColorRscID("sys_section_bg_color");
		divider1.setBackgroundColorRscID("sys_separate_bg_color");
		divider2.setBackgroundColorRscID("sys_separate_bg_color");

		ttlTextView txtCashReceivingSelectTitle = (ttlTextView) findViewById(R.id.txtCashReceivingSelectTitle);
		txtCashReceivingSelectTitle.setTextColorRscID("sys_label_text_font_color");
		txtCashReceivingSelectTitle.setText(getLabelString("label_cash_dividend_ccy"));

		// Both currency selectors get a rounded, bordered section-coloured background with the
		// switch icon in the right-hand compound drawable slot, so they read as drop-down fields.
		cashSelect.setBackground(TextViewUtils.buttonStateBackground(
				TextViewUtils.ButtonState.StateNormal
						.setBackGroundColor("sys_section_bg_color")
						.setStrokeColor("sys_separate_bg_color").setRadius(12)));
		cashSelect.setCompoundDrawablesWithIntrinsicBounds(null,null,SkinEngineManager.getInstance().getDrawable("icon_switch"),null);
		cashReceivingSelect.setBackground(TextViewUtils.buttonStateBackground(
				TextViewUtils.ButtonState.StateNormal
						.setBackGroundColor("sys_section_bg_color")
						.setStrokeColor("sys_separate_bg_color").setRadius(12)));
		cashReceivingSelect.setCompoundDrawablesWithIntrinsicBounds(null,null,SkinEngineManager.getInstance().getDrawable("icon_switch"),null);

		// Runs last, after every resource id and text key above has been assigned to the views
		// under the root layout.
		rootlayout.onThemeChanged();
		rootlayout.changeLanguage();
	}

	/**
	 * Dispatches on the tapped view's id, in this order: the two currency selectors, the three
	 * choice images, then the confirm button. Any other id only reaches the base handler.
	 */
	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);
		// The popup only opens once the details response has supplied a currency list. An empty
		// list still opens it, just with no entries.
		if(v.getId() == R.id.txtCashSelect || v.getId() == R.id.txtCashReceivingSelect){
			// show the currency list below the tapped selector
			currencyAnchor = v.getId() == R.id.txtCashSelect ? cashSelect : cashReceivingSelect;
			if (currencyCategories != null) {
				CurrencyPopup popup = new CurrencyPopup(this);
				popup.setWidthAndHeight(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				popup.setDismissListener(this);
				popup.setDialogType(DialogType.CURRENCYPOPUP);
				popup.setItems(currencyCategories,selectedCurrency);
				popup.showAsDropDown(currencyAnchor,0,0,Gravity.START);
			}
		}else if(v.getId() == R.id.img_select1){
			
			// The guard makes a repeat tap on an already chosen option leave the flags alone. The
			// clearing steps after it still run on every tap.
			if(!selectAll){
				selectAll = true;
				selectPart = false;
				selectAmount = false;
				select1Image.setSelected(selectAll);
				select2Image.setSelected(selectPart);
				select3Image.setSelected(selectAmount);
			}
			// Choosing all drops any chosen currency and typed amount and hides both selectors and
			// the amount box, so no stale value from an earlier choice is sent.
			selectedCurrency = null;
			cashSelect.setText("");
			cashSelectLayout.setVisibility(View.GONE);
			cashReceivingSelectLayout.setVisibility(View.GONE);
			editAmount.setVisibility(View.GONE);
			editAmount.setText("");
			
		}else if(v.getId() == R.id.img_select2){
			// The part option keeps any currency already chosen. It shows the payment-currency
			// selector only for ScripOptionCashOffer and CashOffer, and it hides the amount box
			// and clears the typed amount.
			if(!selectPart){
				selectAll = false;
				selectPart = true;
				selectAmount = false;
				select1Image.setSelected(selectAll);
				select2Image.setSelected(selectPart);
				select3Image.setSelected(selectAmount);
			}
			// corporateActionLoop is read here without a null check, so this relies on initData
			// having run already.
			if(EventType.ScripOptionCashOffer == corporateActionLoop.getEventType() || EventType.CashOffer == corporateActionLoop.getEventType()){
				cashSelectLayout.setVisibility(View.VISIBLE);
			}
			cashReceivingSelectLayout.setVisibility(View.GONE);
			editAmount.setVisibility(View.GONE);
			editAmount.setText("");
			
		}else if(v.getId() == R.id.img_select3){
			// The amount option clears the cash-select currency and shows the amount box. For
			// ScripOptionCashOffer it also shows the receiving-currency selector, whose popup sets
			// selectedCurrency again through onAfterDismiss.
			if(!selectAmount){
				selectAmount = true;
				selectPart = false;
				selectAll = false;
				select1Image.setSelected(selectAll);
				select2Image.setSelected(selectPart);
				select3Image.setSelected(selectAmount);
			}
			selectedCurrency = null;
			cashSelect.setText("");
			cashSelectLayout.setVisibility(View.GONE);
			editAmount.setVisibility(View.VISIBLE);
			if(EventType.ScripOptionCashOffer == corporateActionLoop.getEventType())
				cashReceivingSelectLayout.setVisibility(View.VISIBLE);
		}else if (v.getId() == R.id.btn_confirm) {
			// Both boxes are trimmed and read fresh on every tap, so what gets sent is what is
			// currently on screen, not what an earlier attempt stored.
			exerciseQty = Utils.trim(amountInput.getText());
			excessQtyInput = Utils.trim(extraAmountInput.getText());
			// The default error text takes a placeholder filled by resolveMsg. Later checks
			// replace it with other labels before showing an alert.
			String msgBookClose = getLabelString("label_coporate_action_error2");
			inputAction = "AMEND_INPUT";
			// Scrip branch. The checks run in order and each failure shows one alert and returns
			// without calling the controller.
			if(scripMode){
				scripAmount = Utils.trim(editAmount.getText());
				// With none of the three options chosen, the user is asked to pick one.
				if(!(selectAll || selectAmount || selectPart)){
					msgBookClose = getLabelString("label_coporate_action_selectone"); 
					new AlertMessageManager(this).show(msgBookClose);
					return;
				}
				// The amount option needs a non-empty entry that parses to an integer above zero.
				// For example "0" or "-5" is rejected with the placeholder message.
				if((selectAmount && (Utils.isNullOrEmpty(scripAmount) || (selectAmount && Utils.parseInt(scripAmount) <= 0)))){
					new AlertMessageManager(this).show(Utils.resolveMsg(msgBookClose, new String[]{getLabelString("label_ScripDividendForShares2")}));
					return;
				}
				// compareTo returns 1 only when the typed amount is greater. For example an amount
				// of 1500 against a book-close quantity of 1000 shows error5.
				if(Utils.parseBigDecimal(scripAmount).compareTo(Utils.parseBigDecimal(bookCloseQty)) == 1){
					msgBookClose = getLabelString("label_coporate_action_error5");
					new AlertMessageManager(this).show(msgBookClose);
					return;
				}
				
				// With the amount option, an amount equal to the recorded reinvest quantity is no
				// change and is refused. For example 500 against a recorded 500 shows error9.
				if(Utils.parseBigDecimal(scripAmount).compareTo(Utils.parseBigDecimal(reinvestQty)) == 0 && selectAmount){
					msgBookClose = getLabelString("label_coporate_action_error9");
					new AlertMessageManager(this).show(msgBookClose);
					return;
				}
				// The part option on a cash-offer event cannot go ahead until a payment currency
				// has been picked from the popup.
				if(selectPart && (EventType.ScripOptionCashOffer == corporateActionLoop.getEventType() || EventType.CashOffer == corporateActionLoop.getEventType()) && selectedCurrency == null){
					new AlertMessageManager(this).show(getLabelString("label_please_select") + getLabelString("label_receiving_ccy"));
					return;
				}
				// The all option sends flag "Y" and amount "0". The part option sends "N" and "0".
				// The amount option sends "N" and the typed amount.
				if(selectAll){
					wollyinStockFlag = "Y";
					scripAmount = "0";
				}else{
					wollyinStockFlag = "N";
					if(selectPart)
						scripAmount = "0";
				}
				// Scrip requests pass the recorded excess and certified quantities unchanged, plus
				// the chosen currency (null if none), through the overload that takes a currency.
				controller.getCorporateActionInput(corporateActionLoop.getEntitlementID(), corporateActionLoop.getMarketID(), corporateActionLoop.getEventType().getCode(), corporateActionLoop.getRefID(), "", wollyinStockFlag, scripAmount, excessQty, certifiedQty ,selectedCurrency,inputAction);
			}else{
				// Non-scrip branch. The flag is always "N", and the checks depend on the event
				// type, each returning after its alert.
				wollyinStockFlag = "N";
				
				// Rights-issue family. The excess variant forces exerciseQty to "0", so only the
				// excess quantity is checked for it.
				if(EventType.RightsIssue == corporateActionLoop.getEventType() || EventType.ExcessRightsIssue == corporateActionLoop.getEventType()){
					if(EventType.ExcessRightsIssue == corporateActionLoop.getEventType()){
						exerciseQty = "0";
					}else{
						// The exercise quantity must be present and non-zero.
						if(Utils.isNullOrEmpty(exerciseQty) || Utils.parseBigDecimal(exerciseQty).compareTo(BigDecimal.ZERO) == 0){
							new AlertMessageManager(this).show(Utils.resolveMsg(msgBookClose, new String[]{getLabelString("label_ScripDividendForShares2")}));
							return;
						}
						
						// The exercise quantity may not exceed the exercisable quantity from the
						// details. For example 2000 typed against 1500 exercisable shows error5
						// naming the available-shares field.
						if(Utils.parseBigDecimal(exerciseQty).compareTo(Utils.parseBigDecimal(exercisableQty)) == 1){
							msgBookClose = getLabelString("label_coporate_action_error5");
							new AlertMessageManager(this).show(Utils.resolveMsg(msgBookClose, new String[]{getLabelString("label_NumOfShareAvailSubscription")}));
							return;
						}
						
						// An exercise quantity equal to the recorded certified quantity changes
						// nothing and shows error11.
						if(Utils.parseBigDecimal(exerciseQty).compareTo(Utils.parseBigDecimal(certifiedQty)) == 0){
							msgBookClose = getLabelString("label_coporate_action_error11");
							new AlertMessageManager(this).show(msgBookClose);
							return;
						}
					}
					
					// Excess checks apply only when the excess section is on screen.
					// setupEventLayout shows it for excess variants, and getCorporateDetaiView
					// shows it when the details allow excess exercise.
					if(extraLayout.getVisibility() == View.VISIBLE){
						if(EventType.ExcessRightsIssue == corporateActionLoop.getEventType()){
							if(Utils.isNullOrEmpty(excessQtyInput) || Utils.parseBigDecimal(excessQtyInput).compareTo(BigDecimal.ZERO) == 0){
								new AlertMessageManager(this).show(Utils.resolveMsg(msgBookClose, new String[]{getLabelString("label_ScripDividendForShares2")}));
								return;
							}
						}
						// When both boxes are on screen, the entry is refused only if both the
						// excess and the exercise quantity equal their recorded values.
						if(applyQtyLayout.getVisibility() == View.VISIBLE){
							if(Utils.parseBigDecimal(excessQtyInput).compareTo(Utils.parseBigDecimal(excessQty)) == 0 && Utils.parseBigDecimal(exerciseQty).compareTo(Utils.parseBigDecimal(certifiedQty)) == 0){
								msgBookClose = getLabelString("label_coporate_action_error12");
								if(Utils.parseBigDecimal(exerciseQty).compareTo(Utils.parseBigDecimal(certifiedQty)) == 0)
									msgBookClose = getLabelString("label_coporate_action_error11");
								new AlertMessageManager(this).show(msgBookClose);
								return;
							}
						}else{
							// When only the excess box is shown, an excess equal to the recorded
							// excess quantity is refused with error12.
							if(Utils.parseBigDecimal(excessQtyInput).compareTo(Utils.parseBigDecimal(excessQty)) == 0){
								msgBookClose = getLabelString("label_coporate_action_error12");
								new AlertMessageManager(this).show(msgBookClose);
								return;
							}
						}
						// An empty excess is sent as "0". A positive excess on a plain rights
						// issue requires full exercise: with 1000 exercisable, exercising 800 with
						// excess 200 shows error6.
						if(Utils.isNullOrEmpty(excessQtyInput)){
							excessQtyInput = "0";
						}else if(Utils.parseBigDecimal(excessQtyInput).compareTo(BigDecimal.ZERO) == 1 && EventType.RightsIssue == corporateActionLoop.getEventType() && Utils.parseBigDecimal(exerciseQty).compareTo(Utils.parseBigDecimal(exercisableQty)) != 0){
							msgBookClose = getLabelString("label_coporate_action_error6");
							new AlertMessageManager(this).show(msgBookClose);
							return;
						}
					}
				}else if(EventType.OpenOffer == corporateActionLoop.getEventType() || EventType.PreferentialOffer == corporateActionLoop.getEventType() || EventType.ExcessOpenOffer == corporateActionLoop.getEventType() || EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType()){
					// Offer family, following the same pattern as rights issues. The excess
					// variants force exerciseQty to "0".
					if(EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType() || EventType.ExcessOpenOffer == corporateActionLoop.getEventType()){
						exerciseQty = "0";
					}else{
						if(Utils.isNullOrEmpty(exerciseQty) || Utils.parseBigDecimal(exerciseQty).compareTo(BigDecimal.ZERO) == 0){
							new AlertMessageManager(this).show(Utils.resolveMsg(msgBookClose, new String[]{getLabelString("label_ScripDividendForShares2")}));
							return;
						}
						
						if(Utils.parseBigDecimal(exerciseQty).compareTo(Utils.parseBigDecimal(exercisableQty)) == 1){
							msgBookClose = getLabelString("label_coporate_action_error5");
							new AlertMessageManager(this).show(Utils.resolveMsg(msgBookClose, new String[]{getLabelString("label_NumOfShareAvailSubscription")}));
							return;
						}
						
						if(Utils.parseBigDecimal(exerciseQty).compareTo(Utils.parseBigDecimal(certifiedQty)) == 0){
							msgBookClose = getLabelString("label_coporate_action_error11");
							new AlertMessageManager(this).show(msgBookClose);
							return;
						}
					}
					
					if(extraLayout.getVisibility() == View.VISIBLE){
						if(EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType() || EventType.ExcessOpenOffer == corporateActionLoop.getEventType()){
							if(Utils.isNullOrEmpty(excessQtyInput) || Utils.parseBigDecimal(excessQtyInput).compareTo(BigDecimal.ZERO) == 0){
								new AlertMessageManager(this).show(Utils.resolveMsg(msgBookClose, new String[]{getLabelString("label_ScripDividendForShares2")}));
								return;
							}
						}
						if(applyQtyLayout.getVisibility() == View.VISIBLE){
							if(Utils.parseBigDecimal(excessQtyInput).compareTo(Utils.parseBigDecimal(excessQty)) == 0 && Utils.parseBigDecimal(exerciseQty).compareTo(Utils.parseBigDecimal(certifiedQty)) == 0){
								msgBookClose = getLabelString("label_coporate_action_error12");
								if(Utils.parseBigDecimal(exerciseQty).compareTo(Utils.parseBigDecimal(certifiedQty)) == 0)
									msgBookClose = getLabelString("label_coporate_action_error11");
								new AlertMessageManager(this).show(msgBookClose);
								return;
							}
						}else{
							if(Utils.parseBigDecimal(excessQtyInput).compareTo(Utils.parseBigDecimal(excessQty)) == 0){
								msgBookClose = getLabelString("label_coporate_action_error12");
								new AlertMessageManager(this).show(msgBookClose);
								return;
							}							
						}
						if(Utils.isNullOrEmpty(excessQtyInput)){
							excessQtyInput = "0";
						}else if(Utils.parseBigDecimal(excessQtyInput).compareTo(BigDecimal.ZERO) == 1 && Utils.parseBigDecimal(exerciseQty).compareTo(Utils.parseBigDecimal(exercisableQty)) != 0){
							if(EventType.OpenOffer == corporateActionLoop.getEventType() || EventType.PreferentialOffer == corporateActionLoop.getEventType()){
								msgBookClose = getLabelString("label_coporate_action_error7");// if excess qty more than 0, exercise qty must equal the shares available for subscription.
								new AlertMessageManager(this).show(msgBookClose);
								return;
							}
							
						}
					}
				}else if(EventType.Warrantexercise == corporateActionLoop.getEventType()){
					// Warrant exercise always checks the exercise quantity, with no excess-only
					// variant.
					if(Utils.isNullOrEmpty(exerciseQty) || Utils.parseBigDecimal(exerciseQty).compareTo(BigDecimal.ZERO) == 0){
						new AlertMessageManager(this).show(Utils.resolveMsg(msgBookClose, new String[]{getLabelString("label_ScripDividendForShares2")}));
						return;
					}
					
					if(Utils.parseBigDecimal(exerciseQty).compareTo(Utils.parseBigDecimal(exercisableQty)) == 1){
						msgBookClose = getLabelString("label_coporate_action_error5");
						new AlertMessageManager(this).show(Utils.resolveMsg(msgBookClose, new String[]{getLabelString("label_NumOfShareAvailSubscription")}));
						return;
					}
					
					if(Utils.parseBigDecimal(exerciseQty).compareTo(Utils.parseBigDecimal(certifiedQty)) == 0){
						msgBookClose = getLabelString("label_coporate_action_error11");
						new AlertMessageManager(this).show(msgBookClose);
						return;
					}

					// With the excess section shown, the entry is refused when both quantities
					// match the record. A positive excess again requires the full exercisable
					// quantity, shown as error7.
					if(extraLayout.getVisibility() == View.VISIBLE){
						if(Utils.parseBigDecimal(excessQtyInput).compareTo(Utils.parseBigDecimal(excessQty)) == 0 && Utils.parseBigDecimal(exerciseQty).compareTo(Utils.parseBigDecimal(certifiedQty)) == 0){
							msgBookClose = getLabelString("label_coporate_action_error12");
							new AlertMessageManager(this).show(msgBookClose);
							return;
						}
						if(Utils.isNullOrEmpty(excessQtyInput)){
							excessQtyInput = "0";
						}else if(Utils.parseBigDecimal(excessQtyInput).compareTo(BigDecimal.ZERO) == 1 && Utils.parseBigDecimal(exerciseQty).compareTo(Utils.parseBigDecimal(exercisableQty)) != 0){
							msgBookClose = getLabelString("label_coporate_action_error7");
							new AlertMessageManager(this).show(msgBookClose);
							return;
						}
					}
				}else if(EventType.ConditionalTakeover == corporateActionLoop.getEventType() || EventType.UnconditionalTakeover == corporateActionLoop.getEventType() 
						|| EventType.VoluntaryUnconditionalTakeover == corporateActionLoop.getEventType() || EventType.VoluntaryConditionalTakeover == corporateActionLoop.getEventType()){
					// Takeovers check only the exercise quantity. An unchanged quantity shows
					// error10, not error11.
					if(Utils.isNullOrEmpty(exerciseQty) || Utils.parseBigDecimal(exerciseQty).compareTo(BigDecimal.ZERO) == 0){
						new AlertMessageManager(this).show(Utils.resolveMsg(msgBookClose, new String[]{getLabelString("label_ScripDividendForShares2")}));
						return;
					}
					
					if(Utils.parseBigDecimal(exerciseQty).compareTo(Utils.parseBigDecimal(exercisableQty)) == 1){
						msgBookClose = getLabelString("label_coporate_action_error5");
						new AlertMessageManager(this).show(Utils.resolveMsg(msgBookClose, new String[]{getLabelString("label_NumOfShareAvailSubscription")}));
						return;
					}
					
					if(Utils.parseBigDecimal(exerciseQty).compareTo(Utils.parseBigDecimal(certifiedQty)) == 0){
						msgBookClose = getLabelString("label_coporate_action_error10");
						new AlertMessageManager(this).show(msgBookClose);
						return;
					}
				}
				Logr.i("exerciseQty:"+exerciseQty+"----excessQtyValue:"+excessQtyInput);
				// Event types not matched above, such as Privatization, reach this call with no
				// checks. Non-scrip requests send an empty scrip amount and the typed excess and
				// exercise quantities, and they use the overload without a currency.
				controller.getCorporateActionInput(corporateActionLoop.getEntitlementID(), corporateActionLoop.getMarketID(), corporateActionLoop.getEventType().getCode(), corporateActionLoop.getRefID(), "",wollyinStockFlag, "", excessQtyInput, exerciseQty,inputAction);
			}
		}
	}

	/**
	 * Binds every field used later. applyTheme is called last because it dereferences these
	 * fields, and it binds a few more fields of its own.
	 */
	@Override
	public void findViewById() {
		super.findViewById();
		account = (ttlTextView) findViewById(R.id.tv_account);
		market = (ttlTextView) findViewById(R.id.tv_market);
		name = (ttlTextView) findViewById(R.id.tv_name);
		action = (ttlTextView) findViewById(R.id.tv_action);
		buyStockId = (ttlTextView) findViewById(R.id.tv_buyStockID);
		qtyValue = (ttlTextView) findViewById(R.id.txtQtyValue);
		priceValue = (ttlTextView) findViewById(R.id.txtPriceValue);
		dateTime = (ttlTextView) findViewById(R.id.tv_dateTime);
		feeValue = (ttlTextView) findViewById(R.id.txtFeeValue);
		reference = (ttlTextView) findViewById(R.id.tv_reference);
		dataTime = (ttlTextView) findViewById(R.id.tv_dataTime);
		confirmButton = (ttlButton) findViewById(R.id.btn_confirm);
		amountInput = (ttlEditText) findViewById(R.id.et_amount);
		extraAmountInput = (ttlEditText) findViewById(R.id.et_extraAmount);
		frozen = (ttlTextView) findViewById(R.id.tv_frozen);
		extraLayout = (ttlLinearLayout) findViewById(R.id.extra_layout);
		separatorView = findViewById(R.id.view);
		frozenLayout = (ttlLinearLayout) findViewById(R.id.llyt_frozen);
		webRemark  = (ttlTextView) findViewById(R.id.webRemark);
		
		buyStockLayout = (ttlLinearLayout) findViewById(R.id.rlyt_buyStock);
		qtyLayout = (ttlLinearLayout) findViewById(R.id.qtyLayout);
		applyQtyLayout = (ttlLinearLayout) findViewById(R.id.applyQtyLayout);
		otherLayout = (ttlLinearLayout) findViewById(R.id.otherLayout);
		subPriceLayout = (ttlRelativeLayout) findViewById(R.id.subPriceLayout);
		applyLayout = (ttlRelativeLayout) findViewById(R.id.applyLayout);
		price = (ttlTextView) findViewById(R.id.tv_ca_price);
		adviceLayout = (ttlRelativeLayout) findViewById(R.id.ctAdviceLayout);
		advicePrice = (ttlTextView) findViewById(R.id.txtAdvicePrice);
		acceptQtyLayout = (ttlRelativeLayout) findViewById(R.id.acctptQtyLayout);
		acceptQtys = (ttlTextView) findViewById(R.id.txtAcceptQtys);
		
		basicLayout = (ttlLinearLayout) findViewById(R.id.soBasicLayout);
		stockAmount = (ttlTextView) findViewById(R.id.txtStockAmount);
		dividend = (ttlTextView) findViewById(R.id.txtDividend);
		exchangePrice = (ttlTextView) findViewById(R.id.txtExchangePrice);
		registerQtyLayout = (ttlLinearLayout) findViewById(R.id.soRegisterQqyLayout);
		nums = (ttlTextView) findViewById(R.id.txtNums);
		pointLayout = (ttlLinearLayout) findViewById(R.id.soPointLayout);
		select1Image = (ttlImageView) findViewById(R.id.img_select1);
		select2Image = (ttlImageView) findViewById(R.id.img_select2);
		select3Image = (ttlImageView) findViewById(R.id.img_select3);
		editAmount = (ttlEditText) findViewById(R.id.soEditAmount);
		exchangePriceLayout = (ttlLinearLayout) findViewById(R.id.layoutExchangePrice);
		holdQtyLayout = (ttlLinearLayout) findViewById(R.id.layoutHoldQty);
		registerQtyLabel = (ttlTextView) findViewById(R.id.tv_ca_nums);
		// This default label is replaced with the dividend-amount label by setupEventLayout for
		// the three scrip-style events.
		registerQtyLabel.setText(getLabelString("label_register_qty"));
		
		feesLayout = (ttlRelativeLayout) findViewById(R.id.feesLayout);
		weLayout = (ttlLinearLayout) findViewById(R.id.weLayout);
		shareholdingAmount = (ttlTextView) findViewById(R.id.txtShareholdingAmount);
		buyPrice = (ttlTextView) findViewById(R.id.txtBuyPrice);
		ratioValue = (ttlTextView) findViewById(R.id.txtRatio);
		weDayLayout = (ttlLinearLayout) findViewById(R.id.weDayLayout);
		endDate = (ttlTextView) findViewById(R.id.txtEndDate);
		buyEndDate = (ttlTextView) findViewById(R.id.txtBuyEndDate);
		acceptQty = (ttlTextView) findViewById(R.id.accept_qty);
		
		totalAmountLayout = (ttlRelativeLayout) findViewById(R.id.totalAmountLayout);
		extraAmountLayout = (ttlRelativeLayout) findViewById(R.id.extraAmountLayout);
		frozenAmountLayout = (ttlRelativeLayout) findViewById(R.id.frozenAmountLayout);
		totalAmount = (ttlTextView) findViewById(R.id.tv_totalAmount);
		extraAmount = (ttlTextView) findViewById(R.id.tv_extraAmount);
		frozenAmount = (ttlTextView) findViewById(R.id.tv_frozenAmount);
		
		openOfferLayout = (ttlLinearLayout) findViewById(R.id.ooLayout);
		subscriptionRatio = (ttlTextView) findViewById(R.id.txtSubscriptionratio);
		availableShare = (ttlTextView) findViewById(R.id.txtAvailabelShare);
		subscriptionPrice = (ttlTextView) findViewById(R.id.txtSubscriptionPrice);
		cashSelectLayout = (ttlLinearLayout) findViewById(R.id.layoutCashSelect);
		cashSelect = (ttlTextView) findViewById(R.id.txtCashSelect);
		cashReceivingSelectLayout = (ttlLinearLayout) findViewById(R.id.layoutCashReceivingSelect);
		cashReceivingSelect = (ttlTextView) findViewById(R.id.txtCashReceivingSelect);
		
		
		// Sets up pull-to-refresh before theming. putUploadData ends the refresh with
		// finishSwipeRefresh.
		initSwipeRefreshLayout();
		applyTheme();
	}

	@Override
	public void setListener() {
		super.setListener();
		confirmButton.setOnClickListener(this);
		select1Image.setOnClickListener(this);
		select2Image.setOnClickListener(this);
		select3Image.setOnClickListener(this);
		cashSelect.setOnClickListener(this);
		cashReceivingSelect.setOnClickListener(this);
	}

	@Override
	public int layout() {
		// Layout resource inflated for this screen, where every id looked up in findViewById and
		// applyTheme must exist.
		return R.layout.wv_activity_corporate_action_amend;
	}

	@Override
	public void initData() {
		super.initData();
		setupEventLayout();
		account.setText(LoginManager.Instance(mvAppInstance
				.getDefaultChannel()).getCurrentTradingClientID(true));
		market.setText(MarketIDExchange.getMarketExchangeBy(corporateActionLoop.getMarketID()));
		// The name field shows "id name" in the current preference language only when both parts
		// are present, and "-" otherwise.
		String instrumentId = "-";
		if (!Utils.isNullOrEmpty(corporateActionLoop.getInstrumentID())
				&& !Utils.isNullOrEmpty(corporateActionLoop.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()))) {
			instrumentId = Utils.trim(corporateActionLoop.getInstrumentID())+ " "+ corporateActionLoop.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
		}
		name.setText(instrumentId);
		action.setText(getLabelString(corporateActionLoop.getEventType().getLabelID()));
		// Stored so that pull-to-refresh in putUploadData repeats exactly the same enquiry.
		enquireAction = "AMEND_ENQUIRE";
		controller.getCorporateActionDetails(
				corporateActionLoop.getEntitlementID(), corporateActionLoop
						.getEventType().getCode(), corporateActionLoop
						.getRefID(), enquireAction, corporateActionLoop.getMarketID());
	}

	@Override
	public void getCorporateDetaiView(CorporateActionDetailsResp detail) {
		try {
			channelCutoffDate = detail.getChannelCutoffdate();
			// Most events show the issued instrument. Rights issues replace it with the loop's own
			// instrument, and "-" is shown whenever either the id or the name is missing.
			String buyStockIdValue = "-";
			if (!Utils.isNullOrEmpty(detail.getIssueInstrumentID())
					&& !Utils.isNullOrEmpty(detail.getIssueInstrumentName())) {
				buyStockIdValue = Utils.trim(detail.getIssueInstrumentID())
						+ " " + Utils.trim(detail.getIssueInstrumentName());
			}
			if(EventType.RightsIssue == corporateActionLoop.getEventType()
					|| EventType.ExcessRightsIssue == corporateActionLoop.getEventType()){
				buyStockIdValue = "-";
				if (!Utils.isNullOrEmpty(corporateActionLoop.getInstrumentID())
						&& !Utils.isNullOrEmpty(corporateActionLoop.getInstrumentName())) {
					buyStockIdValue = Utils.trim(corporateActionLoop.getInstrumentID())
							+ " " + Utils.trim(corporateActionLoop.getInstrumentName());
				}
			}
			buyStockId.setText(buyStockIdValue);
			qtyValue.setText(FormatManager.PriceQtyFormatter
					.formatQty(detail.getExercisableQty()));

			// The offer content text fills the price, advice-price and exchange-price fields, and
			// buyPrice shows it with "-" when empty.
			priceValue.setText(Utils.trim(detail.getOfferContent(), true));
			advicePrice.setText(Utils.trim(detail.getOfferContent(), true));
			webRemark .setText(Utils.isNullOrEmpty(detail.getWebRemark())?"-":detail.getWebRemark());
			dateTime.setText(channelCutoffDate+ " " + detail.getChannelCutofftime());
			exercisableQty = detail.getExercisableQty();
			bookCloseQty = detail.getBookCloseQty();
			// For the listed events, an allow-excess flag of "Y" in any case shows the excess
			// section. A flag that is not "Y" hides nothing, so the state set by setupEventLayout
			// stays.
			if((EventType.RightsIssue == corporateActionLoop.getEventType() 
					|| EventType.OpenOffer == corporateActionLoop.getEventType() 
					|| EventType.PreferentialOffer == corporateActionLoop.getEventType()
					|| EventType.Warrantexercise == corporateActionLoop.getEventType()
					|| EventType.ExcessRightsIssue == corporateActionLoop.getEventType()
					|| EventType.ExcessOpenOffer == corporateActionLoop.getEventType()
					|| EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType()
					)&& "Y".equalsIgnoreCase(detail.getAllowExcessexerciseFlag())){
					extraAmountLayout.setVisibility(View.VISIBLE);
					extraLayout.setVisibility(View.VISIBLE);
					separatorView.setVisibility(View.VISIBLE);
					// Excess-only variants hide the apply-quantity row, which changes which
					// comparison confirm uses for the excess check.
					if(EventType.ExcessRightsIssue == corporateActionLoop.getEventType() || EventType.ExcessOpenOffer == corporateActionLoop.getEventType() || EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType()){
						applyQtyLayout.setVisibility(View.GONE);
					}
			}
			stockAmount.setText(FormatManager.PriceQtyFormatter
				.formatQty(detail.getBookCloseQty()));
			dividend.setText(MarketIDExchange.getCurrencyBy(detail.getDividendCurrencyID())+" "
					+ FormatManager.PriceQtyFormatter
					.formatDecimal(Utils.parseBigDecimal(detail.getDividendDelivery()),false));
			exchangePrice.setText(Utils.trim(detail.getOfferContent(),true));
			
			shareholdingAmount.setText(FormatManager.PriceQtyFormatter.formatQty(detail.getExercisableQty()));
			buyPrice.setText(Utils.isNullOrEmpty(detail.getOfferContent())?"-":detail.getOfferContent());
			// Ratio text is "per/delivery" with "-" for a missing part. For example per "1" with
			// no delivery gives "1/-", and both missing gives a plain "-".
			if(Utils.isNullOrEmpty(detail.getIssueRatioPer()) && Utils.isNullOrEmpty(detail.getIssueRatioDelivery()))
				ratioValue.setText("-");
			else
				ratioValue.setText((Utils.isNullOrEmpty(detail.getIssueRatioPer()) ? "-" : detail.getIssueRatioPer()) + "/" + (Utils.isNullOrEmpty(detail.getIssueRatioDelivery()) ? "-" : detail.getIssueRatioDelivery()));
			endDate.setText(Utils.isNullOrEmpty(detail.getExpiryDate())?"-":detail.getExpiryDate());
			buyEndDate.setText(Utils.isNullOrEmpty(detail.getFinalTradedate())?"-":detail.getFinalTradedate());
			
			if(Utils.isNullOrEmpty(detail.getIssueRatioPer()) && Utils.isNullOrEmpty(detail.getIssueRatioDelivery()))
				subscriptionRatio.setText("-");
			else
				subscriptionRatio.setText((Utils.isNullOrEmpty(detail.getIssueRatioPer()) ? "-" : detail.getIssueRatioPer()) + "/" + (Utils.isNullOrEmpty(detail.getIssueRatioDelivery()) ? "-" : detail.getIssueRatioDelivery()));
			availableShare.setText(FormatManager.PriceQtyFormatter.formatQty(detail.getExercisableQty()));
			subscriptionPrice.setText(detail.getOfferContent());

			// transactionTime is dataTime
			CorporateActionSubscription subscription = detail.getSubscription();
			// Without a subscription, certifiedQty, excessQty and reinvestQty keep their earlier
			// values (empty or null at first) and the fee, reference and time fields keep their
			// previous text.
			if (subscription != null) {
				certifiedQty = subscription.getCertifiedQty();
				excessQty = subscription.getExcessQty();
				
				// The fee shows as "currency amount", using the dividend currency mapped through
				// MarketIDExchange, or "-" when no fee is given.
				feeValue.setText(Utils.isNullOrEmpty(subscription.getHandlingFee())?
						"-":MarketIDExchange.getCurrencyBy(detail.getDividendCurrencyID())
						+ " " + FormatManager.PriceQtyFormatter.formatPrice(subscription.getHandlingFee()));
				reference.setText(subscription.getRefID());
				dataTime.setText(subscription.getTransactionTime());

				nums.setText(FormatManager.PriceQtyFormatter.formatQty(subscription.getReinvestQty()));
				reinvestQty = subscription.getReinvestQty();
				acceptQty.setText(FormatManager.PriceQtyFormatter.formatQty(subscription.getCertifiedQty()));
				frozen.setText(FormatManager.PriceQtyFormatter
						.formatPrice(subscription.getApplicationAmount()));
				totalAmount.setText(FormatManager.PriceQtyFormatter.formatQty(subscription.getCertifiedQty()));
				extraAmount.setText(FormatManager.PriceQtyFormatter.formatQty(subscription.getExcessQty()));
				frozenAmount.setText(FormatManager.PriceQtyFormatter.formatPrice(subscription.getApplicationAmount()));
				acceptQtys.setText(FormatManager.PriceQtyFormatter.formatQty(subscription.getCertifiedQty()));
			}
			// The currency list is rebuilt on each response that carries one. Ids that map to null
			// or to Unkown are dropped, and a response without a list leaves the previous list in
			// place.
			if(detail.getCurrencyIdList() != null){
				currencyCategories = new ArrayList<CurrencyCategory>();
				CurrencyCategory c = null;
				for(String currencyId : detail.getCurrencyIdList()){
					 c = CurrencyCategory.getCurrency(currencyId);
					 if(c != null && c != CurrencyCategory.Unkown) currencyCategories.add(c);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logr.e("###getCorporateDetaiView exception:" + e.getMessage());
		}

	}

	@Override
	protected void putUploadData() {
		super.putUploadData();
		controller.getCorporateActionDetails(
				corporateActionLoop.getEntitlementID(), corporateActionLoop
						.getEventType().getCode(), corporateActionLoop
						.getRefID(), enquireAction, corporateActionLoop.getMarketID());
		finishSwipeRefresh();
	}

	/**
	 * Chooses which sections show for the event type and sets scripMode. It reads the launch
	 * argument, so it must run before anything that uses corporateActionLoop.
	 */
	private void setupEventLayout() {
		// get CorporateActionLoop
		corporateActionLoop = (CorporateActionLoop) mvArgumentValue
				.getArgumentValue();
		mvHeaderControl.setTitle(getLabelString("stock_holder"));

		// The apply-quantity row starts visible. Only the excess variants of rights issues and
		// offers hide it below.
		applyQtyLayout.setVisibility(View.VISIBLE);
		// Rights issues show the total and frozen amounts. The excess variant swaps the total for
		// the excess amount and shows the excess input section.
		if (EventType.RightsIssue == corporateActionLoop.getEventType()
				|| EventType.ExcessRightsIssue == corporateActionLoop.getEventType()) {
			extraLayout.setVisibility(View.GONE);
			separatorView.setVisibility(View.GONE);
			frozenLayout.setVisibility(View.GONE);
			basicLayout.setVisibility(View.GONE);
			registerQtyLayout.setVisibility(View.GONE);
			pointLayout.setVisibility(View.GONE);
			totalAmountLayout.setVisibility(View.VISIBLE);
			extraAmountLayout.setVisibility(View.GONE);
			frozenAmountLayout.setVisibility(View.VISIBLE);
			if(EventType.ExcessRightsIssue == corporateActionLoop.getEventType()){
				extraLayout.setVisibility(View.VISIBLE);
				applyQtyLayout.setVisibility(View.GONE);
				divider2.setVisibility(View.GONE);
				extraAmountLayout.setVisibility(View.VISIBLE);
				totalAmountLayout.setVisibility(View.GONE);
				
			}
		} else if (EventType.PreferentialOffer == corporateActionLoop
				.getEventType() || EventType.OpenOffer == corporateActionLoop.getEventType()
				|| EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType()
				|| EventType.ExcessOpenOffer == corporateActionLoop.getEventType()) {
			extraLayout.setVisibility(View.GONE);
			separatorView.setVisibility(View.GONE);
			frozenLayout.setVisibility(View.GONE);
			basicLayout.setVisibility(View.GONE);
			registerQtyLayout.setVisibility(View.GONE);
			pointLayout.setVisibility(View.GONE);
			totalAmountLayout.setVisibility(View.VISIBLE);
			extraAmountLayout.setVisibility(View.GONE);
			frozenAmountLayout.setVisibility(View.VISIBLE);

			// Excess offers relabel the ratio and show only the excess input. Plain offers swap
			// the apply and subscription-price rows for the open-offer section.
			if (EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType() || EventType.ExcessOpenOffer == corporateActionLoop.getEventType()) {
				ratio.setText(getLabelString("label_sub_rate"));
				extraLayout.setVisibility(View.VISIBLE);
				applyQtyLayout.setVisibility(View.GONE);
				divider2.setVisibility(View.GONE);
				extraAmountLayout.setVisibility(View.VISIBLE);
				totalAmountLayout.setVisibility(View.GONE);
			}
			if (EventType.PreferentialOffer == corporateActionLoop
					.getEventType() || EventType.OpenOffer == corporateActionLoop.getEventType()) {
				openOfferLayout.setVisibility(View.VISIBLE);
				applyLayout.setVisibility(View.GONE);
				subPriceLayout.setVisibility(View.GONE);
			}
		} else if(EventType.ConditionalTakeover == corporateActionLoop.getEventType()
				|| EventType.UnconditionalTakeover == corporateActionLoop.getEventType()
				|| EventType.VoluntaryUnconditionalTakeover == corporateActionLoop.getEventType()
				|| EventType.VoluntaryConditionalTakeover == corporateActionLoop.getEventType()){
		 // Takeovers show the advice-price and accept-quantity rows, hide the buy-stock and excess
		 // sections, and relabel the quantity and price captions for acquisition.
		 adviceLayout.setVisibility(View.VISIBLE);
		 totalAmountLayout.setVisibility(View.GONE);
		 subPriceLayout.setVisibility(View.GONE);
		 extraLayout.setVisibility(View.GONE);
		 frozenLayout.setVisibility(View.GONE);
		 separatorView.setVisibility(View.GONE);
		 divider2.setVisibility(View.GONE);
		 buyStockLayout.setVisibility(View.GONE);
		 
		 basicLayout.setVisibility(View.GONE);
		 registerQtyLayout.setVisibility(View.GONE);
		 pointLayout.setVisibility(View.GONE);
		 acceptQtyLayout.setVisibility(View.VISIBLE);

		 amount.setText(getLabelString("label_acquirable_qty"));
		 advicePriceLabel.setText(getLabelString("label_acquirable_price"));
		 acceptQtyLabel.setText(getLabelString("label_accept_amount"));
		 
		}else if (EventType.ScripOption == corporateActionLoop.getEventType()) {
			// Both scrip options switch to the option-choice layout and set scripMode, so confirm
			// takes the scrip branch.
			basicLayout.setVisibility(View.VISIBLE);
			registerQtyLayout.setVisibility(View.VISIBLE);
			pointLayout.setVisibility(View.VISIBLE);
			qtyLayout.setVisibility(View.GONE);
			otherLayout.setVisibility(View.GONE);
			scripMode = true;
			registerQtyLabel.setText(getLabelString("label_dividend_amount"));
			feesLayout.setVisibility(View.GONE);
		}else if (EventType.ScripOptionCashOffer == corporateActionLoop.getEventType()) {
			buyStockLayout.setVisibility(View.VISIBLE);
			basicLayout.setVisibility(View.VISIBLE);
			registerQtyLayout.setVisibility(View.VISIBLE);
			pointLayout.setVisibility(View.VISIBLE);
			qtyLayout.setVisibility(View.GONE);
			otherLayout.setVisibility(View.GONE);
			scripMode = true;
			registerQtyLabel.setText(getLabelString("label_dividend_amount"));
			feesLayout.setVisibility(View.GONE);
		}else if (EventType.CashOffer.getCode().equals(corporateActionLoop.getEventType().getCode())) {
			buyStockLayout.setVisibility(View.VISIBLE);
			basicLayout.setVisibility(View.VISIBLE);
			registerQtyLayout.setVisibility(View.VISIBLE);
			pointLayout.setVisibility(View.VISIBLE);
			qtyLayout.setVisibility(View.GONE);
			otherLayout.setVisibility(View.GONE);
			scripMode = true;
			registerQtyLabel.setText(getLabelString("label_dividend_amount"));
			feesLayout.setVisibility(View.GONE);
			exchangePriceLayout.setVisibility(View.GONE);
			holdQtyLayout.setVisibility(View.GONE);
		}else if(EventType.Warrantexercise == corporateActionLoop.getEventType()){
			// Warrant exercise shows its own section and relabels the end date and ratio captions
			// as expiry date and conversion rate.
			weLayout.setVisibility(View.VISIBLE);
			caEndDate.setText(getLabelString("label_ca_expiry_date"));
			ratio.setText(getLabelString("label_conversion_rate"));
			extraLayout.setVisibility(View.GONE);
			separatorView.setVisibility(View.GONE);
			frozenLayout.setVisibility(View.GONE);
			basicLayout.setVisibility(View.GONE);
			registerQtyLayout.setVisibility(View.GONE);
			pointLayout.setVisibility(View.GONE);
			totalAmountLayout.setVisibility(View.VISIBLE);
			extraAmountLayout.setVisibility(View.GONE);
			frozenAmountLayout.setVisibility(View.VISIBLE);
		}else {
			// Any other event type gets the plain total and frozen amount layout. Privatization
			// also shows the excess amount row.
			extraLayout.setVisibility(View.GONE);
			separatorView.setVisibility(View.GONE);
			basicLayout.setVisibility(View.GONE);
			registerQtyLayout.setVisibility(View.GONE);
			pointLayout.setVisibility(View.GONE);
			totalAmountLayout.setVisibility(View.VISIBLE);
			extraAmountLayout.setVisibility(View.GONE);
			frozenAmountLayout.setVisibility(View.VISIBLE);
			if(EventType.Privatization == corporateActionLoop.getEventType()){
				extraAmountLayout.setVisibility(View.VISIBLE);
			}
		}
		// For CashOffer the all and part rows are hidden, so the amount option is the only one the
		// user can choose.
		if(EventType.CashOffer == corporateActionLoop.getEventType()){
			findViewById(R.id.layoutSelectAll).setVisibility(View.GONE);
			findViewById(R.id.layoutSelectPart).setVisibility(View.GONE);
		}
	}

	@Override
	public void getCorporateConfirmView(CorporateActionDetailsResp detail) {
		if(detail!=null){
			try {
				actionInfo.setMvIssueRatioPer(detail.getIssueRatioPer());
				actionInfo.setMvIssueRatioDelivery(detail.getIssueRatioDelivery());
				actionInfo.setMvExpiryDate(detail.getExpiryDate());
				actionInfo.setMvFinalTradedate(detail.getFinalTradedate());
				
				
				actionInfo.setEntitlementID(corporateActionLoop.getEntitlementID());
				actionInfo.setRefID(corporateActionLoop.getRefID());
				actionInfo.setEventType(corporateActionLoop.getEventType());
				actionInfo.setEventStatus(corporateActionLoop.getEventStatus());
				actionInfo.setMvInstrumentID(corporateActionLoop.getInstrumentID());
				actionInfo.setInstrumentShortName(corporateActionLoop.getInstrumentName());
				actionInfo.setInstrumentChineseShortName(corporateActionLoop.getCShortName());
				actionInfo.setIssueInstrumentID(detail.getIssueInstrumentID());
				actionInfo.setIssueInstrumentShortName(detail.getIssueInstrumentShortName());
				actionInfo.setIssueInstrumentChineseShortName(detail.getIssueInstrumentChineseShortName());
				actionInfo.setMvMarketID(corporateActionLoop.getMarketID().getCode());
				actionInfo.setWebRemark(detail.getWebRemark());
				actionInfo.setWollyinStockFlag(wollyinStockFlag);
				actionInfo.setBookcloseQtyInscrip(bookCloseQty);
				//Corporate Action details 
				actionInfo.setExerciseQty(detail.getExercisableQty());
				actionInfo.setMvChannelCutoffdate(detail.getChannelCutoffdate());
				actionInfo.setMvChannelCutofftime(detail.getChannelCutofftime());
				actionInfo.setBookCloseQty(detail.getBookCloseQty());
				actionInfo.setDividendCurrencyID(detail.getDividendCurrencyID());
				actionInfo.setMvDividendDelivery(detail.getDividendDelivery());
				actionInfo.setMvOfferContent(detail.getOfferContent());
				actionInfo.setMvBookClosedate(detail.getBookClosedate());
				actionInfo.setAllowExcessexerciseFlag(detail.getAllowExcessexerciseFlag());
				//Subscription
				CorporateActionSubscription subscription = detail.getSubscription();
				if(subscription != null){
					actionInfo.setContactNo(subscription.getContactNo());
					actionInfo.setExcessQty(subscription.getExcessQty());
					//HandlingFee as currency followed by amount
					actionInfo.setHandlingFee(detail.getDividendCurrencyID() + " "+ subscription.getHandlingFee());
					actionInfo.setApplicationAmount(subscription.getApplicationAmount());
					actionInfo.setTransactionTime(subscription.getTransactionTime());
					actionInfo.setOrigReinvestQty(subscription.getReinvestQty());
					actionInfo.setCertifiedQty(subscription.getCertifiedQty());
				}
			
				ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
				activityLaunchArgument.setArgumentValue(actionInfo);
				activityLaunchArgument.setArgumentValue2(corporateActionLoop);
				// Starts the screen registered under this id and passes actionInfo as the first
				// argument and the loop as the second.
				startActivity("700018", activityLaunchArgument);
			} catch (Exception e) {
				e.printStackTrace();
				Logr.e("###getCorporateConfirmView exception:"+ e.getMessage());
			}
		}
		
	}

	@Override
	public void setCorporateActionEnquiry(List<CorporateActionLoop> loop) {

	}

	@Override
	public void getCorPorateInputView(CorporateActionDetailsResp detail) {
		try {
			controller.getCorporateActionConfirm(
					corporateActionLoop.getEntitlementID(), corporateActionLoop.getMarketID(),
					corporateActionLoop.getEventType().getCode(),
					corporateActionLoop.getRefID(), "", "AMEND_CONFIRM", "", wollyinStockFlag,
					scripAmount, scripMode ? excessQty : excessQtyInput, scripMode ? certifiedQty : exerciseQty);
		} catch (Exception e) {
			e.printStackTrace();
			Logr.e("###getCorPorateInputView exception:" + e.getMessage());
		}

	}

	@Override
	public void beforeSubmit() {
		showLoadingDialog();
	}

	@Override
	public void afterSubmit(UIModelBase resultModel) {
			hideDialog();
	}

	@Override
	public void onAfterDismiss(DialogType dialogType, Object dialog) {
		super.onAfterDismiss(dialogType, dialog);
		if(dialogType.equals(DialogType.CURRENCYPOPUP) && dialog instanceof CurrencyCategory){
			selectedCurrency = (CurrencyCategory)dialog;
			if(currencyAnchor != null) currencyAnchor.setText(getLabelString(selectedCurrency.getLabelID()));
		}
	}
}
