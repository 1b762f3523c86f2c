/*
 * Base class for price alert calls that translates the server's message ID into the UI model's
 * return code, error code and localized error message. Subclasses call setServletError from
 * extract and then judge success by the resulting return code.
 */
package ttl.android.winvest.api.mds.aastock;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.api.ITradeWSErrorResponse;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.req.UIReqBaseModel;

public abstract class HksMobileAAPriceAlertServlet<T, E> extends MdsAAStockService<T, E>
{

	public HksMobileAAPriceAlertServlet(UIReqBaseModel req)
	{
		super(req);
	}

	/**
	 * Does nothing unless the reply implements ITradeWSErrorResponse and the target model is
	 * non-null. In that case the return code is either "0000" or "0100".
	 */
	protected void setServletError(T response, UIModelBase mvResponse)
	{
		String returnCode = null;
		String errorCode = null;
		if (response instanceof ITradeWSErrorResponse && mvResponse != null)
		{
			ITradeWSErrorResponse respModel = (ITradeWSErrorResponse) response;
			if (Utils.isNullOrEmpty(respModel.getReturnCode()))
				errorCode = respModel.getErrorCode();
			else
				errorCode = respModel.getReturnCode();
			// "100" is compared ignoring case and "200" exactly. Either one counts as success.
			if ("100".equalsIgnoreCase(respModel.getMessageID()) || "200".equals(respModel.getMessageID()))
				returnCode = "0000";
			else
			{
				if (!Utils.isNullOrEmpty(respModel.getMessageID()))
				{
					mvResponse.setErrorCode(respModel.getMessageID());
					// The label key is built from the message ID; for example, message ID "305"
					// looks up "label_price_alert_305".
					String errorMsg = mvLanguageManager.getLabel("label_price_alert_" + respModel.getMessageID());
					mvResponse.setErrorMessage(errorMsg);
				}
				returnCode = "0100";
			}

			// The message ID is copied on success and failure alike, so callers can inspect the
			// raw server value.
			mvResponse.setMessageID(respModel.getMessageID());
			mvResponse.setReturnCode(returnCode);
			Logr.d("******************HksMobileAAStockPriceAlertServlet setServletError Action:" + mvAction + ",Return code:" + respModel.getMessageID());
		}
	}
}
