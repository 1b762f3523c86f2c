/*
 * Describes a conversion between two currencies and keeps its rates and validity period as text.
 * It also builds a lookup key from the currency pair.
 */
package ttl.android.winvest.model.ui.portfolios;

import ttl.android.winvest.api.UIModelBase;

public class CurrencyConversionResp  extends UIModelBase {
    /**
     * The two rates and the validity period are plain strings and are never parsed here.
     */
    private String fromCurrencyID, toCurrencyID, evaluationRate, conversionRate, validPeriod;


    public String getConversionRate() {
        return conversionRate;
    }

    public String getEvaluationRate() {
        return evaluationRate;
    }

    /**
     * Null becomes an empty string so getKey never prints "null"; the stored field itself stays
     * null.
     */
    public String getFromCurrencyID() {
        return fromCurrencyID==null?"":fromCurrencyID;
    }

    /**
     * The key is the two currency IDs joined by an arrow: from HKD to USD gives "HKD->USD", and a
     * pair with neither side set gives "->".
     */
    public String getKey(){
        return String.format("%s->%s", getFromCurrencyID(), getToCurrencyID());
    }
    public String getToCurrencyID() {
        return toCurrencyID==null?"":toCurrencyID;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public void setConversionRate(String conversionRate) {
        this.conversionRate = conversionRate;
    }

    public void setEvaluationRate(String evaluationRate) {
        this.evaluationRate = evaluationRate;
    }

    public void setFromCurrencyID(String fromCurrencyID) {
        this.fromCurrencyID = fromCurrencyID;
    }

    public void setToCurrencyID(String toCurrencyID) {
        this.toCurrencyID = toCurrencyID;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }
}
