/*
 * Builds the corporate action screen as a set of tabs over a swipeable pager. findViewById sets
 * the default header title, binds the tab strip and pager, and styles them. initData then may
 * replace the title from the launch argument and builds one fragment and one tab descriptor per
 * configured tab. It hands the fragments to the pager and links the tabs to it. Styling calls
 * tabLayout, so the binding in findViewById must come before applyTheme. The Mode2 theme adds
 * larger text, extra margins and a medium typeface on tabs.
 */
package ttl.android.winvest.ui.ca.activity;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlViewPager;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.NewsTabInfo;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class CorporateActionActivity extends BaseNewActivity {

    private ttlSimpleTabLayout tabLayout;

    private ttlViewPager viewPager;

    public CorporateActionActivity() {
        super(true);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_company;
    }

    /**
     * Needs tabLayout already bound, so it is only called from findViewById after the lookup.
     */
    private void applyTheme() {
        ttlLinearLayout rootLayout = findViewById(R.id.rootLayout);
        ttlLinearLayout layout1 = findViewById(R.id.layout1);

        // The concatenated key is "IPOTabTabMode". Any other value, including null, keeps the tab
        // layout's default mode, because equals is called on the literal.
        String tabMode = (String) mvAppInstance.getCompanyProperty("IPOTab" + "TabMode");
        if ("scrollable".equals(tabMode)) {
            // 0 = scrollable tab mode
            tabLayout.setTabMode(0);
        }

        // Tab colours come from the skin engine by resource name, so they follow the active skin
        // rather than fixed values.
        tabLayout.setTextFontSize(15.0F);
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        tabLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
        tabLayout.setTabSelectedIndicatorStyle(true);

        // In Mode2 only, the header gets 16sp text with 6dp top and bottom margins. The tabs get
        // 16sp text and 8dp side margins, keeping their current top and bottom margins.
        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
            mvHeaderControl.setTextSizeDimensionResourceId(R.dimen.sp_16);
            LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) mvHeaderControl.getLayoutParams();
            headerParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp6), 0, (int) getResources().getDimension(R.dimen.dp6));

            tabLayout.setTextFontSizeDimension(R.dimen.sp_16);
            LinearLayout.LayoutParams tabParams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
            tabParams.setMargins((int) getResources().getDimension(R.dimen.dp8), tabParams.topMargin, (int) getResources().getDimension(R.dimen.dp8), tabParams.bottomMargin);
        }

        // Background resource names are set before onThemeChanged so the refresh of the root view
        // picks them up.
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        layout1.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        // Default title; initData can overwrite it from the launch argument.
        mvHeaderControl.setTitle(getLabelString("ca_title"));

        tabLayout = findViewById(R.id.company_tab);
        viewPager = findViewById(R.id.company_viewPager);

        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();

        // The title is replaced only when the second launch value is a String; instanceof also
        // rejects null.
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue2() instanceof String) {
            mvHeaderControl.setTitle((String) mvArgumentValue.getArgumentValue2());
        }

        // fragmentList and layouts are filled in the same loop, so pager page i and tab i describe
        // the same configured tab. An empty tab list gives an empty pager.
        List<Fragment> fragmentList = new ArrayList<>();
        List<NewsTabInfo> tabs = mvAppInstance.getCATabs();
        List<TabLayoutInfo> layouts = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            NewsTabInfo newsTabInfo = tabs.get(i);
            // Each tab's fragment is created from its code with a fresh, empty launch argument.
            fragmentList.add(WinvestConfig.getInstance().createFragmentFunction(newsTabInfo.getCode(), new ActivityLaunchArgument()));

            TabLayoutInfo tabInfo = new TabLayoutInfo();
            tabInfo.setTitle(newsTabInfo.getLabelID());
            tabInfo.setTabName(newsTabInfo.getTabName());
            tabInfo.setTabTag(newsTabInfo.getTag());
            // Medium typeface is applied per tab only in Mode2.
            if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
                tabInfo.setTypefaceStyle("Medium");
            }
            layouts.add(tabInfo);
        }
        // Tab descriptors are set before the pager is linked and the tab views are built, which
        // both rely on them.
        tabLayout.setTabLayouts(layouts);

        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // Linking to the pager must follow setAdapter so the tabs see the pages.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setUpTabView();
    }

}
