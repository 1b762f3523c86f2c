/*
 * Describes one slice of a portfolio donut chart: its percentage, its RGB colour, a field code, a
 * description and a display value. Every field is public and also has accessors, so both paths
 * reach the same data.
 */
package ttl.android.winvest.model.ui.cms.portfolio;

import java.io.Serializable;

public class PortfolioDonutChartInfo implements Serializable {
    public float percentValue;
    /**
     * setColorRgb stores the caller's array itself rather than a copy, so any later change to that
     * array shows through getColorRgb.
     */
    public int[] colorRgb;
    public String fieldCode;
    public String fieldDesc;
    public String value;

    public int[] getColorRgb() {
        return colorRgb;
    }

    public String getFieldCode() {
        return fieldCode;
    }

    public String getFieldDesc() {
        return fieldDesc;
    }

    public float getPercentValue() {
        return percentValue;
    }

    public String getValue() {
        return value;
    }

    public void setColorRgb(int[] colorRgb) {
        this.colorRgb = colorRgb;
    }

    public void setFieldCode(String fieldCode) {
        this.fieldCode = fieldCode;
    }

    public void setFieldDesc(String fieldDesc) {
        this.fieldDesc = fieldDesc;
    }

    public void setPercentValue(float percentValue) {
        this.percentValue = percentValue;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
