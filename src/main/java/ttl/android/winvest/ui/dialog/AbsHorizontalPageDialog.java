/*
 * Shows a horizontally paged list in a dialog, with a page indicator kept in step with the page
 * the user settles on. A PagerSnapHelper makes each swipe land on a single item. When scrolling
 * stops, the first visible position is pushed to the indicator. Subclasses supply the adapter
 * through setAdapter, which runs inside the constructor. Callers then push data with setNewDatas
 * and position the list with setScrollToPosition, which waits for the next layout before sizing
 * the indicator and scrolling. The adapter can close the dialog through the dismiss listener
 * installed here.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;

import java.util.List;

import ttl.android.view.pageRecyclerView.PageIndicatorView;
import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public abstract class AbsHorizontalPageDialog<K, V> extends BaseDialog {
    protected PageIndicatorView mvPageIndicatorView;
    protected AbsHorizontalAdapter<K, V> mvAbsHorizontalAdapter = null;
    protected ttlRecyclerView mvRecyclerView;
    protected LinearLayoutManager mvLayoutManager;

    protected Context mvContext;

    protected ttlLinearLayout mvFirstLoadingLinearLayout;

    public AbsHorizontalPageDialog(Context context) {
        super(context, R.style.MainDialog, 0, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Must be assigned before findViewById(), which builds the layout manager from mvContext.
        this.mvContext = context;
        // This runs the abstract setAdapter during construction, before any subclass field
        // initialisers have run. Implementations therefore cannot rely on subclass instance
        // fields.
        findViewById();
    }

    private void findViewById() {
        mvRecyclerView = findViewById(R.id.prv_stock);
        mvPageIndicatorView = (PageIndicatorView) findViewById(R.id.piv_indicator);
        mvFirstLoadingLinearLayout = findViewById(R.id.first_loading_layout);
        mvLayoutManager = new LinearLayoutManager(mvContext, LinearLayoutManager.HORIZONTAL, false);
        mvRecyclerView.setLayoutManager(mvLayoutManager);
        // 设置滚动辅助工具
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // 绑定到 RecyclerView
        snapHelper.attachToRecyclerView(mvRecyclerView);

        mvRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This stays -1 if the layout manager is missing or not linear, or if no item
                    // is visible; in that case the indicator is left unchanged.
                    int selectedPosition = -1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        selectedPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    }
                    if (selectedPosition != -1) {
                        mvPageIndicatorView.setSelectedPage(selectedPosition);
                    }
                }
            }
        });
        mvAbsHorizontalAdapter = setAdapter();
        mvRecyclerView.setAdapter(mvAbsHorizontalAdapter);
        // Any item in the adapter can close the dialog through this listener; the type and payload
        // it passes are ignored.
        mvAbsHorizontalAdapter.setDialogDismissListener(new IDialogDismissListener() {
            @Override
            public void onAfterDismiss(DialogType type, Object funcObj) {
                dismiss();
            }
        });
        ttlLinearLayout mvRootLayout = findViewById(R.id.layoutDialog);
        mvRootLayout.setBackgroundColorRscID("sys_section_bg_color");
        mvRootLayout.onThemeChanged();
        mvRootLayout.changeLanguage();
    }

    protected abstract AbsHorizontalAdapter<K, V> setAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.wv_hbalance_dialog_layout;
    }

    /**
     * Replaces the adapter data and hides the first-load placeholder. It does not resize the
     * indicator; setScrollToPosition does that. It returns this so calls can be chained.
     */
    public AbsHorizontalPageDialog setNewDatas(List<K> datas) {
        mvAbsHorizontalAdapter.update(datas);
        mvFirstLoadingLinearLayout.setVisibility(View.GONE);
        return this;
    }

    public AbsHorizontalPageDialog setScrollToPosition(final int position) {
        if (mvRecyclerView != null) {
            // Deferred to the next global layout so the adapter count and the item views reflect
            // the data already set.
            mvRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // For example, with 4 items and position 2, the indicator gets 4 pages and
                    // page 2 is selected. With no data, nothing changes.
                    int size = mvAbsHorizontalAdapter.getDataCount();
                    if (size > 0) {
                        mvPageIndicatorView.initIndicator(size);
                        mvLayoutManager.scrollToPosition(position);
                        mvPageIndicatorView.setSelectedPage(position);
                    }
                    // Removed after its first run, so each call to setScrollToPosition acts only
                    // once.
                    mvRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        return this;
    }

    public abstract AbsHorizontalPageDialog updateDatas(V chartData);

    /**
     * K is the item type of the list; V is a bulk payload that subclasses turn into items in
     * update(V).
     */
    public abstract static class AbsHorizontalAdapter<K, V> extends AbsSimpleRecyclerAdapter<K> {

        protected IDialogDismissListener mvIDialogDismissListener;

        public AbsHorizontalAdapter(Activity context) {
            super(context);
        }

        public AbsHorizontalAdapter(List<K> listVos, Activity context) {
            super(listVos, context);
        }

        public void setDialogDismissListener(IDialogDismissListener dialogDismissListener) {
            this.mvIDialogDismissListener = dialogDismissListener;
        }

        public abstract void update(V datas);

        public void update(List<K> listVos) {
            // Delegates the list form straight to the base adapter's updateData.
            updateData(listVos);
        }
    }
}
