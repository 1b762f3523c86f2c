/*
 * Computes chart indicator lines (moving averages, bands, oscillators, SAR) from a list of
 * KChartEntity bars. create turns a CalculatorType into a fresh Reified calculator. The caller
 * passes calculate a comma-separated string of integer parameters and the bar list, and gets back
 * one float list per drawn line. Each list is as long as the bar list and prefilled by
 * createZeroList, so bars without enough history show 0. Seven calculators fill titleList and
 * params inside calculate, so getLineTitles and getTitle belong after calculate; BOLL, MACD, KDJ
 * and ARBR build their line titles in getLineTitles. KdjCalculator delegates to the static
 * calculateKDJ2, and DMACalculator reuses MAcalculator.
 */
package com.welnerix.chartview.calculate;

import android.util.Log;

import com.welnerix.chartview.KChartEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Several calculators build their result as a raw List and cast on access; each entry is still a
 * List of Float values indexed by bar.
 */
public class Calculator {

    // 创建指定数量的0值集合
    private static List createZeroList(int size) {
        // Lists are preallocated to the bar count because every calculator writes with set(i, …),
        // which needs index i to exist already; bars a calculator never reaches keep 0.0f.
        List list = new ArrayList<>();
        for (int j = 0; j < size; j++) {
            float zero = 0.0f;
            list.add(zero);
        }
        return list;
    }

    // 计算KDJ
    public static void calculateKDJ(List<KChartEntity> list) {
        // Uses a 14-bar window (bars i−13 to i) for the highest high and lowest low, seeds K and D
        // at 50 on bar 0, then smooths each with weight 2/3 on its previous value. Example: K 50,
        // D 50 and RSV 80 give K = (100 + 80) / 3 = 60, D = (100 + 60) / 3 ≈ 53.33, J = 3·60 −
        // 2·53.33 ≈ 73.33. The three lists are local, and each bar's values are only written to
        // the debug log.
        List<List<Float>> arrayList = new ArrayList<>();
        arrayList.add(createZeroList(list.size()));
        arrayList.add(createZeroList(list.size()));
        arrayList.add(createZeroList(list.size()));
        float k = 0.0f;
        Float zero = Float.valueOf(0.0f);
        float d = 0.0f;
        for (int i = 0; i < list.size(); i++) {
            float closePrice = list.get(i).getClosePrice();
            int start = i - 13;
            if (start < 0) {
                start = 0;
            }
            float highest = Float.MIN_VALUE;
            float lowest = Float.MAX_VALUE;
            while (start <= i) {
                highest = Math.max(highest, list.get(start).getHighPrice());
                lowest = Math.min(lowest, list.get(start).getLowPrice());
                start++;
            }
            // Only NaN is replaced here; 0/0 arises when the window's high, low and close all
            // coincide.
            Float rsv = Float.valueOf(((closePrice - lowest) * 100.0f) / (highest - lowest));
            if (rsv.isNaN()) {
                rsv = zero;
            }
            if (i == 0) {
                k = 50.0f;
                d = 50.0f;
            } else {
                k = ((k * 2.0f) + rsv) / 3.0f;
                d = ((d * 2.0f) + k) / 3.0f;
            }
            // Output is held back while the window fills: bars 0–12 show all zeros, bars 13 and 14
            // show only K, and D and J appear from bar 15, even though K and D are smoothed from
            // bar 0 on.
            if (i < 13) {
                arrayList.get(0).set(i, zero);
                arrayList.get(1).set(i, zero);
                arrayList.get(2).set(i, zero);
            } else if (i == 13 || i == 14) {
                arrayList.get(0).set(i, Float.valueOf(k));
                arrayList.get(1).set(i, zero);
                arrayList.get(2).set(i, zero);
            } else {
                arrayList.get(0).set(i, Float.valueOf(k));
                arrayList.get(1).set(i, Float.valueOf(d));
                arrayList.get(2).set(i, Float.valueOf((3.0f * k) - (2.0f * d)));
            }
            Log.d("calculateKDJ", "static calculateKDJ: k = " + arrayList.get(0).get(i) + " d = " + arrayList.get(1).get(i) + " j = " + arrayList.get(2).get(i));
        }
    }

    // 计算KDJ
    public static List<List<Float>> calculateKDJ2(List<KChartEntity> list) {
        // Same smoothing as calculateKDJ but with a 9-bar window (bars i−8 to i), K and D seeded
        // with bar 0's RSV instead of 50, and every bar written, so there are no leading zeros.
        // Example: RSV 30 on bar 0 gives K = D = J = 30; RSV 60 on bar 1 then gives K = (60 + 60)
        // / 3 = 40, D = (60 + 40) / 3 ≈ 33.33, J ≈ 53.33.
        List<List<Float>> arrayList  = new ArrayList<>();
        arrayList.add(createZeroList(list.size()));
        arrayList.add(createZeroList(list.size()));
        arrayList.add(createZeroList(list.size()));
        float k = 0.0f;
        float d = 0.0f;

        for (int i = 0; i < list.size(); ++i) {
            float closePrice = list.get(i).getClosePrice(); // 当前收盘价
            int start = i - 8;
            if (start < 0) {
                start = 0;
            }

            // Float.MIN_VALUE is the smallest positive float, so any positive high on the first
            // bar of the window replaces it.
            float highest = Float.MIN_VALUE;
            float lowest = Float.MAX_VALUE;
            while (start <= i) {
                highest = Math.max(highest, list.get(start).getHighPrice());
                lowest = Math.min(lowest, list.get(start).getLowPrice());
                start++;
            }

            // When high equals low, the division would yield NaN or infinity, so RSV is 0 there,
            // as in calculateKDJ.
            float rsv = highest == lowest ? 0.0f : (closePrice - lowest) * 100.0f / (highest - lowest);
            if (i == 0) {
                k = rsv;
                d = rsv;
            } else {
                k = (rsv + k * 2.0f) / 3.0f;
                // D 值计算
                d = (d * 2.0f + k) / 3.0f;
            }

            arrayList.get(0).set(i, k); // K 值
            arrayList.get(1).set(i, d); // D 值
            float j = 3 * k - (2.0f * d);
            arrayList.get(2).set(i, j); // J 值
        }
        return arrayList;
    }


    /**
     * 创建指标对应的指标计算器
     */

    public static Reified create(CalculatorType type) {
        // A new instance comes back on every call, so the params and titleList one calculator
        // keeps are not shared with another. The default branch returns null for any constant
        // without a case, and switching on a null type throws NullPointerException.
        switch (type) {
            case MA:
                return new MAcalculator();
            case EMA:
                return new EMAcalculator();
            case MACD:
                return new MACDCalculator();
            case BOLL:
                return new BOLLcalculator();
            case SAR:
                return new SARCalculator();
            case KDJ:
                return new KdjCalculator();
            case RSI:
                return new RSICalculator();
            case ARBR:
                return new ARBRCalculator();
            case CR:
                return new CRCalculator();
            case EMV:
                return new EMVCalculator();
            case DMA:
                return new DMACalculator();
            default:
                return null;
        }
    }

    /**
     * calculate takes the indicator parameters as a comma-separated string of integers and returns
     * one list per drawn line; getLineTitles gives one label per line and getTitle the heading.
     * Implementations that set their fields inside calculate return null, or a title containing
     * "null", if asked first.
     */
    public interface Reified {
        List<List<Float>> calculate(String str, List<KChartEntity> list);

        List<String> getLineTitles();

        String getTitle();
    }

    public enum CalculatorType {
        MA, EMA, MACD, BOLL, SAR, KDJ, RSI, ARBR, CR, EMV, DMA
    }

    /**
     * Bollinger bands: MB is the simple moving average of closes, and UP and DN add or subtract
     * multiplier times the population standard deviation over the same window. Parameters are
     * "period,multiplier", both parsed as int, so a decimal multiplier throws
     * NumberFormatException.
     */
    public static class BOLLcalculator implements Reified {
        public List<String> titleList;

        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public List<String> getLineTitles() {
            // Builds a new title list on each call, so these titles are available even before
            // calculate runs.
            this.titleList = new ArrayList<>();
            this.titleList.add("MB:");
            this.titleList.add("UP:");
            this.titleList.add("DN:");
            return this.titleList;
        }

        @Override
        public List<List<Float>> calculate(String str, List<KChartEntity> list) {
            List<String> asList = Arrays.asList(str.split(","));
            int period = Integer.parseInt(asList.get(0));
            int multiplier = Integer.parseInt(asList.get(1));
            List arrayList = new ArrayList();
            arrayList.add(Calculator.createZeroList(list.size()));
            arrayList.add(Calculator.createZeroList(list.size()));
            arrayList.add(Calculator.createZeroList(list.size()));
            // start and sum form a sliding window: once it holds period closes, the band is
            // written, then the oldest close is subtracted and start advances, so every later bar
            // sees exactly period closes. Bars before period−1 keep 0 in all three lines.
            int start = 0;
            float sum = 0.0f;
            for (int i = 0; i < list.size(); i++) {
                sum += list.get(i).getClosePrice();
                if ((i - start) + 1 == period) {
                    float middle = sum / ((float) period);
                    ((List) arrayList.get(0)).set(i, middle);
                    sum -= list.get(start).getClosePrice();
                    start++;
                    float variance = 0.0f;
                    // Sums the squared deviations from middle of the period closes ending at bar
                    // i; dividing by period rather than period−1 gives the population variance.
                    // Example: period 3, closes 1, 2, 3, multiplier 2: middle 2, variance 2/3,
                    // deviation ≈ 0.816, UP ≈ 3.63, DN ≈ 0.37.
                    for (int j = i; j > (i - period); j--) {
                        variance = (float) (((double) variance) + Math.pow((double) (list.get(j).getClosePrice() - middle), 2.0d));
                    }
                    float sqrt = (float) Math.sqrt((double) (variance / ((float) period)));
                    ((List) arrayList.get(1)).set(i, Float.valueOf(middle + (((float) multiplier) * sqrt)));
                    ((List) arrayList.get(2)).set(i, Float.valueOf(middle - (((float) multiplier) * sqrt)));
                }
            }
            return arrayList;
        }
    }

    /**
     * CR indicator: each bar's high and low are compared with the previous bar's weighted midpoint
     * (2·close + high + low) / 4. The upward and downward parts are summed over a window of
     * periods[0] bars, and CR is up/down·100. Each further parameter is the period of a moving
     * average of the CR line, written to its own line.
     */
    public static class CRCalculator implements Reified {
        /**
         * Last parameter string passed to calculate, shown by getTitle.
         */
        private String params;
        public List<String> titleList;

        @Override
        public String getTitle() {
            return "CR(" + this.params + ")";
        }

        /**
         * Divides by period rather than by the sublist length; the only caller passes a range of
         * exactly period elements.
         */
        private float average(List<Float> list, int period, int from, int to) {
            float sum = 0.0f;
            for (Float floatValue : list.subList(from, to)) {
                sum += floatValue.floatValue();
            }
            return sum / ((float) period);
        }

        @Override
        public List<List<Float>> calculate(String str, List<KChartEntity> list) {
            List<String> asList = Arrays.asList(str.split(","));
            this.params = str;
            List<Integer> periods = (List) asList.stream().map(Integer::valueOf).collect(Collectors.toList());
            this.titleList = new ArrayList<>();
            List<List<Float>> arrayList = new ArrayList<>();
            // The parameter count sets the line count; the first line is titled "CR" and the rest
            // "MA1:", "MA2:" and so on by position, not by period.
            for (int i = 0; i < asList.size(); i++) {
                this.titleList.add(i == 0 ? "CR" : "MA" + i + ":");
                arrayList.add(Calculator.createZeroList(list.size()));
            }
            int period = periods.get(0).intValue();
            float upSum = 0.0f;
            float downSum = 0.0f;
            for (int i = 0; i < list.size(); i++) {
                int count = i + 1;
                int dropIndex = count - period;
                KChartEntity previous;
                KChartEntity current;
                // Bar 0 has no predecessor, so it is compared with its own midpoint.
                if (i == 0) {
                    previous = list.get(i);
                    current = previous;
                } else {
                    current = list.get(i);
                    previous = list.get(i - 1);
                }
                float middle = ((previous.getClosePrice() * 2.0f) + previous.getHighPrice() + previous.getLowPrice()) / 4.0f;
                upSum += Math.max(0.0f, current.getHighPrice() - middle);
                downSum += Math.max(0.0f, middle - current.getLowPrice());
                // 移出窗口外的数据
                if (dropIndex >= 1) {
                    // dropIndex becomes 1 on bar period, and from then on each step removes bar
                    // dropIndex−1's contribution, computed against its own predecessor exactly as
                    // it was added, so the sums cover the last period bars. Bar 0 was added
                    // against itself, hence the special case when dropIndex is 1.
                    KChartEntity dropped = dropIndex == 1 ? list.get(0) : list.get(dropIndex - 1);
                    KChartEntity droppedPrevious = dropIndex == 1 ? list.get(0) : list.get(dropIndex - 2);
                    float droppedMiddle = ((droppedPrevious.getClosePrice() * 2.0f) + droppedPrevious.getHighPrice() + droppedPrevious.getLowPrice()) / 4.0f;
                    upSum -= Math.max(0.0f, dropped.getHighPrice() - droppedMiddle);
                    downSum -= Math.max(0.0f, droppedMiddle - dropped.getLowPrice());
                }
                // A downSum of 0 makes this ratio infinite, or NaN when upSum is also 0.
                arrayList.get(0).set(i, Float.valueOf((upSum / downSum) * 100.0f));
                for (int j = 1; j < periods.size(); j++) {
                    int maPeriod = periods.get(j).intValue();
                    // Each MA line is shifted back int(maPeriod / 2.5 + 1) bars. Example: maPeriod
                    // 10 gives shift 15, so the line starts at bar 13. From bar 14 on, bar i
                    // averages the CR values of bars i−14 to i−5. At bar 13, from is clamped to 0,
                    // so bars 13 and 14 both average bars 0–9.
                    int shift = ((int) ((((double) maPeriod) / 2.5d) + 1.0d)) + maPeriod;
                    int from = Math.max(count - shift, 0);
                    if (i + 2 >= shift) {
                        arrayList.get(j).set(i, Float.valueOf(average(arrayList.get(0), maPeriod, from, from + maPeriod)));
                    }
                }
            }
            return arrayList;
        }

        @Override
        public List<String> getLineTitles() {
            return this.titleList;
        }
    }

    /**
     * DMA: DDD is the short moving average of closes minus the long one, and DDDMA is a moving
     * average of DDD. Parameters are "short,long,maPeriod", and values are rounded to three
     * decimals with HALF_UP.
     */
    public static class DMACalculator implements Reified {
        private String params;
        public List<String> titleList;

        @Override
        public String getTitle() {
            return "DMA(" + this.params + ")";
        }


        /**
         * Averages the range [from, to) and divides by period; the caller passes a range of
         * exactly period values. Each range's size is written to the debug log.
         */
        private float MA(List<Float> list, int period, int from, int to) {
            List<Float> subList = list.subList(from, to);
            Log.d("subInput", "MA: " + subList.size());
            float sum = 0.0f;
            for (Float floatValue : subList) {
                sum += floatValue.floatValue();
            }
            return BigDecimal.valueOf((double) (sum / ((float) period))).setScale(3, RoundingMode.HALF_UP).floatValue();
        }

        @Override
        public List<List<Float>> calculate(String str, List<KChartEntity> list) {
            List<Integer> periods = (List) Arrays.asList(str.split(",")).stream().map(Integer::valueOf).collect(Collectors.toList());
            this.params = str;
            this.titleList = new ArrayList();
            List<List<Float>> arrayList = new ArrayList<>();
            // Titles follow the parameter count, with "DDD:" first and "DDDMA:" for every later
            // parameter, while exactly two lines are always returned.
            for (int i = 0; i < periods.size(); i++) {
                this.titleList.add(i == 0 ? "DDD:" : "DDDMA:");
            }
            arrayList.add(Calculator.createZeroList(list.size()));
            arrayList.add(Calculator.createZeroList(list.size()));
            // With fewer than three parameters both lines stay all zeros.
            if (periods.size() > 2) {
                int maPeriod = periods.get(2).intValue();
                // MAcalculator receives the whole parameter string, so it also averages closes
                // over maPeriod, but only its first two lines are read. Both are 0 until their
                // windows fill, so before bar long−1, DDD subtracts 0 for the long average.
                List<List<Float>> calculate = Calculator.create(CalculatorType.MA).calculate(str, list);
                List<Float> shortMa = calculate.get(0);
                List<Float> longMa = calculate.get(1);
                for (int i = 0; i < list.size(); i++) {
                    int count = i + 1;
                    arrayList.get(0).set(i, Float.valueOf(BigDecimal.valueOf((double) (shortMa.get(i).floatValue() - longMa.get(i).floatValue())).setScale(3, RoundingMode.HALF_UP).floatValue()));
                    // count + 1 > maPeriod means count ≥ maPeriod, so DDDMA starts at bar
                    // maPeriod−1 and averages DDD over bars count−maPeriod to i.
                    if (count + 1 > maPeriod) {
                        arrayList.get(1).set(i, Float.valueOf(MA(arrayList.get(0), maPeriod, count - maPeriod, count)));
                    }
                }
            }
            return arrayList;
        }

        @Override
        public List<String> getLineTitles() {
            return this.titleList;
        }
    }

    public static class EMVCalculator implements Reified {
        private String params;
        public List<String> titleList;

        @Override
        public String getTitle() {
            return "EMV(" + this.params + ")";
        }

        @Override
        public List<List<Float>> calculate(String str, List<KChartEntity> list) {
            List<String> asList = Arrays.asList(str.split(","));
            this.params = str;
            List<Integer> periods = (List) asList.stream().map(Integer::valueOf).collect(Collectors.toList());
            this.titleList = new ArrayList();
            List<List<Float>> arrayList = new ArrayList<>();
            // emvValues and emvSums each get one entry per bar, so their indexes match bar indexes
            // in the subList windows below.
            List<Float> emvValues = new ArrayList<>();
            List<Float> emvSums = new ArrayList<>();
            for (int i = 0; i < asList.size(); i++) {
                this.titleList.add(i == 0 ? "EMV:" : "EMVA:");
                arrayList.add(Calculator.createZeroList(list.size()));
            }
            int period = periods.get(0).intValue();
            int maPeriod = periods.get(1).intValue();
            float emv = 0.0f;
            float sum = 0.0f;
            for (int i = 0; i < list.size(); i++) {
                int count = i + 1;
                // Bar 0 has no previous bar and contributes 0. When a bar's high equals its low
                // and volume is positive, the divisor becomes infinite, so that bar's EMV is 0.
                if (i > 0) {
                    KChartEntity kChartEntity = list.get(i);
                    KChartEntity previousEntity = list.get(i - 1);
                    emv = (((kChartEntity.getHighPrice() + kChartEntity.getLowPrice()) - (previousEntity.getHighPrice() + previousEntity.getLowPrice())) / 2.0f) / (((kChartEntity.getBusinessVolum() * 1.0E-8f) / (kChartEntity.getHighPrice() - kChartEntity.getLowPrice())));
                }
                emvValues.add(Float.valueOf(emv));
                if (count >= period) {
                    sum = 0.0f;
                    for (Float floatValue : emvValues.subList(count - period, count)) {
                        sum += floatValue;
                    }
                    arrayList.get(0).set(i, BigDecimal.valueOf((double) sum).setScale(3, RoundingMode.HALF_UP).floatValue());
                }
                // Before bar period−1, sum is still 0, so zeros are stored there. EMVA starts at
                // bar period+maPeriod−1, when all of its last maPeriod sums come from full
                // windows. Example: period 14, maPeriod 9: EMV from bar 13, and EMVA from bar 22,
                // averaging the sums of bars 14–22.
                emvSums.add(Float.valueOf(sum));
                if (count >= period + maPeriod) {
                    float maSum = 0.0f;
                    for (Float floatValue : emvSums.subList(count - maPeriod, count)) {
                        maSum += floatValue.floatValue();
                        Log.d("calculate", "calculate: emaList.subList " + floatValue);
                    }
                    arrayList.get(1).set(i, BigDecimal.valueOf((double) (maSum / ((float) maPeriod))).setScale(3, RoundingMode.HALF_UP).floatValue());
                }
            }
            return arrayList;
        }

        @Override
        public List<String> getLineTitles() {
            return this.titleList;
        }
    }

    /**
     * Exponential moving average of closes, one line per comma-separated period; the period
     * strings themselves serve as line titles.
     */
    public static class EMAcalculator implements Reified {
        public List<String> titleList;

        @Override
        public String getTitle() {
            return "EMA";
        }

        @Override
        public List<String> getLineTitles() {
            return this.titleList;
        }

        @Override
        public List<List<Float>> calculate(String str, List<KChartEntity> list) {
            this.titleList = Arrays.asList(str.split(","));
            List<Integer> periods = (List) this.titleList.stream().map(Integer::valueOf).collect(Collectors.toList());
            List arrayList = new ArrayList();
            // At least three lines are allocated, one more for each period beyond three, and lines
            // for missing periods stay 0.
            arrayList.add(Calculator.createZeroList(list.size()));
            arrayList.add(Calculator.createZeroList(list.size()));
            arrayList.add(Calculator.createZeroList(list.size()));
            for (int j = 3; j < periods.size(); j++) {
                arrayList.add(Calculator.createZeroList(list.size()));
            }
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < periods.size(); j++) {
                    // Bar 0 is seeded with its close; later bars blend the close with weight
                    // 2/(p+1) and the previous EMA with (p−1)/(p+1). Example: period 9, previous
                    // EMA 10, close 12: 0.2·12 + 0.8·10 = 10.4.
                    if (i == 0) {
                        ((List) arrayList.get(j)).set(i, Float.valueOf(list.get(i).getClosePrice()));
                    } else {
                        int period = periods.get(j).intValue();
                        float ema = ((2.0f / ((float) (period + 1))) * list.get(i).getClosePrice()) + (((float) period) - 1.0f) / (((float) period) + 1.0f) * ((Float) ((List) arrayList.get(j)).get(i - 1)).floatValue();
                        ((List) arrayList.get(j)).set(i, Float.valueOf(ema));
                    }
                }
            }
            return arrayList;
        }
    }

    /**
     * Simple moving average of closes, one line per comma-separated period, titled by the period
     * strings.
     */
    public static class MAcalculator implements Reified {
        public List<String> titleList;

        @Override
        public String getTitle() {
            return "MA";
        }

        @Override
        public List<String> getLineTitles() {
            return this.titleList;
        }

        @Override
        public List<List<Float>> calculate(String str, List<KChartEntity> list) {
            this.titleList = Arrays.asList(str.split(","));
            List<Integer> periods = (List) this.titleList.stream().map(Integer::valueOf).collect(Collectors.toList());
            List arrayList = new ArrayList();
            for (int i = 0; i < periods.size(); i++) {
                arrayList.add(Calculator.createZeroList(list.size()));
            }
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < periods.size(); j++) {
                    int period = periods.get(j).intValue();
                    int end = i + 1;
                    int start = end - period;
                    float average = 0.0f;
                    // Each average is recomputed from scratch over bars end−period to i. Bars with
                    // fewer than period bars so far (start < 0) keep 0: with period 5, bars 0–3
                    // are 0 and bar 4 averages bars 0–4.
                    if (start >= 0) {
                        for (KChartEntity entity : list.subList(start, end)) {
                            average += entity.getClosePrice();
                        }
                        average /= (float) period;
                    }
                    ((List) arrayList.get(j)).set(i, Float.valueOf(average));
                }
            }
            return arrayList;
        }
    }

    /**
     * MACD with parameters "fast,slow,signal", all three required: DIF is the fast EMA minus the
     * slow EMA of closes, DEA is an EMA of DIF, and the MACD bar is 2·(DIF − DEA).
     */
    public static class MACDCalculator implements Reified {
        private String params;
        public List<String> titleList;

        @Override
        public String getTitle() {
            return "MACD(" + this.params + ")";
        }

        @Override
        public List<String> getLineTitles() {
            this.titleList = new ArrayList();
            this.titleList.add("DIF:");
            this.titleList.add("DEA:");
            this.titleList.add("MACD:");
            return this.titleList;
        }

        @Override
        public List<List<Float>> calculate(String str, List<KChartEntity> list) {
            List<String> asList = Arrays.asList(str.split(","));
            this.params = str;
            int fastPeriod = Integer.parseInt(asList.get(0));
            int slowPeriod = Integer.parseInt(asList.get(1));
            int signalPeriod = Integer.parseInt(asList.get(2));
            List arrayList = new ArrayList();
            arrayList.add(Calculator.createZeroList(list.size()));
            arrayList.add(Calculator.createZeroList(list.size()));
            arrayList.add(Calculator.createZeroList(list.size()));
            float fastEma = 0.0f;
            float slowEma = 0.0f;
            for (int i = 0; i < list.size(); i++) {
                // Bar 0 only seeds both EMAs with its close. Its three outputs stay 0, and that 0
                // is the previous DEA read on bar 1. Example: with signal 9, bar 1 gets DEA =
                // 0.2·DIF.
                if (i == 0) {
                    fastEma = list.get(i).getClosePrice();
                    slowEma = fastEma;
                } else {
                    fastEma = ((2.0f / ((float) (fastPeriod + 1))) * list.get(i).getClosePrice()) + (((float) fastPeriod) - 1.0f) / (((float) fastPeriod) + 1.0f) * fastEma;
                    slowEma = ((2.0f / ((float) (slowPeriod + 1))) * list.get(i).getClosePrice()) + (((float) slowPeriod) - 1.0f) / (((float) slowPeriod) + 1.0f) * slowEma;
                    float dif = fastEma - slowEma;
                    float dea = ((2.0f / ((float) (signalPeriod + 1))) * dif) + (((float) signalPeriod) - 1.0f) / (((float) signalPeriod) + 1.0f) * ((Float) ((List) arrayList.get(1)).get(i - 1)).floatValue();
                    ((List) arrayList.get(0)).set(i, Float.valueOf(dif));
                    ((List) arrayList.get(1)).set(i, Float.valueOf(dea));
                    ((List) arrayList.get(2)).set(i, Float.valueOf((dif - dea) * 2.0f));
                }
            }
            return arrayList;
        }
    }


    /**
     * Parabolic SAR: a stop level trails price, moving toward the trend's extreme by an
     * acceleration factor that grows with each new extreme, and changes side when a bar crosses
     * it. There is one line, and bar 0 keeps 0.
     */
    public static class SARCalculator implements Reified {
        private String params;
        public List<String> titleList;

        @Override
        public String getTitle() {
            return "PER";
        }

        @Override
        public List<String> getLineTitles() {
            return this.titleList;
        }

        @Override
        public List<List<Float>> calculate(String str, List<KChartEntity> list) {
            List<String> asList = Arrays.asList(str.split(","));
            this.params = str;
            this.titleList = new ArrayList();
            this.titleList.add("PE:");
            List arrayList = new ArrayList();
            arrayList.add(Calculator.createZeroList(list.size()));

            // 初始化变量
            List<Float> longs = new ArrayList<>();  // 存放多头的中间变量
            List<Float> shorts = new ArrayList<>(); // 存放空头的中间变量
            // Bar 0 is read before the loop, so an empty bar list throws
            // IndexOutOfBoundsException.
            float extreme = list.get(0).getHighPrice(); // 极值点
            float afStep = 0.02f;  // 加速因子步长
            float maxAf = 0.2f;    // 加速因子上限
            int n = 4;
            float initAf;          // 加速因子初始值
            // A single value leaves the defaults (n 4, initAf and afStep 0.02, maxAf 0.2). Three
            // values mean n, one percent used for both initAf and afStep, and maxAf in percent;
            // "4,2,20" gives 0.02, 0.02 and 0.2. Four values set n, initAf, afStep and maxAf, the
            // last three in percent. Two values, or more than four, set initAf to 0.02 and n to 4.
            if (asList.size() > 1) {
                List<Integer> nlist = (List) asList.stream().map(Integer::valueOf).collect(Collectors.toList());
                if (nlist.size() == 3) {
                    n = nlist.get(0);
                    initAf = (float) (nlist.get(1) * 0.01);
                    int step = nlist.get(1);
                    maxAf = nlist.get(2) / 100.0f;
                    afStep = (float) (step * 0.01);
                } else {
                    initAf = 0.02f;
                    n = 4;
                }
                if (nlist.size() == 4) {
                    n = nlist.get(0);
                    initAf = (float) (nlist.get(1) * 0.01);
                    afStep = (float) (nlist.get(2) * 0.01);
                    maxAf = nlist.get(3) / 100.0f;
                }
            } else {
                initAf = 0.02f;
            }
            float trend = -1.0f;   // 1:多头 0:空头
            // af starts at 0 rather than initAf and grows by afStep on each new extreme; initAf is
            // first applied at a reversal.
            float af = 0.0f;
            float sar = 0.0f;
            for (int i = 0; i < list.size(); i++) {
                Log.d("calculate AF", "calculate: af " + af + " afStep " + afStep + " maxAf " + maxAf);
                if (i > 0) {
                    KChartEntity current = list.get(i - 1); // 前k线数据
                    KChartEntity currentNext = list.get(i);  // 后k线数据
                    // Warm-up bars: for i 1 and any i below n-2 (only i 1 when n is 4 or less),
                    // the trend is reset from the two latest highs. SAR is placed at their lowest
                    // low or highest high.
                    if (i == 1 || i + 1 < n - 1) {     // 初始化，趋势不定
                        if (currentNext.getHighPrice() > current.getHighPrice()) {
                            // 如果第2根k线的最高比第1根k线高,则初始认为是上升趋势
                            sar = Math.min(currentNext.getLowPrice(), current.getLowPrice());
                            extreme = Math.max(currentNext.getHighPrice(), current.getHighPrice());
                            trend = 1.0f;
                        } else {
                            // 如果第2根k线的最高比第1根k线低,则初始认为是下降趋势
                            sar = Math.max(currentNext.getHighPrice(), current.getHighPrice());
                            extreme = Math.min(currentNext.getLowPrice(), current.getLowPrice());
                            trend = 0.0f;
                        }
                    } else if (trend == 1.0f) {
                        // In an uptrend SAR moves toward the extreme high by af of the gap but
                        // never above the lower of the last two lows; the downtrend case mirrors
                        // this with highs.
                        sar = Math.min(sar + (extreme - sar) * af, Math.min(currentNext.getLowPrice(), current.getLowPrice()));
                    } else {
                        sar = Math.max(sar - (sar - extreme) * af,
                                Math.max(currentNext.getHighPrice(), current.getHighPrice()));
                    }
                    // The current bar's high (uptrend) or low (downtrend) is recorded, so the list
                    // read on a reversal below always holds at least this bar and the max or min
                    // Optional has a value.
                    if (trend == 1.0f) {
                        longs.add(Float.valueOf(currentNext.getHighPrice()));
                    } else {
                        shorts.add(Float.valueOf(currentNext.getLowPrice()));
                    }

                    // 代表sar穿过K线，开始趋势转变
                    boolean reversed;
                    // On a reversal the new SAR is the highest high, or lowest low, recorded since
                    // the last reversal, and this bar's low, or high, becomes the new extreme.
                    if (trend == 1.0f && sar > currentNext.getLowPrice()) {
                        sar = longs.stream().max(Float::compareTo).get();
                        extreme = currentNext.getLowPrice();
                        reversed = true;
                        trend = 0.0f;
                    } else if (trend == 0.0f && sar < currentNext.getHighPrice()) {
                        sar = shorts.stream().min(Float::compareTo).get();
                        extreme = currentNext.getHighPrice();
                        reversed = true;
                        trend = 1.0f;
                    } else {
                        reversed = false;
                    }
                    // A reversal restarts both records and af. Otherwise a new high in an uptrend,
                    // or a new low in a downtrend, raises af by afStep up to maxAf. Example: af
                    // 0.18, afStep 0.02, maxAf 0.2: the next extreme gives 0.2, and later extremes
                    // keep it at 0.2.
                    if (reversed) {
                        // 清空中间变量
                        longs.clear();
                        shorts.clear();
                        af = initAf;
                    } else if (currentNext.getHighPrice() > extreme && trend == 1.0f) {
                        af = Math.min(af + afStep, maxAf);
                        extreme = currentNext.getHighPrice();
                    } else if (currentNext.getLowPrice() < extreme && trend == 0.0f) {
                        af = Math.min(af + afStep, maxAf);
                        extreme = currentNext.getLowPrice();
                    }
                    ((List) arrayList.get(0)).set(i, Float.valueOf(sar));
                }
            }
            return arrayList;
        }
    }

    /**
     * params only appear in the title; calculate always runs calculateKDJ2 with its fixed 9-bar
     * window, whatever the string holds.
     */
    public static class KdjCalculator implements Reified {
        private String params;
        public List<String> titleList;

        @Override
        public String getTitle() {
            return "KDJ(" + this.params + ")";
        }

        @Override
        public List<String> getLineTitles() {
            this.titleList = new ArrayList();
            this.titleList.add("K:");
            this.titleList.add("D:");
            this.titleList.add("J:");
            return this.titleList;
        }

        @Override
        public List<List<Float>> calculate(String str, List<KChartEntity> list) {
            this.params = str;
            return Calculator.calculateKDJ2(list);
        }
    }

    /**
     * RSI with one line per period, titled RSI1:, RSI2: and so on by position. For each period it
     * keeps smoothed averages of gains and of absolute changes, both starting from 0, with weight
     * (p−1)/p on the old value; RSI is gain/change·100.
     */
    public static class RSICalculator implements Reified {
        private String params;
        public List<String> titleList;

        @Override
        public String getTitle() {
            return "RSI(" + this.params + ")";
        }

        @Override
        public List<String> getLineTitles() {
            return this.titleList;
        }

        @Override
        public List<List<Float>> calculate(String str, List<KChartEntity> list) {
            List<String> asList = Arrays.asList(str.split(","));
            this.params = str;
            int size = asList.size();
            List<Integer> periods = (List) asList.stream().map(Integer::valueOf).collect(Collectors.toList());
            this.titleList = new ArrayList();
            List<List<Float>> arrayList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                arrayList.add(Calculator.createZeroList(list.size()));
                this.titleList.add("RSI" + (i + 1) + ":");
            }
            List<Float> averageGains = Calculator.createZeroList(periods.size());
            List<Float> averageChanges = Calculator.createZeroList(periods.size());
            // Bar 0 keeps 0 in every line since it has no previous close. Example: period 6 and a
            // first move up by 1 give gain = change = 1/6, so RSI is 100. If prices never move,
            // change stays 0 and RSI is NaN.
            for (int i = 1; i < list.size(); i++) {
                float closePrice = list.get(i).getClosePrice();
                for (int j = 0; j < periods.size(); j++) {
                    int period = periods.get(j).intValue();
                    int previous = i - 1;
                    float max = Math.max(0.0f, closePrice - list.get(previous).getClosePrice());
                    float abs = Math.abs(closePrice - list.get(previous).getClosePrice());
                    float gain = (max + (((float) (period - 1)) * averageGains.get(j).floatValue())) / ((float) period);
                    float change = (abs + (((float) (period - 1)) * averageChanges.get(j).floatValue())) / ((float) period);
                    averageGains.set(j, Float.valueOf(gain));
                    averageChanges.set(j, Float.valueOf(change));
                    arrayList.get(j).set(i, Float.valueOf((gain / change) * 100.0f));
                }
            }
            return arrayList;
        }
    }


    /**
     * AR compares the sum of high−open with the sum of open−low. BR compares the sum of
     * high−previous close with the sum of previous close−low. Each is the up/down ratio·100 over a
     * sliding window whose length is the single integer in str. The title stays "ARBR(26)"
     * whatever period is passed.
     */
    public static class ARBRCalculator implements Reified {
        public List<String> titleList;

        @Override
        public String getTitle() {
            return "ARBR(26)";
        }

        @Override
        public List<String> getLineTitles() {
            this.titleList = new ArrayList();
            this.titleList.add("AR:");
            this.titleList.add("BR:");
            return this.titleList;
        }

        @Override
        public List<List<Float>> calculate(String str, List<KChartEntity> list) {
            List arrayList = new ArrayList();
            int period = Integer.parseInt(str);
            arrayList.add(Calculator.createZeroList(list.size()));
            arrayList.add(Calculator.createZeroList(list.size()));

            float arUp = 0.0f;
            float arDown = 0.0f;
            float brUp = 0.0f;
            float brDown = 0.0f;
            float ar = 0.0f;
            float br = 0.0f;
            // Bar 0 adds only its AR terms, and with any period of 1 or more it outputs 0 for both
            // lines, since the ratios are first computed once a previous bar exists.
            for (int i = 0; i < list.size(); i++) {
                KChartEntity kChartEntity = list.get(i);
                arUp += kChartEntity.getHighPrice() - kChartEntity.getOpenPrice();
                arDown += kChartEntity.getOpenPrice() - kChartEntity.getLowPrice();

                int previous = i - 1;
                if (previous >= 0) {
                    KChartEntity previousEntity = list.get(previous);
                    brUp += kChartEntity.getHighPrice() - previousEntity.getClosePrice();
                    brDown += previousEntity.getClosePrice() - kChartEntity.getLowPrice();

                    ar = (arUp / arDown) * 100.0f;
                    br = (brUp / brDown) * 100.0f;
                }
                // Terms leave the window after being added: at bar period, dropIndex is 1 and bar
                // 0's AR term is removed, keeping the last period bars. Bar 0 has no BR term, so
                // BR removal starts at dropIndex 2, with bar 1's term measured against bar 0's
                // close. Both ratios are recomputed after each removal, so the stored values use
                // the trimmed sums. Example: with period 26, bar 26 holds the AR and BR terms of
                // bars 1–26.
                int count = i + 1;
                int dropIndex = count - period;
                if (dropIndex > 0) {
                    KChartEntity dropped = list.get(dropIndex - 1);
                    arUp -= dropped.getHighPrice() - dropped.getOpenPrice();
                    arDown -= dropped.getOpenPrice() - dropped.getLowPrice();

                    ar = (arUp / arDown) * 100.0f;
                    br = (brUp / brDown) * 100.0f;
                }
                if (dropIndex > 1) {
                    KChartEntity dropped = list.get(dropIndex - 1);
                    KChartEntity droppedPrevious = list.get(dropIndex - 2);
                    brUp -= dropped.getHighPrice() - droppedPrevious.getClosePrice();
                    brDown -= droppedPrevious.getClosePrice() - dropped.getLowPrice();

                    br = (brUp / brDown) * 100.0f;
                }

                ((List) arrayList.get(0)).set(i, Float.valueOf(ar));
                ((List) arrayList.get(1)).set(i, Float.valueOf(br));
            }
            return arrayList;
        }
    }

}
