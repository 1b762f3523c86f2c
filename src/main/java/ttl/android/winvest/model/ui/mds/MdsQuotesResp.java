/*
 * Holds several quotes both as a list and as a map keyed by string, plus a timestamp and a real
 * value. The list and map are set separately and never kept in step. A caller that replaces one
 * must update the other itself.
 */
package ttl.android.winvest.model.ui.mds;

import java.util.HashMap;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class MdsQuotesResp extends UIModelBase {
    protected int mvReal;
    protected String mvTimeStamp;
    protected List<MdsQuoteInfoResp> mvQuotes;
    /**
     * Starts as an empty raw HashMap. getQuoteMap returns it typed without checking its entries,
     * and setQuoteMap replaces the instance.
     */
    private HashMap quoteMap = new HashMap();

    private static final long serialVersionUID = 3567224240213635026L;

    public MdsQuotesResp() {
        super();
    }

    public String getTimeStamp() {
        return mvTimeStamp;
    }

    public int getReal() {
        return mvReal;
    }

    public List<MdsQuoteInfoResp> getQuotes() {
        return mvQuotes;
    }

    public HashMap<String, MdsQuoteInfoResp> getQuoteMap() {
        return quoteMap;
    }

    public void setQuote(List<MdsQuoteInfoResp> aQuotes) {
        mvQuotes = aQuotes;
    }

    public void setReal(int aReal) {
        mvReal = aReal;
    }

    public void setTimeStamp(String aTime) {
        mvTimeStamp = aTime;
    }

    public void setQuoteMap(HashMap<String, MdsQuoteInfoResp> aMap) {
        quoteMap = aMap;
    }
}
