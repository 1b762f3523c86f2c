/*
 * Represents one templateList entry, pairing a template ID with its content text. It is
 * Serializable, so an instance can be stored or passed as a plain Java object.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Declares the service namespace URI twice, once unprefixed and once under the prefix ns2, so the
 * same URI is in scope either way.
 */
@NamespaceList({
	@Namespace(reference = "http://ws.itrade.com/"),
	@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
@Root(name = "templateList", strict = false)
public class TemplateLoopCType implements Serializable {
	private static final long serialVersionUID = -2788430771810270632L;
	
	@Element(name = "content", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvContent;

	@Element(name = "templateID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvTemplateID;

	public String getContent() {
		return mvContent;
	}

	public String getTemplateID() {
		return mvTemplateID;
	}

	public void setContent(String content) {
		this.mvContent = content;
	}

	public void setTemplateID(String templateID) {
		this.mvTemplateID = templateID;
	}
}
