/*
 * Maps a Root XML element holding an optional QuoteMeter part and an optional TimeStamp text;
 * because neither is required, the matching getter returns null when its element is absent.
 */
package ttl.android.winvest.api.mds.aastock.model.resp;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Root", strict = false)
public class AAStockQuoteMeterRespCType extends AAStockBaseRespCType {

    private static final long serialVersionUID = -4522659938136209888L;

    @Element(name = "QuoteMeter", required = false, type = QuoteMeterCType.class)
    protected QuoteMeterCType mvQuoteMeter;

    @Element(name = "TimeStamp", required = false)
    protected String          mvTimeStamp;

    public QuoteMeterCType getQuoteMeter() {
        return mvQuoteMeter;
    }

    public String getTimeStamp() {
        return mvTimeStamp;
    }

}
