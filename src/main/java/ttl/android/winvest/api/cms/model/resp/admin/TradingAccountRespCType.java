/*
 * Builds a list of trading accounts from a CMS reply. parseToJson runs the inherited parse first.
 * Then, only when the status is successful and the code is "4", it reads the result as a JSON
 * array and turns each entry, or each entry of a nested array, into a TradingAccountListCType.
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

public class TradingAccountRespCType extends CmsBaseResponseCType {

    /**
     * Null until parseToJson sees a successful status. After that it is a fresh list on each such
     * call, possibly empty.
     */
    private List<TradingAccountListCType> mvTradingAccountList;

    public List<TradingAccountListCType> getTradingAccountList() {
	return mvTradingAccountList;
    }

    @Override
    public void parseToJson(String json) {
	super.parseToJson(json);

	// A non-success status returns here and leaves the list from any earlier call untouched.
	if (getResponseStatus() != ResponseStatus.Success) {
	    return;
	}

	mvTradingAccountList = new ArrayList<>();
	// A success with any code other than "4" leaves an empty list.
	if ("4".equals(getCode())) {
	    try {
		JSONArray vpBrokerInfoData = JsonUtils.string2JsonArray(getResult());
		if (vpBrokerInfoData != null && vpBrokerInfoData.length() > 0) {
		    ObjectMapper vpObjectMapper = JsonManager.getInstance().getJsonMapper();
		    for (int j = 0; j < vpBrokerInfoData.length(); j++) {
			// each entry is either a single account or a nested array of accounts
			String vpTradingAccountList = vpBrokerInfoData.getString(j);
			// For a result holding one account and then an array of two accounts, this yields
			// three items, in that order.
			if (vpTradingAccountList.startsWith("[")) {
			    JSONArray vpTrdingAccountlistData = JsonUtils.string2JsonArray(vpTradingAccountList);
			    for (int i = 0; i < vpTrdingAccountlistData.length(); i++) {
				TradingAccountListCType vpTradingAccountListModel = vpObjectMapper.readValue(
					vpTrdingAccountlistData.getString(i),
					TradingAccountListCType.class);
				mvTradingAccountList.add(vpTradingAccountListModel);

			    }

			} else {
			    TradingAccountListCType vpTradingAccountListModel = vpObjectMapper.readValue(
				    vpTradingAccountList, TradingAccountListCType.class);
			    mvTradingAccountList.add(vpTradingAccountListModel);
			}
		    }
		}
	    } catch (Exception e) {
		// Any failure is printed and swallowed. Accounts added before the failure stay, so a
		// partial list can be returned.
		e.printStackTrace();
	    }
	}
    }

}
