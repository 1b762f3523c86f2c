/*
 * Draws the same five-part colour scale as a single view: a bar split into equal segments with a
 * label under each, plus a marker for the segment a stock's rank falls into. calculateRankPosition
 * maps the rank onto a segment and stores it with its caption, and onDraw reads rank and rankText
 * to place the marker. With rankTextOnTop, the caption and a dot sit above a vertically centred
 * bar. Otherwise the bar starts at the top padding, and an upward triangle with the caption is
 * drawn under the labels. A rank of 0 with an empty caption means no marker is drawn.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;

public class IndexStatusView extends View {

	private Context context;
	private int[] colors = new int[5];
	private int count;
	private String[] labels = { getLabel2("label_index_excellent"),
			getLabel2("label_index_good"),
			getLabel2("label_index_neutral"),
			getLabel2("label_index_commonly"), getLabel2("label_index_poor"), };
	private Paint textPaint;
	private Paint barPaint;

	public IndexStatusView(Context context) {
		super(context);
		statusRectHeight = 0;
		rankTextOnTop = true;
		count = 1;
		rank = 0;
		rankText = "";

		initAttributes(context, null);
		initPaints();
	}

	public IndexStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		statusRectHeight = 0;
		rankTextOnTop = true;
		count = 1;
		rank = 0;
		rankText = "";

		initAttributes(context, attrs);
		initPaints();
	}

	public IndexStatusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		statusRectHeight = 0;
		rankTextOnTop = true;
		count = 1;
		rank = 0;
		rankText = "";

		initAttributes(context, attrs);
		initPaints();
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		this.context = context;
		// Default bar thickness; it is kept when there are no attributes or reading them throws.
		statusRectHeight = getResources().getDimension(R.dimen.dp4);
		if (attrs != null) {
			try {
				TypedArray a = context.obtainStyledAttributes(attrs,
						R.styleable.IndexStatusView);
				rankTextOnTop = a.getBoolean(
						R.styleable.IndexStatusView_rankTextOnTop, true);
				statusRectHeight = a
						.getDimension(
								R.styleable.IndexStatusView_statusRectHigh,
								getResources()
										.getDimension(R.dimen.dp4));
				a.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Colours load after the attributes, and count becomes the colour array length, which is
		// five.
		loadColors();
		count = colors.length;
	}

	// shrinks the text size until the text fits into the given width
	private int measureFittedWidth(final String s, int containerWidth) {
		// Starts at 12sp and drops 2px per step until the text fits; textPaint keeps that size for
		// the next text drawn with it.
		if (containerWidth > 0) {
			float textSize = Utils.sp2px(context, 12);
			textPaint.setTextSize(textSize);
			while (textPaint.measureText(s) > containerWidth) {
				textSize = textSize - 2;
				textPaint.setTextSize(textSize);
			}
		}

		return Math.round(textPaint.measureText(s));
	}

	private void initPaints() {
		barPaint = new Paint();
		barPaint.setAntiAlias(true);
		barPaint.setStrokeCap(Paint.Cap.ROUND);

		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setStrokeWidth(1);
		textPaint.setAntiAlias(true);
	}

	private void loadColors() {
		String arrColors = (String) WinvestConfig.getInstance().getCompanyProperty("IndicatorRankColors");
		String[] colorCodes;
		if (!Utils.isNullOrEmpty(arrColors))
			colorCodes = arrColors.split(",");
		else
			colorCodes = new String[] { "#B91B29", "#E8882D", "#E7CF29", "#5EBAEC",
					"#328EC0" };

		if (colorCodes != null) {
			for (int i = 0; i < colorCodes.length; i++) {
				colors[i] = Color.parseColor(colorCodes[i]);
			}
		}
	}

	private int measureDefaultHeight(int heightMeasureSpec) {
		int height = Utils.dip2px(context, 70);
		int specMode = MeasureSpec.getMode(heightMeasureSpec);
		int specSize = MeasureSpec.getSize(heightMeasureSpec);
		height = specMode == MeasureSpec.EXACTLY ? specSize : height;
		return height;
	}

	private int measureDefaultWidth(int widthMeasureSpec) {
		int width = Utils.getScreenWidth(context);
		int specMode = MeasureSpec.getMode(widthMeasureSpec);
		int specSize = MeasureSpec.getSize(widthMeasureSpec);
		width = specMode == MeasureSpec.EXACTLY ? specSize : width;
		return width;
	}

	private int rank;
	private String rankText;

	/**
	 * Stores the 1-based segment and the caption for the real rank, then redraws; e.g. setRank(2,
	 * 37) marks segment 2 with the caption for 37.
	 */
	private void setRank(int i, int rank) throws Exception {
		if (i < 1 || i > count)
			throw new Exception("the index must be >= 1 and < " + count);
		this.rank = i;
		this.rankText = String.format(getLabel2("label_rank_no"), rank);
		invalidate();
	}

	public void calculateRankPosition(int noOfTotalStocks, int stockRank) {
		// Clearing rankText makes onDraw skip both marker branches, so colors[rank - 1] is never
		// read with rank 0.
		if (noOfTotalStocks == 0 || stockRank == 0) {
			rank = 0;
			rankText = "";
			invalidate();
			return;
		}

		try {
			int stockRank2 = stockRank;

			// scale the rank down to one of the status segments
			if (noOfTotalStocks > count) {
				// Each segment covers ratio stocks, computed in float: 100 stocks over 5 segments
				// gives 20, so rank 37 maps to ceil(1.85) = 2.
				float ratio = noOfTotalStocks * 1.0f / count;
				stockRank2 = (int) Math.ceil(stockRank / ratio);
			}

			// With at most count stocks the rank is used as is and only capped at count; a result
			// outside 1..count makes setRank throw, which is caught and printed.
			int position = stockRank2 >= count ? count : stockRank2;
			setRank(position, stockRank);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getLabel2(final String label) {
		return LanguageManager.getInstance().getLabel(label);
	}

	private boolean rankTextOnTop;

	/**
	 * Created on first use and reset before each draw, so a single Path serves every frame.
	 */
	private Path path;
	private float statusRectHeight;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		int paddingLeft = getPaddingLeft();
		// Per-segment width after 2dp gaps; e.g. 1000px, no padding, 2dp = 4px gives (1000 - 16) /
		// 5 = 196.
		int width = (getMeasuredWidth() - getPaddingRight() - paddingLeft - (count - 1)
				* Utils.dip2px(context, 2)) / count;
		if (rankTextOnTop && !Utils.isNullOrEmpty(rankText)) {
			// Left edge of the marked segment, equal to paddingLeft + (rank - 1) * (width + gap);
			// e.g. rank 3: 588 + 8 - 196 = 400.
			int xRank = width * rank + (rank - 1) * Utils.dip2px(context, 2)
					+ paddingLeft - width;
			int textWidth = measureFittedWidth(rankText, width);
			// Splits the caption at its last space: the first part is drawn in the font colour,
			// and the rest is drawn in the segment colour, offset by the first part's width.
			int textRank = rankText.trim().lastIndexOf(" ");

			textPaint.setColor(SkinEngineManager.getInstance().getColorByRscId(
					"sys_font_color"));
			canvas.drawText(rankText, 0, textRank, xRank + width / 2.0f
					- textWidth / 2.0f, textPaint.getFontSpacing() / 2
					+ Utils.dip2px(context, 10), textPaint);

			textPaint.setColor(colors[rank - 1]);

			canvas.drawText(rankText, textRank, rankText.length(), xRank
					+ width / 2.0f - textWidth / 2.0f
					+ textPaint.measureText(rankText.substring(0, textRank)),
					textPaint.getFontSpacing() / 2
							+ Utils.dip2px(context, 10), textPaint);

			barPaint.setColor(colors[rank - 1]);

			canvas.drawCircle(xRank + width / 2.0f,
					textPaint.getFontSpacing() / 2
							+ Utils.dip2px(context, 20),
					Utils.dip2px(context, 2), barPaint);
		}

		textPaint.setColor(SkinEngineManager.getInstance().getColorByRscId(
				"sys_font_sub_color"));
		float y = 0;
		for (int i = 0; i < count; i++) {
			barPaint.setColor(colors[i]);
			// Right edge of segment i, with x0 as its left edge; e.g. i = 1 gives 392 + 4 = 396
			// and x0 = 200.
			int xToX1 = (width * (i + 1))
					+ (Utils.dip2px(context, 2) * i) + paddingLeft;
			int x0 = xToX1 - width;

			float yRectTop = getPaddingTop() + height / 2.0f
					- statusRectHeight / 2;
			float yCircle = getPaddingTop() + height / 2.0f;
			// With the caption below, the bar moves to the top padding so there is room under the
			// labels for the triangle and caption.
			if (!rankTextOnTop) {
				yRectTop = getPaddingTop();
				yCircle = getPaddingTop() + statusRectHeight / 2;
			}
			// The end rectangles stop half a bar height short of the outer edge, and a circle of
			// that radius fills the gap, rounding both ends of the scale.
			if (i == 0) {
				canvas.drawCircle(x0 + statusRectHeight / 2, yCircle,
						statusRectHeight / 2, barPaint);
				RectF rect = new RectF();
				rect.set(paddingLeft + statusRectHeight / 2, yRectTop, xToX1,
						yRectTop + statusRectHeight);
				canvas.drawRect(rect, barPaint);
			} else if (i == count - 1) {
				RectF rect = new RectF();
				rect.set(x0, yRectTop, xToX1 - statusRectHeight / 2, yRectTop
						+ statusRectHeight);
				canvas.drawRect(rect, barPaint);
				canvas.drawCircle(xToX1 - statusRectHeight / 2, yCircle,
						statusRectHeight / 2, barPaint);
			} else {
				RectF rect = new RectF();
				rect.set(x0, yRectTop, xToX1, yRectTop + statusRectHeight);
				canvas.drawRect(rect, barPaint);
			}

			int textWidth = measureFittedWidth(labels[i], width);

			// Label baseline; it is the same for every segment and is read after the loop to place
			// the triangle.
			y = yRectTop + statusRectHeight + Utils.dip2px(context, 12)
					+ textPaint.getFontSpacing() / 2;
			canvas.drawText(labels[i],
					x0 + (width / 2.0f - textWidth / 2.0f), y, textPaint);
		}

		if (!rankTextOnTop && !Utils.isNullOrEmpty(rankText)) {
			int xRank = width * rank + (rank - 1) * Utils.dip2px(context, 2)
					+ paddingLeft - width;

			barPaint.setColor(colors[rank - 1]);
			if (path == null)
				path = new Path();
			// Upward triangle centred on the marked segment: an 8dp base lying 8dp below the label
			// baseline, with the apex 4dp higher.
			float y1 = y + Utils.dip2px(context, 8);
			path.reset();
			path.moveTo(xRank + width / 2.0f - Utils.dip2px(context, 4), y1);
			path.lineTo(xRank + width / 2.0f, y1 - Utils.dip2px(context, 4));
			path.lineTo(xRank + width / 2.0f + Utils.dip2px(context, 4), y1);
			path.close();
			canvas.drawPath(path, barPaint);

			textPaint.setColor(colors[rank - 1]);
			int textWidth = measureFittedWidth(rankText, width);
			// Below the triangle, the whole caption is drawn unsplit in the segment colour.
			canvas.drawText(rankText, 0,
					rankText.length(),
					xRank + width / 2.0f - textWidth / 2.0f,
					y + Utils.dip2px(context, 16) + textPaint.getFontSpacing()
							/ 2,
					textPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure runs first, then the size is replaced: the spec size for EXACTLY,
		// otherwise the screen width and 70dp.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measureDefaultWidth(widthMeasureSpec),
				measureDefaultHeight(heightMeasureSpec));
	}

}
