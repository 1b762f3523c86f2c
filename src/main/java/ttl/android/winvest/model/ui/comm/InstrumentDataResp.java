/*
 * Groups instrument entries of type InstrumentInfoResp with a limit kept as text, an int total and
 * a timestamp. SearchResp holds it for plain results and per SymbolType.
 */
package ttl.android.winvest.model.ui.comm;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.model.ui.order.InstrumentInfoResp;

public class InstrumentDataResp implements Serializable {

    private String limit;

    private int total;

    /**
     * Unlike the other models' string timestamps, this one is held as a Date, and the getter and
     * setter pass the same mutable object back and forth.
     */
    private Date timeStamp;

    /**
     * Raw List field, which the typed accessors expose as List<InstrumentInfoResp>.
     */
    private List instrumentInfoList;

    public List<InstrumentInfoResp> getInstrumentInfoList() {
        return instrumentInfoList;
    }

    public String getLimit() {
        return limit;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public int getTotal() {
        return total;
    }

    public void setInstrumentInfoList(List<InstrumentInfoResp> cataloguedataList) {
        this.instrumentInfoList = cataloguedataList;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
