/*
 * Builds a list of SubscribeStatusCType entries from a response string. parseToJson reads the
 * status, code and result after the base parse. Only for a success with code "4" does it map the
 * result array through the shared Jackson mapper, flattening nested arrays.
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

public class SubscribeStatusRespCType extends CmsBaseResponseCType {

	
	@JsonProperty("result")
	@Element(name = "result", required = false)
	private List<SubscribeStatusCType>  ResultList;
	
	public List<SubscribeStatusCType> getResultList() {
		return ResultList;
	}

	@Override
	public void parseToJson(String szData) {
		super.parseToJson(szData);
		// The list is recreated empty on every success before the code check, so callers get an
		// empty list rather than null for other codes; a non-success status skips this.
		if(getResponseStatus() == ResponseStatus.Success){
			//parse data
			ResultList = new ArrayList<SubscribeStatusCType>();
			if("4".equals(this.getCode())){
				try{
					JSONArray jsarr = JsonUtils.string2JsonArray(this.getResult());
					if(jsarr!=null && jsarr.length()>0){
						ObjectMapper mapper  = JsonManager.getInstance().getJsonMapper();
						for(int ai = 0;ai<jsarr.length();ai++){
							String szResult = jsarr.getString(ai);
							if(szResult.startsWith("[")){//Using for array typle
								JSONArray jsarrIn = JsonUtils.string2JsonArray(szResult);
								for(int aj = 0;aj<jsarrIn.length();aj++){
									String szItem = jsarrIn.getString(aj);
									SubscribeStatusCType carType = mapper.readValue(szItem,SubscribeStatusCType.class);
									ResultList.add(carType);
								}
							}else{//Using for object typle
								SubscribeStatusCType carObj = mapper.readValue(szResult,SubscribeStatusCType.class);
								ResultList.add(carObj);
							}
						}
					}
				}catch(Exception e){
					// One bad element stops parsing; entries already added remain in the list.
					e.printStackTrace();
				}
			}
		}
	}
}
