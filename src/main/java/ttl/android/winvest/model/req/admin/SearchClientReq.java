/*
 * Holds the criteria for a client search: name, number, ID number, branch, aeid and sub-account
 * filters, plus match mode, row limit and two operator fields. Values are stored as strings
 * exactly as given, so parsing and interpreting them happen elsewhere.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class SearchClientReq extends UIReqBaseModel {

    private String name;
    private String number;
    private String idNumber;
    private String branchID;
    private String aeid;
    private String subAccountID;
    /**
     * exactMatch and maxRows are kept as text, not boolean or int; a non-numeric maxRows is
     * accepted and stored as is.
     */
    private String exactMatch;
    private String maxRows;
    private String visibilityOperator;
    private String searchOperator;

    /**
     * The accessor is spelled AEID while the field is aeid. Callers must use getAEID and setAEID.
     */
    public String getAEID() {
        return aeid;
    }

    public String getBranchID() {
        return branchID;
    }

    public String getExactMatch() {
        return exactMatch;
    }

    /**
     * Same pattern for idNumber: the accessors are named getIDNumber and setIDNumber.
     */
    public String getIDNumber() {
        return idNumber;
    }

    public String getMaxRows() {
        return maxRows;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getSearchOperator() {
        return searchOperator;
    }

    public String getSubAccountID() {
        return subAccountID;
    }

    public String getVisibilityOperator() {
        return visibilityOperator;
    }

    public void setAEID(String aeid) {
        this.aeid = aeid;
    }

    public void setBranchID(String branchID) {
        this.branchID = branchID;
    }

    public void setExactMatch(String exactMatch) {
        this.exactMatch = exactMatch;
    }

    public void setIDNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setMaxRows(String maxRows) {
        this.maxRows = maxRows;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSearchOperator(String searchOperator) {
        this.searchOperator = searchOperator;
    }

    public void setSubAccountID(String subAccountID) {
        this.subAccountID = subAccountID;
    }

    public void setVisibilityOperator(String visibilityOperator) {
        this.visibilityOperator = visibilityOperator;
    }
}
