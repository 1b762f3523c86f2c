/*
 * Holds a cash withdrawal instruction enquiry reply as a list of CashWInstructEnquiryCType
 * records, one for each cashWithdrawInstructionList element directly under the root.
 */
package ttl.android.winvest.api.wvs.model.resp.cashmanager;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "CashWithdrawalInstructionResp_CType", strict = false)
public class CashWInstructEnquiryRespCType extends BaseResponseCType {

    /**
     * Entries are inline with no wrapper element; when none are present the field stays null.
     */
    @ElementList(inline = true, required = false, type = CashWInstructEnquiryCType.class, name = "cashWithdrawInstructionList")
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(required = false, value = "cashWithdrawInstructionList")
    private List<CashWInstructEnquiryCType> CashWithdrawalInstructionList;

    public List<CashWInstructEnquiryCType> getCashWithdrawalInstructionList() {
        return CashWithdrawalInstructionList;
    }

    /**
     * This setter stores into CashWithdrawalInstructionList, the same field returned by
     * getCashWithdrawalInstructionList.
     */
    public void setCashDepositInstructionList(List<CashWInstructEnquiryCType> cashDepositInstructionList) {
        CashWithdrawalInstructionList = cashDepositInstructionList;
    }
}
