/*
 * Response model that adds one optional text value, isSigned, to whatever WFBaseResponseCType
 * declares. JSON or XML binding fills it.
 */
package ttl.android.winvest.api.wvf.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

public class WFQuerySignedStockOptionsDocRespCType extends WFBaseResponseCType {

    /**
     * Kept as a String rather than a boolean, so callers compare text. It is null when the key is
     * absent from the payload.
     */
    @JsonProperty(value = "isSigned", required = false)
    @Element(name = "isSigned", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String IsSigned;

    public String getIsSigned() {
        return IsSigned;
    }

    public void setIsSigned(String value) {
        IsSigned = value;
    }
}
