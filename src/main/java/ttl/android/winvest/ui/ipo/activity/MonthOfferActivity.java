/*
 * Hosts the monthly plan screen as tabs: the plan fragment "600009" is always added, and the
 * compose fragment "600012" is added when the MonthComposeEnable company property is true. Each
 * onResume asks MonthOfferController for the client's plan status, and the controller calls back
 * setClientMSPList and setMonthTotalAmount on this activity. Both callbacks are passed on to the
 * plan fragment when it implements MonthOfferControllerView. The account status can send the user
 * to activation screen "600028" and close this one, or show a pending warning. The header's right
 * button opens screen "600014" with the last response received.
 */
package ttl.android.winvest.ui.ipo.activity;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.adapter.MyFragmentPagerAdapter;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.controller.ipo.MonthOfferController;
import ttl.android.winvest.controller.view.ipo.MonthOfferControllerView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlSwitchSubAccountView;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ipo.QueryClientMSPResp;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * 月计划认购
 */
public class MonthOfferActivity extends BaseNewActivity implements MonthOfferControllerView {

	private TabLayout tabLayout;
	private ttlViewPager viewPager;
	private ttlSwitchSubAccountView subAccountView;
	private ttlTextView warningText;
	/**
	 * Holds the latest controller response; it stays null until the first callback, and in that
	 * case the header button launches "600014" with an empty argument.
	 */
	private QueryClientMSPResp clientMspResp;
	/**
	 * Always the plan fragment created in findViewById; switching tabs does not change it here, so
	 * controller results reach only that fragment.
	 */
	private BaseFragment currentFragment;
	/**
	 * Created at construction with this activity as its view, so controller callbacks arrive
	 * through the MonthOfferControllerView methods below.
	 */
	private MonthOfferController controller = new MonthOfferController(this);

	public MonthOfferActivity() {
		super(true);
	}

	private void applyTheme() {
		ttlLinearLayout rootView = (ttlLinearLayout) findViewById(R.id.layoutRoot);
		tabLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
		tabLayout.setTabTextColors(
				SkinEngineManager.getInstance().getColorByRscId("sys_bottom_tab_unselect_font_color"),
				SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
		tabLayout.setSelectedTabIndicatorColor(
				SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
		tabLayout.setTabIndicatorFullWidth(true);
		tabLayout.setSelected(true);

		ttlTextView divider = findViewById(R.id.divider1);
		divider.setBackgroundColorRscID("sys_separate_bg_color");

		// The warning starts hidden; only a Pending status from setClientMSPList shows it.
		warningText.setVisibility(ttlTextView.GONE);
		rootView.onThemeChanged();
		rootView.changeLanguage();
	}

	@Override
	public void findViewById() {
		super.findViewById();
		if (mvHeaderControl != null) {
			mvHeaderControl.setTitle(getLabelString("monthly_title"));
			mvHeaderControl.setRightTV(getLabelString("monthly_order"));
			mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp() {
				@Override
				public void showRight() {
					ActivityLaunchArgument argument = new ActivityLaunchArgument();
					if (clientMspResp != null) {
						argument.setArgumentValue(clientMspResp);
					}
					startActivity("600014", argument);
				}
			});
		}
		tabLayout = findViewById(R.id.month_tab);
		viewPager = findViewById(R.id.month_viewPager);
		subAccountView = findViewById(R.id.layoutSwitchAcc);
		warningText = findViewById(R.id.txtWarning);
		// Theming runs right after the lookups because it dereferences tabLayout and warningText.
		applyTheme();
		String[] title = new String[]{getLabelString("monthly_myPlan_title"),
				getLabelString("monthly_myCompose_title")};

		List<Fragment> fragments = new ArrayList<>();
		//月定投功能
		currentFragment = WinvestConfig.getInstance().createFragmentFunction("600009",
				new ActivityLaunchArgument());

		fragments.add(currentFragment);
		boolean isComposeEnable = (boolean) mvAppInstance.getCompanyProperty("MonthComposeEnable");
		if (isComposeEnable) {
			//月组合
			BaseFragment composeFragment = WinvestConfig.getInstance().createFragmentFunction("600012",
					new ActivityLaunchArgument());
			fragments.add(composeFragment);
		}

		MyFragmentPagerAdapter fragmentPagerAdapter =
				new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, title);
		viewPager.setAdapter(fragmentPagerAdapter);
		tabLayout.setupWithViewPager(viewPager);

		int index = 0;
		// A launch argument whose scheme page parses as true opens on the second tab, index 1;
		// every other case opens on the first.
		if (mvArgumentValue != null && Utils.parseBoolean(mvArgumentValue.getSchemePage())) {
			index = 1;
		}
		viewPager.setCurrentItem(index);
	}

	@Override
	public void initData() {
		subAccountView.setCategoryAccountInfo(mvCurrentAccCategory);
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_month_offer;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the status and warning refresh after returning from screens
		// opened here, such as "600014".
		controller.getClientMSP("Y");
	}

	@Override
	public void setClientMSPList(QueryClientMSPResp item) {
		this.clientMspResp = item;
		if (clientMspResp != null) {
			// NotActivate opens "600028", passing whether the plan is open for application, and
			// finishes this activity. Pending shows the warning with an attention icon padded by
			// 10 dp. Any other status hides the warning.
			switch (clientMspResp.isAccountActivate()) {
				case NotActivate:
					ActivityLaunchArgument args = new ActivityLaunchArgument();
					args.setArgumentValue(clientMspResp.isOpenForApplication());
					startActivity("600028", args);
					finish();
					break;
				case Pending:
					warningText.setVisibility(ttlTextView.VISIBLE);
					warningText.setCompoundDrawablePadding(Utils.dip2px(this, 10));
					warningText.setCompoundDrawablesWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("mocktrade_icon_attention")
							, null, null, null);
					break;
				default:
					warningText.setVisibility(ttlTextView.GONE);
					break;
			}
			// The response is still passed to the plan fragment after the switch, including the
			// NotActivate case that has just called finish.
			if (currentFragment instanceof MonthOfferControllerView) {
				((MonthOfferControllerView) currentFragment).setClientMSPList(item);
			}
		}
	}

	@Override
	public void setMonthTotalAmount(BigDecimal amount) {
		if (currentFragment instanceof MonthOfferControllerView) {
			((MonthOfferControllerView) currentFragment).setMonthTotalAmount(amount);
		}
	}
}
