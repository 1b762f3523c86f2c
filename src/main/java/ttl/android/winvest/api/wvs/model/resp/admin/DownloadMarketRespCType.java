/*
 * Models a market download reply as a single optional list of MarketAcceptableOrderTypeCType
 * entries, filled by Simple XML.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "DownloadMarketResp_CType", strict = false)
public class DownloadMarketRespCType extends BaseResponseCType {
		 
	/**
	 * With inline = true, the entries repeat directly under the root without a wrapping element,
	 * and type tells Simple XML which class to build for each one. If no entries are present, the
	 * list stays null.
	 */
	@ElementList(inline = true, name = "marketList", required = false, type = MarketAcceptableOrderTypeCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<MarketAcceptableOrderTypeCType> MarketAcceptableOrderTypeCTypeList;

	/**
	 * @return the marketAcceptableOrderTypeCTypeList
	 */
	public List<MarketAcceptableOrderTypeCType> getMarketAcceptableOrderTypeCTypeList() {
		return MarketAcceptableOrderTypeCTypeList;
	}

	/**
	 * @param marketAcceptableOrderTypeCTypeList the marketAcceptableOrderTypeCTypeList to set
	 */
	public void setMarketAcceptableOrderTypeCTypeList(
			List<MarketAcceptableOrderTypeCType> marketAcceptableOrderTypeCTypeList) {
		MarketAcceptableOrderTypeCTypeList = marketAcceptableOrderTypeCTypeList;
	}

}
