/*
 * Deferred job that passes the plain row's precision, measured width and text views to
 * adjustWeights.
 */
package ttl.android.winvest.custom_control.scrollItem;

class PlainWeightTask implements Runnable {

    final PlainItemView item;

    PlainWeightTask(final PlainItemView view) {
        super();
        item = view;
    }

    @Override
    public void run() {
        item.helper.adjustWeights(item.type.getPrecision(), item.layout.getMeasuredWidth(), item.labelView, item.valueView);
    }

}
