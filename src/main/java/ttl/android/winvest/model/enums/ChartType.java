/*
 * Describes each chart timeframe by a code, a bar interval, a category of IntraDay, Daily or
 * Monthly, a label ID and an accessibility description. The static getChartType resolves a code
 * exactly. The instance getChartType returns the category wrapped in single quotes, and
 * getCoordinateXDateFormat picks an x-axis date pattern from that category.
 */
package ttl.android.winvest.model.enums;

public enum ChartType {
    // code, interval, category, labelID, content description
    Time("Time","1", "IntraDay", "label_chart_time_frame", "label_VoiceOver_chart_intraday_button"),
    OneMinute("OneMinute","1", "IntraDay", "label_chart_OneMinute", "label_VoiceOver_chart_1min_button"),
    FiveMinute("FiveMinute", "5", "IntraDay", "label_chart_FiveMinute", "label_VoiceOver_chart_5min_button"),
    FifteenMinute("FifteenMinute", "15", "IntraDay", "label_chart_FifteenMinute", "label_VoiceOver_chart_15min_button"),
    OneHour("OneHour", "60", "IntraDay", "label_chart_OneHour", "label_VoiceOver_chart_60min_button"),
    /**
     * FiveDay keeps the intraday category with a 15-unit interval, so it shares the intraday date
     * format.
     */
    FiveDay("FiveDay","15", "IntraDay", "label_chart_fiveDay", "label_VoiceOver_chart_5day_button"),

    Daily("Daily","1D", "Daily", "label_chart_Daily", "label_VoiceOver_chart_daily_button"),
    Weekly("Weekly","1W", "Daily", "label_chart_Weekly", "label_VoiceOver_chart_weekly_button"),
    Monthly("Monthly","1M", "Monthly", "label_chart_Monthly", "label_VoiceOver_chart_monthly_button"),

    /**
     * These ranges share interval strings with other constants; for example, OneMonth and Monthly
     * both use 1M, so the interval alone does not identify a timeframe.
     */
    OneMonth("OneMonth","1M", "Daily", "label_chart_1M", ""),
    ThreeMonth("ThreeMonth","3M", "Daily", "label_chart_3M", ""),
    SixMonth("SixMonth","6M", "Daily", "label_chart_6M", ""),
    OneYear("OneYear","12M", "Daily", "label_chart_1Y", ""),
    ThreeYear("ThreeYear","3Y", "Daily", "label_chart_3Y", ""),
    FiveYear("FiveYear","5Y", "Daily", "label_chart_5Y", ""),

    Quarterly("Quarterly","3M", "Monthly", "label_chart_Quarterly", ""),
    Yearly("Yearly","12M", "Monthly", "label_chart_Yearly", ""),

    /**
     * These two reuse the Daily and FiveDay labels and descriptions but keep the intraday category
     * and shorter intervals.
     */
    SpecialDaily("SpecialDaily","1", "IntraDay", "label_chart_Daily", "label_VoiceOver_chart_daily_button"),
    Special5D("Special5D","5", "IntraDay", "label_chart_fiveDay", "label_VoiceOver_chart_5day_button"),

    UnKnow("","", "", "", ""),
    ;

    private String code;
    private String chartInterval;
    private String chartCategory;
    private String labelID;
    private String contentDescription;

    ChartType(String chtType, String chtInterval, String chtCategory, String labID, String contentDescription) {
        this.code = chtType;
        this.chartInterval = chtInterval;
        this.chartCategory = chtCategory;
        this.labelID = labID;
        this.contentDescription = contentDescription;
    }

    /**
     * Matches the code case-sensitively, and null or an unmatched code returns UnKnow.
     */
    public static ChartType getChartType(String code) {
        if (code == null)
            return UnKnow;

        ChartType[] ots = ChartType.values();
        for (ChartType lt : ots)
            if (lt.getCode().equals(code)) {
                return lt;
            }

        return UnKnow;

    }

    public String getCode() {
        return code;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public String getLabelID() {
        return labelID;
    }

    /**
     * Wraps the category in single quotes, so Weekly yields 'Daily' and UnKnow yields ''.
     */
    public String getChartType() {
        return String.format("'%s'", chartCategory);
    }

    /**
     * Returns the chart interval.
     *
     * @return chart interval number
     */
    public String getChartInterval() {
        return chartInterval;
    }

    /**
     * Returns the date formate use in X coordinate.
     *
     * @return The date formate, e.g. "'%m-%d %H:%M'", "'%Y-%m-%d'", "'%Y-%m'"
     */
    public String getCoordinateXDateFormat() {
        // Any category other than IntraDay or Daily, including UnKnow's empty one, falls to the
        // month pattern; for example, Quarterly returns '%Y-%m' and FiveDay the minute pattern.
        String dateFormat = "IntraDay".equals(chartCategory) ? "%m-%d %H:%M" : "Daily".equals(chartCategory) ? "%Y-%m-%d" : "%Y-%m";
        return String.format("'%s'", dateFormat);
    }
}
