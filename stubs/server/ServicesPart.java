// Stand-in for the rest of WVS, auth (V1), OTP, EDDS and notification servers: registers its answers with the stub servers (see StubServers).
// IPO and monthly plan: IpoServices; corporate actions: CorporateActionServices; their data: stubs/server/data/services.json.
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import ttl.android.winvest.api.BaseRequsetCType;
import ttl.android.winvest.api.BaseResponseCType;

public final class ServicesPart implements Part {
    /** stubs/server/data/services.json. */
    static final class Data {
        IpoServices.Fees ipoFees;
        IpoServices.Financing ipoFinancing;
        List<IpoServices.Ipo> ipos;
        List<IpoServices.MspInstrument> mspInstruments;
        /** The clients whose monthly plan account is activated. */
        List<String> mspAccounts;
        List<CorporateActionServices.Event> corporateActions;
    }

    /** The logged-in client of a request and the trading account that it names. */
    static final class Caller {
        Store.Client client;
        Store.Account account;
    }

    IpoServices ipo;
    CorporateActionServices corporateActions;

    @Override
    public void register(Routes routes, Store store) {
        Data data;
        try (Reader in = Files.newBufferedReader(Store.DATA.resolve("services.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ipo = new IpoServices(store, data);
        ipo.register(routes);
        corporateActions = new CorporateActionServices(store, data);
        corporateActions.register(routes);
    }

    /** The client of the request's session and its account by trading account sequence (else the first); null when the session is unknown. */
    static Caller caller(Exchange ex, BaseRequsetCType req) {
        Store.Client client = ex.store().session(req.getSessionID());
        if (client == null) {
            return null;
        }
        Caller caller = new Caller();
        caller.client = client;
        caller.account = client.accounts.get(0);
        for (Store.Account account : client.accounts) {
            if (account.tradingAccSeq.equals(req.getTradingAccSeq())) {
                caller.account = account;
            }
        }
        return caller;
    }

    static MockResponse refuse(BaseResponseCType resp, String errorCode, String message) throws Exception {
        resp.setReturnCode("0100");
        resp.setErrorCode(errorCode);
        resp.setErrorMessage(message);
        return Exchange.xml(resp);
    }

    static MockResponse invalidSession(BaseResponseCType resp) throws Exception {
        resp.setReturnCode("0114");
        resp.setErrorCode("0114");
        resp.setErrorMessage("The session has ended; please log in again.");
        return Exchange.xml(resp);
    }

    static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** A quantity as the app sends it ("", "500", "500.0"): 0 when empty, -1 when not whole. */
    static long quantity(String value) {
        if (isNullOrEmpty(value)) {
            return 0;
        }
        BigDecimal qty = new BigDecimal(value.trim());
        return qty.stripTrailingZeros().scale() > 0 ? -1 : qty.longValue();
    }
}
