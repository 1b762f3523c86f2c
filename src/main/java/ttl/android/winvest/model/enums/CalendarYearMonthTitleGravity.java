/*
 * Pairs left, right and centre title positions with integer gravity flags and resolves a type name
 * to one of them.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum CalendarYearMonthTitleGravity {

    LEFT("LEFT", 0x03),
    RIGHT("RIGHT", 0x05),
    CENTER("CENTER", 0x11);

    private String type;
    private int gravity;

    CalendarYearMonthTitleGravity(String type, int gravity) {
        this.type = type;
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    public String getType() {
        return type;
    }

    /**
     * Matches the type name ignoring case, so "left" gives LEFT, and null, empty or unknown names
     * default to CENTER.
     */
    public static CalendarYearMonthTitleGravity getCalendarYearMonthTitleGravity(String type) {

        if (Utils.isNullOrEmpty(type)) return CENTER;
        CalendarYearMonthTitleGravity[] values = values();
        for (CalendarYearMonthTitleGravity value : values) {
            if (value.getType().equalsIgnoreCase(type)) {
                return value;
            }
        }
        return CENTER;
    }
}
