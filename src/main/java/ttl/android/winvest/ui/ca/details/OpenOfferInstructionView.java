/*
 * Builds the instruction form for a subscription-style corporate action: a subscribe checkbox with
 * quantity and excess-quantity inputs, and a no-action checkbox. findViewById binds the widgets
 * and themes them. setInstructionInfo stores the event details and fills the labels, and
 * setListener wires up the checkboxes and two text watchers. Each watcher multiplies the typed
 * quantity by a per-event price taken from the stored details and keeps the result in
 * subscribeAmount or excessAmount. getInstructionViewInfo later reads the inputs, those two
 * amounts and the checkbox states to build the response handed back for confirmation.
 */
package ttl.android.winvest.ui.ca.details;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.enums.SelectType;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.model.ui.ca.CorporateActionSubscription;

public class OpenOfferInstructionView extends AbsCorporateActionView implements CompoundButton.OnCheckedChangeListener {

    /**
     * Set by setInstructionInfo and read by the text watchers. While it is null, the watchers show
     * "-" and keep the amounts at zero.
     */
    private CorporateActionDetailsResp corporateActionInfo = null;
    private ttlCheckBox subscribeCheckBox;
    private ttlTextView instructionTipText;
    private ttlEditText subscribeQtyInput;
    private ttlEditText excessQtyInput;
    private ttlTextView subscribeLabel;
    private ttlTextView excessLabel;
    private CorporateActionLoop actionLoop;
    /**
     * Totals written by the text watchers and read by getInstructionViewInfo. Both start at zero
     * and go back to zero whenever their input is empty.
     */
    private BigDecimal excessAmount = BigDecimal.ZERO, subscribeAmount = BigDecimal.ZERO;
    private ttlCheckBox noActionCheckBox;
    private ttlTextView noActionText;
    /**
     * These defaults keep the excess row hidden and the no-excess confirmation text in use until
     * setInstructionInfo reads both flags from the event's extra info.
     */
    private boolean frozen = true, showRight = false;
    private ttlTextView amountSubscribeText;
    private ttlTextView amountExcessText;
    private ttlLinearLayout amountExcessLayout, amountSubscribeLayout, excessLayout;

    public OpenOfferInstructionView(Context context, CorporateActionLoop actionLoop) {
        super(context);
        this.actionLoop = actionLoop;
    }

    /**
     * Called at the end of findViewById, so every field it touches is already bound. It is also
     * where noActionText is looked up, and getInstructionViewInfo reads that field later.
     */
    private void applyTheme() {
        ttlLinearLayout mLinearLayout = (ttlLinearLayout) findViewById(R.id.instuctionLayout);
        mLinearLayout.setBackgroundColorRscID("sys_section_bg_color");
        //instruction tips
        instructionTipText.setTextColorRscID("sys_font_color");

        //Check boxes are used to select statuses
        subscribeCheckBox.setDrawableRscID("btn_agree_backgroud");
        noActionCheckBox.setDrawableRscID("btn_agree_backgroud");

        //EX:  QTY IWANT BUY RIGHT SHARES  [_____]
        subscribeLabel.setTextColorRscID("sys_font_color");
        subscribeQtyInput.setTextColorRscID("sys_font_color");
        subscribeQtyInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        subscribeQtyInput.setHint(getLabelString("label_input_total"));

        excessLabel.setTextColorRscID("sys_font_color");
        excessQtyInput.setTextColorRscID("sys_font_color");
        excessQtyInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        excessQtyInput.setHint(getLabelString("label_input_total"));

        //Set status for EX
        subscribeQtyInput.setEnabled(subscribeCheckBox.isChecked());
        excessQtyInput.setEnabled(subscribeCheckBox.isChecked());

        //NO ACTION
        noActionText = (ttlTextView) findViewById(R.id.txtNoAction);
        noActionText.setTextColorRscID("sys_font_color");

        //SUBSCRIBE
        ((ttlTextView) findViewById(R.id.txtAmountSubscribeLabel)).setTextColorRscID("sys_label_text_font_color");
        amountSubscribeText.setTextColorRscID("sys_value_text_font_color");

        //EXCESS
        ((ttlTextView) findViewById(R.id.txtAmountSubscribeExcessLabel)).setTextColorRscID("sys_label_text_font_color");
        amountExcessText.setTextColorRscID("sys_value_text_font_color");

        mLinearLayout.changeLanguage();
        mLinearLayout.onThemeChanged();
    }

    @Override
    protected void findViewById(View viewGroup) {
        instructionTipText = (ttlTextView) findViewById(R.id.txtInstructionTip);
        subscribeCheckBox = (ttlCheckBox) findViewById(R.id.cbSubscribeShares);
        subscribeLabel = (ttlTextView) findViewById(R.id.txtSubscribe);
        subscribeQtyInput = (ttlEditText) findViewById(R.id.edtSubscribe);

        excessLabel = (ttlTextView) findViewById(R.id.txtSubscribeExcess);
        excessQtyInput = (ttlEditText) findViewById(R.id.edtSubscribeExcess);

        noActionCheckBox = (ttlCheckBox) findViewById(R.id.cbNoAction);
        amountSubscribeLayout = (ttlLinearLayout) findViewById(R.id.amountSubscribeLayout);
        amountSubscribeText = (ttlTextView) findViewById(R.id.txtAmountSubscribe);
        amountExcessLayout = (ttlLinearLayout) findViewById(R.id.amountSubscribeExcessLayout);
        amountExcessText = (ttlTextView) findViewById(R.id.txtAmountSubscribeExcess);

        excessLayout = (ttlLinearLayout) findViewById(R.id.excessLayout);
        // Theming touches every widget above, so it runs only after all the lookups.
        applyTheme();
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_open_offer_instruction_view;
    }


    @Override
    protected void setDetailInfo(CorporateActionLoop eventLoopResp, CorporateActionDetailsResp detailsResp) {
        // Do nothing.

    }

    /**
     * The two boxes work as a pair. Checking one unchecks the other and makes the checked box
     * unclickable, so the user can leave a choice only by picking the other option. Unchecking
     * through setChecked(false) calls back here with selected false, and the isChecked guards make
     * that second call do nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
        if (compoundButton.getId() == R.id.cbSubscribeShares) {
            if (subscribeCheckBox.isChecked()) {
                // Deselect no action
                noActionCheckBox.setChecked(false);

                // Enable click for no action
                noActionCheckBox.setClickable(true);

                // Disable click for select
                subscribeCheckBox.setClickable(false);

                //Set status for EX
                subscribeQtyInput.setEnabled(true);
                excessQtyInput.setEnabled(true);
            }
        } else if (compoundButton.getId() == R.id.cbNoAction) {
            if (noActionCheckBox.isChecked()) {
                subscribeCheckBox.setChecked(false);
                subscribeCheckBox.setClickable(true);
                // Clearing the quantities runs both text watchers with empty text. They set the
                // shown amounts to "-" and the stored amounts back to zero, so a no-action
                // response carries no leftover totals.
                subscribeQtyInput.setText("");
                excessQtyInput.setText("");
                noActionCheckBox.setClickable(false);

                //Set status for EX
                subscribeQtyInput.setEnabled(false);
                excessQtyInput.setEnabled(false);
            }
        }
    }

    /**
     * Stores the details for the watchers, then fills the three labels by inserting the event
     * type's label into each format string.
     */
    @Override
    protected void setInstructionInfo(CorporateActionDetailsResp detailsResp, boolean isInit) {
        this.corporateActionInfo = detailsResp;
        //EX. Please enter your instruction for the Open Offer Share
        instructionTipText.setText(String.format(getLabelString("label_instruction_tip"), getLabelString(EventType.getEventType(detailsResp.getEventID()).getLabelID())));

        //EX. QTY I WANT BUY RIGTH SHARES
        subscribeLabel.setText(String.format(getLabelString("label_qty_i_buy"), getLabelString(EventType.getEventType(detailsResp.getEventID()).getLabelID())));

        //EX. ADDITIONAL OPEN OFFER SHARES
        excessLabel.setText(String.format(getLabelString("label_additional_shares"), getLabelString(EventType.getEventType(detailsResp.getEventID()).getLabelID())));

        // Both flags keep their defaults when the response or its extra info is missing.
        if (!Utils.isNullOrEmpty(detailsResp) && !Utils.isNullOrEmpty(detailsResp.getExtraInfoResp())) {
            frozen = detailsResp.getExtraInfoResp().isFreezeIndt();
            showRight = detailsResp.getExtraInfoResp().getShowRight();
        }

        // Excess input is only shown when not frozen and rights are shown
        if (!frozen && showRight) {
            // This only ever makes the row visible; a later call with other flags does not hide it
            // again.
            excessLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        subscribeCheckBox.setOnCheckedChangeListener(this);
        noActionCheckBox.setOnCheckedChangeListener(this);

        // Recomputes the amount on every edit. The price field depends on the event ID: offer
        // shares for open offers, the preferential price for preferential offers, and the right
        // price for rights issues and RC. For any other event ID, or when that field is empty, the
        // amount and its text keep their previous values.
        subscribeQtyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //calculate subscribeAmount automatically from the entered quantity


                if (null != corporateActionInfo && !Utils.isNullOrEmpty(s)) {
                    if (EventType.OpenOffer.getCode().equals(corporateActionInfo.getEventID())) {
                        if (null != corporateActionInfo.getExtraInfoResp() && !Utils.isNullOrEmpty(corporateActionInfo.getExtraInfoResp().getOfferShares())) {
                            BigDecimal input = Utils.parseBigDecimal(Utils.trim(s));
                            // Example: quantity 1000 and price 0.50 give 500.00, since BigDecimal
                            // multiplication adds the two scales. The text shows the event
                            // currency, a space, then the value formatted with mvAmountFormat.
                            subscribeAmount = input.multiply(Utils.parseBigDecimal(corporateActionInfo.getExtraInfoResp().getOfferShares()));
                            amountSubscribeText.setText(MarketIDExchange.getCurrencyBy(corporateActionInfo.getExtraInfoResp().getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(subscribeAmount, mvAmountFormat));
                        }
                    } else if (EventType.PreferentialOffer.getCode().equals(corporateActionInfo.getEventID())) {
                        if (null != corporateActionInfo.getExtraInfoResp() && !Utils.isNullOrEmpty(corporateActionInfo.getExtraInfoResp().getPrefePrice())) {
                            BigDecimal input = Utils.parseBigDecimal(Utils.trim(s));
                            subscribeAmount = input.multiply(Utils.parseBigDecimal(corporateActionInfo.getExtraInfoResp().getPrefePrice()));
                            amountSubscribeText.setText(MarketIDExchange.getCurrencyBy(corporateActionInfo.getExtraInfoResp().getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(subscribeAmount, mvAmountFormat));
                        }
                    } else if (EventType.RightsIssue.getCode().equals(corporateActionInfo.getEventID()) || EventType.RC.getCode().equals(corporateActionInfo.getEventID())) {
                        if (null != corporateActionInfo.getExtraInfoResp() && !Utils.isNullOrEmpty(corporateActionInfo.getExtraInfoResp().getRightPrice())) {
                            BigDecimal input = Utils.parseBigDecimal(Utils.trim(s));
                            subscribeAmount = input.multiply(Utils.parseBigDecimal(corporateActionInfo.getExtraInfoResp().getRightPrice()));
                            amountSubscribeText.setText(MarketIDExchange.getCurrencyBy(corporateActionInfo.getExtraInfoResp().getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(subscribeAmount, mvAmountFormat));
                        }
                    }
                } else {
                    // Reached when no details are stored yet or the input is empty.
                    amountSubscribeText.setText("-");
                    subscribeAmount = BigDecimal.ZERO;
                }
            }
        });

        // Follows the same pricing rules as the subscribe watcher, but feeds excessAmount and its
        // text instead.
        excessQtyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //calculate excessAmount automatically from the entered quantity

                if (null != corporateActionInfo && !Utils.isNullOrEmpty(s)) {
                    if (EventType.OpenOffer.getCode().equals(corporateActionInfo.getEventID())) {
                        if (!Utils.isNullOrEmpty(corporateActionInfo.getExtraInfoResp().getOfferShares())) {
                            BigDecimal input = Utils.parseBigDecimal(Utils.trim(s));
                            excessAmount = input.multiply(Utils.parseBigDecimal(corporateActionInfo.getExtraInfoResp().getOfferShares()));
                            amountExcessText.setText(MarketIDExchange.getCurrencyBy(corporateActionInfo.getExtraInfoResp().getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(excessAmount, mvAmountFormat));
                        }
                    } else if (EventType.PreferentialOffer.getCode().equals(corporateActionInfo.getEventID())) {
                        if (!Utils.isNullOrEmpty(corporateActionInfo.getExtraInfoResp().getPrefePrice())) {
                            BigDecimal input = Utils.parseBigDecimal(Utils.trim(s));
                            excessAmount = input.multiply(Utils.parseBigDecimal(corporateActionInfo.getExtraInfoResp().getPrefePrice()));
                            amountExcessText.setText(MarketIDExchange.getCurrencyBy(corporateActionInfo.getExtraInfoResp().getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(excessAmount, mvAmountFormat));
                        }
                    } else if (EventType.RightsIssue.getCode().equals(corporateActionInfo.getEventID()) || EventType.RC.getCode().equals(corporateActionInfo.getEventID())) {
                        if (!Utils.isNullOrEmpty(corporateActionInfo.getExtraInfoResp().getRightPrice())) {
                            BigDecimal input = Utils.parseBigDecimal(Utils.trim(s));
                            excessAmount = input.multiply(Utils.parseBigDecimal(corporateActionInfo.getExtraInfoResp().getRightPrice()));
                            amountExcessText.setText(MarketIDExchange.getCurrencyBy(corporateActionInfo.getExtraInfoResp().getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(excessAmount, mvAmountFormat));
                        }
                    }
                } else {
                    amountExcessText.setText("-");
                    excessAmount = BigDecimal.ZERO;
                }
            }
        });
    }

    @Override
    protected void onClickEvent(View v) {
        // Do nothing.

    }

    /**
     * Builds a fresh response on each call instead of reusing corporateActionInfo. Quantities go
     * in as raw input text, and amounts as the values last computed by the watchers.
     */
    @Override
    protected CorporateActionDetailsResp getInstructionViewInfo() {
        CorporateActionDetailsResp detailsResp = new CorporateActionDetailsResp();
        CorporateActionSubscription subscription = new CorporateActionSubscription();
        String confirmText = "";

        // The subscribe quantity is stored as the certified quantity.
        subscription.setCertifiedQty(subscribeQtyInput.getText().toString());
        subscription.setExcessQty(excessQtyInput.getText().toString());

        // Example: subscribeAmount 500.00 plus excessAmount 120.00 gives an exercise total of
        // 620.00.
        BigDecimal totalAmount = subscribeAmount.add(excessAmount);
        detailsResp.setAmount(String.valueOf(subscribeAmount));
        detailsResp.setExcessAmount(String.valueOf(excessAmount));
        detailsResp.setExerciseExcessAmount(String.valueOf(totalAmount));

        detailsResp.setSubscription(subscription);
        // With neither box checked, the selected type is left unset and the confirmation text
        // stays empty.
        if (subscribeCheckBox.isChecked()) {

            //EX.SET SELECTED TYPE
            detailsResp.setSelectedType(SelectType.SUBSCRIBE.getSelectType());

            // Uses the one-quantity text whenever the excess row is hidden, matching the
            // visibility rule in setInstructionInfo.
            if (frozen || !showRight) {
                //EX.I would like to buy AAA right shares on behalf of CDP account
                confirmText = String.format(getLabelString("label_confirm_instruction_no_excess"), subscribeQtyInput.getText().toString());
            } else {
                //EX.I would like to buy AAA right shares and AAA additional shares on behalf of CDP account
                confirmText = String.format(getLabelString("label_confirm_instruction"), subscribeQtyInput.getText().toString(), excessQtyInput.getText().toString());
            }
        }
        // Checked after subscribe, so if both boxes were ever checked, no-action would win for the
        // text and the selected type.
        if (noActionCheckBox.isChecked()) {
            confirmText = noActionText.getText().toString();

            detailsResp.setSelectedType(SelectType.TakeNoAction.getSelectType());
        }
        detailsResp.setConfirmInstruction(confirmText);
        // These flags copy the checkboxes directly, independent of the selected type set above.
        detailsResp.setInputAction(subscribeCheckBox.isChecked());
        detailsResp.setNoAction(noActionCheckBox.isChecked());

        return detailsResp;
    }
}
