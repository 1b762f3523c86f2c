/*
 * Holds one FATCA record read from XML: status, ID type and number, mode, creation date and a
 * repeated list of document entries. Each element is optional and non-strict parsing skips unknown
 * children, so missing values are null. There are no setters; the deserializer fills the annotated
 * fields.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "FATCAList")
@NamespaceList({ @Namespace(reference = "http://ws.vendor.example/"), @Namespace(reference = "http://ws.vendor.example/", prefix = "ns2") })
public class FATCACType implements Serializable
{

	@Element(name = "creationDate", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvCreationDate;

	@ElementList(required = false, type = FATCADOCLoopCType.class, inline = true, name = "fatcaDocList")
	@Namespace(reference = "http://ws.vendor.example/")
	protected List<FATCADOCLoopCType> mvFATCADOCLoopList;

	@Element(name = "fatcaStatus", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvFatcaStatus;

	// The XML element is idType while the field and getter are mvIType and getIType. Binding
	// follows the annotation's element name, so renaming the Java field does not change what is
	// read.
	@Element(name = "idType", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvIType;

	@Element(name = "idNumber", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvIdNumber;

	@Element(name = "mode", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvMode;

	public String getCreationDate()
	{
		return mvCreationDate;
	}

	public List<FATCADOCLoopCType> getFATCADOCLoopList()
	{
		return mvFATCADOCLoopList;
	}

	public String getFatcaStatus()
	{
		return mvFatcaStatus;
	}

	public String getIType()
	{
		return mvIType;
	}

	public String getIdNumber()
	{
		return mvIdNumber;
	}

	public String getMode()
	{
		return mvMode;
	}

}
