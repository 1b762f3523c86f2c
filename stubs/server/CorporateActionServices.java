// Stand-in for the trading server's corporate-action services (WVS shareholdersEquity*),
// part of ServicesPart: events from stubs/server/data/services.json on the instruments that a
// client's account holds (Store), dated from today. A reply (create, amend, delete) is checked
// against the entitlement that the holding gives and against the cash, changes the cash and shows
// in the list; each event's notice is a small PDF made here.
package server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import ttl.android.winvest.api.wvs.model.req.ca.CorporateActionReqCType;
import ttl.android.winvest.api.wvs.model.resp.ca.CorporateActionCType;
import ttl.android.winvest.api.wvs.model.resp.ca.CorporateActionDetailsRespCType;
import ttl.android.winvest.api.wvs.model.resp.ca.CorporateActionEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.ca.ExtraInfoCType;
import ttl.android.winvest.api.wvs.model.resp.ca.ShareSubscriptionCType;

/**
 * Keeps the events from ServicesPart.Data and one list of replies that the constructor seeds from
 * each event's earlier replies, priced by price() and numbered from R000001 by the same counter
 * that later confirmed new replies draw on. register maps four routes. list and enquiry only read
 * events, holdings and replies. input and confirm both run reply(), which builds a fresh Reply and
 * lets check() fill and test it. A refusal returns before anything changes, so input tests a reply
 * without effect. Only confirm swaps the new reply in for the earlier one, adding back the earlier
 * amount and taking the new one from the account's cash in the event's currency. Day offsets
 * become dates counted from today, and an event is open while endDay is zero or more.
 */
final class CorporateActionServices {
    static final class Event {
        String entitlementID;
        String market;
        String code;
        /** EventType code: RI rights issue, OO open offer (subscription per ratio), SO scrip option (elect scrip for the holding). */
        String eventType;
        String currency;
        BigDecimal dividendPerShare;
        BigDecimal scripPrice;
        BigDecimal subscriptionPrice;
        long ratioPer;
        long ratioDelivery;
        String issueCode;
        int bookCloseDay;
        int startDay;
        int endDay;
        /** Replies made before the stub started, by client ID: the quantity. */
        Map<String, Long> replies = new LinkedHashMap<>();

        boolean scrip() {
            return "SO".equals(eventType);
        }

        BigDecimal price() {
            return scrip() ? dividendPerShare : subscriptionPrice;
        }
    }

    static final class Reply {
        String refID;
        Store.Client client;
        Event event;
        long qty;
        long excessQty;
        /** Scrip option: the shares whose dividend is taken in scrip, and whether that is the whole holding. */
        long scripQty;
        String whollyInStock = "N";
        BigDecimal amount = BigDecimal.ZERO;
        String contact = "";
        String time = LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    private final Store store;
    private final List<Event> events;
    final List<Reply> replies = new ArrayList<>();
    private int nextRef = 1;

    CorporateActionServices(Store store, ServicesPart.Data data) {
        this.store = store;
        this.events = data.corporateActions;
        for (Event event : events) {
            for (Map.Entry<String, Long> earlier : event.replies.entrySet()) {
                Reply reply = new Reply();
                reply.client = store.client(earlier.getKey());
                reply.event = event;
                reply.qty = earlier.getValue();
                reply.amount = event.price().multiply(BigDecimal.valueOf(reply.qty));
                reply.time = day(event.startDay + 1) + " 10:00:00";
                reply.refID = String.format("R%06d", nextRef++);
                replies.add(reply);
            }
        }
    }

    void register(Routes routes) {
        routes.on("/wvs/shareholdersEquityList", this::list);
        routes.on("/wvs/shareholdersEquityEnquiry", this::enquiry);
        routes.on("/wvs/shareholdersEquityInput", this::input);
        routes.on("/wvs/shareholdersEquityConfirm", this::confirm);
    }

    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    private static long holding(Store.Account account, Event event) {
        return account.holdings.getOrDefault(Store.key(event.market, event.code), 0L);
    }

    /** The shares that a reply may take up: the holding itself for a scrip option, else one per ratio. */
    static long entitlement(Store.Account account, Event event) {
        long held = holding(account, event);
        return event.scrip() ? held : held / event.ratioPer * event.ratioDelivery;
    }

    private Reply reply(Store.Client client, Event event) {
        for (Reply reply : replies) {
            if (reply.client == client && reply.event == event) {
                return reply;
            }
        }
        return null;
    }

    private Event event(String entitlementID) {
        for (Event event : events) {
            if (event.entitlementID.equals(entitlementID)) {
                return event;
            }
        }
        return null;
    }

    /** Open events on the account's holdings and every event that the client replied to; a closed event's command is "-". */
    private MockResponse list(Exchange ex) throws Exception {
        ServicesPart.Caller caller = ServicesPart.caller(ex, ex.readXml(CorporateActionReqCType.class));
        if (caller == null) {
            return ServicesPart.invalidSession(new CorporateActionEnquiryRespCType());
        }
        List<CorporateActionCType> rows = new ArrayList<>();
        for (Event event : events) {
            Reply reply = reply(caller.client, event);
            boolean open = event.endDay >= 0;
            if (reply == null && (!open || holding(caller.account, event) == 0)) {
                continue;
            }
            Store.Instrument instrument = store.instrument(event.market, event.code);
            rows.add(CTypes.make(CorporateActionCType.class, "entitlementID", event.entitlementID, "refID", reply == null ? "" : reply.refID,
                    "eventType", event.eventType, "instrumentID", event.code, "shortName", instrument.name, "cShortName", instrument.name,
                    "marketID", event.market, "productID", "EQT", "startDate", day(event.startDay), "endDate", day(event.endDay),
                    "command", !open ? "-" : reply == null ? "A" : "B", "eventStatus", !open ? "C" : reply == null ? "N" : "R",
                    "enableCancel", open && reply != null ? "Y" : "N", "enableModify", open && reply != null ? "Y" : "N"));
        }
        return Exchange.xml(CTypes.make(CorporateActionEnquiryRespCType.class, "shareHolds", rows));
    }

    private MockResponse enquiry(Exchange ex) throws Exception {
        CorporateActionReqCType req = ex.readXml(CorporateActionReqCType.class);
        ServicesPart.Caller caller = ServicesPart.caller(ex, req);
        if (caller == null) {
            return ServicesPart.invalidSession(new CorporateActionDetailsRespCType());
        }
        Event event = event(req.getEntitlementID());
        if (event == null) {
            return ServicesPart.refuse(new CorporateActionDetailsRespCType(), "CA001", "No such event: " + req.getEntitlementID());
        }
        CorporateActionDetailsRespCType resp = details(caller, event, reply(caller.client, event), req.getAction());
        if ("Y".equals(req.getShowcountOnly())) {
            Store.Instrument instrument = store.instrument(event.market, event.code);
            resp.setExtraInfoCType(CTypes.make(ExtraInfoCType.class, "fileContent", pdf("Corporate action notice " + event.entitlementID,
                    instrument.name + " (" + event.market + " " + event.code + ")", "Event type: " + event.eventType,
                    "Book close date: " + day(event.bookCloseDay), "Reply by: " + day(event.endDay))));
        }
        return Exchange.xml(resp);
    }

    private CorporateActionDetailsRespCType details(ServicesPart.Caller caller, Event event, Reply reply, String action) throws Exception {
        Store.Instrument instrument = store.instrument(event.market, event.code);
        long entitled = entitlement(caller.account, event);
        CorporateActionDetailsRespCType resp = CTypes.make(CorporateActionDetailsRespCType.class, "action", action, "eventID", event.entitlementID,
                "instrumentID", event.code, "instrumentShortName", instrument.name, "instrumentChineseShortName", instrument.name,
                "marketID", event.market, "produceID", "EQT", "issueInstrumentID", event.scrip() ? event.code : event.issueCode,
                "issueInstrumentShortName", instrument.name, "issueInstrumentChineseShortName", instrument.name, "issueMarketID", event.market,
                "issueProductID", "EQT", "issueRatioPer", event.ratioPer, "issueRatioDelivery", event.ratioDelivery,
                "bookCloseQty", holding(caller.account, event), "settledBalance", holding(caller.account, event), "exercisableQty", entitled,
                "availableQty", entitled, "bookClosedate", day(event.bookCloseDay), "expiryDate", day(event.endDay),
                "channelCutoffdate", day(event.endDay), "channelCutofftime", "16:00", "finalTradedate", day(event.endDay),
                "payableDate", day(event.endDay + 14), "dividendCurrencyID", event.currency, "dividendDelivery", event.price(),
                "offerContent", event.scrip() ? event.scripPrice : event.subscriptionPrice, "allowExcessexerciseFlag", "N", "blockReply", "N");
        if (reply != null) {
            resp.setSubscription(CTypes.make(ShareSubscriptionCType.class, "refID", reply.refID, "certifiedQty", reply.qty,
                    "excessQty", reply.excessQty, "bookcloseQtyInscrip", reply.scripQty, "wollyinStockFlag", reply.whollyInStock,
                    "applicationAmount", reply.amount, "contactNo", reply.contact, "handlingFee", BigDecimal.ZERO,
                    "reinvestQty", reply.scripQty, "status", event.endDay >= 0 ? "R" : "C", "transactionTime", reply.time));
        }
        return resp;
    }

    private MockResponse input(Exchange ex) throws Exception {
        return reply(ex, false);
    }

    private MockResponse confirm(Exchange ex) throws Exception {
        return reply(ex, true);
    }

    /** Checks a reply (action CREATE_, AMEND_ or DELETE_); only a confirm changes the reply and the cash; a cancel answers with the reply that it cancels. */
    private MockResponse reply(Exchange ex, boolean confirm) throws Exception {
        CorporateActionReqCType req = ex.readXml(CorporateActionReqCType.class);
        ServicesPart.Caller caller = ServicesPart.caller(ex, req);
        if (caller == null) {
            return ServicesPart.invalidSession(new CorporateActionDetailsRespCType());
        }
        Event event = event(req.getEntitlementID());
        Reply earlier = event == null ? null : reply(caller.client, event);
        String action = ServicesPart.isNullOrEmpty(req.getAction()) ? "" : req.getAction();
        Reply reply = new Reply();
        reply.client = caller.client;
        reply.event = event;
        String refused = check(caller, event, earlier, action, req, reply);
        if (refused != null) {
            return ServicesPart.refuse(new CorporateActionDetailsRespCType(), "CA002", refused);
        }
        if (confirm) {
            BigDecimal cash = caller.account.cash.getOrDefault(event.currency, BigDecimal.ZERO);
            if (earlier != null) {
                cash = cash.add(earlier.amount);
                replies.remove(earlier);
            }
            if (!action.startsWith("DELETE")) {
                cash = cash.subtract(reply.amount);
                reply.refID = earlier != null ? earlier.refID : String.format("R%06d", nextRef++);
                replies.add(reply);
            }
            caller.account.cash.put(event.currency, cash);
        }
        return Exchange.xml(details(caller, event, action.startsWith("DELETE") ? earlier : reply, action));
    }

    private static String check(ServicesPart.Caller caller, Event event, Reply earlier, String action, CorporateActionReqCType req, Reply reply) {
        if (event == null || event.endDay < 0) {
            return "The event is closed for replies.";
        }
        if (action.startsWith("CREATE") ? earlier != null : earlier == null) {
            return earlier != null ? "The event has a reply already: amend or cancel it." : "The event has no reply to change.";
        }
        if (action.startsWith("DELETE")) {
            return null;
        }
        long entitled = entitlement(caller.account, event);
        reply.contact = ServicesPart.isNullOrEmpty(req.getContactNumber()) ? "" : req.getContactNumber();
        if (event.scrip()) {
            reply.whollyInStock = "Y".equals(req.getWhollyInStockFlag()) ? "Y" : "N";
            reply.scripQty = "Y".equals(reply.whollyInStock) ? entitled : ServicesPart.quantity(req.getBookCloseQtyInScrip());
            if (reply.scripQty < 0 || reply.scripQty > entitled) {
                return "The scrip quantity " + reply.scripQty + " is above the entitlement of " + entitled + ".";
            }
            return null;
        }
        reply.qty = ServicesPart.quantity(req.getExerciseQty());
        reply.excessQty = ServicesPart.quantity(req.getExcessQty());
        if (reply.qty <= 0 || reply.qty > entitled) {
            return "The quantity " + reply.qty + " is not within the entitlement of " + entitled + ".";
        }
        if (reply.excessQty != 0) {
            return "The event takes no excess application.";
        }
        reply.amount = event.subscriptionPrice.multiply(BigDecimal.valueOf(reply.qty));
        BigDecimal cash = caller.account.cash.getOrDefault(event.currency, BigDecimal.ZERO).add(earlier == null ? BigDecimal.ZERO : earlier.amount);
        if (reply.amount.compareTo(cash) > 0) {
            return "Insufficient cash: the reply needs " + event.currency + " " + reply.amount + ", the account holds " + cash + ".";
        }
        return null;
    }

    /** A one-page PDF with the given lines, as the data URI that the app's PDF screen decodes. */
    static String pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 18 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream" };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return "data:application/pdf;base64," + Base64.getEncoder().encodeToString(pdf.toString().getBytes(StandardCharsets.US_ASCII));
    }
}
