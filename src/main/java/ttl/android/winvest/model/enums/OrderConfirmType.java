/*
 * Names three order-confirmation modes keyed by the digit codes "1" to "3".
 */
package ttl.android.winvest.model.enums;

public enum  OrderConfirmType {

    Mode1("1"),
    Mode2("2"),
    Mode3("3"),
    ;

    private String code;
    OrderConfirmType(String code) {
        this.code = code;

    }
    public String getCode() {
        return code;
    }

    /**
     * Matches the code ignoring case and returns Mode2 when nothing matches, so both null and "4"
     * give Mode2.
     */
    public static OrderConfirmType getConfirmMode(String mode){
        OrderConfirmType[] modes = values();
        for(OrderConfirmType type: modes){
            if(type.getCode().equalsIgnoreCase(mode)){
                return type;
            }
        }
        return Mode2;
    }
}
