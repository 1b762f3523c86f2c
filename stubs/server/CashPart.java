// Stand-in for the trading server's cash manager, stock transfer and e-statement services (WVS):
// the company's and the client's bank accounts from stubs/server/data/cash.json; a deposit or withdrawal
// instruction moves the account's cash (Store) at once and shows in the instruction enquiries; a
// withdrawal may take what open buy orders leave (OrderPart). A stock transfer moves the holdings at
// once (out: no more than open sell orders leave) and holds a fee for each stock transferred out; a
// processing transfer may be cancelled, which moves them back. Statements are made for the account
// from its state: a daily one for each of the last weekdays and a monthly one for each past month,
// each a small PDF (CorporateActionServices.pdf); e-advices are the daily ones. The e-statement
// service is applied for or ended from the first day of next month.
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import ttl.android.winvest.api.BaseRequsetCType;
import ttl.android.winvest.api.BaseResponseCType;
import ttl.android.winvest.api.wvs.model.req.admin.EStmtFileContentEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.EStmtFileListEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.req.cashmanager.BankAccEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.req.cashmanager.CashDWInstructionEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.req.cashmanager.CashDepositEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.req.cashmanager.CashDepositInstruReqCType;
import ttl.android.winvest.api.wvs.model.req.cashmanager.CashWithdrawalEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.req.cashmanager.CashWithdrawalInstruReqCType;
import ttl.android.winvest.api.wvs.model.req.cashmanager.QueryClientBankAcctInfoReqCType;
import ttl.android.winvest.api.wvs.model.req.estatement.EStatementRegistrationEnqReqCType;
import ttl.android.winvest.api.wvs.model.req.estatement.EStatementRegistrationReqCType;
import ttl.android.winvest.api.wvs.model.req.transfer.InstrumentTransferApplicationHoldingReqCType;
import ttl.android.winvest.api.wvs.model.req.transfer.InstrumentTransferCancellationReqCType;
import ttl.android.winvest.api.wvs.model.req.transfer.InstrumentTransferConfirmationReqCType;
import ttl.android.winvest.api.wvs.model.req.transfer.InstrumentTransferEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.req.transfer.InstrumentTransferHoldingEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.req.transfer.InstrumentTransferPreviewReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EStmtFileCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EStmtFileContentEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EStmtFileListEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.BankAccEnquiryCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.BankAccEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.BaseCashInstructEnquiryCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.CashDInstructEnquiryCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.CashDInstructEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.CashDWInstructEnquiryCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.CashDWInstructionEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.CashDepositInstruRespCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.CashWInstructEnquiryCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.CashWInstructEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.CashWithDrawalInstruRespCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.ClientAccountNoCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.QueryClientBankAcctInfoRespCType;
import ttl.android.winvest.api.wvs.model.resp.estatement.EStatementRegContactListCType;
import ttl.android.winvest.api.wvs.model.resp.estatement.EStatementRegistrationEnqRespCType;
import ttl.android.winvest.api.wvs.model.resp.estatement.EStatementRegistrationRespCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.ClientHoldingRespCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.CounterpartyCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.InstrumentTransferApplicationCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.InstrumentTransferApplicationHoldingRespCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.InstrumentTransferCancellationRespCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.InstrumentTransferConfirmationRespCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.InstrumentTransferCounterpartyEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.InstrumentTransferEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.InstrumentTransferHoldingEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.InstrumentTransferPreviewRespCType;

final class CashPart implements Part {
    /** stubs/server/data/cash.json. */
    static final class Data {
        List<Map<String, String>> companyBankAccounts;
        Map<String, List<Map<String, String>>> clientBankAccounts;
        List<Map<String, String>> counterparties;
        BigDecimal transferOutFee;
    }

    static final class Instruction {
        String transactionID;
        Store.Client client;
        Store.Account account;
        /** D (deposit) or W (withdrawal), as CashDWTransType reads it. */
        String type;
        String currencyID;
        BigDecimal amount;
        String settleMethod;
        String bankID;
        String bankAccount;
        String clientBankAccount;
        String clientBankName;
        String time = now();
    }

    static final class Line {
        Store.Instrument instrument;
        long qty;
        BigDecimal fee = BigDecimal.ZERO;
    }

    static final class Transfer {
        String refID;
        Store.Client client;
        Store.Account account;
        /** I (in) or O (out), as InstrumentTranType names it. */
        String tranType;
        String marketGroup;
        InstrumentTransferConfirmationReqCType form;
        List<Line> lines = new ArrayList<>();
        /** I received (the app offers its cancellation), C cancelled, as TransferStatus reads it. */
        String status = "I";
        int version = 1;
        String time = now();
    }

    /** The e-statement service of a client: Y in force, N none, E applied for, T ending (from the effective date). */
    static final class Registration {
        String enabled = "N";
        LocalDate effective;
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final int DAILY_STATEMENTS = 5;
    private static final int MONTHLY_STATEMENTS = 12;

    private final OrderPart orders;
    private Store store;
    private Data data;
    final List<Instruction> instructions = new ArrayList<>();
    final List<Transfer> transfers = new ArrayList<>();
    private final Map<Store.Client, Registration> registrations = new HashMap<>();
    private int nextID = 1;

    CashPart(OrderPart orders) {
        this.orders = orders;
    }

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        try (Reader in = Files.newBufferedReader(Store.DATA.resolve("cash.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        routes.on("/wvs/bankAccountEnquiry", this::companyBankAccounts);
        routes.on("/wvs/queryClientBankAccountInfo", this::clientBankAccounts);
        routes.on("/wvs/cashDepositInstruction", ex -> instruct(ex, "D"));
        routes.on("/wvs/cashWithdrawalInstruction", ex -> instruct(ex, "W"));
        routes.on("/wvs/cashDWInstructionEnquiry", ex -> instructions(ex, null));
        routes.on("/wvs/cashDepositInstructionEnquiry", ex -> instructions(ex, "D"));
        routes.on("/wvs/cashWithdrawalInstructionEnquiry", ex -> instructions(ex, "W"));
        routes.on("/wvs/instrumentTransferCounterpartyEnquiry", this::counterparties);
        routes.on("/wvs/instrumentTransferHoldingEnquiry", this::transferHoldings);
        routes.on("/wvs/instrumentTransferPreview", this::preview);
        routes.on("/wvs/instrumentTransferConfirmation", this::confirm);
        routes.on("/wvs/instrumentTransferEnquiry", this::transfers);
        routes.on("/wvs/instrumentTransferCancellation", this::cancel);
        routes.on("/wvs/eStmtFileListEnquiry", this::statements);
        routes.on("/wvs/eStmtFileContentEnquiry", this::statement);
        routes.on("/wvs/eStatementRegistrationEnq", this::registration);
        routes.on("/wvs/eStatementRegistrationPreview", ex -> register(ex, false));
        routes.on("/wvs/eStatementRegistration", ex -> register(ex, true));
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    private synchronized String nextID(String prefix) {
        return String.format("%s%06d", prefix, nextID++);
    }

    /** The stocks of a transfer request (its ApplicationList, which has no getter). */
    @SuppressWarnings("unchecked")
    private static List<InstrumentTransferApplicationHoldingReqCType> applications(BaseRequsetCType req) throws Exception {
        Field field = req.getClass().getDeclaredField("ApplicationList");
        field.setAccessible(true);
        return (List<InstrumentTransferApplicationHoldingReqCType>) field.get(req);
    }

    // ----- cash manager -----

    private MockResponse companyBankAccounts(Exchange ex) throws Exception {
        List<BankAccEnquiryCType> rows = new ArrayList<>();
        String currency = ex.readXml(BankAccEnquiryReqCType.class).getCurrencyID();
        for (Map<String, String> account : data.companyBankAccounts) {
            if (ServicesPart.isNullOrEmpty(currency) || currency.equals(account.get("currencyID"))) {
                rows.add(CTypes.make(BankAccEnquiryCType.class, "bankID", account.get("bankID"), "bankName", account.get("bankName"),
                        "bankShortName", account.get("bankShortName"), "accountCode", account.get("accountCode"),
                        "accountName", account.get("accountName"), "currencyID", account.get("currencyID"),
                        "bankSwiftCode", account.get("swiftCode"), "isDefault", account.get("isDefault")));
            }
        }
        return Exchange.xml(CTypes.make(BankAccEnquiryRespCType.class, "returnCode", "0000", "bankAccountEnquiryList", rows));
    }

    private MockResponse clientBankAccounts(Exchange ex) throws Exception {
        ServicesPart.Caller caller = ServicesPart.caller(ex, ex.readXml(QueryClientBankAcctInfoReqCType.class));
        if (caller == null) {
            return ServicesPart.invalidSession(new QueryClientBankAcctInfoRespCType());
        }
        List<ClientAccountNoCType> rows = new ArrayList<>();
        for (Map<String, String> account : data.clientBankAccounts.getOrDefault(caller.client.clientID, List.of())) {
            rows.add(CTypes.make(ClientAccountNoCType.class, "bankACID", account.get("bankACID"), "bankACName", account.get("bankACName"),
                    "bankID", account.get("bankID"), "bankName", account.get("bankName"), "bankShortName", account.get("bankShortName"),
                    "currencyID", account.get("currencyID"), "swiftCode", account.get("swiftCode"), "isDefault", account.get("isDefault"),
                    "status", "A"));
        }
        return Exchange.xml(CTypes.make(QueryClientBankAcctInfoRespCType.class, "returnCode", "0000", "clientAccountNoList", rows));
    }

    /** What the account may withdraw in the currency: its cash less what open buy orders hold. */
    BigDecimal withdrawable(Store.Account account, String currency) {
        BigDecimal power = orders.buyingPower(account, currency, null);
        return (account.marginLimit == null ? power : power.subtract(account.marginLimit)).max(BigDecimal.ZERO);
    }

    private synchronized MockResponse instruct(Exchange ex, String type) throws Exception {
        boolean deposit = "D".equals(type);
        BaseRequsetCType req = deposit ? ex.readXml(CashDepositInstruReqCType.class) : ex.readXml(CashWithdrawalInstruReqCType.class);
        BaseResponseCType resp = deposit ? new CashDepositInstruRespCType() : new CashWithDrawalInstruRespCType();
        ServicesPart.Caller caller = ServicesPart.caller(ex, req);
        if (caller == null) {
            return ServicesPart.invalidSession(resp);
        }
        Instruction instruction = new Instruction();
        instruction.client = caller.client;
        instruction.account = caller.account;
        instruction.type = type;
        instruction.currencyID = CTypes.get(req, "currencyID");
        String amount = CTypes.get(req, "amount");
        instruction.amount = amount == null ? BigDecimal.ZERO : new BigDecimal(amount);
        instruction.settleMethod = CTypes.get(req, "settleMethod");
        instruction.bankID = CTypes.get(req, "bankID");
        instruction.bankAccount = CTypes.get(req, "bankAccount");
        instruction.clientBankAccount = deposit ? CTypes.get(req, "clientBankAccount") : CTypes.get(req, "bankAccount");
        instruction.clientBankName = deposit ? CTypes.get(req, "clientBankName") : CTypes.get(req, "bankName");
        if (instruction.amount.signum() <= 0) {
            return ServicesPart.refuse(resp, "CM001", "The amount must be greater than zero.");
        }
        if (ServicesPart.isNullOrEmpty(instruction.currencyID)) {
            return ServicesPart.refuse(resp, "CM002", "Please choose a currency.");
        }
        if (!ownBankAccount(caller.client, instruction.clientBankAccount)) {
            return ServicesPart.refuse(resp, "CM003", "The bank account is not registered to this client.");
        }
        BigDecimal cash = caller.account.cash.getOrDefault(instruction.currencyID, BigDecimal.ZERO);
        if (!deposit && instruction.amount.compareTo(withdrawable(caller.account, instruction.currencyID)) > 0) {
            return ServicesPart.refuse(resp, "CM004", "The amount exceeds the withdrawable balance of "
                    + withdrawable(caller.account, instruction.currencyID).toPlainString() + " " + instruction.currencyID + ".");
        }
        caller.account.cash.put(instruction.currencyID, deposit ? cash.add(instruction.amount) : cash.subtract(instruction.amount));
        instruction.transactionID = nextID(type);
        instructions.add(instruction);
        return Exchange.xml(CTypes.put(resp, "returnCode", "0000", "transactionID", instruction.transactionID, "isSuccess", "Y"));
    }

    private boolean ownBankAccount(Store.Client client, String bankACID) {
        for (Map<String, String> account : data.clientBankAccounts.getOrDefault(client.clientID, List.of())) {
            if (account.get("bankACID").equals(bankACID)) {
                return true;
            }
        }
        return false;
    }

    /** The client's instructions of the type (null: both) made between the request's two days, newest first. */
    private synchronized MockResponse instructions(Exchange ex, String type) throws Exception {
        BaseRequsetCType req = type == null ? ex.readXml(CashDWInstructionEnquiryReqCType.class)
                : "D".equals(type) ? ex.readXml(CashDepositEnquiryReqCType.class) : ex.readXml(CashWithdrawalEnquiryReqCType.class);
        BaseResponseCType resp = type == null ? new CashDWInstructionEnquiryRespCType()
                : "D".equals(type) ? new CashDInstructEnquiryRespCType() : new CashWInstructEnquiryRespCType();
        ServicesPart.Caller caller = ServicesPart.caller(ex, req);
        if (caller == null) {
            return ServicesPart.invalidSession(resp);
        }
        String from = CTypes.get(req, type == null ? "fromDate" : "inputTimeFrom");
        String to = CTypes.get(req, type == null ? "toDate" : "inputTimeTo");
        List<BaseCashInstructEnquiryCType> rows = new ArrayList<>();
        for (int i = instructions.size() - 1; i >= 0; i--) {
            Instruction instruction = instructions.get(i);
            String day = instruction.time.substring(0, 10);
            if (instruction.client != caller.client || type != null && !type.equals(instruction.type)
                    || !ServicesPart.isNullOrEmpty(from) && day.compareTo(from) < 0 || !ServicesPart.isNullOrEmpty(to) && day.compareTo(to) > 0) {
                continue;
            }
            Class<? extends BaseCashInstructEnquiryCType> row = type == null ? CashDWInstructEnquiryCType.class
                    : "D".equals(type) ? CashDInstructEnquiryCType.class : CashWInstructEnquiryCType.class;
            rows.add(CTypes.make(row, "transactionID", instruction.transactionID, "transactionType", instruction.type,
                    "currencyID", instruction.currencyID, "amount", instruction.amount, "settleMethod", instruction.settleMethod,
                    "bankID", instruction.bankID, "bankAccount", instruction.bankAccount, "clientBankAccount", instruction.clientBankAccount,
                    "clientBankName", instruction.clientBankName, "channelID", "MOBILE", "creationTime", instruction.time, "status", "A"));
        }
        return Exchange.xml(CTypes.make(resp.getClass(), "returnCode", "0000",
                type == null ? "infoList" : "D".equals(type) ? "cashDepositInstructionList" : "cashWithdrawInstructionList", rows));
    }

    // ----- stock transfer -----

    private MockResponse counterparties(Exchange ex) throws Exception {
        List<CounterpartyCType> rows = new ArrayList<>();
        for (Map<String, String> counterparty : data.counterparties) {
            rows.add(CTypes.make(CounterpartyCType.class, "participantID", counterparty.get("participantID"),
                    "counterpartyName", counterparty.get("counterpartyName"), "counterpartyContactName", counterparty.get("counterpartyContactName"),
                    "counterpartyContactNo", counterparty.get("counterpartyContactNo"),
                    "counterpartyContactEmail", counterparty.get("counterpartyContactEmail")));
        }
        return Exchange.xml(CTypes.make(InstrumentTransferCounterpartyEnquiryRespCType.class, "returnCode", "0000", "counterpartyList", rows));
    }

    private static boolean inGroup(Store.Instrument instrument, String marketGroup) {
        return "HKEX".equals(instrument.market) ? !"CHINA".equals(marketGroup) : !"HK".equals(marketGroup);
    }

    /** The holding that a transfer out may take: what open sell orders leave. */
    long transferable(Store.Account account, Store.Instrument instrument) {
        return OrderPart.holding(account, instrument) - orders.openQty(account, instrument, "S", null);
    }

    private MockResponse transferHoldings(Exchange ex) throws Exception {
        InstrumentTransferHoldingEnquiryReqCType req = ex.readXml(InstrumentTransferHoldingEnquiryReqCType.class);
        ServicesPart.Caller caller = ServicesPart.caller(ex, req);
        if (caller == null) {
            return ServicesPart.invalidSession(new InstrumentTransferHoldingEnquiryRespCType());
        }
        List<ClientHoldingRespCType> rows = new ArrayList<>();
        for (Store.Instrument instrument : store.instruments) {
            long qty = transferable(caller.account, instrument);
            if (qty > 0 && inGroup(instrument, CTypes.get(req, "marketGroup"))) {
                rows.add(holding(new ClientHoldingRespCType(), instrument, qty));
            }
        }
        return Exchange.xml(CTypes.make(InstrumentTransferHoldingEnquiryRespCType.class, "returnCode", "0000", "clientHoldingList", rows));
    }

    private static <T> T holding(T row, Store.Instrument instrument, long qty) {
        BigDecimal value = instrument.previousClose.multiply(BigDecimal.valueOf(qty));
        return CTypes.put(row, "instrumentID", instrument.code, "instrumentEngName", instrument.name, "instrumentChineseName", instrument.name,
                "marketID", instrument.market, "qty", qty, "closingPrice", instrument.previousClose.toPlainString(),
                "marketValue", value.toPlainString(), "marketValueEQD", value.toPlainString(), "exchangeRate", "1",
                "tradingCCY", instrument.currency, "settleCCY", instrument.currency);
    }

    /** The request's stocks checked against the account; a refusal's message, or null with the lines filled. */
    private String lines(Store.Account account, String tranType, String marketGroup, List<InstrumentTransferApplicationHoldingReqCType> list, List<Line> lines) {
        if (list == null || list.isEmpty()) {
            return "Please add a stock to transfer.";
        }
        for (InstrumentTransferApplicationHoldingReqCType row : list) {
            Line line = new Line();
            line.instrument = store.instrument(CTypes.get(row, "marketID"), CTypes.get(row, "instrumentID"));
            if (line.instrument == null || !inGroup(line.instrument, marketGroup)) {
                return "Stock " + CTypes.get(row, "instrumentID") + " is not traded in this market.";
            }
            line.qty = ServicesPart.quantity(CTypes.get(row, "qty"));
            if (line.qty <= 0) {
                return "The quantity of " + line.instrument.code + " must be a whole number greater than zero.";
            }
            for (Line other : lines) {
                if (other.instrument == line.instrument) {
                    return "Stock " + line.instrument.code + " is entered twice.";
                }
            }
            if ("O".equals(tranType)) {
                if (line.qty > transferable(account, line.instrument)) {
                    return "The quantity of " + line.instrument.code + " exceeds the " + transferable(account, line.instrument) + " shares that can be transferred.";
                }
                line.fee = data.transferOutFee;
            }
            lines.add(line);
        }
        BigDecimal fees = fees(lines);
        if (fees.compareTo(withdrawable(account, "HKD")) > 0) {
            return "The cash balance does not cover the transfer fee of " + fees.toPlainString() + " HKD.";
        }
        return null;
    }

    private static BigDecimal fees(List<Line> lines) {
        BigDecimal total = BigDecimal.ZERO;
        for (Line line : lines) {
            total = total.add(line.fee);
        }
        return total;
    }

    private static List<InstrumentTransferApplicationHoldingRespCType> rows(List<Line> lines) {
        List<InstrumentTransferApplicationHoldingRespCType> rows = new ArrayList<>();
        for (Line line : lines) {
            rows.add(CTypes.put(holding(new InstrumentTransferApplicationHoldingRespCType(), line.instrument, line.qty),
                    "holdAmount", line.fee.toPlainString(), "TFOutFee", line.fee.toPlainString(), "TFOutFeeID", line.fee.signum() > 0 ? "TFOUT" : "",
                    "MVFee", "0"));
        }
        return rows;
    }

    private MockResponse preview(Exchange ex) throws Exception {
        InstrumentTransferPreviewReqCType req = ex.readXml(InstrumentTransferPreviewReqCType.class);
        InstrumentTransferPreviewRespCType resp = new InstrumentTransferPreviewRespCType();
        ServicesPart.Caller caller = ServicesPart.caller(ex, req);
        if (caller == null) {
            return ServicesPart.invalidSession(resp);
        }
        List<Line> lines = new ArrayList<>();
        String problem = lines(caller.account, CTypes.get(req, "tranType"), CTypes.get(req, "marketGroup"), applications(req), lines);
        if (problem != null) {
            return ServicesPart.refuse(resp, "ST001", problem);
        }
        return Exchange.xml(CTypes.put(resp, "returnCode", "0000", "applicationList", rows(lines), "settleCCY", "HKD",
                "totalHoldAmount", fees(lines).toPlainString()));
    }

    private synchronized MockResponse confirm(Exchange ex) throws Exception {
        InstrumentTransferConfirmationReqCType req = ex.readXml(InstrumentTransferConfirmationReqCType.class);
        InstrumentTransferConfirmationRespCType resp = new InstrumentTransferConfirmationRespCType();
        ServicesPart.Caller caller = ServicesPart.caller(ex, req);
        if (caller == null) {
            return ServicesPart.invalidSession(resp);
        }
        Transfer transfer = new Transfer();
        transfer.client = caller.client;
        transfer.account = caller.account;
        transfer.form = req;
        transfer.tranType = CTypes.get(req, "tranType");
        transfer.marketGroup = CTypes.get(req, "marketGroup");
        if (ServicesPart.isNullOrEmpty(CTypes.get(req, "participantID")) || ServicesPart.isNullOrEmpty(CTypes.get(req, "counterpartyClientID"))) {
            return ServicesPart.refuse(resp, "ST002", "Please give the counterparty's CCASS participant ID and account number.");
        }
        String problem = lines(caller.account, transfer.tranType, transfer.marketGroup, applications(req), transfer.lines);
        if (problem != null) {
            return ServicesPart.refuse(resp, "ST001", problem);
        }
        move(transfer, 1);
        transfer.refID = nextID("T");
        transfers.add(transfer);
        return Exchange.xml(application(resp, transfer));
    }

    /** Moves the transfer's shares and fees: direction 1 to make it, -1 to undo it. */
    private static void move(Transfer transfer, int direction) {
        long sign = "I".equals(transfer.tranType) ? direction : -direction;
        for (Line line : transfer.lines) {
            transfer.account.holdings.merge(line.instrument.key(), sign * line.qty, Long::sum);
            transfer.account.costs.putIfAbsent(line.instrument.key(), line.instrument.previousClose);
        }
        transfer.account.cash.merge("HKD", fees(transfer.lines).multiply(BigDecimal.valueOf(-direction)), BigDecimal::add);
    }

    private <T extends InstrumentTransferApplicationCType> T application(T row, Transfer transfer) throws Exception {
        Map<String, String> counterparty = new HashMap<>();
        for (Map<String, String> candidate : data.counterparties) {
            if (candidate.get("participantID").equals(CTypes.get(transfer.form, "participantID"))) {
                counterparty = candidate;
            }
        }
        String custodian = counterparty.getOrDefault("counterpartyName", CTypes.get(transfer.form, "counterpartyName"));
        return CTypes.put(row, "returnCode", "0000", "refID", transfer.refID, "clientID", transfer.client.clientID,
                "clientName", transfer.client.name, "tradingAccSeq", transfer.account.tradingAccSeq, "tranType", transfer.tranType,
                "marketGroup", transfer.marketGroup, "status", transfer.status, "version", String.valueOf(transfer.version),
                "creationTime", transfer.time, "participantID", CTypes.get(transfer.form, "participantID"),
                "custodianBankID", CTypes.get(transfer.form, "participantID"), "custodianBankName", custodian, "custodianBankNameEng", custodian,
                "counterpartyName", CTypes.get(transfer.form, "counterpartyName"), "counterpartyClientID", CTypes.get(transfer.form, "counterpartyClientID"),
                "counterpartyContactName", CTypes.get(transfer.form, "counterpartyContactName"),
                "counterpartyContactNo", CTypes.get(transfer.form, "counterpartyContactNo"),
                "counterpartyContactEmail", CTypes.get(transfer.form, "counterpartyContactEmail"),
                "settleCCY", "HKD", "totalHoldAmount", fees(transfer.lines).toPlainString(), "applicationList", rows(transfer.lines));
    }

    private synchronized Transfer transfer(Store.Client client, String refID) {
        for (Transfer transfer : transfers) {
            if (transfer.client == client && transfer.refID.equals(refID)) {
                return transfer;
            }
        }
        return null;
    }

    /** The client's transfers of the direction, newest first, by market group, status and days back (dayFilter). */
    private synchronized MockResponse transfers(Exchange ex) throws Exception {
        InstrumentTransferEnquiryReqCType req = ex.readXml(InstrumentTransferEnquiryReqCType.class);
        ServicesPart.Caller caller = ServicesPart.caller(ex, req);
        if (caller == null) {
            return ServicesPart.invalidSession(new InstrumentTransferEnquiryRespCType());
        }
        String days = CTypes.get(req, "dayFilter");
        String since = ServicesPart.isNullOrEmpty(days) ? "" : LocalDate.now().minusDays(Long.parseLong(days)).toString();
        String status = CTypes.get(req, "status");
        String group = CTypes.get(req, "marketGroup");
        String refID = CTypes.get(req, "refID");
        List<InstrumentTransferApplicationCType> rows = new ArrayList<>();
        for (int i = transfers.size() - 1; i >= 0; i--) {
            Transfer transfer = transfers.get(i);
            if (transfer.client == caller.client && transfer.tranType.equals(CTypes.get(req, "tranType"))
                    && (ServicesPart.isNullOrEmpty(status) || status.equals(transfer.status))
                    && (ServicesPart.isNullOrEmpty(group) || "ALL".equals(group) || group.equals(transfer.marketGroup))
                    && (ServicesPart.isNullOrEmpty(refID) || refID.equals(transfer.refID)) && transfer.time.compareTo(since) >= 0) {
                rows.add(application(new InstrumentTransferApplicationCType(), transfer));
            }
        }
        return Exchange.xml(CTypes.make(InstrumentTransferEnquiryRespCType.class, "returnCode", "0000", "applicationRefList", rows));
    }

    private synchronized MockResponse cancel(Exchange ex) throws Exception {
        InstrumentTransferCancellationReqCType req = ex.readXml(InstrumentTransferCancellationReqCType.class);
        InstrumentTransferCancellationRespCType resp = new InstrumentTransferCancellationRespCType();
        ServicesPart.Caller caller = ServicesPart.caller(ex, req);
        if (caller == null) {
            return ServicesPart.invalidSession(resp);
        }
        Transfer transfer = transfer(caller.client, CTypes.get(req, "refID"));
        if (transfer == null || !"I".equals(transfer.status)) {
            return ServicesPart.refuse(resp, "ST003", "This transfer can no longer be cancelled.");
        }
        if (!String.valueOf(transfer.version).equals(CTypes.get(req, "cancelVersion"))) {
            return ServicesPart.refuse(resp, "ST004", "This transfer has changed; please refresh it.");
        }
        if ("I".equals(transfer.tranType)) {
            for (Line line : transfer.lines) {
                if (transferable(transfer.account, line.instrument) < line.qty) {
                    return ServicesPart.refuse(resp, "ST005", "The shares of " + line.instrument.code + " transferred in are no longer held.");
                }
            }
        }
        move(transfer, -1);
        transfer.status = "C";
        transfer.version++;
        return Exchange.xml(application(resp, transfer));
    }

    // ----- e-statements and e-advices -----

    /** The account's statements, newest first: daily (D) for the last weekdays, monthly (M) for the past months, by day (yyyyMMdd). */
    static List<String[]> statementDays(LocalDate today) {
        List<String[]> days = new ArrayList<>();
        LocalDate day = today.minusDays(1);
        while (days.size() < DAILY_STATEMENTS) {
            if (day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY) {
                days.add(new String[] { "D", DAY.format(day) });
            }
            day = day.minusDays(1);
        }
        for (int month = 1; month <= MONTHLY_STATEMENTS; month++) {
            LocalDate end = today.withDayOfMonth(1).minusMonths(month - 1).minusDays(1);
            days.add(new String[] { "M", DAY.format(end) });
        }
        days.sort((a, b) -> b[1].compareTo(a[1]));
        return days;
    }

    /** The first day that a period (PeriodType code: 3D, 1W, 2W, 1M ... 3Y; 5C the five latest) reaches back to; null for 5C. */
    private static LocalDate since(String period, LocalDate today) {
        if (ServicesPart.isNullOrEmpty(period) || "5C".equals(period)) {
            return null;
        }
        int count = Integer.parseInt(period.substring(0, period.length() - 1));
        switch (period.charAt(period.length() - 1)) {
            case 'D': return today.minusDays(count);
            case 'W': return today.minusWeeks(count);
            case 'M': return today.minusMonths(count);
            default: return today.minusYears(count);
        }
    }

    private MockResponse statements(Exchange ex) throws Exception {
        EStmtFileListEnquiryReqCType req = ex.readXml(EStmtFileListEnquiryReqCType.class);
        ServicesPart.Caller caller = ServicesPart.caller(ex, req);
        if (caller == null) {
            return ServicesPart.invalidSession(new EStmtFileListEnquiryRespCType());
        }
        String accountType = CTypes.get(req, "accountType");
        if (!ServicesPart.isNullOrEmpty(accountType) && !"A".equals(accountType) && !accountType.equals(caller.account.accountType)) {
            return Exchange.xml(CTypes.make(EStmtFileListEnquiryRespCType.class, "returnCode", "0000"));
        }
        String type = CTypes.get(req, "statementType");
        String period = CTypes.get(req, "period");
        LocalDate since = since(period, LocalDate.now());
        List<EStmtFileCType> rows = new ArrayList<>();
        for (String[] statement : statementDays(LocalDate.now())) {
            if ((ServicesPart.isNullOrEmpty(type) || "A".equals(type) || type.equals(statement[0]))
                    && (since == null || statement[1].compareTo(DAY.format(since)) >= 0) && !("5C".equals(period) && rows.size() == 5)) {
                rows.add(CTypes.make(EStmtFileCType.class, "clientID", caller.client.clientID, "statementDate", statement[1],
                        "statementType", statement[0], "tradingAccSeq", caller.account.tradingAccSeq));
            }
        }
        return Exchange.xml(CTypes.make(EStmtFileListEnquiryRespCType.class, "returnCode", "0000", "eStmtFileList", rows));
    }

    private MockResponse statement(Exchange ex) throws Exception {
        EStmtFileContentEnquiryReqCType req = ex.readXml(EStmtFileContentEnquiryReqCType.class);
        EStmtFileContentEnquiryRespCType resp = new EStmtFileContentEnquiryRespCType();
        ServicesPart.Caller caller = ServicesPart.caller(ex, req);
        if (caller == null) {
            return ServicesPart.invalidSession(resp);
        }
        String type = CTypes.get(req, "statementType");
        String date = CTypes.get(req, "statementDate");
        boolean found = false;
        for (String[] statement : statementDays(LocalDate.now())) {
            found |= statement[0].equals(type) && statement[1].equals(date);
        }
        if (!found) {
            return ServicesPart.refuse(resp, "ES001", "There is no such statement.");
        }
        List<String> lines = new ArrayList<>(List.of(("M".equals(type) ? "Monthly" : "Daily") + " statement " + date,
                caller.client.name + " (" + caller.client.clientID + "), account " + caller.account.tradingAccSeq, "Cash:"));
        for (Map.Entry<String, BigDecimal> cash : caller.account.cash.entrySet()) {
            lines.add("  " + cash.getKey() + " " + cash.getValue().toPlainString());
        }
        lines.add("Holdings:");
        for (Map.Entry<String, Long> holding : caller.account.holdings.entrySet()) {
            lines.add("  " + holding.getKey().replace('|', ' ') + " " + holding.getValue());
        }
        return Exchange.xml(CTypes.put(resp, "returnCode", "0000", "isSuccess", "Y",
                "fileContent", CorporateActionServices.pdf(lines.toArray(new String[0]))));
    }

    /** The client's e-statement service as of today: a change reaches its effective date. */
    private synchronized Registration registration(Store.Client client) {
        Registration registration = registrations.computeIfAbsent(client, c -> new Registration());
        if (registration.effective != null && !LocalDate.now().isBefore(registration.effective)) {
            registration.enabled = "E".equals(registration.enabled) ? "Y" : "T".equals(registration.enabled) ? "N" : registration.enabled;
        }
        return registration;
    }

    private MockResponse registration(Exchange ex) throws Exception {
        ServicesPart.Caller caller = ServicesPart.caller(ex, ex.readXml(EStatementRegistrationEnqReqCType.class));
        if (caller == null) {
            return ServicesPart.invalidSession(new EStatementRegistrationEnqRespCType());
        }
        Registration registration = registration(caller.client);
        EStatementRegContactListCType row = CTypes.make(EStatementRegContactListCType.class, "enabled", registration.enabled,
                "contactDetail", caller.client.email, "languageID", "en_US",
                "effectiveDate", registration.effective == null ? null : registration.effective.toString());
        return Exchange.xml(CTypes.make(EStatementRegistrationEnqRespCType.class, "returnCode", "0000", "registeredList", List.of(row)));
    }

    /** Preview (apply false) or apply for (action E) or end (action D) the e-statement service, from the first day of next month. */
    private synchronized MockResponse register(Exchange ex, boolean apply) throws Exception {
        EStatementRegistrationReqCType req = ex.readXml(EStatementRegistrationReqCType.class);
        EStatementRegistrationRespCType resp = new EStatementRegistrationRespCType();
        ServicesPart.Caller caller = ServicesPart.caller(ex, req);
        if (caller == null) {
            return ServicesPart.invalidSession(resp);
        }
        Registration registration = registration(caller.client);
        boolean enable = "E".equals(CTypes.get(req, "action"));
        if (enable ? !"N".equals(registration.enabled) : !"Y".equals(registration.enabled)) {
            return ServicesPart.refuse(resp, "ES002", enable ? "The e-statement service has been applied for already." : "The e-statement service is not in force.");
        }
        LocalDate effective = LocalDate.now().withDayOfMonth(1).plusMonths(1);
        String referenceID = "";
        if (apply) {
            registration.enabled = enable ? "E" : "T";
            registration.effective = effective;
            referenceID = nextID("ES");
        }
        return Exchange.xml(CTypes.put(resp, "returnCode", "0000", "isSuccess", "Y", "referenceID", referenceID,
                "effectiveDate", effective.toString(), "inputDate", LocalDate.now().toString(), "contactDetail", caller.client.email));
    }
}
