/*
 * Builds a flat list of fund hose entries from a server result. The inherited parse runs first. If
 * the status is success, the list is reset, and only when the code is "4" is the result text read
 * as a JSON array. Each element is then mapped by the shared Jackson mapper into a hose info
 * object, and array elements that hold an array are unpacked one level.
 */
package ttl.android.winvest.api.cms.model.resp.fund;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welnerix.utility.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import ttl.android.utility.JsonManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class QueryFundHoseListRespCType extends CmsBaseResponseCType {
    /**
     * Null until a successful parse, and empty when that parse found a code other than "4" or an
     * empty result array.
     */
    private List<QueryFundHoseInfoCType> FundHoseList;

    @Override
    public void parseToJson(String jsonString) {
        // Status, code and result are read right after this, so this call has to come first.
        super.parseToJson(jsonString);
        if (getResponseStatus() == ResponseStatus.Success) {
            // Reset on each successful parse, so entries from an earlier payload never remain.
            FundHoseList = new ArrayList<QueryFundHoseInfoCType>();
            if ("4".equals(getCode())) {
                try {
                    JSONArray jresp = JsonUtils.string2JsonArray(this.getResult());
                    if (jresp != null && jresp.length() > 0) {
                        QueryFundHoseInfoCType hoseInfo;
                        int len = jresp.length();
                        ObjectMapper mapper = JsonManager.getInstance().getJsonMapper();
                        for (int num = 0; num < len; num++) {
                            String jobj = jresp.getString(num);
                            //nested JsonArray
                            if(jobj.startsWith("[")){

                                // A nested array contributes each inner element as its own entry.
                                // For example, [[x,y],z] gives three entries in order x, y, z.
                                JSONArray  objArry = JsonUtils.string2JsonArray(jobj);

                                for(int idx = 0; idx < objArry.length(); idx++ ){
                                    String opa = objArry.getString(idx);
                                    hoseInfo =  mapper.readValue(opa, QueryFundHoseInfoCType.class);
                                    FundHoseList.add(hoseInfo);
                                }
                            }

                            else {
                                hoseInfo = mapper.readValue(jobj, QueryFundHoseInfoCType.class);
                                FundHoseList.add(hoseInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A malformed element stops parsing at that point. Entries added before it
                    // remain, later ones are lost, and the caller gets no exception.
                    e.printStackTrace();
                }
            }
        }
    }

    public List<QueryFundHoseInfoCType> getFundHoseList() {
        return FundHoseList;
    }
}
