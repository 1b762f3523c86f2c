/*
 * Holds per-language option lists of ChildrenOptionsItemBean under en, sc and tc.
 */
package ttl.android.winvest.api.cms.model.resp.config.v2.valueparse;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the sibling datasource classes, it has no getItems map, so a language is chosen by
 * calling getEn, getSc or getTc directly; each returns null when that list was absent.
 */
public class NodeOptionsDatasourceModel implements Serializable{

    private List<ChildrenOptionsItemBean> en;
    private List<ChildrenOptionsItemBean> sc;
    private List<ChildrenOptionsItemBean> tc;

    public List<ChildrenOptionsItemBean> getEn() {
        return this.en;
    }

    public List<ChildrenOptionsItemBean> getSc() {
        return this.sc;
    }

    public List<ChildrenOptionsItemBean> getTc() {
        return this.tc;
    }

    public void setEn(List<ChildrenOptionsItemBean> en) {
        this.en = en;
    }

    public void setSc(List<ChildrenOptionsItemBean> sc) {
        this.sc = sc;
    }

    public void setTc(List<ChildrenOptionsItemBean> tc) {
        this.tc = tc;
    }
}
