/*
 * Shows the screen where the holder of the current trading account picks a self-defined user ID,
 * and acts as the view that RegisterUserNameController reports back to. The constructor reads the
 * company "PasswordRequired" map and the current trading account, then creates the controller with
 * this activity as its view. findViewById binds the widgets and styles them; initData starts the
 * controller and fills in the account number and name. The controller answers through setUserName,
 * which switches between showing the existing ID and showing the entry form, and through
 * setRegisterSuccess, which ends the loading dialog that beforeSubmit opened. The confirm button
 * checks both inputs locally and only then asks the controller to register the trimmed ID.
 */
package ttl.android.winvest.ui.admin;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.Map;

import ttl.android.utility.TextStyleUtils;
import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.controller.admin.RegisterUserNameController;
import ttl.android.winvest.controller.view.admin.RegisterUserNameView;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * The controller gets this instance as its RegisterUserNameView, so its callbacks land on
 * setUserName and setRegisterSuccess below.
 */
public class RegisterUserNameActivity extends BaseNewActivity implements RegisterUserNameView {
    private ttlTextView accountNoValue;
    private ttlTextView accountNameValue;
    private ttlTextView orgNameValue;
    private ttlLinearLayout oldUserIdLayout;
    private ttlLinearLayout buttonLayout;
    private ttlEditText userIdEditText,confirmUserIdEditText;
    private ttlLinearLayout selfUseridDescLayout,selfUseridLayout,confirmSelfUseridLayout, noteLayout;
    /**
     * Raw map that is read only for its "UserIDRegex" entry. It stays null when the company
     * property is missing. Because of the cast, the constructor throws ClassCastException if the
     * property holds a value that is not a Map.
     */
    private Map companyPasswordRequired = null;
    private RegisterUserNameController registerUserNameController;

    /**
     * Taken once at construction and used for the labels and the client ID that is submitted.
     * setUserName instead looks up the account again from LoginManager when it writes the new
     * name.
     */
    private TradingAccInfoResp currentTradingAccount;


    /**
     * Everything here runs before any view exists, so it only gathers data and wires up the
     * controller. View work waits for findViewById and initData.
     */
    public RegisterUserNameActivity() {
        super(true);
        mvRootLayoutID = R.id.llyt_root;
        companyPasswordRequired = (Map) mvAppInstance.getCompanyProperty(
                "PasswordRequired");
        registerUserNameController = new RegisterUserNameController(this);
        currentTradingAccount = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccount();

    }

    @Override
    public void findViewById() {
        // The base call runs first so that mvHeaderControl can be set before the title is applied;
        // the null check covers the case where it is still unset.
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("registerusername_title"));
        }

        accountNoValue=findViewById(R.id.label_account_no_value);
        accountNameValue=findViewById(R.id.label_account_name_value);
        orgNameValue=findViewById(R.id.label_org_name_value);
        userIdEditText=findViewById(R.id.editTexUserID);
        confirmUserIdEditText=findViewById(R.id.editTexConfirmUserID);
        oldUserIdLayout=findViewById(R.id.layoutOldUserID);
        buttonLayout=findViewById(R.id.layoutButton);

        selfUseridDescLayout=findViewById(R.id.layoutSelfUseridDesc);
        noteLayout=findViewById(R.id.layoutNote);
        selfUseridLayout=findViewById(R.id.layoutSelfUserid);
        confirmSelfUseridLayout=findViewById(R.id.layoutConfirm_SelfUserid);
        // Must stay after every field assignment above, because applySkinColors dereferences all
        // of these fields and also registers the click listeners.
        applySkinColors();
    }

    @Override
    public void initData() {
        // The controller starts before the account labels are filled. If there is no current
        // account, both labels keep whatever text the layout gave them.
        super.initData();
        registerUserNameController.init();
        if(currentTradingAccount!=null){
            accountNoValue.setText(currentTradingAccount.getSubAccountID());
            accountNameValue.setText(currentTradingAccount.getSubAccountName());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * "Clean" empties both inputs. "Confirm" runs its checks in a fixed order: non-empty ID,
     * non-empty confirmation, equality, then the pattern. The first failing check shows a single
     * toast and returns, so the controller is called only when every check passes.
     */
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if(view.getId() == R.id.txtClean){
            confirmUserIdEditText.setText("");
            userIdEditText.setText("");
        }else if(view.getId() == R.id.txtConfirm){
            // The raw text is checked without trimming and is trimmed only at submission. Under
            // the default pattern a value with spaces never gets that far: "abc123 " fails the
            // pattern because a space is outside the allowed characters.
            String userID = String.valueOf(userIdEditText.getText());
            String confirmUserID = String.valueOf(confirmUserIdEditText.getText());

            String regex = null;
            // If the company map exists, its "UserIDRegex" value is used as is. This default is
            // applied only when that value is absent.
            if (companyPasswordRequired != null) {
                regex = (String) companyPasswordRequired.get("UserIDRegex");
            }
            if (regex == null) {
                // Allows 6 to 16 ASCII letters or digits, and rejects values made of digits only
                // or letters only. For example, "abc123" passes, "123456" fails the first
                // lookahead, "abcdef" fails the second, and "ab12" fails the length.
                // String.matches also requires the whole string to match.
                regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
            }
            if (Utils.isNullOrEmpty(userID)) {
                ToastUtils.showToast(getLabelString("label_self_defined_userid_hint"));
                return;
            }

            if (Utils.isNullOrEmpty(confirmUserID)) {
                ToastUtils.showToast(getLabelString("label_confirm_self_defined_userid_hint"));
                return;
            }

            // The comparison is exact and case-sensitive, so "Abc123" and "abc123" trigger the
            // mismatch toast even though each alone would match the default pattern.
            if (!userID.equals(confirmUserID)) {
                ToastUtils.showToast(getLabelString("LOGIN015"));
                return;
            }

            // A company-supplied pattern is compiled here on every click, and an invalid pattern
            // throws PatternSyntaxException at this point.
            if (!userID.matches(regex)) {
                ToastUtils.showToast(getLabelString("label_self_defined_userid_waring"));
                return;
            }

            // Sends an empty client ID when no trading account was found at construction; the
            // validated ID is trimmed before it is passed on.
            registerUserNameController.registerUserName(currentTradingAccount != null ? currentTradingAccount.getClientID() : "", Utils.trim(userID));
        }
    }

    @Override
    public void beforeSubmit() {
        // The loading dialog opens before the base submit logic runs. setRegisterSuccess is the
        // place that hides it again.
        showLoadingDialog();
        super.beforeSubmit();
    }
    @Override
    public int layout() {
        return R.layout.wv_registerusername_layout;
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void setRegisterSuccess(boolean status) {
        hideDialog();
        if(status){
            ToastUtils.showToast(getLabelString("label_user_id_changed"));
        }
    }

    @Override
    public void setUserName(String userName, boolean isChange) {
        // A null or empty name shows the entry form, the buttons, the description and the note,
        // and hides the existing-ID row. A non-empty name does the opposite, so the user can only
        // view the ID that is already set.
        oldUserIdLayout.setVisibility(Utils.isNullOrEmpty(userName)?View.GONE:View.VISIBLE);
        orgNameValue.setText(userName);
        buttonLayout.setVisibility(Utils.isNullOrEmpty(userName)?View.VISIBLE:View.GONE);

        selfUseridDescLayout.setVisibility(Utils.isNullOrEmpty(userName)?View.VISIBLE:View.GONE);
        noteLayout.setVisibility(Utils.isNullOrEmpty(userName)?View.VISIBLE:View.GONE);
        selfUseridLayout.setVisibility(Utils.isNullOrEmpty(userName)?View.VISIBLE:View.GONE);
        confirmSelfUseridLayout.setVisibility(Utils.isNullOrEmpty(userName)?View.VISIBLE:View.GONE);

        // Only when the controller reports a change is the name written into the login manager's
        // current account. That account is fetched fresh each time instead of using the cached
        // field.
        if(isChange && LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccount()!=null){
            LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccount().setWwwUserName(userName);
        }
    }

    /**
     * Applies the shared colours first, then the Mode2 overrides for margins, padding, text sizes
     * and backgrounds. It finishes by refreshing the theme and language on the root and
     * registering this activity as the click listener for both buttons. Every getLayoutParams cast
     * assumes the parent is a LinearLayout.
     */
    private void applySkinColors() {
        ttlLinearLayout rootLL = findViewById(R.id.llyt_root);
        rootLL.setBackgroundColorRscID("sys_bg_color");

        ttlLinearLayout accountIdLayout = findViewById(R.id.layoutAccountID);
        ttlLinearLayout accountNameLayout = findViewById(R.id.layoutAccountName);
        accountNoValue.setTextColorRscID("sys_value_text_font_color");
        accountNameValue.setTextColorRscID("sys_value_text_font_color");
        orgNameValue.setTextColorRscID("sys_value_text_font_color");

        // The hint colour needs a resolved colour value, so it is fetched from SkinEngineManager,
        // while the text colour is set by resource ID.
        userIdEditText.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("login_hit_text_color"));
        userIdEditText.setTextColorRscID("sys_value_text_font_color");

        confirmUserIdEditText.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("login_hit_text_color"));
        confirmUserIdEditText.setTextColorRscID("sys_value_text_font_color");

        userIdEditText.setSingleLine(true);
        userIdEditText.setBackgroundColor(Color.TRANSPARENT);
        confirmUserIdEditText.setSingleLine(true);
        confirmUserIdEditText.setBackgroundColor(Color.TRANSPARENT);

        ttlTextView divider1 = findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView divider2 = findViewById(R.id.divider2);
        divider2.setBackgroundColorRscID("sys_separate_bg_color");


        ttlTextView label_account_no = findViewById(R.id.label_account_no);
        ttlTextView label_Account_name = findViewById(R.id.label_account_name);
        ttlTextView label_org_name = findViewById(R.id.label_org_name);
        ttlTextView label_self_userId = findViewById(R.id.label_self_userid);
        ttlTextView label_confirm_self_userId = findViewById(R.id.label_confirm_self_userid);
        ttlTextView txtLabelSelfCreateLogonName = findViewById(R.id.txtLabelSelfCreateLogonName);
        ttlTextView txtLabelSelfCreateLogonDesc = findViewById(R.id.txtLabelSelfCreateLogonDesc);
        ttlTextView txtLabelSelfDefinedUseridImportantNote = findViewById(R.id.txtLabelSelfDefinedUseridImportantNote);
        ttlTextView txtWarningMessage = findViewById(R.id.txtWarningMessage);



        txtWarningMessage.setTextColorRscID("sys_label_text_font_color");
        label_account_no.setTextColorRscID("sys_label_text_font_color");
        label_Account_name.setTextColorRscID("sys_label_text_font_color");
        label_self_userId.setTextColorRscID("sys_font_color");
        label_confirm_self_userId.setTextColorRscID("sys_font_color");
        label_org_name.setTextColorRscID("sys_label_text_font_color");
        txtLabelSelfCreateLogonName.setTextColorRscID("sys_font_color");
        txtLabelSelfCreateLogonDesc.setTextColorRscID("sys_label_text_font_color");
        txtLabelSelfDefinedUseridImportantNote.setTextColorRscID("sys_font_color");

        accountIdLayout.setBackgroundColorRscID("sys_section_bg_color");
        accountNameLayout.setBackgroundColorRscID("sys_section_bg_color");
        selfUseridDescLayout.setBackgroundColorRscID("sys_section_bg_color");
        selfUseridLayout.setBackgroundColorRscID("sys_section_bg_color");
        confirmSelfUseridLayout.setBackgroundColorRscID("sys_section_bg_color");
        oldUserIdLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView btnClean = findViewById(R.id.txtClean);
        ttlTextView btnConfirm = findViewById(R.id.txtConfirm);
        btnClean.setTextColorRscID("btn_back_font_color");
        // Sizes given in dp are converted to pixels with dip2px for the current screen density.
        // The Confirm button below passes -1 for the last two arguments, where Clean passes a 1dp
        // value and a stroke colour.
        btnClean.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"),
                Utils.dip2px(context, 32.0F),
                Utils.dip2px(context, 1.0F),
                SkinEngineManager.getInstance().getColorByRscId("btn_back_stroke_color")));

        btnConfirm.setTextColorRscID("sys_comment_btn_font_color");
        btnConfirm.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"), Utils.dip2px(context, 32.0F), -1, -1));

        //mode 2 skin change
        if(mvAppInstance.getThemeMode() == ThemeMode.Mode2){

            rootLL.setBackgroundColorRscID("sys_section_bg_color");
            ((LinearLayout.LayoutParams) accountIdLayout.getLayoutParams()).setMargins(0, Utils.dip2px(context, 1), 0, 0);
            accountIdLayout.setPadding((int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp40), (int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp16));

            ((LinearLayout.LayoutParams) accountNameLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
            accountNameLayout.setPadding((int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp16));

            ((LinearLayout.LayoutParams) oldUserIdLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
            oldUserIdLayout.setPadding((int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp16));

            label_account_no.setTextColorRscID("sys_label_text_font_color");
            label_Account_name.setTextColorRscID("sys_label_text_font_color");
            label_org_name.setTextColorRscID("sys_label_text_font_color");
            accountNoValue.setTextColorRscID("sys_value_text_font_color");
            accountNameValue.setTextColorRscID("sys_value_text_font_color");
            orgNameValue.setTextColorRscID("sys_value_text_font_color");
            accountNoValue.setTypefaceStyle("Medium");
            accountNameValue.setTypefaceStyle("Medium");
            orgNameValue.setTypefaceStyle("Medium");
            TextStyleUtils.setTextSize(label_account_no, R.dimen.sp_16);
            TextStyleUtils.setTextSize(label_Account_name, R.dimen.sp_16);
            TextStyleUtils.setTextSize(label_org_name, R.dimen.sp_16);
            TextStyleUtils.setTextSize(accountNoValue, R.dimen.sp_16);
            TextStyleUtils.setTextSize(accountNameValue, R.dimen.sp_16);
            TextStyleUtils.setTextSize(orgNameValue, R.dimen.sp_16);

            ((LinearLayout.LayoutParams) selfUseridDescLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
            selfUseridDescLayout.setPadding((int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp48), (int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp16));

            txtLabelSelfCreateLogonName.setTextColorRscID("sys_value_text_font_color");
            txtLabelSelfCreateLogonName.setTypefaceStyle("Bold");
            TextStyleUtils.setTextSize(txtLabelSelfCreateLogonName, R.dimen.sp_20);

            txtLabelSelfCreateLogonDesc.setTextColorRscID("sys_font_light_color3");
            TextStyleUtils.setTextSize(txtLabelSelfCreateLogonDesc, R.dimen.sp_12);

            ((LinearLayout.LayoutParams) selfUseridLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
            selfUseridLayout.setPadding((int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp24), (int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp12));

            TextStyleUtils.setTextSize(label_self_userId, R.dimen.sp_14);
            // Adds a red " *" after the label text, which is drawn in the label colour. The label
            // ID is read to fetch that text before it is cleared on the next line; doing these in
            // the other order would pass null to getLabelString.
            label_self_userId.setText(TextViewUtils.setDualStyleText(
                    getLabelString(label_self_userId.getLabelID())
                    ," *"
                    , SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color")
                    , Color.RED
                    ,1
                    ,false
                    ,false
                    ,false));
            label_self_userId.setLabelID(null);

            userIdEditText.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
            userIdEditText.setTextColorRscID("sys_font_color");
            userIdEditText.setBackgroundDrawableResID("bg_login_accpsw_edit");
            ((LinearLayout.LayoutParams) userIdEditText.getLayoutParams()).setMargins(0, (int) getResources().getDimension(R.dimen.dp8), 0, 0);
            userIdEditText.setPadding((int) getResources().getDimension(R.dimen.dp12), (int) getResources().getDimension(R.dimen.dp12), (int) getResources().getDimension(R.dimen.dp12), (int) getResources().getDimension(R.dimen.dp12));
            divider1.setVisibility(View.GONE);

            ((LinearLayout.LayoutParams) confirmSelfUseridLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
            confirmSelfUseridLayout.setPadding((int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp12), (int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp16));

            TextStyleUtils.setTextSize(label_confirm_self_userId, R.dimen.sp_14);
            label_confirm_self_userId.setText(TextViewUtils.setDualStyleText(
                    getLabelString(label_confirm_self_userId.getLabelID())
                    ," *"
                    , SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color")
                    , Color.RED
                    ,1
                    ,false
                    ,false
                    ,false));
            label_confirm_self_userId.setLabelID(null);

            confirmUserIdEditText.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
            confirmUserIdEditText.setTextColorRscID("sys_font_color");
            confirmUserIdEditText.setBackgroundDrawableResID("bg_login_accpsw_edit");
            ((LinearLayout.LayoutParams) confirmUserIdEditText.getLayoutParams()).setMargins(0, (int) getResources().getDimension(R.dimen.dp8), 0, 0);
            confirmUserIdEditText.setPadding((int) getResources().getDimension(R.dimen.dp12), (int) getResources().getDimension(R.dimen.dp12), (int) getResources().getDimension(R.dimen.dp12), (int) getResources().getDimension(R.dimen.dp12));
            divider2.setVisibility(View.GONE);


            noteLayout.setBackgroundColorRscID("sys_section_bg_color");
            buttonLayout.setBackgroundColorRscID("sys_section_bg_color");
            ((LinearLayout.LayoutParams) buttonLayout.getLayoutParams()).setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp8));

            // A zero height with weight 1 lets the note fill the space left over in its parent
            // along a vertical LinearLayout, which pushes the button row toward the bottom.
            LinearLayout.LayoutParams layoutNote = (LinearLayout.LayoutParams) noteLayout.getLayoutParams();
            layoutNote.setMargins(0, 0, 0, 0);
            layoutNote.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutNote.height = 0;
            layoutNote.weight = 1f;

            txtLabelSelfDefinedUseridImportantNote.setTextColorRscID("sys_label_text_font_color");
            txtWarningMessage.setTextColorRscID("sys_font_light_color3");
            TextStyleUtils.setTextSize(txtLabelSelfDefinedUseridImportantNote, R.dimen.sp_12);
            TextStyleUtils.setTextSize(txtWarningMessage, R.dimen.sp_12);

            btnClean.setPadding(0, (int) getResources().getDimension(R.dimen.dp12), 0, (int) getResources().getDimension(R.dimen.dp12));
            btnConfirm.setPadding(0, (int) getResources().getDimension(R.dimen.dp12), 0, (int) getResources().getDimension(R.dimen.dp12));

            // Clean's background is rebuilt here with 12dp instead of 32dp, in place of the one
            // set before this block.
            btnClean.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                    SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"),
                    Utils.dip2px(context, 12),
                    Utils.dip2px(context, 1),
                    SkinEngineManager.getInstance().getColorByRscId("btn_back_stroke_color")));

            btnConfirm.setBackgroundDrawableResID("bg_btn_radius_theme");
            btnConfirm.setTypefaceStyle("Medium");
            TextStyleUtils.setTextSize(btnConfirm, R.dimen.sp_16);

            btnClean.setTypefaceStyle("Medium");
            TextStyleUtils.setTextSize(btnClean, R.dimen.sp_16);
        }
        // Runs in every theme mode, after all the resource IDs above have been set.
        rootLL.onThemeChanged();
        rootLL.changeLanguage();


        ((ttlTextView)findViewById(R.id.txtClean)).setOnClickListener(this);
        ((ttlTextView)findViewById(R.id.txtConfirm)).setOnClickListener(this);
    }
}
