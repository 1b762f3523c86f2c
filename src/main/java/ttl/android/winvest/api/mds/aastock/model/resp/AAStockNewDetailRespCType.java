/*
 * Holds one news article read from a JSON reply by parseToJson, which copies five article fields
 * and hands the response code and message to the inherited setters. Getters trim the stored text,
 * and getDatetime parses it with the same pattern used for headlines. The return code is still the
 * inherited success value whatever the response code says.
 */
package ttl.android.winvest.api.mds.aastock.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.Root;

@Root(name = "Root", strict = false)
public class AAStockNewDetailRespCType extends AAStockBaseRespCType{

	
	private static final long serialVersionUID = 7803325837479560600L;
	
	@JsonProperty(value = "newsid", required = false)
	private String mvNewsid;
	
	@JsonProperty(value = "datetime", required = false)
	private String mvDatetime;
	
	@JsonProperty(value = "title", required = false)
	private String mvTitle;
	
	@JsonProperty(value = "source", required = false)
	private String mvSource;
	
	@JsonProperty(value = "content", required = false)
	private String mvContent;
	
	@JsonProperty(value = "responsecode", required = false)
	private String Responsecode="";
	
	@JsonProperty(value = "responsemsg", required = false)
	private String Responsemsg="";
	
	
	/**
	 * Trims on every call; the stored value keeps any surrounding whitespace.
	 */
	public String getContent() {
		return Utils.trim(mvContent);
	}

	public Date getDatetime() {
		return FormatManager.DateFormatter.WinvestServletStringToDate(mvDatetime, 
				"yyyy-MM-dd HH:mm:ss");
	}

	public String getNewsid() {
		return Utils.trim(mvNewsid);
	}

	public String getSource() {
		return Utils.trim(mvSource);
	}

	public String getTitle() {
		return Utils.trim(mvTitle);
	}
	
	/**
	 * Keys are read in order with getString, which throws on a missing key; the catch then leaves
	 * fields read before it set and the rest unchanged. Text that is not a JSON object throws in
	 * the constructor, so nothing is set.
	 */
	@Override
	public void parseToJson(String respString) {
		try {
			JSONObject jsonObj  = new JSONObject(respString);
			this.mvNewsid = jsonObj.getString("newsid");
			this.mvTitle = jsonObj.getString("title");
			this.mvSource = jsonObj.getString("source");
			this.mvDatetime = jsonObj.getString("datetime");
			this.mvContent = jsonObj.getString("content");			
			// The response code becomes the message ID and the response message the error message.
			setMessageID(jsonObj.getString("responsecode"));
			setErrorMessage(jsonObj.getString("responsemsg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
