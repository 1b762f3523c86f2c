/*
 * Response for favourite-stock watchlists that builds its list by hand, after the base class has
 * parsed the raw response. parseToJson first lets the parent set the status, code and result. Only
 * when the status is success and the code is "4" does it read the result as a JSON array. It then
 * maps each element, or each entry of a nested array, to a WatchlistInfoTmoCType through the
 * shared Jackson mapper. A failure anywhere in that step sets the return code to the error value.
 */
package ttl.android.winvest.api.cms.tmo.model.resp.admin;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welnerix.utility.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import ttl.android.utility.JsonManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class FavoriteStockTmoRespCType extends CmsBaseResponseCType{
    /**
     * Null until parseToJson sees a success status. After that it is a fresh list, which stays
     * empty unless the code is "4" and the result holds entries.
     */
    List<WatchlistInfoTmoCType> WatchlistsInfos;

    public List<WatchlistInfoTmoCType> getWatchlistItemList() {
        return WatchlistsInfos;
    }

    @Override
    public void parseToJson(String result) {
        super.parseToJson(result);
        if(getResponseStatus() == ResponseStatus.Success){

            List<WatchlistInfoTmoCType> wlistI = new ArrayList<WatchlistInfoTmoCType>();
            // A new list is made on each successful parse, so calling parseToJson a second time
            // does not append duplicates.
            WatchlistsInfos = wlistI;

            if("4".equals(getCode())){

                try{
                    JSONArray tmpArr = JsonUtils.string2JsonArray(getResult());

                    if(tmpArr != null && tmpArr.length() > 0){

                        ObjectMapper mapper = JsonManager.getInstance().getJsonMapper();

                        for( int i=0; i<tmpArr.length(); i++){

                            String itemStr = tmpArr.getString(i);
                            // An element whose text starts with [ is read as a nested array, and
                            // each of its entries is mapped. Any other element is mapped as a
                            // single watchlist. For example, one object followed by a two-entry
                            // array gives three watchlists.
                            if(itemStr.startsWith("[")){

                                // The item is itself an array of watchlists
                                JSONArray iArr = JsonUtils.string2JsonArray(itemStr);

                                for( int ii=0; ii<iArr.length(); ii++){
                                    WatchlistInfoTmoCType wInfo = mapper.readValue(iArr.getString(ii), WatchlistInfoTmoCType.class);
                                    WatchlistsInfos.add(wInfo);
                                }
                            }else{
                                WatchlistInfoTmoCType wInfo = mapper.readValue(itemStr, WatchlistInfoTmoCType.class);
                                WatchlistsInfos.add(wInfo);
                            }
                        }
                    }
                }catch (Exception e){
                    // Watchlists added before the failure stay in the list even though the code
                    // now reports an error.
                    setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                    e.printStackTrace();
                }
            }
        }
    }



}
