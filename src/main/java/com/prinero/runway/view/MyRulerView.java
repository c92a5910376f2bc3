package com.prinero.runway.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical ruler over a list of text entries, one tick per entry with every fifth tick long and
 * labelled. Dragging up brings later entries to the red centre line; the ruler then settles on
 * the nearest entry. The listener hears every change of the entry under the centre line.
 */
public class MyRulerView extends BaseRulerView {

    private static final int LABEL_EVERY = 5;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Entries; the position of the base ruler is an index into them.
     */
    private final List<String> mData = new ArrayList<>();
    private int mSelectedIndex = 0;
    private IRulerViewSelectedListener mListener;

    public MyRulerView(Context context) {
        this(context, null);
    }

    public MyRulerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 10, true);
        mTextPaint.setColor(0xFF999999);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));
    }

    /**
     * Replaces the entries and moves to the given index (clamped). Nothing is reported.
     */
    public void setDataWithSelectedItemIndex(List<String> data, int selectedIndex) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        setSelectedItemIndex(selectedIndex);
    }

    /**
     * Moves to the index (clamped to the entries). Nothing is reported.
     */
    public void setSelectedItemIndex(int index) {
        stopFling();
        mSelectedIndex = clampIndex(index);
        mPosition = mSelectedIndex;
        invalidate();
    }

    public void setWheelViewSelectedListener(IRulerViewSelectedListener listener) {
        mListener = listener;
    }

    private int clampIndex(int index) {
        if (mData.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(mData.size() - 1, index));
    }

    @Override
    int getMinPosition() {
        return 0;
    }

    /**
     * The last index, or 0 when there are no entries.
     */
    @Override
    int getMaxPosition() {
        return Math.max(0, mData.size() - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float longTick = width * 0.35f;
        float shortTick = width * 0.2f;

        int visible = (int) (getHeight() / 2f / mTickSpacing) + 2;
        int first = Math.max(0, (int) Math.floor(mPosition) - visible);
        int last = Math.min(mData.size() - 1, (int) Math.ceil(mPosition) + visible);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = first; i <= last; i++) {
            float y = centerY + (i - mPosition) * mTickSpacing;
            if (i % LABEL_EVERY == 0) {
                canvas.drawLine(left, y, left + longTick, y, mTickPaint);
                String label = mData.get(i);
                if (label != null) {
                    canvas.drawText(label, left + longTick + 6 * mDensity, y - (fm.ascent + fm.descent) / 2, mTextPaint);
                }
            } else {
                canvas.drawLine(left, y, left + shortTick, y, mTickPaint);
            }
        }
        canvas.drawLine(left, centerY, left + longTick + 2 * mDensity, centerY, mIndicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    void onPositionSettled() {
        onPositionScrolled();
    }

    @Override
    void onPositionScrolled() {
        int index = clampIndex(Math.round(mPosition));
        if (index != mSelectedIndex) {
            mSelectedIndex = index;
            if (mListener != null) {
                mListener.rulerViewSelectedChanged(this, index);
            }
        }
    }
}
