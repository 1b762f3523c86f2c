/*
 * Instantiable subclass of AbsOptionsDetailViewControl with no members of its own. Each of its
 * three constructors forwards the usual Android view arguments unchanged to the superclass.
 */
package ttl.android.winvest.ui.market.fnoTFormViewControl;

import android.content.Context;
import android.util.AttributeSet;

public class StockOptionsDetailFormViewControl extends AbsOptionsDetailViewControl {

    public StockOptionsDetailFormViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockOptionsDetailFormViewControl(Context context) {
        super(context);
    }

    public StockOptionsDetailFormViewControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
