/*
 * Maps one devices element of the ws.itrade.com service onto a bean that extends
 * BaseResponseCType. Simple XML fills the six optional String fields from their annotations,
 * skipping unknown elements, and callers read them through getters. Only the isPrimary value has a
 * setter, so it is the one value that can be changed after parsing.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "devices", strict = false)
@NamespaceList({
	@Namespace(reference = "http://ws.itrade.com/")
	,@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
	}
)
public class DeviceLoopCType  extends BaseResponseCType {

	// A fixed serialVersionUID keeps the serialized form's identity stable across builds instead
	// of letting the JVM compute one from the class shape.
	private static final long serialVersionUID = 2449417466794607184L;

	@Element(name = "deviceID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvDeviceID;
	
	@Element(name = "deviceModel", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvDeviceModel;
	
	@Element(name = "deviceName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvDeviceName;

	@Element(name = "isPrimary", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvIsPrimary;

	// Times and dates stay as raw text; no format is parsed or checked here.
	@Element(name = "lastUseTime", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvLastUseTime;

	@Element(name = "registrationDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvRegistrationDate;

	
	public String getDeviceID() {
		return mvDeviceID;
	}

	public String getDeviceModel() {
		return mvDeviceModel;
	}

	public String getDeviceName() {
		return mvDeviceName;
	}

	public String getIsPrimary() {
		return mvIsPrimary;
	}

	public String getLastUseTime() {
		return mvLastUseTime;
	}

	public String getRegistrationDate() {
		return mvRegistrationDate;
	}

	// The sole setter, so isPrimary is the only field that can be changed after parsing; the value
	// is stored as given, with no check.
	public void setIsPrimary(String mvIsPrimary) {
		this.mvIsPrimary = mvIsPrimary;
	}
	
}
