// The market-data stub's market (see MarketDataPart): each tick moves every instrument of Store
// and every index by a rule computed here, and quotes, bid/ask queues, trades, charts and rankings
// are all derived from the same ticks, so they agree with each other and with Store's
// Instrument.last, the price at which the trading part fills orders.
//
// The rule: at tick n, instrument i stands at previousClose + spread * (wave(n + 5i) - wave(5i)),
// where wave runs 0, 1, 2, 3, 4, 3, 2, 1, 0, -1, ..., -4, ..., -1 and repeats every 16 ticks, so
// that the day opens at the previous close and each instrument is on its own part of the wave; each tick
// trades (1 + (n + i) mod 5) lots at the new price. An index moves with the instruments: its
// value is its previous close times the sum of the instruments' last prices over the sum of
// their previous closes. The day's open is the price at tick 0; the daily bars of the five years
// of weekdays before today close on the same wave, three ticks apart a day, and yesterday's bar
// closes at the previous close. Charts bar today's trades by the minute or the hour and the days by
// the day, week, month, quarter or year; the rankings by a figure (the 52 weeks' high and low, the
// quarter's change, the volume ratio, the dividend yield) work it out from the same bars.
// A warrant or CBBC (list()) stands at its value on its underlying's price (Warrant.value, the rule
// that data/market.json states) at each tick after the stocks and indices have moved, and on each
// day of its history; each tick trades (1 + (n + i) mod 5) lots of it too.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MarketBook {
    /** One trade of the day. */
    public static final class Trade {
        public final long id;
        public final long time;
        public final BigDecimal price;
        public final long quantity;
        /** "Bid" when the price rose (a buyer took the ask), "Ask" when it fell, "" when unchanged. */
        public final String direction;

        Trade(long id, long time, BigDecimal price, long quantity, String direction) {
            this.id = id;
            this.time = time;
            this.price = price;
            this.quantity = quantity;
            this.direction = direction;
        }
    }

    /** A warrant or CBBC of data/market.json ("warrants"), with the terms that its price follows. */
    public static final class Warrant {
        public String code;
        public String name;
        /** "DW" or "CBBC". */
        public String type;
        /** "Bullish" (a call or bull) or "Bearish" (a put or bear). */
        public String subType;
        public String issuer;
        public String underlying;
        public BigDecimal strike;
        /** A CBBC's call price; none for a warrant. */
        public BigDecimal call;
        public BigDecimal ratio;
        public BigDecimal timeValue;
        public long lotSize;
        public String listing;
        public String lastTrading;
        public String expiry;

        /** Its intrinsic value at the underlying's price over the conversion ratio, plus its time value. */
        public BigDecimal value(BigDecimal underlyingPrice) {
            BigDecimal intrinsic = "Bullish".equals(subType) ? underlyingPrice.subtract(strike) : strike.subtract(underlyingPrice);
            return intrinsic.max(BigDecimal.ZERO).divide(ratio, 6, RoundingMode.HALF_UP).add(timeValue).setScale(3, RoundingMode.HALF_UP);
        }
    }

    /** The day of one instrument or index. */
    public static final class Day {
        public final String code;
        public final String name;
        public final BigDecimal previousClose;
        public final BigDecimal spread;
        public final long lotSize;
        final int phase;
        public BigDecimal open;
        public BigDecimal last;
        public BigDecimal high;
        public BigDecimal low;
        public long volume;
        public BigDecimal turnover = BigDecimal.ZERO;
        public final List<Trade> trades = new ArrayList<>();
        /** A warrant's or CBBC's terms and its underlying's day; null for a stock or index. */
        public Warrant warrant;
        public Day underlying;

        Day(String code, String name, BigDecimal previousClose, BigDecimal spread, long lotSize, int phase) {
            this.code = code;
            this.name = name;
            this.previousClose = previousClose;
            this.spread = spread;
            this.lotSize = lotSize;
            this.phase = phase;
        }

        public BigDecimal change() {
            return last.subtract(previousClose);
        }

        /** The change in percent of the previous close, two decimals. */
        public BigDecimal changePercent() {
            return change().multiply(BigDecimal.valueOf(100)).divide(previousClose, 2, RoundingMode.HALF_UP);
        }

        /** Bid (side "Bid") or ask levels from the best: price, quantity, orders. */
        public List<BigDecimal[]> queue(String side, int levels) {
            List<BigDecimal[]> queue = new ArrayList<>();
            for (int k = 0; k < levels; k++) {
                BigDecimal price = "Bid".equals(side) ? last.subtract(spread.multiply(BigDecimal.valueOf(k)))
                        : last.add(spread.multiply(BigDecimal.valueOf(k + 1)));
                queue.add(new BigDecimal[] { price, BigDecimal.valueOf(lotSize * 10L * (k + 1)), BigDecimal.valueOf(k + 1) });
            }
            return queue;
        }
    }

    /** One chart bar, which takes in the later bars of its period. */
    private static final class Bar {
        final long time;
        final BigDecimal open;
        BigDecimal high;
        BigDecimal low;
        BigDecimal close;
        long volume;
        BigDecimal turnover;

        Bar(long time, BigDecimal open, BigDecimal high, BigDecimal low, BigDecimal close, long volume, BigDecimal turnover) {
            this.time = time;
            this.open = open;
            this.high = high;
            this.low = low;
            this.close = close;
            this.volume = volume;
            this.turnover = turnover;
        }

        void add(Bar later) {
            high = high.max(later.high);
            low = low.min(later.low);
            close = later.close;
            volume += later.volume;
            turnover = turnover.add(later.turnover);
        }

        List<String> row() {
            return MarketBook.row(time, open, high, low, close, volume, turnover);
        }
    }

    /** The weekdays of history before today: five years. */
    static final int HISTORY_DAYS = 5 * 52 * 5;

    private final Store store;
    /** Each stock's dividend a share by code (MarketDataPart's financial data), for its yield. */
    final Map<String, BigDecimal> dividends = new HashMap<>();
    private final Map<String, Day> stocks = new LinkedHashMap<>();
    private final Map<String, Day> indices = new LinkedHashMap<>();
    private final Map<String, Day> warrants = new LinkedHashMap<>();
    private int tick = -1;
    private long tradeID;

    /** Opens the day: tick 0 for every instrument of Store and every index. */
    public MarketBook(Store store, List<Day> indexDays) {
        this.store = store;
        int i = 0;
        for (Store.Instrument instrument : store.instruments) {
            stocks.put(instrument.code, new Day(instrument.code, instrument.name, instrument.previousClose, instrument.spread,
                    instrument.lotSize, 5 * i++));
        }
        for (Day index : indexDays) {
            indices.put(index.code, index);
        }
        tick();
    }

    /** An index's day, read from the data file: code, name, previous close. */
    public static Day index(String code, String name, BigDecimal previousClose) {
        return new Day(code, name, previousClose, BigDecimal.ZERO, 0, 0);
    }

    static int wave(int k) {
        int m = Math.floorMod(k, 16);
        return m <= 4 ? m : m <= 12 ? 8 - m : m - 16;
    }

    /** The price of a stock at tick n of today, or n days back (negative n counts days, three ticks each); a warrant's on its underlying's. */
    static BigDecimal priceAt(Day day, int n) {
        if (day.warrant != null) {
            return day.warrant.value(priceAt(day.underlying, n));
        }
        return day.previousClose.add(day.spread.multiply(BigDecimal.valueOf(wave(n + day.phase) - wave(day.phase))));
    }

    /** Moves every instrument and index one tick and writes the new prices into Store. */
    public synchronized void tick() {
        tick++;
        long now = System.currentTimeMillis();
        int i = 0;
        for (Day day : stocks.values()) {
            BigDecimal price = priceAt(day, tick);
            long quantity = day.lotSize * (1 + (tick + i++) % 5);
            String direction = day.last == null ? "" : price.compareTo(day.last) > 0 ? "Bid" : price.compareTo(day.last) < 0 ? "Ask" : "";
            trade(day, now, price, quantity, direction);
            store.instrument(marketOf(day.code), day.code).last = price;
        }
        BigDecimal lastSum = BigDecimal.ZERO;
        BigDecimal closeSum = BigDecimal.ZERO;
        long volume = 0;
        BigDecimal turnover = BigDecimal.ZERO;
        for (Day day : stocks.values()) {
            lastSum = lastSum.add(day.last);
            closeSum = closeSum.add(day.previousClose);
            volume += day.volume;
            turnover = turnover.add(day.turnover);
        }
        for (Day index : indices.values()) {
            BigDecimal value = index.previousClose.multiply(lastSum).divide(closeSum, 2, RoundingMode.HALF_UP);
            trade(index, now, value, 0, "");
            index.volume = volume;
            index.turnover = turnover;
        }
        for (Day day : warrants.values()) {
            BigDecimal price = day.warrant.value(day.underlying.last);
            String direction = price.compareTo(day.last) > 0 ? "Bid" : price.compareTo(day.last) < 0 ? "Ask" : "";
            trade(day, now, price, day.lotSize * (1 + (tick + i++) % 5), direction);
        }
    }

    /** Lists a warrant or CBBC on its underlying, a stock or an index of the book, trading from now at its value. */
    public synchronized void list(Warrant warrant) {
        Day underlying = stock(warrant.underlying) != null ? stock(warrant.underlying) : index(warrant.underlying);
        Day day = new Day(warrant.code, warrant.name, warrant.value(underlying.previousClose), new BigDecimal("0.001"), warrant.lotSize, 0);
        day.warrant = warrant;
        day.underlying = underlying;
        warrants.put(warrant.code, day);
        trade(day, System.currentTimeMillis(), warrant.value(underlying.last), warrant.lotSize, "");
    }

    /** The warrants and CBBCs on the underlying with the code (leading zeros aside), in the data file's order. */
    public synchronized List<Day> warrants(String underlying) {
        List<Day> found = new ArrayList<>();
        for (Day day : warrants.values()) {
            if (trim(day.underlying.code).equalsIgnoreCase(trim(underlying))) {
                found.add(day);
            }
        }
        return found;
    }

    private String marketOf(String code) {
        for (Store.Instrument instrument : store.instruments) {
            if (instrument.code.equals(code)) {
                return instrument.market;
            }
        }
        return null;
    }

    private void trade(Day day, long time, BigDecimal price, long quantity, String direction) {
        if (day.open == null) {
            day.open = price;
            day.high = price;
            day.low = price;
        }
        day.last = price;
        day.high = day.high.max(price);
        day.low = day.low.min(price);
        day.volume += quantity;
        day.turnover = day.turnover.add(price.multiply(BigDecimal.valueOf(quantity)));
        day.trades.add(new Trade(++tradeID, time, price, quantity, direction));
    }

    /** The stock, warrant or CBBC with the code, leading zeros aside ("700" finds "00700"), or null. */
    public synchronized Day stock(String code) {
        Day stock = find(stocks, code);
        return stock != null ? stock : find(warrants, code);
    }

    public synchronized Day index(String code) {
        return find(indices, code);
    }

    private static Day find(Map<String, Day> days, String code) {
        for (Day day : days.values()) {
            if (trim(day.code).equalsIgnoreCase(trim(code))) {
                return day;
            }
        }
        return null;
    }

    static String trim(String code) {
        return code == null ? "" : code.replaceAll("^0+(?!$)", "");
    }

    /**
     * Stocks ranked: NetGain, NetLoss, NetGainPercent, NetLossPercent, Turnover, Volume, Code; the
     * ranks of a figure (see figure()) by it, Week52High and Week52Low by the last price against the
     * high (nearest first) or the low; others by change.
     */
    public synchronized List<Day> ranking(String type) {
        Map<Day, BigDecimal> figures = new HashMap<>();
        Comparator<Day> order;
        switch (type) {
            case "NetLoss":
                order = Comparator.comparing(Day::change);
                break;
            case "NetGainPercent":
                order = Comparator.comparing(Day::changePercent).reversed();
                break;
            case "NetLossPercent":
                order = Comparator.comparing(Day::changePercent);
                break;
            case "Turnover":
                order = Comparator.comparing((Day day) -> day.turnover).reversed();
                break;
            case "Volume":
                order = Comparator.comparing((Day day) -> day.volume).reversed();
                break;
            case "Code":
                order = Comparator.comparing((Day day) -> day.code);
                break;
            case "Week52High":
            case "Week52Low":
                stocks.values().forEach(day -> figures.put(day, day.last.divide(figure(day, type), 6, RoundingMode.HALF_UP)));
                order = Comparator.comparing((Day day) -> figures.get(day));
                order = "Week52High".equals(type) ? order.reversed() : order;
                break;
            case "QuarterRise":
            case "VolRatio":
            case "DividendYield":
                stocks.values().forEach(day -> figures.put(day, figure(day, type)));
                order = Comparator.comparing((Day day) -> figures.get(day)).reversed();
                break;
            default:
                order = Comparator.comparing(Day::change).reversed();
        }
        List<Day> ranked = new ArrayList<>(stocks.values());
        ranked.sort(order.thenComparing(day -> day.code));
        return ranked;
    }

    /**
     * A stock's figure for a ranking, from its daily bars: Week52High and Week52Low its highest and
     * lowest price of the 52 weeks to today, QuarterRise its change in percent since the close a
     * quarter (13 weeks) back, VolRatio today's volume against the average of the 5 days before,
     * DividendYield its dividend in percent of the last price.
     */
    public synchronized BigDecimal figure(Day day, String type) {
        List<Bar> bars = daily(day);
        int today = bars.size() - 1;
        switch (type) {
            case "Week52High":
            case "Week52Low":
                BigDecimal high = day.high;
                BigDecimal low = day.low;
                for (Bar bar : bars.subList(today - 52 * 5, today)) {
                    high = high.max(bar.high);
                    low = low.min(bar.low);
                }
                return "Week52High".equals(type) ? high : low;
            case "QuarterRise":
                BigDecimal close = bars.get(today - 13 * 5).close;
                return day.last.subtract(close).multiply(BigDecimal.valueOf(100)).divide(close, 2, RoundingMode.HALF_UP);
            case "VolRatio":
                long volume = 0;
                for (Bar bar : bars.subList(today - 5, today)) {
                    volume += bar.volume;
                }
                return BigDecimal.valueOf(day.volume * 5).divide(BigDecimal.valueOf(volume), 2, RoundingMode.HALF_UP);
            case "DividendYield":
                return dividends.getOrDefault(day.code, BigDecimal.ZERO).multiply(BigDecimal.valueOf(100)).divide(day.last, 2, RoundingMode.HALF_UP);
            default:
                return null;
        }
    }

    /**
     * Chart rows (time, open, high, low, close, volume, turnover) of the period's bars whose
     * trades or days lie from start to end (epoch milliseconds): a bar per 1, 5, 15 or 60 minutes
     * of today's trades (OneMinute, FiveMinute, FifteenMinute, OneHour; no period charts by the
     * minute), else a bar a day (Daily), week (Weekly, from Monday), month (Monthly), quarter
     * (Quarterly) or year (Yearly) of the daily bars; a bar's time is that of its first trade or day.
     */
    public synchronized List<List<String>> chart(Day day, String period, long start, long end) {
        int minutes = period.isEmpty() ? 1 : "FiveMinute".equals(period) ? 5 : "FifteenMinute".equals(period) ? 15 : "OneHour".equals(period) ? 60
                : "OneMinute".equals(period) ? 1 : 0;
        List<Bar> bars = new ArrayList<>();
        if (minutes > 0) {
            for (Trade trade : day.trades) {
                bars.add(new Bar(trade.time, trade.price, trade.price, trade.price, trade.price, trade.quantity,
                        trade.price.multiply(BigDecimal.valueOf(trade.quantity))));
            }
        } else {
            bars = daily(day);
        }
        List<List<String>> rows = new ArrayList<>();
        Bar bar = null;
        Object barPeriod = null;
        for (Bar next : bars) {
            Object nextPeriod = minutes > 0 ? next.time / (minutes * 60_000L) : periodOf(next.time, period);
            if (next.time < start || next.time > end) {
                continue;
            } else if (bar != null && nextPeriod.equals(barPeriod)) {
                bar.add(next);
                continue;
            } else if (bar != null) {
                rows.add(bar.row());
            }
            bar = next;
            barPeriod = nextPeriod;
        }
        if (bar != null) {
            rows.add(bar.row());
        }
        return rows;
    }

    /** The day, Monday of the week, first day of the month, quarter or year of a daily bar's time for the period. */
    private static Object periodOf(long time, String period) {
        LocalDate date = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
        switch (period) {
            case "Weekly":
                return date.with(DayOfWeek.MONDAY);
            case "Monthly":
                return date.withDayOfMonth(1);
            case "Quarterly":
                return date.getYear() * 4 + (date.getMonthValue() - 1) / 3;
            case "Yearly":
                return date.getYear();
            default:
                return date;
        }
    }

    /**
     * The daily bars, oldest first: one a weekday for the HISTORY_DAYS weekdays before today, the
     * k-th back opening at tick -3k and closing at tick -3(k - 1) (an index at its previous close),
     * then today's bar.
     */
    private List<Bar> daily(Day day) {
        ZonedDateTime today = Instant.ofEpochMilli(day.trades.get(0).time).atZone(ZoneId.systemDefault());
        boolean stock = day.spread.signum() != 0;
        List<Bar> bars = new ArrayList<>();
        for (int d = 1; bars.size() < HISTORY_DAYS; d++) {
            ZonedDateTime past = today.minusDays(d);
            if (past.getDayOfWeek() == DayOfWeek.SATURDAY || past.getDayOfWeek() == DayOfWeek.SUNDAY) {
                continue;
            }
            int k = bars.size() + 1;
            BigDecimal close = stock ? priceAt(day, -3 * (k - 1)) : day.previousClose;
            BigDecimal open = stock ? priceAt(day, -3 * k) : day.previousClose;
            long volume = day.lotSize * 10L * (1 + k % 5);
            bars.add(0, new Bar(past.toInstant().toEpochMilli(), open, open.max(close), open.min(close), close, volume,
                    close.multiply(BigDecimal.valueOf(volume))));
        }
        bars.add(new Bar(day.trades.get(0).time, day.open, day.high, day.low, day.last, day.volume, day.turnover));
        return bars;
    }

    private static List<String> row(long time, BigDecimal open, BigDecimal high, BigDecimal low, BigDecimal close, long volume, BigDecimal turnover) {
        List<String> row = new ArrayList<>();
        row.add(String.valueOf(time));
        for (BigDecimal value : new BigDecimal[] { open, high, low, close, BigDecimal.valueOf(volume), turnover }) {
            row.add(value.toPlainString());
        }
        return row;
    }
}
