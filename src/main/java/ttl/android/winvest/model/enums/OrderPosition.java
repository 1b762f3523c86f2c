/*
 * Gives each order position a one-letter code and a label resource id. UnKnow uses the string
 * UNKNOW for both, and no lookup from code is defined.
 */
package ttl.android.winvest.model.enums;

public enum OrderPosition {
    Open("O","label_order_position_open"),
    Liquidate("L","label_order_position_liquidate"),
    Close("C","label_order_position_close"),
    UnKnow("UNKNOW","UNKNOW");

    private String code;
    private String labelId;
    OrderPosition(String code,String labelID){
        this.code = code;
        this.labelId = labelID;
    }


    public String getCode() {
        return code;
    }

    public String getLabelID() {
        return labelId;
    }
}
