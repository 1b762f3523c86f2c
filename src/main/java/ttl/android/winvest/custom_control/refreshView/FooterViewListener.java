/*
 * Callbacks a list footer implements to show loading-more, no-more, error and pull-up prompts.
 */
package ttl.android.winvest.custom_control.refreshView;

public interface FooterViewListener {
    /**
     * 显示加载提示
     */
    void onLoadingMore();

    /**
     * 显示无更多数据
     */
    void onNoMore();

    void onError();
    void onError(String message);
    void onPullupMore();
}
