/*
 * Serializable description of one app function: its code, label and image references, the class or
 * layout that opens it, and flags for display, availability, login need, deletion, native use,
 * fragment use and an empty placeholder. String fields start as empty strings rather than null,
 * except layoutId, overrideImgPath and the argument fields. Callers read and write each value
 * through matching accessors; no method checks one field against another.
 */
package ttl.android.winvest.model.ui.config;

import java.io.Serializable;

public class FunctionInfo implements Serializable {
	/**
	 * Fixed so stored instances keep deserializing after compatible class changes.
	 */
	private static final long serialVersionUID = -2911507752078663287L;
	private String functionCode = "";
	private String labelID = "";
	private String imgPath = "";
	private String className = "";
	private boolean functionDisplay = true; // 功能顯示控制
	private boolean functionEnabled = false; // 功能可用性
	private boolean loginRequired = true; // 執行此功能是否必顯示登入
	private boolean isDelete = false;
	private String itemSequence = "";
	/**
	 * Stays null until set; the getter returns the stored array itself, so callers share it.
	 */
	private String[] functionArgument;

	/**
	 * Declared as Object, so serializing this class fails at run time if the value set here is not
	 * itself Serializable.
	 */
	private Object argument;
	/** 顯示名稱 */
	private String functionText = "";
	/**
	 * Starts true, so a function counts as native unless setNative(false) is called.
	 */
	private boolean nativeFlag = true;
	private String layoutId;
	private String overrideImgPath;
	/**
	 * Starts false and is changed only through setEmpty.
	 */
	private boolean empty = false;
    private boolean fragment = false;

    public Object getArgument() {
        return argument;
    }

    public String getClassName() {
        return className;
    }

    public String[] getFunctionArgument() {
        return functionArgument;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public boolean getFunctionDisplay() {
        return functionDisplay;
    }

    public String getFunctionText() {
        return functionText;
    }

    public String getImgPath() {
        return imgPath;
    }

    /**
     * Backed by a field that starts false, so a function stays unavailable until
     * setFunctionEnable(true) is called.
     */
    public boolean getIsFunctionEnable() {
        return functionEnabled;
    }

    public boolean getIsIsDelete() {
        return isDelete;
    }

    public boolean getIsLoginrequire() {
        return loginRequired;
    }

    public String getItemSequence() {
        return itemSequence;
    }

    public String getLabelID() {
        return labelID;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public String getOverrideImgPath() {
        return overrideImgPath;
    }

    /**
     * Reports only the empty flag; it does not look at whether functionCode or other strings are
     * blank.
     */
    public boolean isEmpty() {
        return empty;
    }

    public boolean isFragment() {
        return fragment;
    }

    public boolean isNative() {
        return nativeFlag;
    }

    public void setArgument(Object argument) {
        this.argument = argument;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public void setFragment(boolean fragment) {
        this.fragment = fragment;
    }

    public void setFunctionArgument(String[] functionArgument) {
        this.functionArgument = functionArgument;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public void setFunctionDisplay(boolean functionDisplay) {
        this.functionDisplay = functionDisplay;
    }

    public void setFunctionEnable(boolean functionEnabled) {
        this.functionEnabled = functionEnabled;
    }

    public void setFunctionText(String functionText) {
        this.functionText = functionText;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setItemSequence(String itemSequence) {
        this.itemSequence = itemSequence;
    }

    public void setLabelID(String labelID) {
        this.labelID = labelID;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public void setLoginrequire(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public void setNative(boolean nativeFlag) {
        this.nativeFlag = nativeFlag;
    }

    public void setOverrideImgPath(String overrideImgPath) {
        this.overrideImgPath = overrideImgPath;
    }
}
