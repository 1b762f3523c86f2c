/*
 * Describes an EStmtFileContentEnquiryReq_CType request that names a statement by client, product,
 * statement date and type, plus pathFromDB and folderDateFormat values. The fields bind to Simple
 * XML elements in the service namespace, and most also bind to Gson and Jackson keys. toUrlString
 * gives a query-string form of four of these fields, followed by the base class's part.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "EStmtFileContentEnquiryReq_CType", strict = false)
public class EStmtFileContentEnquiryReqCType extends BaseRequsetCType {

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

    /**
     * ProductID has no Gson or Jackson name, and mvClientID has no Jackson name, so in JSON those
     * two follow each library's default naming.
     */
    @Element(name = "productID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ProductID;

    @SerializedName("statementDate")
    @JsonProperty(value = "statementDate", required = false)
    @Element(name = "statementDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String StatementDate;

    @SerializedName("statementType")
    @JsonProperty(value = "statementType", required = false)
    @Element(name = "statementType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String StatementType;

    @SerializedName("clientID")
    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvClientID;

    public String getClientID() {
        return mvClientID;
    }

    public String getFolderDateFormat() {
        return FolderDateFormat;
    }

    public String getPathFromDB() {
        return PathFromDB;
    }

    public String getProductID() {
        return ProductID;
    }

    public String getStatementDate() {
        return StatementDate;
    }

    public String getStatementType() {
        return StatementType;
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

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public void setStatementDate(String statementDate) {
        StatementDate = statementDate;
    }

    public void setStatementType(String statementType) {
        StatementType = statementType;
    }

    /**
     * Joins four fields in a fixed order, inserting the values as they are; a null field appears
     * as the literal text null. For example, StatementDate X, StatementType M, PathFromDB Y and
     * FolderDateFormat F give statementDate=X&statementType=M&pathFromDB=Y&folderDateFormat=F.
     * Whatever super.toUrlString returns follows directly, with no separator added here.
     */
    @Override
    public String toUrlString() {
        return "statementDate=" + StatementDate 
                + "&statementType=" + StatementType 
                + "&pathFromDB=" + PathFromDB 
                + "&folderDateFormat=" + FolderDateFormat + super.toUrlString();
    }
}
