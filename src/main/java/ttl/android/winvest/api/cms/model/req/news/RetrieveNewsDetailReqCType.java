/*
 * Request for one news item's detail, keyed by a news id that is sent under the name id.
 */
package ttl.android.winvest.api.cms.model.req.news;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class RetrieveNewsDetailReqCType extends CmsBaseRequsetCType {

	@Element(name="id", required=false)
	@JsonProperty(required=false, value="id")
    private String NewsID;

	public void setNewsID(String newsID) {
		NewsID = newsID;
	}

    @Override
    public String toUrlString()
    {
        // With news id 42 the text begins id=42 and the base output follows directly after it.
        return "id="+NewsID+super.toUrlString();
    }

}
