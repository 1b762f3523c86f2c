/*
 * Groups a set of option items read from an optionItems XML element: an itemSet string and a list
 * of CreateClientOptionItemRespCType entries. Simple XML fills both fields, and the accessors hand
 * the same list object in and out.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name="optionItems", strict=false)
@NamespaceList({
	@Namespace(prefix="", reference="http://ws.itrade.com/"),
	@Namespace(prefix="ns2", reference="http://ws.itrade.com/"),
})
public class ItemSetLoopRespCType implements Serializable 
{
	// Each itemList element sits directly under optionItems with no wrapper. The field is optional
	// and has no initializer, so it can be null.
	@ElementList(name="itemList", inline=true, type=CreateClientOptionItemRespCType.class, required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected  List<CreateClientOptionItemRespCType> mvCreateClientOptionItemList ;
	

	@Element(name="itemSet", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	protected  String mvItemSet ;
	
	public List<CreateClientOptionItemRespCType> getCreateClientOptionItemList() {
		return this.mvCreateClientOptionItemList;
	}
	
	public String getItemSet() {
		return this.mvItemSet;
	}
	
	public void setCreateClientOptionItemList(List<CreateClientOptionItemRespCType> pCreateClientOptionItemList) {
		this.mvCreateClientOptionItemList = pCreateClientOptionItemList;
	}
	
	public void setItemSet(String pItemSet) {
		this.mvItemSet = pItemSet;
	}
	
}
