/*
 * Holds one CompetitionParticipate value for a response, null until setParticipated stores it.
 */
package ttl.android.winvest.model.ui.cms.community;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.CompetitionParticipate;

public class JoinCompetitionResp extends UIModelBase {
    /**
     * Enum value stored and returned unchanged by the accessors below.
     */
    private CompetitionParticipate participated;

    public CompetitionParticipate getParticipated() {
        return participated;
    }

    public void setParticipated(CompetitionParticipate participated) {
        this.participated = participated;
    }
}
