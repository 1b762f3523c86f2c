/*
 * Holds one row of an ownership structure: the holder's name, the capital held and the percentage
 * held, all as text. The three-argument constructor fills every field at once. The no-argument
 * constructor leaves them null for the setters to fill.
 */
package ttl.android.winvest.model.ui.market;

/**
 * Description: 所有者结构
 */

public class OwnershipStructureBean {

    /**
     * All values are kept as strings with no parsing, so any number format is whatever the caller
     * supplies.
     */
    private String ownershipName;
    private String holdCapital;
    private String holdCapitalPercent;

    public OwnershipStructureBean() {

    }

    public OwnershipStructureBean(String ownershipName, String holdCapital, String holdCapitalPercent){
        this.ownershipName = ownershipName;
        this.holdCapital = holdCapital;
        this.holdCapitalPercent = holdCapitalPercent;
    }

    public String getHoldCapital() {
        return holdCapital;
    }

    public String getHoldCapitalPercent() {
        return holdCapitalPercent;
    }

    public String getOwnershipName() {
        return ownershipName;
    }

    public void setHoldCapital(String holdCapital) {
        this.holdCapital = holdCapital;
    }

    public void setHoldCapitalPercent(String holdCapitalPercent) {
        this.holdCapitalPercent = holdCapitalPercent;
    }

    public void setOwnershipName(String ownershipName) {
        this.ownershipName = ownershipName;
    }


}
