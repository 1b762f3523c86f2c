/*
 * Shows three side-by-side lists (left, center, right) inside two horizontal scroll views that are
 * kept in step, and fills a text box from the screen argument. findViewById links the scroll views
 * and lists to each other and sizes the scroll views. bindScrollListeners mirrors a touch-driven
 * scroll on one side onto the other. initData fills each list with 50 rows and then calls
 * setListViewHeight, which gives all three lists one fixed height so they line up row by row.
 */
package ttl.android.winvest.ui.admin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;

import com.welnerix.android.view.ttlHScrollView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTHScrollView;
import com.welnerix.android.view.ttlTListView;
import com.welnerix.utility.ViewUtils;

import java.util.ArrayList;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.admin.adapter.TListOfferMiddleListAdapter;
import ttl.android.winvest.ui.admin.adapter.TOfferListAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class ReportLogActivity extends BaseNewActivity {
    private ttlLinearLayout rootLayout;
    private EditText nameInput;
    private String argumentValue;

    private ttlTHScrollView leftScrollView;
    private ttlTHScrollView rightScrollView;
    private ttlTListView leftListView;
    private ttlTListView centerListView;
    private ttlTListView rightListView;
    /**
     * Number of columns meant to fit on screen; it feeds the width formula, which divides by it
     * and by it minus one, so it must stay above 1.
     */
    int visibleColumns = 0;
    /**
     * Width in pixels given to both horizontal scroll views, computed in findViewById.
     */
    int totalWidth = 0;
    public ReportLogActivity() {
        super(false);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        rootLayout = (ttlLinearLayout) findViewById(R.id.llyt_root);
        nameInput = (EditText)findViewById(R.id.editTextTextPersonName);
        Button button2 = (Button)findViewById(R.id.button2);
        button2.setOnClickListener(this);

        leftScrollView = (ttlTHScrollView) findViewById(R.id.hscrollview_left);
        rightScrollView = (ttlTHScrollView) findViewById(R.id.hscrollview_right);
        // The two scroll views reference each other, and opposite directions are set, so one side
        // can mirror the other's scrolling.
        leftScrollView.setRelatedScrollView(rightScrollView);
        rightScrollView.setRelatedScrollView(leftScrollView);
        leftScrollView.setLeftToRight(false);
        rightScrollView.setLeftToRight(true);

        visibleColumns=5;
        // Integer arithmetic: 6 columns at screen/(visibleColumns-1)+1 plus 40 at
        // screen/visibleColumns+1, doubled. For a 1080 px screen: 6*(270+1)=1626 and
        // 40*(216+1)=8680, so (1626+8680)*2=20612 px.
        totalWidth = (6*((ViewUtils.getScreenWidth()/ (visibleColumns-1))+1)+
                40 * ((ViewUtils.getScreenWidth()/ visibleColumns)+1)) * 2;
        leftScrollView.setWidth(totalWidth);
        rightScrollView.setWidth(totalWidth);

        leftListView = (ttlTListView) findViewById(R.id.listView_left);
        centerListView = (ttlTListView) findViewById(R.id.listView_center);
        rightListView = (ttlTListView) findViewById(R.id.listView_right);
        leftListView.setLeftToRight(false);
        rightListView.setLeftToRight(true);

        // Existing links are cleared before adding new ones, so calling findViewById again does
        // not register the same related list twice; afterwards each list has the other two as
        // related lists.
        leftListView.removeAllRelatedListView();
        rightListView.removeAllRelatedListView();
        centerListView.removeAllRelatedListView();
        leftListView.addRelatedListView(centerListView);
        leftListView.addRelatedListView(rightListView);
        rightListView.addRelatedListView(centerListView);
        rightListView.addRelatedListView(leftListView);
        centerListView.addRelatedListView(leftListView);
        centerListView.addRelatedListView(rightListView);

        bindScrollListeners();

    }

    /**
     * Listeners are removed first so repeated binding does not stack duplicate handlers. Each
     * handler only pushes its movement to the other view while its own view reports sleftouched,
     * so a scroll caused by the other side is not sent back again.
     */
    private void bindScrollListeners() {
        leftScrollView.removeAllOnScrollChangedListener();
        rightScrollView.removeAllOnScrollChangedListener();

        leftScrollView.addOnScrollChangedListener(new ttlHScrollView.OnScrollChangedListener() {
            int lastScrollX = 0;
            int totalScroll = 0;

            @Override
            public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
                if (leftScrollView.sleftouched) {
                    if (left != lastScrollX) {
                        // The other view scrolls by the inverted horizontal delta: if the left
                        // view moves from x=100 to x=130, the right view is scrolled by -30, which
                        // matches their opposite left-to-right settings.
                        rightScrollView.scrollBy(oldLeft - left, top - oldTop);
                        // Remembers the last position that was forwarded, so a second callback at
                        // the same x does not scroll the other view again.
                        lastScrollX = left;
                    }
                }
                totalScroll = totalScroll+left-oldLeft;
            }
        });

        rightScrollView.addOnScrollChangedListener(new ttlHScrollView.OnScrollChangedListener() {
            int lastScrollX = 0;
            int totalScroll = 0;

            @Override
            public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
                if (rightScrollView.sleftouched) {
                    if (left != lastScrollX) {
                        // Same mirroring in the other direction, for when the right view is the
                        // one being touched.
                        leftScrollView.scrollBy(oldLeft - left, top - oldTop);
                        lastScrollX = left;
                    }
                }
                totalScroll = totalScroll+oldLeft-left;
            }
        });
    }

    /**
     * If an argument was passed to the screen it is cast to String and shown in the name box; a
     * non-String argument would throw ClassCastException. Then each list gets 50 rows labeled CT,
     * LT or RT plus its index, and the heights are fixed last because they are computed from the
     * left adapter's count.
     */
    @Override
    public void initData() {
        super.initData();
        if(this.mvArgumentValue != null) {
            argumentValue = (String) this.mvArgumentValue.getArgumentValue();
            nameInput.setText(argumentValue);
        }
        ArrayList centerDataList = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            centerDataList.add("CT" + i);
        }
        TListOfferMiddleListAdapter centerAdapter = new TListOfferMiddleListAdapter(this,centerDataList);
        centerListView.setAdapter(centerAdapter);

        ArrayList leftDataList = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            leftDataList.add("LT" + i);
        }
        // The left and right lists use the same adapter type, and the center list uses its own
        // middle-list adapter.
        TOfferListAdapter leftAdapter = new TOfferListAdapter(this, leftDataList);
        leftListView.setAdapter(leftAdapter);


        ArrayList rightDataList = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            rightDataList.add("RT" + i);
        }
        TOfferListAdapter rightAdapter = new TOfferListAdapter(this, rightDataList);
        rightListView.setAdapter(rightAdapter);
        setListViewHeight();

    }

    @Override
    public int layout() {
        return R.layout.wv_activity_reportlog;
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        view.getId();
    }

    /**
     * Height is the row count times the dp30 dimension plus one divider between each pair of rows;
     * for example, if dp30 gives 90 px, with 50 rows and a 2 px divider: 90*50 + 49*2 = 4598 px.
     * The left list's count is applied to all three, which matches because each list holds 50
     * rows.
     */
    public  void setListViewHeight() {
        Adapter listAdapter = leftListView.getAdapter();
        if (listAdapter != null) {
            int oneHeight = (int) getResources().getDimension(R.dimen.dp30) ;
            int totalHeight = oneHeight * listAdapter.getCount() + (listAdapter.getCount() - 1) * leftListView.getDividerHeight();
            ViewGroup.LayoutParams params = leftListView.getLayoutParams();
            params.height = totalHeight;
            leftListView.setLayoutParams(params);

            ViewGroup.LayoutParams params1 = centerListView.getLayoutParams();
            params1.height = totalHeight;
            centerListView.setLayoutParams(params1);

            ViewGroup.LayoutParams params2 = rightListView.getLayoutParams();
            params2.height = totalHeight;
            rightListView.setLayoutParams(params2);
        }
    }

}
