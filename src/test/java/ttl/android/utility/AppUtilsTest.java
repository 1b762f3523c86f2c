/*
 * Checks how AppUtils reads a series code per market and how it formats codes for display. It
 * covers series and symbol type, account category, underlying, strike, call or put, and expiry
 * month. Each case applies the letter scheme described on the class to concrete codes. Robolectric
 * runs with the plain Application, so the app's own Application class is not used.
 */
package ttl.android.utility;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.enums.SymbolType;

/**
 * Series IDs of futures and options as the exchange names them: futures month letters F to Z for
 * January to December, option letters A to L for the calls and M to X for the puts of January to
 * December, then the year.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUtilsTest {

    @Test
    public void futuresSeriesGiveTheirClassAndExpiryMonth() {
        assertEquals(SeriesType.FUT, AppUtils.checkSeriesType(MarketID.HKFE, "HSIZ25"));
        // The lower-case code still reads as a future, so case does not stop the match.
        assertEquals(SymbolType.FNOFuture, AppUtils.getSymbolType(MarketID.HKFE, "hsiz25"));
        assertEquals(AccountCategory.IndexFutures, AppUtils.getAccountCategoryBy(MarketID.HKFE, "MHIF26"));
        assertEquals("HSI", AppUtils.extractUnderlying(MarketID.HKFE, "HSIZ25"));
        // Z is the twelfth futures letter, so HSIZ25 expires December 2025 and with true reads
        // "DEC25". F is the first, so MHIF26 with false and "-" reads "2026-01".
        assertEquals("DEC25", AppUtils.getMonthBySeriesID(MarketID.HKFE, "HSIZ25", true, ""));
        assertEquals("2026-01", AppUtils.getMonthBySeriesID(MarketID.HKFE, "MHIF26", false, "-"));
        // A future has no call or put side, so the answer is UnKnow.
        assertEquals(StrikeType.UnKnow, AppUtils.checkCallPut(MarketID.HKFE, "HSIZ25"));
    }

    @Test
    public void optionSeriesGiveStrikeCallOrPutAndMonth() {
        assertEquals(SeriesType.OOF, AppUtils.checkSeriesType(MarketID.HKFE, "HSI25000L25"));
        // L is the twelfth call letter and X the twelfth put letter, so both are December 2025
        // options on HSI at 25000.
        assertEquals(StrikeType.Call, AppUtils.checkCallPut(MarketID.HKFE, "HSI25000L25"));
        assertEquals(StrikeType.Put, AppUtils.checkCallPut(MarketID.HKFE, "HSI25000X25"));
        assertEquals("25000", AppUtils.getStrikeBySeriesID(MarketID.HKFE, "HSI25000A26"));
        // M is the first put letter, giving January 2026.
        assertEquals("2026-01", AppUtils.getMonthBySeriesID(MarketID.HKFE, "HSI25000M26", false, "-"));

        assertEquals(SeriesType.OOP, AppUtils.checkSeriesType(MarketID.HKEX, "TCH300.00X25"));
        assertEquals(SymbolType.SOption, AppUtils.getSymbolType(MarketID.HKEX, "TCH300.00X25"));
        assertEquals(AccountCategory.SecuritiesOptions, AppUtils.getAccountCategoryBy(MarketID.HKEX, "TCH300.00X25"));
        // The display form separates underlying, strike, month and P for a put with spaces.
        assertEquals("TCH 300.00 DEC25 P", AppUtils.formatSymbolCode(MarketID.HKEX, "TCH300.00X25", false));
    }

    @Test
    public void plainCodesAreSecuritiesAndUnreadableDerivativeCodesAreUnknown() {
        assertEquals(SeriesType.HKS, AppUtils.checkSeriesType(MarketID.HKEX, "700"));
        assertEquals(SymbolType.Stock, AppUtils.getSymbolType(MarketID.HKEX, "700"));
        assertEquals(AccountCategory.Securities, AppUtils.getAccountCategoryBy(MarketID.HKEX, "700"));
        // With true the code is padded to five digits and suffixed with the market.
        assertEquals("00700.HKEX", AppUtils.formatSymbolCode(MarketID.HKEX, "700", true));
        // A plain non-HKEX code such as AAPL is still classed HKS.
        assertEquals(SeriesType.HKS, AppUtils.checkSeriesType(MarketID.USEX, "AAPL"));

        // A code with no month letter and year is unknown: its month shows as "-" and the whole
        // code is taken as the underlying.
        assertEquals(SeriesType.UnKnow, AppUtils.checkSeriesType(MarketID.HKFE, "HSI"));
        assertEquals("-", AppUtils.getMonthBySeriesID(MarketID.HKFE, "HSI", true, ""));
        assertEquals("HSI", AppUtils.extractUnderlying(MarketID.HKFE, "HSI"));
        // A null code yields UnKnow rather than an exception.
        assertEquals(SeriesType.UnKnow, AppUtils.checkSeriesType(MarketID.HKEX, null));
        assertEquals(SymbolType.Token, AppUtils.getSymbolType(MarketID.OSL, "BTCUSD"));
    }
}
