/*
 * Drives one screen for a cash deposit or withdrawal instruction; a launch argument picks the
 * mode, and the mode switches labels, visible rows and which requests are made. initData asks the
 * controller for data, and the controller answers through the CashManagerView callbacks, which
 * fill the shared selection fields (selectedBankAcc, selectedClientAcc, clientCashList) and their
 * text views in whatever order replies arrive. Picker dialogs report choices back through
 * onAfterDismiss. On confirm, validateInput parses the amount into a field, a preview dialog is
 * shown, and its dismiss callback submits the instruction. The result callback then opens the next
 * screen and closes this one.
 */
package ttl.android.winvest.ui.cashmanager.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welnerix.android.view.IThemeAttributes;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cashmanager.BankAccEnquiryController;
import ttl.android.winvest.controller.view.cashmanager.CashManagerView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.CurrencyCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.SettleMethodDeposit;
import ttl.android.winvest.model.enums.SettleMethodWithdrawal;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cashmanager.BankAccEnquiryListResp;
import ttl.android.winvest.model.ui.cashmanager.CashDWInstructionResp;
import ttl.android.winvest.model.ui.cashmanager.QueryClientBankAcctInfoResp;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.ClientCashLoopResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CashManagerDialog;
import ttl.android.winvest.ui.dialog.CashPreviewBottomDialog;
import ttl.android.winvest.ui.dialog.CurrencyPopup;

/**
 * One activity serves both directions; isDeposit, read from the launch argument in findViewById,
 * decides labels, which picker feeds the currency and whether a withdrawable cash row is shown.
 */
public class CashDepositActivity extends BaseNewActivity implements CashManagerView {

    /**
     * The layout of Cash Deposit.
     */
    private ttlTextView currencyLabel;
    private ttlTextView currencyValue;
    private ttlTextView methodLabel;
    private ttlTextView methodValue;
    private ttlTextView bankAccLabel;
    private ttlTextView bankAccValue;
    private ttlTextView bankNameLabel;
    private ttlTextView bankNameValue;
    private ttlTextView depositAmountLabel;
    private ttlTextView depositAmountValue;
    private ttlTextView remarkLabel;
    private ttlTextView withdrawalCashLabel;
    private ttlTextView withdrawalCashValue;
    private ttlTextView cancelButton;
    private ttlTextView confirmButton;
    private ttlEditText amountInput;
    private ttlEditText remarkInput;
    /**
     * Mode string passed on to the result screen; it starts as withdrawal and is replaced only
     * when the launch argument is a String.
     */
    private String type = CashDepositActivity.TYPE_WITHDRAWAL;
    public static final String TYPE_DEPOSIT = "deposit";
    public static final String TYPE_WITHDRAWAL = "withdrawal";

    /**
     * Raw list of cash entries from the account balance reply, cast to ClientCashLoopResp when
     * scanned; it stays null until that reply arrives.
     */
    private List clientCashList;
    private QueryClientBankAcctInfoResp.ClientAccountNoResp selectedClientAcc = null;
    /**
     * Deposit-side selection; its currency ID is what confirm submits in deposit mode.
     */
    private BankAccEnquiryListResp.BankAccEnquiryResp selectedBankAcc;
    /**
     * Filled only by validateInput, then read later by the submit callback, so confirm must
     * validate before the preview can submit.
     */
    private BigDecimal amount = BigDecimal.ZERO;
    private boolean isDeposit = true;
    /**
     * Null until a non-empty bank enquiry reply arrives; tapping the currency row in deposit mode
     * re-requests it while it is still null.
     */
    private ArrayList bankAccEnquiryList = null;
    /**
     * Null until a non-empty client bank account reply arrives; tapping the bank account row
     * re-requests it while null.
     */
    private List clientAccList = null;
    /**
     * Bank names added in the same order as clientAccList, so index 0 of both refer to the same
     * account on the first fill.
     */
    private final ArrayList bankNames = new ArrayList<>();

    /**
     * The controller is built with this activity as its view, so every request it makes is
     * answered through the callback methods below.
     */
    private BankAccEnquiryController bankAccController = new BankAccEnquiryController(this);

    public CashDepositActivity() {
        super(true);
    }

    /**
     * Closes the loading dialog that beforeSubmit opened; the pair brackets each controller
     * request.
     */
    @Override
    public void afterSubmit(UIModelBase returObject) {
        super.afterSubmit(returObject);
        this.hideDialog();
    }

    /**
     * Opens a loading dialog before a controller request; afterSubmit hides it again.
     */
    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        this.showLoadingDialog();
    }

    /**
     * The mode must be settled here before applyTheme runs at the end, because applyTheme reads
     * isDeposit to pick labels and row visibility.
     */
    @Override
    public void findViewById() {
        super.findViewById();

        if (this.mvArgumentValue != null) {
            if (this.mvArgumentValue.getArgumentValue() instanceof String) {
                // Only the argument value "110084" selects deposit; any other String selects
                // withdrawal, and isDeposit is then derived from that result so the two agree.
                this.type = this.mvArgumentValue.getArgumentValue().equals("110084") ? TYPE_DEPOSIT : TYPE_WITHDRAWAL;
                isDeposit = this.type.equals(TYPE_DEPOSIT);
                Logr.d("mvType = " + type + " " + this.mvArgumentValue.getArgumentValue());
            }
        }

        // The header title comes from the active function's label ID; with no function info or an
        // empty ID, an empty key is passed to getLabelString.
        if (this.mvHeaderControl != null) {
            this.mvHeaderControl.setBackgroundColorRscID("sys_header_bg");
            FunctionInfo info = this.mvAppInstance.getActiveFunctionInfo(this.mvFunctionCode);
            String lable = "";
            if (info != null) {
                if (!Utils.isNullOrEmpty(info.getLabelID())) {
                    lable = info.getLabelID();
                }
            }
            this.mvHeaderControl.setTitle(getLabelString(lable));
        }

        currencyLabel = findViewById(R.id.txtCurrencyLabel);
        currencyValue = findViewById(R.id.txtCurrencyValue);
        methodLabel = findViewById(R.id.txtMethodLabel);
        methodValue = findViewById(R.id.txtMethodValue);
        bankAccLabel = findViewById(R.id.txtBankAccLabel);
        bankAccValue = findViewById(R.id.txtBankAccValue);
        bankNameLabel = findViewById(R.id.txtBankNameLabel);
        bankNameValue = findViewById(R.id.txtBankNameValue);
        depositAmountLabel = findViewById(R.id.txtDepositAmountLabel);
        depositAmountValue = findViewById(R.id.txtDepositAmountValue);
        remarkLabel = findViewById(R.id.txtRemarkLabel);
        withdrawalCashLabel = findViewById(R.id.txtWithdrawalCashLabel);
        withdrawalCashValue = findViewById(R.id.txtWithdrawalCashValue);
        cancelButton = findViewById(R.id.txtCancel);
        confirmButton = findViewById(R.id.txtConfirm);
        // Confirm starts disabled; the amount watcher in setListener enables it once the amount
        // box holds text.
        confirmButton.setEnabled(false);
        amountInput = findViewById(R.id.editAmount);
        amountInput.setHint(getLabelString("label_cashManagement_DepositAmount_Placeholder"));
        remarkInput = findViewById(R.id.editRemark);
        remarkInput.setHint(getLabelString("label_cashManagement_Remark_Placeholder"));

        applyTheme();

    }

    @Override
    public int layout() {
        return R.layout.wv_activity_cash_deposit_layout;
    }

    /**
     * Styles the screen from skin resources and sets mode-dependent labels, so it depends on the
     * views found in findViewById and on isDeposit being final by then.
     */
    private void applyTheme() {
        ttlLinearLayout rootLayout = findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        // Only direct children that support theme attributes get the section background; nested
        // views keep their own.
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            View view = rootLayout.getChildAt(i);
            if (view instanceof IThemeAttributes) {
                ((IThemeAttributes) view).setBackgroundColorRscID("sys_section_bg_color");
            }
        }
        // Confirm has pressed, normal and disabled looks, so its disabled state from findViewById
        // and the amount watcher shows visibly.
        confirmButton.setBackground(TextViewUtils.buttonStateBackground(new TextViewUtils.ButtonState[]{
                TextViewUtils.ButtonState.StatePressed.setBackGroundColor("sys_btn_uneable_bg_color").setStrokeColor("sys_btn_uneable_bg_color"),
                TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_comment_btn_bg_color").setStrokeColor("sys_comment_btn_bg_color"),
                TextViewUtils.ButtonState.StateNotEnable.setBackGroundColor("sys_btn_uneable_bg_color").setStrokeColor("sys_btn_uneable_bg_color")}));
        confirmButton.setTextColorRscID("sys_comment_btn_font_color");
        cancelButton.setBackground(TextViewUtils.buttonStateBackground(new TextViewUtils.ButtonState[]{
                TextViewUtils.ButtonState.StatePressed.setBackGroundColor("sys_btn_uneable_bg_color").setStrokeColor("sys_btn_uneable_bg_color"),
                TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_section_bg_color").setStrokeColor("btn_back_stroke_color")}));
        cancelButton.setTextColorRscID("sys_font_color");
        final int fontColor = SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color");
        final int valueFontColor = SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color");
        remarkLabel.setTextColor(fontColor);
        Drawable drawable = SkinEngineManager.getInstance().getDrawable("icon_more");
        // In deposit mode the currency row gets a more-icon as it opens a picker; in withdrawal
        // mode the currency follows the chosen bank account, so no icon is added and the
        // withdrawable cash row is shown instead.
        if (isDeposit) {
            currencyValue.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            withdrawalCashLabel.setVisibility(View.GONE);
            withdrawalCashValue.setVisibility(View.GONE);
        } else {
            withdrawalCashLabel.setVisibility(View.VISIBLE);
            withdrawalCashValue.setVisibility(View.VISIBLE);
            withdrawalCashLabel.setTextColor(fontColor);
            withdrawalCashValue.setTextColor(fontColor);
        }
        bankAccValue.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // These value rows change colour with their enabled state, so rows disabled in initData
        // show the sub colour.
        currencyValue.setTextColor(createTextColorStateList());
        methodValue.setTextColor(createTextColorStateList());
        bankAccValue.setTextColor(createTextColorStateList());
        bankNameValue.setTextColor(createTextColorStateList());
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
        // Each required field label gets a red asterisk suffix at the same size as the label text.
        setDualStyleText(currencyLabel, getLabelString("label_cashManagement_Currency"), "*", fontColor, Color.RED, 1f);
        setDualStyleText(methodLabel, getLabelString("label_cashManagement_Method"), "*", fontColor, Color.RED, 1f);
        setDualStyleText(bankAccLabel, getLabelString(isDeposit ? "label_cashManagement_RemittanceBankAccount" : "label_cashManagement_ReceivingBankAccount"), "*", fontColor, Color.RED, 1f);
        setDualStyleText(bankNameLabel, getLabelString(isDeposit ? "label_cashManagement_RemittanceBankName" : "label_cashManagement_ReceivingBankName"), "*", fontColor, Color.RED, 1f);
        setDualStyleText(depositAmountLabel, getLabelString(isDeposit ? "label_cashManagement_DepositAmount" : "label_cashManagement_WithdrawalAmount"), "*", valueFontColor, Color.RED, 1f);

    }

    /**
     * Deposit mode fetches bank enquiry data to fill the currency; withdrawal mode fetches the
     * account balance for the withdrawable cash; both modes then fetch client bank accounts.
     */
    @Override
    public void initData() {
        super.initData();
        // Method and bank name are disabled, which gives them the disabled colour from
        // createTextColorStateList; the method is fixed to transfer in both modes.
        methodValue.setEnabled(false);
        bankNameValue.setEnabled(false);
        if (isDeposit) {
            currencyValue.setEnabled(true);
            methodValue.setText(getLabelString(SettleMethodDeposit.TRANSFER.labelId));
            bankAccController.getBankAccEnquiry();
        } else {
            currencyValue.setEnabled(false);
            methodValue.setText(getLabelString(SettleMethodWithdrawal.TRANSFER.labelId));
            bankAccController.getAccountBalance();
        }
        // Replies may arrive in any order; each callback checks what is already loaded before
        // updating shared rows.
        bankAccController.queryClientBankAccInfo();
    }

    /**
     * Click handling for all rows and buttons goes through onClickEvent, since this activity is
     * passed as the listener.
     */
    @Override
    public void setListener() {
        super.setListener();

        currencyValue.setOnClickListener(this);
        bankAccValue.setOnClickListener(this);
        bankNameValue.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        remarkInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true for Done or an Enter key-down consumes the event after hiding the
                // keyboard; other actions return false and fall through to default handling.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

                // Check for the done action or Enter key event
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Hide the keyboard
                    imm.hideSoftInputFromWindow(remarkInput.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        // Only empty versus non-empty text is checked here, so confirm can be enabled with text
        // that validateInput later rejects.
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Clearing the amount, including through the cancel button, disables confirm again.
            @Override
            public void afterTextChanged(Editable s) {
                if (Utils.isNullOrEmpty(s.toString())) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Each tap is matched against every row ID in turn; the IDs are distinct, so at most one
     * branch acts.
     */
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        final int id = view.getId();
        if (id == R.id.txtCurrencyValue) {
            // With no enquiry data yet, the tap re-requests it instead of opening an empty popup;
            // the popup opens on a later tap after the reply.
            if (bankAccEnquiryList == null && isDeposit) {
                bankAccController.getBankAccEnquiry();
                return;
            } else {
                CurrencyPopup dialog = new CurrencyPopup(this);
                dialog.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setDismissListener(this);
                dialog.setDialogType(DialogType.CURRENCYPOPUP);
                dialog.setItems(bankAccEnquiryList, selectedBankAcc);
                // The popup is shifted left by its own width plus 20 dp from the currency row, so
                // it opens to the left of the row.
                dialog.showAsDropDown(currencyValue, -(dialog.getWidth() + Utils.dip2px(this, 20f)), 0, Gravity.START | Gravity.END);
            }
        }
        if (id == R.id.txtBankAccValue) {
            if (clientAccList == null) {
                bankAccController.queryClientBankAccInfo();
                return;
            } else {
                CashManagerDialog dialog = new CashManagerDialog(this);
                dialog.setDismissListener(this);
                dialog.setDialogType(DialogType.Remittance);
                dialog.setItems(clientAccList, selectedClientAcc);
                dialog.show();
            }
        }
        if (id == R.id.txtBankNameValue) {
            CashManagerDialog dialog = new CashManagerDialog(this);
            dialog.setDismissListener(this);
            dialog.setDialogType(DialogType.BankName);
            // The current bank name text, trimmed, is passed as the preselected item among the
            // names from the client account reply.
            dialog.setItems(bankNames, Utils.trim(bankNameValue.getText()));
            dialog.show();
        }
        // Cancel clears the typed fields only; selections for currency, account and bank name
        // stay.
        if (id == R.id.txtCancel) {
            amountInput.setText("");
            remarkInput.setText("");
        }
        // Confirm runs validation, needs a selection for the current mode, then shows a preview;
        // nothing is submitted until the preview dialog's dismiss callback runs.
        if (id == R.id.txtConfirm) {
            // validateInput returns true when a check failed, so true here stops the confirm flow.
            if (validateInput()) {
                return;
            }
            // The submitted currency comes from the enquiry selection in deposit mode and from the
            // client account in withdrawal mode; confirm does nothing without that selection.
            String currencyID;
            if (isDeposit) {
                if (selectedBankAcc == null) {
                    return;
                }
                currencyID = selectedBankAcc.getCurrencyID();
            } else {
                if (selectedClientAcc == null) {
                    return;
                }
                currencyID = selectedClientAcc.getCurrencyID();
            }
            // Copied to a final local so the anonymous dismiss listener can capture it; the other
            // submit values are read when that callback runs.
            final String selectedCurrencyId = currencyID;
            CashPreviewBottomDialog dialog = new CashPreviewBottomDialog(this);
            // The preview gets five label keys and five matching display values, built from the
            // row texts; the amount is shown as the currency text followed by the typed amount
            // formatted with mvAmountFormat.
            dialog.initData(getLabelString(isDeposit ? "label_cashManagement_Confirm_Tips" : "label_cashManagement_CW_Confirm_Tips"), new String[]{"label_cashManagement_Currency", "label_cashManagement_Method", isDeposit ? "label_cashManagement_RemittanceBankAccount" : "label_cashManagement_ReceivingBankAccount", isDeposit ? "label_cashManagement_RemittanceBankName" : "label_cashManagement_ReceivingBankName", isDeposit ? "label_cashManagement_DepositAmount" : "label_cashManagement_WithdrawalAmount"}, new String[]{currencyValue.getText().toString(), methodValue.getText().toString(), bankAccValue.getText().toString(), bankNameValue.getText().toString(), String.format("%s %s", currencyValue.getText().toString(), FormatManager.PriceQtyFormatter.formatPrice(amountInput.getText().toString(), mvAmountFormat))}, new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType type, Object object) {
                    // Submits the amount parsed by validateInput with the fixed transfer code for
                    // the mode; the bank ID and account code come from the enquiry selection for
                    // deposit and from the client account otherwise.
                    bankAccController.submitCashDWInstruct(selectedCurrencyId,
                            isDeposit ? SettleMethodDeposit.TRANSFER.code : SettleMethodWithdrawal.TRANSFER.code, amount, selectedClientAcc.getBankACID(), bankNameValue.getText().toString(), isDeposit ? selectedBankAcc.getBankID() : selectedClientAcc.getBankID(), isDeposit ? selectedBankAcc.getAccountCode() : "", remarkInput.getText().toString(), selectedClientAcc.getBankID(), isDeposit);
                }
            }).show();
        }
    }

    /**
     * Stores the cash list from the balance reply even when it is empty; the withdrawable row is
     * updated only when the list has entries, and updateWithdrawableBalance writes nothing in
     * deposit mode.
     */
    @Override
    public void getAccountBalance(AccountBalanceEnquiryResp response) {
        clientCashList = response.getClientCashList();
        if (!Utils.isNullOrEmpty(clientCashList)) {
            String currencyCode;
            // In withdrawal mode the client account may not be chosen yet; the empty code then
            // makes updateWithdrawableBalance do nothing until getClientBankAccInfo calls it
            // again.
            if (isDeposit) {
                currencyCode = response.getCurrencyId();
            } else {
                currencyCode = selectedClientAcc == null ? "" : selectedClientAcc.getCurrencyID();
            }
            updateWithdrawableBalance(clientCashList, currencyCode);
        }
    }

    /**
     * Replies with an empty or null list are ignored, leaving bankAccEnquiryList null so a
     * currency tap asks again.
     */
    @Override
    public void getBankAccEnquiryResult(List<BankAccEnquiryListResp.BankAccEnquiryResp> list) {
        if (!Utils.isNullOrEmpty(list)) {
            bankAccEnquiryList = new ArrayList<>();
            bankAccEnquiryList.addAll(list);
            // Sorted by the response type's own ordering, which the elements must provide, and the
            // first entry after sorting becomes the default selection.
            Collections.sort(bankAccEnquiryList);
            selectedBankAcc = (BankAccEnquiryListResp.BankAccEnquiryResp) bankAccEnquiryList.get(0);
            CurrencyCategory category = CurrencyCategory.getCurrency(selectedBankAcc.getCurrencyID());
            String currency = getLabelString(category.getLabelID());
            currencyValue.setText(currency);
            depositAmountValue.setText(currency);
            // Passes clientCashList, which may still be null; updateWithdrawableBalance then does
            // nothing.
            updateWithdrawableBalance(clientCashList, selectedBankAcc.getCurrencyID());
        }
    }

    /**
     * Opens the next screen by function code with the mode and reply as arguments, then finishes
     * this activity.
     */
    @Override
    public void getCashDepositWithdrawalInstructResult(CashDWInstructionResp response) {
        ActivityLaunchArgument mvArgument = new ActivityLaunchArgument();
        mvArgument.setArgumentValue(type);
        mvArgument.setArgumentValue2(response);
        this.startActivity("110086", mvArgument);
        this.finish();
    }

    /**
     * Keeps the list, collects bank names and selects the first account; in withdrawal mode the
     * currency and withdrawable cash follow that account.
     */
    @Override
    public void getClientBankAccInfo(List<QueryClientBankAcctInfoResp.ClientAccountNoResp> list) {
        if (!Utils.isNullOrEmpty(list)) {
            clientAccList = list;
            for (QueryClientBankAcctInfoResp.ClientAccountNoResp resp : list) {
                bankNames.add(resp.getBankName());
            }
            // The first account and first collected bank name share index 0, so the account and
            // bank name rows start out matching.
            selectedClientAcc = (QueryClientBankAcctInfoResp.ClientAccountNoResp) clientAccList.get(0);
            bankAccValue.setText(selectedClientAcc.getBankAccountDisplay());
            bankNameValue.setText((CharSequence) bankNames.get(0));
            if (!isDeposit) {
                if (selectedClientAcc != null) {
                    CurrencyCategory category = CurrencyCategory.getCurrency(selectedClientAcc.getCurrencyID());
                    String currency = getLabelString(category.getLabelID());
                    currencyValue.setText(currency);
                    depositAmountValue.setText(currency);
                    // the account balance may have come first: its cash shows once the account is known
                    updateWithdrawableBalance(clientCashList, selectedClientAcc.getCurrencyID());
                }
            }
        }
    }

    /**
     * Applies the choice returned by each picker; payloads of another type, such as a null, leave
     * the selection unchanged.
     */
    @Override
    public void onAfterDismiss(DialogType dialogType, Object object) {
        super.onAfterDismiss(dialogType, object);
        // Choosing a currency swaps the deposit bank enquiry selection, which decides the currency
        // submitted in deposit mode.
        if (dialogType.equals(DialogType.CURRENCYPOPUP)) {
            if (object instanceof BankAccEnquiryListResp.BankAccEnquiryResp) {
                selectedBankAcc = (BankAccEnquiryListResp.BankAccEnquiryResp) object;
                CurrencyCategory category = CurrencyCategory.getCurrency(selectedBankAcc.getCurrencyID());
                currencyValue.setText(getLabelString(category.getLabelID()));
                depositAmountValue.setText(getLabelString(category.getLabelID()));
            }
        }
        if (dialogType.equals(DialogType.Remittance)) {
            if (object instanceof QueryClientBankAcctInfoResp.ClientAccountNoResp) {
                selectedClientAcc = (QueryClientBankAcctInfoResp.ClientAccountNoResp) object;
                bankAccValue.setText(selectedClientAcc.getBankAccountDisplay());
                // Choosing an account also overwrites the bank name row with that account's bank
                // name, replacing any earlier bank name pick.
                bankNameValue.setText(selectedClientAcc.getBankName());
                if (!isDeposit) {
                    if (selectedClientAcc != null) {
                        CurrencyCategory category = CurrencyCategory.getCurrency(selectedClientAcc.getCurrencyID());
                        String currency = getLabelString(category.getLabelID());
                        currencyValue.setText(currency);
                        depositAmountValue.setText(currency);
                        updateWithdrawableBalance(clientCashList, selectedClientAcc.getCurrencyID());
                    }
                }
            }
        }
        // The bank name picker returns only a name; the selected client account stays the same.
        if (dialogType.equals(DialogType.BankName)) {
            if (object instanceof String) {
                bankNameValue.setText((String) object);
            }
        }
    }

    /**
     * Returns true when at least one check failed; errors are marked on the failing views, and as
     * a side effect a valid amount is parsed into the amount field.
     */
    private boolean validateInput() {
        boolean isError = false;
        if (currencyValue.getText().equals("-")) {
            currencyValue.setError("");
            isError = true;
        }
        if (methodValue.getText().equals("-")) {
            methodValue.setError("");
            isError = true;
        }
        if (bankAccValue.getText().equals("-")) {
            bankAccValue.setError("");
            isError = true;
        }
        if (bankNameValue.getText().equals("-")) {
            bankNameValue.setError("");
        }
        // An empty amount shows its hint as the error text.
        if (Utils.isNullOrEmpty(amountInput.getText().toString())) {
            amountInput.setError(amountInput.getHint());
            isError = true;
        } else {
            // In withdrawal mode an empty withdrawable row means the balance has not been shown
            // yet, so the amount cannot be checked against it.
            if (!isDeposit && Utils.isNullOrEmpty(withdrawalCashValue.getText().toString())) {
                withdrawalCashValue.setError("");
                isError = true;
            } else {
                // Everything except digits and dots is stripped before parsing, so "1,234.50"
                // becomes 1234.50. A result with no digits (such as ".") or with two dots is
                // marked on the amount input as an error. The parsed value is kept in the amount
                // field, which the confirm callback submits later.
                try {
                    amount = new BigDecimal(amountInput.getText().toString().replaceAll("[^0-9.]", ""));
                } catch (NumberFormatException e) {
                    amountInput.setError(amountInput.getHint());
                    return true;
                }
                // The withdrawable text is reduced to digits and dots before comparing; for
                // example "5,000.00" followed by a currency label with no digits or dots gives
                // 5000.00.
                if (!isDeposit && !Utils.isNullOrEmpty(withdrawalCashValue)) {
                    BigDecimal value = new BigDecimal(withdrawalCashValue.getText().toString().replaceAll("[^0-9.]", ""));
                    // Only a larger amount fails: 6000 against 5000 gives 1 and an error, while an
                    // amount equal to the limit passes.
                    int compared = amount.compareTo(value);
                    if (compared > 0) {
                        amountInput.setError(getLabelString("label_cashManagement_exceeding_withdrawal_limit"));
                        isError = true;
                    }
                }
            }
        }
        return isError;
    }

    /**
     * Writes the withdrawable balance for one currency, in withdrawal mode only; an empty list or
     * code, an unknown currency or no matching entry leaves the row's text unchanged.
     */
    private void updateWithdrawableBalance(List list, String currencyCode) {
        if (!Utils.isNullOrEmpty(list) && !Utils.isNullOrEmpty(currencyCode)) {
            CurrencyCategory category = CurrencyCategory.getCurrency(currencyCode);
            if (!isDeposit) {
                if (!Utils.isNullOrEmpty(list)) {
                    if (category != CurrencyCategory.Unkown) {
                        for (Object object : list) {
                            ClientCashLoopResp mvClientCashModel = (ClientCashLoopResp) object;
                            // Compares the currency category's code, not the raw currency code
                            // passed in, with each cash entry's currency ID; the first match wins.
                            if (category.getCode().equals(mvClientCashModel.getCurrencyID())) {
                                // The row shows the formatted withdrawable balance followed by the
                                // currency label; validateInput later parses this text back into a
                                // number.
                                withdrawalCashValue.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatPrice(mvClientCashModel.getWithdrawableBalance(), mvAmountFormat), getLabelString(category.getLabelID())));
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The disabled state is listed first because a colour state list uses the first state that
     * matches, so a disabled view gets the sub colour and an enabled one gets the value colour.
     */
    private ColorStateList createTextColorStateList() {
        int[] colors = new int[]{SkinEngineManager.getInstance().getColorByRscId("sys_font_simulation_sub_color"), SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color")};
        int[][] states = new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled},};
        return new ColorStateList(states, colors);
    }

    /**
     * Builds the label text followed by the suffix, each with its own colour, with the suffix
     * scaled by relativeSize; with "Currency" and "*" the label colour covers positions 0 to 8 and
     * red covers 8 to 9.
     */
    public void setDualStyleText(ttlTextView finalTextView, final String labelString, final String fontString, final int fontColorFontSimulation, final int fontColorRed, final float relativeSize) {
        final String fullText = labelString + fontString;

        final SpannableString dualStyleText = new SpannableString(fullText);

        // Exclusive span bounds keep the colours from spreading onto text inserted at either edge.
        dualStyleText.setSpan(new ForegroundColorSpan(fontColorFontSimulation), 0, labelString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the color of the suffix
        int labelStringEndPosition = labelString.length();
        int lastCharEndPosition = fullText.length();
        // The suffix range runs from the end of the label to the end of the full text, so a longer
        // suffix is coloured in full.
        dualStyleText.setSpan(new ForegroundColorSpan(fontColorRed), labelStringEndPosition, lastCharEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Apply the relative size to the suffix
        dualStyleText.setSpan(new RelativeSizeSpan(relativeSize), labelStringEndPosition, lastCharEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the TextView to use the SpannableString
        finalTextView.setSingleLine(true); // 设置单行
        finalTextView.setEllipsize(null); // 不省略
        finalTextView.setFontResizeable(true);
        finalTextView.setText(dualStyleText);
    }
}
