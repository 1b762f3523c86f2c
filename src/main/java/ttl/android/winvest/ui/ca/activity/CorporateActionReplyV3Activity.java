/*
 * Lets a user create or amend a reply to one corporate-action entitlement, then hands the result
 * to a confirmation screen. initData reads the entitlement row and the create/amend mode from the
 * launch argument, shapes the form by event type and asks the controller for details.
 * getCorporateDetaiView then fills the preview, the quantity limits and the currency choices.
 * Pressing confirm validates the inputs against those limits and sends an input request;
 * getCorPorateInputView follows it with a confirm request, and getCorporateConfirmView packs that
 * reply into a CorporateActionInfo and starts function "700018". The quantity strings, radio
 * choice and selected currency live in fields shared by these steps, so each step relies on the
 * earlier ones having run.
 */
package ttl.android.winvest.ui.ca.activity;

import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlRadioGroup;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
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
import ttl.android.winvest.custom_control.scrollItem.trade.TradeOrderPreview;
import ttl.android.winvest.custom_control.ttlSwitchSubAccountView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CurrencyCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.model.ui.ca.CorporateActionInfo;
import ttl.android.winvest.model.ui.ca.CorporateActionSubscription;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.ca.CorporateActionViewManager;
import ttl.android.winvest.ui.dialog.CommSelectV3Dialog;

/**
 * The controller is built with this activity as its CorporateActionView. Its replies come back
 * through the get...View callbacks below, and beforeSubmit and afterSubmit show and hide a loading
 * dialog around each request.
 */
public class CorporateActionReplyV3Activity extends BaseNewActivity implements
        CorporateActionView {
    /**
     * Its tab is hidden in initData, and after any account switch it is set back to this screen's
     * account category.
     */
    private ttlSwitchSubAccountView switchSubAccountView;// 切换账户
    /**
     * Read-only summary rows, filled first from the entitlement row and then from the details
     * reply through CorporateActionViewManager.
     */
    private TradeOrderPreview orderPreview;
    private ttlTextView indicateText;// 预先登记股份标题
    /** 股份信息 **/
    private ttlLinearLayout qtyLayout;
    /**
     * Wraps amountEdit, the apply quantity. It is hidden for the excess event types, whose reply
     * asks only for the extra quantity.
     */
    private ttlLinearLayout applyQtyLayout;
    private ttlTextView stockAmountText;
    private ttlEditText amountEdit;
    private ttlTextView maxBuyText;
    /**    额外股份    */
    private ttlLinearLayout extraLayout; // 额外股份
    private ttlEditText extraAmountEdit;
    private ttlLinearLayout frozenLayout; // 冻结部分
    private ttlTextView frozenText;

    // 股息条例
    private ttlRadioGroup pointRadioGroup;
    private ttlRadioButton selectAllRadio;
    private ttlRadioButton selectCashRadio;
    private ttlRadioButton selectPartRadio;
    private ttlEditText scripAmountEdit;
    private ttlTextView confirmButton;// 按钮
    private CorporateActionLoop actionLoop;
    /**
     * Upper bound for applyQty in the non-scrip checks. It is taken from the details reply and
     * stays null until that reply arrives.
     */
    private String exercisableQty;
    /**
     * Set only in the scrip branch of onClickEvent: "Y" for the all-shares choice and "N" for cash
     * or part. Non-scrip events send the initial empty string.
     */
    private String wollyinStockFlag;
    /**
     * Holding at book close, from the details reply. It caps the scrip quantity and goes into
     * actionInfo on amend.
     */
    private String bookCloseQty;
    /**
     * scripQty, applyQty and extraQty hold the trimmed inputs as adjusted by onClickEvent.
     * getCorPorateInputView sends them again unchanged in the confirm request, so they must keep
     * their values between the two requests.
     */
    private String scripQty;
    private String applyQty;
    private String extraQty;
    /**
     * True for ScripOption, ScripOptionCashOffer and CashOffer. It picks the radio-based
     * validation path in onClickEvent instead of the per-event switch.
     */
    private boolean isScripOption;
    /**
     * Id of the radio button last reported by the group listener. 0 means nothing has been chosen
     * yet, and confirm then shows the select-one alert.
     */
    private int checkedId;
    /**
     * Set once in initData from the mode string. It picks labels, the enquire and confirm modes,
     * the refID source and the unchanged-reply checks.
     */
    private boolean isAmend;
    // 选择类型
    private ttlLinearLayout cashSelectLayout;
    private ttlTextView cashSelectText;
    // 选择收款币种
    private ttlLinearLayout cashReceivingSelectLayout;
    private ttlTextView cashReceivingSelectText;
    // 可选的币种
    private List currencyList;
    /**
     * One selection shared by the cash-type and receiving-currency pickers. Each radio change
     * resets it to null, and it is sent with both the scrip input request and the confirm request.
     */
    private CurrencyCategory selectedCurrency;
    /**
     * The text view that opened the currency dialog, so that onAfterDismiss writes the choice back
     * into that field.
     */
    private ttlTextView currencyTargetText;
    // 选择类型-文本
    private ttlTextView cashSelectTitle;
    /**
     * Mode string from the launch argument: "CREATE_INPUT" or anything else, which counts as
     * amend. It is sent with the input request and passed on to the next screen.
     */
    private String actionType;
    /**
     * Details request mode derived from actionType: "CREATE_ENQUIRE" or "AMEND_ENQUIRE".
     */
    private String enquireType;
    private ttlTextView scripDividendSharesTitle;
    private ttlTextView cashReceivingSelectTitle;
    private CorporateActionController controller;
    /**
     * excessQty and certifiedQty are the earlier extra and apply quantities, copied from the
     * subscription in a confirm reply and empty until then. The amend checks compare the new
     * inputs to them to reject an unchanged reply.
     */
    private String excessQty;    // 额外股份
    private String certifiedQty;
    /**
     * One instance reused by every confirm reply. Fields that a later reply does not set keep
     * their earlier values.
     */
    private CorporateActionInfo actionInfo;

    /**
     * Defaults describe create mode with no choice made and empty quantities. initData switches to
     * amend when the launch argument says so.
     */
    public CorporateActionReplyV3Activity() {
        super(true);
        actionType = "CREATE_INPUT";
        enquireType = "CREATE_ENQUIRE";
        wollyinStockFlag = "";
        bookCloseQty = "";
        scripQty = "";
        applyQty = "";
        extraQty = "";
        excessQty = "";
        certifiedQty = "";
        checkedId = 0;
        controller = new CorporateActionController(this);
        actionInfo = new CorporateActionInfo();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_corporate_action_reply_v3;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        switchSubAccountView = (ttlSwitchSubAccountView) findViewById(R.id.switchSubAccView);
        orderPreview = (TradeOrderPreview) findViewById(R.id.orderPreview);
        indicateText = (ttlTextView) findViewById(R.id.tv_indicate);
        qtyLayout = (ttlLinearLayout) findViewById(R.id.qtyLayout);
        applyQtyLayout = (ttlLinearLayout) findViewById(R.id.applyQtyLayout);
        stockAmountText = (ttlTextView) findViewById(R.id.tv_ca_stock_amount);
        amountEdit = (ttlEditText) findViewById(R.id.et_amount);
        maxBuyText = (ttlTextView) findViewById(R.id.txtMaxBuy);
        extraLayout = (ttlLinearLayout) findViewById(R.id.extra_layout);
        extraAmountEdit = (ttlEditText) findViewById(R.id.et_extraAmount);
        frozenLayout = (ttlLinearLayout) findViewById(R.id.llyt_frozen);
        frozenText = (ttlTextView) findViewById(R.id.tv_frozen);

        pointRadioGroup = (ttlRadioGroup) findViewById(R.id.soPointLayout);
        scripAmountEdit = (ttlEditText) findViewById(R.id.soEditAmount);
        confirmButton = (ttlTextView) findViewById(R.id.btn_confirm);
        cashSelectLayout = (ttlLinearLayout) findViewById(R.id.layoutCashSelect);
        cashSelectText = (ttlTextView) findViewById(R.id.txtCashSelect);
        cashReceivingSelectLayout = (ttlLinearLayout) findViewById(R.id.layoutCashReceivingSelect);
        cashSelectTitle = (ttlTextView) findViewById(R.id.txtCashSelectTitle);
        cashReceivingSelectTitle = (ttlTextView) findViewById(R.id.txtCashReceivingSelectTitle);
        cashReceivingSelectText = (ttlTextView) findViewById(R.id.txtCashReceivingSelect);
        // 股份
        scripDividendSharesTitle = (ttlTextView) findViewById(R.id.txtScripDividendSharesTitle);
        initSwipeRefreshLayout();
        // This also looks up the three radio buttons. initData relabels them, so it depends on
        // this method having run first.
        applyThemeStyles();
    }


    @Override
    public void initData() {
        super.initData();
        switchSubAccountView.hideImgSwitchAcc();
        switchSubAccountView.setCategoryAccountInfo(mvCurrentAccCategory);
        // Argument one is the entitlement row and argument two the mode string. Any mode other
        // than "CREATE_INPUT" is treated as an amendment.
        actionLoop = (CorporateActionLoop) mvArgumentValue.getArgumentValue();
        actionType = (String) mvArgumentValue.getArgumentValue2();
        if (actionType.equals("CREATE_INPUT")) {
            enquireType = "CREATE_ENQUIRE";
        } else {
            enquireType = "AMEND_ENQUIRE";
            isAmend = true;

        }

        confirmButton.setText(getLabelString(isAmend ? "label_confirm_modify" : "label_confirm"));
        mvHeaderControl.setTitle(getLabelString(isAmend ? "label_modify_ca_title" : "stock_holder_handle"));
        // Amend mode builds the preview with the fixed function code "700016". Create mode uses
        // this screen's own function code.
        CorporateActionViewManager.getInstance().generateView(isAmend ? "700016" : this.mvFunctionCode, orderPreview, actionLoop);
        // The symbol row shows the instrument id followed by its name in the language currently
        // set in preferences.
        orderPreview.fetchItemData("label_symbolName", String.format("%s %s", actionLoop.getInstrumentID(), actionLoop.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage())));

        // Defaults: apply field shown, extra field hidden. The event-type checks below only change
        // these defaults.
        this.applyQtyLayout.setVisibility(View.VISIBLE);
        this.extraLayout.setVisibility(View.GONE);

        // None of these types is a scrip type, so the scrip check below also ends with the radio
        // group hidden for them.
        if (EventType.RightsIssue == actionLoop.getEventType() ||
                EventType.ExcessRightsIssue == actionLoop.getEventType() ||
                EventType.ExcessPreferentialOffer == actionLoop.getEventType() ||
                EventType.ExcessOpenOffer == actionLoop.getEventType() ||
                EventType.PreferentialOffer == actionLoop.getEventType() ||
                EventType.OpenOffer == actionLoop.getEventType() ||
                EventType.ConditionalTakeover == actionLoop.getEventType() ||
                EventType.UnconditionalTakeover == actionLoop.getEventType() ||
                EventType.Warrantexercise == actionLoop.getEventType()
                ) {
            pointRadioGroup.setVisibility(View.GONE);
        }

        // The excess variants take the extra quantity: the field is shown here, and the apply
        // field is hidden a few lines below.
        if (EventType.ExcessRightsIssue == actionLoop.getEventType() ||
                EventType.ExcessPreferentialOffer == actionLoop.getEventType() ||
                EventType.ExcessOpenOffer == actionLoop.getEventType()) {
            this.extraLayout.setVisibility(View.VISIBLE);
        }

        // The scrip-type events replace the quantity block with the three-way radio choice. Every
        // other type hides the choice.
        if (EventType.ScripOption == actionLoop.getEventType() ||
                EventType.ScripOptionCashOffer == actionLoop.getEventType() ||
                EventType.CashOffer == actionLoop.getEventType()) {
            isScripOption = true;
            qtyLayout.setVisibility(View.GONE);
            pointRadioGroup.setVisibility(View.VISIBLE);
        } else {
            pointRadioGroup.setVisibility(View.GONE);
        }
        if (EventType.ExcessRightsIssue == actionLoop.getEventType() ||
                EventType.ExcessOpenOffer == actionLoop.getEventType() ||
                EventType.ExcessPreferentialOffer == actionLoop.getEventType()) {
            this.applyQtyLayout.setVisibility(View.GONE);
        }
        // 切换语言显示
        if (EventType.ScripOptionCashOffer == actionLoop.getEventType()) {
            this.selectAllRadio.setLabelID("label_change_point_text4");
            this.selectCashRadio.setLabelID("label_change_point_text5");
            this.selectAllRadio.changeLanguage();
            this.selectCashRadio.changeLanguage();
        }
        // CashOffer leaves only the cash radio visible, so checkedId can only be 0 or the cash id.
        if (EventType.CashOffer == actionLoop.getEventType()) {
            this.selectAllRadio.setVisibility(View.GONE);
            this.selectPartRadio.setVisibility(View.GONE);
            this.selectCashRadio.setLabelID("label_change_point_text5");
            this.selectCashRadio.changeLanguage();
        }
        // The details request goes out after the form is laid out, because its reply may show the
        // extra field and hide the apply field again.
        this.fetchCorporateActionDetails();

    }

    /**
     * Sends entitlement id, event code, reference id, enquire mode and market to the controller;
     * getCorporateDetaiView takes the reply. It is also called on pull-to-refresh.
     */
    private void fetchCorporateActionDetails() {
        this.controller.getCorporateActionDetails(this.actionLoop.getEntitlementID(),
                this.actionLoop.getEventType().getCode(), this.actionLoop.getRefID(), this.enquireType,
                this.actionLoop.getMarketID());
    }

    /**
     * Applies skin colours, backgrounds, hints and default labels to the views found in
     * findViewById. It also assigns the three radio fields itself.
     */
    private void applyThemeStyles() {
        mvHeaderControl.setTextSizeDimensionResourceId(R.dimen.sp_16);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mvHeaderControl.getLayoutParams();
        // Adds vertical margins of dp6 around the header; the header text size is set again in
        // getCorporateDetaiView.
        layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp6), 0, (int) getResources().getDimension(R.dimen.dp6));
        switchSubAccountView.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView et_extraAmount = (ttlTextView) findViewById(R.id.et_ca_extraAmount);
        et_extraAmount.setTextColorRscID("sys_value_text_font_color");
        ttlTextView tv_frozen = (ttlTextView) findViewById(R.id.tv_ca_frozen);
        tv_frozen.setTextColorRscID("sys_value_text_font_color");
        // 切换语言
        selectAllRadio = (ttlRadioButton) findViewById(R.id.rbSelectAll);
        selectCashRadio = (ttlRadioButton) findViewById(R.id.rbSelectCash);
        selectPartRadio = (ttlRadioButton) findViewById(R.id.rbSelectPart);

        selectAllRadio.setTextColorRscID("sys_font_color");
        selectCashRadio.setTextColorRscID("sys_font_color");
        selectPartRadio.setTextColorRscID("sys_font_color");
        // Default radio labels. initData swaps the label ids for ScripOptionCashOffer and
        // CashOffer.
        selectAllRadio.setText(getLabelString("label_change_point_text1"));
        selectCashRadio.setText(getLabelString("label_change_point_text2"));
        selectPartRadio.setText(getLabelString("label_change_point_text3"));
        cashSelectTitle.setTextColorRscID("sys_link_font_light_color");
        cashReceivingSelectTitle.setTextColorRscID("sys_link_font_light_color");
        scripDividendSharesTitle.setTextColorRscID("sys_link_font_light_color");
        scripDividendSharesTitle.setText(getLabelString("label_scrip_dividend_shares"));
        // Each radio gets its own two-state icon: selected when checked, disabled-looking when
        // not.
        selectAllRadio.setButtonDrawable(TextViewUtils.buttonStateBackground(
                TextViewUtils.ButtonState.StateCheck.setDrawableTag("radio_icon_select"),
                TextViewUtils.ButtonState.StateNotCheck.setDrawableTag("radio_icon_diable")));
        selectCashRadio.setButtonDrawable(TextViewUtils.buttonStateBackground(
                TextViewUtils.ButtonState.StateCheck.setDrawableTag("radio_icon_select"),
                TextViewUtils.ButtonState.StateNotCheck.setDrawableTag("radio_icon_diable")));
        selectPartRadio.setButtonDrawable(TextViewUtils.buttonStateBackground(
                TextViewUtils.ButtonState.StateCheck.setDrawableTag("radio_icon_select"),
                TextViewUtils.ButtonState.StateNotCheck.setDrawableTag("radio_icon_diable")));
        indicateText.setTextColorRscID("sys_value_text_font_color");
        stockAmountText.setTextColorRscID("sys_value_text_font_color");

        amountEdit.setHint(getLabelString("label_input_total"));
        amountEdit.setTextColorRscID("sys_font_color");
        amountEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));

        maxBuyText.setTextColorRscID("sys_link_font_light_color");
        // 额外股份
        extraAmountEdit.setHint(getLabelString("label_input_total"));
        extraAmountEdit.setTextColorRscID("sys_font_color");
        extraAmountEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));

        scripAmountEdit.setHint(getLabelString("label_edittext_amount"));
        scripAmountEdit.setTextColorRscID("sys_font_color");
        scripAmountEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        // One drawable instance is set on all three edit fields, while the two currency select
        // texts each build their own.
        StateListDrawable drawable = TextViewUtils.buttonStateBackground(TextViewUtils.ButtonState.StateNormal
                .setBackGroundColor("sys_section_bg_color")
                .setStrokeColor("sys_separate_bg_color")
                .setRadius(12));
        amountEdit.setBackground(drawable);
        extraAmountEdit.setBackground(drawable);
        scripAmountEdit.setBackground(drawable);
        cashSelectText.setBackground(TextViewUtils.buttonStateBackground(TextViewUtils.ButtonState.StateNormal
                .setBackGroundColor("sys_section_bg_color")
                .setStrokeColor("sys_separate_bg_color")
                .setRadius(12)));
        // Both select texts show the switch icon at their right edge to mark them as pickers.
        cashSelectText.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_switch"), null);
        cashReceivingSelectText.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_switch"), null);
        cashReceivingSelectText.setBackground(TextViewUtils.buttonStateBackground(TextViewUtils.ButtonState.StateNormal
                .setBackGroundColor("sys_section_bg_color")
                .setStrokeColor("sys_separate_bg_color")
                .setRadius(12)));

        confirmButton.setBackgroundDrawableResID("bg_btn_reply");
        confirmButton.setTextColorRscID("text_font_color_reply");
        ttlLinearLayout rootView = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootView.setBackgroundColorRscID("sys_section_bg_color");
        // Theme and language are applied to the whole root layout after the per-view settings
        // above.
        rootView.onThemeChanged();
        rootView.changeLanguage();
    }

    @Override
    public void setListener() {
        super.setListener();
        // On an account switch the view is set back to this screen's mvCurrentAccCategory, not the
        // category passed to the callback.
        this.switchSubAccountView.setSwitchAccountChangedListener(new ttlSwitchSubAccountView.OnSwitchAccountChangedListener() {
            @Override
            public void onSwitchAccountChanged(
                    AccountCategory accountCategory, TradingAccInfoResp model) {
                CorporateActionReplyV3Activity.this.switchSubAccountView
                        .setCategoryAccountInfo(mvCurrentAccCategory);
            }

            @Override
            public void onAccountTabChanged(AccountCategory tabAccCategory) {
            }
        });
        this.confirmButton.setOnClickListener(this);
        // Each branch hides and clears the inputs that belong to the other choices and resets
        // selectedCurrency. This way a currency picked under one choice is not carried into
        // another.
        pointRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedButtonId) {
                // Stored for onClickEvent, which validates and builds the request from this id.
                checkedId = checkedButtonId;
                Logr.d("pId: " + checkedButtonId + " " + ((RadioButton) pointRadioGroup.getChildAt(0)).isChecked());
                // All shares: no scrip quantity and no currency are needed, so every extra input
                // is hidden and emptied.
                if (checkedButtonId == R.id.rbSelectAll) {
                    scripDividendSharesTitle.setVisibility(View.GONE);
                    cashSelectLayout.setVisibility(View.GONE);
                    scripAmountEdit.setVisibility(View.GONE);
                    scripAmountEdit.setText("");
                    selectedCurrency = null;
                    cashSelectText.setText("");
                    cashReceivingSelectLayout.setVisibility(View.GONE);
                    cashReceivingSelectText.setText("");
                }
                // The cash-type picker appears only for ScripOptionCashOffer and CashOffer. For
                // ScripOption, cash needs no currency.
                if (checkedButtonId == R.id.rbSelectCash) {
                    if (EventType.ScripOptionCashOffer == actionLoop.getEventType() || EventType.CashOffer == actionLoop.getEventType()) {
                        cashSelectLayout.setVisibility(View.VISIBLE);
                    }
                    scripDividendSharesTitle.setVisibility(View.GONE);
                    scripAmountEdit.setVisibility(View.GONE);
                    scripAmountEdit.setText("");
                    cashReceivingSelectLayout.setVisibility(View.GONE);
                    cashReceivingSelectText.setText("");
                    selectedCurrency = null;
                }
                // Part: shows the scrip quantity field and keeps any text already in it. The
                // receiving-currency picker appears only for ScripOptionCashOffer.
                if (checkedButtonId == R.id.rbSelectPart) {
                    scripDividendSharesTitle.setVisibility(View.VISIBLE);
                    cashSelectLayout.setVisibility(View.GONE);
                    scripAmountEdit.setVisibility(View.VISIBLE);
                    selectedCurrency = null;
                    cashSelectText.setText("");
                    if (EventType.ScripOptionCashOffer == actionLoop.getEventType()) {
                        cashReceivingSelectLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Both pickers are handled in onClickEvent, which remembers which one was tapped.
        cashSelectText.setOnClickListener(this); // 现金类型
        cashReceivingSelectText.setOnClickListener(this); // 收款币种
    }

    /**
     * Handles confirm and the two currency pickers. Confirm checks its rules in order, shows one
     * alert and returns at the first one that fails. Only when every rule passes does it send the
     * input request.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.btn_confirm) {
            // Inputs are read once here. The rules below may then replace applyQty or extraQty
            // with "0" before sending.
            applyQty = Utils.trim(amountEdit.getText());
            extraQty = Utils.trim(extraAmountEdit.getText());
            // The error2 message takes the shares label as its placeholder value; most
            // empty-or-zero checks below use this pair.
            String msgKey = "label_coporate_action_error2";
            String mvSharesType = getLabelString("label_ScripDividendForShares2");
            if (isScripOption) {
                scripQty = Utils.trim(scripAmountEdit.getText());
                // Nothing checked yet: the user must choose one of the visible radios.
                if (checkedId == 0) {
                    showAlertMessage(getLabelString("label_coporate_action_selectone"));
                    return;
                }
                // Part needs a positive whole number of shares. For example, "" or "0" both give
                // the error2 alert.
                if (checkedId == R.id.rbSelectPart &&
                        (Utils.isNullOrEmpty(scripQty) || Utils.parseInt(scripQty) <= 0)) {
                    String errorMessage = getLabelString(msgKey);
                    showAlertMessage(Utils.resolveMsg(errorMessage, new String[]{mvSharesType}));
                    return;
                }
                // This runs for every choice, before scripQty is forced to "0" for all and cash.
                // With bookCloseQty 1000, an entry of 1200 gives error5.
                if (Utils.parseBigDecimal(scripQty).compareTo(Utils.parseBigDecimal(bookCloseQty)) > 0) {
                    String errorMessage = getLabelString("label_coporate_action_error5");
                    showAlertMessage(errorMessage);
                    return;
                }
                // All and cash both send a scrip quantity of "0", whatever was typed; only part
                // sends the typed amount.
                if (checkedId == R.id.rbSelectAll) {
                    wollyinStockFlag = "Y";
                    scripQty = "0";
                } else if (checkedId == R.id.rbSelectCash) {
                    wollyinStockFlag = "N";
                    scripQty = "0";
                    // A currency is required only while the cash-type picker is visible, which is
                    // the case for ScripOptionCashOffer and CashOffer.
                    if (cashSelectLayout.getVisibility() == View.VISIBLE && selectedCurrency == null) {
                        showAlertMessage(getLabelString("label_please_select") + getLabelString("label_receiving_ccy"));
                        return;
                    }
                } else {
                    wollyinStockFlag = "N";
                    // A part reply needs a receiving currency only while that picker is visible,
                    // which is for ScripOptionCashOffer.
                    if (cashReceivingSelectLayout.getVisibility() == View.VISIBLE && selectedCurrency == null) {
                        showAlertMessage(getLabelString("label_please_select") +  getLabelString("label_cash_dividend_ccy"));
                        return;
                    }
                }
                // Scrip input request: sends the flag, the scrip quantity, the stored excessQty
                // and certifiedQty, the shared currency and the mode.
                controller.getCorporateActionInput(
                        this.actionLoop.getEntitlementID(), this.actionLoop.getMarketID(),
                        this.actionLoop.getEventType().getCode(), this.actionLoop.getRefID(), "",
                        wollyinStockFlag, scripQty, excessQty,
                        certifiedQty, selectedCurrency, actionType);
            } else {
                // Event types without a case here skip validation and go straight to the input
                // request below.
                switch (actionLoop.getEventType()) {
                    // For rights issues the apply rules run in order: non-empty and non-zero, then
                    // at most exercisableQty, then on amend different from certifiedQty. With
                    // exercisableQty 1000, an entry of 1200 fails the second rule.
                    case RightsIssue:
                    case ExcessRightsIssue:
                        // For ExcessRightsIssue the apply field is hidden, so applyQty is sent as
                        // "0". The apply-quantity checks are skipped for this type, but the extra
                        // checks below still run.
                        if (EventType.ExcessRightsIssue == actionLoop.getEventType()) {
                            applyQty = "0";
                        } else if (Utils.isNullOrEmpty(applyQty) || Utils.parseBigDecimal(applyQty).compareTo(BigDecimal.ZERO) == 0) {
                            showAlertMessage(Utils.resolveMsg(getLabelString(msgKey), new String[]{mvSharesType}));
                            return;
                        } else if (Utils.parseBigDecimal(applyQty).compareTo(Utils.parseBigDecimal(exercisableQty)) > 0) {
                            showAlertMessage(Utils.resolveMsg(getLabelString("label_coporate_action_error5"), new String[]{getLabelString("label_NumOfShareAvailSubscription")}));
                            return;
                        } else if (isAmend) {
                            // On amend, an apply quantity equal to the earlier certified one
                            // counts as unchanged. For example, certified 500 and entered 500
                            // gives error11.
                            if (Utils.parseBigDecimal(applyQty).compareTo(Utils.parseBigDecimal(certifiedQty)) == 0) {
                                showAlertMessage(getLabelString("label_coporate_action_error11"));
                                return;
                            }
                        }
                        // The extra field is visible either for the excess event type or because
                        // the details reply allowed excess exercise.
                        if (extraLayout.getVisibility() == View.VISIBLE) {
                            if (EventType.ExcessRightsIssue == actionLoop.getEventType()) {
                                // ExcessRightsIssue has only the extra field, so it must hold a
                                // non-zero amount.
                                if (Utils.isNullOrEmpty(extraQty) || Utils.parseBigDecimal(extraQty).compareTo(BigDecimal.ZERO) == 0) {
                                    showAlertMessage(Utils.resolveMsg(getLabelString(msgKey), new String[]{mvSharesType}));
                                    return;
                                }
                            }
                            // Amend with the apply field shown: the reply is rejected only when
                            // both extra and apply equal their earlier values, and the alert is
                            // then error11.
                            if (isAmend && applyQtyLayout.getVisibility() == View.VISIBLE) {// 权利认购出现提示
                                if (Utils.parseBigDecimal(extraQty).compareTo(Utils.parseBigDecimal(excessQty)) == 0 &&
                                        Utils.parseBigDecimal(applyQty).compareTo(Utils.parseBigDecimal(certifiedQty)) == 0) {
                                    String errorKey = "label_coporate_action_error12";
                                    if (Utils.parseBigDecimal(applyQty).compareTo(Utils.parseBigDecimal(certifiedQty)) == 0) {
                                        errorKey = "label_coporate_action_error11";
                                    }
                                    showAlertMessage(getLabelString(errorKey));
                                    return;
                                }
                            } else if (Utils.parseBigDecimal(extraQty).compareTo(Utils.parseBigDecimal(excessQty)) == 0) {
                                // In create mode, or on amend with the apply field hidden, an
                                // extra equal to the stored excessQty is rejected. For example,
                                // excessQty 300 and extra 300 gives error12.
                                showAlertMessage(getLabelString("label_coporate_action_error12"));
                                return;
                            }
                            // If the extra field is shown for a plain rights issue, the full entitlement
                            // must be applied. For example, with exercisableQty 1000, applying 800
                            // gives error6.
                            if (EventType.ExcessRightsIssue != actionLoop.getEventType() &&
                                    Utils.parseBigDecimal(applyQty).compareTo(Utils.parseBigDecimal(exercisableQty)) != 0) {
                                showAlertMessage(getLabelString("label_coporate_action_error6"));
                                return;
                            }
                        }
                        break;

                    // Offers use the same apply rules as rights issues. The excess variants send
                    // apply "0" without checking it.
                    case PreferentialOffer:
                    case OpenOffer:
                    case ExcessOpenOffer:
                    case ExcessPreferentialOffer:
                        if (EventType.ExcessPreferentialOffer == actionLoop.getEventType() || EventType.ExcessOpenOffer == actionLoop.getEventType()) {
                            applyQty = "0";
                        } else if (Utils.isNullOrEmpty(applyQty) || Utils.parseBigDecimal(applyQty).compareTo(BigDecimal.ZERO) == 0) {
                            showAlertMessage(Utils.resolveMsg(getLabelString(msgKey), new String[]{mvSharesType}));
                            return;
                        } else if (Utils.parseBigDecimal(applyQty).compareTo(Utils.parseBigDecimal(exercisableQty)) > 0) {
                            showAlertMessage(Utils.resolveMsg(getLabelString("label_coporate_action_error5"), new String[]{getLabelString("label_NumOfShareAvailSubscription")}));
                            return;
                        } else if (isAmend) {
                            if (Utils.parseBigDecimal(applyQty).compareTo(Utils.parseBigDecimal(certifiedQty)) == 0){
                                showAlertMessage(getLabelString("label_coporate_action_error11"));
                                return;
                            }
                        }
                        // A blank extra becomes "0" here, so the rules below judge it as zero.
                        if (extraLayout.getVisibility() == View.VISIBLE) {
                            if (Utils.isNullOrEmpty(extraQty))
                                extraQty = "0";
                            // Same unchanged-reply check as for rights issues: on amend, error11
                            // only when both values match the earlier ones.
                            if (isAmend && applyQtyLayout.getVisibility() == View.VISIBLE) {
                                if (Utils.parseBigDecimal(extraQty).compareTo(Utils.parseBigDecimal(excessQty)) == 0 &&
                                        Utils.parseBigDecimal(applyQty).compareTo(Utils.parseBigDecimal(certifiedQty)) == 0) {
                                    String errorKey = "label_coporate_action_error12";
                                    if (Utils.parseBigDecimal(applyQty).compareTo(Utils.parseBigDecimal(certifiedQty)) == 0) {
                                        errorKey = "label_coporate_action_error11";
                                    }
                                    showAlertMessage(getLabelString(errorKey));
                                    return;
                                }
                            } else if (Utils.parseBigDecimal(extraQty).compareTo(Utils.parseBigDecimal(excessQty)) == 0) {
                                // Create mode, or amend without an apply field: an extra equal to
                                // excessQty gives error12.
                                showAlertMessage(getLabelString("label_coporate_action_error12"));
                                return;
                            }
                            // The excess variants must request some extra shares. A blank field,
                            // already turned into "0", gets the error2 alert.
                            if (EventType.ExcessPreferentialOffer == actionLoop.getEventType() ||
                                    EventType.ExcessOpenOffer == actionLoop.getEventType()) {
                                if (Utils.isNullOrEmpty(extraQty) || Utils.parseBigDecimal(extraQty).compareTo(BigDecimal.ZERO) == 0) {
                                    showAlertMessage(Utils.resolveMsg(getLabelString(msgKey), new String[]{mvSharesType}));
                                    return;
                                }
                            } else if (Utils.parseBigDecimal(extraQty).compareTo(BigDecimal.ZERO) > 0
                                    && Utils.parseBigDecimal(applyQty).compareTo(Utils.parseBigDecimal(exercisableQty)) != 0) {
                                // Plain offers: any extra above zero needs the full entitlement
                                // applied. With exercisableQty 1000, apply 800 and extra 100 gives
                                // error7, while extra 0 passes.
                                showAlertMessage(getLabelString("label_coporate_action_error7"));
                                return;
                            }
                        }
                        break;

                    // Takeovers take no extra quantity; the apply amount must be positive and at
                    // most exercisableQty. The voluntary types are not in initData's first hide
                    // list, but the scrip check still hides the radio group for them.
                    case ConditionalTakeover:
                    case UnconditionalTakeover:
                    case VoluntaryUnconditionalTakeover:// 非强制无条件收购要约
                    case VoluntaryConditionalTakeover:// 非强制有条件收购要约
                        if (Utils.isNullOrEmpty(applyQty) || Utils.parseBigDecimal(applyQty).compareTo(BigDecimal.ZERO) == 0) {
                            String errorMessage = getLabelString(msgKey);
                            showAlertMessage(Utils.resolveMsg(errorMessage, new String[]{mvSharesType}));
                            return;
                        }
                        // The negated <= is the same as >. For example, apply 1001 against
                        // exercisable 1000 fails.
                        if (!(Utils.parseBigDecimal(applyQty).compareTo(Utils.parseBigDecimal(exercisableQty)) <= 0)) {
                            String string = getLabelString("label_coporate_action_error5");
                            string = Utils.resolveMsg(string, new String[]{getLabelString("label_NumOfShareAvailSubscription")});
                            new AlertMessageManager(CorporateActionReplyV3Activity.this).show(string);
                            return;
                        }
                        // On amend, unchanged takeover replies get error10 instead of the error11
                        // used by the other cases.
                        if (isAmend) {
                            if (Utils.parseBigDecimal(applyQty).compareTo(Utils.parseBigDecimal(certifiedQty)) == 0) {
                                showAlertMessage(getLabelString("label_coporate_action_error10"));
                                return;
                            }
                        }
                        break;

                    // Warrant exercise looks up the same error2 key and shares label as msgKey and
                    // mvSharesType.
                    case Warrantexercise:
                        if (Utils.isNullOrEmpty(applyQty) || Utils.parseBigDecimal(applyQty).compareTo(BigDecimal.ZERO) == 0) {
                            showAlertMessage(Utils.resolveMsg(getLabelString("label_coporate_action_error2"), new String[]{getLabelString("label_ScripDividendForShares2")}));
                            return;
                        }
                        if (Utils.parseBigDecimal(applyQty).compareTo(Utils.parseBigDecimal(exercisableQty)) > 0) {
                            showAlertMessage(Utils.resolveMsg(getLabelString("label_coporate_action_error5"),
                                    new String[]{getLabelString("label_NumOfShareAvailSubscription")}));
                            return;
                        }
                        if (isAmend) {
                            if (Utils.parseBigDecimal(applyQty).compareTo(Utils.parseBigDecimal(certifiedQty)) == 0) {
                                showAlertMessage(getLabelString("label_coporate_action_error11"));
                                return;
                            }
                        }
                        // The extra field is visible only when the details reply allows excess
                        // exercise. A blank extra becomes "0" and passes; a positive extra
                        // requires apply to equal exercisableQty, or error7 is shown.
                        if (extraLayout.getVisibility() == View.VISIBLE) {
                            if (Utils.isNullOrEmpty(extraQty))
                                extraQty = "0";
                            else if (Utils.parseBigDecimal(extraQty).compareTo(BigDecimal.ZERO) > 0
                                    && Utils.parseBigDecimal(applyQty).compareTo(Utils.parseBigDecimal(exercisableQty)) != 0) {
                                showAlertMessage(getLabelString("label_coporate_action_error7"));
                                return;
                            }
                        }
                        break;
                }

                // The non-scrip request sends an empty scrip quantity, the extra and apply inputs,
                // and wollyinStockFlag, which stays its initial empty string on this path.
                controller.getCorporateActionInput(
                        this.actionLoop.getEntitlementID(), this.actionLoop.getMarketID(),
                        this.actionLoop.getEventType().getCode(), this.actionLoop.getRefID(), "",
                        wollyinStockFlag, "", extraQty,
                        applyQty, actionType);
            }
        }
        // Both currency pickers open the same dialog and write into the same selectedCurrency.
        if (v.getId() == R.id.txtCashSelect || v.getId() == R.id.txtCashReceivingSelect) {
            // Remembered so that onAfterDismiss labels the field that was tapped.
            currencyTargetText = (v.getId() == R.id.txtCashSelect ? cashSelectText : cashReceivingSelectText);
            // No dialog opens until a details reply has supplied the currency list.
            if (currencyList != null) {
                CommSelectV3Dialog dialog = new CommSelectV3Dialog(this);
                dialog.setDialogType(DialogType.CURRENCYPOPUP);
                dialog.setDismissListener(this);
                // The current selection, possibly null, is passed in along with the list.
                dialog.setItems(currencyList, selectedCurrency);
                dialog.show();
            }
        }
    }

    /**
     * 展示底部弹框选中结果
     *
     * @param dialogType
     * @param returnedObj
     */
    @Override
    public void onAfterDismiss(DialogType dialogType, Object returnedObj) {
        // Results from other dialog types, and any result that is not a CurrencyCategory (null
        // included), leave the selection unchanged.
        super.onAfterDismiss(dialogType, returnedObj);
        if (dialogType.equals(DialogType.CURRENCYPOPUP)) {
            if (!(returnedObj instanceof CurrencyCategory)) {
                return;
            }
            selectedCurrency = ((CurrencyCategory) returnedObj);
            if (currencyTargetText != null) {
                // The chosen currency's label is written only into the picker that opened the
                // dialog; the other picker's text is left as it was.
                currencyTargetText.setText(getLabelString(selectedCurrency.getLabelID()));
            }
        }
    }

    @Override
    protected void putUploadData() {
        super.putUploadData();
        this.fetchCorporateActionDetails();
        finishSwipeRefresh();
    }

    @Override
    public void getCorPorateInputView(CorporateActionDetailsResp resp) {
        try {
            this.controller.getCorporateActionConfirm(this.actionLoop.getEntitlementID(),
                    this.actionLoop.getMarketID(), this.actionLoop.getEventType().getCode(),
                    this.actionLoop.getRefID(), "",
                    isAmend ? "AMEND_CONFIRM" : "CREATE_CONFIRM", "",
                    wollyinStockFlag, scripQty, extraQty, applyQty,
                    selectedCurrency);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.e((new StringBuilder("###getCorPorateInputView exception:")).append(e.getMessage()).toString());
        }
    }


    @Override
    public void getCorporateDetaiView(CorporateActionDetailsResp resp) {
        if (resp == null) {
            return;
        }
        try {
            // The excess flag shows the extra field for any event type. For the excess variants
            // the apply field is hidden as well.
            if ("Y".equalsIgnoreCase(resp.getAllowExcessexerciseFlag())) {
                extraLayout.setVisibility(View.VISIBLE);
                if (EventType.ExcessRightsIssue == actionLoop.getEventType() || EventType.ExcessOpenOffer == actionLoop.getEventType() || EventType.ExcessPreferentialOffer == actionLoop.getEventType()) {
                    applyQtyLayout.setVisibility(View.GONE);
                }
            }
            CorporateActionViewManager.getInstance().fetchItemData(this.mvFunctionCode, orderPreview, resp);
            mvHeaderControl.setTextSizeDimensionResourceId(R.dimen.sp_16);
            // The title subline reads the currency and content from the view manager right after
            // fetchItemData above.
            mvHeaderControl.setTitle(resp.getInstrumentName(), String.format("%s %s / %s",
                    CorporateActionViewManager.getInstance().getCurrency(),
                    CorporateActionViewManager.getInstance().getContent(),
                    getLabelString("label_dividend_per_share")));
            // These two limits are what the confirm rules compare against; before this reply
            // arrives, exercisableQty is still null.
            exercisableQty = resp.getExercisableQty();
            bookCloseQty = resp.getBookCloseQty();
            // The label string works as a format pattern that takes the available quantity.
            maxBuyText.setText(String.format(getLabelString("label_max_qty"),
                    resp.getAvailableQty()));
            // The list is rebuilt on each reply and drops ids that map to null or Unkown. A reply
            // without an id list keeps the previous list.
            if (resp.getCurrencyIdList() != null) {
                currencyList = new ArrayList<>();
                for (String currencyId : resp.getCurrencyIdList()) {
                    CurrencyCategory currencyCategory = CurrencyCategory.getCurrency(currencyId);
                    if (currencyCategory != null && currencyCategory != CurrencyCategory.Unkown) {
                        currencyList.add(currencyCategory);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.e(("###getCorporateDetaiView exception:" + e.getMessage()));
        }
    }

    @Override
    public void getCorporateConfirmView(CorporateActionDetailsResp resp) {
        if (resp == null)
            return;
        try {
            // The excess visibility rule is applied again here, but only for the
            // subscription-style event types.
            if ((EventType.RightsIssue == actionLoop.getEventType() ||
                    EventType.OpenOffer == actionLoop.getEventType() ||
                    EventType.PreferentialOffer == actionLoop.getEventType() ||
                    EventType.Warrantexercise == actionLoop.getEventType() ||
                    EventType.ExcessRightsIssue == actionLoop.getEventType() ||
                    EventType.ExcessPreferentialOffer == actionLoop.getEventType() ||
                    EventType.ExcessOpenOffer == actionLoop.getEventType()) &&
                    "Y".equalsIgnoreCase(resp.getAllowExcessexerciseFlag())) {
                extraLayout.setVisibility(View.VISIBLE);
                if (EventType.ExcessRightsIssue == actionLoop.getEventType() ||
                        EventType.ExcessOpenOffer == actionLoop.getEventType() ||
                        EventType.ExcessPreferentialOffer == actionLoop.getEventType())
                    applyQtyLayout.setVisibility(View.GONE);
            }
            actionInfo.setMvIssueRatioPer(resp.getIssueRatioPer());
            actionInfo.setMvIssueRatioDelivery(resp.getIssueRatioDelivery());
            actionInfo.setMvExpiryDate(resp.getExpiryDate());
            actionInfo.setMvFinalTradedate(resp.getFinalTradedate());
            // On amend the reference id comes from the entitlement row; on create it comes from
            // the subscription further down.
            actionInfo.setEntitlementID(actionLoop.getEntitlementID());
            if(isAmend)
                actionInfo.setRefID(actionLoop.getRefID());
            actionInfo.setEventType(actionLoop.getEventType());
            actionInfo.setEventStatus(actionLoop.getEventStatus());
            actionInfo.setMvInstrumentID(actionLoop.getInstrumentID());
            actionInfo.setInstrumentShortName(actionLoop.getInstrumentName());
            actionInfo.setInstrumentChineseShortName(actionLoop.getCShortName());
            actionInfo.setIssueInstrumentID(resp.getIssueInstrumentID());
            actionInfo.setIssueInstrumentShortName(resp.getIssueInstrumentShortName());
            actionInfo.setIssueInstrumentChineseShortName(resp
                    .getIssueInstrumentChineseShortName());
            actionInfo.setMvMarketID(actionLoop.getMarketID().getCode());
            actionInfo.setWebRemark(resp.getWebRemark());
            actionInfo.setWollyinStockFlag(wollyinStockFlag);
            // On amend the book-close quantity comes from the earlier details reply; on create it
            // comes from this reply.
            if(isAmend)
                actionInfo.setBookcloseQtyInscrip(bookCloseQty);
            else
                actionInfo.setBookcloseQtyInscrip(resp.getBookCloseQty());
            actionInfo.setExerciseQty(resp.getExercisableQty());
            actionInfo.setMvChannelCutoffdate(resp.getChannelCutoffdate());
            actionInfo.setMvChannelCutofftime(resp.getChannelCutofftime());
            actionInfo.setBookCloseQty(resp.getBookCloseQty());
            actionInfo.setDividendCurrencyID(resp.getDividendCurrencyID());
            actionInfo.setMvDividendDelivery(resp.getDividendDelivery());
            actionInfo.setMvOfferContent(resp.getOfferContent());
            actionInfo.setMvBookClosedate(resp.getBookClosedate());
            actionInfo.setAllowExcessexerciseFlag(resp.getAllowExcessexerciseFlag());

            // Without a subscription, certifiedQty and excessQty keep their earlier values for the
            // next amend checks.
            CorporateActionSubscription subscription = resp.getSubscription();
            if (subscription != null) {
                // These two values feed the unchanged-reply checks on a later confirm in
                // onClickEvent.
                certifiedQty = subscription.getCertifiedQty();
                excessQty = subscription.getExcessQty();
                actionInfo.setContactNo(subscription.getContactNo());
                actionInfo.setExcessQty(subscription.getExcessQty());
                actionInfo.setApplicationAmount(subscription.getApplicationAmount());
                actionInfo.setTransactionTime(subscription.getTransactionTime());
                actionInfo.setOrigReinvestQty(subscription.getReinvestQty());
                actionInfo.setCertifiedQty(subscription.getCertifiedQty());
                if(!isAmend)
                    actionInfo.setRefID(subscription.getRefID());
                // The handling fee is stored as display text, the dividend currency id followed by
                // a space and the amount.
                actionInfo.setHandlingFee(resp.getDividendCurrencyID() + " " + subscription.getHandlingFee());
            }

            // The next screen receives the entitlement row, the filled actionInfo and the mode
            // string.
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(actionLoop);
            argument.setArgumentValue2(actionInfo);
            argument.setArgumentValue3(actionType);
            startActivity("700018", argument);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.e((new StringBuilder("###getCorporateConfirmView exception:")).append(e.getMessage()).toString());
        }
    }

    @Override
    public void afterSubmit(UIModelBase resp) {
        hideDialog();
    }

    @Override
    public void beforeSubmit(){
        showLoadingDialog();
    }

    /**
     * Every validation failure goes through here as one alert; the takeover case builds its own
     * AlertMessageManager in the same way.
     */
    private void showAlertMessage(String msg){
        new AlertMessageManager(this).show(msg);
    }

    @Override
    public void setCorporateActionEnquiry(List<CorporateActionLoop> lists) {
    }

}
