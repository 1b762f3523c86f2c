/*
 * Reply to a trading account switch; it takes its fields from ClientRespCType and adds only a
 * success flag.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root (name="SwitchTradingAccResp_CType", strict = false)
public class SwichAccountRespCType extends ClientRespCType
{
	// Kept as a string, not a boolean, so whatever text arrives is stored unchanged; absent means
	// null.
	@Element (name = "isSuccess", required=false)
	@Namespace (reference = "http://ws.itrade.com/")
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
