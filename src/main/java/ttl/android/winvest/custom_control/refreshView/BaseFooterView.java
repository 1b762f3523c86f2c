/*
 * Abstract FrameLayout base for the load-more footer that AbsRefreshRecyclerAdapter shows and
 * sends error messages to through onError. Subclasses must also implement setCustomRefreshView.
 */
package ttl.android.winvest.custom_control.refreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseFooterView extends FrameLayout implements FooterViewListener {

    public BaseFooterView(Context context) {
        super(context);
    }

    public BaseFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setCustomRefreshView(CustomRefreshView customRefreshView);

}
