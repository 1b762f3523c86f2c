/*
 * Serves caller-built Fragment instances to a ViewPager, with optional titles by position; each
 * addFragments call replaces the list and notifies the pager.
 */
package ttl.android.winvest.ui.baseui.baseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *          ViewPager Adapter Base On FragmentStatePagerAdapter
 */
public class BaseFragmentStatePagerAdapter extends  FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = null;

    public void addFragments(List<Fragment> pages) {
        // Keeps any titles set by an earlier call.
        fragments.clear();
        fragments.addAll(pages);
        notifyDataSetChanged();
    }

    public void addFragments(List<Fragment> pages, String[] titles) {
        fragments.clear();
        fragments.addAll(pages);
        this.titles = titles;
        notifyDataSetChanged();
    }

    public BaseFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions past the list give null.
        if (position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Fragments still in the list keep their pages; any no longer present are removed on the
        // next notifyDataSetChanged.
        return fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing or too-short titles fall back to the default title.
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return super.getPageTitle(position);
    }
}
