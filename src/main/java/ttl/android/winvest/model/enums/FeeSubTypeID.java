/*
 * Eleven bare fee sub-type constants with no codes or labels.
 */
package ttl.android.winvest.model.enums;

public enum FeeSubTypeID {
    HKSBSBKG,
    HKSBSSD,
    HKSSSD,
    HKSBSTF,
    HKSBSTL,
    HKSBSMF,
    HKSBSHC,
    HKSBSTFF,
    HKSBTXN,
    HKSBSD,
    HKSBSITL
}
