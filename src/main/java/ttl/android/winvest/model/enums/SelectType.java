/*
 * Attaches a one-letter code to each selection option, and getSelectType returns that code. Only
 * the constant-to-code direction is offered.
 */
package ttl.android.winvest.model.enums;

public enum SelectType {

    Accept("A"),
    CASH("C"),
    SCRIP("S"),
    COMBINE("X"),
    SUBSCRIBE("S"),
    VOTE("V"),
    TakeNoAction("N"),
    ;

    private final String code;

    SelectType(String code) {
        this.code = code;
    }

    public String getSelectType() {
        return this.code;
    }
}
