/*
 * Deferred job that passes the bound row's precision, measured width and text views to
 * adjustWeights.
 */
package ttl.android.winvest.custom_control.scrollItem;

class WeightAdjustTask implements Runnable {

    final BoundItemView item;

    WeightAdjustTask(final BoundItemView view) {
        super();
        item = view;
    }

    @Override
    public void run() {
        item.helper.adjustWeights(item.type.getPrecision(), item.layout.getMeasuredWidth(), item.labelView, item.valueView);
    }

}
