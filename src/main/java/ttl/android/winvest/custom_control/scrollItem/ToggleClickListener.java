/*
 * A click on a toggle row's value view shows the bound rows whose group key equals the toggle's
 * label tag name if the toggle was collapsed, or hides them if it was not. It then flips the
 * collapsed flag and swaps the arrow to match.
 */
package ttl.android.winvest.custom_control.scrollItem;

import android.view.View;

import java.util.ArrayList;

import ttl.android.utility.OnMultiClickListener;

class ToggleClickListener extends OnMultiClickListener {
    final ToggleItemView toggle;

    ToggleClickListener(final ToggleItemView v) {
        toggle = v;
    }

    @Override
    protected void onMulticlick(View view) {
        ArrayList<View> collapseGroup = (ArrayList<View>) toggle.helper.bindingGroups.get(toggle.type.getLabelTagName());
        if (collapseGroup != null) {
            for (View item : collapseGroup) {
                item.setVisibility(toggle.collapsed ? View.VISIBLE : View.GONE);
            }
        }
        toggle.collapsed = !toggle.collapsed;
        toggle.helper.applyArrowDrawable(toggle.type, toggle.valueView, toggle.collapsed);
    }
}
