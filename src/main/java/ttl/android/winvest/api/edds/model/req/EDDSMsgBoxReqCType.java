/*
 * Message box request model carrying one reference ID under the name "id". The class has a setter
 * for it but no getter, so it cannot be read back through this class.
 */
package ttl.android.winvest.api.edds.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

public class EDDSMsgBoxReqCType extends EDDSBaseRequsetCType{
    @Element(name = "id", required = false)
    @JsonProperty(value = "id", required = false)
    private String ReferenceID;

    public EDDSMsgBoxReqCType() {}

    @JsonIgnore
    public void setReferenceID(String ReferenceID) {
        this.ReferenceID = ReferenceID;
    }
}
