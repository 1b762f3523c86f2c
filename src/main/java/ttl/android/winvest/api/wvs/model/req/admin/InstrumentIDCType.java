/*
 * Wraps a single instrument ID as an optional string element. It is rooted as instrumentIDList in
 * the ws namespace, so each object forms one element of that name.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="instrumentIDList", strict =false)
@Namespace(prefix="ws",reference="http://ws.itrade.com/")
public class InstrumentIDCType implements Serializable
{
	@Element(name ="instrumentID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String InstrumentID; 
	public String getInstrumentID()
	{
		return InstrumentID;
	}
	public void setInstrumentID(String instrumentID)
	{
		InstrumentID = instrumentID;
	} 
}
