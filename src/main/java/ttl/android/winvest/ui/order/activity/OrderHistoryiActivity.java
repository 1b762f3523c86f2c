/*
 * Shows order history as tabs in a ttlSimpleTabLayout, one fragment per configured tab, with a
 * sub-account view for picking the account category. initData sets the title, selects the category
 * tab and builds the tabs with isCreate true. setListener reloads the tabs with isCreate false
 * only when a different category is picked. In that case the existing adapter gets the new
 * fragments and the current tab index is kept. Each fragment's client ID and account sequence are
 * read from LoginManager when it is built, not cached in fields.
 */
package ttl.android.winvest.ui.order.activity;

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
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.custom_control.ttlSwitchSubAccountView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.config.OrderBookHistoryTabInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class OrderHistoryiActivity extends BaseNewActivity {

	/** UI views. */
	private ttlViewPager viewPager;
	private BaseFragmentPagerAdapter pagerAdapter;
	/**
	 * Cleared at the start of each loadTabs call, so after a reload it holds only fragments for
	 * the new category.
	 */
	private List fragments = new ArrayList<>();
	private ttlSimpleTabLayout tabLayout;
	private ttlSwitchSubAccountView switchSubAccountView;

	public OrderHistoryiActivity() {
		super(true);
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_order_history_i;
	}

	/**
	 * Passing isCreate true builds the adapter and tabs. Passing false reuses the adapter, or
	 * builds it when no earlier call got past the empty check.
	 */
	private void loadTabs(AccountCategory accountCategory, boolean isCreate) {
		// With null or empty configuration, the list stays cleared, an existing adapter is only
		// notified of a change, and the tab titles and tab bar visibility are left as they were.
		fragments.clear();
		// Get order history tabs and add them to the tab UI control
		List<OrderBookHistoryTabInfo> orderBookHistoryTabInfos = WinvestConfig.getInstance().getOrderBookHistoryTabInfo(accountCategory.getCode(), "Order");
		if (orderBookHistoryTabInfos == null || orderBookHistoryTabInfos.size() == 0) {
			if (pagerAdapter != null) {
				pagerAdapter.notifyDataSetChanged();
			}
			return;
		}
		List<TabLayoutInfo> tabLayouts = new ArrayList();
		for (OrderBookHistoryTabInfo orderBookHistoryTabInfo : orderBookHistoryTabInfos) {
			// Null entries are skipped in both lists, so tabLayouts and fragments stay
			// index-aligned.
			if (orderBookHistoryTabInfo == null) {
				continue;
			}
			TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
			// The tab gets the label ID itself, not a resolved label string.
			tabLayoutInfo.setTitle(orderBookHistoryTabInfo.getLabelID());
			tabLayoutInfo.setTabName(orderBookHistoryTabInfo.getTabName());
			tabLayoutInfo.setTabTag(orderBookHistoryTabInfo.getTag());
			tabLayouts.add(tabLayoutInfo);
			// fragments
			ActivityLaunchArgument argument = new ActivityLaunchArgument();
			argument.setArgumentType(accountCategory.getCode());
			argument.setArgumentValue(LoginManager.Instance(mvAppInstance.getServerChannel(accountCategory)).getCurrentTradingClientID(false));
			argument.setArgumentValue2(LoginManager.Instance(mvAppInstance.getServerChannel(accountCategory)).getCurrentTradingAccSeq());
			Fragment fragment = WinvestConfig.getInstance().createFragmentFunction(orderBookHistoryTabInfo.getFunctionCode(), argument);
			fragments.add(fragment);
		}
		tabLayout.setTabLayouts(tabLayouts);
		// Trace: initData passes true and gets a new adapter. A category switch passes false and
		// reuses the adapter. A switch still builds a new one if the first call returned early at
		// the empty check.
		if (isCreate || pagerAdapter == null) {
			pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments);
			// Set fragment has code is true
			pagerAdapter.setUserFragmentHasCode(true);
			viewPager.setAdapter(pagerAdapter);

			tabLayout.setViewPager(viewPager);

			// Add tab UI control
			tabLayout.addTabs();
		} else {
			pagerAdapter.setPagerItems(fragments);
			// Keeps the tab position across a reload; if the user was on tab 1, the pager and the
			// tab bar are both set back to index 1.
			int currentIndex = tabLayout.getCurrentIndex();
			viewPager.setCurrentItem(currentIndex);
			tabLayout.getTabAt(currentIndex).select();
		}
		// With zero or one fragment, the tab bar is hidden, since there is nothing to choose
		// between.
		if (fragments.size() <= 1) {
			tabLayout.setVisibility(View.GONE);
		} else {
			tabLayout.setVisibility(View.VISIBLE);
		}

	}

	private void applyTheme() {
		tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"), SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
		tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));

		ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
		rootLayout.setBackgroundColorRscID("sys_section_bg_color");
		ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
		divider.setBackgroundColorRscID("sys_separate_bg_color");
		// Runs after the tab and divider colors are set, so it covers the whole root layout.
		rootLayout.changeLanguage();
		rootLayout.onThemeChanged();
	}

	@Override
	public void findViewById() {
		super.findViewById();
		switchSubAccountView = (ttlSwitchSubAccountView) findViewById(R.id.switchSubAccView);
		tabLayout = (ttlSimpleTabLayout) findViewById(R.id.tradeRecordLayout);
		viewPager = (ttlViewPager) findViewById(R.id.tabViewPager);

		applyTheme(); // Apply theme and style for UI controls
	}

	@Override
	public void initData() {
		super.initData();
		if (mvArgumentValue != null) {
			if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
				mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType());
			}
		}
		mvHeaderControl.setTitle(getLabelString("tradingHistory_title"));


		// The category tab is selected before and again after addTabs; the second call comes after
		// the sub-account tabs have been added.
		switchSubAccountView.setCurSelectedTargetTab(mvCurrentAccCategory);
		loadTabs(mvCurrentAccCategory, true);
		switchSubAccountView.addTabs();
		switchSubAccountView.setCurSelectedTargetTab(mvCurrentAccCategory);
	}

	@Override
	public void loginNotifiable(IMessage<Boolean> message) {
		super.loginNotifiable(message);
		// Returns early when the list is null; otherwise each BaseFragment tab is notified.
		if (fragments == null) {
			return;
		}
		for (Fragment fragment : (List<Fragment>) fragments) {
			if (fragment instanceof BaseFragment) {
				((BaseFragment) fragment).loginNotifiable(message);
			}
		}
	}

	@Override
	public void setListener() {
		super.setListener();
		// Registered in setListener rather than initData, so category changes are handled as soon
		// as this method runs.
		switchSubAccountView.setSwitchAccountChangedListener(new ttlSwitchSubAccountView.OnSwitchAccountChangedListener() {
					@Override
					public void onAccountTabChanged(AccountCategory accountType) {
						// Picking the category already shown does nothing; any other category
						// reloads the tabs and reuses the adapter.
						if (mvCurrentAccCategory != accountType) {
							mvCurrentAccCategory = accountType;
							loadTabs(mvCurrentAccCategory, false);
						}
					}

					@Override
					public void onSwitchAccountChanged(AccountCategory category, TradingAccInfoResp accountInfo) {

					}
				});

	}
}
