package ttl.android.winvest.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.custom_control.safeKeyboard.SecurityEditTextLayout;

/**
 * The login screen checks its own input before it asks the server: no account gives the label
 * LOGIN002, an account without a password gives LOGIN003, and neither moves on to another screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    // The app's activity stack is a process-wide singleton: screens left by another test belong
    // to that test's (gone) application, and the splash would try to close them.
    @Before
    @After
    public void forgetScreensOfOtherTests() {
        ActivityManager.getInstance().getActivityList().clear();
    }

    @Test
    public void loginWithoutAccountOrPasswordShowsTheMissingFieldAndStays() throws Exception {
        LoginActivity login = openLogin();
        View loginButton = login.findViewById(R.id.btnLogin);
        // an earlier test's login may have left its account in the field
        AppDriver.type(firstEditText(login.findViewById(R.id.dropUserView)), "");

        AppDriver.tap(loginButton);
        assertEquals("Please enter your account.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        AppDriver.type(firstEditText(login.findViewById(R.id.dropUserView)), "  12345  ");
        AppDriver.tap(loginButton);
        assertEquals("Please enter your password.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // a blank account is no account
        AppDriver.type(firstEditText(login.findViewById(R.id.dropUserView)), "   ");
        AppDriver.type(((SecurityEditTextLayout) login.findViewById(R.id.editTextPassword)).getSecurityEditText(), "secret");
        AppDriver.tap(loginButton);
        assertEquals("Please enter your account.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    static LoginActivity openLogin() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
