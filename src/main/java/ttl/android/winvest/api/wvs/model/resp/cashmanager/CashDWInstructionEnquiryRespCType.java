/*
 * Holds the combined deposit and withdrawal instruction enquiry reply as a list of
 * CashDWInstructEnquiryCType records, one for each infoList element under the root.
 */
package ttl.android.winvest.api.wvs.model.resp.cashmanager;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "CashDWInstructionEnquiryResp_CType", strict = false)
public class CashDWInstructionEnquiryRespCType extends BaseResponseCType {

    /**
     * Entries are inline, so no wrapping element is read. If no infoList element or JSON key is
     * present, the list remains null.
     */
    @ElementList(inline = true, required = false, type = CashDWInstructEnquiryCType.class, name = "infoList")
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(required = false, value = "infoList")
    private List<CashDWInstructEnquiryCType> CashDWInstructionList;

    public List<CashDWInstructEnquiryCType> getCashDWInstructionList() {
        return CashDWInstructionList;
    }

    public void setCashDWInstructionList(List<CashDWInstructEnquiryCType> cashDWInstructionList) {
        CashDWInstructionList = cashDWInstructionList;
    }
}
