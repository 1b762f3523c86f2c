/*
 * Defines phone area options, each with an area code and a label id. getAreaCall builds display
 * strings for every option except OTH, resolving each label through the LanguageManager singleton
 * at call time.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.android.view.i18n.LanguageManager;

import java.util.ArrayList;
import java.util.List;

public enum PhoneType {
    MACAO("+853", "label_phone_macao"),
    HK("+852", "label_phone_hk"),
    CN("+86", "label_phone_cn"),
    OTH("OTH", "label_reset_pw_optionitem_other");
    private String areaCode;
    private String label;

    PhoneType(String areaCode, String label) {
        this.areaCode = areaCode;
        this.label = label;
    }

    /**
     * Returns a new list each call, in declaration order: the MACAO, HK and CN entries, three
     * strings in all.
     */
    public static List<String> getAreaCall() {
        List<String> areaCallLabelList = new ArrayList<String>();
        for (PhoneType phoneType : PhoneType.values()) {
            // OTH is skipped because its areaCode is a marker rather than a dialing prefix.
            if (phoneType != PhoneType.OTH) {
                // Puts the localized label first and appends the area code with no separator,
                // giving the label text followed by "+853" for MACAO.
                String areaCall = LanguageManager.getInstance().getLabel(phoneType.getLabel()) + phoneType.getAreaCode();
                areaCallLabelList.add(areaCall);
            }
        }
        return areaCallLabelList;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getLabel() {
        return label;
    }
}
