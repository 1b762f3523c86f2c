/*
 * Runs the first step of a password reset. The user picks an account type and enters an account
 * number, one or more ID documents, a phone area code and number, an email, an optional stock
 * holding and a captcha answer; the fragment then sends all of these for identity validation.
 * Account types and their ID types come from company configuration, with built-in defaults.
 * ID-type and area-code options are first filled from local settings, then rebuilt whenever
 * getQueryOptionItem receives a server option response. Captcha fetches and the validation request
 * share beforeSubmit, setCaptcha and afterSubmit, and the captchaLoading flag decides whether an
 * inline spinner or the loading dialog shows. A successful validateIdentity reply is published as
 * a TO_RESETPSW_STEP message.
 */
package ttl.android.winvest.ui.admin.resetpsw;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlNestedScrollView;
import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlRadioGroup;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import ttl.android.utility.LogUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.CommonController;
import ttl.android.winvest.controller.admin.ForgotPasswordController;
import ttl.android.winvest.controller.admin.OTPController;
import ttl.android.winvest.controller.view.admin.CommonView;
import ttl.android.winvest.controller.view.admin.ForgotPasswordiiView;
import ttl.android.winvest.controller.view.admin.OTPView;
import ttl.android.winvest.custom_control.safeKeyboard.ISecurityEditText;
import ttl.android.winvest.custom_control.safeKeyboard.SecurityEditTextLayout;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.enums.AdvertDisplayType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.enums.OptionItemSetType;
import ttl.android.winvest.model.enums.PhoneType;
import ttl.android.winvest.model.enums.ResetPswAccountType;
import ttl.android.winvest.model.enums.ResetPswIdentType;
import ttl.android.winvest.model.req.admin.resetpsw.IDList;
import ttl.android.winvest.model.req.admin.resetpsw.ResetPasswordIdentityValidateReq;
import ttl.android.winvest.model.req.admin.resetpsw.ResetPasswordIntentParamInfo;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;
import ttl.android.winvest.model.ui.admin.CreateClientOptionItemResp;
import ttl.android.winvest.model.ui.admin.ItemSetLoopResp;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.QueryCreateClientOptionItemResp;
import ttl.android.winvest.model.ui.admin.ResetPasswordResp;
import ttl.android.winvest.model.ui.admin.VerificationCodeResp;
import ttl.android.winvest.model.ui.admin.resetpsw.AccTypeIDCardInfo;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.comm.SysReminderInfoResp;
import ttl.android.winvest.model.ui.config.CompanyInfo;
import ttl.android.winvest.model.ui.config.ResetPasswordAccountTypeInfo;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.model.ui.otp.OTPRegVerResp;
import ttl.android.winvest.model.ui.v1auth.PinLoginInfoResp;
import ttl.android.winvest.model.ui.v1auth.PreLoginInfoResp;
import ttl.android.winvest.model.ui.v1auth.RSAPublicKeyInfo;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.admin.adapter.AccTypeIDCardAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.dialog.ChooseCommonListDialogFragment;

/**
 * Acts as the view for three controllers at once, since each is built with this fragment. Their
 * replies therefore all reach this one object and share its fields, such as verificationCode,
 * captchaLoading and the option lists.
 */
public class ResetPswStep1ToInputInfoFragment extends BaseLazyInitFragment implements ForgotPasswordiiView, CommonView, OTPView {
    /**
     * Account types offered in the picker, in display order. initAccountTypes refills it, and its
     * first entry becomes the default selection.
     */
    private LinkedList<ResetPswAccountType> accountTypeList = new LinkedList<>();
    // accountType -> List<ResetPswIdentType>
    private Map<ResetPswAccountType, List<ResetPswIdentType>> idTypesByAccountType;
    // 选中的账户类型
    private ResetPswAccountType selectedAccountType;
    // 电话区域码集合
    private List<CreateClientOptionItemResp> areaCodeList = new ArrayList<>();
    // 电话区域码选中选项
    private CreateClientOptionItemResp selectedAreaCode;
    // accountType -> List<CreateClientOptionItemResp>
    private Map<ResetPswAccountType, List<CreateClientOptionItemResp>> idCardOptionsByType = new HashMap<>();
    /**
     * Holds the ID-card rows. It is created in setupViews, so code that may run earlier checks it
     * for null.
     */
    private AccTypeIDCardAdapter idCardAdapter;

    /**
     * Raw list of ResetPasswordAccountTypeInfo entries from company configuration. When it is null
     * or empty, the built-in account types are used instead.
     */
    private List accountTypeInfoList;
    /**
     * Upper bound on ID rows for a joint account. The add-customer button stays enabled only while
     * the row count is below it.
     */
    private int jointAccountMaxCount = 2;
    /**
     * Phone number inserted into the too-many-attempts warning. It stays empty when company info
     * has no hotline.
     */
    private String hotline = "";

    /**
     * Last captcha received in setCaptcha. The next-step check refuses to submit while it is null,
     * and its captcha id is sent along with the typed answer.
     */
    private VerificationCodeResp verificationCode;
    /**
     * Decides whether the captcha row is shown and whether refreshCaptcha and setCaptcha do any
     * work.
     */
    private boolean captchaVisible = true;
    /**
     * Set when a captcha fetch starts and cleared in beforeSubmit. This lets the loading indicator
     * for that fetch be the inline progress bar instead of the dialog.
     */
    private boolean captchaLoading = false;

    // controller
    private ForgotPasswordController forgotPasswordController = new ForgotPasswordController(this);
    protected OTPController mvOTPController = new OTPController(this);
    private CommonController commonController = new CommonController(this);

    private ttlNestedScrollView scrollView;
    private ttlLinearLayout warningLayout;
    private ttlTextView warningLabel;
    private ttlTextView accountTypeText;
    private ttlEditText accountNoEdit;
    private ttlRecyclerView idCardRecyclerView;
    private ttlTextView jointAccountDescText;
    private ttlTextView addCustomerButton;
    private ttlTextView areaCodeText;
    private ttlLinearLayout areaCodeOtherLayout;
    private ttlEditText areaCodeOtherEdit;
    private ttlEditText mobileNumEdit;
    private ttlEditText emailEdit;
    private ttlRadioGroup positionStatusGroup;
    private ttlRadioButton positionNotHoldRadio;
    private ttlRadioButton positionHoldRadio;
    private ttlEditText stockValueEdit;
    private EditText securityPasswordEdit;
    private ttlImageView captchaImage;
    private ProgressBar loadingProgress;
    private ttlButtonMaskView nextStepButton;

    //持仓情况联动
    protected boolean mvIsPositionStatusHold;

    @Override
    public void setLoginSuccess(boolean success) {
    }

    @Override
    public void setLoginSuccess(boolean success, boolean flag) {
    }

    /**
     * Reads company settings once, at construction: the joint-account ID cap (a configured 0 falls
     * back to 2), the account-type list and the hotline.
     */
    public ResetPswStep1ToInputInfoFragment() {
        jointAccountMaxCount = (int) WinvestConfig.getInstance().getCompanyProperty("ResetPasswordJointAccountForIDMaxAmount");
        accountTypeInfoList = (List) WinvestConfig.getInstance().getCompanyProperty("ResetPasswordAccountTypeInfo");
        if (jointAccountMaxCount == 0) {
            jointAccountMaxCount = 2;
        }

        CompanyInfo companyInfo = WinvestConfig.getInstance().getCompanyInfo();
        // An empty or missing company hotline keeps the empty default, so the warning text then
        // shows no number.
        if (companyInfo != null && !Utils.isNullOrEmpty(companyInfo.getHotline())) {
            hotline = companyInfo.getHotline();
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();

        scrollView = (ttlNestedScrollView) findViewById(R.id.nsViewLayout);
        warningLayout = (ttlLinearLayout) findViewById(R.id.llWarning);
        warningLabel = (ttlTextView) findViewById(R.id.txtWarningLabel);
        accountTypeText = (ttlTextView) findViewById(R.id.txtAccTypeValue);
        accountNoEdit = (ttlEditText) findViewById(R.id.etAccNoValue);
        idCardRecyclerView = (ttlRecyclerView) findViewById(R.id.rlvAccIDCardContainer);
        jointAccountDescText = (ttlTextView) findViewById(R.id.txtAccIDCardJointAccTypeDesc);
        addCustomerButton = (ttlTextView) findViewById(R.id.btnAccIDCardAddCustomer);
        areaCodeText = (ttlTextView) findViewById(R.id.txtAccMobileAreaCodeValue);
        areaCodeOtherLayout = (ttlLinearLayout) findViewById(R.id.llAccMobileAreaCodeOther);
        areaCodeOtherEdit = (ttlEditText) findViewById(R.id.etAccMobileAreaCodeOther);
        mobileNumEdit = (ttlEditText) findViewById(R.id.etAccMobileNumValue);
        emailEdit = (ttlEditText) findViewById(R.id.etAccEmailValue);
        positionStatusGroup = (ttlRadioGroup) findViewById(R.id.rgPositionStatus);
        positionNotHoldRadio = (ttlRadioButton) findViewById(R.id.rbnPositionStatusNotHold);
        positionHoldRadio = (ttlRadioButton) findViewById(R.id.rbnPositionStatusHold);
        stockValueEdit = (ttlEditText) findViewById(R.id.etPositionStatusStockValue);
        SecurityEditTextLayout securityEditTextLayout = (SecurityEditTextLayout) findViewById(R.id.editSecurityPassword);
        // The property key is the two string parts joined together, and the value is cast to
        // Boolean before the test. When it is true, the secure layout is set to keyboard model 0
        // before the field is taken from it.
        if(((Boolean) WinvestConfig.getInstance().getCompanyProperty("SecurityKeypadEnable" + "OnlyPswEnable"))){
            securityEditTextLayout.setKeyboardModel(0);
        }
        // Despite its name, this field collects the captcha answer: onClickEvent reads it with
        // getTexRawValue and sends that value as captchaAnswer.
        securityPasswordEdit = securityEditTextLayout.getSecurityEditText();
        securityPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        securityEditTextLayout.setRandom(true);
        captchaImage = (ttlImageView) findViewById(R.id.code_img);
        loadingProgress = (ProgressBar) findViewById(R.id.loadingView);
        nextStepButton = (ttlButtonMaskView) findViewById(R.id.btnNexStep);

        // 加入EditText过滤器  过滤空白字符
        InputFilter noSpaceFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.toString().replaceAll("\\s", "");
            }
        };

        // setFilters replaces the field's whole filter array, so this is the only filter on the
        // email field.
        emailEdit.setFilters(new InputFilter[]{noSpaceFilter});

        // Styling and adapter setup run only after every view above is bound, because setupViews
        // uses these fields directly.
        setupViews();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_reset_psw_step1;
    }

    @Override
    protected void lazyData() {
    }

    /**
     * 初始化用户账户选项
     */
    private void initAccountTypes() {
        // Rebuilds both the type list and idTypesByAccountType from scratch, so calling it again
        // leaves no earlier entries behind.
        if (accountTypeList == null) {
            accountTypeList = new LinkedList<>();
        }
        accountTypeList.clear();
        // Without configured entries, three defaults are used: INDIVIDUAL and JOINT accept HKID
        // and OTH, and CORPORATE accepts only COI.
        if (accountTypeInfoList == null || accountTypeInfoList.isEmpty()) {
            idTypesByAccountType = new HashMap<>();
            accountTypeList.add(ResetPswAccountType.INDIVIDUAL);
            accountTypeList.add(ResetPswAccountType.JOINT);
            accountTypeList.add(ResetPswAccountType.CORPORATE);
            for (ResetPswAccountType accountType : accountTypeList) {
                List<ResetPswIdentType> idTypes = new ArrayList<>();
                if (accountType == ResetPswAccountType.CORPORATE) {
                    idTypes.add(ResetPswIdentType.COI);
                } else {
                    idTypes.add(ResetPswIdentType.HKID);
                    idTypes.add(ResetPswIdentType.OTH);
                }
                idTypesByAccountType.put(accountType, idTypes);
            }

        } else {
            idTypesByAccountType = new HashMap<>();
            // Each configured entry adds its account type in list order and maps that type to its
            // own ID types. A repeated type overwrites the earlier mapping but still adds a second
            // picker item.
            for (Object object : accountTypeInfoList) {
                ResetPasswordAccountTypeInfo accountTypeInfo = (ResetPasswordAccountTypeInfo) object;
                accountTypeList.add(accountTypeInfo.getAccType());
                idTypesByAccountType.put(accountTypeInfo.getAccType(), accountTypeInfo.getIDTypes());
            }
        }
        //default select
        selectedAccountType = accountTypeList.get(0);
        // The list is never empty here, since it holds either the three defaults or at least one
        // configured entry, so the default selection always exists.
        accountTypeText.setText(getLabelString(selectedAccountType.getLabelID()));

        // Passing null fills ID-type and area-code options from local settings at once, so rows
        // and an area code show before any server reply. The ID-type call must come after
        // idTypesByAccountType is built above.
        getQueryOptionItem(OptionItemSetType.IDTYPE, null);
        // 初始化区号选项
        getQueryOptionItem(OptionItemSetType.AREACODE, null);
    }

    /**
     * 加载证件类型选项
     */
    private void loadIdTypeOptions(QueryCreateClientOptionItemResp optionResp) {
        // Cleared first because this runs once with null at start-up and again whenever IDTYPE
        // options reach getQueryOptionItem. Without the clear, old and new options would mix.
        idCardOptionsByType.clear();
        final String typeFilterCloudKey = "ResetPasswordAccountTypeInfo";
        // When this flag is true, any server response is ignored and ID types come only from the
        // local account-type configuration.
        boolean enable = (boolean) WinvestConfig.getInstance().getCompanyProperty(typeFilterCloudKey + "Enable");

        // 1、接口过滤
        if (optionResp != null && !enable) {
            List<ItemSetLoopResp> itemSetLoopRespList = optionResp.getItemSetLoopRespList();
            if (itemSetLoopRespList != null) {
                for (ItemSetLoopResp itemSetLoopResp : itemSetLoopRespList) {
                    if (itemSetLoopResp.getCreateClientOptionItemList() == null) {
                        // A loop entry without an option list ends the whole scan, keeping
                        // whatever earlier entries already stored.
                        break;
                    }

                    // Every account type receives its own copy of the same server options, so the
                    // server list is not filtered per type. When several loop entries exist, the
                    // last one scanned wins for every type.
                    for (Map.Entry<ResetPswAccountType, List<ResetPswIdentType>> accountTypeEntry : idTypesByAccountType.entrySet()) {
                        List<CreateClientOptionItemResp> accIdOptionResps = new ArrayList<>();
                        for (CreateClientOptionItemResp idOptionResp : itemSetLoopResp.getCreateClientOptionItemList()) {
                            accIdOptionResps.add(idOptionResp);
                        }
                        idCardOptionsByType.put(accountTypeEntry.getKey(), accIdOptionResps);
                    }
                }
            }
        }

        // 2、本地配置过滤
        if (idCardOptionsByType.isEmpty()) {
            // Fallback when the server gave nothing usable or the flag is on. Each account type
            // gets one option per configured ID type, named by its label and valued by its type
            // code; for example, HKID and OTH yield two options.
            for (Map.Entry<ResetPswAccountType, List<ResetPswIdentType>> accountTypeEntry : idTypesByAccountType.entrySet()) {
                List<ResetPswIdentType> option = accountTypeEntry.getValue();
                List<CreateClientOptionItemResp> accIdOption = new ArrayList<>();
                for (ResetPswIdentType identType : option) {
                    CreateClientOptionItemResp idOptionResp = new CreateClientOptionItemResp();
                    idOptionResp.setName(getLabelString(identType.getLabelID()));
                    idOptionResp.setValue(identType.getType());
                    accIdOption.add(idOptionResp);
                }
                idCardOptionsByType.put(accountTypeEntry.getKey(), accIdOption);
            }
        }
    }

    /**
     * 获取电话号码区码
     */
    private void loadAreaCodeOptions(QueryCreateClientOptionItemResp optionResp) {
        // Cleared for the same reason as the ID-type map, since both the start-up call and later
        // responses land here.
        areaCodeList.clear();
        final String typeFilterCloudKey = "PhoneTypeSupport";

        //本地配置过滤
        boolean enable = (boolean) WinvestConfig.getInstance().getCompanyProperty(typeFilterCloudKey + "Enable");
        // Holds comma-separated PhoneType constant names. Each name must match a constant exactly,
        // with no spaces around it, because valueOf throws IllegalArgumentException for any other
        // text. An empty or missing value means HK only.
        String phoneArea = (String) WinvestConfig.getInstance().getCompanyProperty(typeFilterCloudKey);

        List<PhoneType> phoneTypes = new ArrayList<>();
        if (Utils.isNullOrEmpty(phoneArea)) {
            //默认为 [HK]
            phoneTypes.add(PhoneType.HK);
        } else {
            String[] typeNames = phoneArea.split(",");
            for (String typeName : typeNames) {
                phoneTypes.add(PhoneType.valueOf(typeName));
            }
        }

        // 1、接口过滤
        if (optionResp != null && !enable) {
            List<ItemSetLoopResp> itemSetLoopRespList = optionResp.getItemSetLoopRespList();
            if (itemSetLoopRespList != null) {
                for (ItemSetLoopResp itemSetLoopResp : itemSetLoopRespList) {
                    if (itemSetLoopResp.getCreateClientOptionItemList() == null) {
                        // As with ID types, an entry without an option list stops the scan. Unlike
                        // ID types, options from all earlier entries are appended in order rather
                        // than replaced.
                        break;
                    }

                    for (CreateClientOptionItemResp optionItemResp : itemSetLoopResp.getCreateClientOptionItemList()) {
                        areaCodeList.add(optionItemResp);
                    }
                }
            }
        }

        // 2、本地配置过滤
        if (areaCodeList.isEmpty()) {
            // Local fallback: OTH shows its translated label and every other type shows its area
            // code. All options use the area code as their value, so later code can compare values
            // against PhoneType.OTH.getAreaCode().
            LogUtil.Logd("Filter AreaCode", "load local config phone area");
            for (PhoneType phoneType : phoneTypes) {
                CreateClientOptionItemResp mobileAreaCodeOption = new CreateClientOptionItemResp();
                if (PhoneType.OTH == phoneType) {
                    mobileAreaCodeOption.setName(getLabelString(phoneType.getLabel()));
                } else {
                    mobileAreaCodeOption.setName((phoneType.getAreaCode()));
                }
                mobileAreaCodeOption.setValue((phoneType.getAreaCode()));
                areaCodeList.add(mobileAreaCodeOption);
            }
        }
    }

    /**
     * 初始化页面样式
     */
    private void setupViews() {
        ((ttlLinearLayout) findViewById(R.id.layoutRoot)).setBackgroundColorRscID("sys_section_bg_color");
        warningLayout.setBackgroundColorRscID("warning_bg_color");
        // The warning bar starts hidden, and only dealSpecialError reveals it.
        warningLayout.setVisibility(View.GONE);
        ((ttlImageView) findViewById(R.id.imgWarning)).setImageDrawable(SkinEngineManager.getInstance().getDrawable("comment_icon_uploadpicfail"));
        warningLabel.setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.txtFillInfoLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtAccTypeLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtAccNoLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtAccNoValueDescLabel)).setTextColorRscID("sys_font_thin_color");
        ((ttlTextView) findViewById(R.id.txtAccMobileLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtAccMobileDescLabel)).setTextColorRscID("sys_font_thin_color");
        ((ttlTextView) findViewById(R.id.txtAccEmailLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtAccEmailDescLabel)).setTextColorRscID("sys_font_thin_color");
        ((ttlTextView) findViewById(R.id.txtAccPositionStatusLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtPositionStatusStockValueDescLabel)).setTextColorRscID("sys_font_thin_color");
        ((ttlTextView) findViewById(R.id.txtAccCaptchaLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtAccCaptchaDescLabel)).setTextColorRscID("sys_font_thin_color");
        accountTypeText.setTextColorRscID("sys_font_color");
        accountTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        accountNoEdit.setTextColorRscID("sys_font_color");
        accountNoEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        //根据配置确定EDIT.TEXT是否是需要大写
        String usernameType = (String) mvAppInstance.getCompanyProperty("KeepPreUserNameEnable" + "LoginIDUpperType");
        // Only the exact value "1" turns on upper-casing. AllCaps then converts typed letters, so
        // "ab12" is entered as "AB12"; this also replaces any earlier filters on the account
        // field.
        if (!Utils.isNullOrEmpty(usernameType) && usernameType.equals("1")) {
            List<InputFilter> inputFilters = new ArrayList<>();
            inputFilters.add(new InputFilter.AllCaps());
            InputFilter[] mInputFilters = new InputFilter[inputFilters.size()];
            accountNoEdit.setFilters(inputFilters.toArray(mInputFilters));
        }
        jointAccountDescText.setTextColorRscID("sys_font_sub_color");
        addCustomerButton.setTextColorRscID("sys_font_light_color");
        areaCodeText.setTextColorRscID("sys_font_color");
        areaCodeText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        areaCodeOtherEdit.setTextColorRscID("sys_font_color");
        areaCodeOtherEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        areaCodeOtherEdit.setHint(getLabelString("label_reset_pw_acc_phone_area"));
        mobileNumEdit.setTextColorRscID("sys_font_color");
        mobileNumEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        emailEdit.setTextColorRscID("sys_font_color");
        emailEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        stockValueEdit.setTextColorRscID("sys_font_color");
        stockValueEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        securityPasswordEdit.setHint(getLabelString("label_reset_pw_acc_pls_input_placeholder"));
        securityPasswordEdit.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        securityPasswordEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        securityPasswordEdit.setBackground(null);
        // The inline captcha spinner takes the skin's light font color.
        ColorStateList progressTint = ColorStateList.valueOf(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        loadingProgress.setIndeterminateTintList(progressTint);
        ttlImageView codeRefresh = (ttlImageView) findViewById(R.id.code_Refresh);
        ttlLinearLayout codeLayout = (ttlLinearLayout) findViewById(R.id.codeLayout);
        // The captcha row is shown or removed from the layout once, here, based on captchaVisible.
        codeLayout.setVisibility(captchaVisible ? View.VISIBLE : View.GONE);
        // The refresh icon registers this fragment as its click listener, and onClickEvent handles
        // its id by calling refreshCaptcha.
        codeRefresh.setOnClickListener(this);
        Drawable refreshDrawable = SkinEngineManager.getInstance().getDrawable("login_icon_refresh");
        if (refreshDrawable != null) {
            codeRefresh.setImageDrawable(refreshDrawable);
        }
        //hint
        accountNoEdit.setHint(getLabelString("label_reset_pw_acc_pls_input_placeholder"));
        mobileNumEdit.setHint(getLabelString("label_reset_pw_acc_pls_input_placeholder"));
        emailEdit.setHint(getLabelString("label_reset_pw_acc_pls_input_placeholder"));
        stockValueEdit.setHint(getLabelString("label_reset_pw_acc_pls_input_placeholder"));
        // 初始化持仓情况下的radioButton
        Drawable unselectBtnDrawable = SkinEngineManager.getInstance().getDrawable("bg_radio_select");
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are set
        // explicitly here. Both radios get the same drawable resource.
        unselectBtnDrawable.setBounds(0, 0, 65, 65);
        positionNotHoldRadio.setCompoundDrawables(unselectBtnDrawable, null, null, null);
        Drawable selectBtnDrawable = SkinEngineManager.getInstance().getDrawable("bg_radio_select");
        selectBtnDrawable.setBounds(0, 0, 65, 65);
        positionHoldRadio.setCompoundDrawables(selectBtnDrawable, null, null, null);
        ((ttlTextView) findViewById(R.id.txtDividendAccType)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.txtDividendAccNo)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.txtDividendAccMobileAreaCode)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.txtDividendAccMobileNum)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.txtDividendAccMobileAreaCodeOther)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.txtDividendAccEmail)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.txtDividendPositionStatus)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.txtDividendAccCaptcha)).setBackgroundColorRscID("sys_separate_bg_color");

        // Nested scrolling is turned off so the ID list moves with the outer scroll view instead
        // of scrolling on its own.
        idCardRecyclerView.setNestedScrollingEnabled(false);
        idCardRecyclerView.setLayoutManager(new LinearLayoutManager(getViewContext()));
        // Starts empty. Rows are added by updateAccountTypeViews once ID-type options exist.
        idCardAdapter = new AccTypeIDCardAdapter(getViewContext(), new ArrayList<>());
        // After a row is removed in joint mode, the add button is re-evaluated, so it is enabled
        // again once the count drops below jointAccountMaxCount.
        idCardAdapter.setOnItemRemoveListener(idCardInfo -> {
            if (selectedAccountType == ResetPswAccountType.JOINT) {
                if (idCardAdapter != null && idCardAdapter.getData() != null) {
                    updateAddCustomerState();
                }
            }
        });
        idCardRecyclerView.setAdapter(idCardAdapter);

        // Matches the stock-value field to the hold radio's initial checked state from the layout.
        setPositionStatusVisible(positionHoldRadio.isChecked());
        // The other-area input and the joint-account controls start hidden; resetPhoneAreaViews
        // and updateAccountTypeViews show them when needed.
        areaCodeOtherLayout.setVisibility(View.GONE);
        jointAccountDescText.setVisibility(View.GONE);
        addCustomerButton.setVisibility(View.GONE);
        nextStepButton.setTextColorRscID("sys_comment_btn_font_color");
        Drawable bg = BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_bg_color"), SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"), Utils.dip2px(mContext, 32), -1, -1);
        nextStepButton.setBackground(bg);
        nextStepButton.setLabelID("label_reset_pw_next_button_title");
        nextStepButton.setEnabled(true);
        ((ttlLinearLayout) findViewById(R.id.layoutRoot)).changeLanguage();
        ((ttlLinearLayout) findViewById(R.id.layoutRoot)).onThemeChanged();
    }

    private void refreshCaptcha() {
        // Does nothing while the captcha row is hidden. Otherwise it marks the fetch as a captcha
        // load before calling the controller, so beforeSubmit can tell it apart from a validation
        // request. It then empties the answer field so an old answer is not submitted with the new
        // captcha.
        if (captchaVisible) {
            //refresh
            captchaLoading = true;
            mvOTPController.getCaptcha("250", "50");
            if (securityPasswordEdit.getText() != null) {
                // Secure fields are cleared through ISecurityEditText.clearTextValue, matching
                // getTexRawValue, which reads them through getTextValue. Plain fields clear their
                // Editable.
                if (securityPasswordEdit instanceof ISecurityEditText) {
                    ((ISecurityEditText) securityPasswordEdit).clearTextValue();
                } else {
                    securityPasswordEdit.getText().clear();
                }
            }
        }
    }

    /**
     * 更新账户类型相关的视图
     */
    private void updateAccountTypeViews() {
        // Joint-only controls follow the selection, and switching to any other type hides them.
        jointAccountDescText.setVisibility(selectedAccountType == ResetPswAccountType.JOINT ? View.VISIBLE : View.GONE);
        addCustomerButton.setVisibility(selectedAccountType == ResetPswAccountType.JOINT ? View.VISIBLE : View.GONE);
        if (idCardAdapter != null) {
            if (idCardAdapter.getData() != null) {
                // All existing rows are dropped, so any ID numbers already typed are lost when the
                // type changes or new ID-type options arrive.
                idCardAdapter.getData().clear();
                idCardAdapter.notifyDataSetChanged();
            }
            // Adds fresh rows without remove buttons: two for JOINT and one for any other type.
            // For JOINT with the default cap of 2, the check below then disables adding.
            idCardAdapter.appendDataList(buildIdCardInfos(false, selectedAccountType == ResetPswAccountType.JOINT ? 2 : 1));
            if (selectedAccountType == ResetPswAccountType.JOINT) {
                updateAddCustomerState();
            }
        }
    }

    /**
     * 构建ID卡信息
     */
    private List<AccTypeIDCardInfo<CreateClientOptionItemResp>> buildIdCardInfos(boolean isShowRemove, int size) {
        // Builds size rows, each preset to the first ID-type option of the selected account type.
        // Returns an empty list when that type has no options, so callers then add nothing.
        List<AccTypeIDCardInfo<CreateClientOptionItemResp>> idCardInfos = new ArrayList<>();
        List<CreateClientOptionItemResp> idTypeOptions = idCardOptionsByType.get(selectedAccountType);
        if (idTypeOptions != null && !idTypeOptions.isEmpty()) {
            for (int i = 0; size > i; i++) {
                AccTypeIDCardInfo idCardInfo = new AccTypeIDCardInfo();
                idCardInfo.setEtAccIDCardValue("");
                // 是否显示删除按钮
                idCardInfo.setShowRemove(isShowRemove);
                idCardInfo.setAccountType(selectedAccountType);
                // label
                boolean isJointType = selectedAccountType == ResetPswAccountType.JOINT;
                // Joint rows use the per-customer title; all other types use the generic ID title.
                idCardInfo.setTxtAccIDCardLabel(getLabelString(isJointType ? "label_reset_pw_acc_customer_id_number_title" : "label_reset_pw_acc_id_number_title"));
                idCardInfo.setTxtAccIDCardDescLabel(getLabelString("label_reset_pw_acc_id_number_desc"));
                // 默认选中第一个证件类型
                CreateClientOptionItemResp selectOption = idTypeOptions.get(0);
                // The preset option is stored as the row's result tag, which onClickEvent later
                // reads to send the ID type. Its type-specific description replaces the generic
                // one set above.
                if (selectOption != null) {
                    idCardInfo.setResultTag(selectOption);
                    idCardInfo.setTxtAccIDCardTypeValue(selectOption.getName());
                    ResetPswIdentType identType = ResetPswIdentType.getTypeBy(selectOption.getValue());
                    idCardInfo.setTxtAccIDCardDescLabel(getLabelString(identType.getDescLabelID()));
                }
                // Every row gets the same option list for its own picker.
                idCardInfo.setCreateClientOptionItemList(idTypeOptions);
                idCardInfos.add(idCardInfo);
            }
        }
        return idCardInfos;
    }

    private void showOptionPicker(OptionItemSetType itemSet) {
        if (accountTypeList == null) {
            accountTypeList = new LinkedList<>();
        }
        List<ChooseCommonListDialogFragment.BaseBean> items = new ArrayList<>();
        if (itemSet == OptionItemSetType.AREACODE) {
            if (areaCodeList != null) {
                for (CreateClientOptionItemResp option : areaCodeList) {
                    ChooseCommonListDialogFragment.BaseBean item = new ChooseCommonListDialogFragment.BaseBean();
                    item.setText(option.getName());
                    item.setTag(option);
                    // Selection is matched by option value rather than object identity, so a
                    // rebuilt list still highlights the current code.
                    item.setSelected(selectedAreaCode != null ? selectedAreaCode.getValue().equals(option.getValue()) : false);
                    items.add(item);
                }
            }
        } else if (itemSet == OptionItemSetType.ACCOUNTTYPE) {
            // Items follow accountTypeList order, so the configured order is the display order,
            // and account types are matched by their type code.
            for (ResetPswAccountType type : accountTypeList) {
                ChooseCommonListDialogFragment.BaseBean item = new ChooseCommonListDialogFragment.BaseBean();
                item.setText(getLabelString(type.getLabelID()));
                item.setTag(type);
                item.setSelected(selectedAccountType != null ? selectedAccountType.getType().equals(type.getType()) : false);
                items.add(item);
            }
        }

        // The dialog height is passed as 0 for five or fewer items and as half the screen height
        // for more; for example, six area codes on a 1920-pixel screen give 960.
        new ChooseCommonListDialogFragment.Builder<ChooseCommonListDialogFragment.BaseBean>(getActivity().getSupportFragmentManager(),
                new ChooseCommonListDialogFragment.OnItemSelectListener() {
                    @Override
                    public String onItemImpl(Object object) {
                        // Supplies the text the dialog shows for each item.
                        ChooseCommonListDialogFragment.BaseBean item = (ChooseCommonListDialogFragment.BaseBean) object;
                        return item.getText();
                    }

                    @Override
                    public void onSelected(Object object) {
                        // The item tag carries the chosen object itself: a
                        // CreateClientOptionItemResp for area codes and a ResetPswAccountType for
                        // account types.
                        ChooseCommonListDialogFragment.BaseBean item = (ChooseCommonListDialogFragment.BaseBean) object;
                        if (itemSet == OptionItemSetType.AREACODE) {
                            // 切换区号相关的视图
                            resetPhoneAreaViews(((CreateClientOptionItemResp) item.getTag()));
                        }
                        if (itemSet == OptionItemSetType.ACCOUNTTYPE) {
                            // Reselecting the same account type still rebuilds the ID rows and
                            // clears any entered numbers.
                            selectedAccountType = (ResetPswAccountType) item.getTag();
                            accountTypeText.setText(item.getText());
                            // 更新相关的视图
                            updateAccountTypeViews();
                        }
                    }
                }).setDatas(items)
                .setHeight(items.size() <= 5 ? 0 : Utils.getScreenHeight(getViewContext()) / 2)
                .setShowBottomCancelEnable(false)
                .show();
    }

    public void resetPhoneAreaViews(CreateClientOptionItemResp optionItem) {
        // 记录选中的区号选项
        selectedAreaCode = optionItem;
        // The chosen option is kept in selectedAreaCode, which onClickEvent requires before it
        // will submit.
        areaCodeText.setText(getLabelString(optionItem.getName()));
        // 根据区码判断是否显示其他区号输入
        if (PhoneType.OTH.getAreaCode().equalsIgnoreCase(selectedAreaCode.getValue())) {
            // The free-text area input appears only for the OTH code, compared case-insensitively
            // by value.
            areaCodeOtherLayout.setVisibility(View.VISIBLE);
        } else {
            areaCodeOtherLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 判断邮箱的有效性
     *
     * @param email:String
     * @return boolean
     */
    private boolean isValidEmail(String email) {
        // Null or empty returns false before the pattern runs.
        if (email == null || email.length() == 0) {
            return false;
        }
        String emailPattern = "^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        // String.matches requires the whole address to match the pattern.
        return email.matches(emailPattern);
    }

    private void setPositionStatusVisible(boolean positionHoldVisible) {
        // Keeps the flag that onClickEvent reads for stock-value checks in step with the visible
        // field, its separator and its description.
        mvIsPositionStatusHold = positionHoldVisible;
        stockValueEdit.setVisibility(positionHoldVisible ? View.VISIBLE : View.GONE);
        findViewById(R.id.txtDividendPositionStatus).setVisibility(positionHoldVisible ? View.VISIBLE : View.GONE);
        findViewById(R.id.txtPositionStatusStockValueDescLabel).setVisibility(positionHoldVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setListener() {
        super.setListener();

        // These views register this fragment as their click listener, and onClickEvent matches
        // their ids.
        accountTypeText.setOnClickListener(this);
        addCustomerButton.setOnClickListener(this);
        areaCodeText.setOnClickListener(this);
        // Only the two known radio ids change the state; any other id leaves it as it is.
        positionStatusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbnPositionStatusNotHold) {
                    setPositionStatusVisible(false);
                } else if (checkedId == R.id.rbnPositionStatusHold) {
                    setPositionStatusVisible(true);
                }
            }
        });
        nextStepButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Account types and local option defaults must exist first. The two controller queries
        // then ask for server option lists for the same two sets.
        initAccountTypes();
        commonController.queryOptionItem(OptionItemSetType.IDTYPE);
        commonController.queryOptionItem(OptionItemSetType.AREACODE);

    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        // Dispatches clicks by view id; ids not listed here reach only the base handler.
        if (v.getId() == R.id.txtAccTypeValue) {
            showOptionPicker(OptionItemSetType.ACCOUNTTYPE);
        } else if (v.getId() == R.id.txtAccIDCardTypeValue) {
            showOptionPicker(OptionItemSetType.IDTYPE);
        } else if (v.getId() == R.id.txtAccMobileAreaCodeValue) {
            showOptionPicker(OptionItemSetType.AREACODE);
        } else if (v.getId() == R.id.code_Refresh) {
            refreshCaptcha();
        } else if (v.getId() == R.id.btnAccIDCardAddCustomer) {
            // Appends one removable row, then re-evaluates the add button so reaching
            // jointAccountMaxCount disables it. For example, with a cap of 3 the joint form goes
            // from 2 rows to 3 and the button turns off.
            idCardAdapter.appendDataList(buildIdCardInfos(true, 1));
            if (selectedAccountType == ResetPswAccountType.JOINT) {
                updateAddCustomerState();
            }
        } else if (v.getId() == R.id.btnNexStep) {
            // Input checking
            if (selectedAccountType == null) {
                ToastUtils.showToast(getLabelString("label_reset_pw_acc_toast_tips_pls_choise") + getLabelString("label_reset_pw_acc_type_title"));
                return;
            }
            // Checks run in form order and stop at the first failure, showing a toast that joins a
            // prompt label with the field's title.
            if (Utils.isNullOrEmpty(accountNoEdit.getText().toString())) {
                ToastUtils.showToast(getLabelString("label_reset_pw_acc_toast_tips_pls_input") + getLabelString("label_reset_pw_acc_number_title"));
                return;
            }
            // Every ID row needs a number, and the toast names the row through its own label
            // output.
            if (idCardAdapter.getData() != null) {
                for (AccTypeIDCardInfo info : idCardAdapter.getData()) {
                    if (Utils.isNullOrEmpty(info.getEtAccIDCardValue())) {
                        ToastUtils.showToast(getLabelString("label_reset_pw_acc_toast_tips_pls_input") + info.getTxtAccIDCardLabelOutput());
                        return;
                    }
                }
            }
            if (selectedAreaCode == null) {
                ToastUtils.showToast(getLabelString("label_reset_pw_acc_toast_tips_pls_choise") + getLabelString("label_reset_pw_acc_phone_area"));
                return;
            }
            // A typed area code is required only when OTH is selected.
            if (PhoneType.OTH.getAreaCode().equalsIgnoreCase(selectedAreaCode.getValue()) && Utils.isNullOrEmpty(areaCodeOtherEdit.getText().toString())) {
                ToastUtils.showToast(getLabelString("label_reset_pw_acc_toast_tips_pls_input") + getLabelString("label_reset_pw_acc_phone_area"));
                return;
            }
            if (Utils.isNullOrEmpty(mobileNumEdit.getText().toString())) {
                ToastUtils.showToast(getLabelString("label_reset_pw_acc_toast_tips_pls_input") + getLabelString("label_reset_pw_acc_phone_title"));
                return;
            }
            // Empty and malformed addresses get the same prompt.
            if (Utils.isNullOrEmpty(emailEdit.getText().toString()) || !isValidEmail(emailEdit.getText().toString())) {
                ToastUtils.showToast(getLabelString("label_reset_pw_acc_toast_tips_pls_input") + getLabelString("label_reset_pw_acc_email_title"));
                return;
            }
            // A stock value is required only when holding is selected.
            if (mvIsPositionStatusHold && Utils.isNullOrEmpty(stockValueEdit.getText().toString())) {
                ToastUtils.showToast(getLabelString("label_reset_pw_acc_position_placeholder"));
                return;
            }
            // A typed answer alone is not enough: a captcha must also have arrived, because its id
            // is sent with the answer.
            String etCaptchaAnswer = getTexRawValue(securityPasswordEdit);
            if (Utils.isNullOrEmpty(etCaptchaAnswer) || verificationCode == null) {
                ToastUtils.showToast(getLabelString("label_reset_pw_acc_toast_tips_pls_input") + getLabelString("label_reset_pw_acc_captcha_title"));
                return;
            }
            // 请求验证身份信息
            ResetPasswordIdentityValidateReq identityValidateReq = new ResetPasswordIdentityValidateReq();
            identityValidateReq.setAccountType(selectedAccountType.getType());
            identityValidateReq.setClientID(accountNoEdit.getText().toString());
            List<IDList> idList = new ArrayList<>();
            if (idCardAdapter != null && idCardAdapter.getData() != null) {
                for (AccTypeIDCardInfo<CreateClientOptionItemResp> idCardInfo : idCardAdapter.getData()) {
                    if (idCardInfo != null) {
                        IDList id = new IDList();
                        // Each row contributes its chosen option value as the ID type plus its
                        // typed number, and rows are sent in adapter order.
                        id.setIDType(idCardInfo.getResultTag().getValue());
                        id.setIDNumber(idCardInfo.getEtAccIDCardValue());
                        idList.add(id);
                    }
                }
            }
            identityValidateReq.setIDList(idList);
            // For OTH, the typed area code is sent as it is. Otherwise the option's name keeps
            // only digits and spaces and is trimmed, so a name like "+852" is sent as "852".
            if (PhoneType.OTH.getAreaCode().equalsIgnoreCase(selectedAreaCode.getValue())) {
                identityValidateReq.setMobileAreaCode(areaCodeOtherEdit.getText().toString());
            } else {
                identityValidateReq.setMobileAreaCode(selectedAreaCode.getName().replaceAll("[^0-9 ]","").trim());
            }
            identityValidateReq.setMobileNumber(mobileNumEdit.getText().toString());
            identityValidateReq.setEmail(emailEdit.getText().toString());
            // The stock value is sent only while holding is selected; otherwise an empty string is
            // sent.
            identityValidateReq.setInstrumentID(mvIsPositionStatusHold ? stockValueEdit.getText().toString() : "");
            String captchaUUID = verificationCode != null ? verificationCode.getCaptchaId() : "";
            identityValidateReq.setCaptchaAnswer(etCaptchaAnswer);
            identityValidateReq.setCaptchaUUID(captchaUUID);

            // validateIdentity takes a request object as an argument and copies its fields into
            // the next step's arguments.
            forgotPasswordController.validateIdentity(identityValidateReq);
        }
    }


    /**
     * @param itemSetType 下拉的数据类型
     * @function 获取下拉的数据
     */
    @Override
    public void getQueryOptionItem(OptionItemSetType itemSetType, QueryCreateClientOptionItemResp optionItemResp) {
        // Called directly with null from initAccountTypes and also as the CommonView callback. The
        // same code serves both and falls back to local options whenever the response is null.
        if (itemSetType == OptionItemSetType.IDTYPE) {
            loadIdTypeOptions(optionItemResp);
            // Rows are rebuilt only when some options exist, so an empty result leaves the current
            // rows as they are.
            if (!idCardOptionsByType.isEmpty()) {
                updateAccountTypeViews();
            }

        } else if (itemSetType == OptionItemSetType.AREACODE) {
            loadAreaCodeOptions(optionItemResp);

            if (!areaCodeList.isEmpty()) {
                // Each load resets the choice to the first area code, overriding any earlier user
                // choice.
                resetPhoneAreaViews(areaCodeList.get(0));
            }
        }
    }

    @Override
    public void setMobileNo(String mobileNo) {
    }

    @Override
    public void setOtpTicket(String otpTicket) {

    }

    @Override
    public void setOtpVerSuccess(boolean isSuc, OTPRegVerResp resp) {

    }

    @Override
    public void setPreLoginInfo(PreLoginInfoResp preLoginInfo) {
    }

    @Override
    public void setPinLoginInfo(PinLoginInfoResp pinLoginInfoResp) {
    }

    @Override
    public void setUploadPasswordResult(ResetPasswordResp resetPasswordResp) {

    }

    @Override
    public void setQuestions(String question_id, Hashtable<String, String> questions) {
    }

    @Override
    public void setAppParamInfo(AppParamInfoResp appParamInfoResp) {
    }

    @Override
    public void setContactEmail(String contactEmail) {
    }

    @Override
    public void doLimitedLogin(LoginInfoResp loginInfoResp) {
    }


    @Override
    public void doOTPValid(LoginInfoResp loginInfoResp) {
    }

    @Override
    public void setExternalPasswordChange(boolean externalPasswordChange) {

    }

    @Override
    public void setUpdateDisclaimerSuccess(boolean updateSuccess) {
    }

    @Override
    public void setSysReminder(List<SysReminderInfoResp> sysReminderResps) {
    }

    @Override
    public void setBanner(AdvertDisplayType displayType, List<AdvertisementInfo> advertisementInfoList) {
    }

    @Override
    public void setOtpRegSuccess(boolean isSuc, OTPRegResp resp) {

    }

    @Override
    public void setOTPRegStatus(ResponseStatus status, String errorCode, String errorMessage) {

    }

    @Override
    public void otpTicketEnquiry(boolean isSuc, String otpTicketEnquiry) {

    }

    @Override
    public void setOtpTicketVerSuccess(boolean isSuc, String otpTicket) {

    }

    @Override
    public void setOtpTicketVerError(String errorCode) {

    }

    @Override
    public void setCaptcha(VerificationCodeResp verificationCodeResp) {
        // Captcha replies close the loading dialog. If beforeSubmit ran for this fetch,
        // captchaLoading is already false, so the inline progress bar is hidden too.
        hideDialog();
        if (!captchaLoading) {
            loadingProgress.setVisibility(View.GONE);
        }
        // Stored even when null; submission is then blocked until a later captcha arrives.
        this.verificationCode = verificationCodeResp;
        if (captchaVisible && verificationCodeResp != null) {
            // The old background is cleared before the decoded captcha image from the response is
            // set.
            captchaImage.setBackgroundDrawable(null);
            captchaImage.setBackgroundDrawable(Utils.decodeDrawable(this.verificationCode.getCaptcha()));
        }
    }

    @Override
    public void setRSAPublicKeyInfo(RSAPublicKeyInfo pRsaPublicKeyInfo) {
    }

    @Override
    public void initITokenActivateStatus(ITokenActiveStatus filteredFlag, TokenInstanceInfoResp tokenInstanceInfoResp) {
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        // Closes whichever loading indicator beforeSubmit opened, using the same captchaLoading
        // rule as setCaptcha.
        hideDialog();
        if (!captchaLoading) {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeSubmit() {
        // The dialog always opens first. For a pending captcha fetch it is closed again at once
        // and the inline progress bar is shown instead. The flag is consumed, so the next request
        // uses the dialog.
        showLoadingDialog();
        if (captchaLoading) {
            hideDialog();
            captchaLoading = false;
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen fetches a new captcha and clears the typed answer.
        refreshCaptcha();
    }

    @Override
    public void validateIdentity(boolean success, String respClientId, String respTradingAccSeq, ResetPasswordIdentityValidateReq identityValidateReq, String message) {
        // On success, everything the user entered plus the client id and trading account sequence
        // from the reply are packed into ResetPasswordIntentParamInfo and wrapped with request
        // code 1. This fragment does not navigate by itself.
        if (success) {// 验证成功 进行下一步
            ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
            activityLaunchArgument.setRequestCode(1);
            ResetPasswordIntentParamInfo intentParamInfo = new ResetPasswordIntentParamInfo();
            intentParamInfo.setAccountType(identityValidateReq.getAccountType());
            intentParamInfo.setClientID(identityValidateReq.getClientID());
            intentParamInfo.setIDList(identityValidateReq.getIDList());
            intentParamInfo.setMobileAreaCode(identityValidateReq.getMobileAreaCode());
            intentParamInfo.setMobileNumber(identityValidateReq.getMobileNumber());
            intentParamInfo.setEmail(identityValidateReq.getEmail());
            intentParamInfo.setInstrumentID(identityValidateReq.getInstrumentID());
            intentParamInfo.setCaptchaAnswer(identityValidateReq.getCaptchaAnswer());
            intentParamInfo.setCaptchaUUID(identityValidateReq.getCaptchaUUID());
            intentParamInfo.setRespClienID(respClientId);
            intentParamInfo.setRespTradingAccSeq(respTradingAccSeq);
            activityLaunchArgument.setArgumentValue(intentParamInfo);
            // Subscribers registered for TO_RESETPSW_STEP receive the launch argument.
            RuntimeData.getInstance().notifyFragmentSubscribers(MessageType.TO_RESETPSW_STEP, activityLaunchArgument);
        } else {
            // On failure, the server message is shown when present, then a new captcha is fetched
            // and the answer field is cleared.
            if (!Utils.isNullOrEmpty(message)) {
                ToastUtils.showToast(message);
            }
            // 验证失败，刷新验证码
            refreshCaptcha();
        }
    }

    @Override
    public void dealSpecialError(String err, String errMsg) {
        // Handles only this one error code. It reveals the warning bar with the hotline inserted
        // into the label's format string, then scrolls back to the top so the warning is in view.
        if (ResponseStatus.SpecialError_HKSFOE00136.getResponseStatusValue().equalsIgnoreCase(err)) {
            warningLayout.setVisibility(View.VISIBLE);
            warningLabel.setText(String.format(getLabelString("label_reset_pw_info_error_max_count_tip"), hotline));
            // 滚动至锁定UI
            scrollView.scrollTo(0, 0);
        }
    }

    protected String getTexRawValue(EditText editText) {
        // Returns an empty string for null. Secure fields are read through getTextValue, and
        // others return their text trimmed by Utils.trim.
        if (editText == null) {
            return "";
        }
        if (editText instanceof ISecurityEditText) {
            return ((ISecurityEditText) editText).getTextValue();
        }
        return Utils.trim(editText.getText());
    }

    private void updateAddCustomerState() {
        // Forces the joint controls visible. The button is enabled while there are fewer rows than
        // jointAccountMaxCount, so 2 rows with a cap of 2 disables it, and its color switches
        // between the light and sub font colors to match.
        jointAccountDescText.setVisibility(View.VISIBLE);
        addCustomerButton.setVisibility(View.VISIBLE);
        addCustomerButton.setEnabled(jointAccountMaxCount > idCardAdapter.getData().size());
        addCustomerButton.setTextColor(addCustomerButton.isEnabled() ?
                SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color") :
                SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
    }
}
