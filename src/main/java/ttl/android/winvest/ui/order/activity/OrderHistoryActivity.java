/*
 * Shows order history as swipeable tabs, one fragment per tab configured for the current account
 * category. initData resolves the category and the trading client ID and account sequence from the
 * category's server channel, then builds the tabs. On an account switch those values are read
 * again, the tabs are rebuilt, and each BaseFragment is told the new category. tradingClientId and
 * tradingAccSeq are shared state that must be set before loadTabs copies them into each fragment's
 * launch argument. Login notifications are forwarded to every BaseFragment tab.
 */
package ttl.android.winvest.ui.order.activity;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.ttlSwitchAccountView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.config.OrderBookHistoryTabInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class OrderHistoryActivity extends BaseNewActivity {

	/** UI views. */
	private ttlSwitchAccountView switchAccountView;
	private BaseFragmentPagerAdapter pagerAdapter;
	private ttlViewPager viewPager;
	/**
	 * Refilled by each loadTabs call; the switch listener and loginNotifiable iterate it, so they
	 * see the most recent set of tabs.
	 */
	private List fragments = new ArrayList<>();

	private ttlLinearLayout rootLayout;
	private TabLayout tabLayout;
	/**
	 * Both stay empty until initData reads them from the login state.
	 */
	private String tradingClientId = "";
	private String tradingAccSeq = "";

	public OrderHistoryActivity() {
		super(true);
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_order_history;
	}

	/**
	 * When the configuration returns null or no tabs, the list is left empty and the method
	 * returns before any new adapter is made.
	 */
	private void loadTabs(AccountCategory accountCategory) {
		fragments.clear();
		// Get order history tabs and add them to the tab UI control
		List<OrderBookHistoryTabInfo> orderBookHistoryTabInfos = WinvestConfig.getInstance().getOrderBookHistoryTabInfo(accountCategory.getCode(), "Order");
		if (orderBookHistoryTabInfos == null || orderBookHistoryTabInfos.size() == 0) {
			return;
		}

		// Titles are filled in the same order as the fragments, so titles[i] labels fragments[i].
		String[] tabTitles = new String[orderBookHistoryTabInfos.size()];
		int index = 0;
		for (OrderBookHistoryTabInfo orderBookHistoryTabInfo : orderBookHistoryTabInfos) {
			tabTitles[index] = getLabelString(orderBookHistoryTabInfo.getLabelID());
			// fragments
			ActivityLaunchArgument argument = new ActivityLaunchArgument();
			argument.setArgumentType(accountCategory.getCode());
			// These are the values read in initData and read again on each account switch.
			argument.setArgumentValue(tradingClientId);
			argument.setArgumentValue2(tradingAccSeq);
			Fragment fragment = WinvestConfig.getInstance().createFragmentFunction(orderBookHistoryTabInfo.getFunctionCode(), argument);
			fragments.add(fragment);
			index++;
		}

		// A new adapter is built on each call, including each account switch.
		pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);

		// Set fragment has code is true
		pagerAdapter.setUserFragmentHasCode(true);
		viewPager.setAdapter(pagerAdapter);

		// Passing true links the tabs to the pager with auto-refresh, so the tabs are repopulated
		// when the pager's adapter content changes.
		tabLayout.setupWithViewPager(viewPager, true);
	}

	private void applyTheme() {
		rootLayout.setBackgroundColorRscID("sys_bg_color");
		// TabLayout is a library widget, so theme resource names are resolved to color values here
		// instead of being passed as resource IDs.
		tabLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
		tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
				SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
		tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
		rootLayout.onThemeChanged();
	}

	@Override
	public void findViewById() {
		super.findViewById();

		rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);

		switchAccountView = (ttlSwitchAccountView) findViewById(R.id.layoutSwitchAcc);
		// Lets the user pick another trading account; picks reach the listener set in initData.
		switchAccountView.setSupportSwitchAccountEnable(true);

		tabLayout = (TabLayout) findViewById(R.id.trade_recode_tab);
		viewPager = (ttlViewPager) findViewById(R.id.vp_recode);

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

		// Both values come from the login of the current category's server channel.
		tradingClientId = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
		tradingAccSeq=LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();

		// The header is used here without the null check that other screens use.
		mvHeaderControl.setTitle(getLabelString("tradingHistory_title"));

		// Set switch account
		switchAccountView.setTradingAccount(mvCurrentAccCategory);
		switchAccountView.setSwitchAccountChangedListener(new ttlSwitchAccountView.OnSwitchAccountChangedListener() {
			@Override
			public void onSwitchAccountChanged(TradingAccInfoResp accountInfo) {
				// The category and both IDs are updated before loadTabs so the rebuilt fragments
				// get the new account's values.
				mvCurrentAccCategory = accountInfo.getAccountType().getAccountCategory();
				tradingClientId = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
				tradingAccSeq = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
				loadTabs(mvCurrentAccCategory);
				// This loop runs over the fragments just created by loadTabs, not the ones shown
				// before the switch.
				for (Fragment fragment : (List<Fragment>) fragments) {
					if (fragment instanceof BaseFragment) {
						((BaseFragment) fragment).onAccountCategoryChanged(mvCurrentAccCategory);
					}
				}
			}
		});
		// Builds the first set of tabs after the listener is registered.
		loadTabs(mvCurrentAccCategory);
	}
	@Override
	public void loginNotifiable(IMessage<Boolean> message) {
		super.loginNotifiable(message);
		// Passes login changes to each tab fragment that extends BaseFragment.
		for (Fragment fragment : (List<Fragment>) fragments) {
			if (fragment instanceof BaseFragment) {
				((BaseFragment) fragment).loginNotifiable(message);
			}
		}
	}
}
