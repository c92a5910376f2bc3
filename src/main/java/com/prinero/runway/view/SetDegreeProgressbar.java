package com.prinero.runway.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 扇形进度条 of a training plan: a ring split into the plan's stages, filled clockwise from the
 * top as the run goes on. setDegree gives the stage lengths (minutes) and the plan length, and
 * marks are drawn on the ring where one stage ends and the next begins. The progress is in the
 * unit of setProgressMax (the run screens use seconds).
 */
public class SetDegreeProgressbar extends View {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mStrokeWidth;

    /**
     * Angles, clockwise from the top, where a stage ends and the next one begins.
     */
    private final List<Float> mDegrees = new ArrayList<>();
    private int mProgressMax = 100;
    private int mProgress = 0;

    public SetDegreeProgressbar(Context context) {
        this(context, null);
    }

    public SetDegreeProgressbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SetDegreeProgressbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mStrokeWidth = 8 * density;

        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(mStrokeWidth);
        mBackgroundPaint.setColor(0x33FFFFFF);

        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mStrokeWidth);
        mProgressPaint.setColor(0xFFE7372F);

        mDividerPaint.setStyle(Paint.Style.STROKE);
        mDividerPaint.setStrokeWidth(2 * density);
        mDividerPaint.setColor(0xFFFFFFFF);
    }

    /**
     * @param degrees   length of each stage, in order, e.g. minutes 5, 20, 5
     * @param totalTime length of the whole plan in the same unit; 0 or less uses the sum of the
     *                  stages
     */
    public void setDegree(List<Integer> degrees, int totalTime) {
        mDegrees.clear();
        if (degrees != null && !degrees.isEmpty()) {
            int total = totalTime;
            if (total <= 0) {
                total = 0;
                for (Integer d : degrees) {
                    total += d == null ? 0 : d;
                }
            }
            if (total > 0) {
                int sum = 0;
                // The end of the last stage is the end of the ring, so it gets no mark.
                for (int i = 0; i < degrees.size() - 1; i++) {
                    Integer d = degrees.get(i);
                    sum += d == null ? 0 : d;
                    if (sum >= total) {
                        break;
                    }
                    mDegrees.add(360f * sum / total);
                }
            }
        }
        invalidate();
    }

    /**
     * Value at which the ring is full; 0 or less is ignored.
     */
    public void setProgressMax(int max) {
        if (max > 0) {
            mProgressMax = max;
            invalidate();
        }
    }

    /**
     * Clamped to 0..max.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(mProgressMax, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mStrokeWidth / 2;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom() - half;
        float size = Math.min(right - left, bottom - top);
        if (size <= 0) {
            return;
        }
        float cx = (left + right) / 2;
        float cy = (top + bottom) / 2;
        float radius = size / 2;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        canvas.drawArc(mRect, 0, 360, false, mBackgroundPaint);
        if (mProgress > 0) {
            canvas.drawArc(mRect, -90, 360f * mProgress / mProgressMax, false, mProgressPaint);
        }
        // A radial mark across the ring at each stage boundary.
        float inner = radius - half;
        float outer = radius + half;
        for (Float degree : mDegrees) {
            double angle = Math.toRadians(degree - 90);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            canvas.drawLine(cx + inner * cos, cy + inner * sin, cx + outer * cos, cy + outer * sin, mDividerPaint);
        }
    }
}
