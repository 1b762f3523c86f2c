/*
 * Binds the optional "data" key of this response to ChannelReminderDataCType, which holds the
 * reminder list; Detail is null if the key is absent.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseResponseCType;

public class AuthChannelReminderRespCType extends AuthBaseResponseCType
{
	@JsonProperty(value="data",required=false)
	private ChannelReminderDataCType Detail;

	public ChannelReminderDataCType getDetail()
	{
		return Detail;
	}

	public void setDetail(ChannelReminderDataCType detail)
	{
		Detail = detail;
	}
}
