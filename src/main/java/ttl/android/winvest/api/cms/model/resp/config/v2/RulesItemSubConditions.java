/*
 * Holds one sub-condition of a rule group: a key, an operator, a temporality, a type and a value.
 * Every one of them is read as a string from either JSON or XML through the same annotation
 * pattern used across the config model.
 */
package ttl.android.winvest.api.cms.model.resp.config.v2;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class RulesItemSubConditions implements Serializable{
    /**
     * The capitalised field names play no part in mapping, because each field's wire key is given
     * explicitly.
     */
    @JsonProperty("key")
    @Element(name = "key", required = false)
    private String Key;
    @JsonProperty("operator")
    @Element(name = "operator", required = false)
    private String Operator;
    @JsonProperty("temporality")
    @Element(name = "temporality", required = false)
    private String Temporality;
    @JsonProperty("type")
    @Element(name = "type", required = false)
    private String Type;
    /**
     * Stored as text even when it names a number, so any numeric comparison against it has to
     * parse it first.
     */
    @JsonProperty("value")
    @Element(name = "value", required = false)
    private String Value;

    public String getKey() {
        return this.Key;
    }

    public String getOperator() {
        return this.Operator;
    }

    public String getTemporality() {
        return this.Temporality;
    }

    public String getType() {
        return this.Type;
    }

    public String getValue() {
        return this.Value;
    }

    public void setKey(String key) {
        this.Key = key;
    }

    public void setOperator(String operator) {
        this.Operator = operator;
    }

    public void setTemporality(String temporality) {
        this.Temporality = temporality;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public void setValue(String value) {
        this.Value = value;
    }
}
