/*
 * Holds the "report" element's error text, which MSBaseResponseCType compares against "OK" to pick
 * Success or Error.
 */
package ttl.android.winvest.api.mds.ms.model.resp;

import java.io.Serializable;

import org.simpleframework.xml.Root;

@Root(name="report",strict = false)
public class MSReportRespCType implements Serializable {
	private String error;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

}
