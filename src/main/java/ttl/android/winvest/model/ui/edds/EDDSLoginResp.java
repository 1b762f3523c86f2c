/*
 * Extends LoginResp with a list of EDDSFunctionInfo entries.
 */
package ttl.android.winvest.model.ui.edds;

import java.util.List;

import ttl.android.winvest.model.ui.admin.LoginResp;

public class EDDSLoginResp extends LoginResp {

    /**
     * Raw List field; the getter returns the stored list itself, not a copy.
     */
    private List functionList;

    public List<EDDSFunctionInfo> getFunctionList() {
        return functionList;
    }

    public void setFunctionList(List<EDDSFunctionInfo> functionList) {
        this.functionList = functionList;
    }
}
