/*
 * Shows a preview of an IPO margin financing application and submits it once the user agrees to
 * its terms. After findViewById binds and themes the views, initData reads the IpoMarginParamInfo
 * from the launch argument, fills the fixed fields and asks IPOController for the IPO details and
 * the margin financing detail. The controller answers through IPOControllerView callbacks:
 * getIPODetailData fills the total amount, and setIPOMarginDetail caches the returned rate, basis,
 * lending percentage, interest and quantity. Each check-box change enables the confirm button only
 * when the agree box and every generated option box are checked. A confirm click sends the cached
 * values to applyIPOMargin, and getApplyResult then opens the result screen.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.IPOController;
import ttl.android.winvest.controller.view.ipo.IPOControllerView;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.IpoMarginPlanType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.config.CheckOptionInfo;
import ttl.android.winvest.model.ui.ipo.ApplyForIPOResp;
import ttl.android.winvest.model.ui.ipo.IPOAppStatusEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPODetailsEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOFinancingPlanResp;
import ttl.android.winvest.model.ui.ipo.IPOMarginFinancingDetailResp;
import ttl.android.winvest.model.ui.ipo.IPOOpenListEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;
import ttl.android.winvest.model.ui.ipo.IpoMarginParamInfo;
import ttl.android.winvest.model.ui.ipo.QueryIPOAllotmentResultResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class IPOMarginPreviewActivity extends BaseNewActivity implements IPOControllerView,CompoundButton.OnCheckedChangeListener{

	private ttlTextView					accountValue = null,marketValue = null,symbolValue = null,priceValue = null;
	private ttlTextView					appliedQtyValue = null,marginPercentLabel = null,marginPercentValue = null,subscriptionAmtValue = null;
	private ttlTextView					depositAmtValue = null,loanAmtValue = null,interestRateValue = null,loanPeriodValue = null;
	private ttlTextView					loanInterestValue = null,flatFeeValue = null,handlingFeeValue = null;
	private ttlLinearLayout				loanAmtLayout = null;
	private ttlTextView					facilityFeeValue = null;
	private ttlLinearLayout				otherDetailLayout = null;
	private ttlTextView					settlementNoValue = null,customerNameValue = null,customerIdValue = null,addressValue = null,contactPhoneValue = null;
	private ttlTextView					applicationDateValue = null,drawdownDateValue = null,repaymentDateValue = null;
	private ttlLinearLayout				optionsLayout = null;
	private ttlTextView					totalAmountValue = null;
	/**
	 * Cached by showMarginDetail from the margin financing response. The confirm click sends these
	 * values, not the ones in paramInfo, so the submitted figures match what the screen last
	 * displayed.
	 */
	private BigDecimal					interestRate = null,interestRateBasis = null,lendingPercentage = null,interestAmt = null,appliedQty = null;
	private ttlTextLinkChangeView 		tipLinkView = null;
	private ttlButtonMaskView 			confirmButton = null;
	private ttlCheckBox   				agreeCheckBox;
	private ttlTextView 				statementLabel;
	private IPOController 				controller;
	/**
	 * Launch argument of type IpoMarginParamInfo, read in initData; it stays null if the argument
	 * is missing or of another type. showMarginDetail and getIPODetailData write the lending
	 * percentage and total amount back into it, and getApplyResult forwards it to the next screen.
	 */
	private IpoMarginParamInfo 			paramInfo = null;
	/**
	 * Company switches read once in the constructor. loanAmtEnabled changes what the margin row
	 * shows for the interest-rate plan; the other two show or hide the facility fee and the extra
	 * detail sections.
	 */
	private boolean 					loanAmtEnabled 			= false,facilityFeeEnabled = false,moreDetailEnabled = false;
	/**
	 * Check boxes built by populateConfirmOptions, one per non-null option, and scanned by
	 * allOptionsChecked.
	 */
	private List 						optionCheckBoxes 		= new ArrayList();
	
	public IPOMarginPreviewActivity() {
		super(true);
		// applyTextColors looks this ID up to paint the whole screen background.
		mvRootLayoutID = R.id.rootLayout;
		// The controller gets this activity as its view, so its results come back through the
		// IPOControllerView callbacks below.
		controller = new IPOController(this);
		
		// The casts unbox the stored values, so each of these properties is expected to be stored
		// as a Boolean.
		loanAmtEnabled 			= (Boolean) WinvestConfig.getInstance().getCompanyProperty("IpoMarginLoanAmtEnable");
		facilityFeeEnabled 		= (Boolean) WinvestConfig.getInstance().getCompanyProperty("IpoFacilityFeeEnable");
		moreDetailEnabled 		= (Boolean) WinvestConfig.getInstance().getCompanyProperty("IpoMoreDetailEnable");
	}
	
	/**
	 * Builds one row per confirm option: a check box and an HTML label whose text is the label
	 * string looked up by the option's label ID. The section is shown only when the
	 * IpoConfirmOptionEnable property is true and the list is non-empty. Every generated box
	 * reports to onCheckedChanged, so the confirm button tracks these boxes as well as the agree
	 * box.
	 */
	private void populateConfirmOptions(List pConfirmOptions){
		boolean optionsEnabled = (Boolean) mvAppInstance.getCompanyProperty("IpoConfirmOption".concat("Enable"));
		// Only the list of boxes is reset here; rows already inside optionsLayout are not removed.
		optionCheckBoxes.clear();
		
		boolean isEmpty = Utils.isNullOrEmpty(pConfirmOptions);
		// Visibility matters beyond looks: allOptionsChecked skips the option boxes whenever this
		// section is not visible.
		optionsLayout.setVisibility((optionsEnabled && ! isEmpty) ? ttlLinearLayout.VISIBLE : ttlLinearLayout.GONE);
		
		if(! isEmpty){
			CheckOptionInfo info=null;
			String labelID=null;
			ttlLinearLayout optionLayout;
			ttlCheckBox inputBox= null;
			ttlTextLinkChangeView htmlLabel=null;
			
			for (int nInx=0; nInx < pConfirmOptions.size(); nInx++) {
				info = (CheckOptionInfo)pConfirmOptions.get(nInx);
				
				// Null entries get no row and no check box, so they never block confirmation.
				if(info != null){
					labelID = info.getLabelID();
					
					optionLayout = new ttlLinearLayout(this);
					optionLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					optionLayout.setOrientation(ttlLinearLayout.HORIZONTAL);
					optionLayout.setPadding((int)getResources().getDimension(R.dimen.dp5), (int)getResources().getDimension(R.dimen.dp5), (int)getResources().getDimension(R.dimen.dp5), (int)getResources().getDimension(R.dimen.dp5));
					optionsLayout.addView(optionLayout);
					
					inputBox = new ttlCheckBox(this);
					inputBox.setText("");
					inputBox.setDrawableRscID("btn_agree_backgroud");
					inputBox.onThemeChanged();
					inputBox.setOnCheckedChangeListener(this);
					// Registered before the label is added, so the box is the row's child at index
					// 0; the row click handler below relies on that position.
					optionCheckBoxes.add(inputBox);
					optionLayout.addView(inputBox);
					
					htmlLabel = new ttlTextLinkChangeView(this);
					LinearLayout.LayoutParams htmlLabelLps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					htmlLabelLps.setMargins((int)getResources().getDimension(R.dimen.dp5), 0, 0, 0);
					htmlLabel.setLayoutParams(htmlLabelLps);
					htmlLabel.setGravity(Gravity.LEFT | Gravity.TOP);
					htmlLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_12));
					htmlLabel.setTextColorRscID("sys_value_text_font_color");
					htmlLabel.setLinkHtmlText(getLabelString(labelID), SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"), true);
					
					htmlLabel.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
						@Override
						public void onLinkClick(String pLinkUrl) {
							// Only absolute http or https links are opened; any other link value
							// is ignored.
							if(!Utils.isNullOrEmpty(pLinkUrl) && 
								(pLinkUrl.startsWith("http://") || pLinkUrl.startsWith("https://"))){
								openWebView(pLinkUrl,false);
							}
						}
					});
					
					htmlLabel.changeLanguage();
					htmlLabel.onThemeChanged();
					optionLayout.addView(htmlLabel);
					
					// Tapping the row toggles its check box (first child)
					optionLayout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// setChecked on the box fires onCheckedChanged through the listener
							// registered above, so a row tap updates the confirm button exactly as
							// a direct tap on the box would.
							if(v == null){
								return;
							}
							
							if(v instanceof LinearLayout){
								View firstChild = ((LinearLayout)v).getChildAt(0);
								
								if(firstChild != null){
									ttlCheckBox opttionBox = (ttlCheckBox)firstChild;
									opttionBox.setChecked(! opttionBox.isChecked());
								}
							}
						}
					});
				}
			}
		}
	}
		
	/**
	 * Copies the numeric fields used for submission, then fills every amount, rate and date row
	 * from the response. Nothing happens until both the response and paramInfo exist. Any
	 * exception is printed and swallowed, so the rows set before the failing line keep their new
	 * text and the rest keep their old text.
	 */
	private void showMarginDetail(IPOMarginFinancingDetailResp resp){
		try {
			if(resp == null || paramInfo == null){
				return;
			}
			this.interestRate = resp.getInterestRate();
			this.interestRateBasis = resp.getInterestRateBasis();
			this.lendingPercentage = resp.getLendingPercentage();
			this.interestAmt = resp.getInterestAmt();
			this.appliedQty = resp.getAppliedQty();
			// For the interest-rate plan with the loan-amount switch on, the margin row shows the
			// loan amount with currency, and initData gives it the loan-amount label and hides the
			// separate loan-amount row. In every other case it shows the lending percentage, which
			// is also stored back into paramInfo.
			if(IpoMarginPlanType.InterestRatePlan == paramInfo.getMarginPlanType() && this.loanAmtEnabled )
			{
				marginPercentValue.setText(MarketIDExchange.getCurrencyBy(paramInfo.getCurrency())+" "
						+FormatManager.PriceQtyFormatter.formatPrice(resp.getLoanAmt(), mvAmountFormat));
			}else{
				paramInfo.setLendingPercentage(lendingPercentage);
				// The digit count comes from the value itself through getDigit, so the number of
				// decimals follows the percentage returned by the server.
				marginPercentValue.setText(FormatManager.PriceQtyFormatter.formatPercentage(lendingPercentage, 
						FormatManager.PriceQtyFormatter.getDigit(lendingPercentage, false)));
			}
			appliedQtyValue.setText(FormatManager.PriceQtyFormatter.formatQty(resp.getAppliedQty()));
			subscriptionAmtValue.setText(String.format("%s %s", 
					MarketIDExchange.getCurrencyBy(paramInfo.getCurrency()),
					FormatManager.PriceQtyFormatter.formatPrice(resp.getConsideration(), mvAmountFormat)));
			depositAmtValue.setText(MarketIDExchange.getCurrencyBy(paramInfo.getCurrency())+" "
					+FormatManager.PriceQtyFormatter.formatPrice(resp.getDepositAmt(), mvAmountFormat));
			loanAmtValue.setText(MarketIDExchange.getCurrencyBy(paramInfo.getCurrency())+" "
					+FormatManager.PriceQtyFormatter.formatPrice(resp.getLoanAmt(), mvAmountFormat));
			// The displayed rate is the sum of the interest rate and its basis, formatted with 2
			// digits. For example, 1.5 plus 2 is shown from 3.5.
			interestRateValue.setText(FormatManager.PriceQtyFormatter.formatPercentage(resp.getInterestRate().add(resp.getInterestRateBasis()), 2));
			// The loan period is the start and end interest dates in yyyy-MM-dd form, joined by
			// the localised label_to text.
			loanPeriodValue.setText(DateUtility.formatDate(resp.getInterestFromDate(), "yyyy-MM-dd")
					+getLabelString("label_to")
					+DateUtility.formatDate(resp.getInterestToDate(), "yyyy-MM-dd"));
			loanInterestValue.setText(MarketIDExchange.getCurrencyBy(paramInfo.getCurrency())+" "
					+FormatManager.PriceQtyFormatter.formatPrice(resp.getInterestAmt(), mvAmountFormat));
			// The flat-fee row shows the same interest amount as the loan-interest row; initData
			// shows only one of the two, depending on whether the plan is the fixed-charge plan.
			flatFeeValue.setText(MarketIDExchange.getCurrencyBy(paramInfo.getCurrency())+" "
					+FormatManager.PriceQtyFormatter.formatPrice(resp.getInterestAmt(), mvAmountFormat));
			handlingFeeValue.setText(MarketIDExchange.getCurrencyBy(paramInfo.getCurrency())+" "
					+FormatManager.PriceQtyFormatter.formatPrice(resp.getHandlingFee(), mvAmountFormat));
			facilityFeeValue.setText(MarketIDExchange.getCurrencyBy(paramInfo.getCurrency())+" "
					+FormatManager.PriceQtyFormatter.formatPrice(resp.getFacilityFee(), mvAmountFormat));
			settlementNoValue.setText(Utils.trim(resp.getBankAccID()));
			applicationDateValue.setText(DateUtility.formatDate(resp.getInputDate(), "yyyy-MM-dd"));
			drawdownDateValue.setText(DateUtility.formatDate(resp.getDrawdownDate(), "yyyy-MM-dd"));
			repaymentDateValue.setText(DateUtility.formatDate(resp.getRepaymentDate(), "yyyy-MM-dd"));
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Applies theme colour resource IDs to labels, values, dividers, the confirm area and the root
	 * background, and sets the confirm button's text and background. It uses fields bound in
	 * findViewById, so it must run after they are assigned.
	 */
	private void applyTextColors() {
		ttlTextView tvAccountLabel = (ttlTextView) findViewById(R.id.tvAccountLabel);
		ttlTextView tvSubscriptionDetailLabel = (ttlTextView) findViewById(R.id.tvSubscriptionDetailLabel);
		ttlTextView tvMarketLabel = (ttlTextView) findViewById(R.id.label_market);
		ttlTextView tvSymbolLabel = (ttlTextView) findViewById(R.id.label_symbol);
		ttlTextView tvPriceLabel = (ttlTextView) findViewById(R.id.label_price);
		ttlTextView tvApplyQtyLabel = (ttlTextView) findViewById(R.id.label_applyqty);
		ttlTextView tvSubscriptionAmtLabel = (ttlTextView) findViewById(R.id.label_subscription_amt);
		ttlTextView tvMarginPercentHins = (ttlTextView) findViewById(R.id.label_marginpercent_hins);
		ttlTextView tvDepositAmtLabel = (ttlTextView) findViewById(R.id.label_deposit_amt);
		ttlTextView tvLoanAmountLabel = (ttlTextView) findViewById(R.id.label_loan_amount);
		ttlTextView tvMarginInterestRateLabel = (ttlTextView) findViewById(R.id.label_margin_interest_rate);
		ttlTextView tvLoanPeriodLabel = (ttlTextView) findViewById(R.id.label_loan_period);
		ttlTextView tvLoanInterestLabel = (ttlTextView) findViewById(R.id.label_loan_interest);
		ttlTextView tvFlatFeeLabel = (ttlTextView) findViewById(R.id.label_flat_fee);
		ttlTextView tvAdditionalHandlingFeeLabel = (ttlTextView) findViewById(R.id.label_additional_handling_fee);
		ttlTextView txtSettlementNo = (ttlTextView) findViewById(R.id.txtSettlementNo);
		ttlTextView txtCustomerName = (ttlTextView) findViewById(R.id.txtCustomerName);
		ttlTextView txtCustomerID = (ttlTextView) findViewById(R.id.txtCustomerID);
		ttlTextView txtAddress = (ttlTextView) findViewById(R.id.txtAddress);
		ttlTextView txtContactPhone = (ttlTextView) findViewById(R.id.txtContactPhone);
		ttlTextView txtApplicationDate = (ttlTextView) findViewById(R.id.txtApplicationDate);
		ttlTextView txtDrawdownDate = (ttlTextView) findViewById(R.id.txtDrawdownDate);
		ttlTextView txtRepaymentDate = (ttlTextView) findViewById(R.id.txtRepaymentDate);
		
		txtSettlementNo.setTextColorRscID("sys_label_text_font_color");
		txtCustomerName.setTextColorRscID("sys_label_text_font_color");
		txtCustomerID.setTextColorRscID("sys_label_text_font_color");
		txtAddress.setTextColorRscID("sys_label_text_font_color");
		txtContactPhone.setTextColorRscID("sys_label_text_font_color");
		txtApplicationDate.setTextColorRscID("sys_label_text_font_color");
		txtDrawdownDate.setTextColorRscID("sys_label_text_font_color");
		txtRepaymentDate.setTextColorRscID("sys_label_text_font_color");

		settlementNoValue.setTextColorRscID("sys_font_color");
		customerNameValue.setTextColorRscID("sys_font_color");
		customerIdValue.setTextColorRscID("sys_font_color");
		addressValue.setTextColorRscID("sys_font_color");
		contactPhoneValue.setTextColorRscID("sys_font_color");
		applicationDateValue.setTextColorRscID("sys_font_color");
		drawdownDateValue.setTextColorRscID("sys_font_color");
		repaymentDateValue.setTextColorRscID("sys_font_color");
		
		
		// Dividers
		ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
		ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);

		// Set label_option_hint
		ttlTextView labelOptionHint = (ttlTextView) findViewById(R.id.label_option_hint);
		labelOptionHint.setTextColorRscID("sys_font_color");

		tvAccountLabel.setTextColorRscID("sys_label_text_font_color");
		tvMarketLabel.setTextColorRscID("sys_label_text_font_color");
		tvSymbolLabel.setTextColorRscID("sys_label_text_font_color");
		tvPriceLabel.setTextColorRscID("sys_label_text_font_color");
		tvApplyQtyLabel.setTextColorRscID("sys_label_text_font_color");
		marginPercentLabel.setTextColorRscID("sys_label_text_font_color");
		tvSubscriptionAmtLabel.setTextColorRscID("sys_label_text_font_color");
		tvDepositAmtLabel.setTextColorRscID("sys_label_text_font_color");
		tvLoanAmountLabel.setTextColorRscID("sys_label_text_font_color");
		tvMarginInterestRateLabel.setTextColorRscID("sys_label_text_font_color");
		tvLoanPeriodLabel.setTextColorRscID("sys_label_text_font_color");
		tvLoanInterestLabel.setTextColorRscID("sys_label_text_font_color");
		tvFlatFeeLabel.setTextColorRscID("sys_label_text_font_color");
		tvAdditionalHandlingFeeLabel.setTextColorRscID("sys_label_text_font_color");
		
		tvSubscriptionDetailLabel.setTextColorRscID("sys_font_color");
		tvMarginPercentHins.setTextColorRscID("sys_font_color");
		divider1.setBackgroundColorRscID("sys_separate_bg_color");
		divider2.setBackgroundColorRscID("sys_separate_bg_color");
		
		accountValue.setTextColorRscID("sys_value_text_font_color");
		marketValue.setTextColorRscID("sys_value_text_font_color");
		symbolValue.setTextColorRscID("sys_value_text_font_color");
		priceValue.setTextColorRscID("sys_value_text_font_color");
		appliedQtyValue.setTextColorRscID("sys_value_text_font_color");
		marginPercentValue.setTextColorRscID("sys_value_text_font_color");
		subscriptionAmtValue.setTextColorRscID("sys_value_text_font_color");
		depositAmtValue.setTextColorRscID("sys_value_text_font_color");
		interestRateValue.setTextColorRscID("sys_value_text_font_color");
		loanPeriodValue.setTextColorRscID("sys_value_text_font_color");
		loanInterestValue.setTextColorRscID("sys_value_text_font_color");
		flatFeeValue.setTextColorRscID("sys_value_text_font_color");
		handlingFeeValue.setTextColorRscID("sys_value_text_font_color");
		
		// Set txtFacilityFee
		ttlTextView txtFacilityFee = (ttlTextView) findViewById(R.id.txtFacilityFee);
		txtFacilityFee.setTextColorRscID("sys_label_text_font_color");
		facilityFeeValue.setTextColorRscID("sys_font_color");

		// Set total amount payment
		ttlTextView totalAmountPaymentLabel = (ttlTextView) findViewById(R.id.txtTotalAmountPayment);
		totalAmountPaymentLabel.setTextColorRscID("sys_label_text_font_color");
		totalAmountValue.setTextColorRscID("sys_font_color");

		// Set tip link text
		tipLinkView.setTextColorRscID("sys_font_color");

		statementLabel.setTextColorRscID("sys_font_light_color");
		agreeCheckBox.setDrawableRscID("btn_agree_backgroud");
		
		confirmButton.setText(getLabelString("label_certain"));
		confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");
		optionsLayout.setBackgroundColorRscID("sys_section_bg_color");
		
		ttlLinearLayout llConfirm = (ttlLinearLayout) findViewById(R.id.ll_confirm);
		llConfirm.setBackgroundColorRscID("sys_section_bg_color");
		
		ttlLinearLayout view = (ttlLinearLayout) findViewById(mvRootLayoutID);
		view.setBackgroundColorRscID("sys_bg_color");
	}
	
	/**
	 * Returns true when the options section is missing or not visible, or when the list is empty.
	 * Otherwise it returns false at the first unchecked non-null box. For example, with three
	 * options where the second is unchecked, it stops at the second box and returns false.
	 */
	private boolean allOptionsChecked(){
		boolean result = true;
		
		if(optionsLayout != null && optionsLayout.getVisibility() == View.VISIBLE){
			Iterator iterator = optionCheckBoxes.iterator();
			ttlCheckBox inputBox = null;
			
			while(iterator.hasNext()){
				inputBox = (ttlCheckBox)iterator.next();
				
				if(inputBox != null && ! inputBox.isChecked()){
					result = false;
					break;
				}
			}
		}
		
		return result;
	}
	
	@Override
	public void afterSubmit(UIModelBase args) {
		// Submission callbacks from the controller: beforeSubmit shows a loading dialog and
		// afterSubmit hides it.
		super.afterSubmit(args);
		hideDialog();
	}
	@Override
	public void beforeSubmit() {
		super.beforeSubmit();
		showLoadingDialog();
	}
	@Override
	public void findViewById() {
		// Binds every view field. Both initData and applyTextColors dereference these fields, so
		// this method has to run before them.
		super.findViewById();
		if(mvHeaderControl != null){
			mvHeaderControl.setTitle(getLabelString("ipomargin_plan_title"));
			// A non-empty String in the third launch argument replaces the default title;
			// getApplyResult passes the same value on to the next screen.
			if(null != mvArgumentValue 
					&& mvArgumentValue.getArgumentValue3() instanceof String
					&& ! Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue3())){
				mvHeaderControl.setTitle(String.valueOf(mvArgumentValue.getArgumentValue3()));
			}
		}
		accountValue = (ttlTextView) findViewById(R.id.tvAccount);
		marketValue = (ttlTextView) findViewById(R.id.label_market_value);
		symbolValue = (ttlTextView) findViewById(R.id.label_symbol_value);
		priceValue = (ttlTextView) findViewById(R.id.label_price_value);
		appliedQtyValue = (ttlTextView) findViewById(R.id.label_applyqty_value);
		marginPercentLabel = (ttlTextView) findViewById(R.id.label_marginpercent);
		marginPercentValue = (ttlTextView) findViewById(R.id.label_marginpercent_value);
		subscriptionAmtValue = (ttlTextView) findViewById(R.id.label_subscription_amt_value);
		depositAmtValue = (ttlTextView) findViewById(R.id.label_deposit_amt_value);
		loanAmtLayout= (ttlLinearLayout) findViewById(R.id.layoutLoanAmt);
		loanAmtValue = (ttlTextView) findViewById(R.id.label_loan_amount_value);
		interestRateValue = (ttlTextView) findViewById(R.id.label_margin_interest_rate_value);
		loanPeriodValue = (ttlTextView) findViewById(R.id.label_loan_period_value);
		loanInterestValue = (ttlTextView) findViewById(R.id.label_loan_interest_value);
		flatFeeValue = (ttlTextView) findViewById(R.id.label_flat_fee_value);
		handlingFeeValue = (ttlTextView) findViewById(R.id.label_additional_handling_fee_value);
		ttlLinearLayout facilityFeeLayout = (ttlLinearLayout) findViewById(R.id.layoutFacilityFee);
		facilityFeeValue = (ttlTextView) findViewById(R.id.txtFacilityFeeValue);
		otherDetailLayout = (ttlLinearLayout) findViewById(R.id.layoutOtherDetail);
		settlementNoValue = (ttlTextView) findViewById(R.id.txtSettlementNoValue);
		customerNameValue = (ttlTextView) findViewById(R.id.txtCustomerNameValue);
		customerIdValue = (ttlTextView) findViewById(R.id.txtCustomerIDValue);
		addressValue = (ttlTextView) findViewById(R.id.txtAddressValue);
		contactPhoneValue = (ttlTextView) findViewById(R.id.txtContactPhoneValue);
		applicationDateValue = (ttlTextView) findViewById(R.id.txtApplicationDateValue);
		drawdownDateValue = (ttlTextView) findViewById(R.id.txtDrawdownDateValue);
		repaymentDateValue = (ttlTextView) findViewById(R.id.txtRepaymentValue);
		confirmButton = (ttlButtonMaskView) findViewById(R.id.btnConfirm);
		agreeCheckBox = (ttlCheckBox)findViewById(R.id.confirm_agree);
		statementLabel = (ttlTextView)findViewById(R.id.label_ipomargin_statement);
		optionsLayout = (ttlLinearLayout)findViewById(R.id.optionsLinearLayout);
		totalAmountValue = (ttlTextView)findViewById(R.id.txtTotalAmountPaymentValue);
		tipLinkView = (ttlTextLinkChangeView)findViewById(R.id.txtTipLink);

		// Colours are applied only after all fields above are assigned, because applyTextColors
		// dereferences them.
		initSwipeRefreshLayout();
		
		applyTextColors();
		
		facilityFeeLayout.setVisibility(facilityFeeEnabled ? ttlLinearLayout.VISIBLE : ttlLinearLayout.GONE);
		otherDetailLayout.setVisibility(moreDetailEnabled ? ttlLinearLayout.VISIBLE : ttlLinearLayout.GONE);
	}
	@Override
	public void getApplyResult(ApplyForIPOResp resp) {
		ActivityLaunchArgument arg = new ActivityLaunchArgument();
		arg.setArgumentValue(paramInfo);
		arg.setArgumentValue2(resp);
		if(null != mvArgumentValue 
				&& mvArgumentValue.getArgumentValue3() instanceof String
				&& ! Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue3())){
			arg.setArgumentValue3(mvArgumentValue.getArgumentValue3());
		}
		this.startActivity("600027",arg);
	}
	/**
	 * These interface callbacks are required by IPOControllerView but carry data this preview does
	 * not use, so they do nothing.
	 */
	@Override
	public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp resp) {

	}
	@Override
	public void getIPODetailData(IPODetailsEnquiryResp resp) {
		if(resp != null){
			// The total amount arrives as a string; it is parsed, stored in paramInfo and then
			// shown from paramInfo with the currency prefix.
			if(paramInfo != null) paramInfo.setTotalAmount(Utils.parseBigDecimal(resp.getTotalAmount()));
			totalAmountValue.setText(MarketIDExchange.getCurrencyBy(
					paramInfo.getCurrency())+" "+FormatManager.PriceQtyFormatter.formatPrice(paramInfo.getTotalAmount(), mvAmountFormat));
		}
	}
	@Override
	public void initData() {
		super.initData();
		// The statement label string is used as a format pattern with an empty string filling its
		// argument.
		String htmlText = String.format(getLabelString("label_ipo_statement"),"");
		tipLinkView.setLinkHtmlText(htmlText, SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"),
				false, null, null);
		tipLinkView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
			@Override
			public void onLinkClick(String pLinkID) {
				openWebView(getLabelString("label_new_share_statement"),
							mvAppInstance.getDisclaimerInfoUrl("IpoDisclaimerInfo"), 
							mvAppInstance.getDisclaimerBypass("IpoDisclaimerInfo"),
							mvAppInstance.getDisclaimerCertPinning("IpoDisclaimerInfo"));
			}
		});
		
		// The option list is chosen by the user's language preference.
		populateConfirmOptions(mvAppInstance.getIPOPreviewOptions(mvPreferenceInstance.getLanguage()));
		
		boolean enabled = (Boolean) mvAppInstance.getCompanyProperty("IPOMarginTermsEnable");
		statementLabel.setVisibility(enabled ? ttlTextView.VISIBLE : ttlTextView.GONE);
		
		if(null != mvArgumentValue && mvArgumentValue.getArgumentValue() instanceof IpoMarginParamInfo){
			paramInfo = (IpoMarginParamInfo)mvArgumentValue.getArgumentValue();
		}
		accountValue.setText(LoginManager.Instance(ServerChannel.Stock).getCurrentSubTradingAccID(true));
		// The fixed-charge plan shows the flat-fee row instead of the loan-interest row. Without
		// paramInfo, the screen falls back to showing loan interest.
		boolean isFixedChargePlan = paramInfo != null && paramInfo.getMarginPlanType() == IpoMarginPlanType.FixedChargePlan;
		ttlLinearLayout loanInterestLayoutView = (ttlLinearLayout) findViewById(R.id.loanInterestLayout);
		ttlLinearLayout flatFeeLayoutView = (ttlLinearLayout) findViewById(R.id.flatFeeLayout);
		loanInterestLayoutView.setVisibility(isFixedChargePlan ? ttlLinearLayout.GONE : ttlLinearLayout.VISIBLE);
		flatFeeLayoutView.setVisibility(isFixedChargePlan ? ttlLinearLayout.VISIBLE : ttlLinearLayout.GONE);
		marginPercentLabel.setText(getLabelString("label_margin_percent"));
		
		if(paramInfo != null){
			// An empty plan type is sent as null rather than as an empty value.
			controller.getIpoDetails(paramInfo.getEntitlementID(),
				paramInfo.getMarketID(), true, paramInfo.getAppliedQty(), paramInfo.getLendingPercentage(), false, false,true,
				Utils.isNullOrEmpty(paramInfo.getMarginPlanType())?null:paramInfo.getMarginPlanType());
			
			marginPercentLabel.setText(getLabelString(IpoMarginPlanType.InterestRatePlan == paramInfo.getMarginPlanType() && this.loanAmtEnabled?"label_loan_amount":"label_margin_percent"));
			// The loan-amount row is hidden in the same case where the margin row already shows
			// the loan amount, so the amount never appears twice.
			this.loanAmtLayout.setVisibility(IpoMarginPlanType.InterestRatePlan == paramInfo.getMarginPlanType() && this.loanAmtEnabled?ttlLinearLayout.GONE:ttlLinearLayout.VISIBLE);
			marketValue.setText(MarketIDExchange.getMarketExchangeBy(paramInfo.getMarketID()));
			symbolValue.setText(paramInfo.getInstrumentID()+" "+paramInfo.getInstrumentName());
			String currency = MarketIDExchange.getCurrencyBy(paramInfo.getCurrency());
			priceValue.setText(currency+" "+FormatManager.PriceQtyFormatter.formatPrice(paramInfo.getMinOfferPrice(), mvPriceFormat)+" - "
					+FormatManager.PriceQtyFormatter.formatPrice(paramInfo.getMaxOfferPrice(), mvPriceFormat));
			
			// The reply arrives through setIPOMarginDetail, which fills the detail rows and the
			// cached values the confirm click submits.
			controller.getIpoMarginFinancingDetail(
					paramInfo.getMarginPlanType(),paramInfo.getEntitlementID(), paramInfo.getMarketID(),
					paramInfo.getAppliedQty(), paramInfo.getLendingPercentage(), paramInfo.getLoanAmount());
		}
	}
	@Override
	public int layout() {	
		return R.layout.wv_activity_ipomargin_preview;
	}
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		confirmButton.setEnabled(allOptionsChecked() && agreeCheckBox.isChecked());
	}
	@Override
	public void onClickEvent(View aView) {
		super.onClickEvent(aView);
		// The statement label opens the margin disclaimer. This uses a different disclaimer key
		// from the tip link set in initData.
		if(aView.getId() == R.id.label_ipomargin_statement){
			openWebView(getLabelString("label_ipomargin_statement"),
					mvAppInstance.getDisclaimerInfoUrl("IpoMarginDisclaimerInfo"), 
					mvAppInstance.getDisclaimerBypass("IpoMarginDisclaimerInfo"),
					mvAppInstance.getDisclaimerCertPinning("IpoMarginDisclaimerInfo"));
		}else if(aView.getId() == R.id.btnConfirm){
			// The same conditions are checked again here, so a click cannot submit without
			// paramInfo or while any required box is unchecked, whatever the button's enabled
			// state.
			if(paramInfo == null || !allOptionsChecked() || ! agreeCheckBox.isChecked()){
				return;
			}
			
			controller.applyIPOMargin(paramInfo.getMarginPlanType(),
					paramInfo.getMarketID(), paramInfo.getEntitlementID(),
					appliedQty,lendingPercentage,interestRateBasis,interestRate,interestAmt,paramInfo.getLoanAmount());
		}
	}
	
	@Override
	public void setAccountDetailDetailInfo(QueryAccountDetailsResp infos) {

	}
	@Override
	public void setBuyingPower(String aBuyingPower,BigDecimal wthRate) {
	}
	@Override
	public void setIPOAllotmentResult(QueryIPOAllotmentResultResp resp) {

	}
	@Override
	public void setIPOMarginDetail(IPOMarginFinancingDetailResp aInfo) {
		this.showMarginDetail(aInfo);
	}
	@Override
	public void setIPOMarginPlan(IPOFinancingPlanResp planResp) {

	}
	@Override
	public void setIPOStatusEnquiry(IPOStockCType aStockCType) {

	}
	@Override
	public void setIpoOpens(IPOOpenListEnquiryResp resp) {

	}
	@Override
	public void setListener() {
		super.setListener();
		agreeCheckBox.setOnCheckedChangeListener(this);
		confirmButton.setOnClickListener(this);
		statementLabel.setOnClickListener(this);
	}
	@Override
	public void setNewInfo(List<MdsNewsInfoResp> aNewsInfos) {

	}
	@Override
	public void setResult(boolean isCancel, String reason) {

	}

}
