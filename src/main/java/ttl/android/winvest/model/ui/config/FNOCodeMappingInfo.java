/*
 * Per-market lookup tables for futures and options codes: one table for years, one for futures
 * months and separate ones for call and put option months, each exposed as a String-to-String
 * Hashtable.
 */
package ttl.android.winvest.model.ui.config;

import java.io.Serializable;
import java.util.Hashtable;

public class FNOCodeMappingInfo implements Serializable {

    private String marketCode;
    /**
     * Stored as raw Hashtable but exposed as Hashtable<String, String>, so the String typing rests
     * only on the setters' parameter types.
     */
    private Hashtable yearMap;
    private Hashtable futMonthMap;
    private Hashtable optionMonthCallMap;
    private Hashtable optionMonthPutMap;

    public Hashtable<String, String> getFutMonthMap() {
        return futMonthMap;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public Hashtable<String, String> getOptionMonthCallMap() {
        return optionMonthCallMap;
    }

    public Hashtable<String, String> getOptionMonthPutMap() {
        return optionMonthPutMap;
    }

    public Hashtable<String, String> getYearMap() {
        return yearMap;
    }

    public void setFutMonthMap(Hashtable<String, String> futMonthMap) {
        this.futMonthMap = futMonthMap;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setOptionMonthCallMap(Hashtable<String, String> optionMonthCallMap) {
        this.optionMonthCallMap = optionMonthCallMap;
    }

    public void setOptionMonthPutMap(Hashtable<String, String> optionMonthPutMap) {
        this.optionMonthPutMap = optionMonthPutMap;
    }

    public void setYearMap(Hashtable<String, String> yearMap) {
        this.yearMap = yearMap;
    }
}
