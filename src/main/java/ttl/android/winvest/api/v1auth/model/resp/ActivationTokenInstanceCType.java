/*
 * Carries the two strings in the "data" object of AuthActivationTokenInstanceRespCType, an
 * instance id and its activation message, mapped from JSON by Jackson through the field
 * annotations.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ActivationTokenInstanceCType implements Serializable
{
	@JsonProperty("instanceActivationMessage")
	private String InstanceActivationMessage;
	
	@JsonProperty("instanceId")
	private String InstanceId;

	public String getInstanceActivationMessage()
	{
		return InstanceActivationMessage;
	}

	public String getInstanceId()
	{
		return InstanceId;
	}

	public void setInstanceActivationMessage(String instanceActivationMessage)
	{
		InstanceActivationMessage = instanceActivationMessage;
	}

	public void setInstanceId(String instanceId)
	{
		InstanceId = instanceId;
	}
}
