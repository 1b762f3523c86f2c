/*
 * Response model wrapping a list of CompetitionInfo summaries, stored in a raw List and returned
 * by reference through the typed getter.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class CompetitionsResp extends UIModelBase {

    private List competitionInfos;

    public List<CompetitionInfo> getCompetitionInfos() {
        return competitionInfos;
    }

    public void setCompetitionInfos(List<CompetitionInfo> competitionInfos) {
        this.competitionInfos = competitionInfos;
    }

}
