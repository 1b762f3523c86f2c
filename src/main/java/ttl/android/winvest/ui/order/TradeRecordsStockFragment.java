/*
 * Builds a three-tab trade records page (positions, outstanding orders, order history) whose child
 * fragments come from the config factory and sit in a view pager driven by a tab strip. The
 * portfolio controller, created with this fragment, is asked for manual cost status, portfolio
 * enquiry and account balance. The set* overrides then fan those results out to the child tabs.
 * The tabFragments list is the shared state, and its order matches the tab indices. The views must
 * be bound in findViewById before initData runs setupTabs. An order-time check task runs between
 * onResume and onPause.
 */
package ttl.android.winvest.ui.order;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.fragment.app.Fragment;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.TradeToast;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderTimeCheckTaskManager;
import ttl.android.winvest.controller.portfolio.CustomerPortfolioController;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.portfolios.AbsPortfoliosFragment;
import ttl.android.winvest.ui.portfolios.AbsPortfoliosTabFragment;

public class TradeRecordsStockFragment extends AbsPortfoliosFragment implements INotifiable {
	// Local Variables
	private ttlViewPager viewPager;
	/**
	 * Child fragments in tab order: setupTabs adds each fragment together with its TabLayoutInfo,
	 * so index i here is tab i in tabLayout, which onClickEvent relies on.
	 */
	private List tabFragments = new ArrayList();
	private ttlSimpleTabLayout tabLayout;
	private CustomerPortfolioController portfolioController;
	private ttlImageView refreshImage;

	/** Constructor */
	public TradeRecordsStockFragment() {
		// The controller is built in the constructor, before any view exists, so lazyData can
		// issue requests through it without a null check.
		portfolioController = new CustomerPortfolioController(this);
		mvRootLayoutID = R.id.rootLayoutTradeRecord;
	}

	@Override
	public void findViewById() {
		super.findViewById();
		tabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutTab);
		viewPager = (ttlViewPager) findViewById(R.id.tabViewPager);
		refreshImage = (ttlImageView) findViewById(R.id.imgRefresh);
		// applyTheme runs after the three views are bound because it styles tabLayout and sets the
		// refreshImage drawable; calling it earlier would dereference null fields.
		applyTheme();
		// Clicks on the refresh icon reach onClickEvent through this fragment as the listener.
		refreshImage.setOnClickListener(this);
	}
	
	private void applyTheme() {
		// Only theme Mode2 overrides the tab text size; other modes keep the tab strip's own size.
		if(WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2){
			tabLayout.setTextFontSizePX(getResources().getDimension(R.dimen.sp_16));
		}
		tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"), SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		tabLayout.setTabSelectedIndicatorStyle(false, SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
		ttlLinearLayout rootView = (ttlLinearLayout) getRootView();
		rootView.setBackgroundColorRscID("sys_bg_color");
		ttlLinearLayout layoutTabHeader = (ttlLinearLayout) findViewById(R.id.layoutTabHeader);
		layoutTabHeader.setBackgroundColorRscID("sys_section_bg_color");
		
		ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
		divider.setBackgroundColorRscID("sys_separate_bg_color");
		refreshImage.setDrawableRscID("trading_icon_refresh_red");
		// The language and theme refresh runs last, after the root, header, divider and icon have
		// had their resource IDs assigned.
		rootView.changeLanguage();
		rootView.onThemeChanged();
	}

	@Override
	public void afterSubmit(UIModelBase modelBase) {
		if (tabFragments != null) {
			for (Fragment tabFragment : (List<Fragment>) tabFragments) {
				// Only children that are attached and extend AbsPortfoliosTabFragment get the
				// result; a tab the pager has not added yet is skipped.
				if ((null != tabFragment) && (tabFragment instanceof AbsPortfoliosTabFragment) && (tabFragment.isAdded())) {
					((AbsPortfoliosTabFragment) tabFragment).afterSubmit(modelBase);
				}
			}
		}
	}

	@Override
	public void doRegister() {
		super.doRegister();
		// Subscribing to RuntimeData is paired with the removal in doUnRegister, so each register
		// call needs its matching unregister.
		RuntimeData.getInstance().addFragmentSubscriber(this);
	}

	@Override
	public void doUnRegister() {
		super.doUnRegister();
		RuntimeData.getInstance().removeFragmentSubscriber(this);
	}

	@Override
	public void initData() {
		super.initData();
		// Tabs are created here, after findViewById, because setupTabs needs tabLayout and
		// viewPager.
		setupTabs();
	}

	@Override
	public int layout() {
		return R.layout.wv_fragement_trade_records;
	}

	@Override
	protected void lazyData() {
		super.lazyData();
		requestPortfolioData();
	}

	private void requestPortfolioData() {
    	// With custom cost enabled, only the manual cost status is requested here, and
    	// setManualCostStatus issues the portfolio enquiry once the status arrives. Otherwise the
    	// enquiry goes out at once. The balance is requested in both cases.
    	if(mvPortfoliosInfo.isCustomCostEnable())
    		portfolioController.getManualCostStatus("Y", true);
    	else
    		portfolioController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);

		portfolioController.getAccountBalance(mvCurrentClientID, mvCurrentTradingAcc);
	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);
		if (v.getId() == R.id.imgRefresh) {
			if (tabFragments != null) {
				int currentIndex = tabLayout.getCurrentIndex();
				// The index is checked against the list because tabs whose factory returned null
				// are left out, so the list may hold fewer than three fragments.
				if (currentIndex >= 0 && currentIndex < tabFragments.size()) {
					Fragment fragment = (Fragment) tabFragments.get(currentIndex);
					if (fragment != null && fragment instanceof BaseFragment) {
						// The icon spins once through 360 degrees about its own centre for 500 ms,
						// speeding up as it turns. Fill-after holds the final frame, which matches
						// the start angle.
						Animation rotate = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						rotate.setFillAfter(true);
						rotate.setDuration(500);
						rotate.setInterpolator(new AccelerateInterpolator());
						refreshImage.startAnimation(rotate);
						refreshTabFragment((BaseFragment) fragment, currentIndex);
					}
				}
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops the order-time check for the current account category; onResume restarts it for
		// the same category.
		OrderTimeCheckTaskManager.getInstance().stopTask(mvCurrentAccCategory);
	}
	
	@Override
	public void onRefreshSettings(MessageType messageType) {
		if (tabFragments != null) {
			for (Fragment tabFragment : (List<Fragment>) tabFragments) {
				if ((null != tabFragment) && (tabFragment instanceof BaseFragment))
					((BaseFragment) tabFragment).onRefreshSettings(messageType);
			}
		}
		// On an account switch while attached, data is reloaded only when the client ID or the
		// trading account changed. For example, the same client with a new account sequence
		// triggers requestPortfolioData. While detached, the new IDs are only cached for the next
		// load.
		if(messageType == MessageType.TOPIC_SWITCH_ACCOUNT){
			if (isAdded()) {
				String newClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
				String newTradingAccID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
				if (newClientID.equals(mvCurrentClientID) && newTradingAccID.equals(mvCurrentTradingAcc)) {
				} else {
					mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
					mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
					requestPortfolioData();
				}
			} else {
				mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
				mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
			}
		} else if(messageType == MessageType.CHANGE_LANGUAGE) {
			if(tabLayout != null) {
				tabLayout.changeLanguage(false);
			}
		} else if(messageType == MessageType.CHANGE_THEME){
			if(tabLayout != null) {
				tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"), SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
				tabLayout.setTabSelectedIndicatorStyle(false, SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
				tabLayout.changeLanguage();
			} 
		}
		// The base class is notified last, after the children and the tab strip have handled the
		// message.
		super.onRefreshSettings(messageType);
	}
	
	@Override
    public void onResume() {
        super.onResume();
		OrderTimeCheckTaskManager.getInstance().startTask(mvCurrentAccCategory);
    }

	@Override
	public void sendRequest(boolean isPersonalise) {
    	// Same branching as requestPortfolioData but without the balance request; this is the path
    	// the position tab's refresh uses.
    	if(mvPortfoliosInfo.isCustomCostEnable())
    		portfolioController.getManualCostStatus("Y", true);
    	else
    		portfolioController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
	}

	@Override
	public void setAccountBalance(AccountBalanceEnquiryResp accountBalaInfo) {
		super.setAccountBalance(accountBalaInfo);
		if (tabFragments != null) {
			for (Fragment tabFragment : (List<Fragment>) tabFragments) {
				if ((null != tabFragment) && (tabFragment instanceof AbsPortfoliosTabFragment) && (tabFragment.isAdded())) {
					((AbsPortfoliosTabFragment) tabFragment).setAccountBalance(accountBalaInfo);
				}
			}
		}
	}

	@Override
	public void setManualCostStatus(String isEnable, String reservedKey) {
		if (tabFragments != null) {
			// This is the second step of the custom cost path: children get the status first, and
			// then the enquiry goes out.
			for (Fragment tabFragment : (List<Fragment>) tabFragments) {
				if ((null != tabFragment) && (tabFragment instanceof AbsPortfoliosTabFragment) && (tabFragment.isAdded())) {
					((AbsPortfoliosTabFragment) tabFragment).setManualCostStatus(isEnable, reservedKey);
				}
			}
		}

		//order portfolioInstrument after init the manualCostStatus
		portfolioController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
	}

	@Override
	public void setMessage(IMessage message) {
		// Only a TRADE_ORDER message that carries a launch argument whose value is an
		// OrderConfirmResp shows a toast; every other message is ignored.
		if ((MessageType.TRADE_ORDER == message.getMessageType()) && (message.getMessageObject() instanceof ActivityLaunchArgument)) {
			ActivityLaunchArgument messageObject = (ActivityLaunchArgument) message.getMessageObject();
			if (messageObject.getArgumentValue() instanceof OrderConfirmResp) {
				TradeToast.show(requireActivity(), (OrderConfirmResp) messageObject.getArgumentValue());
			}
		}
	}

	@Override
	public void setPortfolioInstrument(PortfolioEnquiryResp portfolioInstrumentInfo) {
		super.setPortfolioInstrument(portfolioInstrumentInfo);
		if (tabFragments != null) {
			for (Fragment tabFragment : (List<Fragment>) tabFragments) {
				if ((null != tabFragment) && (tabFragment instanceof AbsPortfoliosTabFragment)) {
					// This gate checks isRootViewInit instead of isAdded, so only children whose
					// views are already built receive the instruments.
					if (((AbsPortfoliosTabFragment) tabFragment).isRootViewInit()) {
						((AbsPortfoliosTabFragment) tabFragment).setPortfolioInstrument(portfolioInstrumentInfo);
					}
				}
			}
		}
	}

	private void refreshTabFragment(BaseFragment fragment, int currentIndex) {
		// The caller has already bounds-checked currentIndex. The position tab is recognised by
		// the "stockPosition" tag set in setupTabs, and its refresh goes through this parent's
		// enquiry. Every other tab refreshes itself through putUploadData.
		View customView = tabLayout.getTabAt(currentIndex).getCustomView();
		if (customView != null && "stockPosition".equals(customView.getTag())) {
			sendRequest(true);
		} else if(fragment != null) {
			fragment.putUploadData();
		}
	}

	@SuppressWarnings("unchecked")
	private void setupTabs() {
		List<TabLayoutInfo> tabLayoutInfos = new ArrayList<TabLayoutInfo>();
		
		//setup position Tab1
		ActivityLaunchArgument tradeOrderLaunchArgument = new ActivityLaunchArgument();
		// Each tab gets its own fresh launch argument carrying the account category code, client
		// ID and trading account.
		tradeOrderLaunchArgument.setArgumentType(mvCurrentAccCategory.getCode());
		tradeOrderLaunchArgument.setArgumentValue(mvCurrentClientID);
		tradeOrderLaunchArgument.setArgumentValue2(mvCurrentTradingAcc);
		BaseFragment tradingPositionsFragment = WinvestConfig.getInstance().createFragmentFunction("300016", tradeOrderLaunchArgument);
		// A null from the factory drops the tab, and later tabs move down. For example, with no
		// position fragment the order tab becomes index 0 without the "stockPosition" tag, so a
		// refresh of it calls putUploadData.
		if (tradingPositionsFragment != null) {
			TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
			tabLayoutInfo.setTabTag("stockPosition");
			tabLayoutInfo.setTitle(tradingPositionsFragment.getTitleLabelID());
			tabLayoutInfo.setTabName(tradingPositionsFragment.getTitleLabelID());
			tabLayoutInfo.setTypefaceStyle("Medium");
			tabLayoutInfos.add(tabLayoutInfo);
			tabFragments.add(tradingPositionsFragment);
			// Only the position fragment is given this fragment as its parent.
			if(tradingPositionsFragment instanceof AbsPortfoliosTabFragment){
				((AbsPortfoliosTabFragment) tradingPositionsFragment).setParentFragment(this);
			}
		}
		
		//setup order tab2
		tradeOrderLaunchArgument = new ActivityLaunchArgument();
		tradeOrderLaunchArgument.setArgumentType(mvCurrentAccCategory.getCode());
		tradeOrderLaunchArgument.setArgumentValue(mvCurrentClientID);
		tradeOrderLaunchArgument.setArgumentValue2(mvCurrentTradingAcc);
		BaseFragment outstandingOrderFragment = WinvestConfig.getInstance().createFragmentFunction("100009", tradeOrderLaunchArgument);
		if (outstandingOrderFragment != null) {
			TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
			tabLayoutInfo.setTitle(outstandingOrderFragment.getTitleLabelID());
			tabLayoutInfo.setTabName(outstandingOrderFragment.getTitleLabelID());
			tabLayoutInfo.setTypefaceStyle("Medium");
			tabLayoutInfos.add(tabLayoutInfo);
			tabFragments.add(outstandingOrderFragment);
		}
		
		//setup history tab3
		tradeOrderLaunchArgument = new ActivityLaunchArgument();
		tradeOrderLaunchArgument.setArgumentType(mvCurrentAccCategory.getCode());
		tradeOrderLaunchArgument.setArgumentValue(mvCurrentClientID);
		tradeOrderLaunchArgument.setArgumentValue2(mvCurrentTradingAcc);
		BaseFragment orderHistoryFragment = WinvestConfig.getInstance().createFragmentFunction("100006", tradeOrderLaunchArgument);
		if (orderHistoryFragment != null) {
			TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
			tabLayoutInfo.setTitle(orderHistoryFragment.getTitleLabelID());
			tabLayoutInfo.setTabName(orderHistoryFragment.getTitleLabelID());
			tabLayoutInfo.setTypefaceStyle("Medium");
			tabLayoutInfos.add(tabLayoutInfo);
			tabFragments.add(orderHistoryFragment);
		}
		
		// The tab infos are set before the pager is wired and setUpTabView runs. The adapter uses
		// the child fragment manager, so the tabs live inside this fragment.
		tabLayout.setTabLayouts(tabLayoutInfos);
		BaseFragmentPagerAdapter tabsPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), tabFragments);
		viewPager.setAdapter(tabsPagerAdapter);
		tabLayout.setViewPager(viewPager);
		tabLayout.setUpTabView();
	}

}
