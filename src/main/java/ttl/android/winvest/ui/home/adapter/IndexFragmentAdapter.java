/*
 * Pages one index fragment per market ID. All fragments are built up front in the constructor
 * through the function factory, using code "400011" and a launch argument that carries the market.
 * Count, items and titles are all looked up at the same position in the market list and the
 * fragment list. The two lists stay aligned because each market adds exactly one fragment.
 */
package ttl.android.winvest.ui.home.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;

public class IndexFragmentAdapter extends FragmentPagerAdapter {
    private List fragments = new ArrayList();
    private List<MarketID> marketIds;

    public IndexFragmentAdapter(FragmentManager fm, List<MarketID> marketIds) {
        super(fm);
        this.marketIds = new ArrayList<>();
        // The caller's list is stored directly, replacing the empty list created just before.
        this.marketIds = marketIds;
        if(marketIds != null){
            for (MarketID marketID : marketIds) {
                Fragment fragment =  WinvestConfig.getInstance().createFragmentFunction("400011", new ActivityLaunchArgument(marketID));
                fragments.add(fragment);
            }
        }
    }


    @Override
    public int getCount() {
        return marketIds.size();
    }

    public MarketID getIndexItem(int position){
        return marketIds.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment)fragments.get(position);
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        MarketID marketID = marketIds.get(position);
        // MAMK pages use the SHSZ stock name as their title.
        if(marketID.equals(MarketID.MAMK)){
            marketID = MarketID.SHSZ;
        }
        return MarketIDExchange.getMarketStockName(marketID);
    }
}
