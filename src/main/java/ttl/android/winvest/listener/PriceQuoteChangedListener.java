/*
 * Declares callbacks for the last update time of a symbol's quote in a market, with an integer
 * type, and for rise, fall or no change of a given type.
 */
package ttl.android.winvest.listener;

import java.util.Date;

import ttl.android.winvest.model.enums.MarketID;

public interface PriceQuoteChangedListener {
    void setLastUpdateTime(MarketID marketID, String sym, int type, Date string);
    void onRise(int type);
    void onFall(int type);
    void onNoRiseFall(int type);
}
