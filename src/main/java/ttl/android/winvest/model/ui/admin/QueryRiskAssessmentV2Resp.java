/*
 * Holds one assessment reply: three int counters and five strings, set and read through plain
 * accessors with no conversion or checks.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class QueryRiskAssessmentV2Resp extends UIModelBase {

	/**
	 * The int counters default to 0, so an unset fail count or remaining day or month count reads
	 * as 0 and cannot be told apart from a real zero.
	 */
	private int failCount;

	private int remainingDayCount;

	private int remainingMonthCount;

	private String assessmentResult;

	private String lastModifiedTime;

	private String questionnaireDate;

	private String referenceID;

	/**
	 * The score is kept as a string, not a number, so callers that need arithmetic must parse it
	 * themselves and handle a null value.
	 */
	private String totalScore;

	public String getAssessmentResult() {
		return assessmentResult;
	}

	public int getFailCount() {
		return failCount;
	}

	public String getLastModifiedTime() {
		return lastModifiedTime;
	}

	public String getQuestionnaireDate() {
		return questionnaireDate;
	}

	public String getReferenceID() {
		return referenceID;
	}

	public int getRemainingDayCount() {
		return remainingDayCount;
	}

	public int getRemainingMonthCount() {
		return remainingMonthCount;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public void setAssessmentResult(String assessmentResult) {
		this.assessmentResult = assessmentResult;
	}

	public void setFailCount(int failCount) {
		this.failCount = failCount;
	}

	public void setLastModifiedTime(String lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

	public void setQuestionnaireDate(String questionnaireDate) {
		this.questionnaireDate = questionnaireDate;
	}

	public void setReferenceID(String referenceID) {
		this.referenceID = referenceID;
	}

	public void setRemainingDayCount(int remainingDayCount) {
		this.remainingDayCount = remainingDayCount;
	}

	public void setRemainingMonthCount(int remainingMonthCount) {
		this.remainingMonthCount = remainingMonthCount;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}

}
