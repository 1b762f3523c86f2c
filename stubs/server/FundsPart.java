// Stand-in for the fund data of the content server (CMS /cms/tmo/...: the fund houses, the highlighted
// and hot funds) and of the trading server's instrument master (/wvs/instrumentMasterEnquiry) for
// the FUND market: the houses and funds of stubs/server/data/funds.json, a house with the codes of
// its funds, a fund with its house, asset type, currency, NAV, inception (the day of its first
// NAV) and its trading rules' days. On the market-data stream (MarketDataPart hands it the FUND exchange, keyed by ISIN) a
// fund's daily NAVs, its NAV on the trade date asked for and the data file's history on the days
// before, and its financial data (name, ISIN, rating, the change over that history), its
// managers (SECURITY_EXECUTIVE), and from its profile in the data file its definition (house,
// asset class, domicile, size, inception), documents (SECURITY_DOCUMENT, also the CMS's document
// list) and holdings by asset class, region, sector and its top holdings with their weights
// (SHARE_HOLDING, keyed "ISIN-type"). The fund web pages (MarketFundsQuote, /cms/disclaimer/funds/):
// the fund search lists the funds, the fund houses their funds, each fund linked to its quote page
// (fundMarketQuotes://), which shows its NAV and a trade link; a fund's documents; the fund risk
// disclosure is signed or declined (marketServiceSign://).
package server;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.gson.Gson;

import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

import ttl.android.winvest.api.wvs.model.resp.admin.InstrumentMasterEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.InstrumentMasterInfoCType;
import ttl.android.winvest.api.wvs.model.resp.order.InstrumentInfoHKRespCType;

public final class FundsPart implements Part {
    private static final Pattern INSTRUMENT_ID = Pattern.compile("instrumentID>([^<]*)<");

    /** stubs/server/data/funds.json. */
    static final class Data {
        List<House> houses = new ArrayList<>();
        List<Fund> funds = new ArrayList<>();
        /** The funds' dividends by code (SECURITY_DIVIDEND_RECORD), newest first, as MarketDataPart.dividends reads them. */
        Map<String, List<Map<String, String>>> dividends = new LinkedHashMap<>();
        /** Each fund's profile by its code. */
        Map<String, Profile> profiles = new LinkedHashMap<>();
    }

    /** What a fund's definition adds, its documents and its holdings. */
    static final class Profile {
        String domicile;
        String fundSize;
        String assetClass;
        /** Rows of type, title and the day it was updated. */
        List<List<String>> documents = new ArrayList<>();
        String holdingsDate;
        /** By holding type (AssetClass, Region, Sector, TopHoldings): rows of name and weight in percent. */
        Map<String, List<List<String>>> holdings = new LinkedHashMap<>();
    }

    static final class House {
        String id;
        String name;
        String description;
    }

    static final class Fund {
        String code;
        String name;
        String house;
        String isin;
        String assetType;
        String currency;
        String nav;
        /** The NAVs of the days before today, oldest first (the last is yesterday's). */
        List<String> history = new ArrayList<>();
        String rating;
        /** Comma-separated CMS lists that name the fund: highlighted, hot. */
        String tags;
        /** Its trading rules' days by their element names: dealing day and units allotted after a subscription, dealing day and cash settled after a redemption. */
        Map<String, String> days = new LinkedHashMap<>();
        /** Its managers, each a row of name, position and biography. */
        List<List<String>> managers = new ArrayList<>();
    }

    private static volatile FundsPart running;
    private Data data;

    @Override
    public void register(Routes routes, Store store) {
        try (Reader in = Files.newBufferedReader(Store.DATA.resolve("funds.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, Data.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        running = this;
        routes.on("/cms/tmo/fundhouse/conditional/list", exchange -> houses());
        routes.on("/cms/tmo/instrument/highlighted/list/funds", exchange -> tagged("highlighted"));
        routes.on("/cms/tmo/instrument/hot/list/funds", exchange -> tagged("hot"));
        routes.on("/wvs/instrumentMasterEnquiry", exchange -> instrumentMaster(exchange, store));
        routes.on("/cms/disclaimer/funds/fundMarketSearch.html", exchange -> page("Funds", data.funds));
        routes.on("/cms/disclaimer/funds/fundMarketHouse.html", exchange -> {
            StringBuilder houses = new StringBuilder();
            for (House house : data.houses) {
                houses.append("<h2>").append(house.name).append("</h2>").append(links(data.funds.stream().filter(f -> f.house.equals(house.id)).toList()));
            }
            return page("Fund Houses", houses.toString());
        });
        routes.on("/cms/disclaimer/funds/fundRiskDisclosure.html", exchange -> page("Fund Risk Disclosure",
                "<p>Fund prices go down as well as up; past performance is no guide to the future.</p>"
                + "<a href=\"marketServiceSign://sign?signStatus=Y\">Accept</a> <a href=\"marketServiceSign://sign?signStatus=R\">Decline</a>"));
        routes.on("/cms/tmo/funddocument/conditional/list", exchange -> documents(exchange.param("fund_id")));
        routes.on("/cms/disclaimer/funds/document.html", exchange -> {
            Fund fund = data.funds.stream().filter(f -> f.code.equals(exchange.param("instrumentID"))).findFirst().orElse(null);
            List<String> document = fund == null ? null : profile(fund).documents.stream().filter(d -> d.get(0).equals(exchange.param("type")))
                    .findFirst().orElse(null);
            return document == null ? page("Document", "<p>No such document.</p>") : page(document.get(1), "<p>" + fund.name + ", "
                    + document.get(1) + " of " + document.get(2) + ".</p>");
        });
        routes.on("/cms/disclaimer/funds/quotes.html", exchange -> {
            Fund fund = data.funds.stream().filter(f -> f.code.equals(exchange.param("instrumentID"))).findFirst().orElse(null);
            return fund == null ? page("Quote", "<p>No such fund.</p>") : page(fund.name, "<p>" + fund.code + " NAV " + fund.currency + " " + fund.nav
                    + "</p><a href=\"trade://order?symbol=" + fund.code + "&amp;marketID=FUND\">Trade</a>");
        });
    }

    /** A fund web page: its title and body. */
    private static MockResponse page(String title, String body) {
        return new MockResponse().setHeader("Content-Type", "text/html;charset=utf-8")
                .setBody("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    private static MockResponse page(String title, List<Fund> funds) {
        return page(title, links(funds));
    }

    /** The funds, each linked to its quote page. */
    private static String links(List<Fund> funds) {
        StringBuilder list = new StringBuilder("<ul>");
        for (Fund fund : funds) {
            list.append("<li><a href=\"fundMarketQuotes://open?instrumentID=").append(fund.code).append("&amp;marketID=FUND\">")
                    .append(fund.name).append("</a> ").append(fund.currency).append(' ').append(fund.nav).append("</li>");
        }
        return list.append("</ul>").toString();
    }

    /** The fund houses, each with its funds' codes joined by "|" (a bare array, as the house list reads it). */
    private MockResponse houses() throws Exception {
        List<Map<String, String>> houses = new ArrayList<>();
        for (House house : data.houses) {
            List<String> codes = new ArrayList<>();
            for (Fund fund : data.funds) {
                if (fund.house.equals(house.id)) {
                    codes.add(fund.code);
                }
            }
            houses.add(Map.of("fund_house_id", house.id, "fund_house_name", house.name, "fund_house_description", house.description,
                    "fund_list", String.join("|", codes)));
        }
        return Exchange.json(houses);
    }

    /** The funds that a CMS list (highlighted, hot) names, as its rows. */
    private MockResponse tagged(String tag) throws Exception {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Fund fund : data.funds) {
            if (List.of(fund.tags.split(",")).contains(tag)) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("id", fund.code);
                row.put("instrument_name", fund.name);
                row.put("isin", fund.isin);
                row.put("asset_type", fund.assetType);
                row.put("currency_id", fund.currency);
                row.put("nav", fund.nav);
                row.put("morningstar_rating", fund.rating);
                rows.add(row);
            }
        }
        return Exchange.json(Map.of("code", "6", "status", "ST200", "result", Map.of("count", String.valueOf(rows.size()), "rows", rows)));
    }

    /** The fund's profile: an empty one when the data file gives none. */
    private static Profile profile(Fund fund) {
        return running.data.profiles.getOrDefault(fund.code, new Profile());
    }

    /** A document's link: its page on the CMS disclaimer server. */
    private static String link(Fund fund, List<String> document) {
        return "http://127.0.0.1:" + StubServers.MAIN_PORT + "/cms/disclaimer/funds/document.html?instrumentID=" + fund.code + "&type=" + document.get(0);
    }

    /** The CMS's documents of the fund with the code: type, title, link and update time. */
    private MockResponse documents(String code) throws Exception {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Fund fund : data.funds) {
            for (List<String> document : fund.code.equals(code) ? profile(fund).documents : List.<List<String>>of()) {
                rows.add(Map.of("doc_type", document.get(0), "type_title", document.get(1), "doc_link", link(fund, document),
                        "last_updated", document.get(2) + " 00:00:00"));
            }
        }
        return Exchange.json(Map.of("code", "4", "status", "ST200", "result", rows));
    }

    /** instrumentMasterEnquiry of the FUND market: every fund, or those whose codes the request lists; other markets' from TradingPart. */
    private MockResponse instrumentMaster(Exchange exchange, Store store) throws Exception {
        String body = exchange.body();
        List<String> codes = new ArrayList<>();
        for (Matcher matcher = INSTRUMENT_ID.matcher(body); matcher.find(); ) {
            codes.add(matcher.group(1).trim());
        }
        if (!"FUND".equals(CTypes.fields(body).get("marketID"))) {
            return TradingPart.instrumentMaster(exchange, store, codes);
        }
        List<InstrumentMasterInfoCType> funds = new ArrayList<>();
        if ("FUND".equals(CTypes.fields(body).get("marketID"))) {
            for (Fund fund : data.funds) {
                if (codes.isEmpty() || codes.contains(fund.code)) {
                    String house = "";
                    for (House each : data.houses) {
                        house = each.id.equals(fund.house) ? each.name : house;
                    }
                    funds.add(CTypes.put(CTypes.make(InstrumentMasterInfoCType.class, fund.days), "instrumentID", fund.code, "marketID", "FUND",
                            "name", fund.name, "shortName", fund.name, "isin", fund.isin, "fundHouseName", house,
                            "fundAssetType", fund.assetType, "fundCreditRating", fund.rating, "currencyID", fund.currency,
                            "tradingCurrency", fund.currency, "closingPrice", fund.nav,
                            "fundInceptionDate", LocalDate.now().minusDays(fund.history.size()).toString()));
                }
            }
        }
        return Exchange.xml(CTypes.make(InstrumentMasterEnquiryRespCType.class, "returnCode", "0000", "instrumentInfo", funds,
                "recordCounts", String.valueOf(funds.size()), "totalPages", "1", "currentPage", "1"));
    }

    /** queryInstrumentInfo of the FUND market (OrderPart): the fund of this code, traded in units of one, or null when there is none. */
    static MockResponse instrumentInfo(String code) throws Exception {
        for (Fund fund : running.data.funds) {
            if (fund.code.equals(code)) {
                return Exchange.xml(CTypes.make(InstrumentInfoHKRespCType.class, "returnCode", "0000", "instrumentID", fund.code,
                        "marketID", "FUND", "instrumentName", fund.name, "shortName", fund.name, "lotsize", "1",
                        "currencyID", fund.currency, "settleCurrencyID", fund.currency));
            }
        }
        return null;
    }

    /**
     * The stream's answers for the fund of this ISIN (MarketDataPart, exchange FUND; a holding's key
     * adds its type, "ISIN-Region"); empty for another ISIN or message type.
     */
    static List<ObjectNode> answers(ObjectNode base, String key) {
        List<ObjectNode> answers = new ArrayList<>();
        String[] isinAndType = key.split("-", 2);
        Fund fund = null;
        for (Fund each : running.data.funds) {
            fund = each.isin.equalsIgnoreCase(isinAndType[0]) ? each : fund;
        }
        if (fund == null) {
            return answers;
        }
        Profile profile = profile(fund);
        base.put("rtnCode", "0").put("exchangeID", "FUND");
        switch (base.path("msgType").asText()) {
            case "SECURITY_DEFINITION":
                String house = "";
                for (House each : running.data.houses) {
                    house = each.id.equals(fund.house) ? each.name : house;
                }
                base.put("securityCode", fund.isin).put("securityShortName", fund.name).put("securityNameGB", fund.name)
                        .put("securityNameGCCS", fund.name).put("isincode", fund.isin).put("currencyCode", fund.currency)
                        .put("previousClosingPrice", fund.nav).put("lotSize", "1").put("instrumentType", "Fund")
                        .put("listingDate", String.valueOf(epochMillis(LocalDate.now().minusDays(fund.history.size()))))
                        .putObject("fund").put("fundHouseName", house).put("fundHouseTcName", house).put("assetClass", profile.assetClass)
                        .put("assetClassSc", profile.assetClass).put("assetClassTc", profile.assetClass).put("domicile", profile.domicile)
                        .put("fundSize", profile.fundSize);
                answers.add(base);
                break;
            case "SECURITY_DOCUMENT":
                ArrayNode documents = base.put("securityCode", fund.isin).putObject("documents").putArray("data");
                for (List<String> document : profile.documents) {
                    documents.addArray().add(document.get(1)).add(link(fund, document))
                            .add(String.valueOf(epochMillis(LocalDate.parse(document.get(2)))));
                }
                answers.add(base);
                break;
            case "SHARE_HOLDING":
                String type = isinAndType.length > 1 ? isinAndType[1] : "";
                ArrayNode holdings = base.put("securityCode", fund.isin).put("holdingType", type).putObject("data").putArray("data");
                for (List<String> holding : profile.holdings.getOrDefault(type, List.of())) {
                    holdings.addArray().add(String.valueOf(epochMillis(LocalDate.parse(profile.holdingsDate)))).add("").add(holding.get(1))
                            .add(holding.get(0));
                }
                answers.add(base);
                break;
            case "HISTORICAL_DATA":
                answers.add(history(base.put("code", fund.isin), fund));
                break;
            case "SECURITY_FINANCIAL_DATA":
                BigDecimal nav = new BigDecimal(fund.nav);
                BigDecimal first = new BigDecimal(fund.history.isEmpty() ? fund.nav : fund.history.get(0));
                base.put("securityCode", fund.isin).put("securityName", fund.name).put("isincode", fund.isin).putObject("fundData")
                        .put("fecrownRating", fund.rating)
                        .put("cum1W", nav.subtract(first).multiply(BigDecimal.valueOf(100)).divide(first, 2, RoundingMode.HALF_UP).toPlainString());
                answers.add(base);
                break;
            case "SECURITY_EXECUTIVE":
                ObjectNode executives = base.put("securityCode", fund.isin).putObject("executiveInfo");
                executives.putArray("header").add("name").add("position").add("bio");
                ArrayNode rows = executives.putArray("data");
                for (List<String> manager : fund.managers) {
                    ArrayNode row = rows.addArray();
                    manager.forEach(row::add);
                }
                answers.add(base);
                break;
            case "SECURITY_DIVIDEND_RECORD":
                answers.add(MarketDataPart.dividends(base, fund.isin, running.data.dividends.getOrDefault(fund.code, List.of())));
                break;
            default:
        }
        return answers;
    }

    /**
     * HISTORICAL_DATA: one daily row (date, open, high, low, close, volume, turnover) a day at its NAV,
     * the fund's NAV on the request's last date (the app's trade date; today when it names none) and
     * its history on the days before, those from the request's first date on.
     */
    private static ObjectNode history(ObjectNode answer, Fund fund) {
        LocalDate from = date(answer.path("startTime").asText(), LocalDate.MIN);
        LocalDate last = date(answer.path("endTime").asText(), LocalDate.now());
        ObjectNode points = answer.putObject("points");
        ArrayNode header = points.putArray("header");
        for (String column : new String[] { "time", "open", "high", "low", "close", "volume", "turnover" }) {
            header.add(column);
        }
        ArrayNode rows = points.putArray("data");
        List<String> navs = new ArrayList<>(fund.history);
        navs.add(fund.nav);
        for (int i = 0; i < navs.size(); i++) {
            LocalDate day = last.minusDays(navs.size() - 1 - i);
            if (!day.isBefore(from)) {
                String nav = navs.get(i);
                rows.addArray().add(day.toString()).add(nav).add(nav).add(nav).add(nav).add("0").add("0");
            }
        }
        return answer;
    }

    /** The start of the day in this machine's zone, in epoch milliseconds. */
    private static long epochMillis(LocalDate day) {
        return day.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The date of a request's "yyyy-MM-dd HH:mm:ss", or the default when there is none. */
    private static LocalDate date(String text, LocalDate absent) {
        return text.length() < 10 ? absent : LocalDate.parse(text.substring(0, 10));
    }
}
