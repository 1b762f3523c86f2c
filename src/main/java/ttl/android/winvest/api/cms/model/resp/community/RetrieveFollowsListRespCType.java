/*
 * Builds the follows list and its count from a response string. parseToJson runs the base parse
 * first. On a success status whose code is "4", it reads getResult() as a JSON array and maps each
 * element, or each item of a nested array, to RetrieveFollowsListInfoCType with the shared Jackson
 * mapper.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.welnerix.utility.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.simpleframework.xml.Element;

import ttl.android.utility.JsonManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class RetrieveFollowsListRespCType extends	CmsBaseResponseCType {

public RetrieveFollowsListRespCType() {

}
	
	
	@JsonProperty("rows")
	@Element(name = "rows", required = false)
	private List<RetrieveFollowsListInfoCType> RetrieveFollowsList;
	
	public List<RetrieveFollowsListInfoCType> getRetrieveFollowsList() {
		return RetrieveFollowsList;
	}
	
	@JsonProperty("count")
	@Element(name = "count", required = false)
    private String Count;
	
	public String getCount() {
		return Count;
	}
	
	@Override
	public void parseToJson(String szData) {
		super.parseToJson(szData);
		// On success the list is first replaced by a new empty one, so a success with a code other
		// than "4" yields an empty list, while any other status leaves the field as it was.
		if(getResponseStatus() == ResponseStatus.Success){
			//parse data
			RetrieveFollowsList = new ArrayList<RetrieveFollowsListInfoCType>();
			if("4".equals(this.getCode())){
				try{
					JSONArray jsarr = JsonUtils.string2JsonArray(this.getResult());
					if(jsarr!=null && jsarr.length()>0){
						ObjectMapper mapper  = JsonManager.getInstance().getJsonMapper();
						for(int ai = 0;ai<jsarr.length();ai++){
							String szResult = jsarr.getString(ai);
							// Nested arrays are flattened in order: a result of [{a},[{b},{c}]]
							// yields three items, a, b and c.
							if(szResult.startsWith("[")){//Using for array typle
								JSONArray jsarrIn = JsonUtils.string2JsonArray(szResult);
								for(int aj = 0;aj<jsarrIn.length();aj++){
									String szItem = jsarrIn.getString(aj);
									RetrieveFollowsListInfoCType carType = mapper.readValue(szItem,RetrieveFollowsListInfoCType.class);
									RetrieveFollowsList.add(carType);
								}
							}else{//Using for object typle
								RetrieveFollowsListInfoCType carObj = mapper.readValue(szResult,RetrieveFollowsListInfoCType.class);
								RetrieveFollowsList.add(carObj);
							}
						}
					}
				}catch(Exception e){
					// A failing element ends the loop; items added before it stay in the list and
					// the error is only printed.
					e.printStackTrace();
				}
			}
		}
	}
}
