package ttl.android.utility.luncherMsgNumber;

/**
 * Shows the unread count on the app's launcher icon in one launcher's own way.
 */
public interface ILauncherNumber {

	/**
	 * @return whether the launcher took the number
	 */
	boolean setBadgeNumber(int number);
}
