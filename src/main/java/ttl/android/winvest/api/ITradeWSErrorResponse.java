/*
 * Defines the error fields, message display mode and response-type code that web service responses
 * expose; JSON, XML, TEXT and HTML are the type codes.
 */
package ttl.android.winvest.api;

public interface ITradeWSErrorResponse {
	public static final int JSON = 1;
	public static final int XML = 2;
	public static final int TEXT = 3;
	public static final int HTML = 4;
	
	public MsgMode getMsgMode();
	public void setMsgMode(MsgMode value);
    public String getErrorCode();
    public String getErrorMessage();
    public String getReturnCode();
    public String getMessageID();
    public void setResponseType(int value);
    public int getResponseType();
}
