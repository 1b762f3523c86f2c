/*
 * A RecyclerView that pages its content. It delegates page counting, page-change callbacks, the
 * page index offset and scrolling to a PagingScrollHelper bound to this view at construction.
 * Replacing the layout manager refreshes the helper and returns to the first item through the
 * helper.
 */
package ttl.android.view.pageRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.ttlRecyclerView;

/**
 * <pre>
 *
 * 水平方向分頁器
 *
 * </pre>
 */
public class HorPageRecyclerView extends ttlRecyclerView {
    private PagingScrollHelper pagingHelper;
    private Context pageContext;

    public HorPageRecyclerView(@NonNull Context context) {
        super(context);
        initPagingHelper(context);
    }

    public HorPageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPagingHelper(context);
    }

    public HorPageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPagingHelper(context);
    }

    private void initPagingHelper(Context context) {
        pageContext = context;
        pagingHelper = new PagingScrollHelper();
        pagingHelper.setUpRecycleView(this);
    }

//////////////////---------------功能代理函式--------------////////////

    /**
     * 獲取頁數
     *
     * @return 頁數
     */
    public int getPageCount() {
        return pagingHelper.getPageCount();
    }

    @Override
    public void scrollToPosition(int position) {
        // Routed through the helper, so the helper performs the scroll instead of the base class.
        pagingHelper.scrollToPosition(position);
    }

    @Override
    public void setLayoutManager(@Nullable RecyclerView.LayoutManager layout) {
        super.setLayoutManager(layout);
        // The RecyclerView constructor can call setLayoutManager, for a layoutManager XML
        // attribute, before pagingHelper is assigned; the helper update is skipped then.
        if (pagingHelper == null) {
            return;
        }
        pagingHelper.updateLayoutManger();
        scrollToPosition(0);
    }

    public void setOnPageChangeListener(PagingScrollHelper.onPageChangeListener listener) {
        pagingHelper.setOnPageChangeListener(listener);
    }

    public void setPageIndexOffsetDivisor(int offsetDiviser) {
        pagingHelper.setPageIndexOffsetDivisor(offsetDiviser);
    }

}
