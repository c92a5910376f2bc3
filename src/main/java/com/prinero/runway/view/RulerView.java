package com.prinero.runway.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Horizontal ruler for picking a whole number such as a height in cm or a weight in kg. Every
 * small tick is one unit and every tenth tick is a long, labelled one. The callers give the start
 * in big scales of ten units: setFirstScale(6.5f) starts the ruler at 65. The value under the
 * red centre line is reported as text ("65") while the ruler moves and once it has settled on a
 * tick. Positions of the base ruler are values in units.
 */
public class RulerView extends BaseRulerView {

    /**
     * Units per big scale.
     */
    private static final int UNITS_PER_SCALE = 10;
    private static final int MIN_VALUE = 0;
    private static final int MAX_VALUE = 250;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLastReported;
    private OnChooseResulterListener mListener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 8, false);
        // The value under the centre line starts at 50.
        mPosition = 5 * UNITS_PER_SCALE;
        mTextPaint.setColor(0xFF333333);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        mLastReported = Math.round(mPosition);
    }

    /**
     * Moves the ruler to the value given in big scales (6.5f is 65), rounded to a whole unit.
     * Nothing is reported.
     */
    public void setFirstScale(float firstScale) {
        stopFling();
        mPosition = clampPosition(Math.round(firstScale * UNITS_PER_SCALE));
        mLastReported = Math.round(mPosition);
        invalidate();
    }

    public void setOnChooseResulterListener(OnChooseResulterListener listener) {
        mListener = listener;
    }

    @Override
    int getMinPosition() {
        return MIN_VALUE;
    }

    @Override
    int getMaxPosition() {
        return MAX_VALUE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float top = getPaddingTop();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float longTick = height * 0.45f;
        float midTick = height * 0.3f;
        float shortTick = height * 0.2f;

        int visible = (int) (getWidth() / 2f / mTickSpacing) + 2;
        int first = Math.max(MIN_VALUE, (int) Math.floor(mPosition) - visible);
        int last = Math.min(MAX_VALUE, (int) Math.ceil(mPosition) + visible);
        for (int i = first; i <= last; i++) {
            float x = centerX + (i - mPosition) * mTickSpacing;
            float length;
            if (i % UNITS_PER_SCALE == 0) {
                length = longTick;
                canvas.drawText(String.valueOf(i), x, top + longTick - mTextPaint.ascent() + 4 * mDensity, mTextPaint);
            } else if (i % (UNITS_PER_SCALE / 2) == 0) {
                length = midTick;
            } else {
                length = shortTick;
            }
            canvas.drawLine(x, top, x, top + length, mTickPaint);
        }
        canvas.drawLine(centerX, top, centerX, top + longTick + 4 * mDensity, mIndicatorPaint);
    }

    /**
     * Reports the final value once the ruler has snapped to a tick.
     */
    @Override
    void onPositionSettled() {
        mLastReported = Math.round(mPosition);
        if (mListener != null) {
            mListener.onEndResult(String.valueOf(mLastReported));
        }
    }

    @Override
    void onPositionScrolled() {
        int current = Math.round(mPosition);
        if (current != mLastReported) {
            mLastReported = current;
            if (mListener != null) {
                mListener.onScrollResult(String.valueOf(current));
            }
        }
    }

    /**
     * Values as text, e.g. "65".
     */
    public interface OnChooseResulterListener {
        /**
         * The ruler has settled on this value.
         */
        void onEndResult(String result);

        /**
         * The value under the centre line changed while the ruler moves.
         */
        void onScrollResult(String result);
    }
}
