package ttl.android.winvest.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welnerix.android.view.ttlTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.ActivityManager;

/**
 * The start: the manifest's launcher is the splash screen, which loads the configuration, runs
 * its checks and server calls (no server answers here) and hands on through function "000002" to
 * the login screen, which shows its account and password fields and its login button, each label
 * in the words of the theme's language file.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashToLoginTest {

    // The app's activity stack is a process-wide singleton: screens left by another test belong
    // to that test's (gone) application, and the splash would try to close them.
    @Before
    @After
    public void forgetScreensOfOtherTests() {
        ActivityManager.getInstance().getActivityList().clear();
    }

    @Test
    public void launcherOpensTheLoginScreen() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);

        // as for a user who has already allowed storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash waits one second on a worker thread before it moves on.
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.dropUserView, R.id.editTextPassword, R.id.btnLogin}) {
            View view = login.findViewById(id);
            // a user sees it in the window
            AppDriver.bringIntoWindow(view);
        }
        // the labels come from the theme's language file, unpacked from the app's assets
        assertEquals("Password", firstEditText(login.findViewById(R.id.editTextPassword)).getHint().toString());
        assertEquals("Log In", ((TextView) login.findViewById(R.id.btnLogin)).getText().toString());
        assertLabelsShown(login.getWindow().getDecorView());
    }

    // every label that shows has its text: none blank, none its raw key
    private static void assertLabelsShown(View view) {
        if (view instanceof ttlTextView && view.isShown() && ((ttlTextView) view).getLabelID() != null) {
            String text = ((ttlTextView) view).getText().toString();
            assertNotEquals(((ttlTextView) view).getLabelID(), text);
            assertNotEquals("", text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertLabelsShown(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static EditText firstEditText(View view) {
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
