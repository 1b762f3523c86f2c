package ttl.android.winvest.api.cms.model.resp.config.v2.valueparse;

import java.io.Serializable;

/**
 * One mode of a configuration node: its value (e.g. "default"), label and the node content of
 * that mode. It has no mapping annotations, so keys must match the field names.
 */
public class NodeModeValue<T> implements Serializable {
    private String value;
    private String label;
    private T children;

    public T getChildren() {
        return this.children;
    }

    public String getLabel() {
        return this.label;
    }

    public String getValue() {
        return this.value;
    }

    public void setChildren(T children) {
        this.children = children;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
