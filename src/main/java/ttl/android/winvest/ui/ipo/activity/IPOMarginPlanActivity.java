/*
 * Screen where the user picks a margin-financing plan for one IPO subscription and sets its
 * quantity and lending terms before a preview screen opens. The launch argument provides the
 * entitlement and market, and initData requests the IPO details. The details callback then
 * requests the financing plans, and the plan callback builds one checkable control per plan. A
 * check change re-lays the form out and resets any values chosen before. The preview click checks
 * the chosen values and passes them, with the instrument, price range and currency from the
 * details response, to the next activity.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.IDUtils;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.IPOController;
import ttl.android.winvest.controller.view.ipo.IPOControllerView;
import ttl.android.winvest.custom_control.IpoMarginFixedPlanItemControl;
import ttl.android.winvest.custom_control.IpoMarginOtherPlanItemControl;
import ttl.android.winvest.custom_control.IpoMarginPlanItemControl;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.IpoMarginPlanType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.ipo.ApplyForIPOResp;
import ttl.android.winvest.model.ui.ipo.IPOAppStatusEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPODetailsEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOFinancingPlanResp;
import ttl.android.winvest.model.ui.ipo.IPOFixedChargeLoopResp;
import ttl.android.winvest.model.ui.ipo.IPOLendingPercentageLoopResp;
import ttl.android.winvest.model.ui.ipo.IPOLotSpreadDetail;
import ttl.android.winvest.model.ui.ipo.IPOMarginFinancingDetailResp;
import ttl.android.winvest.model.ui.ipo.IPOOpenListEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;
import ttl.android.winvest.model.ui.ipo.IpoMarginParamInfo;
import ttl.android.winvest.model.ui.ipo.IpoMarginPlanItemInfo;
import ttl.android.winvest.model.ui.ipo.QueryIPOAllotmentResultResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.IPOLotSizeWheelDialogAdapter;
import ttl.android.winvest.ui.dialog.IPOMarginPctWheelDialogAdapter;
import ttl.android.winvest.ui.dialog.WheelSelectedDialog;
import ttl.android.winvest.ui.dialog.WheelSelectedDialogAdapter;

/**
 * Acts as the IPO controller's callback view and as the check listener for every plan control it
 * creates, so network results and plan toggles both come back to this one instance.
 */
public class IPOMarginPlanActivity extends BaseNewActivity implements IPOControllerView, IpoMarginPlanItemControl.OnCheckedChangeListener  {
	
	private ttlLinearLayout rootLayout;
    
    private ttlTextView 	accountValue;
    private ttlTextView		marketValue;
    private ttlTextView 	symbolValue;
    private ttlTextView		confirmPriceValue;
    private ttlTextView 	referenceAmtValue; // 引用资金
    private ttlTextView		appliedQtyValue;
    private ttlTextView 	marginPercentValue;
    
    private ttlLinearLayout referenceAmtLayout; // 引用资金
    private ttlLinearLayout marginPercentLayout;
    private ttlLinearLayout appliedQtyLayout;
    
    private ttlLinearLayout loanPercentLayout; // 追证金比例
    private ttlLinearLayout loanAmtLayout; // 追证金额
    private ttlEditText 	loanAmountInput;
	private ttlEditText 	marginPercentInput;
	private ttlEditText 	appliedQtyInput;
	private ttlTextView	 	planMessageLabel;
	private ttlLinearLayout planContainerLayout;
	private ttlButtonMaskView previewButton;
	/**
	 * Maps an applied quantity, written as a plain integer string such as "1000", to that lot's
	 * override amount string; updateReferenceAmount reads it for display.
	 */
	private HashMap overrideAmounts = new HashMap();
	private ttlLinearLayout availableAmountLayout;
	private ttlTextView availableAmountValue; 
    
    /**
     * Plan controls in the order they were added: fixed-charge plans first, then at most one
     * interest-rate plan. Selection is read from this list, not from the layout.
     */
    private List planItems = new ArrayList();

    private String entitlementId;
    private String instrumentId = "";
    private String instrumentName = "";
    private MarketID marketId;
    private String currency;
    private BigDecimal maxOfferPrice = BigDecimal.ZERO;
    private BigDecimal minOfferPrice = BigDecimal.ZERO;
    
    /**
     * appliedQty, lendingPercentage and selectedLotSpread hold the current choice; every plan
     * change resets them, and a zero value means "not chosen" to the preview checks.
     */
    private BigDecimal appliedQty = BigDecimal.ZERO;
    private BigDecimal lendingPercentage = BigDecimal.ZERO;
    private IPOLotSpreadDetail selectedLotSpread;
    private List lotSpreadDetails;
    
    /**
     * When true, an interest-rate plan asks for a typed loan amount instead of a lending
     * percentage picked from a wheel.
     */
    private boolean loanAmtEnabled = false; // 追证金额 还是追证比例
    private boolean marginPercentHintEnabled = false;
    private boolean showMaxPrice = false;
    private boolean accountBalanceEnabled = false;
    
    /**
     * Needs a live activity to report back to, so it is built per instance and receives this
     * activity as its view.
     */
    private IPOController controller = new IPOController(this);
    public IPOMarginPlanActivity() {
        super(true);
        mvRootLayoutID = R.id.rootLayoutMarginPlan;
        // The four switches come from company properties and are unboxed from Boolean, so each
        // property has to be set; a null would throw on unboxing while the activity is being
        // built.
        loanAmtEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("IpoMarginLoanAmtEnable");
        marginPercentHintEnabled = (Boolean) mvAppInstance.getCompanyProperty("IpoMarginPercentHintEnable");
        showMaxPrice = (Boolean) mvAppInstance.getCompanyProperty("IPOOfferPriceShowMaxPrice");
        accountBalanceEnabled = (Boolean) mvAppInstance.getCompanyProperty("IpoMobileAccountBalanceEnable");
    }

    /**
     * Shows the quantity and its reference amount. The quantity is turned into an integer key:
     * 1000.00 becomes "1000", which matches a key written by cacheOverrideAmounts, and its
     * override amount is shown. A quantity with no cached entry shows an amount of zero.
     */
    private void updateReferenceAmount(BigDecimal qty) {
    	String qtyKey = Utils.trim(Integer.valueOf(qty.intValue()));
    	BigDecimal amount = BigDecimal.ZERO;
    	if (overrideAmounts != null && overrideAmounts.containsKey(qtyKey)) {
    		amount = Utils.parseBigDecimal((String) overrideAmounts.get(qtyKey), false);
    	}
    	// The currency label comes from the currency code saved from the details response; if that
    	// response has not arrived, currency is still null.
    	referenceAmtValue.setText(MarketIDExchange.getCurrencyBy(this.currency) + " " + FormatManager.PriceQtyFormatter.formatPrice(amount, mvAmountFormat));
    	
    	// The same text, quantity plus the stock-unit label, goes into both the read-only value
    	// and the picker input, so whichever one is visible for the current plan type shows it.
    	String qtyStr = String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(qty), getLabelString("label_stock_unit"));
    	appliedQtyValue.setText(qtyStr);
    	appliedQtyInput.setText(qtyStr);
    }
    
    /**
     * Fills overrideAmounts from the lot-spread list without clearing it first; getIPODetailData
     * clears the map before calling this. A null list leaves the map unchanged.
     */
    private void cacheOverrideAmounts(List lotSpreadDetails) {
    	List qtyList = new ArrayList();
    	if (lotSpreadDetails != null) {
    		for (Iterator iterator = lotSpreadDetails.iterator(); iterator.hasNext();) {
    			IPOLotSpreadDetail lot = (IPOLotSpreadDetail) iterator.next();
    			int appliedQty = Utils.parseInt(lot.getAppliedQty());
    			qtyList.add(Integer.valueOf(appliedQty));
    			
    			// The key is the parsed integer plus an empty string, which gives the same form as
    			// the key built in updateReferenceAmount; two lots with the same quantity leave
    			// the later lot's amount.
    			overrideAmounts.put(appliedQty + "", lot.getOverrideAmount());
    		}
    	}
    	
    }
    
    
    /**
     * Returns the plan info of the first checked control in planItems, or null when nothing is
     * checked. onCheckedChanged keeps at most one control checked, so the first one found is the
     * selection.
     */
    private IpoMarginPlanItemInfo getSelectedPlanInfo() {
    	IpoMarginPlanItemInfo info = null;
    	for (Iterator iterator = planItems.iterator(); iterator.hasNext();) {
    		IpoMarginPlanItemControl planControl = (IpoMarginPlanItemControl) iterator.next();
    		if (planControl.isChecked()) {
    			info = planControl.getMarginPlanInfo();
    			break;
    		}
    	}
    	return info;
    }
    
    /**
     * Called after every check change. It clears any quantity, percentage, lot or loan amount
     * chosen under the previous plan, so no value carries over to a different plan. It then lays
     * the form out for the selected plan type, or for no selection.
     */
    private void refreshPlanSelection() {
        appliedQty = BigDecimal.ZERO;
        lendingPercentage = BigDecimal.ZERO;
        selectedLotSpread = null;
        appliedQtyInput.setText("");
    	marginPercentInput.setText("");
    	loanAmountInput.setText("");

        appliedQtyValue.setText("-");
        marginPercentValue.setText("-");
        
        // With a plan selected, preview is enabled. An interest-rate plan shows the reference
        // amount and the two wheel inputs and hides the read-only quantity and percent values. A
        // fixed-charge plan does the opposite.
        IpoMarginPlanItemInfo info = getSelectedPlanInfo();
        if (info != null) {
        	previewButton.setEnabled(true);
        	referenceAmtLayout.setVisibility(IpoMarginPlanType.InterestRatePlan == info.getMarginPlanType() ? View.VISIBLE : View.GONE);
        	appliedQtyValue.setVisibility(IpoMarginPlanType.InterestRatePlan == info.getMarginPlanType() ? View.GONE : View.VISIBLE);
            marginPercentValue.setVisibility(IpoMarginPlanType.InterestRatePlan == info.getMarginPlanType() ? View.GONE : View.VISIBLE);
            marginPercentLayout.setVisibility(IpoMarginPlanType.InterestRatePlan == info.getMarginPlanType() ? View.VISIBLE : View.GONE);
            appliedQtyLayout.setVisibility(IpoMarginPlanType.InterestRatePlan == info.getMarginPlanType() ? View.VISIBLE : View.GONE);
            // The loan-amount row replaces the lending-percent row only when the plan is
            // interest-rate and loanAmtEnabled is set; in every other case the percent row is
            // shown.
            loanPercentLayout.setVisibility(IpoMarginPlanType.InterestRatePlan == info.getMarginPlanType() && loanAmtEnabled ? View.GONE : View.VISIBLE);
            loanAmtLayout.setVisibility(IpoMarginPlanType.InterestRatePlan == info.getMarginPlanType() && loanAmtEnabled ? View.VISIBLE : View.GONE);
            // A fixed-charge plan carries its own share count and lending percentage, so these
            // become the current values at once. For an interest-rate plan they stay zero until
            // the user picks them from the wheels.
            if (IpoMarginPlanType.FixedChargePlan == info.getMarginPlanType()) {
                // This text is then replaced by updateReferenceAmount below, which writes the same
                // quantity followed by the stock-unit label.
                appliedQtyValue.setText(FormatManager.PriceQtyFormatter.formatQty(info.getApplyShare()));
                marginPercentValue.setText(FormatManager.PriceQtyFormatter.formatPercentage(info.getLendingPercentage(), 2));
                lendingPercentage = info.getLendingPercentage();

                appliedQty = info.getApplyShare();
                updateReferenceAmount(appliedQty);
            }
    		
    	} else {
    		// With nothing selected the read-only rows come back and the wheel rows are hidden.
    		// The loan rows keep their last visibility, because this branch does not change them.
    		referenceAmtLayout.setVisibility(View.VISIBLE);
    		appliedQtyValue.setVisibility(View.VISIBLE);
            marginPercentValue.setVisibility(View.VISIBLE);
            marginPercentLayout.setVisibility(View.GONE);
            appliedQtyLayout.setVisibility(View.GONE);
    		// appliedQty was reset to zero above, so this shows the zero quantity and an amount of
    		// zero (no override entry has the key "0"). That text replaces the "-" set earlier.
    		updateReferenceAmount(appliedQty);
    		// Preview is disabled with no plan; onClickEvent also refuses a preview when no plan
    		// is checked.
    		previewButton.setEnabled(false);
    	}
    }    
    

    /**
     * Rebuilds the plan list from the financing-plan response, replacing the views and planItems
     * together so they stay in step. A null response leaves the earlier plans in place. Any
     * exception is printed and the build stops there, so the list can end up partly built.
     */
    private void buildPlanItems(IPOFinancingPlanResp resp) {
        try {
            if (resp != null) {
            	planItems.clear();
            	planContainerLayout.removeAllViews();
            	
            	List fixedCharges = resp.getFixedCharges();
            	if (fixedCharges != null) {
            		for (Iterator iterator = fixedCharges.iterator(); iterator.hasNext();) {
            			IPOFixedChargeLoopResp charge = (IPOFixedChargeLoopResp) iterator.next();
            			// 定额费率
            			IpoMarginPlanItemInfo marginPlanItem = new IpoMarginPlanItemInfo();
            			marginPlanItem.setEntitlementID(entitlementId);
            			marginPlanItem.setMarginPlanType(IpoMarginPlanType.FixedChargePlan);
            			marginPlanItem.setApplyShare(charge.getApplyShare()); 
            			// Every fixed-charge plan is given the HKEX currency code, whatever market
            			// the IPO is on.
            			marginPlanItem.setCurrency(MarketID.HKEX.getCurrencyCode());
            			marginPlanItem.setDepositRate(charge.getDepositRate());
            			marginPlanItem.setFlatfee(charge.getFeeAmt());
            			marginPlanItem.setLendingPercentage(charge.getLendingPercentage());
            			
            			IpoMarginFixedPlanItemControl fixedControl = new IpoMarginFixedPlanItemControl(this);
            			fixedControl.setId(IDUtils.generateId());
            			fixedControl.setMarginPlanInfo(marginPlanItem);
            			fixedControl.setOnCheckedChangeListener(this);
            			planContainerLayout.addView(fixedControl);
            			
            			planItems.add(fixedControl);
            		}
            	}
            	
            	// All interest-rate fee rows become a single control. Its plan info also carries
            	// the response's lending percentages, which the percent wheel reads later.
            	List interestRateList = resp.getInterestRateFees();
            	if (interestRateList != null) {
            		IpoMarginPlanItemInfo marginPlanItem = new IpoMarginPlanItemInfo();
        			marginPlanItem.setEntitlementID(entitlementId);
        			marginPlanItem.setMarginPlanType(IpoMarginPlanType.InterestRatePlan);
        			marginPlanItem.setInterestRateFees(interestRateList);
        			marginPlanItem.setLendingPercentages(resp.getLendingPercentages());

        			IpoMarginOtherPlanItemControl otherControl = new IpoMarginOtherPlanItemControl(this);
        			otherControl.setId(IDUtils.generateId());
        			otherControl.setMarginPlanInfo(marginPlanItem);
        			otherControl.setOnCheckedChangeListener(this);
        			planContainerLayout.addView(otherControl);
        			planItems.add(otherControl);
        			
        			// With no fixed-charge plans, the single interest-rate plan is checked here
        			// and its option is hidden, along with the plan message, so the user has
        			// nothing to choose.
        			if (Utils.isNullOrEmpty(fixedCharges)) {
        				otherControl.setCheck(true);
        				otherControl.setOptionVisibility(false);
        				planMessageLabel.setVisibility(View.GONE);
        			}
            	}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Looks up and colours the static labels, dividers and arrow icons, and the value views
     * already held in fields. It needs findViewById to have filled planMessageLabel,
     * previewButton, the value views and the available-amount views first, or it throws a
     * NullPointerException.
     */
    private void applyThemeColors() {
        ttlTextView lblAccount = (ttlTextView) findViewById(R.id.label_Account);
        ttlTextView tvSubscriptionDetailLabel = (ttlTextView) findViewById(R.id.tvSubscriptionDetailLabel);
        ttlTextView lblMarket = (ttlTextView) findViewById(R.id.label_Market);
        ttlTextView lblSymbol = (ttlTextView) findViewById(R.id.label_symbol);
        ttlTextView lblPrice = (ttlTextView) findViewById(R.id.label_confirmprice);
        ttlTextView lblPercent = (ttlTextView) findViewById(R.id.label_margin_percent);
        ttlTextView lblLoanAmt = (ttlTextView) findViewById(R.id.label_loan_amt);
        
        ttlTextView lblQty = (ttlTextView) findViewById(R.id.label_applied_qty);
        ttlTextView lblReferAmt = (ttlTextView) findViewById(R.id.label_referenceAmt);
        
        ttlImageView imgWheel = (ttlImageView) findViewById(R.id.imgPercentArrow);
        ttlImageView imgWheel2 = (ttlImageView) findViewById(R.id.imgQtyArrow);

        lblAccount.setTextColorRscID("sys_label_text_font_color");
        planMessageLabel.setTextColorRscID("sys_font_color");
        tvSubscriptionDetailLabel.setTextColorRscID("sys_font_color");
        lblMarket.setTextColorRscID("sys_label_text_font_color");
        lblSymbol.setTextColorRscID("sys_label_text_font_color");
        lblPrice.setTextColorRscID("sys_label_text_font_color");
        lblLoanAmt.setTextColorRscID("sys_font_color");
        lblPercent.setTextColorRscID("sys_font_color");
        
        lblQty.setTextColorRscID("sys_font_color");
        lblReferAmt.setTextColorRscID("sys_font_color");
        
        ttlTextView dividerAcc = (ttlTextView) findViewById(R.id.dividerAcc);
        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        ttlTextView divider3 = (ttlTextView) findViewById(R.id.divider3);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        divider3.setBackgroundColorRscID("sys_separate_bg_color");
        dividerAcc.setBackgroundColorRscID("sys_separate_bg_color");
        
        imgWheel.setDrawableRscID("icon_more");
        imgWheel2.setDrawableRscID("icon_more");
        
        accountValue.setTextColorRscID("sys_value_text_font_color");
        marketValue.setTextColorRscID("sys_value_text_font_color");
        symbolValue.setTextColorRscID("sys_value_text_font_color");
        confirmPriceValue.setTextColorRscID("sys_value_text_font_color");
        
        marginPercentValue.setTextColorRscID("sys_value_text_font_color");
        appliedQtyValue.setTextColorRscID("sys_value_text_font_color");
        referenceAmtValue.setTextColorRscID("sys_value_text_font_color");
        
        marginPercentInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        appliedQtyInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        marginPercentInput.setTextColorRscID("sys_font_light_color");
        appliedQtyInput.setTextColorRscID("sys_font_light_color");
        loanAmountInput.setTextColorRscID("sys_value_text_font_color");

        ttlTextView label_margin_percent_warning = (ttlTextView)findViewById(R.id.label_margin_percent_warning);
        label_margin_percent_warning.setTextColorRscID("sys_value_text_font_color");
        
        previewButton.setText(getLabelString("label_preview"));

        ttlLinearLayout llApply = (ttlLinearLayout) findViewById(R.id.ll_apply);
        llApply.setBackgroundColorRscID("sys_section_bg_color");
        
        // rootLayout is assigned only here, so it is null until this method has run.
        rootLayout = (ttlLinearLayout) findViewById(mvRootLayoutID);
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        
        ((ttlTextView)findViewById(R.id.tvAvailableAmountLabel)).setTextColorRscID("sys_label_text_font_color");
        availableAmountValue.setTextColorRscID("sys_value_text_font_color");
        // The available-balance row is shown only when the balance switch is on; getIPODetailData
        // asks for the balance under the same switch.
        availableAmountLayout.setVisibility(accountBalanceEnabled ? View.VISIBLE : View.GONE);
		// The root layout is told to refresh its theme and language once every colour resource ID
		// above has been set on its children.
		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
    }
    
    /**
     * Ends the pull-to-refresh animation and closes the loading dialog that beforeSubmit opened.
     */
    @Override
	public void afterSubmit(UIModelBase resp) {
		super.afterSubmit(resp);
		
        finishSwipeRefresh();
		hideDialog();
	}
    
    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        showLoadingDialog();
    }
    
    /**
     * Binds every view field and then calls applyThemeColors, which depends on those fields, so
     * that call has to stay last. The loan-amount row starts hidden, and preview starts disabled
     * until a plan is selected.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        
        if (mvHeaderControl != null) mvHeaderControl.setTitle(getLabelString("ipomargin_plan_title"));

        previewButton = (ttlButtonMaskView) findViewById(R.id.btnPreview);
        
        accountValue = (ttlTextView) findViewById(R.id.label_Account_value);
        marketValue = (ttlTextView) findViewById(R.id.label_Market_value);
        symbolValue = (ttlTextView) findViewById(R.id.label_symbol_value);
        confirmPriceValue = (ttlTextView) findViewById(R.id.label_confirmprice_value);
        marginPercentValue = (ttlTextView) findViewById(R.id.label_margin_percent_value);
        appliedQtyValue = (ttlTextView) findViewById(R.id.label_applied_qty_value);
        referenceAmtValue = (ttlTextView) findViewById(R.id.label_referenceAmt_value);
        
        referenceAmtLayout = (ttlLinearLayout) findViewById(R.id.layoutReferenceAmt);
        marginPercentLayout = (ttlLinearLayout) findViewById(R.id.layoutMarginPercent);
        appliedQtyLayout = (ttlLinearLayout) findViewById(R.id.layoutAppiedQty); 
        loanPercentLayout = (ttlLinearLayout) findViewById(R.id.layoutLoanPercent);
        loanAmtLayout = (ttlLinearLayout) findViewById(R.id.layoutLoanAmt);
        // Starts hidden; only refreshPlanSelection shows it, for an interest-rate plan with
        // loanAmtEnabled on.
        loanAmtLayout.setVisibility(View.GONE);
        loanAmountInput = (ttlEditText) findViewById(R.id.txtLoanAmount);
        marginPercentInput = (ttlEditText) findViewById(R.id.txtMarginPercent);
        appliedQtyInput = (ttlEditText) findViewById(R.id.txtAppiedQty);
        
        planMessageLabel = (ttlTextView) findViewById(R.id.label_plan_message);
        planContainerLayout = (ttlLinearLayout) findViewById(R.id.layoutPlanContainer);
        
        availableAmountLayout = (ttlLinearLayout)findViewById(R.id.layoutAvailableAmount);
        availableAmountValue = (ttlTextView)findViewById(R.id.tvAvailableAmount);
        
        ttlTextView label_margin_percent_warning = (ttlTextView)findViewById(R.id.label_margin_percent_warning);
        label_margin_percent_warning.setVisibility(marginPercentHintEnabled ? View.VISIBLE : View.GONE);
        
        previewButton.setEnabled(false);
        
        initSwipeRefreshLayout();
        applyThemeColors();

        
    }
    
    /**
     * These IPO callbacks are not used by this screen and have empty bodies.
     */
    @Override
    public void getApplyResult(ApplyForIPOResp resp) {
    	
    }
    
    @Override
    public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp resp) {
    	
    }
    
    /**
     * Runs when the details arrive. It first requests the financing plans, using the entitlementId
     * and the marketId held before this response is read. It then records the instrument, currency
     * and offer-price range that the preview passes on. A failure while reading the response is
     * logged and the rest of the fields stay as they were.
     */
    @Override
    public void getIPODetailData(IPODetailsEnquiryResp mvDetailsResp) {
    	// get margin plan
    	controller.getIpoFinancingPlan(entitlementId, marketId);

        try {

            // The balance is requested only when the company switch is on; the result comes back
            // through setBuyingPower.
            if (accountBalanceEnabled) {
                // get balance
                MarketID marketID = MarketID.getMarketIDbyName(mvDetailsResp.getMarketID());
                controller.getAvailBalance(marketID, mvDetailsResp.getCurrencyID(), mvDetailsResp.getInstrumentID());
            }

        	// Cleared before cacheOverrideAmounts refills it, so a refresh does not keep amounts
        	// from an earlier response.
        	overrideAmounts.clear();
        	
        	instrumentId = mvDetailsResp.getInstrumentID();
        	instrumentName = mvDetailsResp.getInstrumentName(WinvestPreferenceManager.getInstance().getLanguage());
            marketId = MarketID.getMarketIDbyName(mvDetailsResp.getMarketID());
            
            lotSpreadDetails = mvDetailsResp.getLotSpreadDetails();
            currency = Utils.trim(mvDetailsResp.getCurrencyID());
            minOfferPrice = Utils.parseBigDecimal(mvDetailsResp.getMinOfferPrice());
            maxOfferPrice = Utils.parseBigDecimal(mvDetailsResp.getMaxOfferPrice());
            
            marketValue.setText(MarketIDExchange.getMarketExchangeBy(marketId));
            symbolValue.setText(instrumentId + " " + instrumentName);
            // With showMaxPrice on, only the maximum offer price is shown; otherwise the range is
            // shown as "min - max", for example "HKD 1.50 - 2.00".
            if (showMaxPrice) {
                String confirmPrice = MarketIDExchange.getCurrencyBy(currency)+ " " + FormatManager.PriceQtyFormatter.formatPrice(maxOfferPrice, mvPriceFormat);
                confirmPriceValue.setText(confirmPrice);
            } else {
                String confirmPrice = MarketIDExchange.getCurrencyBy(currency)+ " " + FormatManager.PriceQtyFormatter.formatPrice(minOfferPrice, mvPriceFormat) + " - " + FormatManager.PriceQtyFormatter.formatPrice(maxOfferPrice, mvPriceFormat);
                confirmPriceValue.setText(confirmPrice);
            }
            
            // Reads the lot spreads from the response again; the same list was kept in
            // lotSpreadDetails for the quantity wheel.
            cacheOverrideAmounts(mvDetailsResp.getLotSpreadDetails());

        } catch (Exception e) {
            Logr.d("exception on getIPODetailData: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * Shows the current trading account, reads the launch argument and starts the details request
     * that the rest of the screen depends on. With no entitlement ID, no request is made and the
     * screen stays empty.
     */
    @Override
    public void initData() {
        super.initData();

        accountValue.setText(LoginManager.Instance(ServerChannel.Stock).getCurrentSubTradingAccID(true));

        // The first argument value is cast to the entitlement ID String. The second is used as the
        // market only when it is a MarketID. The third, when it is a non-empty String, replaces
        // the header title and is later passed on to the preview.
        if (this.mvArgumentValue != null) {
        	entitlementId = (String) this.mvArgumentValue.getArgumentValue();
        	if (this.mvArgumentValue.getArgumentValue2() instanceof MarketID) {
        		marketId = (MarketID) this.mvArgumentValue.getArgumentValue2();
        	}
            if (this.mvArgumentValue.getArgumentValue3() instanceof String
                    && !Utils.isNullOrEmpty(this.mvArgumentValue.getArgumentValue3())) {
                if (mvHeaderControl != null) {
                    mvHeaderControl.setTitle((String) this.mvArgumentValue.getArgumentValue3());
                }
            }
        }

        if (!Utils.isNullOrEmpty(entitlementId)) {
        	// get DetailBy EntitlementId
        	controller.getIpoDetails(entitlementId, marketId, false, BigDecimal.ZERO, null, true, false, true, null);
        }
    }
    
    @Override
    public int layout() {
        return R.layout.wv_activity_ipomargin_plan;
    }
    
    /**
     * A check turns off every other control, so at most one plan is selected. Unchecking a plan
     * changes no other control, which can leave no plan selected. Both cases end in
     * refreshPlanSelection.
     */
    @Override
    public void onCheckedChanged(IpoMarginPlanItemControl v, boolean isChecked) {
    	for (Iterator iterator = planItems.iterator(); iterator.hasNext();) {
    		IpoMarginPlanItemControl planControl = (IpoMarginPlanItemControl) iterator.next();
    		// Only a check (isChecked true) clears the other controls; unchecking the clicked
    		// control leaves the rest as they are.
    		if (v != planControl && isChecked) {
                planControl.setCheck(false);
            }
        }
    	
    	refreshPlanSelection();
    }
    
    /**
     * Handles clicks on the three views that setListener registers: the lending-percent input, the
     * quantity input and the preview button.
     */
    @Override
    public void onClickEvent(View v) {
    	super.onClickEvent(v);
    	// The percent wheel lists the lending percentages of the selected plan only. With no plan
    	// selected, or a plan without percentages, the wheel opens empty.
    	if (v.getId() == R.id.txtMarginPercent) {
    		List lendingPercentageList = new ArrayList();
    		IpoMarginPlanItemInfo selectedPlan = getSelectedPlanInfo(); 
    		if (selectedPlan != null && selectedPlan.getLendingPercentages() != null) {
    			for (Iterator iterator = selectedPlan.getLendingPercentages().iterator(); iterator.hasNext();) {
    				IPOLendingPercentageLoopResp percentage = (IPOLendingPercentageLoopResp) iterator.next();
    				lendingPercentageList.add(percentage.getLeadingPercentage());
    			}
    		}
			WheelSelectedDialogAdapter adapter = new IPOMarginPctWheelDialogAdapter(lendingPercentageList);
			adapter.setItemContentFormat(FormatterUtils.PATTERN_PRICE);
			WheelSelectedDialog wheelselectdialog = new WheelSelectedDialog(this);

			wheelselectdialog.setWheelAdapter(adapter);
			// 设定下拉选项选定后事件（可选）
			wheelselectdialog.setOnWheelDataSelectedListener(new WheelSelectedDialog.OnWheelDataSelectedListener() {
				@Override
				public void onWheelDataSelected(Object wheelItem) {
					// The picked item is stored as the BigDecimal lending percentage, and the
					// input shows it with as many decimal places as getDigit gives for that value.
					lendingPercentage = (BigDecimal) wheelItem;
					String value = FormatManager.PriceQtyFormatter.formatPercentage(lendingPercentage, FormatManager.PriceQtyFormatter.getDigit(lendingPercentage, false));
					marginPercentInput.setText(value);
				}
			});
			// 设定默认选项
			wheelselectdialog.setWheelItemByItem(lendingPercentage);
			// The dialog opens on the current lendingPercentage, which is zero right after any
			// plan change.
			wheelselectdialog.show();
    	} else if (v.getId() == R.id.txtAppiedQty) {
    		// The quantity wheel lists the lot spreads saved from the details response and opens
    		// on the last lot picked; that lot is null after a plan change.
    		WheelSelectedDialogAdapter adapter = new IPOLotSizeWheelDialogAdapter(lotSpreadDetails);
			adapter.setItemContentFormat(FormatterUtils.PATTERN_QUANTITY);
			WheelSelectedDialog wheelselectdialog = new WheelSelectedDialog(this);
			
			wheelselectdialog.setWheelAdapter(adapter);
			// 设定下拉选项选定后事件（可选）
			wheelselectdialog.setOnWheelDataSelectedListener(new WheelSelectedDialog.OnWheelDataSelectedListener() {
				@Override
				public void onWheelDataSelected(Object wheelItem) {
					// When a lot is picked, its quantity becomes appliedQty and the reference
					// amount for that quantity is shown. A null pick leaves appliedQty unchanged.
					selectedLotSpread = (IPOLotSpreadDetail) wheelItem;
	            	if (selectedLotSpread != null) {
	            		appliedQty = Utils.parseBigDecimal(selectedLotSpread.getAppliedQty());
	                	updateReferenceAmount(appliedQty);
	            	}
				}
			});

			//设定默认选项
			wheelselectdialog.setWheelItemByItem(selectedLotSpread);
			wheelselectdialog.show();
    	} else if (v.getId() == R.id.btnPreview) {
    		// Puts together the preview parameters from the details response fields, then adds
    		// plan-specific values. Any failed check shows a toast and returns before the next
    		// activity starts.
    		IpoMarginParamInfo paramsInfo = new IpoMarginParamInfo();
    		paramsInfo.setEntitlementID(entitlementId);
    		paramsInfo.setCurrency(currency);
    		paramsInfo.setMaxOfferPrice(maxOfferPrice);
    		paramsInfo.setMinOfferPrice(minOfferPrice);
            
    		paramsInfo.setInstrumentID(instrumentId);
    		paramsInfo.setInstrumentName(instrumentName);
    		paramsInfo.setMarketID(marketId);
    		
    		IpoMarginPlanItemInfo marginPlanInfo = getSelectedPlanInfo();
    		if (marginPlanInfo != null) {
    			paramsInfo.setMarginPlanType(marginPlanInfo.getMarginPlanType());
    			if (IpoMarginPlanType.InterestRatePlan == marginPlanInfo.getMarginPlanType()) {
    				// An interest-rate plan needs a non-zero quantity from the wheel, so a zero
    				// quantity, including the one left by a plan reset, is refused.
    				if (BigDecimal.ZERO.compareTo(appliedQty) == 0) {
    					ToastUtils.showToast(getLabelString("label_select_margin_shares"));
    					return;
    				}
    				
    				// The second required value depends on loanAmtEnabled. Without it, a non-zero
    				// lending percentage is needed. With it, the typed loan amount must parse to
    				// non-zero and is added to the parameters.
    				if (!loanAmtEnabled) {
        				if (BigDecimal.ZERO.compareTo(lendingPercentage) == 0) {
        					ToastUtils.showToast(getLabelString("label_select_margin_percent"));
        					return;
        				}
    				} else {
    					NBigDecimal loanAmount = Utils.parseBigDecimal(loanAmountInput.getText());
    					if (BigDecimal.ZERO.compareTo(loanAmount) == 0) {
    						ToastUtils.showToast(getLabelString("label_input_margin_loanamt"));
    						return;
    					}
    					paramsInfo.setLoanAmount(loanAmount);
    				}
    				
    				paramsInfo.setAppliedQty(appliedQty);
    				// The lending percentage is always set on the parameters; in loan-amount mode
    				// it is still zero, because refreshPlanSelection reset it and the percent row
    				// is hidden.
    				paramsInfo.setLendingPercentage(lendingPercentage);
    				
    				
    			} else {
    				// A fixed-charge plan takes its quantity and percentage straight from the plan
    				// info, not from the fields the wheels update.
    				paramsInfo.setAppliedQty(marginPlanInfo.getApplyShare());
    				paramsInfo.setLendingPercentage(marginPlanInfo.getLendingPercentage());
    			}
    		} else {
    			ToastUtils.showToast(getLabelString("label_select_margin_plan"));
    			return;
    		}

    		ActivityLaunchArgument value = new ActivityLaunchArgument();
            value.setArgumentValue(paramsInfo);
            // The title that came in as the third launch argument is passed on, so the preview
            // screen can use the same title.
            if (this.mvArgumentValue != null && this.mvArgumentValue.getArgumentValue3() instanceof String
                    && !Utils.isNullOrEmpty(this.mvArgumentValue.getArgumentValue3())) {
                value.setArgumentValue3(this.mvArgumentValue.getArgumentValue3());
            }
    		// The next screen is opened by its string code, with the parameters as its first
    		// argument value.
    		startActivity("600026", value);
    	}
    }
    
    /**
     * On a refresh the details are requested again. The sixth flag is false here, while initData
     * passes true; the response goes through getIPODetailData again, which reloads the plans.
     */
    @Override
    protected void putUploadData() {
        super.putUploadData();
        if (!Utils.isNullOrEmpty(entitlementId)) {
            controller.getIpoDetails(entitlementId, marketId, false, BigDecimal.ZERO, null, false, false, true, null);
        }
    }
    
    @Override
    public void setAccountDetailDetailInfo(QueryAccountDetailsResp resp) {
        
    }
    
    @Override
    public void setBuyingPower(String currency, BigDecimal buyingPower) {
        // The balance text uses the rounding mode set for its currency, for example "HKD
        // 12,345.68" if that currency rounds half up to two places.
        RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currency);
        String value = MarketIDExchange.getCurrencyBy(currency)+ " " + FormatManager.PriceQtyFormatter.formatDecimal(buyingPower, false, roundingMode);
        availableAmountValue.setText(value);
    }
    
    @Override
    public void setIPOAllotmentResult(QueryIPOAllotmentResultResp resp) {
        
    }

    @Override
    public void setIPOMarginDetail(IPOMarginFinancingDetailResp resp) {

    }

    /**
     * The financing-plan response feeds straight into buildPlanItems, which replaces any plans
     * shown before.
     */
    @Override
    public void setIPOMarginPlan(IPOFinancingPlanResp resp) {
    	buildPlanItems(resp);
    }

    @Override
    public void setIPOStatusEnquiry(IPOStockCType IPOStockCType) {
        
    }

    @Override
    public void setIpoOpens(IPOOpenListEnquiryResp resp) {

    }

    /**
     * Registers this activity for clicks on the two wheel inputs and the preview button; those
     * three views are the only ones onClickEvent handles.
     */
    @Override
    public void setListener() {
        super.setListener();                        
        marginPercentInput.setOnClickListener(this);
        appliedQtyInput.setOnClickListener(this);
        previewButton.setOnClickListener(this);
    }
    
    @Override
    public void setNewInfo(List<MdsNewsInfoResp> newsList) {
        
    }
    
    @Override
    public void setResult(boolean isSuccess, String msg) {
        
    }
    

}
