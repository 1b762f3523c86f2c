/*
 * Holds one list of ChildrenItemBean per language under the keys en, sc and tc.
 */
package ttl.android.winvest.api.cms.model.resp.config.v2.valueparse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NodeDatasourceArrValue implements Serializable {

    private List<ChildrenItemBean> en;
    private List<ChildrenItemBean> sc;
    private List<ChildrenItemBean> tc;

    public List<ChildrenItemBean> getEn() {
        return en;
    }

    /**
     * Returns a fresh map keyed en, sc and tc. A missing language appears as a null value, so
     * containsKey is true for all three keys even when a list is absent.
     */
    public Map<String, List<ChildrenItemBean>> getItems() {
        Map<String, List<ChildrenItemBean>> items = new HashMap<String, List<ChildrenItemBean>>();
        items.put("en", en);
        items.put("sc", sc);
        items.put("tc", tc);
        return items;
    }

    public List<ChildrenItemBean> getSc() {
        return sc;
    }

    public List<ChildrenItemBean> getTc() {
        return tc;
    }

    public void setEn(List<ChildrenItemBean> en) {
        this.en = en;
    }

    public void setSc(List<ChildrenItemBean> sc) {
        this.sc = sc;
    }

    public void setTc(List<ChildrenItemBean> tc) {
        this.tc = tc;
    }
}
