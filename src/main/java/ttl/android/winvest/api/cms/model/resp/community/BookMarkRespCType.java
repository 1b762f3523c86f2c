/*
 * Builds a list of BookMarkInfoCType from the result text after the base parse. The list is
 * created only on Success status and filled only when the code is "4"; otherwise it stays empty,
 * or keeps its earlier value (null on a new object) when the status is not Success.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welnerix.utility.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import ttl.android.utility.JsonManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class BookMarkRespCType extends CmsBaseResponseCType {


	/**
	 * Has no mapping annotation and in this class is assigned only in parseToJson.
	 */
	private List<BookMarkInfoCType> BookMarkList;
	public List<BookMarkInfoCType> getBookMarkList() {
		return BookMarkList;
	}

	@Override
	public void parseToJson(String data) {
		super.parseToJson(data);

		if (getResponseStatus() == ResponseStatus.Success) {
			BookMarkList = new ArrayList<BookMarkInfoCType>();
			if ("4".equals(getCode())) {
				try {
					JSONArray jsonArray = JsonUtils.string2JsonArray(getResult());
					if (jsonArray != null && jsonArray.length()>0) {
						ObjectMapper objectMapper = JsonManager.getInstance().getJsonMapper();
						for (int i = 0; i < jsonArray.length(); i++) {
							String jsonDetail = jsonArray.getString(i);
							// Elements may be nested arrays. For a result like [{..},[{..},{..}]],
							// the first element yields one entry and the second yields two, giving
							// three in order.
							if (jsonDetail.startsWith("[")) {
								JSONArray jsonArrayDetail = JsonUtils.string2JsonArray(jsonDetail);
								for (int j = 0; j < jsonArrayDetail.length(); j++) {
									BookMarkInfoCType Model = objectMapper.readValue(jsonArrayDetail.getString(j), BookMarkInfoCType.class);
									BookMarkList.add(Model);
								}
							}
							else {
								BookMarkInfoCType mvMethodsModel = objectMapper.readValue(jsonDetail, BookMarkInfoCType.class);
								BookMarkList.add(mvMethodsModel);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
