/*
 * Holds the result of a conditional fund query: a total count and the rows, each mapped from the
 * rows key into a conditional fund object. Unlike the hot and highlighted lists it has no page or
 * size fields. Like them, it relies on annotations alone, with no custom parse step.
 */
package ttl.android.winvest.api.cms.model.resp.fund;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class QueryFundsConditionalListRespCType extends CmsBaseResponseCType {

    /**
     * Count is a string as sent, and nothing checks it against the number of rows actually
     * returned.
     */
    @JsonProperty(value = "count", required = false)
    @Element(name = "count", required = false)
    private String Count;

    @JsonProperty(value = "rows", required = false)
    @Element(name = "rows", required = false)
    private List<QueryFundsConditionalCType> FundsConditionalCTypeList;

    public String getCount() {
        return Count;
    }

    public List<QueryFundsConditionalCType> getFundsConditionalCTypeList() {
        return FundsConditionalCTypeList;
    }

    public void setCount(String count) {
        Count = count;
    }

    public void setFundsConditionalCTypeList(
            List<QueryFundsConditionalCType> fundsConditionalCTypeList) {
        FundsConditionalCTypeList = fundsConditionalCTypeList;
    }
}
