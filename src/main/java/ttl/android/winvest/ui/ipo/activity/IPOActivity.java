/*
 * Shows the IPO section as swipeable tabs, one fragment per configured IPO tab, under a header
 * whose right-hand text opens another screen. initData reads tabLayout and viewPager, so it
 * depends on findViewById having looked them up first; applyTheme runs inside findViewById for the
 * same reason. The constructor subscribes the instance to RuntimeData notifications, and onDestroy
 * removes it. On an IPO subscription-success message, setMessage shows a success dialog whose
 * action opens a follow-up screen, then sends a page-refresh message to each tab fragment that is
 * a BaseFragment.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.adapter.MyFragmentPagerAdapter;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.NewsTabInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.AppliedSuccessDialog;

public class IPOActivity extends BaseNewActivity implements INotifiable {

    private ttlSimpleTabLayout tabLayout;
    private ttlViewPager viewPager;
    /**
     * Index of the page selected at start; initData takes it from the launch argument's first
     * value, otherwise it stays 0.
     */
    private int initialTab = 0;
    /**
     * Argument from the latest subscription-success message; it lives until the dialog is
     * dismissed, so another message without an ActivityLaunchArgument in that window reuses it.
     */
    private ActivityLaunchArgument pendingArgument = null;
    /**
     * Raw list of tab fragments, built in initData in the same order as the tab titles; null
     * before that, which setMessage checks.
     */
    private List fragments;
    private ttlTextView rightTextView;

    public IPOActivity() {
        super(true);
        // Because the subscription starts in the constructor, messages can arrive before initData
        // has built the fragments.
        RuntimeData.getInstance().addFragmentSubscriber(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_ipo;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.ipo_tab);
        viewPager = (ttlViewPager) findViewById(R.id.ipo_viewPager);
        rightTextView = (ttlTextView) findViewById(R.id.right_tv);
        mvHeaderControl.setTitle(getLabelString("ipo_title"));
        mvHeaderControl.setRightTV(getLabelString("confirmHistory_title"));
        // Only in Mode2 does the right header text get its own padding, color and background;
        // dip2px converts the dp values to pixels for the activity.
        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2 && !Utils.isNullOrEmpty(mvHeaderControl.getRightTextTV())) {
            mvHeaderControl.getRightTextTV().setPadding(Utils.dip2px(activity, 8), Utils.dip2px(activity, 7), Utils.dip2px(activity, 8), Utils.dip2px(activity, 7));
            mvHeaderControl.getRightTextTV().setTextColorRscID("sys_font_sub_color");
            mvHeaderControl.getRightTextTV().setBackgroundDrawableResID("sys_bg_header_right_text_theme");
        }
        applyTheme();

        String tabSitting="IPOTab";
        // The key becomes "IPOTabTabMode"; any other value, including null, keeps the layout's
        // default tab mode.
        if("scrollable".equals((String) mvAppInstance.getCompanyProperty(tabSitting+"TabMode"))) {
            // 0: scrollable tab mode
            tabLayout.setTabMode(0);
        }
    }



    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.right_tv) {
            // Opens the screen with code "600006" using an empty argument.
            startActivity("600006", new ActivityLaunchArgument());
        }
    }

    @Override
    public void setListener() {
        rightTextView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        ActivityLaunchArgument argument = mvArgumentValue;
        if (argument != null) {
            if ((argument.getArgumentValue() != null))
                initialTab = (Integer) (argument.getArgumentValue());
            if ((argument.getArgumentValue2() instanceof String))
                mvHeaderControl.setTitle((String) argument.getArgumentValue2());
        }

        fragments = new ArrayList();
        List<NewsTabInfo> data = mvAppInstance.getIPOTabs();
        List tabTitles = new ArrayList();
        List<TabLayoutInfo> tabLayoutInfos = new ArrayList<>();
        // Each configured tab adds one fragment, one title and one TabLayoutInfo at the same
        // index, so pages and tab headers line up; an empty tab list yields no pages.
        for (int i = 0; i < data.size(); i++) {
            NewsTabInfo item = data.get(i);
            // Fragments are made from the tab's code, each with its own empty argument.
            fragments.add(WinvestConfig.getInstance().createFragmentFunction(item.getCode(), new ActivityLaunchArgument()));
            tabTitles.add(getLabelString(item.getLabelID()));

            TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
            tabLayoutInfo.setTitle(getLabelString(item.getLabelID()));
            tabLayoutInfo.setTypefaceStyle("Medium");
            tabLayoutInfos.add(tabLayoutInfo);
        }
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, (String[]) tabTitles.toArray(new String[0]));
        viewPager.setAdapter(adapter);

        tabLayout.setTabLayouts(tabLayoutInfos);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setUpTabView();
        viewPager.setCurrentItem(initialTab);
    }

    /**
     * Colors are looked up by resource-id strings through SkinEngineManager; Mode2 also swaps the
     * root background and widens the tab strip's side margins.
     */
    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_bg_color");

        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"), SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        tabLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
        tabLayout.setTabSelectedIndicatorStyle(true);
        tabLayout.setTextFontSizePX(getResources().getDimension(R.dimen.sp_16));

        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
            rootLayout.setBackgroundColorRscID("sys_section_bg_color");
            // Assumes the tab strip sits in a LinearLayout; only the left and right margins
            // change, top and bottom are kept.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
            layoutParams.setMargins((int) getResources().getDimension(R.dimen.dp8), layoutParams.topMargin, (int) getResources().getDimension(R.dimen.dp8), layoutParams.bottomMargin);
        }

        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        rootLayout.onThemeChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RuntimeData.getInstance().removeFragmentSubscriber(this);
    }

    @Override
    public void setMessage(IMessage msg) {
        // Null messages are ignored, and only IPO_SUBSCRIPTION_SUCCESS is acted on.
        if (msg == null) {
            return;
        }
        if (msg.getMessageType() == MessageType.IPO_SUBSCRIPTION_SUCCESS) {
            // An object of another type leaves pendingArgument unchanged, so the dialog may reuse
            // an earlier argument; with none, no dialog appears but the refresh below still runs.
            if (msg.getMessageObject() != null && msg.getMessageObject() instanceof ActivityLaunchArgument) {
                pendingArgument = (ActivityLaunchArgument) msg.getMessageObject();
            }
            if (pendingArgument != null) {
                final ActivityLaunchArgument launchArgument = pendingArgument;
                final AppliedSuccessDialog dialog = new AppliedSuccessDialog(IPOActivity.this);
                dialog.setDialogType(DialogType.IPO_SUBSCRIPTION_SUCCESS_DIALOG);
                dialog.setDismissListener(new IDialogDismissListener() {
                    @Override
                    public void onAfterDismiss(DialogType dialogType, Object returnObj) {
                        // Launches with the argument captured when this dialog was created, so
                        // clearing pendingArgument on dismiss does not affect it.
                        IPOActivity.this.startActivity("600015", launchArgument);
                        // Dismissing here after opening screen "600015" also fires the
                        // OnDismissListener below, which clears pendingArgument.
                        dialog.dismiss();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Once cleared, a later success message needs its own
                        // ActivityLaunchArgument to show a dialog.
                        pendingArgument = null;
                    }
                });
                dialog.show();
            }

            // Skipped when a message arrives before initData has filled the list.
            if (fragments != null) {

                // One PAGE_REFRESH message whose object is true is built and shared by every
                // fragment below.
                IMessage loginMsg = new IMessage() {
                    public MessageType getMessageType() {
                        return MessageType.PAGE_REFRESH;
                    }

                    public Boolean getMessageObject() {
                        return true;
                    }
                };

                // The raw list is cast unchecked; null entries and fragments that are not
                // BaseFragment are skipped.
                for (Fragment fragment : (List<Fragment>) fragments) {
                    if (fragment != null && fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).loginNotifiable(loginMsg);
                    }
                }
            }
        }
    }
}
