// Stand-in for the OTP server (WVOTPServer, api/otp) and the trading server's OTP registration,
// OTP ticket and OTP device answers (WVS otpReg*, otpTicketVerification, OTPDevice*). A
// client registers this device for two-factor authentication with its password and proves the
// registration with the verification code that the server sends by SMS (printed as
// "[stub] SMS to ..." and kept in sentCodes, where a test reads it); the device is then bound with
// the time-based OTP seed that the app made (its authKey). A client with a bound device logs in in
// two steps: the password answer carries an OTP ticket and opens no session, and the ticket is
// verified with the current OTP of one of the client's devices, which opens the session. Devices
// are listed, made primary and unbound, and the login's device check answers whether a device is
// the client's primary one and whether it was unbound. Biometric login: a registration that carries
// "clientId|deviceId|publicKeyHex" under the server's RSA key (queryAppParamInfo) gets a new secret
// back under the device's public key; a login with an empty password and that secret under the
// server's key (DAN) opens the session. The auth channel (WVV1Server) answers the client's reminders. Registered with the stub servers after TradingPart, whose
// login answer it extends.
package server;

import com.eatthepath.otp.TimeBasedOneTimePasswordGenerator;
import com.welnerix.utility.Base32String;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;

import ttl.android.winvest.api.BaseResponseCType;
import ttl.android.winvest.api.otp.model.resp.OTPRegRespCType;
import ttl.android.winvest.api.otp.model.resp.OTPRegVerRespCType;
import ttl.android.winvest.api.v1auth.model.resp.AuthChannelReminderRespCType;
import ttl.android.winvest.api.v1auth.model.resp.ChannelReminderDataCType;
import ttl.android.winvest.api.v1auth.model.resp.ChannelReminderRecordInfoCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ChangeOTPPrimaryDeviceRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ClientLoginRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.DeviceLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OTPClientDeviceCheckerRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OTPClientDeviceDeregistrationRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OTPClientDeviceEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OtpTicketVerificationRespCType;

public final class AuthPart implements Part {
    /** How long a verification code and an OTP ticket stay valid. */
    static final long VALID_MILLIS = 5 * 60_000;
    /** Wrong codes that a registration or a ticket takes before it is dropped. */
    static final int MAX_ATTEMPTS = 3;
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A device bound to a client, with the seed of its time-based OTP. */
    static final class Device {
        String deviceID;
        String model;
        String authID;
        String seed;
        String registered;
        String lastUse = "";
        boolean primary;
        /** The time step of the last OTP that the server took from this device; an OTP is taken once. */
        long lastStep = -1;
    }

    /** A registration waiting for its verification code. */
    static final class Registration {
        Device device;
        String code;
        long expires;
        int attempts;
    }

    /** A login's pending second step. */
    static final class Ticket {
        String clientID;
        long expires;
        int attempts;
        boolean used;
    }

    /** Registrations by client ID. */
    final Map<String, Registration> registrations = new ConcurrentHashMap<>();
    /** Bound devices by client ID. */
    final Map<String, List<Device>> devices = new ConcurrentHashMap<>();
    /** The IDs of the devices that were unbound from each client (their tokens ended), by client ID. */
    final Map<String, Set<String>> unbound = new ConcurrentHashMap<>();
    final Map<String, Ticket> tickets = new ConcurrentHashMap<>();
    /** The last code sent by SMS to each client, by client ID. */
    public final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** The OTP that each client's last two-step login took, by client ID. */
    public final Map<String, String> takenOtps = new ConcurrentHashMap<>();
    /** Reminders that the auth channel shows a client after its login, by client ID (none unless a test posts one). */
    public final Map<String, List<ChannelReminderRecordInfoCType>> reminders = new ConcurrentHashMap<>();
    /** The secret that each client's biometric login proves, by client ID. */
    public final Map<String, String> biometricSecrets = new ConcurrentHashMap<>();
    /** The server's RSA key pair, whose public half queryAppParamInfo sends. */
    static final KeyPair SERVER_KEY = serverKey();
    private final SecureRandom random = new SecureRandom();

    private static KeyPair serverKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's public key as the app reads it: decimal modulus and exponent. */
    static String[] serverPublicKey() {
        RSAPublicKey key = (RSAPublicKey) SERVER_KEY.getPublic();
        return new String[] { key.getModulus().toString(), key.getPublicExponent().toString() };
    }

    /** Text that the app encrypted under the server's public key: hex blocks of the key's size, PKCS#1. */
    static String decrypt(String hex) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, SERVER_KEY.getPrivate());
        int block = ((RSAPublicKey) SERVER_KEY.getPublic()).getModulus().bitLength() / 4;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i + block <= hex.length(); i += block) {
            text.append(new String(cipher.doFinal(HexFormat.of().parseHex(hex.substring(i, i + block))), StandardCharsets.UTF_8));
        }
        return text.toString();
    }

    @Override
    public void register(Routes routes, Store store) {
        for (String channel : new String[] { "/otp/", "/wvs/" }) {
            routes.on(channel + "otpReg", ex -> registerDevice(ex, store));
            routes.on(channel + "otpRegVer", ex -> verifyRegistration(ex));
        }
        routes.on("/wvs/clientLogin", ex -> login(ex, store));
        routes.on("/wvs/otpTicketVerification", ex -> verifyTicket(ex, store));
        routes.on("/wvs/OTPDeviceEnquiry", ex -> listDevices(ex, store));
        routes.on("/wvs/OTPDeviceChecker", ex -> checkDevice(ex, store));
        routes.on("/wvs/OTPDeviceDeregistration", ex -> unbindDevice(ex, store));
        routes.on("/wvs/changeOTPPrimaryDevice", ex -> makePrimary(ex, store));
        routes.on("/v1/auth/getChannelReminder", this::channelReminders);
    }

    /** The client's reminders on the auth channel (WVV1Server), in the JSON that its servlet reads. */
    MockResponse channelReminders(Exchange ex) throws Exception {
        ChannelReminderDataCType detail = new ChannelReminderDataCType();
        detail.setReminderRecordList(reminders.getOrDefault(String.valueOf(ex.readJson(Map.class).get("clientID")), List.of()));
        AuthChannelReminderRespCType resp = new AuthChannelReminderRespCType();
        resp.setDetail(detail);
        return Exchange.json(resp);
    }

    /** Checks the client's password and sends a verification code for the device that the request names. */
    MockResponse registerDevice(Exchange ex, Store store) throws Exception {
        Map<String, String> req = CTypes.fields(ex.body());
        Store.Client client = store.client(req.get("clientID"));
        if (client == null || !client.password.equals(req.get("password"))) {
            return Exchange.xml(TradingPart.error(new OTPRegRespCType(), "OTP_REG_FAILED", "Incorrect account or password."));
        }
        if (!ServicesPart.isNullOrEmpty(req.get("authTrustedDeviceData"))) {
            return registerBiometrics(client, req.get("authTrustedDeviceData"));
        }
        if (ServicesPart.isNullOrEmpty(req.get("authKey")) || ServicesPart.isNullOrEmpty(req.get("regNumber"))) {
            return Exchange.xml(TradingPart.error(new OTPRegRespCType(), "OTP_REG_FAILED", "The device cannot be registered."));
        }
        Registration registration = new Registration();
        registration.device = new Device();
        registration.device.deviceID = req.get("regNumber");
        registration.device.model = req.get("deviceType");
        registration.device.authID = req.get("authID");
        registration.device.seed = req.get("authKey");
        registration.code = digits(8);
        registration.expires = System.currentTimeMillis() + VALID_MILLIS;
        registrations.put(client.clientID, registration);
        sendSms(client, registration.code);
        return Exchange.xml(CTypes.make(OTPRegRespCType.class, "returnCode", TradingPart.SUCCESS, "clientID", client.clientID));
    }

    /**
     * A biometric registration: "clientId|deviceId|publicKeyHex" under the server's key; answers a
     * new secret under the device's public key, which the device keeps behind its fingerprint.
     */
    MockResponse registerBiometrics(Store.Client client, String token) throws Exception {
        String[] parts = decrypt(token).split("\\|");
        if (parts.length < 3 || !client.clientID.equalsIgnoreCase(parts[0]) || parts[2].isEmpty()) {
            return Exchange.xml(TradingPart.error(new OTPRegRespCType(), "BIO_REG_FAILED", "The device cannot be registered."));
        }
        String secret = UUID.randomUUID().toString().replace("-", "");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(HexFormat.of().parseHex(parts[2]))));
        String authKey = Base64.getEncoder().encodeToString(cipher.doFinal(secret.getBytes(StandardCharsets.UTF_8)));
        biometricSecrets.put(client.clientID, secret);
        return Exchange.xml(CTypes.make(OTPRegRespCType.class, "returnCode", TradingPart.SUCCESS, "clientID", client.clientID,
                "tradingAccSeq", client.accounts.get(0).tradingAccSeq, "authKey", authKey));
    }

    /** Binds the registered device when the verification code is right. */
    MockResponse verifyRegistration(Exchange ex) throws Exception {
        Map<String, String> req = CTypes.fields(ex.body());
        String clientID = String.valueOf(req.get("clientID")).toUpperCase();
        Registration registration = registrations.get(clientID);
        if (registration == null || !Objects.equals(registration.device.authID, req.get("authID"))) {
            return Exchange.xml(TradingPart.error(new OTPRegVerRespCType(), "OTP_NO_REGISTRATION",
                    "No registration is waiting for a verification code."));
        }
        if (registration.expires < System.currentTimeMillis()) {
            registrations.remove(clientID);
            return Exchange.xml(TradingPart.error(new OTPRegVerRespCType(), "OTP_EXPIRED",
                    "The verification code has expired. Please request a new one."));
        }
        if (!registration.code.equals(req.get("authChallenge"))) {
            if (++registration.attempts >= MAX_ATTEMPTS) {
                registrations.remove(clientID);
                return Exchange.xml(TradingPart.error(new OTPRegVerRespCType(), "OTP_MAX_TRY",
                        "Too many failed attempts. Please try again later."));
            }
            return Exchange.xml(TradingPart.error(new OTPRegVerRespCType(), "OTP_INVALID", "The verification code is incorrect."));
        }
        registrations.remove(clientID);
        List<Device> bound = devices.computeIfAbsent(clientID, id -> new CopyOnWriteArrayList<>());
        bound.removeIf(d -> d.deviceID.equals(registration.device.deviceID));
        unbound.getOrDefault(clientID, ConcurrentHashMap.newKeySet()).remove(registration.device.deviceID);
        registration.device.registered = LocalDateTime.now().format(DATE_TIME);
        registration.device.primary = bound.isEmpty();
        bound.add(registration.device);
        return Exchange.xml(CTypes.make(OTPRegVerRespCType.class, "returnCode", TradingPart.SUCCESS, "clientID", clientID,
                "authKey", registration.device.authID));
    }

    /**
     * A client with a bound device gets an OTP ticket for the right password and no session;
     * every other login is the trading server's.
     */
    MockResponse login(Exchange ex, Store store) throws Exception {
        Map<String, String> req = CTypes.fields(ex.body());
        Store.Client client = store.client(req.get("clientID"));
        if (client != null && ServicesPart.isNullOrEmpty(req.get("password")) && !ServicesPart.isNullOrEmpty(req.get("DAN"))) {
            return biometricLogin(client, req.get("DAN"), store);
        }
        if (client == null || devices.getOrDefault(client.clientID, List.of()).isEmpty() || !client.password.equals(req.get("password"))) {
            return TradingPart.login(ex, store);
        }
        ClientLoginRespCType resp = new ClientLoginRespCType();
        TradingPart.fillClient(resp, client, null);
        resp.setOtpTicket(newTicket(client));
        resp.setReturnCode(TradingPart.SUCCESS);
        return Exchange.xml(resp);
    }

    /** A biometric login: the client's secret under the server's key opens the session. */
    MockResponse biometricLogin(Store.Client client, String dan, Store store) throws Exception {
        ClientLoginRespCType resp = new ClientLoginRespCType();
        if (!decrypt(dan).equals(biometricSecrets.get(client.clientID))) {
            return Exchange.xml(TradingPart.error(resp, "LOGIN_FAILED", "Biometric login is not set up for this device."));
        }
        TradingPart.fillClient(resp, client, store.openSession(client));
        resp.setNeedChangePassword("N");
        resp.setShowDisclaimer(client.disclaimerAgreed ? "N" : "Y");
        resp.setTimeoutValue(String.valueOf(store.sessionTimeoutMillis));
        resp.setReturnCode(TradingPart.SUCCESS);
        return Exchange.xml(resp);
    }

    /** Takes the current (or the last) OTP of one of the client's devices, once, and opens the session. */
    MockResponse verifyTicket(Exchange ex, Store store) throws Exception {
        Map<String, String> req = CTypes.fields(ex.body());
        Ticket ticket = tickets.get(String.valueOf(req.get("otpTicket")));
        OtpTicketVerificationRespCType resp = new OtpTicketVerificationRespCType();
        if (ticket == null || ticket.used) {
            return Exchange.xml(TradingPart.error(resp, "OTP_TICKET_INVALID", "This one-time password request is no longer valid."));
        }
        if (ticket.expires < System.currentTimeMillis()) {
            tickets.remove(req.get("otpTicket"));
            return Exchange.xml(TradingPart.error(resp, "OTP_EXPIRED", "The one-time password has expired. Please request a new one."));
        }
        if (!shows(ticket.clientID, req.get("otp"), true)) {
            if (++ticket.attempts >= MAX_ATTEMPTS) {
                ticket.used = true;
                return Exchange.xml(TradingPart.error(resp, "OTP_MAX_TRY", "Too many failed attempts. Please try again later."));
            }
            return Exchange.xml(TradingPart.error(resp, "OTP_INVALID", "The one-time password is incorrect."));
        }
        ticket.used = true;
        takenOtps.put(ticket.clientID, req.get("otp"));
        Store.Client client = store.client(ticket.clientID);
        TradingPart.fillClient(resp, client, store.openSession(client));
        resp.setOtpTicket(req.get("otpTicket"));
        resp.setReturnCode(TradingPart.SUCCESS);
        return Exchange.xml(resp);
    }

    MockResponse listDevices(Exchange ex, Store store) throws Exception {
        Store.Client client = TradingPart.client(ex, store);
        if (client == null) {
            return Exchange.xml(TradingPart.error(new OTPClientDeviceEnquiryRespCType(), TradingPart.INVALID_SESSION, "Your session has ended."));
        }
        List<DeviceLoopCType> list = new ArrayList<>();
        for (Device device : devices.getOrDefault(client.clientID, List.of())) {
            list.add(CTypes.make(DeviceLoopCType.class, "deviceID", device.deviceID, "deviceModel", device.model, "deviceName", device.model,
                    "isPrimary", device.primary ? "Y" : "N", "registrationDate", device.registered, "lastUseTime", device.lastUse));
        }
        return Exchange.xml(CTypes.make(OTPClientDeviceEnquiryRespCType.class, "returnCode", TradingPart.SUCCESS, "devices", list));
    }

    /**
     * The login's device check (no session): whether the device is the client's primary one, and
     * whether its token was ended (the device was unbound).
     */
    MockResponse checkDevice(Exchange ex, Store store) throws Exception {
        Map<String, String> req = CTypes.fields(ex.body());
        Store.Client client = store.client(req.get("clientID"));
        if (client == null) {
            return Exchange.xml(TradingPart.error(new OTPClientDeviceCheckerRespCType(), "OTP_DEVICE_NOT_FOUND", "Incorrect account."));
        }
        Device device = device(client.clientID, req.get("deviceID"));
        boolean ended = unbound.getOrDefault(client.clientID, Set.of()).contains(req.get("deviceID"));
        return Exchange.xml(CTypes.make(OTPClientDeviceCheckerRespCType.class, "returnCode", TradingPart.SUCCESS,
                "isPrimary", device != null && device.primary ? "Y" : "N", "tokenTerminated", ended ? "Y" : "N"));
    }

    /** Unbinds a device of the session's client; the next device becomes primary when the primary one goes. */
    MockResponse unbindDevice(Exchange ex, Store store) throws Exception {
        Store.Client client = TradingPart.client(ex, store);
        Device device = client == null ? null : device(client.clientID, CTypes.fields(ex.body()).get("deviceID"));
        if (device == null) {
            return Exchange.xml(refusal(new OTPClientDeviceDeregistrationRespCType(), client));
        }
        List<Device> bound = devices.get(client.clientID);
        bound.remove(device);
        unbound.computeIfAbsent(client.clientID, id -> ConcurrentHashMap.newKeySet()).add(device.deviceID);
        if (device.primary && !bound.isEmpty()) {
            bound.get(0).primary = true;
        }
        return Exchange.xml(CTypes.make(OTPClientDeviceDeregistrationRespCType.class, "returnCode", TradingPart.SUCCESS));
    }

    MockResponse makePrimary(Exchange ex, Store store) throws Exception {
        Store.Client client = TradingPart.client(ex, store);
        Device device = client == null ? null : device(client.clientID, CTypes.fields(ex.body()).get("deviceID"));
        if (device == null) {
            return Exchange.xml(refusal(new ChangeOTPPrimaryDeviceRespCType(), client));
        }
        devices.get(client.clientID).forEach(d -> d.primary = d == device);
        return Exchange.xml(CTypes.make(ChangeOTPPrimaryDeviceRespCType.class, "returnCode", TradingPart.SUCCESS, "isSuccess", "Y"));
    }

    /** The IDs of the client's bound devices. */
    public List<String> deviceIDs(String clientID) {
        List<String> ids = new ArrayList<>();
        devices.getOrDefault(clientID, List.of()).forEach(d -> ids.add(d.deviceID));
        return ids;
    }

    private static <T extends BaseResponseCType> T refusal(T resp, Store.Client client) {
        return client == null ? TradingPart.error(resp, TradingPart.INVALID_SESSION, "Your session has ended.")
                : TradingPart.error(resp, "OTP_DEVICE_NOT_FOUND", "This device is not registered for two-factor authentication.");
    }

    private Device device(String clientID, String deviceID) {
        for (Device device : devices.getOrDefault(clientID, List.of())) {
            if (device.deviceID.equals(deviceID)) {
                return device;
            }
        }
        return null;
    }

    private String newTicket(Store.Client client) {
        Ticket ticket = new Ticket();
        ticket.clientID = client.clientID;
        ticket.expires = System.currentTimeMillis() + VALID_MILLIS;
        String id = UUID.randomUUID().toString().replace("-", "");
        tickets.put(id, ticket);
        return id;
    }

    /**
     * Whether the OTP is one that a device of the client shows now or showed in the step before
     * (the app computes it for the start of the step that it is in); take takes it, once.
     */
    public boolean shows(String clientID, String otp, boolean take) throws Exception {
        TimeBasedOneTimePasswordGenerator generator = new TimeBasedOneTimePasswordGenerator();
        long stepMillis = generator.getTimeStep().toMillis();
        long step = System.currentTimeMillis() / stepMillis;
        for (Device device : devices.getOrDefault(clientID, List.of())) {
            SecretKeySpec key = new SecretKeySpec(Base32String.decode(device.seed), generator.getAlgorithm());
            for (long s = step; s >= step - 1 && (s > device.lastStep || !take); s--) {
                if (String.format("%06d", generator.generateOneTimePassword(key, Instant.ofEpochMilli(s * stepMillis))).equals(otp)) {
                    if (take) {
                        device.lastStep = s;
                        device.lastUse = LocalDateTime.now().format(DATE_TIME);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private void sendSms(Store.Client client, String code) {
        sentCodes.put(client.clientID, code);
        System.out.println("[stub] SMS to " + client.mobile + ": your verification code for " + client.clientID + " is " + code);
    }

    private String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }
}
