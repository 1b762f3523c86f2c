/*
 * Describes one menu entry: the activity code to open, the image name and text to show, optional
 * string arguments, and three flags. All three flags start true, so an entry whose flag setters
 * are never called can be deleted, requires login and counts as native. The argument array is
 * shared with the caller, not copied.
 */
package ttl.android.winvest.model.ui.config;

import java.io.Serializable;

public class MenuInfo implements Serializable {

    /**
     * Fixed so that serialized instances stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = -92301118050285079L;

    private boolean isDelete = true;

    private boolean loginRequire = true;
    
    private boolean nativeFlag = true;

    private String activityCode;

    private String functionImageName;

    private String functionText;

    private String[] functionArgument;

    public String getActivityCode() {
        return activityCode;
    }

    public String[] getFunctionArgument() {
        return functionArgument;
    }

    public String getFunctionImageName() {
        return functionImageName;
    }

    public String getFunctionText() {
        return functionText;
    }

    /**
     * Named getIsDelete rather than isDelete, and paired with setIsDelete; both read and write the
     * isDelete field.
     */
    public boolean getIsDelete() {
        return isDelete;
    }

    public boolean getLoginRequire() {
        return loginRequire;
    }

    public boolean isNative() {
        return nativeFlag;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setFunctionArgument(String[] functionArgument) {
        this.functionArgument = functionArgument;
    }

    public void setFunctionImageName(String functionImageName) {
        this.functionImageName = functionImageName;
    }

    public void setFunctionText(String functionText) {
        this.functionText = functionText;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setLoginRequire(boolean loginRequire) {
        this.loginRequire = loginRequire;
    }
    
    public void setNative(boolean isNative){
    	this.nativeFlag = isNative;
    }
}
