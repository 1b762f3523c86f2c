/*
 * Holds the reply to a multiple-instrument query as a list of InstrumentHKCType entries that
 * Simple XML reads from a QueryMultipleInstrumentInfoResp_CType element, and offers only a getter
 * for that list.
 */
package ttl.android.winvest.api.wvs.model.resp.order;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "QueryMultipleInstrumentInfoResp_CType", strict = false)
public class InstrumentInfosRespCType extends BaseResponseCType {

    private static final long serialVersionUID = -8250065525413124262L;
    /**
     * Because the list is inline, entries sit directly under the root with no wrapper element. If
     * none appear, the field stays null rather than becoming an empty list.
     */
    @ElementList(inline = true, name = "getInstrumentInfoList", required = false, type = InstrumentHKCType.class)
    @Namespace(reference = "http://ws.itrade.com/")
    private List<InstrumentHKCType> mvInstruments;

    public List<InstrumentHKCType> getInstruments() {
        return mvInstruments;
    }

}
