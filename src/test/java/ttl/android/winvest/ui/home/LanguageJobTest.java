package ttl.android.winvest.ui.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.ui.config.LanguageFling;

/**
 * The language job: a first start on a device set to Traditional Chinese (Taiwan) shows the login screen in
 * Chinese; the login screen's language buttons switch it to English and back; the client logs in
 * to Chinese tabs and switches back to English from the user tab's Language row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "b+zh+Hant+TW-w400dp-h800dp")
public class LanguageJobTest {

    @Before
    public void start() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void stop() throws Exception {
        AppDriver.stopServers();
    }

    @Test
    public void aChineseDeviceStartsInChineseAndTheUserSwitchesOnTheLoginScreenAndTheUserTab() throws Exception {
        LoginActivity login = AppDriver.openLoginScreen();
        TextView logIn = login.findViewById(R.id.btnLogin);
        assertEquals("登入", logIn.getText().toString());
        AppDriver.tap(languageButton(login.findViewById(R.id.layoutLanguage), "English"));
        assertEquals("Log In", logIn.getText().toString());
        AppDriver.tap(languageButton(login.findViewById(R.id.layoutLanguage), "繁體中文"));
        assertEquals("登入", logIn.getText().toString());

        AppDriver.typeAndTapLogin(login, "C001", "Passw0rd");
        Activity main = AppDriver.nextActivity();
        assertEquals("首頁", tabName(main, 0));
        assertEquals("我的", tabName(main, 6));
        View row = AppDriver.tapUserRow(main, "label_language");
        assertEquals("語言", ((TextView) row.findViewById(R.id.txtFunName)).getText().toString());
        Dialog languages = AppDriver.shownDialog(R.id.layoutLanguage);
        ViewGroup rows = languages.findViewById(R.id.layoutLanguage);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View item = rows.getChildAt(i).findViewById(R.id.layoutItem);
            if (item != null && ((LanguageFling) item.getTag()).getLanguage() == Language.en_US) {
                AppDriver.tap(item);
            }
        }
        assertEquals("Home", tabName(main, 0));
        assertEquals("Me", tabName(main, 6));
    }

    /** The login screen's language button with the language's own name. */
    private static View languageButton(ViewGroup buttons, String name) {
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof TextView && name.contentEquals(((TextView) buttons.getChildAt(i)).getText())) {
                return buttons.getChildAt(i);
            }
        }
        throw new AssertionError("no language button " + name);
    }

    private static String tabName(Activity main, int index) {
        LinearLayout tabs = main.findViewById(R.id.layoutMainTabs);
        return ((TextView) tabs.getChildAt(index).findViewById(R.id.txtTabName)).getText().toString();
    }
}
