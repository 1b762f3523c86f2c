/*
 * Classifies IPOs by payment code and by subscription stage, each constant holding a label key
 * that is resolved through LanguageManager.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.android.view.i18n.LanguageManager;

public enum IPOType {
    
    CASH("Z", "label_ipo_cash"), 
    /**
     * The stored code "O,E" is never compared; getIPOType tests "O" and "E" separately.
     */
    MARGIN("O,E", "label_ipo_margin"),
    SUBSCRIBE("","inConfirm"),
    LISTING("","soonListed"),
    LISTED("","listed"),
    NUKWON("","");
    
    
    private String code;
    private String labelId;
    
    private IPOType(String code, String labelId) {
        this.code = code;
        this.labelId = labelId;
    }
    
    /**
     * Only CASH and MARGIN can be reached from a code; case is ignored, and null or any other code
     * gives NUKWON.
     */
    public static IPOType getIPOType(String code){
        if("Z".equalsIgnoreCase(code))
            return CASH;
        else if("O".equalsIgnoreCase(code) || "E".equalsIgnoreCase(code))
            return MARGIN;
        return NUKWON ;
    }
    
    public String getLabel() {
        return LanguageManager.getInstance().getLabel(labelId);
        
    }
    
}
