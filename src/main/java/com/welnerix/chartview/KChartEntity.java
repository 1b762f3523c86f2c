/*
 * Holds one candlestick bar: a time, a volume, high, low, open, close and average prices, a
 * business volume and an empty flag, all plain mutable fields that default to zero or false.
 * isRise compares close with open, and getVolumeString turns the volume into a short label in
 * Chinese units. Equality and hashing cover the volume and the six float values but leave out time
 * and the empty flag, which matters when lists of these are diffed by equals and hashCode.
 */
package com.welnerix.chartview;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

public class KChartEntity {
    private long time = 0;
    private long volume = 0;
    private float hightPrice = 0;
    private float lowPrice = 0;
    private float openPrice = 0;
    private float closePrice = 0;
    private float avgPrice = 0;
    private float businessVolum = 0;
    /**
     * Set only through setEmpty or the full constructor, and not part of equals or hashCode.
     */
    private boolean empty;

    public KChartEntity() {

    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    /**
     * The parameter order differs from the field order: empty comes before businessVolum, so the
     * two trailing arguments must be passed in that order.
     */
    public KChartEntity(long time, long volume, float hightPrice, float lowPrice, float openPrice, float closePrice, float avgPrice, boolean empty, float businessVolum) {
        this.time = time;
        this.volume = volume;
        this.hightPrice = hightPrice;
        this.lowPrice = lowPrice;
        this.openPrice = openPrice;
        this.closePrice = closePrice;
        this.avgPrice = avgPrice;
        this.empty = empty;
        this.businessVolum = businessVolum;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getHighPrice() {
        return hightPrice;
    }

    public void setHighPrice(float hightPrice) {
        this.hightPrice = hightPrice;
    }

    public float getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(float lowPrice) {
        this.lowPrice = lowPrice;
    }

    public float getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(float openPrice) {
        this.openPrice = openPrice;
    }

    public float getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(float closePrice) {
        this.closePrice = closePrice;
    }

    public float getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(float avgPrice) {
        this.avgPrice = avgPrice;
    }

    public float getBusinessVolum() {
        return businessVolum;
    }

    public void setBusinessVolum(float businessVolum) {
        this.businessVolum = businessVolum;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    /**
     * The comparison is strict, so a bar whose close equals its open counts as not rising, the
     * same as a falling one.
     */
    public boolean isRise() {
        return closePrice > openPrice;
    }

    @Override
    public String toString() {
        // Leaves out avgPrice, businessVolum and the empty flag.
        return "KChartEntity{" + "time=" + time + ", volume=" + volume + ", hightPrice=" + hightPrice + ", lowPrice=" + lowPrice + ", openPrice=" + openPrice + ", closePrice=" + closePrice + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KChartEntity that = (KChartEntity) o;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==,
        // which keeps the result consistent with hashCode boxing the same floats. Two bars that
        // differ only in time or in the empty flag compare equal.
        return volume == that.volume && Float.compare(that.hightPrice, hightPrice) == 0 && Float.compare(that.lowPrice, lowPrice) == 0 && Float.compare(that.openPrice, openPrice) == 0 && Float.compare(that.closePrice, closePrice) == 0 && Float.compare(that.avgPrice, avgPrice) == 0 && Float.compare(that.businessVolum, businessVolum) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal objects always get equal hashes.
        return Objects.hash(volume, hightPrice, lowPrice, openPrice, closePrice, avgPrice, businessVolum);
    }

    public String getVolumeString() {
        BigDecimal tenThousand = new BigDecimal("10000");
        BigDecimal hundredMillion = new BigDecimal("100000000");
        BigDecimal tenBillion = new BigDecimal("10000000000");
        // BigDecimal keeps the long exact, and dividing an integer by a power of ten always gives
        // a finite decimal, so divide without a scale never throws here.
        BigDecimal current = new BigDecimal(this.getVolume());
        // Volumes below 10000, including zero and negative values, are shown as the plain number.
        String volumeShowString = String.valueOf(this.getVolume());
        // The three thresholds are checked in rising order without else, so a later match
        // overwrites an earlier label. For example, 250000000 first becomes 25000.00万 and then
        // 2.50亿.
        if (current.compareTo(tenThousand) >= 0) {
            // Half up, so 12.3456 rounds to 12.35.
            volumeShowString = current.divide(tenThousand).setScale(2, RoundingMode.HALF_UP) + "万";
        }
        if (current.compareTo(hundredMillion) >= 0) {
            volumeShowString = current.divide(hundredMillion).setScale(2, RoundingMode.HALF_UP) + "亿";
        }
        // From 10000000000 upward the 百亿 unit is used; for example, 12345678901 divides to
        // 1.2345678901 and is shown as 1.23百亿.
        if (current.compareTo(tenBillion) >= 0) {
            volumeShowString = current.divide(tenBillion).setScale(2, RoundingMode.HALF_UP) + "百亿";
        }
        return volumeShowString;
    }
}
