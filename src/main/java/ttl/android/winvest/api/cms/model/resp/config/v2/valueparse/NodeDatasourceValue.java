/*
 * Holds one ChildrenItemBean per language under en, sc and tc; it is the single-item counterpart
 * of NodeDatasourceArrValue.
 */
package ttl.android.winvest.api.cms.model.resp.config.v2.valueparse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NodeDatasourceValue implements Serializable {

    private ChildrenItemBean en;
    private ChildrenItemBean sc;
    private ChildrenItemBean tc;

    public ChildrenItemBean getEn() {
        return en;
    }


    /**
     * Each call returns a new HashMap, so edits to the map do not touch these fields. A language
     * missing from the input maps to null; for example, get("sc") returns null when sc was never
     * set.
     */
    public Map<String, ChildrenItemBean> getItems() {
        Map<String, ChildrenItemBean> items = new HashMap<String, ChildrenItemBean>();
        items.put("en", en);
        items.put("sc", sc);
        items.put("tc", tc);
        return items;
    }

    public ChildrenItemBean getSc() {
        return sc;
    }

    public ChildrenItemBean getTc() {
        return tc;
    }

    public void setEn(ChildrenItemBean en) {
        this.en = en;
    }

    public void setSc(ChildrenItemBean sc) {
        this.sc = sc;
    }

    public void setTc(ChildrenItemBean tc) {
        this.tc = tc;
    }
}
