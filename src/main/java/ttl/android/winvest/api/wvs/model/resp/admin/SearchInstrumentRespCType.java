/*
 * Maps an instrument search reply: a list of instruments, an integer result and a timestamp sent
 * as text. The class has no setters, so these values are only filled by the XML reader.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.welnerix.utility.Utils;

import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "SearchInstrumentResp_CType", strict = false)
public class SearchInstrumentRespCType extends BaseResponseCType{

	private static final long serialVersionUID = 3623370433013250190L;
	
	@ElementList(required = false, inline = true, name = "instrumentList", type = InstrumentCType.class)
	@Namespace(reference="http://ws.itrade.com/")
	private List<InstrumentCType> InstrumentList;
	/**
	 * A missing result element leaves the int at its default of 0.
	 */
	@Element(name = "result", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	private int Result;
	@Element(name = "timeStamp", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	private String TimeStamp;

	public List<InstrumentCType> getInstrumentList() {
		return InstrumentList;
	}

	public int getResult() {
		return Result;
	}

	/**
	 * Parses the stored text on every call, first to a long through Utils.parseLong and then to a
	 * Date through Utils.parseDate. Nothing is cached.
	 */
	public Date getTimeStamp() {
		return Utils.parseDate(Utils.parseLong(TimeStamp));
	}
	
}
