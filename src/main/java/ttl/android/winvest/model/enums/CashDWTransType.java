/*
 * Each constant bundles a one-letter code, a label ID, a response header name and an action name.
 * All four are exposed as public fields, and a code lookup falls back to the deposit entry.
 */
package ttl.android.winvest.model.enums;

/**
 * 出入金交易类型
 *
 */
public enum CashDWTransType {
    DEPOSIT("D", "label_cashManagement_CashDeposit", "CashDepositInstructionEnquiryResp_CType",
            "cashDepositInstructionEnquiry"),
    WITHDRAWAL("W", "label_cashManagement_CashWithdrawal", "CashWithdrawalInstructionEnquiryResp_CType",
            "cashWithdrawalInstructionEnquiry");

    public String code;
    public String labelId;
    public String respHeader;
    public String action;

    CashDWTransType(String code, String labelId, String headerName, String action) {
        this.code = code;
        this.labelId = labelId;
        this.respHeader = headerName;
        this.action = action;
    }

    /**
     * Ignores case when matching, and any other code, including null, falls back to DEPOSIT rather
     * than to an unknown value.
     */
    public static CashDWTransType getType(String code) {
        CashDWTransType[] values = CashDWTransType.values();
        for (CashDWTransType value : values) {
            if (value.code.equalsIgnoreCase(code)) {
                return value;
            }
        }
        return DEPOSIT;
    }
}
