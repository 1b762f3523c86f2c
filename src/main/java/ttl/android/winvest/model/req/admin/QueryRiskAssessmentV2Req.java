/*
 * Carries the inputs of a risk-assessment query: a client ID, an ID type, number and issuing
 * country, a document type, a generate-file value and a fill-by value. All seven are strings that
 * start null, and the class itself requires none of them or checks their values.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class QueryRiskAssessmentV2Req extends UIReqBaseModel {

	private String clientID;
	private String idType;
	private String idNumber;
	private String idIssuedCountry;
	private String docType;
	private String generateFile;
	private String fillBy;
	
	public String getClientID() {
		return clientID;
	}

	public String getDocType() {
		return docType;
	}

	public String getFillBy() {
		return fillBy;
	}

	public String getGenerateFile() {
		return generateFile;
	}

	public String getIdIssuedCountry() {
		return idIssuedCountry;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public String getIdType() {
		return idType;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public void setFillBy(String fillBy) {
		this.fillBy = fillBy;
	}

	public void setGenerateFile(String generateFile) {
		this.generateFile = generateFile;
	}

	public void setIdIssuedCountry(String idIssuedCountry) {
		this.idIssuedCountry = idIssuedCountry;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

}
