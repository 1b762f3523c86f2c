/*
 * Describes one row of financial detail: a label, a list of string values and three display flags
 * for header, highlight and sign, all false until set. The accessors read and write the fields
 * directly.
 */
package ttl.android.winvest.model.ui.market;

import java.io.Serializable;
import java.util.List;

/**
 * 财务数据详细模型
 */
public class MarketFinanceReportDetialModel implements Serializable {

    /**
     * Stored as a raw List but exposed and set as List<String>. The setter keeps the list it is
     * given rather than a copy.
     */
    private List simpleList;

    private boolean flagHighlight = false;

    private boolean flagSign = false;

    private boolean flagHeader = false;

    private String label;

    public String getLabel() {
        return label;
    }

    public List<String> getSimpleList() {
        return simpleList;
    }

    public boolean isFlagHeader() {
        return flagHeader;
    }

    public boolean isFlagHighlight() {
        return flagHighlight;
    }

    public boolean isFlagSign() {
        return flagSign;
    }

    public void setFlagHeader(boolean flagHeader) {
        this.flagHeader = flagHeader;
    }

    public void setFlagHighlight(boolean flagHighlight) {
        this.flagHighlight = flagHighlight;
    }

    public void setFlagSign(boolean flagSign) {
        this.flagSign = flagSign;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSimpleList(List<String> simpleList) {
        this.simpleList = simpleList;
    }

}
