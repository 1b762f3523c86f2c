/*
 * Describes a masked case-view screen for one function code: flags for login, step mode and
 * reminders, an spKey string, and a list of CaseViewItemInfo entries. Two lists are kept:
 * caseViews is the full configured list and tempCaseViews is what getCaseViews returns. Until
 * setTempCaseViews runs, the first read makes tempCaseViews share caseViews. Afterwards it is a
 * separate list filtered by the user's account type. Step mode depends on whether any item has an
 * overlay picture.
 */
package ttl.android.winvest.model.ui.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MaskCaseViewInfo extends BaseConfigInfo {
	
    private String functionCode;
    
    private boolean loginrequire;
    
    private boolean step;
    
    private boolean remind;
    
    /**
     * Held as a raw List and handed out as List<CaseViewItemInfo>; its setter accepts only that
     * element type.
     */
    private List caseViews;

    private String spKey;
    
    /**
     * Either null, the same object as caseViews, or a separate filtered list built by
     * setTempCaseViews.
     */
    private List tempCaseViews;

    public List<CaseViewItemInfo> getCaseViews() {
        return getTempCaseViews();
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public String getSpKey() {
        return spKey;
    }
    
    /**
     * Once tempCaseViews is set, a later setCaseViews no longer changes what this returns until
     * setTempCaseViews rebuilds the list.
     */
    public List<CaseViewItemInfo> getTempCaseViews(){
        if(tempCaseViews == null){
            tempCaseViews = caseViews;
        }
        return tempCaseViews;
    }
    
    public boolean isLoginrequire() {
        return loginrequire;
    }

    /**
     * True as soon as one item has a non-empty getOverPic value; TextUtils.isEmpty treats null and
     * "" alike. A null list gives false.
     */
    public boolean isMaskImageModel(){
        if(caseViews == null){
            return false;
        }
        for(Iterator<CaseViewItemInfo> iterator = caseViews.iterator();iterator.hasNext();){
            CaseViewItemInfo caseView = iterator.next();
            if(!TextUtils.isEmpty(caseView.getOverPic())){
                return true;
            }
        }
        return false;
    }

    public boolean isRemind() {
        return remind;
    }

    /**
     * In mask image mode the configured step flag is ignored and the item count decides: two items
     * give true, one gives false. Otherwise the stored flag is returned.
     */
    public boolean isStep() {
        if (isMaskImageModel()) {
            return caseViews.size() > 1;
        } else {
            return step;
        }
    }

    public void setCaseViews(List<CaseViewItemInfo> caseViews) {
        this.caseViews = caseViews;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public void setLoginrequire(boolean loginrequire) {
        this.loginrequire = loginrequire;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public void setSpKey(String spKey) {
        this.spKey = spKey;
    }

    public void setStep(boolean step) {
        this.step = step;
    }
    
    public void setTempCaseViews(String userAccType) {
        // A fresh list replaces tempCaseViews while it still aliases caseViews, so the clear below
        // empties only the filtered copy and never the configured list.
        if(tempCaseViews == null || tempCaseViews == caseViews){
            tempCaseViews = new ArrayList<CaseViewItemInfo>();
        }
        tempCaseViews.clear();
        // A null or blank account type copies every item. Otherwise only items whose
        // isSupportAccType accepts the type are kept, in their original order. caseViews must be
        // set before this runs.
        if(userAccType == null || "".equals(userAccType.trim())){
            tempCaseViews.addAll(caseViews);
        }else{
            for(Iterator<CaseViewItemInfo> iterator = caseViews.iterator();iterator.hasNext();){
                CaseViewItemInfo caseView = iterator.next();
                if(caseView.isSupportAccType(userAccType)){
                    tempCaseViews.add(caseView);
                }
            }
        }
    }

}
