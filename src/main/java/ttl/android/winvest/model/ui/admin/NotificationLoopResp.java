/*
 * Carries one notification setting as three strings (category, an enable value and a language), on
 * top of what UIModelBase provides.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class NotificationLoopResp extends UIModelBase
{
	private String notificationCategory;
	/**
	 * Kept as text and never parsed here, so callers decide which values count as enabled.
	 */
	private String notificationEnable;
	private String notificationLanguage;
	
	public String getNotificationCategory()
	{
		return notificationCategory;
	}
	public String getNotificationEnable()
	{
		return notificationEnable;
	}
	public String getNotificationLanguage()
	{
		return notificationLanguage;
	}
	public void setNotificationCategory(String notificationCategory)
	{
		this.notificationCategory = notificationCategory;
	}
	public void setNotificationEnable(String notificationEnable)
	{
		this.notificationEnable = notificationEnable;
	}
	public void setNotificationLanguage(String notificationLanguage)
	{
		this.notificationLanguage = notificationLanguage;
	}
}
