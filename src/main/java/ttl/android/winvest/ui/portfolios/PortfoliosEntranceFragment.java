/*
 * Builds a tabbed portfolio screen. When the user is logged in, it reads the configured trading
 * account categories and creates one child page for each stock, stock-options or futures channel
 * it finds. It then attaches those pages to a view pager, whose tabs are set up by the sub-account
 * switch view. A login message only sets a flag, and the pages are rebuilt on the next onResume.
 * Settings and theme refreshes are passed on to the child pages, and the header's search icon is
 * redrawn.
 */
package ttl.android.winvest.ui.portfolios;

import android.view.View;
import android.widget.ImageView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Utils;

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
import ttl.android.winvest.model.ui.config.AccountCategoryInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;

/**
 * 按账户类别加载子Fragment，并将设置刷新和主题变更转发给子Fragment
 */
public class PortfoliosEntranceFragment extends AbsPortfoliosFragment {

	/**
	 * Raw list of child pages in configuration order; entries are whatever createFragmentFunction
	 * returns, so readers check for null and BaseFragment before use.
	 */
	private List fragments = new ArrayList();
	private BaseFragmentPagerAdapter pagerAdapter;
	private ttlSwitchSubAccountView subAccountView;
	private ttlViewPager viewPager;
	/**
	 * Set by a login topic message and cleared in onResume right after the rebuild, so one login
	 * causes one rebuild.
	 */
	private boolean pendingLoginRefresh = false;
	private PageHeaderControl pageHeader;

	public PortfoliosEntranceFragment() {
		mvRootLayoutID = R.id.portfoliosRootLayout;
	}

	@Override
    public int layout() {
		return R.layout.wv_fragment_portfolios_entrance;
	}

	@Override
	public void initData() {
		super.initData();
		loadFragments();
	}

	/**
	 * Does nothing when not logged in, so any earlier pages stay as they are; it dereferences
	 * viewPager and subAccountView, so the views must already be bound.
	 */
	private void loadFragments() {
		if (isLogin()) {
			// Each old page gets doUnRegister before the list is cleared, so replaced pages are
			// not left registered.
			if (fragments != null) {
				for (Object obj : fragments) {
					if (obj instanceof BaseFragment) {
						((BaseFragment) obj).doUnRegister();
					}
				}
				fragments.clear();
			}

			// The list order decides tab order, and channels other than the three handled are
			// skipped; for example, a config of [Future, Stock] yields two tabs with futures
			// first, and a null list yields an empty pager.
			List<AccountCategoryInfo> accountCategoryInfo = (List<AccountCategoryInfo>) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory");
			if (accountCategoryInfo != null) {
				for (AccountCategoryInfo info : accountCategoryInfo) {
					if (ServerChannel.Stock == info.getChannel()) {
						ActivityLaunchArgument argument = new ActivityLaunchArgument();
						argument.setArgumentType(AccountCategory.Securities.getCode());
						// The client ID and account sequence are read from the login manager of
						// the server channel the app maps to this category.
						argument.setArgumentValue(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.Securities)).getCurrentTradingClientID(false));
						argument.setArgumentValue2(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.Securities)).getCurrentTradingAccSeq());
						BaseFragment fragment = WinvestConfig.getInstance().createFragmentFunction("300001", argument);
						fragments.add(fragment);
					}
					else if (ServerChannel.StockOOP == info.getChannel()) {
						ActivityLaunchArgument argument = new ActivityLaunchArgument();
						argument.setArgumentType(AccountCategory.SecuritiesOptions.getCode());
						argument.setArgumentValue(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.SecuritiesOptions)).getCurrentTradingClientID(false));
						argument.setArgumentValue2(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.SecuritiesOptions)).getCurrentTradingAccSeq());
						BaseFragment fragment = WinvestConfig.getInstance().createFragmentFunction("300008", argument);
						fragments.add(fragment);
					}
					else if (ServerChannel.Future == info.getChannel()) {
						ActivityLaunchArgument argument = new ActivityLaunchArgument();
						argument.setArgumentType(AccountCategory.IndexFutures.getCode());
						argument.setArgumentValue(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.IndexFutures)).getCurrentTradingClientID(false));
						argument.setArgumentValue2(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.IndexFutures)).getCurrentTradingAccSeq());
						BaseFragment fragment = WinvestConfig.getInstance().createFragmentFunction("300013", argument);
						fragments.add(fragment);
					}
				}
			}

			// A fresh adapter is built on every load so the pager shows only the new page list;
			// the tab view is set up only after the pager has that adapter.
			pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
			pagerAdapter.setUserFragmentHasCode(true);
			pagerAdapter.setPagerItems(fragments);
			viewPager.setAdapter(pagerAdapter);
			subAccountView.setUpTabView(viewPager);
		}

	}

	@Override
	public void findViewById() {
		super.findViewById();
		
		pageHeader = (PageHeaderControl) findViewById(R.id.page_header);
		
		pageHeader.setTextfaceStyle("Bold");
		pageHeader.setTextSizeDimensionResourceId(R.dimen.sp_20);
		pageHeader.showBackBtn(false);
    	pageHeader.setTitle(getLabelString("order_compose_title"));
    	pageHeader.getImageRight().setImageDrawable(SkinEngineManager.getInstance().getDrawable("nav_icon_search_white"));
    	pageHeader.setRightImp(new PageHeaderControl.RightImp() {
			
			@Override
			public void right() {
				ActivityLaunchArgument argument = new ActivityLaunchArgument(false, OpenQuoteDetailManager.LISTENER_ID_STOCK);
				argument.setArgumentType("STOCK");
				startActivity("400009", argument);
				
			}
		});
    	
    	// Hides the header when launched with argumentValue3 equal to "MoreFunctions"; the cast
    	// assumes that value is a String.
    	if(mvArgumentValue != null && !Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue3()) && ((String)mvArgumentValue.getArgumentValue3()).equals("MoreFunctions")){
    		pageHeader.setVisibility(View.GONE);
    	}

		subAccountView = (ttlSwitchSubAccountView) findViewById(R.id.switchSubAccView);
		viewPager = (ttlViewPager) findViewById(R.id.portfoliosViewPager);

		// Runs after the views are bound, because it looks up the divider view and casts the root
		// view to ttlLinearLayout.
		applyDividerTheme();
	}

	/**
	 * Assigns colour resource names first, then calls onThemeChanged on the root so the colours
	 * are applied.
	 */
	private void applyDividerTheme() {
		ttlLinearLayout root = (ttlLinearLayout) getRootView();
		ttlTextView dividerView1 = (ttlTextView) findViewById(R.id.divider1);
		root.setBackgroundColorRscID("sys_section_bg_color");
		dividerView1.setBackgroundColorRscID("sys_separate_bg_color");
		root.onThemeChanged();
	}

	@Override
	public void loginNotifiable(IMessage<Boolean> message) {
		super.loginNotifiable(message);
		// A null message is ignored, but only after the base class has handled it.
		if (message == null) {
			return;
		}
		if (message.getMessageType() == MessageType.TOPIC_LOGIN) {
			pendingLoginRefresh = true;
		}
	}

	@Override
	public void onRefreshSettings(MessageType type) {
		super.onRefreshSettings(type);

		// Every non-null BaseFragment child gets the same refresh type before this page updates
		// its own header.
		if (!Utils.isNullOrEmpty(fragments)) {
			for (Object obj : fragments) {
				if (obj == null) {
					continue;
				}
				if (obj instanceof BaseFragment) {
					((BaseFragment) obj).onRefreshSettings(type);
				}
			}
		}
		// A language change only needs the title reloaded; a theme change only needs the search
		// icon redrawn.
		if (type == MessageType.CHANGE_LANGUAGE) {
			if(pageHeader != null){
				pageHeader.setTitle(getLabelString("order_compose_title"));
			}
		}else if(type == MessageType.CHANGE_THEME){
			doThemeChange();
		}
	}

	@Override
    public void changeTheme() {
        super.changeTheme();
        doThemeChange();
        resetCacheFragmentTheme(fragments);
	}
	
	@Override
	protected void doThemeChange() {
		if(pageHeader != null){
			ImageView imageRight = pageHeader.getImageRight();
	    	if(imageRight != null){
	    		imageRight.setImageDrawable(SkinEngineManager.getInstance().getDrawable("nav_icon_search_white"));
	    	}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds before refreshing the account info, so the sub-account view works from the new
		// pages.
		if (pendingLoginRefresh) {
			loadFragments();
			pendingLoginRefresh = false;
		}
		if(subAccountView != null){
			subAccountView.refreshCategoryAccountInfo();
		}
		// 须刷新页面标题为当前语言
		if(pageHeader != null){
			pageHeader.setTitle(getLabelString("order_compose_title"));
		}
	}

	@Override
	public void onTabNavigationChanged(ActivityLaunchArgument argument) {
		super.onTabNavigationChanged(argument);
		
		// Ignores tab events while the fragment is not attached.
		if (!isAdded()) {
            return;
        }
		
		if (argument != null) {
            TabType tabType = TabType.getTabType(argument.getArgumentType());
            
            // Only TabMainPortfolios events move the selection, to the category looked up from
            // argumentType2; that lookup result is passed on even if it is null.
            if (tabType != null && tabType == TabType.TabMainPortfolios) {
            	AccountCategory targetAccountCategory = AccountCategory.getAccountCategory(argument.getArgumentType2());
            	if (subAccountView != null) {
            		subAccountView.setCurSelectedTargetTab(targetAccountCategory);
            	}
            }
		}
	}
	
}
