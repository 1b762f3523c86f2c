/*
 * Starts the stub servers before each test and talks to the trading endpoints over HTTP. Requests
 * are the app's own classes serialised with Simple XML, and replies come back as raw text for each
 * test to parse. Every post sends the current sessionID field, which stays null until a test
 * copies one from a login reply. So logins go out without a session, and later calls ride on the
 * one captured. Tests also reach into the store for captcha answers, the session timeout and the
 * session table, so they check server state as well as replies.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.time.LocalDate;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.simpleframework.xml.core.Persister;

import ttl.android.winvest.api.BaseRequsetCType;
import ttl.android.winvest.api.wvs.model.req.admin.AppParamReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.ChangePasswordReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.ClientLoginReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.ClientLogoutReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.LoginStatusReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.TradeDateReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.ValidateClientIdentityNumberReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.VerificationCodeReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.AppParamRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ClientLoginRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TradeDateInfoCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TradeDateRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.VerificationCodeRespCType;

/** The trading stub's login and session rules, through the wire form of the app's own request and response classes. */
public class TradingPartTest {
    private Store store;
    private String sessionID;

    @Before
    public void start() throws Exception {
        store = StubServers.start();
    }

    @After
    public void stop() throws Exception {
        StubServers.stop();
    }

    @Test
    public void theLoginTellsWhatTheClientMustDoFirstUntilItIsDone() throws Exception {
        // C003's first login with its initial password must flag both a password change and the
        // disclaimer.
        ClientLoginRespCType first = login("C003", "Welcome1", null, null);
        assertEquals("Y/Y", first.getNeedChangePassword() + "/" + first.getShowDisclaimer());
        // C004 set the password 120 days ago, 90 days are allowed; C001 30 days ago
        ClientLoginRespCType expired = login("C004", "Passw0rd", null, null);
        // With 90 days allowed and 120 used, C004 is expired with 0 days left. Its change flag
        // stays "N", so expiry is reported apart from the first-login change.
        assertEquals("Y/0/N", expired.getPasswordExpired() + "/" + expired.getPasswordExpiryDays() + "/" + expired.getNeedChangePassword());
        ClientLoginRespCType plain = login("C001", "Passw0rd", null, null);
        // C001's 30 days of 90 leave 60 days, and with no first-login duties both flags are "N".
        assertEquals("N/60/N/N", plain.getPasswordExpired() + "/" + plain.getPasswordExpiryDays() + "/" + plain.getNeedChangePassword() + "/" + plain.getShowDisclaimer());

        // The expired login still yields a session, and the password changes below run under it.
        sessionID = expired.getSessionID();
        // The change is refused for a wrong old password and for a new password equal to the old
        // one, and accepted only in the third call.
        assertEquals("0100", changePassword("Wrong1", "Renew3d"));
        assertEquals("0100", changePassword("Passw0rd", "Passw0rd"));
        assertEquals("0000", changePassword("Passw0rd", "Renew3d"));
        ClientLoginRespCType renewed = login("C004", "Renew3d", null, null);
        // The new password restarts the clock: 90 days left and not expired.
        assertEquals("N/90", renewed.getPasswordExpired() + "/" + renewed.getPasswordExpiryDays());
        // After the change the old password no longer logs in.
        assertEquals("0100", login("C004", "Passw0rd", null, null).getReturnCode());

        // a joint account's holder proves who he is by his own document number
        ValidateClientIdentityNumberReqCType holder = new ValidateClientIdentityNumberReqCType();
        holder.setIDNumber("b2345674");
        // Both checks run under C004's session: the first number is accepted and the second
        // refused.
        assertEquals("0000", code(post("validateClientIdentityNumber", holder)));
        holder.setIDNumber("A1234564");
        assertEquals("0100", code(post("validateClientIdentityNumber", holder)));
    }

    @Test
    public void aCaptchaServesOneLoginAttempt() throws Exception {
        // The captcha reply carries only the ID. The expected answer is read from store.captchas,
        // the server's own table.
        String captchaID = new Persister().read(VerificationCodeRespCType.class, post("captcha", new VerificationCodeReqCType())).getCaptchaUUID();
        String code = store.captchas.get(captchaID);
        // wrong is chosen to differ from code in every case, so the first attempt is certain to
        // fail on the captcha.
        String wrong = code.equals("0000") ? "1111" : "0000";
        assertEquals("LOGIN_CAPTCHA", login("C001", "Passw0rd", captchaID, wrong).getErrorCode());
        // the code was used up by the failed attempt
        assertEquals("LOGIN_CAPTCHA", login("C001", "Passw0rd", captchaID, code).getErrorCode());

        captchaID = new Persister().read(VerificationCodeRespCType.class, post("captcha", new VerificationCodeReqCType())).getCaptchaUUID();
        // A fresh captcha with its matching answer lets the same credentials log in with "0000".
        // This shows the earlier failures came from the captcha alone.
        assertEquals("0000", login("C001", "Passw0rd", captchaID, store.captchas.get(captchaID)).getReturnCode());
    }

    @Test
    public void theSessionCheckAnswersAnEndedSessionAsInvalid() throws Exception {
        sessionID = login("C001", "Passw0rd", null, null).getSessionID();
        // With a live session the check returns "0000". After logout the same ID gets "0114".
        assertEquals("0000", code(post("isClientLogin", new LoginStatusReqCType())));
        post("clientLogout", new ClientLogoutReqCType());
        assertEquals("0114", code(post("isClientLogin", new LoginStatusReqCType())));

        // a session unused for longer than the timeout ends on the server
        store.sessionTimeoutMillis = 200;
        sessionID = login("C001", "Passw0rd", null, null).getSessionID();
        // Sleeping 300 ms outlasts the 200 ms timeout by 100 ms, so the next check must find the
        // session ended.
        Thread.sleep(300);
        assertEquals("0114", code(post("isClientLogin", new LoginStatusReqCType())));
        // Zero sessions left means both the logged-out session and the timed-out one are gone from
        // the store, not just marked.
        assertEquals(0, store.sessions.size());
    }

    @Test
    public void theTradeDatesAreWeekdaysFromTodayAndTheAppParametersTellHowPasswordsAreChecked() throws Exception {
        TradeDateReqCType days = new TradeDateReqCType();
        // Asks for six trade dates; the first market entry of the reply is the one checked.
        days.setDayNo("6");
        TradeDateInfoCType hkex = new Persister().read(TradeDateRespCType.class, post("getnTradeDate", days), false).getTradeDateInfoList().get(0);
        assertEquals(6, hkex.getTradeDateList().size());
        for (Date day : hkex.getTradeDateList()) {
            // The cast requires the parsed dates to be java.sql.Date, whose toLocalDate drops the
            // time part; any other Date subclass would fail the cast.
            LocalDate date = ((java.sql.Date) day).toLocalDate();
            // getValue runs from 1 for Monday to 7 for Sunday, so at most 5 means a weekday. Dates
            // before today are refused too.
            assertTrue(date + " is a weekend day", date.getDayOfWeek().getValue() <= 5 && !date.isBefore(LocalDate.now()));
        }
        assertEquals(java.sql.Date.valueOf(LocalDate.now()), hkex.getCurrentTradeDate());

        AppParamRespCType params = new Persister().read(AppParamRespCType.class, post("queryAppParamInfo", new AppParamReqCType()), false);
        // The 90 days here match the expiry window the login test assumes.
        assertEquals("N/N/90", params.getEncryptMethod() + "/" + params.getNeedRSAEncryptPassword() + "/" + params.getClientPasswordExpiryDay());
    }

    private ClientLoginRespCType login(String clientID, String password, String captchaID, String captcha) throws Exception {
        ClientLoginReqCType login = new ClientLoginReqCType();
        login.setClientID(clientID);
        login.setPassword(password);
        login.setCaptchaUUID(captchaID);
        login.setCaptchaAnswer(captcha);
        // Reads leniently (strict false), so reply elements the class does not declare are
        // skipped.
        return new Persister().read(ClientLoginRespCType.class, post("clientLogin", login), false);
    }

    private String changePassword(String oldPassword, String newPassword) throws Exception {
        ChangePasswordReqCType change = new ChangePasswordReqCType();
        change.setOldPassword(oldPassword);
        change.setNewPassword(newPassword);
        return code(post("changePassword", change));
    }

    /**
     * Any reply is parsed as a login reply only to read its return code. The lenient read ignores
     * every other element, so this works for replies from any endpoint.
     */
    private static String code(String response) throws Exception {
        return new Persister().read(ClientLoginRespCType.class, response, false).getReturnCode();
    }

    /**
     * Writes the request with Persister, posts it as application/xml and returns the body text for
     * the caller to parse.
     */
    private String post(String action, BaseRequsetCType request) throws Exception {
        request.setSessionID(sessionID);
        StringWriter xml = new StringWriter();
        new Persister().write(request, xml);
        Request http = new Request.Builder().url("http://127.0.0.1:" + StubServers.MAIN_PORT + "/wvs/" + action)
                .post(RequestBody.create(MediaType.parse("application/xml"), xml.toString())).build();
        return new OkHttpClient().newCall(http).execute().body().string();
    }
}
