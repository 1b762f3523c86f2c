/*
 * Holds a calendar as a list of months, each with a year, a month number and an untyped list of
 * sub items, plus a nested day-cell type whose enabled and selected flags drive how the calendar
 * adapter draws and picks days.
 */
package ttl.android.view.calendarView;

import java.util.List;

public class CalendarBean {

    /**
     * 到期日
     */
    private List<MonthItem> yearMonthBeanList;

    public List<MonthItem> getYearMonthBeanList() {
        return yearMonthBeanList;
    }

    public void setYearMonthBeanList(List<MonthItem> yearMonthBeanList) {
        this.yearMonthBeanList = yearMonthBeanList;
    }

    /**
     * Package-private, so only classes in this package, such as the calendar adapter, can name it.
     */
    static class MonthItem {
        public MonthItem(int year, int month) {
            this.year = year;
            this.month = month;
        }

        /**
         * year
         */
        int year;

        /**
         * month
         */
        int month;

        private List subItems;

        public List getSubItems() {
            return subItems;
        }

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
        }

        /**
         * @return yyyy-MM
         */
        public String toYearMonthString() {
            // Months below 10 get a leading zero: month 3 gives "03", month 11 stays "11".
            String monthText;
            if (month >= 10) {
                monthText = month + "";
            } else {
                monthText = "0" + month;
            }

            return year + "-" + monthText;
        }

        public void setSubItems(List subItems) {
            this.subItems = subItems;
        }

        static class DayItem {

            private int day;
            /**
             * Both flags start false, so a new day cell cannot be picked by the adapter until
             * setEnabled(true) is called.
             */
            private boolean enabled = false;
            private boolean selected = false;

            public DayItem(int day) {
                this.day = day;
            }

            public int getDay() {
                return day;
            }

            public boolean isEnabled() {
                return enabled;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

        }

    }

}
