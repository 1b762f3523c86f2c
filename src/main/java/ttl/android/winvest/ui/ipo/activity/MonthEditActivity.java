/*
 * Shows the confirmation step of a monthly stock plan: it fills the account, stock name and
 * amount-rule tips from a ClientMSPResp passed in at launch, and lists that single item in a
 * MonthEditAdapter where the user types amounts. The adapter reports each change in total back
 * through a listener, and the total text updates from it. When an agreement layout is shown, the
 * confirm button stays disabled until the user ticks the agree box. On confirm, the total is
 * checked against a step, a minimum and a maximum, and only a passing total moves on to screen
 * "600016" with the ADD action.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Collections;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.enums.MonthlyActionType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.ipo.ClientMSPResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.ipo.adapter.MonthEditAdapter;

/**
 * Its setListener reads the adapter that initData creates, so initData has to run before
 * setListener.
 */
public class MonthEditActivity extends BaseNewActivity {

	private ttlTextView accountText;
	private ttlTextView stockNameText;
	private ttlTextView totalText;
	private ttlLinearLayout layoutAgree;
	private ttlCheckBox agreeCheckBox;
	private ttlTextLinkChangeView linkTextView;
	private ttlTextView modifyButton;
	private ttlTextView confirmButton;
	private ttlTextView tips;
	private ttlRecyclerView inputAmountList;
	private ttlRelativeLayout stockLayout;
	private MonthEditAdapter adapter;
	private ClientMSPResp clientMspResp;
	/**
	 * Read once in the constructor from a company property; initData uses it to pick the account
	 * ID to show, the sub trading account ID when true or the trading client ID when false.
	 */
	private boolean showSubAccount = false;

	public MonthEditActivity() {
		super(true);
		showSubAccount = (boolean) mvAppInstance
				.getCompanyProperty("IPOMonthShowSubAccountID");
	}

	/**
	 * Builds the rule hint shown under the input and reused as the error toast. Each argument that
	 * is null falls back to a company property: the maximum to "MSPAmtInputMultipleMax", the
	 * minimum to "MSPAmtInputMultipleMin" and the step to "MSPAmtInputMultiple". The label is then
	 * filled in the order minimum, maximum, step.
	 */
	private String buildInputTips(BigDecimal maxContribution, BigDecimal minContribution,
			BigDecimal steppingAmount) {
		NBigDecimal defaultAmount = Utils.parseBigDecimal(
				(String) WinvestConfig.getInstance().getCompanyProperty("MSPAmtInputMultiple"));
		NBigDecimal minAmount = Utils.parseBigDecimal((String) WinvestConfig.getInstance()
				.getCompanyProperty("MSPAmtInputMultiple" + "Min"));
		NBigDecimal maxAmount = Utils.parseBigDecimal((String) WinvestConfig.getInstance()
				.getCompanyProperty("MSPAmtInputMultiple" + "Max"));

		// 如果后台接口没有返回对应的金额， 将使用公有属性的金额初始化数据
		maxContribution = maxContribution == null ? maxAmount : maxContribution;
		minContribution = minContribution == null ? minAmount : minContribution;
		steppingAmount = steppingAmount == null ? defaultAmount : steppingAmount;
		// The label_monthly_input_tips string is expected to hold three placeholders for the three
		// formatted prices.
		return String.format(getLabelString("label_monthly_input_tips"),
				FormatManager.PriceQtyFormatter.formatPrice(minContribution),
				FormatManager.PriceQtyFormatter.formatPrice(maxContribution),
				FormatManager.PriceQtyFormatter.formatPrice(steppingAmount));
	}

	/**
	 * Runs from findViewById after the fields are bound, because it styles accountText, tips,
	 * totalText, agreeCheckBox and both buttons directly. The confirm button gets a disabled-state
	 * background, since initData may turn it off until the agreement is ticked.
	 */
	private void applyTheme() {
		ttlLinearLayout rootLayout = findViewById(R.id.rootLayout);
		rootLayout.setBackgroundColorRscID("sys_section_bg_color");

		ttlTextView accLabel = findViewById(R.id.txtLabelAccont);
		accLabel.setTextColorRscID("sys_label_text_font_color");
		accountText.setTextColorRscID("sys_value_text_font_color");

		ttlTextView stockLabel = findViewById(R.id.txtLabelStock);
		stockLabel.setTextColorRscID("sys_label_text_font_color");

		ttlTextView periodLabel = findViewById(R.id.txtLabelExpEffMonth);
		periodLabel.setTextColorRscID("sys_label_text_font_color");

		stockNameText.setTextColorRscID("sys_value_text_font_color");

		ttlTextView inputLabel = findViewById(R.id.txtLabelInput);
		inputLabel.setTextColorRscID("sys_font_color");

		tips.setTextColorRscID("sys_font_sub_color");
		
		ttlTextView totalLabel = findViewById(R.id.txtLabelTotal);
		totalLabel.setTextColorRscID("sys_font_color");
		totalText.setTextColorRscID("sys_font_light_color");

		agreeCheckBox.setDrawableRscID("btn_agree_backgroud");

		confirmButton.setText(getLabelString("label_edit_next"));
		confirmButton.setBackground(TextViewUtils.buttonStateBackground(
				TextViewUtils.ButtonState.StatePressed
						.setBackGroundColor("bg_step_unselect_color").setStrokeColor("bg_step_unselect_color"),
				TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_comment_btn_bg_color")
						.setStrokeColor("sys_comment_btn_bg_color"),
				TextViewUtils.ButtonState.StateNotEnable.setBackGroundColor("sys_btn_uneable_bg_color")
						.setStrokeColor("sys_btn_uneable_bg_color")));

		confirmButton.setTextColorRscID("sys_comment_btn_font_color");

		modifyButton.setBackground(TextViewUtils.buttonStateBackground(
				TextViewUtils.ButtonState.StatePressed
						.setBackGroundColor("bg_step_unselect_color").setStrokeColor("sys_stroke_btn_bg_color"),
				TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_section_bg_color")
						.setStrokeColor("sys_stroke_btn_bg_color")));
		modifyButton.setTextColorRscID("sys_font_color");


 		ttlTextView divider = findViewById(R.id.divider);
		divider.setBackgroundColorRscID("sys_separate_bg_color");

 		ttlTextView divider1 = findViewById(R.id.divider1);
		divider1.setBackgroundColorRscID("sys_bg_color");
 
		ttlTextView divider2 = findViewById(R.id.divider2);
		divider2.setBackgroundColorRscID("sys_separate_bg_color");

		ttlTextView divider3 = findViewById(R.id.divider3);
		divider3.setBackgroundColorRscID("sys_separate_bg_color");
 
		
		// Lets the root layout apply the current skin and language to its child views after the
		// resource IDs above are set.
		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
	}

	/**
	 * Sets up the agreement line as two segments, index 0 and 1, each with its own colour. Only
	 * the second segment, label_monthly_stock_plan, opens a page when tapped, as set up in
	 * setListener.
	 */
	private void setLinkTexts() {
		if (linkTextView != null) {
			String[] str = { getLabelString("label_confirm_point1"), getLabelString("label_monthly_stock_plan")};
			int linkIndex[] = { 0, 1};
			int[] linkColorArray= {SkinEngineManager.getInstance()
					.getColorByRscId("sys_label_text_font_color"),
					SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color")};
			linkTextView.setLinkText(str, linkIndex, linkColorArray);
		}
	}

	@Override
	public void findViewById() {
		super.findViewById();
		if (mvHeaderControl != null) {
			mvHeaderControl.setTitle(getLabelString("confirm_monthly_title"));
		}

		accountText = findViewById(R.id.txtAccount);
		stockNameText = findViewById(R.id.txtStockIDName);
		totalText = findViewById(R.id.txtTotal);
		agreeCheckBox = findViewById(R.id.confirm_agree);
		layoutAgree = findViewById(R.id.layoutAgree);
		linkTextView = findViewById(R.id.linkTextView);
		modifyButton = findViewById(R.id.txtModify);
		confirmButton = findViewById(R.id.txtConfirm);
		tips = findViewById(R.id.txtTips);
		inputAmountList = findViewById(R.id.rlInputAmount);
		// The list is given a vertical layout manager and a divider in the separator colour before
		// any adapter is attached.
		inputAmountList.setLayoutManager(new LinearLayoutManager(this));
		inputAmountList.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
		stockLayout = findViewById(R.id.layoutStock);
		// Theming must come after the lookups above, because applyTheme dereferences these fields.
		applyTheme();
	}

	@Override
	public void initData() {
		super.initData();

		// The boolean true passed to both getters is forwarded unchanged; what it controls is not
		// shown in this file.
		accountText.setText(showSubAccount
				? LoginManager.Instance(ServerChannel.Stock).getCurrentSubTradingAccID(true)
				: LoginManager.Instance(ServerChannel.Stock).getCurrentTradingClientID(true));
		// If the agreement layout is visible, the button starts disabled, and only the checkbox
		// listener in setListener can enable it. If the layout is hidden, no agreement is needed
		// and the button starts enabled.
		confirmButton.setEnabled(layoutAgree.getVisibility() != ttlLinearLayout.VISIBLE);
		adapter = new MonthEditAdapter(this);
		inputAmountList.setAdapter(adapter);

		// With no ClientMSPResp argument, the list stays empty, stock name and tips stay blank,
		// and a confirm tap does nothing because the adapter's data is empty.
		if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() != null
				&& mvArgumentValue.getArgumentValue() instanceof ClientMSPResp) {
			clientMspResp = (ClientMSPResp) mvArgumentValue.getArgumentValue();
			adapter.updateData(Collections.singletonList(clientMspResp));

			stockNameText.setText(
					String.format("%s %s", clientMspResp.getInstrumentID(), clientMspResp.getInstrumentNameBy(
							WinvestPreferenceManager.getInstance().getLanguage())));

			// Passes the response's raw values, so any that are null fall back to the company
			// properties inside buildInputTips.
			tips.setText(buildInputTips(clientMspResp.getMaxContribution(),clientMspResp.getMinContribution(),clientMspResp.getSteppingAmount()));
		}
		setLinkTexts();
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_month_confirm_acivity;
	}

	/**
	 * Handles only the confirm button; the modify button is registered in setListener but is left
	 * to the base class here.
	 */
	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);
		if (v.getId() == R.id.txtConfirm) {
			if (adapter != null && !adapter.getData().isEmpty()) {
				BigDecimal totalAmount = adapter.getTotalAmount();
				// A zero total gets its own prompt to enter an amount rather than the range hint.
				if (totalAmount.compareTo(BigDecimal.ZERO) == 0) {
					ToastUtils.showToast(getLabelString("label_input_monthly_amount"));
					return;
				}
				ClientMSPResp clientMSPResp = adapter.getData(0);
				BigDecimal steppingAmount = clientMSPResp.getSteppingAmount();
				BigDecimal defaultAmount = Utils.parseBigDecimal(
						(String) WinvestConfig.getInstance().getCompanyProperty("MSPAmtInputMultiple"));
				BigDecimal minAmount = Utils.parseBigDecimal((String) WinvestConfig.getInstance()
						.getCompanyProperty("MSPAmtInputMultiple" + "Min"));
				BigDecimal maxAmount = Utils.parseBigDecimal((String) WinvestConfig.getInstance()
						.getCompanyProperty("MSPAmtInputMultiple" + "Max"));

				// The same fallback rule as in buildInputTips: values from the response win, and
				// the company properties are used only where the response has null.
				maxAmount = clientMSPResp.getMaxContribution() != null ? clientMSPResp.getMaxContribution() : maxAmount;
				minAmount = clientMSPResp.getMinContribution() != null ? clientMSPResp.getMinContribution() : minAmount;
				steppingAmount = steppingAmount == null ? defaultAmount : steppingAmount;

				// The total passes only when the step is positive, the total is an exact multiple
				// of the step, and the total is inside min..max with both ends included. For
				// example, with step 1000, min 3000 and max 50000, a total of 4500 fails
				// (remainder 500), 5000 passes, and 2000 fails below the minimum. A step of zero
				// or less always fails, which also keeps remainder from being called with a zero
				// divisor.
				if (steppingAmount.compareTo(BigDecimal.ZERO) > 0
						&& totalAmount.remainder(steppingAmount).compareTo(BigDecimal.ZERO) == 0
						&& totalAmount.compareTo(minAmount) >= 0 && totalAmount.compareTo(maxAmount) <= 0) {
					ActivityLaunchArgument args = new ActivityLaunchArgument();
					args.setArgumentValue(adapter.getData(0));
					args.setArgumentValue2(MonthlyActionType.ADD);
					startActivity("600016", args);
				} else {
					// The step passed here is already resolved, while max and min are the raw
					// response values; buildInputTips fills them in the same way, so the toast
					// shows the limits that were checked.
					ToastUtils.showToast(buildInputTips(clientMSPResp.getMaxContribution(),clientMSPResp.getMinContribution(),steppingAmount));
				}
			}
		}
	}

	@Override
	public void setListener() {
		super.setListener();
		modifyButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		linkTextView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {

			@Override
			public void onLinkClick(String text) {
				// Matches the tapped text against the label itself, so only the plan segment opens
				// the disclaimer web view; the first segment is ignored.
				if (text.equals(getLabelString("label_monthly_stock_plan"))){
					WebViewDataBean dataBean = new WebViewDataBean();
					dataBean.setTitle( getLabelString("label_monthly_stock_plan"));
					dataBean.setUrl(mvAppInstance.getDisclaimerInfoUrl("MspMarginDisclaimerInfo"));
					dataBean.setWebviewFontScale(200);
					dataBean.setCertBypass(mvAppInstance.getDisclaimerBypass("MspMarginDisclaimerInfo"));
					dataBean.setCertPinning(mvAppInstance.getDisclaimerCertPinning("MspMarginDisclaimerInfo"));
					openWebView(dataBean);
				}
			}
		});

		// The adapter must exist here, so initData must already have run. A total of exactly zero
		// is shown as "-", and any other total is formatted with mvAmountFormat.
		adapter.setOnAmountChangedListener(new MonthEditAdapter.OnAmountChangedListener() {
			@Override
			public void onAmountChanged(BigDecimal total) {
				totalText.setText(total.compareTo(BigDecimal.ZERO) == 0 ? "-"
						: FormatManager.PriceQtyFormatter.formatPrice(total, mvAmountFormat));
			}
		});

		agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
				// Ticking the box enables confirm and unticking disables it again.
				confirmButton.setEnabled(checked);
			}
		});
	}
}
