/*
 * Simple XML root shared by MS response types; strict = false lets unmapped elements be skipped
 * during parsing. The outcome comes only from the nested report element: getResponseStatus gives
 * Success when a report exists and its error text equals "OK", and Error otherwise. getReturnCode
 * turns that status into its value.
 */
package ttl.android.winvest.api.mds.ms.model.resp;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;
import ttl.android.winvest.api.ResponseStatus;

@NamespaceList({
	@Namespace( reference = "http://morningstar.com"),
	@Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance")
})
@Root(name="MS_xml_root",strict = false)
public class MSBaseResponseCType extends BaseResponseCType{
	private MSReportRespCType report;
	
	public MSReportRespCType getReport() {
		return report;
	}
	
	public ResponseStatus getResponseStatus() {
		ResponseStatus status = ResponseStatus.Error;
		// "OK".equals keeps a null error from throwing; the match is case-sensitive, so "ok" or a
		// missing report counts as Error.
		if (report != null && "OK".equals(report.getError())) {
			status = ResponseStatus.Success;
		}
		return status;
	}
	
	@Override
	public String getReturnCode() {
		return getResponseStatus().getResponseStatusValue();
	}

	public void setReport(MSReportRespCType report) {
		this.report = report;
	}
}
