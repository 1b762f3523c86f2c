/*
 * Base for requests whose fields stay out of the JSON body. Every field and accessor is marked
 * @JsonIgnore, so Jackson neither writes nor reads them.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class MDSNonJsonMessageBaseReq implements Serializable
{

	/**
	 * Defaults apply until a setter runs: the session ID is included, no abort is requested, and
	 * the ID is "NA".
	 */
	@JsonIgnore
	private boolean IncludeSessionID = true;
	@JsonIgnore
	private boolean ReqAbort = false;
	@JsonIgnore
	private String ID = "NA";

	@JsonIgnore
	public String getID()
	{
		return ID;
	}

	@JsonIgnore
	public boolean isIncludeSessionID()
	{
		return IncludeSessionID;
	}

	@JsonIgnore
	public boolean isReqAbort()
	{
		return ReqAbort;
	}

	@JsonIgnore
	public void setID(String iD)
	{
		ID = iD;
	}

	@JsonIgnore
	public void setIncludeSessionID(boolean includeSessionID)
	{
		IncludeSessionID = includeSessionID;
	}

	@JsonIgnore
	public void setReqAbort(boolean reqAbort)
	{
		ReqAbort = reqAbort;
	}
}
