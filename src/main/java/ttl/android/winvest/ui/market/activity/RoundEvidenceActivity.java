/*
 * Shows a screen with one tab, whose page is a fragment created from a function identifier, under
 * a header that offers search. findViewById finds the header, tab strip and pager and applies the
 * theme. initData then builds the fragment from the launch argument and binds it to the pager and
 * tabs, so it relies on the views found earlier. In theme Mode2 the search icon and the divider
 * are hidden.
 */
package ttl.android.winvest.ui.market.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.NoScrollViewPager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.adapter.MyFragmentPagerAdapter;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;

public class RoundEvidenceActivity extends BaseNewActivity {
    private TabLayout tabLayout;
    private ttlImageView searchIcon;
    private NoScrollViewPager viewPager;
    private BaseFragment tabFragment;
    private ttlTextView divider;

    public RoundEvidenceActivity() {
        super(true);
    }

    /**
     * Must run after tabLayout is assigned, because it colours that strip's tab text. It also
     * assigns the divider field that the theme-mode check in findViewById reads afterwards.
     */
    private void applyTheme() {
        //选项卡皮肤
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));

        divider = findViewById(R.id.tv_divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        ttlLinearLayout rootLayout = findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        // The header is optional. Its title, right-hand label, search icon and click action are
        // set up only when it exists.
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_round_evidence"));
            mvHeaderControl.setRightTV(getLabelString("label_search_target"));
            searchIcon = mvHeaderControl.getImageRight();
            searchIcon.setImageDrawable(SkinEngineManager.getInstance().getDrawable("nav_icon_search_white"));
            searchIcon.setContentDescLabelID("label_search");
            // Tapping the header's right side opens the screen registered as "400009". The launch
            // argument carries TRUE, the stock listener ID and the "DW" argument type.
            mvHeaderControl.setRightImp(new PageHeaderControl.RightImp() {
                @Override
                public void right() {
                    ActivityLaunchArgument argument = new ActivityLaunchArgument(
                            Boolean.TRUE, Integer.valueOf(OpenQuoteDetailManager.LISTENER_ID_STOCK));
                    argument.setArgumentType("DW");
                    RoundEvidenceActivity.this.startActivity("400009", argument);
                }
            });
        }

        tabLayout = findViewById(R.id.roundEvidenceTab);
        viewPager = findViewById(R.id.roundEvidencePager);
        viewPager.setNoScroll(true);

        applyTheme();

        ThemeMode themeMode = WinvestConfig.getInstance().getThemeMode();
        // Relies on searchIcon set in the header block above and on divider set in applyTheme.
        if (ThemeMode.Mode2 == themeMode) {
            searchIcon.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        List<Fragment> fragmentList = new ArrayList<>();
        // Copies only launch values of the expected types (MarketID, String, SymbolType) into a
        // new argument. A value of another type, or a null launch argument, leaves that slot unset
        // for the fragment.
        ActivityLaunchArgument argument = new ActivityLaunchArgument();
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() instanceof MarketID) {
                argument.setArgumentValue((MarketID) mvArgumentValue.getArgumentValue());
            }
            if (mvArgumentValue.getArgumentValue2() instanceof String) {
                argument.setArgumentValue2((String) mvArgumentValue.getArgumentValue2());
            }
            if (mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof SymbolType) {
                argument.setArgumentValue3((SymbolType) mvArgumentValue.getArgumentValue3());
            }
        }

        // The tab fragment is kept in a field as well as in the list handed to the adapter.
        tabFragment = WinvestConfig.getInstance().createFragmentFunction
                ("400026", argument);
        fragmentList.add(tabFragment);

        // Holds one title per fragment, with the same length and order as fragmentList.
        String[] titles = {
                getLabelString("label_turbo_ox_bear")
        };

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(adapter);
        // Bound after the adapter is set, so the tab strip builds its tabs from a pager that
        // already has content.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_round_evidence;
    }
}
