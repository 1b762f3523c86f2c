package ttl.android.view.banner.imp;

/**
 * listener for click page
 */
public interface OnPageClickListener<T> {
    /**
     * position is the data index, not the pager position; dataItem is null when that index has no
     * item.
     */
    void onPageClick(int position, T dataItem);
}
