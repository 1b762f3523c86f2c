/*
 * Login request that extends LoginReq only to keep its own server channel, which the overridden
 * accessors below read and write.
 */
package ttl.android.winvest.model.req.edds;

import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.req.admin.LoginReq;

public class EDDSLoginReq extends LoginReq
{
	private ServerChannel serverChannel;

	@Override
	public ServerChannel getServerChannel()
	{
		return serverChannel;
	}

	@Override
	public void setServerChannel(ServerChannel serverChannel)
	{
		this.serverChannel = serverChannel;
	}
}
