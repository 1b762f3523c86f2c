/*
 * Reads a list of competitions from the "rows" key as CompetitionInfoCType items, and reads the
 * total from "count" as a raw string; either one is null when its key is absent.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class CompetitionsRespCType extends CmsBaseResponseCType {
    @JsonProperty("rows")
    @Element(name = "rows", required = false)
    private List<CompetitionInfoCType> CompetitionList;
    /**
     * Count stays as text, so it needs parsing before it can be compared with the list size.
     */
    @JsonProperty("count")
    @Element(name = "count", required = false)
    private String Count;


    public List<CompetitionInfoCType> getCompetitionList() {
        return CompetitionList;
    }

    public String getCount() {
        return Count;
    }

}
