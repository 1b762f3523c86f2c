/*
 * Holds a list of InstrumentInfoResp entries in a raw List field, exposed through accessors typed
 * for that element type.
 */
package ttl.android.winvest.model.ui.cms.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;

public class SearchHotResp extends UIModelBase {

    private List instrumentList;

    public List<InstrumentInfoResp> getInstrumentList() {
        return instrumentList;
    }

    public void setInstrumentList(List<InstrumentInfoResp> instrumentList) {
        this.instrumentList = instrumentList;
    }
}
