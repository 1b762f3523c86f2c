/*
 * Declares a generic header click callback receiving the header object and a parent view.
 */
package ttl.android.winvest.listener;

import android.view.View;

public interface ItemHeaderClickListener<H> {
    void onItemHeaderClick(H o, View parent);
}
