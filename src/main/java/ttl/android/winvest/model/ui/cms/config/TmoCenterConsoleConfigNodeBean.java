package ttl.android.winvest.model.ui.cms.config;

import java.io.Serializable;
import java.util.HashMap;

import ttl.android.winvest.model.ui.config.DisclaimerInfo;

/**
 * TmoCenterConsoleConfigNodeBean is a data structure for holding a node value
 * with disclaimer information.
 */
public class TmoCenterConsoleConfigNodeBean<T extends DisclaimerInfo> implements Serializable {

    /**
     * Declared as HashMap rather than Map, so the setter accepts only HashMap instances. HashMap
     * is Serializable, but serializing the bean still needs each T value to be serializable.
     */
    private HashMap<String, T> disclaimerInfoMap;
    /**
     * nodeValue is independent of the map, and nothing ties it to any map key.
     */
    private String nodeValue;

    /**
     * Gets the map of disclaimer information.
     *
     * @return The map of disclaimer information.
     */
    public HashMap<String, T> getDisclaimerInfoMap() {
        return disclaimerInfoMap;
    }

    /**
     * Gets the node value.
     *
     * @return The node value.
     */
    public String getNodeValue() {
        return nodeValue;
    }

    /**
     * Sets the map of disclaimer information.
     * @param disclaimerInfoMap The disclaimer information map to be set.
     */
    public void setDisclaimerInfoMap(HashMap<String, T> disclaimerInfoMap) {
        this.disclaimerInfoMap = disclaimerInfoMap;
    }

    /**
     * Sets the node value.
     * @param nodeValue The node value to be set.
     */
    public void setNodeValue(String nodeValue) {
        this.nodeValue = nodeValue;
    }
}
