/*
 * Asks the user to accept a declaration before the monthly stock plan is enabled on the trading
 * account. The agreement box decides together whether Confirm is enabled and whether the notice is
 * hidden. Confirm calls enableMSPTradingAcc on the controller, and Cancel closes the screen. When
 * either enableMSPTradingAccResult or createTradingAccStatus reports success, function "600018"
 * opens with an empty row list and action SUB and this screen closes. On failure, the response's
 * error message is shown as a toast.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.controller.ipo.MonthOfferController;
import ttl.android.winvest.controller.view.ipo.MonthOfferControllerView;
import ttl.android.winvest.model.enums.MonthlyActionType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.CreateTradingAccResp;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.ipo.ClientMSPResp;
import ttl.android.winvest.model.ui.ipo.EnableMSPTradingAccResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class MonthConfirmPlanActivity extends BaseNewActivity implements
		MonthOfferControllerView {

	private ttlTextView titleView;
	private ttlTextView cancelButton, confirmButton;
	private ttlTextView noticeView, declarationView;
	private ttlCheckBox agreeCheckBox;

	private boolean showSubAccount = false;
	private MonthOfferController offerController;

	public MonthConfirmPlanActivity() {
		super(true);
		offerController = new MonthOfferController(this);

		// The cast unboxes the property, so "IPOMonthShowSubAccountID" must hold a Boolean.
		showSubAccount = (boolean) mvAppInstance
				.getCompanyProperty("IPOMonthShowSubAccountID");
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_confirm_month_plan;
	}

	@Override
	public void setListener() {
		super.setListener();
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		// Keeps Confirm and the notice in step: ticking the box enables Confirm and hides the
		// notice, unticking does the reverse.
		agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				confirmButton.setEnabled(isCheck);
				noticeView.setVisibility(isCheck ? View.GONE : View.VISIBLE);
			}
		});
	}

	@Override
	public void onClickEvent(View keyView) {
		super.onClickEvent(keyView);

		// The two IDs differ, so at most one of these branches runs per click.
		if (keyView.getId() == R.id.txtConfirm) {
			offerController.enableMSPTradingAcc();
		}

		if (keyView.getId() == R.id.txtCancel) {
			finish();
		}
	}

	@Override
	public void findViewById() {
		super.findViewById();
		// The title comes from the label ID of the active function. If there is no function info
		// or its label ID is empty, an empty ID is passed to getLabelString.
		if (mvHeaderControl != null) {
			FunctionInfo info = mvAppInstance
					.getActiveFunctionInfo(mvFunctionCode);
			String labelID = "";
			if (info != null && !Utils.isNullOrEmpty(info.getLabelID())) {
				labelID = info.getLabelID();
			}
			mvHeaderControl.setTitle(getLabelString(labelID));
		}

		titleView = (ttlTextView) findViewById(R.id.txtTitle);
		// Inherited field assigned here; applyTheme and initData both use it, so it must be set
		// before applyTheme runs.
		mvTxtAccount = (ttlTextView) findViewById(R.id.txtAccount);
		cancelButton = (ttlTextView) findViewById(R.id.txtCancel);
		confirmButton = (ttlTextView) findViewById(R.id.txtConfirm);
		agreeCheckBox = (ttlCheckBox) findViewById(R.id.cbConfirmAgree);
		noticeView = (ttlTextView) findViewById(R.id.txtNotice);

		declarationView = (ttlTextView) findViewById(R.id.txtLabelDeclaration);

		applyTheme();
	}

	@Override
	public void initData() {
		super.initData();
		// Unlike MonthConfirmActivity, this uses the default channel and passes false to the ID
		// getters.
		mvTxtAccount.setText(showSubAccount ? LoginManager.Instance(
				mvAppInstance.getDefaultChannel()).getCurrentSubTradingAccID(
				false) : LoginManager
				.Instance(mvAppInstance.getDefaultChannel())
				.getCurrentTradingClientID(false));
	}

	private void applyTheme() {
		ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
		rootLayout.setBackgroundColorRscID("sys_section_bg_color");

		((ttlTextView) findViewById(R.id.txtLabelAccount))
				.setTextColorRscID("sys_label_text_font_color");
		mvTxtAccount.setTextColorRscID("sys_value_text_font_color");

		agreeCheckBox.setDrawableRscID("btn_agree_backgroud");

		noticeView.setCompoundDrawablesWithIntrinsicBounds(SkinEngineManager
				.getInstance().getDrawable("mocktrade_icon_attention"), null,
				null, null);

		confirmButton.setText(getLabelString("label_edit_next"));
		confirmButton.setBackground(TextViewUtils.buttonStateBackground(
				new TextViewUtils.ButtonState[] {
				TextViewUtils.ButtonState.StatePressed
						.setBackGroundColor("bg_step_unselect_color")
						.setStrokeColor("bg_step_unselect_color"),
				TextViewUtils.ButtonState.StateNormal
						.setBackGroundColor("sys_comment_btn_bg_color")
						.setStrokeColor("sys_comment_btn_bg_color"),
				TextViewUtils.ButtonState.StateNotEnable
						.setBackGroundColor("sys_btn_uneable_bg_color")
						.setStrokeColor("sys_btn_uneable_bg_color") }));
		// The initial enabled state comes from the checkbox, because the listener fires only on
		// later changes.
		confirmButton.setEnabled(agreeCheckBox.isChecked());
		confirmButton.setTextColorRscID("sys_comment_btn_font_color");

		cancelButton.setBackground(TextViewUtils.buttonStateBackground(
				new TextViewUtils.ButtonState[] {
				TextViewUtils.ButtonState.StatePressed
						.setBackGroundColor("bg_step_unselect_color")
						.setStrokeColor("sys_stroke_btn_bg_color"),
				TextViewUtils.ButtonState.StateNormal
						.setBackGroundColor("sys_section_bg_color")
						.setStrokeColor("sys_stroke_btn_bg_color") }));
		cancelButton.setTextColorRscID("sys_font_color");

		// Sets the notice's first visibility from the checkbox, for the same reason as the Confirm
		// state above.
		noticeView.setVisibility(agreeCheckBox.isChecked() ? View.GONE
				: View.VISIBLE);

		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();

		// Runs after the theme and language refresh above.
		setTextBold(declarationView);
	}

	@Override
	public void enableMSPTradingAccResult(EnableMSPTradingAccResp resp,
			boolean success) {
		// An empty list tells "600018" there are no plan rows yet. finish removes this screen, so
		// going back does not return here.
		if (success) {
			ActivityLaunchArgument argument = new ActivityLaunchArgument();
			argument.setArgumentValue((new ArrayList<ClientMSPResp>()));
			argument.setArgumentValue2(MonthlyActionType.SUB);
			startActivity("600018", argument);
			finish();
		} else {
			ToastUtils.showToast(resp.getErrorMessage());
		}
	}

	@Override
	public void createTradingAccStatus(CreateTradingAccResp resp,
			boolean status) {
		// Handles success the same way as enableMSPTradingAccResult, including the empty list and
		// the SUB action.
		if (status) {
			ActivityLaunchArgument argument = new ActivityLaunchArgument();
			argument.setArgumentValue((new ArrayList<ClientMSPResp>()));
			argument.setArgumentValue2(MonthlyActionType.SUB);
			startActivity("600018", argument);
			finish();
		} else {
			ToastUtils.showToast(resp.getErrorMessage());
		}
	}
}
