/*
 * Dialog that shows account balance data as horizontally swiped pages, one adapter item per page,
 * with a page indicator kept in step with the page in view. The caller gives the balance to the
 * adapter through setAccountBalance. It can also call setScrollToPosition to open on a given page
 * once the first layout pass has finished. The adapter can close the dialog through its dismiss
 * listener.
 */
package ttl.android.winvest.ui.portfolios;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.utility.Utils;

import ttl.android.view.pageRecyclerView.PageIndicatorView;
import ttl.android.winvest.R;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.portfolios.adapter.AccountBalanceAdapter;

@SuppressWarnings("unused")
public class AccountBalanceDialog extends BaseDialog {

    private ttlRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private AccountBalanceAdapter adapter = null;
    private Context context;
    private PageIndicatorView pageIndicator;

    /**
     * The context must be an Activity, because the adapter is built with a cast to Activity.
     */
    public AccountBalanceDialog(Context context) {
        super(context, R.style.MainDialog, 0, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        this.context = context;
        findViewById();
    }

    private void findViewById() {
        recyclerView = findViewById(R.id.prv_stock);
        pageIndicator = findViewById(R.id.piv_indicator);
        // A horizontal list with a PagerSnapHelper settles on one whole page after each swipe, so
        // the first visible position is the page being shown.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The indicator is only updated once scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int firstVisibleItemPosition = -1;
                    if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                        final LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                        firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
                    }
                    // findFirstVisibleItemPosition gives -1 (RecyclerView.NO_POSITION) when
                    // nothing is visible, and then the indicator is left as it is. After a swipe
                    // to the second page it gives 1, and page 1 is selected.
                    if (firstVisibleItemPosition != -1) {
                        pageIndicator.setSelectedPage(firstVisibleItemPosition);
                    }
                }
            }
        });

        adapter = new AccountBalanceAdapter((Activity) context);
        recyclerView.setAdapter(adapter);
        // Whatever type or data the adapter reports, the dialog is dismissed.
        adapter.setDialogDismissListener(new IDialogDismissListener() {
            @Override
            public void onAfterDismiss(DialogType type, Object data) {
                dismiss();
            }
        });

        ttlLinearLayout layout = findViewById(R.id.layoutDialog);

        // Builds the dialog background from the skin's section color with corners rounded by 10dp,
        // converted to pixels for this context.
        int color = SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color");
        Drawable bg = BtnClickStateChange.setLayoutRadius(color, Utils.dip2px(context, 10.0F));
        layout.setBackground(bg);
        layout.onThemeChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_accbalance_dialog_layout;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
    }

    public void setAccountBalance(AccountBalanceEnquiryResp mvAccountBalance) {
        adapter.setAccountBalance(mvAccountBalance);
    }

    /**
     * Defers the jump until the next global layout, after the pages have been laid out. Call
     * setAccountBalance first so that the adapter count is above zero by then.
     */
    public void setScrollToPosition(final int position) {
        if (recyclerView != null) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 初始化首先全部itemView绘制结束后，才滑动到指定位置
                    int firstVisibleItem = adapter.getDataCount();
                    // With 3 items and position 2, the indicator gets 3 pages and the third is
                    // selected. With 0 items, neither the indicator nor the scroll position is
                    // touched. Position is not checked against the count.
                    if (firstVisibleItem > 0) {
                        pageIndicator.initIndicator(firstVisibleItem);
                        layoutManager.scrollToPosition(position);
                        pageIndicator.setSelectedPage(position);
                    }
                    // The listener removes itself after its first call, so the jump happens at
                    // most once per setScrollToPosition call, even when the count was 0.
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }
}
