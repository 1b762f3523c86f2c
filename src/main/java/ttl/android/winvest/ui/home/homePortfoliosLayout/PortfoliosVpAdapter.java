/*
 * Supplies the portfolio pages of a ViewPager. In single mode there is one page, with its layout
 * chosen by the page title. Otherwise there is one page per AccountCategory, using the base or
 * futures-and-options layout. Each layout is created lazily on first instantiation and cached by
 * position for the adapter's lifetime. The lifecycle, theme, language and display methods fan out
 * to every cached layout. The request methods reach only the layout at one position, and only if
 * it has already been created.
 */
package ttl.android.winvest.ui.home.homePortfoliosLayout;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class PortfoliosVpAdapter extends PagerAdapter {
    /** BaseNewActivity */
    private BaseNewActivity activity = null;
    /**
     * is single mode, otherwise for multiple mode.
     */
    private boolean singleMode = true;
    private List<AccountCategory> accountCategories;
    /**
     * In single mode, the value "Portfolios2" selects PortfoliosAccInfoiLayout; any other title
     * selects PortfoliosAccInfoLayout.
     */
    private String title = "Portfolios";

    /**
     * Keyed by page position; entries are added in instantiateItem and never removed.
     */
    private SparseArray<BasePortfoliosLayout> layouts = new SparseArray<>();

    public PortfoliosVpAdapter(BaseNewActivity activity, List<AccountCategory> accountCategories, boolean singleMode) {
        this(activity, accountCategories, singleMode, "Portfolios");
    }
    
    public PortfoliosVpAdapter(BaseNewActivity activity, List<AccountCategory> accountCategories, boolean singleMode, String pageTitle) {
        this.accountCategories = accountCategories;
        this.activity = activity;
        this.singleMode = singleMode;
        this.title = pageTitle;
    }

    /**
     * Single mode ignores position and categories; multiple mode reads accountCategories at
     * position.
     */
    private BasePortfoliosLayout createLayout(int position) {
        BasePortfoliosLayout basePortfoliosLayout;
        if (this.singleMode) {
            if ("Portfolios2".equals(title)) {
            	basePortfoliosLayout = new PortfoliosAccInfoiLayout(activity);
            } else {
            	// for single mode
            	basePortfoliosLayout = new PortfoliosAccInfoLayout(activity);
            }
        }else {
            // for multiple mode
            // get AccountCategory
            AccountCategory accountCategory = accountCategories.get(position);
            // A null category falls back to a Securities base layout.
            if (accountCategory == null) {
                basePortfoliosLayout = new PortfoliosBaseInfoLayout(activity, AccountCategory.Securities);
            } else if (accountCategory == AccountCategory.Securities || accountCategory == AccountCategory.SecuritiesVA) {
                basePortfoliosLayout = new PortfoliosBaseInfoLayout(activity, accountCategory);
            } else if (accountCategory == AccountCategory.SecuritiesOptions) {
                basePortfoliosLayout = new PortfoliosFnoBaseInfoLayout(activity, accountCategory);
            } else if (accountCategory == AccountCategory.IndexFutures) {
                basePortfoliosLayout = new PortfoliosFnoBaseInfoLayout(activity, accountCategory);
            } else {
                // Not reached while each category has its page above.
                basePortfoliosLayout = null;
            }
        }
        return basePortfoliosLayout;
    }

    public void changeAccountDisplay() {
        // Covers only pages already instantiated; pages created later start from their own
        // defaults.
        for (int i = 0; i < layouts.size(); i++) {
            // valueAt(i) visits every cached layout whatever its position key.
            BasePortfoliosLayout basePortfoliosLayout = layouts.valueAt(i);
            if (basePortfoliosLayout != null) {
                basePortfoliosLayout.setAccountDisplay();
            }
        }
    }

    public void changeDetailShowByEyeState() {
        for (int i = 0; i < this.layouts.size(); i++) {
        	BasePortfoliosLayout basePortfoliosLayout = this.layouts.valueAt(i);
            if (basePortfoliosLayout != null) {
                basePortfoliosLayout.changeDetailShowByEyeState();
            }
        }
    }

    public void changeLanguage() {
        for (int i = 0; i < layouts.size(); i++) {
            BasePortfoliosLayout basePortfoliosLayout = layouts.valueAt(i);
            if (basePortfoliosLayout != null) {
                basePortfoliosLayout.changeLanguage();
            }
        }
    }

    public void changeRiseFallColor() {
        for (int i = 0; i < this.layouts.size(); i++) {
        	BasePortfoliosLayout basePortfoliosLayout = this.layouts.valueAt(i);
            if (basePortfoliosLayout != null) {
                basePortfoliosLayout.changeRiseFallColor();
            }
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only the view is detached; the cached layout survives, and instantiateItem re-adds the
        // same instance.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Single mode always reports one page; in multiple mode, null categories mean no pages.
        if (singleMode) {
            return 1;
        }
        return accountCategories != null ? accountCategories.size() : 0;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Reusing the cached layout keeps its state across swipes away and back.
        BasePortfoliosLayout basePortfoliosLayout = this.layouts.get(position);
        if (basePortfoliosLayout == null) {
        	basePortfoliosLayout = createLayout(position);
            basePortfoliosLayout.setBaseActivity(this.activity);
            // setBaseActivity runs once, at creation, before the layout is cached.
            this.layouts.append(position, basePortfoliosLayout);
        }
        container.addView(basePortfoliosLayout);
        return basePortfoliosLayout;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page object is the layout view itself, so identity comparison is enough.
        return view == o;
    }

    public void notifySendRequest(int position) {
        // Does nothing for a position whose page has not been instantiated yet.
        BasePortfoliosLayout basePortfoliosLayout = this.layouts.get(position);
        if (basePortfoliosLayout != null) {
            basePortfoliosLayout.notifySendRequest();
        }
    }

    public void onPause() {
        for (int i = 0; i < this.layouts.size(); i++) {
            BasePortfoliosLayout basePortfoliosLayout = this.layouts.valueAt(i);
            if (basePortfoliosLayout != null) {
                basePortfoliosLayout.onPause();
            }
        }
    }

    public void onResume() {
        for (int i = 0; i < this.layouts.size(); i++) {
            BasePortfoliosLayout basePortfoliosLayout = this.layouts.valueAt(i);
            if (basePortfoliosLayout != null) {
                basePortfoliosLayout.onResume();
            }
        }
    }

    public void onThemeChanged() {
        for (int i = 0; i < layouts.size(); i++) {
            BasePortfoliosLayout basePortfoliosLayout = layouts.valueAt(i);
            if (basePortfoliosLayout != null) {
                basePortfoliosLayout.onThemeChanged();
            }
        }
    }

    public void sendRequest(int position) {
        // Like notifySendRequest, this is a no-op until the page at position exists.
        BasePortfoliosLayout basePortfoliosLayout = this.layouts.get(position);
        if (basePortfoliosLayout != null) {
            basePortfoliosLayout.sendRequest();
        }
    }

    public void switchAccount() {
        for (int i = 0; i < this.layouts.size(); i++) {
            BasePortfoliosLayout basePortfoliosLayout = this.layouts.valueAt(i);
            if (basePortfoliosLayout != null) {
                basePortfoliosLayout.switchAccount();
            }
        }
    }
}
