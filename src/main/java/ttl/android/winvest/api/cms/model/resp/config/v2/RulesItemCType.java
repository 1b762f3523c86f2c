/*
 * Models one rule group from the page configuration: a key, a group operator string and the list
 * of RulesItemSubConditions it combines.
 */
package ttl.android.winvest.api.cms.model.resp.config.v2;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;

public class RulesItemCType implements Serializable {
    /**
     * The fields start with capitals, but the annotations fix the wire keys, so field names do not
     * affect mapping; the accessors use conventional names such as getGroupOperator.
     */
    @JsonProperty("group_operator")
    @Element(name = "group_operator", required = false)
    private String GroupOperator;
    @JsonProperty("key")
    @Element(name = "key", required = false)
    private String Key;
    @JsonProperty("sub_conditions")
    @Element(name = "sub_conditions", required = false)
    private List<RulesItemSubConditions> RulesItemSubConditionsList;

    public String getGroupOperator() {
        return this.GroupOperator;
    }

    public String getKey() {
        return this.Key;
    }

    public List<RulesItemSubConditions> getRulesItemSubConditionsList() {
        return this.RulesItemSubConditionsList;
    }

    public void setGroupOperator(String groupOperator) {
        this.GroupOperator = groupOperator;
    }

    public void setKey(String key) {
        this.Key = key;
    }

    public void setRulesItemSubConditionsList(List<RulesItemSubConditions> subConditions) {
        this.RulesItemSubConditionsList = subConditions;
    }
}
