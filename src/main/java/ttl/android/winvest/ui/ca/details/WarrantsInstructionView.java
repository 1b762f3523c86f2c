/*
 * Collects a warrant subscription instruction: the user checks either subscribe, which enables a
 * quantity box, or take no action. As the quantity changes, it is multiplied by the registration
 * price from the details response to show and keep a subscription amount. setInstructionInfo has
 * to hand in that response before getInstructionViewInfo, which writes the choice, confirm text,
 * amount and quantity back into the same object and returns it. setListener attaches the checkbox
 * and text handlers after the base class's own.
 */
package ttl.android.winvest.ui.ca.details;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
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
import ttl.android.winvest.model.enums.SelectType;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.model.ui.ca.CorporateActionSubscription;

public class WarrantsInstructionView extends AbsCorporateActionView implements CompoundButton.OnCheckedChangeListener {

    private ttlTextView instructionTipsText;
    private ttlCheckBox subscribeShareCheckBox;
    private ttlCheckBox noActionCheckBox;
    private ttlEditText exerciseEditText;
    private ttlTextView amountSubscribeText;

    /**
     * Event record from the constructor, read only to build the instruction tip text.
     */
    private CorporateActionLoop loop;
    private ttlTextView acceptLabel;
    private ttlTextView shareLabel;
    private ttlTextView noActionLabel;
    private ttlLinearLayout amountSubscribeLayout;

    /**
     * Set by setInstructionInfo. Until then the quantity watcher skips its math, and
     * getInstructionViewInfo needs it to be set.
     */
    private CorporateActionDetailsResp detailsResp = null;

    /**
     * Last amount computed by the quantity watcher, held as BigDecimal so price times quantity is
     * exact in decimal; it is written out as the excess amount.
     */
    private BigDecimal amount = BigDecimal.ZERO;

    private Context context;

    public WarrantsInstructionView(Context context, CorporateActionLoop corporateActionLoop) {
        super(context);
        this.context = context;
        loop = corporateActionLoop;
    }

    /**
     * Keeps acceptLabel, shareLabel and noActionLabel in fields because getInstructionViewInfo
     * reads their text to build the confirm text.
     */
    private void applyTheme() {
        ttlLinearLayout rootView = (ttlLinearLayout) findViewById(R.id.instuctionLayout);
        rootView.setBackgroundColorRscID("sys_section_bg_color");
        subscribeShareCheckBox.setDrawableRscID("btn_agree_backgroud");
        noActionCheckBox.setDrawableRscID("btn_agree_backgroud");
        acceptLabel = (ttlTextView) findViewById(R.id.txtAcceptLabel);
        acceptLabel.setTextColorRscID("sys_font_color");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        drawable.setStroke(Utils.dip2px(mvContext, 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        // Shape 0 is GradientDrawable.RECTANGLE; with the section-colored fill, 1dp separator
        // stroke and 5dp radius, it gives the quantity box a rounded border.
        drawable.setShape(0);
        drawable.setCornerRadius(Utils.dip2px(mvContext, 5));
        exerciseEditText.setTextColorRscID("sys_font_color");
        exerciseEditText.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        exerciseEditText.setHint(getLabelString("label_please_enter"));
        exerciseEditText.setBackground(drawable);
        // The quantity box stays disabled until subscribe is checked.
        exerciseEditText.setEnabled(false);
        shareLabel = (ttlTextView) findViewById(R.id.txtShareLabel);
        shareLabel.setTextColorRscID("sys_font_color");
        noActionLabel = (ttlTextView) findViewById(R.id.txtNoAction);
        noActionLabel.setTextColorRscID("sys_font_color");
        // The tip is only set when a loop is available.
        if (!Utils.isNullOrEmpty(loop)) {
            instructionTipsText.setText(String.format(getLabelString("label_instruction_tip"), getLabelString(loop.getEventType().getLabelID())));
        }
        ttlTextView amountSubscribeLabel = (ttlTextView) findViewById(R.id.txtAmountSubscribeLabel);
        amountSubscribeLabel.setTextColorRscID("sys_label_text_font_color");
        amountSubscribeText.setTextColorRscID("sys_value_text_font_color");
        rootView.changeLanguage();
        rootView.onThemeChanged();
    }

    @Override
    protected void findViewById(View view) {
        instructionTipsText = (ttlTextView) findViewById(R.id.txtInstructionTips);
        subscribeShareCheckBox = (ttlCheckBox) findViewById(R.id.cbSubscribeShare);
        noActionCheckBox = (ttlCheckBox) findViewById(R.id.cbNoAction);
        exerciseEditText = (ttlEditText) findViewById(R.id.edtExercise);
        amountSubscribeText = (ttlTextView) findViewById(R.id.txtAmountSubscribe);
        amountSubscribeLayout = (ttlLinearLayout) findViewById(R.id.amountSubscribeLayout);
        applyTheme();
    }

    @Override
    protected CorporateActionDetailsResp getInstructionViewInfo() {
        CorporateActionSubscription subscription = new CorporateActionSubscription();
        // The excess amount is set first and cleared again for take no action. If neither box is
        // checked, the confirm text is empty and the selected type is left as it was. The quantity
        // is copied even when empty.
        detailsResp.setExcessAmount(String.valueOf(amount));
        String selectInstructions = "";
        if (subscribeShareCheckBox.isChecked()) {
            // Confirm text is the accept label, the quantity and the share label joined by single
            // spaces, for example the accept label, then "1000", then the share label.
            selectInstructions = acceptLabel.getText().toString() + " " + exerciseEditText.getText().toString() + " " + shareLabel.getText().toString();
            detailsResp.setSelectedType(SelectType.Accept.getSelectType());
        }
        if (noActionCheckBox.isChecked()) {
            selectInstructions = noActionLabel.getText().toString();
            detailsResp.setSelectedType(SelectType.TakeNoAction.getSelectType());
            detailsResp.setExcessAmount("");
        }
        detailsResp.setConfirmInstruction(selectInstructions);
        subscription.setCertifiedQty(exerciseEditText.getText().toString());
        detailsResp.setSubscription(subscription);
        return detailsResp;
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_warrants_instruction_view;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only checking acts: checking one box unchecks the other. That setChecked(false)
        // re-enters this method for the other box, which finds it unchecked and does nothing, so
        // the two calls do not loop. Unchecking a box leaves the quantity box and amount row as
        // they were.
        if (compoundButton.getId() == R.id.cbSubscribeShare) {
            if (subscribeShareCheckBox.isChecked()) {
                noActionCheckBox.setChecked(false);
                exerciseEditText.setEnabled(true);
                amountSubscribeLayout.setVisibility(View.VISIBLE);
            }
        } else if (compoundButton.getId() == R.id.cbNoAction) {
            if (noActionCheckBox.isChecked()) {
                subscribeShareCheckBox.setChecked(false);
                // Clearing the quantity runs the text watcher, which skips empty text, so the "-"
                // set next stays on screen.
                exerciseEditText.setText("");
                exerciseEditText.setEnabled(false);
                amountSubscribeText.setText("-");
                amountSubscribeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onClickEvent(View view) {
    }

    @Override
    protected void setDetailInfo(CorporateActionLoop loop, CorporateActionDetailsResp resp) {
    }

    @Override
    protected void setInstructionInfo(CorporateActionDetailsResp resp, boolean isEdit) {
        // Kept so the watcher can read the registration price and getInstructionViewInfo can write
        // the results into it.
        detailsResp = resp;
    }

    @Override
    protected void setListener() {
        // Base listeners are attached first, then the checkbox and quantity handlers.
        super.setListener();
        subscribeShareCheckBox.setOnCheckedChangeListener(this);
        noActionCheckBox.setOnCheckedChangeListener(this);
        exerciseEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Subscription amount = entered quantity * registration price
                if (detailsResp != null && !Utils.isNullOrEmpty(s) &&
                        !Utils.isNullOrEmpty(detailsResp.getExtraInfoResp()) &&
                        !Utils.isNullOrEmpty(detailsResp.getExtraInfoResp().getRegPrice())) {
                    // Example: quantity 1000 at a registration price of 0.25 gives an amount of
                    // 250, shown as the currency, a space, then 250 formatted with mvAmountFormat.
                    // Empty input leaves both the amount and the shown text unchanged.
                    BigDecimal qty = Utils.parseBigDecimal(Utils.trim(s));
                    amount = qty.multiply(Utils.parseBigDecimal(detailsResp.getExtraInfoResp().getRegPrice()));
                    amountSubscribeText.setText(MarketIDExchange.getCurrencyBy(detailsResp.getExtraInfoResp().
                            getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(amount, mvAmountFormat));
                }
            }
        });
    }
}
