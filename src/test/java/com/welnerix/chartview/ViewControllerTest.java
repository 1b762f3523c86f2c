/*
 * Tests ViewController with a K chart and an RSI line chart on one StockChart. The tests cover
 * registering a chart twice, splitting a display area among the registered charts, and how
 * unregistering affects the height in the view's layout params.
 */
package com.welnerix.chartview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.RectF;
import android.view.ViewGroup;

import com.welnerix.chartview.calculate.Calculator;
import com.welnerix.chartview.draw.KChart;
import com.welnerix.chartview.draw.LineChart;
import com.welnerix.chartview.view.StockChart;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewControllerTest {

    @Test
    public void registeringAChartAgainKeepsEveryChartOnce() {
        StockChart view = new StockChart(RuntimeEnvironment.getApplication(), null);
        view.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
        ViewController controller = new ViewController(view);
        KChart kChart = new KChart(view);
        LineChart rsiChart = new LineChart(view, Calculator.CalculatorType.RSI, "6,12,24", 3);
        controller.register(kChart);
        controller.register(rsiChart);

        // The charts are registered again in reverse order, and the list must still hold each
        // chart once, in the first order.
        controller.register(rsiChart);
        controller.register(kChart);

        assertEquals(Arrays.asList(kChart, rsiChart), controller.getiChartKeeper());
    }

    @Test
    public void chartsShareTheAreaBetweenItsTopAndBottom() {
        StockChart view = new StockChart(RuntimeEnvironment.getApplication(), null);
        view.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
        ViewController controller = new ViewController(view);
        KChart kChart = new KChart(view);
        LineChart rsiChart = new LineChart(view, Calculator.CalculatorType.RSI, "6,12,24", 3);
        controller.register(kChart);
        controller.register(rsiChart);

        // The area runs from 100 to 500, a height of 400. The K chart, registered first, must end
        // at 300, and the RSI chart at the area's bottom, 500.
        controller.setDisplayArea(new RectF(0, 100, 400, 500));

        assertEquals(300f, kChart.getDisplayArea().bottom, 0f);
        assertEquals(500f, rsiChart.getDisplayArea().bottom, 0f);
    }

    @Test
    public void unregisteringKeepsAHeightThatHasNoChartToGive() {
        StockChart view = new StockChart(RuntimeEnvironment.getApplication(), null);
        view.setLayoutParams(new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewController controller = new ViewController(view);
        KChart kChart = new KChart(view);
        controller.register(kChart);
        controller.unRigister(kChart);
        // With MATCH_PARENT there is no fixed height to reduce, so it stays as it is.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);

        view.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
        // kChart is already unregistered, so this call has no chart's share to take away, and the
        // fixed 400 stays.
        controller.unRigister(kChart);
        assertEquals(400, view.getLayoutParams().height);
    }
}
