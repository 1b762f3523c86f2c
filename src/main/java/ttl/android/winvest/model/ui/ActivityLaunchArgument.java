package ttl.android.winvest.model.ui;

import java.io.Serializable;

/**
 * Serializable holder of up to six values for starting another Activity. Each argumentValue object
 * must itself be Serializable for the whole object to serialize, and the Object type does not
 * enforce that.
 */
public class ActivityLaunchArgument implements Serializable {

	/**
	 * Changing serialVersionUID makes instances serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 6596057563356532991L;
	private int requestCode;
	private String schemePage;
	private String functionCode;
	/**
	 * Only the first two values have a matching type string (argumentType, argumentType2). Values
	 * 3 to 6 have no type field.
	 */
	private Object argumentValue;
	private Object argumentValue2;
	private Object argumentValue3;
	private Object argumentValue4;
	private Object argumentValue5;
	private Object argumentValue6;
	private String argumentType;
	private String argumentType2;

	/**
	 * @param argumentValue
	 *            傳遞給 另一個 Activity 時，要給予的值。
	 */
	public ActivityLaunchArgument(Object argumentValue) {
		this.argumentType = "";
		this.argumentType2 = "";

		// Slots beyond the passed values are nulled. No constructor takes argumentValue5 or
		// argumentValue6, so those two are only set through their setters.
		this.argumentValue2 = null;
		this.argumentValue3 = null;
		this.argumentValue4 = null;
		this.argumentValue5 = null;
		this.argumentValue6 = null;

		// Every constructor sets requestCode 0, schemePage "N", functionCode "" and both type
		// strings to "". Keep these defaults identical across all five constructors.
		this.requestCode = 0;
		this.schemePage = "N";
		this.functionCode = "";

		this.argumentValue = argumentValue;
	}

	/**
	 * @param argumentValue
	 *            傳遞給 另一個 Activity 時，要給予的值。 1
	 * 
	 * @param argumentValue2
	 *            傳遞給 另一個 Activity 時，要給予的值。 2
	 */
	public ActivityLaunchArgument(Object argumentValue, Object argumentValue2) {
		this.argumentType = "";
		this.argumentType2 = "";

		this.argumentValue3 = null;
		this.argumentValue4 = null;
		this.argumentValue5 = null;
		this.argumentValue6 = null;

		this.requestCode = 0;
		this.schemePage = "N";
		this.functionCode = "";

		this.argumentValue = argumentValue;
		this.argumentValue2 = argumentValue2;
	}

	/**
	 * @param argumentValue
	 *            傳遞給 另一個 Activity 時，要給予的值。 1
	 * 
	 * @param argumentValue2
	 *            傳遞給 另一個 Activity 時，要給予的值。 2
	 * 
	 * @param argumentValue3
	 *            傳遞給 另一個 Activity 時，要給予的值。 3
	 */
	public ActivityLaunchArgument(Object argumentValue, Object argumentValue2, Object argumentValue3) {
		this.argumentType = "";
		this.argumentType2 = "";

		this.argumentValue4 = null;
		this.argumentValue5 = null;
		this.argumentValue6 = null;

		this.requestCode = 0;
		this.schemePage = "N";
		this.functionCode = "";

		this.argumentValue = argumentValue;
		this.argumentValue2 = argumentValue2;
		this.argumentValue3 = argumentValue3;
	}

	/**
	 * @param argumentValue
	 *            傳遞給 另一個 Activity 時，要給予的值。 1
	 * 
	 * @param argumentValue2
	 *            傳遞給 另一個 Activity 時，要給予的值。 2
	 * 
	 * @param argumentValue3
	 *            傳遞給 另一個 Activity 時，要給予的值。 3
	 * 
	 * @param argumentValue4
	 *            傳遞給 另一個 Activity 時，要給予的值。 4
	 */
	public ActivityLaunchArgument(Object argumentValue, Object argumentValue2, Object argumentValue3, Object argumentValue4) {
		this.argumentType = "";
		this.argumentType2 = "";

		this.argumentValue5 = null;
		this.argumentValue6 = null;

		this.requestCode = 0;
		this.schemePage = "N";
		this.functionCode = "";

		this.argumentValue = argumentValue;
		this.argumentValue2 = argumentValue2;
		this.argumentValue3 = argumentValue3;
		this.argumentValue4 = argumentValue4;
	}

	/**
	 * No-argument form: all six values are null, with the same defaults as the other constructors.
	 */
	public ActivityLaunchArgument() {
		this.argumentType = "";
		this.argumentType2 = "";

		this.argumentValue = null;
		this.argumentValue2 = null;
		this.argumentValue3 = null;
		this.argumentValue4 = null;
		this.argumentValue5 = null;
		this.argumentValue6 = null;

		this.requestCode = 0;
		this.schemePage = "N";
		this.functionCode = "";
	}

	/**
	 * @return 回傳型別 1
	 */
	public String getArgumentType() {
		return this.argumentType;
	}

	/**
	 * @return 回傳型別 2
	 */
	public String getArgumentType2() {
		return this.argumentType2;
	}

	/**
	 * @return 傳遞值 1
	 */
	public Object getArgumentValue() {
		return this.argumentValue;
	}

	/**
	 * @return 傳遞值 2
	 */
	public Object getArgumentValue2() {
		return this.argumentValue2;
	}

	/**
	 * @return 傳遞值 3
	 */
	public Object getArgumentValue3() {
		return this.argumentValue3;
	}

	/**
	 * @return 傳遞值 4
	 */
	public Object getArgumentValue4() {
		return this.argumentValue4;
	}

	/**
	 * @return 傳遞值 5
	 */
	public Object getArgumentValue5() {
		return this.argumentValue5;
	}

	/**
	 * @return 傳遞值 6
	 */
	public Object getArgumentValue6() {
		return this.argumentValue6;
	}

	/**
	 * @return 功能ID
	 */
	public String getFunctionCode() {
		return functionCode;
	}

	/**
	 * @return startActivityForResult's requestCode
	 */
	public int getRequestCode() {
		return this.requestCode;
	}

	/**
	 * @return 是否由外部進入
	 */
	public String getSchemePage() {
		return this.schemePage;
	}

	/**
	 * @param argumentType
	 *            回傳型別 1
	 */
	public void setArgumentType(String argumentType) {
		this.argumentType = argumentType;
	}

	/**
	 * @param argumentType2
	 *            回傳型別 2
	 */
	public void setArgumentType2(String argumentType2) {
		this.argumentType2 = argumentType2;
	}

	/**
	 * @param argumentValue
	 *            傳遞值 1
	 */
	public void setArgumentValue(Object argumentValue) {
		this.argumentValue = argumentValue;
	}

	/**
	 * @param argumentValue2
	 *            傳遞值 2
	 */
	public void setArgumentValue2(Object argumentValue2) {
		this.argumentValue2 = argumentValue2;
	}

	/**
	 * @param argumentValue3
	 *            傳遞值 3
	 */
	public void setArgumentValue3(Object argumentValue3) {
		this.argumentValue3 = argumentValue3;
	}

	/**
	 * @param argumentValue4
	 *            傳遞值 4
	 */
	public void setArgumentValue4(Object argumentValue4) {
		this.argumentValue4 = argumentValue4;
	}

	/**
	 * @param argumentValue5
	 *            傳遞值 5
	 */
	public void setArgumentValue5(Object argumentValue5) {
		this.argumentValue5 = argumentValue5;
	}

	/**
	 * @param argumentValue6
	 *            傳遞值 6
	 */
	public void setArgumentValue6(Object argumentValue6) {
		this.argumentValue6 = argumentValue6;
	}

	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}

	/**
	 * @param requestCode
	 *            startActivityForResult's requestCode
	 */
	public void setRequestCode(int requestCode) {
		// Any int is stored as given. 0 stays the value unless a caller sets its own code here.
		this.requestCode = requestCode;
	}

	/**
	 * @param schemePage
	 *            是否由外部進入
	 */
	public void setSchemePage(String schemePage) {
		// No check is made on the value. "N" is the only value the constructors assign.
		this.schemePage = schemePage;
	}

}
