/*
 * Holds one order parameter's ID and label plus three flag strings saying whether it applies when
 * placing, modifying or cancelling an order.
 */
package ttl.android.winvest.model.ui.config;

import com.welnerix.utility.Utils;

public class OrderParamInfo {
    private String paramID;
    private String labelID;
    private String placeOrder;
    private String modifyOrder;
    private String cancelOrder;

    /**
     * Each flag is stored as raw text and converted by Utils.parseBoolean on every read, so these
     * getters return boolean while the setters take strings.
     */
    public boolean getCancelOrder() {
        return Utils.parseBoolean(cancelOrder);
    }

    public String getLabelID() {
        return labelID;
    }

    public boolean getModifyOrder() {
        return Utils.parseBoolean(modifyOrder);
    }

    public String getParamID() {
        return paramID;
    }

    public boolean getPlaceOrder() {
        return Utils.parseBoolean(placeOrder);
    }

    public void setCancelOrder(String cancelOrder) {
        this.cancelOrder = cancelOrder;
    }

    public void setLabelID(String labelID) {
        this.labelID = labelID;
    }

    public void setModifyOrder(String modifyOrder) {
        this.modifyOrder = modifyOrder;
    }

    public void setParamID(String paramID) {
        this.paramID = paramID;
    }

    public void setPlaceOrder(String placeOrder) {
        this.placeOrder = placeOrder;
    }
}
