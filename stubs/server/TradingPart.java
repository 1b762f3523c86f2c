// Stand-in for the trading server's login, session, client and account answers (WVS):
// login with the client's password and a captcha when the app sends one (first-login, disclaimer
// and password-expiry flags from the client's data), the captcha image, password change, disclaimer
// agreement, a joint holder's identity check, logout, session check (a session ends on logout or
// when unused past the session timeout), trading-account switch, client and account details, and
// the start's reference data (client IP check, currencies, trade dates, markets, option items,
// app parameters), computed from Store; an agent's login (his clients' accounts to choose
// from; the session then works for the client whose account details the app asks for), logout and
// the search of his clients; an agent's session answers the client details of the client of his
// whom the request names. The clients' risk profiles and the instruments' product risk
// (the instrument master of the trading markets) are in stubs/server/data/risk.json.
// Registers its answers with the stub servers (see StubServers).
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import com.google.gson.Gson;

import okhttp3.mockwebserver.MockResponse;

import ttl.android.winvest.api.BaseResponseCType;
import ttl.android.winvest.api.wvs.model.resp.admin.AgentLoginRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.AgentLogoutRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.AppParamRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.BrokerInvestorCodeLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ChangePasswordRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.CheckClientIPRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ClientLoginRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ClientLogoutRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ClientRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ContactLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.CurrencyEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.CurrencyLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.DownloadMarketRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EnableMarketCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EnableMarketLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.InstrumentMasterEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.InstrumentMasterInfoCType;
import ttl.android.winvest.api.wvs.model.resp.admin.LoginStatusRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.MarketAcceptableOrderTypeCType;
import ttl.android.winvest.api.wvs.model.resp.admin.MarketInfoEnqRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ParameterListLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.PreChangePasswordRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.QueryAccountDetailsRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.QueryClientDetailRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.QueryCreateClientOptionItemRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SearchClientRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SearchResultListCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SearchResultMapCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SwichAccountRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TradeDateCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TradeDateInfoCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TradeDateRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TradingAccountInfoCType;
import ttl.android.winvest.api.wvs.model.resp.admin.UpdateDisclaimerRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ValidateClientIdentityNumberRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.VerificationCodeRespCType;

public final class TradingPart implements Part {
    static final String SUCCESS = "0000";
    static final String ERROR = "0100";
    static final String INVALID_SESSION = "0114";

    /** stubs/server/data/risk.json: risk profiles by client ID and product risk by instrument key, under the answers' element names. */
    static final class Risk {
        Map<String, Map<String, Object>> clients = new HashMap<>();
        Map<String, Map<String, Object>> instruments = new HashMap<>();
    }

    private static Risk risk;

    @Override
    public void register(Routes routes, Store store) {
        try (Reader in = Files.newBufferedReader(Store.DATA.resolve("risk.json"), StandardCharsets.UTF_8)) {
            risk = new Gson().fromJson(in, Risk.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        routes.on("/wvs/clientLogin", ex -> login(ex, store));
        routes.on("/wvs/clientLogout", ex -> logout(ex, store));
        routes.on("/wvs/agentLogin", ex -> agentLogin(ex, store));
        routes.on("/wvs/agentLogout", ex -> agentLogout(ex, store));
        routes.on("/wvs/searchClient", ex -> searchClient(ex, store));
        routes.on("/wvs/isClientLogin", ex -> isLogin(ex, store));
        routes.on("/wvs/switchTradingAcc", ex -> switchAccount(ex, store));
        routes.on("/wvs/queryAccountDetails", ex -> accountDetails(ex, store));
        routes.on("/wvs/queryClientDetail", ex -> clientDetail(ex, store));
        routes.on("/wvs/checkClientIP", ex -> Exchange.xml(CTypes.make(CheckClientIPRespCType.class, "returnCode", SUCCESS, "daBlocked", "N")));
        routes.on("/wvs/queryCurrency", ex -> currencies(store));
        routes.on("/wvs/getnTradeDate", ex -> tradeDates(ex, store));
        routes.on("/wvs/downloadMarket", ex -> markets(store));
        routes.on("/wvs/marketInfoEnquiry", ex -> marketInfo(ex, store));
        routes.on("/wvs/captcha", ex -> captcha(store));
        routes.on("/wvs/preChangePassword", ex -> Exchange.xml(CTypes.make(PreChangePasswordRespCType.class, "returnCode", SUCCESS,
                "salt", UUID.randomUUID().toString().substring(0, 8))));
        routes.on("/wvs/changePassword", ex -> changePassword(ex, store));
        routes.on("/wvs/disclaimerAgreed", ex -> agreeDisclaimer(ex, store));
        routes.on("/wvs/validateClientIdentityNumber", ex -> validateIdentity(ex, store));
        routes.on("/wvs/queryOptionItem", ex -> Exchange.xml(CTypes.make(QueryCreateClientOptionItemRespCType.class, "returnCode", SUCCESS)));
        // passwords are checked as the app sends them (neither the company's encryption nor RSA) and expire after the store's days
        routes.on("/wvs/queryAppParamInfo", ex -> Exchange.xml(CTypes.make(AppParamRespCType.class, "returnCode", SUCCESS,
                "mobileSupportedMarket", String.join(",", markets(store.instruments)), "encryptMethod", "N", "needRSAEncryptPassword", "N",
                "clientPasswordExpiryDay", String.valueOf(store.passwordMaxAgeDays),
                // the server's RSA key, under which a biometric registration and login travel (AuthPart)
                "RSAModulus", AuthPart.serverPublicKey()[0], "RSAExponents", AuthPart.serverPublicKey()[1])));
    }

    /**
     * Checks the captcha (once, when the app sends one) and the client's password (as the app
     * sends it), opens a session and tells what the client must do first: change a password never
     * set, agree to the disclaimer, renew an expired password.
     */
    static MockResponse login(Exchange ex, Store store) throws Exception {
        Map<String, String> req = CTypes.fields(ex.body());
        Store.Client client = store.client(req.get("clientID"));
        ClientLoginRespCType resp = new ClientLoginRespCType();
        String captchaID = req.getOrDefault("captchaUUID", "");
        if (!captchaID.isEmpty() && !String.valueOf(store.captchas.remove(captchaID)).equals(req.get("captchaAnswer"))) {
            return Exchange.xml(error(resp, "LOGIN_CAPTCHA", "Incorrect verification code."));
        }
        if (client == null || !client.password.equals(req.get("password"))) {
            return Exchange.xml(error(resp, "LOGIN_FAILED", "Incorrect account or password."));
        }
        fillClient(resp, client, store.openSession(client));
        resp.setNeedChangePassword(client.passwordSetOn == null ? "Y" : "N");
        if (client.passwordSetOn != null) {
            LocalDate expiry = client.passwordSetOn.plusDays(store.passwordMaxAgeDays);
            resp.setPasswordExpiryDays(String.valueOf(Math.max(0, LocalDate.now().until(expiry, ChronoUnit.DAYS))));
            resp.setPasswordExpired(expiry.isAfter(LocalDate.now()) ? "N" : "Y");
        }
        resp.setShowDisclaimer(client.disclaimerAgreed ? "N" : "Y");
        resp.setTimeoutValue(String.valueOf(store.sessionTimeoutMillis));
        resp.setReturnCode(SUCCESS);
        return Exchange.xml(resp);
    }

    /**
     * Checks the agent's password and opens his session, which works for his first client until
     * the app asks for the account details of the client that the agent chooses; answers the
     * trading accounts of all his clients to choose from.
     */
    static MockResponse agentLogin(Exchange ex, Store store) throws Exception {
        Map<String, String> req = CTypes.fields(ex.body());
        Store.Agent agent = store.agent(req.get("agentID"));
        AgentLoginRespCType resp = new AgentLoginRespCType();
        if (agent == null || !agent.password.equals(req.get("password"))) {
            return Exchange.xml(error(resp, "LOGIN_FAILED", "Incorrect agent ID or password."));
        }
        List<TradingAccountInfoCType> accounts = new ArrayList<>();
        for (String clientID : agent.clientIDs) {
            Store.Client client = store.client(clientID);
            for (Store.Account account : client.accounts) {
                accounts.add(CTypes.make(TradingAccountInfoCType.class, "clientID", client.clientID, "subAccountID", client.clientID,
                        "subAccountName", client.name, "tradingAccSeq", account.tradingAccSeq, "accountSeq", account.accountSeq,
                        "accountType", account.accountType, "productID", account.productID, "tradingAccStatus", "A",
                        "defaultSubAccount", accounts.isEmpty() ? "Y" : "N"));
            }
        }
        Store.Client first = store.client(agent.clientIDs.get(0));
        String sessionID = store.openSession(first);
        store.agentSessions.put(sessionID, agent);
        CTypes.put(resp, "returnCode", SUCCESS, "agentID", agent.agentID, "sessionID", sessionID, "fullname", agent.name,
                "email", agent.email, "mobile", agent.mobile, "isIndividualClient", "Y", "tradingAccSeq", first.accounts.get(0).tradingAccSeq,
                "accountSeq", first.accounts.get(0).accountSeq, "accountType", first.accounts.get(0).accountType,
                "needChangePassword", "N", "passwordExpired", "N", "showDisclaimer", "N",
                "timeoutValue", String.valueOf(store.sessionTimeoutMillis));
        resp.setTradingaccountinfoList(accounts);
        return Exchange.xml(resp);
    }

    static MockResponse agentLogout(Exchange ex, Store store) throws Exception {
        String sessionID = CTypes.fields(ex.body()).get("sessionID");
        Store.Agent agent = store.agentSessions.remove(sessionID);
        if (agent == null || store.sessions.remove(sessionID) == null) {
            return Exchange.xml(error(new AgentLogoutRespCType(), INVALID_SESSION, "Your session has ended."));
        }
        return Exchange.xml(CTypes.make(AgentLogoutRespCType.class, "returnCode", SUCCESS, "isSuccess", "Y"));
    }

    /**
     * The session agent's clients' accounts whose client name holds the name asked for, whose
     * client ID is the IDNumber or subAccountID asked for, or whose mobile is the number asked for
     * (searchOperator OR: any of them; else all that are given).
     */
    static MockResponse searchClient(Exchange ex, Store store) throws Exception {
        Map<String, String> req = CTypes.fields(ex.body());
        Store.Agent agent = store.agentSessions.get(String.valueOf(req.get("sessionID")));
        if (agent == null || store.session(req.get("sessionID")) == null) {
            return Exchange.xml(error(new SearchClientRespCType(), INVALID_SESSION, "Your session has ended."));
        }
        List<SearchResultMapCType> found = new ArrayList<>();
        for (String clientID : agent.clientIDs) {
            Store.Client client = store.client(clientID);
            List<Boolean> matches = new ArrayList<>();
            for (String id : new String[] { req.get("IDNumber"), req.get("subAccountID") }) {
                if (id != null && !id.isEmpty()) {
                    matches.add(client.clientID.equalsIgnoreCase(id));
                }
            }
            String name = req.getOrDefault("name", "").toUpperCase();
            if (!name.isEmpty()) {
                matches.add(client.name.toUpperCase().contains(name));
            }
            if (!req.getOrDefault("number", "").isEmpty()) {
                // the client's mobile, or a trading account of his
                matches.add(client.mobile.equals(req.get("number")) || account(client, req.get("number")) != null);
            }
            if ("OR".equals(req.get("searchOperator")) ? matches.contains(true) : !matches.contains(false)) {
                for (Store.Account account : client.accounts) {
                    found.add(CTypes.make(SearchResultMapCType.class, "clientID", client.clientID, "subAccountID", client.clientID,
                            "tradingAccSeq", account.tradingAccSeq, "productID", account.productID, "name", client.name,
                            "mobile", client.mobile, "contactEmail", client.email, "AEID", agent.agentID, "operatorID", agent.agentID));
                }
            }
        }
        return Exchange.xml(CTypes.make(SearchClientRespCType.class, "returnCode", SUCCESS, "searchResultList",
                List.of(CTypes.make(SearchResultListCType.class, "key", "CLIENT", "searchResultMap", found))));
    }

    /** A new four-digit code as an image (PNG in base64) under a new captcha ID; a login uses it once. */
    static MockResponse captcha(Store store) throws Exception {
        String code = String.format("%04d", new Random().nextInt(10000));
        String captchaID = UUID.randomUUID().toString();
        store.captchas.put(captchaID, code);
        return Exchange.xml(CTypes.make(VerificationCodeRespCType.class, "returnCode", SUCCESS, "captchaUUID", captchaID,
                "captchaEncodedString", Base64.getEncoder().encodeToString(digitsImage(code))));
    }

    /** The digits drawn as seven-segment figures, dark on white, as PNG bytes. */
    private static byte[] digitsImage(String digits) throws Exception {
        // segments a-g of 0-9, one bit each (a = 1, b = 2, ... g = 64)
        int[] segments = { 63, 6, 91, 79, 102, 109, 125, 7, 127, 111 };
        int[][] bars = { { 2, 0, 8, 2 }, { 10, 2, 2, 8 }, { 10, 12, 2, 8 }, { 2, 20, 8, 2 }, { 0, 12, 2, 8 }, { 0, 2, 2, 8 }, { 2, 10, 8, 2 } };
        BufferedImage image = new BufferedImage(20 * digits.length() + 8, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < digits.length(); i++) {
            for (int bar = 0; bar < 7; bar++) {
                if ((segments[digits.charAt(i) - '0'] & 1 << bar) != 0) {
                    g.fillRect(6 + 20 * i + bars[bar][0], 5 + bars[bar][1], bars[bar][2], bars[bar][3]);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** Sets the session client's new password when the old one matches. */
    static MockResponse changePassword(Exchange ex, Store store) throws Exception {
        Map<String, String> req = CTypes.fields(ex.body());
        Store.Client client = store.session(req.get("sessionID"));
        if (client == null) {
            return Exchange.xml(error(new ChangePasswordRespCType(), INVALID_SESSION, "Your session has ended."));
        }
        if (!client.password.equals(req.get("oldPassword"))) {
            return Exchange.xml(error(new ChangePasswordRespCType(), "PASSWORD_INCORRECT", "The current password is incorrect."));
        }
        String password = req.getOrDefault("newPassword", "");
        if (password.isEmpty() || password.equals(client.password)) {
            return Exchange.xml(error(new ChangePasswordRespCType(), "PASSWORD_NOT_CHANGED", "The new password must differ from the current one."));
        }
        client.password = password;
        client.passwordSetOn = LocalDate.now();
        return Exchange.xml(CTypes.make(ChangePasswordRespCType.class, "returnCode", SUCCESS, "isSuccess", "Y"));
    }

    /** Records the session client's answer to the login disclaimer. */
    static MockResponse agreeDisclaimer(Exchange ex, Store store) throws Exception {
        Map<String, String> req = CTypes.fields(ex.body());
        Store.Client client = store.session(req.get("sessionID"));
        if (client == null) {
            return Exchange.xml(error(new UpdateDisclaimerRespCType(), INVALID_SESSION, "Your session has ended."));
        }
        if (!"Y".equals(req.get("isQuery"))) {
            client.disclaimerAgreed = "Y".equals(req.get("agreed"));
        }
        return Exchange.xml(CTypes.make(UpdateDisclaimerRespCType.class, "returnCode", SUCCESS, "isSuccess", "Y",
                "showDisclaimer", client.disclaimerAgreed ? "N" : "Y"));
    }

    /** Whether the identity document number is one of the session client's joint holders'. */
    static MockResponse validateIdentity(Exchange ex, Store store) throws Exception {
        Map<String, String> req = CTypes.fields(ex.body());
        Store.Client client = store.session(req.get("sessionID"));
        if (client == null) {
            return Exchange.xml(error(new ValidateClientIdentityNumberRespCType(), INVALID_SESSION, "Your session has ended."));
        }
        if (!client.jointHolderIDs.contains(req.getOrDefault("IDNumber", "").toUpperCase())) {
            return Exchange.xml(error(new ValidateClientIdentityNumberRespCType(), "ID_MISMATCH", "The document number is not an account holder's."));
        }
        return Exchange.xml(CTypes.make(ValidateClientIdentityNumberRespCType.class, "returnCode", SUCCESS, "isSuccess", "Y"));
    }

    static MockResponse logout(Exchange ex, Store store) throws Exception {
        String sessionID = CTypes.fields(ex.body()).get("sessionID");
        Store.Client client = store.session(sessionID);
        if (client == null) {
            return Exchange.xml(error(new ClientLogoutRespCType(), INVALID_SESSION, "Your session has ended."));
        }
        store.sessions.remove(sessionID);
        return Exchange.xml(CTypes.make(ClientLogoutRespCType.class, "returnCode", SUCCESS, "clientId", client.clientID, "isSuccess", "Y"));
    }

    /** Whether the session is open (an ended one answers as invalid); it is kept alive only when the app asks to extend it. */
    static MockResponse isLogin(Exchange ex, Store store) throws Exception {
        Map<String, String> req = CTypes.fields(ex.body());
        if (store.session(req.get("sessionID"), "Y".equals(req.get("extendExpiryTime"))) == null) {
            return Exchange.xml(error(CTypes.make(LoginStatusRespCType.class, "isLogin", "N"), INVALID_SESSION, "Your session has ended."));
        }
        return Exchange.xml(CTypes.make(LoginStatusRespCType.class, "returnCode", SUCCESS, "isLogin", "Y", "newSessionID", req.get("sessionID")));
    }

    /** Makes another of the session client's trading accounts the current one. */
    static MockResponse switchAccount(Exchange ex, Store store) throws Exception {
        Map<String, String> req = CTypes.fields(ex.body());
        Store.Client client = store.session(req.get("sessionID"));
        if (client == null) {
            return Exchange.xml(error(new SwichAccountRespCType(), INVALID_SESSION, "Your session has ended."));
        }
        Store.Account account = account(client, req.get("tradingAccSeq"));
        if (account == null) {
            return Exchange.xml(error(new SwichAccountRespCType(), "ACCOUNT_NOT_FOUND", "No such trading account."));
        }
        SwichAccountRespCType resp = new SwichAccountRespCType();
        fillClient(resp, client, req.get("sessionID"));
        resp.setTradingAccSeq(account.tradingAccSeq);
        resp.setAccountSeq(account.accountSeq);
        resp.setAccountType(account.accountType);
        resp.setReturnCode(SUCCESS);
        return Exchange.xml(resp);
    }

    static MockResponse accountDetails(Exchange ex, Store store) throws Exception {
        Map<String, String> req = CTypes.fields(ex.body());
        Store.Agent agent = store.agentSessions.get(String.valueOf(req.get("sessionID")));
        if (agent != null && agent.clientIDs.contains(req.get("clientID")) && store.session(req.get("sessionID")) != null) {
            // an agent's session works for the client that he chose
            store.sessions.put(req.get("sessionID"), store.client(req.get("clientID")));
        }
        Store.Client client = store.session(req.get("sessionID"));
        Store.Account account = client == null ? null : account(client, req.get("tradingAccSeq"));
        if (account == null) {
            return Exchange.xml(error(new QueryAccountDetailsRespCType(), INVALID_SESSION, "Your session has ended."));
        }
        List<ContactLoopCType> contacts = List.of(
                CTypes.make(ContactLoopCType.class, "contactType", "EMAIL", "number", client.email),
                CTypes.make(ContactLoopCType.class, "contactType", "MOBILE", "number", client.mobile));
        // the account's markets, each with the client's approved investor code (BCAN) that IPO applications carry
        List<EnableMarketLoopCType> markets = new ArrayList<>();
        for (String market : account.markets) {
            markets.add(CTypes.make(EnableMarketLoopCType.class, "market", market, "marketID", market,
                    "brokerInvestorCodeList", List.of(CTypes.make(BrokerInvestorCodeLoopCType.class, "investorCodeStatus", "A",
                            "minInvestorCode", "BC" + client.clientID + account.tradingAccSeq)),
                    "parameterList", List.of(CTypes.make(ParameterListLoopCType.class, "parameterID", "BCANEffectiveDate", "parameterValue", "2024-01-02"))));
        }
        return Exchange.xml(CTypes.make(QueryAccountDetailsRespCType.class, "returnCode", SUCCESS, "clientID", client.clientID,
                "tradingAccSeq", account.tradingAccSeq, "subAccountID", client.clientID, "subAccountName", client.name,
                "wwwUserName", client.clientID, "defaultTradingAcc", account == client.accounts.get(0) ? "Y" : "N",
                "contactList", contacts, "enableMarketList", markets));
    }

    /** The client's details with his risk profile (risk.json). */
    static MockResponse clientDetail(Exchange ex, Store store) throws Exception {
        Store.Client client = clientFor(CTypes.fields(ex.body()), store);
        if (client == null) {
            return Exchange.xml(error(new QueryClientDetailRespCType(), INVALID_SESSION, "Your session has ended."));
        }
        return Exchange.xml(CTypes.put(CTypes.make(QueryClientDetailRespCType.class, risk.clients.getOrDefault(client.clientID, Map.of())),
                "returnCode", SUCCESS, "clientID", client.clientID,
                "cif", client.clientID, "baseCCY", client.accounts.get(0).cash.keySet().iterator().next(),
                "registrationType", client.jointHolderIDs.isEmpty() ? "I" : "J"));
    }

    /**
     * instrumentMasterEnquiry of a trading market (FundsPart answers the FUND market's): its
     * instruments, or those whose codes the request lists, each with its product risk (risk.json).
     */
    static MockResponse instrumentMaster(Exchange ex, Store store, List<String> codes) throws Exception {
        String market = CTypes.fields(ex.body()).get("marketID");
        List<InstrumentMasterInfoCType> list = new ArrayList<>();
        for (Store.Instrument instrument : store.instruments) {
            if (instrument.market.equals(market) && (codes.isEmpty() || codes.contains(instrument.code))) {
                list.add(CTypes.put(CTypes.make(InstrumentMasterInfoCType.class, risk.instruments.getOrDefault(instrument.key(), Map.of())),
                        "instrumentID", instrument.code, "marketID", instrument.market, "name", instrument.name,
                        "shortName", instrument.name, "currencyID", instrument.currency, "tradingCurrency", instrument.currency,
                        "lotSize", instrument.lotSize, "closingPrice", instrument.previousClose));
            }
        }
        return Exchange.xml(CTypes.make(InstrumentMasterEnquiryRespCType.class, "returnCode", SUCCESS, "instrumentInfo", list,
                "recordCounts", String.valueOf(list.size()), "totalPages", "1", "currentPage", "1"));
    }

    /** The currencies of the instruments and of the clients' cash. */
    static MockResponse currencies(Store store) throws Exception {
        Set<String> ids = new LinkedHashSet<>();
        store.instruments.forEach(i -> ids.add(i.currency));
        store.clients.forEach(c -> c.accounts.forEach(a -> ids.addAll(a.cash.keySet())));
        List<CurrencyLoopCType> list = new ArrayList<>();
        for (String id : ids) {
            list.add(CTypes.make(CurrencyLoopCType.class, "currencyID", id, "currencyName", id, "amountRoundingDecimal", "2",
                    "baseCurrencyFlag", list.isEmpty() ? "Y" : "N"));
        }
        return Exchange.xml(CTypes.make(CurrencyEnquiryRespCType.class, "returnCode", SUCCESS, "currencyList", list));
    }

    /**
     * The next dayNo weekdays from today for each market, the futures series' too (today first when it is a weekday);
     * the current trade date is today, which the stub market trades on any day (MarketBook), a weekend's too.
     */
    static MockResponse tradeDates(Exchange ex, Store store) throws Exception {
        int days = Math.max(1, Integer.parseInt(CTypes.fields(ex.body()).getOrDefault("dayNo", "5")));
        List<String> dates = new ArrayList<>();
        for (LocalDate day = LocalDate.now(); dates.size() < days; day = day.plusDays(1)) {
            if (day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY) {
                dates.add(day.format(DateTimeFormatter.ISO_LOCAL_DATE));
            }
        }
        List<TradeDateInfoCType> list = new ArrayList<>();
        Set<String> markets = markets(store.instruments);
        StubServers.part(FuturesPart.class).series.forEach(series -> markets.add(series.market));
        for (String market : markets) {
            List<TradeDateCType> tradeDates = new ArrayList<>();
            for (String date : dates) {
                tradeDates.add(CTypes.make(TradeDateCType.class, "tradeDate", java.sql.Date.valueOf(date)));
            }
            list.add(CTypes.make(TradeDateInfoCType.class, "marketID", market, "currentTradeDate", java.sql.Date.valueOf(LocalDate.now()),
                    "lastTradeDate", java.sql.Date.valueOf(lastTradeDate()), "tradeDateList", tradeDates));
        }
        return Exchange.xml(CTypes.make(TradeDateRespCType.class, "returnCode", SUCCESS, "tradeDateInfoList", list));
    }

    static MockResponse markets(Store store) throws Exception {
        List<MarketAcceptableOrderTypeCType> list = new ArrayList<>();
        for (String market : markets(store.instruments)) {
            list.add(CTypes.make(MarketAcceptableOrderTypeCType.class, "marketID", market));
        }
        return Exchange.xml(CTypes.make(DownloadMarketRespCType.class, "returnCode", SUCCESS, "marketList", list));
    }

    /** The market that the request names (the first market when it names none). */
    static MockResponse marketInfo(Exchange ex, Store store) throws Exception {
        String market = CTypes.fields(ex.body()).get("marketID");
        if (market == null || market.isEmpty()) {
            market = markets(store.instruments).iterator().next();
        }
        Store.Instrument first = null;
        for (Store.Instrument instrument : store.instruments) {
            if (instrument.market.equals(market) && first == null) {
                first = instrument;
            }
        }
        if (first == null) {
            return Exchange.xml(error(new MarketInfoEnqRespCType(), "MARKET_NOT_FOUND", "No such market."));
        }
        return Exchange.xml(CTypes.make(MarketInfoEnqRespCType.class, "returnCode", SUCCESS, "marketID", market, "marketName", market,
                "marketCurrency", first.currency, "tradeDate", LocalDate.now().toString(), "lastTradeDate", lastTradeDate()));
    }

    /** The client's details and trading accounts, as the login and the account switch answer them. */
    static void fillClient(ClientRespCType resp, Store.Client client, String sessionID) {
        resp.setClientId(client.clientID);
        resp.setSessionID(sessionID);
        resp.setFullname(client.name);
        resp.setEmail(client.email);
        resp.setMobile(client.mobile);
        resp.setIsIndividualClient("Y");
        Store.Account first = client.accounts.get(0);
        resp.setTradingAccSeq(first.tradingAccSeq);
        resp.setAccountSeq(first.accountSeq);
        resp.setAccountType(first.accountType);
        resp.setEnabledMargin(client.accounts.stream().anyMatch(a -> "M".equals(a.accountType)) ? "Y" : "N");
        List<TradingAccountInfoCType> accounts = new ArrayList<>();
        Set<String> markets = new LinkedHashSet<>();
        for (Store.Account account : client.accounts) {
            TradingAccountInfoCType info = new TradingAccountInfoCType();
            info.setClientID(client.clientID);
            info.setTradingAccSeq(Integer.parseInt(account.tradingAccSeq));
            info.setAccountSeq(Integer.parseInt(account.accountSeq));
            info.setAccountType(account.accountType);
            info.setProductID(account.productID);
            info.setTradingAccStatus("A");
            info.setDefaultSubAccount(account == first ? "Y" : "N");
            accounts.add(info);
            markets.addAll(account.markets);
        }
        List<EnableMarketCType> enabled = new ArrayList<>();
        for (String market : markets) {
            EnableMarketCType item = new EnableMarketCType();
            item.setMarketID(market);
            enabled.add(item);
        }
        resp.setTradingaccountinfoList(accounts);
        resp.setEnableMarketList(enabled);
    }

    /** The client of the session that the request names, or null. */
    static Store.Client client(Exchange ex, Store store) throws Exception {
        return store.session(CTypes.fields(ex.body()).get("sessionID"));
    }

    /** The client whom a request works for: its session's, or for an agent's session the client of his whom the request names. */
    static Store.Client clientFor(Map<String, String> req, Store store) {
        Store.Client client = store.session(req.get("sessionID"));
        Store.Agent agent = store.agentSessions.get(String.valueOf(req.get("sessionID")));
        return client != null && agent != null && agent.clientIDs.contains(req.get("clientID")) ? store.client(req.get("clientID")) : client;
    }

    /** The client's trading account by sequence (the first account when none is named). */
    static Store.Account account(Store.Client client, String tradingAccSeq) {
        for (Store.Account account : client.accounts) {
            if (tradingAccSeq == null || tradingAccSeq.isEmpty() || account.tradingAccSeq.equals(tradingAccSeq)) {
                return account;
            }
        }
        return null;
    }

    private static Set<String> markets(List<Store.Instrument> instruments) {
        Set<String> markets = new LinkedHashSet<>();
        instruments.forEach(i -> markets.add(i.market));
        return markets;
    }

    private static String lastTradeDate() {
        LocalDate day = LocalDate.now().minusDays(1);
        while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) {
            day = day.minusDays(1);
        }
        return day.toString();
    }

    static <T extends BaseResponseCType> T error(T resp, String code, String message) {
        resp.setReturnCode(INVALID_SESSION.equals(code) ? INVALID_SESSION : ERROR);
        resp.setErrorCode(code);
        resp.setErrorMessage(message);
        return resp;
    }
}
