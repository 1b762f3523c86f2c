/*
 * Shows a review screen for monthly stock plan changes and submits them through a
 * MonthOfferController, opening function "600018" when the submission succeeds. The launch
 * argument is either a list of plan rows or one row. initData creates the row lists and the
 * adapter, then loadArguments sorts the rows and sums the total shown. Confirm stays disabled
 * until the agreement box is ticked. A single row is sent with setUpMSP and answered through
 * setResult, while a list sends only its changed rows with setUpMSPList; beforeSubmit and
 * afterSubmit show and hide a loading dialog around each request.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.MonthOfferController;
import ttl.android.winvest.controller.view.ipo.MonthOfferControllerView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.MonthlyActionType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.ipo.ClientMSPResp;
import ttl.android.winvest.model.ui.ipo.SetupClientMSPResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.ipo.adapter.IPOMonthConfirmAdapter;

/**
 * Passes itself to MonthOfferController in the constructor, so the controller reports back through
 * the MonthOfferControllerView methods at the end of this class.
 */
public class MonthConfirmActivity extends BaseNewActivity implements
		MonthOfferControllerView {

	private ttlTextView totalAmountView;
	private ttlTextView accountView;

	private ttlRecyclerView stockRecyclerView;
	private IPOMonthConfirmAdapter stockAdapter;

	private ttlCheckBox agreeCheckBox;
	private ttlLinearLayout agreeLayout;
	private ttlTextLinkChangeView linkTextView;

	private MonthOfferController offerController;

	private ttlTextView modifyButton;
	private ttlTextView confirmButton;
	private ttlLinearLayout applyLayout;
	private ttlLinearLayout listLayout;

	/**
	 * Rows the list path submits: deleted rows, with their contribution forced to "0", plus
	 * modified or added rows. Unchanged rows never go here.
	 */
	private List<ClientMSPResp> changedResps;
	/**
	 * Rows that are neither deleted nor modified; they are still listed on screen and counted in
	 * the total.
	 */
	private List<ClientMSPResp> unchangedResps;
	private ClientMSPResp singleResp;
	/**
	 * Taken from the second launch argument and forwarded to "600018". It stays null if that
	 * argument is not a MonthlyActionType.
	 */
	private MonthlyActionType actionType;

	/**
	 * Chooses which ID the account row shows: the sub trading account ID when true, the trading
	 * client ID otherwise.
	 */
	private boolean showSubAccount = false;

	public MonthConfirmActivity() {
		super(true);
		offerController = new MonthOfferController(this);

		// The cast unboxes the property value, so the company property must hold a Boolean.
		showSubAccount = (boolean) mvAppInstance
				.getCompanyProperty("IPOMonthShowSubAccountID");
	}

	/**
	 * Leaving the screen this way goes through the dialog; only its confirm button calls finish.
	 */
	@Override
	public void finishActivity() {
		showBackConfirmDialog();
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_ipomonth_confirm;
	}

	@Override
	public void setListener() {
		super.setListener();
		modifyButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// Only clicks on the plan label open a web view; any other link text, such as the first
		// segment set in applyLinkText, is ignored. URL and certificate settings all come from the
		// "MspMarginDisclaimerInfo" key.
		linkTextView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
			@Override
			public void onLinkClick(String linkText) {
				if (linkText.equals(getLabelString("label_monthly_stock_plan"))) {
					WebViewDataBean bean = new WebViewDataBean();
					bean.setTitle(getLabelString("label_monthly_stock_plan"));
					bean.setUrl(mvAppInstance
							.getDisclaimerInfoUrl("MspMarginDisclaimerInfo"));
					bean.setWebviewFontScale(200);
					bean.setCertBypass(mvAppInstance
							.getDisclaimerBypass("MspMarginDisclaimerInfo"));
					bean.setCertPinning(mvAppInstance
							.getDisclaimerCertPinning("MspMarginDisclaimerInfo"));
					openWebView(bean);
				}
			}
		});
		// Confirm follows the checkbox, so no submission can start until the user has agreed.
		agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				confirmButton.setEnabled(isCheck);
			}
		});
	}

	@Override
	public void findViewById() {
		super.findViewById();
		totalAmountView = (ttlTextView) findViewById(R.id.tv_total_amount);
		accountView = (ttlTextView) findViewById(R.id.tv_account);
		stockRecyclerView = (ttlRecyclerView) findViewById(R.id.rv_monthStock);
		// The layout manager must be set before the adapter is attached in initData, or the
		// RecyclerView lays out nothing.
		stockRecyclerView.setLayoutManager(new LinearLayoutManager(context));
		stockRecyclerView.setHasFixedSize(true);
		stockRecyclerView.setNestedScrollingEnabled(false);
		stockRecyclerView.addItemDecoration(SkinEngineManager.getInstance()
				.getColorByRscId("sys_separate_bg_color"));

		agreeCheckBox = (ttlCheckBox) findViewById(R.id.confirm_agree);
		linkTextView = (ttlTextLinkChangeView) findViewById(R.id.linkTextView);
		agreeLayout = (ttlLinearLayout) findViewById(R.id.layoutAgree);

		modifyButton = (ttlTextView) findViewById(R.id.txtModify);
		confirmButton = (ttlTextView) findViewById(R.id.txtConfirm);

		applyLayout = (ttlLinearLayout) findViewById(R.id.layoutApply);
		listLayout = (ttlLinearLayout) findViewById(R.id.layoutList);

		// applyTheme reads the view fields assigned above, so it must run after them.
		applyTheme();
	}

	@Override
	public void initData() {
		PageHeaderControl mvHeaderControl = this.mvHeaderControl;
		if (mvHeaderControl != null) {
			mvHeaderControl.setTitle(getLabelString("confirm_monthly_title"));
		}

		// Starts disabled; only the checkbox listener set in setListener turns it on.
		confirmButton.setEnabled(false);

		// Created before loadArguments, which clears and fills them.
		changedResps = new ArrayList<>();
		unchangedResps = new ArrayList<>();

		// The "-" placeholder stays if the launch argument is neither a list nor a single row.
		totalAmountView.setText("-");
		accountView.setText(showSubAccount ? LoginManager.Instance(
				ServerChannel.Stock).getCurrentSubTradingAccID(true)
				: LoginManager.Instance(ServerChannel.Stock)
						.getCurrentTradingClientID(true));
		stockAdapter = new IPOMonthConfirmAdapter(activity);
		stockRecyclerView.setAdapter(stockAdapter);

		// Runs after the adapter exists, because it calls stockAdapter.updateData.
		loadArguments();
		applyLinkText();
	}

	private void applyTheme() {
		ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
		rootLayout.setBackgroundColorRscID("sys_section_bg_color");

		((ttlTextView) findViewById(R.id.tv_label_total_amount))
				.setTextColorRscID("sys_font_sub_color");
		totalAmountView.setTextColorRscID("sys_font_color");
		((ttlTextView) findViewById(R.id.divider))
				.setBackgroundColorRscID("sys_separate_bg_color");

		((ttlTextView) findViewById(R.id.tv_label_account))
				.setTextColorRscID("sys_label_text_font_color");
		accountView.setTextColorRscID("sys_value_text_font_color");
		((ttlTextView) findViewById(R.id.divider1))
				.setBackgroundColorRscID("sys_bg_color");

		((ttlTextView) findViewById(R.id.tv_label_stockID))
				.setTextColorRscID("sys_list_header_font_color");
		((ttlTextView) findViewById(R.id.tv_label_stockName))
				.setTextColorRscID("sys_list_header_font_color");
		((ttlTextView) findViewById(R.id.tv_amount))
				.setTextColorRscID("sys_list_header_font_color");
		((ttlTextView) findViewById(R.id.divider2))
				.setBackgroundColorRscID("sys_separate_bg_color");

		agreeCheckBox.setDrawableRscID("btn_agree_backgroud");

		modifyButton.setTextColorRscID("sys_font_color");
		modifyButton.setBackground(TextViewUtils.buttonStateBackground(
				new TextViewUtils.ButtonState[] {
				TextViewUtils.ButtonState.StatePressed
						.setBackGroundColor("bg_step_unselect_color")
						.setStrokeColor("sys_stroke_btn_bg_color"),
				TextViewUtils.ButtonState.StateNormal
						.setBackGroundColor("sys_section_bg_color")
						.setStrokeColor("sys_stroke_btn_bg_color") }));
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
		confirmButton.setTextColorRscID("sys_comment_btn_font_color");
		confirmButton.setText(getLabelString("label_confirm"));

		((ttlTextView) findViewById(R.id.txtApplyTypeLabel))
				.setTextColorRscID("sys_label_text_font_color");
		((ttlTextView) findViewById(R.id.txtApplyType))
				.setTextColorRscID("sys_value_text_font_color");

		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
	}

	/**
	 * Example: rows A deleted (500), B modified (1000) and C unchanged (2000). changedResps
	 * becomes [A with "0", B], the screen shows [B, C] and the total is 3000. Deleted rows are
	 * hidden and left out of the total.
	 */
	private void loadArguments() {
		if (mvArgumentValue != null) {

			// This check and the ClientMSPResp check below cannot both match, so exactly one
			// display path runs, or neither.
			if (mvArgumentValue.getArgumentValue() instanceof List) {
				changedResps.clear();
				unchangedResps.clear();

				List<ClientMSPResp> tmpResps = (List<ClientMSPResp>) mvArgumentValue
						.getArgumentValue();
				List<ClientMSPResp> viewResps = new ArrayList<>();

				BigDecimal totalAmount = BigDecimal.ZERO;

				// A null or empty list leaves the total at zero and gives the adapter an empty
				// list.
				if (tmpResps != null && !tmpResps.isEmpty()) {
					for (ClientMSPResp resp : tmpResps) {
						if (resp.isDeleted()) {
							// A deleted row is submitted with a zero contribution, which ends its plan.
							resp.setNewContribution("0");
							changedResps.add(resp);
						} else if (resp.isModifyOrAdd()) {
							changedResps.add(resp);
							viewResps.add(resp);
							totalAmount = totalAmount.add(Utils
									.parseBigDecimal(resp.getNewContribution()));
						} else {
							unchangedResps.add(resp);
							viewResps.add(resp);
							totalAmount = totalAmount.add(Utils
									.parseBigDecimal(resp.getNewContribution()));
						}
					}
				}

				// The sum is formatted with the inherited mvAmountFormat, the same format used for
				// the single-row total.
				totalAmountView
						.setText(FormatManager.PriceQtyFormatter.formatPrice(totalAmount,
								mvAmountFormat));
				stockAdapter.updateData(viewResps);
			}

			if (mvArgumentValue.getArgumentValue() instanceof ClientMSPResp) {
				// singleResp is set only here, and it is what the Confirm button submits; a list
				// launch submits its changed rows instead.
				singleResp = (ClientMSPResp) mvArgumentValue.getArgumentValue();

				totalAmountView.setText(FormatManager.PriceQtyFormatter.formatPrice(
						Utils.parseBigDecimal(singleResp.getNewContribution()),
						mvAmountFormat));
				stockAdapter.updateData(Collections.singletonList(singleResp));
			}

			// Read for both launch kinds, independent of the checks above.
			if (mvArgumentValue.getArgumentValue2() instanceof MonthlyActionType) {
				actionType = (MonthlyActionType) mvArgumentValue
						.getArgumentValue2();
			}
		}
	}

	/**
	 * Two text segments with one color each. The second segment is the plan label that the link
	 * callback in setListener matches.
	 */
	private void applyLinkText() {
		if (linkTextView != null) {
			linkTextView.setLinkText(
					new String[] {
							getLabelString("label_confirm_point1"),
							getLabelString("label_monthly_stock_plan") },
					new int[] { 0, 1 },
					new int[] {
							SkinEngineManager.getInstance().getColorByRscId(
									"sys_label_text_font_color"),
							SkinEngineManager.getInstance().getColorByRscId(
									"sys_font_light_color") });
		}
	}

	/**
	 * Confirm closes the screen. The cancel listener does nothing, so the dialog just closes and
	 * the user stays on the page.
	 */
	private void showBackConfirmDialog() {
		CustomDialog.confirm(activity,
				getLabelString("label_monthly_back_tips"),
				getLabelString("label_confirm"),
				getLabelString("label_cancel"), new OnConfirmListener() {
					@Override
					public void onConfirmListener() {
						finish();
					}
				}, new OnCancelsListener() {
					@Override
					public void onCancelListener() {
					}
				});
	}

	@Override
	public void onClickEvent(View view) {
		super.onClickEvent(view);
		if (view.getId() == R.id.txtModify) {
			finish();
		} else if (view.getId() == R.id.txtConfirm && singleResp != null) {
			offerController.setUpMSP(singleResp);
		} else if (view.getId() == R.id.txtConfirm) {
			// On success of every row, function "600018" opens with the launch list and action type.
			offerController.setUpMSPList(changedResps, new MonthOfferController.MonthSetUpImp() {
				@Override
				public void setUpListResult(List<ClientMSPResp> successList, List<ClientMSPResp> failList, List<String> errorMessagelist) {
					// If any row failed, nothing opens. Every error message is joined by newlines
					// into one toast.
					if (failList.isEmpty()) {
						ActivityLaunchArgument argument = new ActivityLaunchArgument();
						// Forwards the original launch list, including unchanged and deleted rows,
						// not just successList.
						argument.setArgumentValue(mvArgumentValue.getArgumentValue());
						argument.setArgumentValue2(actionType);
						startActivity("600018", argument);
					} else {
						ToastUtils.showToast(TextUtils.join("\n", errorMessagelist));
					}
				}
			});
		}
	}

	@Override
	public void beforeSubmit() {
		showLoadingDialog();
	}

	/**
	 * A failure only shows the server error and keeps the screen open for another try.
	 */
	@Override
	public void setResult(SetupClientMSPResp resp, ClientMSPResp rowItem) {
		if (resp.isSuccess()) {
			ActivityLaunchArgument argument = new ActivityLaunchArgument();
			argument.setArgumentValue(rowItem);
			argument.setArgumentValue2(actionType);
			// For SUB the reference ID slot is left empty; the effective month is always passed as
			// argument 4.
			if (actionType != MonthlyActionType.SUB) {
				argument.setArgumentValue3(resp.getReferenceID());
			}
			argument.setArgumentValue4(resp.getEffectiveMonth());
			startActivity("600018", argument);
		} else {
			ToastUtils.showToast(resp.getErrorMessage());
		}
	}

	@Override
	public void afterSubmit(UIModelBase resp) {
		hideDialog();
	}
}
