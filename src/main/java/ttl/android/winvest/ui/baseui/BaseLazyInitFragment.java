package ttl.android.winvest.ui.baseui;

import android.annotation.SuppressLint;

/**
 * A fragment whose first data load waits until it is shown. lazyData runs once per fragment
 * instance, like the view chain that BaseFragment builds once, at the first resume while visible.
 * BaseFragmentPagerAdapter resumes only the current page (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
 * the legacy pager adapters resume every kept page but mark only the current one visible, so the
 * others load when they turn visible.
 */
@SuppressLint("ValidFragment")
public abstract class BaseLazyInitFragment extends BaseFragment {

    private boolean isLazyDataLoaded = false;

    @Override
    public void onResume() {
        super.onResume();
        loadLazyData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            loadLazyData();
        }
    }

    private void loadLazyData() {
        if (!isLazyDataLoaded && isRootViewInit() && getUserVisibleHint()) {
            isLazyDataLoaded = true;
            lazyData();
        }
    }

    /**
     * First load of the page's data, run when it is first shown.
     */
    protected abstract void lazyData();
}
