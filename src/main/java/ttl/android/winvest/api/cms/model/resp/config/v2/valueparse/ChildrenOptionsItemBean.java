/*
 * Carries one option with a display label, a value and optional nested children; with no mapping
 * annotations, the input keys have to match the field names label, value and children exactly.
 */
package ttl.android.winvest.api.cms.model.resp.config.v2.valueparse;

import java.io.Serializable;

public class ChildrenOptionsItemBean implements Serializable {
    private OptionsItemChildrenValue children;
    private String label;
    private String value;

    public OptionsItemChildrenValue getChildren() {
        return this.children;
    }

    public String getLabel() {
        return this.label;
    }

    public String getValue() {
        return this.value;
    }

    public void setChildren(OptionsItemChildrenValue children) {
        this.children = children;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
