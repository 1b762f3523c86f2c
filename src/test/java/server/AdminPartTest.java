/*
 * Around each test the stub servers are started and stopped. Requests are serialised to XML and
 * posted over HTTP to the main port, and replies are parsed back into response types. Each test
 * checks the stub's error codes and then its recorded state: codes it has sent, names, e-service
 * addresses, consents and stored passwords. The codes sent are read from the stub, so tests can
 * answer with the right or a surely wrong one.
 */
package server;

import static org.junit.Assert.assertEquals;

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
import ttl.android.winvest.api.wvs.model.req.admin.BcanConsentReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.ClientLoginReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.NotificationRegInstructionReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.OtpTicketEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.OtpTicketVerificationReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.RegisterUserNameReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.UpdatePasswordReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BcanConsentRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ClientLoginRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.NotificationRegInstructionRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OtpTicketEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OtpTicketVerificationRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.RegisterUserNameRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.UpdatePasswordRespCType;

/**
 * The admin stub's rules, through its wire format: a password reset needs the client's own details,
 * then its ticket verified with the SMS code, once (which the ticket's enquiry then reports), and the
 * new password twice alike; a user name is no other client's ID or name and is registered once; a new e-service email is a valid, different address activated
 * by its own code; a BCAN consent is for a market of the client's accounts.
 */
public class AdminPartTest {
    /**
     * Reached directly to read state that the wire replies do not return, such as stored passwords
     * and codes sent.
     */
    private Store store;
    private AdminPart admin;

    @Before
    public void start() throws Exception {
        store = StubServers.start();
        admin = StubServers.part(AdminPart.class);
    }

    @After
    public void stop() throws Exception {
        StubServers.stop();
    }

    private <T extends BaseResponseCType> T post(String path, BaseRequsetCType req, Class<T> type) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:" + StubServers.MAIN_PORT + path)
                .post(RequestBody.create(MediaType.parse("application/xml"), req.toXmlString())).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // With strict set to false, Persister skips reply elements the response class does not
            // declare. try-with-resources closes the response.
            return new Persister().read(type, response.body().string(), false);
        }
    }

    private String sessionID(String clientID) throws Exception {
        ClientLoginReqCType login = new ClientLoginReqCType();
        login.setClientID(clientID);
        // Both test clients log in with this password.
        login.setPassword("Passw0rd");
        return post("/wvs/clientLogin", login, ClientLoginRespCType.class).getSessionID();
    }

    private UpdatePasswordRespCType reset(String clientID, String idNumber, String mobile, String ticket, String password, String again) throws Exception {
        UpdatePasswordReqCType req = new UpdatePasswordReqCType();
        req.setClientID(clientID);
        req.setIdNumber(idNumber);
        req.setNumber(mobile);
        req.setSettlementACID("004123456789001");
        req.setOtpTicket(ticket);
        req.setNewPassword(password);
        // The second password travels in the externalPassword field, and the stub compares it with
        // the first.
        req.setExternalPassword(again);
        return post("/wvs/updatePassword", req, UpdatePasswordRespCType.class);
    }

    @Test
    public void resetNeedsTheClientsDetailsThenItsVerifiedTicketOnceAndTheNewPasswordTwice() throws Exception {
        // Mobile 85298765432 is refused here, and so is ID "A12" with mobile 85291234567.
        assertEquals("RESET_DETAILS", reset("C001", "A123", "85298765432", null, null, null).getErrorCode());
        assertEquals("RESET_DETAILS", reset("C001", "A12", "85291234567", null, null, null).getErrorCode());
        // "a123" with that mobile is accepted and yields a ticket.
        String ticket = reset("C001", "a123", "85291234567", null, null, null).getOtpTicket();
        // A ticket cannot reset a password before its SMS code is verified.
        assertEquals("RESET_NOT_VERIFIED", reset("C001", null, null, ticket, "Reset123", "Reset123").getErrorCode());
        OtpTicketVerificationReqCType verify = new OtpTicketVerificationReqCType();
        verify.setOtpTicket(ticket);
        // Picks a code that surely differs from the one sent: "111111" if the sent code is
        // "000000", otherwise "000000".
        verify.setOtpPassCode(admin.sentCodes.get("C001").equals("000000") ? "111111" : "000000");
        assertEquals("OTP_INVALID", post("/wvs/otpTicketVerification", verify, OtpTicketVerificationRespCType.class).getErrorCode());
        OtpTicketEnquiryReqCType enquiry = new OtpTicketEnquiryReqCType();
        enquiry.setOtpTicket(ticket);
        // A wrong code leaves the ticket pending, so it can still be verified.
        assertEquals("OTP_PENDING", post("/wvs/otpTicketEnquiry", enquiry, OtpTicketEnquiryRespCType.class).getErrorCode());
        verify.setOtpPassCode(admin.sentCodes.get("C001"));
        assertEquals(TradingPart.SUCCESS, post("/wvs/otpTicketVerification", verify, OtpTicketVerificationRespCType.class).getReturnCode());
        assertEquals(TradingPart.SUCCESS, post("/wvs/otpTicketEnquiry", enquiry, OtpTicketEnquiryRespCType.class).getReturnCode());
        // A ticket verifies only once.
        assertEquals("OTP_TICKET_INVALID", post("/wvs/otpTicketVerification", verify, OtpTicketVerificationRespCType.class).getErrorCode());
        // The ticket belongs to C001, and another client cannot use it.
        assertEquals("RESET_NOT_VERIFIED", reset("C002", null, null, ticket, "Reset123", "Reset123").getErrorCode());
        // A mismatch does not use up the ticket, since the next call succeeds with it, and that
        // success then uses it up.
        assertEquals("PASSWORD_MISMATCH", reset("C001", null, null, ticket, "Reset123", "Reset124").getErrorCode());
        assertEquals(TradingPart.SUCCESS, reset("C001", null, null, ticket, "Reset123", "Reset123").getReturnCode());
        assertEquals("RESET_NOT_VERIFIED", reset("C001", null, null, ticket, "Again123", "Again123").getErrorCode());
        assertEquals("Reset123", store.client("C001").password);
    }

    private String registerUserName(String clientID, String name) throws Exception {
        RegisterUserNameReqCType req = new RegisterUserNameReqCType();
        req.setSessionID(sessionID(clientID));
        req.setUsername(name);
        return post("/wvs/registerUserName", req, RegisterUserNameRespCType.class).getErrorCode();
    }

    @Test
    public void userNameIsNoOtherClientsIdOrNameAndIsRegisteredOnce() throws Exception {
        // "c001" is taken although C001 is written in upper case, so IDs match regardless of case,
        // and "WONG88" clashes with "wong88" in the same way.
        assertEquals("USERNAME_TAKEN", registerUserName("C002", "c001"));
        // A null error code is success.
        assertEquals(null, registerUserName("C002", "wong88"));
        assertEquals("USERNAME_TAKEN", registerUserName("C001", "WONG88"));
        // C002 already has a name, so a second is refused.
        assertEquals("USERNAME_REGISTERED", registerUserName("C002", "wong99"));
        assertEquals("wong88", admin.userNames.get("C002"));
    }

    private String eService(String sessionID, String regType, String email, String code) throws Exception {
        NotificationRegInstructionReqCType req = new NotificationRegInstructionReqCType();
        req.setSessionID(sessionID);
        req.setRegType(regType);
        req.setContactDetail(email);
        req.setActivationCode(code);
        return post("/wvs/notificationRegInstruction", req, NotificationRegInstructionRespCType.class).getErrorCode();
    }

    @Test
    public void newEServiceEmailIsAValidOtherAddressActivatedByItsOwnCode() throws Exception {
        String sessionID = sessionID("C001");
        // This address has a valid form yet is refused, while the next lacks an '@'.
        assertEquals("EMAIL_INVALID", eService(sessionID, "A", "C001@example.com", null));
        assertEquals("EMAIL_INVALID", eService(sessionID, "A", "chan.example.com", null));
        assertEquals(null, eService(sessionID, "A", "chan@example.com", null));
        // The activation request (regType "A") leaves a code in emailedCodes for the client.
        String code = admin.emailedCodes.get("C001");
        // The code is tied to the address it was requested for, so it cannot activate another.
        assertEquals("ACTIVATION_CODE_INVALID", eService(sessionID, "E", "tai@example.com", code));
        assertEquals("ACTIVATION_CODE_INVALID", eService(sessionID, "E", "chan@example.com", code.equals("000000") ? "111111" : "000000"));
        assertEquals(null, eService(sessionID, "E", "chan@example.com", code));
        assertEquals("chan@example.com", admin.eServices.get("C001").email);
    }

    @Test
    public void bcanConsentIsForAMarketOfTheClientsAccounts() throws Exception {
        BcanConsentReqCType req = new BcanConsentReqCType();
        req.setSessionID(sessionID("C001"));
        req.setMarketID("USEX");
        req.setBcanConsent("Y");
        // USEX is not a market of C001's accounts.
        assertEquals("BCAN_MARKET", post("/wvs/bcanConsent", req, BcanConsentRespCType.class).getErrorCode());
        req.setMarketID("HKEX");
        req.setBcanConsent("N");
        assertEquals(TradingPart.SUCCESS, post("/wvs/bcanConsent", req, BcanConsentRespCType.class).getReturnCode());
        // Consents are kept under "clientID|marketID", and "N" is stored like any other answer.
        assertEquals("N", admin.bcanConsents.get("C001|HKEX"));
    }
}
