/*
 * Shows one corporate action entitlement, lets the user choose or type a reply, and checks that
 * reply before it is submitted. The entitlement comes in as the launch argument. setupEventLayout
 * shows or hides sections by event type, and initData fills the header and asks the controller for
 * details. The activity is handed to the controller as its view, and the callbacks implemented
 * here receive the responses. getCorporateDetaiView fills the values and stores the quantities,
 * currencies and block-reply flag that the confirm check later reads. A valid confirm tap sends an
 * input request. getCorPorateInputView then sends the matching confirm request with the same
 * stored values, and getCorporateConfirmView copies the result into a CorporateActionInfo and
 * starts the next screen.
 */
package ttl.android.winvest.ui.ca.activity;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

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
import ttl.android.winvest.listener.OnConfirmListener;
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
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.CurrencyPopup;
import ttl.android.winvest.ui.dialog.CustomDialog;

/**
 * Implements CorporateActionView so the controller built in the constructor can deliver detail,
 * input and confirm results, and the submit start and end signals, to this screen.
 */
public class CorporateActionReplyActivity extends BaseNewActivity implements CorporateActionView {
    private ttlTextView accountText;
    private ttlTextView marketText;
    private ttlTextView nameText;
    private ttlTextView actionText;
    private ttlTextView buyStockIdText;
    private ttlTextView qtyText;
    private ttlTextView priceValueText;
    private ttlTextView dateTimeText;
    private ttlEditText amountEdit;
    private ttlEditText extraAmountEdit;
    private ttlButton confirmButton;
    /**
     * Set to true only by setupEventLayout for ScripOption, ScripOptionCashOffer and CashOffer. It
     * picks the option-based branch of the confirm check instead of the typed-share branches.
     */
    private boolean scripOptionSelected = false;
    private ttlTextView frozenText;
    private ttlLinearLayout extraLayout;
    private View separatorView;
    private ttlLinearLayout frozenLayout;
    /**
     * Assigned from the launch argument in setupEventLayout and read by almost every method
     * afterwards. Any code that runs before initData must not touch it yet.
     */
    private CorporateActionLoop corporateActionLoop;
    private ttlTextView remarkText;
    private ttlLinearLayout buyStockLayout;
    private ttlLinearLayout qtyLayout;
    private ttlLinearLayout otherLayout;
    private ttlRelativeLayout subPriceLayout;
    /**
     * Cutoff date from the latest details response, shown with the cutoff time in dateTimeText.
     */
    private String channelCutoffDate;
    private ttlTextView priceText;
    private ttlRelativeLayout adviceLayout;
    private ttlTextView advicePriceText;
    private ttlRelativeLayout acceptQtyLayout;
    private ttlTextView acceptQtyText;
    private ttlLinearLayout basicLayout;
    private ttlTextView stockAmountValue;
    private ttlTextView dividendText;
    private ttlTextView exchangePriceText;
    private ttlLinearLayout registerQtyLayout;
    private ttlTextView numsText;
    private ttlLinearLayout pointLayout;
    private ttlImageView selectImage1;
    private ttlImageView selectImage2;
    private ttlImageView selectImage3;
    /**
     * The three option flags are changed together by the image taps, so after any tap at most one
     * of them is true. The confirm check rejects the reply while all three are still false.
     */
    private Boolean option1Selected = false;
    private Boolean option2Selected = false;
    private Boolean option3Selected = false;
    private ttlEditText amountInput;
    private ttlTextView indicateText;
    private ttlLinearLayout applyQtyLayout;
    private ttlRelativeLayout applyLayout;
    /**
     * Sent as the reply flag in both the input and the confirm request and copied into actionInfo.
     * The confirm check sets it to "Y" only when option 1 is chosen in the scrip branch, and to
     * "N" in every other path that reaches a request.
     */
    private String wollyinStockFlag = "";
    private String inputType = "";
    /**
     * Amount typed in amountInput for scrip-type events. The confirm check replaces it with "0"
     * for options 1 and 2 before sending it.
     */
    private String scripAmount = "";
    /**
     * Trimmed excess amount typed by the user. When the extra layout is visible and the field is
     * blank, the confirm check turns it into "0".
     */
    private String extraAmountInput = "";
    /**
     * Stays null until the first details response arrives. It is the upper limit for the typed
     * share quantity in the non-scrip confirm checks.
     */
    private String exercisableQty;
    /**
     * Book-close quantity from the details response, used as the upper limit for the scrip amount.
     */
    private String bookCloseQty = "";
    private String reinvestQty;
    private CorporateActionController controller;
    /**
     * Trimmed share quantity from amountEdit. The confirm check forces it to "0" for the three
     * excess event types, which have no applied quantity.
     */
    private String sharesInput = "";
    /**
     * Excess and certified quantities copied from the last subscription in the details response.
     * Only the scrip-branch input request sends them.
     */
    private String excessQtyValue = "";
    private String certifiedQtyValue = "";
    private ttlRelativeLayout totalAmountLayout;
    private ttlTextView amountText;
    private ttlRelativeLayout extraAmountLayout;
    private ttlRelativeLayout frozenAmountLayout;
    private ttlRelativeLayout feesLayout;
    private ttlTextView feeValueText;
    /**
     * Block-reply flag from the details response. When it and checkBlockReply are both true, a
     * cash-type reply stops at an information dialog and no request is sent.
     */
    private boolean blockReplyFlag = false;
    private ttlTextView stockAmountText;
    /**
     * Stays null until a details response carries a currency list. While it is null, tapping
     * either currency selector opens nothing.
     */
    private List currencyCategories;
    /**
     * One currency shared by both selectors. It is written by the popup result in onAfterDismiss
     * and cleared by the option taps, and it is sent only in the scrip-branch input request.
     */
    private CurrencyCategory selectedCurrency;
    private ttlTextView ratioText;
    private ttlTextView endDateText;
    private ttlTextView buyEndDateText;
    private ttlLinearLayout warrantLayout;
    private ttlTextView buyPriceText;
    private ttlLinearLayout holdQtyLayout;
    private ttlLinearLayout exchangePriceLayout;
    private ttlTextView shareholdingAmountText;
    private ttlTextView ratioValueText;
    private ttlLinearLayout warrantDayLayout;
    private ttlTextView endDateValueText;
    private ttlTextView availableShareText;
    private ttlTextView subscriptionRatioText;
    private ttlTextView subscriptionPriceText;
    private ttlTextView totalAmountText;
    private ttlTextView extraAmountText;
    private ttlTextView frozenAmountText;
    private ttlTextView referenceIdText;
    private ttlTextView handleDateTimeText;
    private ttlLinearLayout cashSelectLayout;
    private ttlTextView cashSelectText;
    private ttlTextView advicePriceLabel;
    private ttlTextView acceptQtyLabel;
    /**
     * Remembers which of the two selector texts opened the popup, so onAfterDismiss writes the
     * chosen currency's label into that one.
     */
    private ttlTextView currencyTargetView;
    private ttlLinearLayout cashReceivingSelectLayout;
    private ttlTextView cashReceivingSelectText;
    /**
     * Set to "CREATE_ENQUIRE" in initData and reused unchanged by every pull-to-refresh reload in
     * putUploadData.
     */
    private String enquiryType = "";
    private ttlLinearLayout openOfferLayout;
    /**
     * A single instance reused for every confirm result. Fields it already holds from an earlier
     * response stay set if a later response has no subscription.
     */
    private CorporateActionInfo actionInfo;
    /**
     * Kept in a field so the dialog's own confirm listener can dismiss it.
     */
    private CommentDialog confirmDialog;
    /**
     * Company-level switch read once in the constructor. Without it, blockReplyFlag alone never
     * blocks a reply.
     */
    private boolean checkBlockReply;
    private ttlLinearLayout rightsIssueLayout;
    private ttlTextView dividerView2;

    public CorporateActionReplyActivity() {
        super(true);
        // The controller gets this activity as its view, so its results come back through the
        // CorporateActionView methods below.
        controller = new CorporateActionController(this);
        actionInfo = new CorporateActionInfo();
        // The company property is cast to a primitive boolean, so the stored value must be a
        // Boolean.
        checkBlockReply = (boolean)mvAppInstance.getCompanyProperty("CorpActionCheckBlockReply");
    }

    @Override
    public void findViewById() {
        // The parent binds its own views first, and then every field this screen uses is looked up
        // from the layout given by layout().
        super.findViewById();
        accountText = (ttlTextView) findViewById(R.id.tv_account);
        marketText = (ttlTextView) findViewById(R.id.tv_market);
        nameText = (ttlTextView) findViewById(R.id.tv_name);
        actionText = (ttlTextView) findViewById(R.id.tv_action);
        buyStockIdText = (ttlTextView) findViewById(R.id.tv_buyStockID);
        qtyText = (ttlTextView) findViewById(R.id.txtQtyValue);
        priceValueText = (ttlTextView) findViewById(R.id.txtPriceValue);
        dateTimeText = (ttlTextView) findViewById(R.id.tv_dateTime);
        confirmButton = (ttlButton) findViewById(R.id.btn_confirm);
        amountEdit = (ttlEditText) findViewById(R.id.et_amount);
        extraAmountEdit = (ttlEditText) findViewById(R.id.et_extraAmount);
        frozenText = (ttlTextView) findViewById(R.id.tv_frozen);
        extraLayout = (ttlLinearLayout) findViewById(R.id.extra_layout);
        separatorView = findViewById(R.id.view);
        frozenLayout = (ttlLinearLayout) findViewById(R.id.llyt_frozen);
        remarkText = (ttlTextView) findViewById(R.id.webRemark);
        buyStockLayout = (ttlLinearLayout) findViewById(R.id.rlyt_buyStock);
        qtyLayout = (ttlLinearLayout) findViewById(R.id.qtyLayout);
        applyQtyLayout = (ttlLinearLayout) findViewById(R.id.applyQtyLayout);
        otherLayout = (ttlLinearLayout) findViewById(R.id.otherLayout);
        subPriceLayout = (ttlRelativeLayout) findViewById(R.id.subPriceLayout);
        applyLayout = (ttlRelativeLayout) findViewById(R.id.applyLayout);
        indicateText = (ttlTextView) findViewById(R.id.tv_indicate);
        priceText = (ttlTextView) findViewById(R.id.tv_ca_price);
        adviceLayout = (ttlRelativeLayout) findViewById(R.id.ctAdviceLayout);
        advicePriceText = (ttlTextView) findViewById(R.id.txtAdvicePrice);
        acceptQtyLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_acctpt_qty);
        acceptQtyText = (ttlTextView) findViewById(R.id.accept_qty);
        basicLayout = (ttlLinearLayout) findViewById(R.id.soBasicLayout);
        stockAmountValue = (ttlTextView) findViewById(R.id.txtStockAmount);
        dividendText = (ttlTextView) findViewById(R.id.txtDividend);
        exchangePriceText = (ttlTextView) findViewById(R.id.txtExchangePrice);
        registerQtyLayout = (ttlLinearLayout) findViewById(R.id.soRegisterQqyLayout);
        numsText = (ttlTextView) findViewById(R.id.txtNums);
        feesLayout = (ttlRelativeLayout) findViewById(R.id.feesLayout);
        feeValueText = (ttlTextView) findViewById(R.id.txtFeeValue);
        pointLayout = (ttlLinearLayout) findViewById(R.id.soPointLayout);
        selectImage1 = (ttlImageView) findViewById(R.id.img_select1);
        selectImage2 = (ttlImageView) findViewById(R.id.img_select2);
        selectImage3 = (ttlImageView) findViewById(R.id.img_select3);
        amountInput = (ttlEditText) findViewById(R.id.soEditAmount);
        exchangePriceLayout = (ttlLinearLayout) findViewById(R.id.layoutExchangePrice);
        holdQtyLayout = (ttlLinearLayout) findViewById(R.id.layoutHoldQty);
        warrantLayout = (ttlLinearLayout) findViewById(R.id.weLayout);
        shareholdingAmountText = (ttlTextView) findViewById(R.id.txtShareholdingAmount);
        buyPriceText = (ttlTextView) findViewById(R.id.txtBuyPrice);
        ratioValueText = (ttlTextView) findViewById(R.id.txtRatio);
        warrantDayLayout = (ttlLinearLayout) findViewById(R.id.weDayLayout);
        endDateValueText = (ttlTextView) findViewById(R.id.txtEndDate);
        buyEndDateText = (ttlTextView) findViewById(R.id.txtBuyEndDate);
        rightsIssueLayout = (ttlLinearLayout) findViewById(R.id.riLyoaut);
        totalAmountText = (ttlTextView) findViewById(R.id.tv_totalAmount);
        extraAmountText = (ttlTextView) findViewById(R.id.tv_extraAmount);
        frozenAmountText = (ttlTextView) findViewById(R.id.tv_frozenAmount);
        referenceIdText = (ttlTextView) findViewById(R.id.tv_referenceID);
        handleDateTimeText = (ttlTextView) findViewById(R.id.txtHandleDateTime);
        cashSelectLayout = (ttlLinearLayout) findViewById(R.id.layoutCashSelect);
        cashSelectText = (ttlTextView) findViewById(R.id.txtCashSelect);
        cashReceivingSelectLayout = (ttlLinearLayout) findViewById(R.id.layoutCashReceivingSelect);
        cashReceivingSelectText = (ttlTextView) findViewById(R.id.txtCashReceivingSelect);
        openOfferLayout = (ttlLinearLayout) findViewById(R.id.ooLayout);
        subscriptionRatioText=(ttlTextView)findViewById(R.id.txtSubscriptionratio);
        availableShareText=(ttlTextView)findViewById(R.id.txtAvailabelShare);
        subscriptionPriceText=(ttlTextView)findViewById(R.id.txtSubscriptionPrice);
        // Runs after all fields are bound because setupViews styles several of them, such as
        // priceText, indicateText and amountInput, and would fail on an unbound view.
        initSwipeRefreshLayout();
        setupViews();
    }

    @Override
    protected void putUploadData() {
        // Pull-to-refresh handler: it reloads the details for the same entitlement, event code,
        // reference, market and enquiry type as the first load in initData.
        super.putUploadData();
        controller.getCorporateActionDetails(corporateActionLoop.getEntitlementID(),

                corporateActionLoop.getEventType().getCode(), corporateActionLoop.getRefID(), enquiryType, corporateActionLoop.getMarketID());
        // The refresh indicator is stopped right after the request call returns, not in the
        // details callback.
        finishSwipeRefresh();
    }

    /**
     * Applies skin colors, hints, backgrounds and label texts. It also binds fields that
     * setupEventLayout changes later, including amountText, ratioText, endDateText, dividerView2,
     * advicePriceLabel, acceptQtyLabel and the total, extra and frozen amount rows. So it must run
     * before initData.
     */
    private void setupViews() {
        ttlTextView txtCATitle1 = (ttlTextView) findViewById(R.id.tv_ca_account);
        ttlTextView detailText = (ttlTextView) findViewById(R.id.tv_detail);
        ttlTextView txtCATitle3 = (ttlTextView) findViewById(R.id.tv_ca_market);
        ttlTextView txtCATitle4 = (ttlTextView) findViewById(R.id.tv_ca_name);
        ttlTextView txtCATitle5 = (ttlTextView) findViewById(R.id.tv_ca_action);
        ttlTextView txtCATitle6 = (ttlTextView) findViewById(R.id.labelStockAmount);
        ttlTextView txtCATitle7 = (ttlTextView) findViewById(R.id.tv_ca_dividend);
        ttlTextView txtCATitle8 = (ttlTextView) findViewById(R.id.labelExchangePrice);
        ttlTextView changeText2 = (ttlTextView) findViewById(R.id.tv_change_text1);
        ttlTextView changeText3 = (ttlTextView) findViewById(R.id.tv_change_text2);
        ttlTextView changeText4 = (ttlTextView) findViewById(R.id.tv_change_text3);
        ttlTextView buyStockID = (ttlTextView) findViewById(R.id.ca_buyIDName);
        amountText = (ttlTextView) findViewById(R.id.tv_ca_amount);
        ttlTextView txtCATitle11 = (ttlTextView) findViewById(R.id.tv_remark);
        ttlTextView txtCATitle13 = (ttlTextView) findViewById(R.id.tv_ca_dateTime);
        ttlTextView tipsText = (ttlTextView) findViewById(R.id.tv_tip);
        stockAmountText = (ttlTextView) findViewById(R.id.tv_ca_stock_amount);
        ttlTextView txtCATitle15 = (ttlTextView) findViewById(R.id.et_ca_extraAmount);
        ttlTextView txtCATitle16 = (ttlTextView) findViewById(R.id.tv_ca_frozen);
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.rootLayout);
        ttlRelativeLayout layout1 = (ttlRelativeLayout) findViewById(R.id.layout1);
        ttlLinearLayout layout2 = (ttlLinearLayout) findViewById(R.id.layout2);
        ttlLinearLayout layout3 = (ttlLinearLayout) findViewById(R.id.layout3);
        dividerView2 = (ttlTextView) findViewById(R.id.divider2);
        ttlTextView txtDivider1 = (ttlTextView) findViewById(R.id.txtDivider1);
        txtCATitle1.setTextColorRscID("sys_font_color");
        detailText.setTextColorRscID("sys_font_color");
        txtCATitle3.setTextColorRscID("sys_label_text_font_color");
        txtCATitle4.setTextColorRscID("sys_label_text_font_color");
        txtCATitle5.setTextColorRscID("sys_label_text_font_color");
        buyStockID.setTextColorRscID("sys_label_text_font_color");
        amountText.setTextColorRscID("sys_label_text_font_color");
        priceText.setTextColorRscID("sys_label_text_font_color");
        txtCATitle11.setTextColorRscID("sys_label_text_font_color");
        txtCATitle13.setTextColorRscID("sys_label_text_font_color");
        // Fills the tip text at the bottom of the screen from message number Msg725, and then
        // gives it the secondary font color.
        getBottomMessage(tipsText, MessageNo.Msg725);
        tipsText.setTextColorRscID("sys_font_sub_color");
        indicateText.setTextColorRscID("sys_font_color");
        stockAmountText.setTextColorRscID("sys_font_color");
        txtCATitle15.setTextColorRscID("sys_font_color");
        txtCATitle16.setTextColorRscID("sys_font_color");

        ttlTextView numTxt = (ttlTextView) findViewById(R.id.tv_ca_nums);
        ttlTextView feeTxt = (ttlTextView) findViewById(R.id.tv_ca_fees);
        numTxt.setTextColorRscID("sys_label_text_font_color");
        feeTxt.setTextColorRscID("sys_label_text_font_color");
        txtCATitle6.setTextColorRscID("sys_label_text_font_color");
        txtCATitle7.setTextColorRscID("sys_label_text_font_color");
        txtCATitle8.setTextColorRscID("sys_label_text_font_color");
        changeText2.setTextColorRscID("sys_font_sub_color");
        changeText3.setTextColorRscID("sys_font_sub_color");
        changeText4.setTextColorRscID("sys_font_sub_color");
        stockAmountValue.setTextColorRscID("sys_value_text_font_color");
        dividendText.setTextColorRscID("sys_value_text_font_color");
        exchangePriceText.setTextColorRscID("sys_value_text_font_color");
        numsText.setTextColorRscID("sys_value_text_font_color");
        feeValueText.setTextColorRscID("sys_value_text_font_color");
        // amountInput is the scrip amount box used with option 3, so its hint and hint color are
        // set apart from the share and extra boxes further down.
        amountInput.setHint(getLabelString("label_edittext_amount"));
        amountInput.setTextColorRscID("sys_value_text_font_color");
        amountInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        // All three option images share the same selectable drawable. Their look then follows the
        // setSelected calls in onClickEvent.
        selectImage1.setDrawableRscID("bg_ca_select");
        selectImage2.setDrawableRscID("bg_ca_select");
        selectImage3.setDrawableRscID("bg_ca_select");

        advicePriceLabel=(ttlTextView)findViewById(R.id.tv_advice_price);
        advicePriceLabel.setTextColorRscID("sys_label_text_font_color");
        advicePriceText.setTextColorRscID("sys_value_text_font_color");
        acceptQtyLabel=(ttlTextView)findViewById(R.id.ca_accept_qty);
        acceptQtyLabel.setTextColorRscID("sys_label_text_font_color");
        acceptQtyText.setTextColorRscID("sys_value_text_font_color");

        // These three amount rows are bound here, not in findViewById, and setupEventLayout hides
        // or shows them per event type.
        totalAmountLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_total_amount);
        extraAmountLayout = (ttlRelativeLayout) findViewById(R.id.extraAmountLayout);
        frozenAmountLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_frozen_amount);

        ttlTextView shareholdingAmountLabel = (ttlTextView) findViewById(R.id.labelShareholdingAmount);
        ttlTextView buyPriceText2 = (ttlTextView) findViewById(R.id.tv_ca_buyPrice);
        ratioText = (ttlTextView) findViewById(R.id.tv_ca_ratio);
        shareholdingAmountLabel.setTextColorRscID("sys_label_text_font_color");
        buyPriceText2.setTextColorRscID("sys_label_text_font_color");
        ratioText.setTextColorRscID("sys_label_text_font_color");

        shareholdingAmountText.setTextColorRscID("sys_value_text_font_color");
        buyPriceText.setTextColorRscID("sys_value_text_font_color");
        ratioValueText.setTextColorRscID("sys_value_text_font_color");

        endDateText = (ttlTextView) findViewById(R.id.tv_ca_endDate);
        ttlTextView txtCATitle23 = (ttlTextView) findViewById(R.id.tv_ca_buyEndDate);
        endDateText.setTextColorRscID("sys_label_text_font_color");
        txtCATitle23.setTextColorRscID("sys_label_text_font_color");
        endDateValueText.setTextColorRscID("sys_value_text_font_color");
        buyEndDateText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView handlingFeeText2 = (ttlTextView) findViewById(R.id.tv_ca_totalAmount);
        ttlTextView totalText2 = (ttlTextView) findViewById(R.id.tv_ca_extraAmount);
        ttlTextView frozenText2 = (ttlTextView) findViewById(R.id.tv_ca_frozenAmount);
        ttlTextView actualText2 = (ttlTextView) findViewById(R.id.tv_ca_referenceID);
        ttlTextView actualText3 = (ttlTextView) findViewById(R.id.labelHandleDateTime);
        handlingFeeText2.setTextColorRscID("sys_label_text_font_color");
        totalText2.setTextColorRscID("sys_label_text_font_color");
        frozenText2.setTextColorRscID("sys_label_text_font_color");
        actualText2.setTextColorRscID("sys_label_text_font_color");
        actualText3.setTextColorRscID("sys_label_text_font_color");

        totalAmountText.setTextColorRscID("sys_value_text_font_color");
        extraAmountText.setTextColorRscID("sys_value_text_font_color");
        frozenAmountText.setTextColorRscID("sys_value_text_font_color");
        referenceIdText.setTextColorRscID("sys_value_text_font_color");
        handleDateTimeText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtCATitle17=(ttlTextView)findViewById(R.id.labelSubscriptionratio);
        txtCATitle17.setTextColorRscID("sys_label_text_font_color");
        ttlTextView txtCATitle18=(ttlTextView)findViewById(R.id.labelAvailabelShare);
        txtCATitle18.setTextColorRscID("sys_label_text_font_color");
        ttlTextView txtCATitle19=(ttlTextView)findViewById(R.id.labelSubscriptionPrice);
        txtCATitle19.setTextColorRscID("sys_label_text_font_color");
        subscriptionRatioText.setTextColorRscID("sys_value_text_font_color");
        availableShareText.setTextColorRscID("sys_value_text_font_color");
        subscriptionPriceText.setTextColorRscID("sys_value_text_font_color");

        accountText.setTextColorRscID("sys_value_text_font_color");
        marketText.setTextColorRscID("sys_value_text_font_color");
        nameText.setTextColorRscID("sys_value_text_font_color");
        actionText.setTextColorRscID("sys_value_text_font_color");
        buyStockIdText.setTextColorRscID("sys_value_text_font_color");
        qtyText.setTextColorRscID("sys_value_text_font_color");
        priceValueText.setTextColorRscID("sys_value_text_font_color");
        dateTimeText.setTextColorRscID("sys_value_text_font_color");

        frozenText.setTextColorRscID("sys_font_sub_color");
        remarkText.setTextColorRscID("sys_value_text_font_color");
        // The share box and the extra box use the same "input total" hint. The confirm check tells
        // them apart by event type and by whether extraLayout is visible.
        amountEdit.setHint(getLabelString("label_input_total"));
        amountEdit.setTextColorRscID("sys_font_color");
        amountEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        extraAmountEdit.setHint(getLabelString("label_input_total"));
        extraAmountEdit.setTextColorRscID("sys_font_color");
        extraAmountEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));

        confirmButton.setText(getLabelString("label_certain"));
        confirmButton.setTextColorRscID("sys_comment_btn_font_color");
        confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        layoutRoot.setBackgroundColorRscID("sys_bg_color");
        layout1.setBackgroundColorRscID("sys_section_bg_color");
        layout2.setBackgroundColorRscID("sys_section_bg_color");
        layout3.setBackgroundColorRscID("sys_section_bg_color");

        txtDivider1.setBackgroundColorRscID("sys_separate_bg_color");
        dividerView2.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView txtCashReceivingSelectTitle=(ttlTextView)findViewById(R.id.txtCashReceivingSelectTitle);
        txtCashReceivingSelectTitle.setTextColorRscID("sys_label_text_font_color");
        txtCashReceivingSelectTitle.setText(getLabelString("label_cash_dividend_ccy"));
        // Both currency selectors get the same rounded, outlined background and a switch icon at
        // their end edge, because they open the same popup.
        cashSelectText.setBackground(TextViewUtils.buttonStateBackground(new TextViewUtils.ButtonState[]{TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_section_bg_color").setStrokeColor("sys_separate_bg_color").setRadius(12)}));
        cashSelectText.setCompoundDrawablesWithIntrinsicBounds(null,null, SkinEngineManager.getInstance().getDrawable("icon_switch"), null);
        cashReceivingSelectText.setBackground(TextViewUtils.buttonStateBackground(new TextViewUtils.ButtonState[]{TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_section_bg_color").setStrokeColor("sys_separate_bg_color").setRadius(12)}));
        cashReceivingSelectText.setCompoundDrawablesWithIntrinsicBounds(null,null, SkinEngineManager.getInstance().getDrawable("icon_switch"), null);
        // Runs last, after every color, drawable and label resource ID above has been assigned to
        // the views under the root layout.
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    @Override
    public void initData() {
        // After the parent's setup, setupEventLayout must come first because it assigns
        // corporateActionLoop, which every following line reads.
        super.initData();
        setupEventLayout();
        // The account line shows the current trading client ID of the default channel's login.
        accountText.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(true));
        marketText.setText(MarketIDExchange.getMarketExchangeBy(corporateActionLoop.getMarketID()));
        String instrumentName;
        // Builds "ID name" only when both the instrument ID and the name in the user's language
        // exist; otherwise it shows "-". For example, ID " 1234 " and name "Abc" become "1234
        // Abc".
        if (!Utils.isNullOrEmpty(corporateActionLoop.getInstrumentID()) && !Utils.isNullOrEmpty(corporateActionLoop.getInstrumentNameBy(
                WinvestPreferenceManager.getInstance().getLanguage()))) {
            instrumentName = Utils.trim(corporateActionLoop.getInstrumentID()) + " "
                    + corporateActionLoop.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
        } else {
            instrumentName = "-";
        }
        nameText.setText(instrumentName);
        actionText.setText(getLabelString(corporateActionLoop.getEventType().getLabelID()));
        // The first details load and each later refresh send this enquiry type. The details
        // callback then fills the values and stores the limits that the confirm check needs.
        enquiryType = "CREATE_ENQUIRE";
        controller.getCorporateActionDetails(corporateActionLoop.getEntitlementID(),

                corporateActionLoop.getEventType().getCode(), corporateActionLoop.getRefID(), enquiryType, corporateActionLoop.getMarketID());
    }

    private void setupEventLayout() {
        // The launch argument must hold a CorporateActionLoop. Storing it here is what lets
        // initData, the click handler and every callback read the entitlement.
        corporateActionLoop = (CorporateActionLoop) mvArgumentValue.getArgumentValue();

        mvHeaderControl.setTitle(getLabelString("stock_holder_handle"));
        // applyQtyLayout starts visible for every event type and is hidden again only for the
        // excess types below.
        applyQtyLayout.setVisibility(View.VISIBLE);
        // Rights issues use the rights layout and hide the frozen, basic and option sections. The
        // extra row stays hidden unless the event is the excess variant or the details response
        // allows excess exercise.
        if (EventType.RightsIssue == corporateActionLoop.getEventType() ||
                EventType.ExcessRightsIssue == corporateActionLoop.getEventType()) {
            separatorView.setVisibility(View.GONE);
            frozenLayout.setVisibility(View.GONE);
            basicLayout.setVisibility(View.GONE);
            pointLayout.setVisibility(View.GONE);
            rightsIssueLayout.setVisibility(View.VISIBLE);
            extraAmountLayout.setVisibility(View.GONE);
            extraLayout.setVisibility(View.GONE);
            // The excess rights variant takes only an excess amount, so the applied-quantity
            // input, its divider and the total row are hidden and the extra row is shown.
            if (EventType.ExcessRightsIssue == corporateActionLoop.getEventType()) {
                extraLayout.setVisibility(View.VISIBLE);
                applyQtyLayout.setVisibility(View.GONE);
                dividerView2.setVisibility(View.GONE);
                extraAmountLayout.setVisibility(View.VISIBLE);
                totalAmountLayout.setVisibility(View.GONE);
            }

        } else if (EventType.PreferentialOffer == corporateActionLoop.getEventType()
                || EventType.OpenOffer == corporateActionLoop.getEventType() ||
                EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType()
                || EventType.ExcessOpenOffer == corporateActionLoop.getEventType()) {
            // Preferential and open offers, plain or excess, share the rights layout without the
            // frozen-amount, basic or option sections.
            extraLayout.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
            basicLayout.setVisibility(View.GONE);
            pointLayout.setVisibility(View.GONE);
            extraAmountLayout.setVisibility(View.GONE);
            rightsIssueLayout.setVisibility(View.VISIBLE);
            // Excess offer variants relabel the ratio as a subscription rate and, like excess
            // rights, accept only the extra amount.
            if (EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType()
                    || EventType.ExcessOpenOffer == corporateActionLoop.getEventType()) {
                ratioText.setText(getLabelString("label_sub_rate"));
                extraLayout.setVisibility(View.VISIBLE);
                applyQtyLayout.setVisibility(View.GONE);
                dividerView2.setVisibility(View.GONE);
                extraAmountLayout.setVisibility(View.VISIBLE);
                totalAmountLayout.setVisibility(View.GONE);
            }

            // Plain offers swap the apply and subscription-price rows for the open-offer section.
            // The confirm check still reads the share box for them.
            if (EventType.PreferentialOffer == corporateActionLoop.getEventType()
                    || EventType.OpenOffer == corporateActionLoop.getEventType()) {
                applyLayout.setVisibility(View.GONE);
                subPriceLayout.setVisibility(View.GONE);
                openOfferLayout.setVisibility(View.VISIBLE);
            }
        } else if (EventType.ConditionalTakeover == corporateActionLoop.getEventType()
                || EventType.UnconditionalTakeover == corporateActionLoop.getEventType()
                || EventType.VoluntaryUnconditionalTakeover == corporateActionLoop.getEventType()
                || EventType.VoluntaryConditionalTakeover == corporateActionLoop.getEventType()
        ) {
            // Takeover events show only the accept-quantity and advice rows. Every amount, extra,
            // frozen, buy-stock and option section is hidden.
            totalAmountLayout.setVisibility(View.GONE);
            extraAmountLayout.setVisibility(View.GONE);
            frozenAmountLayout.setVisibility(View.GONE);
            acceptQtyLayout.setVisibility(View.VISIBLE);
            adviceLayout.setVisibility(View.VISIBLE);
            subPriceLayout.setVisibility(View.GONE);
            extraLayout.setVisibility(View.GONE);
            frozenLayout.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
            dividerView2.setVisibility(View.GONE);
            buyStockLayout.setVisibility(View.GONE);
            basicLayout.setVisibility(View.GONE);
            pointLayout.setVisibility(View.GONE);

            // The shared labels are renamed for takeovers. The quantity label becomes an
            // acquirable quantity and the advice row shows an acquirable price.
            amountText.setText(getLabelString("label_acquirable_qty"));
            advicePriceLabel.setText(getLabelString("label_acquirable_price"));
            acceptQtyLabel.setText(getLabelString("label_accept_amount"));
        } else if (EventType.ScripOption == corporateActionLoop.getEventType()) {
            // Scrip option shows the basic and option sections in place of the quantity rows.
            // Setting scripOptionSelected routes the confirm check through the three-option
            // branch.
            basicLayout.setVisibility(View.VISIBLE);
            pointLayout.setVisibility(View.VISIBLE);
            qtyLayout.setVisibility(View.GONE);
            otherLayout.setVisibility(View.GONE);
            scripOptionSelected = true;
            indicateText.setText(getLabelString("label_select_point"));
            registerQtyLayout.setVisibility(View.VISIBLE);
            feesLayout.setVisibility(View.GONE);
            totalAmountLayout.setVisibility(View.GONE);
            extraAmountLayout.setVisibility(View.GONE);
            frozenAmountLayout.setVisibility(View.GONE);
        } else if (EventType.ScripOptionCashOffer == corporateActionLoop.getEventType()) {
            // Matches the scrip option layout and also shows the buy-stock row, which
            // getCorporateDetaiView fills with the issue instrument.
            buyStockLayout.setVisibility(View.VISIBLE);
            basicLayout.setVisibility(View.VISIBLE);
            pointLayout.setVisibility(View.VISIBLE);
            qtyLayout.setVisibility(View.GONE);
            otherLayout.setVisibility(View.GONE);
            scripOptionSelected = true;
            indicateText.setText(getLabelString("label_select_point"));
            registerQtyLayout.setVisibility(View.VISIBLE);
            feesLayout.setVisibility(View.GONE);
            totalAmountLayout.setVisibility(View.GONE);
            extraAmountLayout.setVisibility(View.GONE);
            frozenAmountLayout.setVisibility(View.GONE);
        } else if (EventType.CashOffer.getCode().equals(corporateActionLoop.getEventType().getCode())) {
            buyStockLayout.setVisibility(View.VISIBLE);
            basicLayout.setVisibility(View.VISIBLE);
            pointLayout.setVisibility(View.VISIBLE);
            qtyLayout.setVisibility(View.GONE);
            otherLayout.setVisibility(View.GONE);
            scripOptionSelected = true;
            indicateText.setText(getLabelString("label_select_point"));
            registerQtyLayout.setVisibility(View.VISIBLE);
            feesLayout.setVisibility(View.GONE);
            totalAmountLayout.setVisibility(View.GONE);
            extraAmountLayout.setVisibility(View.GONE);
            frozenAmountLayout.setVisibility(View.GONE);
            // Cash offers also drop the exchange-price and holding-quantity rows that the other
            // two scrip-style types keep.
            exchangePriceLayout.setVisibility(View.GONE);
            holdQtyLayout.setVisibility(View.GONE);
        } else if (EventType.Warrantexercise == corporateActionLoop.getEventType()) {
            // Warrant exercise reuses the rights layout. It adds the warrant rows and renames the
            // end-date and ratio labels to expiry date and conversion rate.
            warrantLayout.setVisibility(View.VISIBLE);
            endDateText.setText(getLabelString("label_ca_expiry_date"));
            ratioText.setText(getLabelString("label_conversion_rate"));
            extraLayout.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
            frozenLayout.setVisibility(View.GONE);
            basicLayout.setVisibility(View.GONE);
            pointLayout.setVisibility(View.GONE);
            rightsIssueLayout.setVisibility(View.VISIBLE);
        } else {
            // Any other event type hides only the extra, separator, basic and option sections and
            // keeps the rest of the default layout.
            extraLayout.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
            basicLayout.setVisibility(View.GONE);
            pointLayout.setVisibility(View.GONE);
        }
        // Unlike the branch above, this check uses enum identity. It hides the layoutSelectAll and
        // layoutSelectPart rows for cash offers only.
        if(EventType.CashOffer == corporateActionLoop.getEventType()){
            findViewById(R.id.layoutSelectAll).setVisibility(View.GONE);
            findViewById(R.id.layoutSelectPart).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // Both currency selectors open the same popup, and both write to the one selectedCurrency
        // field.
        if (v.getId() == R.id.txtCashSelect || v.getId() == R.id.txtCashReceivingSelect) {
            currencyTargetView = v.getId() == R.id.txtCashSelect ? cashSelectText : cashReceivingSelectText;
            // The list exists only after a details response that carried currency IDs. Before
            // that, the tap does nothing.
            if (currencyCategories != null) {
                CurrencyPopup popup = new CurrencyPopup(this);
                popup.setWidthAndHeight(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // Registering this activity as the dismiss listener is what routes the chosen
                // currency to onAfterDismiss.
                popup.setDismissListener(this);
                popup.setDialogType(DialogType.CURRENCYPOPUP);
                // The current selection is passed in so the popup opens with it; it is null right
                // after an option change.
                popup.setItems(currencyCategories, selectedCurrency);
                popup.showAsDropDown(currencyTargetView, 0, 0, Gravity.START);
            }
        } else if (v.getId() == R.id.img_select1) {
            // A repeated tap on option 1 changes no flags, but the lines after the if still run
            // each time.
            if (!option1Selected) {
                option1Selected = true;
                option2Selected = false;
                option3Selected = false;
                selectImage1.setSelected(option1Selected);
                selectImage2.setSelected(option2Selected);
                selectImage3.setSelected(option3Selected);
            }
            // Option 1 needs no currency or amount, so the shared currency, both selector texts
            // and the amount box are cleared and hidden.
            selectedCurrency = null;
            cashSelectText.setText("");
            cashReceivingSelectText.setText("");

            cashSelectLayout.setVisibility(View.GONE);
            cashReceivingSelectLayout.setVisibility(View.GONE);
            amountInput.setVisibility(View.GONE);
            amountInput.setText("");
        } else if (v.getId() == R.id.img_select2) {
            // Choosing option 2 makes it the only selected option and updates all three images to
            // match.
            if (!option2Selected) {
                option2Selected = true;
                option1Selected = false;
                option3Selected = false;
                selectImage1.setSelected(option1Selected);
                selectImage2.setSelected(option2Selected);
                selectImage3.setSelected(option3Selected);
                // The currency resets when option 2 is chosen anew. The confirm check then
                // demands a fresh pick for cash-offer types; tapping option 2 again keeps the
                // currency that it shows.
                selectedCurrency = null;
            }
            // Only the two cash-type events let option 2 pick a currency. For ScripOption the
            // selector stays hidden and the confirm check does not ask for one.
            if (EventType.ScripOptionCashOffer == corporateActionLoop.getEventType()
                    || EventType.CashOffer == corporateActionLoop.getEventType()) {
                cashSelectLayout.setVisibility(View.VISIBLE);
            }

            // The receiving selector and the amount box belong to option 3, so they are hidden and
            // emptied. The cash selector text is left as it is.
            cashReceivingSelectLayout.setVisibility(View.GONE);
            amountInput.setVisibility(View.GONE);
            amountInput.setText("");
            cashReceivingSelectText.setText("");
        } else if (v.getId() == R.id.img_select3) {
            // Choosing option 3 makes it the only selected option and updates all three images to
            // match.
            if (!option3Selected) {
                option3Selected = true;
                option1Selected = false;
                option2Selected = false;
                selectImage1.setSelected(option1Selected);
                selectImage2.setSelected(option2Selected);
                selectImage3.setSelected(option3Selected);
                // A currency picked under another option is dropped; tapping option 3 again
                // keeps the receiving currency that it shows.
                selectedCurrency = null;
            }
            // Option 3 uses the typed amount, so the amount box is shown and the option 2 currency
            // text is cleared.
            cashSelectText.setText("");
            cashSelectLayout.setVisibility(View.GONE);
            amountInput.setVisibility(View.VISIBLE);
            // Only ScripOptionCashOffer offers a receiving currency with option 3. CashOffer shows
            // the amount box alone.
            if (EventType.ScripOptionCashOffer == corporateActionLoop.getEventType()) {
                cashReceivingSelectLayout.setVisibility(View.VISIBLE);
            }

        } else if (v.getId() == R.id.btn_confirm) {
            // Both boxes are read on every confirm tap. For scrip types these values are still
            // sent on to the confirm request, even though the scrip input request does not use
            // them.
            sharesInput = Utils.trim(amountEdit.getText());
            extraAmountInput = Utils.trim(extraAmountEdit.getText());
            // Default message template. Its placeholder is filled through resolveMsg with the name
            // of the missing field.
            String inputError2 = getLabelString("label_coporate_action_error2");
            inputType = "CREATE_INPUT";
            // Scrip-style branch: it checks option choice, amount, book-close limit, currency and
            // block-reply in that order, and each failure shows a message and returns without
            // sending anything.
            if (scripOptionSelected) {
                scripAmount = Utils.trim(amountInput.getText());
                if (!(option1Selected || option3Selected || option2Selected)) {
                    inputError2 = getLabelString("label_coporate_action_selectone");
                    new AlertMessageManager(this).show(inputError2);
                    return;
                }
                // Option 3 needs a positive whole amount. For example, "" or "0" is rejected, and
                // "300" passes on to the limit check.
                if (option3Selected && (Utils.isNullOrEmpty(scripAmount) || (Utils.parseInt(scripAmount) <= 0))) {
                    inputError2 = Utils.resolveMsg(inputError2, new String[]{getLabelString("label_ScripDividendForShares2")});
                    new AlertMessageManager(this).show(inputError2);
                    return;
                }
                // compareTo returns 1 only when the amount is larger. With bookCloseQty "1000", an
                // amount of "1500" is rejected and "1000" passes.
                if (Utils.parseBigDecimal(scripAmount).compareTo(Utils.parseBigDecimal(bookCloseQty)) == 1) {
                    inputError2 = getLabelString("label_coporate_action_error5");
                    new AlertMessageManager(this).show(inputError2);
                    return;
                }
                // A cash-type reply with option 2 must carry a currency. Since a fresh option 2
                // tap clears it, the user has to pick one again from the popup.
                if (option2Selected
                        && (EventType.ScripOptionCashOffer == corporateActionLoop.getEventType() 
                            || EventType.CashOffer == corporateActionLoop.getEventType())
                        && selectedCurrency == null) {
                    new AlertMessageManager(this).show(getLabelString("label_please_select") + getLabelString("label_receiving_ccy"));
                    return;
                }
                // The block applies to any option of a cash-type event once both flags are set,
                // and it is checked after every input rule has passed.
                if ((EventType.ScripOptionCashOffer == corporateActionLoop.getEventType() 
                        || EventType.CashOffer == corporateActionLoop.getEventType())
                        && blockReplyFlag && checkBlockReply) {
                    // The dialog has only a confirm button, which just closes it. The return below
                    // means no request goes out.
                    confirmDialog = CustomDialog.confirm(this, getLabelString("label_not_opened_cny_acc_content"), 
                            getLabelString("label_certain"),
                            null,
                            new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                    confirmDialog.dismiss();
                                }
                            }, null, false);
                    return;
                }
                // Options 1 and 2 send an amount of "0". Only option 3 sends the typed amount,
                // with the flag set to "N".
                if (option1Selected) {
                    wollyinStockFlag = "Y";
                    scripAmount = "0";
                } else {
                    wollyinStockFlag = "N";
                    if (option2Selected) {
                        scripAmount = "0";
                    }
                }
                // The scrip request sends the subscription's excess and certified quantities and
                // the selected currency. selectedCurrency may be null for options 1 and 3 when no
                // currency was picked.
                controller.getCorporateActionInput(corporateActionLoop.getEntitlementID(), corporateActionLoop.getMarketID(),
                        corporateActionLoop.getEventType().getCode(), corporateActionLoop.getRefID(), "", wollyinStockFlag, scripAmount,
                        excessQtyValue, certifiedQtyValue, selectedCurrency, inputType);
                return;
            } else {
                // Non-scrip branch: each event group checks the typed shares against
                // exercisableQty and, when the extra row is visible, checks the extra amount.
                // Other event types go straight to the request.
                wollyinStockFlag = "N";
                if (EventType.RightsIssue == corporateActionLoop.getEventType() ||
                        EventType.ExcessRightsIssue == corporateActionLoop.getEventType()) {
                    // Excess rights have no applied quantity, so shares become "0" and only the
                    // extra-amount rule below applies.
                    if (EventType.ExcessRightsIssue == corporateActionLoop.getEventType()) {
                        sharesInput = "0";
                    } else if (Utils.isNullOrEmpty(sharesInput) || Utils.parseBigDecimal(sharesInput).compareTo(BigDecimal.ZERO) == 0) {
                        inputError2 = Utils.resolveMsg(inputError2, new String[]{getLabelString("label_ScripDividendForShares2")});
                        new AlertMessageManager(this).show(inputError2);
                        return;
                    } else if (Utils.parseBigDecimal(sharesInput).compareTo(Utils.parseBigDecimal(exercisableQty)) == 1) {
                        inputError2 = getLabelString("label_coporate_action_error5");
                        inputError2 = Utils.resolveMsg(inputError2, new String[]{getLabelString("label_NumOfShareAvailSubscription")});
                        new AlertMessageManager(this).show(inputError2);
                        return;
                    }
                    // The extra row is visible only for excess variants or when the details
                    // response allowed excess exercise. Its visibility decides whether the extra
                    // amount is checked at all.
                    if (extraLayout.getVisibility() == View.VISIBLE) {
                        // Excess rights need a non-zero extra amount, because the excess amount is
                        // the only thing that reply asks for.
                        if (EventType.ExcessRightsIssue == corporateActionLoop.getEventType()
                                && (Utils.isNullOrEmpty(extraAmountInput) || Utils.parseBigDecimal(extraAmountInput).compareTo(BigDecimal.ZERO) == 0)) {
                            inputError2 = Utils.resolveMsg(inputError2, new String[]{getLabelString("label_ScripDividendForShares2")});
                            new AlertMessageManager(this).show(inputError2);
                            return;
                        } else if (Utils.isNullOrEmpty(extraAmountInput)) {
                            extraAmountInput = "0";
                        } else if (Utils.parseBigDecimal(extraAmountInput).compareTo(BigDecimal.ZERO) == 1 &&
                                EventType.RightsIssue == corporateActionLoop.getEventType() &&
                                Utils.parseBigDecimal(sharesInput).compareTo(Utils.parseBigDecimal(exercisableQty)) != 0) {
                            // Plain rights may add an extra amount only when every exercisable
                            // share is taken. With 2000 exercisable, shares 1500 and extra 100 are
                            // rejected, and shares 2000 with extra 100 pass.
                            inputError2 = getLabelString("label_coporate_action_error6");
                            new AlertMessageManager(this).show(inputError2);
                            return;
                        }
                    }
                } else if (EventType.PreferentialOffer == corporateActionLoop.getEventType()
                        || EventType.OpenOffer == corporateActionLoop.getEventType() ||
                        EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType()
                        || EventType.ExcessOpenOffer == corporateActionLoop.getEventType()) {
                    // Offer events follow the rights pattern: excess variants send shares of "0",
                    // and plain ones need a quantity from 1 up to exercisableQty.
                    if (EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType()
                            || EventType.ExcessOpenOffer == corporateActionLoop.getEventType()) {
                        sharesInput = "0";
                    } else if (Utils.isNullOrEmpty(sharesInput) || Utils.parseBigDecimal(sharesInput).compareTo(BigDecimal.ZERO) == 0) {
                        inputError2 = Utils.resolveMsg(inputError2, new String[]{getLabelString("label_ScripDividendForShares2")});
                        new AlertMessageManager(this).show(inputError2);
                        return;
                    } else if (Utils.parseBigDecimal(sharesInput).compareTo(Utils.parseBigDecimal(exercisableQty)) == 1) {
                        inputError2 = getLabelString("label_coporate_action_error5");
                        inputError2 = Utils.resolveMsg(inputError2, new String[]{getLabelString("label_NumOfShareAvailSubscription")});
                        new AlertMessageManager(this).show(inputError2);
                        return;
                    }
                    if (extraLayout.getVisibility() == View.VISIBLE) {
                        // The blank extra amount is turned into "0" before the excess check. So
                        // for excess offers an empty box fails through the zero comparison below,
                        // not the empty test.
                        if (Utils.isNullOrEmpty(extraAmountInput)) {
                            extraAmountInput = "0";
                        }
                        if (EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType()
                                || EventType.ExcessOpenOffer == corporateActionLoop.getEventType()) {
                            if (Utils.isNullOrEmpty(extraAmountInput) || Utils.parseBigDecimal(extraAmountInput).compareTo(BigDecimal.ZERO) == 0) {
                                inputError2 = Utils.resolveMsg(inputError2, new String[]{getLabelString("label_ScripDividendForShares2")});
                                new AlertMessageManager(this).show(inputError2);
                                return;
                            }
                        } else if (Utils.parseBigDecimal(extraAmountInput).compareTo(BigDecimal.ZERO) == 1 &&
                                Utils.parseBigDecimal(sharesInput).compareTo(Utils.parseBigDecimal(exercisableQty)) != 0 &&
                                (EventType.OpenOffer == corporateActionLoop.getEventType() ||
                                        EventType.PreferentialOffer == corporateActionLoop.getEventType())) {
                            // Plain offers may add a positive extra amount only when the share
                            // quantity equals exercisableQty exactly. Otherwise the reply is
                            // rejected with this message.
                            inputError2 = getLabelString("label_coporate_action_error7");
                            new AlertMessageManager(this).show(inputError2);
                            return;
                        }
                    }
                } else if (EventType.Warrantexercise == corporateActionLoop.getEventType()) {
                    // Warrant exercise always needs a typed quantity from 1 up to exercisableQty.
                    // It has no excess variant that skips this rule.
                    if (Utils.isNullOrEmpty(sharesInput) || Utils.parseBigDecimal(sharesInput).compareTo(BigDecimal.ZERO) == 0) {
                        inputError2 = Utils.resolveMsg(inputError2, new String[]{getLabelString("label_ScripDividendForShares2")});
                        new AlertMessageManager(this).show(inputError2);
                        return;
                    } else if (Utils.parseBigDecimal(sharesInput).compareTo(Utils.parseBigDecimal(exercisableQty)) == 1) {
                        inputError2 = getLabelString("label_coporate_action_error5");
                        inputError2 = Utils.resolveMsg(inputError2, new String[]{getLabelString("label_NumOfShareAvailSubscription")});
                        new AlertMessageManager(this).show(inputError2);
                        return;
                    }
                    // The extra amount is checked only if the details response made the extra row
                    // visible. A positive extra again requires shares equal to exercisableQty.
                    if (extraLayout.getVisibility() == View.VISIBLE) {
                        if (Utils.isNullOrEmpty(extraAmountInput)) {
                            extraAmountInput = "0";
                        } else if (Utils.parseBigDecimal(extraAmountInput).compareTo(BigDecimal.ZERO) == 1
                                && Utils.parseBigDecimal(sharesInput).compareTo(Utils.parseBigDecimal(exercisableQty)) != 0) {
                            inputError2 = getLabelString("label_coporate_action_error7");
                            new AlertMessageManager(this).show(inputError2);
                            return;
                        }
                    }
                } else if (EventType.ConditionalTakeover == corporateActionLoop.getEventType()
                        || EventType.UnconditionalTakeover == corporateActionLoop.getEventType()
                        || EventType.VoluntaryUnconditionalTakeover == corporateActionLoop.getEventType()
                        || EventType.VoluntaryConditionalTakeover == corporateActionLoop.getEventType()
                ) {
                    // Takeovers check only the accepted quantity against exercisableQty and have
                    // no extra-amount rule.
                    if (Utils.isNullOrEmpty(sharesInput) || Utils.parseBigDecimal(sharesInput).compareTo(BigDecimal.ZERO) == 0) {
                        inputError2 = Utils.resolveMsg(inputError2, new String[]{getLabelString("label_ScripDividendForShares2")});
                        new AlertMessageManager(this).show(inputError2);
                        return;
                    } else if (Utils.parseBigDecimal(sharesInput).compareTo(Utils.parseBigDecimal(exercisableQty)) == 1) {
                        inputError2 = getLabelString("label_coporate_action_error5");
                        inputError2 = Utils.resolveMsg(inputError2, new String[]{getLabelString("label_NumOfShareAvailSubscription")});
                        new AlertMessageManager(this).show(inputError2);
                        return;
                    }
                }
                // The non-scrip request passes an empty scrip amount and no currency, and it sends
                // the extra and share values in the slots where the scrip branch sends the
                // subscription quantities.
                controller.getCorporateActionInput(corporateActionLoop.getEntitlementID(),
                        corporateActionLoop.getMarketID(),
                        corporateActionLoop.getEventType().getCode(),
                        corporateActionLoop.getRefID(),
                        "", wollyinStockFlag, "", extraAmountInput, sharesInput, inputType);
            }
        }
    }

    /**
     * The response argument is not read. The confirm request is built from the fields stored
     * during the confirm tap, so they must stay unchanged until this callback runs.
     */
    @Override
    public void getCorPorateInputView(CorporateActionDetailsResp corporateActionDetailsResp) {
        try {
            // Uses the "CREATE_CONFIRM" stage with the same flag, scrip amount, extra amount and
            // shares that passed validation. In the non-scrip path scripAmount keeps its value
            // from an earlier scrip tap, or "" if there was none.
            controller.getCorporateActionConfirm(corporateActionLoop.getEntitlementID(),
                    corporateActionLoop.getMarketID(),
                    corporateActionLoop.getEventType().getCode(),
                    corporateActionLoop.getRefID(),
                    "", "CREATE_CONFIRM", "", wollyinStockFlag, scripAmount, extraAmountInput, sharesInput);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.e("###getCorPorateInputView exception:" + e.getMessage());
        }

    }

    /**
     * Shows the loading dialog when a controller request starts; afterSubmit hides it.
     */
    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        hideDialog();
    }

    /**
     * Copies the confirm result, together with identifiers from the entitlement, into actionInfo
     * and then opens the next screen. A null response does nothing.
     */
    @Override
    public void getCorporateConfirmView(CorporateActionDetailsResp detailsResp) {
        if (detailsResp != null) {
            try {
                actionInfo.setMvIssueRatioPer(detailsResp.getIssueRatioPer());
                actionInfo.setMvIssueRatioDelivery(detailsResp.getIssueRatioDelivery());
                actionInfo.setMvExpiryDate(detailsResp.getExpiryDate());
                actionInfo.setMvFinalTradedate(detailsResp.getFinalTradedate());
                actionInfo.setEntitlementID(corporateActionLoop.getEntitlementID());
                actionInfo.setEventType(corporateActionLoop.getEventType());
                actionInfo.setEventStatus(corporateActionLoop.getEventStatus());
                actionInfo.setMvInstrumentID(corporateActionLoop.getInstrumentID());
                actionInfo.setInstrumentShortName(corporateActionLoop.getInstrumentName());
                actionInfo.setInstrumentChineseShortName(corporateActionLoop.getCShortName());
                actionInfo.setIssueInstrumentID(detailsResp.getIssueInstrumentID());
                actionInfo.setIssueInstrumentShortName(detailsResp.getIssueInstrumentShortName());
                actionInfo.setIssueInstrumentChineseShortName(detailsResp.getIssueInstrumentChineseShortName());
                actionInfo.setMvMarketID(corporateActionLoop.getMarketID().getCode());
                actionInfo.setWebRemark(detailsResp.getWebRemark());
                actionInfo.setWollyinStockFlag(wollyinStockFlag);
                // The book-close quantity from the response is stored under two actionInfo fields.
                actionInfo.setBookcloseQtyInscrip(detailsResp.getBookCloseQty());
                actionInfo.setExerciseQty(detailsResp.getExercisableQty());
                actionInfo.setMvChannelCutoffdate(detailsResp.getChannelCutoffdate());
                actionInfo.setMvChannelCutofftime(detailsResp.getChannelCutofftime());
                actionInfo.setBookCloseQty(detailsResp.getBookCloseQty());
                actionInfo.setDividendCurrencyID(detailsResp.getDividendCurrencyID());
                actionInfo.setMvDividendDelivery(detailsResp.getDividendDelivery());
                actionInfo.setMvOfferContent(detailsResp.getOfferContent());
                actionInfo.setMvBookClosedate(detailsResp.getBookClosedate());
                actionInfo.setAllowExcessexerciseFlag(detailsResp.getAllowExcessexerciseFlag());
                CorporateActionSubscription subscription = detailsResp.getSubscription();
                // Subscription values are copied only when the response has a subscription.
                // Otherwise actionInfo keeps whatever an earlier response put there.
                if (subscription != null) {
                    actionInfo.setContactNo(subscription.getContactNo());
                    actionInfo.setExcessQty(subscription.getExcessQty());
                    actionInfo.setApplicationAmount(subscription.getApplicationAmount());
                    actionInfo.setTransactionTime(subscription.getTransactionTime());
                    actionInfo.setOrigReinvestQty(subscription.getReinvestQty());
                    actionInfo.setCertifiedQty(subscription.getCertifiedQty());
                    actionInfo.setRefID(subscription.getRefID());
                    // The fee is prefixed with the raw currency ID and a space, so currency "USD"
                    // and fee "12.50" become "USD 12.50".
                    actionInfo.setHandlingFee(detailsResp.getDividendCurrencyID() + " " + subscription.getHandlingFee());
                }
                // The next screen receives both the filled actionInfo and the original
                // entitlement, and is started under the "700018" ID.
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentValue(actionInfo);
                argument.setArgumentValue2(corporateActionLoop);
                startActivity("700018", argument);
            } catch (Exception e) {
                e.printStackTrace();
                Logr.e("###getCorporateConfirmView exception:" + e.getMessage());
            }
        }
    }


    /**
     * Fills every section from the details response, whichever sections are visible, and stores
     * the values the confirm check depends on. It runs again on every refresh.
     */
    @Override
    public void getCorporateDetaiView(CorporateActionDetailsResp corporateActionDetailsResp) {
        try {
            // Stored for the cash-type block check in the confirm handler, together with the
            // cutoff date shown below.
            blockReplyFlag = corporateActionDetailsResp.getBlockReply();
            channelCutoffDate = corporateActionDetailsResp.getChannelCutoffdate();

            String instrumentName = null;
            // The buy-stock row shows the issue instrument as "ID name", or "-" when either part
            // is empty.
            if (Utils.isNullOrEmpty(corporateActionDetailsResp.getIssueInstrumentID())
                    || Utils.isNullOrEmpty(corporateActionDetailsResp.getIssueInstrumentName())) {
                instrumentName = "-";
            } else {
                instrumentName = Utils.trim(corporateActionDetailsResp.getIssueInstrumentID()) + " "
                        + Utils.trim(corporateActionDetailsResp.getIssueInstrumentName());
            }
            buyStockIdText.setText(instrumentName);
            // For rights issues, the row shows the entitlement's own instrument instead of the
            // issue instrument.
            if (EventType.RightsIssue == corporateActionLoop.getEventType() ||
                    EventType.ExcessRightsIssue == corporateActionLoop.getEventType()) {
                if (Utils.isNullOrEmpty(corporateActionLoop.getInstrumentID())
                        || Utils.isNullOrEmpty(corporateActionLoop.getInstrumentName())) {
                    instrumentName = "-";
                }else{
                    instrumentName = Utils.trim(corporateActionLoop.getInstrumentID()) 
                            + " " + Utils.trim(corporateActionLoop.getInstrumentName());
                }
                buyStockIdText.setText(instrumentName);
            }

            // The quantity, price and advice rows share values with several other sections below,
            // because each event type shows only some of these views.
            qtyText.setText(FormatManager.PriceQtyFormatter.formatQty(corporateActionDetailsResp.getExercisableQty()));
            priceValueText.setText(Utils.trim(corporateActionDetailsResp.getOfferContent(), true));
            advicePriceText.setText(Utils.trim(corporateActionDetailsResp.getOfferContent(), true));
            remarkText.setText(Utils.isNullOrEmpty(corporateActionDetailsResp.getWebRemark()) ? "-" :
                    corporateActionDetailsResp.getWebRemark());
            // Date and time are joined with a space, for example a cutoff date followed by its
            // cutoff time.
            String date = channelCutoffDate;
            dateTimeText.setText(date + " " + corporateActionDetailsResp.getChannelCutofftime());

            // These two values are the limits for the typed share quantity and the scrip amount.
            // Until this runs, the confirm checks have nothing to compare against.
            exercisableQty = corporateActionDetailsResp.getExercisableQty();
            bookCloseQty = corporateActionDetailsResp.getBookCloseQty();

            // For the subscription-style types, an excess flag of "Y" (in any case) turns on the
            // extra rows. That also makes the confirm check validate the extra amount, even for
            // plain rights, offers and warrants.
            if (EventType.RightsIssue == corporateActionLoop.getEventType() ||
                    EventType.OpenOffer == corporateActionLoop.getEventType() ||
                    EventType.PreferentialOffer == corporateActionLoop.getEventType()
                    || EventType.Warrantexercise == corporateActionLoop.getEventType()
                    || EventType.ExcessRightsIssue == corporateActionLoop.getEventType()
                    || EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType()
                    || EventType.ExcessOpenOffer == corporateActionLoop.getEventType()
            ) {
                if ("Y".equalsIgnoreCase(corporateActionDetailsResp.getAllowExcessexerciseFlag())) {
                    extraAmountLayout.setVisibility(View.VISIBLE);
                    extraLayout.setVisibility(View.VISIBLE);
                    separatorView.setVisibility(View.VISIBLE);
                    // The excess variants hide the applied-quantity row again, in case it was
                    // shown.
                    if (EventType.ExcessRightsIssue == corporateActionLoop.getEventType()
                            || EventType.ExcessOpenOffer == corporateActionLoop.getEventType()
                            || EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType()) {
                        applyQtyLayout.setVisibility(View.GONE);
                    }
                }
            }
            // The scrip-style basic section shows the book-close quantity, the dividend as
            // currency plus amount, and the offer content as the exchange price.
            stockAmountValue.setText(FormatManager.PriceQtyFormatter.formatQty(corporateActionDetailsResp.getBookCloseQty()));
            dividendText.setText(MarketIDExchange.getCurrencyBy(corporateActionDetailsResp.getDividendCurrencyID()) + " " +
                    FormatManager.PriceQtyFormatter.formatDecimal(Utils.
                            parseBigDecimal(corporateActionDetailsResp.getDividendDelivery()), false));
            exchangePriceText.setText(Utils.trim(corporateActionDetailsResp.getOfferContent(), true));

            shareholdingAmountText.setText(FormatManager.PriceQtyFormatter.formatQty(corporateActionDetailsResp.getExercisableQty()));
            buyPriceText.setText(corporateActionDetailsResp.getOfferContent());
            String ratioStr;
            // The ratio is "per/delivery", for example "2" and "5" give "2/5". It becomes "-" only
            // when both parts are empty.
            if (Utils.isNullOrEmpty(corporateActionDetailsResp.getIssueRatioPer())
                    && Utils.isNullOrEmpty(corporateActionDetailsResp.getIssueRatioDelivery())) {
                ratioStr = "-";
            } else {
                ratioStr = corporateActionDetailsResp.getIssueRatioPer()
                        + "/" + corporateActionDetailsResp.getIssueRatioDelivery();
            }
            ratioValueText.setText(ratioStr);
            endDateValueText.setText(Utils.isNullOrEmpty(corporateActionDetailsResp.getExpiryDate()) ? "-" :
                    corporateActionDetailsResp.getExpiryDate());
            buyEndDateText.setText(Utils.isNullOrEmpty(corporateActionDetailsResp.getFinalTradedate()) ? "-" :
                    corporateActionDetailsResp.getFinalTradedate());

            // The open-offer section builds the same ratio string by the same rule for its own
            // row.
            String subscriptionRatio;
            if (Utils.isNullOrEmpty(corporateActionDetailsResp.getIssueRatioPer())
                    && Utils.isNullOrEmpty(corporateActionDetailsResp.getIssueRatioDelivery())) {
                subscriptionRatio= "-";
            } else {
                subscriptionRatio= corporateActionDetailsResp.getIssueRatioPer()
                        + "/" + corporateActionDetailsResp.getIssueRatioDelivery();
            }
            subscriptionRatioText.setText(subscriptionRatio);
            availableShareText.setText(FormatManager.PriceQtyFormatter.formatQty(corporateActionDetailsResp.getExercisableQty()));
            subscriptionPriceText.setText(corporateActionDetailsResp.getOfferContent());



            // With a subscription present, its certified and excess quantities are kept for the
            // scrip input request. Its reinvest quantity, fee, amounts, reference and time fill
            // the corresponding rows.
            CorporateActionSubscription subscription = corporateActionDetailsResp.getSubscription();
            if (subscription != null) {
                certifiedQtyValue = subscription.getCertifiedQty();
                excessQtyValue = subscription.getExcessQty();

                numsText.setText(FormatManager.PriceQtyFormatter.formatQty(subscription.getReinvestQty()));
                // The fee shows "-" when empty. Otherwise it is the currency label, a space and
                // the fee formatted with the screen's amount format.
                feeValueText.setText(Utils.isNullOrEmpty(subscription.getHandlingFee()) ? "-" :
                        MarketIDExchange.getCurrencyBy(corporateActionDetailsResp.getDividendCurrencyID()) + " "
                                + FormatManager.PriceQtyFormatter.formatPrice(subscription.getHandlingFee(),mvAmountFormat));
                reinvestQty = subscription.getReinvestQty();

                frozenText.setText(FormatManager.PriceQtyFormatter.formatPrice(subscription.getApplicationAmount()));
                totalAmountText.setText(FormatManager.PriceQtyFormatter.formatQty(subscription.getCertifiedQty()));
                extraAmountText.setText(FormatManager.PriceQtyFormatter.formatQty(subscription.getExcessQty()));
                frozenAmountText.setText(FormatManager.PriceQtyFormatter.formatPrice(subscription.getApplicationAmount(),
                        mvAmountFormat));
                referenceIdText.setText(Utils.isNullOrEmpty(subscription.getRefID()) ? "-" : subscription.getRefID());
                handleDateTimeText.setText(!Utils.isNullOrEmpty(subscription.getTransactionTime()) ?
                        subscription.getTransactionTime() : "-");

                acceptQtyText.setText(FormatManager.PriceQtyFormatter.formatQty(subscription.getCertifiedQty()));

            }

            // The currency list is rebuilt only when the response carries one, so a response
            // without it keeps the previous list.
            if (corporateActionDetailsResp.getCurrencyIdList() != null) {
                currencyCategories = new ArrayList<>();
                for (String currencyId : corporateActionDetailsResp.getCurrencyIdList()) {
                    CurrencyCategory currencyCategory = CurrencyCategory.getCurrency(currencyId);
                    // Null and Unkown currencies are skipped, so only recognised currency IDs are
                    // offered in the popup.
                    if (currencyCategory != null && currencyCategory != CurrencyCategory.Unkown) {
                        currencyCategories.add(currencyCategory);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.e("###getCorporateDetaiView exception:" + e.getMessage());
        }
    }

    /**
     * Has no body, so list results delivered through this view method change nothing on this
     * screen.
     */
    @Override
    public void setCorporateActionEnquiry(List<CorporateActionLoop> corporateActionLoopList) {

    }

    @Override
    public void setListener() {
        super.setListener();
        // These six views are exactly the IDs that onClickEvent branches on. The currency popup
        // registers its own dismiss listener when it opens.
        confirmButton.setOnClickListener(this);
        selectImage1.setOnClickListener(this);
        selectImage2.setOnClickListener(this);
        selectImage3.setOnClickListener(this);
        cashSelectText.setOnClickListener(this);
        cashReceivingSelectText.setOnClickListener(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_corporate_action_reply;
    }

    /**
     * Handles dismissal of the currency popup. Only a CURRENCYPOPUP dismissal that returns a
     * CurrencyCategory changes the selection; any other result keeps the current one.
     */
    @Override
    public void onAfterDismiss(DialogType dialogType, Object object) {
        super.onAfterDismiss(dialogType, object);
        if (dialogType.equals(DialogType.CURRENCYPOPUP) && object instanceof CurrencyCategory) {
            // The choice is stored in the shared field and shown on whichever selector opened the
            // popup. The confirm check and the scrip input request read it from the field.
            selectedCurrency = (CurrencyCategory) object;
            if (currencyTargetView != null) {
                currencyTargetView.setText(getLabelString(selectedCurrency.getLabelID()));
            }
        }
    }
}
