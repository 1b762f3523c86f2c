/*
 * Runs the screen for applying to an IPO on margin financing, from loading the offer to sending
 * the application. initData asks the controller for the IPO details. getIPODetailData then fills
 * the labels, caches the override amount for each lot size and requests the financing plan, which
 * setIPOMarginPlan turns into a selectable plan control. The user picks a lending percentage and a
 * lot quantity from wheel dialogs, and those picks are held in the fields appliedQty,
 * lendingPercentage and subTotal, which refreshPlanViews resets whenever the plan choice changes.
 * Preview copies the choices into detailsResp and shows a preview dialog; confirming it calls
 * applyIPOMargin, and a non-null apply response notifies subscribers and closes the screen.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.IDUtils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.IPOController;
import ttl.android.winvest.controller.view.ipo.IPOControllerView;
import ttl.android.winvest.custom_control.IpoMarginOtherPlanItemControl;
import ttl.android.winvest.custom_control.IpoMarginPlanItemControl;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.custom_control.ttlSwitchSubAccountView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.IpoMarginPlanType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.ipo.ApplyForIPOResp;
import ttl.android.winvest.model.ui.ipo.IPOAppStatusEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPODetailsEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOFinancingPlanResp;
import ttl.android.winvest.model.ui.ipo.IPOLendingPercentageLoopResp;
import ttl.android.winvest.model.ui.ipo.IPOLotSpreadDetail;
import ttl.android.winvest.model.ui.ipo.IPOMarginFinancingDetailResp;
import ttl.android.winvest.model.ui.ipo.IPOOpenListEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;
import ttl.android.winvest.model.ui.ipo.IpoMarginParamInfo;
import ttl.android.winvest.model.ui.ipo.IpoMarginPlanItemInfo;
import ttl.android.winvest.model.ui.ipo.QueryIPOAllotmentResultResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.IPOLotSizeWheelDialogAdapter;
import ttl.android.winvest.ui.dialog.IPOMarginPctWheelDialogAdapter;
import ttl.android.winvest.ui.dialog.IPOSubscribePreviewDialog;
import ttl.android.winvest.ui.dialog.WheelSelectedDialog;
import ttl.android.winvest.ui.dialog.WheelSelectedDialogAdapter;

/**
 * Receives the controller's IPO callbacks through IPOControllerView, most of which are left empty
 * here, and listens to the plan item controls so that only one plan stays checked.
 */
public class IPOMarginiPlanActivity extends BaseNewActivity implements IPOControllerView, IpoMarginPlanItemControl.OnCheckedChangeListener {
    private ttlTextView backText;
    private ttlTextView symbolNameText;

    private ttlTextView subscriptionPriceText;

    private ttlSwitchSubAccountView subAccountSwitch;
    private ttlTextView currencyText, maximumLoanText;

    private ttlButtonMaskView previewButton;
    private ttlLinearLayout appliedQtyLayout;
    private ttlEditText loanAmountEdit, appliedQtyEdit;

    private ttlTextView marketText, symbolText, confirmPriceText, referenceAmtText;

    private ttlLinearLayout marginPercentLayerout, loanPercentLayout, loanAmountLayout;
    private ttlEditText marginPercentEdit;
    private ttlImageView arrowImageView;

    private ttlImageView arrowImageView1;
    private ttlLinearLayout layoutPercent;
    private ttlLinearLayout layoutQty;
    private ttlTextView txtALot;
    private ttlTextView txtLoanQtyLabel;
    private ttlLinearLayout planContainer;

    /**
     * Maps an applied quantity, stored as the string of its int value such as "2000", to that
     * lot's override amount string. loadOverrideAmounts fills it and updateAppliedQty reads it.
     */
    private HashMap overrideAmounts = new HashMap();
    /**
     * Holds the plan item controls currently shown in planContainer. onCheckedChanged keeps at
     * most one of them checked, and getSelectedMarginPlan returns the first checked one.
     */
    private List marginPlanControls = new ArrayList();

    /**
     * Lot spread rows from the details response; they feed the quantity wheel dialog.
     */
    private List lotSpreadDetails;
    private IPOController ipoController;
    /**
     * The last details response. The preview branch writes the user's choices into it, and the
     * preview dialog hands it back as the dismiss result for the apply call.
     */
    private IPODetailsEnquiryResp detailsResp;
    private IPOSubscribePreviewDialog previewDialog;

    private String entitlementId;

    private String instrumentId = "", instrumentName = "", currency;
    private MarketID marketId;
    /**
     * maximumLoanPercent stays null until a plan response carries more than one percentage. A zero
     * appliedQty or lendingPercentage means nothing has been picked yet.
     */
    private BigDecimal maximumLoanPercent, maxOfferPrice = BigDecimal.ZERO, minOfferPrice = BigDecimal.ZERO,
            appliedQty = BigDecimal.ZERO, lendingPercentage = BigDecimal.ZERO;
    private IPOLotSpreadDetail selectedLotSpread;

    /**
     * Switches read from company properties. loanAmountEnabled swaps the percentage input for a
     * loan amount input on the interest rate plan, and offerPriceShowMax shows only the maximum
     * offer price instead of a range.
     */
    private boolean loanAmountEnabled, percentHintEnabled, offerPriceShowMax;
    /**
     * The reference amount on screen. It changes only when the chosen quantity has an override
     * amount, and otherwise keeps its previous value.
     */
    private BigDecimal subTotal = BigDecimal.ZERO;

    public IPOMarginiPlanActivity() {
        super(true);
        loanAmountEnabled = false;
        percentHintEnabled = false;
        offerPriceShowMax = false;
        mvRootLayoutID = R.id.rootLayoutMarginPlan;
        ipoController = new IPOController(this);
        // Each property is cast to Boolean and unboxed, so it must be present and hold a Boolean;
        // a null value fails on unboxing.
        loanAmountEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("IpoMarginLoanAmtEnable");
        percentHintEnabled = (Boolean) mvAppInstance.getCompanyProperty("IpoMarginPercentHintEnable");
        offerPriceShowMax = (Boolean) mvAppInstance.getCompanyProperty("IPOOfferPriceShowMaxPrice");

    }

    /**
     * Closes the pull-to-refresh spinner and the loading dialog that beforeSubmit opened for the
     * same request.
     */
    @Override
    public void afterSubmit(UIModelBase result) {
        super.afterSubmit(result);
        finishSwipeRefresh();
        hideDialog();
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        showLoadingDialog();
    }

    /**
     * Binds every view used later. applyThemeColors must run after the bindings because it styles
     * appliedQtyLayout, marginPercentEdit, appliedQtyEdit and the other fields set here.
     */
    @Override
    public void findViewById() {
        super.findViewById();

        backText = findViewById(R.id.txtBack);
        symbolNameText = findViewById(R.id.txtSymbolName);
        subscriptionPriceText = findViewById(R.id.txtSubscriptionPrice);
        subAccountSwitch = findViewById(R.id.switchSubAccView);

        currencyText = findViewById(R.id.txtCurrency);
        maximumLoanText = findViewById(R.id.txtMaximumLoan);

        previewButton = findViewById(R.id.btnPreview);
        appliedQtyLayout = findViewById(R.id.layoutAppiedQty);
        loanAmountEdit = findViewById(R.id.txtLoanAmount);
        appliedQtyEdit = findViewById(R.id.txtAppiedQty);

        marketText = findViewById(R.id.txtMarket);
        symbolText = findViewById(R.id.txtSymbol);
        confirmPriceText = findViewById(R.id.txtConfirmPrice);
        referenceAmtText = findViewById(R.id.txtReferenceAmt);

        marginPercentLayerout = findViewById(R.id.layoutMarginPercent);
        marginPercentEdit = findViewById(R.id.edtMarginPercent);

        loanPercentLayout = findViewById(R.id.layoutLoanPercent);
        loanAmountLayout = findViewById(R.id.layoutLoanAmount);

        arrowImageView = findViewById(R.id.imgMarginPercent);

        arrowImageView1 = findViewById(R.id.imgQtyArrow);
        layoutPercent = findViewById(R.id.layoutPercent);
        layoutQty = findViewById(R.id.layoutQty);
        txtALot = findViewById(R.id.txtALot);
        txtLoanQtyLabel = findViewById(R.id.txtLoanQtyLabel);
        planContainer = findViewById(R.id.layoutPlanContainer);

        // Preview stays disabled until checkBtnConfirmEnable finds both a quantity and a
        // percentage or amount.
        previewButton.setEnabled(false);
        this.initSwipeRefreshLayout();
        applyThemeColors();
    }

    /**
     * Enables Preview only when the quantity text is non-empty and either the percentage input or
     * the amount input is visible and filled. For example, an interest rate plan with
     * loanAmountEnabled hides the percentage layout, so an amount and a quantity are both
     * required. Only the quantity and loan amount text watchers call this. A percentage picked
     * after a quantity still reaches it, because that path rewrites the quantity text.
     */
    private void checkBtnConfirmEnable(){
        String amountText = Utils.trim(loanAmountEdit.getText());
        String qtyText = Utils.trim(appliedQtyEdit.getText());
        String percentText = Utils.trim(marginPercentEdit.getText());

        boolean percentEnable = loanPercentLayout.getVisibility() == View.VISIBLE
                && !Utils.isNullOrEmpty(percentText);
        boolean amountEnable = loanAmountLayout.getVisibility() == View.VISIBLE
                && !Utils.isNullOrEmpty(amountText);

        boolean previewButtonEnable = (percentEnable || amountEnable) && !Utils.isNullOrEmpty(qtyText);
        previewButton.setEnabled(previewButtonEnable);
    }

    /**
     * Shrinks the hint text size step by step until it fits the available width.
     */
    private void fitHintText(final ttlEditText textView, final float textSizeDip, final float minTextSizeDip) {
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at once, so the fitting runs only on the first
                // layout pass, when the view has a real width.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                CharSequence raw = textView.getHint();
                if (raw == null || raw.length() == 0) return;
                int availableWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                // Before layout, or with padding wider than the view, there is no room to measure
                // against, and the hint is left as it is.
                if (availableWidth <= 0) return;
                Paint textPaint = new Paint();
                float targetSize = textSizeDip;
                textPaint.setTextSize(toPixels(targetSize));
                // Measures the whole hint on one line at the candidate size, converted to pixels
                // so it matches the pixel width above.
                while (textPaint.measureText(raw.toString()) > availableWidth && targetSize > minTextSizeDip) {
                    targetSize -= 0.5f;
                    textPaint.setTextSize(toPixels(targetSize));
                }
                SpannableString hint = new SpannableString(raw);
                // AbsoluteSizeSpan takes pixels here, so the fitted dip size goes through toPixels
                // again.
                hint.setSpan(new AbsoluteSizeSpan((int) toPixels(targetSize)), 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setHint(hint);
            }
        });
    }

    /**
     * A null response leaves the screen and preview dialog as they are. Otherwise it closes the
     * preview, broadcasts IPO_SUBSCRIPTION_SUCCESS with the entitlement and subscription ids, then
     * finishes the activity.
     */
    @Override
    public void getApplyResult(ApplyForIPOResp resp) {
        if (resp != null) {
            if (previewDialog != null && previewDialog.isShowing()) {
                previewDialog.dismiss();
                previewDialog = null;
            }

            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(resp.getEntitlementId());
            argument.setArgumentValue2(resp.getSubScriptionID());
            RuntimeData.getInstance().notifyFragmentSubscribers(MessageType.IPO_SUBSCRIPTION_SUCCESS, argument);

            finish();
        }
    }

    @Override
    public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp result) {

    }

    /**
     * Stores the response, requests the financing plan, then fills the offer labels and the
     * override amount map.
     */
    @Override
    public void getIPODetailData(IPODetailsEnquiryResp resp) {
        detailsResp = resp;
        // The plan request goes out before the empty check and before marketId is read from this
        // response. It therefore carries the market id from the launch argument, and it is sent
        // even for an empty response.
        ipoController.getIpoFinancingPlan(entitlementId, marketId);

        if (!Utils.isNullOrEmpty(resp)) {
            // Clears the map first so that amounts from a previous load, such as after a refresh,
            // do not linger.
            overrideAmounts.clear();
            instrumentId = resp.getInstrumentID();
            instrumentName = resp.getInstrumentName(WinvestPreferenceManager.getInstance().getLanguage());

            marketId = MarketID.getMarketIDbyName(resp.getMarketID());
            lotSpreadDetails = resp.getLotSpreadDetails();
            currency = Utils.trim(resp.getCurrencyID());

            minOfferPrice = Utils.parseBigDecimal(resp.getMinOfferPrice());
            maxOfferPrice = Utils.parseBigDecimal(resp.getMaxOfferPrice());

            symbolNameText.setText(instrumentName);
            currencyText.setText(MarketIDExchange.getCurrencyBy(currency));

            // With the flag set, both price labels show one maximum price such as "HKD 10.50".
            // Otherwise they show the range "HKD 9.80 - 10.50".
            if (offerPriceShowMax) {
                confirmPriceText.setText(MarketIDExchange.getCurrencyBy(currency) + " " + FormatManager.PriceQtyFormatter.formatPrice(maxOfferPrice, mvPriceFormat));
                subscriptionPriceText.setText(MarketIDExchange.getCurrencyBy(currency) + " " + FormatManager.PriceQtyFormatter.formatPrice(maxOfferPrice, mvPriceFormat));
            } else {
                confirmPriceText.setText(MarketIDExchange.getCurrencyBy(currency) + " " + FormatManager.PriceQtyFormatter.formatPrice(minOfferPrice, mvPriceFormat)
                        + " - " + FormatManager.PriceQtyFormatter.formatPrice(maxOfferPrice, mvPriceFormat));
                subscriptionPriceText.setText(MarketIDExchange.getCurrencyBy(currency) + " " + FormatManager.PriceQtyFormatter.formatPrice(minOfferPrice, mvPriceFormat)
                        + " - " + FormatManager.PriceQtyFormatter.formatPrice(maxOfferPrice, mvPriceFormat));
            }
            marketText.setText(MarketIDExchange.getMarketExchangeBy(marketId));
            symbolText.setText(instrumentId + " " + instrumentName);
            txtALot.setText(String.format(getLabelString("label_shares_lot"), FormatManager.PriceQtyFormatter.formatQty(resp.getLotsize())));
            // Fills overrideAmounts from the same lot spread rows that the quantity wheel will
            // offer.
            loadOverrideAmounts(resp.getLotSpreadDetails());
        }
    }

    /**
     * Reads the entitlement id from the argument type slot, and the market only when
     * argumentValue2 really is a MarketID. Without an entitlement id no details are requested and
     * the screen stays empty.
     */
    @Override
    public void initData() {
        super.initData();
        subAccountSwitch.setCategoryAccountInfo(mvCurrentAccCategory);
        if (mvArgumentValue != null) {
            entitlementId = mvArgumentValue.getArgumentType();
            if (mvArgumentValue.getArgumentValue2() instanceof MarketID) {
                marketId = (MarketID) mvArgumentValue.getArgumentValue2();
            }
        }

        if (!Utils.isNullOrEmpty(entitlementId))
            ipoController.getIpoDetails(entitlementId, marketId, false,
                    BigDecimal.ZERO, null, true, false, true, null);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_ipomargin_i_plan;
    }

    /**
     * Only the margin subscription preview triggers an application. Its result is the detailsResp
     * that the preview branch filled, so plan type, quantity, percentage and loan amount all come
     * from there. The interest fields are whatever that object already carries.
     */
    @Override
    public void onAfterDismiss(DialogType type, Object result) {
        super.onAfterDismiss(type, result);
        if (DialogType.IPO_MARGIN_SUBSCRIPTION_DIALOG == type) {
            IPODetailsEnquiryResp detailsEnquiryResp = (IPODetailsEnquiryResp) result;
            if (!Utils.isNullOrEmpty(detailsEnquiryResp)) {
                ipoController.applyIPOMargin(detailsEnquiryResp.getMarginPlanType(), MarketID.getMarketIDbyName(detailsEnquiryResp.getMarketID()), detailsEnquiryResp.getEntitlementID(),
                        detailsEnquiryResp.getAppliedQty(), detailsEnquiryResp.getLendingPercentage(), detailsEnquiryResp.getInterestRateBasis(),
                        detailsEnquiryResp.getInterestRate(), detailsEnquiryResp.getInterestAmt(), detailsEnquiryResp.getLoanAmount());
            }
        }
    }

    /**
     * Acts like a radio group. Checking one control unchecks all the others, while unchecking does
     * not touch the rest. Either way refreshPlanViews then clears the current picks.
     */
    @Override
    public void onCheckedChanged(IpoMarginPlanItemControl sender, boolean isChecked) {
        IpoMarginPlanItemControl itemControl;
        for (Iterator iterator = marginPlanControls.iterator(); iterator.hasNext(); ) {
            itemControl = (IpoMarginPlanItemControl) iterator.next();
            if (sender != itemControl && isChecked)
                itemControl.setCheck(false);
        }
        refreshPlanViews();
    }

    /**
     * Handles four click targets: the percentage field or row opens a percentage wheel, the
     * quantity field or row opens a lot wheel, Preview validates and opens the preview dialog, and
     * Back leaves the screen.
     */
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.edtMarginPercent || view.getId() == R.id.layoutPercent) {
            // When no plan is selected, or the plan has no percentages, the wheel opens with an
            // empty list.
            List lendingPercentageList = new ArrayList();
            IpoMarginPlanItemInfo marginPlanInfo = getSelectedMarginPlan();
            if (marginPlanInfo != null && marginPlanInfo.getLendingPercentages() != null) {
                // This local is scoped to the if block. The listener assignment below and
                // setWheelItemByItem therefore use the lendingPercentage field.
                BigDecimal lendingPercentage;
                for (Iterator iterator = marginPlanInfo.getLendingPercentages().iterator(); iterator.hasNext(); ) {
                    IPOLendingPercentageLoopResp percentageLoopResp = (IPOLendingPercentageLoopResp) iterator.next();
                    lendingPercentage = percentageLoopResp.getLeadingPercentage();
                    lendingPercentageList.add(lendingPercentage);
                }
            }

            WheelSelectedDialogAdapter ipoMarginPctWheelDialogAdapter = new IPOMarginPctWheelDialogAdapter(lendingPercentageList);
            ipoMarginPctWheelDialogAdapter.setItemContentFormat(FormatterUtils.PATTERN_PRICE);
            WheelSelectedDialog selectedDialog = new WheelSelectedDialog(this);
            selectedDialog.hideLayoutHeader();
            selectedDialog.setLayoutWheelMargin(0, (int) getResources().getDimension(R.dimen.dp60), 0, 0);
            int bgColor = SkinEngineManager.getInstance().getColorByRscId("sys_bg_color");
            selectedDialog.setSelectedItemBg(BtnClickStateChange.setLayoutRadius(bgColor, (int) getResources().getDimension(R.dimen.dp8)), bgColor);
            selectedDialog.setWheelAdapter(ipoMarginPctWheelDialogAdapter);
            selectedDialog.setOnWheelDataSelectedListener(new WheelSelectedDialog.OnWheelDataSelectedListener() {
                @Override
                public void onWheelDataSelected(Object object) {
                    lendingPercentage = (BigDecimal) object;
                    // Shows the pick with two decimal places.
                    String percentText = FormatManager.PriceQtyFormatter.formatPercentage(lendingPercentage, 2);

                    marginPercentEdit.setText(percentText);
                    // When a quantity is already chosen, it is reapplied so that the quantity text
                    // is rewritten and checkBtnConfirmEnable runs again now that a percentage
                    // exists.
                    if (appliedQtyEdit != null && !Utils.isNullOrEmpty(appliedQtyEdit.getText())) {
                        updateAppliedQty(appliedQty);
                    }
                }
            });
            // Pre-selects the current pick; it is zero when nothing has been chosen yet.
            selectedDialog.setWheelItemByItem(lendingPercentage);
            selectedDialog.show();
        } else if (view.getId() == R.id.txtAppiedQty || view.getId() == R.id.layoutQty) {
            WheelSelectedDialogAdapter ipoLotSizeWheelDialogAdapter = new IPOLotSizeWheelDialogAdapter(lotSpreadDetails);
            ipoLotSizeWheelDialogAdapter.setItemContentFormat(FormatterUtils.PATTERN_QUANTITY);

            WheelSelectedDialog selectedDialog = new WheelSelectedDialog(this);
            selectedDialog.hideLayoutHeader();
            selectedDialog.setLayoutWheelMargin(0, (int) getResources().getDimension(R.dimen.dp60), 0, 0);
            int bgcolor = SkinEngineManager.getInstance().getColorByRscId("sys_bg_color");
            selectedDialog.setSelectedItemBg(BtnClickStateChange.setLayoutRadius(bgcolor, (int) getResources().getDimension(R.dimen.dp8)), bgcolor);
            selectedDialog.setWheelAdapter(ipoLotSizeWheelDialogAdapter);
            selectedDialog.setOnWheelDataSelectedListener(new WheelSelectedDialog.OnWheelDataSelectedListener() {
                @Override
                public void onWheelDataSelected(Object object) {
                    selectedLotSpread = (IPOLotSpreadDetail) object;
                    if (selectedLotSpread != null) {
                        // The lot row's quantity string becomes appliedQty. updateAppliedQty then
                        // looks up its override amount and shows it.
                        appliedQty = Utils.parseBigDecimal(selectedLotSpread.getAppliedQty());
                        updateAppliedQty(appliedQty);
                    }
                }
            });
            // Pre-selects the previous lot row, which is null after refreshPlanViews.
            selectedDialog.setWheelItemByItem(selectedLotSpread);
            selectedDialog.show();
        } else if (view.getId() == R.id.btnPreview) {
            IpoMarginParamInfo paramInfo = new IpoMarginParamInfo();
            paramInfo.setEntitlementID(entitlementId);
            paramInfo.setCurrency(currency);
            paramInfo.setMaxOfferPrice(maxOfferPrice);
            paramInfo.setMinOfferPrice(minOfferPrice);
            paramInfo.setInstrumentID(instrumentId);
            paramInfo.setInstrumentName(instrumentName);
            paramInfo.setMarketID(marketId);

            IpoMarginPlanItemInfo marginPlanInfo = getSelectedMarginPlan();
            BigDecimal loanAmount = BigDecimal.ZERO;

            // With no checked plan, for example when the plan response had no interest rate fees,
            // only a toast appears.
            if (marginPlanInfo == null) {
                ToastUtils.showToast(getLabelString("label_select_margin_plan"));
                return;
            }

            IpoMarginPlanType type = marginPlanInfo.getMarginPlanType();
            paramInfo.setMarginPlanType(marginPlanInfo.getMarginPlanType());

            if (IpoMarginPlanType.InterestRatePlan == marginPlanInfo.getMarginPlanType()) {//Interest Rate Plan
                if (BigDecimal.ZERO.compareTo(appliedQty) == 0) {
                    ToastUtils.showToast(getLabelString("label_select_margin_shares"));
                    return;
                } else if (!loanAmountEnabled && BigDecimal.ZERO.compareTo(lendingPercentage) == 0) {
                    ToastUtils.showToast(getLabelString("label_select_margin_percent"));
                    return;
                } else if (loanAmountEnabled) {
                    // The amount typed by the user is parsed; empty or unparsable text is treated
                    // the same as zero, which the next check rejects.
                    loanAmount = Utils.parseBigDecimal(loanAmountEdit.getText());
                    if (BigDecimal.ZERO.compareTo(loanAmount) == 0) {
                        ToastUtils.showToast(getLabelString("label_input_margin_loanamt"));
                        return;
                    }
                    paramInfo.setLoanAmount(loanAmount);
                }
                paramInfo.setAppliedQty(appliedQty);
                paramInfo.setLendingPercentage(lendingPercentage);
            }else{ // Fixed Charge Plan
                // These field writes matter because detailsResp below copies appliedQty and
                // lendingPercentage from the fields, not from paramInfo.
                appliedQty = marginPlanInfo.getApplyShare();
                lendingPercentage = marginPlanInfo.getLendingPercentage();

                paramInfo.setAppliedQty(marginPlanInfo.getApplyShare());
                paramInfo.setLendingPercentage(marginPlanInfo.getLendingPercentage());
            }

            ActivityLaunchArgument subOrderArgument = new ActivityLaunchArgument();
            subOrderArgument.setArgumentValue(paramInfo);

            if (mvArgumentValue != null && mvArgumentValue.getArgumentValue3() instanceof String) {
                if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue3())) {
                    subOrderArgument.setArgumentValue3(mvArgumentValue.getArgumentValue3());
                }
            }

            // Copies the choices into detailsResp for the preview dialog and for the later apply
            // call. A zero loan amount is stored as null, so percentage mode sends no amount.
            // maximumLoanPercent may still be null.
            if (!Utils.isNullOrEmpty(detailsResp)) {
                detailsResp.setEntitlementID(entitlementId);

                detailsResp.setMarginPlanType(type);
                detailsResp.setLoanAmount(loanAmount.compareTo(BigDecimal.ZERO) == 0 ? null : loanAmount);
                detailsResp.setAppliedQty(appliedQty);
                detailsResp.setLendingPercentage(lendingPercentage);
                detailsResp.setMaximumLoanPercent(maximumLoanPercent);
                detailsResp.setSubTotal(subTotal);

            }

            previewDialog = new IPOSubscribePreviewDialog(this, detailsResp);
            previewDialog.setDialogType(DialogType.IPO_MARGIN_SUBSCRIPTION_DIALOG);
            // Registering this activity routes the dialog's dismissal to onAfterDismiss, where the
            // application is sent.
            previewDialog.setDismissListener(this);
            previewDialog.show();

        } else if (view.getId() == R.id.txtBack) {
            onBackImp();
        }
    }

    /**
     * Pull-to-refresh repeats the details request from initData, differing only in the sixth
     * argument, false here instead of true.
     */
    @Override
    protected void putUploadData() {
        super.putUploadData();

        if (!Utils.isNullOrEmpty(entitlementId)) {
            ipoController.getIpoDetails(entitlementId, marketId, false,
                    BigDecimal.ZERO, null, false, false, true, null);
        }
    }

    /**
     * set Listeners
     */
    @Override
    public void setListener() {
        super.setListener();
        backText.setOnClickListener(this);
        marginPercentEdit.setOnClickListener(this);
        appliedQtyEdit.setOnClickListener(this);
        layoutPercent.setOnClickListener(this);
        layoutQty.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        // A sub-account switch only re-applies the current category to the switch view and reloads
        // nothing.
        subAccountSwitch.setSwitchAccountChangedListener(new ttlSwitchSubAccountView.OnSwitchAccountChangedListener() {
            @Override
            public void onAccountTabChanged(AccountCategory accountCategory) {
            }

            @Override
            public void onSwitchAccountChanged(AccountCategory currentCategory, TradingAccInfoResp resp) {
                subAccountSwitch.setCategoryAccountInfo(mvCurrentAccCategory);
            }
        });
        // Both watchers re-check the Preview button on every text change, including the
        // programmatic setText calls in updateAppliedQty and refreshPlanViews.
        loanAmountEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtnConfirmEnable();
            }
        });
        appliedQtyEdit.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) { }
            public void beforeTextChanged(CharSequence s, int start, int count,  int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtnConfirmEnable();
            }
        });
    }

    @Override
    public void setAccountDetailDetailInfo(QueryAccountDetailsResp response) {

    }

    @Override
    public void setBuyingPower(String buyPowerOpt, BigDecimal buyingPower) {

    }

    @Override
    public void setIPOAllotmentResult(QueryIPOAllotmentResultResp queryIPOAllotmentResultResp) {

    }

    @Override
    public void setIPOMarginDetail(IPOMarginFinancingDetailResp result) {

    }

    /**
     * Rebuilds the plan controls first. It then sorts the lending percentages in their natural
     * order, so the last element is the largest, and shows it as the maximum loan.
     */
    @Override
    public void setIPOMarginPlan(IPOFinancingPlanResp resp) {
        addInterestRatePlan(resp);

        if (!Utils.isNullOrEmpty(resp)) {
            List percentageLoopResps = resp.getLendingPercentages();
            if (!Utils.isNullOrEmpty(percentageLoopResps)) {
                // Relies on the elements' natural ordering; the raw list is sorted in place.
                Collections.sort(percentageLoopResps);
                final int size = percentageLoopResps.size();
                // With a single percentage, maximumLoanPercent and its label keep their earlier
                // values.
                if (size > 1) {
                    maximumLoanPercent = ((IPOLendingPercentageLoopResp) percentageLoopResps.get(size - 1)).getLeadingPercentage();
                    maximumLoanText.setText(String.format("%s %s", getLabelString("label_maximum_loan"),
                            FormatManager.PriceQtyFormatter.formatPercentage(maximumLoanPercent, FormatManager.PriceQtyFormatter.getDigit(maximumLoanPercent, false))));
                }
            }
        }
    }

    @Override
    public void setIPOStatusEnquiry(IPOStockCType ipoStockCType) {

    }

    @Override
    public void setIpoOpens(IPOOpenListEnquiryResp ipoOpenListEnquiryResp) {

    }

    @Override
    public void setNewInfo(List<MdsNewsInfoResp> mdsNewsInfoList) {

    }

    @Override
    public void setResult(boolean blnIsSuccess, String resultMsg) {

    }

    /**
     * Uses scaledDensity rather than density, so the result follows the user's font scale. For
     * example, 32 at a scaledDensity of 3 gives 96 pixels.
     */
    private float toPixels(float textSizeDip) {
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        return textSizeDip * scaledDensity;
    }

    /**
     * Shows the reference amount and the formatted quantity for qty. The lookup key is the integer
     * part as a string: 2000.00 becomes "2000", matching the keys from loadOverrideAmounts, and
     * 1500.7 would be looked up as "1500". A quantity with no override amount leaves subTotal
     * unchanged. Writing appliedQtyEdit fires its watcher, which re-checks the Preview button.
     */
    private void updateAppliedQty(final BigDecimal qty) {
        if (Utils.isNullOrEmpty(qty)) return;

        final String key = Utils.trim(qty.intValue());
        if (overrideAmounts != null && overrideAmounts.containsKey(key)) {
            subTotal = Utils.parseBigDecimal((String) overrideAmounts.get(key), false);
        }

        referenceAmtText.setText(MarketIDExchange.getCurrencyBy(currency) + " "
                + FormatManager.PriceQtyFormatter.formatPrice(subTotal, mvAmountFormat));
        String formatText = FormatManager.PriceQtyFormatter.formatQty(qty);
        appliedQtyEdit.setText(formatText);
    }

    /**
     * Stores each row's override amount under the string of its parsed applied quantity. When two
     * rows share a quantity the later row wins, and a null list adds nothing.
     */
    private void loadOverrideAmounts(List lotSpreadDetails) {
        ArrayList appliedQtyList = new ArrayList();
        if (lotSpreadDetails != null) {
            IPOLotSpreadDetail lotSpreadDetail;
            for (Iterator iterator = lotSpreadDetails.iterator(); iterator.hasNext(); appliedQtyList.add(Utils.parseInt(lotSpreadDetail.getAppliedQty()))) {
                lotSpreadDetail = (IPOLotSpreadDetail) iterator.next();
                final int appliedQty = Utils.parseInt(lotSpreadDetail.getAppliedQty());
                final String amount = lotSpreadDetail.getOverrideAmount();
                overrideAmounts.put("" + appliedQty, amount);
            }
        }
    }

    /**
     * Returns the plan info of the first checked control, or null when none is checked or no
     * controls exist.
     */
    private IpoMarginPlanItemInfo getSelectedMarginPlan() {

        IpoMarginPlanItemInfo marginPlanItemInfo = null;
        for (Iterator iterator = marginPlanControls.iterator(); iterator.hasNext(); ) {
            IpoMarginPlanItemControl itemControl = (IpoMarginPlanItemControl) iterator.next();

            if (itemControl.isChecked()) {
                marginPlanItemInfo = itemControl.getMarginPlanInfo();
                break;
            }
        }
        return marginPlanItemInfo;
    }

    /**
     * Clears the quantity, percentage, lot row and all three inputs, which also disables Preview
     * through the watchers. It then sets the visible inputs for the selected plan. The quantity
     * row shows only for the interest rate plan. The percentage and amount rows are mutually
     * exclusive, and the amount row shows only for the interest rate plan with loanAmountEnabled.
     */
    private void refreshPlanViews() {
        appliedQty = lendingPercentage = BigDecimal.ZERO;
        selectedLotSpread = null;

        appliedQtyEdit.setText("");
        loanAmountEdit.setText("");
        marginPercentEdit.setText("");

        IpoMarginPlanItemInfo marginPlanItemInfo = getSelectedMarginPlan();
        if (marginPlanItemInfo != null) {
            appliedQtyLayout.setVisibility(IpoMarginPlanType.InterestRatePlan ==
                    marginPlanItemInfo.getMarginPlanType() ? View.VISIBLE : View.GONE);

            loanPercentLayout.setVisibility((IpoMarginPlanType.InterestRatePlan ==
                    marginPlanItemInfo.getMarginPlanType() && loanAmountEnabled) ? View.GONE : View.VISIBLE);
            loanAmountLayout.setVisibility((IpoMarginPlanType.InterestRatePlan ==
                    marginPlanItemInfo.getMarginPlanType() && loanAmountEnabled) ? View.VISIBLE : View.GONE);

            // The fixed charge plan fixes its own quantity and percentage, so they are filled in
            // straight away and the reference amount is updated.
            if (IpoMarginPlanType.FixedChargePlan == marginPlanItemInfo.getMarginPlanType()) {
                lendingPercentage = marginPlanItemInfo.getLendingPercentage();
                appliedQty = marginPlanItemInfo.getApplyShare();
                updateAppliedQty(appliedQty);
            }
        } else {
            appliedQtyLayout.setVisibility(View.GONE);
            updateAppliedQty(appliedQty);
        }
    }

    /**
     * Replaces every plan control with a single interest rate plan built from the response. It
     * also reads the currency field set by getIPODetailData.
     */
    private void addInterestRatePlan(IPOFinancingPlanResp resp) {
        if(resp != null){
            try{
                // The controls and container are cleared before the fee check, so a response
                // without interest rate fees leaves no plan to select.
                marginPlanControls.clear();
                planContainer.removeAllViews();
                List interestRateFees = resp.getInterestRateFees();
                if(interestRateFees != null){
                   IpoMarginPlanItemInfo marginPlanType = new IpoMarginPlanItemInfo();
                   marginPlanType.setEntitlementID(entitlementId);
                   marginPlanType.setMarginPlanType(IpoMarginPlanType.InterestRatePlan);
                   marginPlanType.setInterestRateFees(interestRateFees);
                   marginPlanType.setLendingPercentages(resp.getLendingPercentages());
                   marginPlanType.setCurrency(currency);

                   IpoMarginOtherPlanItemControl otherPlanItemControl = new IpoMarginOtherPlanItemControl(this);
                   otherPlanItemControl.setId(IDUtils.generateId());
                   otherPlanItemControl.setMarginPlanInfo(marginPlanType);
                   // The listener is attached before the control is checked, and the new plan
                   // starts checked with its option hidden.
                   otherPlanItemControl.setOnCheckedChangeListener(this);
                   planContainer.addView(otherPlanItemControl);
                   marginPlanControls.add(otherPlanItemControl);
                   otherPlanItemControl.setCheck(true);
                   otherPlanItemControl.setOptionVisibility(false);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Applies skin colors by resource name, rounded backgrounds and hint fitting to the views
     * bound in findViewById.
     */
    private void applyThemeColors() {
        ttlLinearLayout layoutHeader = (ttlLinearLayout) findViewById(R.id.layoutHeader);
        layoutHeader.setBackgroundColorRscID("sys_header_bg");
        ttlTextView backText = (ttlTextView) findViewById(R.id.txtBack);
        backText.setContentDescription(getLabelString("label_back") + "  " + getLabelString("talkback_button"));
        backText.setTextColorRscID("sys_top_header_font_color");
        Drawable drawable = SkinEngineManager.getInstance().getDrawable("icon_back");
        backText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        ttlTextView txtSymbolName = (ttlTextView) findViewById(R.id.txtSymbolName);
        txtSymbolName.setTextColorRscID("sys_font_color");
        ttlTextView txtSubscriptionPrice = (ttlTextView) findViewById(R.id.txtSubscriptionPrice);
        txtSubscriptionPrice.setTextColorRscID("sys_label_text_font_color");
        ttlSwitchSubAccountView subAccout = (ttlSwitchSubAccountView) findViewById(R.id.switchSubAccView);
        subAccout.setBackgroundColorRscID("sys_section_bg_color");

        ttlLinearLayout layoutLoanDetail = (ttlLinearLayout) findViewById(R.id.layoutLoanDetail);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The loan detail card uses a 20 dip corner radius, while the input rows below use 10 dip
        // with a 1dp stroke.
        gradientDrawable.setCornerRadius(Utils.dip2px(context, 20));
        gradientDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        layoutLoanDetail.setBackground(gradientDrawable);

        ttlTextView txtCurrency = (ttlTextView) findViewById(R.id.txtCurrency);
        txtCurrency.setTextColorRscID("sys_font_color");

        GradientDrawable appliedQtyDrawable = new GradientDrawable();
        appliedQtyDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        appliedQtyDrawable.setCornerRadius(Utils.dip2px(context, 10));
        appliedQtyDrawable.setStroke(
                (int) getResources().getDimension(R.dimen.dp1),
                SkinEngineManager.getInstance().getColorByRscId("ipo_select_input_stroke_bg")
        );
        appliedQtyLayout.setBackground(appliedQtyDrawable);

        ttlTextView maximumLoanText = (ttlTextView) findViewById(R.id.txtMaximumLoan);
        maximumLoanText.setTextColorRscID("sys_inputbox_hints_font_color");

        ttlTextView txtLoanAmountLabel = (ttlTextView) findViewById(R.id.txtLoanAmountLabel);
        txtLoanAmountLabel.setTextColorRscID("sys_font_color");
        ttlTextView txtMarketLabel = (ttlTextView) findViewById(R.id.txtMarketLabel);
        txtMarketLabel.setTextColorRscID("sys_label_text_font_color");
        ttlTextView txtMarket = (ttlTextView) findViewById(R.id.txtMarket);
        txtMarket.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtSymbolLabel = (ttlTextView) findViewById(R.id.txtSymbolLabel);
        txtSymbolLabel.setTextColorRscID("sys_label_text_font_color");
        ttlTextView txtSymbol = (ttlTextView) findViewById(R.id.txtSymbol);
        txtSymbol.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtConfirmPriceLabel = (ttlTextView) findViewById(R.id.txtConfirmPriceLabel);
        txtConfirmPriceLabel.setTextColorRscID("sys_label_text_font_color");
        ttlTextView txtConfirmPrice = (ttlTextView) findViewById(R.id.txtConfirmPrice);
        txtConfirmPrice.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtReferenceAmtLabel = (ttlTextView) findViewById(R.id.txtReferenceAmtLabel);
        txtReferenceAmtLabel.setTextColorRscID("sys_label_text_font_color");
        ttlTextView txtReferenceAmt = (ttlTextView) findViewById(R.id.txtReferenceAmt);
        txtReferenceAmt.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtMarginPercentLabel = (ttlTextView) findViewById(R.id.txtMarginPercentLabel);
        txtMarginPercentLabel.setTextColorRscID("sys_font_color");

        marginPercentEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("ipo_subscription_fee_font_color"));
        marginPercentEdit.setTextColorRscID("sys_font_color");
        // Fits the hint between 32 and 10 dip once the field has been laid out.
        fitHintText(marginPercentEdit, 32, 10);
        arrowImageView.setDrawableRscID("icon_downarr");
        GradientDrawable leaderingPercentDrawable = new GradientDrawable();
        leaderingPercentDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        leaderingPercentDrawable.setCornerRadius(Utils.dip2px(context, 10));
        leaderingPercentDrawable.setStroke(
                (int) getResources().getDimension(R.dimen.dp1),
                SkinEngineManager.getInstance().getColorByRscId("ipo_select_input_stroke_bg")
        );
        marginPercentLayerout.setBackground(leaderingPercentDrawable);

        ttlTextView txtLoanAmountLabel1 = (ttlTextView) findViewById(R.id.label_loan_amt);
        ttlTextView txtAppiedQtyLabel1 = (ttlTextView) findViewById(R.id.label_applied_qty);
        txtLoanQtyLabel.setTextColorRscID("sys_font_color");
        txtLoanAmountLabel1.setTextColorRscID("sys_font_color");
        txtAppiedQtyLabel1.setTextColorRscID("sys_font_color");

        txtALot.setTextColorRscID("sys_inputbox_hints_font_color");
        // Shows "-" as the lot size until getIPODetailData replaces it with the real one.
        txtALot.setText(String.format(getLabelString("label_shares_lot"), "-"));

        arrowImageView1.setDrawableRscID("icon_downarr");

        appliedQtyEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("ipo_subscription_fee_font_color"));
        appliedQtyEdit.setTextColorRscID("sys_font_color");
        fitHintText(appliedQtyEdit, 32, 10);

        loanAmountEdit.setTextColorRscID("sys_value_text_font_color");

        previewButton.setText(getLabelString("label_preview"));

        ttlLinearLayout buttonParentLayout = (ttlLinearLayout) findViewById(R.id.ll_apply);
        buttonParentLayout.setBackgroundColorRscID("sys_section_bg_color");

        // Runs last so that the root layout's theme and language refresh covers every view styled
        // above.
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(mvRootLayoutID);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }
}
