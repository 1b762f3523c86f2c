/*
 * Extends the base response by turning its result text into a list of ContactInfoModel records.
 * The base parse runs first; on success the list is reset, and when the code is "4" the result is
 * read as an array of contact objects or nested arrays of them.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welnerix.utility.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import ttl.android.utility.JsonManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class ContactRespCType extends CmsBaseResponseCType {
    /**
     * Package-private and null until a successful parse or a setter call; a non-success status
     * leaves any earlier list in place.
     */
    List<ContactInfoModel> mvContactInfoList;

    public List<ContactInfoModel> getContactInfoList() {
        return mvContactInfoList;
    }

    public ContactRespCType() {
    }

    @Override
    public void parseToJson(String jsonString) {
        super.parseToJson(jsonString);
        if (this.getResponseStatus() == ResponseStatus.Success) {
            // A new empty list replaces any prior one here, so a success with another code or an
            // empty array still yields an empty, non-null list.
            mvContactInfoList = new ArrayList();
            if ("4".equals(getCode())) {
                try {
                    JSONArray array = JsonUtils.string2JsonArray(getResult());
                    if (array != null && array.length() > 0) {
                        ObjectMapper obj = JsonManager.getInstance().getJsonMapper();
                        for (int i = 0; i < array.length(); i++) {
                            String result = array.getString(i);
                            // Nested arrays are flattened: for example, a result of
                            // [{A},[{B},{C}]] yields three contacts in the order A, B, C.
                            if (result.startsWith("[")) {
                                JSONArray internalArray = JsonUtils.string2JsonArray(result);
                                for (int c = 0; c < internalArray.length(); c++) {
                                    ContactInfoModel contactinfo = obj.readValue(internalArray.getString(c),
                                            ContactInfoModel.class);
                                    mvContactInfoList.add(contactinfo);
                                }

                            } else {
                                ContactInfoModel contactinfo = obj.readValue(result, ContactInfoModel.class);
                                mvContactInfoList.add(contactinfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure stops the loop; contacts added before it stay in the list and
                    // the response status is not changed.
                    e.printStackTrace();
                }
            }
        }
    }

    public void setContactInfoList(List<ContactInfoModel> contactInfoList) {
        mvContactInfoList = contactInfoList;
    }
}
