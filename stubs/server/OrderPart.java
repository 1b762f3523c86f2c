// Stand-in for the trading server's orders and portfolio (WVS): order entry with the
// server's checks (session, instrument, lot size, price step of HKEX's spread table, buying power,
// holdings to sell), preview, modify, cancel, the order book, order history, executions and
// transaction history, the instruments' lot sizes and the spread table; the portfolio answers are in
// PortfolioPart. An open order fills at the instrument's last price (Store.Instrument.last, shared
// with the market-data part) once its price reaches it, a buy at or above and a sell at or below; the
// fill moves the account's holdings and cash. Orders are kept here, beside Store.
// An agent's approval centre: the seeded orders of his clients that await approval, those
// within his approval limit to approve or reject, those above it; an approved order goes on as an
// open order under the checks above (and fills as any order), a rejected one ends. An agent's session
// answers these pages for the client of his whom the request names.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.mockwebserver.MockResponse;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import ttl.android.winvest.api.wvs.model.resp.admin.BuyingPowerRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SpreadePriceCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SpreadTabletRespCType;
import ttl.android.winvest.api.wvs.model.resp.order.ApproveOrderRespCType;
import ttl.android.winvest.api.wvs.model.resp.order.CancelOrderRespCType;
import ttl.android.winvest.api.wvs.model.resp.order.EnterOrderRespCType;
import ttl.android.winvest.api.wvs.model.resp.order.FeesCType;
import ttl.android.winvest.api.wvs.model.resp.order.InstrumentInfoHKRespCType;
import ttl.android.winvest.api.wvs.model.resp.order.ModifyOrderRespCType;
import ttl.android.winvest.api.wvs.model.resp.order.OrderExecutionCType;
import ttl.android.winvest.api.wvs.model.resp.order.OrderHistoryCType;
import ttl.android.winvest.api.wvs.model.resp.order.OrderHistoryRespCType;
import ttl.android.winvest.api.wvs.model.resp.order.OrderInfoCType;
import ttl.android.winvest.api.wvs.model.resp.order.OrderLoopCType;
import ttl.android.winvest.api.wvs.model.resp.order.OrderPlacementPreviewRespCType;
import ttl.android.winvest.api.wvs.model.resp.order.QueryOrderApprovalRespCType;
import ttl.android.winvest.api.wvs.model.resp.order.QueryOrderExecutionRespCType;
import ttl.android.winvest.api.wvs.model.resp.order.QueryOrderInfoRespCType;
import ttl.android.winvest.api.wvs.model.resp.order.TransactionHistoryCType;
import ttl.android.winvest.api.wvs.model.resp.order.TransactionHistoryRespCType;

public final class OrderPart implements Part {
    static final String OPEN = "WRN";
    static final String FILLED = "FLL";
    static final String CANCELLED = "CAN";
    static final String AWAITING_APPROVAL = "WA";
    static final String REJECTED = "REJ";
    private static final BigDecimal COMMISSION_RATE = new BigDecimal("0.0025");
    private static final BigDecimal MIN_COMMISSION = new BigDecimal("50");
    /** HKEX's spread table (its code, then from price, to price and tick in each band): a price is a whole number of ticks. */
    static final String SPREAD_TABLE = "A";
    private static final String[][] SPREADS = { { "0.01", "0.25", "0.001" }, { "0.25", "0.50", "0.005" }, { "0.50", "10.00", "0.010" },
            { "10.00", "20.00", "0.020" }, { "20.00", "100.00", "0.050" }, { "100.00", "200.00", "0.100" }, { "200.00", "500.00", "0.200" },
            { "500.00", "1000.00", "0.500" }, { "1000.00", "2000.00", "1.000" }, { "2000.00", "5000.00", "2.000" }, { "5000.00", "9995.00", "5.000" } };

    static final class Order {
        String orderID;
        Store.Client client;
        Store.Account account;
        Store.Instrument instrument;
        /** B or S. */
        String side;
        String orderType;
        BigDecimal price;
        long qty;
        long filledQty;
        BigDecimal fillPrice;
        String status = OPEN;
        String inputTime;
        String modifiedTime;
        String tradeTime;
        String approvalReason;
        String approvalRemark;
        /** The agent who approved or rejected the order. */
        String supervisorID;
        boolean rejected;

        boolean isBuy() {
            return "B".equals(side);
        }

        long outstanding() {
            return OPEN.equals(status) ? qty - filledQty : 0;
        }
    }

    /** The client and trading account that a request's session (an agent's: its clientID) and tradingAccSeq name. */
    static final class Caller {
        final Map<String, String> fields;
        final Store.Client client;
        final Store.Account account;

        Caller(Map<String, String> fields, Store.Client client, Store.Account account) {
            this.fields = fields;
            this.client = client;
            this.account = account;
        }
    }

    private final List<Order> orders = new ArrayList<>();
    /** The orders that await an agent's approval and those that he rejected (an approved one moves to orders). */
    private final List<Order> approvals = new ArrayList<>();
    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.on("/wvs/enterOrder", this::enterOrder);
        routes.on("/wvs/orderPlacementPreview", this::preview);
        routes.on("/wvs/modifyOrder", this::modifyOrder);
        routes.on("/wvs/cancelOrder", this::cancelOrder);
        routes.on("/wvs/queryOrderInfo", this::orderBook);
        routes.on("/wvs/orderHistoryEnquiry", this::orderHistory);
        routes.on("/wvs/queryOrderExecution", this::executions);
        routes.on("/wvs/transactionHistory", this::transactions);
        routes.on("/wvs/buyingPowerEnquiryByInstrument", this::buyingPower);
        routes.on("/wvs/queryInstrumentInfo", this::instrument);
        routes.on("/wvs/getSpreadTable", this::spreadTable);
        routes.on("/wvs/queryOrderApproval", this::approvalOrders);
        routes.on("/wvs/approveOrder", this::approve);
        for (Store.ApprovalOrder seeded : store.approvalOrders) {
            Order order = new Order();
            order.client = store.client(seeded.clientID);
            order.account = TradingPart.account(order.client, seeded.tradingAccSeq);
            order.instrument = store.instrument(seeded.market, seeded.code);
            order.side = seeded.side;
            order.orderType = "L";
            order.price = seeded.price;
            order.qty = seeded.qty;
            order.status = AWAITING_APPROVAL;
            order.approvalReason = seeded.reason;
            order.orderID = "A" + (approvals.size() + 1);
            order.inputTime = now();
            approvals.add(order);
        }
        new PortfolioPart(this).register(routes, store);
    }

    Caller caller(Exchange exchange) throws Exception {
        Map<String, String> fields = CTypes.fields(exchange.body());
        Store.Client client = TradingPart.clientFor(fields, store);
        Store.Account account = null;
        if (client != null) {
            for (Store.Account candidate : client.accounts) {
                if (account == null || candidate.tradingAccSeq.equals(fields.get("tradingAccSeq"))) {
                    account = candidate;
                }
            }
        }
        return new Caller(fields, client, account);
    }

    static MockResponse error(Class<?> type, String returnCode, String errorCode, String message) throws Exception {
        return Exchange.xml(CTypes.make(type, "returnCode", returnCode, "errorCode", errorCode, "errorMessage", message));
    }

    static MockResponse invalidSession(Class<?> type) throws Exception {
        return error(type, "0114", "0114", "Your session has ended; please log in again.");
    }

    private synchronized MockResponse enterOrder(Exchange exchange) throws Exception {
        Caller caller = caller(exchange);
        if (caller.client == null) {
            return invalidSession(EnterOrderRespCType.class);
        }
        Store.Instrument instrument = store.instrument(caller.fields.get("marketID"), caller.fields.get("instrumentID"));
        if (instrument == null) {
            return error(EnterOrderRespCType.class, "0100", "INSTRUMENT", "Unknown instrument " + caller.fields.get("instrumentID"));
        }
        Order order = new Order();
        order.client = caller.client;
        order.account = caller.account;
        order.instrument = instrument;
        order.side = caller.fields.get("BS");
        order.orderType = caller.fields.get("orderType");
        order.price = number(caller.fields.get("price"));
        order.qty = number(caller.fields.get("qty")).longValue();
        String problem = check(order, order.price, order.qty, "Y".equals(caller.fields.get("isOddLot")));
        if (problem != null) {
            return error(EnterOrderRespCType.class, "0100", "ORDER", problem);
        }
        order.orderID = String.valueOf(orders.size() + 1);
        order.inputTime = now();
        orders.add(order);
        match();
        BigDecimal gross = order.price.multiply(BigDecimal.valueOf(order.qty));
        BigDecimal fee = commission(gross);
        return Exchange.xml(CTypes.make(EnterOrderRespCType.class, "returnCode", "0000", "isSuccess", "Y",
                "orderID", order.orderID, "orderGroupID", order.orderID, "inputTime", order.inputTime,
                "feeAmt", fee, "feesList", fees(fee), "netAmt", net(order, gross, fee),
                "holdAmount", order.isBuy() ? gross.add(fee) : BigDecimal.ZERO));
    }

    private synchronized MockResponse preview(Exchange exchange) throws Exception {
        Caller caller = caller(exchange);
        if (caller.client == null) {
            return invalidSession(OrderPlacementPreviewRespCType.class);
        }
        Store.Instrument instrument = store.instrument(caller.fields.get("marketID"), caller.fields.get("instrumentID"));
        if (instrument == null) {
            return error(OrderPlacementPreviewRespCType.class, "0100", "INSTRUMENT", "Unknown instrument " + caller.fields.get("instrumentID"));
        }
        Order order = new Order();
        order.side = caller.fields.get("BS");
        BigDecimal gross = number(caller.fields.get("price")).multiply(number(caller.fields.get("qty")));
        BigDecimal fee = commission(gross);
        return Exchange.xml(CTypes.make(OrderPlacementPreviewRespCType.class, "returnCode", "0000",
                "currencyID", instrument.currency, "instrumentShortName", instrument.name, "qty", caller.fields.get("qty"),
                "feeAmt", fee, "feesList", fees(fee), "netAmt", net(order, gross, fee), "settleDate", today()));
    }

    private synchronized MockResponse modifyOrder(Exchange exchange) throws Exception {
        Caller caller = caller(exchange);
        if (caller.client == null) {
            return invalidSession(ModifyOrderRespCType.class);
        }
        match();
        Order order = find(caller, caller.fields.get("orderGroupID"));
        if (order == null) {
            return error(ModifyOrderRespCType.class, "0100", "ORDER", "Unknown order " + caller.fields.get("orderGroupID"));
        } else if (!OPEN.equals(order.status)) {
            return error(ModifyOrderRespCType.class, "0100", "ORDER", "Order " + order.orderID + " is no longer open");
        }
        String newPrice = caller.fields.get("newPrice");
        String newQty = caller.fields.get("newQuantity");
        BigDecimal price = isBlank(newPrice) ? order.price : number(newPrice);
        long qty = isBlank(newQty) ? order.qty : number(newQty).longValue();
        String problem = qty <= order.filledQty ? "The new quantity must be above the filled quantity" : check(order, price, qty, false);
        if (problem != null) {
            return error(ModifyOrderRespCType.class, "0100", "ORDER", problem);
        }
        order.price = price;
        order.qty = qty;
        order.modifiedTime = now();
        match();
        BigDecimal gross = price.multiply(BigDecimal.valueOf(qty));
        BigDecimal fee = commission(gross);
        return Exchange.xml(CTypes.make(ModifyOrderRespCType.class, "returnCode", "0000", "isSuccess", "Y",
                "orderID", order.orderID, "orderGroupID", order.orderID, "modifyTime", order.modifiedTime,
                "feeAmt", fee, "netAmt", net(order, gross, fee), "holdAmount", order.isBuy() ? gross.add(fee) : BigDecimal.ZERO));
    }

    private synchronized MockResponse cancelOrder(Exchange exchange) throws Exception {
        Caller caller = caller(exchange);
        if (caller.client == null) {
            return invalidSession(CancelOrderRespCType.class);
        }
        match();
        Order order = find(caller, caller.fields.get("orderGroupID"));
        if (order == null) {
            return error(CancelOrderRespCType.class, "0100", "ORDER", "Unknown order " + caller.fields.get("orderGroupID"));
        } else if (!OPEN.equals(order.status)) {
            return error(CancelOrderRespCType.class, "0100", "ORDER", "Order " + order.orderID + " is no longer open");
        }
        order.status = CANCELLED;
        order.modifiedTime = now();
        return Exchange.xml(CTypes.make(CancelOrderRespCType.class, "returnCode", "0000", "isSuccess", "Y",
                "OrderId", order.orderID, "OrderGroupId", order.orderID));
    }

    private synchronized MockResponse orderBook(Exchange exchange) throws Exception {
        Caller caller = caller(exchange);
        if (caller.client == null) {
            return invalidSession(QueryOrderInfoRespCType.class);
        }
        match();
        List<OrderInfoCType> rows = new ArrayList<>();
        for (Order order : orders(caller)) {
            rows.add(row(order));
        }
        return Exchange.xml(CTypes.make(QueryOrderInfoRespCType.class, "returnCode", "0000", "orderInfoList", rows));
    }

    /**
     * The orders of the session agent's clients that the filter asks for (Approvable: awaiting
     * approval within his limit, OverApprovable: above it, Approved and Rejected: by him), a page of
     * fetchCountLimit.
     */
    private synchronized MockResponse approvalOrders(Exchange exchange) throws Exception {
        Map<String, String> fields = CTypes.fields(exchange.body());
        Store.Agent agent = store.agentSessions.get(String.valueOf(fields.get("sessionID")));
        if (agent == null || store.session(fields.get("sessionID")) == null) {
            return invalidSession(QueryOrderApprovalRespCType.class);
        }
        match();
        String filter = String.valueOf(fields.get("orderFilter"));
        List<OrderInfoCType> rows = new ArrayList<>();
        List<Order> all = new ArrayList<>(approvals);
        all.addAll(orders);
        for (Order order : all) {
            boolean awaiting = AWAITING_APPROVAL.equals(order.status);
            boolean within = order.price.multiply(BigDecimal.valueOf(order.qty)).compareTo(agent.approvalLimit) <= 0;
            boolean byAgent = agent.agentID.equals(order.supervisorID);
            boolean shown = "Approvable".equals(filter) ? awaiting && within : "OverApprovable".equals(filter) ? awaiting && !within
                    : "Approved".equals(filter) ? byAgent && !order.rejected : "Rejected".equals(filter) && byAgent && order.rejected;
            if (shown && agent.clientIDs.contains(order.client.clientID)) {
                rows.add(CTypes.put(row(order), "subAccountID", order.client.clientID, "approvalReason", order.approvalReason,
                        "approvalRemark", order.approvalRemark, "supervisorID", order.supervisorID,
                        "supervisorRejected", order.supervisorID == null ? null : order.rejected ? "Y" : "N"));
            }
        }
        int size = Math.max(1, (int) number(fields.get("fetchCountLimit")).longValue());
        int page = Math.max(1, (int) number(fields.get("page")).longValue());
        List<OrderInfoCType> shown = rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
        return Exchange.xml(CTypes.make(QueryOrderApprovalRespCType.class, "returnCode", "0000", "orderInfoList", new ArrayList<>(shown),
                "orderInfoCount", shown.size(), "recordCounts", rows.size(), "currentPage", page,
                "totalPages", Math.max(1, (rows.size() + size - 1) / size)));
    }

    /**
     * Approves (approve Y) or rejects each order of the list for the session agent: an approved
     * order within his limit that passes the order checks goes on as an open order, a rejected one
     * ends; each order's answer says whether it was done.
     */
    private synchronized MockResponse approve(Exchange exchange) throws Exception {
        Map<String, String> fields = CTypes.fields(exchange.body());
        Store.Agent agent = store.agentSessions.get(String.valueOf(fields.get("sessionID")));
        if (agent == null || store.session(fields.get("sessionID")) == null) {
            return invalidSession(ApproveOrderRespCType.class);
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        NodeList ids = factory.newDocumentBuilder().parse(new InputSource(new java.io.StringReader(exchange.body())))
                .getElementsByTagNameNS("*", "orderID");
        List<OrderLoopCType> results = new ArrayList<>();
        for (int i = 0; i < ids.getLength(); i++) {
            Element loop = (Element) ids.item(i).getParentNode();
            String orderID = ids.item(i).getTextContent().trim();
            boolean approve = "Y".equals(text(loop, "approve"));
            Order order = null;
            for (Order candidate : approvals) {
                if (candidate.orderID.equals(orderID) && agent.clientIDs.contains(candidate.client.clientID)) {
                    order = candidate;
                }
            }
            String problem = order == null || !AWAITING_APPROVAL.equals(order.status) ? "The order no longer awaits approval"
                    : !approve ? null
                    : order.price.multiply(BigDecimal.valueOf(order.qty)).compareTo(agent.approvalLimit) > 0 ? "The order is above your approval limit"
                    : check(order, order.price, order.qty, false);
            if (problem == null) {
                order.status = approve ? OPEN : REJECTED;
                order.supervisorID = agent.agentID;
                order.rejected = !approve;
                order.approvalRemark = text(loop, "approvalRemark");
                order.modifiedTime = now();
                if (approve) {
                    approvals.remove(order);
                    orders.add(order);
                }
            }
            results.add(CTypes.make(OrderLoopCType.class, "orderID", orderID, "orderGroupID", orderID, "isApprove", approve ? "Y" : "N",
                    "isSuccess", problem == null ? "Y" : "N", "returnMessage", problem));
        }
        match();
        return Exchange.xml(CTypes.make(ApproveOrderRespCType.class, "returnCode", "0000", "orderList", results));
    }

    private static String text(Element parent, String name) {
        NodeList nodes = parent.getElementsByTagNameNS("*", name);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    /** The order as the order book lists it. */
    private OrderInfoCType row(Order order) throws Exception {
        BigDecimal gross = (order.fillPrice != null ? order.fillPrice : order.price).multiply(BigDecimal.valueOf(order.qty));
        return CTypes.make(OrderInfoCType.class, "orderID", order.orderID, "orderGroupID", order.orderID,
                "clientID", order.client.clientID, "tradingAccSeq", order.account.tradingAccSeq,
                "marketID", order.instrument.market, "instrumentID", order.instrument.code,
                "instrumentShortName", order.instrument.name, "shortName", order.instrument.name,
                "currencyID", order.instrument.currency, "BS", order.side, "orderType", order.orderType,
                "price", order.price, "qty", order.qty, "filledQty", order.filledQty, "OSQty", order.outstanding(),
                "cancelQty", CANCELLED.equals(order.status) ? order.qty - order.filledQty : 0,
                "avgPrice", order.fillPrice, "status", order.status, "inputTime", order.inputTime,
                "modifiedTime", order.modifiedTime, "tradeTime", order.tradeTime, "lastTradeTime", order.tradeTime,
                "grossAmt", gross, "feeAmt", commission(gross), "netAmt", net(order, gross, commission(gross)),
                "isModifiable", OPEN.equals(order.status) ? "Y" : "N", "isCancelable", OPEN.equals(order.status) ? "Y" : "N");
    }

    private synchronized MockResponse orderHistory(Exchange exchange) throws Exception {
        Caller caller = caller(exchange);
        if (caller.client == null) {
            return invalidSession(OrderHistoryRespCType.class);
        }
        match();
        List<OrderHistoryCType> rows = new ArrayList<>();
        for (Order order : orders(caller)) {
            if (!OPEN.equals(order.status)) {
                rows.add(CTypes.make(OrderHistoryCType.class, "orderID", order.orderID, "orderGroupID", order.orderID,
                        "clientID", order.client.clientID, "marketID", order.instrument.market,
                        "instrumentID", order.instrument.code, "instrumentShortName", order.instrument.name,
                        "shortName", order.instrument.name, "currencyID", order.instrument.currency, "BS", order.side,
                        "orderType", order.orderType, "price", order.price, "qty", order.qty, "filledQty", order.filledQty,
                        "OSQty", 0, "avgPrice", order.fillPrice, "status", order.status, "inputTime", order.inputTime,
                        "historyDate", order.inputTime, "modifiedTime", order.modifiedTime, "lastTradeTime", order.tradeTime));
            }
        }
        return Exchange.xml(CTypes.make(OrderHistoryRespCType.class, "returnCode", "0000", "orderHistoryList", rows));
    }

    private synchronized MockResponse executions(Exchange exchange) throws Exception {
        Caller caller = caller(exchange);
        if (caller.client == null) {
            return invalidSession(QueryOrderExecutionRespCType.class);
        }
        match();
        List<OrderExecutionCType> rows = new ArrayList<>();
        for (Order order : orders(caller)) {
            String group = caller.fields.get("orderGroupID");
            if (order.filledQty > 0 && (isBlank(group) || group.equals(order.orderID))) {
                rows.add(CTypes.make(OrderExecutionCType.class, "orderID", order.orderID, "orderGroupID", order.orderID,
                        "marketID", order.instrument.market, "instrumentID", order.instrument.code,
                        "instrumentName", order.instrument.name, "currencyID", order.instrument.currency, "BS", order.side,
                        "qty", order.filledQty, "price", order.fillPrice, "exchangeTradeID", "T" + order.orderID,
                        "netAmt", order.fillPrice.multiply(BigDecimal.valueOf(order.filledQty)),
                        "tradeDate", order.tradeTime.substring(0, 10), "tradeTime", order.tradeTime));
            }
        }
        return Exchange.xml(CTypes.make(QueryOrderExecutionRespCType.class, "returnCode", "0000", "orderExecutionList", rows,
                "recordCounts", rows.size(), "currentPage", 1, "totalPages", 1));
    }

    /** Trades (one a filled order) of the account, newest first, in the instrument and market asked for when given. */
    private synchronized MockResponse transactions(Exchange exchange) throws Exception {
        Caller caller = caller(exchange);
        if (caller.client == null) {
            return invalidSession(TransactionHistoryRespCType.class);
        }
        match();
        List<TransactionHistoryCType> rows = new ArrayList<>();
        String instrumentID = caller.fields.get("instrumentID");
        for (Order order : orders(caller)) {
            if (order.filledQty > 0 && (isBlank(instrumentID) || instrumentID.equals(order.instrument.code))) {
                BigDecimal gross = order.fillPrice.multiply(BigDecimal.valueOf(order.filledQty));
                rows.add(0, CTypes.make(TransactionHistoryCType.class, "refID", order.orderID, "clientID", order.client.clientID,
                        "marketID", order.instrument.market, "stockID", order.instrument.code,
                        "instrumentName", order.instrument.name, "currencyID", order.instrument.currency,
                        "txnType", order.isBuy() ? "SCCB" : "SCCS", "type", order.isBuy() ? "SCCB" : "SCCS",
                        "desc", (order.isBuy() ? "Buy " : "Sell ") + order.instrument.name,
                        "qty", order.filledQty, "avgPrice", order.fillPrice,
                        "amt", gross, "settleAmount", net(order, gross, commission(gross)),
                        "tradeDate", order.tradeTime, "settleDate", order.tradeTime));
            }
        }
        return Exchange.xml(CTypes.make(TransactionHistoryRespCType.class, "returnCode", "0000", "TxnList", rows,
                "loopCounter", rows.size()));
    }

    private synchronized MockResponse buyingPower(Exchange exchange) throws Exception {
        Caller caller = caller(exchange);
        if (caller.client == null) {
            return invalidSession(BuyingPowerRespCType.class);
        }
        match();
        String currency = caller.fields.get("currencyID");
        Store.Instrument instrument = store.instrument(caller.fields.get("marketID"), caller.fields.get("instrumentID"));
        if (isBlank(currency)) {
            currency = instrument != null ? instrument.currency : "HKD";
        }
        BigDecimal power = buyingPower(caller.account, currency, null);
        return Exchange.xml(CTypes.make(BuyingPowerRespCType.class, "returnCode", "0000", "currencyId", currency,
                "buyingPower", power, "tPlusXBuyingPower", power, "BPEstimate", power, "baseCCYBuyingPower", power));
    }

    /** An instrument as the trading server lists it: its lot size, currency and spread table. */
    private MockResponse instrument(Exchange exchange) throws Exception {
        Map<String, String> fields = CTypes.fields(exchange.body());
        Store.Instrument instrument = store.instrument(fields.get("marketID"), fields.get("instrumentID"));
        MockResponse fund = "FUND".equals(fields.get("marketID")) ? FundsPart.instrumentInfo(fields.get("instrumentID")) : null;
        if (fund != null) {
            return fund;
        }
        if (instrument == null) {
            return error(InstrumentInfoHKRespCType.class, "0100", "INSTRUMENT", "Unknown instrument " + fields.get("instrumentID"));
        }
        return Exchange.xml(CTypes.make(InstrumentInfoHKRespCType.class, "returnCode", "0000", "instrumentID", instrument.code,
                "marketID", instrument.market, "instrumentName", instrument.name, "shortName", instrument.name,
                "lotsize", instrument.lotSize, "currencyID", instrument.currency, "settleCurrencyID", instrument.currency,
                "marketStatus", "CT", "spreadTableCode", SPREAD_TABLE, "instrumentType", "EQT"));
    }

    private MockResponse spreadTable(Exchange exchange) throws Exception {
        List<SpreadePriceCType> bands = new ArrayList<>();
        for (String[] band : SPREADS) {
            bands.add(CTypes.make(SpreadePriceCType.class, "tableCode", SPREAD_TABLE, "fromPrice", band[0], "toPrice", band[1], "spread", band[2]));
        }
        return Exchange.xml(CTypes.make(SpreadTabletRespCType.class, "returnCode", "0000", "spreadTableList", bands));
    }

    /** The tick of HKEX's spread table at the price, or null outside the table. */
    static BigDecimal tick(BigDecimal price) {
        for (String[] band : SPREADS) {
            // Each band here includes its from price and leaves out its to price, so a price of
            // exactly 9995.00 matches no band and gets null, unlike HKEX's spread table, whose top
            // band includes 9,995. At the other band edges, such as 0.25 or 10.00, the higher
            // band's tick is used; those edge prices are whole numbers of either band's tick, so
            // they still pass the check.
            if (price.compareTo(new BigDecimal(band[0])) >= 0 && price.compareTo(new BigDecimal(band[1])) < 0) {
                return new BigDecimal(band[2]);
            }
        }
        return null;
    }

    /** The server's refusal of an order at this price and quantity, or null when it takes it. */
    private String check(Order order, BigDecimal price, long qty, boolean oddLot) {
        Store.Instrument instrument = order.instrument;
        if (qty <= 0) {
            return "The quantity must be above zero";
        } else if (!oddLot && qty % instrument.lotSize != 0) {
            return "The quantity must be a multiple of the lot size " + instrument.lotSize;
        }
        BigDecimal tick = tick(price);
        if (tick == null || price.remainder(tick).signum() != 0) {
            return "The price must be within the spread table, in steps of " + (tick == null ? "its ticks" : tick.stripTrailingZeros().toPlainString());
        }
        if (order.isBuy()) {
            BigDecimal gross = price.multiply(BigDecimal.valueOf(qty - order.filledQty));
            BigDecimal needed = gross.add(commission(gross));
            BigDecimal available = buyingPower(order.account, instrument.currency, order);
            if (needed.compareTo(available) > 0) {
                return "Insufficient buying power: " + instrument.currency + " " + needed.toPlainString() + " needed, "
                        + available.toPlainString() + " available";
            }
        } else {
            long available = holding(order.account, instrument) - openQty(order.account, instrument, "S", order);
            if (qty - order.filledQty > available) {
                return "Insufficient holdings: " + available + " available to sell";
            }
        }
        return null;
    }

    /** Cash in the currency less what open buy orders hold (but the order left out), plus a margin account's limit. */
    synchronized BigDecimal buyingPower(Store.Account account, String currency, Order except) {
        BigDecimal power = account.cash.getOrDefault(currency, BigDecimal.ZERO);
        for (Order order : orders) {
            if (order != except && order.account == account && order.isBuy() && order.outstanding() > 0
                    && order.instrument.currency.equals(currency)) {
                BigDecimal gross = order.price.multiply(BigDecimal.valueOf(order.outstanding()));
                power = power.subtract(gross.add(commission(gross)));
            }
        }
        if (account.marginLimit != null) {
            power = power.add(account.marginLimit);
        }
        return power;
    }

    /** The quantity that open orders of the side hold in the instrument, but the order left out. */
    synchronized long openQty(Store.Account account, Store.Instrument instrument, String side, Order except) {
        long qty = 0;
        for (Order order : orders) {
            if (order != except && order.account == account && order.instrument == instrument && side.equals(order.side)) {
                qty += order.outstanding();
            }
        }
        return qty;
    }

    static long holding(Store.Account account, Store.Instrument instrument) {
        return account.holdings.getOrDefault(instrument.key(), 0L);
    }

    /** Fills each open order whose price reaches its instrument's last price. */
    synchronized void match() {
        for (Order order : orders) {
            BigDecimal last = order.instrument.last;
            int reach = order.price.compareTo(last);
            if (order.outstanding() > 0 && (order.isBuy() ? reach >= 0 : reach <= 0)) {
                long qty = order.outstanding();
                BigDecimal gross = last.multiply(BigDecimal.valueOf(qty));
                BigDecimal fee = commission(gross);
                Store.Account account = order.account;
                String key = order.instrument.key();
                long held = holding(account, order.instrument);
                account.cash.merge(order.instrument.currency, order.isBuy() ? gross.add(fee).negate() : gross.subtract(fee), BigDecimal::add);
                if (order.isBuy()) {
                    BigDecimal cost = account.costs.getOrDefault(key, last).multiply(BigDecimal.valueOf(held));
                    account.costs.put(key, cost.add(gross).divide(BigDecimal.valueOf(held + qty), 4, RoundingMode.HALF_UP));
                }
                account.holdings.put(key, order.isBuy() ? held + qty : held - qty);
                order.fillPrice = last;
                order.filledQty += qty;
                order.status = FILLED;
                order.tradeTime = now();
            }
        }
    }

    private List<Order> orders(Caller caller) {
        List<Order> result = new ArrayList<>();
        String instrumentID = caller.fields.get("instrumentID");
        for (Order order : orders) {
            if (order.account == caller.account && (isBlank(instrumentID) || instrumentID.equals(order.instrument.code))) {
                result.add(order);
            }
        }
        return result;
    }

    private Order find(Caller caller, String orderID) {
        for (Order order : orders) {
            if (order.client == caller.client && order.orderID.equals(orderID)) {
                return order;
            }
        }
        return null;
    }

    static BigDecimal commission(BigDecimal gross) {
        return gross.multiply(COMMISSION_RATE).max(MIN_COMMISSION).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal net(Order order, BigDecimal gross, BigDecimal fee) {
        return order.isBuy() ? gross.add(fee) : gross.subtract(fee);
    }

    private static List<FeesCType> fees(BigDecimal commission) throws Exception {
        List<FeesCType> fees = new ArrayList<>();
        fees.add(CTypes.make(FeesCType.class, "feeID", "COMM", "feeName", "Commission", "amount", commission));
        return fees;
    }

    static BigDecimal number(String text) {
        return isBlank(text) ? BigDecimal.ZERO : new BigDecimal(text.replace(",", "").trim());
    }

    static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
