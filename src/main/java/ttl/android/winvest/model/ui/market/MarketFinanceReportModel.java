/*
 * Holds one period's figure for a financial report: the period date and quarter type, an optional
 * description, the current value and the value for the same period a year earlier. Without a
 * description, the display name is built from the date's year and the localized quarter-type
 * label. The year-on-year change is computed on demand as a percentage.
 */
package ttl.android.winvest.model.ui.market;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import ttl.android.winvest.model.enums.CommSelectType;

/**
 * 季度的部分
 */
public class MarketFinanceReportModel implements Serializable {

    /**
     * 时间
     */
    private Date currentDate;

    /**
     * 季度类型
     */
    private CommSelectType quarterType;

    /**
     * 描述
     */
    private String desp;

    /**
     * 当前季度的值
     */
    private BigDecimal currentValue;

    /**
     * 和去年同期对比
     */
    private BigDecimal comparePeriodValue;

    /**
     * Both values start at zero, so a fresh model reports 0 for its values and for its rate.
     */
    public MarketFinanceReportModel() {
        currentValue = BigDecimal.ZERO;
        comparePeriodValue = BigDecimal.ZERO;
    }

    /**
     * Puts the four-digit year, taken from the date formatted as yyyy-MM-dd, in front of the
     * localized quarter label. With no quarter type only the year remains, with no date only the
     * label, and with neither an empty string.
     */
    private String buildQuarterName() {
        String resQuarter = "";
        String year_quarter = "";

        if (quarterType != null) {
            resQuarter = LanguageManager.getInstance().getLabel(quarterType.getLabelID());
        }
        if (getCurrentDate() != null) {
            year_quarter = DateUtility.formatDate(getCurrentDate(), "yyyy-MM-dd");
            String[] year_month_day = year_quarter.split("-");
            if (year_month_day.length >= 3) {
                Utils.parseInt(year_month_day[1]);
                resQuarter = year_month_day[0] + resQuarter;
            }
        }

        return resQuarter;
    }

    /**
     * Divides the change by the absolute base, so the sign follows the direction of change even
     * when the base is negative. Current 90 against 100 gives -10, and current 120 against -100
     * gives 220. A null value or a zero base returns 0.
     */
    public float getComparePeriodRate() {
        // 和去年同期增减%
        BigDecimal avq;

        if (currentValue != null && comparePeriodValue != null && comparePeriodValue.compareTo(BigDecimal.ZERO) != 0) {
            avq = (currentValue.subtract(comparePeriodValue)).divide(comparePeriodValue.abs(), 6, RoundingMode.HALF_UP).multiply(
                    new BigDecimal(100));
            return avq.floatValue();
        } else {
            return 0;
        }
    }

    public float getComparePeriodValue() {
        return (comparePeriodValue != null) ? comparePeriodValue.floatValue() : 0;
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    public float getCurrrentValue() {
        return (currentValue != null) ? currentValue.floatValue() : 0;
    }

    /**
     * A null or empty description falls back to the built quarter name.
     */
    public String getDesp() {
        if (Utils.isNullOrEmpty(desp)) {
            return buildQuarterName();
        }
        return desp;
    }

    public CommSelectType getQuarterType() {
        return quarterType;
    }

    public void setComparePeriodValue(BigDecimal comparePeriodValue) {
        this.comparePeriodValue = comparePeriodValue;
    }

    /**
     * 设置当前时间/季度
     */
    public void setCurrrentDate(Date currentDate) {
        this.currentDate = currentDate;
        buildQuarterName();
    }

    public void setCurrrentValue(BigDecimal currentValue) {
        this.currentValue = currentValue;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public void setQuarterType(CommSelectType quarterType) {
        this.quarterType = quarterType;
    }

    @Override
    public String toString() {
        // Uses the built quarter name rather than getDesp, so a description that has been set does
        // not appear in this text.
        return "QuarterName : " + buildQuarterName() + "\nCurrrentValue : " + Utils.trim(getCurrrentValue())
                + "\nComparePeriodValue : " + Utils.trim(getComparePeriodValue()) + "\nComparePeriodRate : "
                + getComparePeriodRate();
    }
}
