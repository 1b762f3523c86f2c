/*
 * Serializable holder for an order imbalance direction and quantity, both kept as strings exactly
 * as set; CASInfoResp extends it with lower, reference and upper prices.
 */
package ttl.android.winvest.model.ui.mds;

import java.io.Serializable;

public class CASPOSImbInfoResp implements Serializable {

    /**
     * Neither field is parsed or checked, so each getter returns null until its setter has run.
     */
    private String orderImbalanceDirection;
    private String orderImbalanceQuantity;

    /**
     * @return the orderImbalanceDirection
     */
    public String getOrderImbalanceDirection() {
        return orderImbalanceDirection;
    }

    /**
     * @return the orderImbalanceQuantity
     */
    public String getOrderImbalanceQuantity() {
        return orderImbalanceQuantity;
    }

    /**
     * @param orderImbalanceDirection
     *            the orderImbalanceDirection to set
     */
    public void setOrderImbalanceDirection(String orderImbalanceDirection) {
        this.orderImbalanceDirection = orderImbalanceDirection;
    }

    /**
     * @param orderImbalanceQuantity
     *            the orderImbalanceQuantity to set
     */
    public void setOrderImbalanceQuantity(String orderImbalanceQuantity) {
        this.orderImbalanceQuantity = orderImbalanceQuantity;
    }

}
