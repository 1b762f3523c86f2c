/*
 * Hosts one fragment in a view pager and passes app setting changes on to it. The constructor
 * subscribes to RuntimeData setting messages and onDestroy unsubscribes. initData rebuilds the
 * fragment list from function code 110060 with a TRUE argument and sets the adapter. On a theme
 * change, setMessage reapplies the theme and the status bar colour, then forwards the message type
 * to each BaseFragment.
 */
package ttl.android.winvest.ui.admin;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlViewPager;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class UseriActivity extends BaseNewActivity implements INotifiable<Boolean> {


    private ttlViewPager viewPager;

    /**
     * Cleared at the start of initData, so calling it again replaces the page instead of adding a
     * second one.
     */
    private List fragments = new ArrayList();

    public UseriActivity() {
        super(false);
        // Subscribing here means messages can arrive before initData fills the list; those
        // messages then reach no fragment.
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_useri;
    }

    private void applyRootTheme() {
        ttlLinearLayout rootView = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootView.setBackgroundColorRscID("sys_section_bg_color");
        rootView.changeLanguage();
        rootView.onThemeChanged();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        viewPager = (ttlViewPager) findViewById(R.id.ViewPager);

        applyRootTheme();
    }

    @Override
    public void initData() {
        super.initData();
        fragments.clear();
        {
            ActivityLaunchArgument arg = new ActivityLaunchArgument();
            arg.setArgumentValue(Boolean.TRUE);
            fragments.add(WinvestConfig.getInstance().createFragmentFunction("110060", arg));
        }
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RuntimeData.getInstance().removeSettingSubscriber(this);

    }

    @Override
    public void setMessage(IMessage<Boolean> message) {

        if (message.getMessageType() == MessageType.CHANGE_THEME) {
            changeTheme();
            setStatusBarColor(SkinEngineManager.getInstance().getColorByRscId("sys_status_bar_color"));
        }
        // Every message type is forwarded, not only theme changes.
        for (Object fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onRefreshSettings(message.getMessageType());
            }
        }
    }

}
