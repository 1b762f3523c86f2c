/*
 * Holds one client's ClientMSPResp query result: the full entry list, a selected subset, raw flag
 * strings, and two lookup maps that are filled one entry at a time. setMSPGroupData files each
 * entry under the upper-cased first character of its instrument short name, and getGroupMaps
 * returns those groups as a sorted copy built on every call. setSymbolCodes appends symbol codes
 * per market into marketMap, which getMarketMap returns as the live map. isAccountActivate and
 * isOpenForApplication turn the stored flag strings into typed answers.
 */
package ttl.android.winvest.model.ui.ipo;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;

public class QueryClientMSPResp extends UIModelBase {

    private static final long serialVersionUID = 3124587760547605250L;
    /**
     * Keyed by a single upper-case character; each value is a mutable ArrayList of entries in the
     * order they were added. Only setMSPGroupData writes to it.
     */
    private Map instrumentGroups = new HashMap();
    private String accountActivateState;
    private List clientMSPList;
    private String lastModifiedDate;
    /**
     * MarketID to the symbol codes added for it, in call order; repeated codes are kept because
     * setSymbolCodes appends without checking.
     */
    private Map marketMap = new HashMap();
    private String openForApplication;
    private String overDueInstallment;
    private List selectedList;
    private String showDisclaimer;

    public List<ClientMSPResp> getClientMSPList() {
        return clientMSPList;
    }

    /**
     * Copies the groups into a new TreeMap, so keys come out in natural String order; for example
     * short names "apple" and "9x" give keys "9" then "A". putAll copies list references only, so
     * the lists are shared with instrumentGroups and edits to them show in both.
     */
    public TreeMap<String, List<ClientMSPResp>> getGroupMaps() {
        TreeMap treeMap = new TreeMap();
        try {
            treeMap = new TreeMap<String, List<ClientMSPResp>>(new Comparator() {
                public final int compare(String first, String second) {
                    return first.compareTo(second);
                }

                // The raw Comparator method that TreeMap actually calls; it casts both keys and
                // delegates to the String overload, so a non-String key throws ClassCastException,
                // which the catch below prints before returning the map as filled so far.
                public final int compare(Object first, Object second) {
                    return compare((String) first, (String) second);
                }
            });
            treeMap.putAll(instrumentGroups);
            return treeMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return treeMap;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public Map<MarketID, List<String>> getMarketMap() {
        return marketMap;
    }

    public String getOverDueInstallment() {
        return overDueInstallment;
    }

    public List<ClientMSPResp> getSelectedList() {
        return selectedList;
    }

    public String getShowDisclaimer()
    {
        return showDisclaimer;
    }

    /**
     * Scans the enum for a constant whose state equals the stored flag, e.g. "P" gives Pending and
     * "X" gives None. If the setter was never called the field is null, no equals matches, and the
     * result is None.
     */
    public MspAccountState isAccountActivate()
    {
        MspAccountState[] values = MspAccountState.values();
        for (MspAccountState value : values) {
            if ( value.state.equals(accountActivateState) )
                return value;
        }
        return MspAccountState.None;
    }

    public boolean isOpenForApplication()
    {
        // An unset flag counts as open; otherwise only the exact string "Y" does, so "y" or "N"
        // give false.
        return openForApplication == null || "Y".equals(openForApplication);
    }

    public void setClientMSPList(List<ClientMSPResp> list)
    {
        clientMSPList = list;
    }

    public void setIsAccountActivate(String s)
    {
        // Null becomes "", which isAccountActivate then resolves to None.
        accountActivateState = s != null ? s : "";
    }

    public void setIsOpenForApplication(String openForApplication)
    {
        this.openForApplication = openForApplication;
    }

    public void setLastModifiedDate(String lastModifiedDate)
    {
        this.lastModifiedDate = lastModifiedDate;
    }

    /**
     * Null entries and entries with a null or empty short name are skipped. Otherwise the key is
     * the first character upper-cased, e.g. "hsbc" goes under "H", and the entry is appended to
     * that group or starts a new one. Any exception is printed and swallowed, leaving the groups
     * as they were before the failing call.
     */
    public void setMSPGroupData(ClientMSPResp mspResp)
    {
        if (mspResp != null)
        {
            try
            {
                String shortName = mspResp.getInstrumentShortName();
                if (!Utils.isNullOrEmpty(shortName))
                {
                    String groupKey = shortName.substring(0, 1);
                    groupKey = groupKey.toUpperCase();
                    if (instrumentGroups.containsKey(groupKey))
                    {
                        ((List)instrumentGroups.get(groupKey)).add(mspResp);
                    } else
                    {
                        ArrayList group = new ArrayList();
                        group.add(mspResp);
                        instrumentGroups.put(groupKey, group);
                        return;
                    }
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                return;
            }
        }
    }

    public void setOverDueInstallment(String overDueInstallment){
        this.overDueInstallment = overDueInstallment;
    }

    public void setSelectedList(List<ClientMSPResp> list)
    {
        selectedList = list;
    }

    public void setShowDisclaimer(String showDisclaimer)
    {
        this.showDisclaimer = showDisclaimer;
    }

    /**
     * Appends the code to the market's list, creating the list on first use; a null marketID is
     * accepted as a key by HashMap.
     */
    public void setSymbolCodes(MarketID marketID, String symbolCode)
    {
        if (marketMap.containsKey(marketID))
        {
            ((List)marketMap.get(marketID)).add(symbolCode);
            return;
        } else
        {
            ArrayList symbolCodes = new ArrayList();
            symbolCodes.add(symbolCode);
            marketMap.put(marketID, symbolCodes);
            return;
        }
    }

    /**
     * Each constant carries the exact flag string it matches in isAccountActivate; None's empty
     * string is also the result for a null or unknown flag.
     */
    public static enum MspAccountState
    {
        Activate("Y"), NotActivate("N"), Pending("P"), None("");

        public final String state;

        private MspAccountState( String s)
        {
            state = s;
        }

    }

}
