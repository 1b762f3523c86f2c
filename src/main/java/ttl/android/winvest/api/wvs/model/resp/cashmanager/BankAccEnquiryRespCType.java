/*
 * Wraps a bank account enquiry reply: its root holds any number of bankAccountEnquiryList entries,
 * each parsed into a BankAccEnquiryCType and returned together by the getter.
 */
package ttl.android.winvest.api.wvs.model.resp.cashmanager;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "BankAccountEnquiryResp_CType", strict = false)
public class BankAccEnquiryRespCType extends BaseResponseCType {

    /**
     * With inline = true the entries sit directly under the root, with no wrapping element. A
     * reply with no entries leaves this field null, not an empty list, so callers must check for
     * null.
     */
    @ElementList(inline = true, required = false, type = BankAccEnquiryCType.class, name = "bankAccountEnquiryList")
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(required = false, value = "bankAccountEnquiryList")
    private List<BankAccEnquiryCType> bankAccEnquiryList;

    /**
     * @return the bankAccEnquiryList
     */
    public List<BankAccEnquiryCType> getBankAccEnquiryList() {
        return bankAccEnquiryList;
    }

    /**
     * @param bankAccEnquiryList the bankAccEnquiryList to set
     */
    public void setBankAccEnquiryList(List<BankAccEnquiryCType> bankAccEnquiryList) {
        this.bankAccEnquiryList = bankAccEnquiryList;
    }

}
