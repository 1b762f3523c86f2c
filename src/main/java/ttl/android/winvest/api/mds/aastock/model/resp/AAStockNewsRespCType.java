/*
 * Holds the headlines of a news list reply for one instrument. The constructor splits a
 * "code|name" string, and parseObjectByJson then builds one AAStockNewCType per newslist entry,
 * stamping each with that code and name. A new parse replaces the earlier list in place. Errors
 * while reading entries are logged with the instrument code and swallowed, keeping the items built
 * before the failure.
 */
package ttl.android.winvest.api.mds.aastock.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.welnerix.log.Logr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.Root;

@Root(name = "Root", strict = false)
public class AAStockNewsRespCType extends AAStockBaseRespCType {

	private static final long serialVersionUID = 7803325837479560600L;

	@JsonProperty(value = "responsecode", required = false)
	private String Responsecode = "";

	@JsonProperty(value = "responsemsg", required = false)
	private String Responsemsg = "";

	@JsonProperty(value = "newslist", required = false)
	private List<AAStockNewCType> mvList = new ArrayList<AAStockNewCType>();

	private String instrumentCode = "";
	private String instrumentName = "";

	/**
	 * Leaves code and name empty, so parsed items carry "" for both.
	 */
	public AAStockNewsRespCType() {
	}

	// Expects "code|name"
	public AAStockNewsRespCType(String rittionCode) {
		// Splits at the first bar: "0005|ABC" gives code "0005" and name "ABC", and "A|B|C" gives
		// "A" and "B|C". With no bar both stay "", and a null argument throws
		// NullPointerException.
		int index = rittionCode.indexOf('|');
		if (index != -1) {
			instrumentCode = rittionCode.substring(0, index);
			instrumentName = rittionCode.substring(index + 1, rittionCode.length());
		}
	}

	/**
	 * Returns the live list, so a later parse clears and refills what the caller holds.
	 */
	public List<AAStockNewCType> getAAStockNews() {
		return mvList;
	}

	public void parseObjectByJson(String respString) {
		try {
			// Clearing first makes each parse replace, not append to, the previous headlines.
			mvList.clear();
			JSONObject jsonObj = new JSONObject(respString);
			// A reply without newslist leaves the list empty and raises no error.
			if (jsonObj.has("newslist")) {
				JSONArray newslistArray = jsonObj.getJSONArray("newslist");
				for (int i = 0; i < newslistArray.length(); i++) {
					JSONObject jsonNewsItem = (JSONObject) newslistArray.opt(i);
					AAStockNewCType newItem = new AAStockNewCType();
					newItem.setInstrumentCode(instrumentCode);
					newItem.setInstrumentName(instrumentName);
					// A missing key here throws, and the items already added stay in the list.
					newItem.setNewsid(jsonNewsItem.getString("newsid"));
					newItem.setTitle(jsonNewsItem.getString("title"));
					newItem.setSource(jsonNewsItem.getString("source"));
					newItem.setDatetime(jsonNewsItem.getString("datetime"));
					mvList.add(newItem);
				}
			}
		} catch (JSONException e) {
			Logr.e("Jsons parse error !" + instrumentCode);
			e.printStackTrace();
		}
	}
}
