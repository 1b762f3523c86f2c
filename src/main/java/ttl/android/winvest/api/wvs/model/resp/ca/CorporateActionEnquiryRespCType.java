/*
 * Binds a corporate action enquiry reply for the Simple XML framework: the root element name is
 * matched, unknown elements are skipped because strict is off, and the repeated entries become
 * CorporateActionCType objects in one list.
 */
package ttl.android.winvest.api.wvs.model.resp.ca;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * <pre>
 * C = Complex Type
 * S = Simple Type
 * AT = Attribute
 * </pre>
 * 
 *
 */

@Root(name="ShareholdersEquityListResp_CType", strict=false)
public class CorporateActionEnquiryRespCType extends BaseResponseCType{

	private static final long serialVersionUID = 9147767268401257968L;

	/**
	 * Inline list with no wrapper element; with required off, a reply without entries leaves this
	 * field null, so callers must check before iterating.
	 */
	@ElementList(inline=true, name = "shareHolds", type = CorporateActionCType.class, required= false)
    @Namespace(reference = "http://ws.itrade.com/")
	protected List<CorporateActionCType> mvCorporateActionList;	//C List Corporate Action Detail

	public List<CorporateActionCType> getCorporateActions(){
		return mvCorporateActionList;
	}

	public void setCorporateActions(List<CorporateActionCType> mvCorporateActionList){
		this.mvCorporateActionList = mvCorporateActionList;
	}

}
