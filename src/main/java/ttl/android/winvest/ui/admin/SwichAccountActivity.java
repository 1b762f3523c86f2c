/*
 * Lists the trading accounts that LoginManager holds on the default channel and lets the user
 * switch between them. Tapping an account other than the current one asks for confirmation, and
 * confirming calls controller.switchAccount. beforeSubmit shows a loading dialog.
 * doAfterSwitchAccount hides it, reloads the list and notifies setting subscribers with
 * TOPIC_SWITCH_ACCOUNT. A Boolean launch argument decides whether the back button is shown and
 * whether the hardware back key is consumed. Logout signs out of the default, CMS and EDDS
 * channels, opens function 000002 and finishes every other activity.
 */
package ttl.android.winvest.ui.admin;

import android.view.KeyEvent;
import android.view.View;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;

import ttl.android.winvest.R;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.controller.admin.SwitchAccountController;
import ttl.android.winvest.controller.view.admin.SwitchAccountView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.admin.adapter.SwichAccountAdapter;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;

public class SwichAccountActivity extends BaseNewActivity implements SwitchAccountView {

	private SwichAccountAdapter adapter;
	private ttlRecyclerView recyclerView;
	private SwitchAccountController controller = new SwitchAccountController(this);
	/**
	 * Defaults to true and only changes when the launch argument is a Boolean.
	 */
	private boolean showBackBtn = true;

	/**
	 * Created lazily on the first submit and reused for later switches.
	 */
	private CommentDialog loadingDialog;

	public SwichAccountActivity() {
		super(true);
	}

	@Override
	public void beforeSubmit() {
		if (loadingDialog == null) {
			loadingDialog = new CommentDialog(this.activity);
		}
		loadingDialog.showLoading();
	}

	@Override
	public void doAfterSwitchAccount(boolean result) {

		if (loadingDialog != null) loadingDialog.hideLoading();

		// Retrieve Trading Account List
		adapter.updateData(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getTradingAccountList(true));

		// The result flag is not checked: the list is reloaded and subscribers are notified
		// whether the switch succeeded or failed.
		RuntimeData.getInstance().notifySettingSubscribers(MessageType.TOPIC_SWITCH_ACCOUNT);
	}

	@Override
	public void findViewById() {
		super.findViewById();

		if (mvHeaderControl != null) {
			mvHeaderControl.setTitle(getLabelString("switchAccount_title"));
		}

		ttlLinearLayout llytRoot = (ttlLinearLayout) findViewById(R.id.llyt_root);
		recyclerView = (ttlRecyclerView) findViewById(R.id.rv_swichAccount);
		recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
		recyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

		/* root layout init */
		llytRoot.setBackgroundColorRscID("sys_section_bg_color");
		llytRoot.onThemeChanged();
	}

	@Override
	public void initData() {
		super.initData();

		// instanceof already rules out null, and a non-Boolean argument keeps the default, so new
		// ActivityLaunchArgument(Boolean.FALSE) hides the back button and also blocks the back
		// key.
		if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof Boolean)
			showBackBtn = (Boolean) mvArgumentValue.getArgumentValue();

		mvHeaderControl.showBackBtn(showBackBtn);
		adapter = new SwichAccountAdapter(this);
		recyclerView.setAdapter(adapter);

		// Retrieve Trading Account List
		adapter.updateData(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getTradingAccountList(true));
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_swichaccount;
	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);
		if (v.getId() == R.id.btnLogout) {
			// Logout
			LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
			// All three channels are logged out, not only the default one.
			LoginManager.Instance(ServerChannel.CMS).logout();
			LoginManager.Instance(ServerChannel.EDDS).logout();

			// Goto Login
			startActivity("000002", new ActivityLaunchArgument(Boolean.TRUE));
			// Login is started first, then every other activity is finished except the login
			// class, so the login screen is the only one left.
			Class<?> activity = mvAppInstance.getTargetFunctionClass("000002");
			ActivityManager.getInstance().finishAllActivityExcept(activity);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the back key, so the user cannot leave while the back button is
		// hidden.
		if (showBackBtn == false && keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setListener() {
		adapter.setItemClickCallback(new ItemClickCallback() {

			public void handleItemClick(int position, final TradingAccInfoResp data, View view) {
				// Get Current ClientID -- Select Trading ACC SEQ
				String currentCID = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false);
				// Both current values are read at click time; the confirm dialog below opens only
				// when the tapped row differs in trading account seq or client id, so tapping the
				// current account does nothing.
				String currentTradingAccSeq = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq();

				// Confirm to Switch
				if (!(currentTradingAccSeq.equals(data.getTradingAccSeq()) && currentCID.equals(data.getClientID()))) {

					// Display dialog to confirm switch account
					String strNickName = data.getSubAccountName();
					String accCode = mvAppInstance.getOptionItemNameByInvestorTypeID(data.getInvestortypeID(), data.getAccountType().getLabelID());
					// The message shows the sub-account name on the first line, then the account
					// code label, a space and the sub-account id.
					StringBuilder dialogMSG = new StringBuilder().append(strNickName).append("\n");
					dialogMSG.append(accCode).append(" ").append(data.getSubAccountID());

					CustomDialog.confirm(activity, getLabelString("label_switch_account"), dialogMSG.toString(),
							getLabelString("label_confirm"), getLabelString("label_cancel"),
							new OnConfirmListener() {

								@Override
								public void onConfirmListener() {
									// The switch only starts here; cancelling does nothing, and
									// the dialog is not cancelable, so one of the two buttons must
									// be pressed.
									controller.switchAccount(data.getClientID(), data.getTradingAccSeq());
								}
							}, new OnCancelsListener() {

								@Override
								public void onCancelListener() {
								}
							}).setCancelable(false);
				}
			}

			@Override
			public void onItemClick(int position, Object data, View view) {
				handleItemClick(position, (TradingAccInfoResp) data, view);
			}
		});
	}
}
