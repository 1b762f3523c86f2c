/*
 * Abstract base for one configurable function entry, such as a menu item. It adds a type, a code,
 * an event class, an icon override, a sequence number, follow and shortcut flags, a tag, a
 * function name and a free-form argument to the enable flag and label ID it inherits from
 * BaseConfigInfo. Every member is a plain accessor with no checks or derived values, so a getter
 * returns exactly what the matching setter last stored.
 */
package ttl.android.winvest.model.ui.config;

/**
 * Abstract class for mapping for Menu items in Menu page
 */

public abstract class AbsFunctionInfo extends BaseConfigInfo {

	// ===========================================================
	// Fields
	// ===========================================================
	private String type;
	/**
	 * code and funName start as empty strings, so reading them before any setter runs gives ""
	 * rather than null; type, eventClass, overrideIcon and tag start as null.
	 */
	private String code = "";
	private String eventClass;
	private String overrideIcon;
	/**
	 * itemSequence starts at 0, and follow and shortCut start as false, until their setters run.
	 */
	private int itemSequence = 0;
	private boolean follow = false;
	private boolean shortCut = false;
	private String tag;

	private String funName = "";

	/**
	 * argument is typed Object, so whoever reads it back has to cast it to whatever type was
	 * stored.
	 */
	private Object argument;


	// ===========================================================
	// Getter & Setter
	// ===========================================================


	public Object getArgument() {
		return argument;
	}

	public String getCode() {
		return code;
	}

	public String getEventClass() {
		return eventClass;
	}

	public String getFunName() {
		return funName;
	}

	public int getItemSequence() {
		return itemSequence;
	}

	public String getOverrideIcon() {
		return overrideIcon;
	}

	public String getTag() {
		return tag;
	}

	public String getType() {
		return type;
	}

	public boolean isFollow() {
		return follow;
	}

	public boolean isShortCut() {
		return shortCut;
	}

	public void setArgument(Object argument) {
		this.argument = argument;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setEventClass(String eventClass) {
		this.eventClass = eventClass;
	}

	public void setFunName(String funName) {
		this.funName = funName;
	}

	/**
	 * The setters are named setIsFollow and setIsShortCut, while the getters are isFollow and
	 * isShortCut, so the names of each pair do not follow the plain setX/isX pattern.
	 */
	public void setIsFollow(boolean follow) {
		this.follow = follow;
	}

	public void setIsShortCut(boolean shortCut) {
		this.shortCut = shortCut;
	}

	public void setItemSequence(int itemSequence) {
		this.itemSequence = itemSequence;
	}

	public void setOverrideIcon(String overrideIcon) {
		this.overrideIcon = overrideIcon;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setType(String type) {
		this.type = type;
	}

}
