/*
 * Shows the details of one corporate-action application. The item comes from the screen's
 * argument, and its event type decides which rows are visible. initData reads the
 * CorporateActionLoop argument and sets the static rows. It picks an enquiry type from the item's
 * command, then asks CorporateActionController for the details. The controller reports back
 * through the CorporateActionView callbacks: beforeSubmit and afterSubmit show and hide the
 * loading dialog, and getCorporateDetaiView fills the value rows. Pull-to-refresh goes through
 * putUploadData and sends the same request again. corporateActionLoop and enquireType are shared
 * state that initData sets and the later calls read.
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
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ca.CorporateActionController;
import ttl.android.winvest.controller.view.ca.CorporateActionView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.EventCommand;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.model.ui.ca.CorporateActionSubscription;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * Detail screen that acts as its own controller view. Of the CorporateActionView callbacks it uses
 * only the details result; the others are empty.
 */
public class CAApplicationDetailsActivity extends BaseNewActivity implements CorporateActionView
{

    private ttlTextView  accountText;
    private ttlTextView  marketText;
    private ttlTextView  nameText;
    private ttlTextView  actionText;
    private ttlTextView  quantityText;
    private ttlTextView  dividendText;
    private ttlTextView  priceText;
    private ttlTextView  remarkText;
    private ttlTextView  cutoffText;

    private ttlButton    changeButton;
    private ttlTextView  buyStockIdText;
    private ttlTextView  acceptStockText;
    private ttlTextView  stockPriceText;
    private ttlTextView  totalAmountText;
    private ttlButton    cancelButton;
    private ttlRelativeLayout dividendLayout;
    private ttlLinearLayout buyStockLayout;
    private ttlRelativeLayout acceptStockLayout;
    private ttlRelativeLayout stockPriceLayout;
    private ttlRelativeLayout caAmountLayout;
    private ttlRelativeLayout caPriceLayout;
    private ttlRelativeLayout extraAmountLayout;
    /**
     * The item passed in as the screen argument, set in initData. getCorporateDetaiView and
     * putUploadData read its event type, IDs and market, so they need initData to have run first.
     */
    private CorporateActionLoop corporateActionLoop;
    private ttlLinearLayout soLayout;
    private ttlRelativeLayout soAmountLayout;
    private ttlTextView soAmountText;

    private ttlRelativeLayout feesLayout;
    private ttlTextView   feeText;
    private ttlRelativeLayout  availableNumsLayout;
    private ttlTextView availableNumsText;

    private ttlTextView applyText;
    private ttlTextView advicePriceText;
    private ttlLinearLayout ratioInfoLayout;

    private ttlRelativeLayout totalAmountLayout;
    private ttlRelativeLayout frozenAmountLayout;
    private ttlTextView totalAmountValue;
    private ttlTextView extraAmountValue;
    private ttlTextView frozenAmountValue;
    private ttlTextView referenceIdValue;
    private ttlTextView dateTimeValue;

    private ttlLinearLayout weDayLayout;
    private ttlTextView endDateText;
    private ttlTextView buyEndDateText;
    private ttlTextView acceptQtyText;
    private ttlTextView dividerView;

    private ttlRelativeLayout endDateTimeLayout;
    private ttlRelativeLayout ratioLayout;
    private ttlTextView ratioText;

    /**
     * Enquiry mode sent to the controller. It stays null until initData maps the item's command to
     * it, and putUploadData reuses it so a refresh asks in the same mode.
     */
    private String enquireType = null;

    /**
     * Built with this activity as its view, so the controller's results and loading hooks come
     * back to the methods of this class.
     */
    private CorporateActionController corporateActionController = new CorporateActionController(this);

    public CAApplicationDetailsActivity()
    {
        super(true);
    }


    /**
     * Loading hook called around a controller request; it shows the dialog that afterSubmit hides.
     */
    @Override
    public void beforeSubmit()
    {
        showLoadingDialog();
    }

    /**
     * Hides the loading dialog whatever the result. The result itself arrives through
     * getCorporateDetaiView, not through this argument.
     */
    @Override
    public void afterSubmit(UIModelBase uiModelBase)
    {
        hideDialog();
    }

    /**
     * Lifecycle hook with no arguments, separate from the platform's findViewById(int) that it
     * calls. It binds every value view and layout used later, then sets up swipe refresh and
     * styling.
     */
    @Override
    public void findViewById()
    {
        super.findViewById();
        // The title is set after super.findViewById(), which this line relies on to have prepared
        // mvHeaderControl.
        mvHeaderControl.setTitle(getLabelString("label_handing_detail"));
        accountText = (ttlTextView) findViewById(R.id.tv_account);
        marketText = (ttlTextView) findViewById(R.id.tv_market);
        nameText = (ttlTextView) findViewById(R.id.tv_name);
        actionText = (ttlTextView)findViewById(R.id.tv_action);
        quantityText = (ttlTextView)findViewById(R.id.txtQtyValue);
        dividendText = (ttlTextView)findViewById(R.id.tv_dividend);
        priceText = (ttlTextView)findViewById(R.id.txtPriceValue);
        remarkText = (ttlTextView)findViewById(R.id.ca_remark);
        cutoffText = (ttlTextView)findViewById(R.id.txtGTDView);

        changeButton = (ttlButton) findViewById(R.id.btn_change);

        buyStockIdText = (ttlTextView)findViewById(R.id.tv_buyStockID);
        acceptStockText = (ttlTextView)findViewById(R.id.tv_accept_stock);
        stockPriceText = (ttlTextView)findViewById(R.id.tv_stock_price);


        cancelButton = (ttlButton)findViewById(R.id.btnCancel);

        dividendLayout = (ttlRelativeLayout)findViewById(R.id.rlyt_dividend);
        buyStockLayout = (ttlLinearLayout) findViewById(R.id.rlyt_buyStock);
        acceptStockLayout = (ttlRelativeLayout)findViewById(R.id.llyt_accept_stock);
        stockPriceLayout = (ttlRelativeLayout)findViewById(R.id.llyt_stock_price);
        caAmountLayout = (ttlRelativeLayout)findViewById(R.id.llyt_ca_amount);
        caPriceLayout = (ttlRelativeLayout)findViewById(R.id.llyt_ca_price);
        extraAmountLayout = (ttlRelativeLayout)findViewById(R.id.extraAmountLayout);
        soLayout = (ttlLinearLayout)findViewById(R.id.soLayout);
        soAmountLayout = (ttlRelativeLayout)findViewById(R.id.soAmountLayout);
        soAmountText = (ttlTextView) findViewById(R.id.soTxtAmount);

        feesLayout = (ttlRelativeLayout)findViewById(R.id.feesLayout);
        feeText = (ttlTextView) findViewById(R.id.txtFeeValue);

        availableNumsLayout = (ttlRelativeLayout)findViewById(R.id.availabelNumsLayout);
        availableNumsText = (ttlTextView) findViewById(R.id.txtAvailabeNums);

        endDateTimeLayout = (ttlRelativeLayout)findViewById(R.id.endDateTimeLayout);

        applyText = (ttlTextView)findViewById(R.id.txtApplyValue);
        advicePriceText = (ttlTextView)findViewById(R.id.txtAdvicePrice);
        ratioInfoLayout = (ttlLinearLayout)findViewById(R.id.riLyoaut);

        totalAmountValue = (ttlTextView)findViewById(R.id.tv_totalAmount);
        extraAmountValue = (ttlTextView)findViewById(R.id.tv_extraAmount);
        frozenAmountValue = (ttlTextView)findViewById(R.id.tv_frozenAmount);
        referenceIdValue = (ttlTextView)findViewById(R.id.tv_referenceID);
        dateTimeValue = (ttlTextView) findViewById(R.id.tv_dateTime);
        totalAmountLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_total_amount);
        frozenAmountLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_frozen_amount);

        weDayLayout = (ttlLinearLayout)findViewById(R.id.weDayLayout);
        endDateText = (ttlTextView) findViewById(R.id.txtEndDate);
        buyEndDateText = (ttlTextView)findViewById(R.id.txtBuyEndDate);
        acceptQtyText = (ttlTextView)findViewById(R.id.accept_qty);

        ratioLayout = (ttlRelativeLayout)findViewById(R.id.ratioLayout);
        ratioText = (ttlTextView)findViewById(R.id.txtRatio);
        dividerView = (ttlTextView)findViewById(R.id.txtDivider1);

        initSwipeRefreshLayout();

        // Must run after the bindings above, because applyViewStyles styles many of these fields
        // directly. It also binds totalAmountText, which the takeover branch of initData relabels.
        applyViewStyles();
    }


    /**
     * Sets the label texts, text colours and backgrounds of the screen's views.
     */
    private void applyViewStyles()
    {
        // Label views and containers that only need styling are looked up as locals, not kept as
        // fields.
        ttlLinearLayout rootLayout = (ttlLinearLayout) this.findViewById(R.id.rootLayout);
        ttlRelativeLayout layout1 = (ttlRelativeLayout) this.findViewById(R.id.layout1);
        ttlLinearLayout layout2 = (ttlLinearLayout) this.findViewById(R.id.layout2);
        ttlTextView tv_ca_account = (ttlTextView) this.findViewById(R.id.tv_ca_account);
        ttlTextView tv_ca_detail = (ttlTextView) this.findViewById(R.id.tv_ca_detail);
        ttlTextView tv_ca_market = (ttlTextView) this.findViewById(R.id.tv_ca_market);
        ttlTextView tv_ca_nameID = (ttlTextView) this.findViewById(R.id.tv_ca_nameID);
        ttlTextView tv_ca_action = (ttlTextView) this.findViewById(R.id.tv_ca_action);
        ttlTextView tv_ca_amount = (ttlTextView) this.findViewById(R.id.tv_ca_amount);
        ttlTextView tv_ca_dividend = (ttlTextView) this.findViewById(R.id.tv_ca_dividend);
        ttlTextView tv_ca_price = (ttlTextView) this.findViewById(R.id.tv_ca_price);
        ttlTextView tv_remark = (ttlTextView) this.findViewById(R.id.tv_remark);
        ttlTextView tv_ca_time = (ttlTextView) this.findViewById(R.id.tv_ca_time);
        ttlTextView tv_tip = (ttlTextView) this.findViewById(R.id.tv_tip);

        ttlTextView ca_buyIDName  = (ttlTextView) this.findViewById(R.id.ca_buyIDName);
        ttlTextView tv_ca_accept_stock  = (ttlTextView) this.findViewById(R.id.tv_ca_accept_stock);
        ttlTextView tv_ca_stock_price  = (ttlTextView) this.findViewById(R.id.tv_ca_stock_price);
        ttlTextView labelAvailabeNums  = (ttlTextView) this.findViewById(R.id.labelAvailabeNums);
        // Each label gets the label colour resource and its value view gets the value colour
        // resource, so the two kinds of text are themed apart.
        labelAvailabeNums.setTextColorRscID("sys_label_text_font_color");
        availableNumsText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView tv_apply_amount  = (ttlTextView) this.findViewById(R.id.tv_apply_amount);
        tv_apply_amount.setTextColorRscID("sys_label_text_font_color");
        ttlTextView tv_advice_price  = (ttlTextView) this.findViewById(R.id.tv_advice_price);
        tv_advice_price.setTextColorRscID("sys_label_text_font_color");
        applyText.setTextColorRscID("sys_value_text_font_color");
        advicePriceText.setTextColorRscID("sys_value_text_font_color");

        // Unlike the other labels, this one is kept in a field, because initData gives it the
        // accepted-amount text for takeover events.
        totalAmountText = (ttlTextView) this.findViewById(R.id.tv_ca_totalAmount);
        ttlTextView tv_ca_extraAmount = (ttlTextView) this.findViewById(R.id.tv_ca_extraAmount);
        ttlTextView tv_ca_frozenAmount  = (ttlTextView) this.findViewById(R.id.tv_ca_frozenAmount);
        ttlTextView tv_ca_referenceID = (ttlTextView) this.findViewById(R.id.tv_ca_referenceID);
        ttlTextView tv_ca_dateTime = (ttlTextView) this.findViewById(R.id.tv_ca_dateTime);
        totalAmountText.setTextColorRscID("sys_label_text_font_color");
        tv_ca_extraAmount.setTextColorRscID("sys_label_text_font_color");
        tv_ca_frozenAmount.setTextColorRscID("sys_label_text_font_color");
        tv_ca_referenceID.setTextColorRscID("sys_label_text_font_color");
        tv_ca_dateTime.setTextColorRscID("sys_label_text_font_color");
        totalAmountValue.setTextColorRscID("sys_value_text_font_color");
        extraAmountValue.setTextColorRscID("sys_value_text_font_color");
        frozenAmountValue.setTextColorRscID("sys_value_text_font_color");
        referenceIdValue.setTextColorRscID("sys_value_text_font_color");
        dateTimeValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView soLabel = (ttlTextView) findViewById(R.id.soLabelAmount);
        soLabel.setTextColorRscID("sys_label_text_font_color");
        soAmountText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView feeLabel = (ttlTextView) findViewById(R.id.tv_ca_fees);
        feeLabel.setTextColorRscID("sys_label_text_font_color");
        feeText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView endDateLabel = (ttlTextView) findViewById(R.id.tv_ca_endDate);
        ttlTextView buyEndDateLabel = (ttlTextView) findViewById(R.id.tv_ca_buyEndDate);
        ttlTextView acceptQtyLabel = (ttlTextView) findViewById(R.id.ca_accept_qty);
        endDateLabel.setTextColorRscID("sys_label_text_font_color");
        buyEndDateLabel.setTextColorRscID("sys_label_text_font_color");
        acceptQtyLabel.setTextColorRscID("sys_label_text_font_color");
        endDateText.setTextColorRscID("sys_value_text_font_color");
        buyEndDateText.setTextColorRscID("sys_value_text_font_color");
        acceptQtyText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView ratioLabel = (ttlTextView) findViewById(R.id.tv_ca_ratio);
        ratioLabel.setTextColorRscID("sys_label_text_font_color");
        ratioText.setTextColorRscID("sys_value_text_font_color");


        // Label texts come from getLabelString keys, so the language follows the app's label
        // tables and not hard-coded strings.
        tv_ca_account.setText(this.getLabelString("label_account"));
        tv_ca_detail.setText(this.getLabelString("label_ca_detail"));
        tv_ca_market.setText(this.getLabelString("label_market"));
        tv_ca_nameID.setText(this.getLabelString("label_stock_codeName"));
        tv_ca_action.setText(this.getLabelString("label_ca_matter"));
        tv_ca_amount.setText(this.getLabelString("label_holder_qty"));
        tv_ca_dividend.setText(this.getLabelString("label_stock_dividend"));
        tv_ca_price.setText(this.getLabelString("label_conversion_price"));
        tv_remark.setText(this.getLabelString("label_remark"));
        tv_ca_time.setText(this.getLabelString("label_end_date_tiem"));
        ca_buyIDName.setText(this.getLabelString("label_buy_symbolID_Name"));
        tv_ca_accept_stock.setText(this.getLabelString("label_apply_amount"));
        tv_ca_stock_price.setText(this.getLabelString("label_subPrice"));
        // The footer tip under the details is filled from a fixed message number.
        getBottomMessage(tv_tip, MessageNo.Msg725);

        tv_ca_account.setTextColorRscID("sys_font_color");
        tv_ca_detail.setTextColorRscID("sys_font_color");
        tv_ca_market.setTextColorRscID("sys_label_text_font_color");
        tv_ca_nameID.setTextColorRscID("sys_label_text_font_color");
        tv_ca_action.setTextColorRscID("sys_label_text_font_color");
        tv_ca_amount.setTextColorRscID("sys_label_text_font_color");
        tv_ca_dividend.setTextColorRscID("sys_label_text_font_color");
        tv_ca_price.setTextColorRscID("sys_label_text_font_color");
        tv_remark.setTextColorRscID("sys_label_text_font_color");
        tv_ca_time.setTextColorRscID("sys_label_text_font_color");
        tv_tip.setTextColorRscID("sys_font_sub_color");
        ca_buyIDName.setTextColorRscID("sys_label_text_font_color");
        tv_ca_accept_stock.setTextColorRscID("sys_label_text_font_color");
        tv_ca_stock_price.setTextColorRscID("sys_label_text_font_color");

        accountText.setTextColorRscID("sys_value_text_font_color");
        marketText.setTextColorRscID("sys_value_text_font_color");
        nameText.setTextColorRscID("sys_value_text_font_color");
        actionText.setTextColorRscID("sys_value_text_font_color");
        buyStockIdText.setTextColorRscID("sys_value_text_font_color");
        acceptStockText.setTextColorRscID("sys_value_text_font_color");
        stockPriceText.setTextColorRscID("sys_value_text_font_color");
        quantityText.setTextColorRscID("sys_value_text_font_color");
        dividendText.setTextColorRscID("sys_value_text_font_color");
        priceText.setTextColorRscID("sys_value_text_font_color");
        cutoffText.setTextColorRscID("sys_value_text_font_color");
        remarkText.setTextColorRscID("sys_value_text_font_color");

        rootLayout.setBackgroundColorRscID("sys_bg_color");
        layout1.setBackgroundColorRscID("sys_section_bg_color");
        layout2.setBackgroundColorRscID("sys_section_bg_color");
        dividerView.setBackgroundColorRscID("sys_separate_bg_color");
        // onThemeChanged is called right after the background resource is set, so the stroke style
        // reaches this button.
        cancelButton.setBackgroundDrawableResID("bg_btn_stroke_theme");
        cancelButton.onThemeChanged();

        cancelButton.setAllCaps(false);
        cancelButton.setText(getLabelString("label_cancellation"));
        // The cancel text colour is looked up once from the skin engine and set as a plain colour.
        // That is unlike the other views, which keep a resource ID.
        int textColor = SkinEngineManager.getInstance().getColorByRscId("sys_stroke_btn_font_color");
        cancelButton.setTextColor(textColor);

        changeButton.setTextColorRscID("sys_comment_btn_font_color");
        changeButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        // Runs last, after every colour and background resource ID in the tree below has been set;
        // changeLanguage follows for the labels.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();

    }

    /**
     * Controller callback carrying the details response. The branch is chosen from
     * corporateActionLoop's event type, not from the response, so initData must have set that
     * field. The branches exclude each other, and event types none of them match fill only the
     * shared rows after the chain.
     */
    @Override
    public void getCorporateDetaiView(CorporateActionDetailsResp res)
    {
        // Cutoff is the trimmed channel date and time joined by one space.
        cutoffText.setText(Utils.trim(res.getChannelCutoffdate()) + " " + Utils.trim(res.getChannelCutofftime()));
        // An empty or null remark shows "-" so the row never looks blank; the dates and IDs below
        // use the same rule.
        remarkText.setText(Utils.isNullOrEmpty(res.getWebRemark()) ? "-" : res.getWebRemark());
        // Scrip option: holding quantity from the book-close quantity, offer text as the price,
        // and the dividend as the currency of the dividend currency ID followed by the formatted
        // dividend delivery.
        if (EventType.ScripOption == corporateActionLoop.getEventType())
        {
            quantityText.setText(FormatManager.PriceQtyFormatter.formatQty(res.getBookCloseQty()));
            priceText.setText(Utils.trim(res.getOfferContent(), true));
            dividendText.setText(MarketIDExchange.getCurrencyBy(res.getDividendCurrencyID()) + " "
                    + FormatManager.PriceQtyFormatter.formatDecimal(Utils.parseBigDecimal(res.getDividendDelivery()), false));
            CorporateActionSubscription sub = res.getSubscription();
            // The reinvest quantity is set only when the response carries a subscription.
            // Otherwise soAmountText keeps whatever text it had.
            if (sub != null)
            {
                soAmountText.setText(FormatManager.PriceQtyFormatter.formatQty(sub.getReinvestQty()));
            }
        }
        else if (EventType.ConditionalTakeover == corporateActionLoop.getEventType() || EventType.UnconditionalTakeover == corporateActionLoop.getEventType())
        {
            // Takeover events: the exercisable quantity goes to the apply row and the offer text
            // to the advice-price row. The dividend row is hidden again here on top of the layouts
            // initData shows.
            applyText.setText(FormatManager.PriceQtyFormatter.formatQty(res.getExercisableQty()));
            advicePriceText.setText(Utils.trim(res.getOfferContent(), true));
            dividendLayout.setVisibility(View.GONE);
        }
        else if (EventType.RightsIssue == corporateActionLoop.getEventType() || EventType.PreferentialOffer == corporateActionLoop.getEventType()
                || EventType.OpenOffer == corporateActionLoop.getEventType() || EventType.Warrantexercise == corporateActionLoop.getEventType()
                || EventType.ExcessRightsIssue == corporateActionLoop.getEventType() || EventType.ExcessOpenOffer == corporateActionLoop.getEventType()
                || EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType())
        {
            // Case-insensitive "Y" shows the excess row even for the non-excess types. initData
            // already shows it for the three excess types whatever the flag.
            if ("Y".equalsIgnoreCase(res.getAllowExcessexerciseFlag()))
            {
                extraAmountLayout.setVisibility(View.VISIBLE);
            }
            // A missing ID or name is left out.
            buyStockIdText.setText(((Utils.isNullOrEmpty(res.getIssueInstrumentID()) ? "" : res.getIssueInstrumentID()) + " "
                    + (Utils.isNullOrEmpty(res.getIssueInstrumentName()) ? "" : res.getIssueInstrumentName())).trim());
            acceptStockText.setText(FormatManager.PriceQtyFormatter.formatQty(res.getExercisableQty()));
            stockPriceText.setText(Utils.trim(res.getOfferContent()));
        }
        else if (EventType.Privatization == corporateActionLoop.getEventType())
        {
            // Privatization fills the same accept-quantity and price rows as the rights branch,
            // but has no excess flag or issued-instrument line.
            acceptStockText.setText(FormatManager.PriceQtyFormatter.formatQty(res.getExercisableQty()));
            stockPriceText.setText(Utils.trim(res.getOfferContent()));
        }
        else if (EventType.SpecialOption == corporateActionLoop.getEventType())
        {
            // Special option shows the book-close quantity in the available-count row, which
            // initData makes visible only for this type.
            availableNumsText.setText(FormatManager.PriceQtyFormatter.formatQty(res.getBookCloseQty()));
        }

        // Expiry and final trade dates are filled for every event type; rows that initData hid
        // stay hidden.
        endDateText.setText(Utils.isNullOrEmpty(res.getExpiryDate()) ? "-" : res.getExpiryDate());
        buyEndDateText.setText(Utils.isNullOrEmpty(res.getFinalTradedate()) ? "-" : res.getFinalTradedate());

        CorporateActionSubscription subscription = res.getSubscription();

        // Without a subscription, the fee, totals, reference, time and accepted-quantity views are
        // left untouched.
        if (subscription != null)
        {
            // The fee takes its currency from the response's dividend currency ID and is formatted
            // with mvAmountFormat. An empty fee shows "-" with no currency.
            feeText.setText(Utils.isNullOrEmpty(subscription.getHandlingFee()) ? "-" : MarketIDExchange.getCurrencyBy(res.getDividendCurrencyID())
                    + " " + FormatManager.PriceQtyFormatter.formatPrice(subscription.getHandlingFee(), mvAmountFormat));
            // The certified quantity feeds both the total row and the accepted-quantity row. Which
            // of them shows depends on what initData made visible.
            totalAmountValue.setText(FormatManager.PriceQtyFormatter.formatQty(subscription.getCertifiedQty()));
            extraAmountValue.setText(FormatManager.PriceQtyFormatter.formatQty(subscription.getExcessQty()));
            frozenAmountValue.setText(FormatManager.PriceQtyFormatter.formatPrice(subscription.getApplicationAmount(), mvAmountFormat));
            referenceIdValue.setText(Utils.isNullOrEmpty(subscription.getRefID()) ? "-" : subscription.getRefID());
            dateTimeValue.setText(Utils.isNullOrEmpty(subscription.getTransactionTime()) ? "-" : subscription.getTransactionTime());
            acceptQtyText.setText(FormatManager.PriceQtyFormatter.formatQty(subscription.getCertifiedQty()));
        }

        // Ratio is shown as per/delivery. If both parts are empty it is a single "-". If only one
        // is empty that side becomes "-", e.g. per "1" with no delivery gives "1/-".
        if (Utils.isNullOrEmpty(res.getIssueRatioPer()) && Utils.isNullOrEmpty(res.getIssueRatioDelivery()))
        {
            ratioText.setText("-");
        }
        else
        {
            ratioText.setText((Utils.isNullOrEmpty(res.getIssueRatioPer()) ? "-" : res.getIssueRatioPer()) + "/" + (Utils.isNullOrEmpty(res.getIssueRatioDelivery()) ? "-" : res.getIssueRatioDelivery()));
        }
    }

    /**
     * Not used on this screen; the input-step result is ignored.
     */
    @Override
    public void getCorPorateInputView(CorporateActionDetailsResp corporateDetaiViewResp)
    {
        // Do Nothing
    }

    /**
     * Not used on this screen; the confirm-step result is ignored.
     */
    @Override
    public void getCorporateConfirmView(CorporateActionDetailsResp corporateDetaiViewResp)
    {
        // Do Nothing
    }

    /**
     * Not used on this screen; enquiry list results are ignored.
     */
    @Override
    public void setCorporateActionEnquiry(List<CorporateActionLoop> corporateActionEnquiryResp)
    {
        // Do Nothing

    }

    /**
     * Both buttons report to this activity. onClickEvent handles the change button here, and any
     * other handling is left to the superclass call.
     */
    @Override
    public void setListener()
    {
        super.setListener();
        changeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Layout that supplies every view ID bound in findViewById and applyViewStyles.
     */
    @Override
    public int layout()
    {
        return R.layout.wv_activity_ca_application_details;
    }

    /**
     * Sets the static rows, picks the row visibility for the event type, then sends the details
     * request. The cast fails if the screen argument is not a CorporateActionLoop. Views not
     * touched by a branch keep the visibility set in the layout.
     */
    @Override
    public void initData()
    {
        super.initData();
        corporateActionLoop = (CorporateActionLoop) mvArgumentValue.getArgumentValue();
        // The account shown is the logged-in trading client for the app's default channel, not a
        // field of the item.
        accountText.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(true));
        marketText.setText(MarketIDExchange.getMarketExchangeBy(corporateActionLoop.getMarketID()));
        // Instrument ID followed by its name in the language saved in preferences.
        nameText.setText(corporateActionLoop.getInstrumentID() + " "
                + corporateActionLoop.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
        actionText.setText(getLabelString(corporateActionLoop.getEventType().getLabelID()));
        // The change button is relabelled as confirm, and onClickEvent closes the screen when it
        // is pressed.
        changeButton.setText(getLabelString("label_confirm"));

        // Rights, offer and warrant types show the issued-instrument, accept and
        // subscription-price rows and hide the plain amount, dividend and price rows. This is the
        // same set of types that getCorporateDetaiView fills with the issued-instrument text.
        if (EventType.RightsIssue == corporateActionLoop.getEventType() || EventType.PreferentialOffer == corporateActionLoop.getEventType()
                || EventType.OpenOffer == corporateActionLoop.getEventType() || EventType.Warrantexercise == corporateActionLoop.getEventType()
                || EventType.ExcessRightsIssue == corporateActionLoop.getEventType() || EventType.ExcessOpenOffer == corporateActionLoop.getEventType()
                || EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType())
        {
            buyStockLayout.setVisibility(View.VISIBLE);
            acceptStockLayout.setVisibility(View.VISIBLE);
            stockPriceLayout.setVisibility(View.VISIBLE);
            caAmountLayout.setVisibility(View.GONE);
            dividendLayout.setVisibility(View.GONE);
            caPriceLayout.setVisibility(View.GONE);
            ratioInfoLayout.setVisibility(View.VISIBLE);
            // Excess variants swap the total row for the excess row. Only preferential and open
            // offers also show the ratio row.
            if (EventType.ExcessRightsIssue == corporateActionLoop.getEventType() || EventType.ExcessOpenOffer == corporateActionLoop.getEventType()
                    || EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType())
            {
                totalAmountLayout.setVisibility(View.GONE);
                extraAmountLayout.setVisibility(View.VISIBLE);
            }
            else if (EventType.PreferentialOffer == corporateActionLoop.getEventType() || EventType.OpenOffer == corporateActionLoop.getEventType())
            {
                ratioLayout.setVisibility(View.VISIBLE);
            }
        }
        else if (EventType.Privatization == corporateActionLoop.getEventType())
        {
            // Privatization shows the same three rows as the rights branch plus the excess row,
            // and hides the divider.
            buyStockLayout.setVisibility(View.VISIBLE);
            acceptStockLayout.setVisibility(View.VISIBLE);
            stockPriceLayout.setVisibility(View.VISIBLE);
            extraAmountLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
        }
        else if (EventType.ConditionalTakeover == corporateActionLoop.getEventType() || EventType.UnconditionalTakeover == corporateActionLoop.getEventType())
        {
            // The takeover block is looked up only here, since no other branch uses it. The total
            // label is renamed to the accepted-amount text.
            ttlLinearLayout ctLayout = (ttlLinearLayout)findViewById(R.id.ctLayout);
            ctLayout.setVisibility(View.VISIBLE);
            totalAmountText.setText(getLabelString("label_accept_amount"));
            extraAmountLayout.setVisibility(View.GONE);
            frozenAmountLayout.setVisibility(View.GONE);
        }
        else if (EventType.ScripOption == corporateActionLoop.getEventType())
        {
            // Scrip option shows only its own amount block and hides the total, frozen, excess and
            // fee rows.
            soLayout.setVisibility(View.VISIBLE);
            soAmountLayout.setVisibility(View.VISIBLE);
            totalAmountLayout.setVisibility(View.GONE);
            frozenAmountLayout.setVisibility(View.GONE);
            extraAmountLayout.setVisibility(View.GONE);
            feesLayout.setVisibility(View.GONE);
        }
        else if (EventType.SpecialOption == corporateActionLoop.getEventType())
        {
            // Special option shows the available-count row and hides the end-date block, the ratio
            // block and the divider.
            availableNumsLayout.setVisibility(View.VISIBLE);
            endDateTimeLayout.setVisibility(View.GONE);
            ratioInfoLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        else
        {
            // All other event types fall back to the plain holding, dividend and conversion-price
            // rows.
            buyStockLayout.setVisibility(View.GONE);
            acceptStockLayout.setVisibility(View.GONE);
            stockPriceLayout.setVisibility(View.GONE);
            caAmountLayout.setVisibility(View.VISIBLE);
            dividendLayout.setVisibility(View.VISIBLE);
            caPriceLayout.setVisibility(View.VISIBLE);
        }

        // Command A maps to "CREATE_ENQUIRE", B to "AMEND_ENQUIRE" and any other command to
        // "ENQUIRE". The value is stored so that a refresh sends the same mode.
        if (corporateActionLoop.getCommand() == EventCommand.A)
        {
            enquireType = "CREATE_ENQUIRE";
        }
        else if (corporateActionLoop.getCommand() == EventCommand.B)
        {
            enquireType = "AMEND_ENQUIRE";
        }
        else
        {
            enquireType = "ENQUIRE";
        }
        // First details request. The response comes back through getCorporateDetaiView, which
        // fills the rows made visible above.
        corporateActionController.getCorporateActionDetails(corporateActionLoop.getEntitlementID(), corporateActionLoop.getEventType().getCode(),
                corporateActionLoop.getRefID(), enquireType ,corporateActionLoop.getMarketID());
    }

    /**
     * Pressing the change button, relabelled as confirm in initData, only closes the screen and
     * sends no request from this class.
     */
    @Override
    public void onClickEvent(View view)
    {
        super.onClickEvent(view);
        if (view.getId() == R.id.btn_change)
        {
            finishActivity();
        }
    }

    /**
     * Swipe-refresh path: sends the details request again with the same item and stored enquiry
     * mode. It needs initData to have set both fields first.
     */
    @Override
    protected void putUploadData()
    {
        super.putUploadData();
        corporateActionController.getCorporateActionDetails(corporateActionLoop.getEntitlementID(), corporateActionLoop.getEventType().getCode(),
                corporateActionLoop.getRefID(), enquireType ,corporateActionLoop.getMarketID());
        // The refresh spinner is stopped as soon as the request call returns; the loading dialog
        // from beforeSubmit marks the request instead.
        finishSwipeRefresh();
    }
}
