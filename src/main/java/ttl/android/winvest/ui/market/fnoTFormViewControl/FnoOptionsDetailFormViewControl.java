/*
 * Concrete subclass of AbsOptionsDetailViewControl that adds no behaviour of its own. Its three
 * constructors pass the standard view construction arguments straight to the superclass.
 */
package ttl.android.winvest.ui.market.fnoTFormViewControl;

import android.content.Context;
import android.util.AttributeSet;

public class FnoOptionsDetailFormViewControl extends AbsOptionsDetailViewControl {
    
    public FnoOptionsDetailFormViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FnoOptionsDetailFormViewControl(Context context) {
        super(context);
    }

    public FnoOptionsDetailFormViewControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
