/*
 * Cash manager function entry that sorts by its type string read as an integer.
 */
package ttl.android.winvest.model.ui.config;

public class CashManagerFuncInfo extends AbsFunctionInfo implements Comparable<CashManagerFuncInfo> {

    // ===========================================================
    // Fields
    // ===========================================================
    private static final long serialVersionUID = 2395178033195342875L;

    // ===========================================================
    // Other Methods
    // ===========================================================

    @Override
    public int compareTo(CashManagerFuncInfo another) {
        // Both types are parsed as ints, so "2" sorts before "10", unlike String order. If either
        // type is null or not a number, parseInt throws, the catch swallows the exception and 0 is
        // returned, so such an entry counts as equal to every other.
        int r = 0;
        try {
            int a = Integer.parseInt(this.getType());
            int b = Integer.parseInt(another.getType());
            if (a < b) {
                r = -1;
            } else if (a != b) {
                r = 1;
            }

        } catch (Exception ex) {
            // non-numeric types are treated as equal
        }
        return r;
    }

}
