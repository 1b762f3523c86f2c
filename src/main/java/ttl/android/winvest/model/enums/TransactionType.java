/*
 * Maps each transaction code to a display label key and to an OverrideTransactionType group. Many
 * constants share one group, so the link from code to group is many-to-one. getTransactionTypeBy
 * turns an incoming code into a constant by comparing it with each constant's Java name and falls
 * back to UnKnow when nothing matches. Callers then read getLabelID for the label key and
 * getOverrideTransactionType for the group. Both fields are assigned only in the constructor, so a
 * constant's pairing never changes at run time.
 */
package ttl.android.winvest.model.enums;

public enum TransactionType {
	/**
	 * ALL's label key "ALL_TRANCATION" differs from its name. getTransactionTypeBy("ALL") finds
	 * it, but passing the label key returns UnKnow, because only names are compared.
	 */
	ALL(OverrideTransactionType.All, "ALL_TRANCATION"),
	INR(OverrideTransactionType.Override_INR, "INR"),
	TXW(OverrideTransactionType.Override_TXW, "TXW"),
	ASAB(OverrideTransactionType.Override_ASAB, "ASAB"),
	ASAS(OverrideTransactionType.Override_ASAS, "ASAS"),
	BOU(OverrideTransactionType.Override_BOU, "BOU"),
	CAB(OverrideTransactionType.Override_CAB, "CAB"),
	/**
	 * CAD and CAW (further down) share Override_CAD_CAW, so both report the same group. The same
	 * pairing of a D and a W code onto one group holds for CHD/CHW, CTFD/CTFW, HDFD/HDFW,
	 * LCHD/LCHW, STD/STW and TOSTD/TOSTW.
	 */
	CAD(OverrideTransactionType.Override_CAD_CAW, "CAD"),
	CAE(OverrideTransactionType.Override_CAE, "CAE"),
	CAHC(OverrideTransactionType.Override_CAHC, "CAHC"),
	CAOA(OverrideTransactionType.Override_CAOA, "CAOA"),
	CARW(OverrideTransactionType.Override_CARW, "CARW"),
	CASF(OverrideTransactionType.Override_CASF, "CASF"),
	CATF(OverrideTransactionType.Override_CATF, "CATF"),

	CATFB(OverrideTransactionType.Override_CATFB, "CATFB"),
	CAW(OverrideTransactionType.Override_CAD_CAW, "CAW"),
	CBOU(OverrideTransactionType.Override_CBOU, "CBOU"),
	CHD(OverrideTransactionType.Override_CHD_CHW, "CHD"),

	CHW(OverrideTransactionType.Override_CHD_CHW, "CHW"),
	CSLD(OverrideTransactionType.Override_CSLD, "CSLD"),
	CSTD(OverrideTransactionType.Override_CSTD, "CSTD"),
	CTFD(OverrideTransactionType.Override_CTFD_CTFW, "CTFD"),

	CTFW(OverrideTransactionType.Override_CTFD_CTFW, "CTFW"),
	DEI(OverrideTransactionType.Override_DEI, "DEI"),
	DEO(OverrideTransactionType.Override_DEO, "DEO"),
	DIP(OverrideTransactionType.Override_DIP, "DIP"),

	DIR(OverrideTransactionType.Override_DIR, "DIR"),
	DTFOS(OverrideTransactionType.Override_DTFOS, "DTFOS"),
	DTTOS(OverrideTransactionType.Override_DTTOS, "DTTOS"),
	EXA(OverrideTransactionType.Override_EXA, "EXA"),

	EXAHC(OverrideTransactionType.Override_EXAHC, "EXAHC"),
	EXAVD(OverrideTransactionType.Override_EXAVD, "EXAVD"),
	EXCAD(OverrideTransactionType.Override_EXCAD, "EXCAD"),
	EXHC(OverrideTransactionType.Override_EXHC, "EXHC"),

	EXRFD(OverrideTransactionType.Override_EXRFD, "EXRFD"),
	EXS(OverrideTransactionType.Override_EXS, "EXS"),
	EXTF(OverrideTransactionType.Override_EXTF, "EXTF"),
	HC(OverrideTransactionType.Override_HC, "HC"),

	HDFD(OverrideTransactionType.Override_HDFD_HDFW, "HDFD"),
	HDFW(OverrideTransactionType.Override_HDFD_HDFW, "HDFW"),
	INP(OverrideTransactionType.Override_INP, "INP"),
	/**
	 * INTED, INTEW, INTID and INTIW all map to Override_INTED_INTEW, although the group's name
	 * lists only two of them.
	 */
	INTED(OverrideTransactionType.Override_INTED_INTEW, "INTED"),

	INTEW(OverrideTransactionType.Override_INTED_INTEW, "INTEW"),
	INTID(OverrideTransactionType.Override_INTED_INTEW, "INTID"),
	INTIW(OverrideTransactionType.Override_INTED_INTEW, "INTIW"),
	IPO(OverrideTransactionType.Override_IPO, "IPO"),

	IPOB(OverrideTransactionType.Override_IPOB, "IPOB"),
	IPOCA(OverrideTransactionType.Override_IPOCA, "IPOCA"),
	IPOTC(OverrideTransactionType.Override_IPOTC, "IPOTC"),
	LCHD(OverrideTransactionType.Override_LCHD_LCHW, "LCHD"),

	LCHW(OverrideTransactionType.Override_LCHD_LCHW, "LCHW"),
	LINP(OverrideTransactionType.Override_LINP, "LINP"),
	LINR(OverrideTransactionType.Override_LINR, "LINR"),
	PC(OverrideTransactionType.Override_PC, "PC"),

	PH(OverrideTransactionType.Override_PH, "PH"),
	PSD(OverrideTransactionType.Override_PSD, "PSD"),
	PT(OverrideTransactionType.Override_PT, "PT"),
	RFCA(OverrideTransactionType.Override_RFCA, "RFCA"),

	RFCQ(OverrideTransactionType.Override_RFCQ, "RFCQ"),
	RFHC(OverrideTransactionType.Override_RFHC, "RFHC"),
	RPC(OverrideTransactionType.Override_RPC, "RPC"),
	RPH(OverrideTransactionType.Override_RPH, "RPH"),

	SEAB(OverrideTransactionType.Override_SEAB, "SEAB"),
	SEAS(OverrideTransactionType.Override_SEAS, "SEAS"),
	SESB(OverrideTransactionType.Override_SESB, "SESB"),
	SESS(OverrideTransactionType.Override_SESS, "SESS"),
	SLD(OverrideTransactionType.Override_SLD, "SLD"),

	STC(OverrideTransactionType.Override_STC, "STC"),
	STCF(OverrideTransactionType.Override_STCF, "STCF"),
	STD(OverrideTransactionType.Override_STD_STW, "STD"),

	STW(OverrideTransactionType.Override_STD_STW, "STW"),
	SXC(OverrideTransactionType.Override_SXC, "SXC"),
	SXCD(OverrideTransactionType.Override_SXCD_SXCW, "SXCD"),
	SXCW(OverrideTransactionType.Override_SXCD_SXCW, "SXCW"),

	TFOS(OverrideTransactionType.Override_TFOS, "TFOS"),
	TOAVD(OverrideTransactionType.Override_TOAVD, "TOAVD"),
	TOCAD(OverrideTransactionType.Override_TOCAD, "TOCAD"),
	TOCAF(OverrideTransactionType.Override_TOCAF, "TOCAF"),

	TOHC(OverrideTransactionType.Override_TOHC, "TOHC"),
	TORFD(OverrideTransactionType.Override_TORFD, "TORFD"),
	TORST(OverrideTransactionType.Override_TORST, "TORST"),
	TOSF(OverrideTransactionType.Override_TOSF, "TOSF"),

	TOSTD(OverrideTransactionType.Override_TOSTD_TOSTW, "TOSTD"),
	TOSTW(OverrideTransactionType.Override_TOSTD_TOSTW, "TOSTW"),
	TOTF(OverrideTransactionType.Override_TOTF, "TOTF"),
	TTOS(OverrideTransactionType.Override_TTOS, "TTOS"),

	TXD(OverrideTransactionType.Override_TXD, "TXD"),
    /**
     * From here on, a base code and its underscore variants usually share one group. For example,
     * CCPCD, CCPCD_AMT, CCPCW and CCPCW_AMT all return Override_CCPCD_AMT_CCPCW_AMT.
     */
    CCIPOS(OverrideTransactionType.Override_CCIPOS, "CCIPOS"),
    CCPCD(OverrideTransactionType.Override_CCPCD_AMT_CCPCW_AMT, "CCPCD"),
	CCPCD_AMT(OverrideTransactionType.Override_CCPCD_AMT_CCPCW_AMT, "CCPCD_AMT"),
	CCPCW(OverrideTransactionType.Override_CCPCD_AMT_CCPCW_AMT, "CCPCW"),
	CCPCW_AMT(OverrideTransactionType.Override_CCPCD_AMT_CCPCW_AMT, "CCPCW_AMT"),
    /**
     * SCAC and its three variants SCAC_AMT, SCAC_GRS and SCAC_SCP report the single group
     * Override_SCAC_AMT_GRS_SCP.
     */
    SCAC(OverrideTransactionType.Override_SCAC_AMT_GRS_SCP, "SCAC"),
	SCAC_AMT(OverrideTransactionType.Override_SCAC_AMT_GRS_SCP, "SCAC_AMT"),
	SCAC_GRS(OverrideTransactionType.Override_SCAC_AMT_GRS_SCP, "SCAC_GRS"),
	SCAC_SCP(OverrideTransactionType.Override_SCAC_AMT_GRS_SCP, "SCAC_SCP"),
	SFX(OverrideTransactionType.Override_SFX, "SFX"),
    SCAID(OverrideTransactionType.Override_SCAID_AMT_MF, "SCAID"),
	SCAID_AMT(OverrideTransactionType.Override_SCAID_AMT_MF, "SCAID_AMT"),
	SCAID_MF(OverrideTransactionType.Override_SCAID_AMT_MF, "SCAID_MF"),
    /**
     * Five constants, SCAIW and its AMT, FEE, INT and MF variants, map to the one group
     * Override_SCAIW_AMT_FEE_INT_MF.
     */
    SCAIW(OverrideTransactionType.Override_SCAIW_AMT_FEE_INT_MF, "SCAIW"),
	SCAIW_AMT(OverrideTransactionType.Override_SCAIW_AMT_FEE_INT_MF, "SCAIW_AMT"),
	SCAIW_FEE(OverrideTransactionType.Override_SCAIW_AMT_FEE_INT_MF, "SCAIW_FEE"),
	SCAIW_INT(OverrideTransactionType.Override_SCAIW_AMT_FEE_INT_MF, "SCAIW_INT"),
	SCAIW_MF(OverrideTransactionType.Override_SCAIW_AMT_FEE_INT_MF, "SCAIW_MF"),
    SCAN(OverrideTransactionType.Override_SCAN, "SCAN"),
    SCAO(OverrideTransactionType.Override_SCAO, "SCAO"),
    /**
     * SCAPD shares a group with SCAPW and SCAPW_AMT, even though no SCAPD_AMT constant exists.
     */
    SCAPD(OverrideTransactionType.Override_SCAPD_SCAPW_AMT, "SCAPD"),
	SCAPW(OverrideTransactionType.Override_SCAPD_SCAPW_AMT, "SCAPW"),
	SCAPW_AMT(OverrideTransactionType.Override_SCAPD_SCAPW_AMT, "SCAPW_AMT"),
    SCAS(OverrideTransactionType.Override_SCAS, "SCAS"),
    /**
     * SCATD and SCATD_AMT share Override_SCATD_AMT, while SCATW has its own group, Override_SCATW,
     * unlike most D/W pairs here.
     */
    SCATD(OverrideTransactionType.Override_SCATD_AMT, "SCATD"),
	SCATD_AMT(OverrideTransactionType.Override_SCATD_AMT, "SCATD_AMT"),
	SCATW(OverrideTransactionType.Override_SCATW, "SCATW"),
    SCAVD(OverrideTransactionType.Override_SCAVD_SCAVW, "SCAVD"),
	SCAVW(OverrideTransactionType.Override_SCAVD_SCAVW, "SCAVW"),
    /**
     * The SCAXD codes and the SCAXW codes form two separate groups: Override_SCAXD_AMT_CAMT and
     * Override_SCAXW_AMT.
     */
    SCAXD(OverrideTransactionType.Override_SCAXD_AMT_CAMT, "SCAXD"),
	SCAXD_AMT(OverrideTransactionType.Override_SCAXD_AMT_CAMT, "SCAXD_AMT"),
	SCAXD_CAMT(OverrideTransactionType.Override_SCAXD_AMT_CAMT, "SCAXD_CAMT"),
	SCAXW(OverrideTransactionType.Override_SCAXW_AMT, "SCAXW"),
	SCAXW_AMT(OverrideTransactionType.Override_SCAXW_AMT, "SCAXW_AMT"),
    /**
     * SCCB and SCCS each pull their AMT and INT variants into one group per base code.
     */
    SCCB(OverrideTransactionType.Override_SCCB_AMT_INT, "SCCB"),
	SCCB_AMT(OverrideTransactionType.Override_SCCB_AMT_INT, "SCCB_AMT"),
	SCCB_INT(OverrideTransactionType.Override_SCCB_AMT_INT, "SCCB_INT"),
    SCCS(OverrideTransactionType.Override_SCCS_AMT_INT, "SCCS"),
	SCCS_AMT(OverrideTransactionType.Override_SCCS_AMT_INT, "SCCS_AMT"),
	SCCS_INT(OverrideTransactionType.Override_SCCS_AMT_INT, "SCCS_INT"),
    SCDB(OverrideTransactionType.Override_SCDB, "SCDB"),
    SCDS(OverrideTransactionType.Override_SCDS, "SCDS"),
    SCPSD(OverrideTransactionType.Override_SCPSD_AMT, "SCPSD"),
	SCPSD_AMT(OverrideTransactionType.Override_SCPSD_AMT, "SCPSD_AMT"),
	SCPSW(OverrideTransactionType.Override_SCPSW_AMT, "SCPSW"),
	SCPSW_AMT(OverrideTransactionType.Override_SCPSW_AMT, "SCPSW_AMT"),
	SCSB(OverrideTransactionType.Override_SCSB, "SCSB"),
	SCSS(OverrideTransactionType.Override_SCSS, "SCSS"),
	/**
	 * Each of the SCSXD, SCSXI, SCXLI, SCXSD and SCXTX families pairs its D and W constants onto
	 * one shared group.
	 */
	SCSXDD(OverrideTransactionType.Override_SCSXDD_SCSXDW, "SCSXDD"),
	SCSXDW(OverrideTransactionType.Override_SCSXDD_SCSXDW, "SCSXDW"),
	SCSXID(OverrideTransactionType.Override_SCSXID_SCSXIW, "SCSXID"),
	SCSXIW(OverrideTransactionType.Override_SCSXID_SCSXIW, "SCSXIW"),
	SCXLID(OverrideTransactionType.Override_SCXLID_SCXLIW, "SCXLID"),
	SCXLIW(OverrideTransactionType.Override_SCXLID_SCXLIW, "SCXLIW"),
	SCXSDD(OverrideTransactionType.Override_SCXSDD_SCXSDW, "SCXSDD"),
	SCXSDW(OverrideTransactionType.Override_SCXSDD_SCXSDW, "SCXSDW"),
	SCXTXD(OverrideTransactionType.Override_SCXTXD_SCXTXW, "SCXTXD"),
	SCXTXW(OverrideTransactionType.Override_SCXTXD_SCXTXW, "SCXTXW"),

	SFAC(OverrideTransactionType.Override_SFAC, "SFAC"),
	SFACC(OverrideTransactionType.Override_SFACC, "SFACC"),
	SFACE(OverrideTransactionType.Override_SFACE, "SFACE"),
	SFACQ(OverrideTransactionType.Override_SFACQ, "SFACQ"),
	SFAI(OverrideTransactionType.Override_SFAI, "SFAI"),
	SFAN(OverrideTransactionType.Override_SFAN, "SFAN"),
	SFAP(OverrideTransactionType.Override_SFAP, "SFAP"),
	SFAS(OverrideTransactionType.Override_SFAS, "SFAS"),
	SFASF(OverrideTransactionType.Override_SFASF, "SFASF"),
	SFAT(OverrideTransactionType.Override_SFAT, "SFAT"),
	SFAX(OverrideTransactionType.Override_SFAX, "SFAX"),

	SFC(OverrideTransactionType.Override_SFC, "SFC"),
	SFCCC(OverrideTransactionType.Override_SFCCC, "SFCCC"),
	SFCCE(OverrideTransactionType.Override_SFCCE, "SFCCE"),
	SFCCQ(OverrideTransactionType.Override_SFCCQ, "SFCCQ"),
	SFCSI(OverrideTransactionType.Override_SFCSI, "SFCSI"),
	SFCSP(OverrideTransactionType.Override_SFCSP, "SFCSP"),
	SFCSS(OverrideTransactionType.Override_SFCSS, "SFCSS"),

	SFDSP(OverrideTransactionType.Override_SFDSP, "SFDSP"),
	SFDSS(OverrideTransactionType.Override_SFDSS, "SFDSS"),

	SFWSI(OverrideTransactionType.Override_SFWSI, "SFWSI"),
	SFWSP(OverrideTransactionType.Override_SFWSP, "SFWSP"),
	SFWSS(OverrideTransactionType.Override_SFWSS, "SFWSS"),

	CARI(OverrideTransactionType.Override_CARI, "CARI"),
	DRCRNOTE(OverrideTransactionType.Override_DRCRNOTE,"DRCRNOTE"),
	SCCBM(OverrideTransactionType.Override_SCCBM, "SCCBM"),

	/**
	 * UnKnow is what getTransactionTypeBy returns for any code that matches no constant name, null
	 * included, because String.equalsIgnoreCase(null) is false.
	 */
	UnKnow(OverrideTransactionType.Override_UnKnow, "UNKNOW"),
    /**
     * Other's label key is "label_other" rather than an upper-case code. The lookup matches the
     * name, so "other" in any case returns Other.
     */
    Other(OverrideTransactionType.Override_Other, "label_other");

	/**
	 * Group reported by getOverrideTransactionType. Several constants hold the same group value.
	 */
	private OverrideTransactionType overrideTransactionType;
	private String labelID;

	/**
	 * Enum constructor, run once per constant when the class loads.
	 */
	private TransactionType(OverrideTransactionType overrideTransactionType, String labelID) {
		this.overrideTransactionType = overrideTransactionType;
		this.labelID = labelID;
	}

	/**
	 * Linear scan in declaration order over values(), which gives a fresh array on each call, so
	 * the cost grows with the number of constants. Example: "cad" matches CAD and "ccpcd_amt"
	 * matches CCPCD_AMT, but "CAD_AMT" has no constant and yields UnKnow. Renaming a constant
	 * changes which codes it accepts.
	 */
	public static TransactionType getTransactionTypeBy(String code) {
		for(TransactionType transactionType : TransactionType.values()) {
			if(transactionType.name().equalsIgnoreCase(code)) {
				return transactionType;
			}
		}

		return UnKnow;
	}

	public String getLabelID() {
		return this.labelID;
	}
	public OverrideTransactionType getOverrideTransactionType() {
		return this.overrideTransactionType;
	}
}
