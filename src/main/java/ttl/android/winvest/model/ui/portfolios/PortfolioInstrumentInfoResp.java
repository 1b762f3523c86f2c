/*
 * Holds one portfolio position's holdings and quote values, and derives market value and
 * profit-and-loss figures from them, both in the instrument's own currency and in the client's
 * base currency. Each calculate method first checks for a formula string. If one is set, it runs
 * it through eval, a small postfix evaluator, with the reference price as argument 0. Otherwise it
 * falls back to stored numbers or numeric strings. The reference price prefers a non-zero last
 * price over the stored refPrice, and base-currency figures without their own formula are
 * converted with getHKDRate. getTotalCostAmount writes its result back into totalCostAmount, which
 * getPL later reads, so call order affects results.
 */
package ttl.android.winvest.model.ui.portfolios;

import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayDeque;
import java.util.Deque;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.ui.market.IBaseQuoteInfo;

/**
 * A mutable holder filled through setters. Many getters compute their result instead of returning
 * a field, so a getter can return a different value after lastPrice, refPrice or a formula is set.
 */
public class PortfolioInstrumentInfoResp implements IBaseQuoteInfo, Serializable, Cloneable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 7886333898704143528L;

    /**
     * The three name fields start as empty strings, unlike the other reference fields, which start
     * as null.
     */
    private String instrumentChineseShortName = "";
    private String instrumentName = "";
    private String instrumentShortName = "";
    private String marketID;
    private String productID;
    private String instrumentID;
    private BigDecimal marketValueF = BigDecimal.ZERO;
    private BigDecimal totalAverageCost;
    private BigDecimal ledgerQty;
    private BigDecimal costQty;
    private BigDecimal closingPrice;
    private BigDecimal lotSize;
    private BigDecimal marketValue;
    private BigDecimal marketValueN;
    private BigDecimal marketValueClientBase;
    private BigDecimal ledgerMarketValue;
    private BigDecimal ledgerMarketValueBase;
    private String currencyID;
    private BigDecimal marketValueQtyF;
    private BigDecimal nominalPrice;
    private BigDecimal tCostAmount;
    private BigDecimal totalCostAmount;
    private BigDecimal tSettled;
    private BigDecimal tManualHold;
    private BigDecimal tDueSell;
    private BigDecimal tDueBuy;
    private BigDecimal tTodayConfirmSell;
    private BigDecimal tTodayConfirmBuy;
    private BigDecimal tTodaySell;
    private BigDecimal tTodayBuy;
    private BigDecimal tInactiveSell;
    private BigDecimal tInactiveBuy;
    private BigDecimal tUnSettleSell;
    private BigDecimal tUnSettleBuy;
    private BigDecimal lockUpQty;
    private BigDecimal costPerShare;
    private BigDecimal tradableQty;
    private String todayProfitAndLoss;
    private String todayProfitAndLossPercent;
    private String profitAndLossPercentage;
    private String profitAndLoss;
    private String profitAndLossClientBase;
    /**
     * Read only through resolveFloatingPL, and only when profitAndLossClientBase is empty.
     * getFloatingPL does not return this field.
     */
    private BigDecimal floatingPL;

    private String floatingPLPercent;
    /**
     * Each formula field holds a comma-separated postfix program for eval. When set, it takes
     * precedence over the matching stored value, with the reference price passed through
     * Utils.trim as argument 0.
     */
    private String profitAndLossFormula;
    private String profitAndLossPercentFormula;
    private String profitAndLossClientBaseFormula;
    private String todayProfitAndLossFormula;
    private String todayProfitAndLossClientBaseFormula;
    private String marketValueFormula;
    private String marketValueClientBaseFormula;

    private String baseAsset;
    /**
     * Price strings are kept as text and parsed on every read, so a setter call changes later
     * results without any recomputation step.
     */
    private String lastPrice;
    private String change;
    private String changePct;
    private String prevClosePrice;
    /**
     * Stored price used as the "previous" baseline by the Base*Change methods and by
     * getMarketValue. getRefPrice replaces it with a non-zero last price.
     */
    private BigDecimal refPrice;
    private BigDecimal marginPercentage;
    private BigDecimal marginValue;
    private BigDecimal marginValueClientBase;

    private int real = -1;
    private int priceDecimal = 2;
    private int qtyDecimal = 0;

    /**
     * The flag is forwarded as the ledger switch of the two-argument overload. Without a formula,
     * true multiplies ledgerQty by the price and false returns the stored marketValue.
     */
    public BigDecimal calculateMarketValue(boolean isInBase) {
        return calculateMarketValue(this.getRefPrice(), isInBase);
    }

    /**
     * Same as the two-argument overload, but priced at getRefPrice, so a non-zero last price wins
     * over the stored refPrice.
     */
    public BigDecimal calculateMarketValueClientBase(boolean isLedgerProcess) {
        return calculateMarketValueClientBase(getRefPrice(), isLedgerProcess);
    }

    public BigDecimal calculatePLClientBase() {
        return calculatePLClientBase(this.getRefPrice());
    }

    public BigDecimal getTodayProfitAndLossClientBase() {
        return getTodayProfitAndLossClientBase(this.getRefPrice());
    }

    /**
     * Resolution order is formula, then ledger quantity times price, then the stored marketValue
     * field. For example, with no formula, a price of 12.5 and a ledgerQty of 1000 give 12500.0 on
     * the ledger path. A missing quantity or price gives null there.
     */
    public BigDecimal calculateMarketValue(BigDecimal refPrice, boolean isLedgerProcess) {
        BigDecimal marketValueBD;

        String formula = getMarketValueFormula();

        if(!Utils.isNullOrEmpty(formula)) {
            final String eval = eval(formula, Utils.trim(refPrice));
            marketValueBD = Utils.parseBigDecimal(eval);
        } else if(isLedgerProcess) {
            BigDecimal ledgerQty = this.getLedgerQty();
            marketValueBD = (ledgerQty != null && refPrice != null) ? refPrice.multiply(ledgerQty) : null;
        } else {
            marketValueBD = marketValue;
        }

        return marketValueBD;
    }

    /**
     * Same order as calculateMarketValue, but both non-formula paths convert native amounts with
     * getHKDRate. Example: price 10, quantity 100 and a rate of 7.8 give 7800.0 on the ledger
     * path.
     */
    public BigDecimal calculateMarketValueClientBase(BigDecimal refPrice, boolean isLedgerProcess) {
        BigDecimal marketValueBD;
        String formula = getMarketValueClientBaseFormula();

        if(!Utils.isNullOrEmpty(formula)) {
            final String eval = eval(formula, Utils.trim(refPrice));
            marketValueBD = Utils.parseBigDecimal(eval);
        } else if(isLedgerProcess) {
            BigDecimal ledgerQty = this.getLedgerQty();
            marketValueBD = (ledgerQty != null  && refPrice != null) ? refPrice.multiply(ledgerQty).multiply(getHKDRate()) : null;
        } else {
            marketValueBD = marketValueClientBase;

            // No stored base value: convert the native marketValue instead, so a position with
            // only a native figure still gets a base figure.
            if(marketValueBD == null && marketValue != null) {
                marketValueBD = marketValue.multiply(getHKDRate());
            }
        }

        return marketValueBD;
    }

    /**
     * The refPrice argument is used only by the formula. The fallback resolveFloatingPL ignores
     * it, so without a formula every price gives the same result.
     */
    public BigDecimal calculatePLClientBase(BigDecimal refPrice) {
        BigDecimal plBD;
        String formula = getProfitAndLossClientBaseFormula();

        if(!Utils.isNullOrEmpty(formula)) {
            final String eval = eval(formula, Utils.trim(refPrice));
            plBD = Utils.parseBigDecimal(eval);
        } else {
            plBD = resolveFloatingPL();
        }

        return plBD;
    }

    /**
     * Without a formula, native today P&L is scaled by getPLRatio. For example, a today P&L of 40
     * and a ratio of 7.800000 give 312.000000.
     */
    public BigDecimal getTodayProfitAndLossClientBase(BigDecimal refPrice) {
        BigDecimal plBD;
        String formula = getTodayProfitAndLossClientBaseFormula();

        if(!Utils.isNullOrEmpty(formula)) {
            final String eval = eval(formula, Utils.trim(refPrice));
            plBD = Utils.parseBigDecimal(eval);
        } else {
            BigDecimal todayPL = calculateTodayPL();
            plBD = (todayPL != null) ? todayPL.multiply(getPLRatio()) : null;
        }

        return plBD;
    }

    /**
     * The client-base P&L string wins when non-empty. Otherwise the floatingPL field is returned,
     * which may be null.
     */
    private BigDecimal resolveFloatingPL() {
        if(!Utils.isNullOrEmpty(profitAndLossClientBase)) {
            return Utils.parseBigDecimal(profitAndLossClientBase);
        } else {
            return floatingPL;
        }
    }

    /**
     * Converts native P&L to base currency using the ratio of the two stored P&L figures, at 6
     * decimals with HALF_UP. For example, 780 and 100 give 7.800000. If either is missing or
     * native P&L is zero, it stays 1 and amounts pass through unchanged.
     */
    private BigDecimal getPLRatio() {
        BigDecimal ratio = BigDecimal.ONE;
        // PL in client's base / PL
        BigDecimal floatingPL = resolveFloatingPL();
        BigDecimal profitAndLoss = getProfitAndLoss();

        if(floatingPL != null && profitAndLoss != null && profitAndLoss.compareTo(BigDecimal.ZERO) != 0) {
            ratio = floatingPL.divide(profitAndLoss, 6, RoundingMode.HALF_UP);
        }

        return ratio;
    }

    /**
     * eval parses the returned token as an int and passes it to BigDecimal's int rounding-mode
     * overloads, where 3 is ROUND_FLOOR and 2 is ROUND_CEILING. A formula's 1 therefore rounds
     * toward negative infinity and 0 toward positive infinity. Any other token is used as the
     * constant itself, so "4" means ROUND_HALF_UP.
     */
    private String toRoundingCode(String token) {
        if ("1".equals(token)) {
            return "3";
        } else if ("0".equals(token)) {
            return "2";
        } else {
            return token;
        }
    }

    /**
     * Falls back through several sources in turn: the formula, the profitAndLoss string, then
     * resolveFloatingPL, then marketValue minus the totalCostAmount field.
     */
    public BigDecimal calculatePL() {
        BigDecimal refPrice = getRefPrice();
        BigDecimal plBD;

        String formula = getProfitAndLossFormula();
        if(!Utils.isNullOrEmpty(formula)) {
            final String eval = eval(formula, Utils.trim(refPrice));
            plBD = Utils.parseBigDecimal(eval);
        } else {
            plBD = getProfitAndLoss();

            // A stored P&L of exactly zero is treated like a missing one, so the next source gets
            // a chance.
            if (plBD == null || BigDecimal.ZERO.compareTo(plBD) == 0) {
                plBD = resolveFloatingPL();
            }

            // getPL reads the field as last written. A prior getTotalCostAmount call can change
            // this result.
            if (plBD == null) {
                plBD = getPL();
            }
        }

        return plBD;
    }

    /**
     * Without a formula, this defers to getPLPercent, which prefers the stored floatingPLPercent
     * string.
     */
    public BigDecimal calculatePLPercent() {
        BigDecimal refPrice = getRefPrice();
        BigDecimal plPercentBD;

        String formula = getProfitAndLossPercentFormula();

        if(!Utils.isNullOrEmpty(formula)) {
            final String eval = eval(formula, Utils.trim(refPrice));
            plPercentBD = Utils.parseBigDecimal(eval);
        } else {
            plPercentBD = getPLPercent();
        }

        return plPercentBD;
    }

    /**
     * Native today P&L comes from the formula when set, otherwise from the parsed
     * todayProfitAndLoss string.
     */
    public BigDecimal calculateTodayPL() {
        BigDecimal refPrice = getRefPrice();
        BigDecimal plBD;
        String formula = getTodayProfitAndLossFormula();

        if(!Utils.isNullOrEmpty(formula)) {
            final String eval = eval(formula, Utils.trim(refPrice));
            plBD = Utils.parseBigDecimal(eval);
        } else {
            plBD = getTodayProfitAndLoss();
        }

        return plBD;
    }

    /**
     * Alias that prices at getRefPrice, so it matches getTodayProfitAndLossClientBase() with no
     * argument.
     */
    public BigDecimal calculateTodayPLClientBase() {
        return getTodayProfitAndLossClientBase();
    }

    /**
     * super.clone copies field references. Every instance field is a String, BigDecimal or int, so
     * the copy needs no deep cloning. The catch only wraps the checked exception, since the class
     * implements Cloneable.
     */
    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Evaluates a comma-separated postfix formula; "?" pushes the argument at the popped index.
     */
    @SuppressWarnings("unchecked")
    public String eval(String formula, String... messages) {
        // A null formula yields an empty string instead of throwing. Callers test for a set
        // formula before calling.
        if (formula == null) {
            return "";
        }
        // The raw deque holds only Strings. Each operator re-parses its operands as BigDecimal and
        // pushes a toPlainString result, so the next parse never sees exponent notation.
        Deque stack = new ArrayDeque();
        // Tokens are not trimmed, so "1, 2,+" pushes " 2" as a literal and the + then fails to
        // parse it. An empty formula splits into one empty token and returns "".
        for (String token : formula.split(",")) {
            switch (token) {
                // For binary operators the top of the stack is the right operand. For example,
                // "12.5,100,*" gives "1250.0".
                case "*": {
                    final String a2 = (String) stack.pop();
                    final String a1 = (String) stack.pop();
                    stack.push(new BigDecimal(a1).multiply(new BigDecimal(a2)).toPlainString());
                    break;
                }
                // Pop order is rounding, scale, divisor, dividend, so push dividend first. For
                // example, "10,4,2,0,/" maps 0 to ROUND_CEILING and computes 10 / 4 at scale 2,
                // giving "2.50".
                case "/": {
                    String roundingMode = (String) stack.pop();
                    roundingMode = toRoundingCode(roundingMode);
                    final String a2 = (String) stack.pop();
                    final String a1 = (String) stack.pop();
                    final String a3 = (String) stack.pop();
                    // Dividing by zero throws ArithmeticException, and a non-numeric operand
                    // throws NumberFormatException. Neither is caught here.
                    final BigDecimal result = new BigDecimal(a3).divide(new BigDecimal(a1), new BigDecimal(a2).intValue(), new BigDecimal(roundingMode).intValue());
                    stack.push(result.toPlainString());
                    break;
                }
                // Second-from-top minus top: "10,3,-" gives "7".
                case "-": {
                    final String a2 = (String) stack.pop();
                    final String a1 = (String) stack.pop();
                    stack.push(new BigDecimal(a1).subtract(new BigDecimal(a2)).toPlainString());
                    break;
                }
                case "+": {
                    final String a2 = (String) stack.pop();
                    final String a1 = (String) stack.pop();
                    stack.push(new BigDecimal(a1).add(new BigDecimal(a2)).toPlainString());
                    break;
                }
                case "min": {
                    final String a2 = (String) stack.pop();
                    final String a1 = (String) stack.pop();
                    stack.push(new BigDecimal(a1).min(new BigDecimal(a2)).toPlainString());
                    break;
                }
                // The popped index is truncated by intValue, so "0.9" selects argument 0. An index
                // outside the arguments throws ArrayIndexOutOfBoundsException. For example, "0,?"
                // with argument "12.5" pushes "12.5".
                case "?": {
                    final String index = (String) stack.pop();
                    stack.push(messages[new BigDecimal(index).intValue()]);
                    break;
                }
                // Plain string concatenation without numeric parsing: "1,5,||" gives "15", which a
                // later operator can then parse as a number.
                case "||": {
                    final String a2 = (String) stack.pop();
                    stack.push((String) stack.pop() + a2);
                    break;
                }
                // Pops rounding, scale and value. For example, "12.345,2,1,scale" maps 1 to
                // ROUND_FLOOR and gives "12.34".
                case "scale": {
                    String roundingMode = (String) stack.pop();
                    roundingMode = toRoundingCode(roundingMode);
                    final String precision = (String) stack.pop();
                    final String num = (String) stack.pop();
                    stack.push(new BigDecimal(num).setScale(new BigDecimal(precision).intValue(), new BigDecimal(roundingMode).intValue()).toPlainString());
                    break;
                }
                // Keeps the lower value unless it is the empty string. For example, an empty
                // argument 0 in "0,?,0,coalesce" yields "0".
                case "coalesce":
                    final String f2 = (String) stack.pop();
                    String f1 = (String) stack.pop();
                    if (f1.isEmpty()) {
                        f1 = f2;
                    }
                    stack.push(f1);
                    break;
                case "max": {
                    final String a2 = (String) stack.pop();
                    final String a1 = (String) stack.pop();
                    stack.push(new BigDecimal(a1).max(new BigDecimal(a2)).toPlainString());
                    break;
                }
                // Copies the top value so two later operators can each consume it.
                case "dup": {
                    final String f = (String) stack.pop();
                    stack.push(f);
                    stack.push(f);
                    break;
                }
                // Any unmatched token, numeric or not, is pushed as a literal. A bad literal only
                // fails when an operator parses it.
                default:
                    stack.push(token);
            }
        }
        // Exactly one value must remain. For example, "1,2" leaves two and throws with "remaining
        // stack: [2, 1]", head first.
        if (stack.size() == 1) {
            return (String) stack.pop();
        }
        throw new RuntimeException("remaining stack: " + stack);
    }

    public String getBaseAsset() {
        return baseAsset;
    }

    /**
     * Difference between the base market value at the stored refPrice via the non-ledger path and
     * at getRefPrice via the ledger path. Example: 15000 before and 15600 now give 600.
     */
    public BigDecimal getBaseMarketValueChange() {
        BigDecimal marketValueChangeBD = BigDecimal.ZERO;

        BigDecimal lastMarketValueBase = calculateMarketValueClientBase(this.refPrice, false);

        // A missing baseline counts as zero, so the change equals the full current value.
        if(lastMarketValueBase == null) {
            lastMarketValueBase = marketValueChangeBD;
        }

        // If the current value is null, the result stays zero whatever the baseline.
        BigDecimal currentMarketValueBase = calculateMarketValueClientBase(true);

        if(currentMarketValueBase != null) {
            marketValueChangeBD = currentMarketValueBase.subtract(lastMarketValueBase);
        }

        return marketValueChangeBD;
    }

    /**
     * Without a formula, both sides come from resolveFloatingPL, which ignores the price, so the
     * change is zero.
     */
    public BigDecimal getBasePLChange() {
        BigDecimal plChangeBD = BigDecimal.ZERO;
        // Priced at the stored refPrice field, while the current side uses getRefPrice.
        BigDecimal lastPLBase = calculatePLClientBase(refPrice);

        if(lastPLBase == null) {
            lastPLBase = plChangeBD;
        }

        BigDecimal currentPLBase = calculatePLClientBase();

        if(currentPLBase != null) {
            plChangeBD = currentPLBase.subtract(lastPLBase);
        }

        return plChangeBD;
    }

    /**
     * The same baseline-versus-current pattern as getBasePLChange, applied to base-currency today
     * P&L.
     */
    public BigDecimal getBaseTodayPLChange() {
        BigDecimal plChangeBD = BigDecimal.ZERO;
        BigDecimal lastTodayPLBase = getTodayProfitAndLossClientBase(refPrice);

        if(lastTodayPLBase == null) {
            lastTodayPLBase = plChangeBD;
        }

        BigDecimal currentTodayPLBase = calculateTodayPLClientBase();

        if(currentTodayPLBase != null) {
            plChangeBD = currentTodayPLBase.subtract(lastTodayPLBase);
        }

        return plChangeBD;
    }

    public String getChangePct() {
        return changePct;
    }

    public BigDecimal getClosingPrice() {
        return closingPrice;
    }

    public BigDecimal getCostPerShare() {
        return this.costPerShare;
    }

    public BigDecimal getCostQty() {
        return costQty;
    }

    public String getCurrencyID() {
        return currencyID;
    }

    /**
     * Returns the computed base-currency P&L, not the field stored by setFloatingPL.
     */
    public BigDecimal getFloatingPL() {
        return calculatePLClientBase();
    }

    public String getFloatingPLPercent() {
        return floatingPLPercent;
    }

    /**
     * Computes (nominal price minus totalAverageCost) times ledgerQty times getHKDRate. For
     * example, 12 minus 10, times 1000, times 7.8 gives 15600. Returns zero if any input is
     * missing, or if the price or cost is zero.
     */
    public BigDecimal getHKDCustomPL() {
        BigDecimal hkdPLRate = BigDecimal.ZERO;
        BigDecimal nominalPriceBD = getNominalPrice();
        BigDecimal costPerShareBD = getTotalAverageCost();
        BigDecimal ledgerQtyBD = getLedgerQty();

        if (nominalPriceBD != null && costPerShareBD != null && ledgerQtyBD != null
                && nominalPriceBD.compareTo(BigDecimal.ZERO) != 0
                && costPerShareBD.compareTo(BigDecimal.ZERO) != 0) {
            hkdPLRate = nominalPriceBD.subtract(costPerShareBD).multiply(ledgerQtyBD).multiply(getHKDRate());
        }

        return hkdPLRate;
    }

    /**
     * Ratio of base market value to native market value, at 8 decimals with HALF_UP. The sign is
     * dropped.
     */
    public BigDecimal getHKDRate() {
        // marketValueClientBase/ledger marketValue
        BigDecimal hkdRate = BigDecimal.ONE;
        String formula = getMarketValueFormula();
        BigDecimal marketValue;

        if(!Utils.isNullOrEmpty(formula)) {
            // Both formulas are evaluated at a price of "1", so the price factor cancels in the
            // ratio. For example, 1560 over 200 gives 7.80000000.
            final String eval = eval(formula, "1");
            marketValue = Utils.parseBigDecimal(eval);
        } else {
            marketValue = this.marketValue;
        }

        formula = getMarketValueClientBaseFormula();
        BigDecimal marketValueBase;

        if(!Utils.isNullOrEmpty(formula)) {
            final String eval = eval(formula, "1");
            marketValueBase = Utils.parseBigDecimal(eval);
        } else {
            marketValueBase = marketValueClientBase;
        }

        // Falls back to a rate of 1 when either value is missing or the native value is zero,
        // which also avoids dividing by zero.
        if(marketValueBase != null && marketValue != null && marketValue.compareTo(BigDecimal.ZERO) != 0) {
            hkdRate = marketValueBase.divide(marketValue, 8, RoundingMode.HALF_UP);
        }

        return hkdRate.abs();
    }

    public String getInstrumentChineseShortName() {
        return instrumentChineseShortName;
    }

    public String getInstrumentID() {
        return instrumentID;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    /**
     * For either Chinese language the Chinese short name is right-trimmed. Other languages get the
     * trimmed short name. An empty Chinese name falls back to the short name. A null language
     * throws NullPointerException at the switch.
     */
    public String getInstrumentNameBy(Language language) {
        String name;

        switch (language) {
            case zh_CN:
                name = Utils.rightTrim(instrumentChineseShortName);
                break;
            case zh_TW:
                name = Utils.rightTrim(instrumentChineseShortName);
                break;
            default:
                name = Utils.trim(instrumentShortName);
        }

        if(Utils.isNullOrEmpty(name)) {
            name = Utils.trim(instrumentShortName);
        }

        return name;
    }

    public String getInstrumentShortName() {
        return instrumentShortName;
    }

    @Override
    public String getItemKey() {
        // String.concat throws NullPointerException if marketID or instrumentID is null.
        return getMarketID().concat(getInstrumentID());
    }

    @Override
    public void setItemKey(String itemKey) {

    }

    /**
     * Parsed on every call from the stored string.
     */
    public BigDecimal getLastPrice() {
        return Utils.parseBigDecimal(lastPrice);
    }

    public BigDecimal getLedgerMarketValue() {
        return ledgerMarketValue;
    }

    public BigDecimal getLedgerMarketValueBase() {
        return ledgerMarketValueBase;
    }

    public BigDecimal getLedgerQty() {
        return ledgerQty;
    }

    public BigDecimal getLockUpQty() {
        return lockUpQty;
    }

    public BigDecimal getLotSize() {
        return lotSize;
    }

    public BigDecimal getMarginPercentage() {
        return marginPercentage;
    }

    public BigDecimal getMarginValue() {
        return marginValue;
    }

    public BigDecimal getMarginValueClientBase() {
        return marginValueClientBase;
    }

    public String getMarketID() {
        return marketID;
    }

    public BigDecimal getMarketValue() {
        // Uses the stored refPrice field and the non-ledger path, so the last price has no effect
        // here unless a formula reads it.
        return calculateMarketValue(this.refPrice, false);
    }

    public BigDecimal getMarketValueClientBase() {
        return calculateMarketValueClientBase(this.refPrice, false);
    }

    public String getMarketValueClientBaseFormula() {
        return marketValueClientBaseFormula;
    }

    public BigDecimal getMarketValueF() {
        return marketValueF;
    }

    public String getMarketValueFormula() {
        return marketValueFormula;
    }

    public BigDecimal getMarketValueN() {
        return marketValueN;
    }

    public BigDecimal getMarketValueQtyF() {
        return marketValueQtyF;
    }

    /**
     * A non-zero last price replaces the stored nominal price. A zero or missing one leaves the
     * stored value, which may be null.
     */
    public BigDecimal getNominalPrice() {
        BigDecimal nominalPriceBD = nominalPrice;

        BigDecimal lastPrice = getLastPrice();

        // check on last price
        if(lastPrice != null && lastPrice.compareTo(BigDecimal.ZERO) != 0) {
            nominalPriceBD = lastPrice;
        }

        return nominalPriceBD;
    }

    /**
     * Uses the raw marketValue field, not calculateMarketValue. Null if either input is missing.
     */
    public BigDecimal getPL() {
        BigDecimal pl = null;

        if(marketValue != null && totalCostAmount != null) {
            pl = marketValue.subtract(totalCostAmount);
        }

        return pl;
    }

    /**
     * The stored percentage string wins when non-empty. Otherwise P&L is divided by total cost and
     * multiplied by 100. Null when cost is missing or zero, or P&L is null.
     */
    public BigDecimal getPLPercent() {
        BigDecimal profitAndLossPercentBD;

        String floatingPLPercent = getFloatingPLPercent();

        if(!Utils.isNullOrEmpty(floatingPLPercent)) {
            profitAndLossPercentBD = Utils.parseBigDecimal(floatingPLPercent);
        } else {
            // This call may overwrite the totalCostAmount field, which calculatePL can then read
            // through getPL.
            BigDecimal totalCostAmount = getTotalCostAmount();

            if(totalCostAmount != null && totalCostAmount.compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal plBD = calculatePL();

                if(plBD != null) {
                    // For example, with P&L 50, cost 400 and a scale of 4, this gives 0.1250, and
                    // multiplying by 100 gives 12.5000. The scale comes from the percent formula
                    // via AppUtils.
                    profitAndLossPercentBD = plBD.divide(totalCostAmount, AppUtils.getScaleByFormula(getProfitAndLossPercentFormula()), RoundingMode.HALF_UP);
                    profitAndLossPercentBD = profitAndLossPercentBD.multiply(new BigDecimal(100));
                } else {
                    profitAndLossPercentBD = null;
                }

            } else {
                profitAndLossPercentBD = null;
            }

        }

        return profitAndLossPercentBD;
    }

    public BigDecimal getPrevClosePrice() {
        return Utils.parseBigDecimal(prevClosePrice);
    }

    /**
     * A stored change string wins. Otherwise last minus previous close, such as 10.50 minus 10.00
     * giving 0.50. It returns null unless both prices are present and non-zero.
     */
    public BigDecimal getPriceChange() {
        if (!Utils.isNullOrEmpty(change)) {
            return Utils.parseBigDecimal(change);
        }
        BigDecimal prevClose = getPrevClosePrice();
        BigDecimal lastPrice = getLastPrice();

        if ((lastPrice != null && prevClose != null) && (lastPrice.compareTo(BigDecimal.ZERO) != 0) &&
                prevClose.compareTo(BigDecimal.ZERO) != 0) {
            return lastPrice.subtract(prevClose);
        } else {
            return null;
        }
    }

    public int getPriceDecimal() {
        return priceDecimal;
    }

    /**
     * A stored percentage string is formatted directly. Otherwise the change is divided by the
     * previous close at 10 decimals, such as 0.50 / 10.00 giving 0.0500000000, and then formatted.
     */
    public String getPricePercentChange() {
        if (!Utils.isNullOrEmpty(changePct)) {
            return FormatManager.PriceQtyFormatter.formatPercentage(changePct, 3);
        }

        BigDecimal prevClosePriceBD = getPrevClosePrice();
        if (prevClosePriceBD != null
                && !(prevClosePriceBD.compareTo(BigDecimal.ZERO) == 0)) {
            final BigDecimal priceChangeBD = getPriceChange();
            if (priceChangeBD != null) {
                BigDecimal pctChange;
                try {
                    pctChange = priceChangeBD.divide(prevClosePriceBD, 10,
                            RoundingMode.HALF_UP);
                    return FormatManager.PriceQtyFormatter.toPercentageString(pctChange, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return "-";
    }

    public String getProductID() {
        return productID;
    }

    public BigDecimal getProfitAndLoss() {
        return Utils.parseBigDecimal(profitAndLoss);
    }

    public BigDecimal getProfitAndLossClientBase() {
        return Utils.parseBigDecimal(profitAndLossClientBase);
    }

    public String getProfitAndLossClientBaseFormula() {
        return profitAndLossClientBaseFormula;
    }

    public String getProfitAndLossFormula() {
        return profitAndLossFormula;
    }

    public String getProfitAndLossPercentFormula() {
        return profitAndLossPercentFormula;
    }

    public String getProfitAndLossPercentage() {
        return profitAndLossPercentage;
    }

    public int getQtyDecimal() {
        return qtyDecimal;
    }

    public int getReal() {
        return real;
    }

    /**
     * A non-zero parsed last price wins over the stored refPrice. For example, refPrice 10 with
     * lastPrice "10.2" gives 10.2, while lastPrice "0" gives 10.
     */
    public BigDecimal getRefPrice() {
        BigDecimal refPriceBD = refPrice;

        BigDecimal lastPrice = getLastPrice();

        // check on last price
        if(lastPrice != null && lastPrice.compareTo(BigDecimal.ZERO) != 0) {
            refPriceBD = lastPrice;
        }

        return refPriceBD;
    }

    public BigDecimal getTCostAmount() {
        return tCostAmount;
    }

    public BigDecimal getTDueBuy() {
        return tDueBuy;
    }

    public BigDecimal getTDueSell() {
        return tDueSell;
    }

    public BigDecimal getTInactiveBuy() {
        return tInactiveBuy;
    }

    public BigDecimal getTInactiveSell() {
        return tInactiveSell;
    }

    public BigDecimal getTManualHold() {
        return tManualHold;
    }

    public BigDecimal getTSettled() {
        return tSettled;
    }

    public BigDecimal getTTodayBuy() {
        return tTodayBuy;
    }

    public BigDecimal getTTodayConfirmBuy() {
        return tTodayConfirmBuy;
    }
    public BigDecimal getTTodayConfirmSell() {
        return tTodayConfirmSell;
    }

    public BigDecimal getTTodaySell() {
        return tTodaySell;
    }

    public BigDecimal getTUnSettleBuy() {
        return tUnSettleBuy;
    }

    public BigDecimal getTUnSettleSell() {
        return tUnSettleSell;
    }

    public BigDecimal getTodayProfitAndLoss() {
        return Utils.parseBigDecimal(todayProfitAndLoss);
    }

    public String getTodayProfitAndLossClientBaseFormula() {
        return todayProfitAndLossClientBaseFormula;
    }

    public String getTodayProfitAndLossFormula() {
        return todayProfitAndLossFormula;
    }

    public String getTodayProfitAndLossPercent() {
        return todayProfitAndLossPercent;
    }

    public BigDecimal getTotalAverageCost() {
        return totalAverageCost;
    }

    /**
     * With a P&L formula, it evaluates P&L at price "0" and takes the absolute value. For a
     * formula of price times quantity minus cost, this leaves minus the cost, so the result is the
     * cost. The result is stored in the field as a side effect.
     */
    public BigDecimal getTotalCostAmount() {
        String formula = getProfitAndLossFormula();
        if(!Utils.isNullOrEmpty(formula)) {
            final String eval = eval(formula, "0");
            this.totalCostAmount = Utils.parseBigDecimal(eval).abs();
        } else {
            final BigDecimal totalAverageCost = getTotalAverageCost();
            final BigDecimal ledgerQty = getLedgerQty();
            // If average cost or quantity is missing, the field keeps whatever value it held
            // before, such as one set by setTotalCostAmount.
            if(totalAverageCost != null && ledgerQty != null) {
                BigDecimal cost = totalAverageCost.multiply(ledgerQty);
                this.totalCostAmount = cost;
            }
        }
        return this.totalCostAmount;
    }

    /**
     * The base-currency counterpart of getTotalCostAmount, using the client-base P&L formula or
     * the HKD rate. It does not write any field, and it returns zero when inputs are missing.
     */
    public BigDecimal getTotalCostAmountBase() {
        BigDecimal totalCostAmountBD = BigDecimal.ZERO;
        String formula = getProfitAndLossClientBaseFormula();
        if(!Utils.isNullOrEmpty(formula)) {
            final String eval = eval(formula, "0");
            totalCostAmountBD = Utils.parseBigDecimal(eval).abs();
        } else {
            final BigDecimal totalAverageCost = getTotalAverageCost();
            final BigDecimal ledgerQty = getLedgerQty();
            if(totalAverageCost != null && ledgerQty != null) {
                BigDecimal cost = totalAverageCost.multiply(ledgerQty);
                cost = cost.multiply(getHKDRate());
                totalCostAmountBD = cost;
            }
        }

        return totalCostAmountBD;
    }

    public BigDecimal getTradableQty() {
        return tradableQty;
    }

    public void setBaseAsset(String baseAsset) {
        this.baseAsset = baseAsset;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public void setChangePct(String changePct) {
        this.changePct = changePct;
    }

    public void setClosingPrice(BigDecimal closingPrice) {
        this.closingPrice = closingPrice;
    }

    public void setCostPerShare(BigDecimal costPerShare) {
        this.costPerShare = costPerShare;
    }

    public void setCostQty(BigDecimal costQty) {
        this.costQty = costQty;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }

    /**
     * Only consulted when profitAndLossClientBase is empty.
     */
    public void setFloatingPL(BigDecimal floatingPL) {
        this.floatingPL = floatingPL;
    }

    public void setFloatingPLPercent(String floatingPLPercent) {
        this.floatingPLPercent = floatingPLPercent;
    }

    public void setInstrumentChineseShortName(String instrumentChineseShortName) {
        this.instrumentChineseShortName = instrumentChineseShortName;
    }

    public void setInstrumentID(String instrumentID) {
        this.instrumentID = instrumentID;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public void setInstrumentShortName(String instrumentShortName) {
        this.instrumentShortName = instrumentShortName;
    }

    /**
     * A non-zero numeric value overrides both refPrice and nominalPrice wherever getRefPrice or
     * getNominalPrice is used.
     */
    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setLedgerMarketValue(BigDecimal ledgerMarketValue) {
        this.ledgerMarketValue = ledgerMarketValue;
    }

    public void setLedgerMarketValueBase(BigDecimal ledgerMarketValueBase) {
        this.ledgerMarketValueBase = ledgerMarketValueBase;
    }

    public void setLedgerQty(BigDecimal ledgerQty) {
        this.ledgerQty = ledgerQty;
    }

    public void setLockUpQty(BigDecimal lockUpQty) {
        this.lockUpQty = lockUpQty;
    }

    public void setLotSize(BigDecimal lotSize) {
        this.lotSize = lotSize;
    }

    public void setMarginPercentage(BigDecimal marginPercentage) {
        this.marginPercentage = marginPercentage;
    }

    public void setMarginValue(BigDecimal marginValue) {
        this.marginValue = marginValue;
    }

    public void setMarginValueClientBase(BigDecimal marginValueClientBase) {
        this.marginValueClientBase = marginValueClientBase;
    }

    public void setMarketID(String marketID) {
        this.marketID = marketID;
    }

    public void setMarketValue(BigDecimal marketValue) {
        this.marketValue = marketValue;
    }

    public void setMarketValueClientBase(BigDecimal marketValueClientBase) {
        this.marketValueClientBase = marketValueClientBase;
    }

    public void setMarketValueClientBaseFormula(String marketValueClientBaseFormula) {
        this.marketValueClientBaseFormula = marketValueClientBaseFormula;
    }

    public void setMarketValueF(BigDecimal marketValueF) {
        this.marketValueF = marketValueF;
    }

    public void setMarketValueFormula(String marketValueFormula) {
        this.marketValueFormula = marketValueFormula;
    }

    public void setMarketValueN(BigDecimal marketValueN) {
        this.marketValueN = marketValueN;
    }

    public void setMarketValueQtyF(BigDecimal marketValueQtyF) {
        this.marketValueQtyF = marketValueQtyF;
    }

    public void setNominalPrice(BigDecimal nominalPrice) {
        this.nominalPrice = nominalPrice;
    }

    public void setPrevClosePrice(String prevClosePrice) {
        this.prevClosePrice = prevClosePrice;
    }

    public void setPriceDecimal(int priceDecimal) {
        this.priceDecimal = priceDecimal;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProfitAndLoss(String profitAndLoss) {
        this.profitAndLoss = profitAndLoss;
    }

    public void setProfitAndLossClientBase(String profitAndLossClientBase) {
        this.profitAndLossClientBase = profitAndLossClientBase;
    }

    public void setProfitAndLossClientBaseFormula(String profitAndLossClientBaseFormula) {
        this.profitAndLossClientBaseFormula = profitAndLossClientBaseFormula;
    }

    public void setProfitAndLossFormula(String profitAndLossFormula) {
        this.profitAndLossFormula = profitAndLossFormula;
    }

    public void setProfitAndLossPercentFormula(String profitAndLossPercentFormula) {
        this.profitAndLossPercentFormula = profitAndLossPercentFormula;
    }

    public void setProfitAndLossPercentage(String profitAndLossPercentage) {
        this.profitAndLossPercentage = profitAndLossPercentage;
    }

    public void setQtyDecimal(int qtyDecimal) {
        this.qtyDecimal = qtyDecimal;
    }

    public void setReal(int real) {
        this.real = real;
    }

    /**
     * Sets the baseline that the Base*Change methods compare against the current reference price.
     */
    public void setRefPrice(BigDecimal refPrice) {
        this.refPrice = refPrice;
    }

    public void setTCostAmount(BigDecimal tCostAmount) {
        this.tCostAmount = tCostAmount;
    }

    public void setTDueBuy(BigDecimal tDueBuy) {
        this.tDueBuy = tDueBuy;
    }

    public void setTDueSell(BigDecimal tDueSell) {
        this.tDueSell = tDueSell;
    }

    public void setTInactiveBuy(BigDecimal tInactiveBuy) {
        this.tInactiveBuy = tInactiveBuy;
    }

    public void setTInactiveSell(BigDecimal tInactiveSell) {
        this.tInactiveSell = tInactiveSell;
    }

    public void setTManualHold(BigDecimal tManualHold) {
        this.tManualHold = tManualHold;
    }

    public void setTSettled(BigDecimal tSettled) {
        this.tSettled = tSettled;
    }

    public void setTTodayBuy(BigDecimal tTodayBuy) {
        this.tTodayBuy = tTodayBuy;
    }
    public void setTTodayConfirmBuy(BigDecimal tTodayConfirmBuy) {
        this.tTodayConfirmBuy = tTodayConfirmBuy;
    }
    public void setTTodayConfirmSell(BigDecimal tTodayConfirmSell) {
        this.tTodayConfirmSell = tTodayConfirmSell;
    }

    public void setTTodaySell(BigDecimal tTodaySell) {
        this.tTodaySell = tTodaySell;
    }

    public void setTUnSettleBuy(BigDecimal tUnSettleBuy) {
        this.tUnSettleBuy = tUnSettleBuy;
    }

    public void setTUnSettleSell(BigDecimal tUnSettleSell) {
        this.tUnSettleSell = tUnSettleSell;
    }

    public void setTodayProfitAndLoss(String todayProfitAndLoss) {
        this.todayProfitAndLoss = todayProfitAndLoss;
    }

    public void setTodayProfitAndLossClientBaseFormula(String todayProfitAndLossClientBaseFormula) {
        this.todayProfitAndLossClientBaseFormula = todayProfitAndLossClientBaseFormula;
    }

    public void setTodayProfitAndLossFormula(String todayProfitAndLossFormula) {
        this.todayProfitAndLossFormula = todayProfitAndLossFormula;
    }

    public void setTodayProfitAndLossPercent(String todayProfitAndLossPercent) {
        this.todayProfitAndLossPercent = todayProfitAndLossPercent;
    }

    public void setTotalAverageCost(BigDecimal totalAverageCost) {
        this.totalAverageCost = totalAverageCost;
    }

    /**
     * A later getTotalCostAmount call overwrites this value whenever it can compute a cost.
     */
    public void setTotalCostAmount(BigDecimal totalCostAmount) {
        this.totalCostAmount = totalCostAmount;
    }

    public void setTradableQty(BigDecimal tradableQty) {
        this.tradableQty = tradableQty;
    }
}
