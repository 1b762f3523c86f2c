/*
 * Risk assessment query with seven optional string elements: a client ID, three identity-document
 * fields, and the docType, fillBy and generateFile options. The fields are protected so subclasses
 * can fill them directly, and each one is written only when it is non-null.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * The root element is written as QueryRiskAssessmentV2ReqCType exactly as given here; strict =
 * false lets reads skip unknown elements.
 */
@Root(name = "QueryRiskAssessmentV2ReqCType", strict = false)
public class QueryRiskAssessmentV2ReqCType extends BaseRequsetCType {
	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String ClientID;

	@Element(name = "docType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String DocType;

	@Element(name = "fillBy", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String FillBy;

	/**
	 * Plain text; the code applies no boolean or format check to it.
	 */
	@Element(name = "generateFile", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String GenerateFile;

	/**
	 * The three id fields are separate elements, and nothing here checks that they are set
	 * together.
	 */
	@Element(name = "idIssuedCountry", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String IdIssuedCountry;

	@Element(name = "idNumber", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String IdNumber;

	@Element(name = "idType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String IdType;

	public String getClientID() {
		return ClientID;
	}

	public String getDocType() {
		return DocType;
	}

	public String getFillBy() {
		return FillBy;
	}

	public String getGenerateFile() {
		return GenerateFile;
	}

	public String getIdIssuedCountry() {
		return IdIssuedCountry;
	}

	public String getIdNumber() {
		return IdNumber;
	}

	public String getIdType() {
		return IdType;
	}

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	public void setDocType(String docType) {
		DocType = docType;
	}

	public void setFillBy(String fillBy) {
		FillBy = fillBy;
	}

	public void setGenerateFile(String generateFile) {
		GenerateFile = generateFile;
	}

	public void setIdIssuedCountry(String idIssuedCountry) {
		IdIssuedCountry = idIssuedCountry;
	}

	public void setIdNumber(String idNumber) {
		IdNumber = idNumber;
	}

	public void setIdType(String idType) {
		IdType = idType;
	}

}
