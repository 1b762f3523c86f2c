/*
 * Catalogs order statuses by their raw code, with each constant carrying three views of the same
 * state (an EndUserNewStatus, an EndUserStatus and an OverrideInternalStatus) plus a string
 * resource key for display. Raw text enters through getInternalStatusBy, which matches the
 * constant name. getInternalStatus goes the other way, collecting every constant that maps to a
 * given EndUserNewStatus. The whole mapping lives in the constant list, so changing a constant's
 * arguments changes both lookups and everything the getters feed. The two end-user views do not
 * always agree: PEX, for instance, is PartiallyFilled on one and Pending on the other.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.log.Logr;

import java.util.ArrayList;
import java.util.List;

public enum InternalStatus {
    /**
     * Arguments follow constructor order: EndUserNewStatus first, then EndUserStatus, then the
     * override, then the label key. This is not the order in which the fields are declared below.
     * Every label key here is "internal_status_" followed by the constant name.
     */
    BIX(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_BIX"),
    BMS(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_NEW, "internal_status_BMS"),
    BPM(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_WC, "internal_status_BPM"),
    BSS(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_NEW, "internal_status_BSS"),
    CAN(EndUserNewStatus.Cancelled, EndUserStatus.Cancelled, OverrideInternalStatus.Override_CAN, "internal_status_CAN"),
    CMO(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_NEW, "internal_status_CMO"),
    /**
     * Every FullyFilled constant uses Override_FEX. The _P variants keep FullyFiled on the
     * EndUserStatus axis but report PartiallyFilled on the new axis, together with Override_PEX.
     */
    CPD(EndUserNewStatus.FullyFilled, EndUserStatus.FullyFiled, OverrideInternalStatus.Override_FEX, "internal_status_CPD"),
    CPD_P(EndUserNewStatus.PartiallyFilled, EndUserStatus.FullyFiled, OverrideInternalStatus.Override_PEX, "internal_status_CPD_P"),
    /**
     * EXP is the only constant with Expired and Override_EXP, yet its EndUserStatus is Cancelled.
     * Filtering on EndUserStatus.Cancelled therefore mixes expired, rejected and cancelled orders.
     */
    EXP(EndUserNewStatus.Expired, EndUserStatus.Cancelled, OverrideInternalStatus.Override_EXP, "internal_status_EXP"),
    FLL(EndUserNewStatus.FullyFilled, EndUserStatus.FullyFiled, OverrideInternalStatus.Override_FEX, "internal_status_FLL"),
    FLL_P(EndUserNewStatus.PartiallyFilled, EndUserStatus.FullyFiled, OverrideInternalStatus.Override_PEX, "internal_status_FLL_P"),
    /**
     * IAV, IAS, IAP and SOI are the four constants mapped to Override_IAT, and each is Pending on
     * both end-user axes.
     */
    IAV(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_IAT, "internal_status_IAV"),
    IAS(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_IAT, "internal_status_IAS"),
    IAP(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_IAT, "internal_status_IAP"),
    /**
     * The rejected codes (KLL, REJ, CDJ and SPJ) share Override_REJ and show as Cancelled on the
     * EndUserStatus axis.
     */
    KLL(EndUserNewStatus.Rejected, EndUserStatus.Cancelled, OverrideInternalStatus.Override_REJ, "internal_status_KLL"),
    MPA(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_WA, "internal_status_MPA"),
    /**
     * MPS and MXS are the only constants mapped to Override_WM.
     */
    MPS(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_WM, "internal_status_MPS"),
    MSD(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_NEW, "internal_status_MSD"),
    MXX(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_MXX"),
    PAI(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_PAI"),
    PAP(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_WA, "internal_status_PAP"),
    PSB(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_NEW, "internal_status_PSB"),
    PRB(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_PRB"),
    /**
     * PXP alone uses Override_PXP, while the other partially filled codes use Override_PEX.
     * Switching on the override therefore separates PXP from CPD_P, FLL_P, PEX and SPX.
     */
    PXP(EndUserNewStatus.PartiallyFilled, EndUserStatus.FullyFiled, OverrideInternalStatus.Override_PXP, "internal_status_PXP"),
    REJ(EndUserNewStatus.Rejected, EndUserStatus.Cancelled, OverrideInternalStatus.Override_REJ, "internal_status_REJ"),
    SOI(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_IAT, "internal_status_SOI"),
    /**
     * SOR is the only Triggered constant, so getInternalStatus(EndUserNewStatus.Triggered) returns
     * a one-element list holding SOR.
     */
    SOR(EndUserNewStatus.Triggered, EndUserStatus.Pending, OverrideInternalStatus.Override_TRIGGER, "internal_status_SOR"),
    STB(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_NEW, "internal_status_STB"),
    WRN(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_WRN"),
    WRR(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_WRR"),
    SIB(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_SIB"),
    /**
     * Unlike CPD_P, FLL_P and PXP, PEX is Pending on the EndUserStatus axis. A query on
     * EndUserStatus.FullyFiled therefore picks up those three but not PEX or SPX.
     */
    PEX(EndUserNewStatus.PartiallyFilled, EndUserStatus.Pending, OverrideInternalStatus.Override_PEX, "internal_status_PEX"),
    PAL(EndUserNewStatus.FullyFilled, EndUserStatus.FullyFiled, OverrideInternalStatus.Override_FEX, "internal_status_PAL"),
    ALT(EndUserNewStatus.FullyFilled, EndUserStatus.FullyFiled, OverrideInternalStatus.Override_FEX, "internal_status_ALT"),
    /**
     * WC maps to Override_Q, not Override_WC; only BPM uses Override_WC. WC and CON are the only
     * Override_Q constants whose new status is Pending rather than Open.
     */
    WC(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_WC"),
    CON(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_CON"),
    COI(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_COI"),
    OCO(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_OCO"),
    OCI(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_OCI"),
    PRJ(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_PRJ"),

    DEA(EndUserNewStatus.Cancelled, EndUserStatus.Cancelled, OverrideInternalStatus.Override_CAN, "internal_status_DEA"),
    CDO(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_CDO"),
    CDC(EndUserNewStatus.Cancelled, EndUserStatus.Cancelled, OverrideInternalStatus.Override_CAN, "internal_status_CDC"),
    CDF(EndUserNewStatus.FullyFilled, EndUserStatus.FullyFiled, OverrideInternalStatus.Override_FEX, "internal_status_CDF"),
    CDE(EndUserNewStatus.Cancelled, EndUserStatus.Cancelled, OverrideInternalStatus.Override_CAN, "internal_status_CDE"),
    CDP(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_CDP"),
    CDJ(EndUserNewStatus.Rejected, EndUserStatus.Cancelled, OverrideInternalStatus.Override_REJ, "internal_status_CDJ"),
    CDS(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_NEW, "internal_status_CDS"),
    CDD(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_CDD"),
    CDA(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_WA, "internal_status_CDA"),
    SPO(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_SPO"),
    SPC(EndUserNewStatus.Cancelled, EndUserStatus.Cancelled, OverrideInternalStatus.Override_CAN, "internal_status_SPC"),
    SPF(EndUserNewStatus.FullyFilled, EndUserStatus.FullyFiled, OverrideInternalStatus.Override_FEX, "internal_status_SPF"),
    SPE(EndUserNewStatus.Cancelled, EndUserStatus.Cancelled, OverrideInternalStatus.Override_CAN, "internal_status_SPE"),
    SPP(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_SPP"),


    PAS(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_WA, "internal_status_PAS"),
    NEW(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_NEW, "internal_status_NEW"),
    PDN(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_PDN"),
    WA(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_WA, "internal_status_WA"),
    RD(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_RD"),
    Q(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_Q"),
    FEX(EndUserNewStatus.FullyFilled, EndUserStatus.FullyFiled, OverrideInternalStatus.Override_FEX, "internal_status_FEX"),
    UND(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_UND"),


    PAD(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_PAD"),
    MTS(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_MTS"),
    SPM(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_SPM"),
    SPJ(EndUserNewStatus.Rejected, EndUserStatus.Cancelled, OverrideInternalStatus.Override_REJ, "internal_status_SPJ"),
    SPX(EndUserNewStatus.PartiallyFilled, EndUserStatus.Pending, OverrideInternalStatus.Override_PEX, "internal_status_SPX"),
    SPA(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_SPA"),
    SPL(EndUserNewStatus.Cancelled, EndUserStatus.Cancelled, OverrideInternalStatus.Override_CAN, "internal_status_SPL"),
    ALF(EndUserNewStatus.FullyFilled, EndUserStatus.FullyFiled, OverrideInternalStatus.Override_FEX, "internal_status_ALF"),

    /**
     * SND and SOS are the only constants with Override_SND, and both are Open and Pending on the
     * end-user axes.
     */
    SND(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_SND, "internal_status_SND"),
    SOS(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_SND, "internal_status_SOS"),
    ACK(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_ACK"),
    ACS(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_ACS"),
    AIS(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_AIS"),
    AMS(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_AMS"),
    AOC(EndUserNewStatus.Cancelled, EndUserStatus.Cancelled, OverrideInternalStatus.Override_CAN, "internal_status_AOC"),
    AXS(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_AXS"),
    FAK(EndUserNewStatus.FullyFilled, EndUserStatus.FullyFiled, OverrideInternalStatus.Override_FEX, "internal_status_FAK"),
    MDS(EndUserNewStatus.Open, EndUserStatus.Pending, OverrideInternalStatus.Override_Q, "internal_status_MDS"),
    MXS(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_WM, "internal_status_MXS"),
    PAA(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_WA, "internal_status_PAA"),
    PAH(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_WA, "internal_status_PAH"),
    PAX(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_WA, "internal_status_PAX"),
    PMS(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_WA, "internal_status_PMS"),
    PSH(EndUserNewStatus.Pending, EndUserStatus.Pending, OverrideInternalStatus.Override_WA, "internal_status_PSH"),
    
    
    /**
     * UNKNOW is the only constant with All on every axis, so
     * getInternalStatus(EndUserNewStatus.All) returns just [UNKNOW]. getInternalStatusBy returns
     * it only for the exact text "UNKNOW", never as a fallback.
     */
    UNKNOW(EndUserNewStatus.All, EndUserStatus.All, OverrideInternalStatus.All, "internal_status_UNKNOW");


    /**
     * These fields are set once in the constructor from the constant's arguments and are exposed
     * unchanged through the getters.
     */
    private final EndUserStatus endUserStatus;
    private final EndUserNewStatus endUserNewStatus;
    private final OverrideInternalStatus overrideStatus;
    private final String internalDisplayLabelID;

    InternalStatus(EndUserNewStatus endUserNewStatus, EndUserStatus endUserStatus, OverrideInternalStatus overrideStatus, String labelId) {
        this.endUserStatus = endUserStatus;
        this.endUserNewStatus = endUserNewStatus;
        this.overrideStatus = overrideStatus;
        this.internalDisplayLabelID = labelId;
    }

    /**
     * Scans values() in declaration order and compares by identity, so the result follows the
     * constant list; for example, EndUserNewStatus.Rejected yields [KLL, REJ, CDJ, SPJ]. A fresh
     * ArrayList is built on each call. A status that no constant uses, or null, gives an empty
     * list rather than null.
     */
    public static List<InternalStatus> getInternalStatus(EndUserNewStatus endUserNewStatus) {
        List<InternalStatus> resultList = new ArrayList<InternalStatus>();
        for (InternalStatus status : InternalStatus.values()) {


            if (status.getEndUserNewStatus() == endUserNewStatus) {
                resultList.add(status);
            }
        }
        return resultList;
    }


    /**
     * Matches the exact, case-sensitive constant name, so "CPD_P" resolves but "cpd_p" does not.
     * On no match, including null input (because equals(null) is false), it logs the value and
     * returns null rather than UNKNOW. Callers must check for null before calling a getter.
     */
    public static InternalStatus getInternalStatusBy(String value) {

        for (InternalStatus status : InternalStatus.values()) {
            if (status.name().equals(value)) {
                return status;
            }
        }
        Logr.d("*****InternalStatus missing status : " + value);
        return null;
    }

    public EndUserNewStatus getEndUserNewStatus() {
        return endUserNewStatus;
    }

    public EndUserStatus getEndUserStatus() {
        return endUserStatus;
    }


    /**
     * Returns the resource key passed as the fourth constructor argument, for example
     * "internal_status_SOR" for SOR.
     */
    public String getInternalDisplayLabelID() {
        return internalDisplayLabelID;
    }


    public OverrideInternalStatus getOverrideStatus() {
        return overrideStatus;
    }
}
