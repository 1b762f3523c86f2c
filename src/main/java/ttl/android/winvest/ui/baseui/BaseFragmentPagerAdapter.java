package ttl.android.winvest.ui.baseui;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * <p>Base fragment pager adapter</p>
 *
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private List fragments;
    private String[] titles;
    private boolean userFragmentHasCode = false;

    /**
     * Constructor for BaseFragmentPagerAdapter
     *
     * @param fm The fragment manager
     */
    public BaseFragmentPagerAdapter(FragmentManager fm) {
        // Only the current page is resumed, and the other pages stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fm;
    }

    /**
     * Constructor for BaseFragmentPagerAdapter
     *
     * @param fm        The fragment manager
     * @param fragments The list fragments corresponding to each page in the
     *                  ViewPager
     */
    public BaseFragmentPagerAdapter(FragmentManager fm,
                                    List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    /**
     * Constructor for BaseFragmentPagerAdapter
     *
     * @param fm        The fragment manager
     * @param fragments The list fragments corresponding to each page in the
     *                  ViewPager
     * @param titles    An array of String to be the title of the respective
     *                  fragment
     */
    public BaseFragmentPagerAdapter(FragmentManager fm,
                                    List<Fragment> fragments, String[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * Clear all fragment
     */
    public void clearFragments() {

        if (null != fragments) {
            for (Fragment f : (List<Fragment>) fragments) {
                // Each removal is committed asynchronously, while the list is cleared immediately.
                fragmentManager.beginTransaction().remove(f).commit();
            }
            fragments.clear();
        }
    }

    /*(non-Javadoc)
     * @see androidx.fragment.app.FragmentPagerAdapter#getCount()
     */
    @Override
    public int getCount() {
        return (fragments != null) ? fragments.size() : 0;
    }

    /*(non-Javadoc)
     * @see androidx.fragment.app.FragmentPagerAdapter#getItem(int)
     */
    @Override
    public Fragment getItem(int position) {
        // With no list there is no fragment for any position.
        return (fragments != null) ? (Fragment) fragments.get(position) : null;
    }

    /**
     * Return a value that is unique for the position
     *
     * @param position the position
     * @return the unique value
     */
    @Override
    public long getItemId(int position) {
        // When enabled, the fragment's hashCode is the id. A replaced fragment at the same
        // position then gets a new id instead of reusing the cached fragment. When disabled, the
        // default id is used.
        if (userFragmentHasCode && fragments != null && fragments.size() >= position) {
            return ((Fragment) fragments.get(position)).hashCode();
        }
        return super.getItemId(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages whose fragment is no longer in the list report POSITION_NONE, so
        // notifyDataSetChanged recreates them.
        return (fragments != null && fragments.contains(object))
                ? super.getItemPosition(object) : POSITION_NONE;
    }

    /**
     * Return the page title for the respective fragment
     *
     * @param position The position of the fragment in the pager
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && titles.length > 0) {
            return titles[position];
        } else {
            return super.getPageTitle(position);
        }
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * This method will be invoked when a new set of fragments are needed The
     * method will replace the existing fragment specified in the params The
     * method will ensure away fragments that are loaded one timed
     *
     * @param fragments The new set of fragments to be replaced
     */
    public void setPagerItems(List<Fragment> fragments) {

        if (fragments == null) {
            return;
        }

        // Clear the current Fragments
        if (this.fragments != null && this.fragments != fragments) {
            this.fragments.clear();
            this.fragments.addAll(fragments);
        } else {
            this.fragments = fragments;
        }
        notifyDataSetChanged();
    }

    /**
     * Set this before pages are created so ids stay consistent for the fragments already cached.
     */
    public void setUserFragmentHasCode(boolean userFragmentHasCode) {
        this.userFragmentHasCode = userFragmentHasCode;
    }
}
