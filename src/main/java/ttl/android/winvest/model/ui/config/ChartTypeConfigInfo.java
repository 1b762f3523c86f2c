/*
 * Serializable chart settings that resolve which chart type a list view uses and which period
 * interval goes with it. getListChartType falls back from the configured type to the first
 * selectable detail type and then to Time. getPeriodInterval uses the configured interval when it
 * is above 0 and otherwise derives one from the resolved type. Both are worked out on every call,
 * so setter changes take effect at once.
 */
package ttl.android.winvest.model.ui.config;

import java.io.Serializable;
import java.util.List;

import ttl.android.winvest.model.enums.ChartType;

public class ChartTypeConfigInfo implements Serializable {
    // ===========================================================
    // Fields
    // ===========================================================
    private boolean minuteSelectEnable = false;
    private int periodInterval = 0;
    private List detailSelectChartTypeList;
    private List dialogSelectChartTypeList;
    /**
     * listChartType starts null, and ChartType.UnKnow is handled the same way as null when the
     * type is resolved.
     */
    private ChartType listChartType = null;

    // ===========================================================
    // Getter & Setter
    // ===========================================================
    public boolean checkMinuteSelectEnable() {
        return minuteSelectEnable;
    }

    public List<ChartType> getDetailSelectChartTypeList() {
        return detailSelectChartTypeList;
    }

    public List<ChartType> getDialogSelectChartTypeList() {
        return dialogSelectChartTypeList;
    }

    public ChartType getListChartType() {
        ChartType r = listChartType;
        // For example, an unset type with the detail list [Daily, Time] resolves to Daily; an
        // unset type with a null or empty list, or a list whose first element is null, resolves to
        // Time.
        if (r == null || r == ChartType.UnKnow) {
            List<ChartType> ctl = getDetailSelectChartTypeList();
            if (ctl != null && !ctl.isEmpty()) {
                r = ctl.get(0);
            }
        }
        if (r == null) {
            r = ChartType.Time;
        }
        return r;
    }

    public int getPeriodInterval() {
        // A configured interval above 0 wins; 0 or a negative value falls through to the
        // type-based default, so an interval of 0 with a resolved type of Daily gives 30, and with
        // Time gives 1.
        int r = periodInterval;
        // when interval > 0 we use interval instead
        if (r > 0) {
            return r;
        }
        // default logic
        r = getIntervalByType(getListChartType());
        return r;
    }

    public void setDetailSelectChartTypeList(List<ChartType> detailSelectChartTypeList) {
        this.detailSelectChartTypeList = detailSelectChartTypeList;
    }

    public void setDialogSelectChartTypeList(List<ChartType> dialogSelectChartTypeList) {
        this.dialogSelectChartTypeList = dialogSelectChartTypeList;
    }

    public void setListChartType(ChartType listChartType) {
        this.listChartType = listChartType;
    }

    public void setMinuteSelectEnable(boolean minuteSelectEnable) {
        this.minuteSelectEnable = minuteSelectEnable;
    }

    public void setPeriodInterval(int periodInterval) {
        this.periodInterval = periodInterval;
    }

    // ===========================================================
    // Other Methods
    // ===========================================================

    private int getIntervalByType(ChartType ctype) {
        // Types other than Time and Daily map to 0, so getPeriodInterval can return 0 when no
        // positive interval is configured.
        int r = 0;
        if (ctype != null) {
            if (ctype == ChartType.Time) {
                r = 1;
            } else if (ctype == ChartType.Daily) {
                r = 30;
            }
        }
        return r;
    }
}
