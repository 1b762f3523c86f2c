/*
 * Reply carrying trade date information, one TradeDateInfoCType per market entry, on top of the
 * base response fields.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "GetnTradeDateResp_CType", strict=false)
public class TradeDateRespCType extends BaseResponseCType {

    private static final long serialVersionUID = -4049174850508965669L;

    /**
     * Inline entries sit directly under the root. When none arrive, the field is null rather than
     * an empty list, so callers must check before looping. The getter returns the stored list
     * itself.
     */
    @ElementList(inline = true, name = "tradeDateInfoList", required = false, type = TradeDateInfoCType.class)
    @Namespace(reference = "http://ws.itrade.com/")
    protected List<TradeDateInfoCType> TradeDateInfoList;

    public List<TradeDateInfoCType> getTradeDateInfoList()
    {
        return TradeDateInfoList;
    }

    public void setTradeDateInfoList(List<TradeDateInfoCType> tradeDateInfoList)
    {
        TradeDateInfoList = tradeDateInfoList;
    }

}
