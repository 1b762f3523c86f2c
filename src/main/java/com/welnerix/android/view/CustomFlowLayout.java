/*
 * Arranges child views left to right and wraps them onto new rows when the next child would not
 * fit the available width. onMeasure measures every child, groups them into Line objects held in
 * allLines, copies up to limitLine of those rows into displayLines, and sums their heights.
 * onLayout then walks only displayLines, so rows past the limit are never positioned. Line spacing
 * comes from the two child padding values, which are read from XML or set through the setters.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Row lists are rebuilt from scratch on every measure, so they are only valid between a measure
 * and the following layout.
 */
public class CustomFlowLayout extends ViewGroup {

	/**
	 * Rows that are actually laid out: a prefix of allLines, cut to limitLine when a limit is set.
	 */
	private final ArrayList displayLines = new ArrayList();
	private final ArrayList allLines = new ArrayList();
	private int childHorizontalPadding = 0;
	private int childVerticalPadding = 0;
	/**
	 * -1 means no limit; any other value caps how many rows are shown.
	 */
	private int limitLine = -1;

	public class Line {
		private final ArrayList views = new ArrayList();

		private int width = 0;
		private int height = 0;

		/**
		 * Duplicate views are ignored. Width grows by the horizontal gap only between children,
		 * e.g. widths 40 then 60 with gap 8 give 40, then 108; height is the tallest child so far.
		 */
		public void addLineView(View view) {

			if (!this.views.contains(view)) {
				this.views.add(view);

				if (this.views.size() == 1) {
					this.width = view.getMeasuredWidth();
				} else {
					this.width += CustomFlowLayout.this.childHorizontalPadding + view.getMeasuredWidth();
				}

				this.height = Math.max(this.height, view.getMeasuredHeight());
			}

		}

		public int getHeight() {
			return this.height;
		}

		public ArrayList<View> getList() {
			return this.views;
		}

		public int getWidth() {
			return this.width;
		}

		/**
		 * Recomputes width from the children's current measured widths: their sum plus one gap
		 * fewer than the child count.
		 */
		public void reSetWidth() {

			this.width = 0;

			View view;
			for (Iterator iterator = this.views.iterator(); iterator.hasNext(); this.width += view.getMeasuredWidth()) {
				view = (View) iterator.next();
			}

			this.width += (this.views.size() - 1) * CustomFlowLayout.this.childHorizontalPadding;
		}
	}

	public CustomFlowLayout(Context context) {
		this(context, null);
	}

	public CustomFlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both gaps default to 0 when the attribute is absent; the TypedArray is recycled once read.
	 */
	public CustomFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.flow_layout);
		childHorizontalPadding = typedArray.getDimensionPixelSize(R.styleable.flow_layout_childViewHorizontalPadding, 0);
		childVerticalPadding = typedArray.getDimensionPixelSize(R.styleable.flow_layout_childViewVerticalPadding, 0);
		typedArray.recycle();
	}

	public int getLimitLine() {
		return this.limitLine;
	}

	/**
	 * Each row's top is the previous row's top plus that row's height and the vertical gap; each
	 * child after the first starts at the previous child's right edge plus the horizontal gap.
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = this.getPaddingTop();

		for (int k = 0; k < displayLines.size(); k++) {

			Line line = (Line) this.displayLines.get(k);

			if (k > 0) {
				Line previousLine = (Line) this.displayLines.get(k - 1);
				top += previousLine.getHeight() + this.childVerticalPadding;
			}

			ArrayList list = line.getList();
			for (int l2 = 0; l2 < list.size(); l2++) {

				View view = (View) list.get(l2);
				int childWidth = view.getMeasuredWidth();
				// Re-measures the child at exactly its current width with a zero spec for height,
				// then refreshes the row width to match.
				view.measure(View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY), 0);
				line.reSetWidth();

				if (l2 == 0) {
					int left = this.getPaddingLeft();
					view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
				} else {

					List lineViews = ((Line) displayLines.get(k)).getList();

					int previousRight = ((View) (lineViews.get(l2 - 1))).getRight();
					int left = previousRight + this.childHorizontalPadding;
					int right = left + view.getMeasuredWidth();
					view.layout(left, top, right, top + view.getMeasuredHeight());
				}
			}
		}

	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.displayLines.clear();
		this.allLines.clear();
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int availableWidth = width - this.getPaddingLeft() - this.getPaddingRight();

		Line localLine = new Line();

		for (int k = 0; k < this.getChildCount(); k++) {

			View localView = this.getChildAt(k);

			this.measureChild(localView, widthMeasureSpec, heightMeasureSpec);

			// The first child of a row is always accepted, so a child wider than the available
			// width still gets a row of its own.
			if (localLine.getList().size() == 0) {
				localLine.addLineView(localView);
			} else if (localLine.getWidth() + this.childHorizontalPadding + localView.getMeasuredWidth() > availableWidth) {

				this.allLines.add(localLine);

				localLine = new Line();
				localLine.addLineView(localView);
			} else {

				localLine.addLineView(localView);
			}

		}

		// The last row is added even when there are no children, giving one empty row of height 0.
		this.allLines.add(localLine);

		if (this.limitLine == -1) {
			this.displayLines.addAll(this.allLines);
		} else if (this.limitLine < this.allLines.size()) {
			this.displayLines.addAll(this.allLines.subList(0, this.limitLine));
		} else {
			this.displayLines.addAll(this.allLines);
		}

		int height = this.getPaddingTop();
		int verticalPadding = height + this.getPaddingBottom();

		// Starts from the top and bottom padding plus one vertical gap between each pair of shown
		// rows; the loop then adds each row's height.
		height = verticalPadding + this.childVerticalPadding * (this.displayLines.size() - 1);

		for (Iterator localIterator = this.displayLines.iterator(); localIterator.hasNext(); height += localLine.getHeight()) {
			localLine = (Line) localIterator.next();
		}

		// The width is always the spec size, whatever its mode.
		this.setMeasuredDimension(width, height);
	}

	/**
	 * Stored only; the value is read on the next measure and layout pass.
	 */
	public void setChildViewHorizontalPadding(int padding) {
		this.childHorizontalPadding = padding;
	}

	public void setChildViewVerticalPadding(int padding) {
		this.childVerticalPadding = padding;
	}

	public void setLimitLine(int limitLine) {
		this.limitLine = limitLine;
	}

}
