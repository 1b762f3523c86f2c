/*
 * Carries the reply to submitting a cash withdrawal instruction: a transaction ID and a success
 * flag. Both are optional Strings, read from XML by Simple XML or from JSON by Jackson.
 */
package ttl.android.winvest.api.wvs.model.resp.cashmanager;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "CashWithdrawalInstructionResp_CType", strict = false)
public class CashWithDrawalInstruRespCType extends BaseResponseCType {

    /**
     * Both fields stay null when the reply omits them. Neither is parsed, so isSuccess is compared
     * as text by whatever reads it.
     */
    @Element(name = "transactionID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(required = false, value = "transactionID")
    private String TransactionID;

    @Element(name = "isSuccess", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(required = false, value = "isSuccess")
    private String IsSuccess;

    public String getIsSuccess() {
        return IsSuccess;
    }

    public String getTransactionID() {
        return TransactionID;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }
}
