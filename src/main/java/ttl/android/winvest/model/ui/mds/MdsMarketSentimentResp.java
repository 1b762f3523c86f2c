/*
 * Carries a code, a market code and five decimal figures named bear, put, call, bull and total as
 * plain properties. Nothing here derives or checks these figures, so total holds whatever the
 * caller set and is not computed from the other four.
 */
package ttl.android.winvest.model.ui.mds;

import java.math.BigDecimal;

import ttl.android.winvest.api.UIModelBase;

public class MdsMarketSentimentResp extends UIModelBase {

    private String code;
    private String marketCode;

    /**
     * All five figures stay null until their setters run, so any arithmetic on them needs a null
     * check first.
     */
    private BigDecimal bear;
    private BigDecimal put;
    private BigDecimal call;
    private BigDecimal bull;
    private BigDecimal total;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setBear(BigDecimal bear) {
        this.bear = bear;
    }

    public void setPut(BigDecimal put) {
        this.put = put;
    }

    public void setCall(BigDecimal call) {
        this.call = call;
    }

    public void setBull(BigDecimal bull) {
        this.bull = bull;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getBear() {
        return bear;
    }

    public BigDecimal getPut() {
        return put;
    }

    public BigDecimal getCall() {
        return call;
    }

    public BigDecimal getBull() {
        return bull;
    }

    public BigDecimal getTotal() {
        return total;
    }

}
