/*
 * Carries the reply to an IPO subscription change, read by Simple XML from a ModifyIPOResp_CType
 * root on top of whatever BaseResponseCType binds. The reply reports the old and new reference and
 * subscription identifiers, together with status, error text, applied amount, fees and last
 * modified time, all as optional text. Because strict is false, elements that are not mapped here
 * are skipped instead of failing the parse.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "ModifyIPOResp_CType", strict = false)
public class ModifyIPORespCType extends BaseResponseCType {

    private static final long serialVersionUID = 3414382225688734420L;

    @Element(name = "errorMsg", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ErrorMsg;

    /**
     * The new and old reference and subscription IDs are four separate elements, and none of them
     * is derived from another in this class.
     */
    @Element(name = "newRefID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String NewRefID;

    @Element(name = "newSubscriptionID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String NewSubscriptionID;

    @Element(name = "oldRefID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String OldRefID;

    @Element(name = "oldSubscriptionID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String OldSubscriptionID;

    @Element(name = "status", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Status;

    /**
     * Unlike its neighbours, this element name starts with a capital F, and XML names are
     * case-sensitive, so only a FinancingFee element fills this field.
     */
    @Element(name = "FinancingFee", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FinancingFee;

    @Element(name = "appliedAmount", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvAppliedAmount;

    @Element(name = "handlingFee", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvHandlingFee;

    @Element(name = "lastModifiedTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvLastModifiedTime;

    /**
     * Pairs with setMvAppliedAmount. The three mv-prefixed fields have setter names that differ
     * from their getters, so java.beans introspection will not treat each pair as one property.
     */
    public String getAppliedAmount() {
        return mvAppliedAmount;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getFinancingFee() {
        return FinancingFee;
    }

    public String getHandlingFee() {
        return mvHandlingFee;
    }

    public String getLastModifiedTime() {
        return mvLastModifiedTime;
    }

    public String getNewRefID() {
        return NewRefID;
    }

    public String getNewSubscriptionID() {
        return NewSubscriptionID;
    }

    public String getOldRefID() {
        return OldRefID;
    }

    public String getOldSubscriptionID() {
        return OldSubscriptionID;
    }

    /**
     * Returns the status text exactly as received; this class does not map it to codes.
     */
    public String getStatus() {
        return Status;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setFinancingFee(String financingFee) {
        FinancingFee = financingFee;
    }

    public void setMvAppliedAmount(String mvAppliedAmount) {
        this.mvAppliedAmount = mvAppliedAmount;
    }

    public void setMvHandlingFee(String mvHandlingFee) {
        this.mvHandlingFee = mvHandlingFee;
    }

    public void setMvLastModifiedTime(String mvLastModifiedTime) {
        this.mvLastModifiedTime = mvLastModifiedTime;
    }

    public void setNewRefID(String newRefID) {
        NewRefID = newRefID;
    }

    public void setNewSubscriptionID(String newSubscriptionID) {
        NewSubscriptionID = newSubscriptionID;
    }

    public void setOldRefID(String oldRefID) {
        OldRefID = oldRefID;
    }

    public void setOldSubscriptionID(String oldSubscriptionID) {
        OldSubscriptionID = oldSubscriptionID;
    }

    public void setStatus(String status) {
        Status = status;
    }

}
