/*
 * Maps numeric status strings to account sub-statuses through an exact, case-sensitive lookup.
 */
package ttl.android.winvest.model.enums;

public enum AccountSubStatusID {
    Pending("99"),
    Rejected("100"),
    Approved("12"),
    Unkown("");

    private String statusID;

    AccountSubStatusID(String sID) {
        this.statusID = sID;
    }

    public String getStatusID() {
        return statusID;
    }

    /**
     * "12" returns Approved, and null or any string not equal to a listed ID returns Unkown.
     */
    public static AccountSubStatusID getAccountSubStatusID(String status) {
        if (status == null) {
            return Unkown;
        }

        AccountSubStatusID[] status2s = AccountSubStatusID.values();
        for (AccountSubStatusID s : status2s)
            if (s.getStatusID().equals(status)) {
                return s;
            }

        return Unkown;

    }
}
