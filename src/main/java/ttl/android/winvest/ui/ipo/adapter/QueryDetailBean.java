/*
 * Plain holder for an amount and a total, both kept as strings with no parsing or checks.
 */
package ttl.android.winvest.ui.ipo.adapter;

public class QueryDetailBean {
    private String amount;
    private String total;

    public String getAmount() {
        return amount;
    }

    public String getTotal() {
        return total;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
