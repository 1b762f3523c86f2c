/*
 * Hosts a swipeable pager of index pages for one market, with a dot indicator. setMarket fills the
 * pager from the index list the market data manager holds. Selecting a page moves the indicator
 * and asks that page's IndexInfoControl to load its data.
 */
package ttl.android.winvest.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.view.pageRecyclerView.PageIndicatorView;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.home.adapter.IndexMarketViewPagerAdapter;

public class IndexInfoWrapperView extends ttlLinearLayout {

    private Context context;
    private ttlViewPager indexViewPager;
    private IndexMarketViewPagerAdapter adapter;
    private List indexList;
    private PageIndicatorView pageIndicator;
    private MarketID marketId;


    public IndexInfoWrapperView(Context context) {
        super(context);
        init(context);
    }

    public IndexInfoWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IndexInfoWrapperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void findViewById(View view) {
        indexViewPager = (ttlViewPager) view.findViewById(R.id.indexMarketViewPager);
        pageIndicator = (PageIndicatorView) view.findViewById(R.id.piv_market_indicator);
        pageIndicator.setHasIndictor(true);
        indexViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // Only selection triggers loading; the scroll callbacks are left empty.
            @Override
            public void onPageSelected(int position) {
                pageIndicator.setSelectedPage(position);
                requestPageData(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Every constructor comes here. In edit mode it returns before addView, so the pager and
     * indicator fields stay null. The market defaults to the saved preference until setMarket
     * changes it.
     */
    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.wv_indexmarket_fragment, this, false);

        if (isInEditMode())
            return;
        addView(view);

        findViewById(view);


        marketId = WinvestPreferenceManager.getInstance().getMarketID();

    }

    /**
     * A null or empty argument keeps the current market. The indicator is reset to page 0 and a
     * new adapter is built only when the list has entries, so an empty list leaves the previous
     * adapter showing.
     */
    public void setMarket(MarketID marketID) {
        if (!Utils.isNullOrEmpty(marketID)) {
            marketId = marketID;
        }
        indexList = MDSManager.getInstance().getIndexListBy(marketId, 0);
        if (indexList != null && indexList.size() > 0) {
            pageIndicator.initIndicator(indexList.size());
            pageIndicator.setSelectedPage(0);
            adapter = new IndexMarketViewPagerAdapter(context, marketId, indexList);
            indexViewPager.setAdapter(adapter);
        }
    }

    /**
     * Asks the selected page to load. initRequest itself skips pages that have already loaded.
     */
    private void requestPageData(int position) {
        // The pager's children are in no set order, so the page is looked up by its position.
        View view = adapter.getControl(position);
        // A page not created yet is ignored.
        if (view != null && view instanceof IndexInfoControl) {
            ((IndexInfoControl) view).initRequest();
        }
    }
}
