/*
 * Builds a news screen for one market and symbol as a tab strip over a pager of child fragments.
 * initData reads the market and symbol from the launch argument, and findViewById binds the tab
 * layout and pager and applies skin colours. lazyData then creates one child fragment and one tab
 * for each configured news tab that supports the market, and hands each child the market, the
 * symbol and a news category. The tab layout is bound to the pager only after the pager has its
 * adapter, and the number of tabs that pass the filter sets the strip's visibility and mode.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MsgNewCategory;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.NewsTabInfo;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

/**
 * for News layout
 */
@SuppressLint("ValidFragment")
public class MarketNewInfoFragment extends BaseLazyInitFragment{

	/**
	 * Replaced only by a MarketID found in the launch argument, so it is never null; loadTabs
	 * calls getCode on it.
	 */
	private MarketID marketId = MarketID.HKEX;
	/**
	 * Stays null when the argument carries no String, and is passed to every child fragment
	 * unchanged.
	 */
	private String symbolCode;

	private ttlSimpleTabLayout tabLayout;
	private ttlViewPager viewPager;


	@Override
	public void findViewById() {
		super.findViewById();
		tabLayout = (ttlSimpleTabLayout) findViewById(R.id.info_tab);
		viewPager = (ttlViewPager) findViewById(R.id.newViewPager);
		// Runs after both lookups because applyTheme styles tabLayout.
		applyTheme();
	}

	private void applyTheme() {
		ttlLinearLayout llyt_root =  (ttlLinearLayout)findViewById(R.id.llyt_root);
		llyt_root.setBackgroundColorRscID("sys_section_bg_color");

		tabLayout.setTabSelectedIndicatorStyle(false);
		tabLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId(
				"sys_section_bg_color"));
		int unSelectedColor = SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color");
		int selectedColor = SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color");
		tabLayout.setTabTextColors(unSelectedColor, selectedColor);

		tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));

		tabLayout.setTextFontSize(16);
		ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
		divider.setBackgroundColorRscID("sys_separate_bg_color");
		divider = (ttlTextView) findViewById(R.id.divider1);
		divider.setBackgroundColorRscID("sys_separate_bg_color");
		
		// Called after all the resource IDs above are set, so the root refreshes with the final
		// colours and language.
		llyt_root.onThemeChanged();
		llyt_root.changeLanguage();
	}

	@Override
	public void initData() {
		super.initData();
		if(mvArgumentValue != null){
			if(mvArgumentValue.getArgumentValue() != null
					&& mvArgumentValue.getArgumentValue() instanceof MarketID){

				marketId = (MarketID) mvArgumentValue.getArgumentValue();
			}

			if(mvArgumentValue.getArgumentValue2() != null
					&& mvArgumentValue.getArgumentValue2() instanceof String){

				symbolCode = (String) mvArgumentValue.getArgumentValue2();
			}
		}
	}

	@Override
	public int layout() {
		return R.layout.wv_fragment_market_new_info;
	}

	@Override
	protected void lazyData() {
		loadTabs();
	}

	private void loadTabs(){
		List<Fragment> fragments = new ArrayList<>();
		// The order of this configured list is the order of the tabs and pages.
		List<NewsTabInfo> newsTabInfos = mvAppInstance.getQuoteDetailNewTabs();
		List<TabLayoutInfo> tabLayouts = new ArrayList<>();

		for(int i = 0; i < newsTabInfos.size(); i ++){
			NewsTabInfo info = newsTabInfos.get(i);
			// A tab that fails the market check adds neither a fragment nor a tab entry, so
			// fragments and tabLayouts stay aligned by index.
			if(info.checkSupportMarket(marketId.getCode())){
				// for fragment
				ActivityLaunchArgument argument = new ActivityLaunchArgument();
				argument.setArgumentValue(marketId);
				argument.setArgumentValue2(symbolCode);
				// The tab tag becomes the category; MarketNewItemFragment fetches by symbol when a
				// category is present and by market when it is not.
				argument.setArgumentValue3(MsgNewCategory.getMsgNewCategoryBy(info.getTag()));

				Fragment fragment = WinvestConfig.getInstance().createFragmentFunction(info.getCode(), argument);
				fragments.add(fragment);

				// for tab
				TabLayoutInfo layoutInfo = new TabLayoutInfo();
				layoutInfo.setTitle(info.getLabelID());
				layoutInfo.setTabName(info.getTabName());
				layoutInfo.setTabTag(info.getTag());
				tabLayouts.add(layoutInfo);
			}
		}

		// Tab entries are set before the pager is attached and setUpTabView builds the tab views.
		tabLayout.setTabLayouts(tabLayouts);

		BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(adapter);

		tabLayout.setViewPager(viewPager);
		tabLayout.setUpTabView();

		updateTabMode(fragments.size());
	}

	/**
	 * With 0 or 1 fragments the strip is hidden; 1 or more than 4 tabs scroll and are centred, and
	 * 2 to 4 fill the width. For example, 3 tabs give a visible, fixed, filled strip, and 6 tabs
	 * give a visible, scrollable, centred strip.
	 */
	private void updateTabMode(int size){
		tabLayout.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
		if(size == 1 ||  size > 4 ){
			tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
			tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		}else{
			tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
			tabLayout.setTabMode(TabLayout.MODE_FIXED);
		}
	}
}
