/*
 * Carries an error report that holds the action, the client ID, an exception message and a
 * free-form report message. Each value is an optional string element in the ws.itrade.com
 * namespace, and shared request fields come from BaseRequsetCType.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name="ErrorReportReq_CType", strict = false)
public class ErrorReportReqCType extends BaseRequsetCType
{
	private static final long serialVersionUID = 8546058838151553901L;
	/**
	 * The element name, not the field name, sets the tag, so these capitalised names are exactly
	 * what appear in the XML, unlike the lowercase clientID.
	 */
	@Element(name="Action", required=false)
	@Namespace(reference="http://ws.itrade.com/") 
	protected String Action; 
	@Element(name="clientID", required=false)
	@Namespace(reference="http://ws.itrade.com/") 
	protected String mvClientID;
	@Element(name="ExceptionMessage", required=false)
	@Namespace(reference="http://ws.itrade.com/") 
	protected String ExceptionMessage;  
	@Element(name="ReportMessage", required=false)
	@Namespace(reference="http://ws.itrade.com/") 
	protected String ReportMessage;
	
	public String getAction()
	{
		return Action;
	}
	public String getClientID()
	{
		return mvClientID;
	}
	public String getExceptionMessage()
	{
		return ExceptionMessage;
	}
	public String getReportMessage()
	{
		return ReportMessage;
	}
	public void setAction(String action)
	{
		Action = action;
	}
	public void setClientID(String mvClientID)
	{
		this.mvClientID = mvClientID;
	}
	public void setExceptionMessage(String exceptionMessage)
	{
		ExceptionMessage = exceptionMessage;
	}
	public void setReportMessage(String reportMessage)
	{
		ReportMessage = reportMessage;
	}
}
