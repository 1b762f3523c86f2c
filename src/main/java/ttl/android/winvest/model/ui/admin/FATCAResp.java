/*
 * Holds one FATCA response: mode, creation date, identification type and number, a status string
 * and a list of FATCADOCLoopResp document rows. Every value is set and read through plain
 * accessors with no checking or conversion.
 */
package ttl.android.winvest.model.ui.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class FATCAResp extends UIModelBase {

    private String mode;
    private String creationDate;
    /**
     * Stored by reference exactly as passed to setFATCADOCLoopList, and null until that setter is
     * called.
     */
    private List<FATCADOCLoopResp> fatcaDOCLoopList;
    private String idType;
    private String idNumber;
    private String fatcaStatus;
    
    public String getCreationDate() {
        return creationDate;
    }

    /**
     * The accessor pair capitalises FATCADOC while the field itself is spelled fatcaDOCLoopList.
     */
    public List<FATCADOCLoopResp> getFATCADOCLoopList() {
        return fatcaDOCLoopList;
    }

    public String getFatcaStatus() {
        return fatcaStatus;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getIdType() {
        return idType;
    }

    public String getMode() {
        return mode;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setFATCADOCLoopList(List<FATCADOCLoopResp> fatcaDOCLoopList) {
        this.fatcaDOCLoopList = fatcaDOCLoopList;
    }
    
    public void setFatcaStatus(String fatcaStatus) {
        this.fatcaStatus = fatcaStatus;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

}
