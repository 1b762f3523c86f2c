/*
 * Holds one pie chart slice: its percent, colour, explanatory text, display value, an extra sort
 * key and a selected flag, each read and written through plain accessors. It implements
 * Serializable, and every field is a primitive or a String, so instances can go through standard
 * Java serialization.
 */
package ttl.android.winvest.model;

import java.io.Serializable;

public class PieChartBean implements Serializable {

    private float percent;
    private int color;
    private String explain;
    private String extraSortField; // extra field for sorting
    private String value;
    /**
     * Starts false, and only setSelectState changes it.
     */
    private boolean selected = false;

    /**
     * The two-argument form leaves explain, value and extraSortField null.
     */
    public PieChartBean(float percent, int color) {
        this.percent = percent;
        this.color = color;
    }

    public PieChartBean(float percent, int color, String explain, String value) {
        this.percent = percent;
        this.color = color;
        this.explain = explain;
        this.value = value;
    }

    /**
     * Leaves value and extraSortField null; value has no setter, so only the four-argument
     * constructor can set it.
     */
    public PieChartBean(float persent, int color, String explain) {
        this.percent = persent;
        this.color = color;
        this.explain = explain;
    }

    public int getColor() {
        return color;
    }

    public String getExplain() {
        return explain;
    }

    public String getExtraSortField() {
        return extraSortField;
    }

    public float getPercent() {
        return percent;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setExtraSortField(String extraSortField) {
        this.extraSortField = extraSortField;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setSelectState(boolean selected) {
        this.selected = selected;
    }

}
