/*
 * Request for a cash balance, with a currency code and a flag for querying an equivalent amount,
 * serialised through the field annotations; its URL form comes entirely from the base class.
 */
package ttl.android.winvest.api.wvf.model.req.portfolios;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFCashBalanceReqCType extends WFBaseRequestCType {

    @Element(required = false, name = "Currency")
    @Namespace(reference = "http://ws.trading.example/")
    @JsonProperty(required = false, value = "Currency")
    private String Currency;

    /**
     * Primitive boolean, so an unset flag goes out as false; the element name keeps the
     * capitalised QueryEquivalent.
     */
    @Element(required = false, name = "QueryEquivalent")
    @Namespace(reference = "http://ws.trading.example/")
    @JsonProperty(required = false, value = "QueryEquivalent")
    private boolean QueryEquivalent;

    @JsonIgnore
    public String getCurrency() {
        return Currency;
    }

    @JsonIgnore
    public boolean isQueryEquivalent() {
        return QueryEquivalent;
    }

    @JsonIgnore
    public void setCurrency(String currency) {
        Currency = currency;
    }

    @JsonIgnore
    public void setQueryEquivalent(boolean queryEquivalent) {
        QueryEquivalent = queryEquivalent;
    }

    /**
     * Only delegates to WFBaseRequestCType, so what this returns is decided by the base class
     * alone.
     */
    @Override
    public String toUrlString() {
        return super.toUrlString();
    }

}
