/*
 * Collects the counterparty details for a securities transfer in or out and hands them to the next
 * page as an InstrumentTransferConfirmResp. findViewById looks up and themes the views and sets
 * input length filters. initData fills the page either from a form passed back in or from the
 * transfer type and market group it receives, and setListener wires the clicks and text watchers.
 * The securities type (LIST by default, or OTHER) decides whether the counterparty name is picked
 * from a search popup or typed in, and both popups report back through onAfterDismiss. Six
 * required fields gate the Next button, and the email format is checked only when Next is pressed.
 */
package ttl.android.winvest.ui.transfer.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.RegularUtils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.RegularMatcherInputFilter;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.InstrumentTranType;
import ttl.android.winvest.model.enums.MarketGroup;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.TransferSecuritiesType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.config.TypeSelectedFling;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.model.ui.transfer.CounterInfoResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferConfirmResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.TransferCounterSearchPopup;
import ttl.android.winvest.ui.dialog.TypeSelectedPopup;

/**
 * 轉出/入
 **/
public class TransferCounterpartyInfoActivity extends BaseNewActivity {
    /**
     * Assigned in applyTheme rather than findViewById, and used as the anchor when the
     * counterparty search popup is shown.
     */
    private ttlLinearLayout rootLayout;
    private ttlTextView accountLabel;//"接收帳戶:"或“轉出帳戶:”
    private ttlTextView accountView;//轉帳賬號
    private ttlTextView stockMarketView;//所選證券市場
    /**
     * Shows the label of the current securitiesType. It is also the anchor for the type dropdown
     * and the view passed when hiding the soft keyboard.
     */
    private ttlTextView securitiesTypeView;//證券類型：上架、其他，默認上架；修改證券類型後重置表單
    private ttlTextView securitiesTypeSelectView;//證券類型選擇下拉框
    private ttlEditText counterpartyName;//對方機構名稱
    private ttlTextView  counterSelectView;//選擇交易對手
    /**
     * Optional field. updateNextButtonState does not check it and it has no text watcher, so
     * leaving it empty never blocks Next.
     */
    private ttlEditText counterpartyBank;//對方銀行
    private ttlEditText ccassCode;//CCASS編号，不超過10個字元
    private ttlEditText counterpartyAccountNum;//對方賬號，不超過20個字元
    /**
     * A read-only text view filled from the logged-in client's name. Its text is copied into the
     * form's client name.
     */
    private ttlTextView  accountName;//賬戶名稱
    private ttlEditText counterpartyContact;//對方聯絡人，不超過30個字元
    private ttlEditText counterpartyPhone;//對方聯絡人電話，不超過20個字元
    private ttlEditText counterpartyEmail;//對方聯絡人Email，不超過50個字元
    private ttlButtonMaskView nextButton;
    /**
     * Changed only in onAfterDismiss when the user picks a different type. resetForm reads it to
     * decide how the counterparty name field behaves.
     */
    private TransferSecuritiesType securitiesType = TransferSecuritiesType.LIST;//默認是上架
    private InstrumentTranType tranType;//轉入/轉出類型
    private MarketGroup marketGroup;//證券市場
    /**
     * Holds the last counterparty chosen in the search popup. Its name and participant ID are
     * copied into the form fields.
     */
    private CounterInfoResp counterInfo;
    /**
     * Created on first use in showCounterSearchPopup and reused for later openings.
     */
    private TransferCounterSearchPopup counterSearchPopup;
    /**
     * Built once by initTypeItems and handed to each new type popup.
     */
    private List<TypeSelectedFling> typeItems;
    /**
     * Set only by fillConfirmData, so it is null on a fresh entry. It is passed unchanged into the
     * next form.
     */
    private List applicationList;//申請單列表，傳給確認頁面
    public TransferCounterpartyInfoActivity() {
        super(true);
    }

    /**
     * Puts the form into the state for the current securitiesType: it shows the type label, clears
     * every editable field including the optional bank, and switches the name field between picked
     * and typed mode. accountName is left untouched. If the watchers are already attached, each
     * cleared field re-runs updateNextButtonState, which ends with Next disabled.
     */
    private void resetForm() {
        securitiesTypeView.setText(getLabelString(securitiesType.getLabelID()));
        counterpartyName.setText("");
        ccassCode.setText("");
        counterpartyAccountNum.setText("");
        counterpartyBank.setText("");
        counterpartyContact.setText("");
        counterpartyPhone.setText("");
        counterpartyEmail.setText("");

        if(securitiesType == TransferSecuritiesType.LIST){
            //上架状态下，对方机构名称 为选择项目，不可被编辑
            counterpartyName.setEnabled(false);
            counterpartyName.setHint(getLabelString("label_please_select"));
            // In LIST mode this selector is the only way to fill the name: showCounterSearchPopup,
            // then onAfterDismiss, then fillCounterInfo.
            counterSelectView.setVisibility(View.VISIBLE);
        } else{
            // In OTHER mode the name is typed by hand and the selector is hidden, so no popup can
            // overwrite it.
            counterpartyName.setEnabled(true);
            counterpartyName.setHint(getLabelString("label_fill_in"));
            counterSelectView.setVisibility(View.GONE);
        }
    }

    /**
     * Enables Next only when all six required fields hold text; the bank field is not part of the
     * check. For example, with name, CCASS code, account, contact and phone filled but email
     * empty, enable is false and the button stays disabled.
     */
    private void updateNextButtonState() {
        boolean enable = !Utils.isNullOrEmpty(counterpartyName.getText()) && !Utils.isNullOrEmpty(ccassCode.getText())
                && !Utils.isNullOrEmpty(counterpartyAccountNum.getText()) && !Utils.isNullOrEmpty(counterpartyContact.getText())
                && !Utils.isNullOrEmpty(counterpartyPhone.getText()) && !Utils.isNullOrEmpty(counterpartyEmail.getText());
        nextButton.setEnabled(enable);
    }

    private boolean validateEmail(){
        // Trimming first means spaces before or after the address do not affect the format check.
        String email = Utils.trim(counterpartyEmail.getText());
        if(!RegularUtils.isEmail(email)){
            ToastUtils.showToast(getLabelString("label_email_error_tips"));
            // Returning false makes onClickEvent stop before any form is built, so the user stays
            // on this page with the toast shown.
            return false;
        }
        return true;
    }

    /**
     * Dereferences the view fields, so it must run after findViewById has assigned them. It also
     * assigns rootLayout, which the counterparty popup later needs as its anchor.
     */
    private void applyTheme(){
        rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        accountLabel.setTextColorRscID("sys_font_color");
        accountView.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView)findViewById(R.id.txtLabelStockMarket)).setTextColorRscID("sys_font_color");
        stockMarketView.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView)findViewById(R.id.txtTip1)).setTextColorRscID("sys_font_color");
        ((ttlTextView)findViewById(R.id.txtTip2)).setTextColorRscID("sys_label_text_font_color");

        ((ttlTextView)findViewById(R.id.txtCounterpartyInfo)).setTextColorRscID("sys_font_color");//交易對手信息
        securitiesTypeView.setTextColorRscID("sys_font_color");
        securitiesTypeSelectView.setTextColorRscID("sys_font_light_color");
        // Draws an arrow icon at the end of the type selector so it reads as a dropdown.
        securitiesTypeSelectView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_arrow_r"), null);
        ((ttlTextView)findViewById(R.id.txtLabelTransferInfo)).setTextColorRscID("sys_font_color");
        counterpartyName.setTextColorRscID("sys_value_text_font_color");
        counterpartyName.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        counterSelectView.setTextColorRscID("sys_font_light_color");
        counterSelectView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_arrow_r"), null);
        ((ttlTextView)findViewById(R.id.txtLabelCounterpartyBank)).setTextColorRscID("sys_font_color");
        counterpartyBank.setTextColorRscID("sys_value_text_font_color");
        counterpartyBank.setHint(getLabelString("label_fill_in"));
        counterpartyBank.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        ((ttlTextView)findViewById(R.id.txtLabelCcassCode)).setTextColorRscID("sys_font_color");
        ccassCode.setTextColorRscID("sys_value_text_font_color");
        ccassCode.setHint(getLabelString("label_fill_in"));
        ccassCode.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        ((ttlTextView)findViewById(R.id.txtLabelAccountNum)).setTextColorRscID("sys_font_color");
        counterpartyAccountNum.setTextColorRscID("sys_value_text_font_color");
        counterpartyAccountNum.setHint(getLabelString("label_fill_in"));
        counterpartyAccountNum.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        ((ttlTextView)findViewById(R.id.txtLabelAccountName)).setTextColorRscID("sys_font_color");
        accountName.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView)findViewById(R.id.txtLabelCounterpartyContact)).setTextColorRscID("sys_font_color");
        counterpartyContact.setTextColorRscID("sys_value_text_font_color");
        counterpartyContact.setHint(getLabelString("label_fill_in"));
        counterpartyContact.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        ((ttlTextView)findViewById(R.id.txtLabelCounterpartyPhone)).setTextColorRscID("sys_font_color");
        counterpartyPhone.setTextColorRscID("sys_value_text_font_color");
        counterpartyPhone.setHint(getLabelString("label_fill_in"));
        counterpartyPhone.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        ((ttlTextView)findViewById(R.id.txtLabelCounterpartyEmail)).setTextColorRscID("sys_font_color");
        counterpartyEmail.setTextColorRscID("sys_value_text_font_color");
        counterpartyEmail.setHint(getLabelString("label_fill_in"));
        counterpartyEmail.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        ttlTextView txtDescription = (ttlTextView) findViewById(R.id.txtDescription);
        txtDescription.setTextColorRscID("sys_label_text_font_color");
        // Fills the description area with the bottom message identified by MessageNo.Msg782.
        getBottomMessage(txtDescription, MessageNo.Msg782);

        ((ttlTextView)findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)findViewById(R.id.divider3)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)findViewById(R.id.divider4)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)findViewById(R.id.divider5)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)findViewById(R.id.divider6)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)findViewById(R.id.divider7)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)findViewById(R.id.divider8)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)findViewById(R.id.divider9)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView)findViewById(R.id.divider10)).setBackgroundColorRscID("sys_separate_bg_color");

        nextButton.setTextColorRscID("sys_comment_btn_font_color");
        nextButton.setText(getLabelString("Next"));

        // Runs after every colour resource ID and label has been assigned, asking the root layout
        // to refresh its language and theme.
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    /**
     * Resolves every field view first, then themes them and attaches the length and character
     * filters.
     */
    @Override
    public void findViewById() {
        super.findViewById();

        accountLabel = (ttlTextView) findViewById(R.id.txtLabelAccount);
        accountView = (ttlTextView) findViewById(R.id.txtAccount);
        stockMarketView = (ttlTextView)findViewById(R.id.txtStockMarket);
        securitiesTypeView = (ttlTextView)findViewById(R.id.txtSecuritiesType);
        securitiesTypeSelectView = (ttlTextView)findViewById(R.id.txtSecuritiesTypeSelect);
        counterpartyName = (ttlEditText)findViewById(R.id.txtTransferInfo);
        counterSelectView = (ttlTextView) findViewById(R.id.txtCounterSelect);
        counterpartyBank = (ttlEditText)findViewById(R.id.txtCounterpartyBank);
        ccassCode = (ttlEditText)findViewById(R.id.etCcassCode);
        counterpartyAccountNum = (ttlEditText)findViewById(R.id.etAccountNum);
        accountName = (ttlTextView) findViewById(R.id.txtAccountName);
        counterpartyContact = (ttlEditText) findViewById(R.id.txtCounterpartyContact);
        counterpartyPhone = (ttlEditText) findViewById(R.id.txtCounterpartyPhone);
        counterpartyEmail = (ttlEditText) findViewById(R.id.txtCounterpartyEmail);

        nextButton = (ttlButtonMaskView)findViewById(R.id.btnNext);
        // Starts disabled; only updateNextButtonState turns it on once the required fields are
        // filled.
        nextButton.setEnabled(false);

        // Must come after all the lookups above, because applyTheme calls methods on those fields.
        applyTheme();

        //对方银行：限制30個字元
        counterpartyBank.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });

        //CCASS編号：限制10個字元 ； 不能输入中文
        ccassCode.setFilters(new InputFilter[]{new RegularMatcherInputFilter("[\u4e00-\u9fa5]", 10, true)});

        //對方賬號：限制20個字元 ； 不能输入中文
        counterpartyAccountNum.setFilters(new InputFilter[]{new RegularMatcherInputFilter("[\u4e00-\u9fa5]", 20, true)});

        //对方联络人：限制30个字符
        counterpartyContact.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
        //对方联络人电话：限制20个字符
        counterpartyPhone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
        //对方联络人Email：限制50个字符
        counterpartyEmail.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
    }

    /**
     * Prepares the type list, applies the default form mode, then fills in values from the launch
     * argument. Finally it shows the account number and client name.
     */
    @Override
    public void initData() {
        super.initData();

        // typeItems must exist before the securities type selector is clicked, because
        // onClickEvent passes it to the popup.
        initTypeItems();

        // Runs before any argument values are written, so the clearing it does cannot wipe a
        // restored form.
        resetForm();

        // With no argument, the title, account label and market keep their layout defaults, and
        // only the account lines at the end are set.
        if (mvArgumentValue != null) {
            if(mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof InstrumentTransferConfirmResp){
                InstrumentTransferConfirmResp reqResp = (InstrumentTransferConfirmResp) mvArgumentValue.getArgumentValue();
                //fillConfirmData后更新nextButton
                fillConfirmData(reqResp);
                // Set here because the early return skips the account lines at the end.
                // fillConfirmData has already set the client name itself.
                accountView.setText(LoginManager.Instance(ServerChannel.Stock).getTradingAccDisplay());
                // The early return skips the argument-2 market parsing below; on this path, type,
                // market and field values all come from the returned form.
                return;
            } else if(mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof InstrumentTranType){
                tranType = (InstrumentTranType)mvArgumentValue.getArgumentValue();
                if (mvHeaderControl != null) {
                    mvHeaderControl.setTitle(getLabelString((tranType == InstrumentTranType.I) ? "transfer_in_stock_title":"transfer_out_stock_title"));
                    mvHeaderControl.setRightTV(getLabelString((tranType == InstrumentTranType.I) ? "label_transfer_in_guidance":"label_transfer_out_guidance"));
                }
                accountLabel.setText(getLabelString((tranType == InstrumentTranType.I) ? "label_reveive_account":"label_transfer_out_account"));
            }
            // Checked whenever the first argument is not a returned form, including when it is not
            // a transfer type at all.
            if(mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof  MarketGroup){
                marketGroup = (MarketGroup)mvArgumentValue.getArgumentValue2();
                if(marketGroup != null){
                    stockMarketView.setText(getLabelString(marketGroup.getLabelID()));
                    // HK shows the HKEX market icon at the start of the text and CHINA shows the
                    // MAMK icon; any other group shows only its label.
                    if(marketGroup == MarketGroup.HK){
                        stockMarketView.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable(MarketID.HKEX), null, null, null);
                    }
                    else if(marketGroup == MarketGroup.CHINA){
                        stockMarketView.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable(MarketID.MAMK), null, null, null);
                    }
                }
            }
        }

        // Reached on every path except a returned form, and shows the trading account from the
        // stock login.
        accountView.setText(LoginManager.Instance(ServerChannel.Stock).getTradingAccDisplay());
        accountName.setText(LoginManager.Instance(ServerChannel.Stock).getClientName());
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_counterpartyinfo;
    }

    /**
     * Both popups register this activity as their dismiss listener, so the dialog type tells them
     * apart. A payload of another type, or null, is ignored, so dismissing without a choice
     * changes nothing.
     */
    @Override
    public void onAfterDismiss(DialogType type, Object o) {
        super.onAfterDismiss(type, o);

        if (type == DialogType.COUNTER_SELECT_DIALOG) {//交易对手dialog
            if (o instanceof CounterInfoResp) {
                counterInfo = (CounterInfoResp) o;
                // This is how the name field gets text in LIST mode, where it cannot be edited.
                fillCounterInfo(counterInfo);
            }
        } else if (type == DialogType.TYPE_SELECTOR_DIALOG){//证券类型选择dialog
            if (o instanceof  TypeSelectedFling) {
                TypeSelectedFling fling = (TypeSelectedFling) o;
                if(fling.getValueType() instanceof  TransferSecuritiesType){
                    TransferSecuritiesType newSecuritiesType = (TransferSecuritiesType)fling.getValueType();
                    // Picking the type already in use keeps what was entered. Switching, for
                    // example from LIST to OTHER, clears every field, including a counterparty
                    // picked earlier.
                    if(securitiesType != newSecuritiesType){//证券类型变更之后，重置表单
                        securitiesType = newSecuritiesType;
                        resetForm();
                    }
                }
            }
        }
    }

    /**
     * Handles the three clickable views registered in setListener: Next, the type selector and the
     * counterparty selector.
     */
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);

        if (view.getId() == R.id.btnNext) {
            if(!validateEmail()){
                return;
            }

            // The form carries the trimmed field values plus tranType, marketGroup and
            // applicationList, which is null on a fresh entry.
            InstrumentTransferConfirmResp form = new InstrumentTransferConfirmResp();
            form.setClientID(LoginManager.Instance(ServerChannel.Stock).getCurrentTradingClientID(false));
            form.setClientName(Utils.trim(accountName.getText()));
            form.setTranType(tranType);
            form.setMarketGroup(marketGroup);
            form.setCounterpartyName(Utils.trim(counterpartyName.getText()));
            form.setParticipantID(Utils.trim(ccassCode.getText()));
            form.setCounterpartyBankName(Utils.trim(counterpartyBank.getText()));
            form.setClientName(Utils.trim(accountName.getText()));
            form.setCounterpartyClientID(Utils.trim(counterpartyAccountNum.getText()));//對方賬號
            form.setCounterpartyContactName(Utils.trim(counterpartyContact.getText()));//對方聯絡人
            form.setCounterpartyContactNo(Utils.trim(counterpartyPhone.getText()));//對方聯絡人電話
            form.setCounterpartyContactEmail(Utils.trim(counterpartyEmail.getText()));//對方聯絡人email
            form.setApplicationList(applicationList);//申请单列表
            // Opens the page registered as "170004" with the form as its argument. The form is the
            // same type that initData restores from.
            startActivity("170004", new ActivityLaunchArgument(form));
        } else if(view.getId() == R.id.txtSecuritiesTypeSelect){//点击选择证券类型时，弹出证券类型选择框
            // Hides the keyboard first so it does not cover the dropdown.
            Utils.hideSoftInput(this,securitiesTypeView);
            TypeSelectedPopup securitiesTypePopup = new TypeSelectedPopup(this);
            securitiesTypePopup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            securitiesTypePopup.setDismissListener(this);
            // Wraps the current type with its label, code and enum value, and passes it with the
            // item list as the current selection.
            TypeSelectedFling securitiesTypeFling = new TypeSelectedFling(securitiesType.getLabelID(),securitiesType.getCode());
            securitiesTypeFling.setValueType(securitiesType);
            securitiesTypePopup.setItems(typeItems,securitiesTypeFling);
            // Drops the popup below the type label, aligned to its end.
            securitiesTypePopup.showAsDropDown(securitiesTypeView,0,0, Gravity.END);
        }
        else if(view.getId() == R.id.txtCounterSelect){
           showCounterSearchPopup();
        }
    }

    /**
     * Builds two entries, LIST then OTHER, each carrying its enum as the value type.
     * onAfterDismiss reads that value type back to learn which one was chosen.
     */
    private void initTypeItems() {
        typeItems = new ArrayList<>();
        TypeSelectedFling listType = new TypeSelectedFling(TransferSecuritiesType.LIST.getLabelID(), TransferSecuritiesType.LIST.getCode());
        listType.setValueType(TransferSecuritiesType.LIST);
        typeItems.add(listType);

        TypeSelectedFling otherType = new TypeSelectedFling(TransferSecuritiesType.OTHER.getLabelID(), TransferSecuritiesType.OTHER.getCode());
        otherType.setValueType(TransferSecuritiesType.OTHER);
        typeItems.add(otherType);
    }

    private void fillCounterInfo(CounterInfoResp counterInfo) {
        counterpartyName.setText(counterInfo.getCounterpartyName());
        // Moves the cursor to the end of the trimmed name. For example, "ABC " has length 4 and
        // trims to 3, so the cursor lands at 3, which stays within the text.
        counterpartyName.setSelection(Utils.trim(counterpartyName.getText()).length());
        // The participant ID fills the CCASS code, so a picked counterparty completes two of the
        // six required fields.
        ccassCode.setText(counterInfo.getParticipantID());
    }

    /**
     * Restores a form passed back in: header, account label, market, field values and the
     * application list. A null form changes nothing and Next stays disabled.
     */
    private void fillConfirmData(InstrumentTransferConfirmResp confirmResp){
        if(confirmResp == null) return;

        //申请单列表，用于下一个页面
        applicationList = confirmResp.getApplicationList();

        //从上一个页面带过来的数据
        tranType = confirmResp.getTranType();
        // Both values are copied from the form, so the second launch argument is not needed on
        // this path.
        marketGroup = confirmResp.getMarketGroup();
        if(tranType != null){
            if(mvHeaderControl != null){
                mvHeaderControl.setTitle(getLabelString((tranType == InstrumentTranType.I) ? "transfer_in_stock_title":"transfer_out_stock_title"));
                mvHeaderControl.setRightTV(getLabelString((tranType == InstrumentTranType.I) ? "label_transfer_in_guidance":"label_transfer_out_guidance"));
            }
            accountLabel.setText(getLabelString((tranType == InstrumentTranType.I) ? "label_reveive_account":"label_transfer_out_account"));
        }
        if(marketGroup != null){
            stockMarketView.setText(getLabelString(marketGroup.getLabelID()));
            if(marketGroup == MarketGroup.HK){
                stockMarketView.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable(MarketID.HKEX), null, null, null);
            }
            else if(marketGroup == MarketGroup.CHINA){
                stockMarketView.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable(MarketID.MAMK), null, null, null);
            }
        }

        //输入数据
        counterpartyName.setText(confirmResp.getCounterpartyName());
        ccassCode.setText(confirmResp.getParticipantID());
        // The client name comes from the current login, not from the form.
        accountName.setText(LoginManager.Instance(ServerChannel.Stock).getClientName());
        counterpartyAccountNum.setText(confirmResp.getCounterpartyClientID());
        counterpartyContact.setText(confirmResp.getCounterpartyContactName());
        counterpartyPhone.setText(confirmResp.getCounterpartyContactNo());
        counterpartyEmail.setText(confirmResp.getCounterpartyContactEmail());

        // Called explicitly so the button reflects the restored values whether or not the text
        // watchers are attached yet.
        updateNextButtonState();
    }

    /**
     * Creates the search popup once at full size with this activity as its dismiss listener, then
     * shows it at the bottom of rootLayout each time.
     */
    private void showCounterSearchPopup(){
        if (counterSearchPopup == null) {
            counterSearchPopup = new TransferCounterSearchPopup(this);
            counterSearchPopup.setDismissListener(this);
            counterSearchPopup.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        counterSearchPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setListener() {
        super.setListener();

        // All three views route to onClickEvent, which tells them apart by view ID.
        nextButton.setOnClickListener(this);
        securitiesTypeSelectView.setOnClickListener(this);
        counterSelectView.setOnClickListener(this);

        // Only the six required fields get watchers, matching the check in updateNextButtonState.
        counterpartyName.addTextChangedListener(new FormTextWatcher());
        ccassCode.addTextChangedListener(new FormTextWatcher());
        counterpartyAccountNum.addTextChangedListener(new FormTextWatcher());
        counterpartyContact.addTextChangedListener(new FormTextWatcher());
        counterpartyPhone.addTextChangedListener(new FormTextWatcher());
        counterpartyEmail.addTextChangedListener(new FormTextWatcher());

        if (mvHeaderControl != null) {
            // The header's right text shows the guidance label set in initData or fillConfirmData,
            // and tapping it opens the page configured under "TechCenterUrl".
            mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp() {
                @Override
                public void showRight() {
                    UrlInfo disclaimer = mvAppInstance.getDisclaimerInfo("TechCenterUrl");
                    String url = mvAppInstance.getDisclaimerInfoUrl("TechCenterUrl");
                    // When external opening is enabled the URL goes to the system through an
                    // ACTION_VIEW intent. Otherwise it opens in the app's web view with the title
                    // and the certificate bypass and pinning settings read for the same key.
                    if (disclaimer.isExternalEnable()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        WebViewDataBean dataObject = new WebViewDataBean();
                        dataObject.setTitle(mvLanguageManager.getLabel("teachCenter_title"));
                        dataObject.setUrl(url);
                        dataObject.setCertBypass(mvAppInstance.getDisclaimerBypass("TechCenterUrl"));
                        dataObject.setCertPinning(mvAppInstance.getDisclaimerCertPinning("TechCenterUrl"));
                        openWebView(dataObject);
                    }
                }
            });
        }
    }

    /**
     * Keeps no state. Each required field gets its own instance, and only onTextChanged does any
     * work, so every keystroke, paste or setText re-evaluates the Next button.
     */
    class FormTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            updateNextButtonState();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


}
