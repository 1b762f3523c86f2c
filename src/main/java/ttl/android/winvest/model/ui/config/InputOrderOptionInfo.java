/*
 * Serializable option for order input: a tag, a conditions string and a list of sub-options, each
 * able to test text against its own operator and combine type.
 */
package ttl.android.winvest.model.ui.config;

import java.io.Serializable;
import java.util.List;

public class InputOrderOptionInfo implements Serializable {

    private String tag;
    private String conditions;
    /**
     * Null until set and shared by reference; serializing this object also needs the list
     * implementation itself to be Serializable.
     */
    private List<InputOrderSubOption> inputOrderSubOptionList;

    public String getConditions() {
        return conditions;
    }

    public List<InputOrderSubOption> getInputOrderSubOptionList() {
        return inputOrderSubOptionList;
    }

    public String getTag() {
        return tag;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public void setInputOrderSubOptionList(List<InputOrderSubOption> inputOrderSubOptionList) {
        this.inputOrderSubOptionList = inputOrderSubOptionList;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
