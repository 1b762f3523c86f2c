/*
 * Draws a financial chart that puts one bar series and one line series over the same index-based x
 * axis, with custom legend entries and two-line x labels. The constructor fixes the visible count
 * and calls initChart, which styles the chart once and installs TwoLineXAxisRenderer. Each
 * showCombineChart call trims the input lists, builds the bar and line data through createBarData
 * and createLineData, and sets touch, legend, axis range and label formatter. The setters change
 * shared fields that those builders read, so they take effect only on the next showCombineChart
 * call. loadFont fills the shared typeface for the data set, the legend and the renderer when the
 * language is not Chinese.
 */
package ttl.android.utility.qutLinechart;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.FloatRange;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.model.ui.market.FinanceReportType;

public class FinancePointerCombinedChartUtil {


	private CombinedChart chart;
	private Context context;
	private int visibleCount = 5;
	private boolean showAllData = false;
	private Typeface typeface = null;
	private LanguageManager languageManager;
	private XAxis xAxis;
	private boolean dashedLine = false;
	private float circleRadius = 6f;
	private float barWidthRatio = 0.2f;
	private boolean showBarValue = true;

	/**
	 * A positive visibleCount also sets the bar width to one slot, e.g. 4 gives 0.25; zero or less
	 * keeps the defaults 5 and 0.2. initChart must run last because the renderer it builds copies
	 * visibleCount into its shrink step count.
	 */
	public FinancePointerCombinedChartUtil(Context context, CombinedChart chart, int visibleCount, boolean showAllData) {
		this.chart = chart;
		this.context = context;
		if (visibleCount > 0) {
			this.visibleCount = visibleCount;
			this.barWidthRatio = (1f / (float) visibleCount);
		}
		this.showAllData = showAllData;
		languageManager = LanguageManager.getInstance();
		initChart();
	}

	public void setBarWidthRatio(@FloatRange(from = 0.0, to = 1.0) float barWidthRatio) {
		this.barWidthRatio = barWidthRatio;
	}

	public void setShowBarValue(boolean showBarValue) {
		this.showBarValue = showBarValue;
	}

	public void setCircleRadius(float circleRadius) {
		this.circleRadius = circleRadius;
	}

	public void setEnableDashedLine(boolean dashedLine) {
		this.dashedLine = dashedLine;
	}

	/**
	 * Scans only the asset root; when an asset with the given name exists it stores a typeface
	 * built from font-en.ttf in the shared field and returns true. A failed listing is rethrown
	 * unchecked, so callers never see the IOException.
	 */
	private boolean loadFont(String fontName) {
		AssetManager em = context.getAssets();
		try {
			String[] fileNames = em.list("");
			for (String fileName : fileNames) {
				if (fileName.equals(fontName)) {
					typeface = Typeface.createFromAsset(context.getAssets(), "font-en.ttf");
					return true;
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return false;
	}

	/**
	 * Every element must be a non-null Float, since it is cast and unboxed for the comparisons.
	 * Entries take their list index as x, so bars sit at 0, 1, 2 and so on.
	 */
	private BarData createBarData(List barChartList, FinanceReportType reportType, int color) {
		BarData barData = new BarData();
		List<BarEntry> barEntries = new ArrayList<>();
		// Both bounds start at zero, so the minimum is never above 0 and the maximum never below
		// 0; the else-if is enough because one value cannot be both.
		float barYMin = 0f;
		float barYMax = 0f;
		for (int i = 0; i < barChartList.size(); i++) {
			Float y = (Float) barChartList.get(i);
			if (y > barYMax) {
				barYMax = y;
			} else if (y < barYMin) {
				barYMin = y;
			}
			BarEntry barEntry = new BarEntry(i, y);
			barEntries.add(barEntry);
		}
		BarDataSet set = new BarDataSet(barEntries, languageManager.getLabel(reportType.getLabel()));
		set.setColor(color);
		set.setDrawValues(showBarValue);
		set.setBarBorderColor(color);
		set.setHighlightEnabled(false);
		set.setBarBorderWidth(0.2f);
		set.setValueTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		set.setValueTextSize(12f);

		String currentLanguage = languageManager.getCurrentLanguageID();
		if (!"zh_TW".equals(currentLanguage) && !"zh_CN".equals(currentLanguage)) {
			boolean loadSucess = loadFont("font-en.ttf");
			if (loadSucess && !Utils.isNullOrEmpty(typeface)) {
				set.setValueTypeface(typeface);
			}
		}

		set.setAxisDependency(YAxis.AxisDependency.LEFT);
		barData.addDataSet(set);


		YAxis leftAxis = chart.getAxisLeft();
		leftAxis.setDrawGridLines(false);
		leftAxis.setDrawAxisLine(false);
		leftAxis.setDrawLabels(false);
		leftAxis.setDrawZeroLine(true);
		leftAxis.setZeroLineWidth(1f);
		leftAxis.setZeroLineColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
		// Headroom of 30% above the tallest bar, e.g. values 5, -2, 8 give a maximum of 10.4 and a
		// minimum of -2 times 2.2 = -4.4; with no positive value the maximum falls back to 10.
		if (barYMax == 0) {
			leftAxis.setAxisMaximum(10f);
		} else {
			leftAxis.setAxisMaximum(barYMax * 1.3f);
		}
		leftAxis.setAxisMinimum(barYMin * 2.2f);
		leftAxis.setLabelCount(barEntries.size());

		barData.setBarWidth(barWidthRatio);
		// Debt-to-asset ratio and return on equity are shown as percentages with two decimals,
		// every other report type as a price-pattern number, and a missing entry as a dash.
		set.setValueFormatter(new IValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry,
											int dataSetIndex, ViewPortHandler viewPortHandler) {
				if (entry != null) {
					if (reportType == FinanceReportType.DebtAssetRatio) {
						return FormatManager.PriceQtyFormatter.toPercentageString(Float.valueOf(entry.getY()), 2);
					} else if (reportType == FinanceReportType.ReturnOnEquity) {
						return FormatManager.PriceQtyFormatter.formatPercentage(Float.valueOf(entry.getY()), 2);
					}
					return AppUtils.formatLongBigDecimal(Utils.parseBigDecimal(Float.valueOf(entry.getY())), FormatterUtils.PATTERN_PRICE);
				} else {
					return "-";
				}
			}
		});
		return barData;
	}

	/**
	 * Returns null only for a null list; showCombineChart always passes a list, possibly empty.
	 * Each point uses its list index as x so it lines up with the bar of the same index.
	 */
	private LineData createLineData(List lineChartList, String lineChartName, int color) {
		if (lineChartList == null) {
			return null;
		}
		LineData lineData = new LineData();
		List<Entry> entries = new ArrayList<>();
		float yMin = 0f;
		float yMax = 0f;
		for (int index = 0; index < lineChartList.size(); index++) {
			float y = (Float) lineChartList.get(index);
			if (y > yMax) {
				yMax = y;
			} else if (y < yMin) {
				yMin = y;
			}
			entries.add(new Entry(index, y));
		}
		LineDataSet set = new LineDataSet(entries, lineChartName);
		set.setColor(color);
		set.setDrawValues(false);
		set.setDrawCircles(true);
		set.setDrawCircleHole(false);
		set.setCircleColor(color);
		set.setCircleRadius(circleRadius);
		set.setHighlightEnabled(false);
		set.setMode(LineDataSet.Mode.LINEAR);
		if (dashedLine) {
			set.enableDashedLine(12f, 8f, 0f);
		}

		// The line is scaled on the right axis, which is hidden, so its range is set independently
		// of the bars with the same 30% headroom and 2.2 times minimum as the left axis.
		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setEnabled(false);
		rightAxis.setDrawGridLines(false);
		rightAxis.setDrawAxisLine(false);
		rightAxis.setDrawLabels(false);
		rightAxis.setDrawZeroLine(true);
		rightAxis.setZeroLineWidth(0f);
		rightAxis.setCenterAxisLabels(false);
		if (yMax == 0) {
			rightAxis.setAxisMaximum(10f);
		} else {
			rightAxis.setAxisMaximum(yMax * 1.3f);
		}
		rightAxis.setAxisMinimum(yMin * 2.2f);
		rightAxis.setLabelCount(entries.size());

		set.setAxisDependency(YAxis.AxisDependency.RIGHT);
		set.setValueFormatter(new IValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry,
											int dataSetIndex, ViewPortHandler viewPortHandler) {
				if (entry != null) {
					FormatManager.PriceQtyFormatter.formatPercentage(Float.valueOf(entry.getY()), 2);
				}
				return "-";
			}
		});
		lineData.addDataSet(set);
		return lineData;
	}

	private void initChart() {

		chart.getDescription().setEnabled(false);
		// Bars are drawn first so the line and its circles stay on top of them.
		chart.setDrawOrder(new CombinedChart.DrawOrder[]{

				CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
		});
		chart.setDrawGridBackground(false);
		chart.setDrawBarShadow(false);
		chart.setPinchZoom(false);
		chart.setScaleEnabled(false);
		chart.setHighlightFullBarEnabled(false);

		chart.setNoDataText(languageManager.getLabel("pull_to_refresh_refreshing_label"));
		chart.setNoDataTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

		chart.setDrawBorders(false);

		xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(true);
		xAxis.setAxisLineWidth(1f);
		xAxis.setAxisLineColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
		xAxis.setDrawLabels(true);
		xAxis.setTextSize(Utils.sp2px(context, 8f));
		xAxis.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		xAxis.setGranularityEnabled(false);
		xAxis.setGranularity(1f);

		chart.setExtraTopOffset(10);
		chart.setExtraBottomOffset(10);
		// Labels are placed with the left-axis transformer; both series share the same x values,
		// so the left one serves for every label.
		chart.setXAxisRenderer(new TwoLineXAxisRenderer(chart.getViewPortHandler(), xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT)));

	}

	public void showCombineChart(List<Float> lineList, String lineChartName, int lineColor, List<Float> barList, FinanceReportType barChartName, int barColor, List<String> xAxisValues) {
		List lList = new ArrayList();
		List bList = new ArrayList();
		List xList = new ArrayList();

		// Without showAllData only the last visibleCount items of each list are kept, e.g. 8
		// values with visibleCount 5 keep indices 3 to 7; shorter lists are kept whole.
		if (!showAllData) {
			if (lineList != null) {
				int size = lineList.size();
				lList.addAll(size > visibleCount ? lineList.subList(size - visibleCount, size) : lineList);
			}
			if (barList != null) {
				int size = barList.size();
				bList.addAll(size > visibleCount ? barList.subList(size - visibleCount, size) : barList);
			}
			if (xAxisValues != null) {
				int size = xAxisValues.size();
				xList.addAll(size > visibleCount ? xAxisValues.subList(size - visibleCount, size) : xAxisValues);
			}
		} else {
			if (lineList != null) {
				lList.addAll(lineList);
			}
			if (barList != null) {
				bList.addAll(barList);
			}
			if (xAxisValues != null) {
				xList.addAll(xAxisValues);
			}
		}
		// The bar count drives the x range, label count and scrolling, so the line and label lists
		// are expected to be the same length as the bar list.
		final int valueSize = bList.size();
		final boolean canScroll = showAllData && (valueSize > visibleCount);
		if (canScroll) {
			chart.setTouchEnabled(true);
			chart.setDragEnabled(true);
		} else {
			chart.setTouchEnabled(false);
			chart.setDragEnabled(false);
		}
		// Asks the parent views not to intercept touches while the chart can scroll, so horizontal
		// drags reach the chart; returning false lets the chart still handle the event.
		chart.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				chart.requestDisallowInterceptTouchEvent(canScroll);
				return false;
			}
		});

		Legend l = chart.getLegend();
		l.setWordWrapEnabled(true);
		l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
		l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
		l.setStackSpace(50f);
		l.setDrawInside(false);

		l.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		l.setTextSize(12f);

		String currentLanguage = languageManager.getCurrentLanguageID();
		if (!"zh_TW".equals(currentLanguage) && !"zh_CN".equals(currentLanguage)) {
			boolean loadSucess = loadFont("font-en.ttf");
			if (loadSucess && !Utils.isNullOrEmpty(typeface)) {
				l.setTypeface(typeface);
			}
		}

		// Custom entries replace the generated legend, fixing the order to bars first as a square
		// and line second as a circle.
		LegendEntry legendRMB = new LegendEntry();
		legendRMB.label = languageManager.getLabel(barChartName.getLabel());
		legendRMB.form = Legend.LegendForm.SQUARE;
		legendRMB.formColor = barColor;

		LegendEntry legendPercent = new LegendEntry();
		legendPercent.label = lineChartName;
		legendPercent.form = Legend.LegendForm.CIRCLE;
		legendPercent.formColor = lineColor;
		l.setCustom(new LegendEntry[]{legendRMB, legendPercent});

		xAxis.setLabelCount(valueSize);
		// Padding of half a slot on each side centres the bars on whole indices, e.g. 5 values
		// give a range from -0.5 to 4.5.
		xAxis.setAxisMinimum(-0.5f);
		xAxis.setAxisMaximum(valueSize - 0.5f);

		CombinedData data = new CombinedData();
		LineData lineData = createLineData(lList, lineChartName, lineColor);
		BarData barData = createBarData(bList, barChartName, barColor);

		// Both data objects must be set on the combined data before chart.setData so that one call
		// lays out the two series together.
		data.setData(lineData);
		data.setData(barData);
		// set data
		chart.setData(data);
		if (chart.isEmpty()) {
			setChartTips(languageManager.getLabel("label_no_data"));
		} else {
			// When scrolling, only visibleCount slots fit in the view, otherwise all of them;
			// moving to the entry count then scrolls to the right end so the latest values show
			// first.
			float visibleRange = Math.abs(canScroll ? visibleCount : valueSize);
			chart.setVisibleXRange(0, visibleRange);
			IBarLineScatterCandleBubbleDataSet set = chart.getData().getDataSetByIndex(0);
			if (set != null && set.getEntryCount() > 0) {
				chart.moveViewToX(set.getEntryCount());
			}
			chart.animateY(1000, Easing.EasingOption.EaseInSine);
		}
		xAxis.setValueFormatter(new IAxisValueFormatter() {
			private int labelCount = xList.size();

			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				if (this.labelCount > 1) {
					// Indices wrap with the modulo, e.g. 5 labels and value 7 give label 2; one
					// label is used for every position and no labels give empty text.
					return (String) xList.get((int) (value % labelCount));
				} else if (this.labelCount == 1) {
					return (String) xList.get(0);
				}
				return "";
			}
		});
	}

	/**
	 * Splits each label on a newline; one line is drawn by the base renderer, two lines are drawn
	 * with the first in the normal font colour at y and the second in the light colour one text
	 * height below.
	 */
	private class TwoLineXAxisRenderer extends XAxisRenderer {

		public TwoLineXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
			super(viewPortHandler, xAxis, trans);
		}

		@Override
		protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
			String[] split = formattedLabel.split("\n");
			// The paint size is overridden here for every label, so labelTextSize, not the axis
			// text size set in initChart, governs the drawn text.
			mAxisLabelPaint.setTextSize(com.github.mikephil.charting.utils.Utils.convertDpToPixel(labelTextSize));

			String currentLanguage = languageManager.getCurrentLanguageID();
			if (!"zh_TW".equals(currentLanguage) && !"zh_CN".equals(currentLanguage)) {
				boolean loadSucess = loadFont("font-en.ttf");
				if (loadSucess && !Utils.isNullOrEmpty(typeface)) {
					mAxisLabelPaint.setTypeface(typeface);
				}
			}
			if (split.length < 2) {
				mAxisLabelPaint.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
				super.drawLabel(c, formattedLabel, x, y, anchor, angleDegrees);
			} else {   // Draw two lines
				shrinkTextToFit(x, split[0]);
				float textSize = mAxisLabelPaint.getTextSize();
				mAxisLabelPaint.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
				float lineHeight = textSize *(0 < 2 ? 0 : 1);
				float line0y = y + lineHeight;
				com.github.mikephil.charting.utils.Utils.drawXAxisValue(c, split[0], x, line0y, mAxisLabelPaint, anchor, angleDegrees);
				mAxisLabelPaint.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
				float line1y = y + (textSize * 1);
				com.github.mikephil.charting.utils.Utils.drawXAxisValue(c, split[1], x, line1y , mAxisLabelPaint, anchor, angleDegrees);
			}
		}
		/**
		 * Fields shared by every label draw; shrinkSteps caps how many calls may still shrink or
		 * record, and labelRightEdge holds the right edge of the last recorded label.
		 */
		private int shrinkSteps = visibleCount;
		private float  labelRightEdge = 0f;
		private float labelTextSize = 10f;
		// Shrinks the label text by one step when it overlaps the previous label, for at most visibleCount steps
		private void shrinkTextToFit(float labelLeftEdge, String displayedText) {
			// The same label measured at the same position again is left alone and costs no step.
			if (labelRightEdge == (labelLeftEdge + mAxisLabelPaint.measureText(displayedText)) ) {
				return;
			}

			if ( shrinkSteps > 0 ) {
				if ( labelRightEdge > labelLeftEdge ) {

						// The post-decrement applies the current size now and lowers the field,
						// e.g. 10 stays for this label and the next drawLabel uses 9.
						mAxisLabelPaint.setTextSize(com.github.mikephil.charting.utils.Utils.convertDpToPixel(labelTextSize--));


				} else {
					labelRightEdge = labelLeftEdge + mAxisLabelPaint.measureText(displayedText);
				}
				// A step is used on both branches, so after visibleCount calls neither shrinking
				// nor recording happens again.
				shrinkSteps--;
			}
		}
	}
	/**
	 * Acts only when the chart has no data; clear removes any data and redraws so the message
	 * replaces the chart.
	 */
	public void setChartTips(String message) {
		if (null != chart && chart.isEmpty()) {
			chart.setNoDataText(message);
			chart.clear();
		}
	}
}
