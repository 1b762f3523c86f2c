/*
 * Holds function-list entries per language, each entry a LangBean with a value, a label and an
 * optional ChildrenItemBean child. Besides en and the two Chinese variants, it also keeps a def
 * list.
 */
package ttl.android.winvest.api.cms.model.resp.config.v2.valueparse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NodeFunctionListsValue implements Serializable {

    private List<LangBean> def;
    private List<LangBean> en;
    /**
     * Gson's SerializedName binds the hyphenated keys zh-hans and zh-hant to these fields.
     */
    @SerializedName("zh-hans")
    private List<LangBean> zhHans;
    @SerializedName("zh-hant")
    private List<LangBean> zhHant;

    public List<LangBean> getDef() {
        return def;
    }

    public List<LangBean> getEn() {
        return en;
    }

    /**
     * Renames the keys on the way out: zh-hans goes under sc and zh-hant under tc, matching the
     * key scheme of NodeDatasourceValue. def is not included, so a caller that wants the default
     * list has to use getDef.
     */
    public Map<String, List<LangBean>> getItems() {
        Map<String, List<LangBean>> items = new HashMap<String, List<LangBean>>();
        items.put("en", en);
        items.put("sc", zhHans);
        items.put("tc", zhHant);
        return items;
    }

    public List<LangBean> getZhHans() {
        return zhHans;
    }


    public List<LangBean> getZhHant() {
        return zhHant;
    }


    public void setDef(List<LangBean> def) {
        this.def = def;
    }

    public void setEn(List<LangBean> en) {
        this.en = en;
    }

    public void setZhHans(List<LangBean> zhHans) {
        this.zhHans = zhHans;
    }


    public void setZhHant(List<LangBean> zhHant) {
        this.zhHant = zhHant;
    }

    /**
     * These fields are unannotated, so the input keys value, label and children bind by field
     * name.
     */
    public static class LangBean implements Serializable {

        private String value;
        private String label;
        private ChildrenItemBean children;

        public ChildrenItemBean getChildren() {
            return children;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }


        public void setChildren(ChildrenItemBean children) {
            this.children = children;
        }


        public void setLabel(String label) {
            this.label = label;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
