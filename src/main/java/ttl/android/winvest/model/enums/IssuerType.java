package ttl.android.winvest.model.enums;

/**
 * Warrant and CBBC issuers, named by the issuer code that the quote data tags each warrant with;
 * the configuration lists the ones offered (MarketDataInfo.getIssuerTypeArr). ALL selects every
 * issuer.
 */
public enum IssuerType {
    ALL,
    BI,
    BP,
    CS,
    CT,
    GS,
    HS,
    HT,
    JP,
    MB,
    MS,
    SG,
    UB,
    VT;

    /** Label key of the issuer's name. */
    public String getLabel() {
        return "label_issuer_" + name();
    }
}
