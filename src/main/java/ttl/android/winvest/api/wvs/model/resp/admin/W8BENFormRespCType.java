/*
 * Maps a W8BENFormResp_CType reply with no fields beyond BaseResponseCType; strict=false makes
 * Simple XML skip any other elements.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "W8BENFormResp_CType", strict = false)
public class W8BENFormRespCType extends BaseResponseCType
{
	private static final long serialVersionUID = 2528915502082286841L;
	
}
