/*
 * Maps a trading-account list reply from service XML, adding only an optional isSuccess text flag
 * to the fields inherited from ClientRespCType.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "ListTradingAccResp_CType", strict = false)
public class ListTradingAccRespCType extends ClientRespCType
{
	@Element(name = "isSuccess",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String IsSuccess;

	public String getIsSuccess()
	{
		return IsSuccess;
	}

	public void setIsSuccess(String isSuccess)
	{
		IsSuccess = isSuccess;
	}
}
