// The stub servers' shared state (see StubServers): clients with their trading accounts, cash and
// holdings, the agents who work for them, the instruments with their last prices, the orders that
// await an agent's approval, and the sessions of logged-in clients and agents. Seeded
// from stubs/server/data/seed.json; the parts keep their own state beside it.
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {
    public static final Path DATA = Path.of("stubs", "server", "data");

    public static final class Client {
        public String clientID;
        public String password;
        public String name;
        public String email;
        public String mobile;
        public List<Account> accounts = new ArrayList<>();
        /** Days since the password was set, as seeded; none: never set, so the first login must change it. */
        public Integer passwordAgeDays;
        /** The day the password was set (from passwordAgeDays at the start, today after a change); null: never set. */
        public transient LocalDate passwordSetOn;
        /** Whether the client has agreed to the login disclaimer. */
        public boolean disclaimerAgreed;
        /** The identity document numbers of a joint account's holders (empty for a single holder). */
        public List<String> jointHolderIDs = new ArrayList<>();
    }

    public static final class Account {
        public String tradingAccSeq;
        public String accountSeq;
        /** C (cash) or M (margin), as TradingAccountType reads it. */
        public String accountType;
        public String productID;
        public List<String> markets = new ArrayList<>();
        /** Cash by currency. */
        public Map<String, BigDecimal> cash = new LinkedHashMap<>();
        /** Quantities held by instrument key (market + "|" + code). */
        public Map<String, Long> holdings = new LinkedHashMap<>();
        /** Average cost a share by instrument key, as the holdings' profit is counted. */
        public Map<String, BigDecimal> costs = new LinkedHashMap<>();
        /** A margin account's credit limit (in its cash's first currency); null for a cash account. */
        public BigDecimal marginLimit;
    }

    /** An agent (a broker's staff), who logs in to work for his clients and approves the orders that await approval. */
    public static final class Agent {
        public String agentID;
        public String password;
        public String name;
        public String email;
        public String mobile;
        /** The largest order (its price times its quantity) that the agent may approve. */
        public BigDecimal approvalLimit;
        public List<String> clientIDs = new ArrayList<>();
    }

    /** An order of a client that awaits an agent's approval, as seeded (OrderPart keeps it then). */
    public static final class ApprovalOrder {
        public String clientID;
        public String tradingAccSeq;
        public String market;
        public String code;
        /** B or S. */
        public String side;
        public BigDecimal price;
        public long qty;
        /** Why the order needs an approval. */
        public String reason;
    }

    public static final class Instrument {
        public String market;
        public String code;
        public String name;
        public String currency;
        public long lotSize;
        public BigDecimal previousClose;
        public BigDecimal spread;
        /** The last price; starts at the previous close. */
        public BigDecimal last;

        public String key() {
            return Store.key(market, code);
        }
    }

    public final List<Client> clients = new ArrayList<>();
    public final List<Instrument> instruments = new ArrayList<>();
    public final List<Agent> agents = new ArrayList<>();
    public final List<ApprovalOrder> approvalOrders = new ArrayList<>();
    /** Logged-in clients by session ID (an agent's session: the client he works for). */
    public final Map<String, Client> sessions = new ConcurrentHashMap<>();
    /** Logged-in agents by session ID. */
    public final Map<String, Agent> agentSessions = new ConcurrentHashMap<>();
    /** When each session was last used (milliseconds), by session ID. */
    private final Map<String, Long> sessionUse = new ConcurrentHashMap<>();
    /** A session unused this long (milliseconds) ends; the login answer tells the app. */
    public long sessionTimeoutMillis;
    /** A password older than this many days has expired. */
    public int passwordMaxAgeDays;
    /** The codes of the captcha images handed out and not yet used, by captcha ID. */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();

    public static String key(String market, String code) {
        return market + "|" + code;
    }

    static Store load() throws IOException {
        Store store = new Store();
        try (Reader in = Files.newBufferedReader(DATA.resolve("seed.json"), StandardCharsets.UTF_8)) {
            Store seed = new Gson().fromJson(in, Store.class);
            store.clients.addAll(seed.clients);
            store.instruments.addAll(seed.instruments);
            store.agents.addAll(seed.agents);
            store.approvalOrders.addAll(seed.approvalOrders);
            store.sessionTimeoutMillis = seed.sessionTimeoutMillis;
            store.passwordMaxAgeDays = seed.passwordMaxAgeDays;
        }
        for (Client client : store.clients) {
            if (client.passwordAgeDays != null) {
                client.passwordSetOn = LocalDate.now().minusDays(client.passwordAgeDays);
            }
        }
        for (Instrument instrument : store.instruments) {
            if (instrument.last == null) {
                instrument.last = instrument.previousClose;
            }
        }
        return store;
    }

    public Client client(String clientID) {
        for (Client client : clients) {
            if (client.clientID.equalsIgnoreCase(clientID)) {
                return client;
            }
        }
        return null;
    }

    public Agent agent(String agentID) {
        for (Agent agent : agents) {
            if (agent.agentID.equalsIgnoreCase(agentID)) {
                return agent;
            }
        }
        return null;
    }

    public Instrument instrument(String market, String code) {
        for (Instrument instrument : instruments) {
            if (instrument.market.equals(market) && instrument.code.equals(code)) {
                return instrument;
            }
        }
        return null;
    }

    /** Opens a session for the client and returns its ID. */
    public String openSession(Client client) {
        String sessionID = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionID, client);
        sessionUse.put(sessionID, System.currentTimeMillis());
        return sessionID;
    }

    /** The client of a session, or null when the session is unknown or closed; the call uses the session. */
    public Client session(String sessionID) {
        return session(sessionID, true);
    }

    /**
     * The client of a session, or null when the session is unknown, closed or unused for longer
     * than the session timeout (it ends then); with use, the call keeps the session alive.
     */
    public Client session(String sessionID, boolean use) {
        if (sessionID == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        Long last = sessionUse.get(sessionID);
        if (last != null && now - last > sessionTimeoutMillis) {
            sessions.remove(sessionID);
            sessionUse.remove(sessionID);
        }
        Client client = sessions.get(sessionID);
        if (client != null && use) {
            sessionUse.put(sessionID, now);
        }
        return client;
    }
}
