/*
 * Runs one polling pass for new topic mail. When the stock channel is logged in, it sends a
 * notification request carrying the saved language preference and the last notification ID. On a
 * successful response it stores the returned ID and hands the response to the notifiable as a
 * TOPIC_MAIL_NEW_MESSAGE message. The ID lives in the instance and starts at "0", so running the
 * same task again sends the ID from the previous reply. Exceptions thrown while building or
 * enqueuing the request are logged, not rethrown.
 */
package ttl.android.winvest;

import com.welnerix.log.Logr;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.req.message.EMessageNotificationReq;
import ttl.android.winvest.model.ui.message.EMessageEnquiryResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;

public class TopicMessageNotificationTask implements Runnable
{
	private Language language = Language.en_US;
	private String notificationId = "0";
	private INotifiable notifiable;

	public TopicMessageNotificationTask(INotifiable<EMessageEnquiryResp> mvNotifiable)
	{
		this.notifiable = mvNotifiable;
	}

	@Override
	public void run()
	{
		try
		{
			ServerChannel channel = ServerChannel.Stock;

			// If the user is not logged in, the pass does nothing and the stored ID stays as it
			// is.
			if (LoginManager.Instance(channel).isLogin())
			{
				// The language is read again on every pass, so a change of preference applies to
				// the next request.
				language = WinvestPreferenceManager.getInstance().getLanguage();
				EMessageNotificationReq req = new EMessageNotificationReq();
				req.setNotificationID(notificationId);
				req.setLanguage(language);

				ServletFactoryManager.getInstance().enqueue(channel, "WSMobileNodificationServlet", req, new RequestCallback()
				{
					@Override
					protected void onSuccess(UIModelBase response)
					{
						final EMessageEnquiryResp resp = (EMessageEnquiryResp) response;
						// A response that is not a success leaves the ID unchanged and sends no
						// message.
						if (WinvestServicesValidatorManager.isSuccessStatus(resp))
						{
							// The ID moves forward before the null check, so it advances even when
							// no notifiable was given.
							notificationId = resp.getNotificationID();
							if (notifiable != null)
							{
								IMessage lvMessage = new IMessage()
								{
									@Override
									public EMessageEnquiryResp getMessageObject()
									{
										return resp;
									}

									@Override
									public MessageType getMessageType()
									{
										return MessageType.TOPIC_MAIL_NEW_MESSAGE;
									}
								};
								notifiable.setMessage(lvMessage);
								Logr.d(this.getClass().toString() + " mvNotifiable.setMessage(lvMessage);");
							}
						}
					}
				});
			}
		}
		catch (Exception e)
		{
			Logr.e(Thread.currentThread().getName() + " ，EMessageNotificationTask ex：- " + e.toString());
		}

	}
}
