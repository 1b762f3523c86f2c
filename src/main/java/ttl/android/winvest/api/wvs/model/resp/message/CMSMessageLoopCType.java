/*
 * Describes one CMS message entry: its ID, name, title, language, media channel, URL, and a
 * printing start and end date. All eight values are optional Strings filled from the XML, and the
 * class offers only matching getters and setters, with no parsing or checks.
 */
package ttl.android.winvest.api.wvs.model.resp.message;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * The root name CMSMessageList is the same name that CMSEnquiryRespCType gives its inline list.
 * This shared name ties each repeated entry in that list to this class.
 */
@NamespaceList({
	@Namespace(reference = "http://ws.itrade.com/"),
	@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
@Root(name = "CMSMessageList", strict = false)
public class CMSMessageLoopCType implements Serializable {
	private static final long serialVersionUID = 3013337479918655351L;

	@Element(name = "languageID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvLanguageID;

	// Unlike its sibling elements, this element name starts with a capital M. XML names are
	// case-sensitive, so a server tag spelt mediaChannelID would not bind to this field.
	@Element(name = "MediaChannelID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvMediaChannelID;

	@Element(name = "messageID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvMessageID;

	@Element(name = "messageName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvMessageName;

	// Both printing dates are kept as unparsed text, so this class does not check that the start
	// date comes before the end date.
	@Element(name = "printingEndDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvPrintingEndDate;

	@Element(name = "printingStartDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvPrintingStartDate;

	@Element(name = "title", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvTitle;

	// url is stored exactly as received. Nothing in this class checks its form before a caller
	// uses it.
	@Element(name = "url", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvUrl;

	public String getLanguageID() {
		return mvLanguageID;
	}

	public String getMediaChannelID() {
		return mvMediaChannelID;
	}

	public String getMessageID() {
		return mvMessageID;
	}

	public String getMessageName() {
		return mvMessageName;
	}

	public String getPrintingEndDate() {
		return mvPrintingEndDate;
	}

	public String getPrintingStartDate() {
		return mvPrintingStartDate;
	}

	public String getTitle() {
		return mvTitle;
	}

	public String getUrl() {
		return mvUrl;
	}

	public void setLanguageID(String languageID) {
		this.mvLanguageID = languageID;
	}

	public void setMediaChannelID(String mediaChannelID) {
		this.mvMediaChannelID = mediaChannelID;
	}

	public void setMessageID(String messageID) {
		this.mvMessageID = messageID;
	}

	public void setMessageName(String messageName) {
		this.mvMessageName = messageName;
	}

	public void setPrintingEndDate(String printingEndDate) {
		this.mvPrintingEndDate = printingEndDate;
	}

	public void setPrintingStartDate(String printingStartDate) {
		this.mvPrintingStartDate = printingStartDate;
	}

	public void setTitle(String title) {
		this.mvTitle = title;
	}

	public void setUrl(String url) {
		this.mvUrl = url;
	}

}
