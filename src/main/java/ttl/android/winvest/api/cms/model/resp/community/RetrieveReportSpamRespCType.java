/*
 * Builds the list of report-spam options from a response string. After the base parse, a success
 * status with code "4" makes parseToJson read getResult() as a JSON array. It maps each element,
 * or each item of a nested array, to RetrieveReportSpamInfoCType.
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

public class RetrieveReportSpamRespCType extends CmsBaseResponseCType{

	public List<RetrieveReportSpamInfoCType> getMvResult() {
		return mvResult;
	}

	@JsonProperty("result")
	@Element(name = "result", required = false)
    private List<RetrieveReportSpamInfoCType> mvResult;
	
	@Override
	public void parseToJson(String szData) {
		super.parseToJson(szData);
		
		// mvResult is reset to an empty list on any success, so a code other than "4" gives an
		// empty list; a non-success status keeps the old value.
		if(getResponseStatus() == ResponseStatus.Success){
			//Parse data
			mvResult = new ArrayList<RetrieveReportSpamInfoCType>();
			if("4".equals(this.getCode())){
				try{
					JSONArray jsarr = JsonUtils.string2JsonArray(this.getResult());
					if(jsarr!=null && jsarr.length()>0){
						ObjectMapper mapper  = JsonManager.getInstance().getJsonMapper();
						for(int ai = 0;ai<jsarr.length();ai++){
							String szResult = jsarr.getString(ai);
							// An element whose text starts with [ is treated as an array and its
							// items are added in order; anything else is mapped as one object.
							if(szResult.startsWith("[")){
								JSONArray jsarrIn = JsonUtils.string2JsonArray(szResult);
								for(int aj = 0;aj<jsarrIn.length();aj++){
									String szItem = jsarrIn.getString(aj);
									RetrieveReportSpamInfoCType feedBackInfo = mapper.readValue(szItem,RetrieveReportSpamInfoCType.class);
									mvResult.add(feedBackInfo);
								}
							}else{
								RetrieveReportSpamInfoCType feedBackInfoObj = mapper.readValue(szResult,RetrieveReportSpamInfoCType.class);
								mvResult.add(feedBackInfoObj);
							}
						}
					}
				}catch(Exception e){
					// Errors are printed and swallowed, which can leave a partial list holding
					// only the items parsed before the failure.
					e.printStackTrace();
				}
			}
		}
	}
}
