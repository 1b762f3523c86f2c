package ttl.android.winvest.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
 * in English, opens the Trade and Portfolio tabs and switches to Chinese from the user tab's
 * Language row, which relabels the tab bar and those pages, still open behind it.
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
        AppDriver.tap(languageButton(login.findViewById(R.id.layoutLanguage), "English"));

        AppDriver.typeAndTapLogin(login, "C001", "Passw0rd");
        Activity main = AppDriver.nextActivity();
        assertEquals("Home", tabName(main, 0));
        // the Trade and Portfolio tabs are opened before the switch, and only hidden after it
        AppDriver.tap(((LinearLayout) main.findViewById(R.id.layoutMainTabs)).getChildAt(2));
        View trade = main.findViewById(R.id.layoutMainContent);
        AppDriver.waitUntil(() -> texts(trade).contains("Order Book"));
        AppDriver.tap(((LinearLayout) main.findViewById(R.id.layoutMainTabs)).getChildAt(3));
        AppDriver.waitUntil(() -> texts(trade).contains("Current Total"));
        assertTrue(texts(trade).containsAll(Arrays.asList("Order Book", "Transactions", "Available Amount", "Current Total")));

        View row = AppDriver.tapUserRow(main, "label_language");
        assertEquals("Language", ((TextView) row.findViewById(R.id.txtFunName)).getText().toString());
        Dialog languages = AppDriver.shownDialog(R.id.layoutLanguage);
        ViewGroup rows = languages.findViewById(R.id.layoutLanguage);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View item = rows.getChildAt(i).findViewById(R.id.layoutItem);
            if (item != null && ((LanguageFling) item.getTag()).getLanguage() == Language.zh_TW) {
                AppDriver.tap(item);
            }
        }
        assertEquals("首頁", tabName(main, 0));
        assertEquals("我的", tabName(main, 6));
        AppDriver.tap(((LinearLayout) main.findViewById(R.id.layoutMainTabs)).getChildAt(3));
        AppDriver.waitUntil(() -> texts(trade).contains("現時總額"));
        AppDriver.tap(((LinearLayout) main.findViewById(R.id.layoutMainTabs)).getChildAt(2));
        List<String> pages = texts(trade);
        assertTrue(pages.toString(), pages.containsAll(Arrays.asList("訂單記錄", "交易記錄", "可用金額", "現時總額")));
        assertFalse(pages.toString(), pages.contains("Order Book") || pages.contains("Current Total"));
    }

    /** The texts that the view and the views below it show (the tab pages, shown or hidden). */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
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
