/*
 * One "fld" element read as an id/value pair of strings; chart trade and index message entries
 * hold lists of these.
 */
package ttl.android.winvest.api.mds.ms.model.resp;

import java.io.Serializable;

import org.simpleframework.xml.Root;

@Root(name="fld",strict = false)
public class MSFidsInfoCType implements Serializable {
	private String id;
	private String value;
	
	/**
	 * Field id is exposed as getID/setID, with capital letters.
	 */
	public String getID() {
		return id;
	}
	public String getValue() {
		return value;
	}
	public void setID(String id) {
		this.id = id;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
}
