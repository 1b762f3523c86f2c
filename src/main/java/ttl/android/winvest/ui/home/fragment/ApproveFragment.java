/*
 * Hosts a tabbed pager of approval-order lists and keeps the Pending tab title showing a live
 * count. findViewById binds the header, tab strip and pager, then applies theme colours and
 * labels. initData unregisters and drops any earlier child fragments; when function "190003" is
 * enabled it creates four children (Pending, Over, Approval, Rejected) and wires them to the pager
 * through a fragment pager adapter. setNumber stores the pending count, and both setNumber and a
 * language change format that count into the Pending tab title.
 */
package ttl.android.winvest.ui.home.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.model.enums.ApprovalActionType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.market.imp.UpdateNumberImp;

/**
 * Class is a container to hold approval orders tabs.
 */
public class ApproveFragment extends BaseLazyInitFragment implements
		UpdateNumberImp {

	private ttlSimpleTabLayout tabLayout;
	private ttlViewPager viewPager;
	private PageHeaderControl header;
	/**
	 * Last count received through setNumber. A language change reuses it, so the rebuilt Pending
	 * title keeps the number instead of falling back to the 0 that initData writes.
	 */
	private int pendingCount = 0;
	/**
	 * Child fragments in tab order. initData passes this same list instance to the pager adapter,
	 * then clears and refills it on each rebuild.
	 */
	private List fragments = new ArrayList();

	public ApproveFragment() {
		super();
		mvRootLayoutID = R.id.rootLayoutApprove;
	}

	private void applyTheme() {
		// The root view is cast to ttlLinearLayout, so a layout with another root type fails here.
		ttlLinearLayout layoutBody = (ttlLinearLayout) this.getRootView();
		header.setTitle(this.getLabelString("label_approvals"));

		tabLayout.setBackgroundColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_section_bg_color"));
		tabLayout.setTabTextColors(SkinEngineManager.getInstance()
				.getColorByRscId("sys_tab_unselect_font_color"),
				SkinEngineManager.getInstance().getColorByRscId(
						"sys_tab_select_font_color"));
		tabLayout.setTabSelectedIndicatorStyle(false);

		header.changeLanguage();
		header.onThemeChanged();
		layoutBody.onThemeChanged();
		layoutBody.changeLanguage();

	}

	@Override
	public void doRegister() {
		super.doRegister();
		RuntimeData.getInstance().addMarketListener(this);
	}

	@Override
	public void doUnRegister() {
		super.doUnRegister();
		RuntimeData.getInstance().removeMarketListener(this);
	}

	@Override
	public void findViewById() {
		super.findViewById();

		header = (PageHeaderControl) findViewById(R.id.page_header);
		header.showBackBtn(false);
		tabLayout = (ttlSimpleTabLayout) findViewById(R.id.approvalTab);
		viewPager = (ttlViewPager) findViewById(R.id.vpApproval);
		// applyTheme uses header and tabLayout, so it must stay after the lookups above.
		applyTheme();
	}

	@Override
	public String getListenerKey() {
		return "190001";
	}

	/**
	 * Rebuilds the approval tabs and their fragments.
	 */
	@Override
	public void initData() {
		super.initData();
		// Old children are unregistered before the list is cleared, so a repeated initData does
		// not leave discarded fragments still registered.
		if (fragments != null) {
			BaseFragment fragment;
			for (Object object : fragments) {
				if (object instanceof BaseFragment) {
					fragment = (BaseFragment) object;
					fragment.doUnRegister();
				}
			}
			fragments.clear();
		}

		// Display tabs by permission
		ArrayList<TabLayoutInfo> listTab = new ArrayList<>();
		BaseFragment fragment;
		// Without permission for "190003", both lists stay empty and the pager gets an adapter
		// with no pages.
		if (mvAppInstance.isFunctionEnable("190003")) {
			// The count starts at 0. For a label containing %d, this gives a title with 0 until
			// setNumber replaces it.
			String title = String.format(getLabelString("label_waitting_approve"),
					0);
			// The tag Pending.name() is the key that setNumber and onRefreshSettings pass to
			// getTabViewAt to find this tab's view.
			listTab.add(new TabLayoutInfo(title,
					ApprovalActionType.Pending.name()));
			fragment = WinvestConfig.getInstance().createFragmentFunction(
					"190003",
					new ActivityLaunchArgument(ApprovalActionType.Pending));
			fragments.add(fragment);

			// These three titles are passed as label keys rather than resolved text, unlike the
			// formatted Pending title.
			listTab.add(new TabLayoutInfo("label_approved_over",
					ApprovalActionType.Over.name()));
			fragment = WinvestConfig.getInstance().createFragmentFunction(
					"190003",
					new ActivityLaunchArgument(ApprovalActionType.Over));
			fragments.add(fragment);

			listTab.add(new TabLayoutInfo("label_approved_order",
					ApprovalActionType.Approval.name()));
			fragment = WinvestConfig.getInstance().createFragmentFunction(
					"190003",
					new ActivityLaunchArgument(ApprovalActionType.Approval));
			fragments.add(fragment);

			listTab.add(new TabLayoutInfo("label_reject_order",
					ApprovalActionType.Rejected.name()));
			fragment = WinvestConfig.getInstance().createFragmentFunction(
					"190003",
					new ActivityLaunchArgument(ApprovalActionType.Rejected));
			fragments.add(fragment);
		}
		// Tabs and fragments are appended in step, so tab i matches page i in the adapter.
		tabLayout.setTabLayouts(listTab);
		viewPager.setAdapter(new BaseFragmentPagerAdapter(
				getChildFragmentManager(), fragments));
		tabLayout.setViewPager(viewPager);
		tabLayout.setUpTabView();
		tabLayout.setCurrentItem(0);
	}

	@Override
	public int layout() {
		return R.layout.wv_fragment_approve;
	}

	@Override
	protected void lazyData() {

	}

	@Override
	public void onRefreshSettings(MessageType msgType) {
		super.onRefreshSettings(msgType);
		// Only a language change is handled here; other message types go to the superclass alone.
		if (MessageType.CHANGE_LANGUAGE == msgType) {
			if (Utils.isNullOrEmpty(header) == false) {
				header.setTitle(this.getLabelString("label_approvals"));
			}

			if (Utils.isNullOrEmpty(tabLayout) == false) {
				tabLayout.changeLanguage();
				// After changeLanguage, the Pending title is rebuilt from pendingCount so the
				// count is not lost.
				View view = tabLayout
						.getTabViewAt(ApprovalActionType.Pending.name());
				if (view != null && view instanceof ttlTextView) {
					((ttlTextView) view).setText(String.format(getLabelString("label_waitting_approve"),pendingCount));
				}
			}

			for (Object object : fragments) {
				if (object instanceof BaseFragment) {
					BaseFragment fragment = (BaseFragment) object;
					fragment.onRefreshSettings(msgType);
				}
			}
		}
	}

	@Override
	public void setNumber(String key, int number) {
		this.pendingCount = number;
		// If the tab strip is not yet bound, the count is only stored.
		if (tabLayout != null) {
			View view = tabLayout.getTabViewAt(ApprovalActionType.Pending
					.name());
			if (view != null && view instanceof ttlTextView) {
				((ttlTextView) view).setText(String.format(getLabelString("label_waitting_approve"),pendingCount));
			}
		}
	}

}
