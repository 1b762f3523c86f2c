// Stand-in for the trading server's portfolio answers (WVS), registered by OrderPart: the
// holdings valued at each instrument's last price (Store.Instrument.last) with their profit against
// the average cost, the account balance, cash by currency, margin percentage and the margin
// limit's use (margin category). Cash less what open buy orders hold is what the account can draw or spend; a margin
// account adds its limit and holds half its holdings' value as margin.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import ttl.android.winvest.api.wvs.model.resp.portfolio.AccountBalanceEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.AccountBalanceLoopCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.BankBalanceEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.BankBalanceListCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.BankBalanceLoopCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.CategoryInfoCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.ClientCashLoopCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.MarginCategoryEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.MarginCategoryInfoCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.MarginPercentEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.MarketValueLoopCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.PortfolioInstrumentCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.PortfolioOverviewRespCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.TotalAssetByCcyCType;

/**
 * Answers five portfolio enquiry paths, each handled the same way: it resolves the caller through
 * OrderPart, answers with OrderPart's invalid-session reply when no client is found, and calls
 * orders.match() before reading so that the holdings and cash reflect fills first. It then builds
 * its reply with CTypes.make and serializes it with Exchange.xml. The store is only set in
 * register, so register must run before any handler, or holdings and the instrument lookup fail on
 * a null store. The amount held by open buys is not tracked directly but derived as cash plus any
 * margin limit minus OrderPart's buying power; for example, 1000 cash, no limit and a buying power
 * of 700 give 300 held. Market and currency totals accumulate value and cost pairs in
 * insertion-ordered maps, so the summary rows follow the order in which holdings are first met in
 * the store's instrument list.
 */
final class PortfolioPart implements Part {
    /** The share of a holding's market value that a margin account may borrow against. */
    static final BigDecimal MARGIN_PERCENTAGE = new BigDecimal("50");

    private final OrderPart orders;
    private Store store;

    PortfolioPart(OrderPart orders) {
        this.orders = orders;
    }

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.on("/wvs/portfolioOverview", this::portfolio);
        routes.on("/wvs/mobileAccountBalanceEnquiry", this::accountBalance);
        routes.on("/wvs/bankBalanceEnquiry", this::cash);
        routes.on("/wvs/marginPercentageEnquiry", this::marginPercentage);
        routes.on("/wvs/marginCategoryEnquiry", this::marginCategory);
    }

    private MockResponse portfolio(Exchange exchange) throws Exception {
        OrderPart.Caller caller = orders.caller(exchange);
        if (caller.client == null) {
            return OrderPart.invalidSession(PortfolioOverviewRespCType.class);
        }
        orders.match();
        List<PortfolioInstrumentCType> rows = new ArrayList<>();
        Map<String, BigDecimal[]> markets = new LinkedHashMap<>();
        Map<String, BigDecimal[]> currencies = new LinkedHashMap<>();
        for (Store.Instrument instrument : holdings(caller.account)) {
            long qty = OrderPart.holding(caller.account, instrument);
            BigDecimal shares = BigDecimal.valueOf(qty);
            BigDecimal cost = caller.account.costs.getOrDefault(instrument.key(), instrument.previousClose);
            BigDecimal value = instrument.last.multiply(shares);
            BigDecimal costAmount = cost.multiply(shares);
            BigDecimal profit = value.subtract(costAmount);
            long tradable = qty - orders.openQty(caller.account, instrument, "S", null);
            rows.add(CTypes.make(PortfolioInstrumentCType.class, "clientID", caller.client.clientID,
                    "marketID", instrument.market, "instrumentID", instrument.code, "instrumentName", instrument.name,
                    "instrumentShortName", instrument.name, "currencyID", instrument.currency, "productID", caller.account.productID,
                    "lotSize", instrument.lotSize, "ledgerQty", qty, "tSettled", qty, "tradableQty", tradable, "costQty", qty,
                    "costPerShare", cost, "totalAverageCost", cost, "totalCostAmount", costAmount, "tCostAmount", costAmount,
                    "closingPrice", instrument.previousClose, "nominalPrice", instrument.last, "refPrice", instrument.last,
                    "marketValue", value, "marketValueN", value, "marketValueClientBase", value,
                    "marginPercentage", margin(caller.account) ? MARGIN_PERCENTAGE : BigDecimal.ZERO,
                    "marginValue", marginValue(caller.account, value), "floatingPL", profit,
                    "profitAndLoss", profit, "profitAndLossClientBase", profit, "profitAndLossPercentage", percent(profit, costAmount)));
            add(markets, instrument.market, value, costAmount);
            add(currencies, instrument.currency, value, costAmount);
        }
        List<PortfolioInstrumentCType> marketRows = new ArrayList<>();
        for (Map.Entry<String, BigDecimal[]> market : markets.entrySet()) {
            marketRows.add(total("marketID", market.getKey(), market.getValue()));
        }
        List<PortfolioInstrumentCType> totals = new ArrayList<>();
        for (Map.Entry<String, BigDecimal[]> currency : currencies.entrySet()) {
            totals.add(total("currencyID", currency.getKey(), currency.getValue()));
        }
        return Exchange.xml(CTypes.make(PortfolioOverviewRespCType.class, "returnCode", "0000",
                "InstrumentList", rows, "MarketList", marketRows, "Total", totals));
    }

    private MockResponse accountBalance(Exchange exchange) throws Exception {
        OrderPart.Caller caller = orders.caller(exchange);
        if (caller.client == null) {
            return OrderPart.invalidSession(AccountBalanceEnquiryRespCType.class);
        }
        orders.match();
        Store.Account account = caller.account;
        List<ClientCashLoopCType> cash = new ArrayList<>();
        List<AccountBalanceLoopCType> balances = new ArrayList<>();
        List<TotalAssetByCcyCType> assets = new ArrayList<>();
        BigDecimal ledger = BigDecimal.ZERO;
        BigDecimal hold = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> entry : account.cash.entrySet()) {
            String currency = entry.getKey();
            BigDecimal held = held(account, currency);
            BigDecimal drawable = entry.getValue().subtract(held).max(BigDecimal.ZERO);
            BigDecimal power = orders.buyingPower(account, currency, null);
            cash.add(CTypes.make(ClientCashLoopCType.class, "currencyID", currency, "ledgerBalance", entry.getValue(),
                    "settledBalance", entry.getValue(), "withdrawableBalance", drawable, "buyingPower", power));
            balances.add(CTypes.make(AccountBalanceLoopCType.class, "currencyID", currency, "ledgerBalance", entry.getValue(),
                    "drawableBal", drawable, "buyingPower", power, "hostAvailable", drawable));
            assets.add(CTypes.make(TotalAssetByCcyCType.class, "currencyID", currency,
                    "totalAsset", entry.getValue().add(marketValue(account, null, currency))));
            ledger = ledger.add(entry.getValue());
            hold = hold.add(held);
        }
        List<MarketValueLoopCType> markets = new ArrayList<>();
        for (String market : account.markets) {
            markets.add(CTypes.make(MarketValueLoopCType.class, "marketID", market, "totalMarketValue", marketValue(account, market, null)));
        }
        BigDecimal value = marketValue(account, null, null);
        BigDecimal loan = ledger.signum() < 0 ? ledger.negate() : BigDecimal.ZERO;
        String base = account.cash.isEmpty() ? "HKD" : account.cash.keySet().iterator().next();
        return Exchange.xml(CTypes.make(AccountBalanceEnquiryRespCType.class, "returnCode", "0000",
                "clientId", caller.client.clientID, "currencyId", base, "accountStatus", "A",
                "enableMargin", margin(account) ? "Y" : "N", "creditLimit", account.marginLimit,
                "ledgerBalace", ledger, "settledBalance", ledger, "holdAmount", hold,
                "drawableBal", ledger.subtract(hold).max(BigDecimal.ZERO), "withdrawableAmount", ledger.subtract(hold).max(BigDecimal.ZERO),
                "buyingPower", orders.buyingPower(account, base, null), "tPlusXBuyingPower", orders.buyingPower(account, base, null),
                "marketValue", value, "marketValueN", value, "totalPortfolio", value, "totalAsset", ledger.add(value),
                "marginValue", marginValue(account, value), "marginableValue", marginValue(account, value),
                "loanOutStanding", loan, "marginPercentage", margin(account) ? MARGIN_PERCENTAGE : null,
                "tradingLimit", account.marginLimit, "remaining", account.marginLimit == null ? null : account.marginLimit.subtract(loan),
                "clientCashList", cash, "accountBalanceLoopList", balances, "marketValueLoopList", markets, "totalAssetByCcyList", assets));
    }

    /** Cash by currency, as the bank balance enquiry reads it. */
    private MockResponse cash(Exchange exchange) throws Exception {
        OrderPart.Caller caller = orders.caller(exchange);
        if (caller.client == null) {
            return OrderPart.invalidSession(BankBalanceEnquiryRespCType.class);
        }
        orders.match();
        List<BankBalanceLoopCType> rows = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> entry : caller.account.cash.entrySet()) {
            BigDecimal held = held(caller.account, entry.getKey());
            rows.add(CTypes.make(BankBalanceLoopCType.class, "clientID", caller.client.clientID, "currencyID", entry.getKey(),
                    "ledgerBalance", entry.getValue(), "currentBalance", entry.getValue(), "systemHoldAmount", held,
                    "OSBuyAmt", held, "availBalance", entry.getValue().subtract(held),
                    "usable", orders.buyingPower(caller.account, entry.getKey(), null)));
        }
        return Exchange.xml(CTypes.make(BankBalanceEnquiryRespCType.class, "returnCode", "0000",
                "clientID", caller.client.clientID, "bankBalanceList", rows));
    }

    private MockResponse marginPercentage(Exchange exchange) throws Exception {
        OrderPart.Caller caller = orders.caller(exchange);
        if (caller.client == null) {
            return OrderPart.invalidSession(MarginPercentEnquiryRespCType.class);
        }
        orders.match();
        // the tradable balance is the cash in the instrument's currency that open buys leave (an IPO's instrument is not listed yet: HKD)
        Store.Instrument instrument = store.instrument(caller.fields.get("marketID"), caller.fields.get("instrumentID"));
        String currency = instrument != null ? instrument.currency : "HKD";
        BigDecimal tradable = caller.account.cash.getOrDefault(currency, BigDecimal.ZERO).subtract(held(caller.account, currency)).max(BigDecimal.ZERO);
        return Exchange.xml(CTypes.make(MarginPercentEnquiryRespCType.class, "returnCode", "0000", "categoryID", "EQT",
                "marginPercentage", margin(caller.account) ? MARGIN_PERCENTAGE : BigDecimal.ZERO, "tradableBalF", tradable));
    }

    /** How much of a margin account's limit its loan uses, against its holdings' margin value, in each of its markets. */
    private MockResponse marginCategory(Exchange exchange) throws Exception {
        OrderPart.Caller caller = orders.caller(exchange);
        if (caller.client == null) {
            return OrderPart.invalidSession(MarginCategoryEnquiryRespCType.class);
        }
        orders.match();
        Store.Account account = caller.account;
        String currency = account.cash.isEmpty() ? "HKD" : account.cash.keySet().iterator().next();
        BigDecimal cash = account.cash.getOrDefault(currency, BigDecimal.ZERO);
        BigDecimal loan = cash.signum() < 0 ? cash.negate() : BigDecimal.ZERO;
        List<MarginCategoryInfoCType> rows = new ArrayList<>();
        for (String market : account.markets) {
            BigDecimal value = marketValue(account, market, null);
            BigDecimal marginValue = marginValue(account, value);
            List<CategoryInfoCType> categories = new ArrayList<>();
            categories.add(CTypes.make(CategoryInfoCType.class, "categoryID", account.productID, "tradableBalF", marginValue));
            List<BankBalanceListCType> limits = new ArrayList<>();
            limits.add(CTypes.make(BankBalanceListCType.class, "currencyID", currency, "maxLimitAmt", account.marginLimit));
            rows.add(CTypes.make(MarginCategoryInfoCType.class, "marketID", market, "marketValue", value,
                    "marginableValue", marginValue, "buyingPower", orders.buyingPower(account, currency, null),
                    "drawableBal", cash.subtract(held(account, currency)).max(BigDecimal.ZERO),
                    "loanOutstanding", loan, "loanOutstandingHKD", "HKD".equals(currency) ? loan : BigDecimal.ZERO, "usedMargin", loan,
                    "loanToMarginValue", marginValue.signum() == 0 ? BigDecimal.ZERO : loan.divide(marginValue, 4, RoundingMode.HALF_UP),
                    "marginCall", BigDecimal.ZERO, "categoryList", categories, "bankBalanceList", limits));
        }
        return Exchange.xml(CTypes.make(MarginCategoryEnquiryRespCType.class, "returnCode", "0000", "marketList", rows));
    }

    /** The instruments that the account holds. */
    private List<Store.Instrument> holdings(Store.Account account) {
        List<Store.Instrument> held = new ArrayList<>();
        for (Store.Instrument instrument : store.instruments) {
            if (OrderPart.holding(account, instrument) > 0) {
                held.add(instrument);
            }
        }
        return held;
    }

    /** The market value of the holdings, in the market or currency when one is given. */
    private BigDecimal marketValue(Store.Account account, String market, String currency) {
        BigDecimal value = BigDecimal.ZERO;
        for (Store.Instrument instrument : holdings(account)) {
            if ((market == null || market.equals(instrument.market)) && (currency == null || currency.equals(instrument.currency))) {
                value = value.add(instrument.last.multiply(BigDecimal.valueOf(OrderPart.holding(account, instrument))));
            }
        }
        return value;
    }

    /** What open buy orders hold of the cash in the currency. */
    private BigDecimal held(Store.Account account, String currency) {
        BigDecimal power = orders.buyingPower(account, currency, null);
        BigDecimal free = account.cash.getOrDefault(currency, BigDecimal.ZERO).add(account.marginLimit == null ? BigDecimal.ZERO : account.marginLimit);
        return free.subtract(power);
    }

    private static boolean margin(Store.Account account) {
        return "M".equals(account.accountType);
    }

    private static BigDecimal marginValue(Store.Account account, BigDecimal value) {
        return margin(account) ? value.multiply(MARGIN_PERCENTAGE).movePointLeft(2) : BigDecimal.ZERO;
    }

    private static BigDecimal percent(BigDecimal profit, BigDecimal cost) {
        return cost.signum() == 0 ? BigDecimal.ZERO : profit.movePointRight(2).divide(cost, 2, RoundingMode.HALF_UP);
    }

    private static void add(Map<String, BigDecimal[]> totals, String key, BigDecimal value, BigDecimal cost) {
        BigDecimal[] sums = totals.computeIfAbsent(key, k -> new BigDecimal[] { BigDecimal.ZERO, BigDecimal.ZERO });
        sums[0] = sums[0].add(value);
        sums[1] = sums[1].add(cost);
    }

    private static PortfolioInstrumentCType total(String keyName, String key, BigDecimal[] sums) throws Exception {
        BigDecimal profit = sums[0].subtract(sums[1]);
        return CTypes.make(PortfolioInstrumentCType.class, keyName, key, "marketValueClientBase", sums[0],
                "profitAndLossClientBase", profit, "profitAndLossPercentage", percent(profit, sums[1]));
    }
}
