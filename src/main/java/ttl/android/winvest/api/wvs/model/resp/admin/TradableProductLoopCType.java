/*
 * One entry of a tradable product list, parsed by the Simple XML framework into three optional
 * strings that callers read through getters. There are no setters, so values come only from
 * parsing, or from subclasses and classes in this package.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root (name="tradableProductList", strict=false)	
@NamespaceList ({
    @Namespace (reference = "http://ws.itrade.com/"),
    @Namespace(prefix="ns2", reference = "http://ws.itrade.com/")
})
public class TradableProductLoopCType implements Serializable
{

	// The enabled state is raw text, not a boolean, so callers compare the string themselves;
	// absent means null.
	@Element(name = "enabled", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvEnabled; //	Enabled

	@Element(name = "mode", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvMode; //	Mode

	@Element(name = "systemInstrumentType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
    protected String mvSystemInstrumentType; //	SystemInstrumentType

	public String getEnabled()
	{
		return mvEnabled;
	}
	
	public String getMode()
	{
		return mvMode;
	}
	
	public String getSystemInstrumentType()
	{
		return mvSystemInstrumentType;
	}
}
