/*
 * Wraps a single quote with a timestamp and a real value. They sit in protected fields that the
 * getters and setters read and write directly, without conversion.
 */
package ttl.android.winvest.model.ui.mds;

import ttl.android.winvest.api.UIModelBase;

public class MdsQuoteResp extends UIModelBase {

    protected int mvReal;
    protected String mvTimeStamp;
    protected MdsQuoteInfoResp mvQuote;

    /**
     * Fixed so serialized instances stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = -5485453917298202666L;

    public MdsQuoteResp() {
        super();
    }

    public String getTimeStamp() {
        return mvTimeStamp;
    }

    public int getReal() {
        return mvReal;
    }

    public MdsQuoteInfoResp getQuote() {
        return mvQuote;
    }

    public void setQuote(MdsQuoteInfoResp aQuote) {
        mvQuote = aQuote;
    }

    public void setReal(int aReal) {
        mvReal = aReal;
    }

    public void setTimeStamp(String aTime) {
        mvTimeStamp = aTime;
    }

}
