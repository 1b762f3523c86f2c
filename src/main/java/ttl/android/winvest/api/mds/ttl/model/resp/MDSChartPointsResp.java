/*
 * Chart data as a table read by Jackson: "header" is one list of strings and "data" is a list of
 * rows, each row a list of strings.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class MDSChartPointsResp implements Serializable
{
	@JsonProperty(value = "header", required = false)
	private List<String> Header;

	@JsonProperty(value = "data", required = false)
	private List<List<String>> Datas;

	public MDSChartPointsResp()
	{
	}

	public List<List<String>> getDatas()
	{
		return Datas;
	}

	public List<String> getHeader()
	{
		return Header;
	}

}
