package ttl.android.winvest.api.cms.model.resp.config.v2;

import java.io.Serializable;

/**
 * One global setting of the configuration's data source. Gson binds it by field name, so the
 * fields are named as the JSON keys; the key comes from the enclosing object's field name.
 */
public class DatasourceDataItemCType implements Serializable {
    private String key;
    private String type;
    private String value;
    private String remarks;

    public String getKey() {
        return this.key;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public String getType() {
        return this.type;
    }

    public String getValue() {
        return this.value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
