package ttl.android.winvest.api.mds.ms;

/**
 * Constants are matched by name() against reply field IDs, so renaming one breaks that match.
 */
public enum MSFids {
    H1,
    S12,
    D2,
    H8,// pricechg
    H14,// percent chg
    D18,// day high
    D19,// day low
    D17,// day open
    D20,// pre close
    D2374,// w52height
    D2375,// w52low
    D16,// vol
    D423,// turnover
    D966,// date
    D942,// time
    D953,// date
    D952;// time

}
