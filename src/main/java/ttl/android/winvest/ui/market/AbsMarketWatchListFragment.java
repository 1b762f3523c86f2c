/*
 * Base fragment for market watchlist screens. It creates a MarketWatchlistController bound to
 * itself and gives empty bodies to the view and custom-watchlist callbacks it overrides, so
 * subclasses override only the ones they need. compareMaps lets a subclass decide whether a
 * grouped watchlist map has changed: it checks nulls and sizes, then group names in iteration
 * order, then optionally each group's quote list element by element. doRegister and doUnRegister
 * add and remove the same three RuntimeData subscriptions.
 */
package ttl.android.winvest.ui.market;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.controller.market.MarketWatchlistController;
import ttl.android.winvest.controller.view.market.MarketWatchlistView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.market.imp.CustomWatchlistChangeImp;

public abstract class AbsMarketWatchListFragment extends BaseLazyInitFragment
        implements MarketWatchlistView, INotifiable, CustomWatchlistChangeImp
{
    
    protected MarketWatchlistController mvController;
    
    public AbsMarketWatchListFragment()
    {
        // The controller is built in the constructor with this fragment as its view, so it exists
        // before any lifecycle method of a subclass runs.
        mvController = new MarketWatchlistController(this);
    }
    
    @Override
    public void setWatchlist(MarketWatchlistType watchlistType, List<MdsWatchListQuoteInfoResp> watchlists)
    {
    }
    
    @Override
    public void beforeSubmit()
    {
        
    }
    
    @Override
    public void setIndexs(List<MdsIndexInfoResp> quotes)
    {
        
    }
    
    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp quotes)
    {
        
    }
    
    @Override
    public void setStockOptionsDocSigned(AccountCategory accountCategory, boolean isDocSigned)
    {
        
    }
    
    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> quotes)
    {
        
    }
    
    public abstract int getCurrentPosition();
    
    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> quotes)
    {
        
    }
    
    /**
     * Returns true when both maps are null, or when both have the same size and the same non-null
     * group names in the same order. If isIncludeQuote is true, every group key of mapA must also
     * be in mapB with a quote list that matches. For example, if A has groups [X, Y] and B has [Y,
     * X], the names differ at index 0, so the result is false even though the keys match.
     */
    protected boolean compareMaps(LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> mapA,
            LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> mapB, boolean isIncludeQuote)
    {
        if (mapA == null && mapB == null)
        {
            return true;
        }
        if (mapA == null || mapB == null)
        {
            return false;
        }
        if (mapA.size() != mapB.size())
        {
            return false;
        }
        
        boolean mapsEqual = true;
        // Names are compared by position because LinkedHashMap keeps insertion order, so
        // reordering the groups counts as a change.
        if (groupNamesChanged(mapA, mapB))
        {
            mapsEqual = false;
        }
        if (mapsEqual && isIncludeQuote)
        {
            for (Map.Entry<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> entryA : mapA.entrySet())
            {
                WatchlistGroupInfo groupA = entryA.getKey();
                List<MdsWatchListQuoteInfoResp> listA = entryA.getValue();
                // The lookup is by key, so it depends on the equals and hashCode of
                // WatchlistGroupInfo rather than on the group name alone.
                if (!mapB.containsKey(groupA))
                {
                    return false;
                }
                else
                {
                    List<MdsWatchListQuoteInfoResp> listB = mapB.get(groupA);
                    if (!quoteListsEqual(listA, listB))
                    {
                        return false;
                    }
                }
            }
        }
        return mapsEqual;
    }
    
    /**
     * Two null lists are equal, and a null list never equals a non-null one. Otherwise the lists
     * must have the same length and match by equals at every index, so the same quotes in a
     * different order count as changed.
     */
    private boolean quoteListsEqual(List<MdsWatchListQuoteInfoResp> listA, List<MdsWatchListQuoteInfoResp> listB)
    {
        if (listA == null && listB == null)
        {
            return true;
        }
        if (listA == null || listB == null)
        {
            return false;
        }
        if (listA.size() != listB.size())
        {
            return false;
        }
        for (int i = 0; i < listA.size(); i++)
        {
            MdsWatchListQuoteInfoResp q1 = listA.get(i);
            MdsWatchListQuoteInfoResp q2 = listB.get(i);
            if (!q1.equals(q2))
            {
                return false;
            }
        }
        return true;
    }
    
    private boolean groupNamesChanged(LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> mapA,
            LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> mapB)
    {
        // mapB is read as the old map and mapA as the new one. The order does not change the
        // result, since only equality is tested.
        List<String> oldNames = collectGroupNames(mapB);
        List<String> newNames = collectGroupNames(mapA);
        
        if (newNames.size() != oldNames.size())
        {
            return true;
        }
        else
        {
            for (int i = 0; i < newNames.size(); i++)
            {
                String newName = newNames.get(i);
                String oldName = oldNames.get(i);
                if (!newName.equals(oldName))
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Null keys are skipped, so two maps that differ only in a null-keyed entry can still pass the
     * name comparison.
     */
    private List<String> collectGroupNames(LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> mapA)
    {
        List<String> names = new ArrayList<String>();
        for (Map.Entry<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> entryA : mapA.entrySet())
        {
            WatchlistGroupInfo groupA = entryA.getKey();
            if (groupA != null)
            {
                names.add(groupA.getGroupName());
            }
        }
        return names;
    }
    
    @Override
    public void createCustomGroup(WatchlistGroupInfo group)
    {
        
    }
    
    @Override
    public void deleteCustomGroup(boolean isDelete)
    {
        
    }
    
    @Override
    public void doRegister()
    {
        // The base registration runs first. This fragment then subscribes to the shared
        // RuntimeData singleton for watchlist, setting and market notifications.
        super.doRegister();
        RuntimeData.getInstance().addWatchListSubscriber(this);
        RuntimeData.getInstance().addSettingSubscriber(this);
        RuntimeData.getInstance().addMarketListener(this);
    }
    
    @Override
    public void doUnRegister()
    {
        // Removes the same three subscriptions added in doRegister, so the singleton no longer
        // holds this fragment once it is unregistered.
        super.doUnRegister();
        RuntimeData.getInstance().removeWatchListSubscriber(this);
        RuntimeData.getInstance().removeSettingSubscriber(this);
        RuntimeData.getInstance().removeMarketListener(this);
    }
}
