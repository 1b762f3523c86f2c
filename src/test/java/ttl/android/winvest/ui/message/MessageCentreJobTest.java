/*
 * Drives the app under Robolectric through AppDriver against test servers that are started before
 * each test and stopped after it. AppDriver logs in, taps views, waits on asynchronous loads and
 * returns the next started activity. The first two tests walk the message centre screen by screen
 * and check both the shown text and the MessagePart server's record of which messages are read.
 * The other three call the price-alert notification, the EDDS login manager and the message
 * manager directly, let the main loop run with AppDriver.idle, and check the registration or
 * callback result that should follow.
 */
package ttl.android.winvest.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.MessagePart;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.req.admin.LoginReq;
import ttl.android.winvest.model.ui.db.MessageInfo;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MessageManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.LoginEDDSManager;

/**
 * The message centre job: from the user tab's message icon, the centre lists each message type
 * with its latest message from the EDDS servers; opening a type lists its messages, which the
 * server then holds as read, and opening one shows it. A link in a message opens the redirection
 * notice (150006) with the company's notice page, whose button hands the link to the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreJobTest {

    @Before
    public void start() throws Exception {
        // Each test gets its own run of the servers, which stop pairs with after the test.
        AppDriver.startServers();
    }

    @After
    public void stop() throws Exception {
        AppDriver.stopServers();
    }

    @Test
    public void centreListsTheTypesAndOpensAMessageThatTheServerThenHoldsAsRead() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        // Index 6 of the main tab bar is the tab whose title bar carries iv_right, and tapping
        // iv_right opens the message centre.
        AppDriver.tap(((LinearLayout) main.findViewById(R.id.layoutMainTabs)).getChildAt(6));
        AppDriver.tap(main.findViewById(R.id.iv_right));
        Activity centre = AppDriver.nextActivity();
        ViewGroup types = centre.findViewById(R.id.rv_message);
        // The type list fills only once the server's reply is handled on a later loop turn, so the
        // test polls for six rows; the assert after the wait puts the actual count in any failure.
        AppDriver.waitUntil(() -> types.getChildCount() == 6);
        assertEquals(6, types.getChildCount());
        // Rows 0 and 2 are different types, so each shows its own latest message in
        // tv_messageContent.
        assertEquals("Your statement for May 2024 is ready in e-Statements.", text(types.getChildAt(0), R.id.tv_messageContent));
        assertEquals("Bought 400 HSBC HOLDINGS (00005) at 64.50.", text(types.getChildAt(2), R.id.tv_messageContent));

        AppDriver.tapWhenShown(types, () -> types.getChildAt(0));
        Activity list = AppDriver.nextActivity();
        ViewGroup rows = list.findViewById(R.id.rlv_data);
        AppDriver.waitUntil(() -> rows.getChildCount() == 2);
        assertEquals(2, rows.getChildCount());
        // Opening the first type must make the server mark exactly M1001 and M1002 (its two listed
        // rows) as read and leave every other message unread; the message ID is the assertion
        // message, so a failure names the message that broke.
        for (MessagePart.Message message : MessagePart.running.messages) {
            assertEquals(message.msgId, message.msgId.equals("M1001") || message.msgId.equals("M1002"), message.read);
        }

        // The second row of that type opens the detail screen with the message's full content in
        // txtContent.
        AppDriver.tapWhenShown(rows, () -> rows.getChildAt(1));
        Activity detail = AppDriver.nextActivity();
        assertEquals("Trading on HKEX closes at 12:00 on 24 December.", text(detail.getWindow().getDecorView(), R.id.txtContent));
        assertTrue(detail instanceof MessageDetailActivity);
    }

    @Test
    public void aLinkInAMessageOpensTheRedirectionNoticeWhoseButtonOpensTheLink() throws Exception {
        // openMessage logs in as C002 and opens the message in the "Important Notices" type,
        // returning its detail screen.
        Activity detail = AppDriver.openMessage(AppDriver.logIn("C002", "Passw0rd"), "Important Notices");
        WebView page = detail.findViewById(R.id.webViewDetail);
        String link = "http://127.0.0.1:8080/cms/disclaimer/funds/fundMarketSearch.html";
        // The body is loaded as HTML with a base URL, and the link must reach it unchanged, with
        // its _blank target.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<a href=\"" + link + "\" target=\"_blank\">funds</a>"));
        // a tap on the link: the page's script has made it a newtab: link, which the web view hands to its client
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "newtab:" + link);
        // The client's handling of the newtab: URL starts the redirection notice rather than
        // loading the link itself.
        Activity notice = AppDriver.nextActivity();
        assertTrue(notice instanceof MessageDisclaimerActivity);
        assertEquals("http://127.0.0.1:8080/cms/disclaimer/redirection.html",
                shadowOf((WebView) notice.findViewById(R.id.webViewDisclaimer)).getLastLoadedUrl());
        AppDriver.tap(notice.findViewById(R.id.btnOpenLink));
        // The button's result is read as the next intent started on the application, without
        // launching a browser.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
    }

    @Test
    public void aClosedPriceAlertLogTakesNoMoreAlertNews() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        AppDriver.tap(((LinearLayout) main.findViewById(R.id.layoutMainTabs)).getChildAt(6));
        AppDriver.tap(main.findViewById(R.id.iv_right));
        ViewGroup types = AppDriver.nextActivity().findViewById(R.id.rv_message);
        AppDriver.tapWhenShown(types, () -> AppDriver.row(types, R.id.tv_messageTitle, "Price Alerts"));
        // The Price Alerts row opens the price alert log, which is what registers for the alert
        // notifications checked below.
        PriceIndicationActivity log = (PriceIndicationActivity) AppDriver.nextActivity();
        log.finish();
        // Under Robolectric finish only marks the activity as finishing, so onDestroy is run here
        // explicitly, as the system would do.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(log);
        RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_PRICE_ALERT_STATE);
        // Lets the notification and anything it posts run before the registration is read.
        AppDriver.idle(0);
        // Null means no notify list is kept for the destroyed log, so later alert news has nowhere
        // to go.
        assertNull(RuntimeData.getInstance().getMessageNotifyListBy(log));
    }

    @Test
    public void anEddsLoginThatFailsIsHandedToTheCallersCallback() throws Exception {
        // A one-element array because the anonymous callback can only capture effectively final
        // locals; the callback writes its result into the array.
        UIModelBase[] failed = new UIModelBase[1];
        // The request has no fields set; the test expects the EDDS login to fail and pass its
        // result to the caller's onError.
        LoginEDDSManager.getInstance().loginAsyn(new LoginReq(), new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase data) {
            }

            @Override
            protected void onError(UIModelBase data) {
                failed[0] = data;
            }
        });
        // Lets the asynchronous login and its callback finish before the check.
        AppDriver.idle(0);
        assertNotNull(failed[0]);
    }

    @Test
    public void readingAINewsMessagesIsReportedToTheCallersCallback() throws Exception {
        UIModelBase[] done = new UIModelBase[1];
        // A single empty MessageInfo of the AINews type is enough; only onSuccess records, so a
        // null result means success never reached the caller.
        MessageManager.getInstance().updateMessages(EDDSMessageType.AINews, List.of(new MessageInfo()), new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase data) {
                done[0] = data;
            }
        });
        AppDriver.idle(0);
        assertNotNull(done[0]);
    }

    /**
     * Throws if the view with the id is missing under parent or is not a TextView.
     */
    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
