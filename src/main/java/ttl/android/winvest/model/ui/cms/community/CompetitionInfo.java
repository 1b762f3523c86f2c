/*
 * Summary of one competition for a list: times, a game id, participation status, order, poster, a
 * public flag, a raw state and a raw support-register string. Two getters convert on read instead
 * of returning the stored value, so for those two fields the getter output differs in type or
 * meaning from the setter input.
 */
package ttl.android.winvest.model.ui.cms.community;

import com.welnerix.utility.Utils;

import java.io.Serializable;

import ttl.android.winvest.model.enums.ActivityProgressType;
import ttl.android.winvest.model.enums.CompetitionParticipate;

public class CompetitionInfo implements Serializable {

    private String endTime;
    private String gameID;
    private CompetitionParticipate participated;
    private String order;
    private String poster;
    private boolean publicFlag;
    private String startTime;
    private String state;
    private String supportRegister;
    private String title;

    public String getEndTime() {
        return endTime;
    }

    public String getGameID() {
        return gameID;
    }

    /**
     * Holds the text given to setIsSupportRegister and converts it to a boolean through
     * Utils.parseBoolean on each call, so the raw string is never exposed.
     */
    public boolean getIsSupportRegister() {
        return Utils.parseBoolean(supportRegister); 
    }

    public String getOrder() {
        return order;
    }

    public CompetitionParticipate getParticipated() {
        return participated;
    }

    public String getPoster() {
        return poster;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Looks up an ActivityProgressType from the stored state string and returns that type's label
     * ID, so the value read back is not the value passed to setState.
     */
    public String getState() {
        return ActivityProgressType.getActivityProgressType(state).getLabelID();
    }

    public String getTitle() {
        return title;
    }

    public boolean isPublic() {
        return publicFlag;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGameID(String gameID) {
        this.gameID = gameID;
    }

    public void setIsSupportRegister(String supportRegister) {
        this.supportRegister = supportRegister;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setParticipated(CompetitionParticipate participated) {
        this.participated = participated;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setPublic(boolean publicFlag) {
        this.publicFlag = publicFlag;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
