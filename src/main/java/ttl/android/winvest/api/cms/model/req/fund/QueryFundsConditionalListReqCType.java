/*
 * Request for a filtered fund list, keyed by an id, a Morningstar rating and a tag type, each
 * optional and given the same name for Simple XML, Jackson and Gson. Its query string puts these
 * three first, read through the getters, and then appends whatever the base class builds.
 */
package ttl.android.winvest.api.cms.model.req.fund;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class QueryFundsConditionalListReqCType extends CmsBaseRequsetCType
{

    /**
     * Each of the three fields sits in the same XML namespace and is optional, so any of them may
     * be left null.
     */
    @Element(name="id", required=false)
	@Namespace(reference="http://ws.brokerage.example/")
	@JsonProperty(required=false, value="id")
	@SerializedName("id")
    private String Id;

    @Element(name="morningstar_rating", required=false)
	@Namespace(reference="http://ws.brokerage.example/")
	@JsonProperty(required=false, value="morningstar_rating")
	@SerializedName("morningstar_rating")
    private String MorningstarRating;


    @Element(name="tag_type", required=false)
	@Namespace(reference="http://ws.brokerage.example/")
	@JsonProperty(required=false, value="tag_type")
	@SerializedName("tag_type")
    private String TagType;

    @JsonIgnore
	public String getId() {
		return Id;
	}

    @JsonIgnore
	public String getMorningstarRating() {
		return MorningstarRating;
	}

    @JsonIgnore
	public String getTagType() {
		return TagType;
	}

    @JsonIgnore
	public void setId(String id) {
		Id = id;
	}

    @JsonIgnore
	public void setMorningstarRating(String morningstarRating) {
		MorningstarRating = morningstarRating;
	}

    @JsonIgnore
	public void setTagType(String tagType) {
		TagType = tagType;
	}

	@Override
	public String toUrlString() {
		// Values go in as given; with id 7, rating 5 and tag hot the text begins
		// id=7&morningstar_rating=5&tag_type=hot and the base output follows with no separator
		// added here, while an unset field shows as the text null.
		return "id="+getId()+"&morningstar_rating="+getMorningstarRating()+"&tag_type="+getTagType()+super.toUrlString();
	}
}
