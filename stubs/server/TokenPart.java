// Stand-in for the soft-token server (the iToken commands of the auth channel, WVV1Server /v1/auth/,
// and the stock channel's identity check before an activation). It works from the token
// SDK's client side: the server half of the SRP exchange (salt, verifier and ephemeral key from the
// activation password; the client's evidence checked, the server's evidence and the session key's
// encrypted licence returned), the activation data that the SDK reads (a DIGIPASS static vector and
// serial number as the licence, the activation code as the instance activation message), and OTPs
// checked with the token's own algorithm (DP4Java, on the server's copy of the token, in an event
// window). Each client with an ID document on record (admin.json's profiles) has a bank token (MBK),
// which invites it to the soft token (IMA) and carries the holder's ID document. Registered after
// TradingPart, whose identity check it extends.
package server;

import com.cyvevex.digipass.managers.IVDS_Storage;
import com.cyvevex.digipass.managers.VDS_ApplicationError;
import com.cyvevex.digipass.managers.VDS_ApplicationManager;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;
import com.cyvevex.digipass.sdk.utils.utilities.srp.SRP6VascoUtils;
import com.cyvevex.digipass.util.VDS_Crypto;
import com.cyvevex.dsapp.client.constants.SrpParameters;

import org.bouncycastle.crypto.params.DESParameters;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;

import ttl.android.winvest.api.wvs.model.resp.admin.ClientIdentityNumberPreValidationRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ValidateClientIdentityNumberRespCType;

public final class TokenPart implements Part {
    /** How many OTPs ahead of the last one taken the server looks for the one that it gets. */
    static final int OTP_WINDOW = 10;
    static final String ID_TYPE = "I";

    /** A token of a client: its activation, then its instance on one device. */
    public static final class Token {
        public String tokenId;
        String clientID;
        String salt;
        String activationPassword;
        String authorizationCode;
        BigInteger verifier;
        BigInteger serverPrivate;
        BigInteger serverPublic;
        byte[] staticVector;
        String activationCode;
        public String instanceId;
        public String deviceId;
        public boolean active;
        /** When the activation completed, in the form that the app reads (with its zone). */
        public ZonedDateTime activated;
        /** The server's copy of the DIGIPASS ("sv", "dv"), activated under a PIN of its own: the OTPs don't depend on the PIN. */
        final Map<String, byte[]> copy = new HashMap<>();
        String challenge;
    }

    private final AdminPart admin;
    private final SecureRandom random = new SecureRandom();
    public final Map<String, Token> tokens = new ConcurrentHashMap<>();
    /** The positions of the ID document's characters that a client was last asked for, by client ID. */
    public final Map<String, String> askedPositions = new ConcurrentHashMap<>();

    TokenPart(AdminPart admin) {
        this.admin = admin;
    }

    @Override
    public void register(Routes routes, Store store) {
        for (String action : new String[] { "ByAccountNumber", "ByTokenId", "ByDeviceId" }) {
            routes.on("/v1/auth/enquireOpenToken" + action, ex -> enquire(ex, store));
            routes.on("/v1/auth/deactivation" + action, ex -> deactivate(ex, store));
        }
        routes.on("/v1/auth/initOpenTokenActivation", ex -> init(ex, store));
        routes.on("/v1/auth/activateOpenTokenLicense", this::licence);
        routes.on("/v1/auth/activateOpenTokenInstance", this::instance);
        routes.on("/v1/auth/completeOpenTokenActivation", this::complete);
        routes.on("/v1/auth/generateChallenge", this::challenge);
        routes.on("/v1/auth/validateTokenOtp", this::validateOtp);
        routes.on("/v1/auth/notificationByTokenId", ex -> data(Map.of()));
        routes.on("/v1/auth/getUasSystemTime", ex -> data(Map.of("systemTime", String.valueOf(System.currentTimeMillis()))));
        routes.on("/wvs/preValidateClientIdentityNumber", ex -> askPositions(ex, store));
        routes.on("/wvs/validateClientIdentityNumber", ex -> validateIdentity(ex, store));
    }

    static MockResponse data(Object detail) throws Exception {
        return Exchange.json(Map.of("data", detail));
    }

    static MockResponse error(String code, String message) throws Exception {
        System.err.println("[stub] token: " + message);
        return Exchange.json(Map.of("result", Map.of("code", code, "message", message)));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> read(Exchange ex) throws Exception {
        return ex.readJson(Map.class);
    }

    static String text(Map<String, Object> map, String name) {
        Object value = map.get(name);
        return value == null ? "" : String.valueOf(value);
    }

    private Token token(Map<String, Object> req) {
        return tokens.get(text(req, "tokenId"));
    }

    /**
     * The client's bank token (MBK: the one that its soft token depends on, which invites it) or its active soft tokens
     * (IMA), by account, token or device.
     */
    MockResponse enquire(Exchange ex, Store store) throws Exception {
        Map<String, Object> req = read(ex);
        List<Map<String, String>> records = new ArrayList<>();
        Store.Client client = store.client(text(req, "extAcctNo"));
        if ("MBK".equals(text(req, "tokenType"))) {
            if (client != null && admin.idNumber(client.clientID) != null) {
                Map<String, String> record = record(client);
                record.put("tokenType", "MBK");
                record.put("tokenId", "MBK" + client.clientID);
                record.put("instanceId", "1");
                records.add(record);
            }
            return data(Map.of("tokenInstanceRecordList", records));
        }
        for (Token token : tokens.values()) {
            boolean match = client != null ? token.clientID.equals(client.clientID)
                    : token.tokenId.equals(text(req, "tokenId")) || (token.deviceId != null && token.deviceId.equals(text(req, "deviceId")));
            if (match && token.active) {
                Map<String, String> record = record(store.client(token.clientID));
                record.put("tokenId", token.tokenId);
                record.put("instanceId", token.instanceId);
                record.put("deviceId", token.deviceId);
                records.add(record);
            }
        }
        return data(Map.of("tokenInstanceRecordList", records));
    }

    private Map<String, String> record(Store.Client client) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("tokenType", "IMA");
        record.put("acctNo", client.clientID);
        record.put("extAcctNo", client.clientID);
        record.put("regDocId", admin.idNumber(client.clientID));
        record.put("regDocType", ID_TYPE);
        record.put("regEmail", client.email);
        record.put("tokenEnabled", "Y");
        record.put("instanceStatus", "A");
        return record;
    }

    MockResponse deactivate(Exchange ex, Store store) throws Exception {
        Map<String, Object> req = read(ex);
        Store.Client client = store.client(text(req, "extAcctNo"));
        for (Token token : tokens.values()) {
            if (client != null ? token.clientID.equals(client.clientID) : token.tokenId.equals(text(req, "tokenId"))
                    || (token.deviceId != null && token.deviceId.equals(text(req, "deviceId")))) {
                token.active = false;
            }
        }
        return data(Map.of());
    }

    /** A new token for the account whose holder's ID document the request names, with the SRP values of its activation password. */
    MockResponse init(Exchange ex, Store store) throws Exception {
        Map<String, Object> req = read(ex);
        Store.Client client = store.client(text(req, "externalAccountNumber"));
        if (client == null || !text(req, "regDocId").equalsIgnoreCase(admin.idNumber(client.clientID))) {
            return error("ITOKEN_DOC", "The ID document is not the account holder's.");
        }
        Token token = new Token();
        token.clientID = client.clientID;
        token.tokenId = digits(10);
        token.salt = UtilitiesSDK.bytesToHexa(bytes(16));
        token.activationPassword = digits(16);
        token.authorizationCode = digits(8);
        BigInteger n = SrpParameters.prime;
        BigInteger g = SrpParameters.generator;
        BigInteger x = hash(UtilitiesSDK.hexaToBytes(token.salt),
                sha256((token.tokenId + ":" + token.activationPassword).getBytes(StandardCharsets.UTF_8)));
        token.verifier = g.modPow(x, n);
        token.serverPrivate = new BigInteger(256, random);
        token.serverPublic = hash(pad(n), pad(g)).multiply(token.verifier).add(g.modPow(token.serverPrivate, n)).mod(n);
        tokens.put(token.tokenId, token);
        return data(Map.of("tokenId", token.tokenId, "salt", token.salt, "activationPassword", token.activationPassword,
                "authorizationCode", token.authorizationCode, "serverEphemeralPublicKey", token.serverPublic.toString(16).toUpperCase()));
    }

    /** Checks the client's SRP evidence; answers the server's evidence and the licence, encrypted and MACed with the session key. */
    MockResponse licence(Exchange ex) throws Exception {
        Map<String, Object> req = read(ex);
        Token token = token(req);
        if (token == null || !token.authorizationCode.equals(text(req, "authorizationCode")) || text(req, "clientEphemeralPublicKey").isEmpty()) {
            return error("ITOKEN_AUTH", "The activation cannot be authorised.");
        }
        BigInteger n = SrpParameters.prime;
        BigInteger a = new BigInteger(text(req, "clientEphemeralPublicKey"), 16);
        BigInteger u = hash(pad(a), pad(token.serverPublic));
        BigInteger s = a.multiply(token.verifier.modPow(u, n)).modPow(token.serverPrivate, n);
        byte[] sessionKey = sha256(pad(s));
        byte[] expected = SRP6VascoUtils.calculateClientEvidenceMessage((byte) 3, n, SrpParameters.generator, a, token.serverPublic,
                sessionKey, token.tokenId.getBytes(StandardCharsets.UTF_8), UtilitiesSDK.hexaToBytes(token.salt)).getOutputData();
        if (!UtilitiesSDK.bytesToHexa(expected).equalsIgnoreCase(text(req, "clientEvidenceMessage"))) {
            return error("ITOKEN_SRP", "The activation password is not proved.");
        }
        byte[] serverEvidence = sha256(pad(a), expected, sessionKey);
        // The licence: a DIGIPASS static vector and the serial number's last seven digits
        token.staticVector = staticVector(token.tokenId);
        byte[] licence = (UtilitiesSDK.bytesToHexa(token.staticVector) + token.tokenId.substring(3)).getBytes(StandardCharsets.US_ASCII);
        byte[] iv = bytes(8);
        byte[] counter = new byte[16];
        System.arraycopy(iv, 0, counter, 0, 8);
        byte[] message = UtilitiesSDK.encrypt((byte) 3, (byte) 4, SRP6VascoUtils.deriveKey(sessionKey, (byte) 0xB0).getOutputData(), counter,
                licence).getOutputData();
        byte[] signed = new byte[message.length + 8];
        System.arraycopy(message, 0, signed, 0, message.length);
        System.arraycopy(iv, 0, signed, message.length, 8);
        byte[] mac = UtilitiesSDK.hmac((byte) 3, signed, SRP6VascoUtils.deriveKey(sessionKey, (byte) 0xB2).getOutputData()).getOutputData();
        return data(Map.of("serverEvidenceMessage", UtilitiesSDK.bytesToHexa(serverEvidence), "encryptedActivationMessage",
                Map.of("message", UtilitiesSDK.bytesToHexa(message), "encryptionCounter", UtilitiesSDK.bytesToHexa(iv), "mac",
                        UtilitiesSDK.bytesToHexa(mac))));
    }

    /**
     * A static vector: the serial number's first three digits, the activation key, the PIN rules (checked, six digits at
     * least, weak PINs refused, five tries as the app counts them before its lock, then suspended) and an event-based
     * six-digit OTP.
     */
    private byte[] staticVector(String serial) {
        byte[] sv = new byte[56];
        System.arraycopy(serial.getBytes(StandardCharsets.US_ASCII), 0, sv, 2, 3);
        System.arraycopy(bytes(16), 0, sv, 5, 16);
        sv[23] = 1;
        sv[24] = 6;
        sv[25] = 2;
        sv[26] = 5;
        sv[30] = 1;
        sv[36] = 0x06;
        sv[38] = 1;
        sv[40] = 0x20;
        return sv;
    }

    /** The instance on the device that the device code names; its activation message is the activation code of the licence. */
    MockResponse instance(Exchange ex) throws Exception {
        Map<String, Object> req = read(ex);
        Token token = token(req);
        if (token == null || token.staticVector == null || text(req, "deviceCode").isEmpty()) {
            return error("ITOKEN_LICENCE", "The token has no licence.");
        }
        token.deviceId = text(req, "deviceCode");
        token.instanceId = digits(12);
        byte[] key = new byte[16];
        System.arraycopy(token.staticVector, 5, key, 0, 16);
        byte[] values = bytes(8);
        DESParameters.setOddParity(values);
        byte[] sn = token.tokenId.getBytes(StandardCharsets.US_ASCII);
        byte[] iv = { sn[0], sn[1], sn[2], (byte) (sn[3] + sn[4]), (byte) (sn[5] + sn[6]), (byte) (sn[7] + sn[8]), sn[8], sn[9] };
        token.activationCode = String.format("%020d", new BigInteger(1, VDS_Crypto.vdsDESCipher(VDS_Crypto.ENCR_T, key, values, iv)));
        token.copy.clear();
        token.copy.put("dv", new byte[56]);
        Hashtable<String, Object> activation = new Hashtable<>();
        activation.put("xfad", UtilitiesSDK.bytesToHexa(token.staticVector) + token.tokenId.substring(3) + token.activationCode);
        activation.put("PIN", "808182");
        new VDS_ApplicationManager(storage(token.copy)).runActivate(activation);
        return data(Map.of("instanceId", token.instanceId, "instanceActivationMessage", token.activationCode));
    }

    /** The activation's first OTP activates the instance; the client's other tokens end. */
    MockResponse complete(Exchange ex) throws Exception {
        Map<String, Object> req = read(ex);
        Token token = token(req);
        if (token == null || token.instanceId == null || !takeOtp(token, text(req, "otp"))) {
            return error("ITOKEN_OTP", "The token's code is not valid.");
        }
        for (Token other : tokens.values()) {
            other.active = other == token || (other.active && !other.clientID.equals(token.clientID));
        }
        token.activated = ZonedDateTime.now().withNano(0);
        return data(Map.of("activatedTokenId", token.tokenId, "activatedInstanceId", token.instanceId, "activatedTokenType", "IMA",
                "activatedDateTime", token.activated.toString()));
    }

    MockResponse challenge(Exchange ex) throws Exception {
        Token token = token(read(ex));
        if (token == null || !token.active) {
            return error("ITOKEN_NONE", "The token is not active.");
        }
        token.challenge = digits(8);
        return data(Map.of("challenge", token.challenge));
    }

    MockResponse validateOtp(Exchange ex) throws Exception {
        Map<String, Object> req = read(ex);
        Token token = token(req);
        if (token == null || !token.active || !takeOtp(token, text(req, "otp"))) {
            return error("ITOKEN_OTP", "The token's code is not valid.");
        }
        return data(Map.of());
    }

    /** Whether the OTP is one of the next in the window of the server's copy; the copy then moves past it. */
    boolean takeOtp(Token token, String otp) {
        Map<String, byte[]> trial = new HashMap<>();
        trial.put("sv", token.copy.get("sv"));
        trial.put("dv", token.copy.get("dv").clone());
        VDS_ApplicationManager copy = new VDS_ApplicationManager(storage(trial));
        for (int i = 0; i < OTP_WINDOW && !otp.isEmpty(); i++) {
            VDS_ApplicationError next = copy.runAppli1("808182", 0);
            if (next.getOutput() != null && otp.equals(next.getOutput().getDpResponse())) {
                token.copy.put("dv", trial.get("dv"));
                return true;
            }
        }
        return false;
    }

    static IVDS_Storage storage(Map<String, byte[]> values) {
        return new IVDS_Storage() {
            @Override
            public void update() {
            }

            @Override
            public void write() {
            }

            @Override
            public byte[] getBytes(String name) {
                return values.get(name);
            }

            @Override
            public void setBytes(String name, byte[] value) {
                values.put(name, value.clone());
            }
        };
    }

    /** Three positions of the session client's ID document that it is to type. */
    MockResponse askPositions(Exchange ex, Store store) throws Exception {
        Store.Client client = store.session(CTypes.fields(ex.body()).get("sessionID"));
        String idNumber = client == null ? null : admin.idNumber(client.clientID);
        if (idNumber == null) {
            return Exchange.xml(TradingPart.error(new ClientIdentityNumberPreValidationRespCType(), "ID_NONE", "No ID document is on record."));
        }
        List<Integer> positions = new ArrayList<>();
        while (positions.size() < 3) {
            int position = random.nextInt(idNumber.length());
            if (!positions.contains(position)) {
                positions.add(position);
            }
        }
        positions.sort(null);
        String index = positions.get(0) + "," + positions.get(1) + "," + positions.get(2);
        askedPositions.put(client.clientID, index);
        return Exchange.xml(CTypes.make(ClientIdentityNumberPreValidationRespCType.class, "returnCode", TradingPart.SUCCESS, "index", index));
    }

    /** The characters at the asked positions (the token's identity check); without positions, the joint holder's check. */
    MockResponse validateIdentity(Exchange ex, Store store) throws Exception {
        Map<String, String> req = CTypes.fields(ex.body());
        Store.Client client = store.session(req.get("sessionID"));
        if (client == null || ServicesPart.isNullOrEmpty(req.get("index"))) {
            return TradingPart.validateIdentity(ex, store);
        }
        String idNumber = admin.idNumber(client.clientID);
        String[] positions = req.get("index").split(",");
        String[] typed = String.valueOf(req.get("IDNumber")).split(",");
        boolean right = idNumber != null && req.get("index").equals(askedPositions.get(client.clientID)) && typed.length == 3;
        for (int i = 0; right && i < 3; i++) {
            right = typed[i].equalsIgnoreCase(String.valueOf(idNumber.charAt(Integer.parseInt(positions[i]))));
        }
        if (!right) {
            return Exchange.xml(TradingPart.error(new ValidateClientIdentityNumberRespCType(), "ID_MISMATCH",
                    "The characters are not those of your ID document."));
        }
        askedPositions.remove(client.clientID);
        return Exchange.xml(CTypes.make(ValidateClientIdentityNumberRespCType.class, "returnCode", TradingPart.SUCCESS, "isSuccess", "Y"));
    }

    private byte[] bytes(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    private String digits(int length) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < length; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }

    static byte[] pad(BigInteger value) {
        int length = (SrpParameters.prime.bitLength() + 7) / 8;
        byte[] bytes = value.toByteArray();
        byte[] out = new byte[length];
        int copy = Math.min(bytes.length, length);
        System.arraycopy(bytes, bytes.length - copy, out, length - copy, copy);
        return out;
    }

    static byte[] sha256(byte[]... parts) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        for (byte[] part : parts) {
            md.update(part);
        }
        return md.digest();
    }

    static BigInteger hash(byte[] first, byte[] second) throws Exception {
        return new BigInteger(1, sha256(first, second));
    }
}
