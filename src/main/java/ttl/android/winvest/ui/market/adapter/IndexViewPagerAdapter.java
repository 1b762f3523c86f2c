/*
 * Provides one market index page per entry in the market list for a ViewPager. Each page is built
 * the first time it is requested and cached by position in a SparseArray. destroyItem only stops
 * the page's streaming and detaches it, so returning to that position reuses the same layout. The
 * bulk methods clearData, notifyData, startStreamingIndex, stopStreamingIndex and updateTheme act
 * on every page built so far and never on pages not yet built. The click handler and quote
 * listener reach a page only when it is built, so they must be set before the pager first requests
 * pages.
 */
package ttl.android.winvest.ui.market.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.ui.market.IndexPageLayout;
import ttl.android.winvest.ui.market.imp.StockDetailSkipImp;

public class IndexViewPagerAdapter extends PagerAdapter {

    protected LanguageManager mvLanguageManager = LanguageManager.getInstance();
    private Context context;
    /**
     * Keys are page positions and values are IndexPageLayout instances; entries are added in
     * instantiateItem and never removed in this class.
     */
    private SparseArray layouts = new SparseArray();

    private PriceQuoteChangedListener quoteChangedListener;
    /**
     * The caller's list is kept as given; getCount reads its size on each call, and each page's
     * market is taken from it.
     */
    private List<MarketID> markets;

    public IndexViewPagerAdapter(Context context, List<MarketID> markets) {
        this.markets = markets;
        this.context = context;
    }

    public void clearData() {
        if (!Utils.isNullOrEmpty(layouts)) {
            for (int i = 0; i < layouts.size(); i++) {
                IndexPageLayout layout = (IndexPageLayout) layouts.valueAt(i);
                if (layout != null) {
                    layout.clearData();
                }
            }
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View object1 = (View) object;
        // Streaming stops before the view is detached; the layout stays in the cache for reuse.
        if (object1 != null && object1 instanceof IndexPageLayout) {
            ((IndexPageLayout) object).stopStreamingIndex();
        }
        container.removeView(object1);
    }

    @Override
    public int getCount() {
        return markets.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A cached page is added back rather than rebuilt, so it keeps the market, listener and
        // click handler it was created with.
        IndexPageLayout layout = (IndexPageLayout) layouts.get(position);
        if (layout == null) {
            layout = new IndexPageLayout(context, quoteChangedListener, markets.get(position));
            layout.setItemClickEvent(stockDetailSkip);
            layouts.append(position, layout);
        }
        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

    public void notifyData() {
        if (!Utils.isNullOrEmpty(layouts)) {
            for (int i = 0; i < layouts.size(); i++) {
                IndexPageLayout layout = (IndexPageLayout) layouts.valueAt(i);
                if (layout != null) {
                    layout.notifyRequest();
                }
            }
        }
    }

    private StockDetailSkipImp stockDetailSkip;

    public void setItemClickEvent(StockDetailSkipImp stockDetailSkip) {
        this.stockDetailSkip = stockDetailSkip;
    }

    public void setQuoteChangedListener(PriceQuoteChangedListener quoteChangedListener) {
        this.quoteChangedListener = quoteChangedListener;
    }

    /**
     * Starts streaming on every cached page, including pages that destroyItem has detached.
     */
    public void startStreamingIndex() {
        for (int i = 0; i < layouts.size(); i++) {
            IndexPageLayout layout = (IndexPageLayout) layouts.valueAt(i);
            layout.startStreamingIndex();
        }
    }

    public void stopStreamingIndex() {
        for (int i = 0; i < layouts.size(); i++) {
            IndexPageLayout layout = (IndexPageLayout) layouts.valueAt(i);
            layout.stopStreamingIndex();
        }
    }

    /**
     * Asks each page built so far to refresh its language and theme.
     */
    public void updateTheme() {
        if (!Utils.isNullOrEmpty(layouts)) {
            for (int i = 0; i < layouts.size(); i++) {
                IndexPageLayout indexPageLayout = (IndexPageLayout) layouts.valueAt(i);
                if (indexPageLayout != null) {
                    indexPageLayout.notifyChangeLanguageAndTheme();
                }
            }
        }
    }
}
