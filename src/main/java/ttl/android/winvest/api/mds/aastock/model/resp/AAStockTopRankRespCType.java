/*
 * Wraps an inline list of ranked rows under Root, with an optional TimeStamp and Real. It reports
 * the error code, message and status from the first row only, and falls back to the base class
 * when the list is null or empty.
 */
package ttl.android.winvest.api.mds.aastock.model.resp;

import com.welnerix.utility.Utils;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.ResponseStatus;

@Root(name = "Root", strict = false)
public class AAStockTopRankRespCType extends AAStockBaseRespCType {

    private static final long serialVersionUID = 4484172303085218182L;

    @ElementList(name = "Quote", type = AAStockTopRankCType.class, inline = true, required = false)
    protected List<AAStockTopRankCType> mvQuotes;

    @Element(name = "TimeStamp", required = false)
    protected String                    mvTimeStamp;

    /**
     * An absent Real element leaves this primitive at 0.
     */
    @Element(name = "Real", required = false)
    protected int                       mvReal;

    @Override
    public String getErrorCode() {
        return (!Utils.isNullOrEmpty(mvQuotes) ? mvQuotes.get(0).getErrorCode() : "");
    }

    @Override
    public String getErrorMessage() {
        return (!Utils.isNullOrEmpty(mvQuotes) ? mvQuotes.get(0).getErrorMessage() : "");
    }

    /**
     * Returns the stored list itself, so changes a caller makes show in this response.
     */
    public List<AAStockTopRankCType> getQuotes() {
        return mvQuotes;
    }

    public int getReal() {
        return mvReal;
    }

    @Override
    public String getReturnCode() {
        String code = super.getReturnCode();
        if (!Utils.isNullOrEmpty(mvQuotes)) {
            // Example: if the first row's error code is null or "", the Success value is returned
            // even when a later row has an error code; a non-empty first code gives the Error
            // value.
            code = (Utils.isNullOrEmpty(mvQuotes.get(0).getErrorCode()) ? ResponseStatus.Success : ResponseStatus.Error)
                    .getResponseStatusValue();
        }
        return code;
    }

    public String getTimeStamp() {
        return mvTimeStamp;
    }
}
