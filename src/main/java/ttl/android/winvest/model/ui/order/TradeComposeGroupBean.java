/*
 * Models one market group together with the holdings inside it. The outer bean carries the market
 * name, market value, total profit or loss, a mortgage figure, a rise flag and a country flag
 * number. The nested static class carries each holding's code, name, value, hold, price, cost,
 * profit or loss and its percentage. The group reaches its holdings only through the list set with
 * setTradeComposeSubItemBean, and nothing here fills or sums that list, so group totals and
 * per-holding figures are supplied separately and are not kept consistent by this code.
 */
package ttl.android.winvest.model.ui.order;

import java.io.Serializable;
import java.util.List;

public class TradeComposeGroupBean {


    //股票市场
    private  String stokeMarketName;
    //股票市值
    private  String stokeMarketValue;
    //总盈亏
    private  String allProfitOrLoss;
    /**
     * Public, so it can be read or written directly as well as through getMortgage and
     * setMortgage; both routes see the same field.
     */
    public String mortgage;
    //是否增涨
    private boolean rise=true;
    //股票当地icon
    private int countryFlag;


    //大盘数据
    private  List<TradeComposeSubItemBean> tradeComposeSubItemBean;

    /**
     * Leaves the holdings list null, the country flag 0 and rise true.
     */
    public TradeComposeGroupBean(){}

    /**
     * Fills only the four text fields: rise keeps its true default, the country flag stays 0 and
     * the holdings list stays null. Callers that iterate getTradeComposeSubItemBean must set a
     * list first or check for null.
     */
    public TradeComposeGroupBean(String stokeMarketName, String stokeMarketValue,
                                 String allProfitOrLoss, String mortgage) {
        this.stokeMarketName = stokeMarketName;
        this.stokeMarketValue = stokeMarketValue;
        this.allProfitOrLoss = allProfitOrLoss;
        this.mortgage = mortgage;
    }

    public String getAllProfitOrLoss() {
        return allProfitOrLoss;
    }

    public int getCountryFlag() {
        return countryFlag;
    }

    public String getMortgage() {
        return mortgage;
    }

    public String getStokeMarketName() {
        return stokeMarketName;
    }

    public String getStokeMarketValue() {
        return stokeMarketValue;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this group.
     */
    public List<TradeComposeSubItemBean> getTradeComposeSubItemBean() {
        return tradeComposeSubItemBean;
    }

    /**
     * True unless setRise(false) was called, because the field starts true on every construction
     * path.
     */
    public boolean isRise() {
        return rise;
    }

    public void setAllProfitOrLoss(String allProfitOrLoss) {
        this.allProfitOrLoss = allProfitOrLoss;
    }

    public void setCountryFlag(int countryFlag) {
        this.countryFlag = countryFlag;
    }

    public void setMortgage(String mortgage) {
        this.mortgage = mortgage;
    }

    public void setRise(boolean rise) {
        this.rise = rise;
    }

    public void setStokeMarketName(String stokeMarketName) {
        this.stokeMarketName = stokeMarketName;
    }

    public void setStokeMarketValue(String stokeMarketValue) {
        this.stokeMarketValue = stokeMarketValue;
    }

    public void setTradeComposeSubItemBean(List<TradeComposeSubItemBean> tradeComposeSubItemBean) {
        this.tradeComposeSubItemBean = tradeComposeSubItemBean;
    }


    //大盘数据成分实体类
    public  static class  TradeComposeSubItemBean implements Serializable
    {
        //股票代码
        private  String stokeCode;
        //股票名字
        private  String stokeName;
        //股票市值
        private  String stokeValue;
        //股票持有
        private  String stokeHold;
        //股票价格
        private  String stokePrice;
        //成本
        private String stokeCost;
        //股票盈亏
        private String stokeProfitOrLoss;
        //盈亏百分比
        private  String stokeProfitOrLossPercent;
        //是否增涨
        private boolean rise=true;
        //股票当地icon
        private int icon;

        /**
         * Starts with all text fields null, the icon 0 and rise true.
         */
        public TradeComposeSubItemBean(){}

        /**
         * Sets the eight text fields in parameter order; rise and icon are not parameters, so rise
         * stays true and icon 0 until their setters run. Because the class is static, an item
         * needs no enclosing group instance and can be built before the group that will list it.
         */
        public TradeComposeSubItemBean(String stokeCode, String stokeName,
                                       String stokeValue, String stokeHold, String stokePrice,
                                       String stokeCost, String stokeProfitOrLoss,
                                       String stokeProfitOrLossPercent) {
            this.stokeCode = stokeCode;
            this.stokeName = stokeName;
            this.stokeValue = stokeValue;
            this.stokeHold = stokeHold;
            this.stokePrice = stokePrice;
            this.stokeCost = stokeCost;
            this.stokeProfitOrLoss = stokeProfitOrLoss;
            this.stokeProfitOrLossPercent = stokeProfitOrLossPercent;
        }

        public int getIcon() {
            return icon;
        }

        public String getStokeCode() {
            return stokeCode;
        }

        public String getStokeCost() {
            return stokeCost;
        }

        public String getStokeHold() {
            return stokeHold;
        }

        public String getStokeName() {
            return stokeName;
        }

        public String getStokePrice() {
            return stokePrice;
        }

        public String getStokeProfitOrLoss() {
            return stokeProfitOrLoss;
        }

        public String getStokeProfitOrLossPercent() {
            return stokeProfitOrLossPercent;
        }

        public String getStokeValue() {
            return stokeValue;
        }

        /**
         * Defaults to true, so false must be set explicitly for each item; the group's own rise
         * flag is separate and is not derived from its items.
         */
        public boolean isRise() {
            return rise;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setRise(boolean rise) {
            this.rise = rise;
        }

        public void setStokeCode(String stokeCode) {
            this.stokeCode = stokeCode;
        }

        public void setStokeCost(String stokeCost) {
            this.stokeCost = stokeCost;
        }

        public void setStokeHold(String stokeHold) {
            this.stokeHold = stokeHold;
        }

        public void setStokeName(String stokeName) {
            this.stokeName = stokeName;
        }

        public void setStokePrice(String stokePrice) {
            this.stokePrice = stokePrice;
        }

        public void setStokeProfitOrLoss(String stokeProfitOrLoss) {
            this.stokeProfitOrLoss = stokeProfitOrLoss;
        }

        public void setStokeProfitOrLossPercent(String stokeProfitOrLossPercent) {
            this.stokeProfitOrLossPercent = stokeProfitOrLossPercent;
        }

        public void setStokeValue(String stokeValue) {
            this.stokeValue = stokeValue;
        }
    }
}
