/*
 * Turns market IDs, currency codes and connect index types into localized labels, accessibility
 * text, colours and skin drawables, and orders currencies and market-keyed maps. All helpers are
 * static and hold no per-call state. Label lookups go through the shared language manager, images
 * and resource colours through the skin engine, and configured colours and currency order through
 * the app config, which is read on each call. Some helpers build on others:
 * getMarketDrawableByCurrency first normalises its input with toMapCurrency, and both getColorBy
 * and getProductColor fall back to rgb when the config has no colour.
 */
package ttl.android.winvest.model;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.utility.Utils;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketIndexType;

public class MarketIDExchange {

    /**
     * Obtained once when the class loads and shared by every label lookup below, so all methods
     * read labels from the same language manager instance.
     */
    private static LanguageManager languageManager = LanguageManager.getInstance();

    /**
     * Shorthand for the two-argument form with isInLowerBar set to true, so HKD, USD, CNY and KRW
     * resolve to their "_bit" label variants.
     */
    public static String getCurrencyBy(String currency) {
        return getCurrencyBy(currency, true);
    }

    /**
     * Maps a currency code to its localized label; case is ignored for every code except "SGD
     * (EQD)". The flag only changes the result for HKD, USD, CNY and KRW, which choose between a
     * "_bit" key and a full key; all other codes ignore it.
     */
    public static String getCurrencyBy(String currency, boolean isInLowerBar) {
        // Null or empty input gives an empty string before any label lookup happens.
        if (Utils.isNullOrEmpty(currency))
            return "";
        if ("HKD".equalsIgnoreCase(currency))
            return languageManager.getLabel(isInLowerBar ? "label_currency_hkd_bit" : "label_currency_hkd");
        if ("USD".equalsIgnoreCase(currency))
            return languageManager.getLabel(isInLowerBar ? "label_currency_usd_bit" : "label_currency_usd");
        if ("VND".equalsIgnoreCase(currency))
            return languageManager.getLabel("label_currency_vnd");
        if ("CNY".equalsIgnoreCase(currency))
            return languageManager.getLabel(isInLowerBar ? "label_currency_cny_bit" : "label_currency_cny");
        if ("CNH".equalsIgnoreCase(currency))
            return languageManager.getLabel("label_currency_cnh");
        if ("USH".equalsIgnoreCase(currency))
            return languageManager.getLabel("label_currency_ush");
        if ("AUD".equalsIgnoreCase(currency))
            return languageManager.getLabel("label_currency_aud");
        if ("JPY".equalsIgnoreCase(currency))
            return languageManager.getLabel("label_currency_jpy");
        if ("PHP".equalsIgnoreCase(currency))
            return languageManager.getLabel("label_currency_php");
        if ("SGD".equalsIgnoreCase(currency))
            return languageManager.getLabel("label_currency_sgd");
        // Matched case-sensitively with the space and bracket, unlike the plain codes around it,
        // so "sgd (eqd)" would fall through and be returned unchanged.
        if ("SGD (EQD)".equals(currency))
            return languageManager.getLabel("label_currency_sgd_eqd");
        if ("THB".equalsIgnoreCase(currency))
            return languageManager.getLabel("label_currency_thd");
        if ("MYR".equalsIgnoreCase(currency))
            return languageManager.getLabel("label_currency_myr");
        if ("CAD".equalsIgnoreCase(currency))
            return languageManager.getLabel("label_currency_cad");
        if ("CHF".equalsIgnoreCase(currency))
            return languageManager.getLabel("label_currency_chf");
        if ("EUR".equalsIgnoreCase(currency))
            return languageManager.getLabel("label_currency_eur");
        if ("IDR".equalsIgnoreCase(currency))
            return languageManager.getLabel("label_currency_idr");
        if ("KRW".equalsIgnoreCase(currency))
            return languageManager.getLabel(isInLowerBar ? "label_currency_krw_bit" : "label_currency_krw");
        if ("TWD".equalsIgnoreCase(currency))
            return languageManager.getLabel("label_currency_twd");
        if ("GBP".equalsIgnoreCase(currency))
            return languageManager.getLabel("label_currency_gbp");
        if ("NZD".equalsIgnoreCase(currency))
            return languageManager.getLabel("label_currency_nzd");
        // Unrecognised codes are passed through as-is, e.g. "ZAR" returns "ZAR", so callers always
        // get something displayable.
        return currency;
    }

    /**
     * Picks a colour for a market: a colour configured for the market code wins, otherwise one is
     * derived from the code by rgb, so the same market always gets the same colour.
     */
    public static int getColorBy(MarketID marketID) {
        // A null marketID is looked up under this empty code instead of failing.
        String market = "";
        if (marketID != null) {
            market = marketID.getCode();
        }

        int color = WinvestConfig.getInstance().getPieChartElementColor(market);
        // Zero is read as "no colour configured"; a configured colour whose int value is exactly 0
        // would therefore be ignored and replaced by the derived one.
        if (color != 0) {
            return color;
        }
        return rgb(market);
    }

    /**
     * Maps a few currency codes to a market's currency colour resource; CNY borrows the SZMK
     * colour. The literal is the receiver of equalsIgnoreCase, so a null currency is allowed and,
     * like any other unlisted code, gets the HKEX colour.
     */
    public static int getColorByCurrency(String currency) {
        if ("HKD".equalsIgnoreCase(currency)) {
            return SkinEngineManager.getInstance().getColorByRscId(MarketID.HKEX.getCurrencyColor());
        } else if ("USD".equalsIgnoreCase(currency)) {
            return SkinEngineManager.getInstance().getColorByRscId(MarketID.USEX.getCurrencyColor());
        } else if ("AUD".equalsIgnoreCase(currency)) {
            return SkinEngineManager.getInstance().getColorByRscId(MarketID.AUEX.getCurrencyColor());
        } else if ("CNY".equalsIgnoreCase(currency)) {
            return SkinEngineManager.getInstance().getColorByRscId(MarketID.SZMK.getCurrencyColor());
        } else if ("CAD".equalsIgnoreCase(currency)) {
            return SkinEngineManager.getInstance().getColorByRscId(MarketID.CAEX.getCurrencyColor());
        } else {
            return SkinEngineManager.getInstance().getColorByRscId(MarketID.HKEX.getCurrencyColor());
        }
    }

    /**
     * Gives the connect label for four index types; any other type, or null, returns an empty
     * string. The pairing of HKCSHQ with the "SK" key and HKCSZQ with the "HK" key is what the
     * code uses.
     */
    public static String getConnectExchangeBy(MarketIndexType indexType) {
        if (indexType == MarketIndexType.CSCSHQ) {
            return languageManager.getLabel("label_connect_SH");

        } else if (indexType == MarketIndexType.CSCSZQ) {
            return languageManager.getLabel("label_connect_SZ");
        } else if (indexType == MarketIndexType.HKCSHQ) {
            return languageManager.getLabel("label_connect_SK");
        } else if (indexType == MarketIndexType.HKCSZQ) {
            return languageManager.getLabel("label_connect_HK");
        } else {
            return "";
        }
    }

    /**
     * Builds the accessibility text for a market. marketID must not be null: switching on a null
     * enum throws NullPointerException. HKEX, USEX, MAMK and SZMK use talkback keys while the rest
     * reuse the exchange-name keys, and any constant not listed falls to the "other" label.
     */
    public static String getContentDescriptionBy(MarketID marketID) {

        switch (marketID) {
            case HKEX:
                return languageManager.getLabel("talkback_stock_HK");
            case USEX:
                return languageManager.getLabel("talkback_stock_US");
            case MAMK:
                return languageManager.getLabel("talkback_stock_SH");
            case SZMK:
                return languageManager.getLabel("talkback_stock_SZ");
            case NASDAQ:
                return languageManager.getLabel("market_exchange_NASDAQ");
            case OTC:
                return languageManager.getLabel("market_exchange_OTC");
            case UPCOM:
                return languageManager.getLabel("market_exchange_UPCOM");
            case HO:
                return languageManager.getLabel("market_exchange_HO");
            case HA:
                return languageManager.getLabel("market_exchange_HA");
            case AUEX:
                return languageManager.getLabel("market_exchange_AUEX");
            case JPEX:
                return languageManager.getLabel("market_exchange_JPEX");
            case PHEX:
                return languageManager.getLabel("market_exchange_PHEX");
            case SGEX:
                return languageManager.getLabel("market_exchange_SGEX");
            case MYEX:
                return languageManager.getLabel("market_exchange_MYEX");
            case THEX:
                return languageManager.getLabel("market_exchange_THEX");
            case BOND:
                return languageManager.getLabel("market_exchange_BOND");
            case FUND:
                return languageManager.getLabel("market_exchange_FUND");
            case CAEX:
                return languageManager.getLabel("market_exchange_CAEX");
            case CHEX:
                return languageManager.getLabel("market_exchange_CHEX");
            case EUEX:
                return languageManager.getLabel("market_exchange_EUEX");
            case GREX:
                return languageManager.getLabel("market_exchange_GREX");
            case IDEX:
                return languageManager.getLabel("market_exchange_IDEX");
            case UKEX:
                return languageManager.getLabel("market_exchange_UKEX");
            case KREX:
                return languageManager.getLabel("market_exchange_KREX");
            // KOEX has no key of its own and reads the KREX label; OSL, HBL and EXIO below
            // likewise share the VAOS, VAHA and VAEXIO labels, and SGX shares the SGEX one.
            case KOEX:
                return languageManager.getLabel("market_exchange_KREX");
            case SHEB:
                return languageManager.getLabel("market_exchange_SHEB");
            case TWEX:
                return languageManager.getLabel("market_exchange_TWEX");
            case UNDERREG:
                return languageManager.getLabel("market_exchange_UNDERREG");
            case USOPTIONS:
                return languageManager.getLabel("market_exchange_USOPTIONS");
            case OVERSEA:
                return languageManager.getLabel("market_exchange_OVERSEA");
            case VAOS:
                return languageManager.getLabel("market_exchange_VAOS");
            case VAHA:
                return languageManager.getLabel("market_exchange_VAHA");
            case VAEXIO:
                return languageManager.getLabel("market_exchange_VAEXIO");
            case OSL:
                return languageManager.getLabel("market_exchange_VAOS");
            case HBL:
                return languageManager.getLabel("market_exchange_VAHA");
            case EXIO:
                return languageManager.getLabel("market_exchange_VAEXIO");
            case SEPOLIA:
                return languageManager.getLabel("market_exchange_SEPOLIA");
            case SHSZ:
                return languageManager.getLabel("market_SHSZ_title");
            case HKFE:
                return languageManager.getLabel("market_exchange_HKFE");
            case CME:
                return languageManager.getLabel("market_exchange_CME");
            case CMX:
                return languageManager.getLabel("market_exchange_CMX");
            case CBOE:
                return languageManager.getLabel("market_exchange_CBOE");
            case CBT:
                return languageManager.getLabel("market_exchange_CBT");
            case NYM:
                return languageManager.getLabel("market_exchange_NYM");
            case SGX:
                return languageManager.getLabel("market_exchange_SGEX");
            case BMDB:
                return languageManager.getLabel("market_exchange_BMDB");
            case SSEB:
                return languageManager.getLabel("market_exchange_SSEB");
            case SZEB:
                return languageManager.getLabel("market_exchange_SZEB");
            case ULBONDS:
                return languageManager.getLabel("market_exchange_ULBONDS");
            default:
                return languageManager.getLabel("label_other");
        }
    }

    /**
     * Accessibility text for a currency code. The switch is case-sensitive ("usd" matches nothing)
     * and throws NullPointerException on a null string, so callers must pass a non-null code.
     */
    public static String getContentDescriptionByCurrency(String currency) {
        switch (currency) {
            case "HKD":
                return languageManager.getLabel("talkback_HKD");
            case "USD":
                return languageManager.getLabel("talkback_USD");
            case "AUD":
                return languageManager.getLabel("talkback_AUD");
            case "CNY":
                return languageManager.getLabel("talkback_CNY");
            case "CAD":
                return languageManager.getLabel("talkback_CAD");
            case "CHF":
                return languageManager.getLabel("talkback_CHF");
            // EUR and EUD both map to the same "talkback_EUD" key.
            case "EUR":
            case "EUD":
                return languageManager.getLabel("talkback_EUD");
            case "GBP":
                return languageManager.getLabel("talkback_GBP");
            case "JPY":
                return languageManager.getLabel("talkback_JPY");
            case "SGD":
                return languageManager.getLabel("talkback_SGD");
            case "NZD":
                return languageManager.getLabel("talkback_NZD");
            // Unlisted codes give an empty description rather than a generic label.
            default:
                return "";
        }
    }

    /**
     * Title text for a market's index view. It differs from the exchange-name table only for HKEX
     * and USEX (index keys), MAMK and SZMK (stock keys), SGEX and SGX (one shared index key) and
     * SHSZ. A null marketID throws in the switch.
     */
    public static String getIndexDisplayByMarket(MarketID marketID) {

        switch (marketID) {
            case HKEX:
                return languageManager.getLabel("label_index_HKEX");
            case USEX:
                return languageManager.getLabel("label_index_USEX");
            case MAMK:
                return languageManager.getLabel("label_stock_MAMK");
            case SZMK:
                return languageManager.getLabel("label_stock_SZMK");
            case NASDAQ:
                return languageManager.getLabel("market_exchange_NASDAQ");
            case OTC:
                return languageManager.getLabel("market_exchange_OTC");
            case UPCOM:
                return languageManager.getLabel("market_exchange_UPCOM");
            case HO:
                return languageManager.getLabel("market_exchange_HO");
            case HA:
                return languageManager.getLabel("market_exchange_HA");
            case AUEX:
                return languageManager.getLabel("market_exchange_AUEX");
            case JPEX:
                return languageManager.getLabel("market_exchange_JPEX");
            case PHEX:
                return languageManager.getLabel("market_exchange_PHEX");
            case SGEX:
                return languageManager.getLabel("label_index_SGEX");
            case MYEX:
                return languageManager.getLabel("market_exchange_MYEX");
            case THEX:
                return languageManager.getLabel("market_exchange_THEX");
            case BOND:
                return languageManager.getLabel("market_exchange_BOND");
            case FUND:
                return languageManager.getLabel("market_exchange_FUND");
            case CAEX:
                return languageManager.getLabel("market_exchange_CAEX");
            case CHEX:
                return languageManager.getLabel("market_exchange_CHEX");
            case EUEX:
                return languageManager.getLabel("market_exchange_EUEX");
            case GREX:
                return languageManager.getLabel("market_exchange_GREX");
            case IDEX:
                return languageManager.getLabel("market_exchange_IDEX");
            case UKEX:
                return languageManager.getLabel("market_exchange_UKEX");
            case KREX:
                return languageManager.getLabel("market_exchange_KREX");
            case KOEX:
                return languageManager.getLabel("market_exchange_KREX");
            case SHEB:
                return languageManager.getLabel("market_exchange_SHEB");
            case TWEX:
                return languageManager.getLabel("market_exchange_TWEX");
            case UNDERREG:
                return languageManager.getLabel("market_exchange_UNDERREG");
            case USOPTIONS:
                return languageManager.getLabel("market_exchange_USOPTIONS");
            case OVERSEA:
                return languageManager.getLabel("market_exchange_OVERSEA");
            case VAOS:
                return languageManager.getLabel("market_exchange_VAOS");
            case VAHA:
                return languageManager.getLabel("market_exchange_VAHA");
            case VAEXIO:
                return languageManager.getLabel("market_exchange_VAEXIO");
            case OSL:
                return languageManager.getLabel("market_exchange_VAOS");
            case HBL:
                return languageManager.getLabel("market_exchange_VAHA");
            case EXIO:
                return languageManager.getLabel("market_exchange_VAEXIO");
            case SEPOLIA:
                return languageManager.getLabel("market_exchange_SEPOLIA");
            case SHSZ:
                return languageManager.getLabel("label_index_SHSZ");
            case HKFE:
                return languageManager.getLabel("market_exchange_HKFE");
            case CME:
                return languageManager.getLabel("market_exchange_CME");
            case CMX:
                return languageManager.getLabel("market_exchange_CMX");
            case CBOE:
                return languageManager.getLabel("market_exchange_CBOE");
            case CBT:
                return languageManager.getLabel("market_exchange_CBT");
            case NYM:
                return languageManager.getLabel("market_exchange_NYM");
            case SGX:
                return languageManager.getLabel("label_index_SGEX");
            case BMDB:
                return languageManager.getLabel("market_exchange_BMDB");
            case SSEB:
                return languageManager.getLabel("market_exchange_SSEB");
            case SZEB:
                return languageManager.getLabel("market_exchange_SZEB");
            case ULBONDS:
                return languageManager.getLabel("market_exchange_ULBONDS");
            default:
                return languageManager.getLabel("label_other");
        }
    }

    /**
     * City label for the six markets listed here; KREX and KOEX share one key. Null, and any other
     * market, gets the "other" label.
     */
    public static String getMarketCityBy(MarketID marketID) {
        if (marketID == MarketID.HKEX) {
            return languageManager.getLabel("label_market_city_hk");
        } else if (marketID == MarketID.MAMK) {
            return languageManager.getLabel("label_market_city_sh");
        } else if (marketID == MarketID.SZMK) {
            return languageManager.getLabel("label_market_city_sz");
        } else if (marketID == MarketID.USEX) {
            return languageManager.getLabel("label_market_city_us");
        } else if (marketID == MarketID.SGEX) {
            return languageManager.getLabel("label_market_city_sg");
        } else if (marketID == MarketID.KREX || marketID == MarketID.KOEX) {
            return languageManager.getLabel("label_market_city_kr");
        }
        return languageManager.getLabel("label_other");
    }

    /**
     * Returns the primary market icon. Null or UNKNOW is replaced by OVERSEA first, and if the
     * skin has no image for that market the HKEX icon is used, so a missing resource still shows
     * some icon.
     */
    public static Drawable getMarketDrawable(MarketID marketID) {

        // The parameter is reassigned here, so the rest of the method only ever sees a real
        // market.
        if (marketID == null || marketID == MarketID.UNKNOW) {
            marketID = MarketID.OVERSEA;
        }

        Drawable drawable = SkinEngineManager.getInstance().getDrawable(marketID.getImageRscID1());
        return drawable != null ? drawable : SkinEngineManager.getInstance().getDrawable(MarketID.HKEX.getImageRscID1());
    }

    /**
     * List-row variant using the second image resource. Null and UNKNOW map to OVERSEA as in
     * getMarketDrawable, but there is no HKEX fallback, so the result is whatever the skin returns
     * for that id.
     */
    public static Drawable getMarketDrawable4List(MarketID marketID) {

        if (marketID == null || marketID == MarketID.UNKNOW) {
            marketID = MarketID.OVERSEA;
        }

        return SkinEngineManager.getInstance().getDrawable(marketID.getImageRscID2());
    }

    /**
     * Chooses a market icon for a currency. The code is normalised first, so "USH" uses the USD
     * icon, "CNH" the CNY icon and "SGD (EQD)" the SGX icon.
     */
    public static Drawable getMarketDrawableByCurrency(String currency) {
        currency = toMapCurrency(currency);
        // The first five codes ignore case; SGD, MYR, JPY, KRW and the virtual-asset codes further
        // down must match exactly.
        if ("HKD".equalsIgnoreCase(currency)) {
            return SkinEngineManager.getInstance().getDrawable(MarketID.HKEX.getImageRscID1());
        } else if ("USD".equalsIgnoreCase(currency)) {
            return SkinEngineManager.getInstance().getDrawable(MarketID.USEX.getImageRscID1());
        } else if ("AUD".equalsIgnoreCase(currency)) {
            return SkinEngineManager.getInstance().getDrawable(MarketID.AUEX.getImageRscID1());
        } else if ("CNY".equalsIgnoreCase(currency)) {
            return SkinEngineManager.getInstance().getDrawable(MarketID.SZMK.getImageRscID1());
        } else if ("CAD".equalsIgnoreCase(currency)) {
            return SkinEngineManager.getInstance().getDrawable(MarketID.CAEX.getImageRscID1());
        } else if ("SGD".equals(currency)) {
            return SkinEngineManager.getInstance().getDrawable(MarketID.SGX.getImageRscID1());
        } else if ("MYR".equals(currency)) {
            return SkinEngineManager.getInstance().getDrawable(MarketID.MYEX.getImageRscID1());
        } else if ("JPY".equals(currency)) {
            return SkinEngineManager.getInstance().getDrawable(MarketID.JPEX.getImageRscID1());
        }
        // VAOS 虛擬資產幣種
        else if ("VAOS_ETH".equals(currency) || "VAHA_ETH".equals(currency) || "VAEXIO_ETH".equals(currency)) {
            // The virtual-asset codes load drawables by resource name; each asset shares one icon
            // across the three venue prefixes, e.g. "VAHA_BTC" and "VAEXIO_BTC" give the same
            // image.
            return SkinEngineManager.getInstance().getDrawable("currency_vaos_eth");
        } else if ("VAOS_BTC".equals(currency) || "VAHA_BTC".equals(currency) || "VAEXIO_BTC".equals(currency)) {
            return SkinEngineManager.getInstance().getDrawable("currency_vaos_btc");
        } else if ("VAOS_BCAP".equals(currency) || "VAHA_BCAP".equals(currency) || "VAEXIO_BCAP".equals(currency)) {
            return SkinEngineManager.getInstance().getDrawable("currency_vaos_bcap");
        } else if ("KRW".equals(currency)) {
            return SkinEngineManager.getInstance().getDrawable(MarketID.KREX.getImageRscID1());
        } else {
            // Every unmatched currency gets the OVERSEA market icon.
            return SkinEngineManager.getInstance().getDrawable(MarketID.OVERSEA.getImageRscID1());
        }
    }

    /**
     * Builds a list label key from the market code, e.g. HKEX reads key
     * "market_exchange_list_HKEX". Null returns an empty string without a lookup.
     */
    public static String getMarketExchange4List(MarketID marketID) {
        if (marketID != null) {
            // OSL, HBL and EXIO are swapped for VAOS, VAHA and VAEXIO so they share those list
            // labels instead of needing keys of their own.
            if (marketID == MarketID.OSL) {
                marketID = MarketID.VAOS;
            } else if (marketID == MarketID.HBL) {
                marketID = MarketID.VAHA;
            } else if (marketID == MarketID.EXIO) {
                marketID = MarketID.VAEXIO;
            }
            return languageManager.getLabel("market_exchange_list_".concat(marketID.getCode()));
        } else {
            return "";
        }
    }

    /**
     * Full exchange name for a market; the table matches getContentDescriptionBy except that HKEX,
     * USEX, MAMK and SZMK use exchange keys instead of talkback keys.
     */
    public static String getMarketExchangeBy(MarketID marketID) {
        // The try block makes a null marketID safe: the switch throws NullPointerException, which
        // is caught, printed, and turned into the empty string returned at the end.
        try {
            switch (marketID) {
                case HKEX:
                    return languageManager.getLabel("market_exchange_HKEX");
                case USEX:
                    return languageManager.getLabel("market_exchange_USEX");
                case MAMK:
                    return languageManager.getLabel("market_exchange_MAMK");
                case SZMK:
                    return languageManager.getLabel("market_exchange_SZMK");
                case NASDAQ:
                    return languageManager.getLabel("market_exchange_NASDAQ");
                case OTC:
                    return languageManager.getLabel("market_exchange_OTC");
                case UPCOM:
                    return languageManager.getLabel("market_exchange_UPCOM");
                case HO:
                    return languageManager.getLabel("market_exchange_HO");
                case HA:
                    return languageManager.getLabel("market_exchange_HA");
                case AUEX:
                    return languageManager.getLabel("market_exchange_AUEX");
                case JPEX:
                    return languageManager.getLabel("market_exchange_JPEX");
                case PHEX:
                    return languageManager.getLabel("market_exchange_PHEX");
                case SGEX:
                    return languageManager.getLabel("market_exchange_SGEX");
                case MYEX:
                    return languageManager.getLabel("market_exchange_MYEX");
                case THEX:
                    return languageManager.getLabel("market_exchange_THEX");
                case BOND:
                    return languageManager.getLabel("market_exchange_BOND");
                case FUND:
                    return languageManager.getLabel("market_exchange_FUND");
                case CAEX:
                    return languageManager.getLabel("market_exchange_CAEX");
                case CHEX:
                    return languageManager.getLabel("market_exchange_CHEX");
                case EUEX:
                    return languageManager.getLabel("market_exchange_EUEX");
                case GREX:
                    return languageManager.getLabel("market_exchange_GREX");
                case IDEX:
                    return languageManager.getLabel("market_exchange_IDEX");
                case UKEX:
                    return languageManager.getLabel("market_exchange_UKEX");
                case KREX:
                    return languageManager.getLabel("market_exchange_KREX");
                case KOEX:
                    return languageManager.getLabel("market_exchange_KREX");
                case SHEB:
                    return languageManager.getLabel("market_exchange_SHEB");
                case TWEX:
                    return languageManager.getLabel("market_exchange_TWEX");
                case UNDERREG:
                    return languageManager.getLabel("market_exchange_UNDERREG");
                case USOPTIONS:
                    return languageManager.getLabel("market_exchange_USOPTIONS");
                case OVERSEA:
                    return languageManager.getLabel("market_exchange_OVERSEA");
                case VAOS:
                    return languageManager.getLabel("market_exchange_VAOS");
                case VAHA:
                    return languageManager.getLabel("market_exchange_VAHA");
                case VAEXIO:
                    return languageManager.getLabel("market_exchange_VAEXIO");
                case OSL:
                    return languageManager.getLabel("market_exchange_VAOS");
                case HBL:
                    return languageManager.getLabel("market_exchange_VAHA");
                case EXIO:
                    return languageManager.getLabel("market_exchange_VAEXIO");
                case SEPOLIA:
                    return languageManager.getLabel("market_exchange_SEPOLIA");
                case SHSZ:
                    return languageManager.getLabel("market_SHSZ_title");
                case HKFE:
                    return languageManager.getLabel("market_exchange_HKFE");
                case CME:
                    return languageManager.getLabel("market_exchange_CME");
                case CMX:
                    return languageManager.getLabel("market_exchange_CMX");
                case CBOE:
                    return languageManager.getLabel("market_exchange_CBOE");
                case CBT:
                    return languageManager.getLabel("market_exchange_CBT");
                case NYM:
                    return languageManager.getLabel("market_exchange_NYM");
                case SGX:
                    return languageManager.getLabel("market_exchange_SGEX");
                case BMDB:
                    return languageManager.getLabel("market_exchange_BMDB");
                case SSEB:
                    return languageManager.getLabel("market_exchange_SSEB");
                case SZEB:
                    return languageManager.getLabel("market_exchange_SZEB");
                case ULBONDS:
                    return languageManager.getLabel("market_exchange_ULBONDS");
                default:
                    return languageManager.getLabel("label_other");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the switch threw; every switch branch, including the default, returns
        // directly.
        return "";
    }

    /**
     * Builds a tab icon that shows the second image when selected and the third otherwise. A null
     * market gets the plain HKEX second image with no state handling.
     */
    public static Drawable getMarketStateListDrawable(MarketID marketID) {

        if (marketID == null) {
            return SkinEngineManager.getInstance().getDrawable(MarketID.HKEX.getImageRscID2());
        }

        // Without an unselected drawable, fall back to the plain list drawable
        Drawable drawable = SkinEngineManager.getInstance().getDrawable(marketID.getImageRscID3());
        // If the third image is missing, the plain second image is returned, so the icon never
        // changes on selection.
        if (drawable == null) {
            return SkinEngineManager.getInstance().getDrawable(marketID.getImageRscID2());
        }

        final StateListDrawable sld = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the selected state must be
        // added before the empty set, which matches every state; in the reverse order the selected
        // image would never show.
        sld.addState(
                new int[]{android.R.attr.state_selected},
                SkinEngineManager.getInstance().getDrawable(marketID.getImageRscID2()));
        sld.addState(new int[]{}, SkinEngineManager.getInstance().getDrawable(marketID.getImageRscID3()));
        return sld;
    }

    /**
     * Stock-name label for a market. It differs from the exchange table for HKEX, USEX, MAMK and
     * SZMK, for SGEX (which uses "label_stock_SGX" while SGX keeps the exchange key) and for KREX
     * and KOEX, which share "label_stock_KR". A null marketID throws in the switch.
     */
    public static String getMarketStockName(MarketID marketID) {

        switch (marketID) {
            case HKEX:
                return languageManager.getLabel("label_stock_HKEX");
            case USEX:
                return languageManager.getLabel("label_stock_USEX");
            case MAMK:
                return languageManager.getLabel("label_stock_MAMK");
            case SZMK:
                return languageManager.getLabel("label_stock_SZMK");
            case NASDAQ:
                return languageManager.getLabel("market_exchange_NASDAQ");
            case OTC:
                return languageManager.getLabel("market_exchange_OTC");
            case UPCOM:
                return languageManager.getLabel("market_exchange_UPCOM");
            case HO:
                return languageManager.getLabel("market_exchange_HO");
            case HA:
                return languageManager.getLabel("market_exchange_HA");
            case AUEX:
                return languageManager.getLabel("market_exchange_AUEX");
            case JPEX:
                return languageManager.getLabel("market_exchange_JPEX");
            case PHEX:
                return languageManager.getLabel("market_exchange_PHEX");
            case SGEX:
                return languageManager.getLabel("label_stock_SGX");
            case MYEX:
                return languageManager.getLabel("market_exchange_MYEX");
            case THEX:
                return languageManager.getLabel("market_exchange_THEX");
            case BOND:
                return languageManager.getLabel("market_exchange_BOND");
            case FUND:
                return languageManager.getLabel("market_exchange_FUND");
            case CAEX:
                return languageManager.getLabel("market_exchange_CAEX");
            case CHEX:
                return languageManager.getLabel("market_exchange_CHEX");
            case EUEX:
                return languageManager.getLabel("market_exchange_EUEX");
            case GREX:
                return languageManager.getLabel("market_exchange_GREX");
            case IDEX:
                return languageManager.getLabel("market_exchange_IDEX");
            case UKEX:
                return languageManager.getLabel("market_exchange_UKEX");
            case KREX:
                return languageManager.getLabel("label_stock_KR");
            case KOEX:
                return languageManager.getLabel("label_stock_KR");
            case SHEB:
                return languageManager.getLabel("market_exchange_SHEB");
            case TWEX:
                return languageManager.getLabel("market_exchange_TWEX");
            case UNDERREG:
                return languageManager.getLabel("market_exchange_UNDERREG");
            case USOPTIONS:
                return languageManager.getLabel("market_exchange_USOPTIONS");
            case OVERSEA:
                return languageManager.getLabel("market_exchange_OVERSEA");
            case VAOS:
                return languageManager.getLabel("market_exchange_VAOS");
            case VAHA:
                return languageManager.getLabel("market_exchange_VAHA");
            case VAEXIO:
                return languageManager.getLabel("market_exchange_VAEXIO");
            case OSL:
                return languageManager.getLabel("market_exchange_VAOS");
            case HBL:
                return languageManager.getLabel("market_exchange_VAHA");
            case EXIO:
                return languageManager.getLabel("market_exchange_VAEXIO");
            case SEPOLIA:
                return languageManager.getLabel("market_exchange_SEPOLIA");
            case SHSZ:
                return languageManager.getLabel("market_SHSZ_title");
            case HKFE:
                return languageManager.getLabel("market_exchange_HKFE");
            case CME:
                return languageManager.getLabel("market_exchange_CME");
            case CMX:
                return languageManager.getLabel("market_exchange_CMX");
            case CBOE:
                return languageManager.getLabel("market_exchange_CBOE");
            case CBT:
                return languageManager.getLabel("market_exchange_CBT");
            case NYM:
                return languageManager.getLabel("market_exchange_NYM");
            case SGX:
                return languageManager.getLabel("market_exchange_SGEX");
            case BMDB:
                return languageManager.getLabel("market_exchange_BMDB");
            case SSEB:
                return languageManager.getLabel("market_exchange_SSEB");
            case SZEB:
                return languageManager.getLabel("market_exchange_SZEB");
            case ULBONDS:
                return languageManager.getLabel("market_exchange_ULBONDS");
            default:
                return languageManager.getLabel("label_other");
        }
    }

    /**
     * Same lookup order as getColorBy but keyed by a raw product code: a configured non-zero
     * colour first, then a colour derived by rgb.
     */
    public static int getProductColor(String productCode) {
        int color = WinvestConfig.getInstance().getPieChartElementColor(productCode);
        if (color != 0) {
            return color;
        }
        return rgb(productCode);
    }

    /**
     * Derives a stable colour from a string. Null or empty input gives white; anything else is
     * passed to the shared hash-to-colour helper, after the digit expansion below.
     */
    public static int rgb(String marketId) {
        if (Utils.isNullOrEmpty(marketId)) {
            return Color.rgb(255, 255, 255);
        }
        StringBuilder sb = new StringBuilder();
        // The pattern must match the whole string, so only codes made entirely of digits are
        // expanded. Each one is replaced by the numbers 1 to n joined together, e.g. "3" becomes
        // "123" and "12" becomes "123456789101112", which spreads short numeric codes apart before
        // hashing.
        if (marketId.matches("\\d+")) {
            int num = Utils.parseInt(marketId);
            // For "0" the loop never runs and the expanded string is empty.
            for (int i = 1; i <= num; i++) {
                sb.append(String.valueOf(i));
            }
            marketId = sb.toString();
        }
        return Utils.getColorByHash(marketId);
    }

    /**
     * Comparator-style ordering for currency codes: a negative result puts currency1 first. Codes
     * containing "(EQD)" sort before all others, and two EQD codes tie. Otherwise order follows
     * the configured "CurrencySort" list, or HKD, CNY, USD when that is not set. Any exception
     * thrown inside the try is printed and the pair is treated as equal.
     */
    public static int sortByCurrency(String currency1, String currency2) {
        currency1 = Utils.trim(currency1);
        currency2 = Utils.trim(currency2);
        try {
            // Example: "SGD (EQD)" against "HKD" returns -1, and "HKD" against "SGD (EQD)" returns
            // 1.
            if (currency1.contains("(EQD)") || currency2.contains("(EQD)")) {

                if (currency1.contains("(EQD)") && currency2.contains("(EQD)")) {
                    return 0;
                }

                if (currency1.contains("(EQD)")) {
                    return -1;
                } else {
                    return 1;
                }
            } else {
                // The config is read on every comparison, so a sort follows the list that is
                // current while it runs.
                String currencySeq = (String) WinvestConfig.getInstance().getCompanyProperty("CurrencySort");
                String[] array;
                if (!Utils.isNullOrEmpty(currencySeq)) {
                    // Entries are compared exactly as split, so spaces around commas in the
                    // configured value become part of an entry and it will not match a trimmed
                    // code.
                    array = currencySeq.split(",");
                } else {
                    // HKD > CNY > USD
                    array = new String[]{"HKD", "CNY", "USD"};
                }

                if (array != null) {
                    // The first list entry that equals either code decides. With the default list,
                    // "USD" against "HKD" hits HKD first, which is currency2, so it returns 1 and
                    // USD sorts after HKD.
                    for (String currency : array) {
                        // Equal codes never enter this branch, so they fall through the whole loop
                        // and end as a tie.
                        if (!currency1.equals(currency2) && (currency.equals(currency1) || currency.equals(currency2))) {
                            if (currency.equals(currency1)) {
                                return -1;
                            }
                            if (currency.equals(currency2)) {
                                return 1;
                            }
                            return 0;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also the result when neither code is in the list, so unlisted currencies compare equal
        // to each other and their relative order is left to the caller's sort.
        return 0;
    }

    /**
     * Returns a new map whose keys are ordered by market rank, lower ranks first; the source map
     * is left unchanged.
     */
    public static <V> Map<String, V> sortStockMap(final Map<String, V> source) {
        // Starts as a naturally ordered empty map, so there is a map to return even if building
        // the comparator-based one fails.
        Map<String, V> rs = new TreeMap<String, V>();
        try {
            rs = new TreeMap<String, V>(new Comparator<String>() {
                public int compare(String o1, String o2) {
                    // Ranks come from the market enum's name lookup, so every key must be a name
                    // that lookup accepts.
                    int marketRankO1 = MarketID.getMarketRankByName(o1);
                    int marketRankO2 = MarketID.getMarketRankByName(o2);

                    if (marketRankO2 < marketRankO1) {
                        return 1;
                    } else if (marketRankO2 == marketRankO1) {
                        // Keys of equal rank are ordered in reverse string order, e.g. "B" before
                        // "A". Only identical strings compare as 0, so distinct keys are never
                        // merged.
                        return o2.compareTo(o1);
                    }
                    return -1;
                }
            });
            // If copying fails part-way, the exception is printed and the entries already copied
            // stay in the returned map.
            rs.putAll(source);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally means the method always returns a map and never passes an
            // exception on to the caller.
            return rs;
        }
    }

    /**
     * Normalises a currency code for lookups: the "(EQD)" marker is removed and the rest trimmed,
     * so "SGD (EQD)" becomes "SGD". USH and CNH are then rewritten to USD and CNY.
     */
    public static String toMapCurrency(String currency) {
        String mapped = Utils.trim(currency);
        if (mapped.contains("(EQD)")) {
            mapped = mapped.replace("(EQD)", "").trim();
        }
        // This test looks at the argument as passed, not the trimmed value, so only an exact "USH"
        // or "CNH" in any case is rewritten, e.g. "cnh" becomes "CNY".
        if ("USH".equalsIgnoreCase(currency)) {
            mapped = "USD";
        } else if ("CNH".equalsIgnoreCase(currency)) {
            mapped = "CNY";
        }
        // Any other code comes back trimmed but with its case unchanged.
        return mapped;
    }
}
