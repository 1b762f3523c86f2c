/*
 * Builds one market-data manager per provider named in the external indices setting and lets
 * callers look managers up by provider name. The constructor parses the setting, creates an
 * external manager for MS and an internal one for MDS, attaches the shared connection pools and
 * stores each manager under its provider key.
 */
package ttl.android.winvest.api.mds.ms;

import com.welnerix.utility.Utils;

import java.util.concurrent.ConcurrentHashMap;

import ttl.android.winvest.api.mds.MdsConnectionPool;
import ttl.android.winvest.model.ui.config.MarketDataInfo;

public class MdsMSFactoryManager {
    /**
     * Keyed by provider string and stays empty when the setting is null, empty or names no known
     * provider.
     */
    private ConcurrentHashMap managers = new ConcurrentHashMap();

    public MdsMSFactoryManager(MarketDataInfo marketDataInfo, ConcurrentHashMap<String, MdsConnectionPool> connectionPools){
        if (marketDataInfo == null)
            return;

        String externalPrices = marketDataInfo.getExternalIndicesProvider();
        if(!Utils.isNullOrEmpty(externalPrices)){
            // Entries are separated by commas and fields by "|", and the second field names the
            // provider: "X|MS" yields an MS manager, while an entry without "|" is skipped.
            String[] arrPrice = externalPrices.split(",");
            for(String externalPrice : arrPrice){
                String[] arr = externalPrice.split("\\|");
                if(arr.length > 1) {
                    MdsMSManager msManager = null;
                    String provider = arr[1];
                    if ("MS".equals(provider)) {
                        msManager = new MdsExternalMSManager(marketDataInfo);
                    }
                    else if ("MDS".equals(provider)) {
                        msManager = new MdsInternalMSManager(marketDataInfo);
                    }
                    // A provider other than MS or MDS gets no manager. A later entry naming the
                    // same provider replaces the earlier manager.
                    if (msManager != null) {
                        msManager.setConnectionPool(connectionPools);
                        putManager(provider, msManager);
                    }
                }
            }
        }
    }

    private void putManager(String provider, MdsMSManager msManager) {
        managers.put(provider, msManager);
    }

    public MdsMSManager getMSManager(String provider) {
        // Returns null for a provider that was never configured.
        return (MdsMSManager)managers.get(provider);
    }
}
