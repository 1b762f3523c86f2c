/*
 * Hosts the change-password flow for logged-in users as one fragment, function code "110080", in a
 * ViewPager that does not scroll. initData reads an OTP ticket (argument 2, a String) and a
 * back-to-home flag (argument 3, a Boolean) from the launch argument and passes them on to the
 * fragment together with mvIsMainActivity. The constructor subscribes the activity to RuntimeData;
 * in setMessage, TO_RESETPSW_STEP closes the activity and CHANGE_PSW_TO_BCAN_CHECK starts
 * doBcanChecking. Back handling leads to exitToHome when this is the main activity or backToHome
 * is set.
 */
package ttl.android.winvest.ui.admin;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.welnerix.android.view.NoScrollViewPager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.AfterLoginBaseActivity;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;

public class ChangePasswordiiActivity extends AfterLoginBaseActivity implements INotifiable<ActivityLaunchArgument> {
    private NoScrollViewPager pager;
    private boolean backToHome = false;
    /**
     * Starts as "" so that both the presence log and the forwarded argument get a non-null value
     * when no ticket is passed.
     */
    private String otpTicket = "";

    public ChangePasswordiiActivity() {
        super(true);
        // Registers with RuntimeData so that setMessage receives its notifications.
        RuntimeData.getInstance().addFragmentSubscriber(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_change_password_ii;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_change_password"));
        }
        pager = findViewById(R.id.vpChangePw);
    }

    @Override
    public void initData() {
        super.initData();
        // Each argument is taken only if it has the expected type; null or a different type leaves
        // the default.
        if (mvArgumentValue.getArgumentValue2() != null &&
                mvArgumentValue.getArgumentValue2() instanceof String) {
            otpTicket = (String) mvArgumentValue.getArgumentValue2();
        }
        if (mvArgumentValue.getArgumentValue3() != null &&
                mvArgumentValue.getArgumentValue3() instanceof Boolean) {
            backToHome = (Boolean) mvArgumentValue.getArgumentValue3();
        }
        // Logs only whether a ticket is present, never its value.
        Logr.d(mvIsMainActivity + "************change password otp ticket present:" + !Utils.isNullOrEmpty(otpTicket));
        if (mvHeaderControl != null) {
            // The back button is hidden when this is the main activity; the header's back action
            // is replaced only when backToHome is set.
            mvHeaderControl.showBackBtn(!mvIsMainActivity);
            if (backToHome) {
                mvHeaderControl.setBackImp(new PageHeaderControl.BackImp() {
                    @Override
                    public void back() {
                        exitToHome();
                    }
                });
            }
        }
        // The fragment receives the same three values in the same argument slots this activity
        // read them from.
        ActivityLaunchArgument activityArg110080 = new ActivityLaunchArgument();
        activityArg110080.setArgumentValue(mvIsMainActivity);
        activityArg110080.setArgumentValue2(otpTicket);
        activityArg110080.setArgumentValue3(backToHome);
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(mvAppInstance.createFragmentFunction("110080", activityArg110080));
        BaseFragmentPagerAdapter pagerAdapter =
                new BaseFragmentPagerAdapter(getSupportFragmentManager(),
                        fragments);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        applyRootTheme();
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void afterSubmit(UIModelBase uiModel) {
        super.afterSubmit(uiModel);
        dismissLoading();
    }

    @Override
    public void setMessage(IMessage<ActivityLaunchArgument> message) {
        if (message.getMessageType() == MessageType.TO_RESETPSW_STEP) {
            finish();
        } else if (message.getMessageType() == MessageType.CHANGE_PSW_TO_BCAN_CHECK) {
            doBcanChecking();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Logr.d("#########change password on back");
            // exitToHome runs for the main activity or when backToHome is set, but super.onKeyUp
            // still runs in every case and its result is returned.
            if (mvIsMainActivity || backToHome) {
                exitToHome();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    private void exitToHome() {
        // When the SDKEnable property is true, the home request goes to the scheme connector with
        // three empty strings. Otherwise the user is logged out of the default channel, screen
        // "000002" is started, and every other activity is then finished, so the newly started
        // screen is the one left.
        if ((Boolean) mvAppInstance.getCompanyProperty("SDKEnable")) {
            mvSchemeConnector.onAppSchemeHome("", "", "");
        } else {
            LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
            startActivity("000002", new ActivityLaunchArgument(true));
            Class c = mvAppInstance.getTargetFunctionClass("000002");
            ActivityManager.getInstance().finishAllActivityExcept(c);
        }
    }

    private void applyRootTheme() {
        ttlLinearLayout llRoot = findViewById(R.id.layoutRoot);
        llRoot.setBackgroundColorRscID("sys_bg_color");
        llRoot.onThemeChanged();
        llRoot.changeLanguage();
    }
}
