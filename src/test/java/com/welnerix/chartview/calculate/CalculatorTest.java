/*
 * Feeds Calculator made-up bars and compares each indicator line with values worked out by hand.
 * Each output list holds one line per result, indexed like the bars.
 */
package com.welnerix.chartview.calculate;

import static org.junit.Assert.assertEquals;

import com.welnerix.chartview.KChartEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CalculatorTest {

    private static List<KChartEntity> bars(float... closes) {
        List<KChartEntity> bars = new ArrayList<>();
        for (int i = 0; i < closes.length; i++) {
            // All five float arguments take the close, so whichever of them a calculator reads, it
            // sees the close.
            bars.add(new KChartEntity(i, 100, closes[i], closes[i], closes[i], closes[i], closes[i], false, 0));
        }
        return bars;
    }

    @Test
    public void movingAverageStartsOnceItsWindowIsFull() {
        // With windows 2 and 3 over closes 2, 4, 6, 8, the 2-bar line is 0, then (2+4)/2 = 3, 5,
        // 7. The 3-bar line has zeros until index 2, then 12/3 = 4, then 6.
        List<List<Float>> lines = Calculator.create(Calculator.CalculatorType.MA).calculate("2,3", bars(2, 4, 6, 8));
        assertEquals(Arrays.asList(0f, 3f, 5f, 7f), lines.get(0));
        assertEquals(Arrays.asList(0f, 0f, 4f, 6f), lines.get(1));
    }

    @Test
    public void bollingerBandsSpreadByTheDeviationOfTheWholeWindow() {
        List<List<Float>> lines = Calculator.create(Calculator.CalculatorType.BOLL).calculate("3,2", bars(1, 2, 3));
        // Closes 1, 2, 3 have a mean of 2 and squared gaps 1, 0, 1. Dividing their sum by the
        // window size 3, not 2, gives the variance 2/3.
        double deviation = Math.sqrt(2.0 / 3);
        assertEquals(2, lines.get(0).get(2), 1e-4);
        assertEquals(2 + 2 * deviation, lines.get(1).get(2), 1e-4);
        assertEquals(2 - 2 * deviation, lines.get(2).get(2), 1e-4);
    }

    @Test
    public void macdIsTheGapOfTwoExponentialAveragesAndItsSignal() {
        float[] closes = {10, 11, 12, 11, 13, 12.5f};
        // The fast and slow averages use weights 2/13 and 2/27 and start at the first close. The
        // signal line starts at 0 and uses weight 2/10. The third line is twice the gap between
        // DIF and DEA, and index 0 is not checked.
        List<List<Float>> lines = Calculator.create(Calculator.CalculatorType.MACD).calculate("12,26,9", bars(closes));
        double fast = closes[0];
        double slow = closes[0];
        double dea = 0;
        for (int i = 1; i < closes.length; i++) {
            fast = fast + 2.0 / 13 * (closes[i] - fast);
            slow = slow + 2.0 / 27 * (closes[i] - slow);
            double dif = fast - slow;
            dea = dea + 2.0 / 10 * (dif - dea);
            assertEquals(dif, lines.get(0).get(i), 1e-4);
            assertEquals(dea, lines.get(1).get(i), 1e-4);
            assertEquals(2 * (dif - dea), lines.get(2).get(i), 1e-4);
        }
    }
}
