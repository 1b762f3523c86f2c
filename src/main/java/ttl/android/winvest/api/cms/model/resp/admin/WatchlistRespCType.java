/*
 * Watchlist response that extends base parsing by turning the result payload into a flat list of
 * watchlist items. The base class first parses the status, code and result. Only on a Success
 * status is the item list reset, and items are only extracted when the code is "4". Each entry of
 * the result array is either one item or a nested array whose items are flattened into the same
 * list.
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

public class WatchlistRespCType extends CmsBaseResponseCType
{

    /**
     * Stays null until parsing succeeds; it is recreated empty on every successful parse.
     */
    private List<WatchlistItemModel> mvWatchlistItemList;

    // ~ Methods
    // ==============================================================================================

    public List<WatchlistItemModel> getWatchlistItemList()
    {
        // Returns null if parsing never reached the Success branch, and an empty list when the
        // status succeeded but the code was not "4" or the array was empty.
        return mvWatchlistItemList;
    }

    @Override
    public void parseToJson(String aStrRawJson)
    {
        // The base parse must run first, because the status, code and result checked below all
        // come from it.
        super.parseToJson(aStrRawJson);

        if (getResponseStatus() == ResponseStatus.Success)
        {
            mvWatchlistItemList = new ArrayList<WatchlistItemModel>();

            if ("4".equals(getCode()))
            {
                try
                {
                    JSONArray laJsonWlArray = JsonUtils.string2JsonArray(this.getResult());

                    if (laJsonWlArray != null && laJsonWlArray.length() > 0)
                    {
                        ObjectMapper laJsonMapper = JsonManager.getInstance().getJsonMapper();

                        // Example: a result with one item entry followed by a nested array of two
                        // items produces three models, in order.
                        for (int loIdx = 0; loIdx < laJsonWlArray.length(); loIdx++)
                        {
                            // Each entry is read as a string so it can be handed to Jackson, or
                            // parsed again if it is itself an array.
                            String laWatchItem = laJsonWlArray.getString(loIdx);
                            // an entry may itself be a nested array of items
                            if (laWatchItem.startsWith("["))
                            {
                                JSONArray laJsonInnerWlArray = JsonUtils.string2JsonArray(laWatchItem);
                                for (int i = 0; i < laJsonInnerWlArray.length(); i++) {
                                    WatchlistItemModel model = laJsonMapper
                                            .readValue(laJsonInnerWlArray.getString(i),
                                                    WatchlistItemModel.class);
                                    mvWatchlistItemList.add(model);
                                }
                            } else
                            {
                                WatchlistItemModel model = laJsonMapper
                                        .readValue(laWatchItem, WatchlistItemModel.class);

                                mvWatchlistItemList.add(model);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
