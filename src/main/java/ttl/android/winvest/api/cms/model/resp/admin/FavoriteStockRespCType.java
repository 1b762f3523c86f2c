/*
 * Extends the base response by parsing its result text into WatchlistInfoCType items, following
 * the same flow as ContactRespCType. The base parse runs first; on success a fresh list is
 * created, and for code "4" the result is read as a JSON array whose entries are single objects or
 * nested arrays.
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

public class FavoriteStockRespCType extends CmsBaseResponseCType {
    /**
     * Package-private; null until a successful parse, and exposed through getWatchlistItemList
     * under a different name.
     */
    List<WatchlistInfoCType> WatchlistsInfos;

    public List<WatchlistInfoCType> getWatchlistItemList() {
        return WatchlistsInfos;
    }

    public FavoriteStockRespCType() {
    }

    @Override
    public void parseToJson(String jsonString) {
        super.parseToJson(jsonString);
        if (this.getResponseStatus() == ResponseStatus.Success) {
            // Reset on every successful parse, so a repeated call drops earlier items. It is
            // empty, not null, when the code differs from "4" or the array is empty.
            WatchlistsInfos = new ArrayList<WatchlistInfoCType>();
            if ("4".equals(getCode())) {
                try {
                    JSONArray array = JsonUtils.string2JsonArray(getResult());
                    if (array != null && array.length() > 0) {
                        // The shared mapper is fetched once per parse and reused for every entry.
                        ObjectMapper obj = JsonManager.getInstance().getJsonMapper();
                        for (int i = 0; i < array.length(); i++) {
                            String result = array.getString(i);
                            // A nested array is unpacked in place: for example, [{X},[{Y},{Z}]]
                            // gives items X, Y and Z in that order.
                            if (result.startsWith("[")) {
                                JSONArray internalArray = JsonUtils.string2JsonArray(result);
                                for (int c = 0; c < internalArray.length(); c++) {
                                    WatchlistInfoCType watchList = obj.readValue(
                                            internalArray.getString(c),
                                            WatchlistInfoCType.class);
                                    WatchlistsInfos.add(watchList);
                                }

                            } else {
                                WatchlistInfoCType watchList = obj.readValue(result,
                                        WatchlistInfoCType.class);
                                WatchlistsInfos.add(watchList);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A malformed entry ends parsing and marks the response as failed.
                    setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                    // Items read before the failing entry remain in the list even though the
                    // status now reports an error.
                    e.printStackTrace();
                }
            }
        }
    }
}
