/*
 * Holds one price alert, an alert ID and its message text, read from a priceAlertList element.
 * Elements it does not name are skipped, and absent ones leave their field null.
 */
package ttl.android.winvest.api.wvs.model.resp.message;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * The namespace list declares one URI twice: once as the default and once under the prefix ns2.
 */
@Root(name = "priceAlertList", strict = false)
@NamespaceList({
        @Namespace(reference = "http://ws.itrade.com/"),
        @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
public class PriceAlertNotifyCType implements Serializable
{

	private static final long serialVersionUID = -8362259514991161047L;
	
	@Element(name = "alertID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvAlertID;
	
	@Element(name = "message", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvMessage;
	
	//Generate getters and setters
	public String getAlertID() { return mvAlertID; }
	public String getMessage() { return mvMessage; }
	
	public void setAlertID(String pvValue) { this.mvAlertID = pvValue; }
	public void setMessage(String pvValue) { this.mvMessage = pvValue; }

}
