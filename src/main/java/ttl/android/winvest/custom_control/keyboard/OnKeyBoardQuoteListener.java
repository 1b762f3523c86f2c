package ttl.android.winvest.custom_control.keyboard;

/**
 * 键盘报价监听器
 */
public interface OnKeyBoardQuoteListener {
    /**
     * 确认按钮被按下
     */
    public void onConfirm();

    /**
     * 当前报价按钮被按下
     */
    public void onQuote();


}
