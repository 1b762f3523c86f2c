/*
 * Describes one selectable fund filter option: a code, a label key, and selected and enabled flags
 * that start as false and true.
 */
package ttl.android.winvest.model.ui.market;

import com.welnerix.android.view.i18n.LanguageManager;

import java.io.Serializable;

/**
 * Market
 */
public class MarketFundsFilterInfo implements Serializable {

    private String code;

    private String labelName;

    private boolean selected = false;

    private boolean enable = true;

    public String getCode() {
        return code;
    }

    /**
     * Returns the localized text for the stored key through LanguageManager, not the key itself.
     */
    public String getLabelName() {
        return LanguageManager.getInstance().getLabel(labelName);
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
