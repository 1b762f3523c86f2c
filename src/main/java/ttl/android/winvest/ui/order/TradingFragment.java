/*
 * Hosts the trading screen: a header with an optional rules link, an account switcher, and a tab
 * strip over a pager holding two pages built by the app's fragment factory, while the third tab
 * opens a separate screen instead. findViewById binds the views and applies labels and theme, and
 * initData then builds the pages, so every later method relies on those fields being set. The
 * current account category is shared state: it is set from launch arguments, tab navigation or the
 * switcher, and is pushed to the switcher and to each child page. Order notifications show the
 * message dot until the history tab is tapped.
 */
package ttl.android.winvest.ui.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestTopicTaskManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.custom_control.ttlSwitchAccountView;
import ttl.android.winvest.listener.IOrderNotifyListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

@SuppressLint("ValidFragment")
public class TradingFragment extends BaseLazyInitFragment implements IOrderNotifyListener{
	/**
	 * Child pages of the pager in tab order: index 0 is the trade page and index 1 the portfolios
	 * page, and onTabNavigationChanged relies on index 0 being the trade page.
	 */
	private List fragments;

	private ttlImageView messageDot;
	private ttlLinearLayout rootLayout;
	private ttlLinearLayout tabLayout;
	private ttlSwitchAccountView switchAccountView;
	private ttlTextView ruleText;
	private ttlTextView headerTitle;
	private ttlRelativeLayout headerLayout;
	private ttlViewPager viewPager;

	private ttlFrameLayout tradingTab;
	private ttlFrameLayout portfoliosTab;
	private ttlFrameLayout recodeTab;
	private ttlTextView tradingTabText;
	private ttlTextView portfoliosTabText;
	private ttlTextView recodeTabText;
	private ttlTextView tradingIndicator;
	private ttlTextView portfoliosIndicator;
	private ttlTextView recodeIndicator;

	// Loop indicator
	private View[] tabTextViews;
	/**
	 * Parallel by index to tabTextViews; both stay null until findViewById fills them, and
	 * updateTabSelection returns early while they are null.
	 */
	private View[] tabIndicators;

	public TradingFragment() {
		super();
		fragments = new ArrayList();

		tabTextViews = null;
		tabIndicators = null;
		this.mvRootLayoutID = R.id.rootLayoutTrade;
	}

	/**
	 * Re-reads the text of each language-bound view and re-applies the current category to the
	 * switcher; no field is null-checked, so this needs findViewById to have run first.
	 */
	private void updateLanguage() {
		headerTitle.changeLanguage();
		ruleText.changeLanguage();
		tradingTabText.changeLanguage();
		portfoliosTabText.changeLanguage();
		recodeTabText.changeLanguage();
		
		switchAccountView.setTradingAccount(mvCurrentAccCategory);
	}

	/**
	 * Resolves colors and drawables by skin resource name, so calling it again after a theme
	 * change picks up the new skin; the message dot gets a fresh oval ShapeDrawable painted with
	 * the dot color each time.
	 */
	private void applyThemeColors() {
		rootLayout.setBackgroundColorRscID("sys_bg_color");
		tabLayout.setBackgroundColorRscID("sys_section_bg_color");
		headerLayout.setBackgroundColorRscID("sys_header_bg");

		Drawable drawable = SkinEngineManager.getInstance().getDrawable("icon_rules");
		ruleText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);

		ShapeDrawable shapeDrawable = new ShapeDrawable();
		shapeDrawable.setShape(new OvalShape());
		Paint paint = shapeDrawable.getPaint();
		paint.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_dot_line_color"));
		messageDot.setBackground(shapeDrawable);

		tradingIndicator.setBackgroundColorRscID("sys_tab_select_font_color");
		portfoliosIndicator.setBackgroundColorRscID("sys_tab_select_font_color");
		recodeIndicator.setBackgroundColorRscID("sys_tab_select_font_color");
		
		ttlTextView headDivider = (ttlTextView)findViewById(R.id.trade_header_divider);
		headDivider.setBackgroundColorRscID("sys_top_header_separate_color");
	}

	/**
	 * Starts with the trade tab colored as selected and the other two as unselected, matching the
	 * pager's first page.
	 */
	private void applyLabels() {
		ruleText.setTextColorRscID("sys_top_header_font_color");
		ruleText.setLabelID("label_trading_rule");

		headerTitle.setText(getLabelString("label_trading_buy"));
		headerTitle.setTextColorRscID("sys_top_header_font_color");
		headerTitle.setLabelID("label_trading_buy");

		tradingTabText.setTextColorRscID("sys_tab_select_font_color");
		portfoliosTabText.setTextColorRscID("sys_tab_unselect_font_color");
		recodeTabText.setTextColorRscID("sys_tab_unselect_font_color");

		tradingTabText.setLabelID("order_trade_title");
		tradingTabText.setTextColorRscID("sys_tab_select_font_color");

		portfoliosTabText.setLabelID("portfolios_title");
		recodeTabText.setLabelID("tradingHistory_title");
	}


	/**
	 * Colors the label at index as selected and shows its indicator, and colors other labels
	 * unselected and hides their indicators.
	 */
	private void updateTabSelection(int index) {

		if (tabTextViews == null || tabIndicators == null)
			return;

		int maxLength = tabTextViews.length;

		if (index < 0 || index > maxLength) {
			// index is not valid
			return;
		}

		for (int i = 0; i < maxLength; i++) {
			if (index == maxLength - 1) {
				break;
			}

			if (tabTextViews[i] instanceof ttlTextView) {

				ttlTextView label = (ttlTextView) tabTextViews[i];

				if (i == index) {
					label.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
					// Indicator lookups are bounded separately, so a shorter indicator array than
					// label array is tolerated.
					if (i < tabIndicators.length)
						tabIndicators[i].setVisibility(View.VISIBLE);
				} else {
					label.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"));
					if (i < tabIndicators.length)
						tabIndicators[i].setVisibility(View.GONE);
				}
			}

		}
	}
	
	/**
	 * Subscribes to order notifications from both the topic task manager and the stock channel of
	 * runtime data; doUnRegister removes the subscription from the same two sources.
	 */
	@Override
	public void doRegister() {
		super.doRegister();
		WinvestTopicTaskManager.getInstance().addOrderSubscriber(this);
		RuntimeData.getInstance().addOrderSubscriber(ServerChannel.Stock, this);
	}
	
	@Override
	public void doUnRegister() {
		super.doUnRegister();
		WinvestTopicTaskManager.getInstance().removeOrderSubscriber(this);
		RuntimeData.getInstance().removeOrderSubscriber(ServerChannel.Stock, this);
	}

	/**
	 * Binds every view field, enables account switching on the switcher, then fills the tab arrays
	 * and applies labels and theme to the bound views.
	 */
	@Override
	public void findViewById() {
		rootLayout = (ttlLinearLayout) getRootView();
		headerLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_header);
		headerTitle = (ttlTextView) findViewById(R.id.tv_trade_header_title);
		ruleText = (ttlTextView) findViewById(R.id.tv_trade_rule);
		switchAccountView = (ttlSwitchAccountView) findViewById(R.id.layoutSwitchAcc);
		switchAccountView.setSupportSwitchAccountEnable(true);
		tabLayout = (ttlLinearLayout) findViewById(R.id.llyt_tab);
		tradingTab = (ttlFrameLayout) findViewById(R.id.flyt_tab_trading);
		tradingTabText = (ttlTextView) findViewById(R.id.tv_trade);
		tradingIndicator = (ttlTextView) findViewById(R.id.tv_indicator_trade);
		portfoliosTab = (ttlFrameLayout) findViewById(R.id.flyt_tab_portfolios);
		portfoliosTabText = (ttlTextView) findViewById(R.id.tv_portfolios);
		portfoliosIndicator = (ttlTextView) findViewById(R.id.tv_indicator_portfolios);
		recodeTab = (ttlFrameLayout) findViewById(R.id.flyt_tab_recode);
		recodeTabText = (ttlTextView) findViewById(R.id.tv_recode);
		recodeIndicator = (ttlTextView) findViewById(R.id.tv_indicator_recode);
		messageDot = (ttlImageView) findViewById(R.id.iv_message_dot);
		viewPager = (ttlViewPager) findViewById(R.id.trading_viewPager);

		tabTextViews = new View[] { tradingTabText, portfoliosTabText, recodeTabText };
		tabIndicators = new View[] { tradingIndicator, portfoliosIndicator, recodeIndicator };

		applyLabels();
		applyThemeColors();

		// Theme and then language are applied on the root layout only after the resource ids above
		// were set on its children.
		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
	}


	/**
	 * Builds the pager pages. Each call appends two pages to fragments, so calling it twice would
	 * leave four.
	 */
	@Override
	public void initData() {
		super.initData();
		ActivityLaunchArgument argument = new ActivityLaunchArgument();

		// Only an argument aimed at the trade-order tab sets the category and forwards its value
		// and category code to the trade page; with no argument or another tab type, the inherited
		// category is kept and the trade page gets an empty argument.
		if (mvArgumentValue != null && TabType.getTabType(mvArgumentValue.getArgumentType()) == TabType.TabTradeOrder) {
			mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType2());
			argument.setArgumentValue(mvArgumentValue.getArgumentValue());
			argument.setArgumentType2(mvCurrentAccCategory.getCode());
		}

		//disclaimer
		boolean isMyDisclaimerShow = mvAppInstance.isFunctionEnable("110006");
		// The rules link is shown only when this function code is enabled for the app.
		ruleText.setVisibility(isMyDisclaimerShow ? View.VISIBLE : View.GONE);

		// First tab "Trade"
		fragments.add(mvAppInstance.createFragmentFunction("100002", argument));

		// Second tab "Portfolios"
		ActivityLaunchArgument argument1 = new ActivityLaunchArgument();
		// The portfolios page gets the category code as argument type, not as type 2 as the trade
		// page does.
		argument1.setArgumentType(mvCurrentAccCategory.getCode());
		fragments.add(mvAppInstance.createFragmentFunction("300001", argument1));

		// Update TTL Switch Account
		switchAccountView.setTradingAccount(mvCurrentAccCategory);
		// The adapter is set only after both pages exist, so the pager opens on the trade page.
		viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments));
	}

	@Override
	public int layout() {
		return R.layout.wv_fragment_trading;
	}

	@Override
	protected void lazyData() {
	}

	@Override
	public void loginNotifiable(IMessage<Boolean> message) {
		super.loginNotifiable(message);
		
		// isAdded keeps the switcher from being updated while the fragment is detached.
		if (isAdded())
			switchAccountView.setTradingAccount(mvCurrentAccCategory);
	}
	
	@Override
	public void manualRefreshOrders(CommSelectType commSelectType) {
		// Any manual refresh shows the dot, whatever the comm type.
		if (isAdded()) {
			messageDot.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void notifyOrders(CommSelectType type, List<String> dataList) {
		// Shows the dot only when the notification carries at least one entry; null or empty lists
		// are ignored.
		if (isAdded() && !Utils.isNullOrEmpty(dataList))
			messageDot.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClickEvent(View v) {
		int i = v.getId();
		if (i == R.id.tv_trade_rule) {
			
			// One TechCenterUrl key supplies the url, whether to open it externally, and the
			// certificate options for the in-app viewer.
			UrlInfo techCenterUrl = mvAppInstance.getDisclaimerInfo("TechCenterUrl");
			String urlValue = mvAppInstance.getDisclaimerInfoUrl("TechCenterUrl");
			if (techCenterUrl.isExternalEnable()) {
				//Open External Browser
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlValue));
				// Hands the url to whichever installed app handles ACTION_VIEW.
				mActivity.startActivity(intent);
			}else{
				//Open Inner Browser
				WebViewDataBean webViewDataBean = new WebViewDataBean();
				webViewDataBean.setTitle(mvLanguageManager.getLabel("teachCenter_title"));
				webViewDataBean.setUrl(urlValue);
				webViewDataBean.setCertBypass(mvAppInstance.getDisclaimerBypass("TechCenterUrl"));
				webViewDataBean.setCertPinning(mvAppInstance.getDisclaimerCertPinning("TechCenterUrl"));
				((BaseNewActivity)mActivity).openWebView(webViewDataBean);
			}
		} else if (i == R.id.flyt_tab_trading) {
			viewPager.setCurrentItem(0);

		} else if (i == R.id.flyt_tab_portfolios) {
			viewPager.setCurrentItem(1);

		} else if (i == R.id.flyt_tab_recode) {
			// Tapping history hides its indicator and the message dot, then launches function
			// 200001 with the current category code instead of switching pages, since the pager
			// holds only two.
			recodeIndicator.setVisibility(View.GONE);
			messageDot.setVisibility(View.GONE);
			ActivityLaunchArgument argument = new ActivityLaunchArgument();
			argument.setArgumentType(mvCurrentAccCategory.getCode());
			startActivity("200001", argument);
		}

	}

	
	@Override
	public void onRefreshSettings(MessageType messageType) {
		super.onRefreshSettings(messageType);
		// Account display changes and account switches both refresh the switcher; only switches
		// also pass the category to each BaseFragment page.
		if (messageType == MessageType.CHANGE_ACCOUNTID_DISPLAY) {
			if (isAdded())
				//Change Account
				switchAccountView.setTradingAccount(mvCurrentAccCategory);
		} else if (messageType == MessageType.TOPIC_SWITCH_ACCOUNT) {
			if (isAdded()) {
				switchAccountView.setTradingAccount(mvCurrentAccCategory);
				for (Iterator iterator = fragments.iterator(); iterator.hasNext();) {
					Fragment bFg = (Fragment) iterator.next();
					if (bFg instanceof BaseFragment) {
						((BaseFragment) bFg).onAccountCategoryChanged(mvCurrentAccCategory);
					}

				}
			}
		} else if (messageType == MessageType.CHANGE_LANGUAGE) {
			//Change Language
			if (isAdded()) {
				updateLanguage();
			}
			
			// Pages hear of language changes even when this fragment is not added.
			for (Iterator iterator = fragments.iterator(); iterator.hasNext();) {
				Fragment bFg = (Fragment) iterator.next();
				if (bFg instanceof BaseFragment) {
					((BaseFragment) bFg).onRefreshSettings(messageType);
				}

			}
		} else if (messageType == MessageType.CHANGE_THEME) {
			//Change Theme
			for (Iterator iterator = fragments.iterator(); iterator.hasNext();) {
				Fragment bFg = (Fragment) iterator.next();
				if (bFg instanceof BaseFragment) {
					((BaseFragment) bFg).onRefreshSettings(messageType);
				}
			}

			// Re-colors the tab labels with the new theme's colors for the page now showing.
			if (viewPager != null)
				updateTabSelection(viewPager.getCurrentItem());

			// The rules icon and the message dot color are resolved values, so they are re-applied
			// too.
			if (isAdded() && messageDot != null)
				applyThemeColors();
		}

	}

	@Override
	public void onResume() {
		// Refreshes labels and the switcher on every resume, so changes made while away are shown.
		super.onResume();
		updateLanguage();
	}
	
	@Override
	public void onTabNavigationChanged(ActivityLaunchArgument argument) {
		super.onTabNavigationChanged(argument);
		
		if(!isAdded())
			return;
		
		// Only navigation aimed at the trade-order tab is handled; its argument type 2 gives the
		// new category.
		if(argument == null || TabType.getTabType(argument.getArgumentType()) != TabType.TabTradeOrder)
			return;
		
		mvCurrentAccCategory = AccountCategory.getAccountCategory(argument.getArgumentType2());
		
		//Update current account type
		if(switchAccountView != null)
			switchAccountView.setTradingAccount(mvCurrentAccCategory);
		
		//Select Order page
		viewPager.setCurrentItem(0);
		// The trade page is the one added first in initData.
		Fragment fg = (Fragment)fragments.get(0);
		if(fg instanceof BaseFragment)
			((BaseFragment) fg).onTabNavigationChanged(argument);
	}
	
	@Override
	public void setListener() {
		// The three tab areas and the rules link all route through onClickEvent.
		ruleText.setOnClickListener(this);
		tradingTab.setOnClickListener(this);
		portfoliosTab.setOnClickListener(this);
		recodeTab.setOnClickListener(this);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int index) {
				// Keeps tab colors and indicators in step when the user swipes between pages.
				updateTabSelection(index);

			}
		});

		switchAccountView.setSwitchAccountChangedListener(new ttlSwitchAccountView.OnSwitchAccountChangedListener() {

			@Override
			public void onSwitchAccountChanged(TradingAccInfoResp accInfoData) {
				// The category comes from the account type of the account picked in the switcher,
				// and is then passed to each BaseFragment page.
				mvCurrentAccCategory = accInfoData.getAccountType().getAccountCategory();
				
				for (Iterator iterator = fragments.iterator(); iterator.hasNext();) {
					Fragment bFg = (Fragment) iterator.next();
					if (bFg instanceof BaseFragment) {
						((BaseFragment) bFg).onAccountCategoryChanged(mvCurrentAccCategory);
					}
				}
			}
		});
	}
}
