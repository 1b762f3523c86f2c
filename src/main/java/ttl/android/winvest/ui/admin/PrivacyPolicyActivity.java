/*
 * Shows a privacy and security menu as a sectioned list of functions and launches the one tapped.
 * The tree of sections is built once in initData from the active function configuration. The item
 * listener registered in setListener uses the adapter created there.
 */
package ttl.android.winvest.ui.admin;

import android.view.View;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.ui.admin.adapter.UserAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class PrivacyPolicyActivity extends BaseNewActivity {

	private ttlRecyclerView privacyRecyclerView;
	private UserAdapter userAdapter;

	public PrivacyPolicyActivity() {
		super(true);
	}

	@Override
	public void findViewById() {
		super.findViewById();
		if (mvHeaderControl != null)
			mvHeaderControl.setTitle(getLabelString("privacy_security_title"));

		privacyRecyclerView = findViewById(R.id.rlvPrivacy);
		privacyRecyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
		privacyRecyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
		this.applyRootTheme();
	}

	private void applyRootTheme() {
		ttlLinearLayout layoutRoot = findViewById(R.id.layoutRoot);
		layoutRoot.setBackgroundColorRscID("sys_bg_color");
		layoutRoot.onThemeChanged();
	}

	@Override
	public void initData() {
		super.initData();
		userAdapter = new UserAdapter(this);
		privacyRecyclerView.setAdapter(userAdapter);

		List<FunctionInfo> accountChildrenActions = new ArrayList<>();
		List<FunctionInfo> miscellaneousChildrenActions = new ArrayList<>();

		// The function is listed only when it is active and enabled; otherwise the account section
		// stays empty and is not added.
		FunctionInfo chiefDocumentation = mvAppInstance.getActiveFunctionInfo("110026");
		if (chiefDocumentation != null && chiefDocumentation.getIsFunctionEnable()) {
			accountChildrenActions.add(chiefDocumentation);
		}

		List<DataTree<String, FunctionInfo>> treeInformation = new ArrayList<>();
		// Sections are added only when non-empty, so an empty tree gives an empty list. The
		// account section has an empty header and the other has the localized policy label.
		if (accountChildrenActions.size() > 0) {
			treeInformation.add(new DataTree("", accountChildrenActions));
		}
		if (miscellaneousChildrenActions.size() > 0) {
			treeInformation.add(new DataTree(getLabelString("label_policy"), miscellaneousChildrenActions));
		}

		userAdapter.updateData(treeInformation);

	}

	@Override
	public int layout() {
		return R.layout.wv_activity_privacy_security;
	}

	@Override
	public void setListener() {
		super.setListener();
		userAdapter.setOnItemEventClickListener(new UserAdapter.OnItemEventClickListener() {
			@Override
			public void onItemClick(View w, FunctionInfo functionInfo) {
				// Only non-fragment functions are launched, each with a fresh, empty launch
				// argument; fragment entries and null items are ignored.
				if (functionInfo == null) return;

				if (!functionInfo.isFragment()) {
					startActivity(functionInfo, new ActivityLaunchArgument());
				}
			}
		});
	}
}
