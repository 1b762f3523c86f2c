/*
 * Maps a single-letter deposit settlement code to a constant with a label key. Both are exposed
 * through public fields rather than getters.
 */
package ttl.android.winvest.model.enums;

public enum SettleMethodDeposit {
    CHEQUE("Q", "label_cashManagement_cheque"),
    TRANSFER("T", "label_cashManagement_transfer"),
    CASH("C", "label_cashManagement_cash"),
    BILL_PAYMENT("B", "label_cashManagement_bill_payment"),
    REMITTANCE("R", "label_cashManagement_remittance"),
    EDDI("D", "label_cashManagement_eddi"),
    FPS("H", "label_cashManagement_fps"),
    /**
     * ATM shares code "T" with TRANSFER, which is declared earlier. getType("T") therefore returns
     * TRANSFER, and ATM is reachable only by naming the constant.
     */
    ATM("T", "label_cashManagement_atm"),
    UNKNOWN("", "");

    public String code;
    public String labelId;

    private SettleMethodDeposit(String code, String labelId) {
        this.code = code;
        this.labelId = labelId;
    }

    /**
     * Matching is case-sensitive String.equals on each constant's code, so "q" or null matches
     * nothing and gives UNKNOWN.
     */
    public static SettleMethodDeposit getType(String code) {
        for (SettleMethodDeposit type : SettleMethodDeposit.values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
