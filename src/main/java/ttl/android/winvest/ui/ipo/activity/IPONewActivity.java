/*
 * Shows a three-tab IPO list screen. Each tab hosts a fragment created from a function code, and
 * the header's right text opens the confirmed-history function.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.adapter.MyFragmentPagerAdapter;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class IPONewActivity extends BaseNewActivity {

    private TabLayout tabLayout;
    private ttlViewPager viewPager;
    private ttlTextView rightTextView;

    public IPONewActivity() {
        super(true);
    }

    /**
     * Uses tabLayout, so it must run after the view is bound in findViewById. The tab text gets
     * separate unselected and selected colours.
     */
    private void applyThemeColors() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color")
                ,SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        tabLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        ((ttlTextView) findViewById(R.id.divider)).setBackgroundColorRscID("sys_separate_bg_color");
        // Asks the root layout to reapply theme colours after they have been set.
        rootLayout.onThemeChanged();

    }

    @Override
    public void findViewById() {
        super.findViewById();
        if(mvHeaderControl != null){
            mvHeaderControl.setTitle(getLabelString("new_ipo_title"));
            // The right-hand header text is the entry point handled in onClickEvent.
            mvHeaderControl.setRightTV(getLabelString("confirmHistory_title"));

        }

        tabLayout = (TabLayout) findViewById(R.id.ipo_tab);
        viewPager = (ttlViewPager) findViewById(R.id.ipo_viewPager);
        rightTextView = (ttlTextView) findViewById(R.id.right_tv);
        applyThemeColors();
    }

    @Override
    public void initData() {
        super.initData();
        // The titles are matched to the fragments by position, so these two lists must keep the
        // same order and length of three.
        String[] titles = {getLabelString("soonListed"), getLabelString("listed"), getLabelString("ipo_new_title")};
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(WinvestConfig.getInstance().createFragmentFunction("600010", new ActivityLaunchArgument()));
        fragmentList.add(WinvestConfig.getInstance().createFragmentFunction("600024", new ActivityLaunchArgument()));
        fragmentList.add(WinvestConfig.getInstance().createFragmentFunction("600022", new ActivityLaunchArgument()));
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(adapter);
        // Binds the tabs to the pager after the adapter is set, so each tab takes its title from
        // the adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Layout
     *
     */
    @Override
    public int layout() {
        return R.layout.wv_activity_iponew;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.right_tv:
                // Opens function "600006" with an empty argument, leaving this screen on the back
                // stack.
                startActivity("600006", new ActivityLaunchArgument());
                break;
        }
    }

    @Override
    public void setListener() {
        // Only the header's right text view is wired to click handling here; the base setListener
        // is not called.
        rightTextView.setOnClickListener(this);
    }
}
