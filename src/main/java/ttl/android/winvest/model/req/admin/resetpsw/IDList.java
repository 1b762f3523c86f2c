/*
 * Serializable holder for one ID type and ID number, read and written through plain accessors.
 */
package ttl.android.winvest.model.req.admin.resetpsw;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape.
 */
public class IDList implements Serializable {

	private String idType;
	private String idNumber;

	public String getIDNumber() {
		return idNumber;
	}

	public String getIDType() {
		return idType;
	}

	public void setIDNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public void setIDType(String idType) {
		this.idType = idType;
	}

}
