/*
 * Pairs the LONG and SHORT holding codes with label keys and maps a code directly to its key.
 */
package ttl.android.winvest.model.enums;

public enum HoldStockNatureType {

    LONG("LONG", "label_holdStock_nature_type_long"), 
    SHORT("SHORT", "label_holdStock_nature_type_short");
    
    
    private String code;
    private String labelId;
    
    private HoldStockNatureType(String code, String labelId) {
        this.code = code;
        this.labelId = labelId;
    }
    
    /**
     * Returns the empty string, not null, for null or unmatched input; matching is case-sensitive,
     * so "long" finds nothing while "LONG" gives its key.
     */
    public static String getLabelIDByCode(String code){
        if(code == null){
            return "";
        }

        for(HoldStockNatureType holdStockNatureType: HoldStockNatureType.values()){
           if(holdStockNatureType.getCode().equals(code)){
               return holdStockNatureType.getLabelID();
           }
        }
        return "";
    }
    
    public String getCode() {
        return code;
    }

    public String getLabelID() {
        return labelId;
    }
    
}
