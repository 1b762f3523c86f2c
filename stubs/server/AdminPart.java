// Stand-in for the trading server's account administration (WVS): a forgotten
// password reset in two steps (the client's identity number, mobile number and settlement account,
// answered with an OTP ticket whose code goes by SMS, printed as "[stub] SMS to ..." and kept in
// sentCodes; then the new password with that ticket once its code is verified; the ticket's
// verification extends AuthPart's, registered before, and its enquiry tells whether it is
// verified), the self-defined user name, the e-service email (a new one is activated with the code
// that the server emails, printed as "[stub] email to ..." and kept in emailedCodes) and its alert
// types, the investor ID (BCAN) consent by market, the categories of push notifications, and the
// contact centre's branches (a CMS answer). Computed from Store and stubs/server/data/admin.json;
// registered with the stub servers (see StubServers).
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;

import ttl.android.winvest.api.wvs.model.req.admin.NotificationRegInstructionReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.NotificationTypeListCType;
import ttl.android.winvest.api.wvs.model.req.message.EnableClientNotificationReqCType;
import ttl.android.winvest.api.wvs.model.req.message.EnabledNotificationContactTypeListLoopReqCType;
import ttl.android.winvest.api.wvs.model.req.message.EnabledNotificationListLoopReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BcanConsentRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BcanStatusEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.NotificationListCType;
import ttl.android.winvest.api.wvs.model.resp.admin.NotificationRegInstructionEnqRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.NotificationRegInstructionRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OtpTicketEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OtpTicketVerificationRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.RegisterUserNameRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.UpdatePasswordRespCType;
import ttl.android.winvest.api.wvs.model.resp.message.EnableClientNotificationRespCType;
import ttl.android.winvest.api.wvs.model.resp.message.EnableNotificationEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.message.EnabledNotificationContactTypeListLoopCType;
import ttl.android.winvest.api.wvs.model.resp.message.EnabledNotificationListLoopCType;

public final class AdminPart implements Part {
    /** stubs/server/data/admin.json. */
    static final class Data {
        Map<String, Profile> profiles;
        /** The e-service alert types and whether each is on at the start. */
        Map<String, Boolean> alertTypes;
        /** The contact centre's branches, with the keys of the app's ContactInfoModel. */
        List<Map<String, String>> branches;
    }

    /** What a client proves a password reset with. */
    static final class Profile {
        String idNumber;
        String settlementAccount;
    }

    /** A password reset's OTP ticket: the client, the code sent by SMS, whether it is verified. */
    static final class ResetTicket {
        String clientID;
        String code;
        long expires;
        int attempts;
        boolean verified;
    }

    /** A client's e-service registration: the email that alerts go to, the alert types that are on, a new email waiting for its code. */
    public static final class EService {
        public String email;
        public final Map<String, Boolean> types = new LinkedHashMap<>();
        String newEmail;
        String code;
    }

    private final AuthPart auth;
    private final SecureRandom random = new SecureRandom();
    private Data data;
    final Map<String, ResetTicket> resetTickets = new ConcurrentHashMap<>();
    /** The last code sent by SMS to each client, by client ID. */
    public final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** Self-defined user names by client ID. */
    public final Map<String, String> userNames = new ConcurrentHashMap<>();
    public final Map<String, EService> eServices = new ConcurrentHashMap<>();
    /** BCAN consents ("Y" given, "N" refused) by client ID and market, e.g. "C001|HKEX". */
    public final Map<String, String> bcanConsents = new ConcurrentHashMap<>();
    /** The contact types (PUSH) of each push notification category (A, N, K), by client ID. */
    public final Map<String, Map<String, Set<String>>> notifications = new ConcurrentHashMap<>();
    /** The last activation code emailed to each client, by client ID. */
    public final Map<String, String> emailedCodes = new ConcurrentHashMap<>();

    AdminPart(AuthPart auth) {
        this.auth = auth;
    }

    /** The client's identity document number, null for a client with no profile. */
    String idNumber(String clientID) {
        Profile profile = data.profiles.get(clientID);
        return profile == null ? null : profile.idNumber;
    }

    @Override
    public void register(Routes routes, Store store) {
        try (Reader in = Files.newBufferedReader(Store.DATA.resolve("admin.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        routes.on("/wvs/updatePassword", ex -> resetPassword(ex, store));
        routes.on("/wvs/otpTicketVerification", ex -> resetTickets.containsKey(CTypes.fields(ex.body()).get("otpTicket"))
                ? verifyResetTicket(ex) : auth.verifyTicket(ex, store));
        routes.on("/wvs/otpTicketEnquiry", this::resetTicketStatus);
        routes.on("/wvs/registerUserName", ex -> registerUserName(ex, store));
        routes.on("/wvs/notificationRegInstructionEnq", ex -> eService(ex, store));
        routes.on("/wvs/notificationRegInstruction", ex -> changeEService(ex, store));
        routes.on("/wvs/bcanStatusEnquiry", ex -> bcanStatus(ex, store));
        routes.on("/wvs/bcanConsent", ex -> bcanConsent(ex, store));
        routes.on("/wvs/enabledNotificationEnquiry", ex -> notifications(ex, store));
        routes.on("/wvs/enableClientNotificationType", ex -> enableNotifications(ex, store));
        routes.on("/cms/contact", ex -> Exchange.json(Map.of("code", "4", "status", "ST200", "result", data.branches)));
    }

    /**
     * The first step (no ticket) checks the client's identity number's first four characters, its
     * mobile number and its settlement account, and answers with an OTP ticket whose code goes by
     * SMS; the second sets the new password, confirmed twice, once that ticket is verified, and
     * spends the ticket.
     */
    MockResponse resetPassword(Exchange ex, Store store) throws Exception {
        Map<String, String> req = CTypes.fields(ex.body());
        Store.Client client = store.client(req.get("clientID"));
        String ticketID = req.getOrDefault("otpTicket", "");
        if (ticketID.isEmpty()) {
            Profile profile = client == null ? null : data.profiles.get(client.clientID);
            if (profile == null || !profile.idNumber.regionMatches(true, 0, req.getOrDefault("idNumber", ""), 0, 4)
                    || req.getOrDefault("idNumber", "").length() != 4 || !client.mobile.equals(req.get("number"))
                    || !profile.settlementAccount.equals(req.get("settlementACID"))) {
                return Exchange.xml(TradingPart.error(new UpdatePasswordRespCType(), "RESET_DETAILS", "The details do not match our records."));
            }
            return Exchange.xml(CTypes.make(UpdatePasswordRespCType.class, "returnCode", TradingPart.SUCCESS, "clientID", client.clientID,
                    "otpTicket", smsTicket(client), "isSuccess", "Y"));
        }
        ResetTicket ticket = resetTickets.get(ticketID);
        if (client == null || ticket == null || !ticket.verified || !ticket.clientID.equals(client.clientID)) {
            return Exchange.xml(TradingPart.error(new UpdatePasswordRespCType(), "RESET_NOT_VERIFIED", "Please verify the one-time password first."));
        }
        String password = req.getOrDefault("newPassword", "");
        if (password.isEmpty() || !password.equals(req.get("externalPassword"))) {
            return Exchange.xml(TradingPart.error(new UpdatePasswordRespCType(), "PASSWORD_MISMATCH", "The new passwords do not match."));
        }
        resetTickets.remove(ticketID);
        client.password = password;
        client.passwordSetOn = LocalDate.now();
        return Exchange.xml(CTypes.make(UpdatePasswordRespCType.class, "returnCode", TradingPart.SUCCESS, "clientID", client.clientID, "isSuccess", "Y"));
    }

    /** A reset ticket for the client, answered by the code that goes to its mobile by SMS. */
    private String smsTicket(Store.Client client) {
        ResetTicket ticket = new ResetTicket();
        ticket.clientID = client.clientID;
        ticket.code = String.format("%06d", random.nextInt(1_000_000));
        ticket.expires = System.currentTimeMillis() + AuthPart.VALID_MILLIS;
        String id = UUID.randomUUID().toString().replace("-", "");
        resetTickets.put(id, ticket);
        sentCodes.put(client.clientID, ticket.code);
        System.out.println("[stub] SMS to " + client.mobile + ": your verification code for " + client.clientID + " is " + ticket.code);
        return id;
    }

    /** Takes a reset ticket's SMS code before it expires, within AuthPart's number of attempts; opens no session. */
    MockResponse verifyResetTicket(Exchange ex) throws Exception {
        Map<String, String> req = CTypes.fields(ex.body());
        ResetTicket ticket = resetTickets.get(req.get("otpTicket"));
        OtpTicketVerificationRespCType resp = new OtpTicketVerificationRespCType();
        if (ticket.verified || ticket.attempts >= AuthPart.MAX_ATTEMPTS || ticket.expires < System.currentTimeMillis()) {
            return Exchange.xml(TradingPart.error(resp, "OTP_TICKET_INVALID", "This one-time password request is no longer valid."));
        }
        if (!ticket.code.equals(req.get("otp"))) {
            ticket.attempts++;
            return Exchange.xml(TradingPart.error(resp, "OTP_INVALID", "The one-time password is incorrect."));
        }
        ticket.verified = true;
        resp.setOtpTicket(req.get("otpTicket"));
        resp.setReturnCode(TradingPart.SUCCESS);
        return Exchange.xml(resp);
    }

    /** Whether a reset ticket's code has been verified (the reset screen polls while it waits). */
    MockResponse resetTicketStatus(Exchange ex) throws Exception {
        ResetTicket ticket = resetTickets.get(CTypes.fields(ex.body()).get("otpTicket"));
        if (ticket == null || !ticket.verified) {
            return Exchange.xml(TradingPart.error(new OtpTicketEnquiryRespCType(), "OTP_PENDING", "The one-time password has not been verified yet."));
        }
        return Exchange.xml(CTypes.make(OtpTicketEnquiryRespCType.class, "returnCode", TradingPart.SUCCESS));
    }

    /** Gives the session client a user name to log in with, once: no other client's ID or user name. */
    MockResponse registerUserName(Exchange ex, Store store) throws Exception {
        Store.Client client = TradingPart.client(ex, store);
        if (client == null) {
            return Exchange.xml(TradingPart.error(new RegisterUserNameRespCType(), TradingPart.INVALID_SESSION, "Your session has ended."));
        }
        String name = CTypes.fields(ex.body()).getOrDefault("username", "");
        if (userNames.containsKey(client.clientID)) {
            return Exchange.xml(TradingPart.error(new RegisterUserNameRespCType(), "USERNAME_REGISTERED", "You have registered a user ID already."));
        }
        if (name.isEmpty() || store.client(name) != null || userNames.values().stream().anyMatch(name::equalsIgnoreCase)) {
            return Exchange.xml(TradingPart.error(new RegisterUserNameRespCType(), "USERNAME_TAKEN", "This user ID is taken. Please choose another."));
        }
        userNames.put(client.clientID, name);
        return Exchange.xml(CTypes.make(RegisterUserNameRespCType.class, "returnCode", TradingPart.SUCCESS, "isSuccess", "Y"));
    }

    /** The session client's e-service: its email, active, with the alert types. */
    MockResponse eService(Exchange ex, Store store) throws Exception {
        Store.Client client = TradingPart.client(ex, store);
        if (client == null) {
            return Exchange.xml(TradingPart.error(new NotificationRegInstructionEnqRespCType(), TradingPart.INVALID_SESSION, "Your session has ended."));
        }
        EService service = eService(client);
        List<ttl.android.winvest.api.wvs.model.resp.admin.NotificationTypeListCType> types = new ArrayList<>();
        service.types.forEach((type, on) -> types.add(CTypes.put(new ttl.android.winvest.api.wvs.model.resp.admin.NotificationTypeListCType(),
                "type", type, "enabled", on ? "Y" : "N")));
        return Exchange.xml(CTypes.make(NotificationRegInstructionEnqRespCType.class, "returnCode", TradingPart.SUCCESS,
                "clientID", client.clientID, "notificationList", List.of(CTypes.make(NotificationListCType.class, "contactTypeID", "E",
                        "contactDetail", service.email, "status", "A", "effectiveDate", LocalDate.now().toString(), "notificationTypeList", types))));
    }

    /**
     * Registration type A emails an activation code for a new email address; type E sets the alert
     * types, and the new address when the request carries it with its code.
     */
    MockResponse changeEService(Exchange ex, Store store) throws Exception {
        Store.Client client = TradingPart.client(ex, store);
        NotificationRegInstructionRespCType resp = new NotificationRegInstructionRespCType();
        if (client == null) {
            return Exchange.xml(TradingPart.error(resp, TradingPart.INVALID_SESSION, "Your session has ended."));
        }
        NotificationRegInstructionReqCType req = ex.readXml(NotificationRegInstructionReqCType.class);
        EService service = eService(client);
        String email = String.valueOf(req.getContactDetail()).trim();
        if ("A".equals(req.getRegType())) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || email.equalsIgnoreCase(service.email)) {
                return Exchange.xml(TradingPart.error(resp, "EMAIL_INVALID", "Please enter a new, valid email address."));
            }
            service.newEmail = email;
            service.code = String.format("%06d", random.nextInt(1_000_000));
            emailedCodes.put(client.clientID, service.code);
            System.out.println("[stub] email to " + email + ": your activation code for " + client.clientID + " is " + service.code);
            return Exchange.xml(CTypes.make(NotificationRegInstructionRespCType.class, "returnCode", TradingPart.SUCCESS, "isSuccess", "Y"));
        }
        boolean newEmail = !email.equalsIgnoreCase(service.email);
        if (newEmail && (!email.equalsIgnoreCase(service.newEmail) || !String.valueOf(service.code).equals(req.getActivationCode()))) {
            return Exchange.xml(TradingPart.error(resp, "ACTIVATION_CODE_INVALID", "The activation code is incorrect."));
        }
        for (NotificationTypeListCType type : req.getNotificationTypeList() == null ? List.<NotificationTypeListCType>of() : req.getNotificationTypeList()) {
            if (service.types.containsKey(type.getType())) {
                service.types.put(type.getType(), "Y".equals(type.getEnabled()));
            }
        }
        if (newEmail) {
            service.email = service.newEmail;
            service.newEmail = null;
            service.code = null;
        }
        return Exchange.xml(CTypes.make(NotificationRegInstructionRespCType.class, "returnCode", TradingPart.SUCCESS, "isSuccess", "Y",
                "effectiveDate", LocalDate.now().toString()));
    }

    private EService eService(Store.Client client) {
        return eServices.computeIfAbsent(client.clientID, id -> {
            EService service = new EService();
            service.email = client.email;
            service.types.putAll(data.alertTypes);
            return service;
        });
    }

    /** The session client's consent for the market: none yet (which it may give), given or refused. */
    MockResponse bcanStatus(Exchange ex, Store store) throws Exception {
        Store.Client client = TradingPart.client(ex, store);
        if (client == null) {
            return Exchange.xml(TradingPart.error(new BcanStatusEnquiryRespCType(), TradingPart.INVALID_SESSION, "Your session has ended."));
        }
        String market = CTypes.fields(ex.body()).get("marketID");
        String consent = bcanConsents.getOrDefault(client.clientID + "|" + market, "");
        return Exchange.xml(CTypes.make(BcanStatusEnquiryRespCType.class, "returnCode", TradingPart.SUCCESS, "clientID", client.clientID,
                "marketID", market, "bcanConsent", consent, "allowAmendConsent", "Y".equals(consent) ? "N" : "Y",
                "requireFirstConsentReply", consent.isEmpty() ? "Y" : "N"));
    }

    /** Records the session client's consent (Y or N) for a market where it has a trading account. */
    MockResponse bcanConsent(Exchange ex, Store store) throws Exception {
        Store.Client client = TradingPart.client(ex, store);
        if (client == null) {
            return Exchange.xml(TradingPart.error(new BcanConsentRespCType(), TradingPart.INVALID_SESSION, "Your session has ended."));
        }
        Map<String, String> req = CTypes.fields(ex.body());
        String market = req.get("marketID");
        String consent = req.get("bcanConsent");
        if (client.accounts.stream().noneMatch(a -> a.markets.contains(market)) || !("Y".equals(consent) || "N".equals(consent))) {
            return Exchange.xml(TradingPart.error(new BcanConsentRespCType(), "BCAN_MARKET", "You have no trading account in this market."));
        }
        bcanConsents.put(client.clientID + "|" + market, consent);
        return Exchange.xml(CTypes.make(BcanConsentRespCType.class, "returnCode", TradingPart.SUCCESS));
    }

    /** The session client's push notification categories with their contact types. */
    MockResponse notifications(Exchange ex, Store store) throws Exception {
        Store.Client client = TradingPart.client(ex, store);
        if (client == null) {
            return Exchange.xml(TradingPart.error(new EnableNotificationEnquiryRespCType(), TradingPart.INVALID_SESSION, "Your session has ended."));
        }
        List<EnabledNotificationListLoopCType> list = new ArrayList<>();
        notifications.getOrDefault(client.clientID, Map.of()).forEach((category, types) -> {
            List<EnabledNotificationContactTypeListLoopCType> contacts = new ArrayList<>();
            for (String type : types) {
                contacts.add(CTypes.put(new EnabledNotificationContactTypeListLoopCType(), "contactTypeID", type));
            }
            list.add(CTypes.put(new EnabledNotificationListLoopCType(), "notificationCategory", category, "contactTypeList", contacts));
        });
        return Exchange.xml(CTypes.make(EnableNotificationEnquiryRespCType.class, "returnCode", TradingPart.SUCCESS, "status", "A",
                "notificationList", list));
    }

    /** Sets the contact types of each category that the request names (none turns it off). */
    MockResponse enableNotifications(Exchange ex, Store store) throws Exception {
        Store.Client client = TradingPart.client(ex, store);
        if (client == null) {
            return Exchange.xml(TradingPart.error(new EnableClientNotificationRespCType(), TradingPart.INVALID_SESSION, "Your session has ended."));
        }
        Map<String, Set<String>> categories = notifications.computeIfAbsent(client.clientID, id -> new ConcurrentHashMap<>());
        EnableClientNotificationReqCType req = ex.readXml(EnableClientNotificationReqCType.class);
        for (EnabledNotificationListLoopReqCType category : req.getNotificationList() == null ? List.<EnabledNotificationListLoopReqCType>of() : req.getNotificationList()) {
            Set<String> types = new LinkedHashSet<>();
            for (EnabledNotificationContactTypeListLoopReqCType type : category.getContactTypeList() == null
                    ? List.<EnabledNotificationContactTypeListLoopReqCType>of() : category.getContactTypeList()) {
                types.add(type.getContactTypeID());
            }
            categories.put(category.getNotificationCategory(), types);
        }
        return Exchange.xml(CTypes.make(EnableClientNotificationRespCType.class, "returnCode", TradingPart.SUCCESS, "status", "A"));
    }
}
