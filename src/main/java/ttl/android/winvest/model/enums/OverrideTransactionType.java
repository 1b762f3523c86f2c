/*
 * Maps transaction type codes to the label ids the UI shows for them. Each constant holds a code
 * and a display label id. getOverrideTransactionTypeBy turns a code string into a constant, and
 * the two getters read its fields back. Most constants use the same string for both, but some
 * differ, so code and label id cannot be swapped freely. Any code that matches no constant
 * resolves to Override_UnKnow, so lookups never return null.
 */
package ttl.android.winvest.model.enums;

public enum OverrideTransactionType {
    /**
     * All pairs the code ALL with the label id ALL_TRANCATION, so a lookup of "all" in any letter
     * case returns this constant.
     */
    All("ALL", "ALL_TRANCATION"),
    Override_INR("INR", "INR"),
    Override_TXW("TXW", "TXW"),
    Override_ASAB("ASAB", "ASAB"),
    Override_ASAS("ASAS", "ASAS"),
    Override_BOU("BOU", "BOU"),
    Override_CAB("CAB", "CAB"),
    Override_CAD_CAW("CAD_CAW", "CAD_CAW"),
    Override_CAE("CAE", "CAE"),
    Override_CAHC("CAHC", "CAHC"),
    Override_CAOA("CAOA", "CAOA"),
    Override_CARW("CARW", "CARW"),
    Override_CASF("CASF", "CASF"),
    Override_CATF("CATF", "CATF"),
    Override_CATFB("CATFB", "CATFB"),
    Override_CBOU("CBOU", "CBOU"),
    Override_CHD_CHW("CHD_CHW", "CHD_CHW"),
    Override_CSLD("CSLD", "CSLD"),
    Override_CSTD("CSTD", "CSTD"),
    Override_CTFD_CTFW("CTFD_CTFW", "CTFD_CTFW"),
    Override_DEI("DEI", "DEI"),
    Override_DEO("DEO", "DEO"),
    Override_DIP("DIP", "DIP"),
    Override_DIR("DIR", "DIR"),
    Override_DTFOS("DTFOS", "DTFOS"),
    Override_DTTOS("DTTOS", "DTTOS"),
    Override_EXA("EXA", "EXA"),
    Override_EXAHC("EXAHC", "EXAHC"),
    Override_EXAVD("EXAVD", "EXAVD"),
    Override_EXCAD("EXCAD", "EXCAD"),
    Override_EXHC("EXHC", "EXHC"),
    Override_EXRFD("EXRFD", "EXRFD"),
    Override_EXS("EXS", "EXS"),
    Override_EXTF("EXTF", "EXTF"),
    Override_HC("HC", "HC"),
    Override_HDFD_HDFW("HDFD_HDFW", "HDFD_HDFW"),
    Override_INP("INP", "INP"),
    Override_INTED_INTEW("INTED_INTEW", "INTED_INTEW"),
    Override_INTID_INTIW("INTID_INTIW", "INTID_INTIW"),
    Override_IPO("IPO", "IPO"),
    Override_IPOB("IPOB", "IPOB"),
    Override_IPOCA("IPOCA", "IPOCA"),
    Override_IPOTC("IPOTC", "IPOTC"),
    Override_LCHD_LCHW("LCHD_LCHW", "LCHD_LCHW"),
    Override_LINP("LINP", "LINP"),
    Override_LINR("LINR", "LINR"),
    Override_PC("PC", "PC"),
    Override_PH("PH", "PH"),
    Override_PSD("PSD", "PSD"),
    Override_PT("PT", "PT"),
    Override_RFCA("RFCA", "RFCA"),
    Override_RFCQ("RFCQ", "RFCQ"),
    Override_RFHC("RFHC", "RFHC"),
    Override_RPC("RPC", "RPC"),
    Override_RPH("RPH", "RPH"),
    Override_SEAB("SEAB", "SEAB"),
    Override_SEAS("SEAS", "SEAS"),
    Override_SESB("SESB", "SESB"),
    Override_SESS("SESS", "SESS"),
    Override_SLD("SLD", "SLD"),
    Override_STC("STC", "STC"),
    Override_STCF("STCF", "STCF"),
    Override_STD_STW("STD_STW", "STD_STW"),
    Override_SXC("SXC", "SXC"),
    Override_SXCD_SXCW("SXCD_SXCW", "SXCD_SXCW"),
    Override_TFOS("TFOS", "TFOS"),
    Override_TOAVD("TOAVD", "TOAVD"),
    Override_TOCAD("TOCAD", "TOCAD"),
    Override_TOCAF("TOCAF", "TOCAF"),
    Override_TOHC("TOHC", "TOHC"),
    Override_TORFD("TORFD", "TORFD"),
    Override_TORST("TORST", "TORST"),
    Override_TOSF("TOSF", "TOSF"),
    Override_TOSTD_TOSTW("TOSTD_TOSTW", "TOSTD_TOSTW"),
    Override_TOTF("TOTF", "TOTF"),
    Override_TTOS("TTOS", "TTOS"),
    Override_TXD("TXD", "TXD"),
    Override_CCIPOS("CCIPOS", "CCIPOS"),
    Override_CCPCD_AMT_CCPCW_AMT("CCPCD_AMT_CCPCW_AMT", "CCPCD_AMT_CCPCW_AMT"),
    Override_CCPCW_AMT("CCPCW_AMT", "CCPCW_AMT"),
    Override_CCPCD("CCPCD", "CCPCD"),
    Override_CCPCW("CCPCW", "CCPCW"),
    /**
     * Some constants keep a long code but a shorter label id: SCAC_AMT_GRS_SCP displays under
     * SCAC, and SCAIW_AMT_FEE_INT_MF under SCAIW.
     */
    Override_SCAC_AMT_GRS_SCP("SCAC_AMT_GRS_SCP", "SCAC"),
    Override_SFX("SFX", "SFX"),
    Override_SCAID_AMT_MF("SCAID_AMT_MF", "SCAID"),
    Override_SCAIW_AMT_FEE_INT_MF("SCAIW_AMT_FEE_INT_MF", "SCAIW"),
    Override_SCAN("SCAN", "SCAN"),
    Override_SCAO("SCAO", "SCAO"),
    Override_SCAPD_SCAPW_AMT("SCAPD_SCAPW_AMT", "SCAPD_SCAPW_AMT"),
    Override_SCAS("SCAS", "SCAS"),
    Override_SCATD_AMT("SCATD_AMT", "SCATD"),
    Override_SCATW("SCATW", "SCATW"),
    Override_SCAVD_SCAVW("SCAVD_SCAVW", "SCAVD_SCAVW"),
    Override_SCAXD_AMT_CAMT("SCAXD_AMT_CAMT", "SCAXD"),
    Override_SCAXW_AMT("SCAXW_AMT", "SCAXW"),
    Override_SCCB_AMT_INT("SCCB_AMT_INT", "SCCB"),
    Override_SCCS_AMT_INT("SCCS_AMT_INT", "SCCS"),
    Override_SCDB("SCDB", "SCDB"),
    Override_SCDS("SCDS", "SCDS"),
    Override_SCPSD_AMT("SCPSD_AMT", "SCPSD"),
    Override_SCPSW_AMT("SCPSW_AMT", "SCPSW"),
    Override_SCSB("SCSB", "SCSB"),
    Override_SCSS("SCSS", "SCSS"),
    Override_SCSXDD_SCSXDW("SCSXDD_SCSXDW", "SCSXDD_SCSXDW"),
    Override_SCSXID_SCSXIW("SCSXID_SCSXIW", "SCSXID_SCSXIW"),
    Override_SCXLID_SCXLIW("SCXLID_SCXLIW", "SCXLID_SCXLIW"),
    Override_SCXSDD_SCXSDW("SCXSDD_SCXSDW", "SCXSDD_SCXSDW"),
    Override_SCXTXD_SCXTXW("SCXTXD_SCXTXW", "SCXTXD_SCXTXW"),
    Override_SFAC("SFAC", "SFAC"),
    Override_SFACC("SFACC", "SFACC"),
    Override_SFACE("SFACE", "SFACE"),
    Override_SFACQ("SFACQ", "SFACQ"),
    Override_SFAI("SFAI", "SFAI"),
    Override_SFAN("SFAN", "SFAN"),
    Override_SFAP("SFAP", "SFAP"),
    Override_SFAS("SFAS", "SFAS"),
    Override_SFASF("SFASF", "SFASF"),
    Override_SFAT("SFAT", "SFAT"),
    Override_SFAX("SFAX", "SFAX"),
    Override_SFC("SFC", "SFC"),
    Override_SFCCC("SFCCC", "SFCCC"),
    Override_SFCCE("SFCCE", "SFCCE"),
    Override_SFCCQ("SFCCQ", "SFCCQ"),
    Override_SFCSI("SFCSI", "SFCSI"),
    Override_SFCSP("SFCSP", "SFCSP"),
    Override_SFCSS("SFCSS", "SFCSS"),
    Override_SFDSP("SFDSP", "SFDSP"),
    Override_SFDSS("SFDSS", "SFDSS"),
    Override_SFWSI("SFWSI", "SFWSI"),
    Override_SFWSP("SFWSP", "SFWSP"),
    Override_SFWSS("SFWSS", "SFWSS"),
    Override_CARI("CARI", "CARI"),
    Override_DRCRNOTE("DRCRNOTE", "DRCRNOTE"),
    Override_SCCBM("SCCBM", "SCCBM"),
    /**
     * Override_UnKnow is the lookup fallback, and its own code "UnKnow" also matches it directly.
     */
    Override_UnKnow("UnKnow", "UnKnow"),
    /**
     * Override_Other takes its display text from label_other rather than from its code.
     */
    Override_Other("Other", "label_other");

    /**
     * labelId is returned by getDisplayNameLabelID for display, while code is the only field that
     * lookups compare.
     */
    private final String labelId;
    private final String code;

    /**
     * Scans the constants in declaration order and returns the first whose code equals the
     * argument, ignoring case. For example, "scaid_amt_mf" yields Override_SCAID_AMT_MF, whose
     * label id is SCAID. A null argument never matches, because equalsIgnoreCase(null) is false,
     * so it falls through to Override_UnKnow.
     */
    public static OverrideTransactionType getOverrideTransactionTypeBy(String code) {
        for (OverrideTransactionType overrideOverrideTransactionType : OverrideTransactionType.values()) {
            if (overrideOverrideTransactionType.getCode().equalsIgnoreCase(code)) {
                return overrideOverrideTransactionType;
            }
        }
        return Override_UnKnow;
    }

    /**
     * Parameters arrive as (code, labelId), the reverse of the field order, so each constant must
     * list its code first.
     */
    OverrideTransactionType(String code, String labelId) {
        this.labelId = labelId;
        this.code = code;
    }

    public String getDisplayNameLabelID() {
        return labelId;
    }

    public String getCode() {
        return code;
    }
}
