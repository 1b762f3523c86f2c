/*
 * Holds one entry of a document list read from XML by Simple XML: an id, an expiry date, a sign-up
 * date, a mode and a signed value, all kept as raw strings. The class has getters only, so its
 * fields are filled by the deserializer through the annotated fields rather than by callers.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Declares the same namespace twice on this element when it is written, once as the default and
 * once bound to the prefix ns2.
 */
@NamespaceList({
	@Namespace(reference = "http://ws.itrade.com/"),
	@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
@Root(name = "documentList", strict = false)
public class DocumentLoopCType implements Serializable{
	
	@Element(name = "documentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvDocumentID;
	
	@Element(name = "expiryDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvExpiryDate;
	
	@Element(name = "mode", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvMode;
	
	@Element(name = "signUpDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvSignUpDate;
	
	@Element(name = "signed", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvSigned;

	/**
	 * @return the mvDocumentID
	 */
	public String getDocumentID() {
		return mvDocumentID;
	}

	/**
	 * @return the mvExpiryDate
	 */
	public String getExpiryDate() {
		return mvExpiryDate;
	}

	/**
	 * @return the mvMode
	 */
	public String getMode() {
		return mvMode;
	}

	/**
	 * @return the mvSignUpDate
	 */
	public String getSignUpDate() {
		return mvSignUpDate;
	}

	/**
	 * @return the mvSigned
	 */
	public String getSigned() {
		return mvSigned;
	}
	
	
}
