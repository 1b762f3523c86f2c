/*
 * Holds the reply to a cash deposit instruction enquiry as a list of CashDInstructEnquiryCType
 * records, one for each cashDepositInstructionList element directly under the root.
 */
package ttl.android.winvest.api.wvs.model.resp.cashmanager;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "CashDepositInstructionEnquiryResp_CType", strict = false)
public class CashDInstructEnquiryRespCType extends BaseResponseCType {

    /**
     * With inline = true no wrapper element is read. A reply with no entries leaves the list null,
     * and the JSON key cashDepositInstructionList fills the same field.
     */
    @ElementList(inline = true, required = false, type = CashDInstructEnquiryCType.class, name = "cashDepositInstructionList")
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(required = false, value = "cashDepositInstructionList")
    private List<CashDInstructEnquiryCType> CashDepositInstructionList;

    public List<CashDInstructEnquiryCType> getCashDepositInstructionList() {
        return CashDepositInstructionList;
    }

    public void setCashDepositInstructionList(List<CashDInstructEnquiryCType> cashDepositInstructionList) {
        CashDepositInstructionList = cashDepositInstructionList;
    }
}
