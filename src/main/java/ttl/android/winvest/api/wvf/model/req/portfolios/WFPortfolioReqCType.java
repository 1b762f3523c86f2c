/*
 * Portfolio request holding a summary flag and a series id, mapped to XML and JSON by field
 * annotations; the URL string is built by the base class.
 */
package ttl.android.winvest.api.wvf.model.req.portfolios;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFPortfolioReqCType extends WFBaseRequestCType {

    /**
     * False unless set, since it is a primitive boolean.
     */
    @Element(required = false, name = "QuerySummary")
    @Namespace(reference = "http://ws.trading.example/")
    @JsonProperty(required = false, value = "QuerySummary")
    private boolean QuerySummary;

    /**
     * The wire name is seriesID with a capital ID, unlike seriesId in the quote request.
     */
    @Element(required = false, name = "seriesID")
    @Namespace(reference = "http://ws.trading.example/")
    @JsonProperty(required = false, value = "seriesID")
    private String SeriesID;

    @JsonIgnore
    public String getSeriesID() {
        return SeriesID;
    }

    @JsonIgnore
    public boolean isQuerySummary() {
        return QuerySummary;
    }

    @JsonIgnore
    public void setQuerySummary(boolean querySummary) {
        QuerySummary = querySummary;
    }

    @JsonIgnore
    public void setSeriesID(String seriesID) {
        SeriesID = seriesID;
    }

    /**
     * Delegates unchanged to the base class's toUrlString.
     */
    @Override
    public String toUrlString() {
        return super.toUrlString();
    }

}
