/*
 * Wraps a page of top-ranking rows plus the count and last values as strings, all mapped by
 * Jackson only. Unlike the list responses that parse by code, it has no parseToJson override.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class TopRankingRespCType extends CmsBaseResponseCType {

	
	@JsonProperty(required = false, value = "count")
	private String 								Count;
	
	@JsonProperty(required = false, value = "last")
	private String 								Last;
	
	@JsonProperty(required = false,value = "rows")
	protected List<TopRankingCType> 	mvTopRankingList;
	
	public String getCount() {
		return Count;
	}
	
	public String getLast() {
		return Last;
	}
	
	public List<TopRankingCType> getMvTopRankingList() {
		return mvTopRankingList;
	}

}
