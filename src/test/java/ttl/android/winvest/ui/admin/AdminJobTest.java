/*
 * Drives the real screens through AppDriver against stub servers that are started afresh before
 * each test and stopped after it. A test logs in, taps a user-tab row or button, takes the next
 * activity and polls with waitUntil until the asynchronous answer shows. It then asserts on both
 * the screen (toasts, views, web view URLs) and what the server stored, read back through the
 * Store and the running AdminPart. Tests that change process-wide singletons, such as the rise
 * colour preference or a company property, put the old value back before they finish. The helpers
 * at the end type into fields, find views on the current page of the e-service pager, and find a
 * stock's row in a list.
 */
package ttl.android.winvest.ui.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.i18n.LanguageManager;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AdminPart;
import server.MarketDataPart;
import server.Store;
import server.StubServers;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.custom_control.safeKeyboard.SecurityEditTextLayout;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.DisclaimerInfo;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearLoopResp;
import ttl.android.winvest.ui.admin.adapter.TestWarrantBullBearItemAdapter;
import ttl.android.winvest.ui.admin.adapter.UseriAdapter;
import ttl.android.winvest.ui.home.LoginActivity;
import ttl.android.winvest.ui.home.MainActivity;

/**
 * The account administration jobs against the stub servers: a password change from the user tab and
 * a forgotten password reset from the login screen, both of which the next login uses, and from the
 * user tab's rows a user name, the e-service email and alert types, the
 * investor ID consent, push notifications, the rise/fall colour, the contact centre, account opening
 * and the web screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminJobTest {
    /**
     * Holds the stub servers' client records, which the password tests read to check the password
     * the server stored.
     */
    private Store store;

    @Before
    public void start() throws Exception {
        // Every test gets its own server run, so a password changed in one test does not affect
        // the next.
        store = AppDriver.startServers();
    }

    @After
    public void stop() throws Exception {
        // Runs even when a test fails, so the servers are stopped after every test.
        AppDriver.stopServers();
    }

    @Test
    public void passwordIsChangedFromTheUserTabAndTheNextLoginUsesItButNotARuleBreakingOne() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        AppDriver.tapUserRow(main, "label_change_password");
        Activity change = AppDriver.nextActivity();
        // The first change, from the login password to a new password that the assertions below
        // expect the server to accept.
        typePassword(change, "Passw0rd", "Chang3d1");
        // the screen clears its fields once it has the answer
        TextView oldPassword = ((SecurityEditTextLayout) change.findViewById(R.id.etOldPawValue)).getSecurityEditText();
        // Waits for both the stored password and the cleared old-password field, so the second
        // attempt types into empty fields.
        AppDriver.waitUntil(() -> "Chang3d1".equals(store.client("C001").password) && oldPassword.length() == 0);
        assertEquals("Chang3d1", store.client("C001").password);
        // The second attempt is expected to be refused with a toast and to leave the stored
        // password unchanged.
        typePassword(change, "Chang3d1", "abcdefgh");
        assertEquals("The new password does not meet the password rules.", ShadowToast.getTextOfLatestToast());
        assertEquals("Chang3d1", store.client("C001").password);

        change.finish();
        // Logs out through the confirm dialog; the login screen is expected next, and the new
        // password is used on it.
        AppDriver.tap(main.findViewById(R.id.layoutTxtLogOutTop));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        AppDriver.typeAndTapLogin((LoginActivity) AppDriver.nextActivity(), "C001", "Chang3d1");
        assertTrue(AppDriver.nextActivity() instanceof MainActivity);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndTheNextLoginUsesIt() throws Exception {
        LoginActivity login = AppDriver.openLoginScreen();
        AppDriver.tap(login.findViewById(R.id.txtForgetPsw));
        Activity step1 = AppDriver.nextActivity();
        type(step1, R.id.etAccId, "C001");
        type(step1, R.id.etIdNum, "A123");
        type(step1, R.id.etMobileNum, "91234567");
        // A settlement account that the stub store does not hold for C001, so the server answers
        // with the mismatch toast; the correct one is typed below.
        type(step1, R.id.etSettAcc, "004123456789999");
        AppDriver.tap(step1.findViewById(R.id.btnSubmit));
        AppDriver.waitUntil(() -> "The details do not match our records.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("The details do not match our records.", ShadowToast.getTextOfLatestToast());
        type(step1, R.id.etSettAcc, "004123456789001");
        AppDriver.tap(step1.findViewById(R.id.btnSubmit));
        android.app.Dialog code = AppDriver.shownDialog(R.id.verCodeInputView);
        // Types the code that the admin part recorded as sent to C001.
        type(code, admin().sentCodes.get("C001"));
        AppDriver.tap(code.findViewById(R.id.btnSubmit));

        Activity step2 = AppDriver.nextActivity();
        type(step2, R.id.etNewPsw, "Reset123");
        type(step2, R.id.etConfirmNewPsw, "Reset123");
        AppDriver.tap(step2.findViewById(R.id.btnSubmit));
        Activity done = AppDriver.nextActivity();
        assertTrue(done instanceof ResetPswCompleteActivity);
        assertEquals("Reset123", store.client("C001").password);
        // Returns to the login screen opened at the start, which is then reused for the login.
        AppDriver.tap(done.findViewById(R.id.btnToLogin));
        AppDriver.typeAndTapLogin(login, "C001", "Reset123");
        assertTrue(AppDriver.nextActivity() instanceof MainActivity);
    }

    @Test
    public void userNameIsRegisteredOnceTheTwoEntriesMatch() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        AppDriver.tapUserRow(main, "registerusername_title");
        Activity register = AppDriver.nextActivity();
        type(register, R.id.editTexUserID, "chan88");
        // The two entries differ, so the first confirm is expected to be refused with a toast.
        type(register, R.id.editTexConfirmUserID, "chan89");
        AppDriver.tap(register.findViewById(R.id.txtConfirm));
        assertEquals("The user IDs do not match.", ShadowToast.getTextOfLatestToast());
        type(register, R.id.editTexConfirmUserID, "chan88");
        AppDriver.tap(register.findViewById(R.id.txtConfirm));
        AppDriver.waitUntil(() -> "Your user ID has been changed.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Your user ID has been changed.", ShadowToast.getTextOfLatestToast());
        // The server keeps the registered user name per client.
        assertEquals("chan88", admin().userNames.get("C001"));
    }

    @Test
    public void eServiceEmailChangesWithTheEmailedCodeAndAnAlertTypeIsTurnedOn() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        AppDriver.tapUserRow(main, "label_setting_EService_title");
        Activity eService = AppDriver.nextActivity();
        AppDriver.waitUntil(() -> ((TextView) eService.findViewById(R.id.txtCurEmail)).length() > 0);
        // startsWith lets the view hold more text after the email.
        assertTrue(((TextView) eService.findViewById(R.id.txtCurEmail)).getText().toString().startsWith("c001@example.com"));
        AppDriver.tap(eService.findViewById(R.id.txtBtnChangeEmail));
        Activity change = AppDriver.nextActivity();
        type(change, R.id.etEmail, "chan@example.com");
        AppDriver.tap(step(change, R.id.btnNexStep));
        AppDriver.waitUntil(() -> step(change, R.id.etActivationCode) != null);
        // the next step slides in on drawn frames, which Robolectric doesn't draw: let the slide's time pass and end it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ViewPager) change.findViewById(R.id.vpChange_esevices)).computeScroll();
        // Picks whichever of 000000 and 111111 differs from the emailed code, so this attempt is
        // wrong whatever code the server sent.
        AppDriver.type((TextView) step(change, R.id.etActivationCode), "000000".equals(admin().emailedCodes.get("C001")) ? "111111" : "000000");
        AppDriver.tap(step(change, R.id.btnNexStep));
        AppDriver.waitUntil(() -> "The activation code is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("The activation code is incorrect.", ShadowToast.getTextOfLatestToast());
        AppDriver.type((TextView) step(change, R.id.etActivationCode), admin().emailedCodes.get("C001"));
        AppDriver.tap(step(change, R.id.btnNexStep));
        // Waits for both the stored email and the last step's confirm button, which should read
        // "Done".
        AppDriver.waitUntil(() -> "chan@example.com".equals(admin().eServices.get("C001").email) && step(change, R.id.txtConfirm) != null);
        assertEquals("chan@example.com", admin().eServices.get("C001").email);
        assertEquals("Done", ((TextView) step(change, R.id.txtConfirm)).getText().toString());
        change.finish();

        AppDriver.tap(eService.findViewById(R.id.txtBtnAlertServiceChange));
        Activity alerts = AppDriver.nextActivity();
        RecyclerView types = alerts.findViewById(R.id.rlvAlertServiceSetting);
        AppDriver.tap(types.getChildAt(0).findViewById(R.id.txtReceive));
        AppDriver.tap(alerts.findViewById(R.id.btnNexStep));
        assertTrue(AppDriver.nextActivity() instanceof ChangeEServiceAlertTypeSuccessActivity);
        assertEquals(Map.of("A", true, "N", true, "I", true, "D", false), admin().eServices.get("C001").types);
    }

    @Test
    public void investorIdConsentIsGivenForTheMarketChosenOnce() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        AppDriver.tapUserRow(main, "reg_bcan_title");
        // Chooses the first market in the dialog; the consent below is looked up under
        // "C001|HKEX".
        AppDriver.tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layoutBCanItems)).getChildAt(0));
        Activity bcan = AppDriver.nextActivity();
        AppDriver.tap(bcan.findViewById(R.id.btnAccept));
        // Accepting is expected to store "Y" for that client and market and to close the screen.
        AppDriver.waitUntil(() -> "Y".equals(admin().bcanConsents.get("C001|HKEX")) && bcan.isFinishing());
        assertEquals("Y", admin().bcanConsents.get("C001|HKEX"));
        assertTrue(bcan.isFinishing());

        AppDriver.tapUserRow(main, "reg_bcan_title");
        AppDriver.tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layoutBCanItems)).getChildAt(0));
        // With the consent already given, the same screen is expected to hide its accept button.
        View accept = AppDriver.nextActivity().findViewById(R.id.btnAccept);
        AppDriver.waitUntil(() -> accept.getVisibility() == View.GONE);
        assertEquals(View.GONE, accept.getVisibility());
    }

    @Test
    public void pushNotificationsAreSwitchedOnAndOffOnTheServer() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        AppDriver.tap(AppDriver.tapUserRow(main, "message_notice_setting_title").findViewById(R.id.imgMore));
        Map<String, Set<String>> on = Map.of("A", Set.of("I", "A"), "N", Set.of("I", "A"), "K", Set.of("I", "A"));
        AppDriver.waitUntil(() -> on.equals(admin().notifications.get("C001")));
        assertEquals(on, admin().notifications.get("C001"));
        // A second tap should leave every type with no channels, while the types stay in the map.
        AppDriver.tap(AppDriver.tapUserRow(main, "message_notice_setting_title").findViewById(R.id.imgMore));
        AppDriver.waitUntil(() -> admin().notifications.get("C001").values().stream().allMatch(Set::isEmpty));
        assertTrue(admin().notifications.get("C001").values().stream().allMatch(Set::isEmpty));
    }

    @Test
    public void languageAndThemeDialogsOfferTheOnlyOnesConfiguredAndKeepThem() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        AppDriver.tapUserRow(main, "label_language");
        ViewGroup languages = ShadowDialog.getLatestDialog().findViewById(R.id.layoutLanguage);
        assertEquals("English", ((TextView) languages.getChildAt(0).findViewById(R.id.txtItem)).getText().toString());
        // Only the first and last entries are checked; the last should be traditional Chinese.
        assertEquals("繁體中文", ((TextView) languages.getChildAt(languages.getChildCount() - 1).findViewById(R.id.txtItem)).getText().toString());
        AppDriver.tap(languages.getChildAt(0).findViewById(R.id.layoutItem));
        assertEquals(Language.en_US, WinvestPreferenceManager.getInstance().getLanguage());
        AppDriver.tapUserRow(main, "label_theme");
        ViewGroup themes = ShadowDialog.getLatestDialog().findViewById(R.id.layoutTheme);
        // Only one theme is configured, so the dialog has a single entry.
        assertEquals(1, themes.getChildCount());
        assertEquals("Light", ((TextView) themes.getChildAt(0).findViewById(R.id.txtItem)).getText().toString());
        AppDriver.tap(themes.getChildAt(0).findViewById(R.id.layoutItem));
        assertEquals("theme_0001", WinvestPreferenceManager.getInstance().getSysThemeID());
    }

    @Test
    public void theOtherRiseColourIsChosenOnTheUserTabAndARisingPriceShowsInIt() throws Exception {
        // Advances the stub market data three ticks before the app logs in.
        for (int i = 0; i < 3; i++) {
            MarketDataPart.tickNow();
        }
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        LinearLayout tabs = main.findViewById(R.id.layoutMainTabs);
        // The second main tab is the quote tab.
        AppDriver.tap(tabs.getChildAt(1));
        // the gainers are on the quote tab's market page
        ViewPager head = main.findViewById(R.id.quote_headViewPager);
        // Waits until the pager has more than one page, then jumps straight to page 1 with no
        // animation.
        AppDriver.waitUntil(() -> head.getAdapter() != null && head.getAdapter().getCount() > 1);
        head.setCurrentItem(1, false);
        RecyclerView gainers = main.findViewById(R.id.rv_market_gainer);
        // the top gainer's rise
        String top = StubServers.part(MarketDataPart.class).book().ranking("NetGainPercent").get(0).code;
        AppDriver.waitUntil(() -> changeOf(gainers, top) != null);
        TextView rise = changeOf(gainers, top);
        // The current choice decides which option is tapped below: always the other colour.
        boolean green = WinvestPreferenceManager.getInstance().getRiseColorIsGreen();
        int before = WinvestPreferenceManager.getInstance().getRiseColor();
        // Before the change, the row's change text is expected to use the current rise colour.
        assertEquals(before, rise.getCurrentTextColor());

        View row = AppDriver.tapUserRow(main, "label_rise_fall_color");
        assertEquals("Rise/Fall Colour", ((TextView) row.findViewById(R.id.txtFunName)).getText().toString());
        // Taps the layout of the colour that is not in use.
        AppDriver.tap(AppDriver.shownDialog(R.id.layoutGreenRise).findViewById(green ? R.id.layoutRedRise : R.id.layoutGreenRise));
        assertEquals(!green, WinvestPreferenceManager.getInstance().getRiseColorIsGreen());
        int after = WinvestPreferenceManager.getInstance().getRiseColor();
        assertTrue(before != after);
        // Back on the quote tab, waits until the top gainer's row is drawn in the new colour.
        AppDriver.tap(tabs.getChildAt(1));
        AppDriver.waitUntil(() -> changeOf(gainers, top) != null && changeOf(gainers, top).getCurrentTextColor() == after);
        assertEquals(after, changeOf(gainers, top).getCurrentTextColor());
        // the preferences are a process-wide singleton: the next test starts with the first colour
        WinvestPreferenceManager.getInstance().setRiseIsGreen(green);
        WinvestPreferenceManager.getInstance().commit();
    }

    @Test
    public void contactCentreListsTheBranchesAndAccountOpeningReachesItsLastStep() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        AppDriver.tapUserRow(main, "label_contact_us");
        Activity contact = AppDriver.nextActivity();
        RecyclerView branches = contact.findViewById(R.id.rv_contact);
        // The stub server is expected to send two branches.
        AppDriver.waitUntil(() -> branches.getAdapter() != null && branches.getAdapter().getItemCount() == 2);
        assertEquals(2, branches.getAdapter().getItemCount());
        contact.finish();

        AppDriver.tapUserRow(main, "accountOpen_title");
        // From the account opening screen, through preview and online preview, to the online
        // opening step screen.
        AppDriver.tap(AppDriver.nextActivity().findViewById(R.id.tv_priview));
        AppDriver.tap(AppDriver.nextActivity().findViewById(R.id.tv_onlinePriview));
        assertTrue(AppDriver.nextActivity() instanceof ttl.android.winvest.ui.accOpen.AccountOpenOnlineNextActivity);
    }

    @Test
    public void webScreensOpenOnTheUrlsThatTheConfigurationPointsAtThisMachine() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        AppDriver.tapUserRow(main, "feedback_title");
        Activity feedback = AppDriver.nextActivity();
        assertEquals("http://127.0.0.1:8080/cms/disclaimer/feedback.html?lang=en",
                shadowOf((WebView) feedback.findViewById(R.id.webViewStatement)).getLastLoadedUrl().replaceAll("&.*", ""));
        feedback.finish();
        AppDriver.tapUserRow(main, "label_privacy_policy");
        Activity web = AppDriver.nextActivity();
        assertTrue(web instanceof ttl.android.winvest.ui.baseui.BaseKitWebViewActivity);
        // The privacy policy opens in the shared web view screen on its configured address.
        assertEquals("http://127.0.0.1:8080/cms/disclaimer/privacy.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void investorIdConsentScreenOpenedForTheUsMarketLoadsTheUsDisclaimer() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        DisclaimerInfo page = new DisclaimerInfo();
        // The "{0}" in the file name is expected to be filled with "US" for the USEX market.
        page.setFileName("http://127.0.0.1:8080/cms/disclaimer/bcan_{0}.html");
        // Kept so the finally block can put back the configured value in the shared WinvestConfig.
        Object configured = WinvestConfig.getInstance().getCompanyProperty("BcanDisclaimerInfo");
        WinvestConfig.getInstance().putCompanyProperty("BcanDisclaimerInfo",
                new HashMap<>(Map.of(WinvestPreferenceManager.getInstance().getLanguage().toString(), page)));
        try {
            // Opens the consent screen directly, with USEX in the launch argument in place of the
            // market dialog.
            main.startActivity(new Intent(main, FubonBCanActivity.class).putExtra(ActivityLaunchArgument.class.getName(),
                    new ActivityLaunchArgument(null, null, MarketID.USEX)));
            Activity bcan = AppDriver.nextActivity();
            assertEquals("http://127.0.0.1:8080/cms/disclaimer/bcan_US.html",
                    shadowOf((WebView) bcan.findViewById(R.id.webViewBcan)).getLastLoadedUrl());
        } finally {
            WinvestConfig.getInstance().putCompanyProperty("BcanDisclaimerInfo", configured);
        }
    }

    @Test
    public void warrantRowShowsItsLastPrice() throws Exception {
        // The login screen only serves as the Context for the adapter and the parent layout.
        Activity login = AppDriver.openLoginScreen();
        MdsWarrantBullBearLoopResp warrant = new MdsWarrantBullBearLoopResp();
        warrant.setMarketCode("HKEX");
        warrant.setSymbolCode("12345");
        warrant.setLastPrice(new BigDecimal("0.25"));
        TestWarrantBullBearItemAdapter adapter = new TestWarrantBullBearItemAdapter(login);
        adapter.updateData(new ArrayList<>(List.of(warrant)));
        // The holder is created and bound by hand with no RecyclerView, using a FrameLayout as the
        // parent.
        var row = adapter.createViewHolder(new FrameLayout(login), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("0.25", ((TextView) row.itemView.findViewById(R.id.txtLastPrice)).getText().toString());
    }

    @Test
    public void userFunctionRowShowsItsIcon() throws Exception {
        Activity login = AppDriver.openLoginScreen();
        FunctionInfo function = new FunctionInfo();
        function.setFunctionCode("110001");
        function.setLabelID("label_language");
        function.setImgPath("icon_more_hit");
        function.setFunctionDisplay(true);
        UseriAdapter adapter = new UseriAdapter(login);
        // One DataTree with an empty name holding the single function. The row checked below is
        // position 1.
        adapter.updateData(new ArrayList<>(List.of(new DataTree<>("", new ArrayList<>(List.of(function))))));
        var row = adapter.createViewHolder(new FrameLayout(login), adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        // Index 0 of the relative compound drawables is the start drawable, where the icon is
        // expected.
        assertTrue(((TextView) row.itemView.findViewById(R.id.txtFunName)).getCompoundDrawablesRelative()[0] != null);
    }

    /** The running admin part of the stub servers. */
    static AdminPart admin() {
        return StubServers.part(AdminPart.class);
    }

    /** The view of the id on the step that the e-service email change shows (its steps are pages of one pager). */
    static View step(Activity change, int id) {
        ViewPager pager = change.findViewById(R.id.vpChange_esevices);
        // Each step is a fragment on the pager, so the view is found inside the view of the
        // fragment the adapter returns for the current page.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(id);
    }

    /** Types the old password and the new one twice on the change password screen and submits them. */
    static void typePassword(Activity change, String old, String password) throws Exception {
        AppDriver.type(((SecurityEditTextLayout) change.findViewById(R.id.etOldPawValue)).getSecurityEditText(), old);
        AppDriver.type(((SecurityEditTextLayout) change.findViewById(R.id.etNewPawValue)).getSecurityEditText(), password);
        AppDriver.type(((SecurityEditTextLayout) change.findViewById(R.id.etRetypeNewPawValue)).getSecurityEditText(), password);
        AppDriver.tap(change.findViewById(R.id.btnSubmit));
    }

    static void type(Activity screen, int field, String text) throws InterruptedException {
        // Passes the view found by id to AppDriver.type, which gets the text.
        AppDriver.type(screen.findViewById(field), text);
    }

    static void type(android.app.Dialog dialog, String text) throws InterruptedException {
        // Always types into the dialog's verification code input.
        AppDriver.type(dialog.findViewById(R.id.verCodeInputView), text);
    }

    /** The change that the list's row of the stock shows, or null while it shows no such row. */
    private static TextView changeOf(RecyclerView list, String code) {
        // Only rows currently attached to the list are scanned, so a row scrolled out of view
        // counts as not shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView symbol = list.getChildAt(i).findViewById(R.id.txtSymbolCode);
            // contentEquals compares the CharSequence directly; a row with no symbol view is
            // skipped.
            if (symbol != null && code.contentEquals(symbol.getText())) {
                return list.getChildAt(i).findViewById(R.id.txtChangePercent);
            }
        }
        return null;
    }
}
