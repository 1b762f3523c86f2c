/*
 * Serves a fixed list of fragments as a near-endless pager: the count is Integer.MAX_VALUE and
 * each page position is reduced modulo the list size before the base adapter looks up or creates
 * its fragment, so with three fragments page 7 shows fragment 1.
 */
package ttl.android.view.banner.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 无限轮播
 */
public class LoopFragmentAdapter extends FragmentPagerAdapter {

    private List fragments;

    public LoopFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);

        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment)fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // calc real position for viewpager
        return super.instantiateItem(container, position%fragments.size());
    }
}
