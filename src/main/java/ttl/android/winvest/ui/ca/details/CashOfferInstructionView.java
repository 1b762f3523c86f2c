/*
 * Instruction panel for a cash offer, where the user either accepts a quantity or takes no action.
 * Construction inflates the layout, caches the two checkboxes and the quantity field, and themes
 * the panel. It then wires both checkboxes to onCheckedChanged, which keeps them mutually
 * exclusive and enables the quantity field only for acceptance. getInstructionViewInfo reads the
 * checkbox state, the typed quantity and the label texts into a new CorporateActionDetailsResp for
 * confirmation.
 */
package ttl.android.winvest.ui.ca.details;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.CompoundButton;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.SelectType;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.model.ui.ca.CorporateActionSubscription;

public class CashOfferInstructionView extends AbsCorporateActionView implements CompoundButton.OnCheckedChangeListener {

    private Context context;
    /**
     * Event row from getInstructionView. It is assigned only after the base constructor has
     * already run the layout hooks.
     */
    private CorporateActionLoop mvResp;

    private ttlTextView instructionTips;
    private ttlCheckBox subscribeCheckBox;
    private ttlCheckBox noActionCheckBox;
    private ttlEditText acceptEdit;
    private ttlTextView acceptLabel;
    private ttlTextView shareLabel;
    private ttlTextView noActionText;

    public CashOfferInstructionView(Context context, CorporateActionLoop resp) {
        super(context);
        this.context = context;
        mvResp = resp;
    }

    /**
     * Besides colouring, this caches acceptLabel, shareLabel and noActionText, which
     * getInstructionViewInfo later reads to build the confirmation text.
     */
    private void applyColorTheme() {
        ttlLinearLayout instuctionLayout = (ttlLinearLayout) findViewById(R.id.instuctionLayout);
        instuctionLayout.setBackgroundColorRscID("sys_section_bg_color");

        subscribeCheckBox.setDrawableRscID("btn_agree_backgroud");
        noActionCheckBox.setDrawableRscID("btn_agree_backgroud");

        acceptLabel = (ttlTextView) findViewById(R.id.txtAcceptLabel);
        acceptLabel.setTextColorRscID("sys_font_color");

        // The quantity box background is built in code: the theme section colour, a 1dp border in
        // the separator colour and 5dp rounded corners, converted to pixels for this context.
        GradientDrawable inputboxBackground = new GradientDrawable();
        inputboxBackground.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        inputboxBackground.setStroke(Utils.dip2px(mvContext, 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        inputboxBackground.setShape(GradientDrawable.RECTANGLE);
        inputboxBackground.setCornerRadius(Utils.dip2px(mvContext, 5));


        acceptEdit.setTextColorRscID("sys_font_color");
        acceptEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        acceptEdit.setHint(getLabelString("label_please_enter"));
        acceptEdit.setBackground(inputboxBackground);
        shareLabel = (ttlTextView) findViewById(R.id.txtShareLabel);
        shareLabel.setTextColorRscID("sys_font_color");

        noActionText = (ttlTextView) findViewById(R.id.txtNoAction);
        noActionText.setTextColorRscID("sys_font_color");
        if (!Utils.isNullOrEmpty(mvResp)) {
            instructionTips.setText(String.format(getLabelString("label_instruction_tip"), getLabelString(mvResp.getEventType().getLabelID())));
        }
        instuctionLayout.changeLanguage();
        instuctionLayout.onThemeChanged();
    }

    /**
     * Assigns the widgets that setListener needs; the base initView calls setListener right after
     * this hook.
     */
    @Override
    protected void findViewById(View root) {
        instructionTips = (ttlTextView) findViewById(R.id.txtInstructionTips);
        subscribeCheckBox = (ttlCheckBox) findViewById(R.id.cbSubscribeShare);
        noActionCheckBox = (ttlCheckBox) findViewById(R.id.cbNoAction);
        acceptEdit = (ttlEditText) findViewById(R.id.edtAccept);
        applyColorTheme();
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_cash_offers_instruction_view;
    }


    @Override
    protected void onClickEvent(View v) {
    }

    @Override
    protected void setDetailInfo(CorporateActionLoop mvResp, CorporateActionDetailsResp resp) {

    }

    @Override
    protected void setInstructionInfo(CorporateActionDetailsResp mvResp, boolean isAnounced) {

    }

    @Override
    protected void setListener() {
        super.setListener();
        subscribeCheckBox.setOnCheckedChangeListener(this);
        noActionCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * Checking one box unchecks the other. setChecked(false) re-enters this listener for that box,
     * where the isChecked guard stops it. Unchecking a box by hand does nothing more, so both
     * boxes can end up unchecked and the field keeps its last enabled state.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cbSubscribeShare) {
            if (subscribeCheckBox.isChecked()) {
                noActionCheckBox.setChecked(false);
                acceptEdit.setEnabled(true);
            }
        } else if (buttonView.getId() == R.id.cbNoAction) {
            if (noActionCheckBox.isChecked()) {
                subscribeCheckBox.setChecked(false);
                // Choosing no action discards any typed quantity, so the certified quantity sent
                // later is empty.
                acceptEdit.setText("");
                acceptEdit.setEnabled(false);
            }

        }
    }

    /**
     * Builds a fresh response on each call. If neither box is checked, the selected type is never
     * set and the confirmation text stays empty. If acceptance is checked and 500 is typed, the
     * text is the accept label, 500 and the share label, joined with single spaces.
     */
    @Override
    protected CorporateActionDetailsResp getInstructionViewInfo() {
        String selected = "";
        String content = "";
        CorporateActionDetailsResp resp = new CorporateActionDetailsResp();

        if (subscribeCheckBox.isChecked()) {
            content = acceptLabel.getText().toString() + " " + acceptEdit.getText().toString() + " " + shareLabel.getText().toString();
            selected = SelectType.Accept.getSelectType();
            resp.setSelectedType(selected);
        }
        if (noActionCheckBox.isChecked()) {
            content = noActionText.getText().toString();
            selected = SelectType.TakeNoAction.getSelectType();
            resp.setSelectedType(selected);
        }
        resp.setConfirmInstruction(content);

        // The certified quantity is copied from the field whichever option was selected.
        CorporateActionSubscription mvSubscription = new CorporateActionSubscription();
        mvSubscription.setCertifiedQty(acceptEdit.getText().toString());
        resp.setSubscription(mvSubscription);
        return resp;
    }

}
