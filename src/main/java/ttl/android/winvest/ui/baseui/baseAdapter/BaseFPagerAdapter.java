/*
 * Builds ViewPager pages from FragmentPagerInfo entries, creating each fragment through
 * WinvestConfig's factory from its page code and argument. Each addFragments call replaces the
 * whole list and bumps generation, which changes every item id. getItemPosition always answers
 * POSITION_NONE, so after notifyDataSetChanged the pager drops existing pages and requests new
 * ones instead of reusing fragments kept under old ids.
 */
package ttl.android.winvest.ui.baseui.baseAdapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestConfig;

/**
 *         ViewPager Adapter Base On FragmentPagerAdapter
 */
public class BaseFPagerAdapter extends FragmentPagerAdapter {

    private List<FragmentPagerInfo> fragmentInfos = new ArrayList<>();

    private FragmentManager fragmentManager;

    private long generation;

    public BaseFPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    public void addFragments(List<FragmentPagerInfo> infos) {
        fragmentInfos.clear();
        fragmentInfos.addAll(infos);
        generation++;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragmentInfos.size();
    }

    @Override
    public long getItemId(int position) {
        // Generation goes in the high 32 bits and position in the low ones; generation 1, position
        // 2 gives 4294967298, which no generation 0 id can equal.
        return (generation << 32) + position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (position <= fragmentInfos.size()) {
            FragmentPagerInfo fpInfo = fragmentInfos.get(position);
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position.
            // Each addFragments call changes the item ids, so pages are built again for the new
            // infos.
            fragment = WinvestConfig.getInstance().createFragmentFunction(fpInfo.getPageCode(),fpInfo.getArgument());
        }
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the info's title whenever any infos exist; otherwise the default title.
        if (fragmentInfos != null && fragmentInfos.size() > 0) {
            return fragmentInfos.get(position).getTitle();
        }
        return super.getPageTitle(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
