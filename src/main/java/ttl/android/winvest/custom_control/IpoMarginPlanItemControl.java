/*
 * Base class for selectable IPO margin plan rows: it holds the context and plan shared with
 * subclasses and turns check box events into callbacks that carry the row itself. Subclasses
 * supply the checked state and register this class as their check box listener.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.welnerix.android.view.ttlLinearLayout;

import ttl.android.winvest.model.ui.ipo.IpoMarginPlanItemInfo;

public abstract class IpoMarginPlanItemControl extends ttlLinearLayout implements CompoundButton.OnCheckedChangeListener {

    protected Context mvContext;
    protected IpoMarginPlanItemInfo mvPlanInfo;
    /**
     * One listener slot, replaced by each setOnCheckedChangeListener call; events are dropped
     * while it is null.
     */
    private OnCheckedChangeListener checkedChangeListener;
    public IpoMarginPlanItemControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IpoMarginPlanItemControl(Context context) {
        super(context);
    }

    public IpoMarginPlanItemInfo getMarginPlanInfo(){
        return mvPlanInfo;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(IpoMarginPlanItemControl v, boolean isChecked);
    }

    public abstract boolean isChecked();
    public abstract void setCheck(boolean check);
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, isChecked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }
}
