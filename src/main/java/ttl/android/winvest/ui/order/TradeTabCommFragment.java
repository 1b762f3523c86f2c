/*
 * Shows a trade-entry fragment in a fixed container above a pager of order fragments, one for each
 * configured account category whose channel is stock, stock OOP or futures. The sub-account
 * switcher drives the pager. Its account-tab callback passes the new category to the trade-entry
 * fragment and retitles the page. Login, settings, tab-navigation and pull-to-refresh events are
 * relayed to the trade-entry fragment and the pager children. Pull-to-refresh is enabled only
 * while the app bar is fully expanded.
 */
package ttl.android.winvest.ui.order;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlViewPager;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlSwitchSubAccountView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.config.AccountCategoryInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.portfolios.AbsPortfoliosFragment;

public class TradeTabCommFragment extends BaseLazyInitFragment {
	private ttlSwitchSubAccountView switchAccountView;
	private ttlViewPager viewPager;
	private BaseFragment currentFragment;
	private List tabFragments = new ArrayList();
	private PageHeaderControl pageHeader;
	
	/** Default Constructor */
	public TradeTabCommFragment() {
		mvRootLayoutID = R.id.rootLayoutTradeTabcom;
	}

	@Override
	public void findViewById() {
		pageHeader = (PageHeaderControl) findViewById(R.id.page_header);
		// This page sits under a tab, so the header shows no back button.
		pageHeader.showBackBtn(false);
		
		switchAccountView = (ttlSwitchSubAccountView) findViewById(R.id.switchSubAccView);
		viewPager = (ttlViewPager) findViewById(R.id.tabViewPager);
		applyTheme();
		AppBarLayout appbar = (AppBarLayout)findViewById(R.id.layoutAppBar);
		appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
				// The offset is 0 when the app bar is fully expanded and negative once it
				// collapses, so pull-to-refresh works only at the top. For example, an offset of
				// -40 disables it.
				if (i >= 0) {
					getSwipeRefreshLayout().setEnabled(true);
				} else {
					getSwipeRefreshLayout().setEnabled(false);
				}
			}
		});
		// The swipe layout is set up after the listener is registered, and the listener toggles
		// that same layout.
		initSwipeRefreshLayout();
	}
	
	private void applyTheme() {
		ttlLinearLayout rootView = (ttlLinearLayout) getRootView();
		rootView.setBackgroundColorRscID("sys_section_bg_color");
		rootView.changeLanguage();
		rootView.onThemeChanged();
	}
	

	
	@Override
	public void initData() {
		super.initData();
		// The trade-entry fragment is placed before the pager is built and does not depend on the
		// category list.
		showTradeByMarketFragment();
		// With no configured list, the pager gets an adapter over an empty list.
		List<AccountCategoryInfo> accountCategoryLi = (List<AccountCategoryInfo>) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory");
		if (accountCategoryLi != null) {
			for (AccountCategoryInfo accountCategoryInfo : accountCategoryLi) {
				// The three checks are independent, so the pager order follows the config list.
				// Both StockOOP and Future use the same factory function, and they differ only in
				// the account category and login channel in the argument.
				if (ServerChannel.Stock == accountCategoryInfo.getChannel()) {
					// add stock order fragment
					ActivityLaunchArgument tradeOrderLaunchArgument = new ActivityLaunchArgument();
					tradeOrderLaunchArgument.setArgumentType(AccountCategory.Securities.getCode());
					tradeOrderLaunchArgument.setArgumentValue(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.Securities)).getCurrentTradingClientID(false));
					tradeOrderLaunchArgument.setArgumentValue2(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.Securities)).getCurrentTradingAccSeq());
					BaseFragment fragment = WinvestConfig.getInstance().createFragmentFunction("100010", tradeOrderLaunchArgument);
					tabFragments.add(fragment);
				}
				if (ServerChannel.StockOOP == accountCategoryInfo.getChannel()) {
					// add OOP stock order fragment
					ActivityLaunchArgument tradeOrderLaunchArgument = new ActivityLaunchArgument();
					tradeOrderLaunchArgument.setArgumentType(AccountCategory.SecuritiesOptions.getCode());
					tradeOrderLaunchArgument.setArgumentValue(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.SecuritiesOptions)).getCurrentTradingClientID(false));
					tradeOrderLaunchArgument.setArgumentValue2(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.SecuritiesOptions)).getCurrentTradingAccSeq());
					BaseFragment fragment = WinvestConfig.getInstance().createFragmentFunction("100011", tradeOrderLaunchArgument);
					tabFragments.add(fragment);
					
				}
				if(ServerChannel.Future == accountCategoryInfo.getChannel()) {
					// add future fragment
					ActivityLaunchArgument tradeOrderLaunchArgument = new ActivityLaunchArgument();
					tradeOrderLaunchArgument.setArgumentType(AccountCategory.IndexFutures.getCode());
					tradeOrderLaunchArgument.setArgumentValue(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.IndexFutures)).getCurrentTradingClientID(false));
					tradeOrderLaunchArgument.setArgumentValue2(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.IndexFutures)).getCurrentTradingAccSeq());
					BaseFragment fragment = WinvestConfig.getInstance().createFragmentFunction("100011", tradeOrderLaunchArgument);
					tabFragments.add(fragment);
				}
			}
		}
		BaseFragmentPagerAdapter tabsPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), tabFragments);
		viewPager.setAdapter(tabsPagerAdapter);
		switchAccountView.setUpTabView(viewPager);
		updateTitle(); 
	}

	private void showTradeByMarketFragment() {
		ActivityLaunchArgument activityLaunchArg = new ActivityLaunchArgument();
		activityLaunchArg.setArgumentValue3("N");
		// The incoming argument value is passed on only when a launch argument exists. The current
		// category goes into type2.
		if (mvArgumentValue != null)
			activityLaunchArg.setArgumentValue(mvArgumentValue.getArgumentValue());
		activityLaunchArg.setArgumentType2(mvCurrentAccCategory.getCode());
		currentFragment = mvAppInstance.createFragmentFunction("100002", activityLaunchArg);
		if (null != currentFragment) {
			FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
			// Replace with a fixed tag, so running this again swaps the fragment in the container
			// instead of stacking another one.
			fragmentTransaction.replace(R.id.layoutTradeFragment, currentFragment, "TradeByMarketFragment").commit();
		}
	}

	@Override
	public int layout() {
		return R.layout.wv_fragment_trade_tab_comm;
	}

	@Override
	protected void lazyData() {
		
	}

	@Override
	public void loginNotifiable(IMessage<Boolean> message) {
		super.loginNotifiable(message);
		if(isAdded()) {
			// on Login event subscriber
			// Should notify login loginNotifiable while it is login success.
			if (message == null || message.getMessageType() != MessageType.TOPIC_LOGIN) {
				return;
			}
			if (null != switchAccountView) {
				switchAccountView.refreshCategoryAccountInfo();
			}
			// Login reaches the pager children here, but not the trade-entry fragment.
			for (Fragment tabFragment : (List<Fragment>) tabFragments) {
				if(tabFragment instanceof  BaseFragment) {
					BaseFragment baseFragment = (BaseFragment) tabFragment;
					baseFragment.loginNotifiable(message);
				}
			}
		}
		
	}

	@Override
	public void onRefreshSettings(MessageType messageType) {
		super.onRefreshSettings(messageType);
		// The trade-entry fragment is refreshed before the pager children, and a language change
		// then retitles the header.
		if (currentFragment != null) {
			currentFragment.onRefreshSettings(messageType);
		}
		if (tabFragments != null) {
			for (Fragment tabFragment : (List<Fragment>) tabFragments) {
				if ((null != tabFragment) && (tabFragment instanceof BaseFragment))
					((BaseFragment) tabFragment).onRefreshSettings(messageType);
			}
		}
		if (messageType == MessageType.CHANGE_ACCOUNTID_DISPLAY) {
			//do nth
		} else if (messageType == MessageType.CHANGE_LANGUAGE) {
			if (null != pageHeader) {
				updateTitle();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onTabNavigationChanged(ActivityLaunchArgument activityLaunchArg) {
		super.onTabNavigationChanged(activityLaunchArg);
		if(!this.isAdded()){
			return; 
		}
		if(activityLaunchArg != null) {
			TabType tabType = TabType.getTabType(activityLaunchArg.getArgumentType());
			// Only trade-order navigation is handled. The switcher moves only when the requested
			// category differs from its current one, and the trade-entry fragment always receives
			// the argument.
			if (tabType != null && tabType == TabType.TabTradeOrder) {
				AccountCategory argAccountCategory = AccountCategory.getAccountCategory(activityLaunchArg.getArgumentType2());
				if(switchAccountView != null && switchAccountView.getCurrentAccCategory() != argAccountCategory) {
					switchAccountView.setCurSelectedTargetTab(argAccountCategory);
				}
				// refresh fragments
				if (null != currentFragment) {
					currentFragment.onTabNavigationChanged(activityLaunchArg);
				}
			}
		}
		
	}

	@Override
	public void putUploadData() {
		// The spinner stops first. The trade-entry fragment then re-uploads, and each portfolio
		// child re-sends its request.
		finishSwipeRefresh();
		if (null != currentFragment) {
			currentFragment.putUploadData();
		}
		if (tabFragments != null) {
			for (Fragment tabFragment : (List<Fragment>) tabFragments) {
				if ((null != tabFragment) && (tabFragment instanceof AbsPortfoliosFragment)) {
					((AbsPortfoliosFragment) tabFragment).sendRequest(true);
				}
			}
		}
	}

	@Override
	public void setListener() {
		super.setListener(); 
		
		switchAccountView.setSwitchAccountChangedListener(new ttlSwitchSubAccountView.OnSwitchAccountChangedListener() {
			
			@Override
			public void onSwitchAccountChanged(AccountCategory accountCategory, TradingAccInfoResp kAccountsRec) {
				
			}
			
			@Override
			public void onAccountTabChanged(AccountCategory accCategory) {
				if (currentFragment != null ) {
					// The trade-entry fragment gets the new category before mvCurrentAccCategory
					// changes. updateTitle runs after the field is set, so it uses the new
					// category.
					currentFragment.onAccountCategoryChanged(accCategory);
				}
				mvCurrentAccCategory = accCategory;
				updateTitle(); 
			}
		});
	}
	
	/**
	 * Update Title Display
	 */
	private void updateTitle() {
		String key = null;
		// Any category other than options or futures, including Securities, falls back to the buy
		// label.
		if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
			key = "order_tradeoop_title";
		} else if (mvCurrentAccCategory == AccountCategory.IndexFutures) {
			key = "order_tradefut_title";
		} else { 
			key = "label_trading_buy";
		}
		
		pageHeader.setTitle(getLabelString(key));
	}
}
