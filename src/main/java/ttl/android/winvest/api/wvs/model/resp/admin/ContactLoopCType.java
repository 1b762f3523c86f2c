/*
 * Describes one contact entry, which Simple XML reads from a contactList element. It holds the
 * contact type and mode, a country, area code and number, the statement and confirmation settings,
 * the notification settings, and a nested list of notification entries. Every value is optional,
 * and unknown elements are skipped because strict=false. There are no setters, so the public
 * methods only read a parsed instance; the parser fills the protected fields directly.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name="contactList", strict=false)
@NamespaceList({
	@Namespace(reference="http://ws.itrade.com/"),
	@Namespace(prefix="ns2", reference="http://ws.itrade.com/")
})
public class ContactLoopCType implements Serializable {

	@Element(name="contactType", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvContactType;
	
	@Element(name="mode", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvMode;
	
	@Element(name="country", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvCountry;
	
	@Element(name="areaCode", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvAreaCode;
	
	@Element(name="number", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvNumber;
	
	// The statement and confirmation settings arrive as strings and are returned unchanged; no
	// code here interprets their values.
	@Element(name="dailyStatement", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvDailyStatement;
	
	@Element(name="monthlyStatement", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvMonthlyStatement;
	
	@Element(name="confirmation", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvConfirmation;
	
	@Element(name="notificationEnable", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvNotificationEnable;
	
	@Element(name="notificationLanguage", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvNotificationLanguage;
	
	// With inline=true, each NotificationLoop_CType element sits directly inside the contact
	// element, with no wrapping list element. If none appear, required=false leaves this field
	// null rather than an empty list.
	@ElementList(name="NotificationLoop_CType", required=false, inline=true, type=NotificationLoopCType.class)
	@Namespace(reference="http://ws.itrade.com/")
	protected List<NotificationLoopCType> mvNotificationLoopCTypeList;

	/**
	 * @return the mvAreaCode
	 */
	public String getAreaCode() {
		return mvAreaCode;
	}

	/**
	 * @return the mvConfirmation
	 */
	public String getConfirmation() {
		return mvConfirmation;
	}

	/**
	 * @return the mvContactType
	 */
	public String getContactType() {
		return mvContactType;
	}

	/**
	 * @return the mvCountry
	 */
	public String getCountry() {
		return mvCountry;
	}

	/**
	 * @return the mvDailyStatement
	 */
	public String getDailyStatement() {
		return mvDailyStatement;
	}

	/**
	 * @return the mvMode
	 */
	public String getMode() {
		return mvMode;
	}

	/**
	 * @return the mvMonthlyStatement
	 */
	public String getMonthlyStatement() {
		return mvMonthlyStatement;
	}

	/**
	 * @return the mvNotificationEnable
	 */
	public String getNotificationEnable() {
		return mvNotificationEnable;
	}

	/**
	 * @return the mvNotificationLanguage
	 */
	public String getNotificationLanguage() {
		return mvNotificationLanguage;
	}

	/**
	 * @return the mvNotificationLoopCTypeList
	 */
	public List<NotificationLoopCType> getNotificationLoopCTypeList() {
		return mvNotificationLoopCTypeList;
	}

	/**
	 * @return the mvNumber
	 */
	public String getNumber() {
		return mvNumber;
	}
	
}
