/*
 * Maps a single-letter withdrawal settlement code to a constant with a label key. Some letters
 * mean something else on the deposit side, such as "T" and "R".
 */
package ttl.android.winvest.model.enums;

public enum SettleMethodWithdrawal {
    CHEQUE("R", "label_cashManagement_cheque"),
    TRANSFER("F", "label_cashManagement_transfer"),
    TELEX_ACH("T", "label_cashManagement_Withdrawal_T"),
    CHATS("L", "label_cashManagement_Withdrawal_L"),
    TELEGRAPHIC_TRANSFER("U", "label_cashManagement_Withdrawal_U"),
    UNKNOWN("", "");

    public String code;
    public String labelId;

    private SettleMethodWithdrawal(String code, String labelId) {
        this.code = code;
        this.labelId = labelId;
    }

    /**
     * Uses case-sensitive equals on each constant in declaration order. Null or an unlisted letter
     * returns UNKNOW.
     */
    public static SettleMethodWithdrawal getType(String code) {
        for (SettleMethodWithdrawal type : SettleMethodWithdrawal.values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
