/*
 * Shows the outcome screen for a corporate action instruction, filled from two launch arguments: a
 * CorporateActionInfo with the instruction details and a CorporateActionLoop with the market,
 * instrument, command and event type. findViewById binds the view fields and then calls
 * applyTheme, which styles them and also binds a few fields (state value, total label, accept
 * label, end-date label) that initData later writes to, so initData relies on both having run
 * first. initData fills the shared rows, sets the state text from the command, then takes one
 * branch by event type to show, hide and relabel sections. The done button, registered in
 * setListener, closes every screen except the main page.
 */
package ttl.android.winvest.ui.ca.activity;

import android.view.View;

import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.EventCommand;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ca.CorporateActionInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * Holds no state beyond bound views and the two argument objects; every value shown is written
 * once in initData and never refreshed.
 */
public class CorporateActionConfirmActivity extends BaseNewActivity {
    private ttlTextView stateValue;
    private ttlTextView idValue;
    private ttlTextView accountValue;
    private ttlTextView marketValue;
    private ttlTextView nameValue;
    private ttlTextView actionValue;
    private ttlTextView buyStockIdValue;
    private ttlTextView totalValue;
    private ttlTextView dateTimeValue;
    private ttlTextView referenceValue;
    private ttlTextView acceptAmountLabel;
    private ttlTextView acceptQtyValue;
    private ttlTextView totalAmountValue;
    private ttlTextView extraAmountValue;
    private ttlTextView frozenAmountValue;

    private ttlButton completeButton;

    /**
     * Instruction details, read from the first launch argument in initData; supplies reference,
     * quantities, amounts, ratios, dates and remark.
     */
    private CorporateActionInfo actionInfo;
    /**
     * Read from the second launch argument; its event type picks the layout branch and its command
     * picks the state text.
     */
    private CorporateActionLoop actionLoop;

    /**
     * Only ever switched to VISIBLE in initData and never hidden, so whenever no branch shows it,
     * its visibility is whatever the layout file declares.
     */
    private ttlRelativeLayout viewLayout;
    private ttlRelativeLayout acceptQtyLayout;
    private ttlRelativeLayout totalAmountLayout;
    private ttlRelativeLayout frozenAmountLayout;

    private ttlRelativeLayout applyLayout;
    private ttlRelativeLayout subLayout;
    private ttlLinearLayout ooLayout;

    private ttlLinearLayout basicLayout;
    private ttlLinearLayout buyStockLayout;

    private ttlTextView stockAmountValue;
    private ttlTextView dividendValue;
    private ttlTextView dividendAmountValue;
    private ttlTextView exchangePriceValue;
    private ttlTextView feeValue;
    private ttlLinearLayout exchangePriceLayout;
    private ttlLinearLayout holdQtyLayout;

    private ttlRelativeLayout collectLayout;
    private ttlTextView collectTotalValue;

    private ttlRelativeLayout feesLayout;

    private ttlLinearLayout weLayout;
    private ttlTextView shareholdingValue;
    private ttlTextView buyPriceValue;
    private ttlTextView ratioLabel;
    /**
     * Looked up with the same view ID as the local ratio label in applyTheme, so both refer to one
     * view; the warrant and excess-offer branches overwrite its text.
     */
    private ttlTextView ratioValue;
    private ttlTextView subscriptionRatioValue;
    private ttlTextView availableShareValue;
    private ttlTextView subscriptionPriceValue;

    private ttlLinearLayout weDayLayout;
    private ttlTextView gtdValue;
    private ttlTextView endDateValue;
    private ttlTextView buyEndDateValue;

    private ttlRelativeLayout shareholdingLayout;
    private ttlRelativeLayout buyPriceLayout;
    private ttlRelativeLayout endDateLayout;

    private ttlTextView endDateLabel;
    private ttlTextView dividendLabel;
    private ttlTextView totalLabel;
    private ttlTextView remarkValue;

    private ttlLinearLayout otherLayout;


    public CorporateActionConfirmActivity() {
        super(true);
    }

    /**
     * Styles labels, values, button and background through resource name strings and binds the
     * stateValue, totalLabel, acceptAmountLabel and endDateLabel fields. It dereferences fields
     * such as stockAmountValue, feeValue and subscriptionRatioValue, so it has to run after
     * findViewById has assigned them; being called at the end of findViewById keeps that order.
     */
    private void applyTheme() {
        ttlTextView labelRefID = (ttlTextView) findViewById(R.id.tv_referenceID);
        stateValue = (ttlTextView) findViewById(R.id.tv_state);
        ttlTextView labelAccount = (ttlTextView) findViewById(R.id.tv_ca_account);
        ttlTextView labelID = (ttlTextView) findViewById(R.id.tv_ca_detail);
        ttlTextView labelMarket = (ttlTextView) findViewById(R.id.tv_ca_market);
        ttlTextView labelName = (ttlTextView) findViewById(R.id.tv_ca_name);
        ttlTextView labelAction = (ttlTextView) findViewById(R.id.tv_ca_action);
        ttlTextView labelCABuyStockID = (ttlTextView) findViewById(R.id.tv_ca_buyStockID);
        totalLabel = (ttlTextView) findViewById(R.id.tv_ca_total);
        ttlTextView labelCARemark = (ttlTextView) findViewById(R.id.tv_ca_remark);
        ttlTextView labelCADateTime = (ttlTextView) findViewById(R.id.tv_ca_time);
        ttlTextView labelTotalAmount = (ttlTextView) findViewById(R.id.tv_ca_totalAmount);
        ttlTextView labelCAExtraAmount = (ttlTextView) findViewById(R.id.tv_ca_extraAmount);
        ttlTextView labelCAFrozenAmount = (ttlTextView) findViewById(R.id.tv_ca_frozenAmount);
        ttlTextView labelCAReference = (ttlTextView) findViewById(R.id.tv_ca_reference);
        ttlTextView labelCADateTimeValue = (ttlTextView) findViewById(R.id.tv_ca_dateTime);
        acceptAmountLabel = (ttlTextView) findViewById(R.id.ca_accept_qty);

        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        ttlLinearLayout layout1 = (ttlLinearLayout) findViewById(R.id.layout1);
        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
        ttlImageView stateImg = (ttlImageView) findViewById(R.id.iv_state);

        ttlTextView tv_tip = (ttlTextView) findViewById(R.id.tv_tip);
        // Fills the tip text from message Msg725 before its colour is set.
        getBottomMessage(tv_tip, MessageNo.Msg725);
        tv_tip.setTextColorRscID("sys_font_sub_color");

        ttlTextView stockLable = (ttlTextView) findViewById(R.id.labelStockAmount);
        ttlTextView dividendLable = (ttlTextView) findViewById(R.id.labelDividend);
        ttlTextView exchangePrice = (ttlTextView) findViewById(R.id.labelExchangePrice);
        ttlTextView totalAmount = (ttlTextView) findViewById(R.id.labelCollectTotalAmount);

        stockLable.setTextColorRscID("sys_label_text_font_color");
        dividendLable.setTextColorRscID("sys_label_text_font_color");
        exchangePrice.setTextColorRscID("sys_label_text_font_color");
        totalAmount.setTextColorRscID("sys_label_text_font_color");

        // These value fields come from findViewById; calling this method any earlier would
        // dereference null.
        stockAmountValue.setTextColorRscID("sys_value_text_font_color");
        dividendAmountValue.setTextColorRscID("sys_value_text_font_color");
        exchangePriceValue.setTextColorRscID("sys_value_text_font_color");
        collectTotalValue.setTextColorRscID("sys_value_text_font_color");
        feeValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView feesLabel = (ttlTextView) findViewById(R.id.tv_ca_fees);
        feesLabel.setTextColorRscID("sys_label_text_font_color");

        ttlTextView shareholdingAmount = (ttlTextView) findViewById(R.id.labelShareholdingAmount);
        ttlTextView buyPrice = (ttlTextView) findViewById(R.id.tv_ca_buyPrice);
        ttlTextView ratio = (ttlTextView) findViewById(R.id.tv_ca_ratio);

        shareholdingAmount.setTextColorRscID("sys_label_text_font_color");
        buyPrice.setTextColorRscID("sys_label_text_font_color");
        ratio.setTextColorRscID("sys_label_text_font_color");

        shareholdingValue.setTextColorRscID("sys_value_text_font_color");
        buyPriceValue.setTextColorRscID("sys_value_text_font_color");
        ratioValue.setTextColorRscID("sys_value_text_font_color");

        endDateLabel = (ttlTextView) findViewById(R.id.tv_ca_endDate);
        ttlTextView buyEndDate = (ttlTextView) findViewById(R.id.tv_ca_buyEndDate);

        endDateLabel.setTextColorRscID("sys_label_text_font_color");
        buyEndDate.setTextColorRscID("sys_label_text_font_color");

        endDateValue.setTextColorRscID("sys_value_text_font_color");
        buyEndDateValue.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView)findViewById(R.id.labelSubscriptionratio)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView)findViewById(R.id.labelAvailabelShare)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView)findViewById(R.id.labelSubscriptionPrice)).setTextColorRscID("sys_label_text_font_color");

        subscriptionRatioValue.setTextColorRscID("sys_value_text_font_color");
        availableShareValue.setTextColorRscID("sys_value_text_font_color");
        subscriptionPriceValue.setTextColorRscID("sys_value_text_font_color");

        labelRefID.setTextColorRscID("sys_label_text_font_color");
        stateValue.setTextColorRscID("sys_font_color");
        labelAccount.setTextColorRscID("sys_label_text_font_color");
        labelID.setTextColorRscID("sys_font_color");
        labelMarket.setTextColorRscID("sys_label_text_font_color");
        labelName.setTextColorRscID("sys_label_text_font_color");
        labelAction.setTextColorRscID("sys_label_text_font_color");
        labelCABuyStockID.setTextColorRscID("sys_label_text_font_color");
        totalLabel.setTextColorRscID("sys_label_text_font_color");
        dividendLabel.setTextColorRscID("sys_label_text_font_color");
        labelCARemark.setTextColorRscID("sys_label_text_font_color");
        labelCADateTime.setTextColorRscID("sys_label_text_font_color");
        labelTotalAmount.setTextColorRscID("sys_label_text_font_color");
        labelCAExtraAmount.setTextColorRscID("sys_label_text_font_color");
        labelCAFrozenAmount.setTextColorRscID("sys_label_text_font_color");
        labelCAReference.setTextColorRscID("sys_label_text_font_color");
        labelCADateTimeValue.setTextColorRscID("sys_label_text_font_color");
        acceptAmountLabel.setTextColorRscID("sys_label_text_font_color");


        idValue.setTextColorRscID("sys_value_text_font_color");
        accountValue.setTextColorRscID("sys_value_text_font_color");
        marketValue.setTextColorRscID("sys_value_text_font_color");
        nameValue.setTextColorRscID("sys_value_text_font_color");
        actionValue.setTextColorRscID("sys_value_text_font_color");
        buyStockIdValue.setTextColorRscID("sys_value_text_font_color");
        totalValue.setTextColorRscID("sys_value_text_font_color");
        dividendValue.setTextColorRscID("sys_value_text_font_color");
        gtdValue.setTextColorRscID("sys_value_text_font_color");
        totalAmountValue.setTextColorRscID("sys_value_text_font_color");
        extraAmountValue.setTextColorRscID("sys_value_text_font_color");
        frozenAmountValue.setTextColorRscID("sys_value_text_font_color");
        dateTimeValue.setTextColorRscID("sys_value_text_font_color");
        remarkValue.setTextColorRscID("sys_value_text_font_color");
        referenceValue.setTextColorRscID("sys_value_text_font_color");
        acceptQtyValue.setTextColorRscID("sys_value_text_font_color");
        // The button gets its label text here rather than only from the layout, so it follows the
        // label lookup used for the rest of the screen.
        completeButton.setText(getLabelString("label_done"));
        completeButton.setTextColorRscID("sys_comment_btn_font_color");
        completeButton.setBackgroundDrawableResID("bg_btn_radius_theme");

        rootLayout.setBackgroundColorRscID("sys_bg_color");
        layout1.setBackgroundColorRscID("sys_section_bg_color");
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        divider2.setBackgroundColorRscID("sys_separate_bg_color");
        // The state icon is always the success picture, whatever state text initData later sets.
        stateImg.setDrawableRscID("pic_succeed");

        // Run after every resource ID above has been assigned, so the theme and language refresh
        // of the root layout covers all of them.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void findViewById() {
        // Base binding runs first so mvHeaderControl is available for the null check below.
        super.findViewById();
        if (mvHeaderControl != null) {
            // The back button is hidden, leaving the done button as the way out of this screen.
            mvHeaderControl.showBackBtn(false);
            mvHeaderControl.setTitle(getLabelString("label_handing_situation"));
        }

        idValue = (ttlTextView) findViewById(R.id.tv_id);
        accountValue = (ttlTextView) findViewById(R.id.tv_account);
        marketValue = (ttlTextView) findViewById(R.id.tv_market);
        nameValue = (ttlTextView) findViewById(R.id.tv_name);
        actionValue = (ttlTextView) findViewById(R.id.tv_action);
        buyStockIdValue = (ttlTextView) findViewById(R.id.tv_buyStockID);
        totalValue = (ttlTextView) findViewById(R.id.tv_total);
        dividendValue = (ttlTextView) findViewById(R.id.tv_dividend);
        gtdValue = (ttlTextView) findViewById(R.id.txtGTDView);
        totalAmountValue = (ttlTextView) findViewById(R.id.tv_totalAmount);
        extraAmountValue = (ttlTextView) findViewById(R.id.tv_extraAmount);
        frozenAmountValue = (ttlTextView) findViewById(R.id.tv_frozenAmount);
        dateTimeValue = (ttlTextView) findViewById(R.id.tv_dateTime);
        completeButton = (ttlButton) findViewById(R.id.btn_complete);
        acceptQtyValue = (ttlTextView) findViewById(R.id.accept_qty);
        remarkValue = (ttlTextView) findViewById(R.id.ca_remark);
        referenceValue = (ttlTextView) findViewById(R.id.tv_reference);

        viewLayout = (ttlRelativeLayout) findViewById(R.id.rl_view);
        acceptQtyLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_acctpt_qty);
        totalAmountLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_total_amount);
        frozenAmountLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_frozen_amount);
        buyStockLayout = (ttlLinearLayout) findViewById(R.id.llyt_buyStock);
        otherLayout = (ttlLinearLayout) findViewById(R.id.otherLayout);
        applyLayout = (ttlRelativeLayout) findViewById(R.id.applyLayout);
        subLayout = (ttlRelativeLayout) findViewById(R.id.subLayout);

        basicLayout = (ttlLinearLayout) findViewById(R.id.soBasicLayout);
        stockAmountValue = (ttlTextView) findViewById(R.id.txtStockAmount);
        dividendAmountValue = (ttlTextView) findViewById(R.id.txtDividend);
        exchangePriceValue = (ttlTextView) findViewById(R.id.txtExchangePrice);

        collectLayout = (ttlRelativeLayout) findViewById(R.id.soCollectLayout);
        collectTotalValue = (ttlTextView) findViewById(R.id.txtCollectTotalAmount);

        feesLayout = (ttlRelativeLayout) findViewById(R.id.feesLayout);
        feeValue = (ttlTextView) findViewById(R.id.txtFeeValue);
        exchangePriceLayout = (ttlLinearLayout) findViewById(R.id.layoutExchangePrice);
        holdQtyLayout = (ttlLinearLayout) findViewById(R.id.layoutHoldQty);


        weLayout = (ttlLinearLayout) findViewById(R.id.weLayout);
        shareholdingValue = (ttlTextView) findViewById(R.id.txtShareholdingAmount);
        buyPriceValue = (ttlTextView) findViewById(R.id.txtBuyPrice);
        ratioLabel = (ttlTextView) findViewById(R.id.tv_ca_ratio);
        ratioValue = (ttlTextView) findViewById(R.id.txtRatio);

        weDayLayout = (ttlLinearLayout) findViewById(R.id.weDayLayout);
        endDateValue = (ttlTextView) findViewById(R.id.txtEndDate);
        buyEndDateValue = (ttlTextView) findViewById(R.id.txtBuyEndDate);

        shareholdingLayout = (ttlRelativeLayout) findViewById(R.id.shareholdingAmountLayout);
        buyPriceLayout = (ttlRelativeLayout) findViewById(R.id.buyPriceLayout);
        endDateLayout = (ttlRelativeLayout) findViewById(R.id.endDateLayout);

        dividendLabel = (ttlTextView) findViewById(R.id.tv_ca_dividend);

        ooLayout = (ttlLinearLayout) findViewById(R.id.ooLayout);
        subscriptionRatioValue = (ttlTextView) findViewById(R.id.txtSubscriptionratio);
        availableShareValue = (ttlTextView) findViewById(R.id.txtAvailabelShare);
        subscriptionPriceValue = (ttlTextView) findViewById(R.id.txtSubscriptionPrice);

        // Must stay last: applyTheme uses nearly every field assigned above and binds further
        // fields that initData needs.
        applyTheme();
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // Only the done button is handled here; the base class has already seen the click.
        if (v.getId() == R.id.btn_complete) {
            // Closes the activity stack down to the main page, passing an empty launch argument;
            // no result from this screen is carried along.
            finishAllExceptMainPage("700001", new ActivityLaunchArgument());
        }
    }

    @Override
    public void initData() {
        // Both launch arguments are cast without checks, so the launching screen must pass a
        // CorporateActionInfo first and a CorporateActionLoop second.
        super.initData();
        actionInfo = (CorporateActionInfo) mvArgumentValue.getArgumentValue();
        actionLoop = (CorporateActionLoop) mvArgumentValue.getArgumentValue2();

        // The reference ID is shown twice, here and in referenceValue below.
        idValue.setText(actionInfo.getRefID());

        // The account is the current trading client of the default channel, not a value carried in
        // the arguments.
        accountValue.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(true));

        marketValue.setText(MarketIDExchange.getMarketExchangeBy(actionLoop.getMarketID()));
        // Shows "-" when either the instrument ID or its name in the preferred language is empty;
        // otherwise the trimmed ID, a space and the name, e.g. ID " 00005" and name "ABC" give
        // "00005 ABC".
        String name = Utils.isNullOrEmpty(actionLoop.getInstrumentID()) || Utils.isNullOrEmpty(actionLoop.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage())) ? "-" : Utils.trim(actionLoop.getInstrumentID()) + " " + actionLoop.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
        nameValue.setText(name);
        // The action label comes from the event type on actionInfo, while the branches below test
        // the event type on actionLoop.
        actionValue.setText(getLabelString(actionInfo.getEventType().getLabelID()));

        // Same "-" rule as the instrument name, but here both ID and name are trimmed.
        String BuyStockName = Utils.isNullOrEmpty(actionInfo.getIssueInstrumentID()) || Utils.isNullOrEmpty(actionInfo.getIssueInstrumentName()) ? "-" : Utils.trim(actionInfo.getIssueInstrumentID()) + " " + Utils.trim(actionInfo.getIssueInstrumentName());
        buyStockIdValue.setText(BuyStockName);
        totalValue.setText(FormatManager.PriceQtyFormatter.formatQty(actionInfo.getExerciseQty()));

        dividendValue.setText(Utils.trim(actionInfo.getMvOfferContent()));
        // Set for every event type, although the scrip and cash-offer branches hide the fee row.
        feeValue.setText(actionInfo.getHandlingFee());

        // Cutoff date and time are joined with one space and no empty check, unlike the name
        // fields.
        gtdValue.setText(actionInfo.getMvChannelCutoffdate() + " " + actionInfo.getMvChannelCutofftime());
        dateTimeValue.setText(actionInfo.getTransactionTime());
        referenceValue.setText(actionInfo.getRefID());

        // Command B shows a cancel-success or changed label depending on the cancel flag; command
        // A shows the handled label; any other command leaves the state text from the layout.
        if (actionLoop.getCommand() == EventCommand.B) {
            if (actionInfo.isMvCancel()) {
                stateValue.setText(getLabelString("label_cancel_success"));
            } else {
                stateValue.setText(getLabelString("label_situation_change"));
            }
        } else if (actionLoop.getCommand() == EventCommand.A) {
            stateValue.setText(getLabelString("label_handle"));
        }

        // Only the first matching branch runs, and each branch touches only some sections, so
        // views it does not mention keep their layout-file visibility. The four takeover types
        // show the accepted-quantity row and hide total amount, buy stock, frozen amount and the
        // basic section.
        if (EventType.ConditionalTakeover == actionLoop.getEventType() ||
                EventType.UnconditionalTakeover == actionLoop.getEventType() ||
                EventType.VoluntaryUnconditionalTakeover == actionLoop.getEventType() ||
                EventType.VoluntaryConditionalTakeover == actionLoop.getEventType()) {
            acceptQtyLayout.setVisibility(View.VISIBLE);
            totalAmountLayout.setVisibility(View.GONE);
            buyStockLayout.setVisibility(View.GONE);
            frozenAmountLayout.setVisibility(View.GONE);
            basicLayout.setVisibility(View.GONE);

            // The total and dividend labels are reused with takeover wording.
            totalLabel.setText(getLabelString("label_acquirable_qty"));
            dividendLabel.setText(getLabelString("label_acquirable_price"));


            // Certified quantity fills both the total-amount and accepted-quantity values.
            totalAmountValue.setText(FormatManager.PriceQtyFormatter.formatQty(actionInfo.getCertifiedQty()));
            acceptQtyValue.setText(FormatManager.PriceQtyFormatter.formatQty(actionInfo.getCertifiedQty()));
            // Here the application amount is set as given, while the other branches pass it
            // through formatPrice.
            frozenAmountValue.setText(actionInfo.getApplicationAmount());
            acceptAmountLabel.setText(getLabelString("label_accept_amount"));

        } else if (EventType.RightsIssue == actionLoop.getEventType() || EventType.ExcessRightsIssue == actionLoop.getEventType()) {
            // The extra section is shown only when the excess-exercise flag equals "Y", ignoring
            // case; any other value or null leaves it as the layout set it.
            if ("Y".equalsIgnoreCase(actionInfo.getAllowExcessexerciseFlag())) {
                viewLayout.setVisibility(View.VISIBLE);
            }

            acceptQtyLayout.setVisibility(View.GONE);

            frozenAmountLayout.setVisibility(View.VISIBLE);
            totalAmountLayout.setVisibility(View.VISIBLE);
            basicLayout.setVisibility(View.GONE);

            frozenAmountValue.setText(FormatManager.PriceQtyFormatter.formatPrice(actionInfo.getApplicationAmount()));
            totalAmountValue.setText(FormatManager.PriceQtyFormatter.formatQty(actionInfo.getCertifiedQty()));
            extraAmountValue.setText(FormatManager.PriceQtyFormatter.formatQty(actionInfo.getExcessQty()));

            // Excess rights issues always show the extra section and hide the total-amount row
            // that was made visible above, so this must stay after those visibility calls.
            if (EventType.ExcessRightsIssue == actionLoop.getEventType()) {
                totalAmountLayout.setVisibility(View.GONE);
                viewLayout.setVisibility(View.VISIBLE);
            }

        } else if (EventType.PreferentialOffer == actionLoop.getEventType() || EventType.OpenOffer == actionLoop.getEventType() ||
                   EventType.ExcessOpenOffer == actionLoop.getEventType() || EventType.ExcessPreferentialOffer == actionLoop.getEventType()) {
            if ("Y".equalsIgnoreCase(actionInfo.getAllowExcessexerciseFlag())) {
                viewLayout.setVisibility(View.VISIBLE);
            }

            acceptQtyLayout.setVisibility(View.GONE);
            totalAmountLayout.setVisibility(View.VISIBLE);
            extraAmountValue.setText(FormatManager.PriceQtyFormatter.formatQty(actionInfo.getExcessQty()));
            frozenAmountLayout.setVisibility(View.VISIBLE);
            basicLayout.setVisibility(View.GONE);

            totalAmountValue.setText(FormatManager.PriceQtyFormatter.formatQty(actionInfo.getCertifiedQty()));
            frozenAmountValue.setText(FormatManager.PriceQtyFormatter.formatPrice(actionInfo.getApplicationAmount()));

            // Excess offer variants switch the ratio label to subscription wording and, like
            // excess rights issues, swap the total-amount row for the extra section.
            if(EventType.ExcessOpenOffer == actionLoop.getEventType() || EventType.ExcessPreferentialOffer == actionLoop.getEventType()) {
                ratioLabel.setText(getLabelString("label_sub_rate"));
                totalAmountLayout.setVisibility(View.GONE);
                viewLayout.setVisibility(View.VISIBLE);
            }
            // Plain offers show the offer section and hide the apply and sub layouts.
            if(EventType.PreferentialOffer == actionLoop.getEventType() || EventType.OpenOffer == actionLoop.getEventType()) {
                ooLayout.setVisibility(View.VISIBLE);
                applyLayout.setVisibility(View.GONE);
                subLayout.setVisibility(View.GONE);
                // The ratio reads "per/delivery" with "-" for an empty side: per "1" and delivery
                // "2" give "1/2", per "1" and empty delivery give "1/-", both empty give a single
                // "-".
                if(Utils.isNullOrEmpty(actionInfo.getMvIssueRatioPer()) && Utils.isNullOrEmpty(actionInfo.getMvIssueRatioDelivery())) {
                    subscriptionRatioValue.setText("-");
                }else {
                    subscriptionRatioValue.setText((Utils.isNullOrEmpty(actionInfo.getMvIssueRatioPer()) ? "-" : actionInfo.getMvIssueRatioPer()) + "/" + (Utils.isNullOrEmpty(actionInfo.getMvIssueRatioDelivery()) ? "-" : actionInfo.getMvIssueRatioDelivery()));
                }
                // For plain offers the available shares use the exercise quantity and the price
                // uses the offer content text.
                availableShareValue.setText(FormatManager.PriceQtyFormatter.formatQty(actionInfo.getExerciseQty()));
                subscriptionPriceValue.setText(actionInfo.getMvOfferContent());
            }


        } else if (EventType.ScripOption == actionLoop.getEventType()) {
            // Scrip option swaps the general section for the basic and collect sections and hides
            // the fee row.
            otherLayout.setVisibility(View.GONE);
            basicLayout.setVisibility(View.VISIBLE);

            collectLayout.setVisibility(View.VISIBLE);
            acceptQtyLayout.setVisibility(View.GONE);

            stockAmountValue.setText(FormatManager.PriceQtyFormatter.formatQty(actionInfo.getBookCloseQty()));
            // Dividend amount is the currency for the dividend currency ID, a space, then the
            // parsed dividend value formatted as a decimal with false passed as the second flag.
            dividendAmountValue.setText(MarketIDExchange.getCurrencyBy(actionInfo.getDividendCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatDecimal(Utils.parseBigDecimal(actionInfo.getMvDividendDelivery()), false));
            exchangePriceValue.setText(actionInfo.getMvOfferContent());
            collectTotalValue.setText(FormatManager.PriceQtyFormatter.formatQty(actionInfo.getOrigReinvestQty()));

            feesLayout.setVisibility(View.GONE);

        } else if (EventType.ScripOptionCashOffer == actionLoop.getEventType()) {
            // Same as scrip option, but the buy-stock row is also shown.
            buyStockLayout.setVisibility(View.VISIBLE);
            otherLayout.setVisibility(View.GONE);
            basicLayout.setVisibility(View.VISIBLE);

            collectLayout.setVisibility(View.VISIBLE);
            acceptQtyLayout.setVisibility(View.GONE);

            stockAmountValue.setText(FormatManager.PriceQtyFormatter.formatQty(actionInfo.getBookCloseQty()));
            dividendAmountValue.setText(MarketIDExchange.getCurrencyBy(actionInfo.getDividendCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatDecimal(Utils.parseBigDecimal(actionInfo.getMvDividendDelivery()), false));
            exchangePriceValue.setText(actionInfo.getMvOfferContent());
            collectTotalValue.setText(FormatManager.PriceQtyFormatter.formatQty(actionInfo.getOrigReinvestQty()));

            feesLayout.setVisibility(View.GONE);

        } else if(EventType.CashOffer.getCode().equals(actionLoop.getEventType().getCode())){
            buyStockLayout.setVisibility(View.VISIBLE);
            otherLayout.setVisibility(View.GONE);
            basicLayout.setVisibility(View.VISIBLE);

            collectLayout.setVisibility(View.VISIBLE);
            acceptQtyLayout.setVisibility(View.GONE);

            stockAmountValue.setText(FormatManager.PriceQtyFormatter.formatQty(actionInfo.getBookCloseQty()));
            dividendAmountValue.setText(MarketIDExchange.getCurrencyBy(actionInfo.getDividendCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatDecimal(Utils.parseBigDecimal(actionInfo.getMvDividendDelivery()), false));
            exchangePriceValue.setText(actionInfo.getMvOfferContent());
            collectTotalValue.setText(FormatManager.PriceQtyFormatter.formatQty(actionInfo.getOrigReinvestQty()));

            feesLayout.setVisibility(View.GONE);
            exchangePriceLayout.setVisibility(View.GONE);
            holdQtyLayout.setVisibility(View.GONE);

        } else if (EventType.Warrantexercise == actionLoop.getEventType()) {

            // Warrant exercise shows its own section with shareholding and buy price hidden, the
            // end date shown and the ratio and end-date labels renamed.
            if ("Y".equalsIgnoreCase(actionInfo.getAllowExcessexerciseFlag())) {
                viewLayout.setVisibility(View.VISIBLE);
            }
            weLayout.setVisibility(View.VISIBLE);

            shareholdingLayout.setVisibility(View.GONE);
            buyPriceLayout.setVisibility(View.GONE);


            endDateLayout.setVisibility(View.VISIBLE);


            ratioLabel.setText(getLabelString("label_conversion_rate"));
            endDateLabel.setText(getLabelString("label_ca_expiry_date"));

            acceptQtyLayout.setVisibility(View.GONE);
            frozenAmountLayout.setVisibility(View.VISIBLE);
            totalAmountLayout.setVisibility(View.VISIBLE);
            basicLayout.setVisibility(View.GONE);
            frozenAmountValue.setText(FormatManager.PriceQtyFormatter.formatPrice(actionInfo.getApplicationAmount()));
            totalAmountValue.setText(FormatManager.PriceQtyFormatter.formatQty(actionInfo.getCertifiedQty()));
            extraAmountValue.setText(FormatManager.PriceQtyFormatter.formatQty(actionInfo.getExcessQty()));


            // Same "per/delivery" rule as the offer subscription ratio, written into the ratio
            // field instead.
            if (Utils.isNullOrEmpty(actionInfo.getMvIssueRatioPer()) && Utils.isNullOrEmpty(actionInfo.getMvIssueRatioDelivery()))
                ratioValue.setText("-");
            else
                ratioValue.setText((Utils.isNullOrEmpty(actionInfo.getMvIssueRatioPer()) ? "-" : actionInfo.getMvIssueRatioPer()) + "/" + (Utils.isNullOrEmpty(actionInfo.getMvIssueRatioDelivery()) ? "-" : actionInfo.getMvIssueRatioDelivery()));

            // Expiry date is shown as given, or "-" when empty.
            endDateValue.setText(Utils.isNullOrEmpty(actionInfo.getMvExpiryDate()) ? "-" : actionInfo.getMvExpiryDate());

        } else {
            // Any other event type gets the default rows: total amount, extra quantity and frozen
            // amount, with the accepted-quantity row and basic section hidden.
            acceptQtyLayout.setVisibility(View.GONE);
            totalAmountLayout.setVisibility(View.VISIBLE);

            extraAmountValue.setText(FormatManager.PriceQtyFormatter.formatQty(actionInfo.getExcessQty()));

            frozenAmountLayout.setVisibility(View.VISIBLE);
            basicLayout.setVisibility(View.GONE);
            totalAmountValue.setText(FormatManager.PriceQtyFormatter.formatQty(actionInfo.getCertifiedQty()));
            frozenAmountValue.setText(FormatManager.PriceQtyFormatter.formatPrice(actionInfo.getApplicationAmount()));

            // Privatization additionally shows the extra section, whatever the excess flag holds.
            if (EventType.Privatization == actionLoop.getEventType()) {
                viewLayout.setVisibility(View.VISIBLE);
            }

        }

        // Runs after every branch, so each event type shows the web remark, or "-" when it is
        // empty.
        remarkValue.setText(!Utils.isNullOrEmpty(actionInfo.getWebRemark()) ? actionInfo.getWebRemark() : "-");


    }

    @Override
    public int layout() {
        // The views bound in findViewById and applyTheme must all exist in this layout, since each
        // lookup is cast and used without a null check.
        return R.layout.wv_activity_corporate_action_confirm;
    }

    @Override
    public void setListener() {
        super.setListener();
        // Routes clicks on the done button to onClickEvent; without it that handler never fires
        // for this button.
        completeButton.setOnClickListener(this);
    }
}
