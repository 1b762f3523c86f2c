/*
 * Pairs a language ID with the name text for that language. Both fields stay null when their
 * elements are missing.
 */
package ttl.android.winvest.api.wvs.model.resp.order;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class DisPlayNameCType implements Serializable
{

	private static final long serialVersionUID = -859217961358655865L;
	
	@Element(name = "languageID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String languageID;
	
	@Element(name = "name", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String name;
	
	//Generate getters and setters
	public String getLanguageID() { return languageID; }
	public String getName() { return name; }
	/**
	 * Setters store the value as given; nothing checks that a language ID is paired with a name.
	 */
	public void setLanguageID(String pvValue) { this.languageID = pvValue; }
	public void setName(String pvValue) { this.name = pvValue; }
}
