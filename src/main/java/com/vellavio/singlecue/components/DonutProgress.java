/*
 * Draws a ring centred in the view's padded area: a light grey full circle, then an arc in the
 * progress colour that starts at the top and sweeps clockwise in proportion to progress.
 * setProgress clamps the value and invalidates, so each change brings a redraw.
 */
package com.vellavio.singlecue.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vellavio.singlecue.R;

/**
 * A ring that fills clockwise from the top as the progress goes from 0 to 100. The learning
 * screens drive it from their countdown timers.
 */
public class DonutProgress extends View {
    private static final float MAX_PROGRESS = 100f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Six density-independent pixels, for example 6 × 2.0 = 12 px at density 2.0. Both paints
        // share this width, so the arc lies exactly over the ring.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(getResources().getColor(R.color.single_cue_prog_bar));
    }

    /**
     * Values outside 0 to 100 are clamped.
     */
    public void setProgress(float progress) {
        // For example 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0f, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke straddles the oval's edge, so insetting by half its width keeps the whole ring
        // inside the square.
        float inset = ringPaint.getStrokeWidth() / 2;
        // The ring fits the largest square in the padded area and is centred in it. For example, a
        // 200×100 view with no padding gives size 100, left 50 and top 0.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawOval(bounds, ringPaint);
        // -90 degrees is the top. At progress 25 the sweep is 360 × 25 / 100 = 90 degrees, a
        // quarter turn clockwise.
        canvas.drawArc(bounds, -90f, 360f * progress / MAX_PROGRESS, false, progressPaint);
    }
}
