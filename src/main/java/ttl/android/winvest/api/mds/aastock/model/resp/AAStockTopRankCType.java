/*
 * Holds one ranked-quote row of string values, plus the error fields inherited from
 * AAStockRespCType. It has getters only, and its market is fixed by code rather than stored.
 */
package ttl.android.winvest.api.mds.aastock.model.resp;

import org.simpleframework.xml.Root;

import ttl.android.winvest.model.enums.MarketID;

@Root(name = "Quote", strict = false)
public class AAStockTopRankCType extends AAStockRespCType {

    private static final long serialVersionUID = -2996101248179121746L;

    /**
     * Values are kept as Strings as stored; callers must parse price, change and percentage change
     * themselves and allow for null.
     */
    private String            ID;
    private String            desp;
    private String            price;
    private String            change;
    private String            pctChange;
    private String            volume;
    private String            turnover;
    private String            lastUpd;
    private String            todayValue;
    private String            yearValue;

    public String getChange() {
        return change;
    }

    public String getDesp() {
        return desp;
    }

    public String getID() {
        return ID;
    }

    public String getLastUpd() {
        return lastUpd;
    }

    /**
     * Always returns MarketID.HKEX whatever the row holds, since no market field exists in this
     * class.
     */
    public MarketID getMarketID() {
        return MarketID.HKEX;
    }

    public String getPctChange() {
        return pctChange;
    }

    public String getPrice() {
        return price;
    }

    public String getTodayValue() {
		return todayValue;
	}

	public String getTurnover() {
        return turnover;
    }

    public String getVolume() {
        return volume;
    }
    
    public String getYearValue() {
		return yearValue;
	}
    
}
