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

    /**
     * Replaced wholesale by addFragments.
     */
    private List<FragmentPagerInfo> fragmentInfos = new ArrayList<>();

    private FragmentManager fragmentManager;

    public BaseFPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    /**
     * Replaces all pages and does not append. infos must not be null.
     */
    public void addFragments(List<FragmentPagerInfo> infos) {
        fragmentInfos.clear();
        fragmentInfos.addAll(infos);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragmentInfos.size();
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
            // A page built earlier is reused even after addFragments swaps the info at that
            // position.
            fragment = WinvestConfig.getInstance().createFragmentFunction(fpInfo.getPageCode(),fpInfo.getArgument());
        }
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // With no pages, the default title from the base class is returned.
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
