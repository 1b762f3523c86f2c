/*
 * Holds one security's quote figures, from prices and valuation ratios to warrant terms and option
 * sensitivities, and renders each as display text chosen by a field code. Setters store raw
 * values. Some getters derive their result instead: they fall back to F10 figures when a primary
 * value is missing, or compute warrant ratios from last price, underlying price, conversion ratio
 * and limits. getTableFieldText passes a code to the inner FieldTextResolver, whose renderer calls
 * the matching getter at render time and formats the result. Formats come from priceFormat or
 * qtyFormat, else from the list given to setCurrentTableInfoList, else from defaults.
 */
package ttl.android.winvest.model.ui.market;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.enums.FieldInfoMapping;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.WarrantBullBearType;
import ttl.android.winvest.model.ui.config.MarketQuoteDetailTableInfo;

/**
 * Implements Serializable, but the resolver field below is transient. Serialized state therefore
 * holds the figures, formats and table list, and the renderer map is rebuilt on first use after
 * deserialization.
 */
public class MarketStockDetailModel implements Serializable {
    /**
     * Trade price that many derived getters divide by or multiply with. A null leaves those
     * getters on their stored or fallback values, and a zero is excluded wherever it would be a
     * divisor.
     */
    private BigDecimal lastPrice;
    /**
     * Price of the underlying security and the divisor of the premium, recovery, in/out,
     * limit-distance and distance-to-strike percentages, so each of those getters checks that it
     * is non-zero first. It is the numerator in getLeverageRatio.
     */
    private BigDecimal underlyingLastPrice;
    private BigDecimal openPrice;

    private BigDecimal volume;
    private BigDecimal turnover;

    /**
     * A zero here counts as not set: getMarketValue then derives the value from totalCapital times
     * lastPrice. hkMarketValue works the same way with hkTotalCapital.
     */
    private BigDecimal marketValue;
    private BigDecimal hkMarketValue;

    /**
     * The PE, PB, 52-week and EPS values below have F10 counterparts, and so does dividendYield.
     * Their getters, or getCalcuDividendYield for the yield, return the F10 value whenever the
     * primary one is null or a NaN NBigDecimal, as decided by isMissing.
     */
    private BigDecimal peRatio;
    private BigDecimal pbRatio;

    private BigDecimal w52High;
    private BigDecimal w52Low;

    private BigDecimal lotSize;
    private BigDecimal minPriceDiff;
    private BigDecimal dividend;
    /**
     * Has no getter of its own. It is read only through getCalcuDividendYield, and only when the
     * yield cannot be computed from dividend and lastPrice.
     */
    private BigDecimal dividendYield;
    private BigDecimal earnPerShare;
    private BigDecimal totalCapital;
    private BigDecimal hkTotalCapital;

    // F10 financial data
    private BigDecimal f10PERatio;
    private BigDecimal f10PBRatio;
    private BigDecimal f10W52High;
    private BigDecimal f10W52Low;
    private BigDecimal f10DividendYield;
    private BigDecimal f10EarnPerShare;

    private BigDecimal volumeRatio;
    private BigDecimal weiBi;
    private BigDecimal netAssetPerShare;
    private BigDecimal operatingProfitLoss;
    private BigDecimal netProfit;
    private BigDecimal revenueYield;

    /**
     * Returned only when getPremiumRatio cannot compute the figure from its inputs. The same holds
     * for the stored leverage, conversion price, recovery ratio, breakeven, in/out ratio, limit
     * distances, distance to strike and potential return and loss.
     */
    private BigDecimal premiumRatio;
    private BigDecimal streetRatio;

    private BigDecimal exercisePrice;
    private BigDecimal leverageRatio;
    /**
     * Three separate dates are kept. Within this class, expiryDate feeds getDayToExpireDate and
     * the ExpiryDate field, and lastTradingDate is only formatted for the LastTradingDate field.
     * lastTradeDate, declared further down, feeds getDayToLastDate.
     */
    private Date expiryDate;
    private Date lastTradingDate;
    private BigDecimal conversionPrice;
    private BigDecimal conversionRatio;
    private BigDecimal recoveryPrice;
    private BigDecimal recoveryPriceRatio;
    private BigDecimal breakevenPoint;
    private BigDecimal priceInOutRatio;
    private BigDecimal exercisePriceUpperLimit;
    private BigDecimal exercisePriceLowerLimit;
    private BigDecimal inlineProfit;
    private BigDecimal outlineProfit;
    private BigDecimal distanceUpperLimit;
    private BigDecimal distanceLowerLimit;

    private BigDecimal effectiveLeverage;
    private BigDecimal impliedVolatility;

    private BigDecimal highestPrice;
    private BigDecimal lowestPrice;
    private BigDecimal preClosePrice;
    private BigDecimal perNetValue;
    /**
     * These plain int counts default to 0 rather than null, so a count that was never set renders
     * as a formatted zero instead of the "-" placeholder.
     */
    private int rise;
    private int noRiseFall;
    private int fall;
    private BigDecimal preSettle;

    private BigDecimal position;
    private BigDecimal positionChange;
    /**
     * When non-empty, priceFormat overrides the per-field table formatter for every field rendered
     * through formatPrice. qtyFormat does the same for formatQuantity.
     */
    private String priceFormat;
    private String qtyFormat;

    private BigDecimal contractMulti;
    private BigDecimal atPremium;
    private BigDecimal strikePrice;

    private String  optionType;
    private BigDecimal contractValue;
    private Date lastTradeDate;
    private BigDecimal   turnOverRate;

    /**
     * Selects the bullish or bearish formula in the premium, breakeven and in/out getters. It
     * starts as null and setBullBearType maps null to UNKNOWN. Any value other than the four
     * bull/bear constants makes those getters return their stored fields.
     */
    private WarrantBullBearType    bullBearType;

    /**
     * Kept as ready-made text. The Amplitude renderer returns it unformatted, so a null here
     * reaches the caller as null.
     */
    private String amplitude;

    private BigDecimal distanceToStrike;

    private BigDecimal potentialReturn;
    private BigDecimal potentialLoss;

    private BigDecimal netOpenInterest;
    private BigDecimal grossOpenInterest;

    private BigDecimal high1Mth;
    private BigDecimal low1Mth;
    private BigDecimal sma10;
    private BigDecimal sma20;
    private BigDecimal sma50;

    private BigDecimal delta;
    private String reportCurrency;

    private BigDecimal rho;
    private BigDecimal vega;
    private BigDecimal theta;
    private BigDecimal gamma;

    /** 最新行情界面 **/
    private List currentTableInfoList = null;
    /**
     * Transient, so the resolver and its anonymous renderers are left out of serialization.
     * Deserialization does not run field initializers, which leaves this null; getTableFieldText
     * then replaces it with a new resolver.
     */
    private transient FieldTextResolver fieldResolver = new FieldTextResolver();

    /**
     * Returns the display text for a field code, or an empty string when no renderer is registered
     * for it. The value is read from the current fields on every call and is not cached.
     */
    public String getTableFieldText(String code) {
        if (fieldResolver == null) {
            fieldResolver = new FieldTextResolver();
        }
        if (fieldResolver != null) {
            return fieldResolver.getText(code);
        }
        return "";
    }

    /**
     * A value counts as missing when it is null or an NBigDecimal whose isNaN reports true. Any
     * other BigDecimal, zero included, counts as present.
     */
    private boolean isMissing(Object value) {
        if (value != null && value instanceof NBigDecimal) {
            return ((NBigDecimal) value).isNaN();
        }
        return value == null;
    }

    /**
     * Returns "-" for a null date and "0" once the current moment is past the date. Otherwise it
     * returns the count from DateUtility.getDaysBetween as trimmed text. Both calendars use the
     * default time zone.
     */
    private String daysSince(Date date) {
        if (date != null) {
            Calendar now = Calendar.getInstance(TimeZone.getDefault());
            Calendar dateToCalc = Calendar.getInstance(TimeZone.getDefault());
            dateToCalc.setTime(date);
            // Calendar.after compares full timestamps, so a date from earlier today already yields
            // "0".
            if (now.after(dateToCalc)) {
                return "0";
            } else {
                return Utils.trim(Integer.valueOf(DateUtility.getDaysBetween(dateToCalc, now)));
            }
        }
        return "-";
    }

    public BigDecimal getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(BigDecimal lastPrice) {
        this.lastPrice = lastPrice;
    }

    public BigDecimal getUnderlyingLastPrice() {
        return underlyingLastPrice;
    }

    public void setUnderlyingLastPrice(BigDecimal underlyingLastPrice) {
        this.underlyingLastPrice = underlyingLastPrice;
    }

    public BigDecimal getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(BigDecimal openPrice) {
        this.openPrice = openPrice;
    }

    public BigDecimal getVolume() {
        return volume;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }

    public BigDecimal getTurnover() {
        return turnover;
    }

    public void setTurnover(BigDecimal turnover) {
        this.turnover = turnover;
    }

    /**
     * A non-zero stored market value is returned as is. Otherwise the result is totalCapital times
     * lastPrice, e.g. 1,000,000 × 2.5 = 2,500,000. The result is null, not zero, when the stored
     * value is zero or null and either input is missing.
     */
    public BigDecimal getMarketValue() {
        if ((marketValue != null) && (BigDecimal.ZERO.compareTo(marketValue) != 0)) {
            return marketValue;
        } else if (totalCapital != null && lastPrice != null) {
            return totalCapital.multiply(lastPrice);
        }
        return null;
    }

    public void setMarketValue(BigDecimal marketValue) {
        this.marketValue = marketValue;
    }

    /**
     * Same rule as getMarketValue, but using hkMarketValue and hkTotalCapital. lastPrice is shared
     * by both, so the two results differ only in the capital figure.
     */
    public BigDecimal getHKMarketValue() {
        if ((hkMarketValue != null) && (BigDecimal.ZERO.compareTo(hkMarketValue) != 0)) {
            return hkMarketValue;
        }
        if (hkTotalCapital != null && lastPrice != null) {
            return hkTotalCapital.multiply(lastPrice);
        }
        return null;
    }

    public void setHKMarketValue(BigDecimal hkMarketValue) {
        this.hkMarketValue = hkMarketValue;
    }

    /**
     * Returns f10PERatio when peRatio is missing. The F10 value may itself be null, which the
     * renderers show as "-".
     */
    public BigDecimal getPERatio() {
        return isMissing(peRatio) ? f10PERatio : peRatio;
    }

    public void setPERatio(BigDecimal peRatio) {
        this.peRatio = peRatio;
    }

    /**
     * Get the PE ratio from calculation if the F10 earning per share(EPS) exists.
     *
     * @return the PE ratio which is calculated by price divide EPS.
     */
    public BigDecimal getCalcuPERatio() {
        // Prefers the live price over the stored ratio: with lastPrice 10 and F10 EPS 0.8 it
        // returns 10 / 0.8 = 12.500000 at scale 6, rounded half up. Only f10EarnPerShare is used
        // as the divisor here, not earnPerShare.
        BigDecimal tmpEps = this.f10EarnPerShare;
        // A zero EPS would make divide throw ArithmeticException, so it sends the call to
        // getPERatio instead. A zero or null price takes the same path.
        if (tmpEps != null && BigDecimal.ZERO.compareTo(tmpEps) != 0
                && lastPrice != null && BigDecimal.ZERO.compareTo(lastPrice) != 0) {
            return this.lastPrice.divide(tmpEps, 6, RoundingMode.HALF_UP);
        }
        return this.getPERatio();
    }

    public BigDecimal getPBRatio() {
        return isMissing(pbRatio) ? f10PBRatio : pbRatio;
    }

    public void setPBRatio(BigDecimal pbRatio) {
        this.pbRatio = pbRatio;
    }

    /**
     * Get the PB ratio from calculation if net asset per share(NAPS) exists.
     *
     * @return the PB ratio which is calculated by price divide NAPS.
     */
    public BigDecimal getCalcuPBRatio() {
        // Same scheme as getCalcuPERatio with netAssetPerShare as the divisor: price 12 over NAPS
        // 8 gives 1.500000. A null or zero NAPS or price falls back to getPBRatio, which in turn
        // falls back to the F10 value.
        BigDecimal tmpNAPS = this.netAssetPerShare;
        if (tmpNAPS != null && BigDecimal.ZERO.compareTo(tmpNAPS) != 0
                && lastPrice != null && BigDecimal.ZERO.compareTo(lastPrice) != 0) {
            return this.lastPrice.divide(this.netAssetPerShare, 6, RoundingMode.HALF_UP);
        }
        return this.getPBRatio();
    }

    public BigDecimal getW52Hight() {
        return isMissing(w52High) ? f10W52High : w52High;
    }

    public void setW52Hight(BigDecimal w52High) {
        this.w52High = w52High;
    }

    public BigDecimal getW52Low() {
        return isMissing(w52Low) ? f10W52Low : w52Low;
    }

    public void setW52Low(BigDecimal w52Low) {
        this.w52Low = w52Low;
    }

    public BigDecimal getLotSize() {
        return lotSize;
    }

    public void setLotSize(BigDecimal lotSize) {
        this.lotSize = lotSize;
    }

    public BigDecimal getMinPriceDiff() {
        return minPriceDiff;
    }

    public void setMinPriceDiff(BigDecimal minPriceDiff) {
        this.minPriceDiff = minPriceDiff;
    }

    public BigDecimal getDividend() {
        return dividend;
    }

    public void setDividend(BigDecimal dividend) {
        this.dividend = dividend;
    }

    public void setDividendYield(BigDecimal dividendYield) {
        this.dividendYield = dividendYield;
    }

    /**
     * Prefers earnPerShare and uses f10EarnPerShare only when it is missing. getCalcuPERatio, by
     * contrast, divides by the F10 EPS directly.
     */
    public BigDecimal getEarnPerShare() {
        return isMissing(earnPerShare) ? f10EarnPerShare : earnPerShare;
    }

    public void setEarnPerShare(BigDecimal earnPerShare) {
        this.earnPerShare = earnPerShare;
    }

    public BigDecimal getTotalCapital() {
        return totalCapital;
    }

    public void setTotalCapital(BigDecimal totalCapital) {
        this.totalCapital = totalCapital;
    }

    public BigDecimal getHKTotalCapital() {
        return hkTotalCapital;
    }

    public void setHKTotalCapital(BigDecimal hkTotalCapital) {
        this.hkTotalCapital = hkTotalCapital;
    }

    /**
     * The F10 setters have no matching getters here. Their values are read only as fallbacks
     * inside the primary getters, getCalcuPERatio and getCalcuDividendYield.
     */
    public void setF10PERatio(BigDecimal f10PERatio) {
        this.f10PERatio = f10PERatio;
    }

    public void setF10PBRatio(BigDecimal f10PBRatio) {
        this.f10PBRatio = f10PBRatio;
    }

    public void setF10W52Hight(BigDecimal f10W52High) {
        this.f10W52High = f10W52High;
    }

    public void setF10W52Low(BigDecimal f10W52Low) {
        this.f10W52Low = f10W52Low;
    }

    public void setF10DividendYield(BigDecimal f10DividendYield) {
        this.f10DividendYield = f10DividendYield;
    }

    public void setF10EarnPerShare(BigDecimal f10EarnPerShare) {
        this.f10EarnPerShare = f10EarnPerShare;
    }

    public BigDecimal getVolumeRatio() {
        return volumeRatio;
    }

    public void setVolumeRatio(BigDecimal volumeRatio) {
        this.volumeRatio = volumeRatio;
    }

    public BigDecimal getWeiBi() {
        return weiBi;
    }

    public void setWeiBi(BigDecimal weiBi) {
        this.weiBi = weiBi;
    }

    public BigDecimal getNetAssetPerShare() {
        return netAssetPerShare;
    }

    public void setNetAssetPerShare(BigDecimal netAssetPerShare) {
        this.netAssetPerShare = netAssetPerShare;
    }

    public BigDecimal getOperatingProfitLoss() {
        return operatingProfitLoss;
    }

    public void setOperatingProfitLoss(BigDecimal operatingProfitLoss) {
        this.operatingProfitLoss = operatingProfitLoss;
    }

    public BigDecimal getNetProfit() {
        return netProfit;
    }

    public void setNetProfit(BigDecimal netProfit) {
        this.netProfit = netProfit;
    }

    public BigDecimal getRevenueYield() {
        return revenueYield;
    }

    public void setRevenueYield(BigDecimal revenueYield) {
        this.revenueYield = revenueYield;
    }

    /**
     * Computes the premium from live prices when last price, conversion ratio, underlying price
     * and exercise price are all present and the underlying is non-zero. The division is at scale
     * 6, half up, and the result is then scaled to a percentage. A type outside the four bull/bear
     * constants skips the calculation and returns the stored premiumRatio.
     */
    public BigDecimal getPremiumRatio() {
        // 溢價率
        // 牛 [最新價*兌換率+行使價-正股最新價]/正股最新價*100
        // 熊 [最新價*兌換率-行使價+正股最新價]/正股最新價*100
        if (lastPrice != null && getConversionRatio() != null && underlyingLastPrice != null
                && getExercisePrice() != null && underlyingLastPrice.compareTo(BigDecimal.ZERO) != 0) {
            try {
                if (bullBearType == WarrantBullBearType.CBBCBullish || bullBearType == WarrantBullBearType.DWBullish) {
                    // Bull example: last 0.5, conversion ratio 10, exercise 90 and underlying 100
                    // give (5 + 90 − 100) / 100 × 100 = −5.000000.
                    return lastPrice.multiply(getConversionRatio()).add(getExercisePrice()).subtract(underlyingLastPrice)
                            .divide(underlyingLastPrice, 6, RoundingMode.HALF_UP)
                            .multiply(new BigDecimal(100));
                } else if (bullBearType == WarrantBullBearType.CBBCBearish || bullBearType == WarrantBullBearType.DWBearish) {
                    // Bear example with the same inputs and exercise 108: (5 − 108 + 100) / 100 ×
                    // 100 = −3.000000. Only the signs of the exercise and underlying terms change.
                    return lastPrice.multiply(getConversionRatio()).subtract(getExercisePrice()).add(underlyingLastPrice)
                            .divide(underlyingLastPrice, 6, RoundingMode.HALF_UP)
                            .multiply(new BigDecimal(100));
                }
            } catch (Exception e) {
                // Any arithmetic failure yields a new NBigDecimal built from an empty string
                // rather than the stored premium, so the exception never leaves the getter.
                return new NBigDecimal("");
            }
        }
        // Reached when an input is missing, the underlying is zero, or the type is neither bullish
        // nor bearish.
        return premiumRatio;
    }

    public void setPremiumRatio(BigDecimal premiumRatio) {
        this.premiumRatio = premiumRatio;
    }

    public BigDecimal getStreetRatio() {
        return streetRatio;
    }

    public void setStreetRatio(BigDecimal streetRatio) {
        this.streetRatio = streetRatio;
    }

    public void setPriceFormat(String priceFormat) {
        this.priceFormat = priceFormat;
    }

    public void setQtyFormat(String qtyFormat) {
        this.qtyFormat = qtyFormat;
    }

    public BigDecimal getContractMulti() {
        return contractMulti;
    }

    public void setContractMulti(BigDecimal contractMulti) {
        this.contractMulti = contractMulti;
    }

    public BigDecimal getAtPremium() {
        return atPremium;
    }

    public void setAtPremium(BigDecimal atPremium) {
        this.atPremium = atPremium;
    }

    public BigDecimal getExercisePrice() {
        return exercisePrice;
    }

    public void setExercisePrice(BigDecimal exercisePrice) {
        this.exercisePrice = exercisePrice;
    }

    public BigDecimal getStrikePrice() {
        return strikePrice;
    }

    public void setStrikePrice(BigDecimal strikePrice) {
        this.strikePrice = strikePrice;
    }

    /**
     * Underlying price over lastPrice × conversionRatio: underlying 100, last 0.5 and ratio 10
     * give 100 / 5 = 20.000000 at scale 6, rounded half up.
     */
    public BigDecimal getLeverageRatio() {
        // 正股最新價 / (warrantLastPrice * conversionRatio)
        if (underlyingLastPrice != null && lastPrice != null && getConversionRatio() != null) {
            // Computed once, so the zero test and the division use the same product.
            BigDecimal denominator = lastPrice.multiply(getConversionRatio());
            // A zero product, from a zero price or a zero ratio, would make divide throw, so that
            // case falls back to the stored leverageRatio.
            if (denominator.compareTo(BigDecimal.ZERO) != 0) {
                return underlyingLastPrice.divide(denominator, 6, RoundingMode.HALF_UP);
            }
        }
        return leverageRatio;
    }

    public void setLeverageRatio(BigDecimal leverageRatio) {
        this.leverageRatio = leverageRatio;
    }

    public int getRise() {
        return rise;
    }

    public void setRise(int rise) {
        this.rise = rise;
    }

    public int getNoRiseFall() {
        return noRiseFall;
    }

    public void setNoRiseFall(int noRiseFall) {
        this.noRiseFall = noRiseFall;
    }

    public int getFall() {
        return fall;
    }

    public void setFall(int fall) {
        this.fall = fall;
    }

    public BigDecimal getHighestPrice() {
        return highestPrice;
    }

    public void setHighestPrice(BigDecimal highestPrice) {
        this.highestPrice = highestPrice;
    }

    public BigDecimal getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(BigDecimal lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public BigDecimal getPreClosePrice() {
        return preClosePrice;
    }

    public void setPreClosePrice(BigDecimal preClosePrice) {
        this.preClosePrice = preClosePrice;
    }

    public BigDecimal getPerNetValue() {
        return perNetValue;
    }

    public void setPerNetValue(BigDecimal perNetValue) {
        this.perNetValue = perNetValue;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Date getLastTradingDate() {
        return lastTradingDate;
    }

    public void setLastTradingDate(Date lastTradingDate) {
        this.lastTradingDate = lastTradingDate;
    }

    /**
     * Whenever lastPrice and conversionRatio are both set, their product wins over any value given
     * to setConversionPrice, e.g. 0.5 × 10 = 5.0. The stored value is only a fallback.
     * getBreakevenPoint reads this getter, so the breakeven moves with the live price.
     */
    public BigDecimal getConversionPrice() {
        // 轉換價 = 最新價 * 兌換率
        if (lastPrice != null && getConversionRatio() != null) {
            return lastPrice.multiply(getConversionRatio());
        }
        return conversionPrice;
    }

    public void setConversionPrice(BigDecimal conversionPrice) {
        this.conversionPrice = conversionPrice;
    }

    public BigDecimal getConversionRatio() {
        return conversionRatio;
    }

    public void setConversionRatio(BigDecimal conversionRatio) {
        this.conversionRatio = conversionRatio;
    }

    public BigDecimal getRecoveryPrice() {
        return recoveryPrice;
    }

    public void setRecoveryPrice(BigDecimal recoveryPrice) {
        this.recoveryPrice = recoveryPrice;
    }

    /**
     * Absolute gap between the recovery price and the underlying price: recovery 95 and underlying
     * 100 give |95 − 100| = 5. The result is zero, not null, when either price is missing, so this
     * getter never returns null.
     */
    public BigDecimal getToRecoveryPrice() {
        BigDecimal toRecoveryPrice = BigDecimal.ZERO;
        if (underlyingLastPrice != null && recoveryPrice != null) {
            toRecoveryPrice = recoveryPrice.subtract(underlyingLastPrice);
        }
        // abs drops the direction, so a recovery price above or below the underlying gives the
        // same positive distance.
        return toRecoveryPrice.abs();
    }

    /**
     * Expresses getToRecoveryPrice as a percentage of the underlying: a gap of 5 on 100 gives
     * 5.000000. getToRecoveryPrice returns zero when the recovery price is null, so a non-zero
     * underlying alone yields 0 rather than the stored recoveryPriceRatio.
     */
    public BigDecimal getRecoveryPriceRatio() {
        if (underlyingLastPrice != null && underlyingLastPrice.compareTo(BigDecimal.ZERO) != 0) {
            return getToRecoveryPrice()
                    .divide(underlyingLastPrice, 6, RoundingMode.HALF_UP)
                    .multiply(new BigDecimal(100));
        }
        return recoveryPriceRatio;
    }

    public void setRecoveryPriceRatio(BigDecimal recoveryPriceRatio) {
        this.recoveryPriceRatio = recoveryPriceRatio;
    }

    /**
     * Bull types add the conversion price to the exercise price and bear types subtract it.
     * Exercise 90 with conversion price 5 gives 95 for a bull type or 85 for a bear type.
     */
    public BigDecimal getBreakevenPoint() {
        if (getExercisePrice() != null && getConversionPrice() != null
                && bullBearType != WarrantBullBearType.UNKNOWN) {
            // A null bullBearType passes the UNKNOWN check but matches neither branch, so it also
            // ends at the stored breakevenPoint.
            if (bullBearType == WarrantBullBearType.CBBCBullish || bullBearType == WarrantBullBearType.DWBullish) {
                return getExercisePrice().add(getConversionPrice());
            } else if (bullBearType == WarrantBullBearType.CBBCBearish || bullBearType == WarrantBullBearType.DWBearish) {
                return getExercisePrice().subtract(getConversionPrice());
            }
        }
        return breakevenPoint;
    }

    public void setBreakevenPoint(BigDecimal breakevenPoint) {
        this.breakevenPoint = breakevenPoint;
    }

    /**
     * Percentage distance of the underlying from the exercise price, signed by direction; the
     * renderer gives positive results the price-in label. Bull with underlying 100 and exercise 90
     * gives (100 − 90) / 100 × 100 = 10.000000. Bear with the same numbers gives −10.000000.
     */
    public BigDecimal getPriceInOutRatio() {
        if (underlyingLastPrice != null && underlyingLastPrice.compareTo(BigDecimal.ZERO) != 0
                && exercisePrice != null && exercisePrice.compareTo(BigDecimal.ZERO) != 0) {
            if (bullBearType == WarrantBullBearType.CBBCBullish || bullBearType == WarrantBullBearType.DWBullish) {
                return underlyingLastPrice.subtract(exercisePrice)
                        .divide(underlyingLastPrice, 6, RoundingMode.HALF_UP)
                        .multiply(new BigDecimal(100));
            } else if (bullBearType == WarrantBullBearType.CBBCBearish || bullBearType == WarrantBullBearType.DWBearish) {
                return exercisePrice.subtract(underlyingLastPrice)
                        .divide(underlyingLastPrice, 6, RoundingMode.HALF_UP)
                        .multiply(new BigDecimal(100));
            }
        }
        // Reached when either price is missing or zero, or when the type is not one of the four
        // bull/bear constants.
        return priceInOutRatio;
    }

    public void setPriceInOutRatio(BigDecimal priceInOutRatio) {
        this.priceInOutRatio = priceInOutRatio;
    }

    public BigDecimal getExercisePriceUpperLimit() {
        return exercisePriceUpperLimit;
    }

    public void setExercisePriceUpperLimit(BigDecimal exercisePriceUpperLimit) {
        this.exercisePriceUpperLimit = exercisePriceUpperLimit;
    }

    public BigDecimal getExercisePriceLowerLimit() {
        return exercisePriceLowerLimit;
    }

    public void setExercisePriceLowerLimit(BigDecimal exercisePriceLowerLimit) {
        this.exercisePriceLowerLimit = exercisePriceLowerLimit;
    }

    public BigDecimal getInlineProfit() {
        return inlineProfit;
    }

    public void setInlineProfit(BigDecimal inlineProfit) {
        this.inlineProfit = inlineProfit;
    }

    public BigDecimal getOutlineProfit() {
        return outlineProfit;
    }

    public void setOutlineProfit(BigDecimal outlineProfit) {
        this.outlineProfit = outlineProfit;
    }

    /**
     * Upper limit minus underlying, as a percentage of the underlying: upper 110 and underlying
     * 100 give 10.000000. The result turns negative once the underlying is above the limit.
     */
    public BigDecimal getDistanceUpperLimit() {
        if (getExercisePriceUpperLimit() != null && underlyingLastPrice != null
                && underlyingLastPrice.compareTo(BigDecimal.ZERO) != 0) {
            return getExercisePriceUpperLimit().subtract(underlyingLastPrice)
                    .divide(underlyingLastPrice, 6, RoundingMode.HALF_UP)
                    .multiply(new BigDecimal(100));
        }
        return distanceUpperLimit;
    }

    public void setDistanceUpperLimit(BigDecimal distanceUpperLimit) {
        this.distanceUpperLimit = distanceUpperLimit;
    }

    /**
     * Measured downward: underlying 100 and lower limit 92 give (100 − 92) / 100 × 100 = 8.000000.
     * The result turns negative once the underlying falls below the limit.
     */
    public BigDecimal getDistanceLowerLimit() {
        if (getExercisePriceLowerLimit() != null && underlyingLastPrice != null
                && underlyingLastPrice.compareTo(BigDecimal.ZERO) != 0) {
            return underlyingLastPrice.subtract(getExercisePriceLowerLimit())
                    .divide(underlyingLastPrice, 6, RoundingMode.HALF_UP)
                    .multiply(new BigDecimal(100));
        }
        return distanceLowerLimit;
    }

    public void setDistanceLowerLimit(BigDecimal distanceLowerLimit) {
        this.distanceLowerLimit = distanceLowerLimit;
    }

    public BigDecimal getEffectiveLeverage() {
        return effectiveLeverage;
    }

    public void setEffectiveLeverage(BigDecimal effectiveLeverage) {
        this.effectiveLeverage = effectiveLeverage;
    }

    public BigDecimal getImpliedVolatility() {
        return impliedVolatility;
    }

    public void setImpliedVolatility(BigDecimal impliedVolatility) {
        this.impliedVolatility = impliedVolatility;
    }

    public BigDecimal getDelta() {
        return delta;
    }

    public void setDelta(BigDecimal delta) {
        this.delta = delta;
    }

    public String getReportCurrency() {
        return reportCurrency;
    }

    public void setReportCurrency(String reportCurrency) {
        this.reportCurrency = reportCurrency;
    }

    public BigDecimal getPosition() {
        return position;
    }

    public void setPosition(BigDecimal position) {
        this.position = position;
    }

    public BigDecimal getPositionChange() {
        return positionChange;
    }

    public void setPositionChange(BigDecimal positionChange) {
        this.positionChange = positionChange;
    }

    public BigDecimal getPreSettle() {
        return preSettle;
    }

    public void setPreSettle(BigDecimal preSettle) {
        this.preSettle = preSettle;
    }

    public Date getLastTradeDate() {
        return lastTradeDate;
    }

    public void setLastTradeDate(Date lastTradeDate) {
        this.lastTradeDate = lastTradeDate;
    }

    public BigDecimal getContractValue() {
        return contractValue;
    }

    public void setContractValue(BigDecimal contractValue) {
        this.contractValue = contractValue;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public BigDecimal getVega() {
        return vega;
    }

    public void setVega(BigDecimal vega) {
        this.vega = vega;
    }

    public BigDecimal getTheta() {
        return theta;
    }

    public void setTheta(BigDecimal theta) {
        this.theta = theta;
    }

    public BigDecimal getGamma() {
        return gamma;
    }

    public void setGamma(BigDecimal gamma) {
        this.gamma = gamma;
    }

    public BigDecimal getRho() {
        return rho;
    }

    public void setRho(BigDecimal rho) {
        this.rho = rho;
    }

    /**
     * @return the turnOverRate. If it is not set, it is volume divided by the HK total capital
     * (or the total capital when that is missing), in percent.
     */
    public BigDecimal getTurnOverRate() {
        // A non-zero stored rate wins. A zero counts as unset and triggers the calculation below.
        if ((turnOverRate != null) && (BigDecimal.ZERO.compareTo(turnOverRate) != 0)) {
            return turnOverRate;
        } else {
            BigDecimal speculum;
            // The HK capital is the preferred divisor when it is non-null and non-zero. Otherwise
            // totalCapital is tried, and it may itself be null or zero.
            if (hkTotalCapital != null && BigDecimal.ZERO.compareTo(hkTotalCapital) != 0) {
                speculum = hkTotalCapital;
            } else {
                speculum = totalCapital;
            }
            // Volume as a percentage of the chosen capital: 2,000,000 over 400,000,000 gives
            // 0.005, shown as 0.500000. Returns null when volume is missing or neither capital is
            // usable.
            if (volume != null && speculum != null && BigDecimal.ZERO.compareTo(speculum) != 0) {
                return volume.divide(speculum, 6, RoundingMode.HALF_UP).multiply(new BigDecimal(100));
            }
            return null;
        }

    }

    /**
     * @param turnOverRate the turnOverRate to set
     */
    public void setTurnOverRate(BigDecimal turnOverRate) {
        this.turnOverRate = turnOverRate;
    }

    public String getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    /**
     * Zero while the underlying sits between the lower and upper exercise limits. Otherwise the
     * result is the percentage by which it lies beyond the breached limit: upper 110 with
     * underlying 120 gives 10 / 120 = 0.083333, then 8.333300.
     */
    public BigDecimal getDistanceToStrike() {
        if (underlyingLastPrice != null && underlyingLastPrice.compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal upperBound = getExercisePriceUpperLimit();
            // The upper limit is tested first, so if both tests could hold at once, the upper
            // branch decides.
            if (upperBound != null && underlyingLastPrice.compareTo(upperBound) > 0) {
                return underlyingLastPrice.subtract(upperBound)
                        .divide(underlyingLastPrice, 6, RoundingMode.HALF_UP)
                        .multiply(new BigDecimal(100));
            }
            BigDecimal lowerBound = getExercisePriceLowerLimit();
            if (lowerBound != null && underlyingLastPrice.compareTo(lowerBound) < 0) {
                return lowerBound.subtract(underlyingLastPrice)
                        .divide(underlyingLastPrice, 6, RoundingMode.HALF_UP)
                        .multiply(new BigDecimal(100));
            }
            // Also zero when both limits are null, since neither test can then pass.
            return BigDecimal.ZERO;
        }

        // The stored distanceToStrike is used only when the underlying price is missing or zero.
        return distanceToStrike;
    }

    public void setDistanceToStrike(BigDecimal distanceToStrike) {
        this.distanceToStrike = distanceToStrike;
    }

    public BigDecimal getPotentialReturn() {
        // 潜在回报% = (1 / 股价 - 1) * 100
        if (lastPrice != null && lastPrice.compareTo(BigDecimal.ZERO) != 0) {
            // Return percent as (1 / lastPrice − 1) × 100: lastPrice 0.8 gives 1.250000 − 1 =
            // 0.25, shown as 25.000000. A price above 1 yields a negative figure.
            BigDecimal one = new BigDecimal("1");
            return one.divide(lastPrice, 6, RoundingMode.HALF_UP).subtract(new BigDecimal("1")).multiply(new BigDecimal(100));
        }
        return potentialReturn;
    }

    public void setPotentialReturn(BigDecimal potentialReturn) {
        this.potentialReturn = potentialReturn;
    }

    public BigDecimal getPotentialLoss() {
        // 潜在亏损% = (0.25 / 股价 - 1) * 100
        if (lastPrice != null && lastPrice.compareTo(BigDecimal.ZERO) != 0) {
            // Same shape with 0.25 in place of 1: lastPrice 0.8 gives 0.312500 − 1, shown as
            // −68.750000. The figure is zero at a price of exactly 0.25.
            BigDecimal weight = new BigDecimal("0.25");
            BigDecimal one = new BigDecimal("1");
            return weight.divide(lastPrice, 6, RoundingMode.HALF_UP).subtract(one).multiply(new BigDecimal(100));
        }
        return potentialLoss;
    }

    public void setPotentialLoss(BigDecimal potentialLoss) {
        this.potentialLoss = potentialLoss;
    }

    public BigDecimal getNetOpenInterest() {
        return netOpenInterest;
    }

    public void setNetOpenInterest(BigDecimal netOpenInterest) {
        this.netOpenInterest = netOpenInterest;
    }

    public BigDecimal getGrossOpenInterest() {
        return grossOpenInterest;
    }

    public void setGrossOpenInterest(BigDecimal grossOpenInterest) {
        this.grossOpenInterest = grossOpenInterest;
    }

    public BigDecimal get1MthHigh() {
        return high1Mth;
    }

    public void set1MthHigh(BigDecimal high1Mth) {
        this.high1Mth = high1Mth;
    }

    public BigDecimal get1MthLow() {
        return low1Mth;
    }

    public void set1MthLow(BigDecimal low1Mth) {
        this.low1Mth = low1Mth;
    }

    public BigDecimal getSMA10() {
        return sma10;
    }

    public void setSMA10(BigDecimal sma10) {
        this.sma10 = sma10;
    }

    public BigDecimal getSMA20() {
        return sma20;
    }

    public void setSMA20(BigDecimal sma20) {
        this.sma20 = sma20;
    }

    public BigDecimal getSMA50() {
        return sma50;
    }

    public void setMA50(BigDecimal sma50) {
        this.sma50 = sma50;
    }

    /**
     * Get the dividend yield from calculation.
     *
     * @return the dividend yield which is calculated by dividend divide lastPrice,
     * if it cannot be calculated, the dividend yield (or the F10 dividend yield when that is missing).
     */
    public BigDecimal getCalcuDividendYield() {
        // The dividend is usable when it is non-null and not a NaN NBigDecimal. With a non-zero
        // lastPrice the yield is dividend / price × 100, e.g. 1.2 over 40 gives 0.03, shown as
        // 3.000000.
        if ((!(this.dividend instanceof NBigDecimal) || !((NBigDecimal) this.dividend).isNaN()) && this.dividend != null
                && this.lastPrice != null && BigDecimal.ZERO.compareTo(this.lastPrice) != 0) {
            return this.dividend.divide(this.lastPrice, 6, RoundingMode.HALF_UP).multiply(new BigDecimal(100));
        } else {
            // Otherwise falls back to the stored dividendYield, or to f10DividendYield when that
            // is missing.
            return isMissing(this.dividendYield) ? f10DividendYield : this.dividendYield;
        }
    }

    /**
     * Text count of days for the expiry date, via daysSince: "-" when there is no date and "0"
     * once it has passed.
     */
    public String getDayToExpireDate() {
        return daysSince(expiryDate);
    }

    /**
     * Uses lastTradeDate, not lastTradingDate, so the DayToLastDate field depends on
     * setLastTradeDate.
     */
    public String getDayToLastDate() {
        return daysSince(lastTradeDate);
    }

    /**
     * Normalises null to UNKNOWN. After this call, the bull/bear comparisons and the UNKNOWN check
     * in getBreakevenPoint always see a real constant.
     */
    public void setBullBearType(WarrantBullBearType bullBearType) {
        if (bullBearType == null) {
            this.bullBearType = WarrantBullBearType.UNKNOWN;
        } else {
            this.bullBearType = bullBearType;
        }
    }

    /** ----------------------------------- 最新行情界面-----------------------------------
     **/


    class FieldTextResolver {
        /**
         * Maps each field code string to the FieldTextRenderer that produces its text. The map
         * uses raw types, so getText casts on the way out.
         */
        private Map suppliers;

        /**
         * Builds every renderer once, up front. Each one is an anonymous class that calls the
         * outer model's getters when render runs, so later setter calls show up without rebuilding
         * the map. If two constants shared a code, the later put would replace the earlier
         * renderer.
         */
        public FieldTextResolver() {
            suppliers = new HashMap();

            // Most renderers hand the getter's value and their own code to one of the format
            // helpers below, so the matching table entry can supply the pattern. A null value
            // comes back from those helpers as "-".
            suppliers.put(FieldInfoMapping.LastPrice.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.LastPrice.getCode(), getLastPrice());
                }
            });
            suppliers.put(FieldInfoMapping.UnderlyingLastPrice.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.UnderlyingLastPrice.getCode(), getUnderlyingLastPrice());
                }
            });
            suppliers.put(FieldInfoMapping.OpenPrice.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.OpenPrice.getCode(), getOpenPrice());
                }
            });
            suppliers.put(FieldInfoMapping.Volume.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatLongValue(FieldInfoMapping.Volume.getCode(), getVolume());
                }
            });
            suppliers.put(FieldInfoMapping.Turnover.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatLongValue(FieldInfoMapping.Turnover.getCode(), getTurnover());
                }
            });
            suppliers.put(FieldInfoMapping.TurnOverRate.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPercent(FieldInfoMapping.TurnOverRate.getCode(), getTurnOverRate());
                }
            });
            suppliers.put(FieldInfoMapping.Amplitude.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    // Returned unformatted, as are OptionType and ReportCurrency further on. A
                    // null value reaches the caller as null instead of "-".
                    return getAmplitude();
                }
            });
            suppliers.put(FieldInfoMapping.MarketValue.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatLongValue(FieldInfoMapping.MarketValue.getCode(), getMarketValue());
                }
            });
            suppliers.put(FieldInfoMapping.HKMarketValue.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatLongValue(FieldInfoMapping.HKMarketValue.getCode(), getHKMarketValue());
                }
            });
            suppliers.put(FieldInfoMapping.PERatio.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    /* If negative, show N/A*/
                    BigDecimal peratio = getCalcuPERatio();
                    // A negative computed PE replaces the number with the label_no_profit text.
                    // Zero, positive values and null, which shows as "-", go through formatPrice.
                    // The PBRatio renderer applies the same rule to getCalcuPBRatio.
                    if (peratio != null && peratio.compareTo(BigDecimal.ZERO) < 0) {
                        return LanguageManager.getInstance().getLabel("label_no_profit");
                    } else {
                        return formatPrice(FieldInfoMapping.PERatio.getCode(), getCalcuPERatio());
                    }
                }
            });
            suppliers.put(FieldInfoMapping.PBRatio.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    /* If negative, show N/A*/
                    BigDecimal pbratio = getCalcuPBRatio();
                    if (pbratio != null && pbratio.compareTo(BigDecimal.ZERO) < 0) {
                        return LanguageManager.getInstance().getLabel("label_no_profit");
                    } else {
                        return formatPrice(FieldInfoMapping.PBRatio.getCode(), getCalcuPBRatio());
                    }
                }
            });
            suppliers.put(FieldInfoMapping.W52Hight.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.W52Hight.getCode(), getW52Hight());
                }
            });
            suppliers.put(FieldInfoMapping.W52Low.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.W52Low.getCode(), getW52Low());
                }
            });
            suppliers.put(FieldInfoMapping.TotalCapital.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatLongValue(FieldInfoMapping.TotalCapital.getCode(), getTotalCapital());
                }
            });
            suppliers.put(FieldInfoMapping.HKTotalCapital.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatLongValue(FieldInfoMapping.HKTotalCapital.getCode(), getHKTotalCapital());
                }
            });

            suppliers.put(FieldInfoMapping.LotSize.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.LotSize.getCode(), getLotSize());
                }
            });
            suppliers.put(FieldInfoMapping.MinPriceDiff.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.MinPriceDiff.getCode(), getMinPriceDiff());
                }
            });
            suppliers.put(FieldInfoMapping.Dividend.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.Dividend.getCode(), getDividend());
                }
            });
            suppliers.put(FieldInfoMapping.DividendYield.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPercent(FieldInfoMapping.DividendYield.getCode(), getCalcuDividendYield());
                }
            });
            suppliers.put(FieldInfoMapping.EarnPerShare.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.EarnPerShare.getCode(), getEarnPerShare());
                }
            });

            suppliers.put(FieldInfoMapping.VolumeRatio.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.VolumeRatio.getCode(), getVolumeRatio());
                }
            });
            suppliers.put(FieldInfoMapping.WeiBi.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPercent(FieldInfoMapping.WeiBi.getCode(), getWeiBi());
                }
            });
            suppliers.put(FieldInfoMapping.NetAssetPerShare.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.NetAssetPerShare.getCode(), getNetAssetPerShare());
                }
            });
            suppliers.put(FieldInfoMapping.OperatingProfitLoss.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatLongValue(FieldInfoMapping.OperatingProfitLoss.getCode(), getOperatingProfitLoss());
                }
            });
            suppliers.put(FieldInfoMapping.NetProfit.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatLongValue(FieldInfoMapping.NetProfit.getCode(), getNetProfit());
                }
            });
            suppliers.put(FieldInfoMapping.RevenueYield.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPercent(FieldInfoMapping.RevenueYield.getCode(), getRevenueYield());
                }
            });

            suppliers.put(FieldInfoMapping.PremiumRatio.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPercent(FieldInfoMapping.PremiumRatio.getCode(), getPremiumRatio());
                }
            });
            suppliers.put(FieldInfoMapping.StreetRatio.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPercent(FieldInfoMapping.StreetRatio.getCode(), getStreetRatio());
                }
            });

            suppliers.put(FieldInfoMapping.ExercisePrice.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.ExercisePrice.getCode(), getExercisePrice());
                }
            });
            suppliers.put(FieldInfoMapping.LeverageRatio.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    // Leverage goes through AppUtils.formatTimes, whose flag is true for any
                    // language other than en_US. EffectiveLeverage uses the same call.
                    return AppUtils.formatTimes(getLeverageRatio(),
                            WinvestPreferenceManager.getInstance().getLanguage() != Language.en_US);
                }
            });
            suppliers.put(FieldInfoMapping.ExpiryDate.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatDate(FieldInfoMapping.ExpiryDate.getCode(), getExpiryDate());
                }
            });
            suppliers.put(FieldInfoMapping.LastTradingDate.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatDate(FieldInfoMapping.LastTradingDate.getCode(), getLastTradingDate());
                }
            });
            suppliers.put(FieldInfoMapping.ConversionPrice.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.ConversionPrice.getCode(), getConversionPrice());
                }
            });
            suppliers.put(FieldInfoMapping.ConversionRatio.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.ConversionRatio.getCode(), getConversionRatio());
                }
            });
            suppliers.put(FieldInfoMapping.RecoveryPrice.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.RecoveryPrice.getCode(), getRecoveryPrice());
                }
            });
            suppliers.put(FieldInfoMapping.ToRecoveryPrice.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.ToRecoveryPrice.getCode(), getToRecoveryPrice());
                }
            });
            suppliers.put(FieldInfoMapping.RecoveryPriceRatio.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPercent(FieldInfoMapping.RecoveryPriceRatio.getCode(), getRecoveryPriceRatio());
                }
            });
            suppliers.put(FieldInfoMapping.BreakevenPoint.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.BreakevenPoint.getCode(), getBreakevenPoint());
                }
            });

            suppliers.put(FieldInfoMapping.PriceInOutRatio.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    BigDecimal ratio = getPriceInOutRatio();
                    // Non-zero ratios show their absolute value followed by a label: positive
                    // picks label_price_in and negative label_price_out. So 10.000000 and
                    // −10.000000 differ only in the label.
                    if (ratio != null && ratio.compareTo(BigDecimal.ZERO) != 0) {
                        String format = "%s(%s)";
                        return String.format(format,
                                formatPercent(FieldInfoMapping.PriceInOutRatio.getCode(), ratio.abs()),
                                LanguageManager.getInstance().getLabel(
                                        ratio.compareTo(BigDecimal.ZERO) > 0 ? "label_price_in" : "label_price_out"));
                    } else {
                        // Zero is shown as a plain percentage and null as "-".
                        return formatPercent(FieldInfoMapping.PriceInOutRatio.getCode(), ratio);
                    }
                }
            });
            suppliers.put(FieldInfoMapping.ExercisePriceUpperLimit.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.ExercisePriceUpperLimit.getCode(),
                            getExercisePriceUpperLimit());
                }
            });
            suppliers.put(FieldInfoMapping.ExercisePriceLowerLimit.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.ExercisePriceLowerLimit.getCode(),
                            getExercisePriceLowerLimit());
                }
            });
            suppliers.put(FieldInfoMapping.InlineProfit.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.InlineProfit.getCode(), getInlineProfit());
                }
            });
            suppliers.put(FieldInfoMapping.OutlineProfit.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.OutlineProfit.getCode(), getOutlineProfit());
                }
            });
            suppliers.put(FieldInfoMapping.DistanceUpperLimit.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPercent(FieldInfoMapping.DistanceUpperLimit.getCode(), getDistanceUpperLimit());
                }
            });
            suppliers.put(FieldInfoMapping.DistanceLowerLimit.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPercent(FieldInfoMapping.DistanceLowerLimit.getCode(), getDistanceLowerLimit());
                }
            });
            suppliers.put(FieldInfoMapping.EffectiveLeverage.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return AppUtils.formatTimes(getEffectiveLeverage(),
                            WinvestPreferenceManager.getInstance().getLanguage() != Language.en_US);
                }
            });
            suppliers.put(FieldInfoMapping.ImpliedVolatility.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPercent(FieldInfoMapping.ImpliedVolatility.getCode(), getImpliedVolatility());
                }
            });
            suppliers.put(FieldInfoMapping.Delta.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.Delta.getCode(), getDelta());
                }
            });
            suppliers.put(FieldInfoMapping.PerNetValue.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.PerNetValue.getCode(), getPerNetValue());
                }
            });
            suppliers.put(FieldInfoMapping.Rise.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    // The int counts are boxed inside formatQuantity. There is no null case, so
                    // unset counts show as 0.
                    return formatQuantity(FieldInfoMapping.Rise.getCode(), getRise());
                }
            });
            suppliers.put(FieldInfoMapping.NoRiseFall.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatQuantity(FieldInfoMapping.NoRiseFall.getCode(), getNoRiseFall());
                }
            });
            suppliers.put(FieldInfoMapping.Fall.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatQuantity(FieldInfoMapping.Fall.getCode(), getFall());
                }
            });
            suppliers.put(FieldInfoMapping.HighestPrice.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.HighestPrice.getCode(), getHighestPrice());
                }
            });
            suppliers.put(FieldInfoMapping.LowestPrice.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.LowestPrice.getCode(), getLowestPrice());
                }
            });
            suppliers.put(FieldInfoMapping.PreClosePrice.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.PreClosePrice.getCode(), getPreClosePrice());
                }
            });
            suppliers.put(FieldInfoMapping.PreSettle.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatLongValue(FieldInfoMapping.PreSettle.getCode(), getPreSettle());
                }
            });
            suppliers.put(FieldInfoMapping.Position.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.Position.getCode(), getPosition());
                }
            });
            suppliers.put(FieldInfoMapping.PositionChange.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.PositionChange.getCode(), getPositionChange());
                }
            });
            suppliers.put(FieldInfoMapping.DayToLastDate.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    // Appends the label_daytime label after the day count. A null date therefore
                    // yields "-" followed by a space and that label, rather than a lone "-".
                    return String.format("%s %s", getDayToLastDate(), LanguageManager.getInstance().getLabel("label_daytime"));
                }
            });
            suppliers.put(FieldInfoMapping.ContractMulti.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.ContractMulti.getCode(), getContractMulti());
                }
            });
            suppliers.put(FieldInfoMapping.AtPremium.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.AtPremium.getCode(), getAtPremium());
                }
            });
            suppliers.put(FieldInfoMapping.StrikePrice.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.StrikePrice.getCode(), getStrikePrice());
                }
            });
            suppliers.put(FieldInfoMapping.NetOpenInterest.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    // Open interest is formatted with the label_unit_zhang unit through
                    // AppUtils.formatWithUnit, without consulting the table formatter.
                    // GrossOpenInterest does the same.
                    return AppUtils.formatWithUnit(getNetOpenInterest(), LanguageManager.getInstance().getLabel("label_unit_zhang"));
                }
            });
            suppliers.put(FieldInfoMapping.GrossOpenInterest.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return AppUtils.formatWithUnit(getGrossOpenInterest(), LanguageManager.getInstance().getLabel("label_unit_zhang"));
                }
            });
            suppliers.put(FieldInfoMapping.ContractValue.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatLongValue(FieldInfoMapping.ContractValue.getCode(), getContractValue());
                }
            });
            suppliers.put(FieldInfoMapping.OptionType.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return getOptionType();
                }
            });
            suppliers.put(FieldInfoMapping.Vega.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.Vega.getCode(), getVega());
                }
            });
            suppliers.put(FieldInfoMapping.Theta.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.Theta.getCode(), getTheta());
                }
            });
            suppliers.put(FieldInfoMapping.Gamma.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.Gamma.getCode(), getGamma());
                }
            });
            suppliers.put(FieldInfoMapping.Rho.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.Rho.getCode(), getRho());
                }
            });
            suppliers.put(FieldInfoMapping.ReportCurrency.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return getReportCurrency();
                }
            });
            suppliers.put(FieldInfoMapping.DistanceToStrike.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.DistanceToStrike.getCode(), getDistanceToStrike());
                }
            });
            suppliers.put(FieldInfoMapping.PotentialReturn.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.PotentialReturn.getCode(), getPotentialReturn());
                }
            });
            suppliers.put(FieldInfoMapping.PotentialLoss.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.PotentialLoss.getCode(), getPotentialLoss());
                }
            });
            suppliers.put(FieldInfoMapping.OneMthHigh.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.OneMthHigh.getCode(), get1MthHigh());
                }
            });
            suppliers.put(FieldInfoMapping.OneMthLow.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.OneMthLow.getCode(), get1MthLow());
                }
            });
            suppliers.put(FieldInfoMapping.SMA10.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.SMA10.getCode(), getSMA10());
                }
            });
            suppliers.put(FieldInfoMapping.SMA20.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.SMA20.getCode(), getSMA20());
                }
            });
            suppliers.put(FieldInfoMapping.SMA50.getCode(), new FieldTextRenderer() {
                @Override
                public String render() {
                    return formatPrice(FieldInfoMapping.SMA50.getCode(), getSMA50());
                }
            });
        }

        /**
         * Formats large totals; a null value or an empty code gives "-". The table entry's
         * formatter is used when an entry exists, otherwise FormatterUtils.PATTERN_PRICE3, and
         * AppUtils.formatLongBigDecimal applies it.
         */
        private String formatLongValue(String fieldCode, BigDecimal value) {
            if (value == null || Utils.isNullOrEmpty(fieldCode)) {
                return "-";
            }
            MarketQuoteDetailTableInfo i = findTableInfo(fieldCode);
            String format = i != null ? i.getFormatter() : FormatterUtils.PATTERN_PRICE3;
            return AppUtils.formatLongBigDecimal(value, format);
        }

        /**
         * Here the table formatter string is a count of decimal places parsed with Utils.parseInt,
         * not a pattern. With no entry or an empty formatter, two decimals are used.
         */
        private String formatPercent(String fieldCode, BigDecimal value) {
            if (value == null || Utils.isNullOrEmpty(fieldCode)) {
                return "-";
            }
            int scale;
            MarketQuoteDetailTableInfo i = findTableInfo(fieldCode);
            if (i != null && !Utils.isNullOrEmpty(i.getFormatter())) {
                scale = Utils.parseInt(i.getFormatter());
            } else {
                scale = 2;
            }
            return FormatManager.PriceQtyFormatter.formatPercentage(value, scale);
        }

        /**
         * Quantity format priority: the model-wide qtyFormat, then the table entry's non-empty
         * formatter, then FormatterUtils.PATTERN_QUANTITY. Only an empty code gives "-".
         */
        private String formatQuantity(String fieldCode, int value) {
            if (Utils.isNullOrEmpty(fieldCode)) {
                return "-";
            }
            String format;
            MarketQuoteDetailTableInfo i = findTableInfo(fieldCode);
            // qtyFormat is read from the outer model, so one setQtyFormat call changes every
            // quantity field at once.
            format = qtyFormat;
            if (Utils.isNullOrEmpty(format)) {
                format = FormatterUtils.PATTERN_QUANTITY;
                if (i != null && !Utils.isNullOrEmpty(i.getFormatter())) {
                    format = i.getFormatter();
                }
            }
            return FormatManager.PriceQtyFormatter.formatQty(Integer.valueOf(value), format);
        }

        /**
         * Price format priority: priceFormat, then the table entry's formatter, then
         * FormatterUtils.PATTERN_PRICE. Unlike formatQuantity, this takes an entry's formatter
         * even when it is empty, so only a missing entry reaches the default.
         */
        private String formatPrice(String fieldCode, BigDecimal value) {
            if (value == null || Utils.isNullOrEmpty(fieldCode)) {
                return "-";
            }
            String format;
            MarketQuoteDetailTableInfo i = findTableInfo(fieldCode);
            format = priceFormat;
            if (Utils.isNullOrEmpty(format)) {
                format = FormatterUtils.PATTERN_PRICE;
                if (i != null) {
                    format = i.getFormatter();
                }
            }
            return FormatManager.PriceQtyFormatter.formatPrice(value, format);
        }

        /**
         * Dates use the yyyy-MM-dd pattern when no entry or an empty formatter is found. A null
         * date gives "-".
         */
        private String formatDate(String fieldCode, Date date) {
            if (date == null || Utils.isNullOrEmpty(fieldCode)) {
                return "-";
            }
            MarketQuoteDetailTableInfo i = findTableInfo(fieldCode);
            String format = (i == null || Utils.isNullOrEmpty(i.getFormatter())) ? "yyyy-MM-dd" : i.getFormatter();
            return FormatManager.DateFormatter.DateToStringFormat(date, format);
        }

        /**
         * Returns an empty string for a code with no renderer. A registered renderer returns "-"
         * for a missing value, so callers can tell the two cases apart.
         */
        public String getText(String fieldCode) {
            FieldTextRenderer render = (FieldTextRenderer) suppliers.get(fieldCode);
            if (render != null) {
                return render.render();
            } else {
                return "";
            }
        }
    }

    /**
     * Linear search of the table list for the first entry whose field code equals the given code.
     * With no list set, every lookup returns null and the formatters fall back to their model-wide
     * or default patterns.
     */
    private MarketQuoteDetailTableInfo findTableInfo(String code) {
        if (currentTableInfoList != null) {
            for (Iterator iterator = currentTableInfoList.iterator(); iterator.hasNext(); ) {
                MarketQuoteDetailTableInfo item = (MarketQuoteDetailTableInfo) iterator.next();
                // equals is called on the entry's code, so a null argument matches nothing instead
                // of throwing.
                if (item.getFieldInfo().getCode().equals(code)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list affect
     * formatting. Call this before getTableFieldText for per-field formats to apply.
     */
    public void setCurrentTableInfoList(List<MarketQuoteDetailTableInfo> infoList) {
        this.currentTableInfoList = infoList;
    }


    /**
     * Single-method callback that every map entry implements: render produces the text for one
     * field from the model's current state.
     */
    interface FieldTextRenderer {
        public String render();
    }

}
