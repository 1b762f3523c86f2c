/*
 * One entry of a CIF list, written as a cifList element holding a single optional cif string. It
 * implements Serializable directly and does not extend the base request type.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://ws.itrade.com/", prefix = "ws")
@Root(name = "cifList", strict = false)
public class CIFLoopReqCType implements Serializable{


	@Element(name ="cif", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvCif;

	public String getCif() {
		return mvCif;
	}

	public void setCif(String mvCif) {
		this.mvCif = mvCif;
	}
}
