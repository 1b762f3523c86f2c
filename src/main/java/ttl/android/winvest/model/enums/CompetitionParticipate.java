/*
 * Maps participation status codes to the label to show. Pending and Cancelled share one label, as
 * do Complete and Applied, so a label alone cannot tell them apart.
 */
package ttl.android.winvest.model.enums;

public enum CompetitionParticipate {

	Pending("pending", "label_join_game"),
	Cancelled("cancelled", "label_join_game"),
	Complete("complete", "label_join_complete"),
	Applied("applied", "label_join_complete"),
    UnKnow("UNKNOW", "UNKNOW");

	private String code;
	private String labelId;

    private CompetitionParticipate(String code, String labelId) {
		this.code = code;
		this.labelId = labelId;
	}

    /**
     * Ignores case, e.g. 'COMPLETE' gives Complete; null or unmatched input gives UnKnow, never
     * null.
     */
    public static CompetitionParticipate getCompetitionParticipate(String label) {
		for (CompetitionParticipate status : values()) {
			if (status.getCode().equalsIgnoreCase(label)) {
				return status;
			}
		}

        return UnKnow;
	}

	public String getCode() {
		return code;
	}

	public String getLabelID() {
		return labelId;
	}

}
