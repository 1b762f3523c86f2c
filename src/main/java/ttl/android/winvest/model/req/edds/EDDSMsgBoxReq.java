/*
 * Request holding a reference id, a server channel and the message types the caller supports, each
 * read and written through plain accessors.
 */
package ttl.android.winvest.model.req.edds;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.req.UIReqBaseModel;

public class EDDSMsgBoxReq extends UIReqBaseModel
{
	private String referenceID;
	private ServerChannel serverChannel;
	/**
	 * Starts as an empty list, not null, so callers can add types through the list that
	 * getSupportTypes returns without calling the setter first.
	 */
	private List supportTypes = new ArrayList();

	public String getReferenceID()
	{
		return referenceID;
	}

	@Override
	public ServerChannel getServerChannel()
	{
		return serverChannel;
	}

	public List<EDDSMessageType> getSupportTypes()
	{
		return supportTypes;
	}

	public void setReferenceID(String referenceID)
	{
		this.referenceID = referenceID;
	}

	@Override
	public void setServerChannel(ServerChannel serverChannel)
	{
		this.serverChannel = serverChannel;
	}

	public void setSupportTypes(List<EDDSMessageType> supportTypes)
	{
		this.supportTypes = supportTypes;
	}
}
