/*
 * Holds one ranking entry: identity and profile strings, a rank, performance figures, account
 * details, a subscription ID and name, and a selfRank flag, each set and returned unchanged.
 * Strings stay null until set.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.io.Serializable;

public class TopRankingRows implements Serializable {
    private String  id;
    private String  nick;
    /**
     * rank is a string; compared as text, "10" sorts before "9", so it must be parsed before
     * numeric ordering.
     */
    private String  rank;
    private String  avatar;
    private String  subscribe;
    /**
     * gross_profit, netEquityEqd, trades and fans are strings kept exactly as set; nothing here
     * parses or formats them.
     */
    private String  gross_profit;
    private String  netEquityEqd;
    private String  trades;
    private String  fans;
    /**
     * Several fields keep underscore names and their accessors follow them, e.g. getAcc_open_date
     * and setSub_id.
     */
    private String  acc_open_date;
    private String  account_type;
    private String  broker;
    private String  sub_id;
    private String  sub_name;
    /**
     * False until setSelfRank(true) runs; it is the only boolean in the row.
     */
    private boolean selfRank;

    
    public String getAcc_open_date() {
        return acc_open_date;
    }
    
    public String getAccount_type() {
        return account_type;
    }
    
    public String getAvatar() {
        return avatar;
    }
    
    public String getBroker() {
        return broker;
    }
    
    public String getFans() {
        return fans;
    }
    
    public String getGross_profit() {
        return gross_profit;
    }
    
    /**
     * Unlike RetrieveListFollowsInfoRows, id here uses getId and setId rather than getID.
     */
    public String getId() {
        return id;
    }
    
    public String getNetEquityEqd() {
        return netEquityEqd;
    }
    
    public String getNick() {
        return nick;
    }
    
    public String getRank() {
        return rank;
    }
    
    public String getSub_id() {
        return sub_id;
    }
    
    public String getSub_name() {
        return sub_name;
    }
    
    public String getSubscribe() {
        return subscribe;
    }
    
    public String getTrades() {
        return trades;
    }
    
    public boolean isSelfRank() {
        return selfRank;
    }
    
    public void setAcc_open_date(String acc_open_date) {
        this.acc_open_date = acc_open_date;
    }
    
    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }
    
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    
    public void setBroker(String broker) {
        this.broker = broker;
    }
    
    public void setFans(String fans) {
        this.fans = fans;
    }
    
    public void setGross_profit(String gross_profit) {
        this.gross_profit = gross_profit;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setNetEquityEqd(String netEquityEqd) {
        this.netEquityEqd = netEquityEqd;
    }
    
    public void setNick(String nick) {
        this.nick = nick;
    }
    
    public void setRank(String rank) {
        this.rank = rank;
    }
    
    public void setSelfRank(boolean selfRank) {
        this.selfRank = selfRank;
    }
    
    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }
    
    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }
    
    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }
    
    public void setTrades(String trades) {
        this.trades = trades;
    }
}
