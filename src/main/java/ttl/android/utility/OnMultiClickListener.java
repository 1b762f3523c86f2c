/*
 * Click listener that forwards to onMulticlick only when FastClickUtil.isFastClick returns true
 * for that click.
 */
package ttl.android.utility;

import android.view.View;

import com.welnerix.utility.FastClickUtil;

public abstract class OnMultiClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()){
            onMulticlick(v);
        }
    }

    protected abstract void onMulticlick(View v);
}
