/*
 * Serializable grouping of functions: an id, a classification name, a list of MoreFunctionInfo
 * entries and a function code. Each value is held and returned exactly as set.
 */
package ttl.android.winvest.model.ui.home;

import java.io.Serializable;
import java.util.List;

import ttl.android.winvest.model.ui.config.MoreFunctionInfo;

public class FunctionModel implements Serializable {
    private String id;
    private String classificationName;
    private List moreFunctions;
    /**
     * Starts as an empty string rather than null, so getFunCode returns non-null until setFunCode
     * is given null.
     */
    private String funCode = "";

    public String getClassificationMame() {
        return classificationName;
    }

    public String getFunCode() {
        return funCode;
    }

    public String getId() {
        return id;
    }

    public List<MoreFunctionInfo> getMoreFunctions() {
        return moreFunctions;
    }

    public void setClassificationMame(String classificationName) {
        this.classificationName = classificationName;
    }

    public void setFunCode(String funCode) {
        this.funCode = funCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the list itself; getMoreFunctions hands back that same list object.
     */
    public void setMoreFunctionList(List<MoreFunctionInfo> moreFunctions) {
        this.moreFunctions = moreFunctions;
    }
}
