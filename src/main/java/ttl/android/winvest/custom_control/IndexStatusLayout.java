/*
 * Shows a five-part colour scale as a row of child views, one per segment, and marks the segment a
 * stock's rank falls into. Colours come from a company property or built-in defaults, and labels
 * come from the language manager. calculateRankPosition scales a rank among all stocks onto a
 * segment number. showRank then moves the rank caption from the previously marked child to the new
 * one. Children are created only in the first onLayout, so a rank set before then updates the
 * stored segment but shows no caption until it is set again.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;

public class IndexStatusLayout extends LinearLayout {

	private Context context;
	/**
	 * Declared before labels because field initializers run in textual order, and the labels
	 * initializer calls getLabelString, which reads this field.
	 */
	protected LanguageManager mvLanguageManager = LanguageManager
			.getInstance();
	private int[] colors = new int[5];
	private int count;
	private String[] labels = { getLabelString("label_index_excellent"),
			getLabelString("label_index_good"),
			getLabelString("label_index_neutral"),
			getLabelString("label_index_commonly"),
			getLabelString("label_index_poor"), };
	/**
	 * Filled by onLayout, so entries are null until the first layout pass; every access checks for
	 * null.
	 */
	private IndexStatusSubView[] subViews = new IndexStatusSubView[5];
	private Paint fillPaint;
	private Paint strokePaint;

	public IndexStatusLayout(Context context) {
		super(context);
		count = 1;
		rank = 4;

		setup(context);
		initPaints();
	}

	public IndexStatusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		count = 1;
		rank = 4;
		setup(context);
		initPaints();
	}

	public IndexStatusLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		count = 1;
		rank = 4;

		setup(context);
		initPaints();
	}

	private void setup(Context context) {
		this.context = context;
		loadColors();
		count = colors.length;
	}

	private void initPaints() {
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);

		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setStrokeWidth(1);
		fillPaint.setAntiAlias(true);
	}

	private void loadColors() {

		// A null or empty property falls back to the five default codes; otherwise it is split on
		// commas, and each code goes through Color.parseColor, which throws on a string it can't
		// parse.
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
		// Uses the spec size only for EXACTLY; AT_MOST and UNSPECIFIED both get 70dp here, and the
		// width below gets the screen width.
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

	/**
	 * 1-based segment whose child currently carries the caption; the constructors start it at 4,
	 * and showRank clears that child before marking another.
	 */
	private int rank;

	/**
	 * i is the 1-based segment and rank is the real position shown in the caption; e.g.
	 * showRank(2, 37) clears the old child's caption and puts the label_rank_no text for 37 on
	 * child 2.
	 */
	private void showRank(int i, int rank) throws Exception {
		if (i < 1 || i > count)
			throw new Exception("the index must be >= 1 and < " + count);

		if (subViews[this.rank - 1] != null)
			subViews[this.rank - 1].setRankText("");

		if (subViews[i - 1] != null)
			subViews[i - 1]
					.setRankText(String.format(getLabelString("label_rank_no"), rank));

		this.rank = i;
	}

	public void calculateRankPosition(int noOfTotalStocks, int stockRank) {
		// A zero total or rank means no ranking: the marked child's caption is cleared, rank
		// resets to segment 1, and that caption is cleared too.
		if (noOfTotalStocks == 0 || stockRank == 0) {
			if(this.rank > 0){
				if (subViews[this.rank - 1] != null)
					subViews[this.rank - 1].setRankText("");
			}
			this.rank = 1;
			if (subViews[this.rank - 1] != null)
			 subViews[this.rank - 1].setRankText("");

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

			// With at most count stocks the rank is used as is and only capped; e.g. rank 7 of 5
			// stocks lands on segment 5.
			int position = stockRank2 >= count ? count : stockRank2;
			showRank(position, stockRank);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected String getLabelString(final String label) {
		return mvLanguageManager.getLabel(label);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Equal share of the inner width after 2dp gaps; e.g. 1000px, no padding, 2dp = 4px gives
		// (1000 - 16) / 5 = 196px per child.
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		int width = (getMeasuredWidth() - getPaddingRight() - getPaddingLeft() - (count - 1)
				* Utils.dip2px(context, 2)) / count;
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
					height);

			// Sizes are fixed when a child is created; later passes build params but don't apply
			// them. The 2dp left margin on every child after the first matches the gaps subtracted
			// above.
			if (subViews[i] == null) {
				if (i > 0)
					lp.leftMargin = Utils.dip2px(context, 2);
				subViews[i] = new IndexStatusSubView(context, i);
				addView(subViews[i], lp);
				subViews[i].setFocusable(true);
				subViews[i].setBackgroundColor(0);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measureDefaultWidth(widthMeasureSpec),
				measureDefaultHeight(heightMeasureSpec));
	}

	public class IndexStatusSubView extends View {
		int index;
		private String rankText = "";

		public IndexStatusSubView(Context context, int index) {
			super(context);
			this.index = index;
			IndexStatusLayout.this.context = context;
		}

		// shrinks the text size until the text fits into the given width
		private int measureFittedWidth(final String s, int containerWidth) {
			// Starts at 12sp and drops 2px per step until the text fits. fillPaint is shared by
			// all children, so the size set here carries over to the next text drawn with it.
			if (containerWidth > 0) {
				float textSize = Utils.sp2px(context, 12);
				fillPaint.setTextSize(textSize);
				while (fillPaint.measureText(s) > containerWidth) {
					textSize = textSize - 2;
					fillPaint.setTextSize(textSize);
				}
			}

			return Math.round(fillPaint.measureText(s));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			int height = getMeasuredHeight();
			int width = getMeasuredWidth();
			if (!Utils.isNullOrEmpty(rankText)) {
				int textWidth = measureFittedWidth(rankText, width);

				// Splits the caption at its last space: the part before it is drawn in the font
				// colour, and the rest, shifted right by the first part's width, is drawn in the
				// segment colour.
				int textRank = rankText.trim().lastIndexOf(" ");

				fillPaint.setColor(SkinEngineManager.getInstance()
						.getColorByRscId("sys_font_color"));
				canvas.drawText(rankText, 0, textRank, width / 2 - textWidth
						/ 2, fillPaint.getFontSpacing() / 2
						+ Utils.dip2px(context, 10), fillPaint);

				fillPaint.setColor(colors[index]);

				canvas.drawText(
						rankText,
						textRank,
						rankText.length(),
						width / 2 - textWidth / 2
								+ fillPaint.measureText(rankText.substring(0,
										textRank)), fillPaint.getFontSpacing()
								/ 2 + Utils.dip2px(context, 10), fillPaint);

				strokePaint.setColor(colors[index]);

				canvas.drawCircle(
						width / 2
								- Utils.dip2px(
										context,
										5),
						fillPaint.getFontSpacing() / 2
								+ Utils.dip2px(
										context,
										20),
						Utils.dip2px(
								context,
								2), strokePaint);
			}

			fillPaint.setColor(SkinEngineManager.getInstance().getColorByRscId(
					"sys_font_sub_color"));

			strokePaint.setColor(colors[index]);
			// The bar is 4dp tall from the middle. The first and last segments add a 2dp-radius
			// circle on their outer end, centred on the bar, which rounds off the scale.
			if (index == 0) {
				canvas.drawCircle(
						getPaddingLeft() + Utils.dip2px(context, 2), height / 2
								+ Utils.dip2px(context, 2),
						Utils.dip2px(context, 2), strokePaint);
				RectF rect = new RectF();
				rect.set(getPaddingLeft() + Utils.dip2px(context, 2),
						height / 2, width,
						height / 2 + Utils.dip2px(context, 4));

				canvas.drawRect(rect, strokePaint);
			} else if (index == count - 1) {
				RectF rect = new RectF();
				rect.set(0, height / 2,
						width - Utils.dip2px(context, 2),
						height / 2 + Utils.dip2px(context, 4));
				canvas.drawRect(rect, strokePaint);
				canvas.drawCircle(width - Utils.dip2px(context, 2), height / 2
						+ Utils.dip2px(context, 2), Utils.dip2px(context, 2),
						strokePaint);
			} else {
				RectF rect = new RectF();
				rect.set(0, height / 2, width,
						height / 2 + Utils.dip2px(context, 4));
				canvas.drawRect(rect, strokePaint);
			}

			int textWidth = measureFittedWidth(labels[index], width);

			canvas.drawText(labels[index], width / 2 - textWidth / 2, height
					/ 2 + Utils.dip2px(context, 15) + fillPaint.getFontSpacing()
					/ 2, fillPaint);
			setContentDescription(rankText + " "+ labels[index]);
		}

		/**
		 * invalidate redraws the child; an empty string hides the caption and the dot.
		 */
		public void setRankText(String s) {
			rankText = s;
			invalidate();
		}

	}

}
