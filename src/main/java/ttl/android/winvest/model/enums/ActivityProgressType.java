/*
 * Turns a progress string into one of three activity states or a fallback, each carrying a label
 * ID.
 */
package ttl.android.winvest.model.enums;

public enum ActivityProgressType {

    Held("held", "label_held"),
    Complete("complete", "label_completed"),
    Pending("pending", "label_pending"),
    UnKnow("UnKnow", "UnKnow");

    private String mvProgress;
    private String labelID;

    ActivityProgressType(String mvP, String labID) {
        mvProgress = mvP;
        labelID = labID;
    }

    /**
     * Compares each state's progress string in turn with exact, case-sensitive equals, so "held"
     * gives Held but "Held" gives UnKnow. Null and the literal "UnKnow" also give UnKnow.
     */
    public static ActivityProgressType getActivityProgressType(String mvProgress) {
        if (mvProgress == null)
            return ActivityProgressType.UnKnow;

        if (Held.getMvProgress().equals(mvProgress))
            return ActivityProgressType.Held;

        if (Complete.getMvProgress().equals(mvProgress))
            return ActivityProgressType.Complete;

        if (Pending.getMvProgress().equals(mvProgress))
            return ActivityProgressType.Pending;

        return UnKnow;
    }

    public String getLabelID() {
        return labelID;
    }

    public String getMvProgress() {
        return mvProgress;
    }
}
