/*
 * Keeps a singleton in-memory cache of instrument details, keyed by market code and instrument
 * code, plus a map from fund instrument codes to ISINs; it also fetches instrument details from
 * the server. addInstrumentCache fills both maps and getInstrumentCacheInfo reads the first.
 * getMdsSymbol, getMdsSymbolList, getSymbolCode and getUnCacheSymbols translate between codes and
 * ISINs through the second. The two fetch methods only enqueue requests on ServletFactoryManager
 * and pass the response to the caller's callback; they write into neither map. Both maps are
 * ConcurrentHashMap, so neither keys nor values may be null.
 */
package ttl.android.winvest.runtime;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.model.req.admin.InstrumentMasterEnquiryReq;
import ttl.android.winvest.model.req.fno.SeriesInfoReq;
import ttl.android.winvest.model.req.order.GetInstrumentInfoReq;
import ttl.android.winvest.model.ui.admin.InstrumentMasterEnquiryResp;
import ttl.android.winvest.model.ui.fno.MultipleSeriesInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfosResp;

public class InstrumentCacheManager {

    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile InstrumentCacheManager instance = null;
    /**
     * The key is the market code, an underscore and the instrument code; for example, market code
     * "M" and code "0700" give "M_0700". The value is the InstrumentInfoResp.
     */
    private ConcurrentHashMap instrumentCache = new ConcurrentHashMap();
    /**
     * Maps an instrument code to its ISIN. It is filled only for FUND instruments that carry an
     * ISIN, and clear leaves it untouched.
     */
    private ConcurrentHashMap isinMap = new ConcurrentHashMap();

    private InstrumentCacheManager() {
    }

    public static InstrumentCacheManager getInstance() {
        if (instance == null) {
            synchronized (InstrumentCacheManager.class) {
                if (instance == null) {
                    instance = new InstrumentCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * The market ID and instrument code must be non-null, because getCode, String.concat and
     * ConcurrentHashMap.put throw NullPointerException on null.
     */
    public void addInstrumentCache(InstrumentInfoResp instrumentInfoResp) {
        if (instrumentInfoResp != null) {
            String instrumentCode = instrumentInfoResp.getInstrumentCode();
            String str = instrumentInfoResp.getMarketID().getCode().concat("_").concat(instrumentCode);
            if (instrumentInfoResp.getMarketID() == MarketID.FUND) {
                String instrumentISIN = instrumentInfoResp.getInstrumentISIN();
                if (instrumentISIN != null) {
                    this.isinMap.put(instrumentCode, instrumentISIN);
                }
                // For a fund that is already cached, only the ISIN of the stored object is updated
                // and the new response is dropped, so holders of the earlier object see the
                // change. A null ISIN falls through to replacing the entry.
                InstrumentInfoResp instrumentInfoResp2 = (InstrumentInfoResp) this.instrumentCache.get(str);
                if (instrumentInfoResp2 != null && instrumentISIN != null) {
                    instrumentInfoResp2.setInstrumentISIN(instrumentISIN);
                    return;
                }
            }
            this.instrumentCache.put(str, instrumentInfoResp);
        }
    }

    /**
     * Empties only the instrument cache. ISIN mappings stay in isinMap and still drive the code
     * and ISIN translation methods.
     */
    public void clear() {
        this.instrumentCache.clear();
    }

    /**
     * Returns null for an empty code, a null market or a cache miss; it never contacts the server.
     */
    public InstrumentInfoResp getInstrumentCacheInfo(MarketID marketID, String str) {
        if (Utils.isNullOrEmpty(str) || marketID == null) {
            return null;
        }
        return (InstrumentInfoResp) this.instrumentCache.get(marketID.getCode().concat("_").concat(str));
    }

    /**
     * An empty code returns at once with an empty, successful response of the type the channel
     * would produce. When a code is given, marketID must be non-null, because its getCode is
     * called without a check.
     */
    public void getInstrumentInfo(final ServerChannel serverChannel, MarketID marketID, String str, final RequestCallback requestCallback) {
        if (Utils.isNullOrEmpty(str)) {
            UIModelBase emptyResp;
            // StockOOP and Future use series requests and MultipleSeriesInfoResp; every other
            // channel uses InstrumentInfoResp. The same test is repeated when choosing the request
            // and the error response, so all three match.
            if (serverChannel != ServerChannel.StockOOP && serverChannel != ServerChannel.Future) {
                emptyResp = new InstrumentInfoResp();
            } else {
                emptyResp = new MultipleSeriesInfoResp();
            }
            emptyResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            if (requestCallback != null) {
                requestCallback.notifySuccess(emptyResp);
            }
            return;
        }
        UIReqBaseModel reqModel;
        String servletName;
        if (serverChannel != ServerChannel.StockOOP && serverChannel != ServerChannel.Future) {
            GetInstrumentInfoReq getInstrumentInfoReq = new GetInstrumentInfoReq();
            reqModel = getInstrumentInfoReq;
            getInstrumentInfoReq.setInstrumentID(str);
            servletName = "WVSMobileGetInstrumentHK";
        } else {
            SeriesInfoReq seriesInfoReq = new SeriesInfoReq();
            reqModel = seriesInfoReq;
            // The series request takes a list, so the single code is wrapped in a one-element
            // list.
            seriesInfoReq.setSymbols(Arrays.asList(str));
            servletName = "WVSMobileGetInstrumentsServlet";
        }
        reqModel.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        reqModel.setMarketCode(marketID.getCode());
        ServletFactoryManager.getInstance().enqueue(serverChannel, servletName, reqModel, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase uIModelBase) {
                if (requestCallback != null) {
                    requestCallback.notifySuccess(uIModelBase);
                }
            }

            @Override
            protected void onError(UIModelBase uIModelBase) {
                // Because failures also arrive through notifySuccess, callers must check the
                // return code of every response to tell success from failure.
                super.onError(uIModelBase);
                // errors are reported to the caller as a response carrying the error code
                UIModelBase errorResp;
                if (serverChannel != ServerChannel.StockOOP && serverChannel != ServerChannel.Future) {
                    errorResp = new InstrumentInfoResp();
                } else {
                    errorResp = new MultipleSeriesInfoResp();
                }
                errorResp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                if (requestCallback != null) {
                    requestCallback.notifySuccess(errorResp);
                }
            }
        });
    }

    /**
     * Returns the ISIN for a fund code recorded by addInstrumentCache, and the input unchanged
     * otherwise. str must be non-null because ConcurrentHashMap.containsKey rejects null.
     */
    public String getMdsSymbol(String str) {
        ConcurrentHashMap concurrentHashMap = this.isinMap;
        if (concurrentHashMap == null || !concurrentHashMap.containsKey(str)) {
            return str;
        }
        return (String) this.isinMap.get(str);
    }

    /**
     * Never returns null; a null list gives an empty list. Each code is swapped for its ISIN when
     * one is known, and results that Utils.isNullOrEmpty accepts are dropped. With {A→I1}, the
     * input ["A", "B"] becomes ["I1", "B"]. Elements must be non-null because of containsKey.
     */
    public List<String> getMdsSymbolList(List<String> list) {
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            for (String next : list) {
                ConcurrentHashMap concurrentHashMap = this.isinMap;
                if (concurrentHashMap != null && concurrentHashMap.containsKey(next)) {
                    next = (String) this.isinMap.get(next);
                }
                if (!Utils.isNullOrEmpty(next)) {
                    arrayList.add(next);
                }
            }
        }
        return arrayList;
    }

    /**
     * A null market becomes an empty market code, which never equals the FUND code and so takes
     * the non-fund path. The code is kept in a final local so the error callback picks the same
     * response type as the request.
     */
    public void getMultiInstrumentInfo(final ServerChannel serverChannel, MarketID marketID, List<String> list, final RequestCallback requestCallback) {
        final String marketCode;
        if (marketID == null) {
            marketCode = "";
        } else {
            marketCode = marketID.getCode();
        }
        if (Utils.isNullOrEmpty(list)) {
            UIModelBase emptyResp;
            if (serverChannel != ServerChannel.StockOOP && serverChannel != ServerChannel.Future) {
                if (MarketID.FUND.getCode().equals(marketCode)) {
                    emptyResp = new InstrumentMasterEnquiryResp();
                } else {
                    emptyResp = new InstrumentInfosResp();
                }
            } else {
                emptyResp = new MultipleSeriesInfoResp();
            }
            emptyResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            if (requestCallback != null) {
                requestCallback.notifySuccess(emptyResp);
            }
            return;
        }
        // The servlet shared by the series request and the plain multi-instrument request; only
        // the FUND branch replaces it.
        String servletName = "WVSMobileGetInstrumentsServlet";
        UIReqBaseModel reqModel;
        if (serverChannel != ServerChannel.StockOOP && serverChannel != ServerChannel.Future) {
            // Fund lists go to the instrument master enquiry and come back as
            // InstrumentMasterEnquiryResp; other markets on non-series channels get
            // InstrumentInfosResp.
            if (MarketID.FUND.getCode().equals(marketCode)) {
                InstrumentMasterEnquiryReq instrumentMasterEnquiryReq = new InstrumentMasterEnquiryReq();
                reqModel = instrumentMasterEnquiryReq;
                instrumentMasterEnquiryReq.setInstrumentIDList(list);
                servletName = "WSMobileInstrumentMasterEnquiryServlet";
            } else {
                GetInstrumentInfoReq getInstrumentInfoReq = new GetInstrumentInfoReq();
                reqModel = getInstrumentInfoReq;
                getInstrumentInfoReq.setInstrumentIDs(list);
            }
        } else {
            SeriesInfoReq seriesInfoReq = new SeriesInfoReq();
            reqModel = seriesInfoReq;
            seriesInfoReq.setSymbols(list);
        }
        reqModel.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        reqModel.setMarketCode(marketCode);
        ServletFactoryManager.getInstance().enqueue(serverChannel, servletName, reqModel, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase uIModelBase) {
                if (requestCallback != null) {
                    requestCallback.notifySuccess(uIModelBase);
                }
            }

            @Override
            protected void onError(UIModelBase uIModelBase) {
                super.onError(uIModelBase);
                // errors are reported to the caller as a response carrying the error code
                UIModelBase errorResp;
                if (serverChannel != ServerChannel.StockOOP && serverChannel != ServerChannel.Future) {
                    if (MarketID.FUND.getCode().equals(marketCode)) {
                        errorResp = new InstrumentMasterEnquiryResp();
                    } else {
                        errorResp = new InstrumentInfosResp();
                    }
                } else {
                    errorResp = new MultipleSeriesInfoResp();
                }
                errorResp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                if (requestCallback != null) {
                    requestCallback.notifySuccess(errorResp);
                }
            }
        });
    }

    /**
     * Runs only for FUND, and only when str is not already a known instrument code. It scans every
     * entry, compares each ISIN after Utils.trim with str, and returns the code of the first
     * match; with {F1→ISIN1}, the input "ISIN1" gives "F1". With no match, another market or a
     * null market, str is returned as given. The scan is linear in the number of stored ISINs.
     */
    public String getSymbolCode(MarketID marketID, String str) {
        ConcurrentHashMap concurrentHashMap = this.isinMap;
        if (concurrentHashMap != null && marketID != null && marketID == MarketID.FUND && !concurrentHashMap.containsKey(str)) {
            // reverse lookup of the instrument code by its ISIN
            Iterator it = this.isinMap.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Map.Entry entry = (Map.Entry) it.next();
                if (Utils.trim((String) entry.getValue()).equals(str)) {
                    str = (String) entry.getKey();
                    break;
                }
            }
        }
        return str;
    }

    /**
     * Returns the codes that have no ISIN entry, in input order and with duplicates kept. Any
     * market other than FUND, or a null market, gets an empty list; for FUND, the list and its
     * elements must be non-null.
     */
    public List<String> getUnCacheSymbols(MarketID marketID, List<String> list) {
        ArrayList arrayList = new ArrayList();
        ConcurrentHashMap concurrentHashMap = this.isinMap;
        if (concurrentHashMap != null && marketID != null && marketID == MarketID.FUND) {
            for (String next : list) {
                if (!concurrentHashMap.containsKey(next)) {
                    arrayList.add(next);
                }
            }
        }
        return arrayList;
    }
}
