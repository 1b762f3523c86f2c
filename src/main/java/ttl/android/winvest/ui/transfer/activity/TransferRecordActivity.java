package ttl.android.winvest.ui.transfer.activity;

import androidx.fragment.app.Fragment;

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
import ttl.android.winvest.model.enums.InstrumentTranType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class TransferRecordActivity extends BaseNewActivity {

    private ttlSimpleTabLayout tabLayout;
    private ttlViewPager viewPager;

    public TransferRecordActivity ( ) {
        super(true);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_transfer_record"));
        }
        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutTransferTab);
        viewPager = (ttlViewPager) findViewById(R.id.vpTransferRecord);
        // Styling runs here, before initData builds the tabs, so the colours, font size and
        // indicator style are already set when the tab views are created.
        applyTabTheme();
    }

    private void setupTabs() {
        List<Fragment> fragments = new ArrayList<>();

        // Both tabs carry the same "170010" id; only their labels differ.
        tabLayout.setTabLayouts(new TabLayoutInfo[]{new TabLayoutInfo("label_transfer_in_record", "170010"),
                new TabLayoutInfo("label_transfer_out_record", "170010")});
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("170010", new ActivityLaunchArgument(InstrumentTranType.I)));
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("170010", new ActivityLaunchArgument(InstrumentTranType.O)));

        // The adapter is installed first, then the tab layout is bound to the pager, and only then
        // are the tab views built.
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setViewPager(viewPager);
        tabLayout.setUpTabView();

    }

    private void applyTabTheme() {
        tabLayout.setTabSelectedIndicatorStyle(true);
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        tabLayout.setTextFontSize(15f);
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"), SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");

        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    @Override
    public void initData() {
        super.initData();
        // setupTabs runs first so the pager already holds both pages when a page is selected
        // below.
        setupTabs();

        if (mvArgumentValue != null) {
            // Open the tab matching the requested transfer direction
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof InstrumentTranType) {
                InstrumentTranType transType = (InstrumentTranType) mvArgumentValue.getArgumentValue();
                viewPager.setCurrentItem(transType == InstrumentTranType.I ? 0 : 1);
            }

        }

    }

    @Override
    public int layout() {
        return R.layout.wv_activity_transfer_record;
    }
}
