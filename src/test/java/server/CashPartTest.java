/*
 * Runs the cash part through HTTP with the app's XML classes, on C001's first account and a
 * session opened straight on the store. The tests cover withdrawals, stock transfers and their
 * cancellation, statement listing and download, and e-statement registration. post() adds the
 * session and trading account 1 to every request. The tests then check the account's cash and
 * holdings maps directly, so each assertion sees the effect on the account.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.simpleframework.xml.core.Persister;

import ttl.android.winvest.api.BaseRequsetCType;
import ttl.android.winvest.api.BaseResponseCType;
import ttl.android.winvest.api.wvs.model.req.admin.EStmtFileContentEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.EStmtFileListEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.req.cashmanager.CashWithdrawalInstruReqCType;
import ttl.android.winvest.api.wvs.model.req.estatement.EStatementRegistrationEnqReqCType;
import ttl.android.winvest.api.wvs.model.req.estatement.EStatementRegistrationReqCType;
import ttl.android.winvest.api.wvs.model.req.transfer.InstrumentTransferApplicationHoldingReqCType;
import ttl.android.winvest.api.wvs.model.req.transfer.InstrumentTransferCancellationReqCType;
import ttl.android.winvest.api.wvs.model.req.transfer.InstrumentTransferConfirmationReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EStmtFileCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EStmtFileContentEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EStmtFileListEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.CashWithDrawalInstruRespCType;
import ttl.android.winvest.api.wvs.model.resp.estatement.EStatementRegistrationEnqRespCType;
import ttl.android.winvest.api.wvs.model.resp.estatement.EStatementRegistrationRespCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.InstrumentTransferCancellationRespCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.InstrumentTransferConfirmationRespCType;

/**
 * The cash part's rules, through its wire format (the app's own request and response classes):
 * what a withdrawal and a stock transfer may take and what they and a cancellation do to the
 * account, which statements are listed and opened, and when the e-statement service may change.
 */
public class CashPartTest {
    /**
     * The account object is read after each call to see what the server changed in cash and
     * holdings.
     */
    private Store.Account account;
    private String session;

    @Before
    public void start() throws Exception {
        Store store = StubServers.start();
        account = store.client("C001").accounts.get(0);
        // Opens the session on the store directly instead of going through login, so no OTP step
        // is involved.
        session = store.openSession(store.client("C001"));
    }

    @After
    public void stop() throws Exception {
        StubServers.stop();
    }

    private <T extends BaseResponseCType> T post(String path, BaseRequsetCType req, Class<T> type) throws Exception {
        // Every request carries this session and trading account 1; the helpers set only their own
        // fields.
        req.setSessionID(session);
        req.setTradingAccSeq("1");
        Request request = new Request.Builder().url("http://127.0.0.1:" + StubServers.MAIN_PORT + "/wvs/" + path)
                .post(RequestBody.create(MediaType.parse("application/xml"), req.toXmlString())).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // The false flag makes Persister ignore reply elements the response class does not
            // declare.
            return new Persister().read(type, response.body().string(), false);
        }
    }

    private CashWithDrawalInstruRespCType withdraw(String amount, String bankAccount) throws Exception {
        CashWithdrawalInstruReqCType req = new CashWithdrawalInstruReqCType();
        req.setCurrencyID("HKD");
        req.setAmount(new BigDecimal(amount));
        req.setBankAccount(bankAccount);
        return post("cashWithdrawalInstruction", req, CashWithDrawalInstruRespCType.class);
    }

    @Test
    public void withdrawalTakesMoreThanZeroAndNoMoreThanTheBalanceToTheClientsOwnBank() throws Exception {
        assertEquals("The amount must be greater than zero.", withdraw("0", "004-123-456789-001").getErrorMessage());
        // The balance is 500000.00, so one cent more is refused and the message states the limit.
        assertEquals("The amount exceeds the withdrawable balance of 500000.00 HKD.", withdraw("500000.01", "004-123-456789-001").getErrorMessage());
        assertEquals("The bank account is not registered to this client.", withdraw("100", "004-987-654321-001").getErrorMessage());
        // None of the three refusals changed the balance.
        assertEquals(new BigDecimal("500000.00"), account.cash.get("HKD"));

        CashWithDrawalInstruRespCType whole = withdraw("500000", "004-123-456789-001");
        assertEquals("0000", whole.getReturnCode());
        // W000001 is the first withdrawal ID in a freshly started store.
        assertEquals("W000001", whole.getTransactionID());
        // compareTo is used because BigDecimal.equals also compares scale, and 0 would not equal
        // 0.00.
        assertEquals(0, BigDecimal.ZERO.compareTo(account.cash.get("HKD")));
    }

    /**
     * Builds a single-stock transfer on HKEX; only the direction, code and quantity vary.
     */
    private InstrumentTransferConfirmationRespCType transfer(String tranType, String code, String qty) throws Exception {
        InstrumentTransferApplicationHoldingReqCType stock = new InstrumentTransferApplicationHoldingReqCType();
        stock.setMarketID("HKEX");
        stock.setInstrumentID(code);
        stock.setQty(qty);
        InstrumentTransferConfirmationReqCType req = new InstrumentTransferConfirmationReqCType();
        req.setTranType(tranType);
        req.setMarketGroup("HK");
        req.setParticipantID("B01234");
        req.setCounterpartyClientID("KB778899");
        req.setApplicationList(List.of(stock));
        return post("instrumentTransferConfirmation", req, InstrumentTransferConfirmationRespCType.class);
    }

    private InstrumentTransferCancellationRespCType cancel(String refID, String version) throws Exception {
        InstrumentTransferCancellationReqCType req = new InstrumentTransferCancellationReqCType();
        req.setRefID(refID);
        req.setCancelVersion(version);
        return post("instrumentTransferCancellation", req, InstrumentTransferCancellationRespCType.class);
    }

    @Test
    public void transferOutTakesNoMoreThanTheHoldingAndOnlyAReceivedTransferIsCancelled() throws Exception {
        // 4000 shares of 00005 are held, so 4001 is refused.
        assertEquals("The quantity of 00005 exceeds the 4000 shares that can be transferred.", transfer("O", "00005", "4001").getErrorMessage());
        assertEquals("The quantity of 00005 must be a whole number greater than zero.", transfer("O", "00005", "0").getErrorMessage());

        InstrumentTransferConfirmationRespCType in = transfer("I", "00388", "300");
        assertEquals("I", in.getTransStatus());
        // A transfer in ("I") adds the 300 shares to the holding at once.
        assertEquals(300L, (long) account.holdings.get("HKEX|00388"));
        InstrumentTransferConfirmationRespCType out = transfer("O", "00005", "4000");
        assertEquals(0L, (long) account.holdings.get("HKEX|00005"));
        // Transferring out all 4000 shares empties the holding and takes 50.00 from cash:
        // 500000.00 − 499950.00 = 50.00.
        assertEquals(new BigDecimal("499950.00"), account.cash.get("HKD"));

        // The transfer is at version 1, so a cancellation sent with version 2 is refused as out of
        // date.
        assertEquals("This transfer has changed; please refresh it.", cancel(out.getRefID(), "2").getErrorMessage());
        assertEquals("C", cancel(out.getRefID(), "1").getTransStatus());
        assertEquals(4000L, (long) account.holdings.get("HKEX|00005"));
        // Cancelling restores both the shares and the 50.00 in cash.
        assertEquals(new BigDecimal("500000.00"), account.cash.get("HKD"));
        // Once cancelled, a transfer cannot be cancelled again with any version.
        assertEquals("This transfer can no longer be cancelled.", cancel(out.getRefID(), "2").getErrorMessage());
        assertEquals("C", cancel(in.getRefID(), "1").getTransStatus());
        // Cancelling the transfer in takes the 300 received shares back out.
        assertEquals(0L, (long) account.holdings.get("HKEX|00388"));
    }

    private List<EStmtFileCType> statements(String type, String period) throws Exception {
        EStmtFileListEnquiryReqCType req = new EStmtFileListEnquiryReqCType();
        req.setStatementType(type);
        req.setPeriod(period);
        return post("eStmtFileListEnquiry", req, EStmtFileListEnquiryRespCType.class).getEStmtFileList();
    }

    private EStmtFileContentEnquiryRespCType statement(String type, String date) throws Exception {
        EStmtFileContentEnquiryReqCType req = new EStmtFileContentEnquiryReqCType();
        req.setStatementType(type);
        req.setStatementDate(date);
        return post("eStmtFileContentEnquiry", req, EStmtFileContentEnquiryRespCType.class);
    }

    @Test
    public void statementsAreListedByTypeAndPeriodAndOnlyAListedOneOpensAsAPdf() throws Exception {
        // Type A with period 5C lists five statements.
        assertEquals(5, statements("A", "5C").size());
        List<EStmtFileCType> monthly = statements("M", "12M");
        assertEquals(12, monthly.size());
        // The list's first monthly entry is dated the last day of the previous month, in yyyyMMdd
        // form: day 1 of this month minus one day, with the dashes removed.
        assertEquals(LocalDate.now().withDayOfMonth(1).minusDays(1).toString().replace("-", ""), monthly.get(0).getStatementDate());

        String pdf = statement("M", monthly.get(0).getStatementDate()).getFileContent();
        // The content is a data URL, so the prefix is cut off before Base64-decoding the bytes as
        // ASCII text.
        String document = new String(Base64.getDecoder().decode(pdf.substring("data:application/pdf;base64,".length())), StandardCharsets.US_ASCII);
        // The decoded file has a PDF header and the account's HKD balance in its text.
        assertTrue(document.startsWith("%PDF-") && document.contains("(  HKD 500000.00)"));
        // Day 00 makes a date that is never listed, so the request finds no statement.
        assertEquals("There is no such statement.", statement("D", monthly.get(0).getStatementDate().substring(0, 6) + "00").getErrorMessage());
    }

    private EStatementRegistrationRespCType register(String action) throws Exception {
        EStatementRegistrationReqCType req = new EStatementRegistrationReqCType();
        req.setAction(action);
        return post("eStatementRegistration", req, EStatementRegistrationRespCType.class);
    }

    @Test
    public void theServiceIsAppliedForOnceAndEndsOnlyWhileInForce() throws Exception {
        // Ending (D) is refused before the service has been applied for.
        assertEquals("The e-statement service is not in force.", register("D").getErrorMessage());
        assertEquals("0000", register("E").getReturnCode());
        // A second application (E) is refused.
        assertEquals("The e-statement service has been applied for already.", register("E").getErrorMessage());
        EStatementRegistrationEnqRespCType status = post("eStatementRegistrationEnq", new EStatementRegistrationEnqReqCType(), EStatementRegistrationEnqRespCType.class);
        assertEquals("E", status.getRegisteredList().get(0).getEnabled());
        // The service takes effect on the first day of next month, in LocalDate's yyyy-MM-dd form.
        assertEquals(LocalDate.now().withDayOfMonth(1).plusMonths(1).toString(), status.getRegisteredList().get(0).getEffectiveDate());
    }
}
