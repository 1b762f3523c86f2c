/*
 * Turns a server result into a flat list of fund document entries. The inherited parse runs first.
 * After that, only a successful response whose code is "4" has its result text read as a JSON
 * array, and the shared Jackson mapper maps each element into a document entry. One level of
 * nesting is flattened, so both [a,b] and [[a,b],c] give a flat list of entries.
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

public class QueryFundDocumentsListRespCType extends CmsBaseResponseCType {

    /**
     * Null until a successful parse. It is empty when the response succeeded but the code was not
     * "4" or the result array had no elements.
     */
    private List<QueryFundDocumentInfoCType> FundDocumentInfoCTypeList;

    public List<QueryFundDocumentInfoCType> getFundDocumentInfoCTypeList() {
        return FundDocumentInfoCTypeList;
    }

    @Override
    public void parseToJson(String jsonString) {
        // The checks below read the status, code and result, so the inherited parse has to run
        // before them.
        super.parseToJson(jsonString);
        if (getResponseStatus() == ResponseStatus.Success) {
            // A new list is made on each successful parse, so parsing twice never mixes entries
            // from two payloads.
            FundDocumentInfoCTypeList = new ArrayList<QueryFundDocumentInfoCType>();
            if ("4".equals(getCode())) {
                try {
                    JSONArray jresp = JsonUtils.string2JsonArray(this.getResult());
                    if (jresp != null && jresp.length() > 0) {
                        QueryFundDocumentInfoCType docinfo;
                        int len = jresp.length();
                        ObjectMapper mapper = JsonManager.getInstance().getJsonMapper();
                        for (int num = 0; num < len; num++) {
                            String jobj = jresp.getString(num);
                            // nested JsonArray
                            if (jobj.startsWith("[")) {
                                // An element that is itself an array has each of its inner
                                // elements mapped directly as an entry. Inner elements are not
                                // checked for further nesting.
                                JSONArray objArry = JsonUtils.string2JsonArray(jobj);
                                for (int i = 0; i < objArry.length(); i++) {
                                    String jobj2 = objArry.getString(i);
                                    docinfo =
                                            mapper.readValue(jobj2, QueryFundDocumentInfoCType.class);
                                    FundDocumentInfoCTypeList.add(docinfo);
                                }
                            } else {
                                docinfo = mapper.readValue(jobj, QueryFundDocumentInfoCType.class);
                                FundDocumentInfoCTypeList.add(docinfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure ends the loop. Entries mapped before the failure stay in the
                    // list, later ones are dropped, and no error reaches the caller.
                    e.printStackTrace();
                }
            }
        }
    }

}
