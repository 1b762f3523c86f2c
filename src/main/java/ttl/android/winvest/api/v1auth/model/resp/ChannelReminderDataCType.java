/*
 * Holds the JSON array channelReminderList as ChannelReminderRecordInfoCType objects, exposed
 * through get/setReminderRecordList.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class ChannelReminderDataCType implements Serializable
{

	/**
	 * Null when the key is absent; the getter hands back this same list, not a copy.
	 */
	@JsonProperty("channelReminderList")
	private List<ChannelReminderRecordInfoCType> RecordList;

	@JsonIgnore
	public List<ChannelReminderRecordInfoCType> getReminderRecordList()
	{
		return RecordList;
	}

	@JsonIgnore
	public void setReminderRecordList(List<ChannelReminderRecordInfoCType> reminderRecordList)
	{
		RecordList = reminderRecordList;
	}

}
