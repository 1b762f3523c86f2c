/*
 * Request for a news list, carrying a type and a body_summary value, both set only through
 * setters.
 */
package ttl.android.winvest.api.cms.model.req.news;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class RetrieveNewsListReqCType extends CmsBaseRequsetCType {

    @Element(name="type", required=false)
    @JsonProperty(required=false, value="type")
	private String NewsType;

    @Element(name="body_summary", required=false)
    @JsonProperty(required=false, value="body_summary")
	private String BodySummary;

    public void setBodySummary(String bodySummary) {
		BodySummary = bodySummary;
	}

    public void setNewsType(String newsType) {
		NewsType = newsType;
	}

    @Override
    public String toUrlString()
    {
        // Type comes before body_summary, then the base output; type market with summary Y begins
        // type=market&body_summary=Y, and an unset value shows as null.
        return "type="+NewsType+"&body_summary="+BodySummary+super.toUrlString();
    }

}
