/*
 * One entry of the sub-status list inside a trading account record, filled by the Simple XML
 * framework. All five values are kept as raw strings, with no date parsing. They are read through
 * getters only, since there are no setters.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Declares the same namespace twice, once as the default and once under a prefix.
 */
@Root (name="subStatusList", strict=false)	
@NamespaceList ({
    @Namespace (reference = "http://ws.itrade.com/"),
    @Namespace(prefix="ns2", reference = "http://ws.itrade.com/")
})
public class SubStatusLoopCType implements Serializable
{

	// Dates stay as text exactly as sent, so callers parse them if needed; an absent element
	// leaves the field null.
	@Element(name = "autoRemoveDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvAutoRemoveDate; //	AutoRemoveDate

	@Element(name = "mode", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvMode; //	Mode

	@Element(name = "modifiedDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvModifiedDate; //	ModifiedDate

	@Element(name = "remark", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvRemark; //	Remark

	@Element(name = "subStatusID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvSubStatusID; //	SubStatusID

	public String getAutoRemoveDate()
	{
		return mvAutoRemoveDate;
	}
	
	public String getMode()
	{
		return mvMode;
	}
	
	public String getModifiedDate()
	{
		return mvModifiedDate;
	}
	
	public String getRemark()
	{
		return mvRemark;
	}
	
	public String getSubStatusID()
	{
		return mvSubStatusID;
	}
}
