package ttl.android.winvest.model.ui.config;

import java.io.Serializable;
import java.util.List;

/**
 * Groups a list of PageFuncBGColorInfo options under a key, type and label, and is Serializable so
 * the whole group can be stored or passed as one object.
 */
public class PageFuncBGModel  implements Serializable {
    /**
     * Starts as an empty string, so getKey returns non-null until setKey is given null.
     */
    private String key = "";
    private String type;
    private String labelID;
    /**
     * Declared as a raw List but exposed through typed accessors, so the element type is held only
     * by the getter and setter signatures.
     */
    private List pageFuncBGColorInfoList;

    public String getKey() {
        return key;
    }

    public String getLabelID() {
        return labelID;
    }

    public List<PageFuncBGColorInfo> getPageFuncBGColorInfoList() {
        return pageFuncBGColorInfoList;
    }

    public String getType() {
        return type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabelID(String labelID) {
        this.labelID = labelID;
    }

    public void setPageFuncBGColorInfoList(List<PageFuncBGColorInfo> pageFuncBGColorInfoList) {
        this.pageFuncBGColorInfoList = pageFuncBGColorInfoList;
    }

    public void setType(String type) {
        this.type = type;
    }

}
