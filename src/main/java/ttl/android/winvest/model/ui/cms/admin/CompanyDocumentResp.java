/*
 * Holds company documents as three lists of SecurityPricacyInfo, one per language, and returns the
 * list that matches a requested Language.
 */
package ttl.android.winvest.model.ui.cms.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.ui.admin.SecurityPricacyInfo;

public class CompanyDocumentResp extends UIModelBase {

    private List zhHansList;
    private List zhHantList;
    private List enList;

    // Falls back to the traditional Chinese list for other languages
    public List<SecurityPricacyInfo> getDocumentListBy(Language languageType) {
        // The == checks compare enum constants by identity. A null languageType matches none of
        // them, so it also falls to the final branch and gets the traditional Chinese list.
        if (Language.zh_TW == languageType) {
            return this.zhHantList;
        } else if (Language.zh_CN == languageType) {
            return this.zhHansList;
        } else if (Language.en_US == languageType) {
            return this.enList;
        } else {
            return this.zhHantList;
        }
    }

    public void setEnList(List<SecurityPricacyInfo> enList) {
        this.enList = enList;
    }

    public void setZhHansList(List<SecurityPricacyInfo> zhHansList) {
        this.zhHansList = zhHansList;
    }

    public void setZhHantList(List<SecurityPricacyInfo> zhHantList) {
        this.zhHantList = zhHantList;
    }
}
