/*
 * Describes an EStmtFileListEnquiryReq_CType request that selects statement files by client,
 * product, account type, statement type and period, together with pathFromDB and folderDateFormat
 * values. It mirrors the file content request but adds account type and period and has no
 * statement date. The fields bind to Simple XML in the service namespace, and most also bind to
 * Gson and Jackson. toUrlString renders five of them as query parameters ahead of the base class's
 * part.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "EStmtFileListEnquiryReq_CType", strict = false)
public class EStmtFileListEnquiryReqCType extends BaseRequsetCType {

    @SerializedName("accountType")
    @JsonProperty(value = "accountType", required = false)
    @Element(name = "accountType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String AccountType;

    @SerializedName("folderDateFormat")
    @JsonProperty(value = "folderDateFormat", required = false)
    @Element(name = "folderDateFormat", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FolderDateFormat;

    @SerializedName("pathFromDB")
    @JsonProperty(value = "pathFromDB", required = false)
    @Element(name = "pathFromDB", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String PathFromDB;

    @SerializedName("period")
    @JsonProperty(value = "period", required = false)
    @Element(name = "period", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Period;

    /**
     * As in the file content request, ProductID has no JSON name and mvClientID has no Jackson
     * name, so the JSON keys for these two follow library defaults.
     */
    @Element(name = "productID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ProductID;

    @SerializedName("statementType")
    @JsonProperty(value = "statementType", required = false)
    @Element(name = "statementType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String StatementType;

    @SerializedName("clientID")
    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvClientID;

    public String getAccountType() {
        return AccountType;
    }

    public String getClientID() {
        return mvClientID;
    }

    public String getFolderDateFormat() {
        return FolderDateFormat;
    }

    public String getPathFromDB() {
        return PathFromDB;
    }

    public String getPeriod() {
        return Period;
    }

    public String getProductID() {
        return ProductID;
    }

    public String getStatementType() {
        return StatementType;
    }

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    public void setClientID(String mvClientID) {
        this.mvClientID = mvClientID;
    }

    public void setFolderDateFormat(String folderDateFormat) {
        FolderDateFormat = folderDateFormat;
    }

    public void setPathFromDB(String pathFromDB) {
        PathFromDB = pathFromDB;
    }

    public void setPeriod(String period) {
        Period = period;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public void setStatementType(String statementType) {
        StatementType = statementType;
    }

    /**
     * The order is fixed: accountType, statementType, period, pathFromDB, folderDateFormat, then
     * whatever super.toUrlString returns, with no separator added before it. With AccountType C,
     * StatementType M, Period 3 and the other two null, the result starts
     * accountType=C&statementType=M&period=3&pathFromDB=null&folderDateFormat=null, because Java
     * string concatenation writes null as text.
     */
    @Override
    public String toUrlString() {
        return "accountType=" + AccountType 
                + "&statementType=" + StatementType 
                + "&period=" + Period 
                + "&pathFromDB=" + PathFromDB 
                + "&folderDateFormat=" + FolderDateFormat + super.toUrlString();
    }
}
