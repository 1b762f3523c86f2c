/*
 * Callback reporting a price wheel move with its new and old index.
 */
package ttl.android.winvest.custom_control.keyboard;

/**
 * <p>Description: 可选择键盘价格滚动拦截器</p>
 */
public interface OnKeyBoardPriceScrollListener {
    public void onPriceScrollListener(int index, int oldIndex, Object preObj);
}
