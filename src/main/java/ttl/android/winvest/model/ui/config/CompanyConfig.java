/*
 * Serializable description of one selectable company: a display name, file and property-file
 * names, icon, button and name resource IDs, and a default flag. Configs sort by company name, and
 * isDefault treats only "Y", in either case, as marking the default.
 */
package ttl.android.winvest.model.ui.config;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class CompanyConfig implements Serializable, Comparable<CompanyConfig> {
    // ===========================================================
    // Fields
    // ===========================================================
    private static final long serialVersionUID = 6132913307559328294L;
    /**
     * companyName starts empty, so comparing fresh configs works; after setCompanyName(null),
     * compareTo throws NullPointerException whichever side holds the null name.
     */
    private String companyName = "";
    private String fileName;
    /**
     * The icon, button and name resource IDs are held as strings rather than int resource IDs; the
     * icon accessors are spelled getInconRscID and setInconRscID.
     */
    private String inconRscID;
    private String buttonRscID;
    private String nameRscID;
    private String defaultFlag;
    private String propertyFileName;

    // ===========================================================
    // Getter & Setter
    // ===========================================================
    public String getButtonRscID() {
        return buttonRscID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getInconRscID() {
        return inconRscID;
    }

    public String getNameRscID() {
        return nameRscID;
    }

    public String getPropertyFileName() {
        return propertyFileName;
    }

    public boolean isDefault() {
        // For example, "Y" and "y" give true, while null, "N" and "yes" give false.
        return "Y".equalsIgnoreCase(defaultFlag);
    }

    public void setButtonRscID(String buttonRscID) {
        this.buttonRscID = buttonRscID;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDefault(String mvDefaultFlag) {
        this.defaultFlag = mvDefaultFlag;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setInconRscID(String inconRscID) {
        this.inconRscID = inconRscID;
    }

    public void setNameRscID(String nameRscID) {
        this.nameRscID = nameRscID;
    }

    public void setPropertyFileName(String propertyFileName) {
        this.propertyFileName = propertyFileName;
    }

    // ===========================================================
    // Other Methods
    // ===========================================================

    @Override
    public int compareTo(@NonNull CompanyConfig another) {
        // Orders configs by company name, comparing the names as strings.
        return this.companyName.compareTo(another.getCompanyName());
    }
}
