// The stub servers' shared state (see StubServers): clients with their trading accounts, cash and
// holdings, the instruments with their last prices, and the sessions of logged-in clients. Seeded
// from stubs/server/data/seed.json; the parts keep their own state beside it.
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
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
    /** Logged-in clients by session ID. */
    public final Map<String, Client> sessions = new ConcurrentHashMap<>();

    public static String key(String market, String code) {
        return market + "|" + code;
    }

    static Store load() throws IOException {
        Store store = new Store();
        try (Reader in = Files.newBufferedReader(DATA.resolve("seed.json"), StandardCharsets.UTF_8)) {
            Store seed = new Gson().fromJson(in, Store.class);
            store.clients.addAll(seed.clients);
            store.instruments.addAll(seed.instruments);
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
        return sessionID;
    }

    /** The client of a session, or null when the session is unknown or closed. */
    public Client session(String sessionID) {
        return sessionID == null ? null : sessions.get(sessionID);
    }
}
