/*
 * Wraps a page of activities: the "rows" array becomes a list of ActivityListCType entries, and
 * "count" is kept as an unparsed string.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class ActivityListRespCType extends CmsBaseResponseCType {
    @Element(name = "count",required = false)
    @JsonProperty(value = "count")
    private String count;
    /**
     * Null when "rows" is absent. The count is stored separately, and nothing here checks that it
     * matches the list size.
     */
    @Element(name = "rows",required = false)
    @JsonProperty(value = "rows" , required = false)
    private List<ActivityListCType> mvActivityList;

    public String getCount() {
        return count;
    }

    public List<ActivityListCType> getMvActivityList() {
        return mvActivityList;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setMvActivityList(List<ActivityListCType> mvActivityList) {
        this.mvActivityList = mvActivityList;
    }
}
