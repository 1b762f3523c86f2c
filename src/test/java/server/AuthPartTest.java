/*
 * Runs the OTP stub through HTTP with the app's own XML request and response classes, checking
 * device binding, the login ticket and device removal. Each test gets a fresh stub from start()
 * and tears it down in stop(). The helpers post fixed values for client C001, device DEVICE1 and
 * auth ID AUTH1. The tests read the stub's sentCodes, registrations and tickets maps directly, and
 * set expiries to 0 to expire an entry without waiting.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eatthepath.otp.TimeBasedOneTimePasswordGenerator;
import com.welnerix.utility.Base32String;

import java.time.Instant;

import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.simpleframework.xml.core.Persister;

import ttl.android.winvest.api.BaseRequsetCType;
import ttl.android.winvest.api.BaseResponseCType;
import ttl.android.winvest.api.otp.model.req.OTPRegReqCType;
import ttl.android.winvest.api.otp.model.req.OTPRegVerReqCType;
import ttl.android.winvest.api.otp.model.resp.OTPRegRespCType;
import ttl.android.winvest.api.otp.model.resp.OTPRegVerRespCType;
import ttl.android.winvest.api.wvs.model.req.admin.ClientLoginReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.OTPClientDeviceDeregistrationReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.OtpTicketVerificationReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ClientLoginRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OTPClientDeviceDeregistrationRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OtpTicketVerificationRespCType;

/**
 * The OTP stub's rules, through its wire format (the app's own request and response classes): a
 * device is bound only with the password and the verification code sent for it, before the code
 * expires and once; a bound client's login waits for the current OTP of its device, which opens the
 * session once; an unbound device is not the client's any more.
 */
public class AuthPartTest {
    /**
     * The same Base32 seed is sent as the device's authKey at registration and used by otp() to
     * compute codes, so the test's OTPs match the ones the stub checks against.
     */
    static final String SEED = Base32String.encode("a seed of twenty bytes".getBytes());
    private Store store;
    private AuthPart auth;

    @Before
    public void start() throws Exception {
        store = StubServers.start();
        auth = StubServers.part(AuthPart.class);
    }

    @After
    public void stop() throws Exception {
        StubServers.stop();
    }

    /**
     * Serialises the request with toXmlString, posts it to the main port, and parses the reply
     * into the given type; the false flag makes Persister non-strict, so reply elements the class
     * lacks are ignored.
     */
    private <T extends BaseResponseCType> T post(String path, BaseRequsetCType req, Class<T> type) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:" + StubServers.MAIN_PORT + path)
                .post(RequestBody.create(MediaType.parse("application/xml"), req.toXmlString())).build();
        // Try-with-resources closes the response once its body has been read.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new Persister().read(type, response.body().string(), false);
        }
    }

    /**
     * Only the password varies; client, auth ID, seed and device are fixed, so repeated calls
     * start a new registration for the same client.
     */
    private OTPRegRespCType register(String password) throws Exception {
        OTPRegReqCType req = new OTPRegReqCType();
        req.setClientID("C001");
        req.setPassCode(password);
        req.setAuthID("AUTH1");
        req.setAuthKey(SEED);
        req.setRegNumber("DEVICE1");
        return post("/otp/otpReg", req, OTPRegRespCType.class);
    }

    private OTPRegVerRespCType verify(String code) throws Exception {
        OTPRegVerReqCType req = new OTPRegVerReqCType();
        req.setClientID("C001");
        req.setAuthID("AUTH1");
        req.setAuthChallenge(code);
        return post("/otp/otpRegVer", req, OTPRegVerRespCType.class);
    }

    private ClientLoginRespCType login() throws Exception {
        ClientLoginReqCType req = new ClientLoginReqCType();
        req.setClientID("C001");
        // This is the password that registration accepts, so login passes the password check and
        // reaches the OTP step.
        req.setPassword("Passw0rd");
        return post("/wvs/clientLogin", req, ClientLoginRespCType.class);
    }

    private OtpTicketVerificationRespCType answer(String ticket, String otp) throws Exception {
        OtpTicketVerificationReqCType req = new OtpTicketVerificationReqCType();
        req.setOtpTicket(ticket);
        req.setOtpPassCode(otp);
        return post("/wvs/otpTicketVerification", req, OtpTicketVerificationRespCType.class);
    }

    /** The device's OTP for a time, as the app's generator makes it from the seed. */
    private static String otp(Instant time) throws Exception {
        TimeBasedOneTimePasswordGenerator generator = new TimeBasedOneTimePasswordGenerator();
        // %06d pads the generator's number with leading zeros to six digits, so 4321 is sent as
        // 004321.
        return String.format("%06d", generator.generateOneTimePassword(new SecretKeySpec(Base32String.decode(SEED), generator.getAlgorithm()), time));
    }

    /**
     * Binds DEVICE1 using the code the stub recorded as sent, and fails the test early if binding
     * is refused.
     */
    private void bindDevice() throws Exception {
        register("Passw0rd");
        assertEquals("0000", verify(auth.sentCodes.get("C001")).getReturnCode());
    }

    @Test
    public void aDeviceIsBoundOnlyWithThePasswordAndItsVerificationCodeOnceBeforeItExpires() throws Exception {
        assertEquals("Incorrect account or password.", register("wrong").getErrorMessage());
        // A refused password sends no code.
        assertNull(auth.sentCodes.get("C001"));

        register("Passw0rd");
        String code = auth.sentCodes.get("C001");
        assertEquals(8, code.length());
        // Picks a wrong code that cannot equal the real one: if the real code is 00000000, it
        // sends 11111111 instead.
        assertEquals("OTP_INVALID", verify("00000000".equals(code) ? "11111111" : "00000000").getErrorCode());
        // A rejected code does not bind the device.
        assertTrue(auth.deviceIDs("C001").isEmpty());
        assertEquals("0000", verify(code).getReturnCode());
        assertEquals("DEVICE1", auth.deviceIDs("C001").get(0));
        // The accepted code used the registration up, so a replay finds none.
        assertEquals("OTP_NO_REGISTRATION", verify(code).getErrorCode());

        register("Passw0rd");
        // Setting expires to 0 puts the pending registration in the past without waiting.
        auth.registrations.get("C001").expires = 0;
        assertEquals("OTP_EXPIRED", verify(auth.sentCodes.get("C001")).getErrorCode());
        // The expired registration is dropped as well, so the same code then finds nothing.
        assertEquals("OTP_NO_REGISTRATION", verify(auth.sentCodes.get("C001")).getErrorCode());
    }

    @Test
    public void aBoundClientsLoginWaitsForTheDevicesCurrentOtpWhichOpensTheSessionOnce() throws Exception {
        bindDevice();
        ClientLoginRespCType pending = login();
        assertNotNull(pending.getOtpTicket());
        // With a device bound, login answers with a ticket but opens no session yet.
        assertTrue(store.sessions.isEmpty());

        Instant now = Instant.now();
        // An OTP from five minutes ago is refused.
        assertEquals("OTP_INVALID", answer(pending.getOtpTicket(), otp(now.minusSeconds(300))).getErrorCode());
        OtpTicketVerificationRespCType done = answer(pending.getOtpTicket(), otp(now));
        assertEquals("0000", done.getReturnCode());
        assertEquals("C001", store.session(done.getSessionID()).clientID);
        // The ticket opened a session and is then gone, so the same answer is refused.
        assertEquals("OTP_TICKET_INVALID", answer(pending.getOtpTicket(), otp(now)).getErrorCode());

        // a new login's ticket: the OTP taken already is refused, and an expired ticket takes none
        String next = login().getOtpTicket();
        // The OTP accepted above is refused on a new ticket, even though it is still current.
        assertEquals("OTP_INVALID", answer(next, otp(now)).getErrorCode());
        auth.tickets.get(next).expires = 0;
        // This sends the OTP for thirty seconds later, not the one already used, so the refusal
        // comes from the ticket's expiry.
        assertEquals("OTP_EXPIRED", answer(next, otp(now.plusSeconds(30))).getErrorCode());
        // Only the one successful answer opened a session.
        assertEquals(1, store.sessions.size());
    }

    @Test
    public void anUnboundDeviceIsNoLongerTheClientsAndItsLoginNeedsNoOtp() throws Exception {
        bindDevice();
        OtpTicketVerificationRespCType session = answer(login().getOtpTicket(), otp(Instant.now()));
        OTPClientDeviceDeregistrationReqCType req = new OTPClientDeviceDeregistrationReqCType();
        req.setSessionID(session.getSessionID());
        req.setDeviceID("DEVICE2");
        // DEVICE2 was never bound, so it cannot be removed.
        assertEquals("OTP_DEVICE_NOT_FOUND", post("/wvs/OTPDeviceDeregistration", req, OTPClientDeviceDeregistrationRespCType.class).getErrorCode());
        req.setDeviceID("DEVICE1");
        assertEquals("0000", post("/wvs/OTPDeviceDeregistration", req, OTPClientDeviceDeregistrationRespCType.class).getReturnCode());
        // A second removal of DEVICE1 fails because it is already gone.
        assertEquals("OTP_DEVICE_NOT_FOUND", post("/wvs/OTPDeviceDeregistration", req, OTPClientDeviceDeregistrationRespCType.class).getErrorCode());

        ClientLoginRespCType plain = login();
        // With no device left, login opens the session directly and returns no ticket.
        assertNull(plain.getOtpTicket());
        assertEquals("C001", store.session(plain.getSessionID()).clientID);
    }
}
