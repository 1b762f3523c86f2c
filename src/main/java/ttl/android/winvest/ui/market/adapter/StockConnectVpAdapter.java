/*
 * ViewPager adapter that shows one StockConnectPageLayout per map of market to symbol lists. Pages
 * are created lazily in instantiateItem and cached by position in pageLayouts; destroyItem only
 * detaches the view, so a page scrolled back into range is the same instance with its state.
 * Callers push data refreshes, theme changes and language changes to the cached pages through
 * notifyData, onThemeChanged and changeLanguage. Positions never instantiated are skipped by these
 * calls.
 */
package ttl.android.winvest.ui.market.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.welnerix.android.view.i18n.LanguageManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.ui.market.StockConnectPageLayout;

public class StockConnectVpAdapter extends PagerAdapter {
    protected LanguageManager mvLanguageManager = LanguageManager.getInstance();
    /**
     * Cache of created pages keyed by position, kept for the adapter's lifetime; nothing removes
     * entries.
     */
    private SparseArray pageLayouts = new SparseArray();

    private Context context;
    private List marketGroups;
    private String[] pageTitles;

    public StockConnectVpAdapter(Context context, List<? extends Map<MarketID, List<String>>> marketGroups) {
        this.context = context;
        this.marketGroups = marketGroups;
    }

    /**
     * When given, pageTitles needs an entry for every position the pager can ask for.
     */
    public StockConnectVpAdapter(Context context, List<? extends Map<MarketID, List<String>>> marketGroups, String[] pageTitles) {
        this.context = context;
        this.marketGroups = marketGroups;
        this.pageTitles = pageTitles;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only the view is detached; the page stays in pageLayouts for reuse.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return marketGroups != null ? marketGroups.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String[] titles = pageTitles;
        // A null or empty title array falls back to PagerAdapter's default title.
        return titles != null && titles.length > 0 ? titles[position] : super.getPageTitle(position);
    }

    public boolean hasQuoteData(int position) {
        if (pageLayouts != null) {
            StockConnectPageLayout layout = (StockConnectPageLayout) pageLayouts.get(position);
            if (layout != null) {
                return layout.hasQuoteData();
            }
        }
        // A position whose page has not been created yet counts as having quote data.
        return true;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        StockConnectPageLayout page = (StockConnectPageLayout) pageLayouts.get(position);
        if (page == null) {
            // The element must be a LinkedHashMap, as every caller builds it, so the page keeps the
            // market order. The raw list type is not checked here.
            page = new StockConnectPageLayout(context, (LinkedHashMap) marketGroups.get(position));
            // The page is cached before being added to the container, so a later instantiateItem
            // for the same position adds the same view back.
            pageLayouts.append(position, page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void notifyData(int position) {
        StockConnectPageLayout page;
        // Does nothing for a position whose page has not been created.
        if (pageLayouts != null && (page = (StockConnectPageLayout) pageLayouts.get(position)) != null) {
            page.notifyRequestData();
        }
    }

    public void onThemeChanged() {
        StockConnectPageLayout page;
        for (int i = 0; i < pageLayouts.size(); i++) {
            page = (StockConnectPageLayout) pageLayouts.valueAt(i);
            if (page != null) {
                page.onThemeChanged();
            }
        }
    }

    public void changeLanguage() {
        StockConnectPageLayout page;
        for (int i = 0; i < pageLayouts.size(); i++) {
            page = (StockConnectPageLayout) pageLayouts.valueAt(i);
            if (page != null) {
                page.changeLanguage();
                page.onThemeChanged();
            }
        }
    }
}
