/*
 * Order history request bounded by a start and end date and also holding a uuid. All three start
 * as empty strings, so one never set goes out as an empty value rather than as null.
 */
package ttl.android.winvest.api.cms.model.req.trade;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class OrderHistoryReqCType extends CmsBaseRequsetCType {

    /**
     * Lacking required=false, startDate and uuid are required to Simple XML; the empty defaults
     * keep them non-null unless a setter is passed null.
     */
    @Element(name="startDate")
	@JsonProperty(required=false, value="startDate")
    private String StartDate = "";

    @Element(name="endDate", required=false)
	@JsonProperty(required=false, value="endDate")
	private String EndDate = "";

    @Element(name="uuid")
	@JsonProperty(required=false, value="uuid")
    private String Uuid = "";

    public void setEndDate(String endDate) {
		EndDate = endDate;
	}

    public void setStartDate(String startDate) {
		StartDate = startDate;
	}

    public void setUuid(String uuid) {
		Uuid = uuid;
	}

    @Override
	public String toUrlString()
	{
	    // Only the two dates go into the query string; the uuid is carried only by the annotated
	    // serializers.
	    return "startDate="+StartDate+"&endDate="+EndDate+super.toUrlString();
	}

}
