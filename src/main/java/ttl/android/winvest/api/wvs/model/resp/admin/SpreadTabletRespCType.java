/*
 * Maps a spread table reply as two inline lists, fractional prices and spread rows. Each list is
 * gathered from repeated elements under the root and is left null when absent.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "SpreadTableResp_CType", strict = false)
public class SpreadTabletRespCType extends BaseResponseCType {

	private static final long serialVersionUID = -5108663027697048218L;

	@ElementList(required = false, inline = true, name = "fractionalPriceList", type = FractionalPriceListCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<FractionalPriceListCType> FractionalPriceList;
	
	/**
	 * The XML element is spreadTableList even though the field is SpreadPriceList, because
	 * matching goes by the annotation name. The field is protected, so subclasses and classes in
	 * this package can read it directly.
	 */
	@ElementList(required = false, inline = true, name = "spreadTableList", type = SpreadePriceCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<SpreadePriceCType> SpreadPriceList;
	
	
	public List<FractionalPriceListCType> getFractionalPriceList() {
		return FractionalPriceList;
	}
	
	public List<SpreadePriceCType> getSpreadPriceList() {
		return SpreadPriceList;
	}
	
	public void setFractionalPriceList(List<FractionalPriceListCType> fractionalPriceList) {
		FractionalPriceList = fractionalPriceList;
	}
	
	public void setSpreadPriceList(List<SpreadePriceCType> spreadPriceList) {
		SpreadPriceList = spreadPriceList;
	}
}
