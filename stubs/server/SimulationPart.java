// Stand-in for the content server's simulation trading (see ContentPart): competitions, each member's
// simulated accounts (one per competition joined, "sub trading accounts" of category M), simulated
// orders against the instruments' last prices in the Store, holdings, order records and rankings.
// A buy at or above the last price, or a sell at or below it, fills at once at the last price; any
// other order queues ("Q") until it is modified to a price that fills or is cancelled. A queued
// buy holds its cash and a queued sell its shares.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ContentPart.Member;
import server.ContentPart.Refusal;

public final class SimulationPart {
    static final class Competition {
        String id, title, description;
        BigDecimal initialFund;
        /** Every member takes part without joining; their first account. */
        boolean open;
        final Map<String, Account> accounts = new LinkedHashMap<>();
    }

    static final class Account {
        String internalID, uid, display;
        Competition competition;
        BigDecimal cash;
        /** Shares held by instrument code, and their average cost. */
        final Map<String, Long> holdings = new LinkedHashMap<>();
        final Map<String, BigDecimal> costs = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
    }

    static final class Order {
        String id, code, side, status = "Q";
        BigDecimal price;
        long qty, time = System.currentTimeMillis();
    }

    /** The markets and order types that simulated orders take: HKEX limit orders. */
    static final List<Map<String, Object>> TRADING = List.of(Map.of("market", "HKEX", "order_type", List.of("L")));

    private final ContentPart content;
    private final Store store;
    private final List<Competition> competitions;
    /** The account each member trades in now, by member ID. */
    private final Map<String, Account> current = new LinkedHashMap<>();

    SimulationPart(ContentPart content, Store store, List<Competition> competitions) {
        this.content = content;
        this.store = store;
        this.competitions = competitions;
    }

    void register() {
        content.on("GET", "v1/customer/(\\w+)/games", (ex, me, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Competition competition : competitions) {
                rows.add(competition(competition, me));
            }
            return ContentPart.rows(rows);
        });
        content.on("GET", "v1/activity/(\\w+)", (ex, me, p) -> {
            Competition competition = competition(p.group(1));
            Map<String, Object> result = competition(competition, me);
            result.put("description", competition.description);
            result.put("initial_fund", competition.initialFund.toPlainString());
            result.put("initial_fund_unit", "HKD");
            result.put("trade_products", List.of(Map.of("exchange", "HKEX")));
            return result;
        });
        content.on("POST", "v1/activity/(\\w+)/participate", (ex, me, p) -> {
            Competition competition = competition(p.group(1));
            if (competition.accounts.containsKey(ContentPart.required(me).id)) {
                throw new Refusal("You have already joined " + competition.title + ".");
            }
            open(competition, me);
            return Map.of();
        });
        content.on("GET", "v1/TradingAccount", (ex, me, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Competition competition : competitions) {
                Account account = competition.accounts.get(ContentPart.required(me).id);
                if (account != null) {
                    Map<String, Object> row = account(account);
                    row.put("is_default", account == current(me) ? "1" : "0");
                    row.put("allow_reset", "1");
                    rows.add(row);
                }
            }
            return rows;
        });
        content.on("POST", "v1/TradingAccount/switch", (ex, me, p) -> {
            Account account = mine(ContentPart.text(ex, "id"), me);
            current.put(me.id, account);
            return account(account);
        });
        content.on("POST", "v1/customer/(\\w+)/reset", (ex, me, p) -> {
            Account account = current(ContentPart.required(me));
            account.competition.accounts.remove(me.id);
            current.put(me.id, open(account.competition, me));
            return Map.of();
        });
        content.on("GET", "v1/client/([\\w-]+)/activity", (ex, me, p) -> {
            Account account = mine(p.group(1), me);
            Map<String, Object> result = summary(account);
            result.put("contest_id", account.competition.id);
            result.put("contest_display", account.competition.title);
            result.put("rank", String.valueOf(ranking(account.competition).indexOf(account) + 1));
            return result;
        });
        content.on("GET", "v1/customer/(\\w+)/portfolios", (ex, me, p) -> {
            Account account = mine(ContentPart.text(ex, "sub_id"), me);
            Map<String, Object> portfolio = summary(account);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, Long> holding : account.holdings.entrySet()) {
                Store.Instrument instrument = store.instrument("HKEX", holding.getKey());
                BigDecimal cost = account.costs.get(holding.getKey());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("instrumentID", instrument.code);
                row.put("instrumentShortName", instrument.name);
                row.put("marketID", instrument.market);
                row.put("currencyID", instrument.currency);
                row.put("qty", String.valueOf(holding.getValue()));
                row.put("usable", String.valueOf(holding.getValue() - pending(account, holding.getKey(), "S")));
                row.put("pending", String.valueOf(pending(account, holding.getKey(), "S")));
                row.put("totalAverageCost", cost.toPlainString());
                row.put("marketValue", instrument.last.multiply(BigDecimal.valueOf(holding.getValue())).toPlainString());
                row.put("floatingPL", instrument.last.subtract(cost).multiply(BigDecimal.valueOf(holding.getValue())).toPlainString());
                rows.add(row);
            }
            portfolio.put("portfolioList", rows);
            portfolio.put("currencyID", "HKD");
            portfolio.put("numberOfTotalTrades", String.valueOf(account.orders.stream().filter(o -> "FEX".equals(o.status)).count()));
            return Map.of("winvestorPortfolioResp", portfolio, "allow_reset", "1", "subscribe", "0", "fans_count", "0");
        });
        content.on("GET", "v1/customer/(\\w+)/ladder", (ex, me, p) -> {
            Competition competition = competition(ContentPart.text(ex, "event"));
            List<Account> ranking = ranking(competition);
            List<Account> listed = new ArrayList<>();
            // the member's own place first (the app lists the rows after it), then, with a page, the ranking
            for (Account account : ranking) {
                if (account.uid.equals(p.group(1))) {
                    listed.add(account);
                }
            }
            if (!ContentPart.text(ex, "page").isEmpty()) {
                listed.addAll(ranking);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Account account : listed) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("rank", String.valueOf(ranking.indexOf(account) + 1));
                row.put("id", account.uid);
                row.put("nick", content.members.get(account.uid).nick);
                row.put("sub_id", account.internalID);
                row.put("sub_name", account.display);
                row.put("net_equity_eqd", equity(account).toPlainString());
                row.put("gross_profit", equity(account).subtract(competition.initialFund).toPlainString());
                rows.add(row);
            }
            Map<String, Object> result = ContentPart.rows(rows);
            result.put("last", "1");
            return result;
        });
        content.on("POST", "router/order", (ex, me, p) -> {
            Account account = current(ContentPart.required(me));
            Order order = new Order();
            order.id = "SO" + content.ids.incrementAndGet();
            order.code = ContentPart.text(ex, "instrumentID");
            order.side = ContentPart.text(ex, "BS");
            order.price = number(ContentPart.text(ex, "price"));
            order.qty = number(ContentPart.text(ex, "qty")).longValueExact();
            check(account, order, 0);
            account.orders.add(order);
            match(account, order);
            return orderResp("enterOrderResp", order);
        });
        content.on("POST", "router/order/(\\w+)/modify", (ex, me, p) -> {
            Account account = current(ContentPart.required(me));
            Order order = queued(account, ContentPart.text(ex, "orderGroupID"));
            Order changed = new Order();
            changed.code = order.code;
            changed.side = order.side;
            changed.price = number(ContentPart.text(ex, "newPrice"));
            changed.qty = number(ContentPart.text(ex, "newQuantity")).longValueExact();
            check(account, changed, order.side.equals("B") ? order.qty : 0);
            order.price = changed.price;
            order.qty = changed.qty;
            order.time = System.currentTimeMillis();
            match(account, order);
            return orderResp("modifyOrderResp", order);
        });
        content.on("POST", "router/order/(\\w+)/cancel", (ex, me, p) -> {
            Order order = queued(current(ContentPart.required(me)), ContentPart.text(ex, "orderGroupID"));
            order.status = "CAN";
            order.time = System.currentTimeMillis();
            return orderResp("cancelOrderResp", order);
        });
        content.on("GET", "router/(order|client/\\w+/orderHistory)", (ex, me, p) -> {
            Account account = current(ContentPart.required(me));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Order order : account.orders) {
                String group = ContentPart.text(ex, "orderGroupID");
                if (group.isEmpty() || group.equals(order.id)) {
                    rows.add(0, order(order));
                }
            }
            // the order enquiry wraps its list in a node of its own, the history does not
            Map<String, Object> list = Map.of("isSuccess", "Y", "orderInfoList", rows);
            return "order".equals(p.group(1)) ? Map.of("queryOrderInfoResp", list) : list;
        });
    }

    /** The member's account now: the last one switched to, else their first. */
    Account current(Member me) {
        Account account = current.get(me.id);
        for (Competition competition : competitions) {
            if (account == null && competition.open) {
                account = competition.accounts.containsKey(me.id) ? competition.accounts.get(me.id) : open(competition, me);
            }
        }
        current.put(me.id, account);
        return account;
    }

    private Account open(Competition competition, Member me) {
        Account account = new Account();
        account.internalID = me.id + "-" + competition.id + "-" + content.ids.incrementAndGet();
        account.uid = me.id;
        account.display = me.id + " " + competition.title;
        account.competition = competition;
        account.cash = competition.initialFund;
        competition.accounts.put(me.id, account);
        return account;
    }

    /** An account in the shape of the login's default_sub_trading_acc and the account list. */
    static Map<String, Object> account(Account account) {
        Map<String, Object> row = new LinkedHashMap<>();
        if (account != null) {
            row.put("internal_id", account.internalID);
            row.put("client_id", account.uid);
            row.put("category", "M");
            row.put("display_name", account.display);
            row.put("account_type", "stock");
            row.put("state", "1");
            row.put("account_config", Map.of("trade_products", List.of(Map.of("exchange", "HKEX")), "trading", TRADING));
        }
        return row;
    }

    private Competition competition(String id) {
        return ContentPart.find(competitions, c -> c.id, id);
    }

    private Map<String, Object> competition(Competition competition, Member me) {
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", competition.id);
        row.put("title", competition.title);
        row.put("activity_start", String.valueOf(now - day));
        row.put("activity_end", String.valueOf(now + 30 * day));
        row.put("state", "held");
        row.put("participated", me != null && competition.accounts.containsKey(me.id) ? "applied" : "pending");
        row.put("support_register", competition.open ? "N" : "Y");
        row.put("public", "Y");
        return row;
    }

    private Account mine(String internalID, Member me) {
        for (Competition competition : competitions) {
            for (Account account : competition.accounts.values()) {
                if (account.internalID.equals(internalID) && account.uid.equals(ContentPart.required(me).id)) {
                    return account;
                }
            }
        }
        throw new Refusal("No such simulated account: " + internalID);
    }

    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new Refusal("Not a number: " + text);
        }
    }

    /** Refuses an order that the account can't carry; held is cash the order itself already holds. */
    private void check(Account account, Order order, long held) {
        Store.Instrument instrument = store.instrument("HKEX", order.code);
        if (instrument == null) {
            throw new Refusal("Unknown instrument: " + order.code);
        }
        if (order.qty <= 0 || order.qty % instrument.lotSize != 0 || order.price.signum() <= 0) {
            throw new Refusal("Quantity must be a whole number of lots of " + instrument.lotSize + " and the price above zero.");
        }
        if ("B".equals(order.side) && order.price.multiply(BigDecimal.valueOf(order.qty)).compareTo(available(account).add(order.price.multiply(BigDecimal.valueOf(held)))) > 0) {
            throw new Refusal("Not enough simulated cash.");
        }
        long usable = account.holdings.getOrDefault(order.code, 0L) - pending(account, order.code, "S");
        if ("S".equals(order.side) && order.qty > usable + (held == 0 ? 0 : order.qty)) {
            throw new Refusal("Not enough shares to sell.");
        }
    }

    /** Fills the order at the last price when its price reaches it. */
    private void match(Account account, Order order) {
        BigDecimal last = store.instrument("HKEX", order.code).last;
        boolean buy = "B".equals(order.side);
        if (buy ? order.price.compareTo(last) < 0 : order.price.compareTo(last) > 0) {
            return;
        }
        BigDecimal amount = last.multiply(BigDecimal.valueOf(order.qty));
        long held = account.holdings.getOrDefault(order.code, 0L);
        if (buy) {
            BigDecimal cost = account.costs.getOrDefault(order.code, BigDecimal.ZERO).multiply(BigDecimal.valueOf(held)).add(amount);
            account.costs.put(order.code, cost.divide(BigDecimal.valueOf(held + order.qty), 4, RoundingMode.HALF_UP));
            account.holdings.put(order.code, held + order.qty);
            account.cash = account.cash.subtract(amount);
        } else {
            account.holdings.put(order.code, held - order.qty);
            account.cash = account.cash.add(amount);
            if (held == order.qty) {
                account.holdings.remove(order.code);
                account.costs.remove(order.code);
            }
        }
        order.price = last;
        order.status = "FEX";
    }

    private static long pending(Account account, String code, String side) {
        long qty = 0;
        for (Order order : account.orders) {
            qty += "Q".equals(order.status) && side.equals(order.side) && code.equals(order.code) ? order.qty : 0;
        }
        return qty;
    }

    /** Cash less what queued buys hold. */
    private static BigDecimal available(Account account) {
        BigDecimal cash = account.cash;
        for (Order order : account.orders) {
            if ("Q".equals(order.status) && "B".equals(order.side)) {
                cash = cash.subtract(order.price.multiply(BigDecimal.valueOf(order.qty)));
            }
        }
        return cash;
    }

    private Order queued(Account account, String id) {
        Order order = ContentPart.find(account.orders, o -> o.id, id);
        if (!"Q".equals(order.status)) {
            throw new Refusal("Order " + id + " can no longer be changed.");
        }
        return order;
    }

    private BigDecimal marketValue(Account account) {
        BigDecimal value = BigDecimal.ZERO;
        for (Map.Entry<String, Long> holding : account.holdings.entrySet()) {
            value = value.add(store.instrument("HKEX", holding.getKey()).last.multiply(BigDecimal.valueOf(holding.getValue())));
        }
        return value;
    }

    private BigDecimal equity(Account account) {
        return account.cash.add(marketValue(account));
    }

    private List<Account> ranking(Competition competition) {
        List<Account> ranking = new ArrayList<>(competition.accounts.values());
        ranking.sort(Comparator.comparing(this::equity).reversed());
        return ranking;
    }

    private Map<String, Object> summary(Account account) {
        BigDecimal profit = equity(account).subtract(account.competition.initialFund);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("netEquity", equity(account).toPlainString());
        result.put("totalMarketValue", marketValue(account).toPlainString());
        result.put("withdrawableBalance", available(account).toPlainString());
        result.put("grossProfit", profit.toPlainString());
        result.put("dailyReturn", profit.toPlainString());
        result.put("monthlyReturn", profit.toPlainString());
        return result;
    }

    private Map<String, Object> orderResp(String node, Order order) {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("isSuccess", "Y");
        resp.put("orderGroupID", order.id);
        resp.put("orderID", order.id);
        resp.put("inputTime", time(order));
        resp.put("statusInternal", order.status);
        resp.put("holdAmount", order.price.multiply(BigDecimal.valueOf(order.qty)));
        return Map.of(node, resp);
    }

    /** An order's time as the trading servers write it. */
    private static String time(Order order) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new java.util.Date(order.time));
    }

    private Map<String, Object> order(Order order) {
        Store.Instrument instrument = store.instrument("HKEX", order.code);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("orderGroupID", order.id);
        row.put("orderID", order.id);
        row.put("BS", order.side);
        row.put("instrumentID", order.code);
        row.put("shortName", instrument.name);
        row.put("instrumentShortName", instrument.name);
        row.put("marketID", instrument.market);
        row.put("currencyID", instrument.currency);
        row.put("price", order.price.toPlainString());
        row.put("qty", String.valueOf(order.qty));
        row.put("filledQty", String.valueOf("FEX".equals(order.status) ? order.qty : 0));
        row.put("OSQty", String.valueOf("Q".equals(order.status) ? order.qty : 0));
        row.put("status", order.status);
        row.put("orderType", "L");
        row.put("inputTime", time(order));
        row.put("modifiedTime", time(order));
        row.put("isModifiable", "Q".equals(order.status) ? "Y" : "N");
        row.put("isCancelable", "Q".equals(order.status) ? "Y" : "N");
        return row;
    }
}
