/*
 * Identity document types for password reset, each holding a short type code, a label id for the
 * type name and a label id for the number field's description. getTypeBy maps a code back to a
 * type and falls back to OTH.
 */
package ttl.android.winvest.model.enums;

public enum ResetPswIdentType {
    /**
     * Every constant except OTH shares label_reset_pw_acc_id_number_desc as its description.
     */
    CHID("C", "label_reset_pw_acc_idtype_chain", "label_reset_pw_acc_id_number_desc"),
    HKID("H", "label_reset_pw_acc_idtype_hk", "label_reset_pw_acc_id_number_desc"),
    COI("I", "label_reset_pw_acc_idtype_coi", "label_reset_pw_acc_id_number_desc"),
    LEI("L", "label_reset_pw_acc_idtype_lei", "label_reset_pw_acc_id_number_desc"),
    OID("O", "label_reset_pw_acc_idtype_oid", "label_reset_pw_acc_id_number_desc"),
    PASSPORT("P", "label_reset_pw_acc_idtype_passport", "label_reset_pw_acc_id_number_desc"),
    BR("R", "label_reset_pw_acc_idtype_br", "label_reset_pw_acc_id_number_desc"),
    /**
     * OTH uses a multi-letter code and its own description label, and it is also the default
     * result of getTypeBy.
     */
    OTH("OTH", "label_reset_pw_optionitem_other", "label_reset_pw_acc_id_number_desc_other");

    private String type;
    private String labelId;
    private String descLabelId;

    ResetPswIdentType(String type, String labelId, String descLabelId) {
        this.type = type;
        this.labelId = labelId;
        this.descLabelId = descLabelId;
    }

    /**
     * Compares through identifier() in a case-insensitive way, so "h" gives HKID and "p" gives
     * PASSPORT. An unmatched or null code returns OTH, so the input falls into the "other" choice
     * rather than failing.
     */
    public static ResetPswIdentType getTypeBy(String code) {
        for (ResetPswIdentType idType : values()) {
            if (idType.identifier().equalsIgnoreCase(code)) {
                return idType;
            }
        }
        return OTH;
    }

    public String getDescLabelID() {
        return descLabelId;
    }

    public String getLabelID() {
        return labelId;
    }

    public String getType() {
        return type;
    }


    public String identifier() {
        return type;
    }
}
