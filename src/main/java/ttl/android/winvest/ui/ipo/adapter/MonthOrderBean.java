/*
 * Serializable holder for one monthly-order row: label, icon resource, instrument id and name, a
 * float price, up/down text, a color value and an add flag. It holds no logic; values come in
 * through the full constructor or the setters and are returned unchanged.
 */
package ttl.android.winvest.ui.ipo.adapter;

import java.io.Serializable;

public class MonthOrderBean implements Serializable {
    private String label;
    private int icon;
    private String id;
    private String name;
    private float price;
    private String upDown;
    private int redGreen;
    private boolean add;

    public MonthOrderBean() {

    }

    /**
     * The argument order differs from the field order: add comes seventh and redGreen last, so
     * positional callers must pass the boolean before the color.
     */
    public MonthOrderBean(String label, int icon, String id, String name, float price,
            String upDown, boolean add, int redGreen) {
        super();
        this.label = label;
        this.icon = icon;
        this.id = id;
        this.name = name;
        this.price = price;
        this.upDown = upDown;
        this.add = add;
        this.redGreen = redGreen;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public int getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public int getRedGreen() {
        return redGreen;
    }

    public String getUpDown() {
        return upDown;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setRedGreen(int redGreen) {
        this.redGreen = redGreen;
    }

    public void setUpDown(String upDown) {
        this.upDown = upDown;
    }
}
