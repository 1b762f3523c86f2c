/*
 * Holds the display values for one IPO record: ID, name, amount, total, type, state and time as
 * strings, plus an int icon. It has only getters and setters with no checks, so string fields stay
 * null and icon stays 0 until set.
 */
package ttl.android.winvest.ui.ipo.adapter;

public class IPORecordBean {

    //
    //Data
    //
    private String id;
    private String name;
    private String amount;
    private String total;
    private String type;
    private String state;
    private String time;
    /**
     * A primitive int, so an unset icon reads as 0 rather than null.
     */
    private int icon;

    //Getter/Setter
    public String getAmount() {
        return amount;
    }

    public int getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public String getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }
}
