/*
 * Pairs a TmoNodeType with an enable flag in a serializable record; node starts null and enable
 * starts false until they are set.
 */
package ttl.android.winvest.model.ui.config;

import java.io.Serializable;

import ttl.android.winvest.model.enums.TmoNodeType;

public class TmoControlMenuFunctionsConfigNodeInfo implements Serializable {
    private TmoNodeType node;
    private boolean enable;

    public boolean getEnable() {
        return enable;
    }

    public TmoNodeType getNode() {
        return node;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setNode(TmoNodeType node) {
        this.node = node;
    }
}
