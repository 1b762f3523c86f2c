/*
 * Holds one followed account's ID, nick, description and avatar plus two flags, each flag kept
 * both as a boolean and as a string, all set field by field.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.io.Serializable;

public class RetrieveListFollowsInfoRows implements Serializable {
    private String  id;
    private String  nick;
    private String  desc;
    private String  avatar;
    /**
     * The boolean and string forms are independent fields: setClientMain does not touch
     * clientMainString and the reverse holds, so a caller that reads both must set both.
     */
    private boolean clientMain;
    private boolean clientTradingPortfolio;
    /**
     * String forms stay null when never set, while the booleans default to false.
     */
    private String  clientMainString;
    private String  clientTradingPortfolioString;

    
    public String getAvatar() {
        return avatar;
    }
    
    public String getClientMainString() {
        return clientMainString;
    }
    
    public String getClientTradingPortfolioString() {
        return clientTradingPortfolioString;
    }
    
    public String getDesc() {
        return desc;
    }
    
    /**
     * id is read and written through the upper-case getID and setID names.
     */
    public String getID() {
        return id;
    }
    
    public String getNick() {
        return nick;
    }
    
    public boolean isClientMain() {
        return clientMain;
    }
    
    public boolean isClientTradingPortfolio() {
        return clientTradingPortfolio;
    }
    
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    
    public void setClientMain(boolean clientMain) {
        this.clientMain = clientMain;
    }
    
    public void setClientMainString(String clientMainString) {
        this.clientMainString = clientMainString;
    }
    
    public void setClientTradingPortfolio(boolean clientTradingPortfolio) {
        this.clientTradingPortfolio = clientTradingPortfolio;
    }
    
    public void setClientTradingPortfolioString(
            String clientTradingPortfolioString) {
        this.clientTradingPortfolioString = clientTradingPortfolioString;
    }
    
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    public void setID(String id) {
        this.id = id;
    }
    
    public void setNick(String nick) {
        this.nick = nick;
    }
}
