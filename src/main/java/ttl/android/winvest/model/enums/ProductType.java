/*
 * Holds product categories with two parallel code columns and a label id, and offers no lookup.
 */
package ttl.android.winvest.model.enums;

public enum ProductType {
    /**
     * Neither column is unique: value1 "3" belongs to GEM and BullCBBC, and value2 "3" to GEM,
     * CBBC and BullCBBC. A reverse lookup by value would be ambiguous.
     */
    Stock("1", "0", "label_stock"),
    Warrant("2", "1", "label_warrant"),
    GEM("3", "3", "label_gem"),
    CBBC("4", "3", "label_cbbc"),

    /**
     * These four constants have an empty label id.
     */
    BullCBBC("3", "3", ""),
    BearCBBC("4", "4", ""),
    SouthStockConnect("5", "5", ""),
    NorthStockConnect("6", "6", "");

    private final String value1;
    private final String value2;
    private final String labelId;

    private ProductType(String value1, String value2, String labelId) {
        this.value1 = value1;
        this.value2 = value2;
        this.labelId = labelId;
    }


    public String getLabelID() {
        return labelId;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }
}
