/*
 * Backs a ViewPager with one BaseSearchPageView per SymbolType, built lazily and cached by
 * position in a SparseArray so each page keeps its view and results while the pager detaches and
 * reattaches it. searchKeywords records the keyword and the selected position before searching. If
 * that page already exists it searches at once; otherwise instantiateItem runs the search when it
 * first builds the page. notifyUpdate passes a language change to every page built so far.
 */
package ttl.android.winvest.ui.admin.search;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class SearchVpAdapter extends PagerAdapter {
    /**
     * Passed both as the constructor context and through setActivity to every page view this
     * adapter builds.
     */
    private BaseNewActivity activity = null;
    private List symbolTypes;

    /**
     * selectedIndex and keyword hold the latest request, so a page built after searchKeywords was
     * called can still run it.
     */
    private int selectedIndex = 0;
    private String keyword;
    /**
     * Entries are only ever added, never removed, so a position keeps the same view for the
     * adapter's lifetime.
     */
    private SparseArray pageViews = new SparseArray();

    public SearchVpAdapter(BaseNewActivity activity, List<SymbolType> symbolTypes) {
        this.activity = activity;
        this.symbolTypes = symbolTypes;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; its cache entry stays for reuse when the page comes back.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return symbolTypes != null ? symbolTypes.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A cached view is reattached as it is, with no new search.
        BaseSearchPageView searchPageView = (BaseSearchPageView) pageViews.get(position);

        if (searchPageView == null) {
            searchPageView = new BaseSearchPageView(activity);
            SymbolType symbolType = (SymbolType) symbolTypes.get(position);
            searchPageView.setActivity(symbolType, activity);

            pageViews.append(position, searchPageView);

            // Only the selected position searches when first built. With selectedIndex 0 and
            // keyword "abc", a page built for position 1 stays empty until searchKeywords targets
            // it.
            if (position == selectedIndex) {
                searchPageView.searchKeywords(symbolType, keyword);
            }
        }

        container.addView(searchPageView);
        return searchPageView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }


    /**
     * 通知所有Page 做語言切換
     */
    public void notifyUpdate() {
        if (pageViews != null) {
            for (int i = 0; i < pageViews.size(); i++) {
                BaseSearchPageView view = (BaseSearchPageView) pageViews.valueAt(i);
                if (view != null) {
                    view.changeLanguage();
                }
            }
        }
    }

    /**
     * 搜尋關鍵字
     */
    public void searchKeywords(String keyword, int currentItem) {
        // Stored before the lookup, so a page that does not exist yet picks the search up in
        // instantiateItem.
        selectedIndex = currentItem;
        this.keyword = keyword;

        // An index at or past the count skips the immediate search, but it is still stored as
        // selectedIndex.
        if (symbolTypes != null && currentItem < symbolTypes.size()) {
            BaseSearchPageView view = (BaseSearchPageView) pageViews.get(currentItem);
            if (view != null) {
                view.searchKeywords((SymbolType) symbolTypes.get(currentItem), keyword);
            }
        }

    }


}
