/*
 * Serializable nested object for the page-view record's params, holding a source, a market and a
 * list of symbols under those lower-case names, all optional. The symbol list is stored and
 * returned by reference, so a caller that changes the list after setSymbols changes this object
 * too.
 */
package ttl.android.winvest.api.cms.tmo.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;

public class ParamsCType implements Serializable {

    @Element(name = "source", required = false)
    @JsonProperty(value = "source", required = false)
    private String Source;

    @Element(name = "market", required = false)
    @JsonProperty(value = "market", required = false)
    private String Market;

    @Element(name = "symbols", required = false)
    @JsonProperty(value = "symbols", required = false)
    private List<String> Symbols;

    public String getMarket() {
        return Market;
    }

    public String getSource() {
        return Source;
    }

    public List<String> getSymbols() {
        return Symbols;
    }

    public void setMarket(String market) {
        this.Market = market;
    }

    public void setSource(String source) {
        this.Source = source;
    }

    public void setSymbols(List<String> symbols) {
        this.Symbols = symbols;
    }
}
