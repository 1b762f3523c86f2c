/*
 * Static helpers that map server codes through ResponseStatus to success checks, invalid-session
 * checks and user-facing error messages. A null or empty code counts as success, and NoRecord
 * counts as success unless the caller passes false. getStatusErrorMessage builds on
 * isSuccessStatus and LanguageManager labels.
 */
package ttl.android.winvest;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.api.ITradeWSErrorResponse;
import ttl.android.winvest.api.ResponseStatus;

public class WinvestServicesValidatorManager {

	public static boolean isInvalidSessionStatus(
			String responseStatusValue) {
		return ResponseStatus.getResponseStatusBy(
				responseStatusValue) == ResponseStatus.InvalidSession;
	}
	
	public static boolean isSuccessStatus(ITradeWSErrorResponse response) {
		return isSuccessStatus(response,true);
	}
	
	public static boolean isSuccessStatus(
			ITradeWSErrorResponse response, boolean isReturnTrueOnNoRecord) {

		// A null response is never a success; the invalid-session check also returns false for
		// null.
		if (response == null) {
			return false;
		}
		
		String code = response.getReturnCode();

		// An empty return code counts as success, so a response without a code is accepted.
		if(Utils.isNullOrEmpty(code)){
			return true;
		}
		ResponseStatus status = ResponseStatus.getResponseStatusBy(code);

		if (status == ResponseStatus.Success) {
			return true;
		}

		// Example: NoRecord gives true through the one-argument overload and false when false is
		// passed; every other status gives false.
		return isReturnTrueOnNoRecord && status == ResponseStatus.NoRecord;

	}
	
	public static boolean isInvalidSessionStatus(
			ITradeWSErrorResponse response) {
		
		if (response == null) {
			return false;
		} 
		
		// The return code is checked first, then the error code is compared with the raw value of
		// InvalidSession.
		if (ResponseStatus.getResponseStatusBy(response.getReturnCode()) == ResponseStatus.InvalidSession) {
			return true;
		} 
		
		if (ResponseStatus.InvalidSession.getResponseStatusValue().equals(response.getErrorCode())) {
			return true;
		}
		
		return false;
	}
	
	public static boolean isSuccessStatus(String responseStatusValue) {
		return isSuccessStatus(responseStatusValue,true);
	}
	
	public static boolean isSuccessStatus(String responseStatusValue, boolean isReturnTrueOnNoRecord) {
		if(Utils.isNullOrEmpty(responseStatusValue)){
			return true;
		}
		ResponseStatus status = ResponseStatus.getResponseStatusBy(
				responseStatusValue);

		if (status == ResponseStatus.Success) {
			return true;
		}

		return isReturnTrueOnNoRecord && status == ResponseStatus.NoRecord;
	}
	
	public static String getStatusErrorMessage(ITradeWSErrorResponse response) {

		if (response == null) {
			return LanguageManager.getInstance().getLabel("SYSTEM002");
		}

		// The status here is resolved from both codes, while isSuccessStatus below looks only at
		// the return code.
		ResponseStatus status = ResponseStatus.getResponseStatusBy(response.getReturnCode(), response.getErrorCode());

		// NoRecord gets the no-data label even though it counts as success.
		if (status == ResponseStatus.NoRecord) {
			return LanguageManager.getInstance().getLabel("label_no_data");
		}
		
		if (!isSuccessStatus(response)) {
				
			String message = response.getErrorMessage();
			// The server message is preferred. When it is empty, a timeout or network error gets
			// its own label, and any other failure gets the generic system error label.
			if (status != ResponseStatus.NetworkError && status != ResponseStatus.TimeOut) {
				if(Utils.isNullOrEmpty(message)){
					message = LanguageManager.getInstance().getLabel("Label_SystemError");
				}
			} else if(Utils.isNullOrEmpty(message)) {
				message = LanguageManager.getInstance().getLabel(status == ResponseStatus.TimeOut ? "Label_SystemTimeout" : "Label_Network_Unavailable");
			}
			return message;
		}
		// Success yields an empty string.
		return "";
	}

}
