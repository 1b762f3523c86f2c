/*
 * Shows the outcome of an electronic statement application or termination, either from the
 * registration response handed over at launch or, when none was passed, from an enquiry made
 * through EStatementCredController. findViewById reads the subscription type and response from the
 * two launch argument slots, binds and styles the views, and updateStatusView picks the sections
 * to show from the type and whether a response is present. Without a response, initData sends the
 * enquiry and the EStatementCredView callbacks fill the screen; setEffectiveDate branches on
 * subscribeStatus, which only setEStmtRegEnqEnable sets, so the status code must arrive before the
 * date for the pending text to appear. The confirm button just closes the screen.
 */
package ttl.android.winvest.ui.estatement;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.controller.admin.EStatementCredController;
import ttl.android.winvest.controller.view.admin.EStatementCredView;
import ttl.android.winvest.model.enums.EStmSubcribeStatusType;
import ttl.android.winvest.model.enums.EStmSubcribeType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.estatement.EStatementRegistrationResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * 申请 || 终止 处理中界面
 */
public class EStatementSubscribeStatusDetailActivity extends BaseNewActivity implements EStatementCredView {

    /**
     * #ttlLinearLayout 参考ID部分
     */
    private ttlLinearLayout llReferenceID;

    /**
     * #ttlTextView 参考ID
     */
    private ttlTextView txtReferenceIDLabel;

    /**
     * #ttlTextView 参考ID值
     */
    private ttlTextView txtReferenceIDValue;

    /**
     * #ttlImageView 状态图
     */
    private ttlImageView ivState;


    /**
     * #ttlTextView 状态
     */
    private ttlTextView txtTask;

    /**
     * #ttlTextView 状态详情
     */
    private ttlTextView txtStatusEffectiveDate;

    /**
     * #ttlTextView 状态生效时间，状态文案部分
     */
    private ttlTextView txtTips;

    /**
     * #ttlLinearLayout 含有申请详情的布局
     */
    private ttlLinearLayout llApplyInfo;

    /**
     * #ttlTextView 账户
     */
    private ttlTextView txtAccountLabel;

    /**
     * #ttlTextView 账户值
     */
    private ttlTextView txtAccountValue;

    /**
     * #ttlLinearLayout 含有电子邮箱地址的布局
     */
    private ttlLinearLayout llEmail;

    /**
     * #ttlTextView 快讯邮箱地址
     */
    private ttlTextView txtEmailLabel;

    /**
     * #ttlTextView 快讯邮箱地址値
     */
    private ttlTextView txtEmailValue;

    /**
     * #ttlTextView 指令提交日期
     */
    private ttlTextView txtInstructionSubmitDateLabel;

    /**
     * #ttlTextView 指令提交日期値
     */
    private ttlTextView txtInstructionSubmitDateValue;

    /**
     * #ttlTextView 生效/终止日期
     */
    private ttlTextView txtEffectiveDateLabel;

    /**
     * #ttlTextView 生效/终止日期値
     */
    private ttlTextView txtEffectiveDateValue;

    /**
     * #ttlTextView 确定按钮
     */
    private ttlTextView btnConfirm;

    /**
     * 电子对账单订阅数据
     */
    private EStatementRegistrationResp registrationResp;

    /**
     * 电子对账单订阅类型，默认是申请
     */
    private EStmSubcribeType subscribeType = EStmSubcribeType.Enable;

    /***
     * 电子对账单订阅状态
     */
    private EStmSubcribeStatusType subscribeStatus;

    public EStatementSubscribeStatusDetailActivity() {
        super(true);
    }

    /**
     * 申请 终止 接口
     */
    private EStatementCredController credController = new EStatementCredController(this);

    @Override
    public int layout() {
        return R.layout.wv_activity_estatement_subscribe_status_detail;
    }

    @Override
    public void findViewById() {
        super.findViewById();

        // Each slot is checked separately: a missing type keeps the Enable default, and a missing
        // or differently typed response leaves registrationResp null, which later makes initData
        // send the enquiry.
        if (null != mvArgumentValue) {
            if (mvArgumentValue.getArgumentValue() instanceof EStmSubcribeType) {
                subscribeType = (EStmSubcribeType) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() instanceof EStatementRegistrationResp) {
                registrationResp = (EStatementRegistrationResp) mvArgumentValue.getArgumentValue2();
            }
        }

        if (null != mvHeaderControl) {
            // As on the subscribe screen, the header title uses the active function's label ID,
            // falling back to an empty label ID.
            FunctionInfo ffi = this.mvAppInstance.getActiveFunctionInfo(mvFunctionCode);
            String lbID = "";
            if ((null != ffi) && !Utils.isNullOrEmpty(ffi.getLabelID())) {
                lbID = ffi.getLabelID();
            }
            mvHeaderControl.setTitle(getLabelString(lbID));// 设置标题
        }
        // 参考ID部分
        this.llReferenceID = (ttlLinearLayout) findViewById(R.id.llReferenceID);
        // 参考ID
        this.txtReferenceIDLabel = (ttlTextView) findViewById(R.id.txtReferenceIDLabel);
        // 参考ID值
        this.txtReferenceIDValue = (ttlTextView) findViewById(R.id.txtReferenceIDValue);
        // 状态图
        this.ivState = (ttlImageView) findViewById(R.id.iv_state);
        // 状态
        this.txtTask = (ttlTextView) findViewById(R.id.txtTask);
        // 状态生效日期
        this.txtStatusEffectiveDate = (ttlTextView) findViewById(R.id.txtStatusEffctiveDate);
        // 状态tips
        this.txtTips = (ttlTextView) findViewById(R.id.txtTips);
        // 申请信息详情页面
        this.llApplyInfo = (ttlLinearLayout) findViewById(R.id.llApplyInfo);
        // 账户
        this.txtAccountLabel = (ttlTextView) findViewById(R.id.txtAccountLabel);
        // 账户值
        this.txtAccountValue = (ttlTextView) findViewById(R.id.txtAccountValue);
        // 电子邮箱详情页面
        this.llEmail = (ttlLinearLayout) findViewById(R.id.llEmail);
        // 快讯邮箱地址
        this.txtEmailLabel = (ttlTextView) findViewById(R.id.txtEmailLabel);
        // 快讯邮箱地址値
        this.txtEmailValue = (ttlTextView) findViewById(R.id.txtEmailValue);
        // 指令提交日期
        this.txtInstructionSubmitDateLabel = (ttlTextView) findViewById(R.id.txtInstructionSubmitDateLabel);
        // 指令提交日期値
        this.txtInstructionSubmitDateValue = (ttlTextView) findViewById(R.id.txtInstructionSubmitDateValue);
        // 生效/终止日期
        this.txtEffectiveDateLabel = (ttlTextView) findViewById(R.id.txtEffctiveDateLabel);
        // 生效/终止日期値
        this.txtEffectiveDateValue = (ttlTextView) findViewById(R.id.txtEffctiveDateValue);
        // 确定按钮
        this.btnConfirm = (ttlTextView) findViewById(R.id.btnConfirm);

        // Styling runs last because updateStatusView depends on the subscribeType and
        // registrationResp read above.
        initViewStyle();
    }

    /**
     * 设置界面样式
     */
    private void initViewStyle() {
        ttlLinearLayout layoutRootStatement = (ttlLinearLayout) findViewById(R.id.layoutRootStatement);
        // 设置界面背景
        layoutRootStatement.setBackgroundColorRscID("sys_section_bg_color");
        // 状态图
        this.ivState.setDrawableRscID("pic_succeed");
        // 参考ID
        this.txtReferenceIDLabel.setTextColorRscID("sys_font_sub_color");
        // 参考ID值
        this.txtReferenceIDValue.setTextColorRscID("sys_font_color");
        // 状态
        this.txtTask.setTextColorRscID("sys_font_color");
        // 状态详情：生效的日期
        this.txtStatusEffectiveDate.setTextColorRscID("sys_font_color");
        // 状态tips：服务tips
        this.txtTips.setTextColorRscID("sys_font_sub_color");
        // 账目ID
        this.txtAccountLabel.setTextColorRscID("sys_font_sub_color");
        // 电子邮箱地址
        this.txtEmailLabel.setTextColorRscID("sys_font_sub_color");
        // 提交日期
        this.txtInstructionSubmitDateLabel.setTextColorRscID("sys_font_sub_color");
        // 生效日期
        this.txtEffectiveDateLabel.setTextColorRscID("sys_font_sub_color");
        // 账目ID值
        this.txtAccountValue.setTextColorRscID("sys_font_color");
        // 快讯邮箱地址値
        this.txtEmailValue.setTextColorRscID("sys_font_color");
        // 提交日期値
        this.txtInstructionSubmitDateValue.setTextColorRscID("sys_font_color");
        // 生效日期値
        this.txtEffectiveDateValue.setTextColorRscID("sys_font_color");
        // 确定按钮
        this.btnConfirm.setBackground(createRadiusDrawable("sys_comment_btn_bg_color", "sys_comment_btn_bg_color"));
        // 确定按钮字体颜色
        this.btnConfirm.setTextColorRscID("sys_comment_btn_font_color");

        // 设置样式
        updateStatusView();

        // 刷新布局染色
        layoutRootStatement.onThemeChanged();
        // 刷新国际化
        layoutRootStatement.changeLanguage();
    }

    /**
     * 制作圆角背景
     */
    private GradientDrawable createRadiusDrawable(String backgroud, String stroke) {
        // Builds a filled, rounded background with a stroke, passing the 105 dp corner radius and
        // the 1 dp stroke width through Utils.dip2px before use.
        GradientDrawable radiusDrawable = new GradientDrawable();
        // 设置背景填充颜色
        radiusDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId(backgroud));
        // 设置圆角幅度
        radiusDrawable.setCornerRadius(Utils.dip2px(this, 105));
        radiusDrawable.setStroke(Utils.dip2px(this, 1), SkinEngineManager.getInstance().getColorByRscId(stroke));
        return radiusDrawable;
    }

    /**
     * 根据不同的类型选择不同的样式
     */
    private void updateStatusView() {
        // 根据操作 申请\终止
        if (subscribeType == EStmSubcribeType.Enable) {
            // 显示状态的详情和申请服务的详情
            this.llApplyInfo.setVisibility(View.VISIBLE);
            // Application shows the email and tip rows, while the status date line stays hidden
            // unless the no-response branch at the end turns it back on.
            this.llEmail.setVisibility(View.VISIBLE);
            this.txtTips.setVisibility(View.VISIBLE);
            // 文字形式显示日期
            this.txtStatusEffectiveDate.setVisibility(View.GONE);
            // 申请生效时间
            this.txtEffectiveDateLabel.setLabelID("label_estm_effctive_date");
        } else if (subscribeType == EStmSubcribeType.Disable) {
            // 显示状态的详情
            this.llApplyInfo.setVisibility(View.VISIBLE);
            // Termination hides the email and tip rows and labels the date as the termination
            // date.
            this.llEmail.setVisibility(View.GONE);
            this.txtTips.setVisibility(View.GONE);
            // 文字形式显示日期
            this.txtStatusEffectiveDate.setVisibility(View.GONE);
            // 终止生效时间
            this.txtEffectiveDateLabel.setLabelID("label_estm_termination_date");
        } else {
            // 隐藏状态详情、申请服务详情
            this.llApplyInfo.setVisibility(View.GONE);
            // Any type other than Enable and Disable hides the details and tips, shows the warning
            // icon, and sets the pending tip formatted with an empty date as the task's label ID.
            this.txtTips.setVisibility(View.GONE);
            this.ivState.setDrawableRscID("icon_warning");

            this.txtTask.setLabelID(String.format(getLabelString("label_estm_subscription_service_pending_ffective_tip"), ""));
        }

        // 若带有申请结果，展示数据
        if (registrationResp != null) {
            this.llApplyInfo.setVisibility(View.VISIBLE);
            // The account field is cleared first so it ends empty when there is no Stock login
            // manager; otherwise it shows the current sub trading account, with null or empty
            // shown as empty.
            this.txtAccountValue.setText("");
            // 用户账户
            if (null != LoginManager.Instance(ServerChannel.Stock)) {
                String accountno = LoginManager.Instance(ServerChannel.Stock).getCurrentSubTradingAccID(false);
                this.txtAccountValue.setText(Utils.isNullOrEmpty(accountno) ? "" : accountno);
            }
            // The icon follows IsSuccess: Y in any case gives the success picture and any other
            // value the warning icon, while the task and tip texts are the same either way.
            if ("Y".equalsIgnoreCase(registrationResp.getIsSuccess())) {
                this.ivState.setDrawableRscID("pic_succeed");
            } else {
                this.ivState.setDrawableRscID("icon_warning");
            }
            this.txtTask.setText(getLabelString("label_estm_instruction_submitted"));
            this.txtTips.setText(getLabelString("label_estm_apply_success_email_update_tip"));
            this.txtReferenceIDValue.setText(registrationResp.getReferenceID());
            // 申请、终止，提交日期，取申请、终止时的日期
            this.txtInstructionSubmitDateValue.setText(registrationResp.getInputDate());
            this.txtEmailValue.setText(registrationResp.getContactDetail());
            // Response values are shown as returned, without the empty-string fallback the
            // subscribe screen applies.
            this.txtEffectiveDateValue.setText(registrationResp.getEffectiveDate());
        } else {
            // Without a response, the status date line is shown so setEffectiveDate can fill it
            // once the enquiry returns.
            this.txtStatusEffectiveDate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        super.initData();

        // The enquiry is skipped when a response came with the launch, since updateStatusView has
        // already filled the fields from it.
        if (registrationResp == null) {
            credController.enquiryEStatementRegistration();
        }
    }

    @Override
    public void setListener() {
        super.setListener();

        this.btnConfirm.setOnClickListener(this);
    }

    /**
     * 按钮监听处理
     */
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);

        // Confirming only closes the screen; no request is sent.
        if (view.getId() == R.id.btnConfirm) {
            // 关闭当前界面
            finish();
        }
    }

    @Override
    public void setRegisterSuccessful(boolean success) {
        // Hides the application details when the enquiry reports no successful registration and
        // shows them otherwise.
        this.llApplyInfo.setVisibility(!success ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setReferenceID(String referenceID) {
        this.txtReferenceIDValue.setText(referenceID);
    }

    @Override
    public void setInputDate(String inputDate) {
        this.txtInstructionSubmitDateValue.setText(inputDate);
    }

    @Override
    public void setEffectiveDate(String effectiveDate) {
        // 有处理中时，显示状态数据
        this.llReferenceID.setVisibility(View.GONE);
        this.llApplyInfo.setVisibility(View.GONE);
        // APPLYING shows only the pending text, with the date put in place of the format
        // placeholder of label_estm_subscription_service_pending_ffective_tip; TERMINATING also
        // shows the task and tip texts and uses the lighter font colour. Any other status,
        // including null when no status code arrived first, changes nothing beyond hiding the two
        // sections.
        if (subscribeStatus == EStmSubcribeStatusType.APPLYING) {
            this.txtTask.setVisibility(View.GONE);
            this.txtTips.setVisibility(View.GONE);
            this.txtStatusEffectiveDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            this.txtStatusEffectiveDate.setText(String.format(getLabelString("label_estm_subscription_service_pending_ffective_tip"), effectiveDate));
        } else if (subscribeStatus == EStmSubcribeStatusType.TERMINATING) {
            this.txtTask.setVisibility(View.VISIBLE);
            this.txtTips.setVisibility(View.VISIBLE);
            this.txtTask.setText(getLabelString("label_estm_ffective_available"));
            this.txtStatusEffectiveDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
            this.txtStatusEffectiveDate.setText(String.format(getLabelString("label_estm_termination_service_pending_ffective_tip"), effectiveDate));
            this.txtTips.setText(getLabelString("label_estm_service_tips"));
        }
    }

    @Override
    public void setContactDetail(String contactDetail) {
        // has done in EStatementSubscribeActivity.java
    }

    @Override
    public void setEStmtRegEnqEnable(String enable) {
        // The status type is derived from the raw code for setEffectiveDate to use; codes T and E,
        // in any case, switch the icon to the warning one, and any other code leaves the current
        // icon.
        this.subscribeStatus = EStmSubcribeStatusType.getEStmSubcribeStatusType(enable);
        if ("T".equalsIgnoreCase(enable)) {
            this.ivState.setDrawableRscID("icon_warning");
        } else if ("E".equalsIgnoreCase(enable)) {
            this.ivState.setDrawableRscID("icon_warning");
        }
    }

    @Override
    public void setEStatementRegistrationResp(
            EStatementRegistrationResp eStatementRegistrationResp) {
        // has done in EStatementSubscribeActivity.java
    }

}
