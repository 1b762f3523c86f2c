/*
 * Shows analysis tabs for one stock. initData takes the market id and search code from the launch
 * argument, falling back to HKEX and an empty code. setupTabs then creates a child fragment for
 * each configured analysis tab that supports that market and binds them to a titled view pager.
 * Quote info and currency code are cached in fields and pushed to every BaseFragment child each
 * time they are set and again after the tabs are built, so they reach the children whether they
 * arrive before or after setupTabs. Stock search results update the cached market and code and are
 * forwarded to the children.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;

import com.google.android.material.tabs.TabLayout;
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
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.MarketAnalysisTabInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

@SuppressLint("ValidFragment")
public class MarketAnalysisFragment extends BaseLazyInitFragment {
	
	private ttlLinearLayout rootLayout;
	@SuppressWarnings("rawtypes")
	private List fragments = new ArrayList();
	private ttlViewPager viewPager;
	private ttlSimpleTabLayout tabLayout;
	/**
	 * Empty means no search code is put into the children's launch argument.
	 */
	private String searchCode = "";
	private MarketID marketId = MarketID.HKEX;
	private MdsQuoteResp quoteInfo;
	private ttlTextView dividerView;
	private String currencyCode;
	/**
	 * Format string for talkback descriptions. It is filled with the selected or unselected label,
	 * the tab's 1-based position and the tab count.
	 */
	private String talkbackNumOfNumFormat;
	private String talkbackSelected;
	private String talkbackUnselected;
	
	public MarketAnalysisFragment(){
		super();
		
		// These labels are read once, when the fragment is constructed.
		talkbackNumOfNumFormat =  mvLanguageManager.getLabel("talkback_selected_NumOfNum");
		talkbackSelected = mvLanguageManager.getLabel("talkback_selected");
		talkbackUnselected = mvLanguageManager.getLabel("talkback_unselected");
	}
	
	private void applyBackgroundTheme(){
		rootLayout.setBackgroundColorRscID("sys_bg_color");
		tabLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
		ttlTextView text_temp = (ttlTextView) this.findViewById(R.id.divider);
		text_temp.setBackgroundColorRscID("sys_separate_bg_color");
		dividerView.setBackgroundColorRscID("sys_separate_bg_color");
	}
	
	private void applyTabTheme(){
		int mvUnselectTabFontColor = SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color");
		int mvSelectTabFontcolor =SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color");
		tabLayout.setTabTextColors(mvUnselectTabFontColor, mvSelectTabFontcolor);
		tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
	}
	
	/**
	 * Does nothing when the currency code is null or empty. setCurrencyCode("") stores the empty
	 * value but pushes nothing to the children.
	 */
	private void propagateCurrencyCode(){
		if(!Utils.isNullOrEmpty(currencyCode) && null != fragments){
			for (Object fragment : fragments) {
 				if(fragment instanceof BaseFragment){
					((BaseFragment)fragment).setCurrencyCode(currencyCode);
				}
			}
		}
	}
	
	/**
	 * Does nothing until a quote has been stored.
	 */
	private void propagateQuoteInfo(){
		if(null != quoteInfo && null != fragments ){
			for (Object fragment : fragments) {
				if(fragment instanceof BaseFragment){
					((BaseFragment)fragment).setQuoteInfo(quoteInfo);
				}
			}
		}
	}
	
	private void setupTabs(){
		// A single argument object is shared by every child created below. It carries the market
		// id as its value and the search code as value2, and only when the code is non-empty.
		ActivityLaunchArgument argument = new ActivityLaunchArgument();
		if(null != marketId){
			argument.setArgumentValue(marketId);
		}
		if (!Utils.isNullOrEmpty(searchCode)){
			argument.setArgumentValue2(searchCode);
		}

		List<String> fragmentNames = new ArrayList<String>();
		List<MarketAnalysisTabInfo> tabs = mvAppInstance.getMarketAnalysisTabs();

		List<TabLayoutInfo> tabLayouts = new ArrayList<TabLayoutInfo>();
		for(MarketAnalysisTabInfo item : tabs){
			// Only tabs whose isSupportMarket accepts the current market get a page. For example,
			// 5 configured tabs of which 3 support the market produce 3 pages. fragmentNames and
			// tabLayouts grow together, so each title matches its page.
			if(item.isSupportMarket(marketId)){
				BaseFragment fragment = WinvestConfig.getInstance().createFragmentFunction(item.getCode(), argument);
				fragments.add(fragment);
				fragmentNames.add(getLabelString(item.getLabelID()));
				TabLayoutInfo info = new TabLayoutInfo();
				info.setTitle(getLabelString(item.getLabelID()));
				info.setTypefaceStyle("Medium");
				tabLayouts.add(info);
			}
		}

		// The titles array is given to the adapter in the same order as the fragments.
		viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments, fragmentNames.toArray(new String[fragmentNames.size()])));
		tabLayout.setTabLayouts(tabLayouts);
		tabLayout.setupWithViewPager(viewPager, true);
		tabLayout.setUpTabView();

		// Children created just above receive any quote or currency code that arrived before they
		// existed.
		propagateQuoteInfo();
		propagateCurrencyCode();
	}
	
	@Override
	public int layout() {
		return R.layout.wv_fragment_market_analysis;
	}

	@Override
	public void findViewById() {
		super.findViewById();

		rootLayout = (ttlLinearLayout)this.findViewById(R.id.llyt_root);
		tabLayout = (ttlSimpleTabLayout)this.findViewById(R.id.info_tab);
		dividerView = (ttlTextView) this.findViewById(R.id.divider1);
		viewPager = (ttlViewPager) this.findViewById(R.id.info_view_pager);
		// All four views must be looked up first, because both theme methods use them.
		// onThemeChanged runs last so the root applies the ids that were just set.
		applyTabTheme();
		applyBackgroundTheme();
		rootLayout.onThemeChanged();
	}
	
	@Override
	public void afterSearchStock(final MarketID marketId, final String code) {
		// Ignored when the market is null or the code is empty. The tabs are not rebuilt, so the
		// set of pages still reflects the market used when setupTabs ran.
		super.afterSearchStock(marketId, code);

		if (null != marketId && !Utils.isNullOrEmpty(code) ) {
			this.marketId = marketId;
			this.searchCode = code;
			for (Object fragment : fragments) {
				if(fragment instanceof BaseFragment){
					((BaseFragment)fragment).afterSearchStock(marketId, code);
				}
			}
		}
	}
	
	@Override
	public void initData() {
		super.initData();

		// Argument values of the wrong type are ignored and the defaults are kept.
		if(null != mvArgumentValue ){
			if(null != mvArgumentValue.getArgumentValue() && mvArgumentValue.getArgumentValue() instanceof MarketID){
				marketId = (MarketID) mvArgumentValue.getArgumentValue();
			}
			if(null != mvArgumentValue.getArgumentValue2() && mvArgumentValue.getArgumentValue2() instanceof String){
				searchCode = (String) mvArgumentValue.getArgumentValue2();
			}
		}
		// Tabs are built here rather than in lazyData, which is empty.
		this.setupTabs();
	}
	
	@Override
	public void setCurrencyCode(String currencyCode) {
		super.setCurrencyCode(currencyCode);
		this.currencyCode = currencyCode;
		propagateCurrencyCode();
	}
	
	@Override
	public void setQuoteInfo(MdsQuoteResp quoteInfo) {
		super.setQuoteInfo(quoteInfo);
		this.quoteInfo = quoteInfo;
		propagateQuoteInfo();
	}
	
	@Override
	protected void lazyData() {
	}

	@Override
	public void setListener() {
		super.setListener();
		// Talkback text is rewritten whenever a tab gains or loses selection. For example,
		// selecting the third of four tabs gives the tab text, a space, and the format filled with
		// the selected label, 3 and 4.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				tab.setContentDescription(tab.getText() + " " + String.format(talkbackNumOfNumFormat, talkbackSelected,
						tab.getPosition() + 1, tabLayout.getTabCount()));
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				tab.setContentDescription(tab.getText() + " " +String.format(talkbackNumOfNumFormat, talkbackUnselected,
						tab.getPosition() + 1, tabLayout.getTabCount()));
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
	}
}
