package ttl.android.winvest.model.ui.cms.config;

import java.io.Serializable;
import java.util.List;

/**
 * RulesItemData represents a set of rules with a key, a group operator, and a list of sub-items.
 */
public class RulesItemData implements Serializable {
    /**
     * groupOperator is plain text. This class neither checks its value nor applies it to the
     * sub-items.
     */
    private String groupOperator;
    private String key;
    /**
     * Null until set. When present, the list keeps its given order and any duplicate sub-items,
     * and it is stored by reference.
     */
    private List<RulesSubItem> rulesSubItemList;

    /**
     * Gets the group operator for the rules.
     * @return The group operator.
     */
    public String getGroupOperator() {
        return groupOperator;
    }

    /**
     * Gets the key associated with the rules.
     * @return The key.
     */
    public String getKey() {
        return key;
    }

    /**
     * Gets the list of rule sub-items.
     * @return The list of rule sub-items.
     */
    public List<RulesSubItem> getRulesSubItemList() {
        return rulesSubItemList;
    }

    /**
     * Sets the group operator for the rules.
     * @param groupOperator The group operator to be set.
     */
    public void setGroupOperator(String groupOperator) {
        this.groupOperator = groupOperator;
    }

    /**
     * Sets the key associated with the rules.
     * @param key The key to be set.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Sets the list of rule sub-items.
     * @param rulesSubItemList The list of rule sub-items to be set.
     */
    public void setRulesSubItemList(List<RulesSubItem> rulesSubItemList) {
        this.rulesSubItemList = rulesSubItemList;
    }
}
