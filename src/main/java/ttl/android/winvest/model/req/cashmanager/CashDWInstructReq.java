/*
 * Carries a deposit flag, a response header and an action, all copied from a CashDWTransType, plus
 * a from/to pair of input time strings that are stored as given.
 */
package ttl.android.winvest.model.req.cashmanager;

import ttl.android.winvest.model.enums.CashDWTransType;
import ttl.android.winvest.model.req.UIReqBaseModel;

public class CashDWInstructReq extends UIReqBaseModel {

    private boolean deposit;

    private String inputTimeFrom, inputTimeTo;

    /**
     * Leaves deposit false and respHeader and action null until the setters are called.
     */
    public CashDWInstructReq() {

    }

    /**
     * Sets deposit true only when type is CashDWTransType.DEPOSIT; a null type makes the
     * comparison false and then throws NullPointerException at type.respHeader.
     */
    public CashDWInstructReq(CashDWTransType type) {
        deposit = type == CashDWTransType.DEPOSIT;
        respHeader = type.respHeader;
        action = type.action;
    }

    private String respHeader;

    private String action;

    public String getAction() {
        return action;
    }

    public String getInputTimeFrom() {
        return inputTimeFrom;
    }

    public String getInputTimeTo() {
        return inputTimeTo;
    }

    public String getRespHeader() {
        return respHeader;
    }

    /**
     * deposit has no setter, so it keeps its constructor value even if setAction or setRespHeader
     * change the other two fields later.
     */
    public boolean isDeposit() {
        return deposit;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setInputTimeFrom(String inputTimeFrom) {
        this.inputTimeFrom = inputTimeFrom;
    }

    public void setInputTimeTo(String inputTimeTo) {
        this.inputTimeTo = inputTimeTo;
    }

    public void setRespHeader(String respHeader) {
        this.respHeader = respHeader;
    }

}
