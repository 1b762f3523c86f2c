/*
 * Carries a list of upload items and overrides toJsonString so that the JSON it produces is the
 * list itself. The list is written by the shared mapper obtained from JsonManager.
 */
package ttl.android.winvest.api.cms.model.req.community;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welnerix.log.Logr;

import java.io.IOException;
import java.util.List;

import ttl.android.utility.JsonManager;
import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class PostsFileUploadReqCType extends CmsBaseRequsetCType {
	
	private List<PostsFileUploadItemReqCType> mvPostFileUploadList;
	
	public void setPostFileUploadList(List<PostsFileUploadItemReqCType> aPostFileUploadList){
		this.mvPostFileUploadList = aPostFileUploadList;
	}
	
	@Override
	public String toJsonString() {
        // If writeValueAsString throws, this initial value is what the method returns.
        String aJsonString = "";
        ObjectMapper objectMapper = JsonManager.getInstance().getJsonMapper();
        try {
            // Only the list is serialized, so the result is a JSON array of name/file objects and
            // no field of this class or its base is included.
            aJsonString = objectMapper.writeValueAsString(mvPostFileUploadList);
        }catch (IOException e) {
                // The failure is printed and logged, and the method then falls through to return
                // aJsonString unchanged.
                e.printStackTrace();
                Logr.e("***toJsonString* IOException**:" + e.toString());
        }
        return aJsonString;
    }

}
