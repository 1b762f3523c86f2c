/*
 * Draws a half-circle risk gauge: a dashed outer arc, five colored sectors of 36 degrees each, a
 * label beside each sector, and a needle that swings from the left end toward a given angle.
 * changeAngle clamps the angle to 0..180, starts a one-second linear animation and returns the
 * matching label and color. Each animation frame stores a progress fraction and invalidates, and
 * onDraw scales the needle angle by that fraction. onDraw recomputes the center and all radii from
 * the current view size on every pass. It leaves them in fields that drawNeedle and
 * getCoordinatePoint read, so those must run after that setup.
 */
package ttl.android.winvest.custom_control;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.enums.Language;

public class RiskStatusView extends View {
	private Paint textPaint, centerPaint, needlePaint, separatorPaint;
	/**
	 * Angles use Canvas convention, in degrees clockwise from the positive x axis with y pointing
	 * down. Starting at 180 and sweeping 180 traces the upper half from the left end, over the top
	 * at 270, to the right end at 360.
	 */
	private int arcStartAngle = 180, arcSweepAngle = 180;// 圆弧起始角度，绘制角度
	private RectF arcBounds, sectionBounds;
	private Path needlePath;
	/**
	 * All four radii are reassigned in onDraw or drawNeedle on each pass, so values set elsewhere
	 * are overwritten before use.
	 */
	private int outerRadius, innerRadius, pivotRadius, pointerRadius;// 外圆半径，中间圆半径，小圆半径，指针长度
	private float centerX, centerY;// 中心点
	private Context context;
	protected LanguageManager mvLanguageManager = LanguageManager.getInstance();
	// 指针角度默认0度
	float angle = 0.0f;
	/**
	 * Also the time the needle takes to travel from the left end to its target angle.
	 */
	private int animationDuration = 1000; // 动画时长，毫秒
	private ValueAnimator animator = null;
	// 用于设置变量，实现动画
	private float progress = 0.0f;
	// 保存图表中的颜色值
	private int[] sectionColors = { Color.parseColor("#1B8F70"), Color.parseColor("#80B151"), Color.parseColor("#E7CF29"),
			Color.parseColor("#E8882D"), Color.parseColor("#B91B29") };
	/**
	 * Angle past arcStartAngle at which each label is placed, one per 36-degree sector. Each
	 * offset sits two degrees past its sector's midpoint, e.g. 20 for the sector 0..36.
	 */
	private int[] sectionAngleOffsets = { 20, 56, 92, 128, 164 };
	/**
	 * Resolved once at construction. This works because mvLanguageManager is declared above and
	 * field initializers run in order, so it is already assigned here.
	 */
	private String[] labels = { getLabelString("label_security"), getLabelString("label_relatively_security"), getLabelString("label_near_cover"),
			getLabelString("label_need_cover"), getLabelString("label_close_out") };
	/**
	 * Running start angle of the sector being drawn. onDraw resets it to 180 before the sector
	 * loop advances it.
	 */
	private int sectionStartAngle;

	public RiskStatusView(Context context) {
		super(context);
		initPaints(context);
	}

	public RiskStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public RiskStatusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);
	}

	/**
	 * The needle is a thin triangle. Its base ends lie subRadius from the center at right angles
	 * to the needle, and its tip lies pointerRadius out along the needle. A small gray disc with a
	 * white dot covers the pivot.
	 */
	private void drawNeedle(Canvas canvas) {
		// 绘制指针
		needlePaint.setColor(Color.parseColor("#4E4848"));
		pivotRadius = Utils.dip2px(context, 8);
		// 目标角度
		float toAngle = (angle * progress);// 旋转角度
		// 开始角度
		float startAngle = 0;
		startAngle = arcStartAngle;// 与指针初始化位置有关，0-180度
		// With angle clamped to 0..180, the sum stays within 180..360. For example, angle 90 at
		// progress 1 gives 270, pointing straight up.
		float needleAngle = (startAngle + toAngle > 360) ? toAngle : (startAngle + toAngle);
		int subRadius = Utils.dip2px(context, 8);
		needlePath.reset();
		// Offsetting by minus and plus 90 degrees puts the two base corners on opposite sides of
		// the center, across the needle's direction.
		float[] pointA = getCoordinatePoint(subRadius, needleAngle - 90);
		needlePath.moveTo(pointA[0], pointA[1]);
		float[] pointB = getCoordinatePoint(pointerRadius, needleAngle);// 箭头长度
		needlePath.lineTo(pointB[0], pointB[1]);
		float[] pointC = getCoordinatePoint(subRadius, needleAngle + 90);
		needlePath.lineTo(pointC[0], pointC[1]);
		needlePath.close();
		canvas.drawPath(needlePath, needlePaint);
		// 小圆
		canvas.drawOval(new RectF(centerX - pivotRadius, centerY - pivotRadius, centerX + pivotRadius, centerY + pivotRadius), needlePaint);
		// Reuses needlePaint in white for the inner dot. The next frame sets the gray color again
		// before drawing the needle.
		needlePaint.setColor(Color.WHITE);
		canvas.drawCircle(centerX, centerY, Utils.dip2px(context, 3), needlePaint);
	}

	/**
	 * Sums the width of every character, each rounded up to a whole pixel, so the result can
	 * exceed Paint.measureText by up to one pixel per character. Null or empty text gives 0.
	 */
	private static int measureTextWidth(Paint paint, String text) {
		int len = 0;
		if (!(text == null || text.length() <= 0)) {
			int textLen = text.length();
			float[] widths = new float[textLen];
			paint.getTextWidths(text, widths);
			for (int j = 0; j < textLen; j++) {
				len += Math.ceil(widths[j]);
			}
		}
		return len;
	}

	private void initPaints(Context context) {
		this.context = context;
		textPaint = new Paint();
		if (WinvestPreferenceManager.getInstance().getLanguage() == Language.en_US) {
			textPaint.setTextSize(Utils.sp2px(context, 10));
		} else {
			textPaint.setTextSize(Utils.sp2px(context, 10));
		}
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

		// 绘制分隔线
		separatorPaint = new Paint();
		separatorPaint.setStyle(Paint.Style.STROKE);
		separatorPaint.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
		separatorPaint.setStrokeWidth(Utils.dip2px(context, 1f));
		// Dashes are 20 px drawn, then 8 px skipped, starting with no phase offset.
		DashPathEffect effect = new DashPathEffect(new float[] { 20, 8 }, 0);
		separatorPaint.setPathEffect(effect);

		needlePaint = new Paint();
		needlePaint.setAntiAlias(true);
		needlePaint.setStrokeCap(Paint.Cap.ROUND);

		centerPaint = new Paint();// 胡萝卜饼中心圆
		centerPaint.setAntiAlias(true);
		centerPaint.setStrokeCap(Paint.Cap.ROUND);
		centerPaint.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
		arcBounds = new RectF();
		needlePath = new Path();
		sectionBounds = new RectF();
	}

	// 用于达到动画滑动效果
	// 开始动画
	private void startAnimation() {
		ValueAnimator valueAnimator = new ValueAnimator();
		// Each call builds a fresh animator that runs progress linearly from 0 to 1. The needle
		// therefore restarts its sweep from the left end every time an angle is set.
		animator = ValueAnimator.ofFloat(0.0f, 1.0f);
		animator.setDuration(animationDuration);
		animator.setInterpolator(new LinearInterpolator());
		// Each frame stores the fraction and calls postInvalidate, so onDraw redraws the needle at
		// angle times progress.
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				progress = 0.0f;
				progress = (float) animation.getAnimatedValue();
				if (progress > 1) {
					animation.cancel();
				} else {
					postInvalidate(); // 更新View
				}
			}
		});
		animator.start();
	}

	/**
	 * Values above 180 become 180, and values at or below 0 become 0, before the needle animates.
	 * The returned pair is the label and the sector color as a decimal string of its ARGB int,
	 * which callers must parse back to an int.
	 */
	public String[] changeAngle(Float angle) {
		if (angle > 180)
			angle = (float) 180;
		else if (angle <= 0)
			angle = (float) 0;

		this.angle = angle;
		startAnimation();// 开始动画
		String label = "-";// 风险等级
		int color = sectionColors[0];// 风险等级颜色
		// Bands are 36 degrees wide, and a value on a boundary falls into the lower band. For
		// example, 72 maps to labels[1] and 100 maps to labels[2].
		if (this.angle <= 36) {
			label = labels[0];
		} else if (this.angle > 36 && this.angle <= 72) {
			label = labels[1];
			color = sectionColors[1];
		} else if (this.angle > 72 && this.angle <= 108) {
			label = labels[2];
			color = sectionColors[2];
		} else if (this.angle > 108 && this.angle <= 144) {
			label = labels[3];
			color = sectionColors[3];
		} else if (this.angle > 144 && this.angle <= 180) {
			label = labels[4];
			color = sectionColors[4];
		}
		return new String[] { label, String.valueOf(color) };
	}

	/**
	 * Converts a radius and a Canvas-convention angle into screen coordinates around the current
	 * center. Each quadrant branch reduces to centerX + r·cos and centerY + r·sin of the same
	 * angle. For example, 180 gives the point radius to the left, and 270 gives the point radius
	 * above.
	 */
	public float[] getCoordinatePoint(int radius, float angle) {
		float[] point = new float[2];
		double arcAngle = Math.toRadians(angle); // 将角度转换为弧度
		if (angle < 90) {
			point[0] = (float) (centerX + radius * Math.cos(arcAngle));
			point[1] = (float) (centerY + radius * Math.sin(arcAngle));
		} else if (angle == 90) {
			point[0] = centerX;
			point[1] = centerY + radius;
		} else if (angle > 90 && angle < 180) {
			arcAngle = Math.PI * (180 - angle) / 180.0;
			point[0] = (float) (centerX - radius * Math.cos(arcAngle));
			point[1] = (float) (centerY + radius * Math.sin(arcAngle));
		} else if (angle == 180) {
			point[0] = centerX - radius;
			point[1] = centerY;
		} else if (angle > 180 && angle < 270) {
			arcAngle = Math.PI * (angle - 180) / 180.0;
			point[0] = (float) (centerX - radius * Math.cos(arcAngle));
			point[1] = (float) (centerY - radius * Math.sin(arcAngle));
		} else if (angle == 270) {
			point[0] = centerX;
			point[1] = centerY - radius;
		} else {
			arcAngle = Math.PI * (360 - angle) / 180.0;
			point[0] = (float) (centerX + radius * Math.cos(arcAngle));
			point[1] = (float) (centerY - radius * Math.sin(arcAngle));
		}
		return point;
	}

	protected String getLabelString(String id) {
		return mvLanguageManager.getLabel(id);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Must be reset here because the sector loop below advances the field by one sweep per
		// sector.
		sectionStartAngle = 180;// 每个区域的起始角度
		int paddingName = 20;// string 和 圆上的间距
		// The center sits 10 dp left of the horizontal middle and 20 dp above the bottom. The
		// bottom gap matches the 20 dp that onMeasure adds to the height.
		centerX = getWidth() / 2.0f - Utils.dip2px(context, 10);
		centerY = getHeight() - Utils.dip2px(context, 20);
		// Leaves room beside the arc for the first label and for the last label's second word,
		// which is drawn on its own line when the text has a space.
		outerRadius = getHeight() - measureTextWidth(textPaint, labels[0])
				- measureTextWidth(textPaint, labels[4].contains(" ") ? labels[4].split(" ")[1] : labels[4]);
		// 180 / 5 = 36 degrees per sector.
		int sweepAngle = arcSweepAngle / sectionColors.length;
		canvas.save();

		// 逐个绘制字符串
		for (int i = 0; i < labels.length; i++) {
			// The label's anchor point lies on the outer arc at the sector's offset angle,
			// converted from degrees to radians.
			double x1 = Math.cos((arcStartAngle + sectionAngleOffsets[i]) * 2 * Math.PI / 360);
			double y1 = Math.sin((arcStartAngle + sectionAngleOffsets[i]) * 2 * Math.PI / 360);
			// 字符串的xy坐标
			int x = (int) ((int) (outerRadius * x1) + centerX);
			int y = (int) ((int) (outerRadius * y1) + centerY);
			String label = labels[i];

			textPaint.setColor(sectionColors[i]);
			textPaint.setTextAlign(Paint.Align.CENTER);

			// 左半侧string
			if (i < 2) {
				// The two left labels are right-aligned and shifted 20 px outward. The two right
				// labels are left-aligned and shifted 20 px the other way. The middle label is
				// centered 20 px above its point, so no label overlaps the arc.
				textPaint.setTextAlign(Paint.Align.RIGHT);
				// 以x为对齐轴左移paddingName
				int subPaddingName = paddingName;
				int xFix = x - subPaddingName;
				canvas.drawText(label, xFix, y, textPaint);
			}
			// 右半侧string
			else if (i > 2) {
				textPaint.setTextAlign(Paint.Align.LEFT);
				// The last label splits at the first space into two lines. The second line is
				// drawn one font spacing lower and indented 5 px more.
				if (i == labels.length - 1 && label.contains(" ")) {
					String splits[] = label.split(" ");
					canvas.drawText(splits[0], x + paddingName, y, textPaint);
					canvas.drawText(splits[1], x + paddingName + 5, y + textPaint.getFontSpacing(), textPaint);
				} else {
					canvas.drawText(label, x + paddingName, y, textPaint);
				}
			}
			// 中位string
			else {
				int subPaddingName = paddingName;
				canvas.drawText(label, x, y - subPaddingName, textPaint);
			}
		}
		// The dashed arc uses the same outerRadius as the label anchors, so the labels hug it.
		arcBounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
		// 绘制指南针外层的灰色虚线圆弧
		canvas.drawArc(arcBounds, arcStartAngle, arcSweepAngle, false, separatorPaint);
		// 通过除以最后的绘制胡萝卜饼的最外层
		innerRadius = outerRadius / 7 * 6;
		sectionBounds.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);// 实例化sectionBounds
		for (int i = 0; i < sectionColors.length; i++) {
			needlePaint.setColor(sectionColors[i]);
			// Every sector except the last is drawn 2 degrees short, leaving a thin gap before the
			// next one. The last sector runs its full 36 degrees to end flush at the right edge.
			if (i == sectionColors.length - 1) {
				canvas.drawArc(sectionBounds, sectionStartAngle, sweepAngle, true, needlePaint);
			} else {
				canvas.drawArc(sectionBounds, sectionStartAngle, sweepAngle - 2, true, needlePaint);
			}
			sectionStartAngle += sweepAngle;
		}
		// 中间胡萝卜饼图的 中心圆
		int subRadius = innerRadius / 8 * 7;
		// Painting a filled half-disc of radius innerRadius / 8 × 7 over the sectors turns them
		// into a ring. With innerRadius 84 this is 10 × 7 = 70.
		canvas.drawArc(new RectF(centerX - subRadius, centerY - subRadius, centerX + subRadius, centerY + subRadius), arcStartAngle, arcSweepAngle, true, centerPaint);
		// Continuing the example, 70 / 7 × 5 gives a needle length of 50.
		pointerRadius = subRadius / 7 * 5;
		// Runs last so the needle sits on top of the ring and the center disc.
		drawNeedle(canvas);
		canvas.restore();
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int default_height = 120;
		// Under AT_MOST (e.g. wrap_content), the width falls back to 120 raw pixels rather than
		// 120 dp. Otherwise the spec size is used.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? default_height : MeasureSpec.getSize(widthMeasureSpec);
		width -= getPaddingLeft() + getPaddingRight();
		// Height is half the inner width plus 20 dp, enough for the half circle and the space
		// below the center. For example, an exact width of 600 with no padding at density 2 gives
		// 300 + 40 = 340.
		int height = width / 2 - getPaddingTop() - getPaddingBottom() + Utils.dip2px(context, 20); // 增加20dp
		setMeasuredDimension(width, height);
	}
}
