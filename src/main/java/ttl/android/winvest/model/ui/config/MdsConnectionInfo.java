package ttl.android.winvest.model.ui.config;

import java.io.Serializable;
import java.util.Map;

/**
 * Groups the processor settings for one named market-data connection with enable and default
 * flags. The map from string keys to MdsCnnProcessorInfo is stored and returned as the same
 * instance with no copy, so changes through either reference show in both.
 */
public class MdsConnectionInfo implements Serializable {

    private boolean enable;

    private boolean defaultFlag;

    private String name;

    private Map cnnProcessorMap;

    public Map<String, MdsCnnProcessorInfo> getCnnProcessorMap() {
        return cnnProcessorMap;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the boolean set through setDefault; unlike the tab classes, no "Y" text is parsed
     * here.
     */
    public boolean isDefault() {
        return defaultFlag;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setCnnProcessorMap(Map<String, MdsCnnProcessorInfo> cnnProcessorMap) {
        this.cnnProcessorMap = cnnProcessorMap;
    }

    public void setDefault(boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setName(String name) {
        this.name = name;
    }
}
