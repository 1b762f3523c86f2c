/*
 * Holds a risk-assessment reply mapped by Simple XML, with three counters read as ints and the
 * remaining values, the score included, kept as strings. Each field has a plain getter and setter
 * with no checks, so an instance can be filled by the parser or by hand.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name="QueryRiskAssessmentV2Resp_CType", strict=false)
public class QueryRiskAssessmentV2RespCType extends BaseResponseCType{
	
	@Element(name="assessmentResult", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String AssessmentResult;
	
	/**
	 * An int field with required=false keeps its default of 0 when the element is missing. A reply
	 * without failCount and one with failCount 0 therefore look the same through getFailCount.
	 * Text that is not an integer makes deserialization fail instead.
	 */
	@Element(name="failCount", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private int FailCount;
	
	@Element(name="lastModifiedTime", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String LastModifiedTime;
	
	@Element(name="questionnaireDate", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String QuestionnaireDate;
	
	@Element(name="referenceID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String ReferenceID;
	
	/**
	 * The day and month counters are separate values from the reply; nothing here derives or
	 * converts one from the other.
	 */
	@Element(name="remainingDayCount", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private int RemainingDayCount;
	
	@Element(name="remainingMonthCount", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private int RemainingMonthCount;
	
	/**
	 * Kept as a string even though the counters above are ints, so no numeric check happens and
	 * callers must parse it themselves.
	 */
	@Element(name="totalScore", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String TotalScore;

	public String getAssessmentResult() {
		return AssessmentResult;
	}
	public int getFailCount() {
		return FailCount;
	}
	public String getLastModifiedTime() {
		return LastModifiedTime;
	}
	public String getQuestionnaireDate() {
		return QuestionnaireDate;
	}
	public String getReferenceID() {
		return ReferenceID;
	}
	public int getRemainingDayCount() {
		return RemainingDayCount;
	}
	public int getRemainingMonthCount() {
		return RemainingMonthCount;
	}
	public String getTotalScore() {
		return TotalScore;
	}
	public void setAssessmentResult(String assessmentResult) {
		AssessmentResult = assessmentResult;
	}
	public void setFailCount(int failCount) {
		FailCount = failCount;
	}
	public void setLastModifiedTime(String lastModifiedTime) {
		LastModifiedTime = lastModifiedTime;
	}
	public void setQuestionnaireDate(String questionnaireDate) {
		QuestionnaireDate = questionnaireDate;
	}
	public void setReferenceID(String referenceID) {
		ReferenceID = referenceID;
	}
	public void setRemainingDayCount(int remainingDayCount) {
		RemainingDayCount = remainingDayCount;
	}
	public void setRemainingMonthCount(int remainingMonthCount) {
		RemainingMonthCount = remainingMonthCount;
	}
	public void setTotalScore(String totalScore) {
		TotalScore = totalScore;
	}

}
