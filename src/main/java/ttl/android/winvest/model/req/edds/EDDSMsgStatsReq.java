/*
 * Request carrying a server channel and a list of message ids; the overridden channel accessors
 * keep the channel in this class's own field.
 */
package ttl.android.winvest.model.req.edds;

import java.util.List;

import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.req.UIReqBaseModel;

public class EDDSMsgStatsReq extends UIReqBaseModel
{
	private ServerChannel serverChannel;
	/**
	 * Stays null until setMsgIDs is called.
	 */
	private List msgIDs;

	public List<String> getMsgIDs()
	{
		return msgIDs;
	}

	@Override
	public ServerChannel getServerChannel()
	{
		return serverChannel;
	}

	public void setMsgIDs(List<String> msgIDs)
	{
		this.msgIDs = msgIDs;
	}

	@Override
	public void setServerChannel(ServerChannel serverChannel)
	{
		this.serverChannel = serverChannel;
	}
}
