/*
 * Places children left to right in rows, moving to a new row when the next child would run past
 * the right padding or the previous child asked for a break. onMeasure computes each child's
 * position and stores it in that child's FlowLayoutParams, and onLayout only reads those
 * coordinates back, so it depends on a measure pass having run first. drawChild draws red marks
 * over the children that show each child's spacing and line break.
 */
package com.vellavio.singlecue.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.vellavio.singlecue.Styleable;

/**
 * Simple layout that will layout a list of elements, one after another, until
 * the end of the line has been reached, then continues on the next line.
 */
public class FlowLayout extends ViewGroup {

	private int horizontalSpacing;
	private int verticalSpacing;

	private Paint paint;

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
				Styleable.FlowLayout);

		try {
			horizontalSpacing = styledAttributes.getDimensionPixelSize(0, 0);
			verticalSpacing = styledAttributes.getDimensionPixelSize(1, 0);
		} finally {
			styledAttributes.recycle();
		}

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		paint.setStrokeWidth(2);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// Other params types are rejected, and the framework then converts them through
		// generateLayoutParams(LayoutParams), which keeps only the width and height.
		return p instanceof FlowLayoutParams;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean b = super.drawChild(canvas, child, drawingTime);
		FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
		// Only a positive spacing is marked, as a bracket across the gap at the child's
		// mid-height; negative spacing, which means the layout default is used, draws nothing.
		if (lp.spacing > 0) {
			float x = (float) child.getRight();
			float y = child.getTop() + child.getHeight() / 2f;
			canvas.drawLine(x, y - 4, x, y + 4, paint);
			canvas.drawLine(x, y, x + lp.spacing, y, paint);
			canvas.drawLine(x + lp.spacing, y - 4, x + lp.spacing, y + 4, paint);
		}
		if (lp.newLine) {
			float x = child.getRight();
			float y = child.getTop() + child.getHeight() / 2f;
			canvas.drawLine(x, y, x, y + 6, paint);
			canvas.drawLine(x, y + 6, x + 6, y + 6, paint);
		}
		return b;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new FlowLayoutParams(FlowLayoutParams.WRAP_CONTENT,
				FlowLayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new FlowLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new FlowLayoutParams(p.width, p.height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
			// These fields hold the x and y worked out in onMeasure, relative to this layout; the
			// l, t, r and b bounds are not used.
			child.layout(lp.horizontalSpacing, lp.verticalSpacing,
					lp.horizontalSpacing + child.getMeasuredWidth(),
					lp.verticalSpacing + child.getMeasuredHeight());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = MeasureSpec.getSize(widthMeasureSpec)
				- getPaddingRight();
		// An UNSPECIFIED width gives no line to wrap against, so every child stays on one row and
		// newLine flags are ignored.
		boolean growHeight = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
		int width = 0;
		int height = getPaddingTop();
		int currentWidth = getPaddingLeft(), currentHeight = 0;
		boolean newLine = false;
		int spacing = 0;
		int count = getChildCount();
		for (int j = 0; j < count; j++) {
			View child = getChildAt(j);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
			if (lp.spacing >= 0)
				spacing = lp.spacing;
			else
				spacing = horizontalSpacing;
			// Example with no padding, size 100, spacing 10 and three 40-pixel children: they get
			// x 0 and 50, then 100 + 40 > 100 sends the third to x 0 on a new row, and the first
			// row's width is recorded as 100 - 10 = 90. A first child wider than the line also
			// takes this branch, so it starts one verticalSpacing below the top padding.
			if (growHeight && (newLine || currentWidth + child.getMeasuredWidth() > size)) {
				height += currentHeight + verticalSpacing;
				currentHeight = 0;
				width = Math.max(width, currentWidth - spacing);
				currentWidth = getPaddingLeft();
			}
			lp.horizontalSpacing = currentWidth;
			lp.verticalSpacing = height;
			currentWidth += child.getMeasuredWidth() + spacing;
			currentHeight = Math.max(currentHeight, child.getMeasuredHeight());
			newLine = lp.newLine;
		}
		// The last row is never closed inside the loop, so its width and height are added here.
		width = Math.max(width, currentWidth - spacing) + getPaddingRight();
		height += currentHeight + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	/**
	 * Neither setter requests a layout, so the new value is used at the next measure pass.
	 */
	public void setHorizontalSpacing(int horizontalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
	}

	public void setVerticalSpacing(int verticalSpacing) {
		this.verticalSpacing = verticalSpacing;
	}
}
