package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Quote meter request; the level is a free string, unchecked here.
 */
public class MDSMessageQuoteMeterReq extends MDSMessageBaseReq{
	//Data Members
	@JsonProperty(value="level", required = false)
	private String Level;
	//Constructor
	public MDSMessageQuoteMeterReq() {
		super();
	}
	
	//Public Methods
	
	/**
	 * Level
	 * @param level Level
	 */
	public void setLevel(String level) {
		Level = level;
	}
}
