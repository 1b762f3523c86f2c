/*
 * Pages through a replaceable list of fragments on top of FragmentStatePagerAdapter, with page
 * state saving turned off. destroyItem and instantiateItem split the work: fragments still in the
 * list go through the base class, while fragments dropped from the list are removed directly
 * through the fragment manager. After updateData swaps the list, notifyDataSetChanged makes the
 * pager ask getItemPosition, and any page whose fragment is gone reports POSITION_NONE and is
 * destroyed.
 */
package ttl.android.winvest.ui.baseui;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * <p>Base dynamic fragment pager adapter</p>
 *
 */
public class BaseDynamicFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept for the direct add and remove transactions that bypass the base class.
     */
    private FragmentManager fragmentManager;
    /**
     * Must not be null, because getCount and getItem read it without a check.
     */
    private List fragments;
    /**
     * Set only by the three-argument constructor, otherwise null.
     */
    private String[] titles;

    /**
     * Constructor for BaseDynamicFragmentAdapter
     *
     * @param fm The fragment manager
     */
    public BaseDynamicFragmentAdapter(FragmentManager fm,
                                      List<Fragment> fragments) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
    }

    /**
     * Constructor for BaseDynamicFragmentAdapter
     *
     * @param fm The fragment manager
     */
    public BaseDynamicFragmentAdapter(FragmentManager fm,
                                      List<Fragment> fragments, String[] titles) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // A fragment still in the list is destroyed by the base class. One dropped by updateData
        // is removed immediately with commitNowAllowingStateLoss.
        if (fragments.contains(fragment)) {
            super.destroyItem(container, position, fragment);
        } else {
            fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }

    /*(non-Javadoc)
     * @see androidx.fragment.app.FragmentStatePagerAdapter#getCount()
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        Fragment fragment = (Fragment) object;
        // Example: with [A,B,C] replaced by [C,A], C reports 0, A reports 1 and B reports
        // POSITION_NONE, so B's page is torn down.
        if (fragment.isAdded() && fragments.contains(object)) {
            return fragments.indexOf(object);
        } else {
            return POSITION_NONE;
        }
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no saved fragment states are restored for this pager.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && position >= 0 && position < titles.length) {
            // Positions beyond the titles array fall back to the default title.
            return titles[position];
        } else {
            return super.getPageTitle(position);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may hand back a different instance than the list now holds at this
        // position. In that case the list's fragment is added to the container directly and
        // returned instead.
        Object object = super.instantiateItem(container, position);
        Fragment currentFragment = (Fragment) fragments.get(position);
        if (object == currentFragment) {
            return object;
        }
        fragmentManager.beginTransaction().add(container.getId(), currentFragment).commitNowAllowingStateLoss();
        return currentFragment;
    }

    /**
     * Replace the fragment list and refresh the pager
     * @param fragments the new fragments
     */
    public void updateData(List<Fragment> fragments) {
        // A null list is ignored, and the current pages stay as they are.
        if(fragments == null) {
            return;
        }
        this.fragments = fragments;
        // Makes the pager call getItemPosition for each page and rebuild the ones no longer in the
        // new list.
        notifyDataSetChanged();
    }
}
